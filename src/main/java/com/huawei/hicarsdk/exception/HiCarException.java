/*
 * Checked exception type with no fields or constructors of its own.
 */
package com.huawei.hicarsdk.exception;

public class HiCarException extends Exception {
}
