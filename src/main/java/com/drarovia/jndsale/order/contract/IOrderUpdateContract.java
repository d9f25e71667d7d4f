package com.drarovia.jndsale.order.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.sale.in.OrderAddJoin;
import com.drarovia.api.sale.out.Brand;
import com.drarovia.api.sale.out.Client;
import com.drarovia.api.sale.out.GetOrderByIdOut;
import com.drarovia.api.sale.out.Product;
import com.drarovia.api.sale.out.UsePack;
import com.drarovia.api.system.out.CompanyOrganization;
import com.drarovia.api.system.out.User;
import com.drarovia.resources.view.choose.ChooseBaseBean;

import java.util.List;

/**
 * 订单详情修改契约类
 */

public interface IOrderUpdateContract {

    /**
     * Screen side of order editing. Every jump method except jumpChooseClient takes a Bundle
     * prepared by the presenter. setBaseInfoInput uses boxed types, so any of its values may be
     * null, and the signature year and month come as separate Integers. lockUi and unLockUi must
     * be called in pairs or the page stays locked.
     */
    interface View extends BaseView {

        /**
         * 跳到成品包装的详情页
         *
         * @param bundle 带订单数据的bundle
         */
        void jumpOrderInPackage(Bundle bundle);

        /**
         * 跳到成品包装的编辑页
         *
         * @param bundle 带订单数据的bundle
         */
        void jumpOrderInMultiPackage(Bundle bundle);

        /**
         * 跳到外包装的详情页
         *
         * @param bundle 带订单数据的bundle
         */
        void jumpOrderOutPackage(Bundle bundle);

        /**
         * 跳到成品信息的添加页
         *
         * @param bundle 带订单数据的bundle
         */
        void jumpOrderProductAdd(Bundle bundle);

        /**
         * 跳到客户详情信息的页面
         *
         * @param bundle 带订单数据的bundle
         */
        void jumpClientDetail(Bundle bundle);

        /**
         * 跳到选择客户页面
         */
        void jumpChooseClient();

        /**
         * 跳到外包装详情的页面
         *
         * @param bundle 带订单数据的bundle
         */
        void jumpOutPackageDetail(Bundle bundle);

        /**
         * 跳转到成品修改的页面
         *
         * @param bundle 带订单数据的bundle
         */
        void jumpProductUpdate(Bundle bundle);

        /**
         * 跳转到内包装详情页
         *
         * @param bundle 带订单数据的bundle
         */
        void jumpInnerPackageDetail(Bundle bundle);

        //订单详情

        /**
         * 点击按钮设置订单状态，关闭当前页面
         */
        void onBack();

        /**
         * 跳转到订单详情
         *
         * @param bundle 带订单id的bundle
         */
        void jumpOrderDetail(Bundle bundle);

        /**
         * 设置基础信息展示
         */
        void setBaseInfoDetail(GetOrderByIdOut baseInfo);

        /**
         * 根据订单的状态设置按钮的内容
         */
        void showButton(Integer orderType);

        /**
         * 设置成品列表
         *
         * @param productList 成品列表
         */
        void setProductList(List<Product> productList);

        /**
         * 设置订单详情为多物品详情界面
         */
        void setMultiProduct();

        /**
         * 设置订单详情为单物品详情界面
         */
        void setSingleProduct();

        /**
         * 显示内包装的列表
         *
         * @param tableData 数据
         */
        void showInnerTable(TableData<UsePack> tableData);

        /**
         * 显示外包装的列表
         *
         * @param tableData 数据
         */
        void showOutTable(TableData<UsePack> tableData);

        /**
         * 设置基础信息的输入
         *
         * @param name       订单名
         * @param client     客户
         * @param type       订单类型
         * @param status     子类型
         * @param clientId   客户ID
         * @param brand      商标
         * @param department 商业组织
         * @param notes      订单备注
         * @param isSigned   是否需要签名
         * @param signature  签名的验证码
         * @param year       签名的年
         * @param month      签名的月
         */
        void setBaseInfoInput(String name, ChooseBaseBean client, Integer type, Integer status, Long clientId,
                              ChooseBaseBean brand, ChooseBaseBean department, String notes, Integer isSigned,
                              String signature, Integer year, Integer month);

        /**
         * 设置PMC集合
         *
         * @param userList PMC集合
         */
        void setPmcUser(List<User> userList);

        /**
         * 设置所有的商业组织
         */
        void setCompanyOrganizations(List<CompanyOrganization> list);

        /**
         * 锁住UI，防止误点
         */
        void lockUi();

        /**
         * 解锁UI
         */
        void unLockUi();

        /**
         * 初始化商标列表
         *
         * @param brandList     商标列表
         * @param isClientBrand 是否是根据客户搜索的商标
         */
        void setBrandList(List<Brand> brandList, boolean isClientBrand);

        /**
         * 更新单个成品信息
         *
         * @param position 更新的位置
         * @param product  成品
         */
        void setProduct(Product product, int position);

        /**
         * 显示大图
         *
         * @param image    图片列表
         * @param position 点击位置
         */
        void showBigProductImage(List<String> image, Integer position);

        /**
         * 显示小图
         *
         * @param position 点击位置
         * @param product  成品
         */
        void showProductImage(int position, Product product);

