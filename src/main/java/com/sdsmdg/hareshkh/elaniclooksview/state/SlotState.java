/*
 * Mutable holder for one slot's image state: focal x and y, an image scale, the image URL,
 * placeholder text, a loaded flag and a post id. Until set, the floats are 0, the strings null and
 * the flag false. Each field has its own getter and setter, and set assigns all of them in one
 * call.
 */
package com.sdsmdg.hareshkh.elaniclooksview.state;

public class SlotState
{
    private float percentFocalX;
    private float percentFocalY;
    private float imageScale;
    private String imageUrl;
    private String placeHolderText;
    private boolean imageLoaded;
    private String postId;

    public float getPercentFocalX()
    {
        return percentFocalX;
    }

    public void setPercentFocalX(float percentFocalX)
    {
        this.percentFocalX = percentFocalX;
    }

    public float getPercentFocalY()
    {
        return percentFocalY;
    }

    public void setPercentFocalY(float percentFocalY)
    {
        this.percentFocalY = percentFocalY;
    }

    public float getImageScale() {
        return imageScale;
    }

    public void setImageScale(float imageScale) {
        this.imageScale = imageScale;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Parameter order differs from the field order: the scale comes first, then focal x and y, so
     * callers must pass the scale before the focal values.
     */
    public void set(float imageScale, float percentFocalX, float percentFocalY, String imageUrl, String placeHolderText, boolean imageLoaded, String postId) {
        this.percentFocalX = percentFocalX;
        this.percentFocalY = percentFocalY;
        this.imageScale = imageScale;
        this.imageUrl = imageUrl;
        this.placeHolderText = placeHolderText;
        this.imageLoaded = imageLoaded;
        this.postId = postId;
    }

    public String getPlaceHolderText() {
        return placeHolderText;
    }

    public void setPlaceHolderText(String placeHolderText) {
        this.placeHolderText = placeHolderText;
    }

    public boolean isImageLoaded() {
        return imageLoaded;
    }

    public void setImageLoaded(boolean imageLoaded) {
        this.imageLoaded = imageLoaded;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }
}
