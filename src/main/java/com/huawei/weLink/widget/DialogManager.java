package com.huawei.weLink.widget;

import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

/**
 * dialog 队列管理器
 */
public class DialogManager {
    /**
     * dialog 队列
     */
    private final List<Object> items = new ArrayList<>();

    //单例对象
    private static DialogManager instance;

    /**
     * 获取当前队列单例对象
     */
    public static synchronized DialogManager getInstance() {
        // Created lazily; the synchronized getInstance keeps it to one instance.
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    /**
     * 注销所有dialog
     */
    public void dismissAll() {
        synchronized (items) {
            for (Object object : items) {
                if (object instanceof Dialog) {
                    Dialog dlg = (Dialog) object;
                    if (dlg.isShowing()) {
                        dlg.dismiss();
                    }
                }
            }
            // Cleared after the loop, so iteration never sees a changed list; entries that are not
            // Dialog are dropped as well.
            items.clear();
        }
    }
}
