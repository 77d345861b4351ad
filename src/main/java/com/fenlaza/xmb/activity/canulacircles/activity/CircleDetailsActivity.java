/*
 * Displays one circle post and its replies, loaded page by page from the server. onResume requests
 * page 1 through ApiClient.getCircleDetail with detailsListener, which parses the response's
 * "info" object, appends to the shared photos and circleItems lists, fills the header image, text,
 * counters and six-slot picture grid, and advances page and hasMore. Reaching the bottom of the
 * scroll view requests the next page while hasMore is true. Follow and praise target element 0 of
 * circleItems and are skipped while it is empty. Both popups share the popup field, and grid taps
 * open PreviewImage over every photo gathered so far.
 */
package com.fenlaza.xmb.activity.canulacircles.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenlaza.xmb.AppContext;
import com.fenlaza.xmb.R;
import com.fenlaza.xmb.api.ApiClient;
import com.fenlaza.xmb.api.ApiConstants;
import com.fenlaza.xmb.activity.canulacircles.adapter.CircleDetailAdapter;
import com.fenlaza.xmb.activity.goods.PreviewImage;
import com.fenlaza.xmb.base.BaseActivity;
import com.fenlaza.xmb.model.BabyInfo;
import com.fenlaza.xmb.model.CircleItem;
import com.fenlaza.xmb.model.PhotoInfo;
import com.fenlaza.xmb.ui.BoderScrollView;
import com.fenlaza.xmb.ui.popup.PopupDialog;
import com.fenlaza.xmb.ui.popup.PopupFactory;
import com.fenlaza.xmb.ui.popup.PopupOptions;
import com.fenlaza.xmb.ui.widget.EmptyLayout;
import com.fenlaza.xmb.ui.widget.SortTextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈圈详情页面
 */
