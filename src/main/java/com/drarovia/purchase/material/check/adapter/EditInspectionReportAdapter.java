/*
 * Binds each inspection-report detail row to an editable list item: labels show the property name,
 * method and standard, and an instrument chooser appears only when the row's instrument status is
 * nonzero. The presenter builds the chooser's click action for each row, and it receives the
 * result field's text through setText at the adapter position minus one. setEditEnable flips one
 * shared flag and rebinds every row, so the chooser and the result field switch between enabled
 * and disabled together.
 */
package com.drarovia.purchase.material.check.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.JndBaseAdapter;
import com.drarovia.api.purchase.out.PlantrawCheckReportDetail;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.check.contract.IEditInspectionReportContract;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.MyChooseTextView;

public class EditInspectionReportAdapter extends JndBaseAdapter<PlantrawCheckReportDetail, EditInspectionReportAdapter.Vh> {


    /**
     * Shared by all rows; it builds each row's instrument click action and stores each result
     * edit.
     */
    private final IEditInspectionReportContract.Presenter mPresenter;
    /**
     * Starts true, so rows are editable until setEditEnable(false) is called; convert reads it on
     * every bind.
     */
    private boolean isEditEnable = true;

    public EditInspectionReportAdapter(IEditInspectionReportContract.Presenter mPresenter) {
        super(R.layout.purchase_view_edit_inspection_report);

        this.mPresenter = mPresenter;

    }

    @Override
    protected void convert(Vh vh, PlantrawCheckReportDetail p) {
        vh.mKlCheckName.addTextViewWithoutClick(vh.mKlCheckName.getTextView(p.getPlantrawPropertyName()));
        vh.mKlCheckMethor.addTextViewWithoutClick(vh.mKlCheckMethor.getTextView(p.getMethod()));
        vh.mKlCheckStandard.addTextViewWithoutClick(vh.mKlCheckStandard.getTextView(p.getValue()));
        // The position, code and name are captured when this row binds, so the action carries the
        // values the row had at that bind.
        vh.mCtInstrument.setOnClick(mPresenter.click(vh.getAdapterPosition(), p.getInstrumentCode(), p.getInstrumentName()));
        // A status of 0 hides the whole instrument block. Any other value shows it with the name
        // field read-only and fills in both code and name.
        if (p.getInstrumentStatus() == 0) {
            vh.mLlInstrument.setVisibility(View.GONE);
        } else {
            vh.mLlInstrument.setVisibility(View.VISIBLE);
            vh.mEtInstrumentName.setEdit(false);
            vh.mEtInstrumentName.setEnabled(false);
            vh.mCtInstrument.setText(p.getInstrumentCode());
            vh.mEtInstrumentName.setText(p.getInstrumentName());
        }
        // The number shown is the raw adapter position, while edits go to position minus one. A
        // row at adapter position 3 shows "3" and writes its result to index 2.
        vh.mTvSort.setText(String.valueOf(vh.getAdapterPosition()));
        // Runs before the new listener is attached, because a recycled holder may still hold the
        // listener from the row it showed before.
        vh.mEtResult.removeTextChangedListener();
        // The listener reads the field's whole current text rather than the callback arguments. It
        // also looks up the adapter position at change time, not at bind time.
        vh.mEtResult.setOnTextChangeByRemove((charSequence, i, i1, i2) -> {
            String s = vh.mEtResult.getText();
            mPresenter.setText(vh.getAdapterPosition() - 1, s);
        });
        vh.mEtResult.setText(p.getResult());
        // The same flag drives the chooser, the result field's enabled state and its skinned
        // background drawable, so the three always agree.
        if (isEditEnable) {
            vh.mCtInstrument.enable();
            vh.mEtResult.setBackgroundResource(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.edittext_round_background));
            vh.mEtResult.setEnabled(true);
        } else {
            vh.mCtInstrument.disEnable();
            vh.mEtResult.setBackgroundResource(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.edittext_round_background_enable));
            vh.mEtResult.setEnabled(false);
        }
    }

    /**
     * Without notifyDataSetChanged, rows already on screen would keep their old enabled state
     * until they were bound again.
     */
    public void setEditEnable(boolean isEditEnable) {
        this.isEditEnable = isEditEnable;
        this.notifyDataSetChanged();
    }

    /**
     * Looks up each child view once per holder so that convert does no layout search on a bind;
     * every id must exist in the row layout.
     */
    static class Vh extends BaseViewHolder {
        private final KeyLinerLayoutTextView mKlCheckName;
        private final KeyLinerLayoutTextView mKlCheckMethor;
        private final KeyLinerLayoutTextView mKlCheckStandard;
        private final MyChooseTextView mCtInstrument;
        private final JndEditTextView mEtResult;
        private final TextView mTvSort;
        private final JndEditTextView mEtInstrumentName;
        private final LinearLayout mLlInstrument;

        public Vh(View view) {
            super(view);
            mKlCheckName = view.findViewById(R.id.kl_check_name);
            mKlCheckMethor = view.findViewById(R.id.kl_check_methor);
            mKlCheckStandard = view.findViewById(R.id.kl_check_standard);
            mCtInstrument = view.findViewById(R.id.ct_instrument);
            mEtResult = view.findViewById(R.id.et_result);
            mTvSort = view.findViewById(R.id.tv_sort);
            mEtInstrumentName = view.findViewById(R.id.et_instrument_name);
            mLlInstrument = view.findViewById(R.id.ll_instrument);
        }
    }
}
