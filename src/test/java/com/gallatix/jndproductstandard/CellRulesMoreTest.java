/*
 * Drives single product-standard cells under Robolectric. Each rule test opens a cell kind with
 * its limit arguments, types readings through fill, then checks the computed texts with
 * assertShows and the verdict with judged or CellRulesTest.result. The later tests sign in through
 * AppDriver and script the server's get reply with StandIn.reply before the cell fetches or saves.
 * They then click save, wait for the merge request to appear in the journal and read its JSON
 * body. fill, id and judged are static, and CellRulesRestTest imports them.
 */
package com.gallatix.jndproductstandard;

import static com.gallatix.jndproductstandard.CellRulesTest.bundle;
import static com.gallatix.jndproductstandard.CellRulesTest.openCell;
import static com.gallatix.jndproductstandard.CellRulesTest.pass;
import static com.gallatix.jndproductstandard.CellRulesTest.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.resources.view.TitleInputView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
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

import standin.StandIn;

/** The computing rules of the cells CellRulesTest leaves out: one kind per distinct rule. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h800dp-mdpi")
public class CellRulesMoreTest {

    @Test
    public void germCountsAverageTwoDilutionsInRangeElseTakeTheLowerDilution() throws Exception {
        View cell = openCell("germ_1_bacterial", R.id.dilution_1_input1, "bacterial_a", "1000", "bacterial_b", "36");
        // plate means cut to whole numbers: 255 (x10) and 40 (x100) lie in 30~300, 3 does not; 4000 / 2550 < 2: their mean
        fill(cell, "dilution_1_input1=250", "dilution_1_input2=260", "dilution_2_input1=40", "dilution_2_input2=41",
                "dilution_3_input1=3", "dilution_3_input2=3", "test_input=0");
        // 3275 is (2550 + 4000) / 2, and 3.3x10 checks only the leading digits of the same count
        // in its power-of-ten form.
        assertShows(cell, "255", "40", "菌落总数(cfu/g或cfu/ml):3275", "3.3x10");
        // 8000 / 2550 > 2: the count of the lower dilution alone
        fill(cell, "dilution_2_input1=80", "dilution_2_input2=80");
        assertShows(cell, "菌落总数(cfu/g或cfu/ml):2550");
    }

    @Test
    public void phDoubleNeedsBothInstrumentsAndBothPairsInTheirRanges() throws Exception {
        View cell = openCell("physics_4_ph_double", R.id.sample_1,
                "ph_double_a", "5.5", "ph_double_b", "7.0", "ph_double_c", "7.5", "ph_double_d", "8.5");
        // The means are cut, not rounded: 6.525 shows as 6.52 and 8.025 as 8.02.
        fill(cell, "sample_1=6.50", "sample_2=6.55", "sample_3=8.00", "sample_4=8.05");
        assertShows(cell, "均值:6.52", "均值:8.02");
        // Both pairs lie in their ranges (5.5~7.0 and 7.5~8.5), yet with only one instrument
        // chosen the verdict stays 未定义.
        assertEquals("未定义", result(cell));
        ((DeviceChooseTextView) cell.findViewById(R.id.choose2)).setDeviceCode("YQ02");
        // Two inputs are typed again after choose2 gets its device code, and the verdict is read
        // only after this retyping.
        fill(cell, "sample_1=6.50", "sample_4=8.05");
        assertEquals("符合", result(cell));
        // the second pair leaves 7.5~8.5
        fill(cell, "sample_4=8.60");
        assertEquals("不符合", result(cell));
    }

    @Test
    public void densityDoubleJudgesOilAndWaterEachByItsOwnInstrumentAndRange() throws Exception {
        View cell = openCell("physics_1_density_double", R.id.sample1_p1,
                "density_double_a", "0.8", "density_double_b", "1.0", "density_double_c", "0.9", "density_double_d", "1.1");
        fill(cell, "sample1_p1=0.9", "sample1_p2=1", "sample1_bottom_p1=0.91", "sample1_bottom_p2=1",
                "sample2_p1=1", "sample2_p2=1", "sample2_bottom_p1=1.01", "sample2_bottom_p2=1");
        // 0.9 and 0.91 average to 0.905, and 1 and 1.01 to 1.005; both are shown with four places.
        assertShows(cell, "相对密度:0.9050", "相对密度:1.0050");
        // As in the pH kind, the verdict stays 未定义 until choose2 also holds a device code.
        assertEquals("未定义", result(cell));
        ((DeviceChooseTextView) cell.findViewById(R.id.choose2)).setDeviceCode("YQ02");
        fill(cell, "sample1_p1=0.9");
        assertEquals("符合", result(cell));
        // the water pair 0.04 apart (> 0.02)
        fill(cell, "sample2_bottom_p1=1.05");
        assertEquals("不符合", result(cell));
    }

    @Test
    public void densityDifferKeepsBothWithinTheStatedValueAndItsTolerance() throws Exception {
        View cell = openCell("physics_1_density_differ", R.id.sample1_p1, "density_differ_a", "0.05");
        // The stated value 2.05 and the tolerance density_differ_a 0.05 give an allowed band of
        // 2.00~2.10.
        fill(cell, "stated_value=2.05", "sample1_p1=2.5", "sample1_p2=1.2", "sample2_p1=2.485", "sample2_p2=1.2");
        assertShows(cell, "相对密度:2.0765");
        assertEquals("符合", result(cell));
        // 2.083 leaves 2.03 +- 0.05
        fill(cell, "stated_value=2.03", "sample2_p2=1.2");
        assertEquals("不符合", result(cell));
    }

    @Test
    public void densityTwoScopeComputesFromThreeWeighingsAndAllowsTwoThousandths() throws Exception {
        View cell = openCell("physics_1_density_two_scope", R.id.testResultView41, "density_two_scope_a", "2.0", "density_two_scope_b", "2.1");
        // D = (G2 - G0) / (G1 - G0) cut to 4 places: 2.05 and 2.052
        fill(cell, "testResultView41/tivOne=10", "testResultView41/tivTwo=20", "testResultView41/tivThree=30.5",
                "testResultView42/tivOne=10", "testResultView42/tivTwo=20", "testResultView42/tivThree=30.52");
        assertShows(cell, "相对密度：2.051");
        // 2.05 and 2.052 average to 2.051, inside 2.0~2.1, and lie 0.002 apart, the most that is
        // allowed.
        assertEquals("符合", judged(cell));
        // (30.6 - 10) / 10 = 2.06 is still within 2.0~2.1, but it lies 0.01 from 2.05, which is
        // over 0.002, so the verdict turns.
        fill(cell, "testResultView42/tivThree=30.6");
        assertEquals("不符合", judged(cell));
    }

    @Test
    public void peroxideComputesFromTitrationAndMassAgainstTheUpperLimit() throws Exception {
        View cell = openCell("physics_11_peroxide", R.id.specimen_m, "peroxide_a", "0.25");
        // X1 = c (V1 - V2) 0.1269 x 100 / m cut to 2 places (the views named specimen_V2, _c, _V1 hold c, V1, V2)
        fill(cell, "specimen_V2=0.002", "specimen_c=10", "specimen_V1=2", "specimen_m=1");
        // c 0.002, V1 10 and V2 2 give 0.002 x 8 x 0.1269 x 100 / 1 = 0.203, cut to 0.20, which is
        // under peroxide_a 0.25.
        assertEquals("0.20", ((TitleInputView) cell.findViewById(R.id.specimen_X)).getRightText());
        assertEquals("符合", result(cell));
        // Halving m doubles X to 0.406, cut to 0.40, which is over 0.25.
        fill(cell, "specimen_m=0.5");
        assertEquals("0.40", ((TitleInputView) cell.findViewById(R.id.specimen_X)).getRightText());
        assertEquals("不符合", result(cell));
    }

    @Test
    public void acidValueAveragesTwoTitrationsBelowTheLimitAndCloseTogether() throws Exception {
        View cell = openCell("physics_13_acid", R.id.testResultView41, "acid_a", "2");
        // X0 = V c 56.1 / m cut to one place: 1.1 and 1.2, 0.1 apart (< 0.2)
        fill(cell, "testResultView41/tivOne=1", "testResultView41/tivTwo=0.1", "testResultView41/tivThree=5",
                "testResultView42/tivOne=1.1", "testResultView42/tivTwo=0.1", "testResultView42/tivThree=5");
        // 1.1 and 1.2 average to 1.15, shown cut to 1.1.
        assertShows(cell, "酸值：1.1");
        assertEquals("符合", judged(cell));
        // the second over the limit 2
        fill(cell, "testResultView42/tivThree=2.5");
        // m 2.5 makes the second result 1.1 x 0.1 x 56.1 / 2.5 = 2.47, cut to 2.4.
        assertEquals("不符合", judged(cell));
    }

    /** Types name=value pairs into the cell's inputs (ids by name; "view/input" for an input inside a compound view). */
    static void fill(View cell, String... nameValues) {
        for (String nv : nameValues) {
            // The limit -1 keeps an empty trailing value, so "sample_2=" gives p[1] = "" and
            // clears the input instead of failing on a missing second element.
            String[] p = nv.split("=", -1);
            View root = cell;
            String name = p[0];
            // Only the first slash splits the name: the part before it names a compound view found
            // in the cell, and the rest names an input inside that view.
            if (name.contains("/")) {
                root = cell.findViewById(id(cell, name.substring(0, name.indexOf('/'))));
                name = name.substring(name.indexOf('/') + 1);
            }
            AppDriver.type(root, id(root, name), p[1]);
        }
    }

    static int id(View v, String name) {
        // getIdentifier looks the id up by its resource name in the app's package at run time, and
        // it returns 0 when no id has that name.
        return v.getResources().getIdentifier(name, "id", v.getContext().getPackageName());
    }

    /** The judgement shown by the cell's result view (R.id.result or, in the newer cells, R.id.resultView). */
    static String judged(View cell) {
        // Older cells carry R.id.result and newer ones R.id.resultView; the first of the two that
        // exists in this cell is searched.
        View view = cell.findViewById(R.id.result) != null ? cell.findViewById(R.id.result) : cell.findViewById(R.id.resultView);
        // The four verdict texts are tried in this order and the first one found under the result
        // view is returned; null means none is shown.
        for (String t : new String[]{"符合", "不符合", "未定义", "不适用"}) {
            if (Screens.find(view, t) != null) {
                return t;
            }
        }
        return null;
    }

    static void assertShows(View cell, String... texts) {
        // Screens.texts gives all of the cell's texts as one string, so each expected text is a
        // substring check, and a failure message carries the whole string.
        String all = Screens.texts(cell);
        for (String t : texts) {
            assertTrue(t + " in " + all, all.contains(t));
        }
    }

    @Test
    public void centrifugeSavesARecordTheServerHasNoCopyOfYet() throws Exception {
        JndActivity app = AppDriver.login();
        // The arguments go in as space-separated name=value pairs, followed by the option texts.
        View cell = CellRulesLastTest.open(app, "physics_17_centrifuge", R.id.testResultView1, "centrifuge_a=38 centrifuge_b=24 centrifuge_c=30", "不分层", "分层");
        // the fetch before the save answers without data: the save still goes up
        StandIn.reply("/standard-server/physics_17_centrifuge/get", "null");
        // Choosing 分层 sets the value that must come back in the merge body's result field.
        Screens.find(cell, "分层").performClick();
        AppDriver.idle();
        String merge = "/standard-server/physics_17_centrifuge/merge";
        cell.findViewById(R.id.btnSave).performClick();
        // The save runs asynchronously, so the merge request is polled for before its body is
        // read.
        AppDriver.waitUntil(() -> AppDriver.lastRequest(merge) != null);
        assertEquals("分层", AppDriver.lastRequest(merge).getAsJsonObject("body").get("result").getAsString());
    }

    @Test
    public void labelSavesARecordTheServerHasNoCopyOfYet() throws Exception {
        JndActivity app = AppDriver.login();
        // The label kind takes no arguments, hence the empty string.
        View cell = CellRulesLastTest.open(app, "pack_2_label", R.id.btnSave, "");
        // the fetch before the save answers without data: the save still goes up
        StandIn.reply("/standard-server/pack_2_label/get", "null");
        Screens.find(cell, "有错贴漏贴等现象").performClick();
        AppDriver.idle();
        String merge = "/standard-server/pack_2_label/merge";
        cell.findViewById(R.id.btnSave).performClick();
        AppDriver.waitUntil(() -> AppDriver.lastRequest(merge) != null);
        assertEquals("有错贴漏贴等现象", AppDriver.lastRequest(merge).getAsJsonObject("body").get("result").getAsString());
    }

    @Test
    public void solublesolidSavesNoErrorRateOnceASampleIsCleared() throws Exception {
        JndActivity app = AppDriver.login();
        String block = "/standard-server/blockPhysicsSolublesolid/";
        // The block's get is answered with null before the cell opens, so the cell starts without
        // a stored record.
        StandIn.reply(block + "getBlockPhysicsSolublesolidByTypeAndDataIdAndItemId", "null");
        View cell = openCell("physics_33_solublesolid", R.id.sample_1, "solublesolid_a", "10");
        fill(cell, "sample_1=12.02", "sample_2=12.0");
        assertEquals("符合", judged(cell));
        // Clearing sample_2 leaves one reading, from which no relative difference can be formed.
        fill(cell, "sample_2=");
        cell.findViewById(R.id.save).performClick();
        AppDriver.waitUntil(() -> AppDriver.lastRequest(block + "mergeBlockPhysicsSolublesolid") != null);
        // Gson's JsonObject.get returns null only for an absent member (a JSON null would come
        // back as JsonNull), so the body must omit mistakeValue entirely.
        assertEquals(null, AppDriver.lastRequest(block + "mergeBlockPhysicsSolublesolid").getAsJsonObject("body").get("mistakeValue"));
    }

    @Test
    public void mercaptoacetic39CellsOpenAndSaveARecordTheServerHasNoCopyOf() throws Exception {
        JndActivity app = AppDriver.login();
        for (String kind : new String[]{"39one", "39two", "39three"}) {
            // Each of the three kinds builds its own get and merge paths from the same pattern.
            String block = "/standard-server/blockPhysicsMercaptoacetic" + kind + "/";
            String get = block + "getBlockPhysicsMercaptoacetic" + kind + "ByTypeAndDataIdAndItemId";
            String merge = block + "mergeBlockPhysicsMercaptoacetic" + kind;
            StandIn.reply(get, "null");
            // crashesIn runs the steps and returns the crashes it saw as a list string; "[]" means
            // there were none.
            String crashes = AppDriver.crashesIn(() -> {
                // The journal size taken before opening lets loadedRecord wait for a load issued
                // after this point, not for the earlier kind's load.
                int before = StandIn.journal().size();
                app.addFragment(CellFragmentFactory.getFragment("physics_18_mercaptoacetic_" + kind), bundle(pass("physics_18_mercaptoacetic_" + kind, "")));
                AppDriver.waitUntil(() -> CellRulesTest.loadedRecord(before));
                AppDriver.top(app).getView().findViewById(R.id.btnSave).performClick();
                AppDriver.waitUntil(() -> AppDriver.lastRequest(merge) != null);
            });
            assertEquals(kind, "[]", crashes);
            // The fragment is removed and the loop idles, so the next kind opens as the new top
            // fragment.
            app.removeFragment(AppDriver.top(app));
            AppDriver.idle();
        }
    }

    @Test
    public void mercaptoacetic64oneClearsTheVerdictAtZeroMassAndKeepsANotApplicableRecord() throws Exception {
        JndActivity app = AppDriver.login();
        String code = "physics_18_mercaptoacetic_64one";
        View cell = CellRulesLastTest.open(app, code, R.id.testResultView4, "mercaptoacetic_64one_a=5 mercaptoacetic_64one_b=10");
        // 92.1 x 0.1 x 10 x 100 / (1.5 x 1000) = 6.14, cut to 6, which is inside 5~10.
        fill(cell, "testResultView4/tivOne=0.1", "testResultView4/tivTwo=10", "testResultView4/tivThree=1.5");
        assertEquals("符合", judged(cell));
        // A mass of 0 leaves nothing to divide by, and the verdict goes back to 未定义 instead of
        // keeping the earlier 符合.
        fill(cell, "testResultView4/tivThree=0");
        assertEquals("未定义", judged(cell));
        // a record stored as not applicable opens and saves as not applicable
        app.removeFragment(AppDriver.top(app));
        CellPassBean pass = pass(code, "/standard-server/" + code + "/get");
        // canInconformity 1 lets the stored judge 3 show as 不适用.
        pass.setCanInconformity(1);
        StandIn.reply("/standard-server/" + code + "/get", "{\"id\":31,\"judge\":3}");
        cell = CellRulesLastTest.loaded(app, pass, R.id.testResultView4);
        assertEquals("不适用", judged(cell));
        // The reply is switched to a record without a judge before saving, so the saved judge 3
        // must come from the cell's own state.
        StandIn.reply("/standard-server/" + code + "/get", "{\"id\":31}");
        assertEquals(3, CellRulesLastTest.save(cell, R.id.btnSave, code).get("judge").getAsInt());
    }

    @Test
    public void validResetClearsTheTimesSoRefilledMassesAreNotJudged() throws Exception {
        JndActivity app = AppDriver.login();
        View cell = CellRulesLastTest.open(app, "physics_22_valid", R.id.title_inputAm1, "valid_a=30 valid_b=105 valid_c=2 valid_d=105 valid_e=2");
        String[] masses = {"title_inputAm1=10", "title_inputAm2=20", "title_inputAm3=15", "title_inputBm1=1", "title_inputBm0=10",
                "title_inputCc=0.1", "title_inputCv=10", "title_inputCm=1"};
        fill(cell, masses);
        // Each section has its first option chosen and its times filled through CellRulesLastTest.
        for (int section : new int[]{R.id.testResultViewA, R.id.testResultViewB}) {
            CellRulesLastTest.choose(cell.findViewById(section), 0);
            CellRulesLastTest.times(cell.findViewById(section));
        }
        assertEquals("符合", judged(cell));
        // After the reset the device is chosen again and the masses retyped, so only the missing
        // times can keep the verdict at 未定义.
        cell.findViewById(R.id.btnReset).performClick();
        AppDriver.idle();
        ((DeviceChooseTextView) cell.findViewById(R.id.ctvDevice)).setDeviceCode("YQ01");
        fill(cell, masses);
        assertEquals("未定义", judged(cell));
    }

    @Test
    public void mercaptoacetic39oneDetailShowsTheFinalResultCutToOnePlace() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply("/standard-server/blockPhysicsMercaptoacetic39one/getBlockPhysicsMercaptoacetic39oneByTypeAndDataIdAndItemId",
                "{\"id\":31,\"averageValue\":1.15,\"mistakeValue\":0.3,\"resultValue\":1.1,\"judge\":1}");
        int before = StandIn.journal().size();
        app.addFragment(CellDetailFragmentFactory.getFragment("physics_18_mercaptoacetic_39one"), bundle(pass("physics_18_mercaptoacetic_39one", "")));
        AppDriver.waitUntil(() -> CellRulesTest.loadedRecord(before));
        // The stored resultValue 1.1 is shown rather than averageValue 1.15; the trailing | that
        // separates entries in Screens.texts makes a longer value fail to match.
        assertShows(AppDriver.top(app).getView(), "最终（ω）%：1.1|");
    }

    @Test
    public void frothThreeReportOpensOnARecordNotSavedYet() throws Exception {
        JndActivity app = AppDriver.login();
        // The report fragment opens against a get that answers null, as for a block never saved.
        StandIn.reply("/standard-server/blockPhysicsFrothThree/getBlockPhysicsFrothThreeByTypeAndDataIdAndItemId", "null");
        int before = StandIn.journal().size();
        String crashes = AppDriver.crashesIn(() -> {
            app.addFragment(CellReportFragmentFactory.getFragment("physics_21_froth_three"), bundle(pass("physics_21_froth_three", "")));
            AppDriver.waitUntil(() -> CellRulesTest.loadedRecord(before));
        });
        assertEquals("[]", crashes);
    }
}
