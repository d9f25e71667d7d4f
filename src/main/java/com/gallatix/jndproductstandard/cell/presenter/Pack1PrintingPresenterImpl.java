/*
 * Drives a packaging print check form whose state lives in one BlockPackPrinting, mJoin. Of three
 * checkboxes, checking the first gives a pass judge and checking the second or third gives a
 * not-pass judge. The checked box's label, plus any remark after a comma, becomes the result text.
 * getData fills mJoin with ids from the CellPassBean and fetches the server record. Saving fetches
 * again: a judged server record makes the view show its dialog, and otherwise uploadData sends
 * mJoin with the server id. Reset rebuilds mJoin from the bean, keeping only the old id.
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
import com.drarovia.api.productstandard.cell.bean.BlockPackPrinting;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.resources.base.SimpleTextWatcher;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPark1PrintingContract;

import org.greenrobot.eventbus.EventBus;

public class Pack1PrintingPresenterImpl extends BasePresenterImpl<IPark1PrintingContract.View> implements IPark1PrintingContract.Presenter {
    /**
     * Created in the constructor, so the checkbox and text listeners can write to it before any
     * fetch.
     */
    private BlockPackPrinting mJoin;
    private CellPassBean mBean;
    private int mType;
    private ResponseData<BlockPackPrinting> mData;
    /**
     * Latest remark text; it is appended after checkString in the result.
     */
    private String remark = "";
    /**
     * Label of the last checked box. It is null after a reset, meaning nothing is chosen, and then
     * a remark edit clears the result.
     */
    private String checkString = "";

    public Pack1PrintingPresenterImpl() {
        mJoin = new BlockPackPrinting();
        // Starting at the UNDEFINED ordinal means an untouched form is uploaded with the CHECKING
        // status.
        mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
    }

    @Override
    public View.OnClickListener onTvTestRequest() {
        return (v)->{
            Bundle bundle = new Bundle();
            // Needs mBean, so this click only works after getData.
            bundle.putLong(Constant.ID,mBean.getmRequestId());
            getView().jumpTestRequirementFragment(bundle);
        };
    }
    @Override
    public Action0<View> onClickReset() {
        return v -> {
            // Set to null rather than "", so the text watcher clears the result until a box is
            // checked again.
            checkString = null;
            // Only the id carries over into the new record, so a later upload still targets the
            // same server row.
            Long id = mJoin.getId();
            mJoin = new BlockPackPrinting();
            mJoin.setId(id);
            mJoin.setItemId(mBean.getItemId());
            mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
            // Long.valueOf parses the bean's dataId string, which must be numeric.
            mJoin.setDataId(Long.valueOf(mBean.getDataId()));
            mJoin.setType(mBean.getType());
            remark = "";
            getView().setRemark("");
            getView().setJudge(JudgeResult.UNDEFINED.getName());
            getView().clearCheckBox();
            // The extra checkbox is unchecked only when the bean's inconformity flag equals the
            // CAN status.
            if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
                getView().setCheckBoxChecked(false);
            }
        };
    }

    @Override
    public Action0<View> onClickSave() {
        return v -> save();
    }


    @Override
    public CompoundButton.OnCheckedChangeListener oneListener() {
        // The label text of the changed box becomes the check string.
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
     * Only a check event acts; unchecking is ignored, so when the user switches boxes only the
     * newly checked one sets the judge.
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
     * Worked example: checkString "A" with remark "late" gives result "A,late"; with an empty
     * remark it gives "A".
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
                // Recomputes the result on each keystroke with the same comma rule as pass and
                // notPass.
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
        // parseLong throws on a non-numeric dataId before the loading indicator appears.
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        // The id is cleared on every fetch; uploadData puts back the server's id when the fetched
        // record has one, and otherwise the record is sent without an id.
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(cellPassBean.getGetUrl(), cellPassBean.getItemId(), type, cellPassBean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockPackPrinting.class);
                if (mData.isSuccess()) {
                    BlockPackPrinting data = mData.getData();
                    if (data != null) {
                        // Save rule: a judged server record opens the dialog, and an unjudged one
                        // triggers the upload, as empty data does on save. A failure only hides the
                        // loading indicator.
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
            // Relies on the fetch that save starts; mData then holds that response.
            Long id = mData.getData() != null ? mData.getData().getId() : null;
            if (id != null) {
                mJoin.setId(id);
            }
            // An unchosen judge is sent as the CHECKING status; a pass or not-pass judge is sent
            // unchanged.
            if (mJoin.getJudge() != null && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()) {
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }
            getView().showLoading(true);
            addDisposable(CellApi.getSaveDataSingle(mBean.getEditUrl(), mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    mData = new ResponseData<>(response.body(), BlockPackPrinting.class);
                    if (mData.isSuccess()) {
                        // Tells listeners for "cell_refresh" to reload, then shows the saved
                        // record and leaves the screen.
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().setData(mData.getData());
                        getView().showMessage("保存成功");
                        getView().back();
                    } else if (mData.getCode()== Api.CELL_SAVE_FAIL) {
                        getData(mBean, mType, true);
                    }
                }
            }));
        }
    }


    @Override
    public void save() {
        // Always fetches first; the upload happens only inside the fetch callback.
        getData(mBean, mType, true);
    }

    @Override
    public void setJudge(int judge) {
        // Writes the raw judge value into mJoin without updating the view's judge text.
        mJoin.setJudge(judge);
    }

    @Override
    public void coverLocalData() {
        // Shows the last server response in place of the local edits.
        getView().setData(mData.getData());
    }
}
