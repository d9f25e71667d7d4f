package com.drarovia.jndsystem.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.drarovia.api.SystemInfo;
import com.drarovia.jndsystem.R;
import com.drarovia.jndsystem.login.view.LoginFragment;
import com.drarovia.zhuangsu.AppDriver;
import com.drarovia.zhuangsu.JndActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Signing in and out through the login screen and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h800dp-mdpi")
public class LoginJobsTest {

    @Test
    public void signInOpensTransactionCentreWithTheMenuFromTheReply() throws Exception {
        JndActivity app = AppDriver.login();
        assertEquals("TransactionCenterFragment", AppDriver.top(app).getClass().getSimpleName());
        assertEquals("测试管理员", SystemInfo.getLoginBean().getUserInfo().getName());
        JsonObject body = AppDriver.lastRequest("/user/userLogging").getAsJsonObject("body");
        assertEquals(AppDriver.ACCOUNT, body.get("account").getAsString());
        assertEquals(1, body.get("companyId").getAsLong());
        assertNotEquals(AppDriver.PASSWORD, body.get("password").getAsString()); // sent RSA-encrypted
        assertTrue(AppDriver.textShown(AppDriver.showMenu(app), "系统管理"));
    }

    @Test
    public void wrongPasswordShowsTheAppsMessage() throws Exception {
        JndActivity app = AppDriver.start();
        View login = AppDriver.top(app).getView();
        AppDriver.type(login, R.id.et_account, AppDriver.ACCOUNT);
        AppDriver.type(login, R.id.et_pws, "wrong-password");
        login.findViewById(R.id.btn_sign_in).performClick();
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/user/userLogging") != null);
        AppDriver.waitUntil(() -> "账号密码有误".equals(AppDriver.lastToast()));
        assertTrue(AppDriver.top(app) instanceof LoginFragment);
        assertNull(SystemInfo.getLoginBean());
    }

    @Test
    public void emptyAccountAndPasswordAreRefusedBeforeAnyRequest() throws Exception {
        JndActivity app = AppDriver.start();
        View login = AppDriver.top(app).getView();
        login.findViewById(R.id.btn_sign_in).performClick();
        AppDriver.idle();
        assertTrue(AppDriver.textShown(login, "手机号不能为空"));
        assertTrue(AppDriver.textShown(login, "密码不能为空"));
        assertNull(AppDriver.lastRequest("/user/userLogging"));
    }

    @Test
    public void menuEntryOpensTheScreenItsPathNames() throws Exception {
        JndActivity app = AppDriver.login();
        Fragment screen = AppDriver.openMenu(app, "系统管理", "用户管理");
        assertEquals("com.drarovia.jndsystem.usermanage.view.UserManageFragment", screen.getClass().getName());
    }

    @Test
    public void logoutReturnsToTheLoginScreen() throws Exception {
        JndActivity app = AppDriver.login();
        AppDriver.clickMenu(app, "退出登录");
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(com.drarovia.resources.R.id.btnRight).performClick();
        AppDriver.waitUntil(() -> AppDriver.top(app) instanceof LoginFragment);
        assertNull(SystemInfo.getLoginBean());
        assertTrue(AppDriver.lastRequest("/user/userLogout") != null);
    }
}
