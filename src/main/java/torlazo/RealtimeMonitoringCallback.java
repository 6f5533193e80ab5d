/*
 * Collects per-outlet power readings from a PDU over a chain of asynchronous SNMP get requests and
 * reports one combined result to the caller's event handler. Each response fills outlet entries
 * and adds to a running total. sendNextCommand then issues the next batch with this same object as
 * listener, so state carries across responses. The chain ends either with the filled
 * PduRealTimeInfo or, on the first error, with an exception passed to the handler and no further
 * requests.
 */
package torlazo;

import com.intel.dcm.core.PluginLogger;
import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.PduOutletInfo;
import com.intel.dcm.intf.plugin.helpers.PduRealTimeInfo;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginCommunicationException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginOperationFailedException;

import java.util.Date;

import ni.snmplib.SnmpCommunicationException;
import ni.snmplib.SnmpGetResponseListener;
import ni.snmplib.SnmpPayloadRespBase;
import ni.snmplib.SnmpTransmitCtx;

import org.snmp4j.smi.OID;
import org.snmp4j.smi.VariableBinding;

public class RealtimeMonitoringCallback implements SnmpGetResponseListener {

	private PduRealTimeInfo realTimeData;
	/**
	 * First outlet of the current batch; it starts at outlet 1 and is advanced only in
	 * sendNextCommand.
	 */
	private int queryIndex = 1;
	int totalPower = 0;
	
	/**
	 * Creates one entry per outlet with 1-based indexes and stamps the time when the object is
	 * built, not when data arrives.
	 */
	public RealtimeMonitoringCallback(int outletNumber) {
		realTimeData = new PduRealTimeInfo();
		realTimeData.setTime(new Date());
		realTimeData.setOutletNumber(outletNumber);
		PduOutletInfo[] outletInfo = new PduOutletInfo[outletNumber];
		for (int i = 0; i< outletNumber; i++) {
			outletInfo[i] = new PduOutletInfo();
			outletInfo[i].index = i + 1;
		}
		realTimeData.setOutletData(outletInfo);
	}

	@Override
	public void onResponse(SnmpPayloadRespBase response, SnmpTransmitCtx ctx) {
		CallbackContext context = (CallbackContext) ctx.userObj;
		NodeCommEventHandler nceh = context.callerCallback;
		LenovoPduNodeMgmt node = context.node;
		// A timeout is reported as a communication failure; any other transport error is reported
		// as an operation failure.
		if (ctx.error != null) {
			if(ctx.error instanceof SnmpCommunicationException) {
				SnmpCommunicationException e = (SnmpCommunicationException) ctx.error;
				if (e.getReason() == SnmpCommunicationException.SnmpCommunicationExceptionReason.TIME_OUT) {
					nceh.handleEvent(null,
							new PluginCommunicationException(ctx.error.getMessage()));
					return;
				}
			}
			nceh.handleEvent(null, new PluginOperationFailedException("Response error:" + ctx.error.getMessage()));
			return;
		}
		if ((response.getErrorIndex() > 0) || (response.getErrorStatus() > 0)) {
			nceh.handleEvent(null, new PluginOperationFailedException("Response error:" + response.getErrorStatus()));
			return;
		}

		int index = 0;
		PduOutletInfo[] outletData = realTimeData.getOutletData();
		try {
			for (int i = 0; i < response.getVariableNumber(); i++) {
				VariableBinding vb = response.getVariable(i);
				// Bindings outside the outlet power table are skipped. Example: an OID ending in
				// .5 fills outletData[4]; an outlet number beyond the array throws and is reported
				// through the catch below.
				if(vb.getOid().startsWith(new OID(LenovoPduConfig.outletPowerTable))) {
					// the last OID component is the 1-based outlet number
					index = vb.getOid().toIntArray()[vb.getOid().toIntArray().length - 1] - 1;
					if (vb.isException())
						throw new Exception(vb.toString());
					int value = vb.getVariable().toInt();
					outletData[index].power = value;
					totalPower+= value;
				}
			}
		} catch (Exception e) {
			PluginLogger.error("Exception happened in RealtimeMonitoring, Node address[" + node.address + "] "
					+ e.getMessage());
			context.callerCallback.handleEvent(null, new PluginOperationFailedException(e.getMessage()));
			return;
		}
		sendNextCommand(context);
	}

	private void sendNextCommand(CallbackContext context) {
		LenovoPduNodeMgmt node = context.node;
		// outlets are queried in batches of eight
		queryIndex += 8;
		// Example with 20 outlets: queryIndex goes 1, 9, 17, then 25 exceeds 20, so three
		// responses are gathered before the total is reported.
		if (queryIndex > realTimeData.getOutletNumber()) {
			realTimeData.setPower(totalPower);
			context.callerCallback.handleEvent(realTimeData, null);
			return;
		}

		try {
			node.snmp.get(LenovoPduConfig.getOutletOIDs(queryIndex, node.outletNumber, context.action), this, context);
		} catch (Exception e) {
			PluginLogger.error("Exception happened in RealtimeMonitoring, Node address[" + node.address + "] "
				+ e.getMessage());
			context.callerCallback.handleEvent(null, new PluginOperationFailedException(e.getMessage()));
		} 
	}

}
