/*
 * Shows a calcium-carbonate lower limit and a read-only result form for one product-standard
 * check. The limit is read from the request bean named caco3_a and drawn after "≥ ", followed by
 * any remark text. That line is rebuilt in mSpannable on each setRequestData or setRemark call.
 * The result form only disables its five inputs and retitles V0, and setResultData does nothing.
 * mSpannable is assigned in onFindRequestView and used unchecked, so that callback must come
 * first.
 */
package com.gallatix.jndproductstandard.standardview.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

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

public class Physics55Caco3View extends BaseStandardView {

    private SpannableTextView mSpannable;

    /**
     * Lower limit from the caco3_a bean. It is unchanged when a non-empty list lacks that name.
     */
    private String argumentVule = "";
    private String argumentRemark = "";

    public Physics55Caco3View(Context context) {
        super(context);
    }

    public Physics55Caco3View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics55Caco3View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.physics_55_caco3_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.physics_55_caco3_result;
    }

    @Override
    public void onFindRequestView(View requestView) {
        this.mSpannable = requestView.findViewById(R.id.spannable);
        setArgumentVule();
    }

    @Override
    public void onFindResultView(View resultView) {
        TitleInputView specimen_c = resultView.findViewById(R.id.specimen_c);//试件c
        TitleInputView specimen_V = resultView.findViewById(R.id.specimen_V);//试件V
        TitleInputView specimen_V0 = resultView.findViewById(R.id.specimen_V0);//试件V0
        TitleInputView specimen_M = resultView.findViewById(R.id.specimen_M);//试件M
        TitleInputView specimen_m = resultView.findViewById(R.id.specimen_m);//试件m

        // All five result inputs are disabled, so the form is display-only.
        specimen_c.setEnabled(false);
        specimen_V.setEnabled(false);
        specimen_V0.setEnabled(false);
        specimen_M.setEnabled(false);
        specimen_m.setEnabled(false);

        // Only V0 is retitled here, with the index pair 1 and 2; the other inputs are not retitled
        // by this method.
        specimen_V0.setTitle("V0", 1 ,2);

    }

    @Override
    public void setRequestData(List<RequestBean> requestBeans) {
        if (null != requestBeans && requestBeans.size() > 0) {
            // Takes the first bean named caco3_a and ignores later duplicates. A null or empty
            // list resets the limit to empty.
            for (RequestBean bean : requestBeans) {
                //该参数-caco3_a
                if ("caco3_a".equals(bean.getEnglishName())) {
                    argumentVule = bean.getValue();
                    break;
                }
            }
        }else
            argumentVule = "";
        setArgumentVule();
    }

    @Override
    public void setResultData(List<ResultBean> resultBeans) {

    }

    @Override
    public void setRemark(List<String> remarks) {
        // Joins all remarks without a separator; ["a", "b"] becomes "ab".
        if (null != remarks && remarks.size() > 0) {
            StringBuffer bufferRemark = new StringBuffer();
            for (String str : remarks) {
                bufferRemark.append(str);
            }
            argumentRemark = bufferRemark.toString();
        }else
            argumentRemark = "";
        setArgumentVule();
    }

    private void setArgumentVule() {
        // Resetting first makes each call replace the text instead of appending a duplicate.
        mSpannable.reset();

        // A lower bound, so a limit of 98 renders as "≥ 98" followed by any remark.
        String home = "≥ ";

        mSpannable.addSlice(new Slice.Builder(home)
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannable.addSlice(new Slice.Builder(!TextUtils.isEmpty(argumentVule) ? argumentVule : "")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannable.addSlice(new Slice.Builder(!TextUtils.isEmpty(argumentRemark) ? argumentRemark : "")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannable.display();
    }
}
