/*
 * Walks the half-product and finished-product inspection record screens end to end under
 * Robolectric. This covers the lists, the edit and detail screens, a pH test cell, signing, the
 * handling picker, the mark cards, and sweeps over many cell kinds. Each test logs in, seeds
 * StandIn with records built by halfCheck or finishedCheck and with replies for the paths the
 * screens call, opens a menu, then checks the screens that follow and the request bodies they
 * send. editWithPh bundles the seeding for a record with one pH item. showing, sign and
 * chooseHandling act on the fragment on top, so each runs only after its screen has been opened.
 */
package com.gallatix.jndproductstandard;

import static com.drarovia.zhuangsu.Screens.body;
import static com.drarovia.zhuangsu.Screens.cell;
import static com.drarovia.zhuangsu.Screens.click;
import static com.drarovia.zhuangsu.Screens.find;
import static com.drarovia.zhuangsu.Screens.rows;
import static com.drarovia.zhuangsu.Screens.slowTap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.resources.base.JndBaseFragment;
import com.drarovia.zhuangsu.AppDriver;
import com.drarovia.zhuangsu.JndActivity;
import com.drarovia.zhuangsu.Screens;
import com.gallatix.jndproductstandard.cell.factory.CellDetailFragmentFactory;
import com.gallatix.jndproductstandard.cell.factory.CellFragmentFactory;
import com.google.gson.JsonObject;
import com.raltelin.asenbase.event.FragmentResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


import standin.StandIn;

