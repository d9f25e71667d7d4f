/*
 * Robolectric tests drive the purchase module end to end through AppDriver, each on a fresh
 * sign-in. A test seeds StandIn with JSON records and fixed page replies, reaches a screen through
 * a menu entry or a posted EventBus event, then taps, types or signs. It asserts on shown cells,
 * toasts and dialogs, and on the bodies of the requests StandIn captured. The JSON records are
 * built by string concatenation in static helpers, and tests adjust them with replace on a known
 * key. The list, opens, needs, str and pickPdf helpers share the app field, which only list()
 * sets.
 */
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
import com.drarovia.api.SystemInfo;
import com.drarovia.zhuangsu.AppDriver;
import com.drarovia.zhuangsu.JndActivity;
import com.drarovia.zhuangsu.Screens;
import com.google.gson.JsonObject;
import com.raltelin.asenbase.event.CodeJumpEvent;
import com.raltelin.asenbase.event.JumpEvent;

import org.greenrobot.eventbus.EventBus;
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
    /**
     * Prefix of the purchase backend paths handed to StandIn.reply; body() and lastRequest look
     * requests up by the part after it.
     */
    static final String P = "/purchase-server";
    /**
     * Top-level menu label that AppDriver.openMenu opens before picking an entry, used by every
     * menu-driven test.
     */
    static final String MENU = "采购管理";
    static final long DAY = 1700049600000L; // 2023-11-15 noon UTC

    /** The loading dialog keeps its last instance in a static field, which outlives the previous test's window. */
    // ---- suppliers ----

    @Test
    public void rawSupplierListDetailAndSignedEdit() throws Exception {
        // Signs in on a local variable, so the shared app field stays unset and this test calls
        // none of the helpers that read it.
        JndActivity app = AppDriver.login();
        // Two suppliers are stored, with checkStatus 0 and 2, and the page reply embeds those same
        // stored records.
        StandIn.put("purchase/plantrawSupplier", "[" + supplier(1, "GYS001", "甲原料公司", 0, false) + "," + supplier(2, "GYS002", "乙原料公司", 2, false) + "]");
        StandIn.reply(P + "/plantrawSupplier/getPlantrawSupplierPage", "{\"total\":2,\"plantrawSuppliers\":" + StandIn.records("purchase/plantrawSupplier") + "}");
        Fragment list = AppDriver.openMenu(app, MENU, "原料：物料供应商管理");
        rows(list, 2);
        assertEquals("甲原料公司", cell(list, "供应商名称", 0));
        // Row 0, with checkStatus 0, shows as not signed and offers to continue; row 1, with
        // checkStatus 2, only offers the detail.
        assertEquals("未签名", cell(list, "审核状态", 0));
        assertEquals("继续", cell(list, "操作", 0));
        assertEquals("详情", cell(list, "操作", 1));
        // The opening page request is expected to send checkStatus as the string -1.
        assertEquals("-1", body("/plantrawSupplier/getPlantrawSupplierPage").get("checkStatus").getAsString());

        // Opening row 1 must fetch supplier 2 by id, and the detail shows that supplier's name.
        click(list, "操作", 1);
        AppDriver.waitUntil(() -> shows(AppDriver.top(app).getView(), "乙原料公司"));
        assertEquals("PlantrawSupplierDetailFragment", AppDriver.top(app).getClass().getSimpleName());
        assertEquals("2", body("/plantrawSupplier/getPlantrawSupplierById").get("id").getAsString());

        // 编辑 (signed supplier): only the contact fields, the linkman is required
        tap(AppDriver.top(app).getView(), "编辑");
        // The class check alone is not enough: the form view is read next, so its save button must
        // already be on screen.
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("ModifyPlantrawSupplierSignedFragment")
                && shows(AppDriver.top(app).getView(), "保存基础信息"));
        View form = AppDriver.top(app).getView();
        AppDriver.waitUntil(() -> shows(form, "张三")); // the stored contact is filled in
        // Clearing the linkman makes the save fail locally with the required-field message.
        AppDriver.type(form, R.id.et_linkman, "");
        tap(form, "保存基础信息");
        assertTrue(shows(form, "联系人姓名不能为空"));
        Thread.sleep(1500); // the save button takes one tap a second
        AppDriver.type(form, R.id.et_linkman, "王五");
        AppDriver.type(form, R.id.et_linkman_phone, "13911112222");
        tap(form, "保存基础信息");
        // The save is asynchronous, so the test waits until the update request is captured before
        // reading its body.
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/plantrawSupplier/upPlantrawSupplierById") != null);
        JsonObject sent = body("/plantrawSupplier/upPlantrawSupplierById");
        assertEquals("王五", sent.get("linkman").getAsString());
        assertEquals("13911112222", sent.get("linkmanphone").getAsString());
        // The update targets the supplier opened from row 1 (id 2) and carries the new values
        // under linkman and linkmanphone.
        assertEquals(2, sent.get("id").getAsInt());
    }

    /**
     * Signing a supplier: the task-detail reply names the signing role and realtaskId, and the
     * signature is sent to the apiPath it returns.
     */
    @Test
    public void rawSupplierIsSignedThroughTheSignaturePanel() throws Exception {
        JndActivity app = AppDriver.login();
        // The replace inserts a taskCode just before the flag key, which supplier() always writes
        // last, giving ...,"taskCode":"PURCHASE_014","flag":false}.
        StandIn.put("purchase/plantrawSupplier", "[" + supplier(8, "GYS008", "戊原料公司", 1, false).replace("\"flag\"", "\"taskCode\":\"PURCHASE_014\",\"flag\"") + "]");
        StandIn.reply(P + "/plantrawSupplier/getPlantrawSupplierPage", "{\"total\":1,\"plantrawSuppliers\":" + StandIn.records("purchase/plantrawSupplier") + "}");
        // This reply is registered under the system server path, not P; its one step's role name
        // yields the signature label awaited below.
        StandIn.reply("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", "{\"detailOfTaskDetailInfos\":[{\"id\":\"\",\"name\":\"采购审核\","
                + "\"roleName\":\"采购经理\",\"realtaskId\":\"70\",\"apiPath\":\"/purchase-server/plantrawSupplier/upPlantrawSupplierSignatureById\"}]}");
        Fragment list = AppDriver.openMenu(app, MENU, "原料：物料供应商管理");
        rows(list, 1);
        click(list, "操作", 0);
        AppDriver.waitUntil(() -> shows(AppDriver.top(app).getView(), "采购经理签名"));
        // The task lookup is keyed by the supplier id 8 and the taskCode inserted above.
        JsonObject task = body("/taskDetail/getTaskDetailAllByDataIdAndTaskCode");
        assertEquals("8", task.get("dataId").getAsString());
        assertEquals("PURCHASE_014", task.get("taskCode").getAsString());

        // After signing, the app asks getOssUrl for a file path, uploads the drawing and then
        // sends the signature update; the asserts below check each link of that chain.
        Screens.sign(app, AppDriver.top(app).getView(), "采购经理签名");
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/plantrawSupplier/upPlantrawSupplierSignatureById") != null);
        JsonObject sent = body("/plantrawSupplier/upPlantrawSupplierSignatureById");
        assertEquals("8", sent.get("dataId").getAsString());
        assertEquals("70", sent.get("realtaskId").getAsString());
        // The OSS key is the filePath sent to getOssUrl, and signatureImg must be the local server
        // base followed by that key.
        String key = AppDriver.lastRequest("/common/getOssUrl").getAsJsonObject("body").get("filePath").getAsString();
        assertEquals("http://127.0.0.1:18100/" + key, sent.get("signatureImg").getAsString());
        assertTrue(StandIn.object(key).length > 0); // the drawn signature went through OSS
        // The success toast follows the update reply, so it is awaited rather than asserted at
        // once.
        AppDriver.waitUntil(() -> "签名成功".equals(AppDriver.lastToast()));
    }

    /**
     * An empty add form fails validation locally: inline errors for the name and phone, a toast
     * for the licence, and no add request.
     */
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
        // A null last request shows validation stopped the add before anything was sent.
        assertEquals(null, AppDriver.lastRequest("/plantrawSupplier/addPlantrawSupplier"));
    }

    /**
     * The inspection needs every item's result and then the record's overall result before it can
     * be signed.
     */
    @Test
    public void fieldInspectionRecordChecksEachItemThenTheResult() throws Exception {
        JndActivity app = AppDriver.login();
        // Check record 5 has two items with no checkStatus yet, which the edit table shows as "-".
        StandIn.put("purchase/plantrawSupplierCheckRecord", "[{\"id\":5,\"plantrawSupplierId\":3,\"plantrawSupplierCheckRecordDetails\":"
                + "[{\"item\":\"营业执照齐全\"},{\"item\":\"车间整洁\"}]}]");
        // Linking the supplier to record 5 through plantrawSupplierCheckRecordId lets the edit
        // screen load that record by id.
        StandIn.put("purchase/plantrawSupplier", "[" + supplier(3, "GYS003", "丙原料公司", 1, false).replace("\"flag\"", "\"plantrawSupplierCheckRecordId\":5,\"flag\"") + "]");
        // Posting a JumpEvent with the task page code and supplier id 3 opens the supplier's
        // work-task page without the menu.
        EventBus.getDefault().post(new JumpEvent("PURCHASE_014_WORKTASK_PAGE", 3L, "1"));
        AppDriver.waitUntil(() -> shows(AppDriver.top(app).getView(), "丙原料公司"));

        tap(AppDriver.top(app).getView(), "去现场检验");
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("EditFieldInspectionRecordFragment"));
        Fragment edit = AppDriver.top(app);
        // The table fills after the record reply arrives, so the test waits until both items are
        // present.
        AppDriver.waitUntil(() -> tableData(edit) != null && tableData(edit).getT().size() == 2);
        assertEquals(5, body("/plantrawSupplierCheckRecord/getPlantrawSupplierCheckRecordById").get("id").getAsInt());
        assertEquals("-", column(tableData(edit), "结果").format(0));

        tap(edit.getView(), "审核人签名");
        // Signing before any result is picked is refused with a toast that names the first
        // unanswered item.
        assertEquals("请填写第1项考察结果", AppDriver.lastToast());
        // Each tap on a result cell moves it on: one tap turns "-" into pass, and a second tap on
        // row 1 turns it into fail, as asserted below.
        clickCell(tableData(edit), "结果", 0);
        clickCell(tableData(edit), "结果", 1);
        clickCell(tableData(edit), "结果", 1);
        assertEquals("合格", column(tableData(edit), "结果").format(0));
        assertEquals("不合格", column(tableData(edit), "结果").format(1));
        Thread.sleep(3500); // the sign button takes one tap in three seconds
        tap(edit.getView(), "审核人签名");
        // With every item answered, signing still needs the overall result, so the toast now asks
        // for that.
        assertEquals("请选择考察结果", AppDriver.lastToast());
    }

    @Test
    public void fieldInspectionRecordDetailShowsItemsAndResult() throws Exception {
        JndActivity app = AppDriver.login();
        // The items carry checkStatus 1 and 0, shown as pass and fail; the record's own
        // checkStatus 1 is the result checked at the end.
        StandIn.put("purchase/plantrawSupplierCheckRecord", "[{\"id\":6,\"checkStatus\":1,\"plantrawSupplierCheckRecordDetails\":"
                + "[{\"item\":\"营业执照齐全\",\"checkStatus\":1},{\"item\":\"车间整洁\",\"checkStatus\":0}]}]");
        // A supplier with checkStatus 2 and flag true, linked to record 6, offers the
        // completed-inspection button that opens the read-only detail.
        StandIn.put("purchase/plantrawSupplier", "[" + supplier(4, "GYS004", "丁原料公司", 2, true).replace("\"flag\"", "\"plantrawSupplierCheckRecordId\":6,\"flag\"") + "]");
        EventBus.getDefault().post(new JumpEvent("PURCHASE_014_WORKTASK_PAGE", 4L, "1"));
        AppDriver.waitUntil(() -> shows(AppDriver.top(app).getView(), "丁原料公司"));
        tap(AppDriver.top(app).getView(), "现场检验已完成");
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("FieldInspectionRecordDetailFragment"));
        Fragment detail = AppDriver.top(app);
        // The result line appears only once the record has loaded, so the test waits for its label
        // as well as the table.
        AppDriver.waitUntil(() -> tableData(detail) != null && shows(detail.getView(), "考察结果："));
        assertEquals("不合格", column(tableData(detail), "结果").format(1));
        assertTrue(AppDriver.textShown(detail.getView(), "合格")); // the record's own result
    }

    @Test
    public void packSupplierListAndDetail() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("purchase/packSupplier", "[" + supplier(7, "BGYS001", "甲包材公司", 2, false) + "]");
        // Pack suppliers use their own controller and the reply key packSuppliers; the single
        // stored row is expected to show as qualified.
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
    public void packSupplierChangeHistoryThenAChangeOfSubject() throws Exception {
        JndActivity app = AppDriver.login();
        // The old version keeps code BGYS002, has checkStatus 3, and gains an editor, an edit date
        // and a change reason, all inserted before the flag key.
        String old = supplier(6, "BGYS002", "乙包材旧名", 3, false).replace("\"flag\"", "\"editUserName\":\"李四\",\"editDate\":" + DAY + ",\"fallcause\":\"公司更名\",\"flag\"");
        // The second replace flips redoHistory: supplier() writes "redoHistory":false,"flag":...,
        // so swapping false,"flag for true,"flag stores the current version with history, while
        // the page reply keeps the false form.
        StandIn.put("purchase/packSupplier", "[" + supplier(7, "BGYS002", "乙包材公司", 2, false).replace("false,\"flag", "true,\"flag") + "," + old + "]");
        StandIn.reply(P + "/packSupplier/getPackSupplierPage", "{\"total\":1,\"packSuppliers\":[" + supplier(7, "BGYS002", "乙包材公司", 2, false) + "]}");
        Fragment list = AppDriver.openMenu(app, MENU, "包材：物料供应商管理");
        rows(list, 1);
        click(list, "操作", 0);
        // The detail counts as ready once its change-history entry is shown.
        AppDriver.waitUntil(() -> shows(AppDriver.top(app).getView(), "变更历史"));
        Fragment detail = AppDriver.top(app);

        tap(detail.getView(), "变更历史");
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("PackSupplierChangeHistoryFragment"));
        Fragment history = AppDriver.top(app);
        rows(history, 2); // every version under the supplier's code
        // History is fetched by code, not by id, which is how both stored versions, ids 7 and 6,
        // come back as two rows.
        assertEquals("BGYS002", body("/packSupplier/getAllPackSupplierChangeHistoryByCode").get("code").getAsString());
        assertEquals("公司更名", cell(history, "变更原因", 1));
        // Row 1 is the older version, and its editDate DAY is shown as a plain date.
        assertEquals("2023-11-15", cell(history, "操作日期", 1));
        app.onBackPressed();
        // Back must return to the same detail fragment instance, because the next steps tap on it.
        AppDriver.waitUntil(() -> AppDriver.top(app) == detail);

        tap(detail.getView(), "变更主体信息");
        // The change asks for a reason in a dialog; confirming it empty only gives a toast, and
        // the same dialog then takes the typed reason.
        View ask = dialogWith("提示").getWindow().getDecorView();
        tap(ask, "确定");
        assertEquals("请输入变更原因", AppDriver.lastToast());
        AppDriver.type(ask, com.drarovia.resources.R.id.text, "地址迁移");
        tap(ask, "确定");
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("ModifyPackSupplierFragment"));
        // The change request carries the current id 7 and the typed reason as fallcause; the
        // modify screen then loads supplier 7 by id.
        JsonObject sent = body("/packSupplier/changePackSupplier");
        assertEquals(7, sent.get("id").getAsInt());
        assertEquals("地址迁移", sent.get("fallcause").getAsString());
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/packSupplier/getPackSupplierById") != null
                && body("/packSupplier/getPackSupplierById").get("id").getAsInt() == 7);
    }

    @Test
    public void supplierCheckTemplateListsItems() throws Exception {
        JndActivity app = AppDriver.login();
        // Template records hold only an id and an item, and row 1 shows the second item's text.
        StandIn.put("purchase/companyPlantrawSupplierCheck", "[{\"id\":1,\"item\":\"营业执照齐全\"},{\"id\":2,\"item\":\"车间整洁\"}]");
        Fragment list = AppDriver.openMenu(app, MENU, "供应商考察模板");
        rows(list, 2);
        assertEquals("车间整洁", cell(list, "审核项目", 1));
    }


    // ---- needs, applications, orders, arrivals, inspection reports ----

    @Test
    public void rawOrderNeedsListAndDetail() throws Exception {
        // list() signs in, stores this one record, and waits for one row; the planFinishDate DAY
        // is expected as a formatted date.
        Fragment list = list("原料订单需求处理", "orderPlantrawDispose", "getOrderPlantrawDisposePage",
                "{\"id\":11,\"orderCode\":\"DD001\",\"orderName\":\"面霜订单\",\"quantity\":100,\"planFinishDate\":" + DAY + ",\"spareQuantity\":0,\"status\":1,\"operation\":\"详情\"}");
        assertEquals("DD001", cell(list, "订单号", 0));
        assertEquals("2023-11-15", cell(list, "申购计划完成日期", 0));
        // opens() also checks that the detail requested the row's id 11.
        opens(list, "OrderSubscribeDetailFragment");
    }

    @Test
    public void rawOrderNeedIsHandledIntoASignedPurchaseApplication() throws Exception {
        // Need 13 has two materials: YL001 with status 1 and applyWeight 2000, and YL002 with
        // status 2 and no weight.
        Fragment list = list("原料订单需求处理", "orderPlantrawDispose", "getOrderPlantrawDisposePage",
                dispose(13, "处理", collect(61, "YL001", "甘油", 1, 2000) + "," + collect(62, "YL002", "丙二醇", 2, 0)));
        click(list, "操作", 0);
        Fragment update = needs();
        // Status 1 shows as needing a purchase and status 2 as not needed; an applyWeight of 2000
        // is expected as "2" under the kg heading.
        assertEquals("需申购", column(tableData(update), "处理状态").format(0));
        assertEquals("2", column(tableData(update), "申购重量(kg)").format(0));
        assertEquals("不用申购", column(tableData(update), "处理状态").format(1));

        // Both replies must be set before the tap: the weight check must succeed, and the initial
        // task supplies the role whose signature label is awaited below.
        StandIn.reply(P + "/orderPlantrawDispose/verifyPlantrawApplyEnoughById", "{\"success\":true}");
        StandIn.reply(P + "/plantrawApply/getInitPlantrawApplyTask", "{\"taskDetailList\":[{\"name\":\"申购\",\"roleName\":\"采购员\"}]}");
        tap(update.getView(), "生成申购单");
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("CreatePurchaseFragment")
                && shows(AppDriver.top(app).getView(), "采购员签名"));
        assertEquals(13, body("/orderPlantrawDispose/verifyPlantrawApplyEnoughById").get("id").getAsInt());
        Screens.sign(app, AppDriver.top(app).getView(), "采购员签名");
        // The application carries need id 13 and the order code that dispose() writes into every
        // record.
        JsonObject sent = Screens.sent("/plantrawApply/addPlantrawApply");
        assertEquals(13, sent.get("orderPlantrawDisposeId").getAsInt());
        assertEquals("DD003", sent.get("orderCode").getAsString());
        assertTrue(sent.get("signatureImg").getAsString().startsWith("http://127.0.0.1:18100/img/"));
        com.google.gson.JsonArray details = sent.getAsJsonArray("addPlantrawApplyDetailJoins");
        assertEquals(1, details.size()); // only the materials that need a purchase
        assertEquals("YL001", details.get(0).getAsJsonObject().get("plantrawCode").getAsString());
        // Once the application is added, the app returns to the need's detail screen.
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("OrderSubscribeDetailFragment"));
    }

    @Test
    public void rawOrderNeedButtonsFollowTheMaterialStatuses() throws Exception {
        // a material not yet handled: neither the application nor the finish button
        Fragment list = list("原料订单需求处理", "orderPlantrawDispose", "getOrderPlantrawDisposePage",
                dispose(14, "处理", collect(63, "YL001", "甘油", 0, 0)) + "," + dispose(15, "处理", collect(64, "YL002", "丙二醇", 2, 0)));
        // Row 0 is need 14, whose only material has status 0, so its operation cell asks for
        // handling.
        click(list, "操作", 0);
        Fragment update = needs();
        assertEquals("去处理", column(tableData(update), "操作").format(0));
        assertTrue(!shows(update.getView(), "生成申购单") && !shows(update.getView(), "处理完成"));
        app.onBackPressed();
        // Back must land on the same list instance so that row 1 can be clicked.
        AppDriver.waitUntil(() -> AppDriver.top(app) == list);

        // nothing to purchase: the need is finished without an application
        click(list, "操作", 1);
        // Need 15's only material has status 2, so the finish button is offered.
        update = needs();
        tap(update.getView(), "处理完成");
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("OrderSubscribeDetailFragment"));
        // Finishing updates need 15 by id and never creates an application.
        assertEquals(15, body("/orderPlantrawDispose/upOrderPlantrawDisposeById").get("id").getAsInt());
        assertEquals(null, AppDriver.lastRequest("/plantrawApply/addPlantrawApply"));
    }

    @Test
    public void rawOrderNeedOneKeyPurchaseNeedsAnUnhandledMaterial() throws Exception {
        // An empty collects string yields an empty productPlantrawCollects array, leaving no
        // material to handle.
        Fragment list = list("原料订单需求处理", "orderPlantrawDispose", "getOrderPlantrawDisposePage", dispose(17, "处理", ""));
        // an account allowed the one-key purchase
        SystemInfo.getLoginBean().getUrls().add(P + "/productPlantrawCollect/upProductPlantrawCollectStatusOneKeyPurchaseById");
        click(list, "操作", 0);
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("OrderSubscribeUpdateFragment")
                && AppDriver.lastRequest("/orderPlantrawDispose/getOrderPlantrawDisposeById") != null);
        // Idling lets the by-id reply finish before the button is tapped.
        AppDriver.idle();
        tap(AppDriver.top(app).getView(), "一键处理申购");
        AppDriver.waitUntil(() -> "无未处理的原料需求".equals(AppDriver.lastToast()));
        // The toast comes before any plan-date lookup, so that request must never be sent.
        assertEquals(null, AppDriver.lastRequest("/instructDetail/getInstructDetailPlanDateByOrderId"));
    }

    @Test
    public void rawOrderNeedApplicationNeedsEnoughWeight() throws Exception {
        Fragment list = list("原料订单需求处理", "orderPlantrawDispose", "getOrderPlantrawDisposePage",
                dispose(16, "处理", collect(65, "YL001", "甘油", 1, 500)));
        click(list, "操作", 0);
        Fragment update = needs();
        // The failing weight check is set after the screen opens and before the tap; success false
        // must keep the user on the same screen.
        StandIn.reply(P + "/orderPlantrawDispose/verifyPlantrawApplyEnoughById", "{\"success\":false}");
        tap(update.getView(), "生成申购单");
        AppDriver.waitUntil(() -> "申购重量不能小于需求重量".equals(AppDriver.lastToast()));
        assertEquals(update, AppDriver.top(app));
    }

    @Test
    public void rawStockNeedIsAddedWithItsReason() throws Exception {
        JndActivity app = AppDriver.login();
        Fragment list = AppDriver.openMenu(app, MENU, "原料库存需求处理");
        tap(list.getView(), "添加申购单");
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("MaterialAddSubscribeFragment"));
        View form = AppDriver.top(app).getView();
        // Saving with an empty reason shows the inline error and sends no request.
        tap(form, "保存基本信息");
        assertTrue(shows(form, "额外申购原因不能为空"));
        assertEquals(null, AppDriver.lastRequest("/plantrawApply/addExtraPlantrawApply"));

        AppDriver.type(form, R.id.et_reason, "仓库甘油不足");
        // the backend gives a new application the status 0 (not yet signed)
        StandIn.reply(P + "/plantrawApply/getPlantrawApplyById", "{\"id\":1,\"cause\":\"仓库甘油不足\",\"checkStatus\":0,\"plantrawApplyDetails\":[]}");
        Screens.slowTap(form, "保存基本信息");
        assertEquals("仓库甘油不足", Screens.sent("/plantrawApply/addExtraPlantrawApply").get("cause").getAsString());
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/plantrawApply/getPlantrawApplyById") != null);
        Screens.waitFor(app, "修改基本信息");
        // The add reached StandIn's store: its first plantrawApply record holds the typed cause.
        assertEquals("仓库甘油不足", StandIn.records("purchase/plantrawApply").get(0).getAsJsonObject().get("cause").getAsString());
    }

    @Test
    public void packOrderNeedsListAndDetail() throws Exception {
        Fragment list = list("包材订单需求处理", "orderPackDispose", "getOrderPackDisposePage",
                "{\"id\":12,\"orderCode\":\"DD002\",\"orderName\":\"洁面乳订单\",\"quantity\":50,\"status\":1,\"operation\":\"详情\"}");
        assertEquals("洁面乳订单", cell(list, "订单名", 0));
        opens(list, "OrderSubscribeDetailFragment");
    }

    @Test
    public void packOrderNeedWithoutMaterialsOpensForHandling() throws Exception {
        // This record has no productPlantrawCollects key at all, unlike dispose(), which always
        // writes one.
        Fragment list = list("包材订单需求处理", "orderPackDispose", "getOrderPackDisposePage",
                "{\"id\":18,\"orderId\":3,\"orderCode\":\"DD004\",\"orderName\":\"洁面乳订单\",\"quantity\":50,\"spareQuantity\":1,\"status\":0,\"operation\":\"处理\"}");
        // The open-and-load sequence runs inside crashesIn, and the test expects its text to be
        // "[]".
        String crashes = AppDriver.crashesIn(() -> {
            click(list, "操作", 0);
            AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("OrderSubscribeUpdateFragment")
                    && AppDriver.lastRequest("/orderPackDispose/getOrderPackDisposeById") != null);
            AppDriver.idle();
        });
        assertEquals("[]", crashes);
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
        // purchaseStatus 0 offers the purchase action and 2 only the detail; opens() then clicks
        // row 1.
        Fragment list = list("原料申购需求处理", "plantrawApply", "getPlantrawApplyPagByBuyer", apply(23, "SG002", 0) + "," + apply(24, "SG003", 2));
        assertEquals("采购", cell(list, "操作", 0));
        assertEquals("详情", cell(list, "操作", 1));
        opens(list, 1, "MaterialSubscribeDetailFragment");
    }

    @Test
    public void rawPurchaseQuickSupplierPickTakesAllItsOpenApplications() throws Exception {
        JndActivity app = AppDriver.login();
        // Only supplier 1, with checkStatus 2 and flag true, is stored, and the quick pick lists
        // it.
        StandIn.put("purchase/plantrawSupplier", "[" + supplier(1, "GYS001", "甲原料公司", 2, true) + "]");
        // The single detail belongs to supplier 1 and has purchaseStatus 0, so it counts as not
        // yet purchased.
        StandIn.put("purchase/plantrawApplyDetail", "[{\"id\":71,\"supplierId\":1,\"applyId\":23,\"applyCode\":\"SG002\",\"plantrawId\":5,\"plantrawCode\":\"YL001\","
                + "\"plantrawName\":\"甘油\",\"_private\":0,\"applyWeight\":2000,\"purchaseStatus\":0,\"putStatus\":0,\"planDate\":" + DAY + "}]");
        Fragment list = AppDriver.openMenu(app, MENU, "原料申购需求处理");
        // The quick-handle button appears only after the list loads, so the test waits for it
        // before tapping.
        AppDriver.waitUntil(() -> shows(list.getView(), "快速处理"));
        tap(list.getView(), "快速处理");
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("QuickSelectPlantrawSupplierFragment"));
        Fragment pick = AppDriver.top(app);
        rows(pick, 1);
        assertEquals("甲原料公司", cell(pick, "供应商名称", 0));
        click(pick, "操作", 0);
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("MaterialSubscribeEditFragment"));
        assertEquals(1, body("/plantrawSupplier/getPlantrawSupplierById").get("id").getAsInt());
        // The edit screen loads supplier 1, then its unpurchased application details, and shows
        // the material.
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/plantrawApplyDetail/getAllNotPurchasePlantrawApplyDetailBySupplierId") != null
                && shows(AppDriver.top(app).getView(), "甘油"));
    }

    @Test
    public void rawPurchaseEditNumbersTheRowsInTheirSortedOrder() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("purchase/plantrawSupplier", "[" + supplier(1, "GYS001", "甲原料公司", 2, true) + "]");
        // Stored order is YL002 first, then YL001.
        StandIn.put("purchase/plantrawApplyDetail", "[" + applyDetail(72, "YL002", "丙二醇") + "," + applyDetail(73, "YL001", "甘油") + "]");
        Fragment list = AppDriver.openMenu(app, MENU, "原料申购需求处理");
        AppDriver.waitUntil(() -> shows(list.getView(), "快速处理"));
        tap(list.getView(), "快速处理");
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("QuickSelectPlantrawSupplierFragment"));
        click(AppDriver.top(app), "操作", 0);
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("MaterialSubscribeEditFragment")
                && tableData(AppDriver.top(app)) != null);
        Fragment edit = AppDriver.top(app);
        // The table shows YL001 first although it was stored second, and the numbers 1 and 2
        // follow the table's order, not the stored one.
        assertEquals("YL001", column(tableData(edit), "工厂原料编号").format(0));
        assertEquals("1", column(tableData(edit), "序号").format(0));
        assertEquals("2", column(tableData(edit), "序号").format(1));
    }

    /**
     * Uses id as both the detail id and the plantrawId, all for supplier 1 and application 23,
     * with purchaseStatus 0 so each detail counts as open.
     */
    private static String applyDetail(long id, String code, String name) {
        return "{\"id\":" + id + ",\"supplierId\":1,\"applyId\":23,\"applyCode\":\"SG002\",\"plantrawId\":" + id + ",\"plantrawCode\":\"" + code + "\","
                + "\"plantrawName\":\"" + name + "\",\"_private\":0,\"applyWeight\":2000,\"purchaseStatus\":0,\"putStatus\":0,\"planDate\":" + DAY + "}";
    }

    @Test
    public void packPurchaseApplicationsListAndDetail() throws Exception {
        // purchaseStatus 2 leaves only the detail action.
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
    public void rawPurchaseOrderContractPdfIsUploaded() throws Exception {
        // The replace turns checkStatus 2 into 1 and adds an empty detail list; the upload button
        // is awaited in that state.
        Fragment list = list("原料订单采购", "plantrawOrder", "getPlantrawOrderPage", order(33, "CG003").replace("\"checkStatus\":2", "\"checkStatus\":1,\"plantrawOrderDetails\":[]"));
        opens(list, "MaterialOrderDetailFragment");
        // The label comes from a string resource through str(), which needs the app field that
        // list() set.
        AppDriver.waitUntil(() -> shows(AppDriver.top(app).getView(), str(R.string.purchase_material_order_detail_upload)));
        tap(AppDriver.top(app).getView(), str(R.string.purchase_material_order_detail_upload));
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("QdUploadFragment"));
        View upload = AppDriver.top(app).getView();

        pickPdf(upload, "%PDF-1.4 contract");
        // The contract update carries id 33 and a URL whose part after the server base is the OSS
        // key.
        JsonObject sent = Screens.sent("/plantrawOrder/upPlantrawOrderContractPdfById");
        assertEquals(33, sent.get("id").getAsInt());
        String key = sent.get("contractPdf").getAsString().replace("http://127.0.0.1:18100/", "");
        // Reading the object back and comparing it with the written text shows the picked file's
        // content was uploaded.
        assertEquals("%PDF-1.4 contract", new String(StandIn.object(key)));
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
        // Column headers here come from string resources, so cells are found by the app's own
        // text.
        assertEquals("甘油", cell(list, str(R.string.purchase_trade_name), 0));
        opens(list, str(R.string.purchase_rerurn_record_operation), 0, "ReturnRecordDetailFragment");
    }

    @Test
    public void rawArrivalIsSentForInspectionOnlyWithItsDeliveryNote() throws Exception {
        // Arrival 45 has an empty deliverVoucherImg, and arrival 46 has IMG.
        Fragment list = list("原料补单处理", "plantrawPutInfo", "getPlantrawPutInfoPage", arrival(45, 0, 0, "") + "," + arrival(46, 0, 0, IMG));
        String op = str(R.string.purchase_rerurn_record_operation);
        // putInfo sets the single by-id reply, so before each opens() call it must name the
        // arrival about to be opened.
        putInfo(arrival(45, 0, 0, ""));
        opens(list, op, 0, "ReturnRecordDetailFragment");
        AppDriver.waitUntil(() -> Screens.find(AppDriver.top(app).getView(), "检验") != null);
        tap(AppDriver.top(app).getView(), "检验");
        // Without a delivery note, inspection is refused with a toast and no check-report request
        // goes out.
        assertEquals("没有送货单，请修改回料信息，上传保存送货单", AppDriver.lastToast());
        assertEquals(null, AppDriver.lastRequest("/plantrawCheckReport/addPlantrawCheckReports"));
        app.onBackPressed();
        AppDriver.waitUntil(() -> AppDriver.top(app) == list);

        putInfo(arrival(46, 0, 0, IMG));
        opens(list, op, 1, "ReturnRecordDetailFragment");
        AppDriver.waitUntil(() -> Screens.find(AppDriver.top(app).getView(), "检验") != null);
        tap(AppDriver.top(app).getView(), "检验");
        // The inspection request sends a list of arrival ids, whose first entry here is 46.
        assertEquals(46, Screens.sent("/plantrawCheckReport/addPlantrawCheckReports").getAsJsonArray("plantrawPutInfoIds").get(0).getAsInt());
        dialogWith("请检任务已发送到检验室原料检验员");
    }

    @Test
    public void rawArrivalFailingInspectionIsReturnedWithAReason() throws Exception {
        // Arrival 43 is inspected and failed, so its detail offers a return and no storage step.
        Fragment list = list("原料补单处理", "plantrawPutInfo", "getPlantrawPutInfoPage", arrival(43, 2, 1, IMG));
        putInfo(arrival(43, 2, 1, IMG));
        opens(list, str(R.string.purchase_rerurn_record_operation), 0, "ReturnRecordDetailFragment");
        AppDriver.waitUntil(() -> Screens.find(AppDriver.top(app).getView(), "退货") != null);
        assertEquals(null, Screens.find(AppDriver.top(app).getView(), "去入库")); // nothing failed goes into storage
        tap(AppDriver.top(app).getView(), "退货");
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("RefundReasonFragment"));
        View form = AppDriver.top(app).getView();
        // The confirm button is clicked directly, and idling lets the validation message appear.
        form.findViewById(R.id.btn_confirm).performClick();
        AppDriver.idle();
        assertTrue(shows(form, "请填写退货理由"));
        AppDriver.type(form, R.id.et_items, "含量不达标");
        form.findViewById(R.id.btn_confirm).performClick();
        // The reject request carries the arrival id and the typed reason as returncause.
        JsonObject sent = Screens.sent("/plantrawPutInfo/rejectePlantrawPutInfo");
        assertEquals(43, sent.get("id").getAsInt());
        assertEquals("含量不达标", sent.get("returncause").getAsString());
    }

    @Test
    public void rawArrivalPassingInspectionIsPutInStorageWithTheKeepersSignature() throws Exception {
        Fragment list = list("原料补单处理", "plantrawPutInfo", "getPlantrawPutInfoPage", arrival(44, 2, 2, IMG));
        putInfo(arrival(44, 2, 2, IMG));
        // Storage record 81 matches the plantrawPutStorageId that arrival() writes, and it already
        // holds a zl003 signature and date.
        StandIn.put("storage/plantrawPutStorage", "[{\"id\":81,\"status\":0,\"code\":\"RK001\",\"plantrawPutInfo\":" + arrival(44, 2, 2, IMG)
                + ",\"plantrawPutStorageLocations\":[{\"id\":1,\"weight\":1000}],\"zl003SignatureImg\":\"" + IMG + "\",\"zl003SignatureDate\":" + DAY + "}]");
        opens(list, str(R.string.purchase_rerurn_record_operation), 0, "ReturnRecordDetailFragment");
        AppDriver.waitUntil(() -> Screens.find(AppDriver.top(app).getView(), "去入库") != null);
        assertEquals(null, Screens.find(AppDriver.top(app).getView(), "退货"));
        tap(AppDriver.top(app).getView(), "去入库");
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("GodownEntryEditFragment")
                && shows(AppDriver.top(app).getView(), "原料仓管员签名"));
        // Going to storage loads record 81 by id.
        assertEquals(81, body("/plantrawPutStorage/getPlantrawPutStorageById").get("id").getAsInt());
        Screens.sign(app, AppDriver.top(app).getView(), "原料仓管员签名");
        JsonObject sent = Screens.sent("/plantrawPutStorage/upPlantrawPutStorageById");
        assertEquals(81, sent.get("id").getAsInt());
        // The keeper's signature is sent as cc002SignatureImg, an image URL under the server's img
        // path.
        assertTrue(sent.get("cc002SignatureImg").getAsString().startsWith("http://127.0.0.1:18100/img/"));
        // A successful save leaves the edit screen for the entry's detail.
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("GodownEntryDetailFragment"));
    }

    @Test
    public void rawArrivalCoaPdfIsUploaded() throws Exception {
        // Arrival 47, with status 1 and checkReportStatus 0, offers the COA upload.
        Fragment list = list("原料补单处理", "plantrawPutInfo", "getPlantrawPutInfoPage", arrival(47, 1, 0, IMG));
        putInfo(arrival(47, 1, 0, IMG));
        opens(list, str(R.string.purchase_rerurn_record_operation), 0, "ReturnRecordDetailFragment");
        AppDriver.waitUntil(() -> Screens.find(AppDriver.top(app).getView(), "上传COA") != null);
        tap(AppDriver.top(app).getView(), "上传COA");
        // The upload screen must have loaded the arrival by id before a file is picked.
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("UploadCoaFragment")
                && AppDriver.lastRequest("/plantrawPutInfo/getPlantrawPutInfoById") != null);
        pickPdf(AppDriver.top(app).getView(), "%PDF-1.4 coa");
        JsonObject sent = Screens.sent("/plantrawPutInfo/uploadPlantrawPutInfoCoaPdf");
        // The COA update sends the id as the string "47", and the object stored under the URL's
        // key equals the picked content.
        assertEquals("47", sent.get("id").getAsString());
        assertEquals("%PDF-1.4 coa", new String(StandIn.object(sent.get("coaPdf").getAsString().replace("http://127.0.0.1:18100/", ""))));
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
        // Report 51, with checkStatus 0, offers handling; report 52, with 1, offers only the
        // detail.
        Fragment list = list("原料验货单", "plantrawCheckReport", "getPlantrawCheckReportPage", report(51, 0) + "," + report(52, 1));
        String op = str(R.string.purchase_rerurn_record_operation);
        assertEquals("处理", cell(list, op, 0));
        assertEquals("详情", cell(list, op, 1));
        opens(list, op, 1, "InspectionReportDetailFragment");
    }

    @Test
    public void rawInspectionReportRenewalHistoryLabelAndRenewal() throws Exception {
        // Both replaces insert before the _private key that report() always writes: the current
        // report gets redoHistory true, and the older one gets checkStatus 3 with a reason.
        String current = report(55, 1).replace("\"_private\"", "\"redoHistory\":true,\"_private\"");
        String older = report(56, 3).replace("\"_private\"", "\"fallcause\":\"有效期将到\",\"editUserName\":\"李四\",\"_private\"");
        // list() stores only the current report and builds the page reply from it; the put below
        // then stores both versions under the same key.
        Fragment list = list("原料验货单", "plantrawCheckReport", "getPlantrawCheckReportPage", current);
        StandIn.put("purchase/plantrawCheckReport", "[" + current + "," + older + "]");
        String op = str(R.string.purchase_rerurn_record_operation);
        opens(list, op, 0, "InspectionReportDetailFragment");
        Fragment detail = AppDriver.top(app);
        AppDriver.waitUntil(() -> Screens.find(detail.getView(), "续期历史") != null);

        tap(detail.getView(), "续期历史");
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("RenewalHistoryFragment"));
        Fragment history = AppDriver.top(app);
        AppDriver.waitUntil(() -> Screens.dataTable(history.getView()) != null);
        // The history is fetched by plantrawPutInfoId 41, which every report() record carries, and
        // row 1 holds the older version's reason.
        assertEquals(41, body("/plantrawCheckReport/getAllPlantrawCheckReportRedoHistoryByPlantrawPutInfoId").get("plantrawPutInfoId").getAsInt());
        assertEquals("有效期将到", cell(Screens.dataTable(history.getView()), str(R.string.purchase_renewal_reason), 1));
        app.onBackPressed();
        AppDriver.waitUntil(() -> AppDriver.top(app) == detail);

        tap(detail.getView(), "样品标签");
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("RawMaterialLabelPrintFragment"));
        // The label screen shows the material name taken from the report.
        assertTrue(shows(AppDriver.top(app).getView(), "品名：甘油"));
        app.onBackPressed();
        AppDriver.waitUntil(() -> AppDriver.top(app) == detail);

        tap(detail.getView(), "续期");
        // Renewal asks for a reason in a dialog titled with the tips string; the request then
        // carries id 55 and the reason as fallcause.
        View ask = dialogWith(str(R.string.purchase_tips)).getWindow().getDecorView();
        AppDriver.type(ask, com.drarovia.resources.R.id.text, "复检合格");
        tap(ask, "确定");
        JsonObject sent = Screens.sent("/plantrawCheckReport/renewalPlantrawCheckReport");
        assertEquals(55, sent.get("id").getAsInt());
        assertEquals("复检合格", sent.get("fallcause").getAsString());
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
        // The event carries report id 54, which the detail must then load by id.
        CodeJumpEvent scan = new CodeJumpEvent("j", 54L, "1");
        scan.type = 2; // a scanned report opens over the current page
        EventBus.getDefault().post(scan);
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("InspectionReportDetailFragment")
                && AppDriver.lastRequest("/plantrawCheckReport/getPlantrawCheckReportById") != null);
        assertEquals(54, body("/plantrawCheckReport/getPlantrawCheckReportById").get("id").getAsInt());
    }

    // ---- helpers ----

    /** Taps the file view's choose button; the file picker hands back a PDF with this content. */
    private void pickPdf(View screen, String content) throws Exception {
        // Both storage permissions are granted on the activity's shadow before the choose button
        // is tapped.
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        screen.findViewById(com.drarovia.resources.R.id.tb_choose_file).performClick();
        AppDriver.idle();
        // The picker's start-for-result intent is taken from the shadow, because receiveResult
        // needs that same intent to hand a result back.
        android.content.Intent pick = org.robolectric.Shadows.shadowOf(app).getNextStartedActivityForResult().intent;
        // The content goes into a real file in the cache dir, and its path is saved in
        // FilePickerManager as the selection; the result intent is empty, so the screen reads the
        // choice from the manager.
        java.io.File pdf = new java.io.File(app.getCacheDir(), "picked.pdf");
        java.nio.file.Files.write(pdf.toPath(), content.getBytes());
        me.rosuh.filepicker.config.FilePickerManager.INSTANCE.saveData$filepicker_release(new java.util.ArrayList<>(java.util.Arrays.asList(pdf.getPath())));
        org.robolectric.Shadows.shadowOf(app).receiveResult(pick, android.app.Activity.RESULT_OK, new android.content.Intent());
    }

    /**
     * JUnit makes a new instance for each test, so this is null until list() runs; opens, str,
     * needs and pickPdf read it.
     */
    private JndActivity app;

    /** Signs in, stores the records and the page reply, opens the menu entry and waits for the rows. */
    private Fragment list(String entry, String controller, String action, String records) throws Exception {
        // Sets the shared app field, which the later helper calls depend on.
        app = AppDriver.login();
        StandIn.put("purchase/" + controller, "[" + records + "]");
        // The count is read back from the store rather than from the string; two records joined by
        // a comma give n = 2, used for both the total and the awaited rows.
        int n = StandIn.records("purchase/" + controller).size();
        // The page array key is the controller plus "s", so plantrawApply gives plantrawApplys.
        StandIn.reply(P + "/" + controller + "/" + action, "{\"total\":" + n + ",\"" + controller + "s\":[" + records + "]}");
        Fragment list = AppDriver.openMenu(app, MENU, entry);
        rows(list, n);
        return list;
    }

    /**
     * Uses the operation column and row 0, the common case for a list with one row.
     */
    private void opens(Fragment list, String screen) {
        opens(list, "操作", 0, screen);
    }

    private void opens(Fragment list, int row, String screen) {
        opens(list, "操作", row, screen);
    }

    /** Taps the row's operation cell: the screen opens and asks the backend for that row's record. */
    private void opens(Fragment list, String column, int row, String screen) {
        // The journal size is noted before the click, so only requests sent after it count in the
        // check below.
        int sent = StandIn.journal().size();
        // The row object is read before the click; list must be a BaseTableFragment, or the cast
        // throws.
        Object rowObject = ((BaseTableFragment<?>) list).getTableData().get(row);
        click(list, column, row);
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals(screen));
        AppDriver.waitUntil(() -> {
            List<JsonObject> journal = StandIn.journal();
            for (int i = sent; i < journal.size(); i++) {
                JsonObject b = journal.get(i).getAsJsonObject("body");
                // A match is any later request whose path contains ById and whose body id, as a
                // string, equals the row's getId value, so row id 21 matches a body id of 21 or
                // "21".
                if (journal.get(i).get("path").getAsString().contains("ById") && b.has("id")
                        && b.get("id").getAsString().equals(String.valueOf(idOf(rowObject)))) {
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * Calls the row's public getId by reflection, so any row type works; a missing or failing
     * getter becomes an AssertionError that fails the test.
     */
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

    /** Waits for the order need's handling screen and its materials table. */
    private Fragment needs() {
        // The table is null until the need's materials load, so the wait needs both the class and
        // the data.
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("OrderSubscribeUpdateFragment")
                && tableData(AppDriver.top(app)) != null);
        return AppDriver.top(app);
    }

    /**
     * Every need is at status 0 for order 3; collects is placed inside the array as given, so ""
     * yields [].
     */
    static String dispose(long id, String operation, String collects) {
        return "{\"id\":" + id + ",\"orderId\":3,\"orderCode\":\"DD003\",\"orderName\":\"精华订单\",\"quantity\":10,\"spareQuantity\":1,\"status\":0,"
                + "\"operation\":\"" + operation + "\",\"productPlantrawCollects\":[" + collects + "]}";
    }

    /**
     * plantrawId mirrors id, and collectWeight is always 1000; only status and applyWeight vary
     * between materials.
     */
    static String collect(long id, String code, String name, int status, int applyWeight) {
        return "{\"id\":" + id + ",\"plantrawId\":" + id + ",\"plantrawCode\":\"" + code + "\",\"plantrawName\":\"" + name + "\",\"_private\":0,"
                + "\"collectWeight\":1000,\"applyWeight\":" + applyWeight + ",\"planDate\":" + DAY + ",\"status\":" + status + "}";
    }

    /**
     * Serves both as a delivery note picture and as an already stored signature image.
     */
    static final String IMG = "http://127.0.0.1:18100/img/voucher.png";

    /** A raw-material arrival: status 0 new, 2 inspected, 3 in storage; checkReportStatus 1 failed, 2 passed. */
    /** The arrival's detail reply: the record with its order line, plan lines, pieces and pictures. */
    static void putInfo(String arrival) {
        // Whatever arrival is passed, the reply wraps it with the same order line for order 31 and
        // empty plan, piece and picture lists.
        StandIn.reply(P + "/plantrawPutInfo/getPlantrawPutInfoById", "{\"plantrawPutInfo\":" + arrival
                + ",\"plantrawOrderDetail\":{\"plantrawOrderId\":31,\"orderCode\":\"CG001\",\"_private\":0,"
                + "\"applyTotalWeight\":1000,\"purchaseWeight\":1000,\"putWeight\":1000},\"plantrawPutApplies\":[],\"plantrawPutPieces\":[],\"plantrawPutInfoPictures\":[]}");
    }

    /**
     * plantrawPutStorageId 81 ties every arrival to the storage test's record, and an empty
     * voucher means no delivery note.
     */
    static String arrival(long id, int status, int checkReportStatus, String voucher) {
        return "{\"id\":" + id + ",\"orderCode\":\"DD001\",\"plantrawId\":5,\"plantrawCode\":\"YL001\",\"plantrawName\":\"甘油\",\"supplierCode\":\"GYS001\","
                + "\"supplierName\":\"甲原料公司\",\"batchCode\":\"P001\",\"putDate\":" + DAY + ",\"expirationDate\":" + DAY + ",\"status\":" + status + ",\"checkReportStatus\":" + checkReportStatus
                + ",\"_private\":0,\"weight\":1000,\"plantrawPutStorageId\":81,\"deliverVoucherImg\":\"" + voucher + "\"}";
    }

    /**
     * checkStatus is always 2; purchaseStatus chooses between the purchase and detail actions in
     * the buyer lists.
     */
    private static String apply(long id, String code, int purchaseStatus) {
        return "{\"id\":" + id + ",\"code\":\"" + code + "\",\"applyUserName\":\"李四\",\"orderCode\":\"DD001\",\"orderName\":\"面霜订单\","
                + "\"type\":0,\"checkStatus\":2,\"purchaseStatus\":" + purchaseStatus + ",\"putStatus\":0,\"applyDate\":" + DAY + ",\"planDate\":" + DAY + "}";
    }

    /**
     * checkStatus is 2 here; the contract test changes it with a replace on that exact text.
     */
    private static String order(long id, String code) {
        return "{\"id\":" + id + ",\"code\":\"" + code + "\",\"supplierCode\":\"GYS001\",\"supplierName\":\"甲原料公司\",\"createDate\":" + DAY
                + ",\"planDate\":" + DAY + ",\"putStatus\":0,\"checkStatus\":2,\"editUserName\":\"李四\"}";
    }

    /**
     * Every report has plantrawPutInfoId 41 and checkReportStatus 2; the _private key is the
     * anchor for the renewal test's replaces.
     */
    static String report(long id, int checkStatus) {
        return "{\"id\":" + id + ",\"orderCode\":\"DD001\",\"plantrawCode\":\"YL001\",\"plantrawName\":\"甘油\",\"basicPackName\":\"面霜瓶\","
                + "\"supplierName\":\"甲公司\",\"batchCode\":\"P001\",\"createDate\":" + DAY + ",\"checkStatus\":" + checkStatus + ",\"checkReportStatus\":2,\"_private\":0,\"confirmCheckDate\":" + DAY + ",\"putDate\":" + DAY + ",\"expirationDate\":" + DAY + ",\"piece\":16,\"weight\":16000,\"plantrawPutInfoId\":41,\"decideDate\":" + DAY + ","
                + "\"takeWeight\":0,\"keepWeight\":0,\"plantrawCheckReportDetails\":[]}";
    }

    /**
     * flag is always the last key, right after redoHistory false, so a replace on "flag" inserts
     * extra fields and a replace on false,"flag flips redoHistory.
     */
    static String supplier(long id, String code, String name, int checkStatus, boolean flag) {
        return "{\"id\":" + id + ",\"code\":\"" + code + "\",\"name\":\"" + name + "\",\"merchantType\":0,\"supplierType\":0,\"linkman\":\"张三\",\"linkmanphone\":\"13900000000\","
                + "\"address\":\"某市某路1号\",\"checkStatus\":" + checkStatus + ",\"conformStatus\":1,\"redoHistory\":false,\"flag\":" + flag + "}";
    }
}
