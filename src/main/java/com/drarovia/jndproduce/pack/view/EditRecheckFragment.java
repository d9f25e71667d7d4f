/*
 * Screen for editing the recheck of one packaging process record. It shows a table of recheck
 * entries, an order base-info grid, photo and video attachments, and a signature area. Bundle
 * extras are read first, and `getData()` then asks the presenter for the detail of `mId`. The
 * presenter answers through `showTable`, `setBaseInfo`, `setVideoAndPhoto` and
 * `initSignatureView`. User actions such as adding or deleting media and signing go back to the
 * presenter, which can open detail screens through `jumpRecheckDetail` and `jumpDetail`.
 */
package com.drarovia.jndproduce.pack.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.produce.pack.bean.PackagingCheck;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.pack.contract.IEditRecheckContract;
import com.drarovia.jndproduce.pack.presenter.EditRecheckPresenterImpl;
import com.drarovia.jndresource.util.SkinUtil;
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
 * Implements the view side of the edit-recheck contract; the base `JndFragment` drives the layout,
 * view, bundle and data hooks overridden here.
 */
public class EditRecheckFragment extends JndFragment implements IEditRecheckContract.View {
    /**
     * Created in `initPresenter()`; every list, media and signature action below delegates to it.
     */
    private IEditRecheckContract.Presenter mPresenter;
    private ContainerLayout mClRecheck;
    /**
     * Id read from the bundle key "id". It loads the detail, is handed to `AddRecheckFragment`,
     * and serves as the packaging info id when opening detail screens.
     */
    private long mId;
    /**
     * When not empty and not the literal text "null", it must be a numeric record id, because
     * `showTable` and `jumpDetail` run it through `Long.parseLong`.
     */
    private String pageLocation; // 如果为空说明不是从编辑或者查看详情过来
    private long packInfoId; // 包装详情id   跳转详情时需要用
    /**
     * Boxed, but filled from `getLong`, which yields 0 when the key is absent. It is copied into
     * every detail bundle this fragment builds.
     */
    private Long mOrderId;
    private TableView mTable;
    private JndSignatureNoticeView<Object> mSignature;
    private JndVideoPhotoView mVideoPhotoView;
    private KeyLinerLayoutTextView mKlCode;
    private JndGridLayout mKeyRemark;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new EditRecheckPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("编辑包装过程复核");
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                // A left click in the title bar closes this fragment.
                removeFragment(EditRecheckFragment.this);
            }
        });
    }

    @Override
    protected void getData() {
        // Relies on `mId` already being set by `getBundleExtras`. The results arrive
        // asynchronously through the view callbacks.
        mPresenter.getDetail(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_edit_recheck;
    }

    @Override
    protected void onView(View view) {
        mClRecheck = view.findViewById(R.id.cl_recheck);
        mTable = view.findViewById(R.id.table);
        mSignature = view.findViewById(R.id.signature);
        mVideoPhotoView = view.findViewById(R.id.vpv);
        mKlCode = view.findViewById(R.id.kl_code);
        mKeyRemark = view.findViewById(R.id.key_remark);

        // The "add recheck" button opens `AddRecheckFragment` for the same record id.
        mClRecheck.addButton(TitleBarRightView.getBlueButton(getContext(), "添加复核"));
        mClRecheck.setButtonClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", mId);
            addFragment(new AddRecheckFragment(), bundle);
        });
        // The button is usable only when the user holds the add-recheck permission path.
        mClRecheck.setButtonEnable(SystemInfo.isAuthorization("/production-server/packagingCheck/addPackagingCheck"));

        // 最小宽度 10dp
        mTable.setMinTableWidth10dp();

        // 设置自动刷新
        setAutoRefresh(true);

        // Wires the permission flags and the callbacks of the photo/video widget.
        initVideoPhotoView();

        // 设置提示
        mClRecheck.setTitleLeftText("只有巡检员才有权限添加过程复核记录并签名", ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor)));
    }

    private void initVideoPhotoView(){
        //设置按钮是否可点击
        mVideoPhotoView.setEnable(SystemInfo.isAuthorization("/production-server/packagingImg/addPackagingImg"),
                SystemInfo.isAuthorization("/production-server/packagingImg/delPackagingImgById"),
                SystemInfo.isAuthorization("/production-server/packagingInfo/uploadPackagingInfoVedio"),
                SystemInfo.isAuthorization("/production-server/packagingInfo/delPackagingInfoVedioById"));
        // loading显示
        mVideoPhotoView.showLoading(this::showLoading);
        // 添加图片
        mVideoPhotoView.setAddPhotoCallBack(new Action0<View>() {
            @Override
            public void call(View view) {
                // The picker result comes back through `onActivityResult`, which forwards it to
                // the widget.
                mVideoPhotoView.chooseImage(EditRecheckFragment.this);
            }
        });
        // 图片详情
        mVideoPhotoView.setPhotoDetailCallBack(new Action1<Integer, List<String>>() {
            @Override
            public void call(Integer integer, List<String> strings) {
                Bundle bundle = new Bundle();
                // The list is cast to `ArrayList`, so the widget must supply an `ArrayList`
                // instance. The tapped index goes under "picture_pos".
                bundle.putStringArrayList("picture_list",(ArrayList) strings);
                bundle.putInt("picture_pos", integer);
                addFragment(new ShowPictureFragment(),bundle);
            }
        });
        // 删除图片
        mVideoPhotoView.setPhotoDeleteCallBack(new Action1<Integer, String>() {
            @Override
            public void call(Integer integer, String s) {
                // Deletion runs only after the user confirms. The presenter gets both the index
                // and the image string.
                JNDDialogUtils.showCloseDialog(getContext(), dialog -> {
                    mPresenter.delPackImgById(integer, s);
                });
            }
        });
        // 图片上传
        mVideoPhotoView.setPhotoUpLoadCallBack(new Action0<String>() {
            @Override
            public void call(String s) {
                // The string the widget reports after an upload is passed to the presenter, which
                // attaches it to the record.
                mPresenter.addPackImg(s);
            }
        });
        // 添加视频
        mVideoPhotoView.setAddVideoCallBack(new Action0<View>() {
            @Override
            public void call(View view) {
                // Like images, the chosen video returns through `onActivityResult`.
                mVideoPhotoView.getVideo(EditRecheckFragment.this);
            }
        });
        // 视频详情
        mVideoPhotoView.setVideoDetailCallBack(new Action1<Integer, String>() {
            @Override
            public void call(Integer integer, String s) {
                Bundle bundle = new Bundle();
                bundle.putString("url", s);
                addFragment(new VideoFragment(), bundle);
            }
        });
        // 视频上传成功回调
        mVideoPhotoView.setVideoUpLoadCallBack(new Action0<String>() {
            @Override
            public void call(String s) {
                // The uploaded video string is handed to the presenter to link it to the packaging
                // info.
                mPresenter.uploadPackInfoVedio(s);
            }
        });
        // 删除视频
        mVideoPhotoView.setVideoDeleteCallBack(new Action1<Integer, String>() {
            @Override
            public void call(Integer integer, String s) {
                JNDDialogUtils.showCloseDialog(getContext(), dialog -> {
                    // After confirmation only the video string is sent; the index is ignored.
                    mPresenter.delPackInfoVedioById(s);
                });
            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Each missing long key reads as 0, and a missing "page_location" reads as null. A null
        // `pageLocation` counts as "not from edit" in the checks below.
        mId = bundle.getLong("id");
        pageLocation = bundle.getString("page_location"); // 如果没值   说明不是编辑跳转过来的
        packInfoId = bundle.getLong("packaging_info_if"); // 包装详情id
        mOrderId = bundle.getLong("order_id");
    }

    @Override
    public void initSignatureView(List<SigningMessagesBean> data) {
        // The presenter supplies the signer list. The loading hook lets the widget show progress
        // while it works.
        mSignature.setData(data, this::showLoading);
        // 设置是否能点击
        mSignature.setIsSignClick(SystemInfo.isAuthorization("/production-server/packagingInfo/upPackagingInfoCheckUserSignatureImgById"));
        mSignature.setOnSignatureClickListener(new JndSignatureNoticeView.OnSignatureClickListener() {
            @Override
            public void onSignatureClick() {
                // A click does not open the signature pad directly; the presenter checks the data
                // first.
                mPresenter.checkData();
            }
        });
    }

    @Override
    public void showTable(TableData<PackagingCheck> tableData) {
        // After the table is drawn, a usable `pageLocation` opens that record's detail once.
        mTable.showTable(tableData);

        // 判断如果是修改或者新增记录后   弹出复核详情界面
        if (!TextUtils.isEmpty(pageLocation) && !"null".equals(pageLocation)) {
            Bundle bundle = new Bundle();
            bundle.putLong("id", Long.parseLong(pageLocation));
            bundle.putLong("packaging_info_if", mId);
            addFragment(new RecheckDetailFragment(), bundle);
            pageLocation = "";
        }
    }

    @Override
    public void jumpRecheckDetail(Bundle bundle) {
        // The order id is added to the bundle the presenter built before the detail opens.
        bundle.putLong("order_id", mOrderId);
        addFragment(new RecheckDetailFragment(), bundle);
    }

    @Override
    public void displayDialog() {
        // The user must first confirm that signing finishes the recheck and blocks further
        // additions. Only then is the signature pad shown, and its signature string goes to
        // `onSignatureSuccess`.
        JNDDialogUtils.showCloseDialog(getContext(), "签名后代表复核记录已完成，将不再允许增加，是否确定已完成过程复核？", new Action0<Dialog>() {
            @Override
            public void call(Dialog dialog) {
                mSignature.showDialog(getActivity(), new Action1<String, String>() {
                    @Override
                    public void call(String name, String signature) {
                        mPresenter.onSignatureSuccess(signature);
                    }
                });
            }
        });
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        // 跳转到详情界面
        if (!TextUtils.isEmpty(pageLocation) && !"null".equals(pageLocation)) {
            bundle.putLong("id", Long.parseLong(pageLocation));
            bundle.putLong("packaging_info_if", mId);
            bundle.putString("page_location", pageLocation);
        } else {
            bundle.putLong("packaging_info_if", packInfoId);
            if (packInfoId == 0) {
                bundle.putLong("packaging_info_if", mId);
            }
        }
        bundle.putLong("order_id", mOrderId);
        // Replaces this fragment instead of stacking on it, so this edit screen is removed when
        // the detail opens.
        removeFragmentAndAddFragment(this, new ProcessRecheckDetailFragment(), bundle);
    }

    @Override
    public void setVideoAndPhoto(String vedioId, List<String> imgIds, String videoUrl) {
        // Argument order differs from the widget's `setData`: video id, then URL, then image list.
        mVideoPhotoView.setData(vedioId, videoUrl, imgIds);
    }

    @Override
    public void setBaseInfo(String orderCodeStr, List<KeyValueBean> list) {
        mKeyRemark.setData(list);
        mKeyRemark.setOnValueClickListener(new JndGridLayout.OnValueClickListener() {
            @Override
            public void onValueClick(KeyValueBean keyValue, int index, int position, int column) {
                // Only the cell whose key matches the order-code string reacts; clicks on other
                // cells do nothing.
                if (getContext().getString(R.string.produce_key_order_code).equals(keyValue.getKey())) {
                    // Auto refresh is turned off before the order detail screen opens.
                    setAutoRefresh(false);
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", mPresenter.getOrderId());
                    // The order detail screen is resolved from its fully qualified class name
                    // string rather than a direct class reference. The order id comes from the
                    // presenter, not from `mOrderId`.
                    addFragment(getFragment("com.drarovia.jndsale.order.view.OrderDetailFragment"), bundle);
                }
            }
        });
        // The order code is also shown as a text view in the code row.
        mKlCode.addTextView(mKlCode.getTextView(orderCodeStr));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 图片视频添加回调
        mVideoPhotoView.onActivityResult(requestCode, resultCode, data);
    }
}
