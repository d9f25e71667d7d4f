/*
 * Covers the table pieces the list screens are built on. Two tests run the client list through
 * BaseTableFragment: one with 25 seeded records, giving a first page of 20 and the rest on load
 * more, and one that ends on the empty page. The other tests draw single cells with the table
 * library's draw formats onto Canvas subclasses. These subclasses record what is drawn instead of
 * painting. One test fills a RecyclerViewTable edit cell. drawn is the shared recorder for where a
 * format puts its bitmap.
 */
package com.drarovia.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.bin.david.form.JndTableConstant;
import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.BimapButtonDrawFormat;
import com.bin.david.form.data.format.draw.IDrawFormat;
import com.bin.david.form.data.format.draw.ImageResDrawFormat;
import com.bin.david.form.data.format.draw.MultiLineDrawFormat;
import com.bin.david.form.data.format.draw.SingleCheckBoxTextDrawFormat;
import com.bin.david.form.utils.DrawUtils;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.RecyclerViewTable;
import com.drarovia.zhuangsu.AppDriver;
import com.drarovia.zhuangsu.JndActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandIn;

/** The list screens' table base: pages of 20, more on a pull, and the empty page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h800dp-mdpi")
public class TableBaseTest {

    @Test
    public void listShowsTwentyRowsThenLoadsTheNextPageOnAPull() throws Exception {
        JndActivity app = AppDriver.login();
        StringBuilder clients = new StringBuilder("[");
        // Builds 25 client records with ids 1 to 25, each but the first prefixed by a comma so the
        // array stays valid JSON.
        for (int i = 1; i <= 25; i++) {
            clients.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"name\":\"客户").append(i).append("\",\"status\":1,\"perfectStatus\":1}");
        }
        StandIn.put("sell/client", clients.append("]").toString());
        BaseTableFragment<?> list = (BaseTableFragment<?>) AppDriver.openMenu(app, "销售管理", "客户管理");
        // Waiting for exactly 20 rows before the pull ensures the other 5 can only come from the
        // second page.
        AppDriver.waitUntil(() -> list.getTableData() != null && list.getTableData().size() == 20);

        // autoLoadmore starts the same load that a pull at the bottom starts, asking for the next
        // page.
        list.getSmartRefreshLayout().autoLoadmore();
        AppDriver.waitUntil(() -> list.getTableData().size() == 25);
        // With 25 records, page one holds 20; the second request must carry pageNumber 2 to fetch
        // the remaining 5.
        assertEquals(2, AppDriver.lastRequest("/client/getClientPage").getAsJsonObject("body").get("pageNumber").getAsInt());
    }

    @Test
    public void emptyListShowsTheNoDataPage() throws Exception {
        JndActivity app = AppDriver.login();
        // Nothing is put under sell/client in this test. The list waits for its page request and
        // then for the "暂无数据" text.
        Fragment list = AppDriver.openMenu(app, "销售管理", "客户管理");
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/client/getClientPage") != null);
        AppDriver.waitUntil(() -> AppDriver.textShown(list.getView(), "暂无数据"));
    }

    @Test
    public void aWideBitmapIsScaledDownInProportion() {
        Bitmap wide = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // The 200x100 bitmap is scaled by 100/200 to 100x50 to fit the 100x100 cell. It is then
        // centred vertically: top = (100-50)/2 = 25, giving (0, 25, 100, 75).
        assertEquals(new Rect(0, 25, 100, 75), drawn(new BimapButtonDrawFormat<Object>(100, 100) {
            @Override
            protected Bitmap getBitmap(Object data, String value, int row) {
                return wide;
            }
        }));
    }

    @Test
    public void anImageCellWithDecodeOptionsIsDrawn() {
        // getContext is overridden so the format has a context for loading the drawable with the
        // given decode options; the expected destination is the whole cell.
        assertEquals(new Rect(0, 0, 100, 100), drawn(new ImageResDrawFormat<Object>(100, 100, new BitmapFactory.Options()) {
            @Override
            protected int getResourceID(Object o, String value, int position) {
                return R.drawable.icon_checkbox_pitchon;
            }

            @Override
            protected Context getContext() {
                return RuntimeEnvironment.getApplication();
            }
        }));
    }

    @Test
    public void buttonsWithoutFixedTextShowTheirOwnCellValues() {
        Column<Object> column = new Column<>("操作", "op");
        column.setWidth(200);
        BimapButtonDrawFormat<Object> format = new BimapButtonDrawFormat<Object>(100, 60) {
            @Override
            protected Bitmap getBitmap(Object data, String value, int row) {
                // With no bitmap, each button cell can only show its value as text, which the
                // drawText override collects.
                return null;
            }
        };
        List<String> shown = new ArrayList<>();
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 60, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                shown.add(text);
            }
        };
        for (String value : new String[]{"编辑", "", "删除"}) {   // a row with no value gets no button
            CellInfo<Object> cell = new CellInfo<>();
            // The row index is shown.size(), the number of labels drawn so far. Values 编辑, "" and
            // 删除 get rows 0, 1 and 1.
            cell.set(column, null, value, shown.size());
            format.draw(canvas, new Rect(0, 0, 200, 60), cell, new TableConfig());
        }
        assertEquals(Arrays.asList("编辑", "删除"), shown);
    }

    @Test
    public void wholeNumberCellTakesTheCallersLowerBound() throws Exception {
        RecyclerViewTable row = new RecyclerViewTable(AppDriver.start());
        // Read as in the inline comment: max 100, min 0, no decimals. The check is that "0", equal
        // to the lower bound, stays in the field unchanged.
        row.addEditText("", new BigDecimal(100), BigDecimal.ZERO, 0, false);   // 0 to 100, no decimals
        EditText field = row.findViewById(R.id.text);
        field.setText("0");
        assertEquals("0", field.getText().toString());
    }

    @Test
    public void multiLineCellIsTallEnoughForEveryLine() {
        Column<Object> column = new Column<>("备注", "remark");
        column.getDatas().add("一\n二\n三\n四\n五\n六");
        TableConfig config = new TableConfig();
        // Height of one text line in the content style. Six lines split by \n, plus padding above
        // and below, give the expected height: with a line of L px, 6L + 2 * TABLE_VER_PADDING.
        int line = DrawUtils.getMultiTextHeight(new Paint(), config.getContentStyle());
        assertEquals(6 * line + JndTableConstant.TABLE_VER_PADDING * 2,
                new MultiLineDrawFormat<Object>(200).measureHeight(column, 0, config));
    }

    @Test
    public void radioCellsShowWhichRowIsChosen() {
        List<Bitmap> icons = new ArrayList<>();
        // isCheck marks only row 0 as chosen, so rows 0 and 1 must draw different icons.
        SingleCheckBoxTextDrawFormat<Object> format = new SingleCheckBoxTextDrawFormat<Object>(RuntimeEnvironment.getApplication(), "选择") {
            @Override
            protected boolean isCheck(int position) {
                return position == 0;
            }
        };
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                icons.add(bitmap);
            }
        };
        for (int row = 0; row < 2; row++) {
            CellInfo<Object> cell = new CellInfo<>();
            // Column and data are null and the value is empty, so only the row position reaches
            // isCheck.
            cell.set(null, null, "", row);
            format.draw(canvas, new Rect(0, 0, 100, 100), cell, new TableConfig());
        }
        // One icon per row is recorded by the drawBitmap(Bitmap, float, float, Paint) override.
        // sameAs compares size, config and pixels.
        assertEquals(2, icons.size());
        assertFalse("an unchecked row shows the checked icon", icons.get(0).sameAs(icons.get(1)));
    }

    /** Where the format draws its bitmap in a 100x100 cell. */
    private static Rect drawn(IDrawFormat<Object> format) {
        // Only the drawBitmap overload with source and destination rects is recorded. If the
        // format draws some other way, or not at all, at stays as new Rect().
        Rect at = new Rect();
        format.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
                at.set(dst);
            }
        }, new Rect(0, 0, 100, 100), null, new TableConfig());
        return at;
    }
}
