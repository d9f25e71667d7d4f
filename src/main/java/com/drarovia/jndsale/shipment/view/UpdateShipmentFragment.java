/*
 * Edits an existing shipment loaded by the id in the bundle: delivery date, client and contact, a
 * table of shipped lines, key remarks and an electronic signature. The screen switches between two
 * modes. lockUi, applied when the view is built, shows the edit area and disables everything else,
 * so only the base info can be saved. unLockUi, applied by showDetail, shows the remarks and
 * enables adding lines, the table, signing and the title-bar buttons, and turns the base-info
 * button into a way back to locked editing. The chosen date, client and contact live in three
 * fields that validation and saving read, and child screens report back through onResult.
 */
package com.drarovia.jndsale.shipment.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.base.tools.action.Action2;
import com.base.tools.common.DateUtil;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.sale.out.Client;
import com.drarovia.api.storage.out.GetFinishedDeliveryDetailByIdOut;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.shipment.contract.IUpdateShipmentContract;
import com.drarovia.jndsale.shipment.presenter.UpdateShipmentPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.DateChooseView;
import com.drarovia.resources.view.choose.LinkmanChooseBean;
import com.drarovia.resources.view.choose.SingleChooseView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改发货单
 */
public class UpdateShipmentFragment extends JndFragment implements IUpdateShipmentContract.View {

    private ContainerLayout mClBaseInfo;
    private DateChooseView mDcDate;
    private SingleChooseView<ChooseBaseBean> mScClient;
    private SingleChooseView<LinkmanChooseBean> mScLink;
    private KeyLinerLayoutTextView mKlLink;
    private KeyLinerLayoutTextView mKlAddress;
    private ContainerLayout mClSend;
    private TableView mTable;
    private JndSignatureNoticeView<Object> mSignature;
    private LinearLayout mLlEdit;
    private JndGridLayout mKeyRemark;
    private TitleBarRightView mTbrSaveBase;

    /**
     * Set by a contact pick, by setChooseData or by clearing. A client change resets it to null,
     * so a contact from the previous client is never kept.
     */
    private LinkmanChooseBean mSelectLinkman;
    private ChooseBaseBean mSelectClient;
    /**
     * Epoch milliseconds from the date picker. Null after the picker is closed, which makes
     * checkData fail on the date.
     */
    private Long mSelectDate;
    /**
     * Read from the bundle key "id". It identifies the order for loading, signing and deleting.
     */
    private long mId;
    /**
     * True while the screen is in base-info editing mode. showButton reads it so a delete button
     * added later stays disabled while editing.
     */
    private boolean isLock = false;

