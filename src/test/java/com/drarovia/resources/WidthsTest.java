/*
 * Robolectric tests with native graphics, so Paint.measureText returns real widths, comparing
 * measured text with the room its view or column gives it. The tab test walks the row of tabs
 * inside the client list's SegmentTabLayout. The table test loads one purchase record and checks
 * every child column's title and first value against the column width, and the formatted date.
 */
package com.drarovia.resources;

import static org.junit.Assert.assertTrue;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;
import com.drarovia.zhuangsu.AppDriver;
import com.drarovia.zhuangsu.JndActivity;
import com.drarovia.zhuangsu.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.StandIn;

/** Tab labels and table titles and values fit their tabs and columns (text measured as drawn). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1200dp-h800dp-mdpi")
public class WidthsTest {

    @Test
    public void clientListTabsShowTheirWholeLabels() throws Exception {
        JndActivity app = AppDriver.login();
        // One client seeded so the client list loads; the tab bar is then reached through the
        // label's text once it shows.
        StandIn.put("sell/client", "[{\"id\":1,\"name\":\"客户1\",\"status\":1,\"perfectStatus\":1}]");
        Fragment list = AppDriver.openMenu(app, "销售管理", "客户管理");
        AppDriver.waitUntil(() -> Screens.find(list.getView(), "潜在客户") != null);
        // The label's grandparent is taken as the tab bar, and the bar's first child as the row
        // holding the tabs.
        SegmentTabLayout bar = (SegmentTabLayout) Screens.find(list.getView(), "潜在客户").getParent().getParent();
        ViewGroup tabs = (ViewGroup) bar.getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            float text = tab.getPaint().measureText(tab.getText().toString());
            String label = tab.getText().toString();
            // Text must fit between the tab's left and right padding, not merely inside its full
            // width.
            assertTrue(label + " fits its tab", text <= tab.getWidth() - tab.getPaddingLeft() - tab.getPaddingRight());
            assertTrue(label + " inside the bar", tab.getRight() <= tabs.getWidth() && tabs.getRight() <= bar.getWidth());
            if (i > 0) {
                // Each tab must start at or after the previous tab's right edge, so neighbours
                // never overlap.
                assertTrue(label + " after its neighbour", tabs.getChildAt(i - 1).getRight() <= tab.getLeft());
            }
        }
    }

    @Test
    public void tableColumnsAreAsWideAsTheirTitlesAndDates() throws Exception {
        JndActivity app = AppDriver.login();
        // All three date fields get this one instant, so every date column's first value is the
        // same formatted text.
        long day = 1700049600000L;
        StandIn.put("purchase/plantrawApply", "[{\"id\":23,\"code\":\"SG002\",\"applyUserName\":\"李四\",\"orderCode\":\"DD001\",\"orderName\":\"面霜订单\","
                + "\"type\":0,\"checkStatus\":2,\"purchaseStatus\":0,\"putStatus\":1,\"applyDate\":" + day + ",\"planDate\":" + day + ",\"allDate\":" + day + "}]");
        // The buyer page reply wraps the records just seeded, so the list and the seed hold the
        // same data.
        StandIn.reply("/purchase-server/plantrawApply/getPlantrawApplyPagByBuyer", "{\"total\":1,\"plantrawApplys\":" + StandIn.records("purchase/plantrawApply") + "}");
        Fragment list = AppDriver.openMenu(app, "采购管理", "原料申购需求处理");
        Screens.rows(list, 1);
        SmartTable<?> table = Screens.tableOf(list);
        // Column widths mean nothing until the table has been laid out.
        AppDriver.waitUntil(() -> table.getWidth() > 0);
        Paint paint = new Paint();
        for (Column<?> column : table.getTableData().getChildColumns()) {
            String title = column.getColumnName();
            // The paint is refilled from the title style before measuring a title and from the
            // content style before measuring the row-0 value, so each text is measured as it is
            // drawn.
            table.getConfig().getColumnTitleStyle().fillPaint(paint);
            assertTrue(title + " fits its column", paint.measureText(title) <= column.getWidth());
            table.getConfig().getContentStyle().fillPaint(paint);
            assertTrue(title + " value fits", paint.measureText(column.format(0)) <= column.getWidth());
        }
        // The formatted cell must equal the full date string exactly, not a cut or different form.
        assertTrue("a date shown whole", "2023-11-15".equals(Screens.cell(table, "计划回齐日期", 0)));
    }
}
