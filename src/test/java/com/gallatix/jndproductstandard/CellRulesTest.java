/*
 * Robolectric tests for test-item cell fragments. Each test logs in, builds a CellPassBean for
 * record "9" with chosen standard arguments, options and instruments, and adds the cell to the
 * activity. It then types into fields and checks the numbers the cell derives, the judgement shown
 * in its result view, the JSON it saves, or the requests the StandIn backend records. The StandIn
 * journal is shared by every test, so a test notes its size before adding a fragment and scans
 * only the entries after that point. The static helpers here and those imported from the two
 * sibling test classes all assume login has already happened.
 */
package com.gallatix.jndproductstandard;

import static com.gallatix.jndproductstandard.CellRulesLastTest.choose;
import static com.gallatix.jndproductstandard.CellRulesLastTest.loaded;
import static com.gallatix.jndproductstandard.CellRulesLastTest.open;
import static com.gallatix.jndproductstandard.CellRulesLastTest.save;
import static com.gallatix.jndproductstandard.CellRulesMoreTest.fill;
import static com.gallatix.jndproductstandard.CellRulesMoreTest.judged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.productstandard.standard.entity.CompanyItemOption;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.resources.base.JndBaseFragment;
import com.drarovia.resources.view.TitleInputView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.drarovia.zhuangsu.AppDriver;
import com.drarovia.zhuangsu.JndActivity;
import com.drarovia.zhuangsu.Screens;
import com.gallatix.jndproductstandard.cell.factory.CellDetailFragmentFactory;
import com.gallatix.jndproductstandard.cell.factory.CellFragmentFactory;

import com.google.gson.JsonObject;
import com.raltelin.asenbase.event.FragmentResult;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandIn;

