/*
 * Drives the app under Robolectric from login into the 生产管理 menu and checks the rules the
 * production screens apply. These cover which status each scrap-sheet tab asks for, which list
 * rows open an editor and which open a detail, order rows that ignore taps, and the validations on
 * the weighing screen. Each test first prepares its rows or replies through StandIn and then calls
 * open with the request path the list screen is expected to send. The outcome is read back from
 * three places: the request bodies recorded by AppDriver, the table cells, and the class of the
 * top fragment. signWeighing and batchRow serve only the weighing test, where each sign attempt
 * has to follow the previous one by more than three seconds.
 */
package com.drarovia.jndproduce;

import static com.drarovia.zhuangsu.Screens.cell;
import static com.drarovia.zhuangsu.Screens.open;
import static com.drarovia.zhuangsu.Screens.shows;
import static com.drarovia.zhuangsu.Screens.table;
import static com.drarovia.zhuangsu.Screens.tap;
import static com.drarovia.zhuangsu.Screens.tapAny;
import static com.drarovia.zhuangsu.Screens.waitFor;
import static com.drarovia.zhuangsu.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bin.david.form.core.SmartTable;
import com.drarovia.zhuangsu.AppDriver;
import com.drarovia.api.bean.scan.PlantrawQrCodeBean;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.zhuangsu.JndActivity;
import com.raltelin.asenbase.event.CodeJumpEvent;
import com.raltelin.asenbase.event.FragmentResult;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandIn;

