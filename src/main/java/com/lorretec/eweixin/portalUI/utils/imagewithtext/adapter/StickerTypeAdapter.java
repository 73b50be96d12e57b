/*
 * Supplies an adapter view with one clickable icon per entry of typeIcon, and turns a tap on an
 * icon into a sticker. The click handler reads the icon's position from its tag, loads the same
 * drawable as a bitmap and passes it to the shared StickerView. A static helper decodes a bitmap
 * from an app asset file.
 */
package com.lorretec.eweixin.portalUI.utils.imagewithtext.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.portalUI.utils.imagewithtext.view.StickerView;

import java.io.IOException;
import java.io.InputStream;

public class StickerTypeAdapter extends BaseAdapter {
	/**
	 * Drawable resources for the three sticker shapes; an entry's index is both the adapter
	 * position and the tag read back on click, so reordering the array changes which sticker each
	 * slot adds.
	 */
	public static final int typeIcon[] = { R.drawable.m06_edit_pic_rect,
			R.drawable.m06_edit_pic_circle, R.drawable.m06_edit_pic_heart };

	private StickerView mStickerView;
	/**
	 * One listener instance serves every icon, because the position comes from each view's tag
	 * rather than from the listener.
	 */
	private ImageClick mImageClick = new ImageClick();

	public StickerTypeAdapter(StickerView stickerView) {
		mStickerView = stickerView;
	}

	@Override
	public int getItemViewType(int position) {
		return 1;
	}

	@Override
	public int getCount() {
		// The item count follows typeIcon, so adding a drawable there adds an icon.
		return typeIcon.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View reuseView, ViewGroup parent) {

		reuseView = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.m06_view_sticker_type_item, null);
		ImageView iconView = (ImageView) reuseView.findViewById(R.id.icon);
		iconView.setImageResource(typeIcon[position]);
		// ImageClick casts this tag back to Integer and uses it to index typeIcon, so the tag must
		// stay the boxed position.
		iconView.setTag(position);
		iconView.setOnClickListener(mImageClick);
		return reuseView;
	}

	private final class ImageClick implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			int position = (Integer) view.getTag();
			Drawable drawable = mStickerView.getContext().getResources()
					.getDrawable(typeIcon[position]);
			// The cast holds only while each resource loads as a BitmapDrawable, as a bitmap image
			// does; a shape or vector drawable would throw ClassCastException here.
			Bitmap Bitmap = ((BitmapDrawable) drawable).getBitmap();
			mStickerView.addBitImage(Bitmap);
		}

	}

	/**
	 * Returns null if the asset cannot be opened (the IOException is printed) or if BitmapFactory
	 * cannot decode the stream.
	 */
	public static Bitmap getImageFromAssetsFile(Context context, String fileName) {
		Bitmap image = null;
		AssetManager am = context.getAssets();
		try {
			InputStream is = am.open(fileName);
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return image;

	}
}
