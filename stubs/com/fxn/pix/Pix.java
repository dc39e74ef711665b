package com.fxn.pix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stand-in for the Pix image picker, itself the picker screen (an Activity, layout built in code).
 * It lists the image files (and videos unless excluded) in the app's external pictures folder,
 * getExternalFilesDir(Environment.DIRECTORY_PICTURES), by name; each tap picks one, and once the
 * Options count is picked their paths go back under IMAGE_RESULTS to the starting fragment's
 * onActivityResult with the Options request code.
 */
public class Pix extends Activity {
    public static final String IMAGE_RESULTS = "image_results";
    private static final String OPTIONS = "options";

    private final ArrayList<String> mPicked = new ArrayList<>();

    public static void start(Fragment fragment, Options options) {
        Intent intent = new Intent(fragment.getActivity(), Pix.class).putExtra(OPTIONS, options);
        fragment.startActivityForResult(intent, options.requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Options options = (Options) getIntent().getSerializableExtra(OPTIONS);
        setRequestedOrientation(options.screenOrientation);
        String media = options.excludeVideos ? ".+\\.(jpe?g|png|gif|bmp|webp)" : ".+\\.(jpe?g|png|gif|bmp|webp|mp4|3gp|mkv|webm)";
        File[] files = getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles(
                f -> f.isFile() && f.getName().toLowerCase().matches(media));
        Arrays.sort(files);
        String[] names = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            names[i] = files[i].getName();
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // Each tap adds a path, the same file again included, and the result goes back only when
        // count paths are in; the Pix library instead lets a picked item be unselected and the
        // selection be sent before count is reached.
        list.setOnItemClickListener((parent, view, position, id) -> {
            mPicked.add(files[position].getAbsolutePath());
            if (mPicked.size() >= options.count) {
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(IMAGE_RESULTS, mPicked));
                finish();
            }
        });
        setContentView(list);
    }
}
