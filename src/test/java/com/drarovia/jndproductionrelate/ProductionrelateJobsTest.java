package com.drarovia.jndproductionrelate;

import static com.drarovia.zhuangsu.Screens.body;
import static com.drarovia.zhuangsu.Screens.cell;
import static com.drarovia.zhuangsu.Screens.rows;
import static com.drarovia.zhuangsu.Screens.shows;
import static com.drarovia.zhuangsu.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.drarovia.zhuangsu.AppDriver;
import com.drarovia.zhuangsu.JndActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandIn;

/** Production equipment jobs from the start: maintenance types, equipment per line, in production, schedule. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h800dp-mdpi")
public class ProductionrelateJobsTest {
    private static final String PR = "/productionrelate-server";

    @Test
    public void maintenanceTypesListAndAdd() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply(PR + "/companyMaintainType/getCompanyMaintainTypePage",
                "{\"total\":2,\"companyMaintainTypes\":[{\"id\":1,\"name\":\"日常保养\",\"status\":1},{\"id\":2,\"name\":\"年度保养\",\"status\":0,\"remark\":\"停用\"}]}");
        Fragment list = AppDriver.openMenu(app, "生产设备", "设备保养项目");
        rows(list, 2);
        assertEquals("日常保养", cell(list, "保养类型名", 0));
        assertEquals("正常", cell(list, "状态", 0));
        assertEquals("不可用", cell(list, "状态", 1));
        assertEquals("-", cell(list, "备注", 0));

        tap(list.getView(), app.getString(R.string.productionrelate_add_maintenance_types));
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("AddMaintenanceTypesFragment"));
        View form = AppDriver.top(app).getView();
        tap(form, app.getString(R.string.productionrelate_save_base_info));
        assertTrue(shows(form, "保养类型名不能为空"));
        assertNull(AppDriver.lastRequest("/companyMaintainType/addCompanyMaintainType"));

        AppDriver.type(form, R.id.et_name, "季度保养");
        AppDriver.type(form, R.id.et_remark, "每季度一次");
        Thread.sleep(1100);   // the save button takes one tap a second
        tap(form, app.getString(R.string.productionrelate_save_base_info));
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/companyMaintainType/addCompanyMaintainType") != null);
        assertEquals("季度保养", body("/companyMaintainType/addCompanyMaintainType").get("name").getAsString());
        assertEquals("每季度一次", body("/companyMaintainType/addCompanyMaintainType").get("remark").getAsString());
    }

    @Test
    public void equipmentPerLineOpensReportsByStatusAndDetail() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("productionrelate/equipment", "[" + equipment(1, "SB001", 2) + "," + equipment(2, "SB002", 8) + "]");
        StandIn.reply(PR + "/equipment/getEquipmentPageByManage", "{\"total\":2,\"equipments\":" + StandIn.records("productionrelate/equipment") + "}");
        Fragment list = AppDriver.openMenu(app, "生产设备", "设备产线设置");
        rows(list, 2);
        assertEquals("SB001", cell(list, "设备编号", 0));
        assertEquals("设备管理员", cell(list, "负责职位", 0));
        assertEquals("待评定", cell(list, "设备状态", 0));
        assertEquals("-", cell(list, "型号", 1));

        // a status awaiting evaluation opens the evaluation report form
        tap(list, "设备状态", 0);
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("EditEvaluationReportFragment"));
        app.onBackPressed();
        AppDriver.idle();

        tap(list, "操作", 1);
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("EquipmentDetailManageFragment"));
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/equipment/getEquipmentById") != null);
        assertEquals(2, body("/equipment/getEquipmentById").get("id").getAsInt());
    }

    @Test
    public void equipmentInProductionOpensDetail() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("productionrelate/equipment", "[" + equipment(3, "SB003", 8) + "]");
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
        StandIn.reply(PR + "/equipment/getBrowseEquipmentPage", "{\"total\":1,\"equipments\":[" + equipment(4, "SB004", 8) + "]}");
        Fragment list = AppDriver.openMenu(app, "生产设备", "设备保养计划");
        rows(list, 1);
        assertEquals("SB004", cell(list, "设备编号", 0));
        assertEquals("配制锅", cell(list, "设备名称", 0));
    }

    private static String equipment(long id, String code, int equipmentStatus) {
        return "{\"id\":" + id + ",\"code\":\"" + code + "\",\"name\":\"配制锅\",\"organizationName\":\"一号线\",\"role\":3,\"equipmentStatus\":" + equipmentStatus
                + ",\"upkeepStatus\":0,\"maintainStatus\":0" + (id == 1 ? ",\"specification\":\"500L\"" : "") + "}";
    }
}
