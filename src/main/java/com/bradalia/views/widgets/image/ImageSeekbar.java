package com.bradalia.views.widgets.image;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;

/**
 * Adjustment bar of the image editor: an icon for the property being changed, a seek bar and a
 * reset button that puts the bar back to the value last given to setProgress. The views are public
 * because a second binding, in com.bradalia.sell.widgets, fills them too.
 */
public class ImageSeekbar extends LinearLayout {

    @BindView(R.id.prop_imageview) public ImageView propView;
    @BindView(R.id.seekbar) public AppCompatSeekBar seekBar;
    @BindView(R.id.reset_button) public ImageView resetButton;

    private int startProgress;
    private SeekBar.OnSeekBarChangeListener listener;

    public ImageSeekbar(Context context) {
        super(context);
        init(context);
    }

    public ImageSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImageSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.image_seekbar_layout, this, true);
        ButterKnife.bind(this, this);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (listener != null) listener.onProgressChanged(bar, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                if (listener != null) listener.onStartTrackingTouch(bar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (listener != null) listener.onStopTrackingTouch(bar);
            }
        });

        resetButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                seekBar.setProgress(startProgress);
                if (listener != null) listener.onProgressChanged(seekBar, startProgress, true);
            }
        });
    }

    public void setProgress(int progress) {
        startProgress = progress;
        seekBar.setProgress(progress);
    }

    public int getProgress() {
        return seekBar.getProgress();
    }

    public void setMax(int max) {
        seekBar.setMax(max);
    }

    public void setPropImageResource(int resId) {
        propView.setImageResource(resId);
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        this.listener = listener;
    }
}
