/*
 * Checks that the rows laid out below the department chooser on the half-storage scrap form still
 * get height and window room. It checks them once as the form opens, and checks the chooser's
 * error line after an empty submit. The test logs in and seeds the task reply and the stock list
 * through StandIn. It then walks the menu to the warehouse list, opens row 0's actions and their
 * scrap entry, and measures each view with assertOnScreen.
 */
package com.drarovia.resources;

import static com.drarovia.zhuangsu.Screens.opened;
import static com.drarovia.zhuangsu.Screens.tap;
import static com.drarovia.zhuangsu.Screens.tapAny;
import static com.drarovia.zhuangsu.Screens.waitFor;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.drarovia.jndstorage.half.storage.view.AddHalfStorageScrapFragment;
import com.drarovia.zhuangsu.AppDriver;
import com.drarovia.zhuangsu.JndActivity;
import com.drarovia.zhuangsu.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.StandIn;

/** A chooser (SingleChooseView, DateChooseView) takes one input row with its error line, so the fields below it keep their room. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1200dp-h800dp-mdpi")
public class ChooserRoomTest {

    @Test
    public void fieldsBelowTheDepartmentChooserAreShown() throws Exception {
        JndActivity app = AppDriver.login();
        // Task details are served for the scrap form; the form is later awaited by its "仓管员签名"
        // row.
        StandIn.reply("/storage-server/halfStorScrap/getInitHalfStorScrapTask", "{\"taskDetailList\":[{\"name\":\"仓管员\",\"roleName\":\"仓管员\"}]}");
        String stock = "[{\"id\":14,\"orderCode\":\"DD-03\",\"orderBatchCode\":\"PH-2\",\"productName\":\"精华\",\"residueWeight\":3000,\"status\":1,"
                + "\"reworkStatus\":0,\"organizationId\":4,\"orderId\":5,\"confectInfoId\":6,\"halfStorageDetailLocations\":[]}]";
        StandIn.put("storage/halfStorage", stock);
        StandIn.reply("/storage-server/halfStorage/getHalfStoragePage", "{\"total\":1,\"halfStorages\":" + stock + "}");
        Fragment list = Screens.open(app, "仓储管理", "半成品仓库：仓库管理", "/getHalfStoragePage");
        // Taps the "操作" column of row 0 in the list's table to bring up that row's actions, among
        // them "添加报废".
        tap(Screens.table(list.getView()), "操作", 0);
        tapAny(waitFor(app, "添加报废"), "添加报废");
        opened(app, AddHalfStorageScrapFragment.class);
        View form = waitFor(app, "仓管员签名");

        View chooser = form.findViewById(R.id.ct_department);
        // Each field is measured against the chooser. getResourceEntryName turns the id back into
        // its resource name, so a failure says which field lost its room.
        for (int id : new int[]{R.id.et_reason, R.id.et_weight, R.id.key_remark}) {
            assertOnScreen(form.findViewById(id), form.getResources().getResourceEntryName(id), chooser);
        }
        assertOnScreen(Screens.withText(form, "仓管员签名"), "仓管员签名", chooser);

        tapAny(form, "仓管员签名");                                 // nothing chosen: the chooser shows its error line
        // The error line is searched for inside the chooser itself, so it must be part of the
        // chooser's own layout and shown there.
        assertOnScreen(Screens.withText(chooser, "请选择责任部门"), "its error line", chooser);
    }

    /** The view is shown, has height and lies within the window. */
    private static void assertOnScreen(View v, String name, View chooser) {
        // All three must hold: isShown needs every ancestor visible, a height above 0 rules out a
        // row squeezed to nothing, and getGlobalVisibleRect returns false when no part of the view
        // lies in the window.
        assertTrue(name + " is " + v.getHeight() + " px tall below a chooser of " + chooser.getHeight() + " px",
                v.isShown() && v.getHeight() > 0 && v.getGlobalVisibleRect(new Rect()));
    }
}
