/*
 * Shows a finished-product identification card and prints it on a label printer. The bundle ids
 * read in getBundleExtras decide in getData which presenter query runs. One of the three
 * setCheckCard overloads then fills the card views, and the two list overloads also keep their box
 * lists. The print button either prints the card once or, for a box list, posts one delayed task
 * per box; each task rewrites the box-specific fields, regenerates the identification QR code and
 * prints when that bitmap arrives. The posted tasks share currentIndex, and onDestroyView cancels
 * any still pending.
 */
package com.drarovia.jndstorage.finishproduct.inputstorage.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.tools.ListUtils;
import com.base.tools.action.Action0;
import com.base.tools.common.DateUtil;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.Api;
import com.drarovia.api.bean.scan.FinishedBoxBean;
import com.drarovia.api.produce.compound.in.PublishHalfStorageTaskHalfPutPieceDetail;
import com.drarovia.api.produce.out.GetAllFinishedStorageCardByStorageIdOut;
import com.drarovia.api.produce.out.GetAllFinishedStorageCardDetailByStorageIdOut;
import com.drarovia.api.produce.out.GetFinishedStorageCardByBoxIdOut;
import com.drarovia.api.storage.finish.bean.FinishedPutPiece;
import com.drarovia.api.storage.out.GetAllFinishedStorageCardByPackagingInfoIdOut;
import com.drarovia.api.storage.out.GetAllFinishedStorageCardDetailByPackagingInfoIdOut;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.finishproduct.inputstorage.contract.IFinishedLabelContract;
import com.drarovia.jndstorage.finishproduct.inputstorage.presenter.FinishedLabelPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.print.DevicesNiceDialog;
import com.drarovia.resources.print.XPrinterManager;
import com.drarovia.resources.util.ToDoodleUtils;
import com.drarovia.resources.util.qrcode.bean.QRCodeTypeBean;
import com.drarovia.resources.util.qrcode.util.QRCodeUtil;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.dialog.PrintDialog;

import java.util.List;

/**
 * 标识卡
 */
public class FinishedLabelFragment extends JndFragment implements IFinishedLabelContract.View {

    /**
     * Root of the card layout. print() renders this view to a bitmap, so whatever it shows at that
     * moment is what gets printed.
     */
    private LinearLayout mCardViewA;

    /**
     * mQrLabel holds the box identification QR code, mQrReview the traceability QR code built from
     * the order and company ids, and mOperateSignatureImg the signature image loaded by Glide.
     */
    private ImageView mQrLabel, mQrReview, mOperateSignatureImg;
    private TextView mConfectDate, mRestrictDate, mCheckDate;
    /**
     * During batch printing only mBarrels, mCheckStatus and mPutWeight are rewritten per box; the
     * other text views keep what setCheckCard wrote.
     */
    private TextView mProductName, mSpecification, mOrderCode, mPreparationWeight, mBatchCode, mBarrels, mPutWeight,
            mCheckStatus;

