package com.huawei.cloudlink.hicar;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.cloudlink.R;
import com.huawei.cloudlink.openapi.AppInitializer;
import com.huawei.weLink.WeLinkActivity;

/**
 * HiCar卡片帮助类
 */
public class HiCarCardHelper {

    /**
     * 显示会中卡片
     * 卡片样式：
     * 1、框架；框架图标；框架文案
     * 2、卡片样式（此处为文本样式文字展示）
     * 3、交互样式
     *
     * @param cardData 卡片内容
     * @param callback 卡片创建结果回调
     */
    public void showInMeetingCard(CardData2 cardData, CardCallback callback) {
        //获取Android环境
        Context context = AppInitializer.getContext();
        //获取资源
        Resources resources = context.getResources();

        //设置卡片的跳转
        Intent intent = new Intent(context, WeLinkActivity.class);
        // The intent is handed to the card instead of being started from an activity, so it
        // carries NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        //设置静音按钮
        Bundle buttonBundle = new Bundle();
        // showMuteCard builds a button with the same ButtonKey and the same two icons. Keep both
        // places in step.
        buttonBundle.putString("ButtonKey", "InMeetingMuteButton");
        Bitmap fromResourceSelected = BitmapFactory.decodeResource(resources, R.drawable.meeting_mute_selected);
        Bitmap fromResourceNormal = BitmapFactory.decodeResource(resources, R.drawable.meeting_mute_normal);
        // The selected icon is used when the card data is not joinable; otherwise the normal icon
        // is used.
        Bundle muteButton = new com.huawei.hicarsdk.a.a_2(context)
                .a(com.huawei.hicarsdk.c.a_2.a_3.WIDGET)
                .a(buttonBundle)
                .a(!cardData.isJoinable() ? fromResourceSelected : fromResourceNormal)
                .b(0xffffff)
                .c(0)
                .a();

        //设置挂断按钮
        Bundle hangUpButtonBundle = new Bundle();
        hangUpButtonBundle.putString("ButtonKey", "InMeetingHangUpButton");
        Bundle hangUpButton = new com.huawei.hicarsdk.a.a_2(context)
                .a(com.huawei.hicarsdk.c.a_2.a_3.WIDGET)
                .a(hangUpButtonBundle)
                .a(R.drawable.meeting_hang_up_white)
                .b(0xffffff)
                .c(1)
                .a();

        //卡片标题，使用应用名
        String title = context.getResources().getString(R.string.weLink);
        //活跃人员信息，当无活跃人员时显示“当前无人发言”
        String activeAttendees = cardData.getSubtitle();
        // A null or empty subtitle falls back to the no-speakers string, so the speaker line is
        // never blank.
        if (TextUtils.isEmpty(activeAttendees)) {
            activeAttendees = context.getResources().getString(R.string.conference_nospeakers_now);
        }
        //卡片创建参数
        com.huawei.hicarsdk.a.c cardConfig = com.huawei.hicarsdk.a.b_2
                .a(context, 0, 0)
                .a(R.mipmap.ic_launcher, title) //框架图标和文案，此处对应应用图标和名称
                .a(cardData.getTimeText()) //会议时间
                .a("[img]" + activeAttendees, new int[]{R.drawable.meeting_speaker}) //活跃人员及发言图标
                .a(intent) //卡片跳转
                .a(muteButton, hangUpButton); //设置卡片交互区域各个按钮的Bundle

        // Creation failure reaches the caller only as onCardFailed, whether the SDK reports
        // failure or throws. This method never rethrows the SDK exception.
        try {
            //创建卡片并处理相关操作结果回调
            com.huawei.hicarsdk.a.d.a(context, cardConfig, new com.huawei.hicarsdk.e.a_2() {
                @Override
                public void a(int cardId) {
                    // callback may be null, and then the result is dropped.
                    if (callback != null) {
                        callback.onCardCreated(cardId);
                    }
                }

                @Override
                public void a() {
                    if (callback != null) {
                        callback.onCardFailed();
                    }
                }
            });
        } catch (com.huawei.hicarsdk.d.a_2 e) {
            if (callback != null) {
                callback.onCardFailed();
            }
        }
    }

