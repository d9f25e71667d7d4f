/*
 * Drives each produce job end to end under Robolectric. A test logs in, seeds StandIn stores and
 * fixed replies, and opens the screen from the 生产管理 menu. It then taps table cells and buttons and
 * checks the shown texts, the last toast, the class of the top fragment and the bodies of requests
 * sent. tableIn, compoundingOrder, weighing and signButton are package-level helpers, and tableIn
 * is reused by the filling tests. weighing walks from the order list through the product and
 * record screens to the weighing screen, and fails at the first screen that does not open. The
 * scrap tests loop over tables of labels, store keys, paths and expected classes, so one row per
 * kind drives the same steps.
 */
package com.drarovia.jndproduce;

import static com.drarovia.zhuangsu.Screens.assertShows;
import static com.drarovia.zhuangsu.Screens.cell;
import static com.drarovia.zhuangsu.Screens.clickShowing;
import static com.drarovia.zhuangsu.Screens.dialog;
import static com.drarovia.zhuangsu.Screens.find;
import static com.drarovia.zhuangsu.Screens.open;
import static com.drarovia.zhuangsu.Screens.opened;
import static com.drarovia.zhuangsu.Screens.sent;
import static com.drarovia.zhuangsu.Screens.table;
import static com.drarovia.zhuangsu.Screens.tap;
import static com.drarovia.zhuangsu.Screens.tapAny;
import static com.drarovia.zhuangsu.Screens.texts;
import static com.drarovia.zhuangsu.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import com.bin.david.form.core.SmartTable;
import com.drarovia.zhuangsu.AppDriver;
import com.drarovia.resources.view.TableView;
import com.drarovia.zhuangsu.JndActivity;
import com.drarovia.zhuangsu.Screens;
import com.google.gson.JsonObject;
import com.raltelin.asenbase.event.FragmentResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandIn;

