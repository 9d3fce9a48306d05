/*
 * Holds one lazily created WeChat IWXAPI handle built from the app context; registerWithWeChat
 * registers the app ID, and createUniqueId builds request identifiers from a caller prefix and the
 * current time.
 */
package com.huawei.weLink.util;

import com.huawei.weLink.AppContext;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxApiManager
{
    private static WxApiManager instance = null;
    private IWXAPI wxApi;

    public WxApiManager()
    {
        wxApi = WXAPIFactory.createWXAPI(AppContext.getInstance().appContext, "YOUR_WECHAT_APP_ID", true);
    }

    public static WxApiManager getInstance()
    {
        if (instance == null)
        {
            instance = new WxApiManager();
        }

        return instance;
    }

    public void registerWithWeChat()
    {
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    public IWXAPI getWxApi()
    {
        return wxApi;
    }

    /**
     * Example: "abc" at millisecond 123 gives "abc123", and null gives "123"; two calls in the
     * same millisecond return equal strings.
     */
    public String createUniqueId(String state)
    {
        if (state == null)
        {
            return String.valueOf(System.currentTimeMillis());
        }

        return state + System.currentTimeMillis();
    }
}
