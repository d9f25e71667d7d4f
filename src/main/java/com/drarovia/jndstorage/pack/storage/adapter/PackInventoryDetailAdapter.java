/*
 * Binds each pack storage detail record to a card. The card shows a 1-based row number, a
 * key-value grid with batch, remaining quantity, supplier and expiry date, and a nested vertical
 * list of the record's storage locations. The expiry value's color comes from comparing the
 * record's valid status with two PlantrawStorageValid statuses. Each bind creates a new
 * PackInventoryDetailItemAdapter for the nested list, so the location rows always come from the
 * item being bound.
 */
package com.drarovia.jndstorage.pack.storage.adapter;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.common.DateUtil;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.KeyValueBean;
import com.drarovia.api.annotate.storage.PlantrawStorageValid;
import com.drarovia.api.storage.out.GetPackStorageByIdPackStorageDetailOut;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.resources.view.JndGridLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 包装库存详情列表
 */

public class PackInventoryDetailAdapter extends JndBaseAdapter<GetPackStorageByIdPackStorageDetailOut, BaseViewHolder> {

    /**
     * Holds the record bound most recently. convert overwrites it on every bind before reading its
     * valid status, so it only reflects the last convert call and not a particular row.
     */
    private GetPackStorageByIdPackStorageDetailOut out = new GetPackStorageByIdPackStorageDetailOut();

    public PackInventoryDetailAdapter() {
        super(R.layout.storage_adapter_pack_inventory_detail_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetPackStorageByIdPackStorageDetailOut item) {
        // Recycling is switched off for every holder, so RecyclerView does not reuse a holder that
        // has already shown one record for another record.
        holder.setIsRecyclable(false);
        out = item;
        // The row number is the adapter position plus one, so position 0 shows "1".
        holder.setText(R.id.tv_sort, String.valueOf(holder.getAdapterPosition() + 1));
        JndGridLayout gridLayout = holder.getView(R.id.key_remark);
        List<KeyValueBean> data = new ArrayList<>();
        data.add(new KeyValueBean("回料批号：", item.getBatchCode()));
        // The unit name goes into the label, for example "现有数量(kg)：". intValue drops the
        // fractional part, so 12.7 shows as 12.
        data.add(new KeyValueBean("现有数量(" + item.getUnitName() + ")：", item.getResidueQuantity().intValue()));
        data.add(new KeyValueBean("供应商编号：", item.getSupplierCode()));
        data.add(new KeyValueBean("供应商名：", item.getSupplierName()));
        int color = R.color.textColor;
        // Expired is checked first, so it wins. A status that matches neither value keeps the
        // default textColor.
        if (out.getValid().intValue() == PlantrawStorageValid.EXPIRED_VALID.status) {
            color = R.color.baseRed;
        } else if (out.getValid().intValue() == PlantrawStorageValid.WILL_EXPIRE_VALID.status) {
            color = R.color.baseYellow;
        }
        data.add(new KeyValueBean("有效期：", DateUtil.getPackDateYYYYMMDD_java(item.getExpirationDate()), color));
        gridLayout.setData(data);
        // The nested list is hidden when locations are null or empty. It is still set up below,
        // and setList gets that same list.
        holder.setGone(R.id.recyclerview, item.getPackStorageDetailLocations() == null || item.getPackStorageDetailLocations().size() == 0);
        RecyclerView rv = holder.getView(R.id.recyclerview);
        // The rounded background resource id goes through SkinUtil before the drawable is looked
        // up, so the nested list's background follows the active skin.
        rv.setBackground(ContextCompat.getDrawable(getContext(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.edittext_round_background)));
        PackInventoryDetailItemAdapter adapter = new PackInventoryDetailItemAdapter();
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter);
        adapter.setList(item.getPackStorageDetailLocations());
    }
}
