/*
 * Shows a skinnable button as a card with a text label, inflated from view_title_bar_right. Its
 * colour is tracked in two ways. mColorId is a colour resource id that setEnabled uses to work out
 * the enabled or disabled colour for the current skin. mDefaultColor is the last resolved colour
 * passed to setCardBackgroundColor(int), which setDefaultBackgroundColor restores. The static
 * factories make blue, yellow and red buttons and use the "_white" colour variant when
 * BaseApp.skin_2 is 1.
 */
package com.drarovia.resources.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.base.tools.ViewClickUtil;
import com.base.tools.action.Action0;
import com.raltelin.asenbase.BaseApp;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.R;

import skin.support.widget.SkinCompatFrameLayout;

public class TitleBarRightView extends SkinCompatFrameLayout {
    private CardView mBtnCardView;
    private TextView mTvTextView;
    /**
     * A resolved colour int, not a resource id; only setCardBackgroundColor(int) updates it.
     */
    private int mDefaultColor;
    private String resourceName;
    /**
     * A colour resource id. 0 means unset, and init then fills it from the cardBackGround
     * attribute.
     */
    private int mColorId;
    /**
     * Mirrors the last setEnabled value and is read by setCardBackgroundColor().
     */
    private boolean isEnabled = true;

    public TitleBarRightView(Context context) {
        super(context);
        init(context, null, 0);
    }

    /**
     * mColorId is set before init, so init's mColorId == 0 check keeps this id instead of the
     * attribute default.
     */
    public TitleBarRightView(Context context, int blueButton) {
        super(context);
        mColorId = blueButton;
        init(context, null, 0);
    }

    public TitleBarRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public TitleBarRightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public TitleBarRightView(Context context, String text){
        super(context);
        init(context, null, 0);
        setText(text);
    }

    /**
     * The constructor has already coloured the card from the attribute default. This then
     * overrides that colour with buttonBgColor or its _white variant, which also becomes
     * mDefaultColor.
     */
    public static TitleBarRightView getBlueButton(Context context, String text) {
        TitleBarRightView blueButton = new TitleBarRightView(context, R.color.buttonBgColor);
        blueButton.setText(text);
        if (BaseApp.skin_2 == 1) {
            blueButton.setCardBackgroundColor(ContextCompat.getColor(context, R.color.buttonBgColor_white));
        } else {
            blueButton.setCardBackgroundColor(ContextCompat.getColor(context, R.color.buttonBgColor));
        }
        return blueButton;
    }

    public static TitleBarRightView getYellowButton(Context context, String text) {
        // mColorId is fillColor here, so a later setEnabled(true) recolors from fillColor.
        TitleBarRightView blueButton = new TitleBarRightView(context, R.color.fillColor);
        blueButton.setText(text);
        if (BaseApp.skin_2 == 1) {
            blueButton.setCardBackgroundColor(ContextCompat.getColor(context, R.color.fillColor_white));
        } else {
            blueButton.setCardBackgroundColor(ContextCompat.getColor(context, R.color.fillColor));
        }
        return blueButton;
    }

    /**
     * 黄色按钮
     */
    public void setYellowButtonCardBackgroundColor(Context context) {
        if (BaseApp.skin_2 == 1) {
            setCardBackgroundColor(ContextCompat.getColor(context, R.color.fillColor_white));
        } else {
            setCardBackgroundColor(ContextCompat.getColor(context, R.color.fillColor));
        }
    }

    public static TitleBarRightView getRedButton(Context context, String text) {
        TitleBarRightView dangerousButton = new TitleBarRightView(context, R.color.buttonDangerousColor);
        dangerousButton.setText(text);
        if (BaseApp.skin_2 == 1) {
            dangerousButton.setCardBackgroundColor(ContextCompat.getColor(context, R.color.buttonDangerousColor_white));
        } else {
            dangerousButton.setCardBackgroundColor(ContextCompat.getColor(context, R.color.buttonDangerousColor));
        }
        return dangerousButton;
    }

