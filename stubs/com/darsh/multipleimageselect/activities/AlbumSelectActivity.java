/* Stand-in for com.darsh.multipleimageselect's AlbumSelectActivity (library not served here): a
 * small working picker. It lists the device's images from MediaStore, newest first, lets the user
 * tick up to the "limit" extra (default 10) and returns them as the "images" extra (an ArrayList
 * of Image) with RESULT_OK; back returns RESULT_CANCELED. */
package com.darsh.multipleimageselect.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.darsh.multipleimageselect.models.Image;

import java.util.ArrayList;
import java.util.List;

public class AlbumSelectActivity extends Activity {

    public static final String INTENT_EXTRA_LIMIT = "limit";
    public static final String INTENT_EXTRA_IMAGES = "images";

    private final List<Image> images = new ArrayList<>();
    private ListView listView;
    private int limit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        limit = getIntent().getIntExtra(INTENT_EXTRA_LIMIT, 10);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        listView = new ListView(this);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        root.addView(listView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        Button doneButton = new Button(this);
        doneButton.setText(android.R.string.ok);
        root.addView(doneButton, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        loadImages();
        List<String> names = new ArrayList<>();
        for (Image image : images) {
            names.add(image.name);
        }
        listView.setAdapter(new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_multiple_choice, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listView.isItemChecked(position) && listView.getCheckedItemCount() > limit) {
                    listView.setItemChecked(position, false);
                    Toast.makeText(AlbumSelectActivity.this,
                            "You can select up to " + limit + " images", Toast.LENGTH_SHORT).show();
                }
            }
        });

        if (images.isEmpty()) {
            TextView emptyView = new TextView(this);
            emptyView.setText("No images found");
            root.addView(emptyView, 0);
        }

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendResult();
            }
        });
    }

    private void loadImages() {
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                String name = cursor.getString(1);
                String path = cursor.getString(2);
                if (path != null) {
                    images.add(new Image(id, name != null ? name : path, path, false));
                }
            }
        } catch (SecurityException e) {
            Toast.makeText(this, "Storage permission needed", Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void sendResult() {
        ArrayList<Image> selected = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < images.size(); i++) {
            if (checked != null && checked.get(i)) {
                Image image = images.get(i);
                image.isSelected = true;
                selected.add(image);
            }
        }
        if (selected.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putParcelableArrayListExtra(INTENT_EXTRA_IMAGES, selected);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
