/*
 * Shows the counting and warehousing record of one packaging job: pack and box numbers, a product
 * statistics table, a check count with its check-detail table, and a signature panel. getData
 * hands both argument ids to the presenter, which calls back into the view methods to fill each
 * part. A successful signature, or any signature-error refresh, reloads the data and posts a
 * FragmentResult with code 2512 on the default EventBus. showButton adds navigation to the
 * box-count detail and to the packaged-scrap record.
 */
package com.drarovia.jndproduce.pack.view;

import android.os.Bundle;
import android.view.View;

import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.produce.out.GetPackagingInfoInventoryAndWarehousingCheckDetailOut;
import com.drarovia.api.produce.out.GetPackagingInfoInventoryAndWarehousingProductStatisticsOut;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.pack.contract.IInStorageCheckDetailContract;
import com.drarovia.jndproduce.pack.presenter.InStorageCheckDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import org.greenrobot.eventbus.EventBus;

public class InStorageCheckDetailFragment extends JndFragment implements IInStorageCheckDetailContract.View {

    /**
     * Both ids come from the arguments: mId from "id" and mPackagingId from "order_id". A missing
     * key gives 0, which is then boxed.
     */
    private Long mId;
    private Long mPackagingId;

    private KeyLinerLayoutTextView mKlPackNumber;
    private KeyLinerLayoutTextView mKlBoxNumber;
    private TableView mTable;
    private KeyLinerLayoutTextView mKlNumber;
    private TableView mCheckTable;

    private ContainerLayout mClCensus;
    private IInStorageCheckDetailContract.Presenter mPresenter;
    private JndSignatureNoticeView<Object> mSignature;


    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new InStorageCheckDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("清点及入库");
        titleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeCurrentFragment();
            }
        });
    }

    @Override
    protected void getData() {
        // Both ids are sent together, so getBundleExtras must have run first.
        mPresenter.getData(mId, mPackagingId);
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_in_storage_check_detial;
    }

    @Override
    protected void onView(View view) {
        mClCensus = view.findViewById(R.id.cl_census);
        mKlPackNumber = view.findViewById(R.id.kl_pack_number);
        mKlBoxNumber = view.findViewById(R.id.kl_box_number);
        mTable = view.findViewById(R.id.table);
        mKlNumber = view.findViewById(R.id.kl_number);
        mCheckTable = view.findViewById(R.id.check_table);
        mSignature = view.findViewById(R.id.signature);
        // Both tables get the same minimum width right after lookup, before any data arrives.
        mTable.setMinTableWidth10dp();
        mCheckTable.setMinTableWidth10dp();
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getLong("id");
        mPackagingId = bundle.getLong("order_id");
    }

    @Override
    public void showCheckTable(TableData<GetPackagingInfoInventoryAndWarehousingCheckDetailOut> dataTable) {
        mCheckTable.showTable(dataTable);
    }

    @Override
    public void showTable(TableData<GetPackagingInfoInventoryAndWarehousingProductStatisticsOut> dateTable) {
        mTable.showTable(dateTable);
    }

    @Override
    public void initSignatureView(long packagingId, String taskCode, int packagingInventoryStatus) {
        // The panel is keyed by the packaging id as a string plus the task code. It loads its task
        // through the given endpoint path and reports progress to showLoading.
        mSignature.setDataId(String.valueOf(packagingId));
        mSignature.setTaskCode(taskCode);
        mSignature.initTask("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", InStorageCheckDetailFragment.this::showLoading);
        // End-task is off only for statuses 1 and 2. For example, status 1 gives false, while 0 or
        // 3 give true.
        mSignature.setEndTask(packagingInventoryStatus == 1 || packagingInventoryStatus == 2 ? false : true);
        mSignature.setOnSignatureClickListener(new JndSignatureNoticeView.OnSignatureClickListener() {
            @Override
            public void onSignatureClick() {
                mSignature.showDialogGoSign(getActivity(), new Action0<Boolean>() {
                    @Override
                    public void call(Boolean isSuccess) {
                        // Unlike the exception refresh below, the sign dialog result reloads only
                        // when it reports success.
                        if (isSuccess) {
                            getData();
                            EventBus.getDefault().post(new FragmentResult(2512));
                        }
                    }
                });
            }
        });
        mSignature.onSignatureExceptionRefresh(new Action0<Boolean>() {
            @Override
            public void call(Boolean isSuccess) {
                getData();
                EventBus.getDefault().post(new FragmentResult(2512));
            }
        });
    }

    @Override
    public void setInfo(String packNumber, String boxNumber) {
        // Box number is appended before pack number, each into its own labelled view.
        mKlBoxNumber.addTextView(mKlBoxNumber.getTextView(boxNumber));
        mKlPackNumber.addTextView(mKlPackNumber.getTextView(packNumber));
    }

    @Override
    public void setCheckNumber(String checkNumber) {
        mKlNumber.addTextView(mKlNumber.getTextView(checkNumber));
    }

    @Override
    public void setCheckInfo(String checkInfo) {
    }

    @Override
    public void showButton() {
        // The box-count detail button opens EditBoxDetailFragment with the same two ids under the
        // same keys this fragment reads.
        mClCensus.addButton(TitleBarRightView.getBlueButton(getContext(), "箱数明细"));
        mClCensus.setButtonClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", mId);
            bundle.putLong("order_id", mPackagingId);
            addFragment(new EditBoxDetailFragment(), bundle);
        });

        // The packaged-scrap title button opens the scrap record in detail mode, passing mId under
        // "package_id" rather than "id". The clicked content and position are not used.
        getTitleBar().setRightButton(new TitleBarRightView[]{TitleBarRightView.getBlueButton(getContext(), "已包装报废")});
        getTitleBar().setOnRightClickListener(new TitleBarView.OnRightClickListener() {
            @Override
            public void onItemClick(String content, int position) {
                Bundle bundle = new Bundle();
                bundle.putLong("package_id", mId);
                bundle.putBoolean("is_detail", true);
                addFragment(new PackFinishScrapRecordFragment(), bundle);
            }
        });

    }
}