    /**
     * 显示文本卡片
     *
     * @param cardId 要显示的卡片ID
     * @param text   文本
     * @throws com.huawei.hicarsdk.d.a_2 HiCar SDK异常
     */
    public void showTextCard(int cardId, String text) throws com.huawei.hicarsdk.d.a_2 {
        Context context = AppInitializer.getContext();
        // Only the text goes into the config sent for this card ID.
        com.huawei.hicarsdk.a.d.a(context, cardId, com.huawei.hicarsdk.a.b_2.a(context, 0, 0).a(text));
    }

    /**
     * 更新卡片活跃人员
     *
     * @param cardId           要显示的卡片ID
     * @param activeAttendees 活跃人员
     * @throws com.huawei.hicarsdk.d.a_2 HiCar SDK异常
     */
    public void showSpeakerCard(int cardId, String activeAttendees) throws com.huawei.hicarsdk.d.a_2 {
        Context context = AppInitializer.getContext();
        //当无活跃人员时显示“当前无人发言”
        if (TextUtils.isEmpty(activeAttendees)) {
            // Same fallback as in showInMeetingCard, so an empty speaker list never shows a blank
            // line.
            activeAttendees = context.getResources().getString(R.string.conference_nospeakers_now);
        }
        // The "[img]" prefix and the one-icon array have the same format as the speaker line in
        // showInMeetingCard. Change both together.
        com.huawei.hicarsdk.a.d.a(context, cardId, com.huawei.hicarsdk.a.b_2.a(context, 0, 0).a("[img]" + activeAttendees, new int[]{R.drawable.meeting_speaker}));
    }

    /**
     * 更新卡片静音按钮
     *
     * @param cardId 要显示的卡片ID
     * @param isSelf 是否禁言
     * @throws com.huawei.hicarsdk.d.a_2 HiCar SDK异常
     */
    public void showMuteCard(int cardId, boolean isSelf) throws com.huawei.hicarsdk.d.a_2 {
        Context context = AppInitializer.getContext();
        Resources resources = context.getResources();
        Bundle buttonBundle = new Bundle();
        buttonBundle.putString("ButtonKey", "InMeetingMuteButton");
        Bitmap fromResourceSelected = BitmapFactory.decodeResource(resources, R.drawable.meeting_mute_selected);
        Bitmap fromResourceNormal = BitmapFactory.decodeResource(resources, R.drawable.meeting_mute_normal);
        // The icon choice is inverted from the parameter: isSelf false gives the selected icon.
        Bundle build = new com.huawei.hicarsdk.a.a_2(context)
                .a(com.huawei.hicarsdk.c.a_2.a_3.WIDGET)
                .a(buttonBundle)
                .a(!isSelf ? fromResourceSelected : fromResourceNormal)
                .b(0xffffff)
                .c(0)
                .a();
        // The update carries only the mute button, wrapped in a one-element array. The hang-up
        // button is not sent again.
        com.huawei.hicarsdk.a.d.a(context, cardId, com.huawei.hicarsdk.a.b_2.a(context, 0, 0).a(new Bundle[]{build}));
    }

