/*
 * Binds one storage location of a pack storage detail to a grid with three rows: warehouse name,
 * area name and a composed position. The position joins each coordinate number with its axis name.
 * When a name is empty it falls back to the letters x, y or z, and the z part appears only for a
 * positive z value.
 */
package com.drarovia.jndstorage.pack.storage.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.KeyValueBean;
import com.drarovia.api.storage.out.PackStorageDetailLocation;
import com.drarovia.jndstorage.R;
import com.drarovia.resources.view.JndGridLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 包装库存详情列表item
 */

public class PackInventoryDetailItemAdapter extends JndBaseAdapter<PackStorageDetailLocation, BaseViewHolder> {


    public PackInventoryDetailItemAdapter() {
        super(R.layout.storage_adapter_pack_inventory_detail_item_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, PackStorageDetailLocation item) {
        // Recycling is off here as well, so each holder keeps the location it was first bound to.
        holder.setIsRecyclable(false);
        JndGridLayout gridLayout = holder.getView(R.id.key_remark);
        List<KeyValueBean> data = new ArrayList<>();
        data.add(new KeyValueBean("仓库名：", item.getWarehouseName()));
        data.add(new KeyValueBean("分区名：", item.getWarehouseAreaName()));
        // Example: x 3 named "排" and y 5 with no name, with z null, gives "3排5y". With z 2 and no
        // z name the result is "3排5y2z".
        StringBuilder location = new StringBuilder();
        location.append(item.getxLocation());
        if (!TextUtils.isEmpty(item.getxName())) {
            location.append(item.getxName());
        } else {
            location.append("x");
        }
        location.append(item.getyLocation());
        if (!TextUtils.isEmpty(item.getyName())) {
            location.append(item.getyName());
        } else {
            location.append("y");
        }
        // A z that is null, zero or negative leaves the position with only x and y, so a z name is
        // not shown in that case either.
        if (item.getzLocation() != null && item.getzLocation() > 0) {
            location.append(item.getzLocation());
            if (!TextUtils.isEmpty(item.getzName())) {
                location.append(item.getzName());
            } else {
                location.append("z");
            }
        }
        data.add(new KeyValueBean("位置：", location.toString()));
        gridLayout.setData(data);
    }
}
