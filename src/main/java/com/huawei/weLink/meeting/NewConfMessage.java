/*
 * A parameter bundle for starting a data conference. It wraps the ConfDetail given at construction
 * and carries the component flag, screen DPI, option, log paths, device type and two level
 * settings. reset restores the numeric defaults between uses, and toString renders most fields for
 * logging.
 */
package com.huawei.weLink.meeting;

import evvovex.model.ConfDetail;

public class NewConfMessage {

	private int componentFlag;

	private int xDpi;

	private int yDpi;

	private int option;

	private String confLogPath;

	private int deviceType;

	private String confTempFileLogPath;

	/**
	 * Set only by the constructor; no setter replaces it.
	 */
	private ConfDetail conf;

	/**
	 * Both levels start at 1, and reset returns them to 1.
	 */
	private int nHmeLevel = 1;

	private int nSdkLevel = 1;

	public NewConfMessage(ConfDetail conf) {
		this.conf = conf;
	}

	public ConfDetail getConf() {
		return conf;
	}

	public int getComponentFlag() {
		return componentFlag;
	}

	public void setComponentFlag(int componentFlag) {
		this.componentFlag = componentFlag;
	}

	public int getOption() {
		return option;
	}

	public void setOption(int option) {
		this.option = option;
	}

	public void setConfLogPath(String confLogPath) {
		this.confLogPath = confLogPath;
	}

	public void setConfTempFileLogPath(String confTempFileLogPath) {
		this.confTempFileLogPath = confTempFileLogPath;
	}

	public void setXDpi(int x) {
		this.xDpi = x;
	}

	public void setYDpi(int y) {
		this.yDpi = y;
	}

	private String logDir;

	public String getLogDir() {
		return logDir;
	}

	public void setLogDir(String logDir) {
		this.logDir = logDir;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

	public void reset() {
		// reset leaves option, deviceType, confTempFileLogPath, logDir and conf untouched. Until
		// reset runs, xDpi and yDpi are 0, so a fresh instance shows xDpi=0 in toString.
		this.componentFlag = 0x0;
		this.xDpi = 160;

		this.yDpi = 160;

		this.confLogPath = null;

		this.nHmeLevel = 1;

		this.nSdkLevel = 1;
	}

	public void setNHmeLevel(int nHmeLevel) {
		this.nHmeLevel = nHmeLevel;
	}

	public void setNSdkLevel(int nSdkLevel) {
		this.nSdkLevel = nSdkLevel;
	}

	@Override
	public String toString() {
		// The output does not include conf or logDir.
		return "NewConfMsg [deviceType=" + "" + ", deviceType=" + deviceType
				+ ", option=" + option + ", componentFlag=" + componentFlag
				+ ", xDpi=" + xDpi + ", yDpi=" + yDpi + ", confLogPath="
				+ confLogPath + ", confTempFileLogPath=" + confTempFileLogPath
				+ ", nHmeLevel=" + nHmeLevel + ", nSdkLevel=" + nSdkLevel
				+ ", camera_back=" + "" + "]";
	}

}
