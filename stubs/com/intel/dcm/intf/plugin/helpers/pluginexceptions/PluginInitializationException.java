package com.intel.dcm.intf.plugin.helpers.pluginexceptions;

/**
 * Stand-in for the host's exception of this name.
 */
public class PluginInitializationException extends Exception {
	public PluginInitializationException(String message) {
		super(message);
	}
}
