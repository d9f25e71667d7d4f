/*
 * Walks the individual steps of a compounding record, the packaging record and storage-in, the
 * filling request for half product and the picking of packaging material, each reached from login
 * through the menus. record builds the path to compounding batch PC-92 (confect info 95) at a
 * chosen status, and step taps one row of that record's step table. openPackOrder and packRecord
 * do the same for packaging order DD-07 and record 131. Each test prepares its rows or replies
 * through StandIn before calling these helpers, because the screens fetch their data as they open.
 * Results are checked through the request bodies returned by sent, the toasts and dialogs shown,
 * and the fragment class opened next. Where a button only takes one tap in a given time, the tests
 * sleep between taps.
 */
package com.drarovia.jndproduce;

import static com.drarovia.zhuangsu.Screens.cell;
import static com.drarovia.zhuangsu.Screens.clickShowing;
import static com.drarovia.zhuangsu.Screens.dialog;
import static com.drarovia.zhuangsu.Screens.open;
import static com.drarovia.zhuangsu.Screens.opened;
import static com.drarovia.zhuangsu.Screens.sent;
import static com.drarovia.zhuangsu.Screens.table;
import static com.drarovia.zhuangsu.Screens.tap;
import static com.drarovia.zhuangsu.Screens.tapAny;
import static com.drarovia.zhuangsu.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.bin.david.form.core.SmartTable;
import com.drarovia.jndproduce.compound.view.ClearDisinfectionBeforeDetailFragment;
import com.drarovia.jndproduce.compound.view.CompoundRecordFragment;
import com.drarovia.jndproduce.compound.view.EditClearDisinfectionBeforeFragment;
import com.drarovia.jndproduce.compound.view.EditFeedingFragment;
import com.drarovia.jndproduce.compound.view.EditMaterialBalanceFragment;
import com.drarovia.jndproduce.compound.view.EditOperationProcessFragment;
import com.drarovia.jndproduce.compound.view.EditStaffRegistrationFragment;
import com.drarovia.jndproduce.compound.view.EditWarehousingFragment;
import com.drarovia.jndproduce.compound.view.ProductCompoundDetailFragment;
import com.drarovia.jndproduce.compound.view.StatisticOfWorkingHoursFragment;
import com.drarovia.zhuangsu.AppDriver;
import com.drarovia.zhuangsu.JndActivity;
import com.drarovia.zhuangsu.Screens;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandIn;

