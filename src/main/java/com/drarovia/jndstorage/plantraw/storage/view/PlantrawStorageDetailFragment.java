/*
 * Shows stock details for one raw material: a grid of key/value summary figures above a list of
 * inventory detail rows. Data is loaded by storage id when the bundle has a nonzero "id",
 * otherwise by material id; the presenter then fills the page through setBacisInfo and
 * setInventoryDetail. Each summary pair is styled by its exact key text. Most nonzero weights
 * become links that ask the presenter to navigate, and the presenter answers through the jump
 * callbacks, which open the target fragment by class name. The order weight and remaining weight
 * rows open dialogs that explain how the figure is computed.
 */
package com.drarovia.jndstorage.plantraw.storage.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.storage.plantraw.out.PlantrawStorageDetail;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.receive.view.MultipleLineReceiveFragment;
import com.drarovia.jndstorage.plantraw.storage.adapter.InventoryDetailAdapter;
import com.drarovia.jndstorage.plantraw.storage.contract.IPlantrawStorageDetailContract;
import com.drarovia.jndstorage.plantraw.storage.presenter.PlantrawStorageDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.EmptyUtils;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 库存明细
 */
public class PlantrawStorageDetailFragment extends JndFragment implements IPlantrawStorageDetailContract.View {

    private IPlantrawStorageDetailContract.Presenter mPresenter;
    private InventoryDetailAdapter mAdapter;

