/*
 * Binds each row of a material pick list: read-only quantity fields labelled with the item's unit,
 * a numeric entry for this pick and a remove button. Taps on the pack code and the total quantity,
 * edits to the entry, and removal are all passed to the shared presenter, keyed by the item's pack
 * id or the row's adapter position. The entry is limited by the item's maximum receivable
 * quantity. The row border marks items whose available stock does not cover the needed quantity.
 */
package com.drarovia.jndproduce.filling.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action0;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.view.XEditText;
import com.drarovia.api.storage.out.GetInnerPackReceiveDetailByOrderIdAndProductIdsEntityOut;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.contract.IEditReceiveDetailContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarRightView;

import java.math.BigDecimal;

/**
 * Keeps only the presenter; each row event is handed to it rather than handled here.
 */
public class EditReceiveDetailAdapter extends JndBaseAdapter<GetInnerPackReceiveDetailByOrderIdAndProductIdsEntityOut, EditReceiveDetailAdapter.Vh> {
    private final IEditReceiveDetailContract.Presenter mPresenter;

    public EditReceiveDetailAdapter(IEditReceiveDetailContract.Presenter presenter) {
        super(R.layout.produce_adapter_edit_receive_detail);
        mPresenter = presenter;
    }

    @Override
    protected void convert(Vh vh, GetInnerPackReceiveDetailByOrderIdAndProductIdsEntityOut item) {

        // The sort number is one-based, so adapter position 0 shows 1.
        vh.mTvSort.setText(String.valueOf(vh.getAdapterPosition() + 1));
        // The code is drawn in the clickable text colour, looked up through the skin utility so it
        // follows the active skin. Its tap handler comes from the presenter, keyed by the pack id.
        TextView textView = vh.mKlCode.getTextView(item.getBasicPackCode(),
                ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textClickableColor)));
        textView.setOnClickListener(mPresenter.clickBasicCode(item.getBasicPackId()));
        vh.mKlCode.addTextViewWithoutClick(textView);
        vh.mKlName.addTextView(vh.mKlName.getTextView(item.getBasicPackName()));
        vh.mKlCate.addTextView(vh.mKlCate.getTextView(item.getSpecification()));
        // Each quantity label embeds the item's unit name, so a unit of kg puts (kg) inside the
        // label text.
        vh.mKlTotalNumber.setKeyText(String.format("总需求数量(%s):", item.getUnitName()));
        TextView textViewTwo = vh.mKlTotalNumber.getTextView(String.valueOf(item.getTotalQuantity()),
                ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textClickableColor)));
        // The total quantity is clickable too; the presenter supplies its handler, keyed by the
        // same pack id as the code.
        textViewTwo.setOnClickListener(mPresenter.clickTotalNeed(item.getBasicPackId()));
        vh.mKlTotalNumber.addTextViewWithoutClick(textViewTwo);
        vh.mKlPickNumber.setKeyText(String.format("累计已领数量(%s):", item.getUnitName()));
        vh.mKlPickNumber.addTextView(vh.mKlPickNumber.getTextView(String.valueOf(item.getReceiveQuantity())));
        vh.mKlMaxNumber.setKeyText(String.format("最大可领料数量(%s):", item.getUnitName()));
        vh.mKlMaxNumber.addTextView(vh.mKlMaxNumber.getTextView(String.valueOf(item.getMaxReceiveQuantity())));
        vh.mKlStorageNumber.setKeyText(String.format("可用库存数量(%s):", item.getUnitName()));
        // A null available stock is shown as 0 instead of the text "null" that String.valueOf
        // would produce.
        vh.mKlStorageNumber.addTextView(vh.mKlStorageNumber.getTextView(item.getResidueQuantity() == null ? "0" : String.valueOf(item.getResidueQuantity())));

        vh.mTvName.setText(String.format("本次领料数量(%s):", item.getUnitName()));
        // Upper bound for the entry is the integer part of the maximum receivable quantity, or 0
        // when that is null or not positive; for example 12.8 gives 12 and -3 gives 0.
        int maxNumber = 0;
        if (item.getMaxReceiveQuantity() != null && item.getMaxReceiveQuantity().intValue() > 0) {
            maxNumber = item.getMaxReceiveQuantity().intValue();
        }

        vh.mEtNumber.setHint("请输入");
        vh.mEtNumber.setEnabled(true);
        // Filters are cleared first because the holder is recycled and would otherwise keep a
        // range set for an earlier row.
        vh.mEtNumber.removeAllFilters();
        vh.mEtNumber.setValueRangeFloatBigDecimalFilter(new BigDecimal(1), new BigDecimal(maxNumber), 0);
        // Restores the quantity text saved on the item, so a rebound row shows what was typed
        // before.
        vh.mEtNumber.setTextAndAddTextWatcherByRecycler(item.getQuantityStr(), new Action0<String>() {
            @Override
            public void call(String item) {
                // Reads the field itself rather than the callback argument. The position is taken
                // when the callback runs, so the text reaches the row's current index even if rows
                // above it were removed.
                String text = vh.mEtNumber.getText().toString();
                mPresenter.setText(vh.getAdapterPosition(), text);

            }
        });

        // As with the entry, the position is read at click time so the presenter removes the row
        // that is currently shown.
        vh.mTbrRemove.setOnClickListener(view -> mPresenter.removeItem(vh.getAdapterPosition()));
        // Rows whose available stock covers the needed quantity keep the plain border. A null
        // stock or a shortfall gets the highlighted border, in the variant the skin flag selects;
        // for example stock 5 against need 8 is highlighted.
        if (item.getResidueQuantity() != null && item.getResidueQuantity().intValue() >= item.getNeedQuantity().intValue()) {
            vh.mRoot.setBackgroundResource(R.drawable.background_two_line_in_left_right_bottom);
        } else if (BaseApp.skin_2 == 1) {
            vh.mRoot.setBackgroundResource(R.drawable.background_two_line_in_left_right_bottom_base_yellow_white);

        } else {
            vh.mRoot.setBackgroundResource(R.drawable.background_two_line_in_left_right_bottom_base_yellow);

        }

    }

    /**
     * Looks up the row's child views once per inflated layout, so binding does no view lookups.
     */
    static class Vh extends BaseViewHolder {
        private final LinearLayout mRoot;

        private final TextView mTvSort;

        private final KeyLinerLayoutTextView mKlCode;

        private final KeyLinerLayoutTextView mKlName;

        private final KeyLinerLayoutTextView mKlCate;

        private final KeyLinerLayoutTextView mKlTotalNumber;


        private final KeyLinerLayoutTextView mKlPickNumber;

        private final KeyLinerLayoutTextView mKlMaxNumber;

        private final KeyLinerLayoutTextView mKlStorageNumber;

        private final TextView mTvName;

        private final XEditText mEtNumber;

        private final TitleBarRightView mTbrRemove;

        public Vh(View view) {
            super(view);
            mRoot = (LinearLayout) view.findViewById(R.id.root);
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