/** The rules the produce jobs rest on: status filters, which row opens which screen, orders not yet allowed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h800dp-mdpi")
public class ProduceRulesTest {

    /**
     * Reads checkStatus as an int from the body of the last request AppDriver recorded for
     * /getBrowseFillingProductScrapPage. This is how the tests tell which status a tab asked for:
     * 0 on opening, 1 after 已审核 and -1 after 全部.
     */
    private static int checkStatusSent() {
        return AppDriver.lastRequest("/getBrowseFillingProductScrapPage").getAsJsonObject("body").get("checkStatus").getAsInt();
    }

    @Test
    public void scrapSheetTabsAskForTheirCheckStatus() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("production/fillingProductScrap", "[{\"id\":1,\"code\":\"BF-1\",\"checkStatus\":0},{\"id\":2,\"code\":\"BF-2\",\"checkStatus\":1}]");
        Fragment list = open(app, "生产管理", "填充报废单", "/fillingProductScrap/getBrowseFillingProductScrapPage");
        assertEquals("BF-1", cell(table(list.getView()), "报废单号", 0));   // opens on 待审核
        // The first page request asked for checkStatus 0, which is the status of BF-1, the row
        // shown first.
        assertEquals(0, checkStatusSent());

        tapAny(list.getView(), "已审核");
        // The tab's reload is not finished when tapAny returns, so the test polls until the
        // request for status 1 has been recorded before it reads the table.
        AppDriver.waitUntil(() -> checkStatusSent() == 1);
        // BF-2 has checkStatus 1, so it reaches row 0 only after the reload for that tab has
        // filled the table.
        AppDriver.waitUntil(() -> "BF-2".equals(cell(table(list.getView()), "报废单号", 0)));
        // The 状态 column shows the label for checkStatus 1 and not the raw number.
        assertEquals("已审核", cell(table(list.getView()), "状态", 0));

        tapAny(list.getView(), "全部");
        // 全部 sends -1, a value no row carries, so only the request is checked here.
        AppDriver.waitUntil(() -> checkStatusSent() == -1);
    }

    @Test
    public void onlyFillingsAwaitingConfirmationOpenTheEditor() throws Exception {
        JndActivity app = AppDriver.login();
        // first-piece confirmation: staff registered (2) is to confirm, anything later is a detail
        StandIn.put("production/fillingInfo", "[{\"id\":1,\"code\":\"GZ-1\",\"status\":2},{\"id\":2,\"code\":\"GZ-2\",\"status\":5,\"createDate\":1765900000000}]");
        SmartTable<?> table = table(open(app, "生产管理", "填充初次确认", "/fillingInfo/getFillingInfoAffirmPage").getView());
        // Row 0 has status 2, so its 操作 cell offers the editor.
        assertEquals("去确认", cell(table, "操作", 0));
        // The detail label has four tab characters between its two characters, and the assertion
        // has to match them exactly.
        assertEquals("详\t\t\t\t情", cell(table, "操作", 1));
        // Row 1 has status 5, so the tap should land on the detail screen; the wait compares the
        // top fragment's simple class name.
        tap(table, "操作", 1);
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("FillingFirstConfirmDetailFragment"));
    }

    @Test
    public void onlyBatchesNotYetEditedOpenTheBatchCodeEditor() throws Exception {
        JndActivity app = AppDriver.login();
        // batch code content: not yet edited (0) goes to the editor, edited (1) to the detail
        StandIn.reply("/production-server/productionBatch/getProductionBatchPage", "{\"total\":2,\"productionBatchs\":["
                + "{\"id\":3,\"confectInfoCode\":\"PC-3\",\"smearStatus\":0},{\"id\":4,\"confectInfoCode\":\"PC-4\",\"smearStatus\":1}]}");
        SmartTable<?> table = table(open(app, "生产管理", "喷码内容管理", "/productionBatch/getProductionBatchPage").getView());
        // smearStatus 0 shows as 未修改 in 编辑喷码内容 and offers 去处理 in 操作.
        assertEquals("未修改", cell(table, "编辑喷码内容", 0));
        assertEquals("去处理", cell(table, "操作", 0));
        assertEquals("已修改", cell(table, "编辑喷码内容", 1));
        // Row 1 has smearStatus 1, so tapping its 操作 cell opens MarkDetailFragment instead of the
        // editor.
        tap(table, "操作", 1);
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("MarkDetailFragment"));
    }

    @Test
    public void ordersNotYetAllowedIgnoreTaps() throws Exception {
        JndActivity app = AppDriver.login();
        // The only order row carries allowConfectStatus 0.
        StandIn.reply("/production-server/orderProduction/getOrderProductionPageByConfect", "{\"total\":1,\"orderProductions\":["
                + "{\"id\":1,\"orderCode\":\"DD-1\",\"allowConfectStatus\":0}]}");
        Fragment compound = open(app, "生产管理", "配制", "/orderProduction/getOrderProductionPageByConfect");
        tap(table(compound.getView()), "操作", 0);
        // The absence of a recorded getOrderProductionConfectById request and an unchanged top
        // fragment together show that the tap was ignored.
        assertNull(AppDriver.lastRequest("/getOrderProductionConfectById"));
        assertEquals(compound, AppDriver.top(app));

        // The filling list repeats the check, with allowFillingStatus 0 on its only row.
        StandIn.reply("/production-server/orderProduction/getOrderProductionPageByFilling", "{\"total\":1,\"orderProductions\":["
                + "{\"id\":2,\"orderCode\":\"DD-2\",\"fillingStatus\":0,\"allowFillingStatus\":0}]}");
        Fragment filling = open(app, "生产管理", "填充", "/orderProduction/getOrderProductionPageByFilling");
        tap(table(filling.getView()), "操作", 0);
        assertNull(AppDriver.lastRequest("/getOrderProductionFillingById"));
        assertEquals(filling, AppDriver.top(app));
    }

    @Test
    public void aSingleProductOrderOpensItsProductDirectly() throws Exception {
        JndActivity app = AppDriver.login();
        // The order record lists exactly one product, id 81; this single entry is the case under
        // test.
        StandIn.put("production/orderProduction", "[{\"id\":8,\"orderCode\":\"DD-8\",\"allowConfectStatus\":1,"
                + "\"productProductions\":[{\"id\":81,\"productName\":\"洁面乳\"}]}]");
        // The page row has allowConfectStatus 1, so unlike the previous test the tap is not
        // ignored.
        StandIn.reply("/production-server/orderProduction/getOrderProductionPageByConfect", "{\"total\":1,\"orderProductions\":["
                + "{\"id\":8,\"orderCode\":\"DD-8\",\"allowConfectStatus\":1}]}");
        // The product record needs its weight fields filled in for the detail screen to load: 100
        // units at 50 each give totalWeight 5000, all of it still configurableWeight.
        StandIn.put("production/productProduction", "[{\"id\":81,\"productName\":\"洁面乳\",\"orderCode\":\"DD-8\","
                + "\"confectStatus\":0,\"accomplish\":false,\"totalQuantity\":100,\"simpleWeight\":50,\"loss\":0,\"totalWeight\":5000,"
                + "\"checkingWeightCount\":0,\"inProgressConfectWeightCount\":0,\"putWeightCount\":0,\"scrapWeightCount\":0,"
                + "\"scrapReceiveStatus\":false,\"existNotReceive\":false,\"configurableWeight\":5000}]");
        Fragment compound = open(app, "生产管理", "配制", "/orderProduction/getOrderProductionPageByConfect");
        // With one product the tap goes straight to that product's detail screen, which the next
        // lines check by name, class and requested id.
        tap(table(compound.getView()), "操作", 0);
        View product = waitFor(app, "洁面乳");
        assertEquals("ProductCompoundDetailFragment", AppDriver.top(app).getClass().getSimpleName());
        assertEquals(81, AppDriver.lastRequest("/getProductProductionById").getAsJsonObject("body").get("id").getAsInt());
        // The add-batch button is enabled on this product, which has confectStatus 0 and
        // accomplish false.
        assertTrue(withText(product, app.getString(R.string.produce_add_product_batch)).isEnabled());
    }

    /** Taps the weighing screen's sign button (one tap in three seconds) and returns the toast. */
    private static String signWeighing(Fragment weigh) throws InterruptedException {
        // Waits 3.5 s, which is more than the three-second gap the sign button enforces, so that
        // each call's click is taken.
        Thread.sleep(3500);
        ProduceJobsTest.signButton(weigh).performClick();
        AppDriver.idle();
        // Returns the toast that the click produced, which callers compare with the validation
        // message they expect next.
        return AppDriver.lastToast();
    }

    /** The weighing list's last row that holds a batch (each material's header row comes before its batches). */
    private static View batchRow(View screen) {
        androidx.recyclerview.widget.RecyclerView rows = screen.findViewById(R.id.recycler_view);
        View row = null;
        // Counts only the children the RecyclerView currently holds, and returns null when none of
        // them has an et_weight field.
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Keeps overwriting row, so the last batch row wins; header rows lack et_weight and
            // leave the previous value unchanged.
            row = rows.getChildAt(i).findViewById(R.id.et_weight) != null ? rows.getChildAt(i) : row;
        }
        return row;
    }

    @Test
    public void weighingNeedsTheScaleTheScanAndTheExactWeight() throws Exception {
        JndActivity app = AppDriver.login();
        // One material with one batch, YL-01, of plantraw 301 weighing 1500 under recipe flow 101.
        Fragment weigh = ProduceJobsTest.weighing(app, "[{\"_private\":0,\"plantrawName\":\"去离子水\",\"confectPlantraws\":[{\"id\":201,"
                + "\"_private\":0,\"plantrawId\":301,\"plantrawName\":\"去离子水\",\"batchCode\":\"YL-01\",\"weight\":1500,\"recipeFlowId\":101}]}]");
        View screen = weigh.getView();
        AppDriver.waitUntil(() -> screen.findViewById(R.id.sweep_code_confirm) != null);   // the material's row
        // The first attempt has no scale chosen, and this message is checked on screen rather than
        // as a toast.
        ProduceJobsTest.signButton(weigh).performClick();
        AppDriver.idle();
        assertTrue(shows(screen, "电子称不能为空"));

        // Builds the scale picker's result by hand: a Bundle keyed by Instrument's simple name,
        // holding a list with one scale, DZC-01.
        Bundle chosen = new Bundle();                                      // what the scale picker hands back
        Instrument scale = new Instrument();
        scale.setCode("DZC-01");
        scale.setName("电子秤一号");
        ArrayList<Instrument> scales = new ArrayList<>();
        scales.add(scale);
        chosen.putSerializable(Instrument.class.getSimpleName(), scales);
        // The result is posted on EventBus with code 1507 as it stands, and the weighing screen
        // takes the scale from it.
        EventBus.getDefault().post(new FragmentResult(1507, chosen));
        AppDriver.idle();
        // With a scale chosen, the next blocker is that the batch has not been scanned.
        assertEquals("请先扫码确认", signWeighing(weigh));

        batchRow(screen).findViewById(R.id.sweep_code_confirm).performClick();   // scan to confirm this batch
        // The scan event pairs batch code YL-01 with plantraw id 301, both matching the batch row,
        // and is posted with type 4.
        CodeJumpEvent scan = new CodeJumpEvent("plantraw", 301L, null);   // the material's QR code
        scan.type = 4;
        PlantrawQrCodeBean code = new PlantrawQrCodeBean();
        code.setP("YL-01");
        code.setI(301L);
        scan.d = code;
        EventBus.getDefault().post(scan);
        AppDriver.idle();
        assertEquals("扫码成功", AppDriver.lastToast());
        // Once scanned, an empty weight is the next thing refused.
        assertEquals("称料重量不能为空", signWeighing(weigh));
        AppDriver.type(batchRow(screen), R.id.et_weight, "1.2");
        // The screen takes the weight in kg, so 1.2 kg is 1200 g, which does not match the batch's
        // 1500 g and the sign is refused.
        assertEquals("称料重量和批次使用重量不相等", signWeighing(weigh));

        AppDriver.type(batchRow(screen), R.id.et_weight, "1.5");                      // kg, as weighed: 1500 g
        tapAny(screen, "完成");                                            // all weighed: it leaves without asking
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("EditOperationProcessFragment"));
    }
}
