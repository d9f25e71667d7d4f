/*
 * Loads one semi-finished product inspection record by id and turns it into view data: a
 * label/value header, a fixed five-row audit table and a table of inspection items with their
 * current status. getData starts the chain. Once the record arrives it builds the header, requests
 * the standard's items, shows the audit table and sets up the signature view. When the items
 * arrive, handleData fills the lookup maps keyed by block code joined to item id and then requests
 * item statuses. handleRecyclerData depends on those maps, so the status request must follow the
 * items request. A click on an item picks a report fragment by block code and passes it a
 * CellPassBean in a Bundle.
 */
package com.gallatix.jndproductstandard.half.reprot.presenter;

import android.os.Bundle;
import android.util.ArrayMap;

import androidx.core.content.ContextCompat;

import com.base.tools.common.DateUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.annotate.product_stander.ProductDisposeType;
import com.drarovia.api.annotate.product_stander.StandardTestStatus;
import com.drarovia.api.productstandard.JndStanderApi;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.CellRecyclerBean;
import com.drarovia.api.productstandard.cell.bean.HalfCheckStatus;
import com.drarovia.api.productstandard.cell.bean.HalfCheckStatusOut;
import com.drarovia.api.productstandard.enterprise_standard.out.GetCompanyItemByIdOut;
import com.drarovia.api.productstandard.enterprise_standard.out.GetCompanyStandardByIdAndItemTypeOut;
import com.drarovia.api.productstandard.half.HalfApi;
import com.drarovia.api.productstandard.half.bean.PassBean;
import com.drarovia.api.productstandard.standard.HalfCheck;
import com.drarovia.api.productstandard.standard.entity.CompanyItem;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndBaseFragment;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.factory.CellReportFragmentFactory;
import com.gallatix.jndproductstandard.half.reprot.contract.IHalfReportDetailContract;

import java.util.ArrayList;
import java.util.List;

public class HalfReportDetailPresenterImpl extends BasePresenterImpl<IHalfReportDetailContract.View> implements IHalfReportDetailContract.Presenter {
    /**
     * Holds one empty CellPassBean per item, created in handleData under the
     * block-code-plus-item-id key; the operate column click reads it back under the same key.
     */
    private ArrayMap<String, CellPassBean> mFragmentMap;
    /**
     * Label/value rows for the header, built anew on each setKeyRemark call.
     */
    private List<KeyValueBean> keyRemark;
    /**
     * Row beans for the item table, under the same composite key as mFragmentMap and mStatusMap.
     */
    private ArrayMap<String, CellRecyclerBean> mRecyclerBeans;
    /**
     * Record id from getData, reused as the status query parameter and as the data id sent to
     * report fragments.
     */
    private String mId;
    private ResponseData<HalfCheck> mData;
    /**
     * Composite keys in the order the server listed the items; this order fixes row order and sort
     * numbers in the item table.
     */
    private List<String> mCodeList;
    /**
     * Statuses keyed by block code plus item id, the same format handleData uses, so lookups
     * against mRecyclerBeans match.
     */
    private ArrayMap<String, HalfCheckStatus> mStatusMap;

