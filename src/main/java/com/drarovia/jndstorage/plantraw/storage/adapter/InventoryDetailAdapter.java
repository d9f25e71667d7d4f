/*
 * Shows one row per stock detail record. Each row has a 1-based position number and a grid of
 * key-value pairs: batch code, remaining weight divided by 1000 for the kg label, supplier code
 * and name, and expiration date. The date is colored by the record's validity status. Below the
 * grid, a nested vertical list shows the record's storage locations through a fresh
 * InventoryDetailItemAdapter. That list is hidden when the record has no locations.
 */
package com.drarovia.jndstorage.plantraw.storage.adapter;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.MathUtil;
import com.base.tools.common.DateUtil;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.KeyValueBean;
import com.drarovia.api.annotate.storage.PlantrawStorageValid;
import com.drarovia.api.storage.plantraw.out.PlantrawStorageDetail;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.resources.view.JndGridLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 原料库存明细
 */
public class InventoryDetailAdapter extends JndBaseAdapter<PlantrawStorageDetail, BaseViewHolder> {

    /**
     * Holds the item most recently bound. It is overwritten on every convert call and read only
     * there for the validity color check.
     */
    private PlantrawStorageDetail storageDetail = new PlantrawStorageDetail();

    public InventoryDetailAdapter() {
        super(R.layout.storage_adapter_inventory_detail_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, PlantrawStorageDetail item) {
        // Turning off recycling for this holder keeps the nested RecyclerView and its adapter from
        // being reused for another item, at the cost of creating views for every row.
        holder.setIsRecyclable(false);
        this.storageDetail = item;
        // Adapter positions start at 0, so adding 1 gives the first row the number 1.
        holder.setText(R.id.tv_sort, String.valueOf(holder.getAdapterPosition() + 1));
        JndGridLayout keyRemark = holder.getView(R.id.key_remark);
        List<KeyValueBean> list = new ArrayList<>();
        list.add(new KeyValueBean("回料批号：", item.getBatchCode()));
        // The stored weight is divided by 1000 and trailing zeros are stripped for display, so
        // 2500 is shown from 2500/1000 = 2.5.
        list.add(new KeyValueBean("现有重量(kg)：", MathUtil.stripTrailingZeros(MathUtil.divide(item.getResidueWeight(), new BigDecimal("1000")))));
        list.add(new KeyValueBean("供应商编号：", item.getSupplierCode()));
        list.add(new KeyValueBean("供应商名：", item.getSupplierName()));

        int textColor = R.color.textColor;
        // Expired records get red dates and soon-to-expire records get yellow. Any other status
        // keeps the default text color set just above.
        if (this.storageDetail.getValid().intValue() == PlantrawStorageValid.EXPIRED_VALID.status) {
            textColor = R.color.baseRed;
        } else if (this.storageDetail.getValid().intValue() == PlantrawStorageValid.WILL_EXPIRE_VALID.status) {
            textColor = R.color.baseYellow;
        }
        list.add(new KeyValueBean("有效期：", DateUtil.getDateYYYYMMDD_java(item.getExpirationDate()), textColor));
        keyRemark.setData(list);

        // The nested list is hidden for both a null and an empty location list, so no empty framed
        // box is shown.
        holder.setGone(R.id.recyclerview, item.getPlantrawStorageDetailLocations() == null || item.getPlantrawStorageDetailLocations().size() == 0);
        RecyclerView recyclerView = holder.getView(R.id.recyclerview);
        recyclerView.setBackground(ContextCompat.getDrawable(getContext(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.edittext_round_background)));
        InventoryDetailItemAdapter itemAdapter = new InventoryDetailItemAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(itemAdapter);
        // The locations are handed over only after the layout manager and adapter are attached to
        // the RecyclerView.
        itemAdapter.setList(item.getPlantrawStorageDetailLocations());
    }
}
