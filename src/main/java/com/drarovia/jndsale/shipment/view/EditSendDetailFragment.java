/*
 * Shows the details of one outbound box. It reads an id from the arguments, asks the presenter for
 * that record, and gets back the order code, the remark grid, the box and quantity info, and the
 * row list. The key-value rows sit in a header view inflated once and attached to the adapter, so
 * that info fills the top of the same scrolling list as the rows.
 */
package com.drarovia.jndsale.shipment.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.ListUtils;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.sale.out.GetFinishedDeliverDetailBoxByIdOut;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.shipment.adapter.EditSendDetailAdapter;
import com.drarovia.jndsale.shipment.contract.IEditSendDetailContract;
import com.drarovia.jndsale.shipment.presenter.EditSendDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerHeadLayout;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarView;

import java.util.List;

/**
 * 发货明细编辑界面
 */
public class EditSendDetailFragment extends JndFragment implements IEditSendDetailContract.View {
    private IEditSendDetailContract.Presenter mPresenter;
    /**
     * Id of the record to load; Bundle.getLong returns 0 when the "id" key is absent.
     */
    private long mId;
    private RecyclerView mRecyclerView;
    private View mHeaderView;
    private KeyLinerLayoutTextView mKlOrderCode;
    private KeyLinerLayoutTextView mKlRemark;
    private KeyLinerLayoutTextView mKlBox;
    private KeyLinerLayoutTextView mKlNumber;
    private ContainerHeadLayout mClEmpty;
    private JndGridLayout mKeyRemark;
    private EditSendDetailAdapter mAdapter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new EditSendDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView view) {
        view.setTitle("出库箱明细");
        view.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeCurrentFragment();
            }
        });
    }

    @Override
    protected void getData() {
        // Passes mId as getBundleExtras stored it.
        mPresenter.getData(mId);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getLong("id");
    }

    @Override
    protected int onLayout() {
        return R.layout.sale_fragment_edit_send_detail;
    }

    @Override
    protected void onView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Inflated without a parent because the adapter places it as the list header.
        mHeaderView = View.inflate(getContext(), R.layout.sale_fragment_edit_send_detail_header, null);
        mKlOrderCode = (KeyLinerLayoutTextView) mHeaderView.findViewById(R.id.kl_order_code);
        mKeyRemark = (JndGridLayout) mHeaderView.findViewById(R.id.key_remark);
        mKlRemark = (KeyLinerLayoutTextView) mHeaderView.findViewById(R.id.kl_remark);
        mKlBox = (KeyLinerLayoutTextView) mHeaderView.findViewById(R.id.kl_box);
        mKlNumber = (KeyLinerLayoutTextView) mHeaderView.findViewById(R.id.kl_number);
        // These header views are bound only here, so setBaseInfo and setSendInfo need onView to
        // have run first.
        mClEmpty = (ContainerHeadLayout) mHeaderView.findViewById(R.id.cl_empty);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // Raises the recycled-view pool for view type 0 to 50 entries and keeps 50 off-screen
        // views cached, which cuts rebinding when scrolling through many rows.
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 50);
        mRecyclerView.setItemViewCacheSize(50);
        mAdapter = new EditSendDetailAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.addHeaderView(mHeaderView);
    }

    @Override
    public void setBaseInfo(String orderCode, List<KeyValueBean> remark) {
        mKlOrderCode.addTextView(mKlOrderCode.getTextView(orderCode));
        mKeyRemark.setData(remark);
    }

    @Override
    public void setSendInfo(String box, String number,String remark) {
        mKlBox.addTextView(mKlBox.getTextView(box));
        mKlNumber.addTextView(mKlNumber.getTextView(number));
        // TextUtils.isEmpty treats null and "" alike, so both show as "-".
        mKlRemark.addTextView(mKlRemark.getTextView(TextUtils.isEmpty(remark)? "-":remark));
    }

    @Override
    public void showTable(List<GetFinishedDeliverDetailBoxByIdOut> beans) {
        // A null or empty list is ignored, so the adapter keeps whatever rows it already has.
        if (!ListUtils.isNullOrEmpty(beans)) {
            mAdapter.setList(beans);
        }
    }
}
