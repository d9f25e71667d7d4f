/*
 * Drives the system module's screens end to end under Robolectric. Each test starts through
 * AppDriver, either signed in or at the login screen, and most seed records or script server
 * replies through StandIn. It then works the UI with AppDriver and the Screens helpers, and checks
 * what is shown and the JSON body of the request that was sent. The small builders message, user
 * and line, and the COMPANY constant, produce the JSON fixtures. runSystemCheck swaps RxJava's
 * computation scheduler for a test clock and must reset it afterwards, because that hook is global
 * for the whole process.
 */
package com.drarovia.jndsystem;

import static com.drarovia.zhuangsu.Screens.body;
import static com.drarovia.zhuangsu.Screens.cell;
import static com.drarovia.zhuangsu.Screens.click;
import static com.drarovia.zhuangsu.Screens.clickCell;
import static com.drarovia.zhuangsu.Screens.column;
import static com.drarovia.zhuangsu.Screens.dialogWith;
import static com.drarovia.zhuangsu.Screens.find;
import static com.drarovia.zhuangsu.Screens.rows;
import static com.drarovia.zhuangsu.Screens.sent;
import static com.drarovia.zhuangsu.Screens.shows;
import static com.drarovia.zhuangsu.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.NumberPicker;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bin.david.form.core.SmartTable;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarovia.api.system.out.UserMessage;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TableView;
import com.drarovia.zhuangsu.AppDriver;
import com.drarovia.zhuangsu.JndActivity;
import com.google.gson.JsonObject;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.event.TvLoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import standin.StandIn;

