/*
 * An action event carrying an index and a value fixed at construction, plus an inherited action
 * type that stays null until set.
 */
package com.huawei.weLink.meeting;

public class IndexedActionEvent extends ActionTypeHolder {

    private int index = 0;

    private int value = 0;

    /**
     * 
     * @param index, index.
     * @param value, value.
     */
    public IndexedActionEvent(int index, int value) {
        this.index = index;
        this.value = value;
    }

    public int getIndex() {
        return index;
    }

    public int getValue() {
        return value;
    }

}
