/*
 * Lets an operator review staff work hours for a filling record and then complete the record. The
 * record id and code come from the bundle. getData asks the presenter for the detail, and the
 * presenter fills the list through setRecyclerList and the title bar through showButton. The two
 * title-bar buttons lead to the presenter's one-key handle and enter actions. Saving goes through
 * the countdown confirmation in displayEnterTips, and jumpDetail opens the read-only detail view
 * for the same id. scrollToPosition moves the outer scroll view rather than the RecyclerView.
 */
package com.drarovia.jndproduce.filling.view;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.produce.bean.FillingManhour;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.adapter.FillingWarkingHourAdapter;
import com.drarovia.jndproduce.filling.contract.IFillingWarkingHourContract;
import com.drarovia.jndproduce.filling.presenter.FillingWarkingHourPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.CustomLinearLayoutManager;
import com.drarovia.resources.view.MyNestedScrollView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计工作人员工时
 */
public class FillingWarkingHourFragment extends JndFragment implements IFillingWarkingHourContract.View {

    /**
     * 滚动控件
     */
    private MyNestedScrollView mRoot;
    /**
     * 标题控件
     */
    private LinearLayout mTitleLayout;
    /**
     * 滚动列表容器
     */
    private LinearLayout mLlRoot;
    /**
     * 合计条目
     */
    private TextView mTvTotal;
    /**
     * 列表
     */
    private RecyclerView mRecyclerView;
    /**
     * 灌装记录id
     */
    private Long mFillingingInfoId;
    /**
     * 适配器
     */
    private FillingWarkingHourAdapter mAdapter;
    /**
     * 灌装记录编号
     */
    private String mFillingCode;
    /**
     * IFillingWarkingHourContract.Presenter
     */
    private FillingWarkingHourPresenterImpl mPresenter;


    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new FillingWarkingHourPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("统计工作人员工时");
        titleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeCurrentFragment();
            }
        });
    }

    @Override
    protected void getData() {
        mPresenter.getDetail(mFillingingInfoId);
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_filling_wark_hour;
    }

    @Override
    protected void onView(View view) {
        mRoot = view.findViewById(R.id.root);
        mTitleLayout = view.findViewById(R.id.title_layout);
        mLlRoot = view.findViewById(R.id.ll_root);
        mTvTotal = view.findViewById(R.id.tv_total);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        // Tapping the total row only shows how the total is worked out; it changes no data.
        mTvTotal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayTotalHourDialog();
            }
        });
        initRecyclerView();
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        List<FillingManhour> list = new ArrayList<>();
        mAdapter = new FillingWarkingHourAdapter(list);
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(this.getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // A larger view cache and a pool of 50 for view type 0 let long lists reuse row views when
        // scrolling back.
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 50);
    }



    /**
     * 总用时说明
     */
    private void displayTotalHourDialog() {
        JNDDialogUtils.showSingleTipsDialog(this.getContext(), "总用时 =  当前时间 - 配制开始时间\n但不代表生产实际使用工时，实际的正常工时与加班工时需操作员按实际生产用时自行核定填写！");
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mFillingingInfoId = bundle.getLong("id");
        // The code is only used in the confirmation message; a missing key gives null, and
        // String.format then prints "null".
        mFillingCode = bundle.getString("code");
    }

    @Override
    public void setRecyclerList(List<FillingManhour> list) {
        mAdapter.setList(list);
    }

    @Override
    public void showButton() {
        // Two buttons are added. The listener tells them apart by label, matching the same string
        // resource.
        getTitleBar().setRightButton(TitleBarRightView.getBlueButton(getContext(), getString(R.string.produce_one_key_handle)),
                TitleBarRightView.getBlueButton(getContext(), getString(R.string.produce_enter)));
        getTitleBar().setOnRightClickListener(new TitleBarView.OnRightClickListener() {
            @Override
            public void onItemClick(String label, int position) {
                // Example: a tap on the produce_one_key_handle label calls onOneKeyHandle; any
                // other label, here produce_enter, calls onEnter.
                if (label.equals(getString(R.string.produce_one_key_handle))) {
                    mPresenter.onOneKeyHandle();
                }else {
                    mPresenter.onEnter();
                }
            }
        });
    }

    @Override
    public void displayEnterTips() {
        // 确认完成灌装记录，完成后无法修改
        String msg = String.format("是否确定完成灌装记录%s，完成后无法修改，请您务必确认无误。", mFillingCode);
        // A countdown dialog started at 5 with a colored tip. Only a confirm saves, passing the
        // record id to the presenter.
        JNDDialogUtils.showCountdownDialogWithColorfulTip(new SpannableString(msg), "提示", 5, "请先阅读提示", this.getContext(), "取消", "确定", new Action0<Boolean>() {
            @Override
            public void call(Boolean isOk) {
                if (isOk) {
                    mPresenter.saveData(mFillingingInfoId);
                }
            }
        });
    }

    @Override
    public void scrollToPosition(int position, int total) {
        // Maps a list position to a scroll offset: the title height plus the share of the
        // remaining container height given by position/total. Example: title 100px, container
        // 1100px, position 3 of 10 gives 100 + 1000*3/10 = 400. Multiplying before dividing keeps
        // integer truncation from zeroing the ratio. total must not be 0, or the division throws
        // ArithmeticException.
        int titleHeight = mTitleLayout.getHeight();
        int lyHeight = mLlRoot.getHeight() - titleHeight;
        int heiget = titleHeight + lyHeight  * position / total;
        mRoot.smoothScrollTo(0, heiget);
    }

    @Override
    public void jumpDetail() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", mFillingingInfoId);
        // Passes the record id under "id", the key FillingWarkingHourDetailFragment reads in
        // getBundleExtras.
        removeFragmentAndAddFragment(this, new FillingWarkingHourDetailFragment(), bundle);
    }
}
