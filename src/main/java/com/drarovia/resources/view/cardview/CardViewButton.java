/*
 * Builds a skinnable verification-code button from a CardView and a TextView inflated into this
 * frame, with the card's clickable flag serving as its enabled state. start() runs a 60-second
 * countdown that shows the remaining seconds and disables the card. When the countdown finishes,
 * or the view is detached, the card is re-enabled and its text is reset. As a skin observer, the
 * view recolours its card to match the current state.
 */
package com.drarovia.resources.view.cardview;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.raltelin.asenbase.BaseApp;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.R;

import skin.support.SkinCompatManager;
import skin.support.observe.SkinObservable;
import skin.support.observe.SkinObserver;
import skin.support.widget.SkinCompatFrameLayout;

public class CardViewButton extends SkinCompatFrameLayout implements SkinObserver {
    public CardViewButton(Context context) {
        super(context);
        init();

    }


    public CardViewButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public CardViewButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private CardView cardView;
    private TextView textView;

    //总共计时多长时间 单位毫秒
    private final int total = 60000;

    /**
     * Ignored while the card is unclickable, so pressing during a countdown does not restart it.
     */
    public void start() {
        if (!cardView.isClickable()) {
            return;
        }
        timer.start();
        enableButton(false);
    }

    /**
     * Ticks every 1000 ms over total ms; onTick receives the remaining ms, so 42600 shows "42s"
     * through integer division.
     */
    CountDownTimer timer = new CountDownTimer(total, 1000) {
        @Override
        public void onTick(long l) {
            textView.setText((l / 1000) + "s");
        }

        @Override
        public void onFinish() {
            enableButton(true);
            textView.setText("获取验证码");
        }
    };

    /**
     * start and updateSkin read the clickable flag as the enabled state; colours resolve through
     * SkinUtil so the active skin's variant applies.
     */
    private void enableButton(boolean flag) {
        cardView.setClickable(flag);
        if (flag) {
            cardView.setCardBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(cardView.getContext(), R.color.buttonBgColor)));
        } else {
            cardView.setCardBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(cardView.getContext(), R.color.buttonDisableColor)));
        }
    }

    public TextView getTextView() {
        return textView;
    }

    public void setText(String text) {
        textView.setText(text);
    }

    /**
     * Goes to the inner card, not this frame, so clicks follow the card's clickable flag.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        cardView.setOnClickListener(listener);
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.button_cardview_, this);
        cardView = (CardView) findViewById(R.id.card_view);
        textView = (TextView) findViewById(R.id.text_view);
        SkinCompatManager.getInstance().addObserver(this);

        enableButton(true);

    }

    @Override
    public void updateSkin(SkinObservable observable, Object o) {
        // skin_2 equal to 1 selects the _white colours, otherwise the defaults; in both, the
        // card's clickable state picks disabled or normal.
        if (BaseApp.skin_2 == 1) {
            cardView.setCardBackgroundColor(ContextCompat.getColor(getContext(), !cardView.isClickable() ? R.color.buttonDisableColor_white : R.color.buttonBgColor_white));
        } else {
            cardView.setCardBackgroundColor(ContextCompat.getColor(getContext(), !cardView.isClickable() ? R.color.buttonDisableColor : R.color.buttonBgColor));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        SkinCompatManager.getInstance().addObserver(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops ticks reaching a detached view, and the reset means a reattached button
        // starts enabled.
        SkinCompatManager.getInstance().deleteObserver(this);
        timer.cancel();
        enableButton(true);
        textView.setText("获取验证码");
    }
}
