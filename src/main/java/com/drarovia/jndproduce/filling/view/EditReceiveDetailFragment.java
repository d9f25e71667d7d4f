/*
 * Edits a material pick list that arrives in the bundle: it shows the detail rows, lets the user
 * remove them and signs the result. getData passes the bundled data to the presenter, asks it for
 * the production filling record by id, and sets up the signing task for the organization. The
 * adapter holds the presenter, so row actions reach it. setList, remindInput and remindDelete are
 * the view callbacks for the rows, and the jump methods open related pack screens that are looked
 * up by class name.
 */
package com.drarovia.jndproduce.filling.view;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.ListUtils;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.storage.out.GetInnerPackReceiveDetailByOrderIdAndProductIdsEntityOut;
import com.drarovia.api.storage.out.GetInnerPackReceiveDetailByOrderIdAndProductIdsOut;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.adapter.EditReceiveDetailAdapter;
import com.drarovia.jndproduce.filling.contract.IEditReceiveDetailContract;
import com.drarovia.jndproduce.filling.presenter.EditReceiveDetailPresenterImpl;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.CustomLinearLayoutManager;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.List;
import java.util.Map;

/**
 * 编辑领料明细
 */
public class EditReceiveDetailFragment extends JndFragment implements IEditReceiveDetailContract.View {
    /**
     * presenter
     */
    private IEditReceiveDetailContract.Presenter mPresenter;
    private LinearLayout mViewEmpty;
    private JndSignatureNoticeView<Object> mSignature;
    /**
     * Pick-list payload from bundle key "data"; getData passes it to presenter.setData as it is.
     */
    private GetInnerPackReceiveDetailByOrderIdAndProductIdsOut mData;
    private ContainerLayout mClPick;
    private EditReceiveDetailAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Id from bundle key "id", used to request the production filling record.
     */
    private long mProductProductionId;
    /**
     * Organization id from bundle key "organization_id", sent with the signing-task request.
     */
    private long mOrganizationId;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new EditReceiveDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("编辑领料明细");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {
        // Both calls use values from getBundleExtras, so that method must run before getData.
        mPresenter.setData(mData);
        mPresenter.getOrderProductionFillingById(mProductProductionId);
        // 初始化签名
        initSignatureView();
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_edit_receive_detail;
    }

    @Override
    protected void onView(View inflate) {
        mViewEmpty = inflate.findViewById(R.id.view_empty);
        mClPick = inflate.findViewById(R.id.cl_pick);
        mRecyclerView = inflate.findViewById(R.id.recycler_view);
        mSignature = inflate.findViewById(R.id.signature);

        initRecyclerView();
        // The header warns that rows shown in yellow lack stock and, if kept, may stop the whole
        // pick order from being issued. The text color comes from the current skin's fillColor
        // resource.
        mClPick.setTitleLeftText("黄色为库存不足，如不移除可能导致整张领料单无法发料", ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor)));

    }

    private void initRecyclerView() {
        // The adapter is built with mPresenter, so initPresenter must already have run when onView
        // calls this.
        mAdapter = new EditReceiveDetailAdapter(mPresenter);
        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mData = bundle.getParcelable("data");
        mProductProductionId = bundle.getLong("id");
        mOrganizationId = bundle.getLong("organization_id");
    }

    @Override
    public void initSignatureView() {
        // The request parameters are the bundled organization id and packType 0.
        Map<String, Object> params = new ArrayMap<>();
        params.put("organizationId", mOrganizationId);
        params.put("packType",0);
        // Loads the signing task from this storage-server endpoint with those parameters, and
        // gives showLoading as the loading callback.
        mSignature.initTask("/storage-server/packReceive/getInitPackReceiveTaskByPackType", params, this::showLoading);
        mSignature.setOnSignatureClickListener(() -> {
            // The signature dialog opens only when checkData returns true, and only the signature
            // string goes to signatureSuccess.
            if (mPresenter.checkData()) {
                // 判断以上必填内容是否填写完毕
                // 显示签名dialog
                mSignature.showDialog(getActivity(), (tableType, signature) ->
                        // 调用签名成功接口
                        mPresenter.signatureSuccess(signature));
            }
        });
    }

    @Override
    public void jumpPackReceiveDetail(Bundle bundle) {
        // Leaves this edit screen, replacing it with the pack receive detail fragment resolved by
        // class name.
        removeFragmentAndAddFragment(this, getFragment("com.drarovia.jndstorage.pack.receive.view.PackReceiveDetailFragment"), bundle);
    }

    @Override
    public void jumpPackageDetail(Bundle bundle) {
        // Opened with addFragment; unlike jumpPackReceiveDetail, this does not remove the current
        // fragment.
        addFragment(getFragment("com.drarovia.jndsale.basepack.view.BasePackDetailFragment"), bundle);
    }

    @Override
    public void jumpPackStorageDetail(Bundle bundle) {
        addFragment(getFragment("com.drarovia.jndstorage.pack.storage.view.PackStorageDetailFragment"),bundle);
    }

    @Override
    public void setList(List<GetInnerPackReceiveDetailByOrderIdAndProductIdsEntityOut> list) {
        // A null or empty list shows the empty view and calls setEndTask(false) on the signature.
        // A non-empty list only hides the empty view and leaves setEndTask alone. The adapter gets
        // the list in both cases.
        if (ListUtils.isNullOrEmpty(list)) {
            mViewEmpty.setVisibility(View.VISIBLE);
            mSignature.setEndTask(false);
        }else {
            mViewEmpty.setVisibility(View.GONE);
        }
        mAdapter.setList(list);
    }

    @Override
    public void remindInput(Integer position) {
        // The position is not used, so every row gets the same prompt to enter this pick's
        // quantity.
        showMessage("请输入本次领料数量");
    }

    @Override
    public void remindDelete(Long id) {
        // The row is deleted by id only from the confirm dialog's callback.
        JNDDialogUtils.showCloseDialog(getContext(),  dialog -> mPresenter.delPackReceiveDetailById(id));
    }
}
