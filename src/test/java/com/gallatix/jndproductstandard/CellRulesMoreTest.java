package com.gallatix.jndproductstandard;

import static com.gallatix.jndproductstandard.CellRulesTest.openCell;
import static com.gallatix.jndproductstandard.CellRulesTest.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.drarovia.zhuangsu.AppDriver;
import com.drarovia.zhuangsu.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
        assertShows(cell, "255", "40", "菌落总数(cfu/g或cfu/ml):3275", "3.3x10");
        // 8000 / 2550 > 2: the count of the lower dilution alone
        fill(cell, "dilution_2_input1=80", "dilution_2_input2=80");
        assertShows(cell, "菌落总数(cfu/g或cfu/ml):2550");
    }

    @Test
    public void phDoubleNeedsBothInstrumentsAndBothPairsInTheirRanges() throws Exception {
        View cell = openCell("physics_4_ph_double", R.id.sample_1,
                "ph_double_a", "5.5", "ph_double_b", "7.0", "ph_double_c", "7.5", "ph_double_d", "8.5");
        fill(cell, "sample_1=6.50", "sample_2=6.55", "sample_3=8.00", "sample_4=8.05");
        assertShows(cell, "均值:6.52", "均值:8.02");
        assertEquals("未定义", result(cell));
        ((DeviceChooseTextView) cell.findViewById(R.id.choose2)).setDeviceCode("YQ02");
        fill(cell, "sample_1=6.50", "sample_4=8.05");
        assertEquals("符合", result(cell));
        // the second pair leaves 7.5~8.5
        fill(cell, "sample_4=8.60");
        assertEquals("不符合", result(cell));
    }

    /** Types name=value pairs into the cell's inputs (ids by name; "view/input" for an input inside a compound view). */
    static void fill(View cell, String... nameValues) {
        for (String nv : nameValues) {
            String[] p = nv.split("=", -1);
            View root = cell;
            String name = p[0];
            if (name.contains("/")) {
                root = cell.findViewById(id(cell, name.substring(0, name.indexOf('/'))));
                name = name.substring(name.indexOf('/') + 1);
            }
            AppDriver.type(root, id(root, name), p[1]);
        }
    }

    static int id(View v, String name) {
        return v.getResources().getIdentifier(name, "id", v.getContext().getPackageName());
    }

    static void assertShows(View cell, String... texts) {
        String all = Screens.texts(cell);
        for (String t : texts) {
            assertTrue(t + " in " + all, all.contains(t));
        }
    }
}
