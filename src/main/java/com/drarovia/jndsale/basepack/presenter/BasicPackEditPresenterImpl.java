/*
 * Presenter for editing one basic packing-material record. It holds the record, its pictures and
 * its supplier rows, and turns view actions into server calls whose callbacks update that state
 * and the view. setDataBean has to run first, because most methods read the record's id or type
 * from mBean. Edits and picture changes post FragmentResult events so that other screens reload.
 * Supplier changes re-fetch the record through getBasicPackById, which rebuilds the supplier table
 * in handleData. Picture uploads go to object storage first, and the returned URLs are then
 * registered with the server.
 */
package com.drarovia.jndsale.basepack.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action0;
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
import com.drarovia.jndsale.basepack.contract.IBasicPackEditContract;
import com.drarovia.resources.util.oss.OssServiceListUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BasicPackEditPresenterImpl extends BasePresenterImpl<IBasicPackEditContract.View> implements IBasicPackEditContract.Presenter {

    /**
     * The record being edited. setDataBean sets it, and getBasicPackById replaces it with the
     * fetched copy. It stays null until setDataBean runs, yet the id-based calls dereference it.
     */
    private BasicPack mBean;

    /**
     * Supplier rows most recently shown in the table. handleData replaces the list only when the
     * fetched list is non-empty, and addSupplier reads it to pass on the ids of suppliers already
     * linked.
     */
    private List<BasicPackSupplierRel> mSupplierList = new ArrayList<>();

    /**
     * Local copy of the record's pictures. It is updated after each confirmed add or delete, so
     * the picture strip can be redrawn from it without another fetch.
     */
    private List<PackPicture> mPackPictures = new ArrayList<>();

    /**
     * Checks the required fields, then sends the whole edit. Only on a 200 code does it copy the
     * sent values into mBean, so the bean handed back to the view matches what the server accepted
     * without a second fetch.
     */
    @Override
    public void upBasicPackById(
            //基础信息
            Long id, String code, Integer type, String name,
            //单位
            Long unitId, String unitName,
            //规格
            String specList,
            //包材类型
            Long packTypeId, String packTypeName,
            //存储要求
            String know,
            //其他事项
            String other
    ) {
        // canGoNext has already marked the faulty fields on the view when it returns false, so
        // returning quietly is enough.
        if (!canGoNext(name, unitName, specList, packTypeName, know))
            return;

        addDisposable(JndSaleApi.upBasicPackById(id, code, type, name, unitId, unitName, specList, packTypeId, packTypeName,
                know, other, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().closeProgress();
                        ResponseData<String> data = new ResponseData<>(response.body(), null);
                        if (data.getCode() == 200) {
                            // 更新分页列表
                            EventBus.getDefault().post(new FragmentResult(1502));
                            EventBus.getDefault().post(new FragmentResult(786));

                            mBean.setType(type);
                            // Type 0 maps to the inner-material label; any other value maps to the
                            // outer one. For example, type 1 gives "外包材".
                            mBean.setTypeStr(type == 0 ? "内包材" : "外包材");
                            mBean.setName(name);
                            //单位
                            mBean.setUnit(unitId);
                            mBean.setUnitName(unitName);
                            //规格
                            mBean.setSpecification(specList);
                            //包材类型id
                            mBean.setPacktypeId(packTypeId);
                            mBean.setPacktypeName(packTypeName);
                            //存储要求
                            mBean.setStockpileRequire(know);
                            //其他事项
                            mBean.setOtherRequire(other);
                            // Passes the updated bean back so the caller can show the new values.
                            getView().editBasicPackSuccess(mBean);
                            getView().showMessage(getContext().getString(R.string.sale_edit_success));
                        }
                    }
                }));
    }

    /**=============================== 基本信息 ===============================**/

    @Override
    public void getAllBasePackUnit() {
        // The units are passed to the view only when the code is 200 and the list is non-empty.
        // Otherwise the view keeps whatever units it already had.
        addDisposable(JndSystemApi.getAllBasePackUnit(
                new StringCallback() {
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
                }
        ));
    }

    /**=============================== 包材图片 ===============================**/

    @Override
    public void deletePicture(String path) {
        // Maps a displayed image path back to its picture id, with -1 meaning no match, so an
        // unknown path sends no request. The loop does not break, so when several pictures share a
        // path the last one is used.
        long pictureId = -1L;
        String specimenImg = "";
        for (PackPicture pack : mPackPictures) {
            if (path.equals(pack.getSpecimenImg())) {
                pictureId = pack.getId();
                specimenImg = pack.getSpecimenImg();
            }
        }
        if (pictureId != -1L) {
            delPackPictureById(pictureId, specimenImg);
        }
    }

    /**
     * Sends the picture id, the record id and the image path. The local list changes only after
     * the server confirms.
     */
    private void delPackPictureById(long pictureId, String specimenImg) {
        getView().startProgress(false);
        addDisposable(JndSaleApi.delPackPictureById(pictureId, mBean.getId(), specimenImg, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<String> data = new ResponseData<>(response.body(), null);
                getView().closeProgress();
                if (data.getCode() == 200) {
                    // Finds the entry to drop by path rather than by id, taking the last match. An
                    // index of -1 leaves the list unchanged.
                    int index = -1;
                    for (int i = 0; i < mPackPictures.size(); i++) {
                        PackPicture packPicture = mPackPictures.get(i);
                        if (specimenImg.equals(packPicture.getSpecimenImg())) {
                            index = i;
                        }

                    }
                    if (index != -1) {
                        mPackPictures.remove(index);
                    }
                    // Rebuilds the path list from the remaining pictures so the view shows exactly
                    // the local state. For example, three pictures with one deleted redraws two.
                    List<String> pictureList = new ArrayList<>();
                    for (PackPicture pack : mPackPictures) {
                        pictureList.add(pack.getSpecimenImg());
                    }
                    // 更新分页列表
                    EventBus.getDefault().post(new FragmentResult(1502));
                    getView().showPicture(pictureList);
                }
            }
        }));

    }

    /**
     * Stores the bean and appends its pictures to mPackPictures. The list is added to, not
     * replaced, so each call adds that bean's pictures again.
     */
    @Override
    public void setDataBean(BasicPack bean) {
        this.mBean = bean;
        if (bean != null) {
            if (bean.getPackPictures() != null && bean.getPackPictures().size() > 0) {
                mPackPictures.addAll(bean.getPackPictures());
            }
        }
    }

    /**
     * 验证
     */
    private boolean canGoNext(String name, String unit, String specification, String packNo, String stockpileRequire) {

        // Without a context the messages cannot be loaded, so validation fails without showing any
        // errors.
        if (getContext() == null) return false;

        // ids and shows are parallel lists: entry i of ids is a view field and entry i of shows is
        // its message. For example, an empty name and an empty unit give two entries each, in
        // check order.
        List<Integer> ids = new ArrayList<>();
        List<String> shows = new ArrayList<>();

        if (TextUtils.isEmpty(name)) {
            ids.add(R.id.et_name);
            shows.add(getContext().getString(R.string.sale_pls_input_basic_pack_name));
        }

        if (TextUtils.isEmpty(unit)) {
            ids.add(R.id.ct_unit);
            shows.add(getContext().getString(R.string.sale_pls_select_basic_pack_unit));
        }
        if (TextUtils.isEmpty(specification)) {
            ids.add(R.id.et_specifications);
            shows.add(getContext().getString(R.string.sale_pls_input_basic_pack_specifications));
        }
        // packNo receives the pack type name, and its error is attached to the ct_inspection_type
        // field.
        if (TextUtils.isEmpty(packNo)) {
            ids.add(R.id.ct_inspection_type);
            shows.add(getContext().getString(R.string.sale_pls_select_basic_pack_type));
        }
        if (TextUtils.isEmpty(stockpileRequire)) {
            ids.add(R.id.et_save);
            shows.add(getContext().getString(R.string.sale_pls_input_basic_pack_save));
        }
        // All empty fields are reported in one setError call instead of stopping at the first one.
        if (ids.size() > 0) {
            getView().setError(ids, shows);
            return false;
        }
        return true;
    }

    /**
     * Uploads into the IMG folder. The callback gets the object names, URLs, an error code and a
     * partial-failure flag. Zero URLs is treated as a total failure. Any returned URLs are
     * registered with isFailure passed along, and the loading indicator is hidden either here or
     * after registration.
     */
    @Override
    public void uploadImage(List<File> fileList) {
        //上传图片
        getView().showLoading(true);
        OssServiceListUtil.getInstance().uploadFileList(OSSFolderEnum.IMG, fileList, (objectNames, resourceUrls, errorCode, isFailure) -> {
            if (resourceUrls.size() == 0) {
                getView().showLoading(false);
                getView().showMessage("图片上传失败");
            } else {
                uploadImageToService(resourceUrls, isFailure);
            }
        });

    }

    /**
     * 上传图片列表到服务器
     *
     * @param resourceUrlList
     * @param isPart          是否部分上传失败
     */
    private void uploadImageToService(List<String> resourceUrlList, Boolean isPart) {
        // Builds one join per uploaded URL, each tied to the record id, with its two other fields
        // as empty strings.
        List<AddPackPictureJoin> dataList = new ArrayList<>();
        for (String url : resourceUrlList) {
            dataList.add(new AddPackPictureJoin(mBean.getId(), url, "", ""));
        }
        AddPackPictureListJoin picturesParam = new AddPackPictureListJoin();
        picturesParam.setPackPictures(dataList);
        addDisposable(JndSaleApi.addPackPicture(picturesParam, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<BasicPacksPicturesPageBean> data = new ResponseData<>(response.body(), BasicPacksPicturesPageBean.class);
                // Success needs both a 200 code and a data body. The message depends on whether
                // some files failed in the storage upload.
                if (data.getCode() == 200 && data.getData() != null) {
                    if (isPart) {
                        getView().showMessage("部分图片上传失败");
                    } else {
                        getView().showMessage("图片上传成功");
                    }
                    if (mPackPictures == null) {
                        mPackPictures = new ArrayList<>();
                    }
                    // Appends the server's returned pictures rather than the uploaded URLs, so
                    // later deletes can find their ids.
                    mPackPictures.addAll(data.getData().getPackPictures());
                    List<String> pictureList = new ArrayList<>();
                    for (PackPicture pack : mPackPictures) {
                        pictureList.add(pack.getSpecimenImg());
                    }
                    // 更新分页列表
                    EventBus.getDefault().post(new FragmentResult(1502));
                    getView().showPicture(pictureList);
                }
                // Hidden after any response that reaches onSuccess, whether it succeeded or not.
                getView().showLoading(false);
            }
        }));

    }

     /**=============================== 供应商 ===============================**/

    @Override
    public void addSupplier() {
        // The bundle carries the record id, the ids of linked suppliers (only when there are any)
        // and the record type under "basic_pack" for the selection screen.
        Bundle bundle = new Bundle();
        bundle.putLong("id", mBean.getId());
        if (mSupplierList != null && mSupplierList.size() != 0) {
            List<Long> ids = new ArrayList<>();
            for (BasicPackSupplierRel supplierRel : mSupplierList) {
                ids.add(supplierRel.getSupplierId());
            }
            // The ArrayList is cast so it fits putSerializable.
            bundle.putSerializable("ids", (Serializable) ids);
        }
        bundle.putInt("basic_pack", mBean.getType());
        getView().jumpSelectPackSupplier(bundle);
    }

    @Override
    public void getBasicPackById() {
        // Replaces mBean with the fetched record, so later calls such as checkSupplier and
        // addSupplier see the current suppliers and used flag.
        getView().startProgress(false);
        addDisposable(JndSaleApi.getBasicPackById(mBean.getId(),
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().closeProgress();
                        ResponseData<BasicPack> data = new ResponseData<>(response.body(), BasicPack.class);
                        if (data.getCode() == 200) {
                            if (data.getData() != null) {
                                mBean = data.getData();
                                handleData(mBean.isUsed(), mBean.getBasicPackSupplierRels());
                            }
                        }
                    }
                }));
    }

    /**
     * Fills the supplier table. A null or empty list shows a null table and leaves mSupplierList
     * as it was. Otherwise each row is numbered, given the record's used flag and initialised
     * before the columns are built.
     */
    private void handleData(boolean isUsed, List<BasicPackSupplierRel> data) {
        if (data == null || data.size() == 0) {
            getView().showTableData(null);
            return;
        }
        mSupplierList = data;
        // Numbering starts at 1 in list order, so the third row gets sort 3.
        int s = 0;
        for (BasicPackSupplierRel supplierRel : data) {
            s++;
            supplierRel.setSort(s);
            supplierRel.setUse(isUsed);
            supplierRel.init();
        }
        // The second argument names the row field each cell shows. For example, the price column
        // reads priceStr, not the raw price.
        Column<Integer> order = new Column<>("序号", "sort");
        Column<String> supplier_no = new Column<>("供应商编号", "supplierCode");
        Column<String> supplier_name = new Column<>("供应商名称", "supplierName");
        Column<String> minPrice = new Column<>("预报价(元)", "priceStr");
        Column<String> status = new Column<>("状态", "statusStr");
        Column<String> disableReason = new Column<>("停用原因", "cause");
        // A button column whose per-cell colour comes from getColor, using the skin's normal
        // button colour.
        Column<String> btn_modify = new Column<>("", "modifyPrice", new ButtonColorDrawFormat<Object>(102) {
            @Override
            protected int getColor(String value, int position) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
            }
        });
        Column<String> btn_operation = new Column<>("", "operation", new ButtonColorDrawFormat<Object>(58) {
            @Override
            protected int getColor(String value, int position) {
                // The operation button uses the danger colour when its text equals the delete or
                // disable label, and the normal colour otherwise.
                if (getContext().getString(R.string.sale_delete).equals(value) || getContext().getString(R.string.sale_disable).equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonDangerousColor));
                }
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
            }
        });
        // Groups both button columns under a single "操作" header.
        Column<String> btns = new Column<>("操作", btn_modify, btn_operation);
        // position indexes data, the same list given to TableData, so a click maps straight to its
        // row.
        btn_modify.setOnColumnItemClickListener((column1, s1, o1, position) -> {
            getView().modifyPackSupplierPrice(data.get(position).getId(), data.get(position).getPrice());
        });
        btn_operation.setOnColumnItemClickListener((column1, s1, o1, position) -> {
            // The action is chosen by the cell text. Enable is sent at once with status 0 and an
            // empty cause, while disable and delete pass the row to the view.
            switch (s1) {
                case "启用":
                    upBasicPackSupplierRelById(data.get(position).getId(), "", 0, null);
                    break;
                case "停用":
                    getView().onSupplierTableDisableClick(data.get(position));
                    break;
                case "删除":
                    getView().onSupplierTableDeleteClick(data.get(position));
                    break;
            }
        });

        // Fixed widths for the text columns; the sort and button columns keep their defaults.
        supplier_no.setWidth(185);
        supplier_name.setWidth(209);
        minPrice.setWidth(139);
        status.setWidth(110);
        disableReason.setWidth(217);
        TableData<BasicPackSupplierRel> tableData = new TableData<>("",
                data,
                order,
                supplier_no,
                supplier_name,
                minPrice,
                status,
                disableReason,
                btns);
        getView().showTableData(tableData);
    }

    /**
     * On success posts 786 and re-fetches the record, so the table is rebuilt without the deleted
     * row.
     */
    @Override
    public void delBasicPackSupplierRelById(Long id) {
        getView().showLoading(true);
        addDisposable(JndSaleApi.delBasicPackSupplierRelById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<String> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.sale_delete_success));
                    EventBus.getDefault().post(new FragmentResult(786));
                    getBasicPackById();
                }
            }
        }));
    }

    /**
     * Status 0 reports enable success and any other value reports disable success. The optional
     * callBack runs before the re-fetch that rebuilds the table.
     */
    @Override
    public void upBasicPackSupplierRelById(Long id, String cause, int status, Action0<Boolean> callBack) {
        getView().showLoading(true);
        addDisposable(JndSaleApi.upBasicPackSupplierRelById(id, status, cause, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<String> data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200) {
                    if (status == 0) {
                        getView().showMessage(getContext().getString(R.string.sale_enable_success));
                    } else {
                        getView().showMessage(getContext().getString(R.string.sale_disable_success));
                    }
                    if (callBack != null)
                        callBack.call(true);
                    getBasicPackById();
                }
            }
        }));
    }

    /**
     * Calls callBack only on a 200 code. The table is not re-fetched here.
     */
    @Override
    public void updatePackSupplierRelPriceById(Long id, Long price, Action0<Boolean> callBack) {
        getView().showLoading(true);
        addDisposable(JndSaleApi.upBasicPackSupplierRelPriceById(id, price, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<String> data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200) {
                    callBack.call(true);
                }
            }
        }));
    }

    /**
     * Going back is allowed only when at least one linked supplier has status 0, the status sent
     * when enabling. For example, statuses [1, 0] go back, while [1, 1] or no suppliers show the
     * warning.
     */
    @Override
    public void checkSupplier() {
        if (mBean.getBasicPackSupplierRels() != null && mBean.getBasicPackSupplierRels().size() > 0) {
            boolean b = false;
            for (BasicPackSupplierRel supplier : mBean.getBasicPackSupplierRels()) {
                if (supplier.getStatus() == 0) b = true;
            }
            if (b) {
                getView().goBack(null);
            } else {
                getView().showWarning();
            }
        } else {
            getView().showWarning();
        }
    }
}
