/*
 * Returns an empty ListView at once and fills it when the fans request answers, so the rows appear
 * only after the network reply. The arguments must hold "user_id" and "type" as strings. The
 * reply's data array is reduced to one nickname per user, shown as plain rows in the order the
 * reply gives.
 */
package com.fenlaza.xmb.activity.canulacircles.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.duowan.mobile.netroid.Listener;
import com.fenlaza.xmb.api.ApiClient;
import com.fenlaza.xmb.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** The users whom "user_id" follows (type "0") or who follow that user (type "1"). */
public class UserListFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ListView listView = new ListView(getActivity());
        ApiClient.getFans(getArguments().getString("user_id"), getArguments().getString("type"), new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONArray users = response.optJSONArray("data");
                List<String> names = new ArrayList<>();
                for (int i = 0; i < users.length(); i++) {
                    names.add(users.optJSONObject(i).optString("nickname"));
                }
                // The adapter's context comes from the list view the callback already holds, so no
                // reference to the fragment's activity is needed.
                listView.setAdapter(new ArrayAdapter<>(listView.getContext(), android.R.layout.simple_list_item_1, names));
            }
        });
        return listView;
    }
}
