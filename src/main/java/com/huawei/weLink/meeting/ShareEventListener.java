/*
 * The callback contract through which the conference layer reports sharing events: component loads
 * and switches, member and annotation changes, desktop and whiteboard start, pause and stop,
 * paging, ping and call closure.
 */
package com.huawei.weLink.meeting;

import java.util.HashMap;

public interface ShareEventListener {

    public void onShareTypeChanged(int type);

    public void onSharedMemberChanged(int status, int state, HashMap<String, String> map);

    public void onDataRefresh();

    public void onAnnotStateChange(int status, long accessCode);

    public void onDesktopDataRecv();

    public void onComponentLoaded(int type);

    /**
     * Returns whether the start was accepted. DataConferenceShareManager returns false unless
     * desktop sharing is the active component.
     */
    public boolean startShareDesktop();

    public void stopShareDesktop();

    public void pauseShareDesktop();

    public boolean startRecvWhiteBoard();

    public void onWhiteBoardChange();

    public void onAnnotationChange(int action);

    public void onPageIndexChange(int index);

    public void stopWhiteBoard();

    public void onCallRefresh();

    public void onPageSizeChange();

    public void onRecvDataEnd();

    public void onMobilePing();

    public void onComponentChange(int type);

    public void onCloseCall(int errCode);
    
    public void onReGetBigParam(String confId);
}
