/*
 * Shows the request screen for forcing an order to complete, keyed by the "id" argument that
 * getBundleExtras stores in mId and getData passes to the presenter's getDetail. The View
 * callbacks fill the layout: base info and the order code, the scene table, the check table with
 * its refresh button, and the signature widget. Signing checks that a reason was typed, opens the
 * signature dialog, then hands the signature result, mId and the reason text to the presenter's
 * onSignatureSuccess. Both unLockRecyclerView and onStop clear the host activity's touch stop
 * flag, so touches are not left blocked after a lock.
 */
package com.drarovia.jndsale.order.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.format.bg.BaseCellBackgroundFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.sale.ConstraintCheckStatus;
import com.drarovia.api.annotate.sale.ResultAnnotation;
import com.drarovia.api.sale.bean.ConstraintCheckItem;
import com.drarovia.api.sale.bean.SceneItem;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.order.contract.IConstraintOrderContract;
import com.drarovia.jndsale.order.presenter.ConstraintOrderPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.MyNestedScrollView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.List;
import java.util.Map;

public class ConstraintOrderFragment extends JndFragment implements IConstraintOrderContract.View {
    private TableView mTable;
    private JndEditTextView mEtReason;
    /**
     * Boxed id read from the "id" argument; Bundle.getLong yields 0 when the key is absent, so
     * this is never null once getBundleExtras has run.
     */
    private Long mId;
    private IConstraintOrderContract.Presenter mPresenter;
    private KeyLinerLayoutTextView mKlOrderCode;
    private ContainerLayout mContainerBaseInfo;
    private JndGridLayout mKeyRemark;
    private ContainerLayout mClReason;
    private ContainerLayout mClHandle;
    private TableView mTbHandle;
    private JndSignatureNoticeView<Object> mSignature;
    private MyNestedScrollView mRoot;
    /**
     * Set to true here but not read by any method below.
     */
    private boolean canScroll = true;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ConstraintOrderPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView mTitleBar) {
        mTitleBar.setTitle("申请强制完成订单");
        mTitleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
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
        return R.layout.sale_fragment_constraint_order;
    }

    @Override
    protected void onView(View view) {
        mRoot = view.findViewById(R.id.root);
        mContainerBaseInfo = view.findViewById(R.id.container_base_info);
        mKlOrderCode = view.findViewById(R.id.kl_order_code);

        mKeyRemark = view.findViewById(R.id.key_remark);
        mEtReason = view.findViewById(R.id.et_reason);
        mClHandle = view.findViewById(R.id.cl_handle);
        mClReason = view.findViewById(R.id.cl_reason);
        mTbHandle = view.findViewById(R.id.tb_handle);
        mTable = view.findViewById(R.id.table);
        mSignature = view.findViewById(R.id.signature);
        // Both tables get the same null-intercept setup and the 10dp minimum width; only the main
        // table also gets the 10px horizontal cell padding.
        mTable.getSmartTable().setNullInterceptListener();
        mTbHandle.getSmartTable().setNullInterceptListener();

        // Caps the reason at 500 characters; checkData below only tests that it is not empty.
        mEtReason.setMaxLengthFilter(500);

        mTable.setMinTableWidth10dp();
        mTbHandle.setMinTableWidth10dp();
        mTable.getSmartTable().getConfig().setHorizontalPadding(10);
    }



    @Override
    protected void getBundleExtras(Bundle args) {
        mId = args.getLong("id");
    }

    @Override
    public void setBaseInfo(String compactNum, List<KeyValueBean> keyValueBeanList) {
        // The order code is added as a new text view rather than replacing text, so a second call
        // shows the code twice.
        mKlOrderCode.addTextView(mKlOrderCode.getTextView(compactNum));
        mKeyRemark.setData(keyValueBeanList);
        mKeyRemark.setOnImageClickListener(new JndGridLayout.OnImageClickListener() {
            @Override
            public void onImageClick(String key, int index, int row, int column) {
                // Only the grid entry whose key matches the order backup number label opens the
                // explanatory tip dialog; clicks on other images do nothing.
                if(getContext().getString(R.string.sale_key_order_backup_num).equals(key)){
                    JNDDialogUtils.showSingleTipsDialog(getContext(),
                            "订单备用数量为除订单数量外，必须生产出来的数量，备用数量有可能用于留样、抽样等各种非出货的其它用途！");
                }
            }
        });
    }

    @Override
    public void showButton() {
         mClHandle.addButton(TitleBarRightView.getBlueButton(getContext(), "刷新"));
         // The container's only button is "refresh", so the position argument is ignored and each
         // click reloads the same mId.
         mClHandle.setButtonClickListener(new ContainerLayout.ButtonClickListener() {
             @Override
             public void OnClick(int position) {
                 mPresenter.refresh(mId);
             }
         });
    }

    @Override
    public void scrollToPosition(int position) {

        int fullHeight = mTbHandle.getHeight();
        int itemCount = mTbHandle.getItems().size();
        // Scrolls to the row's share of the check table below the base info and reason sections,
        // which requires a non-empty item list since itemCount is the divisor. Multiplying before
        // dividing keeps integer precision: height 600, 5 items, position 2 gives 600*2/5 = 240,
        // added to the two section heights.
        int y = mContainerBaseInfo.getHeight() + mClReason.getHeight() + fullHeight*position/itemCount;
        mRoot.smoothScrollTo(0,y);
    }

    @Override
    public void unLockRecyclerView() {
        getBaseActivity().setStopTouch(false);
    }

    @Override
    public void setRecyclerList(List<ConstraintCheckItem> t) {

    }

    @Override
    public void showTable(TableData<SceneItem> tableData) {
        // The formatter captures tableData and uses cellInfo.row as an index into its row list, so
        // the row count must match the rows drawn. COINCIDENCE rows get the highlight colour;
        // other rows alternate formBgColor3 on even rows and formBgColor on odd rows, and skin_2
        // == 1 swaps each colour for its _white variant.
        mTable.getSmartTable().getConfig().setContentCellBackgroundFormat(new BaseCellBackgroundFormat<CellInfo>() {
            @Override
            public int getBackGroundColor(CellInfo cellInfo) {
                if (tableData.getT().get(cellInfo.row).getResult() == ResultAnnotation.COINCIDENCE.status) {
                    if (BaseApp.skin_2 == 1) {
                        return ContextCompat.getColor(BaseApp.getInstance(), com.drarovia.resources.R.color.tableBGColor_white);
                    }
                    return ContextCompat.getColor(BaseApp.getInstance(), com.drarovia.resources.R.color.tableBGColor);
                } else {
                    if (cellInfo.row % 2 == 0) {
                        if (BaseApp.skin_2 == 1) {
                            return ContextCompat.getColor(BaseApp.getInstance(), com.drarovia.resources.R.color.formBgColor3_white);
                        }
                        return ContextCompat.getColor(BaseApp.getInstance(), com.drarovia.resources.R.color.formBgColor3);
                    } else {
                        if (BaseApp.skin_2 == 1) {
                            return ContextCompat.getColor(BaseApp.getInstance(), com.drarovia.resources.R.color.formBgColor_white);
                        }
                        return ContextCompat.getColor(BaseApp.getInstance(), com.drarovia.resources.R.color.formBgColor);
                    }
                }
            }
        });
        mTable.showTable(tableData);
    }

    @Override
    public void initSignatureView(Long organizationId) {
       // The signature task is started from organizationId and dataId = mId, with showLoading
       // passed as the progress callback.
       Map<String,Object> map = new ArrayMap<>();
       map.put("organizationId",organizationId);
       map.put("dataId",mId);
       mSignature.initTask("/sell-server/orderForcecause/getInitOrderForcecauseTask", map,this::showLoading);

        // Clicking the signature first runs checkData, so the dialog only opens when a reason is
        // present; the reason is read when signing succeeds, not when the dialog opens.
        mSignature.setOnSignatureClickListener(() -> {
            if(checkData()) {
                mSignature.showDialog(getBaseActivity(), (name, result) -> {
                    mPresenter.onSignatureSuccess(result,mId,mEtReason.getText());
                });
            }
        });
    }

    @Override
    public void jumpConstraintDetail(Bundle bundle) {
        // Replaces this fragment with the detail screen, so going back does not return to this
        // form.
        removeFragmentAndAddFragment(this,new ConstraintOrderDetailFragment(),bundle);
    }

    @Override
    public void showHandleTable(TableData<ConstraintCheckItem> tableData) {
        // Same colour scheme as showTable, except that the highlighted rows here are the checks
        // whose status is UNPASS.
        mTbHandle.getSmartTable().getConfig().setContentCellBackgroundFormat(new BaseCellBackgroundFormat<CellInfo>() {
            @Override
            public int getBackGroundColor(CellInfo cellInfo) {
                if (tableData.getT().get(cellInfo.row).getStatus()
                        == ConstraintCheckStatus.UNPASS.status) {
                    if (BaseApp.skin_2 == 1) {
                        return ContextCompat.getColor(BaseApp.getInstance(), com.drarovia.resources.R.color.tableBGColor_white);
                    }
                    return ContextCompat.getColor(BaseApp.getInstance(), com.drarovia.resources.R.color.tableBGColor);
                } else {
                    if (cellInfo.row % 2 == 0) {
                        if (BaseApp.skin_2 == 1) {
                            return ContextCompat.getColor(BaseApp.getInstance(), com.drarovia.resources.R.color.formBgColor3_white);
                        }
                        return ContextCompat.getColor(BaseApp.getInstance(), com.drarovia.resources.R.color.formBgColor3);
                    } else {
                        if (BaseApp.skin_2 == 1) {
                            return ContextCompat.getColor(BaseApp.getInstance(), com.drarovia.resources.R.color.formBgColor_white);
                        }
                        return ContextCompat.getColor(BaseApp.getInstance(), com.drarovia.resources.R.color.formBgColor);
                    }
                }
            }
        });
        mTbHandle.showTable(tableData);
    }

    /**
     * TextUtils.isEmpty is true for both null and "", and either case marks the field with an
     * error hint. The view then scrolls to the bottom edge of the base info block, which is where
     * the reason section starts, and false blocks the signature dialog.
     */
    private boolean checkData(){
        if(TextUtils.isEmpty(mEtReason .getText())){
             mEtReason.setErrorHint("强制完成原因不能为空");
             mRoot.smoothScrollTo(0,mContainerBaseInfo.getHeight());
            return false;
        }else{
            return true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        getBaseActivity().setStopTouch(false);
    }
}
