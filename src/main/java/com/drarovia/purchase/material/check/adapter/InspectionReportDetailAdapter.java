/*
 * Shows a read-only version of the inspection-report detail rows. Each field is a label row filled
 * through addTextView, including the check result. The two instrument rows are hidden when the
 * instrument status is 0 and filled in otherwise. Each item's sort number is its adapter position.
 * Unlike the editable adapter, it takes no presenter and wires no listeners, so nothing a user
 * does flows back from these rows.
 */
package com.drarovia.purchase.material.check.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.JndBaseAdapter;
import com.drarovia.api.purchase.out.PlantrawCheckReportDetail;
import com.drarovia.purchase.R;
import com.drarovia.resources.view.KeyLinerLayoutTextView;

public class InspectionReportDetailAdapter extends JndBaseAdapter<PlantrawCheckReportDetail, InspectionReportDetailAdapter.Vh> {


    /**
     * Only the row layout is needed, because binding reads nothing but the detail item itself.
     */
    public InspectionReportDetailAdapter() {
        super(R.layout.purchase_view_inspection_report_detail);
    }

    @Override
    protected void convert(Vh vh, PlantrawCheckReportDetail p) {
        vh.mKlCheckName.addTextView(vh.mKlCheckName.getTextView(p.getPlantrawPropertyName()));
        vh.mKlCheckMethor.addTextView(vh.mKlCheckMethor.getTextView(p.getMethod()));
        vh.mKlCheckStandard.addTextView(vh.mKlCheckStandard.getTextView(p.getValue()));
        // Code and name are shown or hidden together: a status of 0 hides both, and any other
        // value shows both with their values.
        if (p.getInstrumentStatus() == 0) {
            vh.mKlInstrumentNo.setVisibility(View.GONE);
            vh.mKlInstrumentName.setVisibility(View.GONE);
        } else {
            vh.mKlInstrumentNo.setVisibility(View.VISIBLE);
            vh.mKlInstrumentName.setVisibility(View.VISIBLE);
            vh.mKlInstrumentNo.addTextView(vh.mKlInstrumentNo.getTextView(p.getInstrumentCode()));
            vh.mKlInstrumentName.addTextView(vh.mKlInstrumentName.getTextView(p.getInstrumentName()));
        }
        vh.mKlCheckResult.addTextView(vh.mKlCheckResult.getTextView(p.getResult()));
        // The position is used as it stands, so an item at adapter position 2 shows "2".
        vh.mTvSort.setText(String.valueOf(vh.getAdapterPosition()));
    }

    /**
     * Caches the child views of the row layout once per holder, so that rebinding only sets text
     * and visibility.
     */
    static class Vh extends BaseViewHolder {
        private final KeyLinerLayoutTextView mKlCheckName;
        private final KeyLinerLayoutTextView mKlCheckMethor;
        private final KeyLinerLayoutTextView mKlCheckStandard;
        private final KeyLinerLayoutTextView mKlInstrumentNo;
        private final KeyLinerLayoutTextView mKlInstrumentName;
        private final KeyLinerLayoutTextView mKlCheckResult;
        private final TextView mTvSort;

        public Vh(View view) {
            super(view);
            mKlCheckName = view.findViewById(R.id.kl_check_name);
            mKlCheckMethor = view.findViewById(R.id.kl_check_methor);
            mKlCheckStandard = view.findViewById(R.id.kl_check_standard);
            mKlInstrumentNo = view.findViewById(R.id.kl_instrument_no);
            mKlInstrumentName = view.findViewById(R.id.kl_instrument_name);
            mKlCheckResult = view.findViewById(R.id.kl_check_result);
            mTvSort = view.findViewById(R.id.tv_sort);

        }
    }
}
