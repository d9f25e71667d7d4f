/*
 * Shows the stock detail of one packaging material as two parts: a key/value grid of basic
 * information and a list of inventory rows. The item is looked up by a basic pack id when the
 * bundle carries one under "basic_pack_id" or "qrcode_scan_id", otherwise by "id". The presenter
 * pushes data back through setBacisInfo, setInventoryDetail and showEmptyView. It also drives
 * navigation by calling the jump methods, which open fragments, several of them created from a
 * class name through getFragment. When the grid renders, each row is styled by the prefix of its
 * key. Nonzero count rows become links, and two rows open formula explanations.
 */
package com.drarovia.jndstorage.pack.storage.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.storage.out.GetPackStorageByIdPackStorageDetailOut;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.pack.receive.view.PackNoReturnFragment;
import com.drarovia.jndstorage.pack.storage.adapter.PackInventoryDetailAdapter;
import com.drarovia.jndstorage.pack.storage.contract.IPackStorageDetailContract;
import com.drarovia.jndstorage.pack.storage.presenter.PackStorageDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.EmptyUtils;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PackStorageDetailFragment extends JndFragment implements IPackStorageDetailContract.View {
    private IPackStorageDetailContract.Presenter mPresenter;
    private RecyclerView mRecyclerviewInventoryDetail;
    private PackInventoryDetailAdapter mAdapter;

    private ContainerLayout mBase;
    private ContainerLayout mEmpty;

    private JndGridLayout mKeyBasicInfo;

    /**
     * Id from the bundle, used only when no basic pack id was given.
     */
    private Long mId;
    /**
     * Basic pack id, with -1 meaning absent; it selects which presenter lookup getData uses.
     */
    private Long mBasicPackId;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PackStorageDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView view) {
        view.setTitle(getString(R.string.storage_pack_storage_detail));
        view.setOnLeftClickListener(this::removeCurrentFragment);
        // The purchase-order button is added only when the user holds that authorization path, so
        // the button list holds either one or two entries.
        List<TitleBarRightView> list = new ArrayList<>();
        list.add(TitleBarRightView.getBlueButton(view.getContext(), getString(R.string.storage_used_batch_record)));
        if (SystemInfo.isAuthorization("/purchase-server/packApply/addExtraPackApply")) {
            list.add(TitleBarRightView.getBlueButton(view.getContext(), getString(R.string.storage_add_purchase_order)));
        }
        TitleBarRightView[] arr = new TitleBarRightView[list.size()];
        list.toArray(arr);
        view.setRightButton(arr);
        // Clicks are dispatched by comparing the button text with the string resources. This works
        // the same whether or not the second button is present.
        view.setOnRightClickListener((text, index) -> {
            if (getString(R.string.storage_used_batch_record).equals(text)) {
                mPresenter.jumpPackBatchRecord();
            } else if (text.equals(getString(R.string.storage_add_purchase_order))) {
                mPresenter.jumpPackAddSubscribe();
            }
        });
    }

    @Override
    protected void getData() {
        // A value of -1 means neither bundle key supplied a basic pack id, so the lookup falls
        // back to mId.
        if (mBasicPackId != -1) {
            mPresenter.getPackStorageByBasicPackId(mBasicPackId);

        } else {
            mPresenter.getPackStorageById(mId);
        }
    }

    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_pack_storage_detail;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        setAutoRefresh(true);
        mBase = (ContainerLayout) view.findViewById(R.id.base);
        mEmpty = (ContainerLayout) view.findViewById(R.id.empty);
        mKeyBasicInfo = (JndGridLayout) view.findViewById(R.id.key_basic_info);
        mRecyclerviewInventoryDetail = (RecyclerView) view.findViewById(R.id.recyclerview_inventory_detail);
        initView();
    }

    /**
     * Sets up the inventory list with an empty placeholder and listens only for clicks on each
     * row's title_bar_detail child.
     */
    private void initView() {
        mAdapter = new PackInventoryDetailAdapter();
        mRecyclerviewInventoryDetail.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerviewInventoryDetail.setAdapter(mAdapter);
        mAdapter.setEmptyView(EmptyUtils.getRecyclerViewEmptyView(mRecyclerviewInventoryDetail.getContext()));
        mAdapter.addChildClickViewIds(R.id.title_bar_detail);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            onAdapterItemChildClick(adapter, view, position);
        });
    }

    /**
     * Opens the inventory detail of the clicked row, passing that row item's id under "id".
     */
    private void onAdapterItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        if (id == R.id.title_bar_detail) {
            Bundle bundle = new Bundle();
            bundle.putLong("id", mAdapter.getItem(position).getId());
            addFragment(new PackStorageInventoryDetailFragment(), bundle);
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mId = extras.getLong("id");
        // A QR-scan entry supplies the id under "qrcode_scan_id" instead, so that key is tried
        // when "basic_pack_id" is absent.
        mBasicPackId = extras.getLong("basic_pack_id",-1L);
        if (mBasicPackId == null || mBasicPackId == -1L) {
            mBasicPackId = extras.getLong("qrcode_scan_id",-1L);
        }
    }


    @Override
    public void setInventoryDetail(List<GetPackStorageByIdPackStorageDetailOut> list) {
        // Replaces the whole list; the adapter's empty view shows when the list is empty.
        mAdapter.setList(list);
    }

    @Override
    public void setBacisInfo(List<KeyValueBean> list) {
        // The render listener decides how each key/value pair of the data is drawn.
        mKeyBasicInfo.setData(list);
        mKeyBasicInfo.setOnRenderListener(this::onBacisInfoRender);
    }

    /**
     * Returns early when the fragment has no context, because every branch resolves colours and
     * strings through it. Rows are matched by key prefix against string resources, and the first
     * matching branch wins, so branch order matters if one prefix starts another key. Count values
     * are parsed as decimal strings.
     */
    private void onBacisInfoRender(KeyLinerLayoutTextView view, KeyValueBean bean) {
        if (getContext() == null) {
            return;
        }
        view.setWeightSum(2f);
        if (bean != null) {
            // The pack code row is always a link to the pack detail screen.
            if (bean.getKey().startsWith(getString(R.string.storage_basic_pack_code))) {
                view.setKeyText(bean.getKey());
                TextView tv = view.getTextView(bean.getValue(), ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textClickableColor)));
                view.addTextView(tv);
                tv.setOnClickListener((v-> {
                    mPresenter.jumpPackDetailByPurchaseFragment();
                }));
            } else if (bean.getKey().startsWith(getString(R.string.storage_subscribe_no_purchase_number))) {
                view.setKeyText(bean.getKey());
                TextView tv = null;
                boolean isZero = false;
                // compareTo ignores scale, so a value such as "0.00" counts as zero. It gets the
                // plain colour and its click does nothing, while for example "3" gets the
                // clickable colour and opens the unpurchased detail.
                if ((new BigDecimal(bean.getValue()).compareTo( new BigDecimal(0)) == 0)) {
                    tv = view.getTextView(bean.getValue(), ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
                    isZero = true;
                }else{
                    tv = view.getTextView(bean.getValue(), ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textClickableColor)));
                }
                view.addTextView(tv);
                // The lambda needs an effectively final copy of the zero flag.
                boolean finalIsZero = isZero;
                tv.setOnClickListener((v-> {
                    if (!finalIsZero) {
                        mPresenter.jumpUnPurchaseDetailFragment();
                    }
                }));
            } else if (bean.getKey().startsWith(getString(R.string.storage_purchase_no_return_number))) {
                // Same zero rule as above; a nonzero value opens the purchased-but-not-returned
                // detail.
                view.setKeyText(bean.getKey());
                TextView tv = null;
                boolean isZero = false;
                if ((new BigDecimal(bean.getValue()).compareTo( new BigDecimal(0)) == 0)) {
                    tv = view.getTextView(bean.getValue(), ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
                    isZero = true;
                }else{
                    tv = view.getTextView(bean.getValue(), ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textClickableColor)));
                }
                view.addTextView(tv);
                boolean finalIsZero = isZero;
                tv.setOnClickListener((v-> {
                    if (!finalIsZero) {
                        mPresenter.jumpUnBackDetailFragment();
                    }
                }));
            } else if (bean.getKey().startsWith(getString(R.string.storage_return_no_deal_number))) {
                // Same zero rule; a nonzero value opens the returned-but-unprocessed screen.
                view.setKeyText(bean.getKey());
                TextView tv = null;
                boolean isZero = false;
                if ((new BigDecimal(bean.getValue()).compareTo( new BigDecimal(0)) == 0)) {
                    tv = view.getTextView(bean.getValue(), ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
                    isZero = true;
                }else{
                    tv = view.getTextView(bean.getValue(), ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textClickableColor)));
                }
                view.addTextView(tv);
                boolean finalIsZero = isZero;
                tv.setOnClickListener((v-> {
                    if (!finalIsZero) {
                        mPresenter.jumpUnStorageFragment();
                    }
                }));
            }  else if (bean.getKey().startsWith(getString(R.string.storage_order_need_number))) {
                // The order-requirement row has two click targets: a tap on the row shows the
                // formula dialog, while a tap on a nonzero value opens the unfinished-order
                // requirements. The colon is a separate text view placed before the value.
                view.setKeyText(bean.getKey());
                view.setKeyDrawable();
                TextView tv = null;
                boolean isZero = false;
                if ((new BigDecimal(bean.getValue()).compareTo( new BigDecimal(0)) == 0)) {
                    tv = view.getTextView(bean.getValue(), ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
                    isZero = true;
                }else{
                    tv = view.getTextView(bean.getValue(), ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textClickableColor)));
                }
                view.addTextView(view.getTextView("："), tv);
                view.setOnClickListener((v-> {
                    displayNeedDialog();
                }));
                boolean finalIsZero = isZero;
                tv.setOnClickListener((v-> {
                    if (!finalIsZero) {
                        mPresenter.jumpUnFinishOrderRequireFragment();
                    }
                }));
            } else if (bean.getKey().startsWith(getString(R.string.storage_left_number))) {
                // The remaining-quantity row has no link on its value; a tap anywhere on the row
                // only shows the formula dialog.
                view.setKeyText(bean.getKey());
                view.setKeyDrawable();
                view.addTextView(view.getTextView("：" + bean.getValue()));
                view.setOnClickListener((v-> {
                    displayResidueDialog();
                }));
            } else if (bean.getKey().startsWith(getString(R.string.storage_left_no_return_number))) {
                view.setKeyText(bean.getKey());
                TextView tv = null;
                // This row is a link only when its value ends with the "yes" string resource, and
                // the link calls the presenter's onIsMoreClick. Otherwise it is plain text.
                if (bean.getValue().endsWith(getString(R.string.storage_yes))) {
                    tv = view.getTextView(bean.getValue(), ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textClickableColor)));
                    tv.setOnClickListener((v-> {
                        mPresenter.onIsMoreClick();
                    }));
                } else {
                    tv = view.getTextView(bean.getValue(), ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
                }
                view.addTextViewWithoutClick(tv);
            } else {
                // Any key without a special prefix is shown as plain key and value.
                view.setKeyText(bean.getKey());
                view.addTextView(view.getTextView(bean.getValue()));
            }
        }
    }

    @Override
    public void jumpPackDetailFragment(Bundle bundle) {
        // The target fragment is created from its fully qualified class name with the
        // presenter-built bundle.
        addFragment(getFragment("com.drarovia.jndsale.basepack.view.BasePackDetailFragment"), bundle);
    }

    @Override
    public void jumpUnPurchaseDetailFragment(Bundle bundle) {
        addFragment(getFragment("com.drarovia.purchase.pack.ordersubscribe.view.UnPurchaseDetailFragment"), bundle);
    }

    @Override
    public void jumpUnStorageFragment(Bundle bundle) {
        addFragment(getFragment("com.drarovia.purchase.pack.ordersubscribe.view.UnStorageFragment"), bundle);
    }

    @Override
    public void jumpUnBackDetailFragment(Bundle bundle) {
        addFragment(getFragment("com.drarovia.purchase.pack.ordersubscribe.view.UnBackDetailFragment"), bundle);
    }

    private void displayResidueDialog() {
        // Explains how the remaining quantity is derived from the other counts, and that a
        // negative result means stock cannot cover the open orders.
        JNDDialogUtils.showSingleTipsDialog(getContext(), "剩余数量 = 申购未采购数量 + 已采购未回数量 + 已回料未处理数量 +  可用库存数量 - 订单需求数量 \n\n提示：剩余数量为负数，意为该包材数量不足以生产完成目前未完成的订单");
    }

    private void displayNeedDialog() {
        // Explains how the order-requirement quantity is derived, and what a negative value means.
        JNDDialogUtils.showSingleTipsDialog(getContext(), "订单需求数量 = 未完成订单总需求数量 - 未完成订单已使用数量 -未完成订单领料剩余数量 \n\n提示：订单需求数量为负数，意为灌装员/包装员多领该包材尚未退回仓库");
    }


    @Override
    public void jumpPackAddSubscribe(Bundle bundle) {
        addFragment(getFragment("com.drarovia.purchase.pack.storesubscribe.view.PackAddSubscribeFragment"), bundle);
    }

    @Override
    public void jumpPackBatchRecord(Bundle bundle) {
        addFragment(new PackBatchRecordFragment(), bundle);
    }

    @Override
    public void showEmptyView() {
        mBase.setVisibility(View.GONE);
        mEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void jumpUnFinishOrderRequireFragment(Bundle bundle) {
        addFragment(getFragment("com.drarovia.purchase.pack.ordersubscribe.view.UnFinishOrderRequireFragment"), bundle);
    }

    @Override
    public void jumpNoReturn(Bundle bundle) {
        // Opens the no-return list with the bundle supplied by the presenter.
        addFragment(new PackNoReturnFragment(), bundle);
    }


}
