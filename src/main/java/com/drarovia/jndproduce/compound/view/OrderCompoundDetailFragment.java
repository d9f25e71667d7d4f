/*
 * Shows one order's confect details: a header with the order code and a tag grid, above a list of
 * product productions. getData loads the record by the id from the bundle. The presenter then
 * calls setBasicInfo for the header and setOrderCompoundDetail for the list, and both write to
 * views that initView creates. The adapter is given the presenter. The jump methods open formula,
 * picture and product-confect detail pages with the bundle they receive; pages in other packages
 * are created from class-name strings through getFragment.
 */
package com.drarovia.jndproduce.compound.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.produce.compound.out.OrderProduction;
import com.drarovia.api.produce.compound.out.ProductProductionDetail;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.adapter.ProductSpecsAdapter;
import com.drarovia.jndproduce.compound.contract.IOrderCompoundDetailContract;
import com.drarovia.jndproduce.compound.presenter.OrderCompoundDetailPresenterImpl;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.EmptyUtils;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单熬煮详情 生产页面页面
 */
public class OrderCompoundDetailFragment extends JndFragment implements IOrderCompoundDetailContract.View {

    private KeyLinerLayoutTextView mKeyCode;
    private JndGridLayout mKeyRemark;
    private RecyclerView mRecyclerView;
    private IOrderCompoundDetailContract.Presenter mPresenter;
    private ProductSpecsAdapter mAdapter;
    private Long orderProductionId;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new OrderCompoundDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.produce_order_compound_detail));
        titleBar.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected void getData() {
        //根据订单熬煮ID获取订单熬煮详情
        mPresenter.getOrderProductionConfectById(orderProductionId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_order_compound_detail;
    }

    @Override
    protected void onView(View rootView) {
        setRefreshAndLoadMoreEnable(false);
        setAutoRefresh(true);
        mRecyclerView = rootView.findViewById(R.id.recycler_view);
        initView();
    }

    private void initView() {
        // The header is inflated on its own and its views are looked up from it, not from
        // rootView, because it is attached to the adapter as a list header.
        View headerView = View.inflate(getContext(), R.layout.produce_produce_adapter_product_specs_header, null);
        mKeyCode = headerView.findViewById(R.id.key_code);
        mKeyRemark = headerView.findViewById(R.id.key_remark);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Keeps up to 20 item views cached off screen so that scrolling back does not rebind them.
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        mAdapter = new ProductSpecsAdapter(mPresenter);

        mRecyclerView.setAdapter(mAdapter);
        // Together with setHeaderWithEmptyEnable below, this keeps the order header visible above
        // the empty view when the list has no rows.
        mAdapter.addHeaderView(headerView);
        mAdapter.setEmptyView(EmptyUtils.getEmptyViewtBackground(mRecyclerView.getContext()));
        //是否将 HeaderView 放入到 EmptyView 前面
        mAdapter.setHeaderWithEmptyEnable(true);

    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        orderProductionId = extras.getLong("id");
    }

    @Override
    public void setBasicInfo(OrderProduction orderProduction, List<KeyValueBean> mKeyRemarkData) {
        //加载数据
        mKeyCode.setKeyText("订单号：");
        List<TextView> textViewList = new ArrayList<>();

        // The order code uses the skin's clickable text color because tapping it opens the order.
        // The order type follows as a gray label, and both are added in one call in that order.
        TextView tvOrderCode = mKeyCode.getTextView(orderProduction.getOrderCode(), ContextCompat.getColor(mKeyCode.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textClickableColor)));
        textViewList.add(tvOrderCode);

        TextView tvOrderType = mKeyCode.addGrayLabel(orderProduction.getOrderTypeStr());
        textViewList.add(tvOrderType);

        mKeyCode.addTextView(textViewList.toArray(new TextView[0]));

        //点击订单号 跳转到订单详情
        tvOrderCode.setOnClickListener((v) -> {
            Bundle bundle = new Bundle();
            // The order detail page reads the order id under the key id.
            bundle.putLong("id", orderProduction.getOrderId());
            addFragment(getFragment("com.drarovia.jndsale.order.view.OrderDetailFragment"), bundle);
        });

        //标签数据
        mKeyRemark.setData(mKeyRemarkData);
    }

    @Override
    public void setOrderCompoundDetail(OrderProduction orderProduction) {

        // Only the first product production is flagged to show its image. A null or empty list
        // skips this and is passed to the adapter as is.
        if (orderProduction.getProductProductions() != null && orderProduction.getProductProductions().size() != 0) {
            //设置第一条产品配方显示图片
            ((ProductProductionDetail) orderProduction.getProductProductions().get(0)).setShowImage(true);
        }

        mAdapter.setList(orderProduction.getProductProductions());

    }

    @Override
    public void jumpProductFormulaDetailFragment(Bundle bundle) {
        //产品配方 - 详情
        addFragment(getFragment("com.drarovia.jndexploit.command.view.ProductFormulaDetailFragment"), bundle);
    }

    /**
     * The picture viewer is created by class name here. The product-confect page below is
     * constructed directly because it is in this package.
     */
    @Override
    public void jumpShowPictureFragment(Bundle bundle) {
        //显示图片
        addFragment(getFragment("com.drarovia.resources.view.showpic.view.ShowPictureFragment"), bundle);
    }

    @Override
    public void jumpProductCompoundDetailFragment(Bundle bundle) {
        //跳转到 产品熬煮详情页面
        addFragment(new ProductCompoundDetailFragment(), bundle);
    }
}
