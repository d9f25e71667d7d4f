/*
 * Model of one province as shown in the JSON shape below: a name and a list of cities, each city
 * with its own list of area names. It implements the picker data interface, so a picker lists
 * provinces by their name.
 */
package com.drarovia.resources.pickcitydialog;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * 省份（province.json 中的一项）：{"name":"省","city":[{"name":"市","area":["区",...]},...]}
 */
public class JsonBean implements IPickerViewData {

    private String name;
    /**
     * The field is named city to match the JSON key, while its accessors are named getCityList and
     * setCityList.
     */
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityBean> getCityList() {
        return city;
    }

    public void setCityList(List<CityBean> city) {
        this.city = city;
    }

    /**
     * 选择器中显示的文字
     */
    @Override
    public String getPickerViewText() {
        // Returns the raw name, which may be null if it was never set.
        return name;
    }

    /**
     * Holds one city's name and area names; it has no picker text of its own.
     */
    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getArea() {
            return area;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }
    }
}
