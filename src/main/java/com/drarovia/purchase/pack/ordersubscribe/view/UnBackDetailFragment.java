/*
 * Shows, for one material code, a table of purchase orders whose goods have not all come back,
 * with a tip line and a total. The bundle id drives the presenter's load, while the code goes to
 * the presenter's constructor and into the tip text. The presenter fills the table and header
 * through showTable and setTip. A row click hands its position to the presenter, and jumpDetail
 * opens the purchase order detail page with whatever extras it receives.
 */
package com.drarovia.purchase.pack.ordersubscribe.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnItemRowClickListener;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.purchase.out.pack.GetAllNotAllFeedbacksPackOrderDetailByBasicPackIdEntityOut;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.orderpurchase.view.PackOrderDetailFragment;
import com.drarovia.purchase.pack.ordersubscribe.contract.IUnBackDetailContract;
import com.drarovia.purchase.pack.ordersubscribe.presenter.UnBackDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarView;

public class UnBackDetailFragment extends JndFragment implements IUnBackDetailContract.View {
    private IUnBackDetailContract.Presenter mPresenter;

    private TableView mTable;
    private TextView mTvTip;
    private TextView mTvWeight;

    private long mId;
    private String mCode;
    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        // mCode must already be read from the bundle; a missing key gives null.
        mPresenter = new UnBackDetailPresenterImpl(mCode);
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("已采购未回明细");
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(UnBackDetailFragment.this);
            }
        });
    }

    @Override
    protected void getData() {
        mPresenter.getDetail(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.purchase_pack_fragment_unback_detail;
    }

    @Override
    protected void onView(View view) {
        mTvTip = view.findViewById(R.id.tv_tip);
        mTvWeight = view.findViewById(R.id.tv_weight);
        mTable = view.findViewById(R.id.table);
        mTable.setMinTableWidth10dp();
        // Row clicks are wired both on the TableView wrapper and on the inner table, whose row
        // clicking is switched on first; each listener passes the row position to the presenter.
        mTable.setOnItemRowClick(new OnItemRowClickListener() {
            @Override
            public void onItemClick(int position) {
                mPresenter.jumpDetail(position);
            }
        });
        setRefreshAndLoadMoreEnable(false);
        mTable.getSmartTable().setIsRowClick(true);
        mTable.getSmartTable().setOnItemRowClickListener(new OnItemRowClickListener() {
            @Override
            public void onItemClick(int position) {
                mPresenter.jumpDetail(position);
            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId= bundle.getLong("id");
        mCode = bundle.getString("material_code");
    }

    @Override
    public void showTable(TableData<GetAllNotAllFeedbacksPackOrderDetailByBasicPackIdEntityOut> data) {
        mTable.showTable(data);
    }



    @Override
    public void setTip(String code,String weight,String unitName) {
        // The tip text uses mCode from the bundle.
        mTvTip.setText(String.format("提示：以下是所有 %s 已采购未回齐的采购明细",mCode));
        // The unit appears only when given: weight 12 with unit kg reads 总未回数量(kg)：12, and with no
        // unit it reads 总未回数量：12.
        if(TextUtils.isEmpty(unitName)){
            mTvWeight.setText(String.format("总未回数量：%s",weight));
        }else{
            mTvWeight.setText(String.format("总未回数量(%s)：%s",unitName,weight));
        }

    }

    @Override
    public void jumpDetail(Bundle extras) {
        addFragment(new PackOrderDetailFragment(),extras);
    }
}
