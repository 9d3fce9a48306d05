/*
 * Question message: parse reads its type, content and options from the XML. It ignores the byte
 * array, and a failed parse keeps earlier values.
 */
package com.huawei.meeting;

public class QuestionInfo extends BaseMsg {


	private int questionType = 0;
	private String questionContent = null;
	private String options = null;
	@Override
	public void parse(String xml, byte[] data) {
		ConfParamParser parser = new ConfParamParser();
		if (parser.parse(xml)) {
			questionType = parser.getInt("questiontype");
			questionContent = parser.getString("questioncontent");
			options = parser.getString("options");
		}
	}
	

}
