/*
 * Immutable pair of an integer code and an arbitrary payload, both fixed by the constructor.
 */
package com.huawei.cloudlink.openapi;

public class CodeData {
    private int code;
    private Object data;

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    public CodeData(int code, Object data) {
        this.code = code;
        this.data = data;
    }
}
