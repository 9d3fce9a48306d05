package com.huawei.cloudlink.openapi.api;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Set;

/**
 * 提供给js层使用的共通调度接口
 */

public interface ICloudLinkOpenApi {

    /**
     * cloudLink 初始化
     * 初始化 sdk ；
     *
     * @param application 全局的application
     * @param context     一般是 cordova中的activity
     * @param baseUrl     账号登录的baseUrl;
     * @param onComplete  初始化结果的异步回调函数
     * @param onNotify    通知主动断开，踢出用户的回调函数
     * @param config      sdk的自定义config 可为null
     */
    void clmInit(@NonNull Application application, @NonNull Context context, @NonNull String baseUrl, @NonNull CLMCompleteHandler onComplete, CLMNotifyHandler onNotify, @Nullable CLMConfig config);

    /**
     * 登录
     *
     * @param acount     account
     * @param password   密码
     * @param onComplete 结果回调
     */
    void clmLogin(@NonNull String acount, @NonNull String password, CLMCompleteHandler onComplete);

    /**
     * 登出
     *
     * @param onComplete 结果回调
     */
    void clmLogout(@NonNull CLMCompleteHandler onComplete);

    /**
     * 自动登录
     *
     * @param account    账号
     * @param ssoToken   信任码
     * @param onComplete 完成回调
     */
    void clmSSOLogin(@NonNull String account, @NonNull String ssoToken, CLMCompleteHandler onComplete);

    /**
     * 加入会议
     *
     * @param conferenceId 会议id
     * @param nickName     用户昵称
     * @param password     与会密码
     * @param onComplete   结果回调
     */
    void clmJoinMeetingById(@NonNull String conferenceId, String nickName, String password, CLMCompleteHandler onComplete);

    /**
     * 创建会议
     *
     * @param confName          会议称呼
     * @param addressBookOption 0：所有参会人员、1：指定与会人员
     * @param isSecret          是否保密
     * @param onComplete        完成回调
     */
    void clmCreateMeeting(@NonNull String confName, int addressBookOption, boolean isSecret, CLMCompleteHandler onComplete);

    /**
     * @param confName          meeting name
     * @param addressBookOption attend type
     * @param isSecrect         is secret meeting
     * @param participant       participant set
     * @param onComplete        call back
     */
    void clmCreateMeetingWithMembers(@NonNull String confName, int addressBookOption, boolean isSecrect, Set<CLMParticipant> participant, CLMCompleteHandler onComplete);

    /**
     * 呼叫指定号码
     *
     * @param callNumber        被叫号码
     * @param callServer        被叫服务器
     * @param displayLocalVideo 是否显示本地视频
     * @param onComplete        结果回调
     */
    void clmCall(String callNumber, String callServer, boolean displayLocalVideo, CLMCompleteHandler onComplete);
}