    /**
     * Fetches the record and fans out to the header, the item request, the audit table and the
     * signature view. A failed response calls onFail. A successful response with no data only
     * hides the loading indicator.
     */
    @Override
    public void getData(String id) {

        // Stored before the request because handleData and getBlockDetail read it later.
        mId = id;
        getView().showLoading(true);
        addDisposable(HalfApi.goGetHalfCheckById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<HalfCheck> halfCheckResponseData = new ResponseData<HalfCheck>(response.body(), HalfCheck.class);
                if (halfCheckResponseData.isSuccess()) {
                    mData = halfCheckResponseData;
                    if (mData.getData() != null) {
                        // setKeyRemark and handlePassTable finish within this callback, while
                        // getCellData only starts an asynchronous request. The item table
                        // therefore appears after the header.
                        setKeyRemark(mData.getData());
                        getCellData(mData.getData());
                        handlePassTable();
                        getView().initSignatureView(mData.getData().getId().toString(), mData.getData().getTaskCode(), mData.getData().getCheckStatus());
                    } else {
                        getView().showLoading(false);
                    }
                } else {
                    getView().showLoading(false);
                    getView().onFail();
                }
            }
        }));
    }

    /**
     * Builds a fixed audit table of five rows, each with result value 1. No server data is used.
     */
    private void handlePassTable() {
        List<PassBean> data = new ArrayList<>();
        data.add(new PassBean(1, "半成品检验是否有记录、是否合格", 1));
        data.add(new PassBean(2, "车间空气检验是否有记录、是否合格", 1));
        data.add(new PassBean(3, "设备、工作台检验是否有记录、是否合格", 1));
        data.add(new PassBean(4, "人员手部检验是否有记录、是否合格", 1));
        data.add(new PassBean(5, "水质检验是否有记录、是否合格", 1));

        // The second Column argument names the PassBean field read for each cell.
        Column<Object> lineColumn = new Column<>("序号", "sort");
        Column<Object> contentColumn = new Column<>("审核内容", "content");
        Column<Object> resultColumn = new Column<>("审核结论", "resultStr");

        // The three widths add up to 1017 (69 + 850 + 98).
        lineColumn.setWidth(69);
        contentColumn.setWidth(850);
        resultColumn.setWidth(98);

        TableData<PassBean> tableData = new TableData<>("", data, lineColumn, contentColumn, resultColumn);
        getView().showPassTable(tableData);
    }

    private void getCellData(HalfCheck checkCompany) {
        // Asks for the items of the record's standard, passing 0 as the item type argument.
        addDisposable(CellApi.getCompanyStandardByIdAndItemType(checkCompany.getStandardId(), 0, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Loading is hidden before the response is checked. A failed or empty response
                // therefore just leaves the item table unbuilt, with no onFail call.
                getView().showLoading(false);
                ResponseData<GetCompanyStandardByIdAndItemTypeOut> responseData = new ResponseData<GetCompanyStandardByIdAndItemTypeOut>(response.body(), GetCompanyStandardByIdAndItemTypeOut.class);
                if (responseData.isSuccess()) {
                    if (responseData.getData() != null) {
                        handleData(responseData.getData());
                    }
                }
            }
        }));
    }

    /**
     * Rebuilds all three collections from the item list. The key joins block code and item id as
     * text, for example code "A" and id 12 give "A12". If two items produce the same key, the maps
     * keep only the last bean but mCodeList holds the key twice, so that row is added twice later.
     */
    private void handleData(GetCompanyStandardByIdAndItemTypeOut outResult) {
        mFragmentMap = new ArrayMap<>();
        mRecyclerBeans = new ArrayMap<>();
        mCodeList = new ArrayList<>();
        List<CompanyItem> items = outResult.getCompanyItems();
        for (int i = 0; i < items.size(); i++) {
            CompanyItem item = items.get(i);
            CellPassBean passBean = new CellPassBean();
            mFragmentMap.put(item.getBlock().getCode() + item.getId(), passBean);
            CellRecyclerBean recyclerBean = new CellRecyclerBean();
            recyclerBean.setTitle(item.getName());
            recyclerBean.setItemId(item.getId());
            recyclerBean.setNapeType(item.getBlockType());
            recyclerBean.setCode(item.getBlock().getCode());
            mRecyclerBeans.put(item.getBlock().getCode() + item.getId(), recyclerBean);
            mCodeList.add(item.getBlock().getCode() + item.getId());
        }
        // The status request starts only after the maps exist, since handleRecyclerData reads
        // mCodeList and mRecyclerBeans.
        updateRecyclerViewTitleData(mId);
    }

    /**
     * Re-fetches statuses for a record id and rebuilds the item table. Call it only after
     * handleData has filled mCodeList, or handleRecyclerData has no list to iterate.
     */
    @Override
    public void updateRecyclerViewTitleData(String params) {
        getView().showLoading(true);
        addDisposable(CellApi.getAllHalfCheckStatusByHalfCheckId(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<HalfCheckStatusOut> halfCheckStatusData = new ResponseData<HalfCheckStatusOut>(response.body(), HalfCheckStatusOut.class);
                if (halfCheckStatusData.isSuccess()) {
                    handleRecyclerData(halfCheckStatusData);
                }
            }
        }));
    }

    /**
     * Merges the fetched statuses into the row beans in mCodeList order. Keys with no status or no
     * bean are skipped, while the sort number still comes from the key's index. For example, if
     * the second of three keys has no status, the rows get sort numbers 1 and 3.
     */
    private void handleRecyclerData(ResponseData<HalfCheckStatusOut> halfCheckStatusList) {
        List<HalfCheckStatus> halfCheckStatuses = halfCheckStatusList.getData().getHalfCheckStatuses();
        final List<CellRecyclerBean> mRecyclerList = new ArrayList<>();
        mStatusMap = new ArrayMap<>();
        for (int i = 0; i < halfCheckStatuses.size(); i++) {
            HalfCheckStatus status = halfCheckStatuses.get(i);
            mStatusMap.put(status.getBlockCode() + status.getItemId(), status);
        }
        for (int i = 0; i < mCodeList.size(); i++) {
            String code = mCodeList.get(i);
            HalfCheckStatus status = mStatusMap.get(code);
            CellRecyclerBean bean = mRecyclerBeans.get(code);
            if (status == null || bean == null) {
                continue;
            }
            // The status is set on the bean before init runs and before the label is chosen from
            // it.
            bean.setStatus(status.getStatus());
            bean.init();
            // Turns the status code into its display label. A code outside these five cases leaves
            // statusStr as it was.
            if (bean.getStatus() == StandardTestStatus.UNDEFINED.status) {
                bean.setStatusStr("未检验");
            } else if (bean.getStatus() == StandardTestStatus.QUALIFIED.status) {
                bean.setStatusStr("合格");
            } else if (bean.getStatus() == StandardTestStatus.UN_QUALIFIED.status) {
                bean.setStatusStr("不合格");
            } else if (bean.getStatus() == StandardTestStatus.NOT_APPLICABLE.status) {
                bean.setStatusStr("不适用");
            } else if (bean.getStatus() == StandardTestStatus.NOT_COUNTED.status) {
                bean.setStatusStr("不可计");
            }
            // Rows still at the undefined status get the yellow background; every other status
            // gets blue.
            if (bean.getStatus() == StandardTestStatus.UNDEFINED.status) {
                bean.setBackgroundColor(ContextCompat.getDrawable(getContext(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.bg_yellow_radius)));
            } else {
                bean.setBackgroundColor(ContextCompat.getDrawable(getContext(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.bg_blue_radius)));
            }
            bean.setSort(i + 1);
            mRecyclerList.add(bean);
        }
        // Each column reads the CellRecyclerBean field named by its second argument.
        Column<Object> sortColumn = new Column<>("序号", "sort");
        Column<Object> typeColumn = new Column<>("检验类型", "napeName");
        Column<Object> titleColumn = new Column<>("检验项目", "title");
        Column<Object> statusColumn = new Column<>("检验状态", "statusStr");
        Column<Object> operateColumn = new Column<>("操作", "operateStr");
        statusColumn.setWidth(124);
        titleColumn.setWidth(700);
        typeColumn.setWidth(108);
        // Text color follows the row's status, looked up by position in mRecyclerList. Undefined
        // returns -1, which as an Android color int is opaque white. Qualified is green,
        // unqualified is red, and every other status is yellow.
        statusColumn.setDrawFormat(new TextColorDrawFormat<Object>() {
            @Override
            public int getColor(Object t, String value, int position) {
                int status = mRecyclerList.get(position).getStatus();
                if (status == StandardTestStatus.UNDEFINED.status) {
                    return -1;
                }
                if (status == StandardTestStatus.QUALIFIED.status) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseGreen));
                }
                if (status == StandardTestStatus.UN_QUALIFIED.status) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseRed));
                }
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseYellow));
            }
        });
        // The button is yellow while the row is still undefined and uses buttonBgColor otherwise.
        operateColumn.setDrawFormat(new ButtonColorDrawFormat(5, 85) {
            @Override
            protected int getColor(String value, int position) {

                if (mRecyclerList.get(position).getStatus() == StandardTestStatus.UNDEFINED.status) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseYellow));
                } else {
                    return ContextCompat.getColor(getContext(), R.color.buttonBgColor);
                }
            }
        });
        // Chooses the report fragment from the row's block code and looks up that row's
        // CellPassBean under the composite key. The bean goes into the Bundle under
        // "cell_pass_bean" even when the lookup returns null.
        operateColumn.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int position) {
                CellRecyclerBean bean = mRecyclerList.get(position);
                String tempCode = bean.getCode();
                long tempItemId = bean.getItemId();
                JndBaseFragment fragment = CellReportFragmentFactory.getFragment(tempCode);
                Bundle bundle = new Bundle();
                CellPassBean mPassBean = mFragmentMap.get(tempCode + tempItemId);
                if (mPassBean != null) {
                    mPassBean.init();
                }
                bundle.putParcelable("cell_pass_bean", mPassBean);
                getView().jumpReport(fragment, bundle);
            }
        });

        TableData<CellRecyclerBean> tableData = new TableData<>("", mRecyclerList, sortColumn, typeColumn, titleColumn, statusColumn, operateColumn);
        getView().showTestTable(mRecyclerList);
    }

    /**
     * The fragment is chosen from the block code before the detail request, and getBlockDetail
     * hands it to the view once the item detail arrives.
     */
    @Override
    public void onItemClick(int position, CellRecyclerBean bean) {
        JndBaseFragment fragment = CellReportFragmentFactory.getFragment(bean.getCode());
        getBlockDetail(bean.getItemId(), fragment);
    }

    /**
     * Fills the header from the record. Status 0 shows as in progress, 1 as qualified, and any
     * other value as unqualified. Status 2 also hides the audit table and is passed to the view as
     * a flag.
     */
    private void setKeyRemark(HalfCheck mData) {
        // A fresh list is created on each call, so lists already handed to the view are not
        // changed afterwards.
        keyRemark = new ArrayList<>();
        keyRemark.clear();
        // init runs before any getter on the record is read.
        mData.init();
        String resultLabel;
        int resultValue = mData.getStatus();
        if (resultValue == 0) {
            resultLabel = "正在检验";
        } else if (mData.getStatus() == 1) {
            resultLabel = "合格";
        } else {
            resultLabel = "不合格";
        }
        keyRemark.add(new KeyValueBean("订单号：", mData.getOrderCodeList()));
        keyRemark.add(new KeyValueBean("生产批号：", mData.getConfectInfoCode()));
        keyRemark.add(new KeyValueBean("检验标准号：", mData.getStandardCode()));
        keyRemark.add(new KeyValueBean("检验标准名：", mData.getStandardName()));
        keyRemark.add(new KeyValueBean("总配制量(kg)：", mData.getRealityExistWeightStr()));
        keyRemark.add(new KeyValueBean("抽检重量(g)：", mData.getTakeWeight().toString()));
        keyRemark.add(new KeyValueBean("抽检地点：", mData.getTakeSite()));
        keyRemark.add(new KeyValueBean("配制完成日期：", mData.getConfectFinishDateStr()));
        // Both inspection dates are formatted by DateUtil as year-month-day text.
        keyRemark.add(new KeyValueBean("检验开始日期：", DateUtil.getDateYYYYMMDD_java(mData.getBeginDate())));
        keyRemark.add(new KeyValueBean("检验结束日期：", DateUtil.getDateYYYYMMDD_java(mData.getFinishDate())));
        // The status is read again as an Integer, and the check against 2 both hides the audit
        // table and becomes the boolean passed to setKeyRemark.
        Integer resultCode = mData.getStatus();
        if (resultCode == 2) {
            getView().hidePassTable();
        }
        getView().setKeyRemark(
                mData.getOrderNameList(),
                resultLabel,
                mData.getCheckStatusStr(),
                keyRemark,
                resultCode == 2,
                mData.getDisposeType() == ProductDisposeType.INVALID.status ? "报废" : "返工");
    }

    /**
     * Loads one item by id and copies its block URLs, name, test title, arguments and options into
     * a new CellPassBean. The bean is then sent with the fragment to the view. Only response code
     * 200 with non-null data leads to the jump; any other outcome just hides the loading
     * indicator.
     */
    @Override
    public void getBlockDetail(Long itemId, JndBaseFragment fragment) {
        getView().showLoading(true);
        //根据id检验项
        addDisposable(JndStanderApi.getCompanyItemById(itemId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetCompanyItemByIdOut> companyItemByIdOutResponseData = new ResponseData<GetCompanyItemByIdOut>(response.body(), GetCompanyItemByIdOut.class);
                if (companyItemByIdOutResponseData.getCode() == 200) {
                    if (companyItemByIdOutResponseData.getData() != null) {
                        GetCompanyItemByIdOut mItem = companyItemByIdOutResponseData.getData();
                        CellPassBean mPassBean = new CellPassBean();
                        mPassBean.setEditUrl(mItem.getBlock().getEditUrl());
                        // The type is always set to 0 here.
                        mPassBean.setType(0);
                        mPassBean.setCode(companyItemByIdOutResponseData.getData().getBlock().getCode());
                        mPassBean.setGetUrl(mItem.getBlock().getGetUrl());
                        mPassBean.setName(mItem.getName());
                        mPassBean.setCanInconformity(mItem.getCanInconformity());
                        mPassBean.setUseInstrument(mItem.getBlock().getUseInstrument());
                        // The value comes from mId. If getData has not run, String.valueOf gives
                        // the text "null".
                        mPassBean.setDataId(String.valueOf(mId));
                        mPassBean.setItemId(mItem.getId());
                        // The item id fills both itemId and mRequestId.
                        mPassBean.setmRequestId(mItem.getId());
                        mPassBean.setTestTitle(mItem.getTestTitle());
                        mPassBean.setCompanyItemArguments(mItem.getCompanyItemArguments());
                        mPassBean.setArgumentRemark(mItem.getArgumentRemark());
                        mPassBean.setCompanyItemOptions(mItem.getCompanyItemOptions());
                        mPassBean.setOptionStatus(mItem.getOptionStatus());
                        // init runs after every setter and before the bean is parcelled, so the
                        // fragment receives the initialised state.
                        mPassBean.init();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("cell_pass_bean", mPassBean);
                        getView().jumpReport(fragment, bundle);
                    }
                }

            }
        }));
    }

    @Override
    public void getDataByHalf(String code) {

    }
}
