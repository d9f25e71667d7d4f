/*
 * Shows one packing recheck record: the operation date, a key/value grid, the result and a remark.
 * getData asks the presenter for the record using both the record id and the packaging info id
 * read from the arguments. The presenter then fills the screen through setKeyRemark, setDate and
 * setRecheck, and missing dates and remarks are shown as "-".
 */
package com.drarovia.jndproduce.pack.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.pack.contract.IRecheckDetailContract;
import com.drarovia.jndproduce.pack.presenter.RecheckDetailPresenterImpl;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarView;

import java.util.List;

public class RecheckDetailFragment extends JndFragment implements IRecheckDetailContract.View {

    private IRecheckDetailContract.Presenter mPresenter;
    private KeyLinerLayoutTextView                                mKlCode;
    private JndGridLayout                                   mKeyRemark;
    private KeyLinerLayoutTextView                                mKlResult;
    private KeyLinerLayoutTextView                                mKlRemark;
    private long                                                  mId;
    private long                                                  mPackagingInfoId;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new RecheckDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("包装复核记录详情");
        titleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(RecheckDetailFragment.this);
            }
        });
    }

    @Override
    protected void getData() {
        // Both ids come from primitive getLong calls, so a missing argument reaches the presenter
        // as 0 rather than null.
        mPresenter.getDetail(mId, mPackagingInfoId);
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_recheck_detail;
    }

    @Override
    protected void onView(View view) {
        mKlCode = view.findViewById(R.id.kl_code);
        mKeyRemark = view.findViewById(R.id.key_remark);
        mKlResult = view.findViewById(R.id.kl_result);
        mKlRemark = view.findViewById(R.id.kl_remark);
    }

    @Override
    protected void getBundleExtras(Bundle argument) {
        mId = argument.getLong("id");
        mPackagingInfoId = argument.getLong("packaging_info_if");
    }

    @Override
    public void setKeyRemark(List<KeyValueBean> data) {
        // The text color is looked up through SkinUtil from the baseGreen resource rather than
        // used directly, so the grid follows the active skin's green.
        mKeyRemark.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseGreen)));
        mKeyRemark.setData(data);
    }

    @Override
    public void setDate(Long operateDate) {
        // The null check comes first so that the == 0 comparison, which unboxes the Long, never
        // sees null. Both null and 0 show "-"; any other value, such as a millisecond timestamp,
        // is formatted by DateUtil.
        if (operateDate == null || operateDate == 0){
            mKlCode.addTextView(mKlCode.getTextView("-"));
        }else {
            mKlCode.addTextView(mKlCode.getTextView(DateUtil.getDateYYYYMMDDhhmmss_java(operateDate)));
        }
    }

    @Override
    public void setRecheck(String result, String recheckRemark) {
        // A null or empty remark becomes "-", but the result is shown as given, even when it is
        // empty.
        if (TextUtils.isEmpty(recheckRemark)) {
            recheckRemark = "-";
        }
        mKlResult.addTextView(mKlResult.getTextView(result));
        mKlRemark.addTextView(mKlRemark.getTextView(recheckRemark));
    }
}
