/*
 * Shows the transaction center screen: two paged message tables, one bound to the presenter's
 * unprocessed list and one to its processed list, above a header with the user's role, last login
 * time and company logo. The presenter fills both lists and reports back through
 * showDisposeMessageTable and showUnDisposeMessageTable, which stop the refresh indicators, set
 * the paging flags and redraw. Pull-to-refresh and load-more on each SmartRefreshLayout call back
 * into the presenter. Tapping a row opens a dialog; on confirmation the presenter changes the
 * message's status, and on success the row is removed locally and a JumpEvent may be posted.
 * EventBus carries right-menu visibility, the unprocessed count and replacement message lists
 * between this screen and others.
 */
package com.drarovia.jndsystem.transactioncenter.view;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.LogUtil;
import com.base.tools.common.DateUtil;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bumptech.glide.Glide;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.DisposeCountEventBus;
import com.raltelin.asenbase.event.DisposeMessageEventBus;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.event.JumpEvent;
import com.raltelin.asenbase.event.OpenRightEvent;
import com.raltelin.asenbase.event.RightMenuEvent;
import com.raltelin.asenbase.event.SkinChange;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.system.out.User;
import com.drarovia.api.system.out.UserMessage;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsystem.R;
import com.drarovia.jndsystem.transactioncenter.adapter.DisposeAdapter;
import com.drarovia.jndsystem.transactioncenter.adapter.UnDisposeAdapter;
import com.drarovia.jndsystem.transactioncenter.contract.ITransactionCenterContract;
import com.drarovia.jndsystem.transactioncenter.presenter.TransactionCenterPresenterImpl;
import com.drarovia.jndsystem.transactioncenter.util.MessgeDialogUtil;
import com.drarovia.resources.base.JndBaseFragment;
import com.drarovia.resources.table.TableHeader;
import com.drarovia.resources.util.EmptyUtils;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ClassicsFooter2;
import com.drarovia.resources.view.ClassicsHeader2;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.GlideRoundTransform;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.SkinCompatManager;
import skin.support.observe.SkinObservable;
import skin.support.observe.SkinObserver;

/**
 * 事务中心
 */
public class TransactionCenterFragment extends JndBaseFragment implements ITransactionCenterContract.View, SkinObserver {
    /**
     * Created in initPresenter and read throughout onView, so it must be set before onView runs.
     * It also owns the two message lists that the adapters are built on.
     */
    private ITransactionCenterContract.Presenter mPresenter;
    private RecyclerView unDisposeView;
    private RecyclerView disposeView;
    private TextView mTvRole; //角色
    private TextView mTvTime; //时间
    private TextView mTvCompany; //公司
    private ImageView mIvLogo; //公司图标
    private UnDisposeAdapter unDisposeAdapter;
    private DisposeAdapter disposeAdapter;
    private SmartRefreshLayout mUnDisposeSmartRefreshLayout;
    private SmartRefreshLayout mDisposeSmartRefreshLayout;
    private ConstraintLayout mConstraintLayout; //顶层布局
    /**
     * Raw screen Y of the previous touch event, used only by the top-layout swipe detector. It is
     * reset to 0 on ACTION_UP.
     */
    private int mLastY; //最后点击位置Y坐标
    private List<String> mSkinList; //皮肤列表
    /**
     * Pixels of vertical movement accumulated in one gesture, summed as absolute steps so that
     * moving up and back down still adds up.
     */
    private int mDistance; //移动的距离
    private ImageView mIvMenu; //菜单按钮
    private ImageView mIvRightMenu; //右菜单按钮
    private ClassicsHeader2 mClassicsHeader;
    private ClassicsHeader2 mClassicsHeader1;
    private ClassicsFooter2 mClassicsFooter; //底部刷新
    private ClassicsFooter2 mClassicsFooter1; //底部刷新
    /**
     * 批量处理
     */
    private ContainerLayout mContainer1;

    @Override
    protected void getData() {
        // Both lists are requested here. onResult calls this method again, so returning with code
        // 1527 reloads both tables.
        mPresenter.getUserMessagePage(1);  //0 未读 1 已读  这里是获取已读得
        mPresenter.getUserMessagePage(0);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_transaction_center;
    }

