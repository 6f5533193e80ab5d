package ni.snmplib;

import com.intel.dcm.intf.plugin.helpers.SnmpAlgorithm;

import java.io.IOException;

import org.snmp4j.UserTarget;
import org.snmp4j.mp.MPv3;
import org.snmp4j.security.USM;
import org.snmp4j.security.UsmUser;
import org.snmp4j.smi.OctetString;

/**
 * Replacement of the SNMP library's v3 client, with a USM of its own.
 */
public class SnmpV3Impl extends SnmpImplBase {
	public SnmpV3Impl() throws IOException {
		super(new UserTarget<>(), new MPv3(new USM()));
	}

	/**
	 * secLevel 0: no auth/no priv, 1: auth/no priv, 2: auth/priv.
	 */
	public void setUSMParam(byte secLevel, String user, SnmpAlgorithm authAlg, String authPass,
			SnmpAlgorithm privAlg, String privPass) {
		OctetString name = new OctetString(user);
		snmp.getUSM().addUser(new UsmUser(name, secLevel > 0 ? authAlg.protocol : null,
				secLevel > 0 ? new OctetString(authPass) : null, secLevel > 1 ? privAlg.protocol : null,
				secLevel > 1 ? new OctetString(privPass) : null));
		target.setSecurityName(name);
		target.setSecurityLevel(secLevel + 1);
	}
}
