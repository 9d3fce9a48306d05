/*
 * Callback interface of thirteen void notifications covering data changes, sharing and membership
 * changes, join results, and annotation, whiteboard, screen-share and page-size state; an
 * implementer must define every one, as none has a default.
 */
package com.huawei.weLink.meeting;

/**
 * Data conference events as DataConferenceShareManager passes them on to the UI side.
 */
public interface ConfEventListener {

    public void onDataChanged(int type, Object buffer);

    public void onCloseCallNotify(String userid);

    public void onDataConfStopped();

    public void onSharedMemberChanged(int result, String userid, String userName);

    public void onShareStarted();

    public void onJoinDataConfSuccess();

    public void onJoinDataConfFail();

    public void onReGetBigParam(String param);

    public void onMobilePing();

    public void onAnnotStateChange(long length);

    public void onWhiteBoardStateChange(int type);

    public void onScreenShareStateChange(int type);

    public void onPageSizeChange();
}
