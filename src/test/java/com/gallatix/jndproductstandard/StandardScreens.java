package com.gallatix.jndproductstandard;

import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.zhuangsu.AppDriver;
import com.drarovia.zhuangsu.JndActivity;
import com.google.gson.JsonObject;

import java.util.List;


/** What the product-standard tests read from the screens: table rows and cells, shown texts, sent bodies. */
final class StandardScreens {
    static final String STANDARD = "/standard-server";

    private StandardScreens() {
    }

    /** Opens an entry of the 产品标准 menu group. */
    static Fragment open(JndActivity app, String entry) {
        Fragment screen = AppDriver.openMenu(app, "产品标准", entry);
        AppDriver.waitUntil(() -> screen.getView() != null);
        return screen;
    }

    static JsonObject body(String pathSuffix) {
        JsonObject request = AppDriver.lastRequest(pathSuffix);
        assertNotNull(pathSuffix, request);
        return request.getAsJsonObject("body");
    }

    /** Waits until the request was sent, then returns its body. */
    static JsonObject sent(String pathSuffix) {
        AppDriver.waitUntil(() -> AppDriver.lastRequest(pathSuffix) != null);
        return body(pathSuffix);
    }

    /** Waits until the table of this list screen holds n rows. */
    static List<?> rows(Fragment screen, int n) {
        AppDriver.waitUntil(() -> {
            List<?> data = ((BaseTableFragment<?>) screen).getTableData();
            return data != null && data.size() == n;
        });
        return ((BaseTableFragment<?>) screen).getTableData();
    }

    /** The first SmartTable under this view that holds data. */
    static SmartTable<?> table(View v) {
        if (v instanceof SmartTable && ((SmartTable<?>) v).getTableData() != null) {
            return (SmartTable<?>) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                SmartTable<?> t = table(((ViewGroup) v).getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    static SmartTable<?> tableOf(Fragment screen) {
        return screen instanceof BaseTableFragment ? ((BaseTableFragment<?>) screen).getSmartTable() : table(screen.getView());
    }

    static Column<?> column(SmartTable<?> table, String name) {
        table.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        for (Column<?> c : table.getTableData().getChildColumns()) {
            if (name.equals(c.getColumnName())) {
                return c;
            }
        }
        throw new AssertionError("no column " + name);
    }

    /** The text the table shows in this column and row. */
    static String cell(Fragment screen, String columnName, int row) {
        return column(tableOf(screen), columnName).format(row);
    }

    /** A tap on the cell: the column's click listener with that row. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void click(Fragment screen, String columnName, int row) {
        Column c = column(tableOf(screen), columnName);
        Object item = tableOf(screen).getTableData().getT().get(row);
        c.getOnColumnItemClickListener().onClick(c, c.format(row), item, row);
        AppDriver.idle();
    }

    /** A tap on the cell of this row that shows this text (for button columns without a title). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void clickShowing(Fragment screen, String text, int row) {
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

    /** Waits until the top screen is of this class and returns it. */
    static Fragment opened(JndActivity app, Class<?> screen) {
        AppDriver.waitUntil(() -> screen.isInstance(AppDriver.top(app)) && AppDriver.top(app).getView() != null);
        return AppDriver.top(app);
    }

    static boolean shows(View v, String text) {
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

    /** All texts under this view, joined by '|'. */
    static String texts(View v) {
        StringBuilder out = new StringBuilder();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Clicks the shown view whose text is exactly this (or the nearest parent that takes clicks). */
    static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view showing " + text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        AppDriver.idle();
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.getVisibility() == View.VISIBLE) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
