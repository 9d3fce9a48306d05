/*
 * Carries a list of attendee strings and an int result, plus the conference and call ids inherited
 * from CallCfgNetBase.
 */
package app.callconfig;

import java.util.List;

public class AttendeeList extends CallCfgNetBase
{

    private List<String> attendees;
    private int result;

    public void setAttendees(List<String> attendees)
    {
        this.attendees = attendees;
    }

    public void setResult(int result)
    {
        this.result = result;
    }
}
