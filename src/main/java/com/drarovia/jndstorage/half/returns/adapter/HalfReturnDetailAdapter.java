/*
 * Binds each half-return detail item into a list row. Each row shows the batch code and return
 * weight in a key/value grid, an optional table of storage locations, a separator and a print
 * button. Two actions go back to the presenter given to the constructor: tapping the batch-code
 * value calls onClickCode with the half storage id, and the print button calls jumpPrintLabel with
 * a Bundle. The check status stored by setReceive is read each time a row is bound, and it decides
 * whether the location table and the print button appear.
 */
package com.drarovia.jndstorage.half.returns.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.base.tools.ListUtils;
import com.base.tools.MathUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.KeyValueBean;
import com.drarovia.api.annotate.storage.HalfStorageReceivesStatus;
import com.drarovia.api.storage.out.HalfReturnDetail;
import com.drarovia.api.storage.out.HalfStorageDetailLocation;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.half.returns.contract.IHalfReturnDetailContract;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class HalfReturnDetailAdapter extends JndBaseAdapter<HalfReturnDetail, HalfReturnDetailAdapter.Vh> {

    private final IHalfReturnDetailContract.Presenter mPresenter;
    /**
     * Check status of the whole return, stored as an Integer. It is compared against RECEIVED and
     * INVALID on every bind, so it should be set before rows are bound or refreshed.
     */
    private Integer mCheckStatus;

    public HalfReturnDetailAdapter(IHalfReturnDetailContract.Presenter presenter) {
        super(R.layout.storage_view_half_return_detail);
        mPresenter = presenter;
    }

    @Override
    protected void convert(HalfReturnDetailAdapter.Vh vh, HalfReturnDetail item) {
        // Uses the raw adapter position with no +1 added, so the label matches whatever position
        // the row holds in the adapter.
        vh.mTvSort.setText(String.valueOf(vh.getAdapterPosition()));
        List<KeyValueBean> keyValue = new ArrayList<>();
        keyValue.add(new KeyValueBean("生产批号：", item.getOrderBatchCode(), R.color.textClickableColor));
        // The stored weight is divided by 1000 for the kg label, and trailing zeros are stripped.
        // Dividing by 1000 always gives an exact BigDecimal quotient, so no rounding mode is
        // needed: for example, 2500 becomes 2.5.
        keyValue.add(new KeyValueBean("退料重量(kg)：", MathUtil.stripTrailingZeros(item.getReturnWeight().divide(new BigDecimal(1000)))));
        // A blank key/value pair fills the third grid cell.
        keyValue.add(new KeyValueBean("",""));
        vh.mKeyRemark.setData(keyValue);
        vh.mKeyRemark.setOnValueClickListener(new JndGridLayout.OnValueClickListener() {
            @Override
            public void onValueClick(KeyValueBean keyValueBean, int position, int itemCount, int value) {
                // Clicks are matched by the key text against a string resource, while the key
                // above is a hard-coded literal. Navigation only fires when the two texts are
                // equal.
                if (getContext().getString(R.string.storage_key_production_batch).equals(keyValueBean.getKey())) {
                    mPresenter.onClickCode(item.getHalfStorageId());
                }
            }
        });

        // Locations are tabled only when the list is non-empty and the return is not RECEIVED.
        // Otherwise the table is hidden, so a recycled row never keeps a previous item's table.
        if (!ListUtils.isNullOrEmpty(item.getHalfStorageDetailLocations()) && mCheckStatus != HalfStorageReceivesStatus.RECEIVED.status) {
            vh.mTableView.setVisibility(View.VISIBLE);
            setTableData(vh, item.getHalfStorageDetailLocations());
        } else {
            vh.mTableView.setVisibility(View.GONE);
        }
        // The separator is hidden at position 0 and at any position at or beyond the data size.
        // With three items at positions 0 to 2, only rows 1 and 2 show it.
        if (vh.getAdapterPosition() > 0 && vh.getAdapterPosition() < getData().size()) {
            vh.mSpace.setVisibility(View.VISIBLE);
        } else {
            vh.mSpace.setVisibility(View.GONE);
        }

        // Printing is offered only while the return is neither RECEIVED nor INVALID.
        if (mCheckStatus ==  HalfStorageReceivesStatus.RECEIVED.status || mCheckStatus ==  HalfStorageReceivesStatus.INVALID.status)
            vh.mBtnPrint.setVisibility(View.GONE);
        else
            vh.mBtnPrint.setVisibility(View.VISIBLE);


        // The receiver reads these Bundle keys. The weight is passed in its stored unit, not the
        // kg value shown in the grid.
        vh.mBtnPrint.setOnClickListener2(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong("half_storage_id", item.getHalfStorageId());
            bundle.putSerializable("Plan_Confect_Weight", item.getReturnWeight());
            mPresenter.jumpPrintLabel(bundle);
        });

    }

    /**
     * Changes the list items in place: each gets a 1-based sort number and has init() called
     * before the table is built. Columns are bound to item fields by name ("sort",
     * "warehouseName", "warehouseAreaName", "locationStr"), so those names must match the bean's
     * fields. An empty list returns early and leaves the table as it was.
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
        warehouseName.setWidth(281);
        warehouseAreaName.setWidth(417);
        location.setWidth(319);
        TableData<HalfStorageDetailLocation> tableData = new TableData<>("", list, sort, warehouseName, warehouseAreaName, location);
        vh.mTableView.setMinTableWidth10dp();
        vh.mTableView.showTable(tableData);
    }

    /**
     * Called from outside to supply the return's check status used by convert.
     */
    public void setReceive(int checkStatus) {
        mCheckStatus = checkStatus;
    }

    /**
     * Looks up every child view once by id so that convert can reuse them.
     */
    static class Vh extends BaseViewHolder {
        private final TextView mTvSort;
        private final JndGridLayout mKeyRemark;
        private final TableView mTableView;
        private final View mSpace;
        private final TitleBarRightView mBtnPrint;

        public Vh(View view) {
            super(view);
            mTvSort = view.findViewById(R.id.tv_sort);
            mKeyRemark = view.findViewById(R.id.key_remark);
            mTableView = view.findViewById(R.id.table_view);
            mSpace = view.findViewById(R.id.space);
            mBtnPrint = view.findViewById(R.id.btn_print);
        }
    }
}
