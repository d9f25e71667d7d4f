/*
 * Binds each grant to one row of a RecyclerViewTable inside the nested list of
 * PackReceivedEditAdapter. The row holds batch, supplier, expiry, location and storage quantity as
 * text, plus the issue quantity. The issue quantity is plain text when it equals the storage
 * quantity and an editable field otherwise. Edits go to the callback set by onInputCall, with the
 * grant's list index.
 */
package com.drarovia.jndstorage.pack.receive.adapter;

import android.text.InputType;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action1;
import com.base.tools.common.DateUtil;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.JndBaseAdapter;
import com.drarovia.api.storage.out.GetAllPackReceiveDetailByPackReceiveIdPackGrantOut;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.resources.view.RecyclerViewTable;

import java.math.BigDecimal;

public class PackReceiveEditItemTwoAdapter extends JndBaseAdapter<GetAllPackReceiveDetailByPackReceiveIdPackGrantOut, BaseViewHolder> {

    // 发料数量输入回调
    private Action1<Integer, String> mInputCallback;

    public PackReceiveEditItemTwoAdapter() {
        super(R.layout.storage_adapter_pack_edit_receive_item_two_item);
    }

    /**
     * 发料数量输入回调.
     */
    public void onInputCall(Action1<Integer, String> action) {
        // Must be set before the user types, because the edit field calls it with no null check.
        mInputCallback = action;
    }

    @Override
    protected void convert(BaseViewHolder vh, GetAllPackReceiveDetailByPackReceiveIdPackGrantOut item) {
        // Marks the holder non-recyclable so a row's views and input hook are not reused for
        // another grant.
        vh.setIsRecyclable(false);
        RecyclerViewTable addView = vh.getView(R.id.addView);
        // Alternates between two skin colors by position parity.
        if (vh.getAdapterPosition() % 2 == 0) {
            addView.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.formBgColor)));
        } else {
            addView.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.formBgColor3)));
        }

        addView.addTextView(item.getBatchCode());
        addView.addTextView(item.getSupplierCode());
        addView.addTextView(item.getSupplierName());
        addView.addTextView(DateUtil.getPackDateYYYYMMDD_java(item.getExpirationDate()));
        // init runs before the location string is read, and an empty location is shown as "-".
        item.init();
        addView.addTextView(TextUtils.isEmpty(item.getLocationStr()) ? "-" : item.getLocationStr());
        addView.addTextView(String.valueOf(item.getStorageQuantity()));

        // The two quantities are compared as Integer objects with equals. When they are equal, the
        // issue quantity is shown read-only.
        if (item.getStorageQuantity().equals(item.getIssueQuantity())) {
            addView.addTextView(String.valueOf(item.getIssueQuantity()));
        } else {
            // The edit field is limited by the storage quantity and 1, and takes number input
            // only.
            addView.addAndGetLitmitEditText(String.valueOf(item.getIssueQuantity()), new BigDecimal(item.getStorageQuantity()), new BigDecimal(1), 0)
                    .setInputType(InputType.TYPE_CLASS_NUMBER);
            addView.setUnitGone();
            // The parent adds a header row at position 0, so adapter position 1 maps to grant
            // index 0.
            addView.onInputCall(s -> mInputCallback.call(vh.getAdapterPosition() - 1, s));
        }

    }


}
