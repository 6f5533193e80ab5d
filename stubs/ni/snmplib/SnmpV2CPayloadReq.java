package ni.snmplib;

/**
 * Replacement of the SNMP library's V2c request payload.
 */
public class SnmpV2CPayloadReq extends SnmpPayloadReq {
}
