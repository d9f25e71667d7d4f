/*
 * Drives the app end to end under Robolectric through the enterprise and national standard
 * screens: listing, opening a detail, adding, updating, cloning, and configuring a test item. Each
 * test signs in with AppDriver.login and seeds records or fixed replies in StandIn before opening
 * a screen, because the screens load their data as they open. Each test then steps through screens
 * with the Screens helpers. It checks both what the UI shows and the JSON body of the request each
 * step sent. The static builders standard and withItem, and the TURBID_WITH_OPTION constant, are
 * also used by StandardMoreJobsTest, so changing their JSON shape affects both classes.
 */
package com.gallatix.jndproductstandard;

import static com.drarovia.zhuangsu.Screens.body;
import static com.drarovia.zhuangsu.Screens.cell;
import static com.drarovia.zhuangsu.Screens.click;
import static com.drarovia.zhuangsu.Screens.clickShowing;
import static com.drarovia.zhuangsu.Screens.dataTable;
import static com.drarovia.zhuangsu.Screens.open;
import static com.drarovia.zhuangsu.Screens.opened;
import static com.drarovia.zhuangsu.Screens.rows;
import static com.drarovia.zhuangsu.Screens.sent;
import static com.drarovia.zhuangsu.Screens.shows;
import static com.drarovia.zhuangsu.Screens.tap;
import static com.drarovia.zhuangsu.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.drarovia.zhuangsu.AppDriver;
import com.drarovia.zhuangsu.JndActivity;
import com.drarovia.resources.view.JndEditTextView;
import com.gallatix.jndproductstandard.enterprisestandard.view.AddStandardFragment;
import com.gallatix.jndproductstandard.enterprisestandard.view.CloneStandardListFragment;
import com.gallatix.jndproductstandard.enterprisestandard.view.StandardDetailFragment;
import com.gallatix.jndproductstandard.enterprisestandard.view.StandardSettingFragment;
import com.gallatix.jndproductstandard.enterprisestandard.view.UpdateStandardFragment;
import com.gallatix.jndproductstandard.cell.view.Physics2TurbidFragment;
import com.gallatix.jndproductstandard.standard.view.StanderViewDetailFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandIn;

