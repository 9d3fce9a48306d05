/*
 * Reads a phone participant's ids, type, status, mute, video and device values, URI, name and join
 * flag from XML. The URI is passed through stripSipPrefix before it is stored. Every field keeps
 * its previous value when parsing fails.
 */
package com.huawei.meeting;

public class PhoneMsg extends BaseMsg
{
    private long recordId = 0; 
    private long phoneUserId = 0;
    private long phoneUserType = 0; 
    private int phoneStatus = 0;
    private int audioMuteStatus = 0; 
    private long videoDevCapable = 0; 
    private long videoOpenStatus = 0; 
    private long pinNum = 0; 
    private long bindingNid = 0; 
    private long deviceId = 0;
    private String uri;
    private String phoneUserName;
    private int phoneJoinFlag = 0;

    /**
     * A successful parse later overwrites this value with "phone_join_flag", using 0 when that key
     * is absent.
     */
    public void setPhoneJoinFlag(int phoneJoinFlag)
    {
		this.phoneJoinFlag = phoneJoinFlag;
	}

	@Override
    public void parse(String content, byte[] payload)
    {
        ConfParamParser param = new ConfParamParser();
        if (param.parse(content))
        {
            recordId = param.getLong("record_id");
            phoneUserId = param.getLong("phone_userid");
            phoneUserType = param.getLong("phone_user_type");
            phoneStatus = param.getInt("phone_status");
            audioMuteStatus = param.getInt("audio_mute_status");
            videoDevCapable = param.getLong("video_dev_capable");
            videoOpenStatus = param.getLong("video_open_status");
            pinNum = param.getLong("pin_num");
            bindingNid = param.getLong("binding_nid");
            deviceId = param.getLong("deviceid");
            uri = param.getString("uri");
            uri = stripSipPrefix(uri);
            phoneUserName = param.getString("phone_username");
            phoneJoinFlag = param.getInt("phone_join_flag");
        }
    }
    //SIP URI解析去掉前缀: sip:, 和后缀 : @xxx.xxx.xxx
    private String stripSipPrefix(String in){
    	String ret = in;
    	
    	if(null == in || "".equals(in)){
    		return ret;
    	}
    	
    	// Both conditions are needed: "sip:1001@domain" becomes "1001", while "sip:1001" and
    	// "1001@domain" stay unchanged, and "sip:@domain" becomes an empty string.
    	if(in.startsWith("sip:")){
    		if(in.contains("@")){
    			int end = in.indexOf('@');
    			ret = in.substring(4, end);
    		}
    	}
    	
    	return ret;
    }
}
