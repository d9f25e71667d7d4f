/*
 * Robolectric tests that open the quality-equipment lists of calibration institutions and
 * instruments from the menu, check how status fields become labels, and check that empty or
 * malformed add forms show their errors without sending a request. The list tests store records
 * with StandIn.put and answer the page call with StandIn.records, so the list and the store come
 * from one source. Navigation is checked by the class name of the top fragment and by the body of
 * the by-id request the new screen sends.
 */
package com.drarovia.jndqualityrelate;

import static com.drarovia.zhuangsu.Screens.body;
import static com.drarovia.zhuangsu.Screens.cell;
import static com.drarovia.zhuangsu.Screens.rows;
import static com.drarovia.zhuangsu.Screens.opened;
import static com.drarovia.zhuangsu.Screens.sent;
import static com.drarovia.zhuangsu.Screens.shows;
import static com.drarovia.zhuangsu.Screens.slowTap;
import static com.drarovia.zhuangsu.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.drarovia.jndproductionrelate.ProductionrelateJobsTest;
import com.drarovia.jndqualityrelate.calibrationinstitutions.view.AddCalibrationInstitutionFragment;
import com.drarovia.jndqualityrelate.instrument.view.AddInstrumentFragment;
import com.drarovia.jndqualityrelate.instrument.view.EditInstrumentScrapFragment;
import com.drarovia.jndqualityrelate.instrument.view.InstrumentDetailFragment;
import com.drarovia.zhuangsu.AppDriver;
import com.drarovia.zhuangsu.JndActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandIn;

