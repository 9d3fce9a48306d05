/*
 * Parses one flat XML message into a map from element name to text and then serves typed lookups
 * from that map. parse must succeed first, since after a failed parse the getters answer null or
 * 0. Each parse clears earlier results, so an instance can be reused.
 */
package com.huawei.meeting;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ConfParamParser
{
    private Map<String, String> values = null;
    private boolean parsed = false;

    public ConfParamParser()
    {
        try {
            values = new HashMap<String, String>(); 
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    public boolean  parse(String xmlstring) {
	XmlPullParser parser = Xml.newPullParser(); //Pull解析器
	String starttag = null;
	String value = null;
	boolean done = false;
	values.clear();
	parsed = false;

	try {
	    // A null string throws NullPointerException, which is not caught, while XML errors are
	    // printed and parse then returns false unless MSG had already closed.
	    InputStream is = new ByteArrayInputStream(xmlstring.getBytes());
	    parser.setInput(is, null);
	    
	    //开始循环
	    int eventType = parser.getEventType(); //获得事件类型
	    
	    // Success needs a closing MSG tag in any letter case, reached before any failing end tag.
	    while(eventType != XmlPullParser.END_DOCUMENT && !done){
		switch(eventType) {
		case XmlPullParser.START_DOCUMENT: //开始节点事件
		    break;
		case XmlPullParser.START_TAG: //开始标签事件（节点元素）
		    starttag = parser.getName();
		    value = null;
		    break;
		case XmlPullParser.TEXT:
		    value = parser.getText();
		    // when value is empty string value.lenght is 0
		    break;
		case XmlPullParser.END_TAG: // 结束标签事件
		    String endtag = parser.getName();
		    if(endtag.equalsIgnoreCase("MSG")) {
			parsed = true;
			done = true;
		    } else if((endtag.length() == 0) ||
			      (value == null) ||
			      (value.length() == 0) ||
			      (!endtag.equalsIgnoreCase(starttag))) {
			// No text, empty text or a name differing from the last start tag fails the whole
			// message, so <a/> fails, as does <a><b>1</b></a> at the end of a.
			parsed = false;
			done = true;
		    } else {
			// Keys are case-sensitive, and a repeated element overwrites its earlier value.
			values.put(starttag, value);
		    }
		    break;
		default: // 其他事件
		    break;
		}
		//获得下一个事件类型
		eventType = parser.next(); 
	    }
	} catch (XmlPullParserException e) {
	    e.printStackTrace();
	} catch (IOException e) {
	    e.printStackTrace();
	}
	    
	return parsed;
    }

    public String getString(String key) {
	if(!parsed)
	    return null;
	else {
	    return values.get(key);
	}
    }

    /**
     * Returns null after a failed parse and otherwise 0 for a missing or unparsable value;
     * "3000000000" overflows int and gives 0, though getLong returns it.
     */
    public Integer getInt(String key) {
	Integer ret = null;
	if(!parsed) {
	    ret = null;
        } else {
	    String intstr = values.get(key);
	    if(intstr == null || intstr.isEmpty()) {
		ret = 0;
            } else {
		try {
	            ret = Integer.parseInt(intstr);
		} catch(NumberFormatException e) {
		    ret = 0;
                }
            }
        }
	return ret;
    }

    public Double getDouble(String key) {
	Double ret = null;
	if(!parsed) {
	    ret = null;
        } else {
	    String doubleStr = values.get(key);
	    if(doubleStr == null || doubleStr.isEmpty()) {
		ret = 0.0;
            } else {
		// Unlike the other getters, this one throws NumberFormatException on a non-numeric value.
		ret = Double.valueOf(doubleStr);
            }
        }
	return ret;
    }
    
    /**
     * Never null, because 0 also covers a failed parse.
     */
    public long getLong(String key) {
        long ret;
	if(!parsed) {
            ret = 0;
        } else {
	    String longstr = values.get(key);
	    if(longstr == null || longstr.isEmpty()) {
		ret = 0;
            } else {
		try {
                    ret = Long.valueOf(longstr);
		} catch(NumberFormatException e) {
		    ret = 0;
                }
            }
        }
	return ret;
    }
}
