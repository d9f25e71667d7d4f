/*
 * Fills a tag-print screen for one returned raw material and prints one label per piece. setData
 * appends the pieces to mPlantrawPutPieces and formats the header fields. The text-change listener
 * and the handler both turn a piece into an "n/total" string and a weight in kg before calling
 * setPiece on the view. A batch print queues one handler message per piece; each message sets that
 * piece, calls print on the view and, when a printer is connected, advances a progress dialog.
 * detachUi drops any queued messages.
 */
package com.drarovia.purchase.material.check.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.base.tools.ListUtils;
import com.base.tools.MathUtil;
import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.out.GetPlantrawTagPrintDateByIdOut;
import com.drarovia.api.purchase.out.PlantrawPutPiece;
import com.drarovia.api.storage.plantraw.out.PlantrawStorageDetailLocation;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.check.contract.ILabelPrintContract;
import com.drarovia.resources.print.XPrinterManager;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.dialog.PrintDialog;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class LabelPrintPresenterImpl extends BasePresenterImpl<ILabelPrintContract.View> implements ILabelPrintContract.Presenter {

    /**
     * Shared by setData, the text listener, the handler and print. setData appends without
     * clearing, so each load adds to it.
     */
    private final List<PlantrawPutPiece> mPlantrawPutPieces = new ArrayList<>();

    @Override
    public void getPlantrawTagPrintDateById(Long id) {
        getView().startProgress(false);
        addDisposable(JndPurchaseApi.getPlantrawTagPrintDateById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetPlantrawTagPrintDateByIdOut> responseData = new ResponseData<>(response.body(),
                        GetPlantrawTagPrintDateByIdOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    setData(responseData.getData());
                }
            }
        }));
    }

    @Override
    public JndEditTextView.OnTextChange onTextChange() {

        return (text, start, before, count) -> {

            if (!TextUtils.isEmpty(text)) {
                int select;
                try {
                    // Input that is not a number is ignored.
                    select = Integer.parseInt(text);
                } catch (NumberFormatException e) {
                    return;
                }
                // This check passes for any number up to the list size, including 0 and negatives.
                // For example, with 3 pieces the values 1–3 and 0 all pass.
                if (select - 1 < mPlantrawPutPieces.size()) {
                    String piece = select + "/" + mPlantrawPutPieces.size();
                    for (int i = 0; i < mPlantrawPutPieces.size(); i++) {
                        // Pieces are matched by the sortRemark text, not by list position. Typing
                        // "2" with 5 pieces shows "2/5" and the weight of the piece whose remark
                        // is "2"; a weight of 1500 is shown as 1.5.
                        if (mPlantrawPutPieces.get(i).getSortRemark().equals(text)) {
                            String weight = MathUtil.stripTrailingZeros(mPlantrawPutPieces.get(i).getWeight().
                                    divide(new BigDecimal(1000)));
                            getView().setPiece(piece, weight);
                        }
                    }
                }
            }
        };
    }

    /**
     * msg.what carries the list index of the piece to print. Unlike the text listener, it uses
     * list position rather than sortRemark.
     */
    Handler myHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int i = msg.what;


            String weight = MathUtil.stripTrailingZeros(mPlantrawPutPieces.get(i).
                    getWeight().divide(new BigDecimal(1000)));
            String piece = (i + 1) + "/" + mPlantrawPutPieces.size();
            getView().setPiece(piece, weight);
            getView().print();
            // The dialog is only updated when connected, matching how print shows it.
            if (XPrinterManager.isConnected) {
                PrintDialog.get(getContext()).update(mPlantrawPutPieces.size(), i + 1);
            }

            // The message for the last index closes the dialog.
            if ((i + 1) >= mPlantrawPutPieces.size()) {
                if (XPrinterManager.isConnected) {
                    PrintDialog.get(getContext()).dismiss();
                }
            }
        }
    };

    @Override
    public void detachUi() {
        // Removes queued print messages so that none runs against a detached view.
        myHander.removeCallbacksAndMessages(null);
        super.detachUi();
    }

    @Override
    public void print(Integer type) {
        // Type 0 with at least one piece prints every piece. Any other type, or an empty list,
        // prints only what the view currently shows.
        if (type == 0 && mPlantrawPutPieces != null && mPlantrawPutPieces.size() > 0) {
            if (XPrinterManager.isConnected) {
                PrintDialog.get(getContext()).show(mPlantrawPutPieces.size(), 1);
                XPrinterManager.showToast(false);
            }

            for (int i = 0; i < mPlantrawPutPieces.size(); i++) {
                // Every message gets the same 300 ms delay, so they run back to back in index
                // order once the delay has passed, with no spacing between them.
                myHander.sendEmptyMessageDelayed(i, 300);
            }
        } else {
            XPrinterManager.showToast(true);
            getView().print();
        }
    }

    private void setData(GetPlantrawTagPrintDateByIdOut data) {
        if (!ListUtils.isNullOrEmpty(data.getPlantrawPutPieces())) {
            mPlantrawPutPieces.addAll(data.getPlantrawPutPieces());
        }
        // count is the list size after this load's pieces have been appended.
        int count = mPlantrawPutPieces.size();
        if (!ListUtils.isNullOrEmpty(mPlantrawPutPieces)) {
            String piece = "1/" + mPlantrawPutPieces.size();

            for (int i = 0; i < mPlantrawPutPieces.size(); i++) {
                // The initial display shows the piece whose remark is "1", labelled "1/n".
                if ("1".equals(mPlantrawPutPieces.get(i).getSortRemark())) {
                    String weight = MathUtil.stripTrailingZeros(mPlantrawPutPieces.get(i).
                            getWeight().divide(new BigDecimal(1000)));
                    getView().setPiece(piece, weight);
                }
            }
        }

        String plantrawName = data.getPrivate().intValue() == 1 ? "保密" : data.getPlantrawName();
        String plantrawCode = data.getPlantrawCode();
        String putDate = DateUtil.getDateYYYYMMDD_java(data.getPutDate());
        String batchCode = data.getBatchCode();
        // Total weight is divided by 1000 for display, so 1500 shows as 1.5.
        String weight = MathUtil.stripTrailingZeros(data.getWeight().divide(new BigDecimal(1000)));
        String supplierName = data.getSupplierName();
        String checkReportStatus = "";
        // Report status 2 maps to qualified and 1 to disqualified; anything else maps to
        // undefined.
        if (data.getCheckReportStatus().intValue() == 2) {
            checkReportStatus = getContext().getString(R.string.purchase_qualified);
        } else if (data.getCheckReportStatus().intValue() == 1) {
            checkReportStatus = getContext().getString(R.string.purchase_disqualification);
        } else {
            checkReportStatus = getContext().getString(R.string.purchase_Undefined);
        }
        String stockpile = data.getStockpile();
        String expirationDate = DateUtil.getDateYYYYMMDD_java(data.getExpirationDate());
        String confirmCheckDate = DateUtil.getDateYYYYMMDD_java(data.getConfirmCheckDate());
        String singUrl = data.getSingUrl();
        Long plantrawId = data.getPlantrawId();
        String locator = "";
        // Each location is written as its x value and name, then its y value and name, and its z
        // value and name only when zLocation is above 0. For example, x=2 "A", y=3 "B", z=0 gives
        // "2A3B".
        if (!ListUtils.isNullOrEmpty(data.getPlantrawStorageDetailLocations())) {
            StringBuilder locatorBuilder = new StringBuilder();
            for (int i = 0; i < data.getPlantrawStorageDetailLocations().size(); i++) {
                PlantrawStorageDetailLocation location = data.getPlantrawStorageDetailLocations().get(i);

                locatorBuilder.append(location.getxLocation());
                locatorBuilder.append(location.getxName());

                locatorBuilder.append(location.getyLocation());
                locatorBuilder.append(location.getyName());

                if (location.getzLocation() > 0) {
                    locatorBuilder.append(location.getzLocation());
                    locatorBuilder.append(location.getzName());
                }
                // Commas separate entries; none is added after the last one.
                if (i < data.getPlantrawStorageDetailLocations().size() - 1) {
                    locatorBuilder.append(",");
                }
            }
            locator = locatorBuilder.toString();
        }

        getView().setFillDataView(count, plantrawName, plantrawCode, putDate, batchCode, weight, supplierName, checkReportStatus, stockpile,
                expirationDate, confirmCheckDate, singUrl, plantrawId, locator);
    }
}
