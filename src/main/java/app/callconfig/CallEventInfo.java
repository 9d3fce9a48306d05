/*
 * Stores one event's account id, state and reason codes, server and address strings, retry count,
 * and user and telephone numbers, each through a setter that keeps the argument unchanged. Six of
 * the eight fields also have getters; server and retryCountBeforeSuccess have setters only. The
 * int fields default to 0 until set, so a reader cannot tell an unset regState or reasonCode from
 * an explicit 0.
 */
package app.callconfig;

public class CallEventInfo
{

    private int sipAccountId;
    private int reasonCode;
    private int regState;
    private String registeredAddress;
    private int retryCountBeforeSuccess;
    private String server;
    private String telNum;
    private String userNum;

    public void setSipAccountId(int sipAccountId)
    {
        this.sipAccountId = sipAccountId;
    }

    public void setReasonCode(int reasonCode)
    {
        this.reasonCode = reasonCode;
    }

    public void setRegState(int regState)
    {
        this.regState = regState;
    }

    public void setRegisteredAddress(String registeredAddress)
    {
        this.registeredAddress = registeredAddress;
    }

    public void setRetryCountBeforeSuccess(int retryCountBeforeSuccess)
    {
        this.retryCountBeforeSuccess = retryCountBeforeSuccess;
    }

    public void setServer(String server)
    {
        this.server = server;
    }

    public void setTelNum(String telNum)
    {
        this.telNum = telNum;
    }

    public void setUserNum(String userNum)
    {
        this.userNum = userNum;
    }

    public int getSipAccountId()
    {
        return sipAccountId;
    }

    public int getRegState()
    {
        return regState;
    }

    public int getReasonCode()
    {
        return reasonCode;
    }

    public String getUserNum()
    {
        return userNum;
    }

    public String getTelNum()
    {
        return telNum;
    }

    public String getRegisteredAddress()
    {
        return registeredAddress;
    }
}
