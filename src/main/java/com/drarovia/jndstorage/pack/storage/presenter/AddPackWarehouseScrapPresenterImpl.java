/*
 * Loads one pack storage detail, shows its basic info and a department picker, validates the scrap
 * form and submits a new pack scrap record. getPackStorageDetailById must succeed first, because
 * its callback caches the response in mData and the stock id in mPackStorageId, and both are read
 * when the record is built. validationData writes the reason and quantity into the shared mJoin.
 * addPackStorageDetailScrap(String, ChooseBaseBean) then fills the remaining fields from mData and
 * the chosen department and posts the record. On success the view is told to open the new record's
 * detail page.
 */
package com.drarovia.jndstorage.pack.storage.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.tools.ListUtils;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.in.AddPackStorageDetailScrapJoin;
import com.drarovia.api.storage.out.GetPackStorageDetailByIdOut;
import com.drarovia.api.storage.out.PackStorageDetailScrap;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.out.GetAllResponsibleCompanyOrganizationDetailOut;
import com.drarovia.api.system.out.GetAllResponsibleCompanyOrganizationOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.pack.storage.contract.IAddPackWarehouseScrapContract;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 包材新增报废被控制层
 */
public class AddPackWarehouseScrapPresenterImpl extends BasePresenterImpl<IAddPackWarehouseScrapContract.View> implements IAddPackWarehouseScrapContract.Presenter {
    /**
     * One request object is reused for every submission. validationData and the public add method
     * each write part of it, so fields from an earlier attempt stay until they are overwritten.
     */
    private final AddPackStorageDetailScrapJoin mJoin = new AddPackStorageDetailScrapJoin();//新增实体
    private Long mPackStorageId;//获取库存id
    private Long mPackStorageDetailId;//获取明细id
    /**
     * Null until the first detail request succeeds. The scrap record copies its pack fields from
     * this cached response.
     */
    private GetPackStorageDetailByIdOut mData;//接口返回缓存data
    /**
     * 根据包材入库明细id获取详情
     * @param packStorageDetailId 包材入库明细id
     */
    @Override
    public void getPackStorageDetailById(Long packStorageDetailId) {
        // Stored before the request so the scrap record later refers to this same detail id.
        mPackStorageDetailId = packStorageDetailId;
        this.getView().showLoading(true);
        addDisposable(JndStorageApi.getPackStorageDetailById(packStorageDetailId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetPackStorageDetailByIdOut> responseData = new ResponseData<>(response.body(), GetPackStorageDetailByIdOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) { //获取成功;
                    // The order matters here: setBacisInfo sets mPackStorageId, departments then
                    // load with isToastNull false so an empty list shows no message, and finally
                    // the response is cached for submission.
                    setBacisInfo(responseData.getData());
                    getDepartment(false);
                    mData = responseData.getData();
                }
            }
        }));
    }
    /**
     * 新增包材报废
     * @param signatureImg 签名图片地址
     */
    @Override
    public void addPackStorageDetailScrap(String signatureImg,ChooseBaseBean mDepartment) {
        // The stock id comes from the loaded detail, not from the caller.
        mJoin.setPackStorageId(mPackStorageId); //包材明细库存主键
        mJoin.setBasicPackId(mData.getBasicPackId()); //包材编号
        mJoin.setBasicPackCode(mData.getBasicPackCode()); // 包材编码
        mJoin.setBasicPackType(mData.getBasicPackType()); //包材类型
        mJoin.setBasicPackName(mData.getBasicPackName());//包材名称
        mJoin.setPacktypeId(mData.getPacktypeId());//分类id
        mJoin.setPacktypeName(mData.getPacktypeName());//分类Name
        mJoin.setSpecification(mData.getSpecification());//包材规格
        mJoin.setUnit(mData.getUnit());//单位
        // The department id and name come from the caller's single choice. The appended
        // no-responsibility entry carries id 0.
        mJoin.setDutyOrganizationId(mDepartment.getSingleChooseId());//负责部门
        mJoin.setDutyOrganizationName(mDepartment.getSingleChooseName());//负责部门名称
        mJoin.setUnitName(mData.getUnitName());//单位名称
        mJoin.setPackStorageDetailId(mPackStorageDetailId); //包材入库明细id
        mJoin.setSignatureImg(signatureImg);//签名图片地址
        // Reason and scrap quantity are not set here. They must already be in mJoin from
        // validationData.
        addPackStorageDetailScrap();
    }
    /**
     * 新增包材报废
     */
    private void addPackStorageDetailScrap() {
        this.getView().showLoading(true);
        addDisposable(JndStorageApi.addPackStorageDetailScrap(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PackStorageDetailScrap> responseData = new ResponseData<>(response.body(), PackStorageDetailScrap.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) { //获取成功;
                    getView().showMessage(getContext().getString(R.string.storage_new_successful));
                    // Screens listening on EventBus receive this result code so they can react to
                    // the new scrap.
                    EventBus.getDefault().post(new FragmentResult(813));
                    Bundle bundle = new Bundle();//添加成功跳转到详情页面
                    // The detail page gets the new scrap id from the response plus the stock id
                    // cached from the loaded detail.
                    bundle.putLong("id", responseData.getData().getId());
                    bundle.putLong("packStorageId",mPackStorageId);//包材入库明细第一层库存id
                    getView().jumpPackWarehouseScrapDetail(bundle);
                }
            }
        }));
    }

    //==================================================区域部门===============================================
    @Override
    public void getDepartment(boolean isToastNull) {
        this.getView().showLoading(true);
        addDisposable(JndSystemApi.getAllResponsibleCompanyOrganization(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetAllResponsibleCompanyOrganizationOut> responseData = new ResponseData<>(response.body(), GetAllResponsibleCompanyOrganizationOut.class);
                // A non-200 code or empty data leaves the picker unchanged and shows nothing.
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    handleDepartment(responseData.getData());
                    // The "暂无数据" message appears only when the caller asked for it and the server
                    // list is null or empty.
                    if (ListUtils.isNullOrEmpty(responseData.getData().getGetAllResponsibleCompanyOrganizationDetailOuts()) && isToastNull) {
                        getView().showMessage("暂无数据");
                    }
                }
            }
        }));
    }
    //根据返回数据，赋值给相应的label画面数据
    private void handleDepartment(GetAllResponsibleCompanyOrganizationOut message) {
        //组装部门
        List<ChooseBaseBean> departments = new ArrayList<>();
        List<GetAllResponsibleCompanyOrganizationDetailOut> list = message.getGetAllResponsibleCompanyOrganizationDetailOuts();
        // The no-responsibility entry with id 0 is appended only after real departments. With no
        // departments the view gets an empty list.
        if (!ListUtils.isNullOrEmpty(list)) {
            for (GetAllResponsibleCompanyOrganizationDetailOut detailOut : list)
                departments.add(new ChooseBaseBean(detailOut.getName(), detailOut.getId()));
            //加无责任部门
            departments.add(new ChooseBaseBean("无责任部门", Long.valueOf(0)));
        }
        getView().setDepartment(departments);
    }
    /**
     * 设置基本信息画面数据
     */
    private void setBacisInfo(GetPackStorageDetailByIdOut data) {
        data.init();
        //组织单位 用于界面展示
        String tempUnit = String.format("(%s)", data.getUnitName());
        List<KeyValueBean> packMessageList = new ArrayList<>();
        packMessageList.add(new KeyValueBean("包材编号：", data.getBasicPackCode())); // 包材编号
        packMessageList.add(new KeyValueBean("包材名称：", data.getBasicPackName()));
        packMessageList.add(new KeyValueBean("规格：", data.getSpecification()));
        packMessageList.add(new KeyValueBean("供应商编号：", data.getSupplierCode()));
        packMessageList.add(new KeyValueBean("供应商名称：", data.getSupplierName()));
        // Quantities are shown with intValue, so any fractional part is dropped for display. The
        // view also receives the residue quantity itself and the unit suffix.
        packMessageList.add(new KeyValueBean("共入库数量" + tempUnit + "：", data.getQuantityCount().intValue()));
        packMessageList.add(new KeyValueBean("现有数量" + tempUnit + "：", data.getResidueQuantity().intValue()));
        packMessageList.add(new KeyValueBean("有效期：", data.getExpirationDateStr()));
        packMessageList.add(new KeyValueBean("回料批号：", data.getBatchCode()));
        getView().setBacisInfo(packMessageList,data.getResidueQuantity(),tempUnit);
        mPackStorageId = data.getPackStorageId();
    }

    //=======================================================输入框校验=========================================

    @Override
    public Boolean validationData(String scrapQuantityStr, String reason) {
        // The return value is an error flag: true means at least one field failed.
        boolean validation = false;//错误标志，默认false
        //报废数量
        if (TextUtils.isEmpty(scrapQuantityStr)) {//校验报废数量
            validation = true;
            getView().setScrapQuantityError("报废数量不能为空");
        }else if(new BigDecimal(scrapQuantityStr).compareTo(BigDecimal.ZERO) ==0) {//校验报废数量
            validation = true;
            getView().setScrapQuantityError("报废数量不能为0");
        }else if(new BigDecimal(scrapQuantityStr).stripTrailingZeros().scale() > 0) {//校验报废数量为整数
            validation = true;
            getView().setScrapQuantityError("报废数量必须为整数");
        }
        //报废原因
        if (TextUtils.isEmpty(reason)) {
            validation = true;
            getView().setReasonError("报废原因不能为空");
        }
        // Values are copied into mJoin even when validation fails. The quantity is copied only
        // when its text is non-empty, as the intValue of the parsed number.
        mJoin.setReason(reason);//报废原因
        if (!TextUtils.isEmpty(scrapQuantityStr)) //报废数量
            mJoin.setScrapQuantity(new BigDecimal(scrapQuantityStr).intValue());
        return validation;
    }


}
