/*
 * Drives the filling screens end to end under Robolectric. Each test logs in through AppDriver,
 * seeds StandIn stores and fixed replies, and opens a 生产管理 menu entry. It then taps through tables
 * and checks toasts, dialogs, shown texts and the bodies of requests the screens sent.
 * fillingOrder and fillingRecord are shared walks from the 填充 list to record 71. Tests that need a
 * different answer from the backend register their StandIn reply before calling fillingRecord,
 * because the walk issues its requests as it goes. The step tables are read through
 * ProduceJobsTest.tableIn, which waits until a TableView has data.
 */
package com.drarovia.jndproduce;

import static com.drarovia.zhuangsu.Screens.cell;
import static com.drarovia.zhuangsu.Screens.dialog;
import static com.drarovia.zhuangsu.Screens.open;
import static com.drarovia.zhuangsu.Screens.opened;
import static com.drarovia.zhuangsu.Screens.sent;
import static com.drarovia.zhuangsu.Screens.table;
import static com.drarovia.zhuangsu.Screens.tap;
import static com.drarovia.zhuangsu.Screens.tapAny;
import static com.drarovia.zhuangsu.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.drarovia.api.productionrelate.out.Equipment;
import com.drarovia.jndproduce.filling.view.FillingEditStepOperationFragment;
import com.drarovia.jndproduce.filling.view.FillingRecordFragment;
import com.drarovia.zhuangsu.AppDriver;
import com.drarovia.zhuangsu.JndActivity;
import com.drarovia.zhuangsu.Screens;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandIn;

