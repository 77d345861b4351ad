/*
 * Walks the DCIM folder tree into two parallel lists, file URIs and file names. It shows the names
 * as a multiple-choice list under a done button, and on done appends the checked images to
 * AlbumManager's selected list. At most six images in all can be chosen, less the count
 * AlbumManager already holds, and the limit is enforced after each tap. Position i in the list
 * view matches index i in both lists, which onClick relies on.
 */
package com.fenlaza.xmb.activity.baby;

import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenlaza.xmb.AppContext;
import com.fenlaza.xmb.base.BaseActivity;
import com.fenlaza.xmb.util.AlbumManager;
import com.fenlaza.xmb.util.AlbumManager.AlbumImage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of the device's DCIM folder. Up to 6, less those already chosen, can be picked; done
 * puts them into AlbumManager.
 */
public class LocalAlbum extends BaseActivity implements AdapterView.OnItemClickListener {
    private final List<AlbumImage> images = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        listView.setOnItemClickListener(this);
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(done);
        root.addView(listView);
        setContentView(root);
    }

    /**
     * Recurses into subfolders depth first and takes every plain file, whatever its type; a folder
     * that cannot be listed yields null and is skipped.
     */
    private void collect(File folder) {
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    collect(file);
                } else {
                    images.add(new AlbumImage("file://" + file.getAbsolutePath()));
                    names.add(file.getName());
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tap has already toggled the row, so the checked count includes it. With 4 images
        // already chosen the limit is 2, so checking a third row gives 3 > 2 and that check is
        // undone.
        if (listView.getCheckedItemCount() > 6 - AlbumManager.getInstance().getSelectedCount()) {
            listView.setItemChecked(position, false);
            AppContext.showShortToast("最多选择6张图片");
        }
    }

    @Override
    public void onClick(View v) {
        List<AlbumImage> selected = AlbumManager.getInstance().getSelectedImages();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < images.size(); i++) {
            if (checked.get(i)) {
                selected.add(images.get(i));
            }
        }
        // The flag is true whenever the selected list is non-empty after adding, even when nothing
        // was checked here but earlier images remain.
        AlbumManager.getInstance().setNewImages(!selected.isEmpty());
        finish();
    }
}
