/*
 * Stand-in for com.nbsp's material file picker (not served by any registry): a plain list of the
 * device's folders and files, starting at the external storage folder. A folder row opens it, ".."
 * goes up, and a file row ends the activity with RESULT_OK and the file's path under
 * "result_file_path". Its UI is built in code and needs no resources.
 */
package com.nbsp.materialfilepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class FilePickerActivity extends Activity {
    private static final String RESULT_FILE_PATH = "result_file_path";
    private static final String PARENT_ROW = "..";

    private ListView mListView;
    private ArrayAdapter<String> mAdapter;
    private File mCurrentDir;
    /**
     * The files behind the rows, in row order; null for the ".." row.
     */
    private final List<File> mRowFiles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListView = new ListView(this);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = mRowFiles.get(position);
                if (file == null) {
                    openDir(mCurrentDir.getParentFile());
                } else if (file.isDirectory()) {
                    openDir(file);
                } else {
                    Intent data = new Intent();
                    data.putExtra(RESULT_FILE_PATH, file.getAbsolutePath());
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
        setContentView(mListView);
        // Always starts at external storage; unlike the library picker, no start path or filter is
        // read from the intent.
        openDir(Environment.getExternalStorageDirectory());
    }

    /**
     * Lists dir: ".." first when it has a parent, then its folders, then its files, each by name.
     */
    private void openDir(File dir) {
        mCurrentDir = dir;
        setTitle(dir.getAbsolutePath());
        mRowFiles.clear();
        mAdapter.clear();
        if (dir.getParentFile() != null) {
            mRowFiles.add(null);
            mAdapter.add(PARENT_ROW);
        }
        File[] children = dir.listFiles();
        if (children != null) {
            Arrays.sort(children, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    if (a.isDirectory() != b.isDirectory()) {
                        return a.isDirectory() ? -1 : 1;
                    }
                    return a.getName().compareToIgnoreCase(b.getName());
                }
            });
            for (File child : children) {
                mRowFiles.add(child);
                mAdapter.add(child.isDirectory() ? child.getName() + "/" : child.getName());
            }
        }
        mListView.setSelection(0);
    }
}
