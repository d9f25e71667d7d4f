/*
 * Carries two lists, plain sign entries and detailed task entries, and turns either one into a
 * flat list of SigningMessagesBean through the two static helpers. detailList copies fields one to
 * one. detailInfos also fills in signing details from each entry's nested realtask detail, and it
 * marks whether the following entry already has such a detail. Both helpers return a new list,
 * which may be empty but is never null.
 */
package com.drarovia.resources.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class SignBaseBean {

    private List<SignBean> taskDetailList;
    private List<DetailOfTaskDetailInfosBean> detailOfTaskDetailInfos;

    public List<SignBean> getTaskDetailList() {
        return taskDetailList;
    }

    public void setTaskDetailList(List<SignBean> taskDetailList) {
        this.taskDetailList = taskDetailList;
    }

    public List<DetailOfTaskDetailInfosBean> getDetailOfTaskDetailInfos() {
        return detailOfTaskDetailInfos;
    }

    public void setDetailOfTaskDetailInfos(List<DetailOfTaskDetailInfosBean> detailOfTaskDetailInfos) {
        this.detailOfTaskDetailInfos = detailOfTaskDetailInfos;
    }

    /**
     * Maps each SignBean to a new SigningMessagesBean and keeps the input order. A null list gives
     * an empty list. canHandle, check and the realtask detail fields are left unset on the
     * results.
     */
    public static List<SigningMessagesBean> detailList(List<SignBean> properties) {
        List<SigningMessagesBean> signingMessagesBeanList = new ArrayList<>();
        if (properties != null) {
            for (SignBean item : properties) {
                SigningMessagesBean itemBean = new SigningMessagesBean();
                itemBean.setName(item.getName());
                itemBean.setApiPath(item.getApiPath());
                itemBean.setId(item.getId());
                itemBean.setRoleCode(item.getRoleCode());
                itemBean.setRoleName(item.getRoleName());
                itemBean.setRealtaskId(item.getRealtaskId());
                // Adding the bean before the last two setters run still works, because the list
                // holds the same object reference that they update.
                signingMessagesBeanList.add(itemBean);
                itemBean.setComment(item.getComment());
                itemBean.setComments(item.getComments());
            }
        }
        return signingMessagesBeanList;
    }

    /**
     * Walks the list by index rather than with for-each, so each entry can look at the one after
     * it. A null list gives an empty list.
     */
    public static List<SigningMessagesBean> detailInfos(List<DetailOfTaskDetailInfosBean> taskDetailList) {
        List<SigningMessagesBean> combineInfosBeanList = new ArrayList<>();
        if (taskDetailList != null) {
            for (int i = 0; i < taskDetailList.size(); i++) {
                DetailOfTaskDetailInfosBean item = taskDetailList.get(i);
                SigningMessagesBean itemBean = new SigningMessagesBean();
                itemBean.setName(item.getName());
                itemBean.setComment(item.getComment());
                itemBean.setComments(item.getComments());
                itemBean.setId(item.getId());
                itemBean.setRealtaskId(item.getRealtaskId());
                itemBean.setRoleCode(item.getRoleCode());
                itemBean.setRoleName(item.getRoleName());
                // A null canHandle flag defaults to true, so only an explicit false marks the
                // entry as not handleable.
                if (item.isCanHandle() != null) {
                    itemBean.setCanHandle(item.isCanHandle());
                } else {
                    itemBean.setCanHandle(true);
                }

                itemBean.setApiPath(item.getApiPath());
                // The nested detail overrides realtaskId and apiPath only when its own values are
                // non-empty. roleCode and roleName work the other way: the entry's value wins, and
                // the detail is used only when the entry's value is empty. For example, entry
                // roleCode "A" with detail roleCode "B" gives "A", while an empty entry roleCode
                // gives "B".
                if (item.getRealtaskDetail() != null) {
                    itemBean.setRealtaskId(!TextUtils.isEmpty(item.getRealtaskDetail().getRealtaskId()) ? item.getRealtaskDetail().getRealtaskId() : itemBean.getRealtaskId());
                    itemBean.setApiPath(!TextUtils.isEmpty(item.getRealtaskDetail().getApiPath()) ? item.getRealtaskDetail().getApiPath() : itemBean.getApiPath());
                    itemBean.setRoleCode(!TextUtils.isEmpty(itemBean.getRoleCode()) ? itemBean.getRoleCode() : item.getRealtaskDetail().getRoleCode());
                    itemBean.setRoleName(!TextUtils.isEmpty(itemBean.getRoleName()) ? itemBean.getRoleName() : item.getRealtaskDetail().getRoleName());
                    itemBean.setFinishDate(item.getRealtaskDetail().getFinishDate());
                    itemBean.setSignatureImg(item.getRealtaskDetail().getSignatureImg());
                    itemBean.setRealtaskDetailId(item.getRealtaskDetail().getId());
                    itemBean.setUserName(item.getRealtaskDetail().getUserName());
                }

                // check is true when the next entry has a realtask detail and false when it has
                // none. The last entry never reaches setCheck and keeps the bean's default. With
                // three entries where only the third has a detail, the first gets false, the
                // second gets true and the third is untouched.
                if ((i + 1) < taskDetailList.size()) {
                    if (taskDetailList.get(i + 1).getRealtaskDetail() != null) {
                        itemBean.setCheck(true);
                    } else {
                        itemBean.setCheck(false);
                    }
                }
                combineInfosBeanList.add(itemBean);
            }
        }
        return combineInfosBeanList;
    }
}
