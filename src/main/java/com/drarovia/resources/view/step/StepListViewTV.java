/*
 * Lays out nineteen step widgets from one inflated layout and draws the links between them on this
 * vertical LinearLayout. setData matches each InstructDetail of an Instruct to one widget by its
 * sort and copies the step name and dates onto it. It may switch a widget to the moving status
 * when the widget before it reports status 1, then requests a redraw. onDraw does nothing until
 * data is set; after that it reads each widget's status and x positions and draws every link as
 * either a dashed path or a solid line. The chain runs three steps in a row, forks into a top
 * branch of six and a bottom branch of five, rejoins at the first right-hand step, and continues
 * through four more that only appear when more than 15 details are given.
 */
package com.drarovia.resources.view.step;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.base.tools.ScreenShotUtil;
import com.drarovia.api.exploit.out.Instruct;
import com.drarovia.api.exploit.out.InstructDetail;
import com.drarovia.api.sale.bean.InstructDetailEnum;
import com.drarovia.resources.R;

import java.util.List;

public class StepListViewTV extends LinearLayout {

    /**
     * First row of the chain, linked left to right; the last one fans out to the first top and
     * first bottom step.
     */
    private StepViewTV mStepOne;
    private StepViewTV mStepTwo;
    private StepViewTV mStepThree;

    /**
     * Only the heights of mLlOne, mLlTwoTop and mLlTwoBottom are read, in onDraw, where they give
     * the y of every link.
     */
    private LinearLayout mLlOne;
    private LinearLayout mLlTwoTop;
    private LinearLayout mLlTwoBottom;
    private LinearLayout mLlThree;

    /**
     * Top branch, linked one to six in field order; mStepTopSix links on to mStepRightOne.
     */
    private StepTopViewTV mStepTopOne;
    private StepTopViewTV mStepTopTwo;
    private StepTopViewTV mStepTopThree;
    private StepTopViewTV mStepTopFour;
    private StepTopViewTV mStepTopFive;
    private StepTopViewTV mStepTopSix;
    
    /**
     * Bottom branch, linked one to five in field order; mStepBottomFive also links on to
     * mStepRightOne, so both branches meet there.
     */
    private StepBottomViewTV mStepBottomOne;
    private StepBottomViewTV mStepBottomTwo;
    private StepBottomViewTV mStepBottomThree;
    private StepBottomViewTV mStepBottomFour;
    private StepBottomViewTV mStepBottomFive;
    
    /**
     * Right-hand chain; links among the last four are drawn only when the data has more than 15
     * details.
     */
    private StepViewTV mStepRightOne;
    private StepViewTV mStepRightTwo;
    private StepViewTV mStepRightThree;
    private StepViewTV mStepRightFour;
    private StepViewTV mStepRightFive;
    
    /**
     * Each constructor ends in init, so every way of creating the view finds its children, sets
     * their starting statuses and builds the paints.
     */
    public StepListViewTV(Context context) {
        super(context);
        init(context);
    }

