/*
 * Shows one full-size picture. The "data" extra must be a serializable list of PhotoInfo, and
 * "index", 0 when absent, picks the entry and must lie within that list.
 */
package com.fenlaza.xmb.activity.goods;

import android.os.Bundle;
import android.widget.ImageView;

import com.fenlaza.xmb.api.ImageHelper;
import com.fenlaza.xmb.base.BaseActivity;
import com.fenlaza.xmb.model.PhotoInfo;

import java.util.ArrayList;

/** Shows the big picture of data[index]. */
public class PreviewImage extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        setContentView(image);
        ArrayList<PhotoInfo> photos = (ArrayList<PhotoInfo>) getIntent().getSerializableExtra("data");
        ImageHelper.displayImage(photos.get(getIntent().getIntExtra("index", 0)).getBig(), image);
    }
}
