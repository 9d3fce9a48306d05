/*
 * Keeps conference cards on the card service (HiCarCardHelper) in step with conference JSON pushed
 * into handleConfInfo, which dispatches by "cmd" to replace the conference list, set the
 * in-meeting conference or store the mute state. List and in-meeting changes call updateCards,
 * which removes stale cards through ids persisted in SharedPreferences and then shows either an
 * in-meeting card or a before-meeting card, followed by an extra card for another conference
 * starting within four hours. Card creation is asynchronous: the busy flag blocks overlapping
 * requests, and ids are stored only in the success callback. That callback also starts a
 * ten-second timer, which re-runs the show methods to refresh the elapsed time and the join state.
 * While in a meeting the object listens for events 100044 and 100017, which set the speaker text
 * or leave the meeting state. Card button presses come back through callBackApp and are forwarded
 * as local broadcasts.
 */
package com.huawei.cloudlink.hicar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.cloudlink.commonmodule.util.DateUtils;
import com.huawei.cloudlink.commonmodule.util.NamedTimer;
import com.huawei.ecs.mtk.log.LogUI;
import com.huawei.hicarsdk.exception.HiCarException;
import com.huawei.weLink.AppContext;
import com.huawei.weLink.DataListener;
import com.huawei.weLink.util.SharedPrefsHelper;

