/*
 * Binds each returned packaging line of a return order into one card: a numbered label grid, an
 * optional table of storage locations and a print button. Clicks are passed to the detail
 * presenter, and the adapter does no navigation itself. Whether the table and the print button are
 * visible depends on a check status stored by setReceive, so setReceive has to run before rows are
 * bound. Location rows are numbered and initialised in place, then shown in a four-column table.
 */
package com.drarovia.jndstorage.pack.returns.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.base.tools.ListUtils;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.KeyValueBean;
import com.drarovia.api.annotate.storage.PackReturnCheckStatus;
import com.drarovia.api.storage.out.PackReturnDetail;
import com.drarovia.api.storage.out.PackStorageDetailLocation;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.pack.returns.contract.IPackReturnDetailContract;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;

import java.util.ArrayList;
import java.util.List;

public class PackReturnDetailAdapter extends JndBaseAdapter<PackReturnDetail, PackReturnDetailAdapter.Vh>

{
    /**
     * Receives the code-click and print actions raised from any card.
     */
    private final IPackReturnDetailContract.Presenter mPresenter;

    public PackReturnDetailAdapter(IPackReturnDetailContract.Presenter presenter)
    {
        super(R.layout.storage_view_pack_return_detail);
        mPresenter = presenter;
    }

    @Override
    protected void convert(PackReturnDetailAdapter.Vh helper, PackReturnDetail item)
    {
        // Shows the raw adapter position rather than position plus one, so the number follows
        // however the adapter counts its rows.
        helper.mTvSort.setText(String.valueOf(helper.getAdapterPosition()));

        List<KeyValueBean> mLabel = new ArrayList<>();
        // Only this first label gets the clickable color; the value click handler below reacts to
        // a single key.
        mLabel.add(new KeyValueBean("包材编号：", item.getBasicPackCode(), R.color.textClickableColor));
        mLabel.add(new KeyValueBean("包材名称：", item.getBasicPackName()));
        mLabel.add(new KeyValueBean("规格：", item.getSpecification()));
        mLabel.add(new KeyValueBean("回料批号：", item.getBatchCode()));
        // The unit name goes into the label key, and intValue shows the quantity as a whole
        // number.
        mLabel.add(new KeyValueBean(String.format("退料数量(%s)：", item.getUnitName()), item.getReturnQuantity().intValue()));
        helper.mKeyRemark.setData(mLabel);
        helper.mKeyRemark.setOnValueClickListener(new JndGridLayout.OnValueClickListener()
        {
            @Override
            public void onValueClick(KeyValueBean bean, int row, int colum, int position)
            {
                // The clicked cell is matched by comparing its key with a string resource, so that
                // resource text must equal the label key above for the click to reach onCodeClick.
                if (getContext().getString(R.string.storage_key_basic_pack_code).equals(bean.getKey()))
                {
                    mPresenter.onCodeClick(item.getBasicPackId());
                }
            }
        });
        // The location table is hidden when there are no locations, and also once the order is
        // received even if locations exist.
        if (ListUtils.isNullOrEmpty(item.getPackStorageDetailLocations()) || mCheckStatus == PackReturnCheckStatus.HAVE_RECEIVED.status)
        {
            helper.mTableView.setVisibility(View.GONE);
        }
        else
        {
            helper.mTableView.setVisibility(View.VISIBLE);
            setTableData(helper, item.getPackStorageDetailLocations());

        }
        // Printing is offered for every check status except received and invalid.
        if (mCheckStatus != PackReturnCheckStatus.HAVE_RECEIVED.status && mCheckStatus != PackReturnCheckStatus.INVALID.status)
        {
            helper.mBtnPrint.setVisibility(View.VISIBLE);
        }
        else
        {
            helper.mBtnPrint.setVisibility(View.GONE);
        }

        // With three rows at positions 0, 1 and 2, row 0 hides the spacer while rows 1 and 2 show
        // it. A position equal to the data size also hides it.
        if (helper.getAdapterPosition() > 0 && helper.getAdapterPosition() < getData().size())
        {
            helper.mSpace.setVisibility(View.VISIBLE);
        }
        else
        {
            helper.mSpace.setVisibility(View.GONE);
        }
        helper.mBtnPrint.setOnClickListener2(view -> {
            Bundle bundle = new Bundle();
            // The print page gets the grant id under "id" and the whole return quantity under
            // "number".
            bundle.putLong("id", item.getGrantId());
            bundle.putInt("number", item.getReturnQuantity());
            mPresenter.jumpPrintLabel(bundle);
        });


    }

    /**
     * Writes a 1-based sort into each location and calls init on it before the table is built, so
     * the caller's location objects are changed. With three locations the sort column reads 1, 2,
     * 3.
     */
    private void setTableData(PackReturnDetailAdapter.Vh vh, List<PackStorageDetailLocation> packStorageDetailLocations)
    {
        // An empty list leaves the table view as it was.
        if (packStorageDetailLocations.isEmpty())
        {
            return;
        }
        for (int i = 0; i < packStorageDetailLocations.size(); i++)
        {
            packStorageDetailLocations.get(i).setSort(i + 1);
            packStorageDetailLocations.get(i).init();
        }

        // The second argument of each column names the field that the table reads from each
        // location, so renaming a field empties its column.
        Column<Integer> sortColumn = new Column<>("序号", "sort");
        Column<String> warehouseNameColumn = new Column<>("仓库", "warehouseName");
        Column<String> warehouseAreaNameColumn = new Column<>("分区", "warehouseAreaName");
        Column<String> locationNameColumn = new Column<>("位置", "locationStr");

        // The sort column keeps its default width and only these three are fixed.
        warehouseNameColumn.setWidth(281);
        warehouseAreaNameColumn.setWidth(417);
        locationNameColumn.setWidth(319);

        TableData tableData = new TableData<>("", packStorageDetailLocations, sortColumn, warehouseNameColumn, warehouseAreaNameColumn, locationNameColumn);

        vh.mTableView.setMinTableWidth10dp();
        vh.mTableView.showTable(tableData);
    }

    /**
     * Null until setReceive is called, and the comparisons in convert unbox it.
     */
    private Integer mCheckStatus;

    /**
     * Stores the status for later binds; cards already on screen keep their old visibility until
     * they are rebound.
     */
    public void setReceive(int checkStatus)
    {
        mCheckStatus = checkStatus;
    }


    static class Vh extends BaseViewHolder
    {
        private final TextView mTvSort;
        private final JndGridLayout mKeyRemark;
        private final TableView mTableView;
        private final View mSpace;
        private final TitleBarRightView mBtnPrint;

        public Vh(View itemView)
        {
            super(itemView);

            mTvSort = itemView.findViewById(R.id.tv_sort);
            mKeyRemark = itemView.findViewById(R.id.key_remark);
            mTableView = itemView.findViewById(R.id.table_view);
            mSpace = itemView.findViewById(R.id.space);
            mBtnPrint = itemView.findViewById(R.id.btn_print);
        }
    }
}
