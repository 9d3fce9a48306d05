/*
 * Keeps conference speaker state in one lazily created, shared instance: a set of flags, the
 * current speaker number, the conference id and a list filled from a speaker JSON string.
 * parseSpeakers rebuilds the list and then dispatches listener event 100045 through the AppContext
 * registry on every call, whether or not parsing succeeded.
 */
package com.huawei.weLink.util;

import com.huawei.ecs.mtk.log.LogUI;
import com.huawei.weLink.AppContext;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpeakerManager {

    /** speaker masked enable */
    public boolean speakerMuted = false;

    /** speaker videoGranted enable */
    public boolean speakerVideo = false;

    /** speaker pinned enable */
    public boolean speakerPinned = false;

    /** speaker speaking enable */
    public boolean speakerSpeaking = false;

    /** speaker state */
    private volatile int state = 0;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object.
     */
    private static volatile SpeakerManager instance = null;
    private String speakerNumber;
    private  String conferenceId;
    /** identify speaker active. */
    private boolean active = false;
    /** identify locked state */
    private boolean locked = false;

    /** enable mobile conf controlled or not. */
    private boolean enabled = false;

    /** conference in broadcast mode; watch the broadcast again after a scan */
    private boolean broadcast = false;
    public boolean isScanAfterBroadcast = false;


    /** speakerList saved */
    private List<String> speakerList = new ArrayList<>();

    public String getSpeakerNumber() {
        return speakerNumber;
    }

    public void setSpeakerNumber(String speakerNumber) {
        this.speakerNumber = speakerNumber;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public synchronized void parseSpeakers(String callId) {
        String speakerNum;
        try {
            // The list is cleared first, so malformed JSON leaves it empty rather than stale.
            speakerList.clear();
            JSONObject mrrInfo = new JSONObject(callId);
            // Any non-zero count, including a negative one, reads the array. A missing key throws,
            // and the exception is caught below.
            int num = mrrInfo.getInt("num_of_speaker");
            if (0 != num) {
                JSONArray speakerArray = mrrInfo.getJSONArray("speaker");
                // Only the first entry is kept:
                // {"num_of_speaker":2,"speaker":[{"number":"a"},{"number":"b"}]} gives ["a"].
                JSONObject speakerObject = speakerArray.getJSONObject(0);
                speakerNum = speakerObject.getString("number");
                speakerList.add(speakerNum);
            }
        } catch (Exception e) {
            LogUI.e("Exception: " + e.toString());
        }
        AppContext.getInstance().getListenerRegistry().dispatch(
                Integer.valueOf(100045), null);
    }

    public synchronized List<String> getSpeakerList() {
        // Returns the internal list itself, so a caller holding it sees the next parseSpeakers
        // call clear and refill it.
        return speakerList;
    }

    public static SpeakerManager getInstance() {
        if (instance == null) {
            synchronized (SpeakerManager.class) {
                if (instance == null) {
                    instance = new SpeakerManager();
                }
            }
        }

        return instance;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public String getConferenceId() {
        return conferenceId;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isBroadcast() {
        return broadcast;
    }

    public void setBroadcast(boolean broadcast) {
        this.broadcast = broadcast;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
