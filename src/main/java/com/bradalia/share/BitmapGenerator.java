/*
 * Renders each ShareDataModel into an off-screen card view and turns the cards into bitmaps for
 * sharing. bitmapGenerate inflates the layout chosen for each model and lays it out as a 360dp
 * square. It then fills the card's text views from the model's share data and starts a Glide load
 * for each image URL. Every load outcome calls startActionBitmapReady, which counts slots per card
 * in the shared counter arrays and draws a card once all its slots are counted. When every card is
 * done it hands the whole bitmap list to the ActOnBitmap listener, so the listener must be set
 * before the last slot is counted.
 */
package com.bradalia.share;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bradalia.share.layoutAttribute.LayoutAttribute;
import com.bradalia.share.layoutAttribute.LayoutProvideAttribute;
import com.bradalia.views.widgets.TitleAndValueText;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;

public class BitmapGenerator {
    /**
     * Inflated card views, one per input model; bitmapGenerate appends them and then reads them
     * back by card index, which matches the input position only when the list starts empty.
     */
    private ArrayList<View> containerView = new ArrayList<View>();
    /**
     * Finished card bitmaps in the order cards complete, which can differ from input order because
     * image loads finish at different times.
     */
    public ArrayList<Bitmap> mBitmap = new ArrayList<>();
    /**
     * Receives mBitmap once every card is drawn; while it is null, completion is still counted but
     * nobody is told.
     */
    ActOnBitmap actOnBitmap;
    /**
     * Counts finished cards. The callback fires when this reaches requiredCards, the number of
     * input cards.
     */
    int finishedCards = 0;
    /**
     * Per card, how many slots must be counted before the card is drawn; equals the size of the
     * URL list for its layout, null entries included.
     */
    int[] noOfImagesToBeSet;
    /**
     * Per card, slots counted so far by startActionBitmapReady.
     */
    int[] noOfImagesSet;
    int requiredCards = 0;
    /**
     * Handed back unchanged to the listener along with the bitmaps.
     */
    private String mpackageName;
    /**
     * Screen density used to turn the 360dp card size into pixels.
     */
    float density;

    public void setActOnBitmap(ActOnBitmap actOnBitmap){
        this.actOnBitmap = actOnBitmap;
    }

