/*
 * Loads a packaging-usage record for an inner pack and shows four labelled rows, the sample images
 * and a table of the products that use this pack. The record is stored in mOut before rendering,
 * and the rows show the specification in the fourth place. handleTable numbers the products from 1
 * and builds five columns bound to fields by name. A null record, a null list or an empty product
 * list sends null to the view instead of a table. jumpPackageDetail reads mOut, so it needs a
 * successful load first.
 */
package com.drarovia.jndsale.product.presenter;

import android.os.Bundle;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.sale.JndSaleApi;
import com.drarovia.api.sale.out.PackPicture;
import com.drarovia.api.sale.out.RecordProductDetail;
import com.drarovia.api.sale.out.RecordUsePack;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.product.contract.IProductInnerPackageDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class ProductInnerPackageDetailPresenterImpl extends BasePresenterImpl<IProductInnerPackageDetailContract.View> implements IProductInnerPackageDetailContract.Presenter {

    /**
     * Set on a code-200 response; null before that.
     */
    private RecordUsePack mOut;

    @Override
    public void getRecordUsePackById(Long id) {
        getView().showLoading(true);
        addDisposable(
                JndSaleApi.getRecordUsePackById(id, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ResponseData<RecordUsePack> responseData = new ResponseData<>(response.body(), RecordUsePack.class);

                        // Code 200 gives load status 1 and a render; any other code gives status 2
                        // and nothing is shown.
                        if (responseData.getCode() == 200) {
                            mOut = responseData.getData();
                            getView().setLoadStatus(1);
                            handleDetail(responseData.getData());
                        } else {
                            getView().setLoadStatus(2);
                        }
                    }
                })
        );
    }


    @Override
    public void jumpPackageDetail() {
        Bundle bundle = new Bundle();
        // Uses the basic pack id of the loaded record, not the id this screen was opened with.
        bundle.putLong("id", mOut.getBasicPackId());
        getView().jumpPackageDetail(bundle);
    }

    private void handleDetail(RecordUsePack out) {
        // init() runs before the pack code, name and type strings are read.
        out.init();
        String packCode = out.getBasicPackCode();
        String packName = out.getBasicPackName();

        List<KeyValueBean> keyValueBeans = new ArrayList<>();
        // Only the pack code row is given the clickable text colour.
        keyValueBeans.add(new KeyValueBean("包材编号：", packCode, R.color.textClickableColor));
        keyValueBeans.add(new KeyValueBean("包材类型：", out.getTypeStr()));
        keyValueBeans.add(new KeyValueBean("包材名：", packName));
        keyValueBeans.add(new KeyValueBean("规格：", out.getSpecification()));
        getView().showKeyText(keyValueBeans);

        List<String> imagePath = new ArrayList<>();
        List<PackPicture> images = out.getPackPictures();
        for (int i = 0; i < images.size(); i++) {
            PackPicture picture = images.get(i);
            imagePath.add(picture.getSpecimenImg());
        }

        // The table is built after the text rows and images have been sent to the view.
        getView().showImage(imagePath);
        handleTable(out);
    }

    private void handleTable(RecordUsePack out) {

        // A null table tells the view there are no products to list.
        if (out == null || out.getRecordProductDetails() == null || out.getRecordProductDetails().size() == 0) {
            getView().showProductTable(null);
            return;
        }

        List<RecordProductDetail> items = out.getRecordProductDetails();
        for (int i = 0; i < items.size(); i++) {
            RecordProductDetail item = items.get(i);
            // Sort numbers are 1-based, so three items get 1, 2 and 3; init() is then called on
            // each item before the table reads its fields.
            item.setSort(i + 1);
            item.init();
        }

        // The second argument is the field name the table reads from each RecordProductDetail, for
        // example "sort" for the number set above.
        Column<String> sort = new Column<>("序号", "sort");
        Column<String> name = new Column<>("产品名", "name");
        Column<String> quantity = new Column<>("最小包装数量", "elementQuantityStr");
        Column<String> specification = new Column<>("规格", "specification");
        Column<String> orderRequire = new Column<>("产品要求", "orderRequire");

        // The sort column is left at its default width; the other four have fixed widths.
        name.setWidth(305);
        quantity.setWidth(216);
        specification.setWidth(250);
        orderRequire.setWidth(248);


        // The title is empty, and the columns are displayed in the order they are passed here.
        TableData<RecordProductDetail> tableData = new TableData<>("", items, sort, name, quantity, specification, orderRequire);
        getView().showProductTable(tableData);
    }
}