/** The steps of a filling record, the self-inspection and the outer-pack scrap, each from the login through the menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h800dp-mdpi")
public class ProduceFillingJobsTest {

    /** Filling order 61 (DD-06) with product 611, as the 填充 list and the order detail return it. */
    static void fillingOrder() {
        // A single JSON order serves both as the stored record and inside the fixed page reply, so
        // the list row and the detail opened from it agree on id 61 and product 611.
        String order = "{\"id\":61,\"orderCode\":\"DD-06\",\"orderName\":\"面霜订单\",\"quantity\":300,"
                + "\"spareQuantity\":3,\"orderType\":0,\"fillingStatus\":0,\"allowFillingStatus\":1,\"confectStatus\":2,\"orderId\":6,\"organizationId\":5,"
                + "\"getOrderProductionFillingProductDetailByIdOuts\":[{\"productProductionId\":611,\"productName\":\"面霜\",\"fillingStatus\":0,\"totalQuantity\":300,\"canReceiveHalfStorage\":true}]}";
        StandIn.put("production/orderProduction", "[" + order + "]");
        // The page path gets a fixed reply whose total is 1, so the list shows exactly this one
        // order.
        StandIn.reply("/production-server/orderProduction/getOrderProductionPageByFilling", "{\"total\":1,\"orderProductions\":[" + order + "]}");
    }

    /** From the 填充 menu through product 611 to filling record 71 (unfinished by this user) at this status, equipment saved. */
    static Fragment fillingRecord(JndActivity app, int status) {
        // Delegates with a fixed finish timestamp. finishDate is spliced raw into the JSON, so a
        // digit string becomes a number and "null" becomes a JSON null.
        return fillingRecord(app, status, "1765900000000");
    }

    /** The same, with this finish date ("null" while the filling is not finished). */
    static Fragment fillingRecord(JndActivity app, int status, String finishDate) {
        fillingOrder();
        // Product 611 has a single batch 92 (PC-92) whose unCompleteMap points at record 71, so
        // the batch table's 操作 cell opens that record.
        StandIn.put("production/productProduction", "[{\"id\":611,\"productName\":\"面霜\",\"unitName\":\"瓶\",\"totalQuantity\":300,\"elementQuantity\":1,"
                + "\"simpleWeight\":30,\"loss\":0,\"totalWeight\":9000,\"fillingStatus\":1,\"productionStatus\":0,\"productionOrganizationId\":5,"
                + "\"scanConfectStatus\":0,\"addReceiveButton\":false,\"allFillingNum\":0,\"disFillingNum\":100,\"halfReceives\":[],"
                + "\"productionBatchDetails\":[{\"orderBatchId\":92,\"orderBatchCode\":\"PC-92\",\"checkStatus\":1,\"maxFillingNum\":160,\"fillingNum\":0,"
                + "\"totalReceiveWeight\":2000,\"residueWeight\":2000,\"unCompleteMap\":{\"1\":71}}]}]");
        // status is spliced in as a bare number. The saved filling and weighing equipment names
        // and codes make the record show its equipment as already chosen.
        StandIn.put("production/fillingInfo", "[{\"id\":71,\"code\":\"GZ-71\",\"status\":" + status + ",\"productBatchId\":92,\"confectInfoCode\":\"PC-92\","
                + "\"unitName\":\"瓶\",\"createUserName\":\"管理员\",\"createDate\":1765900000000,\"fillingQuantity\":0,\"finishDate\":" + finishDate + ","
                + "\"fillingEquipmentNameList\":\"灌装机\",\"fillingEquipmentCodeList\":\"GZJ-01\",\"weighEquipmentName\":\"电子秤\",\"weighEquipmentCode\":\"DZC-01\"}]");
        // The last argument is the list's page request, passed along with the two menu labels.
        Fragment list = open(app, "生产管理", "填充", "/orderProduction/getOrderProductionPageByFilling");
        tap(table(list.getView()), "操作", 0);
        waitFor(app, "面霜订单");
        AppDriver.top(app).getView().findViewById(R.id.tbr_detail).performClick();   // the product's detail
        AppDriver.idle();
        Fragment product = opened(app, com.drarovia.jndproduce.filling.view.ProductFillingDetailFragment.class);
        // Waits for the product's total filled count, which is 0 here, so the batch table is
        // tapped only after the product's data has arrived.
        waitFor(app, "总灌装数量：0");
        tap(ProduceJobsTest.tableIn(product, R.id.batch_table), "操作", 0);
        Fragment record = opened(app, FillingRecordFragment.class);
        // The record screen must ask for id 71, the id taken from the batch's unCompleteMap.
        assertEquals(71, sent("/fillingInfo/getFillingInfoById").get("id").getAsInt());
        waitFor(app, "GZ-71");
        return record;
    }

    @Test
    public void unfinishedFillingRecordOpensWithoutAFinishTime() throws Exception {
        JndActivity app = AppDriver.login();
        Fragment record = fillingRecord(app, 1, "null");
        // While finishDate is null, the finish time row shows its label followed by a dash.
        assertTrue(Screens.texts(record.getView()).contains("完成时间：|-|"));
    }

    @Test
    public void fillingStaffAreRegisteredOnceAllHaveSigned() throws Exception {
        JndActivity app = AppDriver.login();
        // Both staff rows already carry a signature image, which is the case in which the step can
        // be finished.
        StandIn.reply("/production-server/fillingManhour/getAllFillingManhourByFillingInfoId", "{\"fillingManhours\":["
                + "{\"id\":1,\"userId\":1,\"userName\":\"张三\",\"signatureImg\":\"a.png\"},{\"id\":2,\"userId\":2,\"userName\":\"李四\",\"signatureImg\":\"b.png\"}]}");
        Fragment record = fillingRecord(app, 1);
        // Row 1 of the steps table is the step this test completes, and its action reads 去完成 while
        // the step is still open.
        assertEquals("去完成", cell(ProduceJobsTest.tableIn(record, R.id.table), "操作", 1));
        tap(ProduceJobsTest.tableIn(record, R.id.table), "操作", 1);
        Fragment step = opened(app, FillingEditStepOperationFragment.class);
        // The step screen loads its staff by the record's id 71, and the test waits until the
        // second staff row is shown.
        assertEquals(71, sent("/getAllFillingManhourByFillingInfoId").get("fillingInfoId").getAsInt());
        waitFor(app, "李四");
        // Finishing shows a dialog about the first-piece task. Dismissing it sends the update for
        // record 71 and returns to the record screen.
        tapAny(step.getView(), "完成");
        tapAny(dialog("工序登记完成，已发送首件确认工作任务给首检员"), "知道了");
        assertEquals(71, sent("/upFillingInfoOperationProductionById").get("id").getAsInt());
        opened(app, FillingRecordFragment.class);
    }

    @Test
    public void selfInspectionIsSignedOnceTheBatchIsPassed() throws Exception {
        JndActivity app = AppDriver.login();
        // Batch 11 at status 3 is the one listed for inspection. Its single check row 111 is what
        // the signature request must carry back.
        StandIn.put("production/confectInfo", "[{\"id\":11,\"code\":\"PC-11\",\"status\":3,\"organizationId\":5,\"orderCodeList\":\"DD-01\",\"productNameList\":\"玫瑰水\"}]");
        StandIn.route("/production-server/confectCheckDetail/getAllConfectCheckDetailByConfectId", "{\"extra\":{\"organizationId\":5,"
                + "\"confectInfo\":{\"id\":11,\"code\":\"PC-11\",\"equipmentCode\":\"GUO-01\",\"status\":3},"
                + "\"confectCheckDetails\":[{\"id\":111,\"name\":\"外观\",\"instrumentStatus\":0,\"result\":\"均匀膏体\"}]}}");
        Fragment list = open(app, "生产管理", "调剂间检验", "/confectInfo/getConfectInfoCheckPage");
        tap(table(list.getView()), "操作", 0);
        waitFor(app, "GUO-01");
        Fragment check = AppDriver.top(app);
        androidx.recyclerview.widget.RecyclerView rows = check.getView().findViewById(R.id.recycler_view);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);        // the footer with the pass box and the signature
        AppDriver.idle();
        Thread.sleep(3500);
        Screens.slowTap(check.getView(), "检验人签名");
        // While the pass box is unticked, the signature tap is refused with this toast.
        assertEquals("请勾选料体合格可出锅", AppDriver.lastToast());
        ((android.widget.CheckBox) check.getView().findViewById(R.id.finalResult)).setChecked(true);
        Thread.sleep(3500);
        Screens.sign(app, check.getView(), "检验人签名");
        // The signature request carries batch id 11 and repeats each check row with its id and
        // result.
        JsonObject signed = sent("/upCheckUserSignatureImgById");
        assertEquals(11, signed.get("id").getAsInt());
        JsonObject row = signed.getAsJsonArray("confectCheckDetailJoins").get(0).getAsJsonObject();
        assertEquals(111, row.get("id").getAsInt());
        assertEquals("均匀膏体", row.get("result").getAsString());
    }

    @Test
    public void equipmentPickersTakeOnlyTheSavedCodesNotCodesInsideThem() throws Exception {
        JndActivity app = AppDriver.login();
        // Record 71 at status 0 with filling machine GZJ-01 saved. This reply also carries the
        // saved line LSX-01, which the record seeded by fillingRecord lacks.
        StandIn.reply("/production-server/fillingInfo/getFillingInfoById", "{\"id\":71,\"code\":\"GZ-71\",\"status\":0,\"productBatchId\":92,"
                + "\"unitName\":\"瓶\",\"createDate\":1765900000000,\"fillingQuantity\":0,\"fillingEquipmentNameList\":\"灌装机\",\"fillingEquipmentCodeList\":\"GZJ-01\","
                + "\"weighEquipmentName\":\"电子秤\",\"weighEquipmentCode\":\"DZC-01\",\"assemblyEquipmentName\":\"流水线\",\"assemblyEquipmentCode\":\"LSX-01\"}");
        // GZJ-0 is a prefix of the saved GZJ-01, so matching by substring would tick both rows.
        // Only row 1 must come out chosen.
        StandIn.reply("/productionrelate-server/equipment/getEquipmentByUseTypeAndOrganizationId", "{\"equipments\":["
                + "{\"id\":1,\"code\":\"GZJ-0\",\"name\":\"小灌装机\"},{\"id\":2,\"code\":\"GZJ-01\",\"name\":\"灌装机\"}]}");
        String line = "\"isUsed\":true,\"upkeepStatus\":0,\"maintainStatus\":0";
        // The line list repeats the same prefix pair, LSX-0 and LSX-01, and both rows are marked
        // as in use.
        StandIn.reply("/productionrelate-server/equipment/getEquipmentByUseTypeAndOrganizationIdWithStatus", "{\"getEquipmentByUseTypeAndOrgranizationIdWithStatusDetailOuts\":["
                + "{\"id\":3,\"code\":\"LSX-0\",\"name\":\"小流水线\"," + line + "},{\"id\":4,\"code\":\"LSX-01\",\"name\":\"流水线\"," + line + "}]}");
        Fragment record = fillingRecord(app, 0);                            // GZJ-01 and LSX-01 saved
        tapAny(record.getView(), "编辑使用设备");
        Screens.clickable(record.getView().findViewById(R.id.sc_pack_machine)).performClick();
        Fragment picker = opened(app, com.drarovia.jndproduce.filling.view.SelectFillingInstrumentFragment.class);
        // tableData stays null until the picker's list has been filled.
        AppDriver.waitUntil(() -> Screens.tableData(picker) != null);
        List<?> rows = Screens.tableData(picker).getT();
        assertFalse(((Equipment) rows.get(0)).isChoose());
        assertTrue(((Equipment) rows.get(1)).isChoose());
        // The filling picker is removed by hand so that the record screen is back on top before
        // the line picker is opened.
        app.removeFragment(picker);
        AppDriver.idle();

        Screens.clickable(record.getView().findViewById(R.id.sc_line_machine)).performClick();
        Fragment linePicker = opened(app, com.drarovia.jndproduce.filling.view.SelectFillingLineEquipmentFragment.class);
        AppDriver.waitUntil(() -> Screens.tableData(linePicker) != null);
        List<?> lines = Screens.tableData(linePicker).getT();
        // Row 0 starts unticked and must stay unticked after the tap, while row 1, the saved
        // LSX-01, stays ticked throughout.
        assertFalse(((Equipment) lines.get(0)).isCheck());
        Screens.tap(Screens.tableOf(linePicker), "选择", 0);                // in use on another order: refused
        assertFalse(((Equipment) lines.get(0)).isCheck());
        assertTrue(((Equipment) lines.get(1)).isCheck());
    }
}
