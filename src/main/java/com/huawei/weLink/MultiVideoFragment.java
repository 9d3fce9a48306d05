/*
 * Shows up to four attendee video tiles on one page of a pager and keeps their labels, icons and
 * speaker highlight in step with an attendee list. newInstance stores the list and page number.
 * onCreateView binds the frames and registers for two listener-registry ids, and
 * refreshAttendeeViews fills the tiles once the page is built and visible. The parity of the page
 * number picks which three remote surfaces the page shows, and each refresh detaches the other
 * group's surfaces. Touches on the four corner layouts record a tile index, which a double tap or
 * a 100048 data event then uses to open that attendee in the large view.
 */
package com.huawei.weLink;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.cloudlink.R;
import com.huawei.cloudlink.commonmodule.util.ScreenUtils;
import com.huawei.cloudlink.commonmodule.util.StringUtils;
import com.huawei.cloudlink.openapi.AppInitializer;
import com.huawei.ecs.mtk.log.LogUI;
import com.huawei.weLink.util.SpeakerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One instance acts as double-tap listener, as touch listener for the corner layouts and as
 * registry listener, so this same instance has to be removed from the registry in onDestroy.
 */
public class MultiVideoFragment extends BaseVideoFragment implements GestureDetector.OnDoubleTapListener, View.OnTouchListener, DataListener {

    public MultiVideoFragment()
    {

    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // The inflated tree is kept across onCreateView calls and reused when the view is
        // recreated, but findViews still runs every time and rebinds frames, icons and listeners.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.multi_screen_layout, container, false);
        }

        LogUI.i("[SvcConf_Key_Log]  MultiVideoFragment  onCreateView savedInstanceState flag = " + this.pagerNo + " getUserVisibileHint = " + getUserVisibleHint());
        findViews();

