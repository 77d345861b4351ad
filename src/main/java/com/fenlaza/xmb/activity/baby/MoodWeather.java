/*
 * Lists four moods and, on a tap, returns RESULT_OK to the caller and closes. The position is sent
 * as a string under "type" and the mood text from MOODS under "index", so a caller must read type
 * as text; the third row, for example, gives type "2".
 */
package com.fenlaza.xmb.activity.baby;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenlaza.xmb.base.BaseActivity;

/** Picks a mood: the result carries its number as "type" and its name as "index". */
public class MoodWeather extends BaseActivity implements AdapterView.OnItemClickListener {
    static final String[] MOODS = {"开心", "平静", "难过", "生气"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, MOODS));
        listView.setOnItemClickListener(this);
        setContentView(listView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        setResult(RESULT_OK, new Intent().putExtra("type", String.valueOf(position)).putExtra("index", MOODS[position]));
        finish();
    }
}
