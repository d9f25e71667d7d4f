/*
 * Binds read-only rows for the inspection items of a pack check report. Each row shows the item's
 * category as A or B, its method, its stored pass/fail status and its recorded count, along with
 * its adapter position as the sort number. Nothing here writes back to the data or the presenter,
 * unlike the editable adapter in the same package.
 */
package com.drarovia.purchase.pack.check.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.JndBaseAdapter;
import com.drarovia.api.annotate.exploit.PackTypeCategory;
import com.drarovia.api.purchase.out.pack.PackCheckReportDetail;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.resources.view.KeyLinerLayoutTextView;

public class InspectionReportDetailAdapter extends JndBaseAdapter<PackCheckReportDetail, InspectionReportDetailAdapter.Vh> {

    public InspectionReportDetailAdapter() {
        super(R.layout.purchase_pack_view_inspection_report_detail);
    }

    @Override
    protected void convert(Vh helper, PackCheckReportDetail item) {
        // Only TYPE_A is labelled A; every other category value is labelled B.
        if (item.getPackTypeItemCategory().intValue() == PackTypeCategory.TYPE_A.status) {
            helper.mKlCheckName.addTextViewWithoutClick(helper.mKlCheckName.getTextView("A类"));
        } else {
            helper.mKlCheckName.addTextViewWithoutClick(helper.mKlCheckName.getTextView("B类"));
        }

        helper.mKlCheckMethor.addTextViewWithoutClick(helper.mKlCheckMethor.getTextView(item.getPackTypeItem()));

        // Only one status label is built per bind and added once after the branch.
        TextView textView = null;
        // Status 1 shows failed in red, 2 shows passed in green, and anything else shows undefined
        // with no colour set here.
        if (item.getStatus() == 1) {
            textView = helper.mKlCheckStandard.getTextView("不合格");
            textView.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseRed)));
        } else if (item.getStatus() == 2) {
            textView = helper.mKlCheckStandard.getTextView("合格");
            textView.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseGreen)));
        } else {
            textView = helper.mKlCheckStandard.getTextView("未定义");
        }
        helper.mKlCheckStandard.addTextViewWithoutClick(textView);

        // The count cell is added with addTextView, unlike the other cells, which use
        // addTextViewWithoutClick.
        helper.mKlNumber.addTextView(helper.mKlNumber.getTextView(String.valueOf(item.getBelowQuantity())));
        // The sort number is the raw adapter position.
        helper.mTvSort.setText(String.valueOf(helper.getAdapterPosition()));
    }

    /**
     * Caches the five row views once per holder.
     */
    static class Vh extends BaseViewHolder {
        private final KeyLinerLayoutTextView mKlCheckName;
        private final KeyLinerLayoutTextView mKlCheckMethor;
        private final KeyLinerLayoutTextView mKlCheckStandard;
        private final KeyLinerLayoutTextView mKlNumber;
        private final TextView mTvSort;

        public Vh(View view) {
            super(view);
            mTvSort = view.findViewById(R.id.tv_sort);
            mKlCheckName = view.findViewById(R.id.kl_check_name);
            mKlCheckMethor = view.findViewById(R.id.kl_check_methor);
            mKlCheckStandard = view.findViewById(R.id.kl_check_standard);
            mKlNumber = view.findViewById(R.id.kl_number);
        }
    }
}
