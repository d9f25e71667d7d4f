/*
 * Screen for filling in an equipment evaluation report: a date, a table in which each row is rated
 * excellent, good, average or poor, and a final result checkbox, followed by a signature. Input is
 * pushed into the presenter as it happens, through setDate and setSurveyResult. At signing time
 * mPresenter.isEmpty decides whether the signature dialog opens, and the error callbacks show the
 * problem and scroll to the matching view. getData requests the equipment; setBaseInfo and
 * initAuditSignature then fill the header and set up the signature task. A successful signature
 * posts a FragmentResult and swaps this screen for the evaluation detail.
 */
package com.drarovia.jndproductionrelate.manage.view;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.CheckBox;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.productionrelate.out.Equipment;
import com.drarovia.jndproductionrelate.R;
import com.drarovia.jndproductionrelate.manage.ProductionrelateTableBean;
import com.drarovia.jndproductionrelate.manage.contract.IEditEvaluationReportContract;
import com.drarovia.jndproductionrelate.manage.presenter.EditEvaluationReportPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.MyNestedScrollView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.DateChooseView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 考核报告
 */
public class EditEvaluationReportFragment extends JndFragment implements IEditEvaluationReportContract.View {
    private IEditEvaluationReportContract.Presenter mPresenter;
    private long equipmentId;//设备Id

    private KeyLinerLayoutTextView mKeyText;
    private JndGridLayout mKeyRemark;
    private DateChooseView mDate;
    private TableView mTableView;
    private CheckBox mFinalResult;
    private JndSignatureNoticeView<Object> mSignatureView;
    private MyNestedScrollView mNestedScrollView;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new EditEvaluationReportPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView mTitleBar) {
        mTitleBar.setTitle(getString(R.string.productionrelate_edit_evaluation_report));
        mTitleBar.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected void getData() {
        mPresenter.getEquipmentById(equipmentId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_edit_evaluation_report;
    }

    @Override
    protected void onView(View v) {
        setRefreshAndLoadMoreEnable(false);
        mKeyText = v.findViewById(R.id.key_text);
        mKeyRemark = v.findViewById(R.id.key_remark);
        mDate = v.findViewById(R.id.date);
        mTableView = v.findViewById(R.id.tableView);
        mFinalResult = v.findViewById(R.id.finalResult);
        mSignatureView = v.findViewById(R.id.signatureView);
        mNestedScrollView = v.findViewById(R.id.nested_scroll_view);
        initView();
    }

    private void initView() {
        // Only the picked time in milliseconds is passed to the presenter; the date and value
        // arguments are not used here.
        mDate.setTimeCallback((date, value, millis) -> mPresenter.setDate(millis));

        mTableView.setMinTableWidth10dp();//优良中差最小宽
        // The table is built once, when the view is created, independently of the equipment
        // request.
        TableData<ProductionrelateTableBean> showTable =
                ProductionrelateTableBean.getVerifyDetailTable();
        mTableView.showTable(showTable);
        Column column4 = showTable.getColumns()
                .get((showTable.getColumns().size() - 1));//最后一列，子列为优良中差
        // The four rating columns are taken from the end of the last column's children, so any
        // children before them do not shift the indexes.
        Column yuColumn = column4.getChildren().get((column4.getChildren().size() - 4));//优
        Column liangColumn = column4.getChildren().get((column4.getChildren().size() - 3));//良
        Column zhongColumn = column4.getChildren().get((column4.getChildren().size() - 2));//中
        Column chaColumn = column4.getChildren().get((column4.getChildren().size() - 1));//差

        // Each of the four listeners passes exactly one true flag, so clicking a rating cell makes
        // that rating the row's only rating.
        yuColumn.setOnColumnItemClickListener((column, value, o, position) -> {
            onColumnItemClick(showTable.getT().get(position), position, true, false, false, false);
        });
        liangColumn.setOnColumnItemClickListener((column, value, o, position) -> {
            onColumnItemClick(showTable.getT().get(position), position, false, true, false, false);
        });
        zhongColumn.setOnColumnItemClickListener((column, value, o, position) -> {
            onColumnItemClick(showTable.getT().get(position), position, false, false, true, false);
        });
        chaColumn.setOnColumnItemClickListener((column, value, o, position) -> {
            onColumnItemClick(showTable.getT().get(position), position, false, false, false, true);
        });
    }

    /**
     * All four flags are written, which clears the row's previous rating before the table redraws.
     */
    private void onColumnItemClick(ProductionrelateTableBean bean, int position, boolean isExcellent,
                                   boolean isGood, boolean isCentre, boolean isBad) {
        bean.setExcellent(isExcellent);
        bean.setGood(isGood);
        bean.setCentre(isCentre);
        bean.setBad(isBad);
        mTableView.notifyDataChanged();
        // The rating is encoded as 0 excellent, 1 good, 2 average, 3 poor, with -1 only when every
        // flag is false. For example, clicking the average cell in row 2 calls setSurveyResult(2,
        // 2).
        mPresenter.setSurveyResult(position, isExcellent ? 0 : (isGood ? 1 : (isCentre ? 2 : (isBad ? 3 : -1))));
    }

    /**
     * 考核报告待办事务签字
     */
    @Override
    public void initAuditSignature(Long organizationId) {
        Map<String, Object> map = new ArrayMap<>();
        // Only the organization id is sent to load the signing task.
        map.put("organizationId", organizationId);
        mSignatureView.initTask("/productionrelate-server/equipmentEvaluate/getInitEquipmentEvaluateTask", map,
                this::showLoading);

        mSignatureView.setOnSignatureClickListener(() -> {
            // The dialog opens only when isEmpty returns true for the final result checkbox; the
            // signed payload comes from getPublishEquipmentEvaluateTaskJoin.
            if (mPresenter.isEmpty(mFinalResult.isChecked())) {
                mSignatureView.showDialogGoSignJson(getBaseActivity(), mPresenter.getPublishEquipmentEvaluateTaskJoin(), succeed -> {
                    if (succeed) {
                        // Same completion as the acceptance report: notify subscribers, then
                        // replace this screen with the detail screen for the same equipment.
                        EventBus.getDefault().post(new FragmentResult(1512));
                        Bundle bundle = new Bundle();
                        bundle.putLong("Equipment_id", this.equipmentId);
                        removeFragmentAndAddFragment(this, new EvaluationReportDetailFragment(), bundle);
                    }
                });
            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        this.equipmentId = bundle.getLong("Equipment_id");
    }

    @Override
    public void setBaseInfo(Equipment equipment, List<KeyValueBean> list) {
        mKeyText.setKeyText("设备编号：");
        mKeyText.addTextView(mKeyText.getTextView(equipment.getCode()));
        mKeyRemark.setData(list);
    }

    @Override
    public void onDateError(String errorMessage, boolean isToast) {
        // The hint is always set; the screen scrolls to the date only when isToast is true.
        mDate.setErrorHint(errorMessage);
        if (isToast) {
            mNestedScrollView.setScrollViewscrollTo(mDate);
        }
    }

    @Override
    public void onTableEttor(String errorMessage, boolean isToast) {
        // When isToast is false, table errors show nothing.
        if (isToast) {
            showMessage(errorMessage);
            mNestedScrollView.setScrollViewscrollTo(mTableView);
        }
    }

    @Override
    public void onFinalResuletError(String errorMessage, boolean isToast) {
        // When isToast is false, final result errors show nothing; otherwise a message is shown
        // and the checkbox is scrolled into view.
        if (isToast) {
            showMessage(errorMessage);
            mNestedScrollView.setScrollViewscrollTo(mFinalResult);
        }
    }
}
