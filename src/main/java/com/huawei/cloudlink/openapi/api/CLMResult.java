package com.huawei.cloudlink.openapi.api;

/**
 * Result of an open API call: the command it answers, its code (0 = success) and message.
 */
public class CLMResult {
    private String cmd;
    private int code;
    private String message;

    public CLMResult() {
    }

    public CLMResult(String cmd, int code, String message) {
        this.cmd = cmd;
        this.code = code;
        this.message = message;
    }

    public String getCmd() {
        return cmd;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
