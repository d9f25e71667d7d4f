/*
 * Shows pack-receive details for picking, one row per item, with an editable quantity to take this
 * time. The pack code and total quantity appear as clickable texts that ask the presenter to open
 * detail screens. Name, specification, received, maximum and stock quantities are shown with unit
 * labels. Each edit stores curQuantity and calls calIsBigger again, which sets the edge drawable
 * by whether the row is last and then turns the row the shortage colour when curQuantity exceeds
 * the residue quantity. The remove button hands the row's position and id to the presenter.
 */
package com.drarovia.jndproduce.pack.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action1;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.view.XEditText;
import com.drarovia.api.produce.pack.out.GetPackReceiveDetailEntityOut;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.pack.contract.IAddOutPackByPickContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.SimpleTextWatcher;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarRightView;

import java.math.BigDecimal;
import java.util.List;

public class AddOutPackByPickAdapter extends JndBaseAdapter<GetPackReceiveDetailEntityOut, AddOutPackByPickAdapter.Vh> {


    /**
     * The presenter receives the detail-jump requests and the row-removal requests from the click
     * handlers.
     */
    private IAddOutPackByPickContract.Presenter mPresenter;

    public AddOutPackByPickAdapter(List<GetPackReceiveDetailEntityOut> data, Context context,
                                   IAddOutPackByPickContract.Presenter presenter) {
        super(R.layout.produce_adapter_add_out_pack_by_pick, data);
        mPresenter = presenter;
    }

