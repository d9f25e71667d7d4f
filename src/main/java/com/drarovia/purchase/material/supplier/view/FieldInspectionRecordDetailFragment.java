/*
 * Read-only screen for one inspection record. It loads the record by the bundle's id and shows the
 * item table, the overall result, the photos, the report row and the signer row. Compared with the
 * edit screen it attaches no add, delete, toggle or sign handlers. Taps only open the photo viewer
 * or post an event to show the PDF.
 */
package com.drarovia.purchase.material.supplier.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.ShowPdfEvent;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.purchase.PurchaseConformStatus;
import com.drarovia.api.purchase.out.PlantrawSupplierCheckRecordPicture;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.supplier.contract.IFieldInspectionRecordDetailContract;
import com.drarovia.purchase.material.supplier.presenter.FieldInspectionRecordDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.view.JndLinearImageView;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 现场考察记录详情，按 bundle 中的 "id" 加载
 */
public class FieldInspectionRecordDetailFragment extends JndFragment implements IFieldInspectionRecordDetailContract.View {

    private TableView mTable;
    private KeyLinerLayoutTextView mKeyResult;
    private JndLinearImageView mLiDetail;
    private LinearLayout mLlPdfDetail;
    private TitleBarRightView mTbrBrowse;
    private JndSignatureNoticeView<Object> mSignView;

    /**
     * Created in initPresenter; getData asks it for the record, and it fills the screen through
     * the View methods below.
     */
    private IFieldInspectionRecordDetailContract.Presenter mPresenter;

    private long checkRecordId;
    /**
     * Kept only so the browse button can post the URL.
     */
    private String checkPdf;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new FieldInspectionRecordDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("现场考察记录详情");
        titleBar.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected void getData() {
        mPresenter.getPlantrawSupplierCheckRecordById(checkRecordId);
    }

    @Override
    protected int onLayout() {
        return R.layout.purchase_fragment_field_inspection_record_detail;
    }

    @Override
    protected void onView(View view) {
        // Refresh and load-more are turned off; content comes only from getData.
        setRefreshAndLoadMoreEnable(false);
        mTable = view.findViewById(R.id.table);
        mKeyResult = view.findViewById(R.id.key_result);
        mLiDetail = view.findViewById(R.id.li_detail);
        mLlPdfDetail = view.findViewById(R.id.ll_pdfDetail);
        mTbrBrowse = view.findViewById(R.id.tbr_browse);
        mSignView = view.findViewById(R.id.sign_view);

        mLiDetail.setImageTitle("考察照片");
        // Opens the full-screen viewer at the tapped position, with every photo URL passed along.
        mLiDetail.setDetailCallBack((urlList, pos) -> {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("picture_list", (ArrayList<String>) urlList);
            bundle.putInt("picture_pos", pos);
            addFragment(new ShowPictureFragment(), bundle);
        });
        mTbrBrowse.setText("查看");
        mTbrBrowse.setOnClickListener(v -> EventBus.getDefault().post(new ShowPdfEvent(checkPdf)));
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Bundle.getLong returns 0 when "id" is absent.
        checkRecordId = bundle.getLong("id");
    }

    @Override
    public void showPlantrawSupplierCheckRecordDetailTable(TableData tableData) {
        mTable.showTable(tableData);
    }

    @Override
    public void setPlantrawSupplierCheckRecordPicture(List<PlantrawSupplierCheckRecordPicture> pictures) {
        List<String> urls = new ArrayList<>();
        // A null list gives an empty strip instead of an error.
        if (pictures != null) {
            for (PlantrawSupplierCheckRecordPicture picture : pictures) {
                urls.add(picture.getCheckImg());
            }
        }
        mLiDetail.setData(true, urls);
    }

    @Override
    public void setCheckPdf(String checkPdf) {
        this.checkPdf = checkPdf;
        // The report row is hidden when there is no URL, so browse can only be tapped when a
        // report exists.
        mLlPdfDetail.setVisibility(TextUtils.isEmpty(checkPdf) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setCheckResult(Integer checkStatus) {
        // A null status shows "-". QUALIFIED shows the qualified text, and any other value shows
        // the disqualified text.
        String result = "-";
        if (checkStatus != null) {
            result = getString(checkStatus == PurchaseConformStatus.QUALIFIED ? R.string.purchase_qualified : R.string.purchase_disqualification);
        }
        mKeyResult.setKeyText("考察结果：");
        // The label and value are added to the key row each time this method runs.
        mKeyResult.addTextView(mKeyResult.getTextView(result));
    }

    @Override
    public void setSignViewData(List<SigningMessagesBean> data) {
        // Unlike the edit screen, signing is never enabled here; the row only displays the signer.
        mSignView.setData(data, this::showLoading);
    }
}
