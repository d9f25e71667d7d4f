package com.drarovia.resources;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;

import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.zhuangsu.AppDriver;
import com.drarovia.zhuangsu.JndActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandIn;

/** The list screens' table base: pages of 20, more on a pull, and the empty page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h800dp-mdpi")
public class TableBaseTest {

    @Test
    public void listShowsTwentyRowsThenLoadsTheNextPageOnAPull() throws Exception {
        JndActivity app = AppDriver.login();
        StringBuilder clients = new StringBuilder("[");
        for (int i = 1; i <= 25; i++) {
            clients.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"name\":\"客户").append(i).append("\",\"status\":1,\"perfectStatus\":1}");
        }
        StandIn.put("sell/client", clients.append("]").toString());
        BaseTableFragment<?> list = (BaseTableFragment<?>) AppDriver.openMenu(app, "销售管理", "客户管理");
        AppDriver.waitUntil(() -> list.getTableData() != null && list.getTableData().size() == 20);

        list.getSmartRefreshLayout().autoLoadmore();
        AppDriver.waitUntil(() -> list.getTableData().size() == 25);
        assertEquals(2, AppDriver.lastRequest("/client/getClientPage").getAsJsonObject("body").get("pageNumber").getAsInt());
    }

    @Test
    public void emptyListShowsTheNoDataPage() throws Exception {
        JndActivity app = AppDriver.login();
        Fragment list = AppDriver.openMenu(app, "销售管理", "客户管理");
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/client/getClientPage") != null);
        AppDriver.waitUntil(() -> AppDriver.textShown(list.getView(), "暂无数据"));
    }
}
