/*
 * Robolectric tests that drive the app through its 产品标准 menu and cover, for both half and finished
 * products, inspection report lists, report details, per-item turbidity reports, report signing,
 * retained-sample lists, observation entry and label printing. Each test logs in, seeds records
 * and replies through StandIn, opens a list screen, clicks a row and follows the screens it opens.
 * It then checks both the cells or texts shown and the request bodies the app sent. The static
 * builders check, finished and sample produce the JSON records; the finished variants extend a
 * built string by cutting off its closing brace. One test skips the screens and feeds two
 * presenters a proxy view to compare the dates they pass to setData.
 */
package com.gallatix.jndproductstandard;

import static com.drarovia.zhuangsu.Screens.body;
import static com.drarovia.zhuangsu.Screens.cell;
import static com.drarovia.zhuangsu.Screens.click;
import static com.drarovia.zhuangsu.Screens.dataTable;
import static com.drarovia.zhuangsu.Screens.open;
import static com.drarovia.zhuangsu.Screens.opened;
import static com.drarovia.zhuangsu.Screens.rows;
import static com.drarovia.zhuangsu.Screens.sent;
import static com.drarovia.zhuangsu.Screens.shows;
import static com.drarovia.zhuangsu.Screens.tap;
import static com.drarovia.zhuangsu.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import com.base.tools.common.DateUtil;
import com.drarovia.zhuangsu.AppDriver;
import com.drarovia.zhuangsu.JndActivity;
import com.google.gson.JsonObject;
import com.gallatix.jndproductstandard.cellreport.view.Physics2TurbidReportFragment;
import com.gallatix.jndproductstandard.finished.reprot.view.ReportDetailFragment;
import com.gallatix.jndproductstandard.finished.sample.contract.IFinishedSampleMarkContract;
import com.gallatix.jndproductstandard.finished.sample.presenter.FinishedSampleMarkPresenterImpl;
import com.gallatix.jndproductstandard.finished.sample.view.RawFinishLabelPrintFragment;
import com.gallatix.jndproductstandard.finished.sample.view.SampleDetailFragment;
import com.gallatix.jndproductstandard.finished.sample.view.SampleObserverAddFragment;
import com.gallatix.jndproductstandard.half.reprot.view.HalfReportDetailFragment;
import com.gallatix.jndproductstandard.half.sample.contract.IHalfSampleMarkContract;
import com.gallatix.jndproductstandard.half.sample.presenter.HalfSampleMarkPresenterImpl;
import com.gallatix.jndproductstandard.half.sample.view.HalfSampleDetailFragment;
import com.gallatix.jndproductstandard.half.sample.view.HalfSampleObserverAddFragment;
import com.gallatix.jndproductstandard.half.sample.view.HalfSampleObserverDetailFragment;
import com.gallatix.jndproductstandard.half.sample.view.RawHalfLabelPrintFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandIn;

