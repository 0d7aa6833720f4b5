/*
 * Holds one page of questions from a paginated response, with its pagination data and optional
 * metadata. parseJSON reads the response, handing the question array to parseContent and the
 * meta_data object to QuestionsMetadata. The parcel constructor and writeToParcel carry pagination
 * and items after the superclass state.
 */
package com.bradalia.feedback.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradalia.base.pagination.models.Pagination;
import com.bradalia.base.pagination.models.PaginationFeed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionsFeed extends PaginationFeed<Question> {
    private Pagination pagination;
    private QuestionsMetadata questionsMetadata;
    /**
     * In this class these fields are assigned by parseJSON, and pagination and items also by the
     * parcel constructor.
     */
    private List<Question> items;

    public QuestionsFeed() {

    }

    /**
     * Reads this class's pagination and items after the superclass state, as writeToParcel writes
     * them.
     */
    protected QuestionsFeed(Parcel in) {
        super(in);
        pagination = in.readParcelable(Pagination.class.getClassLoader());
        items = unParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        super.writeToParcel(dest, i);
        dest.writeParcelable(pagination, i);
        dest.writeTypedList(items);
    }

    @Override
    protected List<Question> parseContent(JSONArray array) {
        List<Question> items = new ArrayList<>();

        for (int i=0; i<array.length(); i++) {
            try {
                items.add(Question.parseJSON(array.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return items;
    }

    @Override
    protected List<Question> unParcel(Parcel in) {
        return in.createTypedArrayList(Question.CREATOR);
    }

    @Override
    public boolean parseJSON(JSONObject resp) throws JSONException {
        pagination = Pagination.parseJSON(resp.optJSONObject("pagination"));

        // content wins when both keys are present; with neither, items keeps its earlier value,
        // which is null on a new feed.
        if (resp.has("content")) {
            items = parseContent(resp.getJSONArray("content"));
        } else if (resp.has("data")) {
            items = parseContent(resp.getJSONArray("data"));
        }

        // Metadata is not parcelled, so a feed rebuilt from a parcel returns null from
        // getMetaData.
        if (resp.has("meta_data")) {
            questionsMetadata = QuestionsMetadata.parseJSON(resp.optJSONObject("meta_data"));
        }

        // Returns true whatever was found; missing keys never make it report failure.
        return true;
    }


    public QuestionsMetadata getMetaData() {
        return questionsMetadata;
    }


    @Override
    public List<Question> getItems() {
        return items;
    }

    @Override
    public int getTotalCount() {
        // Needs pagination to be non-null, as set by parseJSON or the parcel constructor.
        return pagination.getCount();
    }


    public static final Parcelable.Creator<QuestionsFeed> CREATOR = new Parcelable.Creator<QuestionsFeed>() {
        @Override
        public QuestionsFeed createFromParcel(Parcel in) {
            return new QuestionsFeed(in);
        }

        @Override
        public QuestionsFeed[] newArray(int size) {
            return new QuestionsFeed[size];
        }
    };

}
