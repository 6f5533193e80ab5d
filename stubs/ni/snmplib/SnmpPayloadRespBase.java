package ni.snmplib;

import org.snmp4j.PDU;
import org.snmp4j.smi.VariableBinding;

/**
 * Replacement of the SNMP library's reply: the response PDU's error fields and bindings.
 */
public class SnmpPayloadRespBase {
	private final PDU pdu;

	public SnmpPayloadRespBase(PDU pdu) {
		this.pdu = pdu;
	}

	public int getErrorStatus() {
		return pdu.getErrorStatus();
	}

	public int getErrorIndex() {
		return pdu.getErrorIndex();
	}

	public int getVariableNumber() {
		return pdu.size();
	}

	public VariableBinding getVariable(int i) {
		return pdu.get(i);
	}
}
