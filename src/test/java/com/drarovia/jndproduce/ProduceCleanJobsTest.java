/*
 * Robolectric tests that log in through AppDriver and drive real fragments: cleaning after
 * filling, packaging cleaning before and after production, editing, copying and deleting a
 * packaging box, and pack disinfection records. Server answers are set up with StandIn.reply or
 * StandIn.put before the screen that reads them, and outgoing requests are checked with sent,
 * AppDriver.lastRequest or count against the StandIn journal. The helpers trySign, packCleaning
 * and disinfectRecords hold the shared navigation and checks. Sign-button taps wait 3.5 s, other
 * repeated button taps wait 1.5 s.
 */
package com.drarovia.jndproduce;

import static com.drarovia.zhuangsu.Screens.dialog;
import static com.drarovia.zhuangsu.Screens.opened;
import static com.drarovia.zhuangsu.Screens.sent;
import static com.drarovia.zhuangsu.Screens.sign;
import static com.drarovia.zhuangsu.Screens.tap;
import static com.drarovia.zhuangsu.Screens.tapAny;
import static com.drarovia.zhuangsu.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.drarovia.jndproduce.pack.view.BoxDetailFragment;
import com.drarovia.jndproduce.pack.view.EditBoxFragment;
import com.drarovia.zhuangsu.AppDriver;
import com.drarovia.zhuangsu.JndActivity;
import com.drarovia.zhuangsu.Screens;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandIn;

