/*
 * Holds one conference attendee's record, filled field by field through setters that each store
 * their argument unchanged with no checks. Role and state use the ConfRole and ConfAttendeeState
 * types from the app package, while right and share are bare ints.
 */
package app.callconfig;

import app.ConfAttendeeState;
import app.ConfRole;

public class AttendeeDetail
{

    private String attendeeFullNumber;
    private int attendeeId;
    private String attendeeName;
    private String attendeeNumber;
    private String linkDesktop;
    private String linkIpPhone;
    /**
     * right and share are plain ints that default to 0 when never set, so an unset value reads the
     * same as an explicit zero.
     */
    private int right;
    private ConfRole role;
    private int share;
    private ConfAttendeeState state;

    public void setAttendeeFullNumber(String attendeeFullNumber)
    {
        this.attendeeFullNumber = attendeeFullNumber;
    }

    public void setAttendeeId(int attendeeId)
    {
        this.attendeeId = attendeeId;
    }

    public void setAttendeeName(String attendeeName)
    {
        this.attendeeName = attendeeName;
    }

    public void setAttendeeNumber(String attendeeNumber)
    {
        this.attendeeNumber = attendeeNumber;
    }

    public void setLinkDesktop(String linkDesktop)
    {
        this.linkDesktop = linkDesktop;
    }

    public void setLinkIpPhone(String linkIpPhone)
    {
        this.linkIpPhone = linkIpPhone;
    }

    public void setRight(int right)
    {
        this.right = right;
    }

    public void setRole(ConfRole role)
    {
        this.role = role;
    }

    public void setShare(int share)
    {
        this.share = share;
    }

    public void setState(ConfAttendeeState state)
    {
        this.state = state;
    }
}
