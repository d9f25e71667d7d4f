/*
 * Binds half-return detail items into rows for editing storage locations. Each row shows the batch
 * code and the return weight in kg, a table of the item's locations with a delete button per row,
 * and an edit button. The edit button sends the half storage id to the presenter's
 * jumpHalfAddPosition. A tap in the table's operation column sends that location's id and half
 * storage id to delete. Unlike the detail adapter, nothing here depends on a check status.
 */
package com.drarovia.jndstorage.half.returns.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.base.tools.MathUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.KeyValueBean;
import com.drarovia.api.storage.out.HalfReturnDetail;
import com.drarovia.api.storage.out.HalfStorageDetailLocation;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.half.returns.contract.IHalfReturnEditPositionContract;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class HalfReturnEditPositionAdapter extends JndBaseAdapter<HalfReturnDetail, HalfReturnEditPositionAdapter.Vh> {

    /**
     * Supplied once by the constructor. It receives both the edit and the delete actions.
     */
    IHalfReturnEditPositionContract.Presenter mPresenter;

    public HalfReturnEditPositionAdapter(IHalfReturnEditPositionContract.Presenter presenter) {
        super(R.layout.storage_view_half_return_edit_position);
        mPresenter = presenter;
    }

    @Override
    protected void convert(HalfReturnEditPositionAdapter.Vh vh, HalfReturnDetail item) {
        vh.mTvSort.setText(String.valueOf(vh.getAdapterPosition()));
        List<KeyValueBean> keyValue = new ArrayList<>();
        // Uses the default value colour and sets no click listener, so the batch code is plain
        // text here.
        keyValue.add(new KeyValueBean("生产批号：", item.getOrderBatchCode()));
        // The stored weight is divided by 1000 for kg with trailing zeros stripped; for example,
        // 1250 shows as 1.25. Division by 1000 is always exact, so it cannot throw for lack of
        // rounding.
        keyValue.add(new KeyValueBean("退料重量(kg)：", MathUtil.stripTrailingZeros(item.getReturnWeight().divide(new BigDecimal(1000)))));
        keyValue.add(new KeyValueBean("",""));
        vh.mKeyRemark.setData(keyValue);
        // The table shows whenever locations exist and is hidden otherwise, so recycled rows do
        // not keep old tables.
        if (!ListUtils.isNullOrEmpty(item.getHalfStorageDetailLocations())) {
            vh.mTableView.setVisibility(View.VISIBLE);
            setTableData(vh, item.getHalfStorageDetailLocations());
        } else {
            vh.mTableView.setVisibility(View.GONE);
        }
        vh.mEdit.setOnClickListener2(v -> {
            mPresenter.jumpHalfAddPosition(item.getHalfStorageId());
        });
        // The separator appears for positions 1 up to the data size minus one. Position 0, and
        // anything beyond, hides it.
        if (vh.getAdapterPosition() > 0 && vh.getAdapterPosition() < getData().size()) {
            vh.mSpace.setVisibility(View.VISIBLE);
        } else {
            vh.mSpace.setVisibility(View.GONE);
        }
    }

    /**
     * Gives each location a 1-based sort number and calls init() in place, then builds five
     * columns bound by field name. An empty list returns without touching the table.
     */
    private void setTableData(Vh vh, List<HalfStorageDetailLocation> list) {
        if (list.isEmpty()) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSort(i + 1);
            list.get(i).init();
        }

        Column<String> sort = new Column<>("序号", "sort");
        Column<String> warehouseName = new Column<>("仓库", "warehouseName");
        Column<String> warehouseAreaName = new Column<>("分区", "warehouseAreaName");
        Column<String> location = new Column<>("位置", "locationStr");
        warehouseName.setWidth(259);
        warehouseAreaName.setWidth(385);
        location.setWidth(294);

        // The delete column draws a button per row. The overridden getColor returns the dangerous
        // colour for every cell, whatever the value or position.
        Column<String> operation = new Column<>("操作", "operation", new ButtonColorDrawFormat(5, 78.0F, ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))) {
            @Override
            protected int getColor(String value, int position) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonDangerousColor));
            }
        });
        // The clicked position indexes the same list passed to TableData, so a tap maps to the
        // location in that row. The lambda keeps this list, so the position refers to the list as
        // it was when the table was built.
        operation.setOnColumnItemClickListener((column2, value, o, position) -> mPresenter.delete(list.get(position).getId(), list.get(position).getHalfStorageId()));
        TableData<HalfStorageDetailLocation> tableData = new TableData<>("", list, sort, warehouseName, warehouseAreaName, location, operation);
        vh.mTableView.setMinTableWidth10dp();
        vh.mTableView.showTable(tableData);
    }

    /**
     * Holds the row's child views, looked up once by id.
     */
    static class Vh extends BaseViewHolder {

        private final TextView mTvSort;
        private final JndGridLayout mKeyRemark;
        private final TableView mTableView;
        private final TitleBarRightView mEdit;
        private final View mSpace;

        public Vh(View view) {
            super(view);
            mTvSort = view.findViewById(R.id.tv_sort);
            mKeyRemark = view.findViewById(R.id.key_remark);
            mTableView = view.findViewById(R.id.table_view);
            mEdit = view.findViewById(R.id.edit);
            mSpace = view.findViewById(R.id.space);
        }
    }
}
