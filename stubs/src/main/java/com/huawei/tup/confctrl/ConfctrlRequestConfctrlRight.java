/*
 * Stand-in for the conference-control SDK's request ConfctrlRequestConfctrlRight (the SDK is not
 * served): ask for conference-control rights.
 */
package com.huawei.tup.confctrl;

public class ConfctrlRequestConfctrlRight extends ConfctrlRequest {
    public ConfctrlRequestConfctrlRight(String deviceType, String mcuTerType, int confHandle, String number) {
        param.put("device_type", deviceType);
        param.put("mcu_ter_type", mcuTerType);
        param.put("conf_handle", confHandle);
        param.put("number", number);
    }
}