/** Inspection reports and retained samples of half and finished products, each job from the start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h1600dp-mdpi") // tall enough that the side menu lays out all of the 产品标准 group's entries
public class ReportSampleJobsTest {
    /**
     * Path prefix of the standard service; it is joined with endpoint paths when seeding replies,
     * while assertions on sent requests use the shorter path without it.
     */
    private static final String STANDARD = "/standard-server";
    /**
     * Fixed millisecond timestamp used for every date field of the built records, so dates the app
     * derives can be compared with DateUtil output for the same value.
     */
    private static final long DAY = 1700000000000L;
    /**
     * Used as an end date that lies ahead of the run, so a sample built with it counts as still
     * kept and is offered for observation.
     */
    private static final long FUTURE = 4102444800000L; // 2100-01-01
    /**
     * Used both as the item's getUrl in the seeded item detail and as the reply path, so the
     * request the turbidity report sends to that URL can be read back with sent(TURBID).
     */
    private static final String TURBID = STANDARD + "/blockPhysicsTurbid/getBlockPhysicsTurbidByTypeAndDataIdAndItemId";

    /** One check record (half or finished) of batch PC001, judged by the standard with id 2. */
    static String check(long id, int status, int checkStatus) {
        // With realityExistWeight 12500 the half report list shows 12.5 under 总配制重量, i.e. 12500 /
        // 1000; taskCode STANDARD_001 is what the signing tests expect the detail screen to send.
        return "{\"id\":" + id + ",\"confectInfoCode\":\"PC001\",\"orderCodeList\":\"DD001\",\"orderNameList\":\"保湿面霜\",\"standardId\":2,"
                + "\"standardCode\":\"Q/JND 001\",\"standardName\":\"面霜企业标准\",\"realityExistWeight\":12500,\"takeWeight\":50,\"takeSite\":\"配制间\","
                + "\"confectFinishDate\":" + DAY + ",\"beginDate\":" + DAY + ",\"finishDate\":" + DAY + ",\"status\":" + status
                + ",\"checkStatus\":" + checkStatus + ",\"afreshStatus\":0,\"disposeType\":0,\"taskCode\":\"STANDARD_001\"}";
    }

    /** The standard with its one test item (turbidity, item 7) and the item's detail with the report's data path. */
    static void seedStandardWithTurbidity() {
        // The standard with id 2 matches standardId in check(), and item 7 with block code
        // physics_2_turbid matches the itemId and blockCode in the seeded check-status replies,
        // which is how the detail row for 浊度 is linked to its report.
        StandIn.reply(STANDARD + "/companyStandard/getCompanyStandardByIdAndItemType", "{\"id\":2,\"name\":\"面霜企业标准\",\"code\":\"Q/JND 001\","
                + "\"status\":0,\"use\":true,\"companyItems\":[{\"id\":7,\"name\":\"浊度\",\"blockType\":1,\"canInconformity\":0,"
                + "\"block\":{\"id\":3,\"code\":\"physics_2_turbid\"}}]}");
        // Stored as a record rather than a reply; its block's getUrl is the TURBID path, which the
        // item report screen calls with the check's id as dataId.
        StandIn.put("standard/companyItem", "[{\"id\":7,\"name\":\"浊度\",\"canInconformity\":0,\"optionStatus\":0,\"argumentRemark\":\"NTU\","
                + "\"block\":{\"id\":3,\"code\":\"physics_2_turbid\",\"useInstrument\":0,\"getUrl\":\"" + TURBID + "\"},"
                + "\"companyItemArguments\":[{\"englishName\":\"turbid_a\",\"value\":5}]}]");
        // Default turbidity result 3.2 with judge 1, which the half report test expects to see as
        // 合格; tests that need another result reply again after calling this method.
        StandIn.reply(TURBID, "{\"result\":\"3.2\",\"judge\":1}");
    }

    @Test
    public void halfProductReportListDetailAndItemReport() throws Exception {
        // Every test starts from a logged-in activity; the fragments below are opened inside it.
        JndActivity app = AppDriver.login();
        StandIn.put("standard/halfCheck", "[" + check(31, 1, 2) + "]");
        // The page reply embeds the records stored just above, so the list and any later by-id
        // lookup work from the same check.
        StandIn.reply(STANDARD + "/halfCheck/getHalfCheckPageByReport", "{\"total\":1,\"halfChecks\":" + StandIn.records("standard/halfCheck") + "}");
        StandIn.reply(STANDARD + "/halfCheckStatus/getAllHalfCheckStatusByHalfCheckId",
                "{\"halfCheckStatuses\":[{\"blockCode\":\"physics_2_turbid\",\"itemId\":7,\"status\":1}]}");
        seedStandardWithTurbidity();
        // Menu group and entry labels; the screen qualifier on the class makes the side menu tall
        // enough to show every entry of this group.
        Fragment list = open(app, "产品标准", "半成品：检验报告记录", null);
        rows(list, 1);
        assertEquals("PC001", cell(list, "生产批号", 0));
        assertEquals("12.5", cell(list, "总配制重量", 0));
        assertEquals("已审核", cell(list, "审核状态", 0));
        assertEquals("合格", cell(list, "评定状态", 0));

        // Clicking 操作 on row 0 opens the report detail, and the by-id request must carry that
        // row's id, 31.
        click(list, "操作", 0);
        Fragment detail = opened(app, HalfReportDetailFragment.class);
        assertEquals("31", sent("/halfCheck/getHalfCheckById").get("id").getAsString());
        // Waits for the item list to load before reading texts, since the detail fills in after
        // its requests are answered.
        AppDriver.waitUntil(() -> shows(detail.getView(), "浊度"));
        assertTrue(texts(detail.getView()).contains("配制间"));
        assertTrue(texts(detail.getView()).contains("合格"));

        // The spaced 详   情 label is the button on the item row; it opens the item's own report
        // screen.
        tap(detail.getView(), "详   情");
        Fragment report = opened(app, Physics2TurbidReportFragment.class);
        assertEquals("31", sent(TURBID).get("dataId").getAsString());
        // The report's table appears only after the TURBID reply arrives, so cells are read only
        // once it exists.
        AppDriver.waitUntil(() -> dataTable(report.getView()) != null);
        assertEquals("3.2", cell(report, "检测结果", 0));
        assertEquals("合格", cell(report, "单项评价", 0));
    }

    @Test
    public void finishedProductReportListDetailAndItemReport() throws Exception {
        JndActivity app = AppDriver.login();
        // finished() adds orderCode DD001 and takeQuantity 3 to check(), which the list's 订单号
        // column and the detail's 抽检数量 line are expected to show.
        StandIn.put("standard/finishedCheck", "[" + finished(41, 2, 2) + "]");
        StandIn.reply(STANDARD + "/finishedCheck/getFinishedCheckPageByReport", "{\"total\":1,\"finishedChecks\":" + StandIn.records("standard/finishedCheck") + "}");
        StandIn.reply(STANDARD + "/finishedCheckStatus/getAllFinishedCheckStatusByFinishedCheckId",
                "{\"finishedCheckStatuses\":[{\"blockCode\":\"physics_2_turbid\",\"itemId\":7,\"status\":2}]}");
        seedStandardWithTurbidity();
        // Replaces the seeded 3.2 / judge 1 reply so this report shows the failing result, 8.6
        // judged 不合格.
        StandIn.reply(TURBID, "{\"result\":\"8.6\",\"judge\":2}");
        Fragment list = open(app, "产品标准", "成品：检验报告记录", null);
        rows(list, 1);
        assertEquals("DD001", cell(list, "订单号", 0));
        assertEquals("不合格", cell(list, "评定状态", 0));

        click(list, "操作", 0);
        Fragment detail = opened(app, ReportDetailFragment.class);
        assertEquals("41", sent("/finishedCheck/getFinishedCheckById").get("id").getAsString());
        AppDriver.waitUntil(() -> shows(detail.getView(), "浊度"));
        // texts() joins the view's strings with |, so the label and its value 3 appear as
        // neighbours; the 3 comes from takeQuantity in finished().
        assertTrue(texts(detail.getView()).contains("抽检数量：|3|"));
        // One item row: index 1, category 理化指标, item 浊度, the failing status 2 from the seeded
        // status reply, and the details button.
        assertTrue(texts(detail.getView()).contains("|1|理化指标|浊度|不合格|详   情|"));

        tap(detail.getView(), "详   情");
        Fragment report = opened(app, Physics2TurbidReportFragment.class);
        assertEquals("41", sent(TURBID).get("dataId").getAsString());
        AppDriver.waitUntil(() -> dataTable(report.getView()) != null);
        assertEquals("8.6", cell(report, "检测结果", 0));
        assertEquals("不合格", cell(report, "单项评价", 0));
    }

    @Test
    public void halfProductReportIsSignedByTheNextSigner() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("standard/halfCheck", "[" + check(32, 1, 1) + "]");
        StandIn.reply(STANDARD + "/halfCheck/getHalfCheckPageByReport", "{\"total\":1,\"halfChecks\":" + StandIn.records("standard/halfCheck") + "}");
        StandIn.reply(STANDARD + "/halfCheckStatus/getAllHalfCheckStatusByHalfCheckId",
                "{\"halfCheckStatuses\":[{\"blockCode\":\"physics_2_turbid\",\"itemId\":7,\"status\":1}]}");
        seedStandardWithTurbidity();
        // SIGNERS has one finished signer and one pending signer, so the detail screen offers the
        // quality head's signature next.
        StandIn.reply("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", SIGNERS);
        Fragment list = open(app, "产品标准", "半成品：检验报告记录", null);
        rows(list, 1);
        click(list, "操作", 0);
        Fragment detail = opened(app, HalfReportDetailFragment.class);
        // The signer lookup is keyed by the check's taskCode from check(), STANDARD_001.
        assertEquals("STANDARD_001", sent("/taskDetail/getTaskDetailAllByDataIdAndTaskCode").get("taskCode").getAsString());
        RecordJobsTest.sign(detail, "质量负责人签名");
        JsonObject signed = sent("/halfCheck/signHalfCheckReport");
        assertEquals("32", signed.get("dataId").getAsString());
        // r1 is the realtaskId of the second SIGNERS entry, the one with no realtaskDetail yet.
        assertEquals("r1", signed.get("realtaskId").getAsString());
        // The signature drawn during signing is uploaded first, and the report is signed with the
        // image URL that comes back.
        assertTrue(signed.get("signatureImg").getAsString().startsWith("http://127.0.0.1:18100/img/"));
        AppDriver.waitUntil(() -> "签名成功".equals(AppDriver.lastToast()));
    }

    @Test
    public void finishedProductReportIsSignedByTheNextSigner() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("standard/finishedCheck", "[" + finished(42, 1, 1) + "]");
        StandIn.reply(STANDARD + "/finishedCheck/getFinishedCheckPageByReport", "{\"total\":1,\"finishedChecks\":" + StandIn.records("standard/finishedCheck") + "}");
        StandIn.reply(STANDARD + "/finishedCheckStatus/getAllFinishedCheckStatusByFinishedCheckId",
                "{\"finishedCheckStatuses\":[{\"blockCode\":\"physics_2_turbid\",\"itemId\":7,\"status\":1}]}");
        seedStandardWithTurbidity();
        // Only the lowercase halfCheck in apiPath is replaced, giving
        // /standard-server/finishedCheck/signHalfCheckReport; signHalfCheckReport keeps its
        // capital H, which is why the assertion below reads that path.
        StandIn.reply("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", SIGNERS.replace("halfCheck", "finishedCheck"));
        Fragment list = open(app, "产品标准", "成品：检验报告记录", null);
        rows(list, 1);
        click(list, "操作", 0);
        Fragment detail = opened(app, ReportDetailFragment.class);
        RecordJobsTest.sign(detail, "质量负责人签名");
        // Checks that the finished report is signed with its own id, 42, through the path taken
        // from the signer's apiPath.
        assertEquals("42", sent("/finishedCheck/signHalfCheckReport").get("dataId").getAsString());
        AppDriver.waitUntil(() -> "签名成功".equals(AppDriver.lastToast()));
    }

    /** The check's signers: the inspector has signed, the quality head is next. */
    static final String SIGNERS = "{\"detailOfTaskDetailInfos\":[{\"id\":\"1\",\"roleName\":\"检验员\",\"name\":\"检验\",\"realtaskDetail\":{\"id\":\"d1\","
            + "\"signatureImg\":\"http://127.0.0.1:18100/img/s1.png\",\"finishDate\":" + DAY + ",\"userName\":\"张三\"}},"
            + "{\"roleName\":\"质量负责人\",\"name\":\"审核\",\"realtaskId\":\"r1\",\"apiPath\":\"/standard-server/halfCheck/signHalfCheckReport\"}]}";

    @Test
    public void halfProductObservationIsSavedWithPhotoAndSignature() throws Exception {
        JndActivity app = AppDriver.login();
        // One earlier observation embedded in the sample, so the detail screen has a row whose 操作
        // opens that observation.
        String observed = "[{\"id\":1,\"halfReservedId\":51,\"createDate\":" + DAY + ",\"checkResult\":1,\"editUserName\":\"李四\"}]";
        StandIn.put("standard/halfReserved", "[" + sample(51, FUTURE, observed) + "]");
        // The same observation stored as its own record, which the observation detail looks up by
        // id 1.
        StandIn.put("standard/halfReservedObserve", "[{\"id\":1,\"halfReservedId\":51,\"createDate\":" + DAY + ",\"checkResult\":1,\"checkType\":\"0,1\",\"editUserName\":\"李四\"}]");
        Fragment list = open(app, "产品标准", "半成品：日留样记录", null);
        rows(list, 1);
        click(list, "操作", 0);
        Fragment detail = opened(app, HalfSampleDetailFragment.class);
        AppDriver.waitUntil(() -> shows(detail.getView(), "添加"));
        // an earlier observation's detail
        click(detail, "操作", 0);
        // Opening the observation's detail must request it by the clicked row's id.
        opened(app, HalfSampleObserverDetailFragment.class);
        assertEquals("1", sent("/halfReservedObserve/getHalfReservedObserveById").get("id").getAsString());
        // Closes the observation detail so that the sample detail is on top again before 添加 is
        // tapped.
        app.removeFragment((com.drarovia.resources.base.JndBaseFragment) AppDriver.top(app));
        AppDriver.idle();

        tap(detail.getView(), "添加");
        // Both observation checkboxes and the 合格 radio are set here, which the saved body reports
        // as checkType 0,1 and checkResult 1.
        Fragment observe = opened(app, HalfSampleObserverAddFragment.class);
        ((CheckBox) observe.getView().findViewById(R.id.observer_one)).setChecked(true);
        ((CheckBox) observe.getView().findViewById(R.id.observer_two)).setChecked(true);
        ((android.widget.CompoundButton) observe.getView().findViewById(R.id.radio_fine)).setChecked(true);
        // A first tap with no photo chosen stops with the photo prompt and sends nothing.
        observe.getView().findViewById(R.id.but_signature).performClick();
        AppDriver.idle();
        assertEquals("请拍摄或选择照片", AppDriver.lastToast());
        // the picker hands back one photo
        java.io.File photo = new java.io.File(app.getCacheDir(), "observe.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            // A small real JPEG, so the file handed back below can be decoded and uploaded like a
            // picked photo.
            android.graphics.Bitmap.createBitmap(32, 24, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Delivers the picker's result: an ArrayList of paths under the data extra, holding the
        // one photo.
        observe.onActivityResult(0, android.app.Activity.RESULT_OK, new android.content.Intent()
                .putExtra("data", new java.util.ArrayList<>(java.util.Collections.singletonList(photo.getAbsolutePath()))));
        // Waiting 3.5 s puts this tap past the three-second window started by the tap above, so it
        // is not ignored.
        Thread.sleep(3500); // the sign button takes one tap in three seconds
        observe.getView().findViewById(R.id.but_signature).performClick();
        // Draws and confirms a signature; the photo and the signature are both uploaded before the
        // observation is saved.
        com.drarovia.zhuangsu.Screens.drawSignature();
        JsonObject saved = sent("/halfReservedObserve/addHalfReservedObserve");
        assertEquals("51", saved.get("halfReservedId").getAsString());
        assertEquals("0,1", saved.get("checkType").getAsString());
        assertEquals(1, saved.get("checkResult").getAsInt());
        assertTrue(saved.get("observeImg").getAsString().startsWith("http://127.0.0.1:18100/img/"));
        assertTrue(saved.get("userSignatureImg").getAsString().startsWith("http://127.0.0.1:18100/img/"));
        // saved: back on the sample's detail, which reloads
        AppDriver.waitUntil(() -> AppDriver.top(app) == detail);
        assertEquals("观察明细添加成功", AppDriver.lastToast());
    }

    @Test
    public void finishedProductSampleLabel() throws Exception {
        JndActivity app = AppDriver.login();
        String sample = sample(61, FUTURE, "[]");
        // Cuts the closing brace off the sample JSON to append finished-only fields, which the
        // label is expected to show as 留样数量：6.
        StandIn.put("standard/finishedReserved", "[" + sample.substring(0, sample.length() - 1) + ",\"packagingFinishDate\":" + DAY
                + ",\"reservedQuantity\":6,\"orderCode\":\"DD001\"}]");
        Fragment list = open(app, "产品标准", "成品：日留样记录", null);
        rows(list, 1);
        click(list, "操作", 0);
        Fragment detail = opened(app, SampleDetailFragment.class);
        // The print button is waited for because the detail shows it only after the sample has
        // loaded.
        AppDriver.waitUntil(() -> shows(detail.getView(), "打印标签"));
        tap(detail.getView(), "打印标签");
        Fragment label = opened(app, RawFinishLabelPrintFragment.class);
        // The label's texts are read only once its batch line is shown, since it fills after
        // loading the sample.
        AppDriver.waitUntil(() -> shows(label.getView(), "批号：PC001"));
        assertTrue(texts(label.getView()).contains("品名：保湿面霜"));
        assertTrue(texts(label.getView()).contains("留样数量：6"));
    }

    static String finished(long id, int status, int checkStatus) {
        // Reuses the half check JSON and replaces its final } with extra finished fields plus a
        // new closing brace.
        String half = check(id, status, checkStatus);
        return half.substring(0, half.length() - 1) + ",\"orderCode\":\"DD001\",\"orderQuantity\":1000,\"takeQuantity\":3,"
                + "\"packagingFinishDate\":" + DAY + ",\"validity\":36}";
    }

    /** A retained sample of batch PC001, observed every 7 days, last on DAY, kept until the given end date. */
    static String sample(long id, long reservedEndDate, String observes) {
        // latelyDate is DAY and period 7; the same observe list goes under both
        // halfReservedObserves and finishedReservedObserves so one builder serves both kinds of
        // sample.
        return "{\"id\":" + id + ",\"confectInfoCode\":\"PC001\",\"orderNameList\":\"保湿面霜\",\"orderCodeList\":\"DD001\",\"confectFinishDate\":" + DAY
                + ",\"latelyDate\":" + DAY + ",\"period\":7,\"reservedWeight\":200,\"reservedEndDate\":" + reservedEndDate
                + ",\"reservedSite\":\"留样柜A\",\"editUserName\":\"张三\",\"editDate\":" + DAY + ",\"status\":1,\"halfReservedObserves\":" + observes
                + ",\"finishedReservedObserves\":" + observes + "}";
    }

    /** The mark screens of both kinds of retained sample are given the latest observation date, not the date the sample was last edited. */
    @Test
    public void samplesAreMarkedWithTheirLatestObservationDate() throws Exception {
        AppDriver.login();
        // Moving editDate to FUTURE makes it differ from latelyDate (DAY), so a presenter that
        // showed the edit date would fail the comparison below.
        String edited = sample(61, FUTURE, "[]").replace("\"editDate\":" + DAY, "\"editDate\":" + FUTURE);
        StandIn.put("standard/finishedReserved", "[" + edited + "]");
        StandIn.put("standard/halfReserved", "[" + edited + "]");
        List<Object> shown = new ArrayList<>();
        // One proxy implements both View interfaces, so each presenter can be attached to it; it
        // records the fourth argument of every setData call and returns null for every method.
        Object view = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IFinishedSampleMarkContract.View.class, IHalfSampleMarkContract.View.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("setData")) {
                        // args[3] is the date argument the test compares.
                        shown.add(args[3]);
                    }
                    return null;
                });
        FinishedSampleMarkPresenterImpl finished = new FinishedSampleMarkPresenterImpl();
        finished.attachUi((IFinishedSampleMarkContract.View) view);
        // Both presenters load sample 61, which is stored under both the finished and the half
        // records.
        finished.getData("61");
        HalfSampleMarkPresenterImpl half = new HalfSampleMarkPresenterImpl();
        half.attachUi((IHalfSampleMarkContract.View) view);
        half.getData("61");
        // Both loads run asynchronously; the order of the two entries does not matter, since both
        // must equal the same date.
        AppDriver.waitUntil(() -> shown.size() == 2);
        // The expected text is DAY formatted by the same DateUtil method, so the test does not
        // depend on the time zone.
        String observed = DateUtil.getDateYYYYMMDD_java(DAY);
        assertEquals(Arrays.asList(observed, observed), shown);
    }

    @Test
    public void halfProductSampleListDetailAndObservationCheck() throws Exception {
        JndActivity app = AppDriver.login();
        String observed = "[{\"id\":1,\"createDate\":" + DAY + ",\"checkResult\":1,\"editUserName\":\"李四\"}]";
        // Sample 51 ends at FUTURE and is still kept; sample 52 ends at DAY, which has passed, and
        // carries one observation with checkResult 1.
        StandIn.put("standard/halfReserved", "[" + sample(51, FUTURE, "[]") + "," + sample(52, DAY, observed) + "]");
        Fragment list = open(app, "产品标准", "半成品：日留样记录", null);
        rows(list, 2);
        // due for observation while kept; an ended sample only offers its details
        assertEquals("去观察", cell(list, "操作", 0));
        // Row 1 is the ended sample 52, which offers only the spaced 详   情 button.
        assertEquals("详   情", cell(list, "操作", 1));
        assertEquals("200", cell(list, "留样重量(g)", 0));

        click(list, "操作", 1);
        Fragment detail = opened(app, HalfSampleDetailFragment.class);
        assertEquals("52", sent("/halfReserved/getHalfReservedById").get("id").getAsString());
        AppDriver.waitUntil(() -> shows(detail.getView(), "留样柜A"));
        // The detail's observation row turns checkResult 1 into 合格.
        assertEquals("合格", cell(detail, "结论", 0));
        assertEquals("李四", cell(detail, "记录人", 0));
        tap(detail.getView(), "打印标签");
        // Only checks that the label screen opens; its content is covered by
        // finishedProductSampleLabel.
        opened(app, RawHalfLabelPrintFragment.class);

        // The list fragment is still held, so its row 0 can be clicked to open a second detail for
        // sample 51.
        click(list, "操作", 0);
        Fragment due = opened(app, HalfSampleDetailFragment.class);
        AppDriver.waitUntil(() -> shows(due.getView(), "添加"));
        // The latest by-id request must be for 51, showing that the second detail did its own
        // load.
        assertEquals("51", body("/halfReserved/getHalfReservedById").get("id").getAsString());
        tap(due.getView(), "添加");
        Fragment observe = opened(app, HalfSampleObserverAddFragment.class);
        ((CheckBox) observe.getView().findViewById(R.id.observer_one)).setChecked(true);
        observe.getView().findViewById(R.id.but_signature).performClick();
        AppDriver.idle();
        // With only one checkbox set, the form rejects the save with this prompt before any upload
        // or signing.
        assertEquals("请选择所有观察项目", AppDriver.lastToast());
        // No save request was sent for the incomplete form.
        assertNull(AppDriver.lastRequest("/halfReservedObserve/addHalfReservedObserve"));
    }

    @Test
    public void finishedProductSampleListDetailAndObservationForm() throws Exception {
        JndActivity app = AppDriver.login();
        String observed = "[{\"id\":3,\"finishedReservedId\":61,\"createDate\":" + DAY + ",\"checkResult\":0,\"editUserName\":\"王五\",\"remark\":\"分层\"}]";
        String sample = sample(61, FUTURE, observed);
        // Appends packagingFinishDate and reservedQuantity 6, which the finished list shows under
        // 留样数量.
        StandIn.put("standard/finishedReserved", "[" + sample.substring(0, sample.length() - 1) + ",\"packagingFinishDate\":" + DAY + ",\"reservedQuantity\":6}]");
        StandIn.put("standard/finishedReservedObserve", observed);
        Fragment list = open(app, "产品标准", "成品：日留样记录", null);
        rows(list, 1);
        assertEquals("去观察", cell(list, "操作", 0));
        assertEquals("6", cell(list, "留样数量", 0));

        click(list, "操作", 0);
        Fragment detail = opened(app, SampleDetailFragment.class);
        assertEquals("61", sent("/finishedReserved/getFinishedReservedById").get("id").getAsString());
        AppDriver.waitUntil(() -> shows(detail.getView(), "添加"));
        // checkResult 0 on the embedded observation is shown as 不合格.
        assertEquals("不合格", cell(detail, "结论", 0));
        assertEquals("王五", cell(detail, "记录人", 0));
        tap(detail.getView(), "添加");
        opened(app, SampleObserverAddFragment.class);
    }

    @Test
    public void reportListShowsCheckAndResultStatusesAndFiltersByResult() throws Exception {
        JndActivity app = AppDriver.login();
        // Three checks with status and checkStatus each 0, 1 and 2, one per row, to cover each
        // label this test expects.
        StandIn.reply(STANDARD + "/halfCheck/getHalfCheckPageByReport",
                "{\"total\":3,\"halfChecks\":[" + check(31, 0, 0) + "," + check(32, 1, 1) + "," + check(33, 2, 2) + "]}");
        Fragment list = open(app, "产品标准", "半成品：检验报告记录", null);
        rows(list, 3);
        // unfinished checks are handled, the others only viewed
        assertEquals("未完成", cell(list, "审核状态", 0));
        // Only the unfinished row offers 处理; the others offer 详情.
        assertEquals("处理", cell(list, "操作", 0));
        assertEquals("审核中", cell(list, "审核状态", 1));
        assertEquals("详情", cell(list, "操作", 1));
        assertEquals("已审核", cell(list, "审核状态", 2));
        assertEquals("正在检验", cell(list, "评定状态", 0));
        assertEquals("合格", cell(list, "评定状态", 1));
        assertEquals("不合格", cell(list, "评定状态", 2));
        // The first page request sends status -1.
        assertEquals(-1, body("/halfCheck/getHalfCheckPageByReport").get("status").getAsInt());

        tap(list.getView(), "不合格");
        // Tapping the 不合格 filter reloads with status 2; the wait is needed because the reload is
        // asynchronous.
        AppDriver.waitUntil(() -> body("/halfCheck/getHalfCheckPageByReport").get("status").getAsInt() == 2);
        // The result filter changes only status; checkStatus stays at -1.
        assertEquals(-1, body("/halfCheck/getHalfCheckPageByReport").get("checkStatus").getAsInt());
    }
}
