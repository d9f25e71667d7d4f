/*
 * Shows a key label beside a wrapping container of value TextViews and keeps their colours and
 * backgrounds in step with the skin library. init inflates the layout, reads the XML attributes
 * and registers as a skin observer. Callers then build value or label views with getTextView,
 * getTextViewDrawable or the addXxxLabel helpers and pass them to addTextView or
 * addTextViewWithoutClick. Those methods replace the container's children and post a pass that
 * aligns the key against the rows. Each built view carries tags naming its colour or background
 * resource, and updateSkin reads them to restyle the children when the skin changes.
 * BaseApp.skin_2 selects the plain resources at 0 and the _white variants otherwise.
 */
package com.drarovia.resources.view;

import am.widget.wraplayout.WrapLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.ScreenShotUtil;
import com.base.tools.ViewClickUtil;
import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.raltelin.asenbase.BaseApp;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.R;

import java.util.ArrayList;
import java.util.List;

import skin.support.SkinCompatManager;
import skin.support.observe.SkinObservable;
import skin.support.observe.SkinObserver;
import skin.support.widget.SkinCompatLinearLayout;

public class KeyLinerLayoutTextView extends SkinCompatLinearLayout implements SkinObserver {

    private TextView mTvKey;
    private LinearLayout mLlContainer;
    private WrapLayout mContainer;
    private Context mContext;
    /**
     * Item click callback, read only when a click happens, so it may be set before or after the
     * views are added. It receives the clicked view and its index within the last addTextView
     * call.
     */
    private Action1<TextView, Integer> mAction;
    private final static int COLOR_TAG = 1001;
    private final static int RESOURCE_TAG = 1002;
    /**
     * Set to true by getTextViewDrawable and not cleared anywhere in this class. containerPost
     * centres the key only when this is true and the container has one row.
     */
    private boolean isDrawable;

