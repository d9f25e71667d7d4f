/*
 * Drives the enterprise standard detail's remaining jobs under Robolectric: adding a test item
 * from the block list, adding a result option, voiding a standard in use, deleting items and
 * standards, and the view a voided standard gets. Each test seeds StandIn with one standard coded
 * Q/JND 001 and reaches its detail through the detail helper. The tests reuse StandardJobsTest's
 * standard, withItem and TURBID_WITH_OPTION data. Assertions read both the screens and the request
 * bodies sent, and several tests also check the StandIn records changed by those requests.
 */
package com.gallatix.jndproductstandard;

import static com.drarovia.zhuangsu.Screens.cell;
import static com.drarovia.zhuangsu.Screens.click;
import static com.drarovia.zhuangsu.Screens.clickShowing;
import static com.drarovia.zhuangsu.Screens.dataTable;
import static com.drarovia.zhuangsu.Screens.dialogWith;
import static com.drarovia.zhuangsu.Screens.open;
import static com.drarovia.zhuangsu.Screens.opened;
import static com.drarovia.zhuangsu.Screens.rows;
import static com.drarovia.zhuangsu.Screens.sent;
import static com.drarovia.zhuangsu.Screens.shows;
import static com.drarovia.zhuangsu.Screens.tap;
import static com.gallatix.jndproductstandard.StandardJobsTest.standard;
import static com.gallatix.jndproductstandard.StandardJobsTest.withItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chinalwb.are.AREditor;
import com.drarovia.zhuangsu.AppDriver;
import com.drarovia.zhuangsu.JndActivity;
import com.drarovia.zhuangsu.Screens;
import com.gallatix.jndproductstandard.enterprisestandard.view.CheckResultDialogFragment;
import com.gallatix.jndproductstandard.enterprisestandard.view.EnterpriseStandardListFragment;
import com.gallatix.jndproductstandard.enterprisestandard.view.SelectStandardListFragment;
import com.gallatix.jndproductstandard.enterprisestandard.view.StandardDetailFragment;
import com.gallatix.jndproductstandard.enterprisestandard.view.StandardSettingFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandIn;