/** The test-item cells a record opens: each kind loads its record, and the computing rules of the cells. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h800dp-mdpi")
public class CellRulesTest {

    @Test
    public void everyTestItemKindOpensAndLoadsItsRecord() throws Exception {
        // Login must come first, since every fragment is added to the returned activity.
        JndActivity app = AppDriver.login();
        // The factory's private static keyMap is read by reflection, so its key set is exactly the
        // list of kind codes walked below.
        @SuppressWarnings("unchecked")
        ArrayMap<String, String> keys = (ArrayMap<String, String>) field(CellFragmentFactory.class, "keyMap");
        // Each failure is recorded instead of thrown, so one broken kind cannot hide the others;
        // the final assertion prints every code that failed.
        List<String> failed = new ArrayList<>();
        for (String code : keys.keySet()) {
            String getUrl = "/standard-server/" + code + "/get";
            try {
                JndBaseFragment cell = CellFragmentFactory.getFragment(code);
                assertNotNull(code, cell);
                // The getUrl follows the same "/standard-server/<code>/get" pattern that openCell
                // uses.
                CellPassBean pass = pass(code, getUrl);
                List<String> nameValue = new ArrayList<>();
                // Every name in ARGUMENTS is paired with the value "5", giving args() an
                // even-length name/value list, so each kind finds whatever arguments it reads.
                for (String name : ARGUMENTS.split(" ")) {
                    nameValue.add(name);
                    nameValue.add("5");
                }
                pass.setCompanyItemArguments(args(nameValue.toArray(new String[0])));
                // The journal size before the fragment is added marks where loadedRecord starts
                // scanning, so requests from earlier kinds cannot count.
                int before = StandIn.journal().size();
                app.addFragment(cell, bundle(pass));
                // the kind asks the backend for this record's stored values (by its getUrl or its own path)
                AppDriver.waitUntil(() -> loadedRecord(before));
                // The cell is removed and the looper drained before the next code, so the next
                // kind's requests come only from its own cell.
                app.removeFragment(cell);
                AppDriver.idle();
            } catch (Throwable e) {
                failed.add(code + ": " + e);
            }
        }
        assertEquals(failed.toString(), 0, failed.size());
    }

    @Test
    public void phSimpleJudgesErrorAndRange() throws Exception {
        JndActivity app = AppDriver.login();
        CellPassBean pass = pass("physics_4_ph_simple", "/standard-server/blockPhysicsPhSimple/get");
        pass.setCompanyItemArguments(args("ph_simple_a", "5.5", "ph_simple_b", "7.0"));
        // An instrument code and name are set on the pass, as openCell also does for its cells.
        pass.setDeviceCodeTop("YQ01");
        pass.setDeviceNameTop("pH计");
        app.addFragment(CellFragmentFactory.getFragment("physics_4_ph_simple"), bundle(pass));
        // The wait ends only once the top fragment's view holds sample_1, so typing never starts
        // before the layout is inflated.
        AppDriver.waitUntil(() -> AppDriver.top(app).getView() != null && AppDriver.top(app).getView().findViewById(R.id.sample_1) != null);
        View cell = AppDriver.top(app).getView();
        // exactly 0.10 apart is still conforming
        assertEquals("符合", judge(cell, "6.50", "6.60"));
        // more than 0.1 apart
        assertEquals("不符合", judge(cell, "6.50", "6.62"));
        // a sample outside 5.5~7.0
        assertEquals("不符合", judge(cell, "7.05", "7.00"));
        // one sample missing: undefined, mean cleared
        assertEquals("未定义", judge(cell, "6.50", ""));
        assertEquals("均值:", ((TextView) cell.findViewById(R.id.mean)).getText().toString());
    }

    @Test
    public void senseColourJudgesByTheChosenOption() throws Exception {
        JndActivity app = AppDriver.login();
        CellPassBean pass = pass("sense_1_colour", "/standard-server/blockSenseColour/get");
        // The options are the only source of the two choices; the wait below passes once the
        // second option's text has been rendered.
        List<CompanyItemOption> options = new ArrayList<>();
        options.add(option("均匀一致", 1));
        options.add(option("有明显色差", 0));
        pass.setCompanyItemOptions(options);
        app.addFragment(CellFragmentFactory.getFragment("sense_1_colour"), bundle(pass));
        AppDriver.waitUntil(() -> AppDriver.top(app).getView() != null && Screens.find(AppDriver.top(app).getView(), "有明显色差") != null);
        View cell = AppDriver.top(app).getView();
        // an option of result type 1 conforms, any other does not; one option at a time
        Screens.find(cell, "均匀一致").performClick();
        AppDriver.idle();
        // The search is limited to the result view, so the option texts elsewhere in the cell
        // cannot match.
        assertNotNull(Screens.find(cell.findViewById(R.id.result), "符合"));
        Screens.find(cell, "有明显色差").performClick();
        AppDriver.idle();
        assertNotNull(Screens.find(cell.findViewById(R.id.result), "不符合"));
        assertTrue(!((android.widget.CheckBox) Screens.find(cell, "均匀一致")).isChecked());
    }

    @Test
    public void densityScopeDividesCutsAndKeepsBothInTheRange() throws Exception {
        View cell = openCell("physics_1_density_scope", R.id.sample1_p1, "density_scope_a", "2.0", "density_scope_b", "2.1");
        // P1 and P2 for two samples: 2.5/1.2 and 2.485/1.2.
        AppDriver.type(cell, R.id.sample1_p1, "2.5");
        AppDriver.type(cell, R.id.sample1_p2, "1.2");
        AppDriver.type(cell, R.id.sample2_p1, "2.485");
        AppDriver.type(cell, R.id.sample2_p2, "1.2");
        // D = P1 / P2 cut (not rounded) to 3 places, the mean of the two cut to 4; both in 2.0~2.1, 0.013 apart (<= 0.02)
        assertEquals("2.083", ((TitleInputView) cell.findViewById(R.id.sample1_d)).getRightText());
        // 2.485 / 1.2 = 2.07083…, cut to 2.070; rounding would give 2.071.
        assertEquals("2.070", ((TitleInputView) cell.findViewById(R.id.sample2_d)).getRightText());
        // The mean of the cut values is (2.083 + 2.070) / 2 = 2.0765, shown after the fixed label.
        assertEquals("相对密度:2.0765", ((TextView) cell.findViewById(R.id.density)).getText().toString());
        assertEquals("符合", result(cell));
    }

    @Test
    public void moistureJudgesTheRelativeErrorOfTheTwoSpecimens() throws Exception {
        View cell = openCell("physics_40_moisture", R.id.specimen_1M1, "moisture_a", "12");
        // Each row holds one specimen's M1, M2 and M3 ids; only M1 and M3 are filled in this loop.
        for (int[] id : new int[][]{{R.id.specimen_1M1, R.id.specimen_1M2, R.id.specimen_1M3}, {R.id.specimen_2M1, R.id.specimen_2M2, R.id.specimen_2M3}}) {
            // M1 = 10 and M3 = 5 for both specimens, so m1 - m3 = 5 and only M2 sets X.
            AppDriver.type(cell, id[0], "10");
            AppDriver.type(cell, id[2], "5");
        }
        AppDriver.type(cell, R.id.specimen_1M2, "9.5");
        AppDriver.type(cell, R.id.specimen_2M2, "9.55");
        // X = (m1 - m2) x 100 / (m1 - m3) cut to 4 places: 10 and 9, both within 12, but |10 - 9| x 100 / 9.5 = 10.5 % is not below 10 %
        assertEquals("10.0000", ((TitleInputView) cell.findViewById(R.id.specimen_1X)).getRightText());
        // (10 - 9.55) x 100 / 5 = 9.
        assertEquals("9.0000", ((TitleInputView) cell.findViewById(R.id.specimen_2X)).getRightText());
        // The relative error is found only as a substring of all texts in the cell, and those
        // texts also serve as the failure message; 10.526… displayed to any precision still
        // contains "10.5".
        assertTrue(Screens.texts(cell), Screens.texts(cell).contains("10.5"));
        assertEquals("不符合", result(cell));
    }

    /** Opens the cell of this kind for record 9 with an instrument chosen and these standard arguments; waits for the field. */
    static View openCell(String code, int field, String... arguments) throws Exception {
        JndActivity app = AppDriver.login();
        // The getUrl is built from the code, matching the pattern of the first test.
        CellPassBean pass = pass(code, "/standard-server/" + code + "/get");
        pass.setCompanyItemArguments(args(arguments));
        pass.setDeviceCodeTop("YQ01");
        pass.setDeviceNameTop("仪器");
        app.addFragment(CellFragmentFactory.getFragment(code), bundle(pass));
        // The field id is captured by the wait, so the view is returned only once that field
        // exists.
        AppDriver.waitUntil(() -> AppDriver.top(app).getView() != null && AppDriver.top(app).getView().findViewById(field) != null);
        return AppDriver.top(app).getView();
    }

    /** The judgement the cell's result view shows. */
    static String result(View cell) {
        // The texts are tried in this order and the first one found in the result view is
        // returned; null means none of them is shown.
        for (String t : new String[]{"符合", "不符合", "未定义", "不适用"}) {
            if (Screens.find(cell.findViewById(R.id.result), t) != null) {
                return t;
            }
        }
        return null;
    }

    /**
     * Builds an option from its shown value and result type; in these tests type 1 is the
     * conforming choice.
     */
    static CompanyItemOption option(String value, int type) {
        CompanyItemOption o = new CompanyItemOption();
        o.setResultValue(value);
        o.setResultType(type);
        return o;
    }

    /** Every standard argument name the cells read; each kind finds its own among them. */
    static final String ARGUMENTS = "absorbancy_a acetyl_a acid_a activity_a antiperspirant_one_a antiperspirant_two_a bacterial_a bacterial_b "
            + "barbaloin_one_a barbaloin_two_a bromate_a ca_one_a ca_one_b ca_two_a ca_two_b caco3_a "
            + "centrifuge_a centrifuge_b centrifuge_c chloradine_acetate_a chlorine_a chlorine_b cold_a cold_b "
            + "coliform_a coliform_b coliform_c coliform_d coliform_e coliform_f coliform_g colour_stability_a "
            + "density_double_a density_double_b density_double_c density_scope_a density_two_differ_a density_two_double_a density_two_double_b density_two_double_c "
            + "density_two_double_d density_two_scope_a dry_a dry_b erupt_count_a erupt_count_pump_a erupt_rate_a fall_a "
            + "fineness125_a fineness325_a fluorine_less_a fluorine_scope_a fluorinion_b froth_a froth_three_a hot_a "
            + "hot_contain_a hydrogen_less_a hydrogen_scope_a hydrogen_scope_b internalpressure_b internalpressure_c inunction_a inunction_b "
            + "leak_b leak_c magnesium_a magnesium_b mercaptoacetic_39one_a mercaptoacetic_39three_a mercaptoacetic_39two_a mercaptoacetic_39two_b "
            + "mercaptoacetic_64one_a mercaptoacetic_64one_b moisture_a moisture_contain_a mould_a mould_b nitrogen_a oxidizing_a "
            + "peroxide_a peroxide_mmol_kg_a ph_double_a ph_double_b ph_double_c ph_simple_a ph_simple_b polysaccharide_a "
            + "refraction_a refraction_b saponification_a sense_colour_stability_b solid_a solid_b solid_c solublesolid_a "
            + "stability_a stability_b stability_c stability_d stability_e sulfide_a sulfide_b total_activity_a_a "
            + "total_activity_b_a total_fluorine_a valid_a valid_b valid_c valid_d valid_e volatile_a "
            + "water_activity_a water_volatile_a waterproof_humidity_a waterproof_humidity_b waterproof_two_a waterproof_two_b waterproof_two_c waterproof_two_d";

    /**
     * Journal entries are JSON objects with a "path" string and a "body" object; only entries at
     * index from or later are read.
     */
    static boolean loadedRecord(int from) {
        List<JsonObject> journal = StandIn.journal();
        for (int i = from; i < journal.size(); i++) {
            JsonObject body = journal.get(i).getAsJsonObject("body");
            // A match needs both a standard-server path and a body whose dataId is "9", the id
            // that pass() gives every record.
            if (journal.get(i).get("path").getAsString().startsWith("/standard-server/") && body.has("dataId")
                    && "9".equals(body.get("dataId").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Types a into sample_1, then b into sample_2, and reads the judgement the same way result()
     * does, so each call sees the state left by the previous one.
     */
    static String judge(View cell, String a, String b) {
        AppDriver.type(cell, R.id.sample_1, a);
        AppDriver.type(cell, R.id.sample_2, b);
        for (String t : new String[]{"符合", "不符合", "未定义", "不适用"}) {
            if (Screens.find(cell.findViewById(R.id.result), t) != null) {
                return t;
            }
        }
        return null;
    }

    /**
     * Builds the record every test opens: data id "9", item 51, type 0, instrument use 1,
     * non-conformity 0, and an edit URL of "/standard-server/<code>/merge".
     */
    static CellPassBean pass(String code, String getUrl) {
        CellPassBean pass = new CellPassBean();
        pass.setCode(code);
        pass.setName("检验项");
        pass.setGetUrl(getUrl);
        pass.setEditUrl("/standard-server/" + code + "/merge");
        pass.setDataId("9");
        pass.setItemId(51);
        pass.setType(0);
        pass.setUseInstrument(1);
        pass.setCanInconformity(0);
        pass.setArgumentRemark("");
        // Empty lists are set, so a test that sets no arguments or options still passes non-null
        // lists.
        pass.setCompanyItemArguments(new ArrayList<>());
        pass.setCompanyItemOptions(new ArrayList<>());
        return pass;
    }

    /**
     * Reads the values as name, value pairs; args("ph_simple_a", "5.5", "ph_simple_b", "7.0")
     * yields two arguments. An odd count fails at nameValue[i + 1], and a value that is not a
     * number fails in the BigDecimal constructor.
     */
    static List<CompanyItemArgument> args(String... nameValue) {
        List<CompanyItemArgument> list = new ArrayList<>();
        for (int i = 0; i < nameValue.length; i += 2) {
            CompanyItemArgument a = new CompanyItemArgument();
            a.setEnglishName(nameValue[i]);
            a.setValue(new BigDecimal(nameValue[i + 1]));
            list.add(a);
        }
        return list;
    }

    static Bundle bundle(CellPassBean pass) {
        Bundle bundle = new Bundle();
        // The pass travels to the fragment under the key "cell_pass_bean".
        bundle.putParcelable("cell_pass_bean", pass);
        return bundle;
    }

    /**
     * Reads a static field only, since get is called with null; setAccessible lets private fields
     * such as keyMap be read.
     */
    static Object field(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    @Test
    public void densityTwoDoubleForgetsAClearedOilWeighing() throws Exception {
        JndActivity app = AppDriver.login();
        CellPassBean pass = pass("physics_1_density_two_double", "/standard-server/physics_1_density_two_double/get");
        pass.setCompanyItemArguments(args("density_two_double_a", "0.8", "density_two_double_b", "0.9",
                "density_two_double_c", "1.0", "density_two_double_d", "1.1"));
        // This kind takes the bottom instrument, and the pass is set to use instrument mode 2
        // instead of pass()'s 1.
        pass.setDeviceCodeBottom("YQ02");
        pass.setDeviceNameBottom("仪器2");
        pass.setUseInstrument(2);
        // The reply is registered before the cell loads, so its get for this record answers with
        // id 31.
        StandIn.reply("/standard-server/physics_1_density_two_double/get", "{\"id\":31}");
        View cell = loaded(app, pass, R.id.testResultView41);
        // Each entry names a result view and one of its inputs, then the value to type: four
        // samples, each with three weighings.
        fill(cell, "testResultView41/tivOne=10", "testResultView41/tivTwo=20", "testResultView41/tivThree=18.5",
                "testResultView42/tivOne=10", "testResultView42/tivTwo=20", "testResultView42/tivThree=18.51",
                "testResultView43/tivOne=10", "testResultView43/tivTwo=20", "testResultView43/tivThree=20.5",
                "testResultView44/tivOne=10", "testResultView44/tivTwo=20", "testResultView44/tivThree=20.51");
        assertEquals("符合", judged(cell));
        // oil sample 1 loses its G0: undefined after oil sample 2 changes and after the oil instrument is ticked as none
        fill(cell, "testResultView41/tivOne=", "testResultView42/tivThree=18.52");
        assertEquals("未定义", judged(cell));
        ((DeviceChooseTextView) cell.findViewById(R.id.ctvDevice1)).setChecked(true);
        AppDriver.idle();
        assertEquals("未定义", judged(cell));
    }

    @Test
    public void densityTwoDifferAndTwoScopeForgetASampleWhoseG1EqualsG0() throws Exception {
        JndActivity app = AppDriver.login();
        // Each row holds the kind code, its arguments as space-separated name=value pairs, and one
        // extra fill entry: a stated value for the differ kind and a repeat of sample 1's first
        // weighing for the scope kind.
        for (String[] kind : new String[][]{{"physics_1_density_two_differ", "density_two_differ_a=0.05", "stated_value=2.05"},
                {"physics_1_density_two_scope", "density_two_scope_a=2.0 density_two_scope_b=2.1", "testResultView41/tivOne=10"}}) {
            View cell = open(app, kind[0], R.id.testResultView41, kind[1]);
            fill(cell, kind[2], "testResultView41/tivOne=10", "testResultView41/tivTwo=20", "testResultView41/tivThree=30.5",
                    "testResultView42/tivOne=10", "testResultView42/tivTwo=20", "testResultView42/tivThree=30.52");
            assertEquals(kind[0], "符合", judged(cell));
            // sample 1's G1 set to its G0 leaves it without a D: undefined after sample 2 changes, and saved without D or mean
            fill(cell, "testResultView41/tivTwo=10", "testResultView42/tivThree=30.51");
            assertEquals(kind[0], "未定义", judged(cell));
            // save is called with the save button id and the kind code, and its JSON is checked
            // for the keys that must be absent.
            JsonObject saved = save(cell, R.id.btnSave, kind[0]);
            assertTrue(kind[0] + saved, !saved.has("oneD") && !saved.has("meanValue"));
            // The cell is removed before the next kind opens, so the top fragment is always the
            // current kind.
            app.removeFragment(AppDriver.top(app));
            AppDriver.idle();
        }
    }

    @Test
    public void finenessForgetsASampleThatGivesNoXOnceAnInstrumentIsPickedOrTheOtherSampleChanges() throws Exception {
        JndActivity app = AppDriver.login();
        // Row layout: 0 is the code, 1 the argument, 2 the entry that zeroes sample 1's divisor, 3
        // the saved key of sample 1's X, 4 to 9 the six entries that fill both samples, and 10 the
        // later change to sample 2.
        for (String[] kind : new String[][]{{"physics_25_fineness125", "fineness125_a=90", "testResultView41/tivThree=0", "aXValue",
                "testResultView41/tivOne=10", "testResultView41/tivTwo=5.2", "testResultView41/tivThree=5",
                "testResultView42/tivOne=10", "testResultView42/tivTwo=5.21", "testResultView42/tivThree=5", "testResultView42/tivTwo=5.22"},
                {"physics_25_fineness325", "fineness325_a=90", "testResultView41/tivOne=0", "aX1Value",
                "testResultView41/tivOne=25", "testResultView41/tivTwo=2", "testResultView41/tivThree=0.5",
                "testResultView42/tivOne=25", "testResultView42/tivTwo=2.1", "testResultView42/tivThree=0.5", "testResultView42/tivTwo=2.2"}}) {
            View cell = open(app, kind[0], R.id.testResultView41, kind[1]);
            // copyOfRange(kind, 4, 10) takes indices 4 through 9, the six entries for the first
            // judgement.
            fill(cell, Arrays.copyOfRange(kind, 4, 10));
            assertEquals(kind[0], "符合", judged(cell));
            // sample 1 left without an X (zero divisor): still undefined once an instrument is picked and once sample 2 changes
            fill(cell, kind[2]);
            assertEquals(kind[0], "未定义", judged(cell));
            Instrument instrument = new Instrument();
            instrument.setCode("YQ02");
            instrument.setName("仪器2");
            Bundle chosen = new Bundle();
            // The chosen instruments are passed as a list under Instrument's simple class name.
            chosen.putSerializable(Instrument.class.getSimpleName(), new ArrayList<>(List.of(instrument)));
            // The choice reaches the cell as a FragmentResult posted on the default EventBus, and
            // the looper is drained before the judgement is read.
            EventBus.getDefault().post(new FragmentResult(1507, chosen));
            AppDriver.idle();
            assertEquals(kind[0], "未定义", judged(cell));
            fill(cell, kind[10]);
            assertEquals(kind[0], "未定义", judged(cell));
            JsonObject saved = save(cell, R.id.btnSave, kind[0]);
            // Sample 1's X, the result and the error must all be left out of the saved JSON.
            assertTrue(kind[0] + saved, !saved.has(kind[3]) && !saved.has("resultValue") && !saved.has("mistakeValue"));
        }
    }

    @Test
    public void colourStabilityKeepsNotApplicableWhenATemperatureIsChosen() throws Exception {
        JndActivity app = AppDriver.login();
        CellPassBean pass = pass("physics_3_colour_stability", "/standard-server/physics_3_colour_stability/get");
        pass.setCompanyItemArguments(args("colour_stability_a", "40", "colour_stability_b", "24"));
        // Two options are given, of result types 1 and 0, and the pass allows non-conformity.
        pass.setCompanyItemOptions(new ArrayList<>(List.of(option("无变化", 1), option("变色", 0))));
        pass.setCanInconformity(1);
        StandIn.reply("/standard-server/physics_3_colour_stability/get", "{\"id\":31}");
        View cell = loaded(app, pass, R.id.template);
        // The check box inside the result view is clicked before a temperature is chosen.
        Screens.find(cell.findViewById(R.id.result), CheckBox.class).performClick();
        AppDriver.idle();
        // choose is called on the template view with index 1.
        choose(cell.findViewById(R.id.template), 1);
        assertEquals("不适用", judged(cell));
        // The saved judge is 3 when the cell shows 不适用.
        assertEquals(3, save(cell, R.id.save, "physics_3_colour_stability").get("judge").getAsInt());
    }

    @Test
    public void phDoubleWithAnEmptyFirstPairStaysUndefined() throws Exception {
        View cell = openCell("physics_4_ph_double", R.id.sample_1,
                "ph_double_a", "5.5", "ph_double_b", "7.0", "ph_double_c", "7.5", "ph_double_d", "8.5");
        ((DeviceChooseTextView) cell.findViewById(R.id.choose2)).setDeviceCode("YQ02");
        fill(cell, "sample_3=8.00", "sample_4=8.05");
        assertEquals("未定义", result(cell));
    }

    @Test
    public void fluorineScopeComputesBothSamplesAlike() throws Exception {
        View cell = openCell("physics_7_fluorine_scope", R.id.sample1_p1, "fluorine_scope_a", "10", "fluorine_scope_b", "20");
        // Both samples get identical inputs, so they must yield the same D.
        fill(cell, "sample1_p1=40.07", "sample1_p2=0.7", "sample2_p1=40.07", "sample2_p2=0.7");
        // 100 / 0.7 cut to 2 places for both: 40.07 x 25 x 142.85 / 10000 = 14.30
        assertEquals("14.30", ((TitleInputView) cell.findViewById(R.id.sample1_d)).getRightText());
        assertEquals("14.30", ((TitleInputView) cell.findViewById(R.id.sample2_d)).getRightText());
    }

    @Test
    public void densityScopeDetailJudgesTheErrorNotTheMean() throws Exception {
        JndActivity app = AppDriver.login();
        CellPassBean pass = pass("physics_1_density_scope", "/standard-server/physics_1_density_scope/get");
        pass.setCompanyItemArguments(args("density_scope_a", "2.0", "density_scope_b", "2.1"));
        // As in the first test, the journal size before adding the detail fragment limits the scan
        // to its own requests.
        int before = StandIn.journal().size();
        app.addFragment(CellDetailFragmentFactory.getFragment("physics_1_density_scope"), bundle(pass));
        // The detail cell is considered ready once it has requested record 9, not when a given
        // view appears.
        AppDriver.waitUntil(() -> loadedRecord(before));
        View cell = AppDriver.top(app).getView();
        // D 2.08 and 2.06, both in 2.0~2.1 and 0.02 apart; their mean 2.07 is above 0.02
        fill(cell, "sample1_p1=2.5", "sample1_p2=1.2", "sample2_p1=2.48", "sample2_p2=1.2");
        assertEquals("符合", judged(cell));
    }
}
