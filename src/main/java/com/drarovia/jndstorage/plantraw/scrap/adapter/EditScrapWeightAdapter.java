/*
 * Binds each PlantrawGrant as one editable table row: index, code, name, description and residue
 * weight as text, then an input for the weight to enter. The input callback writes straight back
 * to the same PlantrawGrant, so the list given to the adapter holds the entered weights.
 */
package com.drarovia.jndstorage.plantraw.scrap.adapter;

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

public class EditScrapWeightAdapter extends JndBaseAdapter<PlantrawGrant, BaseViewHolder> {

    public EditScrapWeightAdapter() {
        super(R.layout.storage_adapter_edit_scrap_weight_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlantrawGrant data) {
        // Each bound row keeps its own views and input callback rather than being reused for
        // another item.
        helper.setIsRecyclable(false);
        RecyclerViewTable view = helper.getView(R.id.addView);
        // Rows alternate colors: even positions use formBgColor and odd ones use formBgColor3,
        // both looked up through the current skin.
        if (helper.getAdapterPosition() % 2 == 0) {
            view.setBackgroundColor(ContextCompat.getColor(BaseApp.getInstance(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.formBgColor)));
        } else {
            view.setBackgroundColor(ContextCompat.getColor(BaseApp.getInstance(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.formBgColor3)));
        }
        // The number shown is the raw adapter position, with no offset added.
        view.addTextView(String.valueOf(helper.getAdapterPosition()));
        view.addTextView(TextUtils.isEmpty(data.getPlantrawCode()) ? "-" : data.getPlantrawCode());
        view.addTextView(TextUtils.isEmpty(data.getPlantrawNameStr()) ? "-" : data.getPlantrawNameStr());
        view.addTextView(TextUtils.isEmpty(data.getPlantrawDescriptionStr()) ? "-" : data.getPlantrawDescriptionStr());
        view.addTextView(TextUtils.isEmpty(data.getResidueWeightStr()) ? "-" : data.getResidueWeightStr());
        // Null and zero weights both show as an empty field; any other value is shown without
        // trailing zeros, so 2.500 shows as 2.5. The residue weight string is parsed to a
        // BigDecimal and passed along with it.
        view.addEditText(data.getInputReturnWeight() != null && data.getInputReturnWeight().compareTo(BigDecimal.ZERO) != 0 ? MathUtil.stripTrailingZeros(data.getInputReturnWeight()) : "", new BigDecimal(data.getResidueWeightStr()), 4);
        view.setUnitGone();
        view.onInputCall(str -> {
            // An empty field sets the weight to null, not zero, so cleared and unvisited rows look
            // the same.
            if (!TextUtils.isEmpty(str)) {
                data.setInputReturnWeight(new BigDecimal(str));
            } else {
                data.setInputReturnWeight(null);
            }
        });


    }

}
