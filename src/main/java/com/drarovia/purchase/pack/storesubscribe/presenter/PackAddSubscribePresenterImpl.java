/*
 * Drives a form that creates, edits, signs and deletes an extra pack purchase application and its
 * rows. `saveInfo` creates the application when no id is known and otherwise updates its remarks.
 * After that, `getDetail` reloads it, stores it in `mData` and `mList`, and redraws the table. The
 * first successful load shows the edit state, and later loads show the detail state. Row removal,
 * pack replacement and signing all reload or navigate after a 200 response. `onRemoveItem`,
 * `signatureSuccess` and `onDelete` read `mData`, so they require a successful `getDetail`
 * beforehand.
 */
package com.drarovia.purchase.pack.storesubscribe.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action0;
import com.bin.david.form.JndTableConstant;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.event.NullJsonEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.in.AddExtraPackApplyJoin;
import com.drarovia.api.purchase.in.AddPackApplyDetailJoin;
import com.drarovia.api.purchase.out.GetPlantrawApplyByIdOut;
import com.drarovia.api.purchase.out.pack.GetPackApplyByIdOut;
import com.drarovia.api.purchase.out.pack.PackApplyDetail;
import com.drarovia.jndhttp.OkGoJsonUtil;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.storesubscribe.contract.IPackAddSubscribeContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 新增申购单
 */

