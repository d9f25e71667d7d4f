/*
 * Shows the packaging detail of one order in a RecyclerView. The adapter renders the data and
 * buttons, while this fragment handles navigation. The order ID comes from the id argument.
 * getData asks the presenter for the detail, and setDetail and showButton pass the results on to
 * the adapter. The adapter is also given the presenter. Each jump method pushes another screen
 * with the bundle it receives, and onDestroyView calls the presenter's back.
 */
package com.drarovia.jndproduce.pack.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.produce.pack.out.GetOrderPackagingByIdOut;
import com.drarovia.api.produce.pack.out.GetOrderPackagingProductDetailByIdOut;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.view.FillingRecordListForPackFragment;
import com.drarovia.jndproduce.pack.adapter.PackOrderDetailAdapter;
import com.drarovia.jndproduce.pack.contract.IPackOrderDetailContract;
import com.drarovia.jndproduce.pack.presenter.PackOrderDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.CustomLinearLayoutManager;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;

import java.util.ArrayList;

/**
 * @ClassName PackOrderDetailFragment
 * Description 订单包装详情页面
 */
public class PackOrderDetailFragment extends JndFragment implements IPackOrderDetailContract.View {
    private IPackOrderDetailContract.Presenter mPresenter;
    /**
     * Created in onView. setDetail and showButton use it directly, so they must not be called
     * before the view exists.
     */
    private PackOrderDetailAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private long mId;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PackOrderDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("订单包装详情");
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(PackOrderDetailFragment.this);
            }
        });
    }

    @Override
    protected void getData() {
        mPresenter.getDetail(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_pack_order_detail;
    }

    @Override
    protected void onView(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        setAutoRefresh(true);
        // Must come after initPresenter, because the adapter keeps the mPresenter value current at
        // this moment. A later reassignment would not reach it, and a null here would be kept.
        initRecyclerView();
        setLoadStatus(3);
    }

    private void initRecyclerView() {
        ArrayList<GetOrderPackagingProductDetailByIdOut> list = new ArrayList<>();
        // The adapter starts with an empty list.
        mAdapter = new PackOrderDetailAdapter(list, getContext(), mPresenter);
        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mId = extras.getLong("id");
    }

    @Override
    public void jumpBottleDetail(Bundle bundle) {
        addFragment(new FillingRecordListForPackFragment(), bundle);
    }

    @Override
    public void jumpProductDetail(Bundle bundle) {
    }

    @Override
    public void jumpOrderDetail(Bundle bundle) {
        // Opened by class name through getFragment rather than by direct reference, so the string
        // must name the intended fragment class exactly.
        addFragment(getFragment("com.drarovia.jndsale.order.view.OrderDetailFragment"), bundle);
    }

    @Override
    public void jumpOutPackManager(Bundle bundle) {
        addFragment(new OutPackManagerFragment(), bundle);
    }


    @Override
    public void jumpPackRecode(Bundle bundle) {
        addFragment(new PackHistoryFragment(), bundle);
    }

    @Override
    public void jumpBigProduct(Bundle bundle) {
        addFragment(new ShowPictureFragment(), bundle);
    }

    @Override
    public void setDetail(GetOrderPackagingByIdOut getOrderPackagingByIdOut) {
        mAdapter.setDetail(getOrderPackagingByIdOut);
    }

    @Override
    public void jumpGoPack(Bundle bundle) {
        addFragment(new PackRecordFragment(), bundle);
    }

    @Override
    public void displayNotPackDialog() {
        // Confirming calls createPack on the presenter; this method does not open the packaging
        // editor itself.
        JNDDialogUtils.showCloseDialog(getContext(), "发现您的同事也在做本订单的包装记录，您是否确定也需要包装本订单？", new Action0<Dialog>() {
            @Override
            public void call(Dialog dialog) {
                mPresenter.createPack();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown, so the presenter is told each time this view is destroyed.
        mPresenter.back();
    }

    @Override
    public void showButton(Integer productionStatus) {
        // Passes the fragment's context along with the status, so it must be called while the
        // fragment is attached; otherwise getContext returns null.
        mAdapter.showButton(getContext(), productionStatus);
    }
}
