/*
 * Displays one image chosen by the launching intent. When the "load" extra is false or absent,
 * "path" is decoded as a local file straight into a bitmap. When it is true, the universal image
 * loader singleton loads "path" into the view.
 */
package com.valtevio.jobmanage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageLookActivity extends BaseActivity {

    private ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_look);
        image = (ImageView) findViewById(R.id.image);

        Intent intent = getIntent();
        if (!intent.getBooleanExtra("load", false)) {
            String imagePath = intent.getStringExtra("path");
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 1 decodes the image at full resolution, with no downscaling.
            options.inSampleSize = 1;
            Bitmap bm = BitmapFactory.decodeFile(imagePath, options);
            image.setImageBitmap(bm);
        } else {
            ImageLoader.getInstance().displayImage(intent.getStringExtra("path"), image);
        }

        Log.d("###", "显示的图片路径：" + intent.getStringExtra("path"));

    }

}
