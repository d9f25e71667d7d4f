/*
 * Robolectric tests that drive the storage screens the way a user would. Every test signs in with
 * AppDriver.login and seeds StandIn with records or canned replies. It then opens a 仓储管理 menu
 * entry or posts a jump or scan event on the EventBus, and checks table cells, shown texts and the
 * bodies of the requests the screens send. Most list-and-detail tests go through listAndDetail,
 * which seeds storage/<controller> and the page reply, checks one cell of row 0, taps 操作 and
 * compares the detail request's id with the first stored record's id. Replies are set up before
 * the screen that asks for them is opened, and several tests sleep 1500 ms between two taps on one
 * button because it accepts one click a second.
 */
package com.drarovia.jndstorage;

import static com.drarovia.zhuangsu.Screens.body;
import static com.drarovia.zhuangsu.Screens.cell;
import static com.drarovia.zhuangsu.Screens.dialog;
import static com.drarovia.zhuangsu.Screens.open;
import static com.drarovia.zhuangsu.Screens.opened;
import static com.drarovia.zhuangsu.Screens.sent;
import static com.drarovia.zhuangsu.Screens.table;
import static com.drarovia.zhuangsu.Screens.tap;
import static com.drarovia.zhuangsu.Screens.tapAny;
import static com.drarovia.zhuangsu.Screens.texts;
import static com.drarovia.zhuangsu.Screens.waitFor;
import static com.drarovia.zhuangsu.Screens.shows;
import static com.drarovia.zhuangsu.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.bin.david.form.core.SmartTable;
import com.drarovia.jndstorage.finishproduct.inputstorage.view.FinishedLabelFragment;
import com.drarovia.jndstorage.finishproduct.storage.view.FinishReworkDetailFragment;
import com.drarovia.jndstorage.finishproduct.storage.view.FinishStorageDetailFragment;
import com.drarovia.jndstorage.finishproduct.warehouse.view.AddZoneFragment;
import com.drarovia.resources.base.BaseFragment;
import com.drarovia.zhuangsu.AppDriver;
import com.drarovia.zhuangsu.JndActivity;
import com.drarovia.zhuangsu.Screens;
import com.google.gson.JsonObject;
import com.raltelin.asenbase.event.CodeJumpEvent;
import com.raltelin.asenbase.event.JumpEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandIn;