    /**
     * Builds share bitmaps for every model without any price handling. The counter arrays are
     * sized and filled before the second loop, so every card's total exists before the first
     * callback, which can arrive synchronously for a null URL. Empty data sets requiredCards to
     * zero and starts no loads, so the listener is never called. A card whose URL list is empty
     * gets no calls, is never drawn, and also keeps the listener from firing.
     */
    public void bitmapGenerate(final ArrayList<ShareDataModel> data, final Context context, final String packageName){
        mpackageName = packageName;
        requiredCards = data.size();
        noOfImagesToBeSet = new int[data.size()];
        noOfImagesSet = new int[data.size()];

        for(int k = 0; k < data.size(); k++){
            int layout_id = LayoutProvideAttribute.getLayout(data.get(k).getDataType(), data.get(k).getProdImages().size());
            noOfImagesToBeSet[k] = data.get(k).getImagesUrl(layout_id).size();
            noOfImagesSet[k] = 0;
        }

        for(int i = 0; i < data.size(); i++){
            final int cardIndex = i;
            int layout_id = LayoutProvideAttribute.getLayout(data.get(i).getDataType(), data.get(i).getProdImages().size());

            Log.d("Layout_id", Integer.toString(layout_id));

            // Inflated without a parent, so the root's layout params are not applied; the card's
            // size comes from the explicit layout call below.
            containerView.add(LayoutInflater.from(context)
                    .inflate(layout_id, null));


            // measure(0, 0) passes UNSPECIFIED specs with size zero, letting each view take its
            // content size before the fixed layout.
            containerView.get(i).measure(0, 0);

            pxToDp(containerView.get(i).getMeasuredHeight());
            pxToDp(containerView.get(i).getMeasuredWidth());

            // At density 2.0 the card becomes 720 by 720 px; getViewBitmap later reads this size
            // back when drawing.
            density = context.getResources().getDisplayMetrics().density;
            // Lay the card out as a 360dp square
            containerView.get(i).layout(0,0, (int)(density * 360.0F), (int)(density * 360.0F));


            // shareData is indexed by the view position j below, so its leading image URLs sit at
            // the ImageView positions, and the text values must follow in the layout's view order.
            final ArrayList<String> shareData = data.get(i).getshareDataAsList(layout_id);
            final ArrayList<String> images = data.get(i).getImagesUrl(layout_id);

            Log.d("Image_url_size", Integer.toString(images.size()));

            // viewTypes and viewId are parallel lists describing the layout's views in order.
            LayoutAttribute layoutAttribute = LayoutProvideAttribute.getViewAttribute(layout_id);
            //Displaying Data
            ArrayList<String> viewType = layoutAttribute.getViewTypes();
            ArrayList<Integer> viewId = layoutAttribute.getViewId();

            final ArrayList<ImageView> image_item_container  = new ArrayList<>();
            final ArrayList<TextView> text_item_container   = new ArrayList<>();
            final ArrayList<TitleAndValueText> title_item_container   = new ArrayList<>();
            final ArrayList<View> icon_item_container = new ArrayList<>();
            final Observable<Bitmap>[] bitmaps = new Observable[images.size()];

            // k and l count the TextViews and TitleAndValueText views that got a value. Once j
            // passes the end of shareData every later view is skipped, so each count stays equal
            // to the index of the next view needing a value.
            for(int j = 0, k = 0, l = 0; j < viewId.size(); j++) {
                switch (viewType.get(j)) {
                    case "ImageView":
                        // ImageViews are collected in view order, and the n-th URL below is drawn
                        // into the n-th one, so the layout needs at least as many ImageViews as
                        // URLs.
                        image_item_container.add((ImageView) containerView.get(i).findViewById(viewId.get(j)));
                        break;
                    case "TextView":
                        text_item_container.add((TextView) containerView.get(i).findViewById(viewId.get(j)));
                        if(j<shareData.size()) {
                            Log.d(shareData.get(j), Integer.toString(k));
                            text_item_container.get(k).setText(shareData.get(j));
                            k++;
                        }
                        break;
                    case "TitleAndValueText":
                        title_item_container.add((TitleAndValueText) containerView.get(i).findViewById(viewId.get(j)));
                        if(j<shareData.size()) {
                            title_item_container.get(l).setValue(shareData.get(j));
                            l++;
                        }
                        break;
                    // These views are only collected; no data is written to them.
                    case "BradaliaValuesTextAndIcon":
                        icon_item_container.add(containerView.get(i).findViewById(viewId.get(j)));
                        break;
                }
            }

                // Every URL must lead to exactly one startActionBitmapReady call. Otherwise the
                // card never reaches its expected count and the callback never fires.
                for (int n = 0; n < images.size(); n++){

                    // A null URL is counted at once, during this loop; if all of a card's URLs are
                    // null, the card is drawn here synchronously.
                    if (images.get(n) != null) {
                        final int imageIndex = n;
                        Log.d("image_url", images.get(n));
                        // Load the image as a bitmap into the target below
                        Glide.with(context)
                                .load(images.get(n))
                                .asBitmap()
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap b, GlideAnimation<? super Bitmap> glideAnimation) {
                                        // Observable.just emits b through onNext and then
                                        // completes, all inside this subscribe call.
                                        bitmaps[imageIndex] = Observable.just(b);
                                        bitmaps[imageIndex]
                                                .subscribe(new Subscriber<Bitmap>() {
                                                    @Override
                                                    public void onCompleted() {
                                                        Log.d("0 completed", Integer.toString(imageIndex));
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        // An exception thrown in onNext is routed here;
                                                        // counting the slot keeps the card from stalling
                                                        // short of its total.
                                                        Log.d("etc", e.getMessage());
                                                        startActionBitmapReady(cardIndex);
                                                    }

                                                    @Override
                                                    public void onNext(Bitmap bitmap) {
                                                        // The bitmap is set before the slot is counted, so a
                                                        // card drawn on this call already shows this image.
                                                        image_item_container.get(imageIndex).setImageBitmap(bitmap);
                                                        Log.d("set", Integer.toString(imageIndex));

                                                        startActionBitmapReady(cardIndex);
                                                    }
                                                });
                                    }

                                    @Override
                                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                        // A failed load still counts its slot; the ImageView keeps
                                        // whatever the layout gave it.
                                        startActionBitmapReady(cardIndex);
                                    }
                                });
                    }
                else

                    {
                        Log.d("Image_url_null", Integer.toString(n));
                        startActionBitmapReady(cardIndex);
                    }
                }

        }
    }

    /**
     * Follows the same flow as the other overload, with price handling added. When showPrice is
     * false, MRP and price are blanked in the caller's own models before share data is built.
     * Returns at once on null data. Only ImageView and TextView entries are handled here, so
     * TitleAndValueText and icon views in a layout stay empty.
     */
    public void bitmapGenerate(final ArrayList<ShareDataModel> data, final Context context, final String packageName, Boolean showPrice){
        if(data==null)
            return;
        mpackageName = packageName;
        requiredCards = data.size();
        noOfImagesToBeSet = new int[data.size()];
        noOfImagesSet = new int[data.size()];

        for(int k = 0; k < data.size(); k++){
            int layout_id = LayoutProvideAttribute.getLayout(data.get(k).getDataType(), data.get(k).getProdImages().size());
            noOfImagesToBeSet[k] = data.get(k).getImagesUrl(layout_id).size();
            noOfImagesSet[k] = 0;
        }

        for(int i = 0; i < data.size(); i++){
            final int cardIndex = i;
            // showPrice is unboxed here, so it must be non-null.
            if(!showPrice) {
                data.get(i).setMRP("");
                data.get(i).setPrice("");
            }
            int layout_id = LayoutProvideAttribute.getLayout(data.get(i).getDataType(), data.get(i).getProdImages().size());

            Log.d("Layout_id", Integer.toString(layout_id));

            containerView.add(LayoutInflater.from(context)
                    .inflate(layout_id, null));


            containerView.get(i).measure(0, 0);

            pxToDp(containerView.get(i).getMeasuredHeight());
            pxToDp(containerView.get(i).getMeasuredWidth());

            density = context.getResources().getDisplayMetrics().density;
            // Lay the card out as a 360dp square
            containerView.get(i).layout(0,0, (int)(density * 360.0F), (int)(density * 360.0F));

            // Runs after the showPrice blanking; for example "₹ 0" becomes "", and an MRP already
            // blanked stays blank. getMrp must return non-null here.
            if(data.get(i).getMrp().equalsIgnoreCase("₹ " + Integer.toString(0)) || data.get(i).getMrp().equalsIgnoreCase("₹ "))
                data.get(i).setMRP("");

            final ArrayList<String> shareData = data.get(i).getshareDataAsList(layout_id);
            final ArrayList<String> images = data.get(i).getImagesUrl(layout_id);

            Log.d("Image_url_size", Integer.toString(images.size()));

            LayoutAttribute layoutAttribute = LayoutProvideAttribute.getViewAttribute(layout_id);
            //Displaying Data
            ArrayList<String> viewType = layoutAttribute.getViewTypes();
            ArrayList<Integer> viewId = layoutAttribute.getViewId();

            final ArrayList<ImageView> image_item_container  = new ArrayList<>();
            final ArrayList<TextView> text_item_container   = new ArrayList<>();
            final Observable<Bitmap>[] bitmaps = new Observable[images.size()];

            // k counts only TextViews given text; because the guard fails for every j past the end
            // of shareData, k stays aligned with text_item_container.
            for(int j = 0, k = 0; j < viewId.size(); j++) {
                switch (viewType.get(j)) {
                    case "ImageView":
                        image_item_container.add((ImageView) containerView.get(i).findViewById(viewId.get(j)));
                        break;
                    case "TextView":
                        text_item_container.add((TextView) containerView.get(i).findViewById(viewId.get(j)));
                        if(j<shareData.size()) {
                            Log.d(shareData.get(j), Integer.toString(k));
                            text_item_container.get(k).setText(shareData.get(j));
                            k++;
                        }
                        break;
                }
            }

            for (int n = 0; n < images.size(); n++){

                // Each URL, whether loaded, failed or null, ends in exactly one
                // startActionBitmapReady call for this card.
                if (images.get(n) != null) {
                    final int imageIndex = n;
                    Log.d("image_url", images.get(n));
                    // Load the image as a bitmap into the target below
                    Glide.with(context)
                            .load(images.get(n))
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap b, GlideAnimation<? super Bitmap> glideAnimation) {
                                    bitmaps[imageIndex] = Observable.just(b);
                                    bitmaps[imageIndex]
                                            .subscribe(new Subscriber<Bitmap>() {
                                                @Override
                                                public void onCompleted() {
                                                    Log.d("0 completed", Integer.toString(imageIndex));
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    // Reached when onNext throws; the slot is still
                                                    // counted so the card can finish.
                                                    Log.d("etc", e.getMessage());
                                                    startActionBitmapReady(cardIndex);
                                                }

                                                @Override
                                                public void onNext(Bitmap bitmap) {
                                                    image_item_container.get(imageIndex).setImageBitmap(bitmap);
                                                    Log.d("set", Integer.toString(imageIndex));

                                                    startActionBitmapReady(cardIndex);
                                                }
                                            });
                                }

                                @Override
                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                    // A failed load counts its slot just like a successful one.
                                    startActionBitmapReady(cardIndex);
                                }
                            });
                }
                else

                {
                    Log.d("Image_url_null", Integer.toString(n));
                    startActionBitmapReady(cardIndex);
                }
            }

        }
    }

    /**
     * Redraws a view at its current size into a new bitmap. The view must already have a nonzero
     * width and height, as set by the layout call in bitmapGenerate, because createBitmap rejects
     * zero sizes. A 1080 by 1080 card at ARGB_8888 takes 4 bytes per pixel, 4,665,600 bytes in
     * all.
     */
    public Bitmap getViewBitmap(View v){
        int width = v.getWidth();
        int height = v.getHeight();

        // EXACTLY specs pin measurement to the current size, so the layout pass that follows keeps
        // the view at width by height.
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);

        //Cause the view to re-layout
        v.measure(measuredWidth, measuredHeight);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());

        //Create a bitmap backed Canvas to draw the view into
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);

        //Now that the view is laid out and we have a canvas, ask the view to draw itself into the canvas
        v.draw(c);
        return b;
    }

    /**
     * Divides by the system display density and truncates toward zero; 1080 px at density 3.0
     * gives 360, and 100 px at 2.625 gives 38.
     */
    public int pxToDp(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Called once per image slot of card cardIndex. The card is drawn exactly when its count
     * equals the expected total, and every call then checks whether all cards are done.
     */
    void startActionBitmapReady(int cardIndex){
        noOfImagesSet[cardIndex] += 1;
        // The equality test draws each card once, on the call that reaches its total. For example,
        // a prod_share card expects 4 slots and is drawn on its fourth call.
        if(noOfImagesSet[cardIndex] == noOfImagesToBeSet[cardIndex]){
            mBitmap.add(getViewBitmap(containerView.get(cardIndex)));
            finishedCards++;
        }
        // Checked on every call, so the listener runs on the call that finishes the last card.
        if(finishedCards == requiredCards && actOnBitmap!=null)
            actOnBitmap.actOnBitmap(mBitmap, mpackageName);
    }
}
