/*
 * Binds one editable row per inspection item of a pack check report and judges each row as it is
 * edited. convert() shows the item's A/B category, method and stored pass/fail status, then limits
 * the count input to 0 up to a cap and attaches a text listener. On each edit, the listener sends
 * the typed count to the presenter and recolours the status by comparing the count with the Re
 * threshold for the row's category (mAre or mBre, set through setRe). setQuantity, setRe,
 * setEditEnable and the scroll listener are configured from outside.
 */
package com.drarovia.purchase.pack.check.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.JndBaseAdapter;
import com.drarovia.api.annotate.exploit.PackTypeCategory;
import com.drarovia.api.purchase.out.pack.PackCheckReportDetail;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.check.contract.IEditInspectionReportContract;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.KeyLinerLayoutTextView;

import java.math.BigDecimal;

public class EditInspectionReportAdapter extends JndBaseAdapter<PackCheckReportDetail, EditInspectionReportAdapter.Vh> {

    /**
     * Receives every edited count, keyed by the row's data index.
     */
    private IEditInspectionReportContract.Presenter mPresenter;
    /**
     * Upper bound for the count input; until setQuantity is called it is 0, so the filter allows
     * only 0.
     */
    private int mQuantity = 0;
    /**
     * When false, every count field is greyed out and disabled at bind time.
     */
    private boolean isEditEnable = true;

    public EditInspectionReportAdapter(IEditInspectionReportContract.Presenter presenter) {
        super(R.layout.purchase_pack_view_edit_inspection_report);
        mPresenter = presenter;
    }

