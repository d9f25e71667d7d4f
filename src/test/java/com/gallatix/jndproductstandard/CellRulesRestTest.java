package com.gallatix.jndproductstandard;

import static com.gallatix.jndproductstandard.CellRulesMoreTest.fill;
import static com.gallatix.jndproductstandard.CellRulesMoreTest.id;
import static com.gallatix.jndproductstandard.CellRulesMoreTest.judged;
import static com.gallatix.jndproductstandard.CellRulesTest.args;
import static com.gallatix.jndproductstandard.CellRulesTest.bundle;
import static com.gallatix.jndproductstandard.CellRulesTest.loadedRecord;
import static com.gallatix.jndproductstandard.CellRulesTest.pass;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.resources.base.JndBaseFragment;
import com.drarovia.resources.view.TitleInputView;
import com.drarovia.zhuangsu.AppDriver;
import com.drarovia.zhuangsu.JndActivity;
import com.drarovia.zhuangsu.Screens;
import com.gallatix.jndproductstandard.cell.factory.CellDetailFragmentFactory;
import com.gallatix.jndproductstandard.cell.factory.CellFragmentFactory;
import com.gallatix.jndproductstandard.cell.factory.CellReportFragmentFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandIn;

/**
 * The computing rules of the remaining cell kinds, one row per kind: {kind, arguments, inputs, texts shown, judgement}.
 * Inputs are name=value by view id; "@view" makes the following names those inside that compound view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h800dp-mdpi")
public class CellRulesRestTest {

    @Test
    public void oneFormulaAgainstALimitOrRange() throws Exception {
        check(new String[][]{
                // X3 = c (Va - Vb) 0.02515 x 10 / m x 100 cut to a whole number; at least bromate_a
                {"physics_20_bromate", "bromate_a=10", "@testResultView4 tivOne=0.1 tivTwo=20 tivThree=5 tivFour=0.5", "X3：75", "符合"},
                // X2 = C V 0.01701 x 10 / m x 100 cut to one place; at most hydrogen_less_a, within a~b for the scope kind
                {"physics_19_hydrogen_less", "hydrogen_less_a=20", "@testResultView4 tivOne=10 tivTwo=0.1 tivThree=0.8", "21.2", "不符合"},
                {"physics_19_hydrogen_scope", "hydrogen_scope_a=20 hydrogen_scope_b=25", "@testResultView4 tivOne=10 tivTwo=0.1 tivThree=0.8", "21.2", "符合"},
                // w = c 92.1 V 2 x 100 / (m x 1000) cut to one place, at most a (shown as the requirement, with no remark)
                {"physics_18_mercaptoacetic_39three", "mercaptoacetic_39three_a=8", "@testResultView4 tivOne=0.1 tivTwo=10 tivThree=1.2", "15.3;≤ 8", "不符合"},
                // w = p V / m cut to one place, within a~b
                {"physics_18_mercaptoacetic_39two", "mercaptoacetic_39two_a=10 mercaptoacetic_39two_b=20", "@testResultView4 tivOne=1.5 tivTwo=10 tivThree=1", "15.0", "符合"},
                // X1 = 92.1 c V x 100 / (m x 1000) cut to a whole number, within a~b
                {"physics_18_mercaptoacetic_64one", "mercaptoacetic_64one_a=5 mercaptoacetic_64one_b=10", "@testResultView4 tivOne=0.1 tivTwo=10 tivThree=1.5", "6", "符合"},
                // the largest of three counts; each at most erupt_count_a
                {"physics_29_erupt_count", "erupt_count_a=5", "@testResultView4 tivOne=3 tivTwo=6 tivThree=4", "6", "不符合"},
                // X = c V cut to two places, at most fluorinion_b
                {"physics_51_fluorinion", "fluorinion_b=5", "specimen_C=2.5 specimen_V=1.5", "3.75", "符合"},
                // X = c (V1 - V2) 0.3128 x 100 / m cut to two places, at most a
                {"physics_57_chloradine_acetate", "chloradine_acetate_a=5", "specimen_c=0.1 specimen_V1=10 specimen_V2=2 specimen_m=4", "6.25", "不符合"},
        });
    }

    @Test
    public void repeatedReadingsMeanAndSpread() throws Exception {
        check(new String[][]{
                // mean of two cut to a whole number; each at least froth_a (three readings: all at least a)
                {"physics_21_froth", "froth_a=100", "title_input1=120 title_input2=101", "均值：110", "符合"},
                {"physics_21_froth_three", "froth_three_a=100", "specimen_1=100 specimen_2=130 specimen_3=99", "109", "不符合"},
                // five counts over the blocks cut to one place, at most fall_a
                {"physics_47_fall", "fall_a=2", "specimen_1=1 specimen_2=2 specimen_3=0 specimen_4=3 specimen_5=1 specimen_nub=4", "最终值：1.7", "符合"},
                // each at least a, relative difference (0.16 %) below 0.5 %
                {"physics_33_solublesolid", "solublesolid_a=10", "sample_1=12.02 sample_2=12.0", "均值：12.01", "符合"},
                // each at most a, but 11.7 % apart (not below 10 %)
                {"physics_35_absorbancy", "absorbancy_a=0.5", "specimen_1=0.40 specimen_2=0.45", "均值：0.42", "不符合"},
                // mean of three cut to three places; each at most a, largest deviation below 5 %
                {"physics_53_water_activity", "water_activity_a=0.9", "specimen_1=0.80 specimen_2=0.82 specimen_3=0.81", "最终值：0.810", "符合"},
        });
    }

    @Test
    public void twoSpecimensEachInRangeAndCloseTogether() throws Exception {
        check(new String[][]{
                // w = (m1 - m2) x 100 / m cut to 4 places, each at most a, 9.5 % apart (below 10 %)
                {"physics_40_moisture_contain", "moisture_contain_a=12", "specimen_1M1=10 specimen_1M2=9 specimen_1M=10 "
                        + "specimen_2M1=10 specimen_2M2=8.9 specimen_2M=10", "10.0000;11.0000;最终ω：10.5000", "符合"},
                // X2 = (G5 - G6) x 100 / G4; 2.4 % apart (more than 1 %)
                {"physics_54_volatile", "volatile_a=10", "specimen_1G4=5 specimen_1G5=20 specimen_1G6=19.6 "
                        + "specimen_2G4=5 specimen_2G5=20 specimen_2G6=19.59", "8.0000;8.2000;最终X2：8.10", "不符合"},
                // w = (V1 - V0) c 35.453 x 100 / (m x 1000) cut to 2 places; a result in 34~47 allows less than 0.1 % apart
                {"physics_42_chlorine", "chlorine_a=30 chlorine_b=40", "specimen_1V1=10 specimen_1V0=0 specimen_1AgNO3=1 specimen_1M=1 "
                        + "specimen_2V1=10 specimen_2V0=0 specimen_2AgNO3=1 specimen_2M=1", "35.45;ω最终结果：35.45", "符合"},
                // X = (P - P0) V / M cut to 3 places, both within a~b, 6.4 % apart
                {"physics_38_magnesium", "magnesium_a=1 magnesium_b=2", "specimen_1P=2 specimen_1P0=0.5 specimen_1V=1 specimen_1M=1 "
                        + "specimen_2P=2 specimen_2P0=0.4 specimen_2V=1 specimen_2M=1", "1.500;1.600;X最终结果：1.550", "符合"},
                // X = (P - P0) F V / M
                {"physics_37_ca_one", "ca_one_a=1 ca_one_b=2", "specimen_1P=2 specimen_1P0=0.5 specimen_1V=1 specimen_1F=1 specimen_1M=1 "
                        + "specimen_2P=2 specimen_2P0=0.4 specimen_2V=1 specimen_2F=1 specimen_2M=1", "1.500;1.600;X最终结果：1.550", "符合"},
                // X = T (V1 - V0) V2 x 1000 / (m V3)
                {"physics_37_ca_two", "ca_two_a=1 ca_two_b=2", "specimen_1T=0.001 specimen_1V1=2 specimen_1V0=0.5 specimen_1V2=1 specimen_1V3=1 specimen_1M=1 "
                        + "specimen_2T=0.001 specimen_2V1=2 specimen_2V0=0.4 specimen_2V2=1 specimen_2V3=1 specimen_2M=1", "1.500;1.600;X最终结果：1.550", "符合"},
                // X2 = (V4 - V3) c 56.1 / m cut to one place, each at least a, but 2.8 apart (not below 1)
                {"physics_41_saponification", "saponification_a=190", "specimen_1V4=10 specimen_1V3=3 specimen_1C2=0.5 specimen_1M2=1 "
                        + "specimen_2V4=10 specimen_2V3=3.1 specimen_2C2=0.5 specimen_2M2=1", "196.3;193.5;X2平均值：194.9", "不符合"},
                // X4 = (c4 - c5) v9 x 1000 / v10; 9 below a and 10.5 % apart
                {"physics_36_acetyl", "acetyl_a=10", "specimen_1c4=2 specimen_1c5=1 specimen_1v9=0.1 specimen_1v10=10 "
                        + "specimen_2c4=2 specimen_2c5=1.1 specimen_2v9=0.1 specimen_2v10=10", "X4最终结果：9.500", "不符合"},
                // X1 = (c1 - c2) v1 d1 / v2, each at least a, 9.5 % apart
                {"physics_34_polysaccharide", "polysaccharide_a=5", "specimen_1c1=2 specimen_1c2=1 specimen_1v1=1 specimen_1d1=10 specimen_1v2=2 "
                        + "specimen_2c1=2 specimen_2c2=0.9 specimen_2v1=1 specimen_2d1=10 specimen_2v2=2", "X1最终结果：5.250", "符合"},
                // X2 = C3 V3 / V4, each at most a, 4.8 % apart
                {"physics_39_barbaloin_one", "barbaloin_one_a=5", "specimen_C3=2 specimen_1V3=2 specimen_1V4=1 "
                        + "specimen_2C3=2 specimen_2V3=2.1 specimen_2V4=1", "4.000;4.200;X3最终结果：4.100", "符合"},
                // X3 = 41.67 A1 V5 V7 / (V6 V8) cut to 3 places, 9.5 % apart
                {"physics_39_barbaloin_two", "barbaloin_two_a=50", "specimen_1A1=0.5 specimen_1V5=10 specimen_1V7=10 specimen_1V6=50 specimen_1V8=1 "
                        + "specimen_2A1=0.5 specimen_2V5=10 specimen_2V7=10 specimen_2V6=50 specimen_2V8=1.1", "41.670;37.881", "符合"},
                // w = c V / m - blank, cut to 2 places, each at most a
                {"physics_50_antiperspirant_two", "antiperspirant_two_a=100", "specimen_1=1 specimen_1C=10 specimen_1V=10 specimen_1M=1 "
                        + "specimen_2=2 specimen_2C=10 specimen_2V=10 specimen_2M=1", "99.00;98.00;ω苯酚磺酸锌含量mg/kg：98.50", "符合"},
                // X = c 25 (100 / m) / 10000 cut to 2 places, both within a~b, the relative errors 0.41 apart (at most 5)
                {"physics_7_fluorine_scope", "fluorine_scope_a=0.1 fluorine_scope_b=0.2", "sample1_p1=0.6 sample1_p2=1 sample2_p1=0.64 sample2_p2=1",
                        "0.15;0.16;X最终结果%:0.15", "符合"},
                {"physics_7_fluorine_less", "fluorine_less_a=0.15", "sample1_p1=0.6 sample1_p2=1 sample2_p1=0.64 sample2_p2=1",
                        "0.15;0.16;X最终结果%:0.15", "不符合"},
                // X1 = (V1 - V2) c 2 x 1000 / m cut to one place, each at most a; the final value their mean
                {"physics_11_peroxide_mmol_kg", "peroxide_mmol_kg_a=10", "@testResultView41 tivOne=1 tivTwo=0.5 tivThree=0.01 tivFour=1 "
                        + "@testResultView42 tivOne=1 tivTwo=0.6 tivThree=0.01 tivFour=1", "X1：10.0;X1：8.0;最终X1:9.0", "符合"},
                // nD = nD1 + (t1 - t20) 0.0004 cut to 4 places, the first within the stated value +- a, the two less than 0.0002 apart
                {"physics_12_refraction", "refraction_a=0.001 refraction_b=20", "tivValue=1.46 @testResultView41 tivTwo=1.4598 tivThree=21 "
                        + "@testResultView42 tivTwo=1.4599 tivThree=20.5", "1.4602;1.4601;折射指数：1.4601", "符合"},
                // X = (m1 - m2) x 100 / m cut to 2 places, each at least a, 0.2 % apart (at most 0.5)
                {"physics_25_fineness125", "fineness125_a=99", "@testResultView41 tivOne=5.5 tivTwo=0.52 tivThree=5 "
                        + "@testResultView42 tivOne=5.5 tivTwo=0.53 tivThree=5", "99.60;99.40;最终X：99.5", "符合"},
                // X1 = (G1 - G2 + G3) x 100 / G1 cut to one place
                {"physics_25_fineness325", "fineness325_a=99", "@testResultView41 tivOne=50 tivTwo=0.5 tivThree=0 "
                        + "@testResultView42 tivOne=50 tivTwo=0.3 tivThree=0", "99.0;99.4;最终X1：99.2", "符合"},
                // L = (W - R) x 100 / W cut to one place, each at most a, but 18 % apart (more than 5)
                {"physics_30_water_volatile", "water_volatile_a=10", "@testResultView41 tivOne=10 tivTwo=9.5 "
                        + "@testResultView42 tivOne=10 tivTwo=9.4", "5.0;6.0;最终X：5.5", "不符合"},
                // X0 = V c 0.01701 x 100 / m cut to one place, each at most a, the difference 2.8 % of the mean (at most 10)
                {"physics_32_oxidizing", "oxidizing_a=5", "@testResultView41 tivOne=10 tivTwo=0.1 tivThree=0.5 "
                        + "@testResultView42 tivOne=10.5 tivTwo=0.1 tivThree=0.5", "3.4;3.5;绝对差值：0.1;最终结果：3.4", "符合"},
                // X2 = (m3 - m4) x 100 / (m3 - m5) cut to one place, all three at least a
                {"physics_26_erupt_rate", "erupt_rate_a=90", "@testResultViewA tivOne=100 tivTwo=10 tivThree=0 @testResultViewB tivOne=100 tivTwo=5 tivThree=0 "
                        + "@testResultViewC tivOne=100 tivTwo=8 tivThree=0", "90.0;95.0;92.0", "符合"},
                // X2 = (m1 - m3) / m x 100, each at least a, 0.79 % apart (below 1)
                {"physics_58_total_activity_b", "total_activity_b_a=50", "@testResultView41 tivOne=1 tivTwo=30.5 tivThree=30 "
                        + "@testResultView42 tivOne=1 tivTwo=30.504 tivThree=30", "", "符合"},
                // X1 = c V3 Mr V1 / (V2 m0 1000) x 100 cut to one place, each at least a, but 1.98 % apart (not below 1.5)
                {"physics_23_activity", "activity_a=30", "@testResultViewA tivOne=0.01 tivTwo=10 tivThree=300 tivFour=100 tivFive=10 tivSix=1 "
                        + "@testResultViewB tivOne=0.01 tivTwo=10.2 tivThree=300 tivFour=100 tivFive=10 tivSix=1", "X1最终活性物含量：30.3", "不符合"},
                // D = (G2 - G0) / (G1 - G0), both within the stated value +- a, at most 0.002 apart
                {"physics_1_density_two_differ", "density_two_differ_a=0.05", "stated_value=2.05 @testResultView41 tivOne=10 tivTwo=20 tivThree=30.5 "
                        + "@testResultView42 tivOne=10 tivTwo=20 tivThree=30.52", "", "符合"},
                // Xzr, Xal = P V x 100 / (mt 10^6); n = Xal 91.224 / (Xzr 26.982) = 1.01 at most a, each pair below 10 % apart
                {"physics_50_antiperspirant_one", "antiperspirant_one_a=1.2", "specimen_11P=1000 specimen_11V=100 specimen_11MT=1 specimen_12P=1000 specimen_12V=100 specimen_12MT=1 "
                        + "specimen_21P=1000 specimen_21V=30 specimen_21MT=1 specimen_22P=1000 specimen_22V=30 specimen_22MT=1",
                        "10.00;3.00;Xzr锆含量%：10.00;XAI铝含量%：3.00", "符合"},
                // m2 = 0.0585 V c; X1 = (m1 - m2) x 100 / m, each at least a, 0.09 % apart (below 0.3)
                {"physics_58_total_activity_a", "total_activity_a_a=50", "@testResultView41 tivOne=10 tivTwo=0.1 @testResultView42 tivOne=10 tivTwo=0.1 "
                        + "@testResultView43 tivOne=1 tivTwo=0.5585 @testResultView44 tivOne=1 tivTwo=0.559", "", "符合"},
                // w = D P V / (m 100000) x 100 cut to one place, each at most a, their difference 4 % of the mean (below 10)
                {"physics_18_mercaptoacetic_39one", "mercaptoacetic_39one_a=5", "@testResultView41 tivOne=10 tivTwo=50 tivThree=10 tivFour=1 "
                        + "@testResultView42 tivOne=10 tivTwo=48 tivThree=10 tivFour=1", "ω：5.0;ω：4.8", "符合"},
        });
    }

    @Test
    public void singleReadingsAgainstALimit() throws Exception {
        check(new String[][]{
                // X = c (V - V0) M 0.001 x 100 / m cut to 4 places, at least a
                {"physics_55_caco3", "caco3_a=90", "specimen_c=0.5 specimen_V=20 specimen_V0=0.5 specimen_M=100.09 specimen_m=1", "97.5877", "符合"},
                // the value as entered, at least a
                {"physics_56_nitrogen", "nitrogen_a=1", "title_input=0.5", "", "不符合"},
                // the largest of five counts; each at most a
                {"physics_29_erupt_count_pump", "erupt_count_pump_a=5", "@testResultView6 tivOne=1 tivTwo=2 tivThree=5 tivFour=3 tivFive=4", "5", "符合"},
        });
    }

    /** Opens each row's kind on one signed-in app (record 9, an instrument chosen), types its inputs, checks texts and judgement. */
    static void check(String[][] rows) throws Exception {
        JndActivity app = AppDriver.login();
        List<String> failed = new ArrayList<>();
        for (String[] row : rows) {
            CellPassBean pass = pass(row[0], "/standard-server/" + row[0] + "/get");
            pass.setCompanyItemArguments(args(row[1].split("[ =]")));
            pass.setDeviceCodeTop("YQ01");
            pass.setDeviceNameTop("仪器");
            JndBaseFragment cell = CellFragmentFactory.getFragment(row[0]);
            int before = StandIn.journal().size();
            app.addFragment(cell, bundle(pass));
            try {
                AppDriver.waitUntil(() -> cell.getView() != null && loadedRecord(before));
                View root = cell.getView();
                for (String nv : row[2].split(" ")) {
                    if (nv.startsWith("@")) {
                        root = cell.getView().findViewById(id(cell.getView(), nv.substring(1)));
                    } else {
                        String[] p = nv.split("=", -1);
                        AppDriver.type(root, id(root, p[0]), p[1]);
                    }
                }
                AppDriver.idle();
                List<String> shown = new ArrayList<>(Arrays.asList(Screens.texts(cell.getView()).split("\\|")));
                rightTexts(cell.getView(), shown);
                for (String t : row[3].isEmpty() ? new String[0] : row[3].split(";")) {
                    if (!shown.contains(t)) {
                        failed.add(row[0] + ": no " + t + " in " + shown);
                    }
                }
                if (!row[4].equals(judged(cell.getView()))) {
                    failed.add(row[0] + ": judged " + judged(cell.getView()));
                }
            } catch (Throwable e) {
                failed.add(row[0] + ": " + e);
            }
            app.removeFragment(cell);
            AppDriver.idle();
        }
        assertEquals(String.join("\n", failed), 0, failed.size());
    }

    /** The computed values some input rows show at their right (kept off screen while the row has no input). */
    static void rightTexts(View v, List<String> out) {
        if (v instanceof TitleInputView) {
            out.add(((TitleInputView) v).getRightText());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                rightTexts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void aFirstSaveOfABlockWithNoStoredRecordReachesTheBackend() throws Exception {
        JndActivity app = AppDriver.login();
        List<String> failed = new ArrayList<>();
        // these kinds load through their getUrl, which answers 200 without data for a block not saved yet
        for (String code : new String[]{"physics_25_fineness125", "physics_25_fineness325", "physics_26_erupt_rate", "physics_27_leak",
                "physics_28_internalpressure", "physics_29_erupt_count", "physics_29_erupt_count_pump", "physics_30_water_volatile",
                "physics_31_dye", "physics_32_oxidizing"}) {
            JndBaseFragment cell = CellFragmentFactory.getFragment(code);
            String merge = "/standard-server/" + code + "/merge";
            int before = StandIn.journal().size();
            CellPassBean pass = pass(code, "/standard-server/" + code + "/get");
            // the temperatures and durations the leak and pressure kinds show
            pass.setCompanyItemArguments(args("leak_b", "5", "leak_c", "5", "internalpressure_b", "5", "internalpressure_c", "5"));
            try {
                app.addFragment(cell, bundle(pass));
                AppDriver.waitUntil(() -> cell.getView() != null && loadedRecord(before));
                cell.getView().findViewById(R.id.btnSave).performClick();
                AppDriver.waitUntil(() -> AppDriver.lastRequest(merge) != null && StandIn.journal().indexOf(AppDriver.lastRequest(merge)) >= before);
            } catch (Throwable e) {
                failed.add(code + ": " + e);
            }
            if (cell.isAdded()) {
                app.removeFragment(cell);
            }
            AppDriver.idle();
        }
        assertEquals(String.join("\n", failed), 0, failed.size());
    }

    @Test
    public void blocksWithNoStoredRecordOpenAndSaveWithoutACrash() throws Exception {
        JndActivity app = AppDriver.login();
        List<String> failed = new ArrayList<>();
        // these kinds load through their block's own path, which answers 200 without data for a block not saved yet
        for (String[] kind : new String[][]{{"physics_23_activity", "Activity"}, {"physics_24_acidbase", "Acidbase"},
                {"physics_33_solublesolid", "Solublesolid", "report"}}) {
            String block = "/standard-server/blockPhysics" + kind[1] + "/";
            String get = block + "getBlockPhysics" + kind[1] + "ByTypeAndDataIdAndItemId";
            String merge = block + "mergeBlockPhysics" + kind[1];
            StandIn.reply(get, "null");
            List<JndBaseFragment> screens = new ArrayList<>(Arrays.asList(CellFragmentFactory.getFragment(kind[0]), CellDetailFragmentFactory.getFragment(kind[0])));
            if (kind.length > 2) {
                screens.add(CellReportFragmentFactory.getFragment(kind[0]));
            }
            for (JndBaseFragment screen : screens) {
                int before = StandIn.journal().size();
                String crashes;
                try {
                    crashes = AppDriver.crashesIn(() -> {
                        app.addFragment(screen, bundle(pass(kind[0], get)));
                        AppDriver.waitUntil(() -> screen.getView() != null && loadedRecord(before));
                        if (screen == screens.get(0)) {
                            // the save goes on to the merge
                            screen.getView().findViewById(kind[0].endsWith("solublesolid") ? R.id.save : R.id.btnSave).performClick();
                            AppDriver.waitUntil(() -> AppDriver.lastRequest(merge) != null && StandIn.journal().indexOf(AppDriver.lastRequest(merge)) >= before);
                        }
                    });
                } catch (Throwable e) {
                    crashes = e.toString();
                }
                if (!crashes.equals("[]")) {
                    failed.add(screen.getClass().getSimpleName() + ": " + crashes);
                }
                if (screen.isAdded()) {
                    app.removeFragment(screen);
                }
                AppDriver.idle();
            }
        }
        assertEquals(String.join("\n", failed), 0, failed.size());
    }

    @Test
    public void clearingAnInputOfOneSampleLeavesTheJudgementUndefined() throws Exception {
        JndActivity app = AppDriver.login();
        List<String> failed = new ArrayList<>();
        String fineness = "testResultView41/tivOne=5.5 testResultView41/tivTwo=0.52 testResultView41/tivThree=5 "
                + "testResultView42/tivOne=5.5 testResultView42/tivTwo=0.53 testResultView42/tivThree=5";
        String water = "testResultView41/tivOne=10 testResultView41/tivTwo=9.5 testResultView42/tivOne=10 testResultView42/tivTwo=9.4";
        String oxidizing = "testResultView41/tivOne=10 testResultView41/tivTwo=0.1 testResultView41/tivThree=0.5 "
                + "testResultView42/tivOne=10.5 testResultView42/tivTwo=0.1 testResultView42/tivThree=0.5";
        // {kind, argument, both samples (judged), an input of one sample cleared (or W set to 0), then an input of the other edited}
        for (String[] row : new String[][]{
                {"physics_25_fineness125", "fineness125_a=99", fineness, "testResultView41/tivOne=", "testResultView42/tivTwo=0.54"},
                {"physics_25_fineness125", "fineness125_a=99", fineness, "testResultView42/tivOne=", "testResultView41/tivTwo=0.51"},
                {"physics_30_water_volatile", "water_volatile_a=10", water, "testResultView41/tivOne=", "testResultView42/tivTwo=9.45"},
                {"physics_30_water_volatile", "water_volatile_a=10", water, "testResultView42/tivOne=", "testResultView41/tivTwo=9.45"},
                {"physics_30_water_volatile", "water_volatile_a=10", water, "testResultView42/tivOne=0", "testResultView41/tivTwo=9.45"},
                {"physics_30_water_volatile", "water_volatile_a=10", water, "testResultView41/tivOne=0", "testResultView42/tivTwo=9.45"},
                {"physics_32_oxidizing", "oxidizing_a=5", oxidizing, "testResultView41/tivOne=", "testResultView42/tivOne=10.4"},
                {"physics_32_oxidizing", "oxidizing_a=5", oxidizing, "testResultView42/tivOne=", "testResultView41/tivOne=10.4"}}) {
            JndBaseFragment cell = CellFragmentFactory.getFragment(row[0]);
            CellPassBean pass = pass(row[0], "/standard-server/" + row[0] + "/get");
            pass.setCompanyItemArguments(args(row[1].split("=")));
            pass.setDeviceCodeTop("YQ01");
            pass.setDeviceNameTop("仪器");
            int before = StandIn.journal().size();
            app.addFragment(cell, bundle(pass));
            try {
                AppDriver.waitUntil(() -> cell.getView() != null && loadedRecord(before));
                fill(cell.getView(), row[2].split(" "));
                fill(cell.getView(), row[3], row[4]);
                AppDriver.idle();
                if (!"未定义".equals(judged(cell.getView()))) {
                    failed.add(row[0] + " " + row[3] + ": judged " + judged(cell.getView()));
                }
            } catch (Throwable e) {
                failed.add(row[0] + ": " + e);
            }
            app.removeFragment(cell);
            AppDriver.idle();
        }
        assertEquals(String.join("\n", failed), 0, failed.size());
    }
}
