/*
 * Builds and uploads a circle post made of text, one to six pictures and a mood. Pictures picked
 * in LocalAlbum come back through the AlbumManager singleton in onActivityResult. Each picture
 * becomes a FilterImageView thumbnail in picContainer and an entry in selectedPics at the same
 * index, an alignment the thumbnail-tap and delete handlers depend on. Tapping a thumbnail swaps
 * the edit area for a full-screen AlbumViewPager, where the shown picture can be deleted. Send
 * checks text, pictures and mood, then SendPostTask rescales each picture to a file and posts
 * everything in one multipart request, opening the user's circle on success.
 */
package com.fenlaza.xmb.activity.canulacircles.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlaza.xmb.AppContext;
import com.fenlaza.xmb.MainActivity;
import com.fenlaza.xmb.R;
import com.fenlaza.xmb.api.ApiConstants;
import com.fenlaza.xmb.activity.baby.LocalAlbum;
import com.fenlaza.xmb.activity.baby.MoodWeather;
import com.fenlaza.xmb.base.BaseActivity;
import com.fenlaza.xmb.model.EventType;
import com.fenlaza.xmb.ui.listener.AlbumCloseListener;
import com.fenlaza.xmb.ui.widget.AlbumViewPager;
import com.fenlaza.xmb.ui.widget.FilterImageView;
import com.fenlaza.xmb.ui.widget.MatrixImageView;
import com.fenlaza.xmb.util.ActivityAsyncTask;
import com.fenlaza.xmb.util.AlbumManager;
import com.fenlaza.xmb.util.AlbumManager.AlbumImage;
import com.fenlaza.xmb.util.BitmapUtils;
import com.fenlaza.xmb.util.IntentNavigator;
import com.fenlaza.xmb.util.MultipartUploader;
import com.fenlaza.xmb.util.StringUtils;
import com.fenlaza.xmb.util.UriUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PostActivity extends BaseActivity implements View.OnClickListener, AlbumCloseListener, MatrixImageView.OnSingleTapListener {

    /**
     * Thumbnail edge and right margin in pixels, read once in loadDimens before any thumbnail is
     * created.
     */
    int imageSize;
    int imagePadding;
    /**
     * Thumbnails are cached in memory only and decoded as RGB_565, which uses two bytes per pixel
     * instead of four.
     */
    DisplayImageOptions displayOptions;
    TextView textRemainText;
    TextView picRemainText;
    /**
     * Pictures in display order, where index i matches picContainer child i and pager page i;
     * hiding addPicButton at six keeps the count from growing further through the add button.
     */
    List<AlbumImage> selectedPics = new ArrayList<>();
    private ImageView backButton;
    private View sendButton;
    private EditText contentEdit;
    private InputMethodManager inputMethodManager;
    private Activity activity;
    /**
     * Mood type returned by MoodWeather; while null, sending is refused.
     */
    private String moodType;
    private TextView sunText;
    private View moodChooseView;
    private ImageView moodImageLeft;
    private ImageView sunImageLeft;
    private ImageView moodImageRight;
    private ImageView sunImageRight;
    /**
     * Set when a mood result arrives; the mood parameter is added to the upload only when true.
     */
    private Boolean moodSelected = false;

    HorizontalScrollView photoScrollView;
    View editContainer;
    View pagerContainer;

    AlbumViewPager albumViewPager;
    ImageView headerBackButton;
    TextView headerCountText;
    View headerBar;
    ImageView headerDeleteButton;
    ImageView addPicButton;
    LinearLayout picContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_post);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(false).bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer()).build();


        bindViews();
        loadDimens();
        // The picker singleton is shared with LocalAlbum, so it is reset before this post's first
        // pick.
        AlbumManager.getInstance().reset();
        // Kept for SendPostTask, which loads and saves bitmaps through it in the background.
        activity = this;
    }

    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.post_back);
        sendButton = findViewById(R.id.post_send);
        contentEdit = (EditText) findViewById(R.id.post_content);
        textRemainText = (TextView) findViewById(R.id.post_text_remain);
        picRemainText = (TextView) findViewById(R.id.post_pic_remain);
        addPicButton = (ImageView) findViewById(R.id.post_add_pic);
        picContainer = (LinearLayout) findViewById(R.id.post_pic_container);
        photoScrollView = (HorizontalScrollView) findViewById(R.id.post_scrollview);

        albumViewPager = (AlbumViewPager) findViewById(R.id.albumviewpager);
        headerBackButton = (ImageView) findViewById(R.id.header_bar_photo_back);
        headerCountText = (TextView) findViewById(R.id.header_bar_photo_count);
        headerBar = findViewById(R.id.album_item_header_bar);
        headerDeleteButton = (ImageView) findViewById(R.id.header_bar_photo_delete);
        editContainer = findViewById(R.id.post_edit_container);
        pagerContainer = findViewById(R.id.pagerview);
        // On this screen the pager header always offers delete.
        headerDeleteButton.setVisibility(View.VISIBLE);
        sunText = (TextView) findViewById(R.id.post_ff);
        moodChooseView = findViewById(R.id.mood_choose);
        moodImageLeft = (ImageView) findViewById(R.id.mood_img_left);
        sunImageLeft = (ImageView) findViewById(R.id.sun_img_left);
        moodImageRight = (ImageView) findViewById(R.id.mood_img_right);
        sunImageRight = (ImageView) findViewById(R.id.sun_img_right);
