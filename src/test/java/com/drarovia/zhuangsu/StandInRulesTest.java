/*
 * Runs jobs through the app's own screens, then checks that what was saved comes back from StandIn
 * when the same screens load it again. The static helpers seed a half check record with one
 * moisture item, open its edit screen from the half records list, and open the moisture cell.
 * Opening the cell first notes the size of the StandIn journal, so only requests sent after the
 * tap count toward its wait. After each save a test either reads StandIn.records for the saved key
 * or reopens the screen and compares field contents.
 */
package com.drarovia.zhuangsu;

import static com.drarovia.zhuangsu.Screens.cell;
import static com.drarovia.zhuangsu.Screens.click;
import static com.drarovia.zhuangsu.Screens.find;
import static com.drarovia.zhuangsu.Screens.rows;
import static com.drarovia.zhuangsu.Screens.shows;
import static com.drarovia.zhuangsu.Screens.slowTap;
import static com.drarovia.zhuangsu.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.drarovia.resources.view.TitleInputView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandIn;

/** The stand-in gives back what the app itself saved: each rule through the job that rests on it, with no stored reply. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h800dp-mdpi")
public class StandInRulesTest {
    static final String STD = "/standard-server";

    @Test
    public void addWithTheRecordsIdSavesItsSamplingInfo() throws Exception {
        JndActivity app = AppDriver.login();
        // Seeded without sampling fields, so the edit screen offers the save-sampling button
        // instead of the test items.
        halfRecord(null);
        View edit = openRecord(app, "保存抽检信息");
        AppDriver.type(edit, com.gallatix.jndproductstandard.R.id.check_weight_input, "0.5");
        AppDriver.type(edit, com.gallatix.jndproductstandard.R.id.check_location_input, "配制罐上层");
        slowTap(edit, "保存抽检信息");
        // the record reloads with its sampling info, so its test items show
        AppDriver.waitUntil(() -> find(AppDriver.top(app).getView(), "水分") != null);
        // Exactly one stored record shows the save updated record 81 by its id rather than adding
        // a second, and the weight and site read back as typed.
        JsonArray records = StandIn.records("standard/halfCheck");
        assertEquals(1, records.size());
        // A delta of 0 demands the exact double parsed from the typed 0.5.
        assertEquals(0.5, records.get(0).getAsJsonObject().get("takeWeight").getAsDouble(), 0);
        assertEquals("配制罐上层", records.get(0).getAsJsonObject().get("takeSite").getAsString());
    }

    @Test
    public void mergedCellReadsBackWhenOpenedAgain() throws Exception {
        JndActivity app = AppDriver.login();
        // Sampling info is already present, so openRecord can wait for the moisture item rather
        // than the save button.
        halfRecord(",\"takeWeight\":0.5,\"takeSite\":\"上层\"");
        openRecord(app, "水分");
        View cell = openMoisture(app);
        // Both specimen rows get the same values 10, 9.5 and 5, so the reopened cell can be
        // checked at 1M1 and at 2M2.
        for (int[] id : new int[][]{{com.gallatix.jndproductstandard.R.id.specimen_1M1, com.gallatix.jndproductstandard.R.id.specimen_1M2, com.gallatix.jndproductstandard.R.id.specimen_1M3},
                {com.gallatix.jndproductstandard.R.id.specimen_2M1, com.gallatix.jndproductstandard.R.id.specimen_2M2, com.gallatix.jndproductstandard.R.id.specimen_2M3}}) {
            AppDriver.type(cell, id[0], "10");
            AppDriver.type(cell, id[1], "9.5");
            AppDriver.type(cell, id[2], "5");
        }
        cell.findViewById(com.gallatix.jndproductstandard.R.id.save).performClick();
        // Waits for the merge request and for the moisture cell to leave the top, so the next open
        // builds a fresh cell that must read its values back.
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/blockPhysicsMoisture/mergeBlockPhysicsMoisture") != null
                && !AppDriver.top(app).getClass().getSimpleName().equals("Physics40MoistureFragment"));
        View again = openMoisture(app);
        // The reopened cell fills its fields after it reads its block, so 2M2 is compared only
        // once 1M1 shows its value.
        AppDriver.waitUntil(() -> "10".equals(((TitleInputView) again.findViewById(com.gallatix.jndproductstandard.R.id.specimen_1M1)).getInputContent()));
        assertEquals("9.5", ((TitleInputView) again.findViewById(com.gallatix.jndproductstandard.R.id.specimen_2M2)).getInputContent());
        // One stored moisture block shows the single merge added exactly one record.
        assertEquals(1, StandIn.records("standard/blockPhysicsMoisture").size());
    }

    @Test
    public void changedSupplierShowsInItsHistory() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("purchase/plantrawSupplier", "{\"id\":7,\"code\":\"GYS007\",\"name\":\"庚原料公司\",\"merchantType\":0,\"supplierType\":0,\"linkman\":\"张三\","
                + "\"linkmanphone\":\"13900000000\",\"address\":\"某市某路1号\",\"checkStatus\":2,\"conformStatus\":1,\"redoHistory\":true,\"flag\":true}");
        Fragment list = AppDriver.openMenu(app, "采购管理", "原料：物料供应商管理");
        rows(list, 1);
        click(list, "操作", 0);
        AppDriver.waitUntil(() -> shows(AppDriver.top(app).getView(), "变更主体信息"));
        tap(AppDriver.top(app).getView(), "变更主体信息");
        // The change asks for a reason in a dialog titled with the prompt word, and the typed
        // reason is what the history must show later.
        View ask = Screens.dialogWith("提示").getWindow().getDecorView();
        AppDriver.type(ask, com.drarovia.resources.R.id.text, "地址迁移");
        tap(ask, "确定");
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("ModifyPlantrawSupplierFragment"));
        // Leaves the modify form without saving it, so the history row checked below comes from
        // confirming the dialog.
        app.onBackPressed();
        // Compared by identity, so going back must return the same list fragment instance.
        AppDriver.waitUntil(() -> AppDriver.top(app) == list);
        click(list, "操作", 0);
        AppDriver.waitUntil(() -> shows(AppDriver.top(app).getView(), "变更历史"));
        tap(AppDriver.top(app).getView(), "变更历史");
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("PlantrawSupplierChangeHistoryFragment"));
        // The history must hold exactly one row, and its reason column must hold the typed text.
        rows(AppDriver.top(app), 1);
        assertEquals("地址迁移", cell(AppDriver.top(app), "变更原因", 0));
    }

    @Test
    public void addedStockNeedStartsUnsignedAndItsFormContinues() throws Exception {
        JndActivity app = AppDriver.login();
        Fragment list = AppDriver.openMenu(app, "采购管理", "原料库存需求处理");
        tap(list.getView(), "添加申购单");
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("MaterialAddSubscribeFragment"));
        View form = AppDriver.top(app).getView();
        AppDriver.type(form, com.drarovia.purchase.R.id.et_reason, "仓库甘油不足");
        // After the save the same form stays on top and its button turns into the modify word,
        // which the next two lines check.
        slowTap(form, "保存基本信息");
        Screens.waitFor(app, "修改基本信息");
        assertEquals("MaterialAddSubscribeFragment", AppDriver.top(app).getClass().getSimpleName());
        // Reads the first stored apply record, whose check status must start at 0.
        assertEquals(0, StandIn.records("purchase/plantrawApply").get(0).getAsJsonObject().get("checkStatus").getAsInt());
    }

    /** Half record 81 of standard 3, whose one test item is moisture (block physics_40_moisture, item 52, not tested yet). */
    static void halfRecord(String sampling) {
        // The optional sampling string is spliced in before the closing brace, so it must begin
        // with a comma, and null leaves the record without sampling fields.
        StandIn.put("standard/halfCheck", "{\"id\":81,\"confectInfoCode\":\"PC081\",\"orderCodeList\":\"DD01\",\"orderNameList\":\"保湿面霜\",\"standardId\":3,"
                + "\"standardCode\":\"Q/JND01\",\"realityExistWeight\":12500,\"confectFinishDate\":1700000000000,\"beginDate\":1700000000000,"
                + "\"finishDate\":1700000000000,\"checkStatus\":0,\"status\":0,\"afreshStatus\":0" + (sampling == null ? "" : sampling) + "}");
        // The record, the standard, the item status and the item link through ids 81, 3 and 52 and
        // the block code, so the edit screen can find the moisture item and its block.
        StandIn.put("standard/companyStandard", "{\"id\":3,\"companyItems\":[{\"id\":52,\"name\":\"水分\",\"blockType\":1,\"block\":{\"code\":\"physics_40_moisture\"}}]}");
        StandIn.put("standard/halfCheckStatus", "{\"halfCheckId\":81,\"blockCode\":\"physics_40_moisture\",\"itemId\":52,\"status\":0}");
        StandIn.put("standard/companyItem", "{\"id\":52,\"name\":\"水分\",\"canInconformity\":0,\"blockId\":40,\"argumentRemark\":\"\",\"optionStatus\":0,"
                + "\"block\":{\"code\":\"physics_40_moisture\",\"useInstrument\":0},\"companyItemArguments\":[{\"englishName\":\"moisture_a\",\"value\":12}]}");
    }

    /** The half records list, then the record's edit screen once it shows this text. */
    static View openRecord(JndActivity app, String text) {
        Fragment list = AppDriver.openMenu(app, "产品标准", "半成品：检验原始记录");
        rows(list, 1);
        click(list, "操作", 0);
        // The class name alone is not enough, since the screen fills in after it reaches the top,
        // and the text shows it has loaded.
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("HalfOriginalEditFragment")
                && find(AppDriver.top(app).getView(), text) != null);
        return AppDriver.top(app).getView();
    }

    /** Taps the moisture item's operation on the edit screen; returns the cell once it has read its block. */
    static View openMoisture(JndActivity app) {
        // The journal size before the tap marks where this open's requests begin, so a block read
        // from an earlier open cannot end the wait.
        int before = StandIn.journal().size();
        // The parent of the moisture label is taken as its item row, and the operation view is
        // looked up there.
        View row = (View) find(AppDriver.top(app).getView(), "水分").getParent();
        row.findViewById(com.gallatix.jndproductstandard.R.id.tv_operation).performClick();
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("Physics40MoistureFragment")
                && StandIn.journal().subList(before, StandIn.journal().size()).toString().contains("getBlockPhysicsMoistureByTypeAndDataIdAndItemId"));
        // Idles once more so that work posted after the block reply has run before the view is
        // returned.
        AppDriver.idle();
        return AppDriver.top(app).getView();
    }
}
