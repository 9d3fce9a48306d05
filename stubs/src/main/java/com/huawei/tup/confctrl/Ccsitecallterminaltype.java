/*
 * Stand-in for the conference-control SDK's terminal type (the SDK is not served); getIndex is
 * the type's number, which TupConference maps back to the constant.
 */
package com.huawei.tup.confctrl;

public enum Ccsitecallterminaltype {
    CC_isdnVideo(0),
    CC_v35(1),
    CC_e1(2),
    CC_h323(3),
    CC_phone(4),
    CC_4e1(5),
    CC_sip(6),
    CC_invalidTerminalType(255);

    private int index;

    Ccsitecallterminaltype(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
