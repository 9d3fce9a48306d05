/*
 * Stand-in for the conference-control SDK's request ConfctrlCreateConfHandle (the SDK is not
 * served): get a handle for an existing conference, by its id or by MCU access data; the answer
 * carries the handle.
 */
package com.huawei.tup.confctrl;

public class ConfctrlCreateConfHandle extends ConfctrlRequest {
    public ConfctrlCreateConfHandle(ConfctrlMcu mcu, String confId) {
        param.put("mcu", mcu);
        param.put("conf_id", confId);
    }

    public static class Response {
        public int result;
        public Param param;

        public static class Param {
            public int conf_handle;
        }
    }
}
