/*
 * Shows the process rechecks of one filling record and lets the user add rechecks, manage photos
 * and a video, and sign. getBundleExtras reads the record id and an optional recheck id to open.
 * onView binds the views and wires the add button and the media panel, and getData asks the
 * presenter to load the record. The presenter then calls back: setFillingInfo fills the header
 * grid, showTable draws the recheck table, setVideoAndPhoto fills the media panel and
 * initSignatureView sets up signing. User actions go to the presenter, and the jump methods open
 * other pages with the bundle they are given. Server-path permission checks decide which buttons
 * and media actions are enabled.
 */
package com.drarovia.jndproduce.filling.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.view.ProductBatchDetailFragment;
import com.drarovia.jndproduce.filling.contract.IFillingEditRecheckContract;
import com.drarovia.jndproduce.filling.presenter.FillingEditRecheckPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.JndVideoPhotoView;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.VideoFragment;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Handle灌装编辑过程复核UI显示操作
 */

public class FillingEditRecheckFragment extends JndFragment implements IFillingEditRecheckContract.View {
    /**
     * Created in initPresenter and returned by getPresenter; all loading, checks, saves and
     * deletes go through it.
     */
    private IFillingEditRecheckContract.Presenter mPresenter;
    //基本信息
    private KeyLinerLayoutTextView mKlCode;
    private JndGridLayout mKeyInfo;
    //编辑灌装过程复核信息
    private ContainerLayout mClRecheck;
    private TableView mTable;
    //签名
    private JndSignatureNoticeView<Object> mSignature;

