/*
 * Drives the product library, packaging-material and sample-card screens under Robolectric:
 * records are stored with StandIn.put, replies are set with StandIn.reply, and each test opens
 * menus and asserts on the cells shown and the bodies sent. openEdit stores pack 51 with the given
 * supplier relations and walks from its list to its detail and then to its edit form. openRecipe
 * walks from a product list to the product's detail and then to its recipe. rel builds the JSON of
 * one supplier relation, and prints counts the print commands collected by the printer service.
 */
package com.drarovia.jndsale;

import static com.drarovia.zhuangsu.Screens.rows;
import static com.drarovia.zhuangsu.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.drarovia.jndsale.basepack.view.BasePackChooseInspectionTypeFragment;
import com.drarovia.jndsale.basepack.view.BasePackDetailFragment;
import com.drarovia.jndsale.basepack.view.BasePackEditFragment;
import com.drarovia.jndsale.product.view.OrderOutPackageDetailFragment;
import com.drarovia.jndsale.product.view.ProductDetailFragment;
import com.drarovia.jndsale.product.view.ProductInnerPackageDetailFragment;
import com.drarovia.zhuangsu.AppDriver;
import com.drarovia.zhuangsu.JndActivity;
import com.drarovia.zhuangsu.Screens;
import com.google.gson.JsonObject;

import net.posprinter.service.PosprinterService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandIn;

