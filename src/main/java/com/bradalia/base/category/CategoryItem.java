/*
 * Represents a node in a category tree that can be parcelled between Android components. It can be
 * parsed from several JSON shapes: a full tree under a synthetic root, a child-to-parent chain
 * turned into a single path, and nested "content" objects. Most path helpers, including getLeaf,
 * addLeaf, removeLeaf, printCategory and equals, follow only the first subcategory at each level,
 * treating the item as one selected path from root to leaf. Each node also holds four
 * specification ints that default to SPECIFICATION_AVAILABLE unless JSON or a constructor sets
 * them.
 */
package com.bradalia.base.category;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryItem implements Parcelable {
    private final String TAG = "CategoryItem";

    /**
     * Values expected in the four specification fields; JSON input is stored as read without range
     * checks.
     */
    public static final int SPECIFICATION_NOT_AVAILABLE = 0;
    public static final int SPECIFICATION_AVAILABLE = 1;
    public static final int SPECIFICATION_REQUIRED = 2;
    private String id;
    private String title;
    private String displayName;
    private String uri;
    private int totalCount;
    /**
     * May be null or empty; the path helpers treat both as having no children.
     */
    private List<CategoryItem> mSubCategories;
    /**
     * Copied and parcelled, but hasSubcategories() checks the list instead of reading this flag.
     */
    private boolean hasSubcategories = false;
    private int mSizeSpecification = SPECIFICATION_AVAILABLE;
    private int mBrandSpecification = SPECIFICATION_AVAILABLE;
    private int mColorSpecification = SPECIFICATION_AVAILABLE;
    private int mHashTagSpecification = SPECIFICATION_AVAILABLE;
    private String slug;

    private CategoryItem() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other scrambles every later field.
     */
    protected CategoryItem(Parcel in) {
        id = in.readString();
        title = in.readString();
        displayName = in.readString();
        totalCount = in.readInt();
        uri = in.readString();
        // Rebuilds children recursively through CREATOR; a null list written by writeToParcel
        // comes back as null.
        mSubCategories = in.createTypedArrayList(CREATOR);
        hasSubcategories = in.readByte() != 0;

        mSizeSpecification = in.readInt();
        mBrandSpecification = in.readInt();
        mColorSpecification = in.readInt();
        mHashTagSpecification = in.readInt();

        slug = in.readString();
    }

    /**
     * Deep copy.
     */
    public CategoryItem(CategoryItem categoryItem) {
        this.id = categoryItem.getId();
        this.title = categoryItem.getTitle();
        this.displayName = categoryItem.getDisplayName();
        this.totalCount = categoryItem.getTotalCount();

        this.hasSubcategories = categoryItem.hasSubcategories;
        this.uri = categoryItem.getUri();

        // A null child list stays null in the copy; otherwise each child is copied recursively, so
        // edits to the copy's subtree do not touch the source.
        if (categoryItem.getSubCategories() != null) {
            mSubCategories = new ArrayList<>();
            for (CategoryItem item : categoryItem.getSubCategories()) {
                mSubCategories.add(new CategoryItem(item));
            }
        }

        mSizeSpecification = categoryItem.getSizeSpecification();
        mBrandSpecification = categoryItem.getBrandSpecification();
        mColorSpecification = categoryItem.getColorSpecification();
        mHashTagSpecification = categoryItem.getHashTagSpecification();
        slug = categoryItem.getSlug();
    }

    public CategoryItem(String id,
                        String title,
                        int sizeSpecification,
                        int brandSpecification,
                        int colorSpecification,
                        int hashTagSpecification) {
        this.id = id;
        this.title = title;
        this.mSizeSpecification = sizeSpecification;
        this.mBrandSpecification = brandSpecification;
        this.mColorSpecification = colorSpecification;
        this.mHashTagSpecification = hashTagSpecification;
    }

    /**
     * The given list is stored by reference, so later changes through addLeaf or removeLeaf reach
     * the caller's list.
     */
    public CategoryItem(String id, String title,
                        boolean hasSubcategories,
                        List<CategoryItem> subCategories,
                        int sizeSpecification,
                        int brandSpecification,
                        int colorSpecification,
                        int hashTagSpecification) {
        this.id = id;
        this.title = title;
        this.hasSubcategories = hasSubcategories;
        this.mSubCategories = subCategories;

        this.mSizeSpecification = sizeSpecification;
        this.mBrandSpecification = brandSpecification;
        this.mColorSpecification = colorSpecification;
        this.mHashTagSpecification = hashTagSpecification;
    }

    /**
     * Strings are empty and the child list is empty rather than null; specifications keep their
     * AVAILABLE defaults and totalCount stays 0.
     */
    public static CategoryItem emptyInstance() {
        CategoryItem emptyItem = new CategoryItem();
        emptyItem.id = "";
        emptyItem.title = "";
        emptyItem.displayName = "";
        emptyItem.uri = "";
        emptyItem.mSubCategories = new ArrayList<>();
        emptyItem.slug = "";
        return emptyItem;
    }

    /**
     * Copies this node's fields without children; the whole subtree is copied first and then
     * dropped, while the hasSubcategories flag still carries the source's value.
     */
    public static CategoryItem shallowCopy(@NonNull CategoryItem categoryItem) {
        CategoryItem shallowCopy = new CategoryItem(categoryItem);
        shallowCopy.mSubCategories = null;
        return shallowCopy;
    }

    /**
     * Builds a synthetic root with id "0_0" whose children are the parsed entries of the "data"
     * array; a missing "data" array throws, but an entry that fails to parse is printed and
     * skipped.
     */
    public static CategoryItem parseJSONSuper(JSONObject object) throws JSONException {
        CategoryItem root = new CategoryItem();
        root.id = "0_0";
        root.title = "ALL (SUPER)";
        root.displayName = "ALL (SUPER)";
        root.totalCount = 0;
        root.mSubCategories = new ArrayList<CategoryItem>();

        JSONArray data = object.getJSONArray("data");
        for (int i = 0; i < data.length(); ++i) {
            try {
                root.mSubCategories.add(parseJSON(data.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // True only when at least one entry parsed.
        root.hasSubcategories = !root.mSubCategories.isEmpty();
        return root;
    }

    /**
     * Requires "_id" and "name"; optString gives "" for a missing uri or slug, and post_count
     * defaults to 0.
     */
    private static CategoryItem parseJSON(JSONObject object) throws JSONException {
        CategoryItem categoryItem = new CategoryItem();
        categoryItem.id = object.getString("_id");
        categoryItem.title = object.getString("name");
        categoryItem.uri = object.optString("uri");
        categoryItem.displayName = categoryItem.title;
        categoryItem.totalCount = object.optInt("post_count", 0);
        categoryItem.slug = object.optString("slug");

        // The flag becomes true whenever "children" is present, even as an empty array, while a
        // child that fails to parse is skipped.
        if (object.has("children")) {
            categoryItem.mSubCategories = new ArrayList<CategoryItem>();
            JSONArray children = object.getJSONArray("children");
            for (int i = 0; i < children.length(); ++i) {
                try {
                    categoryItem.mSubCategories.add(parseJSON(children.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            categoryItem.hasSubcategories = true;
        }

        // Size Specification
        if (object.has("size")) {
            // Absent keys keep the AVAILABLE default; a present value that is not numeric makes
            // getInt throw and fails the whole node.
            categoryItem.mSizeSpecification = object.getInt("size");
        }

        // Brand Specification
        if (object.has("brand")) {
            categoryItem.mBrandSpecification = object.getInt("brand");
        }

        // Color Specification
        if (object.has("color")) {
            categoryItem.mColorSpecification = object.getInt("color");
        }

        // HashTag Specification
        if (object.has("tags")) {
            categoryItem.mHashTagSpecification = object.getInt("tags");
        }

        return categoryItem;
    }

    public static CategoryItem parseReverse(@NonNull JSONObject object) throws JSONException {
        return buildReverse(object);
    }

    /**
     * Recurses to the outermost "parent" first, parses it as the root, then adds each descendant
     * on the way back with addLeaf. For example, C with parent B with parent A yields A > B > C.
     * Descendants are added without their own children, and if the root brings "children" the
     * chain continues under its first child.
     */
    private static CategoryItem buildReverse(@NonNull JSONObject object) throws JSONException {
        if (object.has("parent")) {
            CategoryItem shallowCopy = buildReverse(object.getJSONObject("parent"));
            shallowCopy.addLeaf(parseJSON(object));
            return shallowCopy;
        } else {
            return parseJSON(object);
        }
    }

    /**
     * Unwraps "content" at every level: the call reads this object's "content" and passes that
     * inner object on, so each nested "content" becomes the single child. For example
     * {content:{_id:1,name:A,content:{_id:2,name:B}}} yields A > B. Specifications stay at their
     * defaults.
     */
    public static CategoryItem parsePostDetailsJSON(JSONObject object) throws JSONException {
        CategoryItem categoryItem = new CategoryItem();

        object = object.getJSONObject("content");

        categoryItem.id = object.getString("_id");
        categoryItem.title = object.getString("name");

        if (object.has("content")) {
            categoryItem.mSubCategories = new ArrayList<CategoryItem>();
            categoryItem.mSubCategories.add(parsePostDetailsJSON(object));
            categoryItem.hasSubcategories = true;
        }

        return categoryItem;
    }

    public static CategoryItem parseEditPostDetailsJSON(JSONObject object) throws JSONException {
        CategoryItem categoryItem = new CategoryItem();

        JSONObject content = object.getJSONObject("content");

        categoryItem.id = content.getString("_id");
        categoryItem.title = content.getString("name");

        if (content.has("content")) {
            categoryItem.mSubCategories = new ArrayList<CategoryItem>();
            categoryItem.mSubCategories.add(parseEditPostDetailsJSON(content));
            categoryItem.hasSubcategories = true;
        } else {
            // Only the innermost level reads its *_specification keys, each defaulting to 0
            // (NOT_AVAILABLE); the hashtag specification and the outer levels keep their defaults.
            categoryItem.mSizeSpecification = content.optInt("size_specification", 0);
            categoryItem.mColorSpecification = content.optInt("color_specification", 0);
            categoryItem.mBrandSpecification = content.optInt("brand_specification", 0);
        }

        return categoryItem;
    }

    /**
     * Follows the first child at each level; returns this when there are none.
     */
    public CategoryItem getLeaf() {
        if (mSubCategories != null && !mSubCategories.isEmpty()) {
            return mSubCategories.get(0).getLeaf();
        } else {
            //No subcategories
            return this;
        }
    }

    /**
     * Size specification of the leaf along the first-child path; a node with no children returns 0
     * rather than its own value.
     */
    public int getLeafSpecification() {
        if (mSubCategories != null && !mSubCategories.isEmpty()) {
            return mSubCategories.get(0).getLeaf().getSizeSpecification();
        } else {
            return 0;
        }
    }

    /**
     * Returns the last node on the first-child path that still has children, i.e. the leaf's
     * parent: A > B > C gives B, A > B gives A, and a lone A gives null.
     */
    public CategoryItem getDeepestNode() {
        if (hasSubcategories()) {
            CategoryItem item = mSubCategories.get(0);
            if (item.hasSubcategories()) {
                return item.getDeepestNode();
            } else {
                return this;
            }
        }
        return null;
    }

    /**
     * Appends a childless copy of leaf at the end of the first-child path, e.g. A > B plus C
     * becomes A > B > C; null is ignored and this is returned for chaining.
     */
    public CategoryItem addLeaf(CategoryItem leaf) {
        if (leaf == null) return this;

        if (mSubCategories == null) {
            mSubCategories = new ArrayList<>();
        }

        if (mSubCategories.isEmpty()) {
            mSubCategories.add(CategoryItem.shallowCopy(leaf));
        } else {
            mSubCategories.get(0).addLeaf(leaf);
        }

        return this;
    }

    /**
     * Appends titles down the first-child path joined by " > ", e.g. "A > B > C", and returns the
     * same builder.
     */
    public StringBuilder printCategory(StringBuilder builder) {
        builder.append(getTitle());
        if (mSubCategories != null && !mSubCategories.isEmpty()) {
            builder.append(" > ");
            return mSubCategories.get(0).printCategory(builder);
        } else {
            return builder;
        }
    }

    public void printCategory() {
        Log.i(TAG, "category -> " + printCategory(new StringBuilder()).toString());
    }

    /**
     * Drops the last node of the first-child path by nulling its parent's list; a node with no
     * children is left unchanged. A > B > C becomes A > B.
     */
    public CategoryItem removeLeaf() {
        if (mSubCategories != null && !mSubCategories.isEmpty()) {
            CategoryItem nestedCategories = mSubCategories.get(0);
            if (nestedCategories.mSubCategories != null
                    && !nestedCategories.mSubCategories.isEmpty()) {
                nestedCategories.removeLeaf();
            } else {
                Log.i(TAG, "remove leaf: " + nestedCategories.getTitle() + ", " + nestedCategories.getDisplayName());
                // clear() empties the list object itself, so a list shared with another holder is
                // emptied there too.
                mSubCategories.clear();
                mSubCategories = null;
            }
        }

        return this;
    }

    /**
     * The leaf's parent id when there are children, else this node's own id, since getLeaf returns
     * this: A > B > C gives B's id, a lone A gives A's.
     */
    public String getDeepestNodeId() {
        CategoryItem leaf = getLeaf();
        CategoryItem deepest = getDeepestNode();
        return deepest != null ? deepest.getId() : leaf.getId();
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUri() {
        return uri;
    }

    public int getSizeSpecification() {
        return mSizeSpecification;
    }

    public int getBrandSpecification() {
        return mBrandSpecification;
    }

    public int getColorSpecification() {
        return mColorSpecification;
    }

    public int getHashTagSpecification() {
        return mHashTagSpecification;
    }

    public List<CategoryItem> getSubCategories() {
        return mSubCategories;
    }

    public boolean hasSubcategories() {
        return mSubCategories != null && !mSubCategories.isEmpty();
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getCompleteText() {
        StringBuilder sb = new StringBuilder();
        printCategory(sb);
        return sb.toString();
    }

    public String getSlug() {
        return slug;
    }

    /**
     * returns null if match does not take place
     */
    public CategoryItem matchLeaf(@NonNull CategoryItem other) {
        // Searches depth-first over all children, not only the first, and returns the node whose
        // direct child has the same id as other.
        if (mSubCategories == null || mSubCategories.isEmpty())
            return null;

        for (CategoryItem item : mSubCategories) {
            if (item.getId().equals(other.getId())) return this;
        }

        if (mSubCategories != null && !mSubCategories.isEmpty()) {
            for (CategoryItem item : mSubCategories) {
                CategoryItem matchedCategoryItem = item.matchLeaf(other);
                if (matchedCategoryItem != null) {
                    return matchedCategoryItem;
                }
            }
        }

        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must mirror the Parcel constructor's read order.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(displayName);
        dest.writeInt(totalCount);
        dest.writeString(uri);
        dest.writeTypedList(mSubCategories);
        dest.writeByte((byte) (hasSubcategories ? 1 : 0));

        dest.writeInt(mSizeSpecification);
        dest.writeInt(mBrandSpecification);
        dest.writeInt(mColorSpecification);
        dest.writeInt(mHashTagSpecification);
        dest.writeString(slug);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Also used by the Parcel constructor to rebuild nested child lists.
     */
    public static final Creator<CategoryItem> CREATOR = new Creator<CategoryItem>() {
        @Override
        public CategoryItem createFromParcel(Parcel in) {
            return new CategoryItem(in);
        }

        @Override
        public CategoryItem[] newArray(int size) {
            return new CategoryItem[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        // Equality compares only the ids of the leaves along each first-child path, so two paths
        // with different ancestors but the same leaf are equal.
        if (obj == null) return false;
        if (!(obj instanceof CategoryItem)) return false;

        CategoryItem other = (CategoryItem) obj;
        CategoryItem myLeaf = this.getLeaf();
        CategoryItem otherLeaf = other.getLeaf();

        return myLeaf.getId().equals(otherLeaf.getId());
    }

    @Override
    public String toString() {
        return "CategoryItem{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", displayName='" + displayName + '\'' +
                ", totalCount=" + totalCount +
                ", uri='" + uri + '\'' +
                ", hasSubcategories=" + hasSubcategories +
                ", subcategories size=" + (mSubCategories != null ? mSubCategories.size() : "null") +
                ", mSizeSpecification=" + mSizeSpecification +
                ", mBrandSpecification=" + mBrandSpecification +
                ", mColorSpecification=" + mColorSpecification +
                ", slug=" + slug +
                '}';
    }
}
