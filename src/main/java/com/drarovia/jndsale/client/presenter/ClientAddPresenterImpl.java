/*
 * Drives the screen that creates a client or edits the one already saved. addClient takes the
 * update path when a client is cached in mClientBean and the create path when it is not, and on
 * success it refreshes the shown details through setClientData. Brands, linkmen and business
 * scopes live in three in-memory lists. The setX methods merge an edited bean into its list by id,
 * the delete handlers remove an entry after the server accepts the delete, and each change
 * rebuilds that section from the list it changed. The add buttons pass the client id, so they only
 * act once a client exists.
 */
package com.drarovia.jndsale.client.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.sale.JndSaleApi;
import com.drarovia.api.sale.out.Brand;
import com.drarovia.api.sale.out.Business;
import com.drarovia.api.sale.out.Client;
import com.drarovia.api.sale.out.Linkman;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.client.contract.IClientAddContract;
import com.drarovia.resources.view.ContainerLayout;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 客户增加/编辑界面实现层实现类
 */
public class ClientAddPresenterImpl extends BasePresenterImpl<IClientAddContract.View> implements IClientAddContract.Presenter {
    /**
     * These lists are the same objects the tables are built over, so a position reported by a
     * table cell or delete callback indexes straight into them.
     */
    private final List<Brand> mClientBrandsBeanList = new ArrayList<>();
    private final List<Linkman> mClientLinkmensBeanList = new ArrayList<>();
    private final List<Business> mClientBusinesssBeanList = new ArrayList<>();
    // 当前客户信息
    private Client mClientBean;


