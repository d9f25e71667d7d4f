/*
 * Robolectric tests for the sale module. Each test signs in, registers StandIn replies or stored
 * records, opens a menu entry, and checks list labels, the screen a row opens, validation messages
 * and the JSON bodies sent. order, specimen and withRecipe build the record JSON, with every date
 * set to DAY. chooseClient, pick and nextYear drive the choosers and date pickers of the add
 * forms. Some tests run their steps inside AppDriver.crashesIn and expect "[]", an empty list of
 * crashes, while a bad reply is being handled.
 */
package com.drarovia.jndsale;

import static com.drarovia.jndsale.SaleMoreJobsTest.tapChooser;
import static com.drarovia.zhuangsu.Screens.body;
import static com.drarovia.zhuangsu.Screens.cell;
import static com.drarovia.zhuangsu.Screens.rows;
import static com.drarovia.zhuangsu.Screens.shows;
import static com.drarovia.zhuangsu.Screens.sign;
import static com.drarovia.zhuangsu.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.drarovia.api.SystemInfo;
import com.drarovia.jndsale.order.view.OrderAddFragment;
import com.drarovia.jndsale.order.view.OrderUpdateFragment;
import com.drarovia.jndsale.proofing.view.AddProofingFragment;
import com.drarovia.jndsale.proofing.view.ProofingDetailFragment;
import com.drarovia.zhuangsu.AppDriver;
import com.drarovia.zhuangsu.Screens;
import com.drarovia.zhuangsu.JndActivity;
import com.google.gson.JsonObject;
import com.raltelin.asenbase.event.JumpEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandIn;

