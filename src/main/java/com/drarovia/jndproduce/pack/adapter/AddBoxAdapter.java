/*
 * Shows packaging batches as striped rows and lets the user type a whole-number sample count for
 * each one. convert calls item.init(), picks the striped background, and switches to the yellow
 * drawable when the remaining number is below the total number. It then calls setBaseInfo to fill
 * the row text, and setInputWatcher to attach the edit callback. Each edit sets totalNumber to the
 * sample count times the box number, calls init() again, and refreshes the total text and
 * background by the same yellow-or-stripe rule.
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
import com.drarovia.api.produce.out.GetPackagingInfoEditBatchByIdOut;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.pack.contract.IAddBoxContract;
import com.drarovia.jndresource.util.SkinUtil;

import java.math.BigDecimal;
import java.util.List;

public class AddBoxAdapter extends JndBaseAdapter<GetPackagingInfoEditBatchByIdOut, AddBoxAdapter.Vh> {

    private IAddBoxContract.Presenter mPresenter;

    public AddBoxAdapter(Context context, List<GetPackagingInfoEditBatchByIdOut> data, IAddBoxContract.Presenter presenter, FragmentActivity activity) {
        // Every row is inflated from this layout. The context and activity arguments are not kept,
        // and only the presenter is stored.
        super(R.layout.produce_adapter_add_box_check, data);
        mPresenter = presenter;
    }

    @Override
    protected void convert(Vh helper, GetPackagingInfoEditBatchByIdOut item) {
        // Because the holder may be reused for another item, each bind resets every text,
        // visibility, background and input filter instead of relying on earlier state.
        helper.setIsRecyclable(true);
        // init() runs before any *Str getter is read, and runs again inside the edit callback once
        // the numbers change.
        item.init();
        // Even positions (0, 2, 4) get formbgcolor and odd positions get formbgcolor3, giving
        // alternating stripes. SkinUtil resolves each resource for the active skin.
        if (helper.getAdapterPosition() % 2 == 0) {
            helper.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.produce_background_two_line_formbgcolor)));
        } else {
            helper.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.produce_background_two_line_formbgcolor3)));
        }
        // The null check comes before the `<` comparison because a null total cannot be compared.
        // With remaining 5 and total 8 the row turns yellow; with 8 and 8 the stripe stays.
        if (item.getTotalNumber() != null) {
            if (item.getResideNumber() < item.getTotalNumber()) {
                helper.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.produce_background_two_line_yellow)));
            }
        }
        // setBaseInfo runs first, so filters are cleared and the text is filled before the watcher
        // and the new range filter are attached.
        setInputWatcher(helper, item, setBaseInfo(helper, item));
    }

    private Object setBaseInfo(Vh helper, GetPackagingInfoEditBatchByIdOut item) {
        // Filters left by a previous bind are removed here, so the text set during binding is not
        // checked against them. The range filter is added again at the end of setInputWatcher.
        helper.mEtWeight.removeAllFilters();
        // The row number is one-based, so adapter position 0 shows "1".
        helper.mTvSort.setText("" + (helper.getAdapterPosition() + 1));
        helper.mTvNo.setText(TextUtils.isEmpty(item.getProductName()) ? "-" : item.getProductName());
        helper.mTvDate.setText(TextUtils.isEmpty(item.getConfectInfoCode()) ? "-" : item.getConfectInfoCode());
        helper.mTvFillingQuantity.setText(item.getFillingQuantityStr());
        helper.mTvPackQuantity.setText(item.getPackQuantityStr());
        helper.mTvCurrentPackQuantity.setText(item.getCurrentPackQuantityStr());
        helper.mTvResideNumber.setText(item.getResideNumberStr());
        helper.mTvTotalNumber.setText(item.getTotalNumberStr());
        helper.mTvFillingQuantity.setVisibility(View.VISIBLE);
        helper.mTvPackQuantity.setVisibility(View.VISIBLE);
        helper.mTvCurrentPackQuantity.setVisibility(View.VISIBLE);
        // The tag is read from the edit field before setInputWatcher attaches its callback.
        Object tag = helper.mEtWeight.getTag();
        helper.mTvTotalNumber.setVisibility(View.VISIBLE);
        helper.mTotalLine.setVisibility(View.VISIBLE);
        helper.mLine1.setVisibility(View.VISIBLE);
        helper.mLine2.setVisibility(View.VISIBLE);
        helper.mLine3.setVisibility(View.VISIBLE);
        return tag;
    }

    private void setInputWatcher(final Vh helper, final GetPackagingInfoEditBatchByIdOut item, Object tag) {
        // The field starts empty when the sample count is null or equals 0 by BigDecimal
        // comparison; otherwise it shows the count. The callback runs with the new text on each
        // edit.
        helper.mEtWeight.setTextAndAddTextWatcherByRecycler(item.getSmapleNum() != null && new BigDecimal(item.getSmapleNum()).compareTo(new BigDecimal("0")) != 0 ? "" + item.getSmapleNum() : "", new Action0<String>() {
            @Override
            public void call(String param) {
                String s = param.toString();
                if (!TextUtils.isEmpty(s)) {
                    // parseInt is used because the 1 to Integer.MAX_VALUE filter with 0 decimals
                    // admits only whole numbers. For example, sample 3 with box number 4 gives a
                    // total of 12.
                    item.setSmapleNum(Integer.parseInt(s));
                    item.setTotalNumber(item.getSmapleNum() * item.getBoxNumber());
                } else {
                    // Clearing the field sets the sample count to null but the total to 0, not
                    // null.
                    item.setSmapleNum(null);
                    item.setTotalNumber(0);
                }
                item.init();
                helper.mTvTotalNumber.setText(item.getTotalNumberStr());
                // This repeats the rule from convert. When the row is no longer short, the stripe
                // is chosen again from the adapter position at edit time.
                if (item.getTotalNumber() != null && item.getResideNumber() < item.getTotalNumber()) {
                    helper.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.produce_background_two_line_yellow)));
                } else {
                    if (helper.getAdapterPosition() % 2 == 0) {
                        helper.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.produce_background_two_line_formbgcolor)));
                    } else {
                        helper.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.produce_background_two_line_formbgcolor3)));
                    }
                }
            }
        });
        // The range filter goes on after the initial text is set, so binding an existing value
        // does not pass through it.
        helper.mEtWeight.setValueRangeFloatBigDecimalFilter(new BigDecimal("1"), new BigDecimal(Integer.MAX_VALUE), 0);
    }

    class Vh extends BaseViewHolder {
        private LinearLayout mBg;
        private View mLine, mTotalLine, mLine1, mLine2, mLine3;
        private TextView mTvSort;
        private TextView mTvNo;
        private TextView mTvDate;
        private TextView mTvFillingQuantity;
        private TextView mTvPackQuantity;
        private TextView mTvCurrentPackQuantity;
        private TextView mTvResideNumber;
        private TextView mTvTotalNumber;
        private XEditText mEtWeight;

        public Vh(View view) {
            super(view);
            mBg = view.findViewById(R.id.bg);
            mTvSort = (TextView) view.findViewById(R.id.tv_sort);
            mTvNo = (TextView) view.findViewById(R.id.tv_no);
            mTvDate = (TextView) view.findViewById(R.id.tv_date);
            mTvFillingQuantity = (TextView) view.findViewById(R.id.tv_fillingQuantity);
            mTvPackQuantity = (TextView) view.findViewById(R.id.tv_packQuantity);
            mTvCurrentPackQuantity = (TextView) view.findViewById(R.id.tv_currentPackQuantity);
            mTvResideNumber = (TextView) view.findViewById(R.id.tv_resideBottle);
            mTvTotalNumber = (TextView) view.findViewById(R.id.tv_total_number);
            mEtWeight = view.findViewById(R.id.et_weight);
            mLine = view.findViewById(R.id.line);
            mTotalLine = view.findViewById(R.id.total_line);
            mLine1 = view.findViewById(R.id.line1);
            mLine2 = view.findViewById(R.id.line2);
            mLine3 = view.findViewById(R.id.line3);
        }
    }
}
