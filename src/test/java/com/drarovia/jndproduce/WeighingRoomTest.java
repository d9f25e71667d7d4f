/*
 * Opens the weighing screen through ProduceJobsTest.weighing with one material that holds one
 * batch, then waits until the list has bound a batch row. It finds the material's row and the
 * batch row by the codes they display. The header row must be laid out and show the sort number
 * from the JSON, with no weight box and no confirm control. The batch row must show the weight
 * box.
 */
package com.drarovia.jndproduce;

import static com.drarovia.zhuangsu.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovia.zhuangsu.AppDriver;
import com.drarovia.zhuangsu.JndActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The weighing list: a material's header row holds what its adapter binds, its batch row the weight box. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h800dp-mdpi")
public class WeighingRoomTest {

    @Test
    public void materialHeaderRowShowsNoWeightBox() throws Exception {
        JndActivity app = AppDriver.login();
        Fragment weigh = ProduceJobsTest.weighing(app, "[{\"_private\":0,\"sort\":1,\"plantrawCode\":\"YL-301\",\"plantrawName\":\"去离子水\","
                + "\"confectPlantraws\":[{\"id\":201,\"_private\":0,\"plantrawId\":301,\"plantrawName\":\"去离子水\",\"batchCode\":\"YL-01\","
                + "\"weight\":1500,\"recipeFlowId\":101}],\"shouldWeigh\":1500}]");
        RecyclerView rows = weigh.getView().findViewById(R.id.recycler_view);
        // Waiting for a sweep_code_confirm anywhere in the list means a batch row has bound,
        // because the header row is later asserted to lack that view.
        AppDriver.waitUntil(() -> rows.findViewById(R.id.sweep_code_confirm) != null);
        View header = null;
        View batch = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // A child that does not show the code leaves the earlier pick in place, so the last
            // matching child wins for each code.
            header = shows(row, "YL-301") ? row : header;
            batch = shows(row, "YL-01") ? row : batch;
        }
        assertTrue(header != null && header.getHeight() > 0);
        // The expected "1" is the material's "sort":1 in the JSON passed to weighing.
        assertEquals("1", ((android.widget.TextView) header.findViewById(R.id.tv_sort)).getText().toString());
        assertNull(header.findViewById(R.id.et_weight));
        assertNull(header.findViewById(R.id.sweep_code_confirm));
        assertTrue(batch.findViewById(R.id.et_weight).isShown());
    }
}
