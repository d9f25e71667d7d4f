package com.drarovia.jndproductionrelate;

import static com.drarovia.jndproductionrelate.ProductionrelateJobsTest.pick;
import static com.drarovia.jndproductionrelate.ProductionrelateJobsTest.task;
import static com.drarovia.zhuangsu.Screens.opened;
import static com.drarovia.zhuangsu.Screens.rows;
import static com.drarovia.zhuangsu.Screens.sent;
import static com.drarovia.zhuangsu.Screens.shows;
import static com.drarovia.zhuangsu.Screens.sign;
import static com.drarovia.zhuangsu.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.drarovia.jndproductionrelate.manage.view.EditEvaluationReportFragment;
import com.drarovia.jndproductionrelate.production.view.AddMaintenanceRecordFragment;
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

import standin.StandIn;

/** Production equipment jobs that end in a signature: reports, upkeep, repair, scrap; and modifying equipment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h800dp-mdpi")
public class EquipmentSignJobsTest {
    private static final String PR = "/productionrelate-server";

    @Test
    public void evaluationReportIsSignedWithDateAndGrades() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("productionrelate/equipment", "[" + equipment(1, "SB001", 2) + "]");
        StandIn.reply(PR + "/equipment/getEquipmentPageByManage", "{\"total\":1,\"equipments\":" + StandIn.records("productionrelate/equipment") + "}");
        StandIn.reply(PR + "/equipmentEvaluate/getInitEquipmentEvaluateTask", task("评定人", PR + "/equipmentEvaluate/publishEquipmentEvaluateTask"));
        Fragment list = AppDriver.openMenu(app, "生产设备", "设备产线设置");
        rows(list, 1);
        Screens.tap(list, "设备状态", 0);
        View form = opened(app, EditEvaluationReportFragment.class).getView();
        AppDriver.waitUntil(() -> shows(form, "评定人签名"));
        pick(app, form.findViewById(R.id.date));
        grade(form, 1);
        ((CheckBox) form.findViewById(R.id.finalResult)).setChecked(true);
        sign(app, form, "评定人签名");
        JsonObject sent = sent("/equipmentEvaluate/publishEquipmentEvaluateTask");
        assertEquals(1, sent.get("equipmentId").getAsInt());
        assertTrue(sent.get("getDate").getAsLong() > 0);
        assertEquals(1, sent.get("designClass").getAsInt());
        assertEquals(1, sent.get("currentClass").getAsInt());
    }

    @Test
    public void upkeepRecordIsSigned() throws Exception {
        JndActivity app = AppDriver.login();
        Fragment detail = productionDetail(app);
        StandIn.reply(PR + "/companyMaintainItem/getAllCompanyMaintainItemByTypeId",
                "{\"companyMaintainItems\":[{\"id\":21,\"content\":\"清洗锅体\",\"require\":\"无残留\",\"means\":\"热水冲洗\"}]}");
        tap(detail.getView(), app.getString(R.string.productionrelate_add_upkeep_record));
        View form = opened(app, AddMaintenanceRecordFragment.class).getView();
        TableView items = form.findViewById(R.id.maintenanceSchedule);
        AppDriver.waitUntil(() -> items.getSmartTable().getTableData() != null);
        clickChild(Screens.tableData(AppDriver.top(app)), "处理情况", 1, 0);
        AppDriver.type(form, R.id.remark, "已清洗");
        sign(app, form, "保养人签名");
        JsonObject sent = sent("/equipmentMaintain/addEquipmentMaintain");
        assertEquals(3, sent.get("equipmentId").getAsInt());
        assertEquals("已清洗", sent.get("remark").getAsString());
        assertEquals(1, sent.getAsJsonArray("addEquipmentMaintainDetailJoins").get(0).getAsJsonObject().get("status").getAsInt());
    }

    /** Taps every row of the grade column (0 excellent .. 3 poor) of the report's table. */
    private static void grade(View form, int grade) {
        TableData<?> data = ((TableView) form.findViewById(R.id.tableView)).getSmartTable().getTableData();
        for (int row = 0; row < data.getT().size(); row++) {
            clickChild(data, "调查结果", grade, row);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void clickChild(TableData<?> data, String group, int child, int row) {
        Column c = (Column) Screens.column(data, group).getChildren().get(child);
        c.getOnColumnItemClickListener().onClick(c, null, data.getT().get(row), row);
        AppDriver.idle();
    }

    /** Equipment 3, accepted and in use, opened from 设备管理. */
    private static Fragment productionDetail(JndActivity app) {
        StandIn.put("productionrelate/equipment", "[" + equipment(3, "SB003", 6) + "]");
        StandIn.reply(PR + "/equipment/getEquipmentPageByProduct", "{\"total\":1,\"equipments\":" + StandIn.records("productionrelate/equipment") + "}");
        Fragment list = AppDriver.openMenu(app, "生产设备", "设备管理");
        rows(list, 1);
        Screens.tap(list, "操作", 0);
        Fragment detail = opened(app, EquipmentDetailFragment.class);
        AppDriver.waitUntil(() -> shows(detail.getView(), "SB003"));
        return detail;
    }

    private static String equipment(long id, String code, int equipmentStatus) {
        return "{\"id\":" + id + ",\"code\":\"" + code + "\",\"name\":\"配制锅\",\"organizationName\":\"一号线\",\"role\":3,\"equipmentStatus\":" + equipmentStatus
                + ",\"upkeepStatus\":0,\"maintainStatus\":0,\"useType\":0,\"period\":3,\"remindDay\":7,\"organizationId\":31,\"maintainTypeId\":9,\"maintainTypeName\":\"日常保养\"}";
    }
}
