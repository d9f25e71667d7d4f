/*
 * Binds each half-product warehouse partition to one list row: a running number, a key-value block
 * passed to a JndGridLayout, and edit and delete icons. Two flags shape the icons. isShowButton is
 * fixed at construction and hides both icons. isEnable is changed through setButtonEnable and
 * swaps their images and enabled state.
 */
package com.drarovia.jndstorage.half.warehouse.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.KeyValueBean;
import com.drarovia.api.storage.out.HalfWarehouseArea;
import com.drarovia.jndstorage.R;
import com.drarovia.resources.view.JndGridLayout;

import java.util.ArrayList;
import java.util.List;

public class HalfPartitionDetailAdapter extends JndBaseAdapter<HalfWarehouseArea, BaseViewHolder> {

    /**
     * Starts true and is shared by every row, so one call to setButtonEnable changes the icons of
     * all rows at once.
     */
    private boolean isEnable = true;
    private final boolean isShowButton;

    public HalfPartitionDetailAdapter(boolean isShowButton) {
        super(R.layout.storage_adapter_half_partition_detail_item);
        this.isShowButton = isShowButton;
    }

    @Override
    protected void convert(BaseViewHolder holder, HalfWarehouseArea item) {
        // The holder is marked non-recyclable, so each bound row keeps its own views.
        holder.setIsRecyclable(false);
        // The row number is one-based from the adapter position, so the first row shows 1.
        holder.setText(R.id.tv_sort, String.valueOf(holder.getAdapterPosition() + 1));
        JndGridLayout hwData = holder.getView(R.id.key_remark);
        List<KeyValueBean> data = new ArrayList<>();
        data.add(new KeyValueBean("分区名：", item.getName()));
        // Only 0 shows 否 (no) and any other value shows 是 (yes), while the Z entries below are
        // added only for exactly 1.
        data.add(new KeyValueBean("是否多层：", item.getMultilayer() == 0 ? "否" : "是"));
        data.add(new KeyValueBean("备注：", item.getRemark()));
        data.add(new KeyValueBean("X数量：", item.getxQuantity()));
        data.add(new KeyValueBean("Y数量：", item.getyQuantity()));
        // When the area is not multilayer, a blank pair takes the Z slot. The list then always
        // holds nine pairs, and the X, Y and Z entries keep the same positions in every row.
        if (item.getMultilayer() == 1) {
            data.add(new KeyValueBean("Z数量：", item.getzQuantity()));
        } else {
            data.add(new KeyValueBean("", ""));
        }
        data.add(new KeyValueBean("X代号：", item.getxName()));
        data.add(new KeyValueBean("Y代号：", item.getyName()));
        if (item.getMultilayer() == 1) {
            data.add(new KeyValueBean("Z代号：", item.getzName()));
        } else {
            data.add(new KeyValueBean("", ""));
        }
        hwData.setData(data);
        // Both the image and the enabled state follow isEnable, so a disabled icon shows the grey
        // drawable and is set not enabled.
        holder.setImageResource(R.id.iv_edit, isEnable ? R.drawable.icon_deit : R.drawable.icon_deit_disable);
        holder.getView(R.id.iv_edit).setEnabled(isEnable);
        holder.setImageResource(R.id.iv_delete, isEnable ? R.drawable.icon_but_delete : R.drawable.icon_but_delete_grey);
        holder.getView(R.id.iv_delete).setEnabled(isEnable);
        holder.setGone(R.id.iv_edit, !isShowButton);
        holder.setGone(R.id.iv_delete, !isShowButton);
    }

    public void setButtonEnable(boolean enable) {
        // notifyDataSetChanged rebinds every row, so convert reapplies the new flag to all icons.
        isEnable = enable;
        //刷新列表数据
        notifyDataSetChanged();
    }

}
