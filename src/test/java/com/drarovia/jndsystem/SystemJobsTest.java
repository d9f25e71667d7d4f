package com.drarovia.jndsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.zhuangsu.AppDriver;
import com.drarovia.zhuangsu.JndActivity;
import com.google.gson.JsonObject;
import com.raltelin.asenbase.event.FragmentResult;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.StandIn;

/** The system module's jobs, each from the start: sign in, the menu entry or the inbox, the screen, the request sent. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h800dp-mdpi")
public class SystemJobsTest {
    static final String SYS = "/system-server";
    static final long DAY = 1700000000000L;

    @Test
    public void transactionCentreShowsTheInboxAndOpensTheTaskPage() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("system/user", user(7, "李四", 1));
        StandIn.put("system/userMessage", "[{\"id\":1,\"title\":\"员工档案待完善\",\"description\":\"请完善李四的档案\",\"status\":0,\"skip\":1,"
                + "\"pathSign\":\"SYSTEM_002_WORKTASK_PAGE\",\"dataId\":7,\"acceptDate\":" + DAY + "},"
                + "{\"id\":2,\"title\":\"已读通知\",\"status\":1,\"skip\":0,\"acceptDate\":" + DAY + ",\"readDate\":" + DAY + "}]");
        EventBus.getDefault().post(new FragmentResult(1527)); // the centre reloads both lists
        View centre = AppDriver.top(app).getView();
        AppDriver.waitUntil(() -> AppDriver.textShown(centre, "员工档案待完善") && AppDriver.textShown(centre, "已读通知"));
        assertTrue(AppDriver.textShown(centre, "汇总：1"));

        RecyclerView inbox = centre.findViewById(R.id.rvNotHandle);
        inbox.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppDriver.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.textShown(dialog.getWindow().getDecorView(), "请完善李四的档案"));
        dialog.findViewById(R.id.btnRight).performClick(); // 立即处理
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("UserDetailFragment"));
        JsonObject read = body("/userMessage/upUserMessageByIdOrDataId");
        assertEquals("SYSTEM_002_WORKTASK_PAGE", read.get("pathSign").getAsString());
        assertEquals(1, read.get("status").getAsInt());
        assertEquals(1, read.get("id").getAsInt());
        AppDriver.waitUntil(() -> shows(AppDriver.top(app).getView(), "李四"));
        assertEquals(7, body("/user/getUserById").get("id").getAsInt());
    }

    @Test
    public void userListOpensTheUsersFile() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("system/user", "[" + user(7, "李四", 1) + "," + user(8, "王五", 2) + "]");
        Fragment list = AppDriver.openMenu(app, "系统管理", "用户管理");
        rows(list, 2);
        assertEquals("李四", cell(list, "姓名", 0));
        assertEquals("王五", cell(list, "姓名", 1));
        click(list, "操作", 1);
        AppDriver.waitUntil(() -> shows(AppDriver.top(app).getView(), "王五"));
        assertEquals(8, body("/user/getUserById").get("id").getAsInt());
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
        assertEquals(AppDriver.ACCOUNT, sent.get("mobile").getAsString());
        assertEquals("246810", sent.get("verificationCode").getAsString());
        assertNotEquals("Abc123456!", sent.get("password").getAsString());
    }

    @Test
    public void changePasswordRefusesMismatchedPasswordsWithoutARequest() throws Exception {
        JndActivity app = AppDriver.login();
        View screen = AppDriver.openMenu(app, "系统管理", "修改密码").getView();
        AppDriver.type(screen, R.id.et_passwoed, "Abc123456!");
        AppDriver.type(screen, R.id.et_repeat_password, "Abc123456?");
        screen.findViewById(R.id.btn_confirm).performClick();
        AppDriver.idle();
        assertTrue(AppDriver.textShown(screen, "两次输入密码不一致"));
        assertTrue(AppDriver.textShown(screen, "验证码不能为空"));
        assertNull(AppDriver.lastRequest("/user/resetPassword"));
    }

    static String user(long id, String name, int status) {
        return "{\"id\":" + id + ",\"name\":\"" + name + "\",\"account\":\"1390000000" + id + "\",\"mobile\":\"1390000000" + id
                + "\",\"workerNumber\":\"GH00" + id + "\",\"department\":\"生产部\",\"position\":\"配制员\",\"status\":" + status
                + ",\"healthStatus\":1,\"gender\":1,\"stature\":170,\"birthdayDate\":" + DAY + ",\"entryDate\":" + DAY + "}";
    }

    static JsonObject body(String pathSuffix) {
        JsonObject request = AppDriver.lastRequest(pathSuffix);
        assertNotNull(pathSuffix, request);
        return request.getAsJsonObject("body");
    }

    /** Waits until the table of this list screen holds n rows. */
    static List<?> rows(Fragment screen, int n) {
        AppDriver.waitUntil(() -> {
            List<?> data = ((BaseTableFragment<?>) screen).getTableData();
            return data != null && data.size() == n;
        });
        return ((BaseTableFragment<?>) screen).getTableData();
    }

    static Column<?> column(SmartTable<?> table, String name) {
        table.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        for (Column<?> c : table.getTableData().getChildColumns()) {
            if (name.equals(c.getColumnName())) {
                return c;
            }
        }
        throw new AssertionError("no column " + name);
    }

    static String cell(Fragment screen, String columnName, int row) {
        return column(((BaseTableFragment<?>) screen).getSmartTable(), columnName).format(row);
    }

    /** A tap on the cell: the column's click listener with that row. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void click(Fragment screen, String columnName, int row) {
        Column c = column(((BaseTableFragment<?>) screen).getSmartTable(), columnName);
        Object item = ((BaseTableFragment<?>) screen).getTableData().get(row);
        c.getOnColumnItemClickListener().onClick(c, c.format(row), item, row);
        AppDriver.idle();
    }

    /** Whether a shown text view under v contains this text. */
    static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text) && v.isShown()) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
