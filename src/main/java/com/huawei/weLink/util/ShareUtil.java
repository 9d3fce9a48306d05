package com.huawei.weLink.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.cloudlink.commonmodule.util.FileUtils;
import com.huawei.ecs.mtk.log.LogUI;
import com.huawei.weLink.AppContext;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;

import java.io.File;

/**
 * 分享会议信息: by mail, by message, to WeChat.
 */
public class ShareUtil {

    /**
     * Opens a mail app with the subject and text.
     */
    public static boolean sendMail(String subject, String content) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        return start(intent);
    }

    /**
     * Opens the messaging app with the picture at imgPath.
     */
    public static boolean sendMessage(String imgPath) {
        File file = new File(imgPath);
        if (!file.exists()) {
            LogUI.e("sendMessage no picture");
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // The picture goes out through the app's file provider, readable by the app the user picks.
        intent.putExtra(Intent.EXTRA_STREAM, FileUtils.getProviderUri(AppContext.getInstance().appContext, file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return start(intent);
    }

    /**
     * Sends the picture at imgPath to a WeChat session, or the title and text when there is no
     * picture.
     */
    public static boolean sendWeChat(String title, String content, String imgPath) {
        WXMediaMessage msg = new WXMediaMessage();
        msg.title = title;
        msg.description = content;
        if (!TextUtils.isEmpty(imgPath) && new File(imgPath).exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
            msg.mediaObject = new WXImageObject(bitmap);
        } else {
            msg.mediaObject = new WXTextObject(content);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = WxApiManager.getInstance().createUniqueId("share");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        return WxApiManager.getInstance().getWxApi().sendReq(req);
    }

    private static boolean start(Intent intent) {
        Context context = AppContext.getInstance().appContext;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (ActivityNotFoundException e) {
            LogUI.e("share failed: " + e.getMessage());
            return false;
        }
    }
}
