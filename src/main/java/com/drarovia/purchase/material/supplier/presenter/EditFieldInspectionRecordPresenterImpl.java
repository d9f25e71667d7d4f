/*
 * Holds the state of one field-inspection record while it is edited, and turns view actions into
 * requests against that record. getPlantrawSupplierCheckRecordById stores the id and fills the
 * item list, the picture list and the report URL. Every later call reuses that id, so it must run
 * first. Images and the PDF go to object storage first, and only the returned URLs are attached to
 * the record. The local list or URL is updated after the server answers 200. validationData gates
 * the signature dialog, and disposePlantrawSupplierCheckRecord submits the overall result, the
 * signature image and the edited items together.
 */
package com.drarovia.purchase.material.supplier.presenter;

import android.text.TextUtils;

import com.base.tools.action.Action0;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.OSSFolderEnum;
import com.drarovia.api.annotate.purchase.PurchaseConformStatus;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.in.DisposePlantrawSupplierCheckRecordJoin;
import com.drarovia.api.purchase.out.AddPlantrawSupplierCheckRecordPictureOut;
import com.drarovia.api.purchase.out.GetPlantrawSupplierCheckRecordByIdOut;
import com.drarovia.api.purchase.out.PlantrawSupplierCheckRecordDetail;
import com.drarovia.api.purchase.out.PlantrawSupplierCheckRecordPicture;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.supplier.contract.IEditFieldInspectionRecordContract;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.util.oss.OssServiceListUtil;
import com.drarovia.resources.util.oss.OssServiceUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 编辑现场考察记录。考察项目、照片和报告都挂在同一条记录 id 上。
 */
public class EditFieldInspectionRecordPresenterImpl extends BasePresenterImpl<IEditFieldInspectionRecordContract.View> implements IEditFieldInspectionRecordContract.Presenter {

    /**
     * Set only by getPlantrawSupplierCheckRecordById. The picture, PDF and submit requests all
     * send it, so they carry null if the load has not run.
     */
    private Long checkRecordId;
    /**
     * URL of the current inspection report. It is replaced after an upload is accepted, sent with
     * the delete request, and cleared once that delete succeeds.
     */
    private String checkPdf;
    /**
     * The table is built straight on this list, so a tap on a result changes these objects, and
     * disposePlantrawSupplierCheckRecord submits them exactly as edited.
     */
    private final List<PlantrawSupplierCheckRecordDetail> details = new ArrayList<>();
    /**
     * Kept in the same order as the photo strip, because a delete removes by the strip's position;
     * additions are appended at the end.
     */
    private final List<PlantrawSupplierCheckRecordPicture> pictures = new ArrayList<>();

