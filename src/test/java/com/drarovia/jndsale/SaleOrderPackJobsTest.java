/*
 * Drives the sale order's pack screens under Robolectric on a 1200×800dp mdpi screen: each test
 * logs in, sets the server replies, taps through the forms and asserts on the JSON bodies sent.
 * The JSON helpers build products, orders and an outer pack. innerForm and packDetail open draft
 * 12 with openUpdate and then go on to the inner-pack form or to an outer pack's detail.
 * choosePack walks the basic-pack chooser and checks that the product list is requested for pack
 * 52. Replies must be set before the step that requests them, so chooserReplies runs before the
 * draft opens and each group reply is set before its tick.
 */
package com.drarovia.jndsale;

import static com.drarovia.jndsale.SaleOrderJobsTest.draft;
import static com.drarovia.jndsale.SaleOrderJobsTest.openUpdate;
import static com.drarovia.jndsale.SaleOrderJobsTest.reveal;
import static com.drarovia.jndsale.SaleOrderJobsTest.value;
import static com.drarovia.zhuangsu.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.table.TableData;
import com.drarovia.jndsale.order.view.MultiProductPackageFragment;
import com.drarovia.jndsale.order.view.OrderPackageDetailFragment;
import com.drarovia.jndsale.order.view.OrderPackageUpdateFragment;
import com.drarovia.jndsale.order.view.OrderUpdateFragment;
import com.drarovia.jndsale.order.view.ProductPackageAddFragment;
import com.drarovia.zhuangsu.AppDriver;
import com.drarovia.zhuangsu.JndActivity;
import com.drarovia.zhuangsu.Screens;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandIn;

