/*
 * Plays a full-screen launch video, then swaps to a still image and, after a short delay, asks the
 * view model to navigate onward. Either the video finishing or the activity pausing ends the video
 * phase, and the isStart flag lets only the first of these schedule the navigation runnable. The
 * view model calls back through LaunchNavigation, and both routes open JndActivity and finish this
 * screen.
 */
package com.drarovia.zhuangsu.launch;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import com.raltelin.asenbase.BaseApp;
import com.drarovia.api.system.out.UserLogging;
import com.drarovia.resources.print.XPrinterManager;
import com.drarovia.zhuangsu.JndActivity;
import com.drarovia.zhuangsu.R;

public class LaunchActivity extends AppCompatActivity implements LaunchNavigation {
    private LaunchViewModel viewModel;
    private VideoView mVideoView;
    private ImageView mImageView;
    /**
     * Set once the video phase ends, so the completion listener and onPause cannot both schedule
     * navigation.
     */
    private boolean isStart;
    /**
     * Held in a field so that onDestroy can remove the same instance that was posted.
     */
    private final Runnable startNavigation = () -> viewModel.start();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        initView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving before the video ends, for example by pressing home, still moves on: playback
        // stops, the image is shown and navigation runs 1500 ms later.
        if (!isStart) {
            isStart = true;
            mVideoView.stopPlayback();
            mVideoView.setVisibility(View.GONE);
            mImageView.setVisibility(View.VISIBLE);
            mImageView.postDelayed(startNavigation, 1500);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoView.canPause();
        // Drops any pending navigation so it cannot start JndActivity after this activity is gone.
        mImageView.removeCallbacks(startNavigation);
    }

    private void initView() {
        mVideoView = findViewById(R.id.video_view);
        mImageView = findViewById(R.id.image_view);

        viewModel = ViewModelProviders.of(this).get(LaunchViewModel.class);
        viewModel.setNavigation(this);
        viewModel.getSetMenuInfo().observe(this, this::onSetMenuInfo);
        XPrinterManager.init(BaseApp.getInstance());
        // Match-parent size plus alignment to all four parent edges stretches the video over the
        // whole layout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mVideoView.setLayoutParams(layoutParams);
        String uri = "android.resource://" + getPackageName() + "/2131755008";

        mVideoView.setVideoURI(Uri.parse(uri));
        // Normal path: the image appears over the paused last frame and navigation follows after
        // 300 ms.
        mVideoView.setOnCompletionListener((MediaPlayer mp) -> {
            if (!isStart) {
                isStart = true;
                mVideoView.pause();
                mImageView.setVisibility(View.VISIBLE);
                mImageView.postDelayed(startNavigation, 300);
            }
        });
        mVideoView.start();  //播放视频
    }

    @Override
    public void onLoginByTokenSuccess() {
    }


    @Override
    public void onGoMessage() {
        startActivity(new Intent(this, JndActivity.class));
        // Finishing removes the launch screen from the back stack.
        finish();
    }

    @Override
    public void onGoLogin() {
        startActivity(new Intent(this, JndActivity.class));
        finish();
    }

    private void onSetMenuInfo(UserLogging logging) {
    }
}