    @Override
    protected void onView(View view) {
        mIvMenu = view.findViewById(R.id.iv_menu);
        mIvRightMenu = view.findViewById(R.id.iv_right_menu);
        mTvRole = view.findViewById(R.id.tv_role);
        mTvTime = view.findViewById(R.id.tv_time);
        mTvCompany = view.findViewById(R.id.tv_company);
        mIvLogo = view.findViewById(R.id.iv_logo);
        mConstraintLayout = view.findViewById(R.id.constraintLayout);
        mClassicsHeader = view.findViewById(R.id.classicsHeader);
        unDisposeView = view.findViewById(R.id.rvNotHandle);
        mUnDisposeSmartRefreshLayout = view.findViewById(R.id.unDisposeSmartRefreshLayout);
        mContainer1 = view.findViewById(R.id.container1);
        disposeView = view.findViewById(R.id.rvHandle);
        mDisposeSmartRefreshLayout = view.findViewById(R.id.disposeSmartRefreshLayout);
        mClassicsFooter = view.findViewById(R.id.classicsFooter);
        mClassicsHeader1 = view.findViewById(R.id.classicsHeader1);
        mClassicsFooter1 = view.findViewById(R.id.classicsFooter1);
        // The two-argument form is used here, while onHiddenChanged and onDestroy post the
        // one-argument form.
        EventBus.getDefault().post(new RightMenuEvent(true, true));
        // 判断切换功能颜色
        mClassicsHeader.getTitleText().setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
        mClassicsHeader1.getTitleText().setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
        mClassicsFooter.getTitleText().setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
        mClassicsFooter1.getTitleText().setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
        // The same blue button is added again on every updateSkin call.
        mContainer1.addButton(TitleBarRightView.getBlueButton(getContext(), "批量处理"));
        //设置批量处理
        mContainer1.setButtonClickListener(resultCode -> onBatchProcessingClick(resultCode));
        // 监听皮肤切换
        SkinCompatManager.getInstance().addObserver(this);
        // initMessageView must run before initMessageClick, because the click setup dereferences
        // disposeAdapter and unDisposeAdapter, which initMessageView creates. Swapping the two
        // calls would throw a NullPointerException.
        initData();
        initTableHeand(view);
        initMessageView(); //初始化消息列表
        initMessageClick(); //消息点击事件
    }

    private void onBatchProcessingClick(int resultCode) {
        addFragment(new BatchProcessingFragment());
    }

