/*
 * Presents the company information screen. getCompany fetches the company, caches it in a field
 * and turns it into label/value rows. It then pushes the logo, business license and production
 * license URLs to the view. upCompanyLogoImgById passes the upload's success to its callback as a
 * Boolean. detectionCheckStatus passes the server's success flag together with the cached company.
 * Only a successful getCompany sets that company, so until one completes the callback gets null.
 * Each request shows the loading indicator and hides it in onSuccess.
 */
package com.drarovia.jndsystem.corporateinformation.presenter;

import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.KeyValueLabelBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.out.Company;
import com.drarovia.api.system.out.StatusBean;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsystem.corporateinformation.contract.ICorporateInformationContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class CorporateInformationPresenterImpl extends BasePresenterImpl<ICorporateInformationContract.View> implements ICorporateInformationContract.Presenter {

    /**
     * Holds the last company that loaded with code 200; detectionCheckStatus hands this object to
     * its callback instead of fetching the company again.
     */
    private Company company;

    @Override
    public void getCompany() {
        getView().showLoading(true);
        addDisposable(JndSystemApi.getCompany(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Company> responseData = new ResponseData<>(response.body(), Company.class);
                // On any code other than 200 nothing is shown and the cached company keeps its
                // previous value.
                if (responseData.getCode() == 200) {
                    company = responseData.getData();
                    setCompanyInfo(responseData.getData());
                    getView().showCompanyLogo(responseData.getData().getLogoImg());
                    getView().showBusinessLicense(responseData.getData().getCertificateImg());
                    getView().showProductionLicense(responseData.getData().getPermissionImg());
                }
            }
        }));
    }

    @Override
    public void upCompanyLogoImgById(String path, Action0<Boolean> callBack) {
        getView().showLoading(true);
        addDisposable(JndSystemApi.upCompanyLogoImgById(path, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // The upload reply needs no payload, so only its code is read; code 200 maps to
                // true and any other code to false.
                ResponseData<Object> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    callBack.call(true);
                } else {
                    callBack.call(false);
                }
            }
        }));
    }

    @Override
    public void detectionCheckStatus(Action1<Boolean, Company> callBack) {
        getView().showLoading(true);
        addDisposable(JndSystemApi.detectionCheckStatus(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<StatusBean> responseData = new ResponseData<>(response.body(), StatusBean.class);
                // The callback gets the server's success flag without a code check, paired with
                // whatever company getCompany last cached.
                callBack.call(responseData.getData().getSuccess(), company);
            }
        }));
    }

    /**
     * Builds the rows in display order. The first row is the company name, set to span two
     * columns, with three labels taken from the status, organization and class strings. The other
     * rows are simple key/value pairs.
     */
    private void setCompanyInfo(Company company) {
        List<KeyValueBean> list = new ArrayList<>();
        List<KeyValueLabelBean> labelList = new ArrayList<>();
        labelList.add(new KeyValueLabelBean(company.getStatusStr()));
        labelList.add(new KeyValueLabelBean(company.getOrganizationStr()));
        labelList.add(new KeyValueLabelBean(company.getCompanyClassStr()));
        list.add(new KeyValueBean.Builder().setKey("公司名：").setValue(company.getName()).setColumn(2).setLabelList(labelList).build());
        list.add(new KeyValueBean("公司地址：", company.getAddr()));
        list.add(new KeyValueBean("统一社会信用代码：", company.getCode()));
        list.add(new KeyValueBean("联系人姓名：", company.getLinkman()));
        list.add(new KeyValueBean("联系人手机号：", company.getLinkmanphone()));
        list.add(new KeyValueBean("联系人邮箱：", company.getLinkmanemail()));
        list.add(new KeyValueBean("联系人身份证号：", company.getLinkmanidentity()));
        list.add(new KeyValueBean("注册时间：", company.getCreateDateStr()));
        // A missing or zero production license date shows as "-"; otherwise the epoch value is
        // formatted with DateUtil.getDateYYYYMMDD_java.
        list.add(new KeyValueBean("生产许可证有效期：", company.getPermissionDate() == null || company.getPermissionDate() == 0L ? "-" : DateUtil.getDateYYYYMMDD_java(company.getPermissionDate())));
        // A missing or zero business license date shows as "长期" instead of a formatted date.
        list.add(new KeyValueBean("营业执照有效期：", company.getCertificateDate() == null || company.getCertificateDate() == 0L ? "长期" : DateUtil.getDateYYYYMMDD_java(company.getCertificateDate())));
        getView().showCompanyInfo(company, list);
    }
}
