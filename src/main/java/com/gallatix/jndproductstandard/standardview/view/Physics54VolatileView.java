/*
 * Shows a volatile-matter upper limit and a read-only two-specimen result form for one
 * product-standard check. The limit comes from the request bean named volatile_a and is rendered
 * after "≤ " together with any joined remark text. It is rebuilt into mSpannable whenever the
 * request data or remarks change. The result form titles four inputs for each specimen, disables
 * the G4 to G6 ones and formats two labels whose "2" after X is shrunk. mSpannable must be found
 * in onFindRequestView before either setter runs, since it is used without a check.
 */
package com.gallatix.jndproductstandard.standardview.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raltelin.asenbase.BaseApp;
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

public class Physics54VolatileView extends BaseStandardView {

    private SpannableTextView mSpannable;

    /**
     * Limit from the volatile_a bean. A non-empty list without that name leaves the earlier value
     * in place.
     */
    private String argumentVule = "";
    private String argumentRemark = "";

    public Physics54VolatileView(Context context) {
        super(context);
    }

    public Physics54VolatileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics54VolatileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.physics_54_volatile_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.physics_54_volatile_result;
    }

    @Override
    public void onFindRequestView(View requestView) {
        this.mSpannable = requestView.findViewById(R.id.spannable);
        setArgumentVule();
    }

    @Override
    public void onFindResultView(View resultView) {
        TitleInputView specimen_1G4 = resultView.findViewById(R.id.specimen_1G4);//试件1G4
        TitleInputView specimen_1G5 = resultView.findViewById(R.id.specimen_1G5);//试件1G5
        TitleInputView specimen_1G6 = resultView.findViewById(R.id.specimen_1G6);//试件1G6
        TitleInputView specimen_1X2 = resultView.findViewById(R.id.specimen_1X2);//试件1X2

        TitleInputView specimen_2G4 = resultView.findViewById(R.id.specimen_2G4);//试件2G4
        TitleInputView specimen_2G5 = resultView.findViewById(R.id.specimen_2G5);//试件2G5
        TitleInputView specimen_2G6 = resultView.findViewById(R.id.specimen_2G6);//试件2G6
        TitleInputView specimen_2X2 = resultView.findViewById(R.id.specimen_2X2);//试件2X2

        TextView spannable_miss = resultView.findViewById(R.id.spannable_miss);//X2误差率
        TextView finsh_result = resultView.findViewById(R.id.finsh_result);

        // Each input receives its column name and the same index pair 1 and 2. Both specimens use
        // identical titles, so only their place in the layout tells the two rows apart.
        specimen_1G4.setTitle("G4", 1 ,2);
        specimen_1G5.setTitle("G5", 1 ,2);
        specimen_1G6.setTitle("G6", 1 ,2);
        specimen_1X2.setTitle("X2", 1 ,2);

        specimen_2G4.setTitle("G4", 1 ,2);
        specimen_2G5.setTitle("G5", 1 ,2);
        specimen_2G6.setTitle("G6", 1 ,2);
        specimen_2X2.setTitle("X2", 1 ,2);

        // Only the G4, G5 and G6 inputs are disabled; the X2 inputs of both specimens keep their
        // default enabled state.
        specimen_1G4.setEnabled(false);
        specimen_1G5.setEnabled(false);
        specimen_1G6.setEnabled(false);

        specimen_2G4.setEnabled(false);
        specimen_2G5.setEnabled(false);
        specimen_2G6.setEnabled(false);

        SpannableString span = new SpannableString("X2误差率/%(≤1)：");
        // Index 1 is the "2" of "X2", drawn at 70 percent size so it reads like a subscript.
        // Indices 8 to 10 cover "≤1", the allowed error rate, which is colored with the skin's
        // yellow resolved through the application instance.
        span.setSpan(new RelativeSizeSpan(0.7f), 1, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseYellow))), 8, 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable_miss.setText(span);

        SpannableString finsh = new SpannableString("最终X2：");
        // In "最终X2：" index 3 is again the "2" after X, so it gets the same 70 percent size as the
        // error-rate label.
        finsh.setSpan(new RelativeSizeSpan(0.7f), 3, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        finsh_result.setText(finsh);
    }

    @Override
    public void setRequestData(List<RequestBean> requestBeans) {
        if (null != requestBeans && requestBeans.size() > 0) {
            for (RequestBean bean : requestBeans) {
                //该参数-volatile_a
                if ("volatile_a".equals(bean.getEnglishName())) {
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
        // Remarks are concatenated with no separator, and a null or empty list clears the remark.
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
        // Resetting before adding slices prevents the text from doubling on each update.
        mSpannable.reset();

        String home = "≤ ";

        // The sign, the limit and the remark follow each other with no extra spacing, so a limit
        // of 1.0 renders as "≤ 1.0" directly followed by any remark.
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
