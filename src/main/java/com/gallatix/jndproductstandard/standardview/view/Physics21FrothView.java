/*
 * Renders the requirement line for one froth test item and prepares a result layout whose two
 * inputs are disabled. getRequestLayout and getCheckResultLayout name the two layouts, and the
 * find callbacks look up widgets in the views they receive. The required value and the remark
 * arrive through separate setters that store them in two shared fields. Each setter rebuilds the
 * whole line from both fields, so onFindRequestView has to run before either setter is called.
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

public class Physics21FrothView extends BaseStandardView {
    private SpannableTextView mTvStandRequest;
    private TitleInputView mTitleInput1;
    private TitleInputView mTitleInput2;
    /**
     * Both strings start empty so that whichever setter runs first still renders a defined line;
     * the other part just shows as empty until its own setter runs.
     */
    private String mRemark = "";
    private String frothA = "";

    public Physics21FrothView(Context context) {
        super(context);
    }

    public Physics21FrothView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics21FrothView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.fragment_physics21_froth_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.fragment_physics21_froth_result;
    }


    @Override
    public void onFindRequestView(View requestView) {
        mTvStandRequest = requestView.findViewById(R.id.tvStandRequest);
    }

    @Override
    public void onFindResultView(View resultView) {
        mTitleInput1 = resultView.findViewById(R.id.title_input1);
        mTitleInput2 = resultView.findViewById(R.id.title_input2);

        mTitleInput1.setEnabled(false);
        mTitleInput2.setEnabled(false);
    }

    @Override
    public void setResultData(List<ResultBean> list) {

    }

    @Override
    public void setRequestData(List<RequestBean> list) {
        // Every bean is scanned, so if several carry the froth_a name the last one wins; if none
        // does, frothA keeps whatever value it had before.
        for (RequestBean bean : list) {
            if ("froth_a".equals(bean.getEnglishName())) {
                frothA = bean.getValue();
            }
        }
        setRequestStr();
    }

    @Override
    public void setRemark(List<String> list) {
        // Only the first remark is used, and a null or empty list clears any earlier remark
        // instead of keeping it.
        if (!ListUtils.isNullOrEmpty(list)) {
            mRemark = list.get(0);
        } else {
            mRemark = "";
        }
        setRequestStr();
    }

    private void setRequestStr() {
        // Clearing first means calling this from both setters never duplicates slices. For
        // example, frothA "50" with remark "mm" gives "≥ 50mm", with no separator between value
        // and remark.
        mTvStandRequest.reset();
        mTvStandRequest.addSlice(new Slice.Builder("≥ ")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mTvStandRequest.addSlice(new Slice.Builder(frothA)
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        // An empty remark adds no slice, so the line ends at the value.
        if (!TextUtils.isEmpty(mRemark)) {
            mTvStandRequest.addSlice(new Slice.Builder(mRemark)
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }
        mTvStandRequest.display();
    }
}
