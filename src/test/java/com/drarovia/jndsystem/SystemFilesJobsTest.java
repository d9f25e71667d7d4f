/*
 * Drives the app end to end under Robolectric. Each test logs in with AppDriver, queues server
 * replies with StandIn, and opens a screen from the system-management menu. It then taps, types
 * and picks on that screen, and checks the request bodies the app sent and the messages it showed.
 * The licence and logo tests start from the company information page. The others reach user 8's
 * edit form or health records through the shared helpers editForm and healthRecords. picked builds
 * a photo-picker result from a real JPEG file, and signButton and sign drive the signature panel
 * of the health forms.
 */
package com.drarovia.jndsystem;

import static com.drarovia.jndsystem.SystemJobsTest.COMPANY;
import static com.drarovia.jndsystem.SystemJobsTest.SYS;
import static com.drarovia.jndsystem.SystemJobsTest.user;
import static com.drarovia.zhuangsu.Screens.body;
import static com.drarovia.zhuangsu.Screens.click;
import static com.drarovia.zhuangsu.Screens.dialogWith;
import static com.drarovia.zhuangsu.Screens.find;
import static com.drarovia.zhuangsu.Screens.rows;
import static com.drarovia.zhuangsu.Screens.sent;
import static com.drarovia.zhuangsu.Screens.shows;
import static com.drarovia.zhuangsu.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.drarovia.resources.view.TitleBarView;
import com.drarovia.zhuangsu.AppDriver;
import com.drarovia.zhuangsu.JndActivity;
import com.drarovia.zhuangsu.Screens;
import com.google.gson.JsonObject;
import com.raltelin.asenbase.event.FileResult;
import com.raltelin.asenbase.event.FragmentResult;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import standin.StandIn;

