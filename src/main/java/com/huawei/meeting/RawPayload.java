/*
 * Message that ignores the XML and keeps a private copy of the byte array; a null array leaves
 * earlier data in place.
 */
package com.huawei.meeting;

public class RawPayload extends BaseMsg{

	private byte[] data = null;
	
	public void setData(byte[] data) {
		if (data != null) {
			this.data = new byte[data.length];
			System.arraycopy(data, 0, this.data, 0, data.length);
		}
	}

	@Override
	public void parse(String xml, byte[] data) {
		if (data != null) {
			setData(data);
		}
	}


}