//Click event handler


        albumViewPager.setOnPageChangeListener(pageChangeListener);
        // A single tap on a pager image calls onSingleTap, which closes the pager the same way
        // Back does.
        albumViewPager.setOnSingleTapListener(this);
        // All these buttons route to onClick, which dispatches on view id.
        headerBackButton.setOnClickListener(this);
        headerCountText.setOnClickListener(this);
        backButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        addPicButton.setOnClickListener(this);
        headerDeleteButton.setOnClickListener(this);
        moodChooseView.setOnClickListener(this);


        contentEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void loadDimens() {
        // getDimension returns pixels for the current density as a float, and the cast truncates
        // it, so 150.75 becomes 150.
        imageSize = (int) getResources().getDimension(R.dimen.size_100);
        imagePadding = (int) getResources().getDimension(R.dimen.padding_10);
    }

    @Override
    public void onBackPressed() {
        // While the full-screen pager is showing, Back returns to the editor instead of leaving.
        if (pagerContainer.getVisibility() == View.VISIBLE) {
            hideAlbum();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.post_add_pic:
                // Request code 2 marks the album picker result handled in onActivityResult.
                Intent intent = new Intent(this, LocalAlbum.class);
                startActivityForResult(intent, 2);
                break;
            case R.id.post_back:
                finish();
                break;
            case R.id.post_send:
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Three checks run in order: non-empty text, at least one picture, a chosen mood;
                // the first one that fails shows a toast and returns with the button still
                // enabled.
                if (StringUtils.isEmpty(contentEdit.getText().toString())) {
                    Toast.makeText(this, "请填写这一刻的想法", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (selectedPics.size() < 1) {
                    Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (moodType == null) {
                    AppContext.showShortToast("");
                    return;
                }

                // Disabled to block a second submission while the task runs; SendPostTask
                // re-enables it only when the upload fails, since success finishes the activity.
                v.setEnabled(false);
                new SendPostTask(this).execute();
                break;
            case R.id.header_bar_photo_back:
            case R.id.header_bar_photo_count:
                hideAlbum();
                break;
            case R.id.header_bar_photo_delete:
                // The index is captured when the dialog opens, and the positive button removes
                // that index from both selectedPics and picContainer so they stay aligned.
                final int index = albumViewPager.getCurrentItem();
                new AlertDialog.Builder(this).setTitle("").setMessage("要删除这张照片吗?").setNegativeButton("", new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).setPositiveButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedPics.remove(index);
                        picContainer.removeView(picContainer.getChildAt(index));
                        // Keeps the counter and the picker's count in step with the new size;
                        // deleting the only picture closes the pager.
                        picRemainText.setText(selectedPics.size() + "/6");
                        AlbumManager.getInstance().setSelectedCount(selectedPics.size());
                        if (selectedPics.size() == 0) {
                            hideAlbum();
                            return;
                        }
                        // The header stays 1-based. Deleting the final page leaves the pager on
                        // the new last item, so deleting index 2 of three shows 2/2, while
                        // deleting index 0 of three shows 1/2.
                        if (index == selectedPics.size()) {
                            headerCountText.setText(index + "/" + selectedPics.size());
                        } else {
                            headerCountText.setText((index + 1) + "/" + selectedPics.size());
                        }
                        albumViewPager.getAdapter().notifyDataSetChanged();
                        // At most five pictures remain after a delete, so adding is allowed again.
                        addPicButton.setVisibility(View.VISIBLE);
                    }
                }).show();
                break;
            case R.id.mood_choose:
                // Request code 3; the "circle" type extra tells MoodWeather which screen it
                // serves.
                Intent moodIntent = new Intent(this, MoodWeather.class);
                moodIntent.putExtra("type", "circle");
                startActivityForResult(moodIntent, 3);
                break;
            default:
                // Thumbnail taps land here, and the tapped view's position in picContainer is the
                // page to open.
                if (v instanceof FilterImageView) {
                    for (int i = 0; i < picContainer.getChildCount(); i++) {
                        if (v == picContainer
                                .getChildAt(i)) {
                            showAlbum(i);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Shows the pager over selectedPics at currentItem, with a fresh adapter each time and a
     * 1-based header, so item 0 of 3 shows 1/3. It animates in from 90% scale and 0.1 alpha to
     * full over 200 ms, pivoting on the container centre.
     */
    private void showAlbum(int currentItem) {
        pagerContainer.setVisibility(View.VISIBLE);
        editContainer.setVisibility(View.GONE);

        albumViewPager.setAdapter(albumViewPager.new LocalViewPagerAdapter(selectedPics));
        albumViewPager.setCurrentItem(currentItem);

        headerCountText.setText((currentItem + 1) + "/" + selectedPics.size());

        AnimationSet set = new AnimationSet(true);
        ScaleAnimation sa = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, pagerContainer.getWidth() / 2,
                pagerContainer.getHeight() / 2);
        sa.setDuration(200);
        set.addAnimation(sa);
        AlphaAnimation aa = new AlphaAnimation(0.1f, 1.0f);
        aa.setDuration(200);
        set.addAnimation(aa);

        pagerContainer.startAnimation(set);
    }

    /**
     * Restores the editor and plays the reverse 200 ms shrink and fade-out on the pager container,
     * which is already set to GONE.
     */
    final void hideAlbum() {
        pagerContainer.setVisibility(View.GONE);
        editContainer.setVisibility(View.VISIBLE);

        AnimationSet set = new AnimationSet(true);
        ScaleAnimation sa = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, pagerContainer.getWidth() / 2,
                pagerContainer.getHeight() / 2);
        sa.setDuration(200);
        set.addAnimation(sa);
        AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
        aa.setDuration(200);
        set.addAnimation(aa);
        pagerContainer.startAnimation(set);
    }

    @Override
    public void onSingleTap() {
        hideAlbum();
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int position) {
            // position is 0-based, so page index 2 of 4 shows 3/4.
            headerCountText.setText(position + 1 + "/" + selectedPics.size());
        }
    };

    /**
     * Request 2 ignores resultCode and relies on AlbumManager's new-images flag; request 3 reads
     * data whenever the pick was not cancelled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        switch (requestCode) {
            case 2:
                if (AlbumManager.getInstance().hasNewImages()) {
                    // The flag is cleared first so the same batch is never added twice.
                    AlbumManager.getInstance().setNewImages(false);
                    final List<AlbumImage> images = AlbumManager.getInstance().getSelectedImages();
                    for (int i = 0; i < images.size(); i++) {
                        // Each picked image becomes a square imageSize thumbnail with imagePadding
                        // to its right, loaded through ImageLoader with displayOptions.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                                (imageSize, imageSize);
                        params.rightMargin = imagePadding;
                        FilterImageView imageView = new FilterImageView(this);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setLayoutParams(params);
                        ImageLoader.getInstance().displayImage(images.get(i).getPath(), new ImageViewAware(imageView),
                                displayOptions);
                        imageView.setOnClickListener(PostActivity.this);
                        selectedPics.add(images.get(i));
                        // The add button hides once six pictures are held and shows again below
                        // that.
                        if (selectedPics.size() == 6) {
                            addPicButton.setVisibility(View.GONE);
                        } else {
                            addPicButton.setVisibility(View.VISIBLE);
                        }
                        // Inserted at childCount - 1, ahead of the container's last child, so each
                        // new thumbnail follows the earlier ones and its index matches its
                        // position in selectedPics.
                        picContainer.addView(imageView, picContainer.getChildCount() - 1);
                        picRemainText.setText(selectedPics.size() + "/6");
                        AlbumManager.getInstance().setSelectedCount(selectedPics.size());
                    }
                    images.clear();
                    AlbumManager.getInstance().setSelectedCount(selectedPics.size());
                    // The scroll waits 50 ms so the new thumbnails are laid out first; 10000
                    // exceeds the row width, and HorizontalScrollView clamps it to the right end.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            photoScrollView.smoothScrollTo(10000, 0);
                        }
                    }, 50);

                }
                // Clears the picker's selection list on every return, including when nothing new
                // arrived.
                AlbumManager.getInstance().getSelectedImages().clear();
                break;
            case 3:
                // A cancelled mood pick keeps any earlier mood; otherwise the type and index
                // extras are read from data.
                if (resultCode == RESULT_CANCELED) {
                    break;
                } else {
                    moodType = data.getStringExtra("type");
                    sunText.setText("" + data.getStringExtra("index") + "");
                    moodSelected = true;
                    break;
                }

        }
    }

    /**
     * Background upload that returns null on success or an error message, which onPostExecute uses
     * to choose between offering a retry and leaving.
     */
    private class SendPostTask extends ActivityAsyncTask<Void, Void, String, PostActivity> {

        public SendPostTask(PostActivity postActivity) {
            super(postActivity);
        }

        @Override
        protected void onPreExecute(PostActivity activity) {
            super.onPreExecute(activity);
            showProgress();
        }

        @Override
        protected String doInBackground(PostActivity postActivity, Void... voids) {
            String error = null;
            List<File> fileList = new ArrayList<>();

            // Each path is parsed as a Uri, loaded, passed through BitmapUtils.scaleBitmap with
            // argument 2 and saved under its index as the name; the first save failure returns its
            // exception text at once, and nothing is uploaded.
            for (int i = 0; i < selectedPics.size(); i++) {
                Uri uri = Uri.parse(selectedPics.get(i).getPath());
                Bitmap bitmap = BitmapUtils.scaleBitmap(UriUtils.loadBitmap(PostActivity.this.activity, uri), 2);
                try {
                    String fileName = BitmapUtils.saveBitmap(bitmap, "" + i, PostActivity.this.activity);
                    fileList.add(new File(fileName));
                } catch (Exception e) {
                    return e.toString();
                }
            }

            Map<String, String> params = new HashMap<String, String>();
            try {
                // Session uid and sid identify the poster; the content is trimmed.
                params.put("session[uid]", "" + AppContext.getUserId());
                params.put("session[sid]", ApiConstants.sessionId);
                params.put("content", contentEdit.getText().toString().trim());
                if (moodSelected) {
                    params.put("", moodType);
                }

                // A coordinate of exactly 0 is treated as unknown and left out, and each
                // coordinate is checked on its own.
                if (MainActivity.longitude != 0) {
                    params.put("longitude", "" + MainActivity.longitude);
                }

                if (MainActivity.latitude != 0) {
                    params.put("latitude", "" + MainActivity.latitude);
                }

                // All saved files go under the photo field in one request to the talkadd endpoint.
                String result = MultipartUploader.upload(
                        ApiConstants.HOST + "/communicate/talkadd",
                        null, params, "photo", fileList);
                JSONObject json = new JSONObject(result);
                String status = json.getString("status");
                // Status "0" means failure, with msg as the reason; any other status leaves error
                // null, which means success.
                if (status.equals("0")) {
                    error = json.getString("msg");
                }
            } catch (Exception e) {
                // Upload, JSON and network failures report their exception message.
                e.printStackTrace();
                error = e.getMessage();
            }

            return error;
        }

        @Override
        protected void onPostExecute(PostActivity activity, String message) {
            hideProgress();
            // On failure the message is shown and send is re-enabled for a retry.
            if (message != null) {
                AppContext.showToast(message);
                sendButton.setEnabled(true);
            } else {
                AppContext.showToast("");
                // On success the NUM action is broadcast, the user's circle opens with the current
                // user id, and this screen closes.
                Bundle bundle = new Bundle();
                bundle.putString("user_id", "" + AppContext.getUserId());
                Intent intent = new Intent("com.fenlaza.xmb.NUM");
                sendBroadcast(intent);
                IntentNavigator.navigate(PostActivity.this, EventType.USER_CIRCLE, bundle);
                finish();
            }
        }
    }
}
