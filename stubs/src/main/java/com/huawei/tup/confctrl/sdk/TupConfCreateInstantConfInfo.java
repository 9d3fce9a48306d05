/*
 * Stand-in for the conference-control SDK's instant-conference data (the SDK is not served).
 */
package com.huawei.tup.confctrl.sdk;

import java.util.List;

public class TupConfCreateInstantConfInfo {
    private String subject;
    private String groupUri;
    private int welcomePrompt;
    private int enterPrompt;
    private int leavePrompt;
    private boolean filter;
    private boolean record;
    private boolean multiStream;
    private int mediaType;
    private int language;
    private int encryptMode;
    private int userType;
    private int attendeeNum;
    private String assistantMediaParams;
    private List<TupConfECAttendeeInfo> attendees;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getGroupUri() {
        return groupUri;
    }

    public int getWelcomePrompt() {
        return welcomePrompt;
    }

    public int getEnterPrompt() {
        return enterPrompt;
    }

    public int getLeavePrompt() {
        return leavePrompt;
    }

    public boolean isFilter() {
        return filter;
    }

    public boolean isRecord() {
        return record;
    }

    public boolean isMultiStream() {
        return multiStream;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getLanguage() {
        return language;
    }

    public int getEncryptMode() {
        return encryptMode;
    }

    public int getUserType() {
        return userType;
    }

    public int getAttendeeNum() {
        return attendeeNum;
    }

    public String getAssistantMediaParams() {
        return assistantMediaParams;
    }

    public List<TupConfECAttendeeInfo> getAttendees() {
        return attendees;
    }

    public void setAttendees(List<TupConfECAttendeeInfo> attendees) {
        this.attendees = attendees;
    }
}
