/*
 * Builds a vertical card with three parts: a 50dp title bar, an optional 1 px divider and a
 * FrameLayout body that callers fill through the addContainer methods. The title bar is a
 * RelativeLayout holding the title, optional left and right captions, a left slot for a label or
 * segmented tabs, and a right slot for buttons or tabs. init reads the ContainerLayout attributes
 * and chooses text colors and backgrounds by BaseApp.skin_2. updateSkin reapplies the bar
 * background, text colors and line color when the skin manager notifies. Button clicks are
 * throttled and reported by index and, for TitleBarRightView buttons, by text. The skin observer
 * is added in init and on attach, and deleted on detach.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
 * 带标题容器
 */
public class ContainerHeadLayout extends SkinCompatLinearLayout implements SkinObserver {
    private TextView titleTextView;
    private String titleLeftText;
    private String titleRightText;
    private TextView titleLeftTextView;
    private TextView titleRightTextView;
    private LinearLayout buttonLayout;
    private LinearLayout leftLayout;
    private RelativeLayout titleBarLayout;
    /**
     * Created in the constructor before init, because init adds titleTextView with it.
     * setLeftTitle and setCenterTitle add rules to this same object, so the rules accumulate
     * rather than replace each other.
     */
    private final RelativeLayout.LayoutParams titleParams;
    private FrameLayout containerLayout;
    private boolean isShowContainerLine;
    private boolean required;
    /**
     * When false, containerLayout is still built and the addContainer methods still fill it, but
     * it is never added to this layout.
     */
    private boolean addContainerLayout;
    private ButtonClickListener buttonClickListener;
    private Action0<String> call;
    /**
     * 0 centers the title. Any other value aligns it left with a 20 px margin.
     */
    private int mTitlePosition;
    private boolean isShowTitleRightImage;
    private boolean isShowBackground;
    /**
     * Title text color for the current skin. titleLeftColor is used for both the left and the
     * right caption.
     */
    private int color_2;
    private int titleLeftColor;
    private View line;

    private SegmentTabLayout segmentTabLayout;
    private OnTitleLeftTabClickListener onTitleLeftTabClickListener;

    public FrameLayout getContainerLayout() {
        return containerLayout;
    }

    public ContainerHeadLayout(Context context) {
        this(context, null);
    }

