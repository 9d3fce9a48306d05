/*
 * Holds message counts for one subscriber string: new and old counts, each split into a plain and
 * an emg variant, plus an int msgType. All six fields are written through setters that store the
 * value unchanged, and the ints read 0 until set.
 */
package app.callconfig;

public class ConfAttendee
{

    private int msgType;
    private int newEmgMsgNum;
    private int newMsgNum;
    private int oldEmgMsgNum;
    private int oldMsgNum;
    private String subscriber;

    public void setMsgType(int msgType)
    {
        this.msgType = msgType;
    }

    public void setNewEmgMsgNum(int newEmgMsgNum)
    {
        this.newEmgMsgNum = newEmgMsgNum;
    }

    public void setNewMsgNum(int newMsgNum)
    {
        this.newMsgNum = newMsgNum;
    }

    public void setOldEmgMsgNum(int oldEmgMsgNum)
    {
        this.oldEmgMsgNum = oldEmgMsgNum;
    }

    public void setOldMsgNum(int oldMsgNum)
    {
        this.oldMsgNum = oldMsgNum;
    }

    public void setSubscriber(String subscriber)
    {
        this.subscriber = subscriber;
    }
}
