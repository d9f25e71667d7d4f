/*
 * Shows two tables, scrap rows and pick rows, and submits the pick through a signature. On start
 * it asks the presenter for details of the order packaging id from the bundle. The presenter
 * answers through showScrapTable and showPickTable and navigates with jumpPackReceiveDetail. The
 * signature dialog opens only after the presenter's checkData passes, and only the signature photo
 * is handed back.
 */
package com.drarovia.jndproduce.pack.view;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;

import com.base.tools.action.Action1;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.storage.in.AddPackReceiveDetailJoin;
import com.drarovia.api.storage.out.PackOperationScrap;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.pack.contract.IAddOutPackByScrapContract;
import com.drarovia.jndproduce.pack.presenter.AddOutPackByScrapPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.Map;

public class AddOutPackByScrapFragment extends JndFragment implements IAddOutPackByScrapContract.View {
    private IAddOutPackByScrapContract.Presenter mPresenter;
    private ContainerLayout mClScrap;
    private TableView mScrapTable;
    private ContainerLayout mClPick;
    private TableView mPickTable;
    private JndSignatureNoticeView<Object> mSignature;
    private long mOrderPackingId;
    private long mId;
    private String mOrName;
    private int number;
    private long orId;
    private String orderCode;
    private String orderName;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        // Built from the bundle fields, so getBundleExtras must already have filled them.
        mPresenter = new AddOutPackByScrapPresenterImpl(mOrderPackingId, mId, mOrName, orId, orderCode, orderName);
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("\u6dfb\u52a0\u5305\u88c5\u5305\u6750\u9886\u6599\u5355");
        titleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(AddOutPackByScrapFragment.this);
            }
        });
    }

    @Override
    protected void getData() {
        // The id comes from "order_packaging_id" and reads as 0 if the key is missing.
        mPresenter.getDetail(mOrderPackingId);
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_add_out_pack_by_scrap;
    }

    @Override
    protected void onView(View view) {
        mClScrap = view.findViewById(R.id.cl_scrap);
        mScrapTable = view.findViewById(R.id.scrap_table);
        mClPick = view.findViewById(R.id.cl_pick);
        mPickTable = view.findViewById(R.id.pick_table);
        mSignature = view.findViewById(R.id.signature);
        mPickTable.setMinTableWidth10dp();
        mScrapTable.setMinTableWidth10dp();
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mOrderPackingId = bundle.getLong("order_packaging_id");
        mId = bundle.getLong("id");
        mOrName = bundle.getString("organization_name");
        orId = bundle.getLong("Production_Organization_Id");
        orderCode = bundle.getString("order_code");
        orderName = bundle.getString("order_name");
    }

    @Override
    public void initSignatureView() {
        // Uses the same task parameters as the pick screen: the organization id from the bundle
        // and packType fixed at 1, with showLoading as the loading callback.
        Map<String, Object> map = new ArrayMap<>();
        map.put("organizationId", orId);
        int packType = 1;
        map.put("packType", packType);
        mSignature.initTask("/storage-server/packReceive/getInitPackReceiveTaskByPackType", map,
                this::showLoading);

        mSignature.setOnSignatureClickListener(new JndSignatureNoticeView.OnSignatureClickListener() {
            @Override
            public void onSignatureClick() {
                // Unlike the pick screen, this check takes no input. The dialog callback ignores
                // its first argument and forwards only the photo.
                if (mPresenter.checkData()) {
                    mSignature.showDialog(getActivity(), new Action1<String, String>() {

                        @Override
                        public void call(String data, String photo) {
                            mPresenter.onSignatureSuccess(photo);
                        }
                    });
                }

            }
        });
    }

    @Override
    public void showScrapTable(TableData<PackOperationScrap> tableData) {
        mScrapTable.showTable(tableData);
    }

    @Override
    public void showPickTable(TableData<AddPackReceiveDetailJoin> tableData) {
        mPickTable.showTable(tableData);
    }

    @Override
    public void jumpPackReceiveDetail(Bundle bundle) {
        // Removes this fragment while adding the receive detail screen with the presenter's
        // bundle.
        removeFragmentAndAddFragment(this, getFragment("com.drarovia.jndstorage.pack.receive.view.PackReceiveDetailFragment"), bundle);
    }
}
