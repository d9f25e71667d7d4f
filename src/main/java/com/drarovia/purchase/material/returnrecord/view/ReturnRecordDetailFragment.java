/*
 * Shows one return record, loaded by the id passed in the arguments. Title-bar actions, value taps
 * and image taps go to the presenter, which fills the header grids, the items table, the piece
 * list and the COA files through the setter methods below, and asks for navigation through the
 * jump methods. initTitleBar must run before setReturnRecordInfo, because that method toggles the
 * button fields created there. The presenter must exist before onView, which asks it for the
 * picture click listener. A child result with code 797 reloads the record by the same id.
 */
package com.drarovia.purchase.material.returnrecord.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bin.david.form.data.table.TableData;
import com.bumptech.glide.Glide;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.purchase.out.PlantrawPutPieceOut;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.check.view.InspectionReportDetailFragment;
import com.drarovia.purchase.material.orderpurchase.view.MaterialOrderDetailFragment;
import com.drarovia.purchase.material.returnrecord.adapter.ReturnRecordDetailAdapter;
import com.drarovia.purchase.material.returnrecord.contract.IReturnRecordDetailContract;
import com.drarovia.purchase.material.returnrecord.presenter.ReturnRecordDetailPresenterImpl;
import com.drarovia.purchase.material.storesubscribe.view.MaterialSubscribeDetailFragment;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.JndQdView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the view side of the return-record detail contract. Each jump method pushes one
 * target fragment with the presenter's bundle.
 */
