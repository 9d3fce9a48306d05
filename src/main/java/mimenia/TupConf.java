package mimenia;

import app.AppLog;

import java.util.List;

/**
 * 会议管理
 * 
 *
 */
public class TupConf
{
    /**
     * 会议ID
     */
    private int confId;
    /**
     * 呼叫Id
     */
    private int callId;
    
    /**
     * 构造函数
     */
    public TupConf(int confID, int callID)
    {
        this.confId = confID;
        this.callId = callID;
    }
    
    /**
     * Leaves both ids at 0 until they are set, created or parsed. Every conference call below
     * sends whatever confId holds at that moment.
     */
    public TupConf()
    {
    }
    
    /**
     * 获取会议id
     * @return int
     */
    public int getConfId()
    {
        return confId;
    }
    
    /**
     * 设置会议Id
     * 
     * @param confId int
     */
    public void setConfId(int confId)
    {
        this.confId = confId;
    }
    
    public int getCallId()
    {
        return callId;
    }
    
    public void setCallId(int callId)
    {
        this.callId = callId;
    }
    
    /**
     * 创建会议
     * 
     * @param confId String
     * @return 0 成功，1 失败
     */
    public int createConf(String confId)
    {
        // Starts as failure (1). Only a parsed reply with a nonzero conference id turns it into 0.
        int ret = 1;
        
        String strConf = this.tupServerConfCreate(confId);
        
        // An empty reply counts as failure and is not parsed.
        if (!strConf.equals(""))
        {
            TupConf tupConf = TupXmlCodec.parseTupConf(strConf);
            // A parsed conference id of 0 also means failure. confId and callId then keep their
            // earlier values.
            if (tupConf.getConfId() != 0)
            {
            	this.confId = tupConf.getConfId();
            	this.callId = tupConf.getCallId();
                ret = 0;
                AppLog.debug("huawei", "createConf");
            }
            else
            {
                AppLog.debug("huawei", "createConf fail");
            }
        }
        else
        {
            AppLog.debug("huawei", "createConf fail");
        }
        
        return ret;
    }
    
    /**
     * 向会议中增加与会者
     * 
     * @param lstAttendee List<String>
     * @return 调用结果
     */
    public int addAttendee(List<String> lstAttendee)
    {
        // Joins the numbers with commas and then strips the trailing one. For ["1001", "20005"]
        // this sends "1001,20005", num 2 and a length of 6 (the longest is 5, plus 1).
        StringBuilder str = new StringBuilder();
        int maxLen = 0;
        
        for (int i = 0; i < lstAttendee.size(); i++)
        {
            str.append(lstAttendee.get(i)).append(',');
        }
        String destUri = str.toString();
        int num = lstAttendee.size();
        // With an empty list destUri is "" and substring(0, -1) throws
        // StringIndexOutOfBoundsException, so at least one attendee is required.
        String szDestUri = destUri.substring(0, destUri.length() - 1);
        
        // 计算号码最大长度
        for (int i = 0; i < lstAttendee.size(); i++)
        {
        	String sAttendee= lstAttendee.get(i);
            int len = sAttendee.length();
            if (maxLen < len)
            {
                maxLen = len;
            }
        }
        
        AppLog.debug("huawei", "addattendee " + szDestUri + "|" + maxLen);
        
        // The last argument is one more than the longest single number, not the length of the
        // joined string.
        return tupServerConfAddAttendee(this.confId, num, szDestUri, maxLen + 1);
    }
    
    /**
     * 从会议中删除与会者
     * 
     * @param szUri String
     * @return 调用结果
     */
    public int kickAttendee(String szUri)
    {
        return tupServerConfKickAttendee(this.confId, szUri);
    }
    
    /**
     * 修改与会者权限
     * 
     * @param szDestUri String
     * @param iRight int
     * @return 调用结果
     */
    public int modifyRight(String szDestUri, int iRight)
    {
        return tupServerConfModifyRight(this.confId, szDestUri, iRight);
    }
    
    /**
     * 会议是否静音
     * 
     * @param iMute int
     * @return 调用结果
     */
    public int muteConf(int iMute)
    {
        return tupServerConfMute(this.confId, iMute);
    }
    
    /**
     * 会议是否锁定
     * 
     * @param iLock int
     * @return 调用结果
     */
    public int lockConf(int iLock)
    {
        return tupServerConfLock(this.confId, iLock);
    }
    
    /**
     * 离开会议
     * 
     * @return 调用结果
     */
    public int leaveConf()
    {
        return tupServerConfLeave(this.confId);
    }
    
    /**
     * 结束会议
     * 
     * @return 调用结果
     */
    public int endConf()
    {
        return tupServerConfEnd(this.confId);
    }
    
    /**
     * 接受会议
     * 
     * @return 调用结果
     */
    public int acceptConf()
    {
        return tupServerConfAccept(this.confId);
    }
    
    /**
     * 拒绝会议
     * 
     * @return 调用结果
     */
    public int rejectConf()
    {
        // Unlike the other calls, rejection also sends the call id. callId must hold the value
        // from createConf, p2pToDataConf, accessReservedConf or setCallId.
        return tupServerConfReject(this.confId, this.callId);
    }
    
