/*
 * A skinnable vertical container made of three stacked parts: a title bar, an optional one-pixel
 * divider, and a FrameLayout that holds the caller's content. The title bar is a RelativeLayout
 * holding the title TextView, a left row, a right button row and a right radio row; optional left
 * and right text views are created lazily beside the title. The init method reads the
 * ContainerLayout styled attributes, builds and adds every child, and registers the view as a skin
 * observer. The updateSkin method re-applies the colours chosen by BaseApp.skin_2 whenever the
 * skin changes. Clicks on added buttons, left views and segment tabs reach listeners stored in
 * fields, so setters can be called before or after the views are added.
 */
package com.drarovia.resources.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.ScreenShotUtil;
import com.base.tools.action.Action0;
import com.jakewharton.rxbinding2.view.RxView;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.view.XEditText;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.R;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;
import com.drarovia.resources.view.tablayout.listener.OnTabSelectListener;

import java.util.concurrent.TimeUnit;

import skin.support.SkinCompatManager;
import skin.support.observe.SkinObservable;
import skin.support.observe.SkinObserver;
import skin.support.widget.SkinCompatLinearLayout;

/**
 * 基础 业务部分视图容器
 */

public class ContainerLayout extends SkinCompatLinearLayout implements SkinObserver {
    /**
     * Read from the addContainerLayout attribute in init; when false, containerLayout is still
     * created and filled by the addContainer methods but is never added to this view.
     */
    private boolean addContainerLayout = true;

    /**
     * The position passed is the view's index in the array given to addButton or addLeftView, so
     * both rows report into the same index range.
     */
    public interface ButtonClickListener {
        /**
         * 返回点击的position
         */
        void OnClick(int position);
    }

    /**
     * Returns the content FrameLayout even when init did not attach it because addContainerLayout
     * was false.
     */
    public FrameLayout getContainerLayout() {
        return containerLayout;
    }

    public interface OnTabClickListener {
        void onTabClick(int currentTab, int position, String text);
    }

    private ButtonClickListener buttonClickListener;//顶部按钮点击监听

