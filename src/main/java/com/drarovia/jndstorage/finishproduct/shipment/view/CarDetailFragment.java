/*
 * Shows the detail of one car record: a table of car data, a key/value remark grid, car pictures
 * and a signature area, each filled by a callback from the presenter. The record id and the
 * send-out id are read from the bundle. The send-out id is handed to the presenter when it is
 * created, and the record id is passed on each detail load and on each signature submission.
 * Tapping a picture opens a full-screen viewer, and a signature error reloads the whole detail.
 */
package com.drarovia.jndstorage.finishproduct.shipment.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.storage.finish.bean.CarBean;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.finishproduct.shipment.contract.ICarDetailContract;
import com.drarovia.jndstorage.finishproduct.shipment.presenter.CarDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.JndLinearImageView;
import com.drarovia.resources.view.MyNestedScrollView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CarDetailFragment extends JndFragment implements ICarDetailContract.View{

    private MyNestedScrollView mNestedScrollView;
    private ContainerLayout mClCar;
    private JndGridLayout mKeyRemark;
    private TableView mCarTable;
    private TextView mKlAllow;
    private JndLinearImageView mLiCar;
    private JndSignatureNoticeView<Object> mSignature;
    private List<File> imageList;
    
    private ICarDetailContract.Presenter mPresenter;
    /**
     * mId identifies the record being shown, while mSendOutId is fixed into the presenter once at
     * creation.
     */
    private long mId,mSendOutId;

    private String mRemark;
    private String mCode;
    private String mCom;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        // The presenter gets mSendOutId as it stands at this call, so the extras must already have
        // been read; otherwise it receives the field default of 0.
        mPresenter = new CarDetailPresenterImpl(mSendOutId);
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("编辑车辆信息");
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeCurrentFragment();
            }
        });
    }

    @Override
    protected void getData() {
        mPresenter.getDetail(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_detail_car;
    }

    @Override
    protected void onView(View root) {
        mNestedScrollView = root.findViewById(R.id.nested_scroll_view);
        mClCar = root.findViewById(R.id.cl_car);
        mKeyRemark = root.findViewById(R.id.key_remark);
        mCarTable = root.findViewById(R.id.car_table);
        mKlAllow = root.findViewById(R.id.kl_allow);
        mLiCar = root.findViewById(R.id.li_car);
        mSignature = root.findViewById(R.id.signature);

        mCarTable.setMinTableWidth10dp();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // getLong returns 0 when a key is absent, so a missing id reaches the presenter as 0
        // instead of failing here.
        mId = extras.getLong("id");
        mSendOutId = extras.getLong("send_out_id");
    }

    @Override
    public void initSignatureView(List<SigningMessagesBean> list) {
        // showLoading is passed as a callback so that the signature view can toggle this
        // fragment's loading indicator.
        mSignature.setData(list,this::showLoading);
        mSignature.setOnSignatureClickListener(new JndSignatureNoticeView.OnSignatureClickListener() {
            @Override
            public void onSignatureClick() {
                mSignature.showDialog(getActivity(), new Action1<String, String>() {
                    @Override
                    public void call(String name, String url) {
                        // The signed image url is submitted against the same record id that was
                        // used to load the detail.
                        mPresenter.onSignatureSuccess(mId, url);
                    }
                });
            }
        });
        mSignature.onSignatureExceptionRefresh(new Action0<Boolean>() {
            @Override
            public void call(Boolean refresh) {
                // Any signature error reloads the full detail through getData, whatever the value
                // of the refresh flag.
                CarDetailFragment.this.getData();
            }
        });
    }

    @Override
    public void showCarTable(TableData<CarBean> tableData) {
        mCarTable.showTable(tableData);
        // The label text is set again each time a table is displayed.
        mKlAllow.setText("允许装车");
    }

    @Override
    public void showCarImage(List<String> list) {
        mLiCar.setData(list);
        mLiCar.setDetailCallBack(new Action1<List<String>, Integer>() {
            @Override
            public void call(List<String> list, Integer integer) {
                Bundle bundle = new Bundle();
                // The cast requires the image view to hand back an ArrayList, otherwise it throws
                // ClassCastException. The list and the tapped position let the viewer open on the
                // chosen picture.
                bundle.putStringArrayList("picture_list", (ArrayList<String>) list);
                bundle.putInt("picture_pos", integer);
                addFragment(new ShowPictureFragment(),bundle);
            }
        });
    }

    @Override
    public void showCarKeyRemark(List<KeyValueBean> data) {
        mKeyRemark.setData(data);
    }
}