    //入库单id
    private Long mId, mStorageId, mPackagingInfoId;
    private List<FinishedPutPiece> mList;
    private boolean isAll = false, isComplete = false;
    private Integer boxQuantity;
    private IFinishedLabelContract.Presenter mPresenter;
    /**
     * Boxes from the storage-id query, walked by the first multi-box print branch. It is assigned
     * even when the response list is null or empty.
     */
    private List<GetAllFinishedStorageCardDetailByStorageIdOut> mDataList;
    /**
     * Boxes from the packaging-info query, walked by the second multi-box print branch; it is
     * assigned the same way as mDataList.
     */
    private List<GetAllFinishedStorageCardDetailByPackagingInfoIdOut> mDataListByPackInfo;
    private List<PublishHalfStorageTaskHalfPutPieceDetail> pieceDetails;
    /**
     * Queue for the staggered per-box print tasks; onDestroyView clears it.
     */
    private Handler handler = new Handler();
    /**
     * Index of the next box to print. It is shared by every posted task rather than captured per
     * task; each click resets it to 0, and the run resets it again after the last box.
     */
    private int currentIndex = 0;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Creates the presenter that getPresenter hands out and that getData queries.
     */
    @Override
    public void initPresenter() {
        mPresenter = new FinishedLabelPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView mTitleBar) {
        mTitleBar.setTitle("成品标识卡");

        mTitleBar.setRightButton(3, new String[]{"打印"});
        // The left button closes this fragment.
        mTitleBar.setOnLeftClickListener(() -> removeFragment(this));
        mTitleBar.setOnRightClickListener((str, which) -> {
            // Without a connection the device scan dialog opens and this click prints nothing, so
            // a later click is needed to print.
            if (!XPrinterManager.isConnected) {
                DevicesNiceDialog.scanDeviceDialog(getParentFragmentManager(), this::showLoading);
                return;
            }
            // Reset so each click starts from the first box.
            currentIndex = 0;
            // PrintDialog is shown with the box count of whichever list is loaded, checking
            // mDataList first. When neither list is loaded, as on the single-card path, no dialog
            // is shown.
            if (!ListUtils.isNullOrEmpty(mDataList)) {
                PrintDialog.get(getContext()).show(mDataList.size(), 1);
            } else if (!ListUtils.isNullOrEmpty(mDataListByPackInfo)) {
                PrintDialog.get(getContext()).show(mDataListByPackInfo.size(), 1);
            }
            // Passed false before any branch; only the single-card branch below switches it to
            // true.
            XPrinterManager.showToast(false);
            // A missing storage id arrives as 0, and a missing packaging id as -1, so this branch
            // prints every box of mDataList. If that list was never loaded or came back empty,
            // nothing is printed.
            if ((mStorageId == null || mStorageId == 0) && mPackagingInfoId == -1) {
                //入库单 多箱打印
                if (ListUtils.isNullOrEmpty(mDataList)) {
                    return;
                }
                // One task is posted per box, the i-th after i*300 ms, so three boxes run at 0,
                // 300 and 600 ms. The tasks ignore i and each reads currentIndex, so they handle
                // boxes 0, 1 and 2 in posting order.
                showLoading(true);
                for (int i = 0; i < mDataList.size(); i++) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A task that finds the index already past the end of the list closes
                            // the run without printing.
                            if (currentIndex >= mDataList.size()) {
                                currentIndex = 0;
                                showLoading(false);
                                PrintDialog.get(getContext()).dismiss();
                                return;
                            }
                            // Only box order, check status and quantity change per box. Product,
                            // order, date, signature and traceability QR keep what setCheckCard
                            // showed for the first box.
                            mBarrels.setText(String.format("箱序：%s/%s", mDataList.get(currentIndex).getSort(), mDataList.get(currentIndex).getBoxQuantity()));
                            mCheckStatus.setText(String.format("检验状态：%s", mDataList.get(currentIndex).getStatusStr()));
                            mPutWeight.setText(String.format("装箱数量：%s", mDataList.get(currentIndex).getQuantity()));

                            //标识二维码：7 我有包装箱id
                            FinishedBoxBean mFinishedBox = new FinishedBoxBean();
                            // Builds the same identification payload as setCheckCard, but for the
                            // current box, so each printed card carries its own box id.
                            mFinishedBox.i = mDataList.get(currentIndex).getBoxId();
                            QRCodeTypeBean<FinishedBoxBean> b = new QRCodeTypeBean("", FinishedBoxBean.class);
                            b.setT(7);
                            b.setP("d");
                            b.setI(mDataList.get(currentIndex).getOrderId());
                            b.setD(mFinishedBox);
                            // Printing is started from the QR callback so the card is captured
                            // only after the new identification code has been set on mQrLabel.
                            QRCodeUtil.getInstance().getQRCode(getContext(), new Gson().toJson(b), 150, new Action0<Bitmap>() {
                                @Override
                                public void call(Bitmap bitmap) {
                                    mQrLabel.setImageBitmap(bitmap);
                                    print();
                                }
                            });

                            // Advance and report progress; with 3 boxes the first task reports 1
                            // of 3. After the last box the index returns to 0, and the loading
                            // view and PrintDialog close.
                            currentIndex++;
                            PrintDialog.get(getContext()).update(mDataList.size(), currentIndex);
                            if (currentIndex >= mDataList.size()) {
                                currentIndex = 0;
                                showLoading(false);
                                PrintDialog.get(getContext()).dismiss();
                            }
                        }
                    }, i * 300);
                }
            } else if (mPackagingInfoId != -1) {
                //包装信息id 多箱打印
                if (ListUtils.isNullOrEmpty(mDataListByPackInfo)) {
                    return;
                }
                // Same staggered scheme as the branch above, over the boxes loaded by packaging
                // info id. Any passed packaging info id selects this branch, whatever the storage
                // id is.
                showLoading(true);
                for (int i = 0; i < mDataListByPackInfo.size(); i++) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (currentIndex >= mDataListByPackInfo.size()) {
                                currentIndex = 0;
                                showLoading(false);
                                PrintDialog.get(getContext()).dismiss();
                                return;
                            }
                            mBarrels.setText(String.format("箱序：%s/%s", mDataListByPackInfo.get(currentIndex).getSort(), mDataListByPackInfo.get(currentIndex).getBoxQuantity()));
                            mCheckStatus.setText(String.format("检验状态：%s", mDataListByPackInfo.get(currentIndex).getStatusStr()));
                            mPutWeight.setText(String.format("装箱数量：%s", mDataListByPackInfo.get(currentIndex).getQuantity()));

                            //标识二维码：7 我有包装箱id
                            FinishedBoxBean mFinishedBox = new FinishedBoxBean();
                            mFinishedBox.i = mDataListByPackInfo.get(currentIndex).getBoxId();
                            QRCodeTypeBean<FinishedBoxBean> b = new QRCodeTypeBean("", FinishedBoxBean.class);
                            b.setT(7);
                            b.setP("d");
                            b.setI(mDataListByPackInfo.get(currentIndex).getOrderId());
                            b.setD(mFinishedBox);
                            QRCodeUtil.getInstance().getQRCode(getContext(), new Gson().toJson(b), 150, new Action0<Bitmap>() {
                                @Override
                                public void call(Bitmap bitmap) {
                                    mQrLabel.setImageBitmap(bitmap);
                                    print();
                                }
                            });

                            currentIndex++;
                            PrintDialog.get(getContext()).update(mDataListByPackInfo.size(), currentIndex);
                            if (currentIndex >= mDataListByPackInfo.size()) {
                                currentIndex = 0;
                                showLoading(false);
                                PrintDialog.get(getContext()).dismiss();
                            }
                        }
                    }, i * 300);
                }
            } else {
                // Reached when a nonzero storage id is set and no packaging info id: the card as
                // currently shown is printed once.
                XPrinterManager.showToast(true);
                print();
            }
        });
    }

    private void print() {
        if (!XPrinterManager.isEnabled()) {
            return;
        }
        Bitmap bitmap = ToDoodleUtils.loadBitmapFromViewForScale(mCardViewA, 576, 797);
        if (XPrinterManager.isConnected) {
            XPrinterManager.printBitmapInner(bitmap, 80, 100);
        } else {
            DevicesNiceDialog.scanDeviceDialog(getParentFragmentManager(), this::showLoading);
        }
    }

    @Override
    protected void getData() {
        // Picks one query from the bundle ids. A nonzero storage id together with an id loads one
        // card; an id alone loads all cards for it; otherwise a packaging info id loads all cards
        // for that. With none set, nothing is requested. Example: id 5 and storage id 0 give
        // getCheckCardByIdAll(5).
        if (mStorageId != null && mStorageId != 0 && mId != -1) {
            mPresenter.getCheckCardById(mId, mStorageId);
        } else if (mId != -1) {
            mPresenter.getCheckCardByIdAll(mId);
        } else if (mPackagingInfoId != -1) {
            mPresenter.getCheckCardByPackagingInfoIdAll(mPackagingInfoId);
        }
    }

    @Override
    public void onDestroyView() {
        // Pending print tasks are dropped before the views go away, so none of them runs against a
        // destroyed view.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_finish_label;
    }

    @Override
    protected void onView(View view) {
        // Every card view is found here before initView runs; all later setters and print() rely
        // on these bindings.
        mCardViewA = (LinearLayout) view.findViewById(R.id.card_view_a);
        mProductName = (TextView) view.findViewById(R.id.product_name);
        mSpecification = (TextView) view.findViewById(R.id.specification);
        mOrderCode = (TextView) view.findViewById(R.id.order_code);
        mPreparationWeight = (TextView) view.findViewById(R.id.preparation_weight);
        mBatchCode = (TextView) view.findViewById(R.id.batch_code);
        mPutWeight = (TextView) view.findViewById(R.id.put_weight);
        mBarrels = (TextView) view.findViewById(R.id.barrels);
        mConfectDate = (TextView) view.findViewById(R.id.confect_date);
        mRestrictDate = (TextView) view.findViewById(R.id.restrict_date);
        mCheckDate = (TextView) view.findViewById(R.id.check_date);
        mCheckStatus = (TextView) view.findViewById(R.id.check_status);
        mOperateSignatureImg = (ImageView) view.findViewById(R.id.operate_signature_img);
        mQrLabel = (ImageView) view.findViewById(R.id.qr_label);
        mQrReview = (ImageView) view.findViewById(R.id.qr_review);
        initView();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The id and the packaging info id default to -1, the marker that getData and the print
        // button treat as unset. The key "packaging_info_if" is read as spelled, so callers must
        // use that exact key.
        mId = extras.getLong("id", -1);
        mPackagingInfoId = extras.getLong("packaging_info_if", -1);
        mStorageId = extras.getLong("finish_storage");
        isAll = extras.getBoolean("all");
        boxNumber = extras.getInt("order_number");
        curBox = extras.getInt("current_box");
        mList = (List<FinishedPutPiece>) extras.getSerializable("storage_list");
    }

    private int boxNumber;
    private Integer curBox;

    private void initView() {

    }

    /**
     * Fills the card for a single box. init() runs on the response before any getter is read. A
     * missing standard code shows "-", an empty batch code shows a prompt to scan the traceability
     * code, and every date goes through DateUtil.getDateYYYYMMDD_java.
     */
    @Override
    public void setCheckCard(GetFinishedStorageCardByBoxIdOut out) {
        out.init();
        mProductName.setText(String.format("订单名：%s", out.getOrderName()));
        mSpecification.setText(String.format("订单号：%s", out.getOrderCode()));
        mOrderCode.setText(String.format("执行标准：%s", out.getStandardCode() == null ? "-" : out.getStandardCode()));
        mPreparationWeight.setText(String.format("订单数量：%s", out.getOrderQuantity()));
        mBatchCode.setText(String.format("生产批号：%s", TextUtils.isEmpty(out.getConfectInfoCode()) ? "请扫追溯码获取" : out.getConfectInfoCode()));
        mPutWeight.setText(String.format("装箱数量：%s", out.getQuantity()));
        mCheckStatus.setText(String.format("检验状态：%s", out.getStatusStr()));
        mConfectDate.setText(String.format("包装日期：%s", DateUtil.getDateYYYYMMDD_java(out.getFinishDate())));
        mRestrictDate.setText(String.format("有效日期：%s", DateUtil.getDateYYYYMMDD_java(out.getExpirationDate())));
        mCheckDate.setText(String.format("检验日期：%s", DateUtil.getDateYYYYMMDD_java(out.getCheckFinishDate())));
        mBarrels.setText(String.format("箱序：%s/%s", out.getSort(), out.getBoxQuantity()));
        //签字图片
        Glide.with(this).load(out.getSignatureImg()).into(mOperateSignatureImg);

        // Identification QR payload: the box id goes in the nested bean, and the order id goes in
        // the outer bean with type 7 and "d". The whole bean is serialised with Gson and drawn at
        // size 150.
        FinishedBoxBean mFinishedBox = new FinishedBoxBean();
        mFinishedBox.i = out.getBoxId();
        QRCodeTypeBean<FinishedBoxBean> b = new QRCodeTypeBean("", FinishedBoxBean.class);
        b.setT(7);
        b.setP("d");
        b.setI(out.getOrderId());
        b.setD(mFinishedBox);
        //标识二维码
        QRCodeUtil.getInstance().getQRCode(getContext(), new Gson().toJson(b), 150, new Action0<Bitmap>() {
            @Override
            public void call(Bitmap bitmap) {
                mQrLabel.setImageBitmap(bitmap);
            }
        });
        // Traceability QR: Api.URL_QRCODE followed by the order id and a companyId parameter,
        // drawn at size 120. Only the setCheckCard overloads set it, so batch prints keep the code
        // of the first box.
        String reviewQR = Api.URL_QRCODE + out.getOrderId() + "&companyId=" + out.getCompanyId();
        //追溯二维码
        QRCodeUtil.getInstance().getQRCode(getContext(), reviewQR, 120, new Action0<Bitmap>() {
            @Override
            public void call(Bitmap bitmap) {
                mQrReview.setImageBitmap(bitmap);
            }
        });
    }

    /**
     * Keeps the storage-id box list for printing, runs init() on every box, then fills the card
     * from the first box in the same way as the single-box overload. A null or empty list shows
     * 暂无箱数据 and leaves the card as it was; the batch print branch then stops before printing.
     */
    @Override
    public void setCheckCard(GetAllFinishedStorageCardByStorageIdOut out) {
        mDataList = out.getGetAllFinishedStorageCardDetailByStorageIdOuts();

        if (!ListUtils.isNullOrEmpty(mDataList)) {
            for (GetAllFinishedStorageCardDetailByStorageIdOut bean : mDataList) {
                bean.init();
            }
            // The first box supplies every field the boxes share; the other boxes only feed the
            // batch print.
            GetAllFinishedStorageCardDetailByStorageIdOut out1 = mDataList.get(0);
            out1.init();
            mProductName.setText(String.format("订单名：%s", out1.getOrderName()));
            mSpecification.setText(String.format("订单号：%s", out1.getOrderCode()));
            mOrderCode.setText(String.format("执行标准：%s", out1.getStandardCode() == null ? "-" : out1.getStandardCode()));
            mPreparationWeight.setText(String.format("订单数量：%s", out1.getOrderQuantity()));
            mBatchCode.setText(String.format("生产批号：%s", TextUtils.isEmpty(out1.getConfectInfoCode()) ? "请扫追溯码获取" : out1.getConfectInfoCode()));
            mPutWeight.setText(String.format("装箱数量：%s", out1.getQuantity()));
            mCheckStatus.setText(String.format("检验状态：%s", out1.getStatusStr()));
            mConfectDate.setText(String.format("包装日期：%s", DateUtil.getDateYYYYMMDD_java(out1.getFinishDate())));
            mRestrictDate.setText(String.format("有效日期：%s", DateUtil.getDateYYYYMMDD_java(out1.getExpirationDate())));
            mCheckDate.setText(String.format("检验日期：%s", DateUtil.getDateYYYYMMDD_java(out1.getCheckFinishDate())));
            mBarrels.setText(String.format("箱序：%s/%s", out1.getSort(), out1.getBoxQuantity()));
            //签字图片
            Glide.with(this).load(out1.getSignatureImg()).into(mOperateSignatureImg);
            FinishedBoxBean mFinishedBox = new FinishedBoxBean();
            mFinishedBox.i = out1.getBoxId();
            QRCodeTypeBean<FinishedBoxBean> b = new QRCodeTypeBean("", FinishedBoxBean.class);
            b.setT(7);
            b.setP("d");
            b.setI(out1.getOrderId());
            b.setD(mFinishedBox);
            //标识二维码
            QRCodeUtil.getInstance().getQRCode(getContext(), new Gson().toJson(b), 150, new Action0<Bitmap>() {
                @Override
                public void call(Bitmap bitmap) {
                    mQrLabel.setImageBitmap(bitmap);
                }
            });
            String reviewQR = Api.URL_QRCODE + out1.getOrderId() + "&companyId=" + out1.getCompanyId();
            //追溯二维码
            QRCodeUtil.getInstance().getQRCode(getContext(), reviewQR, 120, new Action0<Bitmap>() {
                @Override
                public void call(Bitmap bitmap) {
                    mQrReview.setImageBitmap(bitmap);
                }
            });
        } else {
            showMessage("暂无箱数据");
        }
    }

    /**
     * Works like the storage-id overload but for the packaging-info response. Its list drives the
     * second print branch, which is taken whenever a packaging info id was passed.
     */
    @Override
    public void setCheckCard(GetAllFinishedStorageCardByPackagingInfoIdOut out) {
        mDataListByPackInfo = out.getGetAllFinishedStorageCardDetailByPackagingInfoIdOuts();

        if (!ListUtils.isNullOrEmpty(mDataListByPackInfo)) {
            for (GetAllFinishedStorageCardDetailByPackagingInfoIdOut bean : mDataListByPackInfo) {
                bean.init();
            }
            GetAllFinishedStorageCardDetailByPackagingInfoIdOut out1 = mDataListByPackInfo.get(0);
            out1.init();
            mProductName.setText(String.format("订单名：%s", out1.getOrderName()));
            mSpecification.setText(String.format("订单号：%s", out1.getOrderCode()));
            mOrderCode.setText(String.format("执行标准：%s", out1.getStandardCode() == null ? "-" : out1.getStandardCode()));
            mPreparationWeight.setText(String.format("订单数量：%s", out1.getOrderQuantity()));
            mBatchCode.setText(String.format("生产批号：%s", TextUtils.isEmpty(out1.getConfectInfoCode()) ? "请扫追溯码获取" : out1.getConfectInfoCode()));
            mPutWeight.setText(String.format("装箱数量：%s", out1.getQuantity()));
            mCheckStatus.setText(String.format("检验状态：%s", out1.getStatusStr()));
            mConfectDate.setText(String.format("包装日期：%s", DateUtil.getDateYYYYMMDD_java(out1.getFinishDate())));
            mRestrictDate.setText(String.format("有效日期：%s", DateUtil.getDateYYYYMMDD_java(out1.getExpirationDate())));
            mCheckDate.setText(String.format("检验日期：%s", DateUtil.getDateYYYYMMDD_java(out1.getCheckFinishDate())));
            mBarrels.setText(String.format("箱序：%s/%s", out1.getSort(), out1.getBoxQuantity()));
            //签字图片
            Glide.with(this).load(out1.getSignatureImg()).into(mOperateSignatureImg);
            FinishedBoxBean mFinishedBox = new FinishedBoxBean();
            mFinishedBox.i = out1.getBoxId();
            QRCodeTypeBean<FinishedBoxBean> b = new QRCodeTypeBean("", FinishedBoxBean.class);
            b.setT(7);
            b.setP("d");
            b.setI(out1.getOrderId());
            b.setD(mFinishedBox);
            //标识二维码
            QRCodeUtil.getInstance().getQRCode(getContext(), new Gson().toJson(b), 150, new Action0<Bitmap>() {
                @Override
                public void call(Bitmap bitmap) {
                    mQrLabel.setImageBitmap(bitmap);
                }
            });
            String reviewQR = Api.URL_QRCODE + out1.getOrderId() + "&companyId=" + out1.getCompanyId();
            //追溯二维码
            QRCodeUtil.getInstance().getQRCode(getContext(), reviewQR, 120, new Action0<Bitmap>() {
                @Override
                public void call(Bitmap bitmap) {
                    mQrReview.setImageBitmap(bitmap);
                }
            });
        } else {
            showMessage("暂无箱数据");
        }
    }

    private static class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
        }
    }


}
