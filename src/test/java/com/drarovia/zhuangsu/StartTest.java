/*
 * Drives the program's start under Robolectric. The splash activity is built, the end of its video
 * is signalled by hand, and the intent it then starts is used to build the main activity. The test
 * checks that the fragment in the main frame is the login screen with its account, password and
 * sign-in views shown. It then draws the whole window into a PNG under target, so the screen can
 * be looked at after the run.
 */
package com.drarovia.zhuangsu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.drarovia.jndsystem.login.view.LoginFragment;
import com.drarovia.zhuangsu.launch.LaunchActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The program's start: LaunchActivity plays its video, then JndActivity shows the login screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1200dp-h800dp-mdpi")
public class StartTest {

    @Test
    public void startReachesLoginScreen() throws Exception {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        VideoView video = launch.findViewById(R.id.video_view);
        // The completion listener is called directly with a null player, since no video plays
        // under Robolectric; if setup had set no listener this line throws.
        shadowOf(video).getOnCompletionListener().onCompletion(null); // the splash video ends
        // Runs the main-looper tasks due within the next 300 ms, so a start posted with a delay
        // after the video ends has happened before the next intent is read.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(JndActivity.class.getName(), next.getComponent().getClassName());

        JndActivity main = Robolectric.buildActivity(JndActivity.class, next).setup().get();
        // Lets the fragment transaction posted during setup run, so the frame holds its fragment
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment top = main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        assertTrue(top instanceof LoginFragment);
        View login = top.getView();
        assertTrue(login.findViewById(com.drarovia.jndsystem.R.id.et_account).isShown());
        assertTrue(login.findViewById(com.drarovia.jndsystem.R.id.et_pws).isShown());
        assertTrue(login.findViewById(com.drarovia.jndsystem.R.id.btn_sign_in).isShown());

        View decor = main.getWindow().getDecorView();
        // The decor view has a size only because setup laid it out; native graphics mode makes the
        // draw below produce real pixels.
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen shown: " + top.getClass().getSimpleName() + " in "
                + main.getClass().getSimpleName() + "; picture: " + png.getAbsolutePath());
    }
}
