package com.drarovia.jndsale;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.zhuangsu.AppDriver;
import com.google.gson.JsonObject;

import java.util.List;

/** Table-screen helpers for the sale and equipment job tests: rows, cell text, a cell tap, shown text. */
public final class SaleScreens {
    private SaleScreens() {
    }

    public static JsonObject body(String pathSuffix) {
        JsonObject request = AppDriver.lastRequest(pathSuffix);
        assertNotNull(pathSuffix, request);
        return request.getAsJsonObject("body");
    }

    /** Waits until the table of this list screen holds n rows. */
    public static List<?> rows(Fragment screen, int n) {
        AppDriver.waitUntil(() -> {
            List<?> data = ((BaseTableFragment<?>) screen).getTableData();
            return data != null && data.size() == n;
        });
        return ((BaseTableFragment<?>) screen).getTableData();
    }

    public static Column<?> column(Fragment screen, String name) {
        SmartTable<?> table = ((BaseTableFragment<?>) screen).getSmartTable();
        table.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        for (Column<?> c : table.getTableData().getChildColumns()) {
            if (name.equals(c.getColumnName())) {
                return c;
            }
        }
        throw new AssertionError("no column " + name);
    }

    /** The text the table shows in this column and row. */
    public static String cell(Fragment screen, String columnName, int row) {
        return column(screen, columnName).format(row);
    }

    /** A tap on the cell: the column's click listener with that row. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void click(Fragment screen, String columnName, int row) {
        Column c = column(screen, columnName);
        c.getOnColumnItemClickListener().onClick(c, c.format(row), c.getDatas().get(row), row);
        AppDriver.idle();
    }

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

    /** A tap on the view showing this text (or its clickable parent). */
    public static void clickText(View root, String text) {
        View v = find(root, text);
        assertTrue("no view shows " + text, v != null);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        AppDriver.idle();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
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
