/*
 * Reads and writes plain text on the system clipboard, and turns clipboard text with one of two
 * URI schemes into a session id passed to the app context. The first two methods use the
 * application context held by AppContext, while the consuming method uses the caller's context.
 * After a match it clears the clipboard, so the same text is not consumed again.
 */
package com.huawei.weLink.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.ecs.mtk.log.LogUI;
import com.huawei.weLink.AppContext;

public class ClipboardUtil {
    /**
     * 复制文本到剪贴板
     * @param text 待复制文本
     */
    public static void copyToClipboard(String text) {
        // The label is a fixed string; only the text is meant to be read back.
        ClipboardManager clipboardManager = (ClipboardManager)AppContext.getInstance().appContext
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", text);
        clipboardManager.setPrimaryClip(clipData);
    }

    /**
     * 获取剪贴板内容
     * @return 剪贴板内容
     */
    public static String getClipboardText() {
        // Starts empty, so the caller gets an empty string, not null, when there is no manager, no
        // clip, no items or no text on the first item. Only the first item is ever read.
        String clipText = "";
        ClipboardManager clipboard = (ClipboardManager)AppContext.getInstance().appContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            ClipData data = clipboard.getPrimaryClip();
            if (data != null && data.getItemCount() > 0) {
                ClipData.Item item = data.getItemAt(0);
                if (item != null && item.getText() != null) {
                    clipText = item.getText().toString();
                }
            }
        }
        return clipText;
    }

    /**
     * 获取剪贴板中的scheme并交给AppContext处理，使用后清除剪贴板
     * @param context 上下文实例
     * @return 是否读取到有效的scheme
     */
    public static boolean consumeSchemeFromClipboard(Context context) {
        try {
            ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                ClipData data = clipboard.getPrimaryClip();
                if (data != null && data.getItemCount() > 0) {
                    ClipData.Item item = data.getItemAt(0);
                    if (item != null && item.getText() != null) {
                        String scheme = item.getText().toString();
                        if (!TextUtils.isEmpty(scheme)) {
                            Uri resultUri = Uri.parse(scheme);
                            // The scheme is lowercased before comparing, so text beginning
                            // CloudLink: or WELINKSOFTCLIENT: matches. Text with no scheme, such
                            // as plain words, gives an empty scheme and is skipped.
                            if (resultUri != null && !TextUtils
                                    .isEmpty(resultUri.getScheme()) && (resultUri
                                    .getScheme()
                                    .toLowerCase().equals("cloudlink") ||resultUri
                                    .getScheme()
                                    .toLowerCase().equals("welinksoftclient")) ) {
                                // The whole clipboard text, not just its scheme, is stored as the
                                // session id.
                                AppContext.getInstance().setSessionId(scheme);
                                //调用后清空剪贴板
                                clipboard.setPrimaryClip(ClipData.newPlainText("text", ""));
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while reading or clearing the clipboard is logged, and the method
            // reports false.
            LogUI.e(e.getMessage());
        }
        return false;
    }
}
