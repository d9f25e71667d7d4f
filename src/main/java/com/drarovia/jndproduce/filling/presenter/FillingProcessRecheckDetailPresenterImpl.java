/*
 * Loads one filling recheck record by id and splits the response into four kinds of view state:
 * media (video, cover and photos), a table of recheck entries, a header of key/value info, and a
 * single reviewer signature. getFillingInfoEditCheckDataById sends the request, and its success
 * callback passes the parsed GetFillingInfoCheckEditDataByIdOut to each private handler in turn.
 * handleFillingInfo also stores the production batch id and the order id in fields. clickBatchCode
 * and clickOrderCode later read those fields, so both clicks do nothing until a load has
 * succeeded.
 */
package com.drarovia.jndproduce.filling.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.base.tools.common.DateUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.out.FillingCheck;
import com.drarovia.api.produce.out.FillingImg;
import com.drarovia.api.produce.out.GetFillingInfoCheckEditDataByIdOut;
import com.drarovia.api.util.CheckJsonNullUtil;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.contract.IFillingProcessRecheckDetailContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 * Description 灌装复核记录数据详情表
 */
public class FillingProcessRecheckDetailPresenterImpl extends BasePresenterImpl<IFillingProcessRecheckDetailContract.View> implements IFillingProcessRecheckDetailContract.Presenter {

