/*
 * Drives the production equipment forms against StandIn stub replies: fill or pick fields, sign,
 * then read the JSON body that the form sent. Each test logs in and seeds StandIn's
 * "productionrelate/equipment" records along with the list endpoint that returns them. It opens
 * the list from a menu and taps a column of row 0, or a button on the detail screen, to reach a
 * form. It then checks the validation messages shown before a good submit. Private helpers build
 * equipment JSON with a chosen status, open the detail of equipment 3, and fire table column click
 * listeners directly. Before signing again after an earlier tap, tests sleep 3.5 s to respect the
 * one-tap-in-three-seconds rule noted inline.
 */
package com.drarovia.jndproductionrelate;

import static com.drarovia.zhuangsu.Screens.pick;
import static com.drarovia.jndproductionrelate.ProductionrelateJobsTest.leaveLoneDot;
import static com.drarovia.jndproductionrelate.ProductionrelateJobsTest.task;
import static com.drarovia.zhuangsu.Screens.opened;
import static com.drarovia.zhuangsu.Screens.rows;
import static com.drarovia.zhuangsu.Screens.sent;
import static com.drarovia.zhuangsu.Screens.shows;
import static com.drarovia.zhuangsu.Screens.sign;
import static com.drarovia.zhuangsu.Screens.slowTap;
import static com.drarovia.zhuangsu.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.drarovia.jndproductionrelate.manage.view.EditAcceptanceReportFragment;
import com.drarovia.jndproductionrelate.manage.view.EditEvaluationReportFragment;
import com.drarovia.jndproductionrelate.manage.view.EditSelectionReportFragment;
import com.drarovia.jndproductionrelate.manage.view.EquipmentDetailManageFragment;
import com.drarovia.jndproductionrelate.manage.view.ModifyEquipmentFragment;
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

