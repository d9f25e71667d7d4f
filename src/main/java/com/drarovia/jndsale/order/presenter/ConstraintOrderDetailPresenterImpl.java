/*
 * Drives the forced-completion detail screen of an order. getDetail loads the order and its
 * forced-completion record, then fills the header, reason and signature views and a 30-row
 * checklist table, adding a five-row scene table in some cases. Unless the record's status is
 * CHECK, refresh then fetches the order's transactions and marks each checklist row pass or fail
 * by position, and getOrderScene asks for the sort value that picks the matching scene row. The
 * callbacks share mOrder, mRecyclerList, mTableList and isFirst, and getDetail sets mOrder before
 * refresh or getOrderScene read it. checkAllPass gates the view's next step on every row having
 * passed, and onLoss voids the record.
 */
package com.drarovia.jndsale.order.presenter;

import android.graphics.Paint;
import android.text.TextUtils;

import com.base.tools.ListUtils;
import com.base.tools.common.DateUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.annotate.sale.ConstraintCheckStatus;
import com.drarovia.api.annotate.sale.OrderForcecauseCheckStatus;
import com.drarovia.api.annotate.sale.ResultAnnotation;
import com.drarovia.api.sale.JndSaleApi;
import com.drarovia.api.sale.bean.ConstraintCheckItem;
import com.drarovia.api.sale.bean.SceneItem;
import com.drarovia.api.sale.out.GetForcecauseOrderSceneByOrderIdOut;
import com.drarovia.api.sale.out.GetOrderForcecauseByIdOut;
import com.drarovia.api.sale.out.GetOrderTransactionByOrderIdEntityOut;
import com.drarovia.api.sale.out.GetOrderTransactionByOrderIdOut;
import com.drarovia.api.sale.out.Order;
import com.drarovia.api.sale.out.OrderForcecause;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsale.order.contract.IConstraintOrderDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class ConstraintOrderDetailPresenterImpl extends BasePresenterImpl<IConstraintOrderDetailContract.View> implements IConstraintOrderDetailContract.Presenter {

    /**
     * Set from the detail response; refresh and getOrderScene read its id, so both rely on
     * getDetail having stored it first.
     */
    private Order mOrder;
    /**
     * Created on first use by initRecyclerList and kept across refreshes, so later transaction
     * results update the same row objects.
     */
    private List<ConstraintCheckItem> mRecyclerList;
    /**
     * Replaced with a fresh five-row list each time the scene table is built.
     */
    private List<SceneItem> mTableList;
    /**
     * True until the first transaction result after getDetail is applied; that first result
     * updates the rows silently, and only later refreshes show the all-passed message or scroll to
     * a failure.
     */
    private boolean isFirst=true;
    @Override
    public void getDetail(Long id) {
        // Only onSuccess is overridden, so loading is cleared only there.
        getView().showLoading(true);
        addDisposable(JndSaleApi.getOrderForcecauseById(id, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData<GetOrderForcecauseByIdOut> data = new ResponseData<>(response.body(), GetOrderForcecauseByIdOut.class);
                        // Everything below runs only for code 200 with a body; any other response
                        // changes nothing but the loading state.
                        if (data.getCode() == 200 && data.getData() != null) {
                            mOrder = data.getData().getOrder();
                            handleDetail(data.getData().getOrder(), data.getData().getOrderForcecause());
                            // Draws the checklist before any transaction data arrives, so the rows
                            // first show their current statuses.
                            handleRecyclerView();
                            getView().showButton(data.getData().getOrderForcecause().getCheckStatus());
                            getView().setConstraintReason(data.getData().getOrderForcecause().getForcecause());
                            getView().initSignatureView(data.getData().getOrderForcecause().getId(),data.getData().getOrderForcecause().getTaskCode(),data.getData().getOrderForcecause().getCheckStatus(),data.getData().getOrder().getOrganizationId());
                            // Reset before refresh so the result of this load neither shows the
                            // all-passed message nor scrolls.
                            isFirst=true;
                            // For CHECK this returns at once with no request, so the scene table
                            // below is built from the record's mode instead.
                            refresh(data.getData().getOrderForcecause().getCheckStatus());

                            if (data.getData().getOrderForcecause().getCheckStatus().intValue()== OrderForcecauseCheckStatus.CHECK.status){
                                handleTableData(data.getData().getOrderForcecause().getMode());
                            }
                            // For CHECK, FAIL and INVAILD the rows are shown as all passed; for
                            // FAIL and INVAILD the refresh started above still completes later and
                            // overwrites these statuses with the server's results.
                            if (data.getData().getOrderForcecause().getCheckStatus().intValue()==OrderForcecauseCheckStatus.CHECK.status||data.getData().getOrderForcecause().getCheckStatus().intValue()==OrderForcecauseCheckStatus.FAIL.status||data.getData().getOrderForcecause().getCheckStatus().intValue()==OrderForcecauseCheckStatus.INVAILD.status){
                                handleRecyclerViewByCheckStatus();
                            }

                        }
                    }
                }));
    }

    /**
     * Creates the rows if needed, sets every row to PASS, and redraws the checklist.
     */
    private void handleRecyclerViewByCheckStatus() {
        if (ListUtils.isNullOrEmpty(mRecyclerList)){
            initRecyclerList();
        }
        for (ConstraintCheckItem item:mRecyclerList){
            item.setStatus(ConstraintCheckStatus.PASS.status);
            item.init();
        }
        handleRecyclerView();
    }

    /**
     * Asks the server which scene applies; the returned sort value selects the matching row of the
     * scene table.
     */
    private void getOrderScene(){
        getView().showLoading(true);
        addDisposable(JndSaleApi.getForcecauseOrderSceneByOrderId(mOrder.getId(), new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData<GetForcecauseOrderSceneByOrderIdOut> data=new ResponseData<>(response.body(),GetForcecauseOrderSceneByOrderIdOut.class);
                        if (data.getCode()== 200&&data.getData()!=null){
                            handleTableData(data.getData().getSort());
                        }
                    }
                }));
    }
    /**
     * The four columns read the code, sceneDes, program and resultStr fields of each SceneItem.
     * Their widths are fixed at 80, 344, 460 and 135 (1019 in total), and the two long text
     * columns are left-aligned.
     */
    private void handleTableData(Integer sort) {

        initTableList(sort);

        Column code = new Column("代号", "code");
        Column sceneDes = new Column("场景描述", "sceneDes");
        Column program = new Column("处理方案", "program");
        Column result = new Column("结果", "resultStr");

        sceneDes.setTextAlign(Paint.Align.LEFT);
        program.setTextAlign(Paint.Align.LEFT);

        code.setWidth(80);
        sceneDes.setWidth(344);
        program.setWidth(460);
        result.setWidth(135);

        TableData<SceneItem> tableData = new TableData<>("",
                mTableList, code, sceneDes, program,
                result);
        getView().showTable(tableData);
    }

    /**
     * sort is 1-based against the five rows in insertion order. For example, sort 3 marks index 2
     * (B2) as COINCIDENCE and the other four as INCOMPATIBLE, while a sort outside 1 to 5 marks
     * all five INCOMPATIBLE.
     */
    private void initTableList(Integer sort) {
        mTableList=new ArrayList<>();
        mTableList.add(new SceneItem("A","1.未审核完指令单","1.订单配方如果是未审核，更新为失效，失效原因：订单强制完成\n2.指令单如果是未审核，更新为失效，失效原因：订单强制完成\n3.订单更新为强制完成，更新完成时间，更新强制完成原因\n4.删除产品库的数据"));
        mTableList.add(new SceneItem("B1","1.已审核完成指令单\n2.未申购处理","1.删除原料/包材需求数据\n2.订单更新为完成，更新完成时间，更新强制完成原因\n3.删除产品库的数据"));
        mTableList.add(new SceneItem("B2","1.已审核完成指令单\n2.已申购处理未审核完成（如果不需申购则忽略）","1.如果有原料/包材申购单，作废原料/包材申购单，作废原因：订单强制完成\n2.删除原料/包材需求数据\n3.订单更新为完成，更新完成时间，更新强制完成原因\n4.删除产品库的数据"));
        mTableList.add(new SceneItem("C","1.已审核完成指令单\n2.已申购处理审核完成（如果不需申购则忽略）\n3.采购未审核完成（如果不需采购则忽略）","1.如果有半成品库存，修改半成品库存为待定\n2.如果有原料/包材申购单，作废原料/包材申购单，作废原因：订单强制完成\n3.如果有原料/包材采购单，作废原料/包材采购单，作废原因：订单强制完成，如果是合并采购订单，将其它申购单还原为未处理\n4.订单更新为完成，更新完成时间，更新强制完成原因\n5.修改订单生产信息为已配制完成，已灌装完成\n6.修改订单包装信息为已包装完成\n7.修改产品生产信息为已配制完成，已灌装完成，已包装完成\n8. 如果没有发货，删除产品库的数据\n9.如果有成品库存信息，成品库存修改为已出完状态"));
        mTableList.add(new SceneItem("D","1.已审核完成指令单\n2.已申购处理审核完成（如果不需申购则忽略）\n3.采购已审核完成（如果不需要申购采购则默认完成）","1.如果有半成品库存，修改半成品库存为待定\n2.订单更新为完成，更新完成时间，更新强制完成原因\n3.修改订单生产信息为已配制完成，已灌装完成\n4.修改订单包装信息为已包装完成\n5.修改产品生产信息为已配制完成，已灌装完成，已包装完成\n6. 如果没有发货记录，删除产品库的数据\n7.如果有成品库存信息，成品库存修改为已出完状态"));

        for (int i = 0; i < mTableList.size(); i++) {
            SceneItem item = mTableList.get(i);
            if (i==sort.intValue()-1){
                item.setResult(ResultAnnotation.COINCIDENCE.status);
            }else {
                item.setResult(ResultAnnotation.INCOMPATIBLE.status);
            }
            // init runs on every row after its result is set and before the table is built.
            item.init();
        }
    }

    /**
     * Voids the forced-completion record with the given reason. On code 200 it reports success and
     * leaves the screen; any other code only clears loading.
     */
    @Override
    public void onLoss(Long id, String reason) {
        getView().showLoading(true);
        addDisposable(JndSaleApi.invalidOrderforcecause(id, reason, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        // No data class is passed because only the response code is read.
                        ResponseData<Object> data = new ResponseData<>(response.body(), null);
                        if (data.getCode() == 200) {
                            getView().showMessage("作废成功");
                            getView().back();
                        }
                    }
                }));
    }

    /**
     * Maps server outcomes onto the checklist by position: entry i of outList sets row i to PASS
     * or UNPASS. The server therefore has to return at least as many entries as there are rows,
     * and in the same order.
     */
    private void handleRecyclerViewByService(GetOrderTransactionByOrderIdOut data) {

        List<GetOrderTransactionByOrderIdEntityOut> outList = data.getOuts();
        // Stays -1 unless some row fails; otherwise it holds the first failing index, so failures
        // at rows 4 and 9 give 4.
        int failIndex = -1;
        for (int i = 0; i < mRecyclerList.size(); i++) {
            ConstraintCheckItem item = mRecyclerList.get(i);

            if (outList.get(i).getSucceess()) {
                item.setStatus(ConstraintCheckStatus.PASS.status);
            } else {
                item.setStatus(ConstraintCheckStatus.UNPASS.status);
                if (failIndex == -1)
                    failIndex = i;
            }
            item.init();
        }

        handleRecyclerView();
        // The first result after getDetail only clears the flag. From then on, each refresh either
        // reports that all rows passed or scrolls to the first failure.
        if (isFirst){
            isFirst=false;
        }else {
            if (failIndex == -1) {
                getView().showMessage("所有事务均通过检查");
            }else {
                getView().scrollToPosition(failIndex);
            }
        }
    }


    /**
     * Creates the 30 rows if they do not exist yet, then rebuilds the whole table on each call.
     * The sort column has no width set, while des, suggest and statusStr are fixed at 476, 370 and
     * 92.
     */
    private void handleRecyclerView() {
        if (ListUtils.isNullOrEmpty(mRecyclerList)) {
            initRecyclerList();
        }

        Column sort = new Column("序号", "sort");
        Column des = new Column("事务描述", "des");
        Column suggest = new Column("处理建议", "suggest");
        Column status = new Column("是否通过", "statusStr");
        des.setWidth(476);
        suggest.setWidth(370);
        status.setWidth(92);

        TableData<ConstraintCheckItem> tableData = new TableData<>("", mRecyclerList, sort, des, suggest, status);
        getView().showHandleTable(tableData);

    }



    /**
     * Rows are numbered 1 to 30 in the order that transaction results are matched to them:
     * materials in rows 1 to 11, semi-finished goods in rows 12 to 18, and finished goods and
     * production in rows 19 to 30.
     */
    private void initRecyclerList() {
        mRecyclerList = new ArrayList<>();
        //原料、包材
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
        //半成品
        mRecyclerList.add(new ConstraintCheckItem(12, "半成品不能有入库未接收", "将入库单接收"));
        mRecyclerList.add(new ConstraintCheckItem(13, "半成品领料单不能有剩余", "将剩余量退料或报废"));
        mRecyclerList.add(new ConstraintCheckItem(14, "不能有正在领料的半成品领料单", "取消领料单"));
        mRecyclerList.add(new ConstraintCheckItem(15, "不能有正在检验的半成品", "检验完成"));
        mRecyclerList.add(new ConstraintCheckItem(16, "不能有半成品未完成返工", "返工完成"));
        mRecyclerList.add(new ConstraintCheckItem(17, "不能有半成品正在退料", "接收退料"));
        mRecyclerList.add(new ConstraintCheckItem(18, "半成品不能有报废单未审核完成（包括仓库报废和灌装报废）", "将半成品报废单审核完成或取消报废"));
        //成品
        mRecyclerList.add(new ConstraintCheckItem(19, "不能有成品库存（包括已检验未检验）", "将所有成品发货或报废"));
        mRecyclerList.add(new ConstraintCheckItem(20, "不能有未接收的成品入库单", "接收入库"));
        mRecyclerList.add(new ConstraintCheckItem(21, "不能有成品报废单未审核完成", "将成品报废单审核完成或取消报废"));
        mRecyclerList.add(new ConstraintCheckItem(22, "不能有未审核的发货单", "发货单审核完成"));
        mRecyclerList.add(new ConstraintCheckItem(23, "不能有未开始配制的生产批次或有未喷码的生产批次", "删除未配制的生产批次或完成配制，完成喷码"));
        mRecyclerList.add(new ConstraintCheckItem(24, "不能有未完成的配制记录", "完成配制记录"));
        mRecyclerList.add(new ConstraintCheckItem(25, "不能有审核未完成的半成品配制报废", "审核完成报废单或取消报废"));
        mRecyclerList.add(new ConstraintCheckItem(26, "不能有未完成的灌装记录", "灌装完成或删除未完成的灌装记录"));
        mRecyclerList.add(new ConstraintCheckItem(27, "不能有正在审核的已灌装产品报废单", "将已灌装产品报废单审核完成或取消报废"));
        mRecyclerList.add(new ConstraintCheckItem(28, "不能有剩余灌装数量", "将剩余灌装数量报废"));
        mRecyclerList.add(new ConstraintCheckItem(29, "不能有未完成的包装记录", "包装完成或删除未完成的包装记录"));
        mRecyclerList.add(new ConstraintCheckItem(30, "不能有正在审核的包装报废单", "将包装报废单审核完成或取消报废"));
    }

    /**
     * Builds the label/value pairs for the header; order.init() is called before any of its
     * getters are read.
     */
    private void handleDetail(Order order, OrderForcecause orderForcecause) {
        order.init();
        List<KeyValueBean> list = new ArrayList<>();
        list.add(new KeyValueBean("客户名：", order.getClientName()));
        list.add(new KeyValueBean("品牌：", order.getBrandName()));
        list.add(new KeyValueBean("订单名：", order.getName()));
        list.add(new KeyValueBean("订单数量：", order.getQuantity().intValue()));
        list.add(new KeyValueBean("订单备用数量", order.getSpareQuantity().intValue(), true));
        list.add(new KeyValueBean("下单日期：", order.getIssueDateStr()));
        list.add(new KeyValueBean("要求交货日期：", order.getDeliveryDateStr()));
        list.add(new KeyValueBean("跟单员：", order.getXs003UserName()));
        list.add(new KeyValueBean("业务员：", order.getXs002UserName()));
        list.add(new KeyValueBean("出货产线：", order.getOrganizationName()));
        list.add(new KeyValueBean("备注：", order.getRemark()));
        // A missing shipped quantity is shown as 0.
        list.add(new KeyValueBean("已发货数量：", order.getOutQuantity()==null?0:order.getOutQuantity().intValue()));
        Long finishDate = order.getFinishDate();
        // The completion date row is added only when the date is present and not 0.
        if (finishDate!=null&&finishDate.longValue()!=0L){
            list.add(new KeyValueBean("订单完成日期：", DateUtil.getDateYYYYMMDD_java(finishDate)));
        }
        // The void reason row appears only when the record carries non-empty text.
        if (!TextUtils.isEmpty(orderForcecause.getFallcause()))
            list.add(new KeyValueBean("作废原因：", orderForcecause.getFallcause()));
        getView().setBaseInfo(order.getCode(), list, orderForcecause.getCheckStatus());
    }

    /**
     * Scans the rows in order and stops at the first UNCHECK or UNPASS row, showing a message and
     * scrolling to it. It returns false with no message when no rows exist yet, and true only when
     * every row is in neither state.
     */
    @Override
    public boolean checkAllPass() {

        if (!ListUtils.isNullOrEmpty(mRecyclerList)){
            for (int i = 0; i < mRecyclerList.size(); i++) {
                ConstraintCheckItem item = mRecyclerList.get(i);
                if (item.getStatus() == ConstraintCheckStatus.UNCHECK.status) {
                    getView().showMessage("请先检查事务");
                    getView().scrollToPosition(i);
                    return false;
                }
                if (item.getStatus() == ConstraintCheckStatus.UNPASS.status) {
                    getView().showMessage("有事务不通过，请沟通并完成事务后刷新重试");
                    getView().scrollToPosition(i);
                    return false;
                }
            }
        }else {
            return false;
        }

        return true;
    }

    /**
     * Skips the request entirely for CHECK; otherwise it fetches the order's transactions by
     * mOrder's id.
     */
    @Override
    public void refresh(Integer checkStatus) {
        if (checkStatus.intValue()==OrderForcecauseCheckStatus.CHECK.status){
            return;
        }
        getView().showLoading(true);
        addDisposable(JndSaleApi.getOrderTransactionByOrderId(mOrder.getId(), new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData<GetOrderTransactionByOrderIdOut> data = new ResponseData<>(response.body(), GetOrderTransactionByOrderIdOut.class);
                        if (data.getCode() == 200 && data.getData() != null) {
                            // The scene request starts first, but its reply arrives
                            // asynchronously, so the checklist redraw on the next line happens
                            // before the scene table appears.
                            getOrderScene();
                            handleRecyclerViewByService(data.getData());
                        }
                    }
                }));
    }
}