    @Override
    public void getPlantrawSupplierCheckRecordById(Long id) {
        // Stored before the request so the later calls can use the id even while this load is
        // still running.
        checkRecordId = id;
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.getPlantrawSupplierCheckRecordById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetPlantrawSupplierCheckRecordByIdOut> rd = new ResponseData<>(response.body(), GetPlantrawSupplierCheckRecordByIdOut.class);
                // Only a 200 code with data changes anything; otherwise the loading indicator is
                // hidden and the screen keeps what it had.
                if (rd.getCode() == 200 && rd.getData() != null) {
                    // Cleared before refilling, so a reload replaces the items instead of
                    // duplicating them; a null item list from the server leaves it empty.
                    details.clear();
                    if (rd.getData().getPlantrawSupplierCheckRecordDetails() != null) {
                        details.addAll(rd.getData().getPlantrawSupplierCheckRecordDetails());
                    }
                    setDetailTable();
                    pictures.clear();
                    if (rd.getData().getPlantrawSupplierCheckRecordPictures() != null) {
                        pictures.addAll(rd.getData().getPlantrawSupplierCheckRecordPictures());
                    }
                    getView().setPlantrawSupplierCheckRecordPicture(pictures);
                    checkPdf = rd.getData().getCheckPdf();
                    getView().setCheckPdf(checkPdf);
                    // The signer row is always the same local placeholder, not data from the
                    // response.
                    setSignViewData();
                }
            }
        }));
    }

    /**
     * 结果列点击在合格与不合格之间切换
     */
    private void setDetailTable() {
        // With no items the view gets a null table instead of an empty one, and no columns are
        // built.
        if (details.size() == 0) {
            getView().showPlantrawSupplierCheckRecordDetailTable(null);
            return;
        }
        // Numbers the rows from 1 and calls init() on every item on each rebuild, including after
        // every toggle; for example, three items get 1, 2 and 3.
        for (int i = 0; i < details.size(); i++) {
            details.get(i).setSort(i + 1);
            details.get(i).init();
        }
        // Each column is bound to a field of PlantrawSupplierCheckRecordDetail by the name in its
        // second argument.
        Column<String> sort = new Column<>("序号", "sort");
        Column<String> item = new Column<>("审核项目", "item");
        Column<String> checkStatusStr = new Column<>("结果", "checkStatusStr");
        item.setWidth(743);
        checkStatusStr.setWidth(203);
        // A tap flips QUALIFIED to DISQUALIFICATION, and any other status, including null, to
        // QUALIFIED. Then the whole table is rebuilt so the item's init() runs again on the new
        // status. The null check comes first so an unset result is never compared.
        checkStatusStr.setOnColumnItemClickListener((column, value, o, position) -> {
            PlantrawSupplierCheckRecordDetail detail = details.get(position);
            detail.setCheckStatus(detail.getCheckStatus() != null && detail.getCheckStatus() == PurchaseConformStatus.QUALIFIED
                    ? PurchaseConformStatus.DISQUALIFICATION : PurchaseConformStatus.QUALIFIED);
            setDetailTable();
        });
        // The title is empty; the rows are the shared details list itself, not a copy.
        TableData<PlantrawSupplierCheckRecordDetail> table = new TableData<>("", details, sort, item, checkStatusStr);
        getView().showPlantrawSupplierCheckRecordDetailTable(table);
    }

    /**
     * Builds a single placeholder signer whose name and role are both the reviewer label; only its
     * display is needed before signing.
     */
    private void setSignViewData() {
        List<SigningMessagesBean> data = new ArrayList<>();
        SigningMessagesBean signingMessagesBean = new SigningMessagesBean();
        signingMessagesBean.setName("审核人");
        signingMessagesBean.setRoleName("审核人");
        data.add(signingMessagesBean);
        getView().setSignViewData(data);
    }

    @Override
    public void uploadImage(List<File> files) {
        getView().showLoading(true);
        // If not a single file produced a URL, the flow stops here with a failure message.
        // Otherwise the URLs that did upload are attached, and isFail is passed on so the message
        // can say some failed; for example, if 2 of 3 files upload, 2 URLs are attached.
        OssServiceListUtil.getInstance().uploadFileList(OSSFolderEnum.IMG, files, (uploadedFiles, ossUrls, failedFiles, isFail) -> {
            if (ossUrls.size() == 0) {
                getView().showLoading(false);
                getView().showMessage("图片上传失败");
            } else {
                addPlantrawSupplierCheckRecordPicture(ossUrls, isFail);
            }
        });
    }

    private void addPlantrawSupplierCheckRecordPicture(List<String> ossUrls, Boolean isFail) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.addPlantrawSupplierCheckRecordPicture(checkRecordId, ossUrls, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<AddPlantrawSupplierCheckRecordPictureOut> bean = new ResponseData<>(response.body(), AddPlantrawSupplierCheckRecordPictureOut.class);
                if (bean.getCode() == 200) {
                    getView().showMessage(isFail ? "部分图片上传失败" : "图片上传成功");
                    if (bean.getData() != null && bean.getData().getPlantrawSupplierCheckRecordPictureList() != null) {
                        // Appends the picture records the server returns for the new URLs, keeping
                        // the existing ones in front, so the view's positions stay valid.
                        pictures.addAll(bean.getData().getPlantrawSupplierCheckRecordPictureList());
                    }
                    getView().setPlantrawSupplierCheckRecordPicture(pictures);
                }
            }
        }));
    }

    @Override
    public void delPlantrawSupplierCheckRecordPictureById(Long id, int position) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.delPlantrawSupplierCheckRecordPictureById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // The payload is not parsed; only the status code is read.
                ResponseData bean = new ResponseData(response.body(), null);
                if (bean.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.purchase_delete_successfullyt));
                    // Removed only after the server confirms. position must be the index in this
                    // list, which matches the fragment's copy because both are refilled from it.
                    pictures.remove(position);
                    getView().setPlantrawSupplierCheckRecordPicture(pictures);
                }
            }
        }));
    }

    @Override
    public void uploadFile(String filePath) {
        getView().showLoading(true);
        // The report is uploaded under the PDF folder; an empty returned URL is treated as a
        // failed upload and nothing is sent to the server.
        OssServiceUtil.getInstance().upload(OSSFolderEnum.PDF, filePath, (localName, ossFileUrl) -> {
            if (TextUtils.isEmpty(ossFileUrl)) {
                getView().showLoading(false);
                getView().showMessage("考察报告上传失败");
            } else {
                addPlantrawSupplierCheckRecordPdf(ossFileUrl);
            }
        });
    }

    private void addPlantrawSupplierCheckRecordPdf(String ossFileUrl) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.addPlantrawSupplierCheckRecordPdfById(checkRecordId, ossFileUrl, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData bean = new ResponseData(response.body(), null);
                if (bean.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.purchase_save_successfullyt));
                    // The new URL is kept only once the server has recorded it, so a rejected save
                    // keeps the old report state.
                    checkPdf = ossFileUrl;
                    getView().setCheckPdf(checkPdf);
                }
            }
        }));
    }

    @Override
    public void delPlantrawSupplierCheckRecordPdf(Action0<Boolean> callBack) {
        getView().showLoading(true);
        // Sends the URL being removed along with the record id. callBack runs only on a 200
        // answer, and always with true.
        addDisposable(JndPurchaseApi.delPlantrawSupplierCheckRecordPdfById(checkRecordId, checkPdf, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData bean = new ResponseData(response.body(), null);
                if (bean.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.purchase_delete_successfullyt));
                    checkPdf = null;
                    getView().setCheckPdf(null);
                    callBack.call(true);
                }
            }
        }));
    }

    @Override
    public void validationData(Integer checkStatus) {
        // Every item must have a result before the overall result is checked. The first gap stops
        // the check, and its sort number goes into the message; for example, an unset third item
        // gives "请填写第3项考察结果".
        for (PlantrawSupplierCheckRecordDetail detail : details) {
            if (detail.getCheckStatus() == null) {
                getView().showMessage("请填写第" + detail.getSort() + "项考察结果");
                return;
            }
        }
        if (checkStatus == null) {
            getView().showMessage("请选择考察结果");
            return;
        }
        // The sign dialog opens only when every check passes; the actual submission happens after
        // the user signs.
        getView().showSignDialog();
    }

    @Override
    public void disposePlantrawSupplierCheckRecord(Integer checkStatus, String checkUserSignatureImg) {
        // Built from the stored id and the shared details list, so the item results toggled in the
        // table go up with the overall status and the signature.
        DisposePlantrawSupplierCheckRecordJoin join = new DisposePlantrawSupplierCheckRecordJoin();
        join.setId(checkRecordId);
        join.setCheckStatus(checkStatus);
        join.setCheckUserSignatureImg(checkUserSignatureImg);
        join.setPlantrawSupplierCheckRecordDetails(details);
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.disposePlantrawSupplierCheckRecord(join, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData bean = new ResponseData(response.body(), null);
                if (bean.getCode() == 200) {
                    getView().disposeSuccessful();
                } else {
                    getView().showMessage(bean.getMessage());
                }
            }
        }));
    }
}
