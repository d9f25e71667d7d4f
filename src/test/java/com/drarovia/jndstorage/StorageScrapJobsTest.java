/*
 * Robolectric tests that drive the storage screens after a login and check what the forms post.
 * Before a tap that triggers a request, each test registers canned JSON for that server path with
 * StandIn. Each test then taps through list, detail and form fragments, types values, picks a
 * department or signs. Last, it reads back the JSON body the form posted with sent(), or checks
 * that a refusal text appeared and no request went out. Several steps first wait for an earlier
 * request or for loading to end, because each screen loads after the one before it. packBatch is
 * the setup that three of the tests here use to reach the packaging stock batch screen.
 */
package com.drarovia.jndstorage;

import static com.drarovia.jndstorage.StorageJobsTest.DAY;
import static com.drarovia.jndstorage.StorageJobsTest.S;
import static com.drarovia.jndstorage.StorageMoreJobsTest.SIGNER;
import static com.drarovia.zhuangsu.Screens.pick;
import static com.drarovia.zhuangsu.Screens.opened;
import static com.drarovia.zhuangsu.Screens.sent;
import static com.drarovia.zhuangsu.Screens.sign;
import static com.drarovia.zhuangsu.Screens.tapAny;
import static com.drarovia.zhuangsu.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import com.drarovia.zhuangsu.AppDriver;
import com.drarovia.zhuangsu.JndActivity;
import com.drarovia.zhuangsu.Screens;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandIn;