        return this.rootView;
    }

    private void findViews() {
        this.frame1 = (ViewGroup) this.rootView.findViewById(R.id.frame1);
        this.frame2 = (ViewGroup) this.rootView.findViewById(R.id.frame2);
        this.frame3 = (ViewGroup) this.rootView.findViewById(R.id.frame3);
        this.frame4 = (ViewGroup) this.rootView.findViewById(R.id.frame4);
        // frames keeps tile order: attendee i of the list is drawn in frames.get(i). In each
        // frame, child 0 holds the surface container and child 2 the label row.
        this.frames = new ArrayList(4);
        this.frames.add(this.frame1);
        this.frames.add(this.frame2);
        this.frames.add(this.frame3);
        this.frames.add(this.frame4);


        this.topLayout = (LinearLayout) this.rootView.findViewById(R.id.top_layout);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topLayout
                .getLayoutParams();
        int statusBarHeight;

        statusBarHeight = ScreenUtils.getStatusBarHeight(AppInitializer.getContext());
        if (getActivity() != null) {
            int pageType = ((WeLinkActivity)getActivity()).getPageType();
            // The top bar sits below the status bar, except for page types 1 and 3, where the
            // margin is zero.
            if (pageType == 1 || pageType == 3) {
                statusBarHeight = 0;
            }
        }
        layoutParams.topMargin = statusBarHeight;
        this.topLayout.setLayoutParams(layoutParams);


        this.topRightLayout = (ViewGroup) this.rootView.findViewById(R.id.top_right_layout);
        this.topLeftLayout = (ViewGroup) this.rootView.findViewById(R.id.top_left_layout);
        this.bottomRightLayout = (ViewGroup) this.rootView.findViewById(R.id.bottom_right_layout);
        this.bottomLeftLayout = (ViewGroup) this.rootView.findViewById(R.id.bottom_left_layout);
        // The detector reports only double taps and confirmed single taps back to this fragment.
        // It is fed from onTouch, which records the tile first.
        this.gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener());
        this.gestureDetector.setOnDoubleTapListener(this);
        topLeftLayout.setOnTouchListener(this);
        topRightLayout.setOnTouchListener(this);
        bottomLeftLayout.setOnTouchListener(this);
        bottomRightLayout.setOnTouchListener(this);

        this.muteIcon = getResources().getDrawable(R.drawable.vector_drawable_mute);
        this.handUpIcon = getResources().getDrawable(R.drawable.vector_drawable_hand_up);

        // setCompoundDrawables draws a drawable only within its bounds, so both icons get their
        // intrinsic bounds once here.
        this.muteIcon.setBounds(0, 0, muteIcon.getIntrinsicWidth(), muteIcon.getIntrinsicHeight());
        this.handUpIcon.setBounds(0, 0, handUpIcon.getIntrinsicWidth(), handUpIcon.getIntrinsicHeight());
        // Registration happens each time the views are bound, and onDestroy removes both ids.
        this.registerListeners();

        // Only the page whose number equals the activity's current page index fills its tiles and
        // reports the page change here. Other pages are filled later by setUserVisibleHint or
        // updatePagerInfo.
        if(this.visibleToUser)
        {
            int currPagerNo = ((WeLinkActivity)getActivity()).getSvcPageIndex();
            LogUI.i("[SvcConf_Key_Log] coreLogInfo MultiVideoFragment UserVisibleHint is true currPagerNo =" + currPagerNo + " pagerNo= " + this.pagerNo);
            if(currPagerNo == this.pagerNo)
            {
                refreshAttendeeViews();
                ((WeLinkActivity)getActivity()).notifyMultiStreamPageChange(1,pagerNo,-1,"");
            }

        }

    }

    /**
     * Index 0, 1 and 2 map to the default camera images numbered 2, 3 and 4. Any other index logs
     * an error and changes nothing.
     */
    public void setDefaultCameraVisibility(int index, int visibility) {
        ImageView imageView = null;
        switch (index) {
            case 0:
                imageView = (ImageView) this.rootView.findViewById(R.id.multi_screen_default_camera_2);
                break;
            case 1:
                imageView = (ImageView) this.rootView.findViewById(R.id.multi_screen_default_camera_3);
                break;
            case 2:
                imageView = (ImageView) this.rootView.findViewById(R.id.multi_screen_default_camera_4);
                break;
            default:
                LogUI.e("can not find a frame");
                break;
        }
        if (imageView != null) {
            imageView.setVisibility(visibility);
        }
    }


    /**
     * Maps each attendee id to its surface container. Every refreshAttendeeViews rebuilds it, and
     * handleSpeakerChange reads it to move the speaker highlight without a full redraw.
     */
    private HashMap<String, ViewGroup> viewMap = new HashMap();
    private ViewGroup frame1;
    private ViewGroup frame2;
    private ViewGroup frame3;
    private ViewGroup frame4;
    private List<ViewGroup> frames;
    private ViewGroup topRightLayout;
    private ViewGroup topLeftLayout;
    private ViewGroup bottomLeftLayout;
    private ViewGroup bottomRightLayout;
    private GestureDetector gestureDetector;
    /**
     * Tile index 0 to 3, last set by onTouch or handleJsDoubleClick. A double tap opens the
     * attendee at this index only if the list is that long.
     */
    private int selectedIndex;
    private List<ItemState> attendeeList;
    private LinearLayout topLayout;
    private View rootView;

    public List<ItemState> getAttendeeList() {
        return this.attendeeList;
    }

    /**
     * Written by setUserVisibleHint and read in findViews. It starts true, so a page built before
     * any hint arrives can still fill itself.
     */
    private volatile boolean visibleToUser = true;

    /**
     * Fills each tile with label, icon, surface and speaker highlight. It needs frames bound and
     * between two and four attendees, because frames holds four tiles and attendee i goes to frame
     * i. Tile 0 always takes the local surface, and tiles 1 to 3 take remote surfaces chosen by
     * page parity.
     */
    public void refreshAttendeeViews() {

        // Lists with no attendee or one attendee leave the tiles as they were.
        if (this.attendeeList == null || this.attendeeList.size() <= 1) {
            LogUI.d("mAttendeeList data is error, pagerNo= " + this.pagerNo);
            return;
        }
        LogUI.i("[SvcConf_Key_Log] coreLogInfo MultiVideoFragment initViews mAttendeeList size= " + this.attendeeList.size());
        // Speaker ids are read once per refresh. Later speaker changes are applied by
        // handleSpeakerChange through viewMap.
        List<String> speakerList = SpeakerManager.getInstance().getSpeakerList();
        this.viewMap.clear();
        for (int i = 0; i < this.attendeeList.size(); i+=1) {
            ItemState state = this.attendeeList.get(i);
            String displayName = state.getLabel();
            // isEnabled is treated as mic muted and isVisible as hand raised. When both are set,
            // the hand icon wins.
            boolean micMuted = state.isEnabled();
            boolean hasRaiseHand = state.isVisible();
            String callId = state.getId();
            int index = state.getCount();
            ViewGroup surfaceLayout = (ViewGroup) this.frames.get(i).getChildAt(0);
            ViewGroup layout = (ViewGroup) this.frames.get(i).getChildAt(2);
            TextView nameTxt = (TextView) layout.getChildAt(0);
            layout.setVisibility(View.VISIBLE);
            // A selected attendee shows the stored conference name when one is set, otherwise its
            // own label.
            if(state.isSelected())
            {
                displayName = this.sameGradeMcuConfName;
                if(StringUtils.isNotEmpty(this.sameGradeMcuConfName))
                {
                    displayName = this.sameGradeMcuConfName;
                } else {
                    displayName = state.getLabel();
                }
            }
            // A count of 0 prefixes the name with the R.string.me text.
            if (index == 0) {
                nameTxt.setText(getString(R.string.me) + displayName);
            } else {
                nameTxt.setText(displayName);
            }
            if (hasRaiseHand) {
                nameTxt.setCompoundDrawables(this.handUpIcon, null, null, null);
            } else if (micMuted) {
                nameTxt.setCompoundDrawables(this.muteIcon, null, null, null);
            } else {
                nameTxt.setCompoundDrawables(null, null, null, null);
            }
            // If two attendees share an id, the later tile overwrites the earlier one in viewMap,
            // and only the later tile follows speaker changes.
            this.viewMap.put(callId, surfaceLayout);
            if (i == 0) {
                SurfaceView surfaceView = CallVideoManager.getInstance().getLocalOverlaySurface();
                addViewToContainer(surfaceView, surfaceLayout);
                LogUI.i("add local View" + surfaceView);
            } else if (i == 1) {
                SurfaceView surfaceView;
                // Odd page numbers use the first three remote surfaces and even ones the fourth to
                // sixth. For example, page 1 takes first, second and third, and page 2 takes
                // fourth, fifth and sixth.
                if(pagerNo%2 == 1)
                {
                    surfaceView = CallVideoManager.getInstance().getRemoteFirstSurface();
                } else
                {
                    surfaceView = CallVideoManager.getInstance().getRemoteFourthSurface();
                }

                addViewToContainer(surfaceView, surfaceLayout);
                LogUI.i("add first View " + surfaceView);
            } else if (i == 2) {
                SurfaceView surfaceView;
                if(pagerNo%2 == 1)
                {
                    surfaceView = CallVideoManager.getInstance().getRemoteSecondSurface();

                } else
                {
                    surfaceView = CallVideoManager.getInstance().getRemoteFifthSurface();
                }
                addViewToContainer(surfaceView, surfaceLayout);
                LogUI.i("add second View " + surfaceView);

            } else if (i == 3) {
                SurfaceView surfaceView;
                if(pagerNo%2 == 1)
                {
                    surfaceView = CallVideoManager.getInstance().getRemoteThirdSurface();

                } else
                {
                    surfaceView = CallVideoManager.getInstance().getRemoteSixthSurface();
                }
                addViewToContainer(surfaceView, surfaceLayout);
                LogUI.i("add third View " + surfaceView);
            }

            // Every filled tile is activated. Selected marks it as a current speaker in
            // SpeakerManager's list.
            surfaceLayout.setActivated(true);
            if (speakerList.contains(callId)) {
                surfaceLayout.setSelected(true);
            } else {
                surfaceLayout.setSelected(false);
            }
        }

        // Detach the surface views of the other page group from their old parents
        if(pagerNo%2 == 1)
        {
            // On an odd page these are the fourth to sixth surfaces. removeAllViews clears every
            // child of the parent container, not only the surface.
            SurfaceView viewItem4 = CallVideoManager.getInstance().getRemoteFourthSurface();
            SurfaceView viewItem5 = CallVideoManager.getInstance().getRemoteFifthSurface();
            SurfaceView viewItem6 = CallVideoManager.getInstance().getRemoteSixthSurface();
            ViewGroup viewGroup4 = (ViewGroup) viewItem4.getParent();
            if (viewGroup4 != null) {
                viewGroup4.removeAllViews();
                LogUI.i("MultiVideoFragment viewGroup4.removeAllViews();");
            }
            ViewGroup viewGroup5 = (ViewGroup) viewItem5.getParent();
            if (viewGroup5 != null) {
                viewGroup5.removeAllViews();
                LogUI.i("MultiVideoFragment  viewGroup5.removeAllViews();");
            }
            ViewGroup viewGroup6 = (ViewGroup) viewItem6.getParent();
            if (viewGroup6 != null) {
                viewGroup6.removeAllViews();
                LogUI.i("MultiVideoFragment  viewGroup6.removeAllViews();");
            }
        } else
        {
            // On an even page the first to third surfaces are detached the same way.
            SurfaceView viewItem1 = CallVideoManager.getInstance().getRemoteFirstSurface();
            SurfaceView viewItem2 = CallVideoManager.getInstance().getRemoteSecondSurface();
            SurfaceView viewItem3 = CallVideoManager.getInstance().getRemoteThirdSurface();
            ViewGroup viewGroup1 = (ViewGroup) viewItem1.getParent();
            if (viewGroup1 != null) {
                viewGroup1.removeAllViews();
                LogUI.i(" MultiVideoFragment viewGroup1.removeAllViews();");
            }
            ViewGroup viewGroup2 = (ViewGroup) viewItem2.getParent();
            if (viewGroup2 != null) {
                viewGroup2.removeAllViews();
                LogUI.i("MultiVideoFragment  viewGroup2.removeAllViews();");
            }
            ViewGroup viewGroup3 = (ViewGroup) viewItem3.getParent();
            if (viewGroup3 != null) {
                viewGroup3.removeAllViews();
                LogUI.i("MultiVideoFragment  viewGroup3.removeAllViews();");
            }
        }

        // Page 1 also empties the surface containers of the LargeVideoFragment singleton.
        if(this.pagerNo == 1)
        {
            LargeVideoFragment.getInstance().removeSurfaceViews();
            LogUI.i("remove LargeVideoFragment surfaceView");
        }

        // Orientation listening is switched on through the activity after every refresh that gets
        // past the size check.
        LogUI.i("[SvcConf_Key_Log] mutiVideo setListenOrientation true");
        ((WeLinkActivity) getActivity()).enableOrientationListener(true);
    }

    /**
     * Listener registration and removal go through the AppContext singleton's registry.
     */
    private AppContext getConfManager() {
        return AppContext.getInstance();
    }

    /**
     * Refreshes only between onActivityCreated and onDestroy, and only when the page becomes
     * visible. Outside that window the hint is just stored for findViews.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;
        if (this.viewInitFinished && this.visibleToUser) {
            LogUI.i(" [SvcConf_Key_Log] setUserVisibleHint isViewInitFinished : " + this.viewInitFinished + ", isVisibleToUser : " + isVisibleToUser + " getUserVisibleHint= " + getUserVisibleHint());
            refreshAttendeeViews();
        }
    }

    /**
     * Empties the four corner layouts. The null checks cover calls made before findViews has bound
     * them, such as onDestroy without a prior onCreateView.
     */
    public void removeSurfaceViews()
    {
        LogUI.i("remove surfaceview");
        if (this.topLeftLayout != null) {
            this.topLeftLayout.removeAllViews();
        }
        if (this.topRightLayout != null) {
            this.topRightLayout.removeAllViews();
        }
        if (this.bottomLeftLayout != null) {
            this.bottomLeftLayout.removeAllViews();
        }
        if (this.bottomRightLayout != null) {
            this.bottomRightLayout.removeAllViews();
        }
    }

    /**
     * Updates labels and icons and empties the tiles of those who left; the page on show also
     * puts the video of those who came. A page whose view is not made yet only keeps the list,
     * drawn when it is shown. A null or empty list keeps the previous attendee list.
     */
    public void updatePagerInfo(List<ItemState> attendees)
    {
        if(null != attendees && attendees.size() > 0)
        {
            this.attendeeList = attendees;
            for (int i = 0; this.frames != null && i < attendees.size(); i+=1) {
                // Labels follow the same rules as refreshAttendeeViews: the conference name for a
                // selected entry, the me prefix for count 0, and the hand icon over the mute icon.
                ItemState state = attendees.get(i);
                String displayName = state.getLabel();
                boolean micMuted = state.isEnabled();
                boolean hasRaiseHand = state.isVisible();
                int index = state.getCount();
                ViewGroup layout = (ViewGroup) this.frames.get(i).getChildAt(2);
                TextView nameTxt = (TextView) layout.getChildAt(0);
                if(state.isSelected() && StringUtils.isNotEmpty(this.sameGradeMcuConfName))
                {
                    displayName = this.sameGradeMcuConfName;
                }
                if (index == 0) {
                    nameTxt.setText(getString(R.string.me) + displayName);
                } else
                {
                    nameTxt.setText(displayName);
                }
                if (hasRaiseHand) {
                    nameTxt.setCompoundDrawables(this.handUpIcon, null, null, null);
                } else if (micMuted) {
                    nameTxt.setCompoundDrawables(this.muteIcon, null, null, null);
                } else {
                    nameTxt.setCompoundDrawables(null, null, null, null);
                }
            }
            // Frames past the list end lose their surfaces and hide their label rows. For example,
            // two attendees clear frames 2 and 3.
            for (int i = attendees.size(); this.frames != null && i < this.frames.size(); i+=1) {
                ViewGroup frame = this.frames.get(i);
                ((ViewGroup) frame.getChildAt(0)).removeAllViews();
                frame.getChildAt(2).setVisibility(View.GONE);
            }
            // refreshAttendeeViews then attaches the surfaces. With a single attendee it returns
            // early, so only the labels and the cleared frames change.
            if (this.frames != null && getUserVisibleHint()) {
                refreshAttendeeViews();
            }
        }
        LogUI.i("[SvcConf_Key_Log] MultiVideoFragment updatePagerInfo is called, mPagerNo=" + this.pagerNo);
    }
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Marks the point after which setUserVisibleHint may refresh tiles; onDestroy clears it.
        this.viewInitFinished = true;
    }

    private Drawable muteIcon;
    private Drawable handUpIcon;

    private boolean viewInitFinished = false;

    /**
     * Set only by newInstance. Its parity picks the remote surface group, and page 1 also clears
     * the large view's surfaces.
     */
    private int pagerNo;

    /**
     * Replaces the call id when the handleJsDoubleClick path opens a selected attendee. It is set
     * by setLocalName.
     */
    private String localName = "";

    /**
     * Shown on selected attendees' labels. updateConfName stores only non-empty names.
     */
    private String sameGradeMcuConfName = "";

    /**
     * The arguments are kept in fields, not in a Bundle, so a fragment that Android recreates
     * through the empty constructor starts with a null list and page 0.
     */
    public static MultiVideoFragment newInstance(List<ItemState> attendees, int pagerno) {
        MultiVideoFragment fragment = new MultiVideoFragment();
        fragment.initData(attendees, pagerno);
        return fragment;
    }

    private void initData(List<ItemState> attendees, int pagerno) {
        this.attendeeList = attendees;
        this.pagerNo = pagerno;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUI.i("[SvcConf_Key_Log] MultiVideoFragment onConfigurationChanged newConfig= " + newConfig.orientation);
        if (this.topLayout != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.topLayout
                    .getLayoutParams();
            // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE and 1 is ORIENTATION_PORTRAIT.
            // Landscape drops the top margin, and portrait restores the status bar height without
            // the page-type check that findViews makes.
            if (newConfig.orientation == 2) {
                layoutParams.topMargin = 0;
                this.topLayout.setLayoutParams(layoutParams);
            } else if (newConfig.orientation == 1) {
                layoutParams.topMargin = ScreenUtils.getStatusBarHeight(AppInitializer.getContext());
                this.topLayout.setLayoutParams(layoutParams);
            }
        }
    }

    public void onResume() {
        super.onResume();
    }

    public void onPause() {
        super.onPause();
    }

    /**
     * Clears the init flag so a later visibility hint cannot refresh, then detaches the corner
     * surfaces and removes both registry listeners.
     */
    public void onDestroy() {
        super.onDestroy();
        this.viewInitFinished = false;
        LogUI.i("[SvcConf_Key_Log]  MultiVideoFragment  onDestroy  pagerNo= " + this.pagerNo);
        removeSurfaceViews();
        this.unregisterListeners();
    }

    @Override
    public void onDataChanged(int dataId, Object data) {
        LogUI.i("viewDataChanged: " + dataId);

        // Id 100045 only moves the speaker highlight. Id 100048 carries a tile code as a decimal
        // String.
        switch (dataId) {
            case 100045:
                handleSpeakerChange();
                break;
            case 100048:
                // While SpeakerManager is active and unlocked, the event is ignored. onDoubleTap
                // uses the same gate.
                if (SpeakerManager.getInstance().isActive() && !SpeakerManager.getInstance().isLocked()) {
                    break;
                }
                boolean isInLargeScreen = ((WeLinkActivity)getActivity()).isCurrentPageLarge();
                boolean isInShareScreen = ((WeLinkActivity)getActivity()).isCurrentPageDataShare();
                // Only a visible page reacts, and only while the activity shows neither the large
                // page nor the share page.
                if(getUserVisibleHint() && !isInLargeScreen && !isInShareScreen)
                {
                    // data must be a String holding an integer. Any other type throws
                    // ClassCastException, and non-numeric text throws NumberFormatException.
                    int index = new Integer((String) data).intValue();
                    LogUI.i("index : " + index);
                    handleJsDoubleClick(index);
                }
                break;
        }
    }

    private void handleJsDoubleClick(int index) {
        LogUI.i("[SvcConf_Key_Log] handleJsDoubleCLick index : " + index);

        // Codes 1, 5, 6 and 7 map to tiles 0 to 3. Any other code keeps the previous
        // selectedIndex, such as the tile last touched.
        switch (index) {
            case 1:
                this.selectedIndex = 0;
                break;
            case 5:
                this.selectedIndex = 1;
                break;
            case 6:
                this.selectedIndex = 2;
                break;
            case 7:
                this.selectedIndex = 3;
                break;
        }
        // A tile past the list end, such as index 3 with three attendees, opens nothing.
        if(selectedIndex < this.attendeeList.size()) {
            String callId = this.attendeeList.get(this.selectedIndex).getId();
            String callerName = callId;
            // For a selected attendee, a non-empty local name replaces the call id passed to the
            // large view.
            if (this.attendeeList.get(this.selectedIndex).isSelected() && StringUtils.isNotEmpty(this.localName)) {
                callerName = this.localName;
            }
            ((WeLinkActivity) getActivity()).jumpToLargeVedioFragment(callerName, 1);
        }
    }


    /**
     * Relies on viewMap from an earlier refreshAttendeeViews. Attendees with no tile in it are
     * skipped, so nothing changes before the first refresh.
     */
    private void handleSpeakerChange() {
        LogUI.i("[SvcConf_Key_Log] hanldeSvcSpeakerChange curr pagerNo: " + this.pagerNo);
        List<String> speakerList = SpeakerManager.getInstance().getSpeakerList();
        if(null != this.attendeeList)
        {
            for (ItemState state : this.attendeeList) {
                String callId = state.getId();
                ViewGroup viewGroup = this.viewMap.get(callId);
                if (viewGroup != null) {
                    viewGroup.setActivated(true);
                    if (speakerList.contains(callId)) {
                        viewGroup.setSelected(true);
                    } else {
                        viewGroup.setSelected(false);
                    }
                }
            }
        }

    }

    /**
     * Removes the same two ids that registerListeners adds, so the registry drops this instance
     * for both.
     */
    public void unregisterListeners() {
        getConfManager().getListenerRegistry().removeListener(100045, this);
        getConfManager().getListenerRegistry().removeListener(100048, this);
    }

    public void registerListeners() {
        getConfManager().getListenerRegistry().addListener(100045, this);
        getConfManager().getListenerRegistry().addListener(100048, this);
    }

    /**
     * A confirmed single tap on any tile calls the activity's showWebViewNotify, and the tap is
     * always consumed.
     */
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (getActivity() != null) {
            ((WeLinkActivity) getActivity()).showWebViewNotify();
        }
        return true;
    }

    /**
     * onTouch set selectedIndex just before the detector ran, so it names the tapped tile. Unlike
     * the handleJsDoubleClick path, this one always passes the call id.
     */
    public boolean onDoubleTap(MotionEvent e) {
        LogUI.i("onTouch double tap show the large fragment");
        if (this.selectedIndex < this.attendeeList.size()) {
            if (!SpeakerManager.getInstance().isActive() || SpeakerManager.getInstance().isLocked()) {
                String callId = this.attendeeList.get(this.selectedIndex).getId();
                ((WeLinkActivity) getActivity()).jumpToLargeVedioFragment(callId, 1);
            }
        }
        return true;
    }

    /**
     * Returning false leaves the individual events inside a double tap unhandled here.
     */
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    /**
     * Records the touched tile before passing the event on, because the detector's callbacks carry
     * no view. Returning true consumes the down event, so the detector receives the whole touch
     * sequence.
     */
    public boolean onTouch(View view, MotionEvent event) {
        int id = view.getId();
        if (id == R.id.top_left_layout) {
            this.selectedIndex = 0;
        } else if (id == R.id.top_right_layout) {
            this.selectedIndex = 1;
        } else if (id == R.id.bottom_left_layout) {
            this.selectedIndex = 2;
        } else if (id == R.id.bottom_right_layout) {
            this.selectedIndex = 3;
        }
        this.gestureDetector.onTouchEvent(event);

        return true;
    }

    @Override
    protected void onPrepare() {
        LogUI.i("[SvcConf_Key_Log] MultiVideoFragment startMultiStreamScanRequest.");
        ((WeLinkActivity)getActivity()).notifyMultiStreamPageChange(1,pagerNo,-1,"");
    }

    /**
     * An empty name is ignored. When attendee 1 is selected, frame 1's label is set to the bare
     * name, with no me prefix and no icon change, and an IndexOutOfBoundsException is logged
     * instead of thrown.
     */
    public void updateConfName(String confName)
    {
        LogUI.i("enter setsameGradeMcuConfName confName : " + confName);
        if(StringUtils.isNotEmpty(confName)) {
            setConfName(confName);
            if (this.attendeeList != null && this.frames != null
                    && this.attendeeList.size() >= 2 && this.attendeeList.get(1).isSelected()) {
                ViewGroup layout;
                TextView nameTxt;
                try {
                    layout = (ViewGroup) this.frames.get(1).getChildAt(2);
                    nameTxt = (TextView) layout.getChildAt(0);
                    nameTxt.setText(confName);
                } catch (IndexOutOfBoundsException ex) {
                    LogUI.w("set NameTxt faled because of indexOutOfBounds");
                }
            }
        }
    }

    public void setLocalName(String nickName)
    {
        this.localName = nickName;
    }

    private void setConfName(String confName)
    {
        this.sameGradeMcuConfName = confName;
    }

    /**
     * Attendee i is written to frame i + 1, so frame 0 keeps its label; for example, three
     * attendees fill frames 1 to 3. It needs frames bound and at most three entries, and it
     * applies no prefix, icons or conference name.
     */
    public void updateNames(List<ItemState> attendees)
    {
        if (attendees != null && attendees.size() > 0) {
            for (int i = 0; i < attendees.size(); i+=1) {
                ItemState state = attendees.get(i);
                String displayName = state.getLabel();
                ViewGroup layout = (ViewGroup) this.frames.get(i + 1).getChildAt(2);
                TextView nameTxt = (TextView) layout.getChildAt(0);
                nameTxt.setText(displayName);
            }
        }
    }
}
