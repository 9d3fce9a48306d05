/*
 * Holds a single shared constant, DEFAULT_VALUE, set to 1.
 */
package com.huawei.weLink;

public class Constants {
    public final static Integer DEFAULT_VALUE = 1;

}
