/*
 * Loads one basic pack by the id from the bundle and shows its fields, its supplier table and its
 * product pictures. The presenter fetches the pack and calls back showBasicPackInfo, which
 * rebuilds the title-bar buttons from the pack's storage flag, used flag and status and from the
 * user's permissions. Button clicks are told apart by their label text. They lead to storage
 * detail, a storage warning dialog, edit, delete or invalidation, each handled through the
 * presenter or a new fragment. Result code 1502 reloads the pack, and a successful delete closes
 * the page.
 */
package com.drarovia.jndsale.basepack.view;

import android.os.Bundle;
import android.view.View;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.sale.out.BasicPack;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.basepack.contract.IBasicPackDetailContract;
import com.drarovia.jndsale.basepack.presenter.BasicPackDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.JndLinearImageView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础包材详情
 */

public class BasePackDetailFragment extends JndFragment implements IBasicPackDetailContract.View {
    private IBasicPackDetailContract.Presenter mPresenter;

    private TableView mTableSupplier;
    private JndGridLayout mKeyRemark;
    private JndLinearImageView mLinearImage;
    private long mId;
    /**
     * Null until the first showBasicPackInfo call, and delete and invalidate do nothing while it
     * is still null.
     */
    private BasicPack mBean;
    private String mWarningText;
    /**
     * Guard value of the loaded pack, which the storage warning dialog shows together with
     * mWarningText.
     */
    private Integer mWarningGruge;

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.sale_base_pack_detail_title));
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
        // Clicks are matched by comparing the button text with string resources, so these labels
        // must stay identical to the ones added in initTitleRightBtn.
        titleBarView.setOnRightClickListener((text, position) -> {
            if (getString(R.string.sale_storage).equals(text)) {
                mPresenter.jumpPackStorageDetail();
            }
            if (getString(R.string.sale_storage_warning).equals(text)){
                // The dialog's callback hands a guard value and a pack id to the presenter for
                // saving.
                JNDDialogUtils.showStorageWarningDialog(getString(R.string.sale_storage_warning),mWarningText,mWarningGruge, getContext(), (guard, basicPackId, dialog) -> mPresenter.upBasicPackGuardById(basicPackId, guard));
            }
            if (getString(R.string.sale_edit).equals(text)) {
                Bundle bunlde = new Bundle();
                // The edit page receives the whole loaded pack rather than only its id.
                bunlde.putParcelable("basic_pack_bean",mBean);
                addFragment(new BasePackEditFragment(),bunlde);
            }
            if (getString(R.string.sale_delete).equals(text)) {
                if (mBean == null) {
                    return;
                }
                // Deletion runs only after the user confirms, which is reported as flag true.
                JNDDialogUtils.showTipsDialog(getContext(), getString(R.string.sale_delete_warning, mBean.getName()), flag -> {
                    if (flag){
                        mPresenter.delBasicPackById(mBean.getId());
                    }
                });
            }
            if (getString(R.string.sale_invalide).equals(text)) {
                if (mBean == null) {
                    return;
                }
                // The presenter receives the typed cause together with the id of the loaded pack.
                JNDDialogUtils.showCauseDialogWithTip("作废原因",
                        "请输入",
                        "当前基础包材将会作废，作废后将无法恢复，是否确定？",
                        getContext(), (cause, dialog) -> mPresenter.invalideBasicPackById(mBean.getId(), cause));
            }
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.sale_fragment_base_pack_detail;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        setAutoRefresh(true);
        mKeyRemark = view.findViewById(R.id.key_remark);
        mLinearImage = view.findViewById(R.id.linear_image);
        mTableSupplier = view.findViewById(R.id.table_supplier);
        mTableSupplier.setMinTableWidth10dp();
        initLinearImage();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mId = extras.getLong("id");
    }

    @Override
    protected void getData() {
        mPresenter.getBasicPackById(mId);
    }

    @Override
    protected void onResult(FragmentResult fragmentResult) {
        super.onResult(fragmentResult);
        // Code 1502 reloads the pack with the same mId.
        if (fragmentResult.code == 1502) {
            getData();
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new BasicPackDetailPresenterImpl();
    }

    @Override
    public void showBasicPackInfo(BasicPack bean, List<KeyValueBean> keyValueBeans,String warningText) {
        // Warning text and guard are read before bean.init() runs, and the bean is kept only after
        // that, so later button actions use the initialised pack.
        mWarningText = warningText;
        mWarningGruge = bean.getGuard();
        bean.init();
        mBean = bean;
        // The buttons depend on the loaded pack, so they are rebuilt on every load.
        initTitleRightBtn(mBean.isPackStorageFlag(), mBean.isUsed(), mBean.getStatus());
        mKeyRemark.setData(keyValueBeans);
        // 产品图片
        mLinearImage.removeAllViews();
        // Old image views are cleared first, and each picture adds its specimenImg in list order;
        // a null or empty picture list passes null to the view instead.
        if (bean.getPackPictures()!=null&&bean.getPackPictures().size()>0) {
            ArrayList<String> picList = new ArrayList<>();
            for (int i = 0; i < bean.getPackPictures().size(); i++) {
                picList.add(bean.getPackPictures().get(i).getSpecimenImg());
            }
            mLinearImage.setData(picList);
        } else {
            mLinearImage.setData(null);
        }
    }

    private void initTitleRightBtn(boolean containStorage, boolean isUsed, int status) {
        // Existing buttons are removed first so repeated loads do not stack them, and status 1
        // leaves the bar with no buttons at all.
        getTitleBar().removeButton();
        if (status == 1) {
            return;
        }
        // Buttons are added in a fixed order: storage, storage warning, invalidate or delete, then
        // edit. For example, a used pack with no storage flag, status 0 and every permission shows
        // storage warning, invalidate and edit.
        List<TitleBarRightView> viewList = new ArrayList<>();
        if (containStorage) {
            viewList.add(TitleBarRightView.getBlueButton(getContext(), getString(R.string.sale_storage)));
        }
        if (SystemInfo.isAuthorization("/sell-server/basicPack/upBasicPackGuardById")) {
            viewList.add(TitleBarRightView.getBlueButton(getContext(), getString(R.string.sale_storage_warning)));
        }

        // A used pack can only be invalidated and an unused one can only be deleted, and each
        // option sits behind its own permission path.
        if (isUsed) {
            if (SystemInfo.isAuthorization("/sell-server/basicPack/invalideBasicPackById")) {
                viewList.add(TitleBarRightView.getRedButton(getContext(), getString(R.string.sale_invalide)));
            }
        } else {
            if (SystemInfo.isAuthorization("/sell-server/basicPack/delBasicPackById")) {
                viewList.add(TitleBarRightView.getRedButton(getContext(), getString(R.string.sale_delete)));
            }
        }
        if (SystemInfo.isAuthorization("/sell-server/basicPack/upBasicPackById")) {
            viewList.add(TitleBarRightView.getBlueButton(getContext(), getString(R.string.sale_edit)));
        }
        // With an empty list the bar stays bare after the earlier removal.
        if (viewList.size() > 0) {
            getTitleBar().setRightButton(viewList.toArray(new TitleBarRightView[viewList.size()]));
        }
    }

    @Override
    public void onDeleteSuccess() {
        removeFragment(this);
    }

    /**
     * 初始化产品图Layout
     */
    private void initLinearImage() {
        mLinearImage.setDetailCallBack(this::onDetailCall);
        mLinearImage.setImageTitle("产品图片");

    }

    /**
     * 图片详情点击
     */
    private void onDetailCall(List<String> imgs, Integer position) {
        Bundle bundle = new Bundle();
        // The cast needs imgs to be an ArrayList, and any other List type throws
        // ClassCastException.
        bundle.putStringArrayList("picture_list", (ArrayList<String>) imgs);
        bundle.putInt("picture_pos", position);
        addFragment(new ShowPictureFragment(), bundle);
    }

    @Override
    public void showTableData(TableData supplierBeanTableData) {
        mTableSupplier.showTable(supplierBeanTableData);
    }

    @Override
    public void jumpPackStorageDetail(Bundle bundle) {
        // The storage page is looked up by its class name through getFragment and receives the
        // bundle unchanged.
        addFragment(getFragment("com.drarovia.jndstorage.pack.storage.view.PackStorageDetailFragment"),bundle);
    }
}
