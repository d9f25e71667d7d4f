/*
 * Supports a detail screen for a clearing and disinfection record after preparation. Fetching by
 * confect info id produces operator and checker signature rows plus the two disinfection-method
 * pairs for the view. Signing calls the update and then fetches again, so the view is refreshed
 * from the server. The two table builders make no server call; they lay out the lists returned by
 * ClearDisinfection.
 */
package com.drarovia.jndproduce.compound.presenter;

import android.text.TextUtils;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.compound.bean.ClearDisinfection;
import com.drarovia.api.produce.compound.out.ConfectDisinfect;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.compound.contract.IClearDisinfectionAfterDetailContract;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class ClearDisinfectionAfterDetailPresenterImpl extends BasePresenterImpl<IClearDisinfectionAfterDetailContract.View> implements IClearDisinfectionAfterDetailContract.Presenter {

    @Override
    public void getConfectDisinfectByConfectInfoIdAndType(Long id) {
        getView().showLoading(true);
        // The same constant 1 is passed here and in upConfectDisinfectById, so the update and the
        // following re-fetch use the same type value.
        addDisposable(JndProduceApi.getConfectDisinfectByConfectInfoIdAndType(id, 1, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<ConfectDisinfect> data = new ResponseData<>(response.body(), ConfectDisinfect.class);
                if (data.getCode() == 200) {
                    setSigningMessagesBean(data.getData());
                }
            }
        }));
    }

    @Override
    public void upConfectDisinfectById(Long id, Long operateOrganizationId, String signatureImg) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.upConfectDisinfectById(id, operateOrganizationId, signatureImg, 1, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200) {
                    // The id given to the update is reused as the lookup id for this re-fetch, and
                    // the fetch is repeated only on a 200 reply.
                    getConfectDisinfectByConfectInfoIdAndType(id);
                }
            }
        }));
    }

    @Override
    public TableData getSiteClearingTableData() {
        List<ClearDisinfection> siteClearing = ClearDisinfection.getSiteClearing();
        Column column1 = new Column("序号", "sort");
        Column column2 = new Column("清场项目", "project");
        Column column3 = new Column("清场需求", "des");
        Column column4 = new Column("检查结果", "operation");
        // The result column uses the same width of 100 as the disinfect table.
        column1.setWidth(69);
        column2.setWidth(318);
        column3.setWidth(531);
        column4.setWidth(100);
        return new TableData("", siteClearing, column1, column2, column3, column4);
    }

    @Override
    public TableData getDisinfectTableData() {
        List<ClearDisinfection> disinfect = ClearDisinfection.getDisinfect();
        Column column1 = new Column("序号", "sort");
        Column column2 = new Column("项目", "project");
        Column column3 = new Column("要求", "des");
        Column column4 = new Column("操作结果", "operation");
        column1.setWidth(69);
        column2.setWidth(224);
        column3.setWidth(625);
        column4.setWidth(100);
        return new TableData("", disinfect, column1, column2, column3, column4);
    }

    private void setSigningMessagesBean(ConfectDisinfect data) {
        List<SigningMessagesBean> signingMessagesBeans = new ArrayList<>();

        // The operator row is always filled straight from the response, even when its date or
        // image is null.
        SigningMessagesBean operatorMessagesBean = new SigningMessagesBean();
        operatorMessagesBean.setName("操作人");
        operatorMessagesBean.setRoleName("操作人");
        operatorMessagesBean.setFinishDate(data.getOperateSignatureDate());
        operatorMessagesBean.setSignatureImg(data.getOperateSignatureImg());
        signingMessagesBeans.add(operatorMessagesBean);

        SigningMessagesBean checkMessagesBean = new SigningMessagesBean();
        checkMessagesBean.setName("复核人");
        checkMessagesBean.setRoleName("复核人");
        // The checker's date and image are copied only when present, so a record that has not been
        // checked leaves those fields unset on the bean.
        if (data.getCheckSignatureDate() != null) {
            checkMessagesBean.setFinishDate(data.getCheckSignatureDate());
        }
        if (!TextUtils.isEmpty(data.getCheckSignatureImg())) {
            checkMessagesBean.setSignatureImg(data.getCheckSignatureImg());
        }
        signingMessagesBeans.add(checkMessagesBean);

        List<KeyValueBean> keyValueBeans = new ArrayList<>();
        keyValueBeans.add(new KeyValueBean("设备消毒方式：", data.getEquipment()));
        keyValueBeans.add(new KeyValueBean("操作台消毒方式：", data.getWorkbench()));

        // The method pairs and both signature rows reach the view in one call, with the operator
        // row first.
        getView().setSigningMessages(keyValueBeans, signingMessagesBeans);
    }
}