        /**
         * 显示弹窗,防止误删
         *
         * @param index 删除的下标
         * @param id    成品id
         */
        void displayDeleteDialog(Long id, int index);

        /**
         * 显示小菊花
         */
        void showSubThreadLoading();

        /**
         * 隐藏小菊花
         */
        void hideSubThreadLoading();

        /**
         * 删除返回结果
         *
         * @param position 删除位置
         * @param product  成品
         */
        void onDeleteProduct(int position, Product product);

        /**
         * 显示提示弹窗
         */
        void displayTipDialog();

        /**
         * 滑动到商品列表
         */
        void scrollToProduct();

        /**
         * Opens the posting page with the Bundle built by Presenter.jumpOverBooking().
         */
        void jumpOverBooking(Bundle bundle);

        /**
         * Takes a flag, unlike the argument-free showProductError of the product contracts, so
         * implementers must handle false as well as true.
         */
        void showProductError(boolean productError);
    }

    /**
     * Most jump methods take no arguments, so the presenter builds the Bundle from its own state
     * before calling the matching View method. jumpOrderProductAdd is the exception and receives
     * its Bundle from the caller. checkSignatureData is inverted: true means there is no
     * signature. deleteProductBefore and deleteProductAfter share one signature, so choosing
     * between them is up to the caller. showLoading takes a boxed Boolean.
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * 获取订单详情
         */
        void getOrderDetail(boolean isBasicInfo);

        /**
         * 通过客户ID获取商标
         *
         * @param clientId 客户ID
         */
        void getClientBrand(long clientId, boolean refreshBrand);

        /**
         * 更新订单的基础信息
         *
         * @param input      输入的基础信息
         * @param client     客户
         * @param brand      商标
         * @param department 商业组织
         * @param pmcUser    PMC
         */
        void updateBaseInfo(OrderAddJoin input, Client client, Brand brand, CompanyOrganization department,
                            User pmcUser);

        /**
         * 获取PMC集合
         */
        void getPmcUser();

        /**
         * 检验用户的输入
         *
         * @param input 输入值
         */
        void checkOrderName(String input);

        /**
         * 获取所有的商业组织
         */
        void getAllCompanyOrganization(boolean refreshDepartment);

        /**
         * 获取所有的商业组织和具体的部门
         */
        void getAllCompanyOrganizationAndDetail(long id, boolean refreshDepartment);

        /**
         * 显示大图
         *
         * @param image    图片列表
         * @param position 点击下标
         */
        void showBigProductImage(List<String> image, Integer position);

        /**
         * 锁UI
         */
        void lockUi();

        /**
         * 解锁UI
         */
        void unLockUi();

        /**
         * 设置是否是返回上一个页面
         *
         * @param isBack 是否是返回上一个页面
         */
        void setIsBack(boolean isBack);

        /**
         * 获取所有的成品列表用于添加成品
         */
        void getAllProduct();

        /**
         * 删除成品
         *
         * @param id            成品id
         * @param permissionTag 权限标识
         */
        void deleteProductBefore(Long id, int permissionTag);

        /**
         * 删除成品
         *
         * @param id            成品id
         * @param permissionTag 权限标识
         */
        void deleteProductAfter(Long id, int permissionTag);

        /**
         * 显示成品图片
         *
         * @param position 图片位置
         */
        void showProductImage(int position);

        /**
         * 更新成品
         *
         * @param product 成品
         * @param isNew   是否是新品
         */
        void updateProduct(Product product, boolean isNew);

        /**
         * 获取所有的内包装列表
         */
        void getInnerPackage();

        /**
         * 获取所有的外包装列表
         */
        void getOutPackage();

        /**
         * 订单类型发生变化
         *
         * @param orderType 订单类型
         */
        void onOrderTypeChange(int orderType);

        /**
         * 显示信息
         *
         * @param message 错误信息
         */
        void showMessage(String message);

        /**
         * 跳转到过账
         */
        void jumpOverBooking();

        /**
         * Counterpart of View.jumpClientDetail(Bundle); the presenter supplies the Bundle.
         */
        void jumpToClientDetail();

        /**
         * 跳转到成品添加页面
         *
         * @param bundle bundle
         */
        void jumpOrderProductAdd(Bundle bundle);

        /**
         * Takes no arguments on either side, matching View.jumpChooseClient().
         */
        void jumpChooseClient();

        /**
         * 跳到订单详情界面
         */
        void jumpOrderDetail();

        /**
         * 跳转到成品包装页面
         */
        void jumpOrderInPackage();

        /**
         * 跳转到成品多包装页面
         */
        void jumpOrderInMultiPackage();

        /**
         * 跳转到外包装页面
         */
        void jumpOrderOutPackage();

        /**
         * 显示提示弹窗
         */
        void displayTipDialog();

        /**
         * 检验是否有签名
         *
         * @param signatureId 签名id
         * @return true:表示没有签名, false:表示有签名
         */
        boolean checkSignatureData(int signatureId);

        /**
         * 成功获取签名id回调
         *
         * @param signatureId 签名id
         */
        void onSignatureSuccess(Long signatureId);

        /**
         * 删除订单
         */
        void deleteOrder();

        /**
         * 显示小菊花
         *
         * @param showSubThread 显示小菊花
         */
        void showLoading(Boolean showSubThread);
    }
}
