/*
 * Describes one conference participant. parse fills the ID, device and OS types, presence,
 * capability, status, name, alternate URI and join flag from the XML, then keeps a private copy of
 * the byte array. The session flag is set only through setSessionFlag.
 */
package com.huawei.meeting;

/**
 * 参会的用户信息
 *
 */
public class UserInfo extends BaseMsg {

	/**
	 * 用户id
	 */
	private long userId = 0;
	/**
	 * 设备类型
	 */
	private int deviceType = 0;
	/**
	 * OS类型
	 */
	private int osType = 0;
	/**
	 * presence Flag
	 */
	private int presenceFlag = 0;
	/**
	 * 能力
	 */
	private long capability = 0;
	/**
	 * 与会状态
	 */
	private int status = 0;
	/**
	 * 用户名
	 */
	private String userName = "";
	/**
	 *用户端点
	 */
	private String userAltUri = "";
	/**
	 * data
	 */
	private byte[] data = null;
	/**
	 * join flag
	 */
	private int joinFlag = 0;
	private int sessionFlag = 0;

	/**
	 * setData
	 */
	public void setData(byte[] data) {
		// A null array keeps the previous data; otherwise the copy shields this object from later
		// changes to the caller's array.
		if (data != null) {
			this.data = new byte[data.length];
			System.arraycopy(data, 0, this.data, 0, data.length);
		}
	}

	/**
	 * set join flag
	 */
	public void setJoinFlag(int joinFlag) {
		this.joinFlag = joinFlag;
	}
	public void setSessionFlag(int sessionFlag) {
		this.sessionFlag = sessionFlag;
	}

	/**
	 * get user id
	 */
	public long getUserId() {
		return userId;
	}

	/**
	 * get user name
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * get user alt uri
	 */
	public String getUserAltUri() {
		return userAltUri;
	}

	@Override
	public void parse(String xml, byte[] data) {
		ConfParamParser parser = new ConfParamParser();
		// On parse failure the fields keep their previous values, which start as 0 and empty
		// strings.
		if (parser.parse(xml)) {
			userId = parser.getLong("userid");
			deviceType = parser.getInt("devicetype");
			osType = parser.getInt("ostype");
			presenceFlag = parser.getInt("user_presence_flag");
			capability = parser.getLong("user_capability");
			status = parser.getInt("user_status");
			userName = parser.getString("user_name");
			userAltUri = parser.getString("user_alt_uri");
			joinFlag = parser.getInt("user_join_flag");
		}
		// Runs outside the parse check, so the bytes are stored even when the XML fails to parse.
		setData(data);
	}
}
