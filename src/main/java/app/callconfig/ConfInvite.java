/*
 * Carries, besides the inherited conference and call ids, a CallType, the conference index and
 * media type, group URI, remote display name, SIP account id, user number and a usmIncAsConfFlag
 * int. Each setter stores its argument unchanged; callType and the Strings stay null and the ints
 * 0 until set.
 */
package app.callconfig;

import app.CallType;

public class ConfInvite extends CallCfgNetBase
{

    private CallType callType;
    private String confIndex;
    private int confMediaType;
    private String groupUri;
    private String remoteDisplayName;
    private int sipAccountId;
    private String userNumber;
    private int usmIncAsConfFlag;

    public void setCallType(CallType callType)
    {
        this.callType = callType;
    }

    public void setConfIndex(String confIndex)
    {
        this.confIndex = confIndex;
    }

    public void setConfMediaType(int confMediaType)
    {
        this.confMediaType = confMediaType;
    }

    public void setGroupUri(String groupUri)
    {
        this.groupUri = groupUri;
    }

    public void setRemoteDisplayName(String remoteDisplayName)
    {
        this.remoteDisplayName = remoteDisplayName;
    }

    public void setSipAccountId(int sipAccountId)
    {
        this.sipAccountId = sipAccountId;
    }

    public void setUserNumber(String userNumber)
    {
        this.userNumber = userNumber;
    }

    public void setUsmIncAsConfFlag(int usmIncAsConfFlag)
    {
        this.usmIncAsConfFlag = usmIncAsConfFlag;
    }
}
