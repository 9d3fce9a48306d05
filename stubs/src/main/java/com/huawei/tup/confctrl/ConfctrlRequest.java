/*
 * Stand-in for the conference-control SDK's request base (the SDK is not served): a command named
 * after its class, with its parameters, which Gson turns into the JSON that CallCMD takes, e.g.
 * {"cmd":"ConfctrlLockConf","param":{"is_lock":1,"conf_handle":1}}.
 */
package com.huawei.tup.confctrl;

import java.util.LinkedHashMap;
import java.util.Map;

public class ConfctrlRequest {
    private final String cmd = getClass().getSimpleName();
    protected final Map<String, Object> param = new LinkedHashMap<String, Object>();
}