/** Cleaning after filling, the packaging record's cleaning before and after, and a box's edit, copy and delete, each from the login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h800dp-mdpi")
public class ProduceCleanJobsTest {

    /** Taps the sign button after the screen's one-tap-in-3-s guard and returns the toast. */
    static String trySign(View form, String button) throws InterruptedException {
        Thread.sleep(3500);
        tap(form, button);
        // Returns the most recent toast, which is the refusal message while a check still fails.
        return AppDriver.lastToast();
    }

    @Test
    public void fillingDisinfectionAfterProductionAsksForEachCheckThenIsSigned() throws Exception {
        JndActivity app = AppDriver.login();
        Fragment record = ProduceFillingJobsTest.fillingRecord(app, 4);      // output counted: the after-cleaning is next
        // Row 4 of the record table holds the after-cleaning step that the record at status 4 has
        // reached.
        tap(ProduceJobsTest.tableIn(record, R.id.table), "操作", 4);
        Fragment edit = opened(app, com.drarovia.jndproduce.filling.view.DisinfectionAfterFillingEditFragment.class);
        JsonObject asked = sent("/fillingDisinfect/getFillingDisinfectByFillingInfoId");
        assertEquals(71, asked.get("fillingInfoId").getAsInt());
        // The type 1 here matches the packaging after-production save below; the before-production
        // save uses 0.
        assertEquals(1, asked.get("type").getAsInt());
        waitFor(app, "操作人签名");
        View form = edit.getView();
        // Each refusal names only the first check that fails, so every following step fixes one
        // check and then reads the next message: cleaning ticks, equipment method, workstation
        // method, disinfection ticks.
        assertEquals("清场明细中没有勾选符合", trySign(form, "操作人签名"));
        ProducePackJobsTest.tickAll(edit, R.id.table_clear, "检查结果");
        assertEquals("请选择设备消毒方式", trySign(form, "操作人签名"));
        AppDriver.type(form, R.id.et_equipment_disinfection, "热水冲洗");
        assertEquals("请选择操作台消毒方式", trySign(form, "操作人签名"));
        AppDriver.type(form, R.id.et_work_station_disinfection, "酒精擦拭");
        assertEquals("消毒明细中没有勾选符合", trySign(form, "操作人签名"));
        // While any check fails, no save request has been sent.
        assertNull(AppDriver.lastRequest("/addFillingDisinfect"));
        ProducePackJobsTest.tickAll(edit, R.id.table_disinfect, "操作结果");
        // Waits out the 3 s guard left by the last trySign before the real signature.
        Thread.sleep(3500);
        sign(app, form, "操作人签名");
        JsonObject saved = sent("/fillingDisinfect/addFillingDisinfect");
        assertEquals(71, saved.get("fillingInfoId").getAsInt());
        assertEquals(1, saved.get("type").getAsInt());
        assertEquals("热水冲洗", saved.get("equipment").getAsString());
        assertEquals("酒精擦拭", saved.get("workbench").getAsString());
        assertTrue(saved.get("operateSignatureImg").getAsString().startsWith("http"));
        opened(app, com.drarovia.jndproduce.filling.view.DisinfectionAfterFillingDetailFragment.class);
    }

    /** Opens the cleaning step (row from 0) of packaging record 131 at this status, checks it, and signs it. */
    static JsonObject packCleaning(JndActivity app, int status, int row, Class<? extends Fragment> editClass, Class<? extends Fragment> detailClass)
            throws Exception {
        Fragment record = ProduceStepsJobsTest.packRecord(app, status);
        // Waits until the record's table has been built, since tapping the 操作 column needs its
        // data.
        AppDriver.waitUntil(() -> Screens.dataTable(record.getView()) != null);
        tap(ProduceJobsTest.tableIn(record, R.id.table), "操作", row);
        Fragment edit = opened(app, editClass);
        assertEquals(131, sent("/getPackagingClearByPackagingInfoIdAndType").get("packagingInfoId").getAsInt());
        waitFor(app, "操作人签名");
        // Registered after the edit screen has loaded and before signing, so only the detail
        // screen opened after the save reads this signed record.
        StandIn.reply("/production-server/packagingClear/getPackagingClearByPackagingInfoIdAndType", "{\"id\":141,\"packagingInfoId\":131,"
                + "\"operateSignatureImg\":\"http://img/a.png\",\"operateSignatureDate\":1765900000000}");   // what the detail reads back
        assertEquals("请完成所有清场明细", trySign(edit.getView(), "操作人签名"));
        // The refused signature has sent no save request.
        assertNull(AppDriver.lastRequest("/addPackagingClear"));
        ProducePackJobsTest.tickAll(edit, R.id.table, "检查结果");
        Thread.sleep(3500);
        sign(app, edit.getView(), "操作人签名");
        JsonObject saved = sent("/packagingClear/addPackagingClear");
        assertEquals(131, saved.get("packagingInfoId").getAsInt());
        assertTrue(saved.get("operateSignatureImg").getAsString().startsWith("http"));
        Fragment detail = opened(app, detailClass);
        AppDriver.waitUntil(() -> Screens.shows(detail.getView(), "复核人签名"));   // the reviewer signs next
        return saved;
    }

    @Test
    public void packagingCleaningBeforeProductionIsCheckedAndSigned() throws Exception {
        JndActivity app = AppDriver.login();
        JsonObject saved = packCleaning(app, 0, 0, com.drarovia.jndproduce.pack.view.DisinfectionBeforeProductionEditFragment.class,
                com.drarovia.jndproduce.pack.view.DisinfectionBeforeProductionDetailFragment.class);
        // Status 0, row 0 is the before-production step, and it is saved with type 0.
        assertEquals(0, saved.get("type").getAsInt());
    }

    @Test
    public void packagingCleaningAfterProductionIsCheckedAndSigned() throws Exception {
        JndActivity app = AppDriver.login();
        JsonObject saved = packCleaning(app, 5, 5, com.drarovia.jndproduce.pack.view.DisinfectionAfterProductionEditFragment.class,
                com.drarovia.jndproduce.pack.view.DisinfectionAfterProductionDetailFragment.class);
        // Status 5, row 5 is the after-production step, and it is saved with type 1.
        assertEquals(1, saved.get("type").getAsInt());
    }

    /** Box 151 of record 131: ten 乳液 of batch PC-41. */
    static final String BOX_151 = "{\"id\":151,\"packagingInfoId\":131,\"sort\":1,\"quantity\":10,\"status\":0,"
            + "\"packagingBoxBatches\":[{\"confectInfoCode\":\"PC-41\",\"productName\":\"乳液\",\"quantity\":10,\"unitName\":\"瓶\"}]}";

    @Test
    public void aPackagingBoxIsEditedWithItsOwnChecks() throws Exception {
        JndActivity app = AppDriver.login();
        // Registered before the box list opens, so the edit screen loads this box with batch 41
        // and its filling, packed and current quantities.
        StandIn.reply("/production-server/packagingBox/getPackagingBoxEditById", "{\"quantity\":10,\"getPackagingBoxProductByIdOuts\":["
                + "{\"productProductionId\":611,\"productName\":\"乳液\",\"elementQuantity\":1,\"unitName\":\"瓶\"}],\"packagingBoxBatches\":["
                + "{\"id\":41,\"productProductionId\":611,\"productName\":\"乳液\",\"confectInfoCode\":\"PC-41\",\"quantity\":10,\"unit\":1,"
                + "\"unitName\":\"瓶\",\"fillingQuantity\":100,\"packQuantity\":10,\"currentPackQuantity\":10}]}");
        Fragment list = ProducePackJobsTest.boxes(app, BOX_151);
        waitFor(app, "第1箱");
        list.getView().findViewById(R.id.iv_edit).performClick();
        AppDriver.idle();
        Fragment edit = opened(app, EditBoxFragment.class);
        assertEquals(151, sent("/packagingBox/getPackagingBoxEditById").get("id").getAsInt());
        waitFor(app, "PC-41");
        View form = edit.getView();
        assertEquals("10", ((com.drarovia.resources.view.JndEditTextView) form.findViewById(R.id.et_pack)).getText());
        AppDriver.type(form, R.id.et_pack, "");
        Thread.sleep(1500);
        tap(form, "生成配套信息");
        // An empty or zero quantity shows its message inside the form rather than as a toast.
        assertTrue(Screens.shows(form, "包装数量不能为空"));
        AppDriver.type(form, R.id.et_pack, "0");
        Thread.sleep(1500);
        tap(form, "生成配套信息");
        assertTrue(Screens.shows(form, "包装数量不能为0"));
        AppDriver.type(form, R.id.et_pack, "91");                          // 100 the material packs, 20 packed, this box's 10 free
        Thread.sleep(1500);
        tap(form, "生成配套信息");
        // 91 is one more than the 90 allowed, so generation is refused and the toast states that
        // maximum.
        assertEquals("包装包材数量不足，当前包装最大可包装数：90", AppDriver.lastToast());
        AppDriver.type(form, R.id.et_pack, "12");
        Thread.sleep(1500);
        tap(form, "保存");                                                  // the sets not generated for 12 yet
        assertEquals("请先生成配套明细", AppDriver.lastToast());
        Thread.sleep(1500);
        tap(form, "生成配套信息");
        waitFor(app, "PC-41");
        // After generating for 12, the weight field shows 12 for the one item per set given in the
        // reply.
        assertEquals("12", ((android.widget.TextView) form.findViewById(R.id.et_weight)).getText().toString());
        Thread.sleep(1500);
        tap(form, "保存");
        JsonObject saved = sent("/packagingBox/upPackagingBoxById");
        assertEquals(151, saved.get("id").getAsInt());
        assertEquals(12, saved.get("quantity").getAsInt());
        // The batch sent with the save carries id 41 from the loaded reply as productBatchId, with
        // the new quantity 12.
        JsonObject batch = saved.getAsJsonArray("upPackagingBoxBatchDetailByIdJoins").get(0).getAsJsonObject();
        assertEquals(41, batch.get("productBatchId").getAsInt());
        assertEquals("PC-41", batch.get("confectInfoCode").getAsString());
        assertEquals(12, batch.get("quantity").getAsInt());
        assertEquals("保存成功", AppDriver.lastToast());
        opened(app, BoxDetailFragment.class);
    }

    @Test
    public void aPackagingBoxIsCopiedWhileTheMaterialLastsAndDeleted() throws Exception {
        JndActivity app = AppDriver.login();
        Fragment list = ProducePackJobsTest.boxes(app, BOX_151);
        waitFor(app, "第1箱");
        // after the copy the record holds 95 of the 100 the material packs
        StandIn.reply("/production-server/packagingInfo/getPackagingInfoBoxNumDetailsById", "{\"quantity\":95,\"packPackagingMaxNum\":100,"
                + "\"fillingPackagingMaxNum\":200,\"packagingBoxes\":[" + BOX_151 + "," + BOX_151.replace("151", "152").replace("\"sort\":1", "\"sort\":2") + "]}");
        // The icon found is the first box's, so the copy request carries id 151.
        list.getView().findViewById(R.id.iv_add).performClick();
        AppDriver.idle();
        assertEquals(151, sent("/packagingBox/copyPackagingBoxById").get("id").getAsInt());
        assertEquals("复制成功", AppDriver.lastToast());
        // 第2箱 appears only after the list reloads from the reply above, which holds boxes 151 and
        // 152.
        waitFor(app, "第2箱");
        list.getView().findViewById(R.id.iv_add).performClick();
        AppDriver.idle();
        // 95 of 100 leaves 5, fewer than the copied box's 10, so the second copy is refused with 5
        // as the maximum.
        assertEquals("包装包材数量不足，当前包装最大可包装数：5", AppDriver.lastToast());
        // Only the first copy request was sent; the refused one sent none.
        assertEquals(1, count("/packagingBox/copyPackagingBoxById"));

        list.getView().findViewById(R.id.iv_delete).performClick();
        AppDriver.idle();
        // Deleting asks for confirmation first, and the request goes out only after 确定.
        tapAny(dialog("删除后不可恢复，是否删除？"), "确定");
        assertEquals(151, sent("/packagingBox/delPackagingBoxById").get("id").getAsInt());
        assertEquals("删除成功", AppDriver.lastToast());
    }

    /** From the 填充 menu through order DD-06's 灌装包材管理 to the disinfect records of pick LL-56, record 97 with these signature fields. */
    static Fragment disinfectRecords(JndActivity app, String signatures) {
        ProduceFillingJobsTest.fillingOrder();
        // Gives the manager a single pick, LL-56 with id 56, so its 消毒 button sits in row 0.
        StandIn.reply("/storage-server/packReceive/getPackReceiveStatisticsByDataIdAndPackType", "{\"productionStatus\":0,\"notResidue\":false,"
                + "\"broughtOut\":false,\"notResidueReceive\":true,\"scrapReceiveStatus\":false,\"usePacks\":[],\"packReturns\":[],\"packOperationScraps\":[],"
                + "\"packReceives\":[{\"id\":56,\"code\":\"LL-56\",\"type\":0,\"checkStatus\":2,\"beyond\":0,\"residueStatus\":1,\"disinfectStatus\":0,"
                + "\"editDate\":1765900000000,\"disinfectExpirationDate\":1765990000000}]}");
        // record 97 of pick LL-56: the bottles soaked and dried (times set), the ways and the hours still open
        StandIn.put("storage/packDisinfect", "[{\"id\":97,\"packReceiveId\":56,\"packReceiveCode\":\"LL-56\",\"createDate\":1765900000000,"
                + "\"editDate\":1765900000000,\"orderCode\":\"DD-06\",\"orderName\":\"面霜订单\",\"receiveOrganizationName\":\"灌装车间\",\"totalDuration\":2,"
                + signatures
                + "\"packDisinfectDetails\":[{\"id\":971,\"packDisinfectId\":97,\"basicPackCode\":\"BC-505\",\"basicPackName\":\"面霜瓶\",\"specification\":\"50ml\","
                + "\"unitName\":\"个\",\"disinfectQuantity\":100,\"beginDate\":1765900000000,\"endDate\":1765903600000}],"
                + "\"packDisinfectManhours\":[{\"id\":1,\"userId\":1,\"userName\":\"张三\"},{\"id\":2,\"userId\":2,\"userName\":\"李四\"}]}]");
        // Opens the 填充 list through the menu and waits for its page request.
        Fragment orders = Screens.open(app, "生产管理", "填充", "/orderProduction/getOrderProductionPageByFilling");
        tap(Screens.table(orders.getView()), "操作", 0);
        waitFor(app, "面霜订单");                                              // the order loaded: its ids go to the manager
        tap(AppDriver.top(app).getView(), "灌装包材管理");
        Fragment manager = opened(app, com.drarovia.jndproduce.filling.view.InPackManagerFragment.class);
        com.bin.david.form.core.SmartTable<?> picks = ProduceJobsTest.tableIn(manager, R.id.pick_table);
        picks.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        for (com.bin.david.form.data.column.Column c : picks.getTableData().getChildColumns()) {
            // Every column whose row-0 value formats as 消毒 gets its click listener called directly
            // with row 0's data, because the column has no title that tap could find.
            if ("消毒".equals(c.format(0))) {                              // the untitled 消毒 button of pick LL-56
                c.getOnColumnItemClickListener().onClick(c, "消毒", picks.getTableData().getT().get(0), 0);
            }
        }
        AppDriver.idle();
        Fragment records = opened(app, com.drarovia.jndproduce.filling.view.DisinfectRecordFragment.class);
        // The record list is requested with the pick's id, 56.
        assertEquals(56, sent("/packDisinfect/getAllPackDisinfectByPackReceiveId").get("packReceiveId").getAsInt());
        return records;
    }

    @Test
    public void innerPackDisinfectRecordIsTimedStaffedAndSigned() throws Exception {
        JndActivity app = AppDriver.login();
        // The signatures text is spliced in just before packDisinfectDetails, so it must end with
        // a comma; zero dates leave the record unsigned, and tapping 操作 then opens the edit
        // screen.
        Fragment records = disinfectRecords(app, "\"operatorSignatureDate\":0,\"checkSignatureDate\":0,");
        tap(Screens.table(records.getView()), "操作", 0);
        Fragment edit = opened(app, com.drarovia.jndproduce.filling.view.DisinfectRecordEditFragment.class);
        assertEquals(97, sent("/packDisinfect/getPackDisinfectById").get("id").getAsInt());
        waitFor(app, "BC-505");
        View form = edit.getView();
        tap(form, "保存");
        // Saving is refused until the hours table is filled.
        assertEquals("请先完善工时统计", AppDriver.lastToast());
        Thread.sleep(1500);
        tap(form, "一键处理");                                              // each worker gets the 2 h the record took
        Thread.sleep(1500);
        tap(form, "保存");
        // Entry 1 is the second worker, userId 2; 一键处理 gives normalDuration 2, the record's
        // totalDuration, and outDuration 0.
        JsonObject hours = sent("/packDisinfectManhour/upPackDisinfectManhourById").getAsJsonArray("packDisinfectManhourList").get(1).getAsJsonObject();
        assertEquals(2, hours.get("userId").getAsInt());
        assertEquals(2, hours.get("normalDuration").getAsInt());
        assertEquals(0, hours.get("outDuration").getAsInt());
        assertEquals("清洗方式不能为空", trySign(form, "操作人签名"));
        Thread.sleep(1500);
        // 编辑 puts the detail row into editing before a way can be typed, and 保存 stores it before
        // the next signing attempt.
        tap(form, "编辑");
        AppDriver.type(form, R.id.sc_watch_way, "纯化水冲洗");
        Thread.sleep(1500);
        tap(form, "保存");
        assertEquals("消毒方式不能为空", trySign(form, "操作人签名"));
        // No signature request has gone out while a way is still missing.
        assertNull(AppDriver.lastRequest("/upOperatorSignatureImgById"));
        Thread.sleep(1500);
        tap(form, "编辑");
        AppDriver.type(form, R.id.sc_disinfect_way, "紫外线照射");
        Thread.sleep(1500);
        tap(form, "保存");
        Thread.sleep(3500);
        sign(app, form, "操作人签名");
        JsonObject signed = sent("/packDisinfect/upOperatorSignatureImgById");
        assertEquals(97, signed.get("id").getAsInt());
        assertEquals(56, signed.get("packReceiveId").getAsInt());
        assertTrue(signed.get("operatorSignatureImg").getAsString().startsWith("http"));
        JsonObject row = signed.getAsJsonArray("upOperatorSignatureImgByIdPackDisinfectDetailJoins").get(0).getAsJsonObject();
        assertEquals(971, row.get("id").getAsInt());
        assertEquals("纯化水冲洗", row.get("rinseType").getAsString());
        assertEquals("紫外线照射", row.get("disinfectType").getAsString());
        // The loaded detail row's endDate is sent back unchanged with the signature.
        assertEquals(1765903600000L, row.get("endDate").getAsLong());
        Fragment detail = opened(app, com.drarovia.jndproduce.filling.view.DisinfectRecordDetailFragment.class);
        AppDriver.waitUntil(() -> Screens.shows(detail.getView(), "LL-56"));
    }

    @Test
    public void operatorSignedDisinfectRecordWaitsForTheChecker() throws Exception {
        JndActivity app = AppDriver.login();
        // With an operator image and date already set, tapping 操作 opens the detail screen instead
        // of the edit screen.
        Fragment records = disinfectRecords(app, "\"operatorSignatureImg\":\"http://img/a.png\",\"operatorSignatureDate\":1765903600000,");
        tap(Screens.table(records.getView()), "操作", 0);
        Fragment detail = opened(app, com.drarovia.jndproduce.filling.view.DisinfectRecordDetailFragment.class);
        AppDriver.waitUntil(() -> Screens.shows(detail.getView(), "复核人签名"));
    }

    static int count(String path) {
        int n = 0;
        for (JsonObject entry : StandIn.journal()) {
            // Matches on the end of the path, so a suffix without the server prefix still counts;
            // it returns 0 when nothing matches.
            if (entry.get("path").getAsString().endsWith(path)) {
                n++;
            }
        }
        return n;
    }
}
