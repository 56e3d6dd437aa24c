package com.lanranex.mwphotof.photocutpaste;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanranex.mwphotof.MainActivity;
import com.lanranex.mwphotof.R;
import com.lanranex.mwphotof.Utilities;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the photo picked from the gallery or taken with the camera, scaled to the screen width.
 * "Cut" hands it to Global and opens the cut screen (MainActivity).
 */
public class SelectedImageActivity extends AppCompatActivity {

    /**
     * Set by StartUP before it starts this screen: a content Uri from the gallery or a file Uri of
     * the camera's output.
     */
    public static Uri selectedImageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_image);

        Bitmap photo = null;
        try {
            InputStream in = getContentResolver().openInputStream(selectedImageUri);
            photo = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Missing, unreadable or not an image: nothing to cut, so the screen closes.
        if (photo == null) {
            Toast.makeText(this, R.string.photo_unreadable, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Scaled to the screen width, keeping the aspect ratio.
        int width = Utilities.screenWidth;
        int height = photo.getHeight() * width / photo.getWidth();
        final Bitmap bitmap = Bitmap.createScaledBitmap(photo, width, height, true);

        ImageView ivSelected = findViewById(R.id.ivSelected);
        ivSelected.setImageBitmap(bitmap);

        Button btnCut = findViewById(R.id.btnCut);
        btnCut.setTypeface(Utilities.font, Typeface.BOLD);
        btnCut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Global) getApplication()).setBitmapBackground(bitmap);
                startActivity(new Intent(SelectedImageActivity.this, MainActivity.class));
            }
        });
    }
}
