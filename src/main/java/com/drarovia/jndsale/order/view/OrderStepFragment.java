/*
 * Shows the production progress of one order. It reads the order id from the bundle and asks its
 * presenter for the steps. The presenter returns them through setRecyclerView, which either shows
 * an empty view or fills the list adapter. The container header carries a legend: the left side
 * has three labelled state markers, and the right side has date placeholders coloured to tell
 * planned dates from actual completion dates.
 */
package com.drarovia.jndsale.order.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.ListUtils;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.exploit.out.Instruct;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.order.adapter.OrderStepAdapter;
import com.drarovia.jndsale.order.contract.IOrderStepContract;
import com.drarovia.jndsale.order.presenter.OrderStepPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.TitleBarView;

import java.util.List;

public class OrderStepFragment extends JndFragment implements IOrderStepContract.View {
    private IOrderStepContract.Presenter mPresenter;
    private long mOrderId;
    private ContainerLayout mClStep;
    private RecyclerView mRecyclerView;
    private View mEmptyView;
    private OrderStepAdapter mAdapter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new OrderStepPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("订单进度一览");
        titleBar.setOnLeftClickListener(() -> removeCurrentFragment());
    }

    @Override
    protected void getData() {
        mPresenter.getData(mOrderId);
    }

    @Override
    protected int onLayout() {
        return R.layout.sale_fragment_order_step;
    }

    @Override
    protected void onView(View view) {
        mClStep = view.findViewById(R.id.cl_step);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mEmptyView = view.findViewById(R.id.view_empty);

        initRecyclerView();
        initContainerLayout();
    }

    private void initContainerLayout() {
        SpannableString title = new SpannableString("MM/dd ：计划完成时间    MM/dd ：实际完成时间");

        // The span offsets match this exact string: 0–5 covers the first "MM/dd" (yellow, planned
        // date) and 6–13 its label. After four spaces, 17–22 covers the second "MM/dd" (green,
        // actual date) and 23–30 its label. Any change to the text needs new offsets.
        title.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), com.drarovia.resources.R.color.baseYellow)), 0,
                5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), SkinUtil.getInstance()
                        .getColorResourceName(getContext(), com.drarovia.resources.R.color.textColor))), 6,
                13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), com.drarovia.resources.R.color.baseGreen)), 17,
                22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), SkinUtil.getInstance()
                        .getColorResourceName(getContext(), com.drarovia.resources.R.color.textColor))), 23,
                30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mClStep.setTitleRightText(title);

        TextView textView1 = new TextView(getContext());
        textView1.setText("：已完成生产环节");
        // The text colour is resolved through SkinUtil before ContextCompat turns it into a
        // colour.
        textView1.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
        Drawable drawable1 = ContextCompat.getDrawable(getContext(), com.drarovia.resources.R.drawable.background_step_finished_tv);
        // setCompoundDrawables uses the drawable's own bounds, so without this 30×30 box the icon
        // would not draw.
        drawable1.setBounds(0, 0, 30, 30);
        textView1.setCompoundDrawables(drawable1, null, null, null);

        TextView textView2 = new TextView(getContext());
        textView2.setText("：等待完成生产环节");
        textView2.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
        Drawable drawable2 = ContextCompat.getDrawable(getContext(), com.drarovia.resources.R.drawable.background_step_unfinished_tv);
        drawable2.setBounds(0, 0, 30, 30);
        textView2.setCompoundDrawables(drawable2, null, null, null);

        TextView textView3 = new TextView(getContext());
        textView3.setText("：进行中生产环节");
        textView3.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
        Drawable drawable3 = ContextCompat.getDrawable(getContext(), com.drarovia.resources.R.drawable.background_step_moving_tv);
        drawable3.setBounds(0, 0, 30, 30);
        textView3.setCompoundDrawables(drawable3, null, null, null);

        // Legend order: finished, waiting and in-progress production steps.
        mClStep.setTitleLeftTextView(textView1, textView2, textView3);
    }

    private void initRecyclerView() {
        mAdapter = new OrderStepAdapter();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Bundle.getLong gives 0 if "id" is missing, and that id is what the presenter loads.
        mOrderId = bundle.getLong("id");
    }

    @Override
    public void setRecyclerView(List<Instruct> list) {
        // A null or empty list shows the empty view instead of the list.
        if (ListUtils.isNullOrEmpty(list)){
            mEmptyView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }else {
            mEmptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        // The adapter gets the list in both cases, so old rows are replaced even when nothing
        // comes back.
        mAdapter.setList(list);
    }
}
