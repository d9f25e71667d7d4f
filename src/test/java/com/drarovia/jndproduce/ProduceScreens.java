package com.drarovia.jndproduce;

import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.drarovia.zhuangsu.AppDriver;
import com.drarovia.zhuangsu.JndActivity;

import java.util.List;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Small reading and tapping helpers for the produce screens (tables, texts, dialogs, toasts). */
final class ProduceScreens {

    private ProduceScreens() {
    }

    /** Opens a screen of the 生产管理 menu group and waits until its first request was answered. */
    static Fragment open(JndActivity app, String entry, String firstRequest) {
        return show(app, firstRequest, "生产管理", entry);
    }

    /** Opens another entry of the 生产管理 group, which the menu keeps expanded. */
    static Fragment openNext(JndActivity app, String entry, String firstRequest) {
        return show(app, firstRequest, entry);
    }

    private static Fragment show(JndActivity app, String firstRequest, String... names) {
        Fragment screen = AppDriver.openMenu(app, names);
        AppDriver.waitUntil(() -> AppDriver.lastRequest(firstRequest) != null);
        AppDriver.idle();
        return screen;
    }

    /** The first table inside this view, once it has rows. */
    @SuppressWarnings("rawtypes")
    static SmartTable table(View root) {
        SmartTable table = find(root, SmartTable.class);
        assertNotNull("a table", table);
        AppDriver.waitUntil(() -> table.getTableData() != null && table.getTableData().getT() != null
                && !table.getTableData().getT().isEmpty());
        return table;
    }

    /** Text of a table cell: the column with this title, the row from 0. */
    static String cell(SmartTable<?> table, String column, int row) {
        Column<?> c = column(table, column);
        c.fillData(table.getTableData().getT());
        return c.format(row);
    }

    /** Taps a cell: what the column's item click does. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static void tap(SmartTable<?> table, String column, int row) {
        Column c = column(table, column);
        c.fillData(table.getTableData().getT());
        c.getOnColumnItemClickListener().onClick(c, c.format(row), c.getDatas().get(row), row);
        AppDriver.idle();
    }

    @SuppressWarnings("rawtypes")
    private static Column<?> column(SmartTable<?> table, String title) {
        assertNotNull("table data", table.getTableData());
        for (Column c : table.getTableData().getChildColumns()) {
            if (title.equals(c.getColumnName())) {
                return c;
            }
        }
        throw new AssertionError("no column " + title);
    }

    /** All text shown under this view, joined by '|'. */
    static String texts(View v) {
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
    static void assertShows(View v, String text) {
        String all = texts(v);
        if (!all.contains(text)) {
            throw new AssertionError("expected " + text + " in " + all);
        }
    }

    /** The view showing exactly this text under root, or null. */
    static View withText(View root, String text) {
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

    /** Taps the view showing this text (or the clickable view around it). */
    static void click(View root, String text) {
        View v = withText(root, text);
        assertNotNull("a view showing " + text + " in " + texts(root), v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        AppDriver.idle();
    }

    /** The content of the newest dialog still showing that has this text. */
    static View dialog(String text) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View v = shown.get(i).getWindow().getDecorView();
            if (shown.get(i).isShowing() && withText(v, text) != null) {
                return v;
            }
        }
        throw new AssertionError("no dialog showing " + text);
    }

    /** Waits until the screen on top shows this text. */
    static View waitFor(JndActivity app, String text) {
        try {
            AppDriver.waitUntil(() -> texts(AppDriver.top(app).getView()).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("expected " + text + " on " + AppDriver.top(app) + ": " + texts(AppDriver.top(app).getView()));
        }
        return AppDriver.top(app).getView();
    }

    /** Text of the toast shown last, or null. */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        if (t.getView() != null) {
            return texts(t.getView());
        }
        return ShadowToast.getTextOfLatestToast();
    }

    static <T> T find(View v, Class<T> type) {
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
}
