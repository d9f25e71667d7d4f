/*
 * Draws one row per PlantrawGrant in the nested grant table, writing batch, supplier, expiry,
 * locations, stock weight and issue weight cells into a RecyclerViewTable. A grant whose issue
 * weight already equals its stock weight gets read-only text. Any other grant gets an edit field
 * whose input goes through the callback registered by onInputCall, which must be set before such
 * input arrives.
 */
package com.drarovia.jndstorage.plantraw.receive.adapter;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.base.tools.action.Action1;
import com.base.tools.common.DateUtil;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.JndBaseAdapter;
import com.drarovia.api.storage.plantraw.out.PlantrawGrant;
import com.drarovia.api.storage.plantraw.out.PlantrawStorageDetailLocation;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.resources.view.RecyclerViewTable;

import java.math.BigDecimal;

public class EditReceiveItemTwoAdapter extends JndBaseAdapter<PlantrawGrant, BaseViewHolder> {

    public EditReceiveItemTwoAdapter() {
        super(R.layout.storage_adapter_edit_receive_item_two_item);
    }

    private Action1<Integer,String> inputCallback;


    @Override
    protected void convert(BaseViewHolder holder, PlantrawGrant data) {
        holder.setIsRecyclable(false);
        RecyclerViewTable recyclerViewTable = holder.getView(R.id.addView);

        // Colours alternate by adapter position. With the header at position 0, the first grant at
        // position 1 gets formBgColor3 and the second gets formBgColor.
        if (holder.getAdapterPosition()%2==0){
            recyclerViewTable.setBackgroundColor(ContextCompat.getColor( BaseApp.getInstance(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.formBgColor)));
        }else {
            recyclerViewTable.setBackgroundColor(ContextCompat.getColor( BaseApp.getInstance(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.formBgColor3)));
        }

        recyclerViewTable.addTextView(data.getBatchCode());

        recyclerViewTable.addTextView(data.getSupplierCode(), true);

        recyclerViewTable.addTextView(data.getSupplierName(), true);

        // Expiry, like the supplier cells, is passed with true as the second argument; only the
        // batch code cell omits it.
        recyclerViewTable.addTextView(DateUtil.getDateYYYYMMDD_java(data.getExpirationDate()), true);

        StringBuilder location = new StringBuilder();
        if (data.getPlantrawStorageDetailLocations() != null && data.getPlantrawStorageDetailLocations().size() != 0) {
            // init() runs on each location before it is read. Each location is followed by a
            // comma, so locations "A" and "B" build "A,B," and the last comma is cut below.
            for (PlantrawStorageDetailLocation plantrawStorageDetailLocation : data.getPlantrawStorageDetailLocations()) {
                plantrawStorageDetailLocation.init();
                location.append(plantrawStorageDetailLocation.getLocation().append(","));
            }
        }

        // No locations, whether the list is null or empty, leave the builder empty, and the cell
        // prints "-".
        recyclerViewTable.addTextView(TextUtils.isEmpty(location) ? "-" : location.substring(0, location.length() - 1), true);

        recyclerViewTable.addTextView((data.getStorageWeight() != null && data.getStorageWeight().compareTo(BigDecimal.ZERO) != 0)
                ? MathUtil.stripTrailingZeros(MathUtil.divide(data.getStorageWeight(), new BigDecimal("1000")))
                : "0", true);

        // compareTo ignores scale, so stored 5000 and 5000.0 count as equal and the row becomes
        // read-only, showing 5. A null on either side always gives the edit field.
        if (data.getStorageWeight() != null && data.getIssueWeight() != null && data.getStorageWeight().compareTo(data.getIssueWeight()) == 0) {
            recyclerViewTable.addTextView((data.getIssueWeight() != null && data.getIssueWeight().compareTo(BigDecimal.ZERO) != 0)
                    ? MathUtil.stripTrailingZeros(MathUtil.divide(data.getIssueWeight(), new BigDecimal("1000")))
                    : "0", true);

        } else {
            // A null or zero issue weight starts the field empty. The stock weight in kg is passed
            // as the second argument, with 4 as the last.
            recyclerViewTable.addEditText(
                    (data.getIssueWeight() != null && data.getIssueWeight().compareTo(BigDecimal.ZERO) != 0)
                            ? MathUtil.stripTrailingZeros(MathUtil.divide(data.getIssueWeight(), new BigDecimal("1000")))
                            : "",
                    MathUtil.divide(data.getStorageWeight(), new BigDecimal("1000")),
                    4);
            recyclerViewTable.setUnitGone();
            // Minus one turns the adapter position into the grant index by skipping the header row
            // that EditReceiveAdapter adds.
            recyclerViewTable.onInputCall(weight -> inputCallback.call(holder.getAdapterPosition() - 1, weight));
        }
    }

    public void onInputCall(Action1<Integer, String> inputCallback) {
        this.inputCallback = inputCallback;
    }
}
