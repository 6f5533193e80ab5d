/*
 * Drives getRealtimeData end to end against a PduStandIn on a free local port, holding ten outlets
 * of 10 to 100 W. Each poll waits up to five seconds for the handler's single result, either an
 * exception or the data. The tests then check the summed watts, and which exception a silent agent
 * or a missing outlet produces.
 */
package torlazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.intel.dcm.intf.plugin.helpers.PduOutletInfo;
import com.intel.dcm.intf.plugin.helpers.PduRealTimeInfo;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginCommunicationException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginOperationFailedException;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import ni.snmplib.SnmpPayloadRespBase;
import ni.snmplib.SnmpTransmitCtx;

import org.junit.BeforeClass;
import org.junit.Test;
import org.snmp4j.PDU;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.VariableBinding;

import pdu.PduStandIn;

public class RealtimeMonitoringTest {
	private static String address;

	@BeforeClass
	public static void startPdu() throws Exception {
		address = "127.0.0.1/" + new PduStandIn(0, "public", 10, 20, 30, 40, 50, 60, 70, 80, 90, 100).getPort();
	}

	private static Object poll(SnmpSession snmp, int outletNumber) throws Exception {
		CompletableFuture<Object> event = new CompletableFuture<>();
		new LenovoPduNodeMgmt(address, outletNumber, snmp)
				.getRealtimeData((data, error) -> event.complete(error != null ? error : data));
		// If the handler is never called, get throws a TimeoutException and the test fails.
		return event.get(5, TimeUnit.SECONDS);
	}

	@Test
	public void pollsEveryOutletInBatchesOfEight() throws Exception {
		SnmpSession snmp = new SnmpSession();
		snmp.setV2CParam(address, "public", 1000);
		// Ten outlets take two requests, outlets 1 to 8 and then 9 and 10, because getOutletOIDs
		// caps a batch at eight; 10 + 20 + ... + 100 = 550.
		PduRealTimeInfo info = (PduRealTimeInfo) poll(snmp, 10);
		for (PduOutletInfo outlet : info.getOutletData())
			assertEquals(outlet.index * 10, outlet.power);
		assertEquals(550, info.getPower());
	}

	@Test
	public void noReplyInTimeIsCommunicationFailure() throws Exception {
		SnmpSession snmp = new SnmpSession();
		// PduStandIn does not answer under another community, so the 300 ms timeout must come back
		// as PluginCommunicationException.
		snmp.setV2CParam(address, "wrong", 300);
		assertTrue(poll(snmp, 10) instanceof PluginCommunicationException);
	}

	@Test
	public void errorStatusInReplyFailsOperation() throws Exception {
		SnmpSession snmp = new SnmpSession();
		// The second batch asks for outlets 9 to 12, and 11 and 12 do not exist. v1 answers with
		// noSuchName in the error status and v2c with noSuchObject values, and both must fail the
		// poll.
		snmp.setV1Param(address, "public", 1000);
		assertTrue(poll(snmp, 12) instanceof PluginOperationFailedException);
		snmp.setV2CParam(address, "public", 1000);
		assertTrue(poll(snmp, 12) instanceof PluginOperationFailedException);
	}

	@Test
	public void badRowInReplyFailsOnce() throws Exception {
		StringBuilder events = new StringBuilder();
		SnmpTransmitCtx ctx = new SnmpTransmitCtx();
		// Calls the callback directly with a reply naming outlet 3 of a two-outlet node. The event
		// string must be exactly one F: no success and no second failure.
		ctx.userObj = new CallbackContext((data, error) -> events.append(error != null ? 'F' : 'S'),
				new LenovoPduNodeMgmt(address, 2, null), null);
		PDU pdu = new PDU();
		pdu.add(new VariableBinding(new OID(LenovoPduConfig.outletPowerTable).append("0.3")));
		new RealtimeMonitoringCallback(2).onResponse(new SnmpPayloadRespBase(pdu), ctx);
		assertEquals("F", events.toString());
	}
}
