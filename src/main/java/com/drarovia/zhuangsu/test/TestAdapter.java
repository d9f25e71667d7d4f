/*
 * Binds packaging batch rows to a list item layout in which each row shows product and quantity
 * fields and an editable sample number. Binding fills the text fields and picks the row
 * background. It then attaches a watcher that rewrites the item's sample and total numbers as the
 * user types and recolours the row. Both steps share one background rule: yellow when the
 * remaining number is below the total, otherwise two colours alternating by position.
 */
package com.drarovia.zhuangsu.test;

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
import com.drarovia.api.produce.out.GetPackagingInfoEditBatchByIdOut;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.zhuangsu.R;

import java.math.BigDecimal;
import java.util.List;

public class TestAdapter extends JndBaseAdapter<GetPackagingInfoEditBatchByIdOut, TestAdapter.Vh> {

    public TestAdapter(Context activity, List<GetPackagingInfoEditBatchByIdOut> listInfo, FragmentActivity mActivity) {
        super(R.layout.produce_adapter_add_box_check, listInfo);
    }

    @Override
    protected void convert(Vh helper, GetPackagingInfoEditBatchByIdOut item) {
        helper.setIsRecyclable(true);
        item.init();
        // Even positions (0, 2, ...) get the first stripe drawable and odd ones the second; the
        // yellow check below can override either.
        if (helper.getAdapterPosition() % 2==0){
            helper.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), (R.drawable.produce_background_two_line_formbgcolor))));
        }else {
            helper.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), (R.drawable.produce_background_two_line_formbgcolor3))));
        }
        // Example: remaining 40 and total 50 gives yellow, while remaining 50 and total 50 keeps
        // the stripe. A null total skips the check.
        if (null != item.getTotalNumber() && item.getResideNumber() < item.getTotalNumber()) {
            helper.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), (R.drawable.produce_background_two_line_yellow))));
        }
        // Order matters: base texts and the filter reset come first, so the watcher and the new
        // filter are attached to a cleared view.
        setInputWatcher(helper, item, setBaseInfo(helper, item));

    }

    private Object setBaseInfo(Vh helper, GetPackagingInfoEditBatchByIdOut item) {
        // Clears filters left by an earlier row bound to this holder, so the one added in
        // setInputWatcher does not pile up across rebinds.
        helper.mEtWeight.removeAllFilters();
        // The sequence is one-based: position 0 shows 1.
        helper.mTvSort.setText("" + (helper.getAdapterPosition() + 1));
        helper.mTvNo.setText(TextUtils.isEmpty(item.getProductName()) ? "-" : item.getProductName());
        helper.mTvDate.setText(!TextUtils.isEmpty(item.getConfectInfoCode()) ? item.getConfectInfoCode() : "-");
        helper.mTvFillingQuantity.setText(item.getFillingQuantityStr());
        helper.mTvPackQuantity.setText(item.getPackQuantityStr());
        helper.mTvCurrentPackQuantity.setText(item.getCurrentPackQuantityStr());
        helper.mTvResideNumber.setText(item.getResideNumberStr());
        helper.mTvTotalNumber.setText(item.getTotalNumberStr());

        helper.mTvFillingQuantity.setVisibility(View.VISIBLE);
        helper.mTvPackQuantity.setVisibility(View.VISIBLE);
        helper.mTvCurrentPackQuantity.setVisibility(View.VISIBLE);
        // Reads the edit text's tag before rebinding and hands it back to the caller for
        // setInputWatcher.
        Object tag = helper.mEtWeight.getTag();
        helper.mTvTotalNumber.setVisibility(View.VISIBLE);
        helper.mTotalLine.setVisibility(View.VISIBLE);
        helper.mLine1.setVisibility(View.VISIBLE);
        helper.mLine2.setVisibility(View.VISIBLE);
        helper.mLine3.setVisibility(View.VISIBLE);
        return tag;
    }

    private void setInputWatcher(final Vh helper, final GetPackagingInfoEditBatchByIdOut item, Object tag) {

        // The field starts empty when the sample number is null or compares equal to zero;
        // otherwise it shows the number, so a sample of 12 shows "12".
        helper.mEtWeight.setTextAndAddTextWatcherByRecycler(((null != item.getSmapleNum() && new BigDecimal(item.getSmapleNum()).compareTo(new BigDecimal("0")) != 0) ? (item.getSmapleNum() + "") : ""), new Action0<String>() {
            @Override
            public void call(String s) {
                String s1 = s.toString();
                if (!TextUtils.isEmpty(s1)) {
                    // The total is sample times box count, for example 12 samples and 5 boxes give
                    // 60.
                    item.setSmapleNum(Integer.parseInt(s1));
                    item.setTotalNumber(item.getSmapleNum() * item.getBoxNumber());
                } else {
                    // Clearing the field resets the sample to null and the total to 0, so the
                    // yellow check below fails for any non-negative remaining number.
                    item.setSmapleNum(null);
                    item.setTotalNumber(0);
                }
                // Re-runs init after the setters, as convert does before binding, and before the
                // total text is read.
                item.init();
                helper.mTvTotalNumber.setText(item.getTotalNumberStr());
                // Uses the same colour rule as convert, repeated here so the row updates while
                // typing without a rebind.
                if (null != item.getTotalNumber() && item.getResideNumber() < item.getTotalNumber()) {
                    helper.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), (R.drawable.produce_background_two_line_yellow))));
                } else {
                    if (helper.getAdapterPosition() % 2 == 0) {
                        helper.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), (R.drawable.produce_background_two_line_formbgcolor))));
                    } else {
                        helper.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), (R.drawable.produce_background_two_line_formbgcolor3))));
                    }
                }
            }
        });
        // Added after the text and watcher, with a lower bound of 1, an upper bound of
        // Integer.MAX_VALUE and 0 as the last argument.
        helper.mEtWeight.setValueRangeFloatBigDecimalFilter(new BigDecimal("1"), new BigDecimal(Integer.MAX_VALUE), 0);
    }


    /**
     * Caches the row's child views once per inflated item, so binding does not look them up again.
     */
    class Vh extends BaseViewHolder {
        private LinearLayout mBg;
        private TextView mTvSort;
        private TextView mTvNo;
        private TextView mTvDate;
        private TextView mTvFillingQuantity;
        private TextView mTvPackQuantity;
        private TextView mTvCurrentPackQuantity;
        private TextView mTvResideNumber;
        private XEditText mEtWeight;
        private TextView mTvTotalNumber;
        private View mLine;
        private View mTotalLine;
        private View mLine1;
        private View mLine2;
        private View mLine3;

        public Vh(View itemView) {
            super(itemView);
            mBg = itemView.findViewById(R.id.bg);
            mTvSort = (TextView) itemView.findViewById(R.id.tv_sort);
            mTvNo = (TextView) itemView.findViewById(R.id.tv_no);
            mTvDate = (TextView) itemView.findViewById(R.id.tv_date);
            mTvFillingQuantity = (TextView) itemView.findViewById(R.id.tv_fillingQuantity);
            mTvPackQuantity = (TextView) itemView.findViewById(R.id.tv_packQuantity);
            mTvCurrentPackQuantity = (TextView) itemView.findViewById(R.id.tv_currentPackQuantity);
            mTvResideNumber = (TextView) itemView.findViewById(R.id.tv_resideBottle);
            mEtWeight = (XEditText) itemView.findViewById(R.id.et_weight);
            mTvTotalNumber = (TextView) itemView.findViewById(R.id.tv_total_number);
            mLine = itemView.findViewById(R.id.line);
            mTotalLine = itemView.findViewById(R.id.total_line);
            mLine1 = itemView.findViewById(R.id.line1);
            mLine2 = itemView.findViewById(R.id.line2);
            mLine3 = itemView.findViewById(R.id.line3);
        }
    }
}
