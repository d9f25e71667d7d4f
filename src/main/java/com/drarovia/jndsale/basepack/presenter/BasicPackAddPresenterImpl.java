/*
 * Drives the add-or-edit screen for a basic pack material: it validates the form, then creates the
 * pack or updates it through JndSaleApi, and keeps the saved entity in mBean. When mBean is null
 * nothing is saved yet, so addBasicPack creates a pack; once it is set, later saves update by its
 * id. Picture upload, picture deletion and supplier selection all read mBean.getId(), so they rely
 * on a saved pack. Pictures go first to object storage, then their URLs are registered against the
 * pack, and mPackPictures mirrors the server records the view displays. Supplier relations are
 * reloaded through getBasicPackById and shown as a table whose delete button routes back to the
 * view.
 */
package com.drarovia.jndsale.basepack.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.OSSFolderEnum;
import com.drarovia.api.sale.JndSaleApi;
import com.drarovia.api.sale.in.AddPackPictureJoin;
import com.drarovia.api.sale.in.AddPackPictureListJoin;
import com.drarovia.api.sale.out.BasicPack;
import com.drarovia.api.sale.out.BasicPackSupplierRel;
import com.drarovia.api.sale.out.BasicPacksPicturesPageBean;
import com.drarovia.api.sale.out.PackPicture;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.out.UnitsBean;
import com.drarovia.api.system.out.UnitsPageBean;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.basepack.contract.IBasicPackAddContract;
import com.drarovia.resources.util.oss.OssServiceListUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BasicPackAddPresenterImpl extends BasePresenterImpl<IBasicPackAddContract.View>
        implements IBasicPackAddContract.Presenter {
    // 基础包材实体
    private BasicPack mBean;
    // 供应商信息
    private List<BasicPackSupplierRel> mSupplierList = new ArrayList<>();
    /**
     * 包裹图片
     */
    private List<PackPicture> mPackPictures = new ArrayList<>();

    /**
     * Saves the form. Nothing is sent unless every required field passes canGoNext, and whether
     * mBean is set decides between updating the existing pack and creating a new one.
     */
    @Override
    public void addBasicPack(String code, Integer type, String name, Long unitId, String unitName, String specification
            , Long packTypeId, String packTypeName, String stockpileRequire, String otherRequire) {
        if (!canGoNext(code, type, name, unitName, specification, packTypeName, stockpileRequire))
            return;
        if (mBean != null) {
            // The update path sends the same fields plus the stored id, and only the response code
            // is checked, not its data.
            addDisposable(JndSaleApi.upBasicPackById(mBean.getId(), code, type, name, unitId, unitName, specification
                    , packTypeId, packTypeName, stockpileRequire, otherRequire, new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // Progress is closed before the code check, so it hides for any
                            // delivered response, including non-200 ones.
                            getView().closeProgress();
                            ResponseData<BasicPack> responseData = new ResponseData<>(response.body(), BasicPack.class);
                            if (responseData.getCode() == 200) {
                                // On success it broadcasts FragmentResult(786) on the default
                                // EventBus, then patches the local bean from the submitted
                                // arguments instead of reading the reply.
                                EventBus.getDefault().post(new FragmentResult(786));
                                getView().showMessage(getContext().getString(R.string.sale_add_success));
                                mBean.setType(type);
                                // type cannot be null here because canGoNext rejects null, so the
                                // comparison unboxes it; 0 yields 内包材 and any other value, such as
                                // 1, yields 外包材.
                                mBean.setTypeStr(type == 0? "内包材": "外包材");
                                mBean.setName(name);
                                mBean.setUnit(unitId);
                                mBean.setUnitName(unitName);
                                mBean.setSpecification(specification);
                                mBean.setPacktypeId(packTypeId);
                                mBean.setPacktypeName(packTypeName);
                                mBean.setStockpileRequire(stockpileRequire);
                                mBean.setOtherRequire(otherRequire);
                                getView().addBasicPackSuccess(mBean);
                            }
                        }
                    }));
        } else {
            // On the create path the response must carry data, because that server-built bean
            // becomes mBean and supplies the id used by every later update and picture call.
            addDisposable(JndSaleApi.addBasicPack(code, type, name, unitId, unitName, specification, packTypeId
                    , packTypeName, stockpileRequire, otherRequire, new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            getView().closeProgress();
                            ResponseData<BasicPack> responseData = new ResponseData<>(response.body(), BasicPack.class);
                            if (responseData.getCode() == 200 && responseData.getData() != null) {
                                EventBus.getDefault().post(new FragmentResult(786));
                                getView().showMessage(getContext().getString(R.string.sale_add_success));
                                mBean = responseData.getData();
                                mBean.init();
                                getView().addBasicPackSuccess(mBean);
                            }
                        }
                    }));
        }
    }

    @Override
    public void getAllBasePackUnit() {
        // Loads pack units. The view is told only when the list is non-empty, so an empty result
        // leaves its current units untouched.
        addDisposable(JndSystemApi.getAllBasePackUnit(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<UnitsPageBean> responseData = new ResponseData<>(response.body(), UnitsPageBean.class);
                if (responseData.getCode() == 200) {
                    List<UnitsBean> units = responseData.getData().getUnits();
                    if (units != null && units.size() > 0) {
                        getView().setUnits(units);
                    }
                }
            }
        }));
    }

    /**
     * 调用删除图片
     *
     * @param path 删除图片路径
     */
    @Override
    public void deletePicture(String path) {
        // -1 marks "not found". The loop keeps scanning after a match, so if several pictures
        // share the path the last one's id is used; with no match no request is sent.
        long id = -1;
        String imgUrl = "";
        for (PackPicture picture : mPackPictures) {
            if (path.equals(picture.getSpecimenImg())) {
                id = picture.getId();
                imgUrl = picture.getSpecimenImg();
            }
        }
        if (id != -1)
            delPackPictureById(id, imgUrl);
    }

    /**
     * 删除图片
     */
    private void delPackPictureById(long id, final String path) {
        getView().startProgress(false);
        // Sends the picture id, the owning pack id and the image path.
        addDisposable(JndSaleApi.delPackPictureById(id, mBean.getId(), path, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // No data class is passed, since only the result code is read.
                ResponseData<Object> disResponseData = new ResponseData<>(response.body(), null);
                getView().closeProgress();
                if (disResponseData.getCode() == 200) {
                    // The local list is searched again by path after the server confirms, and only
                    // the last matching entry is removed.
                    int index = -1;
                    for (int i = 0; i < mPackPictures.size(); i++) {
                        PackPicture picture = mPackPictures.get(i);
                        if (path.equals(picture.getSpecimenImg()))
                            index = i;
                    }
                    if (index != -1) {
                        mPackPictures.remove(index);
                    }

                    // The view always receives the full remaining path list, not a single removal;
                    // for example, paths [a, b, c] minus b gives [a, c].
                    List<String> results = new ArrayList<>();
                    for (PackPicture picture : mPackPictures) {
                        results.add(picture.getSpecimenImg());
                    }
                    getView().showPicture(results);
                }
            }
        }));
    }

    // 判断能够进入下一步
    private boolean canGoNext(String code, Integer type, String name, String unitName, String specification
            , String packTypeName, String stockpileRequire) {
        // Without a context the save stops with no feedback, since several messages are looked up
        // as string resources.
        if (getContext() == null) return false;
        // error and errorMsg are parallel lists: entry i holds a field's view id and the message
        // for it. Every check runs, so all missing fields are reported together; for example, a
        // blank code and a null type give [et_pack_code, ct_type] with two messages.
        List<Integer> error = new ArrayList<>();
        List<String> errorMsg = new ArrayList<>();
        // 包材编号
        if (TextUtils.isEmpty(code)) {
            error.add(R.id.et_pack_code);
            errorMsg.add("请填写包材编号");
        }
        // 包材类型
        if (type == null) {
            error.add(R.id.ct_type);
            errorMsg.add("请选择包材类型");
        }
        // 基础包材名称
        if (TextUtils.isEmpty(name)) {
            error.add(R.id.et_name);
            errorMsg.add(getContext().getString(R.string.sale_pls_input_basic_pack_name));
        }
        // 基础包材单位
        if (TextUtils.isEmpty(unitName)) {
            // Only unitName is required here; unitId is passed through without a check, as are
            // packTypeId and otherRequire.
            error.add(R.id.ct_unit);
            errorMsg.add(getContext().getString(R.string.sale_pls_select_basic_pack_unit));
        }
        // 基础包材规格
        if (TextUtils.isEmpty(specification)) {
            error.add(R.id.et_specifications);
            errorMsg.add(getContext().getString(R.string.sale_pls_input_basic_pack_specifications));
        }
        // 基础包材类型
        if (TextUtils.isEmpty(packTypeName)) {
            error.add(R.id.ct_inspection_type);
            errorMsg.add(getContext().getString(R.string.sale_pls_select_basic_pack_type));
        }
        if (TextUtils.isEmpty(stockpileRequire)) {
            error.add(R.id.et_save);
            errorMsg.add(getContext().getString(R.string.sale_pls_input_basic_pack_save));
        }
        // Any failure hands both lists to the view and blocks the save.
        if (error.size() > 0) {
            getView().setError(error, errorMsg);
            return false;
        }
        return true;
    }

    /**
     * 上传图片
     *
     * @param paths 图片路径
     */
    @Override
    public void uploadImage(List<File> paths) {
        getView().showLoading(true);
        // The callback reports the uploaded URLs in list and whether any file failed in isFail,
        // and only those two are used. An empty list means nothing was uploaded, so the flow stops
        // with a message and makes no server call.
        OssServiceListUtil.getInstance().uploadFileList(OSSFolderEnum.IMG, paths, (uriList, list, failList, isFail) -> {
            if (list.size() == 0) {
                getView().showLoading(false);
                getView().showMessage("图片上传失败");
                return;
            }
            uploadImageToService(list, isFail);
        });
    }

    /**
     * 图片上传服务器
     */
    private void uploadImageToService(List<String> list, Boolean isFail) {

        // Each uploaded URL becomes one picture record tied to mBean's id, with the other two
        // fields left empty, and all records go in a single request.
        List<AddPackPictureJoin> addPackPictureJoins = new ArrayList<>();
        for (String url : list) {
            AddPackPictureJoin join = new AddPackPictureJoin(mBean.getId(), url, "", "");
            addPackPictureJoins.add(join);
        }
        AddPackPictureListJoin pictureListJoin = new AddPackPictureListJoin();
        pictureListJoin.setPackPictures(addPackPictureJoins);
        addDisposable(JndSaleApi.addPackPicture(pictureListJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<BasicPacksPicturesPageBean> responseData = new ResponseData<>(response.body(), BasicPacksPicturesPageBean.class);
                if (responseData.getCode() == 200) {
                    // isFail chooses the message, because some files may have failed in storage
                    // while the rest were still registered.
                    if (isFail)
                        getView().showMessage("部分图片上传失败");
                    else
                        getView().showMessage("图片上传成功");
                    if (mPackPictures == null) mPackPictures = new ArrayList<>();
                    getView().showLoading(false);
                    // Appends the records the server returned rather than the sent URLs, so
                    // mPackPictures holds the ids that deletePicture later needs.
                    mPackPictures.addAll(responseData.getData().getPackPictures());

                    List<String> results = new ArrayList<>();
                    for (PackPicture picture : mPackPictures) {
                        results.add(picture.getSpecimenImg());
                    }
                    // Broadcasts FragmentResult(1502), then redraws the full picture list.
                    EventBus.getDefault().post(new FragmentResult(1502));
                    getView().showPicture(results);
                }
                // Runs for every delivered response, so a non-200 reply also hides loading.
                getView().showLoading(false);
            }
        }));
    }

    /**
     * 获取包材编号
     */
    @Override
    public void getBasicPackCode(String prefix) {
        getView().startProgress(true);
        addDisposable(JndSaleApi.getBasicPackCode(prefix, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<BasicPack> responseData = new ResponseData<>(response.body(), BasicPack.class);
                // The generated code is read from a BasicPack body; a missing body leaves the code
                // field unchanged.
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    getView().setCode(prefix, responseData.getData().getCode());
                }
                getView().showLoading(false);
            }
        }));
    }

    // 添加供应商
    @Override
    public void addSupplier() {
        // Builds the arguments for the supplier picker: the pack id, the supplier ids already
        // linked (only when there are any) and the pack type.
        Bundle bundle = new Bundle();
        bundle.putLong("id", mBean.getId());
        if (mSupplierList != null && mSupplierList.size() != 0) {
            List<Long> ids = new ArrayList<>();
            for (BasicPackSupplierRel supplierRel : mSupplierList) {
                ids.add(supplierRel.getSupplierId());
            }
            // The list is an ArrayList, which is Serializable, so the cast holds.
            bundle.putSerializable("ids", (Serializable) ids);
        }
        bundle.putInt("basic_pack", mBean.getType());
        getView().jumpSelectPackSupplier(bundle);
    }

    // 获取基础包材信息
    @Override
    public void getBasicPackById() {
        // There is nothing to reload before the first save, since the request needs mBean's id.
        if (mBean == null) return;
        getView().startProgress(false);
        addDisposable(JndSaleApi.getBasicPackById(mBean.getId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<BasicPack> responseData = new ResponseData<>(response.body(), BasicPack.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    // The server copy replaces mBean entirely, which also refreshes the relations
                    // that checkSupplier inspects.
                    mBean = responseData.getData();
                    // 处理供应商
                    handleData(mBean.getBasicPackSupplierRels());
                }
            }
        }));
    }

    // 处理供应商
    private void handleData(List<BasicPackSupplierRel> basicPackSupplierRels) {
        // A missing or empty relation list clears the table by passing null. The table holds
        // mSupplierList itself and clears its rows, so mSupplierList ends up empty too.
        if (basicPackSupplierRels == null || basicPackSupplierRels.size() == 0) {
            getView().showTableData(null);
            return;
        }
        // The incoming list becomes mSupplierList, so addSupplier later sends exactly these
        // supplier ids.
        mSupplierList = basicPackSupplierRels;
        // Rows are renumbered from 1 on every load; for example, three relations get sort values
        // 1, 2 and 3. use is reset to false before init() runs.
        int sort = 0;
        for (BasicPackSupplierRel supplierRel : mSupplierList) {
            supplierRel.setSort(++sort);
            supplierRel.setUse(false);
            supplierRel.init();
        }
        // Each column's second argument names the BasicPackSupplierRel field it reads, so renaming
        // those fields breaks the table.
        Column column = new Column<>("序号", "sort");
        Column column1 = new Column<>("供应商编号", "supplierCode");
        Column column2 = new Column<>("供应商名称", "supplierName");
        Column column3 = new Column<>("预报价(元)", "priceStr");
        // The delete column is drawn as a button whose color is resolved through SkinUtil from
        // buttonDangerousColor on each draw, so it follows the current skin.
        Column column4 = new Column<>("删除", "operation", new ButtonColorDrawFormat<Object>(60.0F) {
            @Override
            protected int getColor(String value, int row) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonDangerousColor));
            }
        });
        // Three columns get fixed widths; the sequence column keeps its default sizing.
        column1.setWidth(368);
        column2.setWidth(414);
        column3.setWidth(170);
        // The clicked row index is looked up in basicPackSupplierRels, the same list the table
        // renders, so each row matches its relation.
        column4.setOnColumnItemClickListener((column5, value, o1, position1) -> {
            getView().onSupplierTableDeleteClick(basicPackSupplierRels.get(position1));
        });
        TableData<BasicPackSupplierRel> mTableData = new TableData<>("", mSupplierList, column, column1, column2, column3, column4);
        getView().showTableData(mTableData);
    }

    // 删除供应关系
    @Override
    public void delBasicPackSupplierRelById(Long id) {
        getView().showLoading(true);
        addDisposable(JndSaleApi.delBasicPackSupplierRelById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> disresponse = new ResponseData<>(response.body(), null);
                if (disresponse.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.sale_delete_success));
                    EventBus.getDefault().post(new FragmentResult(786));
                    // After a successful delete the pack is reloaded instead of the row being
                    // removed locally, so the table and mBean's relations both come from the
                    // server.
                    getBasicPackById();
                }
            }
        }));
    }

    /**
     * 检查供应商
     */
    @Override
    public void checkSupplier() {
        // With no saved pack there is nothing to check, so the view may leave at once.
        if (mBean == null) {
            getView().goBack(null);
            return;
        }
        // A saved pack with no supplier relations makes the view warn instead of leaving; with at
        // least one relation it leaves.
        if (mBean.getBasicPackSupplierRels() == null || mBean.getBasicPackSupplierRels().size() <= 0) {
            getView().showWarning();
        } else {
            getView().goBack(null);
        }
    }
}
