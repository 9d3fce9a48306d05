/*
 * Process-wide registry that can close every registered popup at once. register adds an object
 * only if it is not already in the list, and dismissAll dismisses each registered SlidePopupWindow
 * that is showing and then empties the list. Both methods lock on the list.
 */
package com.huawei.weLink.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * popupWindow 队列管理器
 */
public class PopupManager {
    private final List<Object> items = new ArrayList<>();

    //单例对象
    private static PopupManager instance;

    /**
     * 获取当前队列单例对象
     */
    public static synchronized PopupManager getInstance() {
        if (instance == null) {
            instance = new PopupManager();
        }
        return instance;
    }

    /**
     * 注册窗口
     */
    public void register(Object obj) {
        synchronized (items) {
            if (!items.contains(obj)) {
                items.add(obj);
            }
        }
    }

    /**
     * 注销所有简单窗口
     */
    public boolean dismissAll() {
        boolean processed = false;
        synchronized (items) {
            for (Object object : items) {
                if (object instanceof SlidePopupWindow) {
                    SlidePopupWindow popup = (SlidePopupWindow) object;
                    if (popup.isShowing()) {
                        processed = true;
                        popup.dismiss();
                    }
                }
            }
            items.clear();
        }
        // True when at least one popup was showing and was dismissed, so the caller can tell
        // whether anything was closed.
        return processed;
    }

}
