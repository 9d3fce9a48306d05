/*
 * Wraps one conference session handle and carries messages both ways through the shared Conference
 * object. Outgoing requests are built as XML text, sometimes with a byte payload, and passed with
 * a numeric message code and the current handle, mostly through confHandleMsg. Incoming callbacks
 * arrive in onData, where createResponse turns them into a typed message object that goes to the
 * registered ResultListener. confNew must run first: it creates the handle and registers this
 * object as its callback, and confRelease later frees the handle, unregisters the callback and
 * drops the listener. Every request method reads the confHandle field, and the two current-page
 * setters also record the shared doc and page ids that the id getters report.
 */
package com.huawei.meeting;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements DataListener so that Conference can deliver events for this handle through onData
 * once confNew has registered the instance with addCallback.
 */
public class ConfInstance implements DataListener {
    /**
     * Obtained once per instance; every outgoing request, the callback registration and the
     * release go through this object.
     */
    private Conference conference = Conference.getInstance();
    /**
     * Zero means no session: it is 0 before confNew, confNew treats a 0 result as failure, and
     * confRelease sets it back to 0. Request methods send whatever value it holds at call time,
     * including 0.
     */
    private int confHandle = 0;
    /**
     * Stays null until setEventListener is called, and confRelease sets it back to null; while it
     * is null, onData still builds the message but delivers it nowhere.
     */
    private ResultListener listener = null;

    /**
     * Every use is guarded by a null check, so a null instance only turns logging off.
     */
    private ConfLog logger = ConfLog.getInstance();

    /**
     * Reported by getDocIdByType and getPageIdByType when the type is 1.
     */
    private long localDocId = 0L;
    private long localPageId = 0L;

    /**
     * Changed only when setCurrentPage or setCurrentPageFlag gets a return code of 0, and reported
     * by the id getters when the type is 512.
     */
    private long sharedDocId = 0L;
    private long sharedPageId = 0L;

    public ByteBuffer buffer = null;

    /**
     * 获取句柄
     * @return 返回句柄
     */
    public int getConfHandle() {
        // Logs the handle on every read. Reading it has no side effect on the session.
        if (logger != null) {
            logger.info("ConfInstance", "getConfHandle, confhandle = " + confHandle);
        }
        return confHandle;
    }

    /**
     * 设置句柄
     */
    public void setConfHandle(int handle) {
        if (logger != null) {
            logger.info("ConfInstance", "setconfhandle, confhandle = " + handle);
        }
        confHandle = handle;
    }

    /**
     * Runs for each event Conference delivers for this handle. The event object is always built,
     * while the message may be null for types that createResponse does not map.
     */
    @Override
    public void onData(int type, int msgid, long timestamp, String info, byte[] payload) {

        final ConfEvent event = new ConfEvent(type, msgid, timestamp);
        final BaseMsg msg = createResponse(type, msgid, timestamp, info,
                payload);

        // The listener is called even when msg is null, so listeners must accept a null message
        // for the unmapped and explicitly null types below.
        if (listener != null) {
            listener.onResult(event, msg);
        }

    }

