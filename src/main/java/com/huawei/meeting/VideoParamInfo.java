/*
 * Video settings for one device: parse reads the device ID, both resolutions, frame rate, bit rate
 * and error-correction value from the XML, ignoring pData.
 */
package com.huawei.meeting;

public class VideoParamInfo extends BaseMsg {

	/**
	 * 设备id
	 */
	private long deviceId = 0;
	/**
	 * 视频发送或接收横向分辨率
	 */
	private int xResolution = 0;
	/**
	 * 视频发送或接收纵向分辨率
	 */
	private int yResolution = 0;
	/**
	 * 视频帧率
	 */
	private int frameRate = 0;
	/**
	 * 视频码率
	 */
	private int bitRate = 0;
	/**
	 * 视频纠错比率
	 */
	private int fecValue = 0;

	@Override
	public void parse(String xml, byte[] pData) {
		ConfParamParser parser = new ConfParamParser();
		// On parse failure all six fields keep their previous values, initially 0.
		if (parser.parse(xml)) {
			deviceId = parser.getLong("deviceID");
			xResolution = parser.getInt("xResolution");
			yResolution = parser.getInt("yResolution");
			frameRate = parser.getInt("nFrameRate");
			bitRate = parser.getInt("nBitRate");
			fecValue = parser.getInt("nFecValue");
		}
	}
}
