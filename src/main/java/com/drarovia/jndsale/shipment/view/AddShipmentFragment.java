/*
 * Drives an add-shipment form whose state lives in three fields: the chosen delivery date, client
 * and linkman. The date view callbacks, the client result posted back from
 * ClientChooseByShipmentFragment and the linkman chooser fill those fields. Saving base info
 * validates them and hands them to the presenter, which later calls showDetail to move the screen
 * from its locked editing mode to the unlocked mode, where adding details, table buttons and
 * signing are enabled. Signing reruns the local checks plus the presenter's, then posts a result
 * event and jumps to the detail screen. Linkman lists, table data and the delete prompt also
 * arrive through presenter callbacks.
 */
package com.drarovia.jndsale.shipment.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.base.tools.action.Action2;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.sale.out.Client;
import com.drarovia.api.storage.out.GetFinishedDeliveryDetailByIdOut;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.shipment.contract.IAddShipmentContract;
import com.drarovia.jndsale.shipment.presenter.AddShipmentPresenterImpl;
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
 * 发货单新增、详情页
 */
public class AddShipmentFragment extends JndFragment implements IAddShipmentContract.View {

    /**
     * Created in initPresenter; the buttons and callbacks below hand their work to it.
     */
    private IAddShipmentContract.Presenter mPresenter;
    private ContainerLayout mClBaseInfo;
    private DateChooseView mDcDate;
    private SingleChooseView<ChooseBaseBean> mScClient;
    private SingleChooseView<LinkmanChooseBean> mScLink;
    private KeyLinerLayoutTextView mKlLink;
    private KeyLinerLayoutTextView mKlAddress;
    private ContainerLayout mClSend;
    private TitleBarRightView mTbrSaveBase;
    private TableView mTable;
    private JndSignatureNoticeView<Object> mSignature;
    private LinearLayout mLlEdit;
    private JndGridLayout mKeyRemark;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AddShipmentPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView view) {
        view.setTitle("添加发货单");
        view.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeCurrentFragment();
            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
    }

    @Override
    protected int onLayout() {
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

        mTable.setMinTableWidth10dp();

        mSignature = (JndSignatureNoticeView) view.findViewById(R.id.signature);
        // Runs as soon as the signature view is bound, so its task and click handlers exist before
        // lockUi turns signing off.
        initSignatureView();
        mLlEdit = (LinearLayout) view.findViewById(R.id.ll_edit);
        mKeyRemark = (JndGridLayout) view.findViewById(R.id.key_remark);

        initButton();
        initChooseView();
        // Starts in the locked state: base info is editable, while adding details, table buttons
        // and signing stay disabled until the presenter calls showDetail.
        lockUi();
    }

    private void initChooseView() {
        mScClient.setOnClick(new Action0<View>() {
            @Override
            public void call(View view) {
                // The chooser sends the picked client back as a FragmentResult with code 2501,
                // which onResult handles.
                addFragment(new ClientChooseByShipmentFragment());
            }
        });
        mDcDate.setTimeCallback(new Action2<Date, String, Long>() {
            @Override
            public void call(Date date, String s, Long aLong) {
                // Only the Long argument is kept; checkData treats a non-null value as a chosen
                // date.
                mSelectDate = aLong;
            }
        });
        mDcDate.setOnCloseListener(new DateChooseView.OnCloseListener() {
            @Override
            public void onClose() {
                // Closing the date view resets the field to null, so validation reports the date
                // as missing again.
                mSelectDate = null;
            }
        });
    }

    private void initSignatureView() {
        // Registers the task path with the signature view and passes showLoading as its loading
        // callback.
        mSignature.initTask("/storage-server/finishedDeliver/getInitFinishedDeliverTask", this::showLoading);
        mSignature.setOnSignatureClickListener(new JndSignatureNoticeView.OnSignatureClickListener() {
            @Override
            public void onSignatureClick() {
                // The signing dialog opens only after both the local and the presenter checks
                // pass.
                if (checkDataBySign()) {
                    mSignature.showDialogGoSign(getActivity(), new Action0<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (aBoolean) {
                                showMessage("签名成功");
                                // After a successful signature, result code 2512 is broadcast to
                                // other fragments before the screen moves to the detail page.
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
                // After a signature exception the screen also moves to the detail page, whatever
                // the Boolean value.
                mPresenter.jumpDetail();
            }
        });

    }

    /**
     * The presenter's checkData runs only when the date, client and linkman are all set.
     */
    private boolean checkDataBySign() {
        boolean check = checkData();
        if (!check) {
            return check;
        }
        return mPresenter.checkData();
    }

    /**
     * All three fields are checked without stopping at the first failure, so each missing one gets
     * its error hint in the same pass. For example, with only a date chosen, both client and
     * linkman show hints and false is returned.
     */
    private boolean checkData() {
        boolean check = true;
        if (mSelectDate == null) {
            mDcDate.setErrorHint("发货日期不能为空");
            check = false;
        }

        if (mSelectClient == null) {
            mScClient.setErrorHint("客户不能为空");
            check = false;
        }

        if (mSelectLinkman == null) {
            mScLink.setErrorHint("联系人不能为空");
            check = false;
        }
        if (!check) {
            return false;
        }
        return check;
    }

    private void initButton() {
        mTbrSaveBase = TitleBarRightView.getBlueButton(getContext(), "保存基本信息");
        mClBaseInfo.addButton(mTbrSaveBase);
        // lockUi and unLockUi later replace this listener, so the same button either saves or
        // reopens editing.
        mClBaseInfo.setButtonClickListener((position) -> onSaveInfo(position));

        mClSend.addButton(TitleBarRightView.getBlueButton(getContext(), "添加发货明细"));
        // Opens order selection through the presenter; the button works only after unLockUi
        // enables mClSend.
        mClSend.setButtonClickListener((position) -> mPresenter.jumpOrderSelect());
    }

    private void onSaveInfo(int position) {
        if(checkData()){
            // checkData has just ensured that none of the three values is null.
            mPresenter.saveInfo(mSelectDate,mSelectClient,mSelectLinkman);
        }
    }

    /**
     * Editing mode: shows the editable block, hides the remark grid, disables adding details,
     * table buttons and signing, and routes the base button to saving.
     */
    private void lockUi() {
        mKeyRemark.setVisibility(View.GONE);
        mLlEdit.setVisibility(View.VISIBLE);
        mClSend.setButtonEnable(false);
        mTable.setButtonEnable(false);
        mSignature.setIsSignClick(false);
        mTbrSaveBase.setText("保存基本信息");

        mClBaseInfo.setButtonClickListener((position) -> onSaveInfo(position));
    }

    /**
     * Detail mode after a save reverses lockUi: the base button is relabeled to modify and routed
     * to onUpdateInfo, which returns to lockUi.
     */
    private void unLockUi() {
        mKeyRemark.setVisibility(View.VISIBLE);
        mLlEdit.setVisibility(View.GONE);
        mClSend.setButtonEnable(true);
        mTable.setButtonEnable(true);
        mSignature.setIsSignClick(true);
        mTbrSaveBase.setText("修改基本信息");

        mClBaseInfo.setButtonClickListener((position) -> onUpdateInfo(position));
    }


    @Override
    public void showTable(TableData<GetFinishedDeliveryDetailByIdOut> tableData) {
        mTable.showTable(tableData);
    }

    @Override
    public void setLinkman(List<LinkmanChooseBean> linkmanChooseBeans) {
        // Each pick stores the linkman and reveals its address and phone rows, tinted with the
        // skin's text color.
        mScLink.setData(linkmanChooseBeans, new Action1<Integer, LinkmanChooseBean>() {
            @Override
            public void call(Integer integer, LinkmanChooseBean linkmanChooseBean) {
                mSelectLinkman = linkmanChooseBean;
                mKlAddress.setVisibility(View.VISIBLE);
                mKlLink.setVisibility(View.VISIBLE);
                mKlAddress.addTextView(mKlAddress.getTextView(linkmanChooseBean.getDesAddress(),
                        ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))));
                mKlLink.addTextView(mKlLink.getTextView(linkmanChooseBean.getPhone(),
                        ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))));
            }
        });
        mScLink.setOnNoDataListener(new SingleChooseView.OnNoDataListener() {
            @Override
            public void onNoData() {
                // When the linkman list is empty, linkmen for the current client are reloaded with
                // flag true; without a client nothing happens.
                if (mSelectClient != null) {
                    mPresenter.getClientLinkman(mSelectClient.getSingleChooseId(), true);
                }
            }
        });
        mScLink.setOnClick(new Action0<View>() {
            @Override
            public void call(View view) {
                // This only warns; when a client is set the click does nothing more here.
                if (mSelectClient == null) {
                    showMessage("请先选择客户");
                }
            }
        });
    }

    @Override
    public void showDetail() {
        unLockUi();
    }

    private void onUpdateInfo(int position) {
        lockUi();
    }

    @Override
    public void showKeyRemark(List<KeyValueBean> list) {
        mKeyRemark.setData(list);
    }

    @Override
    public void jumpOrderSelect(Bundle bundle) {
        addFragment(new OrderSelectFragment(), bundle);
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        // Replaces this fragment with a detail fragment looked up by its fully qualified class
        // name, passing the presenter's bundle along.
        removeFragmentAndAddFragment(this, getFragment("com.drarovia.jndstorage.finishproduct.shipment.view.SendOutDetailFragment"), bundle);
    }

    @Override
    public void setDataId(Long id) {
        // id must be non-null; calling toString on null throws NullPointerException.
        mSignature.setDataId(id.toString());
    }

    @Override
    public void displayDialog(Long id) {
        JNDDialogUtils.showTipsDialog(getContext(), "删除后不可恢复，是否删除？", new Action0<Boolean>() {
            @Override
            public void call(Boolean isConfirm) {
                if (isConfirm) {
                    // Deletion runs only after confirmation; cancelling leaves the data untouched.
                    mPresenter.onDelete(id);
                }
            }
        });
    }

    /**
     * Selection state read by checkData and saveInfo; null means not chosen.
     */
    private LinkmanChooseBean mSelectLinkman;
    private ChooseBaseBean mSelectClient;
    private Long mSelectDate;
    @Override
    protected void onResult(FragmentResult result) {
        // Code 2501 is the result ClientChooseByShipmentFragment posts, with the picked Client
        // stored under the key "client_bean".
        if (result.code == 2501) {
            Client bean = result.mBundle.getParcelable("client_bean");
            ChooseBaseBean client = new ChooseBaseBean(bean.getName(), bean.getId());
            mScClient.setSelectItem(client);
            // Fetches the new client's linkmen with flag false; the list arrives later through
            // setLinkman.
            mPresenter.getClientLinkman(bean.getId(), false);

            mSelectClient = client;
            //先清除联系人
            mSelectLinkman = null;
            // Clearing the text and hiding the address and phone rows keeps the previous client's
            // linkman from showing after the switch.
            mScLink.setText("");
            mKlAddress.setVisibility(View.GONE);
            mKlLink.setVisibility(View.GONE);
        }else if(result.code == 2523){
            // Result code 2523 reloads the detail through the presenter.
            mPresenter.getDetail();
        }
    }

    @Override
    protected void getData() {

    }
}
