/*
 * Choosable contact entry. The constructor passes the name and id to ChooseBaseBean, while the
 * phone and address parts are plain fields set afterwards. getDesAddress joins province, city,
 * area and detail address into one string.
 */
package com.drarovia.resources.view.choose;

/**
 * 可选择的联系人：名称和 id 由 ChooseBaseBean 保存，另有电话和收货地址
 */
public class LinkmanChooseBean extends ChooseBaseBean {
    private String phone;
    private String province;
    private String city;
    private String area;
    private String address;

    public LinkmanChooseBean(String singleChooseName, Long singleChooseId) {
        super(singleChooseName, singleChooseId);
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * 收货地址：省市区加详细地址，空的部分略去
     */
    public String getDesAddress() {
        // Parts are joined with no separator and null parts are skipped, so "A", null, "C", "D"
        // gives "ACD" and all nulls give an empty string.
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{province, city, area, address}) {
            if (part != null) sb.append(part);
        }
        return sb.toString();
    }
}
