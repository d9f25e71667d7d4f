/*
 * Robolectric tests for the storage forms that end in a signature, and for the put-in, receive,
 * return and warehouse forms reached from detail screens. Each test logs in and registers canned
 * JSON per server path with StandIn. It then reaches a record through
 * StorageJobsTest.listAndDetail or a StorageMoreJobsTest setup. Finally it checks the JSON body a
 * form posted, or checks that a toast or on-screen text refused the form while no request was
 * recorded. halfPutIn, finishedPutIn and packReceiveEdit each build one record, open it and return
 * the fragment left on top, and printAll answers the print-method dialog.
 */
package com.drarovia.jndstorage;

import static com.drarovia.jndstorage.StorageMoreJobsTest.SIGNER;
import static com.drarovia.jndstorage.StorageMoreJobsTest.finishedStock;
import static com.drarovia.jndstorage.StorageMoreJobsTest.halfStock;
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

/** The storage jobs that end in a signature (rework, scrap), and the forms behind shipments, put-ins, receives and returns. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h800dp-mdpi")
public class StorageSignJobsTest {
    /**
     * This is the same server path prefix as StorageJobsTest, so the replies registered here match
     * the paths those screens request.
     */
    static final String S = StorageJobsTest.S;

    @Test
    public void halfReworkIsSentBySigning() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply(S + "halfRework/initHalfReworkTask", SIGNER);
        // The publish reply carries dataId 30, and the detail screen must then request record 30.
        StandIn.reply(S + "halfRework/publishHalfReworkTask", "{\"dataId\":30}");
        // The half stock opened here has id 14, which the task must carry as halfStorageId.
        tapAny(halfStock(app, 2, 0).getView(), "添加返工");
        Fragment rework = opened(app, com.drarovia.jndstorage.half.storage.view.AddHalfReworkFragment.class);
        AppDriver.type(rework.getView(), R.id.et_reason, "颜色偏深");
        // Signing submits the task, and its body is read back below.
        sign(app, waitFor(app, "仓管员签名"), "仓管员签名");
        JsonObject task = sent("/publishHalfReworkTask");
        assertEquals(14, task.get("halfStorageId").getAsInt());
        assertEquals("颜色偏深", task.get("reason").getAsString());
        assertTrue(task.get("signatureImg").getAsString().startsWith("http"));
        opened(app, com.drarovia.jndstorage.half.storage.view.HalfReworkDetailFragment.class);
        assertEquals(30, sent("/getHalfReworkById").get("id").getAsInt());
    }

    @Test
    public void finishedReworkIsSentBySigning() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply(S + "finishedRework/getInitFinishedReworkTask", SIGNER);
        StandIn.reply(S + "finishedRework/publishFinishedReworkTask", "{\"dataId\":31}");
        // This is finished stock 18, the same one the finished scrap test opens.
        tapAny(finishedStock(app, 0).getView(), "添加返工");
        Fragment rework = opened(app, com.drarovia.jndstorage.finishproduct.storage.view.AddFinishReworkFragment.class);
        AppDriver.type(rework.getView(), R.id.et_reason, "漏液");
        sign(app, waitFor(app, "仓管员签名"), "仓管员签名");
        JsonObject task = sent("/publishFinishedReworkTask");
        assertEquals(18, task.get("finishedStorageId").getAsInt());
        assertEquals("漏液", task.get("reason").getAsString());
        opened(app, com.drarovia.jndstorage.finishproduct.storage.view.FinishReworkDetailFragment.class);
        assertEquals(31, sent("/getFinishedReworkById").get("id").getAsInt());
    }

    @Test
    public void halfScrapIsSentBySigning() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply(S + "halfStorScrap/getInitHalfStorScrapTask", SIGNER);
        StandIn.reply(S + "halfStorScrap/publishHalfStorScrapTask", "{\"dataId\":32}");
        // This is the single department, id 6, that the pick below lands on.
        StandIn.reply("/system-server/companyOrganization/getAllResponsibleCompanyOrganization",
                "{\"getAllResponsibleCompanyOrganizationDetailOuts\":[{\"id\":6,\"name\":\"配制车间\"}]}");
        tapAny(halfStock(app, 1, 0).getView(), "添加报废");
        Fragment scrap = opened(app, com.drarovia.jndstorage.half.storage.view.AddHalfStorageScrapFragment.class);
        waitFor(app, "仓管员签名");
        // 1.5 kg typed must arrive as 1500, the same conversion to grams that raw scrap uses.
        AppDriver.type(scrap.getView(), R.id.et_weight, "1.5");
        AppDriver.type(scrap.getView(), R.id.et_reason, "污染");
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/getAllResponsibleCompanyOrganization") != null);   // the departments load once the stock has
        Screens.pick(app, scrap.getView().findViewById(R.id.ct_department));
        sign(app, scrap.getView(), "仓管员签名");
        JsonObject task = sent("/publishHalfStorScrapTask");
        assertEquals(14, task.get("halfStorageId").getAsInt());
        assertEquals(1500, task.get("scrapWeight").getAsInt());
        assertEquals(6, task.get("dutyOrganizationId").getAsInt());
        // DD-03 is copied from the half stock, since nothing typed holds it.
        assertEquals("DD-03", task.get("orderCode").getAsString());
        opened(app, com.drarovia.jndstorage.half.storage.view.HalfStorageScrapDetailFragment.class);
        assertEquals(32, sent("/getHalfStorScrapById").get("id").getAsInt());
    }

    @Test
    public void shipmentNeedsACarAndBoxesBeforeTheKeeperSigns() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode",
                "{\"taskDetailList\":[{\"name\":\"仓管员\",\"roleName\":\"仓管员\",\"roleCode\":\"CC004\"}]}");
        // The one delivery line has boxQuantity 0, and no car has been saved for the record.
        Fragment detail = StorageJobsTest.listAndDetail(app, "送货", "finishedDeliver",
                "[{\"id\":20,\"code\":\"FH-001\",\"shipmentDate\":" + StorageJobsTest.DAY + ",\"clientName\":\"甲\",\"linkman\":\"李四\","
                        + "\"linkmanphone\":\"13900000000\",\"province\":\"广东省\",\"city\":\"广州市\",\"area\":\"白云区\",\"address\":\"一路1号\","
                        + "\"checkStatus\":2,\"redoHistory\":false,\"taskCode\":\"FINISHED_DELIVER\",\"getFinishedDeliveryDetailByIdOuts\":[{\"id\":201,"
                        + "\"finishedDeliverId\":20,\"orderCode\":\"DD-05\",\"orderName\":\"洁面乳订单\",\"orderType\":0,\"quantity\":60,\"boxQuantity\":0}]}]",
                "getFinishedDeliverPageByStorage", "发货单号", "FH-001", "getFinishedDeliverById", "广东省广州市白云区一路1号");
        // With no boxes chosen, the action for the line reads 去出库.
        assertEquals("去出库", Screens.column(StorageMoreJobsTest.table(detail, R.id.table), "操作").format(0));
        tapAny(waitFor(app, "仓管员签名"), "仓管员签名");
        // Signing is refused until a car is saved and boxes are chosen, and this record has
        // neither.
        assertEquals("请添加车辆信息以及选择出库箱", AppDriver.lastToast());

        // The car button still opens the car form from this state.
        tapAny(detail.getView(), "发货车辆");
        opened(app, com.drarovia.jndstorage.finishproduct.shipment.view.EditCarFragment.class);
    }

    @Test
    public void halfPutInNeedsAPositionBeforeSigningAndAddsOne() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", StorageMoreJobsTest.KEEPER);
        // Warehouse 5 has area 51, a flat grid of 3 by 4 (multilayer 0), so only X and Y are asked
        // for.
        StandIn.reply(S + "halfWarehouse/getAllHalfWarehouseByOrderId", "{\"halfWarehouses\":[{\"id\":5,\"name\":\"半成品库\",\"halfWarehouseAreas\":"
                + "[{\"id\":51,\"name\":\"A区\",\"multilayer\":0,\"xQuantity\":3,\"yQuantity\":4,\"zQuantity\":0,\"xName\":\"排\",\"yName\":\"列\"}]}]}");
        halfPutIn(app, 0);                                  // still being checked: it opens on its positions
        Fragment edit = opened(app, com.drarovia.jndstorage.half.inputstorage.view.HalfPositionEditFragment.class);
        tapAny(waitFor(app, "仓管员签名"), "仓管员签名");
        // The put-in has no positions yet, so the keeper's signature is refused with a toast.
        assertEquals("请添加存放位置", AppDriver.lastToast());

        tapAny(edit.getView(), "添加存放位置");
        Fragment place = opened(app, com.drarovia.jndstorage.half.storage.view.AddHalfPutStoragePlaceFragment.class);
        waitFor(app, "A区");
        // This is row 2, column 3, inside area 51's 3 by 4 grid.
        AppDriver.type(place.getView(), R.id.et_a, "2");
        AppDriver.type(place.getView(), R.id.et_b, "3");
        place.getView().findViewById(R.id.btn_confirm).performClick();
        JsonObject location = sent("/addHalfPutStorageLocation");
        // 13 is the put-in that halfPutIn builds.
        assertEquals(13, location.get("halfPutStorageId").getAsInt());
        assertEquals(51, location.get("warehouseAreaId").getAsInt());
        // The field names sent are xlocation and ylocation in lower case, unlike the xLocation
        // used in the replies.
        assertEquals(2, location.get("xlocation").getAsInt());
        assertEquals(3, location.get("ylocation").getAsInt());
    }

    @Test
    public void halfPutInLabelShowsEachBucket() throws Exception {
        JndActivity app = AppDriver.login();
        // The check card reply supplies the product name that the label shows.
        StandIn.reply("/production-server/confectInfo/getHalfCheckCardById", "{\"productName\":\"精华\",\"orderCode\":\"DD-03\",\"status\":1}");
        // With status 1 the detail screen opens, not the position editor, and it offers the label
        // print.
        halfPutIn(app, 1);
        tapAny(waitFor(app, "打印库存标签"), "打印库存标签");
        printAll();
        Fragment label = opened(app, com.drarovia.jndstorage.half.inputstorage.view.HalfInputLabelFragment.class);
        // There are two buckets of 750 g, so the first label reads 1/2 and shows 0.75kg.
        waitFor(app, "桶数：1/2");
        assertTrue(Screens.shows(label.getView(), "本桶重量：0.75kg"));
        waitFor(app, "产品名：精华");
        // The card is looked up by the record's confectInfoId, 6.
        assertEquals(6, sent("/getHalfCheckCardById").get("id").getAsInt());
    }

    @Test
    public void halfPutInWithoutAProductionRecordPrintsNoLabel() throws Exception {
        JndActivity app = AppDriver.login();
        // Passing "" leaves confectInfoId out of the record.
        Fragment detail = halfPutIn(app, 1, "");
        tapAny(waitFor(app, "打印库存标签"), "打印库存标签");
        printAll();                                             // its label card is looked up by that record
        // No label screen opens, and the put-in detail stays on top.
        assertEquals(detail, AppDriver.top(app));
    }

    @Test
    public void halfPutInPositionInAMultilayerAreaNeedsItsLayer() throws Exception {
        JndActivity app = AppDriver.login();
        // Area 52 has layers (zQuantity 5), and a saved location already fills X 1, Y 2 and layer
        // 3.
        StandIn.reply(S + "halfWarehouse/getAllHalfWarehouseByOrderId", "{\"halfWarehouses\":[{\"id\":5,\"name\":\"半成品库\",\"halfWarehouseAreas\":"
                + "[{\"id\":52,\"name\":\"B区\",\"multilayer\":1,\"xQuantity\":3,\"yQuantity\":4,\"zQuantity\":5,\"zName\":\"层\"}]}],"
                + "\"halfStorageDetailLocation\":{\"warehouseId\":5,\"warehouseName\":\"半成品库\",\"warehouseAreaId\":52,\"warehouseAreaName\":\"B区\","
                + "\"xLocation\":1,\"yLocation\":2,\"zLocation\":3}}");
        halfPutIn(app, 0);
        tapAny(opened(app, com.drarovia.jndstorage.half.inputstorage.view.HalfPositionEditFragment.class).getView(), "添加存放位置");
        Fragment place = opened(app, com.drarovia.jndstorage.half.storage.view.AddHalfPutStoragePlaceFragment.class);
        waitFor(app, "B区");
        AppDriver.type(place.getView(), R.id.et_c, "");                 // the saved layer is cleared
        place.getView().findViewById(R.id.btn_confirm).performClick();
        AppDriver.idle();
        // With the layer empty, nothing is posted and the form shows the 请输入层 prompt.
        assertEquals(null, AppDriver.lastRequest("/addHalfPutStorageLocation"));
        assertTrue(Screens.texts(place.getView()).contains("请输入层"));
    }

    @Test
    public void halfPartitionQuantityMustBeWhole() throws Exception {
        JndActivity app = AppDriver.login();
        // The name check succeeds, so the quantity rule is the only check left that can refuse.
        StandIn.reply(S + "halfWarehouseArea/verifyHalfWarehouseAreaName", "{\"success\":true}");
        Fragment detail = StorageJobsTest.listAndDetail(app, "半成品仓库：仓库设置", "halfWarehouse",
                "[{\"id\":5,\"name\":\"半成品库\",\"organizationId\":4,\"organizationName\":\"配制车间\",\"remark\":\"-\",\"status\":1,\"used\":false,\"halfWarehouseAreas\":[]}]",
                "getHalfWarehousePage", "产线", "配制车间", "getHalfWarehouseById", "正常");
        tapAny(detail.getView(), "修改");
        opened(app, com.drarovia.jndstorage.half.warehouse.view.ModifyHalfWarehouseFragment.class);
        tapAny(waitFor(app, "添加分区"), "添加分区");
        Fragment area = opened(app, com.drarovia.jndstorage.half.warehouse.view.AddHalfPartitionFragment.class);
        AppDriver.type(area.getView(), R.id.et_name, "C区");
        // 2.5 for X breaks the whole-number rule, while Y is a valid 3.
        AppDriver.type(area.getView(), R.id.et_xquantity, "2.5");
        AppDriver.type(area.getView(), R.id.et_yquantity, "3");
        tapAny(area.getView(), "保存");
        assertTrue(Screens.texts(area.getView()).contains("X数量必须为整数"));
        assertEquals(null, AppDriver.lastRequest("/addHalfWarehouseArea"));
    }

    /** Half put-in 13 (two buckets of 0.75 kg) with this check status, from its list; its detail. */
    static Fragment halfPutIn(JndActivity app, int checkStatus) {
        // The field string ends with a comma because it is pasted into the middle of the JSON
        // object.
        return halfPutIn(app, checkStatus, "\"confectInfoId\":6,");
    }

    /** As above, with these fields for its production record ("" for none). */
    static Fragment halfPutIn(JndActivity app, int checkStatus, String confectInfo) {
        // Put-in 13 of half stock 14 has putWeight 1500, split as two pieces of 750. The
        // confectInfo text goes in as raw JSON, so it must be empty or end with a comma.
        StorageJobsTest.listAndDetail(app, "半成品仓库：投料管理", "halfPutStorage",
                "[{\"id\":13,\"code\":\"BR-001\",\"orderId\":5,\"orderCode\":\"DD-03\",\"productName\":\"精华\",\"specification\":\"30ml\",\"orderBatchId\":7,"
                        + "\"orderBatchCode\":\"PH-1\"," + confectInfo + "\"halfStorageId\":14,\"status\":1,\"putWeight\":1500,\"bucketQuantity\":2,\"checkStatus\":" + checkStatus + ","
                        + "\"organizationId\":4,\"organizationName\":\"配制车间\",\"taskCode\":\"HALF_PUT\",\"halfPutStorageLocations\":[],\"halfPutPieces\":[{\"id\":131,\"weight\":750,\"otherRemark\":\"-\"},"
                        + "{\"id\":132,\"weight\":750,\"otherRemark\":\"-\"}]}]",
                "getHalfPutStoragePage", "入库单号", "BR-001", "getHalfPutStorageById", null);
        // This returns whichever screen opening the detail left on top, and that screen depends on
        // the check status.
        return AppDriver.top(app);
    }

    @Test
    public void finishedPutInBoxesAndLabels() throws Exception {
        JndActivity app = AppDriver.login();
        // There is one box, 171, holding 60 pieces of batch PH-7, which is the text the box screen
        // shows.
        StandIn.reply("/production-server/packagingBox/getAllPackagingBoxByPackagingInfoId", "{\"getAllPackagingBoxDetailByPackagingInfoIdOuts\":[{\"id\":171,"
                + "\"sort\":1,\"quantity\":60,\"qualityStatus\":1,\"status\":0,\"getAllPackagingBoxBatchByPackagingInfoIdOuts\":[{\"productName\":\"洁面乳\","
                + "\"productBatchCode\":\"PH-7\",\"unitName\":\"支\",\"quantity\":60}]}]}");
        Fragment detail = finishedPutIn(app, 1);
        opened(app, com.drarovia.jndstorage.finishproduct.inputstorage.view.FinishInputStorageDetailFragment.class);
        tapAny(waitFor(app, "箱数明细"), "箱数明细");
        Fragment boxes = opened(app, com.drarovia.jndstorage.finishproduct.inputstorage.view.StorageBoxDetailFragment.class);
        // The boxes are requested by the record's packagingInfoId, 9.
        assertEquals(9, sent("/getAllPackagingBoxByPackagingInfoId").get("packagingInfoId").getAsInt());
        waitFor(app, "生产批号：PH-7");
        assertTrue(Screens.shows(boxes.getView(), "第1箱"));
        // Printing all the box labels opens the finished label screen.
        tapAny(boxes.getView(), "打印全部成品标签");
        opened(app, com.drarovia.jndstorage.finishproduct.inputstorage.view.FinishedLabelFragment.class);
    }

    @Test
    public void finishedPutInNeedsAPositionBeforeSigning() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", StorageMoreJobsTest.KEEPER);
        finishedPutIn(app, 0);                                  // not received: 去接收 opens its positions
        Fragment edit = opened(app, com.drarovia.jndstorage.finishproduct.inputstorage.view.FinishPositionEditFragment.class);
        tapAny(waitFor(app, "仓管员签名"), "仓管员签名");
        // The keeper's signature is refused with a toast until a position exists.
        assertEquals("请先添加存放位置", AppDriver.lastToast());
        tapAny(edit.getView(), "添加存放位置");
        opened(app, com.drarovia.jndstorage.finishproduct.inputstorage.view.AddPositionFragment.class);
    }

    /** Finished put-in 17 (600 pieces in 10 boxes of packaging 9) with this status, from its list; taps 操作. */
    static Fragment finishedPutIn(JndActivity app, int status) {
        // Both status and checkStatus take the value passed in.
        StorageJobsTest.listAndDetail(app, "成品投料", "finishedPutStorage",
                "[{\"id\":17,\"code\":\"CR-001\",\"orderId\":5,\"orderCode\":\"DD-04\",\"orderName\":\"洁面乳订单\",\"clientName\":\"甲\",\"packQuantity\":600,"
                        + "\"boxQuantity\":10,\"packagingInfoId\":9,\"status\":" + status + ",\"checkStatus\":" + status + ",\"organizationName\":\"包装车间\",\"taskCode\":\"FINISHED_PUT\",\"packagingBoxes\":[],\"finishedPutStorageLocations\":[]}]",
                "getFinishedPutStoragePage", "入库单号", "CR-001", "getFinishedPutStorageById", null);
        return AppDriver.top(app);
    }

    @Test
    public void packWarehouseIsModified() throws Exception {
        JndActivity app = AppDriver.login();
        Fragment detail = StorageJobsTest.listAndDetail(app, "包材仓库设置", "packWarehouse",
                "[{\"id\":4,\"name\":\"包材库\",\"remark\":\"-\",\"status\":1,\"used\":false,\"packWarehouseAreas\":[{\"id\":41,\"name\":\"B区\","
                        + "\"multilayer\":0,\"xQuantity\":2,\"yQuantity\":3,\"xName\":\"排\",\"yName\":\"列\"}]}]",
                "getPackWarehousePage", "仓库名", "包材库", "getPackWarehouseById", "B区");
        tapAny(detail.getView(), "修改");
        Fragment modify = opened(app, com.drarovia.jndstorage.pack.warehouse.view.ModifyPackWarehouseFragment.class);
        waitFor(app, "包材库");                                     // the button shows before the warehouse loads
        tapAny(waitFor(app, "修改基础信息"), "修改基础信息");
        AppDriver.type(modify.getView(), R.id.et_remark, "防潮");
        Thread.sleep(1500);                                        // the button takes one click a second
        tapAny(modify.getView(), "保存基础信息");
        // The update carries the id and the unchanged name along with the new remark.
        JsonObject sent = sent("/upPackWarehouseById");
        assertEquals(4, sent.get("id").getAsInt());
        assertEquals("包材库", sent.get("name").getAsString());
        assertEquals("防潮", sent.get("remark").getAsString());
    }

    @Test
    public void packReceiveEditSendsTheGrants() throws Exception {
        JndActivity app = AppDriver.login();
        // This leaves the grant editor for receive 11 on top, showing its one grant.
        packReceiveEdit(app);
        // The pause puts more than a second between opening the editor and tapping 保存.
        Thread.sleep(1500);
        tapAny(AppDriver.top(app).getView(), "保存");
        // The first entry in addPackGrantJoins is the one grant in the detail reply: detail 111
        // with 100 issued.
        JsonObject grant = sent("/addPackGrant").getAsJsonArray("addPackGrantJoins").get(0).getAsJsonObject();
        assertEquals(111, grant.get("receiveDetailId").getAsInt());
        assertEquals(100, grant.get("issueQuantity").getAsInt());
    }

    @Test
    public void packCustomizeKeepsItsStateWhenTheAppGoesToTheBackground() throws Exception {
        JndActivity app = AppDriver.login();
        // The 自定义发料 button opens the custom grant screen over the editor.
        tapAny(packReceiveEdit(app).getView(), "自定义发料");
        opened(app, com.drarovia.jndstorage.pack.receive.view.PackCustomizeFragment.class);
        android.os.Bundle state = new android.os.Bundle();
        // The activity's instance state is saved while the custom screen is open.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(app, state);
        android.os.Parcel parcel = android.os.Parcel.obtain();
        // Writing the Bundle to a Parcel throws if the saved state holds a value that cannot be
        // parcelled, so the test passes only when no exception comes out.
        state.writeToParcel(parcel, 0);                            // what the system does with the saved state
        // The parcel is needed only for the write, and it goes back to the pool afterwards.
        parcel.recycle();
    }

    /** The pack receive BL-001's grant editing, showing its one detail with one grant. */
    static Fragment packReceiveEdit(JndActivity app) throws Exception {
        StandIn.reply("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode",
                "{\"taskDetailList\":[{\"name\":\"包材仓管员\",\"roleName\":\"包材仓管员\",\"roleCode\":\"CC003\"}]}");
        // Detail 111 needs 100 and already has one grant of 100 from batch PB-1, which has 500 in
        // storage.
        StandIn.reply(S + "packReceiveDetail/getPackReceiveDetailByPackReceiveId", "{\"packReceiveDetails\":[{\"id\":111,\"packReceiveId\":11,"
                + "\"basicPackCode\":\"BC-001\",\"basicPackName\":\"面霜瓶\",\"unitName\":\"个\",\"needQuantity\":100,\"grantQuantityCount\":100,"
                + "\"packGrants\":[{\"id\":1111,\"receiveDetailId\":111,\"packReceiveId\":11,\"basicPackCode\":\"BC-001\",\"batchCode\":\"PB-1\",\"storageQuantity\":500,\"issueQuantity\":100}]}]}");
        Fragment detail = StorageJobsTest.listAndDetail(app, "包材仓库：接受信息", "packReceive",
                "[{\"id\":11,\"code\":\"BL-001\",\"orderCode\":\"DD-02\",\"orderName\":\"面霜订单\",\"editDate\":" + StorageJobsTest.DAY + ",\"type\":0,"
                        + "\"checkStatus\":0,\"beyond\":0,\"residueStatus\":0,\"disinfectExpirationDate\":0,\"taskCode\":\"PACK_RECEIVE\",\"packReceiveDetails\":"
                        + "[{\"id\":111,\"basicPackCode\":\"BC-001\",\"basicPackName\":\"面霜瓶\",\"needQuantity\":100,\"understock\":false,\"packGrants\":[]}]}]",
                "getPackReceivePage", "领料单号", "BL-001", "getPackReceiveById");
        tapAny(waitFor(app, "编辑发料"), "编辑发料");
        opened(app, com.drarovia.jndstorage.pack.receive.view.PackReceivedEditFragment.class);
        // The editor requests the details by the receive's id, 11.
        assertEquals(11, sent("/getPackReceiveDetailByPackReceiveId").get("packReceiveId").getAsInt());
        waitFor(app, "PB-1");
        return AppDriver.top(app);
    }

    @Test
    public void customReceiveChoosesABatchAndNeedsItsWeight() throws Exception {
        JndActivity app = AppDriver.login();
        // There is one batch, PH-10, with 4000 remaining. The table below shows it as 4 in its kg
        // column.
        StandIn.reply(S + "plantrawStorageDetail/getAllPlantrawStorageDetailByPlantrawId", "{\"plantrawStorageDetails\":[{\"id\":72,\"plantrawId\":70,"
                + "\"batchCode\":\"PH-10\",\"supplierName\":\"丙\",\"residueWeight\":4000,\"expirationDate\":" + StorageJobsTest.DAY + ",\"_private\":0}]}");
        tapAny(StorageMoreJobsTest.rawReceive(app).getView(), "编辑领料");
        opened(app, com.drarovia.jndstorage.plantraw.receive.view.EditReceiveFragment.class);
        tapAny(waitFor(app, "客服领料"), "客服领料");
        Fragment custom = opened(app, com.drarovia.jndstorage.plantraw.receive.view.CustomReceiveFragment.class);
        // The batches are requested by the raw material id, 70.
        assertEquals(70, sent("/getAllPlantrawStorageDetailByPlantrawId").get("plantrawId").getAsInt());
        com.bin.david.form.data.table.TableData<?> batches = StorageMoreJobsTest.table(custom, R.id.table_choose_batch);
        assertEquals("PH-10", Screens.column(batches, "回料批号").format(0));
        assertEquals("4", Screens.column(batches, "库存重量(kg)").format(0));
        tapAny(custom.getView(), "确认");
        // Confirming with no batch ticked is refused with its own toast.
        assertEquals("请选择需要发料的批次", AppDriver.lastToast());
        // Clicking the 选择 cell of row 0 ticks batch PH-10.
        Screens.clickCell(batches, "选择", 0);
        // The pause puts more than a second between the two taps on 确认.
        Thread.sleep(1500);
        tapAny(custom.getView(), "确认");
        // With a batch chosen but no weight entered, the weight check refuses the confirm.
        assertEquals("发料重量不能为空", AppDriver.lastToast());
    }

    @Test
    public void packReturnOpensItsPositionEditing() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply(S + "packReturnDetail/getPackReturnDetailByPackReturnId", "{\"packReturnDetails\":[{\"id\":121,\"packReturnId\":12,"
                + "\"basicPackCode\":\"BC-001\",\"basicPackName\":\"面霜瓶\",\"returnQuantity\":5}]}");
        Fragment detail = StorageJobsTest.listAndDetail(app, "包材仓库：退货信息", "packReturn",
                "[{\"id\":12,\"code\":\"BT-001\",\"orderCode\":\"DD-02\",\"orderName\":\"面霜订单\",\"returnDate\":" + StorageJobsTest.DAY + ",\"createDate\":" + StorageJobsTest.DAY + ",\"checkStatus\":0,"
                        + "\"packReturnDetails\":[{\"id\":121,\"basicPackCode\":\"BC-001\",\"basicPackName\":\"面霜瓶\",\"returnQuantity\":5}]}]",
                "getPackReturnPage", "退料单号", "BT-001", "getPackReturnById", null);
        tapAny(waitFor(app, "编辑存放位置"), "编辑存放位置");
        opened(app, com.drarovia.jndstorage.pack.returns.view.PackReturnEditPositionFragment.class);
        // The editor requests the return lines by the return's id, 12.
        assertEquals(12, sent("/getPackReturnDetailByPackReturnId").get("packReturnId").getAsInt());
        waitFor(app, "BC-001");
    }

    @Test
    public void halfReceiveEditSendsTheIssuedWeight() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode",
                "{\"taskDetailList\":[{\"name\":\"发料员\",\"roleName\":\"发料员\",\"roleCode\":\"CX005\"}]}");
        // Detail 151 needs 1500 and has 3000 in storage, with nothing issued yet.
        String line = "{\"id\":151,\"halfStorageId\":14,\"orderBatchCode\":\"PH-2\",\"productName\":\"精华\",\"needWeight\":1500,\"realWeight\":0,\"residueWeight\":0,\"storageResidueWeight\":3000,\"returnWeight\":0,\"scrapWeight\":0}";
        StorageJobsTest.listAndDetail(app, "半成品仓库：剩余原料接受信息", "halfReceive",
                "[{\"id\":15,\"code\":\"HL-001\",\"orderCode\":\"DD-03\",\"productName\":\"精华\",\"specification\":\"30ml\",\"checkStatus\":0,\"beyond\":0,"
                        + "\"organizationName\":\"灌装车间\",\"editDate\":" + StorageJobsTest.DAY + ",\"taskCode\":\"HALF_RECEIVE\",\"getHalfReceiveDetailByIdOuts\":[" + line + "]}]",
                "getHalfReceivePage", "领料单号", "HL-001", "getHalfReceiveById", null);
        tapAny(waitFor(app, "编辑发料"), "编辑发料");
        Fragment edit = opened(app, com.drarovia.jndstorage.half.receive.view.HalfReceivedEditFragment.class);
        waitFor(app, "1.5");                                        // the needed weight, in kg
        Thread.sleep(1500);
        tapAny(edit.getView(), "保存");
        // The first join is the only detail, 151.
        JsonObject detail = sent("/upHalfReceiveDetailsById").getAsJsonArray("upHalfReceiveDetailByIdJoins").get(0).getAsJsonObject();
        assertEquals(151, detail.get("id").getAsInt());
        assertEquals(1500, detail.get("realWeight").getAsInt());      // the needed weight unless another is entered
    }

    @Test
    public void halfReceiveEditTakesALoneDecimalPointAsNoWeight() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode",
                "{\"taskDetailList\":[{\"name\":\"发料员\",\"roleName\":\"发料员\",\"roleCode\":\"CX005\"}]}");
        StorageJobsTest.listAndDetail(app, "半成品仓库：剩余原料接受信息", "halfReceive",
                "[{\"id\":15,\"code\":\"HL-001\",\"checkStatus\":0,\"beyond\":0,\"editDate\":" + StorageJobsTest.DAY + ",\"taskCode\":\"HALF_RECEIVE\",\"getHalfReceiveDetailByIdOuts\":"
                        + "[{\"id\":151,\"halfStorageId\":14,\"orderBatchCode\":\"PH-2\",\"needWeight\":1500,\"realWeight\":0,\"residueWeight\":0,\"storageResidueWeight\":3000}]}]",
                "getHalfReceivePage", "领料单号", "HL-001", "getHalfReceiveById", null);
        tapAny(waitFor(app, "编辑发料"), "编辑发料");
        Fragment edit = opened(app, com.drarovia.jndstorage.half.receive.view.HalfReceivedEditFragment.class);
        waitFor(app, "1.5");
        android.widget.EditText weight = edit.getView().findViewById(R.id.et_weight);
        // The field is first given "1." so that the next step can leave it holding only the point.
        weight.setText("1.");
        weight.getText().delete(0, 1);                                   // deleting the digit leaves "."
        AppDriver.idle();
        Thread.sleep(1500);
        tapAny(edit.getView(), "保存");
        // A lone point counts as no weight, so the save is refused with a toast and nothing is
        // posted.
        assertEquals("请填写发料量", AppDriver.lastToast());
        assertEquals(null, AppDriver.lastRequest("/upHalfReceiveDetailsById"));
    }

    /** Chooses "print all" in the print-method dialog. */
    static void printAll() {
        // The wait lasts until a dialog exists and holds the all option, since the dialog appears
        // only after the print tap's work has run.
        AppDriver.waitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.drarovia.resources.R.id.all) != null);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.drarovia.resources.R.id.all).performClick();
        // The idle call lets the click's follow-up run before the caller checks which screen is
        // open.
        AppDriver.idle();
    }
}