    public StepListViewTV(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StepListViewTV(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    
    private void init(Context context){
        setOrientation(LinearLayout.VERTICAL);
        // With this as the root and attachToRoot true, inflate adds the layout's children to this
        // view and returns this view, so the lookups below search this view's own children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_step_list_tv, this);
        
        // The layout must hold each of these ids with exactly this widget type; a missing id
        // leaves a null field that fails on the status calls below, and a different type fails the
        // cast.
        mStepOne = (StepViewTV) view.findViewById(R.id.step_one);
        mStepTwo = (StepViewTV) view.findViewById(R.id.step_two);
        mStepThree = (StepViewTV) view.findViewById(R.id.step_three);
        
        mLlOne = (LinearLayout) view.findViewById(R.id.ll_one);
        mLlTwoTop = (LinearLayout) view.findViewById(R.id.ll_two_top);
        mLlTwoBottom = (LinearLayout) view.findViewById(R.id.ll_two_bottom);
        mLlThree = (LinearLayout) view.findViewById(R.id.ll_three);
        
        mStepTopOne = (StepTopViewTV) view.findViewById(R.id.step_top_one);
        mStepTopTwo = (StepTopViewTV) view.findViewById(R.id.step_top_two);
        mStepTopThree = (StepTopViewTV) view.findViewById(R.id.step_top_three);
        mStepTopFour = (StepTopViewTV) view.findViewById(R.id.step_top_four);
        mStepTopFive = (StepTopViewTV) view.findViewById(R.id.step_top_five);
        mStepTopSix = (StepTopViewTV) view.findViewById(R.id.step_top_six);
        
        mStepBottomOne = (StepBottomViewTV) view.findViewById(R.id.step_bottom_one);
        mStepBottomTwo = (StepBottomViewTV) view.findViewById(R.id.step_bottom_two);
        mStepBottomThree = (StepBottomViewTV) view.findViewById(R.id.step_bottom_three);
        mStepBottomFour = (StepBottomViewTV) view.findViewById(R.id.step_bottom_four);
        mStepBottomFive = (StepBottomViewTV) view.findViewById(R.id.step_bottom_five);
        
        mStepRightOne = (StepViewTV) view.findViewById(R.id.step_right_one);
        mStepRightTwo = (StepViewTV) view.findViewById(R.id.step_right_two);
        mStepRightThree = (StepViewTV) view.findViewById(R.id.step_right_three);
        mStepRightFour = (StepViewTV) view.findViewById(R.id.step_right_four);
        mStepRightFive = (StepViewTV) view.findViewById(R.id.step_right_five);
        
        // A LinearLayout skips its own onDraw by default; without this line none of the links
        // would be drawn. The lines are drawn in onDraw, before the children, so the step widgets
        // appear on top of them.
        setWillNotDraw(false);
        
        // Before any data arrives, the first step gets setFinishStatus, the second
        // setMovingStatus, and the other seventeen setUnFinishStatus. setData builds on these
        // statuses and does not reset them, so a second call starts from whatever the first call
        // left.
        mStepOne.setFinishStatus();
        mStepTwo.setMovingStatus();
        mStepThree.setUnFinishStatus();
        
        mStepTopOne.setUnFinishStatus();
        mStepTopTwo.setUnFinishStatus();
        mStepTopThree.setUnFinishStatus();
        mStepTopFour.setUnFinishStatus();
        mStepTopFive.setUnFinishStatus();
        mStepTopSix.setUnFinishStatus();
        
        mStepBottomOne.setUnFinishStatus();
        mStepBottomTwo.setUnFinishStatus();
        mStepBottomThree.setUnFinishStatus();
        mStepBottomFour.setUnFinishStatus();
        mStepBottomFive.setUnFinishStatus();

        mStepRightOne.setUnFinishStatus();
        mStepRightTwo.setUnFinishStatus();
        mStepRightThree.setUnFinishStatus();
        mStepRightFive.setUnFinishStatus();
        mStepRightFour.setUnFinishStatus();
    
        // Stroke paint for dashed links, drawn through mPath with drawPath.
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#28FFED"));
        mPaint.setStrokeWidth(ScreenShotUtil.dip2px(getContext(), 4));
        // Intervals in pixels: 12 drawn, then 4 skipped, repeating from phase 0 along each path.
        DashPathEffect pathEffect = new DashPathEffect(new float[]{12, 4}, 0);
        mPaint.setPathEffect(pathEffect);
        
        // Same colour and width as mPaint but with no path effect, used with drawLine for solid
        // links.
        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setColor(Color.parseColor("#28FFED"));
        mLinePaint.setStrokeWidth(ScreenShotUtil.dip2px(getContext(), 4));
        
        // A single Path is reused for every dashed link; each use starts with reset so earlier
        // segments are not drawn again.
        mPath = new Path();
    }
    
    /**
     * Created in init rather than in onDraw, so drawing allocates no paints or paths.
     */
    private Paint mPaint;
    private Paint mLinePaint;
    private Path mPath;

    /**
     * Every link runs from one widget's getRightStartX to the next widget's getLeftStartX. Most
     * links follow one rule: dashed when the status of the step it leaves is 2 or 0, solid
     * otherwise.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until setData has stored an Instruct, so the widgets show without links
        // until then.
        if (mData == null) {
            return;
        }
        
        // connections leaving a step with status 0 or 2 are dashed, the others solid
        float centerY = mLlOne.getHeight() / 2f;
        // Each y is measured from the top of this view. For a top row 80 px high, centerTopY is
        // 40. centerBottomY is 1.5 times the bottom row's height, so a bottom row of 80 gives 120,
        // the middle of a second 80 px band directly under the first.
        float centerTopY = mLlTwoTop.getHeight() / 2f;
        float centerBottomY = mLlTwoBottom.getHeight() * 3f / 2f;

        
        //1-2
        canvas.drawLine(mStepOne.getRightStartX(), centerY, mStepTwo.getLeftStartX(), centerY, mLinePaint);
        
        //2-3
        if (mStepTwo.getStatus() == 2 || mStepTwo.getStatus() == 0) {
            // Link from step two to step three on the first row.
            mPath.reset();
            mPath.moveTo(mStepTwo.getRightStartX(), centerY);
            mPath.lineTo(mStepThree.getLeftStartX(), centerY);
            canvas.drawPath(mPath, mPaint);
        } else {
            canvas.drawLine(mStepTwo.getRightStartX(), centerY, mStepThree.getLeftStartX(), centerY, mLinePaint);
        }
        
        //3-4,5
        if (mStepThree.getStatus() == 2 || mStepThree.getStatus() == 0) {
    
            // Step three forks: one link rises or falls from centerY to the first top step at
            // centerTopY, the other to the first bottom step at centerBottomY. Both use the same
            // style, chosen by step three's status.
            mPath.reset();
            mPath.moveTo(mStepThree.getRightStartX(), centerY);
            mPath.lineTo(mStepTopOne.getLeftStartX(), centerTopY);
            canvas.drawPath(mPath, mPaint);
            
            mPath.reset();
            mPath.moveTo(mStepThree.getRightStartX(), centerY);
            mPath.lineTo(mStepBottomOne.getLeftStartX(), centerBottomY);
            canvas.drawPath(mPath, mPaint);
        } else {
            // Solid fork: the same two slanted links as above, drawn with mLinePaint.
            canvas.drawLine(mStepThree.getRightStartX(), centerY, mStepTopOne.getLeftStartX(), centerTopY, mLinePaint);
            canvas.drawLine(mStepThree.getRightStartX(), centerY, mStepBottomOne.getLeftStartX(), centerBottomY, mLinePaint);
        }
        
        /*上半部分*/
        if (mStepTopOne.getStatus() == 2 || mStepTopOne.getStatus() == 0) {
            // Top branch links stay at centerTopY, one for each neighbouring pair from one to six.
            mPath.reset();
            mPath.moveTo(mStepTopOne.getRightStartX(), centerTopY);
            mPath.lineTo(mStepTopTwo.getLeftStartX(), centerTopY);
            canvas.drawPath(mPath, mPaint);
        } else {
            canvas.drawLine(mStepTopOne.getRightStartX(), centerTopY, mStepTopTwo.getLeftStartX(), centerTopY, mLinePaint);
        }
        
        if (mStepTopTwo.getStatus() == 2 || mStepTopTwo.getStatus() == 0) {
            mPath.reset();
            mPath.moveTo(mStepTopTwo.getRightStartX(), centerTopY);
            mPath.lineTo(mStepTopThree.getLeftStartX(), centerTopY);
            canvas.drawPath(mPath, mPaint);
        } else {
            canvas.drawLine(mStepTopTwo.getRightStartX(), centerTopY, mStepTopThree.getLeftStartX(), centerTopY, mLinePaint);
        }
        
        // This link has a second check. When step three of the top branch has status 2 or 0, the
        // link is still solid if step four already has status 1. For example, statuses 0 then 1
        // give a solid line, while 0 then 0 give a dashed one.
        if (mStepTopThree.getStatus() == 2 || mStepTopThree.getStatus() == 0) {
            if (mStepTopFour.getStatus() == 1) {
                canvas.drawLine(mStepTopThree.getRightStartX(), centerTopY, mStepTopFour.getLeftStartX(), centerTopY, mLinePaint);
            } else {
                mPath.reset();
                mPath.moveTo(mStepTopThree.getRightStartX(), centerTopY);
                mPath.lineTo(mStepTopFour.getLeftStartX(), centerTopY);
                canvas.drawPath(mPath, mPaint);
            }
        } else {
            canvas.drawLine(mStepTopThree.getRightStartX(), centerTopY, mStepTopFour.getLeftStartX(), centerTopY, mLinePaint);
        }
        
        if (mStepTopFour.getStatus() == 2 || mStepTopFour.getStatus() == 0) {
            mPath.reset();
            mPath.moveTo(mStepTopFour.getRightStartX(), centerTopY);
            mPath.lineTo(mStepTopFive.getLeftStartX(), centerTopY);
            canvas.drawPath(mPath, mPaint);
        } else {
            canvas.drawLine(mStepTopFour.getRightStartX(), centerTopY, mStepTopFive.getLeftStartX(), centerTopY, mLinePaint);
        }
        
        if (mStepTopFive.getStatus() == 2 || mStepTopFive.getStatus() == 0) {
            mPath.reset();
            mPath.moveTo(mStepTopFive.getRightStartX(), centerTopY);
            mPath.lineTo(mStepTopSix.getLeftStartX(), centerTopY);
            canvas.drawPath(mPath, mPaint);
        } else {
            canvas.drawLine(mStepTopFive.getRightStartX(), centerTopY, mStepTopSix.getLeftStartX(), centerTopY, mLinePaint);
        }

        /*下半部分*/
        if (mStepBottomOne.getStatus() == 2 || mStepBottomOne.getStatus() == 0) {
            // Bottom branch links stay at centerBottomY, one for each neighbouring pair from one
            // to five.
            mPath.reset();
            mPath.moveTo(mStepBottomOne.getRightStartX(), centerBottomY);
            mPath.lineTo(mStepBottomTwo.getLeftStartX(), centerBottomY);
            canvas.drawPath(mPath, mPaint);
        } else {
            canvas.drawLine(mStepBottomOne.getRightStartX(), centerBottomY, mStepBottomTwo.getLeftStartX(), centerBottomY, mLinePaint);
        }
        
        if (mStepBottomTwo.getStatus() == 2 || mStepBottomTwo.getStatus() == 0) {
            mPath.reset();
            mPath.moveTo(mStepBottomTwo.getRightStartX(), centerBottomY);
            mPath.lineTo(mStepBottomThree.getLeftStartX(), centerBottomY);
            canvas.drawPath(mPath, mPaint);
        } else {
            canvas.drawLine(mStepBottomTwo.getRightStartX(), centerBottomY, mStepBottomThree.getLeftStartX(), centerBottomY, mLinePaint);
        }
        
        // Same second check as for the top branch: the link into bottom step four is solid
        // whenever that step has status 1, whatever the status of bottom step three.
        if (mStepBottomThree.getStatus() == 2 || mStepBottomThree.getStatus() == 0) {
            if (mStepBottomFour.getStatus() == 1) {
                canvas.drawLine(mStepBottomThree.getRightStartX(), centerBottomY, mStepBottomFour.getLeftStartX(), centerBottomY, mLinePaint);
            } else {
                mPath.reset();
                mPath.moveTo(mStepBottomThree.getRightStartX(), centerBottomY);
                mPath.lineTo(mStepBottomFour.getLeftStartX(), centerBottomY);
                canvas.drawPath(mPath, mPaint);
            }
        } else {
            canvas.drawLine(mStepBottomThree.getRightStartX(), centerBottomY, mStepBottomFour.getLeftStartX(), centerBottomY, mLinePaint);
        }
        
        if (mStepBottomFour.getStatus() == 2 || mStepBottomFour.getStatus() == 0) {
            mPath.reset();
            mPath.moveTo(mStepBottomFour.getRightStartX(), centerBottomY);
            mPath.lineTo(mStepBottomFive.getLeftStartX(), centerBottomY);
            canvas.drawPath(mPath, mPaint);
        } else {
            canvas.drawLine(mStepBottomFour.getRightStartX(), centerBottomY, mStepBottomFive.getLeftStartX(), centerBottomY, mLinePaint);
        }

        /*两个组合在12*/
        if (mStepTopSix.getStatus() == 2 || mStepTopSix.getStatus() == 0) {
            // Both branch ends slant back to mStepRightOne at centerY. Each link's style is taken
            // from the branch end it leaves.
            mPath.reset();
            mPath.moveTo(mStepTopSix.getRightStartX(), centerTopY);
            mPath.lineTo(mStepRightOne.getLeftStartX(), centerY);
            canvas.drawPath(mPath, mPaint);
        } else {
            canvas.drawLine(mStepTopSix.getRightStartX(), centerTopY, mStepRightOne.getLeftStartX(), centerY, mLinePaint);
        }

        // Link from the last bottom step up or down to the same mStepRightOne point.
        if (mStepBottomFive.getStatus() == 2 || mStepBottomFive.getStatus() == 0) {
            mPath.reset();
            mPath.moveTo(mStepBottomFive.getRightStartX(), centerBottomY);
            mPath.lineTo(mStepRightOne.getLeftStartX(), centerY);
            canvas.drawPath(mPath, mPaint);
        } else {
            canvas.drawLine(mStepBottomFive.getRightStartX(), centerBottomY, mStepRightOne.getLeftStartX(), centerY, mLinePaint);
        }
        
        // the right-hand steps after the first one are only connected when there are more than 15 steps
        List<InstructDetail> details = mData.getInstructDetails();
        // This uses the same threshold as setData's visibility switch, so links are drawn only
        // between widgets that are visible. With exactly 15 details, mStepRightOne has no outgoing
        // link; with 16 or more, four links follow.
        if (details.size() > 15) {
            if (mStepRightOne.getStatus() == 2 || mStepRightOne.getStatus() == 0) {
                mPath.reset();
                mPath.moveTo(mStepRightOne.getRightStartX(), centerY);
                mPath.lineTo(mStepRightTwo.getLeftStartX(), centerY);
    
                canvas.drawPath(mPath, mPaint);
            } else {
                canvas.drawLine(mStepRightOne.getRightStartX(), centerY, mStepRightTwo.getLeftStartX(), centerY, mLinePaint);
            }

            if (mStepRightTwo.getStatus() == 2 || mStepRightTwo.getStatus() == 0) {
                mPath.reset();
                mPath.moveTo(mStepRightTwo.getRightStartX(), centerY);
                mPath.lineTo(mStepRightThree.getLeftStartX(), centerY);
                canvas.drawPath(mPath, mPaint);
            } else {
                canvas.drawLine(mStepRightTwo.getRightStartX(), centerY, mStepRightThree.getLeftStartX(), centerY, mLinePaint);
            }

            if (mStepRightThree.getStatus() == 2 || mStepRightThree.getStatus() == 0) {
                mPath.reset();
                mPath.moveTo(mStepRightThree.getRightStartX(), centerY);
                mPath.lineTo(mStepRightFour.getLeftStartX(), centerY);
                canvas.drawPath(mPath, mPaint);
            } else {
                canvas.drawLine(mStepRightThree.getRightStartX(), centerY, mStepRightFour.getLeftStartX(), centerY, mLinePaint);
            }

            if (mStepRightFour.getStatus() == 2 || mStepRightFour.getStatus() == 0) {
                mPath.reset();
                mPath.moveTo(mStepRightFour.getRightStartX(), centerY);
                mPath.lineTo(mStepRightFive.getLeftStartX(), centerY);
                canvas.drawPath(mPath, mPaint);
            } else {
                canvas.drawLine(mStepRightFour.getRightStartX(), centerY, mStepRightFive.getLeftStartX(), centerY, mLinePaint);
            }
        }
    }
    
    /**
     * Set only by setData and read by onDraw, both for the null check and for the detail count.
     */
    private Instruct mData;

    /**
     * Shows data on the widgets and requests a redraw. Both data and its detail list must be
     * non-null, because size() and the loop use them directly. Each detail must have a non-null
     * sort, because equals is called on it.
     */
    public void setData(Instruct data) {
        mData = data;
        List<InstructDetail> list = data.getInstructDetails();

        if(list.size() <= 15){// with 15 steps or fewer only the first right-hand step is shown
            // INVISIBLE rather than GONE keeps the space of the hidden widgets, so the positions
            // of the other widgets do not change between the two cases.
            mStepRightTwo.setVisibility(INVISIBLE);
            mStepRightThree.setVisibility(INVISIBLE);
            mStepRightFour.setVisibility(INVISIBLE);
            mStepRightFive.setVisibility(INVISIBLE);
        } else {
            mStepRightTwo.setVisibility(VISIBLE);
            mStepRightThree.setVisibility(VISIBLE);
            mStepRightFour.setVisibility(VISIBLE);
            mStepRightFive.setVisibility(VISIBLE);
        }

        // status 1: finished, 0: not finished
        for (InstructDetail datum : list) {
            // Each detail is matched to at most one widget by comparing its sort with an
            // InstructDetailEnum value. A sort that matches none is ignored. A second detail with
            // the same sort is applied to the same widget again.
            if (datum.getSort().equals(InstructDetailEnum.ORDER.getSort())) {
                mStepOne.setName(datum.getStep());
                mStepOne.setPlanDate(datum.getPlanDate());
                mStepOne.setRealDate(datum.getRealityDate());
                // The first step is set to finished for any detail carrying its sort, whatever
                // that detail's dates say.
                mStepOne.setFinishStatus();
               
            } else if (datum.getSort().equals(InstructDetailEnum.ORDER_RECIPE.getSort())) {
                mStepTwo.setName(datum.getStep());
                mStepTwo.setPlanDate(datum.getPlanDate());
                mStepTwo.setRealDate(datum.getRealityDate());
                // Every later step follows this pattern: it becomes moving only if the step before
                // it reports status 1 and it still reports 0. The check reads the widgets as the
                // loop reaches each detail, so list order matters. If a step's detail comes before
                // its predecessor's, the predecessor is still in its earlier status when the check
                // runs.
                if(mStepOne.getStatus() == 1 && mStepTwo.getStatus() == 0){
                    mStepTwo.setMovingStatus();
                }
            } else if (datum.getSort().equals(InstructDetailEnum.INSTRUCT.getSort())) {
                mStepThree.setName(datum.getStep());
                mStepThree.setPlanDate(datum.getPlanDate());
                mStepThree.setRealDate(datum.getRealityDate());

                if(mStepTwo.getStatus() == 1 && mStepThree.getStatus() == 0){
                    mStepThree.setMovingStatus();
                }
            } else if (datum.getSort().equals(InstructDetailEnum.PLANTRAW_APPLY.getSort())) {
                mStepTopOne.setName(datum.getStep());
                mStepTopOne.setPlanDate(datum.getPlanDate());
                mStepTopOne.setRealDate(datum.getRealityDate());
                // Both branch starts get Gravity.LEFT and both branch ends get Gravity.RIGHT
                // through setLayoutGravity; the other widgets keep the gravity from the layout.
                mStepTopOne.setLayoutGravity(Gravity.LEFT);
                if(mStepThree.getStatus() == 1 && mStepTopOne.getStatus() == 0){
                    mStepTopOne.setMovingStatus();
                }
            } else if (datum.getSort().equals(InstructDetailEnum.PACK_APPLY.getSort())) {
                mStepBottomOne.setName(datum.getStep());
                mStepBottomOne.setPlanDate(datum.getPlanDate());
                mStepBottomOne.setRealDate(datum.getRealityDate());
                mStepBottomOne.setLayoutGravity(Gravity.LEFT);
                if(mStepThree.getStatus() == 1 && mStepBottomOne.getStatus() == 0){
                    mStepBottomOne.setMovingStatus();
                }
            } else if (datum.getSort().equals(InstructDetailEnum.PLANTRAW_PURCHASE.getSort())) {
                mStepTopTwo.setName(datum.getStep());
                mStepTopTwo.setPlanDate(datum.getPlanDate());
                mStepTopTwo.setRealDate(datum.getRealityDate());
                if(mStepTopOne.getStatus() == 1 && mStepTopTwo.getStatus() == 0){
                    mStepTopTwo.setMovingStatus();
                }
            } else if (datum.getSort().equals(InstructDetailEnum.PACK_PURCHASE.getSort())) {
                mStepBottomTwo.setName(datum.getStep());
                mStepBottomTwo.setPlanDate(datum.getPlanDate());
                mStepBottomTwo.setRealDate(datum.getRealityDate());
                if(mStepBottomOne.getStatus() == 1 && mStepBottomTwo.getStatus() == 0){
                    mStepBottomTwo.setMovingStatus();
                }
            } else if (datum.getSort().equals(InstructDetailEnum.PLANTRAW_ALL_PUT.getSort())) {
                mStepTopThree.setName(datum.getStep());
                mStepTopThree.setPlanDate(datum.getPlanDate());
                mStepTopThree.setRealDate(datum.getRealityDate());
                if(mStepTopTwo.getStatus() == 1 && mStepTopThree.getStatus() == 0){
                    mStepTopThree.setMovingStatus();
                }
            } else if (datum.getSort().equals(InstructDetailEnum.PACK_ALL_PUT.getSort())) {
                mStepBottomThree.setName(datum.getStep());
                mStepBottomThree.setPlanDate(datum.getPlanDate());
                mStepBottomThree.setRealDate(datum.getRealityDate());
                if(mStepBottomTwo.getStatus() == 1 && mStepBottomThree.getStatus() == 0){
                    mStepBottomThree.setMovingStatus();
                }
            } else if (datum.getSort().equals(InstructDetailEnum.PLANTRAW_PICKING.getSort())) {
                mStepTopFour.setName(datum.getStep());
                mStepTopFour.setPlanDate(datum.getPlanDate());
                mStepTopFour.setRealDate(datum.getRealityDate());
                if(mStepTopThree.getStatus() == 1 && mStepTopFour.getStatus() == 0){
                    mStepTopFour.setMovingStatus();
                }
            } else if (datum.getSort().equals(InstructDetailEnum.ALLOCATION.getSort())) {
                mStepTopFive.setName(datum.getStep());
                mStepTopFive.setPlanDate(datum.getPlanDate());
                mStepTopFive.setRealDate(datum.getRealityDate());
                if(mStepTopFour.getStatus() == 1 && mStepTopFive.getStatus() == 0){
                    mStepTopFive.setMovingStatus();
                }
            } else if (datum.getSort().equals(InstructDetailEnum.CHECKOUT.getSort())) {
                mStepTopSix.setName(datum.getStep());
                mStepTopSix.setPlanDate(datum.getPlanDate());
                mStepTopSix.setRealDate(datum.getRealityDate());
                mStepTopSix.setLayoutGravity(Gravity.RIGHT);
                if(mStepTopFive.getStatus() == 1 && mStepTopSix.getStatus() == 0){
                    mStepTopSix.setMovingStatus();
                }
            } else if (datum.getSort().equals(InstructDetailEnum.INNER_PACKAGE_PICKING.getSort())) {
                mStepBottomFour.setName(datum.getStep());
                mStepBottomFour.setPlanDate(datum.getPlanDate());
                mStepBottomFour.setRealDate(datum.getRealityDate());
                if(mStepBottomThree.getStatus() == 1 && mStepBottomFour.getStatus() == 0){
                    mStepBottomFour.setMovingStatus();
                }
            } else if (datum.getSort().equals(InstructDetailEnum.INNER_PACKAG_DISINFECT.getSort())) {
                // Unlike every other step, this name comes from the enum's getStep, not from the
                // detail's getStep.
                mStepBottomFive.setName(InstructDetailEnum.INNER_PACKAG_DISINFECT.getStep());
                mStepBottomFive.setPlanDate(datum.getPlanDate());
                mStepBottomFive.setRealDate(datum.getRealityDate());
                mStepBottomFive.setLayoutGravity(Gravity.RIGHT);
                if(mStepBottomFour.getStatus() == 1 && mStepBottomFive.getStatus() == 0){
                    mStepBottomFive.setMovingStatus();
                }
            } else if (datum.getSort().equals(InstructDetailEnum.FILLING.getSort())) {
                mStepRightOne.setName(datum.getStep());
                mStepRightOne.setPlanDate(datum.getPlanDate());
                mStepRightOne.setRealDate(datum.getRealityDate());
                // The join step needs two predecessors: it becomes moving only when the last top
                // step and the last bottom step both report status 1.
                if(mStepTopSix.getStatus() == 1 && mStepBottomFive.getStatus() == 1 &&
                        mStepRightOne.getStatus() == 0){
                    mStepRightOne.setMovingStatus();
                }
            } else if (datum.getSort().equals(InstructDetailEnum.BOX.getSort())) {
                mStepRightTwo.setName(datum.getStep());
                mStepRightTwo.setPlanDate(datum.getPlanDate());
                mStepRightTwo.setRealDate(datum.getRealityDate());
                if(mStepRightOne.getStatus() == 1 && mStepRightTwo.getStatus() == 0){
                    mStepRightTwo.setMovingStatus();
                }
            } else if (datum.getSort().equals(InstructDetailEnum.FINISHED_PRODUCT_STORAGE.getSort())) {
                mStepRightThree.setName(datum.getStep());
                mStepRightThree.setPlanDate(datum.getPlanDate());
                mStepRightThree.setRealDate(datum.getRealityDate());
                if(mStepRightTwo.getStatus() == 1 && mStepRightThree.getStatus() == 0){
                    mStepRightThree.setMovingStatus();
                }
            } else if (datum.getSort().equals(InstructDetailEnum.FINISHED_CHECK_AND_ACCEPT.getSort())) {
                mStepRightFour.setName(datum.getStep());
                mStepRightFour.setPlanDate(datum.getPlanDate());
                mStepRightFour.setRealDate(datum.getRealityDate());
                if(mStepRightThree.getStatus() == 1 && mStepRightFour.getStatus() == 0){
                    mStepRightFour.setMovingStatus();
                }
            } else if (datum.getSort().equals(InstructDetailEnum.DELIVER.getSort())) {
                mStepRightFive.setName(datum.getStep());
                mStepRightFive.setPlanDate(datum.getPlanDate());
                mStepRightFive.setRealDate(datum.getRealityDate());
                if(mStepRightFour.getStatus() == 1 && mStepRightFive.getStatus() == 0){
                    mStepRightFive.setMovingStatus();
                }
            }
        }
        
        // Requests onDraw, which redraws every link from the statuses set above.
        invalidate();
    }
}