    /**
     * Returns a freshly built message object for the event type, or null. info and payload are
     * handed to the object's own parse method, and the other callback arguments are copied only
     * where a case sets them.
     */
    private BaseMsg createResponse(int type, int msgid, long timestamp,
                                   String info, byte[] payload) {

        BaseMsg msg = null;

        // A few cases copy msgid, timestamp or payload into fields before parse runs, because
        // parse receives only info and payload; all other cases rely on parse alone.
        switch (type) {
            case 1008:
                msg = new ConfParamMsg();
                break;
            case 1010:
                msg = new Event1010Msg();
                break;
            case 1025:
                msg = new ConfParamMsg();
                break;
            case 1031:
                msg = new TypeMsg();
                break;
            case 1032:
                msg = new ServerTimeInfo();
                break;
            case 1033:
                msg = new ConfTerminateNotify();
                break;
            case 1034:
                msg = new Event1034Msg();
                break;
            case 1109:
            case 1110:
            case 1111:
                UserInfo userInfo = new UserInfo();
                userInfo.setJoinFlag(msgid);
                // intValue keeps only the low 32 bits of the long. For example, a timestamp of
                // 4294967298, which is 2^32 + 2, gives a session flag of 2.
                userInfo.setSessionFlag(Long.valueOf(timestamp).intValue());
                userInfo.setData(payload);
                msg = userInfo;
                break;
            case 1112:
                TypeMsg typeMsg = new TypeMsg();
                msg = typeMsg;
                break;
            case 1201:
            case 1202:
            case 1208:
            case 1209:
            case 1210:
            case 1211:
            case 1212:
            case 1213:
            case 1214:
            case 1215:
            case 1230:
                // Eleven codes share this class, and msgid is stored as the join flag so listeners
                // can tell the cases apart after parsing.
                PhoneMsg phoneMsg = new PhoneMsg();
                phoneMsg.setPhoneJoinFlag(msgid);
                msg = phoneMsg;
                break;
            case 1218:
                BitRateMsg bitRateMsg = new BitRateMsg();
                msg = bitRateMsg;
                break;
            case 1220:
                PayloadMsg payloadMsg = new PayloadMsg();
                // The int msgid argument is stored as the timestamp here, not the long timestamp
                // argument.
                payloadMsg.setTimeStamp(msgid);
                msg = payloadMsg;
                break;
            case 1222:
            case 1223:
                ResultMsg resultMsg = new ResultMsg();
                msg = resultMsg;
                break;
            case 1233:
                StatusMsg statusMsg = new StatusMsg();
                msg = statusMsg;
                break;
            case 2001:
            case 2002:
            case 2008:
            case 2010:
            case 2011:
            case 2015:
            case 2016:
            case 2021:
            case 2025:
                // Nine codes map to this class with no fields preset; everything comes from parse.
                WbZoomNotify wbZoomNotify = new WbZoomNotify();
                msg = wbZoomNotify;
                break;
            case 2003:
                DeviceInfo deviceInfo2 = new DeviceInfo();
                // Active is true only when msgid is exactly 1. The mode comes from the low 32 bits
                // of timestamp.
                deviceInfo2.setActive(msgid == 1);
                deviceInfo2.setMode(Long.valueOf(timestamp).intValue());
                msg = deviceInfo2;
                break;
            case 2014:
                DeviceInfo deviceInfo = new DeviceInfo();
                // For 2014 the mode comes from msgid and the active flag is not set, whereas for
                // 2003 the mode comes from the low 32 bits of timestamp.
                deviceInfo.setMode(msgid);
                msg = deviceInfo;
                break;
            // This and the other explicit null cases behave like an unknown type: parse is skipped
            // and the listener receives the event with a null message.
            case 2026:
                msg = null;
                break;
            case 2029:
                msg = new Event2029Msg();
                break;
            case 2112:
                ItemListMsg itemListMsg = new ItemListMsg();
                msg = itemListMsg;
                break;
            case 2121:
                msg = new ActionMsg();
                break;
            case 2122:
                msg = new UserRefMsg();
                break;
            case 2123:
                RawPayload rawPayload = new RawPayload();
                msg = rawPayload;
                break;
            case 2126:
                msg = new MsgInfo();
                break;
            case 2153:
                msg = new Event2153Msg();
                break;
            case 2160:
                msg = new Event2160Msg();
                break;
            case 2201:
            case 2202:
            case 2801:
            case 2802:
                AsParamNotify asParamNotify = new AsParamNotify();
                asParamNotify.setMsgId(msgid);
                // The full 64-bit timestamp is kept here, unlike the UserInfo and DeviceInfo cases
                // that narrow it to an int.
                asParamNotify.setTimestamp(timestamp);
                msg = asParamNotify;
                break;
            case 2302:
                FileMsg fileMsg = new FileMsg();
                msg = fileMsg;
                break;
            case 2400:
            case 2401:
            case 2402:
                GroupMsg gnsgroupMsg = new GroupMsg();
                msg = gnsgroupMsg;
                break;
            case 2405:
            case 2406:
            case 2407:
                SessionMsg sessionMsg = new SessionMsg();
                sessionMsg.setSessionId(msgid);
                msg = sessionMsg;
                break;
            case 2408:
                ChatMsg chatMsg = new ChatMsg();
                chatMsg.setData(payload);
                msg = chatMsg;
                break;
            case 2606:
            case 2607:
            case 2619:
                EmptyMsg emptyMsg = new EmptyMsg();
                // The long timestamp is stored as the session id, and the payload is set directly
                // here before parse receives it again.
                emptyMsg.setSessionId(timestamp);
                emptyMsg.setPayload(payload);
                msg = emptyMsg;
                break;
            case 2612:
                PollInfo pollInfo = new PollInfo();
                msg = pollInfo;
                break;
            case 2613:
                msg = null;
                break;
            case 2618:
                QuestionInfo questionInfo = new QuestionInfo();
                msg = questionInfo;
                break;
            case 2620:
                QuestionIdInfo questionIdInfo = new QuestionIdInfo();
                msg = questionIdInfo;
                break;
            case 2621:
                AnswerMsg answerMsg = new AnswerMsg();
                msg = answerMsg;
                break;
            case 2622:
                msg = null;
                break;
            case 2623:
                msg = null;
                break;
            case 2706:
                msg = null;
                break;
            case 2707:
                msg = null;
                break;
            case 2709:
                msg = null;
                break;
            case 2711:
                msg = null;
                break;
            case 2904:
                msg = null;
                break;
            case 2905:
                msg = null;
                break;
            case 3000:
                // Built with no preset fields, unlike the 3001 case below, which also stores the
                // payload directly.
                FileNotify fileNotify = new FileNotify();
                msg = fileNotify;
                break;
            case 3001:
                TrackInfo trackInfo = new TrackInfo();
                trackInfo.setData(payload);
                msg = trackInfo;
                break;
            // Any type not listed leaves msg null, which skips parse.
            default:
                break;
        }

        // Preset fields are written before parse, so parse runs on an object that already carries
        // msgid, timestamp or payload where a case set them.
        if (msg != null) {
            msg.parse(info, payload);
        }
        return msg;
    }

