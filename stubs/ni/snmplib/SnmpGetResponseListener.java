package ni.snmplib;

/**
 * Replacement of the SNMP library's listener: gets an asynchronous request's reply, or null with
 * the failure in ctx.error.
 */
public interface SnmpGetResponseListener {
	void onResponse(SnmpPayloadRespBase response, SnmpTransmitCtx ctx);
}
