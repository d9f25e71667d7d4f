/*
 * Shows one step of a step display from view_step_top: a name, a plan date, a real date and a
 * status icon, inside a plain LinearLayout. Each status setter swaps the icon's background and
 * stores a status code. Only the in-progress state starts a looping fade, here through a private
 * helper, and the finished and unfinished states clear it. setRealDate turns a completion time
 * into finished or unfinished. setLayoutGravity aligns the children and records a gravity, and the
 * X getters read it to locate the icon in window coordinates once the view has been laid out.
 */
package com.drarovia.resources.view.step;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.ScreenShotUtil;
import com.base.tools.common.DateUtil;
import com.drarovia.resources.R;

public class StepTopViewTV extends LinearLayout {
    private TextView mTvRealDate;
    private TextView mTvPlanDate;
    private TextView mTvName;
    private ImageView mIvStatus;
    private final int BREATH_INTERVAL_TIME = 1000;//呼吸频率
    private AlphaAnimation animationFadeOut;//呼吸消失动画
    private int status = 0;    //状态 0，未完成  1，完成  2，进行中

    /**
     * Stays null until setLayoutGravity. In the X getters, null or any value other than exactly
     * LEFT or RIGHT means the icon is centered.
     */
    private Integer mGravity = null;

    public StepTopViewTV(Context context) {
        super(context);
        init(context);
    }

