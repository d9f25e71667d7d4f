/*
 * Keeps one product's picture list for an order in sync between the server and the view.
 * getProductDetail stores the order id and product and fills two parallel lists: picture records
 * and their image URLs. uploadImage sends files to OSS, then registers the successful URLs with
 * the server and appends the returned pictures. deleteImage removes a picture by its displayed
 * position. Upload and delete both read mProduct, so they depend on a prior successful
 * getProductDetail.
 */
package com.drarovia.jndsale.order.presenter;

import com.base.tools.action.Action3;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.OSSFolderEnum;
import com.drarovia.api.sale.JndSaleApi;
import com.drarovia.api.sale.bean.ProductPictureListBean;
import com.drarovia.api.sale.in.AddProductPictureJoin;
import com.drarovia.api.sale.out.Product;
import com.drarovia.api.sale.out.ProductPicture;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsale.order.contract.IProductImageEditContract;
import com.drarovia.resources.util.oss.OssServiceListUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProductImageEditPresenterImpl extends BasePresenterImpl<IProductImageEditContract.View> implements IProductImageEditContract.Presenter {
    /**
     * Set when getProductDetail starts, whether or not that request succeeds.
     */
    private long mOrderId;
    private Product mProduct;
    /**
     * mUrls and mProductPictureList stay index-aligned: entry i of one describes the same picture
     * as entry i of the other.
     */
    private List<String> mUrls = new ArrayList<>();
    private List<ProductPicture> mProductPictureList = new ArrayList<>();

    @Override
    public void getProductDetail(long productId, long orderId) {
        this.mOrderId = orderId;
        getView().showLoading(true);
        addDisposable(JndSaleApi.getProductById(productId, orderId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Product> data = new ResponseData<>(response.body(), Product.class);
                if (data.getCode() == 200) {
                    // Replace mode discards earlier entries, so reloading the detail rebuilds both
                    // lists from scratch.
                    handleImageList(data.getData().getProductPictures(), true);
                    mProduct = data.getData();
                }
            }
        }));
    }

    /**
     * 处理图片列表数据
     *
     * @param productPictures
     */
    private void handleImageList(List<ProductPicture> productPictures, boolean isReplace) {
        // In append mode the new pictures go after the existing ones. For example, 3 shown
        // pictures plus a reply listing 2 give the view 5 URLs.
        if (isReplace) {
            //如果是全部替换
            mProductPictureList = new ArrayList<>();
            mUrls = new ArrayList<>();
        }
        // Each picture adds to both lists in the same step, which is what keeps their indexes
        // aligned.
        for (int i = 0; i < productPictures.size(); i++) {
            ProductPicture productPicture = productPictures.get(i);
            mProductPictureList.add(productPicture);
            mUrls.add(productPicture.getSpecimenImg());
        }
        getView().setImageList(mUrls);
    }

    @Override
    public void uploadImage(List<File> files) {
        getView().showLoading(true);
        //上传到OSS服务器
        OssServiceListUtil.getInstance().uploadFileList(OSSFolderEnum.IMG, files, new Action3<List<String>, List<String>, List<File>, Boolean>() {
            @Override
            public void call(List<String> allUrls, List<String> successUrls, List<File> errorFiles, Boolean hasError) {
                // The upload is treated as failed only when no file succeeded. On partial success
                // it continues with the successful URLs and carries hasError forward to choose the
                // final message.
                if (successUrls.size() == 0) {
                    getView().showLoading(false);
                    getView().showMessage("图片上传失败");
                } else {
                    //若图片成功上传到OSS上了的话,则上传到自己服务器上面
                    uploadImageToService(successUrls, allUrls, hasError);
                }
            }
        });
    }

    /**
     * 上传至项目服务器
     *
     * @param successUrls
     */
    private void uploadImageToService(List<String> successUrls, List<String> allUrls, Boolean hasError) {
        // The request links the OSS URLs to the product and order saved by getProductDetail.
        AddProductPictureJoin join = new AddProductPictureJoin();
        join.setProductId(mProduct.getId());
        join.setOrderId(mOrderId);
        join.setSpecimenImgs(successUrls);
        addDisposable(JndSaleApi.addProductPictures(join, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<ProductPictureListBean> data = new ResponseData<>(response.body(), ProductPictureListBean.class);
                if (data.getCode() == 200) {
                    //上传成功通知其他页面刷新
                    EventBus.getDefault().post(new FragmentResult(2507));
                    if (hasError) {
                        getView().showMessage("部分图片上传失败");
                    } else {
                        getView().showMessage("图片上传成功");
                    }
                    // Append mode is used, so the new pictures are added after the existing ones.
                    handleImageList(data.getData().getProductPictures(), false);
                }
            }
        }));
    }

    @Override
    public void onBack() {
        getView().back();
    }

    @Override
    public void deleteImage(Integer position) {
        getView().showLoading(true);
        // position is read as an index into mProductPictureList, which matches the URL order shown
        // by the view.
        addDisposable(JndSaleApi.delProductPictureById(mProductPictureList.get(position).getId(), mOrderId, mProduct.getId(), new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // Only the code of this reply is read, so no data class is supplied.
                ResponseData<Boolean> data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200) {
                    //删除成功通知其他页面
                    EventBus.getDefault().post(new FragmentResult(2507));
                    getView().showMessage("图片删除成功");
                    // intValue() makes List.remove take an index rather than match an object. Both
                    // lists shrink only after a 200 code, so they stay aligned with each other and
                    // with the server.
                    mProductPictureList.remove(position.intValue());
                    mUrls.remove(position.intValue());
                    //将图片源设置到 View 中
                    getView().setImageList(mUrls);
                }
            }
        }));
    }
}
