/*
 * Renders each received pack detail as a card with several parts: a sort number, a key/value grid,
 * a table of its grants, and print and delete buttons. Clicks on the grid, print and delete are
 * passed to the presenter. The check status stored by setIsReceive decides which grid rows appear
 * and whether delete is shown. convert unboxes that status, so setIsReceive must run before any
 * row binds. convert builds the grid rows and shows or hides the table, then setData wires the
 * listeners and setTableData fills the table.
 */
package com.drarovia.jndstorage.pack.receive.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.tools.ListUtils;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.KeyValueBean;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.storage.PackReceiveCheckStatus;
import com.drarovia.api.storage.out.GetPackReceiveByIdPackReceiveDetailOut;
import com.drarovia.api.storage.out.PackGrant;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.pack.receive.contract.IPackReceiveDetailContract;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;

import java.util.ArrayList;
import java.util.List;

public class PackHasReceivedDetailAdapter extends JndBaseAdapter<GetPackReceiveByIdPackReceiveDetailOut, PackHasReceivedDetailAdapter.Vh> {

    private final IPackReceiveDetailContract.Presenter mPresenter;
    /**
     * Check status compared against PackReceiveCheckStatus values. It stays null until
     * setIsReceive is called.
     */
    private Integer mCheckStatus;

    public PackHasReceivedDetailAdapter(IPackReceiveDetailContract.Presenter presenter) {
        super(R.layout.storage_view_pack_has_received_detail);
        mPresenter = presenter;
    }


