/*
 * Drives a paged, filterable pick list of pack suppliers and records the chosen one against a
 * pack. The filter state lives in fields: keyword, type, supplier kind, an id list and the pack
 * id. Each search or filter listener updates its field and calls getBasicPackSupplierPageByChoose,
 * which sends all of that state with the page number from the shared LoadMoreHelper. Each
 * successful page is merged into the helper's list, and the whole accumulated list is rebuilt into
 * a table whose button column hands the clicked row back to the view. addPackSupplierRel then
 * posts the picked supplier with a price and reports success through a callback.
 */
package com.drarovia.purchase.pack.supplier.presenter;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action0;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.bean.PackSupplierListBean;
import com.drarovia.api.purchase.out.PackSupplier;
import com.drarovia.api.sale.JndSaleApi;
import com.drarovia.api.sale.in.AddBasicPackSupplierRelJoin;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.supplier.contract.ISaleSelectPackSupplierPresenterImpl;
import com.drarovia.resources.view.SearchBarView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class SaleSelectPackSupplierPresenterImpl extends BasePresenterImpl<ISaleSelectPackSupplierPresenterImpl.View> implements ISaleSelectPackSupplierPresenterImpl.Presenter{
    /**
     * Ids given to setListIds are sent with every page request; each call appends to this list,
     * and nothing here removes them.
     */
    private final List<Long> mIds = new ArrayList<>();
    /**
     * Holds the page counter and every row loaded so far; the table is always built from its whole
     * list, not just the latest page.
     */
    private final LoadMoreHelper<PackSupplier> mLoadMoreHelper = new LoadMoreHelper<>();
    /**
     * Type filter sent to the server; -1 is the "all" choice from onTypeClickListener, and other
     * values come from setType or the type tabs.
     */
    private int mType = -1;
    private int mSupplier = -1;//供应商类型-1：全部类型
    private String mKeyword = "";
    /**
     * Kept so the search and filter listeners can re-query with the same id the list was first
     * loaded with.
     */
    private Long mId;
    /**
     * Copy of the value given to setType, restored when the second type tab (index 1) is chosen;
     * it stays 0 until setType is called.
     */
    private int mBasicPackType;
    
    @Override
    public void getBasicPackSupplierPageByChoose(Long id, Boolean refresh, Boolean dry) {
        this.mId = id;
        // The progress indicator shows only when both flags are false, which is what the search
        // and filter listeners pass; refresh and dry are unboxed, so null for either throws
        // NullPointerException.
        if (!refresh && !dry)
            getView().startProgress(false);
        // No request goes out unless the helper's next(refresh) returns true, and the page number
        // it then holds is the one sent.
        if (mLoadMoreHelper.next(refresh))
            addDisposable(JndPurchaseApi.getBasicPackSupplierPageByChoose(id, mKeyword, mSupplier, mType, mLoadMoreHelper.getPageNumber(), mIds, mBasicPackType, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // Closed on every successful response, whether or not this call opened it.
                    getView().closeProgress();
                    ResponseData<PackSupplierListBean> data = new ResponseData<>(response.body(), PackSupplierListBean.class);
                    // For any other code, only the refresh and load-more spinners are ended; the
                    // table and counts stay as they were.
                    if (data.getCode() == 200){
                        PackSupplierListBean listBean = data.getData();
                        List<PackSupplier> packSuppliers = listBean.getPackSuppliers();
                        // The total reaches the view before the null-list check, so it updates
                        // even when no rows come back.
                        getView().setTotalCount(listBean.getTotal());
                        // A null list on the first page sets the empty state (status 3); on later
                        // pages the method just returns and leaves the loaded rows alone.
                        if (packSuppliers == null) {
                            if (mLoadMoreHelper.getPageNumber() == 1){
                                getView().setLoadStatus(3);
                            }
                            return;
                        }
                        // New rows join the helper's list, then the table is rebuilt from all of
                        // them, so row numbers keep running across pages.
                        mLoadMoreHelper.addData(packSuppliers, data.getData().getTotal(), mKeyword);
                        setPackSupplierTable(mLoadMoreHelper.getList());
                        getView().noMoreData(mLoadMoreHelper.isNoMore());
                        getView().setLoadStatus(1);
                    }else
                        getView().finishLoadMoreAndRefresh();
                }
            }));
    }

    /**
     * Writes display fields into each given row object, then sends an eight-column table to the
     * view; a null or empty list sends null instead.
     */
    private void setPackSupplierTable(List<PackSupplier> data){
        if (data == null || data.size() == 0) {
            getView().showPackSupplierTable(null);
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            PackSupplier entity = data.get(i);
            // Row numbers are 1-based list positions: the third loaded supplier shows 3.
            entity.setSort(i + 1);
            // The display text for both type columns is derived from the raw codes by these entity
            // setters.
            entity.setMerchantTypeStr(entity.getMerchantType());
            entity.setSupplierTypeStr(entity.getSupplierType());
            entity.setOperation("选择");
        }

        // Each column's second argument is the property name read from every row, so it must match
        // a PackSupplier field such as sort or merchantTypeStr.
        Column<Object> column0 = new Column<>("序号", "sort");
        Column<Object> column1 = new Column<>("供应商编号", "code");
        Column<Object> column2 = new Column<>("供应商名称", "name");
        Column<Object> column3 = new Column<>("联系人姓名", "linkman");
        Column<Object> column4 = new Column<>("联系人手机号", "linkmanphone");
        Column<Object> column5 = new Column<>("类型", "merchantTypeStr");
        Column<Object> column6 = new Column<>("供应类型", "supplierTypeStr");

        Column<Object> column7 = new Column<>("操作", "operation", new ButtonColorDrawFormat<Object>(80.0F) {
            @Override
            protected int getColor(String value, int position) {
                // The button colour is looked up through the skin helper for each cell, so it
                // follows the active skin rather than one fixed resource.
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
            }
        });

        // position indexes the same list that backs the table, so the view receives the
        // PackSupplier of the clicked row.
        column7.setOnColumnItemClickListener((clickedColumn, value, model, position) -> getView().selectPackSuppliers(data.get(position)));

        // Only these six columns get fixed widths; the row-number and button columns keep their
        // defaults.
        column1.setWidth(151);
        column2.setWidth(341);
        column3.setWidth(126);
        column4.setWidth(131);
        column5.setWidth(69);
        column6.setWidth(125);

        TableData tableData = new TableData<>("", data, column0, column1, column2, column3, column4, column5, column6, column7);

        getView().showPackSupplierTable(tableData);
    }

    @Override
    public void setListIds(List<Long> ids) {
        // A null list is ignored; otherwise the ids are appended after whatever earlier calls
        // added.
        if (ids == null)
            return;
        mIds.addAll(ids);
    }

    @Override
    public void addPackSupplierRel(Long packId, PackSupplier entity, Long price, Action0<Boolean> callback) {
        // The request copies the supplier's code, id, name, types and contact details from the
        // chosen row, then adds the pack id and the given price.
        AddBasicPackSupplierRelJoin supplierRelIn = new AddBasicPackSupplierRelJoin();
        supplierRelIn.setPackId(packId);
        supplierRelIn.setSupplierCode(entity.getCode());
        supplierRelIn.setSupplierId(entity.getId());
        supplierRelIn.setSupplierName(entity.getName());
        supplierRelIn.setSupplierType(entity.getSupplierType());
        supplierRelIn.setLinkman(entity.getLinkman());
        supplierRelIn.setLinkmanphone(entity.getLinkmanphone());
        supplierRelIn.setMerchantType(entity.getMerchantType());
        supplierRelIn.setPrice(price);
        getView().showLoading(true);
        addDisposable(JndSaleApi.addBasicPackSupplierRel(supplierRelIn, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData data = new ResponseData(response.body(), null);
                // The callback is only ever called with true, and only for code 200; for other
                // codes it is not called, though the loading indicator is hidden either way.
                if (data.getCode() == 200)
                    callback.call(true);
            }
        }));
    }

    @Override
    public SearchBarView.SearchClickListener searchClickListener() {
        return novateKeywords -> {
            // Searching stores the typed keyword and reloads through the same path as the filters,
            // with the progress indicator shown.
            mKeyword = novateKeywords;
            getBasicPackSupplierPageByChoose(mId, false, false);
        };
    }

    @Override
    public SearchBarView.TextChange textChange() {
        return keywords -> {
            // Typing only stores the keyword; nothing is fetched until a search or filter click or
            // the next page load sends it.
            mKeyword = keywords;
        };
    }

    @Override
    public Action0<Integer> onTypeClickListener() {
        return index -> {
            // Tab 0 clears the type filter to -1, tab 1 uses the pack's own type from setType, and
            // tab 2 fixes it at 2; any other index leaves mType as it was but still reloads.
            switch(index){
                case 0://全部
                    mType = -1;
                    break;
                case 1:
                    mType = mBasicPackType;
                    break;
                case 2:
                    mType = 2;
                    break;
            }
            getBasicPackSupplierPageByChoose(mId, false, false);
        };
    }

    @Override
    public Action0<Integer> onSupplierClickListener() {
        return index -> {
            // This default maps index to index - 1; the switch below gives the same values for 0,
            // 1 and 2, so only other indexes rely on it, e.g. index 3 gives 2.
            mSupplier = index - 1;
            switch(index){
                case 0://全部
                    mSupplier = -1;
                    break;
                case 1:
                    mSupplier = 0;
                    break;
                case 2:
                    mSupplier = 1;
                    break;
            }
            getBasicPackSupplierPageByChoose(mId, false, false);
        };
    }

    @Override
    public void setType(Integer type) {
        // Sets both the active filter and the copy that tab 1 restores, so later tab changes can
        // return to this type.
        mType = type;
        mBasicPackType = type;
    }
}
