/*
 * Builds its screen in code: a title, a four-column grid of the album's pictures and a send
 * button. Grid taps go through toggle, which edits the list of selected paths and refreshes the
 * button and grid; send broadcasts a copy of that list and finishes with RESULT_OK. Thumbnails are
 * decoded one at a time on a background thread, posted back to the main thread, cached by path and
 * matched to their grid cell through the view tag.
 */
package com.lorretec.eweixin.portalUI.chat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.portal.broadcast.EWeixinBroadcastSender;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.chat.util.AlbumBucket;
import com.lorretec.eweixin.portalUI.chat.util.AlbumHelper;
import com.lorretec.eweixin.portalUI.chat.util.MediaItem;
import com.lorretec.eweixin.portalUI.utils.CustemToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The pictures of one album ("bucketId"; without it the newest photos) in a grid. The user
 * ticks up to "max_count" of them ("single_select" allows one, sent at once) and sends them;
 * the chosen paths go out as the album selection broadcast.
 */
public class ShowAlbumDetailActivity extends TitleManageActivity {
    private final List<MediaItem> items = new ArrayList<MediaItem>();
    /**
     * Paths of the ticked pictures, in tap order; the grid greys out any cell whose path is here.
     */
    private final ArrayList<String> selected = new ArrayList<String>();
    /**
     * LruCache counts entries here because sizeOf is not overridden, so it keeps at most 60
     * thumbnails and evicts the least recently used.
     */
    private final LruCache<String, Bitmap> thumbs = new LruCache<String, Bitmap>(60);
    private final ExecutorService loader = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int maxCount;
    private boolean singleSelect;
    private Button sendButton;
    private BaseAdapter adapter;

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        // Defaults to 9 when the caller sets no limit.
        maxCount = getIntent().getIntExtra("max_count", 9);
        singleSelect = getIntent().getBooleanExtra("single_select", false);
        String bucketId = getIntent().getStringExtra("bucketId");
        AlbumHelper helper = AlbumHelper.getHelper();
        helper.init(this);
        // Without a bucket id the hundred newest pictures are shown; a bucket id the helper does
        // not know gives null, which leaves the grid empty.
        AlbumBucket bucket = bucketId == null ? helper.getOneHundredPhoto(this) : helper.loadImageBucketSrc(bucketId);
        if (bucket != null) {
            items.addAll(bucket.albumList);
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("album_name"));
        root.addView(title);
        GridView grid = new GridView(this);
        grid.setNumColumns(4);
        adapter = new ThumbAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(items.get(position));
            }
        });
        // Zero height with weight 1 lets the grid take all the height the title and button leave.
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        sendButton = new Button(this);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        root.addView(sendButton);
        setContentView(root);
        // Must run after sendButton exists; with the default limit the button starts as "(0/9)"
        // and disabled.
        updateSendButton();
    }

    private void toggle(MediaItem item) {
        // Checked first, so a ticked picture can always be unticked, even when the limit is
        // reached.
        if (selected.contains(item.mediaPath)) {
            selected.remove(item.mediaPath);
        } else if (singleSelect) {
            selected.clear();
            selected.add(item.mediaPath);
            // In single-select mode one tap replaces any earlier pick and sends at once, so no
            // button or grid refresh is needed.
            send();
            return;
        } else if (selected.size() >= maxCount) {
            // With maxCount 9 and nine ticked, tapping a tenth shows "9" and adds nothing.
            CustemToast.showToast(this, String.valueOf(maxCount));
            return;
        } else {
            selected.add(item.mediaPath);
        }
        updateSendButton();
        adapter.notifyDataSetChanged();
    }

    private void updateSendButton() {
        sendButton.setText(getString(R.string.m02_show_album_detail_selected) + "(" + selected.size() + "/" + maxCount + ")");
        // Sending is only possible with at least one picture ticked.
        sendButton.setEnabled(!selected.isEmpty());
    }

    private void send() {
        // A copy goes out, so the broadcast's list is separate from selected.
        EWeixinBroadcastSender.getInstance().sendGlobelMultiPicBC(new ArrayList<String>(selected));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        loader.shutdownNow();
        super.onDestroy();
    }

    private class ThumbAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled cell when it is an ImageView.
            ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(ShowAlbumDetailActivity.this);
            int size = parent.getWidth() / 4;
            image.setLayoutParams(new GridView.LayoutParams(size, size));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final String path = items.get(position).mediaPath;
            // The tag records which path this cell now shows; a decode that finishes after the
            // cell was reused for another path sees a different tag and leaves the cell alone.
            image.setTag(path);
            image.setAlpha(selected.contains(path) ? 0.5f : 1f);
            Bitmap bm = thumbs.get(path);
            // Also clears a recycled cell's old picture when this path has no cached thumbnail
            // yet.
            image.setImageBitmap(bm);
            if (bm == null) {
                final ImageView target = image;
                loader.execute(new Runnable() {
                    @Override
                    public void run() {
                        BitmapFactory.Options o = new BitmapFactory.Options();
                        // Decodes at one eighth of each side, so a 4000x3000 photo becomes
                        // 500x375.
                        o.inSampleSize = 8;
                        final Bitmap b = BitmapFactory.decodeFile(path, o);
                        if (b == null) {
                            // A file that cannot be decoded gets no thumbnail, and its cell stays
                            // blank.
                            return;
                        }
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Cached even when the cell has moved on, so the next getView for
                                // this path finds it.
                                thumbs.put(path, b);
                                if (path.equals(target.getTag())) {
                                    target.setImageBitmap(b);
                                }
                            }
                        });
                    }
                });
            }
            return image;
        }
    }
}
