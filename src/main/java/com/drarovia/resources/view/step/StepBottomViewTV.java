/*
 * Shows one step of a step display, with a name, a plan date, a real date and a status icon, all
 * inflated from view_step_bottom into this skin-aware linear layout. The status code drives the
 * icon's background drawable. Only the in-progress state starts a looping fade on the icon, and
 * the other two states stop it. setRealDate also chooses finished or unfinished from the time it
 * gets. setLayoutGravity stores the gravity that getLeftStartX and getRightStartX read, so call it
 * first if those should follow left or right alignment. Like getCenterY, they use measured sizes,
 * so they only give useful values after layout.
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

import skin.support.widget.SkinCompatLinearLayout;

public class StepBottomViewTV extends SkinCompatLinearLayout {
    private TextView mTvRealDate;
    private TextView mTvPlanDate;
    private TextView mTvName;
    private ImageView mIvStatus;
    private final int BREATH_INTERVAL_TIME = 1000;//呼吸频率
    private AlphaAnimation animationFadeOut;//呼吸消失动画
    private int status = 0;    //状态 0，未完成  1，完成  2，进行中
    /**
     * Null until setLayoutGravity runs. The X getters treat null, and any value other than exactly
     * Gravity.LEFT or Gravity.RIGHT (for example a combined flag), as a centered icon.
     */
    Integer mGravity =null;

    public StepBottomViewTV(Context context) {
        super(context);
        init(context);
    }

    public StepBottomViewTV(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StepBottomViewTV(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as the root attaches the layout's children to this view, which is
        // why the lookups below find them.
        View root = LayoutInflater.from(context).inflate(R.layout.view_step_bottom, this);
        mTvRealDate = root.findViewById(R.id.tv_real_date);
        mTvPlanDate = root.findViewById(R.id.tv_plan_date);
        mIvStatus = root.findViewById(R.id.iv_status);
        mTvName = root.findViewById(R.id.tv_name);
    }

    public void setName(String name) {
        mTvName.setText(name);
    }

    public void setPlanDate(Long planTime) {
        // Null and 0 both mean there is no plan date, so the text is cleared instead of passing 0
        // to the formatter.
        if (planTime == null || planTime==0)
            mTvPlanDate.setText("");
        else
            mTvPlanDate.setText(DateUtil.getDateMMDD_java(planTime));
    }

    public void setRealDate(Long realTime) {
        // A null or 0 time marks the step unfinished. Any other value marks it finished, and -1 is
        // a finished step whose date stays blank.
        if (realTime == null || realTime==0) {
            setUnFinishStatus();
            mTvRealDate.setText("");
        } else {
            setFinishStatus();
            if (realTime == -1)
                mTvRealDate.setText("");
            else
                mTvRealDate.setText(DateUtil.getDateMMDD_java(realTime));
        }
    }

    public void setImageActivity() {

        // A new animation is built on every call. Alpha fades from 1.0 to 0.3 in 1000 ms, then
        // REVERSE brings it back, so one full breath lasts 2000 ms and repeats until cleared.
        animationFadeOut = new AlphaAnimation(1.0f, 0.3f);
        animationFadeOut.setDuration(BREATH_INTERVAL_TIME);
        animationFadeOut.setRepeatCount(Animation.INFINITE);
        animationFadeOut.setRepeatMode(Animation.REVERSE);
        mIvStatus.startAnimation(animationFadeOut);
    }

    /**
     * Returns a window X near the icon's right side, always pulled in by the 16-dip offset from
     * ScreenShotUtil.dip2px.
     */
    public int getRightStartX(){
        int stepWidth = 0;
        int offset = 0;
        if (mGravity != null && mGravity==Gravity.LEFT) {
            // With left gravity the icon sits at the view's left edge, so its width alone reaches
            // the icon's right edge.
            stepWidth = mIvStatus.getWidth();
            offset = ScreenShotUtil.dip2px(getContext(), 16);
            int[] loc = new int[2];
            getLocationInWindow(loc);
            return loc[0]+stepWidth-offset;
        }else if (mGravity != null && mGravity==Gravity.RIGHT){
            // With right gravity the icon's right edge is the view's right edge.
            stepWidth = getWidth();
            offset = ScreenShotUtil.dip2px(getContext(), 16);
            int[] loc = new int[2];
            getLocationInWindow(loc);
            return loc[0]+stepWidth-offset;
        }else {
            // Centered case, for example a view 100 px wide and an icon 40 px wide: 40 + 60 / 2 =
            // 70, so the result is window x + 70 minus the offset.
            stepWidth = mIvStatus.getWidth() + (getWidth() - mIvStatus.getWidth()) / 2;
            offset = ScreenShotUtil.dip2px(getContext(), 16);
            int[] loc = new int[2];
            getLocationInWindow(loc);
            return loc[0] + stepWidth - offset;
        }

    }


    /**
     * Returns a window X near the icon's left side, pulled back by the 4-dip offset.
     */
    public int getLeftStartX() {
        int stepWidth = 0;
        int offset = 0;
        if (mGravity!=null && mGravity==Gravity.LEFT) {
            stepWidth = getWidth()  - mIvStatus.getWidth();
            offset = ScreenShotUtil.dip2px(getContext(), 4);
            int[] loc = new int[2];
            getLocationInWindow(loc);
            // Left gravity returns the view's own left edge minus the offset.
            return loc[0] - offset;
        }else if (mGravity!=null && mGravity==Gravity.RIGHT){
            stepWidth = getWidth() - mIvStatus.getWidth();
            offset = ScreenShotUtil.dip2px(getContext(), 4);
            int[] loc = new int[2];
            getLocationInWindow(loc);
            return loc[0]+stepWidth-offset;
        }else{
            // Centered case, with the same 100 px view and 40 px icon: (100 - 40) / 2 = 30 px in
            // from the view's left.
            stepWidth = (getWidth() - mIvStatus.getWidth())/2;
            offset = ScreenShotUtil.dip2px(getContext(), 4);
            int[] loc = new int[2];
            getLocationInWindow(loc);
            return loc[0]+stepWidth-offset;
        }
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
        // animationFadeOut is never reset to null. Once setMovingStatus has run, every later
        // finish or unfinish clears the icon's animation; before that there is nothing to clear.
        if (animationFadeOut != null) {
            mIvStatus.clearAnimation();
        }
    }

    public int getStatus() {
        return status;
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

    public int getCenterY() {
        // getTop is relative to the parent, unlike the window coordinates of the X getters.
        // Example: top 10, height 120, name height 20 gives 10 + 50 = 60.
        return getTop() + (getHeight() - mTvName.getHeight()) / 2;
    }

    public int getTvHeight() {
        return mTvName.getHeight();
    }


    /**
     * 设置子布局的Gravity 如何显示在外层布局中
     * @param gravity
     */
    public void setLayoutGravity(int gravity){
        mGravity = gravity;
        // One wrap-content params object is shared by all three text views, so all three take the
        // same gravity.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = gravity;
        mTvRealDate.setLayoutParams(layoutParams);
        mTvPlanDate.setLayoutParams(layoutParams);
        mTvName.setLayoutParams(layoutParams);

        // The icon is forced to a 35-dip square that uses the same gravity.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ScreenShotUtil.dip2px(getContext(), 35), ScreenShotUtil.dip2px(getContext(), 35));
        layoutParams1.gravity = gravity;
        mIvStatus.setLayoutParams(layoutParams1);
    }
}
