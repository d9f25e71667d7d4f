/*
 * Shows scrap details as striped rows, each with product name, confect code, element quantity and
 * maximum scrap quantity with unit, plus an editable current scrap quantity. The maximum, when
 * present, bounds the input, and each edit writes the new value straight back to the item.
 */
package com.drarovia.jndproduce.pack.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action0;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.view.XEditText;
import com.drarovia.api.produce.out.GetPackagingScrapBasicDataDetailByPackagingInfoIdOut;
import com.drarovia.jndproduce.R;
import com.drarovia.jndresource.util.SkinUtil;

import java.math.BigDecimal;
import java.util.List;

public class AddFinishedPackScrapAdapter extends JndBaseAdapter<GetPackagingScrapBasicDataDetailByPackagingInfoIdOut, AddFinishedPackScrapAdapter.Vh> {
    public AddFinishedPackScrapAdapter(List<GetPackagingScrapBasicDataDetailByPackagingInfoIdOut> data) {
        super(R.layout.produce_adapter_item_pack_scrap_finish, data);
    }

    @Override
    protected void convert(Vh helper, final GetPackagingScrapBasicDataDetailByPackagingInfoIdOut item) {
        // The holder may be reused, so filters and text are reset on each bind.
        helper.setIsRecyclable(true);
        // Even positions use formbgcolor and odd positions use formbgcolor3.
        if (helper.getAdapterPosition() % 2 == 0) {
            helper.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.produce_background_two_line_formbgcolor)));
        } else {
            helper.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.produce_background_two_line_formbgcolor3)));
        }
        // Filters are cleared first, so an item with no maximum scrap quantity ends up with no
        // range filter at all, rather than one left over from an earlier item.
        helper.mEtOut.removeAllFilters();
        helper.mTvSort.setText("" + (helper.getAdapterPosition() + 1));
        helper.mTnName.setText(TextUtils.isEmpty(item.getProductName()) ? "-" : item.getProductName());
        helper.mTvTotal.setText(TextUtils.isEmpty(item.getConfectInfoCode()) ? "-" : item.getConfectInfoCode());
        // The quantity is joined to the unit name with no space between them; a null quantity
        // shows "-".
        helper.mTvPack.setText(item.getElementQuantity() == null ? "-" : item.getElementQuantity() + item.getUnitName());
        helper.mTvScrap.setText(item.getMaxScrapQuantity() != null ? item.getMaxScrapQuantity() + item.getUnitName() : "-");
        if (item.getMaxScrapQuantity() != null) {
            // The range runs from 0 to the maximum with 0 decimal places, so for a maximum of 20
            // only whole numbers 0 to 20 can be typed.
            helper.mEtOut.setValueRangeFloatBigDecimalFilter(new BigDecimal("0"), new BigDecimal(item.getMaxScrapQuantity()), 0);
        }
        // A null or 0 scrap quantity shows an empty field, so a stored 0 cannot be told apart from
        // no entry.
        helper.mEtOut.setTextAndAddTextWatcherByRecycler(item.getCurrentScrapQuantity() != null && item.getCurrentScrapQuantity() != 0 ? "" + item.getCurrentScrapQuantity() : "", new Action0<String>() {
            @Override
            public void call(String param) {
                String s = param.toString();
                if (!TextUtils.isEmpty(s)) {
                    // BigDecimal.intValue() drops any fractional part. An empty field stores null,
                    // not 0.
                    item.setCurrentScrapQuantity(new BigDecimal(s).intValue());
                } else {
                    item.setCurrentScrapQuantity(null);
                }

            }
        });
    }

    class Vh extends BaseViewHolder {
        private LinearLayout mBg;
        private View mLine;
        private TextView mTvSort;
        private TextView mTnName;
        private TextView mTvTotal;
        private TextView mTvPack;
        private TextView mTvScrap;
        private XEditText mEtOut;

        public Vh(View view) {
            super(view);
            mBg = view.findViewById(R.id.bg);
            mTvSort = (TextView) view.findViewById(R.id.tv_sort);
            mTnName = (TextView) view.findViewById(R.id.tn_name);
            mTvTotal = (TextView) view.findViewById(R.id.tv_total);
            mTvPack = (TextView) view.findViewById(R.id.tv_pack);
            mTvScrap = (TextView) view.findViewById(R.id.tv_scrap);
            mEtOut = (XEditText) view.findViewById(R.id.et_out);
            mLine=view.findViewById(R.id.line);
        }
    }
}