    /**
     * 顶部点击事件
     */
    private void initTopTouchListener() {
        mSkinList = new ArrayList<>();
        mSkinList.add("深色模式");
        mSkinList.add("浅色模式");
        /**
         * 顶层触摸事件
         */
        mConstraintLayout.setOnTouchListener((v, event) -> {
            // getRawY gives screen coordinates, so the distance stays correct even if the layout
            // itself moves during the gesture.
            int disY = (int) event.getRawY(); //移动的坐标
            //当手指滑动是
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // ACTION_DOWN falls through to the final assignment, so the first MOVE is measured
                // from the press point. Example: down at 300, then moves to 320, 340 and 360 add
                // 20 + 20 + 20 = 60.
                mDistance += Math.abs(mLastY - disY);//取绝对值累加移动距离
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // With the 60 px example the dialog opens on release, while a 40 px drag is
                // treated as a tap. Both counters are cleared either way, so the next gesture
                // starts from zero.
                if (mDistance > 50) {  //累计移动距离大于50视为滑动
                    displaySkinDialog(); //显示换肤Dialog
                }
                mDistance = 0;
                mLastY = 0;
            }
            mLastY = disY;
            // Returning true consumes ACTION_DOWN, which is what makes the layout receive the
            // later MOVE and UP events of the gesture.
            return true;
        });
    }

    /**
     * 显示为Picker
     */
    private void displaySkinDialog() {
        JNDDialogUtils.showOptionsPickerView(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is an index into mSkinList, and BaseApp.skin_2 is passed as the
                // preselected index, so choosing the option already shown posts no SkinChange.
                if (options1 != BaseApp.skin_2) //选中的不是当前皮肤时才切换
                    EventBus.getDefault().post(new SkinChange(options1));
            }
        }, "皮肤选择", mSkinList, BaseApp.skin_2);
    }

    /**
     * 初始化消息点击事件
     */
    private void initMessageClick() {
        //点击事件
        disposeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The early return happens only when the list is empty and the fragment is not hidden
            // at the same time.
            if (disposeAdapter.getData().size() == 0 && !isHidden()) return;
            UserMessage item = disposeAdapter.getData().get(position); //获取点击得值
            showDialog(item, position);
        });

        //子条目Item点击事件
        disposeAdapter.addChildClickViewIds(R.id.btn);
        disposeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.btn) {
                UserMessage item = disposeAdapter.getItem(position);
                MessgeDialogUtil.getInstant().showEnterDialog(item, getContext(), dialog -> {
                    // Sends status 0 with a null data id, the reverse of the confirmation in
                    // showDialog, which sends status 1 with the message's data id.
                    mPresenter.upUserMessageByIdOrDataId(item.getPathSign(), null, item.getId(), 0, o -> {
                        //如果成功重置上拉刷新状态
                        mUnDisposeSmartRefreshLayout.resetNoMoreData();
                        // The item is looked up again rather than using the captured position,
                        // because the list may have been reloaded while the dialog was open. If it
                        // is no longer found, nothing is removed.
                        int index = disposeAdapter.getData().indexOf(item);
                        if (index >= 0) disposeAdapter.removeAt(index);
                        if (disposeAdapter.getData().size() == 0)
                            disposeAdapter.setEmptyView(EmptyUtils.getRecyclerViewEmptyView(getBaseActivity()));
                    });
                });
            }
        });
        //未处理事务点击
        unDisposeAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (unDisposeAdapter.getData().size() == 0 && !isHidden()) return;
            UserMessage item = unDisposeAdapter.getItem(position); //获取点击得值
            showDialog(item, position); //显示消息框
        });
        //菜单点击事件
        mIvMenu.setOnClickListener(v -> {
            openMenu();
        });
        mIvRightMenu.setOnClickListener(v -> {
            openRightMenu();
        });
    }

    //打开右菜单
    private void openRightMenu() {
        EventBus.getDefault().post(new OpenRightEvent());
    }

    /**
     * 设置消息表数据
     */
    private void initMessageView() {
        //Rv设置布局
        disposeView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        unDisposeView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        //绑定数据
        disposeAdapter = new DisposeAdapter(mPresenter.getDisposeMessageList());
        // Each adapter is built directly on the list the presenter returns, and the refresh
        // callbacks later only call notifyDataSetChanged.
        unDisposeAdapter = new UnDisposeAdapter(mPresenter.getUnDisposeMessageList());
        disposeView.setAdapter(disposeAdapter);
        unDisposeView.setAdapter(unDisposeAdapter);
        // The loading placeholder stays until a show*MessageTable call swaps in the empty view or
        // data arrives.
        EmptyUtils.setEmptyViewLoading(disposeAdapter, disposeView);
        EmptyUtils.setEmptyViewLoading(unDisposeAdapter, unDisposeView);
        //接口：处理过的上拉加载
        mDisposeSmartRefreshLayout.setOnLoadmoreListener(refreshLayout -> {
            mPresenter.disposeLoadmore();
        });
        //接口：处理过的下拉刷新
        mDisposeSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPresenter.disposeRefresh();
        });
        //接口：未处理事务上拉加载
        mUnDisposeSmartRefreshLayout.setOnLoadmoreListener(refreshLayout -> {
            mPresenter.unDisposeLoadmore();
        });
        //接口：未处理事务下拉刷新
        mUnDisposeSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPresenter.unDisposeRefresh();
        });
    }

    /**
     * 设置表格头
     */
    private void initTableHeand(View view) {
        //表头
        TableHeader tableHeader = view.findViewById(R.id.tableHeader);
        tableHeader.setHeaderTitles(new String[]{"事务标题", "接收时间", "读取时间", "操作"});
        // Weights split the width proportionally: the title column takes 3 of 8 parts and the
        // action column 1 of 8. The row layouts of the processed adapter presumably need to match
        // this split for the columns to line up.
        tableHeader.setWeights(new float[]{3f, 2f, 2f, 1f});
        // One text view is added per column index 0 to 3, matching the four titles, and addLine
        // then draws the separator.
        tableHeader.addTextView(0);
        tableHeader.addTextView(1);
        tableHeader.addTextView(2);
        tableHeader.addTextView(3);
        tableHeader.addLine();
        //表头2
        TableHeader tableHeader2 = view.findViewById(R.id.tableHeader2);
        tableHeader2.setHeaderTitles(new String[]{"事务标题", "接收时间"});
        // The two-column header splits the width 3 to 5 and 2 to 5 for title and receive time.
        tableHeader2.setWeights(new float[]{3f, 2f});
        tableHeader2.addTextView(0);
        tableHeader2.addTextView(1);
        tableHeader2.addLine();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Without a login bean the header fields keep their layout defaults.
        if (SystemInfo.getLoginBean() == null) return;
        User userInfo = SystemInfo.getLoginBean().getUserInfo();
        if (userInfo != null) {
            userInfo.init(); //初始化userInfo
            mTvRole.setText(userInfo.getUserRole());
            if (SystemInfo.getLoginBean() != null)
                mTvTime.setText(String.format("上次登录：%s", DateUtil.getDateYYYYMMDDhhmm_java(SystemInfo.getLoginBean().getLastTime().longValue())));
            if (userInfo.getCompany() != null) {
                mTvCompany.setText(userInfo.getCompany().getName());
                // The logo is loaded only when a company exists, with the rounded-corner transform
                // taking its context from the image view.
                Glide.with(this).load(userInfo.getCompany().getLogoImg()).transform(new GlideRoundTransform(mIvLogo.getContext(), 5)).into(mIvLogo);
            }
        }

    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setVisibility(View.GONE);
    }

    @Override
    public void initPresenter() {
        mPresenter = new TransactionCenterPresenterImpl();
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * 已经处理过得表格渲染
     */
    @Override
    public void showDisposeMessageTable(boolean isLast) {
        // Both indicators are stopped with zero delay because either a refresh or a load-more may
        // have triggered this call.
        mDisposeSmartRefreshLayout.finishRefresh(0);
        mDisposeSmartRefreshLayout.finishLoadmore(0);
        // A true isLast disables further load-more until resetNoMoreData is called after a status
        // change.
        mDisposeSmartRefreshLayout.setLoadmoreFinished(isLast);
        if (mPresenter.getDisposeMessageList() == null || mPresenter.getDisposeMessageList().size() == 0)
            disposeAdapter.setEmptyView(EmptyUtils.getRecyclerViewEmptyView(getBaseActivity()));
        disposeAdapter.notifyDataSetChanged();
    }

    /**
     * 没处理过得重新渲染界面
     */
    @Override
    public void showUnDisposeMessageTable(int total) {
        mUnDisposeSmartRefreshLayout.finishRefresh(0);
        mUnDisposeSmartRefreshLayout.finishLoadmore(0);
        // Paging ends once the loaded count equals the server total. Example: total 25 with 25
        // loaded stops load-more, while 20 loaded keeps it enabled.
        mUnDisposeSmartRefreshLayout.setLoadmoreFinished(total == mPresenter.getUnDisposeMessageList().size());
        if (mPresenter.getUnDisposeMessageList() == null || mPresenter.getUnDisposeMessageList().size() == 0)
            unDisposeAdapter.setEmptyView(EmptyUtils.getRecyclerViewEmptyView(getBaseActivity()));
        // Skin index 1 uses the white fill color for the total caption; any other index uses the
        // normal fill color.
        if (BaseApp.skin_2 == 1) {
            mContainer1.setTitleLeftText("汇总：" + total, ContextCompat.getColor(getContext(), R.color.fillColor_white));
        } else {
            mContainer1.setTitleLeftText("汇总：" + total, ContextCompat.getColor(getContext(), R.color.fillColor));
        }
        // Broadcasts the total so that other subscribers can show the unprocessed count.
        EventBus.getDefault().post(new DisposeCountEventBus(total));
        unDisposeAdapter.notifyDataSetChanged();
    }

    @Override
    public void finishDisposeMessageTable() {
        // Stops all four indicators without changing the data or the no-more-data flags.
        mDisposeSmartRefreshLayout.finishRefresh(0);
        mDisposeSmartRefreshLayout.finishLoadmore(0);
        mUnDisposeSmartRefreshLayout.finishRefresh(0);
        mUnDisposeSmartRefreshLayout.finishLoadmore(0);
    }

    /**
     * 弹框
     *
     * @param item     条目
     * @param position 位置
     */
    private void showDialog(UserMessage item, int position) {
        if (item != null) {
            // Status 1 opens the read-only processed dialog, whose confirmation only navigates
            // when skip is 1. Any other status opens the unprocessed dialog, which first updates
            // the status.
            if (item.getStatus() == 1) {
                //已处理消息
                MessgeDialogUtil.getInstant().showDisposeDialog(item, getBaseActivity(), getLifecycle(), dialog -> {
                    if (item.getSkip() == 1) {
                        JumpEvent event = new JumpEvent(item.getPathSign(), item.getDataId(), item.getPageLocation());
                        EventBus.getDefault().post(event);
                    }
                });
            } else {
                //未处理消息
                MessgeDialogUtil.getInstant().showUnDisposeDialog(item, getBaseActivity(), getLifecycle(), dialog -> {
                    try {
                        // Passes status 1 so the message moves to the processed side. The success
                        // callback therefore clears the processed layout's no-more-data flag
                        // before removing the row here.
                        mPresenter.upUserMessageByIdOrDataId(item.getPathSign(), item.getDataId(), item.getId(), 1, o -> {
                            //如果成功重置上拉刷新状态
                            mDisposeSmartRefreshLayout.resetNoMoreData();
                            int index = unDisposeAdapter.getData().indexOf(item);
                            // Rows are again located by item rather than by the position argument,
                            // since a list refresh can shift positions while the dialog is open.
                            if (index >= 0) unDisposeAdapter.removeAt(index);
                            if (unDisposeAdapter.getData().size() == 0)
                                unDisposeAdapter.setEmptyView(EmptyUtils.getRecyclerViewEmptyView(getBaseActivity()));
                            // The jump is posted only after the status update succeeds, and only
                            // when skip is 1.
                            if (item.getSkip() == 1) {
                                JumpEvent event = new JumpEvent(item.getPathSign(), item.getDataId(), item.getPageLocation());
                                EventBus.getDefault().post(event);
                            }
                        });
                    } catch (Exception e) {
                        LogUtil.e("Message", "点击弹出Dialog,此时来新消息,会把之前数据完全覆盖,此时点击Dialog按钮会闪退-IndexOutOfBoundsException-");
                    }
                });
            }

        }
    }


    @Override
    public void updateSkin(SkinObservable observable, Object o) {
        // Unlike onView, fixed color resources are used here, with index 1 selecting the white
        // text color.
        if (BaseApp.skin_2 == 1) {
            mClassicsHeader.getTitleText().setTextColor(ContextCompat.getColor(getContext(), R.color.textColor_white));
            mClassicsHeader1.getTitleText().setTextColor(ContextCompat.getColor(getContext(), R.color.textColor_white));
            mClassicsFooter.getTitleText().setTextColor(ContextCompat.getColor(getContext(), R.color.textColor_white));
            mClassicsFooter1.getTitleText().setTextColor(ContextCompat.getColor(getContext(), R.color.textColor_white));
            mContainer1.addButton(TitleBarRightView.getBlueButton(getContext(), "批量处理"));
        } else {
            mClassicsHeader.getTitleText().setTextColor(ContextCompat.getColor(getContext(), R.color.textColor));
            mClassicsHeader1.getTitleText().setTextColor(ContextCompat.getColor(getContext(), R.color.textColor));
            mClassicsFooter.getTitleText().setTextColor(ContextCompat.getColor(getContext(), R.color.textColor));
            mClassicsFooter1.getTitleText().setTextColor(ContextCompat.getColor(getContext(), R.color.textColor));
            mContainer1.addButton(TitleBarRightView.getBlueButton(getContext(), "批量处理"));
        }
    }

    @Override
    public void onDestroy() {
        // The adapters are unregistered as well as the fragment before their references are
        // cleared, so that a later skin change does not reach the discarded adapters.
        SkinCompatManager.getInstance().deleteObserver(this); //删除当前界面得观察者
        SkinCompatManager.getInstance().deleteObserver(disposeAdapter); //删除当前界面得观察者
        SkinCompatManager.getInstance().deleteObserver(unDisposeAdapter); //删除当前界面得观察者
        disposeAdapter = null;
        unDisposeAdapter = null;
        // Hides the right menu again, matching the event posted when the view was built.
        EventBus.getDefault().post(new RightMenuEvent(false));
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any message dialog still open, so its confirm callback cannot run while the
        // fragment is in the background.
        MessgeDialogUtil.getInstant().dismissDialog(); //隐藏对话框
    }

    /**
     * 消息处理结束监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDisposeCount(DisposeMessageEventBus dispose) {
        // Events without a message list are ignored, so the table keeps its current rows.
        if (dispose == null || dispose.getUserMessages() == null) return;
        //更新当前得页数
        mPresenter.setUnDisposePageNumber();
        //更新数据
        mPresenter.getUnDisposeMessageList().clear();
        // The list is cleared and refilled in place instead of being replaced, so the adapter's
        // reference to it stays valid.
        mPresenter.getUnDisposeMessageList().addAll(dispose.getUserMessages());
        //重新渲染
        showUnDisposeMessageTable(dispose.getTotal());
    }

    @Override
    protected void onResult(FragmentResult fragmentResult) {
        if (fragmentResult.code == 1527) {
            getData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Shows or hides the right menu together with this fragment as it is shown or hidden.
        if (hidden) {
            EventBus.getDefault().post(new RightMenuEvent(false));
        } else {
            EventBus.getDefault().post(new RightMenuEvent(true));
        }
    }

    @Override
    public void setLoadStatus(int loadSuccess) {

    }
}
