/*
 * Exposes CloudLink SDK operations to a web page: init, login, creating or joining a meeting,
 * placing a call and logout. Each entry point stores its caller's context in a static field before
 * calling the SDK. The SDK's completion handler later reads that field and replies through
 * returnMsg as {status, result}. The fields are shared across every instance and call, so a reply
 * goes to the most recently stored context for that operation. init depends on
 * zyCloudECApplication having already set its static application.
 */
package com.velnelia.zycloudec;

import com.huawei.cloudlink.openapi.api.CLMCompleteHandler;
import com.huawei.cloudlink.openapi.api.CLMNotifyHandler;
import com.huawei.cloudlink.openapi.api.CLMParticipant;
import com.huawei.cloudlink.openapi.api.CLMResult;
import com.huawei.cloudlink.openapi.api.CloudLinkSDK;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.HashSet;

import org.json.JSONObject;

public class zyCloudEC extends UZModule {

    public zyCloudEC(UZWebView webView) {
        super(webView);
    }

    /**
     * Static and overwritten by each new call. If a second call starts before the first call's
     * handler runs, both replies go to the second caller.
     */
    public static UZModuleContext initModuleContext;
    public static UZModuleContext loginModuleContext;
    public static UZModuleContext createMeetingModuleContext;
    public static UZModuleContext callModuleContext;
    public static UZModuleContext logoutModuleContext;

