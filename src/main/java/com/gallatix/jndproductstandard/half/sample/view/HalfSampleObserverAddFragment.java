/*
 * Form for adding one observation to a semi-finished sample: two observe-item checkboxes, a
 * fine/adjust result pair, a remark, one photo and a recorder signature. Tapping the signature
 * runs checkData first, and the signature dialog opens only if every rule passes. The dialog's
 * callback sends the id, signature image, photo path, result flag, item list and remark to the
 * presenter's uploadSign. back() posts refresh results for the detail and list screens and then
 * closes this form. The fields checkType, mRemark, isOk and filePath are shared between the view
 * listeners, checkData and signCall.
 */
package com.gallatix.jndproductstandard.half.sample.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.bumptech.glide.Glide;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.constant.Constant;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChoosePictureView;
import com.drarovia.resources.view.signaturenotice.JndSignatureView;
import com.wq.photo.widget.PickConfig;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.half.sample.contract.IHalfSampleObserverAddContract;
import com.gallatix.jndproductstandard.half.sample.presenter.HalfSampleObserverAddPresenterImpl;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 半成品留样观察信息添加
 */
public class HalfSampleObserverAddFragment extends JndFragment implements IHalfSampleObserverAddContract.View, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private ContainerLayout mObserverContainer;
    private CheckBox mObserverOne;
    private CheckBox mObserverTwo;
    private ContainerLayout mResultContainer;
    private RadioButton mRadioFine;
    private RadioButton mRadioAdjust;
    private JndEditTextView mEtRemark;
    private ChoosePictureView mCp;
    private JndSignatureView mSignature;
    /**
     * Sample record id from Constant.ID; every uploaded observation is attached to it.
     */
    private String mId;
    /**
     * Set only inside checkData and only when the result is not fine; it is then passed unchanged
     * to uploadSign.
     */
    private String mRemark;
    /**
     * Rebuilt by each checkData call as "0", "1", "0,1" or "", and read by signCall afterwards.
     */
    private String checkType;
    /**
     * true means the fine result; it starts true to match a fine default, and when false,
     * checkData requires a remark.
     */
    private boolean isOk = true;
    /**
     * Local path of the single chosen photo; set in onActivityResult, cleared by the delete
     * button, and required by checkData.
     */
    private String filePath;
    private IHalfSampleObserverAddContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new HalfSampleObserverAddPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("添加观察明细");
        titleBar.setOnItemClickListener(new TitleBarView.OnItemClickListener() {
            @Override
            public void onLeftClick() {
                removeFragment(HalfSampleObserverAddFragment.this);
            }

            @Override
            public void onRightClick(int i) {
            }
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_half_observer_add;
    }

    @Override
    protected void onView(View view) {
        mObserverContainer = view.findViewById(R.id.observer_container);
        mObserverOne = view.findViewById(R.id.observer_one);
        mObserverTwo = view.findViewById(R.id.observer_two);
        mResultContainer = view.findViewById(R.id.result_container);

        mObserverContainer = view.findViewById(R.id.observer_container);
        mObserverOne = view.findViewById(R.id.observer_one);
        mObserverTwo = view.findViewById(R.id.observer_two);
        mResultContainer = view.findViewById(R.id.result_container);
        mRadioFine = view.findViewById(R.id.radio_fine);
        mRadioAdjust = view.findViewById(R.id.radio_adjust);
        mEtRemark = view.findViewById(R.id.et_remark);
        mCp = view.findViewById(R.id.cp);
        mSignature = view.findViewById(R.id.signature);
        mSignature = view.findViewById(R.id.signature);

        // Caps the remark at 500 characters.
        mEtRemark.setMaxLengthFilter(500);

        initBusinessContainer();
        initSignatureView();

        // Both checkboxes and both radios share onCheckedChanged, which tells them apart by view
        // id.
        mObserverOne.setOnCheckedChangeListener(this);
        mObserverTwo.setOnCheckedChangeListener(this);

        mRadioFine.setOnCheckedChangeListener(this);
        mRadioAdjust.setOnCheckedChangeListener(this);
    }

    private void initSignatureView() {
        List<SigningMessagesBean> signs = new ArrayList<>();

        SigningMessagesBean mSignBean = new SigningMessagesBean();

        mSignBean.setName("记录");
        mSignBean.setRoleName("记录人");
        signs.add(mSignBean);

        mSignature.setData(mSignBean, true, false);

        // The signature area cannot submit on its own; a tap runs validation first.
        mSignature.setOnSignatureClickListener(() -> signClick());
    }

    private void signClick() {
        if (checkData()) {
            // The first callback toggles the loading indicator while the dialog works; the second
            // delivers the signature as base64 for upload.
            mSignature.showDialog(getActivity(),isLoading -> {
                showLoading(isLoading);
            }, (v, base64) -> {
                signCall(v, base64);
            });
        }
    }

    private void signCall(String v, String base64) {
        //上传签名
        int fine = 0;
        // The result flag is 1 for fine and 0 for adjust, e.g. with "radio_adjust" checked, fine
        // stays 0.
        if (mRadioFine.isChecked()) {
            fine = 1;
        }
        mPresenter.uploadSign(
                mId, base64, filePath, fine, checkType, mRemark);
    }

    private boolean checkData() {
        checkType = "";
        // Maps the checkbox pair to a code string: only the first checked gives "0", only the
        // second gives "1", both give "0,1".
        if (mObserverOne.isChecked() && mObserverTwo.isChecked()) {
            checkType = "0,1";
        } else if (mObserverOne.isChecked() && !mObserverTwo.isChecked()) {
            checkType = "0";
        } else if (!mObserverOne.isChecked() && mObserverTwo.isChecked()) {
            checkType = "1";
        } else {
            checkType = "";
        }
        //检查是否选中观察项目
        if (TextUtils.isEmpty(checkType)) {
            showMessage("请选择观察项目");
            return false;
        }
        //检查是否选中所有观察项目
        if (!"0,1".equals(checkType)) {
            showMessage("请选择所有观察项目");
            return false;
        }
        //检查不合格是否填写描述
        if (!isOk) {
            // The remark is read only for a non-fine result, so a fine result needs no remark.
            mRemark = mEtRemark.getText();
            if (TextUtils.isEmpty(mRemark)) {
                mEtRemark.setErrorHint("不合格描述不能为空");
                return false;
            }
        }
        //检查是否上传照片
        if (TextUtils.isEmpty(filePath)) {
            showMessage("请拍摄或选择照片");
            return false;
        }
        return true;
    }

    private void initBusinessContainer() {
        mCp.getButDelete().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing filePath makes checkData demand a new photo before the next signature.
                filePath = null;
                mCp.setButDelete(View.GONE);
                Glide.with(getContext()).load("").into(mCp.getIvPicture());
            }
        });
        mCp.getIvPicture().setOnClickListener(v -> {
            // Opens the picker for one photo, with the camera allowed, four columns and no
            // cropping; the chosen path comes back through onActivityResult.
            new PickConfig.Builder(HalfSampleObserverAddFragment.this)
                    .maxPickSize(1)
                    .isneedcamera(true)
                    .spanCount(4)
                    //ActionBar背景色
                    .actionBarcolor(Color.parseColor("#000000"))
                    //状态栏颜色
                    .statusBarcolor(Color.parseColor("#222222"))
                    //是否需要裁剪
                    .isneedcrop(false)
                    //选择模式(多选或者单选)
                    .pickMode(PickConfig.MODE_MULTIP_PICK)
                    .build();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick with no intent leaves the current photo unchanged.
        if (data == null) {
            return;
        }
        // Any result carrying a "data" extra is treated as the picked list, whatever the request
        // code; only its first path is kept, which matches the one-photo limit.
        if (data.hasExtra("data")) {
            List<String> templist = (List<String>) data.getSerializableExtra("data");
            filePath = templist.get(0);
            Glide.with(getContext()).load(filePath).into(mCp.getIvPicture());
            mCp.setButDelete(View.VISIBLE);
        }
    }

    @Override
    protected void getData() {
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getString(Constant.ID);
    }

    @Override
    public void back() {
        // Two results go out, one to reload the sample detail and one to reload the record list,
        // and only then is this form closed.
        EventBus.getDefault().post(new FragmentResult("sample_detail_refresh"));
        EventBus.getDefault().post(new FragmentResult("list_refresh"));
        removeFragment(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        // For the checkboxes this only sets the state they already have; checkData reads isChecked
        // directly.
        if (id == R.id.observer_one) {
            mObserverOne.setChecked(isChecked);
        } else if (id == R.id.observer_two) {
            mObserverTwo.setChecked(isChecked);
        } else if (id == R.id.radio_fine) {
            // Only becoming checked matters; this branch unchecks the other radio so the two act
            // as one choice, and hides the remark because a fine result needs none.
            if (isChecked) {
                mRadioFine.setChecked(true);
                mRadioAdjust.setChecked(false);
                mEtRemark.setVisibility(View.GONE);

                isOk = true;
            }
        } else {
            // Only the four views registered in onView reach this handler, so this branch covers
            // radio_adjust: it shows the remark field and marks the result as not fine.
            if (isChecked) {
                mRadioFine.setChecked(false);
                mRadioAdjust.setChecked(true);
                mEtRemark.setVisibility(View.VISIBLE);

                isOk = false;
            }
        }
    }

    @Override
    public void onClick(View v) {

    }
}
