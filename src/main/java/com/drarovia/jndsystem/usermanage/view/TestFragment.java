/*
 * Shows a fixed user's profile as a key/value grid. onView starts loadUserInfo, which requests
 * user id 31 through JndSystemApi. handleBaseInfo turns a successful response into twenty labelled
 * rows. A render listener draws each row: the row whose key matches the system_role string becomes
 * a set of gray role labels, and every other row becomes a plain text value. No presenter is used.
 */
package com.drarovia.jndsystem.usermanage.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.out.GetUserByIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsystem.R;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TitleBarView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class TestFragment extends JndFragment{

    JndGridLayout infoGrid;
    public static TestFragment getInstance(){
        return new TestFragment();
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_test_aaa;
    }

    @Override
    protected void onView(View view) {
        infoGrid = (JndGridLayout) view.findViewById(R.id.ada);

        List<KeyValueBean> data = new ArrayList<>();
        data.add(new KeyValueBean("储存要求1：","11111 "));
        data.add(new KeyValueBean("储存要求2：","22222 "));
        data.add(new KeyValueBean("储存要求3：","33333 "));
        data.add(new KeyValueBean("储存要求4：","44444 "));
        data.add(new KeyValueBean("储存要求5：","55555 "));
        data.add(new KeyValueBean("储存要求6：","66666 "));
        data.add(new KeyValueBean("储存要求7：","77777 "));
        data.add(new KeyValueBean("储存要求8：","88888 "));

        loadUserInfo();
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // The user id is fixed at 31 rather than taken from the arguments.
        JndSystemApi.getUserById(31L, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The raw response body is parsed into a ResponseData typed as GetUserByIdOut.
                ResponseData<GetUserByIdOut> responseData = new ResponseData<>(response.body(), GetUserByIdOut.class);
                // Only code 200 with non-null data is rendered; for any other response nothing is
                // drawn.
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    handleBaseInfo(responseData.getData());
                }

            }
        });
    }

    /**
     * 处理基础信息
     *
     * @param data 基础信息
     */
    private void handleBaseInfo(GetUserByIdOut data) {
        // init and initForList are called on the response object before any of the getters below
        // is read.
        data.init();
        data.initForList();
        List<KeyValueBean> baseInfoList = new ArrayList<>();

        baseInfoList.add(new KeyValueBean("账号：", data.getAccount()));
        baseInfoList.add(new KeyValueBean("姓名：", data.getName()));
        baseInfoList.add(new KeyValueBean("身份证：", data.getIdentity()));
        baseInfoList.add(new KeyValueBean("民族：", data.getNation()));
        baseInfoList.add(new KeyValueBean("性别：", data.getGenderStr()));
        baseInfoList.add(new KeyValueBean("户籍地址：", data.getPermanentAddress()));
        baseInfoList.add(new KeyValueBean("出生日期：", data.getBirthdayDateStr()));
        baseInfoList.add(new KeyValueBean("手机号码：", data.getMobile()));
        baseInfoList.add(new KeyValueBean("紧急联系人姓名：", data.getUrgencyName()));
        baseInfoList.add(new KeyValueBean("紧急联系人电话：", data.getUrgencyMobile()));
        baseInfoList.add(new KeyValueBean("入职日期：", data.getEntryDateStr()));
        baseInfoList.add(new KeyValueBean("部门：", data.getDepartment()));
        baseInfoList.add(new KeyValueBean("岗位：", data.getPosition()));
        baseInfoList.add(new KeyValueBean("工号：", data.getWorkerNumber()));
        baseInfoList.add(new KeyValueBean("邮箱：", data.getEmail()));
        baseInfoList.add(new KeyValueBean("婚姻：", data.getMarriageStr()));
        baseInfoList.add(new KeyValueBean("住址：", data.getPresentAddress()));
        baseInfoList.add(new KeyValueBean("备注：", data.getRemark()));
        baseInfoList.add(new KeyValueBean("健康状态：", data.getHealthStatusStr()));
        baseInfoList.add(new KeyValueBean("职位：", ""));

        // The listener closes over data, so role labels come from this response. It is installed
        // before setData hands the rows over.
        infoGrid.setOnRenderListener((view, item) -> {
            // Each row's key is compared with the system_role string resource, and only a matching
            // row takes the role path.
            if (infoGrid.getContext().getString(R.string.system_role).equals(item.getKey())) {
                view.setKeyText(item.getKey());
                //加载角色信息
                if (data.getAllRole() != null && data.getAllRole().size() > 0) {
                    List<TextView> roleViews = new ArrayList<>();
                    for (int i = 0; i < data.getAllRole().size(); i++) {
                        // One gray label is made per role, in list order, and all of them are
                        // added to the row in one call.
                        roleViews.add(view.addGrayLabel(data.getAllRole().get(i)));
                    }
                    view.addTextView(roleViews.toArray(new TextView[roleViews.size()]));
                } else {
                    view.addTextView(view.addGrayLabel("暂无职位"));
                }
            } else {
                // Every other row shows its key and its value as a plain text view.
                view.setKeyText(item.getKey());
                view.addTextView(view.getTextView(item.getValue()));
            }
        });
        infoGrid.setData(baseInfoList, 2);
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("TestAAAAAA");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    public BasePresenter getPresenter() {
        // With no presenter, getPresenter returns null and initPresenter does nothing.
        return null;
    }

    @Override
    public void initPresenter() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
