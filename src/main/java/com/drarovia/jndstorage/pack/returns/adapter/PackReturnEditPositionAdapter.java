/*
 * Binds each packaging line of a return order into an editable card with labels, an optional
 * location table and an edit button. Each table row carries a delete action, and the edit button
 * opens position adding for that line. Every action is passed to the edit-position presenter as a
 * pair of ids. Location rows are numbered and initialised in place before the table is built. No
 * check status is involved, so the table shows whenever locations exist.
 */
package com.drarovia.jndstorage.pack.returns.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.KeyValueBean;
import com.drarovia.api.storage.out.GetPackReturnDetailByPackReturnIdEntityOut;
import com.drarovia.api.storage.out.PackStorageDetailLocation;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.pack.returns.contract.IPackReturnEditPositionContract;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;

import java.util.ArrayList;
import java.util.List;

public class PackReturnEditPositionAdapter extends JndBaseAdapter<GetPackReturnDetailByPackReturnIdEntityOut, PackReturnEditPositionAdapter.Vh>

{
    /**
     * Gets the edit and delete requests raised from every card.
     */
    IPackReturnEditPositionContract.Presenter mPresenter;

    public PackReturnEditPositionAdapter(IPackReturnEditPositionContract.Presenter presenter)
    {
        super(R.layout.storage_view_pack_return_edit_position);
        mPresenter = presenter;
    }

    @Override
    protected void convert(PackReturnEditPositionAdapter.Vh helper, GetPackReturnDetailByPackReturnIdEntityOut item)
    {
        // Numbering uses the raw adapter position, as on the detail screen.
        helper.mTvSort.setText(String.valueOf(helper.getAdapterPosition()));

        List<KeyValueBean> mLabel = new ArrayList<>();
        // No label here gets a clickable color or a click handler.
        mLabel.add(new KeyValueBean("包材编号：", item.getBasicPackCode()));
        mLabel.add(new KeyValueBean("包材名称：", item.getBasicPackName()));
        mLabel.add(new KeyValueBean("规格：", item.getSpecification()));
        mLabel.add(new KeyValueBean("回料批号：", item.getBatchCode()));
        mLabel.add(new KeyValueBean(String.format("退料数量(%s)：", item.getUnitName()), item.getReturnQuantity().intValue()));

        helper.mKeyRemark.setData(mLabel);

        // Visibility depends only on whether locations exist.
        if (ListUtils.isNullOrEmpty(item.getPackStorageDetailLocations()))
        {
            helper.mTableView.setVisibility(View.GONE);
        }
        else
        {
            helper.mTableView.setVisibility(View.VISIBLE);
            setTableData(helper, item.getPackStorageDetailLocations());

        }

        helper.mEdit.setOnClickListener2(view -> {
            // Passes the line's storage detail id together with its basic pack id.
            mPresenter.jumpPackAddPosition(item.getPackStorageDetailId(), item.getBasicPackId());
        });

        // At positions 0, 1 and 2 the spacer is hidden on row 0 and shown on rows 1 and 2; a
        // position equal to the data size hides it.
        if (helper.getAdapterPosition() > 0 && helper.getAdapterPosition() < getData().size())
        {
            helper.mSpace.setVisibility(View.VISIBLE);
        }
        else
        {
            helper.mSpace.setVisibility(View.GONE);
        }
    }

    /**
     * Numbers each location from 1 and calls init on it, which changes the caller's objects. It
     * then shows five columns, the last holding a delete action bound to the "operation" field.
     */
    private void setTableData(PackReturnEditPositionAdapter.Vh vh, List<PackStorageDetailLocation> packStorageDetailLocations)
    {
        // An empty list leaves the table view untouched.
        if (packStorageDetailLocations.isEmpty())
        {
            return;
        }
        for (int i = 0; i < packStorageDetailLocations.size(); i++)
        {
            packStorageDetailLocations.get(i).setSort(i + 1);
            packStorageDetailLocations.get(i).init();
        }

        Column<Integer> sortColumn = new Column<>("序号", "sort");
        Column<String> warehouseNameColumn = new Column<>("仓库", "warehouseName");
        Column<String> warehouseAreaNameColumn = new Column<>("分区", "warehouseAreaName");
        Column<String> locationNameColumn = new Column<>("位置", "locationStr");

        // These widths are narrower than on the detail screen, where the table has no operation
        // column.
        warehouseNameColumn.setWidth(259);
        warehouseAreaNameColumn.setWidth(385);
        locationNameColumn.setWidth(294);

        //配置列表操作栏
        Column<String> operationColumn = new Column<>("操作", "operation",
                new ButtonColorDrawFormat(5, 78, ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)
                ))
                {
                    // Every operation cell is drawn in the dangerous button color, whatever its
                    // value or position.
                    @Override
                    protected int getColor(String value, int position)
                    {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonDangerousColor));
                    }
                });
        // The table position indexes the list captured here, so row order on screen must match
        // list order. Delete receives the location id and the id of its storage detail.
        operationColumn.setOnColumnItemClickListener((column, value, o, position) -> {
            mPresenter.delete(packStorageDetailLocations.get(position).getId(),packStorageDetailLocations.get(position).getPackStorageDetailId());
        });

        // The sort column keeps its default width, and the five columns appear in the order given
        // here.
        TableData tableData = new TableData<>("", packStorageDetailLocations, sortColumn, warehouseNameColumn, warehouseAreaNameColumn, locationNameColumn, operationColumn);

        vh.mTableView.setMinTableWidth10dp();
        vh.mTableView.showTable(tableData);
    }


    static class Vh extends BaseViewHolder
    {
        private final TextView mTvSort;
        private final JndGridLayout mKeyRemark;
        private final TableView mTableView;
        private final TitleBarRightView mEdit;
        private final View mSpace;


        public Vh(View itemView)
        {
            super(itemView);

            mTvSort = itemView.findViewById(R.id.tv_sort);
            mKeyRemark = itemView.findViewById(R.id.key_remark);
            mTableView = itemView.findViewById(R.id.table_view);
            mEdit = itemView.findViewById(R.id.edit);
            mSpace = itemView.findViewById(R.id.space);
        }
    }
}
