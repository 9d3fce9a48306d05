/*
 * Creates an empty mutable Map, using ArrayMap on KITKAT and later and HashMap on older releases.
 */
package com.huawei.weLink;

import android.os.Build;
import android.util.ArrayMap;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * @ClassName: MapFactory
 * @Description: Map的工厂方法
 */
public class MapFactory {

    /**
     * 获取Map实例
     *
     * @return Map Map实例
     */
    public static <K, V> Map<K, V> create() {
        // ArrayMap is available from this API level onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            return new ArrayMap<K, V>();
        }
        else
        {
            return new HashMap<K, V>();
        }

    }
}
