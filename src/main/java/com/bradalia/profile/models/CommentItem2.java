/*
 * Represents one comment: who wrote it (profile image and link), what it is on (product image and
 * post link), its id, its display text and a raw timestamp. parseJSON builds it from a nested JSON
 * object. Parcel reading and writing share one fixed field order. getDate turns the stored
 * timestamp into day, month name and year text on each call.
 */
package com.bradalia.profile.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentItem2 implements Parcelable {

    public static final Parcelable.Creator<CommentItem2> CREATOR = new Parcelable.Creator<CommentItem2>() {
        @Override
        public CommentItem2 createFromParcel(Parcel source) {
            return new CommentItem2(source);
        }

        @Override
        public CommentItem2[] newArray(int size) {
            return new CommentItem2[size];
        }
    };

    String profileImage, productImage, date;
    String displayComment;
    String profileLink, postLink, id;

    public CommentItem2() {
    }

    /**
     * The field order here must match writeToParcel exactly. Seven strings are read in sequence,
     * so one mismatch shifts all later values.
     */
    protected CommentItem2(Parcel in) {
        this.profileImage = in.readString();
        this.productImage = in.readString();
        this.date = in.readString();
        this.displayComment = in.readString();
        this.profileLink = in.readString();
        this.postLink = in.readString();
        this.id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.profileImage);
        dest.writeString(this.productImage);
        dest.writeString(this.date);
        dest.writeString(this.displayComment);
        dest.writeString(this.profileLink);
        dest.writeString(this.postLink);
        dest.writeString(this.id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDisplayComment(String displayComment) {
        this.displayComment = displayComment;
    }
    public String getProfileImage(){
        return profileImage;
    }
    public String getProductImage(){
        return productImage;
    }
    /**
     * Returns the formatted text, not the stored raw timestamp, and reformats on every call. An
     * unparseable or unset date gives an empty string.
     */
    public String getDate(){
        return getDateAsString(date);
    }
    public String getDisplayComment(){
        return displayComment;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPostLink() {
        return postLink;
    }

    public void setPostLink(String postLink) {
        this.postLink = postLink;
    }

    public String getProfileLink() {
        return profileLink;
    }

    public void setProfileLink(String profileLink) {
        this.profileLink = profileLink;
    }

    /**
     * Uses getString and getJSONObject, which throw when a key is missing, so every key is
     * required, including the nested answer, entity and reviewer objects. Any missing key fails
     * the whole item rather than leaving one field empty.
     */
    public static CommentItem2 parseJSON(JSONObject jsonObject) throws JSONException {

        CommentItem2 commentItem2 = new CommentItem2();
        commentItem2.setId(jsonObject.getString("_id"));
        commentItem2.setDate(jsonObject.getString("created_on"));
        commentItem2.setDisplayComment(jsonObject.getJSONObject("answer").getString("display"));
        JSONObject entity = jsonObject.getJSONObject("entity");
        commentItem2.setProductImage(entity.getString("image"));
        commentItem2.setPostLink(entity.getString("link"));
        JSONObject reviewer = jsonObject.getJSONObject("reviewer");
        commentItem2.setProfileImage(reviewer.getString("display_picture"));
        commentItem2.setProfileLink(reviewer.getString("link"));

        return commentItem2;
    }

    public String getDateAsString(String timeStamp){

        // Stays empty if parsing or any later step throws, because the catch only logs the
        // exception.
        String dateAsString="";
        try{

            // The pattern treats T and Z as literal characters, so the time is read in the
            // device's default time zone, not as UTC. The kk field accepts hours 1 to 24.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'kk:mm:ss.SSS'Z'");
            Date netDate = (sdf.parse(timeStamp));

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(netDate);

            // Calendar months count from 0, so 1 is added here and taken away again when indexing
            // the month-name array. A month field of 03 gives index 2, the default locale's third
            // month name.
            int myMonth = calendar.get(Calendar.MONTH) + 1;
            int myDay = calendar.get(Calendar.DAY_OF_MONTH);
            int myYear = calendar.get(Calendar.YEAR);
            DateFormatSymbols dfs = new DateFormatSymbols();
            String monthOfYear = dfs.getMonths()[myMonth -1];

            Log.d("month",Integer.toString(myMonth));
            Log.d("year",Integer.toString(myYear));

            // The day is not zero-padded: a parsed day field of 05 becomes 5, followed by a space,
            // the month name, a space and the year.
            dateAsString = Integer.toString(myDay) + " " + monthOfYear + " " + Integer.toString(myYear);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateAsString;

    }
}
