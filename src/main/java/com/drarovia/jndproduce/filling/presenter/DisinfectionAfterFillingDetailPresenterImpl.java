/*
 * Presenter for the after-filling disinfection detail screen. It fetches the AFTER-type
 * disinfection record for a filling info id, shows the equipment and workbench methods and the
 * operator and reviewer signatures, and submits a new signature back to the server. handleData
 * fills two fixed tables locally without any request. A signature is submitted with the record id
 * stored by the last successful fetch, so a fetch must succeed before onSignatureSuccess. After a
 * successful submit, the record is fetched again to refresh the screen.
 */
package com.drarovia.jndproduce.filling.presenter;

import android.text.TextUtils;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.annotate.produce.DisinfectType;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.bean.FillingDisinfectionBean;
import com.drarovia.api.produce.bean.FillingDisinfectionListBean;
import com.drarovia.api.produce.out.GetFillingDisinfectByFillingInfoIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.filling.contract.IDisinfectionAfterFillingDetailContract;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 灌装后消毒记录
 */

public class DisinfectionAfterFillingDetailPresenterImpl extends BasePresenterImpl<IDisinfectionAfterFillingDetailContract.View> implements IDisinfectionAfterFillingDetailContract.Presenter {
    /**
     * Filling info id from the last fetch; reused for the signature update and the reload that
     * follows it.
     */
    private long mFillingInfoId;
    /**
     * Record id from the last successful fetch; it stays 0 until then and is sent with the
     * signature update.
     */
    private long mId;

    @Override
    public void getFillingDisinfectByFillingInfoId(Long fillingInfoId) {
        mFillingInfoId = fillingInfoId;
        // Only records of the AFTER disinfect type are requested here.
        addDisposable(JndProduceApi.getFillingDisinfectByFillingInfoId(fillingInfoId, DisinfectType.AFTER.status, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetFillingDisinfectByFillingInfoIdOut> responseData = new ResponseData<>(response.body(), GetFillingDisinfectByFillingInfoIdOut.class);
                // On a non-200 code or empty data nothing on screen is updated.
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    GetFillingDisinfectByFillingInfoIdOut data = responseData.getData();
                    // init is called before the id, methods and signature fields are read from the
                    // record.
                    data.init();
                    mId = data.getId();
                    List<KeyValueBean> keyValueBeans = new ArrayList<>();
                    keyValueBeans.add(new KeyValueBean("设备消毒方式：", data.getEquipment()));
                    keyValueBeans.add(new KeyValueBean("操作台消毒方式：", data.getWorkbench()));
                    // Two label/value rows are shown: the equipment method first, then the
                    // workbench method.
                    getView().setWay(keyValueBeans);
                    handleSignatureData(data);
                }
            }
        }));
    }

    @Override
    public void onSignatureSuccess(String img) {
        // The signature image is passed straight to the update request.
        upFillingDisinfectById(img);
    }

    @Override
    public void handleData() {
        // The clear-table rows come from the bean's own init; the disinfect rows are fixed here
        // and numbered 1 to 4.
        FillingDisinfectionListBean listBean = new FillingDisinfectionListBean();
        listBean.init();
        handleClearTableData(listBean.getCleanList());

        List<FillingDisinfectionBean> list = new ArrayList<>();
        list.add(new FillingDisinfectionBean(1, "设备维护", "验证机器是否正常运行"));
        list.add(new FillingDisinfectionBean(2, "操作台维护", "验证操作台无异常"));
        list.add(new FillingDisinfectionBean(3, "设备清洁消毒", "用清水或者热清水对生产设备进行清洗，清洗至无泡沫和任何产品气味后才可停止"));
        list.add(new FillingDisinfectionBean(4, "操作台清洁消毒", "用清水或者热清水对操作台进行清洗，清洗至无泡沫和任何产品气味后才可停止"));
        handleDisinfectTableData(list);
    }

    private void handleSignatureData(GetFillingDisinfectByFillingInfoIdOut data) {
        // Always two entries, operator then reviewer, each with its role name set.
        List<SigningMessagesBean> beans = new ArrayList<>();
        SigningMessagesBean bean = new SigningMessagesBean();
        bean.setName("操作人");
        bean.setSignatureImg(data.getOperateSignatureImg());
        bean.setFinishDate(data.getOperateSignatureDate());
        bean.setRoleName("操作人");
        beans.add(bean);
        SigningMessagesBean bean1 = new SigningMessagesBean();
        bean1.setName("复核人");
        // The reviewer's image and date are set only when a check signature exists; otherwise they
        // stay unset so the reviewer slot shows as unsigned.
        if (!TextUtils.isEmpty(data.getCheckSignatureImg())) {
            bean1.setSignatureImg(data.getCheckSignatureImg());
            bean1.setFinishDate(data.getCheckSignatureDate());
        }
        bean1.setRoleName("复核人");
        beans.add(bean1);

        getView().initSignatureView(beans);
    }

    private void upFillingDisinfectById(String img) {
        // Sends the stored record id and filling info id with the image; on code 200 the record is
        // fetched again so the new signature shows.
        addDisposable(JndProduceApi.upFillingDisinfectById(mId, mFillingInfoId, img, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                // No data type is given because only the response code is read.
                ResponseData<String> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    getFillingDisinfectByFillingInfoId(mFillingInfoId);
                }
            }
        }));
    }

    private void handleClearTableData(List<FillingDisinfectionBean> list) {
        Column col1 = new Column("序号", "sort");
        Column col2 = new Column("清场项目", "project");
        Column col3 = new Column("清场需求", "des");
        Column col4 = new Column("检查结果", "operation");
        // The clear table's widths of 69, 318, 531 and 100 sum to 1018, the same total as the
        // disinfect table's 69, 224, 625 and 100.
        col1.setWidth(69);
        col2.setWidth(318);
        col3.setWidth(531);
        col4.setWidth(100);
        TableData<FillingDisinfectionBean> tableData =
                new TableData<>("", list,
                        col1, col2, col3, col4);
        getView().showClearTable(tableData);
    }

    private void handleDisinfectTableData(List<FillingDisinfectionBean> list) {
        Column col1 = new Column("序号", "sort");
        Column col2 = new Column("项目", "project");
        Column col3 = new Column("要求", "des");
        Column col4 = new Column("操作结果", "operation");
        col1.setWidth(69);
        col2.setWidth(224);
        col3.setWidth(625);
        col4.setWidth(100);
        TableData<FillingDisinfectionBean> tableData =
                new TableData<>("", list,
                        col1, col2, col3, col4);
        getView().showDisinfectTable(tableData);
    }
}