    public ContainerHeadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContainerHeadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // mTitlePosition serves as the fallback for the titlePosition attribute in init.
        // addContainerLayout is overwritten there by an attribute whose default is also true.
        mTitlePosition = 0;
        addContainerLayout = true;
        titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        init(context, attrs, defStyleAttr);
    }

    public void setButtonClickListener(ButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    public void setButtonClickListener(Action0<String> call) {
        this.call = call;
    }

    public void setContainerClick(Action0<View> call) {
        // throttleFirst lets through only the first click in each one-second window. The callback
        // receives titleTextView, not this layout.
        RxView.clicks(ContainerHeadLayout.this).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (call != null) {
                call.call(titleTextView);
            }
        });
    }

    /**
     * Creates the right caption lazily, placed right of the title, aligned to the parent end with
     * an 8dp margin. init always calls this method, so the caption view exists after construction.
     * Empty or null text clears it instead of removing the view, and the color is applied only
     * when the text is non-empty.
     */
    public void setTitleRightText(String text, int color) {
        if (titleRightTextView == null) {
            titleRightTextView = new TextView(getContext());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, titleTextView.getId());
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            layoutParams.rightMargin = ScreenShotUtil.dip2px(getContext(), 8);
            titleRightTextView.setGravity(Gravity.END);
            titleBarLayout.addView(titleRightTextView, layoutParams);
        }
        if (!TextUtils.isEmpty(text)) {
            titleRightTextView.setTextColor(color);
            titleRightTextView.setText(text);
        } else {
            titleRightTextView.setText("");
        }
    }

    /**
     * Empty or null input does nothing, so the previous caption text stays.
     */
    public void setTitleRightText(SpannableString string) {
        if (!TextUtils.isEmpty(string)) {
            if (titleRightTextView == null) {
                titleRightTextView = new TextView(getContext());
                titleRightTextView.setText(string);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.addRule(RelativeLayout.RIGHT_OF, titleTextView.getId());
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                layoutParams.rightMargin = ScreenShotUtil.dip2px(getContext(), 8);
                titleRightTextView.setGravity(Gravity.END);
                titleBarLayout.addView(titleRightTextView, layoutParams);
            } else {
                titleRightTextView.setText(string);
            }
        }
    }

    /**
     * Same lazy creation as the right caption, but placed left of the title and aligned to the
     * parent start. Empty input leaves the caption unchanged.
     */
    public void setTitleLeftText(SpannableString string) {
        if (!TextUtils.isEmpty(string)) {
            if (titleLeftTextView == null) {
                titleLeftTextView = new TextView(getContext());
                titleLeftTextView.setText(string);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.addRule(RelativeLayout.LEFT_OF, titleTextView.getId());
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                layoutParams.leftMargin = ScreenShotUtil.dip2px(getContext(), 8);
                titleBarLayout.addView(titleLeftTextView, layoutParams);
            } else {
                titleLeftTextView.setText(string);
            }
        }
    }

    /**
     * Empty text neither creates nor clears the caption. The color is applied only when the view
     * is first created; later calls change only the text, and updateSkin recolors it.
     */
    public void setTitleLeftText(String text, int color) {
        if (!TextUtils.isEmpty(text)) {
            if (titleLeftTextView == null) {
                titleLeftTextView = new TextView(getContext());
                titleLeftTextView.setText(text);
                titleLeftTextView.setTextColor(color);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.addRule(RelativeLayout.LEFT_OF, titleTextView.getId());
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                layoutParams.leftMargin = ScreenShotUtil.dip2px(getContext(), 8);
                titleBarLayout.addView(titleLeftTextView, layoutParams);
            } else {
                titleLeftTextView.setText(text);
            }
        }
    }

    public void setOnTitleLeftTabClickListener(OnTitleLeftTabClickListener onTitleLeftTabClickListener) {
        this.onTitleLeftTabClickListener = onTitleLeftTabClickListener;
    }

    /**
     * Inflates a segmented tab bar and inserts it first in leftLayout with a fixed 60 px height
     * and a 10 px start margin. Each call adds another bar, and the field keeps only the latest
     * one. addLeftView clears leftLayout and removes any bars added here.
     */
    public void addTitleLeftTabView(String[] tabs) {
        segmentTabLayout = (SegmentTabLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_tab2, null);
        segmentTabLayout.setTabData(tabs);
        segmentTabLayout.setmBarStrokeColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.lineColor)));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 60);
        layoutParams.setMarginStart(10);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        segmentTabLayout.setLayoutParams(layoutParams);
        segmentTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (onTitleLeftTabClickListener != null) {
                    // key is always 0. position indexes the tabs array captured from this call, so
                    // its label matches the tab text.
                    onTitleLeftTabClickListener.onTabClick(0, position, tabs[position]);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        leftLayout.addView(segmentTabLayout, 0);
    }

    public void setTitleLeftTabViewVisibility(boolean visibility) {
        // Requires addTitleLeftTabView to have been called first; until then segmentTabLayout is
        // null.
        segmentTabLayout.setVisibility(visibility ? VISIBLE : GONE);
        postInvalidate();
    }

    public void setTitleBold(boolean isBold) {
        titleTextView.getPaint().setFakeBoldText(isBold);
    }

    public void setTitleText(String text) {
        // When the required attribute is set, the text goes through setTitleTextRequired, which
        // appends the fixed marker.
        if (required) {
            setTitleTextRequired(text);
        } else {
            titleTextView.setText(text);
        }
    }

    public void setTitleTextRequired(String text) {
        // Null text becomes empty, so only the marker is shown. The marker span uses fillColor
        // whatever the skin.
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        builder.append("(必填)", new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.fillColor)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleTextView.setText(builder);
    }

    public void setTitleText(String text, String requiredText) {
        if (required) {
            setTitleTextRequired(text, requiredText);
        } else {
            titleTextView.setText(text);
        }
    }

    public void setTitleTextRequired(String text, String requiredText) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        // The marker color is picked by skin_2 at call time. The span keeps that color, and
        // updateSkin does not rebuild it.
        if (BaseApp.skin_2 == 1) {
            builder.append(requiredText, new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.fillColor_white)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            builder.append(requiredText, new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.fillColor)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        titleTextView.setText(builder);
    }

    /**
     * Sets the text as given, bypassing the required marker.
     */
    public void setTitleText(CharSequence text) {
        titleTextView.setText(text);
    }

    public void setTitleTextColor(int color) {
        titleTextView.setTextColor(color);
    }

    public void setTitleTextSize(float size) {
        // Takes the size in sp, while init sets the attribute size in px.
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setLeftTitle() {
        // Adds to the shared titleParams. After setCenterTitle, both rules remain set.
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleParams.leftMargin = 20;
    }

    public void setCenterTitle() {
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    }

    public void addButton(View... buttons) {
        // Replaces any earlier buttons, including a tab bar inserted by setTabButton.
        if (buttonLayout.getChildCount() > 0) {
            buttonLayout.removeAllViews();
        }
        for (int i = 0; i < buttons.length; i++) {
            int finalI = i;
            // The listeners are read when a click happens, so listeners set after addButton still
            // receive clicks. finalI is the button's index in this call's array.
            RxView.clicks(buttons[i]).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                if (this.buttonClickListener != null) {
                    this.buttonClickListener.OnClick(finalI);
                }
                // Only TitleBarRightView buttons report their text to the Action0 callback; every
                // button reports its index.
                if (this.call != null && buttons[finalI] instanceof TitleBarRightView) {
                    this.call.call(((TitleBarRightView) buttons[finalI]).getText());
                }
            });
            this.buttonLayout.addView(buttons[i]);
        }
    }


    public void removerButton() {
        if (buttonLayout.getChildCount() > 0) {
            buttonLayout.removeAllViews();
        }
    }

    public void addLeftView(String label) {
        // Clears the whole left slot, including tab bars from addTitleLeftTabView. An empty or
        // null label leaves the slot empty.
        if (leftLayout.getChildCount() > 0) {
            leftLayout.removeAllViews();
        }
        if (!TextUtils.isEmpty(label)) {
            TextView textView = new TextView(getContext());
            textView.setTextSize(14f);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.yellow));
            textView.setText(label);
            textView.setPadding(10, 0, 0, 0);
            leftLayout.addView(textView);
        }
    }

    public void addContainer(int layoutId) {
        containerLayout.removeAllViews();
        // Inflating with a null parent ignores the root's layout_ attributes, so the FrameLayout's
        // default params apply.
        View containerView = LayoutInflater.from(containerLayout.getContext()).inflate(layoutId, null);
        containerLayout.addView(containerView);
    }

    public void addContainerHasParams(View view) {
        // Keeps whatever layout params the view already carries.
        containerLayout.removeAllViews();
        containerLayout.addView(view);
    }

    public void addContainer(View view) {
        containerLayout.removeAllViews();
        // Forces the view to fill the body in both directions, replacing its own params.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        containerLayout.addView(view, params);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public int getContainerLayoutWidth() {
        // Returns 0 until the body has been laid out, or if it was never attached because
        // addContainerLayout is false.
        return containerLayout.getWidth();
    }

    public XEditText getXEditText(String title, int maxlength) {
        // Builds a borderless, top-aligned edit field without attaching it anywhere. maxlength is
        // passed to XEditText's filter, and the hint is the title.
        XEditText stepEditText = new XEditText(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        stepEditText.setGravity(Gravity.TOP);
        stepEditText.setMaxLengthFilter(maxlength);
        stepEditText.setLayoutParams(layoutParams);
        stepEditText.setHint(title);
        stepEditText.setTextColor(ContextCompat.getColor(getContext(), R.color.textColor));
        stepEditText.setTextSize(14);
        stepEditText.setBackground(null);
        return stepEditText;
    }

    public XEditText addXEditText(String title, int maxlength) {
        XEditText stepEditText = new XEditText(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        stepEditText.setGravity(Gravity.TOP);
        stepEditText.setMaxLengthFilter(maxlength);
        stepEditText.setLayoutParams(layoutParams);
        stepEditText.setHint(title);
        stepEditText.setTextColor(ContextCompat.getColor(getContext(), R.color.textColor));
        stepEditText.setTextSize(14);
        stepEditText.setBackground(null);
        // Builds the same field as getXEditText, then addContainer replaces the body content and
        // swaps the LinearLayout params for match-parent FrameLayout params.
        addContainer(stepEditText);
        return stepEditText;
    }

    /**
     * Order matters here: the title id must exist before any caption rule refers to it, and the
     * skin colors must be set before the title and captions are filled. titleParams must carry its
     * position rule before the title is added.
     */
    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        titleTextView = new TextView(context);
        buttonLayout = new LinearLayout(context);
        titleBarLayout = new RelativeLayout(context);
        containerLayout = new FrameLayout(context);
        leftLayout = new LinearLayout(context);

        // The left and right captions use LEFT_OF and RIGHT_OF rules against this id, so it must
        // be set before setTitleLeftText and setTitleRightText run.
        titleTextView.setId(View.generateViewId());

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ContainerLayout);
        // The default of 16sp is converted to px here, which is why the size is applied with
        // COMPLEX_UNIT_PX below.
        float titleSize = typedArray.getDimension(R.styleable.ContainerLayout_titleSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16.0f, context.getResources().getDisplayMetrics()));
        boolean titleBold = typedArray.getBoolean(R.styleable.ContainerLayout_titleBold, false);
        String titleText = typedArray.getString(R.styleable.ContainerLayout_titleText);
        String titleRequiredText = typedArray.getString(R.styleable.ContainerLayout_titleRequiredText);

        titleLeftText = typedArray.getString(R.styleable.ContainerLayout_titleLeftText);
        titleRightText = typedArray.getString(R.styleable.ContainerLayout_titleRightText);

        isShowContainerLine = typedArray.getBoolean(R.styleable.ContainerLayout_isShowContainerLine, true);
        required = typedArray.getBoolean(R.styleable.ContainerLayout_required, false);
        addContainerLayout = typedArray.getBoolean(R.styleable.ContainerLayout_addContainerLayout, true);
        mTitlePosition = typedArray.getInt(R.styleable.ContainerLayout_titlePosition, mTitlePosition);
        isShowTitleRightImage = typedArray.getBoolean(R.styleable.ContainerLayout_showTitleRightImage, false);
        isShowBackground = typedArray.getBoolean(R.styleable.ContainerLayout_isShowBackground, true);

        // Only the skin_2 == 1 branch also replaces the card's own background; the other branch
        // leaves the background unchanged.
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
        }

        if (isShowTitleRightImage) {
            Drawable drawable_instruction = ContextCompat.getDrawable(context, R.drawable.icon_tips);
            // setCompoundDrawablesRelative uses the drawable's existing bounds, so a 30 px square
            // is set first.
            drawable_instruction.setBounds(0, 0, 30, 30);
            titleTextView.setCompoundDrawablesRelative(null, null, drawable_instruction, null);
        }

        setTitleTextColor(color_2);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        // A non-empty titleRequiredText attribute selects the overload that appends that text
        // instead of the fixed marker.
        if (!TextUtils.isEmpty(titleRequiredText)) {
            setTitleText(titleText, titleRequiredText);
        } else {
            setTitleText(titleText);
        }

        typedArray.recycle();

        if (mTitlePosition == 0) {
            setCenterTitle();
        } else {
            setLeftTitle();
        }

        titleTextView.setGravity(Gravity.CENTER);
        setTitleBold(titleBold);

        // The left slot has a fixed width of 400dp and is pinned to the left edge.
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(ScreenShotUtil.dip2px(BaseApp.getInstance(), 400), RelativeLayout.LayoutParams.WRAP_CONTENT);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        leftParams.addRule(RelativeLayout.CENTER_VERTICAL);
        leftLayout.setOrientation(LinearLayout.HORIZONTAL);
        leftLayout.setGravity(Gravity.CENTER_VERTICAL);

        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setGravity(Gravity.CENTER_VERTICAL);

        // leftLayout is added last, so where it overlaps the title it is drawn above it.
        titleBarLayout.addView(titleTextView, titleParams);
        titleBarLayout.addView(buttonLayout, buttonParams);
        titleBarLayout.addView(leftLayout, leftParams);

        // Both captions use titleLeftColor. The left caption is created only when its attribute is
        // non-empty; the right one is always created.
        setTitleLeftText(titleLeftText, titleLeftColor);
        setTitleRightText(titleRightText, titleLeftColor);

        // The title bar is fixed at 50dp tall, and the body takes the remaining height.
        int height = ScreenShotUtil.dip2px(context, 50);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        titleBarLayout.setLayoutParams(layoutParams);
        containerLayout.setLayoutParams(params1);

        setOrientation(VERTICAL);

        line = new View(context);
        if (BaseApp.skin_2 == 1) {
            line.setBackgroundColor(ContextCompat.getColor(context, R.color.lineColor_white));
        } else {
            line.setBackgroundColor(ContextCompat.getColor(context, R.color.lineColor));
        }
        // The divider is a full-width view 1 px tall.
        line.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));

        addView(titleBarLayout);
        if (isShowContainerLine) {
            addView(line);
        }
        if (addContainerLayout) {
            addView(containerLayout);
        }

        // Registers for skin changes. onAttachedToWindow registers again, and onDetachedFromWindow
        // deletes the observer.
        SkinCompatManager.getInstance().addObserver(this);
    }

    @Override
    public void updateSkin(SkinObservable observable, Object o) {
        // Repeats init's skin branch for the bar background and text colors, then recolors the
        // captions and the divider if they exist.
        if (BaseApp.skin_2 == 1) {
            if (isShowBackground) {
                titleBarLayout.setBackgroundResource(R.drawable.background_round_container_title_white);
            }
            color_2 = ContextCompat.getColor(getContext(), R.color.textColor_white);
            titleLeftColor = ContextCompat.getColor(getContext(), R.color.fillColor_white);
        } else {
            if (isShowBackground) {
                titleBarLayout.setBackgroundResource(R.drawable.background_round_container_title);
            }
            color_2 = ContextCompat.getColor(getContext(), R.color.textColor);
            titleLeftColor = ContextCompat.getColor(getContext(), R.color.fillColor);
        }
        setTitleTextColor(color_2);
        if (titleLeftTextView != null) {
            titleLeftTextView.setTextColor(titleLeftColor);
        }
        if (titleRightTextView != null) {
            titleRightTextView.setTextColor(titleLeftColor);
        }
        if (line != null) {
            if (BaseApp.skin_2 == 1) {
                line.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.lineColor_white));
            } else {
                line.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.lineColor));
            }
        }
    }

    public interface OnTitleLeftTabClickListener {
        /**
         * addTitleLeftTabView always passes key 0 together with the selected index and its label.
         */
        void onTabClick(int key, int position, String label);
    }

    public interface ButtonClickListener {
        /**
         * position is the button's index in the array last passed to addButton.
         */
        void OnClick(int position);
    }

    public void setTitleTextOnClickListener(OnClickListener onClickListener) {
        if (titleTextView != null) {
            titleTextView.setOnClickListener(onClickListener);
        }
    }

    /**
     * 设置按钮不可操作
     *
     * @param hasEnabled
     */
    public void setButtonEnable(boolean hasEnabled) {
        // Only TitleBarRightView children are changed. Each gets a skin-resolved disabled or
        // normal card color and its enabled flag; other children, such as a tab bar, are left
        // alone.
        int count = buttonLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View childAt = buttonLayout.getChildAt(i);
            if (childAt instanceof TitleBarRightView) {
                if (!hasEnabled) {
                    ((TitleBarRightView) childAt).setCardBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonDisableColor)));
                } else {
                    ((TitleBarRightView) childAt).setCardBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor)));
                }
                childAt.setEnabled(hasEnabled);
            }
        }
    }

    private BaseTableFragment.OnTabClickListener onTabClickListener;

    public void setOnTabClickListener(BaseTableFragment.OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    public void setTabButton(String[] tabs) {
        // Inserts a segmented tab bar first in the button slot, left of the buttons, with a 10 px
        // end margin. A later addButton call removes it, so this must be called after addButton.
        SegmentTabLayout segmentTabLayout = (SegmentTabLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_tab2, null);
        segmentTabLayout.setTabData(tabs);
        segmentTabLayout.setmBarStrokeColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.lineColor)));
        //setOnTabClickListener设置时触发
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMarginEnd(10);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        segmentTabLayout.setLayoutParams(layoutParams);
        segmentTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The listener field is read when a tab is selected, so setOnTabClickListener can
                // be called before or after this method. key is always 0.
                if (onTabClickListener != null) {
                    onTabClickListener.onTabClick(0, position, tabs[position]);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        buttonLayout.addView(segmentTabLayout, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers again so that a view detached, and therefore deleted as an observer, gets skin
        // updates once it is reattached.
        SkinCompatManager.getInstance().addObserver(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SkinCompatManager.getInstance().deleteObserver(this);
    }

    public interface OnTabClickListener {
        void onTabClick(int key, int position, String label);
    }
}