/** Inspection original records of half and finished products, each job from the start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h800dp-mdpi")
public class RecordJobsTest {
    /**
     * Prefix of the standard server. Replies are registered under it, while body and lastRequest
     * are called with only the tail, such as /halfCheck/getHalfCheckById.
     */
    static final String STD = "/standard-server";

    @Test
    public void halfRecordListEditAndBaseInfo() throws Exception {
        JndActivity app = AppDriver.login();
        // Record 7 has checkStatus 0 and status 0; record 8 has checkStatus 2 and status 1. The
        // list shows the first as 未完成 with 处理, and the second as 已审核 and 符合.
        StandIn.put("standard/halfCheck", "[" + halfCheck(7, "PC001", 0, 0) + "," + halfCheck(8, "PC002", 2, 1) + "]");
        // The page reply wraps the records stored under standard/halfCheck, with total equal to
        // their count, 2.
        StandIn.reply(STD + "/halfCheck/getHalfCheckPageByRecord", "{\"total\":2,\"halfChecks\":" + StandIn.records("standard/halfCheck") + "}");
        Fragment list = AppDriver.openMenu(app, "产品标准", "半成品：检验原始记录");
        rows(list, 2);
        assertEquals("PC001", cell(list, "生产批号", 0));
        assertEquals("未完成", cell(list, "审核状态", 0));
        assertEquals("处理", cell(list, "操作", 0));
        assertEquals("已审核", cell(list, "审核状态", 1));
        assertEquals("符合", cell(list, "检验状态", 1));

        // 处理 on a row with checkStatus 0 opens the edit screen, which then loads the record by its
        // id.
        click(list, "操作", 0);
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("HalfOriginalEditFragment"));
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/halfCheck/getHalfCheckById") != null);
        assertEquals("7", body("/halfCheck/getHalfCheckById").get("id").getAsString());
        View edit = AppDriver.top(app).getView();
        AppDriver.waitUntil(() -> find(edit, "保存抽检信息") != null);
        // nothing entered: the code's own message
        slowTap(edit, "保存抽检信息");
        assertEquals("请先输入基本信息", AppDriver.lastToast());
        // The empty attempt sends no add request at all.
        assertEquals(null, AppDriver.lastRequest("/halfCheck/addHalfCheck"));
        AppDriver.type(edit, R.id.check_weight_input, "0.5");
        AppDriver.type(edit, R.id.check_location_input, "配制罐上层");
        slowTap(edit, "保存抽检信息");
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/halfCheck/addHalfCheck") != null);
        JsonObject sent = body("/halfCheck/addHalfCheck");
        assertEquals("7", sent.get("id").getAsString());
        assertEquals("配制罐上层", sent.get("takeSite").getAsString());
        // check_weight_input is sent as takeWeight and check_location_input as takeSite, under the
        // record's id 7.
        assertEquals(0.5, sent.get("takeWeight").getAsDouble(), 0);
    }

    @Test
    public void halfRecordTestItemCellComputesAndSaves() throws Exception {
        JndActivity app = AppDriver.login();
        // The builder's JSON has a single closing brace, so replacing it appends the extra fields
        // inside the record object.
        StandIn.put("standard/halfCheck", "[" + halfCheck(9, "PC003", 0, 0).replace("}", ",\"takeWeight\":0.5,\"takeSite\":\"上层\"}") + "]");
        StandIn.reply(STD + "/halfCheck/getHalfCheckPageByRecord", "{\"total\":1,\"halfChecks\":" + StandIn.records("standard/halfCheck") + "}");
        // The standard holds one item, id 51, with block code physics_4_ph_simple; the status
        // reply gives that item status 0 for this record.
        StandIn.reply(STD + "/companyStandard/getCompanyStandardByIdAndItemType",
                "{\"companyItems\":[{\"id\":51,\"name\":\"pH值\",\"blockType\":1,\"block\":{\"code\":\"physics_4_ph_simple\"}}]}");
        StandIn.reply(STD + "/halfCheckStatus/getAllHalfCheckStatusByHalfCheckId",
                "{\"halfCheckStatuses\":[{\"blockCode\":\"physics_4_ph_simple\",\"itemId\":51,\"status\":0}]}");
        // The item's block points the cell at PH_GET and PH_EDIT. Its arguments ph_simple_a 5.5
        // and ph_simple_b 7.0 are the bounds the readings are judged against.
        StandIn.reply(STD + "/companyItem/getCompanyItemById", "{\"id\":51,\"name\":\"pH值\",\"canInconformity\":0,\"blockId\":4,\"argumentRemark\":\"\",\"optionStatus\":0,\"testTitle\":\"GB/T 13531.1\","
                + "\"block\":{\"code\":\"physics_4_ph_simple\",\"useInstrument\":1,\"getUrl\":\"" + PH_GET + "\",\"editUrl\":\"" + PH_EDIT + "\"},"
                + "\"companyItemArguments\":[{\"englishName\":\"ph_simple_a\",\"value\":5.5},{\"englishName\":\"ph_simple_b\",\"value\":7.0}]}");
        // The default instrument reply supplies YQ01, which the save sends back as
        // instrumentCodeList.
        StandIn.reply("/qualityrelate-server/instrument/getDefaultInstrumentByBlockId",
                "{\"map\":{\"instrument_code_list\":[{\"instrumentCode\":\"YQ01\",\"instrumentName\":\"pH计\"}]}}");
        // The cell's get reply carries only id 31, so the cell opens empty and the save reuses
        // that id.
        StandIn.reply(PH_GET, "{\"id\":31}");
        Fragment list = AppDriver.openMenu(app, "产品标准", "半成品：检验原始记录");
        rows(list, 1);
        click(list, "操作", 0);
        AppDriver.waitUntil(() -> AppDriver.top(app).getView() != null && find(AppDriver.top(app).getView(), "pH值") != null);
        // The status list is asked for by the record's id, 9.
        assertEquals("9", body("/halfCheckStatus/getAllHalfCheckStatusByHalfCheckId").get("halfCheckId").getAsString());

        // The parent of the item-name view is its row, which holds the tv_operation button that
        // opens the cell.
        View row = (View) find(AppDriver.top(app).getView(), "pH值").getParent();
        row.findViewById(R.id.tv_operation).performClick();
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("Physics4PHSimpleFragment"));
        AppDriver.waitUntil(() -> AppDriver.lastRequest(PH_GET) != null);
        // The cell asks for its record by the item id, 51.
        assertEquals("51", body(PH_GET).get("itemId").getAsString());
        View cell = AppDriver.top(app).getView();
        AppDriver.type(cell, R.id.sample_1, "6.50");
        AppDriver.type(cell, R.id.sample_2, "6.45");
        // error |a-b| and mean cut to 2 places, both samples in 5.5~7.0 and error <= 0.1: conforming
        assertEquals("均值:6.47", ((TextView) cell.findViewById(R.id.mean)).getText().toString());
        assertNotNull(find(cell, "符合"));
        slowTap(cell, "保存");
        AppDriver.waitUntil(() -> AppDriver.lastRequest(PH_EDIT) != null);
        JsonObject saved = body(PH_EDIT);
        assertEquals(31, saved.get("id").getAsInt());
        assertEquals(1, saved.get("judge").getAsInt());
        assertEquals(6.47, saved.get("meanValue").getAsDouble(), 0);
        assertEquals(0.05, saved.get("mistakeValue").getAsDouble(), 0);
        assertEquals("YQ01", saved.get("instrumentCodeList").getAsString());
        assertEquals("physics_4_ph_simple", saved.get("blockCode").getAsString());
        // The save carries the record id 9 as dataId, next to the cell's own id 31.
        assertEquals(9, saved.get("dataId").getAsInt());
    }

    @Test
    public void halfRecordDetailOfACheckedRecord() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("standard/halfCheck", "[" + halfCheck(8, "PC002", 2, 1).replace("}", ",\"takeWeight\":0.5,\"takeSite\":\"上层\",\"disposeType\":1}") + "]");
        StandIn.reply(STD + "/halfCheck/getHalfCheckPageByRecord", "{\"total\":1,\"halfChecks\":" + StandIn.records("standard/halfCheck") + "}");
        Fragment list = AppDriver.openMenu(app, "产品标准", "半成品：检验原始记录");
        rows(list, 1);
        // checkStatus 2 turns the row action into 详情, which opens the detail screen instead of the
        // edit screen.
        assertEquals("详情", cell(list, "操作", 0));
        click(list, "操作", 0);
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("HalfOriginalDetailFragment"));
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/halfCheck/getHalfCheckById") != null);
        assertEquals("8", body("/halfCheck/getHalfCheckById").get("id").getAsString());
        // the detail loads the record's test items from its standard
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/companyStandard/getCompanyStandardByIdAndItemType") != null);
        // 3 is the standardId that the halfCheck builder puts in every record.
        assertEquals(3, body("/companyStandard/getCompanyStandardByIdAndItemType").get("id").getAsInt());
    }

    @Test
    public void finishedRecordListAndEdit() throws Exception {
        JndActivity app = AppDriver.login();
        // Record 18 has checkStatus 2 and status 2, so it lists as 已审核 and 不符合.
        StandIn.put("standard/finishedCheck", "[" + finishedCheck(17, "CP001", 0, 0) + "," + finishedCheck(18, "CP002", 2, 2) + "]");
        StandIn.reply(STD + "/finishedCheck/getFinishedCheckPageByRecord", "{\"total\":2,\"finishedChecks\":" + StandIn.records("standard/finishedCheck") + "}");
        Fragment list = AppDriver.openMenu(app, "产品标准", "成品：检验原始记录");
        rows(list, 2);
        assertEquals("CP001", cell(list, "生产批号", 0));
        assertEquals("处理", cell(list, "操作", 0));
        assertEquals("不符合", cell(list, "检验状态", 1));
        assertEquals("已审核", cell(list, "审核状态", 1));

        click(list, "操作", 0);
        // A checkStatus 0 finished record opens OriginalEditFragment, which fetches the record by
        // id 17.
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("OriginalEditFragment"));
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/finishedCheck/getFinishedCheckById") != null);
        assertEquals("17", body("/finishedCheck/getFinishedCheckById").get("id").getAsString());
    }

    @Test
    public void halfRecordSignSubmitsAnUnqualifiedRecord() throws Exception {
        JndActivity app = AppDriver.login();
        // an item judged 不合格 and the handling chosen (报废): only the signature is asked for
        editWithPh(app, halfCheck(9, "PC003", 0, 2).replace("}", ",\"takeWeight\":0.5,\"takeSite\":\"上层\",\"disposeType\":1}"), 2);
        // The task reply offers one signer role, whose 检验员签名 button sign looks for.
        StandIn.reply(STD + "/halfCheck/initHalfCheckTask", "{\"taskDetailList\":[{\"roleName\":\"检验员\",\"name\":\"检验\"}]}");
        Fragment list = AppDriver.openMenu(app, "产品标准", "半成品：检验原始记录");
        rows(list, 1);
        click(list, "操作", 0);
        AppDriver.waitUntil(() -> AppDriver.top(app).getView() != null && find(AppDriver.top(app).getView(), "pH值") != null);
        // The task init is requested with an empty JSON body.
        assertEquals("{}", Screens.sent("/halfCheck/initHalfCheckTask").toString());
        sign(AppDriver.top(app), "检验员签名");
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/halfCheck/disposeHalfCheckTask") != null);
        JsonObject sent = body("/halfCheck/disposeHalfCheckTask");
        // The dispose request names the record id 9 as dataId and carries the uploaded signature's
        // address.
        assertEquals("9", sent.get("dataId").getAsString());
        assertTrue(sent.get("signatureImg").getAsString().startsWith("http://127.0.0.1:18100/img/"));
        // submitted: the record's detail takes the edit's place
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("HalfOriginalDetailFragment"));
    }

    @Test
    public void halfRecordTakeLabelShowsTheSampling() throws Exception {
        JndActivity app = AppDriver.login();
        // The item status 0 here keeps the record open for editing, where the label button is
        // offered.
        editWithPh(app, halfCheck(9, "PC003", 0, 0).replace("}", ",\"takeWeight\":0.5,\"takeSite\":\"上层\"}"), 0);
        Fragment list = AppDriver.openMenu(app, "产品标准", "半成品：检验原始记录");
        rows(list, 1);
        click(list, "操作", 0);
        AppDriver.waitUntil(() -> AppDriver.top(app).getView() != null && find(AppDriver.top(app).getView(), "打印抽检标签") != null);
        slowTap(AppDriver.top(app).getView(), "打印抽检标签");
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("RawHalfTakeLabelPrintFragment"));
        View label = AppDriver.top(app).getView();
        assertNotNull(find(label, "品名：保湿面霜"));
        assertNotNull(find(label, "批号：PC003"));
        // The label shows the product from orderNameList, the batch, and takeWeight with a g
        // suffix.
        assertNotNull(find(label, "抽检量：0.5g"));
    }

    @Test
    public void halfRecordMarkCardNeedsASignatureToPrint() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("standard/halfCheck", "[" + halfCheck(8, "PC002", 2, 1).replace("}", ",\"disposeType\":1}") + "]");
        StandIn.reply(STD + "/halfCheck/getHalfCheckPageByRecord", "{\"total\":1,\"halfChecks\":" + StandIn.records("standard/halfCheck") + "}");
        Fragment list = AppDriver.openMenu(app, "产品标准", "半成品：检验原始记录");
        rows(list, 1);
        click(list, "操作", 0);
        // checkStatus 2 opens the detail, which offers the mark card button.
        showing(app, "HalfOriginalDetailFragment", "半成品检验标识卡");
        slowTap(AppDriver.top(app).getView(), "半成品检验标识卡");
        showing(app, "HalfMarkFragment", "生产批号：PC002");
        View mark = AppDriver.top(app).getView();
        assertNotNull(find(mark, "产品名称：保湿面霜"));
        // On the card, status 1 shows as 合格, while the list shows the same status as 符合.
        assertNotNull(find(mark, "检验状态：合格"));
        slowTap(mark, "打印");
        // Printing before signing is refused with this toast, and nothing is printed.
        assertEquals("请先完成签名", AppDriver.lastToast());
        // signed on the card, the uploaded signature takes the place of the sign button
        slowTap(mark, "签名");
        Screens.drawSignature();
        // The upload completes asynchronously, so this waits for the sign button to hide before
        // checking the image.
        AppDriver.waitUntil(() -> mark.findViewById(R.id.signature).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, mark.findViewById(R.id.signatureImg).getVisibility());
    }

    @Test
    public void finishedRecordDetailAndMarkCard() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("standard/finishedCheck", "[" + finishedCheck(18, "CP002", 2, 2).replace("}", ",\"disposeType\":1}") + "]");
        StandIn.reply(STD + "/finishedCheck/getFinishedCheckPageByRecord", "{\"total\":1,\"finishedChecks\":" + StandIn.records("standard/finishedCheck") + "}");
        Fragment list = AppDriver.openMenu(app, "产品标准", "成品：检验原始记录");
        rows(list, 1);
        click(list, "操作", 0);
        showing(app, "OriginalDetailFragment", "成品检验标识卡");
        assertEquals("18", body("/finishedCheck/getFinishedCheckById").get("id").getAsString());
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/companyStandard/getCompanyStandardByIdAndItemType") != null);
        // The finished detail asks for the standard's items with itemType 1.
        assertEquals(1, body("/companyStandard/getCompanyStandardByIdAndItemType").get("itemType").getAsInt());
        slowTap(AppDriver.top(app).getView(), "成品检验标识卡");
        showing(app, "FinishedMarkFragment", "生产批号：CP002");
        // 包装数量 1000 matches the builder's orderQuantity 1000.
        assertNotNull(find(AppDriver.top(app).getView(), "包装数量：1000"));
        assertNotNull(find(AppDriver.top(app).getView(), "检验状态：不合格"));
    }

    @Test
    public void finishedRecordSignSubmitsAnUnqualifiedRecord() throws Exception {
        JndActivity app = AppDriver.login();
        // A finished record with status 2, disposeType 2 and a take site; its pH item also has
        // status 2.
        StandIn.put("standard/finishedCheck", "[" + finishedCheck(17, "CP001", 0, 2).replace("}", ",\"takeSite\":\"成品库\",\"disposeType\":2}") + "]");
        StandIn.reply(STD + "/finishedCheck/getFinishedCheckPageByRecord", "{\"total\":1,\"finishedChecks\":" + StandIn.records("standard/finishedCheck") + "}");
        StandIn.reply(STD + "/companyStandard/getCompanyStandardByIdAndItemType", PH_ITEMS);
        StandIn.reply(STD + "/finishedCheckStatus/getAllFinishedCheckStatusByFinishedCheckId",
                "{\"finishedCheckStatuses\":[{\"blockCode\":\"physics_4_ph_simple\",\"itemId\":51,\"status\":2}]}");
        // The finished flow uses its own task-init path, replying with one signer role.
        StandIn.reply(STD + "/finishedCheck/getInitFinishedCheckTask", "{\"taskDetailList\":[{\"roleName\":\"检验员\",\"name\":\"检验\"}]}");
        Fragment list = AppDriver.openMenu(app, "产品标准", "成品：检验原始记录");
        rows(list, 1);
        click(list, "操作", 0);
        showing(app, "OriginalEditFragment", "pH值");
        sign(AppDriver.top(app), "检验员签名");
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/finishedCheck/disposeFinishedCheckTask") != null);
        assertEquals("17", body("/finishedCheck/disposeFinishedCheckTask").get("dataId").getAsString());
        // After submission the detail replaces the edit screen.
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("OriginalDetailFragment"));
    }

    @Test
    public void unqualifiedRecordsTakeTheHandlingChosenInThePicker() throws Exception {
        JndActivity app = AppDriver.login();
        // The record's own status is 0; it is the pH item's status 2 that brings up 结果：不合格 and the
        // picker.
        editWithPh(app, halfCheck(9, "PC003", 0, 0).replace("}", ",\"takeWeight\":0.5,\"takeSite\":\"上层\"}"), 2);
        Fragment list = AppDriver.openMenu(app, "产品标准", "半成品：检验原始记录");
        rows(list, 1);
        click(list, "操作", 0);
        // 返工 (2) goes to the record at once, with the record's unqualified status
        assertEquals("2", chooseHandling(app, showing(app, "HalfOriginalEditFragment", "pH值"), 2, "/halfCheck/upHalfCheckStatusById"));
        // The finished record is seeded the same way, with its item status reply also at 2.
        StandIn.put("standard/finishedCheck", "[" + finishedCheck(17, "CP001", 0, 0).replace("}", ",\"takeSite\":\"成品库\"}") + "]");
        StandIn.reply(STD + "/finishedCheck/getFinishedCheckPageByRecord", "{\"total\":1,\"finishedChecks\":" + StandIn.records("standard/finishedCheck") + "}");
        StandIn.reply(STD + "/finishedCheckStatus/getAllFinishedCheckStatusByFinishedCheckId",
                "{\"finishedCheckStatuses\":[{\"blockCode\":\"physics_4_ph_simple\",\"itemId\":51,\"status\":2}]}");
        list = AppDriver.openMenu(app, "产品标准", "成品：检验原始记录");
        rows(list, 1);
        click(list, "操作", 0);
        // Position 1 on the picker yields disposeType 1.
        assertEquals("1", chooseHandling(app, showing(app, "OriginalEditFragment", "pH值"), 1, "/finishedCheck/upFinishedCheckStatusById"));
    }

    /** Picks the handling at this position of the edit screen's 不合格 picker; returns the disposeType sent to this path. */
    static String chooseHandling(JndActivity app, View edit, int position, String path) {
        RecyclerView items = edit.findViewById(R.id.recycler_view);
        if (items != null) {
            // Scrolls to the last row so that the result panel is bound before it is searched for.
            items.scrollToPosition(items.getAdapter().getItemCount() - 1);
            AppDriver.idle();
        }
        AppDriver.waitUntil(() -> find(edit, "结果：不合格") != null);
        ViewGroup handle = edit.findViewById(R.id.check_result_handle);
        // Only children whose class is exactly View are tapped, not subclasses such as TextView;
        // the picker is expected to open from that plain View.
        for (int i = 0; i < handle.getChildCount(); i++) {
            if (handle.getChildAt(i).getClass() == View.class) {
                handle.getChildAt(i).performClick();
            }
        }
        AppDriver.idle();
        View decor = app.getWindow().getDecorView();
        NumberPicker wheel = Screens.find(decor, NumberPicker.class);
        // Wheel values start at getMinValue, so position is an offset from it and position 0 picks
        // the first entry.
        wheel.setValue(wheel.getMinValue() + position);
        // btnSubmit is resolved by name in the app's package at runtime, not through a generated R
        // field.
        decor.findViewById(app.getResources().getIdentifier("btnSubmit", "id", app.getPackageName())).performClick();
        AppDriver.waitUntil(() -> AppDriver.lastRequest(path) != null);
        assertEquals("结论保存成功", AppDriver.lastToast());
        // Every handling chosen here is saved with status 2; the caller then checks the
        // disposeType returned.
        assertEquals("2", body(path).get("status").getAsString());
        return body(path).get("disposeType").getAsString();
    }

    /** Waits until this screen is on top and shows this text; returns its view. */
    static View showing(JndActivity app, String screen, String text) {
        try {
            AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals(screen) && find(AppDriver.top(app).getView(), text) != null);
        } catch (AssertionError e) {
            throw new AssertionError("expected " + text + " on " + screen + ", not on " + AppDriver.top(app) + ": " + Screens.texts(AppDriver.top(app).getView()));
        }
        return AppDriver.top(app).getView();
    }

    /**
     * Standard reply with one item, id 51, with block code physics_4_ph_simple.
     */
    static final String PH_ITEMS = "{\"companyItems\":[{\"id\":51,\"name\":\"pH值\",\"blockType\":1,\"block\":{\"code\":\"physics_4_ph_simple\"}}]}";

    /** The half record in the stand-in, its one pH item with this status. */
    static void editWithPh(JndActivity app, String record, int itemStatus) {
        StandIn.put("standard/halfCheck", "[" + record + "]");
        StandIn.reply(STD + "/halfCheck/getHalfCheckPageByRecord", "{\"total\":1,\"halfChecks\":" + StandIn.records("standard/halfCheck") + "}");
        StandIn.reply(STD + "/companyStandard/getCompanyStandardByIdAndItemType", PH_ITEMS);
        // Status 2 marks the item 不合格, as the tests bear out, which makes the edit screen show
        // 结果：不合格 and its handling picker.
        StandIn.reply(STD + "/halfCheckStatus/getAllHalfCheckStatusByHalfCheckId",
                "{\"halfCheckStatuses\":[{\"blockCode\":\"physics_4_ph_simple\",\"itemId\":51,\"status\":" + itemStatus + "}]}");
    }

    /** Scrolls the screen's list to the signature panel, taps the signer's button and signs in the dialog. */
    static void sign(Fragment screen, String button) throws Exception {
        // Some screens have no recycler_view, so scrolling runs only when it exists. The adapter
        // is waited for because it can be set after the view.
        RecyclerView list = screen.getView().findViewById(R.id.recycler_view);
        if (list != null) {
            AppDriver.waitUntil(() -> list.getAdapter() != null);
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            AppDriver.idle();
        }
        // Waits for the button to be enabled as well as shown, because the tap that follows is
        // asserted to succeed.
        AppDriver.waitUntil(() -> find(screen.getView(), button) != null && find(screen.getView(), button).isEnabled());
        assertTrue(button, Screens.tap(screen.getView(), button));
        Screens.drawSignature();
    }

    /**
     * Builds a finished record's JSON with the given id, batch, checkStatus and status; every
     * other field is fixed. The object ends in its only closing brace, so callers can replace that
     * brace to append fields.
     */
    static String finishedCheck(long id, String batch, int checkStatus, int status) {
        return "{\"id\":" + id + ",\"confectInfoCode\":\"" + batch + "\",\"orderCode\":\"DD02\",\"orderNameList\":\"洁面乳\",\"standardId\":3,"
                + "\"standardCode\":\"Q/JND02\",\"orderQuantity\":1000,\"takeQuantity\":6,\"packagingFinishDate\":1700000000000,\"beginDate\":1700000000000,\"finishDate\":1700000000000,"
                + "\"checkStatus\":" + checkStatus + ",\"status\":" + status + ",\"afreshStatus\":0}";
    }

    /**
     * Get and merge paths of the pH block, which the pH item's reply hands to the cell.
     */
    static final String PH_GET = STD + "/blockPhysicsPhSimple/getBlockPhysicsPhSimpleByTypeAndDataIdAndItemId";
    static final String PH_EDIT = STD + "/blockPhysicsPhSimple/mergeBlockPhysicsPhSimple";

    /**
     * Builds a half record's JSON in the same single-brace shape, with standardId 3 and
     * realityExistWeight 12500 fixed.
     */
    static String halfCheck(long id, String batch, int checkStatus, int status) {
        return "{\"id\":" + id + ",\"confectInfoCode\":\"" + batch + "\",\"orderCodeList\":\"DD01\",\"orderNameList\":\"保湿面霜\","
                + "\"standardId\":3,\"standardCode\":\"Q/JND01\",\"realityExistWeight\":12500,\"confectFinishDate\":1700000000000,\"beginDate\":1700000000000,\"finishDate\":1700000000000,"
                + "\"checkStatus\":" + checkStatus + ",\"status\":" + status + ",\"afreshStatus\":0}";
    }

    /** A block the server holds no record of yet comes as a reply without data: each kind still opens, and its save is still sent. */
    @Test
    public void cellsOfBlocksNotSavedYetOpenAndSave() throws Exception {
        JndActivity app = AppDriver.login();
        // Each row gives the code, then the block name. A null block name uses the code-based get
        // and merge paths. A third element keeps the code-based get but the block-based merge.
        String[][] kinds = {{"physics_45_solid", "Solid"}, {"physics_47_fall", "Fall"}, {"physics_48_dewatering", "Dewatering"}, {"physics_49_dry", "Dry", "read through the item's getUrl"},
                {"physics_50_antiperspirant_one", "AntiperspirantOne"}, {"physics_50_antiperspirant_two", "AntiperspirantTwo"}, {"physics_51_fluorinion", "Fluorinion"},
                {"physics_52_redissolve", "Redissolve"}, {"physics_53_water_activity", "WaterActivity"}, {"physics_54_volatile", "Volatile"}, {"physics_55_caco3", "Caco3"},
                {"physics_56_nitrogen", "Nitrogen"}, {"physics_57_chloradine_acetate", "ChloradineAcetate"}, {"physics_58_total_activity_a", null}, {"physics_58_total_activity_b", null}};
        List<String> failed = new ArrayList<>();
        for (String[] kind : kinds) {
            String block = STD + "/blockPhysics" + kind[1] + "/";
            // For {physics_45_solid, Solid} the get is
            // STD/blockPhysicsSolid/getBlockPhysicsSolidByTypeAndDataIdAndItemId; for
            // physics_49_dry it is STD/physics_49_dry/get.
            String get = kind[1] == null || kind.length > 2 ? STD + "/" + kind[0] + "/get" : block + "getBlockPhysics" + kind[1] + "ByTypeAndDataIdAndItemId";
            // For physics_45_solid the merge is STD/blockPhysicsSolid/mergeBlockPhysicsSolid; for
            // physics_58_total_activity_a it is STD/physics_58_total_activity_a/merge.
            String merge = kind[1] == null ? STD + "/" + kind[0] + "/merge" : block + "mergeBlockPhysics" + kind[1];
            // A null body is what each kind gets back for a record that was never saved.
            StandIn.reply(get, "null");
            // The pass always carries the code-based get URL; the get actually awaited can differ
            // from it.
            CellPassBean pass = CellRulesTest.pass(kind[0], STD + "/" + kind[0] + "/get");
            // Inserts 5 after each space-separated token of ARGUMENTS and once more at the end, so
            // args pairs every token with 5; "a b" becomes "a 5 b 5".
            pass.setCompanyItemArguments(CellRulesTest.args((CellRulesTest.ARGUMENTS.replace(" ", " 5 ") + " 5").split(" ")));
            JndBaseFragment cell = CellFragmentFactory.getFragment(kind[0]);
            app.addFragment(cell, CellRulesTest.bundle(pass));
            // Failures are collected per kind and reported together, so one failing kind does not
            // hide the others.
            try {
                AppDriver.waitUntil(() -> cell.getView() != null && AppDriver.lastRequest(get) != null);
                slowTap(cell.getView(), "保存");
                AppDriver.waitUntil(() -> AppDriver.lastRequest(merge) != null);
            } catch (Throwable e) {
                failed.add(kind[0] + ": " + e);
            }
            // Each fragment is removed, and the queue drained, before the next kind is opened.
            app.removeFragment(cell);
            AppDriver.idle();
        }
        assertEquals(String.join("\n", failed), 0, failed.size());
    }

    /** Emptying a reading after a full result takes the verdict and the derived values back to undefined, as shown and as saved. */
    @Test
    public void aClearedReadingUndoesTheVerdict() throws Exception {
        View cell = CellRulesTest.openCell("physics_58_total_activity_b", R.id.testResultView41, "total_activity_b_a", "50");
        View one = cell.findViewById(R.id.testResultView41);
        View two = cell.findViewById(R.id.testResultView42);
        // Both samples get mass 1, M1 30.5 and M3 30, typed into the two views alternately.
        for (String[] input : new String[][]{{"tivOne", "1"}, {"tivTwo", "30.5"}, {"tivThree", "30"}}) {
            AppDriver.type(one, CellRulesMoreTest.id(one, input[0]), input[1]);
            AppDriver.type(two, CellRulesMoreTest.id(two, input[0]), input[1]);
        }
        assertEquals("符合", CellRulesMoreTest.judged(cell));
        // sample 1 loses its mass, then sample 2 is edited
        AppDriver.type(one, CellRulesMoreTest.id(one, "tivOne"), "");
        AppDriver.type(two, CellRulesMoreTest.id(two, "tivTwo"), "30.6");
        assertEquals("未定义", CellRulesMoreTest.judged(cell));
        slowTap(cell, "保存");
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/physics_58_total_activity_b/merge") != null);
        // The save still goes out, but it carries no meanValue.
        assertEquals(null, body("/physics_58_total_activity_b/merge").get("meanValue"));

        cell = CellRulesTest.openCell("physics_53_water_activity", R.id.specimen_1, "water_activity_a", "0.9");
        AppDriver.type(cell, R.id.specimen_1, "0.80");
        AppDriver.type(cell, R.id.specimen_2, "0.82");
        AppDriver.type(cell, R.id.specimen_3, "0.81");
        // Three readings, 0.80, 0.82 and 0.81, against water_activity_a 0.9.
        assertEquals("符合", CellRulesMoreTest.judged(cell));
        AppDriver.type(cell, R.id.specimen_3, "");
        assertEquals("未定义", CellRulesMoreTest.judged(cell));
        slowTap(cell, "保存");
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/blockPhysicsWaterActivity/mergeBlockPhysicsWaterActivity") != null);
        JsonObject saved = body("/blockPhysicsWaterActivity/mergeBlockPhysicsWaterActivity");
        // With a reading cleared, the save sends judge 5 and no result.
        assertEquals(5, saved.get("judge").getAsInt());
        assertEquals(null, saved.get("result"));
    }

    /** A total activity b record saved without an instrument is judged again once the instrument is chosen on its detail. */
    @Test
    public void choosingTheInstrumentJudgesALoadedTotalActivityAgain() throws Exception {
        JndActivity app = AppDriver.login();
        // The stored record has X2 values of 50 and 50.4, a mean of 50.2, an error of 0.79 and
        // judge 0.
        StandIn.reply(STD + "/physics_58_total_activity_b/get", "{\"id\":31,\"oneM\":1,\"oneM1\":30.5,\"oneM3\":30,\"oneX2\":50,\"twoM\":1,\"twoM1\":30.504,"
                + "\"twoM3\":30,\"twoX2\":50.4,\"mistakeValue\":0.79,\"meanValue\":50.2,\"judge\":0}");
        CellPassBean pass = CellRulesTest.pass("physics_58_total_activity_b", STD + "/physics_58_total_activity_b/get");
        pass.setCompanyItemArguments(CellRulesTest.args("total_activity_b_a", "50"));
        JndBaseFragment detail = CellDetailFragmentFactory.getFragment("physics_58_total_activity_b");
        app.addFragment(detail, CellRulesTest.bundle(pass));
        AppDriver.waitUntil(() -> detail.getView() != null && find(detail.getView(), "X2误差率/%：0.79") != null);
        assertEquals("未定义", CellRulesMoreTest.judged(detail.getView()));
        Instrument instrument = new Instrument();
        instrument.setCode("YQ01");
        instrument.setName("仪器");
        Bundle chosen = new Bundle();
        // Here the instrument arrives as a serializable list keyed by Instrument's simple class
        // name.
        chosen.putSerializable(Instrument.class.getSimpleName(), new ArrayList<>(Arrays.asList(instrument)));
        // The refraction test posts the same code 1507, but with a bundle of plain strings instead
        // of a list.
        EventBus.getDefault().post(new FragmentResult(1507, chosen));
        AppDriver.idle();
        assertEquals("符合", CellRulesMoreTest.judged(detail.getView()));
    }

    /** A refraction record saved without an instrument is judged from its loaded readings once the instrument is chosen on its detail. */
    @Test
    public void choosingTheInstrumentJudgesALoadedRefractionAgain() throws Exception {
        JndActivity app = AppDriver.login();
        String get = STD + "/physics_12_refraction/get";
        StandIn.reply(get, "{\"id\":31,\"stipulateValue\":1.46,\"aNtd1Value\":1.4598,\"aT1Value\":21,\"aNtdValue\":1.4602,\"bNtd1Value\":1.4599,"
                + "\"bT1Value\":20.5,\"bNtdValue\":1.4601,\"ntdMistakeValue\":0.0001,\"refractionResult\":1.4601,\"judge\":0}");
        CellPassBean pass = CellRulesTest.pass("physics_12_refraction", get);
        pass.setCompanyItemArguments(CellRulesTest.args("refraction_a", "0.001", "refraction_b", "20"));
        JndBaseFragment detail = CellDetailFragmentFactory.getFragment("physics_12_refraction");
        app.addFragment(detail, CellRulesTest.bundle(pass));
        AppDriver.waitUntil(() -> detail.getView() != null && AppDriver.lastRequest(get) != null);
        Bundle chosen = new Bundle();
        chosen.putString("instrumentName", "仪器");
        chosen.putString("instrumentCode", "YQ01");
        EventBus.getDefault().post(new FragmentResult(1507, chosen));
        AppDriver.idle();
        assertEquals("符合", CellRulesMoreTest.judged(detail.getView()));
        CellRulesMoreTest.assertShows(detail.getView(), "):0.0001");
    }

    /** The dry, hot, inunction and redissolve details tick the option their record holds. */
    @Test
    public void detailsTickTheRecordedOption() throws Exception {
        JndActivity app = AppDriver.login();
        // Three kinds read their detail through the code-based get path; redissolve reads through
        // its block path.
        for (String[] kind : new String[][]{{"physics_49_dry", STD + "/physics_49_dry/get"}, {"physics_9_hot", STD + "/physics_9_hot/get"},
                {"physics_46_inunction", STD + "/physics_46_inunction/get"},
                {"physics_52_redissolve", STD + "/blockPhysicsRedissolve/getBlockPhysicsRedissolveByTypeAndDataIdAndItemId"}}) {
            // Every record holds result 变色 with judge 2, matching the option 变色 with value 2.
            StandIn.reply(kind[1], "{\"id\":31,\"result\":\"变色\",\"judge\":2}");
            CellPassBean pass = CellRulesTest.pass(kind[0], kind[1]);
            pass.setCompanyItemArguments(CellRulesTest.args((CellRulesTest.ARGUMENTS.replace(" ", " 5 ") + " 5").split(" ")));
            pass.setCompanyItemOptions(Arrays.asList(CellRulesTest.option("无变化", 1), CellRulesTest.option("变色", 2)));
            JndBaseFragment detail = CellDetailFragmentFactory.getFragment(kind[0]);
            app.addFragment(detail, CellRulesTest.bundle(pass));
            AppDriver.waitUntil(() -> detail.getView() != null && AppDriver.lastRequest(kind[1]) != null);
            View ticked = Screens.withText(detail.getView(), "变色");
            // The view carrying that text must be a CheckBox, and it must be checked.
            assertTrue(kind[0], ticked instanceof CheckBox && ((CheckBox) ticked).isChecked());
            // Each detail is removed before the next kind is opened.
            app.removeFragment(detail);
            AppDriver.idle();
        }
    }

    /** The coliform detail shows the fourth culture's time from coliform_h, whatever other arguments the item carries after it. */
    @Test
    public void coliformDetailShowsTheFourthCultureTimeOfItsOwnArgument() throws Exception {
        JndActivity app = AppDriver.login();
        String get = STD + "/germ_3_coliform/get";
        StandIn.reply(get, "{\"id\":31}");
        CellPassBean pass = CellRulesTest.pass("germ_3_coliform", get);
        pass.setCompanyItemArguments(CellRulesTest.args("coliform_a", "36", "coliform_b", "24", "coliform_c", "36", "coliform_d", "24",
                "coliform_e", "44", "coliform_f", "24", "coliform_g", "36", "coliform_h", "48", "bacterial_a", "100"));
        JndBaseFragment detail = CellDetailFragmentFactory.getFragment("germ_3_coliform");
        app.addFragment(detail, CellRulesTest.bundle(pass));
        AppDriver.waitUntil(() -> detail.getView() != null && AppDriver.lastRequest(get) != null);
        // Only the fourth culture's time is checked, in its own sort4_train_time view.
        assertEquals("培养时长：48h", ((TextView) detail.getView().findViewById(R.id.sort4_train_time)).getText().toString());
    }

    /** A record with no take quantity yet opens the edit screen on its sampling form. */
    @Test
    public void finishedRecordWithoutTakeQuantityOpensTheSamplingForm() throws Exception {
        JndActivity app = AppDriver.login();
        // Removing the takeQuantity field together with its comma leaves valid JSON that has no
        // take quantity.
        StandIn.put("standard/finishedCheck", "[" + finishedCheck(17, "CP001", 0, 0).replace("\"takeQuantity\":6,", "") + "]");
        StandIn.reply(STD + "/finishedCheck/getFinishedCheckPageByRecord", "{\"total\":1,\"finishedChecks\":" + StandIn.records("standard/finishedCheck") + "}");
        Fragment list = AppDriver.openMenu(app, "产品标准", "成品：检验原始记录");
        rows(list, 1);
        click(list, "操作", 0);
        // The edit screen is expected to open showing 抽检重量, the sampling form's field.
        showing(app, "OriginalEditFragment", "抽检重量");
    }
}
