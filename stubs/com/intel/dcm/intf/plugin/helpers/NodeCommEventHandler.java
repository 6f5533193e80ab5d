package com.intel.dcm.intf.plugin.helpers;

/**
 * Stand-in for the host's event handler: a plug-in hands it either a result or the failure.
 */
public interface NodeCommEventHandler {
	void handleEvent(Object data, Exception error);
}
