/*
 * Binds each PackWarehouseArea to a list row: a one-based number, a grid of label/value pairs
 * built from the area's fields, and edit and delete icons. isShowButton is fixed at construction
 * and hides both icons when false. isEnable is changed through setButtonEnable and swaps the icons
 * between normal and disabled drawables.
 */
package com.drarovia.jndstorage.pack.warehouse.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.KeyValueBean;
import com.drarovia.api.storage.out.PackWarehouseArea;
import com.drarovia.jndstorage.R;
import com.drarovia.resources.view.JndGridLayout;

import java.util.ArrayList;
import java.util.List;

public class PackPartitionDetailAdapter extends JndBaseAdapter<PackWarehouseArea, BaseViewHolder> {

    /**
     * Defaults to true, so rows show active edit and delete icons until setButtonEnable(false) is
     * called.
     */
    private boolean isEnable = true;

    private final boolean isShowButton;

    public PackPartitionDetailAdapter(boolean isShowButton) {
        super(R.layout.storage_adapter_pack_partition_detail_item);
        this.isShowButton = isShowButton;
    }

    @Override
    protected void convert(BaseViewHolder helper, PackWarehouseArea item) {
        helper.setIsRecyclable(false);
        // Adapter position 0 is shown as "1".
        helper.setText(R.id.tv_sort, String.valueOf(helper.getAdapterPosition() + 1));
        JndGridLayout gridLayout = helper.getView(R.id.key_remark);
        List<KeyValueBean> keyValues = new ArrayList<>();
        keyValues.add(new KeyValueBean("分区名：", item.getName()));
        keyValues.add(new KeyValueBean("是否多层：", item.getMultilayer() == 0 ? "否" : "是"));
        keyValues.add(new KeyValueBean("备注：", item.getRemark()));

        keyValues.add(new KeyValueBean("X数量：", item.getxQuantity().intValue()));
        keyValues.add(new KeyValueBean("Y数量：", item.getyQuantity().intValue()));
        // The Z cell is filled only when multilayer is 1; otherwise an empty pair takes its place,
        // so every area adds exactly nine entries. A single-layer area has its sixth and ninth
        // entries blank.
        if (item.getMultilayer().intValue() == 1) {
            keyValues.add(new KeyValueBean("Z数量：", item.getzQuantity().intValue()));
        } else {
            keyValues.add(new KeyValueBean("", ""));
        }

        keyValues.add(new KeyValueBean("X代号：", item.getxName()));
        keyValues.add(new KeyValueBean("Y代号：", item.getyName()));
        if (item.getMultilayer().intValue() == 1) {
            keyValues.add(new KeyValueBean("Z代号：", item.getzName()));
        } else {
            keyValues.add(new KeyValueBean("", ""));
        }
        gridLayout.setData(keyValues);

        helper.setImageResource(R.id.iv_edit, isEnable ? R.drawable.icon_deit : R.drawable.icon_deit_disable);
        helper.getView(R.id.iv_edit).setEnabled(isEnable);

        helper.setImageResource(R.id.iv_delete, isEnable ? R.drawable.icon_but_delete : R.drawable.icon_but_delete_grey);
        helper.getView(R.id.iv_delete).setEnabled(isEnable);

        // When isShowButton is false, both icons are removed from layout whatever isEnable holds.
        helper.setGone(R.id.iv_edit,!isShowButton);
        helper.setGone(R.id.iv_delete,!isShowButton);
    }

    /**
     * notifyDataSetChanged rebinds every row, so the new flag also reaches rows already on screen.
     */
    public void setButtonEnable(boolean isEnable) {
        this.isEnable = isEnable;
        notifyDataSetChanged();
    }
}