/** One test per produce job, from the login through the menu against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h800dp-mdpi")
public class ProduceJobsTest {

    @Test
    public void fillingScrapSheetListDetailAndInvalidation() throws Exception {
        JndActivity app = AppDriver.login();
        // One unchecked sheet (checkStatus 0), matching the status the list is asserted to
        // request.
        StandIn.put("production/fillingProductScrap", "[{\"id\":7,\"code\":\"GZBF-001\",\"checkStatus\":0,"
                + "\"scrapOrganizationName\":\"灌装部\",\"orderCode\":\"DD-01\",\"productName\":\"玫瑰水\",\"batchCode\":\"PH-01\","
                + "\"dutyOrganizationName\":\"灌装部\",\"unitName\":\"瓶\",\"scrapQuantity\":12,\"reason\":\"漏液\"}]");
        Fragment list = open(app, "生产管理", "填充报废单", "/fillingProductScrap/getBrowseFillingProductScrapPage");
        SmartTable<?> table = table(list.getView());
        assertEquals("GZBF-001", cell(table, "报废单号", 0));
        assertEquals("待审核", cell(table, "状态", 0));
        // The list opens on its unchecked tab, so its page request carries checkStatus 0.
        assertEquals(0, AppDriver.lastRequest("/getBrowseFillingProductScrapPage").getAsJsonObject("body").get("checkStatus").getAsInt());

        tap(table, "操作", 0);
        waitFor(app, "漏液");
        View detail = AppDriver.top(app).getView();
        // assertShows matches the label, which carries the sheet's unit, and the value 12 as
        // separate pieces.
        assertShows(detail, "报废数量(瓶)：|12");

        // Invalidation needs a reason. Confirming with the text empty is refused by a toast and
        // the dialog stays, so the same dialog then gets the text and is confirmed again.
        tapAny(detail, "无效");
        tapAny(dialog("确定"), "确定");                                   // no reason typed
        assertEquals("请输入无效原因", AppDriver.lastToast());
        AppDriver.type(dialog("确定"), com.drarovia.resources.R.id.text, "数量登记错误");
        tapAny(dialog("确定"), "确定");
        // Waits until the detail shows its 失效原因 row before the sent body is read.
        waitFor(app, "失效原因：");
        JsonObject sent = AppDriver.lastRequest("/invalidFillingProductScrapById").getAsJsonObject("body");
        assertEquals(7, sent.get("id").getAsInt());
        // The typed reason is sent as fallcause, alongside the sheet id 7.
        assertEquals("数量登记错误", sent.get("fallcause").getAsString());
    }

    @Test
    public void selfCheckListOpensTheInspectionOfAnUncheckedBatch() throws Exception {
        JndActivity app = AppDriver.login();
        // Batch 11 is at status 3 and batch 12 at status 4. Only status 3 belongs to the unchecked
        // tab, so exactly one row is expected.
        StandIn.put("production/confectInfo", "[{\"id\":11,\"code\":\"PC-11\",\"status\":3,\"organizationId\":5,"
                + "\"orderCodeList\":\"DD-01\",\"productNameList\":\"玫瑰水\",\"createUserName\":\"张三\"},"
                + "{\"id\":12,\"code\":\"PC-12\",\"status\":4,\"organizationId\":5}]");
        // The route answers the detail request for batch 11. GUO-01 is the text the test waits for
        // to know that the inspection screen has loaded.
        StandIn.route("/production-server/confectCheckDetail/getAllConfectCheckDetailByConfectId", "{\"extra\":{\"organizationId\":5,"
                + "\"confectInfo\":{\"id\":11,\"code\":\"PC-11\",\"equipmentCode\":\"GUO-01\",\"status\":3}}}");
        Fragment list = open(app, "生产管理", "调剂间检验", "/confectInfo/getConfectInfoCheckPage");
        SmartTable<?> table = table(list.getView());
        assertEquals(1, table.getTableData().getT().size());             // the unchecked tab: status 3
        assertEquals(3, AppDriver.lastRequest("/getConfectInfoCheckPage").getAsJsonObject("body").get("status").getAsInt());
        assertEquals("PC-11", cell(table, "生产批号", 0));
        assertEquals("待检验", cell(table, "操作", 0));

        tap(table, "操作", 0);
        waitFor(app, "GUO-01");
        assertEquals("EditSelfInspectionFragment", AppDriver.top(app).getClass().getSimpleName());
        // The inspection screen loads its check rows by confectInfoId 11.
        assertEquals(11, AppDriver.lastRequest("/getAllConfectCheckDetailByConfectId").getAsJsonObject("body").get("confectInfoId").getAsInt());
    }

    @Test
    public void fillingFirstConfirmationShowsTheBatchCodeToConfirm() throws Exception {
        JndActivity app = AppDriver.login();
        // prefix and suffix are the two code parts the confirmation must show. The test waits for
        // the first and then checks the second on the opened screen.
        StandIn.put("production/fillingInfo", "[{\"id\":21,\"code\":\"GZ-21\",\"status\":2,\"orderCode\":\"DD-01\","
                + "\"productName\":\"玫瑰水\",\"confectInfoCode\":\"PC-11\",\"prefix\":\"LOT:A21\",\"suffix\":\"EXP:2027\",\"createDate\":1765900000000}]");
        Fragment list = open(app, "生产管理", "填充初次确认", "/fillingInfo/getFillingInfoAffirmPage");
        SmartTable<?> table = table(list.getView());
        assertEquals("GZ-21", cell(table, "灌装编号", 0));
        assertEquals("去确认", cell(table, "操作", 0));

        tap(table, "操作", 0);
        waitFor(app, "LOT:A21");
        assertEquals("FillingEditFirstConfirmFragment", AppDriver.top(app).getClass().getSimpleName());
        assertTrue(texts(AppDriver.top(app).getView()).contains("EXP:2027"));
        // The confirmation screen loads record 21 by id.
        assertEquals(21, AppDriver.lastRequest("/getFillingInfoFirstConfirmationById").getAsJsonObject("body").get("id").getAsInt());
    }

    @Test
    public void fillingRecheckOpensTheRecheckOfAConfirmedFilling() throws Exception {
        JndActivity app = AppDriver.login();
        // Row 0 (status 3) is awaiting recheck and offers 去复核. Row 1 (status 5) offers details,
        // whose label begins with 详 whatever spacing follows.
        StandIn.put("production/fillingInfo", "[{\"id\":31,\"code\":\"GZ-31\",\"status\":3,\"createDate\":1765900000000,\"productionOrganizationId\":5,\"orderCode\":\"DD-02\",\"productName\":\"面霜\"},"
                + "{\"id\":32,\"code\":\"GZ-32\",\"status\":5,\"orderCode\":\"DD-03\",\"productName\":\"乳液\"}]");
        Fragment list = open(app, "生产管理", "填充复检", "/fillingInfo/getFillingInfoCheckPage");
        SmartTable<?> table = table(list.getView());
        assertEquals("去复核", cell(table, "操作", 0));
        assertTrue(cell(table, "操作", 1).startsWith("详"));

        tap(table, "操作", 0);
        // The request for id 31 is awaited first, because the recheck screen sends it once it
        // starts loading. Its class is checked after that.
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/getFillingInfoEditCheckDataById") != null);
        assertEquals(31, AppDriver.lastRequest("/getFillingInfoEditCheckDataById").getAsJsonObject("body").get("id").getAsInt());
        assertEquals("FillingEditRecheckFragment", AppDriver.top(app).getClass().getSimpleName());
    }

    @Test
    public void batchCodeContentIsEditedAndSaved() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("production/productionBatch", "[{\"id\":41,\"orderCode\":\"DD-04\",\"productName\":\"精华液\",\"confectInfoCode\":\"PC-41\","
                + "\"confectRealDate\":1765900000000}]");     // no smearStatus: the list asks for all (-1)
        // The edit screen reads batch 41 with confectWeight 3000 and the product's simpleWeight
        // 30, and these give the maximum shown below.
        StandIn.reply("/production-server/productionBatchSmear/getProductionBatchSmearByProductBatchId", "{"
                + "\"productionBatch\":{\"id\":41,\"smearStatus\":0,\"confectInfoCode\":\"PC-41\",\"productName\":\"精华液\","
                + "\"confectWeight\":3000,\"planConfectWeight\":3000,\"unitName\":\"瓶\",\"confectRealDate\":1765900000000},"
                + "\"productProduction\":{\"simpleWeight\":30,\"orderType\":0,\"orderCode\":\"DD-04\",\"orderId\":4,"
                + "\"quantity\":100,\"spareQuantity\":2,\"orderName\":\"精华液订单\"}}");
        Fragment list = open(app, "生产管理", "喷码内容管理", "/productionBatch/getProductionBatchPage");
        SmartTable<?> table = table(list.getView());
        assertEquals("PC-41", cell(table, "生产批号", 0));
        assertEquals("去处理", cell(table, "操作", 0));

        tap(table, "操作", 0);
        waitFor(app, "精华液订单");
        View edit = AppDriver.top(app).getView();
        assertShows(edit, "本批次最大可灌装数量(瓶)|：|100");    // 3000 / 30
        tapAny(edit, "保存喷码内容");                                          // nothing typed
        // At least one code part is required, so a save with all fields empty stops at this toast.
        assertEquals("请填写最少一条的喷码信息", AppDriver.lastToast());
        AppDriver.type(edit, R.id.et_prefix, "LOT");
        AppDriver.type(edit, R.id.et_one, "PC-41");
        Thread.sleep(1500);                                                   // the button takes one tap a second
        tapAny(edit, "保存喷码内容");
        // Saving asks for confirmation, and only after 确定 is the smear request sent.
        tapAny(dialog("确定"), "确定");
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/addProductionBatchSmear") != null);
        JsonObject sent = AppDriver.lastRequest("/addProductionBatchSmear").getAsJsonObject("body");
        // The body carries the batch id together with the typed prefix and first body part, under
        // the names prefix and oneBody.
        assertEquals(41, sent.get("productBatchId").getAsInt());
        assertEquals("LOT", sent.get("prefix").getAsString());
        assertEquals("PC-41", sent.get("oneBody").getAsString());
    }

    @Test
    public void compoundingOrderWithTwoProductsOpensTheOrderDetail() throws Exception {
        JndActivity app = AppDriver.login();
        // orderType 1 with two products. The detail must list both, so the test waits for the
        // second name and then checks the first.
        String order = "{\"id\":51,\"orderCode\":\"DD-05\",\"orderName\":\"套装订单\",\"quantity\":500,\"spareQuantity\":5,"
                + "\"orderType\":1,\"confectStatus\":0,\"allowConfectStatus\":1,"
                + "\"productProductions\":[{\"id\":511,\"productName\":\"洁面乳\",\"recipeCode\":\"PF-1\",\"confectStatus\":0},"
                + "{\"id\":512,\"productName\":\"爽肤水\",\"recipeCode\":\"PF-2\",\"confectStatus\":0}]}";
        StandIn.put("production/orderProduction", "[" + order + "]");
        StandIn.reply("/production-server/orderProduction/getOrderProductionPageByConfect", "{\"total\":1,\"orderProductions\":[" + order + "]}");
        Fragment list = open(app, "生产管理", "配制", "/orderProduction/getOrderProductionPageByConfect");
        SmartTable<?> table = table(list.getView());
        assertEquals("DD-05", cell(table, "订单号", 0));

        tap(table, "操作", 0);
        waitFor(app, "爽肤水");
        assertEquals("OrderCompoundDetailFragment", AppDriver.top(app).getClass().getSimpleName());
        assertTrue(texts(AppDriver.top(app).getView()).contains("洁面乳"));
    }

    @Test
    public void fillingOrderOpensItsDetail() throws Exception {
        // Same order as fillingOrder in the filling tests, but its product has no
        // productProductionId.
        JndActivity app = AppDriver.login();
        String order = "{\"id\":61,\"orderCode\":\"DD-06\",\"orderName\":\"面霜订单\",\"quantity\":300,"
                + "\"spareQuantity\":3,\"orderType\":0,\"fillingStatus\":0,\"allowFillingStatus\":1,\"confectStatus\":2,\"orderId\":6,\"organizationId\":5,"
                + "\"getOrderProductionFillingProductDetailByIdOuts\":[{\"productName\":\"面霜\",\"fillingStatus\":0,\"totalQuantity\":300,\"canReceiveHalfStorage\":true}]}";
        StandIn.put("production/orderProduction", "[" + order + "]");
        StandIn.reply("/production-server/orderProduction/getOrderProductionPageByFilling", "{\"total\":1,\"orderProductions\":[" + order + "]}");
        Fragment list = open(app, "生产管理", "填充", "/orderProduction/getOrderProductionPageByFilling");
        SmartTable<?> table = table(list.getView());
        assertEquals("面霜订单", cell(table, "订单名", 0));

        tap(table, "操作", 0);
        // The detail is loaded by order id 61, and its fillingStatus 0 is expected to read 未灌装.
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/getOrderProductionFillingById") != null);
        assertEquals(61, AppDriver.lastRequest("/getOrderProductionFillingById").getAsJsonObject("body").get("id").getAsInt());
        waitFor(app, "面霜订单");
        assertShows(AppDriver.top(app).getView(), "灌装状态：|未灌装");
        assertEquals("OrderFillingDetailFragment", AppDriver.top(app).getClass().getSimpleName());
    }

    @Test
    public void packagingOrderDetailStartsAPackagingRecord() throws Exception {
        JndActivity app = AppDriver.login();
        // packagingNum and every status are 0, so the detail reads 未包装 and offers 去包装.
        String order = "{\"id\":71,\"orderCode\":\"DD-07\",\"orderName\":\"乳液订单\",\"quantity\":200,"
                + "\"spareQuantity\":2,\"packagingNum\":0,\"allowPackagingStatus\":1,\"packingStatus\":0,\"type\":0,"
                + "\"productionStatus\":0,\"packagingStatus\":0,\"totalReceivePackNum\":0,\"residualReceivePackNum\":0,\"organizationId\":5,\"orderId\":7,"
                + "\"getOrderPackagingProductDetailByIdOuts\":[{\"productName\":\"乳液\",\"elementQuantity\":1,\"totalQuantity\":200}]}";
        StandIn.put("production/orderPackaging", "[" + order + "]");
        // the list asks for every packaging status (-1), which the stand-in does not filter on
        StandIn.reply("/production-server/orderPackaging/getOrderPackagingPage", "{\"total\":1,\"orderPackagings\":[" + order + "]}");
        Fragment list = open(app, "生产管理", "包装", "/orderPackaging/getOrderPackagingPage");
        SmartTable<?> table = table(list.getView());
        assertEquals("乳液订单", cell(table, "订单名", 0));

        tap(table, "操作", 0);
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/getOrderPackagingById") != null);
        assertEquals(71, AppDriver.lastRequest("/getOrderPackagingById").getAsJsonObject("body").get("id").getAsInt());
        waitFor(app, "乳液订单");
        assertShows(AppDriver.top(app).getView(), "包装状态：|未包装");
        assertEquals("PackOrderDetailFragment", AppDriver.top(app).getClass().getSimpleName());

        tapAny(AppDriver.top(app).getView(), "去包装");                       // starts a packaging record for this order
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("PackRecordFragment"));
        // The new packaging record is posted with the order's id 71 and code DD-07, and the store
        // then holds exactly one packaging record.
        JsonObject sent = AppDriver.lastRequest("/packagingInfo/addPackagingInfo").getAsJsonObject("body");
        assertEquals(71, sent.get("orderPackagingId").getAsInt());
        assertEquals("DD-07", sent.get("orderCode").getAsString());
        assertEquals(1, StandIn.records("production/packagingInfo").size());
    }

    /** The table inside the TableView with this id on the screen, once it has rows. */
    static SmartTable<?> tableIn(Fragment screen, int id) {
        // getTableData is null until the table has been given data, so callers can read cells as
        // soon as this returns.
        TableView view = screen.getView().findViewById(id);
        AppDriver.waitUntil(() -> view.getSmartTable().getTableData() != null);
        return view.getSmartTable();
    }

    /** Compounding order 9 (DD-9) with product 91 and its batch PC-92 (confect info 95), started by this user. */
    static void compoundingOrder() {
        // The confect list page gets a fixed reply with order 9, while the store holds the same
        // order with its product 91 for the detail screen.
        StandIn.reply("/production-server/orderProduction/getOrderProductionPageByConfect", "{\"total\":1,\"orderProductions\":["
                + "{\"id\":9,\"orderCode\":\"DD-9\",\"allowConfectStatus\":1}]}");
        StandIn.put("production/orderProduction", "[{\"id\":9,\"orderCode\":\"DD-9\",\"allowConfectStatus\":1,\"productProductions\":[{\"id\":91}]}]");
        // Product 91 has one batch 92 (PC-92), linked by confectInfoId to confect info 95, which
        // weighing seeds as the record to open.
        StandIn.put("production/productProduction", "[{\"id\":91,\"productName\":\"洁面乳\",\"orderCode\":\"DD-9\",\"confectStatus\":1,"
                + "\"accomplish\":false,\"scrapReceiveStatus\":false,\"existNotReceive\":false,\"configurableWeight\":0,"
                + "\"totalQuantity\":100,\"simpleWeight\":50,\"loss\":0,\"totalWeight\":5000,\"checkingWeightCount\":0,"
                + "\"inProgressConfectWeightCount\":5000,\"putWeightCount\":0,\"scrapWeightCount\":0,\"productionOrganizationId\":5,"
                + "\"productBatchs\":[{\"id\":92,\"confectInfoCode\":\"PC-92\",\"type\":0,\"planConfectWeight\":5000,"
                + "\"whetherConfectStatus\":2,\"confectInfoId\":95,\"confectUserId\":1,\"receiveStatus\":true}]}]");
    }

    /** From the 配制 menu to the weighing of step 1 of batch PC-92 (started by this user, before production), whose materials are given. */
    static Fragment weighing(JndActivity app, String flowPlantraws) {
        compoundingOrder();
        // Confect info 95 at status 2 is the record the 继续 button opens, and its id is checked in
        // the request below.
        StandIn.put("production/confectInfo", "[{\"id\":95,\"code\":\"PC-92\",\"status\":2,\"organizationId\":5,\"equipmentCode\":\"GUO-01\","
                + "\"equipmentWeight\":500000,\"totalPlanConfectWeight\":5000,\"realityExistWeight\":0}]");
        // A single flow step 101 of sort 1. flowPlantraws is spliced in raw, so "[]" gives a step
        // without materials and a JSON array gives its materials.
        StandIn.put("production/confectRecipeFlow", "[{\"id\":101,\"confectInfoId\":95,\"sort\":1,\"phenomenaName\":\"A相\",\"cruxStatus\":1,"
                + "\"description\":\"加入去离子水搅拌\",\"scalesStatus\":0,\"castStatus\":0,\"scanConfectStatus\":0,\"flowPlantraws\":" + flowPlantraws + "}]");
        Fragment compound = open(app, "生产管理", "配制", "/orderProduction/getOrderProductionPageByConfect");
        tap(table(compound.getView()), "操作", 0);
        Fragment product = opened(app, com.drarovia.jndproduce.compound.view.ProductCompoundDetailFragment.class);
        AppDriver.waitUntil(() -> com.drarovia.zhuangsu.Screens.dataTable(product.getView()) != null);
        // Here cell takes the fragment rather than a table. The batch row must read PC-92 before
        // 继续 is tapped.
        assertEquals("PC-92", cell(product, "生产批号", 0));
        clickShowing(product, "继   续", 0);                           // the batch this user started

        Fragment record = opened(app, com.drarovia.jndproduce.compound.view.CompoundRecordFragment.class);
        assertEquals(95, sent("/confectInfo/getConfectInfoById").get("id").getAsInt());
        SmartTable<?> steps = tableIn(record, R.id.table_compound_step);
        // Row 2 of the steps table is the production process step, and tapping its action opens
        // the process editor.
        assertEquals("生产配制操作流程", cell(steps, "步骤名", 2));
        tap(steps, "操作", 2);                                             // before production: the process is edited
        Fragment process = opened(app, com.drarovia.jndproduce.compound.view.EditOperationProcessFragment.class);
        SmartTable<?> flows = tableIn(process, R.id.table_operation_process_detail);
        assertEquals("加入去离子水搅拌", cell(flows, "步骤描述", 0));
        tap(flows, "投料", 0);                                             // nothing weighed yet: feeding stays shut
        // After the refused 投料 tap the process screen must still be on top, so the following 秤料
        // tap opens the weighing screen from there.
        assertEquals(process, AppDriver.top(app));
        tap(flows, "秤料", 0);
        return opened(app, com.drarovia.jndproduce.compound.view.EditScaleMaterialFragment.class);
    }

    /** The first sign button of the weighing screen, in its list's footer. */
    static View signButton(Fragment weigh) {
        // RecyclerView only creates the views of rows that are in view. Scrolling to the last row
        // and idling lets the footer exist before the lookup.
        androidx.recyclerview.widget.RecyclerView rows = weigh.getView().findViewById(R.id.recycler_view);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        AppDriver.idle();
        return weigh.getView().findViewById(com.drarovia.resources.R.id.but_signature);
    }

    @Test
    public void compoundingStepIsWeighedAndSigned() throws Exception {
        JndActivity app = AppDriver.login();
        Fragment weigh = weighing(app, "[]");
        // With no materials, the weighing screen shows the no-feeding hint and asks only for a
        // signature.
        waitFor(app, "本步骤不需投料，按步骤描述操作完成后进行签名即可");
        signButton(weigh).performClick();
        AppDriver.idle();
        // drawSignature finishes the signature that the click opened. The upload carries flow 101,
        // confect info 95 and a non-empty image, and the detail screen then replaces the weighing
        // screen.
        com.drarovia.zhuangsu.Screens.drawSignature();
        JsonObject signed = sent("/confectRecipeFlow/upOperateSignatureImgById");
        assertEquals(101, signed.get("id").getAsInt());
        assertEquals(95, signed.get("confectInfoId").getAsInt());
        assertTrue(signed.get("operateSignatureImg").getAsString().length() > 0);
        opened(app, com.drarovia.jndproduce.compound.view.ScaleMaterialDetailFragment.class);
    }

    @Test
    public void weighingListsAMaterialSentWithoutAPrivacyFlag() throws Exception {
        JndActivity app = AppDriver.login();
        // The material JSON has no privacy flag at all. The test passes when its description is
        // listed on the weighing screen.
        weighing(app, "[{\"id\":111,\"plantrawCode\":\"YL-001\",\"plantrawName\":\"甘油\",\"plantrawDescription\":\"丙三醇\",\"ratio\":5.5,"
                + "\"confectPlantraws\":[{\"id\":112,\"plantrawCode\":\"YL-001\",\"plantrawName\":\"甘油\",\"weight\":1500}]}]");
        waitFor(app, "丙三醇");
    }

    @Test
    public void scrapListsOfTheOtherKindsOpenTheirSheets() throws Exception {
        JndActivity app = AppDriver.login();
        // each list opens on its unchecked tab: 未审核 0, or 1 for the two production lists
        String[][] kinds = {
                {"调剂间原料报废单", "storage/plantrawOperationScrap", "/getBrowsePlantrawOperationScrapPage", "/getPlantrawOperationScrapById", "PlantrawOperationScrapDetailFragment", "0"},
                {"生产包材报废单", "storage/packOperationScrap", "/getBrowsePackOperationScrapPage", "/getPackOperationScrapById", "InPackScrapDetailFragment", "0"},
                {"生产半成品报废单", "storage/halfOperationScrap", "/getHalfOperationScrapPage", "/getHalfOperationScrapById", "HalfScrapDetailFragment", "0"},
                {"调剂间半成品报废单", "production/halfConfectScrap", "/getHalfConfectScrapPage", "/getHalfConfectScrapById", "HalfReceivePreparationScrapSheetDetailFragment", "1"},
                {"包材报废单", "production/packagingScrap", "/getBrowsePackagingScrapPage", "/getPackagingScrapById", "PackFinishScrapDetailFragment", "1"}};
        // Each kind i gets one record with id 80 + i and code BF-i, so for i = 3 that is id 83,
        // code BF-3 and checkStatus "1". The first assertion argument names the kind, so a failure
        // says which list broke.
        for (int i = 0; i < kinds.length; i++) {
            String[] kind = kinds[i];
            StandIn.put(kind[1], "[{\"id\":" + (80 + i) + ",\"checkStatus\":" + kind[5] + ",\"code\":\"BF-" + i + "\",\"scrapOrganizationName\":\"灌装部\",\"orderCode\":\"DD-01\","
                    + "\"orderName\":\"玫瑰水订单\",\"productName\":\"玫瑰水\",\"reason\":\"漏液\",\"createDate\":1765900000000}]");
            Fragment list = open(app, "生产管理", kind[0], kind[2]);
            SmartTable<?> table = table(list.getView());
            assertEquals(kind[0], "BF-" + i, cell(table, "报废单号", 0));
            tap(table, "操作", 0);
            // The sheet screen is recognised by its class simple name, and its detail request must
            // then carry the row's id.
            AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals(kind[4]));
            assertEquals(kind[0], 80 + i, sent(kind[3]).get("id").getAsInt());
        }
    }

    @Test
    public void scrapListsReloadWholeWhenTheOpenedRowsPageComesBackWithoutRows() throws Exception {
        JndActivity app = AppDriver.login();
        // list, store, page, the result its sheet posts once signed, the unchecked tab's status
        String[][] kinds = {
                {"生产包材报废单", "storage/packOperationScrap", "/storage-server/packOperationScrap/getBrowsePackOperationScrapPage", "817", "0"},
                {"生产半成品报废单", "storage/halfOperationScrap", "/storage-server/halfOperationScrap/getHalfOperationScrapPage", "818", "0"},
                {"包材报废单", "production/packagingScrap", "/production-server/packagingScrap/getBrowsePackagingScrapPage", "2512", "1"},
                {"填充报废单", "production/fillingProductScrap", "/production-server/fillingProductScrap/getBrowseFillingProductScrapPage", "823", "0"}};
        // For each kind, opens the list, taps row 0 to open its sheet, then gives the page a reply
        // that carries a total but no rows.
        for (String[] kind : kinds) {
            StandIn.put(kind[1], "[{\"id\":90,\"checkStatus\":" + kind[4] + ",\"code\":\"BF-90\",\"scrapQuantity\":12,\"createDate\":1765900000000}]");
            Fragment list = open(app, "生产管理", kind[0], kind[2]);
            tap(table(list.getView()), "操作", 0);
            StandIn.reply(kind[2], "{\"total\":1}");                          // the same total, but no rows
            // asked counts the page requests so far. Posting the sheet's result code makes the
            // list ask again (> asked). Getting no rows back, it must ask once more (> asked + 1)
            // and do so without crashing.
            long asked = Screens.requestsTo(kind[2]);
            // crashesIn returns the crashes caught while the block runs, as a list string, so "[]"
            // means there were none.
            String crashes = AppDriver.crashesIn(() -> {
                EventBus.getDefault().post(new FragmentResult(Integer.parseInt(kind[3])));
                AppDriver.waitUntil(() -> Screens.requestsTo(kind[2]) > asked);
            });
            assertEquals(kind[0], "[]", crashes);
            AppDriver.waitUntil(() -> Screens.requestsTo(kind[2]) > asked + 1);  // the whole list is asked again
            // A null reply clears the fixed answer before the next kind runs.
            StandIn.reply(kind[2], null);
        }
    }

    @Test
    public void aFailedPackScrapRefreshStopsItsSpinner() throws Exception {
        JndActivity app = AppDriver.login();
        String page = "/storage-server/packOperationScrap/getBrowsePackOperationScrapPage";
        StandIn.put("storage/packOperationScrap", "[{\"id\":90,\"checkStatus\":0,\"code\":\"BF-90\",\"createDate\":1765900000000}]");
        Fragment list = open(app, "生产管理", "生产包材报废单", page);
        // After the first load succeeds, the page answers every later request with code 500.
        StandIn.route(page, "{\"code\":500,\"message\":\"服务器繁忙\"}");
        long asked = Screens.requestsTo(page);
        // autoRefresh returns true when it has started a refresh.
        SmartRefreshLayout refresh = ((com.drarovia.resources.base.BaseTableFragment<?>) list).getSmartRefreshLayout();
        assertTrue(refresh.autoRefresh());                                 // as a pull down
        AppDriver.waitUntil(() -> Screens.requestsTo(page) > asked);
        // Once the failed request has been made, the header must no longer read as refreshing, and
        // the row from the first load must still be there.
        assertNotEquals(ClassicsHeader.REFRESH_HEADER_REFRESHING, find(refresh, ClassicsHeader.class).getTitleText().getText().toString());
        assertEquals("BF-90", cell(table(list.getView()), "报废单号", 0));
    }

    @Test
    public void packagingFirstConfirmationIsSignedOnceEveryCheckIsTicked() throws Exception {
        JndActivity app = AppDriver.login();
        // Packaging record 111 at status 2 is awaiting its first confirmation.
        StandIn.put("production/packagingInfo", "[{\"id\":111,\"code\":\"BZ-111\",\"status\":2,\"orderId\":7,\"orderCode\":\"DD-07\","
                + "\"orderName\":\"乳液订单\",\"createUserName\":\"张三\",\"createDate\":1765900000000,\"finishDate\":1765900000000}]");
        Fragment list = open(app, "生产管理", "包材初次确认", "/packagingInfo/getPackagingInfoAffirmPage");
        SmartTable<?> table = table(list.getView());
        assertEquals("BZ-111", cell(table, "包装编号", 0));
        assertEquals("去确认", cell(table, "操作", 0));
        tap(table, "操作", 0);

        Fragment edit = opened(app, com.drarovia.jndproduce.pack.view.EditFirstConfirmFragment.class);
        waitFor(app, "乳液订单");
        View form = edit.getView();
        assertTrue(texts(form.findViewById(R.id.kl_code)).contains("BZ-111"));   // the code row shows now that it has its key
        // Signing before every box is ticked is refused with a toast.
        form.findViewById(com.drarovia.resources.R.id.but_signature).performClick();
        AppDriver.idle();
        assertEquals("首件确认后并完成勾选，才能签名", AppDriver.lastToast());
        // All seven boxes, the agreement included, are ticked before the second signing attempt.
        for (int id : new int[]{R.id.cb_edit_internal_check, R.id.cb_edit_appearance_check, R.id.cb_edit_weight_check, R.id.cb_edit_set_check,
                R.id.cb_edit_part_check, R.id.cb_edit_marking_check, R.id.cb_edit_agree}) {
            ((CheckBox) form.findViewById(id)).setChecked(true);
        }
        Thread.sleep(3500);                                                // the sign button takes one tap in three seconds
        form.findViewById(com.drarovia.resources.R.id.but_signature).performClick();
        AppDriver.idle();
        com.drarovia.zhuangsu.Screens.drawSignature();
        // The signature upload carries record 111 and a non-empty image, after which the
        // confirmation detail opens.
        JsonObject signed = sent("/packagingInfo/upPackagingInfoAffirmUserSignatureImgById");
        assertEquals(111, signed.get("id").getAsInt());
        assertTrue(signed.get("affirmUserSignatureImg").getAsString().length() > 0);
        opened(app, com.drarovia.jndproduce.pack.view.FirstConfirmDetailFragment.class);
    }

    @Test
    public void packagingRecheckAsksForARecordBeforeSigning() throws Exception {
        JndActivity app = AppDriver.login();
        // Record 121 (status 3) has an empty packagingChecks list, so it has no recheck record
        // yet. Record 122 (status 5) is listed with details only.
        StandIn.put("production/packagingInfo", "[{\"id\":121,\"code\":\"BZ-121\",\"status\":3,\"orderId\":7,\"orderCode\":\"DD-07\","
                + "\"orderName\":\"乳液订单\",\"createUserName\":\"张三\",\"createDate\":1765900000000,\"finishDate\":1765900000000,"
                + "\"packagingChecks\":[]},{\"id\":122,\"code\":\"BZ-122\",\"status\":5,\"createDate\":1765900000000,\"finishDate\":1765900000000}]");
        Fragment list = open(app, "生产管理", "包材复检", "/packagingInfo/getPackagingInfoCheckPage");
        SmartTable<?> table = table(list.getView());
        assertEquals("去复核", cell(table, "操作", 0));
        assertEquals("详   情", cell(table, "操作", 1));
        tap(table, "操作", 0);

        Fragment edit = opened(app, com.drarovia.jndproduce.pack.view.EditRecheckFragment.class);
        assertEquals(121, sent("/packagingInfo/getPackagingInfoEditCheckDataById").get("id").getAsInt());
        waitFor(app, "乳液订单");
        // Signing without a recheck record is refused by a toast, and the signature request is
        // never sent, so lastRequest for it stays null.
        edit.getView().findViewById(com.drarovia.resources.R.id.but_signature).performClick();
        AppDriver.idle();
        assertEquals("请先添加复核记录", AppDriver.lastToast());
        assertEquals(null, AppDriver.lastRequest("/upPackagingInfoCheckUserSignatureImgById"));
    }

    @Test
    public void batchCodeChangeRequestIsSaved() throws Exception {
        JndActivity app = AppDriver.login();
        // Batch 42 has smearStatus 1 and a saved code PC-42. Tapping its row opens
        // MarkDetailFragment rather than the editor that batch 41 opened.
        StandIn.put("production/productionBatch", "[{\"id\":42,\"orderCode\":\"DD-04\",\"productName\":\"精华液\",\"confectInfoCode\":\"PC-42\",\"smearStatus\":1}]");
        StandIn.reply("/production-server/productionBatchSmear/getProductionBatchSmearByProductBatchId", "{\"productBatchId\":42,\"prefix\":\"LOT\",\"oneBody\":\"PC-42\","
                + "\"productionBatch\":{\"id\":42,\"smearStatus\":1,\"confectInfoCode\":\"PC-42\",\"productName\":\"精华液\","
                + "\"confectWeight\":3000,\"planConfectWeight\":3000,\"unitName\":\"瓶\",\"confectRealDate\":1765900000000},"
                + "\"productProduction\":{\"simpleWeight\":30,\"orderType\":0,\"orderCode\":\"DD-04\",\"orderId\":4,"
                + "\"quantity\":100,\"spareQuantity\":2,\"orderName\":\"精华液订单\"}}");
        Fragment list = open(app, "生产管理", "喷码内容管理", "/productionBatch/getProductionBatchPage");
        tap(table(list.getView()), "操作", 0);
        opened(app, com.drarovia.jndproduce.mark.view.MarkDetailFragment.class);
        waitFor(app, "精华液订单");
        tapAny(AppDriver.top(app).getView(), "变更喷码内容");                // no change yet: the change form opens
        // The change button first asks for the batch's existing changes by productBatchId 42. With
        // none returned, it opens the add form.
        assertEquals(42, sent("/getAllProductionBatchSmearChangeByProductBatchId").get("productBatchId").getAsInt());
        Fragment change = opened(app, com.drarovia.jndproduce.mark.view.MarkChangeAddFragment.class);
        waitFor(app, "精华液订单");
        View form = change.getView();
        // Only the first body part and the reason are typed. The saved change carries the old
        // PC-42 as before and the typed PC-42B as later.
        AppDriver.type(form, R.id.et_one, "PC-42B");
        AppDriver.type(form, R.id.et_reason, "批号印错");
        Thread.sleep(1500);
        tapAny(form, "保存喷码内容");
        tapAny(dialog("确定"), "确定");
        JsonObject saved = sent("/addProductionBatchSmearChange");
        assertEquals(42, saved.get("productBatchId").getAsInt());
        assertEquals("PC-42B", saved.get("laterOneBody").getAsString());
        assertEquals("PC-42", saved.get("beforeOneBody").getAsString());
        assertEquals("批号印错", saved.get("reason").getAsString());
    }

    @Test
    public void aRefusedBatchCodeChangeDeletionClosesItsLoading() throws Exception {
        JndActivity app = AppDriver.login();
        // Batch and product JSON shared by the smear reply and the stored change, so both screens
        // show the same order.
        String batch = "\"productionBatch\":{\"id\":42,\"smearStatus\":1,\"confectInfoCode\":\"PC-42\",\"productName\":\"精华液\","
                + "\"confectWeight\":3000,\"planConfectWeight\":3000,\"unitName\":\"瓶\",\"confectRealDate\":1765900000000},"
                + "\"productProduction\":{\"simpleWeight\":30,\"orderType\":0,\"orderCode\":\"DD-04\",\"orderId\":4,"
                + "\"quantity\":100,\"spareQuantity\":2,\"orderName\":\"精华液订单\"}";
        StandIn.put("production/productionBatch", "[{\"id\":42,\"orderCode\":\"DD-04\",\"productName\":\"精华液\",\"confectInfoCode\":\"PC-42\",\"smearStatus\":1}]");
        StandIn.reply("/production-server/productionBatchSmear/getProductionBatchSmearByProductBatchId", "{\"productBatchId\":42,\"prefix\":\"LOT\",\"oneBody\":\"PC-42\"," + batch + "}");
        // Change 5 at checkStatus 0 already exists, so the change button opens the list of changes
        // instead of the add form.
        StandIn.put("production/productionBatchSmearChange", "[{\"id\":5,\"productBatchId\":42,\"checkStatus\":0,\"createDate\":1765900000000,"
                + "\"reason\":\"批号印错\",\"beforeOneBody\":\"PC-42\",\"laterOneBody\":\"PC-42B\"," + batch + "}]");
        Fragment list = open(app, "生产管理", "喷码内容管理", "/productionBatch/getProductionBatchPage");
        tap(table(list.getView()), "操作", 0);
        opened(app, com.drarovia.jndproduce.mark.view.MarkDetailFragment.class);
        waitFor(app, "精华液订单");
        tapAny(AppDriver.top(app).getView(), "变更喷码内容");                // a change exists: its list opens
        Fragment changes = opened(app, com.drarovia.jndproduce.mark.view.MarkChangeListFragment.class);
        tap(table(changes.getView()), "操作", 0);                           // 处理: the unsigned change's editor
        Fragment update = opened(app, com.drarovia.jndproduce.mark.view.MarkChangeUpdateFragment.class);
        waitFor(app, "PC-42B");
        // From here on, deleting the change gets code 500, and the editor must stay open.
        StandIn.route("/production-server/productionBatchSmearChange/delProductionBatchSmearChangeById", "{\"code\":500,\"message\":\"变更已审核\"}");
        tapAny(update.getView(), "删除");
        tapAny(dialog("确定"), "确定");
        // The delete request is still sent for change 5 once the dialog is confirmed.
        assertEquals(5, sent("/delProductionBatchSmearChangeById").get("id").getAsInt());
        AppDriver.waitUntil(() -> !((com.drarovia.resources.base.BaseFragment) update).isLoading());   // refused: the editor stays, its loading closed
    }
}
