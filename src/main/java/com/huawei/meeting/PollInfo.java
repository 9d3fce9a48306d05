/*
 * Message whose parse reads only the poll name, from the pollname key.
 */
package com.huawei.meeting;

public class PollInfo extends BaseMsg {


	private String pollName = null;
	@Override
	public void parse(String xml, byte[] data) {
		ConfParamParser parser = new ConfParamParser();
		if (parser.parse(xml)) {
			pollName = parser.getString("pollname");
		}
	}
	

}
