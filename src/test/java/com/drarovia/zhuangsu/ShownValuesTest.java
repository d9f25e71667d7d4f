/*
 * Drives the logged-in app under Robolectric and checks the words its screens show for records
 * given to StandIn. StandIn.put stores a record under a key, and StandIn.reply answers one request
 * path with fixed text. Screens are opened through AppDriver menus and then read back cell by cell
 * or by visible text with the Screens helpers. Two tests build activities directly instead: one
 * checks that a splash screen left early starts nothing, the other counts the main screen's
 * broadcast receivers after pause and resume.
 */
package com.drarovia.zhuangsu;

import static com.drarovia.zhuangsu.Screens.cell;
import static com.drarovia.zhuangsu.Screens.rows;
import static com.drarovia.zhuangsu.Screens.shows;
import static com.drarovia.zhuangsu.Screens.table;
import static com.drarovia.zhuangsu.Screens.tap;
import static com.drarovia.zhuangsu.Screens.texts;
import static com.drarovia.zhuangsu.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.drarovia.zhuangsu.launch.LaunchActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import standin.StandIn;

/** Words the screens show from the records: button columns, status words, the pack warehouse detail, the company tags. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h800dp-mdpi")
public class ShownValuesTest {
    /**
     * Prefix for the request paths given to StandIn.reply; the raw and pack warehouse tests join
     * it to their page request paths.
     */
    static final String S = "/storage-server/";

    @Test
    public void buttonColumnsShowTheirWords() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("purchase/companyPlantrawSupplierCheck", "[{\"id\":1,\"item\":\"营业执照齐全\"}]");
        Fragment templates = AppDriver.openMenu(app, "采购管理", "供应商考察模板");
        rows(templates, 1);
        // The whole first row is read through row(), which formats every child column, so the two
        // button columns must show their words and not be blank.
        assertEquals(List.of("1", "营业执照齐全", "编辑", "删除"), row(Screens.tableOf(templates), 0));

        // Stored as a single object rather than an array; the line screen still lists it as one
        // row, and only its operation column is checked.
        StandIn.put("system/companyOrganization", "{\"id\":21,\"name\":\"一号线\",\"createDate\":1700049600000,\"scanConfectStatus\":0,\"remark\":\"\"}");
        Fragment lines = AppDriver.openMenu(app, "系统管理", "产线管理");
        rows(lines, 1);
        assertEquals("修改", cell(lines, "操作", 0));
    }

    @Test
    public void rawWarehouseStatusReadsTheSameInListAndDetail() throws Exception {
        JndActivity app = AppDriver.login();
        String record = "{\"id\":3,\"name\":\"原料一号库\",\"remark\":\"阴凉\",\"status\":1,\"plantrawWarehouseAreas\":[]}";
        StandIn.put("storage/plantrawWarehouse", "[" + record + "]");
        // The list loads from the page reply while the detail reads the stored record, so the same
        // record is given both ways and both screens see status 1.
        StandIn.reply(S + "plantrawWarehouse/getPlantrawWarehousePage", "{\"total\":1,\"plantrawWarehouses\":[" + record + "]}");
        // Opens the warehouse settings menu, and the fourth argument names the page request
        // answered above.
        SmartTable<?> list = table(Screens.open(app, "仓储管理", "仓库设置", "/getPlantrawWarehousePage").getView());
        assertEquals("正常", cell(list, "状态", 0));
        tap(list, "操作", 0);
        View detail = waitFor(app, "原料一号库");
        assertTrue(texts(detail), shows(detail, "正常"));
        // The negated word contains the plain one, so the first check alone would also pass on a
        // detail that shows only the negated status.
        assertFalse(texts(detail), shows(detail, "不正常"));
    }

    @Test
    public void packWarehouseDetailShowsStatusAsLabelAndRemarkInItsRow() throws Exception {
        JndActivity app = AppDriver.login();
        String record = "{\"id\":4,\"name\":\"包材库\",\"remark\":\"阴凉干燥\",\"status\":1,\"packWarehouseAreas\":[]}";
        StandIn.put("storage/packWarehouse", "[" + record + "]");
        StandIn.reply(S + "packWarehouse/getPackWarehousePage", "{\"total\":1,\"packWarehouses\":[" + record + "]}");
        SmartTable<?> list = table(Screens.open(app, "仓储管理", "包材仓库设置", "/getPackWarehousePage").getView());
        tap(list, "操作", 0);
        // Waiting on the remark text tells the test that the detail screen is up before its rows
        // are looked up.
        View detail = waitFor(app, "阴凉干燥");
        View name = detail.findViewById(com.drarovia.jndstorage.R.id.key_name);
        View remark = detail.findViewById(com.drarovia.jndstorage.R.id.key_remark);
        // The name row must hold both the name and the status word as a view of its own, and the
        // remark row must hold the remark without the status word.
        assertTrue(texts(name), shows(name, "包材库") && Screens.find(name, "正常") != null);
        assertTrue(texts(remark), shows(remark, "阴凉干燥") && !shows(remark, "正常"));
    }

    @Test
    public void companyInformationTagsTheSeededCompanyWithItsWords() throws Exception {
        JndActivity app = AppDriver.login();
        View info = AppDriver.openMenu(app, "系统管理", "企业信息").getView();
        // The company screen fills in later, so the tags are read only once the seeded company
        // name shows.
        AppDriver.waitUntil(() -> shows(info, "测试化妆品有限公司"));
        for (String tag : new String[]{"已认证", "企业", "普通"}) {
            assertTrue(tag + " in " + texts(info), Screens.find(info, tag) != null);
        }
        // Catches any field that shows a missing value as the text null.
        assertFalse(texts(info), texts(info).contains("null"));
    }

    /** The texts a table row shows, column by column. */
    private static List<String> row(SmartTable<?> table, int row) {
        // Measured with UNSPECIFIED specs, so the table lays out its data at whatever size it
        // needs before its columns are read.
        table.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        List<String> out = new ArrayList<>();
        for (Column<?> c : table.getTableData().getChildColumns()) {
            // Column.format gives the text shown at that row index, so for row 0 of the template
            // list this yields the id, the item and the two button words.
            out.add(c.format(row));
        }
        return out;
    }

    @Test
    public void splashLeftWithBackOpensNoMainScreen() {
        // Built directly instead of through AppDriver, so no login runs and only the splash
        // exists.
        ActivityController<LaunchActivity> splash = Robolectric.buildActivity(LaunchActivity.class).setup();
        splash.pause().stop().destroy();                           // back during the video
        // Moves the main looper two seconds on, so any start the splash posted with a delay up to
        // that long would have run by now.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void leaveMessageBroadcastIsHeardOnceAfterPauseAndResume() throws Exception {
        AppDriver.start();
        Intent leaveMessage = new Intent("com.drarovia.jndCustom.show_level_dialog");
        // Counts the receivers already registered for this action after AppDriver.start, so the
        // later count is taken against that baseline.
        int before = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(leaveMessage).size();
        ActivityController<JndActivity> main = Robolectric.buildActivity(JndActivity.class).setup();
        main.pause().resume().pause();                             // the chat screen opens on top of it
        // Exactly one more receiver means the main screen registers once, and pausing, resuming
        // and pausing again neither drops nor doubles it.
        assertEquals(before + 1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(leaveMessage).size());
    }
}
