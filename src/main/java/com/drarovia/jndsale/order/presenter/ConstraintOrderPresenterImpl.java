/*
 * Drives a screen that force-completes a production order: it loads the order, checks 30 fixed
 * preconditions against the server, shows which of five completion scenes applies, and then
 * submits a handwritten signature. getDetail fills the order info and a default check table, and
 * sets up the signature view; it then calls refresh. refresh fetches the check results, writes
 * pass/fail onto the shared mRecyclerList by position, and then calls getOrderScene, which
 * rebuilds mTableList and marks the matching scene. onSignatureSuccess posts the signature,
 * broadcasts a result event and opens the detail screen for the id the server returns.
 */
package com.drarovia.jndsale.order.presenter;

import android.graphics.Paint;
import android.os.Bundle;

import com.base.tools.ListUtils;
import com.base.tools.common.DateUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.annotate.sale.ConstraintCheckStatus;
import com.drarovia.api.annotate.sale.ResultAnnotation;
import com.drarovia.api.sale.JndSaleApi;
import com.drarovia.api.sale.bean.ConstraintCheckItem;
import com.drarovia.api.sale.bean.SceneItem;
import com.drarovia.api.sale.out.AddOrderForcecauseOut;
import com.drarovia.api.sale.out.GetForcecauseOrderSceneByOrderIdOut;
import com.drarovia.api.sale.out.GetOrderByIdOut;
import com.drarovia.api.sale.out.GetOrderTransactionByOrderIdEntityOut;
import com.drarovia.api.sale.out.GetOrderTransactionByOrderIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsale.order.contract.IConstraintOrderContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ConstraintOrderPresenterImpl extends BasePresenterImpl<IConstraintOrderContract.View> implements IConstraintOrderContract.Presenter {
    /**
     * Holds the 30 fixed check rows. It is built lazily by handleRecyclerView and later updated in
     * place with server status. Row position is the only key used to pair a row with a server
     * result.
     */
    private List<ConstraintCheckItem> mRecyclerList;
    /**
     * Holds the five scene rows. Each call to initTableList replaces it with a fresh list.
     */
    private List<SceneItem> mTableList;

    @Override
    public void getDetail(Long mId) {
        // The loading indicator is hidden only inside onSuccess. A response with a code other than
        // 200 hides it but changes nothing else on screen.
        getView().showLoading(true);
        addDisposable(
                JndSaleApi.getOrderById(mId, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData<GetOrderByIdOut> data = new ResponseData<>(response.body(), GetOrderByIdOut.class);
                        if (data.getCode() == 200) {
                            handleDetail(data.getData());
                            // This builds the default rows before refresh runs, because
                            // handleRecyclerViewByService iterates mRecyclerList and needs it to
                            // be non-null.
                            handleRecyclerView();
                            getView().showButton();
                            getView().initSignatureView(data.getData().getOrganizationId());
                            // Starts the chain from checks to scene. The scene table appears only
                            // if both later requests return code 200 with data.
                            refresh(mId);
                        }
                    }
                })
        );
    }

    /**
     * Requests the scene sort number for the order. A 200 response with null data leaves the scene
     * table unshown.
     */
    private void getOrderScene(Long orderId) {
        getView().showLoading(true);
        addDisposable(JndSaleApi.getForcecauseOrderSceneByOrderId(orderId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetForcecauseOrderSceneByOrderIdOut> data = new ResponseData<>(response.body(), GetForcecauseOrderSceneByOrderIdOut.class);
                if (data.getCode() == 200) {
                    if (data.getData() != null) {
                        handleTableData(data.getData().getSort());
                    }
                }
            }
        }));
    }

    private void handleTableData(Integer sort) {
        initTableList(sort);
        // The second Column argument names the item field that the table library reads, so it must
        // match a SceneItem property.
        Column<String> column1 = new Column<>("代号", "code");
        Column<String> column2 = new Column<>("场景描述", "sceneDes");
        Column<String> column3 = new Column<>("处理方案", "program");
        Column<String> column4 = new Column<>("结果", "resultStr");
        column2.setTextAlign(Paint.Align.LEFT);
        column3.setTextAlign(Paint.Align.LEFT);
        // Widths are fixed per column. The two long multi-line text columns are left-aligned and
        // given the most room.
        column1.setWidth(80);
        column2.setWidth(344);
        column3.setWidth(460);
        column4.setWidth(135);
        TableData<SceneItem> tableData = new TableData<>("", mTableList, column1, column2, column3, column4);
        getView().showTable(tableData);
    }

    /**
     * Rebuilds the five fixed scenes and marks exactly one as matching when sort is between 1 and
     * 5. For example, sort 3 gives index 2, so B2 gets COINCIDENCE and A, B1, C and D get
     * INCOMPATIBLE. A sort outside 1 to 5 marks every scene INCOMPATIBLE.
     */
    private void initTableList(Integer sort) {
        mTableList = new ArrayList<>();
        mTableList.add(new SceneItem("A", "1.未审核完指令单", "1.订单配方如果是未审核，更新为失效，失效原因：订单强制完成\n" +
                "2.指令单如果是未审核，更新为失效，失效原因：订单强制完成\n" +
                "3.订单更新为强制完成，更新完成时间，更新强制完成原因\n" +
                "4.删除产品库的数据"));
        mTableList.add(new SceneItem("B1", "1.已审核完成指令单\n" +
                "2.未申购处理", "1.删除原料/包材需求数据\n" +
                "2.订单更新为完成，更新完成时间，更新强制完成原因\n" +
                "3.删除产品库的数据"));
        mTableList.add(new SceneItem("B2","1.已审核完成指令单\n" +
                "2.已申购处理未审核完成（如果不需申购则忽略）", "1.如果有原料/包材申购单，作废原料/包材申购单，作废原因：订单强制完成\n" +
                "2.删除原料/包材需求数据\n" +
                "3.订单更新为完成，更新完成时间，更新强制完成原因\n" +
                "4.删除产品库的数据"));
        mTableList.add(new SceneItem("C", "1.已审核完成指令单\n" +
                "2.已申购处理审核完成（如果不需申购则忽略）\n" +
                "3.采购未审核完成（如果不需采购则忽略）", "1.如果有半成品库存，修改半成品库存为待定\n" +
                "2.如果有原料/包材申购单，作废原料/包材申购单，作废原因：订单强制完成\n" +
                "3.如果有原料/包材采购单，作废原料/包材采购单，作废原因：订单强制完成，如果是合并采购订单，将其它申购单还原为未处理\n" +
                "4.订单更新为完成，更新完成时间，更新强制完成原因\n" +
                "5.修改订单生产信息为已配制完成，已灌装完成\n" +
                "6.修改订单包装信息为已包装完成\n" +
                "7.修改产品生产信息为已配制完成，已灌装完成，已包装完成\n" +
                "8. 如果没有发货，删除产品库的数据\n" +
                "9.如果有成品库存信息，成品库存修改为已出完状态"));
        mTableList.add(new SceneItem("D", "1.已审核完成指令单\n" +
                "2.已申购处理审核完成（如果不需申购则忽略）\n" +
                "3.采购已审核完成（如果不需要申购采购则默认完成）", "1.如果有半成品库存，修改半成品库存为待定\n" +
                "2.订单更新为完成，更新完成时间，更新强制完成原因\n" +
                "3.修改订单生产信息为已配制完成，已灌装完成\n" +
                "4.修改订单包装信息为已包装完成\n" +
                "5.修改产品生产信息为已配制完成，已灌装完成，已包装完成\n" +
                "6. 如果没有发货记录，删除产品库的数据\n" +
                "7.如果有成品库存信息，成品库存修改为已出完状态"));
        // sort is 1-based: only the matching scene is marked as coinciding
        for (int i = 0; i < mTableList.size(); i++) {
            SceneItem item = mTableList.get(i);
            if (i == sort - 1) {
                item.setResult(ResultAnnotation.COINCIDENCE.status);
            } else {
                item.setResult(ResultAnnotation.INCOMPATIBLE.status);
            }
            item.init();
        }
    }

    /**
     * Requires mRecyclerList to have been built by handleRecyclerView first, as getDetail does.
     * Otherwise the status loop reads a null list.
     */
    @Override
    public void refresh(Long mId) {
        getView().showLoading(true);
        addDisposable(
                JndSaleApi.getOrderTransactionByOrderId(mId, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData<GetOrderTransactionByOrderIdOut> data = new ResponseData<>(response.body(), GetOrderTransactionByOrderIdOut.class);
                        if (data.getCode() == 200) {
                            if (data.getData() != null) {
                                handleRecyclerViewByService(data.getData());
                                // The scene lookup is chained here, so it runs only after the
                                // check results have been applied.
                                getOrderScene(mId);
                            }
                        }
                    }
                })
        );
    }

    /**
     * Pairs server results with check rows by index: outs entry i sets row i. For example, if
     * outs[0] succeeded and outs[2] failed, row 1 becomes PASS and row 3 becomes UNPASS. outs must
     * have at least as many entries as mRecyclerList, or get(i) fails.
     */
    private void handleRecyclerViewByService(GetOrderTransactionByOrderIdOut out) {
        List<GetOrderTransactionByOrderIdEntityOut> outs = out.getOuts();

        // Ends up holding the index of the first failing row, or -1 when every row passes.
        int toScrollPosition = -1;
        for (int i = 0; i < mRecyclerList.size(); i++) {
            ConstraintCheckItem item = mRecyclerList.get(i);
            if (outs.get(i).getSucceess()) {
                item.setStatus(ConstraintCheckStatus.PASS.status);
            } else {
                item.setStatus(ConstraintCheckStatus.UNPASS.status);
                if (toScrollPosition == -1) {
                    toScrollPosition = i;
                }
            }
            // init runs after the status is set, once per row, in the same pass.
            item.init();
        }
        // The list is non-empty here, so handleRecyclerView reuses it instead of rebuilding it,
        // and the new statuses stay.
        handleRecyclerView();
    }

    @Override
    public void onSignatureSuccess(String base64, Long orderId, String userName) {
        getView().showLoading(true);
        addDisposable(JndSaleApi.addOrderforcecause(orderId, userName, base64, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<AddOrderForcecauseOut> data = new ResponseData<>(response.body(), AddOrderForcecauseOut.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    getView().showMessage("签名成功");
                    // Posted on the default EventBus before navigating, so subscribers hear of the
                    // new record even as this screen is left.
                    EventBus.getDefault().post(new FragmentResult(2508));
                    Bundle bundle = new Bundle();
                    // The id of the newly created record goes to the detail screen under the key
                    // "id".
                    bundle.putLong("id", data.getData().getId());
                    getView().jumpConstraintDetail(bundle);
                }
            }
        }));
    }

    /**
     * Builds the rows only when the list is null or empty. Later calls redraw the same instances,
     * so the statuses set by handleRecyclerViewByService are kept.
     */
    private void handleRecyclerView() {
        if (ListUtils.isNullOrEmpty(mRecyclerList)) {
            initRecyclerList();
        }
        // Each column binds to a ConstraintCheckItem field by name: sort, des, suggest and
        // statusStr.
        Column<Integer> column1 = new Column<>("序号", "sort");
        Column<String> column2 = new Column<>("事务描述", "des");
        Column<String> column3 = new Column<>("处理建议", "suggest");
        Column<String> column4 = new Column<>("是否通过", "statusStr");

        column2.setWidth(476);
        column3.setWidth(370);
        column4.setWidth(92);
        TableData<ConstraintCheckItem> tableData = new TableData<>("", mRecyclerList, column1, column2, column3, column4);
        getView().showHandleTable(tableData);
    }


    /**
     * Numbers run from 1 to 30 in insertion order, so row i carries sort i+1. That order must line
     * up with the server's result order, because handleRecyclerViewByService matches by position.
     */
    private void initRecyclerList() {
        mRecyclerList = new ArrayList<>();
        mRecyclerList.add(new ConstraintCheckItem(1, "原料申购不能有未回齐、回料未入库", "原料申购全部回料并入库"));
        mRecyclerList.add(new ConstraintCheckItem(2, "包材申购不能有未回齐、回料未入库", "包材申购全部回料并入库"));
        mRecyclerList.add(new ConstraintCheckItem(3, "原料领料单不能有剩余", "将剩余量退料或报废"));
        mRecyclerList.add(new ConstraintCheckItem(4, "不能有正在领料的原料领料单", "取消领料单"));
        mRecyclerList.add(new ConstraintCheckItem(5, "不能有原料正在退料", "接收退料"));
        mRecyclerList.add(new ConstraintCheckItem(6, "生产车间不能有未审核的原料报废单", "将原料报废单审核完成或取消报废"));
        mRecyclerList.add(new ConstraintCheckItem(7, "包材领料单不能有剩余", "将剩余量退料或报废"));
        mRecyclerList.add(new ConstraintCheckItem(8, "包材领料不能有未消毒完成的记录", "消毒完成"));
        mRecyclerList.add(new ConstraintCheckItem(9, "不能有正在领料的包材领料单", "取消领料单"));
        mRecyclerList.add(new ConstraintCheckItem(10, "不能有包材正在退料", "接收退料"));
        mRecyclerList.add(new ConstraintCheckItem(11, "生产车间不能有未审核的包材报废单", "将包材报废单审核完成或取消报废"));
        mRecyclerList.add(new ConstraintCheckItem(12, "半成品不能有入库未接收", "将入库单接收"));
        mRecyclerList.add(new ConstraintCheckItem(13, "半成品领料单不能有剩余", "将剩余量退料或报废"));
        mRecyclerList.add(new ConstraintCheckItem(14, "不能有正在领料的半成品领料单", "取消领料单"));
        mRecyclerList.add(new ConstraintCheckItem(15, "不能有正在检验的半成品", "检验完成"));
        mRecyclerList.add(new ConstraintCheckItem(16, "不能有半成品未完成返工", "返工完成"));
        mRecyclerList.add(new ConstraintCheckItem(17, "不能有半成品正在退料", "接收退料"));
        mRecyclerList.add(new ConstraintCheckItem(18, "半成品不能有报废单未审核完成（包括仓库报废和灌装报废）", "将半成品报废单审核完成或取消报废"));
        mRecyclerList.add(new ConstraintCheckItem(19, "不能有成品库存（包括已检验未检验）", "将所有成品发货或报废"));
        mRecyclerList.add(new ConstraintCheckItem(20, "不能有未接收的成品入库单", "接收入库"));
        mRecyclerList.add(new ConstraintCheckItem(21, "不能有成品报废单未审核完成", "将成品报废单审核完成或取消报废"));
        mRecyclerList.add(new ConstraintCheckItem(22, "不能有未审核的发货单", "发货单审核完成"));
        mRecyclerList.add(new ConstraintCheckItem(23
                , "不能有未开始配制的生产批次或有未喷码的生产批次", "删除未配制的生产批次或完成配制，完成喷码"));
        mRecyclerList.add(new ConstraintCheckItem(24, "不能有未完成的配制记录", "完成配制记录"));
        mRecyclerList.add(new ConstraintCheckItem(25, "不能有审核未完成的半成品配制报废", "审核完成报废单或取消报废"));
        mRecyclerList.add(new ConstraintCheckItem(26, "不能有未完成的灌装记录", "灌装完成或删除未完成的灌装记录"));
        mRecyclerList.add(new ConstraintCheckItem(27, "不能有正在审核的已灌装产品报废单", "将已灌装产品报废单审核完成或取消报废"));
        mRecyclerList.add(new ConstraintCheckItem(28, "不能有剩余灌装数量", "将剩余灌装数量报废"));
        mRecyclerList.add(new ConstraintCheckItem(29, "不能有未完成的包装记录", "包装完成或删除未完成的包装记录"));
        mRecyclerList.add(new ConstraintCheckItem(30, "不能有正在审核的包装报废单", "将包装报废单审核完成或取消报废"));

    }

    /**
     * bean.init runs first, before any getter is read, including the formatted date strings used
     * below. Quantity and spare quantity are unboxed directly and must not be null. A null
     * out-quantity is shown as 0.
     */
    private void handleDetail(GetOrderByIdOut bean) {
        bean.init();
        List<KeyValueBean> list = new ArrayList<>();
        list.add(new KeyValueBean("客户名：", bean.getClientName()));
        list.add(new KeyValueBean("品牌：", bean.getBrandName()));
        list.add(new KeyValueBean("订单名：", bean.getName()));
        list.add(new KeyValueBean("订单数量：", bean.getQuantity().intValue()));
        list.add(new KeyValueBean("订单备用数量", bean.getSpareQuantity().intValue(), true));
        list.add(new KeyValueBean("下单日期：", bean.getIssueDateStr()));
        list.add(new KeyValueBean("要求交货日期：", bean.getDeliveryDateStr()));
        list.add(new KeyValueBean("跟单员：", bean.getXs003UserName()));
        list.add(new KeyValueBean("业务员：", bean.getXs002UserName()));
        list.add(new KeyValueBean("出货产线：", bean.getOrganizationName()));
        list.add(new KeyValueBean("备注：", bean.getRemark()));
        list.add(new KeyValueBean("已发货数量：", bean.getOutQuantity() == null ? 0 : bean.getOutQuantity().intValue()));
        // The completion date is added only when it is set and non-zero. An unfinished order
        // therefore shows one fewer row.
        if (bean.getFinishDate() != null && bean.getFinishDate() != 0) {
            list.add(new KeyValueBean("订单完成日期：", DateUtil.getDateYYYYMMDD_java(bean.getFinishDate())));
        }

        // The order code is passed separately from the key-value rows.
        getView().setBaseInfo(bean.getCode(), list);
    }
}
