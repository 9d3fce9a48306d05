/*
 * Builds HiCar cards for the meeting app and pushes them to the car through the HiCar SDK: an
 * in-meeting card with mute and hang-up buttons, a before-meeting card with an optional join
 * button, and updates to either by card id. Every method gets its context from AppInitializer,
 * assembles a CardConfig with CardFactory and CardBuilder, and hands it to CardManager. The two
 * create methods report through a CardCallback that may be null, and they turn a HiCarException
 * into onCardFailed. The update and remove methods let HiCarException reach the caller. Each
 * update config carries only the fields that method rebuilds.
 */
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
import com.huawei.hicarsdk.card.CardBuilder;
import com.huawei.hicarsdk.card.CardConfig;
import com.huawei.hicarsdk.card.CardFactory;
import com.huawei.hicarsdk.card.CardManager;
import com.huawei.hicarsdk.card.type.CardType;
import com.huawei.hicarsdk.exception.HiCarException;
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
        // Android requires this flag when an activity is started from a context that is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        //设置静音按钮
        Bundle buttonBundle = new Bundle();
        // The mute and hang-up actions differ only by this ButtonKey value; showMuteCard builds
        // the same key at the same index 0.
        buttonBundle.putString("ButtonKey", "InMeetingMuteButton");
        // Both icon states are decoded up front, but only one reaches setIcon, picked by
        // cardData.isMuted().
        Bitmap fromResourceSelected = BitmapFactory.decodeResource(resources, R.drawable.meeting_mute_selected);
        Bitmap fromResourceNormal = BitmapFactory.decodeResource(resources, R.drawable.meeting_mute_normal);
        // The selected icon is used when the card data is not muted; otherwise the normal icon
        // is used.
        Bundle muteButton = new CardBuilder(context)
                .setStyle(CardType.CardStyle.WIDGET)
                .setAction(buttonBundle)
                .setIcon(!cardData.isMuted() ? fromResourceSelected : fromResourceNormal)
                .setIconColor(0xffffff)
                .setIndex(0)
                .getBundle();

        //设置挂断按钮
        Bundle hangUpButtonBundle = new Bundle();
        // Hang-up sits at index 1, after mute at index 0, and takes a drawable id rather than a
        // decoded Bitmap; no method here rebuilds it later.
        hangUpButtonBundle.putString("ButtonKey", "InMeetingHangUpButton");
        Bundle hangUpButton = new CardBuilder(context)
                .setStyle(CardType.CardStyle.WIDGET)
                .setAction(hangUpButtonBundle)
                .setIconId(R.drawable.meeting_hang_up_white)
                .setIconColor(0xffffff)
                .setIndex(1)
                .getBundle();

        //卡片标题，使用应用名
        String title = context.getResources().getString(R.string.weLink);
        //活跃人员信息，当无活跃人员时显示“当前无人发言”
        String activeAttendees = cardData.getSubtitle();
        // TextUtils.isEmpty is true for both null and "", so either falls back to the no-speakers
        // string, while a subtitle such as "A, B" passes through unchanged.
        if (TextUtils.isEmpty(activeAttendees)) {
            activeAttendees = context.getResources().getString(R.string.conference_nospeakers_now);
        }
        //卡片创建参数
        CardConfig cardConfig = CardFactory
                .create(context, 0, 0)
                .setExtra(R.mipmap.ic_launcher, title) //框架图标和文案，此处对应应用图标和名称
                .setTitle(cardData.getTimeText()) //会议时间
                .setIds("[img]" + activeAttendees, new int[]{R.drawable.meeting_speaker}) //活跃人员及发言图标
                .setIntent(intent) //卡片跳转
                .addExtras(muteButton, hangUpButton); //设置卡片交互区域各个按钮的Bundle

        // A failed creation is reported through onCardFailed instead of propagating, and every use
        // of callback is guarded because it may be null.
        try {
            //创建卡片并处理相关操作结果回调
            CardManager.createCard(context, cardConfig, new com.huawei.hicarsdk.callback.CardCallback() {
                @Override
                public void onCardRemoved(int cardId) {
                    if (callback != null) {
                        callback.onCardCreated(cardId);
                    }
                }

                @Override
                public void onReady() {
                    if (callback != null) {
                        callback.onCardFailed();
                    }
                }
            });
        } catch (HiCarException e) {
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
     * @throws HiCarException HiCar SDK异常
     */
    public void showTextCard(int cardId, String text) throws HiCarException {
        // The config carries only a title, so this update sends just the new text for cardId.
        Context context = AppInitializer.getContext();
        CardManager.updateCard(context, cardId, CardFactory.create(context, 0, 0).setTitle(text));
    }

    /**
     * 更新卡片活跃人员
     *
     * @param cardId           要显示的卡片ID
     * @param activeAttendees 活跃人员
     * @throws HiCarException HiCar SDK异常
     */
    public void showSpeakerCard(int cardId, String activeAttendees) throws HiCarException {
        Context context = AppInitializer.getContext();
        //当无活跃人员时显示“当前无人发言”
        if (TextUtils.isEmpty(activeAttendees)) {
            activeAttendees = context.getResources().getString(R.string.conference_nospeakers_now);
        }
        // Uses the same "[img]" prefix and single speaker drawable as showInMeetingCard, so the
        // speaker line keeps the format the card was created with.
        CardManager.updateCard(context, cardId, CardFactory.create(context, 0, 0).setIds("[img]" + activeAttendees, new int[]{R.drawable.meeting_speaker}));
    }

    /**
     * 更新卡片静音按钮
     *
     * @param cardId 要显示的卡片ID
     * @param isSelf 是否禁言
     * @throws HiCarException HiCar SDK异常
     */
    public void showMuteCard(int cardId, boolean isSelf) throws HiCarException {
        Context context = AppInitializer.getContext();
        Resources resources = context.getResources();
        Bundle buttonBundle = new Bundle();
        buttonBundle.putString("ButtonKey", "InMeetingMuteButton");
        // isSelf false shows meeting_mute_selected and true shows meeting_mute_normal, the same
        // mapping showInMeetingCard applies to isMuted().
        Bitmap fromResourceSelected = BitmapFactory.decodeResource(resources, R.drawable.meeting_mute_selected);
        Bitmap fromResourceNormal = BitmapFactory.decodeResource(resources, R.drawable.meeting_mute_normal);
        Bundle build = new CardBuilder(context)
                .setStyle(CardType.CardStyle.WIDGET)
                .setAction(buttonBundle)
                .setIcon(!isSelf ? fromResourceSelected : fromResourceNormal)
                .setIconColor(0xffffff)
                .setIndex(0)
                .getBundle();
        // Only the rebuilt mute button goes into the extras; the hang-up button at index 1 is not
        // part of this update config.
        CardManager.updateCard(context, cardId, CardFactory.create(context, 0, 0).addExtras(new Bundle[]{build}));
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
        // The conference id is put under two extra keys, "confId" and "BeforeMeetingJoinConfId",
        // so the launched intent carries it under both.
        intent.putExtra("confId", cardInfo.getConfId());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("BeforeMeetingJoinConfId", cardInfo.getConfId());

        //设置立即加入会议按钮
        Bundle joinButtonBundle = null;
        // When joinEnabled is false, joinButtonBundle stays null and the card is created with no
        // interaction button.
        if (cardInfo.getJoinEnabled()) {
            joinButtonBundle = new Bundle();
            joinButtonBundle.putString("ButtonKey", "BeforeMeetingJoinButton");
            String join_now = context.getResources().getString(R.string.meeting_join);
            // The plain Bundle holding ButtonKey becomes the button's action, and the variable is
            // then replaced by the widget Bundle that CardBuilder returns.
            joinButtonBundle = new CardBuilder(context)
                    .setStyle(CardType.CardStyle.WIDGET)
                    .setAction(joinButtonBundle)
                    .setText(join_now)
                    .getBundle();
        }

        //卡片标题，使用应用名
        String title = context.getResources().getString(R.string.weLink);

        //卡片创建参数
        CardConfig cardConfig = CardFactory
                .create(context, 0, 1)
                .setExtra(R.mipmap.ic_launcher, title) //框架图标和文案，此处对应应用图标和名称
                .setTitle(cardInfo.getTitle()) //会议主题
                .setUri(cardInfo.getSubtitle()) //会议时间
                .setPackageName(cardInfo.getConfId()) //会议号
                .setIntent(intent); //卡片跳转

        // setExtras is skipped when no join button was built, so a null Bundle is never handed to
        // the config.
        if (joinButtonBundle != null) {
            cardConfig.setExtras(joinButtonBundle); //设置卡片交互区域各个按钮的Bundle
        }

        try {
            //创建卡片并处理相关操作结果回调
            CardManager.createCard(context, cardConfig, new com.huawei.hicarsdk.callback.CardCallback() {
                @Override
                public void onCardRemoved(int cardId) {
                    if (callback != null) {
                        callback.onCardCreated(cardId);
                    }
                }

                @Override
                public void onReady() {
                    if (callback != null) {
                        callback.onCardFailed();
                    }
                }
            });
        } catch (HiCarException e) {
            // This is the same failure path as in showInMeetingCard; with a null callback the
            // failure passes silently.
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
     * @throws HiCarException HiCar SDK异常
     */
    public void showBeforeMeetingCardAt(MeetingCardInfo cardInfo, int cardId, boolean enabled) throws HiCarException {
        Context context = AppInitializer.getContext();
        //设置卡片的跳转
        Intent intent = new Intent(context, WeLinkActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        //设置立即加入会议按钮
        Bundle joinButtonBundle = null;
        // The same join-button rule as in showBeforeMeetingCard applies: the button is built only
        // when cardInfo.getJoinEnabled() is true.
        if (cardInfo.getJoinEnabled()) {
            joinButtonBundle = new Bundle();
            joinButtonBundle.putString("ButtonKey", "BeforeMeetingJoinButton");
            String join_now = context.getResources().getString(R.string.meeting_join);
            joinButtonBundle = new CardBuilder(context)
                    .setStyle(CardType.CardStyle.WIDGET)
                    .setAction(joinButtonBundle)
                    .setText(join_now)
                    .getBundle();
        }

        //卡片标题，使用应用名
        String title = context.getResources().getString(R.string.weLink);

        //卡片更新参数
        CardConfig cardConfig = CardFactory
                .create(context, 0, 1)
                .setExtra(R.mipmap.ic_launcher, title) //框架图标和文案，此处对应应用图标和名称
                .setTitle(cardInfo.getTitle()) //会议主题
                .setUri(cardInfo.getSubtitle()) //会议时间
                .setPackageName(cardInfo.getConfId()) //会议号
                .setIntent(intent) //卡片跳转
                .setEnabled(true);

        if (joinButtonBundle != null) {
            cardConfig.setExtras(joinButtonBundle); //设置卡片交互区域各个按钮的Bundle
        }

        // Unlike in the create path, a HiCarException here is not caught and goes to the caller.
        CardManager.updateCard(context, cardId, cardConfig);
    }

    /**
     * 删除卡片接口
     * 开发者可根据需求调用该接口来删除卡片。
     *
     * @param cardId 卡片ID，卡片的唯一标识。
     */
    public void removeCard(int cardId) throws HiCarException {
        Context context = AppInitializer.getContext();
        // The helper keeps no card state, so only the SDK call is made, and any HiCarException
        // reaches the caller.
        CardManager.removeCard(context, cardId);
    }
}