/** The steps inside the compounding, filling and packaging records, each from the login through the menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h800dp-mdpi")
public class ProduceStepsJobsTest {

    /** From the 配制 menu to the record of batch PC-92 (confect info 95, started by this user) at this status. */
    static Fragment record(JndActivity app, int status) {
        // The order rows come from ProduceJobsTest.compoundingOrder; only the confect info is
        // given here.
        ProduceJobsTest.compoundingOrder();
        // Confect info 95 has a single production batch, 92 of order DD-9, planned at 5000, and
        // realityExistWeight 4900. Later tests rely on these numbers for loss and storage weights.
        StandIn.put("production/confectInfo", "[{\"id\":95,\"code\":\"PC-92\",\"status\":" + status + ",\"organizationId\":5,\"equipmentCode\":\"GUO-01\","
                + "\"equipmentWeight\":500000,\"totalPlanConfectWeight\":5000,\"realityExistWeight\":4900,\"scrapWeight\":0,\"maxLoss\":200,"
                + "\"productionBatches\":[{\"id\":92,\"orderCode\":\"DD-9\",\"productName\":\"洁面乳\",\"planConfectWeight\":5000,\"type\":0,\"confectInfoCode\":\"PC-92\",\"productProductionId\":91}]}]");
        Fragment compound = open(app, "生产管理", "配制", "/orderProduction/getOrderProductionPageByConfect");
        tap(table(compound.getView()), "操作", 0);
        // opened returns the fragment of the given class, which the following steps read.
        Fragment product = opened(app, ProductCompoundDetailFragment.class);
        // Waits until the product detail's data table exists, so that 继续 is tapped on a loaded
        // screen.
        AppDriver.waitUntil(() -> com.drarovia.zhuangsu.Screens.dataTable(product.getView()) != null);
        // The label is matched exactly, including the three spaces inside it; 0 picks the first
        // match that is showing.
        clickShowing(product, "继   续", 0);
        Fragment record = opened(app, CompoundRecordFragment.class);
        // Returns only once the equipment code GUO-01 is on screen, that is, once the record has
        // loaded.
        waitFor(app, "GUO-01");
        return record;
    }

    /** Taps the 操作 cell of this step (from 0) of the record. */
    static void step(Fragment record, int row) {
        // Rows count from 0. The tests pair each record status with the row of the same number:
        // status 2 with row 2, 4 with 4, 6 with 6 and 7 with 7.
        tap(ProduceJobsTest.tableIn(record, R.id.table_compound_step), "操作", row);
    }

    @Test
    public void compoundingStepIsFedAndCompleted() throws Exception {
        JndActivity app = AppDriver.login();
        // Template for recipe flow 101 with one material, glycerin 301 at 2500, whose castStatus
        // is filled in through %d.
        String flow = "{\"id\":101,\"confectInfoId\":95,\"sort\":1,\"phenomenaName\":\"A相\",\"cruxStatus\":1,\"description\":\"加入甘油搅拌\","
                + "\"scalesStatus\":1,\"castStatus\":0,\"scanConfectStatus\":1,\"send\":false,\"confectPlantraws\":[{\"id\":201,\"confectInfoId\":95,"
                + "\"plantrawId\":301,\"plantrawCode\":\"YL-301\",\"plantrawName\":\"甘油\",\"weight\":2500,\"recipeFlowId\":101,\"scalesStatus\":1,\"castStatus\":%d}]}";
        // castStatus 0: the material has not been fed yet.
        StandIn.put("production/confectRecipeFlow", String.format(flow, 0));
        Fragment record = record(app, 2);
        step(record, 2);
        Fragment process = opened(app, EditOperationProcessFragment.class);
        tap(ProduceJobsTest.tableIn(process, R.id.table_operation_process_detail), "投料", 0);   // weighed: feeding opens

        Fragment feed = opened(app, EditFeedingFragment.class);
        SmartTable<?> materials = ProduceJobsTest.tableIn(feed, R.id.table_feeding);
        // The feeding screen asked for recipe flow 101.
        assertEquals(101, sent("/getConfectRecipeFlowCastById").get("id").getAsInt());
        assertEquals("甘油", cell(materials, "商品名", 0));
        // The weight of 2500 is shown in the kg column as 2.5, that is 2500 / 1000.
        assertEquals("2.5", cell(materials, "应投重量(kg)", 0));
        tapAny(feed.getView(), "完成");                                    // the material is not fed yet
        tapAny(dialog("本步骤存在未完成的工作是否确定退出？"), "取消");

        StandIn.put("production/confectRecipeFlow", String.format(flow, 1));   // the server marks it fed
        // Tapping 操作 on the material sends the feed request, and the reload picks up castStatus 1,
        // which was put just before.
        tap(materials, "操作", 0);
        JsonObject fed = sent("/upConfectPlantrawByPlantrawIdAndRecipeFlowId");
        assertEquals(301, fed.get("plantrawId").getAsInt());
        assertEquals(101, fed.get("recipeFlowId").getAsInt());
        // Polls until the reloaded table marks the material 已投料, so that the next steps run
        // against the fed state.
        AppDriver.waitUntil(() -> "已投料".equals(cell(ProduceJobsTest.tableIn(feed, R.id.table_feeding), "操作", 0)));

        AppDriver.type(feed.getView(), R.id.compound_edit_create_temp, "25");
        AppDriver.type(feed.getView(), R.id.compound_edit_create_speed, "300");
        // Typing the temperature and speed composes the result line shown on screen, and the same
        // text is sent below as lastResult.
        waitFor(app, "温度：25℃，转速：300");
        Thread.sleep(1500);                                                // the title bar takes one tap a second
        tapAny(feed.getView(), "完成");
        // With every material fed, 完成 asks for a final confirmation instead of warning about
        // unfinished work.
        tapAny(dialog("完成后将不允许修改，是否确定完成？"), "确定");
        JsonObject done = sent("/upConfectRecipeFlowAccomplishById");
        assertEquals(101, done.get("id").getAsInt());
        assertEquals(95, done.get("confectInfoId").getAsInt());
        // The temperature travels as the string "25", not as a number.
        assertEquals("25", done.get("temperature").getAsString());
        assertEquals("温度：25℃，转速：300", done.get("lastResult").getAsString());
        // Completing the step returns to the operation process screen.
        opened(app, EditOperationProcessFragment.class);
    }

    @Test
    public void compoundingFeedingWithALoneMinusSignAsksBeforeLeaving() throws Exception {
        JndActivity app = AppDriver.login();
        // Same flow as in the previous test, with the material still unfed (castStatus 0).
        StandIn.put("production/confectRecipeFlow", "{\"id\":101,\"confectInfoId\":95,\"sort\":1,\"phenomenaName\":\"A相\",\"cruxStatus\":1,"
                + "\"scalesStatus\":1,\"castStatus\":0,\"scanConfectStatus\":1,\"send\":false,\"confectPlantraws\":[{\"id\":201,\"confectInfoId\":95,"
                + "\"plantrawId\":301,\"plantrawCode\":\"YL-301\",\"plantrawName\":\"甘油\",\"weight\":2500,\"recipeFlowId\":101,\"scalesStatus\":1,\"castStatus\":0}]}");
        Fragment record = record(app, 2);
        step(record, 2);
        Fragment process = opened(app, EditOperationProcessFragment.class);
        tap(ProduceJobsTest.tableIn(process, R.id.table_operation_process_detail), "投料", 0);
        Fragment feed = opened(app, EditFeedingFragment.class);
        assertEquals("甘油", cell(ProduceJobsTest.tableIn(feed, R.id.table_feeding), "商品名", 0));   // loaded: the prompt is not closed by the load
        // A lone "-" is not a number.
        AppDriver.type(feed.getView(), R.id.compound_edit_create_temp, "-");    // the start of a temperature below zero
        tapAny(feed.getView(), "完成");
        // The warning about unfinished work appears, and 取消 keeps the user on the feeding screen.
        tapAny(dialog("本步骤存在未完成的工作是否确定退出？"), "取消");
        // After cancelling, no update for the recipe flow has been sent.
        assertEquals(null, AppDriver.lastRequest("/upConfectRecipeFlowById"));
    }

    @Test
    public void compoundingStaffAreRegistered() throws Exception {
        JndActivity app = AppDriver.login();
        // Only one staff member, 张三, is registered for confect info 95.
        StandIn.put("production/confectManhour", "[{\"id\":1,\"confectInfoId\":95,\"userName\":\"张三\"}]");
        Fragment record = record(app, 0);
        step(record, 0);
        Fragment staff = opened(app, EditStaffRegistrationFragment.class);
        SmartTable<?> names = ProduceJobsTest.tableIn(staff, R.id.table_staff_registration);
        assertEquals("张三", cell(names, "姓名", 0));
        // The staff list is requested by confectInfoId 95.
        assertEquals(95, sent("/getAllConfectManhourByConfectInfoId").get("confectInfoId").getAsInt());
        tapAny(staff.getView(), "完成");
        // One person is not enough: 完成 is refused with the two-person minimum, and nothing is
        // saved.
        assertEquals("工作人员登记最少两人", AppDriver.lastToast());
        assertEquals(null, AppDriver.lastRequest("/upStaffRegistrationById"));
    }

    @Test
    public void compoundingStaffTickedOffAgainAreNotPicked() throws Exception {
        JndActivity app = AppDriver.login();
        // The organization reply lists one role with one user, 王五, whose entry carries no user id.
        StandIn.reply("/production-server/confectManhour/getAllCompanyOrganizationByConfectInfoInfoId", "{\"id\":5,\"name\":\"生产部\","
                + "\"organizationCode\":\"ZZJG015\",\"companyRoles\":[{\"roleId\":7,\"roleName\":\"配制员\",\"userRoles\":[{\"name\":\"王五\"}]}]}");
        Fragment record = record(app, 0);
        // Record status 0, step 0.
        step(record, 0);                                                    // nobody registered yet: the picker opens
        Fragment pick = opened(app, com.drarovia.jndproduce.compound.view.SelectStaffFragment.class);
        waitFor(app, "王五");                                               // listed without a user id
        for (int i = 0; i < 2; i++) {                                       // ticked, then ticked off
            View row = Screens.withText(pick.getView(), "王五");
            // Climbs from the text view to the direct child of the RecyclerView, so the click
            // reaches the row item rather than the label.
            while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
                row = (View) row.getParent();
            }
            row.performClick();
            AppDriver.idle();
        }
        tapAny(pick.getView(), "确定选择");
        // After ticking and unticking, nobody is selected, so the selection is refused.
        assertEquals("请选择工作人员", AppDriver.lastToast());
    }

    @Test
    public void compoundingCleaningBeforeProductionIsCheckedAndSigned() throws Exception {
        JndActivity app = AppDriver.login();
        // An empty object: no cleaning record exists yet.
        StandIn.reply("/production-server/confectDisinfect/getConfectDisinfectByConfectInfoIdAndType", "{}");
        Fragment record = record(app, 1);
        step(record, 1);
        // The cleaning lookup asks for type 0, which is also the type later saved.
        assertEquals(0, sent("/getConfectDisinfectByConfectInfoIdAndType").get("type").getAsInt());
        Fragment clean = opened(app, EditClearDisinfectionBeforeFragment.class);
        View form = clean.getView();
        tapAny(form, "操作人签名");
        // Signing before any check results are set is refused.
        assertEquals("清场明细检查结果不符合", AppDriver.lastToast());
        SmartTable<?> site = ProduceJobsTest.tableIn(clean, R.id.table_clear_detail);
        // Taps the 检查结果 cell of every row; the row count is taken from the table's data.
        for (int i = 0; i < site.getTableData().getT().size(); i++) {
            tap(site, "检查结果", i);
        }
        SmartTable<?> disinfect = ProduceJobsTest.tableIn(clean, R.id.table_disinfection_detail);
        // Does the same for every 操作结果 cell of the disinfection table.
        for (int i = 0; i < disinfect.getTableData().getT().size(); i++) {
            tap(disinfect, "操作结果", i);
        }
        AppDriver.type(form, R.id.sc_equipment_disinfection, "75%酒精擦拭");
        AppDriver.type(form, R.id.sc_work_station_disinfection, "紫外灯照射");
        Thread.sleep(3500);                                                // the sign button takes one tap in three seconds
        Screens.sign(app, form, "操作人签名");
        // The body maps the two typed fields to equipment and workbench and carries the drawn
        // signature as a non-empty operateSignatureImg.
        JsonObject added = sent("/confectDisinfect/addConfectDisinfect");
        assertEquals(95, added.get("confectInfoId").getAsInt());
        assertEquals(0, added.get("type").getAsInt());
        assertEquals("75%酒精擦拭", added.get("equipment").getAsString());
        assertEquals("紫外灯照射", added.get("workbench").getAsString());
        assertTrue(added.get("operateSignatureImg").getAsString().length() > 0);
        // Saving moves on to the read-only cleaning detail.
        opened(app, ClearDisinfectionBeforeDetailFragment.class);
    }

    @Test
    public void compoundingMaterialBalanceIsWeighedAndSaved() throws Exception {
        JndActivity app = AppDriver.login();
        // The one scale the picker will list, DZC-01.
        StandIn.put("qualityrelate/instrument", "[{\"id\":61,\"code\":\"DZC-01\",\"name\":\"台秤\",\"status\":1,\"organizationId\":5,\"organizationCode\":\"ZZJG015\"}]");
        Fragment record = record(app, 4);
        step(record, 4);
        Fragment balance = opened(app, EditMaterialBalanceFragment.class);
        assertEquals(95, sent("/getScrapWeightAndMaxLossById").get("id").getAsInt());
        View form = balance.getView();
        // 4.9 kg weighed against the batch's planned 5000 g gives a loss of 5000 − 4900 = 100 g,
        // and 100 / 5000 = 2%.
        AppDriver.type(form, R.id.et_actual_weight, "4.9");
        Screens.assertShows(form, "损耗率(%)：|2");                         // 0.1 kg of 5 kg
        tapAny(form, "保存");                                               // no scale chosen
        assertEquals(null, AppDriver.lastRequest("/upRealityExistWeightById"));

        android.view.ViewGroup chooser = form.findViewById(R.id.sc_electronic_says);
        // The exact class comparison only picks children that are plain View, skipping TextView
        // and other subclasses.
        for (int i = 0; i < chooser.getChildCount(); i++) {
            if (chooser.getChildAt(i).getClass() == View.class) {               // the chooser's clear tap area
                chooser.getChildAt(i).performClick();
            }
        }
        AppDriver.idle();
        Fragment scales = opened(app, com.drarovia.jndqualityrelate.instrument.view.SelectInstrumentSingleFragment.class);
        // Picking row 0 chooses DZC-01 and returns to the balance form.
        tap(table(scales.getView()), "操作", 0);
        opened(app, EditMaterialBalanceFragment.class);
        // Waits 1.5 s before 保存, since the earlier save tap came shortly before.
        Thread.sleep(1500);
        tapAny(form, "保存");
        // The dialog repeats the computed figures, 0.1 kg and 2%.
        tapAny(dialog("当前批次损耗重量为0.1kg，损耗率为2%，保存信息后将无法更改，是否确定？"), "确定");
        JsonObject saved = sent("/upRealityExistWeightById");
        assertEquals(95, saved.get("id").getAsInt());
        // The weighed 4.9 kg is sent as 4900 g.
        assertEquals(4900, saved.get("realityExistWeight").getAsInt());
        assertEquals("DZC-01", saved.get("weighEquipmentCode").getAsString());
        opened(app, com.drarovia.jndproduce.compound.view.MaterialBalanceDetailFragment.class);
    }

    @Test
    public void compoundingMaterialBalanceThatFailedToLoadLoadsAgainOnSave() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("qualityrelate/instrument", "[{\"id\":61,\"code\":\"DZC-01\",\"name\":\"台秤\",\"status\":1,\"organizationId\":5,\"organizationCode\":\"ZZJG015\"}]");
        Fragment record = record(app, 4);
        // From here on, the loss-limit lookup answers with code 500, so the balance form opens
        // without those limits.
        StandIn.route("/production-server/confectInfo/getScrapWeightAndMaxLossById", "{\"code\":500,\"message\":\"服务器繁忙\"}");
        step(record, 4);
        Fragment balance = opened(app, EditMaterialBalanceFragment.class);
        View form = balance.getView();
        AppDriver.type(form, R.id.et_actual_weight, "4.9");
        android.view.ViewGroup chooser = form.findViewById(R.id.sc_electronic_says);
        for (int i = 0; i < chooser.getChildCount(); i++) {
            if (chooser.getChildAt(i).getClass() == View.class) {
                chooser.getChildAt(i).performClick();
            }
        }
        AppDriver.idle();
        Fragment scales = opened(app, com.drarovia.jndqualityrelate.instrument.view.SelectInstrumentSingleFragment.class);
        tap(table(scales.getView()), "操作", 0);
        opened(app, EditMaterialBalanceFragment.class);
        AppDriver.idle();
        StandIn.route("/production-server/confectInfo/getScrapWeightAndMaxLossById", null);   // the server answers again
        Thread.sleep(1500);
        tapAny(form, "保存");                                               // the loss limits never came
        // The save triggers a fresh load, and the form then shows 锅最大配制重量.
        AppDriver.waitUntil(() -> Screens.shows(form, "锅最大配制重量"));
        Thread.sleep(1500);
        // With the limits loaded, the second save reaches the confirmation with the same 0.1 kg
        // and 2% figures, and the test cancels it.
        tapAny(form, "保存");
        tapAny(dialog("当前批次损耗重量为0.1kg，损耗率为2%，保存信息后将无法更改，是否确定？"), "取消");
    }

    @Test
    public void compoundingBatchIsPutIntoStorageInBuckets() throws Exception {
        JndActivity app = AppDriver.login();
        // The storage task template has one role, 配制员, whose label is the signature the test taps
        // later.
        StandIn.reply("/storage-server/halfPutStorage/getInitHalfStorageTask", "{\"taskDetailList\":[{\"name\":\"配制员\",\"roleName\":\"配制员\"}]}");
        Fragment record = record(app, 6);
        step(record, 6);
        // Storage entries are requested for confect info 95.
        assertEquals(95, sent("/getAllHalfPutStorageByConfectInfoId").get("confectInfoId").getAsInt());
        Fragment put = opened(app, EditWarehousingFragment.class);
        View form = put.getView();
        AppDriver.type(form, R.id.et_storage_barrels, "1");                  // the whole 4.9 kg is proposed for the one batch
        form.findViewById(R.id.residual_quantity).performClick();           // one bucket takes it all
        AppDriver.idle();
        androidx.recyclerview.widget.RecyclerView rows = form.findViewById(R.id.recycler_view);
        // Scrolls to the last item of the list before signing.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        AppDriver.idle();
        // Waits past the sign button's three-second gap.
        Thread.sleep(3500);
        Screens.sign(app, form, "配制员签名");
        JsonObject task = sent("/halfPutStorage/publishHalfPutStorageTask");
        assertEquals(95, task.get("confectInfoId").getAsInt());
        assertEquals("PC-92", task.get("confectInfoCode").getAsString());
        JsonObject batch = task.getAsJsonArray("publishHalfStorageTaskDetailJoins").get(0).getAsJsonObject();
        assertEquals(92, batch.get("orderBatchId").getAsInt());
        // The batch's put weight is the record's realityExistWeight of 4900 g.
        assertEquals(4900, batch.get("putWeight").getAsInt());
        assertEquals(1, batch.get("bucketQuantity").getAsInt());
        // With one bucket, that bucket's piece weighs the full 4900 g.
        assertEquals(4900, batch.getAsJsonArray("publishHalfPutStorageTaskHalfPutPieceDetails").get(0).getAsJsonObject().get("weight").getAsInt());
        // The final dialog confirms that the inspection task and the half-product storage task
        // were sent.
        Screens.dialogWith("配制已完成，请检任务已发送到检验室，半成品入库任务已发送给半成品仓管员，请及时入库。");
    }

    @Test
    public void compoundingStorageEntryNotYetCheckedOpensItsPositionEditor() throws Exception {
        JndActivity app = AppDriver.login();
        // One storage entry with checkStatus 0: not checked yet.
        StandIn.reply("/storage-server/halfPutStorage/getAllHalfPutStorageByConfectInfoId", "{\"halfStorages\":[{\"id\":81,"
                + "\"orderCode\":\"DD-9\",\"productName\":\"洁面乳\",\"putWeight\":4900,\"bucketQuantity\":1,\"checkStatus\":0}]}");
        Fragment record = record(app, 6);
        // The storage step opens the detail list rather than the form, because an entry already
        // exists.
        step(record, 6);
        Fragment detail = opened(app, com.drarovia.jndproduce.compound.view.WarehousingDetailFragment.class);
        tap(table(detail.getView()), "操作", 0);
        // Tapping the unchecked entry opens the position editor of the storage module.
        opened(app, com.drarovia.jndstorage.half.inputstorage.view.HalfPositionEditFragment.class);
    }

    @Test
    public void compoundingWorkingHoursAreTakenOverAndSaved() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("production/confectManhour", "[{\"id\":1,\"confectInfoId\":95,\"userName\":\"张三\"},{\"id\":2,\"confectInfoId\":95,\"userName\":\"李四\"}]");
        // The manhour lookup returns a totalDuration of 8 in extra, which 处理 hands out.
        StandIn.route("/production-server/confectManhour/getAllConfectManhourByConfectInfoId", "{\"extra\":{\"totalDuration\":8}}");
        Fragment record = record(app, 7);
        step(record, 7);
        Fragment hours = opened(app, StatisticOfWorkingHoursFragment.class);
        waitFor(app, "李四");
        tapAny(hours.getView(), "保存");                                   // no hours filled in
        assertEquals("请先完善工时统计", AppDriver.lastToast());
        Thread.sleep(1500);
        tapAny(hours.getView(), "处理");                                   // everyone takes the total as normal hours
        Thread.sleep(1500);
        tapAny(hours.getView(), "保存");
        // Idles the main looper for five seconds of scheduled time so that the confirm button's
        // countdown finishes before 确定 is tapped.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);   // the confirm button counts down
        tapAny(dialog("是否确定完成配制记录PC-92，完成后无法修改，请您务必确认无误。"), "确定");
        JsonObject saved = sent("/confectManhour/upConfectManhourById");
        assertEquals(95, saved.get("confectInfoId").getAsInt());
        // The first staff member, id 1, gets all 8 hours as normal hours and 0 overtime.
        JsonObject first = saved.getAsJsonArray("upConfectManhourDetailByIdJoinList").get(0).getAsJsonObject();
        assertEquals(1, first.get("id").getAsInt());
        assertEquals(8, first.get("normalDuration").getAsInt());
        assertEquals(0, first.get("outDuration").getAsInt());
        // Saving moves on to the read-only working-hours detail.
        opened(app, com.drarovia.jndproduce.compound.view.StatisticOfWorkingHoursDetailFragment.class);
    }

    @Test
    public void compoundingWorkingHoursCutToADotCountAsEmpty() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("production/confectManhour", "[{\"id\":1,\"confectInfoId\":95,\"userName\":\"张三\"}]");
        StandIn.route("/production-server/confectManhour/getAllConfectManhourByConfectInfoId", "{\"extra\":{\"totalDuration\":8}}");
        Fragment record = record(app, 7);
        step(record, 7);
        Fragment hours = opened(app, StatisticOfWorkingHoursFragment.class);
        waitFor(app, "张三");
        android.widget.EditText normal = hours.getView().findViewById(R.id.et_normal);
        // Typing "7." and then deleting the first character leaves a lone dot in the field.
        normal.setText("7.");
        normal.getText().delete(0, 1);                                      // "." is left of the normal hours
        tapAny(hours.getView(), "保存");
        // The lone dot is refused with the same toast as an empty field.
        assertEquals("请先完善工时统计", AppDriver.lastToast());
    }

    /** Packaging order DD-07 (71), with record 131 left unfinished by this user. */
    static final String PACK_ORDER = "{\"id\":71,\"orderCode\":\"DD-07\",\"orderName\":\"乳液订单\",\"quantity\":200,"
            + "\"spareQuantity\":2,\"packagingNum\":0,\"allowPackagingStatus\":1,\"packingStatus\":0,\"type\":0,"
            + "\"productionStatus\":0,\"packagingStatus\":0,\"totalReceivePackNum\":0,\"residualReceivePackNum\":0,\"organizationId\":5,\"orderId\":7,"
            + "\"unCompleteMap\":{\"1\":131},\"getOrderPackagingProductDetailByIdOuts\":[{\"productName\":\"乳液\",\"elementQuantity\":1,\"totalQuantity\":200}]}";

    /** From the 包装 menu to the detail of order DD-07. */
    static void openPackOrder(JndActivity app) {
        // The same order serves as a stored record and as the only row of the page reply.
        StandIn.put("production/orderPackaging", "[" + PACK_ORDER + "]");
        StandIn.reply("/production-server/orderPackaging/getOrderPackagingPage", "{\"total\":1,\"orderPackagings\":[" + PACK_ORDER + "]}");
        Fragment list = open(app, "生产管理", "包装", "/orderPackaging/getOrderPackagingPage");
        tap(table(list.getView()), "操作", 0);
        // Waiting for the order name shows that the order detail has loaded.
        waitFor(app, "乳液订单");
    }

    /** From the 包装 menu to packaging record 131 of order DD-07, unfinished by this user, at this status. */
    static Fragment packRecord(JndActivity app, int status) {
        openPackOrder(app);
        // Record 131 with the given status and a packagingQuantity of 20.
        StandIn.put("production/packagingInfo", "[{\"id\":131,\"code\":\"BZ-131\",\"status\":" + status + ",\"organizationId\":5,"
                + "\"orderPackagingId\":71,\"orderId\":7,\"orderCode\":\"DD-07\",\"orderName\":\"乳液订单\",\"packagingQuantity\":20,\"createDate\":1765900000000}]");
        // PACK_ORDER's unCompleteMap holds 131, and 去包装 opens that record, as the request check
        // below confirms.
        tapAny(AppDriver.top(app).getView(), "去包装");
        Fragment record = opened(app, com.drarovia.jndproduce.pack.view.PackRecordFragment.class);
        assertEquals(131, sent("/packagingInfo/getPackagingInfoById").get("id").getAsInt());
        return record;
    }

    @Test
    public void packagingIsCountedAndPutIntoStorage() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply("/storage-server/finishedPutStorage/getInitFinishedPutStorageTask", "{\"taskDetailList\":[{\"name\":\"包装员\",\"roleName\":\"包装员\"}]}");
        // The inventory reply has 20 packed in 2 boxes, and no check rows.
        StandIn.reply("/production-server/packagingInfo/getPackagingInfoInventoryAndWarehousingById", "{\"quantity\":20,\"finishedPutStorageId\":9,\"boxQuantity\":2,"
                + "\"packagingProductStatistics\":[{\"productName\":\"乳液\",\"productBatchCode\":\"PC-41\",\"elementQuantity\":1,"
                + "\"currentPackagingNum\":20,\"alreadyFillingNum\":100}],\"checkDetailOuts\":[]}");
        Fragment record = packRecord(app, 3);                               // first piece confirmed: storage-in opens
        // Row 4 of the record table is the storage-in check.
        tap(ProduceJobsTest.tableIn(record, R.id.table), "操作", 4);
        Fragment check = opened(app, com.drarovia.jndproduce.pack.view.InStorageCheckFragment.class);
        SmartTable<?> products = ProduceJobsTest.tableIn(check, R.id.table);
        assertEquals("PC-41", cell(products, "生产批号", 0));
        assertEquals(131, sent("/getPackagingInfoInventoryAndWarehousingById").get("id").getAsInt());
        Thread.sleep(3500);
        tap(check.getView(), "包装员签名");                                 // no sample count yet
        // Signing without a sample count shows the request for one on screen.
        assertTrue(Screens.shows(check.getView(), "请先输入抽样包装数量"));
        AppDriver.type(check.getView(), R.id.et_number, "2");
        Thread.sleep(3500);
        tap(check.getView(), "包装员签名");
        // The dialog states the count of 20 taken from the inventory reply.
        tapAny(dialog("本次包装数量为20单位，系统将会自动计算并减已领包装包材和已灌装产品的剩余数量，完成后的包装记录无法再进行修改，完成后请检任务将发送到检验室，是否确定完成？"), "确定");
        Screens.drawSignature();                                             // the pad comes after the confirmation
        JsonObject task = sent("/finishedPutStorage/publishFinishedPutStorageTask");
        assertEquals(131, task.get("packagingInfoId").getAsInt());
        assertEquals(20, task.get("packQuantity").getAsInt());
        // The task carries record 131, the packed quantity of 20 and the 2 boxes from the reply.
        assertEquals(2, task.get("boxQuantity").getAsInt());
        opened(app, com.drarovia.jndproduce.pack.view.InStorageCheckDetailFragment.class);
    }

    @Test
    public void packagingStaffWhoSignedShowTheirProcessReadOnly() throws Exception {
        JndActivity app = AppDriver.login();
        // Staff member 张三 already has a signature image and a process, 贴标.
        StandIn.reply("/production-server/packagingManhour/getAllPackagingManhourByPackagingInfoId", "{\"packagingManhours\":[{\"id\":1,"
                + "\"packagingInfoId\":131,\"userId\":3,\"userName\":\"张三\",\"process\":\"贴标\",\"signatureImg\":\"sign.png\"}]}");
        Fragment record = packRecord(app, 3);                               // staff registered, before the recheck
        // Row 1 of the record table is the staff step.
        tap(ProduceJobsTest.tableIn(record, R.id.table), "操作", 1);
        Fragment staff = opened(app, com.drarovia.jndproduce.pack.view.StepOperationDetailFragment.class);
        waitFor(app, "姓名：张三");
        assertTrue(Screens.shows(staff.getView(), "操作工序：贴标"));
        // The name input is hidden, so the process is only shown and cannot be edited.
        assertEquals(View.GONE, staff.getView().findViewById(R.id.et_name).getVisibility());
    }

    @Test
    public void aSampledBatchWithNoCanTakeCountTakesItsSample() throws Exception {
        JndActivity app = AppDriver.login();
        // One batch, PC-41, is marked isCheck 1 and its unit is 瓶.
        StandIn.reply("/production-server/packagingInfo/getPackagingInfoInventoryAndWarehousingById", "{\"quantity\":20,\"boxQuantity\":2,"
                + "\"packagingProductStatistics\":[{\"productBatchId\":41,\"productName\":\"乳液\",\"productBatchCode\":\"PC-41\",\"elementQuantity\":1}],"
                + "\"checkDetailOuts\":[{\"productBatchId\":41,\"productProductionId\":611,\"productName\":\"乳液\",\"productBatchCode\":\"PC-41\","
                + "\"elementQuantity\":1,\"isCheck\":1,\"unitName\":\"瓶\"}]}");     // no canTakeQuantity: no limit
        Fragment record = packRecord(app, 3);
        tap(ProduceJobsTest.tableIn(record, R.id.table), "操作", 4);
        Fragment check = opened(app, com.drarovia.jndproduce.pack.view.InStorageCheckFragment.class);
        // The sample count starts at 0 瓶.
        waitFor(app, "0 瓶");
        AppDriver.type(check.getView(), R.id.et_number, "2");
        androidx.recyclerview.widget.RecyclerView rows = check.getView().findViewById(R.id.recycler_view);
        // Entering 2 as the sample count fills 2 into the first row's et_weight, with no cap
        // applied.
        AppDriver.waitUntil(() -> "2".equals(((android.widget.TextView) rows.getChildAt(0).findViewById(R.id.et_weight)).getText().toString()));
    }

    @Test
    public void fillingHalfProductIsRequestedFromStorage() throws Exception {
        JndActivity app = AppDriver.login();
        // The filling order rows come from ProduceFillingJobsTest.fillingOrder.
        ProduceFillingJobsTest.fillingOrder();
        StandIn.put("production/productProduction", "[{\"id\":611,\"productName\":\"面霜\",\"unitName\":\"瓶\",\"totalQuantity\":300,\"elementQuantity\":1,"
                + "\"simpleWeight\":30,\"loss\":0,\"totalWeight\":9000,\"fillingStatus\":0,\"productionStatus\":0,\"productionOrganizationId\":5,"
                + "\"addReceiveButton\":true,\"allFillingNum\":0,\"disFillingNum\":0,\"productionBatchDetails\":[],\"halfReceives\":[]}]");
        // One available half-product batch, PC-92, from half storage 71, with 4900 g that can be
        // received.
        StandIn.reply("/production-server/productionBatch/getAllProductionBatchByProducProductionId", "{\"getAllProductionBatchByProductProductionIdDetailOuts\":["
                + "{\"halfStorageId\":71,\"orderBatchId\":92,\"confectInfoCode\":\"PC-92\",\"maxCanReceiveWeight\":4900,\"residueWeight\":4900,"
                + "\"maxFillingNum\":160,\"cheackStatus\":1,\"expirationDate\":1765900000000}]}");
        // Publishing the request replies with dataId 81; the test then waits for the request's
        // detail screen.
        StandIn.reply("/storage-server/halfReceive/publishHalfReceiveTask", "{\"dataId\":81}");
        StandIn.reply("/storage-server/halfReceive/getInitHalfReceiveTask", "{\"taskDetailList\":[{\"name\":\"领料员\",\"roleName\":\"领料员\"}]}");
        Fragment list = open(app, "生产管理", "填充", "/orderProduction/getOrderProductionPageByFilling");
        tap(table(list.getView()), "操作", 0);
        waitFor(app, "面霜订单");
        // The click on tbr_detail opens the product's detail, and idle lets that happen.
        AppDriver.top(app).getView().findViewById(R.id.tbr_detail).performClick();   // the product's detail
        AppDriver.idle();
        Fragment product = opened(app, com.drarovia.jndproduce.filling.view.ProductFillingDetailFragment.class);
        assertEquals(611, sent("/getProductProductionFillingById").get("id").getAsInt());
        waitFor(app, "添加领料");
        tap(product.getView(), "添加领料");

        Fragment receive = opened(app, com.drarovia.jndproduce.filling.view.AddHalfReceiveFragment.class);
        SmartTable<?> batches = table(receive.getView());
        assertEquals("PC-92", cell(batches, "生产批号", 0));
        // Selects batch PC-92 before entering the weight.
        tap(batches, "选择", 0);
        AppDriver.type(receive.getView(), R.id.et_weight, "2");
        Thread.sleep(3500);
        Screens.sign(app, receive.getView(), "领料员签名");
        JsonObject task = sent("/halfReceive/publishHalfReceiveTask");
        JsonObject detail = task.getAsJsonArray("addHalfReceiveDetailJoins").get(0).getAsJsonObject();
        assertEquals("PC-92", detail.get("orderBatchCode").getAsString());
        assertEquals(71, detail.get("halfStorageId").getAsInt());
        // The entered 2 kg is sent as needWeight 2000 g.
        assertEquals(2000, detail.get("needWeight").getAsInt());
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("HalfReceiveDetailFragment"));   // the new request
    }

    @Test
    public void packagingMaterialIsPickedForTheOrderQuantity() throws Exception {
        JndActivity app = AppDriver.login();
        // The statistics reply shows nothing received yet, with empty lists.
        StandIn.reply("/storage-server/packReceive/getPackReceiveStatisticsByDataIdAndPackType", "{\"notResidue\":false,\"broughtOut\":false,\"notResidueReceive\":true,"
                + "\"scrapReceiveStatus\":false,\"usePacks\":[],\"packReceives\":[],\"packReturns\":[],\"packOperationScraps\":[]}");
        // The pick list has one carton material: 10 needed, at most 30 receivable.
        StandIn.reply("/storage-server/packReceiveDetail/getOutPackReceiveDetailByDataIdAndQuantity", "{\"packReceiveDetails\":[{\"id\":51,"
                + "\"basicPackId\":501,\"basicPackCode\":\"BC-501\",\"basicPackName\":\"纸箱\",\"unitName\":\"个\",\"needQuantity\":10,"
                + "\"maxReceiveQuantity\":30,\"residueQuantity\":30,\"totalQuantity\":30,\"receiveQuantity\":0}]}");
        StandIn.reply("/storage-server/packReceive/getInitPackReceiveTaskByPackType", "{\"taskDetailList\":[{\"name\":\"领料员\",\"roleName\":\"领料员\"}]}");
        // Adding the receive replies with id 52.
        StandIn.reply("/storage-server/packReceive/addPackReceive", "{\"id\":52}");
        openPackOrder(app);
        tapAny(AppDriver.top(app).getView(), "包装包材管理");
        Fragment manager = opened(app, com.drarovia.jndproduce.pack.view.OutPackManagerFragment.class);
        // Statistics are requested for dataId 71, the packaging order's id.
        assertEquals(71, sent("/getPackReceiveStatisticsByDataIdAndPackType").get("dataId").getAsInt());
        waitFor(app, "按订单数量领料");
        tap(manager.getView(), "按订单数量领料");

        Fragment pick = opened(app, com.drarovia.jndproduce.pack.view.AddOutPackByPickFragment.class);
        AppDriver.type(pick.getView(), R.id.et_need_number, "10");
        pick.getView().findViewById(R.id.tbr_create).performClick();       // the pick list for ten orders
        AppDriver.idle();
        // The entered quantity of 10 is sent as the order quantity for the pick list.
        assertEquals(10, sent("/getOutPackReceiveDetailByDataIdAndQuantity").get("quantity").getAsInt());
        // The pick list has loaded once its max-quantity label shows.
        waitFor(app, "最大可领料数量(个):");
        Thread.sleep(3500);
        Screens.sign(app, pick.getView(), "领料员签名");
        JsonObject picked = sent("/packReceive/addPackReceive");
        assertEquals(71, picked.get("dataId").getAsInt());
        assertEquals(1, picked.get("packType").getAsInt());
        // dataId is the packaging order 71, orderId is PACK_ORDER's orderId 7, and packType is 1.
        assertEquals(7, picked.get("orderId").getAsInt());
        JsonObject row = picked.getAsJsonArray("packReceiveDetailJoins").get(0).getAsJsonObject();
        assertEquals(10, row.get("needQuantity").getAsInt());           // the smaller of needed and available
    }
}
