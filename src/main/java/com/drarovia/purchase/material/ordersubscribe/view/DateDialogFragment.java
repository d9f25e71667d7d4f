/*
 * Lets the user pick a planned material-return date and returns it to whoever listens on the
 * EventBus. A nonzero "target_time" argument is shown as the starting value and also counts as the
 * current selection. Picking a date in the chooser replaces mSelectTime. The right button checks
 * that a selection exists, then posts FragmentResult 2518 carrying "target_time" and closes the
 * page. There is no presenter.
 */
package com.drarovia.purchase.material.ordersubscribe.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.base.tools.action.Action2;
import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.event.HideEvent;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.purchase.R;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.MyNestedScrollView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.DateChooseView;
import com.drarovia.resources.view.controlshadow.ShadowLayout;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class DateDialogFragment extends JndFragment {
    private ShadowLayout mShadowLayout;
    private MyNestedScrollView mNsvContent;
    private TextView mTvWraningText;
    private DateChooseView mChooseText;
    private LinearLayout mBtnLayout;
    private TextView mTvLeftText;
    private View mView;
    private CardView mBtnRight;
    private TextView mTvRightText;
    /**
     * Holds the "target_time" argument; it is 0 rather than null when the key was absent.
     */
    private Long mTargetTime;
    /**
     * Null until a preset or a pick sets it; the confirm check treats 0 the same as null.
     */
    private Long mSelectTime;

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setVisibility(View.VISIBLE);
        titleBarView.setOnLeftClickListener(() -> {
            removeFragment(DateDialogFragment.this);
        });
        titleBarView.setTitle("一键处理原料申购");
    }

    @Override
    protected int onLayout() {
        return R.layout.purchase_fragment_date_dialog;
    }

    @Override
    protected void onView(View root) {
        mShadowLayout = root.findViewById(R.id.shadowLayout);
        mNsvContent = root.findViewById(R.id.nsvContent);
        mTvWraningText = root.findViewById(R.id.tvWraningText);
        mChooseText = root.findViewById(R.id.choose_text);
        mBtnLayout = root.findViewById(R.id.btnLayout);
        mTvLeftText = root.findViewById(R.id.tvLeftText);
        mView = root.findViewById(R.id.view);
        mBtnRight = root.findViewById(R.id.btnRight);
        mTvRightText = root.findViewById(R.id.tvRightText);
        // Copying the preset into mSelectTime means that confirming without touching the chooser
        // still returns the preset, while 0 shows nothing and forces a pick.
        if (mTargetTime != null && mTargetTime != 0) {
            mChooseText.setText(DateUtil.getDateYYYYMMDD_java(mTargetTime), mTargetTime);
            mSelectTime = mTargetTime;
        }
        mChooseText.setTimeCallback(new Action2<Date, String, Long>() {
            @Override
            public void call(Date date, String s, Long aLong) {
                // Only the third callback value, the timestamp, is kept; the Date and the text are
                // ignored.
                mSelectTime = aLong;
            }
        });
        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On an empty selection the error hint is shown in place and the fragment stays
                // open, so no result is posted.
                if (mSelectTime == null || mSelectTime == 0) {
                    mChooseText.setErrorHint("计划回料时间不能为空");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putLong("target_time", mSelectTime);
                    // Subscribers tell this result apart by code 2518 and read the time from the
                    // "target_time" key of the bundle.
                    EventBus.getDefault().post(new FragmentResult(2518, bundle));
                    removeFragment(DateDialogFragment.this);
                }
            }
        });
        // Posted each time the view is built, as soon as the listeners are set.
        EventBus.getDefault().post(new HideEvent());
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // The 0L default turns a missing key into the "no preset" case that onView skips.
        mTargetTime = bundle.getLong("target_time", 0L);
    }

    @Override
    protected void getData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initPresenter() {

    }
}
