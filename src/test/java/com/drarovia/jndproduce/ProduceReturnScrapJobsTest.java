/*
 * Robolectric tests drive the production app from login through its menus into return, scrap and
 * scrap-pick forms, stubbing server endpoints with StandIn.reply or StandIn.put before the screens
 * that request them open. The static helpers open a form and assert the requests it made on
 * opening. A test then fills the form, signs and checks the body sent, or taps the signature early
 * to check validation messages and that nothing was sent, or only checks which form opens. Sent
 * bodies are read back with sent and compared with ids traced from the stubs. After a successful
 * signature a detail screen is expected to ask for the id that the submit stub replied with.
 */
package com.drarovia.jndproduce;

import static com.drarovia.zhuangsu.Screens.cell;
import static com.drarovia.zhuangsu.Screens.opened;
import static com.drarovia.zhuangsu.Screens.pick;
import static com.drarovia.zhuangsu.Screens.sent;
import static com.drarovia.zhuangsu.Screens.sign;
import static com.drarovia.zhuangsu.Screens.tap;
import static com.drarovia.zhuangsu.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovia.jndproduce.pack.view.AddPackFinishScrapFragment;
import com.drarovia.zhuangsu.AppDriver;
import com.drarovia.zhuangsu.JndActivity;
import com.drarovia.zhuangsu.Screens;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandIn;

