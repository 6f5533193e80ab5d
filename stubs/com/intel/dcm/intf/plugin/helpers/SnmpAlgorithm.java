package com.intel.dcm.intf.plugin.helpers;

import org.snmp4j.security.AuthMD5;
import org.snmp4j.security.AuthSHA;
import org.snmp4j.security.PrivAES128;
import org.snmp4j.security.PrivDES;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.smi.OID;

/**
 * Stand-in for the host's SNMPv3 algorithm choice, each with the snmp4j protocol it names.
 */
public enum SnmpAlgorithm {
	MD5(AuthMD5.ID), SHA(AuthSHA.ID), DES(PrivDES.ID), AES(PrivAES128.ID);

	static {
		// snmp4j's defaults lack MD5 and SHA
		SecurityProtocols.getInstance().addPredefinedProtocolSet(SecurityProtocols.SecurityProtocolSet.maxCompatibility);
	}

	public final OID protocol;

	SnmpAlgorithm(OID protocol) {
		this.protocol = protocol;
	}
}
