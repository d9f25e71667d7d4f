/*
 * Drives the Robolectric cell screens whose verdict waits for a chosen temperature and for put-in
 * and take-out times read from the system-time reply. It also covers peroxide, acid and total
 * fluorine cells, whose verdict or saved result must fall back when a reading is cleared or zero.
 * Each test logs in, opens a cell through open or CellRulesTest.openCell, enters readings with
 * fill and reads the verdict with judged. The time helpers share TIME and StandIn's request
 * journal: time queues the reply and taps, and asked looks only at journal entries added after
 * that tap. choose has to run before time, since without a temperature the tap only toasts and no
 * time is asked for.
 */
package com.gallatix.jndproductstandard;

import static com.gallatix.jndproductstandard.CellRulesMoreTest.fill;
import static com.gallatix.jndproductstandard.CellRulesMoreTest.judged;
import static com.gallatix.jndproductstandard.CellRulesTest.args;
import static com.gallatix.jndproductstandard.CellRulesTest.bundle;
import static com.gallatix.jndproductstandard.CellRulesTest.openCell;
import static com.gallatix.jndproductstandard.CellRulesTest.option;
import static com.gallatix.jndproductstandard.CellRulesTest.pass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.CompanyItemOption;
import com.drarovia.resources.view.TestResultView;
import com.drarovia.resources.view.TitleInputView;
import com.drarovia.zhuangsu.AppDriver;
import com.drarovia.zhuangsu.JndActivity;
import com.drarovia.zhuangsu.Screens;
import com.gallatix.jndproductstandard.cell.factory.CellDetailFragmentFactory;
import com.gallatix.jndproductstandard.cell.factory.CellFragmentFactory;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;

