package ni.snmplib;

import java.io.IOException;

import ni.snmplib.SnmpCommunicationException.SnmpCommunicationExceptionReason;

import org.snmp4j.AbstractTarget;
import org.snmp4j.MessageDispatcherImpl;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.event.ResponseListener;
import org.snmp4j.mp.MessageProcessingModel;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.transport.DefaultUdpTransportMapping;
import org.snmp4j.util.DefaultPDUFactory;

/**
 * Replacement of the SNMP library: what its v1, v2c and v3 clients share, handed on to snmp4j.
 */
public abstract class SnmpImplBase {
	protected final Snmp snmp;
	protected final AbstractTarget<UdpAddress> target;

	protected SnmpImplBase(AbstractTarget<UdpAddress> target, MessageProcessingModel model) throws IOException {
		MessageDispatcherImpl dispatcher = new MessageDispatcherImpl();
		dispatcher.addMessageProcessingModel(model);
		snmp = new Snmp(dispatcher, new DefaultUdpTransportMapping());
		snmp.listen();
		this.target = target;
		target.setVersion(model.getID());
	}

	public void setTimeout(int timeout) {
		target.setTimeout(timeout);
	}

	public void setAddress(String address) {
		target.setAddress(new UdpAddress(address.contains("/") ? address : address + "/161"));
	}

	public SnmpPayloadRespBase get(SnmpPayloadReq req) throws IOException, SnmpCommunicationException {
		return send(req, PDU.GET);
	}

	public SnmpPayloadRespBase getNext(SnmpPayloadReq req) throws IOException, SnmpCommunicationException {
		return send(req, PDU.GETNEXT);
	}

	public void asynGet(SnmpPayloadReq req, SnmpGetResponseListener listener, Object userObj) throws IOException {
		send(req, PDU.GET, listener, userObj);
	}

	public void asynGetNext(SnmpPayloadReq req, SnmpGetResponseListener listener, Object userObj) throws IOException {
		send(req, PDU.GETNEXT, listener, userObj);
	}

	private PDU createPdu(SnmpPayloadReq req, int type) {
		PDU pdu = DefaultPDUFactory.createPDU(target, type);
		pdu.addAll(req.vars);
		return pdu;
	}

	private SnmpPayloadRespBase send(SnmpPayloadReq req, int type) throws IOException, SnmpCommunicationException {
		PDU response = snmp.send(createPdu(req, type), target).getResponse();
		if (response == null)
			throw new SnmpCommunicationException(SnmpCommunicationExceptionReason.TIME_OUT);
		return new SnmpPayloadRespBase(response);
	}

	private void send(SnmpPayloadReq req, int type, SnmpGetResponseListener listener, Object userObj)
			throws IOException {
		snmp.send(createPdu(req, type), target, userObj, new ResponseListener() {
			@Override
			public <A extends Address> void onResponse(ResponseEvent<A> event) {
				snmp.cancel(event.getRequest(), this);
				SnmpTransmitCtx ctx = new SnmpTransmitCtx();
				ctx.userObj = event.getUserObject();
				PDU response = event.getResponse();
				ctx.error = event.getError() != null ? event.getError() : response == null
						? new SnmpCommunicationException(SnmpCommunicationExceptionReason.TIME_OUT) : null;
				listener.onResponse(response == null ? null : new SnmpPayloadRespBase(response), ctx);
			}
		});
	}
}