    @Override
    protected void convert(Vh helper, PackCheckReportDetail item) {

        // Any category other than TYPE_A is shown as B.
        if (item.getPackTypeItemCategory().intValue() == PackTypeCategory.TYPE_A.status) {
            helper.mKlCheckName.addTextViewWithoutClick(helper.mKlCheckName.getTextView("A类"));
        } else {
            helper.mKlCheckName.addTextViewWithoutClick(helper.mKlCheckName.getTextView("B类"));
        }

        helper.mKlCheckMethor.addTextViewWithoutClick(helper.mKlCheckMethor.getTextView(item.getPackTypeItem()));

        // Stored status 1 shows failed in red, 2 shows passed in green, and any other value shows
        // undefined in the plain text colour.
        if (item.getStatus() == 1) {
            TextView tv = helper.mKlCheckStandard.getTextView("不合格");
            tv.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseRed)));
            helper.mKlCheckStandard.addTextViewWithoutClick(tv);
        } else if (item.getStatus() == 2) {
            TextView tv = helper.mKlCheckStandard.getTextView("合格");
            tv.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseGreen)));
            helper.mKlCheckStandard.addTextViewWithoutClick(tv);
        } else {
            TextView tv = helper.mKlCheckStandard.getTextView("未定义");
            tv.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
            helper.mKlCheckStandard.addTextViewWithoutClick(tv);
        }

        // The sort label shows the raw adapter position, while the listener below subtracts one to
        // index the data list, so data item 0 is expected at adapter position 1.
        helper.mTvSort.setText(String.valueOf(helper.getAdapterPosition()));
        // The input range is 0 to mQuantity, but never more than the literal cap; for example, a
        // quantity of 50 allows 0 to 50.
        if (new BigDecimal(mQuantity).compareTo(new BigDecimal("1008998001")) > 0) {
            // Filters are cleared first so a recycled holder does not stack a new range on top of
            // the one from its previous row.
            helper.mEtNumber.getInputText().removeAllFilters();
            helper.mEtNumber.getInputText().setValueRangeFloatBigDecimalFilter(BigDecimal.ZERO, new BigDecimal("1008998001"), 0);
        } else {
            helper.mEtNumber.getInputText().removeAllFilters();
            helper.mEtNumber.getInputText().setValueRangeFloatBigDecimalFilter(BigDecimal.ZERO, new BigDecimal(mQuantity), 0);
        }
        // Dropping the previous listener stops a recycled holder from reporting edits against the
        // row it showed before.
        helper.mEtNumber.removeTextChangedListener();
        // Clearing the field resets the status to undefined; resetStatus then returns early on
        // empty text, so that state remains.
        helper.mEtNumber.setOnTextChangeByRemove((text, start, lengthBefore, lengthOnTextChanged) -> {
            if (TextUtils.isEmpty(text)) {
                TextView tv = helper.mKlCheckStandard.getTextView("未定义");
                tv.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
                helper.mKlCheckStandard.addTextViewWithoutClick(tv);
            }
            String mNumber = helper.mEtNumber.getText();
            mPresenter.setNumberText(helper.getAdapterPosition() - 1, mNumber);
            // Looks up the category from the live data list, not the captured item, using the same
            // position-minus-one index sent to the presenter.
            resetStatus(this.getData().get(helper.getAdapterPosition() - 1).getPackTypeItemCategory(), mNumber, helper);
        });
        // A null or empty stored value binds as an empty field.
        helper.mEtNumber.setText(TextUtils.isEmpty(item.getBelowQuantityStr()) ? "" : item.getBelowQuantityStr());
        if (!TextUtils.isEmpty(item.getBelowQuantityStr())) {
            // Puts the cursor after the restored text so typing appends to it.
            helper.mEtNumber.getInputText().setSelection(String.valueOf(item.getBelowQuantityStr()).length());
        }
        setOnFocusChangeListener(helper);
        if (isEditEnable) {
            helper.mEtNumber.setBackgroundResource(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.edittext_round_background));
            helper.mEtNumber.setEnabled(true);
        } else {
            helper.mEtNumber.setBackgroundResource(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.edittext_round_background_enable));
            helper.mEtNumber.setEnabled(false);
        }
    }

    /**
     * Re thresholds for A and B items; a count at or above a threshold fails.
     */
    private int mAre = 0;
    private int mBre = 0;

    /**
     * Recomputes a row's pass/fail label from a typed count and the Re for its category. For
     * example, with mAre 3 on an A row, "2" shows passed and "3" shows failed.
     */
    private void resetStatus(Integer category, String mNumber, Vh helper) {
        if (TextUtils.isEmpty(mNumber)) {
            return;
        }
        int mRe;
        // A null category falls through to the B threshold.
        if (category != null && category.intValue() == PackTypeCategory.TYPE_A.status) {
            mRe = mAre;
        } else {
            mRe = mBre;
        }
        BigDecimal value;
        // Text that is not a number leaves the current label unchanged.
        try {
            value = new BigDecimal(mNumber);
        } catch (NumberFormatException e) {
            return;
        }
        // The comparison is strict: only a count below Re passes.
        if (value.compareTo(new BigDecimal(mRe)) < 0) {
            TextView tv = helper.mKlCheckStandard.getTextView("合格");
            tv.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseGreen)));
            helper.mKlCheckStandard.addTextViewWithoutClick(tv);
        } else {

            TextView tv = helper.mKlCheckStandard.getTextView("不合格");
            tv.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseRed)));
            helper.mKlCheckStandard.addTextViewWithoutClick(tv);
        }
    }

    /**
     * Does not rebind rows; the new thresholds apply from the next text change.
     */
    public void setRe(int are, int bre) {
        mAre = are;
        mBre = bre;
    }

    private void setOnFocusChangeListener(Vh helper) {
        // Focusing a count field turns scrolling off through the listener; nothing in this adapter
        // turns it back on.
        helper.mEtNumber.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (mRvCanScrollVerticallyListener != null) {
                    mRvCanScrollVerticallyListener.setEnabled(false);
                }
            }
        });
    }

    RvCanScrollVerticallyListener mRvCanScrollVerticallyListener;

    public void setRvCanScrollVerticallyListener(RvCanScrollVerticallyListener rvCanScrollVerticallyListener) {
        mRvCanScrollVerticallyListener = rvCanScrollVerticallyListener;
    }

    public interface RvCanScrollVerticallyListener {
        void setEnabled(boolean enabled);
    }

    /**
     * Does not rebind rows; the new bound applies when rows are next bound.
     */
    public void setQuantity(int quantity) {
        mQuantity = quantity;
    }

    public void setEditEnable(boolean enable) {
        isEditEnable = enable;
        // Rebinds all rows so the enabled state and background take effect at once.
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once per holder, so convert does not search the layout on every
     * bind.
     */
    static class Vh extends BaseViewHolder {
        private final KeyLinerLayoutTextView mKlCheckName;
        private final KeyLinerLayoutTextView mKlCheckMethor;
        private final KeyLinerLayoutTextView mKlCheckStandard;
        private final JndEditTextView mEtNumber;
        private final TextView mTvSort;

        public Vh(View view) {
            super(view);
            mKlCheckName = view.findViewById(R.id.kl_check_name);
            mKlCheckMethor = view.findViewById(R.id.kl_check_methor);
            mKlCheckStandard = view.findViewById(R.id.kl_check_standard);
            mTvSort = view.findViewById(R.id.tv_sort);
            mEtNumber = view.findViewById(R.id.et_number);
        }
    }
}
