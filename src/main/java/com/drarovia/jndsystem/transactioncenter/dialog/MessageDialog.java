/*
 * Shows a message's title, receive and read times, and content in a centred dialog that can't be
 * cancelled by back or an outside touch. Its left and right buttons forward taps to a
 * ButtonClickListener. The setters return this for chaining, but they write to views that are only
 * looked up in onCreate, which a Dialog runs on its first show. Calling a setter before show
 * therefore meets null fields. The listener is cleared on every dismiss, so it has to be set again
 * before each showing. A lifecycle observer dismisses the dialog when its owner is destroyed.
 */
package com.drarovia.jndsystem.transactioncenter.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.Lifecycle;

import com.base.tools.ScreenShotUtil;
import com.raltelin.asenbase.dialog.CustomAlertDialog;
import com.drarovia.jndsystem.R;
import com.drarovia.resources.base.SampleLifecycleImpl;
import com.drarovia.resources.view.MyNestedScrollView;

public class MessageDialog extends CustomAlertDialog {

    private TextView tvTitle, tvLeftTime, tvRightTime, etContent, tvRightText, tvLeftText;
    private CardView btnLeft;
    private ButtonClickListener showLeftButton;


    @Override
    public void show() {
        // The first call runs onCreate, which binds the views the setters and the button methods
        // need.
        super.show();
    }

    public MessageDialog(Context context, Lifecycle lifecycle) {
        super(context);
        // Dismisses the dialog when the given lifecycle reaches onDestroy, so the window does not
        // outlive its owner.
        lifecycle.addObserver(new SampleLifecycleImpl(){
            @Override
            public void onDestroy() {
                super.onDestroy();
                MessageDialog.this.dismiss();
            }
        });
    }

    public MessageDialog showLeftButton() {
        btnLeft.setVisibility(View.VISIBLE);
        return this;
    }

    public MessageDialog hideLeftButton() {
        btnLeft.setVisibility(View.GONE);
        return this;
    }

    public MessageDialog setBtnClickListener(ButtonClickListener showLeftButton) {
        this.showLeftButton = showLeftButton;
        return this;
    }

    public MessageDialog setLeftTime(String leftTime) {

        // Null or empty input blanks the field; otherwise the time is shown after the "接收时间："
        // label.
        if (TextUtils.isEmpty(leftTime)) {
            tvLeftTime.setText("");
        } else {
            tvLeftTime.setText("接收时间：" + leftTime);
        }
        return this;
    }

    public MessageDialog setRightTime(String rightTime) {
        // Same rule as setLeftTime, with the "读取时间：" label.
        if (TextUtils.isEmpty(rightTime)) {
            tvRightTime.setText("");
        } else {
            tvRightTime.setText("读取时间：" + rightTime);
        }
        return this;
    }

    public MessageDialog setContent(String content) {
        etContent.setText(content);
        return this;
    }

    public MessageDialog setRightText(String rightText) {
        tvRightText.setText(rightText);
        return this;
    }

    public MessageDialog setLeftText(String leftText) {
        tvLeftText.setText(leftText);
        return this;
    }

    public MessageDialog setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.dialog_message, null));
        tvTitle = findViewById(R.id.tvTitle);
        tvLeftTime = findViewById(R.id.tvLeftTime);
        tvRightTime = findViewById(R.id.tvRightTime);
        etContent = findViewById(R.id.etContent);
        tvRightText = findViewById(R.id.tvRightText);
        tvLeftText = findViewById(R.id.tvLeftText);
        CardView btnRight = findViewById(R.id.btnRight);
        final MyNestedScrollView nsvContent = findViewById(com.drarovia.resources.R.id.nsvContent);
        btnLeft = findViewById(R.id.btnLeft);
        ImageView ivClose = findViewById(R.id.ivClose);
        final View view = findViewById(R.id.view);
        final LinearLayout root = findViewById(R.id.root);

        // Taps do nothing once the listener is null, for example after a dismiss.
        btnLeft.setOnClickListener(v -> {
            if (showLeftButton != null) {
                showLeftButton.onLeftButtonClick();
            }

        });
        btnRight.setOnClickListener(v -> {
            if (showLeftButton != null) {
                showLeftButton.onRightButtonClick();
            }
        });
        // Dropping the listener on dismiss keeps taps from reaching a stale listener.
        setOnDismissListener(dialog -> showLeftButton = null);

        // Besides code calling dismiss, the close icon is the only way out, because cancel by back
        // and by outside touch is turned off below.
        ivClose.setOnClickListener(v -> {
            dismiss();
        });
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Clearing these flags lets the window take focus and interact with the input method,
            // while the next line keeps the soft keyboard hidden.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // Sets the window height to 400dp, converted to pixels for the device's density.
            getWindow().getAttributes().height = ScreenShotUtil.dip2px(getContext(), 400);
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        // Runs after layout, so the real content height is known. Content taller than 200dp is
        // capped at 200dp and the root at 250dp; for example, 320dp of content becomes a 200dp
        // scroll area.
        nsvContent.post(() -> {
            if (nsvContent.getHeight() >ScreenShotUtil.dip2px(getContext(), 200) ) {
                nsvContent.getLayoutParams().height = ScreenShotUtil.dip2px(getContext(), 200);
                root.getLayoutParams().height = ScreenShotUtil.dip2px(getContext(), 250);
                root.requestLayout();
            }
        });
    }

    /**
     * Receives taps on the two footer buttons; the close icon doesn't go through it.
     */
    public interface ButtonClickListener {
        void onLeftButtonClick();

        void onRightButtonClick();
    }
}
