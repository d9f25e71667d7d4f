/*
 * Shows FinishedStorage records as numbered rows, each with an editable send quantity, below a
 * header view that holds a table and an empty-state container. The constructor inflates and adds
 * that header, then picks between the empty and edit containers from the starting list. Each bind
 * writes typed quantities straight back into the bound item, so whoever holds the data list reads
 * the edited quantities from it. The empty state is set only at construction; after the data
 * changes, the caller must call showEmpty or hideEmpty itself.
 */
package com.drarovia.jndsale.shipment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.view.XEditText;
import com.drarovia.api.storage.finish.bean.FinishedStorage;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.shipment.contract.IOrderSelectContract;
import com.drarovia.resources.view.ContainerHeadLayout;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.RecyclerViewTable;
import com.drarovia.resources.view.TableView;

import java.math.BigDecimal;
import java.util.List;

public class OrderSelectAdapter extends JndBaseAdapter<FinishedStorage, OrderSelectAdapter.Vh> {
    private IOrderSelectContract.Presenter mPresenter;
    private View mHeaderView;
    private FragmentActivity mActivity;
    private Context mContext;
    private String mCurTip;
    private JndEditTextView mEtReason;
    private long mTime;
    private RecyclerViewTable addViews;
    private ContainerLayout mClPurchase;
    private TableView mTable;
    private ContainerLayout mClEmpty;
    private ContainerHeadLayout mClEdit;
    private LinearLayout mBg;
    private TextView mTvSort;
    private TextView mTvNo;
    private TextView mTvDate;
    private TextView mTvExpiryDate;
    private TextView mTvSubNumber;
    private TextView mTvMaxNumber;
    private XEditText mEtWeight;
    private View mLine;

    /**
     * Header views are looked up once here and kept in fields, so showTable, showEmpty and
     * hideEmpty can reach them without searching again; the header must be added before init so
     * the empty check runs against a built header.
     */
    public OrderSelectAdapter(Context context, List<FinishedStorage> data, IOrderSelectContract.Presenter presenter, FragmentActivity outActivity) {
        super(R.layout.sale_adapter_order_select, data);
        mPresenter = presenter;
        mActivity=outActivity;
        mContext=context;
        mHeaderView = View.inflate(context, R.layout.sale_adapter_order_select_header, null);
        mClPurchase = (ContainerLayout) mHeaderView.findViewById(R.id.cl_purchase);
        mTable = (TableView) mHeaderView.findViewById(R.id.table);
        mClEmpty = (ContainerLayout) mHeaderView.findViewById(R.id.cl_empty);
        mClEdit = (ContainerHeadLayout) mHeaderView.findViewById(R.id.cl_edit);
        mBg = (LinearLayout) mHeaderView.findViewById(R.id.bg);
        mTvSort = (TextView) mHeaderView.findViewById(R.id.tv_sort);
        mTvNo = (TextView) mHeaderView.findViewById(R.id.tv_no);
        mTvDate = (TextView) mHeaderView.findViewById(R.id.tv_date);
        mTvExpiryDate = (TextView) mHeaderView.findViewById(R.id.tv_expiry_date);
        mTvSubNumber = (TextView) mHeaderView.findViewById(R.id.tv_sub_number);
        mTvMaxNumber = (TextView) mHeaderView.findViewById(R.id.tv_max_number);
        mEtWeight = (XEditText) mHeaderView.findViewById(R.id.et_weight);
        mLine = (View) mHeaderView.findViewById(R.id.line);
        mTable.setMinTableWidth10dp();
        addHeaderView(mHeaderView);
        init();
    }

    private void init() {
        initEmptyView();
    }

    /**
     * A list with zero items hides the edit container and shows the empty one; any other size does
     * the reverse.
     */
    private void initEmptyView() {
        if (getData().size() == 0) {
            showEmpty();
        } else {
            hideEmpty();
        }
    }

