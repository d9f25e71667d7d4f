/*
 * Robolectric tests that drive the sale module's order, shipment, client and packaging-material
 * screens as a user would, with StandIn supplying both the seeded records and the canned server
 * replies. Each test logs in through AppDriver, seeds StandIn, opens a menu, and taps rows and
 * buttons with the Screens helpers. It then checks the request bodies the app sent, the screen
 * that ends on top, or the last toast. Seeding has to come before the menu is opened, because
 * opening a list sends its page request straight away. The helpers order, shipmentLine and
 * tapChooser supply the shared order JSON, the walk to a shipment line, and the tap on a chooser.
 */
package com.drarovia.jndsale;

import static com.drarovia.zhuangsu.Screens.cell;
import static com.drarovia.zhuangsu.Screens.clickable;
import static com.drarovia.zhuangsu.Screens.pick;
import static com.drarovia.zhuangsu.Screens.rows;
import static com.drarovia.zhuangsu.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.drarovia.zhuangsu.AppDriver;
import com.drarovia.zhuangsu.JndActivity;
import com.drarovia.zhuangsu.Screens;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandIn;

/** More of the sale module's jobs from the start: signing and editing orders, shipments, client edit, packaging materials. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h800dp-mdpi")
public class SaleMoreJobsTest {
    /**
     * Registered replies use the full sale-server path, while Screens.sent, body and requestsTo
     * are given only the tail of a path, as in "/order/signOrder".
     */
    private static final String SALE = "/sell-server";
    /**
     * Used by order() for both the issue and delivery dates, and as the shipment date in
     * shipmentLine; test 2 depends on it appearing in exactly that form when it swaps the delivery
     * date.
     */
    private static final long DAY = 1700000000000L;
    /**
     * Put in place of DAY as a draft order's delivery date and as the shipment date of the
     * shipments that are edited and saved.
     */
    private static final long FUTURE = 4102444800000L;

    /**
     * The order is seeded with checkStatus 1, and the task reply names the PMC role and task 88.
     * The sign request must carry the order id and that task id, and the task lookup must send the
     * order's taskCode.
     */
    @Test
    public void orderDetailIsSignedByTheNextRole() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("sell/order", "[" + order(11, 1) + "]");
        // The page reply is a string built from the records at this moment, so later changes to
        // "sell/order" do not show up in this list reply.
        StandIn.reply(SALE + "/order/getOrderPage", "{\"total\":1,\"orders\":" + StandIn.records("sell/order") + "}");
        // This reply decides which signature button the detail offers: roleName PMC gives the
        // "PMC签名" label that is waited for below, and realtaskId 88 is echoed back in the sign
        // request.
        StandIn.reply("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", "{\"taskDetailList\":[{\"name\":\"审核\",\"roleName\":\"PMC\","
                + "\"apiPath\":\"/sell-server/order/signOrder\",\"realtaskId\":\"88\"}]}");
        Fragment list = AppDriver.openMenu(app, "销售管理", "合同单");
        rows(list, 1);
        tap(list, "操作", 0);
        Screens.sign(app, Screens.waitFor(app, "PMC签名"), "PMC签名");
        JsonObject signed = Screens.sent("/order/signOrder");
        assertEquals("11", signed.get("dataId").getAsString());
        assertEquals("88", signed.get("realtaskId").getAsString());
        // "XS_ORDER" is not typed anywhere; it comes from the taskCode field that order() writes
        // into every seeded order.
        assertEquals("XS_ORDER", Screens.body("/taskDetail/getTaskDetailAllByDataIdAndTaskCode").get("taskCode").getAsString());
        // the detail loads again after signing
        AppDriver.waitUntil(() -> Screens.requestsTo("/order/getOrderById") == 2);
    }

    /**
     * The draft is saved with a new quantity and remark. The fields that are not edited,
     * spareQuantity 10 and clientId 7, must pass through unchanged from the seeded record.
     */
    @Test
    public void orderEditSavesTheChangedBaseInfo() throws Exception {
        JndActivity app = AppDriver.login();
        // This replace only works while order() writes exactly "\"deliveryDate\":" followed by
        // DAY. If that format changes, the record silently keeps DAY and no error points to the
        // cause.
        StandIn.put("sell/order", "[" + order(12, 0).replace("\"deliveryDate\":" + DAY, "\"deliveryDate\":" + FUTURE) + "]");
        StandIn.reply(SALE + "/order/getOrderPage", "{\"total\":1,\"orders\":" + StandIn.records("sell/order") + "}");
        Fragment list = AppDriver.openMenu(app, "销售管理", "合同单");
        rows(list, 1);
        // With checkStatus 0 the row's action reads "继续", and tapping it opens the edit screen
        // instead of a detail.
        assertEquals("继续", cell(list, "操作", 0));
        tap(list, "操作", 0);
        Screens.opened(app, com.drarovia.jndsale.order.view.OrderUpdateFragment.class);
        // a draft opens with its base info ready to edit (the lines come first, then the order)
        Screens.waitFor(app, "面霜订单");
        View form = Screens.waitFor(app, "保存基本信息");
        AppDriver.type(form, R.id.et_order_number, "2000");
        AppDriver.type(form, R.id.et_remark, "加急");
        // The slow tap is used for every save in this class, as opposed to the plain tap that only
        // checks the form.
        Screens.slowTap(form, "保存基本信息");
        JsonObject sent = Screens.sent("/order/upOrderById");
        assertEquals("12", sent.get("id").getAsString());
        assertEquals("2000", sent.get("quantity").getAsString());
        // 10 and 7 are order()'s spareQuantity and clientId, so these two lines show that
        // untouched fields are sent back as they were loaded.
        assertEquals("10", sent.get("spareQuantity").getAsString());
        assertEquals("加急", sent.get("remark").getAsString());
        assertEquals("7", sent.get("clientId").getAsString());
        // The stored record itself must now hold the new quantity, so StandIn has to apply the
        // update call to "sell/order".
        assertEquals(2000, StandIn.records("sell/order").get(0).getAsJsonObject().get("quantity").getAsInt());
        // Once the save succeeds, the button changes from "保存基本信息" to "修改基本信息".
        Screens.waitFor(app, "修改基本信息");
    }

    /**
     * Saving an empty new shipment shows three messages and sends nothing. After a client, a
     * linkman and a date are chosen, the add request carries the linkman's name, phone and area
     * from the seeded client record.
     */
    @Test
    public void shipmentAddChecksTheFormThenSavesItsBaseInfo() throws Exception {
        JndActivity app = AppDriver.login();
        // The client chooser lists from this business page, while the client's linkmen come from
        // the "sell/client" record, which is fetched by id once a client is chosen.
        StandIn.reply(SALE + "/client/getClientPageByBusiness", "{\"total\":1,\"clients\":[{\"id\":7,\"name\":\"甲化妆品公司\",\"status\":1}]}");
        StandIn.put("sell/client", "[{\"id\":7,\"name\":\"甲化妆品公司\",\"linkmens\":[{\"id\":70,\"linkman\":\"王经理\","
                + "\"linkmanphone\":\"13900000000\",\"province\":\"北京市\",\"city\":\"市辖区\",\"area\":\"东城区\",\"address\":\"一号路\"}]}]");
        Fragment list = AppDriver.openMenu(app, "销售管理", "送货单");
        tap(list.getView(), "添加发货单");
        View form = Screens.opened(app, com.drarovia.jndsale.shipment.view.AddShipmentFragment.class).getView();
        tap(form, "保存基本信息");
        Screens.assertShows(form, "发货日期不能为空");
        Screens.assertShows(form, "客户不能为空");
        Screens.assertShows(form, "联系人不能为空");
        // A null lastRequest proves that the checks stop the save before any request is sent.
        assertNull(AppDriver.lastRequest("/finishedDeliver/addBaseFinishedDeliver"));

        tapChooser(form.findViewById(R.id.sc_client));
        Fragment choose = Screens.opened(app, com.drarovia.jndsale.shipment.view.ClientChooseByShipmentFragment.class);
        rows(choose, 1);
        Screens.click(choose, "操作", 0);
        // The linkman picker can only offer entries after the chosen client's record has arrived,
        // so the test waits for that fetch before picking.
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/client/getClientById") != null);
        pick(app, form.findViewById(R.id.sc_link));
        pick(app, form.findViewById(R.id.dc_date));
        Screens.slowTap(form, "保存基本信息");
        JsonObject sent = Screens.sent("/finishedDeliver/addBaseFinishedDeliver");
        assertEquals("7", sent.get("clientId").getAsString());
        assertEquals("王经理", sent.get("linkman").getAsString());
        assertEquals("13900000000", sent.get("linkmanphone").getAsString());
        assertEquals("东城区", sent.get("area").getAsString());
        // The picked date is not fixed, so only a positive timestamp is asserted.
        assertTrue(sent.get("shipmentDate").getAsLong() > 0);
        // the saved shipment is loaded again; signing needs its delivery lines first
        Screens.sent("/finishedDeliver/getFinishedDeliverById");
        Screens.waitFor(app, "修改基本信息");
    }

    /**
     * Client 7 is chosen and then client 8, which has no linkmen. Opening the linkman chooser
     * afterwards must fetch again instead of reusing client 7's list, which shows up as a third
     * getClientById request.
     */
    @Test
    public void shipmentClientWithoutLinkmenOffersNoneOfTheLastClients() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply(SALE + "/client/getClientPageByBusiness", "{\"total\":2,\"clients\":[{\"id\":7,\"name\":\"甲化妆品公司\",\"status\":1},"
                + "{\"id\":8,\"name\":\"乙日化\",\"status\":1}]}");
        StandIn.put("sell/client", "[{\"id\":7,\"name\":\"甲化妆品公司\",\"linkmens\":[{\"id\":70,\"linkman\":\"王经理\"}]},{\"id\":8,\"name\":\"乙日化\"}]");
        Fragment list = AppDriver.openMenu(app, "销售管理", "送货单");
        tap(list.getView(), "添加发货单");
        View form = Screens.opened(app, com.drarovia.jndsale.shipment.view.AddShipmentFragment.class).getView();
        // Row 0 of the chooser is client 7 and row 1 is client 8, in the order of the page reply.
        for (int row = 0; row < 2; row++) {
            Thread.sleep(1100);   // the chooser takes one tap a second
            tapChooser(form.findViewById(R.id.sc_client));
            Fragment choose = Screens.opened(app, com.drarovia.jndsale.shipment.view.ClientChooseByShipmentFragment.class);
            rows(choose, 2);
            Screens.click(choose, "操作", row);
            // This wait is met once client 7 has been fetched, so in the second pass it holds at
            // once; the wait on the next line is the one that confirms client 8 was fetched.
            AppDriver.waitUntil(() -> Screens.sent("/client/getClientById", "id", "7"));
        }
        AppDriver.waitUntil(() -> Screens.sent("/client/getClientById", "id", "8"));
        // the new client's empty list asks the server again instead of offering 王经理
        tapChooser(form.findViewById(R.id.sc_link));
        // The count is 3: one fetch each for clients 7 and 8, and one more for the empty linkman
        // list.
        AppDriver.waitUntil(() -> Screens.requestsTo("/client/getClientById") == 3);
    }

    /**
     * The same rule is checked on the edit screen. The shipment opens with client 7, which fetches
     * it once; switching to client 8 fetches again; and the linkman chooser must then fetch a
     * third time.
     */
    @Test
    public void shipmentEditToAClientWithoutLinkmenOffersNoneOfTheLastClients() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply(SALE + "/client/getClientPageByBusiness", "{\"total\":1,\"clients\":[{\"id\":8,\"name\":\"乙日化\",\"status\":1}]}");
        StandIn.put("sell/client", "[{\"id\":7,\"name\":\"甲化妆品公司\",\"linkmens\":[{\"id\":70,\"linkman\":\"王经理\"}]},{\"id\":8,\"name\":\"乙日化\"}]");
        StandIn.put("storage/finishedDeliver", "[{\"id\":61,\"clientId\":7,\"clientName\":\"甲化妆品公司\",\"linkman\":\"王经理\",\"checkStatus\":0,\"shipmentDate\":" + FUTURE + "}]");
        StandIn.reply("/storage-server/finishedDeliver/getFinishedDeliverPageBySell", "{\"total\":1,\"finishedDelivers\":" + StandIn.records("storage/finishedDeliver") + "}");
        Fragment list = AppDriver.openMenu(app, "销售管理", "送货单");
        rows(list, 1);
        tap(list, "操作", 0);
        View form = Screens.opened(app, com.drarovia.jndsale.shipment.view.UpdateShipmentFragment.class).getView();
        // The edit screen loads the saved client on opening, and this is the first of the three
        // counted fetches.
        AppDriver.waitUntil(() -> Screens.sent("/client/getClientById", "id", "7"));
        tapChooser(form.findViewById(R.id.sc_client));
        Fragment choose = Screens.opened(app, com.drarovia.jndsale.shipment.view.ClientChooseByShipmentFragment.class);
        rows(choose, 1);
        Screens.click(choose, "操作", 0);
        AppDriver.waitUntil(() -> Screens.sent("/client/getClientById", "id", "8"));
        tapChooser(form.findViewById(R.id.sc_link));
        AppDriver.waitUntil(() -> Screens.requestsTo("/client/getClientById") == 3);
    }

    /**
     * A draft shipment that already has one delivery line is saved and then signed by the role
     * named in the init-task reply. The sign request carries the shipment id 61 and task 66.
     */
    @Test
    public void shipmentIsSignedOnceSavedWithItsLines() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("storage/finishedDeliver", "[{\"id\":61,\"code\":\"FH001\",\"clientId\":7,\"clientName\":\"甲\",\"linkman\":\"李四\","
                + "\"linkmanphone\":\"13900000000\",\"checkStatus\":0,\"shipmentDate\":" + FUTURE + ",\"getFinishedDeliveryDetailByIdOuts\":"
                + "[{\"id\":1,\"orderCode\":\"DD011\",\"orderName\":\"面霜订单\",\"quantity\":50,\"orderType\":0}]}]");
        StandIn.reply("/storage-server/finishedDeliver/getFinishedDeliverPageBySell",
                "{\"total\":1,\"finishedDelivers\":" + StandIn.records("storage/finishedDeliver") + "}");
        // The realtaskId "66" and the role here give the "业务员签名" button and the task id that the
        // sign request must echo.
        StandIn.reply("/storage-server/finishedDeliver/getInitFinishedDeliverTask", "{\"taskDetailList\":[{\"name\":\"发货\",\"roleName\":\"业务员\","
                + "\"apiPath\":\"/storage-server/finishedDeliver/signFinishedDeliver\",\"realtaskId\":\"66\"}]}");
        Fragment list = AppDriver.openMenu(app, "销售管理", "送货单");
        rows(list, 1);
        tap(list, "操作", 0);
        Screens.opened(app, com.drarovia.jndsale.shipment.view.UpdateShipmentFragment.class);
        Screens.waitFor(app, "13900000000");   // the save checks the loaded date, client and contact
        View form = Screens.waitFor(app, "保存基本信息");
        Screens.slowTap(form, "保存基本信息");
        // The save on the edit screen uses the update endpoint with the existing id, not the add
        // endpoint.
        assertEquals("61", Screens.sent("/finishedDeliver/upFinishedDeliverById").get("id").getAsString());
        Screens.sign(app, Screens.waitFor(app, "修改基本信息"), "业务员签名");
        JsonObject signed = Screens.sent("/finishedDeliver/signFinishedDeliver");
        assertEquals("61", signed.get("dataId").getAsString());
        assertEquals("66", signed.get("realtaskId").getAsString());
        // a signed shipment is shown as the storage side's detail
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("SendOutDetailFragment"));
    }

    /**
     * The client is edited on its own screen. An empty name blocks the save, and a valid save
     * keeps the unedited label. A refused linkman update then leaves the list showing the name
     * that was stored before.
     */
    @Test
    public void clientEditChecksTheNameThenSaves() throws Exception {
        JndActivity app = AppDriver.login();
        // The linkmen, brands and businesss arrays are all present; only the linkmen array has an
        // entry, and that entry is flagged as the default.
        StandIn.put("sell/client", "[{\"id\":2,\"code\":\"KH002\",\"name\":\"乙日化\",\"label\":\"代工\",\"status\":1,\"perfectStatus\":1,"
                + "\"linkmens\":[{\"id\":20,\"clientId\":2,\"linkman\":\"王经理\",\"linkmanphone\":\"13900000000\",\"_default\":1,"
                + "\"province\":\"北京市\",\"city\":\"市辖区\",\"area\":\"东城区\",\"address\":\"一号路\"}],\"brands\":[],\"businesss\":[]}]");
        StandIn.reply(SALE + "/client/getClientPage", "{\"total\":1,\"clients\":" + StandIn.records("sell/client") + "}");
        Fragment list = AppDriver.openMenu(app, "销售管理", "客户管理");
        rows(list, 1);
        tap(list, "操作", 0);
        View detail = Screens.waitFor(app, "乙日化");
        tap(detail, app.getString(R.string.sale_edit));
        View form = Screens.opened(app, com.drarovia.jndsale.client.view.ClientEditFragment.class).getView();
        // Finding a view by the edit title's text and comparing that same text confirms the title
        // is shown on screen.
        assertEquals(app.getString(R.string.sale_client_edit), com.drarovia.zhuangsu.Screens.find(app.getWindow().getDecorView(), app.getString(R.string.sale_client_edit)).getText().toString());
        // the form opens filled in, ready to edit
        assertEquals("乙日化", Screens.find(form.findViewById(R.id.et_name), android.widget.EditText.class).getText().toString());
        // Clearing the name is what triggers the empty-name message; the same field is retyped
        // below.
        AppDriver.type(form, R.id.et_name, "");
        tap(form, app.getString(R.string.sale_save_base_info));
        assertTrue(Screens.shows(form, app.getString(R.string.sale_pls_input_client_name)));
        assertNull(AppDriver.lastRequest("/client/upClientById"));

        AppDriver.type(form, R.id.et_name, "乙生物科技");
        AppDriver.type(form, R.id.et_remark, "改名");
        Screens.slowTap(form, app.getString(R.string.sale_save_base_info));
        JsonObject sent = Screens.sent("/client/upClientById");
        assertEquals("2", sent.get("id").getAsString());
        assertEquals("乙生物科技", sent.get("name").getAsString());
        // The label "代工" is never typed, so it has to come from the record that was loaded.
        assertEquals("代工", sent.get("label").getAsString());
        assertEquals("改名", sent.get("remark").getAsString());
        Screens.waitFor(app, app.getString(R.string.sale_edit_base_info));

        // a linkman edit the server refuses leaves the linkman as saved
        StandIn.route(SALE + "/linkman/upLinkmanById", "{\"code\":500,\"message\":\"服务异常\"}");
        // This reference is kept and used again after the back press to read the linkman cell.
        Fragment client = Screens.opened(app, com.drarovia.jndsale.client.view.ClientEditFragment.class);
        Screens.clickShowing(client, "编辑", 0);
        View linkman = Screens.opened(app, com.drarovia.jndsale.linkman.view.EditLinkManFragment.class).getView();
        AppDriver.type(linkman, R.id.et_name, "李经理");
        linkman.findViewById(R.id.btn_confirm).performClick();
        assertEquals("李经理", Screens.sent("/linkman/upLinkmanById").get("linkman").getAsString());
        // The app shows the server's message text as a toast.
        AppDriver.waitUntil(() -> "服务异常".equals(AppDriver.lastToast()));
        app.onBackPressed();
        Screens.opened(app, com.drarovia.jndsale.client.view.ClientEditFragment.class);
        // The cell still shows the seeded linkman name rather than the typed one.
        assertEquals("王经理", cell(client, "联系人", 0));
    }

    /**
     * Choosing the pack type with code SL asks the server for the next number with prefix SL. The
     * saved code then joins them as "SL-0007", and the unit, pack type name and storage text are
     * sent under their own keys.
     */
    @Test
    public void basePackIsSavedWithACodeFromItsInspectionType() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply("/system-server/dictionary/getAllBasePackUnit", "{\"units\":[{\"id\":3,\"name\":\"个\"}]}");
        StandIn.reply("/exploit-server/packType/getAllPackType", "{\"total\":1,\"packTypes\":[{\"id\":5,\"code\":\"SL\",\"name\":\"塑料瓶\"}]}");
        // Whatever prefix is asked for, this reply always returns "0007", so the assertion on the
        // prefix is what ties the number to the chosen type.
        StandIn.reply(SALE + "/basicPack/getBasicPackCode", "{\"code\":\"0007\"}");
        Fragment list = AppDriver.openMenu(app, "销售管理", "通用包材管理");
        tap(list.getView(), app.getString(R.string.sale_base_pack_add));
        View form = Screens.opened(app, com.drarovia.jndsale.basepack.view.BasePackAddFragment.class).getView();
        Screens.assertShows(form, app.getString(R.string.sale_add_recipe_base_info_left_1));
        // The unit list has to be loaded before the unit picker is used further down.
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/dictionary/getAllBasePackUnit") != null);

        // the inspection type chooser hands back the type, whose code asks for the next number
        tapChooser(form.findViewById(R.id.sc_company_packtype));
        Fragment types = Screens.opened(app, com.drarovia.jndsale.basepack.view.BasePackChooseInspectionTypeFragment.class);
        rows(types, 1);
        tap(types, "操作", 0);
        // "SL" is the code of the only pack type in the reply, and that pack type is row 0 of the
        // chooser.
        assertEquals("SL", Screens.sent("/basicPack/getBasicPackCode").get("prefix").getAsString());
        pick(app, form.findViewById(R.id.ct_type));
        pick(app, form.findViewById(R.id.ct_unit));
        AppDriver.type(form, R.id.et_name, "面霜瓶");
        AppDriver.type(form, R.id.et_specifications, "50ml");
        // The text typed into et_save is sent as stockpileRequire, as checked below.
        AppDriver.type(form, R.id.et_save, "阴凉干燥");
        Screens.slowTap(form, app.getString(R.string.sale_save_base_info));
        JsonObject sent = Screens.sent("/basicPack/addBasicPack");
        // The worked value: prefix "SL" plus "-" plus reply "0007" gives "SL-0007".
        assertEquals("SL-0007", sent.get("code").getAsString());
        // "0" is whatever the ct_type pick chose; no type value is typed in.
        assertEquals("0", sent.get("type").getAsString());
        assertEquals("面霜瓶", sent.get("name").getAsString());
        assertEquals("个", sent.get("unitName").getAsString());
        assertEquals("塑料瓶", sent.get("packtypeName").getAsString());
        assertEquals("阴凉干燥", sent.get("stockpileRequire").getAsString());
        Screens.waitFor(app, app.getString(R.string.sale_edit_base_info));
    }

    /**
     * The same material is saved and then reopened for editing. Because its code was built from
     * the chosen pack type, tapping the inspection type chooser must not open a chooser.
     */
    @Test
    public void basePackEditedAgainKeepsTheInspectionTypeOfItsCode() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply("/system-server/dictionary/getAllBasePackUnit", "{\"units\":[{\"id\":3,\"name\":\"个\"}]}");
        StandIn.reply("/exploit-server/packType/getAllPackType", "{\"total\":1,\"packTypes\":[{\"id\":5,\"code\":\"SL\",\"name\":\"塑料瓶\"}]}");
        StandIn.reply(SALE + "/basicPack/getBasicPackCode", "{\"code\":\"0007\"}");
        tap(AppDriver.openMenu(app, "销售管理", "通用包材管理").getView(), app.getString(R.string.sale_base_pack_add));
        View form = Screens.opened(app, com.drarovia.jndsale.basepack.view.BasePackAddFragment.class).getView();
        tapChooser(form.findViewById(R.id.sc_company_packtype));
        Fragment types = Screens.opened(app, com.drarovia.jndsale.basepack.view.BasePackChooseInspectionTypeFragment.class);
        rows(types, 1);
        tap(types, "操作", 0);
        pick(app, form.findViewById(R.id.ct_type));
        AppDriver.type(form, R.id.et_name, "面霜瓶");
        AppDriver.type(form, R.id.et_specifications, "50ml");
        AppDriver.type(form, R.id.et_save, "阴凉干燥");
        Screens.slowTap(form, app.getString(R.string.sale_save_base_info));
        // The first wait is for the button to read "修改基本信息" after the save, and tapping it puts
        // the form back into edit mode.
        Screens.slowTap(Screens.waitFor(app, app.getString(R.string.sale_edit_base_info)), app.getString(R.string.sale_edit_base_info));
        // the code SL-0007 came from 塑料瓶, so its inspection type stays locked
        tapChooser(form.findViewById(R.id.ct_inspection_type));
        // If the chooser had opened, its fragment would be on top instead of the add form.
        assertTrue(AppDriver.top(app) instanceof com.drarovia.jndsale.basepack.view.BasePackAddFragment);
    }

    @Test
    public void orderListTabsAskForVoidAndSetOrders() throws Exception {
        JndActivity app = AppDriver.login();
        Fragment list = AppDriver.openMenu(app, "销售管理", "合同单");
        // This confirms the list has asked for its first page on opening, before any tab is
        // tapped.
        Screens.sent("/order/getOrderPage");
        // the void tab asks for status 4 (the code matches the tab's label), the others for their place less one
        tap(list.getView(), app.getString(R.string.sale_order_invalid));
        AppDriver.waitUntil(() -> Screens.sent("/order/getOrderPage", "checkStatus", "4"));
        tap(list.getView(), app.getString(R.string.sale_order_uncheck));
        // Screens.body reads the most recent request to the path, so this wait follows the tab
        // taps in order.
        AppDriver.waitUntil(() -> Screens.body("/order/getOrderPage").get("checkStatus").getAsInt() == 1);
        tap(list.getView(), app.getString(R.string.sale_order_suit));
        // The set-orders tab filters by orderType 1 rather than by checkStatus.
        AppDriver.waitUntil(() -> Screens.body("/order/getOrderPage").get("orderType").getAsInt() == 1);
    }

    /**
     * With the recipe marked complete, the detail offers rework and repeat. Rework sends the typed
     * cause and opens the new order 19 for editing. Repeat, once confirmed, sends the old id and
     * opens order 20.
     */
    @Test
    public void orderDetailRenewsWithACauseAndRecurs() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("sell/order", "[" + order(11, 1).replace("\"orderRecipeCompleted\":false", "\"orderRecipeCompleted\":true") + "]");
        StandIn.reply(SALE + "/order/getOrderPage", "{\"total\":1,\"orders\":" + StandIn.records("sell/order") + "}");
        // The replies are whole orders with new ids, and the screen fetches them by those ids, as
        // the getOrderById waits show.
        StandIn.reply(SALE + "/order/renewalOrder", order(19, 0));
        StandIn.reply(SALE + "/order/recurOrder", order(20, 0));
        Fragment list = AppDriver.openMenu(app, "销售管理", "合同单");
        rows(list, 1);
        tap(list, "操作", 0);
        View detail = Screens.waitFor(app, app.getString(R.string.sale_order_detail_rework));
        tap(detail, app.getString(R.string.sale_order_detail_rework));
        View cause = Screens.dialog(app.getString(R.string.sale_order_rework_dialog_title));
        AppDriver.type(cause, com.drarovia.resources.R.id.text, "包材返工");
        Screens.tapAny(cause, "确定");
        JsonObject sent = Screens.sent("/order/renewalOrder");
        assertEquals("11", sent.get("id").getAsString());
        assertEquals("包材返工", sent.get("fallcause").getAsString());
        // the renewed order opens for editing
        Screens.opened(app, com.drarovia.jndsale.order.view.OrderUpdateFragment.class);
        AppDriver.waitUntil(() -> Screens.sent("/order/getOrderById", "id", "19"));

        // The list fragment is still held from the start of the test, and tapping its row again
        // reopens the original order 11.
        tap(list, "操作", 0);
        detail = Screens.waitFor(app, app.getString(R.string.sale_order_detail_again));
        tap(detail, app.getString(R.string.sale_order_detail_again));
        // btnRight is the confirming button of the repeat dialog, found by the dialog's content
        // text.
        Screens.dialogWith(app.getString(R.string.sale_order_again_dialog_content)).findViewById(com.drarovia.resources.R.id.btnRight).performClick();
        assertEquals("11", Screens.sent("/order/recurOrder").get("id").getAsString());
        AppDriver.waitUntil(() -> Screens.sent("/order/getOrderById", "id", "20"));
    }

    /**
     * An order in production with no forced-completion request yet opens an empty request form.
     * Signing without a reason is refused; with a reason, the add request carries the order id,
     * the cause and an uploaded signature image URL, and the request's detail opens.
     */
    @Test
    public void forcedReleaseIsAskedWithACauseAndSigned() throws Exception {
        JndActivity app = AppDriver.login();
        // order(11, 2) seeds checkStatus 2, and the replace sets productionStatus to 2, again
        // relying on order()'s exact text.
        StandIn.put("sell/order", "[" + order(11, 2).replace("\"productionStatus\":0", "\"productionStatus\":2") + "]");
        StandIn.reply(SALE + "/order/getOrderPage", "{\"total\":1,\"orders\":" + StandIn.records("sell/order") + "}");
        // A null orderForcecause is the case that makes the detail open the request form, as
        // opposed to an existing request.
        StandIn.reply(SALE + "/orderForcecause/getOrderForcecauseByOrderId", "{\"orderForcecause\":null}");
        StandIn.reply(SALE + "/order/getOrderTransactionByOrderId", "null");
        StandIn.reply(SALE + "/orderForcecause/getInitOrderForcecauseTask", "{\"taskDetailList\":[{\"name\":\"申请\",\"roleName\":\"业务员\","
                + "\"apiPath\":\"/sell-server/orderForcecause/signOrderForcecause\",\"realtaskId\":\"90\"}]}");
        // The reply id 95 is the new request that the detail screen opens at the end.
        StandIn.reply(SALE + "/orderForcecause/addOrderForcecause", "{\"id\":95}");
        Fragment list = AppDriver.openMenu(app, "销售管理", "合同单");
        rows(list, 1);
        tap(list, "操作", 0);
        // the detail's 强制完成 label opens the request form, as the order has none yet
        tap(Screens.waitFor(app, app.getString(R.string.sale_tab_stop)), app.getString(R.string.sale_tab_stop));
        assertEquals("11", Screens.sent("/orderForcecause/getOrderForcecauseByOrderId").get("orderId").getAsString());
        View form = Screens.opened(app, com.drarovia.jndsale.order.view.ConstraintOrderFragment.class).getView();
        tap(Screens.waitFor(app, "业务员签名"), "业务员签名");
        // The first signature tap only checks the form, so no add request is sent before this
        // message.
        Screens.assertShows(form, "强制完成原因不能为空");

        AppDriver.type(form, R.id.et_reason, "客户撤单");
        Thread.sleep(3500);   // the sign button takes one tap in three seconds
        Screens.sign(app, form, "业务员签名");
        JsonObject sent = Screens.sent("/orderForcecause/addOrderForcecause");
        assertEquals("11", sent.get("orderId").getAsString());
        assertEquals("客户撤单", sent.get("forcecause").getAsString());
        // Only the start of the URL is checked, because the rest of the image name is generated.
        assertTrue(sent.get("signatureImg").getAsString().startsWith("http://127.0.0.1:18100/img/"));
        Screens.opened(app, com.drarovia.jndsale.order.view.ConstraintOrderDetailFragment.class);
    }

    /**
     * The line needs 50 and offers two boxes of 30. Picking boxes can give only 30 or 60, neither
     * of which is exactly 50, so even though 60 covers the need, auto-selection toasts that it
     * cannot be reached.
     */
    @Test
    public void autoBoxChoiceThatCannotMeetTheNeedSaysSo() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply("/storage-server/finishedDeliverDetail/getFinishedDeliverDetailEditById", "{\"orderCode\":\"DD011\",\"orderName\":\"面霜订单\","
                + "\"needDeliverNum\":50,\"getFinishedDeliverDetailBoxEditByIdOuts\":[{\"id\":1,\"sort\":1,\"quantity\":30,\"qualityStatus\":1,"
                + "\"isChecked\":false},{\"id\":2,\"sort\":2,\"quantity\":30,\"qualityStatus\":1,\"isChecked\":false}]}");
        // checkStatus 2 makes the line's 操作 open the editable send screen.
        shipmentLine(app, 2);
        Screens.opened(app, com.drarovia.jndsale.shipment.view.EditSendFragment.class);
        // 201 is the line id written by shipmentLine, and the edit fetch is made by that line's
        // id.
        assertEquals("201", Screens.sent("/getFinishedDeliverDetailEditById").get("id").getAsString());
        tap(Screens.waitFor(app, "自动选箱"), "自动选箱");
        // two boxes of 30 make no 50: the search, on its worker thread, says so
        AppDriver.waitUntil(() -> "无法达成需发货数量，请重做发货单或拆箱处理".equals(AppDriver.lastToast()));
    }

    /**
     * checkStatus 3 makes the same line open a read-only detail instead. The detail is fetched by
     * line id 201 and shows the remark from the reply.
     */
    @Test
    public void shippedLineWithoutBoxesOpensItsDetail() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply("/storage-server/finishedDeliverDetail/getFinishedDeliverDetailById", "{\"orderCode\":\"DD011\",\"orderName\":\"面霜订单\","
                + "\"needDeliverNum\":50,\"deliverNum\":0,\"deliverBoxNum\":0,\"remark\":\"分批发货\"}");
        shipmentLine(app, 3);
        Screens.opened(app, com.drarovia.jndsale.shipment.view.EditSendDetailFragment.class);
        assertEquals("201", Screens.sent("/getFinishedDeliverDetailById").get("id").getAsString());
        Screens.waitFor(app, "分批发货");
    }

    /** A shipment of this status with one line (201, order DD011), from the 送货单 list to its detail, where the line's 操作 is tapped. */
    private static void shipmentLine(JndActivity app, int checkStatus) {
        // The line id 201 and the order code DD011 are fixed, so callers must stub the detail
        // endpoints for id 201.
        StandIn.put("storage/finishedDeliver", "[{\"id\":62,\"code\":\"FH002\",\"clientId\":7,\"clientName\":\"甲化妆品公司\",\"linkman\":\"李四\","
                + "\"linkmanphone\":\"13900000000\",\"province\":\"北京市\",\"city\":\"市辖区\",\"area\":\"东城区\",\"address\":\"一号路\",\"checkStatus\":" + checkStatus + ",\"redoHistory\":false,\"shipmentDate\":" + DAY + ","
                + "\"getFinishedDeliveryDetailByIdOuts\":[{\"id\":201,\"orderCode\":\"DD011\",\"orderName\":\"面霜订单\",\"quantity\":50,\"orderType\":0}]}]");
        StandIn.reply("/storage-server/finishedDeliver/getFinishedDeliverPageBySell",
                "{\"total\":1,\"finishedDelivers\":" + StandIn.records("storage/finishedDeliver") + "}");
        Fragment list = AppDriver.openMenu(app, "销售管理", "送货单");
        rows(list, 1);
        tap(list, "操作", 0);
        // The shipment detail is matched by simple name, the same check used after signing in test
        // 6.
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("SendOutDetailFragment"));
        Fragment detail = AppDriver.top(app);
        // The data table appears only after the detail has loaded, so clicking before it is
        // non-null would find no cell.
        AppDriver.waitUntil(() -> Screens.dataTable(detail.getView()) != null);
        Screens.clickCell(Screens.dataTable(detail.getView()), "操作", 0);
    }

    /**
     * Builds one order record as JSON text. The code is "DD0" plus the id, so id 11 gives "DD011",
     * the order code used in the shipment lines. Quantity 100, spareQuantity 10 and clientId 7 are
     * fixed, and checkStatus is written unquoted as a number. Tests that adjust a field do so by
     * replacing exact substrings of this text.
     */
    static String order(long id, int checkStatus) {
        return "{\"id\":" + id + ",\"code\":\"DD0" + id + "\",\"name\":\"面霜订单\",\"brandName\":\"乙\",\"orderType\":0,\"checkStatus\":" + checkStatus
                + ",\"quantity\":100,\"issueDate\":" + DAY + ",\"deliveryDate\":" + DAY + ",\"taskCode\":\"XS_ORDER\",\"redoHistory\":false,"
                + "\"orderRecipeCompleted\":false,\"productionStatus\":0,\"upType\":0,\"format\":1,\"spareQuantity\":10,\"outQuantity\":0,"
                + "\"finishDate\":0,\"clientId\":7,\"clientName\":\"甲化妆品公司\",\"products\":[]}";
    }

    /** Taps the part of a chooser that takes taps. */
    static void tapChooser(View chooser) {
        View v = clickable(chooser);
        // The assertion fails with this message if the chooser holds no view that can be clicked.
        assertTrue("a tappable view in the chooser", v != null);
        v.performClick();
        // Idling lets the work posted by the click, such as opening a chooser fragment, run before
        // the caller checks the screen.
        AppDriver.idle();
    }
}
