/*
 * Loads pages of basic packs for a purchase application and shows them as a table whose rows can
 * be chosen. Each page request filters by pack ids, keyword, pack type id and the type filter
 * `mType`, and its rows accumulate in `loadMoreHelper`. `setTable` redraws the whole accumulated
 * list after every page. Clicking a row's operation cell first asks the server whether the pack
 * has a supplier, and only then hands the pack to the view. `onTypeClickListener` reloads with the
 * ids, keyword and pack type id saved by the last `getBasicPackPageByChoose` call, so that method
 * should have run first.
 */
package com.drarovia.purchase.pack.storesubscribe.presenter;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action0;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.exploit.JndExploitApi;
import com.drarovia.api.exploit.out.PackType;
import com.drarovia.api.exploit.out.PackTypesPageBean;
import com.drarovia.api.sale.JndSaleApi;
import com.drarovia.api.sale.out.BasicPack;
import com.drarovia.api.sale.out.BasicPacksPageBean;
import com.drarovia.api.sale.out.VerifySupplierByPackIdAndTypeOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.storesubscribe.contract.IBasicPackChooseContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class BasicPackChoosePresenterImpl extends BasePresenterImpl<IBasicPackChooseContract.View>
    implements IBasicPackChooseContract.Presenter {
  private final LoadMoreHelper<BasicPack> loadMoreHelper = new LoadMoreHelper<>();
  /**
   * Type filter sent with every page request; starts at -1 and is set by `onTypeClickListener` to
   * the clicked value minus one.
   */
  int mType = -1;
  String mKeyword;
  long mPacktypeId;
  List<Long> mIds;

  @Override public void getBasicPackPageByChoose(List<Long> ids, String kw, boolean isRefresh,
      boolean showLoading, long packTypeId) {
    this.mIds = ids;
    this.mKeyword = kw;
    this.mPacktypeId = packTypeId;
    // A progress indicator is started only when the call is neither a refresh nor a
    // loading-indicator call, such as a reload from `onTypeClickListener` (false, false).
    if (!isRefresh && !showLoading) {
      getView().startProgress(false);
    }
    // `next` decides whether another page should be requested; when it returns false no request is
    // made.
    if (!loadMoreHelper.next(isRefresh)) {
      return;
    }

    addDisposable(JndSaleApi.getBasicPackPageByPackApplyChoose(ids, mType, kw, packTypeId,
        loadMoreHelper.getPageNumber(), new StringCallback() {
          @Override public void onSuccess(Response<String> response) {
            getView().closeProgress();
            ResponseData<BasicPacksPageBean> responseData =
                new ResponseData<>(response.body(), BasicPacksPageBean.class);
            // A response for page 1 empties the accumulated rows first, so a refresh replaces the
            // list instead of appending to it.
            if (loadMoreHelper.getPageNumber() == 1) {
              loadMoreHelper.getList().clear();
            }
            if (responseData.getCode() == 200) {
              List<BasicPack> packTypes = responseData.getData().getBasicPacks();
              getView().setTotalCount(responseData.getData().getTotal());
              if (packTypes != null) {
                // `addData` receives the server total so that `isNoMore` below can report whether
                // every row has been loaded.
                loadMoreHelper.addData(packTypes, responseData.getData().getTotal(), mKeyword);

                setTable(loadMoreHelper.getList());
                getView().noMoreData(loadMoreHelper.isNoMore());
                getView().setLoadStatus(1);
              } else {
                // A missing list only sets status 3 when it is the first page; on later pages the
                // already loaded rows stay as they are.
                if (loadMoreHelper.getPageNumber() == 1) {
                  getView().setLoadStatus(3);
                }
              }
            } else {
              // On a non-200 code the table is redrawn from whatever rows are held, and the total
              // count shown becomes that row count instead of the server total.
              getView().finishLoadMoreAndRefresh();
              setTable(loadMoreHelper.getList());
              getView().setTotalCount(loadMoreHelper.getList().size());
            }
          }
        }));
  }

  @Override public void getAllPackType(String packTypeName) {
    addDisposable(
        JndExploitApi.getAllPackType(packTypeName, new StringCallback() {
          @Override public void onSuccess(Response<String> response) {
            ResponseData<PackTypesPageBean> responseData =
                new ResponseData<>(response.body(), PackTypesPageBean.class);

            if (responseData.getCode() == 200) {
              List<PackType> packTypes = responseData.getData().getPackTypes();
              if (packTypes != null && packTypes.size() > 0) {
                getView().setAllPackType(packTypes);
              }
            }
          }
        })
    );
  }

  @Override public void jumpPackageDetail(int packageId) {
    // The view receives the full loaded list along with the chosen id.
    getView().jumpBasePackDetailFragment(packageId, loadMoreHelper.getList());
  }

  /**
   * Checks the pack's supplier before it may be selected. Only a 200 response whose data reports
   * `isExist` passes the pack to `onColumnItemSelectClick`. A 200 without a supplier shows a
   * message, and any other code only hides the loading indicator.
   */
  private void getBasicPackSup(BasicPack basicPack) {
    getView().showLoading(true);
    addDisposable(
        JndSaleApi.verifySupplierByPackIdAndType(basicPack.getId(), basicPack.getType(), new StringCallback() {
          @Override
          public void onSuccess(Response<String> response) {
            getView().showLoading(false);
            ResponseData<VerifySupplierByPackIdAndTypeOut> responseData =
                new ResponseData<>(response.body(), VerifySupplierByPackIdAndTypeOut.class);

            if (responseData.getCode() == 200) {
              if (responseData.getData() != null && responseData.getData().isExist()) {
                getView().onColumnItemSelectClick(basicPack);
              } else {
                getView().showMessage("当前包材暂无有效供应商，无法申购");
              }
            }
          }
        })
    );
  }

  private void setTable(List<BasicPack> packs) {
    // With no rows, `showTableData` is not called at all.
    if (packs == null || packs.size() == 0) {
      return;
    }
    // Sort numbers are 1-based list positions and are reassigned over the whole accumulated list
    // on each redraw; for example, the 21st row gets sort 21.
    for (int i = 0; i < packs.size(); i++) {
      BasicPack sortable = packs.get(i);
      sortable.setSort(i + 1);
      packs.get(i).init();
      packs.get(i).setOperation("选择");
    }

    Column<Object> sortColumn = new Column<>("序号", "sort");
    Column<Object> basicPackCodeColumn = new Column<>("包材编号", "code");
    Column<Object> basicPackNameColumn = new Column<>("包材名", "name");
    Column<Object> basicPackSpecColumn = new Column<>("规格", "specification");
    Column<Object> packTypeColumn = new Column<>("包材检验类型", "packtypeName");
    Column<Object> typeColumn = new Column<>("包材类型", "typeStr");
    Column<Object> requirementColumn = new Column<>("要求", "stockpileRequire");
      // Only these columns get fixed widths; the sort and operation columns use their defaults.
      basicPackCodeColumn.setWidth(118);
      basicPackNameColumn.setWidth(287);
      basicPackSpecColumn.setWidth(165);
      packTypeColumn.setWidth(120);
      typeColumn.setWidth(79);
      requirementColumn.setWidth(186);

    // The button draws its text in the skin's text color, while `getColor` gives every row the
    // same button background color.
    Column<Object> operationColumn = new Column<>("操作", "operation",
        new ButtonColorDrawFormat(5, 80,
            ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))) {
          @Override protected int getColor(String value, int position) {
            return ContextCompat.getColor(BasicPackChoosePresenterImpl.this.getContext(), SkinUtil.getInstance()
                .getColorResourceName(BasicPackChoosePresenterImpl.this.getContext(), R.color.buttonBgColor));
          }
        });
    // `position` indexes into the same `packs` list given to `TableData`, so a click selects the
    // pack drawn in that row.
    operationColumn.setOnColumnItemClickListener((column, value, o, position) -> getBasicPackSup(packs.get(position)));

    TableData<BasicPack> tableData =
        new TableData<>("选择基础包材", packs, sortColumn, basicPackCodeColumn, basicPackNameColumn, basicPackSpecColumn,
            packTypeColumn, typeColumn, requirementColumn, operationColumn);

    getView().showTableData(tableData);
  }

  @Override public Action0<Integer> onTypeClickListener() {
    return new Action0<Integer>() {
      @Override public void call(Integer obj) {
        // For example, a clicked value of 1 sets `mType` to 0 and reloads silently with the
        // previously saved filters.
        mType = obj - 1;
        getBasicPackPageByChoose(mIds, mKeyword, false, false, mPacktypeId);
      }
    };
  }
}
