/*
 * Shows a saved disinfection record from before filling and lets a signature be added to it.
 * handleData builds two display-only tables from fixed rows. getFillingDisinfectByFillingInfoId
 * loads the record of type BEFORE, shows its two methods as label-value pairs and fills the
 * signature view with the stored images and dates. That load also keeps the record id for later.
 * onSignatureSuccess sends the new signature with both ids and, on a 200 reply, loads the record
 * again so the view shows the update.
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
import com.drarovia.jndproduce.filling.contract.IDisinfectionBeforeFillingDetailContract;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class DisinfectionBeforeFillingDetailPresenterImpl extends BasePresenterImpl<IDisinfectionBeforeFillingDetailContract.View> implements IDisinfectionBeforeFillingDetailContract.Presenter {

    /**
     * Set at the start of every load and reused by the update call and by the reload that follows
     * it.
     */
    private long mFillingInfoId;
    /**
     * The record's own id, taken from a successful load. It stays 0 until one succeeds.
     */
    private long mId;

    @Override
    public void getFillingDisinfectByFillingInfoId(Long mFillingId) {
        mFillingInfoId = mFillingId;
        // DisinfectType.BEFORE.status selects the record from before filling, not the one from
        // after.
        addDisposable(JndProduceApi.getFillingDisinfectByFillingInfoId(mFillingId, DisinfectType.BEFORE.status,new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetFillingDisinfectByFillingInfoIdOut> responseData = new ResponseData<>(response.body(), GetFillingDisinfectByFillingInfoIdOut.class);
                if (responseData.getCode() == 200) {
                    if (responseData.getData() != null) {
                        GetFillingDisinfectByFillingInfoIdOut out = responseData.getData();
                        // init runs on the response before any of its getters are read.
                        out.init();
                        mId = out.getId();
                        List<KeyValueBean> list = new ArrayList<>();
                        list.add(new KeyValueBean("设备消毒方式：", out.getEquipment()));
                        list.add(new KeyValueBean("操作台消毒方式：", out.getWorkbench()));
                        getView().setWay(list);
                        handleSignatureData(out);
                    }
                }
            }
        }));
    }

    @Override
    public void onSignatureSuccess(String s) {
        upFillingDisinfectById(s);
    }

    private void upFillingDisinfectById(String s) {
        addDisposable(JndProduceApi.upFillingDisinfectById(mId,mFillingInfoId,s, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                // No data class is passed, so only the reply code is used.
                ResponseData<String> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    // Reloading rebuilds the method rows and the signature view with the new
                    // signature.
                    getFillingDisinfectByFillingInfoId(mFillingInfoId);
                }
            }
        }));
    }

    @Override
    public void handleData() {
        // The clearance rows come from the bean's built-in list, not from the fetched record.
        FillingDisinfectionListBean bean = new FillingDisinfectionListBean();
        bean.init();
        handleClearTableData(bean.getCleanList());

        List<FillingDisinfectionBean> disinfectList = new ArrayList<>();
        disinfectList.add(new FillingDisinfectionBean(1, "设备维护", "验证机器是否正常运行"));
        disinfectList.add(new FillingDisinfectionBean(2, "操作台维护", "验证操作台无异常"));
        disinfectList.add(new FillingDisinfectionBean(3, "设备清洁消毒", "用清水或者热清水对生产设备进行清洗，清洗至无泡沫和任何产品气味后才可停止"));
        disinfectList.add(new FillingDisinfectionBean(4, "操作台清洁消毒", "用清水或者热清水对操作台进行清洗，清洗至无泡沫和任何产品气味后才可停止"));

        handleDisinfectTableData(disinfectList);
    }

    private void handleSignatureData(GetFillingDisinfectByFillingInfoIdOut out) {
        List<SigningMessagesBean> list = new ArrayList<>();
        SigningMessagesBean operator = new SigningMessagesBean();
        operator.setName("操作人");
        // The operator image and date are copied as they come, even if empty.
        operator.setSignatureImg(out.getOperateSignatureImg());
        operator.setFinishDate(out.getOperateSignatureDate());
        operator.setRoleName("操作人");
        list.add(operator);

        SigningMessagesBean checker = new SigningMessagesBean();
        checker.setName("复核人");
        // The reviewer gets an image and date only when a stored image exists, so a record nobody
        // has reviewed yet leaves both unset.
        if (!TextUtils.isEmpty(out.getCheckSignatureImg())) {
            checker.setSignatureImg(out.getCheckSignatureImg());
            checker.setFinishDate(out.getCheckSignatureDate());
        }
        checker.setRoleName("复核人");
        list.add(checker);
        getView().initSignatureView(list);
    }

    private void handleClearTableData(List<FillingDisinfectionBean>list) {
        Column<String> indexColumn = new Column<>("序号", "sort");
        Column<String> projectColumn = new Column<>("清场项目", "project");
        Column<String> desColumn = new Column<>("清场需求", "des");
        Column<String> rightColumn = new Column<>("检查结果", "operation");
        indexColumn.setWidth(69);
        projectColumn.setWidth(318);
        desColumn.setWidth(531);
        // This table has no checkbox format or click listener, so the result column is plain text
        // with a fixed width.
        rightColumn.setWidth(100);
        TableData<FillingDisinfectionBean> clearTable = new TableData<>("", list,
                indexColumn,
                projectColumn,
                desColumn,
                rightColumn
        );
        getView().showClearTable(clearTable);
    }

    private void handleDisinfectTableData(List<FillingDisinfectionBean>list) {
        Column<String> indexColumn = new Column<>("序号", "sort");
        Column<String> projectColumn = new Column<>("项目", "project");
        Column<String> desColumn = new Column<>("要求", "des");
        Column<String> operationColumn = new Column<>("操作结果", "operation");
        indexColumn.setWidth(69);
        projectColumn.setWidth(224);
        desColumn.setWidth(625);
        operationColumn.setWidth(100);
        // The rows match the fixed four rows on the edit screen. They are only shown here and are
        // never checked.
        TableData<FillingDisinfectionBean> disinfect = new TableData<>("", list,
                indexColumn,
                projectColumn,
                desColumn,
                operationColumn
        );
        getView().showDisinfectTable(disinfect);
    }
}
