/*
 * Exercises both packaging kinds with the same steps. open loads a kind on stored record 31 with a
 * chosen canInconformity, and pick clicks an option by its text in one RadioGroup of GROUPS. shown
 * reads the verdict title from the kind's own judge view, and saveAndClose returns what the merge
 * endpoint received once the cell has left the top. Each test loops over KINDS; the saved judge is
 * 2 for a failing choice and 3 for a record marked 不适用.
 */
package com.gallatix.jndproductstandard;

import static com.gallatix.jndproductstandard.CellRulesLastTest.loaded;
import static com.gallatix.jndproductstandard.CellRulesLastTest.save;
import static com.gallatix.jndproductstandard.CellRulesTest.pass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.zhuangsu.AppDriver;
import com.drarovia.zhuangsu.JndActivity;
import com.drarovia.zhuangsu.Screens;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandIn;

/**
 * The inner (pack_4) and external (pack_5) packaging kinds: four option groups, judged together, saved through
 * their merge endpoint on record 9 (stored record 31).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h800dp-mdpi")
public class CellRulesPackTest {

    /** Each kind, its judge view and its passing option in groups A, B and C (group D offers 不适用 in both). */
    static final Object[][] KINDS = {
            {"pack_4_inner_packaging", R.id.tv_judge, "配件齐全，无发现问题", "无明显问题", "挤压后无漏液等现象"},
            {"pack_5_external_packaging", R.id.resultView, "无发现问题", "无明显问题", "功能正常，无发现问题"}};
    /**
     * Group numbers 0 to 3 passed to pick index this array; groups A to D save as oneResult to
     * fourResult.
     */
    static final int[] GROUPS = {R.id.checkBoxsView, R.id.checkBoxsView2, R.id.checkBoxsView3, R.id.checkBoxsView4};

    @Test
    public void allGroupsPassingPassWithNotApplicableAsPassingAndOneFailedGroupFails() throws Exception {
        JndActivity app = AppDriver.login();
        for (Object[] kind : KINDS) {
            String code = (String) kind[0];
            int judge = (int) kind[1];
            View cell = open(app, code, 0);
            for (int g = 0; g < 3; g++) {
                pick(cell, g, (String) kind[2 + g]);
            }
            // Group D is still unchosen, so three answered groups leave the verdict 未定义.
            assertEquals(code, "未定义", shown(cell, judge));
            pick(cell, 3, "不适用");
            assertEquals(code, "符合", shown(cell, judge));
            // One failing option in group B turns the whole verdict to 不符合.
            pick(cell, 1, "个别污迹或个别划痕等");
            assertEquals(code, "不符合", shown(cell, judge));
            // a remark follows its group's option after a comma
            AppDriver.type(cell, R.id.etRemark2, "划痕2处");
            JsonObject saved = saveAndClose(app, cell, code);
            // The unchanged groups save their option texts and group D saves 不适用.
            assertEquals(code, 2, saved.get("judge").getAsInt());
            assertEquals(kind[2], saved.get("oneResult").getAsString());
            assertEquals("个别污迹或个别划痕等,划痕2处", saved.get("twoResult").getAsString());
            assertEquals(kind[4], saved.get("threeResult").getAsString());
            assertEquals("不适用", saved.get("fourResult").getAsString());
        }
    }

    @Test
    public void theRecordsNotApplicableBoxClearsAndLocksTheGroupsAndAResetForgetsEarlierChoices() throws Exception {
        JndActivity app = AppDriver.login();
        for (Object[] kind : KINDS) {
            String code = (String) kind[0];
            int judge = (int) kind[1];
            View cell = open(app, code, 1);
            for (int g = 0; g < 3; g++) {
                pick(cell, g, (String) kind[2 + g]);
            }
            pick(cell, 3, "不适用");
            assertEquals(code, "符合", shown(cell, judge));
            // This CheckBox sits inside the judge view and is there because the record was opened
            // with canInconformity 1.
            CheckBox notApplicable = Screens.find(cell.findViewById(judge), CheckBox.class);
            notApplicable.performClick();
            AppDriver.idle();
            assertEquals(code, "不适用", shown(cell, judge));
            RadioGroup a = cell.findViewById(GROUPS[0]);
            // -1 is RadioGroup's value for no checked button: group A's choice was cleared and its
            // buttons locked.
            assertEquals(code, -1, a.getCheckedRadioButtonId());
            assertFalse(code, a.getChildAt(0).isEnabled());
            notApplicable.performClick();
            AppDriver.idle();
            // Unticking unlocks the groups but does not bring back their choices.
            assertTrue(code, a.getChildAt(0).isEnabled());
            // the cleared groups are unchosen again: one choice alone is not yet a judgement
            pick(cell, 0, (String) kind[2]);
            assertEquals(code, "未定义", shown(cell, judge));
            notApplicable.performClick();
            AppDriver.idle();
            JsonObject saved = saveAndClose(app, cell, code);
            assertEquals(code, 3, saved.get("judge").getAsInt());
            assertFalse(code, saved.has("oneResult"));
        }
    }

    /** Opens the kind on record 9 (whose stored record 31 has no judge yet); canInconformity 1 offers the record's 不适用. */
    static View open(JndActivity app, String code, int canInconformity) {
        CellPassBean pass = pass(code, "/standard-server/" + code + "/get");
        pass.setCanInconformity(canInconformity);
        StandIn.reply("/standard-server/" + code + "/get", "{\"id\":31}");
        return loaded(app, pass, R.id.btnSave);
    }

    /** Takes the option with this text in group g (0 to 3). */
    static void pick(View cell, int g, String option) {
        // The option is searched for only within group g's view, so the same text elsewhere in the
        // cell is not taken.
        Screens.find(cell.findViewById(GROUPS[g]), option).performClick();
        AppDriver.idle();
    }

    /** The title of the cell's judge view. */
    static String shown(View cell, int judge) {
        // The judge view must be a ViewGroup whose first child is the TextView holding the
        // verdict.
        return ((TextView) ((ViewGroup) cell.findViewById(judge)).getChildAt(0)).getText().toString();
    }

    /** Saves, returns what the merge endpoint received, and waits for the cell to close on the saved reply. */
    static JsonObject saveAndClose(JndActivity app, View cell, String code) {
        // The top fragment is captured before the save so the wait can tell when the cell has been
        // replaced.
        Fragment shownCell = AppDriver.top(app);
        JsonObject saved = save(cell, R.id.btnSave, code);
        AppDriver.waitUntil(() -> AppDriver.top(app) != shownCell);
        return saved;
    }

    @Test
    public void aRemarkTypedBeforeAnyOptionOfItsGroupSavesNoResultForThatGroup() throws Exception {
        JndActivity app = AppDriver.login();
        for (Object[] kind : KINDS) {
            String code = (String) kind[0];
            View cell = open(app, code, 0);
            // Group A's remark is typed while group A has no option; only group B gets one.
            AppDriver.type(cell, R.id.etRemark, "划痕");
            pick(cell, 1, (String) kind[3]);
            JsonObject saved = saveAndClose(app, cell, code);
            assertFalse(code, saved.has("oneResult"));
        }
    }

    @Test
    public void aStoredRemarkHoldingACommaIsLoadedWhole() throws Exception {
        JndActivity app = AppDriver.login();
        for (Object[] kind : KINDS) {
            String code = (String) kind[0];
            StandIn.reply("/standard-server/" + code + "/get", "{\"id\":31,\"judge\":1,\"oneResult\":\"" + kind[2] + ",划痕,2处\"}");
            View cell = loaded(app, pass(code, "/standard-server/" + code + "/get"), R.id.btnSave);
            // Only the first comma separates the option from the remark; the rest, commas
            // included, becomes the remark.
            assertEquals(code, "划痕,2处", ((TextView) cell.findViewById(R.id.etRemark)).getText().toString());
        }
    }
}