    public StepTopViewTV(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StepTopViewTV(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The inflated children are attached to this layout, so findViewById on the returned root
        // finds them.
        View root = LayoutInflater.from(context).inflate(R.layout.view_step_top, this);
        mTvRealDate = root.findViewById(R.id.tv_real_date);
        mTvPlanDate = root.findViewById(R.id.tv_plan_date);
        mIvStatus = root.findViewById(R.id.iv_status);
        mTvName = root.findViewById(R.id.tv_name);
    }

    /**
     * 设置活动状态
     */
    private void setImageActivity() {

        // Called only from setMovingStatus. It rebuilds the animation every time: alpha goes from
        // 1.0 to 0.3 over 1000 ms and back, a 2000 ms cycle that repeats without end.
        animationFadeOut = new AlphaAnimation(1.0f, 0.3f);
        animationFadeOut.setDuration(BREATH_INTERVAL_TIME);
        animationFadeOut.setRepeatCount(Animation.INFINITE);
        animationFadeOut.setRepeatMode(Animation.REVERSE);
        mIvStatus.startAnimation(animationFadeOut);
    }

    /**
     * 已完成状态
     */
    public void setFinishStatus() {
        mIvStatus.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.background_step_finished_tv));
        this.status = 1;
        setImageUnActivity();
    }

    private void setImageUnActivity() {
        // Because the field keeps its last animation, this clears the icon on every call once any
        // moving state has been set.
        if (animationFadeOut != null) {
            mIvStatus.clearAnimation();
        }

    }

    public void setName(String name) {
        mTvName.setText(name);
    }

    public void setPlanDate(Long planTime) {

        // Zero is treated like null, so an unset plan time shows blank text.
        if (planTime == null || planTime==0)
            mTvPlanDate.setText("");
        else
            mTvPlanDate.setText(DateUtil.getDateMMDD_java(planTime));

    }

    /**
     * 实际完成时间传0则是未完成
     *
     * @param realTime
     */
    public void setRealDate(Long realTime) {

        // Null or 0 clears the date and marks the step unfinished. Every other value marks it
        // finished.
        if (realTime == null || realTime==0) {
            mTvRealDate.setText("");
            setUnFinishStatus();

        } else {
            // -1 means finished with no date to show.
            if (realTime == -1)
                mTvRealDate.setText("");
            else
                mTvRealDate.setText(DateUtil.getDateMMDD_java(realTime));

            setFinishStatus();
        }
    }


    /**
     * 未完成状态
     */
    public void setUnFinishStatus() {
        mIvStatus.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.background_step_unfinished_tv));
        this.status = 0;
        setImageUnActivity();
    }

    /**
     * 进行中状态
     */
    public void setMovingStatus() {
        mIvStatus.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.background_step_moving_tv));
        this.status = 2;
        setImageActivity();
    }

    public int getStatus() {
        return status;
    }

    /**
     * Gives the window X just inside the icon's right edge, 16 dip (as dip2px converts it) before
     * that edge.
     */
    public int getRightStartX() {
        int stepWidth = 0;
        int offset = 0;
        if (mGravity != null && mGravity == Gravity.LEFT) {
            // Left gravity puts the icon flush with the view's left edge, so the icon's width
            // locates its right edge.
            stepWidth = mIvStatus.getWidth();
            offset = ScreenShotUtil.dip2px(getContext(), 16);
            int[] loc = new int[2];
            getLocationInWindow(loc);
            return loc[0] + stepWidth - offset;
        } else if (mGravity != null && mGravity == Gravity.RIGHT) {
            // Right gravity puts the icon's right edge at the view's right edge.
            stepWidth = getWidth();
            offset = ScreenShotUtil.dip2px(getContext(), 16);
            int[] loc = new int[2];
            getLocationInWindow(loc);
            return loc[0] + stepWidth - offset;
        } else {
            // Centered: for a 100 px view and a 40 px icon, stepWidth is 40 + 30 = 70, so the
            // result is window x + 70 minus the offset.
            stepWidth = mIvStatus.getWidth() + (getWidth() - mIvStatus.getWidth()) / 2;
            offset = ScreenShotUtil.dip2px(getContext(), 16);
            int[] loc = new int[2];
            getLocationInWindow(loc);
            return loc[0] + stepWidth - offset;
        }

    }


    /**
     * Gives the window X just before the icon's left edge, 4 dip (as dip2px converts it) before
     * it.
     */
    public int getLeftStartX() {
        int stepWidth = 0;
        int offset = 0;
        if (mGravity != null && mGravity == Gravity.LEFT) {
            stepWidth = getWidth() - mIvStatus.getWidth();
            offset = ScreenShotUtil.dip2px(getContext(), 4);
            int[] loc = new int[2];
            getLocationInWindow(loc);
            // Left gravity: the icon starts at the view's left edge, so only the offset is
            // subtracted from it.
            return loc[0] - offset;
        } else if (mGravity != null && mGravity == Gravity.RIGHT) {
            // Right gravity: the view width minus the icon width is the icon's left edge.
            stepWidth = getWidth() - mIvStatus.getWidth();
            offset = ScreenShotUtil.dip2px(getContext(), 4);
            int[] loc = new int[2];
            getLocationInWindow(loc);
            return loc[0] + stepWidth - offset;
        } else {
            // Centered: a 100 px view with a 40 px icon puts the icon's left edge 30 px in.
            stepWidth = (getWidth() - mIvStatus.getWidth()) / 2;
            offset = ScreenShotUtil.dip2px(getContext(), 4);
            int[] loc = new int[2];
            getLocationInWindow(loc);
            return loc[0] + stepWidth - offset;
        }
    }

    public int getCenterY() {
        // Mixes coordinate spaces with the X getters: getTop is relative to the parent. Top 10,
        // height 120 and name height 20 give 60.
        return getTop() + (getHeight() - mTvName.getHeight()) / 2;
    }

    public int getTvHeight() {
        return mTvName.getHeight();
    }

    /**
     * 设置子布局的Gravity 如何显示在外层布局中
     *
     * @param gravity
     */
    public void setLayoutGravity(Integer gravity) {
        mGravity = gravity;
        // A single params object is shared by the three text views.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = gravity;
        mTvRealDate.setLayoutParams(layoutParams);
        mTvPlanDate.setLayoutParams(layoutParams);
        mTvName.setLayoutParams(layoutParams);

        // The icon becomes a 35-dip square with the same gravity, replacing whatever size the
        // layout gave it.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ScreenShotUtil.dip2px(getContext(), 35), ScreenShotUtil.dip2px(getContext(), 35));
        layoutParams1.gravity = gravity;
        mIvStatus.setLayoutParams(layoutParams1);
    }
}
