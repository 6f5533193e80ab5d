package com.intel.dcm.intf.plugin.helpers;

/**
 * Stand-in for the host's outlet record: 1-based outlet index and its watts.
 */
public class PduOutletInfo {
	public int index;
	public int power;
}
