package ni.snmplib;

/**
 * Replacement of the SNMP library's V3 request payload.
 */
public class SnmpV3PayloadReq extends SnmpPayloadReq {
}
