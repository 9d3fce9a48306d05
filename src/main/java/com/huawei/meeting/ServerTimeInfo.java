/*
 * Message whose parse reads server_time as an int into a package-visible field.
 */
package com.huawei.meeting;

public class ServerTimeInfo extends BaseMsg {


	int serverTime ;
	@Override
	public void parse(String xml, byte[] data) {
		ConfParamParser parser = new ConfParamParser();
		if (parser.parse(xml)) {
			serverTime = parser.getInt("server_time");
		}
	}
}
