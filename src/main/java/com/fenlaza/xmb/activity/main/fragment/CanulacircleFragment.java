/*
 * Hosts the circle section of the main screen: a ViewPager with a recommended page and a following
 * page, two tab views above it, and a toolbar with a title and a camera button. The view is
 * inflated once and reused; each later onCreateView detaches it from its old parent and returns
 * it, while onViewCreated redoes the toolbar every time. Tab clicks and page swipes both recolor
 * the tabs, so the selected one uses main_kin and the rest use corals. The camera button sends
 * logged-out users to login and logged-in users to the post screen.
 */
package com.fenlaza.xmb.activity.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.fenlaza.xmb.AppContext;
import com.fenlaza.xmb.MainActivity;
import com.fenlaza.xmb.R;
import com.fenlaza.xmb.activity.canulacircles.activity.PostActivity;
import com.fenlaza.xmb.activity.canulacircles.fragment.FocusonFragment;
import com.fenlaza.xmb.activity.canulacircles.fragment.RecommendedFragment;
import com.fenlaza.xmb.activity.user.LoginActivity;
import com.fenlaza.xmb.base.BaseFragment;

public class CanulacircleFragment extends BaseFragment implements View.OnClickListener {



    private ViewPager viewPager;
    private LinearLayout tabContainer;
    private TextView recommendedTab;
    private TextView focusOnTab;
    private View rootView;

    private MainActivity mainActivity;
    /**
     * Both pages are created once per instance of this fragment and served by index, so their
     * order must match the child order of tabContainer.
     */
    private Fragment[] fragments = new Fragment[]{new RecommendedFragment(),
            new FocusonFragment()
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The theme color is reapplied on every view creation, not only the first.
        if(getActivity() instanceof MainActivity){
            ((MainActivity) getActivity()).setThemeColor(R.color.main_kin);
        }
        // rootView outlives view destruction, so inflation, the mainActivity assignment and pager
        // setup run only the first time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_circle, container, false);
            mainActivity = (MainActivity) getActivity();
            viewPager = (ViewPager) rootView.findViewById(R.id.id_circle_viewpager);
            tabContainer = (LinearLayout) rootView.findViewById(R.id.text_lin);
            recommendedTab = (TextView) rootView.findViewById(R.id.text_recommended);
            focusOnTab = (TextView) rootView.findViewById(R.id.text_focus_on);

            initPager();
        }
        // A View can have only one parent; the cached view may still sit in the previous
        // container, and adding it again would throw IllegalStateException.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    private void initPager() {
        recommendedTab.setOnClickListener(this);
        focusOnTab.setOnClickListener(this);


        viewPager.setOnPageChangeListener(new PageChangeListener());
        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        viewPager.setAdapter(new CanulacirclePagerAdapter(getChildFragmentManager()));
        viewPager.setCurrentItem(0);
    }

    private void initToolbar() {

        // mainActivity is set only in the first onCreateView, which runs before onViewCreated, so
        // it is assigned by the time this runs.
        Toolbar toolbar = mainActivity.getToolbar();
        AQuery toolbarHelper = new AQuery(mainActivity, toolbar);
        toolbarHelper.id(R.id.top_toolbar).visible();
        toolbarHelper.id(R.id.toolbar_right_img1).gone();
        toolbarHelper.id(R.id.toolbar_right_img2).visible().image(R.mipmap.icon_camera).clicked(this);
        toolbarHelper.id(R.id.toolbar_logo_img).gone();
        toolbarHelper.id(R.id.toolbar_title_text).visible().text("麻包圈").textSize(20.0F);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("onViewCreated:","进入");
        initToolbar();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_right_img2:
                // A logged-out user gets the login screen, and the break skips the post screen.
                if (!AppContext.getInstance().isLogin()) {
                    Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(loginIntent);
                    break;
                }
                Intent postIntent = new Intent(getActivity(), PostActivity.class);
                startActivity(postIntent);
                break;
            case R.id.text_recommended:
            case R.id.text_focus_on:
                // Child index doubles as page index: with recommended first and focus second,
                // tapping text_focus_on matches i = 1, highlights it and shows page 1, the
                // FocusonFragment, while every other child is reset to corals.
                for (int i = 0; i < tabContainer.getChildCount(); i++) {
                    if (v.getId() == tabContainer.getChildAt(i).getId()) {
                        tabContainer.getChildAt(i).setBackgroundResource(R.color.main_kin);
                        viewPager.setCurrentItem(i);
                    } else {
                        tabContainer.getChildAt(i).setBackgroundResource(R.color.corals);
                    }

                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Writes the shared static MainActivity.currentTab each time this fragment resumes.
        MainActivity.currentTab = 2;
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Runs for swipes and for setCurrentItem from tab clicks; tabContainer needs a child
            // at every page position, or getChildAt returns null here.
            tabContainer.getChildAt(position).setBackgroundResource(R.color.main_kin);
            for (int j = 0; j < tabContainer.getChildCount(); j++) {
                if (j != position) {
                    tabContainer.getChildAt(j).setBackgroundResource(R.color.corals);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }


    public class CanulacirclePagerAdapter extends FragmentPagerAdapter {

        public CanulacirclePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built with this fragment instead of creating a new one per
            // call.
            return fragments[position];
        }
    }
}
