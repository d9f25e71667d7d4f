/*
 * Drives a detail screen for one product standard. getStandardDetail loads the standard by id and
 * item type, keeps the response in mData, and from it builds the label/value summary and a table
 * of the standard's inspection items. Each table row has three button columns: one opens an item
 * editor, one opens item configuration, one asks to delete the item. The id and type from the last
 * load are kept so that a successful item deletion can reload the same standard. checkStandardSize
 * and the table's click handlers read mData, so they rely on a successful load having happened
 * first.
 */
package com.gallatix.jndproductstandard.enterprisestandard.presenter;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.base.tools.common.DateUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.product_stander.CanInconformityAnnotation;
import com.drarovia.api.annotate.product_stander.EnterpriseStandardAnnotation;
import com.drarovia.api.annotate.product_stander.StandardAnnotation;
import com.drarovia.api.productstandard.JndStanderApi;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.CellRecyclerBean;
import com.drarovia.api.productstandard.enterprise_standard.out.GetCompanyItemByIdOut;
import com.drarovia.api.productstandard.enterprise_standard.out.GetCompanyStandardByIdAndItemTypeOut;
import com.drarovia.api.productstandard.standard.entity.CompanyItem;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndBaseFragment;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.factory.CellFragmentFactory;
import com.gallatix.jndproductstandard.enterprisestandard.contract.IStandardDetailContract;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StandardDetailPresenterImpl extends BasePresenterImpl<IStandardDetailContract.View> implements IStandardDetailContract.Presenter {

    /**
     * Starts true and is cleared after the first successful load, so showButton runs once even
     * when onDeleteBlock reloads the detail.
     */
    private boolean isFirst = true;
    /**
     * Holds the last response whose code was 200 with non-null data; a failed reload leaves the
     * previous value in place.
     */
    private ResponseData<GetCompanyStandardByIdAndItemTypeOut> mData;

    /**
     * Keyed by block code joined to item id, e.g. block code "A" and item id 12 give "A12"; each
     * entry is a fresh empty CellPassBean.
     */
    private ArrayMap<String, CellPassBean> mFragmentMap;
    /**
     * Uses the same block-code-plus-item-id keys as mFragmentMap, mapping each key to the row bean
     * shown in the table.
     */
    private ArrayMap<String, CellRecyclerBean> mRecyclerBeans;
    /**
     * Keeps the keys in the server's item order; the rows are built by walking this list, not by
     * iterating mRecyclerBeans.
     */
    private List<String> mCodeList;
    /**
     * Saved by getStandardDetail together with mType so that onDeleteBlock can reload the same
     * standard and send the standard id with the delete.
     */
    private Long mId;
    private int mType;

    public StandardDetailPresenterImpl() {

    }

    /**
     * Builds the label/value rows for the header. An empty remark shows "-", and the void time and
     * void reason rows are added only when fallcause is non-empty. A status code matching none of
     * the three annotations leaves the status text empty.
     */
    private void handleKeyRemark(GetCompanyStandardByIdAndItemTypeOut data) {
        List<KeyValueBean> list = new ArrayList<>();
        list.add(new KeyValueBean("标准名：",data.getName()));
        list.add(new KeyValueBean("生效时间：", DateUtil.getDateYYYYMMDDhhmmss_java(data.getTakeDate())));
        list.add(new KeyValueBean("发布部门：", data.getDepartment()));
        list.add(new KeyValueBean("备注：", TextUtils.isEmpty(data.getRemark()) ? "-" : data.getRemark()));
        if (!TextUtils.isEmpty(data.getFallcause())){
            list.add(new KeyValueBean("作废时间：", DateUtil.getDateYYYYMMDDhhmmss_java(data.getDieDate())));
            list.add(new KeyValueBean("作废原因：", data.getFallcause()));
        }


        String status = "";
        Integer code = data.getStatus();
        if (code == EnterpriseStandardAnnotation.NORMAL.status){
            status = "正常";
        }else if (code == EnterpriseStandardAnnotation.UN_NORMAL.status){
            status = "不正常";
        }else if (code == EnterpriseStandardAnnotation.FAIL.status){
            status = "作废";
        }


        // Any type other than the national standard value keeps the enterprise-standard label.
        String type = "企标";
        if (data.getType() == StandardAnnotation.NATIONAL_STANDARD.status){
            type = "国标";
        }

        getView().setKeyRemark(list,data.getCode(),status,type);
    }

    @Override
    public void getStandardDetail(Long id,int type) {
        mId = id;
        mType = type;
        getView().showLoading(true);
        addDisposable(JndStanderApi.getCompanyStandardByIdAndItemType(id,type, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetCompanyStandardByIdAndItemTypeOut> responseData  = new ResponseData<>(response.body(),GetCompanyStandardByIdAndItemTypeOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null){
                    // mData must be assigned before handleData, because handleData and
                    // handleRecyclerData read the item list and flags from mData rather than from
                    // their parameter.
                    mData = responseData;
                    handleData(mData.getData());
                    handleKeyRemark(mData.getData());
                    getView().setTitle(mData.getData().getName());
                    // The buttons depend on the standard's use flag and status, and they are set
                    // only on the first load.
                    if (isFirst){
                        getView().showButton(mData.getData().getUse(), mData.getData().getStatus());
                        isFirst = false;
                    }
                }
            }
        }));
    }

    @Override
    public void invalidStandard(Long id, String fallCause) {
        getView().showLoading(true);
        addDisposable(JndStanderApi.invalidCompanyStandardById(id, fallCause, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // The response carries no data class, so only the code is read.
                ResponseData<String> responseData = new ResponseData<>(response.body(),null);
                if (responseData.getCode() == 200){
                    getView().showMessage("操作成功");
                    EventBus.getDefault().post(new FragmentResult(2512));
                    getView().back();
                }
            }
        }));
    }

    @Override
    public void deleteStandard(Long id) {
        getView().showLoading(true);
        addDisposable(JndStanderApi.delCompanyStandardById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<String> responseData = new ResponseData<>(response.body(),null);
                if (responseData.getCode() == 200){
                    getView().showMessage("操作成功");
                    EventBus.getDefault().post(new FragmentResult(2512));
                    getView().back();
                }
            }
        }));
    }

    @Override
    public void onDeleteBlock(Long itemId) {
        getView().showLoading(true);
        addDisposable(JndStanderApi.delCompanyItemById(itemId, mId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<String> responseData = new ResponseData<>(response.body(),null);
                if (responseData.getCode() == 200){
                    getView().showMessage("操作成功");
                    getStandardDetail(mId,mType);
                }
            }
        }));
    }

    @Override
    public boolean checkStandardSize() {
        List<CompanyItem> companyItems = mData.getData().getCompanyItems();
        if (ListUtils.isNullOrEmpty(companyItems)){
            return false;
        }
        return companyItems.size() >= 50;
    }

    /**
     * Replaces all three collections on every call, so a reload never keeps rows from the previous
     * one.
     */
    private void handleData(GetCompanyStandardByIdAndItemTypeOut data) {
        mFragmentMap = new ArrayMap<>();
        mRecyclerBeans = new ArrayMap<>();
        mCodeList = new ArrayList<>();

        List<CompanyItem> list = mData.getData().getCompanyItems();
        // With no items the view gets a null table and no columns or listeners are built.
        if (ListUtils.isNullOrEmpty(list)){
            getView().showTestTable(null);
            return;
        }
        for (int i = 0;i<list.size();i++){

            CompanyItem companyItem = list.get(i);
            CellPassBean passBean = new CellPassBean();

            // The same key is computed here and twice more below; the three uses must stay
            // identical for the map lookups in handleRecyclerData to find the beans.
            mFragmentMap.put(companyItem.getBlock().getCode() + companyItem.getId(),passBean);

            CellRecyclerBean cellRecyclerBean = new CellRecyclerBean();
            cellRecyclerBean.setTitle(companyItem.getName());
            cellRecyclerBean.setNapeType(companyItem.getBlockType());
            cellRecyclerBean.setCode(companyItem.getBlock().getCode());
            cellRecyclerBean.setItemId(companyItem.getId());

            // Only the NOT value of canInconformity marks an item as required; every other value
            // shows the optional label.
            String canApp = "可不适用";
            if (companyItem.getCanInconformity() == CanInconformityAnnotation.NOT.status){
                canApp = "必需";
            }
            cellRecyclerBean.setCanApplicable(canApp);
            mRecyclerBeans.put(companyItem.getBlock().getCode() + companyItem.getId(),cellRecyclerBean);
            mCodeList.add(companyItem.getBlock().getCode() + companyItem.getId());
        }

        handleRecyclerData();
    }

    /**
     * Builds the table rows in mCodeList order. Because each item adds one key in list order, row
     * position i lines up with index i of mData's company items. The click handlers below depend
     * on that.
     */
    private void handleRecyclerData() {
        List<CellRecyclerBean>  mRecyclerList = new ArrayList<>();
        for (int i = 0;i<mCodeList.size();i++){
            String code = mCodeList.get(i);
            CellRecyclerBean cellRecyclerBean = mRecyclerBeans.get(code);
            if (cellRecyclerBean != null) {
                cellRecyclerBean.init();
                // sort is 1-based, so the third item in the list shows 3 in the number column.
                cellRecyclerBean.setSort(i+1 );
                mRecyclerList.add(cellRecyclerBean);
                cellRecyclerBean.setOperateStr1("试检验");
                cellRecyclerBean.setOperateStr2("配置");
                cellRecyclerBean.setOperateStr3("删除");
            }
        }
        // The second argument names the bean field each column reads, so these strings must match
        // CellRecyclerBean's field names.
        Column<String> sort = new Column<>("序号","sort");
        Column<String> title = new Column<>("检验项目","title");
        Column<String> canApp = new Column<>("是否可不适用","canApplicable");
        Column<String> operate  = new Column<>("","operateStr1");
        Column<String> operate1  = new Column<>("","operateStr2");
        Column<String> operate2  = new Column<>("","operateStr3");
        // Groups the three unlabeled button columns under a single operations header; the width
        // set below applies to the group.
        Column<Column<String>>  operates = new Column<>("操作",operate,operate1,operate2);
        canApp.setWidth(118);
        title.setWidth(638);
        operates.setWidth(200);

        // Required items are drawn in the normal text colour and all others in the yellow colour,
        // both resolved through SkinUtil for the current skin.
        canApp.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object t, String value, int position) {
                CellRecyclerBean cellBean = mRecyclerList.get(position);
                if ("必需".equals(value)){
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor));
                }else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.baseYellow));
                }
            }
        });
        // Captured once per table build and shared by the button colour formats and click handlers
        // below; a reload builds new ones with fresh values.
        Boolean useFlag = mData.getData().getUse();
        Integer status = mData.getData().getStatus();
        // The test-inspection button is always coloured, unlike the other two.
        operate.setDrawFormat(new ButtonColorDrawFormat(5, 85f) {
            @Override
            protected int getColor(String value,int position) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.buttonBgColor));
            }
        });
        operate1.setDrawFormat(new ButtonColorDrawFormat(5,57f) {
            @Override
            protected int getColor(String value,int position) {
                // The configure button gets a visible colour only when the standard is not in use,
                // is not voided, and the user is authorized for the item-update endpoint.
                // Otherwise it is drawn fully transparent.
                if (!useFlag && status != EnterpriseStandardAnnotation.FAIL.status) {
                    if (SystemInfo.isAuthorization("/standard-server/companyItem/upCompanyItemById")){
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
                    }else {
                        return Color.parseColor("#00ffffff");
                    }
                }else {
                    return Color.parseColor("#00ffffff");
                }
            }
        });
        operate2.setDrawFormat(new ButtonColorDrawFormat(5,57f) {
            @Override
            protected int getColor(String value,int position) {
                // Same rules as the configure button, but the check uses the item-delete endpoint
                // and the visible colour is the danger colour.
                if (!useFlag && status != EnterpriseStandardAnnotation.FAIL.status) {
                    if (SystemInfo.isAuthorization("/standard-server/companyItem/delCompanyItemById")){
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonDangerousColor));
                    }else {
                        return Color.parseColor("#00ffffff");
                    }
                } else{
                    return Color.parseColor("#00ffffff");
                }
            }
        });

        // Picks an editor fragment by the row's block code, then loads the item detail. The
        // fragment is opened only after getBlockDetail succeeds.
        operate.setOnColumnItemClickListener((column, value, t, position) -> {
            CellRecyclerBean cellBean = mRecyclerList.get(position);
            CompanyItem companyItem = mData.getData().getCompanyItems().get(position);
            JndBaseFragment fragment = CellFragmentFactory.getFragment(cellBean.getCode());
            getBlockDetail(companyItem.getId(),fragment);

        });

        operate1.setOnColumnItemClickListener((column, value, t, position) -> {
            // Repeats the colour-format checks, so a transparent button does nothing when tapped.
            if (!useFlag && status != EnterpriseStandardAnnotation.FAIL.status) {
                CompanyItem companyItem = mData.getData().getCompanyItems().get(position);
                if (companyItem != null && SystemInfo.isAuthorization("/standard-server/companyItem/upCompanyItemById")) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", companyItem.getId());
                    // The configuration screen receives only the item id, under "id".
                    getView().jumpConfiguration(bundle);

                }
            }
        });

        operate2.setOnColumnItemClickListener((column, value, t, position) -> {
            // Repeats the colour-format checks. Only the dialog is shown here; no delete request
            // is sent at this point.
            if (!useFlag && status != EnterpriseStandardAnnotation.FAIL.status) {
                if (SystemInfo.isAuthorization("/standard-server/companyItem/delCompanyItemById")) {
                    CompanyItem companyItem = mData.getData().getCompanyItems().get(position);
                    getView().displayDeleteDialog(companyItem.getId());
                }
            }
        });

         // Builds the table with an empty title, using the number, item, required and grouped
         // operation columns.
         TableData<CellRecyclerBean> tableData = new TableData<>("",mRecyclerList,sort,title,canApp,operates);
         getView().showTestTable(tableData);

    }

    /**
     * Loads one item and packs its block URLs, code, arguments, options and flags into a
     * CellPassBean. dataId is the standard id as a string, and itemId and mRequestId both receive
     * the item id. The bean is passed to the editor fragment under "cell_pass_bean". A response
     * without code 200 and data does not open the editor.
     */
    private void getBlockDetail(Long companyItemId,JndBaseFragment fragment){
        getView().showLoading(true);
        addDisposable(JndStanderApi.getCompanyItemById(companyItemId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetCompanyItemByIdOut> responseData = new ResponseData<>(response.body(),GetCompanyItemByIdOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    GetCompanyItemByIdOut detail = responseData.getData();
                    Bundle bundle = new Bundle();
                    CellPassBean passBean = new CellPassBean();
                    passBean.setEditUrl(detail.getBlock().getEditUrl());
                    passBean.setType(0);
                    passBean.setCode(responseData.getData().getBlock().getCode());
                    passBean.setGetUrl(detail.getBlock().getGetUrl());
                    passBean.setName(detail.getName());
                    passBean.setCanInconformity(detail.getCanInconformity());
                    passBean.setUseInstrument(detail.getBlock().getUseInstrument());
                    passBean.setDataId(String.valueOf(mId));
                    passBean.setItemId(detail.getId());
                    passBean.setmRequestId(detail.getId());
                    passBean.setTestTitle(detail.getTestTitle());
                    passBean.setCompanyItemArguments(detail.getCompanyItemArguments());
                    passBean.setArgumentRemark(detail.getArgumentRemark());
                    passBean.setCompanyItemOptions(detail.getCompanyItemOptions());
                    passBean.setOptionStatus(detail.getOptionStatus());
                    passBean.init();
                    passBean.setShowSave(1);
                    bundle.putParcelable("cell_pass_bean",passBean);
                    getView().jumpEdit(fragment,bundle);
                }
            }
        }));
    }

}
