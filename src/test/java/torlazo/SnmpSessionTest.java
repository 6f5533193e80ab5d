/*
 * Checks SnmpSession's blocking and callback queries against a PduStandIn whose outlets 1 and 2
 * hold 5 and 7 W. This runs under v1, v2c and v3 at each USM security level. Each setup is
 * followed by assertQueries, and a v3 setup with privacy but no authentication must be rejected.
 */
package torlazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.intel.dcm.intf.plugin.helpers.SnmpAlgorithm;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginInitializationException;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import ni.snmplib.SnmpPayloadRespBase;

import org.junit.BeforeClass;
import org.junit.Test;
import org.snmp4j.security.UsmUser;
import org.snmp4j.smi.OctetString;

import pdu.PduStandIn;

public class SnmpSessionTest {
	/**
	 * Two OIDs, outlet 1 then outlet 2, since min(1 + 7, 2) = 2.
	 */
	private static final int[][] OUTLETS = LenovoPduConfig.getOutletOIDs(1, 2, LenovoPduConfig.outletPowerTable);
	private static PduStandIn pdu;
	private static String address;

	@BeforeClass
	public static void startPdu() throws Exception {
		pdu = new PduStandIn(0, "public", 5, 7);
		address = "127.0.0.1/" + pdu.getPort();
	}

	/**
	 * Joins the reply's values in order, each followed by a space, so two bindings read "5 7 ".
	 */
	private static String watts(SnmpPayloadRespBase reply) {
		String watts = "";
		for (int i = 0; i < reply.getVariableNumber(); i++)
			watts += reply.getVariable(i).getVariable() + " ";
		return watts;
	}

	private static void assertQueries(SnmpSession snmp) throws Exception {
		assertEquals("5 7 ", watts(snmp.synGet(OUTLETS)));
		// GETNEXT on outlet 1 returns the entry after it, outlet 2, which is why only 7 comes
		// back.
		assertEquals("7 ", watts(snmp.synGetNext(new int[][] {OUTLETS[0]})));
		CallbackContext context = new CallbackContext(null, null, null);
		CompletableFuture<SnmpPayloadRespBase> get = new CompletableFuture<>(), next = new CompletableFuture<>();
		// A listener that sees any other user object completes with null, and watts then throws.
		// So this also checks that the context handed in comes back as the same object.
		snmp.get(OUTLETS, (response, ctx) -> get.complete(ctx.userObj == context ? response : null), context);
		snmp.getNext(OUTLETS[0], (response, ctx) -> next.complete(ctx.userObj == context ? response : null), context);
		assertEquals("5 7 ", watts(get.get(5, TimeUnit.SECONDS)));
		assertEquals("7 ", watts(next.get(5, TimeUnit.SECONDS)));
	}

	@Test
	public void v1AndV2cQueries() throws Exception {
		SnmpSession snmp = new SnmpSession();
		snmp.setV1Param(address, "public", 1000);
		assertQueries(snmp);
		snmp.setV2CParam(address, "public", 1000);
		assertQueries(snmp);
	}

	@Test
	public void v3QueriesAtEachSecurityLevel() throws Exception {
		OctetString pass = new OctetString("password1");
		// PduStandIn records each user at level 1, 2 or 3 from its protocols and ignores requests
		// below that level. A session asking at too low a level therefore times out instead of
		// getting a reply.
		pdu.addUser(new UsmUser(new OctetString("plain"), null, null, null, null));
		pdu.addUser(new UsmUser(new OctetString("signed"), SnmpAlgorithm.MD5.protocol, pass, null, null));
		pdu.addUser(new UsmUser(new OctetString("secret"), SnmpAlgorithm.SHA.protocol, pass,
				SnmpAlgorithm.AES.protocol, pass));
		SnmpSession snmp = new SnmpSession();
		snmp.setV3Param(address, "plain", null, null, null, null, 1000);
		assertQueries(snmp);
		snmp.setV3Param(address, "signed", SnmpAlgorithm.MD5, "password1", null, null, 1000);
		assertQueries(snmp);
		snmp.setV3Param(address, "secret", SnmpAlgorithm.SHA, "password1", SnmpAlgorithm.AES, "password1", 1000);
		assertQueries(snmp);
	}

	@Test
	public void privacyWithoutAuthIsRefused() {
		// USM has no privacy-only level, so this setup must throw before any request is sent.
		assertThrows(PluginInitializationException.class,
				() -> new SnmpSession().setV3Param(address, "secret", null, null, SnmpAlgorithm.AES, "password1", 1000));
	}
}
