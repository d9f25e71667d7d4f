/*
 * Plays the video whose address arrives in the bundle under "url" in a VideoView, with a title-bar
 * back action that removes the fragment. While it is shown, posted events close and lock the slide
 * menu, and onDestroy posts the reverse pair. onPause saves the position and stops; onResume seeks
 * back and restarts.
 */
package com.drarovia.resources.view;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import com.raltelin.asenbase.event.LockMenuEvent;
import com.raltelin.asenbase.event.SlideMenuEvent;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.resources.R;
import com.drarovia.resources.base.JndFragment;

import org.greenrobot.eventbus.EventBus;

public class VideoFragment extends JndFragment  {
    private VideoView videoView;
    private String url;
    @Override
    protected void initTitleBar(TitleBarView bar) {
        bar.setTitle("视频播放");
        bar.setOnLeftClickListener(() ->removeFragment(this));
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_video;
    }

    /**
     * Playback position in milliseconds saved by onPause; -1 means none is pending, so onResume
     * skips the seek.
     */
    private int duration = -1;
    @Override
    protected void onView(View view) {
        EventBus.getDefault().post(new SlideMenuEvent(false));
        EventBus.getDefault().post(new LockMenuEvent(true));
        videoView = view.findViewById(R.id.mVideoView);
        videoView.setZOrderOnTop(true);
        // url must be non-null by this point, since Uri.parse rejects null.
        Uri uri = Uri.parse(url);
        videoView.setVideoURI(uri);
        videoView.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (duration >= 0) {
            videoView.seekTo(duration);
            videoView.start();
            // Reset so that a later resume with no pause in between does not seek again.
            duration = -1;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Read before stopPlayback releases the player; paused at 12500 ms, the next onResume
        // seeks to 12500.
        duration = videoView.getCurrentPosition();
        videoView.stopPlayback();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        url = extras.getString("url");
    }

    @Override
    protected void getData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new SlideMenuEvent(true));
        EventBus.getDefault().post(new LockMenuEvent(false));
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initPresenter() {

    }

}