    private JndGridLayout mKeyBasicInfo;
    private View mViewEmpty;
    private RecyclerView mRecyclerviewInventoryDetail;
    /**
     * Storage record id from the "id" key; 0 means the page was opened by material id instead.
     */
    private Long plantrawStorageId;
    /**
     * Can be filled later by setBacisInfo when the bundle gave none; the title bar buttons pass it
     * on.
     */
    private Long plantrawId;
    /**
     * Receive record ids from the latest setBacisInfo call, forwarded to the multiple-line receive
     * page when the "yes" value is tapped.
     */
    private final List<Long> plantrawReceiveIds = new ArrayList<>();

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PlantrawStorageDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.storage_plantraw_storage_detail));
        // The purchase request button is added only when the account is authorised for that server
        // path; otherwise null is passed in its place.
        titleBar.setRightButton(TitleBarRightView.getBlueButton(titleBar.getContext(), getString(R.string.storage_used_up_batch_record)),
                SystemInfo.isAuthorization("/purchase-server/plantrawApply/addExtraPlantrawApply")?
                TitleBarRightView.getBlueButton(titleBar.getContext(), getString( R.string.storage_add_purchase_order)):null);
        titleBar.setOnLeftClickListener(() -> {
            removeFragment(this);
        });
        titleBar.setOnRightClickListener((title, index) -> onTitleBarRightClick(title, index));

    }

    /**
     * 标题栏右侧按钮监听
     *
     * @param title
     * @param index
     */
    private void onTitleBarRightClick(String title, int index) {
        Bundle bundle = new Bundle();
        bundle.putLong("plantrawId", plantrawId);
        // The button is chosen by comparing its title with the string resources, so the two button
        // texts must stay different for both branches to be reachable.
        if (title.equals(getString(R.string.storage_add_purchase_order))) {
            addFragment(getFragment("com.drarovia.purchase.material.storesubscribe.view.MaterialAddSubscribeFragment"), bundle);
        } else if (title.equals(getString(R.string.storage_used_up_batch_record))) {
            addFragment(new UsedUpBatchRecordFragment(), bundle);
        }
    }


    @Override
    protected void getData() {
        // getLong yields 0 for an absent key, so the zero check is what sends a page opened
        // without a storage id down the material-id path.
        if (plantrawStorageId != null && plantrawStorageId != 0) {
            mPresenter.getPlantrawStorageById(plantrawStorageId);
        } else {
            mPresenter.getPlantrawStorageByPlantrawId(plantrawId);
        }
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_plantraw_storage_detail;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        setAutoRefresh(true);

        mKeyBasicInfo = view.findViewById(R.id.key_basic_info);
        mViewEmpty = view.findViewById(R.id.view_empty);
        mRecyclerviewInventoryDetail = view.findViewById(R.id.recyclerview_inventory_detail);

        initView();
    }

    private void initView() {
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecyclerviewInventoryDetail.getContext(), DividerItemDecoration.VERTICAL);
        // The skin flag picks a white divider line when it equals 1. requireNonNull throws at once
        // if the drawable can't be loaded.
        if (BaseApp.skin_2 == 1) {
            dividerItemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(mRecyclerviewInventoryDetail.getContext(),
                    R.drawable.background_table_title_line_white)));
        } else {
            dividerItemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(mRecyclerviewInventoryDetail.getContext(),
                    R.drawable.background_table_title_line)));
        }
        mRecyclerviewInventoryDetail.addItemDecoration(dividerItemDecoration);
        mAdapter = new InventoryDetailAdapter();
        mRecyclerviewInventoryDetail.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerviewInventoryDetail.setAdapter(mAdapter);
        mAdapter.setEmptyView(EmptyUtils.getRecyclerViewEmptyView(mRecyclerviewInventoryDetail.getContext()));
        // Only this child view is registered, so the handler below hears clicks on the row title
        // bar and nothing else.
        mAdapter.addChildClickViewIds( R.id.title_bar_detail);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> onAdapterItemChildClick(adapter, view, position));
    }

    private void onAdapterItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.title_bar_detail) {
            Bundle bundle = new Bundle();
            // The clicked row's own id becomes the "id" of the inventory detail page.
            bundle.putLong("id", mAdapter.getItem(position).getId());
            addFragment(new PlantrawStorageInventoryDetailFragment(), bundle);
        }

    }


    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getLong never returns null, so the null test below never matches. When
        // "plantrawId" is absent or 0, the value under "qrcode_scan_id" is used instead.
        plantrawStorageId = extras.getLong("id");
        plantrawId = extras.getLong("plantrawId");
        if (plantrawId == null || plantrawId == 0) {
            plantrawId = extras.getLong("qrcode_scan_id");
        }
    }

    @Override
    public void setInventoryDetail(List<PlantrawStorageDetail> plantrawStorageDetailPage) {
        mAdapter.setList(plantrawStorageDetailPage);
    }

    @Override
    public void setBacisInfo(List<KeyValueBean> keyValueBeans, Long plantrawId, List<Long> plantrawReceiveIds) {
        // A material id already known from the bundle is kept. The presenter's id is used only
        // when the page was opened by storage id alone.
        if (this.plantrawId == null || this.plantrawId == 0) {
            this.plantrawId = plantrawId;
        }
        // Cleared before refilling, so a repeated load (auto refresh is on) replaces the ids
        // instead of adding duplicates.
        this.plantrawReceiveIds.clear();
        this.plantrawReceiveIds.addAll(plantrawReceiveIds);
        // A null or empty list shows the empty view and hides the grid.
        if (keyValueBeans != null && keyValueBeans.size() > 0) {
            mKeyBasicInfo.setVisibility(View.VISIBLE);
            mViewEmpty.setVisibility(View.GONE);
            mKeyBasicInfo.setData(keyValueBeans);
            // Each rendered pair is passed to onBacisInfoRender, which styles it by its key.
            mKeyBasicInfo.setOnRenderListener((keyLinerLayoutTextView, keyValueBean) -> onBacisInfoRender(keyLinerLayoutTextView, keyValueBean));
        } else {
            mViewEmpty.setVisibility(View.VISIBLE);
            mKeyBasicInfo.setVisibility(View.GONE);
        }
    }


    private void onBacisInfoRender(KeyLinerLayoutTextView keyLinerLayoutTextView, KeyValueBean keyValueBean) {
        // The weight sum is set before the null check, so a null bean's row still gets it.
        keyLinerLayoutTextView.setWeightSum(2);
        if (keyValueBean == null) return;
        // Matching uses the exact key text, including the full-width colon. The two keys without a
        // colon are the ones whose handlers add "：" after a key icon. Any key that matches no case
        // falls to the default and shows as plain text.
        switch (keyValueBean.getKey()) {
            case "工厂原料编号：":
                setMaterialRaw(keyLinerLayoutTextView, keyValueBean);
                break;
            case "订单需求重量(kg)":
                setOrderWeight(keyLinerLayoutTextView, keyValueBean);
                break;
            case "是否存在多发料未退：":
                setMultipleMaterialNotReturned(keyLinerLayoutTextView, keyValueBean);
                break;
            case "申购未采购重量(kg)：":
                setSubscribedUnpurchasedWeight(keyLinerLayoutTextView, keyValueBean);
                break;
            case "已回料未处理重量(kg)：":
                setReturnedUnprocessedWeight(keyLinerLayoutTextView, keyValueBean);
                break;
            case "已采购未回重量(kg)：":
                setPurchasedUnreturnedWeight(keyLinerLayoutTextView, keyValueBean);
                break;
            case "可用库存重量(kg)：":
                //不一样的颜色
                keyLinerLayoutTextView.setKeyText(keyValueBean.getKey());
                // This value alone uses the skin's normal text colour resolved through SkinUtil,
                // not the clickable colour.
                TextView textView = keyLinerLayoutTextView.getTextView(keyValueBean.getValue(), ContextCompat.getColor(keyLinerLayoutTextView.getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
                keyLinerLayoutTextView.addTextView(textView);
                break;
            case "剩余重量(kg)":
                keyLinerLayoutTextView.setKeyText(keyValueBean.getKey());
                // The key icon marks the row as tappable; tapping anywhere on it shows the formula
                // dialog.
                keyLinerLayoutTextView.setKeyDrawable();
                TextView textView1 = keyLinerLayoutTextView.getTextView("：" + keyValueBean.getValue());
                keyLinerLayoutTextView.addTextView(textView1);
                keyLinerLayoutTextView.setOnClickListener(v -> {
                    displayResidueDialog();
                });
                break;
            default:
                keyLinerLayoutTextView.setKeyText(keyValueBean.getKey());
                keyLinerLayoutTextView.addTextView(keyLinerLayoutTextView.getTextView(keyValueBean.getValue()));
        }

    }

    /**
     * 工厂原料编号：
     *
     * @param keyLinerLayoutTextView
     * @param keyValueBean
     */
    private void setMaterialRaw(KeyLinerLayoutTextView keyLinerLayoutTextView, KeyValueBean keyValueBean) {
        // The material number is always shown as a link, whatever its value.
        keyLinerLayoutTextView.setKeyText(keyValueBean.getKey());
        TextView textView = keyLinerLayoutTextView.getTextView(keyValueBean.getValue(), ContextCompat.getColor(keyLinerLayoutTextView.getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textClickableColor)));
        keyLinerLayoutTextView.addTextView(textView);
        textView.setOnClickListener(v -> {
         mPresenter.jumpPlantMaterialDetailByPurchaseFragment();
        });
    }


    /**
     * 申购未采购重量(kg)
     *
     * @param keyLinerLayoutTextView
     * @param keyValueBean
     */
    private void setSubscribedUnpurchasedWeight(KeyLinerLayoutTextView keyLinerLayoutTextView, KeyValueBean keyValueBean) {
        keyLinerLayoutTextView.setKeyText(keyValueBean.getKey());
        // The value must parse as a decimal, or BigDecimal throws NumberFormatException. compareTo
        // ignores scale, so "0.00" counts as zero and shows as plain text, while "12.5" becomes a
        // link.
        if (new BigDecimal(keyValueBean.getValue()).compareTo(new BigDecimal(0)) != 0) {
            TextView textView = keyLinerLayoutTextView.getTextView(keyValueBean.getValue(), ContextCompat.getColor(keyLinerLayoutTextView.getContext(),
                    SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textClickableColor)));
            keyLinerLayoutTextView.addTextView(textView);
            textView.setOnClickListener(v -> {
              mPresenter.jumpUnPurchaseDetailFragment();
            });
        } else {
            keyLinerLayoutTextView.addTextView(keyLinerLayoutTextView.getTextView(keyValueBean.getValue()));
        }
    }

    /**
     * 已回料未处理重量(kg)：
     *
     * @param keyLinerLayoutTextView
     * @param keyValueBean
     */
    private void setReturnedUnprocessedWeight(KeyLinerLayoutTextView keyLinerLayoutTextView, KeyValueBean keyValueBean) {
        keyLinerLayoutTextView.setKeyText(keyValueBean.getKey());
        // Same rule as above: only a nonzero value becomes a link, here to the
        // returned-but-unprocessed page.
        if (new BigDecimal(keyValueBean.getValue()).compareTo(new BigDecimal(0)) != 0) {
            TextView textView = keyLinerLayoutTextView.getTextView(keyValueBean.getValue(), ContextCompat.getColor(keyLinerLayoutTextView.getContext(),
                    SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textClickableColor)));
            keyLinerLayoutTextView.addTextView(textView);
            textView.setOnClickListener(v -> {
              mPresenter.jumpUnStorageFragment();
            });
        } else {
            keyLinerLayoutTextView.addTextView(keyLinerLayoutTextView.getTextView(keyValueBean.getValue()));
        }
    }

    /**
     * 已采购未回重量(kg)
     *
     * @param keyLinerLayoutTextView
     * @param keyValueBean
     */
    private void setPurchasedUnreturnedWeight(KeyLinerLayoutTextView keyLinerLayoutTextView, KeyValueBean keyValueBean) {
        keyLinerLayoutTextView.setKeyText(keyValueBean.getKey());
        // Same rule again: a nonzero value links to the purchased-but-not-returned page.
        if (new BigDecimal(keyValueBean.getValue()).compareTo(new BigDecimal(0)) != 0) {
            TextView textView = keyLinerLayoutTextView.getTextView(keyValueBean.getValue(), ContextCompat.getColor(keyLinerLayoutTextView.getContext(),
                    SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textClickableColor)));
            keyLinerLayoutTextView.addTextView(textView);
            textView.setOnClickListener(v -> {
               mPresenter.jumpUnBackDetailFragment();
            });
        } else {
            keyLinerLayoutTextView.addTextView(keyLinerLayoutTextView.getTextView(keyValueBean.getValue()));
        }
    }


    /**
     * 订单需求重量(kg)
     *
     * @param keyLinerLayoutTextView
     * @param keyValueBean
     */
    private void setOrderWeight(KeyLinerLayoutTextView keyLinerLayoutTextView, KeyValueBean keyValueBean) {
        keyLinerLayoutTextView.setKeyText(keyValueBean.getKey());
        keyLinerLayoutTextView.setKeyDrawable();
        // Negative values are nonzero too, so a negative order weight is also a link.
        if (new BigDecimal(keyValueBean.getValue()).compareTo(new BigDecimal(0)) != 0) {
            TextView textView = keyLinerLayoutTextView.getTextView(keyValueBean.getValue(), ContextCompat.getColor(keyLinerLayoutTextView.getContext(),
                    SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textClickableColor)));
            // The colon is a separate view, so only the number itself triggers navigation.
            keyLinerLayoutTextView.addTextView(keyLinerLayoutTextView.getTextView("："), textView);
            textView.setOnClickListener(v -> {
             mPresenter.jumpUnFinishOrderRequireFragment();
            });
        } else {
            keyLinerLayoutTextView.addTextView(keyLinerLayoutTextView.getTextView("：" + keyValueBean.getValue()));
        }
        // A tap elsewhere on the row opens the formula dialog, whether or not the value is a link.
        keyLinerLayoutTextView.setOnClickListener(v -> {
            displayNeedDialog();
        });
    }


    /**
     * 是否存在多发料未退
     *
     * @param keyLinerLayoutTextView
     * @param keyValueBean
     */
    private void setMultipleMaterialNotReturned(KeyLinerLayoutTextView keyLinerLayoutTextView, KeyValueBean keyValueBean) {
        keyLinerLayoutTextView.setKeyText(keyValueBean.getKey());
        // A link appears only when the value equals the "yes" string resource; any other text is
        // plain.
        if (getString(R.string.storage_yes).equals(keyValueBean.getValue())) {
            TextView textView = keyLinerLayoutTextView.getTextView(keyValueBean.getValue(), ContextCompat.getColor(keyLinerLayoutTextView.getContext(),
                    SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textClickableColor)));
            keyLinerLayoutTextView.addTextView(textView);
            textView.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                // The field is an ArrayList, so the cast to Serializable succeeds.
                bundle.putSerializable("ids", (Serializable) plantrawReceiveIds);
                addFragment(new MultipleLineReceiveFragment(), bundle);
            });
        } else {
            keyLinerLayoutTextView.addTextView(keyLinerLayoutTextView.getTextView(keyValueBean.getValue()));
        }
    }

    @Override
    public void jumpPlantMaterialDetailByPurchaseFragment(Bundle bundle) {
        // The presenter supplies the bundle. The target is loaded by its fully qualified class
        // name through getFragment, so renaming that class breaks this jump.
        addFragment(getFragment("com.drarovia.jndexploit.plantmaterial.view.PlantMaterialDetailByPurchaseFragment"),bundle);
    }

    @Override
    public void jumpUnPurchaseDetailFragment(Bundle bundle) {
        addFragment(getFragment("com.drarovia.purchase.material.ordersubscribe.view.UnPurchaseDetailFragment"),bundle);
    }

    @Override
    public void jumpUnStorageFragment(Bundle bundle) {
        addFragment(getFragment("com.drarovia.purchase.material.ordersubscribe.view.UnStorageFragment"),bundle);
    }

    @Override
    public void jumpUnBackDetailFragment(Bundle bundle) {
        addFragment(getFragment("com.drarovia.purchase.material.ordersubscribe.view.UnBackDetailFragment"),bundle);
    }

    /**
     * 显示剩余重量的对话框
     */
    private void displayResidueDialog() {
        // Static text only; the figures themselves are not computed here.
        JNDDialogUtils.showSingleTipsDialog(getContext(), "剩余重量 = 申购未采购重量 + 已采购未回重量 + 已回料未处理重量 +  可用库存重量 - 订单需求重量 ");
    }

    /**
     * 显示订单需求重量的对话框
     */
    private void displayNeedDialog() {
        // The text notes that a negative order weight means more of the material was issued than
        // has been returned.
        JNDDialogUtils.showSingleTipsDialog(getContext(), "订单需求重量 = 未完成订单总需求重量 - 未完成订单已配制重量 - 未完成订单领料剩余重量\n\n提示：订单需求重量为负数，意为配制员多领该工厂原料尚未退回仓库");
    }

    @Override
    public void jumpUnFinishOrderRequireFragment(Bundle bundle) {
        // Reached when the presenter handles a tap on a nonzero order weight.
        addFragment(getFragment("com.drarovia.purchase.material.ordersubscribe.view.UnFinishOrderRequireFragment"),bundle);
    }
}
