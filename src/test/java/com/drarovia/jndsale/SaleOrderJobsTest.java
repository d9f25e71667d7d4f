/*
 * Robolectric tests that drive the sales order screens through the running app: repeat-order
 * records, production steps, adding and editing products, adding outer and inner packs, and
 * voiding a forced-release request. Each test logs in through AppDriver and registers canned
 * replies or records with StandIn before the screen asks for them. It then taps through the views
 * and checks the JSON the app sent with Screens.sent, or what it shows, through the value helper.
 * The helpers openDetail and openUpdate both seed the sell/order records and the order page reply,
 * then open the contract list under the sales menu and tap the first row's action.
 */
package com.drarovia.jndsale;

import static com.drarovia.zhuangsu.Screens.rows;
import static com.drarovia.zhuangsu.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.drarovia.jndsale.order.view.OrderDetailFragment;
import com.drarovia.jndsale.order.view.OverbookingFragment;
import com.drarovia.zhuangsu.AppDriver;
import com.drarovia.zhuangsu.JndActivity;
import com.drarovia.zhuangsu.Screens;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandIn;

/** The sales order's own parts from the start: repeat orders, steps, products, packages, attachments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h800dp-mdpi")
public class SaleOrderJobsTest {
    /**
     * Prefix for sell-server paths given to StandIn; Screens.sent and lastRequest are given the
     * path without it.
     */
    private static final String SALE = "/sell-server";

    /**
     * A repeat order's label leads to the record of every order sharing its initial order, with
     * the counts from the reply and a table of its orders.
     */
    @Test
    public void repeatOrderLabelOpensTheOverbookingRecordWithItsCounts() throws Exception {
        JndActivity app = AppDriver.login();
        // Turning upType from 0 to 1 and adding initId 5 makes order 11 a repeat of order 5, which
        // is the initId the label must send.
        String repeat = SaleMoreJobsTest.order(11, 2).replace("\"upType\":0", "\"upType\":1,\"initId\":5");
        openDetail(app, repeat);
        // Set after the detail has opened, so the records now hold order 5 as well, which the row
        // tap later asks for by id.
        StandIn.put("sell/order", "[" + repeat + "," + SaleMoreJobsTest.order(5, 2) + "]");
        // Row 0 is order 5 with status 2 and row 1 is order 11 with status 0, which the table's
        // action column shows as continue.
        StandIn.reply(SALE + "/order/getAllOrderByInitId", "{\"notYetShippedCount\":-2,\"orderCount\":2,\"placeAnOrderCount\":300,\"shipmentsCount\":120,"
                + "\"orders\":[" + SaleMoreJobsTest.order(5, 2) + "," + SaleMoreJobsTest.order(11, 0) + "]}");
        tap(Screens.waitFor(app, app.getString(R.string.sale_label_fan_dan)), app.getString(R.string.sale_label_fan_dan));
        assertEquals("5", Screens.sent("/order/getAllOrderByInitId").get("initId").getAsString());
        Fragment record = Screens.opened(app, OverbookingFragment.class);
        View top = Screens.waitFor(app, "300");
        // each count beside its label; a negative unsent count shows as 0
        assertEquals("300", value(top, R.id.kl_booking_number));
        assertEquals("2", value(top, R.id.kl_order_number));
        assertEquals("120", value(top, R.id.kl_send_number));
        assertEquals("0", value(top, R.id.kl_unsend_number));
        assertEquals("DD05", Screens.cell(Screens.table(top), "订单号", 0));
        assertEquals("继续", Screens.cell(Screens.table(top), "操作", 1));
        // a checked order opens as its detail, a draft for editing
        Screens.tap(Screens.table(top), "操作", 0);
        Screens.opened(app, OrderDetailFragment.class);
        AppDriver.waitUntil(() -> Screens.sent("/order/getOrderById", "id", "5"));
    }

    /**
     * A checked order (status 2) has a steps button that asks for the order's instructions by
     * order id and lists them by production line.
     */
    @Test
    public void checkedOrderShowsItsProductionSteps() throws Exception {
        JndActivity app = AppDriver.login();
        openDetail(app, SaleMoreJobsTest.order(11, 2));
        // One line with two steps; the second has no realityDate, and the test still expects it to
        // be listed.
        StandIn.reply("/exploit-server/instruct/getAllInstructByOrderId", "{\"instructs\":[{\"yieldOrganizationName\":\"一号线\",\"instructDetails\":["
                + "{\"sort\":1,\"step\":\"下单\",\"planDate\":1700000000000,\"realityDate\":1700000000000},{\"sort\":2,\"step\":\"订单配方\",\"planDate\":1700000000000}]}]}");
        tap(Screens.waitFor(app, app.getString(R.string.sale_order_step)), app.getString(R.string.sale_order_step));
        Screens.opened(app, com.drarovia.jndsale.order.view.OrderStepFragment.class);
        assertEquals("11", Screens.sent("/instruct/getAllInstructByOrderId").get("orderId").getAsString());
        View steps = Screens.waitFor(app, "一号线");
        Screens.assertShows(steps, "订单配方");
    }

    /**
     * With productionStatus 2 the detail still shows its code label but not the steps button.
     */
    @Test
    public void forcedFinishedOrderOffersNoSteps() throws Exception {
        JndActivity app = AppDriver.login();
        openDetail(app, SaleMoreJobsTest.order(11, 2).replace("\"productionStatus\":0", "\"productionStatus\":2"));
        View detail = Screens.waitFor(app, app.getString(R.string.sale_order_detail_code));
        assertFalse(Screens.shows(detail, app.getString(R.string.sale_order_step)));
    }

    /**
     * Saving a product needs every field filled and a total weight of at least a hundred; a saved
     * product can then attach a picture.
     */
    @Test
    public void productIsAddedOnceItsWeightIsEnoughThenTakesAPicture() throws Exception {
        JndActivity app = AppDriver.login();
        // One unit, id 3, so picking the unit chooser can only choose it, which addProduct later
        // sends as unit 3.
        StandIn.reply("/system-server/dictionary/getAllProductUnit", "{\"units\":[{\"id\":3,\"name\":\"瓶\"}]}");
        StandIn.reply(SALE + "/recordProduct/verifyRecordProductRecordName", "{\"success\":true}");
        View form = productForm(app);
        // A blank form shows all four field errors before any request.
        tap(form, "保存基本信息");
        Screens.assertShows(form, "产品名不能为空");
        Screens.assertShows(form, "最小包装数量不能为空");
        Screens.assertShows(form, "产品保质期不能为空");
        Screens.assertShows(form, "单品重不能为空");

        AppDriver.type(form, R.id.et_product, "保湿面霜");
        AppDriver.type(form, R.id.et_min, "1");
        AppDriver.type(form, R.id.et_cate, "50ml");
        Screens.pick(app, form.findViewById(R.id.choose_unit));
        Screens.pick(app, form.findViewById(R.id.choose_delivery_date), 35);
        // 0.5 g x 1 x (100 + 10) is under the hundred the factory makes
        AppDriver.type(form, R.id.et_single_weight, "0.5");
        Screens.slowTap(form, "保存基本信息");
        AppDriver.waitUntil(() -> "重量太小，无法添加该产品，可考虑用打样方式生产".equals(AppDriver.lastToast()));
        // The weight check stops the save before any addProduct request.
        assertNull(AppDriver.lastRequest("/product/addProduct"));

        // 2 g x 1 x 110 = 220, at least a hundred, so this save goes on to the name check and then
        // addProduct.
        AppDriver.type(form, R.id.et_single_weight, "2");
        Screens.slowTap(form, "保存基本信息");
        assertEquals("保湿面霜", Screens.sent("/recordProduct/verifyRecordProductRecordName").get("recordName").getAsString());
        JsonObject sent = Screens.sent("/product/addProduct");
        // orderId 12 and the line name come from draft(12), not from the form.
        assertEquals("12", sent.get("orderId").getAsString());
        assertEquals("保湿面霜", sent.get("name").getAsString());
        assertEquals("1", sent.get("elementQuantity").getAsString());
        assertEquals("3", sent.get("unit").getAsString());
        // Picking position 35 on the chooser is sent as a validity of 36.
        assertEquals("36", sent.get("validity").getAsString());
        assertEquals("一号线", sent.get("organizationName").getAsString());
        Screens.waitFor(app, "修改基本信息");

        // the saved product takes a picture: picked, put to the file store, then attached by its address
        StandIn.reply(SALE + "/productPicture/addProductPictures", "{\"productPictures\":[{\"id\":1,\"specimenImg\":\"http://127.0.0.1:18100/img/p.jpg\"}]}");
        // Storage and camera are granted first so tapping the image area goes on to start an
        // activity for result, which the test then answers.
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        Screens.clickable(form.findViewById(R.id.linear_image)).performClick();
        AppDriver.idle();
        android.content.Intent pick = org.robolectric.Shadows.shadowOf(app).getNextStartedActivityForResult().intent;
        // A real 64x48 JPEG in the cache dir gives the app a readable file to upload.
        java.io.File picture = new java.io.File(app.getCacheDir(), "product.jpg");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The picked paths come back as an ArrayList of strings under the data extra.
        org.robolectric.Shadows.shadowOf(app).receiveResult(pick, android.app.Activity.RESULT_OK,
                new android.content.Intent().putExtra("data", new java.util.ArrayList<>(java.util.Arrays.asList(picture.getAbsolutePath()))));
        JsonObject attached = Screens.sent("/productPicture/addProductPictures");
        // The product id comes from the first sell/product record, which the save just made.
        long id = StandIn.records("sell/product").get(0).getAsJsonObject().get("id").getAsLong();
        assertEquals(String.valueOf(id), attached.get("productId").getAsString());
        assertEquals("12", attached.get("orderId").getAsString());
        String url = attached.getAsJsonArray("specimenImgs").get(0).getAsString();
        // The url is the assertion message, so a failure shows the address that was sent.
        assertTrue(url, url.startsWith("http://127.0.0.1:18100/img/"));
        AppDriver.waitUntil(() -> "图片上传成功".equals(AppDriver.lastToast()));
    }

    /**
     * A failed name check does not count as passed: each later save asks again and no product is
     * added.
     */
    @Test
    public void productNameWhoseCheckFailedIsCheckedAgain() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply("/system-server/dictionary/getAllProductUnit", "{\"units\":[{\"id\":3,\"name\":\"瓶\"}]}");
        // The name check answers with code 500 for every call in this test.
        StandIn.route(SALE + "/recordProduct/verifyRecordProductRecordName", "{\"code\":500,\"message\":\"服务器异常\"}");
        View form = productForm(app);
        AppDriver.type(form, R.id.et_product, "保湿面霜");
        AppDriver.type(form, R.id.et_min, "1");
        AppDriver.type(form, R.id.et_cate, "50ml");
        Screens.pick(app, form.findViewById(R.id.choose_unit));
        Screens.pick(app, form.findViewById(R.id.choose_delivery_date), 35);
        AppDriver.type(form, R.id.et_single_weight, "2");
        Screens.slowTap(form, "保存基本信息");
        AppDriver.waitUntil(() -> nameChecks() == 2);      // once on leaving the name field, once for the save
        // the check failed, so the next save asks again rather than saving the product unchecked
        long checks = nameChecks();
        Screens.slowTap(form, "保存基本信息");
        AppDriver.waitUntil(() -> nameChecks() == checks + 1);
        assertNull(AppDriver.lastRequest("/product/addProduct"));
    }

    /**
     * An outer pack is added only after a base pack with a valid supplier is chosen, and its
     * quantities are derived from the order.
     */
    @Test
    public void outerPackIsAddedFromTheChosenBasePack() throws Exception {
        JndActivity app = AppDriver.login();
        // One base pack, id 51, of type 1, listed by the chooser page.
        StandIn.reply(SALE + "/basicPack/getBasicPackPageByChoose", "{\"total\":1,\"basicPacks\":[{\"id\":51,\"code\":\"BC001\",\"name\":\"外箱\","
                + "\"unit\":4,\"unitName\":\"个\",\"specification\":\"60cm\",\"type\":1,\"packtypeId\":6,\"packtypeName\":\"纸箱\",\"status\":0}],\"packTypes\":[]}");
        StandIn.reply(SALE + "/packPicture/getPackPictureByPackId", "{\"packPictures\":[]}");
        // The order needs a product first; without one the add button only shows a toast, as
        // packsWaitForAProduct checks.
        View update = openUpdate(app, withProduct(draft(12)));
        // The button may sit below the visible rows, so the list is scrolled until it shows.
        Screens.slowTap(reveal(update, "添加包装包材"), "添加包装包材");
        View form = Screens.opened(app, com.drarovia.jndsale.order.view.OrderPackageAddFragment.class).getView();
        String save = app.getString(R.string.sale_order_package_add_save);
        // Saving with no base pack shows its error and sends nothing.
        Screens.slowTap(Screens.waitFor(app, save), save);
        Screens.assertShows(form, "基础包材不能为空");
        assertNull(AppDriver.lastRequest("/usePack/addOutUsePack"));

        SaleMoreJobsTest.tapChooser(form.findViewById(R.id.choose_basic_package));
        Fragment packs = Screens.opened(app, com.drarovia.jndsale.basepack.view.BasePackChooseFragment.class);
        // Waits for the chooser's single row before tapping it.
        rows(packs, 1);
        // a pack is only chosen once it has a valid supplier
        StandIn.reply(SALE + "/basicPackSupplierRel/verifySupplierByPackIdAndType", "{\"exist\":false}");
        Screens.click(packs, "操作", 0);
        // The pack id goes with the supplier check, and a false exist leaves the chooser open with
        // a toast.
        assertEquals("51", Screens.sent("/basicPackSupplierRel/verifySupplierByPackIdAndType").get("basicPackId").getAsString());
        AppDriver.waitUntil(() -> "该包材没有指定有效供应商，请指定有效供应商".equals(AppDriver.lastToast()));
        StandIn.reply(SALE + "/basicPackSupplierRel/verifySupplierByPackIdAndType", "{\"exist\":true}");
        Screens.click(packs, "操作", 0);
        Screens.opened(app, com.drarovia.jndsale.order.view.OrderPackageAddFragment.class);
        // The form shows the chosen pack's specification once the chooser closes.
        Screens.waitFor(app, "60cm");
        // a set pack needs the order's quantity and spare (100 + 10); the spare packs come on top
        AppDriver.type(form, R.id.et_order_backup, "5");
        Screens.slowTap(form, save);
        JsonObject sent = Screens.sent("/usePack/addOutUsePack");
        assertEquals("12", sent.get("orderId").getAsString());
        assertEquals("51", sent.get("basicPackId").getAsString());
        assertEquals("0", sent.get("assortType").getAsString());
        // 110 is the product's quantity in withProduct; with 5 spare the total is 110 + 5 = 115.
        assertEquals("110", sent.get("orderQuantity").getAsString());
        assertEquals("5", sent.get("spareQuantity").getAsString());
        assertEquals("115", sent.get("totalQuantity").getAsString());
        // A successful save returns to the order's edit screen.
        Screens.opened(app, com.drarovia.jndsale.order.view.OrderUpdateFragment.class);
    }

    /**
     * An inner pack shows the chosen pack's name, specification and type, and a save without a
     * quantity sends nothing.
     */
    @Test
    public void innerPackFormShowsTheChosenPackAndAsksForItsQuantity() throws Exception {
        JndActivity app = AppDriver.login();
        // Type 0 here is shown on the form as an inner pack.
        StandIn.reply(SALE + "/basicPack/getBasicPackPageByChoose", "{\"total\":1,\"basicPacks\":[{\"id\":52,\"code\":\"BC002\",\"name\":\"面霜瓶\","
                + "\"unit\":4,\"unitName\":\"个\",\"specification\":\"50ml\",\"type\":0,\"status\":0}],\"packTypes\":[]}");
        StandIn.reply(SALE + "/basicPackSupplierRel/verifySupplierByPackIdAndType", "{\"exist\":true}");
        StandIn.reply(SALE + "/packPicture/getPackPictureByPackId", "{\"packPictures\":[]}");
        View update = openUpdate(app, withProduct(draft(12)));
        Screens.slowTap(reveal(update, "添加灌装包材"), "添加灌装包材");
        View form = Screens.opened(app, com.drarovia.jndsale.order.view.ProductPackageAddFragment.class).getView();
        SaleMoreJobsTest.tapChooser(form.findViewById(R.id.choose_basic_package));
        Fragment packs = Screens.opened(app, com.drarovia.jndsale.basepack.view.BasePackChooseFragment.class);
        rows(packs, 1);
        Screens.click(packs, "操作", 0);
        Screens.opened(app, com.drarovia.jndsale.order.view.ProductPackageAddFragment.class);
        // the chosen pack shows beside its labels
        AppDriver.waitUntil(() -> "面霜瓶".equals(value(form, R.id.kl_package_name)));
        assertEquals("50ml", value(form, R.id.kl_package_cate));
        assertEquals("内包材", value(form, R.id.kl_package_type));
        String save = app.getString(R.string.sale_order_inner_package_save);
        Screens.slowTap(Screens.waitFor(app, save), save);
        Screens.assertShows(form, "请选择需求数量");
        assertNull(AppDriver.lastRequest("/usePack/addInnerUsePack"));
    }

    /**
     * A draft with no product shows a toast instead of opening the pack form and stays on the edit
     * screen.
     */
    @Test
    public void packsWaitForAProduct() throws Exception {
        JndActivity app = AppDriver.login();
        View update = openUpdate(app, draft(12));
        Screens.slowTap(reveal(update, "添加包装包材"), "添加包装包材");
        AppDriver.waitUntil(() -> "请先添加产品".equals(AppDriver.lastToast()));
        Screens.opened(app, com.drarovia.jndsale.order.view.OrderUpdateFragment.class);
    }

    /**
     * With a request already on file, the stop tab opens that request's detail, and voiding it
     * sends the id and the typed cause.
     */
    @Test
    public void forcedReleaseRequestShowsItsCauseAndIsVoided() throws Exception {
        JndActivity app = AppDriver.login();
        // Forced status 2 plus organizationId 5, the same order string serving the list, the
        // detail and the request detail reply.
        String order = SaleMoreJobsTest.order(11, 2).replace("\"productionStatus\":0", "\"productionStatus\":2").replace("\"products\":[]", "\"products\":[],\"organizationId\":5");
        // A request with id 95 exists for the order, so the stop tab opens it by that id rather
        // than a new request.
        StandIn.reply(SALE + "/orderForcecause/getOrderForcecauseByOrderId", "{\"orderForcecause\":{\"id\":95,\"checkStatus\":1}}");
        StandIn.reply(SALE + "/orderForcecause/getOrderForcecauseById", "{\"order\":" + order + ",\"orderForcecause\":{\"id\":95,\"orderId\":11,"
                + "\"checkStatus\":1,\"forcecause\":\"客户撤单\",\"taskCode\":\"XS_FORCE\",\"mode\":0}}");
        StringBuilder outs = new StringBuilder();
        // Builds thirty entries with sort 1 to 30, a comma before every entry but the first: i = 1
        // gives the first entry, i = 2 adds a comma then sort 2.
        for (int i = 1; i <= 30; i++) {
            outs.append(i > 1 ? "," : "").append("{\"succeess\":true,\"sort\":").append(i).append("}");
        }
        StandIn.reply(SALE + "/orderForcecause/getOrderTransactionByOrderId", "{\"outs\":[" + outs + "]}");
        StandIn.reply(SALE + "/orderForcecause/getForcecauseOrderSceneByOrderId", "{\"sort\":0}");
        openDetail(app, order);
        tap(Screens.waitFor(app, app.getString(R.string.sale_tab_stop)), app.getString(R.string.sale_tab_stop));
        // a request already made opens as its detail, its order code and cause beside their labels
        Screens.opened(app, com.drarovia.jndsale.order.view.ConstraintOrderDetailFragment.class);
        assertEquals("95", Screens.sent("/orderForcecause/getOrderForcecauseById").get("id").getAsString());
        View detail = Screens.waitFor(app, "客户撤单");
        assertEquals("客户撤单", value(detail, R.id.kl_reason));
        assertEquals("DD011", value(detail, R.id.kl_order_code));

        tap(detail, "作废");
        // The void dialog is found by its confirm button; the cause is typed into its text field.
        View cause = Screens.dialog("确定");
        AppDriver.type(cause, com.drarovia.resources.R.id.text, "客户改单");
        Screens.tapAny(cause, "确定");
        JsonObject sent = Screens.sent("/orderForcecause/invalidOrderForcecause");
        assertEquals("95", sent.get("id").getAsString());
        assertEquals("客户改单", sent.get("fallcause").getAsString());
        // the voided request's detail closes
        Screens.opened(app, OrderDetailFragment.class);
    }

    /**
     * A draft's product opens from its edit icon, and saving sends the changed specification while
     * the other fields keep their values.
     */
    @Test
    public void productOfADraftIsEdited() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply("/system-server/dictionary/getAllProductUnit", "{\"units\":[{\"id\":3,\"name\":\"瓶\"}]}");
        StandIn.reply(SALE + "/recordProduct/verifyRecordProductRecordName", "{\"success\":true}");
        String order = withProduct(draft(12));
        // Cuts product 31 out of the order JSON: start just past the bracket before its id, end
        // after the first closing brace followed by a bracket, which is the one after the empty
        // productPictures.
        String product = order.substring(order.indexOf("[{\"id\":31") + 1, order.indexOf("}]", order.indexOf("[{\"id\":31")) + 1);
        // The product record is what getProductById is answered from and what the save updates, as
        // the last assertion reads back.
        StandIn.put("sell/product", "[" + product + "]");
        View update = openUpdate(app, order);
        // The product row may be out of sight, so this scrolls until it shows and waits for its
        // edit icon.
        AppDriver.waitUntil(() -> reveal(update, "50ml").findViewById(R.id.iv_edit) != null);
        update.findViewById(R.id.iv_edit).performClick();
        AppDriver.idle();
        Screens.opened(app, com.drarovia.jndsale.order.view.OrderProductUpdateFragment.class);
        assertEquals("31", Screens.sent("/product/getProductById").get("id").getAsString());
        View form = Screens.waitFor(app, "50ml");
        // The form may open read-only; the modify button, when shown, makes the fields editable.
        if (Screens.shows(form, "修改基本信息")) {
            Screens.slowTap(form, "修改基本信息");
        }
        AppDriver.type(form, R.id.et_cate, "80ml");
        Screens.slowTap(Screens.waitFor(app, "保存基本信息"), "保存基本信息");
        JsonObject sent = Screens.sent("/product/upProductById");
        assertEquals("31", sent.get("id").getAsString());
        assertEquals("80ml", sent.get("specification").getAsString());
        assertEquals("保湿面霜", sent.get("name").getAsString());
        // The stored record carries the new specification after the save.
        assertEquals("80ml", StandIn.records("sell/product").get(0).getAsJsonObject().get("specification").getAsString());
    }

    /** How many name checks the app has sent. */
    private static long nameChecks() {
        // Counted over the whole test, so callers compare against a count taken earlier.
        return Screens.requestsTo("/recordProduct/verifyRecordProductRecordName");
    }

    /** A draft order opened for editing, its base info saved, then its product form. */
    private static View productForm(JndActivity app) throws Exception {
        // Uses order 12 so the product's orderId is 12.
        openUpdate(app, draft(12));
        tap(Screens.waitFor(app, "添加产品"), "添加产品");
        return Screens.opened(app, com.drarovia.jndsale.order.view.OrderProductAddFragment.class).getView();
    }

    /** Opens a draft from the list for editing and saves its base info, which lets products and packages be added. */
    static View openUpdate(JndActivity app, String order) throws Exception {
        // The order page reply is built from the records just put, so the list shows exactly this
        // order.
        StandIn.put("sell/order", "[" + order + "]");
        StandIn.reply(SALE + "/order/getOrderPage", "{\"total\":1,\"orders\":" + StandIn.records("sell/order") + "}");
        Fragment list = AppDriver.openMenu(app, "销售管理", "合同单");
        rows(list, 1);
        tap(list, "操作", 0);
        Screens.opened(app, com.drarovia.jndsale.order.view.OrderUpdateFragment.class);
        // the lines come first, then the order: the save checks the order's fields once they are filled
        Screens.waitFor(app, "面霜订单");
        Screens.slowTap(Screens.waitFor(app, "保存基本信息"), "保存基本信息");
        // Waits for the base info to be sent; the view then shows the modify button, after which
        // products and packs can be added.
        Screens.sent("/order/upOrderById");
        return Screens.waitFor(app, "修改基本信息");
    }

    /** The order with one product. */
    private static String withProduct(String order) {
        // Product 31 with quantity 110 and single weight 2, on line one; it has no pictures.
        return order.replace("\"products\":[]", "\"products\":[{\"id\":31,\"orderId\":12,\"name\":\"保湿面霜\",\"elementQuantity\":1,\"quantity\":110,"
                + "\"unit\":3,\"unitName\":\"瓶\",\"specification\":\"50ml\",\"validity\":36,\"simpleWeight\":2,\"organizationId\":5,\"organizationName\":\"一号线\",\"productPictures\":[]}]");
    }

    /** A draft with a future delivery date, made on line one. */
    static String draft(long id) {
        // Status 0 with a delivery date later than the 1700000000000 in the base order; initId 0
        // marks it as not a repeat.
        return SaleMoreJobsTest.order(id, 0).replace("\"deliveryDate\":1700000000000", "\"deliveryDate\":4102444800000")
                .replace("\"products\":[]", "\"products\":[],\"initId\":0,\"organizationId\":5,\"organizationName\":\"一号线\"");
    }

    /** Opens the order list on this one order and its detail. */
    private static Fragment openDetail(JndActivity app, String order) {
        // Same list path as openUpdate, but it stops at the detail without saving anything.
        StandIn.put("sell/order", "[" + order + "]");
        StandIn.reply(SALE + "/order/getOrderPage", "{\"total\":1,\"orders\":" + StandIn.records("sell/order") + "}");
        Fragment list = AppDriver.openMenu(app, "销售管理", "合同单");
        rows(list, 1);
        tap(list, "操作", 0);
        return Screens.opened(app, OrderDetailFragment.class);
    }

    /** Scrolls the screen's list (it lays out only the rows in sight) until this text shows. */
    static View reveal(View root, String text) {
        androidx.recyclerview.widget.RecyclerView list = Screens.find(root, androidx.recyclerview.widget.RecyclerView.class);
        // Stops once the text shows or every adapter position has been tried; an empty adapter
        // means no scrolling at all.
        for (int i = 0; !Screens.shows(root, text) && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // Measure and layout are run by hand at the list's current size so the rows for the
            // new position are bound before the next check.
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        }
        return root;
    }

    /** The value a key row shows. */
    static String value(View root, int id) {
        View row = root.findViewById(id);
        // The value is the first child of the row's container and is assumed to be a TextView.
        android.view.ViewGroup values = row.findViewById(com.drarovia.resources.R.id.container);
        return ((android.widget.TextView) values.getChildAt(0)).getText().toString();
    }
}
