package com.drarovia.jndproduce;

import static com.drarovia.jndproduce.ProduceScreens.cell;
import static com.drarovia.jndproduce.ProduceScreens.click;
import static com.drarovia.jndproduce.ProduceScreens.dialog;
import static com.drarovia.jndproduce.ProduceScreens.open;
import static com.drarovia.jndproduce.ProduceScreens.table;
import static com.drarovia.jndproduce.ProduceScreens.tap;
import static com.drarovia.jndproduce.ProduceScreens.texts;
import static com.drarovia.jndproduce.ProduceScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.bin.david.form.core.SmartTable;
import com.drarovia.zhuangsu.AppDriver;
import com.drarovia.zhuangsu.JndActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandIn;

/** One test per produce job, from the login through the menu against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h800dp-mdpi")
public class ProduceJobsTest {

    @Test
    public void fillingScrapSheetListDetailAndInvalidation() throws Exception {
        StandIn.put("production/fillingProductScrap", "[{\"id\":7,\"code\":\"GZBF-001\",\"checkStatus\":0,"
                + "\"scrapOrganizationName\":\"灌装部\",\"orderCode\":\"DD-01\",\"productName\":\"玫瑰水\",\"batchCode\":\"PH-01\","
                + "\"dutyOrganizationName\":\"灌装部\",\"unitName\":\"瓶\",\"scrapQuantity\":12,\"reason\":\"漏液\"}]");
        JndActivity app = AppDriver.login();
        Fragment list = open(app, "填充报废单", "/fillingProductScrap/getBrowseFillingProductScrapPage");
        SmartTable<?> table = table(list.getView());
        assertEquals("GZBF-001", cell(table, "报废单号", 0));
        assertEquals("待审核", cell(table, "状态", 0));
        assertEquals(0, AppDriver.lastRequest("/getBrowseFillingProductScrapPage").getAsJsonObject("body").get("checkStatus").getAsInt());

        tap(table, "操作", 0);
        AppDriver.waitUntil(() -> texts(AppDriver.top(app).getView()).contains("漏液"));
        View detail = AppDriver.top(app).getView();
        assertTrue(texts(detail).contains("报废数量(瓶)：|12"));

        click(detail, "无效");
        click(dialog(), "确定");                                   // no reason typed
        assertEquals("请输入无效原因", toast().replace("|", ""));
        AppDriver.type(dialog(), com.drarovia.resources.R.id.text, "数量登记错误");
        click(dialog(), "确定");
        AppDriver.waitUntil(() -> texts(AppDriver.top(app).getView()).contains("失效原因："));
        JsonObject sent = AppDriver.lastRequest("/invalidFillingProductScrapById").getAsJsonObject("body");
        assertEquals(7, sent.get("id").getAsInt());
        assertEquals("数量登记错误", sent.get("fallcause").getAsString());
    }
}
