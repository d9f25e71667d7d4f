/*
 * Drives the app's sign-in, sign-out, registration, password reset and a few screens reached after
 * sign-in under Robolectric. AppDriver starts or signs in the activity, and StandIn holds the
 * backend's records and canned replies. Each test sets replies with StandIn.put, reply or route
 * before it acts, then types and clicks through the views. It waits with AppDriver.waitUntil for a
 * request, a toast or a new top fragment, then checks the recorded request bodies and the shared
 * SystemInfo login state. The two helpers handle the awkward parts: codeButton reaches the
 * clickable card inside a code field, and photograph answers the camera activity that a picture
 * slot starts with a real JPEG file.
 */
package com.drarovia.jndsystem.login;

import static com.drarovia.zhuangsu.Screens.body;
import static com.drarovia.zhuangsu.Screens.dialogWith;
import static com.drarovia.zhuangsu.Screens.requestsTo;
import static com.drarovia.zhuangsu.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovia.api.SystemInfo;
import com.drarovia.jndsystem.R;
import com.drarovia.jndsystem.appeal.view.AppealFragment;
import com.drarovia.jndsystem.login.view.LoginFragment;
import com.drarovia.jndsystem.resetpasswords.view.ResetPasswordFragment;
import com.drarovia.jndsystem.resgister.view.RegisterFragment;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.zhuangsu.Screens;
import com.drarovia.zhuangsu.AppDriver;
import com.drarovia.zhuangsu.JndActivity;
import com.google.gson.JsonObject;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.event.TvLoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandIn;