/** The sales order's packs from the start: inner packs for ticked products, one pack for several products, an outer pack's detail and update. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h800dp-mdpi")
public class SaleOrderPackJobsTest {
    /**
     * Replies are registered under this server prefix, while Screens.sent and lastRequest below
     * are queried with the path alone.
     */
    private static final String SALE = "/sell-server";

    @Test
    public void innerPackIsSavedForTheTickedProduct() throws Exception {
        JndActivity app = AppDriver.login();
        View form = innerForm(app, product(31, 50) + "," + product(32, 80));
        // Set before the tick, because ticking the first product sends this request; an empty
        // productIds list means no other product is grouped with 31.
        StandIn.reply(SALE + "/product/getTogetherUsePackRelevanceProductById", "{\"productIds\":[]}");
        tick(app, ProductPackageAddFragment.class, 0);
        // The tick sends the ticked product's id, 31, together with the draft's order id, 12.
        JsonObject group = Screens.sent("/product/getTogetherUsePackRelevanceProductById");
        assertEquals("31", group.get("id").getAsString());
        assertEquals("12", group.get("orderId").getAsString());
        // the ticked product's quantity is offered first, beside the order's 100 + 10
        AppDriver.type(form, R.id.et_order_backup, "5");
        // The ticked product's quantity 50 plus the 5 typed as spare gives the need of 55, shown
        // after the form's colon prefix.
        assertEquals("：55", value(form, R.id.kl_need_number));
        save(app, R.string.sale_order_inner_package_save);
        JsonObject sent = Screens.sent("/usePack/addInnerUsePack");
        assertEquals("12", sent.get("orderId").getAsString());
        assertEquals("52", sent.get("basicPackId").getAsString());
        assertEquals("50", sent.get("orderQuantity").getAsString());
        assertEquals("5", sent.get("spareQuantity").getAsString());
        assertEquals("55", sent.get("totalQuantity").getAsString());
        // Only the ticked product is sent, even though product 32 was offered too.
        assertEquals("[31]", sent.get("productIds").toString());
        // The success toast is awaited before checking that the form has closed back to the
        // order's update screen.
        AppDriver.waitUntil(() -> "添加灌装包材成功".equals(AppDriver.lastToast()));
        Screens.opened(app, OrderUpdateFragment.class);
    }

    @Test
    public void innerPackTakesOnlyProductsOfTheFirstTickedGroup() throws Exception {
        JndActivity app = AppDriver.login();
        innerForm(app, product(31, 50) + "," + product(32, 60) + "," + product(33, 100));
        // The group holds 31 and 33, so of the three rows only rows 0 and 2 can be ticked together
        // once row 0 is first.
        StandIn.reply(SALE + "/product/getTogetherUsePackRelevanceProductById", "{\"productIds\":[31,33]}");
        tick(app, ProductPackageAddFragment.class, 0);
        Screens.sent("/product/getTogetherUsePackRelevanceProductById");   // the group the next ticks are checked against
        // a product outside the group of the first is refused
        tick(app, ProductPackageAddFragment.class, 1);
        // The refusal comes as a toast, and the refused row stays out of the saved productIds.
        AppDriver.waitUntil(() -> "当前产品不在对应组内,无法选择".equals(AppDriver.lastToast()));
        tick(app, ProductPackageAddFragment.class, 2);
        // 100 is a multiple of 50, so 50 stays the quantity offered
        save(app, R.string.sale_order_inner_package_save);
        JsonObject sent = Screens.sent("/usePack/addInnerUsePack");
        assertEquals("[31,33]", sent.get("productIds").toString());
        assertEquals("50", sent.get("orderQuantity").getAsString());
        // Nothing was typed in the spare field, so it is sent as 0.
        assertEquals("0", sent.get("spareQuantity").getAsString());
    }

    @Test
    public void loneProductWithoutALineIsTickedForTheInnerPack() throws Exception {
        JndActivity app = AppDriver.login();
        // The only product has organizationId 0, and no tick is made, yet the save still sends
        // [31].
        innerForm(app, product(31, 50).replace("\"organizationId\":5", "\"organizationId\":0"));
        save(app, R.string.sale_order_inner_package_save);
        assertEquals("[31]", Screens.sent("/usePack/addInnerUsePack").get("productIds").toString());
    }

    @Test
    public void productWithoutALineDoesNotStopTheLineFilter() throws Exception {
        JndActivity app = AppDriver.login();
        // Removing the key together with its trailing comma keeps the JSON valid, so product 32
        // simply has no organizationId.
        innerForm(app, product(31, 50) + "," + product(32, 80).replace("\"organizationId\":5,", ""));
        StandIn.reply(SALE + "/product/getTogetherUsePackRelevanceProductById", "{\"productIds\":[]}");
        tick(app, ProductPackageAddFragment.class, 0);
        Screens.sent("/product/getTogetherUsePackRelevanceProductById");
        save(app, R.string.sale_order_inner_package_save);
        // Row 1, product 32, was never ticked, so only 31 is sent.
        assertEquals("[31]", Screens.sent("/usePack/addInnerUsePack").get("productIds").toString());
    }

    @Test
    public void anotherBasicPackStartsTheProductGroupAfresh() throws Exception {
        JndActivity app = AppDriver.login();
        View form = innerForm(app, product(31, 50) + "," + product(32, 60) + "," + product(33, 100));
        StandIn.reply(SALE + "/product/getTogetherUsePackRelevanceProductById", "{\"productIds\":[31,33]}");
        tick(app, ProductPackageAddFragment.class, 0);
        Screens.sent("/product/getTogetherUsePackRelevanceProductById");
        // the pack chosen again brings its products afresh, so the first tick's group no longer binds
        Thread.sleep(1500);   // the chooser takes one tap a second
        choosePack(app, form, ProductPackageAddFragment.class);
        // Choosing the pack again requests its products a second time; a count of 2 means the
        // fresh list has been asked for.
        AppDriver.waitUntil(() -> Screens.requestsTo("/product/getAllProductByOrderIdAndExcludeRelevancBasicPackId") == 2);
        // The new group reply is set before row 1 is ticked, because that tick is now the first
        // and sends its own group request.
        StandIn.reply(SALE + "/product/getTogetherUsePackRelevanceProductById", "{\"productIds\":[32]}");
        tick(app, ProductPackageAddFragment.class, 1);
        // The group request carrying id 32 shows that the tick on row 1 started a new group.
        AppDriver.waitUntil(() -> Screens.sent("/product/getTogetherUsePackRelevanceProductById", "id", "32"));
        save(app, R.string.sale_order_inner_package_save);
        JsonObject sent = Screens.sent("/usePack/addInnerUsePack");
        assertEquals("[32]", sent.get("productIds").toString());
        // 60 is product 32's own quantity, offered because it is now the first ticked product.
        assertEquals("60", sent.get("orderQuantity").getAsString());
    }

    @Test
    public void multiProductPackIsSavedOncePerTickedProduct() throws Exception {
        JndActivity app = AppDriver.login();
        // Set before the form opens, since choosing the pack requests the product list.
        chooserReplies(product(31, 50) + "," + product(32, 80));
        View update = openUpdate(app, withProducts(draft(12), product(31, 50) + "," + product(32, 80)));
        Screens.slowTap(reveal(update, "多产品添加灌装包材"), "多产品添加灌装包材");
        View form = Screens.opened(app, MultiProductPackageFragment.class).getView();
        save(app, R.string.sale_multi_btn_save);
        // Saving with no basic pack chosen shows the empty-pack message inline.
        Screens.assertShows(form, "基础包材不能为空");
        choosePack(app, form, MultiProductPackageFragment.class);
        AppDriver.waitUntil(() -> table(form, "产品数量") != null);
        Screens.slowTap(form, app.getString(R.string.sale_multi_btn_save));
        // With a pack chosen but no product ticked, both the save and the unified-spare button are
        // refused by toast.
        AppDriver.waitUntil(() -> "请选择产品".equals(AppDriver.lastToast()));
        Screens.tap(form, "统一备用数量");
        AppDriver.waitUntil(() -> "请先选择产品".equals(AppDriver.lastToast()));
        // Neither refusal sent the multi-product save.
        assertNull(AppDriver.lastRequest("/usePack/addMoreProductInnerUsePack"));

        tick(app, MultiProductPackageFragment.class, 0);
        tick(app, MultiProductPackageFragment.class, 1);
        // each need is the order's 100 + 10, and one spare count for all
        Screens.slowTap(form, "需求=订单数量");
        Screens.slowTap(form, "统一备用数量");
        View dialog = Screens.dialog("统一设置备用数量");
        AppDriver.type(dialog, com.drarovia.resources.R.id.jnd_edit_text, "5");
        Screens.tapAny(dialog, "确定");
        // the rows: name, product quantity, need, spare, total
        Screens.assertShows(reveal(form, "115"), "115");
        Screens.assertShows(form, "面霜32");
        save(app, R.string.sale_multi_btn_save);
        // One request carries a joins array holding one entry per ticked product, in row order.
        JsonArray joins = Screens.sent("/usePack/addMoreProductInnerUsePack").getAsJsonArray("joins");
        assertEquals(2, joins.size());
        // The entries differ only in productId, 31 then 32, and each repeats order 12 and pack 52.
        for (int i = 0; i < 2; i++) {
            JsonObject join = joins.get(i).getAsJsonObject();
            assertEquals(String.valueOf(31 + i), join.get("productId").getAsString());
            assertEquals("12", join.get("orderId").getAsString());
            assertEquals("52", join.get("basicPackId").getAsString());
            assertEquals("110", join.get("orderQuantity").getAsString());
            assertEquals("5", join.get("spareQuantity").getAsString());
            assertEquals("115", join.get("totalQuantity").getAsString());
        }
        AppDriver.waitUntil(() -> "添加灌装包材成功".equals(AppDriver.lastToast()));
        Screens.opened(app, OrderUpdateFragment.class);
    }

    @Test
    public void outerPackDetailShowsThePackAndItsUpdateSavesNewSpares() throws Exception {
        JndActivity app = AppDriver.login();
        // A need of 110 with the fixed spare of 5 gives the total of 115 that the detail shows.
        View detail = packDetail(app, outPack(110, true));
        // Opening the detail asks for pack 61 of order 12.
        assertEquals("61", Screens.sent("/usePack/getUsePackById").get("id").getAsString());
        assertEquals("12", Screens.sent("/usePack/getUsePackById").get("orderId").getAsString());
        Screens.assertShows(detail, "外箱");
        Screens.assertShows(detail, "60cm");
        Screens.assertShows(detail, "115");
        // A revisable pack offers deletion; the non-revisable pack in usedOuterPackIsOnlyCancelled
        // offers only cancelling.
        Screens.assertShows(detail, app.getString(R.string.sale_delete_pack));

        String edit = app.getString(R.string.sale_product_package_update);
        Screens.slowTap(detail, edit);
        View form = Screens.opened(app, OrderPackageUpdateFragment.class).getView();
        // The update form is filled with the pack's total of 115 before the spare is retyped.
        AppDriver.waitUntil(() -> Screens.shows(form, "：115"));
        AppDriver.type(form, R.id.et_order_backup, "10");
        // The need of 110 plus the new spare of 10 gives 120; the old spare of 5 is replaced, not
        // added to.
        Screens.assertShows(form, "：120");
        save(app, R.string.sale_order_package_update_save);
        JsonObject sent = Screens.sent("/usePack/upOutUsePackById");
        assertEquals("61", sent.get("id").getAsString());
        assertEquals("12", sent.get("orderId").getAsString());
        // assortType and basicPackId are sent as loaded from the pack, 0 and 51.
        assertEquals("0", sent.get("assortType").getAsString());
        assertEquals("51", sent.get("basicPackId").getAsString());
        assertEquals("110", sent.get("orderQuantity").getAsString());
        assertEquals("10", sent.get("spareQuantity").getAsString());
        assertEquals("120", sent.get("totalQuantity").getAsString());
        AppDriver.waitUntil(() -> "修改包装包材成功".equals(AppDriver.lastToast()));
        Screens.opened(app, OrderPackageDetailFragment.class);
    }

    @Test
    public void outerPackUpdateChecksItsNeed() throws Exception {
        JndActivity app = AppDriver.login();
        // A need of 30 gives a total of 35 with assortType 0.
        View detail = packDetail(app, outPack(30, true));
        Screens.slowTap(detail, app.getString(R.string.sale_product_package_update));
        View form = Screens.opened(app, OrderPackageUpdateFragment.class).getView();
        AppDriver.waitUntil(() -> Screens.shows(form, "：35"));
        // a set pack of 30 neither fits into nor holds the order's 110
        save(app, R.string.sale_order_package_update_save);
        // The mismatch dialog is shown instead of a request.
        Screens.dialogWith("需求数量无法和总数量配套包装，请修改需求数量或修改为非配套");
        // an unset pack takes any need but an empty one
        Screens.pick(app, form.findViewById(R.id.choose_suit_package), 1);
        save(app, R.string.sale_order_package_update_save);
        // Picking the unset option leaves the need field empty, which the next save reports.
        Screens.assertShows(form, "需求数量不能为空");
        // Neither refused save sent the update.
        assertNull(AppDriver.lastRequest("/usePack/upOutUsePackById"));
        AppDriver.type(form, R.id.et_order_number, "40");
        save(app, R.string.sale_order_package_update_save);
        JsonObject sent = Screens.sent("/usePack/upOutUsePackById");
        assertEquals("1", sent.get("assortType").getAsString());
        assertEquals("40", sent.get("orderQuantity").getAsString());
        // The typed need of 40 plus the kept spare of 5 gives 45, and assortType follows the
        // picked option as 1.
        assertEquals("45", sent.get("totalQuantity").getAsString());
    }

    @Test
    public void usedOuterPackIsOnlyCancelled() throws Exception {
        JndActivity app = AppDriver.login();
        View detail = packDetail(app, outPack(110, false));
        // A pack with revisability false offers no update button.
        assertFalse(Screens.shows(detail, app.getString(R.string.sale_product_package_update)));
        Screens.slowTap(detail, app.getString(R.string.sale_cancel_pack));
        Screens.tapAny(Screens.dialog("删除或取消使用包材后不可恢复，是否操作?"), "确定");
        JsonObject sent = Screens.sent("/usePack/delOrCancelUsePackById");
        assertEquals("61", sent.get("id").getAsString());
        assertEquals("12", sent.get("orderId").getAsString());
        assertEquals("51", sent.get("basicPackId").getAsString());
        // The cancel request repeats the pack's id, order, basic pack and total of 110 + 5.
        assertEquals("115", sent.get("totalQuantity").getAsString());
        Screens.opened(app, OrderUpdateFragment.class);
    }

    /** The order's outer pack: 110 needed (or the given need) and 5 spare of pack 51; revisable or not. */
    private static String outPack(int need, boolean revisable) {
        // The total is always the need plus the fixed spare of 5, so a need of 30 gives 35; the
        // revisability flag decides between update and delete on one side and cancel on the other.
        return "{\"id\":61,\"orderId\":12,\"useType\":1,\"assortType\":0,\"basicPackId\":51,\"basicPackCode\":\"BC001\",\"basicPackName\":\"外箱\","
                + "\"basicPackType\":1,\"packtypeId\":6,\"packtypeName\":\"纸箱\",\"specification\":\"60cm\",\"orderQuantity\":" + need
                + ",\"spareQuantity\":5,\"totalQuantity\":" + (need + 5) + ",\"status\":1,\"unit\":4,\"unitName\":\"个\",\"revisability\":" + revisable
                + ",\"packPictures\":[]}";
    }

    /** Opens the draft whose outer pack this is, then the pack's detail from its table. */
    private static View packDetail(JndActivity app, String pack) throws Exception {
        // Registered before the draft opens, because the table's action opens the detail, which
        // requests this pack.
        StandIn.reply(SALE + "/usePack/getUsePackById", pack);
        // The pack goes into the draft as outPacks by replacing the "initId":0 text;
        // String.replace leaves the draft unchanged if that text is absent, and then no pack table
        // appears.
        View update = openUpdate(app, withProducts(draft(12), product(31, 110)).replace("\"initId\":0", "\"initId\":0,\"outPacks\":[" + pack + "]"));
        // The outer-pack table is found by its column title once it holds data.
        AppDriver.waitUntil(() -> table(reveal(update, "添加包装包材"), "是否配套") != null);
        // Row 0 is the draft's only outer pack.
        Screens.clickCell(table(update, "是否配套").getTableData(), "操作", 0);
        View detail = Screens.opened(app, OrderPackageDetailFragment.class).getView();
        AppDriver.waitUntil(() -> Screens.shows(detail, "BC001"));
        return detail;
    }

    /** Opens the inner pack form of a one-product draft and chooses pack 52, whose products are these. */
    private static View innerForm(JndActivity app, String products) throws Exception {
        // Registered first, because choosing the pack in the form requests its products.
        chooserReplies(products);
        // The draft itself holds only product 31; the rows offered by the form come from the
        // products passed to chooserReplies.
        View update = openUpdate(app, withProducts(draft(12), product(31, 50)));
        Screens.slowTap(reveal(update, "添加灌装包材"), "添加灌装包材");
        View form = Screens.opened(app, ProductPackageAddFragment.class).getView();
        choosePack(app, form, ProductPackageAddFragment.class);
        AppDriver.waitUntil(() -> table(form, "产品数量") != null);
        return form;
    }

    private static void chooserReplies(String products) {
        // The chooser page holds a single pack, 52, which choosePack picks from row 0.
        StandIn.reply(SALE + "/basicPack/getBasicPackPageByChoose", "{\"total\":1,\"basicPacks\":[{\"id\":52,\"code\":\"BC002\",\"name\":\"面霜瓶\","
                + "\"unit\":4,\"unitName\":\"个\",\"specification\":\"50ml\",\"type\":0,\"status\":0}],\"packTypes\":[]}");
        // The supplier check reports that a supplier exists for the chosen pack.
        StandIn.reply(SALE + "/basicPackSupplierRel/verifySupplierByPackIdAndType", "{\"exist\":true}");
        StandIn.reply(SALE + "/packPicture/getPackPictureByPackId", "{\"packPictures\":[]}");
        StandIn.reply(SALE + "/product/getAllProductByOrderIdAndExcludeRelevancBasicPackId", "{\"products\":[" + products + "]}");
    }

    private static void choosePack(JndActivity app, View form, Class<?> screen) {
        // The chooser is opened through the form's basic-pack field.
        SaleMoreJobsTest.tapChooser(form.findViewById(R.id.choose_basic_package));
        Fragment packs = Screens.opened(app, com.drarovia.jndsale.basepack.view.BasePackChooseFragment.class);
        Screens.rows(packs, 1);
        Screens.click(packs, "操作", 0);
        Screens.opened(app, screen);
        // The product request naming pack 52 confirms that the chooser's row was taken.
        assertEquals("52", Screens.sent("/product/getAllProductByOrderIdAndExcludeRelevancBasicPackId").get("basicPackId").getAsString());
    }

    /** Ticks this row of the form's product table. */
    private static void tick(JndActivity app, Class<?> screen, int row) {
        // The screen's current view is looked up on each call rather than kept between ticks.
        TableData<?> data = table(Screens.opened(app, screen).getView(), "产品数量").getTableData();
        Screens.clickCell(data, "操作", row);
        // Lets the tick's work run before the caller's next step.
        AppDriver.idle();
    }

    private static void save(JndActivity app, int label) throws InterruptedException {
        // The button is searched for by its label in the whole window, not only within the
        // fragment's view.
        Screens.slowTap(app.getWindow().getDecorView(), app.getString(label));
    }

    /** The first table under root with data and a column of this title, or null. */
    private static SmartTable<?> table(View root, String column) {
        // A table counts only once it holds data, so an empty one is passed over; the waitUntil
        // calls above poll on this.
        if (root instanceof SmartTable && ((SmartTable<?>) root).getTableData() != null) {
            for (Object c : ((SmartTable<?>) root).getTableData().getColumns()) {
                if (column.equals(((com.bin.david.form.data.column.Column<?>) c).getColumnName())) {
                    return (SmartTable<?>) root;
                }
            }
        }
        // The search is depth first over the children in order, and the first match wins.
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                SmartTable<?> t = table(((android.view.ViewGroup) root).getChildAt(i), column);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private static String product(long id, int quantity) {
        // quantity and totalQuantity take the same value; the name ends with the id, and
        // organizationId 5 is the key that some tests replace or drop.
        return "{\"id\":" + id + ",\"orderId\":12,\"name\":\"面霜" + id + "\",\"elementQuantity\":1,\"quantity\":" + quantity + ",\"totalQuantity\":" + quantity
                + ",\"unit\":3,\"unitName\":\"瓶\",\"specification\":\"50ml\",\"validity\":36,\"simpleWeight\":2,\"organizationId\":5,"
                + "\"organizationName\":\"一号线\",\"productPictures\":[]}";
    }

    private static String withProducts(String order, String products) {
        // Works only if the order JSON contains "products":[] exactly; otherwise the order is
        // returned unchanged.
        return order.replace("\"products\":[]", "\"products\":[" + products + "]");
    }
}
