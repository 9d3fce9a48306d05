/*
 * Pairs an AttendeeDetail list with a separately set count, on top of CallCfgNetBase's conference
 * and call ids.
 */
package app.callconfig;

import java.util.List;

public class AttendeeDetails extends CallCfgNetBase
{

    private int attendeeCount;
    private List<AttendeeDetail> attendees;

    public void setAttendeeCount(int attendeeCount)
    {
        this.attendeeCount = attendeeCount;
    }

    public void setAttendees(List<AttendeeDetail> attendees)
    {
        this.attendees = attendees;
    }

    /**
     * Returns the count exactly as set, not derived from the list's size.
     */
    public int getAttendeeCount()
    {
        return attendeeCount;
    }
}
