/*
 * Draws each warehouse area as a numbered card. Each card has a key-value grid plus edit and
 * delete icons. isShowButton is fixed when the adapter is built and decides whether the icons
 * appear at all. isEnable can be changed at runtime through setButtonEnable and decides whether
 * visible icons are active or greyed.
 */
package com.drarovia.jndstorage.plantraw.warehouse.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.KeyValueBean;
import com.drarovia.api.storage.plantraw.out.PlantrawWarehouseArea;
import com.drarovia.jndstorage.R;
import com.drarovia.resources.view.JndGridLayout;

import java.util.ArrayList;
import java.util.List;

public class PartitionDetailAdapter extends JndBaseAdapter<PlantrawWarehouseArea, BaseViewHolder> {
    /**
     * Starts as true, so icons are active until setButtonEnable(false) is called.
     */
    private boolean isEnable = true;

    private final boolean isShowButton;

    public PartitionDetailAdapter(boolean isShowButton) {
        super(R.layout.storage_adapter_partition_detail_item);
        this.isShowButton = isShowButton;
    }

    @Override
    protected void convert(BaseViewHolder helper, PlantrawWarehouseArea item) {
        // Holders are not recycled, so each row keeps its own grid instance.
        helper.setIsRecyclable(false);
        // Shows the position counted from one: the first row reads "1".
        helper.setText(R.id.tv_sort, String.valueOf(helper.getAdapterPosition() + 1));
        JndGridLayout layout = helper.getView(R.id.key_remark);
        List<KeyValueBean> data = new ArrayList<>();
        data.add(new KeyValueBean("分区名：", item.getName()));
        // A value of 0 shows "no"; any other value shows "yes".
        data.add(new KeyValueBean("是否多层：", item.getMultilayer() == 0 ? "否" : "是"));
        data.add(new KeyValueBean("备注：", item.getRemark()));
        // The quantities are unboxed with intValue, so the X and Y quantities must not be null.
        data.add(new KeyValueBean("X数量：", item.getxQuantity().intValue()));
        data.add(new KeyValueBean("Y数量：", item.getyQuantity().intValue()));
        // The Z entries are added only when multilayer is exactly 1. Otherwise a blank pair takes
        // their place, so the list always holds nine entries and the X and Y codes keep the same
        // grid positions.
        if (item.getMultilayer() == 1)
            data.add(new KeyValueBean("Z数量：", item.getzQuantity().intValue()));
        else data.add(new KeyValueBean("", ""));
        data.add(new KeyValueBean("X代号：", item.getxName()));
        data.add(new KeyValueBean("Y代号：", item.getyName()));
        if (item.getMultilayer() == 1)
            data.add(new KeyValueBean("Z代号：", item.getzName()));
        else data.add(new KeyValueBean("", ""));
        layout.setData(data);

        // The icon image and the clickable state both follow isEnable, so a greyed icon never
        // responds.
        helper.setImageResource(R.id.iv_edit, isEnable ? R.drawable.icon_deit : R.drawable.icon_deit_disable);
        helper.getView(R.id.iv_edit).setEnabled(isEnable);
        helper.setImageResource(R.id.iv_delete, isEnable ? R.drawable.icon_but_delete : R.drawable.icon_but_delete_grey);
        helper.getView(R.id.iv_delete).setEnabled(isEnable);

        // Hiding depends only on isShowButton, whatever isEnable is.
        helper.setGone(R.id.iv_edit, !isShowButton);
        helper.setGone(R.id.iv_delete, !isShowButton);
    }

    /**
     * Redraws every bound row so that the new state reaches cards already on screen.
     */
    public void setButtonEnable(boolean enable) {
        isEnable = enable;
        notifyDataSetChanged();
    }
}