/**
 * The cells that judge only once a temperature is chosen and the put-in / take-out times come back from the
 * backend's system time: one kind per distinct rule.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h800dp-mdpi")
public class CellRulesTimeTest {

    /**
     * Path of the system-time request. time queues its reply on this path, and asked matches
     * journal entries against it.
     */
    static final String TIME = "/system-server/common/getSystemTime";

    @Test
    public void coldJudgesByTheOptionOnlyAfterTemperatureAndBothTimes() throws Exception {
        JndActivity app = AppDriver.login();
        CellPassBean pass = pass("physics_10_cold", "/standard-server/physics_10_cold/get");
        pass.setCompanyItemArguments(args("cold_a", "-20", "cold_b", "-10", "cold_c", "24"));
        List<CompanyItemOption> options = new ArrayList<>();
        // As the test bears it out, the second argument of option is the verdict the option gives:
        // 分层 (0) judges 不符合 and 无分层 (1) judges 符合 once both times are in.
        options.add(option("无分层", 1));
        options.add(option("分层", 0));
        pass.setCompanyItemOptions(options);
        // Waits for R.id.template, the view that holds the temperature chooser and both time
        // buttons.
        View cell = open(app, pass, R.id.template);
        TestResultView template = cell.findViewById(R.id.template);
        // Picking an option this early judges nothing yet; the asserts below show the verdict
        // still waits on the temperature and times.
        Screens.find(cell, "分层").performClick();
        AppDriver.idle();
        // no temperature, then no put-in time: the code's own messages, and no time asked for
        template.getTv1().performClick();
        assertEquals("请先选择温度", AppDriver.lastToast());
        choose(template, 0);
        template.getTv2().performClick();
        assertEquals("请先获取放入时间", AppDriver.lastToast());
        assertEquals("未定义", judged(cell));
        // the put-in time alone still leaves it undefined; with the take-out time the chosen option judges
        time(template, 1, "1700000000000");
        assertEquals("未定义", judged(cell));
        time(template, 2, "1700049600000");
        assertEquals("不符合", judged(cell));
        // The put-in time is shown on the cell formatted as a calendar date, so the cell's texts
        // must contain that date string.
        assertTrue(Screens.texts(cell), Screens.texts(cell).contains("2023-11-15"));
        Screens.find(cell, "无分层").performClick();
        AppDriver.idle();
        assertEquals("符合", judged(cell));
    }

    @Test
    public void solidComputesTheSolidContentAndNeedsTheTimesToJudge() throws Exception {
        JndActivity app = AppDriver.login();
        CellPassBean pass = pass("physics_45_solid", "/standard-server/physics_45_solid/get");
        pass.setCompanyItemArguments(args("solid_a", "40", "solid_b", "105", "solid_c", "2"));
        View cell = open(app, pass, R.id.specimen_M1);
        TestResultView template = cell.findViewById(R.id.template);
        // X = (M3 - M1) x 100 / (M2 - M1) cut to one place: 100 / 3 = 33.3
        fill(cell, "specimen_M1=10", "specimen_M2=13", "specimen_M3=11");
        assertEquals("33.3", ((TextView) cell.findViewById(R.id.specimen_X)).getText().toString());
        // The solid content is computed at once, but without a temperature and times the verdict
        // stays 未定义.
        assertEquals("未定义", judged(cell));
        choose(template, 0);
        // These two times are 7,200,000 ms apart, which is 2 hours.
        time(template, 1, "1700000000000");
        time(template, 2, "1700007200000");
        // With the temperature and both times set, 33.3 is below solid_a 40, so the verdict is
        // 不符合.
        assertEquals("不符合", judged(cell));
        // 2.5 x 100 / 3 = 83.3, at least solid_a
        fill(cell, "specimen_M3=12.5");
        assertEquals("83.3", ((TextView) cell.findViewById(R.id.specimen_X)).getText().toString());
        assertEquals("符合", judged(cell));
    }

    @Test
    public void hotContainJudgesTheChangeRateWithinThreePercentAndANewPutInTimeClearsTheTakeOut() throws Exception {
        JndActivity app = AppDriver.login();
        CellPassBean pass = pass("physics_9_hot_contain", "/standard-server/physics_9_hot_contain/get");
        pass.setCompanyItemArguments(args("hot_contain_a", "40", "hot_contain_b", "24"));
        View cell = open(app, pass, R.id.sample1_d);
        TestResultView template = cell.findViewById(R.id.template);
        // The temperature and both times are set first, so the readings entered afterwards are all
        // that decide the verdict.
        choose(template, 0);
        time(template, 1, "1700000000000");
        time(template, 2, "1700049600000");
        // K = |P1 - P2| / D x 100 cut to one place: 2.0 is within 0~3
        fill(cell, "sample1_d=10", "sample1_p1=10.2", "sample1_p2=10");
        // K is read from the TitleInputView's right-hand text, not from a plain TextView.
        assertEquals("2.0", ((TitleInputView) cell.findViewById(R.id.sample1_k)).getRightText());
        assertEquals("符合", judged(cell));
        // With P1 10.5: |10.5 - 10| / 10 x 100 = 5.0, which is above 3.
        fill(cell, "sample1_p1=10.5");
        assertEquals("不符合", judged(cell));
        // a new put-in time, once its overwrite is confirmed, drops the take-out time: undefined again
        int before = StandIn.journal().size();
        template.getTv1().performClick();
        AppDriver.idle();
        // A put-in time is already held, so the tap first asks for confirmation in a dialog;
        // btnRight confirms the overwrite.
        Screens.dialogWith("将覆盖已获取的时间").findViewById(com.drarovia.resources.R.id.btnRight).performClick();
        AppDriver.waitUntil(() -> asked(before));
        // Putting back a P1 that conformed before shows that the verdict now turns on the missing
        // take-out time, not on K.
        fill(cell, "sample1_p1=10.2");
        assertEquals("未定义", judged(cell));
    }

    /** Opens the kind on record 9 with an instrument chosen; showSave 1 lets take-out times come at once, without a reminder dialog. */
    static View open(JndActivity app, CellPassBean pass, int field) {
        // The instrument code and name are set on the pass before the fragment is built from it.
        pass.setDeviceCodeTop("YQ01");
        pass.setDeviceNameTop("仪器");
        pass.setShowSave(1);
        app.addFragment(CellFragmentFactory.getFragment(pass.getCode()), bundle(pass));
        // The fragment's view is built asynchronously, so this polls until the top fragment has a
        // view containing the given field; the view returned is that top fragment's.
        AppDriver.waitUntil(() -> AppDriver.top(app).getView() != null && AppDriver.top(app).getView().findViewById(field) != null);
        return AppDriver.top(app).getView();
    }

    /** Opens the temperature chooser and takes its item at this index. */
    static void choose(TestResultView template, int index) {
        template.findViewById(R.id.singleChooseTextView).performClick();
        AppDriver.idle();
        // The chooser opens as a dialog; the latest dialog shown is taken and the first ListView
        // in its decor view is used.
        Dialog d = ShadowDialog.getLatestDialog();
        ListView list = Screens.find(d.getWindow().getDecorView(), ListView.class);
        // Passes a null view and uses the index as both position and id.
        list.performItemClick(null, index, index);
        AppDriver.idle();
    }

    /** Taps the put-in (1) or take-out (2) time with the backend's clock set to this time; waits for it to be asked. */
    static void time(TestResultView template, int which, String millis) {
        // The reply is queued before the tap, so the request the tap sends receives this time.
        StandIn.reply(TIME, "{\"time\":\"" + millis + "\"}");
        // Journal size before the tap, so that only requests made after it count.
        int before = StandIn.journal().size();
        (which == 1 ? template.getTv1() : template.getTv2()).performClick();
        AppDriver.waitUntil(() -> asked(before));
    }

    /**
     * Reports whether any journal entry at or after index from has TIME as its path field.
     * Starting from a size taken just before a tap stops earlier time requests from matching.
     */
    static boolean asked(int from) {
        for (int i = from; i < StandIn.journal().size(); i++) {
            if (TIME.equals(StandIn.journal().get(i).get("path").getAsString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void peroxideMmolKgUndefinesTheVerdictOnceASampleIsClearedOrItsMassIsZero() throws Exception {
        View cell = openCell("physics_11_peroxide_mmol_kg", R.id.testResultView41, "peroxide_mmol_kg_a", "10");
        // Sample 1 is testResultView41 and sample 2 is testResultView42; each has the inputs
        // tivOne to tivFour, addressed here as view/input.
        fill(cell, "testResultView41/tivOne=1", "testResultView41/tivTwo=0.5", "testResultView41/tivThree=0.01", "testResultView41/tivFour=1",
                "testResultView42/tivOne=1", "testResultView42/tivTwo=0.6", "testResultView42/tivThree=0.01", "testResultView42/tivFour=1");
        assertEquals("符合", judged(cell));
        // sample 2's mass cleared, then sample 1 edited: its old X1 8.0 judges no more
        fill(cell, "testResultView42/tivFour=", "testResultView41/tivTwo=0.55");
        assertEquals("未定义", judged(cell));
        // With mass 1 restored, both samples compute again and the verdict comes back.
        fill(cell, "testResultView42/tivFour=1");
        assertEquals("符合", judged(cell));
        // a zero mass: no X1 for that sample
        fill(cell, "testResultView42/tivFour=0");
        assertEquals("未定义", judged(cell));
    }

    @Test
    public void acidDetailShowsTheSecondSampleItsOwnReadings() throws Exception {
        JndActivity app = AppDriver.login();
        CellPassBean pass = pass("physics_13_acid", "/standard-server/physics_13_acid/get");
        pass.setCompanyItemArguments(args("acid_a", "2"));
        // Fields prefixed a belong to sample 1 and those prefixed b to sample 2. The second
        // sample's values 1.3, 0.2, 6 and 2.4 all differ from the first's, so showing one sample's
        // values in the other's view would be caught.
        StandIn.reply(pass.getGetUrl(), "{\"id\":31,\"judge\":1,\"aV0Value\":1,\"aC0Value\":0.1,\"aM0Value\":5,\"aX0Value\":1.1,"
                + "\"bV0Value\":1.3,\"bC0Value\":0.2,\"bM0Value\":6,\"bX0Value\":2.4}");
        app.addFragment(CellDetailFragmentFactory.getFragment("physics_13_acid"), bundle(pass));
        // Waits until the second sample's mass 6 is on screen, meaning the record has been bound,
        // before reading the other values.
        AppDriver.waitUntil(() -> AppDriver.top(app).getView() != null && AppDriver.top(app).getView().findViewById(R.id.testResultView42) != null
                && Screens.texts(AppDriver.top(app).getView().findViewById(R.id.testResultView42)).contains("|6|"));
        String second = Screens.texts(AppDriver.top(app).getView().findViewById(R.id.testResultView42));
        assertTrue(second, second.contains("|1.3|") && second.contains("|0.2|") && second.contains("|2.4|"));
    }

    @Test
    public void acidClearsTheAcidValueOnceASampleIsClearedOrItsMassIsZero() throws Exception {
        View cell = openCell("physics_13_acid", R.id.testResultView41, "acid_a", "2");
        fill(cell, "testResultView41/tivOne=1", "testResultView41/tivTwo=0.1", "testResultView41/tivThree=5",
                "testResultView42/tivOne=1.1", "testResultView42/tivTwo=0.1", "testResultView42/tivThree=5");
        assertEquals("符合", judged(cell));
        // Clearing sample 2's first input empties the acid value label down to its bare prefix.
        fill(cell, "testResultView42/tivOne=");
        assertEquals("酸值：", ((TextView) cell.findViewById(R.id.tvAcid)).getText().toString());
        fill(cell, "testResultView42/tivOne=1.1");
        // With the input back, the label shows the acid value again.
        assertEquals("酸值：1.1", ((TextView) cell.findViewById(R.id.tvAcid)).getText().toString());
        // a zero mass counts as missing
        fill(cell, "testResultView42/tivThree=0");
        assertEquals("酸值：", ((TextView) cell.findViewById(R.id.tvAcid)).getText().toString());
        // Once the acid value is gone, the verdict also falls back to 未定义.
        assertEquals("未定义", judged(cell));
    }

    @Test
    public void totalFluorineSavesNoResultOnceZIsCleared() throws Exception {
        JndActivity app = AppDriver.login();
        CellPassBean pass = pass("physics_8_total_fluorine", "/standard-server/physics_8_total_fluorine/get");
        // The two arguments are total_fluorine_a 40 and total_fluorine_b 60.
        pass.setCompanyItemArguments(args("total_fluorine_a", "40", "total_fluorine_b", "60"));
        // the stored record holds a verdict, so each save asks whether to overwrite it
        StandIn.reply(pass.getGetUrl(), "{\"id\":31,\"judge\":1}");
        View cell = CellRulesLastTest.loaded(app, pass, R.id.sample1_p1);
        // The first two samples fill P1, P2 and D; the third fills P2, P4 and P3.
        fill(cell, "sample1_p1=1", "sample1_p2=2", "sample1_d=1", "sample2_p1=1.02", "sample2_p2=2", "sample2_d=1",
                "sample3_p2=1", "sample3_p4=4", "sample3_p3=1");
        // saved with Z 49.50, not overwritten: the form is reset and Z is empty; saved again, overwritten
        for (int button : new int[]{com.drarovia.resources.R.id.btnLeft, com.drarovia.resources.R.id.btnRight}) {
            cell.findViewById(R.id.save).performClick();
            Screens.dialogWith("已有数据").findViewById(button).performClick();
            AppDriver.idle();
        }
        String merge = "/standard-server/physics_8_total_fluorine/merge";
        AppDriver.waitUntil(() -> AppDriver.lastRequest(merge) != null);
        JsonObject saved = AppDriver.lastRequest(merge).getAsJsonObject("body");
        // The reset emptied Z before the overwriting save, so the body checked must carry neither
        // zValue nor result.
        assertTrue(saved.toString(), !saved.has("zValue") && !saved.has("result"));
    }
}
