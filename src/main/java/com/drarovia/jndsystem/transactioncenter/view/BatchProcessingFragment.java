/*
 * Shows a searchable, tabbed, paged table of user messages whose rows can be checked and then
 * deleted or marked read in bulk. The fragment wires the views and forwards refresh, load-more,
 * search, tab and bulk actions to the presenter, which calls back showUserMessageTable with new
 * data. Selection is kept in each row's check flag, and setButtonEnabled turns those flags into
 * the select-all label and the enabled state of the delete and mark-read buttons. setup
 * dereferences mPresenter, so initPresenter must have run before it.
 */
package com.drarovia.jndsystem.transactioncenter.view;

import android.view.View;

import com.base.tools.LogUtil;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.event.JumpEvent;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.system.out.UserMessage;
import com.drarovia.jndsystem.R;
import com.drarovia.jndsystem.transactioncenter.contract.IBatchProcessingContract;
import com.drarovia.jndsystem.transactioncenter.presenter.BatchProcessingPresenterImpl;
import com.drarovia.jndsystem.transactioncenter.util.MessgeDialogUtil;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import org.greenrobot.eventbus.EventBus;

public class BatchProcessingFragment extends BaseTableFragment<UserMessage> implements IBatchProcessingContract.View {

    private IBatchProcessingContract.Presenter mPresenter;

    @Override
    protected void onTableRefresh() {
        mPresenter.onTableRefresh();
    }

    @Override
    protected void onTableLoadMore() {
        mPresenter.onTableLoadMore();
    }

    /**
     * Title-bar buttons for the select-all toggle, delete and mark read; they are null until setup
     * inflates the view.
     */
    private TitleBarRightView mTrFutureGenerations;
    private TitleBarRightView mTrDelete;
    private TitleBarRightView mTrMarkRead;

    @Override
    protected void setup() {
        addSearchBar("事务标题",
                mPresenter.searchClick(), mPresenter.getTextChange());
        addTabView(mPresenter.onTabSelectPosition(), new String[][]{{"全部", "未读", "已读"}});
        setOnTabClickListener(mPresenter.onTabClickListener());

        View view = getLayoutInflater().inflate(R.layout.view_batch_processing, null);
        mTrFutureGenerations = view.findViewById(R.id.tr_future_generations);
        mTrDelete = view.findViewById(R.id.tr_delete);
        mTrMarkRead = view.findViewById(R.id.tr_mark_read);

        addVerticalView(view);
        // Both buttons start disabled and are only switched on by setButtonEnabled once a checked
        // row qualifies.
        mTrDelete.setEnabled(false);
        mTrMarkRead.setEnabled(false);
        getSmartTable().setIsRowClick(true);
        getSmartTable().setOnItemRowClickListener(this::onItemRowClickListener);
        mTrFutureGenerations.setOnClickListener(this::onTrFutureGenerationsClick);
        mTrDelete.setOnClickListener(this::onTrDeleteClick);
        mTrMarkRead.setOnClickListener(this::onTrMarkReadClick);
    }

    /**
     * When the label reads "全选", every row is checked, otherwise every row is unchecked. Example:
     * with three rows and the label "全选", all three become checked, and setButtonEnabled then
     * finds no unchecked row and sets the label to "取消全选".
     */
    private void onTrFutureGenerationsClick(View view) {
        if (getTableData() == null || getTableData().size() == 0) {
            return;
        }
        for (UserMessage userMessage : getTableData()) {
            userMessage.setCheck("全选".equals(mTrFutureGenerations.getText()));
        }
        getSmartTable().notifyDataChanged();
        setButtonEnabled();
    }

    private void onTrMarkReadClick(View view) {
        // Passes the whole list, checked and unchecked rows alike, because selection lives only in
        // each row's check flag.
        mPresenter.upUserMessageByIds(getTableData());
    }