/** The sale module's jobs, each from the start: sign in, the menu entry, the list, a detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h800dp-mdpi")
public class SaleJobsTest {
    /**
     * Path prefix of the sale service; replies are registered under it, and the stored record keys
     * begin with sell/.
     */
    private static final String SALE = "/sell-server";
    /**
     * Fixed millisecond value that the builders write into every date field.
     */
    private static final long DAY = 1700000000000L;

    /**
     * Two clients cover the perfectStatus labels, 1 完善 and 0 未完善. The page request sends its
     * status filter as -1.
     */
    @Test
    public void clientListAndDetail() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("sell/client", "[{\"id\":1,\"code\":\"KH001\",\"name\":\"甲化妆品公司\",\"status\":1,\"perfectStatus\":1,\"userName\":\"张三\"},"
                + "{\"id\":2,\"code\":\"KH002\",\"name\":\"乙日化\",\"status\":0,\"perfectStatus\":0}]");
        StandIn.reply(SALE + "/client/getClientPage", "{\"total\":2,\"clients\":" + StandIn.records("sell/client") + "}");
        Fragment list = AppDriver.openMenu(app, "销售管理", "客户管理");
        rows(list, 2);
        assertEquals("甲化妆品公司", cell(list, "客户名", 0));
        assertEquals("完善", cell(list, "完善状态", 0));
        assertEquals("未完善", cell(list, "完善状态", 1));
        assertEquals("-1", body("/client/getClientPage").get("status").getAsString());

        // Row 1 opens its detail, which shows 乙日化 and loads client 2 by id.
        tap(list, "操作", 1);
        AppDriver.waitUntil(() -> shows(AppDriver.top(app).getView(), "乙日化"));
        assertEquals(2, body("/client/getClientById").get("id").getAsInt());
    }

    /**
     * An empty name blocks the save. Once the name is filled, the type field is sent under label
     * and the new client becomes the first sell/client record.
     */
    @Test
    public void clientAddChecksTheNameThenSaves() throws Exception {
        JndActivity app = AppDriver.login();
        Fragment list = AppDriver.openMenu(app, "销售管理", "客户管理");
        tap(list.getView(), app.getString(R.string.sale_client_add));
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("ClientAddFragment"));
        View form = AppDriver.top(app).getView();
        tap(form, app.getString(R.string.sale_save_base_info));
        assertTrue(shows(form, app.getString(R.string.sale_pls_input_client_name)));
        assertNull(AppDriver.lastRequest("/client/addClient"));

        AppDriver.type(form, R.id.et_name, "丙生物科技");
        AppDriver.type(form, R.id.et_type, "代工");
        AppDriver.type(form, R.id.et_remark, "新客户");
        Thread.sleep(1500);   // the save button takes one tap a second
        tap(form, app.getString(R.string.sale_save_base_info));
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/client/addClient") != null);
        JsonObject sent = body("/client/addClient");
        assertEquals("丙生物科技", sent.get("name").getAsString());
        assertEquals("代工", sent.get("label").getAsString());
        assertEquals("新客户", sent.get("remark").getAsString());
        assertEquals("丙生物科技", StandIn.records("sell/client").get(0).getAsJsonObject().get("name").getAsString());
    }

    /**
     * Three orders are stored: 11 (type 0, check 2), 12 (type 0, check 0) and 13 (type 1, check
     * 5).
     */
    @Test
    public void orderListShowsStatusesAndOpensDetail() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("sell/order", "[" + order(11, "DD001", 0, 2) + "," + order(12, "DD002", 0, 0) + "," + order(13, "DD003", 1, 5) + "]");
        StandIn.reply(SALE + "/order/getOrderPage", "{\"total\":3,\"orders\":" + StandIn.records("sell/order") + "}");
        Fragment list = AppDriver.openMenu(app, "销售管理", "合同单");
        rows(list, 3);
        // checked, draft (continue with the update permission), any unknown status is void
        assertEquals("已审核", cell(list, "状态", 0));
        assertEquals("草稿", cell(list, "状态", 1));
        assertEquals("继续", cell(list, "操作", 1));
        assertEquals("作废", cell(list, "状态", 2));
        // orderType 0 reads 独立产品 and 1 reads 套装产品.
        assertEquals("独立产品", cell(list, "订单类型", 0));
        assertEquals("套装产品", cell(list, "订单类型", 2));

        // Row 0 is a checked order, so it opens OrderDetailFragment and loads order 11.
        tap(list, "操作", 0);
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/order/getOrderById") != null);
        assertEquals(11, body("/order/getOrderById").get("id").getAsInt());
        assertEquals("OrderDetailFragment", AppDriver.top(app).getClass().getSimpleName());
    }

    /**
     * Specimen 21 has deliveryStatus 1 and shows 详情, while specimen 22 has 0 and shows 继续. The
     * quantity 2 and the unit 个 join into 2个.
     */
    @Test
    public void businessProofingListOpensDetailOrModification() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("sell/specimen", "[" + specimen(21, "DY001", 1) + "," + specimen(22, "DY002", 0) + "]");
        StandIn.reply(SALE + "/specimen/getSpecimenPageByBusiness", "{\"total\":2,\"specimens\":" + StandIn.records("sell/specimen") + "}");
        Fragment list = AppDriver.openMenu(app, "销售管理", "打样信息管理——业务");
        rows(list, 2);
        assertEquals("DY001", cell(list, "打样单号", 0));
        assertEquals("2个", cell(list, "数量", 0));
        assertEquals("详情", cell(list, "操作", 0));
        assertEquals("继续", cell(list, "操作", 1));

        tap(list, "操作", 0);
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/specimen/getSpecimenById") != null);
        assertEquals(21, body("/specimen/getSpecimenById").get("id").getAsInt());
        assertEquals("ProofingDetailFragment", AppDriver.top(app).getClass().getSimpleName());
    }

    /**
     * The stored recordName fills the 备案名 column, and the detail loads id 41 and shows the product
     * name.
     */
    @Test
    public void productLibraryListAndDetail() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("sell/recordProduct", "[{\"id\":41,\"code\":\"DD001\",\"name\":\"保湿面霜\",\"recordName\":\"甲保湿面霜\",\"clientName\":\"甲\","
                + "\"brandName\":\"乙\",\"orderType\":0,\"recordStatus\":1,\"underOrderCount\":2,\"orderCount\":300}]");
        StandIn.reply(SALE + "/recordProduct/getRecordProductPage", "{\"total\":1,\"recordProducts\":" + StandIn.records("sell/recordProduct") + "}");
        Fragment list = AppDriver.openMenu(app, "销售管理", "产品库");
        rows(list, 1);
        assertEquals("甲保湿面霜", cell(list, "备案名", 0));

        tap(list, "操作", 0);
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/recordProduct/getRecordProductById") != null);
        assertEquals(41, body("/recordProduct/getRecordProductById").get("id").getAsInt());
        AppDriver.waitUntil(() -> shows(AppDriver.top(app).getView(), "保湿面霜"));
    }

    @Test
    public void recipeChangeNoticeListAndDetail() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("sell/changeRecipe", "[{\"id\":31,\"recordProductName\":\"保湿面霜\",\"clientName\":\"甲\",\"brandName\":\"乙\",\"checkStatus\":0}]");
        StandIn.reply(SALE + "/changeRecipe/getChangeRecipePage", "{\"total\":1,\"changeRecipes\":" + StandIn.records("sell/changeRecipe") + "}");
        Fragment list = AppDriver.openMenu(app, "销售管理", "配方变更通知");
        rows(list, 1);
        assertEquals("保湿面霜", cell(list, "产品名", 0));

        tap(list, "操作", 0);
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/changeRecipe/getChangeRecipeById") != null);
        assertEquals(31, body("/changeRecipe/getChangeRecipeById").get("id").getAsInt());
    }

    /**
     * No list is opened here. Posting a JumpEvent with the task page code, id 32 and "1" on the
     * default bus is enough for the recipe change detail to open and load record 32.
     */
    @Test
    public void recipeChangeTaskOpensFromTheTransactionCentre() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("sell/changeRecipe", "[{\"id\":32,\"recordProductName\":\"洁面乳\",\"checkStatus\":0}]");
        EventBus.getDefault().post(new JumpEvent("SELL_003_TASK_PAGE_01", 32L, "1"));
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/changeRecipe/getChangeRecipeById") != null);
        assertEquals("ProductRecipeChangeDetailFragment", AppDriver.top(app).getClass().getSimpleName());
        assertEquals(32, body("/changeRecipe/getChangeRecipeById").get("id").getAsInt());
    }

    /**
     * A type 0 pack reads 内包材. The page request sends status 0, and the reply carries an empty
     * packTypes array alongside the packs.
     */
    @Test
    public void basePackListShowsPacks() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("sell/basicPack", "[{\"id\":51,\"code\":\"BC001\",\"name\":\"面霜瓶\",\"unitName\":\"个\",\"specification\":\"50ml\",\"type\":0,\"status\":0,\"used\":false,\"guard\":0,\"guardQuantity\":0}]");
        StandIn.reply(SALE + "/basicPack/getBasicPackPage", "{\"total\":1,\"basicPacks\":" + StandIn.records("sell/basicPack") + ",\"packTypes\":[]}");
        Fragment list = AppDriver.openMenu(app, "销售管理", "通用包材管理");
        rows(list, 1);
        assertEquals("面霜瓶", cell(list, "包材名", 0));
        assertEquals("内包材", cell(list, "包材类型", 0));
        assertEquals("0", body("/basicPack/getBasicPackPage").get("status").getAsString());

        tap(list, "操作", 0);
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("BasePackDetailFragment"));
        AppDriver.waitUntil(() -> shows(AppDriver.top(app).getView(), "面霜瓶"));
    }

    /**
     * The shipment list reads checkStatus 0 as 未签名 and 5 as 作废.
     */
    @Test
    public void shipmentListShowsSaleSideStatuses() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("storage/finishedDeliver", "[{\"id\":61,\"code\":\"FH001\",\"clientName\":\"甲\",\"linkman\":\"李四\",\"checkStatus\":0,\"shipmentDate\":" + DAY + "},"
                + "{\"id\":62,\"code\":\"FH002\",\"clientName\":\"乙\",\"checkStatus\":5,\"shipmentDate\":" + DAY + "}]");
        StandIn.reply("/storage-server/finishedDeliver/getFinishedDeliverPageBySell",
                "{\"total\":2,\"finishedDelivers\":" + StandIn.records("storage/finishedDeliver") + "}");
        Fragment list = AppDriver.openMenu(app, "销售管理", "送货单");
        rows(list, 2);
        assertEquals("FH001", cell(list, "发货单号", 0));
        assertEquals("未签名", cell(list, "状态", 0));
        assertEquals("作废", cell(list, "状态", 1));
        assertNotNull(AppDriver.lastRequest("/finishedDeliver/getFinishedDeliverPageBySell"));

        // an unsigned shipment goes on to its update screen, which loads it
        assertEquals("继续", cell(list, "操作", 0));
        tap(list, "操作", 0);
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("UpdateShipmentFragment"));
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/finishedDeliver/getFinishedDeliverById") != null);
        assertEquals(61, body("/finishedDeliver/getFinishedDeliverById").get("id").getAsInt());
    }


    /**
     * Two browse views, each with its own page path. The PMC rows are order 15 (type 1, check 2)
     * and order 16 (type 0, check 0).
     */
    @Test
    public void salesmanAndPmcOrderViewsListTheirOrders() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply(SALE + "/order/getBrowseOrderPage", "{\"total\":1,\"orders\":[" + order(14, "DD004", 0, 2) + "]}");
        StandIn.reply(SALE + "/order/getBrowseOrderPageByXS003", "{\"total\":2,\"orders\":[" + order(15, "DD005", 1, 2) + "," + order(16, "DD006", 0, 0) + "]}");
        Fragment own = Screens.open(app, "销售管理", "业务员:合同单", "/order/getBrowseOrderPage");
        rows(own, 1);
        assertEquals("DD004", cell(own, "订单号", 0));
        assertEquals("已审核", cell(own, "状态", 0));

        Fragment pmc = Screens.open(app, "销售管理", "PMC:合同单信息", "/order/getBrowseOrderPageByXS003");
        rows(pmc, 2);
        assertEquals("套装产品", cell(pmc, "订单类型", 0));
        assertEquals("草稿", cell(pmc, "状态", 1));
        // the PMC view asks for the signed-in user's orders
        assertEquals(String.valueOf(SystemInfo.getLoginBean().getUserInfo().getId()),
                body("/order/getBrowseOrderPageByXS003").get("xs003UserId").getAsString());
        // Clicking row 0 of the PMC list loads order 15 by id.
        Screens.click(pmc, "操作", 0);
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/order/getOrderById") != null);
        assertEquals(15, body("/order/getOrderById").get("id").getAsInt());
    }

    @Test
    public void orderDetailInvalidatesWithACauseAndClones() throws Exception {
        JndActivity app = AppDriver.login();
        String shown = order(11, "DD001", 0, 1);
        // substring drops order's closing brace so more fields can be appended, including an empty
        // products array, before the brace is closed again.
        StandIn.put("sell/order", "[" + shown.substring(0, shown.length() - 1) + ",\"redoHistory\":false,\"orderRecipeCompleted\":false,\"productionStatus\":0,\"upType\":0,\"format\":1,\"spareQuantity\":10,\"outQuantity\":0,\"finishDate\":0,\"clientId\":7,\"products\":[]}]");
        StandIn.reply(SALE + "/order/getOrderPage", "{\"total\":1,\"orders\":" + StandIn.records("sell/order") + "}");
        // The clone call answers with order 18, which the update screen is then expected to load.
        StandIn.reply(SALE + "/order/cloneOrder", order(18, "DD008", 0, 0));
        Fragment list = AppDriver.openMenu(app, "销售管理", "合同单");
        rows(list, 1);
        tap(list, "操作", 0);
        View detail = Screens.waitFor(app, app.getString(R.string.sale_order_detail_inviald));
        tap(detail, app.getString(R.string.sale_order_detail_inviald));
        // The cause dialog is found by its 确定 button, and the typed cause travels as fallcause.
        View cause = Screens.dialog("确定");
        AppDriver.type(cause, com.drarovia.resources.R.id.text, "客户取消");
        Screens.tapAny(cause, "确定");
        JsonObject sent = Screens.sent("/order/invalidOrder");
        assertEquals("11", sent.get("id").getAsString());
        assertEquals("客户取消", sent.get("fallcause").getAsString());
        AppDriver.waitUntil(() -> "订单作废成功".equals(AppDriver.lastToast()));

        // the clone is opened for editing in place of the detail
        tap(list, "操作", 0);
        detail = Screens.waitFor(app, app.getString(R.string.sale_order_detail_clone));
        tap(detail, app.getString(R.string.sale_order_detail_clone));
        // The clone dialog is found by its content text and confirmed with btnRight.
        Screens.dialogWith(app.getString(R.string.sale_order_clone_dialog_content)).findViewById(com.drarovia.resources.R.id.btnRight).performClick();
        assertEquals("11", Screens.sent("/order/cloneOrder").get("id").getAsString());
        Screens.opened(app, OrderUpdateFragment.class);
        // The update screen must load the clone's id 18, not the source order's 11.
        AppDriver.waitUntil(() -> Screens.sent("/order/getOrderById", "id", "18"));
    }

    /**
     * An empty order form names three missing fields. Once a client, the quantities, a delivery
     * date a year ahead, the PMC and the product line are chosen, the body carries all of them.
     */
    @Test
    public void orderAddChecksTheBaseInfoThenSaves() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply(SALE + "/client/getClientPageByBusiness", "{\"total\":1,\"clients\":[{\"id\":7,\"name\":\"甲化妆品公司\",\"status\":1}]}");
        StandIn.reply("/system-server/companyOrganization/getAllCompanyOrganizationByOrganizationCodeZZJG014", "{\"companyOrganizations\":[{\"id\":5,\"name\":\"一号线\"}]}");
        StandIn.reply("/system-server/user/getAllUserByRoleCodeXS003", "{\"users\":[{\"id\":9,\"name\":\"赵六\"}]}");
        Fragment list = AppDriver.openMenu(app, "销售管理", "合同单");
        tap(list.getView(), "添加订单");
        Fragment add = Screens.opened(app, OrderAddFragment.class);
        // The test waits until the XS003 user list has been requested before the first save, so
        // the PMC list has been asked for before its chooser is used.
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/user/getAllUserByRoleCodeXS003") != null);
        View form = add.getView();
        tap(form, "保存基本信息");
        Screens.assertShows(form, "客户不能为空");
        Screens.assertShows(form, "订单数量不能为空");
        Screens.assertShows(form, "要求交货日期不能为空");
        assertNull(AppDriver.lastRequest("/order/addOrder"));

        chooseClient(app, form.findViewById(R.id.choose_custom));
        AppDriver.type(form, R.id.et_order_number, "1000");
        AppDriver.type(form, R.id.et_spare_number, "20");
        // nextYear moves the date one year forward, so the sent deliveryDate must lie after the
        // current time.
        pick(app, form.findViewById(R.id.choose_delivery_date), SaleJobsTest::nextYear);
        // A null wheels argument confirms the chooser as shown. With one PMC (id 9) and one line
        // (一号线) in the replies, those are what the body carries.
        pick(app, form.findViewById(R.id.choose_pmc), null);
        pick(app, form.findViewById(R.id.choose_product_line), null);
        Screens.slowTap(form, "保存基本信息");
        JsonObject sent = Screens.sent("/order/addOrder");
        assertEquals("7", sent.get("clientId").getAsString());
        assertEquals("1000", sent.get("quantity").getAsString());
        assertEquals("20", sent.get("spareQuantity").getAsString());
        assertEquals("9", sent.get("xs003UserId").getAsString());
        assertEquals("一号线", sent.get("organizationName").getAsString());
        assertTrue(sent.get("deliveryDate").getAsLong() > System.currentTimeMillis());
    }

    @Test
    public void developmentProofingListOpensDetail() throws Exception {
        JndActivity app = AppDriver.login();
        // specimen(23, "DY003", 2) gives the product name 样品A that the list must show.
        StandIn.reply(SALE + "/specimen/getSpecimenPageByExploit", "{\"total\":1,\"specimens\":[" + specimen(23, "DY003", 2) + "]}");
        Fragment list = Screens.open(app, "销售管理", "打样信息管理——研发", "/specimen/getSpecimenPageByExploit");
        rows(list, 1);
        assertEquals("DY003", cell(list, "打样单号", 0));
        assertEquals("样品A", cell(list, "产品名", 0));
        tap(list, "操作", 0);
        assertEquals(23, Screens.sent("/specimen/getSpecimenById").get("id").getAsInt());
        Screens.opened(app, ProofingDetailFragment.class);
    }

    /**
     * The XS002 user reply is the JSON literal null, and the list must load without any crash
     * being recorded.
     */
    @Test
    public void developmentProofingListBearsASalesmanReplyWithoutData() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply("/system-server/user/getAllUserByRoleCodeXS002", "null");
        assertEquals("[]", AppDriver.crashesIn(() -> {
            Screens.open(app, "销售管理", "打样信息管理——研发", "/specimen/getSpecimenPageByExploit");
            AppDriver.waitUntil(() -> AppDriver.lastRequest("/user/getAllUserByRoleCodeXS002") != null);
        }));
    }

    @Test
    public void proofingDetailBearsAFailedTaskLoad() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("sell/specimen", withRecipe(specimen(21, "DY001", 1)));
        StandIn.reply(SALE + "/specimen/getSpecimenPageByBusiness", "{\"total\":1,\"specimens\":" + StandIn.records("sell/specimen") + "}");
        // Only the task-detail call fails; its message must still reach the user as a toast.
        StandIn.route("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", "{\"code\":500,\"message\":\"任务加载失败\"}");
        Fragment list = AppDriver.openMenu(app, "销售管理", "打样信息管理——业务");
        rows(list, 1);
        // the failed load must not reach the screen as a success, which reads the current signer of an empty list
        assertEquals("[]", AppDriver.crashesIn(() -> {
            tap(list, "操作", 0);
            AppDriver.waitUntil(() -> AppDriver.lastRequest("/taskDetail/getTaskDetailAllByDataIdAndTaskCode") != null);
        }));
        assertEquals("任务加载失败", AppDriver.lastToast());
    }

    /**
     * Save, then sign. The init task names the 业务员 role and the signSpecimen path with realtaskId
     * 77, and the sign body must echo that id along with the stored specimen id.
     */
    @Test
    public void proofingAddChecksTheFormSavesThenSigns() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply(SALE + "/client/getClientPageByBusiness", "{\"total\":1,\"clients\":[{\"id\":7,\"name\":\"甲化妆品公司\",\"status\":1}]}");
        StandIn.reply("/system-server/dictionary/getAllSpecimenUnit", "{\"units\":[{\"id\":3,\"name\":\"瓶\"}]}");
        StandIn.reply(SALE + "/specimen/getInitSpecimenTask", "{\"taskDetailList\":[{\"name\":\"申请\",\"roleName\":\"业务员\","
                + "\"apiPath\":\"/sell-server/specimen/signSpecimen\",\"realtaskId\":\"77\"}]}");
        Fragment list = AppDriver.openMenu(app, "销售管理", "打样信息管理——业务");
        tap(list.getView(), "添加打样");
        Fragment add = Screens.opened(app, AddProofingFragment.class);
        View form = add.getView();
        tap(form, "保存基本信息");
        Screens.assertShows(form, "客户不能为空");
        Screens.assertShows(form, "产品名称不能为空");
        Screens.assertShows(form, "数量不能为空");
        assertNull(AppDriver.lastRequest("/specimen/addSpecimen"));

        chooseClient(app, form.findViewById(R.id.ct_customer));
        AppDriver.type(form, R.id.et_product_name, "保湿精华");
        AppDriver.type(form, R.id.et_number, "3");
        AppDriver.type(form, R.id.et_scent, "玫瑰");
        pick(app, form.findViewById(R.id.ct_delivery_date), SaleJobsTest::nextYear);
        Screens.slowTap(form, "保存基本信息");
        JsonObject sent = Screens.sent("/specimen/addSpecimen");
        assertEquals("7", sent.get("clientId").getAsString());
        assertEquals("保湿精华", sent.get("name").getAsString());
        assertEquals("3", sent.get("quantity").getAsString());
        // The unit is never chosen, so the reply's single unit 瓶 is what gets sent.
        assertEquals("瓶", sent.get("unitName").getAsString());
        assertEquals("玫瑰", sent.get("scent").getAsString());
        // The new specimen's id is read from the first stored record, because the sign body must
        // carry it as dataId.
        long id = StandIn.records("sell/specimen").get(0).getAsJsonObject().get("id").getAsLong();

        // the saved sample is signed: the pad, the picture to OSS, then the sign call with its URL
        sign(app, Screens.waitFor(app, "业务员签名"), "业务员签名");
        JsonObject signed = Screens.sent("/specimen/signSpecimen");
        assertEquals(String.valueOf(id), signed.get("dataId").getAsString());
        assertEquals("77", signed.get("realtaskId").getAsString());
        assertTrue(signed.get("signatureImg").getAsString().startsWith("http://127.0.0.1:18100/img/"));
        Screens.opened(app, ProofingDetailFragment.class);
    }

    @Test
    public void proofingAddRefusesAFractionalQuantity() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply(SALE + "/client/getClientPageByBusiness", "{\"total\":1,\"clients\":[{\"id\":7,\"name\":\"甲化妆品公司\",\"status\":1}]}");
        StandIn.reply("/system-server/dictionary/getAllSpecimenUnit", "{\"units\":[{\"id\":3,\"name\":\"瓶\"}]}");
        Fragment list = AppDriver.openMenu(app, "销售管理", "打样信息管理——业务");
        tap(list.getView(), "添加打样");
        View form = Screens.opened(app, AddProofingFragment.class).getView();
        chooseClient(app, form.findViewById(R.id.ct_customer));
        AppDriver.type(form, R.id.et_product_name, "保湿精华");
        AppDriver.type(form, R.id.et_number, "1.5");   // the field's filter lets the point through
        pick(app, form.findViewById(R.id.ct_delivery_date), SaleJobsTest::nextYear);
        Screens.slowTap(form, "保存基本信息");
        Screens.assertShows(form, "数量格式不正确");
        assertNull(AppDriver.lastRequest("/specimen/addSpecimen"));
    }

    /**
     * The task-detail reply names the 研发 role with the submit-sample path, so signing posts there.
     * The body carries recipe 5 and PF001 from withRecipe.
     */
    @Test
    public void proofingDetailSignsWithTheStoredRecipe() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("sell/specimen", withRecipe(specimen(21, "DY001", 1)));
        StandIn.reply(SALE + "/specimen/getSpecimenPageByBusiness", "{\"total\":1,\"specimens\":" + StandIn.records("sell/specimen") + "}");
        StandIn.reply("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", "{\"taskDetailList\":[{\"name\":\"收样\",\"roleName\":\"研发\","
                + "\"apiPath\":\"/sell-server/specimen/disposeSpecimenTaskBySubmitSample\",\"realtaskId\":\"78\"}]}");
        Fragment list = AppDriver.openMenu(app, "销售管理", "打样信息管理——业务");
        rows(list, 1);
        tap(list, "操作", 0);
        sign(app, Screens.waitFor(app, "研发签名"), "研发签名");
        JsonObject signed = Screens.sent("/specimen/disposeSpecimenTaskBySubmitSample");
        assertEquals("5", signed.get("recipeId").getAsString());
        assertEquals("PF001", signed.get("recipeCode").getAsString());
    }

    @Test
    public void sampleCardRefusesACountBelowOne() throws Exception {
        JndActivity app = AppDriver.login();
        // The printer is connected before the detail opens, which is where the label card is
        // reached from.
        Screens.connectPrinter(app);
        StandIn.put("sell/specimen", withRecipe(specimen(21, "DY001", 1)));
        StandIn.reply(SALE + "/specimen/getSpecimenPageByBusiness", "{\"total\":1,\"specimens\":" + StandIn.records("sell/specimen") + "}");
        Fragment list = AppDriver.openMenu(app, "销售管理", "打样信息管理——业务");
        rows(list, 1);
        tap(list, "操作", 0);
        tap(Screens.waitFor(app, app.getString(R.string.sale_print_sample_label)), app.getString(R.string.sale_print_sample_label));
        // 配方号：PF001 comes from the recipe code withRecipe stored, so seeing it means the card has
        // its data.
        View card = Screens.waitFor(app, "配方号：PF001");
        // below one copy nothing would print, and the progress dialog would never close
        AppDriver.type(card, R.id.et_result, "0.5");
        Screens.slowTap(card, app.getString(R.string.sale_print_label));
        Screens.assertShows(card, "需打印张数不能为0");
    }

    /**
     * Browse views of clients and products. perfectStatus 0 reads 未完善, and orderType 1 reads 套装产品
     * in the product type column.
     */
    @Test
    public void browseViewsListClientsAndProducts() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply(SALE + "/client/getBrowseClientPage", "{\"total\":1,\"clients\":[{\"id\":3,\"code\":\"KH003\",\"name\":\"丁日化\",\"status\":1,\"perfectStatus\":0}]}");
        StandIn.reply(SALE + "/recordProduct/getBrowseRecordProductPage", "{\"total\":1,\"recordProducts\":[{\"id\":42,\"code\":\"DD002\",\"name\":\"洁面乳\","
                + "\"recordName\":\"丁洁面乳\",\"clientName\":\"丁\",\"orderType\":1,\"recordStatus\":1}]}");
        Fragment clients = Screens.open(app, "销售管理", "客户管理(查看)", "/client/getBrowseClientPage");
        rows(clients, 1);
        assertEquals("丁日化", cell(clients, "客户名", 0));
        assertEquals("未完善", cell(clients, "完善状态", 0));

        Fragment products = Screens.open(app, "销售管理", "产品库查看", "/recordProduct/getBrowseRecordProductPage");
        rows(products, 1);
        assertEquals("丁洁面乳", cell(products, "备案名", 0));
        assertEquals("套装产品", cell(products, "产品类型", 0));
        tap(products, "操作", 0);
        assertEquals(42, Screens.sent("/recordProduct/getRecordProductById").get("id").getAsInt());
    }

    /**
     * Saving the empty pack form names all four missing fields and sends nothing.
     */
    @Test
    public void basePackAddNamesEachMissingField() throws Exception {
        JndActivity app = AppDriver.login();
        Fragment list = AppDriver.openMenu(app, "销售管理", "通用包材管理");
        tap(list.getView(), app.getString(R.string.sale_base_pack_add));
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("BasePackAddFragment"));
        View form = AppDriver.top(app).getView();
        tap(form, app.getString(R.string.sale_save_base_info));
        Screens.assertShows(form, "请选择分类");
        Screens.assertShows(form, "请选择包材类型");
        Screens.assertShows(form, app.getString(R.string.sale_pls_input_basic_pack_name));
        Screens.assertShows(form, app.getString(R.string.sale_pls_select_basic_pack_unit));
        assertNull(AppDriver.lastRequest("/basicPack/addBasicPack"));
    }

    /** Taps a client field, picks the first client in the chooser list. */
    private static void chooseClient(JndActivity app, View field) {
        // tapChooser, from SaleMoreJobsTest, opens the client chooser; row 0 is the only client in
        // each test's reply.
        tapChooser(field);
        Fragment choose = Screens.opened(app, com.drarovia.jndsale.client.view.ClientChooseFragment.class);
        rows(choose, 1);
        Screens.click(choose, "操作", 0);
        // The wait ends when the chooser has left the top, so the form is back before the caller
        // types into it.
        AppDriver.waitUntil(() -> !(AppDriver.top(app) instanceof com.drarovia.jndsale.client.view.ClientChooseFragment));
    }

    /** Opens a picker from its chooser, lets wheels turn its wheels, then confirms it. */
    private static void pick(JndActivity app, View chooser, java.util.function.Consumer<View> wheels) {
        tapChooser(chooser);
        // The submit button is looked up by resource name, btnSubmit in the app's package.
        int submit = app.getResources().getIdentifier("btnSubmit", "id", app.getPackageName());
        View root = null;
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        // Dialogs are searched newest first, stopping at the first showing one that holds the
        // submit button, so an older or hidden dialog with the same button is passed over.
        for (int i = shown.size() - 1; i >= 0 && root == null; i--) {
            View decor = shown.get(i).getWindow().getDecorView();
            if (shown.get(i).isShowing() && decor.findViewById(submit) != null) {
                root = decor;
            }
        }
        // If no dialog holds the button, the picker is looked for in the activity's own window; if
        // that lacks it too, findViewById returns null and the click throws.
        if (root == null) {
            root = app.getWindow().getDecorView();
        }
        // Wheels run before the submit click, so their changes become part of the confirmed value.
        if (wheels != null) {
            wheels.accept(root);
        }
        root.findViewById(submit).performClick();
        // Idling lets the picker's result reach the form before the caller goes on.
        AppDriver.idle();
    }

    /** Turns the year wheel on by one. */
    private static void nextYear(View picker) {
        // The first NumberPicker found under the picker view is treated as the year wheel.
        android.widget.NumberPicker year = Screens.find(picker, android.widget.NumberPicker.class);
        // The maximum is raised first because NumberPicker.setValue keeps values inside its range.
        // For a value v that is already the maximum, setting v + 1 directly would wrap or clamp
        // instead of moving on, while raising the maximum to v + 1 lets the value land there.
        year.setMaxValue(year.getValue() + 1);
        year.setValue(year.getValue() + 1);
    }

    /** Taps the sign button, draws on the pad, confirms; waits for the picture to reach the stand-in. */
    private static String order(long id, String code, int orderType, int checkStatus) {
        // Builds order JSON named 面霜订单 with quantity 100 and DAY as both issue and delivery date.
        // orderType and checkStatus pick the labels the list tests expect, for example 0 and 2 for
        // 独立产品 and 已审核.
        return "{\"id\":" + id + ",\"code\":\"" + code + "\",\"name\":\"面霜订单\",\"brandName\":\"乙\",\"orderType\":" + orderType
                + ",\"checkStatus\":" + checkStatus + ",\"quantity\":100,\"issueDate\":" + DAY + ",\"deliveryDate\":" + DAY + "}";
    }

    /** The specimen as its detail reads it, with recipe 5 (PF001) already chosen. */
    private static String withRecipe(String specimen) {
        // Drops the closing brace of the specimen JSON and appends the recipe fields, so
        // withRecipe(specimen(21, ...)) is a single object with recipeId 5 and recipeCode PF001.
        return specimen.substring(0, specimen.length() - 1) + ",\"imitate\":0,\"upType\":0,\"recipeId\":5,\"recipeCode\":\"PF001\",\"recipeName\":\"面霜配方\"}";
    }

    private static String specimen(long id, String code, int deliveryStatus) {
        // Builds specimen JSON for client 甲 and product 样品A, quantity 2 of 个, with DAY dates.
        // deliveryStatus decides the operation label: 1 gives 详情 and 0 gives 继续.
        return "{\"id\":" + id + ",\"code\":\"" + code + "\",\"clientName\":\"甲\",\"name\":\"样品A\",\"quantity\":2,\"unitName\":\"个\",\"createDate\":" + DAY
                + ",\"deliveryDate\":" + DAY + ",\"orderStatus\":0,\"deliveryStatus\":" + deliveryStatus + "}";
    }
}
