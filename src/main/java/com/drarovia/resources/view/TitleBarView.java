/*
 * Builds a skinnable title bar from the view_title_bar layout, with a throttled back button on the
 * left, a title in the middle and a row of right-hand buttons. Clicks from the left button, the
 * title and each right button go to up to four optional listener fields. Where both apply, the
 * combined OnItemClickListener is called before the single-purpose one. Every setRightButton
 * variant and removeButton clears the right container before adding. The setButtonEnable variants
 * then find those buttons again, either all of them or by their current text. Colours and left
 * icons come through SkinUtil and the BaseApp.skin_2 flag, where 1 selects the white icon
 * variants.
 */
package com.drarovia.resources.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.base.tools.LogUtil;
import com.base.tools.ViewClickUtil;
import com.base.tools.common.KeyboardUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.raltelin.asenbase.BaseApp;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.R;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import skin.support.widget.SkinCompatRelativeLayout;

public class TitleBarView extends SkinCompatRelativeLayout {

    private ImageView mBtnLeft;
    private RelativeLayout mRl;
    private TextView mTvTitle;
    private LinearLayout mContainerRight;
    /**
     * The listener fields are optional and read only at click time, so a listener set after the
     * buttons already exist still receives their clicks.
     */
    private OnItemClickListener mOnItemClickListener;
    private OnLeftClickListener mOnLeftClickListener;
    private OnRightClickListener mOnRightClickListener;
    private OnTitleClickListener mOnTitleClickListener;
    private boolean mEnable;
    private Context mContext;
    private int mResId;

