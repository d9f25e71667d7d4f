/*
 * Loads a company standard for the detail screen and turns its items into a four-column table of
 * test items. getData stores the id and type, fetches the standard for the half-product or
 * finished-product type, and then passes the result to handleData and handleKeyRemark. handleData
 * rebuilds row beans keyed by block code plus item id, keeps their response order in mCodeList,
 * and hands off to handleRecyclerData. handleRecyclerData builds the columns and their click
 * handler. Clicking an operate button calls getBlockDetail, which fetches that item, fills a
 * CellPassBean using the stored mId and type, and asks the view to open the fragment chosen by
 * CellFragmentFactory.
 */
package com.gallatix.jndproductstandard.standard.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.core.content.ContextCompat;

import com.base.tools.common.DateUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.annotate.product_stander.CanInconformityAnnotation;
import com.drarovia.api.annotate.product_stander.StandardTypeAnnotation;
import com.drarovia.api.productstandard.JndStanderApi;
import com.drarovia.api.productstandard.cell.CellApi;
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
import com.gallatix.jndproductstandard.standard.contract.IStanderViewDetailContract;

import java.util.ArrayList;
import java.util.List;

public class StanderViewDetailPresenterImpl extends BasePresenterImpl<IStanderViewDetailContract.View> implements IStanderViewDetailContract.Presenter {
    /**
     * Receives a fresh CellPassBean for each item in handleData, under the same key as the row
     * beans.
     */
    private ArrayMap<String, CellPassBean> mFragmentMap;
    /**
     * Row beans keyed by block code concatenated with item id, for example code "A1" and id 7 give
     * the key "A17".
     */
    private ArrayMap<String, CellRecyclerBean> mRecyclerBeans;
    /**
     * Keeps the keys in response order. The ArrayMaps do not keep insertion order, so this list is
     * what sets row order and numbering.
     */
    private List<String> mCodeList;
    private Long mId;
    /**
     * mId and type are stored by getData because getBlockDetail reads them later; type stays 0 if
     * getData has not run.
     */
    private int type;

