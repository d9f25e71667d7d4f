package com.drarovia.zhuangsu;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bin.david.form.core.SmartTable;
import com.drarovia.resources.view.TableView;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.print.XPrinterManager;
import com.google.gson.JsonObject;

import java.util.List;
import net.posprinter.service.PosprinterService;

import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;

/** Shared reading and tapping helpers for the job tests: menu entries, tables, texts, dialogs, sent bodies. */
public final class Screens {

    private Screens() {
    }

    /** Opens an entry of this menu group (the group is clicked only while still folded), waits for its first request (if any). */
    public static Fragment open(JndActivity app, String group, String entry, String firstRequest) {
        Fragment before = AppDriver.top(app);
        View menu = AppDriver.showMenu(app);
        if (!reveal(menu, entry)) {                     // the group is still folded
            assertTrue("menu group", reveal(menu, group));
            AppDriver.clickMenu(app, group);
            assertTrue("menu entry " + entry, reveal(menu, entry));
        }
        AppDriver.clickMenu(app, entry);
        AppDriver.waitUntil(() -> AppDriver.top(app) != before);
        Fragment screen = AppDriver.top(app);
        if (firstRequest != null) {
            AppDriver.waitUntil(() -> AppDriver.lastRequest(firstRequest) != null);
        }
        AppDriver.waitUntil(() -> screen.getView() != null);
        return AppDriver.top(app);
    }

    /** Scrolls the menu list (it lays out only the rows in sight) until a row shows this name. */
    private static boolean reveal(View menu, String name) {
        RecyclerView list = find(menu, RecyclerView.class);
        for (int i = 0; withText(menu, name) == null; i++) {
            if (i >= list.getAdapter().getItemCount()) {
                return false;
            }
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        }
        return true;
    }

    /** Waits until the top screen is of this class and returns it. */
    public static Fragment opened(JndActivity app, Class<?> screen) {
        AppDriver.waitUntil(() -> screen.isInstance(AppDriver.top(app)) && AppDriver.top(app).getView() != null);
        return AppDriver.top(app);
    }