    /**
     * Replies only when a context exists, so a null context sends nothing. Any exception while
     * building or sending the reply is printed and swallowed. The del flag is passed straight
     * through as success's last argument.
     */
    public static void returnMsg(UZModuleContext moduleContext, boolean status, Object result, boolean del) {
        if(moduleContext != null) {
            try {
                JSONObject ret = new JSONObject();
                ret.put("status", status);
                ret.put("result", result);
                moduleContext.success(ret, del);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void jsmethod_init(UZModuleContext moduleContext) {
        initModuleContext = moduleContext;
        // Uses zyCloudECApplication.app, which is only set after the application delegate's
        // onApplicationCreate has run.
        CloudLinkSDK.getOpenApi().clmInit(zyCloudECApplication.app, moduleContext.getContext(), "openSDK", new CLMCompleteHandler() {
                    @Override
                    public void onCompleted(CLMResult result) {
                        if (result.getCode() == 0) {
                            // Init replies pass false, unlike every other operation here, which
                            // lets the same context also carry the later kicked-out notice.
                            returnMsg(initModuleContext, true, "初始化完成", false);
                        } else {
                            returnMsg(initModuleContext, false, "初始化失败" + result.getMessage(), false);
                        }
                    }
                },
                new CLMNotifyHandler() {
                    @Override
                    public void clmUserWasKickedOut(CLMResult result) {
                        // The kicked-out notice reaches the page through the init context as a
                        // failure, {status:false}.
                        returnMsg(initModuleContext, false, "您的账号已经在其他设备登录", false);
                    }
                }, null);
    }


    public void jsmethod_login(UZModuleContext moduleContext){
        loginModuleContext = moduleContext;
        // Missing keys become empty strings, and serverPort becomes 0. The SDK's login takes only
        // the account and password; serverAddress and serverPort are read and not passed on.
        String account = moduleContext.optString("account", "");
        String password = moduleContext.optString("password", "");
        String serverAddress = moduleContext.optString("serverAddress", "");
        int serverPort = moduleContext.optInt("serverPort", 0);
        CloudLinkSDK.getOpenApi().clmLogin(account, password, new CLMCompleteHandler(){
            @Override
            public void onCompleted(CLMResult clmResult) {
                if(clmResult.getCode() == 0){
                    returnMsg(loginModuleContext, true, "登录成功", true);
                }else{
                    returnMsg(loginModuleContext, false, "登录失败" + clmResult.getMessage(), true);
                }
            }
        });
    }


    public void jsmethod_CreateMeeting(UZModuleContext moduleContext) {
        createMeetingModuleContext = moduleContext;
        String subject = moduleContext.optString("subject", "");
        // type defaults to 1, and both password flags default to false when absent.
        int type = moduleContext.optInt("type",1);
        Boolean needPassword = moduleContext.optBoolean("needPassword",false);
        Boolean needWithMember = moduleContext.optBoolean("needWithMember",false);
        // With needWithMember set, a single participant is built from number and name, missing
        // values becoming empty strings. It is passed as a one-element set to the member variant
        // of create.
        if(needWithMember){
            String number = moduleContext.optString("number", "");
            String name = moduleContext.optString("name", "");
            CLMParticipant member = new CLMParticipant(number,name);
            HashSet<CLMParticipant> members = new HashSet<>(1);
            members.add(member);
            CloudLinkSDK.getOpenApi().clmCreateMeetingWithMembers(subject,type,needPassword,members,completeHandler);
        } else{
            CloudLinkSDK.getOpenApi().clmCreateMeeting(subject,type,needPassword,completeHandler);
        }
    }


    public void jsmethod_JoinMeeting(UZModuleContext moduleContext) {
        // Join shares the create context, because the same completeHandler answers both and always
        // replies there.
        createMeetingModuleContext = moduleContext;
        String mId = moduleContext.optString("mId", "");
        String passCode = moduleContext.optString("passCode", "");
        String nickName = moduleContext.optString("nickName", "");
        CloudLinkSDK.getOpenApi().clmJoinMeetingById(mId,passCode,nickName,completeHandler);
    }


    /**
     * Create (plain or with members) and join end here. The reply is chosen by getCmd(), and a
     * result with any other cmd gets no reply. Either way the reply goes to createMeetingModuleContext.
     */
    private CLMCompleteHandler completeHandler = new CLMCompleteHandler(){
        @Override
        public void onCompleted(CLMResult result) {
            if(result.getCmd().equals("createMeeting") || result.getCmd().equals("createMeetingWithParticipants")){
                if(result.getCode() != 0){
                    returnMsg(createMeetingModuleContext, false, "创建会议失败"+ result.getMessage(), true);
                }else{
                    returnMsg(createMeetingModuleContext, true, "创建会议成功", true);
                }
            }else if(result.getCmd().equals("joinMeetingById")){
                if(result.getCode() != 0){
                    returnMsg(createMeetingModuleContext, false, "加入会议失败"+ result.getMessage(), true);
                }else{
                    returnMsg(createMeetingModuleContext, true, "加入会议成功", true);
                }
            }
        }
    };


    public void jsmethod_startCall(UZModuleContext moduleContext) {
        callModuleContext = moduleContext;
        String number = moduleContext.optString("number", "");
        String account = moduleContext.optString("account", "");
        // No default is given here, so a missing isVideo takes optBoolean's own default.
        boolean isVideo = moduleContext.optBoolean("isVideo");
        CloudLinkSDK.getOpenApi().clmCall(number,account,isVideo,new CLMCompleteHandler() {
            @Override
            public void onCompleted(CLMResult result) {
                if(result.getCode() == 0){
                    returnMsg(callModuleContext, true, "呼叫成功", true);
                }else{
                    returnMsg(callModuleContext, false, "呼叫失败" + result.getMessage(), true);
                }
            }
        });
    }


    public void jsmethod_logout(UZModuleContext moduleContext){
        logoutModuleContext = moduleContext;
        // Logout replies through its own static context, which is overwritten by each call just
        // like the others.
        CloudLinkSDK.getOpenApi().clmLogout(new CLMCompleteHandler() {
            @Override
            public void onCompleted(CLMResult result) {
                if(result.getCode() == 0){
                    returnMsg(logoutModuleContext, true, "登出成功", true);
                }else{
                    returnMsg(logoutModuleContext, false, "登出失败" + result.getMessage(), true);
                }
            }
        });
    }

}