import java.text.ParseException;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HiCarManager implements DataListener {
    /**
     * Single shared instance, created lazily by getInstance. It is volatile so that the unlocked
     * first check in getInstance reads the value written inside the lock.
     */
    private static volatile HiCarManager instance;
    private Boolean enabled = false;
    /**
     * Card helper that every card call goes through; only getInstance assigns it, so an instance
     * built directly with the constructor keeps it null.
     */
    private HiCarCardHelper service = null;
    /**
     * Upcoming conferences from the last list message, kept in message order;
     * showBeforeMeetingCard and showOtherConfCard each pick the first entry starting within four
     * hours. It is copy-on-write, so the timer's iteration works on a snapshot while
     * processConfList clears and refills the list.
     */
    private List<CardData> cardList = new CopyOnWriteArrayList<>();
    /**
     * Conference the user is in; non-null selects the in-meeting branch of updateCards and of the
     * timer task. Its subtitle holds the conference id and its timestamp the moment the in-meeting
     * message arrived.
     */
    private CardData inMeetingConf = null;
    /**
     * Conference shown on the before-meeting card; it is compared with the next pick to decide
     * between updating that card in place and creating a new one.
     */
    private CardData beforeMeetingConf = null;
    /**
     * Same role as beforeMeetingConf, for the extra conference card shown by showOtherConfCard.
     */
    private CardData otherConf = null;
    /**
     * Periodic refresh timer, null when stopped; startTimer stops any old one first, so at most
     * one exists.
     */
    private NamedTimer timer = null;
    private NamedTimer spareTimer = null;
    /**
     * True while an asynchronous card creation is pending; either callback or reset() clears it.
     * While it is set, showBeforeMeetingCard and showOtherConfCard return at once, and
     * showInMeetingCard only refreshes an existing card.
     */
    private boolean busy = false;
    // Placeholder values for "no card" and "no conference"
    private int noId = 0;
    private String noText = "";
    private final long windowMillis = 14400000L;
    /**
     * Ids of the three cards currently shown, noId when none. Each is set only in its
     * onCardCreated callback and is mirrored in SharedPreferences under mInCardId, mBeforeCardId
     * and mOtherCardId.
     */
    private int inMeetingCardId = this.noId;
    private int beforeCardId;
    private int otherCardId;
    /**
     * Conference ids matching those cards, noText when none; showOtherConfCard skips any
     * conference whose id equals the in-meeting or before-meeting id.
     */
    private String inMeetingConfId;
    private String beforeConfId;
    private String otherConfId;
    /**
     * Last mute state from a mute message; it is applied to a new in-meeting card and pushed to an
     * existing one.
     */
    private Boolean muted;

    public HiCarManager() {
        // Starts with no cards and no conferences; ids persisted by an earlier run are not loaded
        // here, only clearCards reads them.
        this.inMeetingCardId = this.beforeCardId = this.otherCardId = this.noId;
        this.inMeetingConfId = this.beforeConfId = this.otherConfId = this.noText;
        this.muted = false;
    }

    @Override
    public void onDataChanged(int type, Object data) {
        switch (type) {
            case 100017:
                this.resetInMeetingState();
                break;
            case 100044:
                this.processSvcSpeakerInfo((String) data);
        }

    }

    /**
     * Removes this object from every event type it was added to.
     */
    public void unregisterListener() {
        AppContext.getInstance().getListenerRegistry().removeListenerFromAll(this);
    }

    /**
     * Adds this object for the two event types handled by onDataChanged.
     */
    public void registerListener() {
        LogUI.i("HiCarManager registerListenerService: " + this);
        AppContext.getInstance().getListenerRegistry().addListener(100044, this);
        AppContext.getInstance().getListenerRegistry().addListener(100017, this);
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance; the helper is attached before the lock is released.
     */
    public static HiCarManager getInstance() {
        if(instance == null) {
            synchronized (HiCarManager.class) {
                if(instance == null) {
                    instance = new HiCarManager();
                    instance.service = new HiCarCardHelper();
                }
            }
        }

        return instance;
    }

    public static boolean isAvailable() {
        return true;
    }

    /**
     * The integer "cmd" picks the handler: 0 for the in-meeting conference, 2 for the conference
     * list, 3 for the mute state. Each handler reads its own "data" member. Text that is not JSON
     * or lacks "cmd" is logged and changes nothing.
     */
    public void handleConfInfo(String data) {
        LogUI.i("HiCarManagerhicar: handleConfInfo :::");

        try {
            JSONObject e = new JSONObject(data);
            int cmd = e.getInt("cmd");
            switch (cmd) {
                case 0:
                    this.processInMeetingConf(e);
                    break;
                case 2:
                    this.processConfList(e);
                    break;
                case 3:
                    this.processConfMute(e);
                    break;
                default:
                    LogUI.i("HiCarManagerhicar: unknow cmd:" + data);
            }
        } catch (JSONException ex) {
            LogUI.e("HiCarManagerhicar： handleConfInfo JSONException:" + ex.getMessage());
        }

    }

    private void processConfMute(JSONObject data) {
        LogUI.i("HiCarManagerhicar: processConfMute: ");

        try {
            // A missing or non-boolean "data" throws before the assignment, so the previous value
            // stays.
            this.muted = Boolean.valueOf(data.getBoolean("data"));
            // 0 is noId: with no in-meeting card only the stored flag changes, and it reaches the
            // next card when that card is created.
            if(this.inMeetingCardId != 0) {
                LogUI.i("HiCarManagerhicar: processConfMute updateInMeetingCard");
                this.service.showMuteCard(this.inMeetingCardId, this.muted.booleanValue());
            }
        } catch (JSONException ex) {
            LogUI.e("HiCarManagerhicar： processConfMute JSONException:" + ex.getMessage());
        } catch (HiCarException ex) {
            LogUI.e("HiCarManagerhicar：remoteServiceNotRunning");
        }

    }

    /**
     * Expects {"num_of_speaker": n, "speaker": [{"name": ...}, ...]} and shows only the first
     * name. When n is 0 the card is sent an empty string. Any failure, including a missing array
     * or a service error, is only logged.
     */
    private void processSvcSpeakerInfo(String data) {
        LogUI.i("HiCarManagerhicar: processSvcSpeakerInfo: ");

        try {
            JSONObject e = new JSONObject(data);
            int num_of_speaker = e.getInt("num_of_speaker");
            String speaker = "";
            if(num_of_speaker != 0) {
                speaker = e.getJSONArray("speaker").getJSONObject(0).getString("name");
            } else {
                LogUI.i("HiCarManagerhicar: processSvcSpeakerInfo no speaker!");
            }

            if(this.inMeetingCardId != 0) {
                this.service.showSpeakerCard(this.inMeetingCardId, speaker);
            }
        } catch (Exception ex) {
            LogUI.e("HiCarManagerhicar: Exception: " + ex.toString());
        }

    }

    /**
     * Drops the in-meeting conference and its card, stops listening for both event types, then
     * lets updateCards choose a before-meeting card from the current list. inMeetingCardId keeps
     * its old value until the non-meeting branch of updateCards resets it, which does not happen
     * when cardList is empty.
     */
    private void resetInMeetingState() {
        this.inMeetingConf = null;
        this.removeCard(this.inMeetingCardId);
        this.inMeetingConfId = this.noText;
        this.unregisterListener();
        this.updateCards();
    }

    /**
     * A repeat message for the conference already held is ignored, so the elapsed-time baseline is
     * not reset. Otherwise the conference is stored with this mapping: title is the subject,
     * subtitle the id, iconUrl the start time text, actionTag the end time text and timestamp the
     * current time.
     */
    private void processInMeetingConf(JSONObject data) {
        try {
            LogUI.i("HiCarManagerhicar: processInMeetingConf: ");
            JSONObject e = data.getJSONObject("data");
            String confId = e.getString("conf_id");
            // The subtitle holds the conference id, per the setter chain below.
            if(this.inMeetingConf != null && confId.equals(this.inMeetingConf.getSubtitle())) {
                LogUI.i("HiCarManagerhicar: confID is the some as inMeetingConf id");
            } else {
                String confSubject = e.getString("conf_subject");
                String startTime = e.getString("start_time");
                String endTime = e.getString("end_time");
                // Elapsed time on the in-meeting card counts from this moment, not from
                // start_time.
                long timestamp = System.currentTimeMillis();
                CardData confData = new CardData();
                confData.setTitle(confSubject).setSubtitle(confId).setIconUrl(startTime).setActionTag(endTime).setTimestamp(timestamp);
                this.inMeetingConf = confData;
                this.registerListener();
                this.updateCards();
            }
        } catch (JSONException ex) {
            LogUI.e("HiCarManagerhicar： processInMeetingConf JSONException : " + ex.getMessage());
        }

    }

    /**
     * Rebuilds cardList from the "data" array. The list is cleared before parsing, so a message
     * without a valid array leaves it empty. An entry missing a field stops parsing: the entries
     * read so far are kept and updateCards is not called.
     */
    private void processConfList(JSONObject data) {
        this.cardList.clear();

        try {
            JSONArray e = data.getJSONArray("data");
            int list_length = e.length();
            LogUI.i("HiCarManagerhicar: processConfList length: " + list_length);
            // An empty list also drops the in-meeting and before-meeting conferences; updateCards
            // then removes the stored cards and stops the timer.
            if(list_length == 0) {
                this.inMeetingConf = null;
                this.beforeMeetingConf = null;
            }

            CardData[] cardDatas = new CardData[list_length];

            for(int i = 0; i < list_length; ++i) {
                JSONObject confInfo = e.getJSONObject(i);
                String confSubject = confInfo.getString("conf_subject");
                String confId = confInfo.getString("conf_id");
                String startTime = confInfo.getString("start_time");
                String endTime = confInfo.getString("end_time");
                long timestamp = System.currentTimeMillis();
                CardData confData = new CardData();
                // Same mapping as in processInMeetingConf; iconUrl must be in the form "yyyy/MM/dd
                // HH:mm" for the show methods to parse it.
                confData.setTitle(confSubject).setSubtitle(confId).setIconUrl(startTime).setActionTag(endTime).setTimestamp(timestamp);
                cardDatas[i] = confData;
                this.cardList.add(confData);
            }

            this.updateCards();
        } catch (JSONException ex) {
            LogUI.e("HiCarManagerhicar： processConfList JSONException: " + ex.getMessage());
        }

    }

    /**
     * Forgets every card and conference id, both in the fields and in preferences, stops the timer
     * and clears busy. It makes no removeCard calls, so cards already shown are not taken down
     * here, and inMeetingConf is left unchanged.
     */
    public void reset() {
        this.inMeetingConfId = this.beforeConfId = this.otherConfId = this.noText;
        this.inMeetingCardId = this.beforeCardId = this.otherCardId = this.noId;
        SharedPrefsHelper.saveInt("HiCarManager", "mInCardId", this.noId);
        SharedPrefsHelper.saveString("HiCarManager", "mInConfId", this.noText);
        SharedPrefsHelper.saveInt("HiCarManager", "mBeforeCardId", this.noId);
        SharedPrefsHelper.saveString("HiCarManager", "mBeforeConfId", this.noText);
        SharedPrefsHelper.saveInt("HiCarManager", "mOtherCardId", this.noId);
        SharedPrefsHelper.saveString("HiCarManager", "mOtherConfId", this.noText);
        this.stopTimer();
        this.busy = false;
        this.beforeMeetingConf = null;
        this.otherConf = null;
    }

    /**
     * clearCards first takes down the before-meeting and other cards, and also the in-meeting card
     * when not in a meeting; then one of three cases runs. With an empty cardList nothing is
     * shown, even if inMeetingConf is set. Example: in a meeting with two listed conferences, the
     * before-meeting state is dropped and the in-meeting card is shown. The other card then goes
     * to the first listed conference that is not the meeting and starts within four hours.
     */
    public void updateCards() {
        this.clearCards();
        if(this.cardList.isEmpty()) {
            LogUI.i("HiCarManagerhicar: updateCards no cards! ");
            this.stopTimer();
        } else if(this.inMeetingConf != null) {
            this.removeCard(this.beforeCardId);
            this.beforeConfId = this.noText;
            this.beforeCardId = this.noId;
            this.beforeMeetingConf = null;
            SharedPrefsHelper.saveInt("HiCarManager", "mBeforeCardId", this.noId);
            SharedPrefsHelper.saveString("HiCarManager", "mBeforeConfId", this.noText);
            this.showInMeetingCard();
        } else {
            // Not in a meeting: the in-meeting card and its stored ids are dropped before the
            // before-meeting card is chosen.
            this.removeCard(this.inMeetingCardId);
            this.inMeetingConfId = this.noText;
            this.inMeetingCardId = this.noId;
            this.inMeetingConf = null;
            SharedPrefsHelper.saveInt("HiCarManager", "mInCardId", this.noId);
            SharedPrefsHelper.saveString("HiCarManager", "mInConfId", this.noText);
            this.showBeforeMeetingCard();
        }

    }

    /**
     * Reads the ids from preferences rather than from fields, so cards recorded before a restart,
     * when the fields start at noId, are still removed. The in-meeting card is kept while
     * inMeetingConf is set, so showInMeetingCard finds matching conference ids and only refreshes
     * it. Nulling beforeMeetingConf and otherConf makes the next pick create new cards instead of
     * updating in place.
     */
    private void clearCards() {
        // The timer stopped here is restarted only by a successful in-meeting or before-meeting
        // card creation.
        this.stopTimer();
        LogUI.i("HiCarManager hicar: clearCards! ");
        int mInCardId = SharedPrefsHelper.readInt("HiCarManager", "mInCardId", this.noId);
        LogUI.i("HiCarManager hicar: mInCardId: " + mInCardId);
        int mBeforeCardId = SharedPrefsHelper.readInt("HiCarManager", "mBeforeCardId", this.noId);
        LogUI.i("HiCarManager hicar: mBeforeCardId: " + mBeforeCardId);
        int mOtherCardId = SharedPrefsHelper.readInt("HiCarManager", "mOtherCardId", this.noId);
        LogUI.i("HiCarManager hicar: mOtherCardId: " + mOtherCardId);
        if(this.inMeetingConf == null) {
            this.removeCard(mInCardId);
            SharedPrefsHelper.saveInt("HiCarManager", "mInCardId", this.noId);
            SharedPrefsHelper.saveString("HiCarManager", "mInConfId", this.noText);
        }

        this.removeCard(mBeforeCardId);
        SharedPrefsHelper.saveInt("HiCarManager", "mBeforeCardId", this.noId);
        SharedPrefsHelper.saveString("HiCarManager", "mBeforeConfId", this.noText);
        this.beforeMeetingConf = null;
        this.removeCard(mOtherCardId);
        SharedPrefsHelper.saveInt("HiCarManager", "mOtherCardId", this.noId);
        SharedPrefsHelper.saveString("HiCarManager", "mOtherConfId", this.noText);
        this.otherConf = null;
    }

    /**
     * Requires inMeetingConf to be non-null. When the stored conference id differs from the
     * current one, a new card is created; when they match, the elapsed time on the existing card
     * is refreshed. Example: after a card is created for conference A, each timer tick finds
     * inMeetingConfId equal to A and only updates the text.
     */
    public void showInMeetingCard() {
        LogUI.i("HiCarManager showInMeetingCard: " + this.busy);
        final String confId = this.inMeetingConf.getSubtitle();
        // Milliseconds since the in-meeting message arrived, for example 125000 after two minutes
        // and five seconds, then formatted with the pattern "HH:mm:ss".
        long time = System.currentTimeMillis() - this.inMeetingConf.getTimestamp();
        String subtitle = DateUtils.formatTime(time * 1L, "HH:mm:ss");
        if(!this.inMeetingConfId.equals(confId)) {
            // While another creation is pending nothing happens here; a later call retries.
            if(!this.busy) {
                // The old card is removed before a new one is requested, so no in-meeting card is
                // shown until the callback arrives.
                this.removeCard(this.inMeetingCardId);
                this.busy = true;
                final CardData2 cardData = CardData2.create().setTimeText(subtitle).setSubtitle("").setMuted(this.muted.booleanValue());
                this.service.showInMeetingCard(cardData, new CardCallback() {
                    @Override
                    public void onCardCreated(int cardId) {
                        // Ids are recorded only on success; onCardFailed only frees the guard.
                        // startTimer then calls back into this method every 10 s, and those calls
                        // take the refresh branch.
                        HiCarManager.this.inMeetingCardId = cardId;
                        HiCarManager.this.inMeetingConfId = confId;
                        SharedPrefsHelper.saveInt("HiCarManager", "mInCardId", cardId);
                        SharedPrefsHelper.saveString("HiCarManager", "mInConfId", confId);
                        LogUI.i("HiCarManagershowInMeetingCard onCreateCompleted");
                        HiCarManager.this.busy = false;
                        HiCarManager.this.startTimer();
                        HiCarManager.this.showOtherConfCard();
                    }

                    @Override
                    public void onCardFailed() {
                        HiCarManager.this.busy = false;
                    }
                });
            }
        } else {
            // Same conference: only refresh the elapsed time
            try {
                this.service.showTextCard(this.inMeetingCardId, subtitle);
            } catch (HiCarException ex) {
                LogUI.e("HiCarManager remoteServiceNotRunning");
            }

            this.showOtherConfCard();
        }

    }

    /**
     * Picks the first listed conference whose start is less than 14400000 ms (four hours) away,
     * including conferences already started. It shows that conference on the before-meeting card,
     * with the join button enabled once the start time has passed. Example: at 09:00 a 10:30 start
     * gives 5400000 ms, so it is shown with join disabled; a 14:00 start gives 18000000 ms and is
     * skipped. If nothing qualifies, no card call is made.
     */
    private void showBeforeMeetingCard() {
        LogUI.i("HiCarManager showBeforeMeetingCard" + this.busy);
        if(!this.busy) {
            // Captured before the loop so the comparison below uses the conference shown last
            // time, not the one just picked.
            final CardData oldConfInfoModel = this.beforeMeetingConf;
            for(CardData confInfoModel : this.cardList) {
                try {
                    String confId = confInfoModel.getSubtitle();
                    String confSubject = confInfoModel.getTitle();
                    // A start time that fails to parse ends the whole scan, not only that entry.
                    long startStamp = DateUtils.parseTime(confInfoModel.getIconUrl(), "yyyy/MM/dd HH:mm");
                    String startTime = DateUtils.formatDate(startStamp, "HH:mm");
                    long intervalStamp = startStamp - System.currentTimeMillis();
                    LogUI.i("HiCarManagerhicar: showBeforeMeetingCard intervalStamp: " + intervalStamp);
                    boolean isIn4Hour = intervalStamp < 14400000L;
                    LogUI.i("HiCarManagerhicar: showBeforeMeetingCard isIn4Hour: " + isIn4Hour);
                    boolean canJoin = intervalStamp < 0L;
                    LogUI.i("HiCarManagerhicar: showBeforeMeetingCard canJoin: " + canJoin);
                    if(isIn4Hour) {
                        this.beforeMeetingConf = confInfoModel;
                        MeetingCardInfo meetingCardInfo = MeetingCardInfo.create().setConfId(confId).setSubtitle(confSubject).setTitle(startTime).setJoinEnabled(canJoin);
                        if(oldConfInfoModel != null) {
                            LogUI.i("HiCarManagerhicar: showBeforeMeetingCard oldConfInfoModel " + oldConfInfoModel.toString());
                        }

                        LogUI.i("HiCarManagerhicar: showBeforeMeetingCard confId " + confId);
                        // Same conference as last time: the existing card is updated in place,
                        // which is how the timer enables the join button once the start time
                        // passes.
                        if(oldConfInfoModel != null && oldConfInfoModel.getSubtitle().equals(confId)) {
                            this.service.showBeforeMeetingCardAt(meetingCardInfo, this.beforeCardId, canJoin);
                            this.showOtherConfCard();
                        } else {
                            // The new card's ids are recorded in the callback, which then starts
                            // the refresh timer (its first run is immediate) and shows the other
                            // card.
                            this.removeCard(this.beforeCardId);
                            LogUI.i("HiCarManagerhicar: showBeforeMeetingCard startTime " + confInfoModel.getIconUrl());
                            LogUI.i("HiCarManagerhicar: showBeforeMeetingCard startStamp " + startStamp);
                            this.busy = true;
                            this.service.showBeforeMeetingCard(meetingCardInfo, new CardCallback() {
                                @Override
                                public void onCardCreated(int cardId) {
                                    HiCarManager.this.beforeCardId = cardId;
                                    HiCarManager.this.beforeConfId = confId;
                                    SharedPrefsHelper.saveInt("HiCarManager", "mBeforeCardId", cardId);
                                    SharedPrefsHelper.saveString("HiCarManager", "mBeforeConfId", confId);
                                    HiCarManager.this.busy = false;
                                    LogUI.i("HiCarManagershowBeforeMeetingCard CreateCompleted");
                                    HiCarManager.this.startTimer();
                                    HiCarManager.this.showOtherConfCard();
                                }

                                @Override
                                public void onCardFailed() {
                                    HiCarManager.this.busy = false;
                                }
                            });
                        }

                        // Only the first qualifying conference is used.
                        return;
                    }
                } catch (ParseException ex) {
                    LogUI.e("HiCarManagershowBeforeMeetingCard ParseException:" + ex.getMessage());
                    return;
                } catch (HiCarException ex) {
                    LogUI.e("HiCarManagerremoteServiceNotRunning");
                    return;
                }
            }

        }
    }

    /**
     * Uses the same four-hour selection as showBeforeMeetingCard for a second card. Its creation
     * callback records the ids and clears busy, but it neither starts the timer nor shows further
     * cards.
     */
    private synchronized void showOtherConfCard() {
        LogUI.i("HiCarManager showOtherConfCard" + this.busy);
        if(!this.busy) {
            final CardData oldConfInfoModel = this.otherConf;
            for(CardData confInfoModel : this.cardList) {
                try {
                    String confId = confInfoModel.getSubtitle();
                    // Both creation callbacks set their conference id and clear busy before
                    // calling this method, so the conference already on the in-meeting or
                    // before-meeting card is excluded here.
                    if(this.inMeetingConfId.equals(confId) || this.beforeConfId.equals(confId)) {
                        LogUI.i("HiCarManagerhicar: skip mInConfId & mBeforeConfId");
                        continue;
                    }

                    String confSubject = confInfoModel.getTitle();
                    long startStamp = DateUtils.parseTime(confInfoModel.getIconUrl(), "yyyy/MM/dd HH:mm");
                    String startTime = DateUtils.formatDate(startStamp, "HH:mm");
                    long intervalStamp = startStamp - System.currentTimeMillis();
                    LogUI.i("HiCarManagerhicar: showOtherConfCard intervalStamp: " + intervalStamp);
                    boolean isIn4Hour = intervalStamp < 14400000L;
                    LogUI.i("HiCarManagerhicar: showOtherConfCard isIn4Hour: " + isIn4Hour);
                    boolean canJoin = intervalStamp < 0L;
                    if(isIn4Hour) {
                        this.otherConf = confInfoModel;
                        MeetingCardInfo meetingCardInfo = MeetingCardInfo.create().setConfId(confId).setSubtitle(confSubject).setTitle(startTime).setJoinEnabled(canJoin);
                        LogUI.i("HiCarManagerhicar: showOtherConfCard confId " + confId);
                        // The other card uses the same before-meeting card calls as the
                        // before-meeting card, addressed by its own id.
                        if(oldConfInfoModel != null && oldConfInfoModel.getSubtitle().equals(confId)) {
                            LogUI.i("HiCarManagershowOtherConfCard updateBeforeMeetingCardJoinStatus");
                            this.service.showBeforeMeetingCardAt(meetingCardInfo, this.otherCardId, canJoin);
                        } else {
                            this.removeCard(this.otherCardId);
                            LogUI.i("HiCarManagerhicar: showOtherConfCard startTime " + confInfoModel.getIconUrl());
                            LogUI.i("HiCarManagerhicar: showOtherConfCard startStamp " + startStamp);
                            this.busy = true;
                            this.service.showBeforeMeetingCard(meetingCardInfo, new CardCallback() {
                                @Override
                                public void onCardCreated(int cardId) {
                                    HiCarManager.this.otherCardId = cardId;
                                    HiCarManager.this.otherConfId = confId;
                                    SharedPrefsHelper.saveInt("HiCarManager", "mOtherCardId", cardId);
                                    SharedPrefsHelper.saveString("HiCarManager", "mOtherConfId", confId);
                                    LogUI.i("HiCarManagershowOtherConfCard CreateCompleted");
                                    HiCarManager.this.busy = false;
                                }

                                @Override
                                public void onCardFailed() {
                                    HiCarManager.this.busy = false;
                                }
                            });
                        }

                        // Only the first qualifying conference is used.
                        return;
                    }
                } catch (ParseException ex) {
                    LogUI.e("HiCarManagershowOtherConfCard ParseException:" + ex.getMessage());
                    return;
                } catch (HiCarException ex) {
                    LogUI.e("HiCarManagerremoteServiceNotRunning");
                    return;
                }
            }

        }
    }

    private void removeCard(int cardId) {
        // 0 is noId, so calls for absent cards are skipped; a service error is only logged, and
        // the caller's ids are left unchanged.
        if(cardId != 0) {
            try {
                this.service.removeCard(cardId);
            } catch (HiCarException ex) {
                LogUI.e("remoteServiceNotRunning");
            }
        }

    }

    private void stopTimer() {
        LogUI.i("HiCarManager enter stopTimer ");
        // Does nothing when no timer exists; nulling the field lets startTimer create a fresh one.
        if(this.timer != null) {
            this.timer.cancel();
            this.timer.purge();
            this.timer = null;
        }

    }

    private void startTimer() {
        LogUI.i("HiCarManager enter startTimer ");
        // Stopping first keeps a single refresh timer even when both creation callbacks start one.
        this.stopTimer();
        this.timer = new NamedTimer("updateCards");
        // Refreshes the shown cards every ten seconds
        this.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogUI.i("HiCarManagerrun " + String.valueOf(HiCarManager.this.inMeetingConf));
                // The branch is chosen from inMeetingConf at each tick, so leaving a meeting
                // switches the running timer to before-meeting refresh without restarting it.
                if(HiCarManager.this.inMeetingConf != null) {
                    HiCarManager.this.showInMeetingCard();
                    HiCarManager.this.showOtherConfCard();
                } else {
                    HiCarManager.this.showBeforeMeetingCard();
                    HiCarManager.this.showOtherConfCard();
                }

            }
        }, 0L, 10000L);
    }

    public void callBackApp(Bundle extras) {
        // A press on a card arrives with cardId and ButtonKey; each known key becomes a local
        // broadcast to the app. A missing ButtonKey does nothing, and an unknown one is only
        // logged.
        int cardId = extras.getInt("cardId");
        // The join button belongs either to the before-meeting card or to the other-conference card
        String confId = cardId == this.beforeCardId?this.beforeConfId:this.otherConfId;
        String buttonKey = extras.getString("ButtonKey");
        LogUI.i("HiCarManager callBackApp, cardId:" + cardId + ", ButtonKey:" + buttonKey);
        if(buttonKey != null) {
            Intent i;
            switch (buttonKey) {
                case "InMeetingMuteButton":
                    i = new Intent("action_hicar_toggle_mute");
                    LocalBroadcastManager.getInstance(AppContext.getInstance().appContext).sendBroadcast(i);
                    break;
                case "InMeetingHangUpButton":
                    i = new Intent("action_hicar_hangup");
                    LocalBroadcastManager.getInstance(AppContext.getInstance().appContext).sendBroadcast(i);
                    break;
                case "BeforeMeetingJoinButton":
                    // Only the join broadcast carries an extra, the conference id; the mute and
                    // hang-up broadcasts carry none.
                    i = new Intent("action_hicar_join_conf");
                    i.putExtra("confId", confId);
                    LocalBroadcastManager.getInstance(AppContext.getInstance().appContext).sendBroadcast(i);
                    break;
                default:
                    LogUI.i("HiCarManagerhicar: unknow callBackApp ButtonKey:" + buttonKey);
            }

        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
