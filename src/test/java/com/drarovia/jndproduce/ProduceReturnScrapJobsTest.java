package com.drarovia.jndproduce;

import static com.drarovia.zhuangsu.Screens.cell;
import static com.drarovia.zhuangsu.Screens.opened;
import static com.drarovia.zhuangsu.Screens.pick;
import static com.drarovia.zhuangsu.Screens.sent;
import static com.drarovia.zhuangsu.Screens.sign;
import static com.drarovia.zhuangsu.Screens.tap;
import static com.drarovia.zhuangsu.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovia.zhuangsu.AppDriver;
import com.drarovia.zhuangsu.JndActivity;
import com.drarovia.zhuangsu.Screens;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandIn;

/** Half-product scrap, inner/outer-pack return, inner-pack pick by scrap sheet and finished-pack scrap, each from the login through the menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h800dp-mdpi")
public class ProduceReturnScrapJobsTest {

    /** Grant 65 (bottle BC-505 of pick 56, 100 left), as the return and scrap forms list them. */
    static final String GRANT_65 = "{\"packGrants\":[{\"id\":65,\"packReceiveId\":56,\"basicPackId\":505,\"basicPackCode\":\"BC-505\","
            + "\"basicPackName\":\"面霜瓶\",\"specification\":\"50ml\",\"batchCode\":\"HL-5\",\"unitName\":\"个\",\"issueQuantity\":300,\"residueQuantity\":100}]}";

    /** From the 填充 menu to the inner-pack manager of filling order 61 (DD-06), scraps waiting to be picked again. */
    static Fragment inPackManager(JndActivity app) {
        ProduceFillingJobsTest.fillingOrder();
        StandIn.reply("/storage-server/packReceive/getPackReceiveStatisticsByDataIdAndPackType", "{\"productionStatus\":0,\"notResidue\":false,"
                + "\"broughtOut\":true,\"notResidueReceive\":true,\"scrapReceiveStatus\":true,\"usePacks\":[],\"packReceives\":[],\"packReturns\":[],\"packOperationScraps\":[]}");
        Fragment list = Screens.open(app, "生产管理", "填充", "/orderProduction/getOrderProductionPageByFilling");
        tap(Screens.table(list.getView()), "操作", 0);
        waitFor(app, "灌装包材管理");
        tap(AppDriver.top(app).getView(), "灌装包材管理");
        Fragment manager = opened(app, com.drarovia.jndproduce.filling.view.InPackManagerFragment.class);
        assertEquals(61, sent("/getPackReceiveStatisticsByDataIdAndPackType").get("dataId").getAsInt());
        waitFor(app, "添加退料单");
        return manager;
    }

    /** The inner-pack return form of order 61 with grant 65 to choose. */
    static Fragment inPackReturn(JndActivity app) {
        StandIn.reply("/storage-server/packGrant/getAllResidueQuantityGreaterThanZeroPackGrantByOrderIdAndPackType", GRANT_65);
        StandIn.reply("/storage-server/packReturn/getInitPackReturnTask", "{\"taskDetailList\":[{\"name\":\"退料员\",\"roleName\":\"退料员\"}]}");
        Fragment manager = inPackManager(app);
        tap(manager.getView(), "添加退料单");
        Fragment add = opened(app, com.drarovia.jndproduce.filling.view.AddInPackReturnFragment.class);
        JsonObject asked = sent("/getAllResidueQuantityGreaterThanZeroPackGrantByOrderIdAndPackType");
        assertEquals(61, asked.get("dataId").getAsInt());
        assertEquals(0, asked.get("packType").getAsInt());
        assertEquals("BC-505", cell(ProduceJobsTest.tableIn(add, R.id.table), "包材编号", 0));
        waitFor(app, "退料员签名");
        return add;
    }

    @Test
    public void innerPackReturnIsSentBySigning() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply("/storage-server/packReturn/addPackReturn", "{\"id\":67}");
        Fragment add = inPackReturn(app);
        Screens.tap(ProduceJobsTest.tableIn(add, R.id.table), "选择", 0);
        RecyclerView rows = add.getView().findViewById(R.id.recycler_view);
        AppDriver.waitUntil(() -> rows.getChildCount() > 2);
        ((android.widget.TextView) rows.getChildAt(1).findViewById(R.id.et_weight)).setText("30");
        AppDriver.type(add.getView(), R.id.et_reason, "订单完成余料");
        rows.scrollToPosition(2);
        AppDriver.idle();
        Thread.sleep(3100);
        sign(app, add.getView(), "退料员签名");
        JsonObject slip = sent("/packReturn/addPackReturn");
        assertEquals(61, slip.get("dataId").getAsInt());
        assertEquals(6, slip.get("orderId").getAsInt());
        assertEquals("订单完成余料", slip.get("reason").getAsString());
        assertEquals(56, slip.getAsJsonArray("packReceiveIds").get(0).getAsInt());
        JsonObject row = slip.getAsJsonArray("packReturnDetailJoins").get(0).getAsJsonObject();
        assertEquals(65, row.get("grantId").getAsInt());
        assertEquals(30, row.get("returnQuantity").getAsInt());
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("PackReturnDetailFragment"));
        assertEquals(67, sent("/getPackReturnById").get("id").getAsInt());
    }

    @Test
    public void innerPackIsPickedAgainForAScrapSheet() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply("/storage-server/packOperationScrap/getAllNotReceiveStatusPackOperationScrapAndPackStorageDetailByDataIdAndPackType",
                "{\"packOperationScraps\":[{\"id\":66,\"code\":\"BF-66\",\"reason\":\"瓶口破损\",\"checkStatus\":1,\"createDate\":1765900000000,"
                + "\"packOperationScrapDetails\":[{\"basicPackId\":505,\"basicPackCode\":\"BC-505\",\"basicPackName\":\"面霜瓶\",\"scrapQuantity\":4,"
                + "\"unitName\":\"个\"}]}],\"packStorages\":[{\"basicPackId\":505,\"residueQuantity\":50}]}");
        StandIn.reply("/storage-server/packReceive/getInitPackReceiveTaskByPackType", "{\"taskDetailList\":[{\"name\":\"领料员\",\"roleName\":\"领料员\"}]}");
        StandIn.reply("/storage-server/packReceive/addScrapPackReceive", "{\"id\":68}");
        Fragment manager = inPackManager(app);
        tap(manager.getView(), "报废领料");
        Fragment pick = opened(app, com.drarovia.jndproduce.filling.view.AddInPackReceiveFragment.class);
        JsonObject asked = sent("/getAllNotReceiveStatusPackOperationScrapAndPackStorageDetailByDataIdAndPackType");
        assertEquals(61, asked.get("dataId").getAsInt());
        assertEquals(0, asked.get("packType").getAsInt());
        waitFor(app, "领料员签名");
        Thread.sleep(3100);
        tap(pick.getView(), "领料员签名");
        assertEquals("请勾选报废单", AppDriver.lastToast());
        Screens.tap(ProduceJobsTest.tableIn(pick, R.id.scrap_table), "选择", 0);
        com.bin.david.form.core.SmartTable<?> needs = ProduceJobsTest.tableIn(pick, R.id.pick_table);
        assertEquals("4", cell(needs, "需求数量", 0));
        assertEquals("50", cell(needs, "库存数量", 0));
        Thread.sleep(3100);
        sign(app, pick.getView(), "领料员签名");
        JsonObject picked = sent("/packReceive/addScrapPackReceive");
        assertEquals(61, picked.get("dataId").getAsInt());
        assertEquals(6, picked.get("orderId").getAsInt());
        assertEquals(0, picked.get("packType").getAsInt());
        assertEquals(66, picked.getAsJsonArray("operationScrapIds").get(0).getAsInt());
        JsonObject row = picked.getAsJsonArray("packReceiveDetailJoins").get(0).getAsJsonObject();
        assertEquals(505, row.get("basicPackId").getAsInt());
        assertEquals(4, row.get("needQuantity").getAsInt());
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("PackReceiveDetailFragment"));
    }
}
