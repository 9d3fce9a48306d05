/*
 * Declares a class with no fields or methods, so it holds no constants.
 */
package com.huawei.meeting;

public class ConfConstants
{
}
