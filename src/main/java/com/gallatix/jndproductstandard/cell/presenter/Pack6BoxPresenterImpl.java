/*
 * Drives a single pass/fail check of a packed box: one draft BlockPackBox record gets its judge
 * and result from three option buttons, a remark field and a not-applicable checkbox, and is then
 * saved through the cell API. Saving takes two requests in order. save calls getData with isSave
 * true, which fetches the stored record and then either asks the view to confirm with a dialog,
 * when that record already has a judge, or calls uploadData. mData is shared between these steps:
 * uploadData takes the stored record's id from it, and coverLocalData shows it in the view.
 * getData must run once before save, reset or the test-request click, since they read mBean and
 * mType.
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
import com.drarovia.api.productstandard.cell.bean.BlockPackBox;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.resources.base.SimpleTextWatcher;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPark6BoxContract;

import org.greenrobot.eventbus.EventBus;

public class Pack6BoxPresenterImpl extends BasePresenterImpl<IPark6BoxContract.View>
        implements IPark6BoxContract.Presenter {
    /**
     * Response of the latest fetch or save; uploadData reads the record id from it and
     * coverLocalData shows its record.
     */
    private ResponseData<BlockPackBox> mData;
    /**
     * Draft record sent on save; reset replaces it with a fresh one that keeps only the id and the
     * keys copied from mBean.
     */
    private BlockPackBox mJoin;
    private String remark;
    /**
     * Text of the option button last checked; reset sets it to null, after which remark edits
     * clear the result until a button is checked again.
     */
    private String checkString;
    private CellPassBean mBean;
    private int mType;

    /**
     * The draft starts as UNDEFINED, which uploadData turns into the CHECKING status if no option
     * is ever chosen.
     */
    public Pack6BoxPresenterImpl(){
        mJoin = new BlockPackBox();
        remark = "";
        checkString = "";
        mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
    }

    @Override
    public View.OnClickListener onTvTestRequest() {
        // Opens the test requirement screen with mBean's request id stored under Constant.ID.
        return v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            ((IPark6BoxContract.View)getView()).jumpTestRequirementFragment(bundle);
        };
    }

    @Override
    public Action0<View> onClickReset() {
        return view -> reset();
    }

    /**
     * Keeps the current id so a later save still targets the same record, then copies item, data
     * id and type back from mBean; the view's remark, judge label and checkboxes are cleared to
     * match.
     */
    private void reset(){
        checkString = null;
        Long id = mJoin.getId();
        mJoin = new BlockPackBox();
        mJoin.setId(id);
        mJoin.setItemId(mBean.getItemId());
        mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
        mJoin.setDataId(Long.valueOf(mBean.getDataId()));
        mJoin.setType(mBean.getType());

        remark = "";
        getView().setRemark("");
        getView().setJudge(JudgeResult.UNDEFINED.getName());
        getView().clearCheckBox();
        // The extra checkbox is unchecked only when mBean's canInconformity equals CAN.
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status){
            getView().setCheckBoxChecked(false);
        }
    }

    @Override
    public Action0<View> onClickSave() {
        return view -> save();
    }

    @Override
    public CompoundButton.OnCheckedChangeListener oneListener() {
        return (compoundButton, isChecked) -> onOneChange(isChecked, compoundButton.getText().toString());
    }

    @Override
    public CompoundButton.OnCheckedChangeListener twoListener() {
        return (compoundButton, isChecked) -> onTwoChange(isChecked, compoundButton.getText().toString());
    }

    @Override
    public CompoundButton.OnCheckedChangeListener threeListener() {
        return (compoundButton, isChecked) -> onThreeChange(isChecked, compoundButton.getText().toString());
    }

    /**
     * Only the checked event counts: the first option's text becomes checkString and the judge
     * becomes PASS.
     */
    public void onOneChange(boolean isChecked, String str){
        if (isChecked){
            checkString = str;
            pass();
        }
    }

    /**
     * The second and third options both lead to NOT_PASS and differ only in the text kept as
     * checkString.
     */
    public void onTwoChange(boolean isChecked, String str){
        if (isChecked){
            checkString = str;
            notPass();
        }
    }

    public void onThreeChange(boolean isChecked, String str){
        if (isChecked){
            checkString = str;
            notPass();
        }
    }

    private void pass(){
        mJoin.setJudge(JudgeResult.PASS.ordinal());
        mJoin.setResult(checkString + "," + remark);
        // The result joins checkString and remark with a comma, e.g. "A" and "dented" give
        // "A,dented", while an empty remark leaves just "A".
        if (TextUtils.isEmpty(remark)){
            mJoin.setResult(checkString);
        }else{
            mJoin.setResult(checkString + "," + remark);
        }
        getView().setJudge(JudgeResult.PASS.getName());
    }

    private void notPass(){
        mJoin.setJudge(JudgeResult.NOT_PASS.ordinal());
        mJoin.setResult(checkString + "," + remark);
        // Same result rule as pass, with only the judge and its label set to NOT_PASS.
        if (TextUtils.isEmpty(remark)){
            mJoin.setResult(checkString);
        }else{
            mJoin.setResult(checkString + "," + remark);
        }
        getView().setJudge(JudgeResult.NOT_PASS.getName());
    }

    @Override
    public SimpleTextWatcher onTextChanged() {
        return new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                // Rebuilds the result on each keystroke the same way pass and notPass do, so the
                // judge stays as set while the remark part follows the text.
                remark = s.toString();
                if (checkString != null){
                    mJoin.setResult(checkString + "," + remark);
                    if (TextUtils.isEmpty(remark)){
                        mJoin.setResult(checkString);
                    }else{
                        mJoin.setResult(checkString + "," + remark);
                    }
                }else{
                    // With no option chosen since the last reset, the result is cleared.
                    mJoin.setResult(null);
                }
            }
        };
    }

    @Override
    public void getData(CellPassBean bean, int type, boolean isSave) {
        mType = type;
        mBean = bean;
        // Prefills the draft's keys from the bean and clears its id, which uploadData then fills
        // from the fetched record if one exists.
        mJoin.setDataId(Long.parseLong(bean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());

        getView().showLoading(true);
        addDisposable(
                CellApi.getHalfCellDetail(bean.getGetUrl(),
                        bean.getItemId(), type, bean.getDataId(), new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                getView().showLoading(false);
                                mData = new ResponseData<>(response.body(), BlockPackBox.class);
                                // When saving, a stored record with a judge raises the confirm
                                // dialog, while one without a judge, or no record at all, goes
                                // straight to uploadData. When only loading, the view is filled
                                // only if the stored record has a judge. A failed response does
                                // nothing beyond hiding the loader.
                                if (mData.isSuccess()){
                                    BlockPackBox box = mData.getData();
                                    if (box != null){
                                        if (isSave){
                                            if (box.getJudge() != null){
                                                getView().showDialog();
                                            }else{
                                                uploadData();
                                            }
                                        } else {
                                            if (box.getJudge() != null){
                                                getView().setData(box);
                                            }
                                        }
                                    } else if (isSave) {
                                        uploadData();
                                    }
                                }
                            }
                        }
                ));
    }

    /**
     * Reads mData from the preceding fetch. Copying its record's id, when there is one, makes the
     * save carry the stored record's id.
     */
    @Override
    public void uploadData() {
        if (mJoin != null){
            Long id = mData.getData() != null ? mData.getData().getId() : null;
            if (id != null){
                mJoin.setId(id);
            }

            // A draft whose judge is still UNDEFINED is sent with the CHECKING status instead.
            if (mJoin.getJudge() != null && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()){
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }

            getView().showLoading(true);
            addDisposable(
                    CellApi.getSaveDataSingle(mBean.getEditUrl(),
                            mJoin, new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    getView().showLoading(false);
                                    mData = new ResponseData<>(response.body(), BlockPackBox.class);
                                    if (mData.isSuccess() && mData.getData() != null){
                                        // On success, other screens are told to refresh through
                                        // the "cell_refresh" event before the view shows the saved
                                        // record and closes.
                                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                                        getView().setData(mData.getData());
                                        getView().showMessage("保存成功");
                                        getView().back();
                                    }else{
                                        // A CELL_SAVE_FAIL code starts the fetch-then-save path
                                        // again, which can now end in the confirm dialog; other
                                        // failures only hide the loader.
                                        if (mData.getCode() == Api.CELL_SAVE_FAIL){
                                            getData(mBean, mType, true);
                                        }
                                    }
                                }
                            }
                    ));
        }
    }

    @Override
    public void coverLocalData() {
        // Shows the record held in mData, which after a fetch is the stored record that the dialog
        // was raised for.
        getView().setData(mData.getData());
    }

    @Override
    public void save() {
        // Saving always fetches first with isSave true; the upload itself happens inside that
        // fetch's callback.
        getData(mBean, mType, true);
    }

    @Override
    public void setJudge(int judge) {
        // Sets the judge directly without touching the option buttons, so the result text is left
        // as it is.
        mJoin.setJudge(judge);
    }

    @Override
    public CompoundButton.OnCheckedChangeListener getCheckedChangeListener() {
        return (compoundButton, isChecked) -> {
            // Checking this box first runs reset, dropping any chosen option and remark, then
            // marks the draft NOT_APPLICABLE.
            if (isChecked){
                reset();
                mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                getView().setJudge(JudgeResult.NOT_APPLICABLE.getName());
            }
        };
    }
}