/** The company's pictures and the personal and staff file screens, each from the start through the menu and the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h800dp-mdpi")
public class SystemFilesJobsTest {

    /**
     * Saving with nothing chosen must raise both validation messages and send no upPermissionImg
     * request. After a picture and a validity date are set, the sent body must hold an image URL
     * on the local image host and a positive date.
     */
    @Test
    public void productionLicenceIsUploadedWithItsValidity() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply(SYS + "/company/getCompany", COMPANY);
        View info = AppDriver.openMenu(app, "系统管理", "企业信息").getView();
        // Waiting for the credit code ensures the getCompany reply has been rendered before the
        // upload button is tapped.
        AppDriver.waitUntil(() -> shows(info, "91310000MA1K000001"));
        tap(info, "上传生产许可证");
        Fragment licence = AppDriver.top(app);
        assertEquals("ProductionLicenseFragment", licence.getClass().getSimpleName());

        // nothing chosen yet: the code's own messages, no request
        tap(licence.getView(), "保存");
        assertEquals("生产许可证不能为空", AppDriver.lastToast());
        assertTrue(shows(licence.getView(), "有效期不能为空"));
        assertNull(AppDriver.lastRequest("/company/upPermissionImg"));

        // The picture result is handed to the fragment directly, so no real picker activity is
        // started.
        licence.onActivityResult(0, Activity.RESULT_OK, picked(app, "licence.jpg"));
        Screens.pick(app, licence.getView().findViewById(R.id.dc_period_validity));
        Thread.sleep(1500); // the save button takes one tap a second
        tap(licence.getView(), "保存");
        JsonObject saved = sent("/company/upPermissionImg");
        // Passing the whole body as the assertion message shows what was actually sent when the
        // URL pattern does not match.
        assertTrue(saved.toString(), saved.get("permissionImg").getAsString().matches("http://127.0.0.1:18100/img/.+\\.jpg"));
        assertTrue(saved.get("permissionDate").getAsLong() > 0);
        AppDriver.waitUntil(() -> "保存成功".equals(AppDriver.lastToast()));
    }

    /**
     * The first save gets a code 500 refusal through StandIn.route. The second save must send the
     * same permissionImg URL as the first. Only one getOssUrl request may appear across both
     * saves, so the picture is uploaded once.
     */
    @Test
    public void aLicenceSavedAgainAfterARefusalIsNotUploadedAgain() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply(SYS + "/company/getCompany", COMPANY);
        View info = AppDriver.openMenu(app, "系统管理", "企业信息").getView();
        AppDriver.waitUntil(() -> shows(info, "91310000MA1K000001"));
        tap(info, "上传生产许可证");
        Fragment licence = AppDriver.top(app);
        licence.onActivityResult(0, Activity.RESULT_OK, picked(app, "licence.jpg"));
        Screens.pick(app, licence.getView().findViewById(R.id.dc_period_validity));
        StandIn.route(SYS + "/company/upPermissionImg", "{\"code\":500,\"message\":\"保存失败\"}");
        Thread.sleep(1500); // the save button takes one tap a second
        tap(licence.getView(), "保存");
        String uploaded = sent("/company/upPermissionImg").get("permissionImg").getAsString();
        AppDriver.waitUntil(() -> "保存失败".equals(AppDriver.lastToast()));

        // Routing null before the second save replaces the refusal set up earlier in this test.
        StandIn.route(SYS + "/company/upPermissionImg", null);
        // A second pause is needed because the one-tap-a-second limit applies again after the
        // first save.
        Thread.sleep(1500);
        tap(licence.getView(), "保存");
        // The wait counts journal entries rather than toasts, so it ends as soon as both saves
        // have reached the endpoint.
        AppDriver.waitUntil(() -> count("/company/upPermissionImg") == 2);
        assertEquals(uploaded, body("/company/upPermissionImg").get("permissionImg").getAsString());
        // A single getOssUrl call across two saves shows that the URL from the first upload was
        // reused.
        assertEquals(1, count("/common/getOssUrl"));
    }

    /**
     * Scans the whole StandIn journal and counts the requests whose path ends with the given
     * suffix. A suffix is used because the recorded paths carry the SYS prefix. For example, after
     * the two saves above, count("/company/upPermissionImg") is 2 and count("/common/getOssUrl")
     * is 1.
     */
    private static int count(String pathSuffix) {
        int n = 0;
        for (JsonObject request : StandIn.journal()) {
            if (request.get("path").getAsString().endsWith(pathSuffix)) {
                n++;
            }
        }
        return n;
    }

    /**
     * The company record already carries a licence URL and a date. Saving without choosing
     * anything must send both stored values back unchanged and make no getOssUrl request.
     */
    @Test
    public void anUnchangedStoredLicenceIsSavedWithoutAnotherUpload() throws Exception {
        JndActivity app = AppDriver.login();
        // The replace inserts permissionImg and a permissionDate of SystemJobsTest.DAY into the
        // company JSON in front of the closing brace.
        StandIn.reply(SYS + "/company/getCompany", COMPANY.replace("}", ",\"permissionImg\":\"http://127.0.0.1:18100/img/old.jpg\",\"permissionDate\":" + SystemJobsTest.DAY + "}"));
        View info = AppDriver.openMenu(app, "系统管理", "企业信息").getView();
        AppDriver.waitUntil(() -> shows(info, "91310000MA1K000001"));
        tap(info, "上传生产许可证");
        tap(AppDriver.top(app).getView(), "保存");
        JsonObject saved = sent("/company/upPermissionImg");
        assertEquals("http://127.0.0.1:18100/img/old.jpg", saved.get("permissionImg").getAsString());
        // The date must come back as exactly the stored DAY value, not as a newly picked one.
        assertEquals(SystemJobsTest.DAY, saved.get("permissionDate").getAsLong());
        assertNull(AppDriver.lastRequest("/common/getOssUrl"));
    }

    /**
     * The logo is picked through a real activity-for-result round trip rather than a direct
     * onActivityResult call. The save request must carry an uploaded image URL.
     */
    @Test
    public void companyLogoIsPickedUploadedAndSaved() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply(SYS + "/company/getCompany", COMPANY);
        View info = AppDriver.openMenu(app, "系统管理", "企业信息").getView();
        AppDriver.waitUntil(() -> shows(info, "91310000MA1K000001"));
        // Storage and camera permissions are granted up front, so the click that follows is
        // expected to go straight to the picker.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        info.findViewById(R.id.iv_company_logo).performClick();
        // Running the pending main-looper work ensures the started activity has been recorded
        // before it is read.
        AppDriver.idle();
        Intent pick = shadowOf(app).getNextStartedActivityForResult().intent;
        // receiveResult answers that same pick intent with the picked picture, as the picker
        // would.
        shadowOf(app).receiveResult(pick, Activity.RESULT_OK, picked(app, "logo.jpg"));
        JsonObject saved = sent("/company/upCompanyLogoImgById");
        assertTrue(saved.toString(), saved.get("logoImg").getAsString().matches("http://127.0.0.1:18100/img/.+\\.jpg"));
    }

    /**
     * The form opens with the department from the user record. Only the department is retyped, yet
     * the saved body must also keep the id, name and stature of 170 from that record.
     */
    @Test
    public void editingAUserSavesTheChangedBasicInformation() throws Exception {
        JndActivity app = AppDriver.login();
        View form = editForm(app);
        assertTrue(shows(form, "部门")); // the form's labels
        // The department and stature are not among the fields editForm adds, so they come from
        // SystemJobsTest.user.
        assertEquals("生产部", ((com.drarovia.resources.view.JndEditTextView) form.findViewById(R.id.et_dep)).getText());
        AppDriver.type(form, R.id.et_dep, "质量部");
        JsonObject saved = saveBasicInformation(form);
        assertEquals(8, saved.get("id").getAsInt());
        assertEquals("王五", saved.get("name").getAsString());
        assertEquals("质量部", saved.get("department").getAsString());
        assertEquals(170, saved.get("stature").getAsInt());
        // After the save the form must again show its 编辑基本信息 label.
        AppDriver.waitUntil(() -> shows(form, "编辑基本信息"));
    }

    /**
     * The phone check answers success false with userId 9, another user. That must raise a dialog,
     * show the field's error and keep the save from sending upUserById.
     */
    @Test
    public void aMobileNumberHeldByAnotherUserStopsTheSave() throws Exception {
        JndActivity app = AppDriver.login();
        View form = editForm(app);
        // The reply is queued before typing because the number is checked as the field changes.
        StandIn.reply(SYS + "/user/verifyByLinkmanphone", "{\"success\":false,\"userId\":9}");
        AppDriver.type(form, R.id.et_mobile, "13900000009");
        dialogWith("已注册");
        assertEquals("13900000009", body("/user/verifyByLinkmanphone").get("linkmanphone").getAsString());
        assertTrue(shows(form, "电话号码已注册"));
        tap(form, "保存基本信息");
        // Letting queued work run first means the null check covers a save request that was only
        // scheduled, not just one already sent.
        AppDriver.idle();
        assertNull(AppDriver.lastRequest("/user/upUserById"));
    }

    /**
     * After the duplicate dialog is dismissed, typing 13900000008 back into the field must let the
     * save through with that number.
     */
    @Test
    public void restoringTheOwnMobileAfterADuplicateLetsTheSaveThrough() throws Exception {
        JndActivity app = AppDriver.login();
        View form = editForm(app);
        StandIn.reply(SYS + "/user/verifyByLinkmanphone", "{\"success\":false,\"userId\":9}");
        AppDriver.type(form, R.id.et_mobile, "13900000009");
        // The dialog is dismissed so the next typing reaches the form.
        dialogWith("已注册").dismiss();
        AppDriver.type(form, R.id.et_mobile, "13900000008");
        assertEquals("13900000008", saveBasicInformation(form).get("mobile").getAsString());
    }

    /**
     * The form starts with a stored front card photo, which is deleted through the warning
     * dialog's right button. A new photo is then delivered and save is tapped at once. That save
     * must be refused with the re-upload toast and send no upUserById.
     */
    @Test
    public void aCardPhotoTakenAfterTheDeletedOneIsReadBeforeTheSave() throws Exception {
        JndActivity app = AppDriver.login();
        View form = editForm(app, ",\"cardFrontImg\":\"http://127.0.0.1/front.jpg\"");
        Fragment edit = AppDriver.top(app);
        form.findViewById(R.id.cpv_id_force).findViewById(com.drarovia.resources.R.id.but_delete).performClick();
        dialogWith(edit.getString(R.string.system_delete_pic_warning)).findViewById(com.drarovia.resources.R.id.btnRight).performClick();
        // Waiting for the delete request ensures the deletion finished before the new photo
        // arrives.
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/user/delUserIdCardImgById") != null);
        // a new front photo, saved before its reading comes back
        String photo = picked(app, "front.jpg").getStringArrayListExtra("data").get(0);
        // The new photo is delivered straight to the fragment with request code 10002, result code
        // 20 and the path under "result".
        edit.onActivityResult(10002, 20, new Intent().putExtra("result", photo));
        tap(form, "保存基本信息");
        assertEquals("身份证正面不正常，请重新上传", AppDriver.lastToast());
        assertNull(AppDriver.lastRequest("/user/upUserById"));
    }

    @Test
    public void aSelectedDigitOfTheMobileIsTypedOver() throws Exception {
        JndActivity app = AppDriver.login();
        View form = editForm(app);
        // the last digit is selected and typed over
        ((com.drarovia.resources.view.JndEditTextView) form.findViewById(R.id.et_mobile)).getInputText().getText().replace(10, 11, "9");
        assertEquals("13900000009", saveBasicInformation(form).get("mobile").getAsString());
    }

    /**
     * The basic information is saved first. The add form's empty confirm must ask for the school
     * name. Picked indexes are sent one higher: index 4 of sc_education is sent as education 5,
     * and index 0 of sc_type as type 1.
     */
    @Test
    public void anEducationIsAddedToTheStaffFile() throws Exception {
        JndActivity app = AppDriver.login();
        View form = editForm(app);
        saveBasicInformation(form);
        // The pause after the basic save gives the next tap a second's gap, as the other
        // one-tap-a-second buttons need.
        Thread.sleep(1500);
        tap(form, "添加教育经历");
        Fragment add = AppDriver.top(app);
        assertEquals("AddEducationExperienceFragment", add.getClass().getSimpleName());
        View v = add.getView();
        tap(v, "确定");
        assertTrue(shows(v, "请输入学院名"));
        AppDriver.type(v, R.id.et_school, "江南大学");
        AppDriver.type(v, R.id.et_major, "化学");
        Screens.pick(app, v.findViewById(R.id.sc_education), 4);
        Screens.pick(app, v.findViewById(R.id.sc_type), 0);
        Screens.pick(app, v.findViewById(R.id.dc_start));
        Screens.pick(app, v.findViewById(R.id.dc_end));
        // The earlier failed confirm counts as a tap, so another pause is needed before the real
        // one.
        Thread.sleep(1500);
        tap(v, "确定");
        JsonObject saved = sent("/userEducation/addUserEducation");
        assertEquals(8, saved.get("userId").getAsInt());
        assertEquals("江南大学", saved.get("schoolName").getAsString());
        assertEquals(5, saved.get("education").getAsInt());
        assertEquals(1, saved.get("type").getAsInt());
    }

    /**
     * A first confirm with the leave reason still empty must show its prompt. After the reason and
     * both dates are set, the body must carry the company under companyName and the reason under
     * leaveCause.
     */
    @Test
    public void aWorkIsAddedToTheStaffFile() throws Exception {
        JndActivity app = AppDriver.login();
        View form = editForm(app);
        saveBasicInformation(form);
        Thread.sleep(1500);
        tap(form, "添加工作经历");
        View v = AppDriver.top(app).getView();
        assertTrue(shows(v, "离职原因"));
        AppDriver.type(v, R.id.et_work_dep, "甲化妆品公司");
        AppDriver.type(v, R.id.et_position, "配制员");
        AppDriver.type(v, R.id.et_responsibility, "配制膏霜");
        tap(v, "确定");
        assertTrue(shows(v, "请输入离职原因"));
        AppDriver.type(v, R.id.et_leave_reason, "搬家");
        Screens.pick(app, v.findViewById(R.id.dc_start));
        Screens.pick(app, v.findViewById(R.id.dc_end));
        Thread.sleep(1500);
        tap(v, "确定");
        // companyName takes the text typed into et_work_dep.
        JsonObject saved = sent("/userWord/addUserWord");
        assertEquals(8, saved.get("userId").getAsInt());
        assertEquals("甲化妆品公司", saved.get("companyName").getAsString());
        assertEquals("搬家", saved.get("leaveCause").getAsString());
    }

    /**
     * The empty confirm must show the relation prompt. The filled form must send the
     * et_relation_ship text as relation, alongside the name and userId 8.
     */
    @Test
    public void aFamilyMemberIsAddedToTheStaffFile() throws Exception {
        JndActivity app = AppDriver.login();
        View form = editForm(app);
        saveBasicInformation(form);
        Thread.sleep(1500);
        tap(form, "添加家庭成员");
        View v = AppDriver.top(app).getView();
        tap(v, "确定");
        assertTrue(shows(v, "请输入关系"));
        AppDriver.type(v, R.id.et_name, "王大");
        AppDriver.type(v, R.id.et_relation_ship, "父亲");
        AppDriver.type(v, R.id.et_work_dep, "乙公司");
        AppDriver.type(v, R.id.et_position, "会计");
        Thread.sleep(1500);
        tap(v, "确定");
        JsonObject saved = sent("/userFamily/addUserFamily");
        assertEquals(8, saved.get("userId").getAsInt());
        assertEquals("王大", saved.get("name").getAsString());
        assertEquals("父亲", saved.get("relation").getAsString());
    }

    @Test
    public void aContractFileIsUploadedToTheStaffFile() throws Exception {
        JndActivity app = AppDriver.login();
        View form = editForm(app);
        saveBasicInformation(form);
        File pdf = new File(app.getCacheDir(), "contract.pdf");
        // Only a PDF header is written, which is enough for a file with a .pdf name to exist for
        // the upload.
        java.nio.file.Files.write(pdf.toPath(), "%PDF-1.4".getBytes());
        Bundle chosen = new Bundle();
        // FileResult carries the absolute path under the key file_select_result, inside a
        // FragmentResult with request code 666.
        chosen.putParcelable("file_select_result", new FileResult(pdf.getAbsolutePath()));
        EventBus.getDefault().post(new FragmentResult(666, chosen)); // what the file chooser hands back
        JsonObject saved = sent("/user/addUserConfectPdfById");
        assertEquals(8, saved.get("id").getAsInt());
        // The URL must sit under the pdf path of the local host and end in .pdf.
        assertTrue(saved.toString(), saved.get("pdfUrl").getAsString().matches("http://127.0.0.1:18100/pdf/.+\\.pdf"));
    }

    /**
     * Signing an empty form must be refused with the number prompt and a toast asking for the
     * front image. After the number, start date and picture are set, signing must send userId 8,
     * the code, two uploaded image URLs and an end date about a year after the begin date.
     */
    @Test
    public void aHealthCertificateIsRecordedAndSigned() throws Exception {
        JndActivity app = AppDriver.login();
        View records = healthRecords(app);
        tap(records, "添加健康证记录");
        Fragment add = AppDriver.top(app);
        assertEquals("AddHealthCertificateFragment", add.getClass().getSimpleName());
        View v = add.getView();
        signButton(v).performClick(); // nothing filled in: no signing
        AppDriver.idle();
        assertTrue(shows(v, "请填写健康证编号"));
        assertEquals("请上传健康证正面", AppDriver.lastToast());
        AppDriver.type(v, R.id.et_health_certificate, "JK2024001");
        Screens.pick(app, v.findViewById(R.id.dc_start)); // the end defaults to a year on
        add.onActivityResult(0, Activity.RESULT_OK, picked(app, "health.jpg"));
        Thread.sleep(3500); // the sign button takes one tap in three seconds
        // sign taps the button, draws a stroke and confirms it, so the save follows the signature.
        sign(app, v);
        JsonObject saved = sent("/userHealth/addUserHealth");
        assertEquals(8, saved.get("userId").getAsInt());
        assertEquals("JK2024001", saved.get("healthCode").getAsString());
        assertTrue(saved.get("certificateImg").getAsString().startsWith("http://127.0.0.1:18100/img/"));
        assertTrue(saved.get("recordUserSignatureImg").getAsString().startsWith("http://127.0.0.1:18100/img/"));
        // Integer division turns the millisecond gap into whole days. The assertEquals delta of 1
        // also accepts 364 or 366, for example across a leap day.
        assertEquals(365, (saved.get("endDate").getAsLong() - saved.get("beginDate").getAsLong()) / 86400000L, 1);
    }

    /**
     * With only the description filled, signing must ask for the onset date. Once a date is picked
     * and the pad signed, the body must carry the description under the decription key and a
     * positive beginDate.
     */
    @Test
    public void anIllnessIsRecordedAndSigned() throws Exception {
        JndActivity app = AppDriver.login();
        View records = healthRecords(app);
        tap(records, "添加病情记录");
        View v = AppDriver.top(app).getView();
        assertEquals("AddIllnessFragment", AppDriver.top(app).getClass().getSimpleName());
        AppDriver.type(v, R.id.et_des, "发热");
        signButton(v).performClick(); // no date yet
        AppDriver.idle();
        assertTrue(shows(v, "请选择发病日期"));
        Screens.pick(app, v.findViewById(R.id.dc_date));
        Thread.sleep(3500);
        sign(app, v);
        JsonObject saved = sent("/userIll/addUserIll");
        assertEquals(8, saved.get("userId").getAsInt());
        assertEquals("发热", saved.get("decription").getAsString());
        assertTrue(saved.get("beginDate").getAsLong() > 0);
    }

    /**
     * The health list request is answered with code 103. The app must then post an androidLog
     * entry whose stack starts with a line ending in the failing URL.
     */
    @Test
    public void aSessionEndedWhileTheRecordsLoadReportsTheRequestThatFailed() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.route(SYS + "/userHealth/getUserHealthByUserId", "{\"code\":103,\"message\":\"账号已在其他设备登录\"}");
        StandIn.put("system/user", user(8, "王五", 1));
        StandIn.reply(SYS + "/user/getUserPage", "{\"total\":1,\"users\":" + StandIn.records("system/user") + "}");
        Fragment list = AppDriver.openMenu(app, "系统管理", "用户管理");
        rows(list, 1);
        click(list, "操作", 0);
        AppDriver.waitUntil(() -> shows(AppDriver.top(app).getView(), "王五"));
        tap(find(AppDriver.top(app).getView(), TitleBarView.class), "健康记录"); // the health records, then the illnesses
        // Only the first line of the reported stack is compared; split on newline isolates it.
        String reported = sent("/androidLog/addAndroidLog").get("stack").getAsString().split("\n")[0];
        assertTrue(reported, reported.endsWith(SYS + "/userHealth/getUserHealthByUserId"));
    }

    /** Opens 王五's health records from his file (健康记录). */
    static View healthRecords(JndActivity app) {
        StandIn.put("system/user", user(8, "王五", 1));
        StandIn.reply(SYS + "/user/getUserPage", "{\"total\":1,\"users\":" + StandIn.records("system/user") + "}");
        // These replies are queued here because the tests using this helper go on to save through
        // both endpoints.
        StandIn.reply(SYS + "/userHealth/addUserHealth", "{\"id\":41}");
        StandIn.reply(SYS + "/userIll/addUserIll", "{\"id\":42}");
        Fragment list = AppDriver.openMenu(app, "系统管理", "用户管理");
        rows(list, 1);
        click(list, "操作", 0);
        AppDriver.waitUntil(() -> shows(AppDriver.top(app).getView(), "王五"));
        tap(find(AppDriver.top(app).getView(), TitleBarView.class), "健康记录");
        // Waiting for the illness request as well as the fragment ensures both list loads have
        // been sent before the caller continues.
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("StaffHealthRecordFragment")
                && AppDriver.lastRequest("/userIll/getUserIllByUserId") != null);
        // Confirms the health list was requested for user 8.
        assertEquals(8, sent("/userHealth/getUserHealthByUserId").get("userId").getAsInt());
        return AppDriver.top(app).getView();
    }

    /** The recorder's sign button of the form's signature panel. */
    static View signButton(View form) {
        View panel = form.findViewById(R.id.signature);
        View button = find(panel, android.widget.Button.class);
        // Checking isShown makes a hidden or missing panel fail here, rather than a click going to
        // an invisible button.
        assertTrue(button != null && button.isShown());
        return button;
    }

    /** Taps the sign button, draws a stroke on the pad, confirms it. */
    static void sign(JndActivity app, View form) {
        signButton(form).performClick();
        com.drarovia.zhuangsu.Screens.drawSignature();
    }

    /** Signs in, opens 用户管理, the staff member 王五 and his edit form; returns the form once it shows his data. */
    static View editForm(JndActivity app) {
        // An empty string adds nothing, so the record holds only the identity, nation and address
        // fields.
        return editForm(app, "");
    }

    /**
     * more is pasted into the record JSON in front of its closing brace, so it must start with a
     * comma, as in ",\"cardFrontImg\":\"...\"".
     */
    static View editForm(JndActivity app, String more) {
        StandIn.put("system/user", user(8, "王五", 1).replace("}", ",\"identity\":\"11010519491231002X\",\"nation\":\"汉族\",\"permanentAddress\":\"北京市朝阳区\"" + more + "}"));
        // The page reply lists the stored user records with a total of 1, so the list shows the
        // single row that rows checks.
        StandIn.reply(SYS + "/user/getUserPage", "{\"total\":1,\"users\":" + StandIn.records("system/user") + "}");
        Fragment list = AppDriver.openMenu(app, "系统管理", "用户管理");
        rows(list, 1);
        click(list, "操作", 0);
        AppDriver.waitUntil(() -> shows(AppDriver.top(app).getView(), "王五"));
        tap(find(AppDriver.top(app).getView(), TitleBarView.class), "编辑");
        // Waiting for both the fragment class and the name ensures the form's fields are filled
        // before callers read them.
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("UserEditFragment")
                && shows(AppDriver.top(app).getView(), "王五"));
        return AppDriver.top(app).getView();
    }

    /**
     * Taps the save button and returns the body of the upUserById request it produced.
     */
    static JsonObject saveBasicInformation(View form) {
        tap(form, "保存基本信息");
        return sent("/user/upUserById");
    }

    /** What the photo picker hands back: the path of a small picture. */
    static Intent picked(JndActivity app, String name) throws Exception {
        // The file lives in the cache directory, so calling again with the same name overwrites
        // the earlier picture.
        File picture = new File(app.getCacheDir(), name);
        // A 32 by 24 solid blue bitmap written as a real JPEG at quality 90 gives the upload code
        // a decodable image.
        Bitmap bitmap = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        // try-with-resources closes the stream, so the file is complete before its path is handed
        // back.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The path is wrapped in an ArrayList because getStringArrayListExtra, as used above,
        // casts the stored extra to ArrayList.
        return new Intent().putExtra("data", new ArrayList<>(Collections.singletonList(picture.getAbsolutePath())));
    }
}
