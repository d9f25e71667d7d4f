/*
 * Shows the details of one return record, looked up by the id passed in the arguments, as a
 * scrolling list with a header and a footer. The presenter fetches the record and calls back into
 * the view methods here to fill the header grids, the table, the list rows, the delivery image and
 * the title-bar buttons. Buttons and clickable cells do not act on their own; they pass the click
 * to the presenter. The presenter then either calls one of the jump methods with a prepared Bundle
 * or asks for a dialog.
 */
package com.drarovia.purchase.pack.returnrecord.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bin.david.form.data.table.TableData;
import com.bumptech.glide.Glide;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.purchase.out.pack.PackPutPieceOut;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.check.view.InspectionReportDetailFragment;
import com.drarovia.purchase.pack.orderpurchase.view.PackOrderDetailFragment;
import com.drarovia.purchase.pack.returnrecord.adapter.ReturnRecordDetailAdapter;
import com.drarovia.purchase.pack.returnrecord.contract.IReturnRecordDetailContract;
import com.drarovia.purchase.pack.returnrecord.presenter.ReturnRecordDetailPresenterImpl;
import com.drarovia.purchase.pack.storesubscribe.view.PackSubscribeDetailFragment;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;

import java.util.ArrayList;
import java.util.List;

public class ReturnRecordDetailFragment extends JndFragment implements IReturnRecordDetailContract.View {

    private TextView mTvQuantityHeader;
    private RecyclerView mRecyclerView;
    private JndGridLayout mKeyRemark;
    private JndGridLayout mKeyRemarkB;
    private JndGridLayout mGridLayout;
    private TableView mTableItems;
    private ReturnRecordDetailAdapter mAdapter;
    private ImageView mCpvDelivery;

