/*
 * Wraps SNMP v1, v2c and v3 client objects behind one interface that builds a request from an
 * array of OIDs. It sends that request with the protocol chosen by the most recent setter call, so
 * a setter must run before any get. Each setter creates a new client for its version and records
 * the version, so calling a different setter switches protocols. Asynchronous get and getNext hand
 * the response to a listener along with the caller's context, while synGet and synGetNext block
 * and return the response.
 */
package torlazo;

import com.intel.dcm.intf.plugin.helpers.SnmpAlgorithm;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginInitializationException;

import java.io.IOException;

import ni.snmplib.SnmpCommunicationException;
import ni.snmplib.SnmpGetResponseListener;
import ni.snmplib.SnmpPayloadRespBase;
import ni.snmplib.SnmpV1Impl;
import ni.snmplib.SnmpV1PayloadReq;
import ni.snmplib.SnmpV2CImpl;
import ni.snmplib.SnmpV2CPayloadReq;
import ni.snmplib.SnmpV3Impl;
import ni.snmplib.SnmpV3PayloadReq;

public class SnmpSession {
	/**
	 * Holds 1, 2 or 3 after a setter runs and 0 before, in which case the asynchronous methods
	 * send nothing.
	 */
	protected int version;
	private SnmpV1Impl v1;
	private SnmpV2CImpl v2c;
	private SnmpV3Impl v3;

	public void setV1Param(final String ipAddress, final String communityString,
			final int snmpTimeout)
					throws IOException {
		version = 1;
		v1 = new SnmpV1Impl();
		v1.setTimeout(snmpTimeout);
		v1.setAddress(ipAddress);
		v1.setCommunity(communityString);
	}

	public void setV2CParam(final String ipAddress, final String communityString,
			final int snmpTimeout)
					throws IOException {
		version = 2;
		v2c = new SnmpV2CImpl();
		v2c.setTimeout(snmpTimeout);
		v2c.setAddress(ipAddress);
		v2c.setCommunity(communityString);
	}

	public void setV3Param(final String ipAddress, final String user,
			final SnmpAlgorithm authAlg, final String authPass, final SnmpAlgorithm privAlg, final String privPass,
			final int snmpTimeout)
					throws PluginInitializationException, IOException, SnmpCommunicationException,
					PluginIllegalArgumentException {
		version = 3;
		v3 = new SnmpV3Impl();
		v3.setTimeout(snmpTimeout);
		v3.setAddress(ipAddress);
		// 0: no auth/no priv, 1: auth/no priv, 2: auth/priv
		byte secLevel;
		// Example: authPass and privPass both set give level 2, only authPass gives 1, and neither
		// gives 0; a privacy password without an authentication password is rejected.
		if (authPass != null) {
			if (privPass != null) {
				secLevel = 2;
			} else {
				secLevel = 1;
			}
		} else {
			if (privPass != null)
				throw new PluginInitializationException("Auth[" + authPass + "]and Priv[***]are mismatch");
			secLevel = 0;
		}

		v3.setUSMParam(secLevel, user, authAlg, authPass, privAlg, privPass);
	}
	
	/**
	 * Convenience form that sends a single OID as a one-variable request.
	 */
	public void getNext(int[] OID, SnmpGetResponseListener listener, CallbackContext context)
			throws PluginInitializationException, IOException {
		getNext(new int[][] {OID}, listener, context);
	}

