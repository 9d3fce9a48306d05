/*
 * Stand-in for the conference-control SDK's terminal IP address (the SDK is not served).
 */
package com.huawei.tup.confctrl;

public class CCIPAddr {
    private String ip;
    private int ipVer;

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIpVer(int ipVer) {
        this.ipVer = ipVer;
    }
}
