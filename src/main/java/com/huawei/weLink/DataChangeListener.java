/*
 * Declares one callback, notifyChanged, taking no arguments and returning nothing.
 */
package com.huawei.weLink;

public interface DataChangeListener {
    void notifyChanged();
}
