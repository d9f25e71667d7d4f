/*
 * Holds the application instance and keeps the skin mode in step across modules: a SkinChange
 * event first updates the static fields and each module's skin state, and only then switches the
 * skin-support theme so that observers redraw with state that is already updated. Because onCreate
 * registers with EventBus, the application receives skin events from the moment it starts. It also
 * offers toast helpers and color lookup, and an optional hook that converts screen density for
 * every activity.
 */
package com.raltelin.asenbase;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.base.tools.JndUtil;
import com.bin.david.form.JndTableConstant;
import com.drarovia.jndresource.JndResource;
import com.drarovia.jndresource.annotation.SkinMode;
import com.raltelin.asenbase.event.SkinChange;
import com.raltelin.asenbase.view.toast.PhoneToast;
import com.raltelin.asenbase.view.toast.PhoneToastAuto;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.jessyan.autosize.AutoSize;
import skin.support.SkinCompatManager;

/**
 * 基类Application：全局实例、皮肤切换（SkinChange 事件）、提示
 */
public class BaseApp extends Application {

    /**
     * 设计稿宽度(dp)，与 JndActivity、JndBaseFragment 适配时使用的宽度一致
     */
    private static final float DESIGN_WIDTH = 1200;

    /**
     * 浅色皮肤在 skin-support 中的名称，资源名加 "_white" 后缀
     */
    private static final String SKIN_WHITE = "white";

    /**
     * Set in onCreate, so getInstance returns null until the application has been created.
     */
    private static BaseApp sInstance;

    /**
     * 当前皮肤：0 深色，1 浅色。两个字段始终相同。
     */
    public static int skin = SkinMode.BLACK.status;
    /**
     * Written together with skin in onSkinChange and nowhere else in this class.
     */
    public static int skin_2 = SkinMode.BLACK.status;

    public static BaseApp getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the module initializers below, so anything they call that reads getInstance
        // already finds the application.
        sInstance = this;
        JndTableConstant.init(this);
        SkinCompatManager.withoutActivity(this);
        EventBus.getDefault().register(this);
    }

    /**
     * 屏幕适配：每个 Activity 创建时按设计稿宽度换算 density
     */
    protected void onAutoSize() {
        // Each call registers one more callback, so calling it twice converts density twice for
        // every activity that is created.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Converts density on every activity creation, using the same width that
                // BaseActivity.onAutoSize applies again before dialogs are shown.
                AutoSize.autoConvertDensity(activity, DESIGN_WIDTH, true);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * 切换皮肤：先更新各模块的皮肤状态，再让 skin-support 加载皮肤并通知观察者
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkinChange(SkinChange event) {
        // The static fields and the three modules are updated before the skin loads, because
        // loading the skin notifies observers such as BaseActivity.updateSkin, which redraw using
        // this state.
        skin = event.mode;
        skin_2 = event.mode;
        JndResource.onSkinChange(event.mode);
        JndUtil.onSkinChange(event.mode);
        JndTableConstant.setSkinMode(event.mode);
        // Only the WHITE status loads the built-in skin named "white"; any other mode, including
        // BLACK, goes back to the default theme.
        if (event.mode == SkinMode.WHITE.status) {
            SkinCompatManager.getInstance().loadSkin(SKIN_WHITE, null, SkinCompatManager.SKIN_LOADER_STRATEGY_BUILD_IN);
        } else {
            SkinCompatManager.getInstance().restoreDefaultTheme();
        }
    }

    /**
     * 提示，同一内容显示中不重复提示
     */
    public void toast(String message) {
        // A duration of 0 leaves the display length to PhoneToastAuto's default.
        toastOnDelay(message, 0);
    }

    /**
     * 提示，duration 为显示时长(毫秒)，0 为默认 4 秒，最长 7 秒
     */
    public void toastOnDelay(String message, long duration) {
        // A null message returns without showing anything.
        if (message == null) return;
        PhoneToastAuto.getInstance().show(this, message, duration, null);
    }

    /**
     * 每次都显示新的提示
     */
    public void toastAlways(String message) {
        // Unlike toast, this builds a new PhoneToast for every call and checks nothing about the
        // message.
        PhoneToast.init(this).setText(message).show();
    }

    public int getResourcesColor(int colorRes) {
        // ContextCompat resolves the color for the app's API level, including through the theme on
        // newer versions.
        return ContextCompat.getColor(this, colorRes);
    }
}