/** Storage forms sent by signing: stock scrap (raw, pack, finished), a shipment's car, half return positions; pack screens meeting a fraction, a failed or empty reply, a taken name. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h800dp-mdpi")
public class StorageScrapJobsTest {
    /**
     * The department list has one entry, id 6. Each ct_department pick in this file's scrap forms
     * lands on it, so the raw and pack scrap tests assert dutyOrganizationId 6.
     */
    static final String DEPARTMENTS = "{\"getAllResponsibleCompanyOrganizationDetailOuts\":[{\"id\":6,\"name\":\"配制车间\"}]}";

    @Test
    public void rawStockScrapIsSentBySigning() throws Exception {
        // Each test starts from a fresh login, and every later lookup, wait and tap runs against
        // the activity it returns.
        JndActivity app = AppDriver.login();
        // The replies are registered before the tap that opens the form, so each one is ready
        // whenever the form asks for it.
        StandIn.reply(S + "plantrawStorageDetailScrap/getInitPlantrawStorageDetailScrapTask", SIGNER);
        StandIn.reply("/system-server/companyOrganization/getAllResponsibleCompanyOrganization", DEPARTMENTS);
        // This is the scrap record the detail screen reads after the add. Its code, BF-001, is
        // what the last wait looks for, which ties the detail screen to this reply.
        StandIn.reply(S + "plantrawStorageDetailScrap/getPlantrawStorageDetailScrapById", "{\"id\":1,\"code\":\"BF-001\",\"checkStatus\":0,\"plantrawStorageDetailId\":71}");
        // rawBatch, shared with StorageMoreJobsTest, opens the raw batch screen, and its 添加报废
        // button opens the scrap form.
        tapAny(StorageMoreJobsTest.rawBatch(app).getView(), "添加报废");
        Fragment scrap = opened(app, com.drarovia.jndstorage.plantraw.storage.view.AddPlantrawWarehouseScrapFragment.class);
        // Waiting for YL-001 makes sure the batch is shown on the form before any field is typed
        // into.
        waitFor(app, "YL-001");
        AppDriver.type(scrap.getView(), R.id.et_scrapWeight, "0.5");
        AppDriver.type(scrap.getView(), R.id.et_reason, "受潮");
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/getAllResponsibleCompanyOrganization") != null);   // the departments load once the batch has
        // There is only one department in the reply, so this pick can only take id 6.
        pick(app, scrap.getView().findViewById(R.id.ct_department));
        // Signing submits the form. The assertions below read the body of the add request that the
        // signing posted.
        sign(app, waitFor(app, "仓管员签名"), "仓管员签名");
        JsonObject sent = sent("/addPlantrawStorageDetailScrap");
        assertEquals(71, sent.get("plantrawStorageDetailId").getAsInt());
        // Nothing on the form holds 7, so the form must copy the stock id from the loaded batch.
        assertEquals(7, sent.get("plantrawStorageId").getAsInt());
        // 0.5 is typed and 500 must arrive, so the form multiplies the entered weight by 1000
        // before sending it.
        assertEquals(500, sent.get("scrapWeight").getAsInt());           // kg entered, grams sent
        assertEquals(6, sent.get("dutyOrganizationId").getAsInt());
        assertEquals("受潮", sent.get("reason").getAsString());
        // The assertion needs a link in signatureImg, so the drawn signature has become a URL by
        // the time the add is posted.
        assertTrue(sent.get("signatureImg").getAsString().startsWith("http"));
        // After the add, the app moves on to the scrap detail screen for the new record.
        opened(app, com.drarovia.jndstorage.plantraw.storage.view.PlantrawWarehouseScrapDetailFragment.class);
        waitFor(app, "BF-001");
    }

    @Test
    public void packStockScrapIsSentBySigning() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply(S + "packStorageDetailScrap/getInitPackStorageDetailScrapTask", SIGNER);
        StandIn.reply("/system-server/companyOrganization/getAllResponsibleCompanyOrganization", DEPARTMENTS);
        StandIn.reply(S + "packStorageDetailScrap/getPackStorageDetailScrapById", "{\"id\":1,\"code\":\"BF-002\",\"checkStatus\":0,\"packStorageDetailId\":101}");
        // packBatch opens the batch screen of stock 10. The 添加报废 button is found with waitFor
        // because the batch detail loads after the screen opens.
        packBatch(app);
        tapAny(waitFor(app, "添加报废"), "添加报废");
        Fragment scrap = opened(app, com.drarovia.jndstorage.pack.storage.view.AddPackWarehouseScrapFragment.class);
        waitFor(app, "BC-001");
        // 3 is a whole count, so it passes the integer check that the fraction test below trips.
        AppDriver.type(scrap.getView(), R.id.et_scrapWeight, "3");
        AppDriver.type(scrap.getView(), R.id.et_reason, "破损");
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/getAllResponsibleCompanyOrganization") != null);   // the departments load once the batch has
        pick(app, scrap.getView().findViewById(R.id.ct_department));
        sign(app, waitFor(app, "仓管员签名"), "仓管员签名");
        JsonObject sent = sent("/addPackStorageDetailScrap");
        assertEquals(101, sent.get("packStorageDetailId").getAsInt());
        assertEquals(10, sent.get("packStorageId").getAsInt());
        // Packaging scrap is sent as scrapQuantity with no change of unit: 3 typed, 3 sent. Raw
        // scrap, by contrast, is sent in grams.
        assertEquals(3, sent.get("scrapQuantity").getAsInt());
        assertEquals("破损", sent.get("reason").getAsString());
        assertEquals(6, sent.get("dutyOrganizationId").getAsInt());
        opened(app, com.drarovia.jndstorage.pack.storage.view.PackWarehouseScrapDetailFragment.class);
        waitFor(app, "BF-002");
    }

    @Test
    public void packStockScrapRefusesAFraction() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply(S + "packStorageDetailScrap/getInitPackStorageDetailScrapTask", SIGNER);
        StandIn.reply("/system-server/companyOrganization/getAllResponsibleCompanyOrganization", DEPARTMENTS);
        packBatch(app);
        tapAny(waitFor(app, "添加报废"), "添加报废");
        Fragment scrap = opened(app, com.drarovia.jndstorage.pack.storage.view.AddPackWarehouseScrapFragment.class);
        waitFor(app, "BC-001");
        AppDriver.type(scrap.getView(), R.id.et_scrapWeight, "2.5");          // bottles are counted whole
        AppDriver.type(scrap.getView(), R.id.et_reason, "破损");
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/getAllResponsibleCompanyOrganization") != null);
        pick(app, scrap.getView().findViewById(R.id.ct_department));
        // Tapping the sign label runs the form's checks, and the value 2.5 is refused there.
        tapAny(scrap.getView(), "仓管员签名");
        // The refusal text is checked on the form's own view.
        assertTrue(Screens.shows(scrap.getView(), "报废数量必须为整数"));
    }

    @Test
    public void packBatchLocationWaitsForItsDetail() throws Exception {
        JndActivity app = AppDriver.login();
        // The batch detail request gets a failure body with code 500, so the screen never receives
        // the batch's detail.
        StandIn.route(S + "packStorageDetail/getPackStorageDetailById", "{\"code\":500,\"message\":\"服务器繁忙\"}");
        Fragment batch = packBatch(app);
        // crashesIn returns the crashes it caught as a string, and "[]" means the tap raised none.
        assertEquals("[]", AppDriver.crashesIn(() -> tapAny(batch.getView(), "安排库位")));   // the batch's pack is not known yet
        // The tap opened nothing either: the batch screen is still on top.
        assertTrue(AppDriver.top(app) == batch);
    }

    @Test
    public void packStockDetailBearsAnEmptyReply() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply(S + "packStorage/getPackStorageById", "null");                  // the stock went meanwhile
        // The test passes only if opening the list row and then its detail, whose reply is null,
        // raises no crash.
        assertEquals("[]", AppDriver.crashesIn(() -> StorageJobsTest.listAndDetail(app, "包材仓库：管理", "packStorage",
                "[{\"id\":10,\"basicPackId\":100,\"basicPackCode\":\"BC-001\",\"basicPackName\":\"面霜瓶\",\"basicPackType\":0,\"residueQuantity\":120,"
                        + "\"expirationDate\":" + DAY + "}]", "getPackStoragePage", "包材编号", "BC-001", "getPackStorageById", null)));
    }

    @Test
    public void packReceiveWithoutDetailsStillOffersSigning() throws Exception {
        JndActivity app = AppDriver.login();
        // The list row carries no details array, yet the detail screen must still request the
        // signing steps.
        StorageJobsTest.listAndDetail(app, "包材仓库：接受信息", "packReceive",
                "[{\"id\":11,\"code\":\"BL-001\",\"orderCode\":\"DD-02\",\"orderName\":\"面霜订单\",\"editDate\":" + DAY + ",\"type\":0,\"checkStatus\":0,"
                        + "\"beyond\":0,\"residueStatus\":0,\"disinfectExpirationDate\":0,\"taskCode\":\"PACK_RECEIVE\"}]",
                "getPackReceivePage", "领料单号", "BL-001", "getPackReceiveById");
        // The task request names record 11 as its dataId, which shows the signing part was still
        // set up.
        assertEquals(11, sent("/getTaskDetailAllByDataIdAndTaskCode").get("dataId").getAsInt());
    }

    @Test
    public void packWarehouseNameTakenStaysRefused() throws Exception {
        JndActivity app = AppDriver.login();
        // Every name check answers success false, so the name stays taken however often it is
        // checked.
        StandIn.reply(S + "packWarehouse/verifyPackWarehouseName", "{\"success\":false}");
        tapAny(Screens.open(app, "仓储管理", "包材仓库设置", "/getPackWarehousePage").getView(), "添加包材仓库");
        Fragment add = opened(app, com.drarovia.jndstorage.pack.warehouse.view.AddPackWarehouseFragment.class);
        for (int i = 0; i < 2; i++) {                                      // the taken name, then typed over with itself
            AppDriver.type(add.getView(), R.id.et_warehouse_name, "包材库");
            AppDriver.type(add.getView(), R.id.et_remark, "-");             // leaving the name checks it
            AppDriver.waitUntil(() -> !((com.drarovia.resources.base.BaseFragment) add).isLoading());   // its refusal is in
        }
        // Saving with a name that was refused must not post anything, so no addPackWarehouse
        // request is recorded.
        tapAny(add.getView(), "保存基础信息");
        assertEquals(null, AppDriver.lastRequest("/addPackWarehouse"));
    }

    @Test
    public void finishedStockScrapSendsTheChosenBoxes() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply(S + "finishedStorScrap/getInitFinishedScrapTask", SIGNER);
        StandIn.reply("/system-server/companyOrganization/getAllResponsibleCompanyOrganization", DEPARTMENTS);
        // Stock 18 comes with two boxes, 181 with 20 units and 182 with 30, both with status 1.
        // These are the boxes that 全选 selects below.
        StandIn.reply(S + "finishedStorScrap/getFinishedStorScrapEditByFinishedStorageId", "{\"finishedStorage\":{\"id\":18,\"orderId\":5,"
                + "\"orderCode\":\"DD-05\",\"orderName\":\"洁面乳订单\",\"orderType\":0,\"clientName\":\"甲\",\"brandName\":\"乙\",\"expirationDate\":" + DAY + ","
                + "\"checkPackQuantity\":100,\"allowPackQuantity\":800},\"getFinishedStorScrapEditBoxDetailByFinishedStorageIdOuts\":["
                + "{\"id\":181,\"sort\":1,\"quantity\":20,\"status\":1},{\"id\":182,\"sort\":2,\"quantity\":30,\"status\":1}]}");
        // The publish reply carries dataId 33, and the detail screen then requests record 33.
        StandIn.reply(S + "finishedStorScrap/publishFinishedStorScrapTask", "{\"dataId\":33}");
        StandIn.reply(S + "finishedStorScrap/getFinishedStorScrapById", "{\"id\":33,\"code\":\"BF-003\",\"checkStatus\":0,\"finishedStorage\":"
                + "{\"orderCode\":\"DD-05\",\"orderQuantity\":1000},\"getFinishedStorScrapBoxDetailByIdOuts\":[]}");
        tapAny(StorageMoreJobsTest.finishedStock(app, 0).getView(), "添加报废");
        Fragment scrap = opened(app, com.drarovia.jndstorage.finishproduct.storage.view.AddFinishScrapFragment.class);
        // When 第2箱 shows, both box rows have been drawn.
        waitFor(app, "第2箱");
        // This first sign tap comes before any reason is typed, and the check below shows it is
        // refused with the empty-reason text.
        tapAny(waitFor(app, "仓管员签名"), "仓管员签名");
        assertTrue(Screens.shows(scrap.getView(), "报废原因不能为空"));
        tapAny(scrap.getView(), "全选");
        AppDriver.type(scrap.getView(), R.id.et_reason, "外箱受潮");
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/getAllResponsibleCompanyOrganization") != null);   // the departments load once the stock has
        pick(app, scrap.getView().findViewById(R.id.ct_department));
        Thread.sleep(3500);                                          // the sign button takes one tap every 3 s
        sign(app, scrap.getView(), "仓管员签名");
        JsonObject task = sent("/publishFinishedStorScrapTask");
        assertEquals(18, task.get("finishedStorageId").getAsInt());
        assertEquals(50, task.get("scrapQuantity").getAsInt());          // both boxes: 20 + 30
        // There is one id per chosen box, two here.
        assertEquals(2, task.getAsJsonArray("packagingBoxIds").size());
        assertEquals("外箱受潮", task.get("reason").getAsString());
        // The order code DD-05 is copied from the stock in the edit reply; it is not typed on the
        // form.
        assertEquals("DD-05", task.get("orderCode").getAsString());
        opened(app, com.drarovia.jndstorage.finishproduct.storage.view.FinishScrapDetailFragment.class);
        // The detail screen requests the id it got from the publish reply, 33.
        assertEquals(33, sent("/getFinishedStorScrapById").get("id").getAsInt());
        waitFor(app, "BF-003");
    }

    @Test
    public void shipmentCarIsSavedBySigning() throws Exception {
        JndActivity app = AppDriver.login();
        // The task detail reply lists one 仓管员 step with role code CC004, and it is registered
        // before the shipment detail opens.
        StandIn.reply("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode",
                "{\"taskDetailList\":[{\"name\":\"仓管员\",\"roleName\":\"仓管员\",\"roleCode\":\"CC004\"}]}");
        // The last argument is the address text awaited on the detail screen, made of the
        // province, city, area and street fields joined together.
        Fragment detail = StorageJobsTest.listAndDetail(app, "送货", "finishedDeliver",
                "[{\"id\":20,\"code\":\"FH-001\",\"shipmentDate\":" + DAY + ",\"clientName\":\"甲\",\"linkman\":\"李四\",\"linkmanphone\":\"13900000000\","
                        + "\"province\":\"广东省\",\"city\":\"广州市\",\"area\":\"白云区\",\"address\":\"一路1号\",\"checkStatus\":2,\"redoHistory\":false,"
                        + "\"taskCode\":\"FINISHED_DELIVER\",\"getFinishedDeliveryDetailByIdOuts\":[]}]",
                "getFinishedDeliverPageByStorage", "发货单号", "FH-001", "getFinishedDeliverById", "广东省广州市白云区一路1号");
        tapAny(detail.getView(), "发货车辆");
        Fragment car = opened(app, com.drarovia.jndstorage.finishproduct.shipment.view.EditCarFragment.class);
        View signButton = car.getView().findViewById(com.drarovia.resources.R.id.but_signature);   // the checker's (检查人) cell
        AppDriver.type(car.getView(), R.id.et_com, "顺达物流");
        AppDriver.type(car.getView(), R.id.et_code, "粤A12345");
        // The first click, with no check item ticked, must be refused.
        signButton.performClick();
        AppDriver.idle();
        assertEquals("请检查车辆信息，并勾选", AppDriver.lastToast());    // every check item must be ticked
        // The car check table has four rows, and clicking each 检查结果 cell ticks it.
        for (int row = 0; row < 4; row++) {
            Screens.clickCell(StorageMoreJobsTest.table(car, R.id.car_table), "检查结果", row);
        }
        ((android.widget.CheckBox) car.getView().findViewById(R.id.cb_allow)).setChecked(true);
        // The pause goes past the sign button's 3 s limit, so the second click is counted.
        Thread.sleep(3500);
        signButton.performClick();
        // This signs in the confirmation dialog, which warns that the car details cannot change
        // once signed.
        Screens.drawSignature("签名后将无法更改，是否确认保存车辆信息？");
        // The upload URL is requested before the add request, so waiting for it keeps the reads
        // below from running ahead of the submission.
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/common/getOssUrl") != null);
        JsonObject sent = sent("/addFinishedDeliverCar");
        assertEquals(20, sent.get("finishedDeliverId").getAsInt());
        assertEquals("顺达物流", sent.get("freightcompany").getAsString());
        assertEquals("粤A12345", sent.get("carcode").getAsString());
        assertTrue(sent.get("checkSignatureImg").getAsString().startsWith("http"));
        opened(app, com.drarovia.jndstorage.finishproduct.shipment.view.CarDetailFragment.class);
        assertEquals(20, sent("/getFinishedDeliverCarById").get("finishedDeliverId").getAsInt());
    }

    @Test
    public void halfReturnPositionsAreEditedAndDeleted() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode",
                "{\"taskDetailList\":[{\"name\":\"发料员\",\"roleName\":\"发料员\",\"roleCode\":\"CX005\"}]}");
        // This is one return line: batch PH-2, 1250 returned, half stock 14, with a single
        // location, 141. The same string feeds both the list row and the detail reply, so both
        // screens hold the same line.
        String line = "{\"id\":161,\"halfReturnId\":16,\"orderBatchCode\":\"PH-2\",\"returnWeight\":1250,\"halfStorageId\":14,\"halfStorageDetailLocations\":"
                + "[{\"id\":141,\"halfStorageId\":14,\"warehouseName\":\"半成品库\",\"warehouseAreaName\":\"A区\",\"xLocation\":1,\"yLocation\":1,\"xName\":\"排\",\"yName\":\"列\"}]}";
        StandIn.reply(S + "halfReturnDetail/getHalfReturnDetailByHalfReturnId", "{\"orderId\":5,\"productionOrganizationId\":4,\"getHalfReturnDetailByIdOuts\":[" + line + "]}");
        StorageJobsTest.listAndDetail(app, "半成品仓库：余料退货", "halfReturn",
                "[{\"id\":16,\"code\":\"HT-001\",\"orderCode\":\"DD-03\",\"productName\":\"精华\",\"createDate\":" + DAY + ",\"checkStatus\":0,"
                        + "\"organizationName\":\"灌装车间\",\"taskCode\":\"HALF_RETURN\",\"getHalfReturnDetailByIdOuts\":[" + line + "]}]",
                "getHalfReturnPage", "退料单号", "HT-001", "getHalfReturnById", null);
        tapAny(waitFor(app, "编辑存放位置"), "编辑存放位置");
        Fragment edit = opened(app, com.drarovia.jndstorage.half.returns.view.HalfReturnEditPositionFragment.class);
        // The position editor requests its lines by the return's id, 16.
        assertEquals(16, sent("/getHalfReturnDetailByHalfReturnId").get("id").getAsInt());
        waitFor(app, "PH-2");
        // The 操作 cell of the first row is the delete action for location 141.
        Screens.clickCell(Screens.dataTable(edit.getView()).getTableData(), "操作", 0);
        Screens.dialogWith("是否确认删除？").findViewById(com.drarovia.resources.R.id.btnRight).performClick();
        JsonObject deleted = sent("/delHalfStorageDetailLocationById");
        // The delete request carries the location's id, 141, and its stock id, 14, both taken from
        // the line.
        assertEquals(141, deleted.get("id").getAsInt());
        assertEquals(14, deleted.get("halfStorageId").getAsInt());

        // The same editor also opens the form for adding a half storage position.
        tapAny(edit.getView(), "添加存放位置");
        opened(app, com.drarovia.jndstorage.half.storage.view.AddHalfPlaceFragment.class);
    }

    /** Packaging stock 10 and its batch (stock detail 101, 120 bottles); the batch's detail. */
    static Fragment packBatch(JndActivity app) {
        // The inventory reply for basic pack 100 shows 120 in stock and nothing pending elsewhere.
        StandIn.reply("/exploit-server/basicPack/getBasicPackInventoryById", "{\"applyNotPurchasedQuantity\":0,\"purchasedBackYetQuantity\":0,"
                + "\"feedBackdUntreatedQuantity\":0,\"inventoryQuantity\":120,\"otherOrdersRequiredQuantity\":0,\"residueQuantity\":120}");
        // The batch record is stored under a key so that records() can embed the same array in the
        // stock row below. It is stock detail 101 of stock 10, with 150 received and 120 left.
        StandIn.put("storage/packStorageDetail", "[{\"id\":101,\"packStorageId\":10,\"basicPackId\":100,\"basicPackCode\":\"BC-001\",\"basicPackName\":\"面霜瓶\","
                + "\"specification\":\"50ml\",\"unitName\":\"个\",\"batchCode\":\"PB-1\",\"quantityCount\":150,\"residueQuantity\":120,\"valid\":0,"
                + "\"expirationDate\":" + DAY + "}]");
        StorageJobsTest.listAndDetail(app, "包材仓库：管理", "packStorage",
                "[{\"id\":10,\"basicPackId\":100,\"basicPackCode\":\"BC-001\",\"basicPackName\":\"面霜瓶\",\"specification\":\"50ml\",\"basicPackType\":0,"
                        + "\"unitName\":\"个\",\"residueQuantity\":120,\"expirationDate\":" + DAY + ",\"packStorageDetails\":" + StandIn.records("storage/packStorageDetail") + "}]",
                "getPackStoragePage", "包材编号", "BC-001", "getPackStorageById", null);
        // The title bar's detail button opens the batch inventory screen. The idle call lets that
        // navigation finish before opened() checks for the screen.
        StorageMoreJobsTest.waitForView(app, R.id.title_bar_detail).performClick();
        AppDriver.idle();
        return opened(app, com.drarovia.jndstorage.pack.storage.view.PackStorageInventoryDetailFragment.class);
    }
}
