/*
 * Drives the screen for editing a raw-material inspection report. It loads the report by id; if
 * the report is already inspected it forwards to the detail screen, otherwise it fills the view
 * with the return-record info, a computed sampling count, editable fields, the inspection detail
 * items and a six-row audit checklist. Text and radio listeners keep weights, position, remark and
 * status in fields. The check save validates, uploads a pending photo through the OSS callback if
 * needed and then submits, while the sample save submits separately. Two saved flags together with
 * the status decide when release and signing become available.
 */
package com.drarovia.purchase.material.check.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import com.base.tools.MathUtil;
import com.base.tools.action.Action0;
import com.base.tools.common.DateUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.CheckBoxTextDrawEnableFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.KeyValueLabelBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.OSSFolderEnum;
import com.drarovia.api.produce.bean.FillingDisinfectionBean;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.in.PlantrawCheckReportDetailJoin;
import com.drarovia.api.purchase.in.UpPlantrawCheckReportByIdJoin;
import com.drarovia.api.purchase.out.GetPlantrawCheckReportByIdOut;
import com.drarovia.api.purchase.out.PlantrawCheckReportDetail;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.check.contract.IEditInspectionReportContract;
import com.drarovia.resources.util.oss.OssServiceUtil;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndEditTextView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the OSS result callback so that a finished photo upload resumes the check save in
 * getPicData.
 */
public class EditInspectionReportPresenterImpl extends BasePresenterImpl<IEditInspectionReportContract.View> implements IEditInspectionReportContract.Presenter , OssServiceUtil.picResultCallback{
    //检验单表id
    private long mId = 0;
    //回料单表id
    private long mPlantrawPutInfoId = 0;
    //工厂物料编号表id
    private Long mPlantrawId = 0L;
    /**
     * Rows are appended from the loaded report, and this same list instance is passed to the view;
     * setText and setInstruments mutate the rows in place before they are rebuilt into the save
     * request.
     */
    private final List<PlantrawCheckReportDetail> mPlantrawCheckReportDetails = new ArrayList<>();
    //不合格描述
    private String mRemark = "";
    //检验状态
    private int mCheckReportStatus = 2;
    //检验拍照图片
    private String mImgUrl = "";
    //取样称重
    private BigDecimal mTakeWeight;
    /**
     * True after a successful check save; the next click on that button switches back to edit mode
     * instead of saving again.
     */
    private boolean isSaveCheckSuccess = false;
    /**
     * True after a successful sample save; it toggles the sample button the same way and is
     * combined with the check flag to allow release.
     */
    private boolean isSaveExampleSuccess = false;
    //留样称重
    private BigDecimal mKeepWeight;
    //存放位置
    private String mKeepPos;
    /**
     * Copied from the report's expiration date and sent unchanged with the sample save.
     */
    private long mKeepExpirationDate;
    /**
     * Local photo not yet uploaded; it is consulted only while mImgUrl is empty.
     */
    private File mPicFile;

    /**
     * Registers with the upload singleton so upload results reach getPicData.
     */
    public EditInspectionReportPresenterImpl() {
        OssServiceUtil.getInstance().setResultCallBack(this);
    }

    @Override
    public void clickReturnNo() {
        Bundle bundle = new Bundle();
        // The return-record id stays 0 until a report has been loaded.
        bundle.putLong("id", mPlantrawPutInfoId);
        getView().jumpReturnRecordDetail(bundle);
    }

