/*
 * Track message: parse reads only the track ID, and the byte stream is set separately through
 * setData.
 */
package com.huawei.meeting;

public class TrackInfo extends BaseMsg {

	public int getTrackId() {
		return trackId;
	}

	/**
	 * track id
	 */
	private int trackId = 0;
	/**
	 * byte stream
	 */
	private byte[] data = null;

	/**
	 * get track bytestream
	 */
	public byte[] getData() {
		return data;
	}

	/**
	 * set bytestream
	 */
	public void setData(byte[] data) {
		// Stores the caller's array itself rather than a copy, so later changes by the caller show
		// through getData.
		this.data = data;
	}

	@Override
	public void parse(String xml, byte[] data) {
		ConfParamParser parser = new ConfParamParser();
		if (parser.parse(xml)) {
			trackId = parser.getInt("track_id");
		}
	}

}
