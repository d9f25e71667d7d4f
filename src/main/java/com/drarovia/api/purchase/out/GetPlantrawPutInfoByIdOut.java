/*
 * Bundles one put record with its order detail and its lists of apply entries, piece entries and
 * pictures, so that Android can pass it between components as a Parcelable. writeToParcel flattens
 * the five fields in a fixed order. The protected Parcel constructor, reached through CREATOR,
 * reads them back in that same order. Parcel data carries no field names, so the two sides have to
 * change together.
 */
package com.drarovia.api.purchase.out;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GetPlantrawPutInfoByIdOut implements Parcelable {
    private static final long serialVersionUID = 1L;

    private PlantrawOrderDetail plantrawOrderDetail;
    private PlantrawPutInfo plantrawPutInfo;
    private List<PlantrawPutApplyOut> plantrawPutApplies;
    private List<PlantrawPutPieceOut> plantrawPutPieces;
    private List<PlantrawPutInfoPicture> plantrawPutInfoPictures;

    public PlantrawOrderDetail getPlantrawOrderDetail() {
        return plantrawOrderDetail;
    }

    public void setPlantrawOrderDetail(PlantrawOrderDetail plantrawOrderDetail) {
        this.plantrawOrderDetail = plantrawOrderDetail;
    }

    public PlantrawPutInfo getPlantrawPutInfo() {
        return plantrawPutInfo;
    }

    public void setPlantrawPutInfo(PlantrawPutInfo plantrawPutInfo) {
        this.plantrawPutInfo = plantrawPutInfo;
    }

    public List<PlantrawPutApplyOut> getPlantrawPutApplies() {
        return plantrawPutApplies;
    }

    public void setPlantrawPutApplies(List<PlantrawPutApplyOut> plantrawPutApplies) {
        this.plantrawPutApplies = plantrawPutApplies;
    }

    public List<PlantrawPutPieceOut> getPlantrawPutPieces() {
        return plantrawPutPieces;
    }

    public void setPlantrawPutPieces(List<PlantrawPutPieceOut> plantrawPutPieces) {
        this.plantrawPutPieces = plantrawPutPieces;
    }

    public List<PlantrawPutInfoPicture> getPlantrawPutInfoPictures() {
        return plantrawPutInfoPictures;
    }

    public void setPlantrawPutInfoPictures(List<PlantrawPutInfoPicture> plantrawPutInfoPictures) {
        this.plantrawPutInfoPictures = plantrawPutInfoPictures;
    }

    public static long getSerialVersionUid() {
        return serialVersionUID;
    }

    @Override
    public int describeContents() {
        // Zero tells Android that the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records each object's class name before its data, which is why the
        // reading side passes a class loader; a null field is written as a null marker and comes
        // back as null.
        dest.writeParcelable(this.plantrawOrderDetail, flags);
        dest.writeParcelable(this.plantrawPutInfo, flags);
        // A typed list writes its size first and no class names, so the reader needs the matching
        // element CREATOR; a null list is written as size -1 and read back as null.
        dest.writeTypedList(this.plantrawPutApplies);
        dest.writeTypedList(this.plantrawPutPieces);
        dest.writeTypedList(this.plantrawPutInfoPictures);
    }

    public GetPlantrawPutInfoByIdOut() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote; swapping any two lines would feed one
     * field's bytes into another field.
     */
    protected GetPlantrawPutInfoByIdOut(Parcel in) {
        this.plantrawOrderDetail = in.readParcelable(PlantrawOrderDetail.class.getClassLoader());
        this.plantrawPutInfo = in.readParcelable(PlantrawPutInfo.class.getClassLoader());
        this.plantrawPutApplies = in.createTypedArrayList(PlantrawPutApplyOut.CREATOR);
        this.plantrawPutPieces = in.createTypedArrayList(PlantrawPutPieceOut.CREATOR);
        this.plantrawPutInfoPictures = in.createTypedArrayList(PlantrawPutInfoPicture.CREATOR);
    }

    /**
     * Android looks up this static field by name to rebuild instances; newArray only allocates an
     * empty array of the requested size.
     */
    public static final Creator<GetPlantrawPutInfoByIdOut> CREATOR = new Creator<GetPlantrawPutInfoByIdOut>() {
        @Override
        public GetPlantrawPutInfoByIdOut createFromParcel(Parcel source) {
            return new GetPlantrawPutInfoByIdOut(source);
        }

        @Override
        public GetPlantrawPutInfoByIdOut[] newArray(int size) {
            return new GetPlantrawPutInfoByIdOut[size];
        }
    };
}
