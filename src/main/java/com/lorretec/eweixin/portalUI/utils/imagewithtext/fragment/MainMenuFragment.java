/*
 * Shows the image editor's main menu, whose three buttons each set a mode on the host
 * EditImageActivity and flip its banner to the next panel. The sticker and text buttons also pick
 * a page of the host's bottom gallery, and the sign button also opens SignControllerActivity.
 * While the view exists, a broadcast receiver listens for ACTION_ADD_IMG_ITEM. When such a
 * broadcast names an existing file, it sets mode 1 and advances the banner. registerListener in
 * onActivityCreated registers the receiver and onDestroyView unregisters it, both through the
 * view's context, so the two calls must stay paired.
 */
package com.lorretec.eweixin.portalUI.utils.imagewithtext.fragment;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jrmf360.rplib.R;
import com.lorretec.eweixin.portalUI.utils.editpic.SignControllerActivity;
import com.lorretec.eweixin.portalUI.utils.imagewithtext.EditImageActivity;

import java.io.File;

public class MainMenuFragment extends Fragment {
	public static final String TAG = MainMenuFragment.class.getName();
	public static final String ACTION_ADD_IMG_ITEM = "add_img_item";
	/** 控制器请求码 */
	public static final int REQUEST_IMG_CONTROLLER = 1000;
	private EditImageActivity activity;
	private View mainView;
	private View signBtn, stickerBtn, writeBtn;
	public static final String PATH = "/storage/emulated/0/Pictures/Drawings/bbbb.png";
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(ACTION_ADD_IMG_ITEM)) {
				String path = intent.getStringExtra("path");
				File file = new File(path);
				// Only an existing file changes state; a missing path leaves the mode and the
				// banner panel as they were.
				if (file.exists()) {
					BitmapFactory.decodeFile(path);
					activity.mode = 1;
					activity.bannerFlipper.showNext();
				}
			}
		}

	};

	/**
	 * activity is set here, or from the host in onActivityCreated after recreation, and every
	 * handler dereferences it.
	 */
	public static MainMenuFragment newInstance(EditImageActivity activity) {
		MainMenuFragment fragment = new MainMenuFragment();
		fragment.activity = activity;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout root's layout_ parameters are not resolved
		// against the container.
		mainView = inflater.inflate(com.selnotix.kkplus.R.layout.m06_edit_image_main_menu_fragment, null);

		stickerBtn = mainView.findViewById(R.id.all_groups_lable);
		writeBtn = mainView.findViewById(R.id.all_groups_no_group_msg);
		signBtn = mainView.findViewById(R.id.search_result);
		return mainView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (activity == null) {
			// The cast throws ClassCastException if the host is not an EditImageActivity.
			activity = (EditImageActivity) getActivity();
		}
		// Needs the buttons and mainView from onCreateView, which the framework has already run by
		// this point.
		registerListener();
		activity.mode = 1;
	}

	@Override
	public void onDestroyView() {
		// Uses the same context as the registration; unregistering a receiver that was never
		// registered throws IllegalArgumentException.
		mainView.getContext().unregisterReceiver(mBroadcastReceiver);
		super.onDestroyView();
	}

	void registerListener() {
		stickerBtn.setOnClickListener(new StickerClick());
		writeBtn.setOnClickListener(new WriterClick());
		signBtn.setOnClickListener(new SignClick());

		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_ADD_IMG_ITEM);
		mainView.getContext().registerReceiver(mBroadcastReceiver, filter);
		activity.mode = 1;

	}

	/**
	 * Uses mode 3 rather than the text panels' mode 1, advances the banner, then starts the sign
	 * screen with an empty "path" extra.
	 */
	private final class SignClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			activity.mode = 3;
			activity.bannerFlipper.showNext();
			Intent intent = new Intent(activity, SignControllerActivity.class);
			intent.putExtra("path", "");
			mainView.getContext().startActivity(intent);
		}
	}

	/**
	 * Gallery page 2 for text entry; StickerClick uses page 1, and going back to the menu restores
	 * page 0.
	 */
	private final class WriterClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			activity.mode = 1;
			activity.bottomGallery.setCurrentItem(2);
			activity.bannerFlipper.showNext();
		}
	}

	private final class StickerClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			activity.mode = 1;
			activity.bottomGallery.setCurrentItem(1);
			activity.bannerFlipper.showNext();
		}
	}

}