/** Signing in and out through the login screen and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h800dp-mdpi")
public class LoginJobsTest {

    @Test
    public void signInOpensTransactionCentreWithTheMenuFromTheReply() throws Exception {
        // AppDriver.login leaves the activity signed in, so the top fragment is already the
        // transaction centre; it is compared by simple name because that class is not imported
        // here.
        JndActivity app = AppDriver.login();
        assertEquals("TransactionCenterFragment", AppDriver.top(app).getClass().getSimpleName());
        assertEquals("测试管理员", SystemInfo.getLoginBean().getUserInfo().getName());
        // The recorded sign-in call keeps what the app posted under its body member, and the
        // account, company and password checks below read that.
        JsonObject body = AppDriver.lastRequest("/user/userLogging").getAsJsonObject("body");
        assertEquals(AppDriver.ACCOUNT, body.get("account").getAsString());
        // Company 1 is the one used when no other is picked; the company-choice test below signs
        // in with 2 instead.
        assertEquals(1, body.get("companyId").getAsLong());
        assertNotEquals(AppDriver.PASSWORD, body.get("password").getAsString()); // sent RSA-encrypted
        // showMenu opens the menu view, and the group name must appear there as text built from
        // the sign-in reply.
        assertTrue(AppDriver.textShown(AppDriver.showMenu(app), "系统管理"));
    }

    @Test
    public void wrongPasswordShowsTheAppsMessage() throws Exception {
        JndActivity app = AppDriver.start();
        // The login fragment's root view; every field and button below is looked up in it by id.
        View login = AppDriver.top(app).getView();
        AppDriver.type(login, R.id.et_account, AppDriver.ACCOUNT);
        AppDriver.type(login, R.id.et_pws, "wrong-password");
        login.findViewById(R.id.btn_sign_in).performClick();
        // The test waits for the request before waiting for the toast, because a LoginFragment on
        // top and a null login bean are also the state before any reply; the checks must run after
        // the reply is handled.
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/user/userLogging") != null);
        AppDriver.waitUntil(() -> "账号密码有误".equals(AppDriver.lastToast()));
        assertTrue(AppDriver.top(app) instanceof LoginFragment);
        // A refused sign-in must leave SystemInfo's login bean unset, so later screens don't act
        // as signed in.
        assertNull(SystemInfo.getLoginBean());
    }

    @Test
    public void emptyAccountAndPasswordAreRefusedBeforeAnyRequest() throws Exception {
        JndActivity app = AppDriver.start();
        View login = AppDriver.top(app).getView();
        login.findViewById(R.id.btn_sign_in).performClick();
        // idle lets the click's checks run; both hints must show together, so validation doesn't
        // stop at the first empty field.
        AppDriver.idle();
        assertTrue(AppDriver.textShown(login, "手机号不能为空"));
        assertTrue(AppDriver.textShown(login, "密码不能为空"));
        // Null means no call to the sign-in path was recorded at all: empty fields are refused
        // before anything is sent.
        assertNull(AppDriver.lastRequest("/user/userLogging"));
    }

    @Test
    public void menuEntryOpensTheScreenItsPathNames() throws Exception {
        JndActivity app = AppDriver.login();
        // openMenu follows the menu path, group first and then entry, and returns the fragment
        // that entry opens; the full class name pins the exact screen.
        Fragment screen = AppDriver.openMenu(app, "系统管理", "用户管理");
        assertEquals("com.drarovia.jndsystem.usermanage.view.UserManageFragment", screen.getClass().getName());
    }

    @Test
    public void logoutReturnsToTheLoginScreen() throws Exception {
        JndActivity app = AppDriver.login();
        AppDriver.clickMenu(app, "退出登录");
        // The logout entry opens a confirmation dialog, and getLatestDialog is that one; btnRight
        // is its confirming button.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(com.drarovia.resources.R.id.btnRight).performClick();
        // The login bean and the logout call are checked only once the login screen is back on
        // top, because both happen around that switch.
        AppDriver.waitUntil(() -> AppDriver.top(app) instanceof LoginFragment);
        assertNull(SystemInfo.getLoginBean());
        assertTrue(AppDriver.lastRequest("/user/userLogout") != null);
    }

    @Test
    public void companyChoiceSignsInToTheChosenCompany() throws Exception {
        // The StandIn changes below come after start but before the account field loses focus, so
        // the company lookup for the typed account already sees both companies.
        JndActivity app = AppDriver.start();
        StandIn.put("system/company", "{\"id\":2,\"name\":\"乙化妆品有限公司\"}");
        // The second account record is copied from the first stored one with its id removed,
        // companyId set to 2 and another user name, so the final name check can tell which
        // company's record answered.
        JsonObject second = StandIn.records(StandIn.ACCOUNTS).get(0).getAsJsonObject();
        second.remove("id");
        second.addProperty("companyId", 2);
        second.getAsJsonObject("userLogging").getAsJsonObject("userInfo").addProperty("name", "乙公司管理员");
        StandIn.put(StandIn.ACCOUNTS, second.toString());
        View login = AppDriver.top(app).getView();
        AppDriver.type(login, R.id.et_account, AppDriver.ACCOUNT);
        AppDriver.type(login, R.id.et_pws, AppDriver.PASSWORD); // the account field loses focus: its companies are asked for
        // The second company's name appearing shows that the lookup returned it; the first company
        // must still be listed beside it.
        AppDriver.waitUntil(() -> Screens.find(login, "乙化妆品有限公司") != null);
        assertTrue(shows(login, "测试化妆品有限公司"));
        // Clicking the second company switches the choice, and the password field is cleared as
        // the next assertion checks.
        Screens.find(login, "乙化妆品有限公司").performClick();
        AppDriver.idle();
        assertEquals("", ((JndEditTextView) login.findViewById(R.id.et_pws)).getText()); // another company: the password again
        AppDriver.type(login, R.id.et_pws, AppDriver.PASSWORD);
        login.findViewById(R.id.btn_sign_in).performClick();
        // Both conditions are needed: the login bean can be set before the screen leaves
        // LoginFragment, and the assertions below need the whole sign-in done.
        AppDriver.waitUntil(() -> SystemInfo.getLoginBean() != null && !(AppDriver.top(app) instanceof LoginFragment));
        // companyId 2 in the sign-in body and the second user's name together show that the chosen
        // company, not the default, was signed in.
        assertEquals(2, body("/user/userLogging").get("companyId").getAsLong());
        assertEquals("乙公司管理员", SystemInfo.getLoginBean().getUserInfo().getName());
    }

    @Test
    public void rememberedAccountAndPasswordFillTheNextStart() throws Exception {
        JndActivity app = AppDriver.start();
        View login = AppDriver.top(app).getView();
        AppDriver.type(login, R.id.et_account, AppDriver.ACCOUNT);
        AppDriver.type(login, R.id.et_pws, AppDriver.PASSWORD);
        // Ticking cb_company_paw before signing in is what makes the next start fill both fields
        // and keep the box checked.
        login.findViewById(R.id.cb_company_paw).performClick();
        login.findViewById(R.id.btn_sign_in).performClick();
        AppDriver.waitUntil(() -> SystemInfo.getLoginBean() != null && !(AppDriver.top(app) instanceof LoginFragment));

        // A second start in the same test reads back what the first sign-in stored.
        JndActivity next = AppDriver.start();
        View again = AppDriver.top(next).getView();
        assertEquals(AppDriver.ACCOUNT, ((JndEditTextView) again.findViewById(R.id.et_account)).getText());
        assertEquals(AppDriver.PASSWORD, ((JndEditTextView) again.findViewById(R.id.et_pws)).getText());
        assertTrue(((CheckBox) again.findViewById(R.id.cb_company_paw)).isChecked());
        // The test waits for the remembered account's company lookup before clicking, so the
        // sign-in can carry a company; the request then sends company 1.
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/company/getAllCompanyByAccount") != null);
        again.findViewById(R.id.btn_sign_in).performClick();
        AppDriver.waitUntil(() -> SystemInfo.getLoginBean() != null && !(AppDriver.top(next) instanceof LoginFragment));
        assertEquals(1, body("/user/userLogging").get("companyId").getAsLong());
    }

    @Test
    public void loginFromAnUnknownPlaceAsksForATextedCode() throws Exception {
        JndActivity app = AppDriver.start();
        // route overrides the sign-in reply with code 12124 and a message; the app answers it by
        // showing the et_code field and the message as a toast.
        StandIn.route("/system-server/user/userLogging", "{\"code\":12124,\"message\":\"异地登录，请输入验证码\"}");
        View login = AppDriver.top(app).getView();
        AppDriver.type(login, R.id.et_account, AppDriver.ACCOUNT);
        AppDriver.type(login, R.id.et_pws, AppDriver.PASSWORD);
        login.findViewById(R.id.btn_sign_in).performClick();
        AppDriver.waitUntil(() -> login.findViewById(R.id.et_code).isShown());
        assertEquals("异地登录，请输入验证码", AppDriver.lastToast());
        // The code request carries the typed account as mobile and company 1, the company used for
        // this account.
        codeButton(login, R.id.et_code).performClick();
        JsonObject ask = Screens.sent("/user/getLoginVerifyCode");
        assertEquals(AppDriver.ACCOUNT, ask.get("mobile").getAsString());
        assertEquals(1, ask.get("companyId").getAsLong());

        // The route is given null before the retry, and the wait below expects that retry to sign
        // in.
        StandIn.route("/system-server/user/userLogging", null);
        AppDriver.type(login, R.id.et_code, "135790");
        Thread.sleep(2500); // the sign-in button takes one click per two seconds
        login.findViewById(R.id.btn_sign_in).performClick();
        AppDriver.waitUntil(() -> SystemInfo.getLoginBean() != null && !(AppDriver.top(app) instanceof LoginFragment));
        // The code typed into et_code goes back as verifyCode in the repeated sign-in body.
        assertEquals("135790", body("/user/userLogging").get("verifyCode").getAsString());
    }

    @Test
    public void forgottenPasswordIsResetWithATextedCode() throws Exception {
        JndActivity app = AppDriver.start();
        View login = AppDriver.top(app).getView();
        AppDriver.type(login, R.id.et_account, AppDriver.ACCOUNT);
        // The account is typed first so that the reset form opens with it already in
        // et_phone_number.
        login.findViewById(R.id.btn_reset_pws).performClick();
        View form = Screens.opened(app, ResetPasswordFragment.class).getView();
        assertEquals(AppDriver.ACCOUNT, ((JndEditTextView) form.findViewById(R.id.et_phone_number)).getText());
        // The form's own company lookup must finish before the code is asked for, because the code
        // request needs companyId 1.
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/company/getAllCompanyByAccount") != null);
        AppDriver.type(form, R.id.et_passwoed, "Jnd@2024abc");
        AppDriver.type(form, R.id.et_repeat_password, "Jnd@2024abc");
        codeButton(form, R.id.et_verification_code).performClick();
        JsonObject ask = Screens.sent("/user/getResetPasswordVerificationCode");
        assertEquals(AppDriver.ACCOUNT, ask.get("mobile").getAsString());
        assertEquals(1, ask.get("companyId").getAsLong());

        AppDriver.type(form, R.id.et_verification_code, "246810");
        form.findViewById(R.id.btn_confirm).performClick();
        // The reset request repeats mobile and company, carries the typed code as verificationCode
        // and the new password in a changed form.
        JsonObject sent = Screens.sent("/user/resetPassword");
        assertEquals(AppDriver.ACCOUNT, sent.get("mobile").getAsString());
        assertEquals(1, sent.get("companyId").getAsLong());
        assertEquals("246810", sent.get("verificationCode").getAsString());
        assertNotEquals("Jnd@2024abc", sent.get("password").getAsString()); // RSA-encrypted
        // The success dialog's confirm button must lead back to the login screen.
        dialogWith("重置密码成功！请重新登录").findViewById(com.drarovia.resources.R.id.btnRight).performClick();
        AppDriver.waitUntil(() -> AppDriver.top(app) instanceof LoginFragment);
    }

    @Test
    public void registrationSendsTheFormWithTheRecognisedLicence() throws Exception {
        JndActivity app = AppDriver.start();
        // The licence recognition reply has type 1, which lets the form fill from it; the next
        // test sends type 3 and gets the appeal dialog instead.
        StandIn.reply("/system-server/company/getCreditCodeByCertificateImg", "{\"type\":1,\"name\":\"甲化妆品有限公司\","
                + "\"code\":\"91440101MA59ABCD1X\",\"address\":\"广州市白云区太和镇\",\"certificateDate\":1577836800000}");
        AppDriver.top(app).getView().findViewById(R.id.btn_register).performClick();
        View form = Screens.opened(app, RegisterFragment.class).getView();
        // resultCode 0x0014 is the same value, 20, that the appeal test passes in decimal.
        photograph(app, form.findViewById(R.id.iv_business_license), 0x0014, "licence.jpg");
        AppDriver.waitUntil(() -> shows(form, "甲化妆品有限公司"));
        // The recognition request names the photo by the file name photograph wrote, inside its
        // File object.
        assertEquals("licence.jpg", body("/company/getCreditCodeByCertificateImg").getAsJsonObject("File").get("file").getAsString());
        // The credit code shown comes from the recognition reply, not from typing.
        assertTrue(shows(form, "91440101MA59ABCD1X"));

        AppDriver.type(form, R.id.et_registrant_name, "张三");
        AppDriver.type(form, R.id.et_registrant_phone_number, "13900000001");
        AppDriver.type(form, R.id.et_registrant_ID_card, "11010519491231002X");
        AppDriver.type(form, R.id.et_passwoed, "Jnd@2024abc");
        AppDriver.type(form, R.id.et_repeat_password, "Jnd@2024abc");
        codeButton(form, R.id.ed_verification_code).performClick();
        // The registration code is asked for the registrant's typed phone, not the login account.
        assertEquals("13900000001", Screens.sent("/company/getRegisterVerifyCodeByMobile").get("mobile").getAsString());
        AppDriver.type(form, R.id.ed_verification_code, "112233");
        ((CheckBox) form.findViewById(R.id.cb_agreement)).setChecked(true);
        form.findViewById(R.id.btn_register).performClick();

        JsonObject sent = Screens.sent("/company/addCompany");
        assertEquals("甲化妆品有限公司", sent.get("name").getAsString());
        assertEquals("91440101MA59ABCD1X", sent.get("code").getAsString());
        // Name, code and address (sent as addr) all come from the recognition reply; the linkman
        // fields come from the typed registrant details.
        assertEquals("广州市白云区太和镇", sent.get("addr").getAsString());
        assertEquals("张三", sent.get("linkman").getAsString());
        assertEquals("13900000001", sent.get("linkmanphone").getAsString());
        assertEquals("11010519491231002X", sent.get("linkmanidentity").getAsString());
        assertEquals("112233", sent.get("verifyCode").getAsString());
        assertNotEquals("Jnd@2024abc", sent.get("password").getAsString());
        // certificateImg is the address the licence photo was uploaded to before the form was
        // sent.
        String licence = sent.get("certificateImg").getAsString();
        assertTrue(licence, licence.startsWith("http://127.0.0.1:18100/img/"));
        // The part of the address after the host is the key StandIn keeps uploaded files under; a
        // non-empty result shows the photo's bytes reached the store.
        assertTrue(StandIn.object(licence.substring("http://127.0.0.1:18100/".length())).length > 0);
        dialogWith("您的注册信息已成功提交！");
    }

    @Test
    public void registeredLicenceLeadsToAnAppealWithItsPictures() throws Exception {
        JndActivity app = AppDriver.start();
        // Recognition type 3 makes the register form offer the appeal dialog instead of filling
        // itself.
        StandIn.reply("/system-server/company/getCreditCodeByCertificateImg", "{\"type\":3,\"name\":\"甲化妆品有限公司\","
                + "\"code\":\"91440101MA59ABCD1X\",\"address\":\"广州市白云区太和镇\"}");
        AppDriver.top(app).getView().findViewById(R.id.btn_register).performClick();
        View form = Screens.opened(app, RegisterFragment.class).getView();
        photograph(app, form.findViewById(R.id.iv_business_license), 0x0014, "licence.jpg");
        // The dialog's confirming button opens AppealFragment, and the test continues there.
        dialogWith("前往申诉").findViewById(com.drarovia.resources.R.id.btnRight).performClick();
        View appeal = Screens.opened(app, AppealFragment.class).getView();

        AppDriver.type(appeal, R.id.et_contact_name, "张三");
        AppDriver.type(appeal, R.id.et_contact_phone_number, "13900000001");
        // Each picture slot starts the camera in turn; three photos are taken, one per slot.
        photograph(app, appeal.findViewById(R.id.iv_business_license), 20, "appeal_licence.jpg");
        photograph(app, appeal.findViewById(R.id.iv_idcard_front), 20, "idcard_front.jpg");
        photograph(app, appeal.findViewById(R.id.iv_idcard_back), 20, "idcard_back.jpg");
        appeal.findViewById(R.id.btn_complaint_information).performClick();

        JsonObject sent = Screens.sent("/appeal/addAppeal");
        assertEquals("张三", sent.get("linkman").getAsString());
        assertEquals("13900000001", sent.get("linkmanphone").getAsString());
        // All three image fields must hold addresses in the upload area, so each photo was
        // uploaded before the appeal was sent.
        for (String picture : new String[]{"certificateImg", "identityImg", "identityAgainstImg"}) {
            String url = sent.get(picture).getAsString();
            assertTrue(picture + " " + url, url.startsWith("http://127.0.0.1:18100/img/"));
        }
        // Exactly one appeal record is stored, so the confirm click sent the appeal once.
        assertEquals(1, StandIn.records("system/appeal").size());
        dialogWith("您的申诉已成功提交！").findViewById(com.drarovia.resources.R.id.btnRight).performClick();
        AppDriver.waitUntil(() -> AppDriver.top(app) instanceof LoginFragment);
    }

    @Test
    public void registrationRefusesAnIncompleteFormWithoutSending() throws Exception {
        JndActivity app = AppDriver.start();
        AppDriver.top(app).getView().findViewById(R.id.btn_register).performClick();
        View form = Screens.opened(app, RegisterFragment.class).getView();
        assertFalse(form.findViewById(R.id.btn_register).isEnabled()); // until the agreement is accepted
        ((CheckBox) form.findViewById(R.id.cb_agreement)).setChecked(true);
        assertTrue(form.findViewById(R.id.btn_register).isEnabled());
        // A seven-digit phone, a too-short password and empty name, ID, repeat and code fields
        // each need their own hint below.
        AppDriver.type(form, R.id.et_registrant_phone_number, "1390000");
        AppDriver.type(form, R.id.et_passwoed, "abc");
        // With an invalid phone the code button must not ask for a code, as the null check at the
        // end confirms.
        codeButton(form, R.id.ed_verification_code).performClick();
        form.findViewById(R.id.btn_register).performClick();
        AppDriver.idle();
        // Only the last failing licence check reaches the toast, while the field hints below show
        // for every other wrong field at once.
        assertEquals("公司地址不能为空，请重新上传营业执照", AppDriver.lastToast()); // the last of the licence checks
        for (String hint : new String[]{"注册人姓名不能为空", "请输入正确的注册人手机号码", "注册人身份证号码不能为空", "密码强度太低", "两次密码不一致", "验证码不能为空"}) {
            assertTrue(hint, AppDriver.textShown(form, hint));
        }
        assertNull(AppDriver.lastRequest("/company/getRegisterVerifyCodeByMobile"));
        assertNull(AppDriver.lastRequest("/company/addCompany"));
    }

    @Test
    public void passwordResetForANumberWithoutCompanySendsNothing() throws Exception {
        JndActivity app = AppDriver.start();
        AppDriver.top(app).getView().findViewById(R.id.btn_reset_pws).performClick();
        View form = Screens.opened(app, ResetPasswordFragment.class).getView();
        // This number is not the signed-up account, so its company lookup finds no company.
        AppDriver.type(form, R.id.et_phone_number, "13900000002");
        AppDriver.type(form, R.id.et_passwoed, "Jnd@2024abc"); // the number field loses focus: its companies are asked for
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/company/getAllCompanyByAccount") != null);
        AppDriver.type(form, R.id.et_repeat_password, "Jnd@2024abc");
        // Without a company the code button stops at the toast and sends no code request.
        codeButton(form, R.id.et_verification_code).performClick();
        AppDriver.idle();
        assertEquals("无效账号", AppDriver.lastToast());
        assertNull(AppDriver.lastRequest("/user/getResetPasswordVerificationCode"));
    }

    @Test
    public void pageRepliesWithoutDataLeaveTheListsStanding() throws Exception {
        JndActivity app = AppDriver.login();
        // Both page endpoints answer code 200 with no data members, the case where the lists must
        // cope with missing data.
        StandIn.route("/system-server/userMessage/getUserMessagePage", "{\"code\":200}");
        StandIn.route("/system-server/user/getUserPage", "{\"code\":200}");
        // asked is the count before the event, so the wait below needs exactly two more requests
        // to the message page.
        long asked = requestsTo("/userMessage/getUserMessagePage");
        // crashesIn runs the steps and returns as text what crashed meanwhile; "[]" means none
        // did.
        String crashes = AppDriver.crashesIn(() -> {
            EventBus.getDefault().post(new FragmentResult(1527)); // the centre reloads both lists
            AppDriver.waitUntil(() -> requestsTo("/userMessage/getUserMessagePage") == asked + 2);
            AppDriver.openMenu(app, "系统管理", "用户管理");
            AppDriver.waitUntil(() -> AppDriver.lastRequest("/user/getUserPage") != null);
        });
        assertEquals("[]", crashes);
    }

    @Test
    public void aFailedPhoneCheckOnTheNewUserFormLeavesItOpen() throws Exception {
        JndActivity app = AppDriver.login();
        // An empty user page leaves the list with no rows, so the add button is the way to the
        // new-user form.
        StandIn.reply("/system-server/user/getUserPage", "{\"total\":0,\"users\":[]}");
        // The phone check fails with code 500; typing a mobile into the new-user form triggers it.
        StandIn.route("/system-server/user/verifyByLinkmanphone", "{\"code\":500,\"message\":\"服务器繁忙\"}");
        Fragment list = AppDriver.openMenu(app, "系统管理", "用户管理");
        Screens.tap(list.getView(), "添加");
        Fragment add = AppDriver.top(app);
        assertEquals("UserAddFragment", add.getClass().getSimpleName());
        String crashes = AppDriver.crashesIn(() -> {
            AppDriver.type(add.getView(), R.id.et_mobile, "13900000009");
            AppDriver.waitUntil(() -> AppDriver.lastRequest("/user/verifyByLinkmanphone") != null);
        });
        assertEquals("[]", crashes);
    }

    @Test
    public void tvBoardLogsInOnTheBoilerPickedFarDownTheList() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply("/system-server/companyOrganization/getAllCompanyOrganizationByTokenAndRoleType",
                "{\"productions\":[{\"id\":21,\"name\":\"一号线\",\"scanConfectStatus\":0}]}");
        // Builds 200 boilers with id i and name "i号锅"; the comma goes before each one except the
        // first so the array stays valid, e.g. i=1 gives {"id":1,...} and i=2 gives ,{"id":2,...}.
        StringBuilder boilers = new StringBuilder();
        for (int i = 1; i <= 200; i++) {
            boilers.append(i == 1 ? "" : ",").append("{\"id\":").append(i).append(",\"name\":\"").append(i).append("号锅\"}");
        }
        StandIn.reply("/productionrelate-server/equipment/getEquipmentByUseTypeAndOrganizationId", "{\"equipments\":[" + boilers + "]}");
        TvLoginEvent scan = new TvLoginEvent(); // what the scanner posts for a TV board's boiler code
        scan.setIdentity("tv-key-4");
        scan.setViewCode("v4");
        EventBus.getDefault().post(scan);
        // Seeing "1号锅" shows that the boiler list loaded into SelectBoilerFragment.
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("SelectBoilerFragment")
                && shows(AppDriver.top(app).getView(), "1号锅"));
        View choice = AppDriver.top(app).getView();
        ((RecyclerView) choice.findViewById(R.id.recycler_view)).scrollToPosition(199);
        AppDriver.idle();
        Screens.tap(choice, "200号锅");
        choice.findViewById(R.id.btn_confirm).performClick();
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/user/scanQRCodeLogin") != null);
        // equipmentId 200 shows that the boiler picked far down the list, not one near the top,
        // was sent.
        assertEquals(200, body("/user/scanQRCodeLogin").get("equipmentId").getAsInt());
    }

    @Test
    public void aWorkWhoseStartMovedPastItsEndIsNotSaved() throws Exception {
        JndActivity app = AppDriver.login();
        // A user record with id 8; the same record feeds the page reply below, so list, detail and
        // edit form all show it.
        StandIn.put("system/user", "{\"id\":8,\"name\":\"王五\",\"account\":\"13900000008\",\"mobile\":\"13900000008\",\"status\":1,"
                + "\"healthStatus\":1,\"gender\":1,\"stature\":170,\"workerNumber\":\"GH008\",\"department\":\"生产部\",\"position\":\"配制员\",\"identity\":\"11010519491231002X\",\"nation\":\"汉族\",\"permanentAddress\":\"北京市朝阳区\","
                + "\"birthdayDate\":1700000000000,\"entryDate\":1700000000000}");
        // The stored users become the page's users array, so the list has exactly one row.
        StandIn.reply("/system-server/user/getUserPage", "{\"total\":1,\"users\":" + StandIn.records("system/user") + "}");
        Fragment list = AppDriver.openMenu(app, "系统管理", "用户管理");
        Screens.rows(list, 1);
        // The "操作" cell of row 0 opens the user's detail, whose title bar holds the edit button.
        Screens.click(list, "操作", 0);
        AppDriver.waitUntil(() -> shows(AppDriver.top(app).getView(), "王五"));
        Screens.tap(Screens.find(AppDriver.top(app).getView(), TitleBarView.class), "编辑");
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("UserEditFragment")
                && shows(AppDriver.top(app).getView(), "王五"));
        View form = AppDriver.top(app).getView();
        Screens.tap(form, "保存基本信息");
        // The basic information must reach upUserById before work experience can be added.
        Screens.sent("/user/upUserById");
        Thread.sleep(1500); // the form's buttons take one click a second
        Screens.tap(form, "添加工作经历");
        View work = AppDriver.top(app).getView();
        AppDriver.type(work, R.id.et_work_dep, "甲化妆品公司");
        AppDriver.type(work, R.id.et_position, "配制员");
        AppDriver.type(work, R.id.et_responsibility, "配制膏霜");
        AppDriver.type(work, R.id.et_leave_reason, "搬家");
        // Start and end are first set with the same choice, 0, so that the later start pick with 1
        // is the only change.
        Screens.pick(app, work.findViewById(R.id.dc_start), 0);
        Screens.pick(app, work.findViewById(R.id.dc_end), 0);
        Thread.sleep(1100); // a chooser opens once a second
        Screens.pick(app, work.findViewById(R.id.dc_start), 1); // the start moves a year on, past the end
        Thread.sleep(1500);
        Screens.tap(work, "确定");
        assertTrue(shows(work, "请选择结束时间")); // the end is asked for again
        // The refused work experience is never sent to addUserWord.
        assertNull(AppDriver.lastRequest("/userWord/addUserWord"));
    }


    /** The "获取验证码" button inside a code field (the card inside takes the clicks). */
    private static View codeButton(View form, int field) {
        // getmCardViewButton gives the code button's container; the click must go to its card_view
        // child to be handled.
        return ((JndEditTextView) form.findViewById(field)).getmCardViewButton().findViewById(com.drarovia.resources.R.id.card_view);
    }

    /** Taps a picture slot; the certificate camera opens and hands back the path of a photo it took. */
    private static void photograph(JndActivity app, View slot, int resultCode, String name) throws Exception {
        // The click starts an activity for result; idle lets that start be recorded before it is
        // read.
        slot.performClick();
        AppDriver.idle();
        Intent camera = shadowOf(app).getNextStartedActivityForResult().intent;
        // replaceAll removes everything up to the last dot, so a name such as
        // ".camera.CameraActivity" compares as "CameraActivity" whatever package holds it.
        assertEquals("CameraActivity", camera.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        // The given name becomes the file name the app later reports, e.g. "licence.jpg" in the
        // recognition request.
        File photo = new File(app.getCacheDir(), name);
        // A small 64x48 bitmap in one colour is written as a JPEG at quality 90, so the app
        // receives a real image file it can decode and upload.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result is delivered for the same intent with the caller's resultCode and the photo's
        // path under "result", where the app reads it.
        shadowOf(app).receiveResult(camera, resultCode, new Intent().putExtra("result", photo.getAbsolutePath()));
        AppDriver.idle();
    }
}
