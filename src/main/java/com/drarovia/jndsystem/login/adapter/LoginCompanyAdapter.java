/*
 * Shows a list of companies as single-choice check boxes and keeps the chosen row's index in
 * position. That index starts at 0, so the first row shows as checked before any click. A click on
 * another row moves position and fires the registered callback. setCheckCompanyId moves the choice
 * by company id, and getId reads the chosen company's id back.
 */
package com.drarovia.jndsystem.login.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.base.tools.action.Action0;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.JndBaseAdapter;
import com.drarovia.api.system.out.Company;
import com.drarovia.jndsystem.R;

public class LoginCompanyAdapter extends JndBaseAdapter<Company, BaseViewHolder> {
    private int position = 0;
    private Action0<Boolean> callBack;
    public LoginCompanyAdapter() {
        super(R.layout.adapter_item_login_company);
    }

    @Override
    protected void convert(BaseViewHolder helper, Company item) {
        CheckBox checkBox = helper.getView(R.id.checkbox);
        checkBox.setText(item.getName());
        checkBox.setChecked(helper.getAdapterPosition() == position);
        // Clicking a CheckBox toggles it by itself, so the full refresh runs even on the row that
        // is already checked, rebinding every box from position.
        checkBox.setOnClickListener(v -> {
            if (position != helper.getAdapterPosition()) {
                position = helper.getAdapterPosition();
                if (callBack != null){
                    callBack.call(true);
                }
            }
            notifyDataSetChanged();
        });
    }

    // Id of the checked company, read from the checked position; 0 when nothing is checked
    public Long getId() {
        if (getData().size() == 0){
            return 0L;
        }else if (getData().size() == 1){
            // With exactly one company, its id is returned whatever position holds.
            return getItem(0).getId();
        }else {
            for (int i = 0; i < getData().size(); i++) {
                if (i == position) {
                    return getItem(i).getId();
                }
            }
            // Reached when position lies outside the list, e.g. position 3 with two items.
            return 0L;
        }
    }

    public void setCheckCompanyId(Long id) {
        if (getData().size() == 0) return;
        for (int i = 0; i < getData().size(); i++) {
            if (getItem(i).getId().equals(id)) {
                int oldPosition = position;
                position = i;
                // Only the old and new rows are rebound; an id with no match leaves position and
                // the rows unchanged.
                notifyItemChanged(oldPosition);
                notifyItemChanged(i);
                break;
            }
        }
    }

    public void setImenClick(Action0<Boolean> callBack){
        this.callBack = callBack;
    }
}