    /**
     * Replaces any earlier listener, and passing null stops delivery. onData reads the field on
     * each event, so a change takes effect for the next event.
     */
    public void setEventListener(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * Type 1 gives the local id, 512 gives the shared id, and any other type gives 0, which cannot
     * be told apart from an id that was never set.
     */
    public long getDocIdByType(int type) {
        if (type == 1) {
            return localDocId;
        }

        if (type == 512) {
            return sharedDocId;
        }
        return 0;
    }

    /**
     * Uses the same type mapping as getDocIdByType, over the page ids.
     */
    public long getPageIdByType(int type) {
        if (type == 1) {
            return localPageId;
        }
        if (type == 512) {
            return sharedPageId;
        }
        return 0;
    }

    /**
     * Wraps the server list in a SetServerIpList message and returns the code from confHandleMsg
     * unchanged.
     */
    public int setServerIpList(String serverList) {
        StringBuilder info = new StringBuilder(120);
        info.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        info.append("<MSG type=\"SetServerIpList\">");
        info.append("<version>0</version>");
        // serverList is inserted as given, without escaping, so it must already be valid XML text
        // content.
        info.append("<LstSvr>").append(serverList).append("</LstSvr>");
        info.append("</MSG>");

        int ret = conference.confHandleMsg(confHandle,
                120, info.toString(), null);
        return ret;
    }

    /**
     * A null argument returns false without touching the handle. Otherwise the handle is replaced
     * with the result of confMultiNew, and true means that result was nonzero.
     */
    public boolean confNew(ConfUserData confuserdate) {
        boolean ret = false;
        // All values are appended through string concatenation, so a null getter result appears as
        // the text null inside its tag.
        if (confuserdate != null) {
            StringBuilder statebuild = new StringBuilder(120);
            // Getter values are concatenated unchanged, except that the user name is XML-escaped.
            // Tag names do not follow getter names, and each tag takes the value of the getter on
            // its own line. userCapability, severTimer, OSType and deviceType are fixed.
            statebuild
                    .append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>")
                    .append("<MSG type = \"Conf_New\">")
                    .append("<version>0</version>")
                    .append("<confID>" + confuserdate.getSessionType() + "</confID>")
                    .append("<callID>" + confuserdate.getState() + "</callID>")
                    .append("<userID>" + confuserdate.getTimestamp() + "</userID>")
                    .append("<userType>" + confuserdate.getPriority() + "</userType>") // 接入方式
                    .append("<userCapability>0</userCapability>")
                    .append("<severTimer>0</severTimer>").append("<OSType>5</OSType>")
                    .append("<deviceType>4</deviceType>")
                    .append("<hostKey>" + confuserdate.getToken() + "</hostKey>")
                    .append("<siteUrl>" + confuserdate.getNickname() + "</siteUrl>")
                    .append("<siteID>" + confuserdate.getName() + "</siteID>")
                    .append("<userName>" + Conference.escapeXml(confuserdate.getRegion()) + "</userName>")// 昵称
                    .append("<confTitle>" + confuserdate.getPassword() + "</confTitle>")
                    .append("<serverIP>" + confuserdate.getUri() + "</serverIP>")// 服务器地址
                    .append("<serverinterIP>" + confuserdate.getDescriptor()
                            + "</serverinterIP>").append("<encrytionKey>" + confuserdate.getAddress()
                            + "</encrytionKey>").append("<userLogUri>" + confuserdate.getExtra()
                            + "</userLogUri>").append("<M>" + (int) confuserdate.getFlags() + "</M>")
                    .append("<T>" + (int) confuserdate.getCodec() + "</T>")
                    .append("<option>" + confuserdate.getMediaType() + "</option>")
                    .append("</MSG>");

            // The media type goes both into the option tag and as a separate argument, and the
            // user data payload goes as the binary part.
            confHandle = conference.confMultiNew(null, statebuild.toString(),
                    confuserdate.getMediaType(), confuserdate.getPayload());
            if (logger != null) {
                logger.info("ConfInstance", "confNew  confHandle :" + confHandle);
            }
            // The callback is registered before the zero check, so it is added even when
            // confMultiNew returned 0.
            conference.addCallback(confHandle, this);
            if (confHandle != 0) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * 销毁会议实例，同时，销毁当前会议的绑定的回调
     */
    public void confRelease() {
        // The handle is copied before the field is cleared, so release and removeCallback both use
        // the old value while any later request from this instance sends 0. The release return
        // code is only logged.
        int confHandler1 = confHandle;
        confHandle = 0;
        int ret = conference.confRelease(confHandler1);
        conference.removeCallback(confHandler1);
        if (logger != null) {
            logger.info("ConfInstance", "confRelease  confHandler1 :" + confHandler1
                    + "ret :" + ret);
        }
        // Clearing the listener means events still arriving for the old handle are built but no
        // longer delivered.
        listener = null;
    }

    /**
     * Sends only the message code with empty info and no payload; confLeave has the same form with
     * a different code.
     */
    public int confJoin() {
        if (logger != null) {
            logger.info("ConfInstance", "confJoin  confHandle :" + confHandle);
        }
        return conference.confHandleMsg(confHandle, 100,
                "", null);
    }

    /**
     * 离开会议
     */
    public int confLeave() {
        if (logger != null) {
            logger.info("ConfInstance", "confLeave  confHandle :" + confHandle);
        }
        return conference.confHandleMsg(confHandle, 101, "", null);
    }

    /**
     * name is inserted without escaping, and payload goes as the binary part of the same call.
     */
    public int sendData(String name, byte[] payload) {
        String info = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><MSG type = \"ConfSendData\"><version>1</version><pszMsgName>"
                + name + "</pszMsgName> </MSG>";
        return conference.confHandleMsg(confHandle,
                111, info, payload);
    }
    /**
     * Writes the slots in the order conf_num, conf_id, the optional server_url, host_pwd,
     * sess_flag and attendee_num, and returns the code from confHandleMsg.
     */
    public int setPhoneConfig(ConfSlots confSlots) {
        StringBuilder info = new StringBuilder(120);
        info.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        info.append("<MSG type = \"SetPhoneConfigMsg\">");
        info.append("<version>1</version>");
        info.append("<conf_num>").append(confSlots.getSlot1()).append("</conf_num>");
        info.append("<conf_id>").append(confSlots.getSlot2()).append("</conf_id>");
        String serverUrl = confSlots.getSlot6();
        // server_url is left out entirely when slot 6 is null or empty, and the other five tags
        // are always written.
        if (serverUrl != null && !"".equals(serverUrl)) {
            info.append("<server_url>").append(serverUrl).append("</server_url>");
        }
        info.append("<host_pwd>").append(confSlots.getSlot3()).append("</host_pwd>");
        info.append("<sess_flag>").append(confSlots.getSlot4()).append("</sess_flag>");
        info.append("<attendee_num>").append(confSlots.getSlot5()).append("</attendee_num>");
        info.append("</MSG>");
        return conference.confHandleMsg(confHandle, 110,
                info.toString(), null);
    }
    /**
     * 加载组件
     *
     * @param componentType 组件类型
     */
    public int loadComponent(int componentType) {
        // componentType is sent in the intparam tag, and the result code is returned unchanged.
        String info = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><MSG type = \"Conf_LoadComponent\"><version>1</version><intparam>"
                + componentType + "</intparam></MSG>";
        return conference.confHandleMsg(confHandle, 109,
                info,
                null);
    }

    /**
     * 会议心跳消息
     */
    public void confHeartBeat() {
        // Goes through the dedicated heartbeat call on Conference rather than confHandleMsg, so no
        // XML is built, and it returns nothing.
        conference.confHeartBeat(confHandle);
    }

    /**
     * 操作权限
     */
    public int operateToken(int dstId, int operType, int tokenType) {
        // dstId is written into the srcid tag; operType and tokenType go into tags of their own
        // names.
        String info = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><MSG type = \"Conf_OperateToken\"><version>1</version><srcid>"
                + dstId + "</srcid><operType>" + operType
                + "</operType><tokenType>" + tokenType
                + "</tokenType></MSG>";
        return conference.confHandleMsg(confHandle,
                136, info, null);
    }

    /**
     * Sends only the message code, with empty info and no payload.
     */
    public int sendControl211() {
        return conference.confHandleMsg(confHandle,
                211, "", null);
    }

    /**
     * Passes null as info where most code-only requests pass an empty string.
     */
    public int sendNotify500() {
        return conference.confHandleMsg(confHandle,
                500, null, null);
    }

    /**
     * 删除文档
     *
     * @param docId 要删除的文档id
     */
    public int delDoc(long docId) {
        // The document id is written in decimal inside the docid tag.
        String info = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><MSG type = \"Wb_DelDoc\"><version>1</version><docid>"
                + docId + "</docid></MSG>";
        return conference.confHandleMsg(confHandle, 503, info,
                null);
    }

    /**
     * 获取页内容
     *
     * @param docId  操作的文档id
     * @param pageId 操作的页id
     */
    public int getPageInfo(long docId, long pageId) {
        // Sends the doc and page ids as decimal text and returns the code from confHandleMsg.
        String info = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><MSG type = \"Wb_GetPageInfo\"><version>1</version><docid>"
                + docId + "</docid><pageid>" + pageId + "</pageid></MSG>";
        return conference.confHandleMsg(confHandle,
                513, info, null);
    }

    /**
     * 创建新页，宽高按 1440 / dpi 换算后发送
     *
     * @param docId  文档id
     * @param width  页的宽度
     * @param height 页的高度
     */
    public int newPage(long docId, int width, int height) {
        // Width and height are multiplied by 1440 in int arithmetic first, then divided by the
        // device dpi, and the result is cast to int. For example, a width of 720 with an x dpi of
        // 320 gives 720 * 1440 / 320 = 3240.
        String info = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><MSG type = \"Wb_NewPage\"><version>1</version><docid>"
                + docId
                + "</docid><width>"
                + (int) (width * 1440 / conference.getDevXdpi())
                + "</width><height>"
                + (int) (height * 1440 / conference.getDevYdpi())
                + "</height></MSG>";
        return conference.confHandleMsg(confHandle, 501,
                info,
                null);
    }

    /**
     * 设置当前页，设置哪页为当前页
     *
     * @param docId  设置的文档ID
     * @param pageId 当前页ID
     */
    public int setCurrentPage(long docId, int pageId) {
        // The int page id is widened to long when it is stored in sharedPageId after a successful
        // call.
        String info = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><MSG type = \"Wb_SetCurrentPage\"><version>1</version><docid>"
                + docId + "</docid><pageid>" + pageId + "</pageid></MSG>";
        int ret = conference.confHandleMsg(confHandle,
                505, info, null);

        // The shared ids are updated only for a 0 return code; any other code leaves the previous
        // ids in place.
        if (ret == 0) {
            sharedDocId = docId;
            sharedPageId = pageId;
        }
        return ret;
    }

    public int setPageBgcolor(long docId, long pageId, int color, int hasGrid) {
        // The diagnostic log is written only while Conference.IsOpenLogPrint is set.
        if (Conference.IsOpenLogPrint) {
            Log.i("ConfInstance","wbSetPageBgcolor...."
                    + "long nDocID = " + docId + ", pageId = " + pageId
                    + ", color = " + color
                    + ", confHandle = " + confHandle);
        }
        // hasGrid is written into the sync tag, and color is sent as its signed int decimal value.
        String info = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><MSG type = \"Wb_SetPageBgcolor\"><version>1</version><docid>"
                + docId
                + "</docid><pageid>"
                + pageId
                + "</pageid><color>" + color + "</color><sync>" + hasGrid + "</sync></MSG>";
        return conference.confHandleMsg(confHandle,
                514, info, null);
    }


    /**
     * 设置当前页，设置哪页为当前页
     *
     * @param docId  设置的文档ID
     * @param pageId 当前页ID
     */
    public int setCurrentPageFlag(long docId, int pageId,int iFlag) {
        // Uses the same message code and the same bookkeeping on success as setCurrentPage, adding
        // iFlag as a boolparam tag.
        String info = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><MSG type = \"Wb_SetCurrentPage\"><version>1</version><docid>"
                + docId + "</docid><pageid>" + pageId + "</pageid><boolparam>" + iFlag + "</boolparam></MSG>";
        int ret = conference.confHandleMsg(confHandle,
                505, info, null);

        if (ret == 0) {
            sharedDocId = docId;
            sharedPageId = pageId;
        }
        return ret;
    }

    /**
     * asAttach 绑定共享屏幕
     */
    public int asAttach(long handleOfWindow, long handleOfProcess) {
        // Both handles are written as decimal text in lParam1 and lParam2, and the result code is
        // returned unchanged.
        String info = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><MSG type = \"asAttach\"><version>1</version><lParam1>"
                + handleOfWindow
                + "</lParam1> <lParam2>"
                + handleOfProcess
                + "</lParam2> </MSG>";
        return conference.confHandleMsg(confHandle, 606,
                info, null);
    }

    /**
     * asDetach 解绑共享屏幕
     */
    public int asDetach(long handleOfWindow) {
        // Only the window handle is sent, in lParam1.
        String info = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><MSG type = \"asDetach\"><version>1</version><lParam1>"
                + handleOfWindow + "</lParam1> </MSG>";
        return conference.confHandleMsg(confHandle,
                607, info, null);
    }

    /**
     * 发送三个浮点参数
     */
    public int sendFloatParams(double shareMode, double shareRect,
                               double lfPara3) {
        // Each double is formatted by Java's default conversion, so 1.0 becomes 1.0 and 0.00001
        // becomes 1.0E-5 in the XML text.
        String info = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><MSG type = \"asDetach\"><version>1</version><lfParam1>"
                + shareMode
                + "</lfParam1> <lfParam2>"
                + shareRect
                + "</lfParam2> <lfParam3>"
                + lfPara3
                + "</lfParam3> </MSG>";
        int ret = conference.confHandleMsg(confHandle,
                611, info, null);
        return ret;
    }

    /**
     * This request and the two below send only their message code with empty info.
     */
    public int asRequest604() {
        return conference.confHandleMsg(confHandle,
                604, "", null);
    }

    public int asRequest608() {
        return conference.confHandleMsg(confHandle,
                608, "", null);
    }

    public int asRequest609() {
        return conference.confHandleMsg(confHandle,
                609, "", null);
    }

    /**
     * 要求开始共享屏幕标注
     */
    public int asBeginAnnot() {
        // This log line is written on every call, unlike the logs gated by IsOpenLogPrint.
        Log.i("ConfAnnoHandler...asBeginAnnot","asBeginAnnot ");
        return conference.confHandleMsg(confHandle,
                684, "", null);
    }

    /**
     * Sends only the message code with empty info.
     */
    public int asRequest685() {
        return conference.confHandleMsg(confHandle,
                685, "", null);
    }

    /**
     * Shares message code 603 with asSetEncodeParam, which sends encoder fields in place of
     * ulParam1.
     */
    public int asSetParam(long ulPorpType, long ulParam1) {
        String info = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><MSG type = \"As_SetParam\"><version>1</version><ulPorpType>"
                + ulPorpType + "</ulPorpType><ulParam1>" + ulParam1
                + "</ulParam1> </MSG>";
        return conference.confHandleMsg(confHandle, 603,
                info, null);
    }

    /**
     * Only the property type is sent, and the result is the code from confHandleMsg.
     */
    public int asGetParam(long ulPorpType) {
        String info = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><MSG type = \"As_GetParam\"><version>1</version><ulPorpType>"
                + ulPorpType + "</ulPorpType></MSG>";
        return conference.confHandleMsg(confHandle,
                602, info, null);
    }

    /**
     * Sends the property type with three encoder values under the same As_SetParam type and code
     * as asSetParam.
     */
    public int asSetEncodeParam(long ulPorpType, int ulEncodeVerType,
                                int ulMaxBitRate, int ulMaxDecodeBitRate) {
        String info = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><MSG type = \"As_SetParam\"><version>1</version><ulPorpType>"
                + ulPorpType + "</ulPorpType><ulEncodeVerType>"
                + ulEncodeVerType + "</ulEncodeVerType> <ulMaxBitRate>"
                + ulMaxBitRate + "</ulMaxBitRate> <ulMaxDecodeBitRate>"
                + ulMaxDecodeBitRate + "</ulMaxDecodeBitRate> </MSG>";

        return conference.confHandleMsg(confHandle,
                603, info, null);
    }

    /**
     * The three longs are written in decimal into the msgid, wparam and lparam tags.
     */
    public int asInputMsg(long dwMsgId, long wParam, long lParam) {
        String info = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><MSG type = \"As_InputMsg\"><version>1</version><msgid>"
                + dwMsgId + "</msgid><wparam>" + wParam + "</wparam> <lparam>"
                + lParam + "</lparam> </MSG>";

        return conference.confHandleMsg(confHandle, 610,
                info, null);
    }

    /**
     * The return code is discarded because the method is void.
     */
    public void createView(int width, int height, int bitCount) {
        String info = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><MSG type = \"As_ViewCreate\"><version>1</version><view_width>"
                + width
                + "</view_width><view_height>"
                + height
                + "</view_height><view_bitcount>"
                + bitCount
                + "</view_bitcount></MSG>";
        conference.confHandleMsg(confHandle, 620, info, null);
    }

    /**
     * Same message and code as createView, with the bStart value added in a view_bstart tag.
     */
    public void createViewWithStart(int width, int height, int bitCount, int bStart) {
        String info = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><MSG type = \"As_ViewCreate\"><version>1</version><view_width>"
                + width
                + "</view_width><view_height>"
                + height
                + "</view_height><view_bitcount>"
                + bitCount
                + "</view_bitcount><view_bstart>"
                + bStart
                + "</view_bstart></MSG>";
        conference.confHandleMsg(confHandle, 620, info, null);
    }

    /**
     * Passes null info and no payload, and the return code is discarded.
     */
    public void asClearView() {
        conference.confHandleMsg(confHandle, 621, null, null);
    }

    public void updateViewData(int[] pixelArray, int width, int height, int bitCount, int len, int offset) {

        // 像素数组按 int 逐个写入字节数组，长度为 pixelArray.length * 4
        ByteBuffer _ByteBuffer = ByteBuffer.allocate(pixelArray.length*4);
        // The ByteBuffer defaults to big-endian, and the int view writes through to its backing
        // array, so a pixel 0xFF112233 becomes the bytes FF 11 22 33 in order. A null pixelArray
        // throws before anything is sent.
        IntBuffer _IntBuffer = _ByteBuffer.asIntBuffer();
        _IntBuffer.put(pixelArray);
        byte[] byte_array_high = _ByteBuffer.array();

        // len and offset are sent exactly as passed; nothing here checks them against the size of
        // the pixel bytes.
        String info = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><MSG type = \"As_ViewUpdateData\"><version>1</version><view_width>"
                + width
                + "</view_width><view_height>"
                + height
                + "</view_height> <view_bitcount>"
                + bitCount
                + "</view_bitcount> <len>"
                + len
                + "</len> <offset>"
                + offset
                + "</offset> </MSG>";
        // The whole converted array goes as the payload, whatever len and offset say.
        conference.confHandleMsg(confHandle, 623, info,
                byte_array_high);

    }

    /**
     * The diagnostic log is gated by IsOpenLogPrint, and the return code is discarded.
     */
    public void asSetBgColor(int nColor) {
        if (Conference.IsOpenLogPrint) {
            Log.i("ConfInstance","asSetPageBgcolor...."
                    + " color = " + nColor);
        }
        String info = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><MSG type = \"AS_SetBgColor\"><version>1</version><color>"
                + nColor + "</color></MSG>";
        conference.confHandleMsg(confHandle, 698, info, null);
    }

    /**
     * The float coordinates are cast to int, which truncates toward zero, so 12.9 becomes 12 and
     * -3.7 becomes -3. nType goes into ciid, nSubType into type and nPenType into subType.
     */
    public int annotCreateStart(int nType, long nDocID, long lPageID,
                                int nSubType, int nPenType, float x, float y) {
        String info = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><MSG type = \"Annot_CreateStart\"><ciid>"
                + nType
                + "</ciid><docId>"
                + nDocID
                + "</docId><pageId>"
                + lPageID
                + "</pageId><type>"
                + nSubType
                + "</type><subType>"
                + nPenType
                + "</subType><point_x>"
                + (int) x
                + "</point_x><point_y>" + (int) y + "</point_y></MSG>";
        return conference.confHandleMsg(confHandle,
                803, info, null);
    }

    /**
     * The five ints are written, in parameter order, into the ciid, penType, new_style, new_color
     * and new_width tags.
     */
    public int annotDelete(int nEvent, int bAll, int bUser, int bMarker,
                           int bCurPage) {
        String info = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><MSG type = \"Annot_Delete\"><ciid>"
                + nEvent
                + "</ciid><penType>"
                + bAll
                + "</penType><new_style>"
                + bUser
                + "</new_style><new_color>"
                + bMarker
                + "</new_color><new_width>"
                + bCurPage
                + "</new_width></MSG>";
        return conference.confHandleMsg(confHandle, 819,
                info, null);
    }

    /**
     * Coordinates are truncated to int the same way as in annotCreateStart.
     */
    public int annotCreateDrawingUpdate(int nEvent, float x, float y) {
        String info = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><MSG type = \"Annot_CreateDrawingUpdate\"><ciid>"
                + nEvent
                + "</ciid><point_x>"
                + (int) x
                + "</point_x><point_y>" + (int) y + "</point_y></MSG>";
        return conference.confHandleMsg(confHandle,
                805, info, null);
    }

    /**
     * The parameters come as left, right, top, bottom, but the XML lists them as left, top, right,
     * bottom, each under its own tag. localIndex is left out when nSource is negative. A null
     * pWebPicID is written as the text null.
     */
    public int annotCreateCustomerUpdate(int nEvent, int nSource, int nKind,
                                         int left, int right, int top, int bottom, String pWebPicID) {
        String info = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><MSG type = \"Annot_CreateCustomerUpdate\"><ciid>"
                + nEvent
                + "</ciid>"
                + (nSource >= 0 ? "<localIndex>" + nSource + "</localIndex>" : "")
                + "<pic_format>"
                + nKind
                + "</pic_format><disprect_left>"
                + left
                + "</disprect_left><disprect_top>"
                + top
                + "</disprect_top><disprect_right>"
                + right
                + "</disprect_right><disprect_bottom>"
                + bottom
                + "</disprect_bottom><pic_filename>" + pWebPicID + "</pic_filename></MSG>";
        return conference.confHandleMsg(confHandle,
                804, info, null);
    }

    /**
     * true is sent as 1 and false as 0 in the bCancel tag.
     */
    public int annotCreateDone(int nEvent, boolean bDoneOrCancel) {
        String info = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><MSG type = \"Annot_CreateDone\"><ciid>"
                + nEvent
                + "</ciid><bCancel>"
                + (bDoneOrCancel ? 1 : 0)
                + "</bCancel></MSG>";
        return conference.confHandleMsg(confHandle,
                806, info, null);
    }

    /**
     * Unlike annotCreateCustomerUpdate, localIndex is written here for any nSource, negative
     * values included.
     */
    public int annotLaserCreate(int nEvent, int width, int height, int nSource) {
        String info = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><MSG type = \"Annot_LaserCreate\"><ciid>"
                + nEvent
                + "</ciid><size_x>"
                + width
                + "</size_x><size_y>"
                + height + "</size_y><localIndex>" + nSource + "</localIndex></MSG>";
        return conference.confHandleMsg(confHandle,
                807, info, null);
    }

    /**
     * Integer coordinates are sent unchanged, with no float truncation.
     */
    public int annotLaserMoveTo(int nEvent, int x, int y) {
        String info = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><MSG type = \"Annot_LaserMoveto\"><ciid>"
                + nEvent
                + "</ciid><point_x>"
                + x
                + "</point_x><point_y>"
                + y
                + "</point_y></MSG>";
        return conference.confHandleMsg(confHandle,
                808, info, null);
    }

    /**
     * Sends only the annotation id.
     */
    public int annotLaserStop(int nEvent) {
        String info = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><MSG type = \"Annot_LaserStop\"><ciid>"
                + nEvent + "</ciid></MSG>";
        return conference.confHandleMsg(confHandle,
                809, info, null);
    }

    /**
     * nSubtype is sent in the ciid tag together with the integer point.
     */
    public int annotEditStart(int nSubtype, int x, int y) {
        String info = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><MSG type = \"Annot_EditStart\"><ciid>"
                + nSubtype
                + "</ciid><point_x>"
                + x
                + "</point_x><point_y>"
                + y
                + "</point_y></MSG>";
        return conference.confHandleMsg(confHandle,
                813, info, null);
    }

    /**
     * Same layout as annotEditStart, with its own type and code.
     */
    public int annotEditUpdate(int nSubtype, int x, int y) {
        String info = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><MSG type = \"Annot_EditUpdate\"><ciid>"
                + nSubtype
                + "</ciid><point_x>"
                + x
                + "</point_x><point_y>" + y + "</point_y></MSG>";
        return conference.confHandleMsg(confHandle,
                814, info, null);
    }

    /**
     * bCancel is sent as the int passed, not mapped from a boolean.
     */
    public int annotEditDone(int nSubtype, int x, int y, int bCancel) {
        String info = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><MSG type = \"annot_edit_done\"><ciid>"
                + nSubtype
                + "</ciid><point_x>"
                + x
                + "</point_x><point_y>"
                + y
                + "</point_y><bCancel>"
                + bCancel
                + "</bCancel></MSG>";
        return conference.confHandleMsg(confHandle,
                815, info, null);
    }

    /**
     * lpnResult and lpdwResultID are sent as input values in the hitMode and userId tags. Java
     * passes them by value, so nothing is written back to the caller, and the only result is the
     * return code.
     */
    public int annotHitTestPoint(int nSubType, long nDocID, long nPageID,
                                 int x, int y, int lpnResult, long lpdwResultID, int bReDraw) {
        String info = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><MSG type = \"annot_hittest_point\"><ciid>"
                + nSubType
                + "</ciid><docId>"
                + nDocID
                + "</docId><pageId>"
                + nPageID
                + "</pageId><point_x>"
                + x
                + "</point_x><point_y>"
                + y
                + "</point_y><hitMode>"
                + lpnResult
                + "</hitMode><userId>"
                + lpdwResultID
                + "</userId><reDraw>"
                + bReDraw
                + "</reDraw></MSG>";
        return conference.confHandleMsg(confHandle,
                816, info, null);
    }

    /**
     * markerR is written into hitMode, currPageLeft into userId and currPageTop into reDraw, after
     * the four rectangle edges.
     */
    public int annotHitTestRect(int nEvent, long nDocID, long nPageID,
                                int left, int top, int right, int bottom, int markerR, int currPageLeft, int currPageTop) {
        String info = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><MSG type = \"Annot_HittestRect\"><ciid>"
                + nEvent
                + "</ciid><docId>"
                + nDocID
                + "</docId><pageId>"
                + nPageID
                + "</pageId><rect_left>"
                + left
                + "</rect_left><rect_top>"
                + top
                + "</rect_top><rect_right>"
                + right
                + "</rect_right><rect_bottom>"
                + bottom
                + "</rect_bottom><hitMode>"
                + markerR
                + "</hitMode><userId>"
                + currPageLeft
                + "</userId><reDraw>"
                + currPageTop
                + "</reDraw></MSG>";

        return conference.confHandleMsg(confHandle,
                817, info, null);
    }

    /**
     * The result parameters are again sent as plain input values in hitMode, userId and reDraw,
     * and the line's start and end points go as ptStart and ptEnd.
     */
    public int annotHitTestLine(int ciid, long docId, long pageId, int x1,
                                int y1, int x2, int y2, int lpnResult, int lpDwResultId, int bReDraw) {
        String info = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><MSG type = \"Annot_HittestLine\"><ciid>"
                + ciid
                + "</ciid><docId>"
                + docId
                + "</docId><pageId>"
                + pageId
                + "</pageId><ptStart_x>"
                + x1
                + "</ptStart_x><ptStart_y>"
                + y1
                + "</ptStart_y><ptEnd_x>"
                + x2
                + "</ptEnd_x><ptEnd_y>"
                + y2
                + "</ptEnd_y><hitMode>" + lpnResult + "</hitMode><userId>" + lpDwResultId +"</userId><reDraw>" + bReDraw +"</reDraw></MSG>";

        return conference.confHandleMsg(confHandle,
                826, info, null);
    }

    /**
     * Uses the same Annot_Delete type text as annotDelete but a different message code and only
     * the ciid.
     */
    public int annotDeleteById(int ciid) {
        String info = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><MSG type = \"Annot_Delete\"><ciid>"
                + ciid + "</ciid></MSG>";

        return conference.confHandleMsg(confHandle, 818,
                info, null);
    }

    /**
     * Registers three fixed entries with extendType 0, 1 and 2, each with its own flag value, and
     * only ciid varies between calls.
     */
    public int annotRegCustomerType(int ciid) {
        String info = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><MSG type = \"Annot_RegCustomerType\"><ciid>"
                + ciid
                + "</ciid><DsDefineAnnot><extendType>0</extendType><flag>48</flag></DsDefineAnnot><DsDefineAnnot><extendType>1</extendType><flag>56</flag></DsDefineAnnot><DsDefineAnnot><extendType>2</extendType><flag>26</flag></DsDefineAnnot></MSG>";

        return conference.confHandleMsg(confHandle,
                801, info, null);

    }


    /**
     * A null resourcesPath throws at endsWith. A missing trailing slash is added so that the file
     * names join as path entries.
     */
    public int initResource(String resourcesPath, int ciid) {
        if (!resourcesPath.endsWith("/")) {
            resourcesPath += "/";
        }

        // The order of these seven names fixes resIndex 0 to 6 in the XML and the order of the
        // paths in the payload.
        String[] shortNames = new String[]{"check.bmp", "xcheck.bmp", "lpointer.bmp", "rpointer.bmp", "upointer.bmp", "dpointer.bmp", "lp.bmp"};
        String[] resPaths = new String[shortNames.length];
        for (int i = 0; i < resPaths.length; i++) {
            resPaths[i] = resourcesPath + shortNames[i];
        }

        // getBytes uses the platform default charset, so the lengths count bytes, not characters;
        // a non-ASCII path character can take more than one byte.
        List<byte[]> pszDataList = new ArrayList<byte[]>();
        int[] sDataLen = new int[resPaths.length];
        int total = 0;
        for (int i = 0; i < resPaths.length; i++) {
            byte[] bytes = resPaths[i].getBytes();
            pszDataList.add(bytes);
            // Each length counts one extra byte for the terminator. For example, a path of /res/
            // gives /res/check.bmp, which is 14 bytes, so dataLen is 15.
            sDataLen[i] = bytes.length + 1;
            total += sDataLen[i];

        }

        // 各路径依次写入，每个路径后跟一个 '\0'
        byte[] pszData = new byte[total];
        // offset runs across all paths, so each path starts where the previous terminator ended;
        // path i begins at the sum of sDataLen for the paths before it.
        for (int i = 0, offset = 0; i < pszDataList.size(); i++) {
            for (int j = 0; j < pszDataList.get(i).length; j++) {
                if (offset < total) {
                    pszData[offset++] = pszDataList.get(i)[j];
                }
            }
            // This terminator is what the extra byte in each sDataLen entry accounts for, which
            // lets the receiver split the buffer by the dataLen values.
            pszData[offset++] = '\0';
        }

        // Seven resource items are described, and only dataLen varies; the format, size and offset
        // fields are the same fixed values for every item.
        String info = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Annot_InitResource\"><ciid>" + ciid
                + "</ciid><Anno_Resource_Item>"
                + "<resIndex>0</resIndex><dataLen>" + sDataLen[0] + "</dataLen>"
                + "<format>1002</format>"
                + "<picWidth>210</picWidth><picHeight>210</picHeight>"
                + "<ptOffset_x>105</ptOffset_x><ptOffset_y>105</ptOffset_y>"
                + "</Anno_Resource_Item>"
                + "<Anno_Resource_Item>"
                + "<resIndex>1</resIndex><dataLen>" + sDataLen[1] + "</dataLen>"
                + "<format>1002</format>"
                + "<picWidth>210</picWidth><picHeight>210</picHeight>"
                + "<ptOffset_x>105</ptOffset_x><ptOffset_y>105</ptOffset_y>"
                + "</Anno_Resource_Item>"
                + "<Anno_Resource_Item>"
                + "<resIndex>2</resIndex><dataLen>" + sDataLen[2] + "</dataLen>"
                + "<format>1002</format>"
                + "<picWidth>210</picWidth><picHeight>210</picHeight>"
                + "<ptOffset_x>105</ptOffset_x><ptOffset_y>105</ptOffset_y>"
                + "</Anno_Resource_Item>"
                + "<Anno_Resource_Item>"
                + "<resIndex>3</resIndex><dataLen>" + sDataLen[3] + "</dataLen>"
                + "<format>1002</format>"
                + "<picWidth>210</picWidth><picHeight>210</picHeight>"
                + "<ptOffset_x>105</ptOffset_x><ptOffset_y>105</ptOffset_y>"
                + "</Anno_Resource_Item>"
                + "<Anno_Resource_Item>"
                + "<resIndex>4</resIndex><dataLen>" + sDataLen[4] + "</dataLen>"
                + "<format>1002</format>"
                + "<picWidth>210</picWidth><picHeight>210</picHeight>"
                + "<ptOffset_x>105</ptOffset_x><ptOffset_y>105</ptOffset_y>"
                + "</Anno_Resource_Item>"
                + "<Anno_Resource_Item>"
                + "<resIndex>5</resIndex><dataLen>" + sDataLen[5] + "</dataLen>"
                + "<format>1002</format>"
                + "<picWidth>210</picWidth><picHeight>210</picHeight>"
                + "<ptOffset_x>105</ptOffset_x><ptOffset_y>105</ptOffset_y>"
                + "</Anno_Resource_Item>"
                + "<Anno_Resource_Item>"
                + "<resIndex>6</resIndex><dataLen>" + sDataLen[6] + "</dataLen>"
                + "<format>1002</format>"
                + "<picWidth>210</picWidth><picHeight>210</picHeight>"
                + "<ptOffset_x>105</ptOffset_x><ptOffset_y>105</ptOffset_y>"
                + "</Anno_Resource_Item>"
                + "</MSG>";

        // The joined, terminated paths go as the binary payload, and their per-item byte lengths
        // are listed in the XML.
        return conference.confHandleMsg(confHandle,
                800, info, pszData);
    }

}
