/*
 * Shows one user's profile: avatar, key facts, employment status, role labels, ID-card photos,
 * education, work and family tables, and attached photos and files. The presenter fetches the data
 * and pushes it back through the show and jump callbacks. The fragment decides whether the profile
 * is the logged-in user's own, and that flag, together with permission checks, controls which
 * title-bar buttons appear and whether the status can be edited. Title-bar button taps are matched
 * by their label text in onItemClick. A tap on the status edit label opens a picker that sends the
 * chosen status back to the presenter.
 */
package com.drarovia.jndsystem.usermanage.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action1;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bin.david.form.data.table.TableData;
import com.bumptech.glide.Glide;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.system.UserStatus;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsystem.R;
import com.drarovia.jndsystem.usermanage.contract.IUserDetailContract;
import com.drarovia.jndsystem.usermanage.presenter.UserDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.JndImageView;
import com.drarovia.resources.view.JndQdView;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserDetailFragment extends JndFragment implements IUserDetailContract.View, Action1<TextView, Integer>, TitleBarView.OnItemClickListener, TitleBarView.OnRightClickListener {

    /**
     * Id of the user to show. It comes from the "id" extra, and falls back to the logged-in user's
     * id in onView when it is null or 0.
     */
    public Long                                 mId;
    /**
     * Recomputed in onView, so this initial value only holds until the view is built.
     */
    public  boolean                             mIsSelf     = true;
    /**
     * Set from the "is_from_menu" extra, which defaults to true when the key is absent. Together
     * with mIsSelf it decides whether the left button opens the menu.
     */
    public  boolean                             mIsFromMenu = false;
    private IUserDetailContract.Presenter       mPresenter;
    private ImageView                           mIvHeader;
    private KeyLinerLayoutTextView              mKeyStatus;
    private KeyLinerLayoutTextView              mKeyHeight;
    private JndGridLayout                       mKgt;
    private TextView                            mValueStatus;
    private OptionsPickerView                   mOptionsPickerView;
    /**
     * Last status received in showUserInfo, kept so the edit picker can preselect the current
     * choice.
     */
    private int                                 status       = UserStatus.ALL.status;
    private TableView                           mTvEducationExperience;
    private TableView                           mTvWorkExperience;
    private TableView                           mTvFamilyMember;
    private JndQdView                           mQdView;
    private JndImageView mCpvIdForce;
    private JndImageView mCpvIdBack;

    @Override
    protected int onLayout() {
        return R.layout.system_fragment_user_detail;
    }

    @Override
    protected void onView(View rootView) {
        setRefreshAndLoadMoreEnable(false);

        mCpvIdForce = rootView.findViewById(R.id.cpv_id_force);
        mCpvIdBack = rootView.findViewById(R.id.cpv_id_back);
        mIvHeader = rootView.findViewById(R.id.iv_header);
        mKeyStatus = rootView.findViewById(R.id.key_status);
        mKeyHeight = rootView.findViewById(R.id.key_height);
        mKgt = rootView.findViewById(R.id.kgt);
        mTvEducationExperience = rootView.findViewById(R.id.tv_education_experience);
        mTvWorkExperience = rootView.findViewById(R.id.tv_work_experience);
        mTvFamilyMember = rootView.findViewById(R.id.tv_family_member);
        mQdView = rootView.findViewById(R.id.qdview);
        // Taps on an attached photo open the full-screen viewer at the tapped index.
        mQdView.setShowImageCall((images, pos) -> {
            onShowImage(images, pos);
        });
        mQdView.setImageTitle("资料照片");
        mQdView.setFileName("资料文件：");
        mTvEducationExperience.setMinTableWidth10dp();
        mTvWorkExperience.setMinTableWidth10dp();
        mTvFamilyMember.setMinTableWidth10dp();

        // Status row taps come back through call(TextView, Integer).
        mKeyStatus.setOnItemClick(this);
        // A missing or zero id means the screen opened without a target user, so it shows the
        // logged-in user's own profile.
        if ((null == mId || mId == 0) && null != SystemInfo.getLoginBean()
                && null != SystemInfo.getLoginBean().getUserInfo()) {
            mId = SystemInfo.getLoginBean().getUserInfo().getId();
        }
        Long id = null;
        if (null != SystemInfo.getLoginBean() && null != SystemInfo.getLoginBean().getUserInfo()) {
            id = SystemInfo.getLoginBean().getUserInfo().getId();
        }
        // Without login info, id stays null and the profile is never treated as the user's own.
        mIsSelf = id != null && id.equals(mId);
        if (mIsSelf) {
            getTitleBar().setTitle(getString(R.string.system_personal_info));
            // Only a self-profile opened from the side menu gets the menu icon. Otherwise the left
            // image is left as the title bar sets it.
            if (mIsFromMenu) {
                getTitleBar().setLeftImageResource(R.drawable.icon_menu);
            }
        } else {
            getTitleBar().setTitle(getString(R.string.system_user_info));
            getTitleBar().setLeftImageResource(R.drawable.arrow_left);
        }
        getTitleBar().setOnItemClickListener(this);
        getTitleBar().setOnRightClickListener(this);
    }

    @Override
    protected void getData() {
        mPresenter.getUserInfoById(mId);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new UserDetailPresenterImpl();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getLong returns 0 when "id" is absent, which onView then treats as "show myself".
        mId = extras.getLong("id");
        mIsFromMenu = extras.getBoolean("is_from_menu", true);
    }

    @Override
    protected void onResult(FragmentResult data) {
        super.onResult(data);
        // Result codes 824 and 825 both reload the whole profile from the presenter.
        if (data.code == 824) {
            getData();
        }
        if (data.code == 825) {
            getData();
        }
    }

    @Override
    public void onDestroy() {
        // Closes a status picker that may still be showing before the fragment goes away.
        if (null != mOptionsPickerView) {
            mOptionsPickerView.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void showUserInfo(String imageUrl, String height, Integer userStatus, List<String> roles, List<KeyValueBean> keyValueBeans, String idForce, String idBack) {
        // With no URL the default icon is shown fitted and no click listener is attached, so the
        // avatar cannot be opened full screen.
        if (TextUtils.isEmpty(imageUrl)) {
            mIvHeader.setScaleType(ImageView.ScaleType.FIT_CENTER);
            mIvHeader.setImageResource(R.drawable.icon_account_circle);
        } else {
            mIvHeader.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Loads the remote avatar, using the skinned default icon as both the placeholder and
            // the error image.
            Glide.with(getContext())
                    .load(TextUtils.isEmpty(imageUrl) ? (Object) SkinUtil.getInstance()
                            .getDrawableResourceName(mIvHeader.getContext(), com.drarovia.resources.R.drawable.icon_account_circle) : (Object) imageUrl)
                    .placeholder(SkinUtil.getInstance()
                            .getDrawableResourceName(mIvHeader.getContext(), R.drawable.icon_account_circle))
                    .error(SkinUtil.getInstance()
                            .getDrawableResourceName(mIvHeader.getContext(), R.drawable.icon_account_circle))
                    .into(mIvHeader);
            mIvHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The viewer receives the single avatar URL under the "imaUrl" key.
                    bundle.putString("imaUrl", imageUrl);
                    addFragment(new ShowPictureFragment(), bundle);
                }
            });
        }
        mKeyHeight.addTextView(mKeyHeight.getTextView(height));
        // userStatus is unboxed here and in the comparisons below, so it must not be null.
        status = userStatus;
        // Maps the status to its label. Any value other than delete, on job or dismission gets an
        // empty label.
        String statusName = userStatus == UserStatus.DELETE.status ? getString(R.string.system_delete) :
                (userStatus == UserStatus.ONJOB.status ? getString(R.string.system_on_job) :
                        (userStatus == UserStatus.DISMISSION.status ? getString(R.string.system_dimission) : ""));
        mValueStatus = mKeyStatus.getTextView(statusName);
        // The edit label is added only when viewing another user with permission to change user
        // status. Otherwise the status is plain text.
        if (mIsSelf || !SystemInfo.isAuthorization("/system-server/user/upUserStatusById")) {
            mKeyStatus.addTextView(mValueStatus);
        } else {
            mKeyStatus.addTextView(mValueStatus, mKeyStatus.getTextViewDrawable(getString(R.string.system_edit), ContextCompat.getColor(getContext(), SkinUtil.getInstance()
                            .getColorResourceName(getActivity(), R.color.textColor)), 12,
                    SkinUtil.getInstance().getDrawableResourceName(getContext(),
                            R.drawable.shape_rect_r3_blue)));

        }
        mKgt.setData(keyValueBeans, 2);
        mKgt.setOnRenderListener((key, kv) -> {
            // The entry whose key equals the role label is drawn as one gray label per role. Every
            // other entry shows its value as ordinary text.
            if (getContext().getString(R.string.system_role).equals(kv.getKey())) {
                // 角色
                key.setKeyText(kv.getKey());
                if (null != roles && roles.size() > 0) {
                    List<TextView> textViews = new ArrayList<>();
                    for (int i = 0; i < roles.size(); i++) {
                        textViews.add(key.addGrayLabel(roles.get(i)));
                    }
                    key.addTextView(textViews.toArray(new TextView[textViews.size()]));
                } else {
                    // A null or empty role list still renders one placeholder label, so the row is
                    // never blank.
                    key.addTextView(key.addGrayLabel("暂无职位"));
                }
            } else {
                key.setKeyText(kv.getKey());
                key.addTextView(key.getTextView(kv.getValue()));
            }
        });

        // An empty front or back ID image shows the empty view instead of loading.
        if (TextUtils.isEmpty(idForce)){
            mCpvIdForce.showEmptyView();
        }else {
            mCpvIdForce.hideEmptyView();
            mCpvIdForce.loadImage(getBaseActivity(), idForce);
        }

        if (TextUtils.isEmpty(idBack)){
            mCpvIdBack.showEmptyView();
        }else {
            mCpvIdBack.hideEmptyView();
            mCpvIdBack.loadImage(getBaseActivity(), idBack);
        }
    }

    @Override
    //点击编辑
    public void call(TextView textView, Integer Integer) {
        //判断点击了编辑
        if (textView.getText().equals(getString(R.string.system_edit))) {
            String[] list = new String[]{getString(R.string.system_on_job), getString(R.string.system_dimission)};
            mOptionsPickerView =
                JNDDialogUtils.showOptionsPickerView(
                    getContext(),
                    (options1,
                            options2,
                            options3,
                            v) -> {
                        // The picker index is shifted by one before it is sent, so "on job" at
                        // index 0 sends 1 and "dismission" at index 1 sends 2.
                        mPresenter.updateUserStatusId(options1 + 1);
                    }, getString(R.string.system_status_edit)
                );
            // Preselects the row matching the current status. Any other status leaves the picker's
            // default selection.
            if (status == UserStatus.ONJOB.status) {
                mOptionsPickerView.setSelectOptions(0);
            } else if (status == UserStatus.DISMISSION.status) {
                mOptionsPickerView.setSelectOptions(1);
            }
            mOptionsPickerView.setPicker(Arrays.asList(list));
        }
    }

    @Override
    public void onLeftClick() {
        // A self-profile opened from the side menu returns by reopening the menu. Every other case
        // pops this fragment.
        if (mIsSelf && mIsFromMenu) {
            //如果是点击侧滑打开的Fragment，返回的时候显示侧滑菜单
            openMenu();
        } else {
            removeCurrentFragment();
        }
    }

    @Override
    public void onItemClick(String name, int position) {
        // Buttons are identified by their visible label, so these strings must match the labels
        // built in showBtn.
        if (getString(R.string.system_edit).equals(name)) {
            Bundle bundle = new Bundle();
            // The edit and health-record screens both receive the same user id under "id".
            bundle.putLong("id", mId);
            addFragment(UserEditFragment.getInstance(), bundle);
        }
        if (getString(R.string.system_health_record).equals(name)) {
            Bundle bundle = new Bundle();
            bundle.putLong("id", mId);
            addFragment(new StaffHealthRecordFragment(), bundle);
        }
        if (getString(R.string.system_delete).equals(name)) {
            mPresenter.clickDeleteBtn();
        }

        if (getString(R.string.system_force_reset_psw).equals(name)) {
           // The reset runs only after the user confirms the warning dialog.
           JNDDialogUtils.showTipsDialog(
                   getContext(),
                    "您作为本公司的系统管理员，有权限强制修改您本公司职员的密码，且不需要提示他任何信息，但请记住更大的权限也代表着需要承担更大的责任，修改此职员密码后，您还需要安排完善该职员的工作。",
                   (isOk) -> {
                       if (isOk) {
                           mPresenter.clickResetBtn();
                       }
                   }
           );
        }
    }

    @Override
    public void jumpReset(Bundle bundle) {
        addFragment(new ForceResetPasswordFragment(), bundle);
    }

    @Override
    public void showDeleteWarningDialog(String name) {
        JNDDialogUtils.showTipsDialog(
                getContext(),
               getString(R.string.system_delete_user_warning, name),
                (isOk) -> {
                    if (isOk) {
                        // Deletion is requested only after the user confirms the named warning.
                        mPresenter.deleteUserById();
                    }
                }
        );
    }

    @Override
    public void showBtn(Integer
                                userStatus) {
        //判断当前人是否是同一个人，如果是就显示编辑
        List<TitleBarRightView> btnList = new ArrayList<>();
        // Clears the previous buttons first so repeated calls do not stack duplicates. An empty
        // list then leaves the bar with no right buttons.
        getTitleBar().removeButton();
        // On your own profile you always get the health-record button, and you get edit only with
        // self-edit permission.
        if (mIsSelf) {
            btnList.add(TitleBarRightView.getBlueButton(getContext(), getString(R.string.system_health_record)));
            if (SystemInfo.isAuthorization("/system-server/user/upUserSelfById")) {
                btnList.add(TitleBarRightView.getBlueButton(getContext(), getString(R.string.system_edit)));
            }
        } else {
            // For another user, health record, edit and password reset appear only while that user
            // is on the job, with edit and reset each needing its own permission.
            if (userStatus == UserStatus.ONJOB.status) {
                btnList.add(TitleBarRightView.getBlueButton(getContext(), getString(R.string.system_health_record)));
                if (SystemInfo.isAuthorization("/system-server/user/upUserById")) {
                    btnList.add(TitleBarRightView.getBlueButton(getContext(), getString(R.string.system_edit)));
                }
                if (SystemInfo.isAuthorization("/system-server/user/forceModifyPassword")) {
                    btnList.add(TitleBarRightView.getBlueButton(getContext(), getString(R.string.system_force_reset_psw)));
                }
            }
            // Delete is offered for any status except already deleted, given delete permission.
            // For example, a dismissed user seen with that permission shows only the red delete
            // button.
            if (userStatus != UserStatus.DELETE.status && SystemInfo.isAuthorization("/system-server/user/delUserById")) {
                btnList.add(TitleBarRightView.getRedButton(getContext(), getString(R.string.system_delete)));
            }
        }
        if (btnList.size() > 0) {
            getTitleBar().setRightButton(btnList.toArray(new TitleBarRightView[btnList.size()]));
        }
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {

    }

    @Override
    public void onRightClick(int position) {
    }

    @Override
    public void showEducationExperience(TableData tableData) {
        mTvEducationExperience.showTable(tableData);

    }

    @Override
    public void showWorkExperience(TableData tableData) {
        mTvWorkExperience.showTable(tableData);
    }

    @Override
    public void showFamilyMember(TableData tableData) {
        mTvFamilyMember.showTable(tableData);
    }

    @Override
    public void jumpEducationExperience(Bundle bundle) {
        addFragment(new EducationExperienceDetailFragment(), bundle);

    }

    @Override
    public void jumpWorkExperience(Bundle bundle) {
        addFragment(new WorkExperienceDetailFragment(), bundle);
    }

    @Override
    public void jumpFamilyMember(Bundle bundle) {
        addFragment(new FamilyMemberDetailFragment(), bundle);
    }

    @Override
    public void setPdfAndImageList(String path, List<String> images) {
            mQdView.setFilePathAndImageList(path, images);
    }

    private void onShowImage(List<String> images, Integer pos) {
        Bundle bundle = new Bundle();
        // The cast requires the list to be an ArrayList at runtime, or a ClassCastException is
        // thrown.
        bundle.putStringArrayList("picture_list", (ArrayList<String>) images);
        bundle.putInt("picture_pos", pos);
        addFragment(new ShowPictureFragment(), bundle);
    }
}
