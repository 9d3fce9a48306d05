/*
 * Carries the before-meeting card contents that HiCarCardHelper turns into a card: topic, time
 * text, conference id and whether to offer a join button. Instances come from create() and are
 * filled through setters that return this, as in
 * MeetingCardInfo.create().setTitle(t).setConfId(id).setJoinEnabled(true).
 */
package com.huawei.cloudlink.hicar;

import android.support.annotation.NonNull;

/**
 * 会前卡片信息
 */
public class MeetingCardInfo {

    /**
     * 会议主题
     */
    private String title;

    /**
     * 会议时间和持续时长
     */
    private String subtitle;

    /**
     * 会议号
     */
    private String confId;

    /**
     * 是否显示立即加入
     * true-显示
     */
    private boolean joinEnabled;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * HiCarCardHelper puts this id into the card's package-name field and, when creating the card,
     * into the tap intent's extras.
     */
    public String getConfId() {
        return confId;
    }

    /**
     * This defaults to false, so a join button appears only after setJoinEnabled(true).
     */
    public boolean getJoinEnabled() {
        return joinEnabled;
    }

    public static MeetingCardInfo create() {
        return new MeetingCardInfo();
    }

    @NonNull
    public MeetingCardInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    @NonNull
    public MeetingCardInfo setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    @NonNull
    public MeetingCardInfo setConfId(String confId) {
        this.confId = confId;
        return this;
    }

    @NonNull
    public MeetingCardInfo setJoinEnabled(boolean joinEnabled) {
        this.joinEnabled = joinEnabled;
        return this;
    }
}
