/*
 * Stand-in for the conference-control SDK's request ConfctrlCreateConf (the SDK is not served):
 * create an instant conference; the answer carries its handle.
 */
package com.huawei.tup.confctrl;

public class ConfctrlCreateConf extends ConfctrlRequest {
    public ConfctrlCreateConf(ConfctrlCreateConfInfo confInfo) {
        param.put("conf_info", confInfo);
    }

    public static class Response {
        public int result;
        public Param param;

        public static class Param {
            public int handle;
        }
    }
}