/** Enterprise and national standards, each job from the start: sign in, the menu entry, the list, a detail, a form. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h1600dp-mdpi") // tall enough that the side menu lays out all of the 产品标准 group's entries
public class StandardJobsTest {
    /**
     * Prefix for paths given to StandIn.reply; the sent and body helpers are called with the bare
     * path that follows it.
     */
    private static final String STANDARD = "/standard-server";
    /**
     * Fixed takeDate shared by every standard built here, so all seeded records carry the same
     * value.
     */
    private static final long DAY = 1700000000000L;

    /**
     * Builds one standard's JSON by string concatenation, so name and code are pasted in unescaped
     * and must not contain quotes or backslashes. Judging by the list assertions, status 0 shows
     * as 正常 and status 2 as 作废. The use flag is always false here; StandardMoreJobsTest flips it
     * by string replacement.
     */
    static String standard(long id, String name, String code, int status) {
        return "{\"id\":" + id + ",\"name\":\"" + name + "\",\"code\":\"" + code + "\",\"department\":\"质量部\",\"takeDate\":" + DAY
                + ",\"status\":" + status + ",\"type\":1,\"use\":false}";
    }

    /** A standard with one test item (block physics_2_turbid) as getCompanyStandardByIdAndItemType returns it. */
    static String withItem(String standard) {
        // Drops the standard's closing brace and appends a companyItems array with one item (id 7)
        // before closing it again. For example, a standard ending in "\"use\":false}" becomes
        // "\"use\":false,\"companyItems\":[{\"id\":7,...}]}". The result always ends in "}}]}",
        // which StandardMoreJobsTest relies on to splice in a second item.
        return standard.substring(0, standard.length() - 1) + ",\"companyItems\":[{\"id\":7,\"name\":\"浊度\",\"blockType\":1,"
                + "\"canInconformity\":0,\"block\":{\"id\":3,\"code\":\"physics_2_turbid\"}}]}";
    }

    /** The standard's turbidity item with one result option (清澈). */
    static final String TURBID_WITH_OPTION = "[{\"id\":7,\"name\":\"浊度\",\"testTitle\":\"浊度试验\",\"testContent\":\"<p>取样20ml</p>\","
            + "\"argumentRemark\":\"\",\"canInconformity\":0,\"optionStatus\":1,\"companyItemOptions\":[{\"resultType\":1,\"resultValue\":\"清澈\"}],"
            + "\"block\":{\"id\":3,\"code\":\"physics_2_turbid\",\"name\":\"浊度\",\"type\":1,\"sort\":2,\"optionStatus\":1,\"inconformity\":0,\"useInstrument\":0},"
            + "\"companyItemArguments\":[{\"englishName\":\"turbid_a\",\"value\":25,"
            + "\"blockRequireArgument\":{\"id\":11,\"chineseName\":\"温度\",\"englishName\":\"turbid_a\"}}]}]";

    /**
     * Seeds two standards with different statuses, checks the list's cells and first request, then
     * opens the second row's detail and checks its item table.
     */
    @Test
    public void enterpriseStandardListAndDetail() throws Exception {
        JndActivity app = AppDriver.login();
        // Row order follows the seeded order: id 1 with status 0 first, and id 2 with status 2
        // second.
        StandIn.put("standard/companyStandard", "[" + standard(1, "面霜企业标准", "Q/JND 001", 0) + "," + standard(2, "乳液企业标准", "Q/JND 002", 2) + "]");
        // The detail reply carries the one turbidity item, so the detail's item table has a row to
        // check.
        StandIn.reply(STANDARD + "/companyStandard/getCompanyStandardByIdAndItemType", withItem(standard(2, "乳液企业标准", "Q/JND 002", 2)));
        Fragment list = open(app, "产品标准", "企业标准", null);
        rows(list, 2);
        assertEquals("面霜企业标准", cell(list, "标准名称", 0));
        assertEquals("正常", cell(list, "状态", 0));
        assertEquals("作废", cell(list, "状态", 1));
        // The list's first page request, made before any status tab is tapped, sends companyStatus
        // -1.
        assertEquals(-1, sent("/companyStandard/getCompanyStandardByCompanyPage").get("companyStatus").getAsInt());

        // Row 1 is the second seeded standard, so the detail request must carry id 2.
        click(list, "操作", 1);
        Fragment detail = opened(app, StandardDetailFragment.class);
        assertEquals(2, sent("/companyStandard/getCompanyStandardByIdAndItemType").get("id").getAsInt());
        // Polls until the detail shows the standard's code, because the detail fills in only after
        // its reply arrives.
        AppDriver.waitUntil(() -> shows(detail.getView(), "Q/JND 002"));
        assertEquals("浊度", cell(detail, "检验项目", 0));
        // The item's canInconformity of 0 is shown as 必需 in this column.
        assertEquals("必需", cell(detail, "是否可不适用", 0));
    }

    /**
     * A first save with an empty form must only show errors. A second save with the fields filled
     * must send the add request and open the new standard's detail.
     */
    @Test
    public void addEnterpriseStandardChecksRequiredFieldsThenSaves() throws Exception {
        JndActivity app = AppDriver.login();
        Fragment list = open(app, "产品标准", "企业标准", null);
        tap(list.getActivity().getWindow().getDecorView(), "添加标准");
        Fragment add = opened(app, AddStandardFragment.class);
        // Nothing has been typed yet, so both required-field messages appear and no add request is
        // made.
        tap(add.getView(), "部署");
        assertTrue(texts(add.getView()).contains("标准名不能为空"));
        assertTrue(texts(add.getView()).contains("标准编号不能为空"));
        // lastRequest gives null here because the add path was never called.
        assertNull(AppDriver.lastRequest("/companyStandard/addCompanyStandard"));

        // the backend's reply for the new standard's detail (it fills in the dates and status)
        StandIn.reply(STANDARD + "/companyStandard/getCompanyStandardByIdAndItemType", standard(1, "精华液企业标准", "Q/JND 003", 0));
        // The code field is the view with id sc_code, not an EditText-style et_ id like the
        // others.
        AppDriver.type(add.getView(), R.id.sc_code, "Q/JND 003");
        AppDriver.type(add.getView(), R.id.et_name, "精华液企业标准");
        AppDriver.type(add.getView(), R.id.et_department, "技术部");
        Thread.sleep(1500); // the title bar takes one tap a second
        tap(add.getView(), "部署");
        JsonObject sent = sent("/companyStandard/addCompanyStandard");
        assertEquals("Q/JND 003", sent.get("code").getAsString());
        assertEquals("精华液企业标准", sent.get("name").getAsString());
        assertEquals("技术部", sent.get("department").getAsString());
        // the new standard's detail opens with the id the backend gave it
        Fragment detail = opened(app, StandardDetailFragment.class);
        AppDriver.waitUntil(() -> shows(detail.getView(), "Q/JND 003"));
        // No standards were seeded in this test, so the record at index 0 is the one the add
        // request stored.
        JsonObject stored = StandIn.records("standard/companyStandard").get(0).getAsJsonObject();
        assertEquals("精华液企业标准", stored.get("name").getAsString());
        // The detail was asked for with the same id the stored record holds, which shows the
        // detail opened on the backend-assigned id.
        assertEquals(stored.get("id"), body("/companyStandard/getCompanyStandardByIdAndItemType").get("id"));
    }

    /**
     * Opens the only standard's detail, moves to the update form, renames it and checks the update
     * request and the stored record.
     */
    @Test
    public void updateEnterpriseStandardFromItsDetail() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("standard/companyStandard", "[" + standard(4, "面霜企业标准", "Q/JND 001", 0) + "]");
        Fragment list = open(app, "产品标准", "企业标准", null);
        rows(list, 1);
        click(list, "操作", 0);
        Fragment detail = opened(app, StandardDetailFragment.class);
        AppDriver.waitUntil(() -> shows(detail.getView(), "Q/JND 001"));
        tap(detail.getView(), "更新");
        Fragment update = opened(app, UpdateStandardFragment.class);
        // Waits until the name field holds the loaded standard's name before typing. Typing
        // earlier could be overwritten when the form is filled.
        AppDriver.waitUntil(() -> "面霜企业标准".equals(((JndEditTextView) update.getView().findViewById(R.id.et_name)).getText()));
        AppDriver.type(update.getView(), R.id.et_name, "面霜企业标准修订版");
        tap(update.getView(), "部署");
        JsonObject sent = sent("/companyStandard/upCompanyStandardById");
        assertEquals(4, sent.get("id").getAsInt());
        assertEquals("面霜企业标准修订版", sent.get("name").getAsString());
        // The code was not edited, yet it is still sent with the update, along with the id 4.
        assertEquals("Q/JND 001", sent.get("code").getAsString());
        // The single seeded record is changed in place, not duplicated.
        assertEquals("面霜企业标准修订版", StandIn.records("standard/companyStandard").get(0).getAsJsonObject().get("name").getAsString());
    }

    /**
     * Cloning a national standard sends the source id 9 and then opens the update form on the
     * copy's id 10.
     */
    @Test
    public void cloneNationalStandardOpensTheCopyForEditing() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("standard/companyStandard", "[" + standard(9, "化妆品国家标准", "GB/T 001", 0) + "]");
        // the choice list is not a get…Page action, so its page reply is stored for its path
        StandIn.reply(STANDARD + "/companyStandard/getCompanyStandardPageByCloneNationalChoose",
                "{\"total\":1,\"companyStandards\":" + StandIn.records("standard/companyStandard") + "}");
        // The clone reply uses a new id, 10, so the test can tell the copy's detail request from
        // the source's id 9.
        StandIn.reply(STANDARD + "/companyStandard/cloneNational", standard(10, "化妆品国家标准", "GB/T 001", 0));
        Fragment list = open(app, "产品标准", "企业标准", null);
        tap(list.getActivity().getWindow().getDecorView(), "克隆标准");
        Fragment choose = opened(app, CloneStandardListFragment.class);
        rows(choose, 1);
        assertEquals("GB/T 001", cell(choose, "标准号", 0));
        click(choose, "操作", 0);
        assertEquals(9, sent("/companyStandard/cloneNational").get("id").getAsInt());
        Fragment edit = opened(app, UpdateStandardFragment.class);
        // The update form loads the copy (id 10), not the standard that was chosen (id 9).
        assertEquals(10, sent("/companyStandard/getCompanyStandardByIdAndItemType").get("id").getAsInt());
    }

    /**
     * Follows the national standard view from the 成品执行标准 menu entry, through its detail table, to
     * the turbidity item's own screen.
     */
    @Test
    public void nationalStandardViewListDetailAndItem() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("standard/companyStandard", "[" + standard(9, "化妆品国家标准", "GB/T 001", 0) + "]");
        StandIn.reply(STANDARD + "/companyStandard/getCompanyStandardByIdAndItemType", withItem(standard(9, "化妆品国家标准", "GB/T 001", 0)));
        // The item record answered by getCompanyItemById; its turbid_a argument value 25 appears
        // in the item screen's text.
        StandIn.put("standard/companyItem", "[{\"id\":7,\"name\":\"浊度\",\"canInconformity\":0,\"optionStatus\":0,\"argumentRemark\":\"\","
                + "\"block\":{\"id\":3,\"code\":\"physics_2_turbid\",\"useInstrument\":0},\"companyItemArguments\":[{\"englishName\":\"turbid_a\",\"value\":25}],\"companyItemOptions\":[]}]");
        Fragment list = open(app, "产品标准", "成品执行标准", null);
        rows(list, 1);
        assertEquals("GB/T 001", cell(list, "标准号", 0));
        click(list, "操作", 0);
        Fragment detail = opened(app, StanderViewDetailFragment.class);
        assertEquals(9, sent("/companyStandard/getCompanyStandardByIdAndItemType").get("id").getAsInt());
        AppDriver.waitUntil(() -> shows(detail.getView(), "GB/T 001"));
        // Waits for the item table as well as the code, since the cells are read from the table.
        AppDriver.waitUntil(() -> dataTable(detail.getView()) != null);
        assertEquals("浊度", cell(detail, "检验项目", 0));
        assertEquals("必需", cell(detail, "是否可不适用", 0));

        click(detail, "操作", 0);
        // Clicking the item row asks for item id 7 before the turbidity screen opens.
        assertEquals(7, sent("/companyItem/getCompanyItemById").get("id").getAsInt());
        Fragment item = opened(app, Physics2TurbidFragment.class);
        // The requirement text contains the stored argument value 25.
        AppDriver.waitUntil(() -> shows(item.getView(), "25℃水质清晰，不浑浊"));
    }

    /**
     * Opens the item settings from the detail's 配置 button, renames the item and checks the saved
     * request, including the argument mapping.
     */
    @Test
    public void itemSettingsShowTheRequirementAndSaveTheItem() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("standard/companyStandard", "[" + standard(4, "面霜企业标准", "Q/JND 001", 0) + "]");
        StandIn.reply(STANDARD + "/companyStandard/getCompanyStandardByIdAndItemType", withItem(standard(4, "面霜企业标准", "Q/JND 001", 0)));
        StandIn.put("standard/companyItem", "[{\"id\":7,\"name\":\"浊度\",\"testTitle\":\"浊度试验\",\"testContent\":\"<p>取样20ml</p>\","
                + "\"argumentRemark\":\"\",\"canInconformity\":0,\"optionStatus\":0,\"companyItemOptions\":[],"
                + "\"block\":{\"id\":3,\"code\":\"physics_2_turbid\",\"name\":\"浊度\",\"type\":1,\"sort\":2,\"optionStatus\":0,\"inconformity\":0,\"useInstrument\":0},"
                + "\"companyItemArguments\":[{\"englishName\":\"turbid_a\",\"value\":25,"
                + "\"blockRequireArgument\":{\"id\":11,\"chineseName\":\"温度\",\"englishName\":\"turbid_a\"}}]}]");
        Fragment list = open(app, "产品标准", "企业标准", null);
        rows(list, 1);
        click(list, "操作", 0);
        Fragment detail = opened(app, StandardDetailFragment.class);
        AppDriver.waitUntil(() -> dataTable(detail.getView()) != null);
        // clickShowing picks the 配置 control shown on row 0 of the item table.
        clickShowing(detail, "配置", 0);
        Fragment settings = opened(app, StandardSettingFragment.class);
        assertEquals(7, sent("/companyItem/getCompanyItemTestRequireById").get("id").getAsInt());
        // the item's requirement view shows the stored argument
        AppDriver.waitUntil(() -> shows(settings.getView(), "25℃水质清晰，不浑浊"));

        // Only the name is changed; every other field sent comes from the loaded item record.
        AppDriver.type(settings.getView(), R.id.et_name, "浊度检测");
        tap(app.getWindow().getDecorView(), getString(R.string.title_finish));
        JsonObject saved = sent("/companyItem/upCompanyItemById");
        assertEquals(7, saved.get("id").getAsInt());
        assertEquals("浊度检测", saved.get("name").getAsString());
        // testTitle is not edited, so it is sent back as it was loaded.
        assertEquals("浊度试验", saved.get("testTitle").getAsString());
        JsonObject argument = saved.getAsJsonArray("companyItemArguments").get(0).getAsJsonObject();
        // The argument's blockRequireArgumentId, 11, comes from the nested blockRequireArgument id
        // in the seeded item.
        assertEquals(11, argument.get("blockRequireArgumentId").getAsInt());
        assertEquals(25, argument.get("value").getAsInt());
        assertEquals("浊度检测", StandIn.records("standard/companyItem").get(0).getAsJsonObject().get("name").getAsString());
    }

    /**
     * Two saves are refused in turn: first for an empty name, then because the single 清澈 option
     * (resultType 1) has no unqualified counterpart.
     */
    @Test
    public void itemSettingsRefuseAnEmptyNameAndAResultTableWithoutAnUnqualifiedRow() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("standard/companyStandard", "[" + standard(4, "面霜企业标准", "Q/JND 001", 0) + "]");
        StandIn.reply(STANDARD + "/companyStandard/getCompanyStandardByIdAndItemType", withItem(standard(4, "面霜企业标准", "Q/JND 001", 0)));
        StandIn.put("standard/companyItem", TURBID_WITH_OPTION);
        Fragment list = open(app, "产品标准", "企业标准", null);
        rows(list, 1);
        click(list, "操作", 0);
        Fragment detail = opened(app, StandardDetailFragment.class);
        AppDriver.waitUntil(() -> dataTable(detail.getView()) != null);
        clickShowing(detail, "配置", 0);
        Fragment settings = opened(app, StandardSettingFragment.class);
        AppDriver.waitUntil(() -> shows(settings.getView(), "25℃水质清晰，不浑浊"));
        // the test content comes in a second request, after the item; the save checks it first
        AppDriver.waitUntil(() -> shows(settings.getView(), "取样20ml"));

        // Clearing the name triggers the name error before the option check is reached.
        AppDriver.type(settings.getView(), R.id.et_name, "");
        tap(app.getWindow().getDecorView(), getString(R.string.title_finish));
        assertTrue(shows(settings.getView(), "检测项目名不能为空"));
        AppDriver.type(settings.getView(), R.id.et_name, "浊度检测");
        Thread.sleep(1500); // the title bar takes one tap a second
        tap(app.getWindow().getDecorView(), getString(R.string.title_finish));
        // a result table needs both a qualified and an unqualified row
        assertEquals("判定结果必需有不合格项", AppDriver.lastToast());
        // Neither refused save reached the update path.
        assertNull(AppDriver.lastRequest("/companyItem/upCompanyItemById"));
    }

    /**
     * Reads a string resource from the Robolectric application, so title-bar labels are matched by
     * their resource text rather than a literal.
     */
    private static String getString(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Checks that the 作废 status tab re-queries the list with companyStatus 2, and that a standard
     * name containing 克隆 is refused before any add request.
     */
    @Test
    public void standardNamesWithCloneAreRefusedAndStatusTabsFilterTheList() throws Exception {
        JndActivity app = AppDriver.login();
        Fragment list = open(app, "产品标准", "企业标准", null);
        // The first page request has to be sent before the tab is tapped, so that the later body
        // check sees the tab's request.
        sent("/companyStandard/getCompanyStandardByCompanyPage");
        tap(list.getView(), "作废");
        // Polls because the tab's page request is sent after the tap returns.
        AppDriver.waitUntil(() -> body("/companyStandard/getCompanyStandardByCompanyPage").get("companyStatus").getAsInt() == 2);

        tap(list.getActivity().getWindow().getDecorView(), "添加标准");
        Fragment add = opened(app, AddStandardFragment.class);
        AppDriver.type(add.getView(), R.id.sc_code, "Q/JND 005");
        AppDriver.type(add.getView(), R.id.et_name, "克隆面霜标准");
        tap(add.getView(), "部署");
        // Both fields are filled, so the only error left is the name check on 克隆.
        AppDriver.waitUntil(() -> texts(add.getView()).contains("标准名非法"));
        assertNull(AppDriver.lastRequest("/companyStandard/addCompanyStandard"));
    }

    /**
     * Checks that the antiperspirant block's settings label the two result groups with the
     * zirconium and aluminium content texts.
     */
    @Test
    public void antiperspirantItemSettingsLabelTheZirconiumContent() throws Exception {
        JndActivity app = AppDriver.login();
        // The standard and item here use the physics_50_antiperspirant_one block, not the
        // turbidity block.
        StandIn.put("standard/companyStandard", "[" + standard(4, "止汗露企业标准", "Q/JND 002", 0) + "]");
        StandIn.reply(STANDARD + "/companyStandard/getCompanyStandardByIdAndItemType", withItem(standard(4, "止汗露企业标准", "Q/JND 002", 0)));
        StandIn.put("standard/companyItem", "[{\"id\":7,\"name\":\"止汗剂\",\"argumentRemark\":\"\",\"canInconformity\":0,\"optionStatus\":0,"
                + "\"companyItemOptions\":[],\"block\":{\"id\":50,\"code\":\"physics_50_antiperspirant_one\",\"name\":\"止汗剂\",\"type\":1,\"useInstrument\":0},"
                + "\"companyItemArguments\":[{\"englishName\":\"antiperspirant_one_a\",\"value\":1.2}]}]");
        Fragment list = open(app, "产品标准", "企业标准", null);
        rows(list, 1);
        click(list, "操作", 0);
        Fragment detail = opened(app, StandardDetailFragment.class);
        AppDriver.waitUntil(() -> dataTable(detail.getView()) != null);
        clickShowing(detail, "配置", 0);
        Fragment settings = opened(app, StandardSettingFragment.class);
        // the first group's result is the zirconium content, the second group's the aluminium content
        AppDriver.waitUntil(() -> shows(settings.getView(), "XAI铝含量%(<10)："));
        assertTrue(shows(settings.getView(), "Xzr锆含量%(<10)："));
    }
}
