/*
 * Screen for editing a filling first-piece confirmation. getData asks the presenter for the record
 * by mId, and the View callbacks setFillingInfo, setMark and initSignatureView fill in the code,
 * the key-value grid, the marking lines and the signatures. Signing is gated: checkData requires
 * all seven check boxes to be ticked and isFinish, which setMark sets, to be true. Only then does
 * the signature dialog open, and it passes the image path to the presenter. Taps on the batch or
 * order values go to the presenter, and the detail screens open through jumpProductBatchDetail and
 * jumpOrderDetail.
 */
package com.drarovia.jndproduce.filling.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.view.ProductBatchDetailFragment;
import com.drarovia.jndproduce.filling.contract.IFillingEditFirstConfirmContract;
import com.drarovia.jndproduce.filling.presenter.FillingEditFirstConfirmPresenterImpl;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.List;

/**
 * 编辑灌装首件确认
 */
public class FillingEditFirstConfirmFragment extends JndFragment implements IFillingEditFirstConfirmContract.View {

    private IFillingEditFirstConfirmContract.Presenter mPresenter;

    private long mId;

    private KeyLinerLayoutTextView mKlCode;
    private JndGridLayout mKeyRemark;
    private CheckBox mCbEditInternalCheck;
    private CheckBox mCbEditAppearanceCheck;
    private CheckBox mCbEditWeightCheck;
    private CheckBox mCbEditSetCheck;
    private CheckBox mCbEditPartCheck;
    private CheckBox mCbEditMarkingCheck;
    private CheckBox mCbEditAgree;
    private JndSignatureNoticeView<Object> mConfirmSignature;
    private TextView mTvMarkBefore;
    private TextView mTvMarkAfter;
    private LinearLayout mLlMark;
    private LinearLayout mLlGroup;
    /**
     * Written only by setMark and read by checkData; it stays false until setMark receives at
     * least one non-empty marking text.
     */
    private boolean isFinish = false;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new FillingEditFirstConfirmPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("\u7f16\u8f91\u704c\u88c5\u9996\u4ef6\u786e\u8ba4");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {
        // 获取对应详情数据
        mPresenter.getFillingInfoFirstConfirmationById(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_filling_edit_first;
    }

    @Override
    protected void onView(View v) {
        mKlCode = v.findViewById(R.id.kl_code);
        mKeyRemark = v.findViewById(R.id.key_remark);
        mCbEditInternalCheck = v.findViewById(R.id.cb_edit_internal_check);
        mCbEditAppearanceCheck = v.findViewById(R.id.cb_edit_appearance_check);
        mCbEditWeightCheck = v.findViewById(R.id.cb_edit_weight_check);
        mCbEditSetCheck = v.findViewById(R.id.cb_edit_set_check);
        mCbEditPartCheck = v.findViewById(R.id.cb_edit_part_check);
        mCbEditMarkingCheck = v.findViewById(R.id.cb_edit_marking_check);
        mCbEditAgree = v.findViewById(R.id.cb_edit_agree);
        mConfirmSignature = v.findViewById(R.id.confirm_signature);
        mTvMarkBefore = v.findViewById(R.id.tv_mark_before);
        mTvMarkAfter = v.findViewById(R.id.tv_mark_after);
        mLlMark = v.findViewById(R.id.ll_mark);
        mLlGroup = v.findViewById(R.id.ll_group);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mId = extras.getLong("id");
    }

    @Override
    public void initSignatureView(List<SigningMessagesBean> data) {
        // Without permission for the signature upload path, signing is switched off with
        // setEndTask(false) and every check box is disabled. The signature data is still set
        // below.
        if (!SystemInfo.isAuthorization("/production-server/fillingInfo/upFillingInfoAffirmUserSignatureImgById")){
            mConfirmSignature.setEndTask(false);
            setCheckBoxEnable();
        }
        mConfirmSignature.setData(data, this::showLoading);
        mConfirmSignature.setOnSignatureClickListener(() -> {
            if (checkData()){
                // The id from the dialog is ignored; only the image path goes to the presenter.
                mConfirmSignature.showDialog(getActivity(), (id, path) -> {
                    mPresenter.onSignatureSuccess(path);
                });
            }
        });
    }

    /**
     * 设置复选框不可用
     */
    private void setCheckBoxEnable(){
        mCbEditInternalCheck.setEnabled(false);
        mCbEditAppearanceCheck.setEnabled(false);
        mCbEditWeightCheck.setEnabled(false);
        mCbEditSetCheck.setEnabled(false);
        mCbEditPartCheck.setEnabled(false);
        mCbEditMarkingCheck.setEnabled(false);
        mCbEditAgree.setEnabled(false);
    }

    /**
     * 检验数据是否正确填写
     */
    private boolean checkData(){
        // All seven boxes are checked without returning early, so a single message covers any
        // number of unticked boxes. The marking check runs afterwards and can add a second
        // message. For example, two unticked boxes and empty marking data show both messages and
        // return false.
        boolean result = true;
        if (!mCbEditInternalCheck.isChecked()) {
            result = false;
        }
        if (!mCbEditAppearanceCheck.isChecked()) {
            result = false;
        }
        if (!mCbEditMarkingCheck.isChecked()) {
            result = false;
        }
        if (!mCbEditPartCheck.isChecked()) {
            result = false;
        }
        if (!mCbEditSetCheck.isChecked()) {
            result = false;
        }
        if (!mCbEditWeightCheck.isChecked()) {
            result = false;
        }
        if (!mCbEditAgree.isChecked()) {
            result = false;
        }
        if (!result){
            showMessage("\u9996\u4ef6\u786e\u8ba4\u540e\u5e76\u5b8c\u6210\u52fe\u9009\uff0c\u624d\u80fd\u7b7e\u540d");
        }

        // 保证喷码完成
        if (!isFinish){
            showMessage("\u55b7\u7801\u672a\u5b8c\u6210\uff0c\u4e0d\u80fd\u9996\u4ef6\u786e\u8ba4");
            result = false;
        }
        return result;
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        removeFragmentAndAddFragment(this, new FillingFirstConfirmDetailFragment(), bundle);
    }

    @Override
    public void setMark(String after, String afterAfter, String afterAfterAfter, String afterAfterAfterAfter, String remark) {
        // Marking counts as done when any one of the five strings is non-empty; if all are empty,
        // the marking group is hidden and signing is blocked.
        if (TextUtils.isEmpty(after) && TextUtils.isEmpty(afterAfter) && TextUtils.isEmpty(afterAfterAfter)
                && TextUtils.isEmpty(afterAfterAfterAfter) && TextUtils.isEmpty(remark)) {
            isFinish = false;
            mLlGroup.setVisibility(View.GONE);
        } else {
            isFinish = true;
            mLlGroup.setVisibility(View.VISIBLE);
        }

        // The two fixed text views are overwritten only by non-empty values, so an empty value
        // leaves their earlier text in place.
        if (!TextUtils.isEmpty(after)) {
            mTvMarkBefore.setText(after);
        }
        if (!TextUtils.isEmpty(remark)) {
            mTvMarkAfter.setText(remark);
        }
        // The dynamic lines are rebuilt from scratch so repeated calls do not stack duplicates.
        // Each non-empty value among afterAfter, afterAfterAfter and afterAfterAfterAfter becomes
        // a 14sp text view in the skin's text color.
        mLlMark.removeAllViews();
        if (!TextUtils.isEmpty(afterAfter)) {
            TextView textView = new TextView(getContext());
            textView.setText(afterAfter);
            textView.setTextSize(14);
            textView.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
            mLlMark.addView(textView);
        }
        if (!TextUtils.isEmpty(afterAfterAfter)) {
            TextView textView = new TextView(getContext());
            textView.setText(afterAfterAfter);
            textView.setTextSize(14);
            textView.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
            mLlMark.addView(textView);
        }
        if (!TextUtils.isEmpty(afterAfterAfterAfter)) {
            TextView textView = new TextView(getContext());
            textView.setText(afterAfterAfterAfter);
            textView.setTextSize(14);
            textView.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
            mLlMark.addView(textView);
        }
    }

    @Override
    public void setFillingInfo(String code, List<KeyValueBean> data) {
        mKlCode.addTextView(mKlCode.getTextView(code));
        mKeyRemark.setData(data);
        mKeyRemark.setOnValueClickListener(new JndGridLayout.OnValueClickListener() {
            @Override
            public void onValueClick(KeyValueBean keyValueBean, int i, int i1, int i2) {
                // The tapped key is matched against the batch and order string resources; a tap on
                // any other key does nothing.
                if (getContext().getString(R.string.produce_key_production_batch).equals(keyValueBean.getKey())){
                    mPresenter.clickBatchCode();
                } else if (getContext().getString(R.string.produce_key_order_code).equals(keyValueBean.getKey())){
                    mPresenter.clickOrderCode();
                }
            }
        });
    }

    @Override
    public void jumpProductBatchDetail(Bundle data) {
        addFragment(new ProductBatchDetailFragment(), data);
    }

    @Override
    public void jumpOrderDetail(Bundle data) {
        // The order detail is created from its class name, while the batch detail above is created
        // directly.
        addFragment(getFragment("com.drarovia.jndsale.order.view.OrderDetailFragment"), data);
    }
}
