/*
 * Wraps a ChoosePictureView together with a play icon and a progress overlay in one frame.
 * showLoading swaps the progress overlay and the picture view, setIcPlayVisibility toggles the
 * play icon, and callers reach the inner picture view through getChoosePictureView to fill it.
 */
package com.drarovia.resources.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drarovia.resources.R;
import com.drarovia.resources.view.choose.ChoosePictureView;

public class JndVideoPhotoViewItem extends FrameLayout {

    private ChoosePictureView mCp;
    private ImageView mIcPlay;
    private LinearLayout mLlProgress;

    public JndVideoPhotoViewItem(Context context) {
        this(context, null);
    }

    public JndVideoPhotoViewItem(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public JndVideoPhotoViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflated without a parent and then added, so the whole item layout becomes this frame's
        // single child.
        View inflate = View.inflate(context, R.layout.item_jnd_video_photo_view, null);
        mCp = inflate.findViewById(R.id.cp);
        mIcPlay = inflate.findViewById(R.id.ic_play);
        mLlProgress = inflate.findViewById(R.id.ll_progress);
        addView(inflate);
    }

    public ChoosePictureView getChoosePictureView() {
        return mCp;
    }

    /**
     * While loading, the overlay replaces the picture and is given an empty click listener, so
     * taps on it are consumed instead of reaching views behind it. Turning loading off hides the
     * overlay again but leaves that listener attached.
     */
    public void showLoading(boolean isLoading) {
        if (isLoading) {
            mLlProgress.setVisibility(VISIBLE);
            // 加载中拦截点击
            mLlProgress.setOnClickListener(v -> {

            });
            mCp.setVisibility(GONE);
        } else {
            mLlProgress.setVisibility(GONE);
            mCp.setVisibility(VISIBLE);

        }

    }

    public void setIcPlayVisibility(boolean isShow) {
        if (isShow) {
            mIcPlay.setVisibility(VISIBLE);
        } else {
            mIcPlay.setVisibility(GONE);
        }
    }
}