/** Production equipment jobs that end in a signature: reports, upkeep, repair, scrap; and modifying equipment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h800dp-mdpi")
public class EquipmentSignJobsTest {
    /**
     * Prefix for the productionrelate endpoints given to StandIn.reply. The sent() lookups use the
     * path without it.
     */
    private static final String PR = "/productionrelate-server";

    @Test
    public void evaluationReportIsSignedWithDateAndGrades() throws Exception {
        JndActivity app = AppDriver.login();
        // With equipmentStatus 2, tapping the 设备状态 column opens EditEvaluationReportFragment, as
        // the next lines expect.
        StandIn.put("productionrelate/equipment", "[" + equipment(1, "SB001", 2) + "]");
        // The list reply reports total 1 and embeds the seeded records, matching the single row
        // that rows(list, 1) expects.
        StandIn.reply(PR + "/equipment/getEquipmentPageByManage", "{\"total\":1,\"equipments\":" + StandIn.records("productionrelate/equipment") + "}");
        // The init-task reply comes from ProductionrelateJobsTest.task, given the signer role
        // shown on the form and the publish path.
        StandIn.reply(PR + "/equipmentEvaluate/getInitEquipmentEvaluateTask", task("评定人", PR + "/equipmentEvaluate/publishEquipmentEvaluateTask"));
        Fragment list = AppDriver.openMenu(app, "生产设备", "设备产线设置");
        rows(list, 1);
        Screens.tap(list, "设备状态", 0);
        View form = opened(app, EditEvaluationReportFragment.class).getView();
        // Waiting for the signer label keeps the date pick and grading from running before the
        // form has loaded.
        AppDriver.waitUntil(() -> shows(form, "评定人签名"));
        pick(app, form.findViewById(R.id.date));
        // Grade 1 taps the second child column of 调查结果 on every row, so designClass and
        // currentClass are both expected to be 1.
        grade(form, 1);
        ((CheckBox) form.findViewById(R.id.finalResult)).setChecked(true);
        sign(app, form, "评定人签名");
        JsonObject sent = sent("/equipmentEvaluate/publishEquipmentEvaluateTask");
        assertEquals(1, sent.get("equipmentId").getAsInt());
        // The date comes from whatever the picker offers, so only a positive timestamp is checked.
        assertTrue(sent.get("getDate").getAsLong() > 0);
        assertEquals(1, sent.get("designClass").getAsInt());
        assertEquals(1, sent.get("currentClass").getAsInt());
    }

    @Test
    public void upkeepRecordIsSigned() throws Exception {
        JndActivity app = AppDriver.login();
        // productionDetail opens equipment 3, which is why equipmentId 3 is expected below.
        Fragment detail = productionDetail(app);
        StandIn.reply(PR + "/companyMaintainItem/getAllCompanyMaintainItemByTypeId",
                "{\"companyMaintainItems\":[{\"id\":21,\"content\":\"清洗锅体\",\"require\":\"无残留\",\"means\":\"热水冲洗\"}]}");
        tap(detail.getView(), app.getString(R.string.productionrelate_add_upkeep_record));
        View form = opened(app, AddMaintenanceRecordFragment.class).getView();
        TableView items = form.findViewById(R.id.maintenanceSchedule);
        // clickChild reads the table data, so the test waits until the items reply has filled it.
        AppDriver.waitUntil(() -> items.getSmartTable().getTableData() != null);
        // Child 1 of the 处理情况 group on row 0 sets that item's status, which the sent detail join
        // carries as 1.
        clickChild(Screens.tableData(AppDriver.top(app)), "处理情况", 1, 0);
        AppDriver.type(form, R.id.remark, "已清洗");
        sign(app, form, "保养人签名");
        JsonObject sent = sent("/equipmentMaintain/addEquipmentMaintain");
        // This test taps the upkeep button and expects an add request, not a task publish.
        assertEquals(3, sent.get("equipmentId").getAsInt());
        assertEquals("已清洗", sent.get("remark").getAsString());
        assertEquals(1, sent.getAsJsonArray("addEquipmentMaintainDetailJoins").get(0).getAsJsonObject().get("status").getAsInt());
    }


    @Test
    public void selectionReportIsFilledAndSigned() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("productionrelate/equipment", "[" + equipment(1, "SB001", 0) + "]");
        StandIn.reply(PR + "/equipment/getEquipmentPageByManage", "{\"total\":1,\"equipments\":" + StandIn.records("productionrelate/equipment") + "}");
        // The publish path keeps the server's own spelling "pulish", and the sent() lookup below
        // must match it.
        StandIn.reply(PR + "/equipmentFiltrate/getInitEquipmentFiltrateTask", task("设备管理员", PR + "/equipmentFiltrate/pulishEquipmentFiltrateTask"));
        Fragment list = AppDriver.openMenu(app, "生产设备", "设备产线设置");
        rows(list, 1);
        Screens.tap(list, "设备状态", 0);
        View form = opened(app, EditSelectionReportFragment.class).getView();
        AppDriver.waitUntil(() -> shows(form, "设备管理员签名"));
        // Signing with empty fields must show the model and supplier-address messages checked
        // next.
        tap(form, "设备管理员签名");
        assertTrue(shows(form, "型号不能为空"));
        assertTrue(shows(form, "供应商地址不能为空"));
        AppDriver.type(form, R.id.et_equipmentSpecification, "500L");
        AppDriver.type(form, R.id.et_purpose, "配制");
        AppDriver.type(form, R.id.et_position, "一车间");
        AppDriver.type(form, R.id.et_factory, "甲厂");
        AppDriver.type(form, R.id.et_supplierName, "乙公司");
        AppDriver.type(form, R.id.et_linkman, "张三");
        AppDriver.type(form, R.id.et_linkmanphone, "13800000000");
        // Picking the address fills the province, which is only checked for being non-empty.
        pick(app, form.findViewById(R.id.et_address));
        AppDriver.type(form, R.id.et_detailedAddress, "一号路");
        TableData<?> table = ((TableView) form.findViewById(R.id.table_investigate_situation)).getSmartTable().getTableData();
        // Taps the last column of every row in the investigation table, one row at a time.
        for (int row = 0; row < table.getT().size(); row++) {
            clickLast(table, row);
        }
        Thread.sleep(3500);   // a sign button takes one tap in three seconds
        sign(app, form, "设备管理员签名");
        JsonObject sent = sent("/equipmentFiltrate/pulishEquipmentFiltrateTask");
        assertEquals(1, sent.get("equipmentId").getAsInt());
        assertEquals("500L", sent.get("equipmentSpecification").getAsString());
        assertEquals("13800000000", sent.get("linkmanphone").getAsString());
        assertEquals("一号路", sent.get("address").getAsString());
        // The province text depends on the picker's first choice, so only its length is asserted.
        assertTrue(sent.get("province").getAsString().length() > 0);
    }

    @Test
    public void acceptanceReportIsSignedByTheAcceptor() throws Exception {
        JndActivity app = AppDriver.login();
        // With equipmentStatus 4, tapping 设备状态 opens the acceptance report instead.
        StandIn.put("productionrelate/equipment", "[" + equipment(1, "SB001", 4) + "]");
        StandIn.reply(PR + "/equipment/getEquipmentPageByManage", "{\"total\":1,\"equipments\":" + StandIn.records("productionrelate/equipment") + "}");
        // The acceptance record reply embeds the same equipment, so the form shows SB001 once it
        // has loaded.
        StandIn.reply(PR + "/equipmentReceive/getEquipmentReceiveByEquipmentId", "{\"id\":41,\"equipment\":" + equipment(1, "SB001", 4) + "}");
        Fragment list = AppDriver.openMenu(app, "生产设备", "设备产线设置");
        rows(list, 1);
        Screens.tap(list, "设备状态", 0);
        View form = opened(app, EditAcceptanceReportFragment.class).getView();
        AppDriver.waitUntil(() -> shows(form, "SB001"));
        TableView tableView = form.findViewById(R.id.tableView);
        // The table data is read once, before the failed signing, and is used for the row clicks
        // afterwards.
        TableData<?> table = tableView.getSmartTable().getTableData();
        // Tapping sign before rows are passed and the result box is checked gives the toast
        // "初步验收结果不符合".
        tap(form, "验收人签名");
        assertEquals("初步验收结果不符合", AppDriver.lastToast());
        for (int row = 0; row < table.getT().size(); row++) {
            clickLast(table, row);
        }
        ((CheckBox) form.findViewById(R.id.result)).setChecked(true);
        AppDriver.type(form, R.id.tentativeRemark, "外观完好");
        Thread.sleep(3500);   // a sign button takes one tap in three seconds
        sign(app, form, "验收人签名");
        JsonObject sent = sent("/equipmentReceive/addEquipmentReceiveByPreliminaryAcceptance");
        assertEquals(1, sent.get("equipmentId").getAsInt());
        assertEquals("外观完好", sent.get("initialReceiveRemark").getAsString());
        // A non-empty signature image shows that sign() drew on the pad and the form sent it.
        assertTrue(sent.get("initialSignatureImg").getAsString().length() > 0);
    }

    @Test
    public void repairIsSignedWithItsFault() throws Exception {
        JndActivity app = AppDriver.login();
        Fragment detail = productionDetail(app);
        StandIn.reply(PR + "/equipmentRepair/getInitEquipmentRepairTask", task("设备管理员", PR + "/equipmentRepair/signEquipmentRepair"));
        tap(detail.getView(), app.getString(R.string.productionrelate_add_service_record));
        View form = opened(app, AddEquipmentMaintenanceFragment.class).getView();
        AppDriver.waitUntil(() -> shows(form, "设备管理员签名"));
        AppDriver.type(form, R.id.faultDescription, "电机异响");
        // looseDay is typed as "3" and is expected to be sent as the string "3", not as a number.
        AppDriver.type(form, R.id.looseDay, "3");
        sign(app, form, "设备管理员签名");
        JsonObject sent = sent("/equipmentRepair/publishEquipmentRepairTask");
        assertEquals(3, sent.get("equipmentId").getAsInt());
        assertEquals("电机异响", sent.get("faultDescription").getAsString());
        assertEquals("3", sent.get("looseDay").getAsString());
        // urgencyStatus is never set by the test, so 0 is the form's default.
        assertEquals(0, sent.get("urgencyStatus").getAsInt());
    }

    @Test
    public void scrapIsSignedWithCauseAndPriceInCents() throws Exception {
        JndActivity app = AppDriver.login();
        Fragment detail = productionDetail(app);
        StandIn.reply(PR + "/equipmentScrap/getInitEquipmentScrapTask", task("设备管理员", PR + "/equipmentScrap/signEquipmentScrap"));
        tap(detail.getView(), app.getString(R.string.productionrelate_scrap));
        View form = opened(app, EditEquipmentScrapFragment.class).getView();
        AppDriver.waitUntil(() -> shows(form, "设备管理员签名"));
        AppDriver.type(form, R.id.et_cause_description, "锅体破损");
        // A price of "0" makes the sign tap show "价格不能为0" instead of opening the pad.
        AppDriver.type(form, R.id.et_price, "0");
        tap(form, "设备管理员签名");
        assertTrue(shows(form, "价格不能为0"));
        AppDriver.type(form, R.id.et_price, "12.5");
        Thread.sleep(3500);   // a sign button takes one tap in three seconds
        sign(app, form, "设备管理员签名");
        JsonObject sent = sent("/equipmentScrap/publishEquipmentScrapTask");
        assertEquals(3, sent.get("equipmentId").getAsInt());
        assertEquals("锅体破损", sent.get("causeDescription").getAsString());
        // The typed 12.5 is sent in cents: 12.5 × 100 = 1250.
        assertEquals(1250, sent.get("price").getAsInt());
    }

    @Test
    public void equipmentAwaitingSelectionIsModified() throws Exception {
        JndActivity app = AppDriver.login();
        // equipment() returns one object with a single closing brace, so replace adds exactly one
        // field, "value":2500.
        StandIn.put("productionrelate/equipment", "[" + equipment(1, "SB001", 0).replace("}", ",\"value\":2500}") + "]");
        StandIn.reply(PR + "/equipment/getEquipmentPageByManage", "{\"total\":1,\"equipments\":" + StandIn.records("productionrelate/equipment") + "}");
        // The organization reply lists line 一号线 with id 31, the organizationId expected in the
        // sent body.
        StandIn.reply("/system-server/companyOrganization/getAllCompanyOrganizationByTokenAndRoleType", "{\"productions\":[{\"id\":31,\"name\":\"一号线\"}]}");
        // The code check succeeds here, so only the empty name blocks the first save.
        StandIn.reply(PR + "/equipment/verifyEquipmentByCode", "{\"success\":true}");
        Fragment list = AppDriver.openMenu(app, "生产设备", "设备产线设置");
        rows(list, 1);
        // The 操作 column of row 0 opens the management detail, not a report form.
        Screens.tap(list, "操作", 0);
        Fragment detail = opened(app, EquipmentDetailManageFragment.class);
        AppDriver.waitUntil(() -> shows(detail.getView(), app.getString(R.string.productionrelate_modify)));
        tap(detail.getView(), app.getString(R.string.productionrelate_modify));
        View form = opened(app, ModifyEquipmentFragment.class).getView();
        AppDriver.waitUntil(() -> shows(form, "日常保养"));
        // Clearing the name makes save show "设备名不能为空".
        AppDriver.type(form, R.id.name, "");
        tap(form, app.getString(R.string.productionrelate_save));
        assertTrue(shows(form, "设备名不能为空"));
        AppDriver.type(form, R.id.name, "乳化锅");
        AppDriver.type(form, R.id.value, "3");
        slowTap(form, app.getString(R.string.productionrelate_save));
        JsonObject sent = sent("/equipment/upEquipmentById");
        assertEquals(1, sent.get("id").getAsInt());
        assertEquals("乳化锅", sent.get("name").getAsString());
        // The typed value 3 is sent as 3000, while the seeded value was 2500: 3 × 1000 = 3000.
        assertEquals(3000, sent.get("value").getAsInt());
        assertEquals(31, sent.get("organizationId").getAsInt());
        // maintainTypeId 9 is carried over from the seeded record, since the test never changes
        // it.
        assertEquals(9, sent.get("maintainTypeId").getAsInt());
    }

    @Test
    public void scrapPriceClearedAfterACancelledSigningIsNotSent() throws Exception {
        JndActivity app = AppDriver.login();
        Fragment detail = productionDetail(app);
        StandIn.reply(PR + "/equipmentScrap/getInitEquipmentScrapTask", task("设备管理员", PR + "/equipmentScrap/signEquipmentScrap"));
        tap(detail.getView(), app.getString(R.string.productionrelate_scrap));
        View form = opened(app, EditEquipmentScrapFragment.class).getView();
        AppDriver.waitUntil(() -> shows(form, "设备管理员签名"));
        AppDriver.type(form, R.id.et_cause_description, "锅体破损");
        // A lone "." in the price field gets the same "价格不能为0" message as a zero.
        leaveLoneDot(form, R.id.et_price);
        tap(form, "设备管理员签名");
        assertTrue(shows(form, "价格不能为0"));
        AppDriver.type(form, R.id.et_price, "12.5");
        Thread.sleep(3500);   // a sign button takes one tap in three seconds
        // With a valid price, this tap opens the signing pad dialog that the next line closes.
        tap(form, "设备管理员签名");
        ShadowDialog.getLatestDialog().findViewById(com.drarovia.resources.R.id.btn_exit).performClick();   // the pad is left unsigned
        AppDriver.idle();
        // The price is cleared after the cancelled pad, and signing is retried after another
        // pause.
        AppDriver.type(form, R.id.et_price, "");
        Thread.sleep(3500);
        sign(app, form, "设备管理员签名");
        JsonObject sent = sent("/equipmentScrap/publishEquipmentScrapTask");
        assertEquals("锅体破损", sent.get("causeDescription").getAsString());
        // The body goes into the failure message. The test accepts either no price key or a JSON
        // null.
        assertTrue(sent.toString(), !sent.has("price") || sent.get("price").isJsonNull());
    }

    @Test
    public void modifyingEquipmentBearsAFailedCodeCheckAndALoneDotWeight() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("productionrelate/equipment", "[" + equipment(1, "SB001", 0).replace("}", ",\"value\":2500}") + "]");
        StandIn.reply(PR + "/equipment/getEquipmentPageByManage", "{\"total\":1,\"equipments\":" + StandIn.records("productionrelate/equipment") + "}");
        StandIn.reply("/system-server/companyOrganization/getAllCompanyOrganizationByTokenAndRoleType", "{\"productions\":[{\"id\":31,\"name\":\"一号线\"}]}");
        // The code check answers with an error body carrying code 500, not a success.
        StandIn.route(PR + "/equipment/verifyEquipmentByCode", "{\"code\":500,\"message\":\"服务器繁忙\"}");
        Fragment list = AppDriver.openMenu(app, "生产设备", "设备产线设置");
        rows(list, 1);
        Screens.tap(list, "操作", 0);
        Fragment detail = opened(app, EquipmentDetailManageFragment.class);
        AppDriver.waitUntil(() -> shows(detail.getView(), app.getString(R.string.productionrelate_modify)));
        // The whole modify flow runs inside crashesIn, whose report must be "[]".
        assertEquals("[]", AppDriver.crashesIn(() -> {
            tap(detail.getView(), app.getString(R.string.productionrelate_modify));
            View form = opened(app, ModifyEquipmentFragment.class).getView();
            AppDriver.waitUntil(() -> shows(form, "日常保养"));
            AppDriver.type(form, R.id.code, "SB009");
            AppDriver.type(form, R.id.name, "乳化锅");              // the code field loses focus: its check fails
            // Waits until the code check has actually been requested, so its failing reply is
            // handled before the save tap.
            AppDriver.waitUntil(() -> AppDriver.lastRequest("/equipment/verifyEquipmentByCode") != null);
            // A lone "." in the weight field must stop the save with "重量不能为空".
            leaveLoneDot(form, R.id.value);
            tap(form, app.getString(R.string.productionrelate_save));
            assertTrue(shows(form, "重量不能为空"));
        }));
        // Neither the failed code check nor the weight message may let an update request through.
        assertNull(AppDriver.lastRequest("/equipment/upEquipmentById"));
    }

    /** Taps every row of the grade column (0 excellent .. 3 poor) of the report's table. */
    private static void grade(View form, int grade) {
        // The rows come from the report's TableView, and each is graded with the same child
        // column.
        TableData<?> data = ((TableView) form.findViewById(R.id.tableView)).getSmartTable().getTableData();
        for (int row = 0; row < data.getT().size(); row++) {
            clickChild(data, "调查结果", grade, row);
        }
    }

    /**
     * Finds the group column by title, takes its child at the given index, and invokes that
     * child's item click listener with the row's object and index, without going through a drawn
     * cell.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void clickChild(TableData<?> data, String group, int child, int row) {
        Column c = Screens.column(data, group).getChildren().get(child);
        c.getOnColumnItemClickListener().onClick(c, null, data.getT().get(row), row);
        // Idling lets any work posted by the listener run before the next step.
        AppDriver.idle();
    }

    /**
     * Same as clickChild, but uses the table's last top-level column.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void clickLast(TableData<?> data, int row) {
        Column c = data.getColumns().get(data.getColumns().size() - 1);
        c.getOnColumnItemClickListener().onClick(c, null, data.getT().get(row), row);
        AppDriver.idle();
    }

    /** Equipment 3, accepted and in use, opened from 设备管理. */
    private static Fragment productionDetail(JndActivity app) {
        // equipmentStatus 6 is what this test uses for equipment 3.
        StandIn.put("productionrelate/equipment", "[" + equipment(3, "SB003", 6) + "]");
        // This list reply uses getEquipmentPageByProduct, the endpoint behind the 设备管理 menu, not
        // the management list.
        StandIn.reply(PR + "/equipment/getEquipmentPageByProduct", "{\"total\":1,\"equipments\":" + StandIn.records("productionrelate/equipment") + "}");
        Fragment list = AppDriver.openMenu(app, "生产设备", "设备管理");
        rows(list, 1);
        Screens.tap(list, "操作", 0);
        Fragment detail = opened(app, EquipmentDetailFragment.class);
        // The detail shows the code SB003 once its data has loaded.
        AppDriver.waitUntil(() -> shows(detail.getView(), "SB003"));
        return detail;
    }

    /**
     * Builds one equipment object. Only id, code and equipmentStatus vary. organizationId 31 and
     * maintainTypeId 9 match the assertions of the modify test, and the single closing brace lets
     * callers append fields with replace.
     */
    private static String equipment(long id, String code, int equipmentStatus) {
        return "{\"id\":" + id + ",\"code\":\"" + code + "\",\"name\":\"配制锅\",\"organizationName\":\"一号线\",\"role\":3,\"equipmentStatus\":" + equipmentStatus
                + ",\"upkeepStatus\":0,\"maintainStatus\":0,\"useType\":0,\"period\":3,\"remindDay\":7,\"organizationId\":31,\"maintainTypeId\":9,\"maintainTypeName\":\"日常保养\"}";
    }
}
