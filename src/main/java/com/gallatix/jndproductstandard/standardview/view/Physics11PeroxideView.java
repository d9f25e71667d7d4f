/*
 * Shows a peroxide-value standard as a read-only panel. The request layout holds one spannable
 * line, and the result layout holds titled input fields. setRequestData and setRemark each cache
 * their string in a field. Both then rebuild the same line from the two cached strings, so they
 * may be called in either order and the line shows the latest of both. Both setters write to the
 * spannable, so onFindRequestView must run before either of them.
 */
package com.gallatix.jndproductstandard.standardview.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.drarovia.api.productstandard.enterprise_standard.bean.RequestBean;
import com.drarovia.api.productstandard.enterprise_standard.bean.ResultBean;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.view.TitleInputView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.standardview.BaseStandardView;

import java.util.List;

public class Physics11PeroxideView extends BaseStandardView {

    private TitleInputView mSpecimenV1;
    private TitleInputView mSpecimenV2;
    private TitleInputView mSpecimenM;
    private TitleInputView mSpecimenC;
    private TitleInputView mSpecimenX;
    /**
     * Value of the first request bean, or "" when the list is null or empty. It stays null until
     * setRequestData runs.
     */
    private String mValue;
    /**
     * First remark string, or "" for a null or empty list. While it is still null, setRequestStr
     * skips it exactly as it skips "".
     */
    private String mRemark;
    private SpannableTextView mSpannable;

    public Physics11PeroxideView(Context context) {
        super(context);
    }

    public Physics11PeroxideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics11PeroxideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.fragment_physics11_peroxide_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.fragment_physics11_peroxide_result;
    }

    @Override
    public void onFindRequestView(View view) {
        // Must be found before either setter runs, because setRequestStr writes to this view
        // without a null check.
        mSpannable = view.findViewById(R.id.spannable);
    }

    @Override
    public void onFindResultView(View view) {
        mSpecimenC = view.findViewById(R.id.specimen_V2);
        mSpecimenV1 = view.findViewById(R.id.specimen_c);
        mSpecimenV2 = view.findViewById(R.id.specimen_V1);
        mSpecimenM = view.findViewById(R.id.specimen_m);
        mSpecimenX = view.findViewById(R.id.specimen_X);
        // These four fields are disabled so they show values without accepting edits.
        mSpecimenC.setEnabled(false);
        mSpecimenV1.setEnabled(false);
        mSpecimenV2.setEnabled(false);
        mSpecimenM.setEnabled(false);

        //V1
        mSpecimenV1.setTitle("V1",1,2);
        //V2
        mSpecimenV2.setTitle("V2",1,2);
        //过氧化值X1
        mSpecimenX.setTitle("过氧化值X1/%",5,6);

        //C
        mSpecimenC.setTitle("C");
    }

    @Override
    public void setRequestData(List<RequestBean> list) {
        if (!ListUtils.isNullOrEmpty(list)) {
            // Only the first bean is read, and any further entries are ignored.
            mValue = list.get(0).getValue();
        } else {
            mValue = "";
        }
        // Redraws with the cached remark as well, so a remark set earlier stays on the line.
        setRequestStr();
    }

    @Override
    public void setResultData(List<ResultBean> list) {

    }

    @Override
    public void setRemark(List<String> list) {
        if (!ListUtils.isNullOrEmpty(list)) {
            mRemark = list.get(0);
        } else {
            mRemark = "";
        }
        // Redraws with the cached value as well, so a value set earlier stays on the line.
        setRequestStr();


    }

    private void setRequestStr() {
        // Clearing first keeps repeated calls from appending to the old slices, so the line is
        // rebuilt in full each time.
        mSpannable.reset();
        mSpannable.addSlice(new Slice.Builder("≤ ")
                .textSize(DisplayUtil.sp2px(getContext(), 14.f))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());

        // A null or empty value adds nothing, so with no data the line is just "≤ ". For example,
        // value "0.25" and remark "g/100g" give "≤ 0.25g/100g", because no separator is inserted
        // between slices.
        if (!TextUtils.isEmpty(mValue)) {
            mSpannable.addSlice(new Slice.Builder(mValue)
                    .textSize(DisplayUtil.sp2px(getContext(), 14.f))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }
        if (!TextUtils.isEmpty(mRemark)) {
            mSpannable.addSlice(new Slice.Builder(mRemark)
                    .textSize(DisplayUtil.sp2px(getContext(), 14.f))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }
        mSpannable.display();
    }
}
