package ni.snmplib;

/**
 * Replacement of the SNMP library's request context: the caller's object and any failure.
 */
public class SnmpTransmitCtx {
	public Object userObj;
	public Exception error;
}
