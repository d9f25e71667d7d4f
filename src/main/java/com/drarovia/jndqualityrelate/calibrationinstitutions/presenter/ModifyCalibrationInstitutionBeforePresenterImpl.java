/*
 * Loads one calibration institution, recognizes a replacement business license on the server,
 * validates and saves edited fields, and deletes the institution or its certificates.
 * getCalibrationCompanyById has to run first. It stores the id that recognition, saving and the
 * reload after certificate deletion reuse, and it caches the company that saving compares against
 * and patches. The recognition result is kept in businessLicense, and validationData checks it
 * before submitting. Successful delete and update calls post FragmentResult(1509) on the default
 * EventBus.
 */
package com.drarovia.jndqualityrelate.calibrationinstitutions.presenter;

import android.text.TextUtils;

import com.base.tools.action.Action0;
import com.base.tools.common.DateUtil;
import com.base.tools.common.VerifyUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.OSSFolderEnum;
import com.drarovia.api.purchase.out.CompanyBusinessLicense;
import com.drarovia.api.qualityrelate.JndQualityrelateApi;
import com.drarovia.api.qualityrelate.in.AddCalibrationCompanyJoin;
import com.drarovia.api.qualityrelate.out.CalibrationCompany;
import com.drarovia.api.qualityrelate.out.CalibrationCompanyBusinessLicense;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndqualityrelate.R;
import com.drarovia.jndqualityrelate.calibrationinstitutions.contract.IModifyCalibrationInstitutionBeforeContract;
import com.drarovia.resources.util.oss.OssServiceUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ModifyCalibrationInstitutionBeforePresenterImpl extends BasePresenterImpl<IModifyCalibrationInstitutionBeforeContract.View> implements IModifyCalibrationInstitutionBeforeContract.Presenter {


    /**
     * Latest license recognition result; validationData skips its type check while the type is
     * null.
     */
    private CalibrationCompanyBusinessLicense businessLicense = new CalibrationCompanyBusinessLicense();
    /**
     * Single request object refilled by each validationData call; the OSS upload callback sets its
     * image later, so it has to outlive that call.
     */
    private final AddCalibrationCompanyJoin companyJoin = new AddCalibrationCompanyJoin();
    /**
     * Null until getCalibrationCompanyById runs; recognition, saving and the reload after
     * certificate deletion all read it.
     */
    private Long calibrationInstitutionId;
    /**
     * Last loaded company, patched locally after a successful update so the base info can be
     * redrawn without refetching.
     */
    private CalibrationCompany calibrationCompany = new CalibrationCompany();

    @Override
    public void getCalibrationCompanyById(long id) {
        // Stored before the request, so later calls reuse this id even if the load fails.
        calibrationInstitutionId = id;
        getView().showLoading(true);
        addDisposable(JndQualityrelateApi.getCalibrationCompanyById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<CalibrationCompany> data = new ResponseData<>(response.body(), CalibrationCompany.class);
                // Only code 200 changes state; any other code just hides the loading indicator.
                if (data.getCode() == 200) {
                    calibrationCompany = data.getData();
                    // The key-value list is passed as null here; the formatted rows from
                    // setBaseinfo are only sent after an update.
                    getView().setBaseInfo(data.getData(), null);
                    getView().setQualificationDocuments(data.getData().getCalibrationCompanyCertificates());
                }
            }
        }));
    }

    @Override
    public void distinguishCalibrationCompanyBusinessLicense(File file) {
        getView().showLoading(true);
        // Sends the image file together with the current institution id; the server returns the
        // recognized license fields and a type.
        addDisposable(JndQualityrelateApi.distinguishCalibrationCompanyBusinessLicense(file, calibrationInstitutionId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<CalibrationCompanyBusinessLicense> data = new ResponseData<>(response.body(), CalibrationCompanyBusinessLicense.class);
                if (data.getCode() == 200) {
                    businessLicense = data.getData();
                    // The view gets the license for every type. Type 0 also warns that the license
                    // is invalid, and any type other than 0 or 1 warns that the institution
                    // already exists. validationData later blocks saving only for types 0 and 2.
                    if (businessLicense.getType() == 0) {
                        getView().showMessage("营业执照有误，请重新上传");
                        getView().setCalibrationCompanyBusinessLicense(data.getData());
                    } else if (businessLicense.getType() == 1) {
                        getView().setCalibrationCompanyBusinessLicense(data.getData());
                    } else {
                        getView().showMessage("该校准机构已存在");
                        getView().setCalibrationCompanyBusinessLicense(data.getData());
                    }
                }
            }
        }));
    }

    @Override
    public void delCalibrationCompanyById(long id, Action0<Boolean> callback) {
        getView().showLoading(true);
        addDisposable(JndQualityrelateApi.delCalibrationCompanyById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // No payload class is needed because only the response code is checked.
                ResponseData<Object> data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.qualityrelate_delete_successfully));
                    EventBus.getDefault().post(new FragmentResult(1509));
                    // The callback runs only on code 200, so callers get true or no call at all.
                    callback.call(true);
                }
            }
        }));

    }

    @Override
    public void delCalibrationCompanyCertificateById(Long id, Action0<Boolean> callback) {
        getView().showLoading(true);
        addDisposable(JndQualityrelateApi.delCalibrationCompanyCertificateById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<CompanyBusinessLicense> data = new ResponseData<>(response.body(), CompanyBusinessLicense.class);
                if (data.getCode() == 200) {
                    // After the deletion the institution is reloaded with the stored id so the
                    // certificate list matches the server; this needs getCalibrationCompanyById to
                    // have run first.
                    callback.call(true);
                    getView().showMessage(getContext().getString(R.string.qualityrelate_delete_successfully));
                    EventBus.getDefault().post(new FragmentResult(1509));
                    getCalibrationCompanyById(calibrationInstitutionId);
                }
            }
        }));
    }

    /**
     * Sends the update and, on code 200, copies the submitted fields into the cached company
     * instead of refetching, then rebuilds the displayed rows through setBaseinfo.
     */
    private void upCalibrationCompanyById(AddCalibrationCompanyJoin join) {
        getView().showLoading(true);
        addDisposable(JndQualityrelateApi.upCalibrationCompanyById(join, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.qualityrelate_modify_successfully));
                    EventBus.getDefault().post(new FragmentResult(1509));
                    calibrationCompany.setLinkman(join.getLinkman());
                    calibrationCompany.setLinkmanphone(join.getLinkmanphone());
                    calibrationCompany.setName(join.getName());
                    calibrationCompany.setAddress(join.getAddress());
                    calibrationCompany.setCompanyCertificateImg(join.getCompanyCertificateImg());
                    calibrationCompany.setCompanyPhone(join.getCompanyPhone());
                    calibrationCompany.setCompanyCertificateValidDate(join.getCompanyCertificateValidDate());
                    setBaseinfo(calibrationCompany);
                }
            }
        }));
    }

    /**
     * Builds the labeled rows shown as base info; each empty string field is shown as "-".
     */
    private void setBaseinfo(CalibrationCompany baseInfo) {
        List<KeyValueBean> data = new ArrayList<>();
        data.add(new KeyValueBean("公司名：", !TextUtils.isEmpty(baseInfo.getName()) ? baseInfo.getName() : "-"));
        data.add(new KeyValueBean("联系人姓名：", !TextUtils.isEmpty(baseInfo.getLinkman()) ? baseInfo.getLinkman() : "-"));
        data.add(new KeyValueBean("公司地址：", !TextUtils.isEmpty(baseInfo.getAddress()) ? baseInfo.getAddress() : "-"));
        data.add(new KeyValueBean("联系人手机号：", !TextUtils.isEmpty(baseInfo.getLinkmanphone()) ? baseInfo.getLinkmanphone() : "-"));
        // A null or 0 valid date is shown as long-term rather than formatted; for example, 0 shows
        // 长期 instead of the epoch date.
        data.add(new KeyValueBean("营业执照有效日期：", baseInfo.getCompanyCertificateValidDate() == null || baseInfo.getCompanyCertificateValidDate() == 0 ? "长期" : DateUtil.getDateYYYYMMDD_java(baseInfo.getCompanyCertificateValidDate())));
        data.add(new KeyValueBean("公司电话：", !TextUtils.isEmpty(baseInfo.getCompanyPhone()) ? baseInfo.getCompanyPhone() : "-"));
        getView().setBaseInfo(baseInfo, data);
    }

    /**
     * Runs every field check before stopping, so the view can mark all empty or invalid inputs at
     * once; comPhone is optional. Saving happens only when a certificate image is given, every
     * check passed and the recognized license type is neither 0 nor 2.
     */
    @Override
    public void validationData(String comName, String comAddress, String certificateImg, Long expiryTime, String linkman, String linkmanPhone, String comPhone) {
        boolean result = true;
        if (TextUtils.isEmpty(comName)) {
            getView().showCompanyNameEmpty("公司名不能为空");
            result = false;
        }
        if (TextUtils.isEmpty(comAddress)) {
            getView().showCompanyAddressEmpty("公司地址不能为空");
            result = false;
        }
        if (expiryTime == null) {
            getView().showCompanyCertificateValidDateEmpty("营业执照有效日期不能为空");
            result = false;
        }
        if (TextUtils.isEmpty(linkman)) {
            getView().showLinkman("联系人姓名不能为空");
            result = false;
        }
        if (TextUtils.isEmpty(linkmanPhone)) {
            getView().showLinkmanPhone("联系人手机号码不能为空");
            result = false;
        } else if (!VerifyUtil.isValidMobileNumber(linkmanPhone)) {
            getView().showLinkmanPhone("联系人手机号码长度不对");
            result = false;
        }
        // An empty image only shows a message; all submit code is inside the else branch, so
        // nothing is sent whatever result holds.
        if (TextUtils.isEmpty(certificateImg)) {
            getView().showMessage("营业执照不能为空");
        } else {
            if (businessLicense != null && businessLicense.getType() != null) {
                if (businessLicense.getType() == 0) {
                    result = false;
                    getView().showMessage("营业执照有误，请重新上传");
                } else if (businessLicense.getType() == 2) {
                    result = false;
                    getView().showMessage("该校准机构已存在");
                }
            }
            // A failed field check or a rejected license stops here, before the shared request
            // object is changed.
            if (!result) {
                return;
            }
            companyJoin.setAddress(comAddress);
            companyJoin.setCompanyCertificateValidDate(expiryTime);
            companyJoin.setCompanyPhone(comPhone);
            companyJoin.setLinkman(linkman);
            companyJoin.setLinkmanphone(linkmanPhone);
            companyJoin.setName(comName);
            // The id comes from the earlier load, not from the form.
            companyJoin.setId(calibrationInstitutionId);
            // An unchanged certificate image is reused without uploading it again
            if (calibrationCompany != null && !TextUtils.isEmpty(calibrationCompany.getCompanyCertificateImg()) && certificateImg.equals(calibrationCompany.getCompanyCertificateImg())) {
                companyJoin.setCompanyCertificateImg(calibrationCompany.getCompanyCertificateImg());
                upCalibrationCompanyById(companyJoin);
                return;
            }
            // Otherwise certificateImg is treated as a local path and uploaded to the OSS image
            // folder. The update is sent from the upload callback with the returned name, and an
            // empty name silently drops the save.
            OssServiceUtil.getInstance().upload(OSSFolderEnum.IMG, certificateImg, (certificateImgL, certificateFlagsImg) -> {
                if (TextUtils.isEmpty(certificateFlagsImg)) {
                    return;
                }
                companyJoin.setCompanyCertificateImg(certificateFlagsImg);
                upCalibrationCompanyById(companyJoin);
            });
        }


    }
}
