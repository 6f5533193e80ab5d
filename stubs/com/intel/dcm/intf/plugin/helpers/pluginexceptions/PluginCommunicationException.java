package com.intel.dcm.intf.plugin.helpers.pluginexceptions;

/**
 * Stand-in for the host's exception of this name.
 */
public class PluginCommunicationException extends Exception {
	public PluginCommunicationException(String message) {
		super(message);
	}
}
