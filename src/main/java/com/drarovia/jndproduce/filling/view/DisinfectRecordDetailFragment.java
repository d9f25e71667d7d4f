/*
 * Detail view of one disinfection record loaded by the id from the bundle. getData makes a single
 * presenter request. The presenter then pushes the parts back through the view methods: a code
 * line, a key/value remark grid, a list of detail rows, a worker table and the signature block.
 * Each part is filled only when its callback arrives. The signature view's result is returned to
 * the presenter through onSignatureSuccess.
 */
package com.drarovia.jndproduce.filling.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.storage.out.GetPackDisinfectByIdPackDisinfectDetailOut;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.adapter.DisinfectRecordDetailAdapter;
import com.drarovia.jndproduce.filling.contract.IDisinfectRecordDetailContract;
import com.drarovia.jndproduce.filling.presenter.DisinfectRecordDetailPresenterImpl;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.view.CustomLinearLayoutManager;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.List;

public class DisinfectRecordDetailFragment extends JndFragment implements IDisinfectRecordDetailContract.View {

    private IDisinfectRecordDetailContract.Presenter mPresenter;
    /**
     * Bundle key "id". It is 0 when the key is missing, and getData sends it as is.
     */
    private long mId;
    private KeyLinerLayoutTextView mKlCode;
    private JndGridLayout mKeyRemark;
    private RecyclerView mRecyclerView;
    private DisinfectRecordDetailAdapter mAdapter;
    private JndSignatureNoticeView<Object> mSignature;
    private TableView mTvWorker;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new DisinfectRecordDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("消毒记录详情");
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {
        mPresenter.getPackDisinfectById(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_disinfect_record_detail;
    }

    @Override
    protected void onView(View view) {
        mKlCode = view.findViewById(R.id.kl_code);
        mKeyRemark = view.findViewById(R.id.key_remark);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mSignature = view.findViewById(R.id.signature);
        mTvWorker = view.findViewById(R.id.tv_worker);
        // The worker table gets the same minimum-width setting used on the header table in
        // AddReceiveFragment.
        mTvWorker.setMinTableWidth10dp();
        initRecyclerView();
    }

    private void initRecyclerView() {
        mAdapter = new DisinfectRecordDetailAdapter();
        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getLong("id");
    }

    @Override
    public void setCode(String code) {
        // The code text is colored with the textColor resource as resolved through SkinUtil, then
        // added to the code layout.
        TextView textView = mKlCode.getTextView(code, ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
        mKlCode.addTextView(textView);
    }

    @Override
    public void setKeyRemark(List<KeyValueBean> data) {
        mKeyRemark.setData(data);
    }

    @Override
    public void setList(List<GetPackDisinfectByIdPackDisinfectDetailOut> value) {
        mAdapter.setList(value);
    }

    @Override
    public void initSignatureView(List<SigningMessagesBean> bean) {
        // The fragment's showLoading is passed in as the loading callback for the signature view.
        mSignature.setData(bean, this::showLoading);
        // A tap opens the signature dialog. When it succeeds, only the second id from its callback
        // is passed to the presenter.
        mSignature.setOnSignatureClickListener(() -> mSignature.showDialog(getActivity(), (vistorId, jndId) -> mPresenter.onSignatureSuccess(jndId)));
    }

    @Override
    public void showWorkerTable(TableData tableData) {
        // Despite the tv prefix, mTvWorker is a TableView, and it receives the worker table data
        // here.
        mTvWorker.showTable(tableData);
    }
}