    public KeyLinerLayoutTextView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public KeyLinerLayoutTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public KeyLinerLayoutTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_key_liner_layout_text, this);
        mTvKey = (TextView) findViewById(R.id.tv_key);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_container);
        mContainer = (WrapLayout) findViewById(R.id.container);
        mTvKey.setIncludeFontPadding(false);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.KeyLinerLayoutTextView);
        String keyText = a.getString(R.styleable.KeyLinerLayoutTextView_keyText);
        // KeyPosition index, mapped to a gravity by the switch below.
        int p = a.getInt(R.styleable.KeyLinerLayoutTextView_KeyPosition, 0);
        // Read as a plain int and applied in sp; defaults to 16.
        int keyTextSize = a.getInt(R.styleable.KeyLinerLayoutTextView_keyTextSize, 16);
        // In dp. The default of 0 keeps the key width from the inflated layout, because of the
        // check at the end of init.
        int keyWidth = a.getInt(R.styleable.KeyLinerLayoutTextView_keyWidth, 0);
        boolean isKeyBold = a.getBoolean(R.styleable.KeyLinerLayoutTextView_KeyBold, false);
        int keyTextColor = a.getColor(R.styleable.KeyLinerLayoutTextView_keyTextColor, ContextCompat.getColor(getContext(), R.color.textColor));
        int textcolor = BaseApp.skin_2 == 0 ? ContextCompat.getColor(getContext(), R.color.textColor) : ContextCompat.getColor(getContext(), R.color.textColor_white);
        // Registers for skin changes. onAttachedToWindow registers again, and onDetachedFromWindow
        // removes the registration.
        SkinCompatManager.getInstance().addObserver(this);
        // Recycled only after every attribute has been read, since a recycled TypedArray must not
        // be used again.
        a.recycle();
        //从xml中读取常见属性
        setKeyText(keyText);
        setKetTextSize(keyTextSize);
        setKeyTextColor(textcolor);
        int position;
        // 0 gives RIGHT, 1 gives CENTER, 2 gives LEFT, and any other value falls back to RIGHT,
        // which is also the result for the attribute's default of 0.
        switch (p) {
            case 0:
                position = Gravity.RIGHT;
                break;
            case 1:
                position = Gravity.CENTER;
                break;
            case 2:
                position = Gravity.LEFT;
                break;
            default:
                position = Gravity.RIGHT;
        }
        setPosition(position);
        if (isKeyBold) {
            setKeyBold();
        }
        if (keyWidth > 0) {
            setKeyWidth(keyWidth);
        }
    }

    public int getContainerNumRows() {
        return mContainer.getNumRows();
    }

    public void setKeyWidth(int width) {
        // The cast requires the key view to sit in a RelativeLayout in the inflated layout. The
        // width is given in dp and converted with ScreenShotUtil.dip2px, and the height becomes
        // wrap content.
        ViewGroup.LayoutParams params = mTvKey.getLayoutParams();
        ((RelativeLayout.LayoutParams) params).width = ScreenShotUtil.dip2px(mContext, width);
        ((RelativeLayout.LayoutParams) params).height = LinearLayout.LayoutParams.WRAP_CONTENT;
        mTvKey.setLayoutParams(params);
    }

    public void setKeyHeight(int height) {
        // Sets the minimum height of this whole layout from a dp value, not the height of the key
        // view.
        setMinimumHeight(ScreenShotUtil.dip2px(mContext, (float) height));
        invalidate();
    }

    public void setKeyWidthHeight(int width, int height) {
        // Unlike setKeyWidth, this also raises the minimum heights of the key and of the value
        // container to the same converted height, so one row lines up with the key.
        ViewGroup.LayoutParams params = mTvKey.getLayoutParams();
        ((RelativeLayout.LayoutParams) params).height = ScreenShotUtil.dip2px(mContext, (float) height);
        ((RelativeLayout.LayoutParams) params).width = ScreenShotUtil.dip2px(mContext, (float) width);
        mTvKey.setLayoutParams(params);
        mTvKey.setMinHeight(ScreenShotUtil.dip2px(mContext, (float) height));
        mContainer.setMinimumHeight(ScreenShotUtil.dip2px(mContext, (float) height));
        invalidate();
    }

    /**
     * 根据传进来的key更改title
     *
     * @param keyText
     */
    public void setKeyText(String keyText) {
        // Null or empty input leaves the current key text unchanged. getTextView blanks value
        // views while the key text is empty, so set the key text before building them.
        if (!TextUtils.isEmpty(keyText)) {
            mTvKey.setText(String.format("%s", keyText));
        }
    }

    public TextView getKeyText() {
        return mTvKey;
    }

    /**
     * 前缀文字的颜色
     *
     * @param color
     */
    public void setKeyTextColor(int color) {
        mTvKey.setTextColor(color);
    }

    /**
     * 设置文字标签粗体
     */
    public void setKeyBold() {
        mTvKey.getPaint().setFakeBoldText(true);
    }

    /**
     * 设置文字标签字体大小
     */
    public void setKetTextSize(float size) {
        // The size is always interpreted as sp.
        mTvKey.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * 设置前缀文字大一点
     */
    public void setKeySizeBold() {
        // Sets only the size, 18 sp, with no bold. The overload that takes a size also applies
        // setKeyBold.
        setKetTextSize(18);
    }

    /**
     * 设置前缀文字大一点并且加粗(大小可自己控制)
     */
    public void setKeySizeBold(int size) {
        setKetTextSize(size);
        setKeyBold();
    }

    /**
     * 设置标签文字显示位置
     *
     * @param position
     */
    public void setPosition(int position) {
        // Replaces the key's whole gravity. containerPost later keeps only the horizontal part of
        // it.
        mTvKey.setGravity(position);
    }

    public void setIsVisibility(int visibility) {
        mTvKey.setVisibility(visibility);
    }

    /**
     * 在容器里添加文本
     */
    public void addTextView(TextView... textViews) {
        // Replaces the children rather than appending to them. Each view's click reports its index
        // in this array; for example, the third of three views reports 2.
        if (mContainer.getChildCount() > 0) {
            mContainer.removeAllViews();
        }
        for (int i = 0; i < textViews.length; i++) {
            TextView textView = textViews[i];
            final int finalI = i;
            addTextView(textView, finalI);
        }
        // Realigns the key once the container has measured its new rows.
        containerPost();
    }

    /**
     * 在容器里添加文本
     */
    public void addTextViewWithoutClick(TextView... textView) {
        // Replaces the children in the same way as addTextView, but attaches no click handler, so
        // setOnItemClick has no effect on these views.
        if (mContainer.getChildCount() > 0) {
            mContainer.removeAllViews();
        }
        for (TextView view : textView) {
            addContainerView(view);
        }
        containerPost();
    }

    private void containerPost() {
        // Posted so it runs after the container has laid out the new children and getNumRows
        // reflects them.
        mContainer.post(() -> {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvKey.getLayoutParams();
            // With exactly one row and at least one label built by getTextViewDrawable, the key is
            // centred vertically. Otherwise it is pinned to the top and its text is top-aligned so
            // it lines up with the first row.
            if (mContainer.getNumRows() == 1 && isDrawable) {
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                // This replaces the vertical gravity only, so the horizontal position from
                // setPosition still applies.
                mTvKey.setGravity(Gravity.TOP | (mTvKey.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK));
            }
            mTvKey.setLayoutParams(layoutParams);
            // The key is made visible here in both branches, after alignment, which overrides an
            // earlier setIsVisibility call.
            mTvKey.setVisibility(VISIBLE);
        });
    }

    private void addTextView(TextView view, int finalI) {
        view.setIncludeFontPadding(false);
        // The handler captures the index and reads mAction at click time, so a callback set later
        // still receives clicks. ViewClickUtil.onClick does the registration.
        ViewClickUtil.onClick(view, new Action0<View>() {
            @Override
            public void call(View clickedView) {
                if (mAction != null) {
                    mAction.call(view, finalI);
                }
            }
        });
        addContainerView(view);
    }

    public void addContainerView(View view) {
        // Appends without clearing, and containerPost does not run afterwards, so the key is not
        // realigned for views added here.
        mContainer.addView(view);
    }

    /**
     * 新建一个TextView
     *
     * @return
     */
    public TextView getTextView(String key) {
        // Picks the text colour by skin: plain at 0 and _white otherwise. The overloads below
        // supply a transparent background.
        if (BaseApp.skin_2 == 0) {
            return getTextView(key, ContextCompat.getColor(mContext, R.color.textColor));
        } else {
            return getTextView(key, ContextCompat.getColor(mContext, R.color.textColor_white));
        }
    }

    public TextView getTextView(String key, int color) {
        return getTextView(key, color, ContextCompat.getColor(getContext(), R.color.transparent));
    }

    public TextView getTextView(String key, int color, int bgColor) {
        TextView textView = new TextView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margin and padding are raw pixels, not dp.
        params.rightMargin = 10;
        textView.setPadding(5, 0, 5, 0);
        textView.setLayoutParams(params);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setIncludeFontPadding(false);
        // The value is empty while the key text is empty, "-" when key is null or empty, and key
        // otherwise. For example, with the key label set and key "", the view shows "-".
        textView.setText(String.format("%s", TextUtils.isEmpty(mTvKey.getText()) ? "" :
                TextUtils.isEmpty(key) ? "-" : key));
        textView.setTextColor(color);
        // Only this exact colour is tagged as clickable. updateSkin restores the clickable colour
        // for tagged views and the plain text colour for all others.
        if (color == Color.parseColor("#238DFF")) {
            textView.setTag(R.id.tag_text_color, R.color.textClickableColor);
        }
        textView.setBackgroundColor(bgColor);
        // updateSkin applies this stored colour again. A stored 0 is skipped there.
        textView.setTag(R.id.tag_color, bgColor);
        textView.setIncludeFontPadding(false);
        return textView;
    }

    public TextView getTextViewDrawable(String key, int color, int textSize, int bgColor) {
        TextView textView = new TextView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = 10;
        textView.setPadding(5, 0, 5, 0);
        textView.setLayoutParams(params);
        textView.setText(String.format("%s", key));
        textView.setTextColor(color);
        // bgColor is a drawable resource id here, not a colour. It is set as the background and
        // stored under tag_resource so that updateSkin can swap in its skin variant.
        textView.setBackgroundResource(bgColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setIncludeFontPadding(false);
        textView.setTag(R.id.tag_resource, bgColor);
        // Text that matches one of the listed status words gets the red shape instead. The plain
        // red id is stored as the tag so updateSkin can derive either variant from it.
        if (textView.getText().toString().contains("作废") || "已报废".equals(textView.getText().toString())
                || textView.getText().toString().contains("失效")
                || textView.getText().toString().contains("无效")
                || textView.getText().toString().contains("报废")) {
            textView.setTag(R.id.tag_resource, R.drawable.shape_rect_r3_red);
            if (BaseApp.skin_2 == 0) {
                textView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_rect_r3_red));
            } else {
                textView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_rect_r3_red_white));
            }
        }
        // Marks this view as having drawable labels, for containerPost's vertical centring. This
        // happens as soon as a label is built, even if that label is never added.
        isDrawable = true;
        textView.setIncludeFontPadding(false);
        return textView;
    }

    public TextView[] addGrayLabelArrs(String... key) {
        // Returns null, not an empty array, when there are no keys. The labels are only created
        // here, not added; pass the result to addTextView or addTextViewWithoutClick.
        if (key == null || key.length == 0) {
            return null;
        }
        List<TextView> textViews = new ArrayList<>();
        for (int i = 0; i < key.length; i++) {
            String s = key[i];
            TextView textView = addGrayLabel(s);
            textViews.add(textView);
        }
        return textViews.toArray(new TextView[key.length]);
    }

    /**
     * 黄色标签
     */
    public TextView addYellowLabel(String key) {
        // Each one-argument label helper uses 14 sp.
        return addYellowLabel(key, 14);
    }

    /**
     * 灰色标签
     */
    public TextView addGrayLabel(String key) {
        return addGrayLabel(key, 14);
    }

    /**
     * 红色标签
     */
    public TextView addRedLabel(String key) {
        return addRedLabel(key, 14);
    }

    /**
     * 绿色标签
     */
    public TextView addGreenLabel(String key) {
        return addGreenLabel(key, 14);
    }

    /**
     * 蓝色标签
     */
    public TextView addBlueLabel(String key) {
        // Blue has no overload that takes a size, so it is fixed at 14 sp.
        if (BaseApp.skin_2 == 0) {
            return addLabel(key, 14, R.drawable.shape_rect_r3_blue);
        } else {
            return addLabel(key, 14, R.drawable.shape_rect_r3_blue_white);
        }
    }


    /**
     * 灰色标签
     */
    public TextView addGrayLabel(String key, int textSize) {
        if (BaseApp.skin_2 == 0) {
            return addLabel(key, textSize, R.drawable.shape_rect_r3_grdy);
        } else {
            return addLabel(key, textSize, R.drawable.shape_rect_r3_grdy_white);

        }
    }

    /**
     * 红色标签
     */
    public TextView addRedLabel(String key, int textSize) {
        if (BaseApp.skin_2 == 0) {
            return addLabel(key, textSize, R.drawable.shape_rect_r3_red);
        } else {
            return addLabel(key, textSize, R.drawable.shape_rect_r3_red_white);
        }
    }

    /**
     * 绿色标签
     */
    public TextView addGreenLabel(String key, int textSize) {
        if (BaseApp.skin_2 == 0) {
            return addLabel(key, textSize, R.drawable.shape_rect_r3_green);
        } else {
            return addLabel(key, textSize, R.drawable.shape_rect_r3_green_white);
        }
    }


    /**
     * 黄色标签
     */
    public TextView addYellowLabel(String key, int textSize) {
        if (BaseApp.skin_2 == 0) {
            return addLabel(key, textSize, R.drawable.shape_rect_r3_yellow);
        } else {
            return addLabel(key, textSize, R.drawable.shape_rect_r3_yellow_white);
        }
    }

    /**
     * 新建一个Label TextView
     *
     * @return
     */
    public TextView addLabel(String key, int textSize, int color) {
        // color is the drawable resource that becomes the background. The text colour is chosen
        // from the skin here.
        if (BaseApp.skin_2 == 0) {
            TextView textViewDrawable = getTextViewDrawable(key, ContextCompat.getColor(getContext(), R.color.textColor), textSize, color);
            return textViewDrawable;
        } else {
            TextView textViewDrawable = getTextViewDrawable(key, ContextCompat.getColor(getContext(), R.color.textColor_white), textSize, color);
            return textViewDrawable;
        }
    }

    public void setOnItemClick(Action1<TextView, Integer> action) {
        mAction = action;
    }

    public void setKeyDrawable() {
        // The bounds are 30 by 30 pixels. The relative end slot puts the icon after the text in
        // the reading direction.
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_tips);
        drawable.setBounds(0, 0, 30, 30); // 设置宽和高
        mTvKey.setCompoundDrawablesRelative(null, null, drawable, null);
    }

    /**
     * Returns a new view with the conversion icon at its end. It has no text and no layout params,
     * and it is not added to the container.
     */
    public TextView getTextViewDrawable() {
        TextView textView = new TextView(mContext);//创建TextView
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_unit_conversion);
        drawable.setBounds(0, 0, 30, 30); // 设置宽和高
        textView.setCompoundDrawablesRelative(null, null, drawable, null);
        return textView;
    }
    /**************************************记录skin*********************************/

    @Override
    public void updateSkin(SkinObservable observable, Object o) {
        // Walks only the container's direct children, and restyles only those that are TextViews.
        int childCount = mContainer.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View childAt = mContainer.getChildAt(i);
                if (childAt instanceof TextView) {
                    // Text colour is always reset. Tagged views get the clickable colour for the
                    // current skin and all others get the plain one, which replaces any colour
                    // given when the view was built.
                    Integer tag = (Integer) childAt.getTag(R.id.tag_text_color);
                    if (BaseApp.skin_2 == 0) {
                        if (tag != null) {
                            ((TextView) childAt).setTextColor(ContextCompat.getColor(getContext(), R.color.textClickableColor));
                        } else {
                            ((TextView) childAt).setTextColor(ContextCompat.getColor(getContext(), R.color.textColor));
                        }
                    } else {
                        if (tag != null) {
                            ((TextView) childAt).setTextColor(ContextCompat.getColor(getContext(), R.color.textClickableColor_white));
                        } else {
                            ((TextView) childAt).setTextColor(ContextCompat.getColor(getContext(), R.color.textColor_white));
                        }
                    }
                    Object colorTag = childAt.getTag(R.id.tag_color);
                    if (colorTag instanceof Integer) {
                        int ccTag = ((int) colorTag);
                        // A stored 0 is treated as no colour and leaves the current background in
                        // place.
                        if (ccTag != 0) {
                            // The tag holds a colour value, not a resource id, so it has no skin
                            // variant and is applied as it is.
                            childAt.setBackgroundColor(ccTag);
                        }
                    }
                    Object rTag = childAt.getTag(R.id.tag_resource);
                    if (rTag instanceof Integer) {
                        int ccTag = ((int) rTag);
                        if (ccTag != 0) {
                            // Only a value of 1 selects the _white variant here. Any other value,
                            // including 0, resolves the id with no suffix.
                            if (BaseApp.skin_2 == 1) {
                                childAt.setBackgroundResource(SkinUtil.getInstance().getDrawableResourceBySuffix(getContext(), ((int) rTag), "_white"));
                            } else {
                                childAt.setBackgroundResource(SkinUtil.getInstance().getDrawableResourceBySuffix(getContext(), ((int) rTag), ""));
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the removal on detach, so a detached view stops receiving skin updates.
        SkinCompatManager.getInstance().addObserver(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the registration made in init and on attach.
        SkinCompatManager.getInstance().deleteObserver(this);
    }


}
