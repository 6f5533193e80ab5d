package ni.snmplib;

/**
 * Replacement of the SNMP library's communication failure.
 */
public class SnmpCommunicationException extends Exception {
	public enum SnmpCommunicationExceptionReason {
		TIME_OUT
	}

	private final SnmpCommunicationExceptionReason reason;

	public SnmpCommunicationException(SnmpCommunicationExceptionReason reason) {
		super("SNMP " + reason);
		this.reason = reason;
	}

	public SnmpCommunicationExceptionReason getReason() {
		return reason;
	}
}