/** One test per storage job: sign in, the 仓储管理 menu entry, the list from the stand-in, a detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h800dp-mdpi")
public class StorageJobsTest {
    /**
     * Path prefix for storage replies: a reply is registered at S + controller + "/" + action,
     * e.g. S + "plantrawWarehouse/verifyPlantrawWarehouseName", while request checks match only
     * the "/action" tail.
     */
    static final String S = "/storage-server/";
    /**
     * One long value used for every date field in the seeded records; no assertion reads back how
     * it is shown.
     */
    static final long DAY = 1700000000000L;

    /**
     * Covers the raw-material warehouse job end to end: list cell and detail through
     * listAndDetail, then the add screen, first with an empty name and then with a name and
     * remark.
     */
    @Test
    public void rawWarehouseListDetailAndAdd() throws Exception {
        JndActivity app = AppDriver.login();
        // The eight-argument form waits for the detail to show 原料一号库, the same text as the list
        // cell, before the area name A区 is checked.
        Fragment detail = listAndDetail(app, "仓库设置", "plantrawWarehouse",
                "[{\"id\":3,\"name\":\"原料一号库\",\"remark\":\"阴凉\",\"status\":1,\"plantrawWarehouseAreas\":[{\"id\":31,\"name\":\"A区\",\"warehouseId\":3,\"multilayer\":0,\"xQuantity\":2,\"yQuantity\":3,\"xName\":\"排\",\"yName\":\"列\"}]}]",
                "getPlantrawWarehousePage", "仓库名", "原料一号库", "getPlantrawWarehouseById");
        assertTrue(texts(detail.getView()).contains("A区"));

        // a new warehouse: the empty name is refused, then the name and remark are saved
        AppDriver.top(app).requireActivity().onBackPressed();
        // Runs after the back press, so that top(app) below is the list again and not the detail.
        AppDriver.idle();
        tapAny(AppDriver.top(app).getView(), "添加物料仓库");
        // Registered before either save, so whichever save asks for the name check gets an answer;
        // the first save, with an empty name, must still end with the 仓库名不能为空 message.
        StandIn.reply(S + "plantrawWarehouse/verifyPlantrawWarehouseName", "{\"success\":true}");
        tapAny(AppDriver.top(app).getView(), "保存基础信息");
        assertTrue(texts(AppDriver.top(app).getView()).contains("仓库名不能为空"));
        AppDriver.type(AppDriver.top(app).getView(), R.id.et_remark, "干燥");
        AppDriver.type(AppDriver.top(app).getView(), R.id.et_warehouse_name, "原料二号库");
        Thread.sleep(1500);                                        // the button takes one click a second
        tapAny(AppDriver.top(app).getView(), "保存基础信息");
        // The add request is waited for before its body is read.
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/addPlantrawWarehouse") != null);
        assertEquals("干燥", body("/addPlantrawWarehouse").get("remark").getAsString());
        // Index 1, not 0: index 0 is the 原料一号库 record with id 3 that listAndDetail put into
        // storage/plantrawWarehouse, so the new record follows it.
        assertEquals("原料二号库", StandIn.records("storage/plantrawWarehouse").get(1).getAsJsonObject().get("name").getAsString());
    }

    /**
     * The detail is awaited on the area name B区 instead of the list value, and the name 包材库 is
     * then checked on its own. The texts are passed as the assertion message, so a failure shows
     * what the screen held.
     */
    @Test
    public void packWarehouseListAndDetail() throws Exception {
        Fragment detail = listAndDetail(AppDriver.login(), "包材仓库设置", "packWarehouse",
                "[{\"id\":4,\"name\":\"包材库\",\"remark\":\"-\",\"status\":1,\"packWarehouseAreas\":[{\"id\":41,\"name\":\"B区\",\"multilayer\":0,\"xQuantity\":2,\"yQuantity\":3,\"xName\":\"排\",\"yName\":\"列\"}]}]",
                "getPackWarehousePage", "仓库名", "包材库", "getPackWarehouseById", "B区");
        assertTrue(texts(detail.getView()), texts(detail.getView()).contains("包材库"));   // the name row shows its value
    }

    /**
     * Half-product warehouses are listed by their line column 产线, which must show 配制车间 from
     * organizationName; the detail is awaited on 正常 rather than on the list value.
     */
    @Test
    public void halfWarehouseListAndDetail() throws Exception {
        Fragment detail = listAndDetail(AppDriver.login(), "半成品仓库：仓库设置", "halfWarehouse",
                "[{\"id\":5,\"name\":\"半成品库\",\"organizationName\":\"配制车间\",\"remark\":\"-\",\"status\":1,\"halfWarehouseAreas\":[]}]",
                "getHalfWarehousePage", "产线", "配制车间", "getHalfWarehouseById", "正常");
        assertTrue(texts(detail.getView()), texts(detail.getView()).contains("半成品库"));   // the name row shows its value
    }

    /**
     * Adds a half-product warehouse with the second line picked, opens and leaves the partition
     * screen, then saves again without picking; the update must still carry the line's id.
     */
    @Test
    public void halfWarehouseKeepsItsLineWhenSavedAgain() throws Exception {
        JndActivity app = AppDriver.login();
        // An empty page and a successful name check, so the add screen starts from an empty list
        // and its save is not refused.
        StandIn.reply(S + "halfWarehouse/getHalfWarehousePage", "{\"total\":0,\"halfWarehouses\":[]}");
        StandIn.reply(S + "halfWarehouse/verifyHalfWarehouseName", "{\"success\":true}");
        // Two lines in this order. The pick below takes index 1, which is 配制车间 with id 4, so 4 is
        // the expected organizationId; index 0 would give 6.
        StandIn.reply("/system-server/companyOrganization/getAllCompanyOrganizationByTokenAndRoleType",
                "{\"productions\":[{\"id\":6,\"name\":\"灌装车间\"},{\"id\":4,\"name\":\"配制车间\"}]}");
        tapAny(open(app, "仓储管理", "半成品仓库：仓库设置", "/getHalfWarehousePage").getView(), "添加仓库");
        // The add fragment is kept in add, and its view is used again after the partition screen
        // is closed.
        Fragment add = opened(app, com.drarovia.jndstorage.half.warehouse.view.AddHalfWarehouseFragment.class);
        AppDriver.type(add.getView(), R.id.et_warehouse_name, "半成品二号库");
        Screens.pick(app, add.getView().findViewById(R.id.sc_line), 1);                  // 配制车间
        tapAny(add.getView(), "保存基础信息");
        // 4 comes from the picked 配制车间 entry.
        assertEquals(4, sent("/addHalfWarehouse").get("organizationId").getAsInt());
        // The save turns the button into 修改基础信息, which is waited for before 添加分区 is tapped.
        tapAny(waitFor(app, "修改基础信息"), "添加分区");
        // Counts the organization requests made so far. The wait after the back press needs a
        // number to exceed, which proves the list was requested again on return.
        long lines = Screens.requestsTo("/getAllCompanyOrganizationByTokenAndRoleType");
        opened(app, com.drarovia.jndstorage.half.warehouse.view.AddHalfPartitionFragment.class).requireActivity().onBackPressed();
        AppDriver.waitUntil(() -> Screens.requestsTo("/getAllCompanyOrganizationByTokenAndRoleType") > lines);   // back: both load again
        tapAny(add.getView(), "修改基础信息");
        tapAny(add.getView(), "保存基础信息");                                              // the line is not picked again
        // The same id 4 must reach the update request, although the list was reloaded and nothing
        // was picked after that.
        assertEquals(4, sent("/upHalfWarehouseById").get("organizationId").getAsInt());
    }

    /**
     * The name check answers false in this test, so renaming in the modify screen must end without
     * any update request.
     */
    @Test
    public void halfWarehouseNameTakenOnModifyIsNotSaved() throws Exception {
        JndActivity app = AppDriver.login();
        // Registered before the detail opens, so the modify screen's name check gets this refusal.
        StandIn.reply(S + "halfWarehouse/verifyHalfWarehouseName", "{\"success\":false}");
        Fragment detail = listAndDetail(app, "半成品仓库：仓库设置", "halfWarehouse",
                "[{\"id\":5,\"name\":\"半成品库\",\"organizationId\":4,\"organizationName\":\"配制车间\",\"remark\":\"-\",\"status\":1,\"used\":false,\"halfWarehouseAreas\":[]}]",
                "getHalfWarehousePage", "产线", "配制车间", "getHalfWarehouseById", "正常");
        tapAny(detail.getView(), "修改");
        StorageMoreJobsTest.renameToATakenName(app, com.drarovia.jndstorage.half.warehouse.view.ModifyHalfWarehouseFragment.class,
                "半成品库", "/verifyHalfWarehouseName");
        // null here means no request to the update path was recorded.
        assertEquals(null, AppDriver.lastRequest("/upHalfWarehouseById"));
    }

    /**
     * Passes null as detailText: the detail request and its id are still checked, but no text is
     * awaited on the detail screen.
     */
    @Test
    public void finishedWarehouseListAndDetail() throws Exception {
        listAndDetail(AppDriver.login(), "成品仓库设置", "finishedWarehouse",
                "[{\"id\":6,\"name\":\"成品库\",\"remark\":\"-\",\"status\":1,\"finishedWarehouseAreas\":[]}]",
                "getFinishedWarehousePage", "仓库名", "成品库", "getFinishedWarehouseById", null);
    }

    /**
     * The 库存重量(kg) cell must show 2.5 for residueWeight 2500, the weight divided by 1000; _private
     * 0 leaves the names shown.
     */
    @Test
    public void rawStockListAndDetail() throws Exception {
        listAndDetail(AppDriver.login(), "原料仓库：管理", "plantrawStorage",
                "[{\"id\":7,\"plantrawId\":70,\"plantrawCode\":\"YL-001\",\"plantrawName\":\"甘油\",\"plantrawDescription\":\"丙三醇\",\"_private\":0,"
                        + "\"residueWeight\":2500,\"expirationDate\":" + DAY + "}]",
                "getPlantrawStoragePage", "库存重量(kg)", "2.5", "getPlantrawStorageById", null);
    }

    /**
     * Eight-argument form: the detail must show LL-001, the same code as the list.
     */
    @Test
    public void rawReceiveListAndDetail() throws Exception {
        listAndDetail(AppDriver.login(), "原料仓库：接受信息", "plantrawReceive",
                "[{\"id\":8,\"code\":\"LL-001\",\"orderCode\":\"DD-01\",\"productName\":\"面霜\",\"editDate\":" + DAY + ",\"type\":0,\"checkStatus\":0,\"beyond\":0,\"residueStatus\":0}]",
                "getPlantrawReceivePage", "领料单号", "LL-001", "getPlantrawReceiveById");
    }

    @Test
    public void rawReturnListAndDetail() throws Exception {
        listAndDetail(AppDriver.login(), "原料仓库：退货信息", "plantrawReturn",
                "[{\"id\":9,\"code\":\"TL-001\",\"orderCode\":\"DD-01\",\"productName\":\"面霜\",\"createDate\":" + DAY + ",\"checkStatus\":0}]",
                "getPlantrawReturnPage", "退料单号", "TL-001", "getPlantrawReturnById");
    }

    /**
     * Pack stock is checked by its code column 包材编号 rather than by quantity, and its detail is not
     * awaited on any text.
     */
    @Test
    public void packStockListAndDetail() throws Exception {
        listAndDetail(AppDriver.login(), "包材仓库：管理", "packStorage",
                "[{\"id\":10,\"basicPackId\":100,\"basicPackCode\":\"BC-001\",\"basicPackName\":\"面霜瓶\",\"specification\":\"50ml\",\"basicPackType\":0,"
                        + "\"residueQuantity\":120,\"expirationDate\":" + DAY + "}]",
                "getPackStoragePage", "包材编号", "BC-001", "getPackStorageById", null);
    }

    /**
     * The page reply key becomes packReceives, the controller plus s, and the detail must show
     * BL-001.
     */
    @Test
    public void packReceiveListAndDetail() throws Exception {
        listAndDetail(AppDriver.login(), "包材仓库：接受信息", "packReceive",
                "[{\"id\":11,\"code\":\"BL-001\",\"orderCode\":\"DD-02\",\"orderName\":\"面霜订单\",\"editDate\":" + DAY + ",\"type\":0,\"checkStatus\":0,\"beyond\":0,\"residueStatus\":0,\"disinfectExpirationDate\":0}]",
                "getPackReceivePage", "领料单号", "BL-001", "getPackReceiveById");
    }

    @Test
    public void packReturnListAndDetail() throws Exception {
        listAndDetail(AppDriver.login(), "包材仓库：退货信息", "packReturn",
                "[{\"id\":12,\"code\":\"BT-001\",\"orderCode\":\"DD-02\",\"orderName\":\"面霜订单\",\"returnDate\":" + DAY + ",\"checkStatus\":0}]",
                "getPackReturnPage", "退料单号", "BT-001", "getPackReturnById", null);
    }

    /**
     * putWeight 1500 is in the record, but the list is checked on the entry code 入库单号 only.
     */
    @Test
    public void halfPutInStorageListAndDetail() throws Exception {
        listAndDetail(AppDriver.login(), "半成品仓库：投料管理", "halfPutStorage",
                "[{\"id\":13,\"code\":\"BR-001\",\"orderCode\":\"DD-03\",\"productName\":\"精华\",\"specification\":\"30ml\",\"orderBatchCode\":\"PH-1\","
                        + "\"putWeight\":1500,\"checkStatus\":0,\"organizationName\":\"配制车间\"}]",
                "getHalfPutStoragePage", "入库单号", "BR-001", "getHalfPutStorageById", null);
    }

    /**
     * Checked on the batch column 生产批号, whose value PH-2 comes from orderBatchCode.
     */
    @Test
    public void halfStockListAndDetail() throws Exception {
        listAndDetail(AppDriver.login(), "半成品仓库：仓库管理", "halfStorage",
                "[{\"id\":14,\"orderCode\":\"DD-03\",\"productName\":\"精华\",\"specification\":\"30ml\",\"orderBatchCode\":\"PH-2\",\"residueWeight\":3000,"
                        + "\"expirationDate\":" + DAY + ",\"status\":0,\"checkStatus\":0,\"organizationName\":\"配制车间\"}]",
                "getHalfStoragePage", "生产批号", "PH-2", "getHalfStorageById", null);
    }

    @Test
    public void halfReceiveListAndDetail() throws Exception {
        listAndDetail(AppDriver.login(), "半成品仓库：剩余原料接受信息", "halfReceive",
                "[{\"id\":15,\"code\":\"HL-001\",\"orderCode\":\"DD-03\",\"productName\":\"精华\",\"specification\":\"30ml\",\"checkStatus\":0,\"beyond\":0,\"organizationName\":\"灌装车间\"}]",
                "getHalfReceivePage", "领料单号", "HL-001", "getHalfReceiveById", null);
    }

    @Test
    public void halfReturnListAndDetail() throws Exception {
        listAndDetail(AppDriver.login(), "半成品仓库：余料退货", "halfReturn",
                "[{\"id\":16,\"code\":\"HT-001\",\"orderCode\":\"DD-03\",\"productName\":\"精华\",\"createDate\":" + DAY + ",\"checkStatus\":0,\"organizationName\":\"灌装车间\"}]",
                "getHalfReturnPage", "退料单号", "HT-001", "getHalfReturnById");
    }

    /**
     * The detail must show CR-001 as well, since the eight-argument form passes the list value as
     * the detail text.
     */
    @Test
    public void finishedPutInStorageListAndDetail() throws Exception {
        listAndDetail(AppDriver.login(), "成品投料", "finishedPutStorage",
                "[{\"id\":17,\"code\":\"CR-001\",\"orderCode\":\"DD-04\",\"orderName\":\"洁面乳订单\",\"clientName\":\"甲\",\"packQuantity\":600,\"boxQuantity\":10,"
                        + "\"status\":0,\"checkStatus\":0,\"organizationName\":\"包装车间\"}]",
                "getFinishedPutStoragePage", "入库单号", "CR-001", "getFinishedPutStorageById");
    }

    /**
     * Checked on the order code DD-05; the same record shape is seeded by the scan test below.
     */
    @Test
    public void finishedStockListAndDetail() throws Exception {
        listAndDetail(AppDriver.login(), "成品仓库管理", "finishedStorage",
                "[{\"id\":18,\"orderCode\":\"DD-05\",\"orderName\":\"洁面乳订单\",\"clientName\":\"甲\",\"brandName\":\"乙\",\"orderQuantity\":1000,"
                        + "\"checkPackQuantity\":100,\"allowPackQuantity\":800,\"totalallowPackQuantity\":100}]",
                "getFinishedStoragePage", "订单号", "DD-05", "getFinishedStorageById");
    }

    /**
     * Opens 成品库存概览 directly instead of through listAndDetail. Its page action
     * getBrowseFinishedStoragePage is served from the records also put into
     * storage/finishedStorage, and two cells of row 0 are checked with no detail opened.
     */
    @Test
    public void finishedStockOverview() throws Exception {
        JndActivity app = AppDriver.login();
        String records = "[{\"id\":19,\"orderCode\":\"DD-06\",\"orderName\":\"爽肤水订单\",\"clientName\":\"甲\",\"brandName\":\"乙\",\"orderQuantity\":500,"
                + "\"checkPackQuantity\":0,\"allowPackQuantity\":500,\"totalallowPackQuantity\":0}]";
        StandIn.put("storage/finishedStorage", records);
        StandIn.reply(S + "finishedStorage/getBrowseFinishedStoragePage", "{\"total\":1,\"finishedStorages\":" + records + "}");
        Fragment list = open(app, "仓储管理", "成品库存概览", "/getBrowseFinishedStoragePage");
        SmartTable<?> table = table(list.getView());
        assertEquals("爽肤水订单", cell(table, "订单名", 0));
        assertEquals("500", cell(table, "可出货数量", 0));
    }

    /**
     * The page action getFinishedDeliverPageByStorage is served under the finishedDeliver
     * controller, so the reply key is finishedDelivers.
     */
    @Test
    public void shipmentListAndSendDetail() throws Exception {
        listAndDetail(AppDriver.login(), "送货", "finishedDeliver",
                "[{\"id\":20,\"code\":\"FH-001\",\"shipmentDate\":" + DAY + ",\"clientName\":\"甲\",\"linkman\":\"李四\",\"linkmanphone\":\"13900000000\",\"checkStatus\":0}]",
                "getFinishedDeliverPageByStorage", "发货单号", "FH-001", "getFinishedDeliverById", null);
    }

    /**
     * Four scrap lists are opened one after another in the same session. A null detailAction makes
     * listAndDetail stop after the row 0 check and return the list, so no detail is opened.
     */
    @Test
    public void scrapSheetLists() throws Exception {
        JndActivity app = AppDriver.login();
        listAndDetail(app, "仓库原料报废单", "plantrawStorageDetailScrap",
                "[{\"id\":21,\"code\":\"YB-001\",\"plantrawCode\":\"YL-001\",\"plantrawName\":\"甘油\",\"createDate\":" + DAY + ",\"scrapWeight\":500,\"checkStatus\":0,\"_private\":0}]",
                "getBrowsePlantrawStorageDetailScrapPage", "报废单号", "YB-001", null);
        listAndDetail(app, "仓库包材报废单", "packStorageDetailScrap",
                "[{\"id\":22,\"code\":\"PB-001\",\"basicPackCode\":\"BC-001\",\"basicPackName\":\"面霜瓶\",\"createDate\":" + DAY + ",\"scrapQuantity\":5,\"checkStatus\":0}]",
                "getBrowsePackStorageDetailScrapPage", "报废单号", "PB-001", null);
        listAndDetail(app, "仓库半成品报废单", "halfStorScrap",
                "[{\"id\":23,\"code\":\"HB-001\",\"orderCode\":\"DD-03\",\"productName\":\"精华\",\"createDate\":" + DAY + ",\"scrapWeight\":800,\"checkStatus\":0}]",
                "getHalfStorScrapPage", "报废单号", "HB-001", null);
        listAndDetail(app, "仓库成品报废单", "finishedStorScrap",
                "[{\"id\":24,\"code\":\"CB-001\",\"orderCode\":\"DD-05\",\"orderName\":\"洁面乳订单\",\"scrapDate\":" + DAY + ",\"scrapQuantity\":6,\"checkStatus\":0}]",
                "getFinishedStorScrapPage", "报废单号", "CB-001", null);
    }

    /**
     * Opens screens without the menu. A JumpEvent with a task page code and an id opens the
     * matching detail, and a CodeJumpEvent of type 2 opens stock by the scanned id. Each step
     * waits for the detail request before it checks the top fragment's simple class name and the
     * id in the request body.
     */
    @Test
    public void taskPagesAndScannedCodeOpenStorageScreens() throws Exception {
        JndActivity app = AppDriver.login();
        // Record id 9 matches the id in the jump below, so the detail request can be answered from
        // this store.
        StandIn.put("storage/plantrawReturn", "[{\"id\":9,\"code\":\"TL-009\",\"checkStatus\":0,\"createDate\":" + DAY + "}]");
        EventBus.getDefault().post(new JumpEvent("PLANTRAW_STORAGE_004_TASK_PAGE_01", 9L, "1"));
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/getPlantrawReturnById") != null);
        assertEquals("PlantrawReturnDetailFragment", AppDriver.top(app).getClass().getSimpleName());
        assertEquals(9, body("/getPlantrawReturnById").get("id").getAsInt());

        // No record is put for halfReceive; the check is only that the request carries the id 15
        // from the event.
        EventBus.getDefault().post(new JumpEvent("HALF_STORAGE_003_TASK_PAGE_01", 15L, "1"));
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/getHalfReceiveById") != null);
        assertEquals("HalfReceiveDetailFragment", AppDriver.top(app).getClass().getSimpleName());
        assertEquals(15, body("/getHalfReceiveById").get("id").getAsInt());

        // a scanned raw material label ("a") opens its stock by the material id
        CodeJumpEvent scan = new CodeJumpEvent("a", 70L, "1");
        scan.type = 2;                                             // a data code (types 1 and 3 open nothing)
        EventBus.getDefault().post(scan);
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/getPlantrawStorageByPlantrawId") != null);
        assertEquals("PlantrawStorageDetailFragment", AppDriver.top(app).getClass().getSimpleName());
        // 70 is the id passed in the scan event, sent as plantrawId rather than id.
        assertEquals(70, body("/getPlantrawStorageByPlantrawId").get("plantrawId").getAsInt());
    }

    // ---- rules the jobs rest on ----

    @Test
    public void rawStockShowsKilogramsMasksSecretMaterialsAndMissingExpiry() throws Exception {
        // Two rows. The first is an open material whose residueWeight 12340 is shown as 12.34. The
        // second has _private 1, so its name columns show 保密, its zero weight shows 0 and its zero
        // expirationDate shows -.
        JndActivity app = AppDriver.login();
        String rows = "[{\"id\":1,\"plantrawCode\":\"YL-1\",\"plantrawName\":\"甘油\",\"plantrawDescription\":\"丙三醇\",\"_private\":0,\"residueWeight\":12340},"
                + "{\"id\":2,\"plantrawCode\":\"YL-2\",\"plantrawName\":\"香精A\",\"plantrawDescription\":\"玫瑰香精\",\"_private\":1,\"residueWeight\":0,\"expirationDate\":0}]";
        StandIn.reply(S + "plantrawStorage/getPlantrawStoragePage", "{\"total\":2,\"plantrawStorages\":" + rows + "}");
        SmartTable<?> table = table(open(app, "仓储管理", "原料仓库：管理", "/getPlantrawStoragePage").getView());
        assertEquals("12.34", cell(table, "库存重量(kg)", 0));
        assertEquals("甘油", cell(table, "商品名称", 0));
        assertEquals("保密", cell(table, "商品名称", 1));
        assertEquals("保密", cell(table, "标准中文名", 1));
        assertEquals("0", cell(table, "库存重量(kg)", 1));
        assertEquals("-", cell(table, "最小有效期", 1));
        assertEquals(0, body("/getPlantrawStoragePage").get("status").getAsInt());   // opens on 未用完
    }

    /**
     * Builds four receive rows in a loop, so that row i has checkStatus i and type, beyond and
     * residueStatus all equal to i % 2. Row 0 gives all zeros, row 1 all ones, and row 2
     * checkStatus 2 with the rest 0.
     */
    @Test
    public void rawReceiveStatusesTypesAndFlags() throws Exception {
        JndActivity app = AppDriver.login();
        // The builder opens the array; its closing bracket comes from the "]}" added after rows in
        // the reply string below.
        StringBuilder rows = new StringBuilder("[");
        for (int i = 0; i < 4; i++) {
            rows.append(i > 0 ? "," : "").append("{\"id\":").append(i + 1).append(",\"code\":\"LL-").append(i).append("\",\"type\":").append(i % 2)
                    .append(",\"checkStatus\":").append(i).append(",\"beyond\":").append(i % 2).append(",\"residueStatus\":").append(i % 2).append("}");
        }
        StandIn.reply(S + "plantrawReceive/getPlantrawReceivePage", "{\"total\":4,\"plantrawReceives\":" + rows + "]}");
        SmartTable<?> table = table(open(app, "仓储管理", "原料仓库：接受信息", "/getPlantrawReceivePage").getView());
        // Indexed by checkStatus: row i must show statuses[i].
        String[] statuses = {"未发料", "已发料", "已接收", "作废"};
        for (int i = 0; i < 4; i++) {
            assertEquals(statuses[i], cell(table, "状态", i));
        }
        // Rows 0 and 1 cover both values of type, beyond and residueStatus; rows 2 and 3 only
        // repeat them.
        assertEquals("正常领料", cell(table, "领料类型", 0));
        assertEquals("额外领料", cell(table, "领料类型", 1));
        assertEquals("无多发料", cell(table, "是否多发料", 0));
        assertEquals("有多发料", cell(table, "是否多发料", 1));
        assertEquals("无剩余", cell(table, "是否剩余", 0));
        assertEquals("有剩余", cell(table, "是否剩余", 1));
        // No row has editDate, so the time column shows -.
        assertEquals("-", cell(table, "领料时间", 0));
    }

    /**
     * Two pack receive rows. checkStatus 0 is offered for issuing with 去发料 in 操作, while
     * checkStatus 2 shows 已接收 and the detail label with four tab characters. This list words the
     * flag as 没多发料, not 无多发料 as the raw receive list does, so each list's text is matched as it
     * stands.
     */
    @Test
    public void packReceiveNotIssuedIsOfferedForIssuing() throws Exception {
        JndActivity app = AppDriver.login();
        String rows = "[{\"id\":1,\"code\":\"BL-1\",\"type\":0,\"checkStatus\":0,\"beyond\":0,\"residueStatus\":0,\"disinfectExpirationDate\":0},"
                + "{\"id\":2,\"code\":\"BL-2\",\"type\":1,\"checkStatus\":2,\"beyond\":1,\"residueStatus\":1,\"disinfectExpirationDate\":0}]";
        StandIn.reply(S + "packReceive/getPackReceivePage", "{\"total\":2,\"packReceives\":" + rows + "}");
        SmartTable<?> table = table(open(app, "仓储管理", "包材仓库：接受信息", "/getPackReceivePage").getView());
        assertEquals("未发料", cell(table, "状态", 0));
        assertEquals("去发料", cell(table, "操作", 0));
        assertEquals("已接收", cell(table, "状态", 1));
        assertEquals("详\t\t\t\t情", cell(table, "操作", 1));
        assertEquals("没多发料", cell(table, "是否多发料", 0));
        assertEquals("额外领料", cell(table, "领料类型", 1));
        assertEquals("有剩余", cell(table, "是否剩余", 1));
    }

    /**
     * Cancels a receive twice. With no details the cancel is sent. After the stored record gains a
     * detail with plantrawGrants, the cancel must be refused with a dialog.
     */
    @Test
    public void rawReceiveCancelIsSentOnlyWhileNothingWasGranted() throws Exception {
        JndActivity app = AppDriver.login();
        String receive = "{\"id\":8,\"code\":\"LL-8\",\"type\":0,\"checkStatus\":0,\"beyond\":0,\"residueStatus\":0,\"plantrawReceiveDetails\":[]}";
        Fragment detail = listAndDetail(app, "原料仓库：接受信息", "plantrawReceive", "[" + receive + "]",
                "getPlantrawReceivePage", "领料单号", "LL-8", "getPlantrawReceiveById");
        // The cancel button is waited for until it exists before the tap.
        AppDriver.waitUntil(() -> withText(detail.getView(), "取消领料") != null);
        tapAny(detail.getView(), "取消领料");
        // The cancel asks for confirmation, and the request is checked only after 确定.
        tapAny(dialog("确定"), "确定");
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/iInvalidPlantrawReceiveById") != null);
        assertEquals(8, body("/iInvalidPlantrawReceiveById").get("plantrawReceiveId").getAsInt());

        // once material was granted the cancel is refused with a tip and nothing is sent
        StandIn.put("storage/plantrawReceive", "[" + receive.replace("[]", "[{\"id\":81,\"_private\":0,\"plantrawGrants\":[{\"id\":811,\"_private\":0}]}]") + "]");
        // The replace before this hits the only [] in receive, the empty plantrawReceiveDetails,
        // so the stored record now holds one detail with one grant. Going back and tapping 操作
        // again loads that version by id.
        AppDriver.top(app).requireActivity().onBackPressed();
        AppDriver.idle();
        tap(table(AppDriver.top(app).getView()), "操作", 0);
        AppDriver.waitUntil(() -> withText(AppDriver.top(app).getView(), "取消领料") != null);
        tapAny(AppDriver.top(app).getView(), "取消领料");
        // dialog is given the full refusal text.
        dialog("原料仓管员已经正在发料，不允许取消领料，请与原料仓管员沟通");
        // Still 1: the count includes the cancel sent earlier, so no second cancel was sent.
        assertEquals(1, Screens.requestsTo("/iInvalidPlantrawReceiveById"));
    }

    /**
     * A taken warehouse name: the check request carries the typed name, the screen shows 仓库名已存在,
     * and no add request follows.
     */
    @Test
    public void warehouseNameAlreadyTakenIsNotSaved() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply(S + "plantrawWarehouse/getPlantrawWarehousePage", "{\"total\":0,\"plantrawWarehouses\":[]}");
        StandIn.reply(S + "plantrawWarehouse/verifyPlantrawWarehouseName", "{\"success\":false}");
        open(app, "仓储管理", "仓库设置", "/getPlantrawWarehousePage");
        tapAny(AppDriver.top(app).getView(), "添加物料仓库");
        AppDriver.type(AppDriver.top(app).getView(), R.id.et_warehouse_name, "原料一号库");
        tapAny(AppDriver.top(app).getView(), "保存基础信息");
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/verifyPlantrawWarehouseName") != null);
        // Runs after the check request, so the refusal is on screen before the texts are read.
        AppDriver.idle();
        assertEquals("原料一号库", body("/verifyPlantrawWarehouseName").get("name").getAsString());
        assertTrue(texts(AppDriver.top(app).getView()).contains("仓库名已存在"));
        assertTrue(AppDriver.lastRequest("/addPlantrawWarehouse") == null);
    }

    @Test
    public void newWarehousePartitionRefusesAFractionalSize() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply(S + "plantrawWarehouse/getPlantrawWarehousePage", "{\"total\":0,\"plantrawWarehouses\":[]}");
        StandIn.reply(S + "plantrawWarehouse/verifyPlantrawWarehouseName", "{\"success\":true}");
        StandIn.reply(S + "plantrawWarehouseArea/verifyPlantrawWarehouseAreaName", "{\"success\":true}");
        open(app, "仓储管理", "仓库设置", "/getPlantrawWarehousePage");
        tapAny(AppDriver.top(app).getView(), "添加物料仓库");
        AppDriver.type(AppDriver.top(app).getView(), R.id.et_warehouse_name, "原料三号库");
        tapAny(AppDriver.top(app).getView(), "保存基础信息");
        waitFor(app, "修改基础信息");
        tapAny(AppDriver.top(app).getView(), "添加分区");
        // The partition screen is awaited by comparing the top fragment's simple class name.
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("AddPlantrawPartitionFragment"));
        AppDriver.type(AppDriver.top(app).getView(), R.id.et_name, "A区");
        AppDriver.type(AppDriver.top(app).getView(), R.id.et_xquantity, "1.5");     // the range filter lets it through
        AppDriver.type(AppDriver.top(app).getView(), R.id.et_yquantity, "5");
        tapAny(AppDriver.top(app).getView(), "保存");     // the sizes are read once the name check answers
        AppDriver.waitUntil(() -> shows(AppDriver.top(app).getView(), "X数量格式不正确"));
        // The refused X size keeps the add request from being sent.
        assertTrue(AppDriver.lastRequest("/addPlantrawWarehouseArea") == null);
    }

    /**
     * Saving an empty partition lists all three missing fields at once. Once they are filled, the
     * add request must carry the name, the id of the warehouse just created, the X size and
     * multilayer 0, with no Z size.
     */
    @Test
    public void newWarehousePartitionNeedsNameAndSizes() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply(S + "plantrawWarehouse/getPlantrawWarehousePage", "{\"total\":0,\"plantrawWarehouses\":[]}");
        StandIn.reply(S + "plantrawWarehouse/verifyPlantrawWarehouseName", "{\"success\":true}");
        StandIn.reply(S + "plantrawWarehouseArea/verifyPlantrawWarehouseAreaName", "{\"success\":true}");
        open(app, "仓储管理", "仓库设置", "/getPlantrawWarehousePage");
        tapAny(AppDriver.top(app).getView(), "添加物料仓库");
        AppDriver.type(AppDriver.top(app).getView(), R.id.et_warehouse_name, "原料三号库");
        tapAny(AppDriver.top(app).getView(), "保存基础信息");
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/addPlantrawWarehouse") != null);
        // The page was empty and nothing was put, so the first stored record is the warehouse this
        // test just added, and its id is the one the partition must point to.
        long warehouseId = StandIn.records("storage/plantrawWarehouse").get(0).getAsJsonObject().get("id").getAsLong();

        waitFor(app, "修改基础信息");                     // saved: the partition button is enabled
        tapAny(AppDriver.top(app).getView(), "添加分区");
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("AddPlantrawPartitionFragment"));
        // First save with every field empty, straight after the screen opens.
        tapAny(AppDriver.top(app).getView(), "保存");
        String errors = texts(AppDriver.top(app).getView());
        assertTrue(errors, errors.contains("分区名不能为空") && errors.contains("X数量不能为空") && errors.contains("Y数量不能为空"));
        AppDriver.type(AppDriver.top(app).getView(), R.id.et_name, "A区");
        AppDriver.type(AppDriver.top(app).getView(), R.id.et_xquantity, "4");
        AppDriver.type(AppDriver.top(app).getView(), R.id.et_yquantity, "5");
        // Waits out the one-click-a-second limit on 保存, which was tapped just before.
        Thread.sleep(1500);
        tapAny(AppDriver.top(app).getView(), "保存");
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/addPlantrawWarehouseArea") != null);
        JsonObject area = body("/addPlantrawWarehouseArea");
        assertEquals("A区", area.get("name").getAsString());
        assertEquals(warehouseId, area.get("warehouseId").getAsLong());
        assertEquals(4, area.get("xQuantity").getAsInt());
        assertEquals(0, area.get("multilayer").getAsInt());
        // zQuantity may be absent or JSON null here; the finished-warehouse zone test below
        // requires the key to be absent.
        assertTrue(!area.has("zQuantity") || area.get("zQuantity").isJsonNull());   // one layer: no Z
    }

    /**
     * Prints all finished labels when the one packaging box has an empty batch list. The label
     * screen asks for cards by packagingInfoId, and tapping 打印 must leave the fragment not
     * loading.
     */
    @Test
    public void finishedLabelsWithNoCardsPrintNothing() throws Exception {
        JndActivity app = AppDriver.login();
        Screens.connectPrinter(app);
        StandIn.reply("/production-server/packagingBox/getAllPackagingBoxByPackagingInfoId", "{\"getAllPackagingBoxDetailByPackagingInfoIdOuts\":[{\"id\":171,"
                + "\"sort\":1,\"quantity\":60,\"qualityStatus\":1,\"status\":0,\"getAllPackagingBoxBatchByPackagingInfoIdOuts\":[]}]}");
        listAndDetail(app, "成品投料", "finishedPutStorage",
                "[{\"id\":17,\"code\":\"CR-001\",\"orderId\":5,\"orderCode\":\"DD-04\",\"orderName\":\"洁面乳订单\",\"packQuantity\":600,\"boxQuantity\":10,"
                        + "\"packagingInfoId\":9,\"status\":1,\"checkStatus\":1,\"taskCode\":\"FINISHED_PUT\",\"packagingBoxes\":[],\"finishedPutStorageLocations\":[]}]",
                "getFinishedPutStoragePage", "入库单号", "CR-001", "getFinishedPutStorageById", null);
        tapAny(waitFor(app, "箱数明细"), "箱数明细");
        tapAny(waitFor(app, "打印全部成品标签"), "打印全部成品标签");
        Fragment label = opened(app, FinishedLabelFragment.class);
        // 9 is the packagingInfoId of the put-in record seeded above.
        assertEquals(9, sent("/getAllFinishedStorageCardByPackagingInfoId").get("packagingInfoId").getAsInt());
        AppDriver.idle();
        tap(label.getView(), "打印");                           // no card yet: nothing is printed, nothing stays loading
        assertTrue(!((BaseFragment) label).isLoading());
    }

    /**
     * A scanned finished box label opens the stock by its order id, and 完成复核 must then name the
     * stock record. orderId 5 goes to the lookup, while the recheck carries the record's own id
     * 18, so the two numbers tell the ids apart.
     */
    @Test
    public void aScannedFinishedStockRechecksItsOwnRecord() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("storage/finishedStorage", "[{\"id\":18,\"orderId\":5,\"orderCode\":\"DD-05\",\"orderName\":\"洁面乳订单\",\"orderQuantity\":1000,"
                + "\"checkPackQuantity\":100,\"allowPackQuantity\":800,\"finishStatus\":1,\"reworkStatus\":0,\"getFinishedStorageDetailByIdOut\":{\"checkQuantity\":0,"
                + "\"checkBoxQuantity\":0,\"deliveryQuantity\":0,\"deliveryBoxQuantity\":0,\"waitDeliveryQuantity\":0,\"waitDeliveryBoxQuantity\":0,\"notallowQuantity\":6,"
                + "\"notallowBoxQuantity\":1,\"scrapQuantity\":0,\"scrapBoxQuantity\":0},\"getFinishedStorageBacthDetailByIdOuts\":[{\"confectInfoCode\":\"PH-7\",\"status\":2}]}]");
        CodeJumpEvent scan = new CodeJumpEvent("d", 5L, "1");     // a finished box label: its order
        // Type 2, as in the raw material scan above.
        scan.type = 2;
        EventBus.getDefault().post(scan);
        opened(app, FinishStorageDetailFragment.class);
        assertEquals(5, sent("/getFinishedStorageByOrderId").get("orderId").getAsInt());
        tapAny(waitFor(app, "完成复核"), "完成复核");
        tapAny(dialog("确定"), "确定");
        assertEquals(18, sent("/addFinishedCheckAgain").get("finishedStorageId").getAsInt());
    }

    @Test
    public void aZoneSavedSingleLayerAfterARefusalSendsNoZ() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply(S + "finishedWarehouse/getFinishedWarehousePage", "{\"total\":0,\"finishedWarehouses\":[]}");
        StandIn.reply(S + "finishedWarehouse/verifyFinishedWarehouseName", "{\"success\":true}");
        StandIn.reply(S + "finishedWarehouseArea/verifyFinishedWarehouseAreaName", "{\"success\":true}");
        open(app, "仓储管理", "成品仓库设置", "/getFinishedWarehousePage");
        tapAny(AppDriver.top(app).getView(), "添加仓库");
        AppDriver.type(AppDriver.top(app).getView(), R.id.et_name, "成品二号库");
        tapAny(AppDriver.top(app).getView(), "保存基本信息");
        tapAny(waitFor(app, "修改基本信息"), "添加分区");
        Fragment zone = opened(app, AddZoneFragment.class);
        Screens.pick(app, zone.getView().findViewById(R.id.ct_multi), 1);          // 是: three layers
        AppDriver.type(zone.getView(), R.id.et_name, "A区");
        AppDriver.type(zone.getView(), R.id.et_x_number, "4");
        AppDriver.type(zone.getView(), R.id.et_y_number, "5");
        AppDriver.type(zone.getView(), R.id.et_z_number, "3");
        // Routes the add request to a refusal reply with a code and a message; the request is
        // still recorded, so its body can be checked below.
        StandIn.route(S + "finishedWarehouseArea/addFinishedWarehouseArea", "{\"code\":86007,\"message\":\"已存在相同仓库分区名\"}");
        Thread.sleep(1500);
        tapAny(zone.getView(), "保存");
        // The three-layer choice sends zQuantity 3 with the refused request.
        assertEquals(3, sent("/addFinishedWarehouseArea").get("zQuantity").getAsInt());

        // refused as a taken name: saved again as one layer under another name
        StandIn.route(S + "finishedWarehouseArea/addFinishedWarehouseArea", null);
        // Index 0 of ct_multi, one layer, replaces the earlier three-layer choice.
        Screens.pick(app, zone.getView().findViewById(R.id.ct_multi), 0);
        AppDriver.type(zone.getView(), R.id.et_name, "B区");
        Thread.sleep(1500);
        tapAny(zone.getView(), "保存");
        // body returns the latest /addFinishedWarehouseArea request, which still has the name A区
        // until the retry is sent, so the wait is on the new name.
        AppDriver.waitUntil(() -> "B区".equals(body("/addFinishedWarehouseArea").get("name").getAsString()));
        JsonObject area = body("/addFinishedWarehouseArea");
        assertEquals(0, area.get("multilayer").getAsInt());
        // Stricter than the raw partition test: the keys must be missing, not null, even though a
        // Z size was typed before.
        assertTrue(area.toString(), !area.has("zQuantity") && !area.has("zName"));
    }

    @Test
    public void reworkEndDateIsPickedAgainAfterANewStart() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("storage/finishedRework", "[{\"id\":31,\"taskCode\":\"FINISHED_REWORK\",\"checkStatus\":0,\"reason\":\"漏液\","
                + "\"finishedStorage\":{\"id\":18,\"orderCode\":\"DD-05\",\"orderName\":\"洁面乳订单\",\"sendOut\":0}}]");
        StandIn.reply("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode",
                "{\"taskDetailList\":[{\"name\":\"返工负责人\",\"roleName\":\"返工负责人\",\"roleCode\":\"CX004\"}]}");
        // The jump id 31 matches the stored rework record.
        EventBus.getDefault().post(new JumpEvent("FINISHED_STORAGE_003_TASK_PAGE_01", 31L, "1"));
        opened(app, FinishReworkDetailFragment.class);
        // The screen is ready once the signature text shows; the returned view is used for every
        // later pick and tap.
        View screen = waitFor(app, "返工负责人签名");
        AppDriver.type(screen, R.id.et_des, "重新灌装");
        Screens.pick(app, screen.findViewById(R.id.dc_start_date));
        // The end is picked right after the start; the wait below is taken only before the start
        // chooser is used a second time.
        Screens.pick(app, screen.findViewById(R.id.dc_end_date));
        Thread.sleep(1500);                                         // a chooser takes one click a second
        Screens.pick(app, screen.findViewById(R.id.dc_start_date));   // a new start clears the end
        tap(screen, "返工负责人签名");
        // The signature is refused because the second start pick cleared the end date.
        assertTrue(texts(screen).contains("返工结束日期不能为空"));
    }

    // ---- helpers ----

    /**
     * Puts the records into storage/&lt;controller&gt; (which the …ById calls read) and serves them as the page reply, opens the menu
     * entry, checks one cell of the first row, taps 操作 and waits for the detail request with the row's id.
     */
    static Fragment listAndDetail(JndActivity app, String entry, String controller, String records, String pageAction,
                                  String column, String expected, String detailAction) {
        // Passes the list value as the detail text, so the detail must show the same value as the
        // list cell.
        return listAndDetail(app, entry, controller, records, pageAction, column, expected, detailAction, expected);
    }

    /** As above; the detail then shows detailText (null: it draws the record in tables only). */
    static Fragment listAndDetail(JndActivity app, String entry, String controller, String records, String pageAction,
                                  String column, String expected, String detailAction, String detailText) {
        // Stored first, so the ById request made after 操作 can find the record and its id can be
        // read back below.
        StandIn.put("storage/" + controller, records);
        // The page reply wraps the same records under the key controller plus s, with total always
        // 1. For example, controller plantrawWarehouse gives
        // {"total":1,"plantrawWarehouses":[...]} at S +
        // "plantrawWarehouse/getPlantrawWarehousePage".
        StandIn.reply(S + controller + "/" + pageAction, "{\"total\":1,\"" + controller + "s\":" + records + "}");
        // Both pieces of seed data are in place before the menu entry is opened; the last argument
        // is the page path given to open.
        Fragment list = open(app, "仓储管理", entry, "/" + pageAction);
        SmartTable<?> table = table(list.getView());
        // Only row 0 is checked, and column must be one of the table's headers.
        assertEquals(expected, cell(table, column, 0));
        // A null detailAction stops here and returns the list itself.
        if (detailAction == null) {
            return list;
        }
        tap(table, "操作", 0);
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/" + detailAction) != null);
        // Runs after the detail request is seen, so the body and texts are read from a settled
        // screen.
        AppDriver.idle();
        // Compares with the first stored record, the one in row 0, e.g. id 3 in the raw warehouse
        // test.
        long id = StandIn.records("storage/" + controller).get(0).getAsJsonObject().get("id").getAsLong();
        assertEquals(id, body("/" + detailAction).get("id").getAsLong());
        if (detailText != null) {
            waitFor(app, detailText);               // the detail shows the record too
        }
        // The fragment now on top is the detail, not the list whose row was tapped.
        return AppDriver.top(app);
    }
}