    /**
     * Each bind calls item.init() before any getter, sets a striped background, fills the text
     * cells and reattaches the quantity input to this item.
     */
    @Override
    protected void convert(Vh helper, final FinishedStorage item) {
        helper.setIsRecyclable(true);
        item.init();
        // The adapter position counts the header row added in the constructor, so the first data
        // item is position 1 and takes the odd-row drawable; even and odd positions alternate
        // between the two skin drawables.
        if (helper.getAdapterPosition() % 2 == 0) {
            helper.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.purchase_background_two_line_formbgcolor)));
        } else {
            helper.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.purchase_background_two_line_formbgcolor3)));
        }
        // The sort number is the raw adapter position, so with the one header the rows read 1, 2,
        // 3 rather than starting at 0.
        helper.mTvSort.setText("" + helper.getAdapterPosition());
        // Missing text falls back to "-", so an empty cell stays visible.
        helper.mTvNo.setText(TextUtils.isEmpty(item.getOrderCode()) ? "-" : item.getOrderCode());
        helper.mTvDate.setText(TextUtils.isEmpty(item.getOrderTypeStr()) ? "-" : item.getOrderTypeStr());
        // Null is checked before String.valueOf, because String.valueOf(null) gives "null", which
        // is not empty and would be shown.
        helper.mTvExpiryDate.setText(item.getOrderName() == null || TextUtils.isEmpty(String.valueOf(item.getOrderName())) ? "-" : String.valueOf(item.getOrderName()));
        helper.mTvSubNumber.setText(item.getBrandName() == null || TextUtils.isEmpty(String.valueOf(item.getBrandName())) ? "-" : String.valueOf(item.getBrandName()));
        // A null allowed pack quantity is shown as "0".
        helper.mTvMaxNumber.setText(item.getAllowPackQuantity()==null?"0":String.valueOf(item.getAllowPackQuantity()));

        // A send quantity of 0 puts an empty string in the field rather than "0", for example 0
        // gives "" and 5 gives "5"; the callback keeps the item in step with what is typed.
        helper.mEtWeight.setTextAndAddTextWatcherByRecycler(new BigDecimal(item.getSendQuantity().intValue()).compareTo(new BigDecimal("0")) != 0 ? "" + item.getSendQuantity() : "", new Action0<String>() {
            @Override
            public void call(String s) {
                String str = s.toString();
                // Clearing the field stores 0, which matches the empty text shown for 0 on the
                // next bind.
                if (!TextUtils.isEmpty(str)) {
                    item.setSendQuantity(Integer.parseInt(str));
                } else {
                    item.setSendQuantity(0);
                }
            }
        });

        // Recycled holders keep their old filters, so these are cleared first; otherwise the range
        // for an earlier item would still apply to this one.
        helper.mEtWeight.removeAllFilters();
        // Input is limited to between 1 and this item's allowed pack quantity, so with an allowed
        // quantity of 12 only values from 1 to 12 are accepted.
        helper.mEtWeight.setValueRangeFloatBigDecimalFilter(new BigDecimal("1"),new BigDecimal(item.getAllowPackQuantity().intValue()),0);

    }

    /**
     * Passes the table data to the TableView in the header, not to the list rows.
     */
    public void showTable(TableData<FinishedStorage> tableData) {
        mTable.showTable(tableData);
    }

    /**
     * The empty and edit containers are always switched together, so exactly one of them is
     * visible.
     */
    public void showEmpty() {
        mClEdit.setVisibility(View.GONE);
        mClEmpty.setVisibility(View.VISIBLE);
    }

    public void hideEmpty() {
        mClEdit.setVisibility(View.VISIBLE);
        mClEmpty.setVisibility(View.GONE);
    }

    /**
     * Row views are looked up once per holder, so convert only sets their values on each rebind.
     */
    class Vh extends BaseViewHolder {
        private LinearLayout mBg;
        private TextView mTvSort;
        private TextView mTvNo;
        private TextView mTvDate;
        private TextView mTvExpiryDate;
        private TextView mTvSubNumber;
        private TextView mTvMaxNumber;
        private XEditText mEtWeight;
        private View mLine;

        public Vh(View view) {
            super(view);
            mBg = (LinearLayout) view.findViewById(R.id.bg);
            mTvSort = (TextView) view.findViewById(R.id.tv_sort);
            mTvNo = (TextView) view.findViewById(R.id.tv_no);
            mTvDate = (TextView) view.findViewById(R.id.tv_date);
            mTvExpiryDate = (TextView) view.findViewById(R.id.tv_expiry_date);
            mTvSubNumber = (TextView) view.findViewById(R.id.tv_sub_number);
            mTvMaxNumber = (TextView) view.findViewById(R.id.tv_max_number);
            mEtWeight = (XEditText) view.findViewById(R.id.et_weight);
            mLine = (View) view.findViewById(R.id.line);
        }
    }

}
