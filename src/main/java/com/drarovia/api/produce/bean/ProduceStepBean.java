/*
 * Models one step of a packing workflow: its position (sort), its label, and the class names of an
 * edit fragment and a detail fragment. init compares a reached-progress number with the step's
 * position. From that it picks the action label, which fragment to open and whether the step can
 * be opened. ProduceStepListBean creates the seven steps this class describes.
 */
package com.drarovia.api.produce.bean;

import com.drarovia.api.annotate.produce.PackEditStatus;

public class ProduceStepBean {
    /**
     * Changed only through setStatus; init takes its progress value as a parameter and neither
     * reads nor writes this field.
     */
    private int status;
    private int sort;
    private String name;
    private boolean enable;
    private String targetFragment;
    private String operation;
    private String fragment;
    private String detailFragment;

    /**
     * status, enable, operation and targetFragment stay at their defaults (0, false, null, null)
     * until init or the setters fill them.
     */
    public ProduceStepBean(int sort, String name, String fragment, String detailFragment) {
        this.sort = sort;
        this.name = name;
        this.fragment = fragment;
        this.detailFragment = detailFragment;
    }

    public String getDetailFragment() {
        return detailFragment;
    }

    public void setDetailFragment(String detailFragment) {
        this.detailFragment = detailFragment;
    }

    public String getFragment() {
        return fragment;
    }

    public void setFragment(String fragment) {
        this.fragment = fragment;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Here status is the highest step position reached. Example with status 2: steps 1 and 2 get
     * the done label, their detail fragment and are enabled. Step 3 gets the to-do label and its
     * edit fragment, and is enabled because 3 - 2 == 1. Steps 4 to 7 stay disabled. With status 0,
     * only step 1 is enabled.
     */
    public void init(int status) {
        // A step at or below the reached position is treated as finished and always opens its
        // detail fragment.
        if (status >= sort) {
            setOperation("已完成");
            setTargetFragment(detailFragment);
            setEnable(true);
        } else {
            setOperation("去完成");
            // only the next step after the reached one is enabled
            setEnable(sort - status == 1);
            setTargetFragment(fragment);
            // storage-in is also reachable once the first piece is confirmed
            if (status == PackEditStatus.CONFIRM.status && sort == PackEditStatus.STORAGE_IN.status) {
                setEnable(true);
            }

        }
    }

    public String getTargetFragment() {
        return targetFragment;
    }

    public void setTargetFragment(String targetFragment) {
        this.targetFragment = targetFragment;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }
}
