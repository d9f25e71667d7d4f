/*
 * Shows a confirm-style dialog with a title, a message, optional custom content, an optional image
 * and up to two buttons. All of these are set on the nested Builder, and create() passes that
 * Builder into the private constructor. onCreate inflates the dialog_jnd3 layout, then init()
 * copies each Builder field onto the views in a fixed order and routes clicks to the ButtonClick
 * callbacks. The dialog keeps the Builder itself rather than copies of its fields, so later calls
 * to setSupportEditText reach the keyboard hiding in onTouchEvent and dismiss. The dialog closes
 * itself through a Lifecycle observer when a Lifecycle is given; without one, it listens for a
 * CloseDialogEvent on EventBus while it is shown.
 */
package com.drarovia.resources.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Lifecycle;

import com.base.tools.LogUtil;
import com.base.tools.ScreenShotUtil;
import com.base.tools.common.KeyboardUtil;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.dialog.CustomAlertDialog;
import com.raltelin.asenbase.event.CloseDialogEvent;
import com.drarovia.resources.R;
import com.drarovia.resources.view.JndEditTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 弹窗基类
 */
public class JndDialog extends CustomAlertDialog {
    /**
     * Holds both button cards and is hidden as a whole when the Builder asks for no bottom
     * buttons.
     */
    private LinearLayout btnLayout;
    private CardView btnRight;
    private TextView tvRightText;
    private CardView btnLeft;
    private TextView tvLeftText;
    private TextView tvTitle;
    private TextView tvMessage;
    /**
     * Scroll container for the message area; custom content from the Builder goes in here, and its
     * height may be capped once it has been measured.
     */
    private NestedScrollView nsvContent;
    private ImageView ivClose;
    private ImageView ivDefaultImage;
    /**
     * Shared with the Builder that created the dialog, so every dialog made from one Builder reads
     * and writes the same fields.
     */
    private Builder builder;

    private JndDialog(Context context, Builder builder) {
        super(context, R.style.dialog_soft_input);
        // Reachable only through Builder.create(); a null builder fails at once, so no init step
        // ever sees a null builder.
        if (builder == null) {
            throw new RuntimeException("builder不能为空");
        }
        this.builder = builder;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LogUtil.d("onTouchEvent", event + "");
        // Dialog.onTouchEvent only receives touches that no view consumed, so lifting a finger on
        // empty space hides the keyboard; the event is still passed on to the superclass.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            LogUtil.d("onTouchEvent", "hideKeyboardIfNeed");
            hideKeyboardIfNeed();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden first, while the window and its inputs are still attached.
        hideKeyboardIfNeed();
        super.dismiss();
    }