    private void onTrDeleteClick(View view) {
        // Deletion runs only after the user confirms, and the dialog is dismissed from the
        // presenter's callback rather than immediately.
        JNDDialogUtils.showCloseDialog(getContext(), "删除后不可恢复，是否确定？", dialog -> {
            mPresenter.delUserMessageByIds(getTableData(), b -> dialog.dismiss());
        });
    }

    /**
     * 点击item对事务进行相应的操作(去详情或者处理)
     *
     * @param position 被点击的position
     */
    private void onItemRowClickListener(int position) {
        UserMessage userMessage = getTableItem(position);
        if (userMessage == null)
            return;
        // Rows with status 1 get the dispose dialog, which at most posts a jump. Any other status
        // gets the other dialog, which also updates the message with the value 1 and posts a
        // FragmentResult with code 1527.
        if (userMessage.getStatus() == 1) {
            MessgeDialogUtil.getInstant().showDisposeDialog(userMessage, getBaseActivity(), getLifecycle(), v -> {
                // A jump event is posted only when skip is 1, carrying the row's path sign, data
                // id and page location.
                if (userMessage.getSkip() == 1) {
                    JumpEvent event = new JumpEvent(userMessage.getPathSign(), userMessage.getDataId(), userMessage.getPageLocation());
                    EventBus.getDefault().post(event);
                }
            });
            return;
        }
        MessgeDialogUtil.getInstant().showUnDisposeDialog(userMessage, getBaseActivity(), getLifecycle(), v -> {
            // 弹出dialog后若来了新消息,旧数据会被覆盖,此时点击dialog按钮可能数组越界
            try {
                if (userMessage.getSkip() == 1) {
                    JumpEvent event = new JumpEvent(userMessage.getPathSign(), userMessage.getDataId(), userMessage.getPageLocation());
                    EventBus.getDefault().post(event);
                }
                mPresenter.upUserMessageByIdOrDataId(userMessage.getPathSign(),
                        userMessage.getDataId(), userMessage.getId(), 1);
                FragmentResult fragmentResult = new FragmentResult(1527);
                EventBus.getDefault().post(fragmentResult);
            } catch (Exception e) {
                LogUtil.e("Message", "点击弹出Dialog,此时来新消息,会把之前数据完全覆盖,此时点击Dialog按钮会闪退-IndexOutOfBoundsException-");
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new BatchProcessingPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("批量处理事务消息");
        titleBar.setLeftImageResource(R.drawable.arrow_left);
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {
        mPresenter.getUserMessagePage(true, false);
    }

    @Override
    public void showUserMessageTable(TableData tableData) {
        showTable(tableData);
        // Each newly shown table can have different rows and check flags, so the buttons and the
        // toggle label are recomputed after every render.
        setButtonEnabled();
    }

    @Override
    public void setButtonEnabled() {
        // With no rows both action buttons are disabled and the toggle label is left as it was.
        if (getTableData() == null || getTableData().size() == 0) {
            mTrDelete.setEnabled(false);
            mTrMarkRead.setEnabled(false);
            return;
        }

        // The label assumes every row is checked and falls back to "全选" at the first unchecked
        // row.
        mTrFutureGenerations.setText("取消全选");
        for (UserMessage userMessage : getTableData()) {
            if (!userMessage.getCheck()) {
                mTrFutureGenerations.setText("全选");
                break;
            }
        }

        // Delete is enabled by any checked row, while mark read is enabled only by a checked row
        // with status 0. Example: two checked rows with status 1 enable delete only, and checking
        // one more row with status 0 enables both.
        boolean enable = false;
        boolean markRead = false;
        for (UserMessage userMessage : getTableData()) {
            if (userMessage.getCheck()) {
                if (userMessage.getStatus() == 0) {
                    enable = true;
                    markRead = true;
                } else {
                    enable = true;
                }
            }
        }
        mTrDelete.setEnabled(enable);
        mTrMarkRead.setEnabled(markRead);
    }
}
