/*
 * Robolectric tests that drive the app through quality-equipment forms ending in a saved request
 * or a signature, and then check the JSON bodies the screens sent. Each test signs in, registers
 * StandIn replies, and reaches its screen through institutions or instrumentDetail. Those helpers
 * store one record, answer the page and by-id calls, open the menu entry and tap the first row.
 * company, instrument and CERTIFICATE build the record JSON the helpers feed in. The assertions
 * then read each sent body by its path after the QR prefix, and most replies are registered before
 * the tap that triggers their request.
 */
package com.drarovia.jndqualityrelate;

import static com.drarovia.zhuangsu.Screens.pick;
import static com.drarovia.jndproductionrelate.ProductionrelateJobsTest.task;
import static com.drarovia.zhuangsu.Screens.body;
import static com.drarovia.zhuangsu.Screens.cell;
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

import androidx.fragment.app.Fragment;

import com.drarovia.jndqualityrelate.calibrationinstitutions.view.AddCalibrationCertificatesFragment;
import com.drarovia.jndqualityrelate.calibrationinstitutions.view.CalibrationInstitutionDetailFragment;
import com.drarovia.jndqualityrelate.calibrationinstitutions.view.ChangeHistoryFragment;
import com.drarovia.jndqualityrelate.calibrationinstitutions.view.ModifyCalibrationInstitutionAfterFragment;
import com.drarovia.jndqualityrelate.calibrationinstitutions.view.ModifyCalibrationInstitutionBeforeFragment;
import com.drarovia.jndqualityrelate.instrument.view.AddCalibrationRecordFragment;
import com.drarovia.jndqualityrelate.instrument.view.EditInstrumentScrapFragment;
import com.drarovia.jndqualityrelate.instrument.view.InstrumentDetailFragment;
import com.drarovia.jndqualityrelate.instrument.view.ModifyInstrumentFragment;
import com.drarovia.zhuangsu.AppDriver;
import com.drarovia.zhuangsu.JndActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;

