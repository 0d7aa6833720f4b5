/*
 * Holds the action payload attached to a notification: a content block, a banner and a list of
 * call-to-action entries, each a nested bean. parseJson builds the whole tree in one step with
 * Gson, which matches JSON keys to the Java field names such as image_url, percent_fill and
 * view_type. After that, the tree travels between Android components as Parcelables. Every bean's
 * Parcel constructor reads its fields in exactly the order its writeToParcel writes them, and the
 * two sides must be changed together. Nested beans are written with writeParcelable and read back
 * through that bean's CREATOR and class loader.
 */
package com.bradalia.notifications.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Root of the action payload; it is reached from NotificationItem.getActionDetails and is only
 * built by Gson or by CREATOR.
 */
public class NotificationActionItem implements Parcelable {

    /**
     * Any of these three stays null when its key is missing from the JSON, and a null survives
     * parcelling as null.
     */
    private ContentBean content;
    private BannerBean banner;
    private List<CtaBean> cta;

    /**
     * Reads content, banner, then the cta list, the same order writeToParcel uses; swapping any
     * two would hand one bean's bytes to another bean's reader.
     */
    protected NotificationActionItem(Parcel in) {
        // The bean's class loader is needed so readParcelable can resolve the nested class when
        // the Parcel is read in another process.
        content = in.readParcelable(ContentBean.class.getClassLoader());
        banner = in.readParcelable(BannerBean.class.getClassLoader());
        // Returns null when a null list was written, because writeTypedList records a null list
        // with its own marker.
        cta = in.createTypedArrayList(CtaBean.CREATOR);
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to size arrays of them.
     */
    public static final Creator<NotificationActionItem> CREATOR = new Creator<NotificationActionItem>() {
        @Override
        public NotificationActionItem createFromParcel(Parcel in) {
            return new NotificationActionItem(in);
        }

        @Override
        public NotificationActionItem[] newArray(int size) {
            return new NotificationActionItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(content, flags);
        dest.writeParcelable(banner, flags);
        dest.writeTypedList(cta);
    }

    /**
     * No file descriptors are held, so no flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public ContentBean getContent() {
        return content;
    }

    public List<CtaBean> getCta() {
        return cta;
    }

    public BannerBean getBanner() {
        return banner;
    }

    /**
     * Serialises the JSONObject to text and lets Gson fill the private fields by name. Keys with
     * no matching field are ignored, and fields with no key stay null, or 0 for an int. A type
     * clash, such as an object where a String field is expected, surfaces as Gson's unchecked
     * JsonSyntaxException, not as the declared JSONException.
     */
    public static NotificationActionItem parseJson(JSONObject object) throws JSONException {
        return new Gson().
                fromJson(object.toString(), NotificationActionItem.class);
    }
    /**
     * Main body of the action: a title, a subtitle, an optional header, an optional right-hand
     * element, and a link and api pair.
     */
    public static class ContentBean implements Parcelable {

        private RightBean right;
        private String link;
        private String api;
        private String subtitle;
        private String title;
        private HeaderBean header;

        /**
         * Order is right, link, api, subtitle, title, header, matching writeToParcel below.
         */
        protected ContentBean(Parcel in) {
            right = in.readParcelable(RightBean.class.getClassLoader());
            link = in.readString();
            api = in.readString();
            subtitle = in.readString();
            title = in.readString();
            header = in.readParcelable(HeaderBean.class.getClassLoader());
        }

        public static final Creator<ContentBean> CREATOR = new Creator<ContentBean>() {
            @Override
            public ContentBean createFromParcel(Parcel in) {
                return new ContentBean(in);
            }

            @Override
            public ContentBean[] newArray(int size) {
                return new ContentBean[size];
            }
        };

        /**
         * Strings are written with writeString, which also accepts null, so missing JSON values
         * are parcelled without special handling.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(right, flags);
            dest.writeString(link);
            dest.writeString(api);
            dest.writeString(subtitle);
            dest.writeString(title);
            dest.writeParcelable(header, flags);
        }

        public RightBean getRight() {
            return right;
        }

        public void setRight(RightBean right) {
            this.right = right;
        }

        public String getLink() {
            return link;
        }

        public String getApi() {
            return api;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public HeaderBean getHeader() {
            return header;
        }

        public void setHeader(HeaderBean header) {
            this.header = header;
        }

        @Override
        public int describeContents() {
            return 0;
        }


        /**
         * A key paired with a value bean; the key travels first in the Parcel, ahead of the value.
         */
        public static class RightBean implements Parcelable {

            private ValueBean value;
            private String key;

            /**
             * Key before value, mirroring writeToParcel; this is the reverse of the field
             * declaration order.
             */
            protected RightBean(Parcel in) {
                key = in.readString();
                value = in.readParcelable(ValueBean.class.getClassLoader());
            }

            public static final Creator<RightBean> CREATOR = new Creator<RightBean>() {
                @Override
                public RightBean createFromParcel(Parcel in) {
                    return new RightBean(in);
                }

                @Override
                public RightBean[] newArray(int size) {
                    return new RightBean[size];
                }
            };

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(key);
                dest.writeParcelable(value, flags);

            }

            public ValueBean getValue() {
                return value;
            }

            public void setValue(ValueBean value) {
                this.value = value;
            }

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Display attributes of the right-hand element. All are Strings, percent_fill
             * included, so any numeric use has to parse it first.
             */
            public static class ValueBean implements Parcelable {

                private String link;
                private String api;
                private String image_url;
                private String percent_fill;
                private String text;
                private String color;

                /**
                 * Six strings in the order link, api, image_url, percent_fill, text, color;
                 * writeToParcel uses the same sequence.
                 */
                protected ValueBean(Parcel in) {
                    link = in.readString();
                    api = in.readString();
                    image_url = in.readString();
                    percent_fill = in.readString();
                    text = in.readString();
                    color = in.readString();
                }

                public static final Creator<ValueBean> CREATOR = new Creator<ValueBean>() {
                    @Override
                    public ValueBean createFromParcel(Parcel in) {
                        return new ValueBean(in);
                    }

                    @Override
                    public ValueBean[] newArray(int size) {
                        return new ValueBean[size];
                    }
                };

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(link);
                    dest.writeString(api);
                    dest.writeString(image_url);
                    dest.writeString(percent_fill);
                    dest.writeString(text);
                    dest.writeString(color);
                }

                public String getLink() {
                    return link;
                }

                public String getApi() {
                    return api;
                }

                public String getImage_url() {
                    return image_url;
                }

                public String getPercent_fill() {
                    return percent_fill;
                }

                public String getText() {
                    return text;
                }

                public String getColor() {
                    return color;
                }

                @Override
                public int describeContents() {
                    return 0;
                }
            }
        }

        /**
         * Header shown above the content, with colour, image, text and subtext; every value is a
         * String.
         */
        public static class HeaderBean implements Parcelable {

            private String color;
            private String image;
            private String subtext;
            private String text;

            /**
             * Reads color, image, subtext, text, the same order writeToParcel writes them further
             * down.
             */
            protected HeaderBean(Parcel in) {
                color = in.readString();
                image = in.readString();
                subtext = in.readString();
                text = in.readString();
            }


            public static final Creator<HeaderBean> CREATOR = new Creator<HeaderBean>() {
                @Override
                public HeaderBean createFromParcel(Parcel in) {
                    return new HeaderBean(in);
                }

                @Override
                public HeaderBean[] newArray(int size) {
                    return new HeaderBean[size];
                }
            };

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getSubtext() {
                return subtext;
            }

            public void setSubtext(String subtext) {
                this.subtext = subtext;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(color);
                dest.writeString(image);
                dest.writeString(subtext);
                dest.writeString(text);
            }

            @Override
            public int describeContents() {
                return 0;
            }
        }
    }

