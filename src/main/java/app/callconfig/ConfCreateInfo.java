/*
 * Collects the parameters of a created conference on top of CallCfgNetBase's conference and call
 * ids, each stored unchanged by its own setter. The fields fall into two groups: plain conference
 * values such as confIndex, subject, groupUri and the ints confMode, confRole and confMediaType,
 * and a parallel mediaX set holding id, address, access number, subject, passcode, tokens, type,
 * role and media types. Nothing here checks one group against the other, so confRole and
 * mediaXConfRole, or subject and mediaXConfSubject, can hold different values.
 */
package app.callconfig;

public class ConfCreateInfo extends CallCfgNetBase
{

    private String confIndex;
    private int confMediaType;
    private int confMode;
    /**
     * confRole is a plain int here, unlike the ConfRole type AttendeeDetail uses for its role, so
     * any int is accepted without a range check.
     */
    private int confRole;
    private String groupUri;
    private String mediaXConfAccessNumber;
    private String mediaXConfAddress;
    private String mediaXConfId;
    private int mediaXConfMediaTypes;
    private String mediaXConfPasscode;
    private int mediaXConfRole;
    private String mediaXConfSubject;
    private String mediaXConfToken;
    private String mediaXConfType;
    private String mediaXDataConfTmpToken;
    private String subject;
    /**
     * usmIncorpMediaxConf is an int, so it reads 0 when never set.
     */
    private int usmIncorpMediaxConf;

    public void setConfIndex(String confIndex)
    {
        this.confIndex = confIndex;
    }

    public void setConfMediaType(int confMediaType)
    {
        this.confMediaType = confMediaType;
    }

    public void setConfMode(int confMode)
    {
        this.confMode = confMode;
    }

    public void setConfRole(int confRole)
    {
        this.confRole = confRole;
    }

    public void setGroupUri(String groupUri)
    {
        this.groupUri = groupUri;
    }

    public void setMediaXConfAccessNumber(String mediaXConfAccessNumber)
    {
        this.mediaXConfAccessNumber = mediaXConfAccessNumber;
    }

    public void setMediaXConfAddress(String mediaXConfAddress)
    {
        this.mediaXConfAddress = mediaXConfAddress;
    }

    public void setMediaXConfId(String mediaXConfId)
    {
        this.mediaXConfId = mediaXConfId;
    }

    public void setMediaXConfMediaTypes(int mediaXConfMediaTypes)
    {
        this.mediaXConfMediaTypes = mediaXConfMediaTypes;
    }

    public void setMediaXConfPasscode(String mediaXConfPasscode)
    {
        this.mediaXConfPasscode = mediaXConfPasscode;
    }

    public void setMediaXConfRole(int mediaXConfRole)
    {
        this.mediaXConfRole = mediaXConfRole;
    }

    public void setMediaXConfSubject(String mediaXConfSubject)
    {
        this.mediaXConfSubject = mediaXConfSubject;
    }

    public void setMediaXConfToken(String mediaXConfToken)
    {
        this.mediaXConfToken = mediaXConfToken;
    }

    public void setMediaXConfType(String mediaXConfType)
    {
        this.mediaXConfType = mediaXConfType;
    }

    public void setMediaXDataConfTmpToken(String mediaXDataConfTmpToken)
    {
        this.mediaXDataConfTmpToken = mediaXDataConfTmpToken;
    }

    public void setSubject(String subject)
    {
        this.subject = subject;
    }

    public void setUsmIncorpMediaxConf(int usmIncorpMediaxConf)
    {
        this.usmIncorpMediaxConf = usmIncorpMediaxConf;
    }
}
