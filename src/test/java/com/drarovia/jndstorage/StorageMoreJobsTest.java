package com.drarovia.jndstorage;

import static com.drarovia.jndstorage.StorageJobsTest.DAY;
import static com.drarovia.jndstorage.StorageJobsTest.S;
import static com.drarovia.jndstorage.StorageJobsTest.listAndDetail;
import static com.drarovia.zhuangsu.Screens.body;
import static com.drarovia.zhuangsu.Screens.cell;
import static com.drarovia.zhuangsu.Screens.opened;
import static com.drarovia.zhuangsu.Screens.sent;
import static com.drarovia.zhuangsu.Screens.shows;
import static com.drarovia.zhuangsu.Screens.tableData;
import static com.drarovia.zhuangsu.Screens.tapAny;
import static com.drarovia.zhuangsu.Screens.texts;
import static com.drarovia.zhuangsu.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import com.bin.david.form.data.table.TableData;
import com.drarovia.resources.view.TableView;
import com.drarovia.jndstorage.plantraw.storage.view.AddPlantrawWarehouseScrapFragment;
import com.drarovia.jndstorage.plantraw.storage.view.AddStorageLocationListFragment;
import com.drarovia.jndstorage.plantraw.storage.view.PlantrawStorageInventoryDetailFragment;
import com.drarovia.jndstorage.plantraw.storage.view.PlantrawStorageInventoryLabelFragment;
import com.drarovia.zhuangsu.AppDriver;
import com.drarovia.zhuangsu.JndActivity;
import com.drarovia.zhuangsu.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandIn;

