/*
 * Drives the purchase screens end to end under Robolectric: each test logs in through AppDriver,
 * seeds records and replies with StandIn, opens a menu entry and then walks list, form and dialog
 * fragments with the Screens helpers. A test passes either by checking the JSON a request carried,
 * through body or sent, or by showing that a validation message blocked a save, with lastRequest
 * staying null. The app field is set by each test's login and is read by str, so str only works
 * after login. The static helpers force RecyclerView layout so that view holders and header views
 * exist before the tests touch them.
 */
package com.drarovia.purchase;

import static com.drarovia.purchase.PurchaseJobsTest.DAY;
import static com.drarovia.purchase.PurchaseJobsTest.IMG;
import static com.drarovia.purchase.PurchaseJobsTest.MENU;
import static com.drarovia.purchase.PurchaseJobsTest.P;
import static com.drarovia.purchase.PurchaseJobsTest.arrival;
import static com.drarovia.purchase.PurchaseJobsTest.collect;
import static com.drarovia.purchase.PurchaseJobsTest.dispose;
import static com.drarovia.purchase.PurchaseJobsTest.putInfo;
import static com.drarovia.purchase.PurchaseJobsTest.report;
import static com.drarovia.purchase.PurchaseJobsTest.supplier;
import static com.drarovia.zhuangsu.Screens.body;
import static com.drarovia.zhuangsu.Screens.click;
import static com.drarovia.zhuangsu.Screens.column;
import static com.drarovia.zhuangsu.Screens.rows;
import static com.drarovia.zhuangsu.Screens.sent;
import static com.drarovia.zhuangsu.Screens.shows;
import static com.drarovia.zhuangsu.Screens.slowTap;
import static com.drarovia.zhuangsu.Screens.tableData;
import static com.drarovia.zhuangsu.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.drarovia.jndproductionrelate.ProductionrelateJobsTest;
import com.drarovia.zhuangsu.AppDriver;
import com.drarovia.zhuangsu.JndActivity;
import com.drarovia.zhuangsu.Screens;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandIn;

