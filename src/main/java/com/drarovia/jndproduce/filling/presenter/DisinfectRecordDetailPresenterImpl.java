/*
 * Loads one disinfect record for the inner-pack capping screen and spreads it over the view: a
 * code and key/value header, a worker-hours table, the detail list and two signature entries. The
 * loaded record's id and receive id are kept in mJoin, which a later check signature reuses for
 * its upload. A successful upload posts a FragmentResult on the default EventBus and reloads the
 * same record so the view shows the new signature.
 */
package com.drarovia.jndproduce.filling.presenter;

import com.base.tools.ListUtils;
import com.base.tools.common.DateUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.in.UpPackDisinfectCheckSignatureImgByIdJoin;
import com.drarovia.api.storage.out.GetPackDisinfectByIdOut;
import com.drarovia.api.storage.out.PackDisinfectManhour;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.filling.contract.IDisinfectRecordDetailContract;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @ClassName DisinfectRecordDetailPresenterImpl
 * @Description 内包压盖 消毒记录详情 页面
 */

public class DisinfectRecordDetailPresenterImpl extends BasePresenterImpl<IDisinfectRecordDetailContract.View> implements IDisinfectRecordDetailContract.Presenter {
    /**
     * Reused for every upload. Its id and receive id come from the last successful load, so
     * onSignatureSuccess needs a record loaded first.
     */
    private final UpPackDisinfectCheckSignatureImgByIdJoin mJoin = new UpPackDisinfectCheckSignatureImgByIdJoin();

    @Override
    public void getPackDisinfectById(Long id) {
        getView().startProgress(true);
        addDisposable(JndStorageApi.getPackDisinfectById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetPackDisinfectByIdOut> responseData = new ResponseData<>(response.body(), GetPackDisinfectByIdOut.class);
                if (200 == responseData.getCode() && responseData.getData() != null) {
                    // Header, hours table, details and signatures are filled in this order from
                    // one reply. On a reply without code 200 or without data, nothing is updated.
                    handleKeyRemarkData(responseData.getData());
                    handlePackDisinfectManhour(responseData.getData().getPackDisinfectManhours());
                    //明细信息
                    if (!ListUtils.isNullOrEmpty(responseData.getData().getPackDisinfectDetails())) {
                        // An empty or missing detail list skips setList, so the view keeps
                        // whatever list it showed before.
                        getView().setList(responseData.getData().getPackDisinfectDetails());
                    }

                    //签名相关
                    mJoin.setId(responseData.getData().getId());
                    mJoin.setPackReceiveId(responseData.getData().getPackReceiveId());
                    handleSignatureData(responseData.getData());



                }
            }
        }));
    }

    /**
     * 处理签名 相关数据
     */
    private void handleSignatureData(GetPackDisinfectByIdOut data) {
        List<SigningMessagesBean> list = new ArrayList<>();
        // The entries are always operator first, then checker. The operator date is unboxed with
        // longValue, so the response must carry it; a missing check date is passed as 0.
        SigningMessagesBean operatorBean = new SigningMessagesBean("操作人", data.getOperatorSignatureDate().longValue(), data.getOperatorSignatureImg());
        operatorBean.setRoleName("操作人");
        list.add(operatorBean);
        SigningMessagesBean checkBean = new SigningMessagesBean("复核人", data.getCheckSignatureDate() == null ? 0L : data.getCheckSignatureDate().longValue(), data.getCheckSignatureImg());
        checkBean.setRoleName("复核人");
        list.add(checkBean);

        getView().initSignatureView(list);
    }

    /**
     * 处理信息 备注数据
     */
    private void handleKeyRemarkData(GetPackDisinfectByIdOut data) {
        getView().setCode(data.getPackReceiveCode());

        List<KeyValueBean> list = new ArrayList<>();
        list.add(new KeyValueBean("领料部门：", data.getReceiveOrganizationName()));
        // The edit date is unboxed with longValue, so the reply must carry it. It is shown through
        // DateUtil's year-to-minute format.
        list.add(new KeyValueBean("领料时间：", DateUtil.getDateYYYYMMDDhhmm_java_(data.getEditDate().longValue())));
        list.add(new KeyValueBean("订单号：", data.getOrderCode()));
        list.add(new KeyValueBean("订单名：", data.getOrderName()));
        getView().setKeyRemark(list);
    }

    @Override
    public void onSignatureSuccess(String img) {
        // Only the check image changes here; the rest of mJoin is what the last load stored.
        mJoin.setCheckSignatureImg(img);
        upPackDisinfectCheckSignatureImgById();
    }

    private void upPackDisinfectCheckSignatureImgById() {
        getView().startProgress(true);
        addDisposable(JndStorageApi.upPackDisinfectCheckSignatureImgById(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                // No data type is parsed; only the response code decides success.
                ResponseData<Object> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    //包装压盖复核
                    EventBus.getDefault().post(new FragmentResult(810));
                    //更新数据
                    getPackDisinfectById(mJoin.getId());
                }
            }
        }));
    }

    /**
     * 处理 工时
     */
    private void handlePackDisinfectManhour(List<PackDisinfectManhour> list) {
        // A null or empty list still reaches the view, as a null table.
        if (null == list || list.size() == 0) {
            getView().showWorkerTable(null);
            return;
        }
        // Rows are numbered from 1 and initialised before the table reads their fields, so the
        // second worker shows sort 2.
        for (int i = 0; i < list.size(); i++) {
            PackDisinfectManhour outEntity = list.get(i);
            outEntity.setSort(i + 1);
            list.get(i).init();
        }

        Column<Integer> indexColumn = new Column<>("序号", "sort");
        Column<String> nameColumn = new Column<>("姓名", "userName");
        Column<String> normalColumn = new Column<>("正常工时（小时）", "normalDurationStr");
        Column<String> outColumn = new Column<>("加班工时（小时）", "outDurationStr");

        indexColumn.setWidth(138);
        nameColumn.setWidth(469);
        normalColumn.setWidth(205);
        outColumn.setWidth(205);

        // The table is built locally on each load and passed straight to the view; no reference to
        // it is kept.
        TableData<PackDisinfectManhour> mTableData = new TableData<>("", list, indexColumn, nameColumn, normalColumn, outColumn);
        getView().showWorkerTable(mTableData);
    }
}
