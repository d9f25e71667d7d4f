/*
 * Loads one record product's recipe and fills a detail screen with it. A single call, keyed by
 * record product id and resource id, returns the recipe header, its raw-material rows, its change
 * history and whether a change may be started. The header becomes labelled key/value rows, and
 * each list becomes a TableData, or null when it is empty. The reply's detail id is kept so that
 * jumpProductRecipeChangeEdit can pass it to the change editor.
 */
package com.drarovia.jndsale.product.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.base.tools.common.DateUtil;
import com.bin.david.form.JndTableConstant;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.sale.JndSaleApi;
import com.drarovia.api.sale.out.ChangeRecipe;
import com.drarovia.api.sale.out.GetAllChangeRecipeByRecordProductIdOut;
import com.drarovia.api.sale.out.RecipePlantraw;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.product.contract.IProductRecipeDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class ProductRecipeDetailPresenterImpl extends BasePresenterImpl<IProductRecipeDetailContract.View> implements IProductRecipeDetailContract.Presenter {

    /**
     * Set on each successful load and read by jumpProductRecipeChangeEdit, so it reflects the last
     * recipe loaded.
     */
    private Long mRecordProductDetailId;

    @Override
    public void getAllChangeRecipeByRecordProductId(Long recordProductId, Long resourceId) {
        // On a 200 reply with data, the header, both tables and the button are updated in that
        // order; a non-200 code or null data only closes the progress indicator.
        addDisposable(JndSaleApi.getAllChangeRecipeByRecordProductId(recordProductId, resourceId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetAllChangeRecipeByRecordProductIdOut> data = new ResponseData<>(response.body(), GetAllChangeRecipeByRecordProductIdOut.class);
                if (data.getCode() == 200) {
                    GetAllChangeRecipeByRecordProductIdOut out = data.getData();
                    if (out == null) {
                        return;
                    }
                    mRecordProductDetailId = out.getRecordProductDetailId();
                    handleData(out);
                    handleTableDetailData(out.getRecipePlantraws());
                    handleTableRecordData(out.getChangeRecipes());
                    // A missing canAlteration flag is treated as false before it reaches
                    // showButton.
                    getView().showButton(out.getCanAlteration() == null ? false : out.getCanAlteration());
                }

            }
        }));
    }

    private void handleData(GetAllChangeRecipeByRecordProductIdOut out) {
        if (out == null) {
            return;
        }
        // init is called before any of the getters below are read.
        out.init();
        String resourceCode = out.getRecipeCode();

        List<KeyValueBean> data = new ArrayList<>();
        data.add(new KeyValueBean("配方名：", out.getRecipeName()));
        data.add(new KeyValueBean("产品标准号：", out.getStandardCode()));
        data.add(new KeyValueBean("产品标准名：", out.getStandardName()));
        data.add(new KeyValueBean("产品标准状态：", out.getStandardStatusStr()));
        data.add(new KeyValueBean("创建人：", out.getEditUserName()));
        // A null edit date is shown as "-"; otherwise its long value is formatted by DateUtil.
        data.add(new KeyValueBean("创建时间：", out.getEditDate() == null ? "-" : DateUtil.getDateYYYYMMDDhhmm_java_(out.getEditDate().longValue())));

        // The recipe code goes to the view apart from the labelled rows.
        getView().showRecipe(resourceCode, data);
    }

    private void handleTableDetailData(List<RecipePlantraw> data) {
        // A null or empty list sends null to the view instead of a table.
        if (ListUtils.isNullOrEmpty(data)) {
            getView().showTableDetail(null);
            return;
        }
        int i = 0;
        for (RecipePlantraw datum : data) {
            // The pre-increment numbers rows from 1 in list order, before init runs on each.
            datum.setSort(++i);
            datum.init();
        }


        Column sort = new Column<>("序号", "sort");
        Column plantrawCode = new Column<>("工厂原料编号", "plantrawCode");
        Column plantrawName = new Column<>("商品名", "plantrawName");
        Column plantrawDescription = new Column<>("标准中文名", "plantrawDescription");
        Column rationStr = new Column<>("工厂原料配比(%)", "ratioStr");
        plantrawCode.setWidth(182);
        plantrawName.setWidth(215);
        plantrawDescription.setWidth(422);
        rationStr.setWidth(201);

        TableData tableData = new TableData<>("", data, sort, plantrawCode, plantrawName, plantrawDescription, rationStr);

        getView().showTableDetail(tableData);
    }

    private void handleTableRecordData(List<ChangeRecipe> data) {
        // A null or empty change history sends null to the view instead of a table.
        if (ListUtils.isNullOrEmpty(data)) {
            getView().showTableRecord(null);
            return;
        }
        int i = 0;
        for (ChangeRecipe datum : data) {
            datum.setSort(++i);
            datum.init();
        }

        Column sort = new Column<>("序号", "sort");
        Column editDateStr = new Column<>("变更时间", "editDateStr");
        Column changeCause = new Column<>("变更原因", "changecause");
        Column beforeRecipeCode = new Column<>("变更前配方编号", "beforeRecipeCode");
        Column beforeRecipeName = new Column<>("变更前配方名", "beforeRecipeName");
        Column laterRecipeCode = new Column<>("变更后配方编号", "laterRecipeCode");
        Column laterRecipeName = new Column<>("变更后配方名", "laterRecipeName");
        Column checkStatusStr = new Column<>("状态", "checkStatusStr");
        Column operation = new Column<>("操作", "operation");
        editDateStr.setWidth(119);
        changeCause.setWidth(232);
        beforeRecipeCode.setWidth(117);
        beforeRecipeName.setWidth(141);
        laterRecipeCode.setWidth(111);
        laterRecipeName.setWidth(133);
        checkStatusStr.setWidth(86);

        // The operation column draws a rounded button in the skin's buttonBgColor for every row,
        // whatever its value or position.
        operation.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 84) {
            @Override
            protected int getColor(String value, int position) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
            }
        });
        // Opens the chosen change record by its id; position indexes the list passed to this
        // method.
        operation.setOnColumnItemClickListener((column, value, rowData, position) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", data.get(position).getId());
            getView().jumpDetail(bundle);
        });

        TableData tableData = new TableData<>("", data, sort, editDateStr, changeCause, beforeRecipeCode, beforeRecipeName,
                laterRecipeCode, laterRecipeName, checkStatusStr, operation);

        getView().showTableRecord(tableData);
    }

    @Override
    public void jumpProductRecipeChangeEdit() {
        // Passes the detail id from the last successful load, not the record product id used for
        // the request.
        Bundle bundle = new Bundle();
        bundle.putLong("id", mRecordProductDetailId);
        getView().jumpProductRecipeChangeEdit(bundle);
    }
}
