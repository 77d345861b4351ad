/*
 * Builds the main screen: initViews hooks every child of the tab bar to onClick, reads a last
 * known location into static fields, and shows tab 0. A tap maps the tapped child's index straight
 * onto the fragment array, so the order of children in the layout must match the order of tabs.
 * The fragments are made once and swapped into the container. The static fields currentTab,
 * longitude and latitude can be read elsewhere without a reference to this activity.
 */
package com.fenlaza.xmb;

import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.fenlaza.xmb.activity.main.fragment.CanulacircleFragment;
import com.fenlaza.xmb.activity.main.fragment.FriendshipCircleFragment;
import com.fenlaza.xmb.activity.main.fragment.TaxExemptionFragment;
import com.fenlaza.xmb.base.BaseActivity;

/**
 * The main screen: toolbar, the drawer and three tabs, 0 tax-exempt goods, 1 friendship circle,
 * 2 circle. The tab fragments are kept and replace one another in the container.
 */
public class MainActivity extends BaseActivity {
    public static int currentTab;
    public static double longitude;
    public static double latitude;

    private final Fragment[] tabs = {new TaxExemptionFragment(), new FriendshipCircleFragment(),
            new CanulacircleFragment()};
    private ViewGroup tabBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tabBar = (ViewGroup) findViewById(R.id.main_tabs);
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setOnClickListener(this);
        }
        readLocation();
        showTab(0);
    }

    private void readLocation() {
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        try {
            // Only enabled providers are asked, and each one that has a location overwrites the
            // coordinates. The last provider in the list that has a fix therefore wins, and with
            // none the coordinates keep their prior values, 0 at first.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    longitude = location.getLongitude();
                    latitude = location.getLatitude();
                }
            }
        } catch (SecurityException e) {
            // no location permission: PostActivity sends no location
        }
    }

    void showTab(int index) {
        currentTab = index;
        // each tab sets the toolbar up for itself; the tax-exempt tab hides it
        getToolbar().setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, tabs[index]).commit();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // indexOfChild gives -1 for any view that is not a child of the tab bar, so such clicks
        // reach only the superclass handler.
        int index = tabBar.indexOfChild(v);
        if (index >= 0) {
            showTab(index);
        }
    }

    public void setThemeColor(int colorId) {
        setToolbarColor(colorId);
    }

    public void setToolbarColor(int colorId) {
        getToolbar().setBackgroundColor(getResources().getColor(colorId));
        setStatusBarColor(colorId);
    }
}
