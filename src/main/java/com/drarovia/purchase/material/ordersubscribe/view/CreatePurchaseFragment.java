/*
 * Shows the order materials handed in through the arguments as a table and, once the user signs,
 * submits them as a raw-material purchase application. getBundleExtras fills the order fields and
 * material list; initPresenter gives the presenter that list, which stays null until
 * getBundleExtras has run. onView binds the views, sets up the signature widget and asks the
 * presenter to build the table, which comes back through showTable. A confirmed signature fills
 * the presenter's join with the order fields and the signature image. A successful submit posts a
 * result event and moves on to the detail page.
 */
package com.drarovia.purchase.material.ordersubscribe.view;

import android.os.Bundle;
import android.view.View;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.purchase.in.AddPlantrawApplyJoin;
import com.drarovia.api.purchase.out.ProductPlantrawCollect;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.ordersubscribe.contract.ICreatePurchaseContract;
import com.drarovia.purchase.material.ordersubscribe.presenter.CreatePurchasePresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CreatePurchaseFragment extends JndFragment implements ICreatePurchaseContract.View {

    /**
     * Read from the "id" argument and reused in three places: as the signature widget's data id,
     * as the join's orderPlantrawDisposeId and as the "id" passed to the detail page.
     */
    private long mId;
    /**
     * 订单 id
     */
    private long mOrderId;
    private ContainerLayout mClPurchase;
    private TableView mTable;
    private JndSignatureNoticeView<Object> mSignature;
    private String mOrderCode;
    private List<ProductPlantrawCollect> mList;
    private String mOrderName;
    private ICreatePurchaseContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new CreatePurchasePresenterImpl(mList);
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("添加订单原料申购单");
        titleBarView.setOnLeftClickListener(() -> removeFragment(CreatePurchaseFragment.this));
    }

    @Override
    protected int onLayout() {
        return R.layout.purchase_fragment_create;
    }

    @Override
    protected void onView(View root) {
        mClPurchase = root.findViewById(R.id.cl_purchase);
        mTable = root.findViewById(R.id.table);
        mSignature = root.findViewById(R.id.signature);
        mTable.setMinTableWidth10dp();
        initSignatureView();
        // The presenter turns the material list into TableData and hands it back through
        // showTable.
        mPresenter.handleTableData(mList);
    }

    /**
     * 初始化签名
     */
    private void initSignatureView() {
        //数据id(一般传数据的id)
        mSignature.setDataId(String.valueOf(mId));
        //设置签名获取签名填充键值数据接口
        mSignature.initTask(
                "/purchase-server/plantrawApply/getInitPlantrawApplyTask",
                this::showLoading
        );
        mSignature.setOnSignatureClickListener(new JndSignatureNoticeView.OnSignatureClickListener() {
            @Override
            public void onSignatureClick() {
                // The dialog callback supplies both a signer name and an image, but only the image
                // goes into the request.
                mSignature.showDialog(getBaseActivity(), (signerName, signatureImg) -> {
                    // The join comes from the presenter, so any fields it already holds are kept;
                    // the order fields from the arguments are set on top just before submitting.
                    AddPlantrawApplyJoin join = mPresenter.getJoin();
                    join.setOrderCode(mOrderCode);
                    join.setOrderId(mOrderId);
                    join.setOrderPlantrawDisposeId(mId);
                    join.setOrderName(mOrderName);
                    join.setSignatureImg(signatureImg);
                    mPresenter.addPlantrawApply(join, success -> {
                        if (success) {
                            // Result code 2512 is posted before navigating, so listeners learn
                            // about the new application even though this fragment is removed next.
                            EventBus.getDefault().post(new FragmentResult(2512));
                            jumpDetail();
                        }
                    });
                });
            }
        });
    }

    /**
     * 跳转至详情页面
     */
    private void jumpDetail() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", mId);
        addFragment(new OrderSubscribeDetailFragment(), bundle);
        // The detail page is added first and the earlier fragments are removed afterwards, so
        // there is always a page on screen.
        removeLastTwoFragment();
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getLong("id");
        mOrderId = bundle.getLong("order_id");
        mOrderCode = bundle.getString("order_code");
        // Returns null if the caller did not put this key, and that null reaches the presenter.
        mList = bundle.getParcelableArrayList("order_material_detail");
        mOrderName = bundle.getString("order_name");
    }

    @Override
    public void showTable(TableData<ProductPlantrawCollect> data) {
        // Called back by the presenter after handleTableData has built the rows.
        mTable.showTable(data);
    }

    @Override
    protected void getData() {

    }
}
