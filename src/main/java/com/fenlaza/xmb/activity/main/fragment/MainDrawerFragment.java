/*
 * Builds the main side drawer as a two-page pager: an online-brand list with sticky letter headers
 * and an alphabet slide bar, and a category list with sticky headers. Both pages are prebuilt
 * views kept in pageViews, and DrawerPagerAdapter only adds and removes them, so the list order
 * must match TAB_TITLES. Once the view exists, onViewCreated requests the brand and category lists
 * through BrandApi, and the results come back to listener objects that hold this fragment. The
 * parse methods turn the nested brand and category JSON into flat lists, skipping entries that
 * fail to parse.
 */
package com.fenlaza.xmb.activity.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.mobile.netroid.Listener;
import com.fenlaza.xmb.R;
import com.fenlaza.xmb.api.BrandApi;
import com.fenlaza.xmb.activity.main.adapter.BrandAdapter;
import com.fenlaza.xmb.activity.main.adapter.CategoryAdapter;
import com.fenlaza.xmb.model.Category;
import com.fenlaza.xmb.ui.widget.AlphabetIndexSlideBar;
import com.fenlaza.xmb.ui.widget.CustomViewPager;
import com.fenlaza.xmb.ui.widget.PagerSlidingTabStrip;
import com.fenlaza.xmblibrary.recyclerview.ItemClickSupport;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面侧滑菜单
 */
public class MainDrawerFragment extends Fragment {
    private static final String[] TAB_TITLES = new String[]{"在线品牌", "分类浏览"};
    BrandAdapter onlineBrandAdapter;
    CategoryAdapter categoryAdapter;
    TextView floatLetter;
    private List<View> pageViews = new ArrayList<>();
    /**
     * Letter-to-position lookup shared with code that holds this fragment, such as the listeners
     * created with it.
     */
    Map<String, Integer> letterPositions = new HashMap<>();

    private Listener<JSONObject> brandListener = new BrandListener(this);

    private Listener<JSONObject> categoryListener = new CategoryListener(this);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_drawer, container, false);
        // Without clearing, a recreated view would append two more pages, and index 0 and 1 would
        // still point at the old views.
        pageViews.clear();
        CustomViewPager viewPager = (CustomViewPager) view.findViewById(R.id.view_pager);
        viewPager.setIsPagingEnabled(false);
        viewPager.setAdapter(new DrawerPagerAdapter());
        PagerSlidingTabStrip indicator = (PagerSlidingTabStrip) view.findViewById(R.id.pager_indicator);
        indicator.setViewPager(viewPager);
        //在线品牌
        pageViews.add(createOnlineBrandView(viewPager, inflater));
        //分类浏览
        pageViews.add(createCategoryView());
        return view;
    }

    private View createOnlineBrandView(CustomViewPager viewPager, LayoutInflater inflater) {
        // The pager is passed only for layout params; attachToRoot is false because
        // instantiateItem adds the view itself.
        ViewGroup window = (ViewGroup) inflater.inflate(R.layout.drawer_online_brand, viewPager, false);
        RecyclerView recyclerView = (RecyclerView) window.findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        //适配器
        onlineBrandAdapter = new BrandAdapter();
        StickyRecyclerHeadersDecoration headerDecoration = new StickyRecyclerHeadersDecoration(onlineBrandAdapter);
        recyclerView.addItemDecoration(headerDecoration);
        recyclerView.setAdapter(onlineBrandAdapter);
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new BrandItemClickListener(this));
        floatLetter = (TextView) window.findViewById(R.id.drawer_float_letter);
        AlphabetIndexSlideBar slideBar = (AlphabetIndexSlideBar) window.findViewById(R.id.drawer_slideBar);
        // The slide bar listener receives the same layoutManager that the brand list uses.
        slideBar.setOnTouchLetterChangeListenner(new LetterChangeListener(this, layoutManager));
        return window;
    }

    private View createCategoryView() {
        RecyclerView categoryView = new RecyclerView(getActivity());
        // Built in code with MATCH_PARENT on both axes so it fills its page in the pager.
        categoryView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        categoryView.setLayoutManager(new LinearLayoutManager(getActivity()));
        categoryView.setHasFixedSize(true);
        categoryAdapter = new CategoryAdapter();
        StickyRecyclerHeadersDecoration headerDecoration = new StickyRecyclerHeadersDecoration(categoryAdapter);
        categoryView.addItemDecoration(headerDecoration);
        categoryView.setAdapter(categoryAdapter);
        ItemClickSupport.addTo(categoryView).setOnItemClickListener(new CategoryItemClickListener(this));
        return categoryView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Both requests are started at once; each response goes to its own listener.
        BrandApi.getBrandList(brandListener);
        BrandApi.getCategoryList(categoryListener);
    }

    final List<Map<String, String>> parseBrands(JSONObject response) {
        List<Map<String, String>> brandList = new ArrayList<>();
        //依次解析a-z
        for (String key : AlphabetIndexSlideBar.LETTERS) {
            try {
                // getJSONObject throws when a letter is missing or not an object, and the catch
                // below then skips that letter.
                JSONObject object = response.getJSONObject(key);
                if (object != null) {
                    Iterator<String> it = object.keys();
                    while (it.hasNext()) {
                        String bId = it.next();
                        Map<String, String> brand = new HashMap<>();
                        brand.put("id", bId);
                        brand.put("name", object.getString(bId));
                        // Example: {"A":{"12":"Foo"}} yields one map with id "12", name "Foo" and
                        // alpha "A".
                        brand.put("alpha", key);
                        brandList.add(brand);
                    }
                }
            } catch (JSONException e) {
            }
        }
        return brandList;
    }

    final List<Category> parseCategories(JSONObject response) {
        List<Category> categories = new ArrayList<>();
        // Top-level keys are parent category ids, each holding a "name" and a "cat_id" object of
        // subcategories.
        Iterator<String> catIdIt = response.keys();
        while (catIdIt.hasNext()) {
            String catId = catIdIt.next();
            try {
                JSONObject catObj = response.getJSONObject(catId);
                Category category = new Category();
                category.setId(catId);
                category.setName(catObj.getString("name"));

                JSONObject catIdObj = catObj.getJSONObject("cat_id");
                Iterator<String> subIt = catIdObj.keys();
                while (subIt.hasNext()) {
                    String subId = subIt.next();
                    Category subCategory = new Category();
                    subCategory.setId(subId);
                    subCategory.setName(catIdObj.getJSONObject(subId).getString("name"));
                    subCategory.setParent(category);
                    // Only subcategories are added, each linked to its parent; the parent Category
                    // itself never enters the list.
                    categories.add(subCategory);
                }
            } catch (JSONException e) {
            }
        }
        return categories;
    }

    class DrawerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Fixed at two, matching the two views added in onCreateView.
            return 2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            // The view itself is the page key, so isViewFromObject can compare by identity.
            return pageViews.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return MainDrawerFragment.TAB_TITLES[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is only detached, not discarded, so the same page can be added again later.
            container.removeView(pageViews.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
