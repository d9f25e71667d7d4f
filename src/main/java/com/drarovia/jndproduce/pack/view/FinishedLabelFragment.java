/*
 * Shows and prints finished-goods storage identification cards for packed boxes. The bundle picks
 * the mode: with no "start" value, one box card is loaded with getCheckCardById and printed once.
 * With a start value, getCheckCardByAll fetches every card, and setCheckCard indexes them by box
 * sort in mDataMap so the print button can walk a chosen sort range. Each label is the card view
 * rendered to a bitmap and sent to XPrinterManager, with the text and box QR code rewritten per
 * box first. A shared Handler spaces range prints 400 ms apart and is cleared in onDestroyView.
 */
package com.drarovia.jndproduce.pack.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.tools.ListUtils;
import com.base.tools.action.Action0;
import com.base.tools.common.DateUtil;
import com.google.gson.Gson;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.Api;
import com.drarovia.api.annotate.storage.FinishedQualityStatus;
import com.drarovia.api.bean.scan.FinishedBoxBean;
import com.drarovia.api.produce.compound.in.PublishHalfStorageTaskHalfPutPieceDetail;
import com.drarovia.api.produce.out.GetAllFinishedPutStorageCardByPackagingInfoIdAndSortOut;
import com.drarovia.api.produce.out.GetAllFinishedPutStorageCardDetailByPackagingInfoIdAndSortOut;
import com.drarovia.api.produce.out.GetFinishedPutStorageCardByBoxIdOut;
import com.drarovia.api.storage.finish.bean.FinishedPutPiece;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.pack.contract.IFinishedLabelContract;
import com.drarovia.jndproduce.pack.presenter.FinishedLabelPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.print.DevicesNiceDialog;
import com.drarovia.resources.print.XPrinterManager;
import com.drarovia.resources.util.ToDoodleUtils;
import com.drarovia.resources.util.qrcode.bean.QRCodeTypeBean;
import com.drarovia.resources.util.qrcode.util.QRCodeUtil;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.dialog.PrintDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FinishedLabelFragment extends JndFragment implements IFinishedLabelContract.View {

    private Long mId;
    /**
     * status stays -1 when the bundle gives no order status, and statusStr then keeps its default;
     * sort is the box sort written on the single-box card.
     */
    private int sort, status = -1;
    private boolean isInput = false;
    private List<PublishHalfStorageTaskHalfPutPieceDetail> pieceDetails;
    private List<GetAllFinishedPutStorageCardDetailByPackagingInfoIdAndSortOut> mDataList;
    /**
     * Keyed by each card's getSort(), so a later card with the same sort replaces an earlier one.
     */
    private Map<Integer, GetAllFinishedPutStorageCardDetailByPackagingInfoIdAndSortOut> mDataMap;
    private IFinishedLabelContract.Presenter mPresenter;
    private String statusStr = "待检验";
    private JndEditTextView mEtStart;
    private JndEditTextView mEtEnd;
    private ImageView mQrLabel, mQrReview;
    private LinearLayout mCardViewA;
    private TextView mOrderName, mSpecification, mOrderCode, mPreparationWeight, mPutWeight, mBarrels, mConfectDate, mRestrictDate;
    private int number;
    private List<FinishedPutPiece> mList;

    /**
     * Upper bound for the start field's range filter once a single-box card arrives.
     */
    private Integer curBox;
    private Handler handler = new Handler();
    /**
     * Position in the current print list, shared across the delayed handleMessage runs and reset
     * to 0 when a batch ends or starts.
     */
    private int currentIndex = 0;
    private boolean isBox = false;
    /**
     * Both stay -1 when the bundle has no range, which selects single-box mode everywhere in this
     * class.
     */
    private int start = -1;
    private int end = -1;
    /**
     * Start as the bundle range for getData, then take the typed values when a range print begins.
     */
    private int currentStart = 0;
    private int currentEnd = 0;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new FinishedLabelPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("成品入库标识卡");
        titleBar.setRightButton(3, new String[]{getString(R.string.produce_print)});
        titleBar.setOnLeftClickListener(() -> removeFragment(FinishedLabelFragment.this));
        titleBar.setOnRightClickListener((t, v) -> onTitleBarRightClick(t, v));
    }

    /**
     * With no connected printer this only opens the device scan dialog and returns, so the user
     * must press print again. In range mode it validates the fields and collects the card for each
     * sort from start to end inclusive, skipping sorts with no card. For example, start 3 and end
     * 5 with cards only for sorts 3 and 5 gives a list of two. It then posts list.size() + 1 runs
     * at 0, 400 and 800 ms. Single mode prints the card as shown, with the printer toast enabled.
     */
    private void onTitleBarRightClick(String t, int v) {
        if (!XPrinterManager.isConnected) {
            DevicesNiceDialog.scanDeviceDialog(getParentFragmentManager(), (b) -> showLoading(b));
            return;
        }
        if (start != -1) {
            String endStr = mEtEnd.getText();
            String startStr = mEtStart.getText();
            if (checkData(endStr, startStr)) return;
            showLoading(true);
            currentStart = Integer.parseInt(startStr);
            currentEnd = Integer.parseInt(endStr);
            currentIndex = 0;
            List<GetAllFinishedPutStorageCardDetailByPackagingInfoIdAndSortOut> list = new ArrayList<>();
            for (int i = currentStart; i < currentEnd + 1; i++) {
                GetAllFinishedPutStorageCardDetailByPackagingInfoIdAndSortOut model = mDataMap == null ? null : mDataMap.get(i);
                if (model != null) {
                    list.add(model);
                }
            }
            PrintDialog.get(getContext()).show(list.size(), 1);
            XPrinterManager.showToast(false);
            // One label every 400 ms; the extra last run closes the dialog
            for (int i = 0; i < list.size() + 1; i++) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handleMessage(list);
                    }
                }, 400 * i);
            }
        } else {
            XPrinterManager.showToast(true);
            print();
        }
    }

    /**
     * Each run fills the status, sort and quantity fields from list[currentIndex] and builds the
     * box QR payload from the box id and order id. It prints from inside the QR callback, so the
     * label is rendered only after the new QR bitmap is set, and then it advances the index. The
     * run that finds the index past the list size resets the index, closes the progress dialog and
     * hides loading.
     */
    private void handleMessage(List<GetAllFinishedPutStorageCardDetailByPackagingInfoIdAndSortOut> list) {
        if (currentIndex < list.size() && currentIndex < currentEnd) {
            PrintDialog.get(getContext()).update(-1, currentIndex);
            mRestrictDate.setText(String.format("检验状态：%s", list.get(currentIndex).getStatusStr()));
            String sort = String.format("箱序：%s", list.get(currentIndex).getSort());
            mBarrels.setText(sort);
            mPutWeight.setText(String.format("装箱数量：%s", list.get(currentIndex).getQuantity()));
            FinishedBoxBean boxBean = new FinishedBoxBean();
            boxBean.i = list.get(currentIndex).getBoxId();
            QRCodeTypeBean<FinishedBoxBean> qrCodeTypeBean = new QRCodeTypeBean<>("", FinishedBoxBean.class);
            qrCodeTypeBean.setT(7);
            qrCodeTypeBean.setP("d");
            qrCodeTypeBean.setI(list.get(currentIndex).getOrderId());
            qrCodeTypeBean.setD(boxBean);
            QRCodeUtil.getInstance().getQRCode(getContext(), new Gson().toJson(qrCodeTypeBean), 128, new Action0<Bitmap>() {
                @Override
                public void call(Bitmap bitmap) {
                    mQrLabel.setImageBitmap(bitmap);
                    print();
                }
            });
            currentIndex++;
        } else {
            currentIndex = 0;
            PrintDialog.get(getContext()).dismiss();
            showLoading(false);
        }
    }

    /**
     * Returns true when input is invalid, and the caller then aborts. Checks run in order: empty
     * start, zero start, empty end, zero end, span over the max sort, start greater than end. Only
     * the first failing check shows its hint. For example, start 2 and end 10 with max sort 8
     * gives a span of 8, which is not over 8, so it passes.
     */
    private boolean checkData(String endStr, String startStr) {
        if (TextUtils.isEmpty(startStr)) {
            mEtStart.setErrorHint("请先输入开始箱序");
            return true;
        }
        if (new BigDecimal(startStr).compareTo(BigDecimal.ZERO) == 0) {
            mEtStart.setErrorHint("箱序不能为0");
            return true;
        }
        if (TextUtils.isEmpty(endStr)) {
            mEtEnd.setErrorHint("请先输入结束箱序");
            return true;
        }
        if (new BigDecimal(endStr).compareTo(BigDecimal.ZERO) == 0) {
            mEtEnd.setErrorHint("箱序不能为0");
            return true;
        }
        // Compares the difference end − start, not end itself, against
        // mPresenter.getMaxSort(mDataList).
        if (new BigDecimal(endStr).subtract(new BigDecimal(startStr)).compareTo(new BigDecimal(mPresenter.getMaxSort(mDataList))) > 0) {
            mEtEnd.setErrorHint("箱序不能超过最大箱数");
            return true;
        }
        if (new BigDecimal(startStr).compareTo(new BigDecimal(endStr)) > 0) {
            showMessage("开始箱序不能大于结束箱序");
            return true;
        }
        return false;
    }

    /**
     * Does nothing while the printer is disabled. Otherwise it renders mCardViewA scaled to
     * 480×640 and sends it with 60 and 80, or opens the scan dialog if the connection was lost.
     */
    private void print() {
        if (XPrinterManager.isEnabled()) {
            Bitmap bitmap = ToDoodleUtils.loadBitmapFromViewForScale(mCardViewA, 480, 640);
            if (XPrinterManager.isConnected) {
                XPrinterManager.printBitmapInner(bitmap, 60, 80);
            } else {
                DevicesNiceDialog.scanDeviceDialog(getParentFragmentManager(), (b) -> showLoading(b));
            }
        }
    }

    /**
     * Loads only when the bundle set is_box. Single mode queries by id; range mode queries by id
     * with currentStart and currentEnd.
     */
    @Override
    protected void getData() {
        if (isBox) {
            if (start == -1)
                mPresenter.getCheckCardById(mId);
            else mPresenter.getCheckCardByAll(mId, currentStart, currentEnd);
        }
    }

    @Override
    public void onDestroyView() {
        // Drops pending print runs so none of them touches the card views after the view is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_finished_label;
    }

    @Override
    protected void onView(View view) {
        mEtStart = view.findViewById(R.id.et_start);
        mEtEnd = view.findViewById(R.id.et_end);
        mCardViewA = view.findViewById(R.id.card_view_a);
        mOrderName = view.findViewById(R.id.order_name);
        mSpecification = view.findViewById(R.id.specification);
        mOrderCode = view.findViewById(R.id.order_code);
        mPreparationWeight = view.findViewById(R.id.preparation_weight);
        mPutWeight = view.findViewById(R.id.put_weight);
        mBarrels = view.findViewById(R.id.barrels);
        mConfectDate = view.findViewById(R.id.confect_date);
        mRestrictDate = view.findViewById(R.id.restrict_date);
        mQrLabel = view.findViewById(R.id.qr_label);
        mQrReview = view.findViewById(R.id.qr_review);

        initView();
    }

    /**
     * Both range fields are hidden in single-box mode and prefilled with the bundle start and end.
     * The last filters use 1 as the lower bound, since start may be -1.
     */
    private void initView() {
        mEtStart.getInputText().setValueRangeIntFilter(start, end);
        mEtEnd.getInputText().setValueRangeIntFilter(start, end);
        mEtStart.setVisibility(start == -1 ? View.GONE : View.VISIBLE);
        mEtEnd.setVisibility(start != -1 ? View.VISIBLE : View.GONE);
        mEtStart.setText(start + "");
        mEtEnd.setText(end + "");
        mEtStart.getInputText().setValueRangeIntFilter(1, end);
        mEtEnd.getInputText().setValueRangeIntFilter(1, end);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Missing start and end keys default to -1, which selects single-box mode; currentStart
        // and currentEnd copy them for the first getData.
        mId = extras.getLong("id");
        number = extras.getInt("order_number");
        isInput = extras.getBoolean("is_input");
        curBox = extras.getInt("current_box");
        status = extras.getInt("order_status", -1);
        mList = (List<FinishedPutPiece>) extras.getSerializable("storage_list");
        isBox = extras.getBoolean("is_box", false);
        sort = extras.getInt("sort");
        start = extras.getInt("start", -1);
        end = extras.getInt("end", -1);
        currentStart = start;
        currentEnd = end;
        // Maps the order status to a label; any other value leaves the default label.
        if (status == FinishedQualityStatus.CHECKING.status) {
            statusStr = "待检验";
        } else if (status == FinishedQualityStatus.QUALITY.status) {
            statusStr = "合格";
        } else if (status == FinishedQualityStatus.UN_QUALITY.status) {
            statusStr = "不合格";
        }
    }

    @Override
    public void setCheckCard(GetFinishedPutStorageCardByBoxIdOut cardOut) {
        mEtStart.getInputText().setValueRangeIntFilter(1, curBox);
        cardOut.init();
        mOrderName.setText(String.format("订单名：%s", cardOut.getOrderName()));
        mSpecification.setText(String.format("订单号：%s", cardOut.getOrderCode()));
        mOrderCode.setText(String.format("订单数量：%s", cardOut.getOrderQuantity()));
        mPreparationWeight.setText(String.format("生产批号：%s", (TextUtils.isEmpty(cardOut.getOrderBatchCode())) ? "请扫追溯码获取" : cardOut.getOrderBatchCode()));
        mPutWeight.setText(String.format("装箱数量：%s", cardOut.getQuantity()));
        mRestrictDate.setText(String.format("检验状态：%s", cardOut.getStatusStr()));
        mConfectDate.setText(String.format("包装日期：%s", DateUtil.getDateYYYYMMDD_java(System.currentTimeMillis())));
        mBarrels.setText(String.format("箱序：%s", sort));

        FinishedBoxBean boxBean = new FinishedBoxBean();
        boxBean.i = cardOut.getBoxId();
        QRCodeTypeBean<FinishedBoxBean> qrCodeTypeBean = new QRCodeTypeBean<>("", FinishedBoxBean.class);
        qrCodeTypeBean.setT(7);
        qrCodeTypeBean.setP("d");
        qrCodeTypeBean.setI(cardOut.getOrderId());
        qrCodeTypeBean.setD(boxBean);
        // The box QR is 128 px and encodes the JSON of qrCodeTypeBean. The second QR, 150 px,
        // encodes Api.URL_QRCODE followed by the order id and company id.
        QRCodeUtil.getInstance().getQRCode(getContext(), new Gson().toJson(qrCodeTypeBean), 128, new Action0<Bitmap>() {
            @Override
            public void call(Bitmap bitmap) {
                mQrLabel.setImageBitmap(bitmap);
            }
        });
        String url = Api.URL_QRCODE + cardOut.getOrderId() + "&companyId=" + cardOut.getCompanyId();
        QRCodeUtil.getInstance().getQRCode(getContext(), url, 150, new Action0<Bitmap>() {
            @Override
            public void call(Bitmap bitmap) {
                mQrReview.setImageBitmap(bitmap);
            }
        });
    }

    @Override
    public void setCheckCard(GetAllFinishedPutStorageCardByPackagingInfoIdAndSortOut cardOut) {
        mDataList = cardOut.getGetAllFinishedPutStorageCardDetailByPackagingInfoIdAndSortOuts();
        if (!ListUtils.isNullOrEmpty(mDataList)) {
            mDataMap = new ArrayMap<>();
            for (GetAllFinishedPutStorageCardDetailByPackagingInfoIdAndSortOut out : mDataList) {
                out.init();
                mDataMap.put(out.getSort(), out);
            }
            GetAllFinishedPutStorageCardDetailByPackagingInfoIdAndSortOut out = mDataList.get(0);
            mOrderName.setText(String.format("订单名：%s", out.getOrderName()));
            mSpecification.setText(String.format("订单号：%s", out.getOrderCode()));
            mOrderCode.setText(String.format("订单数量：%s", out.getOrderQuantity()));
            mPreparationWeight.setText(String.format("生产批号：%s", (TextUtils.isEmpty(out.getOrderBatchCode())) ? "请扫追溯码获取" : out.getOrderBatchCode()));
            mPutWeight.setText(String.format("装箱数量：%s", out.getQuantity()));
            mRestrictDate.setText(String.format("检验状态：%s", out.getStatusStr()));
            mConfectDate.setText(String.format("包装日期：%s", DateUtil.getDateYYYYMMDD_java(System.currentTimeMillis())));
            mBarrels.setText(String.format("箱序：%s", out.getSort()));

            FinishedBoxBean boxBean = new FinishedBoxBean();
            // The box QR uses currentIndex, which is 0 unless a print batch is running, while the
            // other fields use the first card.
            boxBean.i = mDataList.get(currentIndex).getBoxId();
            QRCodeTypeBean<FinishedBoxBean> qrCodeTypeBean = new QRCodeTypeBean<>("", FinishedBoxBean.class);
            qrCodeTypeBean.setT(7);
            qrCodeTypeBean.setP("d");
            qrCodeTypeBean.setI(mDataList.get(currentIndex).getOrderId());
            qrCodeTypeBean.setD(boxBean);
            QRCodeUtil.getInstance().getQRCode(getContext(), new Gson().toJson(qrCodeTypeBean), 128, new Action0<Bitmap>() {
                @Override
                public void call(Bitmap bitmap) {
                    mQrLabel.setImageBitmap(bitmap);
                }
            });
            String url = Api.URL_QRCODE + out.getOrderId() + "&companyId=" + out.getCompanyId();
            QRCodeUtil.getInstance().getQRCode(getContext(), url, 150, new Action0<Bitmap>() {
                @Override
                public void call(Bitmap bitmap) {
                    mQrReview.setImageBitmap(bitmap);
                }
            });
        } else showMessage("暂无检验数据");
    }
}
