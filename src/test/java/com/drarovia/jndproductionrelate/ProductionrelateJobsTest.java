/*
 * Robolectric UI tests that log in, open the 生产设备 menu screens through AppDriver, and check what
 * those screens show and send. Before a screen is opened, StandIn is given canned replies for the
 * endpoints that screen calls. The screen requests data as soon as it opens, so the replies must
 * be in place first. Each test then reads table cells and validation messages off the views, and
 * inspects the request bodies the app sent with lastRequest, body and sent. The helpers at the end
 * build the equipment and signing-task JSON that several tests share.
 */
package com.drarovia.jndproductionrelate;

import static com.drarovia.zhuangsu.Screens.body;
import static com.drarovia.zhuangsu.Screens.cell;
import static com.drarovia.zhuangsu.Screens.click;
import static com.drarovia.zhuangsu.Screens.opened;
import static com.drarovia.zhuangsu.Screens.sent;
import static com.drarovia.zhuangsu.Screens.slowTap;
import static com.drarovia.zhuangsu.Screens.rows;
import static com.drarovia.zhuangsu.Screens.shows;
import static com.drarovia.zhuangsu.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.bin.david.form.core.SmartTable;
import com.drarovia.jndproductionrelate.maintenancetype.view.SelectMaintenanceTypesFragment;
import com.drarovia.jndproductionrelate.manage.view.AddEquipmentFragment;
import com.drarovia.jndproductionrelate.manage.view.EditEvaluationReportFragment;
import com.drarovia.jndproductionrelate.manage.view.EquipmentDetailManageFragment;
import com.drarovia.jndproductionrelate.production.view.AddEquipmentMaintenanceFragment;
import com.drarovia.jndproductionrelate.production.view.AddMaintenanceRecordFragment;
import com.drarovia.jndproductionrelate.production.view.EditEquipmentScrapFragment;
import com.drarovia.jndproductionrelate.production.view.EquipmentDetailFragment;
import com.drarovia.resources.view.TableView;
import com.drarovia.zhuangsu.AppDriver;
import com.drarovia.zhuangsu.JndActivity;
import com.drarovia.zhuangsu.Screens;
import com.google.gson.JsonObject;



import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;

