package com.huawei.videoengine;

/**
 * RenderConfig class
 * holds the render status
 *
 */
public class RenderConfig
{

    /**
     * Nothing here assigns this, so colorEnableState always returns true.
     */
    private static boolean color_enabled = true;
    
    /**
     * get color enable status
     * 
     * @return color enabled
     *
     */
    public static boolean colorEnableState()
    {
        return color_enabled;
    }
}
