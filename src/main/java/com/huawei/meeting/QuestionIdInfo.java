/*
 * Message whose parse reads only an int question ID, from the questionID key.
 */
package com.huawei.meeting;

public class QuestionIdInfo extends BaseMsg {


	private int questionId = 0;
	@Override
	public void parse(String xml, byte[] data) {
		ConfParamParser parser = new ConfParamParser();
		if (parser.parse(xml)) {
			questionId = parser.getInt("questionID");
		}
	}
	

}
