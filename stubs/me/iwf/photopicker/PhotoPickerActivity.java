// Plain stand-in for PhotoPicker's picking and preview screens (their gallery UI is outside code).
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * Shows the photos the intent carries (preview), starting at the current item, and returns them as
 * the result under PhotoPicker.KEY_SELECTED_PHOTOS (an empty list when it carries none).
 */
public class PhotoPickerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        ArrayList<String> photos = in.getStringArrayListExtra(PhotoPreview.EXTRA_PHOTOS);
        if (photos == null) {
            photos = in.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
        }
        if (photos == null) {
            photos = new ArrayList<String>();
        }
        int current = in.getIntExtra(PhotoPreview.EXTRA_CURRENT_ITEM, 0);

        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = Math.max(0, current); i < photos.size(); i++) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;
            ImageView image = new ImageView(this);
            image.setAdjustViewBounds(true);
            image.setImageBitmap(BitmapFactory.decodeFile(photos.get(i), options));
            list.addView(image);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);

        // The library's picker lets the user choose photos from the device; this stub only returns
        // paths the intent brought, so PhotoPicker.builder() starts always get an empty list.
        Intent result = new Intent();
        result.putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, photos);
        setResult(RESULT_OK, result);
    }
}