    public TitleBarView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public TitleBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public TitleBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        mContext = context;
        // attachToRoot true makes the inflated children children of this view, so the findViewById
        // calls that follow can resolve them.
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, true);
        mBtnLeft = findViewById(R.id.btn_left);
        mTvTitle = findViewById(R.id.tv_title);
        mRl = findViewById(R.id.rl_root);
        mContainerRight = findViewById(R.id.container_right);
        // throttleFirst(1, SECONDS) passes the first click and drops any further clicks for the
        // next second, so a quick double tap on the back button fires the listeners once.
        RxView.clicks(mBtnLeft).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onLeftClick();
                }
                if(mOnLeftClickListener != null){
                    mOnLeftClickListener.onTitleLeftClick();
                }
            }
        });
        // The title colour is looked up through SkinUtil from R.color.textColor, the same path
        // every colour in this class takes.
        mTvTitle.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(context, R.color.textColor ) ));
        // skin_2 equal to 1 selects the white back arrow, and any other value uses the default
        // arrow.
        if (BaseApp.skin_2 == 1) {
            mBtnLeft.setImageResource(R.drawable.arrow_left_white);
        } else {
            mBtnLeft.setImageResource(R.drawable.arrow_left);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On the first touch of the bar the soft keyboard is hidden, then normal handling
        // continues. The cast requires the view's context to be an Activity, and any other Context
        // type throws ClassCastException here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            KeyboardUtil.hideKeyboard((Activity) getContext());
        }
        return super.onTouchEvent(event);
    }

    /**
     * Exposes the right container directly. Children added through it bypass addRightView and get
     * no click wiring to this bar's listeners.
     */
    public LinearLayout getmContainerRight() {
        return mContainerRight;
    }

    /**
     * 获取标题
     *
     * @return String
     */
    public String getTitle() {
        return mTvTitle.getText().toString();
    }

    /**
     * 设置标题
     *
     * @param title String
     */
    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * 设置标题左边按钮
     *
     * @param leftVisibility int
     */
    public void setLeftVisibility(int leftVisibility) {
        mBtnLeft.setVisibility(leftVisibility);
    }

    /**
     * 设置标题左边按钮
     *
     * @param resId int
     */
    public void setLeftImageResource(int resId) {
        // The button is made visible even when resId is 0, and in that case the current icon is
        // kept.
        setLeftVisibility(VISIBLE);
        if(resId == 0){
            return;
        }
        mResId = resId;
        // getResourceName returns the full package:type/entry form, which getIdentifier accepts.
        // Appending "_white" therefore looks up the sibling drawable, e.g. pkg:drawable/ic_back
        // becomes pkg:drawable/ic_back_white. getIdentifier returns 0 when no drawable of that
        // name exists.
        String drawableName = getResources().getResourceName(resId);
        String skinName = drawableName + "_white";
        if (BaseApp.skin_2 == 1) {
            resId = getResources().getIdentifier(skinName, "drawable", getContext().getPackageName());
        } else {
            resId = getResources().getIdentifier(drawableName, "drawable", getContext().getPackageName());
        }
        mBtnLeft.setImageResource(resId);
    }

    /**
     * Only creates a button and sets its text; it is not added to the container. Callers pass it
     * to setRightButton, and addRightView uses it internally.
     */
    @Deprecated
    public TitleBarRightView addRightItem(String text) {
        TitleBarRightView rightItemView = new TitleBarRightView(mContext);
        rightItemView.setText(text);
        return rightItemView;
    }

    @Deprecated
    public TitleBarRightView addRightItem(String text, int color ) {
        TitleBarRightView rightItemView = new TitleBarRightView(mContext);
        rightItemView.setText(text);
        rightItemView.setCardBackgroundColor(color);
        return rightItemView;
    }

    /**
     * Replaces all right buttons. Null entries are skipped but keep their slot in the index, so
     * ("A", null, "B") gives buttons that report indexes 0 and 2. Type 1 is forwarded to
     * ViewClickUtil for each button.
     */
    public void setRightButton(TitleBarRightView... views) {
        int childCount = mContainerRight.getChildCount();
        if (childCount > 0) {
            mContainerRight.removeAllViews();
        }
        for (int i = 0; i < views.length; i++) {
            if (views[i] != null)
                addRightView(views[i], i , 1);
        }
    }

    /**
     * Plain views are added as given, with no click wiring, so their clicks never reach this bar's
     * listeners.
     */
    public void setRightButton(View... views) {
        int childCount = mContainerRight.getChildCount();
        if (childCount > 0) {
            mContainerRight.removeAllViews();
        }
        for (int i = 0; i < views.length; i++) {
            if (views[i] != null)
                mContainerRight.addView(views[i]);
        }
    }

    /**
     * Puts a 30x30-pixel tips icon at the end of the title and routes title clicks, throttled to
     * one per second, to mOnTitleClickListener.
     */
    public void setTitleDrawable(){

        Drawable rightDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_tips);
        // setCompoundDrawablesRelative uses the bounds already on the drawable, so they must be
        // set first. A freshly loaded drawable has empty bounds and would draw at zero size.
        rightDrawable.setBounds(0, 0, 30, 30);
        mTvTitle.setCompoundDrawablesRelative(null, null, rightDrawable, null);
        RxView.clicks(mTvTitle).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (mOnTitleClickListener != null) {
                    mOnTitleClickListener.onTitleClick();
                }
            }
        });

    }

    /**
     * 设置右边按钮自带颜色
     */
    @SuppressLint("CheckResult")
    public void setRightButtonBringTheirOwnColor(String... texts) {
        // Works like setRightButton(String...), but each button's background is chosen from its
        // own label in addRightViewBringTheirOwnColor.
        int childCount = mContainerRight.getChildCount();
        if (childCount > 0) {
            mContainerRight.removeAllViews();
        }
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null){
                addRightViewBringTheirOwnColor(texts[i] , i);
            }
        }
    }

    private void addRightViewBringTheirOwnColor(String text , int i) {

        TitleBarRightView rightItemView = addRightItem(text);
        // Matching is exact string equality. The four listed labels get the buttonDangerousColor
        // background, and any other label, including ones with extra spaces or suffixes, gets
        // buttonBgColor.
        switch (text){
            case "作废":
            case "删除":
            case "封存":
            case "重做":
                rightItemView.setCardBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonDangerousColor)));
                break;
            default:
                rightItemView.setCardBackgroundColor(ContextCompat.getColor(getContext(),  SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor)));
                break;
        }
        rightItemView.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
        // Type 1 is forwarded to ViewClickUtil, as in setRightButton(String...).
        addRightView(rightItemView, i , 1);

    }

    /**
     * 设置右边按钮
     */
    @SuppressLint("CheckResult")
    public void setRightButton(int type , String... texts) {
        // The type value is forwarded unchanged to ViewClickUtil.onClick for every button, while
        // the String-only overload fixes it at 1.
        int childCount = mContainerRight.getChildCount();
        if (childCount > 0) {
            mContainerRight.removeAllViews();
        }
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null){
                addRightView(texts[i] , i , type);
            }
        }
    }

    /**
     * 设置右边按钮
     */
    @SuppressLint("CheckResult")
    public void setRightButton(String... texts) {
        int childCount = mContainerRight.getChildCount();
        if (childCount > 0) {
            mContainerRight.removeAllViews();
        }
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null){
                addRightView(texts[i] , i , 1);
            }
        }
    }

    public void removeButton(){
        int childCount = mContainerRight.getChildCount();
        if (childCount > 0) {
            mContainerRight.removeAllViews();
        }
    }

    private void addRightView(String text, int i , int type) {
        TitleBarRightView rightItemView = addRightItem(text);
        addRightView(rightItemView, i , type);
    }

    /**
     * The click handler captures the button and its index i. The item listener gets only i, and
     * the right listener gets the text read at click time plus i. If both are set, both fire, item
     * listener first.
     */
    private void addRightView(TitleBarRightView rightItemView, int i, int type) {
        ViewClickUtil.onClick(rightItemView, type, v -> {
            LogUtil.d("TitleBarView", "click");
            if(mOnItemClickListener != null){
                mOnItemClickListener.onRightClick(i);
            }
            if(mOnRightClickListener != null){
                mOnRightClickListener.onItemClick(rightItemView.getText() , i);
            }
        });
        mContainerRight.addView(rightItemView);
    }

    /**
     * Applies to every TitleBarRightView in the container and leaves plain views from
     * setRightButton(View...) untouched. Disabled buttons get buttonDisableColor, enabled ones get
     * their default background back, and setEnabled then blocks or allows clicks.
     */
    public void setButtonEnable(boolean enable){
        int childCount = mContainerRight.getChildCount();
        mEnable = enable;
        for (int i = 0; i < childCount; i++) {
            View view = mContainerRight.getChildAt(i);
            if(view instanceof TitleBarRightView){
                if(!enable){
                    ((TitleBarRightView) view).setCardBackgroundColorEnable(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonDisableColor)));
                }else{
                    ((TitleBarRightView) view).setDefaultBackgroundColor();
                }
                view.setEnabled(enable);
            }
        }
    }

    /**
     * Changes only children whose current text equals text exactly. Every match is changed, and a
     * text with no match changes nothing.
     */
    public void setButtonEnable(String text , boolean enable){
        int childCount = mContainerRight.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = mContainerRight.getChildAt(i);
            if (view instanceof TitleBarRightView) {
                TitleBarRightView child = (TitleBarRightView) view;
                if(child.getText().equals(text)){
                    if(!enable){
                        child.setCardBackgroundColorEnable(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonDisableColor)));
                    }else{
                        child.setDefaultBackgroundColor();
                    }
                    view.setEnabled(enable);
                }
            }
        }
    }

    /**
     * When disabling, this also starts a countdown of time milliseconds on each matching button,
     * which enables the button again when it ends. The countdown rewrites the label as text(n), so
     * a later call with the plain text will not match that button until it finishes.
     */
    public void setButtonEnable(String text ,boolean enable , long time){
        int childCount = mContainerRight.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = mContainerRight.getChildAt(i);
            if (view instanceof TitleBarRightView) {
                TitleBarRightView child = (TitleBarRightView) view;
                if(child.getText().equals(text)){
                    if(!enable){
                        child.setCardBackgroundColorEnable(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonDisableColor)));
                        countDown(text ,child,  time);
                    }else{
                        child.setDefaultBackgroundColor();
                    }
                    view.setEnabled(enable);
                }
            }
        }
    }

    /**
     * 倒数计时
     * @param text 文字
     * @param textView 按钮
     * @param time 倒数时间,单位毫秒
     */
    private void countDown(String text,TitleBarRightView textView,long time ) {
        // Ticks every 1000 ms and shows millisUntilFinished / 1000 with integer division, so 2999
        // ms remaining shows text(2). onFinish puts back the plain label and enables the button.
        // The timer is held only locally, so nothing here can cancel it.
        CountDownTimer time1 = new CountDownTimer(time,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setText(text+"("+millisUntilFinished/1000+")");

            }

            @Override
            public void onFinish() {
                textView.setEnabled(true);
                textView.setText(text);

            }
        };
        time1.start();
    }


    /**
     * Each setter replaces any earlier listener of its kind, and passing null stops those
     * callbacks.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
    public void setOnLeftClickListener(OnLeftClickListener onItemClickListener) {
        mOnLeftClickListener = onItemClickListener;
    }
    public void setOnRightClickListener(OnRightClickListener onItemClickListener) {
        mOnRightClickListener = onItemClickListener;
    }
    public void setOnTitleClickListener(OnTitleClickListener onItemClickListener) {
        mOnTitleClickListener = onItemClickListener;
    }
    /**
     * Receives both sides: onLeftClick for the back button and onRightClick with the right
     * button's slot index.
     */
    public interface OnItemClickListener {
        void onLeftClick();

        void onRightClick(int id);
    }
    public interface OnLeftClickListener {
        void onTitleLeftClick();
    }

    /**
     * value is the button label at click time, and id is its slot index, the same one
     * OnItemClickListener.onRightClick receives.
     */
    public interface OnRightClickListener {
        void onItemClick(String value , int id);
    }
    public interface OnTitleClickListener {
        void onTitleClick();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
