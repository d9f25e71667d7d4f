/*
 * Shows one row per storage location of a stock detail, with warehouse name, area name and a
 * compact position string built from the x, y and z coordinates and their optional names.
 */
package com.drarovia.jndstorage.plantraw.storage.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.KeyValueBean;
import com.drarovia.api.storage.plantraw.out.PlantrawStorageDetailLocation;
import com.drarovia.jndstorage.R;
import com.drarovia.resources.view.JndGridLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 原料库存明细-储位列表
 */
public class InventoryDetailItemAdapter extends JndBaseAdapter<PlantrawStorageDetailLocation, BaseViewHolder> {

    public InventoryDetailItemAdapter() {
        super(R.layout.storage_adapter_inventory_detail_item_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, PlantrawStorageDetailLocation item) {
        holder.setIsRecyclable(false);
        JndGridLayout keyRemark = holder.getView(R.id.key_remark);

        List<KeyValueBean> list = new ArrayList<>();
        list.add(new KeyValueBean("仓库名：", item.getWarehouseName()));
        list.add(new KeyValueBean("分区名：", item.getWarehouseAreaName()));
        // Each axis contributes its number followed by its name, or by a letter when the name is
        // empty. For example, x=3 and y=5 with no names and z=0 give "3x5y", while z=2 gives
        // "3x5y2z".
        StringBuilder builder = new StringBuilder();
        builder.append(item.getxLocation());
        if (!TextUtils.isEmpty(item.getxName())) {
            builder.append(item.getxName());
        } else {
            builder.append("x");
        }
        builder.append(item.getyLocation());
        if (!TextUtils.isEmpty(item.getyName())) {
            builder.append(item.getyName());
        } else {
            builder.append("y");
        }
        // When a z name exists, the z number is written before it without checking the number's
        // value.
        if (!TextUtils.isEmpty(item.getzName())) {
            builder.append(item.getzLocation());
            builder.append(item.getzName());
        } else if (item.getzLocation() != null && item.getzLocation().intValue() != 0) {
            // 无层名时，仅在层号有效时显示
            builder.append(item.getzLocation());
            builder.append("z");
        }
        list.add(new KeyValueBean("位置：", builder.toString()));
        keyRemark.setData(list);
    }
}