    @Override
    public void addClient(String clientType, String name, String remark) {
        if (TextUtils.isEmpty(name)) {
            getView().showError(getContext().getString(R.string.sale_pls_input_client_name));
            return;
        }
        getView().startProgress(false);
        // A cached client means edit mode, so the request updates that client by its id.
        if (mClientBean != null) {
            addDisposable(
                    JndSaleApi.upClientById(mClientBean.getId(), clientType, name, remark, new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            getView().closeProgress();
                            ResponseData<Client> responseData = new ResponseData<>(response.body(), Client.class);
                            // On code 200 the cached bean takes the values that were sent, not
                            // anything parsed from the response, and then the info panel is
                            // redrawn from it.
                            if (responseData.getCode() == 200) {
                                mClientBean.setName(name);
                                mClientBean.setLabel(clientType);
                                mClientBean.setRemark(remark);
                                setClientData(mClientBean);
                                getView().unLockUi();
                                // FragmentResult(787) goes out on the EventBus after a successful
                                // edit, a create or a linkman delete, so subscribers can react to
                                // the change.
                                EventBus.getDefault().post(new FragmentResult(787));
                            }
                        }
                    })
            );
            // Without this return an edit would also fall through and create a second client.
            return;
        }
        addDisposable(
                JndSaleApi.addClient(clientType, name, remark, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().closeProgress();
                        ResponseData<Client> responseData = new ResponseData<>(response.body(), Client.class);
                        // The response must carry data, because it becomes mClientBean. Once it is
                        // stored, later addClient calls take the update path and the add buttons
                        // start working.
                        if (responseData.getCode() == 200 && responseData.getData() != null) {
                            EventBus.getDefault().post(new FragmentResult(787));
                            mClientBean = responseData.getData();
                            getView().unLockUi();
                            setClientData(mClientBean);
                        }

                    }
                }))
        ;
    }


    /**
     * Maps the numeric codes to labels before handing everything to the view, where status 0/1/2
     * gives 未下单/活跃/非活跃 and perfectStatus 0/1 gives 未完善/完善. Any other code becomes an empty string.
     * For example, status 1 with perfectStatus 0 shows "活跃" and "未完善". The parameter hides the
     * field of the same name.
     */
    private void setClientData(Client mClientBean) {
        String status;
        String perfectStatus;
        switch (mClientBean.getStatus()) {
            case 0:
                status = "未下单";
                break;
            case 1:
                status = "活跃";
                break;
            case 2:
                status = "非活跃";
                break;
            default:
                status = "";
        }
        switch (mClientBean.getPerfectStatus()) {
            case 0:
                perfectStatus = "未完善";
                break;
            case 1:
                perfectStatus = "完善";
                break;
            default:
                perfectStatus = "";
        }
        List<KeyValueBean> keyValueBeanList = new ArrayList<>();
        keyValueBeanList.add(new KeyValueBean("客户名：", mClientBean.getName()));
        keyValueBeanList.add(new KeyValueBean("客户类型：", mClientBean.getLabel()));
        keyValueBeanList.add(new KeyValueBean("备注：", mClientBean.getRemark()));
        // The key/value list repeats name, type and remark, labelled for display, next to the
        // separate fields.
        getView().onInfoChange(mClientBean.getCode(), status, perfectStatus, mClientBean.getName(), mClientBean.getLabel(), mClientBean.getRemark(), keyValueBeanList);

    }

    @Override
    public ContainerLayout.ButtonClickListener onAddBrandRightButtonClick() {
        // The listener ignores the clicked position and does nothing until a client has been
        // saved, since the next screen needs its id.
        return pos -> {
            if (mClientBean == null) return;
            Bundle bundle = new Bundle();
            bundle.putLong("id", mClientBean.getId());
            getView().jumpAddBrand(bundle);
        };
    }

    @Override
    public ContainerLayout.ButtonClickListener onAddContactsRightButtonClick() {
        return pos -> {
            if (mClientBean == null) return;
            Bundle bundle = new Bundle();
            bundle.putLong("id", mClientBean.getId());
            getView().jumpAddLinkMan(bundle);
        };
    }

    @Override
    public ContainerLayout.ButtonClickListener onAddBusinessScopeRightButtonClick() {
        return pos -> {
            if (mClientBean == null) return;
            Bundle bundle = new Bundle();
            bundle.putLong("id", mClientBean.getId());
            getView().jumpAddBusiness(bundle);
        };
    }

    @Override
    public void onBrandDelect(int pos) {
        getView().startProgress(false);
        // The brand id is read at pos before the request is sent, and the same pos is removed on
        // success.
        addDisposable(JndSaleApi.delBrandById(mClientBrandsBeanList.get(pos).getId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<?> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    mClientBrandsBeanList.remove(pos);
                    setBrandListTable();
                }
            }
        }));
    }

    @Override
    public void onLinkManDelect(final int pos) {
        getView().startProgress(false);
        long id = mClientLinkmensBeanList.get(pos).getId();
        // Unlike brands and business scopes, a linkman delete sends the client id taken from the
        // linkman itself together with its own id.
        addDisposable(JndSaleApi.delLinkmanById(mClientLinkmensBeanList.get(pos).getClientId(), id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<?> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    mClientLinkmensBeanList.remove(pos);
                    // Only this delete also posts the 787 event.
                    EventBus.getDefault().post(new FragmentResult(787));
                    setLinkManListTable();
                }
            }
        }));

    }

    @Override
    public void onBusinessDelect(final int pos) {
        getView().startProgress(false);
        addDisposable(JndSaleApi.delBusinessById(mClientBusinesssBeanList.get(pos).getId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<?> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    mClientBusinesssBeanList.remove(pos);
                    setBusinessListTable();
                }
            }
        }));

    }

    @Override
    public void setBrand(Bundle data) {
        // Upserts by id. When an entry has the same id it is replaced in place so the order stays
        // stable, and otherwise the bean is appended. For example, with ids [5, 7] an incoming 7
        // replaces index 1 and an incoming 9 is added at index 2. If several ids match, the loop
        // keeps the last index.
        Brand brand = data.getParcelable("brand_bean");
        boolean exist = false;
        int existPos = -1;
        for (int i = 0; i < mClientBrandsBeanList.size(); i++) {
            if (mClientBrandsBeanList.get(i).getId().equals(brand.getId())) {
                exist = true;
                existPos = i;
            }
        }
        if (!exist) {
            mClientBrandsBeanList.add(brand);
        } else {
            mClientBrandsBeanList.remove(existPos);
            mClientBrandsBeanList.add(existPos, brand);
        }
        setBrandListTable();
    }


    private void setBrandListTable() {
        // An empty list is passed to the view as null rather than as an empty list.
        if (mClientBrandsBeanList.size() == 0) {
            getView().showBrandList(null);
            return;
        }
        getView().showBrandList(mClientBrandsBeanList);
    }

    @Override
    public void setLinkMan(Bundle data) {
        Linkman linkman = data.getParcelable("linkman_bean");
        boolean exist = false;
        int existPos = -1;
        for (int i = 0; i < mClientLinkmensBeanList.size(); i++) {
            // An incoming default linkman (flag 1) clears the flag on every other entry, so it is
            // the only one of them marked as default.
            if (linkman.get_default() == 1 && !mClientLinkmensBeanList.get(i).getId().equals(linkman.getId())) {
                mClientLinkmensBeanList.get(i).set_default(0);
            }
            if (mClientLinkmensBeanList.get(i).getId().equals(linkman.getId())) {
                exist = true;
                existPos = i;
            }
        }
        if (!exist) {
            mClientLinkmensBeanList.add(linkman);
        } else {
            mClientLinkmensBeanList.remove(existPos);
            mClientLinkmensBeanList.add(existPos, linkman);
        }
        setLinkManListTable();
    }

    private void setLinkManListTable() {
        // Clears the table with null when the list is empty.
        if (mClientLinkmensBeanList.size() == 0) {
            getView().showLinkManTableData(null);
            return;
        }

        // Sort numbers are reassigned from 1 on every rebuild, so after a delete the numbering
        // closes up. Each bean's init() runs before the columns read its fields.
        int index = 0;
        for (Linkman linkman : mClientLinkmensBeanList) {
            linkman.setSort(++index);
            linkman.init();
        }

        // Each column binds to a bean field by its name string, so renaming a field in Linkman
        // breaks the column without any compile error.
        Column<String> sortCol = new Column<>("序号", "sort");
        Column<String> linkMenCol = new Column<>("联系人", "linkman");
        Column<String> phoneCol = new Column<>("手机号", "linkmanphone");
        Column<String> emailCol = new Column<>("邮箱", "email");
        Column<String> addressCol = new Column<>("地址", "totalAddress");
        Column<String> mainLinkManCol = new Column<>("主要联系人", "defaultStr");
        linkMenCol.setWidth(146);
        phoneCol.setWidth(146);
        emailCol.setWidth(182);
        addressCol.setWidth(296);
        mainLinkManCol.setWidth(124);
        // 设置按钮 点击会出发按钮的点击事件
        Column<String> edit = new Column<>("", "operation", new ButtonColorDrawFormat(5, 63.f, ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))) {
            @Override
            protected int getColor(String value, int pos) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
            }
        });
        // The table's pos indexes the same list, so the edit screen receives the current bean
        // under the key that setLinkMan reads back.
        edit.setOnColumnItemClickListener((column, value, o, pos) -> {
            Bundle data = new Bundle();
            data.putParcelable("linkman_bean", mClientLinkmensBeanList.get(pos));
            getView().onLinkManItemEditClick(data);
        });

        //删除按钮
        Column<String> delete = new Column<>("", "delete", new ButtonColorDrawFormat(5, 63.f, ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))) {
            @Override
            protected int getColor(String value, int pos) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonDangerousColor));
            }
        });
        // The click only hands the position and name to the view. The server request is sent later
        // by onLinkManDelect with that position.
        delete.setOnColumnItemClickListener((column, value, o, pos) -> getView().onLinkManItemDelectClick(pos, mClientLinkmensBeanList.get(pos).getLinkman()));
        // 操作
        Column<String> operation = new Column<>("操作", edit, delete);

        TableData<Linkman> tableData = new TableData<>("联系人信息", mClientLinkmensBeanList, sortCol, linkMenCol, phoneCol, emailCol, addressCol, mainLinkManCol, operation);
        getView().showLinkManTableData(tableData);
    }

    @Override
    public void setBusiness(Bundle data) {
        // Applies the same upsert-by-id rule as setBrand, keyed on "business_bean".
        Business business = data.getParcelable("business_bean");
        boolean exist = false;
        int existPos = -1;
        for (int i = 0; i < mClientBusinesssBeanList.size(); i++) {
            if (mClientBusinesssBeanList.get(i).getId().equals(business.getId())) {
                exist = true;
                existPos = i;
            }
        }
        if (!exist) {
            mClientBusinesssBeanList.add(business);
        } else {
            mClientBusinesssBeanList.remove(existPos);
            mClientBusinesssBeanList.add(existPos, business);
        }
        setBusinessListTable();
    }

    private void setBusinessListTable() {
        if (mClientBusinesssBeanList.size() == 0) {
            getView().showBusinessTableData(null);
            return;
        }

        // Business scopes are renumbered and initialised exactly like the linkmen before the table
        // is built.
        int index = 0;
        for (Business linkman : mClientBusinesssBeanList) {
            linkman.setSort(++index);
            linkman.init();
        }

        Column<String> sortCol = new Column<>("序号", "sort");
        Column<String> nameCol = new Column<>("业务名称", "name");
        Column<String> remarkCol = new Column<>("业务描述", "remark");
        nameCol.setWidth(245);
        remarkCol.setWidth(690);
        // 设置按钮 点击会出发按钮的点击事件
        Column<String> edit = new Column<>("", "operation", new ButtonColorDrawFormat(5, 63.f, ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))) {
            @Override
            protected int getColor(String value, int pos) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
            }
        });
        edit.setOnColumnItemClickListener((column, value, o, pos) -> {
            Bundle data = new Bundle();
            // Uses the same key that setBusiness reads, so an edited scope comes back as a
            // replacement rather than a new entry.
            data.putParcelable("business_bean", mClientBusinesssBeanList.get(pos));
            getView().onBusinessItemEditClick(data);
        });

        //删除按钮
        Column<String> delete = new Column<>("", "delete", new ButtonColorDrawFormat(5, 63.f, ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))) {
            @Override
            protected int getColor(String value, int pos) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonDangerousColor));
            }
        });
        // Hands over the business name for display, while the delete request itself goes through
        // onBusinessItemDelectClick's later call to onBusinessDelect.
        delete.setOnColumnItemClickListener((column, value, o, pos) -> getView().onBusinessItemDelectClick(pos, mClientBusinesssBeanList.get(pos).getName()));
        // 操作
        Column<String> operation = new Column<>("操作", edit, delete);

        TableData<Business> tableData = new TableData<>("客户业务范围", mClientBusinesssBeanList, sortCol, nameCol, remarkCol, operation);
        getView().showBusinessTableData(tableData);
    }

    @Override
    public View.OnClickListener onClick(String pcture) {
        // Wraps the single picture in a one-item list and sets the start position to 0 for the
        // view's picture display.
        return v -> {
            Bundle bundle = new Bundle();
            ArrayList<String> pictures = new ArrayList<>();
            pictures.add(pcture);
            bundle.putStringArrayList("picture_list", pictures);
            bundle.putInt("picture_pos", 0);
            getView().showPic(bundle);
        };
    }

}
