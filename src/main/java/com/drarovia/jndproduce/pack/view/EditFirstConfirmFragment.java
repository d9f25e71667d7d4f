/*
 * Shows an editable packaging first-piece confirmation: it loads the record for `mId` and fills
 * base info, optional marking text and a signature panel through the
 * `IEditFirstConfirmContract.View` callbacks. The user can sign only after ticking all seven
 * checkboxes. The signature value from the dialog is saved through the presenter together with
 * `mId`. Without authorization for the signature endpoint, every checkbox is cleared and disabled,
 * so signing can never pass the check. After a signature exception the screen reloads and
 * broadcasts a `FragmentResult`. `jumpDetail` swaps this screen for `FirstConfirmDetailFragment`,
 * adding the order id to the bundle.
 */
package com.drarovia.jndproduce.pack.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.produce.pack.out.GetPackagingInfoAffirmUserSignatureByIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.pack.contract.IEditFirstConfirmContract;
import com.drarovia.jndproduce.pack.presenter.EditFirstConfirmPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditFirstConfirmFragment extends JndFragment implements IEditFirstConfirmContract.View {

    /**
     * Record id read from the bundle key "id" (0 if absent); used both for loading the detail and
     * for saving the signature.
     */
    private long mId;
    /**
     * Boxed, but always assigned from `getLong` with a 0 default, so it is non-null once
     * `getBundleExtras` has run; forwarded only in `jumpDetail`.
     */
    private Long mOrderId;
    private CheckBox mCbEditInternalCheck;
    private CheckBox mCbEditAppearanceCheck;
    private CheckBox mCbEditWeightCheck;
    private CheckBox mCbEditSetCheck;
    private CheckBox mCbEditPartCheck;
    private CheckBox mCbEditMarkingCheck;
    private CheckBox mCbEditAgree;
    private JndSignatureNoticeView<Object> mConfirmSignature;
    private IEditFirstConfirmContract.Presenter mPresenter;
    private KeyLinerLayoutTextView mKlCode;
    private JndGridLayout mKeyRemark;
    private TextView mPrefix;
    private TextView mOneBody;
    private TextView mTwoBody;
    private TextView mThreeBody;
    private TextView mSuffix;
    private LinearLayout mLlMark;
    private LinearLayout mLlContent;
    private TextView mMarkContent;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new EditFirstConfirmPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("编辑包装首件确认");
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(EditFirstConfirmFragment.this);
            }
        });
    }

    @Override
    protected void getData() {
        // Also called again from the signature exception-refresh callback to reload the same
        // record.
        mPresenter.getDetail(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_edit_first;
    }

    @Override
    protected void onView(View view) {
        mCbEditInternalCheck = (CheckBox) view.findViewById(R.id.cb_edit_internal_check);
        mCbEditAppearanceCheck = (CheckBox) view.findViewById(R.id.cb_edit_appearance_check);
        mCbEditWeightCheck = (CheckBox) view.findViewById(R.id.cb_edit_weight_check);
        mCbEditSetCheck = (CheckBox) view.findViewById(R.id.cb_edit_set_check);
        mCbEditPartCheck = (CheckBox) view.findViewById(R.id.cb_edit_part_check);
        mCbEditMarkingCheck = (CheckBox) view.findViewById(R.id.cb_edit_marking_check);
        mCbEditAgree = (CheckBox) view.findViewById(R.id.cb_edit_agree);
        mConfirmSignature = (JndSignatureNoticeView<Object>) view.findViewById(R.id.confirm_signature);
        mKlCode = (KeyLinerLayoutTextView) view.findViewById(R.id.kl_code);
        mKeyRemark = (JndGridLayout) view.findViewById(R.id.key_remark);
        mPrefix = (TextView) view.findViewById(R.id.prefix);
        mOneBody = (TextView) view.findViewById(R.id.oneBody);
        mTwoBody = (TextView) view.findViewById(R.id.twoBody);
        mThreeBody = (TextView) view.findViewById(R.id.threeBody);
        mSuffix = (TextView) view.findViewById(R.id.suffix);
        mLlMark = (LinearLayout) view.findViewById(R.id.ll_mark);
        mLlContent = view.findViewById(R.id.content_spurting_code);
        mMarkContent = (TextView) view.findViewById(R.id.mark_content);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mId = extras.getLong("id", 0);
        mOrderId = extras.getLong("order_id", 0L);
    }

    @Override
    public void initSignatureView(List<SigningMessagesBean> list) {
        // `showLoading` is handed to the signature view as its loading callback.
        mConfirmSignature.setData(list, EditFirstConfirmFragment.this::showLoading);
        // The permission result decides whether the signature view gets its end task; the same
        // path is checked again just below to lock the checkboxes.
        mConfirmSignature.setEndTask(SystemInfo.isAuthorization("/production-server/packagingInfo/upPackagingInfoAffirmUserSignatureImgById"));
        if (!SystemInfo.isAuthorization("/production-server/packagingInfo/upPackagingInfoAffirmUserSignatureImgById")){
            // With every box unticked and disabled, `checkData` always fails, so the signature
            // dialog cannot open for users without this permission.
            setCheckBoxEnable();//不能操作时，检查项设置为不可编辑
        }
        mConfirmSignature.setOnSignatureClickListener(new JndSignatureNoticeView.OnSignatureClickListener() {
            @Override
            public void onSignatureClick() {
                // The dialog opens only when `checkData` passes; otherwise `checkData` has already
                // shown the warning message.
                if (checkData()) {
                    mConfirmSignature.showDialog(getActivity(), new Action1<String, String>() {
                        @Override
                        public void call(String key, String value) {
                            // Only the dialog's value is saved, paired with `mId`; the key is
                            // ignored.
                            mPresenter.save(value, mId);
                        }
                    });
                }
            }
        });
        mConfirmSignature.onSignatureExceptionRefresh(new Action0<Boolean>() {
            @Override
            public void call(Boolean t) {
                getData();
                // After reloading, result code 2512 is posted on the default `EventBus` for any
                // subscriber listening for it.
                EventBus.getDefault().post(new FragmentResult(2512));
            }
        });
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        // The order id is added to the bundle supplied by the caller so the detail screen receives
        // it.
        bundle.putLong("order_id", mOrderId);
        removeFragmentAndAddFragment(this, new FirstConfirmDetailFragment(), bundle);
    }

    /**
     * 赋值
     */
    @Override
    public void setMarkData(ResponseData<GetPackagingInfoAffirmUserSignatureByIdOut> dataResponseData) {
        GetPackagingInfoAffirmUserSignatureByIdOut data = dataResponseData.getData();
        // If smear is false, the three marking containers are hidden. If it is true, they are
        // shown and each of the five text parts is visible only when non-empty. For example, with
        // prefix "" and oneBody "A", the prefix is hidden and oneBody shows "A".
        if (!data.isSmear()) {
            mLlMark.setVisibility(View.GONE);
            mLlContent.setVisibility(View.GONE);
            mMarkContent.setVisibility(View.GONE);
        } else {
            mLlMark.setVisibility(View.VISIBLE);
            mLlContent.setVisibility(View.VISIBLE);
            mMarkContent.setVisibility(View.VISIBLE);
            mPrefix.setVisibility(!TextUtils.isEmpty(data.getPrefix()) ? View.VISIBLE : View.GONE);
            mPrefix.setText(data.getPrefix());

            mOneBody.setVisibility(!TextUtils.isEmpty(data.getOneBody()) ? View.VISIBLE : View.GONE);
            mOneBody.setText(data.getOneBody());

            mTwoBody.setVisibility(!TextUtils.isEmpty(data.getTwoBody()) ? View.VISIBLE : View.GONE);
            mTwoBody.setText(data.getTwoBody());

            mThreeBody.setVisibility(!TextUtils.isEmpty(data.getThreeBody()) ? View.VISIBLE : View.GONE);
            mThreeBody.setText(data.getThreeBody());

            mSuffix.setVisibility(!TextUtils.isEmpty(data.getSuffix()) ? View.VISIBLE : View.GONE);
            mSuffix.setText(data.getSuffix());
        }
    }

    @Override
    public void setBaseInfo(String code, List<KeyValueBean> kvs) {
        mKeyRemark.setData(kvs);// 内容数据
        mKeyRemark.setOnValueClickListener(new JndGridLayout.OnValueClickListener() {
            @Override
            public void onValueClick(KeyValueBean keyValueBean, int row, int column, int totalColumn) {
                // Only a cell whose key matches the order-code string navigates. It turns auto
                // refresh off, then opens the order detail fragment by class name with the
                // presenter's order id.
                if (getContext().getString(R.string.produce_key_order_code).equals(keyValueBean.getKey())) {
                    setAutoRefresh(false);
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", mPresenter.getOrderId());
                    addFragment(getFragment("com.drarovia.jndsale.order.view.OrderDetailFragment"), bundle);

                }
            }
        });
        // The code is added as a single text view built by the same layout view.
        mKlCode.addTextView(mKlCode.getTextView(code)); // 编码数据
    }

    /**
     * 对步骤全部设置为不可以编辑
     */
    private void setCheckBoxEnable() {
        // Unchecks and disables all seven checkboxes, including the agree box.
        mCbEditAppearanceCheck.setChecked(false);
        mCbEditAppearanceCheck.setEnabled(false);


        mCbEditInternalCheck.setChecked(false);
        mCbEditInternalCheck.setEnabled(false);

        mCbEditMarkingCheck.setChecked(false);
        mCbEditMarkingCheck.setEnabled(false);

        mCbEditPartCheck.setChecked(false);
        mCbEditPartCheck.setEnabled(false);

        mCbEditSetCheck.setChecked(false);
        mCbEditSetCheck.setEnabled(false);

        mCbEditWeightCheck.setChecked(false);
        mCbEditWeightCheck.setEnabled(false);

        mCbEditAgree.setChecked(false);
        mCbEditAgree.setEnabled(false);

    }

    /**
     * 数据是否可以提交
     */
    private boolean checkData() {
        boolean flag;

        // Starts from the appearance box, and each following line forces false when its box is
        // unticked. The result is true only if all seven are ticked. For example, with only weight
        // unticked, the weight line sets false and the warning is shown.
        flag = mCbEditAppearanceCheck.isChecked();
        flag = !mCbEditInternalCheck.isChecked() ? false : flag;
        flag = !mCbEditMarkingCheck.isChecked() ? false : flag;
        flag = !mCbEditPartCheck.isChecked() ? false : flag;
        flag = !mCbEditSetCheck.isChecked() ? false : flag;
        flag = !mCbEditWeightCheck.isChecked() ? false : flag;
        flag = !mCbEditAgree.isChecked() ? false : flag;
        if (!flag) {
            showMessage("首件确认后并完成勾选，才能签名");
        }
        return flag;
    }
}
