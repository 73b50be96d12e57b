/*
 * Each cell is a square frame holding an image and a non-clickable check box. getView fills it
 * from the path at that position and from the set of selected positions, which are kept as
 * strings. A cached bitmap is shown at once; otherwise the image is cleared and a LoadTask decodes
 * a reduced copy off the main thread. The task puts the bitmap in the cache and shows it only if
 * the image's tag still holds that path. Running tasks are tracked so cancelAllTasks can stop
 * them, and clearCache empties the memory cache.
 */
package com.lorretec.eweixin.portalUIPad.setting.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.HashSet;
import java.util.Set;

/**
 * The pictures of an album in a grid: thumbnails load in the background into a memory cache, and
 * a tapped picture is marked as selected (setSelectItem toggles it).
 */
public class PadPhotoWallAdapter extends ArrayAdapter<String> {
    private static final int THUMB_SIZE = 200;
    /**
     * The cache limit is an eighth of the maximum heap in bytes, and sizeOf counts each bitmap's
     * bytes; for example, a 256 MB heap holds 32 MB of thumbnails.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private final Set<LoadTask> tasks = new HashSet<LoadTask>();
    private final Set<String> selected = new HashSet<String>();
    private final GridView gridView;
    /**
     * When false, the check boxes of unselected cells are hidden, but selected cells still show
     * theirs.
     */
    private boolean checkBtnVisible = true;

    public PadPhotoWallAdapter(Context context, int textViewResourceId, String[] objects, GridView gridView) {
        super(context, textViewResourceId, objects);
        this.gridView = gridView;
    }

    public void checkBtnIsVisible(boolean visible) {
        checkBtnVisible = visible;
    }

    /**
     * Toggles the selection of the item at this position (given as text); true when it is now
     * selected.
     */
    public boolean setSelectItem(String position) {
        // If add succeeds, the position was unselected and now is selected. Otherwise it was
        // already there, so remove succeeds, !true is false, and the method returns false.
        boolean nowSelected = selected.add(position) || !selected.remove(position);
        notifyDataSetChanged();
        return nowSelected;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells keep the image at child 0 and the check box at child 1, which the lookups
        // below rely on.
        FrameLayout cell = (FrameLayout) convertView;
        if (cell == null) {
            cell = new FrameLayout(getContext());
            // The column width can be 0 before the grid's first layout, and THUMB_SIZE is used
            // then.
            int side = gridView.getColumnWidth() > 0 ? gridView.getColumnWidth() : THUMB_SIZE;
            cell.setLayoutParams(new AbsListView.LayoutParams(side, side));
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            CheckBox check = new CheckBox(getContext());
            // Neither clickable nor focusable, so taps go to the grid's item handling instead of
            // the box.
            check.setClickable(false);
            check.setFocusable(false);
            cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.TOP | android.view.Gravity.RIGHT));
        }
        String path = getItem(position);
        ImageView image = (ImageView) cell.getChildAt(0);
        CheckBox check = (CheckBox) cell.getChildAt(1);
        // Selection is matched by the position as text, the same form setSelectItem takes.
        boolean isSelected = selected.contains("" + position);
        check.setChecked(isSelected);
        check.setVisibility(checkBtnVisible || isSelected ? View.VISIBLE : View.GONE);
        // The tag records which path the view shows now. A reused view gets a new tag, so a late
        // load for its old path does not overwrite it.
        image.setTag(path);
        Bitmap bitmap = cache.get(path);
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
        } else {
            image.setImageDrawable(null);
            // A grey placeholder stays until the load finishes, or for good if decoding fails.
            image.setBackgroundColor(Color.LTGRAY);
            LoadTask task = new LoadTask(image, path);
            tasks.add(task);
            task.execute();
        }
        return cell;
    }

    public void cancelAllTasks() {
        for (LoadTask task : tasks) {
            // Passing false lets a decode already running finish; AsyncTask then skips
            // onPostExecute for a cancelled task.
            task.cancel(false);
        }
        tasks.clear();
    }

    public void clearCache() {
        cache.evictAll();
    }

    private class LoadTask extends AsyncTask<Void, Void, Bitmap> {
        private final ImageView image;
        private final String path;

        LoadTask(ImageView image, String path) {
            this.image = image;
            this.path = path;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            // The bounds-only pass reads the image size without allocating pixels.
            BitmapFactory.decodeFile(path, opts);
            int sample = 1;
            // Doubles the sample while both halved sides stay at least THUMB_SIZE. For example,
            // 3000x2000 gives sample 8 (375x250), because 16 would give 187x125.
            while (opts.outWidth / (sample * 2) >= THUMB_SIZE && opts.outHeight / (sample * 2) >= THUMB_SIZE) {
                sample *= 2;
            }
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = sample;
            return BitmapFactory.decodeFile(path, opts);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Dropped from the tracked set once finished, so cancelAllTasks only sees pending
            // tasks.
            tasks.remove(this);
            if (bitmap == null) {
                return;
            }
            cache.put(path, bitmap);
            if (path.equals(image.getTag())) {
                image.setImageBitmap(bitmap);
            }
        }
    }
}