/** Half-product scrap, inner/outer-pack return, inner-pack pick by scrap sheet and finished-pack scrap, each from the login through the menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h800dp-mdpi")
public class ProduceReturnScrapJobsTest {

    /** Grant 65 (bottle BC-505 of pick 56, 100 left), as the return and scrap forms list them. */
    static final String GRANT_65 = "{\"packGrants\":[{\"id\":65,\"packReceiveId\":56,\"basicPackId\":505,\"basicPackCode\":\"BC-505\","
            + "\"basicPackName\":\"面霜瓶\",\"specification\":\"50ml\",\"batchCode\":\"HL-5\",\"unitName\":\"个\",\"issueQuantity\":300,\"residueQuantity\":100}]}";

    /** From the 填充 menu to the inner-pack manager of filling order 61 (DD-06), scraps waiting to be picked again. */
    static Fragment inPackManager(JndActivity app) {
        // Defaults broughtOut to true; the scrap-pick tests call this overload and then tap 报废领料
        // on the manager it returns.
        return inPackManager(app, true);
    }

    /** The same manager; broughtOut false leaves the pick by product quantity open. */
    static Fragment inPackManager(JndActivity app, boolean broughtOut) {
        // The stubs go in before the menu is opened, because the screens request their data while
        // they load.
        ProduceFillingJobsTest.fillingOrder();
        // broughtOut is spliced into the JSON as a literal true or false, while scrapReceiveStatus
        // and the other flags and empty lists stay fixed for every caller.
        StandIn.reply("/storage-server/packReceive/getPackReceiveStatisticsByDataIdAndPackType", "{\"productionStatus\":0,\"notResidue\":false,"
                + "\"broughtOut\":" + broughtOut + ",\"notResidueReceive\":true,\"scrapReceiveStatus\":true,\"usePacks\":[],\"packReceives\":[],\"packReturns\":[],\"packOperationScraps\":[]}");
        // Opens 生产管理 then 填充 with the filling list endpoint named; tapping 操作 on row 0 then opens
        // the order whose name is waited for next.
        Fragment list = Screens.open(app, "生产管理", "填充", "/orderProduction/getOrderProductionPageByFilling");
        tap(Screens.table(list.getView()), "操作", 0);
        waitFor(app, "面霜订单");                                              // the order loaded: its ids go to the manager
        tap(AppDriver.top(app).getView(), "灌装包材管理");
        Fragment manager = opened(app, com.drarovia.jndproduce.filling.view.InPackManagerFragment.class);
        // The statistics request carries dataId 61, the order's id, which the forms opened from
        // this manager reuse as their dataId.
        assertEquals(61, sent("/getPackReceiveStatisticsByDataIdAndPackType").get("dataId").getAsInt());
        waitFor(app, "添加退料单");
        return manager;
    }

    /** The inner-pack return form of order 61 with grant 65 to choose. */
    static Fragment inPackReturn(JndActivity app) {
        // The return form requests both of these when it opens from the manager, so they must be
        // stubbed before the tap on 添加退料单.
        StandIn.reply("/storage-server/packGrant/getAllResidueQuantityGreaterThanZeroPackGrantByOrderIdAndPackType", GRANT_65);
        StandIn.reply("/storage-server/packReturn/getInitPackReturnTask", "{\"taskDetailList\":[{\"name\":\"退料员\",\"roleName\":\"退料员\"}]}");
        Fragment manager = inPackManager(app);
        tap(manager.getView(), "添加退料单");
        Fragment add = opened(app, com.drarovia.jndproduce.filling.view.AddInPackReturnFragment.class);
        // The grant request carries dataId 61 and packType 0 for the inner pack; outPackReturn
        // expects packType 1.
        JsonObject asked = sent("/getAllResidueQuantityGreaterThanZeroPackGrantByOrderIdAndPackType");
        assertEquals(61, asked.get("dataId").getAsInt());
        assertEquals(0, asked.get("packType").getAsInt());
        // Grant 65 is row 0 with code BC-505, so callers tick 选择 at row 0.
        assertEquals("BC-505", cell(ProduceJobsTest.tableIn(add, R.id.table), "包材编号", 0));
        // The form is returned only after its 退料员签名 control shows, because every caller taps or
        // signs it.
        waitFor(app, "退料员签名");
        return add;
    }

    /**
     * Ticks grant 65, types 30 and a reason, and signs. The addPackReturn body then holds dataId
     * 61, orderId 6, packReceiveIds [56] taken from the grant's packReceiveId 56, and one detail
     * with grantId 65 and returnQuantity 30.
     */
    @Test
    public void innerPackReturnIsSentBySigning() throws Exception {
        JndActivity app = AppDriver.login();
        // Reply id 67 is the id the detail screen later asks for, so this stub has to exist before
        // signing.
        StandIn.reply("/storage-server/packReturn/addPackReturn", "{\"id\":67}");
        Fragment add = inPackReturn(app);
        Screens.tap(ProduceJobsTest.tableIn(add, R.id.table), "选择", 0);
        RecyclerView rows = add.getView().findViewById(R.id.recycler_view);
        // The quantity field sits in the second child of recycler_view, so the test waits until
        // more than two children are laid out before writing into it.
        AppDriver.waitUntil(() -> rows.getChildCount() > 2);
        ((android.widget.TextView) rows.getChildAt(1).findViewById(R.id.et_weight)).setText("30");
        AppDriver.type(add.getView(), R.id.et_reason, "订单完成余料");
        // Scrolls to position 2 and runs the looper idle before the signature, the same order that
        // the other row-entry tests keep.
        rows.scrollToPosition(2);
        AppDriver.idle();
        // Every tap or sign on a signature control in these tests comes after a real 3.5 second
        // sleep.
        Thread.sleep(3500);
        sign(app, add.getView(), "退料员签名");
        JsonObject slip = sent("/packReturn/addPackReturn");
        assertEquals(61, slip.get("dataId").getAsInt());
        assertEquals(6, slip.get("orderId").getAsInt());
        assertEquals("订单完成余料", slip.get("reason").getAsString());
        assertEquals(56, slip.getAsJsonArray("packReceiveIds").get(0).getAsInt());
        JsonObject row = slip.getAsJsonArray("packReturnDetailJoins").get(0).getAsJsonObject();
        assertEquals(65, row.get("grantId").getAsInt());
        assertEquals(30, row.get("returnQuantity").getAsInt());
        // Trace: addPackReturn replies id 67, the form moves on to PackReturnDetailFragment, and
        // that screen's getPackReturnById request carries 67.
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("PackReturnDetailFragment"));
        assertEquals(67, sent("/getPackReturnById").get("id").getAsInt());
    }

    /**
     * Picks sheet BF-66's 4 BC-505 bottles again. Signing before a sheet is ticked is refused
     * first, then the ticked sheet's needs are checked and sent.
     */
    @Test
    public void innerPackIsPickedAgainForAScrapSheet() throws Exception {
        JndActivity app = AppDriver.login();
        // Sheet 66's detail for pack 505 is paired with a storage row for 505 holding 50, so the
        // pick table can show need and stock side by side.
        StandIn.reply("/storage-server/packOperationScrap/getAllNotReceiveStatusPackOperationScrapAndPackStorageDetailByDataIdAndPackType",
                "{\"packOperationScraps\":[{\"id\":66,\"code\":\"BF-66\",\"reason\":\"瓶口破损\",\"checkStatus\":1,\"createDate\":1765900000000,"
                + "\"packOperationScrapDetails\":[{\"basicPackId\":505,\"basicPackCode\":\"BC-505\",\"basicPackName\":\"面霜瓶\",\"scrapQuantity\":4,"
                + "\"unitName\":\"个\"}]}],\"packStorages\":[{\"basicPackId\":505,\"residueQuantity\":50}]}");
        StandIn.reply("/storage-server/packReceive/getInitPackReceiveTaskByPackType", "{\"taskDetailList\":[{\"name\":\"领料员\",\"roleName\":\"领料员\"}]}");
        // Reply id 68 belongs to the pick; the test only checks that PackReceiveDetailFragment
        // opens afterwards.
        StandIn.reply("/storage-server/packReceive/addScrapPackReceive", "{\"id\":68}");
        Fragment manager = inPackManager(app);
        tap(manager.getView(), "报废领料");
        Fragment pick = opened(app, com.drarovia.jndproduce.filling.view.AddInPackReceiveFragment.class);
        JsonObject asked = sent("/getAllNotReceiveStatusPackOperationScrapAndPackStorageDetailByDataIdAndPackType");
        assertEquals(61, asked.get("dataId").getAsInt());
        assertEquals(0, asked.get("packType").getAsInt());
        waitFor(app, "领料员签名");
        Thread.sleep(3500);
        tap(pick.getView(), "领料员签名");
        // No sheet is ticked yet, so signing stops at this toast.
        assertEquals("请勾选报废单", AppDriver.lastToast());
        Screens.tap(ProduceJobsTest.tableIn(pick, R.id.scrap_table), "选择", 0);
        com.bin.david.form.core.SmartTable<?> needs = ProduceJobsTest.tableIn(pick, R.id.pick_table);
        // Worked values: 需求数量 4 comes from the sheet's scrapQuantity 4, and 库存数量 50 comes from the
        // packStorages residueQuantity 50 for basicPackId 505.
        assertEquals("4", cell(needs, "需求数量", 0));
        assertEquals("50", cell(needs, "库存数量", 0));
        Thread.sleep(3500);
        sign(app, pick.getView(), "领料员签名");
        JsonObject picked = sent("/packReceive/addScrapPackReceive");
        assertEquals(61, picked.get("dataId").getAsInt());
        assertEquals(6, picked.get("orderId").getAsInt());
        assertEquals(0, picked.get("packType").getAsInt());
        // operationScrapIds holds the ticked sheet's id 66, and the detail row's needQuantity 4 is
        // the same number shown as 需求数量.
        assertEquals(66, picked.getAsJsonArray("operationScrapIds").get(0).getAsInt());
        JsonObject row = picked.getAsJsonArray("packReceiveDetailJoins").get(0).getAsJsonObject();
        assertEquals(505, row.get("basicPackId").getAsInt());
        assertEquals(4, row.get("needQuantity").getAsInt());
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("PackReceiveDetailFragment"));
    }

    /**
     * Uses the same sheet as the previous test but with an empty packStorages list: with no stock
     * row for pack 505, signing is refused with 库存不足 even though a sheet is ticked.
     */
    @Test
    public void scrapPackWithoutAStorageIsRefusedForLackOfStock() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply("/storage-server/packOperationScrap/getAllNotReceiveStatusPackOperationScrapAndPackStorageDetailByDataIdAndPackType",
                "{\"packOperationScraps\":[{\"id\":66,\"code\":\"BF-66\",\"reason\":\"瓶口破损\",\"checkStatus\":1,\"createDate\":1765900000000,"
                + "\"packOperationScrapDetails\":[{\"basicPackId\":505,\"basicPackCode\":\"BC-505\",\"basicPackName\":\"面霜瓶\",\"scrapQuantity\":4,"
                + "\"unitName\":\"个\"}]}],\"packStorages\":[]}");
        StandIn.reply("/storage-server/packReceive/getInitPackReceiveTaskByPackType", "{\"taskDetailList\":[{\"name\":\"领料员\",\"roleName\":\"领料员\"}]}");
        tap(inPackManager(app).getView(), "报废领料");
        Fragment pick = opened(app, com.drarovia.jndproduce.filling.view.AddInPackReceiveFragment.class);
        waitFor(app, "领料员签名");
        Screens.tap(ProduceJobsTest.tableIn(pick, R.id.scrap_table), "选择", 0);
        Thread.sleep(3500);
        tap(pick.getView(), "领料员签名");
        assertEquals("库存不足", AppDriver.lastToast());
    }

    @Test
    public void innerPackPickByQuantityOpensItsFormForAUserWhoMayNotPickByScrap() throws Exception {
        JndActivity app = AppDriver.login();
        // Removing the addScrapPackReceive url from the login bean's url list is how this test
        // gets a user who may not pick by scrap, so it must run after login and before the manager
        // opens.
        com.drarovia.api.SystemInfo.getLoginBean().getUrls().remove("/storage-server/packReceive/addScrapPackReceive");
        Fragment manager = inPackManager(app, false);                      // the quantity pick is the only pick button
        tap(manager.getView(), "按产品数量领料");
        // The test passes once AddReceiveFragment opens; nothing on it is sent or checked.
        opened(app, com.drarovia.jndproduce.filling.view.AddReceiveFragment.class);
    }

    /**
     * The inner form's first early tap both shows 请输入退料原因 on the form and toasts 请勾选要退料的包材. Once a
     * reason is typed and a grant ticked, the missing quantity toasts 请输入退料数量.
     */
    @Test
    public void innerPackReturnNeedsAReasonAPackAndItsQuantity() throws Exception {
        JndActivity app = AppDriver.login();
        Fragment add = inPackReturn(app);
        Thread.sleep(3500);
        tap(add.getView(), "退料员签名");
        assertTrue(Screens.shows(add.getView(), "请输入退料原因"));
        assertEquals("请勾选要退料的包材", AppDriver.lastToast());
        AppDriver.type(add.getView(), R.id.et_reason, "订单完成余料");
        Screens.tap(ProduceJobsTest.tableIn(add, R.id.table), "选择", 0);
        Thread.sleep(3500);
        tap(add.getView(), "退料员签名");
        assertEquals("请输入退料数量", AppDriver.lastToast());
        // A null lastRequest shows that none of the refused signatures reached /addPackReturn.
        assertNull(AppDriver.lastRequest("/addPackReturn"));
    }

    /** From the 包装 menu to the outer-pack return form of order DD-07 (packaging order 71), grant 61 (box BC-501 of pick 52) to choose. */
    static Fragment outPackReturn(JndActivity app) {
        // The outer statistics have broughtOut and scrapReceiveStatus false. The grant here is 61,
        // of pick 52, with 20 left of 30 issued.
        StandIn.reply("/storage-server/packReceive/getPackReceiveStatisticsByDataIdAndPackType", "{\"notResidue\":false,\"broughtOut\":false,"
                + "\"scrapReceiveStatus\":false,\"usePacks\":[],\"packReceives\":[],\"packReturns\":[],\"packOperationScraps\":[]}");
        StandIn.reply("/storage-server/packGrant/getAllResidueQuantityGreaterThanZeroPackGrantByOrderIdAndPackType", "{\"packGrants\":[{\"id\":61,"
                + "\"packReceiveId\":52,\"basicPackId\":501,\"basicPackCode\":\"BC-501\",\"basicPackName\":\"纸箱\",\"specification\":\"大号\","
                + "\"batchCode\":\"HL-1\",\"unitName\":\"个\",\"issueQuantity\":30,\"residueQuantity\":20}]}");
        StandIn.reply("/storage-server/packReturn/getInitPackReturnTask", "{\"taskDetailList\":[{\"name\":\"退料员\",\"roleName\":\"退料员\"}]}");
        // openPackOrder opens packaging order 71, which the grant request below must carry as its
        // dataId.
        ProduceStepsJobsTest.openPackOrder(app);
        Screens.tapAny(AppDriver.top(app).getView(), "包装包材管理");
        Fragment manager = opened(app, com.drarovia.jndproduce.pack.view.OutPackManagerFragment.class);
        waitFor(app, "添加退料单");
        tap(manager.getView(), "添加退料单");
        Fragment add = opened(app, com.drarovia.jndproduce.pack.view.AddPackReturnFragment.class);
        JsonObject asked = sent("/getAllResidueQuantityGreaterThanZeroPackGrantByOrderIdAndPackType");
        assertEquals(71, asked.get("dataId").getAsInt());
        // packType 1 marks the outer pack, against 0 on the inner form.
        assertEquals(1, asked.get("packType").getAsInt());
        assertEquals("BC-501", cell(ProduceJobsTest.tableIn(add, R.id.table), "包材编号", 0));
        waitFor(app, "退料员签名");
        return add;
    }

    /**
     * Types 8 for grant 61 and signs. The body has dataId 71, orderId 7, type 1, packReceiveIds
     * [52] and returnQuantity 8, and the detail screen then asks for reply id 69.
     */
    @Test
    public void outerPackReturnIsSentBySigning() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply("/storage-server/packReturn/addPackReturn", "{\"id\":69}");
        Fragment add = outPackReturn(app);
        Screens.tap(ProduceJobsTest.tableIn(add, R.id.table), "选择", 0);
        RecyclerView rows = add.getView().findViewById(R.id.recycler_view);
        AppDriver.waitUntil(() -> rows.getChildCount() > 2);
        ((android.widget.TextView) rows.getChildAt(1).findViewById(R.id.et_weight)).setText("8");
        AppDriver.type(add.getView(), R.id.et_reason, "包装完成余料");
        rows.scrollToPosition(2);
        AppDriver.idle();
        Thread.sleep(3500);
        sign(app, add.getView(), "退料员签名");
        JsonObject slip = sent("/packReturn/addPackReturn");
        assertEquals(71, slip.get("dataId").getAsInt());
        assertEquals(7, slip.get("orderId").getAsInt());
        assertEquals(1, slip.get("type").getAsInt());
        assertEquals("包装完成余料", slip.get("reason").getAsString());
        assertEquals(52, slip.getAsJsonArray("packReceiveIds").get(0).getAsInt());
        JsonObject row = slip.getAsJsonArray("packReturnDetailJoins").get(0).getAsJsonObject();
        assertEquals(61, row.get("grantId").getAsInt());
        assertEquals(8, row.get("returnQuantity").getAsInt());
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("PackReturnDetailFragment"));
        assertEquals(69, sent("/getPackReturnById").get("id").getAsInt());
    }

    /**
     * Unlike the inner form, the outer form reports one missing input per tap. The reason shows
     * 退料原因不能为空 on the form; with a reason, the pack toasts 请选择需要退领的包材; with a ticked grant, the
     * quantity toasts 退料数量不能为空.
     */
    @Test
    public void outerPackReturnNeedsAReasonAPackAndItsQuantity() throws Exception {
        JndActivity app = AppDriver.login();
        Fragment add = outPackReturn(app);
        Thread.sleep(3500);
        tap(add.getView(), "退料员签名");
        assertTrue(Screens.shows(add.getView(), "退料原因不能为空"));
        AppDriver.type(add.getView(), R.id.et_reason, "包装完成余料");
        Thread.sleep(3500);
        tap(add.getView(), "退料员签名");
        assertEquals("请选择需要退领的包材", AppDriver.lastToast());
        Screens.tap(ProduceJobsTest.tableIn(add, R.id.table), "选择", 0);
        Thread.sleep(3500);
        tap(add.getView(), "退料员签名");
        assertEquals("退料数量不能为空", AppDriver.lastToast());
        assertNull(AppDriver.lastRequest("/addPackReturn"));
    }

    /** From the 填充 menu through product 611's 报废 to the half-product scrap form (no scrap yet), batch PC-92 to choose. */
    static Fragment halfScrap(JndActivity app) {
        // Product 611 is put with scraptButton true and one pick, 81. The scrap list starts empty,
        // and receive detail 82 holds batch PC-92 with residueWeight 1500.
        ProduceFillingJobsTest.fillingOrder();
        StandIn.put("production/productProduction", "[{\"id\":611,\"productName\":\"面霜\",\"orderCode\":\"DD-06\",\"unitName\":\"瓶\",\"totalQuantity\":300,"
                + "\"elementQuantity\":1,\"simpleWeight\":30,\"loss\":0,\"totalWeight\":9000,\"fillingStatus\":1,\"productionStatus\":0,"
                + "\"productionOrganizationId\":5,\"returnButton\":true,\"scraptButton\":true,\"addReceiveButton\":false,\"allFillingNum\":0,"
                + "\"disFillingNum\":0,\"productionBatchDetails\":[],\"halfReceives\":[{\"id\":81,\"code\":\"LL-81\",\"checkStatus\":1,\"beyond\":0,\"decideDate\":1765900000000}]}]");
        StandIn.reply("/storage-server/halfOperationScrap/getAllHalfOperationScrapByProductProductionId", "{\"halfOperationScraps\":[]}");
        StandIn.reply("/storage-server/halfReceiveDetail/getAllHalfReceiveDetailByProductProductionId", "{\"halfReceiveDetails\":[{\"id\":82,"
                + "\"halfReceiveId\":81,\"orderBatchId\":92,\"orderBatchCode\":\"PC-92\",\"realWeight\":2000,\"residueWeight\":1500}]}");
        StandIn.reply("/storage-server/halfOperationScrap/getInitHalfOperationScrapTask", "{\"taskDetailList\":[{\"name\":\"报废人\",\"roleName\":\"报废人\"}]}");
        // The one responsible department stubbed, id 6, is the id that the sent task carries as
        // dutyOrganizationId.
        StandIn.reply("/system-server/companyOrganization/getAllResponsibleCompanyOrganization", "{\"getAllResponsibleCompanyOrganizationDetailOuts\":[{\"id\":6,\"name\":\"灌装车间\"}]}");
        Fragment list = Screens.open(app, "生产管理", "填充", "/orderProduction/getOrderProductionPageByFilling");
        tap(Screens.table(list.getView()), "操作", 0);
        waitFor(app, "面霜订单");
        // The product detail opens through a click on tbr_detail, and idle runs the pending work
        // before the fragment is looked for.
        AppDriver.top(app).getView().findViewById(R.id.tbr_detail).performClick();
        AppDriver.idle();
        Fragment product = opened(app, com.drarovia.jndproduce.filling.view.ProductFillingDetailFragment.class);
        waitFor(app, "总灌装数量：0");                                         // loaded: the scrap reads the product
        tap(product.getView(), "报废");
        Fragment add = opened(app, com.drarovia.jndproduce.filling.view.AddHalfScrapFragment.class);
        // Both requests of the scrap form carry productProductionId 611, taken from the product
        // that was put.
        assertEquals(611, sent("/getAllHalfOperationScrapByProductProductionId").get("productProductionId").getAsInt());
        assertEquals(611, sent("/getAllHalfReceiveDetailByProductProductionId").get("productProductionId").getAsInt());
        // Worked value: residueWeight 1500 shows in the kg column as 1.5, that is 1500 / 1000.
        assertEquals("1.5", cell(ProduceJobsTest.tableIn(add, R.id.table), "领料剩余重量(kg)", 0));
        waitFor(app, "报废人签名");
        return add;
    }

    /**
     * Ticks batch PC-92, types 0.3 kg, a reason and a department, then signs. The publish reply's
     * dataId 84 is what the detail screen then asks for.
     */
    @Test
    public void halfProductScrapIsSentBySigning() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply("/storage-server/halfOperationScrap/publishHalfOperationScrapTask", "{\"dataId\":84}");
        Fragment add = halfScrap(app);
        Screens.tap(ProduceJobsTest.tableIn(add, R.id.table), "选择", 0);
        RecyclerView rows = add.getView().findViewById(R.id.recycler_view);
        AppDriver.waitUntil(() -> rows.getChildCount() > 2);
        ((android.widget.TextView) rows.getChildAt(1).findViewById(R.id.et_weight)).setText("0.3");
        AppDriver.type(add.getView(), R.id.et_reason, "料体污染");
        // pick chooses from the ct_department picker; with one department stubbed, the task's
        // dutyOrganizationId is 6.
        pick(app, add.getView().findViewById(R.id.ct_department));
        rows.scrollToPosition(2);
        AppDriver.idle();
        // the server lists the new scrap under the product (the record screen below reloads)
        StandIn.reply("/storage-server/halfOperationScrap/getAllHalfOperationScrapByProductProductionId", "{\"halfOperationScraps\":[{\"id\":84,\"checkStatus\":0}]}");
        Thread.sleep(3500);
        sign(app, add.getView(), "报废人签名");
        // The task carries orderCode DD-06 and receiveDetailId 82, which is the receive detail
        // row's id, not the batch id 92.
        JsonObject task = sent("/halfOperationScrap/publishHalfOperationScrapTask");
        assertEquals(611, task.get("productProductionId").getAsInt());
        assertEquals("DD-06", task.get("orderCode").getAsString());
        assertEquals("料体污染", task.get("reason").getAsString());
        assertEquals(6, task.get("dutyOrganizationId").getAsInt());
        JsonObject row = task.getAsJsonArray("publishHalfOperationScrapTaskDetailJoins").get(0).getAsJsonObject();
        assertEquals(82, row.get("receiveDetailId").getAsInt());
        assertEquals("PC-92", row.get("orderBatchCode").getAsString());
        assertEquals(300, row.get("scrapWeight").getAsInt());               // kg typed, grams sent
        // The detail screen's getHalfOperationScrapById request carries 84, the dataId of the
        // publish reply.
        opened(app, com.drarovia.jndproduce.filling.view.HalfScrapDetailFragment.class);
        assertEquals(84, sent("/getHalfOperationScrapById").get("id").getAsInt());
    }

    /**
     * Each early tap reveals only the next missing input, in the order department, reason, ticked
     * batch, weight, and none of them sends the task.
     */
    @Test
    public void halfProductScrapAsksForDepartmentReasonBatchAndWeightInTurn() throws Exception {
        JndActivity app = AppDriver.login();
        Fragment add = halfScrap(app);
        android.view.View form = add.getView();
        Thread.sleep(3500);
        tap(form, "报废人签名");
        assertTrue(Screens.shows(form, "请选择责任部门"));
        pick(app, form.findViewById(R.id.ct_department));
        Thread.sleep(3500);
        tap(form, "报废人签名");
        assertTrue(Screens.shows(form, "请填写报废原因"));
        AppDriver.type(form, R.id.et_reason, "料体污染");
        Thread.sleep(3500);
        tap(form, "报废人签名");
        assertEquals("请勾选报废批次", AppDriver.lastToast());
        Screens.tap(ProduceJobsTest.tableIn(add, R.id.table), "选择", 0);
        Thread.sleep(3500);
        tap(form, "报废人签名");
        assertEquals("请输入报废重量", AppDriver.lastToast());
        assertNull(AppDriver.lastRequest("/publishHalfOperationScrapTask"));
    }

    /** From the 包装 menu through record 131's storage-in check (已包装报废, no scrap yet) to the finished-pack scrap form. */
    static Fragment finishScrap(JndActivity app, String batches) {
        // batches is spliced raw into the basic-data detail list, so callers pass one or more JSON
        // objects joined by commas.
        StandIn.reply("/production-server/packagingInfo/getPackagingInfoInventoryAndWarehousingById", "{\"quantity\":20,\"boxQuantity\":2,"
                + "\"packagingProductStatistics\":[],\"checkDetailOuts\":[]}");
        StandIn.reply("/production-server/packagingScrap/getAllPackagingScrapByPackagingInfoId", "{\"packagingScraps\":[]}");
        StandIn.reply("/production-server/packagingScrap/getPackagingScrapBasicDataByPackagingInfoId", "{\"orderId\":7,\"orderCode\":\"DD-07\","
                + "\"orderName\":\"乳液订单\",\"packagingInfoId\":131,\"productionOrganizationId\":5,\"productionOrganizationName\":\"包装车间\","
                + "\"maxScrapNum\":10,\"getPackagingScrapBasicDataDetailByPackagingInfoIdOutList\":[" + batches + "]}");
        StandIn.reply("/production-server/packagingScrap/getInitPackagingScrapTask", "{\"taskDetailList\":[{\"name\":\"报废人\",\"roleName\":\"报废人\"}]}");
        StandIn.reply("/system-server/companyOrganization/getAllResponsibleCompanyOrganization", "{\"getAllResponsibleCompanyOrganizationDetailOuts\":[{\"id\":6,\"name\":\"包装车间\"}]}");
        // packRecord(app, 3) opens the packaging record, and row 4's 操作 opens the storage-in check
        // of record 131, the packagingInfoId asserted below.
        Fragment record = ProduceStepsJobsTest.packRecord(app, 3);
        tap(ProduceJobsTest.tableIn(record, R.id.table), "操作", 4);
        opened(app, com.drarovia.jndproduce.pack.view.InStorageCheckFragment.class);
        waitFor(app, "已包装报废");
        Screens.tapAny(AppDriver.top(app).getView(), "已包装报废");
        Fragment add = opened(app, AddPackFinishScrapFragment.class);
        assertEquals(131, sent("/getAllPackagingScrapByPackagingInfoId").get("packagingInfoId").getAsInt());
        assertEquals(131, sent("/getPackagingScrapBasicDataByPackagingInfoId").get("packagingInfoId").getAsInt());
        // 乳液订单 is the orderName in the basic-data reply, so seeing it shows that the reply reached
        // the form.
        waitFor(app, "乳液订单");
        waitFor(app, "报废人签名");
        return add;
    }

    /**
     * One batch of product 611 with elementQuantity 2, so each whole set scraps two units; one
     * test removes its maxScrapQuantity 10.
     */
    static final String BATCH_41 = "{\"productProductionId\":611,\"productBatchId\":41,\"productName\":\"乳液\",\"confectInfoCode\":\"PC-41\","
            + "\"elementQuantity\":2,\"maxScrapQuantity\":10,\"unitName\":\"瓶\"}";

    /**
     * Worked trace: 3 sets typed in et_number times elementQuantity 2 fills et_out with 6. The
     * task sends scrapQuantity 3 and a detail row for batch 41 with quantity 6, and then the
     * detail screen asks for reply id 85.
     */
    @Test
    public void finishedPackScrapIsSentBySigning() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply("/production-server/packagingScrap/publishPackagingScrapTask", "{\"id\":85}");
        Fragment add = finishScrap(app, BATCH_41);
        android.view.View form = add.getView();
        AppDriver.type(form, R.id.et_number, "3");                           // three sets of two
        RecyclerView rows = form.findViewById(R.id.recycler_view);
        // With one batch, the form fills row 0's et_out itself from the set count, so the test
        // waits for that text instead of typing it.
        AppDriver.waitUntil(() -> "6".equals(((android.widget.TextView) rows.getChildAt(0).findViewById(R.id.et_out)).getText().toString()));
        AppDriver.type(form, R.id.et_reason, "外箱受潮");
        pick(app, form.findViewById(R.id.sc_department));
        Thread.sleep(3500);
        sign(app, form, "报废人签名");
        JsonObject task = sent("/packagingScrap/publishPackagingScrapTask");
        assertEquals(131, task.get("packagingInfoId").getAsInt());
        assertEquals(7, task.get("orderId").getAsInt());
        assertEquals(3, task.get("scrapQuantity").getAsInt());
        assertEquals("外箱受潮", task.get("reason").getAsString());
        assertEquals(6, task.get("dutyOrganizationId").getAsInt());
        JsonObject row = task.getAsJsonArray("publishPackagingScrapDetailTaskJoinList").get(0).getAsJsonObject();
        assertEquals(41, row.get("productBatchId").getAsInt());
        assertEquals(6, row.get("quantity").getAsInt());
        opened(app, com.drarovia.jndproduce.pack.view.PackFinishScrapDetailFragment.class);
        assertEquals(85, sent("/getPackagingScrapById").get("id").getAsInt());
    }

    /**
     * Worked value: 1.5 keeps only the whole set 1, so et_out shows 1 × 2 = 2 rather than 3.
     */
    @Test
    public void finishedPackScrapCountsOnlyWholeSetsOfADecimalQuantity() throws Exception {
        JndActivity app = AppDriver.login();
        Fragment add = finishScrap(app, BATCH_41);
        AppDriver.type(add.getView(), R.id.et_number, "1.5");                // one whole set of two
        RecyclerView rows = add.getView().findViewById(R.id.recycler_view);
        AppDriver.waitUntil(() -> "2".equals(((android.widget.TextView) rows.getChildAt(0).findViewById(R.id.et_out)).getText().toString()));
    }

    /**
     * With maxScrapQuantity removed from the batch, 2 sets still fill et_out with 2 × 2 = 4.
     */
    @Test
    public void aFinishedPackBatchWithNoMaximumTakesItsScrap() throws Exception {
        JndActivity app = AppDriver.login();
        Fragment add = finishScrap(app, BATCH_41.replace("\"maxScrapQuantity\":10,", ""));
        // Seeing PC-41 shows that the batch row is bound before the set count is typed.
        waitFor(app, "PC-41");
        AppDriver.type(add.getView(), R.id.et_number, "2");                  // two sets of two
        RecyclerView rows = add.getView().findViewById(R.id.recycler_view);
        AppDriver.waitUntil(() -> "4".equals(((android.widget.TextView) rows.getChildAt(0).findViewById(R.id.et_out)).getText().toString()));
    }

    /**
     * The first tap shows all three messages at once, and 0 is then refused as a count. With two
     * batches, 3 sets toast 请先输入产品数量 until a row has a number, and 4 in one row falls short of 3 ×
     * 2 = 6.
     */
    @Test
    public void finishedPackScrapNeedsQuantityReasonDepartmentAndWholeSets() throws Exception {
        JndActivity app = AppDriver.login();
        // two batches of the one product: the sets are split by hand
        Fragment add = finishScrap(app, BATCH_41 + "," + BATCH_41.replace("41", "42"));
        android.view.View form = add.getView();
        Thread.sleep(3500);
        tap(form, "报废人签名");
        assertTrue(Screens.shows(form, "报废数量不能为空"));
        assertTrue(Screens.shows(form, "报废原因不能为空"));
        assertTrue(Screens.shows(form, "请选择责任部门"));
        AppDriver.type(form, R.id.et_number, "0");
        AppDriver.type(form, R.id.et_reason, "外箱受潮");
        pick(app, form.findViewById(R.id.sc_department));
        Thread.sleep(3500);
        tap(form, "报废人签名");
        assertTrue(Screens.shows(form, "报废数量不能为0"));
        AppDriver.type(form, R.id.et_number, "3");
        Thread.sleep(3500);
        tap(form, "报废人签名");
        assertEquals("请先输入产品数量", AppDriver.lastToast());
        RecyclerView rows = form.findViewById(R.id.recycler_view);
        ((android.widget.TextView) rows.getChildAt(0).findViewById(R.id.et_out)).setText("4");
        AppDriver.idle();
        Thread.sleep(3500);
        tap(form, "报废人签名");
        // The toast names product 乳液 and the need 6, which is 3 sets times elementQuantity 2.
        assertEquals("产品:乳液需要数量6,当前输入数量不够完成配套", AppDriver.lastToast());
        assertNull(AppDriver.lastRequest("/publishPackagingScrapTask"));
    }
}
