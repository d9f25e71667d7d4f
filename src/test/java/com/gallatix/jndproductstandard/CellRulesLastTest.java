/*
 * Exercises the judging rules of the remaining cell kinds through their real screens. Each test
 * logs in and opens a cell on a record whose arguments and options it sets. It then types
 * readings, picks options and temperatures, and takes times from the backend clock, and reads both
 * the judgement shown and the body the save sends. open and loaded set up the record and wait for
 * its stored copy; choose, times and time drive the result views; save and saveTo tap the button
 * and return the merge body. Each StandIn reply is registered before the click that asks for it,
 * and each wait counts only requests journaled after it began.
 */
package com.gallatix.jndproductstandard;

import static com.gallatix.jndproductstandard.CellRulesMoreTest.fill;
import static com.gallatix.jndproductstandard.CellRulesMoreTest.id;
import static com.gallatix.jndproductstandard.CellRulesMoreTest.judged;
import static com.gallatix.jndproductstandard.CellRulesTest.args;
import static com.gallatix.jndproductstandard.CellRulesTest.bundle;
import static com.gallatix.jndproductstandard.CellRulesTest.loadedRecord;
import static com.gallatix.jndproductstandard.CellRulesTest.option;
import static com.gallatix.jndproductstandard.CellRulesTest.pass;
import static com.gallatix.jndproductstandard.CellRulesTimeTest.TIME;
import static com.gallatix.jndproductstandard.CellRulesTimeTest.asked;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.CompanyItemOption;
import com.drarovia.resources.base.JndBaseFragment;
import com.drarovia.zhuangsu.AppDriver;
import com.drarovia.zhuangsu.JndActivity;
import com.drarovia.zhuangsu.Screens;
import com.gallatix.jndproductstandard.cell.factory.CellDetailFragmentFactory;
import com.gallatix.jndproductstandard.cell.factory.CellReportFragmentFactory;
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
 * The last cell kinds: each opens on record 9, computes and judges, and saves through its own merge endpoint
 * (the stand-in's stored record 31 has no judge yet, so the save goes straight up).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h800dp-mdpi")
public class CellRulesLastTest {

    /**
     * Put-in and take-out times as epoch milliseconds, 86 400 000 ms (one day) apart; time hands
     * them out as the clock's answer, and saves are checked for them.
     */
    static final long PUT = 1700000000000L;
    static final long TAKE = 1700086400000L;

    @Test
    public void hotColourStabilityAndInunctionSaveTemperatureTimesAndTheChosenOption() throws Exception {
        JndActivity app = AppDriver.login();
        // Each row holds the kind code, its arguments and its merge path; the third kind saves
        // through a block path rather than code + /merge, so each row gives its own path.
        for (String[] kind : new String[][]{{"physics_9_hot", "hot_a=40 hot_b=24", "/standard-server/physics_9_hot/merge"},
                {"physics_3_colour_stability", "colour_stability_a=40 colour_stability_b=24", "/standard-server/physics_3_colour_stability/merge"},
                {"physics_46_inunction", "inunction_a=40 inunction_b=24", "/standard-server/blockPhysicsInunction/mergeBlockPhysicsInunction"}}) {
            // open flags the first option, 无变化, with 1 and 变色 with 0; the click on 无变化 below is
            // what lets the cell read 符合.
            View cell = open(app, kind[0], R.id.template, kind[1], "无变化", "变色");
            View template = cell.findViewById(R.id.template);
            // The chooser's second item is taken; the save is later checked for temperature 40,
            // the value of each kind's _a argument.
            choose(template, 1);
            times(template);
            Screens.find(cell, "无变化").performClick();
            AppDriver.idle();
            // kind[0] is the assertion message, so a failure names the kind the loop was on.
            assertEquals(kind[0], "符合", judged(cell));
            JsonObject saved = saveTo(cell, R.id.save, kind[2]);
            assertEquals(kind[0], 1, saved.get("judge").getAsInt());
            assertEquals("无变化", saved.get("result").getAsString());
            assertEquals(40, saved.get("temperature").getAsInt());
            assertEquals(PUT, saved.get("beginDate").getAsLong());
            assertEquals(TAKE, saved.get("endDate").getAsLong());
        }
    }

    @Test
    public void dryNeedsTheHumidityBeforeThePutInTimeAndSavesIt() throws Exception {
        JndActivity app = AppDriver.login();
        View cell = open(app, "physics_49_dry", R.id.template, "dry_a=105 dry_b=2", "无变化", "变色");
        View template = cell.findViewById(R.id.template);
        choose(template, 0);
        // Tapping put-in before any humidity is typed only shows a toast; the humidity is typed
        // into the view's editText afterwards and the times are taken then.
        tv(template, 1).performClick();
        assertEquals("请先输入湿度", AppDriver.lastToast());
        AppDriver.type(template, id(template, "editText"), "60");
        times(template);
        Screens.find(cell, "变色").performClick();
        AppDriver.idle();
        // 变色 is the option open flags with 0, so the cell fails and the save carries judge 2 along
        // with the typed humidity.
        assertEquals("不符合", judged(cell));
        JsonObject saved = saveTo(cell, R.id.save, "/standard-server/blockPhysicsDry/mergeBlockPhysicsDry");
        assertEquals(2, saved.get("judge").getAsInt());
        assertEquals(60, saved.get("humidity").getAsInt());
    }

    @Test
    public void stabilityWaitsForBothTheRefrigeratorAndTheIncubatorTimes() throws Exception {
        JndActivity app = AppDriver.login();
        View cell = open(app, "physics_5_stability", R.id.template,
                "stability_a=-2 stability_b=4 stability_c=24 stability_d=38 stability_e=42 stability_f=24", "正常", "分层");
        View fridge = cell.findViewById(R.id.template);
        View incubator = cell.findViewById(R.id.template2);
        choose(fridge, 0);
        times(fridge);
        Screens.find(cell, "正常").performClick();
        AppDriver.idle();
        // Only the refrigerator stage is timed, so the cell stays 未定义 even with a passing option
        // chosen; a judgement appears once template2, the incubator stage, is timed too.
        assertEquals("未定义", judged(cell));
        choose(incubator, 0);
        times(incubator);
        assertEquals("符合", judged(cell));
        JsonObject saved = save(cell, R.id.save, "physics_5_stability");
        assertEquals(1, saved.get("judge").getAsInt());
        assertEquals(saved.toString(), "正常", saved.get("result").getAsString());
    }

    @Test
    public void leakAndInternalPressureJudgeEachOfThreeReadingsOnceTemperatureAndTimesAreTaken() throws Exception {
        JndActivity app = AppDriver.login();
        // leak_a=2 acts as the bound on the largest count: readings 1, 2 and 0 pass, while a 3
        // fails.
        View cell = open(app, "physics_27_leak", R.id.testResultView4, "leak_a=2 leak_b=40 leak_c=30");
        fill(cell, "testResultView4/tivOne=1", "testResultView4/tivTwo=2", "testResultView4/tivThree=0");
        // All three readings are typed, but the bath has no temperature or times yet, so there is
        // no judgement.
        assertEquals("未定义", judged(cell));
        View bath = cell.findViewById(R.id.testResultView);
        tv(bath, 1).performClick();
        // Tapping put-in with no temperature chosen only toasts; the temperature is chosen and
        // then both times are taken.
        assertEquals("请选择温度", AppDriver.lastToast());
        choose(bath, 0);
        times(bath);
        assertEquals("符合", judged(cell));
        // the largest count is the result; one count over the limit fails
        fill(cell, "testResultView4/tivTwo=3");
        assertEquals("不符合", judged(cell));
        JsonObject saved = save(cell, R.id.btnSave, "physics_27_leak");
        assertEquals(2, saved.get("judge").getAsInt());
        // The saved result is the largest count as text, and endDate is the take-out time the
        // clock answered.
        assertEquals("3", saved.get("result").getAsString());
        assertEquals(TAKE, saved.get("endDate").getAsLong());

        // Closes the leak cell so that the next open puts internal pressure on top; AppDriver.top
        // gives the fragment to remove.
        app.removeFragment(AppDriver.top(app));
        cell = open(app, "physics_28_internalpressure", R.id.testResultView4, "internalpressure_a=0.8 internalpressure_b=40 internalpressure_c=30");
        bath = cell.findViewById(R.id.testResultView);
        choose(bath, 0);
        times(bath);
        // the mean of three cut to two places is below the limit, but one reading is over it
        fill(cell, "testResultView4/tivOne=0.5", "testResultView4/tivTwo=0.6", "testResultView4/tivThree=0.9");
        // The mean of 0.5, 0.6 and 0.9 is 0.6666…, shown cut to 0.66 rather than rounded to 0.67,
        // and it is under 0.8.
        assertTrue(Screens.texts(cell), Screens.texts(cell).contains("0.66"));
        assertEquals("不符合", judged(cell));
        // With 0.8 as the third reading every value is at most 0.8, so a reading equal to the
        // limit passes; the mean becomes 0.6333…, cut to 0.63, and is saved as averageValue.
        fill(cell, "testResultView4/tivThree=0.8");
        assertEquals("符合", judged(cell));
        saved = save(cell, R.id.btnSave, "physics_28_internalpressure");
        assertEquals(1, saved.get("judge").getAsInt());
        assertEquals(0.63, saved.get("averageValue").getAsDouble(), 0);
    }

    @Test
    public void validSubtractsTheSolidsAndTheSaltAndWaitsForBothTakeOutTimes() throws Exception {
        JndActivity app = AppDriver.login();
        View cell = open(app, "physics_22_valid", R.id.title_inputAm1, "valid_a=30 valid_b=105 valid_c=2 valid_d=105 valid_e=2");
        // X1 = (m3 - m1) / (m2 - m1) x 100 = 50.0, X2 = m1 / m0 x 100 = 10.0, X3 = c v 0.0585 / m x 100 cut to 5.8; X = 34.2
        fill(cell, "title_inputAm1=10", "title_inputAm2=20", "title_inputAm3=15", "title_inputBm1=1", "title_inputBm0=10",
                "title_inputCc=0.1", "title_inputCv=10", "title_inputCm=1");
        assertTrue(Screens.texts(cell), Screens.texts(cell).contains("总有效物%(X)：34.2"));
        View a = cell.findViewById(R.id.testResultViewA);
        View b = cell.findViewById(R.id.testResultViewB);
        choose(a, 0);
        times(a);
        // Only stage A has its temperature and times, so the cell stays 未定义 until stage B has them
        // as well.
        assertEquals("未定义", judged(cell));
        choose(b, 0);
        times(b);
        assertEquals("符合", judged(cell));
        // m3 = 14 makes X1 = (14 - 10) / (20 - 10) x 100 = 40.0, so X = 40.0 - 10.0 - 5.8 = 24.2;
        // this fails where 34.2 passed, and xValue carries 24.2.
        fill(cell, "title_inputAm3=14");
        assertEquals("不符合", judged(cell));
        JsonObject saved = save(cell, R.id.btnSave, "physics_22_valid");
        assertEquals(2, saved.get("judge").getAsInt());
        assertEquals(24.2, saved.get("xValue").getAsDouble(), 0);
    }

    @Test
    public void waterproofNeedsTheHumidityBelowTheLimitAndBothStagesWhereThereAreTwo() throws Exception {
        JndActivity app = AppDriver.login();
        View cell = open(app, "physics_15_waterproof", R.id.testResultView, "waterproof_humidity_a=60 waterproof_humidity_b=30", "无渗漏", "渗漏");
        View humid = cell.findViewById(R.id.testResultView);
        tv(humid, 1).performClick();
        assertEquals("请输入湿度", AppDriver.lastToast());
        // 60 equals waterproof_humidity_a; the times and the passing option follow, and the cell
        // still fails at this humidity.
        fill(cell, "testResultView/editText=60");
        times(humid);
        Screens.find(cell, "无渗漏").performClick();
        AppDriver.idle();
        // a passing option still fails at a humidity not below the limit
        assertEquals("不符合", judged(cell));
        // 59, one under the 60 of waterproof_humidity_a, passes, so the limit itself is excluded.
        fill(cell, "testResultView/editText=59");
        assertEquals("符合", judged(cell));
        assertEquals(1, save(cell, R.id.btnSave, "physics_15_waterproof").get("judge").getAsInt());

        app.removeFragment(AppDriver.top(app));
        // In the two-stage variant, stage 1 takes a humidity and times and stage 2 a temperature
        // and times; the cell shows 未定义 until both are done.
        cell = open(app, "physics_15_waterproof_two", R.id.testResultView1,
                "waterproof_two_a=60 waterproof_two_b=30 waterproof_two_c=40 waterproof_two_d=24", "无渗漏", "渗漏");
        View stage1 = cell.findViewById(R.id.testResultView1);
        fill(cell, "testResultView1/editText=59");
        times(stage1);
        Screens.find(cell, "无渗漏").performClick();
        AppDriver.idle();
        assertEquals("未定义", judged(cell));
        View stage2 = cell.findViewById(R.id.testResultView2);
        choose(stage2, 0);
        times(stage2);
        assertEquals("符合", judged(cell));
        assertEquals(1, save(cell, R.id.btnSave, "physics_15_waterproof_two").get("judge").getAsInt());
    }

    @Test
    public void centrifugeJudgesByTheOptionOnceTheHeatingAndTheSpinningAreTimed() throws Exception {
        JndActivity app = AppDriver.login();
        View cell = open(app, "physics_17_centrifuge", R.id.testResultView1, "centrifuge_a=38 centrifuge_b=24 centrifuge_c=30", "不分层", "分层");
        View heat = cell.findViewById(R.id.testResultView1);
        choose(heat, 0);
        times(heat);
        Screens.find(cell, "分层").performClick();
        AppDriver.idle();
        assertEquals("未定义", judged(cell));
        // The spinning stage takes only times, with no temperature chosen; once they are taken,
        // the 分层 chosen earlier decides 不符合.
        times(cell.findViewById(R.id.testResultView2));
        assertEquals("不符合", judged(cell));
        JsonObject saved = save(cell, R.id.btnSave, "physics_17_centrifuge");
        assertEquals(2, saved.get("judge").getAsInt());
        assertEquals("分层", saved.get("result").getAsString());
    }

    @Test
    public void coliformNeedsTheFirstCultureAndBothInoculationsAndFailsWhenPositive() throws Exception {
        JndActivity app = AppDriver.login();
        View cell = open(app, "germ_3_coliform", R.id.sort1_template_select,
                "coliform_a=36 coliform_b=24 coliform_c=36 coliform_d=24 coliform_e=44 coliform_f=24 coliform_g=36 coliform_h=24 bacterial_a=100");
        // the fourth culture's time is coliform_h's, not that of an argument listed after it
        assertEquals("培养时长：24h", ((android.widget.TextView) cell.findViewById(R.id.sort4_train_time)).getText().toString());
        ((android.widget.CompoundButton) cell.findViewById(R.id.check_yin)).setChecked(true);
        AppDriver.idle();
        // Stages 1 and 3 each get the first temperature and both times; stage 2 is left untouched
        // throughout.
        for (int stage : new int[]{1, 3}) {
            View select = cell.findViewById(id(cell, "sort" + stage + "_template_select"));
            choose(select, 0);
            times(select);
        }
        assertEquals("未定义", judged(cell));
        // The fourth stage's put-in time is what the save sends as eggBeginDate.
        View egg = cell.findViewById(R.id.sort4_template_select);
        choose(egg, 0);
        times(egg);
        // the second culture is not needed: negative conforms, positive does not
        assertEquals("符合", judged(cell));
        ((android.widget.CompoundButton) cell.findViewById(R.id.check_yan)).setChecked(true);
        AppDriver.idle();
        assertEquals("不符合", judged(cell));
        JsonObject saved = save(cell, R.id.save, "germ_3_coliform");
        assertEquals(2, saved.get("judge").getAsInt());
        assertEquals("阳性", saved.get("result").getAsString());
        assertEquals(PUT, saved.get("eggBeginDate").getAsLong());
    }

    @Test
    public void mouldCountsAgainstTheLimitAndFailsOnANonZeroBlank() throws Exception {
        JndActivity app = AppDriver.login();
        View cell = open(app, "germ_2_mould", R.id.dilution_1_input1, "mould_a=1000 mould_b=28 mould_c=5");
        fill(cell, "dilution_1_input1=20", "dilution_1_input2=22", "dilution_2_input1=2", "dilution_2_input2=2",
                "dilution_3_input1=0", "dilution_3_input2=0", "test_input=0");
        // The counts are typed but the culture is not timed, so the result view still shows 未定义.
        assertEquals("未定义", mould(cell));
        View template = cell.findViewById(R.id.template);
        choose(template, 0);
        times(template);
        // The total of 210 is under mould_a=1000, and with a blank count of 0 the cell reads 合格.
        assertTrue(Screens.texts(cell), Screens.texts(cell).contains("霉菌和酵母菌总数(cfu/g或cfu/ml):210"));
        assertEquals("合格", mould(cell));
        // A blank count of 1 fails the cell although the total is unchanged; the save still sends
        // resultValue 210 with judge 2.
        fill(cell, "test_input=1");
        assertEquals("不合格", mould(cell));
        JsonObject saved = save(cell, R.id.save, "germ_2_mould");
        assertEquals(2, saved.get("judge").getAsInt());
        assertEquals(210, saved.get("resultValue").getAsInt());
    }

    @Test
    public void quantityNeedsTheSmallestReadingAtTheNetContentAndTheCharacterHeightOfItsBand() throws Exception {
        JndActivity app = AppDriver.login();
        View cell = open(app, "quantity_1_content", R.id.et1, "oxidizing_a=250");
        // Types 251 to 260 into et1 to et10, so the smallest reading shown is 251.
        for (int i = 1; i <= 10; i++) {
            fill(cell, "et" + i + "=" + (250 + i));
        }
        // 250 lies in the 200~1000 band: characters of at least 4 mm
        fill(cell, "etWeight=250", "etHeight=3.5");
        assertTrue(Screens.texts(cell), Screens.texts(cell).contains("最小值：251"));
        assertEquals("不符合", judged(cell));
        // A height of 4 meets the band's 4 mm and 251 is not below the net content of 250, so it
        // passes; a net content of 252 puts 251 below it and fails.
        fill(cell, "etHeight=4");
        assertEquals("符合", judged(cell));
        fill(cell, "etWeight=252");
        assertEquals("不符合", judged(cell));
        // the unit picker: grams hide the marked content
        choose(cell, 0);
        assertEquals(View.GONE, cell.findViewById(R.id.markLayout).getVisibility());
        JsonObject saved = save(cell, R.id.btnSave, "quantity_1_content");
        assertEquals(2, saved.get("judge").getAsInt());
        assertEquals(0, saved.get("unit").getAsInt());
        assertEquals(251, saved.get("minValue").getAsInt());
    }

    @Test
    public void densityTwoDoubleJudgesOilAndWaterFromThreeWeighingsEach() throws Exception {
        JndActivity app = AppDriver.login();
        // The pass is built directly rather than through open, because this kind needs the bottom
        // instrument fields that open never sets.
        CellPassBean pass = pass("physics_1_density_two_double", "/standard-server/physics_1_density_two_double/get");
        pass.setCompanyItemArguments(args("density_two_double_a", "0.8", "density_two_double_b", "0.9",
                "density_two_double_c", "1.0", "density_two_double_d", "1.1"));
        pass.setDeviceCodeBottom("YQ02");
        pass.setDeviceNameBottom("仪器2");
        StandIn.reply("/standard-server/physics_1_density_two_double/get", "{\"id\":31}");
        View cell = loaded(app, pass, R.id.testResultView41);
        // D = (G2 - G0) / (G1 - G0) cut to 4 places: oil 0.85 and 0.851, water 1.05 and 1.052
        fill(cell, "testResultView41/tivOne=10", "testResultView41/tivTwo=20", "testResultView41/tivThree=18.5",
                "testResultView42/tivOne=10", "testResultView42/tivTwo=20", "testResultView42/tivThree=18.51");
        assertEquals("未定义", judged(cell));
        fill(cell, "testResultView43/tivOne=10", "testResultView43/tivTwo=20", "testResultView43/tivThree=20.5",
                "testResultView44/tivOne=10", "testResultView44/tivTwo=20", "testResultView44/tivThree=20.52");
        assertEquals("符合", judged(cell));
        // the water pair 0.003 apart
        fill(cell, "testResultView44/tivThree=20.53");
        assertEquals("不符合", judged(cell));
        JsonObject saved = save(cell, R.id.btnSave, "physics_1_density_two_double");
        assertEquals(2, saved.get("judge").getAsInt());
        assertEquals(0.8505, saved.get("oilMeanValue").getAsDouble(), 0);
    }

    @Test
    public void totalFluorineComputesZFromTheMeanFactorWithinTheRange() throws Exception {
        JndActivity app = AppDriver.login();
        View cell = open(app, "physics_8_total_fluorine", R.id.sample1_p1, "total_fluorine_a=40 total_fluorine_b=60");
        // K = P1 / (P2 d) cut to 4 places, Km their mean cut to 3; Z = A3 / (A4 m Km) x 100 cut to 2
        fill(cell, "sample1_p1=1", "sample1_p2=2", "sample1_d=1", "sample2_p1=1.02", "sample2_p2=2", "sample2_d=1",
                "sample3_p2=1", "sample3_p4=4", "sample3_p3=1");
        // K1 = 1 / (2 x 1) = 0.5 and K2 = 1.02 / (2 x 1) = 0.51, so Km = 0.505 is shown in
        // sample3_p1; 1 / (4 x 1 x 0.505) x 100 = 49.504…, cut to 49.50, inside 40 to 60.
        assertEquals("0.505", ((TextView) cell.findViewById(R.id.sample3_p1)).getText().toString());
        assertEquals("49.50", ((TextView) cell.findViewById(R.id.bottom_z)).getText().toString());
        assertEquals("符合", judged(cell));
        // Changing sample3_p2 to 1.3 moves Z outside total_fluorine_a to total_fluorine_b, and the
        // cell fails.
        fill(cell, "sample3_p2=1.3");
        assertEquals("不符合", judged(cell));
        JsonObject saved = save(cell, R.id.save, "physics_8_total_fluorine");
        assertEquals(2, saved.get("judge").getAsInt());
    }

    @Test
    public void sulfideComputesSFromVolumeAndMassWithinTheRange() throws Exception {
        JndActivity app = AppDriver.login();
        // Sulfide loads its record from the block's own get path, so that path is answered before
        // the cell opens.
        StandIn.reply("/standard-server/blockPhysicsSulfide/getBlockPhysicsSulfideByTypeAndDataIdAndItemId", "{\"id\":31}");
        View cell = open(app, "physics_43_sulfide", R.id.specimen_V, "sulfide_a=4 sulfide_b=5");
        // S = 0.9606 V / M cut to one place: 4.8
        fill(cell, "specimen_V=10", "specimen_M=2");
        assertEquals("4.8", ((com.drarovia.resources.view.TitleInputView) cell.findViewById(R.id.specimen_S)).getRightText());
        assertEquals("符合", judged(cell));
        // M = 1.8 gives 9.606 / 1.8 = 5.336…, cut to 5.3, which is over 5; the save sends that
        // text as result.
        fill(cell, "specimen_M=1.8");
        assertEquals("不符合", judged(cell));
        JsonObject saved = saveTo(cell, R.id.save, "/standard-server/blockPhysicsSulfide/mergeBlockPhysicsSulfide");
        assertEquals(2, saved.get("judge").getAsInt());
        assertEquals("5.3", saved.get("result").getAsString());
    }

    @Test
    public void optionKindsSaveTheChosenOptionAndItsJudgement() throws Exception {
        JndActivity app = AppDriver.login();
        // Failures are gathered per kind so that every kind runs, and the single assert at the end
        // lists them all.
        List<String> failed = new ArrayList<>();
        String std = "/standard-server/";
        for (String[] kind : new String[][]{
                {"sense_2_fragrance"}, {"sense_3_definition"}, {"sense_4_pasty"}, {"sense_5_pasty_structure"}, {"sense_6_character"},
                {"sense_7_form"}, {"sense_8_impurity"}, {"sense_9_appearance"}, {"sense_10_smell"}, {"sense_11_texture"},
                {"sense_12_powder"}, {"sense_13_color_stability"}, {"sense_14_blocktype"}, {"sense_15_sign"}, {"sense_16_clarify"},
                {"physics_2_turbid"}, {"physics_6_hard_particle"},
                {"physics_44_performance", std + "blockPhysicsPerformance/mergeBlockPhysicsPerformance"},
                {"physics_48_dewatering", std + "blockPhysicsDewatering/mergeBlockPhysicsDewatering"},
                {"physics_52_redissolve", std + "blockPhysicsRedissolve/mergeBlockPhysicsRedissolve"},
                {"pack_1_printing", null, "btn", "个别不清晰或个别有色差"}, {"pack_2_label", null, "btn", "有错贴漏贴等现象"},
                {"pack_6_box", null, "btn", "有破损或漏装倒装现象"},
                {"physics_14_fastness", null, "btn"}, {"physics_16_use_property", null, "btn"},
                {"physics_31_dye", null, "btn"}}) {
            String code = kind[0];
            // Rows with three or more entries save through btnSave; all other rows use save.
            int save = kind.length > 2 ? R.id.btnSave : R.id.save;
            // A throw from any step is caught and recorded under the kind's code, so the loop goes
            // on to the next kind.
            try {
                if (kind.length > 1 && kind[1] != null) {
                    // these kinds load their record from their block's own path
                    StandIn.reply(kind[1].replace("/merge", "/get") + "ByTypeAndDataIdAndItemId", "{\"id\":31}");
                }
                // Every kind gets the same single argument and the options 合格项 (flagged 1) and
                // 不合格项 (flagged 0).
                View cell = open(app, code, save, "sense_colour_stability_b=24", "合格项", "不合格项");
                if (code.equals("sense_13_color_stability")) {
                    // judged only once the exposure's start and end times are taken
                    times(cell.findViewById(R.id.time));
                }
                // the packing kinds offer their own fixed options
                String fail = kind.length > 3 ? kind[3] : "不合格项";
                Screens.find(cell, fail).performClick();
                AppDriver.idle();
                // pack_1 shows its judgement in its own tv_judge view
                View shown = cell.findViewById(R.id.tv_judge) != null ? cell.findViewById(R.id.tv_judge) : cell;
                if (Screens.find(shown, "不符合") == null) {
                    failed.add(code + ": judged " + judged(cell));
                }
                // Kinds with a block path save there; the rest save to their code followed by
                // /merge.
                JsonObject saved = saveTo(cell, save, kind.length > 1 && kind[1] != null ? kind[1] : std + code + "/merge");
                // Each kind must save judge 2 and the clicked failing option's text as result.
                if (saved.get("judge").getAsInt() != 2 || !fail.equals(saved.get("result").getAsString())) {
                    failed.add(code + ": saved " + saved);
                }
            } catch (Throwable e) {
                failed.add(code + ": " + e);
            }
            // Runs whether or not the kind failed, closing the top fragment before the next kind
            // opens.
            app.removeFragment(AppDriver.top(app));
            AppDriver.idle();
        }
        assertEquals(String.join("\n", failed), 0, failed.size());
    }

    @Test
    public void tagPassesOnlyWhenAllThreeGroupsPassAndOneFailedGroupFails() throws Exception {
        JndActivity app = AppDriver.login();
        View cell = open(app, "pack_3_tag", R.id.btnSave, "");
        // Two of the three groups get a passing option; there is no judgement until the third
        // group has one.
        for (String option : new String[]{"无明显问题", "内容符合标准要求"}) {
            Screens.find(cell, option).performClick();
            AppDriver.idle();
        }
        assertEquals("未定义", judged(cell));
        Screens.find(cell, "喷码内容清晰、齐全").performClick();
        AppDriver.idle();
        assertEquals("符合", judged(cell));
        // A failing option in the third group replaces its passing one and the cell fails;
        // oneResult still holds the first group's option.
        Screens.find(cell, "个别喷码不清晰现象").performClick();
        AppDriver.idle();
        assertEquals("不符合", judged(cell));
        JsonObject saved = save(cell, R.id.btnSave, "pack_3_tag");
        assertEquals(2, saved.get("judge").getAsInt());
        assertEquals("无明显问题", saved.get("oneResult").getAsString());
    }

    @Test
    public void acidBasePassesOnlyWhenNeitherTestPaperChangesColour() throws Exception {
        JndActivity app = AppDriver.login();
        String block = "/standard-server/blockPhysicsAcidbase/";
        StandIn.reply(block + "getBlockPhysicsAcidbaseByTypeAndDataIdAndItemId", "{\"id\":31}");
        View cell = open(app, "physics_24_acidbase", R.id.redCheckBox, "");
        // Each test paper's options sit inside its own checkbox view, so the search is scoped to
        // that view; both at 不变色 pass, and one at 变色 fails and is saved as bResult.
        Screens.find(cell.findViewById(R.id.redCheckBox), "不变色").performClick();
        AppDriver.idle();
        assertEquals("未定义", mould(cell));
        Screens.find(cell.findViewById(R.id.blueCheckBox), "不变色").performClick();
        AppDriver.idle();
        assertEquals("合格", mould(cell));
        Screens.find(cell.findViewById(R.id.blueCheckBox), "变色").performClick();
        AppDriver.idle();
        assertEquals("不合格", mould(cell));
        JsonObject saved = saveTo(cell, R.id.btnSave, block + "mergeBlockPhysicsAcidbase");
        assertEquals(2, saved.get("judge").getAsInt());
        assertEquals("变色", saved.get("bResult").getAsString());
    }

    /** The judgement words of the cells that say 合格 / 不合格. */
    static String mould(View cell) {
        // Cells show their judgement in either a result or a resultView; the first candidate word
        // found there is returned, and null when none is shown.
        View result = cell.findViewById(R.id.result) != null ? cell.findViewById(R.id.result) : cell.findViewById(R.id.resultView);
        for (String t : new String[]{"合格", "不合格", "未定义", "不正常"}) {
            if (Screens.find(result, t) != null) {
                return t;
            }
        }
        return null;
    }

    /** Opens the kind on record 9 (instrument chosen, showSave 1) with these arguments and options; its stored record is 31. */
    static View open(JndActivity app, String code, int field, String arguments, String... options) {
        CellPassBean pass = pass(code, "/standard-server/" + code + "/get");
        // "a=1 b=2".split("[ =]") gives a, 1, b, 2, the name and value pairs args takes; an empty
        // string maps to no arguments, because its split yields one empty element.
        pass.setCompanyItemArguments(arguments.isEmpty() ? new ArrayList<>() : args(arguments.split("[ =]")));
        List<CompanyItemOption> list = new ArrayList<>();
        // Only the first option is flagged 1, and the tests rely on it being the passing one.
        for (int i = 0; i < options.length; i++) {
            list.add(option(options[i], i == 0 ? 1 : 0));
        }
        pass.setCompanyItemOptions(list);
        // The kind's get path answers id 31, the stored record whose id saveTo later expects in
        // the merge body.
        StandIn.reply("/standard-server/" + code + "/get", "{\"id\":31}");
        return loaded(app, pass, field);
    }

    /** Opens the cell and waits until its stored record has come back (a save copies that record's id). */
    static View loaded(JndActivity app, CellPassBean pass, int field) {
        // The journal size before opening lets loadedRecord look only at requests this open made.
        int before = StandIn.journal().size();
        View cell = CellRulesTimeTest.open(app, pass, field);
        AppDriver.waitUntil(() -> CellRulesTest.loadedRecord(before));
        return cell;
    }

    /** Taps the cell's save button and returns what its merge endpoint (the kind's editUrl) received. */
    static JsonObject save(View cell, int button, String code) {
        return saveTo(cell, button, "/standard-server/" + code + "/merge");
    }

    /** Taps the cell's save button and returns what this merge path received (it answers with the saved record, judged). */
    static JsonObject saveTo(View cell, int button, String path) {
        // The reply is set before the tap so that the merge request finds it; it answers id 31
        // with judge 1.
        StandIn.reply(path, "{\"id\":31,\"judge\":1}");
        int before = StandIn.journal().size();
        cell.findViewById(button).performClick();
        // The last request to this path must lie at or after the journal size taken before the
        // tap, so a request from an earlier save of the same path does not end the wait.
        AppDriver.waitUntil(() -> AppDriver.lastRequest(path) != null && StandIn.journal().indexOf(AppDriver.lastRequest(path)) >= before);
        JsonObject body = AppDriver.lastRequest(path).getAsJsonObject("body");
        // dataId 9 is the record the cell was opened on, and id 31 is the stored record the get
        // returned.
        assertEquals(9, body.get("dataId").getAsInt());
        assertEquals(31, body.get("id").getAsInt());
        return body;
    }

    /** Opens the temperature chooser inside this view and takes its item at this index. */
    static void choose(View in, int index) {
        in.findViewById(R.id.singleChooseTextView).performClick();
        AppDriver.idle();
        // The latest dialog is taken to be the chooser; its list item is clicked with no row view,
        // passing its position as the id.
        Dialog d = ShadowDialog.getLatestDialog();
        ListView list = Screens.find(d.getWindow().getDecorView(), ListView.class);
        list.performItemClick(null, index, index);
        AppDriver.idle();
    }

    /** Takes the put-in and the take-out time of this view (its tv1 and tv2) from the backend's clock. */
    static void times(View in) throws Exception {
        // Each tap gets its own clock reply and waits for its request before the next tap starts.
        time(tv(in, 1), PUT);
        time(tv(in, 2), TAKE);
    }

    /** The result view's put-in (1) or take-out (2) button. */
    static View tv(View in, int which) throws Exception {
        // Reflection calls getTv1 or getTv2, so any result view class with such getters works; a
        // view without one throws NoSuchMethodException.
        return (View) in.getClass().getMethod("getTv" + which).invoke(in);
    }

    static void time(View button, long millis) {
        // The clock's time is sent as a JSON string of milliseconds, not as a number.
        StandIn.reply(TIME, "{\"time\":\"" + millis + "\"}");
        int before = StandIn.journal().size();
        button.performClick();
        AppDriver.waitUntil(() -> asked(before));
    }

    /** The kinds 34 to 42 and their block's name in its own get and merge paths. */
    static final String[][] BLOCKS = {{"physics_34_polysaccharide", "Polysaccharide"}, {"physics_35_absorbancy", "Absorbancy"},
            {"physics_36_acetyl", "Acetyl"}, {"physics_37_ca_one", "CaOne"}, {"physics_37_ca_two", "CaTwo"}, {"physics_38_magnesium", "Magnesium"},
            {"physics_39_barbaloin_one", "BarbaloinOne"}, {"physics_39_barbaloin_two", "BarbaloinTwo"}, {"physics_40_moisture", "Moisture"},
            {"physics_40_moisture_contain", "MoistureContain"}, {"physics_41_saponification", "Saponification"}, {"physics_42_chlorine", "Chlorine"}};

    @Test
    public void aBlockNotSavedYetOpensInTheCellTheDetailAndTheReportAndIsSavedAsNew() throws Exception {
        JndActivity app = AppDriver.login();
        for (String[] kind : BLOCKS) {
            String block = "/standard-server/blockPhysics" + kind[1] + "/";
            // the backend answers a block not saved yet without data
            StandIn.reply(block + "getBlockPhysics" + kind[1] + "ByTypeAndDataIdAndItemId", "null");
            // The pass gets an empty get path; the block's own get path, answered above, is the
            // one that is asked.
            CellPassBean pass = pass(kind[0], "");
            // crashesIn must report [] for the whole run of this kind: opening, saving as new, and
            // then the detail and report screens.
            assertEquals(kind[0], "[]", AppDriver.crashesIn(() -> {
                View cell = loaded(app, pass, R.id.save);
                int before = StandIn.journal().size();
                // Some block cells have a save_btn; the others are saved through their save view.
                View button = cell.findViewById(R.id.save_btn);
                (button != null ? button : cell.findViewById(R.id.save)).performClick();
                String merge = block + "mergeBlockPhysics" + kind[1];
                AppDriver.waitUntil(() -> AppDriver.lastRequest(merge) != null && StandIn.journal().indexOf(AppDriver.lastRequest(merge)) >= before);
                // A block saved as new still carries dataId 9; no id is checked, since the get
                // returned nothing.
                assertEquals(kind[0], 9, AppDriver.lastRequest(merge).getAsJsonObject("body").get("dataId").getAsInt());
                // Waits for the cell to close after the save before the detail and report are
                // opened on the same pass.
                AppDriver.waitUntil(() -> AppDriver.top(app).getView() != cell);
                for (JndBaseFragment shown : new JndBaseFragment[]{CellDetailFragmentFactory.getFragment(kind[0]), CellReportFragmentFactory.getFragment(kind[0])}) {
                    // A factory can give no fragment for a kind, and that screen is then skipped.
                    if (shown != null) {
                        int asked = StandIn.journal().size();
                        app.addFragment(shown, bundle(pass));
                        AppDriver.waitUntil(() -> shown.getView() != null && loadedRecord(asked));
                        app.removeFragment(shown);
                        AppDriver.idle();
                    }
                }
            }));
        }
    }

    @Test
    public void detailsAndReportsOfBlocksNotSavedYetOpenWithoutACrash() throws Exception {
        JndActivity app = AppDriver.login();
        List<String> failed = new ArrayList<>();
        for (String[] kind : new String[][]{{"physics_50_antiperspirant_one", "AntiperspirantOne"}, {"physics_50_antiperspirant_two", "AntiperspirantTwo"},
                {"physics_51_fluorinion", "Fluorinion"}, {"physics_52_redissolve", "Redissolve"}, {"physics_53_water_activity", "WaterActivity"},
                {"physics_54_volatile", "Volatile"}, {"physics_55_caco3", "Caco3"}, {"physics_56_nitrogen", "Nitrogen"},
                {"physics_57_chloradine_acetate", "ChloradineAcetate"}}) {
            // the backend answers a block not saved yet without data
            String get = "/standard-server/blockPhysics" + kind[1] + "/getBlockPhysics" + kind[1] + "ByTypeAndDataIdAndItemId";
            StandIn.reply(get, "null");
            for (JndBaseFragment shown : new JndBaseFragment[]{CellDetailFragmentFactory.getFragment(kind[0]), CellReportFragmentFactory.getFragment(kind[0])}) {
                int before = StandIn.journal().size();
                String crashes = AppDriver.crashesIn(() -> {
                    // Each fragment is added with a bundle built from its kind's pass, whose get
                    // path is the block path answered with null.
                    app.addFragment(shown, bundle(pass(kind[0], get)));
                    AppDriver.waitUntil(() -> shown.getView() != null && loadedRecord(before));
                    AppDriver.idle();
                });
                // A crash is recorded under the fragment's class name rather than failing at once,
                // so the remaining kinds still run.
                if (!crashes.equals("[]")) {
                    failed.add(shown.getClass().getSimpleName() + ": " + crashes);
                }
                // The fragment is removed after each try, so the next one is added without it.
                app.removeFragment(shown);
                AppDriver.idle();
            }
        }
        assertEquals(String.join("\n", failed), 0, failed.size());
    }
}