/** Sale jobs from the start: a product's inner and outer packages, editing a packaging material and its supplier relations, printing a sample card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h800dp-mdpi")
public class SaleProductJobsTest {
    /**
     * Replies are registered under this server prefix, while the sent bodies below are looked up
     * by the path alone.
     */
    private static final String SALE = "/sell-server";

    @Test
    public void productDetailOpensItsInnerAndOuterPackages() throws Exception {
        JndActivity app = AppDriver.login();
        // The product lists pack 71 as its filling package and pack 72 as its outer package; the
        // two package details load the stored records with those ids.
        StandIn.put("sell/recordProduct", "[{\"id\":41,\"code\":\"DD001\",\"name\":\"保湿面霜\",\"recordName\":\"甲保湿面霜\",\"clientName\":\"甲\",\"brandName\":\"乙\","
                + "\"orderType\":0,\"recordStatus\":1,\"underOrderCount\":2,\"orderCount\":300,\"recordProductDetails\":[],"
                + "\"innerPacks\":[{\"id\":71,\"basicPackName\":\"面霜瓶\"}],\"outPacks\":[{\"id\":72,\"basicPackName\":\"彩盒\"}]}]");
        // The list's page reply embeds the stored product records.
        StandIn.reply(SALE + "/recordProduct/getRecordProductPage", "{\"total\":1,\"recordProducts\":" + StandIn.records("sell/recordProduct") + "}");
        StandIn.put("sell/recordUsePack", "[{\"id\":71,\"basicPackId\":51,\"basicPackCode\":\"BC001\",\"basicPackName\":\"面霜瓶\",\"type\":0,\"assortType\":1,"
                + "\"specification\":\"50ml\",\"packPictures\":[],\"recordProductDetails\":[{\"id\":42,\"name\":\"面霜\",\"elementQuantity\":1,\"unitName\":\"瓶\"}]},"
                + "{\"id\":72,\"basicPackId\":52,\"basicPackCode\":\"BC002\",\"basicPackName\":\"彩盒\",\"type\":1,\"assortType\":0,\"packPictures\":[]}]");
        // Pack 51 is stored so that tapping the filling package's code can open its
        // packaging-material detail.
        StandIn.put("sell/basicPack", "[{\"id\":51,\"code\":\"BC001\",\"name\":\"面霜瓶\",\"type\":0,\"status\":0,\"used\":true,\"guard\":0,\"guardQuantity\":0}]");
        Fragment list = AppDriver.openMenu(app, "销售管理", "产品库");
        rows(list, 1);
        tap(list, "操作", 0);
        Screens.opened(app, ProductDetailFragment.class);
        View detail = Screens.waitFor(app, "面霜瓶");
        Screens.assertShows(detail, "灌装包材：");
        Screens.assertShows(detail, "包装包材：");

        // the filling package: its code, type and the products that use it; its code opens the packaging material
        tap(detail, "面霜瓶");
        Fragment inner = Screens.opened(app, ProductInnerPackageDetailFragment.class);
        assertEquals("71", Screens.sent("/recordUsePack/getRecordUsePackById").get("id").getAsString());
        View shown = Screens.waitFor(app, "BC001");
        Screens.assertShows(shown, "内包材");
        AppDriver.waitUntil(() -> Screens.tableData(inner) != null);
        assertEquals("面霜", Screens.column(Screens.tableData(inner), "产品名").format(0));
        // elementQuantity 1 and unitName are joined with no space between them.
        assertEquals("1瓶", Screens.column(Screens.tableData(inner), "最小包装数量").format(0));
        tap(shown, "BC001");
        Screens.opened(app, BasePackDetailFragment.class);
        AppDriver.waitUntil(() -> Screens.sent("/basicPack/getBasicPackById", "id", "51"));

        // the outer package, whether it is a matching pack
        app.onBackPressed();
        AppDriver.idle();
        app.onBackPressed();
        AppDriver.idle();
        tap(Screens.opened(app, ProductDetailFragment.class).getView(), "彩盒");
        Screens.opened(app, OrderOutPackageDetailFragment.class);
        AppDriver.waitUntil(() -> Screens.sent("/recordUsePack/getRecordUsePackById", "id", "72"));
        View outer = Screens.waitFor(app, "BC002");
        Screens.assertShows(outer, "外包材");
        // The outer record has assortType 0, which is shown as a matching pack.
        Screens.assertShows(outer, "是");
    }

    @Test
    public void basePackEditChecksTheFormThenSaves() throws Exception {
        JndActivity app = AppDriver.login();
        // The pack is unused, so its name can be edited.
        View form = openEdit(app, false, rel(81, 9, "甲供应商", 0));
        assertEquals("面霜瓶", Screens.find(form.findViewById(R.id.et_name), android.widget.EditText.class).getText().toString());
        Screens.assertShows(form, "存储要求");
        AppDriver.type(form, R.id.et_name, "");
        AppDriver.type(form, R.id.et_save, "");
        tap(form, app.getString(R.string.sale_save_base_info));
        Screens.assertShows(form, app.getString(R.string.sale_pls_input_basic_pack_name));
        Screens.assertShows(form, app.getString(R.string.sale_pls_input_basic_pack_save));
        // The empty name and storage requirement each show their own message, and no update is
        // sent.
        assertNull(AppDriver.lastRequest("/basicPack/upBasicPackById"));

        // a new inspection type is chosen from the type list
        Screens.clickable(form.findViewById(R.id.ct_inspection_type)).performClick();
        AppDriver.idle();
        // This list is filled from the getAllPackType reply; its one row, type 6, replaces the
        // stored type 5, as the sent packtypeId shows.
        Fragment types = Screens.opened(app, BasePackChooseInspectionTypeFragment.class);
        rows(types, 1);
        tap(types, "操作", 0);
        Screens.opened(app, BasePackEditFragment.class);
        AppDriver.type(form, R.id.et_name, "精华瓶");
        AppDriver.type(form, R.id.et_save, "常温");
        AppDriver.type(form, R.id.et_other, "避光");
        Screens.slowTap(form, app.getString(R.string.sale_save_base_info));
        JsonObject sent = Screens.sent("/basicPack/upBasicPackById");
        assertEquals("51", sent.get("id").getAsString());
        assertEquals("BC001", sent.get("code").getAsString());
        assertEquals("精华瓶", sent.get("name").getAsString());
        // The unit name is sent as stored on the pack.
        assertEquals("个", sent.get("unitName").getAsString());
        assertEquals("6", sent.get("packtypeId").getAsString());
        assertEquals("玻璃瓶", sent.get("packtypeName").getAsString());
        assertEquals("常温", sent.get("stockpileRequire").getAsString());
        assertEquals("避光", sent.get("otherRequire").getAsString());
        // The edit label showing again marks the end of the save.
        Screens.waitFor(app, app.getString(R.string.sale_edit_base_info));
        Screens.assertShows(form, "精华瓶");
    }

    @Test
    public void supplierRelationsAreAddedAndDeleted() throws Exception {
        JndActivity app = AppDriver.login();
        View form = openEdit(app, false, rel(81, 9, "甲供应商", 0));
        Fragment edit = AppDriver.top(app);
        AppDriver.waitUntil(() -> Screens.tableData(edit) != null);
        assertEquals("甲供应商", Screens.cell(edit, "供应商名称", 0));
        // The stored price of 1250 is shown divided by 100, as 12.5.
        assertEquals("12.5", Screens.cell(edit, "预报价(元)", 0));
        // Status 0 is shown as enabled.
        assertEquals("启用", Screens.cell(edit, "状态", 0));
        Screens.slowTap(form, app.getString(R.string.sale_save_base_info));
        Screens.waitFor(app, app.getString(R.string.sale_edit_base_info));

        // the supplier chooser is asked for the pack's suppliers, leaving out those it has
        tap(form, app.getString(R.string.sale_add_supplier));
        // The chooser is matched by its simple class name.
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("SaleSelectPackSupplierFragment"));
        JsonObject asked = Screens.sent("/packSupplier/getBasicPackSupplierPageByChoose");
        assertEquals("51", asked.get("basicPackId").getAsString());
        // ids lists the supplier ids already related to the pack, here only 9, so that the chooser
        // can leave them out.
        assertEquals("[9]", asked.get("ids").toString());
        app.onBackPressed();
        AppDriver.idle();

        // an unused pack's relation is deleted once confirmed
        Screens.opened(app, BasePackEditFragment.class);
        // Index 0 picks the first delete button shown, the one for row 0, relation 81.
        Screens.clickShowing(edit, app.getString(R.string.sale_delete), 0);
        Screens.dialogWith("是否确认删除？").findViewById(com.drarovia.resources.R.id.btnRight).performClick();
        assertEquals("81", Screens.sent("/basicPackSupplierRel/delBasicPackSupplierRelById").get("id").getAsString());
    }

    @Test
    public void usedPacksSupplierIsStoppedWithACauseOrStartedAgain() throws Exception {
        JndActivity app = AppDriver.login();
        View form = openEdit(app, true, rel(81, 9, "甲供应商", 0) + "," + rel(82, 10, "乙供应商", 1));
        Fragment edit = AppDriver.top(app);
        // a pack in use keeps its name; only its requirements may change
        AppDriver.waitUntil(() -> Screens.tableData(edit) != null);
        // The pack is stored with used true, so the name field is disabled and the warning is
        // shown.
        assertEquals(false, Screens.find(form.findViewById(R.id.et_name), android.widget.EditText.class).isEnabled());
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_warning).getVisibility());
        assertEquals("停用", Screens.cell(edit, "状态", 1));
        Screens.slowTap(form, app.getString(R.string.sale_save_base_info));
        Screens.waitFor(app, app.getString(R.string.sale_edit_base_info));

        Screens.clickShowing(edit, app.getString(R.string.sale_disable), 0);
        View cause = Screens.dialog("停用原因");
        AppDriver.type(cause, com.drarovia.resources.R.id.text, "断货");
        Screens.tapAny(cause, "确定");
        JsonObject sent = Screens.sent("/basicPackSupplierRel/upBasicPackSupplierRelById");
        assertEquals("81", sent.get("id").getAsString());
        // Stopping sends status 1 together with the typed cause.
        assertEquals("1", sent.get("status").getAsString());
        assertEquals("断货", sent.get("cause").getAsString());

        // a stopped supplier is started again at once
        Screens.clickShowing(edit, "启用", 1);
        AppDriver.waitUntil(() -> Screens.sent("/basicPackSupplierRel/upBasicPackSupplierRelById", "id", "82"));
        // Starting sends status 0 for relation 82 with no dialog.
        assertEquals("0", Screens.body("/basicPackSupplierRel/upBasicPackSupplierRelById").get("status").getAsString());
    }

    @Test
    public void leavingThePackWithoutAnEnabledSupplierAsksFirst() throws Exception {
        JndActivity app = AppDriver.login();
        // The only relation has status 1, so the pack has no enabled supplier.
        openEdit(app, true, rel(82, 10, "乙供应商", 1));
        Fragment edit = AppDriver.top(app);
        AppDriver.waitUntil(() -> Screens.tableData(edit) != null);
        // The screen's own back button is clicked, not the activity's back.
        edit.getView().findViewById(com.drarovia.resources.R.id.btn_left).performClick();
        AppDriver.idle();
        Screens.dialogWith("该基础包材没有添加供应商，退出为不正常状态，是否确认？").findViewById(com.drarovia.resources.R.id.btnRight).performClick();
        AppDriver.idle();
        // Confirming the dialog leaves the edit form for the pack's detail.
        Screens.opened(app, BasePackDetailFragment.class);
    }

    @Test
    public void sampleCardChecksTheCountThenPrintsEachCopy() throws Exception {
        JndActivity app = AppDriver.login();
        // a printer in range, bound and connected as the device dialog does it
        Screens.connectPrinter(app);
        // Cleared after connecting, so that only the commands sent from here on are counted.
        PosprinterService.SENT.clear();

        StandIn.put("sell/specimen", "{\"id\":21,\"code\":\"DY001\",\"clientName\":\"甲\",\"name\":\"保湿面霜\",\"recipeId\":5,\"recipeCode\":\"PF001\","
                + "\"quantity\":2,\"unitName\":\"个\",\"createDate\":1700000000000,\"orderStatus\":0,\"deliveryStatus\":1,\"imitate\":0,\"upType\":0}");
        StandIn.reply(SALE + "/specimen/getSpecimenPageByBusiness", "{\"total\":1,\"specimens\":" + StandIn.records("sell/specimen") + "}");
        Fragment list = AppDriver.openMenu(app, "销售管理", "打样信息管理——业务");
        rows(list, 1);
        tap(list, "操作", 0);
        tap(Screens.waitFor(app, app.getString(R.string.sale_print_sample_label)), app.getString(R.string.sale_print_sample_label));
        // The card shows the stored specimen's recipe code, and its quantity of 2 with the unit.
        View card = Screens.waitFor(app, "配方号：PF001");
        Screens.assertShows(card, "打样量：2个");

        // the count of copies is required and may not be 0
        AppDriver.type(card, R.id.et_result, "");
        tap(card, app.getString(R.string.sale_print_label));
        Screens.assertShows(card, "需打印张数不能为空");
        AppDriver.type(card, R.id.et_result, "0");
        Screens.slowTap(card, app.getString(R.string.sale_print_label));
        Screens.assertShows(card, "需打印张数不能为0");
        // Neither refused print reached the printer.
        assertEquals(0, PosprinterService.SENT.size());

        // each copy is printed on its own
        AppDriver.type(card, R.id.et_result, "2");
        Screens.slowTap(card, app.getString(R.string.sale_print_label));
        // Two copies give two separate PRINT 1 commands, one per copy.
        AppDriver.waitUntil(() -> prints() == 2);
    }

    @Test
    public void recipeHidesSecretMaterialsAndIsChangedOnlyFromTheLibrary() throws Exception {
        JndActivity app = AppDriver.login();
        String product = "{\"id\":41,\"code\":\"DD001\",\"name\":\"保湿面霜\",\"recordName\":\"甲保湿面霜\",\"clientName\":\"甲\",\"orderType\":0,\"recordStatus\":1,"
                + "\"underOrderCount\":2,\"orderCount\":300,\"recordProductDetails\":[{\"id\":42,\"recordProductId\":41,\"name\":\"面霜\",\"elementQuantity\":1,"
                + "\"unitName\":\"瓶\",\"validity\":36,\"recipeCode\":\"PF01\",\"recipeName\":\"面霜配方\"}]}";
        StandIn.put("sell/recordProduct", "[" + product + "]");
        StandIn.reply(SALE + "/recordProduct/getRecordProductPage", "{\"total\":1,\"recordProducts\":[" + product + "]}");
        StandIn.reply(SALE + "/recordProduct/getBrowseRecordProductPage", "{\"total\":1,\"recordProducts\":[" + product + "]}");
        // The string stops at the open canAlteration key; the tests append false} or true} to
        // finish it.
        String recipe = "{\"recordProductDetailId\":42,\"recipeCode\":\"PF01\",\"recipeName\":\"面霜配方\",\"standardStatus\":1,\"changeRecipes\":[],"
                + "\"recipePlantraws\":[{\"plantrawCode\":\"YL01\",\"plantrawName\":\"甘油\",\"plantrawDescription\":\"丙三醇\",\"ratio\":5.50,\"_private\":0},"
                + "{\"plantrawCode\":\"YL02\",\"plantrawName\":\"香精A\",\"plantrawDescription\":\"香精\",\"ratio\":0.2,\"_private\":1}],\"canAlteration\":";
        // in the library, a recipe the server does not let change offers no change
        StandIn.reply(SALE + "/changeRecipe/getAllChangeRecipeByRecordProductId", recipe + "false}");
        View shown = openRecipe(app, AppDriver.openMenu(app, "销售管理", "产品库"));
        assertEquals("甘油", Screens.cell(Screens.dataTable(shown), "商品名", 0));
        // The ratio of 5.50 is shown as 5.5.
        assertEquals("5.5", Screens.cell(Screens.dataTable(shown), "工厂原料配比(%)", 0));
        assertEquals("保密", Screens.cell(Screens.dataTable(shown), "商品名", 1));
        // The material with _private 1 shows the masked text in its name columns in place of its
        // own values.
        assertEquals("保密", Screens.cell(Screens.dataTable(shown), "标准中文名", 1));
        assertEquals(false, Screens.shows(shown, "发起配方变更"));

        // the browse view offers none even where the recipe may change
        StandIn.reply(SALE + "/changeRecipe/getAllChangeRecipeByRecordProductId", recipe + "true}");
        // This product list is opened from its menu together with the page path it requests.
        shown = openRecipe(app, Screens.open(app, "销售管理", "产品库查看", "/recordProduct/getBrowseRecordProductPage"));
        assertEquals(false, Screens.shows(shown, "发起配方变更"));
    }

    /** From a product list, opens the first product's detail and its first product's recipe; waits for the recipe's materials. */
    private static View openRecipe(JndActivity app, Fragment list) {
        rows(list, 1);
        tap(list, "操作", 0);
        Fragment detail = Screens.opened(app, ProductDetailFragment.class);
        // The recipe button is present only once the detail has loaded.
        AppDriver.waitUntil(() -> detail.getView().findViewById(R.id.btn_detail) != null);
        detail.getView().findViewById(R.id.btn_detail).performClick();
        AppDriver.idle();
        Fragment recipe = Screens.opened(app, com.drarovia.jndsale.product.view.ProductRecipeDetailFragment.class);
        // The recipe's materials table is ready once it can be found.
        AppDriver.waitUntil(() -> Screens.dataTable(recipe.getView()) != null);
        return recipe.getView();
    }

    /** Opens the packaging-material list, the detail of pack 51 and its edit form. */
    private static View openEdit(JndActivity app, boolean used, String rels) {
        // The stored pack type 5 is not among the pack types returned by getAllPackType, whose
        // only row is type 6.
        StandIn.put("sell/basicPack", "[{\"id\":51,\"code\":\"BC001\",\"name\":\"面霜瓶\",\"unit\":3,\"unitName\":\"个\",\"specification\":\"50ml\",\"type\":0,\"status\":0,"
                + "\"used\":" + used + ",\"guard\":0,\"guardQuantity\":0,\"packtypeId\":5,\"packtypeName\":\"塑料瓶\",\"stockpileRequire\":\"阴凉\",\"otherRequire\":\"-\",\"packPictures\":[],"
                + "\"basicPackSupplierRels\":[" + rels + "]}]");
        // The list's page reply embeds the stored pack record.
        StandIn.reply(SALE + "/basicPack/getBasicPackPage", "{\"total\":1,\"basicPacks\":" + StandIn.records("sell/basicPack") + ",\"packTypes\":[]}");
        StandIn.reply("/system-server/dictionary/getAllBasePackUnit", "{\"units\":[{\"id\":3,\"name\":\"个\"}]}");
        StandIn.reply("/exploit-server/packType/getAllPackType", "{\"total\":1,\"packTypes\":[{\"id\":6,\"code\":\"BL\",\"name\":\"玻璃瓶\"}]}");
        Fragment list = AppDriver.openMenu(app, "销售管理", "通用包材管理");
        rows(list, 1);
        tap(list, "操作", 0);
        Screens.opened(app, BasePackDetailFragment.class);
        tap(Screens.waitFor(app, "面霜瓶"), app.getString(R.string.sale_edit));
        View form = Screens.opened(app, BasePackEditFragment.class).getView();
        // Waits for the unit request, so the form has been filled before the caller types into it.
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/dictionary/getAllBasePackUnit") != null);
        return form;
    }

    private static int prints() {
        int n = 0;
        // The list's lock is held while iterating, because waitUntil polls here while printing may
        // still be adding commands.
        synchronized (PosprinterService.SENT) {
            for (byte[] command : PosprinterService.SENT) {
                // Each command is compared as a whole; only exact PRINT 1 lines with a CRLF ending
                // are counted.
                n += new String(command).equals("PRINT 1\r\n") ? 1 : 0;
            }
        }
        return n;
    }

    private static String rel(long id, long supplierId, String name, int status) {
        // The price is fixed at 1250 and the supplier code is GYS followed by the supplier id, for
        // example GYS9; status 0 shows as enabled and 1 as stopped.
        return "{\"id\":" + id + ",\"supplierId\":" + supplierId + ",\"supplierCode\":\"GYS" + supplierId + "\",\"supplierName\":\"" + name
                + "\",\"price\":1250,\"status\":" + status + "}";
    }
}
