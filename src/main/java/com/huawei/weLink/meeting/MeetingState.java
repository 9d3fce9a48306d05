/*
 * A process-wide holder of the current meeting's UI and media state: view and layout modes,
 * paging, mute and hand-up flags, locks, recording, identity strings and network figures. The
 * fields are plain and unsynchronized. getInstance is synchronized, so callers that go through it
 * share one instance. DataConferenceShareManager reads hostLocked to drop share-status broadcasts
 * and toggles muted around whiteboard receiving. reset clears only per-session figures and flags,
 * and leaves modes, locks, identity and network values as they were.
 */
package com.huawei.weLink.meeting;

import android.content.Intent;

/**
 * This class is responsible for meeting state and related attributes.
 *
 */

public final class MeetingState {

    private Intent launchIntent;

    /**
     * Starts at 3, the same default as layoutMode, and reset does not restore it.
     */
    private int viewMode = 3;

    /**
     * Stays -1 until setSelectedPage is called, and reset leaves it alone.
     */
    private int selectedPage = -1;

    private boolean handUp = false;

    private int pageCount;

    private int currentPage;

    private int brightness;

    private int contrast;

    private int volume;

    private int frameRate;

    private String sessionToken = "";

    /**
     * When true, sendShareStatus in DataConferenceShareManager drops every status broadcast. Only
     * a getter appears in this class.
     */
    private boolean hostLocked;

    private boolean locked = false;

    private boolean audioOn;

    /**
     * Set true when whiteboard receiving starts and false when it stops; reset also clears it.
     */
    private boolean muted = false;

    private boolean videoMuted = false;

    private boolean recording = false;

    private String userName = "";

    private String confId = "";

    /**
     * Defaults to a fixed server type string, which reset keeps.
     */
    private String serverType = "SMC";

    private boolean defaultFlag = false;

    public int getViewMode() {
        return viewMode;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    private int layoutMode = 3;

    private int zoomLevel;

    private int rotation;

    /**
     * Bandwidth and latency start at 0 and survive reset.
     */
    private int bandwidth = 0;

    private int latency = 0;

    public int getSelectedPage() {
        return selectedPage;
    }

    /**
     * setSelectedPage.
     * @param selectedPage
     */
    public void setSelectedPage(int selectedPage) {
        this.selectedPage = selectedPage;
    }

    public Intent getLaunchIntent() {
        return launchIntent;
    }

    public void setLaunchIntent(Intent launchIntent) {
        this.launchIntent = launchIntent;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    private boolean running;

    public boolean isRunning() {
        return running;
    }

    /**
     * setDefaultFlag.
     * @param defaultFlag
     */
    public void setDefaultFlag(boolean defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public boolean isVideoMuted() {
        return videoMuted;
    }

    public void setVideoMuted(boolean videoMuted) {
        this.videoMuted = videoMuted;
    }

    public String getServerType() {
        return serverType;
    }

    public void setServerType(String serverType) {
        this.serverType = serverType;
    }

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static MeetingState instance;

    /**
     * getInstance.
     * @return MeetingState
     */
    public static synchronized MeetingState getInstance() {
        // The whole method is synchronized, so concurrent first calls still create a single
        // instance.
        if (instance == null) {
            instance = new MeetingState();
        }
        return instance;
    }

    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public int getLayoutMode() {
        return layoutMode;
    }

    public void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
    }

    public void setAudioOn(boolean audioOn) {
        this.audioOn = audioOn;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isHostLocked() {
        return hostLocked;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setZoomLevel(int zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public void setContrast(int contrast) {
        this.contrast = contrast;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public int getBandwidth() {
        return bandwidth;
    }

    public void setBandwidth(int bandwidth) {
        this.bandwidth = bandwidth;
    }

    public int getLatency() {
        return latency;
    }

    public void setLatency(int latency) {
        this.latency = latency;
    }

    public boolean isRecording() {
        return recording;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public boolean isHandUp() {
        return handUp;
    }

    public void setHandUp(boolean handUp) {
        this.handUp = handUp;
    }

    /**
     * reset.
     */
    public void reset() {
        // The chained assignment zeroes six counters at once. For example, pageCount 5 and
        // currentPage 3 both become 0.
        this.brightness = this.contrast = this.pageCount = this.currentPage = this.rotation = this.zoomLevel = 0;
        this.volume = this.frameRate = 0;
        this.muted = false;
        this.handUp = false;
        // Restores the empty-string default, so getSessionToken returns a non-null value after
        // reset.
        this.sessionToken = "";
    }

}
