/*
 * Steps through a list of image paths one at a time, letting the user rotate, adjust brightness
 * and contrast, crop, and save each crop as a JPEG in the view's cache directory. attachView sets
 * up the lists and moves the index from -1 to 0, and resume loads the image at that index when no
 * bitmap is held. Loading, rotating, cropping and saving run on background schedulers and report
 * back on the main thread, where mBitmap, the index and isProcessing are updated. Forward saves
 * the crop, then either advances or, on the last image, sends both lists to the view; back either
 * steps back or leaves the screen.
 */
package com.bradalia.image.features.enhancement.presenters;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.R;
import com.bradalia.image.features.enhancement.ImageEnhancementView;
import com.bradalia.image.processing.ImageProcessingApi;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.BitmapUtils;
import com.bradalia.utils.OOMException;
import com.bradalia.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ImageEnhancementPresenterImpl implements ImageEnhancementPresenter {

    private static final String TAG = "EnhancementPresenter";

    /**
     * Local paths or http URLs, in display order.
     */
    private List<String> originalImages;
    /**
     * Saved crop paths, filled by index as each crop is written.
     */
    private List<String> croppedImages;
    /**
     * -1 means no image is selected yet; the increment in attachView makes it 0.
     */
    private int currentIndex = -1;
    /**
     * When true, bitmaps are recycled before loading the next image and after saving a crop, so
     * fewer are held at once.
     */
    private boolean isLowMemoryDevice;

    private ImageEnhancementView enhancementView;
    /**
     * Cleared on each successful load; autoEnhance reads it to choose between applying enhancement
     * and reloading the image.
     */
    private boolean isAutoEnhanceApplied = false;
    /**
     * Set while an asynchronous load, rotate, crop or save is running; rotateImage returns early
     * while it is set, and the view can poll it.
     */
    private boolean isProcessing;
    /**
     * The bitmap currently shown; replaced on load and rotate, and recycled through recycleBitmap.
     */
    private Bitmap mBitmap;
    private ImageProcessingApi imageProcessingApi;
    /**
     * Created in attachView; processImage adds to it, and detachView unsubscribes everything it
     * holds.
     */
    private CompositeSubscription _subscriptions;

    public ImageEnhancementPresenterImpl(ImageEnhancementView enhancementView,
                                         ImageProcessingApi imageProcessingApi) {
        this.enhancementView = enhancementView;
        this.imageProcessingApi = imageProcessingApi;
    }

    @Override
    public void attachView(@NonNull List<String> originalImages, boolean isLowMemoryDevice) {
        this.originalImages = originalImages;
        // The size is only a starting capacity; the list starts empty and grows as crops are
        // saved.
        this.croppedImages = new ArrayList<>(originalImages.size());
        this.isLowMemoryDevice = isLowMemoryDevice;

        // An empty list ends the screen before the subscription container is created, so
        // currentIndex stays -1.
        if (originalImages.isEmpty()) {
            enhancementView.onFatalError();
            return;
        }

        _subscriptions = new CompositeSubscription();
        // Moves the index from -1 to 0 and updates the counter; the bitmap itself is loaded later,
        // in resume.
        incrementIndex();
    }

    @Override
    public void detachView() {
        // Stops delivery of processImage results after the view is gone; only subscriptions added
        // to this container are affected.
        if (_subscriptions != null && !_subscriptions.isUnsubscribed()) {
            _subscriptions.unsubscribe();
        }

        if (imageProcessingApi != null) {
            imageProcessingApi.release();
        }

        recycleBitmap();
    }

    @Override
    public void resume() {
        // A held bitmap means the image is already loaded, so returning to the screen does not
        // reload it and reset the seekbar.
        if (mBitmap != null) {
            return;
        }

        //load image
        loadImage(currentIndex);
    }

    @Override
    public void pause() {

    }

    @NonNull
    @Override
    public List<String> saveOriginalInstance() {
        return originalImages;
    }

    @NonNull
    @Override
    public List<String> saveCroppedInstance() {
        return croppedImages;
    }

    @Override
    public int saveCurrentIndex() {
        return currentIndex;
    }

    @Override
    public void restoreState(@NonNull List<String> original, @NonNull List<String> cropped,
                             int currentIndex) {
        // The lists and index are restored and the counter refreshed, but the bitmap stays
        // unloaded until resume finds mBitmap null.
        this.originalImages = original;
        this.croppedImages = cropped;
        this.currentIndex = currentIndex;
        updateViewForIndex();
    }

    @Override
    public void rotateImage() {
        if (mBitmap == null) {
            return;
        }

        // One operation at a time, so a second tap while rotating is ignored.
        if (isProcessing) {
            return;
        }

        isProcessing = true;

        // doOnNext runs on the computation scheduler, so the processing API is resized to the
        // rotated dimensions (a 1280x960 bitmap becomes 960x1280) before the bitmap reaches the
        // main thread.
        BitmapUtils.rotateBitmapRx(mBitmap, 90.0F).doOnNext(new Action1<Bitmap>() {
            @Override
            public void call(Bitmap bitmap) {
                if (bitmap != null) {
                    initializeProcessingApi(bitmap);
                }
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Bitmap>() {
            @Override
            public void call(Bitmap rotatedBitmap) {
                isProcessing = false;

                if (rotatedBitmap == null) {
                    return;
                }

                // The old bitmap is recycled only once the rotated one exists, so a failed
                // rotation leaves the current image intact.
                recycleBitmap();
                mBitmap = rotatedBitmap;
                enhancementView.setBitmapToCrop(mBitmap);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                e.printStackTrace();
                ToastUtils.showShortToast("Unable To Crop The Image");
                isProcessing = false;
            }
        });
    }

    @Override
    public void processImage(float exposure, float contrast) {

        AppLog.d(TAG, "process image: brightness: " + exposure + " contrast: " + contrast);
        // Both values are set on the API before process reads them; the result is shown without
        // changing the view's zoom or pan.
        imageProcessingApi.setBrightness(exposure);
        imageProcessingApi.setContrast(contrast);
        Subscription subscription = imageProcessingApi.process(mBitmap)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bitmap>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(Bitmap bitmap) {
                AppLog.i(TAG, "image processed");
                enhancementView.setBitmapWithoutMatrixChange(bitmap);
            }
        });

        // Tracked so that detachView can cancel a result that is still pending.
        _subscriptions.add(subscription);
    }

    @Override
    public void autoEnhance() {
        // When the flag is clear, enhancement is applied; otherwise the current image is reloaded
        // from its path, which also clears the flag and resets the seekbar.
        if (!isAutoEnhanceApplied) {
            applyAutoEnhance();
            enhancementView.setAutoEnhanceActive(false, true);
        } else {
            enhancementView.setAutoEnhanceActive(true, true);
            if (currentIndex >= 0) {
                loadImage(currentIndex);
            }

        }
    }

    @Override
    public boolean isProcessing() {
        return isProcessing;
    }

    @Override
    public void onForwardRequested() {
        // On the last image the crop is saved and the result sent; otherwise it is saved and the
        // next image loaded. With 3 images, index 2 gives true and index 1 gives false; a null
        // list gives false.
        cropImage(originalImages != null && currentIndex >= originalImages.size()-1);
    }

    @Override
    public void onBackRequested() {
        // At the first image, or at -1 before any image, back leaves the screen instead of moving
        // to a negative index.
        if (currentIndex <=0) {
            enhancementView.goBack();
        } else {
            moveBackward();
        }
    }

    private void applyAutoEnhance() {
        // Without a loaded bitmap there is nothing to enhance, so the flag is left unchanged.
        if (mBitmap == null) {
            return;
        }

        isProcessing = true;
    }



    private void cropImage(final boolean sendResult) {
        isProcessing = true;

        // The view's crop is read on the computation scheduler; a null crop clears the flag and
        // stops without saving.
        getCroppedBitmap().subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Bitmap>() {
            @Override
            public void call(final Bitmap bitmap) {
                isProcessing = false;
                if (bitmap == null) {
                    return;
                }

                saveCroppedBitmap(bitmap, sendResult);

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On failure the progress dialog is dismissed, and only an out-of-memory error is
                // shown to the user.
                System.gc();
                if (throwable instanceof OOMException) {
                    enhancementView.showToast(R.string.cropper_oom_error);
                }
                isProcessing = false;
                throwable.printStackTrace();
                enhancementView.dismissProgressDialog();
            }
        });
    }

    private void recycleBitmap() {
        // The view's bitmap is cleared before recycling so it never draws a recycled bitmap; the
        // isRecycled check makes repeated calls harmless.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            enhancementView.setBitmapToCrop(null);
            mBitmap.recycle();
            mBitmap = null;
        }
    }

    private void loadImage(int index) {
        // With 3 images the valid indices are 0 to 2; -1 or 3 logs and returns without touching
        // isProcessing.
        if (index < 0 || originalImages == null || index >= originalImages.size()) {
            AppLog.e(TAG, "invalid index: " + index);
            return;
        }
        isProcessing = true;

        // On low-memory devices the old bitmap is freed before the new one is decoded, so both are
        // not held together; otherwise the field is simply overwritten when the new one arrives.
        if (isLowMemoryDevice) {
            recycleBitmap();
        }

        final String path = originalImages.get(index);
        // Paths starting with "http" are fetched over the network, and anything else is read as a
        // local file.
        if (path.startsWith("http")) {
            // defer opens the connection only on subscription, so it runs on the io scheduler
            // instead of the calling thread.
            Observable.defer(new Func0<Observable<Bitmap>>() {
                @Override
                public Observable<Bitmap> call() {
                    InputStream inputStream = null;
                    try {
                        URL url = new URL(path);
                        inputStream = url.openConnection().getInputStream();
                        return Observable.just(BitmapFactory.decodeStream(inputStream));
                    } catch (IOException e) {
                        return Observable.error(e);
                    } finally {
                        // The stream is closed whether decoding succeeded or threw, and a close
                        // failure is ignored.
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                }
            }).doOnNext(new Action1<Bitmap>() {
                @Override
                public void call(Bitmap bitmap) {
                    if (bitmap != null) {
                        initializeProcessingApi(bitmap);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Bitmap>() {
                @Override
                public void call(Bitmap bitmap) {
                    mBitmap = bitmap;
                    enhancementView.setBitmapToCrop(mBitmap);
                    enhancementView.onImageLoaded();
                    enhancementView.resetSeekbar();
                    isAutoEnhanceApplied = false;
                    isProcessing = false;
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable e) {
                    System.out.println(e);
                    isProcessing = false;
                    enhancementView.onFatalError();
                }
            });

        } else {
            int pixels = 1280;

            BitmapUtils.readBitmapFromFileRx(path, true, pixels).doOnNext(new Action1<Bitmap>() {
                @Override
                public void call(Bitmap bitmap) {
                    if (bitmap != null) {
                        initializeProcessingApi(bitmap);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Bitmap>() {
                @Override
                public void call(Bitmap bitmap) {
                    // A null decode from the file ends the screen through onFatalError.
                    if (bitmap == null) {
                        isProcessing = false;
                        enhancementView.onFatalError();
                        return;
                    }

                    mBitmap = bitmap;

                    enhancementView.setBitmapToCrop(mBitmap);
                    enhancementView.onImageLoaded();
                    enhancementView.resetSeekbar();
                    isAutoEnhanceApplied = false;

                    // Max zoom lets the longer side reach twice the cropper width: a 1280-pixel
                    // side in a 1080-wide cropper gives 2*1080/1280 = 1.6875.
                    int maxLength = Math.max(bitmap.getWidth(), bitmap.getHeight());
                    float maxZoom = 2 * enhancementView.getCropperViewWidth()
                            / (float) maxLength;
                    enhancementView.setMaxZoom(maxZoom);
                    isProcessing = false;
                }
            });
        }
    }

    private Observable<Bitmap> getCroppedBitmap() {
        return Observable.defer(new Func0<Observable<Bitmap>>() {
            @Override
            public Observable<Bitmap> call() {
                try {
                    // Runs at subscription, on the scheduler chosen by cropImage; an OOMException
                    // becomes an error for cropImage's error handler.
                    return Observable.just(enhancementView.getCroppedBitmap());
                } catch (OOMException e) {
                    System.gc();
                    return Observable.error(e);
                }
            }
        });
    }

    private void saveCroppedBitmap(final Bitmap croppedBitmap, final boolean sendResult) {
        //Save Cropped Image to Cache
        File cacheFileDir = enhancementView.getCacheFileDir();
        // The millisecond timestamp gives each save its own file name.
        String fileName = "post_" + System.currentTimeMillis() + ".jpg";

        final File file = new File(cacheFileDir, fileName);
        isProcessing = true;
        BitmapUtils.writeBitmapToFile(croppedBitmap, file, 90).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                isProcessing = false;

                // Once the file is written only its path is kept, so low-memory devices free both
                // the source and the crop.
                if (isLowMemoryDevice) {
                    recycleBitmap();

                    if (!croppedBitmap.isRecycled()) {
                        croppedBitmap.recycle();
                    }
                }

                // Appends when this index has no entry yet and overwrites when the user returned
                // to an earlier image: with 2 saved crops, index 2 appends and index 1 replaces.
                if (currentIndex >= croppedImages.size()) {
                    croppedImages.add(file.getAbsolutePath());
                } else {
                    croppedImages.set(currentIndex, file.getAbsolutePath());
                }

                // sendResult, fixed when the crop started, decides between finishing and loading
                // the next image.
                if (sendResult) {
                    sendCroppedResult();
                } else {
                    moveForward();
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                isProcessing = false;
                throwable.printStackTrace();
                ToastUtils.showShortToast("Unable To Save The Image");
                enhancementView.dismissProgressDialog();
            }
        });
    }

    private void moveForward() {
        // The index changes first so that loadImage reads the new value; onNewImage then notifies
        // the view.
        incrementIndex();
        loadImage(currentIndex);
        enhancementView.onNewImage();
    }

    private void moveBackward() {
        decrementIndex();
        loadImage(currentIndex);
        enhancementView.onNewImage();
    }

    private void sendCroppedResult() {
        // Refreshes the counter, then hands both lists to the view.
        updateViewForIndex();
        enhancementView.navigateOnSuccess(originalImages, croppedImages);
    }

    private void incrementIndex() {
        currentIndex++;
        updateViewForIndex();
    }

    private void updateViewForIndex() {
        // A null list gives -1, and the update is skipped whenever the index is past the count.
        int count = originalImages != null? originalImages.size() : -1;
        if (count < currentIndex) {
            return;
        }
        if (count != 1) {
            // With 4 images at index 1, progress is 2/5 = 0.4, the last-image flag turns true at
            // index 3, and the label reads "2/4"; a single image gets only the label "1/1".
            float progress = (currentIndex + 1) / (float) (count + 1);
            enhancementView.setFabProgress(progress, currentIndex >= count - 1);
        }
        enhancementView.setImageNumber((currentIndex + 1) + "/" + count);
    }

    private void decrementIndex() {
        currentIndex--;
        updateViewForIndex();
    }

    private void initializeProcessingApi(@Nullable  Bitmap bitmap) {
        // reset always runs, but initialize only with a bitmap's dimensions, so the API matches
        // the image about to be shown; callers run this off the main thread.
        imageProcessingApi.reset();
        if (bitmap != null) {
            imageProcessingApi.initialize(bitmap.getWidth(), bitmap.getHeight());
        }
    }
}
