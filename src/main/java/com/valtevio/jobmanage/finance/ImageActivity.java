/*
 * Shows a single image: the "path" string extra goes straight to Glide, which displays the
 * loading_reimber drawable until the image is ready, and the back button just closes the activity.
 */
package com.valtevio.jobmanage.finance;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;

public class ImageActivity extends BaseActivity
{
    private ImageView imageView;
    private Button button;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        imageView = (ImageView) findViewById(R.id.image);
        button = (Button) findViewById(R.id.backbtn);

        String path= getIntent().getStringExtra("path");
        Glide.with(this).load(path).placeholder(R.drawable.loading_reimber).into(imageView);
        // The listener is attached only after the lookups above, because initListener uses the
        // button field they set.
        initListener();
    }

    public void initListener()
    {
        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }
}
