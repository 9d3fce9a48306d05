/*
 * Lazily caches the open API callback, preferring the instance CloudLinkSDK returns and creating a
 * new CloudLinkOpenApiImpl only when that is null.
 */
package com.huawei.cloudlink.openapi;

import com.huawei.cloudlink.openapi.api.CloudLinkSDK;

public class OpenApiHolder {
    private static OpenApiCallback openApi;

    public static OpenApiCallback getOpenApi() {
        if (openApi == null) {
            openApi = (CloudLinkOpenApiImpl) CloudLinkSDK.getOpenApi();
            if (openApi == null) {
                openApi = new CloudLinkOpenApiImpl();
            }
        }
        return openApi;
    }
}
