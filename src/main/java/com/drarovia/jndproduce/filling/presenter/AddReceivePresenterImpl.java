/*
 * Drives the screen for adding a material receipt. It loads the order's products not yet brought
 * out and shows them in a table with a checkbox column. It keeps the view's receipt entries in
 * step with the checked rows. Rows that list linked product ids are checked and unchecked together
 * and merged into one entry. mSelectList holds the row state that the table, the click handler and
 * select-all all read and write. list is rebuilt from it by resetList after each change. generate
 * validates the entered quantities, posts them per product id and hands the server's reply to the
 * view.
 */
package com.drarovia.jndproduce.filling.presenter;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.base.tools.ListUtils;
import com.base.tools.MathUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.CheckBoxDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.sale.JndSaleApi;
import com.drarovia.api.sale.out.GetAllNoBroughtOutPackProductByOrderIdEntityOut;
import com.drarovia.api.sale.out.GetAllNoBroughtOutPackProductByOrderIdOut;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.out.GetInnerPackReceiveDetailByOrderIdAndProductIdsOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.filling.bean.AddReceiveBean;
import com.drarovia.jndproduce.filling.contract.IAddReceiveContract;
import com.drarovia.resources.view.ContainerHeadLayout;
import com.drarovia.resources.view.ContainerLayout;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @ClassName AddReceivePresenterImpl
 * @Description 添加领料
 */
public class AddReceivePresenterImpl extends BasePresenterImpl<IAddReceiveContract.View> implements IAddReceiveContract.Presenter {

    /**
     * Receipt entries shown by the view. Its order is the index that setText receives, so it is
     * only cleared and refilled in place by resetList.
     */
    private final List<AddReceiveBean> list = new ArrayList<>();
    /**
     * Select-all button state. resetList clears it when no entry remains, and selectBoth or
     * selectAll set it.
     */
    private boolean isSelectAll = false;
    private TableData<GetAllNoBroughtOutPackProductByOrderIdEntityOut> mTableData;
    /**
     * Rows from the last load, null until a response arrives. The same list is handed to the
     * table, so changes to its check flags show on redraw.
     */
    private List<GetAllNoBroughtOutPackProductByOrderIdEntityOut> mSelectList;
    private long mProductProductionId;

    public AddReceivePresenterImpl(long productProductionId) {
        this.mProductProductionId = productProductionId;
    }

