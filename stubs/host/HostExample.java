package host;

import com.intel.dcm.intf.plugin.helpers.PduOutletInfo;
import com.intel.dcm.intf.plugin.helpers.PduRealTimeInfo;

import java.util.concurrent.CompletableFuture;

import torlazo.LenovoPduNodeMgmt;
import torlazo.PluginConfig;
import torlazo.SnmpSession;

/**
 * Stand-in for the host: polls one PDU over v2c and prints the first event.
 */
public class HostExample {
	public static void main(String[] args) throws Exception {
		SnmpSession snmp = new SnmpSession();
		snmp.setV2CParam(args[0], args[2], 2000);
		LenovoPduNodeMgmt node = new LenovoPduNodeMgmt(args[0], Integer.parseInt(args[1]), snmp);
		CompletableFuture<Object> event = new CompletableFuture<>();
		node.getRealtimeData((data, error) -> event.complete(error != null ? error : data));
		Object result = event.get();
		System.out.println("Manufacturer: " + PluginConfig.getMaunfactureName());
		if (result instanceof PduRealTimeInfo) {
			PduRealTimeInfo info = (PduRealTimeInfo) result;
			for (PduOutletInfo outlet : info.getOutletData())
				System.out.println("Outlet " + outlet.index + ": " + outlet.power + " W");
			System.out.println("Total: " + info.getPower() + " W");
		} else {
			System.out.println("Failed: " + result);
		}
		System.exit(0);
	}
}
