/*
 * Shows an image in a FrameLayout alongside an empty-state view, and showEmptyView and
 * hideEmptyView switch which of the two is visible. loadImage loads a URL with Glide and makes a
 * tap open ShowPictureFragment for that URL in the given activity.
 */
package com.drarovia.resources.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.drarovia.resources.R;
import com.drarovia.resources.base.JndBaseActivity;
import com.drarovia.resources.util.EmptyUtils;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;

public class JndImageView extends FrameLayout {
    private ImageView image;
    private View emptyView;

    public JndImageView(@NonNull Context context) {
        this(context, null);
    }

    public JndImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JndImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_jnd_image, this, true);
        image = findViewById(R.id.image);
        // Added after the inflated layout, so it sits above the image in the FrameLayout.
        emptyView = EmptyUtils.getEmptyView(context);
        this.addView(emptyView);
    }

    public void showEmptyView() {
        emptyView.setVisibility(VISIBLE);
        image.setVisibility(GONE);
    }

    public void hideEmptyView() {
        emptyView.setVisibility(GONE);
        image.setVisibility(VISIBLE);
    }

    public ImageView getImageView() {
        return image;
    }

    public void loadImage(JndBaseActivity activity, String url) {
        // Visibility is left unchanged, so call hideEmptyView if the empty view is showing.
        Glide.with(activity).load(url).into(image);
        // 统一点击事件处理
        image.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Bundle bundle = new Bundle();
                // ShowPictureFragment receives the URL under the key "imaUrl".
                bundle.putString("imaUrl", url);
                activity.addFragment(new ShowPictureFragment(), bundle);
            }
        });
    }
}
