/*
 * Shows pictures full-screen in a swipeable pager. getBundleExtras reads the URL list, start
 * index, a single URL and a type from the arguments, and onView builds a PictureAdapter from those
 * fields. It posts SlideMenuEvent(false) when the view is built and SlideMenuEvent(true) in
 * onDestroy, so subscribers get a matching pair.
 */
package com.drarovia.resources.view.showpic.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.raltelin.asenbase.event.SlideMenuEvent;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.resources.R;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.MyViewPager;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.showpic.adapter.PictureAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:图片详情
 */
public class ShowPictureFragment extends JndFragment {
    private List<String> mList;
    private int mCurrentPosition;
    private String mImaUrl;
    private int type = 0;

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("查看图片");
        titleBarView.setOnLeftClickListener(() -> {
            // Tapping the left button closes this fragment, which in turn leads to the onDestroy
            // event.
            removeFragment(ShowPictureFragment.this);
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_show_picture;
    }

    @Override
    protected void onView(View view) {
        EventBus.getDefault().post(new SlideMenuEvent(false));
        MyViewPager viewpager = view.findViewById(R.id.viewpager);
        // Example: if picture_list is missing or empty and imaUrl is "a", the pager gets a single
        // page showing "a". When a non-empty list is passed, imaUrl is ignored.
        if (!TextUtils.isEmpty(mImaUrl) && (mList == null || mList.size() == 0)) {
            mList = new ArrayList<>();
            mList.add(mImaUrl);
        }
        PictureAdapter adapter = new PictureAdapter(mList, getContext(), type);
        viewpager.setAdapter(adapter);
        // Jumps without a scroll animation. ViewPager clamps an index outside the list.
        viewpager.setCurrentItem(mCurrentPosition, false);
        setRefreshAndLoadMoreEnable(false);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mList = extras.getStringArrayList("picture_list");
        // A missing key gives 0, so the first picture is shown.
        mCurrentPosition = extras.getInt("picture_pos");
        mImaUrl = extras.getString("imaUrl");
        // A missing key gives 0, so no skin background is applied.
        type = extras.getInt("type");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new SlideMenuEvent(true));
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initPresenter() {
    }
}
