/*
 * Robolectric tests that drive the production app from login through its menus to packaging and
 * filling screens. Each server path is answered with a set JSON body, and the tests then assert
 * both what the screens show and the bodies the app posts. The static helpers boxes, addBox,
 * outerPackScrap and disinfection each walk one route and return the fragment they reach, so tests
 * and other helpers build on them; addBox calls boxes, and both rely on routes from
 * ProduceStepsJobsTest and ProduceFillingJobsTest. Replies must be registered before the tap that
 * makes a screen load them. Validation tests tap a save or sign control after each missing input,
 * check the messages in order, and end by asserting that no save request was posted.
 */
package com.drarovia.jndproduce;

import static com.drarovia.zhuangsu.Screens.assertShows;
import static com.drarovia.zhuangsu.Screens.cell;
import static com.drarovia.zhuangsu.Screens.opened;
import static com.drarovia.zhuangsu.Screens.pick;
import static com.drarovia.zhuangsu.Screens.sent;
import static com.drarovia.zhuangsu.Screens.sign;
import static com.drarovia.zhuangsu.Screens.tap;
import static com.drarovia.zhuangsu.Screens.tapAny;
import static com.drarovia.zhuangsu.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import androidx.fragment.app.Fragment;

import com.drarovia.jndproduce.pack.view.AddBoxFragment;
import com.drarovia.jndproduce.pack.view.BoxDetailFragment;
import com.drarovia.zhuangsu.AppDriver;
import com.drarovia.zhuangsu.JndActivity;
import com.drarovia.zhuangsu.Screens;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import net.posprinter.service.PosprinterService;

import standin.StandIn;

