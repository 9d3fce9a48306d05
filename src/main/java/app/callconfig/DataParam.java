/*
 * Holds a sipAccountId, readable through its getter, and an int flag that has a setter only.
 */
package app.callconfig;

public class DataParam
{

    private int sipAccountId;
    private int flag;

    public void setSipAccountId(int sipAccountId)
    {
        this.sipAccountId = sipAccountId;
    }

    public void setFlag(int flag)
    {
        this.flag = flag;
    }

    public int getSipAccountId()
    {
        return sipAccountId;
    }
}
