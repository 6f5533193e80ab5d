package torlazo;

import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;

/**
 * Travels with every request of a poll, so each reply knows whom to tell and what to read next.
 */
public class CallbackContext {
	NodeCommEventHandler callerCallback;
	LenovoPduNodeMgmt node;
	/** the OID column that the poll reads */
	int[] action;

	/**
	 * Keeps the given array as is; later edits to it show in every context holding it.
	 */
	public CallbackContext(NodeCommEventHandler callerCallback, LenovoPduNodeMgmt node, int[] action) {
		this.callerCallback = callerCallback;
		this.node = node;
		this.action = action;
	}
}
