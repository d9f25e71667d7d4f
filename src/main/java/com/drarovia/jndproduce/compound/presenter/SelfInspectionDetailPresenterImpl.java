/*
 * Loads the self-inspection details of a confect record and turns one response into three view
 * updates: a key/value list of basic info, the check detail rows and a single inspector signature
 * entry. When the code is not 200 nothing is sent, though loading is still hidden.
 */
package com.drarovia.jndproduce.compound.presenter;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.compound.bean.ConfectCheckDetailListBean;
import com.drarovia.api.produce.compound.out.ConfectInfo;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.compound.contract.ISelfInspectionDetailContract;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SelfInspectionDetailPresenterImpl extends BasePresenterImpl<ISelfInspectionDetailContract.View> implements ISelfInspectionDetailContract.Presenter {

    @Override
    public void getAllConfectCheckDetailByConfectId(Long confectId) {
        getView().showLoading(true);
        addDisposable(
                JndProduceApi.getAllConfectCheckDetailByConfectId(
                        confectId,
                        new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                getView().showLoading(false);
                                ResponseData<ConfectCheckDetailListBean> responseData = new ResponseData<>(response.body(), ConfectCheckDetailListBean.class);
                                if (responseData.getCode() == 200) {
                                    setKeyBacisInfo(responseData.getData().getConfectInfo());
                                    getView().setConfectCheckDetailRecyclerView(responseData.getData().getConfectCheckDetails());
                                    setAuditSignatureData(responseData.getData().getCheckUserSignatureImg(), responseData.getData().getCheckUserSignatureDate());
                                }
                            }
                        }
                )
        );
    }

    /**
     * A null info returns early and leaves the basic info section untouched.
     */
    private void setKeyBacisInfo(ConfectInfo info) {
        if (info == null) {
            return;
        }
        // init() is called before any of the getters below read the record.
        info.init();
        List<KeyValueBean> list = new ArrayList<>();
        KeyValueBean keyValueBean = new KeyValueBean("设备编号：", info.getEquipmentCode());
        list.add(keyValueBean);
        keyValueBean = new KeyValueBean("订单号：", info.getOrderCodeList());
        list.add(keyValueBean);
        keyValueBean = new KeyValueBean("产品名：", info.getProductNameList());
        list.add(keyValueBean);
        // The stored equipment weight goes through MathUtil.divide by 1000 and then
        // stripTrailingZeros before it is put in the kg label.
        keyValueBean = new KeyValueBean("锅最大配制重量(kg)：", MathUtil.stripTrailingZeros(MathUtil.divide(info.getEquipmentWeight(), new BigDecimal(1000))));
        list.add(keyValueBean);
        // A null or zero planned total shows the text 使用库存 instead of a number, and in that case
        // the division is not run.
        keyValueBean = new KeyValueBean("总预配制重量(kg)：", info.getTotalPlanConfectWeight() == null || info.getTotalPlanConfectWeight().compareTo(BigDecimal.ZERO) == 0 ? "使用库存" : MathUtil.stripTrailingZeros(MathUtil.divide(info.getTotalPlanConfectWeight(), new BigDecimal(1000))));
        list.add(keyValueBean);
        keyValueBean = new KeyValueBean("状态：", info.getStatusStr());
        list.add(keyValueBean);

        // The view receives the raw info object as well as the built label list.
        getView().setKeyBacisInfo(info, list);
    }

    /**
     * 设置审核人数据
     */
    private void setAuditSignatureData(String checkUserSignatureImg, Long checkUserSignatureDate) {
        // Always sends a one-item list, even when the image and date are null, and both the name
        // and the role name are fixed to 检验人.
        List<SigningMessagesBean> list = new ArrayList<>();
        SigningMessagesBean bean = new SigningMessagesBean();
        bean.setName("检验人");
        bean.setRoleName("检验人");
        bean.setSignatureImg(checkUserSignatureImg);
        bean.setFinishDate(checkUserSignatureDate);
        list.add(bean);
        getView().setAuditSignatureData(list);
    }
}
