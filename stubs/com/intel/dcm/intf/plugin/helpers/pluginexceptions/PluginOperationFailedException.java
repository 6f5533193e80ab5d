package com.intel.dcm.intf.plugin.helpers.pluginexceptions;

/**
 * Stand-in for the host's exception of this name.
 */
public class PluginOperationFailedException extends Exception {
	public PluginOperationFailedException(String message) {
		super(message);
	}
}