public class ReturnRecordDetailFragment extends JndFragment
    implements IReturnRecordDetailContract.View {

  private IReturnRecordDetailContract.Presenter mPresenter;
  private RecyclerView mRecyclerView;
  private ReturnRecordDetailAdapter mAdapter;
  private JndGridLayout mKeyRemark;
  private JndGridLayout mKeyRemarkB;
  private JndGridLayout mGridLayout;
  private TableView mTableItems;
  private JndQdView mQdview;
  private ImageView mCpvDelivery;
  /**
   * Record id taken from the fragment arguments. It is reused for the initial load, for every
   * reload and for deletion.
   */
  private long mId;
  private TitleBarRightView mBtnCheck;
  private TitleBarRightView mBtnDelete;
  private TitleBarRightView mBtnEdit;
  private TitleBarRightView mBtnRefund;
  private TitleBarRightView mBtnEntering;

  @Override
  protected void initTitleBar(TitleBarView titleBarView) {
    titleBarView.setTitle(getString(R.string.purchase_rerurn_record_detail));

    // Only buttons whose permission path is authorized go into this list, and they appear in the
    // order they are added. The upload-COA button is not kept in a field, so it stays visible
    // whenever it is authorized.
    List<TitleBarRightView> rightList = new ArrayList<>();
    if (SystemInfo.isAuthorization("/purchase-server/plantrawPutInfo/uploadPlantrawPutInfoCoaPdf")) {
      rightList.add(TitleBarRightView.getBlueButton(getContext(),
          getString(R.string.purchase_upload_coa)));
    }

    // The button is created even without permission, so setReturnRecordInfo can toggle it without
    // a null check. It stays hidden until the record state is known.
    mBtnCheck = TitleBarRightView.getBlueButton(getContext(),
        getString(R.string.purchase_check));
    mBtnCheck.setVisibility(View.GONE);
    if (SystemInfo.isAuthorization("/purchase-server/plantrawCheckReport/addPlantrawCheckReports")) {
      rightList.add(mBtnCheck);
    }

    mBtnDelete = TitleBarRightView.getRedButton(getContext(),
        getString(R.string.purchase_delete));
    mBtnDelete.setVisibility(View.GONE);
    if (SystemInfo.isAuthorization("/purchase-server/plantrawPutInfo/delPlantrawPutInfoById")) {
      rightList.add(mBtnDelete);
    }

    mBtnEdit = TitleBarRightView.getBlueButton(getContext(),
        getString(R.string.purchase_edit));
    mBtnEdit.setVisibility(View.GONE);
    if (SystemInfo.isAuthorization("/purchase-server/plantrawPutInfo/upPlantrawPutInfoById")) {
      rightList.add(mBtnEdit);
    }

    mBtnRefund = TitleBarRightView.getRedButton(getContext(),
        getString(R.string.purchase_refund));
    mBtnRefund.setVisibility(View.GONE);
    if (SystemInfo.isAuthorization("/purchase-server/plantrawPutInfo/rejectePlantrawPutInfo")) {
      rightList.add(mBtnRefund);
    }

    mBtnEntering = TitleBarRightView.getBlueButton(getContext(),
        getString(R.string.purchase_entering));
    mBtnEntering.setVisibility(View.GONE);
    if (SystemInfo.isAuthorization("/storage-server/plantrawPutStorage/upPlantrawPutStorageById")) {
      rightList.add(mBtnEntering);
    }

    titleBarView.setRightButton(rightList.toArray(new TitleBarRightView[rightList.size()]));
    // 左侧标题栏监听
    titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    // 右侧标题栏监听
    titleBarView.setOnRightClickListener((text, position) -> {
      if (text.equals(getString(R.string.purchase_upload_coa))) {
        mPresenter.clickUploadCoaBtn();
      }
      if (text.equals(getString(R.string.purchase_check))) {
        mPresenter.clickCheckBtn();
      }
      if (text.equals(getString(R.string.purchase_delete))) {
        mPresenter.clickDeleteBtn();
      }
      if (text.equals(getString(R.string.purchase_edit))) {
        mPresenter.clickEditBtn();
      }
      if (text.equals(getString(R.string.purchase_refund))) {
        mPresenter.clickRefundBtn();
      }
      // setReturnRecordInfo switches the entering button between these two labels, so either label
      // must lead to the same presenter call.
      if (text.equals(getString(R.string.purchase_entering))
          || text.equals(getString(R.string.purchase_go_entering))) {
        mPresenter.clickEnteringBtn();
      }
    });
  }

  @Override
  public BasePresenter getPresenter() {
    return mPresenter;
  }

  @Override
  public void initPresenter() {
    mPresenter = new ReturnRecordDetailPresenterImpl();
  }

  @Override
  protected int onLayout() {
    return R.layout.purchase_return_record_detail;
  }

  @Override
  protected void onView(View view) {
    setRefreshAndLoadMoreEnable(false);
    setAutoRefresh(true);

    mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
    mAdapter = new ReturnRecordDetailAdapter();
    // The header and footer are inflated without a parent and attached to the adapter. The record
    // details and COA files then scroll in the same RecyclerView as the piece list.
    View headerView = getLayoutInflater()
        .inflate(R.layout.purchase_view_return_record_detail_header, null);
    View footerView = getLayoutInflater()
        .inflate(R.layout.purchase_view_return_record_detail_footer, null);
    mKeyRemark = (JndGridLayout) headerView.findViewById(R.id.key_remark);
    mKeyRemarkB = (JndGridLayout) headerView.findViewById(R.id.key_remark_b);
    mGridLayout = (JndGridLayout) headerView.findViewById(R.id.grid_layout);
    mKeyRemarkB.setBackgroundResource(SkinUtil.getInstance().getDrawableResourceName(
        getContext(),
        R.drawable.purchase_background_two_line_in_left_right_bottom));
    mGridLayout.setBackgroundResource(SkinUtil.getInstance().getDrawableResourceName(
        getContext(),
        R.drawable.purchase_background_two_line_in_left_right_bottom));
    mTableItems = (TableView) headerView.findViewById(R.id.table_items);
    mTableItems.setMinTableWidth10dp();
    mCpvDelivery = (ImageView) footerView.findViewById(R.id.cpv_delivery);
    mQdview = (JndQdView) footerView.findViewById(R.id.qdview);

    // Image taps inside the COA view open the picture viewer at the tapped index through
    // showImage.
    mQdview.setShowImageCall((list, integer) -> {
      showImage(list, integer);
    });
    mQdview.setFileName("COA文件(pdf):");

    mAdapter.addHeaderView(headerView);
    mAdapter.addFooterView(footerView);

    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    mRecyclerView.setAdapter(mAdapter);

    // The click listener comes from the presenter, so mPresenter has to be initialized before this
    // runs.
    mCpvDelivery.setOnClickListener(mPresenter.clickPic());
  }

  @Override
  protected void getBundleExtras(Bundle bundle) {
    // Bundle.getLong returns 0 when the "id" key is missing, so the load would then request id 0.
    mId = bundle.getLong("id");
  }

  @Override
  protected void getData() {
    // The presenter loads the record by id and answers through the setter methods of this view.
    mPresenter.getPlantrawPutInfoById(mId);
  }

  @Override
  public void setPurchaseDetails(List<KeyValueBean> data) {
    mKeyRemark.setData(data);
    // Only two keys respond to taps: the purchase order code and the factory raw material number.
    // Taps on any other cell are ignored. The listener is replaced on every call.
    mKeyRemark.setOnValueClickListener(new JndGridLayout.OnValueClickListener() {
      @Override
      public void onValueClick(KeyValueBean bean, int position, int pos, int row) {
        if (getContext().getString(R.string.purchase_key_purchase_order_code)
            .equals(bean.getKey())) {
          mPresenter.onOrderNoClick();
        } else {
          if (getContext().getString(R.string.purchase_key_factory_raw_material_number)
              .equals(bean.getKey())) {
            mPresenter.onFactoryRawMaterialNumber();
          }
        }
      }
    });
  }

  @Override
  public void showTableData(TableData tableData) {
    mTableItems.showTable(tableData);
  }

  /**
   * btnState 0 shows check, delete and edit. Any other value hides them. State 2 relabels the
   * entering button to "go entering" with the fill colour, and state 3 sets the plain label with
   * the button background colour. Other states leave its label and colour as they were. When
   * BaseApp.skin_2 is 1, the _white colour variants are used. For example, btnState 4 with the
   * disqualification status hides check, delete, edit and refund. The status string must not be
   * null.
   */
  @Override
  public void setReturnRecordInfo(int btnState, String status, List<KeyValueBean> detail,
                                  List<KeyValueBean> files, String image) {
    // 状态按钮
    if (btnState == 0) {
      mBtnCheck.setVisibility(View.VISIBLE);
      mBtnDelete.setVisibility(View.VISIBLE);
      mBtnEdit.setVisibility(View.VISIBLE);
    } else {
      mBtnCheck.setVisibility(View.GONE);
      mBtnDelete.setVisibility(View.GONE);
      mBtnEdit.setVisibility(View.GONE);
    }
    if (btnState == 2) {
      mBtnEntering.setText(getString(R.string.purchase_go_entering));
      if (BaseApp.skin_2 == 1) {
        mBtnEntering.setCardBackgroundColor(
            ContextCompat.getColor(getContext(), com.drarovia.resources.R.color.fillColor_white));
      } else {
        mBtnEntering.setCardBackgroundColor(
            ContextCompat.getColor(getContext(), com.drarovia.resources.R.color.fillColor));
      }
    } else if (btnState == 3) {
      mBtnEntering.setText(getString(R.string.purchase_entering));
      if (BaseApp.skin_2 == 1) {
        mBtnEntering.setCardBackgroundColor(
            ContextCompat.getColor(getContext(), com.drarovia.resources.R.color.buttonBgColor_white));
      } else {
        mBtnEntering.setCardBackgroundColor(
            ContextCompat.getColor(getContext(), com.drarovia.resources.R.color.buttonBgColor));
      }
    }
    // For the qualified status, the entering button is made visible unless btnState is 0. For
    // disqualification, refund is shown for any state except 0 and 4.
    if (status.equals(getString(R.string.purchase_qualified))) {
      // 入库
      if (btnState != 0) {
        mBtnEntering.setVisibility(View.VISIBLE);
      }
    } else {
      if (status.equals(getString(R.string.purchase_disqualification))) {
        // 退货
        if (btnState != 0 && btnState != 4) {
          mBtnRefund.setVisibility(View.VISIBLE);
        } else {
          mBtnRefund.setVisibility(View.GONE);
        }
      }
    }

    mGridLayout.setData(detail);
    // The deal-status cell reacts only when its value is the entering dispose status. The
    // check-status cell reacts only for the qualified or disqualification values. For those keys,
    // getValue must not return null.
    mGridLayout.setOnValueClickListener(new JndGridLayout.OnValueClickListener() {
      @Override
      public void onValueClick(KeyValueBean bean, int position, int pos, int row) {
        if (getContext().getString(R.string.purchase_key_deal_status).equals(bean.getKey())
            && bean.getValue()
            .equals(getContext().getString(R.string.purchase_dispose_status_entering))) {
          mPresenter.onDealStatusClick();
        } else if (getContext().getString(R.string.purchase_key_check_status).equals(bean.getKey())
            && (bean.getValue().equals(getContext().getString(R.string.purchase_qualified)) ||
            bean.getValue().equals(getContext().getString(R.string.purchase_disqualification)))) {
          mPresenter.onCheckStatusClick();
        }
      }
    });

    // The second key grid shows the files list passed in, separate from the detail grid above.
    mKeyRemarkB.setData(files);

    // 设置图片
    Glide.with(getContext()).load(image).into(mCpvDelivery);
  }

  @Override
  public void setPlantrawPutPiece(List<PlantrawPutPieceOut> list) {
    mAdapter.setList(list);
  }

  @Override
  public void jumpUploadCoa(Bundle bundle) {
    addFragment(new UploadCoaFragment(), bundle);
  }

  @Override
  public void jumpEdit(Bundle bundle) {
    addFragment(new EditReturnRecordFragment(), bundle);
  }

  @Override
  public void jumpRefundReason(Bundle bundle) {
    addFragment(new RefundReasonFragment(), bundle);
  }

  @Override
  public void jumpGodownEntryDetail(Bundle bundle) {
    // The flag is added to the caller's bundle before the push, so the godown entry detail can
    // tell it was opened from this screen.
    bundle.putBoolean("is_from_return_detail", true);
    addFragment(new GodownEntryDetailFragment(), bundle);
  }

  @Override
  public void jumpGodownEntryEdit(Bundle bundle) {
    addFragment(new GodownEntryEditFragment(), bundle);
  }

  @Override
  public void jumpInspectionReportDetail(Bundle bundle) {
    addFragment(new InspectionReportDetailFragment(), bundle);
  }

  @Override
  public void jumpShowPic(Bundle bundle) {
    addFragment(new ShowPictureFragment(), bundle);
  }

  @Override
  public void jumpMaterialOrderDetail(Bundle bundle) {
    addFragment(new MaterialOrderDetailFragment(), bundle);
  }

  @Override
  public void jumpFactoryRawMaterialDetail(Bundle bundle) {
    // The target fragment is resolved from its class name through getFragment instead of being
    // constructed directly.
    addFragment(getFragment("com.drarovia.jndexploit.plantmaterial.view.PlantMaterialDetailByPurchaseFragment"), bundle);
  }

  @Override
  public void jumpMaterialSubscribeDetail(Bundle bundle) {
    addFragment(new MaterialSubscribeDetailFragment(), bundle);
  }

  @Override
  public void showDeleteDialog() {
    // The delete request is sent only from the dialog's confirm callback. deleteSuccess then
    // removes this fragment.
    JNDDialogUtils.showCloseDialog(
        getContext(),
        "删除后不可恢复，是否确定删除？",
        dialog -> {
          mPresenter.delPlantrawPutInfoById(mId);
        });
  }

  @Override
  public void deleteSuccess() {
    removeFragment(this);
  }

  @Override
  protected void onResult(FragmentResult event) {
    // 刷新
    if(event.code == 797) {
      // Child fragments that return code 797 trigger a reload of the same record. Other codes are
      // ignored.
      getData();
    }
  }

  @Override
  public void sendCheckSuccess() {
    // After the check task is sent, closing the tip dialog also closes this detail screen.
    JNDDialogUtils.showSingleTipsDialog(getContext(), "请检任务已发送到检验室原料检验员", dialog -> {
      removeCurrentFragment();
    });
  }

  private void showImage(List<String> imgList, Integer pos) {
    Bundle bundle = new Bundle();
    // The cast requires the list from the COA view to be an ArrayList. The Integer position is
    // unboxed, so it must not be null.
    bundle.putStringArrayList("picture_list", (ArrayList<String>) imgList);
    bundle.putInt("picture_pos", pos);
    addFragment(new ShowPictureFragment(), bundle);
  }

  @Override
  public void setImageList(List<String> imgList) {
    mQdview.setImageList(imgList);
  }

  @Override
  public void setPdf(String url) {
    mQdview.setPdfPath(url);
  }

  @Override
  public void setPdfAndImageList(String url, List<String> imgList) {
    // The combined setter is used only when the URL is non-empty and the list has items. Otherwise
    // each part is handled alone: an empty URL hides the show button, and an empty or null list is
    // passed on as null. For example, an empty URL with two images calls hideShowBtn and then
    // setImageList with both images.
    if (TextUtils.isEmpty(url) || imgList == null || imgList.size() <= 0) {
      if (!TextUtils.isEmpty(url)) {
        setPdf(url);
      } else {
        mQdview.hideShowBtn();
      }
      if (imgList != null && imgList.size() > 0) {
        setImageList(imgList);
      } else {
        setImageList(null);
      }
      return;
    }
    mQdview.setFilePathAndImageList(url, imgList);
  }

  @Override
  public void displayNullDataDialog() {
    // When the presenter reports the record as no longer valid, dismissing the tip closes this
    // screen.
    JNDDialogUtils.showSingleTipsDialog(getContext(), "该数据已失效", dialog -> {
      removeCurrentFragment();
    });
  }
}