/** The storage jobs below the lists: stock batches, locations, scrap, labels, put-in positions, rework, shipments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h800dp-mdpi")
public class StorageMoreJobsTest {
    /** One signer for a form's signature panel (the reply of its getInit…Task call). */
    /** The keeper's step (role CC002) of a record's signing task. */
    static final String KEEPER = "{\"taskDetailList\":[{\"name\":\"仓管员\",\"roleName\":\"仓管员\",\"roleCode\":\"CC002\"}]}";
    /**
     * Unlike KEEPER, this signer step has no roleCode. It is enough for the forms that only need a
     * signature panel to appear.
     */
    static final String SIGNER = "{\"taskDetailList\":[{\"name\":\"仓管员\",\"roleName\":\"仓管员\"}]}";

    /**
     * Checks the batch location table, then checks that 安排库位 opens the location list for batch 71.
     */
    @Test
    public void rawStockBatchShowsLocationsAndArrangesThem() throws Exception {
        JndActivity app = AppDriver.login();
        Fragment batch = rawBatch(app);
        // "A区" comes from the warehouseAreaName of the only location seeded on batch 71 by
        // rawStock. format(0) reads the first row of that column.
        assertEquals("A区", Screens.column(table(batch, R.id.table_location), "分区名").format(0));
        tapAny(batch.getView(), "安排库位");
        Fragment list = opened(app, AddStorageLocationListFragment.class);
        // 71 is the id of the batch record seeded by rawStock. The location list must ask for that
        // batch's locations, not for stock 7's.
        assertEquals(71, sent("/getAllPlantrawStorageDetailLocationByPlantrawStorageDetailId").get("plantrawStorageDetailId").getAsInt());
    }

    @Test
    public void rawStockScrapNeedsWeightReasonAndDepartment() throws Exception {
        JndActivity app = AppDriver.login();
        // The scrap form asks for its signer as soon as it opens, so the reply must exist before
        // 添加报废 is tapped.
        StandIn.reply(S + "plantrawStorageDetailScrap/getInitPlantrawStorageDetailScrapTask", SIGNER);
        tapAny(rawBatch(app).getView(), "添加报废");
        Fragment scrap = opened(app, AddPlantrawWarehouseScrapFragment.class);
        // YL-001 is the plantrawCode of batch 71. Seeing it means the form has received the batch
        // it scraps.
        waitFor(app, "YL-001");
        waitFor(app, "仓管员签名");                 // the signer comes in its own request
        // Signing with every field blank must make the form report all three required inputs at
        // once, not only the first it checks.
        tapAny(scrap.getView(), "仓管员签名");
        String errors = texts(scrap.getView());
        assertTrue(errors, errors.contains("报废重量不能为空") && errors.contains("报废原因不能为空") && errors.contains("请选择责任部门"));
    }

    @Test
    public void rawStockScrapWeightOfALonePointIsRefused() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply(S + "plantrawStorageDetailScrap/getInitPlantrawStorageDetailScrapTask", SIGNER);
        tapAny(rawBatch(app).getView(), "添加报废");
        Fragment scrap = opened(app, AddPlantrawWarehouseScrapFragment.class);
        waitFor(app, "仓管员签名");
        // Typing "1." and then deleting the leading digit leaves the weight field holding only a
        // point, which cannot be parsed as a number.
        AppDriver.type(scrap.getView(), R.id.et_scrapWeight, "1.");
        Screens.find(scrap.getView().findViewById(R.id.et_scrapWeight), android.widget.EditText.class).getText().delete(0, 1);   // "." is left
        AppDriver.type(scrap.getView(), R.id.et_reason, "破损");
        // crashesIn returns the text of what was thrown while the block ran, so "[]" means the
        // signing tap raised nothing.
        assertEquals("[]", AppDriver.crashesIn(() -> tapAny(scrap.getView(), "仓管员签名")));
        // Refusing the weight means no scrap record is added.
        assertTrue(AppDriver.lastRequest("/addPlantrawStorageDetailScrap") == null);
    }

    @Test
    public void rawStockBatchButtonsWaitForTheBatch() throws Exception {
        JndActivity app = AppDriver.login();
        // An empty plantrawReceiveIds keeps the stock detail from raising the receive prompt that
        // the supplementary test triggers with [8].
        StandIn.reply("/exploit-server/plantraw/getPlantrawInventoryById", "{\"residueWeight\":2500,\"inventoryWeight\":2500,\"plantrawReceiveIds\":[]}");
        rawStock(app);
        // Every request for the batch detail gets a code 500 error, so the batch screen opens but
        // never receives its data.
        StandIn.route(S + "plantrawStorageDetail/getPlantrawStorageDetailById", "{\"code\":500,\"message\":\"服务异常\"}");
        waitForView(app, R.id.title_bar_detail).performClick();
        AppDriver.idle();
        Fragment batch = opened(app, PlantrawStorageInventoryDetailFragment.class);
        // Waits until the failed request has been made and the loading state has ended, so the
        // taps below run after the error was handled.
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/getPlantrawStorageDetailById") != null
                && !((com.drarovia.resources.base.BaseFragment) batch).isLoading());
        assertEquals("[]", AppDriver.crashesIn(() -> {           // the batch never loaded: the buttons wait for it
            tapAny(batch.getView(), "添加报废");
            tapAny(batch.getView(), "安排库位");
            tapAny(batch.getView(), "打印标签");
        }));
        // None of the three buttons opened a screen, so the batch detail is still on top.
        assertEquals(batch, AppDriver.top(app));
    }

    @Test
    public void rawStockLabelShowsTheBatch() throws Exception {
        JndActivity app = AppDriver.login();
        // Print data for batch 71. putDate uses the shared DAY value, like the other seeded dates.
        StandIn.reply(S + "plantrawStorageDetail/getPlantrawReceiveDetailPrintDataByPlantrawStorageDetailId",
                "{\"plantrawName\":\"甘油\",\"plantrawCode\":\"YL-001\",\"_private\":0,\"plantrawPutInfoBatch\":\"PH-9\",\"checkReportStatus\":1,\"putDate\":" + DAY + "}");
        tapAny(rawBatch(app).getView(), "打印标签");
        Fragment label = opened(app, PlantrawStorageInventoryLabelFragment.class);
        // The batch line appears only after the print data arrives, so waiting for it also waits
        // for the reply.
        AppDriver.waitUntil(() -> shows(label.getView(), "批号：PH-9"));
        assertTrue(shows(label.getView(), "原料名称：甘油"));
        // The label request is keyed by the batch id 71, not by the stock id 7.
        assertEquals(71, body("/getPlantrawReceiveDetailPrintDataByPlantrawStorageDetailId").get("id").getAsInt());
    }

    @Test
    public void rawStockPutInRecordOpensTheGodownEntry() throws Exception {
        JndActivity app = AppDriver.login();
        Fragment batch = rawBatch(app);
        // "未入库" is how the table shows status 0 of put-in record 712, the only record seeded on
        // batch 71.
        assertEquals("未入库", Screens.column(table(batch, R.id.table_inventory_record), "入库状态").format(0));
        Screens.clickCell(table(batch, R.id.table_inventory_record), "操作", 0);
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("GodownEntryEditFragment"));
        // The 操作 cell of row 0 opens the entry for put-in record 712 and loads it by that id.
        assertEquals(712, sent("/getPlantrawPutStorageById").get("id").getAsInt());
    }

    @Test
    public void rawStockSupplementaryApplicationAndMultiLineReceive() throws Exception {
        JndActivity app = AppDriver.login();
        // A non-empty plantrawReceiveIds ([8]) makes the stock detail ask about over-issued
        // receives.
        StandIn.reply("/exploit-server/plantraw/getPlantrawInventoryById", "{\"residueWeight\":2500,\"inventoryWeight\":2500,\"plantrawReceiveIds\":[8]}");
        Fragment detail = rawStock(app);
        waitFor(app, "是否存在多发料未退：");
        tapAny(detail.getView(), "添加采购订单");
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("MaterialAddSubscribeFragment"));
        // Going back from the order form returns to the stock detail, where the prompt can still
        // be answered.
        AppDriver.top(app).requireActivity().onBackPressed();
        AppDriver.idle();

        // the receives that issued more than they needed and did not return it
        StandIn.put("storage/plantrawReceive", "[{\"id\":8,\"code\":\"LL-008\",\"type\":0,\"checkStatus\":2}]");
        // Answering 是 opens the multi-line receive screen for the receives listed in
        // plantrawReceiveIds.
        tapAny(AppDriver.top(app).getView(), "是");
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("MultipleLineReceiveFragment"));
        // The first id requested is 8, the only id in the plantrawReceiveIds reply above.
        assertEquals(8, sent("/getAllPlantrawReceiveByIds").getAsJsonArray("ids").get(0).getAsInt());
    }

    @Test
    public void rawReceiveEditSendsTheGrants() throws Exception {
        JndActivity app = AppDriver.login();
        // rawReceive returns only once 编辑领料 is offered, so the tap below has a button to hit.
        Fragment detail = rawReceive(app);
        tapAny(detail.getView(), "编辑领料");
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("EditReceiveFragment"));
        assertEquals(8, sent("/getAllPlantrawReceiveDetailByPlantrawReceiveId").get("plantrawReceiveId").getAsInt());
        waitFor(app, "YL-001");
        // Gives the edit screen time to settle before saving. The warehouse rename below notes
        // that its buttons take one click a second.
        Thread.sleep(1500);
        tapAny(AppDriver.top(app).getView(), "保存");
        // The grant sent on save is built from the line and grant seeded by rawReceive.
        JsonObject grant = sent("/addPlantrawGrant").getAsJsonArray("addPlantrawGrantJoins").get(0).getAsJsonObject();
        assertEquals(8, grant.get("plantrawReceiveId").getAsInt());
        assertEquals(81, grant.get("receiveDetailId").getAsInt());
        assertEquals(2000, grant.get("issueWeight").getAsInt());
    }

    @Test
    public void rawReceiveLabelShowsTheIssuedWeight() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply(S + "plantrawGrant/getPlantrawGrantPrintDataById", "{\"plantrawName\":\"甘油\",\"plantrawCode\":\"YL-001\",\"_private\":0,\"plantrawPutInfoBatch\":\"PH-9\",\"checkReportStatus\":1}");
        Fragment detail = rawReceive(app);
        // Uses the print button inside the grant row, not a button of the screen itself.
        listItemView(app, R.id.but_print_label).performClick();
        AppDriver.idle();
        Fragment label = opened(app, com.drarovia.jndstorage.plantraw.receive.view.PlantrawReceiveLabelFragment.class);
        AppDriver.waitUntil(() -> shows(label.getView(), "批号：PH-9"));
        // The print data is requested by the grant id 811, not by receive 8.
        assertEquals(811, body("/getPlantrawGrantPrintDataById").get("plantrawGrantId").getAsInt());
        // The issueWeight of 2000 is shown in kilograms: 2000 / 1000 = 2, hence "2kg".
        assertTrue(texts(label.getView()), shows(label.getView(), "本件重量：2kg"));
    }

    @Test
    public void rawReturnNeedsLocationsBeforeSigningAndPrintsLabels() throws Exception {
        JndActivity app = AppDriver.login();
        // KEEPER makes the current signing step the keeper's (CC002), so the detail offers 仓管员签名.
        StandIn.reply("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", KEEPER);
        StandIn.reply(S + "plantrawReturn/getPlantrawReturnPrintDataById", "{\"plantrawName\":\"甘油\",\"plantrawCode\":\"YL-001\",\"_private\":0,\"checkReportStatus\":1}");
        // Return 9 has one line for YL-001 taken from grant 811, with a returnWeight of 1500 and
        // no storage location.
        Fragment detail = listAndDetail(app, "原料仓库：退货信息", "plantrawReturn",
                "[{\"id\":9,\"code\":\"TL-009\",\"checkStatus\":0,\"createDate\":" + DAY + ",\"plantrawReturnDetails\":[{\"id\":91,\"grantId\":811,"
                        + "\"plantrawCode\":\"YL-001\",\"plantrawName\":\"甘油\",\"_private\":0,\"returnWeight\":1500}]}]",
                "getPlantrawReturnPage", "退料单号", "TL-009", "getPlantrawReturnById", "YL-001");
        // the keeper signs only once every returned material has a place
        tapAny(waitFor(app, "仓管员签名"), "仓管员签名");
        // The toast names the material code of the line that still lacks a location, here YL-001.
        assertEquals("请为编号为YL-001工厂原料添加存放位置", AppDriver.lastToast());

        tapAny(detail.getView(), "编辑位置");
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("EditingLocationFragment"));
        // The location editor loads the lines of return 9.
        assertEquals(9, sent("/getPlantrawReturnDetailByPlantrawReturnId").get("plantrawReturnId").getAsInt());
        AppDriver.top(app).requireActivity().onBackPressed();
        AppDriver.idle();

        listItemView(app, R.id.but_print_label).performClick();
        AppDriver.idle();
        Fragment label = opened(app, com.drarovia.jndstorage.plantraw.returns.view.PlantrawReturnLabelFragment.class);
        AppDriver.waitUntil(() -> shows(label.getView(), "原料名称：甘油"));
        // Each return line prints by its grantId, here 811.
        assertEquals(811, body("/getPlantrawReturnPrintDataById").get("plantrawGrantId").getAsInt());
        // The returnWeight of 1500 is shown as 1500 / 1000 = 1.5, hence "1.5kg".
        assertTrue(texts(label.getView()), shows(label.getView(), "本件重量：1.5kg"));
    }

    @Test
    public void rawReturnSendsTheWeightTypedForEachCheckedGrant() throws Exception {
        JndActivity app = AppDriver.login();
        // Production order 9 and its product production 91 are what the compounding list shows and
        // the detail opens.
        StandIn.reply("/production-server/orderProduction/getOrderProductionPageByConfect", "{\"total\":1,\"orderProductions\":["
                + "{\"id\":9,\"orderCode\":\"DD-9\",\"allowConfectStatus\":1}]}");
        StandIn.put("production/orderProduction", "[{\"id\":9,\"orderCode\":\"DD-9\",\"allowConfectStatus\":1,\"productProductions\":[{\"id\":91}]}]");
        StandIn.put("production/productProduction", "[{\"id\":91,\"productName\":\"洁面乳\",\"orderCode\":\"DD-9\",\"confectStatus\":1,"
                + "\"accomplish\":false,\"scrapReceiveStatus\":false,\"existNotReceive\":false,\"configurableWeight\":0,"
                + "\"totalQuantity\":100,\"simpleWeight\":50,\"loss\":0,\"totalWeight\":5000,\"checkingWeightCount\":0,"
                + "\"inProgressConfectWeightCount\":0,\"putWeightCount\":0,\"scrapWeightCount\":0,\"productionOrganizationId\":5,\"recipeId\":3,\"orderProductionId\":9,\"productBatchs\":[]}]");
        // existReturn is true but the list of returns is empty, which sends 回料 straight to the
        // new-return form.
        StandIn.reply(S + "plantrawReturn/getAllPlantrawReturnByProductProductionId", "{\"existReturn\":true,\"plantrawReturns\":[]}");
        // Two grants are left to return: 811 with 2000 remaining and 812 with 1000 remaining.
        StandIn.reply(S + "plantrawGrant/doGetAllResidueWeightGreaterThanZeroPlantrawGrantReturnDetailByReceiveByProductProductionId", "{\"plantrawGrants\":["
                + "{\"id\":811,\"plantrawReceiveId\":8,\"plantrawCode\":\"YL-001\",\"plantrawName\":\"甘油\",\"_private\":0,\"batchCode\":\"PH-9\",\"residueWeight\":2000},"
                + "{\"id\":812,\"plantrawReceiveId\":8,\"plantrawCode\":\"YL-002\",\"plantrawName\":\"丁二醇\",\"_private\":0,\"batchCode\":\"PH-3\",\"residueWeight\":1000}]}");
        StandIn.reply(S + "plantrawReturn/getInitPlantrawReturnTask", SIGNER);
        // The reply to adding the return gives it id 9.
        StandIn.reply(S + "plantrawReturn/addPlantrawReturn", "{\"id\":9}");
        Fragment compound = Screens.open(app, "生产管理", "配制", "/orderProduction/getOrderProductionPageByConfect");
        // The 操作 cell of the first row opens the compounding detail for production 91.
        Screens.tap(Screens.table(compound.getView()), "操作", 0);
        tapAny(opened(app, com.drarovia.jndproduce.compound.view.ProductCompoundDetailFragment.class).getView(), "回料");
        // no return yet: the record list gives way to the form
        Fragment add = opened(app, com.drarovia.jndstorage.plantraw.returns.view.AddPlantrawReturnFragment.class);
        // Each row of this table is one grant left over from the receive. Its 选择 cell adds or
        // removes that grant's weight row.
        TableData<?> grants = table(add, R.id.table_select_return_plantraw);
        Screens.clickCell(grants, "选择", 0);
        androidx.recyclerview.widget.RecyclerView rows = add.getView().findViewById(R.id.recycler_edit_return_weight);
        // Waits for more than one child before typing into the second child, the row made for
        // grant 811.
        AppDriver.waitUntil(() -> rows.getChildCount() > 1);
        Screens.find(rows.getChildAt(1), android.widget.EditText.class).setText("0.5");
        // Checking 812 adds a second row. This must keep the 0.5 typed for 811.
        Screens.clickCell(grants, "选择", 1);          // checking another grant keeps the weight typed for the first
        AppDriver.type(add.getView(), R.id.et_reason, "配制完成余料");
        Thread.sleep(3500);
        // Signing with the keeper's signature submits the return with one line per checked grant.
        Screens.sign(app, add.getView(), "仓管员签名");
        com.google.gson.JsonArray lines = sent("/plantrawReturn/addPlantrawReturn").getAsJsonArray("plantrawReturnDetailJoins");
        // The 0.5 typed for grant 811 is sent in the same unit as the seeded weights: 0.5 × 1000 =
        // 500.
        assertEquals(500, lines.get(0).getAsJsonObject().get("returnWeight").getAsInt());
        // Nothing was typed for grant 812, and its line carries 1000, which equals its
        // residueWeight.
        assertEquals(1000, lines.get(1).getAsJsonObject().get("returnWeight").getAsInt());
    }

    @Test
    public void rawWarehouseRenamedToATakenNameIsNotSaved() throws Exception {
        JndActivity app = AppDriver.login();
        // Warehouse 3 is not in use and has no areas. Its detail is opened from the 仓库设置 list.
        Fragment detail = listAndDetail(app, "仓库设置", "plantrawWarehouse",
                "[{\"id\":3,\"name\":\"原料一号库\",\"remark\":\"阴凉\",\"status\":1,\"used\":false,\"plantrawWarehouseAreas\":[]}]",
                "getPlantrawWarehousePage", "仓库名", "原料一号库", "getPlantrawWarehouseById");
        // A success of false from the name check means the name is already taken.
        StandIn.reply(S + "plantrawWarehouse/verifyPlantrawWarehouseName", "{\"success\":false}");
        tapAny(detail.getView(), "修改");
        renameToATakenName(app, com.drarovia.jndstorage.plantraw.warehouse.view.ModifyPlantrawWarehouseFragment.class, "原料一号库", "/verifyPlantrawWarehouseName");
        // A taken name must stop the save, so the update request is never sent.
        assertEquals(null, AppDriver.lastRequest("/upPlantrawWarehouseById"));
    }

    @Test
    public void packWarehouseRenamedToATakenNameIsNotSaved() throws Exception {
        JndActivity app = AppDriver.login();
        // The pack warehouse version of the same case as the raw warehouse above, with warehouse
        // 4.
        Fragment detail = listAndDetail(app, "包材仓库设置", "packWarehouse",
                "[{\"id\":4,\"name\":\"包材库\",\"remark\":\"-\",\"status\":1,\"used\":false,\"packWarehouseAreas\":[]}]",
                "getPackWarehousePage", "仓库名", "包材库", "getPackWarehouseById", null);
        // A success of false again reports the name as taken.
        StandIn.reply(S + "packWarehouse/verifyPackWarehouseName", "{\"success\":false}");
        tapAny(detail.getView(), "修改");
        renameToATakenName(app, com.drarovia.jndstorage.pack.warehouse.view.ModifyPackWarehouseFragment.class, "包材库", "/verifyPackWarehouseName");
        // The pack warehouse update must not be sent either.
        assertEquals(null, AppDriver.lastRequest("/upPackWarehouseById"));
    }

    /** On the modify screen: edit the basic info, type a name the server reports taken, and try to save it. */
    static void renameToATakenName(JndActivity app, Class<?> screen, String name, String verify) throws Exception {
        // The screen type and the verify path let both the raw and the pack modify screens share
        // this sequence.
        Fragment modify = opened(app, screen);
        waitFor(app, name);                                        // the warehouse has loaded
        // The basic fields can only be edited after 修改基础信息 is tapped, and that button appears only
        // once the warehouse has loaded.
        tapAny(waitFor(app, "修改基础信息"), "修改基础信息");
        AppDriver.type(modify.getView(), R.id.et_warehouse_name, "成品库");
        AppDriver.type(modify.getView(), R.id.et_remark, "防潮");             // leaving the name checks it
        // Waits both for the check request and for its loading to end, so the save below sees the
        // "taken" answer.
        AppDriver.waitUntil(() -> AppDriver.lastRequest(verify) != null
                && !((com.drarovia.resources.base.BaseFragment) modify).isLoading());
        Thread.sleep(1500);                                        // the button takes one click a second
        tapAny(modify.getView(), "保存基础信息");
        // The server's answer shows as an error text on the form instead of a saved name.
        assertTrue(texts(modify.getView()).contains("仓库名已存在"));
    }

    @Test
    public void halfStockReworkNeedsAReason() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply(S + "halfRework/initHalfReworkTask", SIGNER);
        // Check status 2 and rework status 0 give half stock 14 a detail that offers 添加返工.
        Fragment detail = halfStock(app, 2, 0);
        tapAny(detail.getView(), "添加返工");
        Fragment rework = opened(app, com.drarovia.jndstorage.half.storage.view.AddHalfReworkFragment.class);
        waitFor(app, "仓管员签名");
        tapAny(rework.getView(), "仓管员签名");
        assertTrue(shows(rework.getView(), "返工原因不能为空"));
        // 4 is the organizationId seeded on half stock 14.
        assertEquals(4, sent("/initHalfReworkTask").get("organizationId").getAsInt());
    }

    @Test
    public void halfStockScrapLocationsAndLabel() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply(S + "halfStorScrap/getInitHalfStorScrapTask", SIGNER);
        // 12500 in planConfectWeight is shown as 12.5kg on the label.
        StandIn.reply(S + "halfStorage/getHalfStorageCardById", "{\"productName\":\"精华\",\"orderCode\":\"DD-03\",\"productBatchCode\":\"PH-2\",\"planConfectWeight\":12500}");
        Fragment detail = halfStock(app, 1, 0);
        // "A区" is the area of location 141, the only location seeded on half stock 14.
        assertEquals("A区", Screens.column(table(detail, R.id.position_table), "分区名").format(0));
        tapAny(detail.getView(), "添加报废");
        Fragment scrap = opened(app, com.drarovia.jndstorage.half.storage.view.AddHalfStorageScrapFragment.class);
        waitFor(app, "仓管员签名");
        tapAny(scrap.getView(), "仓管员签名");
        String errors = texts(scrap.getView());
        assertTrue(errors, errors.contains("报废重量不能为空") && errors.contains("报废原因不能为空") && errors.contains("请选择责任部门"));
        // Going back returns to the half stock detail, where the next button is tapped.
        AppDriver.top(app).requireActivity().onBackPressed();
        AppDriver.idle();

        tapAny(AppDriver.top(app).getView(), "安排库位");
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("AddHalfStorageLocationListFragment"));
        AppDriver.top(app).requireActivity().onBackPressed();
        AppDriver.idle();
        tapAny(AppDriver.top(app).getView(), "打印标签");
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("HalfPrintLabelFragment"));
        waitFor(app, "生产批号：PH-2");
        // The label card is requested by the half stock id 14.
        assertEquals(14, body("/getHalfStorageCardById").get("id").getAsInt());
        assertTrue(shows(AppDriver.top(app).getView(), "配制重量：12.5kg"));
    }

    @Test
    public void finishedStockReworkNeedsAReason() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply(S + "finishedRework/getInitFinishedReworkTask", SIGNER);
        Fragment detail = finishedStock(app, 0);
        tapAny(detail.getView(), "添加返工");
        Fragment rework = opened(app, com.drarovia.jndstorage.finishproduct.storage.view.AddFinishReworkFragment.class);
        waitFor(app, "仓管员签名");
        tapAny(rework.getView(), "仓管员签名");
        assertTrue(shows(rework.getView(), "返工原因不能为空"));
        // 4 is the organizationId seeded on finished stock 18.
        assertEquals(4, sent("/getInitFinishedReworkTask").get("organizationId").getAsInt());
    }

    @Test
    public void finishedReworkOpensItsOrder() throws Exception {
        JndActivity app = AppDriver.login();
        tapAny(finishedStock(app, 0).getView(), "添加返工");
        Fragment rework = opened(app, com.drarovia.jndstorage.finishproduct.storage.view.AddFinishReworkFragment.class);
        // "洁面乳订单" is the orderName of finished stock 18. Seeing it means the rework form has
        // loaded its order.
        waitFor(app, "洁面乳订单");
        ((com.drarovia.jndstorage.finishproduct.storage.contract.IAddFinishReworkContract.Presenter)
                ((com.drarovia.resources.base.BaseFragment) rework).getPresenter()).jumpOrderDetail();
        // The presenter's jumpOrderDetail opens the sales order detail without going through a
        // view.
        Fragment order = opened(app, com.drarovia.jndsale.order.view.OrderDetailFragment.class);
        // The order opened is orderId 5 of finished stock 18.
        assertEquals(5, order.getArguments().getLong("id"));
    }

    @Test
    public void finishedStockScrapPositionsAndCheckRecords() throws Exception {
        JndActivity app = AppDriver.login();
        Fragment detail = finishedStock(app, 0);
        tapAny(detail.getView(), "添加报废");
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("AddFinishScrapFragment"));
        // The scrap edit data is requested by the finished stock id 18.
        assertEquals(18, sent("/getFinishedStorScrapEditByFinishedStorageId").get("finishedStorageId").getAsInt());
        back(app);
        tapAny(AppDriver.top(app).getView(), "整理存放位置");
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("ArrangeFinishedPositionFragment"));
        // The location arrangement is also loaded by id 18.
        assertEquals(18, sent("/getFinishedStorageLocationByFinishedStorageId").get("finishedStorageId").getAsInt());
        back(app);
        tapAny(AppDriver.top(app).getView(), "成品检验记录");
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("FinishedCheckRecordFragment"));
        // The check records are also loaded by id 18.
        assertEquals(18, sent("/getAllFinishedCheckByFinishedStorageId").get("finishedStorageId").getAsInt());
    }

    @Test
    public void finishedStockInReworkOffersNoScrapOrRework() throws Exception {
        JndActivity app = AppDriver.login();
        // Rework status 1 means the stock is already in rework.
        Fragment detail = finishedStock(app, 1);
        assertTrue(shows(detail.getView(), "整理存放位置"));
        // While it is in rework, the detail must not offer scrap or another rework, but 整理存放位置
        // stays.
        assertTrue(!shows(detail.getView(), "添加报废") && !shows(detail.getView(), "添加返工"));
    }

    /** Finished stock 18 (100 pieces checked, 800 allowed) with this rework status; its detail. */
    static Fragment finishedStock(JndActivity app, int reworkStatus) {
        // finishedStorage seeds stock 18 for order 5 in organization 4, with all detail quantities
        // set to zero.
        listAndDetail(app, "成品仓库管理", "finishedStorage",
                "[{\"id\":18,\"orderId\":5,\"orderCode\":\"DD-05\",\"orderName\":\"洁面乳订单\",\"clientName\":\"甲\",\"brandName\":\"乙\",\"orderQuantity\":1000,"
                        + "\"checkPackQuantity\":100,\"allowPackQuantity\":800,\"totalallowPackQuantity\":100,\"finishStatus\":1,\"reworkStatus\":" + reworkStatus + ","
                        + "\"organizationId\":4,\"getFinishedStorageDetailByIdOut\":{\"checkQuantity\":0,\"checkBoxQuantity\":0,\"deliveryQuantity\":0,"
                        + "\"deliveryBoxQuantity\":0,\"waitDeliveryQuantity\":0,\"waitDeliveryBoxQuantity\":0,\"notallowQuantity\":0,\"notallowBoxQuantity\":0,"
                        + "\"scrapQuantity\":0,\"scrapBoxQuantity\":0}}]",
                "getFinishedStoragePage", "订单号", "DD-05", "getFinishedStorageById", null);
        // 整理存放位置 is shown for both rework statuses, so waiting for it works whichever status is
        // passed.
        AppDriver.waitUntil(() -> shows(AppDriver.top(app).getView(), "整理存放位置"));
        return AppDriver.top(app);
    }

    /**
     * Pops the top screen and lets pending work run, so the next AppDriver.top call sees the
     * screen underneath.
     */
    static void back(JndActivity app) {
        AppDriver.top(app).requireActivity().onBackPressed();
        AppDriver.idle();
    }

    /** Half stock 14 (batch PH-2, 3 kg left) with this check status and rework status, one location; its detail. */
    static Fragment halfStock(JndActivity app, int status, int reworkStatus) {
        // Location 141 in area "A区" is the only location of half stock 14. The last argument,
        // PH-2, is the batch code the detail shows.
        Fragment detail = listAndDetail(app, "半成品仓库：仓库管理", "halfStorage",
                "[{\"id\":14,\"orderCode\":\"DD-03\",\"initOrderCode\":\"DD-03\",\"productName\":\"精华\",\"specification\":\"30ml\",\"orderBatchCode\":\"PH-2\","
                        + "\"residueWeight\":3000,\"expirationDate\":" + DAY + ",\"status\":" + status + ",\"reworkStatus\":" + reworkStatus + ",\"organizationId\":4,"
                        + "\"orderId\":5,\"confectInfoId\":6,\"organizationName\":\"配制车间\",\"halfStorageDetailLocations\":[{\"id\":141,\"warehouseName\":\"半成品库\",\"warehouseAreaName\":\"A区\","
                        + "\"xLocation\":1,\"yLocation\":1,\"xName\":\"排\",\"yName\":\"列\"}]}]",
                "getHalfStoragePage", "生产批号", "PH-2", "getHalfStorageById", "PH-2");
        return detail;
    }

    /**
     * Raw receive 8 (not issued) with one line and one grant of 2 kg from batch PH-9; the keeper (CC002) signs next.
     * Returns once the signing steps have loaded and offer 编辑领料.
     */
    static Fragment rawReceive(JndActivity app) {
        String detail = "{\"id\":81,\"plantrawReceiveId\":8,\"plantrawId\":70,\"plantrawCode\":\"YL-001\",\"plantrawName\":\"甘油\",\"_private\":0,\"needWeight\":2000,"
                + "\"plantrawGrants\":[{\"id\":811,\"receiveDetailId\":81,\"plantrawStorageDetailId\":71,\"batchCode\":\"PH-9\",\"issueWeight\":2000,\"_private\":0}]}";
        // The receive's current signing step is the keeper's, which is what brings up 编辑领料.
        StandIn.reply("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", KEEPER);
        // The line list that the edit screen loads for receive 8.
        StandIn.reply(S + "plantrawReceiveDetail/getAllPlantrawReceiveDetailByPlantrawReceiveId", "{\"plantrawReceiveDetails\":[" + detail + "]}");
        Fragment receive = listAndDetail(app, "原料仓库：接受信息", "plantrawReceive",
                "[{\"id\":8,\"code\":\"LL-008\",\"productProductionId\":5,\"type\":0,\"checkStatus\":0,\"beyond\":0,\"residueStatus\":0,"
                        + "\"plantrawReceiveDetails\":[" + detail + "]}]",
                "getPlantrawReceivePage", "领料单号", "LL-008", "getPlantrawReceiveById", "YL-001");
        // 编辑领料 appears only after the signing steps arrive, so the callers can tap it at once.
        AppDriver.waitUntil(() -> com.drarovia.zhuangsu.Screens.withText(receive.getView(), "编辑领料") != null);
        return receive;
    }

    /** The raw stock list and the detail of stock 7 (material 70) with batch 71. */
    static Fragment rawStock(JndActivity app) {
        // The batch is stored under storage/plantrawStorageDetail and embedded in stock 7 through
        // StandIn.records with the same key, so the stock and the batch share one record.
        StandIn.put("storage/plantrawStorageDetail", "[{\"id\":71,\"plantrawId\":70,\"plantrawStorageId\":7,\"plantrawCode\":\"YL-001\",\"plantrawName\":\"甘油\","
                + "\"_private\":0,\"batchCode\":\"PH-9\",\"residueWeight\":2500,\"weightCount\":3000,\"valid\":0,\"expirationDate\":" + DAY + ","
                + "\"plantrawStorageDetailLocations\":[{\"id\":711,\"warehouseName\":\"原料一号库\",\"warehouseAreaName\":\"A区\",\"xLocation\":1,\"yLocation\":2,\"xName\":\"排\",\"yName\":\"列\"}],"
                + "\"plantrawPutStorages\":[{\"id\":712,\"code\":\"RK-001\",\"status\":0}]}]");
        return listAndDetail(app, "原料仓库：管理", "plantrawStorage",
                "[{\"id\":7,\"plantrawId\":70,\"plantrawCode\":\"YL-001\",\"plantrawName\":\"甘油\",\"_private\":0,\"residueWeight\":2500,"
                        + "\"plantrawStorageDetails\":" + StandIn.records("storage/plantrawStorageDetail") + "}]",
                "getPlantrawStoragePage", "商品名称", "甘油", "getPlantrawStorageById", null);
    }

    /** Raw stock list, its detail, then the batch (stock detail 71) with one location and one put-in record. */
    static Fragment rawBatch(JndActivity app) {
        // An empty plantrawReceiveIds keeps the receive prompt from covering the stock detail.
        StandIn.reply("/exploit-server/plantraw/getPlantrawInventoryById", "{\"residueWeight\":2500,\"inventoryWeight\":2500,\"plantrawReceiveIds\":[]}");
        rawStock(app);
        // title_bar_detail is the entry on the stock detail that opens the batch screen.
        View item = waitForView(app, R.id.title_bar_detail);
        item.performClick();
        AppDriver.idle();
        Fragment batch = opened(app, PlantrawStorageInventoryDetailFragment.class);
        // Waits for the batch table to have data, so the callers can read its columns and cells at
        // once.
        AppDriver.waitUntil(() -> tableData(batch) != null);
        return batch;
    }

    /** The data of the TableView with this id (measured, so its columns hold their values). */
    static TableData<?> table(Fragment screen, int id) {
        TableView view = screen.getView().findViewById(id);
        // Waits until the table has data before measuring. A table without data has no values to
        // lay out.
        AppDriver.waitUntil(() -> view.getSmartTable().getTableData() != null);
        // Measuring with UNSPECIFIED in both directions lays out every column, so each column can
        // format its cells.
        view.getSmartTable().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getSmartTable().getTableData();
    }

    /** Waits until the top screen's list shows a row, then returns the last view with this id (the row's, not the screen's own). */
    static View listItemView(JndActivity app, int id) {
        // More than one match means at least one list row exists besides the view on the screen
        // that already has this id.
        AppDriver.waitUntil(() -> withId(AppDriver.top(app).getView(), id, new java.util.ArrayList<>()).size() > 1);
        java.util.List<View> all = withId(AppDriver.top(app).getView(), id, new java.util.ArrayList<>());
        // withId collects views parent first and children in order, so the last match is the
        // deepest and latest, inside the last row.
        return all.get(all.size() - 1);
    }

    /**
     * A recursive depth-first walk that adds a view before its children, with children taken in
     * index order. It appends to out and returns that same list, and it returns an empty list when
     * nothing has the id.
     */
    static java.util.List<View> withId(View v, int id, java.util.List<View> out) {
        if (v.getId() == id) {
            out.add(v);
        }
        // Only ViewGroups have children. Any other view is checked only by its own id.
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                withId(((android.view.ViewGroup) v).getChildAt(i), id, out);
            }
        }
        return out;
    }

    /** Waits until the top screen holds a view with this id. */
    static View waitForView(JndActivity app, int id) {
        // findViewById searches the whole tree of the top screen, so the view may sit anywhere in
        // it. The wait ends once the screen has built it.
        AppDriver.waitUntil(() -> AppDriver.top(app).getView().findViewById(id) != null);
        return AppDriver.top(app).getView().findViewById(id);
    }
}