    /**
     * With null attrs the TypedArray yields only defaults: no text, size 16 and buttonBgColor.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_title_bar_right, this, true);
        mTvTextView = findViewById(R.id.tv_text_view);
        mBtnCardView = findViewById(R.id.btn_card_view);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBarRightView);
        String text = typedArray.getString(R.styleable.TitleBarRightView_Text);
        int textSize = typedArray.getInt(R.styleable.TitleBarRightView_TextSize, 16);
        int cardBackgroundColor = typedArray.getResourceId(R.styleable.TitleBarRightView_cardBackGround, R.color.buttonBgColor);
        if (mColorId == 0) {
            mColorId = cardBackgroundColor;
        }
        // The card colour comes from the attribute's resource id, not from mColorId.
        // getResourceName returns the full "package:color/entry" name, which getIdentifier accepts
        // back.
        resourceName = this.getResources().getResourceName(cardBackgroundColor);
        if (!TextUtils.isEmpty(text)) {
            setText(text);
        }
        // For example, "pkg:color/buttonBgColor" becomes "pkg:color/buttonBgColor_white" under
        // skin 1 and is looked up again as a color resource.
        String newColorName = resourceName;
        if (BaseApp.skin_2 == 1) {
            // 白色皮肤使用带 _white 后缀的颜色资源
            newColorName = resourceName + "_white";
        }
        int newColorId = getResources().getIdentifier(newColorName, "color", context.getPackageName());
        setCardBackgroundColor(ContextCompat.getColor(getContext(), newColorId));
        // TextSize is read with getInt and passed to TextView.setTextSize, which treats the number
        // as sp.
        setTextSize(textSize);
        typedArray.recycle();
    }

    public void setTextSize(int textSize) {
        mTvTextView.setTextSize(textSize);
    }

    public void setText(String text) {
        mTvTextView.setText(text);
    }

    public String getText() {
        return mTvTextView.getText().toString();
    }

    public void setTextColor(int color) {
        mTvTextView.setTextColor(color);
    }

    /**
     * Records the colour as mDefaultColor so setDefaultBackgroundColor can restore it.
     */
    public void setCardBackgroundColor(int color) {
        this.mDefaultColor = color;
        mBtnCardView.setCardBackgroundColor(color);
    }

    /**
     * Unlike setCardBackgroundColor(int), this leaves mDefaultColor unchanged, so the colour can
     * be undone with setDefaultBackgroundColor.
     */
    public void setCardBackgroundColorEnable(int color) {
        mBtnCardView.setCardBackgroundColor(color);
    }

    public int getCardBackgroundColor() {
        return mBtnCardView.getCardBackgroundColor().getDefaultColor();
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }

    public void setOnClickListener2(Action0<View> click) {
        ViewClickUtil.onClick(this, click);
    }


    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
    }


    /**
     * When enabled, SkinUtil resolves mColorId with the "_white" suffix or no suffix, depending on
     * the skin. When disabled, it uses buttonDisableColor or its _white variant. mDefaultColor is
     * not updated.
     */
    public void setCardBackgroundColor() {
        int colorId;
        if (isEnabled) {
            if (BaseApp.skin_2 == 1) {
                colorId = SkinUtil.getInstance().getColorResourceBySuffix(getContext(), mColorId, "_white");
            } else {
                colorId = SkinUtil.getInstance().getColorResourceBySuffix(getContext(), mColorId, "");
            }
        } else {
            if (BaseApp.skin_2 == 1) {
                colorId = R.color.buttonDisableColor_white;
            } else {
                colorId = R.color.buttonDisableColor;
            }
        }
        mBtnCardView.setCardBackgroundColor(ContextCompat.getColor(getContext(), colorId));
    }


    public void setDefaultBackgroundColor() {
        mBtnCardView.setCardBackgroundColor(mDefaultColor);
    }




    /**
     * Disabling and then enabling returns the card to the colour derived from mColorId, not to a
     * colour set earlier through setCardBackgroundColor(int).
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        isEnabled = enabled;
        setCardBackgroundColor();
    }
}
