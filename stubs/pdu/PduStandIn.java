package pdu;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.TreeMap;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.MessageDispatcherImpl;
import org.snmp4j.MessageException;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.MPv1;
import org.snmp4j.mp.MPv2c;
import org.snmp4j.mp.MPv3;
import org.snmp4j.mp.MessageProcessingModel;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.security.SecurityModel;
import org.snmp4j.security.USM;
import org.snmp4j.security.UsmUser;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * Stand-in for the PDU: an SNMP agent on 127.0.0.1 answering GET and GETNEXT from the outlet watts
 * it is given.
 */
public class PduStandIn implements CommandResponder {
	private final TreeMap<OID, Integer32> table = new TreeMap<>();
	private final HashMap<String, Integer> userLevels = new HashMap<>();
	private final String community;
	private final DefaultUdpTransportMapping transport;
	private final Snmp snmp;

	public PduStandIn(int port, String community, int... watts) throws IOException {
		this.community = community;
		for (int i = 0; i < watts.length; i++)
			table.put(new OID("1.3.6.1.4.1.534.6.6.7.6.5.1.3.0." + (i + 1)), new Integer32(watts[i]));
		MessageDispatcherImpl dispatcher = new MessageDispatcherImpl();
		dispatcher.addMessageProcessingModel(new MPv1());
		dispatcher.addMessageProcessingModel(new MPv2c());
		dispatcher.addMessageProcessingModel(new MPv3(new USM()));
		transport = new DefaultUdpTransportMapping(new UdpAddress("127.0.0.1/" + port));
		snmp = new Snmp(dispatcher, transport);
		snmp.addCommandResponder(this);
		snmp.listen();
	}

	public int getPort() {
		return transport.getListenAddress().getPort();
	}

	public void addUser(UsmUser user) {
		snmp.getUSM().addUser(user);
		userLevels.put(user.getSecurityName().toString(),
				user.getPrivacyProtocol() != null ? 3 : user.getAuthenticationProtocol() != null ? 2 : 1);
	}

	@Override
	public <A extends Address> void processPdu(CommandResponderEvent<A> event) {
		PDU request = event.getPDU();
		String name = new String(event.getSecurityName());
		// no reply under another community, nor below the v3 user's security level
		if (event.getSecurityModel() == SecurityModel.SECURITY_MODEL_USM
				? event.getSecurityLevel() < userLevels.get(name) : !community.equals(name))
			return;
		if (request.getType() != PDU.GET && request.getType() != PDU.GETNEXT)
			return;
		PDU response = (PDU) request.clone();
		for (int i = 0; i < response.size(); i++) {
			VariableBinding vb = response.get(i);
			OID oid = request.getType() == PDU.GET ? vb.getOid() : table.higherKey(vb.getOid());
			if (oid != null && table.containsKey(oid)) {
				vb.setOid(oid);
				vb.setVariable(table.get(oid));
			} else if (event.getMessageProcessingModel() == MessageProcessingModel.MPv1) {
				response = request;
				response.setErrorStatus(PDU.noSuchName);
				response.setErrorIndex(i + 1);
				break;
			} else {
				vb.setVariable(request.getType() == PDU.GET ? Null.noSuchObject : Null.endOfMibView);
			}
		}
		response.setType(PDU.RESPONSE);
		try {
			event.getMessageDispatcher().returnResponsePdu(event.getMessageProcessingModel(),
					event.getSecurityModel(), event.getSecurityName(), event.getSecurityLevel(), response,
					event.getMaxSizeResponsePDU(), event.getStateReference(), new StatusInformation());
		} catch (MessageException e) {
			System.err.println("PDU stand-in: " + e.getMessage());
		}
		event.setProcessed(true);
	}

	public static void main(String[] args) throws Exception {
		PduStandIn pdu = new PduStandIn(Integer.parseInt(args[0]), args[1],
				Arrays.stream(args, 2, args.length).mapToInt(Integer::parseInt).toArray());
		System.out.println("PDU stand-in on 127.0.0.1/" + pdu.getPort());
		Thread.currentThread().join();
	}
}
