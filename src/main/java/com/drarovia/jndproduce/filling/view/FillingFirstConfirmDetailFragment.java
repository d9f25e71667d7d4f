/*
 * Shows the detail of one filling first-piece confirmation and lets a user who holds the matching
 * permission sign it. The fragment reads the record id from its arguments and asks the presenter
 * to load that record. The presenter then fills the screen through the contract's View methods:
 * header code and key grid, remark grid, mark texts and the signature list. Clicks on the batch or
 * order value, and a finished signature, go back to the presenter, which answers through a jump
 * method or displayDialog.
 */
package com.drarovia.jndproduce.filling.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.view.ProductBatchDetailFragment;
import com.drarovia.jndproduce.filling.contract.IFillingFirstConfirmDetailContract;
import com.drarovia.jndproduce.filling.presenter.FillingFirstConfirmDetailPresenterImpl;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.List;

public class FillingFirstConfirmDetailFragment extends JndFragment implements IFillingFirstConfirmDetailContract.View {

    /**
     * Record id read from the arguments under "id"; stays 0 when the key is absent, since
     * Bundle.getLong defaults to 0, and is passed unchanged to the presenter in getData.
     */
    private long mId;

    private IFillingFirstConfirmDetailContract.Presenter      mPresenter;
    private KeyLinerLayoutTextView                            mKlCode;
    private JndGridLayout                                     mKeyInfo;
    private JndGridLayout                                     mKeyRemark;
    private JndSignatureNoticeView<Object>                    mConfirmSignature;
    private TextView                                          mTvMarkBefore;
    private TextView                                          mTvMarkAfter;
    private LinearLayout                                      mLlMark;
    private LinearLayout                                      mLlGroup;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new FillingFirstConfirmDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("灌装首件确认详情");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {
        // Relies on getBundleExtras having set mId first; otherwise the presenter is asked for
        // record 0.
        mPresenter.getFillingInfoFirstConfirmationById(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_filling_detail_first;
    }

    @Override
    protected void onView(View rootView) {
        mKlCode = (KeyLinerLayoutTextView) rootView.findViewById(R.id.kl_code);
        mKeyInfo = (JndGridLayout) rootView.findViewById(R.id.key_info);
        mKeyRemark = (JndGridLayout) rootView.findViewById(R.id.key_remark);
        mConfirmSignature = (JndSignatureNoticeView) rootView.findViewById(R.id.confirm_signature);
        mTvMarkBefore = (TextView) rootView.findViewById(R.id.tv_mark_before);
        mTvMarkAfter = (TextView) rootView.findViewById(R.id.tv_mark_after);
        mLlMark = (LinearLayout) rootView.findViewById(R.id.ll_mark);
        mLlGroup = (LinearLayout) rootView.findViewById(R.id.ll_group);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getLong("id");
    }

    @Override
    public void initSignatureView(List<SigningMessagesBean> signingMessagesBeans) {
        // Without permission for this signature-upload endpoint the view is set not to accept sign
        // clicks, but the signing list below is still filled in.
        if (!SystemInfo.isAuthorization("/production-server/fillingInfo/upFillingInfoCheckAffirmUserSignatureImgById")) {
            mConfirmSignature.setIsSignClick(false);
        }
        mConfirmSignature.setData(signingMessagesBeans, this::showLoading);
        // A signature click opens the signing dialog on the hosting activity, and the drawn bitmap
        // is handed to the presenter through onSignatureSuccess.
        mConfirmSignature.setOnSignatureClickListener(() -> {
            mConfirmSignature.showDialog(getActivity(), (dialog, bitmap) -> mPresenter.onSignatureSuccess(bitmap));
        });

    }

    @Override
    public void setKeyRemark(List<KeyValueBean> keyRemark) {
        mKeyRemark.setTextColor(R.color.baseGreen);
        mKeyRemark.setData(keyRemark, 2);
    }

    @Override
    public void setMark(String textBefore, String text1, String text2, String text3, String textAfter) {
        // The whole mark group is hidden only when all five texts are empty; any single non-empty
        // part makes it visible.
        if (TextUtils.isEmpty(textBefore) && TextUtils.isEmpty(text1) && TextUtils.isEmpty(text2) && TextUtils.isEmpty(text3) && TextUtils.isEmpty(textAfter))
            mLlGroup.setVisibility(View.GONE);
        else
            mLlGroup.setVisibility(View.VISIBLE);

        // An empty before or after text leaves that view's current text as it is instead of
        // clearing it.
        if (!TextUtils.isEmpty(textBefore)) {
            mTvMarkBefore.setText(textBefore);
        }
        if (!TextUtils.isEmpty(textAfter)) {
            mTvMarkAfter.setText(textAfter);
        }
        // The middle row is rebuilt on each call, so repeated calls do not stack views. Each
        // non-empty part adds one 14sp TextView in the skin's text colour, in order. For example,
        // text1 "A", text2 empty and text3 "C" yield two views, A then C.
        mLlMark.removeAllViews();
        if (!TextUtils.isEmpty(text1)) {
            TextView textView = new TextView(getContext());
            textView.setText(text1);
            textView.setTextSize(14f);
            textView.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
            mLlMark.addView(textView);
        }
        if (!TextUtils.isEmpty(text2)) {
            TextView textView = new TextView(getContext());
            textView.setText(text2);
            textView.setTextSize(14f);
            textView.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
            mLlMark.addView(textView);
        }
        if (!TextUtils.isEmpty(text3)) {
            TextView textView = new TextView(getContext());
            textView.setText(text3);
            textView.setTextSize(14f);
            textView.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
            mLlMark.addView(textView);
        }
    }

    @Override
    public void setFillingInfo(String code, List<KeyValueBean> keyValueBeans) {
        // Appends a text view holding the record code to the header line.
        mKlCode.addTextView(mKlCode.getTextView(code));
        mKeyInfo.setData(keyValueBeans);
        mKeyInfo.setOnValueClickListener(new JndGridLayout.OnValueClickListener() {
            @Override
            public void onValueClick(KeyValueBean keyValueBean, int i1, int i2, int position) {
                // Matches the clicked key against localized label strings, so only the production
                // batch and order code values react; clicks on every other key are ignored.
                if (getContext().getString(R.string.produce_key_production_batch).equals(keyValueBean.getKey())) {
                    mPresenter.clickBatchCode();
                } else if (getContext().getString(R.string.produce_key_order_code).equals(keyValueBean.getKey())) {
                    mPresenter.clickOrderCode();
                }
            }
        });
    }

    @Override
    public void jumpProductBatchDetail(Bundle bundle) {
        addFragment(new ProductBatchDetailFragment(), bundle);
    }

    @Override
    public void jumpOrderDetail(Bundle bundle) {
        // The order detail screen is looked up by its fully qualified class name through
        // getFragment instead of being constructed directly.
        addFragment(getFragment("com.drarovia.jndsale.order.view.OrderDetailFragment"), bundle);
    }

    @Override
    public void displayDialog() {
        // Confirming the single-tips dialog closes this detail screen via removeCurrentFragment.
        JNDDialogUtils.showSingleTipsDialog(getContext(), "灌装首件确认完成，已发送过程复核工作任务给巡检员", new Action0<Dialog>() {
            @Override
            public void call(Dialog dialog) {
                removeCurrentFragment();
            }
        });
    }
}