/** The system module's jobs, each from the start: sign in, the menu entry or the inbox, the screen, the request sent. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h800dp-mdpi")
public class SystemJobsTest {
    /**
     * Path prefix for system-server endpoints given to StandIn.reply and StandIn.route. Endpoints
     * on other servers, such as the detection paths and the equipment list, are written out in
     * full.
     */
    static final String SYS = "/system-server";
    /**
     * A fixed millisecond timestamp reused for every date field in the fixtures, so dates come out
     * the same on every run.
     */
    static final long DAY = 1700000000000L;

    @Test
    public void transactionCentreShowsTheInboxAndOpensTheTaskPage() throws Exception {
        JndActivity app = AppDriver.login();
        // User 7 is seeded so that the task page opened from the message's dataId can load him
        // later in this test.
        StandIn.put("system/user", user(7, "李四", 1));
        // Message 1 is unread (status 0), with skip 1, a pathSign and dataId 7. Message 2 is read
        // (status 1) and has no jump target. The test expects status to decide which of the two
        // lists each message lands in.
        StandIn.put("system/userMessage", "[{\"id\":1,\"title\":\"员工档案待完善\",\"description\":\"请完善李四的档案\",\"status\":0,\"skip\":1,"
                + "\"pathSign\":\"SYSTEM_002_WORKTASK_PAGE\",\"dataId\":7,\"acceptDate\":" + DAY + "},"
                + "{\"id\":2,\"title\":\"已读通知\",\"status\":1,\"skip\":0,\"acceptDate\":" + DAY + ",\"readDate\":" + DAY + "}]");
        EventBus.getDefault().post(new FragmentResult(1527)); // the centre reloads both lists
        View centre = AppDriver.top(app).getView();
        // Both adapters are taken straight from the centre's two RecyclerViews, so the test reads
        // the lists' data rather than their rendered rows.
        BaseQuickAdapter<?, ?> inbox = (BaseQuickAdapter<?, ?>) ((RecyclerView) centre.findViewById(R.id.rvNotHandle)).getAdapter();
        BaseQuickAdapter<?, ?> done = (BaseQuickAdapter<?, ?>) ((RecyclerView) centre.findViewById(R.id.rvHandle)).getAdapter();
        // Both lists load asynchronously after the reload event, so the test waits until each
        // holds exactly one item before reading titles.
        AppDriver.waitUntil(() -> inbox.getData().size() == 1 && done.getData().size() == 1);
        assertEquals("员工档案待完善", ((UserMessage) inbox.getData().get(0)).getTitle());
        assertEquals("已读通知", ((UserMessage) done.getData().get(0)).getTitle());

        // Calls the inbox's item listener directly for position 0, passing the centre view as the
        // clicked item view, which avoids needing a laid-out row.
        inbox.getOnItemClickListener().onItemClick(inbox, centre, 0);
        AppDriver.idle();
        // The dialog is located by the message's description text, which shows that clicking an
        // unread message with skip 1 opens a prompt rather than jumping at once.
        Dialog dialog = dialogWith("请完善李四的档案");
        dialog.findViewById(R.id.btnRight).performClick(); // 立即处理
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("UserDetailFragment"));
        // Marking the message read carries its pathSign, the new status 1 and the message id 1,
        // and this request is expected before the detail page loads user 7.
        JsonObject read = body("/userMessage/upUserMessageByIdOrDataId");
        assertEquals("SYSTEM_002_WORKTASK_PAGE", read.get("pathSign").getAsString());
        assertEquals(1, read.get("status").getAsInt());
        assertEquals(1, read.get("id").getAsInt());
        // The detail page fills in asynchronously, so the check on getUserById waits until the
        // seeded name is on screen.
        AppDriver.waitUntil(() -> shows(AppDriver.top(app).getView(), "李四"));
        assertEquals(7, body("/user/getUserById").get("id").getAsInt());
    }

    @Test
    public void batchProcessingMarksReadAndDeletesTheChosenMessages() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("system/userMessage", "[" + message(1, "领料提醒", 0) + "," + message(2, "入库提醒", 0) + "]");
        // Batch processing is reached from the home screen's button, not from the menu.
        tap(AppDriver.top(app).getView(), "批量处理");
        Fragment batch = AppDriver.top(app);
        assertEquals("BatchProcessingFragment", batch.getClass().getSimpleName());
        // rows is relied on to see two loaded table rows; its returned list is used in the next
        // test to capture the first row.
        rows(batch, 2);
        assertEquals("未处理", cell(batch, "状态", 0));

        click(batch, "选择", 0);
        // The first row's object reference is kept so that the identity check below notices a
        // reload that builds new row objects, even when the values look the same.
        Object before = ((BaseTableFragment<?>) batch).getTableData().get(0);
        batch.getView().findViewById(R.id.tr_mark_read).performClick();
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/userMessage/upUserMessageByIds") != null);
        // Only the chosen row's id goes out, so ids is the one-element array [1].
        assertEquals("[1]", body("/userMessage/upUserMessageByIds").get("ids").toString());
        AppDriver.waitUntil(() -> ((BaseTableFragment<?>) batch).getTableData().get(0) != before); // the list reloads after marking

        // Select-all followed by delete sends both ids, [1,2], and after the confirm the test
        // expects StandIn to hold no messages.
        tap(batch.getView(), "全选");
        batch.getView().findViewById(R.id.tr_delete).performClick();
        dialogWith("删除后不可恢复，是否确定？").findViewById(com.drarovia.resources.R.id.btnRight).performClick();
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/userMessage/delUserMessageByIds") != null);
        assertEquals("[1,2]", body("/userMessage/delUserMessageByIds").get("ids").toString());
        assertEquals(0, StandIn.records("system/userMessage").size());
    }

    @Test
    public void batchButtonsFollowTheChosenMessages() throws Exception {
        JndActivity app = AppDriver.login();
        // Replying to the page endpoint directly fixes the list contents: message 1 is read
        // (status 1) and message 2 is unread (status 0).
        StandIn.reply(SYS + "/userMessage/getUserMessagePage", "{\"total\":2,\"userMessages\":[" + message(1, "领料提醒", 1) + "," + message(2, "入库提醒", 0) + "]}");
        tap(AppDriver.top(app).getView(), "批量处理");
        Fragment batch = AppDriver.top(app);
        Object first = rows(batch, 2).get(0);
        // The all-statuses filter is expected to re-query with status -1, and sent compares that
        // field as the text "-1".
        tap(batch.getView(), "全部");
        AppDriver.waitUntil(() -> ((BaseTableFragment<?>) batch).getTableData().get(0) != first); // reloaded for all statuses
        assertTrue(sent("/userMessage/getUserMessagePage", "status", "-1"));
        View read = batch.getView().findViewById(R.id.tr_mark_read);
        View delete = batch.getView().findViewById(R.id.tr_delete);
        assertTrue(!read.isEnabled() && !delete.isEnabled()); // nothing chosen
        click(batch, "选择", 0); // a read message can be deleted, not marked read again
        assertTrue(!read.isEnabled() && delete.isEnabled());
        click(batch, "选择", 1); // an unread one can be marked read
        assertTrue(read.isEnabled() && delete.isEnabled());
        // Once every row is chosen, the select-all control is expected to switch to its cancel
        // label.
        assertTrue(shows(batch.getView(), "取消全选"));
    }

    /**
     * Builds one message with skip 0 and no pathSign. For example, message(2, "入库提醒", 0) gives
     * {"id":2,"title":"入库提醒","status":0,"skip":0,"acceptDate":DAY}. Titles are inserted without
     * escaping, so they must not contain quotes or backslashes.
     */
    static String message(long id, String title, int status) {
        return "{\"id\":" + id + ",\"title\":\"" + title + "\",\"status\":" + status + ",\"skip\":0,\"acceptDate\":" + DAY + "}";
    }

    @Test
    public void usersFileChangesStatusAndDeletes() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("system/user", user(8, "王五", 1));
        // The seeded records are concatenated as text into the users field, so their string form
        // has to read as a JSON array.
        StandIn.reply(SYS + "/user/getUserPage", "{\"total\":1,\"users\":" + StandIn.records("system/user") + "}");
        Fragment list = AppDriver.openMenu(app, "系统管理", "用户管理");
        rows(list, 1);
        assertEquals("王五", cell(list, "姓名", 0));
        // The worker number comes from user(8, …) as "GH00" plus 8, which gives "GH008".
        assertEquals("GH008", cell(list, "工号", 0));
        click(list, "操作", 0);
        AppDriver.waitUntil(() -> shows(AppDriver.top(app).getView(), "王五"));
        assertEquals(8, body("/user/getUserById").get("id").getAsInt());
        View file = AppDriver.top(app).getView();
        // Status 1 from the fixture is expected to show as the on-duty label inside the key_status
        // block.
        assertTrue(shows(file.findViewById(R.id.key_status), "在职"));

        // status: the picker offers 在职 / 离职; choose 离职
        tap(file.findViewById(R.id.key_status), "编辑");
        // The picker opens in a window above the fragment, so it and its submit button are looked
        // up from the activity's decor view.
        View decor = app.getWindow().getDecorView();
        ((NumberPicker) first(decor, NumberPicker.class)).setValue(1);
        // The submit button is found by resource name within the app's package, because its id is
        // not referenced through this module's R class.
        decor.findViewById(app.getResources().getIdentifier("btnSubmit", "id", app.getPackageName())).performClick();
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/user/upUserStatusById") != null);
        JsonObject status = body("/user/upUserStatusById");
        // Gson's getAsString accepts either a JSON number or a string, so these two checks do not
        // pin whether id and status travel as numbers or as text.
        assertEquals("8", status.get("id").getAsString());
        assertEquals("2", status.get("status").getAsString());
        AppDriver.waitUntil(() -> shows(AppDriver.top(app).getView().findViewById(R.id.key_status), "离职"));

        tap(AppDriver.top(app).getView(), "删除");
        dialogWith("确定删除用户“王五”吗？").findViewById(com.drarovia.resources.R.id.btnRight).performClick();
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/user/delUserById") != null);
        // Deleting is keyed by the account, which user(8, …) builds as "1390000000" plus 8, giving
        // "13900000008".
        assertEquals("13900000008", body("/user/delUserById").get("account").getAsString());
        assertEquals(0, StandIn.records("system/user").size());
    }

    @Test
    public void addingAUserReadsTheIdCardAndSavesTheForm() throws Exception {
        JndActivity app = AppDriver.login();
        // An empty user list is enough here, since the test only needs the list screen's add
        // button.
        StandIn.reply(SYS + "/user/getUserPage", "{\"total\":0,\"users\":[]}");
        // The card-reading reply supplies name, number, address, birthday, nation and sex, and the
        // form is expected to copy these fields into itself.
        StandIn.reply(SYS + "/user/distinguishUserIdCard", "{\"name\":\"钱七\",\"idNumber\":\"11010519491231002X\",\"address\":\"北京市朝阳区\","
                + "\"birthday\":\"1949年12月31日\",\"people\":\"汉\",\"sex\":\"女\"}");
        StandIn.reply(SYS + "/user/verifyByLinkmanphone", "{\"success\":true}");
        StandIn.reply(SYS + "/user/verifyByIdentity", "{\"success\":true}"); // neither is registered yet
        Fragment list = AppDriver.openMenu(app, "系统管理", "用户管理");
        tap(list.getView(), "添加");
        Fragment add = AppDriver.top(app);
        assertEquals("UserAddFragment", add.getClass().getSimpleName());
        assertTrue(shows(add.getView(), "紧急联系人电话")); // the form labels its fields

        // the card camera hands back the photo of the card's front
        File photo = File.createTempFile("idcard", ".jpg");
        // A few bytes are written so that the upload has a non-empty file to send.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        // Delivers the photo path in the "result" extra, as the card camera's reply would. The
        // request and result codes are the ones this form accepts from that screen.
        add.onActivityResult(10002, 20, new Intent().putExtra("result", photo.getAbsolutePath()));
        AppDriver.waitUntil(() -> shows(add.getView(), "钱七"));
        JsonObject upload = body("/user/distinguishUserIdCard");
        // The upload is recorded as a "File" object whose "file" entry is the temporary file's
        // name.
        assertEquals(photo.getName(), upload.getAsJsonObject("File").get("file").getAsString());
        assertTrue(shows(add.getView(), "11010519491231002X"));

        // the mobile number is still missing
        tap(add.getView(), "保存基本信息");
        // With no mobile number the save is refused in place, and addUser is never requested.
        assertTrue(shows(add.getView(), "请输入手机号码"));
        assertNull(AppDriver.lastRequest("/user/addUser"));

        // without the card photo the form is saved at once
        add.getView().findViewById(R.id.cpv_id_force).findViewById(com.drarovia.resources.R.id.but_delete).performClick();
        // The confirm dialog is matched by the app's own warning string, so the test does not
        // depend on its wording.
        dialogWith(add.getString(R.string.system_delete_pic_warning)).findViewById(com.drarovia.resources.R.id.btnRight).performClick();
        // Typing the mobile number triggers the phone check, so the test waits for that request
        // before saving.
        AppDriver.type(add.getView(), R.id.et_mobile, "13900000009");
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/user/verifyByLinkmanphone") != null);
        Thread.sleep(2500); // the save button takes one click per two seconds
        // After the real-time sleep, idle runs whatever work was posted to the main looper
        // meanwhile. The 2500 ms leaves half a second beyond the two-second window, and a shorter
        // wait would have the second tap ignored.
        AppDriver.idle();
        tap(add.getView(), "保存基本信息");
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/user/addUser") != null);
        JsonObject sent = body("/user/addUser");
        assertEquals("钱七", sent.get("name").getAsString());
        assertEquals("11010519491231002X", sent.get("identity").getAsString());
        // The card's nation text is expected to gain the 族 suffix, and its sex text is expected to
        // become gender 0.
        assertEquals("汉族", sent.get("nation").getAsString());
        assertEquals(0, sent.get("gender").getAsInt());
        assertEquals("13900000009", sent.get("mobile").getAsString());
    }

    @Test
    public void personalFileShowsOwnRecordsAndOpensAnEducation() throws Exception {
        JndActivity app = AppDriver.login();
        // user() returns a flat object with a single closing brace, so replace inserts
        // userEducations just before the end of the object rather than inside a nested one.
        StandIn.put("system/user", user(1, "测试管理员", 1).replace("}", ",\"userEducations\":[{\"id\":31,\"schoolName\":\"江南大学\","
                + "\"specialty\":\"化学\",\"education\":5,\"type\":1,\"beginDate\":" + DAY + ",\"endDate\":" + DAY + "}]}"));
        // The same education is seeded separately so that the detail request made after clicking
        // the row finds record 31.
        StandIn.put("system/userEducation", "{\"id\":31,\"schoolName\":\"江南大学\",\"specialty\":\"化学\",\"education\":5,\"type\":1,"
                + "\"beginDate\":" + DAY + ",\"endDate\":" + DAY + "}");
        View file = AppDriver.openMenu(app, "系统管理", "个人档案").getView();
        AppDriver.waitUntil(() -> shows(file, "测试管理员"));
        // The personal file loads the signed-in user, whose id is expected to be 1.
        assertEquals(1, body("/user/getUserById").get("id").getAsInt());
        SmartTable<?> educations = ((TableView) file.findViewById(R.id.tv_education_experience)).getSmartTable();
        // Reads the SmartTable column's formatted cell text. It shows education level 5 is
        // expected to display as 本科 (bachelor's degree).
        assertEquals("江南大学", column(educations, "学院名").format(0));
        assertEquals("本科", column(educations, "学历").format(0));

        // clickCell works on the SmartTable itself, because this education table is not a
        // BaseTableFragment list.
        clickCell(educations, "操作", 0);
        AppDriver.waitUntil(() -> shows(AppDriver.top(app).getView(), "化学"));
        assertEquals(31, body("/userEducation/getUserEducationById").get("id").getAsInt());
    }

    @Test
    public void forcedPasswordChangeForAStaffMember() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("system/user", user(8, "王五", 1));
        StandIn.reply(SYS + "/user/getUserPage", "{\"total\":1,\"users\":" + StandIn.records("system/user") + "}");
        Fragment list = AppDriver.openMenu(app, "系统管理", "用户管理");
        rows(list, 1);
        click(list, "操作", 0);
        AppDriver.waitUntil(() -> shows(AppDriver.top(app).getView(), "王五"));
        tap(AppDriver.top(app).getView(), "强制重置密码");
        // The reset first asks for confirmation in a dialog, and only the confirm button leads to
        // ForceResetPasswordFragment.
        dialogWith("有权限强制修改您本公司职员的密码").findViewById(com.drarovia.resources.R.id.btnRight).performClick();
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("ForceResetPasswordFragment"));
        View form = AppDriver.top(app).getView();
        // The field ids are used exactly as the layout declares them.
        AppDriver.type(form, R.id.et_passwoed, "Abc123456!");
        AppDriver.type(form, R.id.et_repeat_password, "Abc123456!");
        AppDriver.type(form, R.id.et_verification_code, "135790");
        form.findViewById(R.id.btn_confirm).performClick();
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/user/forceModifyPassword") != null);
        JsonObject sent = body("/user/forceModifyPassword");
        assertEquals(8, sent.get("userId").getAsInt());
        // The code is sent for the staff member's own number, "13900000008", and not for the
        // signed-in account.
        assertEquals("13900000008", sent.get("mobile").getAsString());
        assertEquals("135790", sent.get("verificationCode").getAsString());
        // The test only checks that the password sent differs from the typed text.
        assertNotEquals("Abc123456!", sent.get("password").getAsString());
    }

    @Test
    public void changePasswordSendsTheEncryptedPasswordsAndCode() throws Exception {
        JndActivity app = AppDriver.login();
        View screen = AppDriver.openMenu(app, "系统管理", "修改密码").getView();
        AppDriver.type(screen, R.id.et_passwoed, "Abc123456!");
        AppDriver.type(screen, R.id.et_repeat_password, "Abc123456!");
        AppDriver.type(screen, R.id.et_verification_code, "246810");
        screen.findViewById(R.id.btn_confirm).performClick();
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/user/resetPassword") != null);
        JsonObject sent = body("/user/resetPassword");
        // The plain password change is tied to the signed-in account rather than to any chosen
        // user.
        assertEquals(AppDriver.ACCOUNT, sent.get("mobile").getAsString());
        assertEquals("246810", sent.get("verificationCode").getAsString());
        assertNotEquals("Abc123456!", sent.get("password").getAsString());
    }

    @Test
    public void changePasswordRefusesMismatchedPasswordsWithoutARequest() throws Exception {
        JndActivity app = AppDriver.login();
        View screen = AppDriver.openMenu(app, "系统管理", "修改密码").getView();
        AppDriver.type(screen, R.id.et_passwoed, "Abc123456!");
        // The two entries differ only in their last character, which is enough to trip the
        // mismatch check.
        AppDriver.type(screen, R.id.et_repeat_password, "Abc123456?");
        screen.findViewById(R.id.btn_confirm).performClick();
        AppDriver.idle();
        // Both errors, the mismatch and the empty code, are expected to show after a single
        // confirm, and no request is sent.
        assertTrue(AppDriver.textShown(screen, "两次输入密码不一致"));
        assertTrue(AppDriver.textShown(screen, "验证码不能为空"));
        assertNull(AppDriver.lastRequest("/user/resetPassword"));
    }

    @Test
    public void organisationAppointsAUserToARole() throws Exception {
        JndActivity app = AppDriver.login();
        // One department with no children holds role 11, and that role already has user 7
        // appointed.
        StandIn.put("system/companyOrganization", "{\"id\":1,\"name\":\"生产部\",\"childs\":[],\"companyRoles\":[{\"id\":11,\"roleName\":\"配制员\","
                + "\"userRoles\":[{\"userId\":7,\"companyRoleId\":11,\"user\":{\"id\":7,\"name\":\"李四\"}}]}]}");
        View chart = AppDriver.openMenu(app, "系统管理", "组织架构").getView();
        AppDriver.waitUntil(() -> shows(chart, "生产部"));
        tap(chart, "生产部"); // opens the department
        AppDriver.waitUntil(() -> shows(chart, "配制员"));
        tap(chart, "配制员");
        AppDriver.waitUntil(() -> shows(chart, "李四"));

        // This reply is set only after the chart has loaded, so it affects just the candidate list
        // opened by the appoint button.
        StandIn.reply(SYS + "/user/getUserPageByAppoint", "{\"total\":1,\"users\":[" + user(8, "王五", 1) + "]}");
        // Starts at the role's name text and walks up through its parents until an ancestor
        // contains the appoint button. findViewById searches a view and all its descendants, so
        // the first such ancestor is the role's own row.
        View role = find(chart, "配制员");
        while (role.findViewById(R.id.tv_appoint) == null) {
            role = (View) role.getParent();
        }
        role.findViewById(R.id.tv_appoint).performClick();
        AppDriver.idle();
        Fragment candidates = AppDriver.top(app);
        assertEquals("UserAppointedFragment", candidates.getClass().getSimpleName());
        rows(candidates, 1);
        // The candidate query is expected to carry the role's id, 11.
        assertEquals(11, body("/user/getUserPageByAppoint").get("companyRoleId").getAsInt());
        click(candidates, "操作", 0);
        // Choosing a candidate asks for confirmation in a dialog that names the candidate.
        dialogWith("王五").findViewById(com.drarovia.resources.R.id.btnRight).performClick();
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/userRole/addUserRole") != null);
        JsonObject sent = body("/userRole/addUserRole");
        assertEquals(11, sent.get("companyRoleId").getAsInt());
        assertEquals(8, sent.get("userId").getAsInt());
    }

    @Test
    public void organisationShowsAUsersInfo() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("system/companyOrganization", "{\"id\":1,\"name\":\"生产部\",\"childs\":[],\"companyRoles\":[{\"id\":11,\"roleName\":\"配制员\","
                + "\"userRoles\":[{\"userId\":7,\"companyRoleId\":11,\"user\":{\"id\":7,\"name\":\"李四\"}}]}]}");
        // The user is seeded as a one-element array with an email and a role. The info dialog is
        // expected to show the account and the email.
        StandIn.put("system/user", "[{\"id\":7,\"account\":\"13900000007\",\"name\":\"李四\",\"email\":\"ls@example.com\","
                + "\"userRoles\":[{\"roleName\":\"配制员\"}]}]");
        View chart = AppDriver.openMenu(app, "系统管理", "组织架构").getView();
        AppDriver.waitUntil(() -> shows(chart, "生产部"));
        tap(chart, "生产部");
        AppDriver.waitUntil(() -> shows(chart, "配制员"));
        tap(chart, "配制员");
        AppDriver.waitUntil(() -> shows(chart, "李四"));
        tap(chart, "李四");
        Dialog info = dialogWith("13900000007"); // the user's rows show their values under their labels
        assertTrue(shows(info.getWindow().getDecorView(), "ls@example.com"));
        // Tapping a name in the chart is expected to fetch that user by id 7.
        assertEquals(7, body("/user/getUserById").get("id").getAsInt());
    }

    @Test
    public void productionLinesListAndModify() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("system/companyOrganization", "[" + line(21, "一号线", 0) + "," + line(22, "二号线", 1) + "]");
        Fragment list = AppDriver.openMenu(app, "系统管理", "产线管理");
        rows(list, 2);
        assertEquals("一号线", cell(list, "产线名", 0));
        // In these tests scanConfectStatus 0 displays as 严格 (strict) and 1 displays as 普通
        // (normal).
        assertEquals("严格", cell(list, "生产模式", 0));
        assertEquals("普通", cell(list, "生产模式", 1));

        // Opens the second line, so the update request is expected to carry id 22.
        click(list, "操作", 1);
        AppDriver.waitUntil(() -> shows(AppDriver.top(app).getView(), "二号线"));
        View form = AppDriver.top(app).getView();
        assertTrue(shows(form, "生产模式"));
        AppDriver.type(form, R.id.et_name, "灌装二线");
        form.findViewById(R.id.btn_determine).performClick();
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/companyOrganization/upCompanyOrganizationById") != null);
        JsonObject sent = body("/companyOrganization/upCompanyOrganizationById");
        assertEquals(22, sent.get("id").getAsInt());
        assertEquals("灌装二线", sent.get("name").getAsString());
        // Only the name was edited, so the mode is expected to go back unchanged as 1.
        assertEquals(1, sent.get("scanConfectStatus").getAsInt());
    }

    @Test
    public void productionLineNameRules() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("system/companyOrganization", line(21, "一号线", 0));
        Fragment list = AppDriver.openMenu(app, "系统管理", "产线管理");
        rows(list, 1);
        click(list, "操作", 0);
        AppDriver.waitUntil(() -> shows(AppDriver.top(app).getView(), "一号线"));
        View form = AppDriver.top(app).getView();
        // an empty name is refused before any request
        AppDriver.type(form, R.id.et_name, "");
        form.findViewById(R.id.btn_determine).performClick();
        AppDriver.idle();
        assertTrue(shows(form, "产线名不能为空"));
        assertNull(AppDriver.lastRequest("/companyOrganization/upCompanyOrganizationById"));
        // a name the server already holds comes back as 10303
        StandIn.route(SYS + "/companyOrganization/upCompanyOrganizationById", "{\"code\":10303,\"message\":\"exists\"}");
        AppDriver.type(form, R.id.et_name, "二号线");
        form.findViewById(R.id.btn_determine).performClick();
        // The server's 10303 reply is expected to appear as a name-taken message on the form
        // itself.
        AppDriver.waitUntil(() -> shows(form, "产线名已存在"));
    }

    @Test
    public void companyInformationShowsAndSendsARevision() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply(SYS + "/company/getCompany", COMPANY);
        // A false detection result means no revision is waiting for review, so the apply button is
        // expected to open the revision form.
        StandIn.reply(SYS + "/companyUpdate/detectionCheckStatus", "{\"success\":false}");
        View info = AppDriver.openMenu(app, "系统管理", "企业信息").getView();
        AppDriver.waitUntil(() -> shows(info, "91310000MA1K000001"));
        assertTrue(shows(info, "上海市浦东新区一号路"));

        tap(info, "申请修改");
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("ReviseCorporateInformationFragment"));
        View form = AppDriver.top(app).getView();
        AppDriver.type(form, R.id.et_registrant_name, "赵六");
        form.findViewById(R.id.btn_submit_applications).performClick();
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/companyUpdate/addCompanyUpdate") != null);
        JsonObject sent = body("/companyUpdate/addCompanyUpdate");
        assertEquals("赵六", sent.get("linkman").getAsString());
        // The address sent is the one already on the form.
        assertEquals("上海市浦东新区一号路", sent.get("addr").getAsString()); // the typed address, no location fix
        assertEquals("91310000MA1K000001", sent.get("code").getAsString());
    }

    @Test
    public void companyRevisionUnderReviewCannotBeRequestedAgain() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply(SYS + "/company/getCompany", COMPANY);
        // A true result means a revision is already under review. The test expects a dialog and no
        // navigation away from the information screen.
        StandIn.reply(SYS + "/companyUpdate/detectionCheckStatus", "{\"success\":true}");
        View info = AppDriver.openMenu(app, "系统管理", "企业信息").getView();
        AppDriver.waitUntil(() -> shows(info, "91310000MA1K000001"));
        tap(info, "申请修改");
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/companyUpdate/detectionCheckStatus") != null);
        dialogWith("修改内容正在审核，不能重复申请");
        // The information screen remains on top after the refusal.
        assertEquals("CorporateInformationFragment", AppDriver.top(app).getClass().getSimpleName());
    }

    @Test
    public void systemCheckRunsEveryDetectionAndNamesTheUrgentOne() throws Exception {
        JndActivity app = AppDriver.login();
        // Every detection endpoint is first answered with success.
        for (String path : DETECTIONS) {
            StandIn.reply(path, "{\"success\":true}");
        }
        // Replying again to the user detection afterwards is expected to replace the earlier
        // reply, which makes that single check fail.
        StandIn.reply(SYS + "/user/detectionUser", "{\"success\":false}");
        // One failed user detection is enough for the urgent summary.
        assertEquals("系统存在需立即处理的事项，请立即处理", runSystemCheck(app));
        for (String path : DETECTIONS) {
            // Passing the path as the assertion message names the check that was never requested.
            assertNotNull(path, AppDriver.lastRequest(path));
        }
        // The failing item is expected to be listed on the check screen.
        assertTrue(shows(AppDriver.top(app).getView(), "有效用户"));
    }

    @Test
    public void systemCheckWithEverythingInPlaceSaysSo() throws Exception {
        JndActivity app = AppDriver.login();
        for (String path : DETECTIONS) {
            StandIn.reply(path, "{\"success\":true}");
        }
        // With every detection passing, the all-clear summary is expected.
        assertEquals("系统很正常，请继续保持", runSystemCheck(app));
    }

    /** Opens the check from the menu; the checks' one-second pauses run on a test clock. Returns the summary shown. */
    private static String runSystemCheck(JndActivity app) {
        // The handler has to be installed before the check screen opens, so that its timed pauses
        // are created on this clock. Without it, they would run on real time and the polling below
        // would wait for seconds.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            AppDriver.openMenu(app, "系统管理", "系统可用性检测");
            // A one-element array lets the polling lambda record the summary it found, because a
            // local captured by a lambda must be effectively final.
            String[] summary = new String[1];
            AppDriver.waitUntil(() -> {
                // Each poll moves the test clock forward one second, so the checks advance at the
                // pace of polling.
                clock.advanceTimeBy(1, TimeUnit.SECONDS);
                // Compares the latest dialog against each of the three summary texts. If more than
                // one matched, the last one in this array would win.
                for (String text : new String[]{"系统存在需立即处理的事项，请立即处理", "系统存在可延缓处理的事项，请及时跟进", "系统很正常，请继续保持"}) {
                    Dialog d = ShadowDialog.getLatestDialog();
                    if (d != null && d.isShowing() && shows(d.getWindow().getDecorView(), text)) {
                        summary[0] = text;
                    }
                }
                return summary[0] != null;
            });
            // summary[0] is not null here, because waiting stops only once a summary has been
            // found.
            return summary[0];
        } finally {
            // reset clears every RxJava plugin hook, not only the computation one, so later tests
            // start from the default schedulers.
            RxJavaPlugins.reset();
        }
    }

    /**
     * The eighteen detection endpoints that the check is expected to call, three on the system
     * server and the rest on other servers.
     */
    static final String[] DETECTIONS = {SYS + "/companyOrganization/detectionByOrganizationCodeZZJG014", SYS + "/user/detectionUser",
            SYS + "/companyOrganization/detectionCompanyOrganization", "/exploit-server/packType/detectionPackType",
            "/sell-server/client/detectionClient", "/sell-server/basicPack/detectionBasicPack", "/exploit-server/plantraw/detectionPlantraw",
            "/exploit-server/recipe/detectionRecipe", "/purchase-server/plantrawSupplier/detectionPlantrawSupplier",
            "/purchase-server/packSupplier/detectionPackSupplier", "/storage-server/packWarehouse/detectionPackWarehouse",
            "/storage-server/plantrawWarehouse/detectionPlantrawWarehouse", "/storage-server/halfWarehouse/detectionHalfWarehouse",
            "/storage-server/finishedWarehouse/detectionFinishedWarehouse", "/qualityrelate-server/calibrationCompany/detectionCalibrationCompany",
            "/productionrelate-server/companyMaintainType/detectionCompanyMaintainType", "/qualityrelate-server/instrument/detectionInstrument",
            "/productionrelate-server/equipment/detectionEquipmentByUseType"};

    @Test
    public void tvBoardScanLogsInOnTheOnlyLine() throws Exception {
        JndActivity app = AppDriver.login();
        // A single production line is returned, so the scan is expected to sign the board in on it
        // without asking which line to use.
        StandIn.reply(SYS + "/companyOrganization/getAllCompanyOrganizationByTokenAndRoleType", "{\"productions\":[" + line(21, "一号线", 0) + "]}");
        scan("tv-key-1", "v2");
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/user/scanQRCodeLogin") != null);
        // The key is sent first to scanQRCode and then, together with the line's id and name, to
        // scanQRCodeLogin.
        assertEquals("tv-key-1", body("/user/scanQRCode").get("key").getAsString());
        JsonObject sent = body("/user/scanQRCodeLogin");
        assertEquals("tv-key-1", sent.get("key").getAsString());
        assertEquals(21, sent.get("companyOrganizationId").getAsInt());
        assertEquals("一号线", sent.get("companyOrganizationName").getAsString());
        // The test waits for the success toast.
        AppDriver.waitUntil(() -> "TV端登录成功".equals(AppDriver.lastToast()));
    }

    @Test
    public void tvBoardScanCodesPickTheirPages() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply(SYS + "/companyOrganization/getAllCompanyOrganizationByTokenAndRoleType", "{\"productions\":[" + line(21, "一号线", 0) + "]}");
        // Two pieces of equipment are returned for the line, so the boiler choice shows both of
        // them.
        StandIn.reply("/productionrelate-server/equipment/getEquipmentByUseTypeAndOrganizationId", "{\"equipments\":[{\"id\":1,\"name\":\"一号锅\"},{\"id\":2,\"name\":\"二号锅\"}]}");
        // v4 goes on from the line to the boiler choice
        scan("tv-key-2", "v4");
        // A v4 code leads from the line to SelectBoilerFragment instead of signing in straight
        // away.
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("SelectBoilerFragment"));
        AppDriver.waitUntil(() -> com.drarovia.zhuangsu.Screens.shows(AppDriver.top(app).getView(), "二号锅"));
        // No login request has been made while the boiler is still unchosen.
        assertNull(AppDriver.lastRequest("/user/scanQRCodeLogin"));
        // an expired code shows the server's message and opens nothing
        StandIn.route(SYS + "/user/scanQRCode", "{\"code\":12165,\"message\":\"二维码已过期\"}");
        // With the scan check answering 12165, the server's message is expected to show in a
        // dialog.
        scan("tv-key-3", "v2");
        dialogWith("二维码已过期");
        // The earlier screen stays on top, which shows the expired code opened nothing new.
        assertEquals("SelectBoilerFragment", AppDriver.top(app).getClass().getSimpleName());
    }

    /** What the scanner posts when it reads a TV board's login code. */
    private static void scan(String identity, String viewCode) {
        TvLoginEvent event = new TvLoginEvent();
        event.setIdentity(identity);
        event.setViewCode(viewCode);
        EventBus.getDefault().post(event);
        // idle lets the subscribers run the work that the posted event triggers before the caller
        // checks anything.
        AppDriver.idle();
    }

    /**
     * A company fixture served by getCompany. The revision test expects its address and code to
     * appear on screen and to be sent back with the revision.
     */
    static final String COMPANY = "{\"id\":1,\"name\":\"测试化妆品有限公司\",\"addr\":\"上海市浦东新区一号路\",\"code\":\"91310000MA1K000001\","
            + "\"linkman\":\"张三\",\"linkmanphone\":\"13800000000\",\"linkmanemail\":\"a@b.com\",\"linkmanidentity\":\"11010519491231002X\","
            + "\"certificateImg\":\"oss/license.png\",\"createDate\":" + DAY + "}";

    /**
     * Builds one production line. For example, line(22, "二号线", 1) gives
     * {"id":22,"name":"二号线","createDate":DAY,"scanConfectStatus":1,"remark":""}. Names are
     * inserted without escaping.
     */
    static String line(long id, String name, int scanConfectStatus) {
        return "{\"id\":" + id + ",\"name\":\"" + name + "\",\"createDate\":" + DAY + ",\"scanConfectStatus\":" + scanConfectStatus + ",\"remark\":\"\"}";
    }

    @Test
    public void helpDocumentsOpenFromTheLoginScreen() throws Exception {
        // start opens the app at the login screen without signing in, which is where the help
        // button lives.
        JndActivity app = AppDriver.start();
        StandIn.reply(SYS + "/documentOrganization/getAllDocumentOrganization", "{\"id\":1,\"name\":\"使用帮助\",\"type\":\"0\","
                + "\"documentOrganizations\":[{\"id\":2,\"name\":\"如何登录\",\"type\":\"1\"}]}");
        StandIn.reply(SYS + "/documentDetail/getDocumentDetailByDocumentOrganizationId", "{\"content\":\"<p>输入手机号与密码</p>\"}");
        // The help button is pressed on the login fragment itself.
        AppDriver.top(app).getView().findViewById(R.id.tb_help_document).performClick();
        AppDriver.idle();
        View docs = AppDriver.top(app).getView();
        AppDriver.waitUntil(() -> shows(docs, "使用帮助"));
        tap(docs, "使用帮助");
        AppDriver.waitUntil(() -> shows(docs, "如何登录"));
        tap(docs, "如何登录");
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/documentDetail/getDocumentDetailByDocumentOrganizationId") != null);
        // Opening the child document sends its own id, 2, and not the parent's id, 1.
        assertEquals(2, body("/documentDetail/getDocumentDetailByDocumentOrganizationId").get("documentOrganizationId").getAsInt());
        // The page's WebView is the first shown one under the fragment's view.
        WebView page = (WebView) first(AppDriver.top(app).getView(), WebView.class);
        // The content is loaded through loadDataWithBaseURL, which Robolectric's shadow records.
        // The test waits until that call has happened.
        AppDriver.waitUntil(() -> Shadows.shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(Shadows.shadowOf(page).getLastLoadDataWithBaseURL().data.contains("输入手机号与密码"));
    }

    @Test
    public void signingInWithAnAccountTheServerHoldsNoDataForSaysSo() throws Exception {
        JndActivity app = AppDriver.start();
        // The account lookup answers code 200 with no data. The test expects a wrong-credentials
        // toast, no crash, and no login request.
        StandIn.route(SYS + "/company/getAllCompanyByAccount", "{\"code\":200,\"message\":\"ok\"}");
        View login = AppDriver.top(app).getView();
        // crashesIn runs the block and returns the crashes it recorded as text; "[]" means there
        // were none.
        String crashes = AppDriver.crashesIn(() -> {
            AppDriver.type(login, R.id.et_account, "13900000009");
            AppDriver.type(login, R.id.et_pws, AppDriver.PASSWORD);
            login.findViewById(R.id.btn_sign_in).performClick();
            AppDriver.waitUntil(() -> "账号密码有误".equals(AppDriver.lastToast()));
        });
        assertEquals("[]", crashes);
        assertNull(AppDriver.lastRequest("/user/userLogging"));
    }

    @Test
    public void serviceAgreementOpensFromTheLoginScreen() throws Exception {
        JndActivity app = AppDriver.start();
        StandIn.reply(SYS + "/agreement/getAgreement", "{\"serve\":\"服务条款正文\",\"privacy\":\"隐私政策正文\"}");
        // The agreement link sits on the login screen, so the page opens without signing in.
        AppDriver.top(app).getView().findViewById(R.id.tv_service_agreement).performClick();
        AppDriver.idle();
        assertTrue(shows(AppDriver.top(app).getView(), "服务协议"));
        WebView page = (WebView) first(AppDriver.top(app).getView(), WebView.class);
        AppDriver.waitUntil(() -> Shadows.shadowOf(page).getLastLoadDataWithBaseURL() != null);
        // Only the serve text is expected on this page.
        assertTrue(Shadows.shadowOf(page).getLastLoadDataWithBaseURL().data.contains("服务条款正文"));
    }

    /**
     * Builds a flat user with one closing brace, which the personal-file test depends on. The id
     * is appended to fixed prefixes: user(8, …) gives account and mobile "13900000008" and worker
     * number "GH008". A two-digit id would lengthen both strings.
     */
    static String user(long id, String name, int status) {
        return "{\"id\":" + id + ",\"name\":\"" + name + "\",\"account\":\"1390000000" + id + "\",\"mobile\":\"1390000000" + id
                + "\",\"workerNumber\":\"GH00" + id + "\",\"department\":\"生产部\",\"position\":\"配制员\",\"status\":" + status
                + ",\"healthStatus\":1,\"gender\":1,\"stature\":170,\"birthdayDate\":" + DAY + ",\"entryDate\":" + DAY + "}";
    }

    /**
     * A depth-first, pre-order search that returns the first view of the given type that is shown,
     * meaning it and its ancestors are visible and attached. It returns null when no such view
     * exists.
     */
    static View first(View v, Class<?> type) {
        if (type.isInstance(v) && v.isShown()) {
            return v;
        }
        // Children are visited in index order, and the search stops at the first match found
        // anywhere below a child.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = first(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
