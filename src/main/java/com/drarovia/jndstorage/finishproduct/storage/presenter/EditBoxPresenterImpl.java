/*
 * Loads one packaging box by id, shows its batch rows in a table, and builds unpackNumber editable
 * groups, one per new box, each holding its own copies of those rows. getData must succeed before
 * save or onTextChange run, because its callback fills mData, mList and mRecyclerList.
 * onTextChange fills in input quantities for products that have a single batch row in a group.
 * save checks that each group's inputs match its box count, then that every batch is used exactly
 * up across all groups, and only then sends the request built by buildJoin.
 */
package com.drarovia.jndstorage.finishproduct.storage.presenter;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.base.tools.ListUtils;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.pack.bean.CheckDetailBean;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.finish.bean.UnpackBoxBean;
import com.drarovia.api.storage.finish.in.UnpackingPackagingBoxBatchDetailByIdJoin;
import com.drarovia.api.storage.finish.in.UnpackingPackagingBoxByIdJoin;
import com.drarovia.api.storage.finish.in.UnpackingPackagingBoxDetailByIdJoin;
import com.drarovia.api.storage.finish.out.GetPackagingBoxBatchByIdOut;
import com.drarovia.api.storage.finish.out.GetPackagingBoxByIdOut;
import com.drarovia.api.storage.finish.out.GetPackagingBoxProductElementQuantityByIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.finishproduct.storage.contract.IEditBoxContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 需要保证GetPackagingBoxBatchByIdOuts 集合内部元素能区分绑定到特定数据和特定位置
 */
public class EditBoxPresenterImpl extends BasePresenterImpl<IEditBoxContract.View> implements IEditBoxContract.Presenter {

    // 请求得到的成品箱数据
    private ResponseData<GetPackagingBoxByIdOut> mData;
    // 需要拆箱的Id
    private Long mId;
    // 需要拆箱的数量
    private int unpackNumber;
    // 成品箱数据集合
    private List<GetPackagingBoxBatchByIdOut> mList;
    // 需要渲染的集合
    private List<UnpackBoxBean> mRecyclerList;
    private int currentBoxNumber;

