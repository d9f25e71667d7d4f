package com.drarovia.zhuangsu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovia.api.SystemInfo;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import standin.StandIn;

/**
 * Shared test helper: runs the backend stand-in, starts the program at JndActivity (where LaunchActivity
 * leads) and signs in through the login screen with the seeded account.
 */
public final class AppDriver {
    public static final String ACCOUNT = "13800000000";
    public static final String PASSWORD = "Test1234";

    private AppDriver() {
    }

    /** A fresh stand-in with only its seed data, then JndActivity showing the login screen. */
    public static JndActivity start() throws Exception {
        if (!running) {
            StandIn.start(StandIn.DEFAULT_PORT);
            running = true;
        }
        StandIn.reset();
        // Counts the Rx tasks running now, so a wait can let a call on the io thread hand on its answer. A task handed on
        // in an earlier test, or between tests, is dropped: its answer is for a screen that is gone, and running it in
        // this test (or while Robolectric sets one up or tears it down) would touch this test's screens or crash.
        io.reactivex.plugins.RxJavaPlugins.setScheduleHandler(task -> {
            Object test = org.robolectric.RuntimeEnvironment.getActivityThread();
            return () -> {
                if (test == null || test != org.robolectric.RuntimeEnvironment.getActivityThread()) {
                    return;
                }
                busy.incrementAndGet();
                try {
                    task.run();
                } finally {
                    busy.decrementAndGet();
                }
            };
        });
        SystemInfo.setLoginBean(null);
        // The loading dialog is a static singleton bound to the previous test's activity.
        java.lang.reflect.Field dialog = com.raltelin.asenbase.view.LoadingDialog.class.getDeclaredField("sInstance");
        dialog.setAccessible(true);
        dialog.set(null, null);
        // No printer from an earlier test stays connected, and nothing it printed stays in the record.
        com.drarovia.resources.print.XPrinterManager.isConnected = false;
        net.posprinter.service.PosprinterService.DEVICES.clear();
        net.posprinter.service.PosprinterService.SENT.clear();
        // The toast singleton ignores a text it still shows; its hide task went with the previous test's looper.
        java.lang.reflect.Field showing = com.raltelin.asenbase.view.toast.PhoneToastAuto.class.getDeclaredField("isShowToast");
        showing.setAccessible(true);
        showing.set(com.raltelin.asenbase.view.toast.PhoneToastAuto.getInstance(), false);
        // Earlier tests' screens, presenters and applications stay subscribed to the static EventBus and would
        // answer this test's events too: only this test's application keeps its subscription.
        java.lang.reflect.Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        for (Object subscriber : new java.util.ArrayList<>(((java.util.Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
            if (subscriber != org.robolectric.RuntimeEnvironment.getApplication()) {
                EventBus.getDefault().unregister(subscriber);
            }
        }
        JndActivity activity = Robolectric.buildActivity(JndActivity.class).setup().get();
        drawer = activity.findViewById(R.id.drawerLayout);
        idle();
        return activity;
    }

    private static boolean running;
    private static final java.util.concurrent.atomic.AtomicInteger busy = new java.util.concurrent.atomic.AtomicInteger();
    /** JndActivity's drawer: nothing draws frames here, so idle() lets its slide run. */
    private static DrawerLayout drawer;

    /** Signs in as a person would: account, password, the sign-in button; waits for the transaction centre. */
    public static JndActivity login() throws Exception {
        JndActivity activity = start();
        View login = top(activity).getView();
        type(login, com.drarovia.jndsystem.R.id.et_account, ACCOUNT);
        type(login, com.drarovia.jndsystem.R.id.et_pws, PASSWORD);
        login.findViewById(com.drarovia.jndsystem.R.id.btn_sign_in).performClick();
        waitUntil(() -> SystemInfo.getLoginBean() != null
                && top(activity).getClass().getSimpleName().equals("TransactionCenterFragment"));
        return activity;
    }

    /** Puts text into the edit field inside the view with this id (the app's input views wrap an EditText). */
    public static void type(View root, int id, String text) {
        View v = root.findViewById(id);
        TextView edit = v instanceof TextView ? (TextView) v : Screens.find(v, android.widget.EditText.class);
        edit.requestFocus();
        edit.setText(text);
        idle();
    }

    /** Opens the side menu (as the swipe does) and returns it. */
    public static View showMenu(JndActivity activity) {
        View menu = activity.findViewById(R.id.f_menu_view);
        drawer.openDrawer(menu, false);
        idle();
        return menu;
    }

    /** Opens the side menu and clicks the entries with these names in turn (a group, then its screen). */
    public static Fragment openMenu(JndActivity activity, String... names) {
        Fragment before = top(activity);
        clickMenu(activity, names);
        waitUntil(() -> top(activity) != before);
        return top(activity);
    }

    /** Opens the side menu and clicks the entries with these names in turn. */
    public static void clickMenu(JndActivity activity, String... names) {
        View menu = showMenu(activity);
        RecyclerView list = menu.findViewById(com.drarovia.resources.R.id.recycler_view);
        for (String name : names) {
            View item = menuItem(menu, name);
            for (int i = 0; item == null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i); // entries low in the menu are laid out once scrolled to
                idle();
                item = menuItem(menu, name);
            }
            assertTrue("menu entry " + name, item != null);
            item.performClick();
            idle();
        }
    }

    /** The menu row (the list's child) holding the entry with this name, or null. */
    private static View menuItem(View menu, String name) {
        View item = Screens.withText(menu, name);
        while (item != null && !(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        return item;
    }

    /** Clicks the view under root that shows exactly this text. */
    public static void clickText(View root, String text) {
        View v = Screens.withText(root, text);
        assertTrue("no view shows " + text, v != null);
        v.performClick();
        idle();
    }

    /** Whether a view under root shows exactly this text. */
    public static boolean textShown(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root.isShown();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (textShown(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The text of the latest toast (the app's toasts carry their own text view), or null. */
    public static String lastToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        TextView t = Screens.find(toast.getView(), TextView.class);
        return t == null ? org.robolectric.shadows.ShadowToast.getTextOfLatestToast() : t.getText().toString();
    }

    /** The fragment shown in JndActivity's container. */
    public static Fragment top(JndActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    /** The last request the app sent to a path ending with this suffix, or null. */
    public static JsonObject lastRequest(String pathSuffix) {
        List<JsonObject> journal = StandIn.journal();
        for (int i = journal.size() - 1; i >= 0; i--) {
            if (journal.get(i).get("path").getAsString().endsWith(pathSuffix)) {
                return journal.get(i);
            }
        }
        return null;
    }

    /** Runs the main looper (the HTTP calls answer on other threads) until the condition holds, at most 10 s. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A request the stand-in has seen is answered on an io thread, which then posts the answer to the main thread.
        for (long settle = System.currentTimeMillis() + 5_000; busy.get() > 0 && System.currentTimeMillis() < settle; ) {
            Thread.yield();
        }
        idle();
    }

    /** What the app's callbacks threw during the step, which a phone would crash on. */
    public static String crashesIn(Runnable step) {
        java.util.List<Throwable> crashes = new java.util.ArrayList<>();
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            step.run();
        } finally {
            io.reactivex.plugins.RxJavaPlugins.setErrorHandler(null);
        }
        return crashes.toString();
    }

    /** Lets posted work and short animations run, the drawer's slide too (it moves on each frame's computeScroll). */
    public static void idle() {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (drawer != null) {
                drawer.computeScroll();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
