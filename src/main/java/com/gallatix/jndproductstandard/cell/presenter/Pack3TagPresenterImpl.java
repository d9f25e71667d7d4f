/*
 * Collects a pass or fail choice and an optional remark for each of three items, builds them into
 * a BlockPackTag record (mJoin) with an overall judgement, and saves it to the server. The seven
 * check-box listeners and three text watchers fill mJoin's three result strings, and judge()
 * recomputes the overall result after every choice. getData must run first, since it sets mBean
 * and mType, which reset, save and the test-request listener read. Saving always refetches the
 * server record first: a record that already has a judge makes the view show a dialog; otherwise
 * uploadData posts mJoin, and a CELL_SAVE_FAIL reply restarts that fetch.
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
import com.drarovia.api.productstandard.cell.bean.BlockPackTag;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.resources.base.SimpleTextWatcher;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPark3TagContract;

import org.greenrobot.eventbus.EventBus;

public class Pack3TagPresenterImpl extends BasePresenterImpl<IPark3TagContract.View> implements
        IPark3TagContract.Presenter {

    /**
     * Last parsed server reply, from either the fetch or the save; uploadData reads its id and
     * coverLocalData shows its record.
     */
    private ResponseData<BlockPackTag> mData;
    private CellPassBean mBean;
    /**
     * Built up by the listeners and watchers and posted by uploadData; reset replaces the
     * instance, so don't hold references to it.
     */
    private BlockPackTag mJoin = new BlockPackTag();//传给后台的什么
    /**
     * Kept so save() and the failed-save retry can refetch with the same type argument getData
     * received.
     */
    private int mType;

    /**
     * Per-item state: null means not chosen yet, true pass, false fail; judge() needs all three
     * non-null before it gives a final result.
     */
    private Boolean aPass;
    private Boolean bPass;
    private Boolean cPass;

    /**
     * Label of the check box last chosen for each item, kept so the remark watchers can rebuild
     * the result string without it.
     */
    private String aPassString;
    private String bPassString;
    private String cPassString;

    /**
     * Remarks typed for each item; an empty remark means the result is the label alone.
     */
    private String remarkA = "";
    private String remarkB = "";
    private String remarkC = "";


    /**
     * A fresh record starts UNDEFINED; uploadData sends UNDEFINED as CHECKING.
     */
    public Pack3TagPresenterImpl() {
        mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
    }

    @Override
    public View.OnClickListener onTvTestRequest() {
        return v->{
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            getView().jumpTestRequirementFragment(bundle);
        };
    }


    @Override
    public Action0<View> onClickReset() {
        return v -> reset();
    }

    /**
     * Clears all choices and remarks and swaps in a fresh record, keeping only the old id and
     * copying item id, data id and type from mBean.
     */
    private void reset() {
        aPassString = null;
        bPassString = null;
        cPassString = null;
        aPass = bPass = cPass = null;

        // The id is carried over so the fresh record still refers to the server record found by an
        // earlier fetch.
        Long id = mJoin.getId();
        mJoin = new BlockPackTag();
        mJoin.setId(id);
        mJoin.setItemId(mBean.getItemId());


        mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
        // The data id arrives as a string; getData parses it the same way with Long.parseLong.
        mJoin.setDataId(Long.valueOf(mBean.getDataId()));
        mJoin.setType(mBean.getType());
        remarkA = "";
        remarkB = "";
        remarkC = "";
        getView().setRemark("", "", "");

        getView().setJudge(JudgeResult.UNDEFINED.getName());
        getView().clearCheckBox();
        // The view's single check box is unchecked only when mBean's CanInconformity equals
        // CanInconformityAnnotation.CAN.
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

    @Override
    public CompoundButton.OnCheckedChangeListener fourListener() {
        return (buttonView, isChecked) -> onFourChange(isChecked, buttonView.getText().toString());
    }

    @Override
    public CompoundButton.OnCheckedChangeListener fiveListener() {
        return (buttonView, isChecked) -> onFiveChange(isChecked, buttonView.getText().toString());
    }

    @Override
    public CompoundButton.OnCheckedChangeListener sixListener() {
        return (buttonView, isChecked) -> onSixChange(isChecked, buttonView.getText().toString());
    }

    @Override
    public CompoundButton.OnCheckedChangeListener sevenListener() {
        return  (buttonView, isChecked) -> onSevenChange(isChecked, buttonView.getText().toString());
    }


    /**
     * Only a check acts; an uncheck is ignored, so the value stays until another box of the same
     * item is checked or reset runs. Example: label "OK" with remarkA "scratch" gives oneResult
     * "OK,scratch".
     */
    public void onOneChange(boolean isChecked, String text) {
        if (isChecked) {
            aPassString = text;
            aPass = true;
            if (TextUtils.isEmpty(remarkA)) {
                mJoin.setOneResult(text);
            } else {
                mJoin.setOneResult(text + "," + remarkA);
            }
            judge();
        }
    }

    public void onTwoChange(boolean isChecked, String text) {
        if (isChecked) {
            aPassString = text;
            aPass = false;
            if (TextUtils.isEmpty(remarkA)) {
                mJoin.setOneResult(text);
            } else {
                mJoin.setOneResult(text + "," + remarkA);
            }
            judge();
        }
    }


    public void onThreeChange(boolean isChecked, String text) {
        if (isChecked) {
            bPassString = text;
            bPass = true;
            if (TextUtils.isEmpty(remarkB)) {
                mJoin.setTwoResult(text);
            } else {
                mJoin.setTwoResult(text + "," + remarkB);
            }
            judge();
        }
    }


    public void onFourChange(boolean isChecked, String text) {
        if (isChecked) {
            bPassString = text;
            bPass = false;
            if (TextUtils.isEmpty(remarkB)) {
                mJoin.setTwoResult(text);
            } else {
                mJoin.setTwoResult(text + "," + remarkB);
            }
            judge();
        }
    }

    public void onFiveChange(boolean isChecked, String text) {
        if (isChecked) {
            cPassString = text;
            cPass = true;
            if (TextUtils.isEmpty(remarkC)) {
                mJoin.setThreeResult(text);
            } else {
                mJoin.setThreeResult(text + "," + remarkC);
            }
            judge();
        }
    }

    public void onSixChange(boolean isChecked, String text) {
        if (isChecked) {
            cPassString = text;
            cPass = false;

            if (TextUtils.isEmpty(remarkC)) {
                mJoin.setThreeResult(text);
            } else {
                mJoin.setThreeResult(text + "," + remarkC);
            }
            judge();
        }
    }

    /**
     * Same as onSixChange: a second fail choice for item C that differs only in its label.
     */
    public void onSevenChange(boolean isChecked, String text) {
        if (isChecked) {
            cPassString = text;
            cPass = false;
            if (TextUtils.isEmpty(remarkC)) {
                mJoin.setThreeResult(text);
            } else {
                mJoin.setThreeResult(text + "," + remarkC);
            }
            judge();
        }
    }

    /**
     * Example: aPass true, bPass false, cPass true gives NOT_PASS; any null gives UNDEFINED. Both
     * the record (as an ordinal) and the view's label are updated.
     */
    protected void judge() {
        if (aPass == null || bPass == null || cPass == null) {
            mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
            getView().setJudge(JudgeResult.UNDEFINED.getName());
        } else if (aPass && bPass && cPass) {
            mJoin.setJudge(JudgeResult.PASS.ordinal());
            getView().setJudge(JudgeResult.PASS.getName());
        } else {
            mJoin.setJudge(JudgeResult.NOT_PASS.ordinal());
            getView().setJudge(JudgeResult.NOT_PASS.getName());
        }
    }

    @Override
    public SimpleTextWatcher onTextChangedA() {
        return new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                // Clearing the remark falls back to the label alone, or null if nothing is chosen
                // yet. With no choice yet, a typed remark only updates remarkA, and the next
                // check-box pick appends it.
                if (TextUtils.isEmpty(s)) {
                    mJoin.setOneResult(aPassString);
                } else if (aPassString != null) {
                    mJoin.setOneResult(aPassString + "," +s);
                }
                remarkA = s.toString();
            }
        };
    }

    @Override
    public SimpleTextWatcher onTextChangedB() {
        return new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                // Same rules as the item A watcher, applied to item B's result and remark.
                if (TextUtils.isEmpty(s)) {
                    mJoin.setTwoResult(bPassString);
                } else if (bPassString != null) {
                    mJoin.setTwoResult(bPassString + "," +s);
                }
                remarkB = s.toString();
            }
        };
    }

    @Override
    public SimpleTextWatcher onTextChangedC() {
        return new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                // Same rules as the item A watcher, applied to item C's result and remark.
                if (TextUtils.isEmpty(s)) {
                    mJoin.setThreeResult(cPassString);
                } else if (cPassString != null) {
                    mJoin.setThreeResult(cPassString + "," +s);
                }
                remarkC = s.toString();
            }
        };
    }

    @Override
    public void getData(CellPassBean bean, int type, boolean isFromSave) {
        mType = type;
        mBean = bean;
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        // The id is cleared here; uploadData takes it from the fetched record if one came back.
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        getView().showLoading(true);
        addDisposable( CellApi.getHalfCellDetail(
                bean.getGetUrl(),
                bean.getItemId(),
                type,
                bean.getDataId(),
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        mData = new ResponseData<>(response.body(), BlockPackTag.class);
                        if (mData.isSuccess()) {
                            BlockPackTag data = mData.getData();
                            if (data != null) {
                                // A record already judged on the server makes the view showDialog
                                // instead of saving right away.
                                if (isFromSave) {
                                    if (data.getJudge() != null) {
                                        getView().showDialog();
                                    } else {
                                        uploadData();
                                    }
                                } else {  //不保存
                                    if (data.getJudge() != null) {
                                        getView().setData(data);
                                    }
                                }
                            } else if (isFromSave) {
                                uploadData();
                            }
                        }
                    }
                })
        );
    }

    /**
     * Takes the id from mData's record when a successful getData call returned one.
     */
    @Override
    public void uploadData() {
        if (mJoin != null) {
            Long id = mData.getData() != null ? mData.getData().getId() : null;
            if (id != null) {
                mJoin.setId(id);
            }

            // Example: a save made before all three items are chosen sends CHECKING instead of
            // UNDEFINED, and mJoin keeps CHECKING afterwards.
            if (mJoin.getJudge() != null && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()) {
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }
            getView().showLoading(true);
            addDisposable(CellApi.getSaveDataSingle(mBean.getEditUrl(), mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    mData = new ResponseData<>(response.body(), BlockPackTag.class);
                    // A reply counts as failed when it is unsuccessful or carries no record; only
                    // code CELL_SAVE_FAIL leads to another attempt, and any other failure ends
                    // silently.
                    if (!mData.isSuccess() || mData.getData() == null) {
                        // Reload the server data and retry the save flow
                        if (mData.getCode() == Api.CELL_SAVE_FAIL) {
                            getData(mBean, mType, true);
                        }
                    } else {
                        // On success, posts a "cell_refresh" FragmentResult on the default
                        // EventBus, shows the saved record, then leaves the screen.
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().setData(mData.getData());
                        getView().showMessage("保存成功");
                        getView().back();
                    }
                }
            }));
        }
    }

    @Override
    public void coverLocalData() {
        // Puts the last fetched server record into the view; mJoin itself is left unchanged.
        getView().setData(mData.getData());
    }

    @Override
    public void save() {
        // Saving goes through getData so the server's current record is checked before anything is
        // posted, using the bean and type from the last getData.
        getData(mBean, mType, true);
    }


    @Override
    public void setJudge(int judge) {
        // Writes the judgement straight into mJoin without updating the view or the three per-item
        // flags; the next check-box pick runs judge() and overwrites it.
        mJoin.setJudge(judge);
    }

    @Override
    public CompoundButton.OnCheckedChangeListener getCheckedChangeListener() {
        // Checking wipes every choice through reset, then marks the record NOT_APPLICABLE;
        // unchecking does nothing. A later item choice runs judge(), which gives UNDEFINED until
        // all three items are set again.
        return (buttonView, isChecked) -> {
            if (isChecked) {
                reset();

                mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                getView().setJudge(JudgeResult.NOT_APPLICABLE.getName());
            }
        };
    }
}