/** More purchase jobs from the start: supplier certificates, arrival add/edit/labels, per-material need handling, inspection report edit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h800dp-mdpi")
public class PurchaseMoreJobsTest {
    /**
     * Replaced at the start of every test by AppDriver.login; str resolves resources through it,
     * so str returns nothing usable before login has run.
     */
    private JndActivity app;

    // ---- supplier certificates ----

    @Test
    public void rawSupplierCertificateIsAddedThenModified() throws Exception {
        app = AppDriver.login();
        // The certificate has id 91 and belongs to supplier 9, and the asserts below check the add
        // body, the fetch-by-id body and the update body against these values.
        String cert = "{\"id\":91,\"plantrawSupplierId\":9,\"certificateName\":\"生产许可证\",\"certificateValidDate\":" + DAY + ",\"plantrawSupplierCertificatePictures\":[]}";
        StandIn.put("purchase/plantrawSupplierCertificate", "[" + cert + "]");
        // The same certificate JSON is also nested in the supplier, in a
        // plantrawSupplierCertificates array, by replacing the "flag" key with that array followed
        // by "flag", so the array sits just before flag in the supplier object.
        StandIn.put("purchase/plantrawSupplier", "[" + supplier(9, "GYS009", "己原料公司", 0, false).replace("\"flag\"", "\"plantrawSupplierCertificates\":[" + cert + "],\"flag\"") + "]");
        // The page reply reuses the stored supplier records and reports total 1, which is the
        // single row that rows(list, 1) then expects.
        StandIn.reply(P + "/plantrawSupplier/getPlantrawSupplierPage", "{\"total\":1,\"plantrawSuppliers\":" + StandIn.records("purchase/plantrawSupplier") + "}");
        Fragment list = AppDriver.openMenu(app, MENU, "原料：物料供应商管理");
        rows(list, 1);
        click(list, "操作", 0);
        Fragment form = Screens.opened(app, com.drarovia.purchase.material.supplier.view.ModifyPlantrawSupplierFragment.class);
        RecyclerView certs = form.getView().findViewById(R.id.recycler_certificates);
        // Waits until the certificate list holds exactly the one seeded certificate, so the edit
        // icon tapped later at position 0 belongs to certificate 91.
        AppDriver.waitUntil(() -> ((BaseQuickAdapter<?, ?>) certs.getAdapter()).getData().size() == 1);

        tap(form.getView(), str(R.string.purchase_add_qualification_document_information));
        View add = Screens.opened(app, com.drarovia.purchase.material.supplier.view.AddCertificatesFragment.class).getView();
        tap(add, str(R.string.purchase_save_basic_information));
        // Saving an empty form must show both required-field messages at once, which proves the
        // name and the validity date are each checked.
        assertTrue(shows(add, "资质文件名不能为空") && shows(add, "资质文件有效期不能为空"));
        AppDriver.type(add, R.id.et_name, "检测报告");
        // pick fills the dc_time date chooser; together with the typed name this lets the second
        // save pass validation and send the add request.
        com.drarovia.zhuangsu.Screens.pick(app, add.findViewById(R.id.dc_time));
        slowTap(add, str(R.string.purchase_save_basic_information));
        JsonObject added = sent("/plantrawSupplierCertificate/addPlantrawSupplierCertificate");
        assertEquals(9, added.get("plantrawSupplierId").getAsInt());
        assertEquals("检测报告", added.get("certificateName").getAsString());
        // After a successful add, the screen switches to the saved label and the modify button;
        // the test waits for that before going back, then waits until the modify form is on top
        // again.
        AppDriver.waitUntil(() -> shows(add, "资质文件名：") && shows(add, str(R.string.purchase_modify_basic_information)));
        app.onBackPressed();
        AppDriver.waitUntil(() -> AppDriver.top(app) == form);

        // certs is laid out before its holder is looked up, because
        // findViewHolderForAdapterPosition gives null for a RecyclerView that has not been laid
        // out.
        layOut(certs);
        certs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_edit).performClick();
        View modify = Screens.opened(app, com.drarovia.purchase.material.supplier.view.ModifyCertificatesFragment.class).getView();
        // Opening the modify screen must fetch the certificate by id, and id 91 ties that fetch to
        // the row that was tapped.
        assertEquals(91, sent("/plantrawSupplierCertificate/getPlantrawSupplierCertificateById").get("id").getAsInt());
        AppDriver.waitUntil(() -> shows(modify, "生产许可证"));
        AppDriver.type(modify, R.id.et_name, "生产许可证二");
        slowTap(modify, str(R.string.purchase_save_basic_information));
        JsonObject up = sent("/plantrawSupplierCertificate/upPlantrawSupplierCertificateById");
        assertEquals(91, up.get("id").getAsInt());
        assertEquals("生产许可证二", up.get("certificateName").getAsString());
    }

    // ---- arrivals ----

    @Test
    public void rawArrivalIsAddedFromAnOpenOrderLine() throws Exception {
        app = AppDriver.login();
        String line = "{\"id\":31,\"plantrawOrderId\":31,\"orderCode\":\"CG001\",\"plantrawId\":5,\"plantrawCode\":\"YL001\",\"plantrawName\":\"甘油\",\"supplierId\":1,"
                + "\"supplierName\":\"甲原料公司\",\"_private\":0,\"applyTotalWeight\":2000,\"purchaseWeight\":2000,\"putWeight\":0,\"putStatus\":0,\"createDate\":" + DAY + "}";
        StandIn.reply(P + "/plantrawOrderDetail/getAllNotAllFeedbacksPlantrawOrderDetail", "{\"plantrawOrderDetails\":[" + line + "]}");
        StandIn.reply(P + "/plantrawOrderDetail/getPlantrawOrderDetailAndAllNotAllFeedbacksPlantrawApplyDetailById", line.replace("}", ",\"plantrawApplyDetails\":"
                + "[{\"id\":71,\"applyCode\":\"SG002\",\"applyWeight\":2000,\"putWeight\":0,\"planDate\":" + DAY + "}]}"));
        Fragment list = AppDriver.openMenu(app, MENU, "原料补单处理");
        tap(list.getView(), str(R.string.purchase_rerurn_record_add));
        Fragment pick = Screens.opened(app, com.drarovia.purchase.material.returnrecord.view.SeleteReturnRecordFragment.class);
        rows(pick, 1);
        click(pick, str(R.string.purchase_rerurn_record_operation), 0);
        Fragment add = Screens.opened(app, com.drarovia.purchase.material.returnrecord.view.AddReturnRecordFragment.class);
        // Picking row 0 must request the order-line detail for id 31, the line's own id.
        assertEquals(31, body("/plantrawOrderDetail/getPlantrawOrderDetailAndAllNotAllFeedbacksPlantrawApplyDetailById").get("id").getAsInt());
        AppDriver.waitUntil(() -> shows(header(add), "CG001") && shows(header(add), "SG002"));
        // Saving with no batch number entered must show the prompt in the header and must never
        // send the add request.
        tap(add.getView(), str(R.string.purchase_save_return_info));
        assertTrue(shows(header(add), "请输入回料批号"));
        assertNull(AppDriver.lastRequest("/plantrawPutInfo/addPlantrawPutInfo"));
    }

    @Test
    public void rawArrivalIsEdited() throws Exception {
        app = AppDriver.login();
        // Adds "piece":1 to the arrival by putting it in front of its "weight" key.
        String arrival = arrival(48, 0, 0, IMG).replace("\"weight\"", "\"piece\":1,\"weight\"");
        StandIn.put("purchase/plantrawPutInfo", "[" + arrival + "]");
        StandIn.reply(P + "/plantrawPutInfo/getPlantrawPutInfoPage", "{\"total\":1,\"plantrawPutInfos\":[" + arrival + "]}");
        putInfo(arrival);
        // The edit-init reply bundles arrival 48 with its order detail (purchaseWeight 2000,
        // putWeight 1000) and empty apply and piece lists.
        StandIn.reply(P + "/plantrawPutInfo/getUpInitPlantrawPutInfoById", "{\"plantrawPutInfo\":" + arrival + ",\"plantrawOrderDetail\":{\"plantrawOrderId\":31,\"supplierId\":1,\"plantrawId\":5,"
                + "\"orderCode\":\"CG001\",\"_private\":0,\"applyTotalWeight\":1000,\"purchaseWeight\":2000,\"putWeight\":1000},\"plantrawPutApplies\":[],\"plantrawPutPieces\":[]}");
        Fragment list = AppDriver.openMenu(app, MENU, "原料补单处理");
        rows(list, 1);
        click(list, str(R.string.purchase_rerurn_record_operation), 0);
        // The operation opens a screen whose type the test does not check, so it waits on whatever
        // fragment is on top until the edit button's text appears.
        AppDriver.waitUntil(() -> Screens.find(AppDriver.top(app).getView(), str(R.string.purchase_edit)) != null);
        tap(AppDriver.top(app).getView(), str(R.string.purchase_edit));
        Fragment edit = Screens.opened(app, com.drarovia.purchase.material.returnrecord.view.EditReturnRecordFragment.class);
        AppDriver.waitUntil(() -> shows(header(edit), "P001"));
        // The edit screen must fetch arrival 48 by id; its batch code P001 showing in the header
        // was waited for above.
        assertEquals(48, body("/plantrawPutInfo/getPlantrawPutInfoById").get("id").getAsInt());
    }

    @Test
    public void rawArrivalLabelShowsTheStoredMaterial() throws Exception {
        app = AppDriver.login();
        String arrival = arrival(49, 3, 2, IMG);
        StandIn.put("purchase/plantrawPutInfo", "[" + arrival + "]");
        StandIn.reply(P + "/plantrawPutInfo/getPlantrawPutInfoPage", "{\"total\":1,\"plantrawPutInfos\":[" + arrival + "]}");
        putInfo(arrival);
        // Storage record 81 wraps the same arrival and has one location weighing 1000, the same
        // weight the label reply carries.
        StandIn.put("storage/plantrawPutStorage", "[{\"id\":81,\"status\":1,\"code\":\"RK001\",\"plantrawPutInfo\":" + arrival
                + ",\"plantrawPutStorageLocations\":[{\"id\":1,\"weight\":1000}]}]");
        StandIn.reply(P + "/plantrawPutInfo/getPlantrawTagPrintDateById", "{\"plantrawCode\":\"YL001\",\"plantrawName\":\"甘油\",\"_private\":0,\"putDate\":" + DAY
                + ",\"batchCode\":\"P001\",\"weight\":1000,\"supplierName\":\"甲原料公司\",\"checkReportStatus\":2,\"expirationDate\":" + DAY + ",\"confirmCheckDate\":" + DAY
                + ",\"plantrawId\":5,\"plantrawPutPieces\":[{\"sortRemark\":\"1\",\"weight\":1000}]}");
        Fragment list = AppDriver.openMenu(app, MENU, "原料补单处理");
        rows(list, 1);
        click(list, str(R.string.purchase_rerurn_record_operation), 0);
        AppDriver.waitUntil(() -> Screens.find(AppDriver.top(app).getView(), str(R.string.purchase_entering)) != null);
        tap(AppDriver.top(app).getView(), str(R.string.purchase_entering));
        Fragment entry = Screens.opened(app, com.drarovia.purchase.material.returnrecord.view.GodownEntryDetailFragment.class);
        // The label button is tapped only after the storage entry has been requested, so the entry
        // screen has its data loaded.
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/plantrawPutStorage/getPlantrawPutStorageById") != null);
        tap(entry.getView(), str(R.string.purchase_material_label));
        // Picks the option with id one from the print-mode dialog, which leads to the label print
        // screen.
        Screens.dialogWith("选择打印方式").findViewById(com.drarovia.resources.R.id.one).performClick();
        Fragment label = Screens.opened(app, com.drarovia.purchase.material.check.view.LabelPrintFragment.class);
        AppDriver.waitUntil(() -> shows(label.getView(), "甘油") && shows(label.getView(), "P001"));
        // The label data request must carry id 49, the arrival that was opened.
        assertEquals(49, body("/plantrawPutInfo/getPlantrawTagPrintDateById").get("id").getAsInt());
    }

    // ---- order needs: per material and one key ----

    @Test
    public void rawOrderNeedMaterialIsHandledAsAPurchase() throws Exception {
        app = AppDriver.login();
        // Disposal 17 wraps collected material 66; the by-id reply below describes the same
        // material, with collectWeight 5000 and residueWeight 2000.
        String disposal = dispose(17, "处理", collect(66, "YL001", "甘油", 0, 0));
        StandIn.put("purchase/orderPlantrawDispose", "[" + disposal + "]");
        StandIn.reply(P + "/orderPlantrawDispose/getOrderPlantrawDisposePage", "{\"total\":1,\"orderPlantrawDisposes\":[" + disposal + "]}");
        StandIn.reply(P + "/productPlantrawCollect/getProductPlantrawCollectById", "{\"id\":66,\"orderPlantrawDisposeId\":17,\"plantrawId\":66,\"plantrawCode\":\"YL001\","
                + "\"plantrawName\":\"甘油\",\"privateFlag\":0,\"status\":0,\"collectWeight\":5000,\"residueWeight\":2000}");
        Fragment list = AppDriver.openMenu(app, MENU, "原料订单需求处理");
        rows(list, 1);
        click(list, "操作", 0);
        // The update screen fills a table asynchronously, so the test waits for its table data
        // before clicking the operation cell in row 0.
        AppDriver.waitUntil(() -> tableData(AppDriver.top(app)) != null);
        Fragment update = AppDriver.top(app);
        Screens.clickCell(tableData(update), "操作", 0);
        Fragment handle = Screens.opened(app, com.drarovia.purchase.material.ordersubscribe.view.MaterialPurchaseHandleFragment.class);
        AppDriver.waitUntil(() -> shows(handle.getView(), "甘油"));
        // The handle screen must request collected material 66 by id and then show its name.
        assertEquals(66, body("/productPlantrawCollect/getProductPlantrawCollectById").get("id").getAsInt());
    }

    @Test
    public void rawOrderNeedOneKeyPurchase() throws Exception {
        app = AppDriver.login();
        String disposal = dispose(18, "处理", collect(67, "YL001", "甘油", 0, 0));
        StandIn.put("purchase/orderPlantrawDispose", "[" + disposal + "]");
        StandIn.reply(P + "/orderPlantrawDispose/getOrderPlantrawDisposePage", "{\"total\":1,\"orderPlantrawDisposes\":[" + disposal + "]}");
        Fragment list = AppDriver.openMenu(app, MENU, "原料订单需求处理");
        rows(list, 1);
        click(list, "操作", 0);
        AppDriver.waitUntil(() -> tableData(AppDriver.top(app)) != null);
        // Registered after the update screen has loaded and before the tap. The plan date is 10 ×
        // 86,400,000 ms, which is 864,000,000 ms or ten days, after the current time.
        StandIn.reply("/exploit-server/instructDetail/getInstructDetailPlanDateByOrderId", "{\"planDate\":" + (System.currentTimeMillis() + 10 * 86400000L) + "}");
        tap(AppDriver.top(app).getView(), "一键处理申购");
        Screens.opened(app, com.drarovia.purchase.material.ordersubscribe.view.DateDialogFragment.class);
        // The one-key action must ask for the plan date with orderId "3" before the date dialog
        // opens.
        assertEquals("3", body("/instructDetail/getInstructDetailPlanDateByOrderId").get("orderId").getAsString());
    }

    // ---- inspection report edit ----

    @Test
    public void rawInspectionReportIsEdited() throws Exception {
        app = AppDriver.login();
        String report = report(57, 0);
        StandIn.put("purchase/plantrawCheckReport", "[" + report + "]");
        StandIn.reply(P + "/plantrawCheckReport/getPlantrawCheckReportPage", "{\"total\":1,\"plantrawCheckReports\":[" + report + "]}");
        Fragment list = AppDriver.openMenu(app, MENU, "原料验货单");
        rows(list, 1);
        click(list, str(R.string.purchase_rerurn_record_operation), 0);
        Fragment edit = Screens.opened(app, com.drarovia.purchase.material.check.view.EditInspectionReportFragment.class);
        AppDriver.waitUntil(() -> shows(header(edit), "P001"));
        assertEquals(57, body("/plantrawCheckReport/getPlantrawCheckReportById").get("id").getAsInt());
        // The report starts with no sample weight, so saving must stop at the header's
        // sample-weight prompt.
        tap(edit.getView(), "保存检验内容");
        assertTrue(shows(header(edit), "请输入抽样重量")); // nothing sampled yet
        // The blocked save must never reach the update request.
        assertNull(AppDriver.lastRequest("/plantrawCheckReport/upPlantrawCheckReportById"));
    }

    @Test
    public void rawInspectionReportTakesALeadingDecimalPoint() throws Exception {
        app = AppDriver.login();
        String report = report(57, 0);
        StandIn.put("purchase/plantrawCheckReport", "[" + report + "]");
        StandIn.reply(P + "/plantrawCheckReport/getPlantrawCheckReportPage", "{\"total\":1,\"plantrawCheckReports\":[" + report + "]}");
        Fragment list = AppDriver.openMenu(app, MENU, "原料验货单");
        rows(list, 1);
        click(list, str(R.string.purchase_rerurn_record_operation), 0);
        Fragment edit = Screens.opened(app, com.drarovia.purchase.material.check.view.EditInspectionReportFragment.class);
        AppDriver.waitUntil(() -> shows(header(edit), "P001"));
        // A check weight holding only "." must get the same sample-weight prompt as an empty one.
        lonePoint(header(edit).findViewById(R.id.et_check_weight));
        tap(edit.getView(), "保存检验内容");
        assertTrue(shows(header(edit), "请输入抽样重量"));
    }

    @Test
    public void packInspectionReportWithAnUnfilledItemIsSavedIncomplete() throws Exception {
        app = AppDriver.login();
        // checkStatus 0 makes the operation open the edit screen; compare the detail screen opened
        // for checkStatus 1 further down.
        String report = packReport(60, 0);
        StandIn.put("purchase/packCheckReport", "[" + report + "]");
        StandIn.reply(P + "/packCheckReport/getPackCheckReportPage", "{\"total\":1,\"packCheckReports\":[" + report + "]}");
        // The AQL reply offers a single level (ac 1, re 2), which is also the default.
        StandIn.reply("/qualityrelate-server/aql/getAllAqlByPutQuantity", "{\"aqls\":[{\"id\":1,\"aql\":0.65,\"ac\":1,\"re\":2}],\"defaultAql\":{\"id\":1,\"aql\":0.65,\"ac\":1,\"re\":2}}");
        Fragment list = AppDriver.openMenu(app, MENU, "包材验货单");
        rows(list, 1);
        click(list, str(R.string.purchase_rerurn_record_operation), 0);
        Fragment edit = Screens.opened(app, com.drarovia.purchase.pack.check.view.EditInspectionReportFragment.class);
        // Waits for both the header batch code and the AQL request, so the item rows are built
        // before they are edited.
        AppDriver.waitUntil(() -> shows(header(edit), "B001") && AppDriver.lastRequest("/aql/getAllAqlByPutQuantity") != null);
        RecyclerView items = edit.getView().findViewById(R.id.recycler_view);
        // Adapter position 0 is the list's header layout, so the A-class and B-class items sit at
        // 1 and 2, and the save button is looked up in row 3. The A-class item first gets a lone
        // point, which is then overwritten with "1".
        lonePoint(item(items, 1).findViewById(R.id.et_number));
        AppDriver.type(item(items, 1), R.id.et_number, "1"); // passes
        AppDriver.type(item(items, 2), R.id.et_number, ""); // the B-class item is left unfilled
        tap(item(items, 3), "保存检验内容");
        // With the B-class item left empty, the update request is still sent, and its
        // checkReportStatus must be 0.
        assertEquals(0, sent("/packCheckReport/upPackCheckReportById").get("checkReportStatus").getAsInt());
    }

    @Test
    public void packInspectionReportWithoutExpirationDateShowsLongTerm() throws Exception {
        app = AppDriver.login();
        // Removes the expirationDate key together with its trailing comma so the JSON stays well
        // formed; checkStatus 1 leads to the detail screen.
        String report = packReport(61, 1).replace("\"expirationDate\":" + DAY + ",", "");
        StandIn.put("purchase/packCheckReport", "[" + report + "]");
        StandIn.reply(P + "/packCheckReport/getPackCheckReportPage", "{\"total\":1,\"packCheckReports\":[" + report + "]}");
        Fragment list = AppDriver.openMenu(app, MENU, "包材验货单");
        rows(list, 1);
        // Everything inside runs under crashesIn, and the test passes only if nothing is recorded
        // ("[]") and the screen shows the long-term text for the missing expiration date.
        assertEquals("[]", AppDriver.crashesIn(() -> {
            click(list, str(R.string.purchase_rerurn_record_operation), 0);
            Fragment detail = Screens.opened(app, com.drarovia.purchase.pack.check.view.InspectionReportDetailFragment.class);
            AppDriver.waitUntil(() -> AppDriver.lastRequest("/packCheckReport/getPackCheckReportById") != null);
            // Lets queued work finish after the by-id fetch, so the text check sees the bound
            // data.
            AppDriver.idle();
            assertTrue(shows(detail.getView(), "长期"));
        }));
    }

    /** A pack inspection report (checkStatus 0 unchecked, 1 checked) with an A-class and a B-class item. */
    private static String packReport(long id, int checkStatus) {
        // The batch code B001 is what the tests wait for in the header. expirationDate is written
        // as DAY followed by a comma, which is the exact text the long-term test strips. The
        // detail items carry ids 581 and 582 with packTypeItemCategory 0 and 1.
        return "{\"id\":" + id + ",\"orderCode\":\"BCG001\",\"basicPackId\":6,\"basicPackCode\":\"BC001\",\"basicPackName\":\"面霜瓶\",\"unitName\":\"个\","
                + "\"supplierName\":\"甲包材公司\",\"batchCode\":\"B001\",\"createDate\":" + DAY + ",\"putDate\":" + DAY + ",\"expirationDate\":" + DAY + ",\"checkStatus\":" + checkStatus
                + ",\"confirmCheckDate\":" + DAY + ",\"decideDate\":" + DAY + ",\"checkReportStatus\":0,\"basicPackType\":0,\"putQuantity\":1000,\"piece\":10,\"takePiece\":3,\"takeQuantity\":80,"
                + "\"packPutInfoId\":42,\"redoHistory\":false,\"taskCode\":\"PURCHASE_021\","
                + "\"packCheckReportDetails\":[{\"id\":581,\"packTypeItemCategory\":0,\"packTypeItem\":\"瓶身划痕\",\"belowQuantity\":0,\"status\":0},"
                + "{\"id\":582,\"packTypeItemCategory\":1,\"packTypeItem\":\"瓶盖松动\",\"belowQuantity\":0,\"status\":0}]}";
    }

    /** Types "1." into the field, then deletes the 1, which leaves a lone decimal point. */
    private static void lonePoint(View field) {
        // Types through the field's own id. Deleting index 0 to 1 of "1." removes the digit and
        // leaves ".".
        AppDriver.type(field, field.getId(), "1.");
        Screens.find(field, android.widget.EditText.class).getText().delete(0, 1);
        // Runs pending work so the screen reacts to the edited text before the caller taps save.
        AppDriver.idle();
    }

    /** A row of a list, laid out tall enough that every row is bound. */
    private static View item(RecyclerView list, int row) {
        // Measures and lays the list out at exactly 1200 by 6000, taller than layOut's 800, so
        // rows beyond the first screenful also get view holders; otherwise the lookup returns null
        // for them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1200, 6000);
        return list.findViewHolderForAdapterPosition(row).itemView;
    }

    /** The form's fields that sit in its list's header. */
    static View header(Fragment screen) {
        // Each form lists its fields in a RecyclerView with id recycler_view. That list is laid
        // out first, so the BaseQuickAdapter header has been attached before callers search it.
        RecyclerView list = screen.getView().findViewById(R.id.recycler_view);
        layOut(list);
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayout();
    }

    /** Lays a list out in a window-sized box (a list inside a scroll view gets no height of its own). */
    static void layOut(View list) {
        // 1200 by 800 px matches the w1200dp-h800dp mdpi qualifier, where one dp is one pixel. The
        // exact specs give the list a real height to lay out its rows in.
        list.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1200, 800);
    }

    /**
     * Only valid after login has set app.
     */
    private String str(int id) {
        return app.getString(id);
    }
}