    @Override
    public void getAllNoBroughtInnerPackProductByDataId(Long id, Long sterilizePackReceiveId, Long orderId) {
        // On a reply without code 200 or without data, the stored rows and the table stay as they
        // were.
        getView().startProgress(true);
        addDisposable(JndSaleApi.getAllNoBroughtInnerPackProductByDataId(id, sterilizePackReceiveId, orderId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetAllNoBroughtOutPackProductByOrderIdOut> responseData = new ResponseData<>(response.body(), GetAllNoBroughtOutPackProductByOrderIdOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    GetAllNoBroughtOutPackProductByOrderIdOut out = responseData.getData();
                    // The response list replaces the rows, the table is built, then the warning
                    // check runs. Both return early if the list is null or empty, which leaves the
                    // previous table showing.
                    mSelectList = out.getProducts();
                    setTableData();
                    checkIds();
                }
            }
        }));
    }

    /**
     * 有关联多个产品的，给出提示
     */
    private void checkIds() {
        if (ListUtils.isNullOrEmpty(mSelectList)) {
            return;
        }
        // Any single row linked to more than one product id triggers the warning, and it is shown
        // once however many such rows exist.
        boolean isWarming = false;
        for (GetAllNoBroughtOutPackProductByOrderIdEntityOut out : mSelectList) {
            if (!ListUtils.isNullOrEmpty(out.getProductIds())) {
                if (out.getProductIds().size() > 1) {
                    isWarming = true;
                }
            }
        }
        if (isWarming) {
            getView().setWarning();
        }
    }

    private void setTableData() {
        if (ListUtils.isNullOrEmpty(mSelectList)) {
            return;
        }
        // Sort is one-based for the index column, so the third row shows 3. init is called on
        // every row before the table reads its fields.
        for (int i = 0; i < mSelectList.size(); i++) {
            GetAllNoBroughtOutPackProductByOrderIdEntityOut out = mSelectList.get(i);
            out.setSort(i + 1);
            mSelectList.get(i).init();
        }

        Column<Integer> indexColumn = new Column<>("序号", "sort");
        Column<String> nameColumn = new Column<>("产品名", "name");
        Column<String> numColumn = new Column<>("最小包装数量", "elementQuantityStr");
        Column<Integer> quantityColumn = new Column<>("产品数量", "totalQuantity");
        Column<String> sizeColumn = new Column<>("规格", "specification");
        Column<String> requireColumn = new Column<>("产品要求", "orderRequire");
        nameColumn.setWidth(264);
        numColumn.setWidth(187);
        quantityColumn.setWidth(119);
        sizeColumn.setWidth(196);
        requireColumn.setWidth(194);
        Column<String> optionColumn = new Column<>("操作", "isCheck");
        // The checkbox state is read from mSelectList by row position, so the table's row order
        // must match the list's.
        CheckBoxDrawFormat checkBoxDrawFormat = new CheckBoxDrawFormat(BaseApp.getInstance(), 61.0f) {

            @Override
            protected boolean isCheck(Object t, String value, int position) {
                GetAllNoBroughtOutPackProductByOrderIdEntityOut out = mSelectList.get(position);
                return out.isCheck();
            }
        };
        optionColumn.setDrawFormat(checkBoxDrawFormat);
        // Clicking a checked row unchecks it and its linked rows. Clicking an unchecked row checks
        // it, rebuilds the entries, then checks its linked rows and may switch select-all on.
        // Because resetList runs before selectBoth, the new entry already carries the linked ids,
        // so the linked rows checked afterwards add no entries of their own.
        optionColumn.setOnColumnItemClickListener((column, value, o, position) -> {//点击事件
            if (mSelectList.get(position).isCheck()) {
                clearSelect(position);
            } else {
                mSelectList.get(position).setCheck(!mSelectList.get(position).isCheck());
                resetList();
                selectBoth();
            }
        });
        //实例化TableData类，三个参数分别为表格主题，数据源，和列名（可同时传多个）
        mTableData = new TableData<>("", mSelectList, indexColumn, nameColumn, numColumn, quantityColumn, sizeColumn, requireColumn, optionColumn);
        getView().showTableData(mTableData);
    }

    /**
     * @Params id 勾选位置
     * @Description 取消勾选一个，同时取消关联的产品
     */
    private void clearSelect(int id) {
        // Linked rows are matched by id against this row's product ids, skipping the row's own id.
        // For example, a row with id 1 and product ids [1, 2] also unchecks the row with id 2.
        GetAllNoBroughtOutPackProductByOrderIdEntityOut out = mSelectList.get(id);
        out.setCheck(false);
        //去掉关联的
        if (!ListUtils.isNullOrEmpty(out.getProductIds())) {
            for (Long productId : out.getProductIds()) {
                for (GetAllNoBroughtOutPackProductByOrderIdEntityOut out1 : mSelectList) {
                    if (productId.equals(out1.getId()) && !productId.equals(out.getId())) {
                        out1.setCheck(false);
                    }
                }
            }
        }
        resetList();
    }

    /**
     * @Description 重建领料列表
     */
    private void resetList() {
        //过滤重复数据
        list.clear();
        // A checked row gets an entry only if no earlier entry already lists its id. Example: rows
        // A (id 1, product ids [1, 2]) and B (id 2) both checked give one entry with ids [1, 2]
        // and name "A,B", and B is skipped.
        for (GetAllNoBroughtOutPackProductByOrderIdEntityOut out : mSelectList) {
            boolean isAdd = true;
            for (AddReceiveBean addReceiveBean : list) {
                if (addReceiveBean.getProductIds().contains(out.getId())) {
                    isAdd = false;
                }
            }
            if (out.isCheck() && isAdd) {
                AddReceiveBean bean = new AddReceiveBean();
                if (!ListUtils.isNullOrEmpty(out.getProductIds())) {
                    bean.setProductIds(out.getProductIds());
                    //处理产品名
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append(out.getName()).append(",");
                    for (Long productId : out.getProductIds()) {
                        for (GetAllNoBroughtOutPackProductByOrderIdEntityOut out1 : mSelectList) {
                            if (productId.equals(out1.getId()) && !productId.equals(out.getId())) {
                                stringBuffer.append(out1.getName()).append(",");
                            }
                        }
                    }
                    // Every name is appended with a trailing comma, and the substring drops the
                    // last one.
                    bean.setName(stringBuffer.substring(0, stringBuffer.length() - 1));
                } else {
                    // A row with no linked ids gets an entry for its own id alone.
                    ArrayList<Long> ids = new ArrayList<>();
                    ids.add(out.getId());
                    bean.setProductIds(ids);
                    bean.setName(out.getName());
                }
                bean.setMaxElementQuantity(out.getMaxElementQuantity());//最小包装数量
                list.add(bean);
            }
        }
        // With nothing checked, select-all is turned off. A non-empty list leaves the flag as it
        // is.
        if (ListUtils.isNullOrEmpty(list)) {
            isSelectAll = false;
            getView().setSelectBtn(isSelectAll);
        }
        getView().setList(list);
    }

    /**
     * @Description 勾选关联的产品，如果都选中，则设置全选
     */
    private void selectBoth() {
        // isSelect stays true only if each row is already checked when the loop reaches it. Linked
        // rows checked during the loop do not count for rows visited earlier, and this method
        // never switches select-all off.
        boolean isSelect=true;
        for (GetAllNoBroughtOutPackProductByOrderIdEntityOut out : mSelectList) {
            if(out.isCheck()){
                if (!ListUtils.isNullOrEmpty(out.getProductIds())) {
                    for (Long productId : out.getProductIds()) {
                        for (GetAllNoBroughtOutPackProductByOrderIdEntityOut out1 : mSelectList) {
                            if (productId.equals(out1.getId()) && !productId.equals(out.getId())) {
                                out1.setCheck(true);
                            }
                        }
                    }
                }
            }else {
                isSelect=false;
            }
        }
        if (isSelect){
            isSelectAll = true;
            getView().setSelectBtn(true);
        }
    }

    @Override
    public void setText(Integer index, String text) {
        // The index follows the order of list, and an index past its end is ignored. Empty text
        // stores quantity 0. Otherwise the text is parsed with Integer.valueOf, so it must be a
        // decimal integer.
        if (index < list.size()) {
            list.get(index).setQuantityStr(text);
            if (!TextUtils.isEmpty(text)) {
                list.get(index).setQuantity(Integer.valueOf(text));
            } else {
                list.get(index).setQuantity(0);
            }
        }
    }

    @Override
    public ContainerLayout.ButtonClickListener selectAll() {
        return v -> {
            // Before the first load there are no rows, so the button does nothing.
            if (mSelectList == null) {
                return;
            }
            // Deselecting clears every row, redraws the table and rebuilds the entries. Because
            // the list is then empty, resetList also turns the button off.
            if (isSelectAll) {
                isSelectAll = false;
                for (GetAllNoBroughtOutPackProductByOrderIdEntityOut out : mSelectList) {
                    out.setCheck(false);
                }
                setTableData();
                resetList();
                getView().setSelectBtn(false);
            } else {
                getView().setSelectBtn(true);
                isSelectAll = true;
                setSelectAll();
            }
        };
    }

    private void setSelectAll() {
        // The table is always redrawn, but the entries are rebuilt only if at least one row was
        // unchecked before. If all rows were already checked, list is left as it was.
        boolean isReset = false;
        for (GetAllNoBroughtOutPackProductByOrderIdEntityOut out : mSelectList) {
            if (!out.isCheck()) {
                isReset = true;
            }
            out.setCheck(true);
        }
        setTableData();
        if (isReset) {
            resetList();
        }
    }

    @Override
    public ContainerHeadLayout.ButtonClickListener generate() {
        return v -> {
            //判断需要领料的产品
            if (ListUtils.isNullOrEmpty(list)) {
                getView().showMessage("请勾选需要领料的产品");
                return;
            }

            //判断是否需要的是最小包装大小的倍数
            for (AddReceiveBean addReceiveBean : list) {
                // Validation stops at the first bad entry and shows one message. An empty quantity
                // is reported before the MathUtil.isDivideOver check against maxElementQuantity.
                if (TextUtils.isEmpty(addReceiveBean.getQuantityStr())) {
                    getView().showMessage(addReceiveBean.getName() + "的需灌装数量不能为空");
                    return;
                }
                else if (!MathUtil.isDivideOver(new BigDecimal(addReceiveBean.getQuantityStr()), new BigDecimal(addReceiveBean.getMaxElementQuantity().intValue()))) {
                    getView().showMessage(String.format("%s的需灌装数量必须是" + "%s" +
                            "的倍数", addReceiveBean.getName(), addReceiveBean.getMaxElementQuantity()));
                    return;
                }
            }
            //遍历所有选中的产品
            Map<Long, Integer> map = new ArrayMap<>();
            // Each checked row's id maps to the quantity of the entry that contains it, so linked
            // products share one value: an entry with ids [1, 2] and quantity 12 gives {1=12,
            // 2=12}. A null quantity becomes 0, and if several entries contain the id, the last
            // one wins.
            for (GetAllNoBroughtOutPackProductByOrderIdEntityOut out : mSelectList) {
                if (out.isCheck()) {
                    Integer num = 0;
                    for (AddReceiveBean addReceiveBean : list) {
                        if (addReceiveBean.getProductIds().contains(out.getId())) {
                            num = addReceiveBean.getQuantity() == null ? 0 : addReceiveBean.getQuantity();
                        }
                    }
                    map.put(out.getId(), num);
                }
            }
            getInnerPackReceiveDetailByDataIdAndProductIds(mProductProductionId, map);
        };
    }

    private void getInnerPackReceiveDetailByDataIdAndProductIds(long id, Map<Long, Integer> productIds) {
        getView().startProgress(true);
        addDisposable(JndStorageApi.getInnerPackReceiveDetailByDataIdAndProductIds(id, productIds, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetInnerPackReceiveDetailByOrderIdAndProductIdsOut> responseData = new ResponseData<>(response.body(), GetInnerPackReceiveDetailByOrderIdAndProductIdsOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    Bundle bundle = new Bundle();
                    // The reply is cast to Parcelable and passed to the view under the key "data",
                    // which the next screen must read back.
                    bundle.putParcelable("data", (Parcelable) responseData.getData());
                    getView().jumpEditReceiveDetail(bundle);
                }
            }
        }));
    }
}
