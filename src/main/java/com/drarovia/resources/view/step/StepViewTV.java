/*
 * Shows one step of a step display from view_step, with a name, a plan date, a real date and a
 * status icon, inside a skin-aware linear layout. A status code picks the icon's background.
 * Moving sets a looping fade, and finished or unfinished stops it. There is no gravity setting, so
 * the X getters always assume the icon is centered horizontally. All getters need a laid-out view.
 */
package com.drarovia.resources.view.step;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.ScreenShotUtil;
import com.base.tools.common.DateUtil;
import com.drarovia.resources.R;

import skin.support.widget.SkinCompatLinearLayout;

public class StepViewTV extends SkinCompatLinearLayout {
    private TextView mTvRealDate;
    private TextView mTvPlanDate;
    private TextView mTvName;
    private ImageView mIvStatus;
    private final int BREATH_INTERVAL_TIME=1000;//呼吸频率
    private AlphaAnimation animationFadeOut;//呼吸消失动画
    private int status=0;    //状态 0，未完成  1，完成  2，进行中

    public StepViewTV(Context context) {
        super(context);
        init(context);
    }

    public StepViewTV(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StepViewTV(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.view_step, this);
        mTvRealDate=root.findViewById(R.id.tv_real_date);
        mTvPlanDate=root.findViewById(R.id.tv_plan_date);
        mIvStatus=root.findViewById(R.id.iv_status);
        mTvName=root.findViewById(R.id.tv_name);
    }

    private void setImageActivity(){

        // Each call makes a new animation: alpha goes 1.0 to 0.3 in 1000 ms and back, so one full
        // cycle takes 2000 ms, repeating until cleared.
        animationFadeOut=new AlphaAnimation(1.0f,0.3f);
        animationFadeOut.setDuration(BREATH_INTERVAL_TIME);
        animationFadeOut.setRepeatCount(Animation.INFINITE);
        animationFadeOut.setRepeatMode(Animation.REVERSE);
        mIvStatus.startAnimation(animationFadeOut);
    }
    /**
     * 已完成状态
     */
    public void setFinishStatus(){
        mIvStatus.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.background_step_finished_tv));
        this.status=1;
        setImageUnActivity();
    }

    private void setImageUnActivity(){
        // The field is never set back to null, so after the first moving state every later status
        // change clears the icon.
        if (animationFadeOut!=null){
            mIvStatus.clearAnimation();
        }
    }
    public void setName(String name){
        mTvName.setText(name);
    }
    public void setPlanDate(Long planTime){

        // 0 counts as no plan date, the same as null.
        if (planTime==null ||planTime==0)
            mTvPlanDate.setText("");
        else
            mTvPlanDate.setText(DateUtil.getDateMMDD_java(planTime));

    }
    /**
     * 实际完成时间传0则是未完成
     * @param realTime
     */
    public void setRealDate(Long realTime){

        // Null or 0 makes the step unfinished. Any other value, including -1 (which shows no
        // date), makes it finished.
        if (realTime==null||realTime==0){
            mTvRealDate.setText("");
            setUnFinishStatus();

        }else {
            if (realTime==-1)
                mTvRealDate.setText("");
            else
                mTvRealDate.setText(DateUtil.getDateMMDD_java(realTime));

            setFinishStatus();
        }
    }



    /**
     * 未完成状态
     */
    public void setUnFinishStatus(){
        mIvStatus.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.background_step_unfinished_tv));
        this.status=0;
        setImageUnActivity();
    }

    /**
     * 进行中状态
     */
    public void setMovingStatus(){
        mIvStatus.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.background_step_moving_tv));
        this.status=2;
        setImageActivity();
    }
    public int getStatus() {
        return status;
    }

    public int getRightStartX(){
        // Window X of the centered icon's right edge minus the 16-dip offset. For a 100 px view
        // and a 40 px icon, stepWidth is 40 + 30 = 70.
        int stepWidth=mIvStatus.getWidth()+(getWidth()-mIvStatus.getWidth())/2;
        int offset=ScreenShotUtil.dip2px(getContext(),16);
        int[] loc=new int[2];
        getLocationInWindow(loc);
        return loc[0]+stepWidth-offset;
    }

    public int getLeftStartX() {
        // Window X of the centered icon's left edge, (width - icon width) / 2 in from the view's
        // left, minus the 4-dip offset.
        int offset=ScreenShotUtil.dip2px(getContext(),4);
        int[] loc=new int[2];
        getLocationInWindow(loc);
        return loc[0]+(getWidth()-mIvStatus.getWidth())/2-offset;
    }

    public int getCenterY() {
        // getTop is relative to the parent, not to the window like the X getters. Top 10, height
        // 120 and name height 20 give 60.
        return getTop()+(getHeight()-mTvName.getHeight())/2;
    }

    public int getTvHeight() {
        return mTvName.getHeight();
    }



}