    /**
     * 支持编辑EditText：允许窗口获取焦点弹出键盘，触摸抬起及关闭弹窗时隐藏键盘
     */
    public void setSupportEditText() {
        // This writes to the shared Builder, so dialogs created later from the same Builder also
        // support editing, and initDialog applies the flag again when the window is set up.
        builder.isSupportEditText = true;
        if (getWindow() != null) {
            //允许获取焦点以弹出键盘
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init(), because findView looks up every view from it.
        setContentView(R.layout.dialog_jnd3);
        init();
    }

    /**
     * The order matters. findView fills the view fields that every later step uses.
     * initSingleButton runs after initLeftButton, so hiding the left button takes effect.
     * initContentView runs last, so custom content replaces the layout's default scroll content.
     */
    private void init() {
        findView();
        initTitle();
        initMessage();
        initDefaultImage();
        initLeftButton();
        initRightButton();
        initSingleButton();
        initListener();
        initDialog();
        initContentView();
    }

    /**
     * 收到关闭弹窗事件时关闭弹窗
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dismissDialogWhenFragmentChange(CloseDialogEvent event) {
        // initDialog registers this subscriber only while the dialog is shown without a Lifecycle,
        // so the event closes the dialog only in that case.
        dismiss();
    }

    private void initDialog() {
        setOnShowListener((dialogInterface -> {
            // Without a Lifecycle, EventBus is how outside code closes the dialog; the
            // isRegistered check avoids a second registration when show() is called again.
            if (builder.lifecycle == null && !EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }));

        // Dismissing leaves the builder's click listener and context in place, so create() can
        // build the same dialog again from it.
        setOnDismissListener((dialogInterface -> {
            // Mirrors the show listener, so the subscriber is released each time the dialog is
            // dismissed.
            if (builder.lifecycle == null && EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }));

        // With a Lifecycle, EventBus is never used; instead the dialog dismisses itself when the
        // observer's onDestroy is called.
        if (builder.lifecycle != null) {
            builder.lifecycle.addObserver(new SampleLifecycleImpl() {
                @Override
                public void onDestroy() {
                    super.onDestroy();
                    JndDialog.this.dismiss();
                }
            });
        }

        // The back key and outside touches do not close the dialog. It closes through the close
        // icon, the buttons when autoCloseDialog is set, a CloseDialogEvent, the Lifecycle
        // observer, or code calling dismiss.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        if (getWindow() != null) {
            // For both sizes, 0 means unset. An unset width keeps the window's current value. An
            // unset height falls back to 500 converted by dip2px, and the window is centered.
            if (builder.width != 0) {
                getWindow().getAttributes().width = builder.width;
            }

            if (builder.height != 0) {
                getWindow().getAttributes().height = builder.height;
            } else {
                getWindow().getAttributes().height = ScreenShotUtil.dip2px(getContext(), 500);
                getWindow().setGravity(Gravity.CENTER);
            }

            //设置透明背景
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            // Repeats the work of setSupportEditText for the case where the flag was set on the
            // Builder before any window existed.
            if (builder.isSupportEditText) {
                //允许获取焦点以弹出键盘
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
        }
    }

    private void initContentView() {
        if (builder.hideBottomBtn) {
            btnLayout.setVisibility(View.GONE);
        } else {
            btnLayout.setVisibility(View.VISIBLE);
        }

        // A non-zero contentViewHeight fixes the scroll area's height, but the check posted in
        // findView can still lower it to the 200 cap when it is larger.
        if (builder.contentViewHeight != 0) {
            nsvContent.getLayoutParams().height = builder.contentViewHeight;
        }

        // Custom content replaces whatever the layout put in the scroll view; adding a view that
        // already has a parent throws.
        if (builder.contentView != null) {
            nsvContent.removeAllViews();
            nsvContent.addView(builder.contentView);
        }

        // The callback receives the scroll view, not the custom content, so it can look up views
        // among whichever children the scroll view now holds.
        if (builder.initContentView != null) {
            builder.initContentView.init(nsvContent);
        }
    }

    private void initSingleButton() {
        // Only the left card is hidden; the right card stays as the single button, which is why
        // the setSingleButton* Builder setters write to the right-button fields.
        if (builder.singleButton) {
            btnLeft.setVisibility(View.GONE);
        }
    }

    private void initDefaultImage() {
        // -1 hides the image, 0 (the unset default) keeps whatever the layout shows, and any other
        // value is loaded as a drawable resource.
        if (builder.defaultImageResId == -1) {
            ivDefaultImage.setVisibility(View.GONE);
        } else if (builder.defaultImageResId != 0) {
            ivDefaultImage.setImageResource(builder.defaultImageResId);
        }
    }

    private void initListener() {
        // The close icon always dismisses, regardless of autoCloseDialog, and reports onClose
        // after the dialog is dismissed.
        ivClose.setOnClickListener(view -> {
            dismiss();
            if (builder.buttonClick != null) {
                builder.buttonClick.onClose();
            }
        });

        btnLeft.setOnClickListener(view -> {
            // Dismissal runs before the callback, so a dialog that must stay open after a click
            // needs setAutoCloseDialog(false).
            if (builder.autoCloseDialog) {
                dismiss();
            }
            if (builder.buttonClick != null) {
                builder.buttonClick.onLeftButtonClick(this);
            }
        });

        btnRight.setOnClickListener(view -> {
            if (builder.autoCloseDialog) {
                dismiss();
            }
            if (builder.buttonClick != null) {
                // In single-button mode the right card reports onSingleButtonClick instead of
                // onRightButtonClick; each callback receives this dialog, so it can dismiss the
                // dialog itself.
                if (builder.singleButton) {
                    builder.buttonClick.onSingleButtonClick(this);
                } else {
                    builder.buttonClick.onRightButtonClick(this);
                }
            }
        });
    }

    private void initRightButton() {
        tvRightText.setText(builder.rightButtonText);
        // Sizes go through TextView.setTextSize(float), so they are in sp; the default is 20.
        tvRightText.setTextSize(builder.rightButtonTextSize);
        tvRightText.setTextColor(builder.rightButtonTextColor);
        btnRight.setCardBackgroundColor(builder.rightButtonBackgroundColor);
    }

    /**
     * Returns the text view inside the right card, not the card itself.
     */
    public TextView getRightButton() {
        return tvRightText;
    }

    private void initLeftButton() {
        tvLeftText.setText(builder.leftButtonText);
        tvLeftText.setTextSize(builder.leftButtonTextSize);
        tvLeftText.setTextColor(builder.leftButtonTextColor);
        btnLeft.setCardBackgroundColor(builder.leftButtonBackgroundColor);
    }

    private void initMessage() {
        // The cast assumes the message view sits in a LinearLayout; its layout gravity and its
        // text gravity both take builder.gravity, which defaults to Gravity.CENTER.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvMessage.getLayoutParams();
        layoutParams.gravity = builder.gravity;
        tvMessage.setGravity(builder.gravity);

        // A non-empty plain message wins; otherwise the SpannableString is used, and if that is
        // null the message is left blank.
        if (!TextUtils.isEmpty(builder.message)) {
            tvMessage.setText(builder.message);
        } else {
            tvMessage.setText(builder.sbMessage);
        }
        tvMessage.setTextSize(builder.messageSize);
        tvMessage.setTextColor(builder.messageColor);
    }

    private void initTitle() {
        tvTitle.setText(builder.titleText);
        tvTitle.setTextSize(builder.titleSize);
        tvTitle.setTextColor(builder.titleColor);
    }

    private void findView() {
        tvTitle = findViewById(R.id.tvTitle);
        nsvContent = findViewById(R.id.nsvContent);
        tvRightText = findViewById(R.id.tvRightText);
        tvLeftText = findViewById(R.id.tvLeftText);
        tvMessage = findViewById(R.id.tv_message);
        btnRight = findViewById(R.id.btnRight);
        btnLeft = findViewById(R.id.btnLeft);
        ivClose = findViewById(R.id.ivClose);
        ivDefaultImage = findViewById(R.id.iv_default_image);
        btnLayout = findViewById(R.id.btnLayout);

        /**
         * 动态设置dialog高度
         */
        RelativeLayout root = (RelativeLayout) findViewById(R.id.root);
        // Posted rather than run now, because nsvContent has no measured height during onCreate.
        // If the scroll area turns out taller than 200 (via dip2px), it is pinned to 200 and the
        // whole root to 350; shorter content keeps its natural height.
        nsvContent.post(new Runnable() {
            @Override
            public void run() {
                if (nsvContent.getHeight() > ScreenShotUtil.dip2px(getContext(), 200)) {
                    nsvContent.getLayoutParams().height = ScreenShotUtil.dip2px(getContext(), 200);
                    root.getLayoutParams().height = ScreenShotUtil.dip2px(getContext(), 350);
                    root.requestLayout();
                }
            }
        });
    }

    /**
     * 需要隐藏键盘时，隐藏键盘
     */
    private void hideKeyboardIfNeed() {
        // The dialog searches for inputs only when it has custom content and edit support;
        // otherwise the keyboard is left alone.
        if (builder.isSupportEditText && builder.contentView != null) {
            hideKeyboard();
        }
    }

    private void hideKeyboard(ViewGroup viewGroup) {
        // Walks the whole content tree depth-first and hides the keyboard for each input it finds.
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof EditText) {
                KeyboardUtil.hideKeyboard((EditText) childAt);
            } else if (childAt instanceof JndEditTextView) {
                KeyboardUtil.hideKeyboard(((JndEditTextView) childAt).getInputText());
            } else if (childAt instanceof ViewGroup) {
                hideKeyboard((ViewGroup) childAt);
            }
        }
    }

    private void hideKeyboard() {
        View contentView = builder.contentView;
        // The custom content may itself be a single EditText rather than a container; any other
        // plain view has no input to hide.
        if (contentView instanceof ViewGroup) {
            hideKeyboard((ViewGroup) contentView);
        } else if (contentView instanceof EditText) {
            KeyboardUtil.hideKeyboard((EditText) contentView);
        }
    }

    /**
     * Hook for filling in the content after the dialog's views are set up; init receives the
     * scroll container nsvContent.
     */
    public interface InitContentView {
        void init(View contentView);
    }

    public static class Builder {
        /**
         * These defaults are in the units of TextView.setTextSize(float), that is, sp.
         */
        private static final int DEFAULT_TITLE_SIZE = 16;
        private static final int DEFAULT_BUTTON_SIZE = 20;
        private static final int DEFAULT_MESSAGE_SIZE = 14;

        private String leftButtonText;
        private String rightButtonText;
        private String message;
        private SpannableString sbMessage;
        private String titleText;
        private View contentView;
        private Lifecycle lifecycle;
        /**
         * contentViewHeight, height and width are pixel values where 0 means unset.
         */
        private int contentViewHeight;
        private int height;
        private int width;

        private int titleSize = DEFAULT_TITLE_SIZE;
        private int titleColor = Color.parseColor("#f2f2f2");

        private int leftButtonTextSize = DEFAULT_BUTTON_SIZE;
        private int leftButtonTextColor = Color.parseColor("#f2f2f2");
        private int leftButtonBackgroundColor = Color.parseColor("#0099ff");

        private int rightButtonTextSize = DEFAULT_BUTTON_SIZE;
        private int rightButtonTextColor = Color.parseColor("#f2f2f2");
        private int rightButtonBackgroundColor = Color.parseColor("#0099ff");
        private int messageSize = DEFAULT_MESSAGE_SIZE;
        private int messageColor = Color.parseColor("#f2f2f2");
        private Context context;
        private ButtonClick buttonClick;

        /**
         * Used both as the message view's layout gravity and as its text gravity.
         */
        private int gravity = Gravity.CENTER;
        private boolean singleButton = false;
        /**
         * When true, either button dismisses the dialog before its callback runs.
         */
        private boolean autoCloseDialog = true;
        private boolean hideBottomBtn = false;
        /**
         * -1 hides the image, and 0 keeps the layout's own image.
         */
        private int defaultImageResId;
        private boolean isSupportEditText;
        private InitContentView initContentView;

        /**
         * The context is kept to resolve color resources, inflate layouts and create dialogs.
         */
        public Builder(Context context) {
            this.context = context;

            // Theme colors are resolved from resources here and replace the field initializers
            // above.
            initBuilder(context);
        }


        private void initBuilder(Context context) {
            // skin_2 == 1 selects the _white set of text and button colors; any other value
            // selects the regular set.
            if (BaseApp.skin_2 == 1) {
                titleColor = ContextCompat.getColor(context, R.color.textColor_white);
                leftButtonTextColor = ContextCompat.getColor(context, R.color.textColor_white);
                rightButtonTextColor = ContextCompat.getColor(context, R.color.textColor_white);
                messageColor = ContextCompat.getColor(context, R.color.textColor_white);
                leftButtonBackgroundColor = ContextCompat.getColor(context, R.color.dialogCancelColor_white);
                rightButtonBackgroundColor = ContextCompat.getColor(context, R.color.buttonBgColor_white);
            } else {
                titleColor = ContextCompat.getColor(context, R.color.textColor);
                leftButtonTextColor = ContextCompat.getColor(context, R.color.textColor);
                rightButtonTextColor = ContextCompat.getColor(context, R.color.textColor);
                messageColor = ContextCompat.getColor(context, R.color.textColor);
                leftButtonBackgroundColor = ContextCompat.getColor(context, R.color.dialogCancelColor);
                rightButtonBackgroundColor = ContextCompat.getColor(context, R.color.buttonBgColor);
            }
        }

        public Builder setLifecycle(Lifecycle lifecycle) {
            this.lifecycle = lifecycle;
            return this;
        }

        public Builder setSupportEditText(boolean supportEditText) {
            this.isSupportEditText = supportEditText;
            return this;
        }

        public Builder setContentViewHeight(int contentViewHeight) {
            this.contentViewHeight = contentViewHeight;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setSpannableStringMessage(SpannableString sbMessage) {
            this.sbMessage = sbMessage;
            return this;
        }

        public Builder setDefaultImageResId(int defaultImageResId) {
            this.defaultImageResId = defaultImageResId;
            return this;
        }

        public Builder setMessageSize(int messageSize) {
            this.messageSize = messageSize;
            return this;
        }

        public Builder setMessageColor(int messageColor) {
            this.messageColor = messageColor;
            return this;
        }

        /**
         * The *2 setters take a color resource id and resolve it at once with the Builder's
         * context; the setters without the suffix take a ready color value.
         */
        public Builder setMessageColor2(@ColorRes int colorResId) {
            this.messageColor = ContextCompat.getColor(context, colorResId);
            return this;
        }

        public Builder setAutoCloseDialog(boolean autoCloseDialog) {
            this.autoCloseDialog = autoCloseDialog;
            return this;
        }

        public Builder hideBottomBtn(boolean hideBottomBtn) {
            this.hideBottomBtn = hideBottomBtn;
            return this;
        }

        public Builder setSingleButton(boolean singleButton) {
            this.singleButton = singleButton;
            return this;
        }

        public Builder setButtonClick(ButtonClick buttonClick) {
            this.buttonClick = buttonClick;
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setTitleSize(int titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setTitleColor2(@ColorRes int colorResId) {
            this.titleColor = ContextCompat.getColor(context, colorResId);
            return this;
        }

        public Builder setLeftButtonText(String leftButtonText) {
            this.leftButtonText = leftButtonText;
            return this;
        }

        public Builder setLeftButtonTextSize(int leftButtonTextSize) {
            this.leftButtonTextSize = leftButtonTextSize;
            return this;
        }

        public Builder setLeftButtonTextColor(int leftButtonTextColor) {
            this.leftButtonTextColor = leftButtonTextColor;
            return this;
        }

        public Builder setLeftButtonTextColor2(@ColorRes int colorResId) {
            this.leftButtonTextColor = ContextCompat.getColor(context, colorResId);
            return this;
        }

        public Builder setLeftButtonBackgroundColor(int leftButtonBackgroundColor) {
            this.leftButtonBackgroundColor = leftButtonBackgroundColor;
            return this;
        }

        public Builder setLeftButtonBackgroundColor2(@ColorRes int colorResId) {
            this.leftButtonBackgroundColor = ContextCompat.getColor(context, colorResId);
            return this;
        }

        public Builder setRightButtonText(String rightButtonText) {
            this.rightButtonText = rightButtonText;
            return this;
        }

        public Builder setRightButtonTextSize(int rightButtonTextSize) {
            this.rightButtonTextSize = rightButtonTextSize;
            return this;
        }

        public Builder setRightButtonTextColor(int rightButtonTextColor) {
            this.rightButtonTextColor = rightButtonTextColor;
            return this;
        }

        public Builder setRightButtonTextColor2(@ColorRes int colorResId) {
            this.rightButtonTextColor = ContextCompat.getColor(context, colorResId);
            return this;
        }

        public Builder setRightButtonBackgroundColor(int rightButtonBackgroundColor) {
            this.rightButtonBackgroundColor = rightButtonBackgroundColor;
            return this;
        }

        public Builder setRightButtonBackgroundColor2(@ColorRes int colorResId) {
            this.rightButtonBackgroundColor = ContextCompat.getColor(context, colorResId);
            return this;
        }

        /**
         * The single-button setters share the right-button fields, because single mode hides the
         * left card and keeps the right one.
         */
        public Builder setSingleButtonText(String rightButtonText) {
            this.rightButtonText = rightButtonText;
            return this;
        }

        public Builder setSingleButtonTextSize(int rightButtonTextSize) {
            this.rightButtonTextSize = rightButtonTextSize;
            return this;
        }

        public Builder setSingleButtonTextColor(int rightButtonTextColor) {
            this.rightButtonTextColor = rightButtonTextColor;
            return this;
        }

        public Builder setSingleButtonTextColor2(@ColorRes int colorResId) {
            this.rightButtonTextColor = ContextCompat.getColor(context, colorResId);
            return this;
        }

        public Builder setSingleButtonBackgroundColor(int rightButtonBackgroundColor) {
            this.rightButtonBackgroundColor = rightButtonBackgroundColor;
            return this;
        }

        public Builder setTextGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setSingleButtonBackgroundColor2(@ColorRes int colorResId) {
            this.rightButtonBackgroundColor = ContextCompat.getColor(context, colorResId);
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setContentView(int resId) {
            // Inflated with no parent, so layout_ attributes on the resource's root are not
            // applied; whichever setContentView call comes last wins.
            this.contentView = LayoutInflater.from(context).inflate(resId, null);
            return this;
        }

        public Builder initContentView(InitContentView initContentView) {
            this.initContentView = initContentView;
            return this;
        }

        public JndDialog create() {
            // Each call makes a new dialog that holds this same Builder, so dialogs from one
            // Builder share its settings and any later changes to it.
            return new JndDialog(context, this);
        }
    }

    /**
     * Each callback has an empty body, so a subclass overrides only the events it needs.
     */
    public static abstract class ButtonClick {
        /**
         * 左边按钮点击事件
         *
         * @param dialog
         */
        public void onLeftButtonClick(JndDialog dialog) {

        }

        /**
         * 右边按钮点击事件
         *
         * @param dialog
         */
        public void onRightButtonClick(JndDialog dialog) {

        }

        /**
         * 单按钮点击事件
         *
         * @param dialog
         */
        public void onSingleButtonClick(JndDialog dialog) {

        }

        /**
         * Called only from the close icon, after the dialog has been dismissed.
         */
        public void onClose() {

        }
    }
}