    /**
     * 生产批Id
     */
    private Long mProductionBatchId;
    /**
     * 订单Id
     */
    private Long mOrderId;
    /**
     * 获取灌装复核数据详情
     */
    @Override
    public void getFillingInfoEditCheckDataById(Long id) {
        getView().startProgress(true);
        addDisposable(JndProduceApi.getFillingInfoEditCheckDataById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                // When CheckJsonNullUtil.checkNull flags the body, FragmentResult(2512) is posted
                // on the default EventBus and parsing stops. The progress indicator has already
                // been closed on the line above.
                if (CheckJsonNullUtil.checkNull(response.body())) {
                    EventBus.getDefault().post(new FragmentResult(2512));
                    return;
                }
                ResponseData<GetFillingInfoCheckEditDataByIdOut> data = new ResponseData(response.body(), GetFillingInfoCheckEditDataByIdOut.class);
                // Only a 200 code with non-null data updates the view. Any other response leaves
                // the screen as it was and shows no message.
                if (data.getCode() == 200 && data.getData() != null) {
                    //视频和图片处理
                    setVideoAndPhoto(data.getData());
                    //表格处理
                    handleTableData(data.getData().getFillingChecks());
                    //基本信息处理
                    handleFillingInfo(data.getData());
                    //签字处理
                    handleSignatureData(data.getData().getFillingCheckUserSignatureImg(), data.getData().getFillingCheckUserSignatureDate());
                }
            }
        }));
    }

    /**
     * 视频和图片处理
     */
    private void setVideoAndPhoto(GetFillingInfoCheckEditDataByIdOut data) {
        //视频
        String video = data.getVideo();
        //照片
        List<String> photos = new ArrayList<>();
        // A null or empty image list still gives the view an empty, non-null photos list.
        if (!ListUtils.isNullOrEmpty(data.getFillingImgs())) {
            for (FillingImg images : data.getFillingImgs()) {
                photos.add(images.getFillingImg());
            }
        }
        //视频封面
        String videoPic = data.getVideoImg();
        getView().setVideoAndPhoto(video, videoPic, photos);
    }

    /**
     * 签字处理
     */
    private void handleSignatureData(String fillingCheckUserSignatureImg, long fillingCheckUserSignatureDate) {
        // The view receives a list holding exactly one signer. Its name and role are both set to
        // 复核人, and its image and finish date come from the response.
        List<SigningMessagesBean> signingMessagesBeanList = new ArrayList<>();
        SigningMessagesBean signature = new SigningMessagesBean();
        signature.setName("复核人");
        signature.setSignatureImg(fillingCheckUserSignatureImg);
        signature.setFinishDate(fillingCheckUserSignatureDate);
        signature.setRoleName("复核人");
        signingMessagesBeanList.add(signature);
        getView().initSignatureView(signingMessagesBeanList);
    }

    /**
     * 表格处理
     */
    private void handleTableData(List<FillingCheck> fillingChecks) {
        // With no recheck entries the view is given null instead of an empty table, and no columns
        // are built.
        if (ListUtils.isNullOrEmpty(fillingChecks)) {
            getView().showTable(null);
            return;
        }
        // Each entry is initialised and numbered from 1 in list order, so three entries get sort
        // 1, 2 and 3. The sort column reads this value, so the numbering has to be set before the
        // TableData is created.
        for (int i = 0; i < fillingChecks.size(); i++) {
            fillingChecks.get(i).init();
            fillingChecks.get(i).setSort(i + 1);
        }
        TableData tableData;
        // Each Column pairs a header with the name of the FillingCheck field it displays. The
        // widths below are fixed numbers per column.
        Column sort = new Column<>("序号", "sort");
        Column createDateStr = new Column<>("复核时间", "createDateStr");
        Column statusStr = new Column<>("结果", "statusStr");
        Column remark = new Column<>("备注", "remark");
        sort.setWidth(62);
        createDateStr.setWidth(241);
        statusStr.setWidth(162);
        remark.setWidth(485);

        Column operation = new Column<>("操作", "operation", new ButtonColorDrawFormat<String>(5, 71,
                ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))) {
            @Override
            protected int getColor(String value, final int position) {
                // Every operation button gets the same button background colour, whatever its
                // value or row. The colour resource is first looked up through SkinUtil and then
                // resolved by ContextCompat.
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
            }
        });
        operation.setOnColumnItemClickListener((column, value, o, position) -> {
            Bundle bundle = new Bundle();
            // position indexes the same fillingChecks list the table was built from. The clicked
            // row's filling info id and check id go to jumpDetail under the keys filling_info_id
            // and id.
            bundle.putLong("filling_info_id", fillingChecks.get(position).getFillingInfoId());
            bundle.putLong("id", fillingChecks.get(position).getId());
            getView().jumpDetail(bundle);
        });
        tableData = new TableData<>("", fillingChecks, sort, createDateStr, statusStr, remark, operation);
        getView().showTable(tableData);
    }

    /**
     * 基本信息处理
     */
    private void handleFillingInfo(GetFillingInfoCheckEditDataByIdOut data) {
        // The header text comes from the record's own code field, not from the response status
        // code checked earlier.
        String nodeStr = data.getCode();
        List<KeyValueBean> keyList = new ArrayList<>();
        // Batch number and order number use the clickable text colour, and taps on them are
        // handled by clickBatchCode and clickOrderCode.
        keyList.add(new KeyValueBean("生产批号：", data.getConfectInfoCode(), R.color.textClickableColor));
        keyList.add(new KeyValueBean("创建人：", data.getCreateUserName()));
        keyList.add(new KeyValueBean("创建时间：", DateUtil.getDateYYYYMMDDhhmm_java_(data.getCreateDate())));
        keyList.add(new KeyValueBean("订单号：", data.getOrderCode(), R.color.textClickableColor));
        keyList.add(new KeyValueBean("产品名：", data.getProductName()));
        getView().setFillingInfo(nodeStr, keyList);
        // These ids are kept for the click handlers. They stay null until a load succeeds, and
        // each later successful load overwrites them.
        mProductionBatchId = data.getProductBatchId();
        mOrderId = data.getOrderId();
    }

    /**
     * 点击生产批号
     */
    @Override
    public void clickBatchCode() {
        // Before any successful load, or when the response carried no batch id, the tap is
        // ignored.
        if (mProductionBatchId == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("id", mProductionBatchId);
        getView().jumpProductBatchDetail(bundle);
    }

    /**
     * 点击订单号
     */
    @Override
    public void clickOrderCode() {
        // Same guard as clickBatchCode: with a null order id nothing happens.
        if (mOrderId == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("id", mOrderId);
        getView().jumpOrderDetail(bundle);
    }
}
