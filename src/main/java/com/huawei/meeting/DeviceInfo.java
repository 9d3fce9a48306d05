/*
 * Device event message: parse reads the user ID, device ID, status and device name from the XML
 * and ignores the byte array.
 */
package com.huawei.meeting;

public class DeviceInfo extends BaseMsg {

	/**
	 * 用户id
	 */
	private long userId = 0;
	/**
	 * 设备id
	 */
	private long deviceId = 0;
	/**
	 * 状态
	 */
	private int status = 0;
	/**
	 * 能力
	 */
	private int Capability = 0;
	/**
	 * 模式
	 */
	private int mode = 0;
	private String deviceName ;
	/**
	 * 是否激活 active
	 */

	private boolean active ;

		public void setActive(boolean active) {

		this.active = active;

	}

	/**
	 * set mode
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}

	@Override
	public void parse(String xml, byte[] data) {
		ConfParamParser parser = new ConfParamParser();
		// On parse failure every field keeps its previous value; parse never sets capability, mode
		// or active.
		if (parser.parse(xml)) {
			userId =parser.getLong("userid");
			deviceId=parser.getLong("deviceID");
			status=parser.getInt("status");
			deviceName=parser.getString("deviceName");
		}
	}
}