    @Override
    public void onFactoryRawMaterialNumber() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", mPlantrawId);
        getView().jumpFactoryRawMaterialDetail(bundle);
    }

    @Override
    public void getPlantrawCheckReportById(Long id) {
        getView().startProgress(false);
        // Only a 200 code with non-null data acts; any other response just closes the progress. A
        // checkStatus of 1 or more means the report is already inspected, so the edit form is
        // skipped in favour of the detail screen.
        addDisposable(JndPurchaseApi.getPlantrawCheckReportById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetPlantrawCheckReportByIdOut> responseData = new ResponseData<>(
                        response.body(), GetPlantrawCheckReportByIdOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    GetPlantrawCheckReportByIdOut data = responseData.getData();
                    if (responseData.getData().getCheckStatus() >= 1) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("id", responseData.getData().getId());
                        getView().jumpDetail(bundle);
                    } else {
                        //赋值
                        handleData(data);
                        //设置表格数据
                        handleTableData();
                    }
                }
            }
        }));
    }

    /**
     * Stores the ids needed by later saves and navigation, then pushes every section to the view;
     * handleTableData runs after this.
     */
    private void handleData(GetPlantrawCheckReportByIdOut data) {
        mId = data.getId();
        mPlantrawPutInfoId = data.getPlantrawPutInfoId();
        mPlantrawId = data.getPlantrawId();
        mKeepExpirationDate = data.getExpirationDate();

        //回料信息
        setReturnRecordInfo(data);
        // 标准取样量
        double samplingNumber;
        // Sampling count: up to 3 pieces, every piece is sampled; from 4 to 300, ceil(sqrt(n)),
        // e.g. 50 gives 8; above 300, ceil(sqrt(n)/2), e.g. 400 gives 10 and 301 gives 9, so the
        // count drops when crossing 300 (300 gives 18).
        if (data.getPiece() <= 3) {
            samplingNumber = data.getPiece();
        } else if (data.getPiece() > 3 && data.getPiece() <= 300) {
           samplingNumber = Math.ceil(Math.sqrt(data.getPiece()));
        } else {
            samplingNumber = Math.ceil(Math.sqrt(data.getPiece()) / 2d);
        }
        getView().setSamplingNumber(String.valueOf((int) samplingNumber));
        //中间"可编辑"的信息
        setEditInfo(data);
        //检验细项
        mPlantrawCheckReportDetails.addAll(data.getPlantrawCheckReportDetails());
        getView().setInspectionItem(mPlantrawCheckReportDetails);
        // Signing is initialised with the report id and task code; whether it is enabled is
        // decided later by check() or the save result.
        getView().initSignature(true, data.getId(), data.getTaskCode());
    }


    /**
     * 回料信息
     */
    private void setReturnRecordInfo(GetPlantrawCheckReportByIdOut data) {

        // Any date that fails the validity check is shown as "-" instead of a formatted value.
        String putDate = DateUtil.isValidDate(data.getPutDate()) ? DateUtil.getDateYYYYMMDD_java(data.getPutDate()) : "-";
        String expirationDate = DateUtil.isValidDate(data.getExpirationDate().longValue()) ? DateUtil.getDateYYYYMMDD_java(data.getExpirationDate()) : "-";
        String createDate = DateUtil.isValidDate(data.getCreateDate()) ? DateUtil.getDateYYYYMMDDhhmm_java(data.getCreateDate()) : "-";
        String name = data.getPlantrawName();
        String description = data.getPlantrawDescription();
        // Private materials have both name and description replaced by a fixed masking text.
        if (data.getPrivate() == 1) {
            name = "保密";
            description = "保密";
        }
        List<KeyValueBean> list = new ArrayList<>();
        List<KeyValueLabelBean> labelBeanList = new ArrayList<>();
        // The batch row carries a single fixed status label and spans 3 columns.
        labelBeanList.add(new KeyValueLabelBean("未检"));
        list.add(new KeyValueBean.Builder()
                .setKey("回料批号：")
                .setValue(data.getBatchCode())
                .setValueColor(R.color.textClickableColor)
                .setColumn(3)
                .setLabelList(labelBeanList)
                .build());
        list.add(new KeyValueBean("工厂原料编号：", data.getPlantrawCode(), R.color.textClickableColor));
        list.add(new KeyValueBean("商品名：", name));
        list.add(new KeyValueBean("标准中文名：", description));
        // The stored weight is divided by 1000 for the kg display with trailing zeros stripped,
        // e.g. 12500 becomes 12.5.
        list.add(new KeyValueBean("回料重量(kg)：", MathUtil.stripTrailingZeros(MathUtil.divide(data.getWeight(), new BigDecimal(1000)))));
        list.add(new KeyValueBean("件数：", String.valueOf(data.getPiece())));
        list.add(new KeyValueBean("回料日期：", putDate));
        list.add(new KeyValueBean("原料有效期：", expirationDate));
        list.add(new KeyValueBean("供应商编号：", data.getSupplierCode()));
        list.add(new KeyValueBean("供应商名称：", data.getSupplierName()));
        list.add(new KeyValueBean("请检时间：", createDate));

        // The same kg value is also passed on its own alongside the rows.
        getView().showReturnRecordInfo(list,MathUtil.stripTrailingZeros(MathUtil.divide(data.getWeight(), new BigDecimal(1000))));

    }

    /**
     * 可编辑信息：取样称重、检验图片、检验状态、不合格描述、留样称重、存放位置
     */
    private void setEditInfo(GetPlantrawCheckReportByIdOut data) {
        //取样称重
        String takeWeight = "";
        // A zero or negative stored weight shows an empty field and leaves mTakeWeight null, so
        // update rejects saving until the user types a positive value.
        if (data.getTakeWeight().compareTo(new BigDecimal(0)) <= 0) {
            takeWeight = "";
        } else {
            takeWeight = MathUtil.stripTrailingZeros(data.getTakeWeight());
            mTakeWeight = MathUtil.stripTrailingZerosToBigDecimal(data.getTakeWeight());
        }
        //留样称重
        String keepWeight = "";
        if (data.getKeepWeight().compareTo(new BigDecimal(0)) <= 0) {
            keepWeight = "";
        } else {
            keepWeight = MathUtil.stripTrailingZeros(data.getKeepWeight());
            mKeepWeight = MathUtil.stripTrailingZerosToBigDecimal(data.getKeepWeight());
        }
        // The bottom section is shown here only for status 2.
        mCheckReportStatus = data.getCheckReportStatus();
        if (data.getCheckReportStatus() == 2) {
            getView().showBottom(true);
        }
        // A remote image is adopted only when non-empty; otherwise mImgUrl stays empty so a local
        // file set later will be uploaded on save.
        if (!TextUtils.isEmpty(data.getSpecimenImg())) {
            mImgUrl = data.getSpecimenImg();
        }
        if (!TextUtils.isEmpty(data.getRemark())) {
            mRemark = data.getRemark();
        }
        if (!TextUtils.isEmpty(data.getReservedSite())) {
            mKeepPos = data.getReservedSite();
        }
        // The view receives the raw image, remark and site values, while the formatted weights are
        // empty for non-positive numbers.
        getView().fillEdit(takeWeight, data.getSpecimenImg(), mCheckReportStatus, data.getRemark(),keepWeight,data.getReservedSite());
    }


    @Override
    public ContainerLayout.ButtonClickListener onKeepExampleClick() {
        // After a successful sample save a click reopens editing and withdraws release; otherwise
        // it validates weight > 0 and a non-empty position, reporting both errors together before
        // any request is sent.
        return position -> {
            if (isSaveExampleSuccess) {
                isSaveExampleSuccess = false;
                getView().setSaveExampleEdit();
                getView().setRelease(false);
            } else {
                //保存留样
                //验证
                List<Integer> errorIds = new ArrayList<>();
                if (mKeepWeight == null || mKeepWeight.compareTo(new BigDecimal(0)) <= 0) {
                    errorIds.add(R.id.et_save_weight);
                }
                if (TextUtils.isEmpty(mKeepPos)) {
                    errorIds.add(R.id.et_position);
                }
                if (errorIds.size() > 0) {
                    getView().showErrors(errorIds);
                    return;
                }
                upPlantrawCheckReportKeepWeightById();
            }
        };
    }


    @Override
    public View.OnClickListener onSaveCheckClick() {
        // In edit mode after a successful save, the current image is restored to the editor, and
        // release and signing are disabled until the next save.
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isSaveCheckSuccess) {
                    //修改
                    isSaveCheckSuccess = false;
                    getView().setSaveCheckEdit(mImgUrl);
                    getView().setRelease(false);
                    getView().setSignEnabled(false);
                } else {
                    update();
                }
            }
        };
    }

    /**
     * Validation order: take weight must be positive, then every detail row must be filled (the
     * first bad row is shown), then a status is required, a remark is required for status 1, and
     * take weight must not be below keep weight (take 5 with keep 8 is rejected); only then does
     * the save continue through uploadImage.
     */
    private void update() {
        if (mTakeWeight == null || mTakeWeight.compareTo(new BigDecimal(0)) <= 0) {
            getView().showError(R.id.et_check_weight);
            return;
        }
        boolean reportDetailIsFinish = checkReportDetailIsFinish();
        if (!reportDetailIsFinish) {
            //展示了具体的错误
            return;
        }
        boolean allReportDetailIsFinish = checkAllReportDetailIsFinish();
        // The status check runs only when every row also has instrument names, since
        // checkReportDetailIsFinish does not test names.
        if (allReportDetailIsFinish && mCheckReportStatus == 0) {
            getView().showMessage("请选择合格状态");
            return;
        }
        if (mCheckReportStatus == 1 && TextUtils.isEmpty(mRemark)) {
            getView().showMessage("请填写不合格描述");
            return;
        }
        // A null keep weight skips this comparison; after editing the field, it is never null
        // again.
        if (mKeepWeight != null && mTakeWeight.compareTo(mKeepWeight) < 0) {
            getView().showMessage("抽样重量不能小于留样重量");
            return;
        }
        uploadImage();
    }

    /**
     * Builds the save request from the current fields; for each row the instrument code and name
     * are sent only when instrumentStatus is 1, otherwise empty strings are sent.
     */
    private void setUpPlantrawCheckReportByIdJoin() {
        UpPlantrawCheckReportByIdJoin join = new UpPlantrawCheckReportByIdJoin();
        join.setId(mId);
        join.setTakeWeight(mTakeWeight);
        join.setSpecimenImg(mImgUrl);
        join.setRemark(mRemark);
        join.setCheckReportStatus(mCheckReportStatus);
        List<PlantrawCheckReportDetailJoin> plantrawCheckReportDetailJoins = new ArrayList<>();
        for (int i = 0; i < mPlantrawCheckReportDetails.size(); i++) {
            PlantrawCheckReportDetail detail = mPlantrawCheckReportDetails.get(i);
            PlantrawCheckReportDetailJoin detailJoin = new PlantrawCheckReportDetailJoin();
            detailJoin.setId(detail.getId());
            detailJoin.setResult(detail.getResult());
            detailJoin.setInstrumentStatus(detail.getInstrumentStatus());
            if (detail.getInstrumentStatus() == 1) {
                detailJoin.setInstrumentCode(detail.getInstrumentCode());
                detailJoin.setInstrumentName(detail.getInstrumentName());
            } else {
                detailJoin.setInstrumentCode("");
                detailJoin.setInstrumentName("");
            }
            plantrawCheckReportDetailJoins.add(detailJoin);
        }
        join.setPlantrawCheckReportDetails(plantrawCheckReportDetailJoins);
        upPlantrawCheckReportById(join);
    }


    /**
     * Stops at the first incomplete row and reports it 1-based; within a row a missing instrument
     * code is reported before a missing result.
     */
    private boolean checkReportDetailIsFinish() {
        boolean resultIsNull = false;
        for (int i = 0; i < mPlantrawCheckReportDetails.size(); i++) {
            PlantrawCheckReportDetail detail = mPlantrawCheckReportDetails.get(i);
            if (detail.getInstrumentStatus() == 1 && TextUtils.isEmpty(detail.getInstrumentCode())) {
                getView().showResultError(i + 1);
                getView().showMessage("请选择仪器，仪器不能为空");
                resultIsNull = true;
                break;
            } else if(TextUtils.isEmpty(detail.getResult())){
                getView().showResultError(i + 1);
                getView().showMessage("请检查检验结果，检验结果不能为空");
                resultIsNull = true;
                break;
            }
        }
        return !resultIsNull;
    }

    //检验细项的结果与仪器是否全部填写完成
    private boolean checkAllReportDetailIsFinish() {
        // Unlike checkReportDetailIsFinish, it scans all rows silently and also requires
        // instrument names; an empty list counts as complete.
        boolean resultIsNull = false;
        boolean instrumentIsNull = false;
        for (int i = 0; i < mPlantrawCheckReportDetails.size(); i++) {
            PlantrawCheckReportDetail detail = mPlantrawCheckReportDetails.get(i);
            if (TextUtils.isEmpty(detail.getResult())) {
                resultIsNull = true;
            }
            if (detail.getInstrumentStatus() == 1) {
                if (TextUtils.isEmpty(detail.getInstrumentCode())) {
                    instrumentIsNull = true;
                } else if (TextUtils.isEmpty(detail.getInstrumentName())) {
                    instrumentIsNull = true;
                }
            }
        }
        if (!resultIsNull) {
            if (!instrumentIsNull) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void uploadImage() {
        if (TextUtils.isEmpty(mImgUrl)) {
            if (mPicFile != null && !TextUtils.isEmpty(mPicFile.getAbsolutePath())) {
                OssServiceUtil.getInstance()
                        .upload(OSSFolderEnum.IMG, mPicFile.getAbsolutePath());
            } else {
                setUpPlantrawCheckReportByIdJoin();
            }
        } else {
            setUpPlantrawCheckReportByIdJoin();
        }
    }

    @Override
    public void getPicData(String file, String image) {
        if (TextUtils.isEmpty(image)) {
            getView().showMessage("图片上传失败");
            getView().closeProgress();
            return;
        }
        getView().closeProgress();
        mImgUrl = image;
        setUpPlantrawCheckReportByIdJoin();
    }

    @Override
    public void deleteImage() {
        // Removal is delegated so that local-only and server-side photos are handled differently.
        delPlantrawCheckReportSpecimenImg();
    }



    @Override
    public View.OnClickListener onPicClick() {
        // Preview prefers the remote URL over the local file; with neither, an empty list is
        // opened at position 0.
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                ArrayList<String> images = new ArrayList<>();
                if (TextUtils.isEmpty(mImgUrl)) {
                    if (mPicFile != null) {
                        images.add(mPicFile.getAbsolutePath());
                    }
                } else {
                    images.add(mImgUrl);
                }
                bundle.putStringArrayList("picture_list", images);
                bundle.putInt("picture_pos", 0);
                getView().jumpShowPic(bundle);
            }
        };
    }

    private void delPlantrawCheckReportSpecimenImg() {
        // A photo that exists only locally is discarded without a request; a server image is
        // deleted by report id, and local state is cleared only on a 200 response.
        if (TextUtils.isEmpty(mImgUrl)) {
            mPicFile = null;
            getView().onDeletePic(true, "");
            return;
        }
        getView().startProgress(false);
        addDisposable(JndPurchaseApi.delPlantrawCheckReportSpecimenImg(mId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<Object> responseData = new ResponseData<Object>(response.body(), null);
                if (responseData.getCode() == 200) {
                    mImgUrl = "";
                    mPicFile = null;
                    getView().onDeletePic(true, "");
                }
            }
        }));
    }

    private void upPlantrawCheckReportById(UpPlantrawCheckReportByIdJoin join) {
        getView().startProgress(false);
        addDisposable(JndPurchaseApi.upPlantrawCheckReportById(join, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<Object> responseData = new ResponseData<Object>(response.body(), null);

                // On success: status 2 re-evaluates the checklist for signing while status 1
                // enables signing directly; the check flag is then set, the keep weight is limited
                // to the saved take weight, sample editing opens unless already saved or the
                // status is 1, and release is allowed once both saves are done with status 2.
                if (responseData.getCode() == 200) {
                    getView().showBottom(join.getCheckReportStatus() == 2);
                    if (mCheckReportStatus == 2) {
                        check();
                    } else if (mCheckReportStatus == 1) {
                        getView().setSignEnabled(true);
                    }
                    EventBus.getDefault().post(new FragmentResult(795));


                    isSaveCheckSuccess = true;
                    getView().saveCheckSuccess();
                    getView().setKeepWeightLimit(join.getTakeWeight());
                    if (!isSaveExampleSuccess && mCheckReportStatus != 1) {
                        getView().setSaveExampleEdit();
                    }
                    if (isSaveExampleSuccess && mCheckReportStatus == 2) {
                        getView().setRelease(true);
                    }
                }
            }
        }));
    }

    private void upPlantrawCheckReportKeepWeightById() {
        getView().startProgress(false);
        // Sends keep weight, position and the stored expiration date for this report; on 200 the
        // sample flag is set, release still requires a saved check with status 2, and signing is
        // re-evaluated from the checklist.
        addDisposable(JndPurchaseApi.upPlantrawCheckReportKeepWeightById(mId, mKeepWeight, mKeepPos, mKeepExpirationDate, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<Object> responseData = new ResponseData<Object>(response.body(), null);
                if (responseData.getCode() == 200) {
                    isSaveExampleSuccess = true;
                    getView().setRelease(isSaveCheckSuccess && mCheckReportStatus == 2);
                    getView().saveExampleSuccess();
                    check();
                }
            }
        }));
    }

    @Override
    public JndEditTextView.OnTextChange onKeepWeightTextChange() {
        // Empty or unparsable text stores zero rather than null, e.g. "1.2.3" becomes 0, which the
        // sample validation then flags as not positive.
        return (data, start, lengthBefore, lengthAfter) -> {
            if (TextUtils.isEmpty(data)) {
                mKeepWeight = new BigDecimal(0);
            } else {
                try {
                    mKeepWeight = new BigDecimal(data);
                } catch (NumberFormatException e) {
                    mKeepWeight = new BigDecimal(0);
                }
            }
        };
    }

    @Override
    public JndEditTextView.OnTextChange onKeepPosTextChange() {
        // Stored as typed; emptiness is checked only when the sample is saved.
        return (data, start, lengthBefore, lengthAfter) -> mKeepPos = data;
    }

    @Override
    public JndEditTextView.OnTextChange onTakeWeightTextChange() {
        // Same parsing as the keep weight: empty or invalid input becomes zero, so update reports
        // the weight field.
        return (data, start, lengthBefore, lengthAfter) -> {
            if (TextUtils.isEmpty(data)) {
                mTakeWeight = new BigDecimal(0);
            } else {
                try {
                    mTakeWeight = new BigDecimal(data);
                } catch (NumberFormatException e) {
                    mTakeWeight = new BigDecimal(0);
                }
            }
        };
    }

    @Override
    public JndEditTextView.OnTextChange onRemarkTextChange() {
        return (data, start, lengthBefore, lengthAfter) -> mRemark = data;
    }

    /**
     * pos is a 0-based row index here, unlike the 1-based positions used by setInstruments and
     * showResultError.
     */
    @Override
    public void setText(Integer pos, String text) {
        mPlantrawCheckReportDetails.get(pos).setResult(text);
    }

    @Override
    public RadioGroup.OnCheckedChangeListener onCheckedChangeListener() {
        // Radio a sets status 2 and radio b sets 1; any other id leaves the status unchanged but
        // is still forwarded to the view.
        return new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.a) {
                    mCheckReportStatus = 2;
                }
                if (checkedId == R.id.b) {
                    mCheckReportStatus = 1;
                }
                getView().setRadioCheck(checkedId);
            }
        };

    }

    @Override
    public View.OnClickListener onRadioGroupClick() {
        // Only warns when rows are incomplete; it does not block the radio selection.
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean reportDetailIsFinish = checkAllReportDetailIsFinish();
                if (!reportDetailIsFinish) {
                    getView().showMessage("请先填写完检验项目~");
                }
            }
        };
    }

    @Override
    public void showLoading(Boolean b) {
        getView().showLoading(b);
    }

    /**
     * Opens instrument selection with the row's current code, name and position; the chosen list
     * comes back through setInstruments.
     */
    @Override
    public Action0<View> click(Integer integer, String code, String name) {
        return new Action0<View>() {
            @Override
            public void call(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("instrumentCode", code);
                bundle.putString("instrumentName", name);
                bundle.putInt("instrumentPosition", integer);
                getView().jumpSelectInstrument(bundle);
            }
        };
    }

    @Override
    public void onSignatureSuccess() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", mId);
        getView().jumpDetail(bundle);
    }

    @Override
    public void setInstruments(Bundle bundle) {
        // The position is 1-based, hence pos - 1; codes and names are joined with a full-width
        // comma and the trailing one removed, e.g. instruments A and B give "A，B"; an empty
        // selection leaves the row unchanged.
        List<Instrument> data = (List<Instrument>) bundle.getSerializable(Instrument.class.getSimpleName());
        int pos = bundle.getInt("instrumentPosition");
        if (!data.isEmpty()) {
            StringBuffer code = new StringBuffer();
            StringBuffer name = new StringBuffer();
            for (Instrument instrument : data) {
                code.append(instrument.getCode());
                code.append("，");
                name.append(instrument.getName());
                name.append("，");
            }
            mPlantrawCheckReportDetails.get(pos - 1).setInstrumentName(TextUtils.isEmpty(name) ? "" : name.substring(0, name.length() - 1));
            mPlantrawCheckReportDetails.get(pos - 1).setInstrumentCode(TextUtils.isEmpty(code) ? "" : code.substring(0, code.length() - 1));
            getView().notifyItem(pos);
        }
    }

    /**
     * Appends six fixed audit rows to list and binds the columns by field name; a second call
     * would append them again.
     */
    private void handleTableData() {
        list.add(new FillingDisinfectionBean(1, "进厂物料品名，批号，数量，性状，供货单位，生产单位，是否与实物相符", ""));
        list.add(new FillingDisinfectionBean(2, "外包装：应整洁完好，无破损", ""));
        list.add(new FillingDisinfectionBean(3, "内包装：应整洁完好，无破损，所用包装材料应符合规定", ""));
        list.add(new FillingDisinfectionBean(4, "供应单位资质", ""));
        list.add(new FillingDisinfectionBean(5, "生产单位检验结果", ""));
        list.add(new FillingDisinfectionBean(6, "本厂检验结果", ""));
        Column columnId = new Column<>("序号", "sort");
        Column columnName = new Column<>("审核内容", "project");
        Column columnState = new Column<>("状态", "operation");

        // Only the index and content columns get fixed widths; the status column keeps its
        // default.
        columnId.setWidth(68);
        columnName.setWidth(813);
        // The checkbox is drawn from each row's select flag and always reports enabled; editing is
        // gated in the click listener instead.
        columnState.setDrawFormat(new CheckBoxTextDrawEnableFormat(BaseApp.getInstance(), "符合") {
            @Override
            protected boolean isCheck(int position) {
                return list.get(position).isSelect();
            }

            @Override
            public boolean getEnable(Object o, String s, int i) {
                return true;
            }


        });
        // Clicks are ignored until setCheckEnable(true); otherwise the row toggles and signing is
        // re-evaluated.
        columnState.setOnColumnItemClickListener((column, value, bean, position) -> {
            if (!mCanClick) {
                return;
            }
            list.get(position).setSelect(!list.get(position).isSelect());
            check();
        });
        TableData tableData = new TableData<>("", list, columnId, columnName, columnState);
        getView().showTable(tableData);
    }

    /**
     * Signing is enabled only when every checklist row is ticked; an empty list enables it.
     */
    private void check() {
        boolean canSelect = true;
        for (FillingDisinfectionBean bean : list) {
            if (!bean.isSelect()) {
                canSelect = false;
                break;
            }
        }
        getView().setSignEnabled(canSelect);
    }

    /**
     * Shared by the table's draw format, its click listener and check().
     */
    List<FillingDisinfectionBean> list = new ArrayList<>();

    /**
     * Starts false, so the checklist cannot be toggled until the view enables it.
     */
    boolean mCanClick = false;

    @Override
    public void setCheckEnable(Boolean enable) {
        mCanClick = enable;
    }

    @Override
    public void setPicFile(File file) {
        this.mPicFile = file;
    }
}
