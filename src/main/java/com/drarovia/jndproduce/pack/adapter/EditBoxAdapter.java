/*
 * Binds each packaging box batch row to a striped form line showing its position, product name,
 * production code and an editable sample count, plus three quantity strings read from the item.
 * The sample count field writes each edit straight back into the bound item, so the list data
 * holds what the user typed, and a cleared field stores null. Each bind re-runs the item's init,
 * resets the field's filters and watcher, and adds a whole-number range filter from 1 up to
 * Integer.MAX_VALUE.
 */
package com.drarovia.jndproduce.pack.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.base.tools.action.Action0;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.view.XEditText;
import com.drarovia.api.produce.out.GetPackagingBoxBatchDetailByIdOut;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.pack.contract.IEditBoxContract;
import com.drarovia.jndresource.util.SkinUtil;

import java.math.BigDecimal;
import java.util.List;

public class EditBoxAdapter extends JndBaseAdapter<GetPackagingBoxBatchDetailByIdOut, EditBoxAdapter.Vh> {

    private IEditBoxContract.Presenter mPresenter;

    public EditBoxAdapter(Context mContext, List<GetPackagingBoxBatchDetailByIdOut> mList, IEditBoxContract.Presenter mPresenter, FragmentActivity mActivity) {
        super(R.layout.produce_adapter_edit_box_check, mList);
        this.mPresenter = mPresenter;

    }

    @Override
    protected void convert(Vh vh, GetPackagingBoxBatchDetailByIdOut item) {
        vh.setIsRecyclable(true);
        // This runs on every bind, so item.init() runs again whenever a row is scrolled back into
        // view.
        item.init();

        // Even adapter positions get the first form background and odd ones the third, which gives
        // alternating stripes; SkinUtil maps each drawable to the current skin's version.
        if (vh.getAdapterPosition() % 2 == 0) {
            vh.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.produce_background_two_line_formbgcolor)));
        } else {
            vh.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.produce_background_two_line_formbgcolor3)));
        }
        // Filters are cleared before the text is set, and the range filter is added back at the
        // end of the bind.
        vh.mEtWeight.removeAllFilters();

        // No header is added to this adapter, so adapter position 0 is the first row and shows 1.
        vh.mTvSort.setText(vh.getAdapterPosition() + 1 + "");
        vh.mTvNo.setText(TextUtils.isEmpty(item.getProductName()) ? "-" : item.getProductName());
        vh.mTvDate.setText(!TextUtils.isEmpty(item.getConfectInfoCode()) ? item.getConfectInfoCode() : "-");

        // A missing or zero sample count shows as an empty field
        vh.mEtWeight.setTextAndAddTextWatcherByRecycler(item.getSmapleNum() != null && new BigDecimal(item.getSmapleNum().intValue()).compareTo(new BigDecimal("0")) != 0 ? item.getSmapleNum() + "" : "", new Action0<String>() {
            @Override
            public void call(String s) {
                String s1 = s.toString();
                if (!TextUtils.isEmpty(s1)) {
                    // Non-empty text is parsed as an int, so "12" stores 12; empty text stores
                    // null, which the next bind shows as an empty field.
                    item.setSmapleNum(Integer.parseInt(s1));
                } else {
                    item.setSmapleNum(null);
                }
            }
        });
        // The arguments are a minimum of 1, a maximum of Integer.MAX_VALUE and 0 decimal places.
        vh.mEtWeight.setValueRangeFloatBigDecimalFilter(new BigDecimal("1"), new BigDecimal(Integer.MAX_VALUE), 0);
        vh.mTvFillingQuantity.setText(item.getFillingQuantityStr());
        vh.mTvPackQuantity.setText(item.getPackQuantityStr());
        vh.mTvCurrentPackQuantity.setText(item.getCurrentPackQuantityStr());


    }


    class Vh extends BaseViewHolder {

        private LinearLayout mBg;
        private TextView mTvSort;
        private TextView mTvNo;
        private TextView mTvDate;
        private XEditText mEtWeight;
        private TextView mTvFillingQuantity;
        private TextView mTvPackQuantity;
        private TextView mTvCurrentPackQuantity;
        private View mLine;

        public Vh(View itemView) {
            super(itemView);
            mBg = (LinearLayout) itemView.findViewById(R.id.bg);
            mTvSort = (TextView) itemView.findViewById(R.id.tv_sort);
            mTvNo = (TextView) itemView.findViewById(R.id.tv_no);
            mTvDate = (TextView) itemView.findViewById(R.id.tv_date);
            mEtWeight = (XEditText) itemView.findViewById(R.id.et_weight);
            mTvFillingQuantity = (TextView) itemView.findViewById(R.id.tv_fillingQuantity);
            mTvPackQuantity = (TextView) itemView.findViewById(R.id.tv_packQuantity);
            mTvCurrentPackQuantity = (TextView) itemView.findViewById(R.id.tv_currentPackQuantity);
            mLine = itemView.findViewById(R.id.line);
        }
    }
}
