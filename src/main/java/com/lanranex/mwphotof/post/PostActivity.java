/*
 * Inherits My Work's list and grid unchanged, but retitles the screen and sends a tapped work to
 * the share chooser instead of a viewer.
 */
package com.lanranex.mwphotof.post;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.lanranex.mwphotof.R;
import com.lanranex.mwphotof.photocutpaste.MyWorkActivity;

/**
 * Post: the same saved works as My Work; tapping one opens the share chooser with that image.
 */
public class PostActivity extends MyWorkActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title view exists only after super.onCreate has set the layout.
        TextView txtTitle = findViewById(R.id.txtWorkTitle);
        txtTitle.setText(R.string.photo_post);
    }

    @Override
    protected void onWorkClick(Uri uri) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets whichever app is chosen read the content Uri.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, getString(R.string.photo_share_via)));
    }
}