    /**
     * Read from the bundle key "id", which gives 0 when the key is missing; it is passed to the
     * load call and as "filling_info_id" to the opened recheck detail.
     */
    private long mId;
    //待直接打开的复核详情id
    private String mPageLocation;
    //图片与视频播放页面
    private JndVideoPhotoView mVideoPhotoView;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new FillingEditRecheckPresenterImpl();
    }

    @Override
    protected void initTitleBar(final TitleBarView titleBarView) {
        titleBarView.setTitle("编辑灌装过程复核");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {
        mPresenter.getFillingInfoEditCheckDataById(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_filling_edit_recheck;
    }

    @Override
    protected void onView(final View view) {
        mVideoPhotoView = (JndVideoPhotoView) view.findViewById(R.id.vpv);
        mClRecheck = (ContainerLayout) view.findViewById(R.id.cl_recheck);
        mTable = (TableView) view.findViewById(R.id.table);
        mTable.setMinTableWidth10dp();
        mSignature = (JndSignatureNoticeView<Object>) view.findViewById(R.id.signature);
        mKlCode = (KeyLinerLayoutTextView) view.findViewById(R.id.kl_code);
        mKeyInfo = (JndGridLayout) view.findViewById(R.id.key_info);

        mClRecheck.addButton(TitleBarRightView.getBlueButton(getContext(), "添加复核"));
        // Auto refresh is turned on before the presenter adds a record, while the detail, photo
        // and video handlers turn it off before they open another page.
        mClRecheck.setButtonClickListener(v -> {
            setAutoRefresh(true);
            mPresenter.addRecord();
        });
        initVideoPhotoView();
    }

    @Override
    protected void getBundleExtras(final Bundle bundle) {
        mId = bundle.getLong("id");
        // getString returns null when the key is absent, which showTable treats as no recheck to
        // open.
        mPageLocation = bundle.getString("page_location");
    }

    @Override
    public void initSignatureView(final List<SigningMessagesBean> data) {
        // showLoading is passed as the callback the signature view uses to show progress.
        mSignature.setData(data, this::showLoading);
        // Without permission for the signature-image path, setEndTask(false) is applied to the
        // signature view.
        if (!SystemInfo.isAuthorization("/production-server/fillingInfo/upFillingInfoCheckUserSignatureImgById")) {
            mSignature.setEndTask(false);
        }
        // Runs each time signature data arrives, so the media and add-button permissions are set
        // again after every load.
        setOperation();
        // Signing has three gates in order: the presenter's checkData must pass, the user must
        // confirm that signing closes the recheck to further additions, and then the signature
        // dialog runs; only the signature goes on to onSignatureSuccess, and the user id is
        // ignored.
        mSignature.setOnSignatureClickListener(() -> {
            if (!mPresenter.checkData()) {
                return;
            }
            JNDDialogUtils.showCloseDialog(getContext(),
                    "签名后代表复核记录已完成，将不再允许增加，是否确定已完成过程复核？",
                    (b) -> mSignature.showDialog(getActivity(), (userId, signature) -> mPresenter.onSignatureSuccess(signature)));
        });
    }

    /**
     * 判断权限
     */
    private void setOperation() {
        // The four flags are, in order: add image, delete image, upload video and delete video.
        mVideoPhotoView.setEnable(SystemInfo.isAuthorization("/production-server/fillingImg/addFillingImg"),
                SystemInfo.isAuthorization("/production-server/fillingImg/delFillingImgById"),
                SystemInfo.isAuthorization("/production-server/fillingInfo/uploadFillingInfoVedio"),
                SystemInfo.isAuthorization("/production-server/fillingInfo/delFillingInfoVedioById"));
        // The add-recheck button is enabled only with permission for the add-recheck path.
        mClRecheck.setButtonEnable(SystemInfo.isAuthorization("/production-server/fillingCheck/addFillingCheck"));
    }

    @Override
    public void showTable(final TableData tableData) {
        mTable.showTable(tableData);
        //跳转到指定复核详情
        getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Both an empty value and the literal text "null" count as no recheck to open.
                if (!TextUtils.isEmpty(mPageLocation) && !"null".equals(mPageLocation)) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("filling_info_id", mId);
                    bundle.putLong("id", Long.parseLong(mPageLocation));
                    addFragment(new FillingRecheckDetailFragment(), bundle);
                    // Cleared after the first jump, so later table reloads do not reopen the same
                    // detail, and jumpFillingProcessRecheckDetail then passes null on.
                    mPageLocation = null;
                }
                getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void jumpDetail(final Bundle bundle) {
        setAutoRefresh(false);
        addFragment(new FillingRecheckDetailFragment(), bundle);
    }

    /**
     * 视频图片播放
     */
    private void initVideoPhotoView() {
        mVideoPhotoView.showLoading(this::showLoading);
        mVideoPhotoView.setAddPhotoCallBack(view -> {
            setAutoRefresh(false);
            mVideoPhotoView.chooseImage(this);
        });

        mVideoPhotoView.setPhotoDetailCallBack((position, pictures) -> {
            setAutoRefresh(false);
            Bundle bundle = new Bundle();
            // The cast needs the list to be an ArrayList at run time, otherwise it throws
            // ClassCastException.
            bundle.putStringArrayList("picture_list", (ArrayList<String>) pictures);
            bundle.putInt("picture_pos", position);
            addFragment(new ShowPictureFragment(), bundle);
        });

        // The image is deleted only after the user confirms, and the list position and image id
        // both go to the presenter.
        mVideoPhotoView.setPhotoDeleteCallBack((position, id) -> {
            JNDDialogUtils.showCloseDialog(getContext(), b -> {
                mPresenter.delFillingImgById(position, id);
            });
        });

        mVideoPhotoView.setAddVideoCallBack(v -> mVideoPhotoView.getVideo(FillingEditRecheckFragment.this));

        mVideoPhotoView.setVideoDetailCallBack((position, url) -> {
            setAutoRefresh(false);
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            addFragment(new VideoFragment(), bundle);
        });

        mVideoPhotoView.setVideoDeleteCallBack((position, url) -> {
            JNDDialogUtils.showCloseDialog(getContext(), b -> {
                mPresenter.delFillingInfoVedioById(url);
            });
        });

        // The upload hands back one path, which is wrapped in a one-element list because
        // addFillingImg takes a list.
        mVideoPhotoView.setPhotoUpLoadCallBack(new Action0<String>() {
            @Override
            public void call(String path) {
                List<String> urls = new ArrayList<String>();
                urls.add(path);
                mPresenter.addFillingImg(urls);
            }
        });
        mVideoPhotoView.setVideoUpLoadCallBack(new Action0<String>() {
            @Override
            public void call(String arg) {
                mPresenter.uploadFillingInfoVedio(arg);
            }
        });

    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Passes results on to the media panel, which handles the picks started by chooseImage and
        // getVideo with this fragment as host.
        mVideoPhotoView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setVideoAndPhoto(final String video, final String coverUrl, final List<String> data) {
        mVideoPhotoView.setData(video, coverUrl, data);
    }

    @Override
    public void jumpFillingAddRecheck(final Bundle bundle) {
        // The organization id comes from the presenter, because the add page needs it in addition
        // to the caller's bundle.
        bundle.putLong("organization_id", mPresenter.getOrganizationId());
        addFragment(new FillingAddRecheckFragment(), bundle);
    }

    @Override
    public void jumpFillingProcessRecheckDetail(final Bundle bundle) {
        bundle.putString("page_location", mPageLocation);
        // This page is replaced rather than stacked, and the pending recheck id is handed on to
        // the next page.
        removeFragmentAndAddFragment(this, new FillingProcessRecheckDetailFragment(), bundle);
    }

    @Override
    public void displayNullDataDialog() {
        // Dismissing the tip also closes this page, so the user cannot work on a record that no
        // longer exists.
        JNDDialogUtils.showSingleTipsDialog(getContext(), "该数据已失效", (dialog) -> removeCurrentFragment());
    }

    @Override
    public void setFillingInfo(final String code, final List<KeyValueBean> data) {
        mKlCode.addTextView(mKlCode.getTextView(code));
        mKeyInfo.setData(data);
        mKeyInfo.setOnValueClickListener(new JndGridLayout.OnValueClickListener() {
            @Override
            public void onValueClick(final KeyValueBean keyValueBean, final int leftOrRight, final int row, final int position) {
                // Cells are matched by their key text against string resources, so only the batch
                // and order-code cells react, and clicks on any other cell do nothing.
                if (getContext().getString(R.string.produce_key_production_batch).equals(keyValueBean.getKey())) {
                    mPresenter.clickBatchCode();
                } else if (getContext().getString(R.string.produce_key_order_code).equals(keyValueBean.getKey())) {
                    mPresenter.clickOrderCode();
                }
            }
        });
    }

    @Override
    public void jumpProductBatchDetail(final Bundle bundle) {
        addFragment(new ProductBatchDetailFragment(), bundle);
    }

    @Override
    public void jumpOrderDetail(final Bundle bundle) {
        // The order page is obtained by class name through getFragment instead of being built
        // directly.
        addFragment(getFragment("com.drarovia.jndsale.order.view.OrderDetailFragment"), bundle);
    }
}
