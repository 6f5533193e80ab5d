package torlazo;

import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;

/**
 * The node the host creates for one PDU; the host sets up the SNMP session it is given.
 */
public class LenovoPduNodeMgmt {
	public static final String PluginName = "LenovoPdu";
	String address;
	int outletNumber;
	/**
	 * Null is allowed while the node is not polled; getRealtimeData then throws
	 * NullPointerException.
	 */
	SnmpSession snmp;

	public LenovoPduNodeMgmt(String address, int outletNumber, SnmpSession snmp) throws Exception {
		// Runs on every node creation, so each new node rereads the config; PluginConfigTest
		// relies on this.
		PluginConfig.readConfig(PluginName);
		this.address = address;
		this.outletNumber = outletNumber;
		this.snmp = snmp;
	}

	/**
	 * Sends the first batch of outlets; the callback asks for the rest and hands the
	 * PduRealTimeInfo, or the failure, to the caller.
	 */
	public void getRealtimeData(NodeCommEventHandler caller) throws Exception {
		CallbackContext context = new CallbackContext(caller, this, LenovoPduConfig.outletPowerTable);
		// Only outlets 1 to at most 8 go out here. An outletNumber of 0 sends no OIDs, and a
		// negative one throws before anything is sent.
		snmp.get(LenovoPduConfig.getOutletOIDs(1, outletNumber, context.action),
				new RealtimeMonitoringCallback(outletNumber), context);
	}
}
