/*
 * Shows the detail screen of one shipment order, whose id arrives in the bundle, and hands loading
 * and every action to a presenter that calls back the view methods of the contract. getData asks
 * the presenter for the detail, and the callbacks fill the main table, the key-value remarks, the
 * title-bar buttons and the signature task widget. The car section lives in a ViewStub and is
 * inflated lazily. Its views, mQd among them, stay null until initViewStub runs, so the sign
 * setters return early before then. Both a successful signature and a signature error refresh
 * reload the detail and post a FragmentResult with code 2512 so a listening list screen can
 * refresh.
 */
package com.drarovia.jndstorage.finishproduct.shipment.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.tools.ListUtils;
import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.storage.SendOutCheckStatus;
import com.drarovia.api.storage.finish.bean.CarBean;
import com.drarovia.api.storage.out.GetFinishedDeliveryDetailByIdOut;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.finishproduct.shipment.contract.ISendOutDetailContract;
import com.drarovia.jndstorage.finishproduct.shipment.presenter.SendOutDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.JndLinearImageView;
import com.drarovia.resources.view.JndQdView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述: 发货单详情 <pre/>
 */
public class SendOutDetailFragment extends JndFragment implements ISendOutDetailContract.View {

    private TableView mTable;
    /**
     * Order id read from the "id" extra; it is passed to getDetail, onLoss, onRework and the
     * sign-upload screen.
     */
    private long mId;
    private JndGridLayout mKeyRemark;
    /**
     * Stub for the car section; after inflate() it is detached, so getParent() returning null is
     * how showCarInfo and hideCarInfo tell that the car views exist.
     */
    private ViewStub mVs;
    private JndQdView mQd;
    private TextView mCarKlAllow;
    /**
     * Set by onTaskSuccess: true when the next unsigned entry has role code "CC004", which makes a
     * signature click require presenter.checkData() first.
     */
    private boolean isStorage = false;
    /**
     * From the "is_rework" extra; when true the car-info button is never added in showButton.
     */
    private boolean isRework = false;
    /**
     * Root kept so initViewStub can find the views that the stub inflates later under it.
     */
    private View mView;
    private JndLinearImageView mLiCar;
    private JndGridLayout mCarKeyRemark;
    private ContainerLayout mClFile;
    private TableView mCarTable;
    private JndSignatureNoticeView<Object> mSignature;
    private JndSignatureNoticeView<Object> mSignatureCar;
    private LinearLayout mLlCarRoot;
    private ContainerLayout mClSend;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new SendOutDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("发货单详情");
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                SendOutDetailFragment.this.removeCurrentFragment();
            }
        });
    }

    @Override
    protected void getData() {
        // Also called again after a signature succeeds or the signature widget reports an error,
        // so the whole detail is reloaded.
        mPresenter.getDetail(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_send_out_detail;
    }

    @Override
    protected void onView(View rootView) {
        mKeyRemark = rootView.findViewById(R.id.key_remark);
        mClSend = rootView.findViewById(R.id.cl_send);
        mTable = rootView.findViewById(R.id.table);
        mSignature = rootView.findViewById(R.id.signature);
        mVs = rootView.findViewById(R.id.vs);
        mView = rootView;
        mTable.setMinTableWidth10dp();
        setAutoRefresh(true);

    }

    /**
     * Runs once, from the global-layout listener set in showCarInfo, and binds every car-section
     * field; until then these fields are null.
     */
    private void initViewStub() {

        mCarKeyRemark = mView.findViewById(R.id.car_key_remark);
        mCarTable = mView.findViewById(R.id.car_table);
        mCarKlAllow = mView.findViewById(R.id.kl_allow);
        mLiCar = mView.findViewById(R.id.li_car);
        mSignatureCar = mView.findViewById(R.id.signature_car);
        mClFile = mView.findViewById(R.id.cl_file);
        mQd = mView.findViewById(R.id.qd);
        mLlCarRoot = mView.findViewById(R.id.ll_car_root);

        mLiCar.setNestedScrollingEnabled(false);
        mQd.setNestedScrollingEnabled(false);

        mCarTable.setMinTableWidth10dp();

        // Tapping a sign image opens ShowPictureFragment at the tapped position; the list is cast
        // to ArrayList for the bundle, so a list of another type would throw here.
        mQd.setShowImageCall(new Action1<List<String>, Integer>() {
            @Override
            public void call(List<String> list, Integer pos) {
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("picture_list", (ArrayList<String>) list);
                bundle.putInt("picture_pos", pos);
                SendOutDetailFragment.this.addFragment(new ShowPictureFragment(), bundle);
            }
        });

    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getLong returns 0 when the extra is absent, so a missing id requests order 0.
        mId = extras.getLong("id");
        // Defaults to false when absent.
        isRework = extras.getBoolean("is_rework");
    }

    @Override
    public void showButton(Integer status, boolean isSigned, Boolean temp) {
        List<TitleBarRightView> rightViews = new ArrayList<>();
        // Clearing first keeps repeated calls from stacking duplicate buttons.
        getTitleBar().removeButton();
        // Void and rework are offered only while the order is not LOSS, SEND_OUT or INVALID, and
        // each also needs its own permission path.
        if (status != SendOutCheckStatus.LOSS.status && status != SendOutCheckStatus.SEND_OUT.status && status != SendOutCheckStatus.INVALID.status) {

            if (SystemInfo.isAuthorization("/storage-server/finishedDeliver/invalidFinishedDeliverById"))
                rightViews.add(TitleBarRightView.getRedButton(getContext(), getString(R.string.storage_send_fail)));
            if (SystemInfo.isAuthorization("/storage-server/finishedDeliver/renewalFinishedDeliver"))
                rightViews.add(TitleBarRightView.getRedButton(getContext(), getString(R.string.storage_send_rework)));
        }

        // The car-info button appears when temp is true, unless the screen was opened in rework
        // mode.
        if (temp && !isRework)
            rightViews.add(TitleBarRightView.getBlueButton(getContext(), getString(R.string.storage_send_car_info)));

        // Adding a car is allowed only in CHECK status with the matching permission.
        if (status == SendOutCheckStatus.CHECK.status && SystemInfo.isAuthorization("/storage-server/finishedDeliverCar/addFinishedDeliverCar")) {
            rightViews.add(TitleBarRightView.getBlueButton(getContext(), getString(R.string.storage_send_car)));
        }
        // Sign upload is offered only after SEND_OUT, while not yet signed, with permission.
        if (status == SendOutCheckStatus.SEND_OUT.status && !isSigned && SystemInfo.isAuthorization("/storage-server/finishedDeliverVoucherPicture/addFinishedDeliverVoucherFile")) {
            rightViews.add(TitleBarRightView.getBlueButton(getContext(), getString(R.string.storage_send_sign)));
        }


        // setRightButton takes an array; an empty list yields zero buttons.
        TitleBarRightView[] titleBarRightViews = new TitleBarRightView[rightViews.size()];
        rightViews.toArray(titleBarRightViews);
        getTitleBar().setRightButton(titleBarRightViews);

        if (status == SendOutCheckStatus.CHECK.status) {
            SystemInfo.isAuthorization("/storage-server/finishedDeliverDetail/addFinishedDeliverDetailByStorage");
        }


        // Clicks are dispatched by comparing the tapped label with the string resources, so these
        // labels must stay distinct. For example, tapping the void label opens a reason dialog,
        // and its callback calls onLoss(mId, reason).
        getTitleBar().setOnRightClickListener(new TitleBarView.OnRightClickListener() {
            @Override
            public void onItemClick(String rightStatus, int location) {
                if (rightStatus.equals(SendOutDetailFragment.this.getString(R.string.storage_send_fail))) {
                    JNDDialogUtils.showCauseDialogWithTip("作废原因", "请输入作废原因", "当前发货单将会作废，作废后将无法恢复，是否确定？", SendOutDetailFragment.this.getContext(), new Action1<String, Dialog>() {
                        @Override
                        public void call(String s, Dialog dialog) {
                            SendOutDetailFragment.this.mPresenter.onLoss(mId, s);

                        }
                    });
                } else if (rightStatus.equals(SendOutDetailFragment.this.getString(R.string.storage_send_rework))) {
                    JNDDialogUtils.showCauseDialogWithTip("重做原因", "请输入重做原因", "当前发货单将会失效，并克隆当前发货单，发货单失效后无法恢复，是否确定？", SendOutDetailFragment.this.getContext(), new Action1<String, Dialog>() {
                        @Override
                        public void call(String s, Dialog dialog) {
                            SendOutDetailFragment.this.mPresenter.onRework(mId, s);

                        }
                    });
                } else if (rightStatus.equals(getString(R.string.storage_send_sign))) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", mId);
                    // The upload screen is created from a class-name string through getFragment.
                    addFragment(getFragment("com.drarovia.jndsale.shipment.view.QdUploadFragment"), bundle);
                } else if (rightStatus.equals(getString(R.string.storage_send_car))) {
                    mPresenter.jumpCarEdit();
                } else if (rightStatus.equals(getString(R.string.storage_send_car_info))) {
                    mPresenter.jumpRework();
                }
            }
        });

        // Set inside showButton, so the listener is set again on every status refresh.
        mClSend.setButtonClickListener(view -> {
            mPresenter.jumpEdit();
        });

    }

    @Override
    public void showTable(TableData<GetFinishedDeliveryDetailByIdOut> tableData) {
        mTable.showTable(tableData);
    }

    @Override
    public void showKeyRemark(List<KeyValueBean> keyValueBeans) {
        mKeyRemark.setData(keyValueBeans);
    }

    /**
     * If the stub is already inflated, only the car root is shown again. Otherwise it inflates the
     * stub and waits for the first layout pass before binding views and calling onViewInflateOk,
     * so the presenter fills car data only after the fields exist.
     */
    @Override
    public void showCarInfo() {
        if (mVs.getParent() == null) {
            mLlCarRoot.setVisibility(View.VISIBLE);
        } else {
            final View inflate = mVs.inflate();
            inflate.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    SendOutDetailFragment.this.initViewStub();
                    // Removing the listener makes it fire once; otherwise every later layout would
                    // rebind the views and call onViewInflateOk again.
                    inflate.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    SendOutDetailFragment.this.mPresenter.onViewInflateOk();
                }
            });
        }
    }

    @Override
    public void showCarTable(TableData<CarBean> tableData) {
        mCarTable.showTable(tableData);
        mCarKlAllow.setText("允许装车");
    }

    @Override
    public void showCarKeyRemark(List<KeyValueBean> keyValueBeans) {
        mCarKeyRemark.setData(keyValueBeans);
    }

    @Override
    public void initSignatureView(long dataId, String taskCode, int salesOutStatus) {
        // The widget loads the task detail for this data id and task code from the given path,
        // showing loading through showLoading.
        mSignature.setDataId(String.valueOf(dataId));
        mSignature.setTaskCode(taskCode);
        mSignature.initTask("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", this::showLoading);

        // For the LOSS, SEND_OUT and INVALID statuses it passes false to setEndTask, and true for
        // every other status.
        if (salesOutStatus == SendOutCheckStatus.LOSS.status || salesOutStatus == SendOutCheckStatus.SEND_OUT.status || salesOutStatus == SendOutCheckStatus.INVALID.status) {
            mSignature.setEndTask(false);
        } else {
            mSignature.setEndTask(true);
        }

        // After the task loads, the result decides whether the storage role is the next signer.
        mSignature.initTaskSuccess((isValidate) -> onTaskSuccess((boolean) isValidate));

        mSignature.setOnSignatureClickListener(new JndSignatureNoticeView.OnSignatureClickListener() {
            @Override
            public void onSignatureClick() {
                // A signer outside the storage role can sign directly. For the storage role,
                // presenter.checkData() must return true first; if it returns false, nothing
                // opens.
                if (!isStorage) {
                    mSignature.showDialogGoSign(getActivity(), new Action0<Boolean>() {
                        @Override
                        public void call(Boolean isSuccess) {
                            if (isSuccess) {
                                SendOutDetailFragment.this.showMessage("签名成功");
                                SendOutDetailFragment.this.getData();
                                // Code 2512 is the one ShipmentManagerFragment.onResult listens
                                // for, so the list reloads after signing.
                                EventBus.getDefault().post(new FragmentResult(2512));
                            }
                        }
                    });
                } else if (mPresenter.checkData())
                    mSignature.showDialogGoSign(getActivity(), new Action0<Boolean>() {
                        @Override
                        public void call(Boolean isSuccess) {
                            if (isSuccess) {
                                SendOutDetailFragment.this.showMessage("签名成功");
                                SendOutDetailFragment.this.getData();
                                EventBus.getDefault().post(new FragmentResult(2512));

                            }
                        }
                    });
            }
        });

        // On a signature error the list and this detail are refreshed in the same way as after a
        // success.
        mSignature.onSignatureExceptionRefresh(new Action0<Boolean>() {
            @Override
            public void call(Boolean isSuccess) {
                EventBus.getDefault().post(new FragmentResult(2512));
                SendOutDetailFragment.this.getData();

            }
        });

    }

    /**
     * Finds the first entry without a signature image and records whether its role is "CC004". For
     * example, with [signed, unsigned CC004, unsigned other], isStorage becomes true. If
     * validation fails, the list is empty or all entries are signed, isStorage keeps its previous
     * value.
     */
    private void onTaskSuccess(boolean isValidate) {
        if (!isValidate)
            return;

        List<SigningMessagesBean> signatureList = mSignature.getData();

        if (ListUtils.isNullOrEmpty(signatureList))
            return;
        // the first unsigned entry decides whether the storage role signs next
        for (SigningMessagesBean bean : signatureList) {
            if (TextUtils.isEmpty(bean.getSignatureImg())) {
                isStorage = "CC004".equals(bean.getRoleCode());
                return;
            }
        }
    }

    @Override
    public void initCarSignatureView(List<SigningMessagesBean> beanList) {
        mSignatureCar.setData(beanList, this::showLoading);
    }

    @Override
    public void showCarImage(List<String> pictureList) {
        mLiCar.setData(pictureList);
        mLiCar.setDetailCallBack(new Action1<List<String>, Integer>() {
            @Override
            public void call(List<String> list, Integer pos) {
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("picture_list", (ArrayList<String>) list);
                bundle.putInt("picture_pos", pos);
                SendOutDetailFragment.this.addFragment(new ShowPictureFragment(), bundle);
            }
        });
    }

    @Override
    public void hideCarInfo() {
        // If the stub was never inflated there is no car view to hide, so nothing happens.
        if (mVs.getParent() == null) {
            mLlCarRoot.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSignInfo() {
        // A null mQd means the car stub is not inflated yet, so the call is ignored; the same
        // guard is used by the sign setters below.
        if (mQd == null)
            return;
        mClFile.setVisibility(View.VISIBLE);
    }

    @Override
    public void setSignPdfAndImage(String filePath, List<String> imageList) {
        if (mQd == null)
            return;
        mQd.setVisibility(View.VISIBLE);
        mQd.setFilePathAndImageList(filePath, imageList);
    }

    @Override
    public void setSignPdf(String filePath) {
        if (mQd == null)
            return;
        mQd.setVisibility(View.VISIBLE);
        mQd.setPdfPath(filePath);
    }

    @Override
    public void setSignImage(List<String> imageList) {
        if (mQd == null)
            return;
        mQd.setVisibility(View.VISIBLE);
        mQd.setImageList(imageList);
    }

    @Override
    public void hideSignInfo() {
        // Checks mQd but hides mClFile; initViewStub sets both together, so a non-null mQd means
        // mClFile is bound too.
        if (mQd == null)
            return;
        mClFile.setVisibility(View.GONE);
    }

    @Override
    public void jumpToEdit(Bundle bundle) {
        // Replaces this screen instead of stacking the edit screen on top of it.
        removeFragmentAndAddFragment(this, getFragment("com.drarovia.jndsale.shipment.view.UpdateShipmentFragment"), bundle);
    }

    @Override
    public void back() {
        removeCurrentFragment();
    }

    @Override
    public void jumpEditStorage(Bundle bundle) {
        addFragment(getFragment("com.drarovia.jndsale.shipment.view.EditSendFragment"), bundle);
    }

    @Override
    public void jumpEditCar(Bundle bundle) {
        addFragment(new EditCarFragment(), bundle);
    }

    @Override
    public void jumpCarDetail(Bundle bundle) {
        addFragment(new CarDetailFragment(),bundle);
    }

    @Override
    public void jumpRework(Bundle bundle) {
        addFragment(getFragment("com.drarovia.jndsale.shipment.view.ReworkHistoryFragment"), bundle);
    }

    @Override
    public void jumpEditStorageDetail(Bundle bundle) {
        addFragment(getFragment("com.drarovia.jndsale.shipment.view.EditSendDetailFragment"),bundle);
    }

    /**
     * Created in initPresenter and returned by getPresenter.
     */
    private ISendOutDetailContract.Presenter mPresenter;

}
