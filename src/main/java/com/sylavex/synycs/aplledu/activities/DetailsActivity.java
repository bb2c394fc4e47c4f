/*
 * Shows one bitmap full-screen: the action bar is hidden and the Bitmap carried in the launching
 * Intent's "image" extra is placed into the grid_item_image view.
 */
package com.sylavex.synycs.aplledu.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.sylavex.synycs.aplledu.R;

public class DetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        getSupportActionBar().hide();

        Bitmap bitmap = getIntent().getParcelableExtra("image");

        ImageView imageView = findViewById(R.id.grid_item_image);
        imageView.setImageBitmap(bitmap);

    }
}
