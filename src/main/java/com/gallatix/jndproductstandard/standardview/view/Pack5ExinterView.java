/*
 * Builds the outer-packaging inspection form: four check items, each shown as a requirement line
 * with a checkbox group on the request layout, and as a disabled checkbox group with a disabled
 * remark field on the result layout. BaseStandardView chooses the two layouts through
 * getRequestLayout and getCheckResultLayout, and the matching onFind callback binds each one.
 * onFindRequestView must run before setRemark, because setRemark writes into the four requirement
 * TextViews it binds. setRequestData and setResultData are empty, so this view takes no values
 * from RequestBean or ResultBean lists.
 */
package com.gallatix.jndproductstandard.standardview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.base.tools.ListUtils;
import com.raltelin.asenbase.view.XEditText;
import com.drarovia.api.productstandard.enterprise_standard.bean.RequestBean;
import com.drarovia.api.productstandard.enterprise_standard.bean.ResultBean;
import com.drarovia.resources.view.CheckBoxsView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.standardview.BaseStandardView;

import java.util.List;

public class Pack5ExinterView extends BaseStandardView {

    /**
     * Checkbox groups on the request layout. Each one mirrors the option list of the same-letter
     * result group in the next line.
     */
    private CheckBoxsView mCheckBoxsViewAa, mCheckBoxsViewBb, mCheckBoxsViewCc, mCheckBoxsViewDd;
    /**
     * Checkbox groups on the result layout. onFindResultView disables them, so they are read-only.
     */
    private CheckBoxsView mCheckBoxsViewA, mCheckBoxsViewB, mCheckBoxsViewC, mCheckBoxsViewD;
    private TextView mRequireTxtA;
    private TextView mRequireTxtB;
    private TextView mRequireTxtC;
    private TextView mRequireTxtD;

    /**
     * Remark fields on the result layout. They are bound and disabled here but never filled in
     * this class.
     */
    private XEditText mEtRemarkA, mEtRemarkB, mEtRemarkC, mEtRemarkD;

    public Pack5ExinterView(Context context) {
        super(context);
    }

