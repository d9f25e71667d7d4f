/*
 * Binds each return detail of an editing screen into a card with a numbered header and a key-value
 * grid of material fields. When the detail has storage locations, the card also shows a table of
 * them with a delete button per row. Deleting asks for confirmation in a dialog and then hands the
 * location id and its parent storage detail id to the presenter, whose callback closes the dialog.
 * The adapter never removes entries itself; removal goes only through the presenter.
 */
package com.drarovia.jndstorage.plantraw.returns.adapter;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.KeyValueBean;
import com.drarovia.api.storage.plantraw.out.PlantrawReturnDetail;
import com.drarovia.api.storage.plantraw.out.PlantrawStorageDetailLocation;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.returns.contract.IEditingLocationContract;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TableView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class EditingLocationAdapter extends JndBaseAdapter<PlantrawReturnDetail, BaseViewHolder> {

    private final IEditingLocationContract.Presenter mPresenter;

    public EditingLocationAdapter(IEditingLocationContract.Presenter presenter) {
        super(R.layout.storage_adapter_editing_location_item);
        mPresenter = presenter;
    }

    @Override
    protected void convert(BaseViewHolder holder, PlantrawReturnDetail item) {
        // Recycling is off, and item.init() runs on each bind before any getter below is read.
        holder.setIsRecyclable(false);
        item.init();
        // Numbering is one-based, so adapter position 0 shows 1.
        holder.setText(R.id.tv_sort, String.valueOf(holder.getAdapterPosition() + 1));
        JndGridLayout keyRemark = holder.getView(R.id.key_remark);
        List<KeyValueBean> keyValueBeans = new ArrayList<>();
        keyValueBeans.add(new KeyValueBean("工厂原料编号：", item.getPlantrawCode()));
        keyValueBeans.add(new KeyValueBean("商品名：", item.getPlantrawName()));
        keyValueBeans.add(new KeyValueBean("标准中文名：", item.getPlantrawDescription()));
        keyValueBeans.add(new KeyValueBean("回料批号：", item.getBatchCode()));
        // The stored return weight is divided by 1000 for this kg field and its trailing zeros are
        // stripped, so 2500 becomes 2.5.
        keyValueBeans.add(new KeyValueBean("退料重量(kg)：", MathUtil.stripTrailingZeros(MathUtil.divide(item.getReturnWeight(), new BigDecimal("1000")))));
        keyRemark.setData(keyValueBeans);

        TableView tableView = holder.getView(R.id.table);
        tableView.setMinTableWidth10dp();
        // A null or empty location list hides the table entirely instead of drawing an empty one.
        if (item.getPlantrawStorageDetailLocations() != null && item.getPlantrawStorageDetailLocations().size() > 0) {
            tableView.setVisibility(View.VISIBLE);
            tableView.showTable(getTableData(item.getPlantrawStorageDetailLocations()));
        } else {
            tableView.setVisibility(View.GONE);
        }
    }

    private TableData getTableData(List<PlantrawStorageDetailLocation> plantrawStorageDetailLists) {
        for (PlantrawStorageDetailLocation plantrawStorageDetailList : plantrawStorageDetailLists) {
            plantrawStorageDetailList.init();
            // The operation column binds to this field, so each row's button text comes from the
            // value set here. init() runs on every location before that.
            plantrawStorageDetailList.setOperation("删除");
        }

        Column warehouseName = new Column<>("仓库", "warehouseName");
        Column warehouseAreaName = new Column<>("分区", "warehouseAreaName");
        Column location = new Column<>("位置", "location");
        Column buttonColumn = new Column<>("操作", "operation", new ButtonColorDrawFormat(80F) {

            @Override
            protected int getColor(String value, int position) {
                // Every button gets the skin's dangerous colour; value and position are ignored.
                return ContextCompat.getColor(EditingLocationAdapter.this.getContext(), SkinUtil.getInstance().getColorResourceName(EditingLocationAdapter.this.getContext(), R.color.buttonDangerousColor));
            }
        });
        warehouseName.setWidth(259);
        warehouseAreaName.setWidth(385);
        location.setWidth(294);
        buttonColumn.setOnColumnItemClickListener((column, value, bean, positioN) -> {
            // positioN indexes the same list handed to TableData, so it maps straight back to the
            // clicked location.
            PlantrawStorageDetailLocation plantrawStorageDetailList = plantrawStorageDetailLists.get(positioN);
            JNDDialogUtils.showCloseDialog(getContext(), dialog ->
                    mPresenter.delPlantrawStorageDetailLocationById(plantrawStorageDetailList.getId(), plantrawStorageDetailList.getPlantrawStorageDetailId(), b -> {
                        dialog.dismiss();
                    })
            );
        });
        return new TableData<>("", plantrawStorageDetailLists, warehouseName, warehouseAreaName, location, buttonColumn);
    }


}
