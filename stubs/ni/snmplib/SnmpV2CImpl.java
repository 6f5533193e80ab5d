package ni.snmplib;

import java.io.IOException;

import org.snmp4j.mp.MPv2c;

/**
 * Replacement of the SNMP library's v2c client.
 */
public class SnmpV2CImpl extends SnmpV1Impl {
	public SnmpV2CImpl() throws IOException {
		super(new MPv2c());
	}
}
