/*
 * Shows the social-circle screen: a header with the logged-in user's avatar and counts, a four-tab
 * pager of article and activity lists, and a toolbar camera button. Login and logout broadcast
 * receivers are registered in onCreate and unregistered in onDestroy, so each registration is
 * paired with its removal over the fragment's life. The root view is inflated once and reused,
 * while onViewCreated restyles the shared activity toolbar and requests the user's info each time
 * the view is attached. Clicks on the header, the login tip and the camera icon all go through
 * onClick.
 */
package com.fenlaza.xmb.activity.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.fenlaza.xmb.AppContext;
import com.fenlaza.xmb.R;
import com.fenlaza.xmb.api.FriendshipApi;
import com.fenlaza.xmb.api.ImageHelper;
import com.fenlaza.xmb.activity.friendship.PersonHomePageActivity;
import com.fenlaza.xmb.activity.friendship.PublishArticleActivity;
import com.fenlaza.xmb.activity.friendship.fragment.ActivityFragment;
import com.fenlaza.xmb.activity.friendship.fragment.ArticleFragment;
import com.fenlaza.xmb.activity.friendship.fragment.AttentionArticleFragment;
import com.fenlaza.xmb.activity.user.LoginActivity;
import com.fenlaza.xmb.base.BaseActivity;
import com.fenlaza.xmb.base.BaseFragment;
import com.fenlaza.xmb.ui.widget.PagerSlidingTabStrip;

/**
 * 朋友圈
 */
public class FriendshipCircleFragment extends BaseFragment {
    static String TAG = FriendshipCircleFragment.class.getSimpleName();

    /**
     * Tab order here fixes both the titles and the page count; getItem must return pages in the
     * same order.
     */
    public static String[] TAB_TITLES = new String[]{"推荐", "关注", "育儿心经", "活动"};
    private View rootView;

    /**
     * Each receiver gets this fragment, so the header can be updated when a login or logout
     * broadcast arrives while the fragment is alive.
     */
    private BroadcastReceiver loginReceiver = new LoginReceiver(this);
    private BroadcastReceiver logoutReceiver = new LogoutReceiver(this);

    ImageView avatarImage;
    View noLoginTip, personalInfoLayout;
    TextView attentionNumber, fansNumber, postNumber;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //登入广播
        IntentFilter loginFilter = new IntentFilter("com.fenlaza.xmb.LOGIN");
        // Registered on the host activity, so the same activity must be used to unregister in
        // onDestroy.
        getActivity().registerReceiver(loginReceiver, loginFilter);
        //登出广播
        IntentFilter logoutFilter = new IntentFilter("com.fenlaza.xmb.LOGOUT");
        getActivity().registerReceiver(logoutReceiver, logoutFilter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in rootView and reused, so the header, pager and adapter are
        // built only once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_friendship_circle, container, false);
            AQuery binder = new AQuery(getActivity(), rootView);
            noLoginTip = binder.id(R.id.no_login_tip).clicked(this).getView();
            personalInfoLayout = binder.id(R.id.personal_info_layout).getView();
            // Only the logged-out case changes visibility here; when logged in, the layout's own
            // visibility is kept.
            if (!AppContext.getInstance().isLogin()) {
                personalInfoLayout.setVisibility(View.GONE);
                noLoginTip.setVisibility(View.VISIBLE);
            }
            avatarImage = binder.id(R.id.avatar_img).getImageView();
            // The avatar is loaded from the stored login user even when no one is logged in.
            ImageHelper.displayImage(AppContext.getLoginUserInfo().getAvatar(), avatarImage);
            binder.id(R.id.personal_info_layout).clicked(this);
            attentionNumber = binder.id(R.id.attention_number).getTextView();
            fansNumber = binder.id(R.id.fans_number).getTextView();
            postNumber = binder.id(R.id.post_number).getTextView();
            ViewPager pager = (ViewPager) binder.id(R.id.view_pager).getView();
            PagerSlidingTabStrip indicator = (PagerSlidingTabStrip) binder.id(R.id.pager_indicator).getView();
            pager.setAdapter(new FriendshipPagerAdapter(getActivity().getSupportFragmentManager()));
            indicator.setViewPager(pager);
        }
        // A View can have only one parent, so the cached rootView is detached from its previous
        // container before being returned again; otherwise adding it to the new container would
        // throw.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs every time the view is created, because the toolbar belongs to the activity and may
        // have been changed by another screen.
        initToolbar();
        FriendshipApi.getUserInfo(String.valueOf(AppContext.getLoginUid()), new UserInfoListener(this));
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(loginReceiver);
        getActivity().unregisterReceiver(logoutReceiver);
        super.onDestroy();
    }

    private void initToolbar() {
        // The host activity must be a BaseActivity, or this cast throws ClassCastException.
        Toolbar toolbar = ((BaseActivity) getActivity()).getToolbar();
        AQuery binder = new AQuery(getActivity(), toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.master_friendship_circle));
        binder.id(R.id.toolbar_left_img).gone();
        // This fragment becomes the camera icon's click listener, which is why onClick handles
        // toolbar_right_img.
        binder.id(R.id.toolbar_right_img).image(R.mipmap.icon_camera).visible().clicked(this);
        binder.id(R.id.toolbar_title_text).gone();
        binder.id(R.id.toolbar_logo_img).image(R.mipmap.logo).visible();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_right_img:
                // Logged-out users are sent to login instead of the publish screen.
                if (!AppContext.getInstance().isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), PublishArticleActivity.class));
                }
                break;
            case R.id.personal_info_layout:
                PersonHomePageActivity.start(getActivity(), null);
                break;
            case R.id.no_login_tip:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
        }
    }

    class FriendshipPagerAdapter extends FragmentPagerAdapter {
        public FriendshipPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TAB_TITLES[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Maps tab index to page: 0 gives an ArticleFragment with "1", 1 falls to the else
            // branch and gives AttentionArticleFragment, 2 gives an ArticleFragment with "0", and
            // 3 gives ActivityFragment.
            if (position == 0) {
                return ArticleFragment.newInstance("1");
            } else if (position == 2) {
                return ArticleFragment.newInstance("0");
            } else if (position == 3) {
                return new ActivityFragment();
            } else {
                return new AttentionArticleFragment();
            }
        }

        @Override
        public int getCount() {
            return TAB_TITLES.length;
        }
    }
}