public class PackAddSubscribePresenterImpl extends BasePresenterImpl<IPackAddSubscribeContract.View>
    implements IPackAddSubscribeContract.Presenter {
  /**
   * True until the first successful load or creation. While true, `getDetail` shows the edit state
   * instead of the detail state.
   */
  private boolean isFirst = true;
  /**
   * Null or 0 means the application has not been created yet, which makes `saveInfo` create it
   * rather than update it.
   */
  private Long mSubscribeId;
  /**
   * Rows of the last loaded application. `getDetail` replaces this list, and `jumpSub` and
   * `addPurchase` read it.
   */
  private List<PackApplyDetail> mList = new ArrayList<>();
  private GetPackApplyByIdOut mData;
  /**
   * Submission body that is reused across calls. `getJoin` fills in the cause, and
   * `signatureSuccess` adds the signature and application id.
   */
  private AddExtraPackApplyJoin mJoin = new AddExtraPackApplyJoin();

  /**
   * 处理表格
   */
  private void handleTableData(List<PackApplyDetail> packApplyDetails) {
    // An empty list clears the table and disables signing, since there is nothing to sign.
    if (packApplyDetails.size() == 0) {
      getView().showTable(null);
      getView().setSignatureEnable(false);
      return;
    }
    getView().setSignatureEnable(true);

    for (int i = 0; i < packApplyDetails.size(); i++) {
      PackApplyDetail packApplyDetail = packApplyDetails.get(i);
      packApplyDetail.init();
      // Sort numbers are 1-based row positions; the third row gets 3.
      packApplyDetail.setSort(i + 1);
      packApplyDetail.setOperation("移除");
    }

    Column<Object> sort = new Column<>("序号", "sort");
    Column<Object> code = new Column<>("包材编号", "basicPackCode");
    Column<Object> name = new Column<>("包材名", "basicPackName");
    Column<Object> requirement = new Column<>("规格", "specification");
    Column<Object> type = new Column<>("包材类型", "typeStr");
    Column<Object> purchaseWeightStr = new Column<>("申购数量", "purchaseWeightStr");
    Column<Object> planDateStr = new Column<>("计划回料日期", "planDateStr");
    Column<Object> operation = new Column<>("操作", "operation");
    name.setWidth(219);
    requirement.setWidth(239);
    type.setWidth(104);
    purchaseWeightStr.setWidth(115);

    // Code cells are drawn in the clickable text color, and a click opens the storage detail for
    // that row's basic pack id.
    code.setDrawFormat(new TextColorDrawFormat(162) {
      @Override public int getColor(Object o, String value, int position) {
        return ContextCompat.getColor(PackAddSubscribePresenterImpl.this.getContext(),
            SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textClickableColor));
      }
    });
    code.setOnColumnItemClickListener((column, value, o, position) -> {
      Bundle bundle = new Bundle();
      bundle.putLong("basic_pack_id", packApplyDetails.get(position).getBasicPackId());
      getView().jumpPackStorageDetailFragment(bundle);
    });

    // Plan dates are drawn as buttons; clicking one passes that row's detail to the view so a date
    // can be picked.
    planDateStr.setDrawFormat(
        new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 120) {
          @Override protected int getColor(String s, int position) {
            return ContextCompat.getColor(PackAddSubscribePresenterImpl.this.getContext(),
                SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
          }
        });
    planDateStr.setOnColumnItemClickListener((column, value, o, position) -> getView().onSelectPlanDate(packApplyDetails.get(position)));

    // The remove button is drawn in the danger color only when the user holds the delete-row
    // authorization, and in the disabled color otherwise.
    operation.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 80) {
      @Override protected int getColor(String value, int position) {
        if (SystemInfo.isAuthorization("/purchase-server/packApplyDetail/delPackApplyDetailById")) {
          return ContextCompat.getColor(PackAddSubscribePresenterImpl.this.getContext(),
              SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonDangerousColor));
        }

        return ContextCompat.getColor(PackAddSubscribePresenterImpl.this.getContext(),
            SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonDisableColor));
      }
    });
    operation.setOnColumnItemClickListener((column, value, o, position) -> {
      // The same authorization check guards the click, so an unauthorized tap does nothing.
      if (SystemInfo.isAuthorization("/purchase-server/packApplyDetail/delPackApplyDetailById")) {
        getView().onRemoveItemClick(packApplyDetails.get(position).getId());
      }
    });

    TableData<PackApplyDetail> tableData =
        new TableData<>("", packApplyDetails, sort, code, name, requirement, type, purchaseWeightStr, planDateStr, operation);

    getView().showTable(tableData);
  }

  /**
   * Deletes one row of the current application (`mData`). On a 200 response it calls `callBack`
   * with true, shows a message and reloads the application. On any other code the callback is not
   * called.
   */
  @Override public void onRemoveItem(Long id, Action0<Boolean> callBack) {
    getView().showLoading(true);
    addDisposable(
        JndPurchaseApi.delPackApplyDetailById(id, mData.getId(), new StringCallback() {
          @Override public void onSuccess(Response<String> response) {
            getView().showLoading(false);
            ResponseData<Void> responseData =
                new ResponseData<>(response.body(), null);

            if (responseData.getCode() == 200) {
              callBack.call(true);
              getView().showMessage(getContext().getString(R.string.purchase_delete_successfullyt));
              getDetail(mData.getId());
            }
          }
        })
    );
  }

  /**
   * The given join is not used; only the table is redrawn from `mList`.
   */
  @Override public void addPurchase(AddPackApplyDetailJoin join) {
    handleTableData(mList);
  }

  /**
   * Replaces the basic pack of one application row, then reloads that application on success.
   */
  @Override public void upPackApplyDetailById(Long applyId, Long applyDetailId, Long basicPackId) {
    getView().showLoading(true);
    addDisposable(
        JndPurchaseApi.upPackApplyDetailById(applyId, applyDetailId, basicPackId, new StringCallback() {
          @Override public void onSuccess(Response<String> response) {
            getView().showLoading(false);
            ResponseData<Void> responseData =
                new ResponseData<>(response.body(), null);

            if (responseData.getCode() == 200) {
              getView().showMessage("修改成功");
              getDetail(applyId);
            }
          }
        })
    );
  }

  /**
   * Returns the shared `mJoin` instance itself, so the cause set here is what `signatureSuccess`
   * later submits.
   */
  @Override public Object getJoin(String remarks) {
    mJoin.setCause(remarks);
    return mJoin;
  }

  /**
   * Completes `mJoin` with the signature and the current application id and submits it. On success
   * it posts a `FragmentResult` with code 2512 and opens the detail page for that id.
   */
  @Override public void signatureSuccess(String signatureImg) {
    mJoin.setSignatureImg(signatureImg);
    mJoin.setDataId(mData.getId());
    getView().showLoading(true);
    addDisposable(
        JndPurchaseApi.addExtraPackApply(mJoin, new StringCallback() {
          @Override public void onSuccess(Response<String> response) {
            getView().showLoading(false);
            ResponseData<GetPlantrawApplyByIdOut> responseData =
                new ResponseData<>(response.body(), GetPlantrawApplyByIdOut.class);

            if (responseData.getCode() == 200) {
              getView().showMessage("添加成功");
              EventBus.getDefault().post(new FragmentResult(2512));
              Bundle bundle = new Bundle();
              bundle.putLong("id", mData.getId());
              getView().jumpDetail(bundle);
            }
          }
        })
    );
  }

  @Override public void jumpSub() {
    // Collects the basic pack ids already in the application and passes them to the next screen as
    // a serializable list under "ids".
    List<Long> ids = new ArrayList<>();
    for (PackApplyDetail packApplyDetail : mList) {
      ids.add(packApplyDetail.getBasicPackId());
    }

    Bundle bundle = new Bundle();
    bundle.putSerializable("ids", (Serializable) ids);
    getView().jumpSub(bundle);
  }

  @Override public void getDetail(Long id) {
    // The id is recorded before the request, so a later `saveInfo` updates this application
    // instead of creating a new one.
    mSubscribeId = id;
    getView().showLoading(true);
    addDisposable(
        JndPurchaseApi.getPackApplyById(id, new StringCallback() {
          @Override public void onSuccess(Response<String> response) {
            getView().showLoading(false);
            JsonParser parser = new JsonParser();
            // Gson gives a `JsonNull` for an explicit null "data", whose `toString()` is "null".
            // In that case a 200 response posts both events and stops before any parsing into
            // `GetPackApplyByIdOut`.
            JsonElement jsonElement = parser.parse(response.body()).getAsJsonObject().get("data");
            if (OkGoJsonUtil.getIntToJson(response.body(), "code") == 200
                && jsonElement != null && "null".equals(jsonElement.toString())) {
              EventBus.getDefault().post(new FragmentResult(2512));
              EventBus.getDefault().post(new NullJsonEvent());
              return;
            }

            ResponseData<GetPackApplyByIdOut> responseData =
                new ResponseData<>(response.body(), GetPackApplyByIdOut.class);
            if (responseData.getCode() == 200) {
              if (responseData.getData() != null) {
                mData = (responseData.getData());
                // `mList` and the table share the same detail list, so rows numbered by
                // `handleTableData` are the ones `jumpSub` reads.
                mList = responseData.getData().getPackApplyDetails();
                handleTableData(mData.getPackApplyDetails());
                getView().showButton();
                getView().setInputText(mData.getCause());

                // Only the first successful load shows the edit state and skips `showDetail`;
                // every later load shows the detail state.
                if (isFirst) {
                  isFirst = false;
                  getView().showEdit();
                  return;
                }

                getView().showDetail(mData.getCause(), mData.getId());
              }
            }
          }
        })
    );
  }

  @Override public void saveInfo(String remarks) {
    getView().showLoading(true);

    // Creates the application when none exists yet. On success it stores the new id and clears
    // `isFirst`, so the following `getDetail` shows the detail state rather than the edit state.
    if (mSubscribeId == null || mSubscribeId == 0) {
      addDisposable(
          JndPurchaseApi.addExtraPackApply(remarks, new StringCallback() {
            @Override public void onSuccess(Response<String> response) {
              getView().showLoading(false);
              ResponseData<GetPlantrawApplyByIdOut> responseData =
                  new ResponseData<>(response.body(), GetPlantrawApplyByIdOut.class);

              if (responseData.getCode() == 200) {
                isFirst = false;
                mSubscribeId = responseData.getData().getId();
                getView().onEnableApply();
                EventBus.getDefault().post(new FragmentResult(2512));
                getDetail(mSubscribeId);
              }
            }
          })
      );
      return;
    }

    // An existing application only has its remarks updated.
    updateInfo(remarks, mSubscribeId);
  }

  /**
   * The loading indicator started in `saveInfo` is hidden here in the callback. On a 200 response
   * the apply action is enabled and the application is reloaded.
   */
  private void updateInfo(String remarks, Long id) {
    addDisposable(
        JndPurchaseApi.updatePackApplyById(remarks, id, new StringCallback() {
          @Override public void onSuccess(Response<String> response) {
            getView().showLoading(false);
            ResponseData<GetPlantrawApplyByIdOut> responseData =
                new ResponseData<>(response.body(), null);

            if (responseData.getCode() == 200) {
                getView().onEnableApply();
              getDetail(id);
            }

          }
        })
    );
  }

  /**
   * Deletes the whole current application. On success it shows a message, posts a `FragmentResult`
   * with code 2512 and leaves the screen.
   */
  @Override public void onDelete() {
    getView().showLoading(true);
    addDisposable(
        JndPurchaseApi.delPackApplyById(mData.getId(), new StringCallback() {
          @Override public void onSuccess(Response<String> response) {
            getView().showLoading(false);
            ResponseData<Void> responseData =
                new ResponseData<>(response.body(), null);

            if (responseData.getCode() == 200) {
              getView().showMessage(getContext().getString(R.string.purchase_delete_successfullyt));
              EventBus.getDefault().post(new FragmentResult(2512));
              getView().back();
            }
          }
        })
    );
  }
}