public class CircleDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the server's has_more flag from the last parsed page; it starts false, so
     * bottom-scroll paging stays off until a first page has loaded.
     */
    boolean hasMore;
    EmptyLayout emptyLayout;
    ImageView focusOnImage; // 关注和取消关注
    TextView noDatasText;
    String tag;
    String topicTitle;
    String topicContent;
    /**
     * Next page number to request, starting at 1.
     */
    int page = 1;
    /**
     * Post id from the launching intent's "tid" extra, sent with every detail request.
     */
    String circleId;
    /**
     * Big/small URL pairs from every page's photo_arr, appended in order and never cleared, so
     * preview indexes count across all loaded pages.
     */
    ArrayList<PhotoInfo> photos;
    /**
     * All reply items loaded so far, shared with the adapter; the follow and praise handlers act
     * on element 0.
     */
    ArrayList<CircleItem> circleItems;
    CircleDetailAdapter adapter;
    ListView listView;
    View rootView;
    BoderScrollView scrollView;
    ImageView srcImage;
    TextView nameText;
    TextView commentsText;
    String replyTo = null;
    String replyToName = null;
    ImageView praiseImageB;
    TextView praisesCountTextB;
    TextView noDataText;
    SortTextView contentText;
    TextView praiseText;
    TextView dateText;
    /**
     * Grid slots are filled by child position into imageViews and given click listeners by the ids
     * in imageIds, both capped at six.
     */
    ImageView[] imageViews = new ImageView[6];
    int[] imageIds = {R.id.img_0, R.id.img_1, R.id.img_2, R.id.img_3, R.id.img_4, R.id.img_5};
    private LinearLayout commentsButton;
    private LinearLayout praiseButton;
    private TextView locationText;
    private GridLayout imageGrid;
    private View emptyView;
    /**
     * Most recent popup from either showBabyMenu or showReplyPopup; the button listeners dismiss
     * through this field, so it refers to whichever was created last.
     */
    private PopupDialog popup;
    private TextView praiseCountText;
    private ImageView toolbarRightImage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_details;
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        toolbar.setBackgroundColor(getResources().getColor(R.color.master_shopping_cart));
        setStatusBarColor(R.color.master_shopping_cart);
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        photos = new ArrayList<>();
        circleItems = new ArrayList<>();
        // getExtras() must be non-null and carry "tid", or this line throws.
        circleId = getIntent().getExtras().getString("tid");
        emptyLayout = (EmptyLayout) findViewById(R.id.loading);
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        rootView = findViewById(R.id.rootView);
        scrollView = (BoderScrollView) findViewById(R.id.add_cad);
        listView = (ListView) findViewById(R.id.linearlistview);
        noDatasText = (TextView) findViewById(R.id.no_datas);
        commentsText = (TextView) findViewById(R.id.comments_text);
        noDataText = (TextView) findViewById(R.id.no_data_text);
        commentsButton = (LinearLayout) findViewById(R.id.comments_button);
        praiseText = (TextView) findViewById(R.id.praise_text);
        focusOnImage = (ImageView) findViewById(R.id.add_focuson);//关注和取消关注
        praiseButton = (LinearLayout) findViewById(R.id.praise_button);
        srcImage = (ImageView) findViewById(R.id.src_image);
        nameText = (TextView) findViewById(R.id.name);
        dateText = (TextView) findViewById(R.id.data);
        locationText = (TextView) findViewById(R.id.location);
        contentText = (SortTextView) findViewById(R.id.content);
        imageGrid = (GridLayout) findViewById(R.id.gridview);
        toolbarRightImage = (ImageView) findViewById(R.id.toolbar_right_img);
        praiseImageB = (ImageView) findViewById(R.id.praise_img_b);
        praiseCountText = (TextView) findViewById(R.id.praise_text);
        praisesCountTextB = (TextView) findViewById(R.id.praises_text_b);
        toolbarRightImage.setVisibility(View.GONE);

        // A "type" extra other than "0" shows the delete_baby icon, whose click reaches onClick
        // and opens showBabyMenu; the extra must be present because equals is called on it.
        if (getIntent().getExtras().getString("type").equals("0")) {
            toolbarRightImage.setVisibility(View.GONE);
        } else {
            toolbarRightImage.setVisibility(View.VISIBLE);
            toolbarRightImage.setImageResource(R.mipmap.delete_baby);
        }
        setListeners();
        // The adapter is built over the same circleItems list that detailsListener appends to, and
        // it is refreshed through updataSourceData after each page.
        adapter = new CircleDetailAdapter(circleItems, this);
        listView.setAdapter(adapter);
    }

    private void setListeners() {
        scrollView.setOnBorderListener(new BoderScrollView.OnBorderListener() {
            @Override
            public void onBottom() {

                // Fetches the page numbered by page only while the last response reported more
                // data; detailsListener handles the result exactly as it handles the first page.
                if (hasMore) {
                    ApiClient.getCircleDetail(circleId, "" + page, detailsListener);
                }
            }

            @Override
            public void onTop() {
            }

            @Override
            public void onScroll() {
            }
        });

        focusOnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing to follow until a page has loaded, since the target user id comes from
                // element 0.
                if (circleItems.isEmpty()) {
                    return;
                }
                // Sends the current user id and session with element 0's m_uid; on success the
                // server's msg is toasted and the icon switches to add_focus, but a response
                // without msg throws before the icon changes and the exception is swallowed.
                ApiClient.addFriends("" + AppContext.getUserId(), ApiConstants.sessionId, "" + circleItems.get(0).getM_uid(), new Listener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            AppContext.showToast(response.getString("msg"));
                            focusOnImage.setImageResource(R.mipmap.add_focus);
                        } catch (JSONException e) {

                        }
                    }

                    @Override
                    public void onError(NetroidError error) {

                    }
                });
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row position is used directly as an index into circleItems by
                // showReplyPopup's delete branch.
                showReplyPopup(position);
            }
        });

        commentsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (circleItems.size() > 0) {
                    // -1 opens the same popup with no target item, so its delete button only
                    // dismisses.
                    showReplyPopup(-1);
                }
            }
        });

        praiseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (circleItems.isEmpty()) {
                    return;
                }
                // Praises element 0's id for the current user; both callbacks ignore the response
                // body.
                ApiClient.praise("" + circleItems.get(0).getId(), "" + AppContext.getUserId(), new Listener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        AppContext.showToast("");
                    }

                    @Override
                    public void onError(NetroidError error) {

                    }
                });
            }
        });

        // The name label shows the signed-in user's nickname, set once here rather than from the
        // loaded post.
        nameText.setText(AppContext.getUser().getNickname());
        // Routed to this activity's onClick, which handles toolbar_right_img.
        toolbarRightImage.setOnClickListener(this);
    }

    /**
     * Full-screen popup from view_pup_baby, anchored at the bottom of the list view with its mask
     * at 75% alpha; both its cancel and delete buttons only dismiss it.
     */
    private void showBabyMenu() {
        PopupOptions options = new PopupOptions();
        options.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        options.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        options.setOutsideCancelable(true);
        options.setLayoutId(R.layout.view_pup_baby);
        options.setInitListener(new PopupOptions.InitListener() {
            @Override
            public void onInit(View view) {

            }
        });
        popup = PopupFactory.create(this, options);
        popup.showAtLocation(findViewById(R.id.linearlistview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, options.getOffsetX(), options.getOffsetY());
        View contentView = popup.getContentView();
        contentView.findViewById(R.id.flMaskLayer).setAlpha(0.75f);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tvCancel:
                        popup.dismiss();
                        break;
                    case R.id.delete:
                        popup.dismiss();
                        break;
                }
            }
        };
        contentView.findViewById(R.id.tvCancel).setOnClickListener(listener);
        contentView.findViewById(R.id.delete).setOnClickListener(listener);
    }

    /**
     * position is an index into circleItems, or -1 for no item; cancel dismisses, and delete
     * dismisses and then may send a deletion request.
     */
    private void showReplyPopup(final int position) {
        PopupOptions options = new PopupOptions();
        options.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        options.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        options.setOutsideCancelable(true);
        options.setLayoutId(R.layout.reple_pup);
        options.setInitListener(new PopupOptions.InitListener() {
            @Override
            public void onInit(View view) {
            }
        });
        popup = PopupFactory.create(this, options);
        popup.showAtLocation(findViewById(R.id.comments_text), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, options.getOffsetX(), options.getOffsetY());
        View contentView = popup.getContentView();
        contentView.findViewById(R.id.flMaskLayer).setAlpha(0.75f);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tvCancel:
                        popup.dismiss();
                        break;
                    case R.id.delete:
                        popup.dismiss();
                        if (position != -1) {
                            CircleItem item = circleItems.get(position);
                            // deleteReply is sent only when the current user's cross_talk_openid
                            // matches the item's openid ignoring case; for other users' replies
                            // the button just closes the popup.
                            if (AppContext.getUser().getCross_talk_openid().equalsIgnoreCase(item.getOpenid())) {
                                ApiClient.deleteReply("" + item.getId(), new Listener<JSONObject>() {
                                    @Override
                                    public void onSuccess(JSONObject response) {
                                        AppContext.showToast("");
                                    }

                                    @Override
                                    public void onError(NetroidError error) {
                                        AppContext.showToast("");
                                    }
                                });
                            }
                        }
                        break;
                }
            }
        };
        contentView.findViewById(R.id.tvCancel).setOnClickListener(listener);
        contentView.findViewById(R.id.delete).setOnClickListener(listener);
    }

    /**
     * Shared callback for the first page and every later page, so each success appends rather than
     * replaces. All steps sit inside one try, so any missing key or empty list ends the remaining
     * steps with no message shown.
     */
    Listener<JSONObject> detailsListener = new Listener<JSONObject>() {
        @Override
        public void onSuccess(JSONObject response) {
            try {
                JSONObject info = response.getJSONObject("info");
                JSONArray photos = info.getJSONArray("photo_arr");
                for (int i = 0; i < photos.length(); i++) {
                    // Each photo_arr entry needs both "big" and "small"; the field is named
                    // through CircleDetailsActivity.this because the local JSONArray shadows it.
                    CircleDetailsActivity.this.photos.add(new PhotoInfo(photos.getJSONObject(i).getString("big"), photos.getJSONObject(i).getString("small")));
                }

                hasMore = info.getBoolean("has_more");
                // Advanced only after photo_arr and has_more have parsed; a failure before this
                // point leaves page at its old value.
                ++page;

                JSONObject pics = null;
                // Only the first pic_arr entry is used; its pic_path is loaded as a bitmap into
                // srcImage, with the default baby photo shown while it loads.
                if (info.getJSONArray("pic_arr").length() > 0) {
                    pics = info.getJSONArray("pic_arr").getJSONObject(0);
                }

                if (pics != null) {
                    Glide.with(CircleDetailsActivity.this)
                            .load(pics.getString("pic_path"))
                            .asBitmap().placeholder(R.mipmap.default_baby_photo).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                            srcImage.setImageBitmap(resource);
                        }
                    });
                }

                // content arrives as HTML; Html.fromHtml parses the markup and toString keeps only
                // the text for the SortTextView.
                contentText.setContent(Html.fromHtml(info.getString("content")).toString());
                // Counters are shown as the raw strings from reply_count and hot.
                commentsText.setText(info.getString("reply_count"));
                praiseText.setText(info.getString("hot"));

                // Holds only this page's items and shadows the field, so unprefixed circleItems
                // below always means this page.
                ArrayList<CircleItem> circleItems = new Gson().fromJson(info.getJSONArray("list").toString(), new TypeToken<ArrayList<CircleItem>>() {
                }.getType());
                // The page is appended to the field, and the full accumulated list is handed to
                // the adapter with the no-data text hidden.
                if (circleItems != null) {
                    CircleDetailsActivity.this.circleItems.addAll(circleItems);
                    noDatasText.setVisibility(View.GONE);
                    adapter.updataSourceData(CircleDetailsActivity.this.circleItems);
                    listView.setVisibility(View.VISIBLE);
                }

                // 初始化图片数据
                for (int i = 0; i < circleItems.get(0).getPic_arr().size(); i++) {
                    // Fills grid slots from the small URLs of this page's first item. The break
                    // after index 5 stops at six images, so with eight pictures only slots 0 to 5
                    // load. This runs on every page, so a later page repaints the grid from its
                    // own first item, and an empty page list makes get(0) throw.
                    imageViews[i] = (ImageView) imageGrid.getChildAt(i);
                    Glide.with(CircleDetailsActivity.this)
                            .load(circleItems.get(0).getPic_arr().get(i).getSmall())
                            .asBitmap()
                            .placeholder(R.mipmap.default_baby_photo)
                            .into(imageViews[i]);

                    if (i == 5) {
                        break;
                    }
                }

                // Click listeners go on the same slots by id, bounded by imageIds.length, and each
                // passes its grid index as the preview start index.
                for (int i = 0; i < circleItems.get(0).getPic_arr().size() && i < imageIds.length; i++) {
                    imageGrid.findViewById(imageIds[i]).setOnClickListener(new ImagePreviewClickListener(i, i));
                }

                // The praise count comes from this page's first item, so each later page
                // overwrites it.
                praisesCountTextB.setText(circleItems.get(0).getCount_praise() + "");
                // Fans are requested for the first item's m_uid; both callbacks are empty.
                ApiClient.getFans(circleItems.get(0).getM_uid(), "", new Listener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject response) {
                    }

                    @Override
                    public void onError(NetroidError error) {

                    }
                });


            } catch (Exception e) {
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onError(NetroidError error) {
        }
    };

    /**
     * Opens PreviewImage over the whole accumulated photos list starting at imageIndex, with a new
     * empty BabyInfo passed alongside.
     */
    class ImagePreviewClickListener implements View.OnClickListener {
        private int position;
        private int imageIndex;

        public ImagePreviewClickListener(int position, int imageIndex) {
            this.position = position;
            this.imageIndex = imageIndex;
        }


        @Override
        public void onClick(View v) {
            Intent intent = new Intent(CircleDetailsActivity.this, PreviewImage.class);
            intent.putExtra("data", photos);
            intent.putExtra("bdinfo", new BabyInfo());
            intent.putExtra("index", imageIndex);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        // The base class sees the click first; here only the toolbar icon is handled, opening
        // showBabyMenu.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.toolbar_right_img:
                showBabyMenu();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads only while no page has been parsed, so returning to the activity keeps the loaded
        // list instead of appending page 1 again; a first load that failed before ++page is
        // retried here.
        if (page == 1) {
            ApiClient.getCircleDetail(circleId, "" + page, detailsListener);
        }
    }
}
