/*
 * Mutable record of one user's conference state: a name, a number, and a set of int flags and
 * counters. ConfParser.parseUserStatus creates it and calls each setter once, passing -1 as the
 * fallback to XmlCodec.parseIntOrDefault for every int. The class has setters only. It does not
 * extend ConfBean, so its toString is Object's default rather than the XML form the model beans
 * print.
 */
package evvovex.model;

public class UserStatus
{
    /**
     * The parser sets this from the Base64-decoded name tag, so it holds decoded text rather than
     * the raw wire form.
     */
    private String name;
    private String number;
    /**
     * A UserStatus built directly keeps 0 in every int field, while one built by the parser holds
     * -1 wherever its fallback applied. Code that compares these values must treat 0 and -1
     * differently.
     */
    private int unJoinReason;
    private int autoViewSeq;
    private int autoBroadSeq;
    private int autoView;
    private int autoBroad;
    private int siteNum;
    private int used;
    private int joinConf;
    private int microphoneState;
    private int timeoutFlag;
    private int userType;
    private int pstnFlag;
    private int nameRequested;
    private int numberRequested;
    /**
     * muted and localMuted are separate fields. The parser sets them independently from the ucMute
     * and ucLocalMute tags.
     */
    private int muted;
    private int silent;
    private int talkRequested;
    private int mainTerminal;
    private int screenNum;
    private int hasRefresh;
    private int chair;
    private int localMuted;
    
    /**
     * Assigns nothing; all state arrives through the setters.
     */
    public UserStatus() {
    }
    
    public void setName(final String name) {
        this.name = name;
    }
    
    public void setNumber(final String number) {
        this.number = number;
    }
    
    public void setUnJoinReason(final int unJoinReason) {
        this.unJoinReason = unJoinReason;
    }
    
    public void setAutoViewSeq(final int autoViewSeq) {
        this.autoViewSeq = autoViewSeq;
    }
    
    public void setAutoBroadSeq(final int autoBroadSeq) {
        this.autoBroadSeq = autoBroadSeq;
    }
    
    public void setAutoView(final int autoView) {
        this.autoView = autoView;
    }
    
    public void setAutoBroad(final int autoBroad) {
        this.autoBroad = autoBroad;
    }
    
    public void setSiteNum(final int siteNum) {
        this.siteNum = siteNum;
    }
    
    public void setUsed(final int used) {
        this.used = used;
    }
    
    public void setJoinConf(final int joinConf) {
        this.joinConf = joinConf;
    }
    
    public void setMicrophoneState(final int microphoneState) {
        this.microphoneState = microphoneState;
    }
    
    public void setTimeoutFlag(final int timeoutFlag) {
        this.timeoutFlag = timeoutFlag;
    }
    
    public void setUserType(final int userType) {
        this.userType = userType;
    }
    
    public void setPstnFlag(final int pstnFlag) {
        this.pstnFlag = pstnFlag;
    }
    
    public void setNameRequested(final int nameRequested) {
        this.nameRequested = nameRequested;
    }
    
    public void setNumberRequested(final int numberRequested) {
        this.numberRequested = numberRequested;
    }
    
    public void setMuted(final int muted) {
        this.muted = muted;
    }
    
    public void setSilent(final int silent) {
        this.silent = silent;
    }
    
    public void setTalkRequested(final int talkRequested) {
        this.talkRequested = talkRequested;
    }
    
    public void setMainTerminal(final int mainTerminal) {
        this.mainTerminal = mainTerminal;
    }
    
    public void setScreenNum(final int screenNum) {
        this.screenNum = screenNum;
    }
    
    public void setHasRefresh(final int hasRefresh) {
        this.hasRefresh = hasRefresh;
    }
    
    public void setChair(final int chair) {
        this.chair = chair;
    }
    
    public void setLocalMuted(final int localMuted) {
        this.localMuted = localMuted;
    }
}
