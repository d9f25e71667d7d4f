/*
 * Holds one picture record linked to a received raw-material record through plantrawPutInfoId. The
 * image path is in contractImg, alongside a company id. The class is Parcelable, so
 * PlantrawPutInfo can carry its picture list in its own Parcel.
 */
package com.drarovia.api.purchase.out;

import android.os.Parcel;
import android.os.Parcelable;

public class PlantrawPutInfoPicture implements Parcelable {

    private static final long serialVersionUID = 1L;
    private Long id;
    private Long plantrawPutInfoId;
    /**
     * 供货合同图片路径
     */
    private String contractImg;
    private Long companyId;

    public PlantrawPutInfoPicture() {
    }

    public Long getId() {
        return id;
    }


    public void setId(Long id) {
        this.id = id;
    }


    public Long getPlantrawPutInfoId() {
        return plantrawPutInfoId;
    }


    public void setPlantrawPutInfoId(Long plantrawPutInfoId) {
        this.plantrawPutInfoId = plantrawPutInfoId;
    }


    public String getContractImg() {
        return contractImg;
    }


    public void setContractImg(String contractImg) {
        this.contractImg = contractImg;
    }


    public Long getCompanyId() {
        return companyId;
    }


    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public static long getSerialVersionUid() {
        return serialVersionUID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id, plantrawPutInfoId, contractImg and companyId in this order. writeValue keeps null
     * Longs as null. The Parcel constructor must read the fields in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeValue(this.plantrawPutInfoId);
        dest.writeString(this.contractImg);
        dest.writeValue(this.companyId);
    }

    /**
     * Reads the four fields back in write order. Reordering either side shifts every value that
     * follows.
     */
    protected PlantrawPutInfoPicture(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.plantrawPutInfoId = (Long) in.readValue(Long.class.getClassLoader());
        this.contractImg = in.readString();
        this.companyId = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * Used when PlantrawPutInfo's readList rebuilds its picture list, and when arrays of pictures
     * are unparceled.
     */
    public static final Creator<PlantrawPutInfoPicture> CREATOR = new Creator<PlantrawPutInfoPicture>() {
        @Override
        public PlantrawPutInfoPicture createFromParcel(Parcel source) {
            return new PlantrawPutInfoPicture(source);
        }

        @Override
        public PlantrawPutInfoPicture[] newArray(int size) {
            return new PlantrawPutInfoPicture[size];
        }
    };
}
