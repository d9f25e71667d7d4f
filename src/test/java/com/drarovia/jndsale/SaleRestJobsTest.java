/*
 * Robolectric UI tests that drive the sale module the way a user would. Each test logs in through
 * AppDriver and registers canned server replies with StandIn before opening the screen that
 * requests them. It then taps through lists, forms and dialogs, and asserts on the JSON bodies the
 * screens send and the text they show. Records stored with StandIn.put under a key are embedded
 * into reply bodies through StandIn.records with the same key, so one record set can feed both a
 * page reply and a detail reply. The helpers specimen and editedBrand build proofing records and
 * reopen a brand for editing.
 */
package com.drarovia.jndsale;

import static com.drarovia.zhuangsu.Screens.rows;
import static com.drarovia.zhuangsu.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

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

/** The rest of the sale module's jobs from the start: recipe change, proofing modify and history, client brands, business scope, transfer, shipment detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h800dp-mdpi")
public class SaleRestJobsTest {
    /**
     * Prefix for sell-server paths given to StandIn; system-server and storage-server paths are
     * written out in full, while request lookups use only the path after the server segment.
     */
    private static final String SALE = "/sell-server";

    @Test
    public void recipeChangeNeedsACauseThenIsSigned() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("sell/recordProduct", "[{\"id\":41,\"code\":\"DD001\",\"name\":\"保湿面霜\",\"recordName\":\"甲保湿面霜\",\"clientId\":7,\"clientName\":\"甲\","
                + "\"brandName\":\"乙\",\"orderType\":0,\"recordStatus\":1,\"productStatus\":0,\"underOrderCount\":2,\"orderCount\":300,\"recordProductDetails\":[{\"id\":42,\"recordProductId\":41,"
                + "\"name\":\"面霜\",\"elementQuantity\":1,\"unitName\":\"瓶\",\"validity\":36,\"recipeCode\":\"PF01\",\"recipeName\":\"面霜配方\"}]}]");
        StandIn.reply(SALE + "/recordProduct/getRecordProductPage", "{\"total\":1,\"recordProducts\":" + StandIn.records("sell/recordProduct") + "}");
        // The detail reply allows a change and lists no earlier changes, so the detail screen
        // offers to start one.
        StandIn.reply(SALE + "/changeRecipe/getAllChangeRecipeByRecordProductId", "{\"recordProductDetailId\":42,\"recipeCode\":\"PF01\","
                + "\"recipeName\":\"面霜配方\",\"standardStatus\":1,\"canAlteration\":true,\"recipePlantraws\":[],\"changeRecipes\":[]}");
        // The one step of the initial task points at the add path, which is the request the
        // salesman's sign later produces.
        StandIn.reply(SALE + "/changeRecipe/getInitChangeRecipeTask", "{\"taskDetailList\":[{\"name\":\"申请\",\"roleName\":\"业务员\","
                + "\"apiPath\":\"/sell-server/changeRecipe/addChangeRecipe\",\"realtaskId\":\"77\"}]}");
        StandIn.reply(SALE + "/changeRecipe/addChangeRecipe", "{\"id\":35}");
        Fragment list = AppDriver.openMenu(app, "销售管理", "产品库");
        rows(list, 1);
        tap(list, "操作", 0);
        Fragment detail = Screens.opened(app, com.drarovia.jndsale.product.view.ProductDetailFragment.class);
        // The detail button exists only once the product detail screen has bound its view, so
        // clicking before this wait would find null.
        AppDriver.waitUntil(() -> detail.getView().findViewById(R.id.btn_detail) != null);
        detail.getView().findViewById(R.id.btn_detail).performClick();
        AppDriver.idle();
        // Opening the detail asks for the changes of detail row 42, the only row in the record.
        assertEquals("42", Screens.sent("/changeRecipe/getAllChangeRecipeByRecordProductId").get("recordProductDetailId").getAsString());
        View recipe = Screens.waitFor(app, "发起配方变更");
        tap(recipe, "发起配方变更");
        View form = Screens.opened(app, com.drarovia.jndsale.productrecipe.view.ProductRecipeChangeEditFragment.class).getView();
        tap(Screens.waitFor(app, "业务员签名"), "业务员签名");
        Screens.assertShows(form, "请填写变更原因");
        // Null here means the cause check ran before any add request was sent.
        assertNull(AppDriver.lastRequest("/changeRecipe/addChangeRecipe"));

        AppDriver.type(form, R.id.et_reason, "原料停产");
        Thread.sleep(3500);   // the sign button takes one tap in three seconds
        Screens.sign(app, form, "业务员签名");
        JsonObject sent = Screens.sent("/changeRecipe/addChangeRecipe");
        // The typed cause travels in the changecause field, next to detail 42 and product 41 taken
        // from the record.
        assertEquals("原料停产", sent.get("changecause").getAsString());
        assertEquals("42", sent.get("recordProductDetailId").getAsString());
        assertEquals("41", sent.get("recordProductId").getAsString());
        // the new change opens as its detail
        Screens.opened(app, com.drarovia.jndsale.productrecipe.view.ProductRecipeChangeDetailFragment.class);
        AppDriver.waitUntil(() -> Screens.sent("/changeRecipe/getChangeRecipeById", "id", "35"));
    }

    @Test
    public void proofingModificationSavesThenOpensTheRepeatHistory() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("sell/specimen", "[" + specimen(21, "DY001", 2, 0) + "," + specimen(22, "DY002", 0, 1) + "]");
        StandIn.reply(SALE + "/specimen/getSpecimenPageByBusiness", "{\"total\":1,\"specimens\":[" + specimen(22, "DY002", 0, 1) + "]}");
        // Unit id 3 matches the specimen's unit field, so the form can resolve its unit name.
        StandIn.reply("/system-server/dictionary/getAllBasePackUnit", "{\"units\":[{\"id\":3,\"name\":\"个\"}]}");
        StandIn.reply("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", "{\"taskDetailList\":[{\"name\":\"收样\",\"roleName\":\"业务员\"}]}");
        StandIn.reply(SALE + "/specimen/getAllSpecimenByInitId", "{\"specimens\":" + StandIn.records("sell/specimen") + "}");
        Fragment list = AppDriver.openMenu(app, "销售管理", "打样信息管理——业务");
        rows(list, 1);
        tap(list, "操作", 0);
        View form = Screens.opened(app, com.drarovia.jndsale.proofing.view.ModificationFragment.class).getView();
        // The form is filled only after the unit dictionary has been requested, so the loaded
        // units cannot reset the typed values.
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/dictionary/getAllBasePackUnit") != null);
        AppDriver.type(form, R.id.et_number, "5");
        AppDriver.type(form, R.id.et_scent, "玫瑰");
        // slowTap is used for this save button.
        Screens.slowTap(form, "保存基本信息");
        JsonObject sent = Screens.sent("/specimen/upSpecimenById");
        assertEquals("22", sent.get("id").getAsString());
        // Name, client 7 and imitate 1 are not typed. They come from specimen(22, ...) and show
        // that untouched fields are sent back as loaded, while quantity 2 becomes the typed 5.
        assertEquals("样品A", sent.get("name").getAsString());
        assertEquals("5", sent.get("quantity").getAsString());
        assertEquals("玫瑰", sent.get("scent").getAsString());
        assertEquals("7", sent.get("clientId").getAsString());
        assertEquals("1", sent.get("imitate").getAsString());
        // the saved form turns to its summary; a repeat proofing's label opens the history of its first one
        View summary = Screens.waitFor(app, "修改基本信息");
        // Typed quantity 5 followed by the unit name of id 3 gives the summary text 5个.
        Screens.assertShows(summary, "5个");
        // The repeat-proofing label sits in the key_remark view of the summary, and tapping it
        // opens the history list.
        tap(summary.findViewById(R.id.key_remark), app.getString(R.string.sale_repeat_proofing));
        Fragment history = Screens.opened(app, com.drarovia.jndsale.proofing.view.ProofingHistoryListFragment.class);
        JsonObject asked = Screens.sent("/specimen/getAllSpecimenByInitId");
        // initId 20 and id 22 both come from proofing 22's record. The history is asked for by the
        // first proofing's id together with the current one.
        assertEquals("20", asked.get("initId").getAsString());
        assertEquals("22", asked.get("id").getAsString());
        // Both records under sell/specimen come back from getAllSpecimenByInitId, so the history
        // shows two rows.
        rows(history, 2);
        assertEquals(app.getString(R.string.sale_continue_to), Screens.cell(history, "操作", 1));
        tap(history, "操作", 0);
        Screens.opened(app, com.drarovia.jndsale.proofing.view.ProofingDetailFragment.class);
        // Row 0 is proofing 21, the first record in the reply, so its detail is requested with id
        // 21.
        AppDriver.waitUntil(() -> Screens.sent("/specimen/getSpecimenById", "id", "21"));
    }

    @Test
    public void proofingModificationRefusesAFractionalQuantity() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("sell/specimen", "[" + specimen(22, "DY002", 0, 1) + "]");
        StandIn.reply(SALE + "/specimen/getSpecimenPageByBusiness", "{\"total\":1,\"specimens\":[" + specimen(22, "DY002", 0, 1) + "]}");
        StandIn.reply("/system-server/dictionary/getAllBasePackUnit", "{\"units\":[{\"id\":3,\"name\":\"个\"}]}");
        Fragment list = AppDriver.openMenu(app, "销售管理", "打样信息管理——业务");
        rows(list, 1);
        tap(list, "操作", 0);
        View form = Screens.opened(app, com.drarovia.jndsale.proofing.view.ModificationFragment.class).getView();
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/dictionary/getAllBasePackUnit") != null);
        AppDriver.type(form, R.id.et_number, "1.5");
        Screens.slowTap(form, "保存基本信息");
        Screens.assertShows(form, "数量格式不正确");
        assertNull(AppDriver.lastRequest("/specimen/upSpecimenById"));
    }

    @Test
    public void newClientGetsABrandAndABusinessScope() throws Exception {
        JndActivity app = AppDriver.login();
        // The created client is answered with id 5, which the brand and business scope forms later
        // send as clientId.
        StandIn.reply(SALE + "/client/addClient", "{\"id\":5,\"code\":\"KH005\",\"name\":\"丙生物科技\",\"status\":0,\"perfectStatus\":0}");
        tap(AppDriver.openMenu(app, "销售管理", "客户管理").getView(), app.getString(R.string.sale_client_add));
        View client = Screens.opened(app, com.drarovia.jndsale.client.view.ClientAddFragment.class).getView();
        AppDriver.type(client, R.id.et_name, "丙生物科技");
        tap(client, app.getString(R.string.sale_save_base_info));
        assertEquals("丙生物科技", Screens.sent("/client/addClient").get("name").getAsString());

        tap(client, app.getString(R.string.sale_add_brand));
        View brand = Screens.opened(app, com.drarovia.jndsale.brand.view.AddBrandFragment.class).getView();
        brand.findViewById(R.id.btn_confirm).performClick();
        AppDriver.idle();
        // Confirming with an empty brand name shows a prompt and sends no addBrand request.
        Screens.assertShows(brand, "请输入品牌名");
        assertNull(AppDriver.lastRequest("/brand/addBrand"));
        AppDriver.type(brand, R.id.et_brand_name, "丙品牌");
        AppDriver.type(brand, R.id.et_brand_des, "护肤");
        brand.findViewById(R.id.btn_confirm).performClick();
        JsonObject sent = Screens.sent("/brand/addBrand");
        assertEquals("5", sent.get("clientId").getAsString());
        assertEquals("丙品牌", sent.get("name").getAsString());
        assertEquals("护肤", sent.get("remark").getAsString());
        // After the brand is saved the client form is on top again, and the new brand name appears
        // there.
        Screens.opened(app, com.drarovia.jndsale.client.view.ClientAddFragment.class);
        Screens.waitFor(app, "丙品牌");

        tap(client, app.getString(R.string.sale_add_business_scope));
        View scope = Screens.opened(app, com.drarovia.jndsale.business.view.AddBusinessScopeFragment.class).getView();
        scope.findViewById(R.id.btn_confirm).performClick();
        AppDriver.idle();
        // The business scope form checks the same way, with the prompt taken from a string
        // resource.
        Screens.assertShows(scope, app.getString(R.string.sale_pls_input_business_name));
        assertNull(AppDriver.lastRequest("/business/addBusiness"));
        AppDriver.type(scope, R.id.et_business_name, "代加工");
        AppDriver.type(scope, R.id.et_business_des, "乳霜类");
        scope.findViewById(R.id.btn_confirm).performClick();
        sent = Screens.sent("/business/addBusiness");
        assertEquals("5", sent.get("clientId").getAsString());
        assertEquals("代加工", sent.get("name").getAsString());
        assertEquals("乳霜类", sent.get("remark").getAsString());
        Fragment back = Screens.opened(app, com.drarovia.jndsale.client.view.ClientAddFragment.class);
        // The table data of the client form is null until the scope list has loaded, so the column
        // is read only after this wait.
        AppDriver.waitUntil(() -> Screens.tableData(back) != null);
        assertEquals("代加工", Screens.column(Screens.tableData(back), "业务名称").format(0));

        // edits the server refuses leave the scope and the brand as saved
        StandIn.route(SALE + "/business/upBusinessById", "{\"code\":500,\"message\":\"服务异常\"}");
        Screens.clickShowing(back, "编辑", 0);
        View edit = Screens.opened(app, com.drarovia.jndsale.business.view.EditBusinessScopeFragment.class).getView();
        AppDriver.type(edit, R.id.et_business_name, "贴牌");
        edit.findViewById(R.id.btn_confirm).performClick();
        // The request still carries the new name, 贴牌; the following assertions show that a refused
        // update leaves the table with the saved name.
        assertEquals("贴牌", Screens.sent("/business/upBusinessById").get("name").getAsString());
        AppDriver.waitUntil(() -> "服务异常".equals(AppDriver.lastToast()));
        assertEquals("代加工", Screens.column(Screens.tableData(back), "业务名称").format(0));
        StandIn.route(SALE + "/brand/upBrandById", "{\"code\":500,\"message\":\"品牌服务异常\"}");
        // Back leaves the scope edit form. editedBrand then reopens the first brand, which still
        // shows 丙品牌, and sends 丁品牌 to the refusing update path.
        app.onBackPressed();
        assertEquals("丙品牌", editedBrand(app, client, "丁品牌"));
        AppDriver.waitUntil(() -> "品牌服务异常".equals(AppDriver.lastToast()));
        app.onBackPressed();
        Thread.sleep(1000);   // the brand row takes one tap a second
        // Passing null only reads the name. It is still 丙品牌, so the refused rename did not change
        // what the list holds.
        assertEquals("丙品牌", editedBrand(app, client, null));
    }

    /** Opens the client's first brand for editing; the name it shows, then this new one saved, if any. */
    private static String editedBrand(JndActivity app, View client, String name) {
        Screens.opened(app, com.drarovia.jndsale.client.view.ClientAddFragment.class);
        // findViewById returns the first matching edit icon in the recycler view, which is the
        // first brand row.
        client.findViewById(R.id.recycler_view).findViewById(R.id.iv_edit).performClick();
        AppDriver.idle();
        View brand = Screens.opened(app, com.drarovia.jndsale.brand.view.EditBrandFragment.class).getView();
        String shown = Screens.find(brand.findViewById(R.id.et_brand_name), android.widget.EditText.class).getText().toString();
        if (name != null) {
            AppDriver.type(brand, R.id.et_brand_name, name);
            brand.findViewById(R.id.btn_confirm).performClick();
            assertEquals(name, Screens.sent("/brand/upBrandById").get("name").getAsString());
        }
        return shown;
    }

    @Test
    public void clientsAreTransferredToAnotherSalesman() throws Exception {
        JndActivity app = AppDriver.login();
        // Two salesmen: 张三 with id 8 and 李四 with id 9. The row each pick selects maps to these
        // ids.
        StandIn.reply("/system-server/user/getAllUserByRoleCodeXS002", "{\"users\":[{\"id\":8,\"name\":\"张三\"},{\"id\":9,\"name\":\"李四\"}]}");
        StandIn.reply(SALE + "/client/getClientPageByUserId", "{\"total\":1,\"clients\":[{\"id\":3,\"code\":\"KH003\",\"name\":\"丁日化\","
                + "\"status\":1,\"perfectStatus\":1}]}");
        Fragment clients = Screens.open(app, "销售管理", "客户管理(查看)", "/client/getBrowseClientPage");
        tap(clients.getView(), app.getString(R.string.sale_batch_transfer));
        Fragment transfer = Screens.opened(app, com.drarovia.jndsale.client.view.ClientTransferFragment.class);
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/user/getAllUserByRoleCodeXS002") != null);
        // Picking index 0 in the original salesman list selects 张三, so the client page is
        // requested for userId 8.
        Screens.pick(app, transfer.getView().findViewById(R.id.original_member), 0);
        assertEquals("8", Screens.sent("/client/getClientPageByUserId").get("userId").getAsString());
        AppDriver.waitUntil(() -> Screens.dataTable(transfer.getView()) != null);
        assertEquals("丁日化", Screens.cell(transfer, "客户名", 0));
        // the new salesman is chosen from the others; a checked client can then be moved
        Screens.pick(app, transfer.getView().findViewById(R.id.now_member), 0);
        Screens.click(transfer, "操作", 0);
        tap(transfer.getView().findViewById(R.id.select__member), "确认转移");
        // The confirm dialog names the target salesman, and btnRight accepts it.
        Screens.dialogWith("李四业务员资源下").findViewById(com.drarovia.resources.R.id.btnRight).performClick();
        JsonObject sent = Screens.sent("/clientTransfer/addClientTransfer");
        assertEquals("8", sent.get("lastUserId").getAsString());
        assertEquals("张三", sent.get("lastUserName").getAsString());
        assertEquals("9", sent.get("userId").getAsString());
        assertEquals("李四", sent.get("userName").getAsString());
        assertEquals("[3]", sent.get("clientIds").toString());
        // the transfer reloads the list
        AppDriver.waitUntil(() -> Screens.requestsTo("/client/getClientPageByUserId") == 2);
    }

    @Test
    public void clientViewAndTransferBearASalesmanReplyWithoutData() throws Exception {
        JndActivity app = AppDriver.login();
        // The salesman list reply is the JSON literal null, with no users object.
        StandIn.reply("/system-server/user/getAllUserByRoleCodeXS002", "null");
        // crashesIn collects failures raised inside the block. The empty list shows that both
        // screens handle the null reply.
        assertEquals("[]", AppDriver.crashesIn(() -> {
            Fragment clients = Screens.open(app, "销售管理", "客户管理(查看)", "/user/getAllUserByRoleCodeXS002");
            tap(clients.getView(), app.getString(R.string.sale_batch_transfer));
            Screens.opened(app, com.drarovia.jndsale.client.view.ClientTransferFragment.class);
            // The client view screen and the transfer screen each request the salesman list, so
            // two requests mean both have handled the null body.
            AppDriver.waitUntil(() -> Screens.requestsTo("/user/getAllUserByRoleCodeXS002") == 2);
        }));
    }

    @Test
    public void transferWaitsForATargetAndDropsRowsAReloadLost() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply("/system-server/user/getAllUserByRoleCodeXS002", "{\"users\":[{\"id\":8,\"name\":\"张三\"},{\"id\":9,\"name\":\"李四\"}]}");
        StandIn.reply(SALE + "/client/getClientPageByUserId", "{\"total\":1,\"clients\":[{\"id\":3,\"code\":\"KH003\",\"name\":\"丁日化\","
                + "\"status\":1,\"perfectStatus\":1}]}");
        Fragment clients = Screens.open(app, "销售管理", "客户管理(查看)", "/client/getBrowseClientPage");
        tap(clients.getView(), app.getString(R.string.sale_batch_transfer));
        Fragment transfer = Screens.opened(app, com.drarovia.jndsale.client.view.ClientTransferFragment.class);
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/user/getAllUserByRoleCodeXS002") != null);
        View page = transfer.getView();
        Screens.pick(app, page.findViewById(R.id.original_member), 0);
        AppDriver.waitUntil(() -> Screens.dataTable(page) != null);
        // a checked client with no new salesman chosen yet cannot be moved
        Screens.click(transfer, "操作", 0);
        // A client is checked but no new salesman is picked, so the confirm title-bar view stays
        // disabled.
        assertFalse(Screens.find(page.findViewById(R.id.select__member), com.drarovia.resources.view.TitleBarRightView.class).isEnabled());

        // a reload the server refuses leaves no row behind to tap
        StandIn.route(SALE + "/client/getClientPageByUserId", "{\"code\":500,\"message\":\"服务异常\"}");
        // The journal size is taken before the search, so the wait below ends once the refused
        // reload has been requested.
        int sent = StandIn.journal().size();
        page.findViewById(com.drarovia.resources.R.id.ll_search).performClick();
        AppDriver.waitUntil(() -> StandIn.journal().size() > sent);
        // After the failed reload the table is hidden rather than showing the rows of the previous
        // load.
        assertFalse(page.findViewById(R.id.smartTable).isShown());
    }

    @Test
    public void signedShipmentOpensItsDetail() throws Exception {
        JndActivity app = AppDriver.login();
        // Shipment 62 has checkStatus 2, which is why its operation cell reads 详情, and one order
        // line, DD011.
        StandIn.put("storage/finishedDeliver", "[{\"id\":62,\"code\":\"FH002\",\"clientId\":7,\"clientName\":\"甲化妆品公司\",\"linkman\":\"李四\","
                + "\"linkmanphone\":\"13900000000\",\"province\":\"北京市\",\"city\":\"市辖区\",\"area\":\"东城区\",\"address\":\"一号路\",\"checkStatus\":2,\"redoHistory\":false,\"shipmentDate\":1700000000000,\"getFinishedDeliveryDetailByIdOuts\":"
                + "[{\"id\":1,\"orderCode\":\"DD011\",\"orderName\":\"面霜订单\",\"quantity\":50,\"orderType\":0}]}]");
        StandIn.reply("/storage-server/finishedDeliver/getFinishedDeliverPageBySell",
                "{\"total\":1,\"finishedDelivers\":" + StandIn.records("storage/finishedDeliver") + "}");
        Fragment list = AppDriver.openMenu(app, "销售管理", "送货单");
        rows(list, 1);
        assertEquals("详情", Screens.cell(list, "操作", 0));
        tap(list, "操作", 0);
        // Tapping the row requests the shipment by id 62 before the detail screen is shown.
        assertEquals("62", Screens.sent("/finishedDeliver/getFinishedDeliverById").get("id").getAsString());
        // The top fragment is matched by its simple class name rather than by a class reference.
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("SendOutDetailFragment"));
        View detail = Screens.waitFor(app, "甲化妆品公司");
        // Province, city, area and address are joined with no separator into one shown line.
        Screens.assertShows(detail, "北京市市辖区东城区一号路");
        Fragment shown = AppDriver.top(app);
        AppDriver.waitUntil(() -> Screens.dataTable(shown.getView()) != null);
        // The order table is filled from the getFinishedDeliveryDetailByIdOuts array, so its first
        // row carries order code DD011.
        assertEquals("DD011", Screens.cell(Screens.dataTable(shown.getView()), "订单号", 0));
    }

    /**
     * Builds one proofing record. Every record has initId 20, client 7, name 样品A, quantity 2 and
     * unit 3, and only the id, code, deliveryStatus and upType vary. For example, specimen(22,
     * "DY002", 0, 1) gives the record that the modification tests load and update.
     */
    private static String specimen(long id, String code, int deliveryStatus, int upType) {
        return "{\"id\":" + id + ",\"initId\":20,\"code\":\"" + code + "\",\"clientId\":7,\"clientName\":\"甲\",\"name\":\"样品A\",\"quantity\":2,"
                + "\"unit\":3,\"unitName\":\"个\",\"imitate\":1,\"upType\":" + upType + ",\"createDate\":1700000000000,\"deliveryDate\":4102444800000,"
                + "\"orderStatus\":0,\"deliveryStatus\":" + deliveryStatus + "}";
    }
}
