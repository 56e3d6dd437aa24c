/*
 * Builds the list of saved works once in onCreate by reading the save folder, keeping PNG files
 * and ordering them newest first. That list feeds both a grid adapter and a click listener, and
 * both index it by grid position. A tap turns the file into a FileProvider content Uri and passes
 * it to onWorkClick, the one step a subclass replaces.
 */
package com.lanranex.mwphotof.photocutpaste;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.lanranex.mwphotof.R;
import com.lanranex.mwphotof.Utilities;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * My Work: the cut-outs saved in Utilities.savePath as a grid, newest first, or a note when there
 * are none. Tapping one opens it in an image viewer. PostActivity reuses the list and changes the
 * tap.
 */
public class MyWorkActivity extends AppCompatActivity {

    /**
     * Filled only in onCreate, so a grid position and an index here name the same file; getView
     * and the click listener rely on this.
     */
    private final List<File> works = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_work);

        TextView txtTitle = findViewById(R.id.txtWorkTitle);
        txtTitle.setTypeface(Utilities.font, Typeface.BOLD);

        // listFiles gives null when the folder does not exist yet or cannot be read. The list then
        // stays empty and the note shows.
        File[] files = new File(Utilities.savePath).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".png")) {
                    works.add(file);
                }
            }
        }
        Collections.sort(works, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // The arguments are reversed so the newest comes first: a modified at 100 and b at
                // 200 give Long.compare(200, 100) = 1, so a goes after b.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });

        TextView txtNoWork = findViewById(R.id.txtNoWork);
        txtNoWork.setTypeface(Utilities.font, Typeface.BOLD);
        txtNoWork.setVisibility(works.isEmpty() ? View.VISIBLE : View.GONE);

        GridView gvWork = findViewById(R.id.gvWork);
        gvWork.setAdapter(new WorkAdapter());
        gvWork.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The authority is the package name plus ".provider" and has to match a
                // FileProvider the app declares, or getUriForFile throws.
                Uri uri = FileProvider.getUriForFile(MyWorkActivity.this, getPackageName() + ".provider", works.get(position));
                onWorkClick(uri);
            }
        });
    }

    /**
     * Opens the tapped work in an image viewer, which may read it through the FileProvider.
     */
    protected void onWorkClick(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "image/*");
        // Without this flag the viewer app may not open the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    /**
     * One square tile per work, three to a row.
     */
    private class WorkAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return works.size();
        }

        @Override
        public Object getItem(int position) {
            return works.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled tile is reused as it is and only a missing one is inflated. Either way,
            // the root of item_work is cast to ImageView.
            ImageView ivWork = (ImageView) (convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.item_work, parent, false));
            // The height is a third of the screen width, so a 1080 px screen gives 360 px tiles.
            ivWork.getLayoutParams().height = Utilities.screenWidth / 3;
            ivWork.setImageBitmap(BitmapFactory.decodeFile(works.get(position).getAbsolutePath()));
            return ivWork;
        }
    }
}
