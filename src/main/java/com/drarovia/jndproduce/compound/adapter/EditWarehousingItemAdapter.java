/*
 * Renders each piece detail of a batch as one table row with a bucket label, a weight field and a
 * remark field, and writes edits straight back into the item. Weight is shown divided by 1000 and
 * stored multiplied by 1000, e.g. typing 2.5 stores 2500; a null or zero weight shows an empty
 * field.
 */
package com.drarovia.jndproduce.compound.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.JndBaseAdapter;
import com.drarovia.api.produce.compound.in.PublishHalfStorageTaskHalfPutPieceDetail;
import com.drarovia.jndproduce.R;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.view.RecyclerViewTable;

import java.math.BigDecimal;

public class EditWarehousingItemAdapter extends JndBaseAdapter<PublishHalfStorageTaskHalfPutPieceDetail, BaseViewHolder> {

    public EditWarehousingItemAdapter() {
        super(R.layout.produce_adapter_edit_warehousing_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PublishHalfStorageTaskHalfPutPieceDetail item) {
        // Keeps this holder out of RecyclerView's reuse pool, so each bind works on a row created
        // for this item.
        helper.setIsRecyclable(false);

        RecyclerViewTable addView = helper.getView(R.id.addView);
        if (BaseApp.skin_2 == 1) {
            addView.setBackgroundResource(R.drawable.background_two_line_in_left_top_right_white);
        } else {
            addView.setBackgroundResource(R.drawable.background_two_line_left_right);
        }
        // The header row takes position 0, so the first bucket at position 1 gets formBgColor3 and
        // the second gets formBgColor.
        if (helper.getAdapterPosition() % 2 == 0) {
            addView.setBackgroundColor(ContextCompat.getColor(BaseApp.getInstance(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.formBgColor)));
        } else {
            addView.setBackgroundColor(ContextCompat.getColor(BaseApp.getInstance(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.formBgColor3)));
        }

        // The label inserts sortRemark as it is, e.g. "3" gives "第3桶".
        addView.addTextView(String.format("第%s桶", item.getSortRemark()), true);

        addView.addEditText(item.getWeight() == null || item.getWeight().compareTo(BigDecimal.ZERO) == 0 ? "" : MathUtil.stripTrailingZeros(MathUtil.divide(item.getWeight(), new BigDecimal("1000"))), null, 50, false,
                s -> {
                    if (TextUtils.isEmpty(s)) {
                        item.setWeight(null);
                    } else {
                        // Typed text is converted back to the stored scale, the inverse of the
                        // divide used for display.
                        item.setWeight(MathUtil.multiply(new BigDecimal(s), new BigDecimal("1000")));
                    }
                });

        // The remark is stored exactly as typed, including an empty string.
        addView.addEditText(item.getOtherRemark(), true, 500, s -> {
            item.setOtherRemark(s);
        });
    }
}
