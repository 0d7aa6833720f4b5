/*
 * Holds the product, store and badge values for one share card and turns them into the per-layout
 * lists BitmapGenerator consumes. One list holds the image URLs to load; the other is a positional
 * list of those URLs followed by display texts. A combined images list is built on first use from
 * the product images with store_url appended, and both list builders read from it. Which entries
 * are picked depends on the layout resource id. The model is Parcelable over a subset of its
 * fields.
 */
package com.bradalia.share;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.bradalia.R;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ShareDataModel implements Parcelable{
    /**
     * Must be set before getImages runs, which reads it without a null check; BitmapGenerator also
     * calls size() on getProdImages.
     */
    private ArrayList<String> prodimages;
    private ArrayList<String> prodImagesProfile;
    private String profileLink = "", description, mrp, price, id;
    private String store_url, badgeTitle = "", badgeDescription = "";

    /**
     * Passed with the product image count to LayoutProvideAttribute.getLayout to choose the card
     * layout.
     */
    private String dataType = "product";

    /**
     * Counts are kept as text for display; the int setters convert with Integer.toString, so 120
     * becomes "120".
     */
    private String storeTitle = "", storeSubTitle = "", no_of_followers = "", no_of_products = "", no_of_sold_products = "";
    /**
     * Does not match the pattern in getDateAsString, so it renders as an empty string.
     */
    private String creationDate = "October 15th";
    private String cod_available;
    /**
     * Cache of prodimages plus store_url, filled lazily by getImages; an empty list means it has
     * not been built yet.
     */
    private ArrayList<String> images = new ArrayList<>();

    /**
     * Lets Android rebuild instances from a Parcel through the Parcel constructor.
     */
    public static final Creator<ShareDataModel> CREATOR = new Creator<ShareDataModel>() {
        @Override
        public ShareDataModel createFromParcel(Parcel in) {
            return new ShareDataModel(in);
        }

        @Override
        public ShareDataModel[] newArray(int size) {
            return new ShareDataModel[size];
        }
    };

    public ShareDataModel(){

    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setProfileLink(String profileLink) {
        this.profileLink = profileLink;
    }

    public void setBadgeTitle(String badgeTitle) {
        this.badgeTitle = badgeTitle;
    }

    public void setBadgeDescription(String badgeDescription) {
        this.badgeDescription = badgeDescription;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getDataType() {
        return dataType;
    }

    public void setNo_of_followers(int no_of_followers) {
        this.no_of_followers = Integer.toString(no_of_followers);
    }


    public void setNo_of_products(String no_of_products) {
        this.no_of_products = no_of_products;
    }

    public void setNo_of_sold_products(int no_of_sold_products) {
        this.no_of_sold_products = Integer.toString(no_of_sold_products);
    }


    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }


    /**
     * Copies element by element, so later changes to the caller's list do not reach this model; a
     * null argument throws NullPointerException.
     */
    public void setProdImagesProfile(ArrayList<String> prodImagesProfile) {
        this.prodImagesProfile = new ArrayList<>();
        for(int i = 0; i< prodImagesProfile.size(); i++){
            this.prodImagesProfile.add(prodImagesProfile.get(i));
        }
    }

    /**
     * Copied the same way; setting this after images was built does not rebuild images.
     */
    public void setProdimages(ArrayList<String> prodimages) {
        this.prodimages = new ArrayList<>();
        for(int i = 0; i < prodimages.size(); i++)
            this.prodimages.add(prodimages.get(i));
    }

    public ArrayList<String> getProdImages(){return prodimages;}

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription(){return this.description;}

    public void setMRP(String mrp) {
        this.mrp  = mrp;
    }

    public String getMrp(){return this.mrp;}

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice(){return this.price;}


    public void setStore_url(String store_url) {
        this.store_url = store_url;
    }

    public String getStore_url(){return this.store_url;}

    public void setStoreTitle(String storeTitle) {
        this.storeTitle = storeTitle;
    }

    public String getStoreTitle(){return this.storeTitle;}

    public void setStoreSubTitle(String storeSubTitle) {
        this.storeSubTitle = storeSubTitle;
    }

    public String getStoreSubTitle(){return this.storeSubTitle;}

    public void setCodAvailable(String cod_available) {
        this.cod_available = cod_available;
    }

    /**
     * Boolean.valueOf gives true only for "true" in any letter case; null or any other text gives
     * false.
     */
    public Boolean getCodAvailable(){return Boolean.valueOf(this.cod_available);}

    /**
     * Reads fields in exactly the order writeToParcel writes them, so changing one order without
     * the other shifts every later value. Fields not written, such as id, dataType, the badge
     * values, the counts and creationDate, keep their declared initial values, for example
     * dataType "product".
     */
    public ShareDataModel(Parcel in){
        this.prodimages = in.createStringArrayList();
        this.description = in.readString();
        this.mrp = in.readString();
        this.price = in.readString();
        this.store_url = in.readString();
        this.storeTitle = in.readString();
        this.storeSubTitle = in.readString();
        this.cod_available = in.readString();
        this.images = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeStringList(this.prodimages);
        parcel.writeString(this.description);
        parcel.writeString(this.mrp);
        parcel.writeString(this.price);
        parcel.writeString(this.store_url);
        parcel.writeString(this.storeTitle);
        parcel.writeString(this.storeSubTitle);
        parcel.writeString(this.cod_available);
        parcel.writeStringList(this.images);
    }

    /**
     * Builds images once: all product images followed by store_url, so two product images give
     * [p0, p1, store_url]. Once non-empty the list is reused as is, and the internal list itself
     * is returned, so a caller's changes alter the cache.
     */
    public ArrayList<String> getImages(){
        if(this.images.size() == 0) {
            for(int i = 0; i < this.prodimages.size(); i++)
                this.images.add(this.prodimages.get(i));
            this.images.add(this.store_url);
       }
        return this.images;
    }

    /**
     * Picks the URLs one layout needs: leading product images followed by the last entry of
     * images. The counts are 6 for profile_sharable_card, 4 for prod_share, 2 for the single-image
     * and badge layouts, 1 for the zero-image profile card, and 0 for any other id. The fixed
     * indices need enough entries; profile_sharable_card reads indices 0 to 4, so images must hold
     * at least five, or get throws IndexOutOfBoundsException.
     */
    public ArrayList<String> getImagesUrl(int id){
        if(this.images.size() == 0){
            getImages();
        }
        ArrayList<String> imagesUrl = new ArrayList<>();
        if(id == R.layout.profile_sharable_card){
            for(int i = 0; i < 5; i++)
                imagesUrl.add(this.images.get(i));

            imagesUrl.add(this.images.get(this.images.size()-1));
        }
        else if(id == R.layout.profile_sharable_card_single_image){
            imagesUrl.add(this.images.get(0));

            imagesUrl.add(this.images.get(this.images.size()-1));
        }
        else if(id == R.layout.profile_sharable_card_zero_image) {
            imagesUrl.add(this.images.get(this.images.size()-1));
        }
        else if(id == R.layout.prod_share){
            for(int i = 0; i < 3; i++)
                imagesUrl.add(this.images.get(i));

            imagesUrl.add(this.images.get(this.images.size()-1));
        }
        else if(id == R.layout.prod_share_single_image){
            imagesUrl.add(this.images.get(0));

            imagesUrl.add(this.images.get(this.images.size()-1));
        }
        else if(id == R.layout.badge_sharable_card) {
            imagesUrl.add(this.images.get(0));

            imagesUrl.add(this.images.get(this.images.size()-1));
        }
        return imagesUrl;
    }

    /**
     * Builds the positional list BitmapGenerator matches to the layout's views: the same URLs that
     * getImagesUrl returns for that id, then the text values. Most branches skip a null field,
     * which moves every later value one view earlier. The badge branch adds all values
     * unconditionally, so its positions never shift. Any other id gives an empty list.
     */
    public ArrayList<String> getshareDataAsList(int id){
        ArrayList<String> shareData = new ArrayList<>();
        int size;
        if(id == R.layout.prod_share){
            // getImages is called first so images is filled before the fixed indices are read.
            size = getImages().size();

            for(int i = 0; i < 3; i++)
                shareData.add(this.images.get(i));
            shareData.add(this.images.get(size-1));

            if(this.description != null) shareData.add(this.description);

            // An MRP or price blanked to "" still takes its slot, unlike a null one, so later
            // texts keep their positions.
            if(this.mrp != null) shareData.add(this.mrp);

            if(this.price != null) shareData.add(this.price);

            if(this.storeTitle != null) shareData.add(this.storeTitle);

            if(this.storeSubTitle != null) shareData.add(this.storeSubTitle);
        }
        else if(id == R.layout.prod_share_single_image){
            size = getImages().size();

            shareData.add(this.images.get(0));
            shareData.add(this.images.get(size-1));

            if(this.description != null) shareData.add(this.description);

            if(this.mrp != null) shareData.add(this.mrp);

            if(this.price != null) shareData.add(this.price);

            if(this.storeTitle != null) shareData.add(this.storeTitle);

            if(this.storeSubTitle != null) shareData.add(this.storeSubTitle);
        }
        else if(id == R.layout.profile_sharable_card){
            size = getImages().size();

            for(int i = 0; i < 5; i++)
                shareData.add(this.images.get(i));
            shareData.add(this.images.get(size-1));

            if(this.storeTitle != null)
                shareData.add(this.storeTitle);

            if(this.storeSubTitle != null)
                shareData.add(this.storeSubTitle);

            if(no_of_followers != null)
                shareData.add(no_of_followers);

            if(no_of_products != null)
                shareData.add(no_of_products);

            if(no_of_sold_products != null)
                shareData.add(no_of_sold_products);

            // Rendered as a short month name and year, or "" when the value fails to parse.
            if(creationDate != null) {
                String date = getDateAsString(creationDate);
                shareData.add(date);
            }
        }
        else if(id == R.layout.profile_sharable_card_single_image){
            size = getImages().size();

            shareData.add(this.images.get(0));
            shareData.add(this.images.get(size - 1));

            if(this.storeTitle != null)
                shareData.add(this.storeTitle);

            if(this.storeSubTitle != null)
                shareData.add(this.storeSubTitle);

            if(no_of_followers != null)
                shareData.add(no_of_followers);

            if(no_of_products != null)
                shareData.add(no_of_products);

            if(no_of_sold_products != null)
                shareData.add(no_of_sold_products);

            if(creationDate != null) {
                String date = getDateAsString(creationDate);
                shareData.add(date);
            }
        }
        else if(id == R.layout.profile_sharable_card_zero_image){
            size = getImages().size();

            shareData.add(this.images.get(size - 1));

            if(this.storeTitle != null) shareData.add(this.storeTitle);

            if(this.storeSubTitle != null) shareData.add(this.storeSubTitle);

            if(no_of_followers != null)
                shareData.add(no_of_followers);

            if(no_of_products != null)
                shareData.add(no_of_products);

            if(no_of_sold_products != null)
                shareData.add(no_of_sold_products);

            if(creationDate != null) {
                String date = getDateAsString(creationDate);
                shareData.add(date);
            }
        }
        else if(id == R.layout.badge_sharable_card){

            // Unlike the other branches this one does not call getImages, so images must already
            // be built, as it is once getImagesUrl has run.
            shareData.add(this.images.get(0));
            shareData.add(this.images.get(this.images.size() -1));

            shareData.add(this.badgeTitle);

            shareData.add(this.badgeDescription);

            shareData.add(storeTitle);

            shareData.add(this.storeSubTitle);

            shareData.add(this.no_of_followers);

            shareData.add(this.no_of_products);

            shareData.add(this.no_of_sold_products);

            String date = getDateAsString(this.creationDate);
            shareData.add(date);
        }
        return shareData;
    }

    /**
     * Parses a timestamp and returns the first three letters of the month name in the default
     * locale, then a space and the year; with month 03 in English the result starts with "Mar".
     * The 'Z' is matched as a literal, so the time is read in the default time zone, and kk
     * accepts hours 1 to 24. Any exception, including one from a non-matching or null input, is
     * printed and leaves the result empty.
     */
    public String getDateAsString(String date){
        String shareDate = "";
        try {
            Date parsedDate = new SimpleDateFormat("yyyy-MM-dd'T'kk:mm:ss.SSS'Z'").parse(date);
            Calendar cal = Calendar.getInstance();
            cal.setTime(parsedDate);
            // The month is shifted to 1 to 12 for logging and shifted back to index the zero-based
            // month-name array.
            int month = cal.get(Calendar.MONTH) + 1;
            cal.get(Calendar.DATE);
            int year = cal.get(Calendar.YEAR);

            String monthName = new DateFormatSymbols().getMonths()[month-1];

            Log.d("month", Integer.toString(month));
            Log.d("year", Integer.toString(year));

            shareDate = monthName.substring(0, 3) + " " + Integer.toString(year);

        } catch (Exception e) {
            e.printStackTrace();

        }
        return shareDate;
    }
}
