/*
 * Drives a four-item inspection form for a pack's inner packaging, storing every choice in one
 * shared BlockPackInnerPackaging record, mJoin. Twelve checkbox listeners, three per item, record
 * pass or fail for items one to four. Each writes the checked label plus any typed remark into
 * that item's result string, then calls judge() to recompute the overall verdict shown in the
 * view. Saving refetches the server record through getData with isFromSave set, then either asks
 * the view to confirm overwriting an already judged record or uploads mJoin directly. getData must
 * run first, because reset, save, upload and the test-request click all read mBean, and uploadData
 * reads mData.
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
import com.drarovia.api.productstandard.cell.bean.BlockPackInnerPackaging;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.resources.base.SimpleTextWatcher;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPark4InnerContract;

import org.greenrobot.eventbus.EventBus;

/**
 * One presenter instance keeps mJoin across the whole screen; mType and mBean are captured by
 * getData and replayed by save and by the retry after a failed save.
 */
public class Pack4InnerPresenterImpl extends BasePresenterImpl<IPark4InnerContract.View> implements
        IPark4InnerContract.Presenter {

    /**
     * Type argument sent with the detail request, kept so later save flows use the same value.
     */
    private int mType;
    /**
     * Record edited by the form and sent on save; it starts with an UNDEFINED judge so an
     * untouched form is still recognised by uploadData.
     */
    private BlockPackInnerPackaging mJoin = new BlockPackInnerPackaging();
    private CellPassBean mBean;
    /**
     * Last parsed server response, from either the detail fetch or the save; uploadData takes the
     * record id from it and coverLocalData shows its data.
     */
    private ResponseData<BlockPackInnerPackaging> mData;

    public Pack4InnerPresenterImpl() {
        // The judge holds the enum ordinal, not a name, matching what judge() writes later.
        mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
    }


    @Override
    public View.OnClickListener onTvTestRequest() {
        // Reads mBean, so getData must have run before the view wires this click, or the lambda
        // throws NullPointerException.
        return v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());

            getView().jumpTestRequirementFragment(bundle);
        };
    }

    @Override
    public Action0<View> onClickReset() {
        return v -> {
            reset();
        };
    }

    /**
     * Clears every choice and remark but keeps the record id, so a later upload still updates the
     * same server record. It rebuilds mJoin from mBean, so it also depends on getData having run.
     */
    private void reset() {
        aPassString = null;
        bPassString = null;
        cPassString = null;
        dPassString = null;
        aPass = bPass = cPass = dPass = null;
        // Captured before mJoin is replaced, since the new object would otherwise lose the id.
        Long id = mJoin.getId();
        mJoin = new BlockPackInnerPackaging();
        mJoin.setId(id);
        mJoin.setItemId(mBean.getItemId());
        mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
        // Long.valueOf on the bean's string id throws NumberFormatException if the text is not
        // numeric.
        mJoin.setDataId(Long.valueOf(mBean.getDataId()));
        mJoin.setType(mBean.getType());

        remarkA = "";
        remarkB = "";
        remarkC = "";
        remarkD = "";
        getView().setRemark("","","","");
        getView().setJudge(JudgeResult.UNDEFINED.getName());
        getView().clearCheckBox();

        // The extra checkbox is unchecked only when the bean's getCanInconformity value equals
        // CanInconformityAnnotation.CAN.status.
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            getView().setCheckBoxChecked(false);
        }
    }


    @Override
    public Action0<View> onClickSave() {
        return v -> save();
    }


    /**
     * Per-item verdicts for items one to four: true passed, false failed, null means no option
     * checked yet.
     */
    private Boolean aPass;
    private Boolean bPass;
    private Boolean cPass;
    private Boolean dPass;
    /**
     * Remarks start empty so a result string holds only the option label until a remark is typed.
     */
    private String remarkA = "", remarkB = "", remarkC = "", remarkD = "";
    /**
     * Label of the last checked option per item, read again by the text watchers when a remark
     * changes.
     */
    private String aPassString;
    private String bPassString;
    private String cPassString;
    private String dPassString;

    @Override
    public CompoundButton.OnCheckedChangeListener oneListener() {
        // The button's own label becomes the stored result text. Listeners one to three feed item
        // one, four to six item two, seven to nine item three, and ten to twelve item four.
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
        return (buttonView, isChecked) -> onSevenChange(isChecked, buttonView.getText().toString());
    }

    @Override
    public CompoundButton.OnCheckedChangeListener eightListener() {
        return (buttonView, isChecked) -> onEightChange(isChecked, buttonView.getText().toString());
    }

    @Override
    public CompoundButton.OnCheckedChangeListener niveListener() {
        return (buttonView, isChecked) -> onNineChange(isChecked, buttonView.getText().toString());
    }

    @Override
    public CompoundButton.OnCheckedChangeListener tenListener() {
        return (buttonView, isChecked) -> onTenChange(isChecked, buttonView.getText().toString());
    }

    @Override
    public CompoundButton.OnCheckedChangeListener elevenListener() {
        return (buttonView, isChecked) ->
                onElevenChange(isChecked, buttonView.getText().toString());
    }

    @Override
    public CompoundButton.OnCheckedChangeListener twelveListener() {
        return (buttonView, isChecked) ->
                onTwelveChange(isChecked, buttonView.getText().toString());
    }

    /**
     * Reacts only to a box becoming checked, so unchecking leaves the last choice in place. For
     * example, label "OK" with remarkA "dent" stores "OK,dent", while an empty remarkA stores just
     * "OK".
     */
    public void onOneChange(boolean b, String aPassString) {
        if (b) {
            this.aPassString = aPassString;
            aPass = true;
            mJoin.setOneResult(aPassString + "," + remarkA);
            // This branch sets the final value and drops the trailing comma when there is no
            // remark.
            if (TextUtils.isEmpty(remarkA)) {
                mJoin.setOneResult(aPassString);
            } else {
                mJoin.setOneResult(aPassString + "," + remarkA);
            }
            judge();
        }
    }

    /**
     * Same formatting as onOneChange, but marks item one as failed.
     */
    public void onTwoChange(boolean b, String aPassString) {
        if (b) {
            this.aPassString = aPassString;
            aPass = false;
            mJoin.setOneResult(aPassString + "," + remarkA);
            if (TextUtils.isEmpty(remarkA)) {
                mJoin.setOneResult(aPassString);
            } else {
                mJoin.setOneResult(aPassString + "," + remarkA);
            }
            judge();
        }
    }


    /**
     * Marks item one as passed, like onOneChange.
     */
    public void onThreeChange(boolean b, String aPassString) {
        if (b) {
            this.aPassString = aPassString;
            aPass = true;
            mJoin.setOneResult(aPassString + "," + remarkA);
            if (TextUtils.isEmpty(remarkA)) {
                mJoin.setOneResult(aPassString);
            } else {
                mJoin.setOneResult(aPassString + "," + remarkA);
            }
            judge();
        }
    }

    /**
     * Marks item two as passed and writes the second result with remarkB.
     */
    public void onFourChange(boolean b, String bPassString) {
        if (b) {
            this.bPassString = bPassString;
            bPass = true;
            mJoin.setTwoResult(bPassString + "," + remarkB);
            if (TextUtils.isEmpty(remarkB)) {
                mJoin.setTwoResult(bPassString);
            } else {
                mJoin.setTwoResult(bPassString + "," + remarkB);
            }
            judge();
        }
    }

    /**
     * Marks item two as failed.
     */
    public void onFiveChange(boolean b, String bPassString) {
        if (b) {
            this.bPassString = bPassString;
            bPass = false;
            mJoin.setTwoResult(bPassString + "," + remarkB);
            if (TextUtils.isEmpty(remarkB)) {
                mJoin.setTwoResult(bPassString);
            } else {
                mJoin.setTwoResult(bPassString + "," + remarkB);
            }
            judge();
        }
    }
    /**
     * Also marks item two as failed, with the same result formatting.
     */
    public void onSixChange(boolean b, String bPassString) {
        if (b) {
            this.bPassString = bPassString;
            bPass = false;
            mJoin.setTwoResult(bPassString + "," + remarkB);
            if (TextUtils.isEmpty(remarkB)) {
                mJoin.setTwoResult(bPassString);
            } else {
                mJoin.setTwoResult(bPassString + "," + remarkB);
            }
            judge();
        }
    }


    /**
     * Marks item three as passed and writes the third result with remarkC.
     */
    public void onSevenChange(boolean b, String cPassString) {
        if (b) {
            this.cPassString = cPassString;
            cPass = true;
            mJoin.setThreeResult(cPassString + "," + remarkC);
            if (TextUtils.isEmpty(remarkC)) {
                mJoin.setThreeResult(cPassString);
            } else {
                mJoin.setThreeResult(cPassString + "," + remarkC);
            }
            judge();
        }
    }

    /**
     * Marks item three as failed.
     */
    public void onEightChange(boolean b, String cPassString) {
        if (b) {
            this.cPassString = cPassString;
            cPass = false;
            mJoin.setThreeResult(cPassString + "," + remarkC);
            if (TextUtils.isEmpty(remarkC)) {
                mJoin.setThreeResult(cPassString);
            } else {
                mJoin.setThreeResult(cPassString + "," + remarkC);
            }
            judge();
        }
    }
    /**
     * Also marks item three as failed.
     */
    public void onNineChange(boolean b, String cPassString) {
        if (b) {
            this.cPassString = cPassString;
            cPass = false;
            mJoin.setThreeResult(cPassString + "," + remarkC);
            if (TextUtils.isEmpty(remarkC)) {
                mJoin.setThreeResult(cPassString);
            } else {
                mJoin.setThreeResult(cPassString + "," + remarkC);
            }
            judge();
        }
    }


    /**
     * Marks item four as passed and writes the fourth result with remarkD.
     */
    public void onTenChange(boolean b, String dPassString) {
        if (b) {
            this.dPassString = dPassString;
            dPass = true;
            mJoin.setFourResult(dPassString + "," + remarkD);
            if (TextUtils.isEmpty(remarkD)) {
                mJoin.setFourResult(dPassString);
            } else {
                mJoin.setFourResult(dPassString + "," + remarkD);
            }
            judge();
        }
    }

    /**
     * Marks item four as failed.
     */
    public void onElevenChange(boolean b, String dPassString) {
        if (b) {
            this.dPassString = dPassString;
            dPass = false;
            mJoin.setFourResult(dPassString + "," + remarkD);
            if (TextUtils.isEmpty(remarkD)) {
                mJoin.setFourResult(dPassString);
            } else {
                mJoin.setFourResult(dPassString + "," + remarkD);
            }
            judge();
        }
    }
    /**
     * Marks item four as passed, like onTenChange.
     */
    public void onTwelveChange(boolean b, String dPassString) {
        if (b) {
            this.dPassString = dPassString;
            dPass = true;
            mJoin.setFourResult(dPassString + "," + remarkD);
            if (TextUtils.isEmpty(remarkD)) {
                mJoin.setFourResult(dPassString);
            } else {
                mJoin.setFourResult(dPassString + "," + remarkD);
            }
            judge();
        }
    }

    /**
     * Writes the verdict ordinal into mJoin and its name into the view. For example, a, c and d
     * true with b false gives NOT_PASS. If any flag is still null the result is UNDEFINED, even
     * when another item has already failed.
     */
    protected void judge() {
        // The null test must come first, because the && below unboxes each Boolean and would throw
        // on a null one.
        if (aPass == null || bPass == null || cPass == null || dPass == null) {
            mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
            getView().setJudge(JudgeResult.UNDEFINED.getName());
        } else if (aPass && bPass && cPass && dPass) {
            mJoin.setJudge(JudgeResult.PASS.ordinal());
            getView().setJudge(JudgeResult.PASS.getName());
        } else {
            mJoin.setJudge(JudgeResult.NOT_PASS.ordinal());
            getView().setJudge(JudgeResult.NOT_PASS.getName());
        }
    }


    /**
     * Keeps remarkA current and rebuilds the first result from it, so remark and option text stay
     * in step in either order of entry.
     */
    @Override
    public SimpleTextWatcher onTextChangedA() {
        return new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                // The branch below decides the final value. Before any option of this item is
                // checked, aPassString is null and the result stays null.
                mJoin.setOneResult(aPassString + "," + s);
                remarkA = s.toString();
                // The remark is stored even when no option is checked yet, so a later option check
                // appends it.
                if (TextUtils.isEmpty(remarkA) || aPassString == null) {
                    mJoin.setOneResult(aPassString);
                } else {
                    mJoin.setOneResult(aPassString + "," + remarkA);
                }
            }
        };
    }

    @Override
    public SimpleTextWatcher onTextChangedB() {
        return new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                // Same pattern as item one, for the second result and remarkB.
                mJoin.setTwoResult(bPassString + "," + s);
                remarkB = s.toString();
                if (TextUtils.isEmpty(remarkB) || bPassString == null) {
                    mJoin.setTwoResult(bPassString);
                } else {
                    mJoin.setTwoResult(bPassString + "," + remarkB);
                }
            }
        };
    }

    @Override
    public SimpleTextWatcher onTextChangedC() {
        return new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                // Same pattern, for the third result and remarkC.
                mJoin.setThreeResult(cPassString + "," + s);
                remarkC = s.toString();
                if (TextUtils.isEmpty(remarkC) || cPassString == null) {
                    mJoin.setThreeResult(cPassString);
                } else {
                    mJoin.setThreeResult(cPassString + "," + remarkC);
                }
            }
        };
    }

    @Override
    public SimpleTextWatcher onTextChangedD() {
        return new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                // Same pattern, for the fourth result and remarkD.
                mJoin.setFourResult(dPassString + "," + s);
                remarkD = s.toString();
                if (TextUtils.isEmpty(remarkD) || dPassString == null) {
                    mJoin.setFourResult(dPassString);
                } else {
                    mJoin.setFourResult(dPassString + "," + remarkD);
                }
            }
        };
    }

    /**
     * Captures the bean and type, refreshes mJoin's identity fields, and then loads the stored
     * record. With isFromSave false, a judged record fills the form. With isFromSave true, it
     * decides between the overwrite dialog and a direct upload.
     */
    @Override
    public void getData(CellPassBean mBean, int type, boolean isFromSave) {
        mType = type;
        this.mBean = mBean;

        // Long.parseLong throws NumberFormatException on a non-numeric data id, before any request
        // is sent.
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        // The id is cleared here; uploadData copies it back from the fetched record when one
        // exists.
        mJoin.setId(null);
        mJoin.setType(this.mBean.getType());
        mJoin.setItemId(this.mBean.getItemId());

        getView().showLoading(true);
        // The request is keyed by the bean's get URL, item id, this type and the data id, and is
        // registered through addDisposable.
        addDisposable(CellApi.getHalfCellDetail(mBean.getGetUrl(), mBean.getItemId(), type, mBean.getDataId()
                , new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        mData = new ResponseData<>(response.body(), BlockPackInnerPackaging.class);
                        // A response that is not successful does nothing further here; the loading
                        // indicator has already been hidden.
                        if (mData.isSuccess()) {
                            BlockPackInnerPackaging data = mData.getData();
                            // An empty payload ends here; a save started through getData uploads
                            // first.
                            if (data == null) {
                                if (isFromSave) {
                                    uploadData();
                                }
                                return;
                            }

                            if (isFromSave) { //点击了保存
                                if (data.getJudge() != null) { //判定结果不为空
                                    getView().showDialog(); // 弹出新旧数据覆盖对话框
                                } else { //判定结果为空
                                    uploadData(); // 上传本地数据
                                }
                            } else {
                                // A stored record without a judge is not shown, so the form keeps
                                // its local state.
                                if (data.getJudge() != null) {
                                    getView().setData(data);
                                }
                            }
                        }
                    }
                }));
    }

    /**
     * Sends mJoin as the single record to save. It relies on mData from a previous getData
     * response, which both callers here, the fetch callback and save's flow, provide.
     */
    @Override
    public void uploadData() {
        if (mJoin != null) {
            // When the latest response carries a record, its id makes the save update that record
            // instead of creating one.
            Long id = mData.getData() != null ? mData.getData().getId() : null;
            if (id != null) {
                mJoin.setId(id);
            }

            // A form still UNDEFINED is sent with the CHECKING status. The null test comes first
            // because the boxed judge is unboxed for the comparison.
            if (mJoin.getJudge() != null && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()) {
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }
            getView().showLoading(true);
            addDisposable(CellApi.getSaveDataSingle(mBean.getEditUrl(), mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    mData = new ResponseData<>(response.body(), BlockPackInnerPackaging.class);
                    if (mData.isSuccess() && mData.getData() != null) {
                        // Posted before closing so subscribers listening for "cell_refresh" reload
                        // their lists.
                        EventBus.getDefault().post(new
                                FragmentResult("cell_refresh"));

                        getView().setData(mData.getData());
                        getView().showMessage("保存成功");
                        getView().back();
                    } else if (mData.getCode() == Api.CELL_SAVE_FAIL) {
                        getData(mBean, mType, true);
                    }
                }
            }));
        }
    }

    /**
     * Replaces the form with the record from the latest response, which after a save-triggered
     * getData is the server's stored version.
     */
    @Override
    public void coverLocalData() {
        getView().setData(mData.getData());
    }


    /**
     * Saving never uploads directly; it goes through the fetch in getData so an existing judged
     * record can be confirmed first.
     */
    @Override
    public void save() {
        getData(mBean, mType, true);
    }

    /**
     * Writes the raw value into mJoin without touching the four flags or the view, so the next
     * judge() call replaces it.
     */
    @Override
    public void setJudge(int o) {
        mJoin.setJudge(o);
    }

    @Override
    public CompoundButton.OnCheckedChangeListener getCheckedChangeListener() {
        // Checking clears the form and then marks it NOT_APPLICABLE. The order matters because
        // reset sets UNDEFINED. Unchecking does nothing, and any later option check runs judge(),
        // which overwrites NOT_APPLICABLE.
        return (buttonView, isChecked) -> {
            if (isChecked) {
                reset();
                mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                getView().setJudge(JudgeResult.NOT_APPLICABLE.getName());
            }
        };
    }
}