/** Quality equipment jobs with forms and signatures: institutions (base info, certificates, sign, modify, history), instruments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h800dp-mdpi")
public class InstrumentSignJobsTest {
    /**
     * Path prefix of the quality service. Replies are registered under the full path, while sent
     * and lastRequest look bodies up by the part after this prefix.
     */
    private static final String QR = "/qualityrelate-server";
    /**
     * One certificate, id 81, tied to institution 2 through calibrationCompanyId and carrying a
     * pdf file name; tests wrap it in brackets to pass it as the certificates array of company.
     */
    private static final String CERTIFICATE = "{\"id\":81,\"calibrationCompanyId\":2,\"certificateName\":\"计量资质\",\"certificateValidDate\":1893456000000,\"certificatePdf\":\"c.pdf\"}";

    /**
     * An institution with checkStatus 0 opens its pre-check modify form. Saving the base
     * information sends the stored fields, and the test signs only after that save has been
     * answered; the sign body must carry the institution id as dataId.
     */
    @Test
    public void unsignedInstitutionIsSavedThenSigned() throws Exception {
        JndActivity app = AppDriver.login();
        // company(2, ...) yields id 2 and, because the id is not 1, the name 市检测所 that the save
        // body is later expected to carry.
        Fragment form = institutions(app, company(2, "JZ002", 0, "[" + CERTIFICATE + "]"), " 操作");
        opened(app, ModifyCalibrationInstitutionBeforeFragment.class);
        AppDriver.waitUntil(() -> shows(form.getView(), "浏览") && shows(form.getView(), "质检员签名"));   // the certificate's pdf
        tap(form.getView(), app.getString(R.string.qualityrelate_save_basic_information));
        JsonObject saved = sent("/calibrationCompany/upCalibrationCompanyById");
        assertEquals(2, saved.get("id").getAsInt());
        assertEquals("市检测所", saved.get("name").getAsString());
        assertEquals("13800000000", saved.get("linkmanphone").getAsString());
        // The button label switching from save to modify shows that the save reply has been
        // handled, and the test waits for it before signing.
        AppDriver.waitUntil(() -> shows(form.getView(), app.getString(R.string.qualityrelate_modify_basic_information)));
        sign(app, form.getView(), "质检员签名");
        JsonObject signed = sent("/calibrationCompany/signCalibrationCompany");
        // dataId travels as a string, so the id is compared as "2" through getAsString rather than
        // as an int.
        assertEquals("2", signed.get("dataId").getAsString());
        assertEquals("77", signed.get("realtaskId").getAsString());
    }

    /**
     * With an empty certificates array, adding a certificate is refused until both the name and
     * the valid date are filled in; the request then carries institution 2's id.
     */
    @Test
    public void certificateNeedsNameAndDateThenIsAdded() throws Exception {
        JndActivity app = AppDriver.login();
        Fragment form = institutions(app, company(2, "JZ002", 0, "[]"), " 操作");
        opened(app, ModifyCalibrationInstitutionBeforeFragment.class);
        AppDriver.waitUntil(() -> shows(form.getView(), "市检测所"));
        // The base information has to be saved first; the add-certificates button is used only
        // once the form shows its modify label.
        tap(form.getView(), app.getString(R.string.qualityrelate_save_basic_information));
        sent("/calibrationCompany/upCalibrationCompanyById");
        AppDriver.waitUntil(() -> shows(form.getView(), app.getString(R.string.qualityrelate_modify_basic_information)));
        tap(form.getView(), app.getString(R.string.qualityrelate_add_certificates));
        View add = opened(app, AddCalibrationCertificatesFragment.class).getView();
        // Saving the empty certificate form must show both errors and send no add request.
        tap(add, app.getString(R.string.qualityrelate_save_basic_information));
        assertTrue(shows(add, "资质文件名不能为空"));
        assertTrue(shows(add, "资质文件有效期不能为空"));
        assertNull(AppDriver.lastRequest("/calibrationCompanyCertificate/addCalibrationCompanyCertificate"));
        AppDriver.type(add, R.id.et_name, "计量资质");
        // The date comes from the picker rather than a fixed value, so the check below only tests
        // that the sent date is positive.
        pick(app, add.findViewById(R.id.dc_time));
        slowTap(add, app.getString(R.string.qualityrelate_save_basic_information));
        JsonObject sent = sent("/calibrationCompanyCertificate/addCalibrationCompanyCertificate");
        assertEquals(2, sent.get("calibrationCompanyId").getAsInt());
        assertEquals("计量资质", sent.get("certificateName").getAsString());
        assertTrue(sent.get("certificateValidDate").getAsLong() > 0);
    }

    /**
     * A checked institution (checkStatus 2) opens its detail. Its modify form refuses an empty
     * contact name and then sends the new one, and the detail's history button requests the
     * history by code and lists the single stubbed change.
     */
    @Test
    public void checkedInstitutionIsModifiedAndShowsItsHistory() throws Exception {
        JndActivity app = AppDriver.login();
        // History reply with one change by 李四, registered before any screen opens so the history
        // list has exactly one row to show.
        StandIn.reply(QR + "/calibrationCompany/getChangeCalibrationCompanyHistory",
                "{\"calibrationCompanys\":[{\"id\":1,\"code\":\"JZ001\",\"editUserName\":\"李四\",\"editDate\":1700000000000,\"fallcause\":\"地址变更\",\"checkStatus\":2}]}");
        // String.replace acts on every closing brace, so each object in the string, the
        // certificate included, gains a redoHistory true entry.
        Fragment detail = institutions(app, company(1, "JZ001", 2, "[" + CERTIFICATE + "]").replace("}", ",\"redoHistory\":true}"), " 操作");
        opened(app, CalibrationInstitutionDetailFragment.class);
        AppDriver.waitUntil(() -> shows(detail.getView(), "计量资质") && shows(detail.getView(), app.getString(R.string.qualityrelate_modify)));
        tap(detail.getView(), app.getString(R.string.qualityrelate_modify));
        View form = opened(app, ModifyCalibrationInstitutionAfterFragment.class).getView();
        // 省计量院 is company's name for id 1, so seeing it means the form has filled from the by-id
        // reply before the contact field is cleared; clearing earlier could be overwritten by the
        // load.
        AppDriver.waitUntil(() -> shows(form, "省计量院"));
        AppDriver.type(form, R.id.et_linkman, "");
        tap(form, app.getString(R.string.qualityrelate_save_basic_information));
        assertTrue(shows(form, "联系人姓名不能为空"));
        AppDriver.type(form, R.id.et_linkman, "赵六");
        slowTap(form, app.getString(R.string.qualityrelate_save_basic_information));
        JsonObject sent = sent("/calibrationCompany/upCalibrationCompanyById");
        assertEquals(1, sent.get("id").getAsInt());
        assertEquals("赵六", sent.get("linkman").getAsString());

        // After the save the detail is on top again, and its history button starts the second half
        // of the test.
        Fragment shown = opened(app, CalibrationInstitutionDetailFragment.class);
        tap(shown.getView(), app.getString(R.string.qualityrelate_change_history));
        Fragment history = opened(app, ChangeHistoryFragment.class);
        // The history request carries the code JZ001 passed to company(1, "JZ001", ...).
        assertEquals("JZ001", sent("/calibrationCompany/getChangeCalibrationCompanyHistory").get("code").getAsString());
        rows(history, 1);
        assertEquals("李四", cell(history, "操作人", 0));
        assertEquals("地址变更", cell(history, "变更原因", 0));
    }

    /**
     * Modifying instrument 5 refuses an empty manufacturer, then sends the new manufacturer and
     * model together with the unchanged id and department.
     */
    @Test
    public void instrumentIsModified() throws Exception {
        JndActivity app = AppDriver.login();
        // The organization list holds one entry, id 12 质检部, which matches the instrument's
        // organizationId. The code check answers success, so it does not stop the save.
        StandIn.reply("/system-server/companyOrganization/getAllCompanyOrganizationAndChildOut", "{\"companyOrganizations\":[{\"id\":12,\"name\":\"质检部\"}]}");
        StandIn.reply(QR + "/instrument/verificationInstrumentByCode", "{\"success\":true}");
        Fragment detail = instrumentDetail(app, 0, 0);
        tap(detail.getView(), app.getString(R.string.qualityrelate_modify));
        View form = opened(app, ModifyInstrumentFragment.class).getView();
        // 梅特勒 is the manufacturer instrument() writes, so seeing it means the form has loaded
        // before its fields are edited.
        AppDriver.waitUntil(() -> shows(form, "梅特勒"));
        AppDriver.type(form, R.id.et_merchant, "");
        tap(form, app.getString(R.string.qualityrelate_save));
        assertTrue(shows(form, "生产厂家不能为空"));
        AppDriver.type(form, R.id.et_merchant, "赛多利斯");
        AppDriver.type(form, R.id.et_version, "BSA224");
        slowTap(form, app.getString(R.string.qualityrelate_save));
        JsonObject sent = sent("/instrument/upInstrumentById");
        assertEquals(5, sent.get("id").getAsInt());
        assertEquals("赛多利斯", sent.get("merchant").getAsString());
        assertEquals("BSA224", sent.get("version").getAsString());
        // organizationId is never edited here; the 12 comes through from the loaded instrument.
        assertEquals(12, sent.get("organizationId").getAsInt());
    }

    /**
     * Typing another code and then the instrument's own code again must still run the code check,
     * and that check sends id 5, so the instrument is compared against itself rather than reported
     * as a duplicate of itself.
     */
    @Test
    public void instrumentsOwnCodeTypedBackIsCheckedAgainstItself() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply("/system-server/companyOrganization/getAllCompanyOrganizationAndChildOut", "{\"companyOrganizations\":[{\"id\":12,\"name\":\"质检部\"}]}");
        StandIn.reply(QR + "/instrument/verificationInstrumentByCode", "{\"success\":true}");
        Fragment detail = instrumentDetail(app, 0, 0);
        tap(detail.getView(), app.getString(R.string.qualityrelate_modify));
        View form = opened(app, ModifyInstrumentFragment.class).getView();
        AppDriver.waitUntil(() -> shows(form, "梅特勒"));
        // Each code entry is followed by a name entry. The second round returns to YQ005, the code
        // instrument(5, ...) builds.
        AppDriver.type(form, R.id.et_code, "YQ009");
        AppDriver.type(form, R.id.et_name, "电子天平");
        AppDriver.type(form, R.id.et_code, "YQ005");
        AppDriver.type(form, R.id.et_name, "电子天平");
        // The wait looks for a verification request whose code is YQ005; the earlier YQ009 check
        // does not satisfy it.
        AppDriver.waitUntil(() -> sent("/instrument/verificationInstrumentByCode", "code", "YQ005"));
        assertEquals(5, body("/instrument/verificationInstrumentByCode").get("id").getAsInt());
    }

    /**
     * An instrument awaiting calibration (status 1) opens the calibration record form from its
     * status cell. The form fills in the latest institution, and the saved record carries that
     * institution and instrument id 6.
     */
    @Test
    public void calibrationRecordIsSavedWithTheLatestInstitution() throws Exception {
        JndActivity app = AppDriver.login();
        // instrument(6, 1, 1) gives code YQ006 and status 1, the status the list labels 待校准 and
        // the only one whose status cell opens this form in these tests.
        StandIn.put("qualityrelate/instrument", "[" + instrument(6, 1, 1) + "]");
        StandIn.reply(QR + "/instrument/getInstrumentPage", "{\"total\":1,\"instruments\":" + StandIn.records("qualityrelate/instrument") + "}");
        // The form reads the most recent institution from this reply, which is why the test waits
        // for 省计量院 before it picks a date.
        StandIn.reply(QR + "/calibrationCompany/getCalibrationCompanyByLately", "{\"id\":1,\"name\":\"省计量院\"}");
        Fragment list = AppDriver.openMenu(app, "质量设备", "检测仪器");
        rows(list, 1);
        com.drarovia.zhuangsu.Screens.tap(list, "状态", 0);
        View form = opened(app, AddCalibrationRecordFragment.class).getView();
        AppDriver.waitUntil(() -> shows(form, "省计量院"));
        pick(app, form.findViewById(R.id.ct_calibration_date));
        tap(form, app.getString(R.string.qualityrelate_save_basic_information));
        // The date came from the picker, so only its sign is checked, while the institution id and
        // name must match the reply exactly.
        JsonObject sent = sent("/instrumentCalibration/addInstrumentCalibration");
        assertEquals(1, sent.get("calibrationCompanyId").getAsInt());
        assertEquals("省计量院", sent.get("calibrationCompanyName").getAsString());
        assertEquals(6, sent.get("instrumentId").getAsInt());
        assertTrue(sent.get("calibrationDate").getAsLong() > 0);
    }

    /**
     * The scrap form of instrument 5 publishes the scrap with the typed cause once the 质检员
     * signature is given.
     */
    @Test
    public void instrumentScrapIsSigned() throws Exception {
        JndActivity app = AppDriver.login();
        // The init task is built for the 质检员 role with the scrap sign path; the test then waits
        // for that role's signature label on the form.
        StandIn.reply(QR + "/instrumentScrap/getInitInstrumentScrapTask", task("质检员", QR + "/instrumentScrap/signInstrumentScrap"));
        Fragment detail = instrumentDetail(app, 0, 0);
        tap(detail.getView(), app.getString(R.string.qualityrelate_scrap));
        View form = opened(app, EditInstrumentScrapFragment.class).getView();
        AppDriver.waitUntil(() -> shows(form, "质检员签名"));
        AppDriver.type(form, R.id.et_cause_description, "称量失准");
        sign(app, form, "质检员签名");
        // The checks read the publish call's body, which holds the scrap fields, rather than the
        // sign call's body.
        JsonObject sent = sent("/instrumentScrap/publishInstrumentScrapTask");
        assertEquals(5, sent.get("instrumentId").getAsInt());
        assertEquals("称量失准", sent.get("causeDescription").getAsString());
    }

    /**
     * A price typed before a cancelled signature and cleared afterwards must not reach the publish
     * body.
     */
    @Test
    public void scrapPriceClearedAfterACancelledSignatureIsNotSent() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply(QR + "/instrumentScrap/getInitInstrumentScrapTask", task("质检员", QR + "/instrumentScrap/signInstrumentScrap"));
        Fragment detail = instrumentDetail(app, 0, 0);
        tap(detail.getView(), app.getString(R.string.qualityrelate_scrap));
        View form = opened(app, EditInstrumentScrapFragment.class).getView();
        AppDriver.waitUntil(() -> shows(form, "质检员签名"));
        AppDriver.type(form, R.id.et_cause_description, "称量失准");
        AppDriver.type(form, R.id.et_price, "12.5");
        tap(form, "质检员签名");
        // btn_exit closes the signature dialog without signing, which leaves the form open for the
        // price to be cleared.
        ShadowDialog.getLatestDialog().findViewById(com.drarovia.resources.R.id.btn_exit).performClick();
        AppDriver.type(form, R.id.et_price, "");
        Thread.sleep(3500);   // the sign button takes one tap in three seconds
        sign(app, form, "质检员签名");
        // JsonObject.get returns null only for an absent key, because a JSON null comes back as
        // JsonNull. The price must therefore be left out of the body altogether, not sent as null
        // or as an empty value.
        assertNull(sent("/instrumentScrap/publishInstrumentScrapTask").get("price"));
    }

    /**
     * When the modify form's load of the institution fails, saving must send no update, so the
     * half-filled form never goes out over the stored record.
     */
    @Test
    public void institutionThatFailedToLoadIsNotSavedOver() throws Exception {
        JndActivity app = AppDriver.login();
        Fragment detail = institutions(app, company(1, "JZ001", 2, "[]"), " 操作");
        opened(app, CalibrationInstitutionDetailFragment.class);
        AppDriver.waitUntil(() -> shows(detail.getView(), app.getString(R.string.qualityrelate_modify)));
        // This route is set only after the detail has shown, so the detail's own load succeeded
        // and it is the modify form's load that gets the 500 body.
        StandIn.route(QR + "/calibrationCompany/getCalibrationCompanyById", "{\"code\":500,\"message\":\"服务器错误\"}");
        tap(detail.getView(), app.getString(R.string.qualityrelate_modify));
        View form = opened(app, ModifyCalibrationInstitutionAfterFragment.class).getView();
        AppDriver.type(form, R.id.et_linkman, "赵六");
        AppDriver.type(form, R.id.et_linkman_phone, "13800000001");
        slowTap(form, app.getString(R.string.qualityrelate_save_basic_information));
        // The sleep gives a save request, if one were issued, time to be recorded before its
        // absence is checked.
        Thread.sleep(500);
        AppDriver.waitUntil(() -> true);
        assertNull(AppDriver.lastRequest("/calibrationCompany/upCalibrationCompanyById"));
    }

    /** Opens 校准机构 on this one institution and taps its row's cell in this column. */
    private static Fragment institutions(JndActivity app, String company, String column) {
        // The record store and the page reply carry the same single institution, so the list shows
        // exactly one row.
        StandIn.put("qualityrelate/calibrationCompany", "[" + company + "]");
        StandIn.reply(QR + "/calibrationCompany/getCalibrationCompanyPage", "{\"total\":1,\"calibrationCompanys\":" + StandIn.records("qualityrelate/calibrationCompany") + "}");
        StandIn.reply(QR + "/calibrationCompany/getCalibrationCompanyById", company);
        // The init-task call and the task-detail call answer with the same 质检员 task, so the screen
        // gets a signer from either call.
        StandIn.reply(QR + "/calibrationCompany/getInitCalibrationCompanyTask", task("质检员", QR + "/calibrationCompany/signCalibrationCompany"));
        StandIn.reply("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", task("质检员", QR + "/calibrationCompany/signCalibrationCompany"));
        Fragment list = AppDriver.openMenu(app, "质量设备", "校准机构");
        rows(list, 1);
        // Callers pass " 操作" with its leading space, which is the header text this list uses.
        com.drarovia.zhuangsu.Screens.tap(list, column, 0);
        // The wait ends only when a different fragment is on top and has a view, so callers can
        // use getView straight away.
        AppDriver.waitUntil(() -> AppDriver.top(app) != list && AppDriver.top(app).getView() != null);
        return AppDriver.top(app);
    }

    private static String company(long id, String code, int checkStatus, String certificates) {
        // Builds the institution JSON. Id 1 is named 省计量院 and any other id 市检测所. In these tests
        // checkStatus 0 sends its row to the pre-check modify form and 2 to the detail.
        return "{\"id\":" + id + ",\"code\":\"" + code + "\",\"name\":\"" + (id == 1 ? "省计量院" : "市检测所") + "\",\"address\":\"一号路\",\"linkman\":\"王五\",\"linkmanphone\":\"13800000000\","
                + "\"companyCertificateImg\":\"license.png\",\"companyCertificateValidDate\":0,\"checkStatus\":" + checkStatus + ",\"conformStatus\":1,\"taskCode\":\"T1\",\"redoHistory\":false,"
                + "\"calibrationCompanyCertificates\":" + certificates + "}";
    }

    /** Opens instrument 5 (this status and calibration mode) from 检测仪器. */
    private static Fragment instrumentDetail(JndActivity app, int status, int calibrationMode) {
        // Stores instrument 5 as the only record and answers the page call with it, so the 检测仪器
        // list has one row for the 操作 tap.
        StandIn.put("qualityrelate/instrument", "[" + instrument(5, status, calibrationMode) + "]");
        StandIn.reply(QR + "/instrument/getInstrumentPage", "{\"total\":1,\"instruments\":" + StandIn.records("qualityrelate/instrument") + "}");
        Fragment list = AppDriver.openMenu(app, "质量设备", "检测仪器");
        rows(list, 1);
        com.drarovia.zhuangsu.Screens.tap(list, "操作", 0);
        Fragment detail = opened(app, InstrumentDetailFragment.class);
        // "YQ00" + 5 gives YQ005, the code instrument(5, ...) builds; the wait ensures the detail
        // has loaded before the caller taps its buttons.
        AppDriver.waitUntil(() -> shows(detail.getView(), "YQ00" + 5));
        return detail;
    }

    private static String instrument(long id, int status, int calibrationMode) {
        // Builds instrument JSON whose code is YQ00 followed by the id, for example YQ005 for id
        // 5, made by 梅特勒 in department 12 质检部. Status and calibrationMode come from the caller.
        return "{\"id\":" + id + ",\"code\":\"YQ00" + id + "\",\"name\":\"电子天平\",\"merchant\":\"梅特勒\",\"merchantCode\":\"ME204\",\"organizationId\":12,\"organizationName\":\"质检部\","
                + "\"status\":" + status + ",\"calibrationMode\":" + calibrationMode + ",\"period\":12,\"remindDay\":15}";
    }
}
