/*
 * Sets up each screen that extends this class in a fixed order inside onCreate: the skin view
 * factory, then any intent extras, then the layout from onLayout, then registration with EventBus
 * and with the skin manager, and finally onView. Subclasses read their parameters in
 * getBundleExtras before their views exist, and build their views in onView once everything else
 * is in place. onDestroy undoes both registrations. The static flag and the timer Handler are
 * shared by every screen, not held per instance.
 */
package com.raltelin.asenbase;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.LayoutInflaterCompat;

import com.raltelin.asenbase.event.AutoSizeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.jessyan.autosize.AutoSize;
import skin.support.SkinCompatManager;
import skin.support.app.SkinCompatDelegate;
import skin.support.observe.SkinObservable;
import skin.support.observe.SkinObserver;

/**
 * 基类Activity：换肤（skin-support）、EventBus 注册、布局与参数的模板方法
 */
public abstract class BaseActivity extends AppCompatActivity implements SkinObserver {

    /**
     * 输入完成标记：离开输入框或收起软键盘时置为 true
     */
    public static boolean isPass = false;

    /**
     * 计时任务所在的 Handler，用户触屏操作时停止计时
     */
    private static final Handler sTimerHandler = new Handler(Looper.getMainLooper());

    /**
     * Created lazily by getSkinDelegate, because onCreate needs it before super.onCreate has run.
     */
    private SkinCompatDelegate mSkinDelegate;

    /**
     * 布局 id，由 onCreate 设置为内容视图
     */
    protected abstract int onLayout();

    /**
     * 初始化视图，在 setContentView 之后调用
     */
    protected abstract void onView(Bundle savedInstanceState);

    /**
     * 获取 intent 携带的参数，只在有参数时调用
     */
    protected abstract void getBundleExtras(Bundle bundle);

    /**
     * 停止计时（移除所有未执行的计时任务）
     */
    public static void handlerStop() {
        // A null token removes every pending Runnable and message posted to this Handler,
        // whichever screen posted it.
        sTimerHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // 换肤的 View 工厂须在 super.onCreate 之前设置
        LayoutInflaterCompat.setFactory2(getLayoutInflater(), getSkinDelegate());
        super.onCreate(savedInstanceState);
        // Extras are handed over before setContentView and onView, so both can already use the
        // values the subclass stored; when the intent carries no extras, getBundleExtras is not
        // called at all.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            getBundleExtras(extras);
        }
        setContentView(onLayout());
        // EventBus only accepts a class that has at least one @Subscribe method, and onAutoSize is
        // that method here; registering after setContentView means events reach a screen whose
        // views exist.
        EventBus.getDefault().register(this);
        SkinCompatManager.getInstance().addObserver(this);
        onView(savedInstanceState);
    }

    public SkinCompatDelegate getSkinDelegate() {
        // The first call, made from onCreate before super.onCreate, creates the delegate; every
        // later call returns that same instance, so the factory and updateSkin act on one
        // delegate.
        if (mSkinDelegate == null) {
            mSkinDelegate = SkinCompatDelegate.create(this);
        }
        return mSkinDelegate;
    }

    @Override
    public void updateSkin(SkinObservable observable, Object o) {
        // Called by SkinCompatManager after a skin is loaded or the default theme is restored, and
        // re-applies the skin to this screen's views.
        getSkinDelegate().applySkin();
    }

    /**
     * 对话框、提示显示前重新按设计稿宽度换算 density
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAutoSize(AutoSizeEvent event) {
        // Uses the same 1200 dp width as BaseApp.DESIGN_WIDTH, and true makes the conversion
        // follow the screen width.
        AutoSize.autoConvertDensity(this, 1200, true);
    }

    @Override
    protected void onDestroy() {
        // Both unregistrations come before super.onDestroy, so a skin change or event arriving
        // during teardown no longer reaches this screen.
        SkinCompatManager.getInstance().deleteObserver(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