    public void setButtonClickListener(ButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    /**
     * 按钮点击时回调按钮文字
     */
    private Action0<String> call;

    /**
     * Only fires for clicked views that are TitleBarRightView instances, and receives that view's
     * text; it runs after buttonClickListener for the same click.
     */
    public void setButtonClickListenerByString(Action0<String> call) {
        this.call = call;
    }

    /**
     * 监听容器点击
     *
     * @param action
     */
    public void setContainerClick(Action0<View> action) {

        // Subscribes to clicks on the whole container; throttleFirst lets through the first click
        // in each one-second window, so a double tap 300 ms apart calls the action once.
        RxView.clicks(this).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (action != null) {
                        // The action receives the title TextView, not the container that was
                        // clicked.
                        action.call(titleTextView);
                    }

                });
    }

    /**
     * Assigned only by addTitleLeftTabView; setRightTabButton and setLeftTabButton use their own
     * local tab layouts.
     */
    private SegmentTabLayout segmentTabLayout;

    /**
     * The same params object is passed to titleBarLayout.addView for the title in init and for any
     * replacement view, so rules added later by setLeftTitle or setCenterTitle change the params
     * already attached to that view.
     */
    private final RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);//标题样式容器
    private TextView titleTextView;//标题
    private LinearLayout radioButtonLayout;//顶部单选容器
    /**
     * When true, setTitleText(String) and setTitleText(String, String) add a coloured suffix to
     * the title.
     */
    private boolean required;//是否必填
    private TextView titleLeftTextView;//标题左侧
    private TextView titleRightTextView;//标题右侧
    private LinearLayout buttonLayout;//顶部按钮容器
    private View line;//分割线
    private FrameLayout containerLayout;//内容容器
    private LinearLayout leftLayout;//左侧布局容器

    /**
     * 替换标题容器布局
     *
     * @param view
     */
    public void setTitleBarLayoutView(View view) {
        // Drops every child of the title bar, including the title, left row and button rows, and
        // puts the given view in their place with the shared titleParams.
        titleBarLayout.removeAllViews();
        titleBarLayout.addView(view, titleParams);
    }

    /**
     * 设置标题右侧按钮
     */
    public void setTitleRightText(String text, int color) {
        // Empty or null text returns early, so an existing right text view keeps its old text.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Only the first call creates the view, applies the colour and places it to the right of
        // the title and against the parent's end edge.
        if (titleRightTextView == null) {
            titleRightTextView = new TextView(getContext());
            titleRightTextView.setText(text);
            titleRightTextView.setTextColor(color);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            // Relies on titleTextView already having the id generated in init; without an id the
            // RIGHT_OF rule has nothing to point at.
            layoutParams.addRule(RelativeLayout.RIGHT_OF, titleTextView.getId());
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            layoutParams.rightMargin = ScreenShotUtil.dip2px(getContext(), 8);
            titleRightTextView.setGravity(Gravity.END);
            titleBarLayout.addView(titleRightTextView, layoutParams);
        } else {
            // On later calls only the text changes; the color argument is ignored.
            titleRightTextView.setText(text);
        }
    }


    /**
     * Mirrors setTitleRightText but places the view left of the title against the parent's start,
     * with WRAP_CONTENT width and an 8 dp left margin.
     */
    public void setTitleLeftText(String text, int color) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (titleLeftTextView == null) {
            titleLeftTextView = new TextView(getContext());
            titleLeftTextView.setText(text);
            titleLeftTextView.setTextColor(color);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.addRule(RelativeLayout.LEFT_OF, titleTextView.getId());
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
            layoutParams.leftMargin = ScreenShotUtil.dip2px(getContext(), 8);
            titleBarLayout.addView(titleLeftTextView, layoutParams);
        } else {
            titleLeftTextView.setText(text);
        }
    }

    /**
     * Appends the given views to leftLayout after whatever is already there, each with an 8 dp
     * left margin; a null array is ignored.
     */
    public void setTitleLeftTextView(TextView... textViews) {

        if (textViews == null) {
            return;
        }
        // One params instance is shared by every view added in this call.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = ScreenShotUtil.dip2px(getContext(), 8);
        for (TextView t : textViews) {
            leftLayout.addView(t, layoutParams);
        }
    }

    /**
     * Shares titleLeftTextView with the String overload, so whichever overload runs first creates
     * the view; this one sets no text colour and relies on spans in the text.
     */
    public void setTitleLeftText(SpannableString text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (titleLeftTextView == null) {
            titleLeftTextView = new TextView(getContext());
            titleLeftTextView.setText(text);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.addRule(RelativeLayout.LEFT_OF, titleTextView.getId());
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
            layoutParams.leftMargin = ScreenShotUtil.dip2px(getContext(), 8);
            titleBarLayout.addView(titleLeftTextView, layoutParams);
        } else {
            titleLeftTextView.setText(text);
        }
    }

    /**
     * Same as the String right-text overload but without a colour, leaving colour to the spans;
     * later calls only replace the text.
     */
    public void setTitleRightText(SpannableString text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (titleRightTextView == null) {
            titleRightTextView = new TextView(getContext());
            titleRightTextView.setText(text);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, titleTextView.getId());
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            layoutParams.rightMargin = ScreenShotUtil.dip2px(getContext(), 8);
            titleRightTextView.setGravity(Gravity.END);
            titleBarLayout.addView(titleRightTextView, layoutParams);
        } else {
            titleRightTextView.setText(text);
        }
    }

    /**
     * 标题左侧分段器回调
     */
    private OnTitleLeftTabClickListener onTitleLeftTabClickListener;

    public void setOnTitleLeftTabClickListener(OnTitleLeftTabClickListener onTitleLeftTabClickListener) {
        this.onTitleLeftTabClickListener = onTitleLeftTabClickListener;
    }

    public interface OnTitleLeftTabClickListener {
        void onTabClick(int currentTab, int position, String text);
    }

    /**
     * Inflates a segment tab layout, fills it with the tab labels, sets its stroke colour through
     * SkinUtil and inserts it first in the left row, ahead of any views already there.
     */
    public void addTitleLeftTabView(String[] tabs) {
        segmentTabLayout = (SegmentTabLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_tab2, null);
        segmentTabLayout.setTabData(tabs);
        segmentTabLayout.setmBarStrokeColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.lineColor)));
        // Height is 40 sp converted to pixels, while the 10 start margin on the next line is raw
        // pixels.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenShotUtil.sp2px(getContext(), 40));
        layoutParams.setMarginStart(10);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        segmentTabLayout.setLayoutParams(layoutParams);
        segmentTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (onTitleLeftTabClickListener != null) {
                    // currentTab is always passed as 0; the label comes from the tabs array, so
                    // position 2 of {"A","B","C"} reports "C".
                    onTitleLeftTabClickListener.onTabClick(0, position, tabs[position]);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Index 0 puts the tabs before existing left views; calling this again adds another tab
        // layout and repoints the field at the newest one.
        leftLayout.addView(segmentTabLayout, 0);

    }

    /**
     * Needs addTitleLeftTabView to have run first, because segmentTabLayout is assigned only
     * there.
     */
    public void setTitleLeftTabViewVisibility(boolean isvisibility) {
        segmentTabLayout.setVisibility(isvisibility ? VISIBLE : GONE);
        postInvalidate();
    }

    public void setTitleBold(boolean bold) {
        // Uses the paint's fake-bold flag, which thickens the strokes of the current typeface
        // rather than switching to a bold typeface.
        titleTextView.getPaint().setFakeBoldText(bold);
    }

    /**
     * With required set the text goes through setTitleTextRequired and gets the "(必填)" suffix;
     * otherwise it is set as plain text.
     */
    public void setTitleText(String text) {
        if (required) {
            setTitleTextRequired(text);
        } else {
            titleTextView.setText(text);
        }
    }

    public void setTitleTextRequired(String text) {
        // A null title becomes an empty string so the suffix can still be appended.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text == null ? "" : text);
        String textRequired = "(必填)";
        // The suffix is coloured with fillColor; for "Name" the result is "Name(必填)" with the span
        // over characters 4 to 8, the length of the suffix.
        stringBuilder.append(textRequired, new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.fillColor)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleTextView.setText(stringBuilder);
    }

    /**
     * 支持自定义字体颜色的逻辑
     *
     * @param text
     * @param textRequired
     */
    public void setTitleText(String text, String textRequired) {
        // The custom suffix is used only when required is true; otherwise textRequired is ignored.
        if (required) {
            setTitleTextRequired(text, textRequired);
        } else {
            titleTextView.setText(text);
        }
    }

    public void setTitleTextRequired(String text, String textRequired) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text == null ? "" : text);
        // The suffix colour follows the current skin: the white variant when BaseApp.skin_2 is 1,
        // fillColor otherwise.
        if (BaseApp.skin_2 == 1) {
            stringBuilder.append(textRequired, new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.fillColor_white)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            stringBuilder.append(textRequired, new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.fillColor)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        titleTextView.setText(stringBuilder);
    }

    /**
     * Passing a String selects the String overload instead, so only other CharSequence types reach
     * this one, which never adds the required suffix.
     */
    public void setTitleText(CharSequence text) {

        titleTextView.setText(text);
    }

    public void setTitleTextColor(int textColor) {
        titleTextView.setTextColor(textColor);
    }

    public void setTitleTextSize(float size) {
        // Public callers give sizes in sp, while init applies the attribute size in pixels.
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);

    }

    //title靠左停靠
    public void setLeftTitle() {
        // Adds rules to the shared titleParams; addRule keeps rules set earlier, and the 20 left
        // margin is in raw pixels.
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleParams.leftMargin = 20;

    }

    public void setCenterTitle() {
        // Called by init when titlePosition is 0, the default.
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);

    }

    /**
     * Replaces all children of the right button row with the given views, which also removes a tab
     * layout added earlier by setRightTabButton.
     */
    public void addButton(View... views) {
        if (views == null) {
            return;
        }
        if (buttonLayout.getChildCount() > 0) {
            buttonLayout.removeAllViews();
        }
        for (int index = 0; index < views.length; index++) {
            View view = views[index];
            // Null entries are skipped but still occupy an index: for addButton(a, null, b), b
            // reports position 2.
            if (view != null) {
                int finalIndex = index;
                // finalIndex is an effectively final copy of the loop index for the lambda; clicks
                // are throttled to the first one in each second.
                RxView.clicks(view).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    if (buttonClickListener != null) {
                        buttonClickListener.OnClick(finalIndex);
                    }

                    if (call != null && views[finalIndex] instanceof TitleBarRightView) {
                        call.call(((TitleBarRightView) views[finalIndex]).getText());
                    }
                });
                buttonLayout.addView(views[index]);
            }
        }

    }

    /**
     * Clears the right button row, including any tab layout placed there by setRightTabButton.
     */
    public void removerButton() {
        if (buttonLayout.getChildCount() > 0) {
            buttonLayout.removeAllViews();
        }
        postInvalidate();
    }

    public void removeLeftLayout() {
        if (leftLayout.getChildCount() > 0) {
            leftLayout.removeAllViews();
        }
        postInvalidate();
    }

    /**
     * Always clears the left row; a non-empty text then adds a 14 sp yellow label with 10 px left
     * padding, while empty text leaves the row empty.
     */
    public void addLeftView(String text) {
        if (leftLayout.getChildCount() > 0) {
            leftLayout.removeAllViews();
        }
        if (!TextUtils.isEmpty(text)) {
            TextView view = new TextView(getContext());
            view.setTextSize(14);
            view.setTextColor(ContextCompat.getColor(getContext(), R.color.yellow));
            view.setText(text);
            view.setPadding(10, 0, 0, 0);
            leftLayout.addView(view);
        }
    }

    /**
     * Replaces the left row's contents with the given views and wires their clicks to the same
     * listeners and one-second throttle as addButton.
     */
    public void addLeftView(View... view) {
        if (view == null) {
            return;
        }
        if (leftLayout.getChildCount() > 0) {
            leftLayout.removeAllViews();
        }
        for (int index = 0; index < view.length; index++) {
            if (view[index] != null) {
                int finalIndex = index;
                // Indices restart at 0 here, so a left view and a right button at the same index
                // report the same position to buttonClickListener.
                RxView.clicks(view[index]).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    if (buttonClickListener != null) {
                        buttonClickListener.OnClick(finalIndex);
                    }

                    if (call != null && view[finalIndex] instanceof TitleBarRightView) {
                        call.call(((TitleBarRightView) view[finalIndex]).getText());
                    }
                });
                leftLayout.addView(view[index]);
            }
        }
        // Replaces the leftParams set in init, dropping its ALIGN_PARENT_LEFT and CENTER_VERTICAL
        // rules and adding a 10 px start margin.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMarginStart(10);
        leftLayout.setLayoutParams(layoutParams);
    }

    //添加一个布局
    public void addContainer(int resource) {
        // Each addContainer variant clears the content frame first, so only the latest content is
        // shown.
        containerLayout.removeAllViews();
        //设置最外层布局
        LayoutInflater containerInflater = LayoutInflater.from(containerLayout.getContext());
        // Inflating with a null root ignores the layout_ attributes on the resource's root view;
        // addView then gives it FrameLayout's default params, which fill the frame.
        View containerLayoutView = containerInflater.inflate(resource, null);

        containerLayout.addView(containerLayoutView);
    }

    /**
     * Adds the view without new params, so any layout params the caller already set on it are
     * kept.
     */
    public void addContainerHasParams(View t) {
        containerLayout.removeAllViews();
        containerLayout.addView(t);
    }

    public void addContainer(View t) {
        containerLayout.removeAllViews();
        // Forces the content to fill the frame, overriding any params already on the view.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        containerLayout.addView(t, layoutParams);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public int getContainerLayoutWidth() {
        // Returns 0 until the content frame has been laid out, and also when it was never
        // attached.
        return containerLayout.getWidth();
    }

    /**
     * Builds a borderless, top-aligned multi-line editor limited to length characters but does not
     * add it anywhere; the caller places it.
     */
    public XEditText getXEditText(String hint, int length) {
        XEditText xEditText = new XEditText(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        xEditText.setGravity(Gravity.TOP);
        xEditText.setMaxLengthFilter(length);
        xEditText.setLayoutParams(layoutParams);
        xEditText.setHint(hint);
        xEditText.setTextColor(ContextCompat.getColor(getContext(), R.color.textColor));
        xEditText.setTextSize(14);
        xEditText.setBackground(null);
        return xEditText;
    }


    /**
     * Same editor as getXEditText, but placed in the content frame through addContainer.
     */
    public XEditText addXEditText(String hint, int length) {
        XEditText xEditText = new XEditText(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        xEditText.setGravity(Gravity.TOP);
        xEditText.setMaxLengthFilter(length);
        xEditText.setLayoutParams(layoutParams);
        xEditText.setHint(hint);
        xEditText.setTextColor(ContextCompat.getColor(getContext(), R.color.textColor));
        xEditText.setTextSize(14);
        xEditText.setBackground(null);
        // addContainer swaps the LinearLayout params set above for FrameLayout params that fill
        // the frame.
        addContainer(xEditText);
        return xEditText;
    }


    /**
     * The title bar row; init adds it as the first child of this vertical layout.
     */
    private RelativeLayout titleBarLayout;
    private boolean isShowContainerLine;
    private String titleLeftText;
    private String titleRightText;
    /**
     * Read from the titlePosition attribute: 0 centres the title and any other value aligns it
     * left.
     */
    private int mTitlePosition = 0;
    private boolean isShowTitleRightImage;
    private int titleLeftColor;
    private boolean isShowBackground;//titleBarLayout是否需要背景
    /**
     * Title text colour for the current skin, set in init and again in updateSkin.
     */
    private int color_2;

    /**
     * Builds every child first, then reads attributes, applies skin colours, places the title bar
     * children, and finally adds title bar, divider and content frame in that order.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {

        titleTextView = new TextView(context);
        buttonLayout = new LinearLayout(context);
        radioButtonLayout = new LinearLayout(context);
        titleBarLayout = new RelativeLayout(context);
        containerLayout = new FrameLayout(context);
        leftLayout = new LinearLayout(context);
        // A generated id lets the left and right title texts use LEFT_OF and RIGHT_OF rules
        // against the title.
        titleTextView.setId(View.generateViewId());
        //关联属性获取
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ContainerLayout);
        // Defaults to 16sp when the attribute is absent; the value is in pixels.
        float titleSize = typedArray.getDimension(R.styleable.ContainerLayout_titleSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics()));//默认16sp
        boolean bold = typedArray.getBoolean(R.styleable.ContainerLayout_titleBold, false);
        String text = typedArray.getString(R.styleable.ContainerLayout_titleText);
        String textRequired = typedArray.getString(R.styleable.ContainerLayout_titleRequiredText);
        titleLeftText = typedArray.getString(R.styleable.ContainerLayout_titleLeftText);
        titleRightText = typedArray.getString(R.styleable.ContainerLayout_titleRightText);
        isShowContainerLine = typedArray.getBoolean(R.styleable.ContainerLayout_isShowContainerLine, true);
        // required must be read before setTitleText runs below, since that call branches on it.
        required = typedArray.getBoolean(R.styleable.ContainerLayout_required, false);
        addContainerLayout = typedArray.getBoolean(R.styleable.ContainerLayout_addContainerLayout, true);
        mTitlePosition = typedArray.getInt(R.styleable.ContainerLayout_titlePosition, mTitlePosition);
        isShowTitleRightImage = typedArray.getBoolean(R.styleable.ContainerLayout_showTitleRightImage, false);
        isShowBackground = typedArray.getBoolean(R.styleable.ContainerLayout_isShowBackground, true);
        typedArray.getDrawable(R.styleable.ContainerLayout_containerBackground);
        // BaseApp.skin_2 equal to 1 selects the white resource variants; updateSkin repeats this
        // same branch when the skin changes.
        if (BaseApp.skin_2 == 1) {
            if (isShowBackground) {
                titleBarLayout.setBackgroundResource(R.drawable.background_round_container_title_white);
            }
            color_2 = ContextCompat.getColor(getContext(), R.color.textColor_white);
            titleLeftColor = ContextCompat.getColor(getContext(), R.color.fillColor_white);
            setBackground(ContextCompat.getDrawable(getContext(), R.drawable.background_round_formbgcolor3_white));
        } else {
            if (isShowBackground) {
                titleBarLayout.setBackgroundResource(R.drawable.background_round_container_title);
            }
            color_2 = ContextCompat.getColor(getContext(), R.color.textColor);
            titleLeftColor = ContextCompat.getColor(getContext(), R.color.fillColor);
            setBackground(ContextCompat.getDrawable(getContext(), R.drawable.background_round_formbgcolor3));
        }

        // Puts a 30 by 30 pixel tip icon at the end side of the title, 10 px from the text.
        if (isShowTitleRightImage) {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_tips);
            titleTextView.setCompoundDrawablePadding(10);
            drawable.setBounds(0, 0, 30, 30);
            titleTextView.setCompoundDrawablesRelative(null, null, drawable, null);
        }
        setTitleTextColor(color_2);
        // getDimension already returns pixels, so the size is applied in px rather than sp.
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        // A non-empty required-text attribute selects the custom-suffix overload; otherwise the
        // default "(必填)" suffix applies when required is true.
        if (!TextUtils.isEmpty(textRequired)) {
            setTitleText(text, textRequired);
        } else {
            setTitleText(text);
        }
        typedArray.recycle();
        // Rules go onto titleParams before the title is added to the bar, so they take effect on
        // the first layout.
        if (mTitlePosition == 0) {
            setCenterTitle();
        } else {
            setLeftTitle();
        }
        titleTextView.setGravity(Gravity.CENTER);
        setTitleBold(bold);
        // The left row fills the bar's height and is pinned to the left edge, with its children
        // centred vertically.
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        leftParams.addRule(RelativeLayout.CENTER_VERTICAL);
        leftLayout.setOrientation(LinearLayout.HORIZONTAL);
        leftLayout.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightParams.addRule(RelativeLayout.CENTER_VERTICAL);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams rightButtonParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        radioButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
        radioButtonLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Later children are drawn over earlier ones, so the left row added last draws above the
        // title where they overlap.
        titleBarLayout.addView(titleTextView, titleParams);
        titleBarLayout.addView(buttonLayout, rightParams);
        titleBarLayout.addView(radioButtonLayout, rightButtonParams);
        titleBarLayout.addView(leftLayout, leftParams);
        // Runs after the title is added with its id; both side texts use the fill colour and are
        // skipped when their attribute is empty.
        setTitleLeftText(titleLeftText, titleLeftColor);
        setTitleRightText(titleRightText, titleLeftColor);
        // The title bar height is 50 sp converted to pixels.
        int rightLineHeight = ScreenShotUtil.sp2px(context, 50);
        LinearLayout.LayoutParams tittleBarParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rightLineHeight);
        LinearLayout.LayoutParams containerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleBarLayout.setLayoutParams(tittleBarParams);
        containerLayout.setLayoutParams(containerLayoutParams);
        setOrientation(VERTICAL);
        line = new View(context);

        if (BaseApp.skin_2 == 1) {
            line.setBackgroundColor(ContextCompat.getColor(context, R.color.lineColor_white));
        } else {
            line.setBackgroundColor(ContextCompat.getColor(context, R.color.lineColor));
        }

        FrameLayout.LayoutParams lineParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        line.setLayoutParams(lineParam);
        // Final child order is title bar, then the 1 px divider when isShowContainerLine is true,
        // then the content frame when addContainerLayout is true.
        addView(titleBarLayout);
        if (isShowContainerLine) {
            addView(line);
        }
        if (addContainerLayout)
            addView(containerLayout);

        // Registers for skin changes so updateSkin is called with the new skin.
        SkinCompatManager.getInstance().addObserver(this);
    }

    public LinearLayout getRadioButtonLayout() {
        return radioButtonLayout;
    }

    /**
     * Both shorter constructors chain to the three-argument one, so init runs exactly once per
     * instance.
     */
    public ContainerLayout(Context context) {
        this(context, null);
    }


    public ContainerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }


    /**
     * Recomputes the skin-dependent colours and backgrounds and re-applies them to the title, the
     * side texts when they exist, and the divider.
     */
    @Override
    public void updateSkin(SkinObservable observable, Object o) {
        if (BaseApp.skin_2 == 1) {
            if (isShowBackground) {
                titleBarLayout.setBackgroundResource(R.drawable.background_round_container_title_white);
            }
            color_2 = ContextCompat.getColor(getContext(), R.color.textColor_white);
            titleLeftColor = ContextCompat.getColor(getContext(), R.color.fillColor_white);
            setBackground(ContextCompat.getDrawable(getContext(), R.drawable.background_round_formbgcolor3_white));
        } else {
            if (isShowBackground) {
                titleBarLayout.setBackgroundResource(R.drawable.background_round_container_title);
            }
            color_2 = ContextCompat.getColor(getContext(), R.color.textColor);
            titleLeftColor = ContextCompat.getColor(getContext(), R.color.fillColor);
            setBackground(ContextCompat.getDrawable(getContext(), R.drawable.background_round_formbgcolor3));
        }
        setTitleTextColor(color_2);
        // The side texts are created lazily, so they are null until a non-empty text has been set.
        if (titleLeftTextView != null) {
            titleLeftTextView.setTextColor(titleLeftColor);
        }
        if (titleRightTextView != null) {
            titleRightTextView.setTextColor(titleLeftColor);
        }
        if (line != null) {
            if (BaseApp.skin_2 == 1) {
                line.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.lineColor_white));
            } else {
                line.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.lineColor));

            }
        }
    }

    /**
     * The listener goes on the title TextView only, separate from setContainerClick, which listens
     * on the whole container.
     */
    public void setTitleTextOnClickListener(OnClickListener onClickListener) {
        if (titleTextView != null) {
            titleTextView.setOnClickListener(onClickListener);
        }
    }

    /**
     * 设置顶部右侧按钮 启用 或禁用
     *
     * @param enable true 启用
     */
    public void setButtonEnable(boolean enable) {
        // Only TitleBarRightView children change; tab layouts in the row are untouched. Colours
        // are resolved through SkinUtil so they follow the active skin.
        int childCount = buttonLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = buttonLayout.getChildAt(i);
            if (childAt instanceof TitleBarRightView) {
                if (!enable) {
                    ((TitleBarRightView) childAt).setCardBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonDisableColor)));
                } else {
                    ((TitleBarRightView) childAt).setCardBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor)));
                }
                childAt.setEnabled(enable);
            }
        }
    }

    /**
     * 设置指定名称的按钮启用 禁用
     *
     * @param enable
     * @param tag
     */
    public void setButtonEnable(boolean enable, String tag) {
        // Matches a TitleBarRightView whose text equals tag and stops at the first match, so with
        // duplicate labels only the leftmost changes.
        int childCount = buttonLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = buttonLayout.getChildAt(i);
            if (childAt instanceof TitleBarRightView) {
                TitleBarRightView view = (TitleBarRightView) childAt;
                if (view.getText().equals(tag)) {
                    if (!enable) {
                        view.setCardBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonDisableColor)));
                    } else {
                        view.setCardBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor)));
                    }
                    childAt.setEnabled(enable);
                    break;
                }
            }
        }
    }

    /**
     * Shared by setRightTabButton and setLeftTabButton, so both report through one listener with
     * currentTab 0.
     */
    private BaseTableFragment.OnTabClickListener onTabClickListener;

    public void setOnTabClickListener(BaseTableFragment.OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    /**
     * 添加右侧tab按钮
     *
     * @param tabs
     */
    public void setRightTabButton(String[] tabs) {
        // Builds a segment tab layout like addTitleLeftTabView but fills the bar's height and
        // inserts it first in the right button row.
        SegmentTabLayout segmentTabLayout = (SegmentTabLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_tab2, null);
        segmentTabLayout.setTabData(tabs);
        segmentTabLayout.setmBarStrokeColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.lineColor)));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMarginEnd(10);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        segmentTabLayout.setLayoutParams(layoutParams);
        segmentTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (onTabClickListener != null) {
                    onTabClickListener.onTabClick(0, position, tabs[position]);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // A later addButton or removerButton clears the whole row and removes this tab layout as
        // well.
        buttonLayout.addView(segmentTabLayout, 0);
    }

    /**
     * Adds segment tabs at the front of the left row with tabPosition pre-selected; unlike
     * addTitleLeftTabView, clicks go to onTabClickListener.
     */
    public void setLeftTabButton(String[] tabs, int tabPosition) {
        SegmentTabLayout segmentTabLayout = (SegmentTabLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_tab2, null);
        segmentTabLayout.setTabData(tabs);
        segmentTabLayout.setmBarStrokeColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.lineColor)));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMarginStart(10);
        layoutParams.bottomMargin = 10;
        layoutParams.topMargin = 10;
        // A fixed width of 300 px replaces the WRAP_CONTENT given above, with 10 px top and bottom
        // margins inside the full-height row.
        layoutParams.width = 300;
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        segmentTabLayout.setLayoutParams(layoutParams);
        segmentTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (onTabClickListener != null) {
                    onTabClickListener.onTabClick(0, position, tabs[position]);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // tabPosition is an index into tabs, so it must lie between 0 and tabs.length - 1.
        segmentTabLayout.setCurrentTab(tabPosition);
        leftLayout.addView(segmentTabLayout, 0);
    }


    /**
     * Re-registers for skin changes when the view is attached again, pairing with the removal in
     * onDetachedFromWindow.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        SkinCompatManager.getInstance().addObserver(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After this, skin changes no longer reach updateSkin for this view until it is attached again.
        SkinCompatManager.getInstance().deleteObserver(this);
    }
}
