/*
 * Mutable holder for one user's session and media types, state, timestamp, identity strings, flag
 * and codec bytes and a binary payload. Every field has a plain getter and setter except the
 * payload. The payload's copy length comes from a separate setPayloadLength call, so that call
 * must come first. When Conference's log switch is on, setting the payload also logs that length.
 */
package com.huawei.meeting;

import android.util.Log;

public class ConfUserData {

    private int sessionType = 0;
    private int mediaType = 0;

	public int getMediaType() {
		return mediaType;
	}
	public void setMediaType(int mediaType) {
		this.mediaType = mediaType;
	}
	public int getSessionType() {
		return sessionType;
	}
	public void setSessionType(int sessionType) {
		this.sessionType = sessionType;
	}
	

	/**
	 * State.
	 */
	private int state = 0;

	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	
    private long timestamp = 0;
    

    public long getTimestamp() {
		return timestamp;
	}
    public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
    private int priority = 0;
    
    
    public int getPriority() {
		return priority;
	}

	private String name;
	private String nickname;
	private String uri;
	private String token;
	private String address;
	private String password;
	private String region;
	private String extra;
	private String descriptor;
	private byte flags;
	private byte codec;
	private byte[] payload;
	private int payloadLength;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getUri() {
		return uri;
	}
	public void setDescriptor(String descriptor) {
		this.descriptor = descriptor;
	}
	public String getDescriptor() {
		return descriptor;
	}
	public void setUri(String uri) {
		this.uri = uri;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	
	public String getRegion() {
		return region;
	}
	public void setRegion(String region) {
		this.region = region;
	}
	public String getExtra() {
		return extra;
	}
	public void setExtra(String extra) {
		this.extra = extra;
	}
	public byte getFlags() {
		return flags;
	}
	public void setFlags(byte flags) {
		this.flags = flags;
	}
	public byte getCodec() {
		return codec;
	}
	public void setCodec(byte codec) {
		this.codec = codec;
	}
	
	public byte[] getPayload() {
		return payload;
	}
	/**
	 * Copies exactly payloadLength bytes from the start of the argument, not payload.length.
	 * Example: after setPayloadLength(4), a 10-byte array stores its first 4 bytes. A length of 12
	 * with a 10-byte array allocates the new 12-byte array and then System.arraycopy throws
	 * IndexOutOfBoundsException. A negative length throws NegativeArraySizeException. A null
	 * argument leaves the earlier payload untouched.
	 */
	public void setPayload(byte[] payload) {
		if (payload != null) {
			if(Conference.IsOpenLogPrint)
			{
				 Log.i("Conf Logic"," UserInfo Len:"+payloadLength);
			
					 
		 }
		
		this.payload = new byte[payloadLength];

		System.arraycopy(payload, 0, this.payload, 0, payloadLength);
		}		
	}

	/**
	 * Must be called before setPayload; left at its default of 0, setPayload stores an empty
	 * array.
	 */
	public void setPayloadLength(int payloadLength) {
		this.payloadLength = payloadLength;
	}
	

}