    @Override
    public void getData(Long id, int type) {
        mId = id;
        this.type = type;
        // The loading indicator is turned off only inside the success callbacks.
        getView().showLoading(true);
        // Both branches send the same request with their type's status. Only the half-product
        // branch also sets the screen title from the standard name.
        if (type == StandardTypeAnnotation.HALF.status) { //半成品
            CellApi.getCompanyStandardByIdAndItemType(id, StandardTypeAnnotation.HALF.status, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    ResponseData<GetCompanyStandardByIdAndItemTypeOut> responseData = new ResponseData<>(response.body(), GetCompanyStandardByIdAndItemTypeOut.class);
                    // On failure or null data the table and header stay as they were, but loading
                    // is still switched off.
                    if (responseData.isSuccess() && responseData.getData() != null) {
                        handleData(responseData.getData());
                        handleKeyRemark(responseData.getData());
                        getView().setTitle(responseData.getData().getName());
                    }
                }
            });
        } else if (type == StandardTypeAnnotation.FINISH.status) { //成品
            CellApi.getCompanyStandardByIdAndItemType(id, StandardTypeAnnotation.FINISH.status, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    ResponseData<GetCompanyStandardByIdAndItemTypeOut> responseData = new ResponseData<>(response.body(), GetCompanyStandardByIdAndItemTypeOut.class);
                    if (responseData.isSuccess() && responseData.getData() != null) {
                        handleData(responseData.getData());
                        handleKeyRemark(responseData.getData());
                    }
                }
            });
        }
    }

    /**
     * 处理抬头
     */
    private void handleKeyRemark(GetCompanyStandardByIdAndItemTypeOut getCompanyStandardByIdAndItemTypeOut) {
        // The standard code becomes the header title. Name, formatted take date, department and
        // remark are shown as key-value rows.
        String title = getCompanyStandardByIdAndItemTypeOut.getCode();
        List<KeyValueBean> list = new ArrayList<>();
        list.add(new KeyValueBean("标准名：", getCompanyStandardByIdAndItemTypeOut.getName()));
        list.add(new KeyValueBean("生效时间：", DateUtil.getDateYYYYMMDDhhmmss_java(getCompanyStandardByIdAndItemTypeOut.getTakeDate())));
        list.add(new KeyValueBean("发布部门：", getCompanyStandardByIdAndItemTypeOut.getDepartment()));
        String remark = getCompanyStandardByIdAndItemTypeOut.getRemark();
        // A null or empty remark is shown as "-" so the row is never blank.
        if (TextUtils.isEmpty(remark)) {
            remark = "-";
        }
        list.add(new KeyValueBean("备注：", remark));
        getView().setBaseInfo(title, list);
    }

    /**
     * 处理缓存数据
     */
    private void handleData(GetCompanyStandardByIdAndItemTypeOut data) {
        // The maps and list are recreated on every load, so a reload replaces the previous rows
        // instead of appending to them.
        mFragmentMap = new ArrayMap<>();
        mRecyclerBeans = new ArrayMap<>();
        mCodeList = new ArrayList<>();
        List<CompanyItem> companyItem = data.getCompanyItems();
        // Expects a non-null item list in which every item has a non-null block, because each loop
        // step reads its block code.
        for (int i = 0; i < companyItem.size(); i++) {
            CompanyItem item = companyItem.get(i);
            CellPassBean bean = new CellPassBean();//混pass用的bean
            mFragmentMap.put(item.getBlock().getCode() + item.getId(), bean);
            //下面是页面用的数据
            CellRecyclerBean cellRecyclerBean = new CellRecyclerBean();
            cellRecyclerBean.setTitle(item.getName());
            cellRecyclerBean.setNapeType(item.getBlockType());
            cellRecyclerBean.setCode(item.getBlock().getCode());
            cellRecyclerBean.setItemId(item.getId());
            // Only items whose canInconformity equals the NOT status are labelled "必需" (required);
            // every other value gives "可不适用" (may be not applicable).
            cellRecyclerBean.setCanApplicable(item.getCanInconformity() == CanInconformityAnnotation.NOT.status ? "必需" : "可不适用");
            // A repeated key overwrites the earlier bean while mCodeList keeps both entries. The
            // same bean is then listed twice, and both rows show the later sort number.
            mRecyclerBeans.put(item.getBlock().getCode() + item.getId(), cellRecyclerBean);
            mCodeList.add(item.getBlock().getCode() + item.getId());
        }

        handleRecyclerData();
    }

    /**
     * 处理列表
     */
    private void handleRecyclerData() {
        List<CellRecyclerBean> mRecyclerList = new ArrayList<>();
        // Walking mCodeList keeps response order. sort is the 1-based position, so the third key
        // gets 3.
        for (int i = 0; i < mCodeList.size(); i++) {
            String key = mCodeList.get(i);
            CellRecyclerBean cellRecyclerBean = mRecyclerBeans.get(key);
            if (cellRecyclerBean != null) {
                cellRecyclerBean.init();
                cellRecyclerBean.setSort(i + 1);
                mRecyclerList.add(cellRecyclerBean);
                cellRecyclerBean.setOperateStr("试检验");
            }
        }
        // The second argument of each Column is the CellRecyclerBean property the table reads its
        // values from, so renaming those properties breaks these columns.
        Column<String> sort = new Column<>("序号", "sort");
        Column<String> title = new Column<>("检验项目", "title");
        Column<String> canApplicable = new Column<>("是否可不适用", "canApplicable");
        Column<String> operate = new Column<>("操作", "operateStr");


        // Only these two columns get fixed widths here.
        canApplicable.setWidth(129);
        title.setWidth(808);

        canApplicable.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object o, String s, int i) {
                CellRecyclerBean data = mRecyclerList.get(i);
                // The colour is chosen from the cell text: "必需" uses textColor and any other text
                // uses baseYellow, both resolved through SkinUtil for the current skin.
                if ("必需".equals(s)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow));
                }
            }
        });

        operate.setDrawFormat(new ButtonColorDrawFormat(5, 80) {
            @Override
            protected int getColor(String s, int i) {
                // Every operate button gets the same buttonBgColor, whatever its row.
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
            }
        });


        operate.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int position) {
                // The position indexes mRecyclerList, the same list given to TableData, so it
                // matches the clicked row.
                CellRecyclerBean cellRecyclerBean = mRecyclerList.get(position);
                String code = cellRecyclerBean.getCode();
                long itemId = cellRecyclerBean.getItemId();
                // CellFragmentFactory picks the edit fragment from the block code, and the item's
                // detail is fetched before navigating.
                getBlockDetail(itemId, CellFragmentFactory.getFragment(code));
            }
        });

        TableData<CellRecyclerBean> tableData = new TableData<>("", mRecyclerList, sort, title, canApplicable, operate);
        getView().showTestTable(tableData);
    }


    @Override
    public void getBlockDetail(Long id, JndBaseFragment fragment) {
        getView().showLoading(true);
        // The request is registered with addDisposable from the base presenter, and loading is
        // switched off only on success.
        addDisposable(JndStanderApi.getCompanyItemById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetCompanyItemByIdOut> responseData = new ResponseData<>(response.body(), GetCompanyItemByIdOut.class);
                // Success here is checked as code 200 rather than with isSuccess as in getData.
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    GetCompanyItemByIdOut out = responseData.getData();
                    CellPassBean cellPassBean = new CellPassBean();
                    cellPassBean.setEditUrl(out.getBlock().getEditUrl());
                    // type comes from the last getData call, so the item is opened for the same
                    // half or finished standard type.
                    cellPassBean.setType(type);
                    cellPassBean.setCode(responseData.getData().getBlock().getCode());
                    cellPassBean.setGetUrl(out.getBlock().getGetUrl());
                    cellPassBean.setName(out.getName());
                    cellPassBean.setCanInconformity(out.getCanInconformity());
                    cellPassBean.setUseInstrument(out.getBlock().getUseInstrument());
                    // dataId is the standard id from getData as a string; a null mId becomes the
                    // text "null".
                    cellPassBean.setDataId(String.valueOf(mId));
                    cellPassBean.setItemId(out.getId());
                    // The item id fills both itemId and the request id.
                    cellPassBean.setmRequestId(out.getId());
                    cellPassBean.setTestTitle(out.getTestTitle());
                    cellPassBean.setCompanyItemArguments(out.getCompanyItemArguments());
                    cellPassBean.setArgumentRemark(out.getArgumentRemark());
                    cellPassBean.setCompanyItemOptions(out.getCompanyItemOptions());
                    cellPassBean.setOptionStatus(out.getOptionStatus());
                    cellPassBean.setShowSave(1);
                    cellPassBean.init();
                    Bundle bundle = new Bundle();
                    // The target fragment must read the bean back under the key "cell_pass_bean".
                    bundle.putParcelable("cell_pass_bean", cellPassBean);
                    getView().jumpEdit(fragment, bundle);
                }
            }
        }));
    }
}
