/*
 * String event names, one per open API action such as init, login, logout, ssoLogin, call and
 * meeting creation or joining, plus jsLoaded for when the Cordova page has loaded; callers must
 * match these exact values.
 */
package com.huawei.cloudlink.openapi.api;

public class OpenApiConst {

    /**
     *
     * 加入会议 */
    public final static String OPEN_EVENT_JOIN_MEETING_BY_ID = "joinMeetingById";
    /** 创会 */
    public final static String OPEN_EVENT_CREATE_MEETING = "createMeeting";
    /** 创会带participants */
    public final static String OPEN_EVENT_CREATE_MEETING_WITH_PARTICIPANTS = "createMeetingWithParticipants";
    /** cordova加载完成 */
    public final static String OPEN_EVENT_LOADED = "jsLoaded";
    /** 初始化 */
    public final static String OPEN_EVENT_INIT = "init";
    /** 登录 */
    public final static String OPEN_EVENT_LOGIN = "login";
    /** 登出 */
    public final static String OPEN_EVENT_LOGOUT = "logout";
    /** 单点登录 */
    public final static String OPEN_EVENT_SSO_LOGIN = "ssoLogin";
    /** 呼叫 */
    public final static String OPEN_EVENT_CALL = "call";
}
