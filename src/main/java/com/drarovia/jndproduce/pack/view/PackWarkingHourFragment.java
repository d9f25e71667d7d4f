/*
 * Lets the operator review and confirm staff working hours for a packing record. The presenter
 * loads data by the record id, returns the rows through setRecyclerList, and adds title-bar
 * actions through showButton. It also drives scrolling, the confirm dialog and the move to the
 * detail screen through scrollToPosition, displayEnterTips and jumpDetail. On the confirm path,
 * the Enter button calls onEnter and the presenter answers with displayEnterTips; only an accepted
 * dialog calls saveData with the same id. jumpDetail then swaps this fragment for the read-only
 * PackWarkingHourDetailFragment of the same record.
 */
package com.drarovia.jndproduce.pack.view;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.produce.pack.bean.PackagingManhour;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.pack.adapter.PackWarkingHourAdapter;
import com.drarovia.jndproduce.pack.contract.IPackWarkingHourContract;
import com.drarovia.jndproduce.pack.presenter.PackWarkingHourPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.CustomLinearLayoutManager;
import com.drarovia.resources.view.MyNestedScrollView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class PackWarkingHourFragment extends JndFragment implements IPackWarkingHourContract.View {

    private PackWarkingHourPresenterImpl       mPresenter;
    private RecyclerView                       mRecyclerView;       // 列表
    private TextView                           mTvTotal;            // 统计
    private LinearLayout                       mTitleLayout, mLlRoot;
    private MyNestedScrollView mRoot;
    private PackWarkingHourAdapter             mAdapter;
    private Long                               mPakcagingInfoId;    // id
    private String                             mPackagingCode;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PackWarkingHourPresenterImpl();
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
        mPresenter.getDetail(mPakcagingInfoId);
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_pack_wark_hour;
    }

    @Override
    protected void onView(View view) {
        mRoot = view.findViewById(R.id.root);
        mTitleLayout = view.findViewById(R.id.title_layout);
        mLlRoot = view.findViewById(R.id.ll_root);
        mTvTotal = view.findViewById(R.id.tv_total);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        // The total text acts as a help link: tapping it explains how the total time is computed
        // and that it is not the working time to be entered.
        mTvTotal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayTotalHourDialog();
            }
        });
        initRecyclerView();
    }

    private void initRecyclerView() {
        // The adapter starts with an empty list; rows arrive later through setRecyclerList, which
        // replaces them in place.
        ArrayList<PackagingManhour> list = new ArrayList<>();
        mAdapter = new PackWarkingHourAdapter(list);
        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        // Up to 20 off-screen rows are kept attached and up to 50 recycled views of view type 0
        // are pooled, so rows scrolled back into view can be reused without rebinding as often.
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 50);
    }

    /**
     * 显示总用时信息
     */
    private void displayTotalHourDialog() {
        String message = "总用时 =  当前时间 - 配制开始时间\n" + "但不代表生产实际使用工时，实际的正常工时与加班工时需操作员按实际生产用时自行核定填写！";
        JNDDialogUtils.showSingleTipsDialog(getContext(), message);
    }

    @Override
    protected void getBundleExtras(Bundle argument) {
        mPakcagingInfoId = argument.getLong("packaging_info_if");
        // The code only fills the confirmation message in displayEnterTips; if the argument is
        // absent, getString returns null and String.format prints "null" there.
        mPackagingCode = argument.getString("code");
    }

    @Override
    public void setRecyclerList(List<PackagingManhour> data) {
        mAdapter.setList(data);
    }

    @Override
    public void showButton() {
        // Both buttons carry only a label, so the listener below tells them apart by comparing
        // their text with the same string resources.
        getTitleBar().setRightButton(TitleBarRightView.getBlueButton(getContext(), getString(R.string.produce_one_key_handle)),
                TitleBarRightView.getBlueButton(getContext(), getString(R.string.produce_enter)));
        getTitleBar().setOnRightClickListener(new TitleBarView.OnRightClickListener() {
            @Override
            public void onItemClick(String name, int position) {
                // Any label other than the one-key text, which with the two buttons set here means
                // the Enter button, goes to onEnter.
                if (name.equals(getString(R.string.produce_one_key_handle))) {
                    mPresenter.onOneKeyHandle();
                } else {
                    mPresenter.onEnter();
                }
            }
        });
    }

    @Override
    public void displayEnterTips() {
        String message = String.format("是否确定完成包装记录%s，完成后无法修改，请您务必确认无误。", mPackagingCode);
        SpannableString tips = new SpannableString(message);
        // The dialog is given a countdown of 5 and a reminder to read the tip first, so the user
        // cannot confirm at once; the tip is wrapped in a SpannableString because this dialog
        // takes styled text.
        JNDDialogUtils.showCountdownDialogWithColorfulTip(tips, "提示", 5, "请先阅读提示", getContext(), "取消", "确定",
                new Action0<Boolean>() {
                    @Override
                    public void call(Boolean type) {
                        // Only a true result reaches saveData; the cancel choice leaves the record
                        // unsaved and the screen unchanged.
                        if (type) {
                            mPresenter.saveData(mPakcagingInfoId);
                        }
                    }
                });
    }

    @Override
    public void scrollToPosition(int position, int total) {
        // Scrolls to the title height plus a share of the remaining list height given by position
        // / total. Example: title 100, ll_root 1100, position 3, total 10 gives 100 + 1000 * 3 /
        // 10 = 400. The multiplication comes before the integer division so the share is not
        // truncated to 0. A total of 0 throws ArithmeticException.
        int height = mTitleLayout.getHeight();
        height += (mLlRoot.getHeight() - mTitleLayout.getHeight()) * position / total;
        // smoothScrollTo moves to an absolute offset, independent of the current scroll position.
        mRoot.smoothScrollTo(0, height);
    }

    @Override
    public void jumpDetail() {
        Bundle bundle = new Bundle();
        // The same "packaging_info_if" key that PackWarkingHourDetailFragment reads carries the
        // id, so the detail shows the record just confirmed.
        bundle.putLong("packaging_info_if", mPakcagingInfoId);
        // This fragment is passed as the one to remove while the detail fragment is added, so the
        // editable list is taken down as the read-only view opens.
        removeFragmentAndAddFragment(this, new PackWarkingHourDetailFragment(), bundle);
    }
}
