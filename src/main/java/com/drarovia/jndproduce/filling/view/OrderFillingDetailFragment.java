/*
 * Shows the filling detail of one order production, loaded by the id in the bundle. Product rows
 * appear in a list whose adapter header holds the order code, a basic-info grid and a product
 * section with a button that opens packing-material management. The adapter and the header forward
 * actions to the presenter, which builds a bundle and calls back the matching jump method to push
 * the next fragment.
 */
package com.drarovia.jndproduce.filling.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.produce.out.GetOrderProductionFillingProductDetailByIdOut;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.adapter.OrderFillingDetailAdapter;
import com.drarovia.jndproduce.filling.contract.IOrderFillingDetailContract;
import com.drarovia.jndproduce.filling.presenter.OrderFillingDetailPresenterImpl;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerHeadLayout;
import com.drarovia.resources.view.CustomLinearLayoutManager;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;

import java.util.List;

/**
 * 描述:订单灌装详情
 */
public class OrderFillingDetailFragment extends JndFragment implements IOrderFillingDetailContract
        .View {

    private RecyclerView mRecyclerView;
    private OrderFillingDetailAdapter mAdapter;
    private IOrderFillingDetailContract.Presenter mPresenter;
    private long mId;
    private View mHeaderView;
    private KeyLinerLayoutTextView mKlOrderCode;
    private JndGridLayout mKeyRemark;
    private ContainerHeadLayout mChlProduct;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new OrderFillingDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("订单灌装详情");
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {
        mPresenter.getOrderProductionFillingById(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_order_filling_detail;
    }

    @Override
    protected void onView(View root) {
        setAutoRefresh(true);
        mRecyclerView = root.findViewById(R.id.recycler_view);
        initRecyclerView();
    }

    private void initRecyclerView() {
        // The adapter is built with the presenter so that taps on a row can be passed to it.
        mAdapter = new OrderFillingDetailAdapter(mPresenter);
        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);

        // The header is inflated without a parent and added to the adapter. Its child views are
        // therefore looked up from the header rather than from the fragment root.
        mHeaderView = View.inflate(getContext(), R.layout.produce_adapter_order_filling_detail_header, null);

        mKlOrderCode = mHeaderView.findViewById(R.id.kl_order_code);
        mKeyRemark = mHeaderView.findViewById(R.id.key_remark);
        mChlProduct = mHeaderView.findViewById(R.id.chl_product);
        mChlProduct.addButton(TitleBarRightView.getBlueButton(getContext(), "灌装包材管理"));
        // The product section has one button, so onPackManager ignores the index it is given.
        mChlProduct.setButtonClickListener(this::onPackManager);
        mAdapter.addHeaderView(mHeaderView);
    }

    @Override
    public void setBasicInfo(List<KeyValueBean> list) {
        mKeyRemark.setData(list);
    }

    @Override
    public void setCode(String code1, String code2) {
        TextView tv1 = mKlOrderCode.getTextView(code1, ContextCompat.getColor(getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textClickableColor)));
        TextView tv2 = mKlOrderCode.addGrayLabel(code2);
        mKlOrderCode.addTextView(tv1, tv2);
        // Only a tap on the first code, drawn in the clickable colour, opens the order detail.
        // Taps on the gray label are ignored.
        mKlOrderCode.setOnItemClick(((view, position) -> {
            if (view == tv1) {
                mPresenter.jumpOrderDetail();
            }
        }));
    }

    private void onPackManager(int i) {
        mPresenter.jumpInPackManager();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mId = extras.getLong("id");
    }

    @Override
    public void jumpProductDetail(Bundle bundle) {
        addFragment(new ProductFillingDetailFragment(), bundle);
    }

    @Override
    public void jumpOrderDetail(Bundle bundle) {
        // The order detail fragment belongs to the sale module and is looked up by class name.
        addFragment(getFragment("com.drarovia.jndsale.order.view.OrderDetailFragment"), bundle);
    }

    @Override
    public void jumpInPackManager(Bundle bundle) {
        addFragment(new InPackManagerFragment(), bundle);
    }

    @Override
    public void jumpBigProduct(Bundle bundle) {
        addFragment(new ShowPictureFragment(), bundle);
    }

    @Override
    public void setList(List<GetOrderProductionFillingProductDetailByIdOut> list) {
        mAdapter.setList(list);
    }
}
