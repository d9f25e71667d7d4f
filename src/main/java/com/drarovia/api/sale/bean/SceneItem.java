/*
 * Represents one row of a scenario table: code, description and handling plan come from the
 * constructor, and an int result is mapped to display text by init(). Since result is a primitive,
 * it starts at 0 and resultStr stays null until init() runs.
 */
package com.drarovia.api.sale.bean;

import com.drarovia.api.annotate.sale.ResultAnnotation;

/**
 * 订单强制完成的场景表中的一行
 */
public class SceneItem {
    private String code;//代号
    private String sceneDes;//场景描述
    private String program;//处理方案
    private int result;//结果 ResultAnnotation
    private String resultStr;

    /**
     * The only constructor: result is not set here, so it stays 0, and resultStr stays null.
     */
    public SceneItem(String code, String sceneDes, String program) {
        this.code = code;
        this.sceneDes = sceneDes;
        this.program = program;
    }

    /**
     * Must run after setResult, because it reads result once and stores the text. A later
     * setResult leaves resultStr stale until init() is called again.
     */
    public void init() {
        if (result == ResultAnnotation.COINCIDENCE.status) {
            resultStr = ResultAnnotation.COINCIDENCE.name;
        } else if (result == ResultAnnotation.INCOMPATIBLE.status) {
            resultStr = ResultAnnotation.INCOMPATIBLE.name;
        } else {
            // Any value matching neither status, the default 0 included unless it equals one of
            // them, is labelled UNCHECK.
            resultStr = ResultAnnotation.UNCHECK.name;
        }
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSceneDes() {
        return sceneDes;
    }

    public void setSceneDes(String sceneDes) {
        this.sceneDes = sceneDes;
    }

    public String getProgram() {
        return program;
    }

    public void setProgram(String program) {
        this.program = program;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getResultStr() {
        return resultStr;
    }

    public void setResultStr(String resultStr) {
        this.resultStr = resultStr;
    }
}
