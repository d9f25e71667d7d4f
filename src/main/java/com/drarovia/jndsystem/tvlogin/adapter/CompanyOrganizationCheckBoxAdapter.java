/*
 * Lists company organizations as single-choice check boxes. The field position holds the one
 * selected row and starts at 0, so the first row shows checked before any click. A click on
 * another row moves position, calls the optional callback with true, and redraws the list so the
 * old box clears. setCheckCompanyId moves the selection by id, and getItem reads the current
 * choice back.
 */
package com.drarovia.jndsystem.tvlogin.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.base.tools.action.Action0;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.JndBaseAdapter;
import com.drarovia.api.system.out.CompanyOrganization;
import com.drarovia.jndsystem.R;

public class CompanyOrganizationCheckBoxAdapter extends JndBaseAdapter<CompanyOrganization, BaseViewHolder> {
    private int position=0;
    private Action0<Boolean> callBack;

    public CompanyOrganizationCheckBoxAdapter () {
        super(R.layout.adapter_item_login_company);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyOrganization s) {
        final CheckBox checkBox = helper.getView(R.id.checkbox);
        checkBox.setText(s.getName());
        // The checked state comes from position, not from the CheckBox, so a recycled row view
        // always shows the shared selection.
        checkBox.setChecked(helper.getAdapterPosition() == position);
        checkBox.setOnClickListener(v -> {
            if (position != helper.getAdapterPosition()) {
                position = helper.getAdapterPosition();
                if (callBack != null) {
                    callBack.call(true);
                }
            }
            // Every row is redrawn even when the selected row is clicked again, which restores its
            // checked state after the CheckBox toggled itself off.
            notifyDataSetChanged();
        });
    }

    /**
     * Returns null for an empty list and the only item when there is one. Otherwise it returns the
     * item at the selected position, or null.
     */
    public CompanyOrganization getItem() {
        if (getData().size() == 0) {
            return null;
        } else if (getData().size() == 1) {
            // With one item, that item is returned whatever position holds.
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
     * Selects the first item whose id equals id. If the list is empty or no id matches, position
     * stays as it was.
     */
    public void setCheckCompanyId(Long id) {
        if (getData().size() == 0) {
            return;
        } else {
            for (int i = 0; i < getData().size(); i++) {
                if (getItem(i).getId().equals(id)) {
                    int oldPosition = position;
                    position = i;
                    // Both the old and the new row are redrawn, so one box unchecks and the other
                    // checks, without a full refresh.
                    notifyItemChanged(oldPosition);
                    notifyItemChanged(position);
                    return;
                }
            }
        }
    }

    /**
     * The callback given here gets true each time a click changes the selected row.
     */
    public void setImenClick(Action0<Boolean> callBack) {
        this.callBack = callBack;
    }
}