	/**
	 * Each row of OID becomes one variable binding in a single request; the context is what a
	 * listener such as RealtimeMonitoringCallback reads back from ctx.userObj.
	 */
	public void getNext(int[][] OID, SnmpGetResponseListener listener, CallbackContext context)
			throws PluginInitializationException, IOException {
		SnmpV1PayloadReq v1req;
		SnmpV2CPayloadReq v2creq;
		SnmpV3PayloadReq v3req;
		switch (version) {
		case 1:
			v1req = new SnmpV1PayloadReq();
			for (int i = 0; i < OID.length; i++) {
				v1req.addVar(OID[i]);
			}
			v1.asynGetNext(v1req,listener, context);
			break;
		case 2:
			v2creq = new SnmpV2CPayloadReq();
			for (int i = 0; i < OID.length; i++) {
				v2creq.addVar(OID[i]);
			}
			v2c.asynGetNext(v2creq, listener, context);
			break;
		case 3:
			v3req = new SnmpV3PayloadReq();
			for (int i = 0; i < OID.length; i++) {
				v3req.addVar(OID[i]);
			}
			v3.asynGetNext(v3req, listener, context);
			break;
		}
	}
	
	/**
	 * Blocking counterpart of getNext; any version other than 1 or 2 goes to the v3 client.
	 */
	public SnmpPayloadRespBase synGetNext(int[][] OID)
			throws PluginInitializationException, IOException, SnmpCommunicationException {
		SnmpV1PayloadReq v1req;
		SnmpV2CPayloadReq v2creq;
		SnmpV3PayloadReq req;
		switch (version) {
		case 1:
			v1req = new SnmpV1PayloadReq();
			for (int i = 0; i < OID.length; i++) {
				v1req.addVar(OID[i]);
			}
			return v1.getNext(v1req);
		case 2:
			v2creq = new SnmpV2CPayloadReq();
			for (int i = 0; i < OID.length; i++) {
				v2creq.addVar(OID[i]);
			}
			return v2c.getNext(v2creq);
		default:
			req = new SnmpV3PayloadReq();
			for (int i = 0; i < OID.length; i++) {
				req.addVar(OID[i]);
			}
			return v3.getNext(req);
		}
	}
	
	/**
	 * Builds the request the same way as getNext but issues a get, which returns the exact
	 * instances rather than the following OIDs; RealtimeMonitoringCallback.sendNextCommand uses it
	 * for each outlet batch.
	 */
	public void get(int[][] OID, SnmpGetResponseListener listener, CallbackContext context)
			throws PluginInitializationException, IOException {
		SnmpV1PayloadReq req;
		SnmpV2CPayloadReq v2creq;
		SnmpV3PayloadReq v3req;
		switch (version) {
		case 1:
			req = new SnmpV1PayloadReq();
			for (int i = 0; i < OID.length; i++) {
				req.addVar(OID[i]);
			}
			v1.asynGet(req, listener, context);
			break;
		case 2:
			v2creq = new SnmpV2CPayloadReq();
			for (int i = 0; i < OID.length; i++) {
				v2creq.addVar(OID[i]);
			}
			v2c.asynGet(v2creq, listener, context);
			break;
		case 3:
			v3req = new SnmpV3PayloadReq();
			for (int i = 0; i < OID.length; i++) {
				v3req.addVar(OID[i]);
			}
			v3.asynGet(v3req, listener, context);
			break;
		}
	
	}
	
	/**
	 * Blocking get; as in synGetNext, versions other than 1 and 2 use the v3 client.
	 */
	public SnmpPayloadRespBase synGet(int[][] OID)
			throws PluginInitializationException, IOException, SnmpCommunicationException {
		SnmpV1PayloadReq req;
		SnmpV2CPayloadReq v2creq;
		SnmpV3PayloadReq v3req;
		switch (version) {
		case 1:
			req = new SnmpV1PayloadReq();
			for (int i = 0; i < OID.length; i++) {
				req.addVar(OID[i]);
			}
			return v1.get(req);
		case 2:
			v2creq = new SnmpV2CPayloadReq();
			for (int i = 0; i < OID.length; i++) {
				v2creq.addVar(OID[i]);
			}
			return v2c.get(v2creq);
		default:
			v3req = new SnmpV3PayloadReq();
			for (int i = 0; i < OID.length; i++) {
				v3req.addVar(OID[i]);
			}
			return v3.get(v3req);
		}
	}
}
