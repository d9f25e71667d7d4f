/*
 * Adds a client and saves it, then opens the contact form for that client. It checks that the
 * contact body carries the province, city and area the form starts with, 北京市, 市辖区 and 东城区, since
 * none of them is changed.
 */
package com.drarovia.jndsale;

import static com.drarovia.zhuangsu.Screens.body;
import static com.drarovia.zhuangsu.Screens.tap;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.drarovia.zhuangsu.AppDriver;
import com.drarovia.zhuangsu.JndActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A new client's contact: the address starts at the first region of the province list (assets/province.json). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h800dp-mdpi")
public class ClientLinkmanTest {

    @Test
    public void contactOfANewClientIsSavedWithItsRegion() throws Exception {
        JndActivity app = AppDriver.login();
        tap(AppDriver.openMenu(app, "销售管理", "客户管理").getView(), app.getString(R.string.sale_client_add));
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("ClientAddFragment"));
        View client = AppDriver.top(app).getView();
        AppDriver.type(client, R.id.et_name, "丙生物科技");
        tap(client, app.getString(R.string.sale_save_base_info));
        // The client has to be saved first; the add-contacts step is taken only once the addClient
        // request has been recorded.
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/client/addClient") != null);
        tap(client, app.getString(R.string.sale_add_contacts));
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("AddLinkManFragment"));

        View form = AppDriver.top(app).getView();
        // The province field already reads 北京市 before anything is chosen.
        assertEquals("北京市", ((TextView) form.findViewById(R.id.tv_sheng)).getText().toString());
        AppDriver.type(form, R.id.et_name, "王经理");
        AppDriver.type(form, R.id.et_phone, "13900000000");
        AppDriver.type(form, R.id.et_address, "一号路");
        form.findViewById(R.id.btn_confirm).performClick();
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/linkman/addLinkman") != null);
        JsonObject sent = body("/linkman/addLinkman");
        // City and area are never touched, so their values are the form's starting choices.
        assertEquals("北京市", sent.get("province").getAsString());
        assertEquals("市辖区", sent.get("city").getAsString());
        assertEquals("东城区", sent.get("area").getAsString());
        assertEquals("王经理", sent.get("linkman").getAsString());
    }
}