    public Pack5ExinterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Pack5ExinterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.view_pack_5_external_packaging_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.view_pack_5_external_packaging_result;
    }

    @Override
    public void onFindRequestView(View rootView) {
        mRequireTxtA = rootView.findViewById(R.id.require_txt_a);
        mRequireTxtB = rootView.findViewById(R.id.require_txt_b);
        mRequireTxtC = rootView.findViewById(R.id.require_txt_c);
        mRequireTxtD = rootView.findViewById(R.id.require_txt_d);

        mCheckBoxsViewAa = rootView.findViewById(R.id.checkBoxsViewA);
        mCheckBoxsViewBb = rootView.findViewById(R.id.checkBoxsViewB);
        mCheckBoxsViewCc = rootView.findViewById(R.id.checkBoxsViewC);
        mCheckBoxsViewDd = rootView.findViewById(R.id.checkBoxsViewD);

        // Each group gets its options in a fixed order, and its result-side twin in
        // onFindResultView gets the same order. Keep both lists aligned when adding or reordering
        // an option. These request-side groups are not disabled.
        mCheckBoxsViewAa.addCheckBox("无发现问题",null);
        mCheckBoxsViewAa.addCheckBox("有漏装倒装现象",null);

        mCheckBoxsViewBb.addCheckBox("无明显问题",null);
        mCheckBoxsViewBb.addCheckBox("个别污迹或个别划痕等",null);
        mCheckBoxsViewBb.addCheckBox("较多污迹、划痕或问题严重",null);

        mCheckBoxsViewCc.addCheckBox("功能正常，无发现问题",null);
        mCheckBoxsViewCc.addCheckBox("功能不正常",null);
        mCheckBoxsViewCc.addCheckBox("不适用",null);

        mCheckBoxsViewDd.addCheckBox("无明显问题",null);
        mCheckBoxsViewDd.addCheckBox("有个别划痕现象",null);
        mCheckBoxsViewDd.addCheckBox("较多起皱、起泡、破损",null);
        mCheckBoxsViewDd.addCheckBox("不适用",null);
    }

    @Override
    public void onFindResultView(View rootView) {
        mCheckBoxsViewA = rootView.findViewById(R.id.checkBoxsView);
        mCheckBoxsViewB = rootView.findViewById(R.id.checkBoxsView2);
        mCheckBoxsViewC = rootView.findViewById(R.id.checkBoxsView3);
        mCheckBoxsViewD = rootView.findViewById(R.id.checkBoxsView4);

        mEtRemarkA = rootView.findViewById(R.id.etRemark);
        mEtRemarkB = rootView.findViewById(R.id.etRemark2);
        mEtRemarkC = rootView.findViewById(R.id.etRemark3);
        mEtRemarkD = rootView.findViewById(R.id.etRemark4);

        mCheckBoxsViewA.addCheckBox("无发现问题",null);
        mCheckBoxsViewA.addCheckBox("有漏装倒装现象",null);

        mCheckBoxsViewB.addCheckBox("无明显问题",null);
        mCheckBoxsViewB.addCheckBox("个别污迹或个别划痕等",null);
        mCheckBoxsViewB.addCheckBox("较多污迹、划痕或问题严重",null);

        mCheckBoxsViewC.addCheckBox("功能正常，无发现问题",null);
        mCheckBoxsViewC.addCheckBox("功能不正常",null);
        mCheckBoxsViewC.addCheckBox("不适用",null);

        mCheckBoxsViewD.addCheckBox("无明显问题",null);
        mCheckBoxsViewD.addCheckBox("有个别划痕现象",null);
        mCheckBoxsViewD.addCheckBox("较多起皱、起泡、破损",null);
        mCheckBoxsViewD.addCheckBox("不适用",null);

        // Locks every result widget after binding, so the result layout only displays data and
        // cannot be edited.
        mCheckBoxsViewA.setEnabled(false);
        mCheckBoxsViewB.setEnabled(false);
        mCheckBoxsViewC.setEnabled(false);
        mCheckBoxsViewD.setEnabled(false);
        mEtRemarkA.setEnabled(false);
        mEtRemarkB.setEnabled(false);
        mEtRemarkC.setEnabled(false);
        mEtRemarkD.setEnabled(false);
    }

    @Override
    public void setRequestData(List<RequestBean> requestBeans) {

    }

    @Override
    public void setResultData(List<ResultBean> resultBeans) {

    }

    /**
     * Maps remark entries by position to the four requirement lines. Each line shows its fixed
     * question followed by the trimmed remark.
     */
    @Override
    public void setRemark(List<String> mRemark) {
        String str;
        if (!ListUtils.isNullOrEmpty(mRemark)) {
            // Only indexes 0 to 3 match a branch, so entries past the fourth are skipped. A
            // shorter list leaves the later requirement lines unchanged. For example, a list of
            // two remarks updates only lines A and B.
            for (int i = 0; i < mRemark.size(); i++) {
                if (i == 0) {
                    str = "产品是否有错装、漏装、倒装现象;";
                    mRequireTxtA.setText(str + mRemark.get(i).trim());
                } else if (i == 1) {
                    str = "盒子是否有污迹、划痕、毛刺、皱纹、凹凸变型等现象;";
                    mRequireTxtB.setText(str + mRemark.get(i).trim());
                } else if(i == 2){
                    str = "功能性包装盒的相应功能是否正常;";
                    mRequireTxtC.setText(str + mRemark.get(i).trim());
                } else if(i == 3){
                    str = "塑膜产品是否粘接牢固，无开裂、无破损现象，表面是否光滑;";
                    mRequireTxtD.setText(str + mRemark.get(i).trim());
                }
            }
        }
    }
}
