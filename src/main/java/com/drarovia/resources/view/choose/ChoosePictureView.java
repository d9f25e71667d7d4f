/*
 * Inflates a picture slot with a title, an image and a delete button. The title is built from XML
 * attributes, and slots marked as required are shown in a fill colour. Clicks pass a one-second
 * debounce and then post a permission-request event for storage and camera on the default
 * EventBus. The caller's listener runs only when that event's callback reports the permissions as
 * granted. The title text is kept in mTitleText so that reset() can restore the empty-slot look
 * after a picture is removed.
 */
package com.drarovia.resources.view.choose;

import android.Manifest;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raltelin.asenbase.BaseApp;
import com.drarovia.jndpermission.RequestPermissionEvent;
import com.drarovia.resources.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 上传图片选择的view
 */
public class ChoosePictureView extends LinearLayout {
    /**
     * Time of the last accepted click in milliseconds; 0 means no click has been accepted yet.
     */
    private long lastClickTime;
    private OnClickListener listener;
    private boolean isFill = false;
    private ImageView mButDelete;
    private ImageView mIvPicture;
    private TextView mTitle;

    public ChoosePictureView(Context context) {
        this(context, null);
    }

    public ChoosePictureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public ChoosePictureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    /**
     * Plain-text copy of the title; ssb.toString() drops the colour span, so reset() shows the
     * text without the colour.
     */
    private String mTitleText;

    private void init(Context context, AttributeSet attrs) {
        //初始化view
        LayoutInflater.from(context).inflate(R.layout.view_choose_picture, this);
        mTitle = findViewById(R.id.title);
        mIvPicture = findViewById(R.id.iv_picture);
        mButDelete = findViewById(R.id.but_delete);
        //获取自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ChoosePictureView);
        String text = typedArray.getString(R.styleable.ChoosePictureView_cpv_text);
        String fillHint = typedArray.getString(R.styleable.ChoosePictureView_cpv_fillHint);
        // Falls back to the field's initial false when the attribute is absent.
        isFill = typedArray.getBoolean(R.styleable.ChoosePictureView_cpv_isFill, isFill);
        typedArray.recycle();
        StringBuffer sb = new StringBuffer();
        sb.append(TextUtils.isEmpty(text) ? "" : text);
        sb.append(TextUtils.isEmpty(fillHint) ? "" : fillHint);
        // The default required suffix is added only when the slot is required and no custom hint
        // was given.
        if (TextUtils.isEmpty(fillHint) && isFill) {
            sb.append("（必需上传）");
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(sb);
        // Colours everything after the main text, which is the hint or the suffix. For example,
        // text "ID" (2 chars) with hint "(req)" (5 chars) colours chars 2 to 7. The colour
        // resource is chosen by BaseApp.skin_2.
        if (isFill && sb.length() > 0) {
            ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), BaseApp.skin_2 == 1 ? R.color.fillColor_white : R.color.fillColor)),
                    TextUtils.isEmpty(text) ? 0 : text.length(), sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mTitleText = ssb.toString();
        mTitle.setText(ssb);
        Drawable drawable =null;
        if (BaseApp.skin_2==1){
             drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_picture_add_black);
        }else {
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_picture_add_white);
        }
        // setCompoundDrawables draws nothing for a drawable without bounds, so a fixed 60x60 px
        // box is set before placing the icon below the title.
        drawable.setBounds(0, 0, 60, 60);
        mTitle.setCompoundDrawables(null, null, null, drawable);
    }

    /**
     * Also replaces mTitleText, so a later reset() shows this title rather than the XML one.
     */
    public void setTitle(String title) {
        mTitleText = title;
        mTitle.setText(title);
    }

    public void hideTitle() {
        mTitle.setVisibility(View.GONE);
    }

    public ImageView getIvPicture() {
        return mIvPicture;
    }

    public ImageView getButDelete() {
        return mButDelete;
    }

    public void setButDeleteEnable(boolean isEnable) {
        if (isEnable) {
            mButDelete.setImageResource(R.drawable.icon_but_delete);
            mButDelete.setEnabled(true);
        } else {
            mButDelete.setImageResource(R.drawable.icon_but_delete_grey);
            mButDelete.setEnabled(false);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // The caller's listener is stored rather than given to super; the wrapper below decides
        // whether it runs.
        this.listener = listener;
        super.setOnClickListener(view -> {
            //距上次点击不足1秒的点击不响应
            long l = System.currentTimeMillis();
            // A rejected click returns before lastClickTime is updated. Clicks at t, t+500 and
            // t+1200 therefore pass, drop and pass, since 1200 ≥ 1000.
            if (lastClickTime == 0L) {
                lastClickTime = l;
            } else if (l - lastClickTime < 1000L) {
                return;
            }
            lastClickTime = l;
            RequestPermissionEvent event = new RequestPermissionEvent();
            // Reads this.listener when the callback fires, so the listener current at grant time
            // is the one called; a denial does nothing.
            event.setCallback(granted -> {
                if (granted) {
                    if (this.listener != null) {
                        this.listener.onClick(view);
                    }
                }
            });
            List<String> permission = new ArrayList<>();
            permission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);//写入权限
            permission.add(Manifest.permission.READ_EXTERNAL_STORAGE);//存储权限
            permission.add(Manifest.permission.CAMERA);//相机权限
            event.setPermissionList(permission);
            // The listener is reached only through the event's callback, so whatever receives this
            // event must invoke it.
            EventBus.getDefault().post(event);
        });
    }


    /**
     * 隐藏或显示删除按钮
     *
     * @param gone 删除按钮的可见性
     */
    public void setButDelete(int gone) {
        // Takes a visibility constant (VISIBLE, INVISIBLE or GONE) despite the parameter name.
        mButDelete.setVisibility(gone);
    }

    /**
     * 重置控件数据
     */
    public void reset() {
        // Restores the title and add icon exactly as init() builds them, then hides the delete
        // button.
        mTitle.setText(mTitleText);
        mTitle.setVisibility(VISIBLE);
        Drawable drawable =null;
        if (BaseApp.skin_2==1){
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_picture_add_black);
        }else {
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_picture_add_white);
        }
        drawable.setBounds(0, 0, 60, 60);
        mTitle.setCompoundDrawables(null, null, null, drawable);
        setButDelete(GONE);
    }

}
