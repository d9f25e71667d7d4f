/*
 * Drives a packaging label check form whose edits collect in one BlockPackLabel, mJoin. Checking
 * the first of three boxes sets a pass judge, and checking the second or third sets a not-pass
 * judge. The box label and an optional remark, joined by a comma, form the result. A separate
 * not-applicable box clears the form and sets that judge. getData stores the CellPassBean and
 * fetches the server record. A save fetches again, then either asks the view for its dialog when
 * the server record is judged or calls uploadData, which sends mJoin under the server's id.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.annotate.product_stander.CanInconformityAnnotation;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.BlockPackLabel;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.resources.base.SimpleTextWatcher;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPark2LabelContract;

import org.greenrobot.eventbus.EventBus;

public class Pack2LabelPresenterImpl extends BasePresenterImpl<IPark2LabelContract.View> implements IPark2LabelContract.Presenter {
    /**
     * Created in the constructor with an undefined judge and rebuilt by reset; this is what
     * uploadData sends.
     */
    private BlockPackLabel mJoin;
    private CellPassBean mBean;
    private int mType;
    private ResponseData<BlockPackLabel> mData;
    /**
     * Remark text as last typed; it goes after the comma in the result.
     */
    private String remark = "";
    /**
     * Label of the checked box, or null after reset, which makes remark edits set the result to
     * null.
     */
    private String checkString = "";

    public Pack2LabelPresenterImpl() {
        mJoin = new BlockPackLabel();
        mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
    }

    @Override
    public View.OnClickListener onTvTestRequest() {
        return (v)->{
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID,mBean.getmRequestId());
            getView().jumpTestRequirementFragment(bundle);
        };
    }
    @Override
    public Action0<View> onClickReset() {
        return v -> reset();
    }

    /**
     * Shared by the reset button and the not-applicable box. It drops every edit except the record
     * id, then resets the view's remark, judge text and boxes.
     */
    private void reset() {
        checkString = null;
        Long id = mJoin.getId();
        mJoin = new BlockPackLabel();
        mJoin.setId(id);
        mJoin.setItemId(mBean.getItemId());
        mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
        mJoin.setDataId(Long.valueOf(mBean.getDataId()));
        mJoin.setType(mBean.getType());
        remark = "";
        getView().setRemark("");
        getView().setJudge(JudgeResult.UNDEFINED.getName());
        getView().clearCheckBox();
        // The extra box is unchecked only when the bean's inconformity flag equals the CAN status.
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            getView().setCheckBoxChecked(false);
        }
    }

    @Override
    public Action0<View> onClickSave() {
        return v -> save();
    }


    @Override
    public CompoundButton.OnCheckedChangeListener oneListener() {
        // The box's label text becomes the check string.
        return (buttonView, isChecked) -> onOneChange(isChecked, buttonView.getText().toString());
    }

    @Override
    public CompoundButton.OnCheckedChangeListener twoListener() {
        return (buttonView, isChecked) -> onTwoChange(isChecked, buttonView.getText().toString());
    }

    @Override
    public CompoundButton.OnCheckedChangeListener threeListener() {
        return (buttonView, isChecked) -> onThreeChange(isChecked, buttonView.getText().toString());
    }

    /**
     * Unchecking is ignored; a judge changes only when a box becomes checked.
     */
    public void onOneChange(boolean isChecked, String checkString) {
        if (isChecked) {
            this.checkString = checkString;
            pass();
        }
    }

    public void onTwoChange(boolean isChecked, String checkString) {
        if (isChecked) {
            this.checkString = checkString;
            notPass();
        }
    }

    public void onThreeChange(boolean isChecked, String checkString) {
        if (isChecked) {
            this.checkString = checkString;
            notPass();
        }
    }

    /**
     * Worked example: box "B" with remark "torn" gives result "B,torn"; with no remark it gives
     * just "B".
     */
    private void pass() {
        mJoin.setJudge(JudgeResult.PASS.ordinal());
        if (TextUtils.isEmpty(remark)) {
            mJoin.setResult(checkString);
        } else {
            mJoin.setResult(checkString + ',' + remark);
        }
        getView().setJudge(JudgeResult.PASS.getName());
    }

    private void notPass() {
        mJoin.setJudge(JudgeResult.NOT_PASS.ordinal());
        if (TextUtils.isEmpty(remark)) {
            mJoin.setResult(checkString);
        } else {
            mJoin.setResult(checkString + ',' + remark);
        }
        getView().setJudge(JudgeResult.NOT_PASS.getName());
    }

    @Override
    public SimpleTextWatcher onTextChanged() {
        return new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence text) {
                // Keeps the result in step with the remark on each change, using the same comma
                // joining as pass and notPass.
                remark = text.toString();
                if (checkString != null) {
                    if (TextUtils.isEmpty(remark)) {
                        mJoin.setResult(checkString);
                    } else {
                        mJoin.setResult(checkString + ',' + remark);
                    }
                } else {
                    mJoin.setResult(null);
                }
            }
        };
    }

    @Override
    public void getData(CellPassBean cellPassBean, int type, boolean isFromSave) {
        mType = type;
        mBean = cellPassBean;
        // The bean's dataId must be a numeric string, or parseLong throws here.
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        // Cleared so a stale id is not reused; uploadData sets it again from the fetched record.
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(cellPassBean.getGetUrl(), cellPassBean.getItemId(), type, cellPassBean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockPackLabel.class);
                if (mData.isSuccess()) {
                    BlockPackLabel data = mData.getData();
                    if (data != null) {
                        if (isFromSave) {
                            if (data.getJudge() != null) {
                                getView().showDialog();
                            } else {
                                uploadData();
                            }
                        } else {
                            if (data.getJudge() != null) {
                                getView().setData(data);
                            }

                        }
                    } else if (isFromSave) {
                        uploadData();
                    }
                }
            }
        }));
    }

    @Override
    public void uploadData() {
        if (mJoin != null) {
            // Depends on the server copy fetched just before. Its id, if any, makes the save an update.
            Long id = mData.getData() != null ? mData.getData().getId() : null;
            if (id != null) {
                mJoin.setId(id);
            }
            // A judge that was never chosen goes out as the CHECKING status.
            if (mJoin.getJudge() != null && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()) {
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }
            getView().showLoading(true);
            addDisposable(CellApi.getSaveDataSingle(mBean.getEditUrl(), mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    mData = new ResponseData<>(response.body(), BlockPackLabel.class);
                    // Success also needs a returned record. A success with no data falls through
                    // to the code check and, unless the code is CELL_SAVE_FAIL, only hides the
                    // loading indicator.
                    if (mData.isSuccess() && mData.getData() != null) {
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().setData(mData.getData());
                        getView().showMessage("保存成功");
                        getView().back();
                    } else if (mData.getCode()== Api.CELL_SAVE_FAIL) {
                        // CELL_SAVE_FAIL restarts the save with a fresh fetch, which can lead to
                        // the dialog or another upload.
                        getData(mBean, mType, true);
                    }
                }
            }));
        }
    }


    @Override
    public void save() {
        // Always fetches first, so the upload runs from the fetch callback.
        getData(mBean, mType, true);
    }

    @Override
    public void setJudge(int judge) {
        // Sets the raw judge value without changing the judge text in the view.
        mJoin.setJudge(judge);
    }

    @Override
    public void coverLocalData() {
        getView().setData(mData.getData());
    }

    @Override
    public CompoundButton.OnCheckedChangeListener getCheckedChangeListener(){
        // Checking this box wipes the form through reset, and only then sets the NOT_APPLICABLE
        // judge; in the other order, reset would turn the judge back to UNDEFINED. Unchecking it
        // does nothing.
        return (buttonView, isChecked) -> {
            if(isChecked){
                reset();
                mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                getView().setJudge(JudgeResult.NOT_APPLICABLE.getName());
            }
        };
    }
}
