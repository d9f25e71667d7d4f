/*
 * Lists editable working-hour entries for one preparation record in a RecyclerView inside a scroll
 * view. The presenter loads the entries into the adapter. The two title buttons send the adapter's
 * current list to the presenter, either for one-key processing or for saving. The presenter drives
 * the rest through callbacks: it scrolls to an entry, asks for a confirmation dialog, and after
 * submission swaps this screen for the detail table.
 */
package com.drarovia.jndproduce.compound.view;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.produce.compound.out.ConfectManhour;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.adapter.StatisticOfWorkingHoursApdater;
import com.drarovia.jndproduce.compound.contract.IStatisticOfWorkingHoursContract;
import com.drarovia.jndproduce.compound.presenter.StatisticOfWorkingHoursPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.CustomLinearLayoutManager;
import com.drarovia.resources.view.MyNestedScrollView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.util.List;

/*
 * 配制工时统计  各工序下，加班工时统计填写
 * */
public class StatisticOfWorkingHoursFragment extends JndFragment implements IStatisticOfWorkingHoursContract.View {

    private IStatisticOfWorkingHoursContract.Presenter mPresenter;
    private Long confectInfoId;
    /**
     * Passed unchanged to the presenter on final submission.
     */
    private boolean isMerge;
    /**
     * Shown in the confirmation message.
     */
    private String confectInCode;
    private TextView mTvTotal;
    private RecyclerView mRecyclerView;
    private StatisticOfWorkingHoursApdater mAdapter;
    /**
     * Scroll container that scrollToPosition moves.
     */
    private MyNestedScrollView mRoot;
    /**
     * The heights of these two layouts give the scrollable area used in scrollToPosition.
     */
    private LinearLayout mTitleLayout,mLlRoot;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter= new StatisticOfWorkingHoursPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.produce_statistic_of_working_hours));
        titleBar.setRightButton(TitleBarRightView.getBlueButton(titleBar.getContext(), getString(R.string.produce_processing))
                ,TitleBarRightView.getBlueButton(titleBar.getContext(), getString(R.string.produce_save)));
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
        titleBar.setOnRightClickListener(this::onTitleBarRightClick);
    }

    /**
     * Buttons are told apart by their label text, so the two button strings must differ. Any label
     * other than the processing one counts as save.
     */
    private void onTitleBarRightClick(String text, int i) {
        if (text.equals(getString(R.string.produce_processing))){
            // The presenter receives the adapter's live list, including the user's edits.
            mPresenter.onOneKeyHandle(mAdapter.getData());
        }else {
            mPresenter.onEnter(mAdapter.getData());
        }
    }

    @Override
    protected void getData() {
        mPresenter.getAllConfectManhourByConfectInfoId(confectInfoId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_statistic_of_working_hours;
    }

    @Override
    protected void onView(View contain) {
        mRoot = contain.findViewById(R.id.root);
        mLlRoot = contain.findViewById(R.id.ll_root);
        mTitleLayout = contain.findViewById(R.id.title_layout);
        mTvTotal = contain.findViewById(R.id.tv_total);
        mRecyclerView = contain.findViewById(R.id.recycler_view);
        initView();
    }

    private void initView() {
        mAdapter = new StatisticOfWorkingHoursApdater();
        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        // 嵌套在NestedScrollView中，需要设置以下属性
        mRecyclerView.setItemViewCacheSize(20);
        // Allows up to 50 recycled holders of view type 0.
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 50); // 配置ViewHolder缓存
        // Tapping the total shows how the total time is measured.
        mTvTotal.setOnClickListener(this::displayTotalHourDialog);
    }

    private void displayTotalHourDialog(View view) {
        JNDDialogUtils.showSingleTipsDialog(getContext(),"总用时 =  当前时间 - 配制开始时间\n" +
                "但不代表生产实际使用工时，实际的正常工时与加班工时需操作员按实际生产用时自行核定填写！");
    }


    @Override
    protected void getBundleExtras(Bundle bundle) {
        confectInfoId =  bundle.getLong("confectInfo_Id");
        confectInCode =  bundle.getString("confectInfo_Code");
        isMerge =  bundle.getBoolean("merge");
    }

    @Override
    public void setConfectManhour(List<ConfectManhour> lists) {
        // Replaces the adapter contents with the loaded entries.
        mAdapter.setList(lists);
    }

    @Override
    public void scrollToPosition(int index, int size) {
        // 按条目序号在列表高度中的比例计算滚动距离
        int layoutHeight = mLlRoot.getHeight() - mTitleLayout.getHeight();
        // With ll_root 2000, title 200, index 3 and size 10: layoutHeight is 1800 and 1800*3/10 is
        // 540, so targetY is 740. Multiplying before dividing keeps the integer result exact, and
        // a size of 0 would throw ArithmeticException.
        int targetY = mTitleLayout.getHeight()+layoutHeight* index /size ;
        // smoothScrollBy moves relative to the current scroll position, so subtract it to reach targetY.
        mRoot.smoothScrollBy(0, targetY - mRoot.getScrollY());
    }

    @Override
    public void displayEnterTips() {
        // The message names the record code and says it cannot be changed once completed.
        String msg = String.format("是否确定完成配制记录%s，完成后无法修改，请您务必确认无误。", confectInCode);
        SpannableString string=new SpannableString(msg);
        // A countdown dialog with the value 5; the upload happens only when the callback reports
        // true.
        JNDDialogUtils.showCountdownDialogWithColorfulTip(string, "提示", 5, "请先阅读提示", getContext(), "取消", "确定", state -> {
            if (state){
                // Sends the current list and the merge flag with the record id.
                mPresenter.upConfectManhourById(confectInfoId,mAdapter.getData(),isMerge);
            }
        });
    }

    @Override
    public void jumpStatisticOfWorkingHoursDetailFragment() {
        // Only the record id is passed, under the key the detail screen reads.
        Bundle bundle=new Bundle();
        bundle.putLong("confectInfo_Id",confectInfoId);
        // Replaces this screen with the detail table instead of stacking it on top.
        removeFragmentAndAddFragment(this,new StatisticOfWorkingHoursDetailFragment(),bundle);
    }
}