    @Override
    protected void convert(final Vh helper, final GetPackReceiveDetailEntityOut item) {
        // RecyclerView will not reuse this holder for another item, so the watcher and click
        // listeners added below stay with this one item.
        helper.setIsRecyclable(false);
        item.init();
        // The row number is one-based.
        helper.mTvSort.setText(helper.getAdapterPosition() + 1 + "");
        //包材代码
        setPackCode(helper, item);
        //包材名称
        helper.mKlName.addTextView(helper.mKlName.getTextView(item.getBasicPackName()));
        //规格
        helper.mKlCate.addTextView(helper.mKlCate.getTextView(item.getSpecification()));
        //总需求数量
        TextView totalNumberTextView = helper.mKlTotalNumber.getTextView(item.getTotalQuantity().toString(),
                ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textClickableColor)));
        // Each label puts the item's unit name inside the parentheses.
        helper.mKlTotalNumber.setKeyText(String.format("总需求数量(%s):", item.getUnitName()));
        helper.mKlTotalNumber.addTextView(totalNumberTextView);
        // The listener compares by identity with the text view created in this bind, so only that
        // view triggers the jump.
        helper.mKlTotalNumber.setOnItemClick(new Action1<TextView, Integer>() {
            @Override
            public void call(TextView textView, Integer position) {
                if (textView == totalNumberTextView) {
                    mPresenter.jumpProductOutPackDetail(item.getId());
                }
            }
        });
        //已领数量
        helper.mKlPickNumber.setKeyText(String.format("累计已领数量(%s):", item.getUnitName()));
        // A null received quantity shows "0"; the maximum and stock rows below do the same.
        helper.mKlPickNumber.addTextView(helper.mKlPickNumber.getTextView(item.getReceiveQuantity() == null ? "0" : item.getReceiveQuantity().toString()));
        //最大可领料数量
        helper.mKlMaxNumber.setKeyText(String.format("最大可领料数量(%s):", item.getUnitName()));
        helper.mKlMaxNumber.addTextView(helper.mKlMaxNumber.getTextView(item.getMaxReceiveQuantity() == null ? "0" : item.getMaxReceiveQuantity().toString()));
        //可用库存数量
        helper.mKlStorageNumber.setKeyText(String.format("可用库存数量(%s):", item.getUnitName()));
        helper.mKlStorageNumber.addTextView(helper.mKlStorageNumber.getTextView(item.getResidueQuantity() != null ? item.getResidueQuantity().toString() : "0"));
        //本次领料数量
        helper.mTvName.setText(String.format("本次领料数量(%s):", item.getUnitName()));
        // The maximum filter uses maxReceiveQuantity with 0 decimal places and is set before the
        // text, so the field accepts whole numbers up to that maximum.
        helper.mEtNumber.setMaxmumFilter(new BigDecimal(item.getMaxReceiveQuantity()), 0);
        // A null current quantity shows an empty field.
        helper.mEtNumber.setText(item.getCurQuantity() != null ? item.getCurQuantity().toString() : "");
        helper.mEtNumber.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence) {
                // An empty field stores 0 rather than null, so calIsBigger then compares 0 with
                // the stock.
                if (TextUtils.isEmpty(charSequence)) {
                    item.setCurQuantity(0);
                } else {
                    // parseInt relies on the 0-decimal filter keeping the text a whole number.
                    item.setCurQuantity(Integer.parseInt(charSequence.toString()));
                }
                calIsBigger(helper, item);
            }
        });
        helper.mTbrRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not at bind time, so it stays correct after
                // rows above have been removed.
                mPresenter.removeItem(helper.getAdapterPosition(), item.getId());
            }
        });
        // This runs at bind time so the loaded curQuantity is highlighted before any edit happens.
        calIsBigger(helper, item);
    }

    private void setPackCode(Vh helper, final GetPackReceiveDetailEntityOut item) {
        TextView orderCodeTextView = helper.mKlCode.getTextView(item.getBasicPackCode(), ContextCompat.getColor(getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textClickableColor)));
        helper.mKlCode.addTextView(orderCodeTextView);
        helper.mKlCode.setOnItemClick(new Action1<TextView, Integer>() {
            @Override
            public void call(TextView textView, Integer position) {
                if (textView == orderCodeTextView) {
                    mPresenter.jumpPackageDetail(item.getBasicPackId());
                }
            }
        });
    }

    // Highlights the row when the requested quantity exceeds the available stock
    private void calIsBigger(Vh helper, GetPackReceiveDetailEntityOut item) {
        // For example, current 10 with residue 8 sets isBigger; current 8 does not. A null current
        // quantity skips the check.
        boolean isBigger = false;
        if (item.getCurQuantity() != null) {
            if (item.getCurQuantity() > item.getResidueQuantity()) {
                isBigger = true;
            }
        }
        // The list has no header, so the last row is at the last data index; that row gets the
        // left-right-bottom variant, others the left-right one.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            if (BaseApp.skin_2 == 1) {
                helper.mRoot.setBackgroundResource(R.drawable.sale_background_two_line_in_left_right_bottom_white);
            } else {
                helper.mRoot.setBackgroundResource(R.drawable.produce_background_two_line_in_left_right_bottom2);
            }
        } else {
            if (BaseApp.skin_2 == 1) {
                helper.mRoot.setBackgroundResource(R.drawable.background_two_line_in_left_right_white);
            } else {
                helper.mRoot.setBackgroundResource(R.drawable.background_two_line_in_left_right);
            }
        }
        // setBackgroundColor replaces the edge drawable set above with a plain colour. When the
        // quantity drops back, the next call sets the drawable again and the highlight clears.
        if (isBigger) {
            helper.mRoot.setBackgroundColor(ContextCompat.getColor(getContext(),
                    SkinUtil.getInstance().getColorResourceName(getContext(), R.color.inventory_shortage)));
        }
    }

    /**
     * The holder caches the row's views once so each bind can reach them directly without repeated
     * lookups.
     */
    class Vh extends BaseViewHolder {
        private LinearLayout mRoot;
        private TextView mTvSort;
        private KeyLinerLayoutTextView mKlCode;
        private KeyLinerLayoutTextView mKlName;
        private KeyLinerLayoutTextView mKlCate;
        private KeyLinerLayoutTextView mKlTotalNumber;
        private KeyLinerLayoutTextView mKlPickNumber;
        private KeyLinerLayoutTextView mKlMaxNumber;
        private KeyLinerLayoutTextView mKlStorageNumber;
        private TextView mTvName;
        private XEditText mEtNumber;
        private TitleBarRightView mTbrRemove;

        public Vh(View view) {
            super(view);
            mRoot = view.findViewById(R.id.root);
            mTvSort = (TextView) view.findViewById(R.id.tv_sort);
            mKlCode = (KeyLinerLayoutTextView) view.findViewById(R.id.kl_code);
            mKlName = (KeyLinerLayoutTextView) view.findViewById(R.id.kl_name);
            mKlCate = (KeyLinerLayoutTextView) view.findViewById(R.id.kl_cate);
            mKlTotalNumber = (KeyLinerLayoutTextView) view.findViewById(R.id.kl_total_number);
            mKlPickNumber = (KeyLinerLayoutTextView) view.findViewById(R.id.kl_pick_number);
            mKlMaxNumber = (KeyLinerLayoutTextView) view.findViewById(R.id.kl_max_number);
            mKlStorageNumber = (KeyLinerLayoutTextView) view.findViewById(R.id.kl_storage_number);
            mTvName = (TextView) view.findViewById(R.id.tv_name);
            mEtNumber = (XEditText) view.findViewById(R.id.et_number);
            mTbrRemove = (TitleBarRightView) view.findViewById(R.id.tbr_remove);
        }
    }
}
