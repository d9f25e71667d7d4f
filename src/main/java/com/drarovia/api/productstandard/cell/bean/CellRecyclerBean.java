/*
 * Row model for a list of check items, where the integer status and type drive the texts and
 * colour shown for each row. init turns a status of 0 to 5 into a status label and a button label.
 * It also picks a button text colour from one of two colour sets chosen by BaseApp.skin_2.
 * setNapeType fills napeName from the type code. setStatus stores only the number, so init must
 * run after the status is set, and again after any change, for the texts and colour to match.
 */
package com.drarovia.api.productstandard.cell.bean;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.raltelin.asenbase.BaseApp;
import com.drarovia.api.R;

/**
 * Plain model with no serialization support. backgroundColor holds a Drawable, and textColor holds
 * a resolved colour int rather than a resource id.
 */
public class CellRecyclerBean {
    //项目名称
    private String napeName;
    //完成状态
    private String statusStr;
    //检测项目名称
    private String title;
    //完成状态
    private int status;
    //排序
    private int sort;
    //按钮显示文字
    private String operateStr;
    //板块code
    private String code;
    //是否展示当前项目
    private boolean isCurrent = false;
    //检测项目id
    private long itemId;
    //类型
    private int napeType;
    //是否适用
    private String canApplicable;
    //按钮背景色
    private Drawable backgroundColor;
    //按钮文字色
    private int textColor;
    //成品判定完成状态
    private String operateStr1;
    /**
     * operateStr2 and operateStr3 are stored as given. Nothing in this class reads or derives
     * them.
     */
    private String operateStr2;
    private String operateStr3;

    /**
     * For example, status 2 gives "不符合", the button "详   情" and red text, while status 5 gives
     * "检验中", "去检验" and the plain text colour. A status outside 0 to 5 leaves statusStr unchanged
     * but still sets "详   情" and the yellow colour.
     */
    public void init() {
        if (status == 0) {
            setStatusStr("未检验");
        } else if (status == 1) {
            setStatusStr("符合");
        } else if (status == 2) {
            setStatusStr("不符合");
        } else if (status == 3) {
            setStatusStr("不适用");
        } else if (status == 4) {
            setStatusStr("不可计");
        } else if (status == 5) {
            setStatusStr("检验中");
        }
        if (status == 0 || status == 5) {
            setOperateStr("去检验");
        } else {
            setOperateStr("详   情");
        }
        // A skin_2 of 0 selects the base colours, and any other value selects the "_white"
        // variants. Colours are resolved through BaseApp.getInstance(), so that instance must
        // exist when init runs.
        if (BaseApp.skin_2 == 0) {
            if (status == 0 || status == 5) {
                setTextColor(ContextCompat.getColor(BaseApp.getInstance(), R.color.textColor));
            } else {
                if (status == 1) {
                    setTextColor(ContextCompat.getColor(BaseApp.getInstance(), R.color.baseGreen));
                } else if (status == 2) {
                    setTextColor(ContextCompat.getColor(BaseApp.getInstance(), R.color.baseRed));
                } else {
                    // Statuses 3 and 4, and any other value not handled above, all share the
                    // yellow colour.
                    setTextColor(ContextCompat.getColor(BaseApp.getInstance(), R.color.baseYellow));
                }
            }
        } else {
            if (status == 0 || status == 5) {
                setTextColor(ContextCompat.getColor(BaseApp.getInstance(), R.color.textColor_white));
            } else {
                if (status == 1) {
                    setTextColor(ContextCompat.getColor(BaseApp.getInstance(), R.color.baseGreen_white));
                } else if (status == 2) {
                    setTextColor(ContextCompat.getColor(BaseApp.getInstance(), R.color.baseRed_white));
                } else {
                    setTextColor(ContextCompat.getColor(BaseApp.getInstance(), R.color.baseYellow_white));
                }
            }
        }
    }

    //成品判定完成状态
    public String getOperateStr1() {
        return operateStr1;
    }

    //成品判定完成状态
    public void setOperateStr1(String operateStr1) {
        this.operateStr1 = operateStr1;
    }

    //成品判定完成状态
    public String getOperateStr2() {
        return operateStr2;
    }

    //成品判定完成状态
    public void setOperateStr2(String operateStr2) {
        this.operateStr2 = operateStr2;
    }

    //成品判定完成状态
    public String getOperateStr3() {
        return operateStr3;
    }

    //成品判定完成状态
    public void setOperateStr3(String operateStr3) {
        this.operateStr3 = operateStr3;
    }

    //按钮文字色
    public int getTextColor() {
        return textColor;
    }

    //按钮文字色
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    //按钮背景色
    public Drawable getBackgroundColor() {
        return backgroundColor;
    }

    //按钮背景色
    public void setBackgroundColor(Drawable backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    //是否适用
    public String getCanApplicable() {
        return canApplicable;
    }

    //是否适用
    public void setCanApplicable(String canApplicable) {
        this.canApplicable = canApplicable;
    }

    //检测项目id
    public long getItemId() {
        return itemId;
    }

    //检测项目id
    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    //类型
    public int getNapeType() {
        return napeType;
    }

    //类型
    public void setNapeType(int napeType) {
        // Codes 0 to 3 map to fixed names, and any other value, negative ones included, gives
        // "外包装". A later setNapeName call overrides the derived name.
        this.napeType = napeType;
        if (napeType == 0) {
            setNapeName("感官");
        } else if (napeType == 1) {
            setNapeName("理化指标");
        } else if (napeType == 2) {
            setNapeName("卫生指标");
        } else if (napeType == 3) {
            setNapeName("净含量");
        } else {
            setNapeName("外包装");
        }
    }

    //项目名称
    public String getNapeName() {
        return napeName;
    }

    //项目名称
    public void setNapeName(String napeName) {
        this.napeName = napeName;
    }

    //完成状态
    public String getStatusStr() {
        return statusStr;
    }

    //完成状态
    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    //排序
    public int getSort() {
        return sort;
    }

    //排序
    public void setSort(int sort) {
        this.sort = sort;
    }

    //按钮显示文字
    public String getOperateStr() {
        return operateStr;
    }

    //按钮显示文字
    public void setOperateStr(String operateStr) {
        this.operateStr = operateStr;
    }

    //板块code
    public String getCode() {
        return code;
    }

    //板块code
    public void setCode(String code) {
        this.code = code;
    }

    //完成状态
    public int getStatus() {
        return status;
    }

    //完成状态
    public void setStatus(int status) {
        this.status = status;
    }

    //是否展示当前项目
    public boolean isCurrent() {
        return isCurrent;
    }

    //是否展示当前项目
    public void setCurrent(boolean current) {
        isCurrent = current;
    }

    //检测项目名称
    public String getTitle() {
        return title;
    }

    //检测项目名称
    public void setTitle(String title) {
        this.title = title;
    }
}