    @Override
    protected void convert(Vh vh, GetPackReceiveByIdPackReceiveDetailOut item) {

        // Shows the adapter position as the row number.
        vh.mTvSort.setText(String.valueOf(vh.getAdapterPosition()));
        // The bottom frame is shown only for positions strictly between 0 and the data size. With
        // 3 items, positions 1 and 2 show it and position 0 hides it.
        if (vh.getAdapterPosition() > 0 && vh.getAdapterPosition() < getData().size()) {
            vh.mFlBottom.setVisibility(View.VISIBLE);
        } else {
            vh.mFlBottom.setVisibility(View.GONE);
        }

        // Adds up the issue quantities of all grants, which gives 0 for a null or empty list.
        // Grants of 5 and 7 give 12.
        int issueQuantity = 0;
        if (!ListUtils.isNullOrEmpty(item.getPackGrants())) {
            for (PackGrant packGrant : item.getPackGrants()) {
                issueQuantity += packGrant.getIssueQuantity();
            }
        }
        List<KeyValueBean> datas = new ArrayList<>();
        datas.add(new KeyValueBean("包材编号：", item.getBasicPackCode(), R.color.textClickableColor));
        datas.add(new KeyValueBean("包材名称：", item.getBasicPackName()));
        datas.add(new KeyValueBean("规格：", item.getSpecification()));
        datas.add(new KeyValueBean(String.format("需求数量(%s)：", item.getUnitName()), item.getNeedQuantity().intValue()));
        // The "multi-issued, not returned" row appears only below UNCHECK and only when receive
        // ids exist. The total-issued row below appears only at UNCHECK or above, so the two rows
        // never appear together.
        if (mCheckStatus < PackReceiveCheckStatus.UNCHECK.status && !ListUtils.isNullOrEmpty(item.getPackReceiveIds())) {
            datas.add(new KeyValueBean("是否存在多发未退：", "是", R.color.textClickableColor));
        }
        if (mCheckStatus >= PackReceiveCheckStatus.UNCHECK.status) {
            datas.add(new KeyValueBean(String.format("总发料数量(%s)：", item.getUnitName()), issueQuantity));
        }
        setData(vh, datas, item);

        vh.mTableView.setMinTableWidth10dp();

        // With no grants the table and the print button are hidden. Otherwise setTableData shows
        // the table.
        if (ListUtils.isNullOrEmpty(item.getPackGrants())) {
            vh.mTableView.setVisibility(View.GONE);
            vh.mBtnPrint.setVisibility(View.GONE);
        } else {
            vh.mBtnPrint.setVisibility(View.VISIBLE);
            setTableData(vh, item.getPackGrants());
        }

        int background;
        // A null understock flag counts as false and gives the normal background. Only true gives
        // the yellow one.
        if (item.getUnderstock() != null && item.getUnderstock()) {
            background = SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.background_two_line_in_left_right_bottom_base_yellow);
        } else {
            background = SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.background_two_line_in_left_right_bottom);
        }
        vh.mBg.setBackgroundResource(background);
    }


    /**
     * Fills the grid and attaches the value-click, print and delete listeners for this item. The
     * delete button's visibility is also decided here.
     */
    private void setData(Vh vh, List<KeyValueBean> datas, GetPackReceiveByIdPackReceiveDetailOut item) {

        vh.mKeyRemark.setData(datas);
        vh.mKeyRemark.setOnValueClickListener(new JndGridLayout.OnValueClickListener() {
            @Override
            public void onValueClick(KeyValueBean keyValue, int colspan, int row, int column) {
                // Clicked values are matched by comparing their key text with string resources.
                // The pack code key opens the basic pack by id, and the left-not-returned key
                // passes the item's receive ids.
                if (getContext().getString(R.string.storage_key_basic_pack_code).equals(keyValue.getKey())) {
                    // 跳转包材编号
                    mPresenter.onCodeClick(item.getBasicPackId());
                } else if (getContext().getString(R.string.storage_key_left_no_return_number).equals(keyValue.getKey())) {
                    // 是否存在多发未退
                    mPresenter.onIsMoreClick(item.getPackReceiveIds());
                }
            }
        });

        // 打印
        vh.mBtnPrint.setOnClickListener2(v -> {
            // The print button is only visible when grants exist, so a click always has at least
            // one grant. With two or more grants the user picks a batch code first; with exactly
            // one, its data is sent directly.
            if (item.getPackGrants().size() > 1) {
                // 如果大于 1 个， 弹出选择器
                List<String> batchCodes = new ArrayList<>();
                for (PackGrant packGrant : item.getPackGrants()) {
                    batchCodes.add(packGrant.getBatchCode());
                }

                // The picked index lines up with the grant list because batchCodes was filled from
                // that list in the same order. The chosen grant's id and issue quantity go into
                // the bundle under "id" and "number".
                JNDDialogUtils.showSuggestedSupplierSelectionDialog(getContext(), "选择打印回料批号", batchCodes, (integer, dialog) -> {
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", item.getPackGrants().get(integer).getId());
                    bundle.putInt("number", item.getPackGrants().get(integer).getIssueQuantity());
                    mPresenter.jumpPrintLabel(bundle);
                });

            } else {
                // 直接跳转
                Bundle bundle = new Bundle();
                // The only grant supplies the id and the quantity for the label.
                bundle.putLong("id", item.getPackGrants().get(0).getId());
                bundle.putInt("number", item.getPackGrants().get(0).getIssueQuantity());
                mPresenter.jumpPrintLabel(bundle);
            }
        });

        // 删除
        if (mCheckStatus == PackReceiveCheckStatus.UNSIGN.status) {
            if (ListUtils.isNullOrEmpty(item.getPackGrants())) {
                vh.mBtnDelete.setVisibility(View.GONE);
            } else {
                String deleteUrl = "/storage-server/packGrant/delPackGrantByPackReceiveDetailId";
                if (SystemInfo.isAuthorization(deleteUrl)) {
                    vh.mBtnDelete.setVisibility(View.VISIBLE);
                } else {
                    vh.mBtnDelete.setVisibility(View.GONE);
                }
            }
        } else {
            vh.mBtnDelete.setVisibility(View.GONE);
        }

        // The listener is attached whatever the visibility. A click asks for confirmation, then
        // deletes the grants by this detail's id.
        vh.mBtnDelete.setOnClickListener2(v -> {
            JNDDialogUtils.showTipsDialog(getContext(), "请确认是否删除?", b -> {
                mPresenter.delPackGrantByPackReceiveDetailId(item.getId());
            });
        });
    }

    /**
     * Numbers the grants, runs init on each, then builds a column for each displayed field and
     * shows the table.
     */
    private void setTableData(Vh vh, List<PackGrant> packGrants) {
        vh.mTableView.setVisibility(View.VISIBLE);

        // Hides the table and returns early when the list is null or empty.
        if (ListUtils.isNullOrEmpty(packGrants)) {
            vh.mTableView.setVisibility(View.GONE);
            return;
        }

        // sort counts up from 1, so three grants get 1, 2 and 3. get(sort - 1) is the same grant
        // that was just numbered.
        int sort = 0;
        for (PackGrant packGrant : packGrants) {
            packGrant.setSort(++sort);
            packGrants.get(sort - 1).init();
        }
        // Each column's second argument names the PackGrant field it reads, so renaming a field
        // means changing the string here too.
        Column<Integer> column0 = new Column<>("序号", "sort");
        Column<String> column1 = new Column<>("回料批号", "batchCode");
        Column<String> column2 = new Column<>("供应商", "supplierName");
        Column<Integer> column4 = new Column<>("发料数量", "issueQuantity");
        Column<Integer> column5 = new Column<>("已退料数量", "returnQuantity");
        Column<Integer> column6 = new Column<>("生产报废数量", "scrapQuantity");
        Column<Integer> column7 = new Column<>("生产使用数量", "usedQuantity");
        Column<Integer> column8 = new Column<>("剩余数量", "residueQuantity");

        // The sort column keeps its default width. The other widths are fixed here.
        column1.setWidth(200);
        column2.setWidth(300);
        column4.setWidth(100);
        column5.setWidth(100);
        column6.setWidth(100);
        column7.setWidth(100);
        column8.setWidth(100);

        // Builds the table with an empty title over the numbered grants, in the column order
        // given.
        TableData<PackGrant> tableData = new TableData<>("", packGrants, column0, column1, column2, column4, column5, column6, column7, column8);
        vh.mTableView.showTable(tableData);
    }

    /**
     * Stores the status and rebinds every row, because the grid rows and delete visibility depend
     * on it.
     */
    public void setIsReceive(int isReceive) {
        mCheckStatus = isReceive;
        notifyDataSetChanged();
    }


    /**
     * Caches the card's views, which are looked up once by id when the holder is created.
     */
    static class Vh extends BaseViewHolder {
        private final TextView mTvSort;
        private final JndGridLayout mKeyRemark;
        private final TableView mTableView;

        private final LinearLayout mBg;
        private final FrameLayout mFlBottom;
        private final TitleBarRightView mBtnPrint;
        private final TitleBarRightView mBtnDelete;

        public Vh(View itemView) {
            super(itemView);
            mTvSort = itemView.findViewById(R.id.tv_sort);
            mKeyRemark = itemView.findViewById(R.id.key_remark);
            mTableView = itemView.findViewById(R.id.table);
            mBg = itemView.findViewById(R.id.bg);
            mFlBottom = itemView.findViewById(R.id.fl_bottom);
            mBtnPrint = itemView.findViewById(R.id.btn_print);
            mBtnDelete = itemView.findViewById(R.id.btn_delete);
        }
    }
}