    /**
     * Created in initPresenter and already used inside onView to supply the image click listener,
     * so it must exist before the views are set up.
     */
    private IReturnRecordDetailContract.Presenter mPresenter;
    /**
     * Read from the "id" argument and used both to load the record and to delete it;
     * Bundle.getLong gives 0 when the key is absent.
     */
    private long mId;

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.purchase_rerurn_record_detail));
        titleBar.setOnLeftClickListener(()->{
            removeCurrentFragment();
        });
        // Buttons are identified only by their displayed text, so these string resources must
        // match the labels used in showBtn. Both the "entering" and "go entering" labels lead to
        // the same presenter call.
        titleBar.setOnRightClickListener((text, position)->{
            if (text.equals(getString(R.string.purchase_check))) {
                mPresenter.clickCheckBtn();
            }
            if (text.equals(getString(R.string.purchase_delete))) {
                mPresenter.clickDeleteBtn();
            }
            if (text.equals(getString(R.string.purchase_edit))) {
                mPresenter.clickEditBtn();
            }
            if (text.equals(getString(R.string.purchase_refund))) {
                mPresenter.clickRefundBtn();
            }
            if (text.equals(getString(R.string.purchase_entering)) || text.equals(getString(R.string.purchase_go_entering))) {
                mPresenter.clickEnteringBtn();
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ReturnRecordDetailPresenterImpl();
    }

    @Override
    protected int onLayout() {
        return R.layout.purchase_return_record_detail;
    }

    @Override
    protected void onView(View root) {
        //关闭上拉加载
        setRefreshAndLoadMoreEnable(false);
        setAutoRefresh(true);
        mRecyclerView = root.findViewById(R.id.recycler_view);
        mAdapter = new ReturnRecordDetailAdapter();
        // The header holds the detail grids, the quantity caption and the item table, and the
        // footer holds the delivery image. The adapter's own rows, the pack pieces, sit between
        // them.
        View headerView = getLayoutInflater().inflate(R.layout.purchase_pack_view_return_record_detail_header, null);
        View footerView = getLayoutInflater().inflate(R.layout.purchase_pack_view_return_record_detail_footer, null);
        mTvQuantityHeader = headerView.findViewById(R.id.tv_quantity_header);
        mKeyRemark = headerView.findViewById(R.id.key_remark);
        mKeyRemarkB = headerView.findViewById(R.id.key_remark_b);
        mGridLayout = headerView.findViewById(R.id.grid_layout);
        // The background is resolved through SkinUtil rather than set directly, so these two grids
        // follow the active skin's drawable.
        mKeyRemarkB.setBackgroundResource(SkinUtil.getInstance()
                .getDrawableResourceName(getContext(), R.drawable.purchase_background_two_line_in_left_right_bottom));
        mGridLayout.setBackgroundResource(SkinUtil.getInstance()
                .getDrawableResourceName(getContext(), R.drawable.purchase_background_two_line_in_left_right_bottom));

        mTableItems = headerView.findViewById(R.id.table_items);
        // Setting a minimum table width stops the item table from collapsing when it has few
        // columns.
        mTableItems.setMinTableWidth10dp();

        mCpvDelivery = footerView.findViewById(R.id.cpv_delivery);
        mAdapter.addHeaderView(headerView);
        mAdapter.addFooterView(footerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);

        // The click listener comes from the presenter, so the image tap logic lives there and not
        // in this fragment.
        mCpvDelivery.setOnClickListener(mPresenter.clickPic());
    }

    @Override
    protected void getBundleExtras(Bundle data) {
        mId = data.getLong("id");
    }

    @Override
    protected void getData() {
        mPresenter.getPackPutInfoById(mId);
    }

    @Override
    public void setPurchaseDetails(List<KeyValueBean> purchaseDetails, String purchaseDetailsName) {
        mKeyRemark.setData(purchaseDetails);
        //采购明细
        mKeyRemark.setOnValueClickListener((keyValue, groupId, itemId, position)->{
            // Keys are compared with literal label text, including the full-width colon, so the
            // presenter must build these KeyValueBean keys with exactly the same strings for the
            // clicks to fire.
            if ("采购订单编号：".equals(keyValue.getKey())){
                mPresenter.onOrderNoClick();
            } else if ("包材编号：".equals(keyValue.getKey())) {
                mPresenter.onBasicPackCodeClick();
            }
        });
        // The caption above the quantity list is formatted with the name passed by the presenter
        // through a string resource placeholder.
        mTvQuantityHeader.setText(getString(R.string.purchase_quantity_formatted, purchaseDetailsName));
    }

    @Override
    public void showTableData(TableData data) {
        mTableItems.showTable(data);
    }

    @Override
    public void setReturnRecordInfo(List<KeyValueBean> returnRecordInfoA, List<KeyValueBean> returnRecordInfoB, String orderImage) {
        mGridLayout.setData(returnRecordInfoA);
        mGridLayout.setOnValueClickListener(new JndGridLayout.OnValueClickListener() {
            @Override
            public void onValueClick(KeyValueBean keyValueBean, int groupPosition, int childPosition, int arrayPosition) {
                // A cell forwards a click only when both key and value match. A deal-status cell
                // reacts only while its value is the "entering" status, and a check-status cell
                // only when its value is qualified or disqualification; any other cell is ignored.
                if (getContext().getString(R.string.purchase_key_deal_status).equals(keyValueBean.getKey())
                        && keyValueBean.getValue().equals(getContext().getString(R.string.purchase_dispose_status_entering))) {
                    mPresenter.onDealStatusClick();
                } else if (getContext().getString(R.string.purchase_key_check_status).equals(keyValueBean.getKey())
                        && (keyValueBean.getValue().equals(getContext().getString(R.string.purchase_qualified))
                        || keyValueBean.getValue().equals(getContext().getString(R.string.purchase_disqualification)))) {
                    mPresenter.onCheckStatusClick();
                }
            }
        });
        mKeyRemarkB.setData(returnRecordInfoB);

        // The order image is loaded asynchronously by Glide into the footer image view, using the
        // fragment's context.
        Glide.with(getContext())
                .load(orderImage)
                .into(mCpvDelivery);
    }

    @Override
    public void setPackPutPiece(List<PackPutPieceOut> data) {
        mAdapter.setList(data);
    }

    @Override
    public void jumpEdit(Bundle data) {
        addFragment(new EditReturnRecordFragment(), data);
    }

    @Override
    public void jumpRefundReason(Bundle data) {
        addFragment(new RefundReasonFragment(), data);
    }

    @Override
    public void jumpGodownEntryDetail(Bundle data) {
        // The flag is written into the caller's Bundle before the push, so the opened entry detail
        // can tell it was reached from this screen.
        data.putBoolean("is_from_return_detail", true);
        addFragment(new GodownEntryDetailFragment(), data);
    }

    @Override
    public void jumpGodownEntryEdit(Bundle data) {
        addFragment(new GodownEntryEditFragment(), data);
    }

    @Override
    public void jumpInspectionReportDetail(Bundle data) {
        addFragment(new InspectionReportDetailFragment(), data);
    }

    @Override
    public void jumpShowPic(Bundle data) {
        addFragment(new ShowPictureFragment(), data);
    }

    @Override
    public void jumpPackOrderDetail(Bundle data) {
        addFragment(new PackOrderDetailFragment(), data);
    }

    @Override
    public void jumpBasicPackDetail(Bundle data) {
        // This screen is obtained from a fully qualified class name string instead of a direct
        // reference, so that name has to stay in step with the target class.
        addFragment(getFragment("com.drarovia.jndsale.basepack.view.BasePackDetailFragment"), data);
    }

    @Override
    public void jumpPackSubscribeDetail(Bundle data) {
        addFragment(new PackSubscribeDetailFragment(), data);
    }

    @Override
    public void showDeleteDialog() {
        // Deletion is requested only after the user confirms, and it uses the same mId that loaded
        // the record.
        JNDDialogUtils.showCloseDialog(getContext(), "删除后不可恢复，是否确定删除？", dialog -> {
            mPresenter.delPackPutInfoById(mId);
        });
    }

    @Override
    public void deleteSuccess() {
        // Called by the presenter once deletion succeeds; it closes this screen.
        removeFragment(this);
    }

    @Override
    protected void onResult(FragmentResult result) {
        switch (result.code) {
            // Result code 797 from a child screen reloads the whole record by repeating the
            // initial fetch.
            case 797:
                getData();
                break;
            default :
                break;
        }
    }

    @Override
    public void sendCheckSuccess() {
        // The screen closes only after the tip dialog is dismissed.
        JNDDialogUtils.showSingleTipsDialog(getContext(), "请检任务已发送到检验室包材检验员", (dialog -> {
            removeCurrentFragment();
        }));
    }

    @Override
    public void showBtn(Integer approvalStatus, Integer purchaseStatus) {
        // The list is rebuilt on every call and then replaces the whole right-button set, so
        // buttons from an earlier status do not linger.
        List<TitleBarRightView> btnList = new ArrayList<>();
        // Approval status 0 offers check, delete and edit, each behind its own permission path.
        // Statuses 2 and 3 offer an entering button only when purchaseStatus is 2, yellow "go
        // entering" for 2 and blue "entering" for 3. Any other value adds nothing in the switch.
        switch (approvalStatus) {
            case 0:
                if (SystemInfo.isAuthorization("/purchase-server/packCheckReport/addPackCheckReports")) {
                    btnList.add(TitleBarRightView.getBlueButton(getContext(), getString(R.string.purchase_check)));
                }
                if (SystemInfo.isAuthorization("/purchase-server/packPutInfo/delPackPutInfoById")) {
                    btnList.add(TitleBarRightView.getRedButton(getContext(), getString(R.string.purchase_delete)));
                }
                if (SystemInfo.isAuthorization("/purchase-server/packPutInfo/upPackPutInfoById")) {
                    btnList.add(TitleBarRightView.getBlueButton(getContext(), getString(R.string.purchase_edit)));
                }
                break;
            case 2:
                if (purchaseStatus == 2 && SystemInfo.isAuthorization("/storage-server/packPutStorage/upPackPutStorageById")) {
                    btnList.add(TitleBarRightView.getYellowButton(getContext(), getString(R.string.purchase_go_entering)));
                }
                break;
            case 3:
                if (purchaseStatus == 2 && SystemInfo.isAuthorization("/storage-server/packPutStorage/upPackPutStorageById")) {
                    btnList.add(TitleBarRightView.getBlueButton(getContext(), getString(R.string.purchase_entering)));
                }
                break;
        }
        // The refund button is decided apart from the switch, for any approvalStatus below 4 with
        // purchaseStatus 1. For example, approval 0 and purchase 1 with every permission give
        // check, delete, edit, refund in that order.
        if (approvalStatus < 4 && purchaseStatus == 1 &&  SystemInfo.isAuthorization("/purchase-server/packPutInfo/rejectePackPutInfo")) {
            btnList.add(TitleBarRightView.getRedButton(getContext(), getString(R.string.purchase_refund)));
        }
        // An empty list leaves the title bar with no right buttons.
        getTitleBar().setRightButton(btnList.toArray(new TitleBarRightView[btnList.size()]));
    }

    @Override
    public void displayNullDataDialog() {
        // Used when the record can no longer be loaded; the screen closes once the tip is
        // dismissed.
        JNDDialogUtils.showSingleTipsDialog(getContext(), "该数据已失效", dialog -> {
            removeCurrentFragment();
        });
    }
}
