/*
 * Shows a table of pack materials handed in through the arguments and submits a signed pack apply
 * for an order. getBundleExtras fills the ids, the order fields and mList, and initPresenter
 * builds the presenter from mList, so the extras must be read before the presenter is created.
 * onView asks the presenter to build the table, which it returns through showTable. Tapping sign
 * fills the presenter's join object with the order fields, opens a signature dialog and submits
 * the join with the signature image. On success it posts a FragmentResult tagged 2512 and opens
 * the detail page.
 */
package com.drarovia.purchase.pack.ordersubscribe.view;

import android.os.Bundle;
import android.view.View;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.purchase.in.AddPackApplyJoin;
import com.drarovia.api.purchase.out.pack.PackCollect;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.ordersubscribe.contract.ICreatePurchaseContract;
import com.drarovia.purchase.pack.ordersubscribe.presenter.CreatePurchasePresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CreatePurchaseFragment extends JndFragment implements ICreatePurchaseContract.View {

    private ICreatePurchaseContract.Presenter mPresenter;

    private ContainerLayout mClPurchase;
    private TableView mTable;
    private JndSignatureNoticeView<Object> mSignature;

    private List<PackCollect> mList;
    /**
     * Used three ways: as the signature view's data id, as the join's orderPackDisposeId, and as
     * the "id" passed to the detail page.
     */
    private long mId;
    private long mOrderId;
    private String mOrderCode;
    private String mOrderName;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new CreatePurchasePresenterImpl(mList);
    }

    @Override
    protected void initTitleBar(TitleBarView tvTitle) {
        tvTitle.setTitle("添加订单包材申购单");
        tvTitle.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(CreatePurchaseFragment.this);
            }
        });
    }

    /**
     * Left empty because the table data arrives through the arguments rather than from a request.
     */
    @Override
    protected void getData() {

    }

    @Override
    protected int onLayout() {
        return R.layout.purchase_pack_fragment_create;
    }

    @Override
    protected void onView(View rootView) {
        mClPurchase = rootView.findViewById(R.id.cl_purchase);
        mTable = rootView.findViewById(R.id.table);
        mSignature = rootView.findViewById(R.id.signature);
        mTable.setMinTableWidth10dp();

        initSignatureView();

        // Builds the table from the list that was handed in; the presenter received the same list
        // when it was created.
        mPresenter.handleTableData(mList);
    }

    private void initSignatureView() {
        mSignature.setDataId(String.valueOf(mId));
        // The task is loaded from this server path, and the callback shows or hides loading while
        // it runs.
        mSignature.initTask("/purchase-server/packApply/getInitPackApplyTask", (isShow) -> showLoading
                (isShow));

        mSignature.setOnSignatureClickListener(new JndSignatureNoticeView.OnSignatureClickListener() {
            @Override
            public void onSignatureClick() {
                // The order fields are copied onto the presenter's join on every tap, so they
                // always match the arguments this fragment was opened with.
                AddPackApplyJoin join = mPresenter.getJoin();
                join.setOrderCode(mOrderCode);
                join.setOrderId(mOrderId);
                join.setOrderPackDisposeId(mId);
                join.setOrderName(mOrderName);

                // The dialog returns both a user id and a base64 image; only the image is stored
                // on the join.
                mSignature.showDialog(getBaseActivity(), (userId, base64) -> {
                    join.setSignatureImg(base64);
                    mPresenter.addPackApply(join, (isSuccess -> {
                        if (isSuccess) {
                            // notify listeners that the pack apply was added
                            EventBus.getDefault().post(new FragmentResult(2512));
                            jumpDetail();
                        }
                    }));
                });
            }
        });
    }

    /**
     * Opens the detail page for the same mId that was submitted as orderPackDisposeId, adding it
     * before removeLastTwoFragment runs.
     */
    private void jumpDetail() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", mId);
        addFragment(new OrderSubscribeDetailFragment(), bundle);
        removeLastTwoFragment();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getLong returns 0 for a missing key, while a missing string or list comes back as
        // null.
        mId = extras.getLong("id");
        mOrderId = extras.getLong("order_id");
        mOrderCode = extras.getString("order_code");
        mList = extras.getParcelableArrayList("order_material_detail");
        mOrderName = extras.getString("order_name");
    }

    @Override
    public void showTable(TableData<PackCollect> table) {
        mTable.showTable(table);
    }
}
