/*
 * Sets a table's minimum width to the screen width minus a margin taken from the layout_space
 * dimension. The margin is computed once and cached in a static field.
 */
package com.gallatix.jndproductstandard.util;

import com.base.tools.ScreenShotUtil;
import com.raltelin.asenbase.BaseApp;
import com.drarovia.resources.view.TableView;
import com.gallatix.jndproductstandard.R;

public class TableWidthUtil {

    private static int mLayoutSpace;

    public static void setTableWidth(TableView tableView){
        if (mLayoutSpace == 0) {
            // Adds 0.5, doubles, then truncates; a dimension of 16.0 gives (16.5 × 2) = 33.
            mLayoutSpace = (int) ((BaseApp.getInstance().getResources().getDimension(R.dimen.layout_space) + 0.5f) * 2);
        }
        int tableWidth = ScreenShotUtil.getScreenWidth(BaseApp.getInstance()) - mLayoutSpace;
        tableView.setMinTableWidth(tableWidth);
    }
}
