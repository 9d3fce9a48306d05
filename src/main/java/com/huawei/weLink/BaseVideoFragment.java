/*
 * Base fragment for call video screens. It moves a video view into a container, resets or stops
 * the scroll of a zoomable VariationView, answers zoom queries, and forwards a finished scroll to
 * the host activity. It also stores a layout state for callers. Subclasses override updateLayout
 * and getBaseViewLayout to expose their own containers.
 */
package com.huawei.weLink;

import android.app.Fragment;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.ecs.mtk.log.LogUI;
import com.huawei.weLink.media.ui.ZoomStateQuery;
import com.huawei.weLink.view.VariationView;

public class BaseVideoFragment extends Fragment implements ZoomStateQuery, ScrollListener {

    public int lastOrientation = Configuration.ORIENTATION_UNDEFINED;
    /**
     * Starts at -2 until a caller sets it; this class only stores and returns it.
     */
    private int layoutState = -2;

    /**
     * Hides the view while it is reparented and shows both the view and the container at the end;
     * does nothing if either argument is null.
     */
    protected void addViewToContainer(View videoView, ViewGroup videoContain) {
        if (videoView == null ||videoContain == null) {
            LogUI.i("Some Is Null");
            return;
        }
        LogUI.i("addViewToContain videoView: " + videoView +" videoContain: " + videoContain);
        ViewGroup parentVV = (ViewGroup) videoView.getParent();
        videoView.setVisibility(View.GONE);
        if (parentVV == null) {
            LogUI.i("No Parent");
            // With no parent, the container is cleared first, so the view becomes its only child.
            videoContain.removeAllViews();
            videoContain.addView(videoView);
        } else if (!parentVV.equals(videoContain)) {
            videoContain.removeAllViews();
            parentVV.removeView(videoView);
            LogUI.i("Diferent Parent");
            videoContain.addView(videoView);
        } else {
            LogUI.i("Same Parent");
        }
        videoContain.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.VISIBLE);
    }

    /**
     * Empty hook; subclasses such as VideoFragment override it to adjust their layout.
     */
    public void updateLayout(boolean showMsgTab) {
    }

    /**
     * Calls reset on a VariationView; null and other layouts are ignored.
     */
    public void stopVariation(FrameLayout renderLayout) {
        if (renderLayout != null) {
            if (renderLayout instanceof VariationView) {
                ((VariationView) renderLayout).reset();
            }
        }
    }

    /**
     * Calls stopScroll on a VariationView; null and other layouts are ignored.
     */
    public void startVariation(FrameLayout renderLayout) {
        if (renderLayout != null) {
            if (renderLayout instanceof VariationView) {
                ((VariationView) renderLayout).stopScroll();
            }
        }
    }

    /**
     * All three zoom queries return true, so consumers treat the base fragment as unzoomed, at its
     * fit scale and at both edges.
     */
    @Override
    public boolean isFitScale() {
        return true;
    }

    @Override
    public boolean isAtLeftEdge() {
        return true;
    }

    @Override
    public boolean isAtRightEdge() {
        return true;
    }

    @Override
    public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX) {

    }

    /**
     * Asks the host activity to show the web view notice; the host must be a WeLinkActivity, or
     * the cast fails.
     */
    @Override
    public void onScrollEnd() {
        LogUI.i("onReaderClick ");
        if (getActivity() != null){
            ((WeLinkActivity)getActivity()).showWebViewNotify();
        }
    }

    /**
     * The base returns null; subclasses return their own video container.
     */
    public ViewGroup getBaseViewLayout() {
        LogUI.i("getBaseViewLayout base null");
        return null;
    }

    public void setLayoutState(int layoutState) {
        this.layoutState = layoutState;
    }

    public int getLayoutState() {
        return layoutState;
    }

    protected void onPrepare() {
    }
}
