/*
 * Holds one card's title, subtitle, icon path, action tag and creation time as a mutable bean.
 * Each setter returns the same instance, so values can be chained, as in new
 * CardData().setTitle(t).setTimestamp(ms).
 */
package com.huawei.cloudlink.hicar;

public class CardData {
    /**
     * title：卡片标题<n>
     * subtitle：卡片副标题<n>
     * iconUrl：图标路径<n>
     * actionTag：携带的跳转隐藏参数<n>
     * timestamp：卡片创建的时间<n>
     */

    private String title;
    private String subtitle;
    private String iconUrl;
    private String actionTag;
    /**
     * Stays 0 until setTimestamp is called; the other fields stay null until set.
     */
    private long timestamp;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public CardData setTitle(String title) {
        this.title = title;
        return this;
    }

    public CardData setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public CardData setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public CardData setActionTag(String actionTag) {
        this.actionTag = actionTag;
        return this;
    }

    public CardData setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }
}
