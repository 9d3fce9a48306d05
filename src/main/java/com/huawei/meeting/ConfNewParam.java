/*
 * Empty type with no fields or methods; Conference.confNew takes an instance of it as its first
 * argument.
 */
package com.huawei.meeting;

public class ConfNewParam {}
