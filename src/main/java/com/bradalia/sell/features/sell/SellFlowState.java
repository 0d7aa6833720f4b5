/*
 * Holds the state of the sell flow (the post being built, a selected index, three flags and two
 * image counters) and lets it travel through a Parcel, so it can go into a Bundle or an Intent.
 * The full constructor sets every field, and the Parcel constructor reads them back in the order
 * writeToParcel writes them. There are no setters, so a changed state means building a new
 * instance.
 */
package com.bradalia.sell.features.sell;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradalia.sell.models.PostRequestData;

public class SellFlowState implements Parcelable {

    private PostRequestData sellPostItem;

    private int selectedIndex;

    private boolean isUploadingImages;
    private boolean hasFilledNecessaryDetails;
    private boolean wasInstanceSaved;

    private int uploadedImagesCount;
    private int imagesToBeUploadedCount;

    public SellFlowState(PostRequestData sellPostItem, int selectedIndex,
                         boolean isUploadingImages, boolean hasFilledNecessaryDetails,
                         boolean wasInstanceSaved, int uploadedImagesCount,
                         int imagesToBeUploadedCount) {
        this.sellPostItem = sellPostItem;
        this.selectedIndex = selectedIndex;
        this.isUploadingImages = isUploadingImages;
        this.hasFilledNecessaryDetails = hasFilledNecessaryDetails;
        this.wasInstanceSaved = wasInstanceSaved;
        this.uploadedImagesCount = uploadedImagesCount;
        this.imagesToBeUploadedCount = imagesToBeUploadedCount;
    }

    /**
     * Must read in exactly the order writeToParcel writes: one parcelable, one int, three bytes,
     * then two ints. Reordering one method without the other shifts every later value.
     */
    protected SellFlowState(Parcel in) {
        // The PostRequestData class loader lets the Parcel find that type's CREATOR. A null
        // sellPostItem that was written out reads back as null.
        sellPostItem = in.readParcelable(PostRequestData.class.getClassLoader());
        selectedIndex = in.readInt();
        // Any nonzero byte reads back as true.
        isUploadingImages = in.readByte() != 0;
        hasFilledNecessaryDetails = in.readByte() != 0;
        wasInstanceSaved = in.readByte() != 0;
        uploadedImagesCount = in.readInt();
        imagesToBeUploadedCount = in.readInt();
    }

    /**
     * Each boolean is written as a single byte, 1 for true and 0 for false, which the Parcel
     * constructor turns back with a != 0 test.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(sellPostItem, flags);
        dest.writeInt(selectedIndex);
        dest.writeByte((byte) (isUploadingImages ? 1 : 0));
        dest.writeByte((byte) (hasFilledNecessaryDetails ? 1 : 0));
        dest.writeByte((byte) (wasInstanceSaved ? 1 : 0));
        dest.writeInt(uploadedImagesCount);
        dest.writeInt(imagesToBeUploadedCount);
    }

    /**
     * Returning 0 declares that the contents hold no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild instances. createFromParcel delegates
     * to the Parcel constructor, and newArray only allocates an array of nulls of the given size.
     */
    public static final Creator<SellFlowState> CREATOR = new Creator<SellFlowState>() {
        @Override
        public SellFlowState createFromParcel(Parcel in) {
            return new SellFlowState(in);
        }

        @Override
        public SellFlowState[] newArray(int size) {
            return new SellFlowState[size];
        }
    };

    public PostRequestData getSellPostItem() {
        return sellPostItem;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public boolean isUploadingImages() {
        return isUploadingImages;
    }

    public boolean isHasFilledNecessaryDetails() {
        return hasFilledNecessaryDetails;
    }

    public boolean isWasInstanceSaved() {
        return wasInstanceSaved;
    }

    public int getUploadedImagesCount() {
        return uploadedImagesCount;
    }

    public int getImagesToBeUploadedCount() {
        return imagesToBeUploadedCount;
    }

}
