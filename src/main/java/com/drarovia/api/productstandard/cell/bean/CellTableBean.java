/*
 * Holds four strings, judgeStr, result, requestStr and result1, in a mutable serializable bean;
 * the accessors store and return references with no formatting or checks, and each field starts
 * null.
 */
package com.drarovia.api.productstandard.cell.bean;

import java.io.Serializable;

public class CellTableBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String judgeStr;
    private String result;
    private String requestStr;
    /**
     * result1 is a field separate from result; setting one never changes the other.
     */
    private String result1;

    public String getJudgeStr() {
        return judgeStr;
    }

    public void setJudgeStr(String judgeStr) {
        this.judgeStr = judgeStr;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getRequestStr() {
        return requestStr;
    }

    public void setRequestStr(String requestStr) {
        this.requestStr = requestStr;
    }

    public String getResult1() {
        return result1;
    }

    public void setResult1(String result1) {
        this.result1 = result1;
    }
}
