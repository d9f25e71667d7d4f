/*
 * Drives the screen that creates or edits a calibration institution: it sends a business licence
 * photo for recognition, loads an existing institution, deletes its certificates, and validates
 * and saves the form. The stored institution id decides the save path. While it is null or 0 a
 * save creates a record, and once a load or a create fills it, every later save becomes an update.
 * The recognition result kept in businessLicense gates validationData, and calibrationCompany is
 * what setBaseinfo renders after each load or save. Every server call goes through
 * JndQualityrelateApi, registers its handle with addDisposable, and acts only on a response code
 * of 200.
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
import com.drarovia.jndqualityrelate.calibrationinstitutions.contract.IAddCalibrationInstitutionContract;
import com.drarovia.resources.util.oss.OssServiceUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：添加校准机构p层实现
 */
public class AddCalibrationInstitutionPresenterImpl extends BasePresenterImpl<IAddCalibrationInstitutionContract.View>
        implements IAddCalibrationInstitutionContract.Presenter {
    /**
     * 校准机构id（有的话就是修改，没有是添加）
     */
    private Long calibrationInstitutionId;
    /**
     * Holds the latest recognition result. Each successful recognition replaces it, and
     * validationData reads its type: only type 1 lets the save branch run.
     */
    private CalibrationCompanyBusinessLicense businessLicense = new CalibrationCompanyBusinessLicense();
    /**
     * Request bean reused across saves. validationData overwrites its fields on each pass, and
     * addOrUpCalibrationCompany sets its id only on the update path.
     */
    private final AddCalibrationCompanyJoin companyJoin = new AddCalibrationCompanyJoin();
    /**
     * Copy of the institution shown on screen. A load or a create fills it, and an update patches
     * it field by field. validationData also compares against it to skip re-uploading an unchanged
     * licence image.
     */
    private CalibrationCompany calibrationCompany = new CalibrationCompany();

    /**
     * 营业执照识别
     *
     * @param file 营业执照图片
     */
    @Override
    public void distinguishCalibrationCompanyBusinessLicense(File file) {
        getView().showLoading(true);
        // The current institution id is sent along with the image, so it is null when recognising
        // for a new institution.
        addDisposable(JndQualityrelateApi.distinguishCalibrationCompanyBusinessLicense(file, calibrationInstitutionId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<CalibrationCompanyBusinessLicense> result = new ResponseData<>(response.body(), CalibrationCompanyBusinessLicense.class);
                if (result.getCode() == 200) {
                    // Stored before the branch so that a later validationData call sees this type.
                    // Every branch still hands the result to the view; only type 0 and unknown
                    // types also show a message.
                    businessLicense = result.getData();
                    //  0错误 1合格 其他已存在
                    if (businessLicense.getType() == 0) {
                        getView().showMessage("营业执照有误，请重新上传");
                        getView().setCalibrationCompanyBusinessLicense(businessLicense);
                    } else if (businessLicense.getType() == 1) {
                        getView().setCalibrationCompanyBusinessLicense(businessLicense);
                    } else {
                        getView().showMessage("该校准机构已存在");
                        getView().setCalibrationCompanyBusinessLicense(businessLicense);
                    }
                }
            }
        }));
    }

    /**
     * 获取校准机构详情
     */
    @Override
    public void getCalibrationCompanyById(Long id) {
        getView().showLoading(true);
        addDisposable(JndQualityrelateApi.getCalibrationCompanyById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<CalibrationCompany> result = new ResponseData<>(response.body(), CalibrationCompany.class);
                if (result.getCode() == 200) {
                    // Keeping both the company and its id here turns the next save into an update
                    // and lets a certificate delete reload the same record.
                    calibrationCompany = result.getData();
                    calibrationInstitutionId = result.getData().getId();
                    setBaseinfo(result.getData());
                    getView().setCertificatesAdapter(result.getData().getCalibrationCompanyCertificates());
                }
            }
        }));
    }

    /**
     * 删除证书
     *
     * @param id 证书id
     */
    @Override
    public void delCalibrationCompanyCertificateById(Long id, Action0<Boolean> callBack) {
        getView().showLoading(true);
        addDisposable(JndQualityrelateApi.delCalibrationCompanyCertificateById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<CompanyBusinessLicense> result = new ResponseData<>(response.body(), CompanyBusinessLicense.class);
                if (result.getCode() == 200) {
                    // The caller is told of success first. The reload then re-reads the
                    // institution by the stored id, which refreshes the certificate list through
                    // setCertificatesAdapter.
                    callBack.call(true);
                    getView().showMessage(getContext().getString(R.string.qualityrelate_delete_successfully));
                    getCalibrationCompanyById(calibrationInstitutionId);
                }
            }
        }));
    }

    /**
     * 添加校准机构
     *
     * @param addCalibrationCompanyJoin 校准机构信息添加与修改bean
     */
    private void addCalibrationCompany(AddCalibrationCompanyJoin addCalibrationCompanyJoin) {
        getView().showLoading(true);
        addDisposable(JndQualityrelateApi.addCalibrationCompany(addCalibrationCompanyJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<CalibrationCompany> result = new ResponseData<>(response.body(), CalibrationCompany.class);
                if (result.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.qualityrelate_save_successfullyt));
                    // Both create and update post FragmentResult 1509 on the default EventBus, the
                    // same value the detail presenter posts after a change.
                    EventBus.getDefault().post(new FragmentResult(1509));
                    calibrationCompany = result.getData();
                    // Storing the returned id means a second save from this form goes to
                    // upCalibrationCompanyById instead of creating another record.
                    calibrationInstitutionId = result.getData().getId();
                    setBaseinfo(calibrationCompany);
                }
            }
        }));
    }

    /**
     * 修改校准机构
     *
     * @param addCalibrationCompanyJoin 校准机构信息添加与修改bean
     */
    private void upCalibrationCompanyById(AddCalibrationCompanyJoin addCalibrationCompanyJoin) {
        getView().showLoading(true);
        addDisposable(JndQualityrelateApi.upCalibrationCompanyById(addCalibrationCompanyJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // Only the response code of the update reply is checked; its body is not parsed
                // into a type.
                ResponseData<Object> result = new ResponseData<>(response.body(), null);
                if (result.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.qualityrelate_modify_successfully));
                    EventBus.getDefault().post(new FragmentResult(1509));
                    // The record is not re-fetched. Instead, the seven edited fields are copied
                    // from the request into calibrationCompany so the header matches what was
                    // saved, while code and certificates keep their earlier values.
                    calibrationCompany.setLinkman(addCalibrationCompanyJoin.getLinkman());
                    calibrationCompany.setLinkmanphone(addCalibrationCompanyJoin.getLinkmanphone());
                    calibrationCompany.setName(addCalibrationCompanyJoin.getName());
                    calibrationCompany.setAddress(addCalibrationCompanyJoin.getAddress());
                    calibrationCompany.setCompanyCertificateImg(addCalibrationCompanyJoin.getCompanyCertificateImg());
                    calibrationCompany.setCompanyPhone(addCalibrationCompanyJoin.getCompanyPhone());
                    calibrationCompany.setCompanyCertificateValidDate(addCalibrationCompanyJoin.getCompanyCertificateValidDate());
                    setBaseinfo(calibrationCompany);
                }
            }
        }));
    }

    /**
     * Turns a company into the six label/value rows of the info panel, showing "-" for any empty
     * text field.
     */
    private void setBaseinfo(CalibrationCompany calibrationCompany) {
        List<KeyValueBean> data = new ArrayList<>();
        data.add(new KeyValueBean("公司名：", !TextUtils.isEmpty(calibrationCompany.getName()) ? calibrationCompany.getName() : "-"));
        data.add(new KeyValueBean("联系人姓名：", !TextUtils.isEmpty(calibrationCompany.getLinkman()) ? calibrationCompany.getLinkman() : "-"));
        data.add(new KeyValueBean("公司地址：", !TextUtils.isEmpty(calibrationCompany.getAddress()) ? calibrationCompany.getAddress() : "-"));
        data.add(new KeyValueBean("联系人手机号：", !TextUtils.isEmpty(calibrationCompany.getLinkmanphone()) ? calibrationCompany.getLinkmanphone() : "-"));
        // A null or 0 valid date is shown as 长期 (long-term). Any other value is formatted by
        // DateUtil as a year-month-day date, e.g. 0 → 长期.
        data.add(new KeyValueBean("营业执照有效日期：", calibrationCompany.getCompanyCertificateValidDate() != null && calibrationCompany.getCompanyCertificateValidDate() != 0 ? DateUtil.getDateYYYYMMDD_java(calibrationCompany.getCompanyCertificateValidDate()) : "长期"));
        data.add(new KeyValueBean("公司电话：", !TextUtils.isEmpty(calibrationCompany.getCompanyPhone()) ? calibrationCompany.getCompanyPhone() : "-"));
        // The id shown comes from the presenter's stored calibrationInstitutionId, converted with
        // String.valueOf, not from the company object.
        getView().setBaseInfo(calibrationCompany.getCode(), String.valueOf(calibrationInstitutionId), calibrationCompany.getCompanyCertificateImg(), data);
    }

    /**
     * 校验校准机构输入信息
     *
     * @param companyName        公司名称
     * @param address            公司地址
     * @param businessLicenseImg 营业执照照片
     * @param validDate          营业执照有效期
     * @param linkman            联系人姓名
     * @param linkmanPhone       联系人手机号码
     * @param companyPhone       公司电话
     */
    @Override
    public void validationData(String companyName, String address, String businessLicenseImg, Long validDate, String linkman, String linkmanPhone, String companyPhone) {
        // Every field check runs even after one fails, so the view can mark all bad fields at
        // once. verify records whether any of them failed.
        boolean verify = true;
        //公司名
        if (TextUtils.isEmpty(companyName)) {
            getView().showCompanyNameEmpty("公司名不能为空");
            verify = false;
        }

        //公司地址
        if (TextUtils.isEmpty(address)) {
            getView().showCompanyAddressEmpty("公司地址不能为空");
            verify = false;
        }

        //营业执照过期时间
        if (validDate == null) {
            getView().showCompanyCertificateValidDateEmpty("营业执照有效日期不能为空");
            verify = false;
        }

        //联系人姓名
        if (TextUtils.isEmpty(linkman)) {
            getView().showLinkmanEmpty("联系人姓名不能为空");
            verify = false;
        }

        //联系人手机号码
        if (TextUtils.isEmpty(linkmanPhone)) {
            getView().showLinkmanPhoneEmpty("联系人手机号码不能为空");
            verify = false;
        } else if (!VerifyUtil.isValidMobileNumber(linkmanPhone)) {
            getView().showLinkmanPhoneEmpty("联系人手机号码长度不对");
            verify = false;
        }

        //营业执照
        if (TextUtils.isEmpty(businessLicenseImg)) {
            // The licence checks report through showMessage and do not change verify. Only type 1
            // can reach the save, and there the earlier field checks decide.
            getView().showMessage("营业执照不能为空");
        } else if (businessLicense.getType() == 0) {
            getView().showMessage("营业执照有误，请重新上传");
        } else if (businessLicense.getType() == 1) {
            // For example, type 1 with an empty linkman stops here after its field message, so
            // nothing is uploaded or saved.
            if (!verify) return;
            companyJoin.setAddress(address);
            companyJoin.setCompanyCertificateValidDate(validDate);
            companyJoin.setCompanyPhone(companyPhone);
            companyJoin.setLinkman(linkman);
            companyJoin.setLinkmanphone(linkmanPhone);
            companyJoin.setName(companyName);
            //修改的营业执照与当前营业执照一致的话就不用重新上传了
            if (calibrationCompany != null && !TextUtils.isEmpty(calibrationCompany.getCompanyCertificateImg())) {
                // This is an exact string match against the saved image value. Any other value
                // goes through the upload below.
                if (businessLicenseImg.equals(calibrationCompany.getCompanyCertificateImg())) {
                    companyJoin.setCompanyCertificateImg(calibrationCompany.getCompanyCertificateImg());
                    addOrUpCalibrationCompany();
                    return;
                }
            }
            // The upload is asynchronous. companyJoin receives the returned network path, and the
            // save runs only inside the callback, after the fields set above.
            OssServiceUtil.getInstance().upload(OSSFolderEnum.IMG, businessLicenseImg, (name, netPath) -> {
                // An empty network path ends the flow here, with no message and no save.
                if (TextUtils.isEmpty(netPath)) return;
                companyJoin.setCompanyCertificateImg(netPath);
                addOrUpCalibrationCompany();
            });
        } else {
            getView().showMessage("该校准机构已存在");
        }
    }

    private void addOrUpCalibrationCompany() {
        // Both null and 0 count as no id. For example, id 0 → addCalibrationCompany, while id 15
        // is copied into companyJoin and sent to upCalibrationCompanyById.
        if (calibrationInstitutionId == null || calibrationInstitutionId == 0) {
            addCalibrationCompany(companyJoin);
        } else {
            companyJoin.setId(calibrationInstitutionId);
            upCalibrationCompanyById(companyJoin);
        }
    }
}
