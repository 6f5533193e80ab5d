package ni.snmplib;

/**
 * Replacement of the SNMP library's V1 request payload.
 */
public class SnmpV1PayloadReq extends SnmpPayloadReq {
}
