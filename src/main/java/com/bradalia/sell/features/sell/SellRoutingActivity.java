/*
 * Routes the user to a camera screen chosen by platform version, then either hands off to it or
 * relays its result back to the caller. The getIntent builders put in the source and the optional
 * send_results and crop extras. onCreate reads them back and picks LegacyCameraActivity on KitKat
 * or older, otherwise LollipopCameraActivity. When results are wanted, onActivityResult copies the
 * camera's result onto this activity before finishing it.
 */
package com.bradalia.sell.features.sell;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.bradalia.R;
import com.bradalia.Sources;
import com.bradalia.sell.features.camera.LegacyCameraActivity;
import com.bradalia.sell.features.camera.LollipopCameraActivity;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.ToastUtils;

public class SellRoutingActivity extends AppCompatActivity {

    /**
     * onActivityResult does not compare this code, so it forwards whatever result arrives.
     */
    private static final int REQUEST_CODE_IMAGE = 101;

    private Handler handler;

    public static Intent getIntent(@NonNull Context context, @NonNull String source) {
        return Sources.putSource(new Intent(context, SellRoutingActivity.class), source);
    }

    /**
     * The keys must match the ones onCreate reads. When they are absent, onCreate falls back to
     * send_results false and crop true.
     */
    public static Intent getIntent(@NonNull Context context, @NonNull String source, boolean sendResults, boolean shouldCrop) {
        Intent intent = getIntent(context, source);
        intent.putExtra("send_results", sendResults);
        intent.putExtra("crop", shouldCrop);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handler = new Handler();

        Intent intent;
        // An intent with no extras takes the error branch below and never opens a camera.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Intent extras = getIntent();
            String source = extras.getStringExtra("source");
            // A null or empty source is passed on as "unknown".
            if (StringUtils.isNullOrEmpty(source)) {
                source = "unknown";
            }

            Uri data = getIntent().getData();
            boolean shouldCrop = extras.getBooleanExtra("crop", true);
            boolean send_results = extras.getBooleanExtra("send_results", false);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                intent = LegacyCameraActivity.getIntent(this, send_results, shouldCrop, source, data);
            } else {
                intent = LollipopCameraActivity.getIntent(this, send_results, shouldCrop, source, data);
            }

            // In result mode this activity stays open to receive the camera's answer. The
            // savedInstanceState check stops a recreated instance from launching the camera a
            // second time. Otherwise it starts the camera and finishes at once, so going back
            // skips this screen.
            if (send_results) {
                if (savedInstanceState == null) {
                    startActivityForResult(intent, REQUEST_CODE_IMAGE);
                }
            } else {
                startActivity(intent);
                supportFinishAfterTransition();
            }
        }  else {

            // Show the error and finish after a short delay
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShortToast(R.string.something_went_wrong);
                    supportFinishAfterTransition();
                }
            }, 60);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode and data reach the caller unchanged, including a cancel. The finish is posted
        // 20 ms later through the handler created in onCreate.
        setResult(resultCode, data);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                supportFinishAfterTransition();
            }
        }, 20);
    }
}
