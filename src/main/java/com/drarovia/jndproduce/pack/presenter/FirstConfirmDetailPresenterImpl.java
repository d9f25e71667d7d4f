/*
 * Loads one packaging record by id and turns it into display lists for a confirmation detail view:
 * base info rows, a fixed checklist and two signature slots. getDetail stores the id and the
 * response in fields, then starts a separate mark-data request with that stored id, fills the base
 * info, and fills the signatures, which also pushes the checklist. save uploads a signature image,
 * reloads through getDetail and posts an EventBus FragmentResult. mId and mData are shared state
 * that only getDetail writes, and getOrderId reads mData, so it needs a successful getDetail
 * first.
 */
package com.drarovia.jndproduce.pack.presenter;

import android.text.TextUtils;

import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.pack.out.GetPackagingInfoAffirmUserSignatureByIdOut;
import com.drarovia.api.produce.pack.out.GetPackagingInfoByIdOut;
import com.drarovia.api.util.CheckJsonNullUtil;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.pack.contract.IFirstConfirmDetailContract;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**初次确认 单据详情页 详情
 */
public class FirstConfirmDetailPresenterImpl extends BasePresenterImpl<IFirstConfirmDetailContract.View>
        implements IFirstConfirmDetailContract.Presenter {

    /**
     * Id from the latest getDetail call; getMarkData takes its id from here rather than from a
     * parameter.
     */
    private long mId;
    /**
     * Replaced only when the response code is 200 and the data is non-null, so a failed reload
     * keeps the previous record.
     */
    private ResponseData<GetPackagingInfoByIdOut> mData;

    /**
     * Always yields exactly two entries, the confirmer and then the reviewer; handleKeyRemarkData
     * runs before initSignatureView, so the view gets the checklist before the signature list.
     */
    @Override
    public void handleSignatureData(String affirmUserSignatureImg,String checkAffirmUserSignatureImg
    , Long affirmUserSignatureDate, Long checkAffirmUserSignatureDate) {
        List<SigningMessagesBean> msgList = new ArrayList<>();

        SigningMessagesBean msg1 = new SigningMessagesBean();
        msg1.setName("确认人");
        msg1.setRoleName("确认人");
        // TextUtils.isEmpty treats null and "" alike, so a slot with no image also drops its date;
        // a null image with a non-null date leaves that slot with only its name and role.
        if (!TextUtils.isEmpty(affirmUserSignatureImg)) {
            msg1.setSignatureImg(affirmUserSignatureImg);
            msg1.setFinishDate(affirmUserSignatureDate);
        }
        msgList.add(msg1);

        SigningMessagesBean msg2 = new SigningMessagesBean();
        msg2.setName("复核人");
        msg2.setRoleName("复核人");
        if (!TextUtils.isEmpty(checkAffirmUserSignatureImg)) {
            msg2.setSignatureImg(checkAffirmUserSignatureImg);
            msg2.setFinishDate(checkAffirmUserSignatureDate);
        }
        msgList.add(msg2);

        handleKeyRemarkData();

        getView().initSignatureView(msgList);
    }

    /**
     * The seven rows are constant labels with fixed values and read nothing from the response, so
     * every record shows the same checklist.
     */
    private void handleKeyRemarkData() {
        List<KeyValueBean> msgs = new ArrayList<>();
        KeyValueBean msg= new KeyValueBean("产品名核对：", "符合");
        msgs.add(msg);
        msg = new KeyValueBean("产品外观核对：", "符合");
        msgs.add(msg);
        msg = new KeyValueBean("包材配套核对：", "符合");
        msgs.add(msg);
        msg = new KeyValueBean("缩膜情况核对：", "符合");
        msgs.add(msg);
        msg = new KeyValueBean("印刷内容核对：", "符合");
        msgs.add(msg);
        msg = new KeyValueBean("喷码内容核对：", "符合");
        msgs.add(msg);
        msg = new KeyValueBean("同意生产：", "是");
        msgs.add(msg);

        getView().setKeyRemark(msgs);
    }

    @Override
    public void getDetail(long planningCollectId) {
        // Set before the request so that getMarkData, called from the callback, queries the same
        // id.
        mId = planningCollectId;
        getView().showLoading(true);
        addDisposable(JndProduceApi.getPackagingInfoById(planningCollectId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // When checkNull flags the body, the same FragmentResult code that save posts is
                // sent and nothing is parsed or shown.
                if (CheckJsonNullUtil.checkNull(response.body())) {
                    EventBus.getDefault().post(new FragmentResult(2512));
                    return;
                }

                ResponseData<GetPackagingInfoByIdOut> data = new ResponseData<GetPackagingInfoByIdOut>(response.body(), GetPackagingInfoByIdOut.class);
                // On any other code or null data the loading indicator is hidden and the view is
                // left as it was.
                if(data.getCode() == 200 && data.getData() != null) {
                    mData = data;

                    // This starts its own asynchronous request, so its result may arrive before or
                    // after the base info and signatures are filled, and its own
                    // showLoading(false) runs independently.
                    getMarkData();
                    // 基础数据
                   handleBaseInfo();
                    // 签名数据
                    handleSignatureData(mData.getData().getAffirmUserSignatureImg()
                    , mData.getData().getCheckAffirmUserSignatureImg()
                    , mData.getData().getAffirmUserSignatureDate()
                    , mData.getData().getCheckAffirmUserSignatureDate());
                }
            }
        }));
    }

    /**
     * Reads mData, so it must run after mData is assigned; the record's code goes to setBaseInfo
     * separately from the four rows, and only the order number row gets the clickable colour.
     */
    private void handleBaseInfo() {
        GetPackagingInfoByIdOut data = mData.getData();
        List<KeyValueBean> list = new ArrayList<>();
        KeyValueBean bean1 = new KeyValueBean("订单号：", data.getOrderCode(), R.color.textClickableColor);
        list.add(bean1);

        KeyValueBean bean2 = new KeyValueBean("订单名：", data.getOrderName());
        list.add(bean2);

        KeyValueBean bean3 = new KeyValueBean("创建人：", data.getCreateUserName());
        list.add(bean3);

        KeyValueBean bean4 = new KeyValueBean("创建时间：", DateUtil.getDateYYYYMMDDhhmmss_java(data.getCreateDate()));
        list.add(bean4);

        getView().setBaseInfo(data.getCode(), list);
    }

    @Override
    public void save(String img, long orderId) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.upPackagingInfoCheckAffirmUserSignatureImgById(orderId, img, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Boolean> data = new ResponseData<Boolean>(response.body(), null);
                if (data.getCode() == 200) {
                    getView().showMessage("签名成功");
                    getView().displayTipsDialog();
                    // The reload brings back the newly uploaded signature before the event is
                    // posted for other listeners.
                    getDetail(orderId);
                    EventBus.getDefault().post(new FragmentResult(2512));
                }
            }
        }));
    }

    private void getMarkData() {
        getView().showLoading(true);
        addDisposable(JndProduceApi.getPackagingInfoAffirmUserSignatureById(mId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetPackagingInfoAffirmUserSignatureByIdOut> data = new ResponseData<GetPackagingInfoAffirmUserSignatureByIdOut>(response.body(), GetPackagingInfoAffirmUserSignatureByIdOut.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    getView().setMarkData(data);
                }
            }
        }));
    }

    /**
     * Valid only after a successful getDetail has set mData.
     */
    @Override
    public long getOrderId() {
        return mData.getData().getOrderId();
    }

}
