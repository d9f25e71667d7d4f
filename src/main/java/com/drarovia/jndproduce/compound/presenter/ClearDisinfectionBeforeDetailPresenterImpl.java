/*
 * Drives the detail screen for a disinfection record fetched with type 0. A fetch turns the server
 * record into two signer entries and two key/value lines and hands both to the view in one call.
 * An upload sends a URL for a record id and, on a 200 reply, fetches again so the view shows the
 * server's current state. Two further methods build fixed four-column tables from static row lists
 * without any network call.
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
import com.drarovia.jndproduce.compound.contract.IClearDisinfectionBeforeDetailContract;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class ClearDisinfectionBeforeDetailPresenterImpl extends BasePresenterImpl<IClearDisinfectionBeforeDetailContract.View>
        implements IClearDisinfectionBeforeDetailContract.Presenter{

    @Override
    public void getConfectDisinfectByConfectInfoIdAndType(Long confectInfoId) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.getConfectDisinfectByConfectInfoIdAndType(confectInfoId, 0, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData rd = new ResponseData(response.body(), ConfectDisinfect.class);
                if (rd.getCode() == 200) {
                    setSigningMessagesBean((ConfectDisinfect) rd.getData());
                }
            }
        }));
    }

    @Override
    public void upConfectDisinfectById(Long confectInfoId, Long id, String url) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.upConfectDisinfectById(confectInfoId, id, url, 0, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData rd = new ResponseData(response.body(), null);
                if (rd.getCode() == 200) {
                    // Re-fetching instead of patching the view locally keeps the screen in step
                    // with what the server stored.
                    getConfectDisinfectByConfectInfoIdAndType(confectInfoId);
                }
            }
        }));
    }

    @Override
    public TableData getSiteClearingTableData() {
        List<ClearDisinfection> clearDisinfections = ClearDisinfection.getSiteClearing();
        Column sort = new Column<>("序号", "sort");
        Column project = new Column<>("清场项目", "project");
        Column des = new Column<>("清场需求", "des");
        Column operation = new Column<>("检查结果", "operation");

        sort.setWidth(69);
        project.setWidth(318);
        des.setWidth(531);
        operation.setWidth(100);
        return new TableData<>("", clearDisinfections, sort, project, des, operation);
    }

    @Override
    public TableData getDisinfectTableData() {
        List<ClearDisinfection> clearDisinfections = ClearDisinfection.getDisinfect();
        Column sort = new Column<>("序号", "sort");
        Column project = new Column<>("项目", "project");
        Column des = new Column<>("要求", "des");
        Column operation = new Column<>("操作结果", "operation");

        sort.setWidth(69);
        project.setWidth(224);
        des.setWidth(625);
        operation.setWidth(100);
        return new TableData<>("", clearDisinfections, sort, project, des, operation);
    }

    private void setSigningMessagesBean(ConfectDisinfect confectDisinfect) {
        // The operator entry copies date and image unconditionally, while the reviewer entry sets
        // each only when present (non-null date, non-empty image), so an unreviewed record leaves
        // the reviewer bean's defaults in place.
        List<SigningMessagesBean> beans = new ArrayList<>();
        SigningMessagesBean signingMessagesBean = new SigningMessagesBean();
        signingMessagesBean.setName("操作人");
        signingMessagesBean.setRoleName("操作人");
        signingMessagesBean.setFinishDate(confectDisinfect.getOperateSignatureDate());
        signingMessagesBean.setSignatureImg(confectDisinfect.getOperateSignatureImg());
        beans.add(signingMessagesBean);

        SigningMessagesBean signingMessagesBean1 = new SigningMessagesBean();
        signingMessagesBean1.setName("复核人");
        signingMessagesBean1.setRoleName("复核人");
        if (confectDisinfect.getCheckSignatureDate() != null)
            signingMessagesBean1.setFinishDate(confectDisinfect.getCheckSignatureDate());
        if (!TextUtils.isEmpty(confectDisinfect.getCheckSignatureImg()))
            signingMessagesBean1.setSignatureImg(confectDisinfect.getCheckSignatureImg());
        beans.add(signingMessagesBean1);

        // Equipment and workbench disinfection methods are shown as labelled key/value pairs
        // alongside the signatures.
        List<KeyValueBean> keyValueBeans = new ArrayList<>();
        KeyValueBean keyValueBean = new KeyValueBean("设备消毒方式：", confectDisinfect.getEquipment());
        keyValueBeans.add(keyValueBean);
        KeyValueBean keyValueBean1 = new KeyValueBean("操作台消毒方式：", confectDisinfect.getWorkbench());
        keyValueBeans.add(keyValueBean1);

        getView().setSigningMessages(keyValueBeans, beans);
    }
}
