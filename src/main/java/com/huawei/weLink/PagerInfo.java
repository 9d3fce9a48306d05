/*
 * Pairs an attendee list with a page number. Both are set once in the constructor and only read
 * back through getters, and the list reference is kept as passed.
 */
package com.huawei.weLink;

import java.util.List;

public class PagerInfo {
    public PagerInfo(List<ItemState> attendees, int pagerNo)
    {
        this.attendees = attendees;
        this.pagerNo = pagerNo;
    }
    private List<ItemState> attendees;

    public List<ItemState> getAttendees() {
        return attendees;
    }

    public int getPagerNo() {
        return pagerNo;
    }

    private int pagerNo;
}
