/*
 * Shows one proofing specimen in detail and runs the actions on it: changing the order status,
 * cloning, recurring, and adding or deleting pictures. Each server call shows the loading
 * indicator, hides it on response, and acts only on code 200. Status and picture changes reload
 * the record through getSpecimenById, which turns it into summary rows via setBaseInfo. Clone and
 * recur instead hand the returned record's id to the caller. A picture upload has two stages: the
 * files go to object storage first, and the returned links are then attached to the record.
 */
package com.drarovia.jndsale.proofing.presenter;

import android.text.TextUtils;

import com.base.tools.action.Action0;
import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.KeyValueLabelBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.OSSFolderEnum;
import com.drarovia.api.sale.JndSaleApi;
import com.drarovia.api.sale.bean.SpecimenPictureListBean;
import com.drarovia.api.sale.out.Specimen;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsale.proofing.contract.IProofingDetailContract;
import com.drarovia.resources.util.oss.OssServiceListUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProofingDetailPresenterImpl extends BasePresenterImpl<IProofingDetailContract.View> implements IProofingDetailContract.Presenter {
    /**
     * The record is not kept in a field; each refresh is a full reload passed straight to
     * setBaseInfo.
     */
    @Override
    public void getSpecimenById(Long specimenId) {
        getView().showLoading(true);
        addDisposable(JndSaleApi.getSpecimenById(specimenId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Specimen> responseData = new ResponseData<Specimen>(response.body(), Specimen.class);
                if (responseData.getCode() == 200) {
                    setBaseInfo(responseData.getData());
                }
            }
        }));
    }

    /**
     * After the change, reloads the record so the displayed status comes from the server. It then
     * shows a message and posts a FragmentResult with 1500 on the default EventBus.
     */
    @Override
    public void upSpecimenOrderStatusById(Long specimenId, int orderStatus) {
        getView().showLoading(true);
        addDisposable(JndSaleApi.upSpecimenOrderStatusById(specimenId, orderStatus, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Specimen> responseData = new ResponseData<Specimen>(response.body(), Specimen.class);
                if (responseData.getCode() == 200) {
                    getSpecimenById(specimenId);
                    getView().showMessage("修改成功");
                    EventBus.getDefault().post(new FragmentResult(1500));
                }
            }
        }));
    }

    /**
     * Passes the id of the returned record to callBack; on any other code callBack is not called.
     */
    @Override
    public void cloneSpecimen(Long specimenId, Action0<Long> callBack) {
        getView().showLoading(true);
        addDisposable(JndSaleApi.cloneSpecimen(specimenId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Specimen> responseData = new ResponseData<Specimen>(response.body(), Specimen.class);
                if (responseData.getCode() == 200) {
                    callBack.call(responseData.getData().getId());
                }
            }
        }));
    }

    /**
     * Same flow as cloneSpecimen but through the recur endpoint; the caller receives the returned
     * record's id.
     */
    @Override
    public void recurSpecimen(Long specimenId, Action0<Long> callBack) {
        getView().showLoading(true);
        addDisposable(JndSaleApi.recurSpecimen(specimenId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Specimen> responseData = new ResponseData<Specimen>(response.body(), Specimen.class);
                if (responseData.getCode() == 200) {
                    callBack.call(responseData.getData().getId());
                }
            }
        }));
    }

    /**
     * The upload callback receives the links that succeeded and an isFail flag. With no links the
     * step ends with a failure message. With at least one link the loading indicator stays on and
     * addSpecimenPicture attaches the links.
     */
    @Override
    public void uploadImage(List<File> fileList, Long specimenId) {
        getView().showLoading(true);
        OssServiceListUtil.getInstance().uploadFileList(OSSFolderEnum.IMG, fileList, (code, links, serviceLinks, isFail) -> {
            if (links.size() == 0) {
                getView().showLoading(false);
                getView().showMessage("图片上传失败");
            } else {
                addSpecimenPicture(links, isFail, specimenId);
            }
        });
    }

    /**
     * isFail comes from the upload stage. When it is true, the links that did arrive are still
     * attached, and the partial-failure message replaces the success message.
     */
    private void addSpecimenPicture(List<String> links, Boolean isFail, Long specimenId) {
        getView().showLoading(true);
        addDisposable(JndSaleApi.addSpecimenPicture(specimenId, links, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<SpecimenPictureListBean> responseData = new ResponseData<SpecimenPictureListBean>(response.body(), SpecimenPictureListBean.class);
                if (responseData.getCode() == 200) {
                    if (isFail) {
                        getView().showMessage("部分图片上传失败");
                    } else {
                        getView().showMessage("图片上传成功");
                    }
                    // Reloads after attaching so the view's picture list includes the new
                    // pictures.
                    getSpecimenById(specimenId);
                }
            }
        }));
    }

    /**
     * specimenId goes to the delete call and is also used for the reload that follows.
     */
    @Override
    public void delSpecimenPictureById(Long specimenPictureId, Long specimenId) {
        getView().showLoading(true);
        addDisposable(JndSaleApi.delSpecimenPictureById(specimenPictureId, specimenId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Specimen> responseData = new ResponseData<Specimen>(response.body(), Specimen.class);
                if (responseData.getCode() == 200) {
                    getView().showMessage("删除成功");
                    getSpecimenById(specimenId);
                }
            }
        }));
    }

    /**
     * Fills the record's order status text first, because the order status row reads it back
     * through getOrderStatusStr.
     */
    private void setBaseInfo(Specimen specimen) {
        specimen.setOrderStatusStr(specimen.getOrderStatus());

        List<KeyValueBean> keyValueBeanList = new ArrayList<>();
        List<KeyValueLabelBean> keyValueLabelBeanList = new ArrayList<>();
        // Header labels are added in this order: imitate, then delivery status, then update type.
        // A non-zero update type gets the extra 4005 argument.
        keyValueLabelBeanList.add(new KeyValueLabelBean(specimen.getImitate() == 1 ? "仿版" : "非仿版"));
        keyValueLabelBeanList.add(new KeyValueLabelBean(specimen.getDeliveryStatusStr(specimen.getDeliveryStatus())));
        if (specimen.getUpType() == 0) {
            keyValueLabelBeanList.add(new KeyValueLabelBean(specimen.getUpTypeStr(specimen.getUpType())));
        } else {
            keyValueLabelBeanList.add(new KeyValueLabelBean(specimen.getUpTypeStr(specimen.getUpType()), 4005));
        }

        keyValueBeanList.add(new KeyValueBean.Builder()
                .setKey("打样单号：").setValue(specimen.getCode()).setColumn(3).setLabelList(keyValueLabelBeanList).build());
        keyValueBeanList.add(new KeyValueBean("客户：", specimen.getClientName()));
        keyValueBeanList.add(new KeyValueBean("产品名称：", specimen.getName()));
        keyValueBeanList.add(new KeyValueBean("要求交样日期：", DateUtil.getDateYYYYMMDD_java(specimen.getDeliveryDate())));
        // Quantity and unit name are joined directly, e.g. 20 and box give 20box.
        keyValueBeanList.add(new KeyValueBean("数量：", specimen.getQuantity() + specimen.getUnitName()));
        keyValueBeanList.add(new KeyValueBean("形态：", TextUtils.isEmpty(specimen.getForm()) ? "-" : specimen.getForm()));
        keyValueBeanList.add(new KeyValueBean("色泽：", TextUtils.isEmpty(specimen.getColor()) ? "-" : specimen.getColor()));
        keyValueBeanList.add(new KeyValueBean("香型：", TextUtils.isEmpty(specimen.getScent()) ? "-" : specimen.getScent()));
        keyValueBeanList.add(new KeyValueBean("包装要求：", TextUtils.isEmpty(specimen.getPackRequire()) ? "-" : specimen.getPackRequire()));
        keyValueBeanList.add(new KeyValueBean("其它要求：", TextUtils.isEmpty(specimen.getOtherRequire()) ? "-" : specimen.getOtherRequire()));
        keyValueBeanList.add(new KeyValueBean("反应问题：", TextUtils.isEmpty(specimen.getReaction()) ? "-" : specimen.getReaction()));

        keyValueBeanList.add(new KeyValueBean("业务员：", TextUtils.isEmpty(specimen.getXs002UserName()) ? "-" : specimen.getXs002UserName()));
        keyValueBeanList.add(new KeyValueBean("促单状态：", specimen.getOrderStatusStr()));

        keyValueBeanList.add(new KeyValueBean("首次打样日期：", DateUtil.getDateYYYYMMDD_java(specimen.getFirstSpecimenDate())));

        // A null or zero total shows "-"; otherwise its decimal string, e.g. 3 gives "3".
        keyValueBeanList.add(new KeyValueBean("总打样次数：", (specimen.getTotalSpencimenNum() == null || specimen.getTotalSpencimenNum() == 0) ? "-" : String.valueOf(specimen.getTotalSpencimenNum())));
        // An empty recipe code or name shows as an empty string rather than "-", unlike the other
        // text rows.
        keyValueBeanList.add(new KeyValueBean("配方编号：", TextUtils.isEmpty(specimen.getRecipeCode()) ? "" : specimen.getRecipeCode()));
        keyValueBeanList.add(new KeyValueBean("配方名：", TextUtils.isEmpty(specimen.getRecipeName()) ? "" : specimen.getRecipeName()));
        getView().setBaseInfo(specimen, keyValueBeanList);
    }

}
