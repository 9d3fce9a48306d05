/*
 * Mutable holder for the elapsed-time text, subtitle and mute flag of the in-meeting card.
 * create() returns an empty instance and each setter returns the same object, so values are set in
 * one chain. Any string left unset stays null.
 */
package com.huawei.cloudlink.hicar;

import android.support.annotation.NonNull;

public class CardData2 {
    private String timeText;
    private String subtitle;
    private boolean muted;

    public String getTimeText() {
        return this.timeText;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public boolean isMuted() {
        return this.muted;
    }

    public static CardData2 create() {
        return new CardData2();
    }

    @NonNull
    public CardData2 setTimeText(String timeText) {
        this.timeText = timeText;
        return this;
    }

    @NonNull
    public CardData2 setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public CardData2 setMuted(boolean muted) {
        this.muted = muted;
        return this;
    }
}
