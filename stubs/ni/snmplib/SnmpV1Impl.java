package ni.snmplib;

import java.io.IOException;

import org.snmp4j.CommunityTarget;
import org.snmp4j.mp.MPv1;
import org.snmp4j.mp.MessageProcessingModel;
import org.snmp4j.smi.OctetString;

/**
 * Replacement of the SNMP library's v1 client.
 */
public class SnmpV1Impl extends SnmpImplBase {
	public SnmpV1Impl() throws IOException {
		this(new MPv1());
	}

	protected SnmpV1Impl(MessageProcessingModel model) throws IOException {
		super(new CommunityTarget<>(), model);
	}

	public void setCommunity(String community) {
		((CommunityTarget<?>) target).setCommunity(new OctetString(community));
	}
}
