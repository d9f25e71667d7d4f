/*
 * Shows a pre-production clearance record read-only. It loads the record by the "id" bundle value
 * and fills a table and a signature notice view. A confirmed signature goes to the presenter
 * together with that id, and a signature error reloads the record through getData.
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
import com.drarovia.jndproduce.pack.contract.IDisinfectionBeforeProductionDetailContract;
import com.drarovia.jndproduce.pack.presenter.DisinfectionBeforeProductionDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.List;

/**
 * 生产前清场单：详情
 */
public class DisinfectionBeforeProductionDetailFragment extends JndFragment implements IDisinfectionBeforeProductionDetailContract.View {

    private IDisinfectionBeforeProductionDetailContract.Presenter mPresenter;
    private TableView mTable;
    private JndSignatureNoticeView<Object> mSignature;
    /**
     * Read from the "id" bundle key; 0 if absent. It is used for loading and for the signature
     * submission.
     */
    private long mId;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new DisinfectionBeforeProductionDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("生产前清场详情");
        titleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(DisinfectionBeforeProductionDetailFragment.this);
            }
        });
    }

    @Override
    protected void getData() {
        // Also reached from the signature error refresh, which reloads the whole record.
        mPresenter.getDetail(mId);
    }

    @Override
    protected int onLayout() {
        // The same layout serves the edit screens, so it must contain the table and signature ids
        // used in onView.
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
        // showLoading is handed over as the loading callback for signature work.
        mSignature.setData(signingMessages, this::showLoading);
        mSignature.setOnSignatureClickListener(new JndSignatureNoticeView.OnSignatureClickListener() {
            @Override
            public void onSignatureClick() {
                // Unlike the edit screen, no data check runs before the dialog opens; the dialog's
                // id argument is ignored in favour of mId.
                mSignature.showDialog(getActivity(), new Action1<String, String>() {
                    @Override
                    public void call(String id, String signature) {
                        mPresenter.onSignatureSuccess(signature, mId);
                    }
                });
            }
        });

        // The flag is ignored; every error refresh triggers a full reload.
        mSignature.onSignatureExceptionRefresh(new Action0<Boolean>() {
            @Override
            public void call(Boolean flag) {
                getData();
            }
        });
    }
}
