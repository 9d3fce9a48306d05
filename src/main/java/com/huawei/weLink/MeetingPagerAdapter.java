/*
 * Supplies the meeting ViewPager's pages from a list of shared fragment instances that switchMode
 * rebuilds. Each switch clears the list, adds the chosen mode's instances from their getInstance
 * methods, and calls notifyDataSetChanged. getItemPosition returns POSITION_NONE and item ids come
 * from hashCode, so the pager drops old pages and finds each fragment by instance rather than by
 * position.
 */
package com.huawei.weLink;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;

import com.huawei.ecs.mtk.log.LogUI;
import com.huawei.weLink.media.adapter.MediaPageHost;
import com.huawei.weLink.media.ui.ZoomStateQuery;
import com.huawei.weLink.meeting.MeetingState;

import java.util.ArrayList;

public class MeetingPagerAdapter extends FragmentPagerAdapter implements MediaPageHost {

    private FragmentManager fragmentManager;

    /**
     * Current pages in order; the constructor starts it with the video page alone, and every
     * switch replaces its contents.
     */
    private ArrayList<BaseVideoFragment> fragments;

    public MeetingPagerAdapter(FragmentManager fm) {

        super(fm);

        fragmentManager = fm;

        fragments = new ArrayList<BaseVideoFragment>();

        // 添加视频界面
        fragments.add(VideoFragment.getInstance());
    }

    public void switchMode(int shareInfo_Mode, Boolean isMultiConf) {

        // 锁定状态下不切换界面
        if (!AppContext.getInstance().isLocked()) {
            switch (shareInfo_Mode) {

                case 0: // 展示视频界面
                    switchOnlyVideoFragment();
                    break;
                case 1: // 展示数据会议界面
                    switchOnlyDataConfFragment(isMultiConf);
                    break;
                case 2: // 展示BFCP界面
                    switchVideoAndBfcpFragment();
                    break;
                case 3: // BFCP发送:展示BFCP界面
                    switchBfcpSend();
                    break;
                default:
                    break;

            }
        }

    }

    // 切换到视频界面
    private void switchOnlyVideoFragment() {

        LogUI.i("<Pager Adpter> switchOnlyVideoFragment");

        fragments.clear();
        fragments.add(VideoFragment.getInstance());

        notifyDataSetChanged();
    }

    // 切换到数据会议界面
    private void switchOnlyDataConfFragment(boolean isMultiConf) {

        LogUI.i("<Pager Adpter> switchOnlyDataConfFragment");

        fragments.clear();
        fragments.add(DataConfNotifier.getInstance());

        // 多路会议时同时加入视频界面
        if (isMultiConf) {
            fragments.add(VideoFragment.getInstance());
        }

        notifyDataSetChanged();
    }

    public boolean containsFragment(Fragment fragment){
        return fragments.contains(fragment);
    }

    /**
     * 通过移动PagerAdapter中的元素，切换界面显示的逻辑
     */
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE for every item makes the pager rebuild all pages after
        // notifyDataSetChanged, which the list swaps depend on.
        return POSITION_NONE;
    }

    // 切换到BFCP界面
    private void switchVideoAndBfcpFragment() {

        LogUI.i("<Pager Adpter> switchVideoAndBfcpFragment");

        fragments.clear();

        // BFCP共享界面
        fragments.add(BfcpFragment.getInstance());

        // 按会议状态同时显示视频界面
        if (MeetingState.getInstance().isLocked()) {
            fragments.add(VideoFragment.getInstance());
        }

        notifyDataSetChanged();

    }

    private void switchBfcpSend() {

        LogUI.d("[BFCP] <Pager Adpter> switchBfcpSend");

        fragments.clear();
        // BFCP发送界面
        fragments.add(BfcpFragment.getInstance());

        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Positions outside the list map to -1. Ids come from the fragment's hashCode, so
        // FragmentPagerAdapter tags each fragment by instance, and an instance keeps its tag when
        // it moves to another position.
        if (fragments.size()==0 || position < 0 || position > fragments.size() - 1) {
            return -1;
        }
        else {
            return fragments.get(position).hashCode();
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Unlike getItemId, this throws from ArrayList.get for an out-of-range position, as do the
        // two methods below.
        return fragments.get(position);
    }

    public BaseVideoFragment getFragmentAt(int position)
    {
        return fragments.get(position);
    }

    @Override
    public ZoomStateQuery getZoomStateQuery(int position)
    {
        // Each BaseVideoFragment serves as its own ZoomStateQuery.
        return  fragments.get(position);
    }
}
