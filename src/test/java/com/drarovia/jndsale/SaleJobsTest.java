package com.drarovia.jndsale;

import static com.drarovia.zhuangsu.Screens.body;
import static com.drarovia.zhuangsu.Screens.cell;
import static com.drarovia.zhuangsu.Screens.rows;
import static com.drarovia.zhuangsu.Screens.shows;
import static com.drarovia.zhuangsu.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.drarovia.zhuangsu.AppDriver;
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
    private static final String SALE = "/sell-server";
    private static final long DAY = 1700000000000L;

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

        tap(list, "操作", 1);
        AppDriver.waitUntil(() -> shows(AppDriver.top(app).getView(), "乙日化"));
        assertEquals(2, body("/client/getClientById").get("id").getAsInt());
    }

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
        Thread.sleep(1100);   // the save button takes one tap a second
        tap(form, app.getString(R.string.sale_save_base_info));
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/client/addClient") != null);
        JsonObject sent = body("/client/addClient");
        assertEquals("丙生物科技", sent.get("name").getAsString());
        assertEquals("代工", sent.get("label").getAsString());
        assertEquals("新客户", sent.get("remark").getAsString());
        assertEquals("丙生物科技", StandIn.records("sell/client").get(0).getAsJsonObject().get("name").getAsString());
    }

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
        assertEquals("独立产品", cell(list, "订单类型", 0));
        assertEquals("套装产品", cell(list, "订单类型", 2));

        tap(list, "操作", 0);
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/order/getOrderById") != null);
        assertEquals(11, body("/order/getOrderById").get("id").getAsInt());
        assertEquals("OrderDetailFragment", AppDriver.top(app).getClass().getSimpleName());
    }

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

    @Test
    public void recipeChangeTaskOpensFromTheTransactionCentre() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("sell/changeRecipe", "[{\"id\":32,\"recordProductName\":\"洁面乳\",\"checkStatus\":0}]");
        EventBus.getDefault().post(new JumpEvent("SELL_003_TASK_PAGE_01", 32L, "1"));
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/changeRecipe/getChangeRecipeById") != null);
        assertEquals("ProductRecipeChangeDetailFragment", AppDriver.top(app).getClass().getSimpleName());
        assertEquals(32, body("/changeRecipe/getChangeRecipeById").get("id").getAsInt());
    }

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


    private static String order(long id, String code, int orderType, int checkStatus) {
        return "{\"id\":" + id + ",\"code\":\"" + code + "\",\"name\":\"面霜订单\",\"brandName\":\"乙\",\"orderType\":" + orderType
                + ",\"checkStatus\":" + checkStatus + ",\"quantity\":100,\"issueDate\":" + DAY + ",\"deliveryDate\":" + DAY + "}";
    }

    private static String specimen(long id, String code, int deliveryStatus) {
        return "{\"id\":" + id + ",\"code\":\"" + code + "\",\"clientName\":\"甲\",\"name\":\"样品A\",\"quantity\":2,\"unitName\":\"个\",\"createDate\":" + DAY
                + ",\"deliveryDate\":" + DAY + ",\"orderStatus\":0,\"deliveryStatus\":" + deliveryStatus + "}";
    }
}
