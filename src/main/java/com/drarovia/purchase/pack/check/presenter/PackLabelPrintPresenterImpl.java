/*
 * Loads a pack's label data by id, fills the view with formatted fields, and keeps the pack's
 * pieces so that each piece's label can be shown and printed. A 200 response with data goes to
 * setData. setData appends the pieces to packPutPieces, stores the unit name, and pushes the first
 * piece and the summary fields to the view. The text-change listener and the handler both read
 * packPutPieces and mUnitName to show an "n/total" counter with a piece quantity. print with type
 * 0 queues one handler message per piece; any other case prints the current label once. detachUi
 * drops any queued messages.
 */
package com.drarovia.purchase.pack.check.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.base.tools.ListUtils;
import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.out.pack.GetPackTagPrintDateByIdOut;
import com.drarovia.api.purchase.out.pack.PackPutPiece;
import com.drarovia.api.storage.out.PackStorageDetailLocation;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.check.contract.IPackLabelPrintContract;
import com.drarovia.resources.print.XPrinterManager;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.dialog.PrintDialog;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class PackLabelPrintPresenterImpl extends BasePresenterImpl<IPackLabelPrintContract.View>
        implements IPackLabelPrintContract.Presenter {

    /**
     * Suffix added to every piece quantity; it is empty until setData copies the unit name from
     * the response.
     */
    private String mUnitName = "";
    /**
     * setData only appends, so the list holds the pieces of every load made on this presenter.
     */
    private final List<PackPutPiece> packPutPieces = new ArrayList<>();

    @Override
    public void getPackTagPrintDateById(Long id) {
        getView().startProgress(false);
        addDisposable(JndPurchaseApi.getPackTagPrintDateById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData responseData = new ResponseData<>(response.body(), GetPackTagPrintDateByIdOut.class);
                // setData is reached only with a 200 code and non-null data; other replies leave
                // the view unchanged.
                if (responseData.getCode() == 200) {
                   if (responseData.getData() == null)
                       return;
                   setData((GetPackTagPrintDateByIdOut) responseData.getData());
                }
            }
        }));
    }

    @Override
    public JndEditTextView.OnTextChange onTextChange() {
        // The typed text is a piece number: with 5 pieces, "3" gives "3/5" and shows the quantity
        // of the piece whose sortRemark equals "3". Text that is not a number is dropped by the
        // catch.
        return (text, start, before, count) -> {
            if (!TextUtils.isEmpty(text)) {
                int quantity;
                try {
                    quantity = Integer.parseInt(text);
                } catch (NumberFormatException e) {
                    return;
                }
                // Numbers up to the piece count pass; 0 and negatives also pass. The match below
                // uses the raw text, so "03" parses to 3 but only matches a sortRemark of "03".
                if (quantity - 1 < packPutPieces.size()) {
                    String quantityStr = quantity + "/" + packPutPieces.size();
                    for (int i = 0; i < packPutPieces.size(); i++) {
                        if (packPutPieces.get(i).getSortRemark().equals(text)) {
                            getView().setPiece(quantityStr,packPutPieces.get(i).getQuantity() + mUnitName);
                        }
                    }
                }
            }
        };
    }

    @Override
    public void print(Integer type) {
        // Type 0 with pieces prints one label per piece; any other type, or no pieces, prints the
        // view's current label once with the printer toast on.
        if (type == 0 && packPutPieces != null && packPutPieces.size() > 0) {
            // 如果连接了  显示打印进度
            if (XPrinterManager.isConnected) {
                // With a connected printer, the toast is turned off and a dialog tracks progress,
                // starting at 1 of the piece count.
                XPrinterManager.showToast(false);
                PrintDialog.get(getContext()).show(packPutPieces.size(), 1);
            }
            for (int i = 0; i < packPutPieces.size(); i++) {
                // Each message's what is the piece index. All messages share the 300 ms delay, so
                // the handler runs them in send order.
                myHander.sendEmptyMessageDelayed(i, 300);
            }
        } else {
            XPrinterManager.showToast(true);
            getView().print();
        }
    }

    private void setData(GetPackTagPrintDateByIdOut data) {
        int totalQuantity = 0;
        String quantityStr = "";
        if (!ListUtils.isNullOrEmpty(data.getPackPutPieces())) {
            packPutPieces.addAll(data.getPackPutPieces());
        }
        // The total is the number of pieces, not the sum of their quantities.
        totalQuantity = packPutPieces.size();
        mUnitName = data.getUnitName();
        if (!ListUtils.isNullOrEmpty(packPutPieces)) {
            quantityStr = 1 + "/" + packPutPieces.size();
            for (int i = 0; i < packPutPieces.size(); i++) {
                // setPiece runs for each piece with sortRemark "1", so the last match is what
                // stays shown; with no match, no piece is set here.
                if ("1".equals(packPutPieces.get(i).getSortRemark())) {
                    String text = packPutPieces.get(i).getQuantity() + data.getUnitName();
                    getView().setPiece(quantityStr,text);
                }
            }
        }
        String basicPackName = data.getBasicPackName();
        String basicPackCode = data.getBasicPackCode();
        String putDate = DateUtil.getDateYYYYMMDD_java(data.getPutDate());
        String batchCode = data.getBatchCode();
        String specification = data.getSpecification();
        String unitName = data.getPutQuantity() + data.getUnitName();
        String supplierName = data.getSupplierName();
        String checkReportStatus;
        // A status of 2 maps to the qualified text, 1 to the disqualified text, and any other
        // value to the undefined text.
        if (data.getCheckReportStatus() == 2) {
            checkReportStatus =getContext().getString(R.string.purchase_qualified);
        } else if (data.getCheckReportStatus() == 1) {
            checkReportStatus = getContext().getString(R.string.purchase_disqualification);
        } else {
            checkReportStatus = getContext().getString(R.string.purchase_Undefined);
        }
        String stockpileRequire = data.getStockpileRequire();
        // An expiration date that is absent, zero or negative shows the long-term text instead of a date.
        String expirationDate = data.getExpirationDate() != null && data.getExpirationDate() > 0 ? DateUtil.getDateYYYYMMDD_java(data.getExpirationDate()) : "长期";
        String confirmCheckDate = DateUtil.getDateYYYYMMDD_java(data.getConfirmCheckDate());
        String singURL = data.getSingUrl();
        Long basicPackId = data.getBasicPackId();
        String locationName = "";
        // Each location is written as xLocation, xName, yLocation, yName, plus the z parts only
        // when zLocation is above 0, and locations are joined by commas. For example, x=3 "A", y=2
        // "B", z=0 and x=1 "A", y=4 "B" give "3A2B,1A4B".
        if (!ListUtils.isNullOrEmpty(data.getPackStorageDetailLocations())) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i <data.getPackStorageDetailLocations().size() ; i++) {
                PackStorageDetailLocation location = data.getPackStorageDetailLocations().get(i);
                sb.append(location.getxLocation());
                sb.append(location.getxName());
                sb.append(location.getyLocation());
                sb.append(location.getyName());
                if (location.getzLocation() > 0) {
                    sb.append(location.getzLocation());
                    sb.append(location.getzName());
                }
                if (i < data.getPackStorageDetailLocations().size() - 1) {
                    sb.append(",");
                }   
            }
            locationName = sb.toString();
        }
        getView().setFillDataView(totalQuantity,
                basicPackName,
                basicPackCode,
                putDate,
                batchCode,
                specification,
                unitName,
                supplierName,
                checkReportStatus,
                stockpileRequire,
                expirationDate,confirmCheckDate,singURL,basicPackId,locationName);
    }

    /**
     * Built without a Looper argument, the handler runs on the looper of the thread that creates
     * the presenter. For what = i it shows (i+1)/size with piece i's quantity, updates the dialog,
     * then prints.
     */
    Handler myHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String s = msg.what + 1 + "/" + packPutPieces.size();
            getView().setPiece(s,packPutPieces.get(msg.what).getQuantity() +  mUnitName);
            if (XPrinterManager.isConnected) {
                PrintDialog.get(getContext()).update(packPutPieces.size(), msg.what + 1);
            }
            getView().print();
            // This is true only for the last index: with 3 pieces, what 2 gives 3 >= 3 and the
            // dialog closes.
            if (msg.what + 1 >= packPutPieces.size()) {
                if (XPrinterManager.isConnected) {
                    PrintDialog.get(getContext()).dismiss();
                }
            }
        }
    };

    @Override
    public void detachUi() {
        // Pending print messages are cleared before detaching, so none of them reaches getView
        // after the view is gone.
        myHander.removeCallbacksAndMessages(null);
        super.detachUi();
    }
}