    /**
     * One call-to-action entry. view_type is an int, so it is 0 when the key is absent from the
     * JSON.
     */
    public static class CtaBean implements Parcelable {

        private String text_color;
        private String link;
        private String api;
        private String value;
        private int view_type;

        /**
         * The four strings come first and the int last; writeToParcel must keep that layout.
         */
        protected CtaBean(Parcel in) {
            text_color = in.readString();
            link = in.readString();
            api = in.readString();
            value = in.readString();
            view_type = in.readInt();
        }

        public static final Creator<CtaBean> CREATOR = new Creator<CtaBean>() {
            @Override
            public CtaBean createFromParcel(Parcel in) {
                return new CtaBean(in);
            }

            @Override
            public CtaBean[] newArray(int size) {
                return new CtaBean[size];
            }
        };

        public String getText_color() {
            return text_color;
        }

        public void setText_color(String text_color) {
            this.text_color = text_color;
        }

        public String getLink() {
            return link;
        }

        public String getApi() {
            return api;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getView_type() {
            return view_type;
        }

        public void setView_type(int view_type) {
            this.view_type = view_type;
        }


        /**
         * view_type goes last as an int, matching the readInt in the constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {

            dest.writeString(text_color);
            dest.writeString(link);
            dest.writeString(api);
            dest.writeString(value);
            dest.writeInt(view_type);
        }

        /**
         * Carries a type together with a link and api pair; it is parcelled in the order type,
         * link, api.
         */
        public static class LinkBean implements Parcelable{

            private String type;
            private String link;
            private String api;

            protected LinkBean(Parcel in) {
                type = in.readString();
                link = in.readString();
                api = in.readString();
            }

            public static final Creator<LinkBean> CREATOR = new Creator<LinkBean>() {
                @Override
                public LinkBean createFromParcel(Parcel in) {
                    return new LinkBean(in);
                }

                @Override
                public LinkBean[] newArray(int size) {
                    return new LinkBean[size];
                }
            };

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public String getApi() {
                return api;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(type);
                dest.writeString(link);
                dest.writeString(api);
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Banner image with its link and api. In the Parcel, api comes before image_url, unlike the
     * declaration order of the fields.
     */
    public static class BannerBean implements Parcelable {

        private String link;
        private String image_url;
        private String api;

        /**
         * Order link, api, image_url, matching writeToParcel; the field declaration order is not
         * what counts here.
         */
        protected BannerBean(Parcel in) {
            link = in.readString();
            api = in.readString();
            image_url = in.readString();
        }

        public static final Creator<BannerBean> CREATOR = new Creator<BannerBean>() {
            @Override
            public BannerBean createFromParcel(Parcel in) {
                return new BannerBean(in);
            }

            @Override
            public BannerBean[] newArray(int size) {
                return new BannerBean[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(link);
            dest.writeString(api);
            dest.writeString(image_url);
        }

        public String getLink() {
            return link;
        }


        public String getApi() {
            return api;
        }

        public String getImage_url() {
            return image_url;
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
