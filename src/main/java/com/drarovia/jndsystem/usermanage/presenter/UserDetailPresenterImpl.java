/*
 * Drives a single user's detail screen. getUserInfoById fetches the user, caches it in mBean, and
 * passes it to the view as a key/value info list, education, work and family tables, and a
 * contract PDF plus image list. Delete and status-update requests reuse mBean's id, account or
 * mobile. On a 200 code they re-fetch the user and post FragmentResult(785) on EventBus.
 * clickDeleteBtn, clickResetBtn, deleteUserById and updateUserStatusId all read mBean, so a
 * successful getUserInfoById must come first; until then mBean is null.
 */
package com.drarovia.jndsystem.usermanage.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.out.GetUserByIdOut;
import com.drarovia.api.system.out.UserContractImg;
import com.drarovia.api.system.out.UserEducation;
import com.drarovia.api.system.out.UserFamily;
import com.drarovia.api.system.out.UserWord;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsystem.R;
import com.drarovia.jndsystem.usermanage.contract.IUserDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserDetailPresenterImpl extends BasePresenterImpl<IUserDetailContract.View> implements IUserDetailContract.Presenter {
    /**
     * User from the last fetch that returned code 200 with non-null data; each such fetch replaces
     * it and nothing clears it.
     */
    private GetUserByIdOut mBean;

    @Override
    public void deleteUserById() {
        // The id goes as a string together with the account. showLoading(false) is called only in
        // onSuccess, and a non-200 code shows no message.
        addDisposable(JndSystemApi.delUserById(String.valueOf(mBean.getId()), mBean.getAccount(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);

                // Parsed with a null data class because only the response code is used.
                ResponseData<Object> body = new ResponseData<>(response.body(), null);
                if (body.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.system_delete_success));

                    // Re-fetches so the screen shows the server state after deletion; the 785
                    // result lets a listening fragment react as well.
                    getUserInfoById(mBean.getId());
                    EventBus.getDefault().post(new FragmentResult(785));
                }
            }
        }));
    }

    @Override
    public void updateUserStatusId(Integer status) {
        // The status is sent as its string form, and the mobile is sent instead of the account
        // used for deletion.
        addDisposable(JndSystemApi.upUserStatusById(String.valueOf(mBean.getId()), mBean.getMobile(), String.valueOf(status), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);

                ResponseData<Object> body = new ResponseData<>(response.body(), null);
                if (body.getCode() == 200) {
                    EventBus.getDefault().post(new FragmentResult(785));
                    getUserInfoById(mBean.getId());
                    getView().showMessage(getContext().getString(R.string.system_edit_success));
                }
            }
        }));
    }

    @Override
    public void getUserInfoById(Long id) {
        // Progress starts before the request and is closed by showLoading(false) in onSuccess.
        getView().startProgress(false);
        addDisposable(JndSystemApi.getUserById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);

                ResponseData<GetUserByIdOut> body = new ResponseData<>(response.body(), GetUserByIdOut.class);
                if (body.getCode() == 200) {
                    // A 200 response with null data leaves mBean and everything shown unchanged.
                    if (body.getData() != null) {
                        mBean = body.getData();

                        getView().showBtn(mBean.getStatus());

                        // mBean is set first because handleInfo reads the field, not a parameter.
                        handleBaseInfo(mBean);
                        handleEducationExperience(body.getData().getUserEducations());
                        handleWorkExperience(body.getData().getUserWords());
                        handleFamilyMember(body.getData().getUserFamilies());
                        handleInfo();
                    }
                }
            }
        }));
    }


    /**
     * 处理合同图片和照片的数据
     */
    private void handleInfo() {
        // When there are no contract images, the view gets an empty list, not null.
        List<String> imageList = new ArrayList<>();
        if (mBean.getUserContractImgs() != null && mBean.getUserContractImgs().size() > 0) {
            for (UserContractImg item : mBean.getUserContractImgs()) {
                imageList.add(item.getContractImg());
            }
        }

        getView().setPdfAndImageList(mBean.getContractPdf(), imageList);
    }

    /**
     * 处理客户基本信息
     */
    private void handleBaseInfo(GetUserByIdOut bean) {
        // Both init calls run before the list is built, so anything they prepare is in place
        // before the getters below read it.
        bean.init();
        bean.initForList();

        // Entries appear in insertion order. The last label, 职位, is always paired with an empty
        // value.
        List<KeyValueBean> list = new ArrayList<>();
        list.add(new KeyValueBean("账号：", bean.getAccount()));
        list.add(new KeyValueBean("姓名：", bean.getName()));
        list.add(new KeyValueBean("身份证：", bean.getIdentity()));
        list.add(new KeyValueBean("民族：", bean.getNation()));
        list.add(new KeyValueBean("性别：", bean.getGenderStr()));
        list.add(new KeyValueBean("户籍地址：", bean.getPermanentAddress()));
        list.add(new KeyValueBean("出生日期：", bean.getBirthdayDateStr()));
        list.add(new KeyValueBean("手机号码：", bean.getMobile()));

        list.add(new KeyValueBean("紧急联系人姓名：", bean.getUrgencyName()));
        list.add(new KeyValueBean("紧急联系人电话：", bean.getUrgencyMobile()));
        list.add(new KeyValueBean("入职日期：", bean.getEntryDateStr()));
        list.add(new KeyValueBean("部门：", bean.getDepartment()));
        list.add(new KeyValueBean("岗位：", bean.getPosition()));
        list.add(new KeyValueBean("工号：", bean.getWorkerNumber()));
        list.add(new KeyValueBean("邮箱：", bean.getEmail()));
        list.add(new KeyValueBean("婚姻：", bean.getMarriageStr()));
        list.add(new KeyValueBean("住址：", bean.getPresentAddress()));

        list.add(new KeyValueBean("备注：", bean.getRemark()));
        list.add(new KeyValueBean("健康状态：", bean.getHealthStatusStr()));
        list.add(new KeyValueBean("职位：", ""));

        //处理身高，为0时置""
        String stature = bean.getStature().intValue() != 0 ? String.valueOf(bean.getStature()) : "";

        getView().showUserInfo(bean.getAvatarImg(), stature, bean.getStatus(), bean.getAllRole(),
                list, bean.getCardFrontImg(), bean.getCardReverseImg());
    }

    /**
     * 处理教育经历列表数据
     */
    private void handleEducationExperience(List<UserEducation> list) {
        // A null list and an empty list both reach the view as a null table.
        if (list == null || list.size() == 0) {
            getView().showEducationExperience(null);
            return;
        }

        // sort is a 1-based row number written into the response objects (the third entry gets 3).
        // The operation text becomes the button label in the last column.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSort(i + 1);
            list.get(i).init();
            list.get(i).setOperation("详情");
        }

        // The second Column argument names the field the table library reads from each row object.
        // The sort column keeps the default width.
        Column<String> cl1 = new Column<>("序号", "sort");
        Column<String> cl2 = new Column<>("学院名", "schoolName");
        Column<String> cl3 = new Column<>("专业", "specialty");
        Column<String> cl4 = new Column<>("学历", "educationStr");
        Column<String> cl5 = new Column<>("类型", "typeStr");
        Column<String> cl6 = new Column<>("开始日期", "beginDateStr");
        Column<String> cl7 = new Column<>("结束日期", "endDateStr");

        cl2.setWidth(245);
        cl3.setWidth(222);
        cl4.setWidth(131);
        cl5.setWidth(147);
        cl6.setWidth(97);
        cl7.setWidth(97);

        // The button text uses the skinned textColor. getColor returns the skinned buttonBgColor
        // for every row, whatever the cell value or position.
        Column<String> cl8 = new Column<>("操作", "operation", new ButtonColorDrawFormat<String>(5, 83f,
                ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))) {
            @Override
            protected int getColor(String t, int position) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
            }
        });

        // position indexes the same list given to TableData, so it maps to the clicked row's id.
        cl8.setOnColumnItemClickListener((column, value, o, position) -> {
            Bundle extras = new Bundle();
            extras.putLong("id", list.get(position).getId());
            getView().jumpEducationExperience(extras);
        });


        // Table with an empty title; the eight columns appear in argument order.
        TableData<UserEducation> tableData = new TableData<>("", list, cl1, cl2, cl3, cl4, cl5, cl6, cl7, cl8);
        getView().showEducationExperience(tableData);
    }


    /**
     * 处理工作经历列表数据
     */
    private void handleWorkExperience(List<UserWord> list) {
        // Same empty handling as the education table: null or empty gives a null table.
        if (list == null || list.size() == 0) {
            getView().showWorkExperience(null);
            return;
        }

        // Numbering and button label follow the same scheme as the education rows.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSort(i + 1);
            list.get(i).init();
            list.get(i).setOperation("详情");
        }

        Column<String> cl1 = new Column<>("序号", "sort");
        Column<String> cl2 = new Column<>("工作单位", "companyName");
        Column<String> cl3 = new Column<>("职位", "position");
        Column<String> cl4 = new Column<>("职位简述", "decription");
        Column<String> cl5 = new Column<>("离职原因", "leaveCause");
        Column<String> cl6 = new Column<>("开始日期", "beginDateStr");
        Column<String> cl7 = new Column<>("结束日期", "endDateStr");

        cl2.setWidth(198);
        cl3.setWidth(180);
        cl4.setWidth(172);
        cl5.setWidth(193);
        cl6.setWidth(97);
        cl7.setWidth(97);


        Column<String> cl8 = new Column<>("操作", "operation", new ButtonColorDrawFormat<String>(5, 83f,
                ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))) {
            @Override
            protected int getColor(String t, int position) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
            }
        });

        // Opens the clicked work record by its id, looked up through the row index.
        cl8.setOnColumnItemClickListener((column, value, o, position) -> {
            Bundle extras = new Bundle();
            extras.putLong("id", list.get(position).getId());
            getView().jumpWorkExperience(extras);
        });


        TableData<UserWord> tableData = new TableData<>("", list, cl1, cl2, cl3, cl4, cl5, cl6, cl7, cl8);
        getView().showWorkExperience(tableData);
    }

    /**
     * 处理家庭成员信息列表数据
     */
    private void handleFamilyMember(List<UserFamily> list) {
        // The family table has no operation column or click handler, even though each item still
        // gets the 详情 operation text.
        if (list == null || list.size() == 0) {
            getView().showFamilyMember(null);
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSort(i + 1);
            list.get(i).init();
            list.get(i).setOperation("详情");
        }

        Column<String> cl1 = new Column<>("序号", "sort");
        Column<String> cl2 = new Column<>("姓名", "name");
        Column<String> cl3 = new Column<>("关系", "relation");
        Column<String> cl4 = new Column<>("工作单位", "companyName");
        Column<String> cl5 = new Column<>("职务", "position");

        cl2.setWidth(220);
        cl3.setWidth(160);
        cl4.setWidth(333);
        cl5.setWidth(249);

        TableData<UserFamily> tableData = new TableData<>("", list, cl1, cl2, cl3, cl4, cl5);
        getView().showFamilyMember(tableData);
    }

    @Override
    public void clickDeleteBtn() {
        // The dialog names the cached user, so it needs a prior successful fetch.
        getView().showDeleteWarningDialog(mBean.getName());
    }

    @Override
    public void clickResetBtn() {
        // The reset screen receives the cached user's id and mobile.
        Bundle extras = new Bundle();
        extras.putLong("id", mBean.getId());
        extras.putString("mobile", mBean.getMobile());
        getView().jumpReset(extras);
    }
}
