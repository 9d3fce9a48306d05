/*
 * A mutable pair of share type and state, with no checks on either value.
 */
package com.huawei.weLink.meeting;

public class ShareStatus {
    private int type;
    private int state;
    
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public int getState() {
        return state;
    }
    public void setState(int state) {
        this.state = state;
    }
    
}
