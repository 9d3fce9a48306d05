/*
 * Stand-in for the conference-control SDK's conference environment (the SDK is not served): the
 * VC environments, where attendees are named by M/T pairs.
 */
package com.huawei.tup.confctrl;

public enum ConfctrlConfEnvType {
    EVVOVEX_E_CONF_ENV_HOSTED_VC,
    EVVOVEX_E_CONF_ENV_ON_PREMISE_VC
}