    /**
     * 显示会前卡片（带按钮，即立即加入）
     *
     * @param cardInfo 卡片内容
     * @param callback 卡片创建结果回调
     */
    public void showBeforeMeetingCard(MeetingCardInfo cardInfo, CardCallback callback) {
        Context context = AppInitializer.getContext();
        //设置卡片的跳转
        Intent intent = new Intent(context, WeLinkActivity.class);
        // The conference ID goes in under two extra keys. Both take the same MeetingCardInfo
        // value, which may be null.
        intent.putExtra("confId", cardInfo.getConfId());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("BeforeMeetingJoinConfId", cardInfo.getConfId());

        //设置立即加入会议按钮
        Bundle joinButtonBundle = null;
        // When joinEnabled is false, no button bundle is built and the card gets no interaction
        // button.
        if (cardInfo.getJoinEnabled()) {
            joinButtonBundle = new Bundle();
            joinButtonBundle.putString("ButtonKey", "BeforeMeetingJoinButton");
            String join_now = context.getResources().getString(R.string.meeting_join);
            // The key bundle is passed into the builder, and the variable then holds the builder's
            // result instead.
            joinButtonBundle = new com.huawei.hicarsdk.a.a_2(context)
                    .a(com.huawei.hicarsdk.c.a_2.a_3.WIDGET)
                    .a(joinButtonBundle)
                    .a(join_now)
                    .a();
        }

        //卡片标题，使用应用名
        String title = context.getResources().getString(R.string.weLink);

        //卡片创建参数
        com.huawei.hicarsdk.a.c cardConfig = com.huawei.hicarsdk.a.b_2
                .a(context, 0, 1)
                .a(R.mipmap.ic_launcher, title) //框架图标和文案，此处对应应用图标和名称
                .a(cardInfo.getTitle()) //会议主题
                .b(cardInfo.getSubtitle()) //会议时间
                .c(cardInfo.getConfId()) //会议号
                .a(intent); //卡片跳转

        // Adding the button is skipped when it is null, so the config never receives a null
        // bundle.
        if (joinButtonBundle != null) {
            cardConfig.a(joinButtonBundle); //设置卡片交互区域各个按钮的Bundle
        }

        try {
            //创建卡片并处理相关操作结果回调
            com.huawei.hicarsdk.a.d.a(context, cardConfig, new com.huawei.hicarsdk.e.a_2() {
                @Override
                public void a(int cardId) {
                    if (callback != null) {
                        callback.onCardCreated(cardId);
                    }
                }

                @Override
                public void a() {
                    if (callback != null) {
                        callback.onCardFailed();
                    }
                }
            });
        } catch (com.huawei.hicarsdk.d.a_2 e) {
            if (callback != null) {
                callback.onCardFailed();
            }
        }
    }

    /**
     * 更新会前卡片
     *
     * @param cardInfo 卡片内容
     * @param cardId   要更新的卡片ID
     * @throws com.huawei.hicarsdk.d.a_2 HiCar SDK异常
     */
    public void showBeforeMeetingCardAt(MeetingCardInfo cardInfo, int cardId, boolean enabled) throws com.huawei.hicarsdk.d.a_2 {
        Context context = AppInitializer.getContext();
        //设置卡片的跳转
        Intent intent = new Intent(context, WeLinkActivity.class);
        // Unlike showBeforeMeetingCard, this intent carries no conference ID extras.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        //设置立即加入会议按钮
        Bundle joinButtonBundle = null;
        if (cardInfo.getJoinEnabled()) {
            joinButtonBundle = new Bundle();
            joinButtonBundle.putString("ButtonKey", "BeforeMeetingJoinButton");
            String join_now = context.getResources().getString(R.string.meeting_join);
            joinButtonBundle = new com.huawei.hicarsdk.a.a_2(context)
                    .a(com.huawei.hicarsdk.c.a_2.a_3.WIDGET)
                    .a(joinButtonBundle)
                    .a(join_now)
                    .a();
        }

        //卡片标题，使用应用名
        String title = context.getResources().getString(R.string.weLink);

        //卡片更新参数
        com.huawei.hicarsdk.a.c cardConfig = com.huawei.hicarsdk.a.b_2
                .a(context, 0, 1)
                .a(R.mipmap.ic_launcher, title) //框架图标和文案，此处对应应用图标和名称
                .a(cardInfo.getTitle()) //会议主题
                .b(cardInfo.getSubtitle()) //会议时间
                .c(cardInfo.getConfId()) //会议号
                .a(intent) //卡片跳转
                .a(true);

        if (joinButtonBundle != null) {
            cardConfig.a(joinButtonBundle); //设置卡片交互区域各个按钮的Bundle
        }

        // SDK exceptions are not caught here and go to the caller, unlike in the methods that
        // create cards.
        com.huawei.hicarsdk.a.d.a(context, cardId, cardConfig);
    }

    /**
     * 删除卡片接口
     * 开发者可根据需求调用该接口来删除卡片。
     *
     * @param cardId 卡片ID，卡片的唯一标识。
     */
    public void removeCard(int cardId) throws com.huawei.hicarsdk.d.a_2 {
        Context context = AppInitializer.getContext();
        // The SDK exception is passed to the caller; nothing is logged here.
        com.huawei.hicarsdk.a.d.a(context, cardId);
    }
}