/** The enterprise standard's other jobs: adding a test item from the block list, result options, voiding and deleting. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h1600dp-mdpi")
public class StandardMoreJobsTest {
    /**
     * Prefix for the paths given to StandIn.reply; sent and body take the path without it.
     */
    private static final String STANDARD = "/standard-server";

    /** Opens the detail of the only standard in the list. */
    private static Fragment detail(JndActivity app) {
        // Expects exactly one list row, so each caller must seed a single standard, and the wait
        // below expects its code to be Q/JND 001.
        Fragment list = open(app, "产品标准", "企业标准", null);
        rows(list, 1);
        click(list, "操作", 0);
        Fragment detail = opened(app, StandardDetailFragment.class);
        AppDriver.waitUntil(() -> shows(detail.getView(), "Q/JND 001"));
        return detail;
    }

    /**
     * Text of the title bar's finish action, read from resources so taps match the displayed
     * label.
     */
    private static String finish() {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.title_finish);
    }

    /**
     * Adds a pH item from the block list. It is refused first with no title or content, then with
     * one bound missing, and finally saved with both bounds.
     */
    @Test
    public void addTestItemFromTheBlockListChecksTheFormThenSaves() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("standard/companyStandard", "[" + standard(4, "面霜企业标准", "Q/JND 001", 0) + "]");
        // Block 5 has two required arguments, ids 21 and 22, which become the two rows of the
        // argument list on the settings screen.
        StandIn.put("standard/block", "[{\"id\":5,\"code\":\"physics_4_ph_simple\",\"name\":\"pH值\",\"type\":1,\"sort\":4,\"optionStatus\":0,"
                + "\"inconformity\":0,\"useInstrument\":0,\"remark\":\"单值\",\"blockRequireArguments\":[{\"id\":21,\"chineseName\":\"下限\","
                + "\"englishName\":\"ph_simple_a\"},{\"id\":22,\"chineseName\":\"上限\",\"englishName\":\"ph_simple_b\"}]}]");
        Fragment detail = detail(app);
        tap(detail.getView(), "添加标准项目");
        Fragment blocks = opened(app, SelectStandardListFragment.class);
        rows(blocks, 1);
        assertEquals("pH值", cell(blocks, "项目名", 0));
        click(blocks, "操作", 0);
        Fragment settings = opened(app, StandardSettingFragment.class);
        // Choosing the block row loads block 5 before the settings screen fills in.
        assertEquals(5, sent("/block/getBlockById").get("id").getAsInt());
        // " ~ " appears once the requirement view has drawn the range, even while both bounds are
        // still empty.
        AppDriver.waitUntil(() -> shows(settings.getView(), " ~ "));

        // the title, the test content and the arguments are required
        tap(app.getWindow().getDecorView(), finish());
        assertTrue(shows(settings.getView(), "试验要求标题不能为空"));
        assertTrue(shows(settings.getView(), "试验要求内容不能为空"));
        assertNull(AppDriver.lastRequest("/companyItem/addCompanyItem"));

        AppDriver.type(settings.getView(), R.id.et_title, "pH试验");
        ((AREditor) settings.getView().findViewById(R.id.areditor)).getARE().setText("取样10g");
        RecyclerView arguments = settings.getView().findViewById(R.id.recycler_view);
        // Waits for both argument rows, since the rows are typed into by index.
        AppDriver.waitUntil(() -> arguments.getChildCount() == 2);
        AppDriver.type(arguments.getChildAt(0), R.id.et, "5.5");
        Thread.sleep(1500); // the title bar takes one tap a second
        tap(app.getWindow().getDecorView(), finish());
        // With only the lower bound filled, the save stops with this toast and sends nothing.
        assertEquals("请完善判定参数", AppDriver.lastToast());
        assertNull(AppDriver.lastRequest("/companyItem/addCompanyItem"));

        AppDriver.type(arguments.getChildAt(1), R.id.et, "7.5");
        // the requirement view shows the range typed in
        assertTrue(shows(settings.getView(), "5.5 ~ 7.5"));
        Thread.sleep(1500);
        tap(app.getWindow().getDecorView(), finish());
        JsonObject added = sent("/companyItem/addCompanyItem");
        assertEquals(4, added.get("companyStandardId").getAsInt());
        assertEquals(5, added.get("blockId").getAsInt());
        // itemType 0 is sent for an item added from this detail.
        assertEquals(0, added.get("itemType").getAsInt());
        assertEquals("pH值", added.get("name").getAsString());
        assertEquals("pH试验", added.get("testTitle").getAsString());
        // testContent is sent as HTML, so it is parsed back to plain text before looking for the
        // typed words.
        assertTrue(android.text.Html.fromHtml(added.get("testContent").getAsString(), 0).toString().contains("取样10g"));
        JsonArray values = added.getAsJsonArray("companyItemArguments");
        // Argument index 1 maps to block argument 22, and its value is sent as the string "7.5".
        assertEquals(22, values.get(1).getAsJsonObject().get("blockRequireArgumentId").getAsInt());
        assertEquals("7.5", values.get(1).getAsJsonObject().get("value").getAsString());
        assertEquals("pH值", StandIn.records("standard/companyItem").get(0).getAsJsonObject().get("name").getAsString());
        // After the save, the app returns to the standard's detail.
        opened(app, StandardDetailFragment.class);
    }

    /**
     * Adds an unqualified 浑浊 option through the result form and checks that the save sends both
     * the existing option and the new one.
     */
    @Test
    public void resultOptionsAreAddedThroughTheResultFormAndSavedWithTheItem() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("standard/companyStandard", "[" + standard(4, "面霜企业标准", "Q/JND 001", 0) + "]");
        StandIn.reply(STANDARD + "/companyStandard/getCompanyStandardByIdAndItemType", withItem(standard(4, "面霜企业标准", "Q/JND 001", 0)));
        StandIn.put("standard/companyItem", StandardJobsTest.TURBID_WITH_OPTION);
        Fragment detail = detail(app);
        AppDriver.waitUntil(() -> dataTable(detail.getView()) != null);
        clickShowing(detail, "配置", 0);
        Fragment settings = opened(app, StandardSettingFragment.class);
        AppDriver.waitUntil(() -> shows(settings.getView(), "25℃水质清晰，不浑浊"));
        // the test content comes in a second request, after the item; the save checks it first
        AppDriver.waitUntil(() -> shows(settings.getView(), "取样20ml"));

        tap(settings.getView(), getString(R.string.btn_add_result));
        Fragment form = opened(app, CheckResultDialogFragment.class);
        tap(form.getView(), "确定");
        // Confirming the form with no description is refused inside the form, which stays open.
        assertTrue(shows(form.getView(), "结果描述不能为空"));
        AppDriver.type(form.getView(), R.id.et_result, "浑浊");
        Screens.pick(app, form.getView().findViewById(R.id.choose_text), 0); // 不合格
        tap(form.getView(), "确定");
        opened(app, StandardSettingFragment.class);
        // The seeded 清澈 option holds row 0, so the new option lands in row 1.
        assertEquals("不合格", cell(Screens.table(settings.getView()), "结果判定", 1));

        tap(app.getWindow().getDecorView(), finish());
        JsonArray options = sent("/companyItem/upCompanyItemById").getAsJsonArray("companyItemOptions");
        // The table now has a qualified and an unqualified row, so the save goes through, unlike
        // the refusal in StandardJobsTest.
        assertEquals(2, options.size());
        assertEquals("浑浊", options.get(1).getAsJsonObject().get("resultValue").getAsString());
        // Picking choice 0 (不合格) is sent as resultType 0.
        assertEquals(0, options.get(1).getAsJsonObject().get("resultType").getAsInt());
    }

    /**
     * A standard whose use flag is true hides 更新 and 删除. Voiding it needs a reason, which is sent
     * as fallcause and kept on the record.
     */
    @Test
    public void aStandardInUseIsVoidedWithAReason() throws Exception {
        JndActivity app = AppDriver.login();
        // Switches the builder's fixed use flag from false to true by plain text replacement.
        StandIn.put("standard/companyStandard", "[" + standard(4, "面霜企业标准", "Q/JND 001", 0).replace("\"use\":false", "\"use\":true") + "]");
        Fragment detail = detail(app);
        // a standard in use can no longer be updated or deleted, only voided
        assertFalse(shows(detail.getView(), "更新"));
        assertFalse(shows(detail.getView(), "删除"));
        tap(detail.getView(), "作废");
        Dialog dialog = dialogWith("当前检验标准将会作废");
        tap(dialog.getWindow().getDecorView(), "确定");
        // Confirming with an empty reason is refused with this toast and the dialog stays open.
        assertEquals("请输入作废原因", AppDriver.lastToast());
        Screens.find(dialog.getWindow().getDecorView(), EditText.class).setText("配方调整");
        tap(dialog.getWindow().getDecorView(), "确定");
        JsonObject sent = sent("/companyStandard/invalidCompanyStandardById");
        assertEquals(4, sent.get("id").getAsInt());
        assertEquals("配方调整", sent.get("fallcause").getAsString());
        assertEquals("配方调整", StandIn.records("standard/companyStandard").get(0).getAsJsonObject().get("fallcause").getAsString());
        // After voiding, the app returns to the enterprise standard list.
        opened(app, EnterpriseStandardListFragment.class);
    }

    /**
     * Deletes the single item (id 7) and then the standard itself (id 4), confirming each in a
     * dialog, and ends on an empty list.
     */
    @Test
    public void aTestItemAndThenTheStandardAreDeleted() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("standard/companyStandard", "[" + standard(4, "面霜企业标准", "Q/JND 001", 0) + "]");
        StandIn.reply(STANDARD + "/companyStandard/getCompanyStandardByIdAndItemType", withItem(standard(4, "面霜企业标准", "Q/JND 001", 0)));
        Fragment detail = detail(app);
        AppDriver.waitUntil(() -> dataTable(detail.getView()) != null);
        clickShowing(detail, "删除", 0);
        tap(dialogWith("是否确认删除？").getWindow().getDecorView(), "确定");
        JsonObject item = sent("/companyItem/delCompanyItemById");
        assertEquals(7, item.get("id").getAsInt());
        // The item delete carries both the item id and its standard's id.
        assertEquals(4, item.get("companyStandardId").getAsInt());

        // Waits out the title bar's one-tap-a-second limit before the next tap.
        Thread.sleep(1500);
        tap(detail.getView(), "删除");
        tap(dialogWith("是否确认删除？").getWindow().getDecorView(), "确定");
        assertEquals(4, sent("/companyStandard/delCompanyStandardById").get("id").getAsInt());
        // The standard delete removes the only stored record.
        assertEquals(0, StandIn.records("standard/companyStandard").size());
        // Back on the list, zero rows are expected after the delete.
        rows(opened(app, EnterpriseStandardListFragment.class), 0);
    }

    /**
     * A standard with status 2 offers no update, delete or add-item control, and its 成品 tab asks
     * the backend for items of itemType 1.
     */
    @Test
    public void aVoidedStandardOffersNoChangesAndTheFinishedTabAsksForFinishedItems() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("standard/companyStandard", "[" + standard(4, "面霜企业标准", "Q/JND 001", 2) + "]");
        Fragment detail = detail(app);
        assertFalse(shows(detail.getView(), "更新"));
        assertFalse(shows(detail.getView(), "删除"));
        assertFalse(shows(detail.getView(), "添加标准项目"));
        tap(detail.getView(), "成品");
        // Polls because the tab's detail request is sent after the tap returns.
        AppDriver.waitUntil(() -> Screens.body("/companyStandard/getCompanyStandardByIdAndItemType").get("itemType").getAsInt() == 1);
    }

    /**
     * Reads a string resource from the Robolectric application for labels such as the add-result
     * button.
     */
    private static String getString(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Two items (ids 7 and 8) share block 3, and deleting row 0 must send id 7, not the other item
     * on the same block.
     */
    @Test
    public void deletingATestItemDeletesTheItemOnThatRowWhenTwoShareABlock() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("standard/companyStandard", "[" + standard(4, "面霜企业标准", "Q/JND 001", 0) + "]");
        // Replaces the "}}]}" that ends withItem's output, so a second item with id 8 is appended
        // inside the companyItems array. The builder's JSON has no other nested object, so the
        // pattern matches only at the end.
        String twoItems = withItem(standard(4, "面霜企业标准", "Q/JND 001", 0)).replace("}}]}", "}},{\"id\":8,\"name\":\"浊度复检\","
                + "\"blockType\":1,\"canInconformity\":0,\"block\":{\"id\":3,\"code\":\"physics_2_turbid\"}}]}");
        StandIn.reply(STANDARD + "/companyStandard/getCompanyStandardByIdAndItemType", twoItems);
        Fragment detail = detail(app);
        AppDriver.waitUntil(() -> dataTable(detail.getView()) != null);
        assertEquals("浊度", cell(detail, "检验项目", 0));
        clickShowing(detail, "删除", 0);
        tap(dialogWith("是否确认删除？").getWindow().getDecorView(), "确定");
        // Row 0 holds the item with id 7, so that is the id the delete must carry.
        assertEquals(7, sent("/companyItem/delCompanyItemById").get("id").getAsInt());
    }
}
