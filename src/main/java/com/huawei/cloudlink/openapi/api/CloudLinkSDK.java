/*
 * Hands out one shared ICloudLinkOpenApi, created as a CloudLinkOpenApiImpl on the first
 * getOpenApi call and returned on every later call.
 */
package com.huawei.cloudlink.openapi.api;

import com.huawei.cloudlink.openapi.CloudLinkOpenApiImpl;

public class CloudLinkSDK {
    private static ICloudLinkOpenApi sCloudLinkMeeting = null;

    /**
     * 获取OpenApi
     *
     * @return openapi
     */
    public static ICloudLinkOpenApi getOpenApi() {
        if (sCloudLinkMeeting == null) {
            sCloudLinkMeeting = new CloudLinkOpenApiImpl();
        }
        return sCloudLinkMeeting;
    }
}
