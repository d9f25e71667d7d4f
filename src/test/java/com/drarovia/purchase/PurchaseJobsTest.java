package com.drarovia.purchase;

import static com.drarovia.zhuangsu.Screens.body;
import static com.drarovia.zhuangsu.Screens.cell;
import static com.drarovia.zhuangsu.Screens.click;
import static com.drarovia.zhuangsu.Screens.clickCell;
import static com.drarovia.zhuangsu.Screens.column;
import static com.drarovia.zhuangsu.Screens.dialog;
import static com.drarovia.zhuangsu.Screens.dialogWith;
import static com.drarovia.zhuangsu.Screens.rows;
import static com.drarovia.zhuangsu.Screens.shows;
import static com.drarovia.zhuangsu.Screens.tableData;
import static com.drarovia.zhuangsu.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.zhuangsu.AppDriver;
import com.drarovia.zhuangsu.JndActivity;
import com.google.gson.JsonObject;
import com.raltelin.asenbase.event.CodeJumpEvent;
import com.raltelin.asenbase.event.JumpEvent;
import com.raltelin.asenbase.view.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.StandIn;

/** The purchase module's jobs, each from the start: sign in, the menu entry, the list, a detail or a form. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h800dp-mdpi")
public class PurchaseJobsTest {
    private static final String P = "/purchase-server";
    private static final String MENU = "采购管理";
    private static final long DAY = 1700049600000L; // 2023-11-15 noon UTC

    /** The loading dialog keeps its last instance in a static field, which outlives the previous test's window. */
    @Before
    public void forgetLoadingDialog() throws Exception {
        java.lang.reflect.Field f = LoadingDialog.class.getDeclaredField("sInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    // ---- suppliers ----

    @Test
    public void rawSupplierListDetailAndSignedEdit() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("purchase/plantrawSupplier", "[" + supplier(1, "GYS001", "甲原料公司", 0, false) + "," + supplier(2, "GYS002", "乙原料公司", 2, false) + "]");
        StandIn.reply(P + "/plantrawSupplier/getPlantrawSupplierPage", "{\"total\":2,\"plantrawSuppliers\":" + StandIn.records("purchase/plantrawSupplier") + "}");
        Fragment list = AppDriver.openMenu(app, MENU, "原料：物料供应商管理");
        rows(list, 2);
        assertEquals("甲原料公司", cell(list, "供应商名称", 0));
        assertEquals("未签名", cell(list, "审核状态", 0));
        assertEquals("继续", cell(list, "操作", 0));
        assertEquals("详情", cell(list, "操作", 1));
        assertEquals("-1", body("/plantrawSupplier/getPlantrawSupplierPage").get("checkStatus").getAsString());

        click(list, "操作", 1);
        AppDriver.waitUntil(() -> shows(AppDriver.top(app).getView(), "乙原料公司"));
        assertEquals("PlantrawSupplierDetailFragment", AppDriver.top(app).getClass().getSimpleName());
        assertEquals("2", body("/plantrawSupplier/getPlantrawSupplierById").get("id").getAsString());

        // 编辑 (signed supplier): only the contact fields, the linkman is required
        tap(AppDriver.top(app).getView(), "编辑");
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("ModifyPlantrawSupplierSignedFragment")
                && shows(AppDriver.top(app).getView(), "保存基础信息"));
        View form = AppDriver.top(app).getView();
        AppDriver.waitUntil(() -> shows(form, "张三")); // the stored contact is filled in
        AppDriver.type(form, R.id.et_linkman, "");
        tap(form, "保存基础信息");
        assertTrue(shows(form, "联系人姓名不能为空"));
        Thread.sleep(1100); // the save button takes one tap a second
        AppDriver.type(form, R.id.et_linkman, "王五");
        AppDriver.type(form, R.id.et_linkman_phone, "13911112222");
        tap(form, "保存基础信息");
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/plantrawSupplier/upPlantrawSupplierById") != null);
        JsonObject sent = body("/plantrawSupplier/upPlantrawSupplierById");
        assertEquals("王五", sent.get("linkman").getAsString());
        assertEquals("13911112222", sent.get("linkmanphone").getAsString());
        assertEquals(2, sent.get("id").getAsInt());
    }

    @Test
    public void rawSupplierIsSignedThroughTheSignaturePanel() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("purchase/plantrawSupplier", "[" + supplier(8, "GYS008", "戊原料公司", 1, false).replace("\"flag\"", "\"taskCode\":\"PURCHASE_014\",\"flag\"") + "]");
        StandIn.reply(P + "/plantrawSupplier/getPlantrawSupplierPage", "{\"total\":1,\"plantrawSuppliers\":" + StandIn.records("purchase/plantrawSupplier") + "}");
        StandIn.reply("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", "{\"detailOfTaskDetailInfos\":[{\"id\":\"\",\"name\":\"采购审核\","
                + "\"roleName\":\"采购经理\",\"realtaskId\":\"70\",\"apiPath\":\"/purchase-server/plantrawSupplier/upPlantrawSupplierSignatureById\"}]}");
        Fragment list = AppDriver.openMenu(app, MENU, "原料：物料供应商管理");
        rows(list, 1);
        click(list, "操作", 0);
        AppDriver.waitUntil(() -> shows(AppDriver.top(app).getView(), "采购经理签名"));
        JsonObject task = body("/taskDetail/getTaskDetailAllByDataIdAndTaskCode");
        assertEquals("8", task.get("dataId").getAsString());
        assertEquals("PURCHASE_014", task.get("taskCode").getAsString());

        sign(AppDriver.top(app).getView(), "采购经理签名");
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/plantrawSupplier/upPlantrawSupplierSignatureById") != null);
        JsonObject sent = body("/plantrawSupplier/upPlantrawSupplierSignatureById");
        assertEquals("8", sent.get("dataId").getAsString());
        assertEquals("70", sent.get("realtaskId").getAsString());
        String key = AppDriver.lastRequest("/common/getOssUrl").getAsJsonObject("body").get("filePath").getAsString();
        assertEquals("http://127.0.0.1:18100/" + key, sent.get("signatureImg").getAsString());
        assertTrue(StandIn.object(key).length > 0); // the drawn signature went through OSS
        AppDriver.waitUntil(() -> "签名成功".equals(AppDriver.lastToast()));
    }

    @Test
    public void rawSupplierAddNeedsTheRequiredFields() throws Exception {
        JndActivity app = AppDriver.login();
        Fragment list = AppDriver.openMenu(app, MENU, "原料：物料供应商管理");
        tap(list.getView(), "添加供应商");
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("AddPlantrawSupplierFragment"));
        View form = AppDriver.top(app).getView();
        tap(form, "保存基础信息");
        assertTrue(shows(form, "公司名不能为空"));
        assertTrue(shows(form, "联系人手机号码不能为空"));
        assertEquals("营业执照不能为空", AppDriver.lastToast());
        assertEquals(null, AppDriver.lastRequest("/plantrawSupplier/addPlantrawSupplier"));
    }

    @Test
    public void fieldInspectionRecordChecksEachItemThenTheResult() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("purchase/plantrawSupplierCheckRecord", "[{\"id\":5,\"plantrawSupplierId\":3,\"plantrawSupplierCheckRecordDetails\":"
                + "[{\"item\":\"营业执照齐全\"},{\"item\":\"车间整洁\"}]}]");
        StandIn.put("purchase/plantrawSupplier", "[" + supplier(3, "GYS003", "丙原料公司", 1, false).replace("\"flag\"", "\"plantrawSupplierCheckRecordId\":5,\"flag\"") + "]");
        EventBus.getDefault().post(new JumpEvent("PURCHASE_014_WORKTASK_PAGE", 3L, "1"));
        AppDriver.waitUntil(() -> shows(AppDriver.top(app).getView(), "丙原料公司"));

        tap(AppDriver.top(app).getView(), "去现场检验");
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("EditFieldInspectionRecordFragment"));
        Fragment edit = AppDriver.top(app);
        AppDriver.waitUntil(() -> tableData(edit) != null && tableData(edit).getT().size() == 2);
        assertEquals(5, body("/plantrawSupplierCheckRecord/getPlantrawSupplierCheckRecordById").get("id").getAsInt());
        assertEquals("-", column(tableData(edit), "结果").format(0));

        tap(edit.getView(), "审核人签名");
        assertEquals("请填写第1项考察结果", AppDriver.lastToast());
        clickCell(tableData(edit), "结果", 0);
        clickCell(tableData(edit), "结果", 1);
        clickCell(tableData(edit), "结果", 1);
        assertEquals("合格", column(tableData(edit), "结果").format(0));
        assertEquals("不合格", column(tableData(edit), "结果").format(1));
        Thread.sleep(3100); // the sign button takes one tap in three seconds
        tap(edit.getView(), "审核人签名");
        assertEquals("请选择考察结果", AppDriver.lastToast());
    }

    @Test
    public void fieldInspectionRecordDetailShowsItemsAndResult() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("purchase/plantrawSupplierCheckRecord", "[{\"id\":6,\"checkStatus\":1,\"plantrawSupplierCheckRecordDetails\":"
                + "[{\"item\":\"营业执照齐全\",\"checkStatus\":1},{\"item\":\"车间整洁\",\"checkStatus\":0}]}]");
        StandIn.put("purchase/plantrawSupplier", "[" + supplier(4, "GYS004", "丁原料公司", 2, true).replace("\"flag\"", "\"plantrawSupplierCheckRecordId\":6,\"flag\"") + "]");
        EventBus.getDefault().post(new JumpEvent("PURCHASE_014_WORKTASK_PAGE", 4L, "1"));
        AppDriver.waitUntil(() -> shows(AppDriver.top(app).getView(), "丁原料公司"));
        tap(AppDriver.top(app).getView(), "现场检验已完成");
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("FieldInspectionRecordDetailFragment"));
        Fragment detail = AppDriver.top(app);
        AppDriver.waitUntil(() -> tableData(detail) != null && shows(detail.getView(), "考察结果："));
        assertEquals("不合格", column(tableData(detail), "结果").format(1));
        assertTrue(AppDriver.textShown(detail.getView(), "合格")); // the record's own result
    }

    @Test
    public void packSupplierListAndDetail() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("purchase/packSupplier", "[" + supplier(7, "BGYS001", "甲包材公司", 2, false) + "]");
        StandIn.reply(P + "/packSupplier/getPackSupplierPage", "{\"total\":1,\"packSuppliers\":" + StandIn.records("purchase/packSupplier") + "}");
        Fragment list = AppDriver.openMenu(app, MENU, "包材：物料供应商管理");
        rows(list, 1);
        assertEquals("甲包材公司", cell(list, "供应商名称", 0));
        assertEquals("合格", cell(list, "合格状态", 0));
        click(list, "操作", 0);
        AppDriver.waitUntil(() -> shows(AppDriver.top(app).getView(), "甲包材公司"));
        assertEquals("PackSupplierDetailFragment", AppDriver.top(app).getClass().getSimpleName());
    }

    @Test
    public void supplierCheckTemplateListsItems() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("purchase/companyPlantrawSupplierCheck", "[{\"id\":1,\"item\":\"营业执照齐全\"},{\"id\":2,\"item\":\"车间整洁\"}]");
        Fragment list = AppDriver.openMenu(app, MENU, "供应商考察模板");
        rows(list, 2);
        assertEquals("车间整洁", cell(list, "审核项目", 1));
    }


    // ---- needs, applications, orders, arrivals, inspection reports ----

    @Test
    public void rawOrderNeedsListAndDetail() throws Exception {
        Fragment list = list("原料订单需求处理", "orderPlantrawDispose", "getOrderPlantrawDisposePage",
                "{\"id\":11,\"orderCode\":\"DD001\",\"orderName\":\"面霜订单\",\"quantity\":100,\"planFinishDate\":" + DAY + ",\"spareQuantity\":0,\"status\":1,\"operation\":\"详情\"}");
        assertEquals("DD001", cell(list, "订单号", 0));
        assertEquals("2023-11-15", cell(list, "申购计划完成日期", 0));
        opens(list, "OrderSubscribeDetailFragment");
    }

    @Test
    public void packOrderNeedsListAndDetail() throws Exception {
        Fragment list = list("包材订单需求处理", "orderPackDispose", "getOrderPackDisposePage",
                "{\"id\":12,\"orderCode\":\"DD002\",\"orderName\":\"洁面乳订单\",\"quantity\":50,\"status\":1,\"operation\":\"详情\"}");
        assertEquals("洁面乳订单", cell(list, "订单名", 0));
        opens(list, "OrderSubscribeDetailFragment");
    }

    @Test
    public void rawStockNeedsListAndDetail() throws Exception {
        Fragment list = list("原料库存需求处理", "plantrawApply", "getPlantrawApplyPage", apply(21, "SG001", 1));
        assertEquals("SG001", cell(list, "申购单号", 0));
        opens(list, "MaterialSubscribeDetailFragment");
    }

    @Test
    public void packStockNeedsListAndDetail() throws Exception {
        Fragment list = list("包材库存需求处理", "packApply", "getPackApplyPage", apply(22, "BSG001", 1));
        assertEquals("BSG001", cell(list, "申购单号", 0));
        opens(list, "PackSubscribeDetailFragment");
    }

    @Test
    public void rawPurchaseApplicationsOfferPurchaseUntilPurchased() throws Exception {
        Fragment list = list("原料申购需求处理", "plantrawApply", "getPlantrawApplyPagByBuyer", apply(23, "SG002", 0) + "," + apply(24, "SG003", 2));
        assertEquals("采购", cell(list, "操作", 0));
        assertEquals("详情", cell(list, "操作", 1));
        opens(list, 1, "MaterialSubscribeDetailFragment");
    }

    @Test
    public void packPurchaseApplicationsListAndDetail() throws Exception {
        Fragment list = list("包材申购需求处理", "packApply", "getPackApplyPageByBuyer", apply(25, "BSG002", 2));
        assertEquals("详情", cell(list, "操作", 0));
        opens(list, "PackSubscribeDetailFragment");
    }

    @Test
    public void rawPurchaseOrdersListAndDetail() throws Exception {
        Fragment list = list("原料订单采购", "plantrawOrder", "getPlantrawOrderPage", order(31, "CG001"));
        assertEquals("甲原料公司", cell(list, "供应商名称", 0));
        opens(list, "MaterialOrderDetailFragment");
    }

    @Test
    public void packPurchaseOrdersListAndDetail() throws Exception {
        Fragment list = list("包材订单采购", "packOrder", "getPackOrderPage", order(32, "BCG001"));
        assertEquals("BCG001", cell(list, "采购订单编号", 0));
        opens(list, "PackOrderDetailFragment");
    }

    @Test
    public void rawArrivalsListAndDetail() throws Exception {
        Fragment list = list("原料补单处理", "plantrawPutInfo", "getPlantrawPutInfoPage",
                "{\"id\":41,\"orderCode\":\"DD001\",\"plantrawCode\":\"YL001\",\"plantrawName\":\"甘油\",\"supplierName\":\"甲原料公司\","
                        + "\"batchCode\":\"P001\",\"putDate\":" + DAY + ",\"status\":2,\"checkReportStatus\":2,\"_private\":0,\"weight\":1000}");
        assertEquals("甘油", cell(list, str(R.string.purchase_trade_name), 0));
        opens(list, str(R.string.purchase_rerurn_record_operation), 0, "ReturnRecordDetailFragment");
    }

    @Test
    public void packArrivalsListAndDetail() throws Exception {
        Fragment list = list("包材补单处理", "packPutInfo", "getPackPutInfoPage",
                "{\"id\":42,\"orderCode\":\"DD002\",\"basicPackCode\":\"BC001\",\"basicPackName\":\"面霜瓶\",\"supplierName\":\"甲包材公司\","
                        + "\"putDate\":" + DAY + ",\"status\":2,\"checkReportStatus\":2,\"putQuantity\":100}");
        assertEquals("面霜瓶", cell(list, str(R.string.purchase_basic_pack_name), 0));
        opens(list, str(R.string.purchase_rerurn_record_operation), 0, "ReturnRecordDetailFragment");
    }

    @Test
    public void rawInspectionReportsOfferHandlingWhileUnchecked() throws Exception {
        Fragment list = list("原料验货单", "plantrawCheckReport", "getPlantrawCheckReportPage", report(51, 0) + "," + report(52, 1));
        String op = str(R.string.purchase_rerurn_record_operation);
        assertEquals("处理", cell(list, op, 0));
        assertEquals("详情", cell(list, op, 1));
        opens(list, op, 1, "InspectionReportDetailFragment");
    }

    @Test
    public void packInspectionReportsListAndDetail() throws Exception {
        Fragment list = list("包材验货单", "packCheckReport", "getPackCheckReportPage", report(53, 1));
        opens(list, str(R.string.purchase_rerurn_record_operation), 0, "InspectionReportDetailFragment");
    }

    @Test
    public void scannedInspectionReportOpensItsDetail() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("purchase/plantrawCheckReport", "[" + report(54, 1) + "]");
        CodeJumpEvent scan = new CodeJumpEvent("j", 54L, "1");
        scan.type = 2; // a scanned report opens over the current page
        EventBus.getDefault().post(scan);
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("InspectionReportDetailFragment")
                && AppDriver.lastRequest("/plantrawCheckReport/getPlantrawCheckReportById") != null);
        assertEquals(54, body("/plantrawCheckReport/getPlantrawCheckReportById").get("id").getAsInt());
    }

    // ---- helpers ----

    /** Taps the signature button, draws a stroke on the pad, confirms twice: the image goes through OSS, then the sign call. */
    private static void sign(View screen, String button) {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        tap(screen, button);
        View pad = dialog("进入");
        View paint = pad.findViewById(com.drarovia.resources.R.id.sign_view);
        assertTrue("the pad is laid out", paint.getWidth() > 0 && paint.getHeight() > 0);
        long t = android.os.SystemClock.uptimeMillis();
        paint.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        paint.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, 60, 30, 0));
        paint.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_UP, 90, 40, 0));
        pad.findViewById(com.drarovia.resources.R.id.btn_enter).performClick();
        AppDriver.idle();
        tap(dialogWith("签名确定后不能更改，是否确定").getWindow().getDecorView(), "确定");
    }

    private JndActivity app;

    /** Signs in, stores the records and the page reply, opens the menu entry and waits for the rows. */
    private Fragment list(String entry, String controller, String action, String records) throws Exception {
        app = AppDriver.login();
        StandIn.put("purchase/" + controller, "[" + records + "]");
        int n = StandIn.records("purchase/" + controller).size();
        StandIn.reply(P + "/" + controller + "/" + action, "{\"total\":" + n + ",\"" + controller + "s\":[" + records + "]}");
        Fragment list = AppDriver.openMenu(app, MENU, entry);
        rows(list, n);
        return list;
    }

    private void opens(Fragment list, String screen) {
        opens(list, "操作", 0, screen);
    }

    private void opens(Fragment list, int row, String screen) {
        opens(list, "操作", row, screen);
    }

    /** Taps the row's operation cell: the screen opens and asks the backend for that row's record. */
    private void opens(Fragment list, String column, int row, String screen) {
        int sent = StandIn.journal().size();
        Object id = ((BaseTableFragment<?>) list).getTableData().get(row);
        click(list, column, row);
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals(screen));
        AppDriver.waitUntil(() -> {
            List<JsonObject> journal = StandIn.journal();
            for (int i = sent; i < journal.size(); i++) {
                JsonObject b = journal.get(i).getAsJsonObject("body");
                if (journal.get(i).get("path").getAsString().contains("ById") && b.has("id")
                        && b.get("id").getAsString().equals(String.valueOf(idOf(id)))) {
                    return true;
                }
            }
            return false;
        });
    }

    private static Object idOf(Object row) {
        try {
            return row.getClass().getMethod("getId").invoke(row);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private String str(int id) {
        return app.getString(id);
    }

    private static String apply(long id, String code, int purchaseStatus) {
        return "{\"id\":" + id + ",\"code\":\"" + code + "\",\"applyUserName\":\"李四\",\"orderCode\":\"DD001\",\"orderName\":\"面霜订单\","
                + "\"type\":0,\"checkStatus\":2,\"purchaseStatus\":" + purchaseStatus + ",\"putStatus\":0,\"applyDate\":" + DAY + ",\"planDate\":" + DAY + "}";
    }

    private static String order(long id, String code) {
        return "{\"id\":" + id + ",\"code\":\"" + code + "\",\"supplierCode\":\"GYS001\",\"supplierName\":\"甲原料公司\",\"createDate\":" + DAY
                + ",\"planDate\":" + DAY + ",\"putStatus\":0,\"checkStatus\":2,\"editUserName\":\"李四\"}";
    }

    private static String report(long id, int checkStatus) {
        return "{\"id\":" + id + ",\"orderCode\":\"DD001\",\"plantrawCode\":\"YL001\",\"plantrawName\":\"甘油\",\"basicPackName\":\"面霜瓶\","
                + "\"supplierName\":\"甲公司\",\"batchCode\":\"P001\",\"createDate\":" + DAY + ",\"checkStatus\":" + checkStatus + ",\"checkReportStatus\":2,\"_private\":0,\"confirmCheckDate\":" + DAY + ",\"putDate\":" + DAY + "}";
    }

    private static String supplier(long id, String code, String name, int checkStatus, boolean flag) {
        return "{\"id\":" + id + ",\"code\":\"" + code + "\",\"name\":\"" + name + "\",\"merchantType\":0,\"supplierType\":0,\"linkman\":\"张三\",\"linkmanphone\":\"13900000000\","
                + "\"address\":\"某市某路1号\",\"checkStatus\":" + checkStatus + ",\"conformStatus\":1,\"redoHistory\":false,\"flag\":" + flag + "}";
    }
}