    @Override
    public void getData(int unpackNumber, Long id) {
        this.unpackNumber = unpackNumber;
        this.mId = id;
        getView().showLoading(true);
        // The request is asynchronous, and the fields are only set when the response code is 200.
        // On any other code the loading indicator is hidden and the screen stays without a table,
        // groups or buttons.
        addDisposable(JndStorageApi.getPackagingBoxById(mId, new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);

                ResponseData<GetPackagingBoxByIdOut> data = new ResponseData(response.body(), GetPackagingBoxByIdOut.class);
                if (data.getCode() == 200) {
                    mData = data;
                    // mList keeps the original rows: handleTableData numbers them in place, while
                    // each group in handleRecyclerList works on clones of them.
                    mList = mData.getData().getGetPackagingBoxBatchByIdOuts();
                    // Both handle methods read mData, and handleRecyclerList also copies mList, so
                    // both must run after the two assignments above.
                    handleTableData(mList);
                    // 生成recyclerView需要渲染的数据
                    handleRecyclerList();
                    // 显示底部按钮
                    getView().showButton();
                }
            }
        }));

    }

    @Override
    public void save() {
        // 批次id对应的当前使用数量
        Map<Long, Integer> batchMap = new ArrayMap<>();
        // 批次id对应的原始总数量
        Map<Long, Integer> productMap = new ArrayMap<>();

        // 1 验证所有数据正确性
        for (int position = 0; position < mRecyclerList.size(); position++) {

            UnpackBoxBean bean = mRecyclerList.get(position);
            Integer number = bean.getNumber();
            // A null or zero box count stops validation at the first such group, before any of its
            // batch rows are checked.
            if (number == null || number == 0) {
                // 没有输入箱数量，提示并定位到该条
                getView().showMessage(String.format("请先输入%s的包装数量", bean.getTitle()));
                getView().scrollTo(position + 1);
                return;
            }

            List<GetPackagingBoxBatchByIdOut> list = bean.getList();

            /**
             * 1 需要统计相同产品数量，每个产品对应n个批次
             * 2 验证一下数据，每种产品的输入总数应等于箱数乘单箱额定数量
             */
            Map<Long, Integer> checkCountMap = new ArrayMap<>();
            Map<Long, CheckDetailBean> checkProductMap = new ArrayMap<>();

            for (GetPackagingBoxBatchByIdOut out : list) {

                Integer system = out.getElementQuantity();
                Long productId = out.getProductProductionId();
                Integer checkCount = checkCountMap.get(productId);
                // 需要比对的产品数量
                CheckDetailBean checkProductBean = checkProductMap.get(productId);
                Integer quantity = out.getInputQuantity();

                Long batchId = out.getProductBatchId();
                // batchMap sums input quantity per batch id across every row of every group, and a
                // missing input counts as 0. For example, batch 7 with 10 in group one and 6 in
                // group two ends at 16.
                Integer batchCount = batchMap.get(batchId);
                // 整理批次
                if (batchCount == null) {
                    // 无法获取 说明前面没存储过
                    if (quantity == null) {

                        // 前面没数据，这一条也没数据，存一个0进去
                        batchMap.put(batchId, 0);
                    } else {
                        // 前面没数据，这一条有数据，存这一条的数据
                        batchMap.put(batchId, quantity);
                    }
                } else {
                    // 前面存储过数据 那么需要看一下当前的数据
                    if (quantity != null) {
                        // 有数据，增量
                        batchCount += quantity;
                    }
                    batchMap.put(batchId, batchCount);// 存进去
                }

                // 存储每个产品所需的总数量
                if (checkCount == null) {
                    // The required amount is stored once per product, from its first row, as box
                    // count times per-box quantity. For example, 3 boxes with 4 per box gives 12.
                    checkCountMap.put(productId, number * system);
                }

                if (checkProductBean == null) {
                    // 第一次加入，新建
                    checkProductBean = new CheckDetailBean();
                    checkProductBean.setProductName(out.getProductName());
                    // 新增数量
                    if (quantity == null) {
                        checkProductBean.setCount(0);
                    } else {
                        checkProductBean.setCount(quantity);
                    }
                } else {
                    // 不是第一次加入，累加数量
                    Integer checkBean = checkProductBean.getCount();
                    if (quantity != null) {
                        checkBean += quantity;
                    }
                    checkProductBean.setCount(checkBean);
                }

                // The bean is put back every time, so after the loop it holds the summed input of
                // all of the product's batch rows in this group.
                checkProductMap.put(productId, checkProductBean);

            }

            Set<Long> numberSet = checkCountMap.keySet();
            // 逐个产品比对输入总数与所需数量
            for (Long productId : numberSet) {
                Integer count = checkCountMap.get(productId);
                CheckDetailBean beanTemp = checkProductMap.get(productId);

                if (count != null && beanTemp != null) {
                    // 验证输入总数
                    Integer dangeCount = beanTemp.getCount();
                    // The match must be exact. With 12 required, batches of 5 and 7 pass, but 5
                    // and 6 (11) or 5 and 8 (13) fail, and the group is scrolled to.
                    if (!dangeCount.equals(count)) {
                        // 需要报错
                        getView().showMessage(String.format("产品名%s所需配套数量%s,当前不能完成配套", beanTemp.getProductName(), count));
                        getView().scrollTo(position + 1);
                        return;
                    }
                }
            }
        }


        // 2 验证总数量
        for (GetPackagingBoxBatchByIdOut out : mList) {
            // mList can hold several rows with the same batch id, and only the first row's
            // quantity is kept as that batch's total.
            Long id = out.getProductBatchId();
            Integer quantity = out.getQuantity();
            Integer value = productMap.get(id);
            if (value == null) {
                // 只存每个批次第一次出现的原始总数
                productMap.put(id, quantity);
            }
        }

        Set<Long> set2 = productMap.keySet();

        for (Long id : set2) {
            Integer count = batchMap.get(id);
            Integer quantity = productMap.get(id);
            // A batch found in only one of the two maps is not checked.
            if (count != null && quantity != null) {

                // The total used across all groups must equal the batch's original quantity. With
                // a total of 16, a use of 16 passes, while 17 or 15 stops the save.
                if (count > quantity) {
                    // 使用数量大于最大数量
                    getView().showMessage(String.format("批次%s总数量%s,当前使用数量%s,已超过最大数量", id, quantity, count));
                    return;
                } else if (count < quantity) {
                    // 没达到最大数量
                    getView().showMessage(String.format("批次%s总数量%s,当前使用数量%s,未到达最大数量", id, quantity, count));
                    return;
                }
            }
        }

        // 3 此时可以提交

        getView().showLoading(true);
        // The join is built only after every check has passed, from the input quantities that were
        // validated.
        UnpackingPackagingBoxByIdJoin join = buildJoin();
        join.setId(mId);
        addDisposable(JndProduceApi.unpackagingPackagingBoxById(join, new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);

                // No data class is given, so only the response code is read.
                ResponseData data = new ResponseData(response.body(), null);
                if (data.getCode() == 200) {
                    getView().showMessage("保存成功");
                    getView().back();
                }
            }
        }));

    }


    @Override
    public void onTextChange(String massage, List<GetPackagingBoxBatchByIdOut> list) {
        // Empty or "0" input leaves every row's input quantity as it is.
        if (TextUtils.isEmpty(massage) || "0".equals(massage)) {
            return;
        }

        // 建立成品的对应次数
        Map<Long, Integer> countMap = new ArrayMap<>();
        // 条目集合
        Map<Long, GetPackagingBoxBatchByIdOut> itemMap = new ArrayMap<>();

        // Counts the rows of each product in this list, and remembers the first row of each
        // product.
        for (GetPackagingBoxBatchByIdOut out : list) {

            // 对应次数如果为1 则为单一批次，可以写入
            Long productId = out.getProductProductionId();
            Integer value = countMap.get(productId);
            GetPackagingBoxBatchByIdOut bean = itemMap.get(productId);

            // 记录每个产品的第一条
            if (bean == null) {
                itemMap.put(productId, out);
            }

            if (value == null) {
                // 第一次，存1
                countMap.put(productId, 1);
            } else {
                // 之后每次加1
                countMap.put(productId, value + 1);
            }
        }

        int number = Integer.parseInt(massage);
        Set<Long> productSet = countMap.keySet();
        for (Long productId : productSet) {
            Integer count = countMap.get(productId);
            // Only a product with exactly one batch row can be filled in automatically. Products
            // split across several batches are left for manual input.
            if (count != null && count == 1) {

                GetPackagingBoxBatchByIdOut bean = itemMap.get(productId);

                // The row is changed in place. For example, 3 boxes with an element quantity of 4
                // sets its input to 12.
                bean.setInputQuantity(number * bean.getElementQuantity());
            }
        }

        // The whole mRecyclerList is pushed again, not only the list that was passed in.
        getView().setRecyclerView(mRecyclerList);
    }

    /**
     * Builds one detail per group, in mRecyclerList order. Each detail holds its box count and one
     * batch entry for each row with a non-zero input.
     */
    private UnpackingPackagingBoxByIdJoin buildJoin() {
        // 总的封装
        UnpackingPackagingBoxByIdJoin join = new UnpackingPackagingBoxByIdJoin();

        // 每个不同数量箱体构成一个Detail 最终所有detail构成一个detail集合
        List<UnpackingPackagingBoxDetailByIdJoin> detailByIdJoins = new ArrayList<>();

        // 循环遍历集合，存进去
        for (int i = 0; i < mRecyclerList.size(); i++) {

            UnpackingPackagingBoxDetailByIdJoin detail = new UnpackingPackagingBoxDetailByIdJoin();

            UnpackBoxBean bean = mRecyclerList.get(i);

            // Only the first group carries the existing box id. This matches handleRecyclerList,
            // which gives only the first group the box's own sort number and setNeedPass(true).
            // The other groups are sent without an id.
            if (i == 0) {
                // 第一条是可以设置id
                detail.setId(this.mId);
            } else {
                // 其他条目不设置ID
                detail.setId(null);
            }

            // 设置数量
            detail.setQuantity(bean.getNumber());

            // 一个detail内部需要生成n个detailById(类似于 16*4 16代表箱体 4代表条目)
            // 得到集合条目
            List<GetPackagingBoxBatchByIdOut> batchByIdOuts = bean.getList();

            // 每个条目生成一个类，构成集合
            List<UnpackingPackagingBoxBatchDetailByIdJoin> detailByIdJoins1 = new ArrayList<>();

            for (GetPackagingBoxBatchByIdOut out : batchByIdOuts) {
                UnpackingPackagingBoxBatchDetailByIdJoin detailJoin = new UnpackingPackagingBoxBatchDetailByIdJoin();

                // 生成批次的ID，对应的新数量
                detailJoin.setProductBatchId(out.getProductBatchId());
                detailJoin.setQuantity(out.getInputQuantity());

                // 只添加有输入数量的条目
                Integer quantity = out.getInputQuantity();
                // Rows with a null or zero input are dropped, so a detail can end up with an empty
                // batch list.
                if (quantity != null && quantity != 0) {
                    detailByIdJoins1.add(detailJoin);
                }
            }

            detail.setUnpackingPackagingBoxBatchDetailByIdJoins(detailByIdJoins1);

            detailByIdJoins.add(detail);
        }

        join.setUnpackingPackagingBoxDetailByIdJoins(detailByIdJoins);
        return join;
    }


    /**
     * 生成recyclerview数据
     */
    private void handleRecyclerList() {
        // 每个产品对应的单箱额定数量
        Map<Long, Integer> currentBoxCountMap = new ArrayMap<>();

        // Builds the per-box quantity for each product. A later entry replaces a stored value only
        // while that value is null or 0.
        List<GetPackagingBoxProductElementQuantityByIdOut> list = mData.getData().getGetPackagingBoxProductElementQuantityByIdOuts();

        for (GetPackagingBoxProductElementQuantityByIdOut out : list) {
            Long productId = out.getProductProductionId();
            Integer value = currentBoxCountMap.get(productId);

            if (value == null || value == 0) {
                // 还没有有效值时存入
                currentBoxCountMap.put(productId, out.getElementQuantity());
            }
        }


        mRecyclerList = new ArrayList<>();
        // One group is made per box to unpack, so an unpackNumber of 0 leaves the list empty.
        for (int i = 0; i < unpackNumber; i++) {
            UnpackBoxBean bean = new UnpackBoxBean();
            if (i == 0) {
                bean.setTitle(String.format("新第%s箱产品批次明细", mData.getData().getSort()));
                bean.setNeedPass(true);
            } else {
                // Later groups are numbered on from lastSort. For example, with a lastSort of 5,
                // the group at index 1 is titled with 6 and index 2 with 7.
                bean.setTitle(String.format("新第%s箱产品批次明细", mData.getData().getLastSort() + i));
            }

            // 原集合数据结构，清空数量
            List<GetPackagingBoxBatchByIdOut> list1 = new ArrayList<>();
            for (GetPackagingBoxBatchByIdOut item : mList) {
                // Each group works on item.clone() rather than the row in mList. Its quantity is
                // cleared, and its element quantity is replaced with the per-box value for its
                // product, or null if the product has none.
                GetPackagingBoxBatchByIdOut item1 = item.clone();
                item1.setQuantity(null);
                item1.setElementQuantity(currentBoxCountMap.get(item.getProductProductionId()));

                list1.add(item1);
            }

            bean.setList(list1);

            mRecyclerList.add(bean);
        }

        getView().setRecyclerView(mRecyclerList);
    }


    /**
     * 根据list生成table需要的Data
     */
    private void handleTableData(List<GetPackagingBoxBatchByIdOut> list) {
        // 如果为空，不需要显示表格
        if (ListUtils.isNullOrEmpty(list)) {
            // With no rows, a null table and "0" are shown instead of a table.
            getView().showTable(null, "0");
            return;
        }

        // Rows are numbered from 1 in list order, so the third row gets sort 3.
        int sort = 1;
        for (GetPackagingBoxBatchByIdOut out : list) {
            out.setSort(sort++);
            out.init();
        }

        // Each Column binds to a row property by the name given as its second argument, so these
        // strings must match the fields of GetPackagingBoxBatchByIdOut.
        Column column1 = new Column<>("序号", "sort");
        Column column2 = new Column<>("产品名", "productName");
        Column column3 = new Column<>("生产批号", "productBatchCode");
        Column column4 = new Column<>("产品数量", "quantityStr");
        column2.setWidth(346);
        column3.setWidth(346);
        column4.setWidth(328);
        TableData tableData = new TableData<>("", list, column1, column2, column3, column4);

        getView().showTable(tableData, String.valueOf(mData.getData().getSort()));
    }
}
