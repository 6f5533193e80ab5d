package com.intel.dcm.intf.plugin.helpers;

import java.util.Date;

/**
 * Stand-in for the host's realtime PDU record: poll time, outlets and their total watts.
 */
public class PduRealTimeInfo {
	private Date time;
	private int outletNumber;
	private PduOutletInfo[] outletData;
	private int power;

	public void setTime(Date time) {
		this.time = time;
	}

	public int getOutletNumber() {
		return outletNumber;
	}

	public void setOutletNumber(int outletNumber) {
		this.outletNumber = outletNumber;
	}

	public PduOutletInfo[] getOutletData() {
		return outletData;
	}

	public void setOutletData(PduOutletInfo[] outletData) {
		this.outletData = outletData;
	}

	public int getPower() {
		return power;
	}

	public void setPower(int power) {
		this.power = power;
	}
}
