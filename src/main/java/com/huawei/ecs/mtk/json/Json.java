package com.huawei.ecs.mtk.json;

/**
 * JSON codec names.
 */
public final class Json
{
    /**
     * The class name for a "__class__" value; values are full class names.
     */
    public static String addPrefix(String classKey)
    {
        return classKey;
    }

    private Json()
    {
    }
}