    private IUpdateShipmentContract.Presenter mPresenter;
    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new UpdateShipmentPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("修改发货单");
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeCurrentFragment();
            }
        });
    }

    @Override
    protected void getData() {
        // Runs on first load and again when a child screen returns code 2523.
        mPresenter.getDetail(mId);
    }

    @Override
    protected int onLayout() {
        // Reuses the add-shipment layout, so the same view ids serve both screens.
        return R.layout.sale_fragment_add_shipment;
    }

    @Override
    protected void onView(View view) {
        mClBaseInfo = (ContainerLayout) view.findViewById(R.id.cl_base_info);
        mDcDate = (DateChooseView) view.findViewById(R.id.dc_date);
        mScClient = (SingleChooseView) view.findViewById(R.id.sc_client);
        mScLink = (SingleChooseView) view.findViewById(R.id.sc_link);
        mKlLink = (KeyLinerLayoutTextView) view.findViewById(R.id.kl_link);
        mKlAddress = (KeyLinerLayoutTextView) view.findViewById(R.id.kl_address);
        mClSend = (ContainerLayout) view.findViewById(R.id.cl_send);
        mTable = (TableView) view.findViewById(R.id.table);
        mSignature = (JndSignatureNoticeView) view.findViewById(R.id.signature);
        mLlEdit = (LinearLayout) view.findViewById(R.id.ll_edit);
        mKeyRemark = (JndGridLayout) view.findViewById(R.id.key_remark);

        // The signature view reads mId, so getBundleExtras must already have run. If it has not,
        // the id string is "0".
        mTable.setMinTableWidth10dp();

        initSignatureView();
        initButton();
        initChooseView();
        // Every new view starts locked, in base-info editing mode, until showDetail unlocks it.
        lockUi();
    }

    private void initChooseView() {
        mScClient.setOnClick(new Action0<View>() {
            @Override
            public void call(View view) {
                addFragment(new ClientChooseByShipmentFragment());
            }
        });
        mDcDate.setTimeCallback(new Action2<Date, String, Long>() {
            @Override
            public void call(Date date, String s, Long aLong) {
                mSelectDate = aLong;
            }
        });

        mDcDate.setOnCloseListener(new DateChooseView.OnCloseListener() {
            @Override
            public void onClose() {
                mSelectDate = null;
            }
        });
    }

    private void initSignatureView() {
        mSignature.setDataId(mId + "");
        // Registers the task path used to start signing and passes showLoading as the loading
        // callback.
        mSignature.initTask("/storage-server/finishedDeliver/getInitFinishedDeliverTask",this::showLoading);
        mSignature.setOnSignatureClickListener(new JndSignatureNoticeView.OnSignatureClickListener() {
            @Override
            public void onSignatureClick() {

                // Signing is offered only after local field checks and the presenter's own check
                // both pass.
                if (checkDataBySign()) {
                    mSignature.showDialogGoSign(getActivity(), new Action0<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (aBoolean) {
                                showMessage("签名成功");
                                // Posts result code 2512 before leaving, so the shipment list can
                                // refresh. Then the presenter prepares the bundle for the detail
                                // screen.
                                EventBus.getDefault().post(new FragmentResult(2512));
                                mPresenter.jumpDetail();
                            }
                        }
                    });
                }
            }
        });
        mSignature.onSignatureExceptionRefresh(new Action0<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // After a signature error the view goes to the detail screen, whatever the flag
                // says.
                mPresenter.jumpDetail();
            }
        });
    }

    private boolean checkDataBySign() {
        // Presenter validation runs only when the local fields are filled, so the presenter is
        // never asked about an incomplete form.
        boolean isVerification = checkData();
        if (!isVerification) return isVerification;
        isVerification = mPresenter.checkSendOut();
        return isVerification;
    }

    private boolean checkData() {
        // All three fields are checked without stopping early, so every missing field shows its
        // error hint at once. For example, with no date and no contact, both hints appear.
        boolean isVerification = true;
        if (mSelectDate == null) {
            mDcDate.setErrorHint("发货日期不能为空");
            isVerification = false;
        }
        if (mSelectClient == null) {
            mScClient.setErrorHint("客户不能为空");
            isVerification = false;
        }

        if (mSelectLinkman == null) {
            mScLink.setErrorHint("联系人不能为空");
            isVerification = false;
        }

        if (!isVerification) return false;
        return isVerification;

    }


    private void initButton() {
        mTbrSaveBase = TitleBarRightView.getBlueButton(getContext(), "保存基本信息");
        mClBaseInfo.addButton(mTbrSaveBase);
        // The add-lines button starts disabled by lockUi and is only usable after unLockUi.
        mClSend.addButton(TitleBarRightView.getBlueButton(getContext(), "添加发货明细"));
        //保存基本信息
        mClBaseInfo.setButtonClickListener(position -> {
            // This listener is replaced by lockUi and unLockUi, which decide whether the button
            // saves or re-enters editing.
            onSaveInfo(position);
        });

        mClSend.setButtonClickListener(position -> {
            mPresenter.jumpOrderSelect();
        });

    }

    private void onSaveInfo(int position) {
        if (checkData()) {
            // Saving is skipped when any field is missing; checkData has already shown the hints.
            mPresenter.saveInfo(mSelectDate, mSelectClient, mSelectLinkman);
        }
    }

    private void lockUi() {
        mKeyRemark.setVisibility(View.GONE);
        mLlEdit.setVisibility(View.VISIBLE);
        mClSend.setButtonEnable(false);
        mTable.setButtonEnable(false);
        mSignature.setIsSignClick(false);
        mTbrSaveBase.setText("保存基本信息");
        mClBaseInfo.setButtonClickListener(position -> {
            onSaveInfo(position);
        });

        // Disables the title-bar buttons, including any delete button already set by showButton.
        getTitleBar().setButtonEnable(false);
        isLock = true;
    }


    private void unLockUi() {
        mKeyRemark.setVisibility(View.VISIBLE);
        mLlEdit.setVisibility(View.GONE);
        mClSend.setButtonEnable(true);
        mTable.setButtonEnable(true);
        mSignature.setIsSignClick(true);
        mTbrSaveBase.setText("修改基本信息");
        // In the unlocked mode the same button only switches back to editing and does not save.
        mClBaseInfo.setButtonClickListener(position -> {
            onUpdateInfo(position);
        });
        getTitleBar().setButtonEnable(true);
        isLock = false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Missing keys give 0 under Bundle.getLong's default.
        mId = extras.getLong("id");
    }

    @Override
    public void showTable(TableData<GetFinishedDeliveryDetailByIdOut> tableData) {
        mTable.showTable(tableData);
    }

    @Override
    public void setLinkman(List<LinkmanChooseBean> linkmanChooseBeans) {
        mScLink.setData(linkmanChooseBeans, new Action1<Integer, LinkmanChooseBean>() {
            @Override
            public void call(Integer integer, LinkmanChooseBean linkmanChooseBean) {
                // A new pick replaces the stored contact and reveals its address and phone rows.
                mSelectLinkman = linkmanChooseBean;
                mKlAddress.setVisibility(View.VISIBLE);
                mKlLink.setVisibility(View.VISIBLE);
                mKlAddress.addTextView(mKlAddress.getTextView(linkmanChooseBean.getDesAddress(), ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))));
                mKlLink.addTextView(mKlLink.getTextView(linkmanChooseBean.getPhone(), ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))));
            }
        });

        mScLink.setOnNoDataListener(new SingleChooseView.OnNoDataListener() {
            @Override
            public void onNoData() {
                // With no contacts loaded, a request is made only when a client is chosen;
                // otherwise nothing happens and the click handler shows the hint.
                if (mSelectClient != null) {
                    mPresenter.getClientLinkman(mSelectClient.getSingleChooseId(), true, true);
                }

            }
        });

        mScLink.setOnClick(new Action0<View>() {
            @Override
            public void call(View view) {
                if (mSelectClient == null) {
                    showMessage("请先选择客户");
                }
            }
        });

        // Restores the current selection after the list is replaced. It may be null right after a
        // client change.
        mScLink.setSelectItem(mSelectLinkman);
    }

    @Override
    public void showDetail() {
        // unLockUi switches the screen to its detail mode.
        unLockUi();
    }

    private void onUpdateInfo(int position) {
        lockUi();
    }

    @Override
    public void showKeyRemark(List<KeyValueBean> keyValueBeans) {
        mKeyRemark.setData(keyValueBeans);
    }

    @Override
    public void jumpOrderSelect(Bundle bundle) {
        addFragment(new OrderSelectFragment(), bundle);
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        removeFragmentAndAddFragment(this, getFragment("com.drarovia.jndstorage.finishproduct.shipment.view.SendOutDetailFragment"), bundle);
    }

    @Override
    public void setChooseData(Long deliverDate, ChooseBaseBean client, LinkmanChooseBean linkman, String remark) {
        // The date is shown as formatted text and also kept as the raw millis. deliverDate and
        // linkman must be non-null, since both are read directly.
        mDcDate.setText(DateUtil.getDateYYYYMMDD_java(deliverDate), deliverDate);
        mScClient.setSelectItem(client);
        mScLink.setSelectItem(linkman);
        mSelectClient = client;
        mSelectLinkman = linkman;
        mSelectDate = deliverDate;
        mKlAddress.setVisibility(View.VISIBLE);
        mKlLink.setVisibility(View.VISIBLE);
        mKlAddress.addTextView(mKlAddress.getTextView(linkman.getDesAddress(), ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))));
        mKlLink.addTextView(mKlLink.getTextView(linkman.getPhone(), ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))));
    }

    @Override
    public void clearLinkMan() {
        mSelectLinkman = null;
        mScLink.setText("");
        mKlAddress.setVisibility(View.GONE);
        mKlLink.setVisibility(View.GONE);
    }

    @Override
    public void showButton(Integer status) {
        // The delete button is offered only for status 0 and with the delete permission. status
        // must not be null, because == 0 unboxes it.
        if (status == 0 && SystemInfo.isAuthorization("/storage-server/finishedDeliver/delFinishedDeliverById")) {
            getTitleBar().setRightButton(new TitleBarRightView[]{TitleBarRightView.getRedButton(getContext(), "删除")});
            getTitleBar().setOnRightClickListener(new TitleBarView.OnRightClickListener() {
                @Override
                public void onItemClick(String itemName, int position) {
                    JNDDialogUtils.showCloseDialog(getContext(), "删除发货单后无法恢复，是否删除?", new Action0<Dialog>() {
                        @Override
                        public void call(Dialog dialog) {
                            // The delete confirmed in this dialog goes through deleteOrder with
                            // this screen's id.
                            mPresenter.deleteOrder(mId);
                        }
                    });
                }
            });

            // Follows the current mode, so while editing the new delete button stays disabled
            // until unLockUi.
            getTitleBar().setButtonEnable(!isLock);
        }


    }

    @Override
    public void back() {
        removeCurrentFragment();
    }

    @Override
    public void setSelectLinkman(LinkmanChooseBean linkman) {
        mScLink.setSelectItem(linkman);
    }

    @Override
    public void displayDialog(Long orderId) {
        // A separate confirm path that calls onDelete with the id the presenter supplies, and only
        // when the dialog returns true.
        JNDDialogUtils.showTipsDialog(getContext(), "删除后不可恢复，是否删除？", new Action0<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    mPresenter.onDelete(orderId);
                }
            }
        });
    }

    @Override
    protected void onResult(FragmentResult result) {
        if (result.code == 2501) {
            // Code 2501 carries the chosen Client under "client_bean". It is converted to a
            // ChooseBaseBean of name and id for the chooser.
            Client client = (Client) result.mBundle.getParcelable("client_bean");
            ChooseBaseBean clientBean = new ChooseBaseBean(client.getName(), client.getId());
            mScClient.setSelectItem(clientBean);
            // Loads the new client's contacts, then drops the previous contact and hides its
            // address and phone rows, since it belonged to the old client.
            mPresenter.getClientLinkman(client.getId(), false, true);
            mSelectClient = clientBean;
            mSelectLinkman = null;
            mScLink.setText("");
            mKlAddress.setVisibility(View.GONE);
            mKlLink.setVisibility(View.GONE);
        } else if (result.code == 2523) {
            // Code 2523 reloads the whole detail for the same id.
            mPresenter.getDetail(mId);
        }
    }
}
