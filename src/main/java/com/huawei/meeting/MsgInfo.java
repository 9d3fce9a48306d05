/*
 * Message carrying a sender ID, a message type and a private copy of the attached bytes, all
 * filled by parse.
 */
package com.huawei.meeting;

public class MsgInfo extends BaseMsg {

	private long fromUserId = 0;
	private long msgType = 0;
	private byte[] data = null;

	/**
	 * Copying shields this object from later changes to the caller's array; null keeps the
	 * previous data.
	 */
	public void setData(byte[] data) {
		if (data != null) {
			this.data = new byte[data.length];
			System.arraycopy(data, 0, this.data, 0, data.length);
		}
	}

	@Override
	public void parse(String xml, byte[] data) {

		ConfParamParser parser = new ConfParamParser();
		// The bytes are copied only when the XML parses.
		if (parser.parse(xml)) {
			fromUserId = parser.getLong("fromuserid");
			msgType = parser.getLong("msgtype");
			setData(data);
		}
	}

}
