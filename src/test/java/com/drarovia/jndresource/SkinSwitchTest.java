/*
 * Starts the app on its login screen and flips the skin with the 浅色模式 and 深色模式 texts. After each
 * switch it checks BaseApp.skin_2 and compares the login view's background colour with the bgColor
 * or bgColor_white resource.
 */
package com.drarovia.jndresource;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.drarovia.zhuangsu.AppDriver;
import com.drarovia.zhuangsu.JndActivity;
import com.raltelin.asenbase.BaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The login screen's 深色/浅色 switch re-skins the screen with the `_white` resources and back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h800dp-mdpi")
public class SkinSwitchTest {

    @Test
    public void lightModeSwapsColoursForTheirWhiteTwinsAndBack() throws Exception {
        // start is used rather than login, so the login screen is the top fragment.
        JndActivity app = AppDriver.start();
        View login = AppDriver.top(app).getView();
        assertEquals(color(app, com.drarovia.resources.R.color.bgColor), background(login));

        AppDriver.clickText(login, "浅色模式");
        assertEquals(1, BaseApp.skin_2);
        assertEquals(color(app, com.drarovia.resources.R.color.bgColor_white), background(login));

        AppDriver.clickText(login, "深色模式");
        assertEquals(0, BaseApp.skin_2);
        assertEquals(color(app, com.drarovia.resources.R.color.bgColor), background(login));
    }

    private static int color(JndActivity app, int id) {
        return ContextCompat.getColor(app, id);
    }

    /**
     * The cast expects a plain ColorDrawable background; any other drawable would throw
     * ClassCastException.
     */
    private static int background(View v) {
        return ((ColorDrawable) v.getBackground()).getColor();
    }
}
