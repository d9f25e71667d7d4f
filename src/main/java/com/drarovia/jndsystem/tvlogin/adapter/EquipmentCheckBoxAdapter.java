/*
 * Shows equipment as single-choice check boxes, using the same row layout as the company list. The
 * field position marks the selected row and starts at 0, so the first row is checked at first
 * display. A click on a different row updates position, fires the optional callback with true and
 * redraws every row. setCheckCompanyId selects by equipment id, and getItem returns the current
 * choice.
 */
package com.drarovia.jndsystem.tvlogin.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.base.tools.action.Action0;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.JndBaseAdapter;
import com.drarovia.api.productionrelate.out.Equipment;
import com.drarovia.jndsystem.R;

public class EquipmentCheckBoxAdapter extends JndBaseAdapter<Equipment, BaseViewHolder> {
    private int position=0;
    private Action0<Boolean> callBack;

    public EquipmentCheckBoxAdapter () {
        super(R.layout.adapter_item_login_company);
    }

    @Override
    protected void convert(BaseViewHolder helper, Equipment s) {
        CheckBox checkBox = helper.getView(R.id.checkbox);
        checkBox.setText(s.getName());
        // The selection is read from position on every bind, so recycled views never keep a stale
        // checked state.
        checkBox.setChecked(helper.getAdapterPosition() == position);
        checkBox.setOnClickListener(v -> {
            if (position != helper.getAdapterPosition()) {
                position = helper.getAdapterPosition();
                if (callBack != null) {
                    callBack.call(true);
                }
            }
            // A full redraw clears the previous box and re-checks the selected row if it was
            // clicked again.
            notifyDataSetChanged();
        });
    }

    /**
     * Returns null when empty and the only item when there is one. Otherwise it returns the item
     * at the selected position, or null.
     */
    public Equipment getItem() {
        if (getData().size() == 0) {
            return null;
        } else if (getData().size() == 1) {
            // A single item is returned even if position points elsewhere.
            return getItem(0);
        } else {
            for (int i = 0; i < getData().size(); i++) {
                if (i == position) {
                    return getItem(i);
                }
            }
        }
        return null;
    }

    /**
     * Matches on equipment id. If no id matches, the current selection is kept.
     */
    public void setCheckCompanyId(Long id) {
        if (getData().size() == 0) {
            return;
        } else {
            for (int i = 0; i < getData().size(); i++) {
                if (getItem(i).getId().equals(id)) {
                    position = i;
                    // Unlike the company adapter, the whole list is redrawn here rather than just
                    // the two changed rows.
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    public void setImenClick(Action0<Boolean> callBack) {
        this.callBack = callBack;
    }
}
