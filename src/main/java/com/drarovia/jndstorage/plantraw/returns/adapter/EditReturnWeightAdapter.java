/*
 * Binds each grant row of a return-weight edit list into a RecyclerViewTable row. Each row gets a
 * striped background, read-only cells for index, code, name, description and residue weight, and
 * then an editable return-weight cell. The edit field is bounded by the smaller of the residue
 * weight and a fixed cap. Every change typed into it is written straight back onto the bound
 * PlantrawGrant, so whoever holds the adapter's list reads the entered weights from the items
 * themselves.
 */
package com.drarovia.jndstorage.plantraw.returns.adapter;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.JndBaseAdapter;
import com.drarovia.api.storage.plantraw.out.PlantrawGrant;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.resources.view.RecyclerViewTable;

import java.math.BigDecimal;

public class EditReturnWeightAdapter extends JndBaseAdapter<PlantrawGrant, BaseViewHolder> {

    public EditReturnWeightAdapter() {
        super(R.layout.storage_adapter_edit_return_weight_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlantrawGrant item) {
        // Holders are kept out of recycling because each bind appends cells to addView through
        // addTextView and addEditText rather than filling fixed views.
        helper.setIsRecyclable(false);
        RecyclerViewTable addView = helper.getView(R.id.addView);
        // Even positions get formBgColor and odd ones formBgColor3, so rows 0, 1 and 2 alternate
        // formBgColor, formBgColor3, formBgColor.
        if (helper.getAdapterPosition() % 2 == 0) {
            addView.setBackgroundColor(ContextCompat.getColor(BaseApp.getInstance(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.formBgColor)));
        } else {
            addView.setBackgroundColor(ContextCompat.getColor(BaseApp.getInstance(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.formBgColor3)));
        }

        String index = String.valueOf(helper.getAdapterPosition());
        addView.addTextView(index, true);
        String plantrawCode = TextUtils.isEmpty(item.getPlantrawCode()) ? "-" : item.getPlantrawCode();
        addView.addTextView(plantrawCode, true);
        String plantrawNameStr = TextUtils.isEmpty(item.getPlantrawNameStr()) ? "-" : item.getPlantrawNameStr();
        addView.addTextView(plantrawNameStr, true);

        String plantrawDescriptionStr = TextUtils.isEmpty(item.getPlantrawDescriptionStr()) ? "-" : item.getPlantrawDescriptionStr();
        addView.addTextView(plantrawDescriptionStr, true);

        String residueWeightStr = !TextUtils.isEmpty(item.getResidueWeightStr()) ? item.getResidueWeightStr() : "-";
        addView.addTextView(residueWeightStr, true);

        // Upper bound for the input: the residue weight, capped at a fixed maximum
        BigDecimal returnWeight = new BigDecimal("1513480489517.997");
        if (new BigDecimal(item.getResidueWeightStr()).compareTo(returnWeight) < 0) {
            returnWeight = new BigDecimal(item.getResidueWeightStr());
        }

        // A null or zero weight shows an empty field instead of 0. Other values lose trailing
        // zeros, so 12.500 shows as 12.5.
        String inputReturnWeight = item.getInputReturnWeight() == null || item.getInputReturnWeight().compareTo(BigDecimal.ZERO) == 0 ? "" : MathUtil.stripTrailingZeros(item.getInputReturnWeight());
        addView.addEditText(inputReturnWeight, returnWeight, 13);
        addView.setUnitGone();
        addView.onInputCall(s -> {
            // Clearing the field stores null rather than zero, which matches the blank display
            // used above.
            if (!TextUtils.isEmpty(s)) {
                item.setInputReturnWeight(new BigDecimal(s));
            } else {
                item.setInputReturnWeight(null);
            }
        });
    }
}