/** Packaging boxes, labels and outer-pack scrap; the filling record's disinfection and output; each from the login through the menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h800dp-mdpi")
public class ProducePackJobsTest {

    /** From the 包装 menu through record 131 (first piece confirmed) and its storage-in check to the box list of order 71. */
    static Fragment boxes(JndActivity app, String boxes) {
        // Registered before the route is walked, because the storage-in check loads it when it
        // opens; its boxQuantity of 2 is what the assertion on "箱数：|2" below reads.
        StandIn.reply("/production-server/packagingInfo/getPackagingInfoInventoryAndWarehousingById", "{\"quantity\":20,\"boxQuantity\":2,"
                + "\"packagingProductStatistics\":[],\"checkDetailOuts\":[]}");
        // The box list reply carries the caller's box JSON in packagingBoxes, with quantity 20
        // when boxes are given and 0 for an empty string; packPackagingMaxNum 100 is the same 100
        // that appears in the material-limit toast of
        // boxesMustFitThePackagingMaterialAndMakeWholeSets.
        StandIn.reply("/production-server/packagingInfo/getPackagingInfoBoxNumDetailsById", "{\"quantity\":" + (boxes.isEmpty() ? 0 : 20)
                + ",\"packPackagingMaxNum\":100,\"fillingPackagingMaxNum\":200,\"packagingBoxes\":[" + boxes + "]}");
        // Reaches the packaging record screen through ProduceStepsJobsTest.packRecord; the next
        // tap, on the 操作 cell of row 4 of its table, opens the storage-in check.
        Fragment record = ProduceStepsJobsTest.packRecord(app, 3);
        tap(ProduceJobsTest.tableIn(record, R.id.table), "操作", 4);
        Fragment check = opened(app, com.drarovia.jndproduce.pack.view.InStorageCheckFragment.class);
        // Waiting for the box-detail link before checking the summary makes sure the statistics
        // reply has been rendered.
        waitFor(app, "箱数明细");
        assertShows(check.getView(), "箱数：|2");
        tap(check.getView(), "箱数明细");
        Fragment list = opened(app, BoxDetailFragment.class);
        // The box list request is checked after its screen opens: it must name record 131 and
        // order 71, the ids this route carries.
        JsonObject asked = sent("/getPackagingInfoBoxNumDetailsById");
        assertEquals(131, asked.get("id").getAsInt());
        assertEquals(71, asked.get("orderPackagingId").getAsInt());
        return list;
    }

    /** The add-box form of record 131 whose product 乳液 (one a set) has these batches left to pack. */
    static Fragment addBox(JndActivity app, String batches) {
        // The edit reply lists one product, 611, with elementQuantity 1, followed by the caller's
        // batches; it must be in place before boxes is walked, because the form requests it when
        // it opens.
        StandIn.reply("/production-server/packagingInfo/getPackagingInfoEditById", "{\"getPackagingInfoEditProductByIdOuts\":["
                + "{\"productProductionId\":611,\"productName\":\"乳液\",\"elementQuantity\":1,\"unitName\":\"瓶\"}],"
                + "\"getPackagingInfoEditBatchByIdOuts\":[" + batches + "]}");
        // An empty box list is enough here, since only the 添加箱 button is needed.
        Fragment list = boxes(app, "");
        waitFor(app, "添加箱");
        tap(list.getView(), "添加箱");
        Fragment add = opened(app, AddBoxFragment.class);
        // The form's load request must carry record 131's id.
        assertEquals(131, sent("/packagingInfo/getPackagingInfoEditById").get("id").getAsInt());
        // Waiting for 保存 lets the form finish loading before the caller types into it.
        waitFor(app, "保存");
        return add;
    }

    /**
     * A batch of product 611 with 100 filled and none packed yet, spliced into addBox's reply;
     * replacing "41" turns it into batch 42 with code PC-42, because no other field contains those
     * digits.
     */
    static final String BATCH_41 = "{\"id\":41,\"productProductionId\":611,\"productName\":\"乳液\",\"confectInfoCode\":\"PC-41\","
            + "\"fillingQuantity\":100,\"packQuantity\":0,\"currentPackQuantity\":0,\"unit\":1,\"unitName\":\"瓶\"}";

    /** Types the box count and the sets a box, then generates the sets. */
    static void fill(Fragment add, String box, String pack) throws InterruptedException {
        // The box count goes in et_box and the sets per box in et_pack; their product is the set
        // total checked against the material limit.
        AppDriver.type(add.getView(), R.id.et_box, box);
        AppDriver.type(add.getView(), R.id.et_pack, pack);
        Thread.sleep(1500);                                                // the container's buttons take one tap a second
        // Generating the sets fills in the batch rows, or shows a toast when the total is over the
        // limit.
        tap(add.getView(), "生成配套信息");
    }

    /**
     * Two boxes of five with a single batch: that batch's row takes all five per box. The saved
     * body carries record 131, boxQuantity 2, quantity 5 and one join for batch 41 with quantity
     * 5, after which the box list opens again.
     */
    @Test
    public void packagingBoxesAreAddedFromTheStorageInCheck() throws Exception {
        JndActivity app = AppDriver.login();
        Fragment add = addBox(app, BATCH_41);
        fill(add, "2", "5");
        waitFor(app, "PC-41");                                               // the one batch takes the five a box
        // The first et_weight found under the form is the one batch row's field, and it holds the
        // full 5.
        assertEquals("5", ((android.widget.TextView) add.getView().findViewById(R.id.et_weight)).getText().toString());
        tap(add.getView(), "保存");
        JsonObject box = sent("/packagingBox/addPackagingBox");
        assertEquals(131, box.get("packagingInfoId").getAsInt());
        assertEquals(2, box.get("boxQuantity").getAsInt());
        assertEquals(5, box.get("quantity").getAsInt());
        // Only the first join is read; with one batch there is just one.
        JsonObject batch = box.getAsJsonArray("addPackagingBoxDetailJoins").get(0).getAsJsonObject();
        assertEquals(41, batch.get("productBatchId").getAsInt());
        assertEquals("PC-41", batch.get("confectInfoCode").getAsString());
        assertEquals(5, batch.get("quantity").getAsInt());
        opened(app, BoxDetailFragment.class);
    }

    /**
     * Box 151's label: the list row shows its batch and quantity, the label card shows order,
     * sort, quantity and quality status, and printing emits printer commands.
     */
    @Test
    public void aBoxLabelShowsTheBoxAndIsPrinted() throws Exception {
        JndActivity app = AppDriver.login();
        // The printer is connected first, so the print tap has a printer to send commands to, and
        // PosprinterService.SENT records them.
        Screens.connectPrinter(app);
        // The label reply for box 151; sort 1 is what the card shows as 箱序：1, and qualityStatus 1
        // is shown as 合格.
        StandIn.reply("/production-server/packagingBox/getFinishedPutStorageCardByBoxId", "{\"boxId\":151,\"orderId\":7,\"orderCode\":\"DD-07\","
                + "\"orderName\":\"乳液订单\",\"orderQuantity\":200,\"orderBatchCode\":\"PC-41\",\"quantity\":10,\"sort\":1,\"qualityStatus\":1,\"companyId\":1}");
        // One box, 151 of record 131, holding 10 of batch PC-41; the list renders it as 第1箱.
        Fragment list = boxes(app, "{\"id\":151,\"packagingInfoId\":131,\"sort\":1,\"quantity\":10,\"status\":0,"
                + "\"packagingBoxBatches\":[{\"confectInfoCode\":\"PC-41\",\"productName\":\"乳液\",\"quantity\":10,\"unitName\":\"瓶\"}]}");
        waitFor(app, "第1箱");
        assertShows(list.getView(), "生产批号：PC-41");
        assertShows(list.getView(), "装箱数量：|10");
        tap(list.getView(), "入库标签");
        Fragment label = opened(app, com.drarovia.jndproduce.pack.view.FinishedLabelFragment.class);
        // The label screen requests the tapped box by its id.
        assertEquals(151, sent("/packagingBox/getFinishedPutStorageCardByBoxId").get("boxId").getAsInt());
        waitFor(app, "订单名：乳液订单");
        // Card fields are read only inside card_view_a.
        android.view.View card = label.getView().findViewById(R.id.card_view_a);
        assertShows(card, "箱序：1");
        assertShows(card, "装箱数量：10");
        assertShows(card, "检验状态：合格");
        tap(label.getView(), "打印");
        // The wait is for at least five commands because index 4 is read; the first command sets
        // the 60 by 80 mm label size and the fifth prints one copy.
        AppDriver.waitUntil(() -> PosprinterService.SENT.size() >= 5);
        assertEquals("SIZE 60 mm,80 mm\r\n", new String(PosprinterService.SENT.get(0)));
        assertEquals("PRINT 1\r\n", new String(PosprinterService.SENT.get(4)));
    }

    /**
     * Saving is rejected three ways in turn: too many sets for the material, batch rows left
     * empty, then split quantities that first fall short of and then go over the five a box. No
     * add request is ever posted.
     */
    @Test
    public void boxesMustFitThePackagingMaterialAndMakeWholeSets() throws Exception {
        JndActivity app = AppDriver.login();
        // two batches of the one product: the five a box are split by hand
        Fragment add = addBox(app, BATCH_41 + "," + BATCH_41.replace("41", "42"));
        fill(add, "30", "5");                                               // 150 sets, the material packs 100
        assertEquals(String.format("包装包材数量不足，当前包装最大可包装数：%s", 100),
                AppDriver.lastToast());
        // A count within the limit, 2 boxes of 5, makes 10 sets and one row per batch; waiting for
        // PC-42 confirms the second row is present.
        fill(add, "2", "5");
        waitFor(app, "PC-42");
        tap(add.getView(), "保存");
        // Saving with both rows empty is refused before any sum is checked.
        assertEquals("请先输入产品数量", AppDriver.lastToast());
        // Row 0 gets 3 of the 5 each box needs; 3 is short of 5, so the whole-set message follows.
        androidx.recyclerview.widget.RecyclerView rows = add.getView().findViewById(R.id.recycler_view);
        ((android.widget.TextView) rows.getChildAt(0).findViewById(R.id.et_weight)).setText("3");
        // Idling plus the pause let the text change settle and let the save button accept another
        // tap.
        AppDriver.idle();
        Thread.sleep(1500);
        tap(add.getView(), "保存");
        assertEquals("产品:乳液需要数量5,当前输入数量不够完成配套", AppDriver.lastToast());
        ((android.widget.TextView) rows.getChildAt(1).findViewById(R.id.et_weight)).setText("3");
        // Row 1 now also holds 3, so the rows sum to 6 against the 5 a box needs, and the too-many
        // message follows.
        AppDriver.idle();
        Thread.sleep(1500);
        tap(add.getView(), "保存");
        assertEquals("产品:乳液需要数量5,当前输入数量之和过多", AppDriver.lastToast());
        // None of the three refused saves posted a box.
        assertNull(AppDriver.lastRequest("/packagingBox/addPackagingBox"));
    }

    /** From the order DD-07's outer-pack manager to a new scrap sheet, grant 61 (box BC-501, 20 left of pick 52) to choose. */
    static Fragment outerPackScrap(JndActivity app) {
        // Outer-pack statistics with every list empty and each flag false, which is enough for the
        // manager screen to show its 添加报废单 button.
        StandIn.reply("/storage-server/packReceive/getPackReceiveStatisticsByDataIdAndPackType", "{\"notResidue\":false,\"broughtOut\":false,"
                + "\"scrapReceiveStatus\":false,\"usePacks\":[],\"packReceives\":[],\"packReturns\":[],\"packOperationScraps\":[]}");
        // One outer-pack grant, 61, from pick 52 of pack 501: 30 issued and 20 left. The 20 is
        // what the sheet shows once the grant is chosen.
        StandIn.reply("/storage-server/packGrant/getAllResidueQuantityGreaterThanZeroPackGrantByOrderIdAndPackType", "{\"packGrants\":[{\"id\":61,"
                + "\"packReceiveId\":52,\"basicPackId\":501,\"basicPackCode\":\"BC-501\",\"basicPackName\":\"纸箱\",\"specification\":\"大号\","
                + "\"batchCode\":\"HL-1\",\"unitName\":\"个\",\"issueQuantity\":30,\"residueQuantity\":20}]}");
        // The scrap task has one signer role, 报废人, whose sign button the helper waits for.
        StandIn.reply("/storage-server/packOperationScrap/getInitPackOperationScrapTask", "{\"taskDetailList\":[{\"name\":\"报废人\",\"roleName\":\"报废人\"}]}");
        // The one responsible department, id 6, is what pick sets and what the saved sheet reports
        // as dutyOrganizationId.
        StandIn.reply("/system-server/companyOrganization/getAllResponsibleCompanyOrganization", "{\"getAllResponsibleCompanyOrganizationDetailOuts\":[{\"id\":6,\"name\":\"包装车间\"}]}");
        // Opens order DD-07's packing screen through ProduceStepsJobsTest, then uses tapAny for
        // the manager link.
        ProduceStepsJobsTest.openPackOrder(app);
        tapAny(AppDriver.top(app).getView(), "包装包材管理");
        Fragment manager = opened(app, com.drarovia.jndproduce.pack.view.OutPackManagerFragment.class);
        waitFor(app, "添加报废单");
        tap(manager.getView(), "添加报废单");
        Fragment scrap = opened(app, com.drarovia.jndproduce.pack.view.AddPackScrapFragment.class);
        // The grant request must name data 71 and packType 1, the outer-pack type; the inner-pack
        // test expects 0.
        JsonObject asked = sent("/getAllResidueQuantityGreaterThanZeroPackGrantByOrderIdAndPackType");
        assertEquals(71, asked.get("dataId").getAsInt());
        assertEquals(1, asked.get("packType").getAsInt());
        // Row 0 of the grant table shows BC-501 before anything is chosen.
        assertEquals("BC-501", cell(ProduceJobsTest.tableIn(scrap, R.id.table), "包材编号", 0));
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/getAllResponsibleCompanyOrganization") != null); // asked once the grants are in
        waitFor(app, "报废人签名");
        return scrap;
    }

    /**
     * Choosing grant 61, scrapping 5 with a reason and a department, then signing posts the sheet:
     * data 71, order 7, packType 1, department 6, receive 52 and one row for grant 61. The detail
     * screen then loads scrap 62.
     */
    @Test
    public void outerPackScrapIsSentBySigning() throws Exception {
        JndActivity app = AppDriver.login();
        Fragment scrap = outerPackScrap(app);
        // Both replies are set before signing; the add returns id 62, which the detail screen then
        // requests.
        StandIn.reply("/storage-server/packOperationScrap/addPackOperationScrap", "{\"id\":62}");
        StandIn.reply("/storage-server/packOperationScrap/getPackOperationScrapById", "{\"id\":62,\"code\":\"BF-62\",\"checkStatus\":0,\"orderCode\":\"DD-07\"}");
        // Choosing row 0 of the grant table adds that grant's row to the recycler below it.
        Screens.tap(ProduceJobsTest.tableIn(scrap, R.id.table), "选择", 0);
        waitFor(app, "20个");                                               // the chosen grant's row, with what is left
        // Index 1 of the recycler is the chosen grant's row, and it is given 5 of the 20 left.
        androidx.recyclerview.widget.RecyclerView rows = scrap.getView().findViewById(R.id.recycler_view);
        ((android.widget.TextView) rows.getChildAt(1).findViewById(R.id.et_weight)).setText("5");
        AppDriver.type(scrap.getView(), R.id.et_reason, "压坏");
        pick(app, scrap.getView().findViewById(R.id.ct_department));
        rows.scrollToPosition(2);                                          // the footer with the sign button
        AppDriver.idle();
        // Every signing in this class is preceded by a 3.5 s pause.
        Thread.sleep(3500);
        sign(app, scrap.getView(), "报废人签名");
        JsonObject sheet = sent("/packOperationScrap/addPackOperationScrap");
        assertEquals(71, sheet.get("dataId").getAsInt());
        assertEquals(7, sheet.get("orderId").getAsInt());
        assertEquals(1, sheet.get("packType").getAsInt());
        assertEquals(6, sheet.get("dutyOrganizationId").getAsInt());
        assertEquals("压坏", sheet.get("reason").getAsString());
        // packReceiveIds comes from the chosen grant's packReceiveId, 52.
        assertEquals(52, sheet.getAsJsonArray("packReceiveIds").get(0).getAsInt());
        JsonObject row = sheet.getAsJsonArray("packOperationScrapDetailJoins").get(0).getAsJsonObject();
        assertEquals(61, row.get("grantId").getAsInt());
        assertEquals(5, row.get("scrapQuantity").getAsInt());
        opened(app, com.drarovia.jndproduce.pack.view.PackScrapDetailFragment.class);
        assertEquals(62, sent("/getPackOperationScrapById").get("id").getAsInt());
        waitFor(app, "BF-62");
    }

    /**
     * Signing is refused in order: first reason and department, shown on the form itself, then no
     * pack chosen, then no quantity for the chosen pack. Nothing is posted.
     */
    @Test
    public void outerPackScrapNeedsAReasonAPackAndItsQuantity() throws Exception {
        JndActivity app = AppDriver.login();
        Fragment scrap = outerPackScrap(app);
        Thread.sleep(3500);
        // With nothing filled in, one tap brings up both inline errors.
        tap(scrap.getView(), "报废人签名");
        assertTrue(Screens.shows(scrap.getView(), "报废原因不能为空"));
        assertTrue(Screens.shows(scrap.getView(), "请选择责任部门"));
        AppDriver.type(scrap.getView(), R.id.et_reason, "压坏");
        pick(app, scrap.getView().findViewById(R.id.ct_department));
        Thread.sleep(3500);
        tap(scrap.getView(), "报废人签名");
        // Once reason and department are set, the missing pack is reported as a toast.
        assertEquals("请选择需要报废的包材", AppDriver.lastToast());
        // Choosing the grant without typing a quantity leads to the quantity message.
        Screens.tap(ProduceJobsTest.tableIn(scrap, R.id.table), "选择", 0);
        Thread.sleep(3500);
        tap(scrap.getView(), "报废人签名");
        assertEquals("报废数量不能为空", AppDriver.lastToast());
        assertNull(AppDriver.lastRequest("/addPackOperationScrap"));
    }

    /** From the 填充 menu to the before-production disinfection of filling record 71 (nothing done yet). */
    static Fragment disinfection(JndActivity app) {
        // Opens the filling record screen through ProduceFillingJobsTest; the 操作 cell of row 0
        // leads to the disinfection form.
        Fragment record = ProduceFillingJobsTest.fillingRecord(app, 0);
        tap(ProduceJobsTest.tableIn(record, R.id.table), "操作", 0);
        Fragment edit = opened(app, com.drarovia.jndproduce.filling.view.DisinfectionBeforeFillingEditFragment.class);
        // The form loads by filling record 71 with type 0, the before-production kind that the
        // saved body repeats.
        JsonObject asked = sent("/fillingDisinfect/getFillingDisinfectByFillingInfoId");
        assertEquals(71, asked.get("fillingInfoId").getAsInt());
        assertEquals(0, asked.get("type").getAsInt());
        waitFor(app, "操作人签名");
        return edit;
    }

    /** Ticks every row of the table with this id in the column with this title. */
    static void tickAll(Fragment screen, int table, String column) {
        // The row count comes from the table's data, so a table with no rows gets no taps.
        com.bin.david.form.core.SmartTable<?> rows = ProduceJobsTest.tableIn(screen, table);
        for (int i = 0; i < rows.getTableData().getT().size(); i++) {
            Screens.tap(rows, column, i);
        }
    }

    /**
     * Ticking every clearance row, typing both disinfection methods and ticking every disinfection
     * row lets signing go through. The post carries type 0 for record 71, the typed methods under
     * equipment and workbench, and a signature image address.
     */
    @Test
    public void fillingDisinfectionBeforeProductionIsCheckedAndSigned() throws Exception {
        JndActivity app = AppDriver.login();
        Fragment edit = disinfection(app);
        android.view.View form = edit.getView();
        // Clearance checks go in the 检查结果 column of table_clear; disinfection results go in the
        // 操作结果 column of table_disinfect.
        tickAll(edit, R.id.table_clear, "检查结果");
        AppDriver.type(form, R.id.et_equipment_disinfection, "酒精擦拭");
        AppDriver.type(form, R.id.et_work_station_disinfection, "紫外照射");
        tickAll(edit, R.id.table_disinfect, "操作结果");
        Thread.sleep(3500);
        sign(app, form, "操作人签名");
        JsonObject saved = sent("/fillingDisinfect/addFillingDisinfect");
        assertEquals(71, saved.get("fillingInfoId").getAsInt());
        assertEquals(0, saved.get("type").getAsInt());
        assertEquals("酒精擦拭", saved.get("equipment").getAsString());
        assertEquals("紫外照射", saved.get("workbench").getAsString());
        // Only the signature image's http prefix is checked.
        assertTrue(saved.get("operateSignatureImg").getAsString().startsWith("http"));
        opened(app, com.drarovia.jndproduce.filling.view.DisinfectionBeforeFillingDetailFragment.class);
    }

    /**
     * Four signing attempts, each made after supplying the input the previous message asked for,
     * show the checks run in this order: clearance ticks, equipment method, workstation method,
     * disinfection ticks.
     */
    @Test
    public void fillingDisinfectionAsksForEachCheckInTurn() throws Exception {
        JndActivity app = AppDriver.login();
        Fragment edit = disinfection(app);
        android.view.View form = edit.getView();
        Thread.sleep(3500);
        tap(form, "操作人签名");
        assertEquals("清场明细中没有勾选符合", AppDriver.lastToast());
        tickAll(edit, R.id.table_clear, "检查结果");
        Thread.sleep(3500);
        tap(form, "操作人签名");
        assertEquals("请选择设备消毒方式", AppDriver.lastToast());
        AppDriver.type(form, R.id.et_equipment_disinfection, "酒精擦拭");
        Thread.sleep(3500);
        tap(form, "操作人签名");
        assertEquals("请选择操作台消毒方式", AppDriver.lastToast());
        AppDriver.type(form, R.id.et_work_station_disinfection, "紫外照射");
        Thread.sleep(3500);
        tap(form, "操作人签名");
        assertEquals("消毒明细中没有勾选符合", AppDriver.lastToast());
        assertNull(AppDriver.lastRequest("/addFillingDisinfect"));
    }

    /**
     * Filling output for record 71: typing 90 bottles and 0.2 kg left derives the loss weight and
     * rate. Saving needs a scale to be chosen, and the confirmed save posts the count, the grams
     * left and the scale code.
     */
    @Test
    public void fillingOutputIsCountedWithItsLossAndSaved() throws Exception {
        JndActivity app = AppDriver.login();
        // One scale, DZC-02, in the instrument records; it is the only row the chooser lists, so
        // row 0 picks it.
        StandIn.put("qualityrelate/instrument", "[{\"id\":62,\"code\":\"DZC-02\",\"name\":\"台秤\",\"status\":1,\"organizationId\":5,\"organizationCode\":\"ZZJG016\"}]");
        // 3 kg of cream left at 30 g a bottle: at most 99 bottles
        StandIn.reply("/production-server/fillingInfo/getFillingInfoMaxFillingQuantityById", "{\"packMaxFillingQuantity\":200,\"halfMaxFillingQuantity\":100,"
                + "\"halfReceiveResidue\":3000,\"simpleWeight\":30,\"fillingScrapQuantity\":0,\"unitName\":\"瓶\"}");
        // Opens the filling record screen through ProduceFillingJobsTest; the 操作 cell of row 5
        // leads to the output form.
        Fragment record = ProduceFillingJobsTest.fillingRecord(app, 5);
        tap(ProduceJobsTest.tableIn(record, R.id.table), "操作", 5);
        Fragment output = opened(app, com.drarovia.jndproduce.filling.view.FillingCheckOutPutFragment.class);
        assertEquals(71, sent("/getFillingInfoMaxFillingQuantityById").get("id").getAsInt());
        android.view.View form = output.getView();
        // The two maxima from the reply, 200 and 100, are shown in kl_pack and kl_filling.
        assertShows(form.findViewById(R.id.kl_pack), "：200");
        assertShows(form.findViewById(R.id.kl_filling), "：100");
        AppDriver.type(form, R.id.et_number, "90");
        // 0.2 kg left is 200 g, the figure subtracted when the loss is derived.
        AppDriver.type(form, R.id.et_weight, "0.2");
        assertShows(form.findViewById(R.id.kl_attrition_weight), "0.1");      // 3000 - 200 - 90 x 30 g
        assertShows(form.findViewById(R.id.kl_attrition_rate), "3.57");       // 100 of 2800 g
        tap(form, "保存");                                           // no scale chosen
        assertTrue(Screens.shows(form, "请选择电子秤"));

        // Each child is matched by exact class, so subclasses of View such as text views are not
        // clicked.
        android.view.ViewGroup chooser = form.findViewById(R.id.sc_elc);
        for (int i = 0; i < chooser.getChildCount(); i++) {
            if (chooser.getChildAt(i).getClass() == android.view.View.class) {   // the chooser's clear tap area
                chooser.getChildAt(i).performClick();
            }
        }
        AppDriver.idle();
        // The click opens the single-instrument chooser from the quality module.
        Fragment scales = opened(app, com.drarovia.jndqualityrelate.instrument.view.SelectInstrumentSingleFragment.class);
        tap(Screens.table(scales.getView()), "操作", 0);
        // Choosing the row returns to the output form.
        opened(app, com.drarovia.jndproduce.filling.view.FillingCheckOutPutFragment.class);
        com.google.gson.JsonArray fillings = StandIn.records("production/fillingInfo");   // the loss the server works out
        fillings.get(0).getAsJsonObject().addProperty("lossWeight", 100);
        fillings.get(0).getAsJsonObject().addProperty("lossRate", 3.57);
        StandIn.put("production/fillingInfo", fillings.toString());
        // The pause lets the save button take a tap again after the first one.
        Thread.sleep(1500);
        tap(form, "保存");
        org.robolectric.shadows.ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);   // the confirm button counts down
        // The confirm dialog's button is tapped after its countdown has run.
        tapAny(Screens.dialog("确定"), "确定");
        // The save body carries the count and the grams left as strings, plus the scale's code.
        JsonObject saved = sent("/fillingInfo/upFillingInfoFillingQuantityById");
        assertEquals(71, saved.get("id").getAsInt());
        assertEquals("90", saved.get("fillingQuantity").getAsString());
        assertEquals("200", saved.get("halfResidueWeight").getAsString());   // kg typed, grams sent
        assertEquals("DZC-02", saved.get("balanceWeighEquipmentCode").getAsString());
        opened(app, com.drarovia.jndproduce.filling.view.FillingActualOutputDetailFragment.class);
        waitFor(app, "DZC-02");
    }

    /**
     * Adding a recheck to packaging record 121 needs all six checks ticked and, when the result is
     * marked adjusted, a remark. The saved check then appears under the record, and signing posts
     * the checker's signature and opens the recheck detail.
     */
    @Test
    public void packagingRecheckRecordIsAddedAndTheRecheckSigned() throws Exception {
        JndActivity app = AppDriver.login();
        // The record template leaves packagingChecks as %s, so the same record can be served first
        // with no checks and later with the saved ones.
        String info = "{\"id\":121,\"code\":\"BZ-121\",\"status\":3,\"orderId\":7,\"orderCode\":\"DD-07\",\"orderName\":\"乳液订单\","
                + "\"createUserName\":\"张三\",\"createDate\":1765900000000,\"finishDate\":1765900000000,\"packagingQuantity\":20,\"packagingChecks\":%s}";
        StandIn.put("production/packagingInfo", "[" + String.format(info, "[]") + "]");
        // Screens.open goes through the 生产管理 menu to 包材复检 and names the page request this list
        // loads.
        Fragment list = Screens.open(app, "生产管理", "包材复检", "/packagingInfo/getPackagingInfoCheckPage");
        tap(Screens.table(list.getView()), "操作", 0);
        Fragment edit = opened(app, com.drarovia.jndproduce.pack.view.EditRecheckFragment.class);
        waitFor(app, "乳液订单");
        tap(edit.getView(), "添加复核");
        Fragment add = opened(app, com.drarovia.jndproduce.pack.view.AddRecheckFragment.class);
        android.view.View form = add.getView();
        // A save with nothing ticked is refused first.
        tap(form, "保存工作信息");
        assertEquals("复核内容需检查完毕", AppDriver.lastToast());
        for (int id : new int[]{R.id.cb_edit_internal_check, R.id.cb_edit_appearance_check, R.id.cb_edit_weight_check, R.id.cb_edit_set_check,
                R.id.cb_edit_part_check, R.id.cb_edit_marking_check}) {
            ((android.widget.CheckBox) form.findViewById(id)).setChecked(true);
        }
        // Choosing 已调整 makes the remark required, so the next save shows the inline message and
        // posts nothing.
        form.findViewById(R.id.radio_adjust).performClick();
        Thread.sleep(1500);
        tap(form, "保存工作信息");
        assertTrue(Screens.shows(form, "已调整必须填写备注"));
        assertNull(AppDriver.lastRequest("/addPackagingCheck"));
        AppDriver.type(form, R.id.et_remark, "封口略松，已调紧");
        Thread.sleep(1500);
        tap(form, "保存工作信息");
        JsonObject check = sent("/packagingCheck/addPackagingCheck");
        assertEquals(121, check.get("packagingInfoId").getAsInt());
        // Status 1 is what the adjusted choice posts.
        assertEquals(1, check.get("status").getAsInt());
        assertEquals("封口略松，已调紧", check.get("remark").getAsString());
        waitFor(app, "已调整");

        // the server lists the new record under the packaging record
        StandIn.put("production/packagingInfo", "[" + String.format(info, StandIn.records("production/packagingCheck")) + "]");
        // 完成 returns to the recheck editor, which reloads the record and now shows the remark in
        // the 备注 column of row 0.
        tap(form, "完成");
        opened(app, com.drarovia.jndproduce.pack.view.EditRecheckFragment.class);
        // The table is read through the earlier edit reference once it exists.
        AppDriver.waitUntil(() -> Screens.dataTable(edit.getView()) != null);
        assertEquals("封口略松，已调紧", Screens.cell(Screens.dataTable(edit.getView()), "备注", 0));
        Thread.sleep(3500);
        // The signature button is found by its id in the shared resources module.
        edit.getView().findViewById(com.drarovia.resources.R.id.but_signature).performClick();
        AppDriver.idle();
        // The confirmation dialog must be accepted before the signature is drawn.
        tapAny(Screens.dialog("签名后代表复核记录已完成，将不再允许增加，是否确定已完成过程复核？"), "确定");
        Screens.drawSignature();
        JsonObject signed = sent("/packagingInfo/upPackagingInfoCheckUserSignatureImgById");
        assertEquals(121, signed.get("id").getAsInt());
        assertTrue(signed.get("checkUserSignatureImg").getAsString().startsWith("http"));
        opened(app, com.drarovia.jndproduce.pack.view.ProcessRecheckDetailFragment.class);
        waitFor(app, "乳液订单");
    }

    /**
     * The record here has no packagingChecks key at all, so the signature button refuses with
     * 请先添加复核记录.
     */
    @Test
    public void aPackagingRecordWithoutRechecksOpensForItsRecheck() throws Exception {
        JndActivity app = AppDriver.login();
        // no recheck record yet: the record comes without its list
        StandIn.put("production/packagingInfo", "[{\"id\":121,\"code\":\"BZ-121\",\"status\":3,\"orderId\":7,\"orderCode\":\"DD-07\","
                + "\"orderName\":\"乳液订单\",\"createUserName\":\"张三\",\"createDate\":1765900000000,\"finishDate\":1765900000000,\"packagingQuantity\":20}]");
        Fragment list = Screens.open(app, "生产管理", "包材复检", "/packagingInfo/getPackagingInfoCheckPage");
        tap(Screens.table(list.getView()), "操作", 0);
        Fragment edit = opened(app, com.drarovia.jndproduce.pack.view.EditRecheckFragment.class);
        waitFor(app, "乳液订单");
        Thread.sleep(3500);
        edit.getView().findViewById(com.drarovia.resources.R.id.but_signature).performClick();
        AppDriver.idle();
        assertEquals("请先添加复核记录", AppDriver.lastToast());
    }

    @Test
    public void fillingHalfProductIsReturnedToStorage() throws Exception {
        JndActivity app = AppDriver.login();
        // Sets up the filling order records through ProduceFillingJobsTest before the product
        // record is added.
        ProduceFillingJobsTest.fillingOrder();
        // Product 611 with returnButton set and allFillingNum 0, which matches the 总灌装数量：0 waited
        // for below; it has one half receive, 81.
        StandIn.put("production/productProduction", "[{\"id\":611,\"productName\":\"面霜\",\"orderCode\":\"DD-06\",\"unitName\":\"瓶\",\"totalQuantity\":300,"
                + "\"elementQuantity\":1,\"simpleWeight\":30,\"loss\":0,\"totalWeight\":9000,\"fillingStatus\":1,\"productionStatus\":0,"
                + "\"productionOrganizationId\":5,\"returnButton\":true,\"scraptButton\":true,\"addReceiveButton\":false,\"allFillingNum\":0,"
                + "\"disFillingNum\":0,\"productionBatchDetails\":[],\"halfReceives\":[{\"id\":81,\"code\":\"LL-81\",\"checkStatus\":1,\"beyond\":0,\"decideDate\":1765900000000}]}]");
        StandIn.reply("/storage-server/halfReturn/getAllHalfReturnByProductProductionId", "{\"halfReturns\":[]}");
        // One receive detail, 82 of receive 81, batch PC-92: 2000 g received and 1500 g left.
        StandIn.reply("/storage-server/halfReceiveDetail/getAllHalfReceiveDetailByProductProductionId", "{\"halfReceiveDetails\":[{\"id\":82,"
                + "\"halfReceiveId\":81,\"orderBatchId\":92,\"orderBatchCode\":\"PC-92\",\"realWeight\":2000,\"residueWeight\":1500}]}");
        StandIn.reply("/storage-server/halfReturn/getInitHalfReturnTask", "{\"taskDetailList\":[{\"name\":\"退料员\",\"roleName\":\"退料员\"}]}");
        // The publish reply gives data 83.
        StandIn.reply("/storage-server/halfReturn/publishHalfReturnTask", "{\"dataId\":83}");
        Fragment list = Screens.open(app, "生产管理", "填充", "/orderProduction/getOrderProductionPageByFilling");
        tap(Screens.table(list.getView()), "操作", 0);
        waitFor(app, "面霜订单");
        // The product detail is opened by clicking tbr_detail directly on the top screen.
        AppDriver.top(app).getView().findViewById(R.id.tbr_detail).performClick();   // the product's detail
        AppDriver.idle();
        Fragment product = opened(app, com.drarovia.jndproduce.filling.view.ProductFillingDetailFragment.class);
        waitFor(app, "总灌装数量：0");                                         // loaded: the return reads the product
        tap(product.getView(), "退料");
        // no return yet: the return form opens at once
        Fragment add = opened(app, com.drarovia.jndproduce.filling.view.AddHalfReturnFragment.class);
        assertEquals(611, sent("/getAllHalfReceiveDetailByProductProductionId").get("productProductionId").getAsInt());
        com.bin.david.form.core.SmartTable<?> batches = ProduceJobsTest.tableIn(add, R.id.table);
        // The 1500 g left is shown as 1.5 in the kg column.
        assertEquals("1.5", Screens.cell(batches, "领料剩余重量(kg)", 0));
        Screens.tap(batches, "选择", 0);
        androidx.recyclerview.widget.RecyclerView rows = add.getView().findViewById(R.id.recycler_view);
        // The batch row appears after the choice, so the test waits for more than two children
        // before typing 1.2 into index 1.
        AppDriver.waitUntil(() -> rows.getChildCount() > 2);
        ((android.widget.TextView) rows.getChildAt(1).findViewById(R.id.et_weight)).setText("1.2");
        AppDriver.type(add.getView(), R.id.et_reason, "剩余料体退回");
        rows.scrollToPosition(2);                                          // the footer with the sign button
        AppDriver.idle();
        // the server lists the new return under the product (the list screen below reloads)
        StandIn.reply("/storage-server/halfReturn/getAllHalfReturnByProductProductionId", "{\"halfReturns\":[{\"id\":83,\"code\":\"TL-83\",\"checkStatus\":0}]}");
        Thread.sleep(3500);
        sign(app, add.getView(), "退料员签名");
        JsonObject task = sent("/halfReturn/publishHalfReturnTask");
        assertEquals(611, task.get("productProductionId").getAsInt());
        assertEquals("剩余料体退回", task.get("reason").getAsString());
        JsonObject row = task.getAsJsonArray("addHalfReturnDetailJoins").get(0).getAsJsonObject();
        assertEquals(82, row.get("receiveDetailId").getAsInt());
        assertEquals("PC-92", row.get("orderBatchCode").getAsString());
        assertEquals(1200, row.get("returnWeight").getAsInt());          // kg typed, grams sent
        // The detail screen is matched by its simple class name.
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("HalfReturnDetailFragment"));
    }

    /**
     * Inner-pack scrap from the filling order: the manager and the grant request use data 61 and
     * packType 0. Signing posts grant 65 with 4 scrapped, receive 56, department 6 and order 6,
     * then opens the inner scrap detail.
     */
    @Test
    public void fillingInnerPackScrapIsSentBySigning() throws Exception {
        JndActivity app = AppDriver.login();
        ProduceFillingJobsTest.fillingOrder();
        // These inner-pack statistics add productionStatus and notResidueReceive to the empty
        // lists.
        StandIn.reply("/storage-server/packReceive/getPackReceiveStatisticsByDataIdAndPackType", "{\"productionStatus\":0,\"notResidue\":false,"
                + "\"broughtOut\":false,\"notResidueReceive\":true,\"scrapReceiveStatus\":false,\"usePacks\":[],\"packReceives\":[],\"packReturns\":[],\"packOperationScraps\":[]}");
        StandIn.reply("/storage-server/packGrant/getAllResidueQuantityGreaterThanZeroPackGrantByOrderIdAndPackType", "{\"packGrants\":[{\"id\":65,"
                + "\"packReceiveId\":56,\"basicPackId\":505,\"basicPackCode\":\"BC-505\",\"basicPackName\":\"面霜瓶\",\"specification\":\"50ml\","
                + "\"batchCode\":\"HL-5\",\"unitName\":\"个\",\"issueQuantity\":300,\"residueQuantity\":100}]}");
        StandIn.reply("/storage-server/packOperationScrap/getInitPackOperationScrapTask", "{\"taskDetailList\":[{\"name\":\"报废人\",\"roleName\":\"报废人\"}]}");
        StandIn.reply("/system-server/companyOrganization/getAllResponsibleCompanyOrganization", "{\"getAllResponsibleCompanyOrganizationDetailOuts\":[{\"id\":6,\"name\":\"灌装车间\"}]}");
        // The add reply, id 66, is set in advance because signing posts it at the end.
        StandIn.reply("/storage-server/packOperationScrap/addPackOperationScrap", "{\"id\":66}");
        Fragment list = Screens.open(app, "生产管理", "填充", "/orderProduction/getOrderProductionPageByFilling");
        tap(Screens.table(list.getView()), "操作", 0);
        waitFor(app, "面霜订单");                                              // the order loaded: its ids go to the manager
        tap(AppDriver.top(app).getView(), "灌装包材管理");
        Fragment manager = opened(app, com.drarovia.jndproduce.filling.view.InPackManagerFragment.class);
        // The manager requests statistics with the order's data id, 61.
        assertEquals(61, sent("/getPackReceiveStatisticsByDataIdAndPackType").get("dataId").getAsInt());
        waitFor(app, "添加报废单");
        tap(manager.getView(), "添加报废单");
        Fragment scrap = opened(app, com.drarovia.jndproduce.filling.view.AddInPackScrapFragment.class);
        JsonObject asked = sent("/getAllResidueQuantityGreaterThanZeroPackGrantByOrderIdAndPackType");
        assertEquals(61, asked.get("dataId").getAsInt());
        assertEquals(0, asked.get("packType").getAsInt());                  // inner (filling) packs
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/getAllResponsibleCompanyOrganization") != null); // asked once the grants are in
        Screens.tap(ProduceJobsTest.tableIn(scrap, R.id.table), "选择", 0);
        androidx.recyclerview.widget.RecyclerView rows = scrap.getView().findViewById(R.id.recycler_view);
        // As in the half return, the row is typed into only once the recycler has more than two
        // children.
        AppDriver.waitUntil(() -> rows.getChildCount() > 2);
        ((android.widget.TextView) rows.getChildAt(1).findViewById(R.id.et_weight)).setText("4");
        AppDriver.type(scrap.getView(), R.id.et_reason, "瓶口破损");
        pick(app, scrap.getView().findViewById(R.id.ct_department));
        rows.scrollToPosition(2);                                          // the footer with the sign button
        AppDriver.idle();
        Thread.sleep(3500);
        sign(app, scrap.getView(), "报废人签名");
        JsonObject sheet = sent("/packOperationScrap/addPackOperationScrap");
        assertEquals(61, sheet.get("dataId").getAsInt());
        assertEquals(6, sheet.get("orderId").getAsInt());
        assertEquals(0, sheet.get("packType").getAsInt());
        assertEquals("瓶口破损", sheet.get("reason").getAsString());
        assertEquals(6, sheet.get("dutyOrganizationId").getAsInt());
        assertEquals(56, sheet.getAsJsonArray("packReceiveIds").get(0).getAsInt());
        JsonObject row = sheet.getAsJsonArray("packOperationScrapDetailJoins").get(0).getAsJsonObject();
        assertEquals(65, row.get("grantId").getAsInt());
        assertEquals(4, row.get("scrapQuantity").getAsInt());
        opened(app, com.drarovia.jndproduce.filling.view.InPackScrapDetailFragment.class);
    }

    /**
     * Re-picking outer pack for scrap sheet 62: signing without a sheet is refused. Choosing BF-62
     * lists 5 needed of pack 501 against 40 in stock, and signing posts that need with the sheet's
     * id.
     */
    @Test
    public void outerPackIsPickedAgainForAScrapSheet() throws Exception {
        JndActivity app = AppDriver.login();
        // Unlike the scrap helper's reply, broughtOut, notResidueReceive and scrapReceiveStatus
        // are true here; the test then waits for 报废领料 on the manager.
        StandIn.reply("/storage-server/packReceive/getPackReceiveStatisticsByDataIdAndPackType", "{\"notResidue\":false,\"broughtOut\":true,"
                + "\"notResidueReceive\":true,\"scrapReceiveStatus\":true,\"usePacks\":[],\"packReceives\":[],\"packReturns\":[],\"packOperationScraps\":[]}");
        // One unreceived scrap sheet, 62, scrapping 5 of pack 501, with storage holding 40 of that
        // pack.
        StandIn.reply("/storage-server/packOperationScrap/getAllNotReceiveStatusPackOperationScrapAndPackStorageDetailByDataIdAndPackType",
                "{\"packOperationScraps\":[{\"id\":62,\"code\":\"BF-62\",\"reason\":\"压坏\",\"checkStatus\":1,\"createDate\":1765900000000,"
                + "\"packOperationScrapDetails\":[{\"basicPackId\":501,\"basicPackCode\":\"BC-501\",\"basicPackName\":\"纸箱\",\"scrapQuantity\":5,"
                + "\"unitName\":\"个\"}]}],\"packStorages\":[{\"basicPackId\":501,\"residueQuantity\":40}]}");
        StandIn.reply("/storage-server/packReceive/getInitPackReceiveTaskByPackType", "{\"taskDetailList\":[{\"name\":\"领料员\",\"roleName\":\"领料员\"}]}");
        StandIn.reply("/storage-server/packReceive/addScrapPackReceive", "{\"id\":63}");
        ProduceStepsJobsTest.openPackOrder(app);
        tapAny(AppDriver.top(app).getView(), "包装包材管理");
        Fragment manager = opened(app, com.drarovia.jndproduce.pack.view.OutPackManagerFragment.class);
        waitFor(app, "报废领料");
        tap(manager.getView(), "报废领料");
        Fragment pick = opened(app, com.drarovia.jndproduce.pack.view.AddOutPackByScrapFragment.class);
        assertEquals(71, sent("/getAllNotReceiveStatusPackOperationScrapAndPackStorageDetailByDataIdAndPackType").get("dataId").getAsInt());
        waitFor(app, "领料员签名");
        Thread.sleep(3500);
        tap(pick.getView(), "领料员签名");
        assertEquals("请先选择报废单", AppDriver.lastToast());
        Screens.tap(ProduceJobsTest.tableIn(pick, R.id.scrap_table), "操作", 0);     // the scrap sheet BF-62
        com.bin.david.form.core.SmartTable<?> needs = ProduceJobsTest.tableIn(pick, R.id.pick_table);
        // The need comes from the sheet's scrapQuantity, 5, and the stock from the packStorages
        // entry with the same basicPackId 501, 40.
        assertEquals("5", Screens.cell(needs, "需求数量", 0));
        assertEquals("40", Screens.cell(needs, "库存数量", 0));
        Thread.sleep(3500);
        sign(app, pick.getView(), "领料员签名");
        JsonObject picked = sent("/packReceive/addScrapPackReceive");
        assertEquals(71, picked.get("dataId").getAsInt());
        assertEquals(1, picked.get("packType").getAsInt());
        // operationScrapIds holds the chosen sheet, 62.
        assertEquals(62, picked.getAsJsonArray("operationScrapIds").get(0).getAsInt());
        JsonObject row = picked.getAsJsonArray("packReceiveDetailJoins").get(0).getAsJsonObject();
        assertEquals(501, row.get("basicPackId").getAsInt());
        assertEquals(5, row.get("needQuantity").getAsInt());
    }
}
