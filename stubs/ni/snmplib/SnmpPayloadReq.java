package ni.snmplib;

import java.util.ArrayList;
import java.util.List;

import org.snmp4j.smi.OID;
import org.snmp4j.smi.VariableBinding;

/**
 * Replacement of the SNMP library's request payload: the OIDs of one request, in order.
 */
public class SnmpPayloadReq {
	final List<VariableBinding> vars = new ArrayList<>();

	public void addVar(int[] oid) {
		vars.add(new VariableBinding(new OID(oid)));
	}
}
