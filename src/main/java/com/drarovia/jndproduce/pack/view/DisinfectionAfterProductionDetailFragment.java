/*
 * Shows a post-production clearance record read-only, loading it by the "id" bundle value into a
 * table and a signature notice view. A confirmed signature goes to the presenter together with
 * that id, and a signature error reloads the record through getData. The layout is the one the
 * pre-production edit screen also uses.
 */
package com.drarovia.jndproduce.pack.view;

import android.os.Bundle;
import android.view.View;

import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.produce.bean.ProduceDisinfectionBean;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.pack.contract.IDisinfectionAfterProductionDetailContract;
import com.drarovia.jndproduce.pack.presenter.DisinfectionAfterProductionDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.List;

/**
 * 生产后清场单详情
 */
public class DisinfectionAfterProductionDetailFragment extends JndFragment implements IDisinfectionAfterProductionDetailContract.View {

    private IDisinfectionAfterProductionDetailContract.Presenter mPresenter;
    private TableView mTable;
    private JndSignatureNoticeView<Object> mSignature;
    /**
     * Read from the "id" bundle key; used both for loading and for submitting signatures.
     */
    private long mId;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new DisinfectionAfterProductionDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("生产后清场详情");
        titleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(DisinfectionAfterProductionDetailFragment.this);
            }
        });
    }

    @Override
    protected void getData() {
        // Also called by the signature error refresh, so a failure reloads the whole record.
        mPresenter.getDetail(mId);
    }

    @Override
    protected int onLayout() {
        // This screen has no layout of its own; it relies on that layout providing the table and
        // signature ids found in onView.
        return R.layout.produce_fragment_disinfection_before_production_edit;
    }

    @Override
    protected void onView(View view) {
        mTable = view.findViewById(R.id.table);
        mSignature = view.findViewById(R.id.signature);
        mTable.setMinTableWidth10dp();
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getLong("id");
    }

    @Override
    public void showTable(TableData<ProduceDisinfectionBean> tableData) {
        mTable.showTable(tableData);
    }

    @Override
    public void initSignatureView(List<SigningMessagesBean> signingMessages) {
        // showLoading is passed as the loading callback, so the signature view can drive the
        // fragment's loading state.
        mSignature.setData(signingMessages, this::showLoading);
        mSignature.setOnSignatureClickListener(new JndSignatureNoticeView.OnSignatureClickListener() {
            @Override
            public void onSignatureClick() {
                // The dialog supplies an id and a signature. The id is ignored, and the record id
                // mId is sent with the signature.
                mSignature.showDialog(getActivity(), new Action1<String, String>() {
                    @Override
                    public void call(String id, String signature) {
                        mPresenter.onSignatureSuccess(signature, mId);
                    }
                });
            }
        });

        // The Boolean flag is not read; any error refresh reloads the record.
        mSignature.onSignatureExceptionRefresh(new Action0<Boolean>() {
            @Override
            public void call(Boolean flag) {
                getData();
            }
        });
    }
}
