/*
 * Shows one user's circle page: a toolbar with a message entry and badge, three counters with the
 * follow and fan entries, and a pull-to-refresh staggered grid of FocusItem entries backed by
 * mItems through UserCircleAdapter. onCreate sets up the toolbar, registers two broadcast
 * receivers and reads the viewed user id from the arguments. onCreateView then binds the views and
 * starts the user-info, circle-info and circle-list requests, whose results go to the helper
 * listener objects. The receivers, listeners and Handler are all built with this fragment, so they
 * share its fields. Clicks open the message screen, the follow or fan list, or a circle's detail
 * screen.
 */
package com.fenlaza.xmb.activity.canulacircles.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.androidquery.AQuery;
import com.duowan.mobile.netroid.Listener;
import com.handmark.pulltorefresh.library.extras.staggeredgrid.PullToRefreshStaggeredGridView;
import com.fenlaza.xmb.AppContext;
import com.fenlaza.xmb.R;
import com.fenlaza.xmb.activity.canulacircles.activity.CircleDetailsActivity;
import com.fenlaza.xmb.activity.canulacircles.adapter.UserCircleAdapter;
import com.fenlaza.xmb.api.ApiClient;
import com.fenlaza.xmb.base.BaseActivity;
import com.fenlaza.xmb.base.BaseFragment;
import com.fenlaza.xmb.model.EventType;
import com.fenlaza.xmb.model.FocusItem;
import com.fenlaza.xmb.ui.widget.BadgeView;
import com.fenlaza.xmb.ui.widget.ScrollListenerWrapper;
import com.fenlaza.xmb.util.IntentNavigator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class User_circleFragment extends BaseFragment implements View.OnClickListener, UserCircleAdapter.OnItemClickListener {

    TextView toolbarTitleText;
    /**
     * The what value of every message that sendUnreadCount posts to unReadHandler.
     */
    static final int MSG_UNREAD_COUNT = 1001;

    TextView focusOnNum;
    TextView fansNum;
    TextView postNum;

    String keyword = "";
    /**
     * Page sent with the circle list request; onCreateView turns it into a string, so the first
     * request asks for page "1".
     */
    int page = 1;
    String dataKey = "data";
    ImageView babyPic;
    BadgeView badgeView;
    TextView emptyText;
    UserCircleAdapter circleAdapter;
    PullToRefreshStaggeredGridView gridView;
    ArrayList<FocusItem> mItems;
    ArrayList<FocusItem> focusItems;
    String userId;

    /**
     * Registered in onCreate for the com.fenlaza.xmb.NUM action and unregistered in onDestroy.
     */
    BroadcastReceiver numReceiver = new UserCircleReceiver(this);

    BroadcastReceiver jpushReceiver = new JpushMessageReceiver(this);

    /**
     * Passed to getUserCircleInfo in onCreateView; fansCountListener below is the one passed to
     * getUserCircleList.
     */
    Listener<JSONObject> userCirclesListener = new FocusOnListener(this);

    Listener<JSONObject> fansCountListener = new FansListener(this);
    /***
     * JPush回调
     */
    final TagAliasCallback jpushCallback = new JpushListener(this);

    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that creates the fragment.
     */
    final Handler unReadHandler = new UnreadHandler(this);



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initToolbar must run before onCreateView, because onCreateView anchors badgeView to
        // toolbarRightText, which initToolbar assigns.
        initToolbar();
        //注册广播
        IntentFilter numFilter = new IntentFilter("com.fenlaza.xmb.NUM");
        // Registering in onCreate rather than onCreateView keeps one registration per fragment
        // instance even if the view is rebuilt.
        getActivity().registerReceiver(numReceiver, numFilter);

        IntentFilter jpushFilter = new IntentFilter(JPushInterface.ACTION_MESSAGE_RECEIVED);
        getActivity().registerReceiver(jpushReceiver, jpushFilter);

        Bundle bundle = getArguments();
        // getArguments() must not be null: the fragment has to be created with an arguments
        // Bundle, and a missing user_id leaves userId null for every request and navigation below.
        userId = bundle.getString("user_id");
    }

    @Override
    public void onDestroy() {
        // Must stay paired with onCreate, since Android throws IllegalArgumentException when
        // unregistering a receiver that is not registered.
        getActivity().unregisterReceiver(numReceiver);
        getActivity().unregisterReceiver(jpushReceiver);
        super.onDestroy();
    }

    private TextView toolbarRightText;
    private LinearLayout focusOnLayout;
    private LinearLayout fansLayout;
    private LinearLayout postLayout;
    private TextView noDataText;

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user_circle, container, false);
        // A fresh list on each view creation; it must exist before initViews hands it to the
        // adapter.
        mItems = new ArrayList<FocusItem>();
        badgeView = new BadgeView(getActivity(), toolbarRightText);
        badgeView.setText("1");//需要显示的提示文本
        badgeView.setTextSize(8);//文本大小
        badgeView.setBadgeMargin(-2, 0);
        badgeView.setBadgePosition(2);
        initBaseState();

        // All lookups must finish before initViews and initListeners, which attach listeners to
        // these fields.
        gridView = (PullToRefreshStaggeredGridView) rootView.findViewById(R.id.grid_view);
        babyPic = (ImageView) rootView.findViewById(R.id.baby_pic);
        focusOnLayout = (LinearLayout) rootView.findViewById(R.id.l_focus_on);
        fansLayout = (LinearLayout) rootView.findViewById(R.id.l_fans);
        postLayout = (LinearLayout) rootView.findViewById(R.id.l_post);
        // emptyText and noDataText both look up no_data_text, so they refer to the same view.
        emptyText = (TextView) rootView.findViewById(R.id.no_data_text);
        noDataText = (TextView) rootView.findViewById(R.id.no_data_text);
        focusOnNum = (TextView) rootView.findViewById(R.id.focus_on_num);
        fansNum = (TextView) rootView.findViewById(R.id.fans_num);
        postNum = (TextView) rootView.findViewById(R.id.post_num);

        initViews();

        ApiClient.getUserInfo(new UserInfoCallback(this));

        initListeners();

        ApiClient.getUserCircleInfo(userId, userCirclesListener);
        // page + "" gives the string form the call takes, e.g. page 1 becomes "1".
        ApiClient.getUserCircleList(page + "", userId, fansCountListener);
        return rootView;
    }

    /**
     * 初始化监听器
     */
    private void initListeners() {
        ScrollPageListener scrollPageListener = new ScrollPageListener(this);
        gridView.setOnScrollListener(new ScrollListenerWrapper(scrollPageListener));
        gridView.setOnRefreshListener(new RefreshListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initToolbar() {
        // The host activity must be a BaseActivity, or this cast throws ClassCastException.
        Toolbar toolbar = ((BaseActivity) getActivity()).getToolbar();

        AQuery toolbarHelper = new AQuery(getActivity(), toolbar);
        toolbarHelper.id(R.id.top_toolbar)
                .visible();
        toolbarHelper.id(R.id.toolbar_right_img)
                .gone();
        toolbarHelper.id(R.id.toolbar_right_img2)
                .gone();
        toolbarHelper.id(R.id.toolbar_right_img1)
                .gone();
        // This text becomes the message button: its clicks reach onClick and match the
        // toolbar_right_text case.
        toolbarRightText = (TextView) toolbar.findViewById(R.id.toolbar_right_text);
        toolbarRightText.setVisibility(View.VISIBLE);
        toolbarRightText.setText("消息");
        toolbarRightText.setOnClickListener(this);
        toolbarHelper.id(R.id.toolbar_logo_img)
                .gone();
        toolbarHelper.id(R.id.toolbar_left_img)
                .visible();

        toolbarTitleText = (TextView) toolbar.findViewById(R.id.toolbar_title_text);
    }

    private void initViews() {
        babyPic.setOnClickListener(this);
        focusOnNum.setOnClickListener(this);
        fansNum.setOnClickListener(this);
        postNum.setOnClickListener(this);
        circleAdapter = new UserCircleAdapter(mItems, getContext());
        gridView.setAdapter(circleAdapter);
        circleAdapter.setOnItemClickListener(this);
        fansLayout.setOnClickListener(this);
        focusOnLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // BaseFragment sees the click first; ids without a case here, such as babyPic or the
        // counter texts, fall to default.
        super.onClick(v);
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.toolbar_right_text:
                IntentNavigator.open(getContext(), EventType.MESSAGE);
                badgeView.hide();
                break;
            case R.id.l_focus_on:
                // The follow and fan entries open the same USER_CIRCLE_ screen, told apart only by
                // type: 0 for l_focus_on, 1 for l_fans, both with the viewed userId.
                bundle.putString("type", "0");
                bundle.putString("user_id", userId);
                IntentNavigator.openWithBundle(getActivity(), EventType.USER_CIRCLE_, bundle);
                break;
            case R.id.l_fans:
                bundle.putString("type", "1");
                bundle.putString("user_id", userId);
                IntentNavigator.openWithBundle(getActivity(), EventType.USER_CIRCLE_, bundle);
                break;
            default:
                break;
        }

    }

    @Override
    public void onItemClick(String tid,int position) {
        Intent intent = new Intent(getActivity(), CircleDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("tid", tid);
        bundle.putString("type", "1");
        intent.putExtras(bundle);
        startActivity(intent);

    }

    /***
     * 通过 Handler 请求未读消息数
     */
    final void sendUnreadCount() {
        // The set holds one tag, the current user's id from AppContext as a string, sent as the
        // message obj with what set to MSG_UNREAD_COUNT.
        Set<String> unreadTagSet = new HashSet<>();
        unreadTagSet.add(AppContext.getUserId() + "");
        unReadHandler.sendMessage(unReadHandler.obtainMessage(MSG_UNREAD_COUNT, unreadTagSet));
    }


}