    /** Waits until the screen on top shows this text. */
    public static View waitFor(JndActivity app, String text) {
        try {
            AppDriver.waitUntil(() -> texts(AppDriver.top(app).getView()).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("expected " + text + " on " + AppDriver.top(app) + ": " + texts(AppDriver.top(app).getView()));
        }
        return AppDriver.top(app).getView();
    }

    /** The body of the last request sent to this path, once one was sent: the io thread sends it after the tap or the load. */
    public static JsonObject body(String pathSuffix) {
        if (AppDriver.lastRequest(pathSuffix) == null) {
            AppDriver.waitUntil(() -> AppDriver.lastRequest(pathSuffix) != null);
        }
        JsonObject request = AppDriver.lastRequest(pathSuffix);
        assertNotNull(pathSuffix, request);
        return request.getAsJsonObject("body");
    }

    /** Waits until the request was sent, then returns its body. */
    public static JsonObject sent(String pathSuffix) {
        AppDriver.waitUntil(() -> AppDriver.lastRequest(pathSuffix) != null);
        return body(pathSuffix);
    }

    /** How many requests the app sent to a path ending with this suffix. */
    public static long requestsTo(String pathSuffix) {
        return StandIn.journal().stream().filter(r -> r.get("path").getAsString().endsWith(pathSuffix)).count();
    }

    /** Whether the app sent this path with this body value (other screens may have asked since). */
    public static boolean sent(String pathSuffix, String key, String value) {
        for (JsonObject request : StandIn.journal()) {
            JsonObject body = request.get("body").isJsonObject() ? request.getAsJsonObject("body") : null;
            if (request.get("path").getAsString().endsWith(pathSuffix) && body != null && body.has(key) && value.equals(body.get(key).getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** Waits until the table of this list screen holds n rows. */
    public static List<?> rows(Fragment screen, int n) {
        AppDriver.waitUntil(() -> {
            List<?> data = ((BaseTableFragment<?>) screen).getTableData();
            return data != null && data.size() == n;
        });
        return ((BaseTableFragment<?>) screen).getTableData();
    }

    /** The first table inside this view, once it has rows. */
    @SuppressWarnings("rawtypes")
    public static SmartTable table(View root) {
        SmartTable table = find(root, SmartTable.class);
        assertNotNull("a table", table);
        AppDriver.waitUntil(() -> table.getTableData() != null && table.getTableData().getT() != null
                && !table.getTableData().getT().isEmpty());
        return table;
    }

    /** The first SmartTable under this view that holds data, or null. */
    public static SmartTable<?> dataTable(View v) {
        if (v instanceof SmartTable && ((SmartTable<?>) v).getTableData() != null) {
            return (SmartTable<?>) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                SmartTable<?> t = dataTable(((ViewGroup) v).getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The table of a list screen, else the first one with data on the screen. */
    public static SmartTable<?> tableOf(Fragment screen) {
        return screen instanceof BaseTableFragment ? ((BaseTableFragment<?>) screen).getSmartTable() : dataTable(screen.getView());
    }

    /** The table data of the first TableView on a (non-list) screen, or null. */
    public static TableData<?> tableData(Fragment screen) {
        TableView view = find(screen.getView(), TableView.class);
        if (view == null || view.getSmartTable().getTableData() == null) {
            return null;
        }
        view.getSmartTable().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getSmartTable().getTableData();
    }

    /** The column with this title (the table is measured first, which fills the columns' data). */
    public static Column<?> column(SmartTable<?> table, String name) {
        assertNotNull("table data", table.getTableData());
        table.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        for (Column<?> c : table.getTableData().getChildColumns()) {
            if (name.equals(c.getColumnName())) {
                return c;
            }
        }
        throw new AssertionError("no column " + name);
    }

    public static Column<?> column(Fragment screen, String name) {
        return column(tableOf(screen), name);
    }

    public static Column<?> column(TableData<?> data, String name) {
        for (Column<?> c : data.getColumns()) {
            if (name.equals(c.getColumnName())) {
                return c;
            }
        }
        throw new AssertionError("no column " + name);
    }

    /** The text the table shows in this column and row (from 0). */
    public static String cell(SmartTable<?> table, String column, int row) {
        return column(table, column).format(row);
    }

    public static String cell(Fragment screen, String column, int row) {
        return cell(tableOf(screen), column, row);
    }

    /** A tap on the cell as the table does it: the column's click listener with the cell's value. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void tap(SmartTable<?> table, String column, int row) {
        Column c = column(table, column);
        c.getOnColumnItemClickListener().onClick(c, c.format(row), c.getDatas().get(row), row);
        AppDriver.idle();
    }

    public static void tap(Fragment screen, String column, int row) {
        tap(tableOf(screen), column, row);
    }

    /** The column's click listener with the cell's row object. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void clickCell(SmartTable<?> table, String column, int row) {
        Column c = column(table, column);
        c.getOnColumnItemClickListener().onClick(c, c.format(row), table.getTableData().getT().get(row), row);
        AppDriver.idle();
    }

    public static void click(Fragment screen, String column, int row) {
        clickCell(tableOf(screen), column, row);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void clickCell(TableData<?> data, String column, int row) {
        Column c = column(data, column);
        c.getOnColumnItemClickListener().onClick(c, c.format(row), data.getT().get(row), row);
        AppDriver.idle();
    }

    /** A tap on the cell of this row that shows this text (for button columns without a title). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void clickShowing(Fragment screen, String text, int row) {
        SmartTable<?> table = tableOf(screen);
        table.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        for (Column c : table.getTableData().getChildColumns()) {
            if (text.equals(c.format(row))) {
                c.getOnColumnItemClickListener().onClick(c, text, table.getTableData().getT().get(row), row);
                AppDriver.idle();
                return;
            }
        }
        throw new AssertionError("no cell showing " + text);
    }

    /** All text shown under this view, joined by '|'. */
    public static String texts(View v) {
        StringBuilder out = new StringBuilder();
        collect(v, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Fails unless this text shows under the view. */
    public static void assertShows(View v, String text) {
        String all = texts(v);
        if (!all.contains(text)) {
            throw new AssertionError("expected " + text + " in " + all);
        }
    }

    /** Whether a shown text view under v contains this text. */
    public static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text) && v.isShown()) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The view showing exactly this text under root (shown or not), or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown text view with exactly this text, or null. */
    public static TextView find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The first view of this type under v, or null. */
    public static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown view with exactly this text (or the nearest parent that takes clicks); true if a listener ran. */
    public static boolean tap(View root, String text) {
        return press(root, find(root, text), text);
    }

    /** Like tap(), but also finds a view that is not shown. */
    public static boolean tapAny(View root, String text) {
        return press(root, withText(root, text), text);
    }

    private static boolean press(View root, View v, String text) {
        assertNotNull("a view showing " + text + " in " + texts(root), v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        boolean clicked = v.performClick();
        AppDriver.idle();
        return clicked;
    }

    /** tap() after a second's pause (the app's buttons take one click a second); fails unless a listener ran. */
    public static void slowTap(View root, String text) throws InterruptedException {
        Thread.sleep(1500);
        assertTrue(text, tap(root, text));
    }

    /** The content of the newest dialog still showing that has this text. */
    public static View dialog(String text) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View v = shown.get(i).getWindow().getDecorView();
            if (shown.get(i).isShowing() && withText(v, text) != null) {
                return v;
            }
        }
        throw new AssertionError("no dialog showing " + text);
    }

    /** Waits for the latest dialog to show this text and returns it. */
    public static Dialog dialogWith(String text) {
        AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Signs as a person would: taps the sign button, draws on the signing pad, confirms it and the warning;
     * waits until the picture is uploaded and its address asked for.
     */
    public static void sign(JndActivity app, View screen, String button) {
        tap(screen, button);
        drawSignature();
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/common/getOssUrl") != null);
    }

    /** Draws a stroke on the signing pad that is showing, then confirms it and the warning that follows. */
    public static void drawSignature() {
        drawSignature("签名确定后不能更改，是否确定");
    }

    /** The same, where the form asks its own question after the pad. */
    public static void drawSignature(String warning) {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        AppDriver.idle();
        View pad = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && find(d.getWindow().getDecorView(), com.drarovia.todoodle.view.PaintView.class) != null) {
                pad = d.getWindow().getDecorView();
            }
        }
        assertNotNull("the signing pad", pad);
        View paint = find(pad, com.drarovia.todoodle.view.PaintView.class);
        if (paint.getWidth() == 0) {   // a dialog shown from a screen that nothing lays out yet
            pad.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            pad.layout(0, 0, 800, 600);
        }
        long t = android.os.SystemClock.uptimeMillis();
        paint.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        paint.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_MOVE, 30, 20, 0));
        paint.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 40, android.view.MotionEvent.ACTION_UP, 40, 25, 0));
        pad.findViewById(com.drarovia.resources.R.id.btn_enter).performClick();
        AppDriver.idle();
        dialogWith(warning).findViewById(com.drarovia.resources.R.id.btnRight).performClick();
        AppDriver.idle();
    }

    /** Opens a chooser's picker (a date, a department…) and confirms what it shows. */
    public static void pick(JndActivity app, View chooser) {
        pick(app, chooser, -1);
    }

    /** Opens a chooser's picker, turns its first wheel to this index (unless negative) and confirms. */
    public static void pick(JndActivity app, View chooser, int index) {
        View tappable = clickable(chooser);
        assertNotNull("a tappable view in the chooser", tappable);
        tappable.performClick();
        AppDriver.idle();
        int submit = app.getResources().getIdentifier("btnSubmit", "id", app.getPackageName());
        AppDriver.waitUntil(() -> pickerRoot(app, submit) != null); // a chooser may load its list first
        View root = pickerRoot(app, submit);
        if (index >= 0) {
            android.widget.NumberPicker wheel = find(root, android.widget.NumberPicker.class);
            wheel.setValue(wheel.getMinValue() + index);
        }
        root.findViewById(submit).performClick();
        AppDriver.idle();
    }

    private static View pickerRoot(JndActivity app, int submit) {
        View root = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow().getDecorView().findViewById(submit) != null) {
                root = d.getWindow().getDecorView();
            }
        }
        View decor = app.getWindow().getDecorView();
        return root != null || decor.findViewById(submit) == null || !decor.findViewById(submit).isShown() ? root : decor;
    }

    /** The first shown view under v that takes clicks. */
    public static View clickable(View v) {
        if (v.hasOnClickListeners() && v.isShown()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = clickable(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The printer service bound (as LaunchActivity does), Bluetooth on and one printer in range, connected as tapping it
     *  in the device dialog does. */
    public static void connectPrinter(JndActivity app) {
        shadowOf(app.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, PosprinterService.class), new PosprinterService.PrinterBinder());
        XPrinterManager.init(app.getApplication());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        PosprinterService.DEVICES.add("00:11:22:33:44:55");
        AppDriver.idle();
        XPrinterManager.connect("00:11:22:33:44:55", null, null);
        AppDriver.waitUntil(() -> XPrinterManager.isConnected);
    }
}
