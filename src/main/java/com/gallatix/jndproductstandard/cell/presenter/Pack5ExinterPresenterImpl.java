/*
 * Backs a four-question inspection form (groups A to D) whose answers live in one
 * BlockPackExternalPackaging entry that is saved to the server. Twelve check-button listeners
 * record, per group, the chosen label, a pass flag and a free-text remark, and judge() derives the
 * overall result after every answer. getData must run first, since it sets mBean and the entry's
 * data id, type and item id, which reset, save and upload all read. Saving goes save →
 * getData(isFromSave=true), which fetches the server record and then either has the view show a
 * dialog when that record already carries a judge, or calls uploadData; a CELL_SAVE_FAIL reply
 * re-enters getData the same way.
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
import com.drarovia.api.productstandard.cell.bean.BlockPackExternalPackaging;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.resources.base.SimpleTextWatcher;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPark5ExinterContract;

import org.greenrobot.eventbus.EventBus;

public class Pack5ExinterPresenterImpl extends BasePresenterImpl<IPark5ExinterContract.View> implements IPark5ExinterContract.Presenter {
    /**
     * Set by getData; reset, save, uploadData and the test-request click all read it, so they need
     * getData to have run first.
     */
    private CellPassBean mBean;
    /**
     * Type code passed to the fetch, kept so save can repeat getData with the same arguments.
     */
    private int mType;
    //数据
    private BlockPackExternalPackaging mJoin = new BlockPackExternalPackaging();

    /**
     * Last server response, from either the fetch or the save; uploadData and coverLocalData read
     * the record it holds.
     */
    private ResponseData<BlockPackExternalPackaging> mData;
    /**
     * Label of the checked button in each group, used as the first part of that group's result
     * string; null until a button in the group is checked.
     */
    private String aPassString;
    private String bPassString;
    private String cPassString;
    private String dPassString;
    /**
     * Remarks typed per group, kept so a later button change can append them to the label.
     */
    private String remarkA = "";
    private String remarkB = "";
    private String remarkC = "";
    private String remarkD = "";
    /**
     * Per-group pass flag: null means unanswered, which keeps judge() at UNDEFINED.
     */
    private Boolean aPass = null;
    private Boolean bPass = null;
    private Boolean cPass = null;
    private Boolean dPass = null;

    public Pack5ExinterPresenterImpl() {
        // Starts undefined so a save before any answer is turned into the checking status by
        // uploadData.
        mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
    }

    /**
     * Passes the request id from mBean so the test-requirement screen can load it; needs getData
     * to have set mBean.
     */
    @Override
    public View.OnClickListener onTvTestRequest() {
        return v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            getView().jumpTestRequirementFragment(bundle);
        };
    }

    @Override
    public Action0<View> onClickReset() {
        return view -> reset();
    }

    /**
     * Clears every answer and remark but keeps the entry's id, so a later upload still targets the
     * same server record; the rebuilt entry copies item id, data id and type back from mBean,
     * which must already be set.
     */
    private void reset() {
        aPassString = null;
        bPassString = null;
        cPassString = null;
        dPassString = null;
        aPass = bPass = cPass = dPass = null;
        Long id = mJoin.getId();
        mJoin = new BlockPackExternalPackaging();
        mJoin.setId(id);
        mJoin.setItemId(mBean.getItemId());
        mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
        mJoin.setDataId(Long.valueOf(mBean.getDataId()));
        mJoin.setType(mBean.getType());
        remarkA = "";
        remarkB = "";
        remarkC = "";
        remarkD = "";
        getView().setRemark(remarkA, remarkB, remarkC, remarkD);
        getView().setJudge(JudgeResult.UNDEFINED.getName());
        getView().clearCheckBox();
        // The not-applicable checkbox is only unchecked when mBean allows that option.
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            getView().setCheckBoxChecked(false);
        }
    }

    @Override
    public Action0<View> onClickSave() {
        return view -> save();
    }

    /**
     * Each listener passes the button's text as the label. Buttons map to groups as one–two A,
     * three–five B, six–eight C and nine–twelve D.
     */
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
        return (buttonView, isChecked) -> onElevenChange(isChecked, buttonView.getText().toString());
    }

    @Override
    public CompoundButton.OnCheckedChangeListener twelveListener() {
        return (buttonView, isChecked) -> onTwelveChange(isChecked, buttonView.getText().toString());
    }

    /**
     * Pass answer for group A. Only the checked event acts and the unchecked event is ignored, so
     * the last checked button decides the label and flag.
     */
    public void onOneChange(boolean isChecked, String text) {
        if (isChecked) {
            aPassString = text;
            aPass = Boolean.TRUE;
            mJoin.setOneResult(text + "," + remarkA);
            // An empty remark stores the label alone: label "OK" gives "OK", while the same label
            // with remark "dent" gives "OK,dent".
            if (TextUtils.isEmpty(remarkA)) {
                mJoin.setOneResult(text);
            } else {
                mJoin.setOneResult(text + "," + remarkA);
            }
            // Recomputes the overall judge after every answer so the view shows it at once.
            judge();
        }
    }

    /**
     * Fail answer for group A, matching onOneChange except that the flag is false.
     */
    public void onTwoChange(boolean isChecked, String text) {
        if (isChecked) {
            aPassString = text;
            aPass = Boolean.FALSE;
            mJoin.setOneResult(text + "," + remarkA);
            if (TextUtils.isEmpty(remarkA)) {
                mJoin.setOneResult(text);
            } else {
                mJoin.setOneResult(text + "," + remarkA);
            }
            judge();
        }
    }

    /**
     * Group B has one pass button (three) and two fail buttons (four and five), each writing the
     * two-result field.
     */
    public void onThreeChange(boolean isChecked, String text) {
        if (isChecked) {
            bPassString = text;
            bPass = Boolean.TRUE;
            mJoin.setTwoResult(text + "," + remarkB);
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
            bPass = Boolean.FALSE;
            mJoin.setTwoResult(text + "," + remarkB);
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
            bPassString = text;
            bPass = Boolean.FALSE;
            mJoin.setTwoResult(text + "," + remarkB);
            if (TextUtils.isEmpty(remarkB)) {
                mJoin.setTwoResult(text);
            } else {
                mJoin.setTwoResult(text + "," + remarkB);
            }
            judge();
        }
    }

    /**
     * Group C: six and eight mark pass, seven marks fail, each writing the three-result field.
     */
    public void onSixChange(boolean isChecked, String text) {
        if (isChecked) {
            cPassString = text;
            cPass = Boolean.TRUE;
            mJoin.setThreeResult(text + "," + remarkC);
            if (TextUtils.isEmpty(remarkC)) {
                mJoin.setThreeResult(text);
            } else {
                mJoin.setThreeResult(text + "," + remarkC);
            }
            judge();
        }
    }

    public void onSevenChange(boolean isChecked, String text) {
        if (isChecked) {
            cPassString = text;
            cPass = Boolean.FALSE;
            mJoin.setThreeResult(text + "," + remarkC);
            if (TextUtils.isEmpty(remarkC)) {
                mJoin.setThreeResult(text);
            } else {
                mJoin.setThreeResult(text + "," + remarkC);
            }
            judge();
        }
    }

    public void onEightChange(boolean isChecked, String text) {
        if (isChecked) {
            cPassString = text;
            cPass = Boolean.TRUE;
            mJoin.setThreeResult(text + "," + remarkC);
            if (TextUtils.isEmpty(remarkC)) {
                mJoin.setThreeResult(text);
            } else {
                mJoin.setThreeResult(text + "," + remarkC);
            }
            judge();
        }
    }

    /**
     * Group D: nine and twelve mark pass, ten and eleven mark fail, each writing the four-result
     * field.
     */
    public void onNineChange(boolean isChecked, String text) {
        if (isChecked) {
            dPassString = text;
            dPass = Boolean.TRUE;
            mJoin.setFourResult(text + "," + remarkD);
            if (TextUtils.isEmpty(remarkD)) {
                mJoin.setFourResult(text);
            } else {
                mJoin.setFourResult(text + "," + remarkD);
            }
            judge();
        }
    }

    public void onTenChange(boolean isChecked, String text) {
        if (isChecked) {
            dPassString = text;
            dPass = Boolean.FALSE;
            mJoin.setFourResult(text + "," + remarkD);
            if (TextUtils.isEmpty(remarkD)) {
                mJoin.setFourResult(text);
            } else {
                mJoin.setFourResult(text + "," + remarkD);
            }
            judge();
        }
    }

    public void onElevenChange(boolean isChecked, String text) {
        if (isChecked) {
            dPassString = text;
            dPass = Boolean.FALSE;
            mJoin.setFourResult(text + "," + remarkD);
            if (TextUtils.isEmpty(remarkD)) {
                mJoin.setFourResult(text);
            } else {
                mJoin.setFourResult(text + "," + remarkD);
            }
            judge();
        }
    }

    public void onTwelveChange(boolean isChecked, String text) {
        if (isChecked) {
            dPassString = text;
            dPass = Boolean.TRUE;
            mJoin.setFourResult(text + "," + remarkD);
            if (TextUtils.isEmpty(remarkD)) {
                mJoin.setFourResult(text);
            } else {
                mJoin.setFourResult(text + "," + remarkD);
            }
            judge();
        }
    }

    /**
     * Any unanswered group keeps the result UNDEFINED; once all four are answered, a single false
     * makes it NOT_PASS. Example: A, C and D true with B false gives NOT_PASS, while the same
     * answers with B still null give UNDEFINED. The ordinal is stored in the entry and the name is
     * shown in the view.
     */
    protected void judge() {
        if (aPass == null || bPass == null || cPass == null || dPass == null) {
            mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
            getView().setJudge(JudgeResult.UNDEFINED.getName());
        } else {
            if (aPass && bPass && cPass && dPass) {
                mJoin.setJudge(JudgeResult.PASS.ordinal());
                getView().setJudge(JudgeResult.PASS.getName());
            } else {
                mJoin.setJudge(JudgeResult.NOT_PASS.ordinal());
                getView().setJudge(JudgeResult.NOT_PASS.getName());
            }

        }
    }

    /**
     * Remark edits rewrite only the group's result string and never call judge(), so typing a
     * remark does not change pass or fail.
     */
    @Override
    public SimpleTextWatcher onTextChangedA() {
        return new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                mJoin.setOneResult(aPassString + "," + s);
                remarkA = s.toString();
                // With no label chosen yet the result stays null, so a remark alone is not saved;
                // the remark is still kept in remarkA and appended once a button is checked.
                if (TextUtils.isEmpty(remarkA) || aPassString == null) {
                    mJoin.setOneResult(aPassString);
                } else {
                    mJoin.setOneResult(aPassString + "," + remarkA);
                }
            }
        };
    }

    /**
     * Same as onTextChangedA, for group B and the two-result field.
     */
    @Override
    public SimpleTextWatcher onTextChangedB() {
        return new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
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

    /**
     * Same as onTextChangedA, for group C and the three-result field.
     */
    @Override
    public SimpleTextWatcher onTextChangedC() {
        return new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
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

    /**
     * Same as onTextChangedA, for group D and the four-result field.
     */
    @Override
    public SimpleTextWatcher onTextChangedD() {
        return new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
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
     * Loads the server record for this item, either to show it or as the first step of a save. The
     * entry's id is cleared here and refilled from the response in uploadData.
     */
    @Override
    public void getData(CellPassBean bean, int type, boolean isFromSave) {
        mType = type;
        mBean = bean;
        mJoin.setDataId(Long.parseLong(bean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), type, bean.getDataId(), new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // Kept in mData because uploadData and coverLocalData read this record later.
                mData = new ResponseData<>(response.body(), BlockPackExternalPackaging.class);
                if (mData.isSuccess()) {
                    BlockPackExternalPackaging data = mData.getData();
                    if (data!=null) {
                        // When saving, a record that already has a judge makes the view show a
                        // dialog instead of uploading; a record without one, or no record at all,
                        // is uploaded straight away.
                        if (isFromSave) {
                            if (data.getJudge() != null) {
                                getView().showDialog();
                            } else {
                                uploadData();
                            }
                        } else {
                            // When only loading, the view is filled only from a record that
                            // already has a judge, so an unjudged record leaves the blank form as
                            // it is.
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
            // Relies on mData from getData. Taking its record's id makes the save
            // target the existing server record. A null id leaves mJoin's id as it was, and
            // getData sets it to null.
            Long id = mData.getData() != null ? mData.getData().getId() : null;
            if (id != null) {
                mJoin.setId(id);
            }
            // An entry still UNDEFINED is sent with the checking status instead, so a save with
            // unanswered groups is stored with that status rather than as undefined.
            if (mJoin.getJudge() != null && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()) {
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }
            getView().showLoading(true);
            // Posts the whole entry to the bean's edit URL.
            addDisposable(CellApi.getSaveDataSingle(mBean.getEditUrl(), mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    // The save reply replaces the fetched record in mData, so coverLocalData
                    // afterwards shows what the save returned.
                    mData = new ResponseData<>(response.body(), BlockPackExternalPackaging.class);
                    if (mData.isSuccess() && mData.getData() != null) {
                        // Broadcasts a cell_refresh result on the default EventBus so subscribers
                        // can reload, then shows the saved record, confirms and leaves the screen.
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().setData(mData.getData());
                        getView().showMessage("保存成功");
                        getView().back();
                    } else {
                        // A CELL_SAVE_FAIL code re-runs the fetch in save mode, which shows the
                        // dialog or uploads again depending on the fresh record; any other failure
                        // only hides the loading indicator.
                        if (mData.getCode() == Api.CELL_SAVE_FAIL) {
                            getData(mBean, mType, true);
                        }
                    }
                }
            }));
        }
    }

    @Override
    public void coverLocalData() {
        getView().setData(mData.getData());
    }

    @Override
    public void save() {
        getData(mBean, mType, true);
    }

    @Override
    public void setJudge(int judge) {
        mJoin.setJudge(judge);
    }

    @Override
    public CompoundButton.OnCheckedChangeListener getCheckedChangeListener() {
        return (buttonView, isChecked) -> {
            if (isChecked) {
                reset();
                mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                getView().setJudge(JudgeResult.NOT_APPLICABLE.getName());
            }
        };
    }
}
