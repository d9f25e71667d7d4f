/*
 * Edits the basic sampling information of a semi-finished record: the sampled weight and the
 * sampling location. onView binds the inputs, sets their input rules and the save listener, then
 * requests existing data for the id from the arguments. The view callbacks later fill the remark
 * grid and the inputs, cap the weight and reveal the save button. Saving validates both fields
 * first and uploads them only when both pass.
 */
package com.gallatix.jndproductstandard.half.record.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.constant.Constant;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.half.record.contract.IHalfOrigianlEditBaseContract;
import com.gallatix.jndproductstandard.half.record.presenter.HalfOrigianlEditBasePresenterImpl;

import java.math.BigDecimal;
import java.util.List;

public class HalfOrigianlEditBaseFragment extends JndFragment implements IHalfOrigianlEditBaseContract.View{

    private IHalfOrigianlEditBaseContract.Presenter mPresenter;
    private String mId;
    /**
     * Hold the values read by the last checkBaseInfo call; uploadBaseInfo sends these stored
     * values rather than reading the inputs again.
     */
    private String mCheckWeight;
    private String mCheckLocation;
    private TitleBarRightView mSaveBaseInfo;
    private JndGridLayout mKeyRemark;
    private JndEditTextView mCheckWeightInput;
    private JndEditTextView mCheckLocationInput;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mId = extras.getString(Constant.ID);
    }

    @Override
    protected void getData() {

    }

    @Override
    public void initPresenter() {
        mPresenter = new HalfOrigianlEditBasePresenterImpl();
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_half_base;
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {

    }

    @Override
    protected void onView(View view) {
        mSaveBaseInfo = view.findViewById(R.id.save_base_info);
        mKeyRemark = view.findViewById(R.id.key_remark);
        mCheckWeightInput = view.findViewById(R.id.check_weight_input);
        mCheckLocationInput = view.findViewById(R.id.check_location_input);

        initBaseInfo();
        mPresenter.getData(mId);
    }

    private void initBaseInfo() {
        // Weight input mode is set up front; setInputWeight applies it again together with an
        // upper limit once the presenter supplies one.
        mCheckWeightInput.isWeightInput();
        // Location text is limited to 100 characters.
        mCheckLocationInput.getInputText().setMaxLengthFilter(100);
        mSaveBaseInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Upload happens only after validation, which also refreshes mCheckWeight and
                // mCheckLocation from the inputs.
                if (checkBaseInfo()) {
                    mPresenter.uploadBaseInfo(mId, mCheckWeight, mCheckLocation);
                }
            }
        });
    }

    /**
     * Both fields are checked even when the first one fails, so every invalid input shows its own
     * error hint at once, followed by a single shared toast.
     */
    private boolean checkBaseInfo() {

        boolean check = true;
        mCheckWeight = mCheckWeightInput.getText();
        mCheckLocation = mCheckLocationInput.getText();

        if (TextUtils.isEmpty(mCheckWeight)) {
            check = false;
            mCheckWeightInput.setErrorHint("抽检重量不能为空");
        } else if(new BigDecimal(mCheckWeight).compareTo(BigDecimal.ZERO) == 0){
            check = false;
            mCheckWeightInput.setErrorHint("抽检重量不能为0");
        }

        if (TextUtils.isEmpty(mCheckLocation)) {
            check = false;
            mCheckLocationInput.setErrorHint("抽检地点不能为空");
        }

        if (!check) {
            showMessage("请先输入基本信息");
        }

        return check;
    }

    @Override
    public void setKeyRemark(List<KeyValueBean> list) {
        // Clears any earlier child views before binding the new list, so a repeated call does not
        // leave the old entries behind.
        mKeyRemark.removeAllViews();
        mKeyRemark.setData(list);
    }

    @Override
    public void showButton() {
        // The save button stays at the visibility the layout gives it until this is called.
        mSaveBaseInfo.setVisibility(View.VISIBLE);
    }

    @Override
    public void setBaseInfo(BigDecimal checkWeight, String checkLocation) {
        // checkWeight must not be null.
        mCheckWeightInput.setText(checkWeight.toString());
        mCheckLocationInput.setText(checkLocation);
    }

    @Override
    public void setInputWeight(BigDecimal mMaximumPerFormulaInAdvance) {
        // Re-applies weight input mode before adding a maximum filter built from the given limit.
        mCheckWeightInput.isWeightInput();
        mCheckWeightInput.getInputText().setMaxmumFilter(mMaximumPerFormulaInAdvance,4);
    }
}
