/*
 * Lets the user pick a planned return date and passes it back through EventBus. The date is
 * prefilled from the "target_time" argument when that value is non-zero. The chooser callback
 * keeps the current choice in mSelectTime. Confirming posts a FragmentResult tagged 2518 carrying
 * "target_time" and then removes this fragment, while an empty choice shows an error hint instead.
 * The fragment has no presenter, and building the view ends by posting a HideEvent.
 */
package com.drarovia.purchase.pack.ordersubscribe.view;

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
    private View mView;
    private ShadowLayout mShadowLayout;
    private MyNestedScrollView mNsvContent;
    private TextView mTvWraningText;
    private DateChooseView mChooseText;
    private LinearLayout mBtnLayout;
    private TextView mTvLeftText;
    private CardView mBtnRight;
    private TextView mTvRightText;
    /**
     * Incoming date from the arguments; both null and 0 are treated as no preset.
     */
    private Long mTargetTime;
    /**
     * Current choice in the same Long form the chooser reports; only a non-null, non-zero value
     * can be confirmed.
     */
    private Long mSelectTime;

    @Override
    protected void initTitleBar(TitleBarView tvTitle) {
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(DateDialogFragment.this);
            }
        });
        tvTitle.setTitle("一键处理包材申购");
    }

    @Override
    protected void getData() {

    }

    @Override
    protected int onLayout() {
        return R.layout.purchase_pack_fragment_date_dialog;
    }

    @Override
    protected void onView(View rootView) {
        mShadowLayout = rootView.findViewById(R.id.shadowLayout);
        mNsvContent = rootView.findViewById(R.id.nsvContent);
        mTvWraningText = rootView.findViewById(R.id.tvWraningText);
        mChooseText = rootView.findViewById(R.id.choose_text);
        mBtnLayout = rootView.findViewById(R.id.btnLayout);
        mTvLeftText = rootView.findViewById(R.id.tvLeftText);
        mView = rootView.findViewById(R.id.view);
        mBtnRight = rootView.findViewById(R.id.btnRight);
        mTvRightText = rootView.findViewById(R.id.tvRightText);
        // getBundleExtras stores 0 when the key is missing, so that case skips the prefill and
        // leaves mSelectTime null.
        if (mTargetTime != null && mTargetTime != 0) {
            mChooseText.setText(DateUtil.getDateYYYYMMDD_java(mTargetTime), mTargetTime);
            // Copying the preset into mSelectTime lets the user confirm without touching the
            // chooser.
            mSelectTime = mTargetTime;
        }
        mChooseText.setTimeCallback(new Action2<Date, String, Long>() {
            @Override
            public void call(Date date, String s, Long aLong) {
                // Only the Long argument is kept; the Date and String values the chooser also
                // passes are ignored.
                mSelectTime = aLong;
            }
        });
        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing or zero choice keeps the fragment open and shows an error on the
                // chooser instead of posting a result.
                if (mSelectTime != null && mSelectTime != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("target_time", mSelectTime);
                    // hand the chosen date back to the listening fragment
                    EventBus.getDefault().post(new FragmentResult(2518, bundle));
                    // Removal happens only after the result has been posted, so the event goes out
                    // while this page is still on the stack.
                    removeFragment(DateDialogFragment.this);
                } else {
                    mChooseText.setErrorHint("计划回料时间不能为空");
                }
            }
        });
        // Posted every time the view is built, after all listeners are set up.
        EventBus.getDefault().post(new HideEvent());
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // An absent key becomes 0, which onView treats as no date.
        mTargetTime = extras.getLong("target_time", 0l);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Returns null and leaves initPresenter empty, because all the logic lives in the view
     * callbacks.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initPresenter() {

    }

}
