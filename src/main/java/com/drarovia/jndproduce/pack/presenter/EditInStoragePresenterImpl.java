/*
 * Drives a put-away entry form in which the user types a box count and a total quantity, and the
 * list gets one quantity row per box. createTable keeps mList sized to the box count, and
 * onNumberChange and onBoxChange blank the row quantities when the inputs change. avg and
 * avgNumber share the quantity still left over equally among the empty rows. checkData validates
 * the inputs and, only on success, stores mBox and mNumber, which buildJoin later reads. Because
 * of that, checkData must pass before onSignatureSuccess builds and posts the request, and a 200
 * reply opens the detail screen with the returned id.
 */
package com.drarovia.jndproduce.pack.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.tools.ListUtils;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.pack.bean.DataIdBean;
import com.drarovia.api.produce.pack.bean.InStorageEditBean;
import com.drarovia.api.produce.pack.in.FinishedPutPieceDetailJoin;
import com.drarovia.api.produce.pack.in.PublishFinishedPutStorageTaskJoin;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.finish.bean.FinishedPutPiece;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.pack.contract.IEditInStorageContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class EditInStoragePresenterImpl extends BasePresenterImpl<IEditInStorageContract.View>
        implements IEditInStorageContract.Presenter {

    /**
     * Last non-empty, non-zero total that onNumberChange accepted. Only onNumberChange updates it.
     * It starts as an empty string, so the equals calls never run on null, and createTable's
     * averaging branch reuses it.
     */
    private String lastNumber = "";
    private String lastBox = "";

    /**
     * buildJoin sends mId as the packaging info id and mOrderPackId as the order packaging id.
     */
    private long mId;
    private long mOrderPackId;

    /**
     * One row per box, kept in box order. Table building, averaging, validation, request building
     * and printing all use this list, and the view is handed this same instance.
     */
    private List<InStorageEditBean> mList;
    /**
     * Set only once checkInputNumber has passed, and read by buildJoin, so both stay null until
     * checkData succeeds.
     */
    private Integer mBox;
    private Integer mNumber;

    /**
     * Set by avg and by onSoftHide. createTable's equal-size branch resets it to false before it
     * averages.
     */
    private boolean isClickButton = false;

    public EditInStoragePresenterImpl(long id, long orderPackId) {
        this.mId = id;
        mList = new ArrayList<>();
        mOrderPackId = orderPackId;
    }


    @Override
    public void showLoading(Boolean isShow) {
        getView().showLoading(isShow);
    }

    /**
     * 判空校验
     */
    @Override
    public boolean checkData(String boxStr, String numberStr) {
        boolean isOk = true;
        if (TextUtils.isEmpty(boxStr)) {
            getView().setBoxError("入库箱数不能为空");
            isOk = false;
        } else {
            // The BigDecimal comparison treats "0", "00" and "0.0" all as zero. Text that is not
            // numeric throws NumberFormatException here.
            if (new BigDecimal(boxStr).compareTo(BigDecimal.ZERO) == 0) {
                getView().setBoxError("入库箱数不能为0");
                isOk = false;
            }
        }

        if (TextUtils.isEmpty(numberStr)) {
            getView().setNumberError("入库数量不能为空");
            isOk = false;
        } else {
            if (new BigDecimal(numberStr).compareTo(BigDecimal.ZERO) == 0) {
                getView().setNumberError("入库数量不能为0");
                isOk = false;
            }
        }

        if (!isOk) {
            getView().scrollToTop();
            return false;
        } else {
            // Rows exist only after createTable has run for a non-zero box count.
            if (ListUtils.isNullOrEmpty(mList)) {
                getView().showMessage("请先生成入库信息");
                getView().scrollToTop();
                return false;
            }
            return checkInputNumber(boxStr, numberStr);
        }

    }

    /**
     * 校验两个数量的大小关系
     *
     * @param box    箱数
     * @param number 总数
     * @return 相等返回true，否则返回false
     */
    private boolean checkInputNumber(String box, String number) {


        int num = 0;

        for (int i = 0; i < mList.size(); i++) {

            String arrNum = mList.get(i).getNumber();

            if (TextUtils.isEmpty(arrNum)) {
                getView().showMessage("数量不能为空");
                getView().scrollToItem(i);
                return false;
            } else if (new BigDecimal(arrNum).compareTo(new BigDecimal("0")) == 0) {
                getView().showMessage("数量不能为0");
                getView().scrollToItem(i);
                return false;
            }
            // A decimal such as "1.5" passes the BigDecimal zero check but throws here, so row
            // values must be whole numbers.
            int rowNum = Integer.parseInt(arrNum);
            num += rowNum;
        }


        int pageNum = Integer.parseInt(number);

        if (num > pageNum) {

            getView().showMessage("总数量大于入库数量");

            return false;
        }
        if (num < pageNum) {
            getView().showMessage("总数量小于入库数量");

            return false;
        }
        mBox = Integer.parseInt(box);
        mNumber = Integer.parseInt(number);
        return true;
    }

    /**
     * 输入完毕提交入库信息
     */
    @Override
    public void onSignatureSuccess(String mSignature) {
        getView().showLoading(true);
        PublishFinishedPutStorageTaskJoin join = new PublishFinishedPutStorageTaskJoin();


        buildJoin(join);
        join.setSignatureImg(mSignature);

        addDisposable(JndStorageApi.publishFinishedPutStorageTask(join, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                getView().showLoading(false);

                ResponseData<DataIdBean> responseData = new ResponseData<>(response.body(), DataIdBean.class);
                if (responseData.getCode() == 200) {

                    Bundle bundle = new Bundle();
                    bundle.putLong("id", responseData.getData().getDataId());
                    getView().jumpDetail(bundle);
                }

            }
        }));

    }

    /**
     * Copies each row's quantity and its sort, which is the 1-based box index from createTable, in
     * list order.
     */
    private void buildJoin(PublishFinishedPutStorageTaskJoin join) {
        join.setOrderPackagingId(mOrderPackId);
        join.setPackagingInfoId(mId);


        join.setBoxQuantity(mBox);
        join.setPackQuantity(mNumber);

        List<FinishedPutPieceDetailJoin> fpitem = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {

            FinishedPutPieceDetailJoin item = new FinishedPutPieceDetailJoin();

            InStorageEditBean bean = mList.get(i);

            item.setQuantity(Integer.parseInt(bean.getNumber()));
            item.setSortRemark(bean.getSort());

            fpitem.add(item);


        }

        join.setFinishedPutPieceDetailJoins(fpitem);
    }

    /**
     * 跳转打印页面
     */
    @Override
    public void printInStorage(String currentBox, String orderNumber) {

        List<FinishedPutPiece> list = new ArrayList<>();

        for (InStorageEditBean bean : mList) {

            FinishedPutPiece item = new FinishedPutPiece();

            item.setQuantity(Integer.parseInt(bean.getNumber()));

            list.add(item);
        }

        Bundle bundle = new Bundle();
        bundle.putInt("order_number", Integer.parseInt(orderNumber));
        bundle.putInt("current_box", Integer.parseInt(currentBox));
        bundle.putBoolean("is_input", false);
        // The cast holds because ArrayList implements Serializable.
        bundle.putSerializable("storage_list", (Serializable) list);

        getView().jumpPrint(bundle);


    }

    @Override
    public void avg(String boxStr, String numberStr) {
        isClickButton = true;
        boolean isOk = true;
        if (TextUtils.isEmpty(boxStr)) {
            getView().setBoxError("入库箱数不能为空");
            isOk = false;
        } else {
            if (new BigDecimal(boxStr).compareTo(BigDecimal.ZERO) == 0) {
                getView().setBoxError("入库箱数不能为0");
                isOk = false;
            }
        }

        if (TextUtils.isEmpty(numberStr)) {
            getView().setNumberError("入库数量不能为空");
            isOk = false;
        } else {
            if (new BigDecimal(numberStr).compareTo(BigDecimal.ZERO) == 0) {
                getView().setNumberError("入库数量不能为0");
                isOk = false;
            }
        }

        if (!isOk) {
            return;
        } else {
            if (ListUtils.isNullOrEmpty(mList)) {
                createTable(boxStr);
            }


            if (!lastNumber.equals(numberStr)) {
                clearNumber();
            }


            // For example, with 3 existing rows and a box count of "5", the table is not rebuilt
            // because it is not empty, so this returns without averaging.
            if (mList.size() != Integer.parseInt(boxStr)) {
                return;
            }
            avgNumber(numberStr);
        }

    }

    /**
     * 将剩余数量平均分配到未填写数量的箱
     */
    private void avgNumber(String numberStr) {
        int boxResidue = mList.size();
        int numberResidue = Integer.parseInt(numberStr);


        for (int i = 0; i < mList.size(); i++) {
            InStorageEditBean bean = mList.get(i);

            String number = bean.getNumber();

            if (!TextUtils.isEmpty(number) && new BigDecimal(number).compareTo(BigDecimal.ZERO) > 0) {
                numberResidue = numberResidue - Integer.parseInt(number);
                boxResidue = boxResidue - 1;
            }

        }


        // When every row is filled there is nothing to share. A message shows if the filled sum
        // differs from the total, and nothing happens if they are equal.
        if (boxResidue == 0) {

            if (numberResidue > 0) {
                getView().showMessage("无法平均剩余数量");
                return;
            } else if (numberResidue < 0) {
                getView().showMessage("无法平均剩余数量");
                return;
            }
            return;

        }

        // When the filled rows already use up or exceed the total while empty rows remain, a
        // message is shown and the rows are left unchanged.
        if (numberResidue < 0) {
            getView().showMessage("无法平均剩余数量");
            return;
        } else if (numberResidue == 0) {
            getView().showMessage("无法平均剩余数量");
            return;
        }

        // Only an exact split is written. For example, 100 over 3 leaves a remainder of 1, so a
        // message is shown instead.
        if (numberResidue % boxResidue == 0) {

            setAvgNumber(numberResidue / boxResidue);

        } else {
            getView().showMessage("无法平均剩余数量");
        }

    }

    /**
     * Overwrites only rows that are empty or zero, keeps rows the user already filled, then
     * refreshes the view.
     */
    private void setAvgNumber(int number) {

        for (int i = 0; i < mList.size(); i++) {
            InStorageEditBean bean = mList.get(i);

            String num = bean.getNumber();
            if (TextUtils.isEmpty(num) || new BigDecimal(num).compareTo(BigDecimal.ZERO) == 0)
                bean.setNumber(String.valueOf(number));
        }


        if (isViewAttached()) getView().setRecyclerList(mList);
    }


    @Override
    public void createTable(String boxStr) {

        if (TextUtils.isEmpty(boxStr) || new BigDecimal(boxStr).compareTo(new BigDecimal("0")) == 0) {
            if (!ListUtils.isNullOrEmpty(mList)) {
                mList.clear();
                if (isViewAttached()) getView().setRecyclerList(mList);
            }
            return;
        }
        // The table is rebuilt only when the count changes, so quantities typed in are kept while
        // the box count stays the same.
        if (Integer.parseInt(boxStr) != mList.size()) {
            mList.clear();
            for (int i = 0; i < Integer.parseInt(boxStr); i++) {
                InStorageEditBean bean = new InStorageEditBean();
                bean.setSort(i + 1);
                bean.setBoxSort(String.format("第%s箱", i + 1));
                bean.setNumber("");
                mList.add(bean);
            }

            if (isViewAttached()) getView().setRecyclerList(mList);
        } else {
            if (!isClickButton) return;
            isClickButton = false;
            if (TextUtils.isEmpty(lastNumber)) return;
            avgNumber(lastNumber);
        }


    }


    @Override
    public void onNumberChange(String numberStr) {
        // An empty or zero total blanks the rows and leaves lastNumber unchanged. A different
        // non-zero total blanks the rows and becomes the new lastNumber.
        if (TextUtils.isEmpty(numberStr) || new BigDecimal(numberStr).compareTo(new BigDecimal("0")) == 0) {
            clearNumber();
            return;
        }
        if (!lastNumber.equals(numberStr)) {
            clearNumber();
        }
        lastNumber = numberStr;
    }

    @Override
    public void onSoftHide(String box, String number) {
        createTable(box);

        if (!TextUtils.isEmpty(box)
                && !TextUtils.isEmpty(number)
                && new BigDecimal(box).compareTo(new BigDecimal("1")) == 0
                && new BigDecimal(number).compareTo(new BigDecimal("0")) > 0) {
            isClickButton = true;
            createTable(box);
        }

        if (isViewAttached()) getView().setRecyclerList(mList);

    }

    @Override
    public void onBoxChange(String boxStr) {

        if (TextUtils.isEmpty(boxStr) || new BigDecimal(boxStr).compareTo(new BigDecimal("0")) == 0) {
            return;
        }

        clearNumber();

    }


    /**
     * Keeps the rows and blanks only their quantities. It does not refresh the view itself.
     */
    private void clearNumber() {

        if (!ListUtils.isNullOrEmpty(mList)) {
            for (InStorageEditBean bean : mList) {
                bean.setNumber("");
            }
        }
    }

}
