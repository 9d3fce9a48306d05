/*
 * Stand-in for the conference-control SDK's site language (the SDK is not served); getIndex is
 * the language's number, which TupConference maps back to the constant.
 */
package com.huawei.tup.confctrl;

public enum Ccsitecalllanguagetype {
    CC_sitecall_simpleChineseGB2312(0),
    CC_sitecall_simpleChineseHZ(1),
    CC_sitecall_english(2),
    CC_sitecall_complexChinese(3),
    CC_invalidLanguageType(255);

    private int index;

    Ccsitecalllanguagetype(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