    /**
     * 会议保持
     * 
     * @return 调用结果
     */
    public int holdConf()
    {
        return tupServerConfHold(this.confId);
    }
    
    /**
     * 取消保持
     * 
     * @return 调用结果
     */
    public int unholdConf()
    {
        return tupServerConfUnhold(this.confId);
    }
    
    /**
     * 呼叫转移
     * 
     * @return 调用结果
     */
    public int transferToConf(int iConfID)
    {
        // 先创建会议，成功后再转入会议
        if (0 == createConf(null))
        {
            // createConf has just replaced this.confId, so this is the newly created conference,
            // not the one held before the call.
            return tupServerConfTransferToConf(this.confId, iConfID);
        }
        // Reached when creation fails, so the transfer is never attempted.
        return 1;
    }
    
    /**
     * 转数据会议
     * 
     * @return 调用结果
     */
    public int transferToDataConf()
    {
        return tupServerConfTransferToDataConf(this.confId);
    }
    
    /**
     * p2p转数据会议
     * 
     * @param iBrandID int
     * @param szConfInfo String
     * @return 调用结果
     */
    public int p2pToDataConf(int iBrandID, String szConfInfo)
    {
    	// Follows the same success rule as createConf: 0 only for a nonempty reply whose parsed
    	// conference id is nonzero. A zero id fails without writing a log line.
    	int ret = 1;
        
        String strConf = this.tupServerConfFromP2p(iBrandID, szConfInfo);
        
        if (!strConf.equals(""))
        {
            TupConf tupConf = TupXmlCodec.parseTupConf(strConf);
            if (tupConf.getConfId() != 0)
            {
            	this.confId = tupConf.getConfId();
            	this.callId = tupConf.getCallId();
                ret = 0;
            }
        }
        else
    {
        AppLog.debug("huawei", "getEncodeProtocol fail");
    }
        
        return ret;
    }
    
    /**
     * 访问预留会议
     * 
     * @param strConfAccessCode String
     * @return 调用结果
     */
    public int accessReservedConf(String strConfAccessCode)
    {
    	// callId is overwritten even when the native call returns 0. confId is left unchanged.
    	this.callId = tupServerConfAccessReservedConf(strConfAccessCode);
    	// Any nonzero call id counts as success.
    	if (this.callId != 0)
        {
    		return 0;
        }
        else
    {
    		return 1;
    }
    }
    
    /**
     * 会议订阅消息通知接口
     * 
     * @param strUri String
     * @return 调用结果
     */
    public int subscribeConferenceInfo(String strUri)
    {
        return tupSubscribeConferenceInfo(strUri);
    }
    
    /**
     * 会议订阅操作取消
     * 
     * @return 调用结果
     */
    public int unSubscribeConferenceInfo()
    {
        return tupUnSubscribeConferenceInfo();
    }
    
    /**
     * 创建会议
     * 
     * @param confID String
     * @return 会议信息
     */
    private native String tupServerConfCreate(String confID);
    
    /**
     * 
     * @param iGroupConfID int
     * @param iNumAttend int
     * @param sDestUri String
     * @param iMaxLen int
     * @return
     */
    private native int tupServerConfAddAttendee(int iGroupConfID, int iNumAttend, String sDestUri, int iMaxLen);
    
    /**
     * 
     * @param iGroupConfID int
     * @param sUri String
     * @return
     */
    private native int tupServerConfKickAttendee(int iGroupConfID, String sUri);
    
    /**
     * 
     * @param iGroupConfID int
     * @param sDestUri String
     * @param iRight int
     * @return
     */
    private native int tupServerConfModifyRight(int iGroupConfID, String sDestUri, int iRight);
    
    /**
     * 
     * @param iGroupConfID int
     * @param iMute int
     * @return
     */
    private native int tupServerConfMute(int iGroupConfID, int iMute);
    
    /**
     * 
     * @param iGroupConfID int
     * @param iLock int
     * @return
     */
    private native int tupServerConfLock(int iGroupConfID, int iLock);
    
    private native int tupServerConfLeave(int iGroupConfID);
    
    /**
     * 
     * @param iGroupConfID int
     * @return
     */
    private native int tupServerConfEnd(int iGroupConfID);
    
    /**
     * 
     * @param iGroupConfID int
     * @return
     */
    private native int tupServerConfAccept(int iGroupConfID);
    
    /**
     * 
     * @param iGroupConfID int
     * @param iCallID int
     * @return
     */
    private native int tupServerConfReject(int iGroupConfID, int iCallID);
    
    private native int tupServerConfHold(int iGroupConfID);
    
    private native int tupServerConfUnhold(int iGroupConfID);
    
    private native int tupServerConfTransferToConf(int iGroupConfID, int iConfID);
    
    private native int tupServerConfTransferToDataConf(int iGroupConfID);
    
    private native String tupServerConfFromP2p(int iBrandID, String szConfInfo);
    
    private native int tupServerConfAccessReservedConf(String strConfAccessCode);
    
    private native int tupSubscribeConferenceInfo(String strUri);
    
    private native int tupUnSubscribeConferenceInfo();
}