/** Quality equipment jobs from the start: calibration institutions and instruments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h800dp-mdpi")
public class QualityrelateJobsTest {
    /**
     * Path prefix of the quality service, used when registering replies.
     */
    private static final String QR = "/qualityrelate-server";

    /**
     * Two institutions cover both status mappings. checkStatus 2 reads 已审核 and 0 reads 未签名,
     * conformStatus 1 reads 合格 and 0 reads 不合格, and a missing company phone shows as -.
     */
    @Test
    public void calibrationInstitutionsShowStatusesAndOpenDetailOrModify() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("qualityrelate/calibrationCompany", "[{\"id\":1,\"code\":\"JZ001\",\"name\":\"省计量院\",\"linkman\":\"王五\",\"checkStatus\":2,\"conformStatus\":1},"
                + "{\"id\":2,\"code\":\"JZ002\",\"name\":\"市检测所\",\"checkStatus\":0,\"conformStatus\":0}]");
        StandIn.reply(QR + "/calibrationCompany/getCalibrationCompanyPage",
                "{\"total\":2,\"calibrationCompanys\":" + StandIn.records("qualityrelate/calibrationCompany") + "}");
        Fragment list = AppDriver.openMenu(app, "质量设备", "校准机构");
        rows(list, 2);
        assertEquals("省计量院", cell(list, "校准机构名称", 0));
        assertEquals("已审核", cell(list, "审核状态", 0));
        assertEquals("未签名", cell(list, "审核状态", 1));
        assertEquals("合格", cell(list, "合格状态", 0));
        assertEquals("不合格", cell(list, "合格状态", 1));
        assertEquals("-", cell(list, "公司电话", 0));
        // an unsigned institution continues to its modification, a checked one opens its detail
        assertEquals("继续", cell(list, " 操作", 1));

        // Row 0 is checked, so it opens the detail, which loads institution 1 by id.
        tap(list, " 操作", 0);
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("CalibrationInstitutionDetailFragment"));
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/calibrationCompany/getCalibrationCompanyById") != null);
        assertEquals(1, body("/calibrationCompany/getCalibrationCompanyById").get("id").getAsInt());
        // Going back and idling leaves the list on top and settled before row 1 is tapped.
        app.onBackPressed();
        AppDriver.idle();
        // Row 1 is unsigned (checkStatus 0), so it continues to the pre-check modify form.
        tap(list, " 操作", 1);
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("ModifyCalibrationInstitutionBeforeFragment"));
    }

    /**
     * Three instruments cover the three status labels, 0 正常, 1 待校准 and 2 报废; the missing version
     * of row 0 shows as -.
     */
    @Test
    public void instrumentsShowStatusesAndOpenDetailOrCalibration() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("qualityrelate/instrument", "[{\"id\":5,\"code\":\"YQ001\",\"name\":\"电子天平\",\"organizationName\":\"质检部\",\"status\":0,\"calibrationMode\":0},"
                + "{\"id\":6,\"code\":\"YQ002\",\"name\":\"pH计\",\"version\":\"PHS-3C\",\"status\":1,\"calibrationMode\":1},"
                + "{\"id\":7,\"code\":\"YQ003\",\"name\":\"粘度计\",\"status\":2,\"calibrationMode\":0}]");
        StandIn.reply(QR + "/instrument/getInstrumentPage", "{\"total\":3,\"instruments\":" + StandIn.records("qualityrelate/instrument") + "}");
        Fragment list = AppDriver.openMenu(app, "质量设备", "检测仪器");
        rows(list, 3);
        assertEquals("电子天平", cell(list, "仪器名", 0));
        assertEquals("-", cell(list, "规格型号", 0));
        assertEquals("正常", cell(list, "状态", 0));
        assertEquals("待校准", cell(list, "状态", 1));
        assertEquals("报废", cell(list, "状态", 2));

        // only an instrument awaiting calibration opens the calibration record form
        tap(list, "状态", 0);
        // Tapping the status of a normal instrument must leave the list on top.
        assertEquals(list, AppDriver.top(app));
        tap(list, "状态", 1);
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("AddCalibrationRecordFragment"));
        View form = AppDriver.top(app).getView();
        // Saving the empty calibration form must name both missing fields and send nothing.
        tap(form, app.getString(R.string.qualityrelate_save_basic_information));
        assertTrue(shows(form, "校准机构不能为空"));
        assertTrue(shows(form, "校准日期不能为空"));
        assertNull(AppDriver.lastRequest("/instrumentCalibration/addInstrumentCalibration"));
        app.onBackPressed();
        AppDriver.idle();

        // The 操作 cell of row 0 opens the detail, which loads instrument 5 by id.
        tap(list, "操作", 0);
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("InstrumentDetailFragment"));
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/instrument/getInstrumentById") != null);
        assertEquals(5, body("/instrument/getInstrumentById").get("id").getAsInt());
    }

    /**
     * An empty institution form names four missing fields. The seven-digit phone 1380000 then
     * fails the length check, and no add request goes out.
     */
    @Test
    public void addCalibrationInstitutionChecksItsBaseInformation() throws Exception {
        JndActivity app = AppDriver.login();
        Fragment list = AppDriver.openMenu(app, "质量设备", "校准机构");
        tap(list.getView(), app.getString(R.string.qualityrelate_add_calibration_institution));
        View form = opened(app, AddCalibrationInstitutionFragment.class).getView();
        tap(form, app.getString(R.string.qualityrelate_save_basic_information));
        for (String error : new String[]{"公司名不能为空", "公司地址不能为空", "联系人姓名不能为空", "联系人手机号码不能为空"}) {
            assertTrue(error, shows(form, error));
        }
        AppDriver.type(form, R.id.et_linkman_phone, "1380000");
        slowTap(form, app.getString(R.string.qualityrelate_save_basic_information));
        assertTrue(shows(form, "联系人手机号码长度不对"));
        assertNull(AppDriver.lastRequest("/calibrationCompany/addCalibrationCompany"));
    }

    /**
     * The add form names five missing fields, then saves once they are filled, sending the
     * department chosen from a one-entry list.
     */
    @Test
    public void addInstrumentChecksRequiredFieldsThenSaves() throws Exception {
        JndActivity app = AppDriver.login();
        // The organization reply holds one entry, id 12 质检部, which is what the add body must carry
        // after the pick.
        StandIn.reply("/system-server/companyOrganization/getAllCompanyOrganizationAndChildOut",
                "{\"companyOrganizations\":[{\"id\":12,\"name\":\"质检部\"}]}");
        // The code check answers success, so it cannot hold back the save.
        StandIn.reply(QR + "/instrument/verificationInstrumentByCode", "{\"success\":true}");
        Fragment list = AppDriver.openMenu(app, "质量设备", "检测仪器");
        tap(list.getView(), app.getString(R.string.qualityrelate_add_instrument));
        View form = opened(app, AddInstrumentFragment.class).getView();
        tap(form, app.getString(R.string.qualityrelate_save));
        for (String error : new String[]{"仪器编号不能为空", "仪器名不能为空", "生产厂家不能为空", "原厂编码不能为空", "使用部门不能为空"}) {
            assertTrue(error, shows(form, error));
        }
        assertNull(AppDriver.lastRequest("/instrument/addInstrument"));

        AppDriver.type(form, R.id.et_code, "YQ010");
        AppDriver.type(form, R.id.et_name, "电子天平");
        AppDriver.type(form, R.id.et_merchant, "梅特勒");
        AppDriver.type(form, R.id.et_merchantCode, "ME204");
        com.drarovia.zhuangsu.Screens.pick(app, form.findViewById(R.id.ct_organization));
        slowTap(form, app.getString(R.string.qualityrelate_save));
        JsonObject sent = sent("/instrument/addInstrument");
        assertEquals("YQ010", sent.get("code").getAsString());
        assertEquals("梅特勒", sent.get("merchant").getAsString());
        assertEquals(12, sent.get("organizationId").getAsInt());
        assertEquals("质检部", sent.get("organizationName").getAsString());
        // The new code YQ010 also went through the code-verification call.
        assertEquals("YQ010", sent("/instrument/verificationInstrumentByCode").get("code").getAsString());
        opened(app, InstrumentDetailFragment.class);
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/instrument/getInstrumentById") != null);
        // The detail must load the id of the first stored instrument record, so the test follows
        // whatever id the add produced rather than a fixed one.
        assertEquals(StandIn.records("qualityrelate/instrument").get(0).getAsJsonObject().get("id"), body("/instrument/getInstrumentById").get("id"));
    }

    /**
     * Tapping the scrap form's signature label before any cause is typed shows the cause error and
     * publishes nothing.
     */
    @Test
    public void instrumentScrapOpensFromItsDetailAndNeedsACause() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("qualityrelate/instrument", "[{\"id\":5,\"code\":\"YQ001\",\"name\":\"电子天平\",\"organizationName\":\"质检部\",\"status\":0,\"calibrationMode\":0,\"period\":12,\"remindDay\":15}]");
        StandIn.reply(QR + "/instrument/getInstrumentPage", "{\"total\":1,\"instruments\":" + StandIn.records("qualityrelate/instrument") + "}");
        // Init task for the 质检员 role; the test waits for that role's signature label before it
        // taps.
        StandIn.reply(QR + "/instrumentScrap/getInitInstrumentScrapTask", ProductionrelateJobsTest.task("质检员", "/qualityrelate-server/instrumentScrap/signInstrumentScrap"));
        Fragment list = AppDriver.openMenu(app, "质量设备", "检测仪器");
        rows(list, 1);
        tap(list, "操作", 0);
        Fragment detail = opened(app, InstrumentDetailFragment.class);
        AppDriver.waitUntil(() -> shows(detail.getView(), "YQ001"));
        tap(detail.getView(), app.getString(R.string.qualityrelate_scrap));
        View scrap = opened(app, EditInstrumentScrapFragment.class).getView();
        AppDriver.waitUntil(() -> shows(scrap, "质检员签名"));
        tap(scrap, "质检员签名");
        assertTrue(shows(scrap, "报废原因不能为空"));
        assertNull(AppDriver.lastRequest("/instrumentScrap/publishInstrumentScrapTask"));
    }
}