/** Production equipment jobs from the start: maintenance types, equipment per line, in production, schedule. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h800dp-mdpi")
public class ProductionrelateJobsTest {
    /**
     * Path prefix used when registering replies for this module's server; the request checks
     * further down pass only the endpoint part that follows it.
     */
    private static final String PR = "/productionrelate-server";

    @Test
    public void maintenanceTypesListAndAdd() throws Exception {
        JndActivity app = AppDriver.login();
        // Row 2 has status 0 and a remark, while row 1 has status 1 and no remark, so the four
        // cell checks below cover both status labels and the empty-remark placeholder.
        StandIn.reply(PR + "/companyMaintainType/getCompanyMaintainTypePage",
                "{\"total\":2,\"companyMaintainTypes\":[{\"id\":1,\"name\":\"日常保养\",\"status\":1},{\"id\":2,\"name\":\"年度保养\",\"status\":0,\"remark\":\"停用\"}]}");
        Fragment list = AppDriver.openMenu(app, "生产设备", "设备保养项目");
        rows(list, 2);
        assertEquals("日常保养", cell(list, "保养类型名", 0));
        // Status 1 is shown as 正常 and status 0 as 不可用; row 0 has no remark field, which is
        // rendered as "-".
        assertEquals("正常", cell(list, "状态", 0));
        assertEquals("不可用", cell(list, "状态", 1));
        assertEquals("-", cell(list, "备注", 0));

        tap(list.getView(), app.getString(R.string.productionrelate_add_maintenance_types));
        // The add screen is pushed onto the fragment stack, so the test waits until it is the top
        // fragment before reading its view.
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("AddMaintenanceTypesFragment"));
        View form = AppDriver.top(app).getView();
        tap(form, app.getString(R.string.productionrelate_save_base_info));
        // Saving with an empty name stays local: the error text appears and no add request is
        // made.
        assertTrue(shows(form, "保养类型名不能为空"));
        assertNull(AppDriver.lastRequest("/companyMaintainType/addCompanyMaintainType"));

        AppDriver.type(form, R.id.et_name, "季度保养");
        AppDriver.type(form, R.id.et_remark, "每季度一次");
        Thread.sleep(1500);   // the save button takes one tap a second
        tap(form, app.getString(R.string.productionrelate_save_base_info));
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/companyMaintainType/addCompanyMaintainType") != null);
        // The body's name and remark must be exactly the text typed into et_name and et_remark.
        assertEquals("季度保养", body("/companyMaintainType/addCompanyMaintainType").get("name").getAsString());
        assertEquals("每季度一次", body("/companyMaintainType/addCompanyMaintainType").get("remark").getAsString());
    }

    @Test
    public void equipmentPerLineOpensReportsByStatusAndDetail() throws Exception {
        JndActivity app = AppDriver.login();
        // Equipment 1 has status 2 and equipment 2 has status 8, so only row 0 is awaiting
        // evaluation; only id 1 gets a specification, so row 1's model cell is empty.
        StandIn.put("productionrelate/equipment", "[" + equipment(1, "SB001", 2) + "," + equipment(2, "SB002", 8) + "]");
        // The list reply embeds the records just stored, so the rows and any later lookups agree
        // on ids and codes.
        StandIn.reply(PR + "/equipment/getEquipmentPageByManage", "{\"total\":2,\"equipments\":" + StandIn.records("productionrelate/equipment") + "}");
        Fragment list = AppDriver.openMenu(app, "生产设备", "设备产线设置");
        rows(list, 2);
        assertEquals("SB001", cell(list, "设备编号", 0));
        // role 3 from the equipment helper is displayed as 设备管理员, and status 2 as 待评定.
        assertEquals("设备管理员", cell(list, "负责职位", 0));
        assertEquals("待评定", cell(list, "设备状态", 0));
        assertEquals("-", cell(list, "型号", 1));

        // a status awaiting evaluation opens the evaluation report form
        tap(list, "设备状态", 0);
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("EditEvaluationReportFragment")
                && AppDriver.lastRequest("/equipment/getEquipmentById") != null);   // the report loads its equipment too
        // Going back and idling returns the list to the top, so the second tap lands on the list
        // rather than on the report form.
        app.onBackPressed();
        AppDriver.idle();

        tap(list, "操作", 1);
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("EquipmentDetailManageFragment"));
        // Waits specifically for a lookup carrying id 2, so a leftover request for id 1 from the
        // report screen cannot satisfy the check.
        AppDriver.waitUntil(() -> Screens.sent("/equipment/getEquipmentById", "id", "2"));
        assertEquals(2, body("/equipment/getEquipmentById").get("id").getAsInt());
    }

    @Test
    public void equipmentInProductionOpensDetail() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("productionrelate/equipment", "[" + equipment(3, "SB003", 8) + "]");
        // Fetched through the production-side page endpoint, not the manage-side one used by
        // 设备产线设置.
        StandIn.reply(PR + "/equipment/getEquipmentPageByProduct", "{\"total\":1,\"equipments\":" + StandIn.records("productionrelate/equipment") + "}");
        Fragment list = AppDriver.openMenu(app, "生产设备", "设备管理");
        rows(list, 1);
        assertEquals("SB003", cell(list, "设备编号", 0));

        tap(list, "操作", 0);
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("EquipmentDetailFragment"));
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/equipment/getEquipmentById") != null);
        assertEquals(3, body("/equipment/getEquipmentById").get("id").getAsInt());
    }

    @Test
    public void maintenanceScheduleListsEquipment() throws Exception {
        JndActivity app = AppDriver.login();
        // Every equipment built by the helper has the name 配制锅, which is the name cell checked
        // below.
        StandIn.reply(PR + "/equipment/getBrowseEquipmentPage", "{\"total\":1,\"equipments\":[" + equipment(4, "SB004", 8) + "]}");
        Fragment list = AppDriver.openMenu(app, "生产设备", "设备保养计划");
        rows(list, 1);
        assertEquals("SB004", cell(list, "设备编号", 0));
        assertEquals("配制锅", cell(list, "设备名称", 0));
    }

    @Test
    public void addEquipmentChecksRequiredFieldsThenSavesWithTheChosenMaintenanceType() throws Exception {
        JndActivity app = AppDriver.login();
        // A single production line, id 31, is what the saved equipment's organizationId must
        // carry.
        StandIn.reply("/system-server/companyOrganization/getAllCompanyOrganizationByTokenAndRoleType", "{\"productions\":[{\"id\":31,\"name\":\"一号线\"}]}");
        // The chooser lists a single type, id 9, which becomes maintainTypeId in the saved body.
        StandIn.reply(PR + "/companyMaintainType/getCompanyMaintainTypePageByChoose", "{\"total\":1,\"companyMaintainTypes\":[{\"id\":9,\"name\":\"日常保养\",\"status\":1}]}");
        Fragment list = AppDriver.openMenu(app, "生产设备", "设备产线设置");
        tap(list.getView(), app.getString(R.string.productionrelate_add_equipment));
        View form = opened(app, AddEquipmentFragment.class).getView();
        tap(form, app.getString(R.string.productionrelate_save));
        // Each required-field message must appear after one empty save; passing the text as the
        // assertion message names whichever one is missing.
        for (String error : new String[]{"设备编号不能为空", "设备名不能为空", "重量不能为空", "保养类型不能为空"}) {
            assertTrue(error, shows(form, error));
        }
        assertNull(AppDriver.lastRequest("/equipment/addEquipment"));

        AppDriver.type(form, R.id.code, "SB010");
        AppDriver.type(form, R.id.name, "乳化锅");
        AppDriver.type(form, R.id.value, "2.5");
        // The maintenance type is picked on its own screen, not typed, so the chooser view itself
        // is tapped.
        tapChooser(form.findViewById(R.id.maintainType));
        Fragment types = opened(app, SelectMaintenanceTypesFragment.class);
        rows(types, 1);
        click(types, "操作", 0);
        // Waits until the form is back on top and shows the chosen type name, which means the
        // selection was passed back to it.
        AppDriver.waitUntil(() -> AppDriver.top(app) instanceof AddEquipmentFragment && shows(form, "日常保养"));
        // slowTap is used because this save comes shortly after the earlier save tap on the same
        // form.
        slowTap(form, app.getString(R.string.productionrelate_save));
        JsonObject sent = sent("/equipment/addEquipment");
        assertEquals("SB010", sent.get("code").getAsString());
        assertEquals("乳化锅", sent.get("name").getAsString());
        assertEquals(2500, sent.get("value").getAsInt());       // kg entered, grams sent
        assertEquals(9, sent.get("maintainTypeId").getAsInt());
        assertEquals(31, sent.get("organizationId").getAsInt());
        // the new equipment's detail opens with the id the backend gave it
        opened(app, EquipmentDetailManageFragment.class);
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/equipment/getEquipmentById") != null);
        // The detail must request the id of the first equipment record held under
        // productionrelate/equipment, not an id chosen by the screen.
        assertEquals(StandIn.records("productionrelate/equipment").get(0).getAsJsonObject().get("id"), body("/equipment/getEquipmentById").get("id"));
    }

    @Test
    public void addEquipmentWithoutLinesBearsAFailedCodeCheckAndALoneDotWeight() throws Exception {
        JndActivity app = AppDriver.login();
        // An empty production list leaves the form with no line to fill in, which leads to the
        // 产线不能为空 message below.
        StandIn.reply("/system-server/companyOrganization/getAllCompanyOrganizationByTokenAndRoleType", "{\"productions\":[]}");
        // The code check answers with a failure body of code 500, which the form has to tolerate.
        StandIn.route(PR + "/equipment/verifyEquipmentByCode", "{\"code\":500,\"message\":\"服务器繁忙\"}");
        Fragment list = AppDriver.openMenu(app, "生产设备", "设备产线设置");
        // crashesIn runs the steps and reports the crashes they raise; "[]" means none were
        // raised.
        assertEquals("[]", AppDriver.crashesIn(() -> {
            tap(list.getView(), app.getString(R.string.productionrelate_add_equipment));
            View form = opened(app, AddEquipmentFragment.class).getView();
            AppDriver.type(form, R.id.code, "SB010");
            AppDriver.type(form, R.id.name, "乳化锅");              // the code field loses focus: its check fails
            AppDriver.waitUntil(() -> AppDriver.lastRequest("/equipment/verifyEquipmentByCode") != null);
            // A weight of a lone "." has no numeric value, so it is reported as empty, just like a
            // blank field.
            leaveLoneDot(form, R.id.value);
            tap(form, app.getString(R.string.productionrelate_save));
            assertTrue(shows(form, "重量不能为空"));
            assertTrue(shows(form, "产线不能为空"));
        }));
        // Checked outside the block, so it holds whether or not the block's own assertions ran to
        // the end.
        assertNull(AppDriver.lastRequest("/equipment/addEquipment"));
    }

    @Test
    public void evaluationReportOpensFromItsStatusAndNeedsTheDate() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("productionrelate/equipment", "[" + equipment(1, "SB001", 2) + "]");
        StandIn.reply(PR + "/equipment/getEquipmentPageByManage", "{\"total\":1,\"equipments\":" + StandIn.records("productionrelate/equipment") + "}");
        // The signing step's role is 评定人, so the form's sign button reads 评定人签名, and signing would
        // call the publish path given here.
        StandIn.reply(PR + "/equipmentEvaluate/getInitEquipmentEvaluateTask", task("评定人", "/productionrelate-server/equipmentEvaluate/publishEquipmentEvaluateTask"));
        Fragment list = AppDriver.openMenu(app, "生产设备", "设备产线设置");
        rows(list, 1);
        tap(list, "设备状态", 0);
        View form = opened(app, EditEvaluationReportFragment.class).getView();
        // The button only appears once the task has loaded, so the test waits for it before
        // tapping.
        AppDriver.waitUntil(() -> shows(form, "评定人签名"));
        // Signing with no arrival date must stop at the date check and must not publish the task.
        tap(form, "评定人签名");
        assertTrue(shows(form, "到厂时间不能为空"));
        assertNull(AppDriver.lastRequest("/equipmentEvaluate/publishEquipmentEvaluateTask"));
    }

    @Test
    public void upkeepRecordNeedsEveryItemHandled() throws Exception {
        JndActivity app = AppDriver.login();
        // The equipment opened here carries maintainTypeId 9, which the record form passes on when
        // it loads its items.
        Fragment detail = productionDetail(app);
        StandIn.reply(PR + "/companyMaintainItem/getAllCompanyMaintainItemByTypeId",
                "{\"companyMaintainItems\":[{\"id\":21,\"content\":\"清洗锅体\",\"require\":\"无残留\",\"means\":\"热水冲洗\"}]}");
        tap(detail.getView(), app.getString(R.string.productionrelate_add_upkeep_record));
        View form = opened(app, AddMaintenanceRecordFragment.class).getView();
        // typeId comes from the equipment's maintainTypeId of 9.
        assertEquals(9, sent("/companyMaintainItem/getAllCompanyMaintainItemByTypeId").get("typeId").getAsInt());
        SmartTable<?> items = ((TableView) form.findViewById(R.id.maintenanceSchedule)).getSmartTable();
        // Items arrive asynchronously; cells cannot be read until the table has data.
        AppDriver.waitUntil(() -> items.getTableData() != null);
        assertEquals("清洗锅体", Screens.cell(items, "保养项目", 0));
        // The one item has not been handled, so signing is refused with a toast and nothing is
        // saved.
        tap(form, "保养人签名");
        assertEquals("请处理保养明细", AppDriver.lastToast());
        assertNull(AppDriver.lastRequest("/equipmentMaintain/addEquipmentMaintain"));
    }

    @Test
    public void repairAndScrapCheckTheirRequiredFields() throws Exception {
        JndActivity app = AppDriver.login();
        Fragment detail = productionDetail(app);
        StandIn.reply(PR + "/equipmentRepair/getInitEquipmentRepairTask", task("设备管理员", "/productionrelate-server/equipmentRepair/signEquipmentRepair"));
        tap(detail.getView(), app.getString(R.string.productionrelate_add_service_record));
        View repair = opened(app, AddEquipmentMaintenanceFragment.class).getView();
        // The sign button's label follows the task's role, 设备管理员.
        AppDriver.waitUntil(() -> shows(repair, "设备管理员签名"));
        assertTrue(shows(repair, "SB003") && shows(repair, "一号线"));   // the labelled rows show the equipment
        tap(repair, "设备管理员签名");
        assertTrue(shows(repair, "故障描述不能为空"));
        // Both the fault description and the slack days are required; neither is filled in here.
        assertTrue(shows(repair, "宽松天数不能为空"));
        assertNull(AppDriver.lastRequest("/equipmentRepair/publishEquipmentRepairTask"));
        // Going back returns to the equipment detail, from which the scrap form is opened next.
        app.onBackPressed();
        AppDriver.idle();

        // The scrap task reply is registered before the tap that opens the form, because the form
        // requests its task when it opens.
        StandIn.reply(PR + "/equipmentScrap/getInitEquipmentScrapTask", task("设备管理员", "/productionrelate-server/equipmentScrap/signEquipmentScrap"));
        Fragment shown = opened(app, EquipmentDetailFragment.class);
        tap(shown.getView(), app.getString(R.string.productionrelate_scrap));
        View scrap = opened(app, EditEquipmentScrapFragment.class).getView();
        AppDriver.waitUntil(() -> shows(scrap, "设备管理员签名"));
        tap(scrap, "设备管理员签名");
        // Signing without a scrap reason must show the error and must not publish.
        assertTrue(shows(scrap, "报废原因不能为空"));
        assertNull(AppDriver.lastRequest("/equipmentScrap/publishEquipmentScrapTask"));
    }

    /** Equipment 3, accepted and in use, opened from 设备管理. */
    private static Fragment productionDetail(JndActivity app) {
        // Status 6, unlike the 8 used in equipmentInProductionOpensDetail, is the state the
        // repair, upkeep and scrap buttons are exercised with.
        StandIn.put("productionrelate/equipment", "[" + equipment(3, "SB003", 6) + "]");
        StandIn.reply(PR + "/equipment/getEquipmentPageByProduct", "{\"total\":1,\"equipments\":" + StandIn.records("productionrelate/equipment") + "}");
        Fragment list = AppDriver.openMenu(app, "生产设备", "设备管理");
        rows(list, 1);
        tap(list, "操作", 0);
        Fragment detail = opened(app, EquipmentDetailFragment.class);
        // The code appears only after the detail has loaded the equipment, so returning earlier
        // would let callers tap buttons on an empty screen.
        AppDriver.waitUntil(() -> shows(detail.getView(), "SB003"));
        return detail;
    }

    /** A one-step signing task whose signer has this role; signing calls apiPath. */
    public static String task(String role, String apiPath) {
        // role and apiPath are inserted without escaping, so they must not contain quotes; the
        // task id is always "77".
        return "{\"taskDetailList\":[{\"name\":\"签字\",\"roleName\":\"" + role + "\",\"apiPath\":\"" + apiPath + "\",\"realtaskId\":\"77\"}]}";
    }

    /** Types "1." into a number field, then deletes the 1, as a person correcting it would: "." stays. */
    static void leaveLoneDot(View form, int id) {
        AppDriver.type(form, id, "1.");
        EditText edit = Screens.find(form.findViewById(id), EditText.class);
        // Deleting index 0 removes the "1" and leaves "." in the field, a value that typing alone
        // might not produce if the field filters its input.
        edit.getText().delete(0, 1);
        // Idling lets the field's text listeners run before the content is checked.
        AppDriver.idle();
        // Confirms the field kept the lone dot, so the test really covers that value and not an
        // empty field.
        assertEquals(".", edit.getText().toString());
    }

    /** Taps the part of a chooser that takes taps. */
    static void tapChooser(View v) {
        // Screens.clickable finds the view inside the chooser that takes taps, or null if there is
        // none; the assertion names that case.
        View clickable = Screens.clickable(v);
        assertNotNull("a tappable view in the chooser", clickable);
        clickable.performClick();
        AppDriver.idle();
    }

    /**
     * Builds one equipment record. Every record has the name 配制锅, line 一号线 with organizationId 31,
     * role 3 and maintenance type 9 日常保养. Only id 1 gets a specification of 500L, which is why the
     * model cell of other rows shows "-". The ids, lines and type ids here match the values other
     * tests assert on.
     */
    private static String equipment(long id, String code, int equipmentStatus) {
        return "{\"id\":" + id + ",\"code\":\"" + code + "\",\"name\":\"配制锅\",\"organizationName\":\"一号线\",\"role\":3,\"equipmentStatus\":" + equipmentStatus
                + ",\"upkeepStatus\":0,\"maintainStatus\":0,\"useType\":0,\"period\":3,\"remindDay\":7,\"organizationId\":31,\"maintainTypeId\":9,\"maintainTypeName\":\"日常保养\"" + (id == 1 ? ",\"specification\":\"500L\"" : "") + "}";
    }
}
