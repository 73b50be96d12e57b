/*
 * Provides the text-entry panel of the image editor. Pressing the enter button renders the
 * EditText itself to a bitmap with Util.getViewBitmap and passes it to the host's mStickerView as
 * a new image. It then clears the field and hides the keyboard. The back control undoes
 * MainMenuFragment's step by setting mode 0 and gallery page 0 and flipping the banner back. init
 * wires the edit and enter listeners during onCreateView, and the back listener is only set in
 * onActivityCreated.
 */
package com.lorretec.eweixin.portalUI.utils.imagewithtext.fragment;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jrmf360.rplib.R;
import com.lorretec.eweixin.portalUI.utils.imagewithtext.EditImageActivity;
import com.lorretec.eweixin.portalUI.utils.imagewithtext.Util;

public class TextInImageViewFragment extends Fragment {

	private EditImageActivity activity;
	private EditText edit;
	private View backToMenu;
	private View mainView;
	private Button btn_enter;

	private Bitmap viewBitmap;
	private String str;

	public static TextInImageViewFragment newInstance(EditImageActivity activity) {
		TextInImageViewFragment fragment = new TextInImageViewFragment();
		fragment.activity = activity;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mainView = inflater.inflate(com.selnotix.kkplus.R.layout.m06_edit_text_fragment, null);

		edit = (EditText) mainView.findViewById(R.id.source_pic);
		backToMenu = mainView.findViewById(R.id.symbol_row_three_2);
		btn_enter = (Button) mainView.findViewById(R.id.item_del);

		init();

		return mainView;
	}

	private void init() {

		edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
			}
		});

		btn_enter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Empty input returns at once, so no blank image is ever added.
				if (edit.getText().toString().equals(""))
					return;

				// Clears the hint and drops focus before the snapshot, so the bitmap is taken of
				// the field in that state rather than as it normally looks.
				edit.setHint("");
				edit.setFocusable(false);

				viewBitmap = Util.getViewBitmap(activity, edit);

				// On a null bitmap the method returns here, so the hint stays empty and the field
				// stays unfocusable.
				if (viewBitmap == null) {
					Toast.makeText(getContext(), "viewBitmap == null", Toast.LENGTH_SHORT).show();
					return;
				}

				activity.mStickerView.addBitImage(viewBitmap);
				edit.setText("");

				// Restores focusability in both modes, since setFocusable(false) also turned off
				// focus in touch mode.
				edit.setFocusable(true);
				edit.setFocusableInTouchMode(true);
				edit.requestFocus();

				// peekDecorView returns null when the window has no decor yet; hiding the keyboard
				// is then skipped.
				View decorView = activity.getWindow().peekDecorView();
				edit.setHint("请输入文字");
				if (null != decorView) {
					InputMethodManager imm = (InputMethodManager) activity
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
				}

			}
		});

	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		backToMenu.setOnClickListener(new BackToMenuClick());
	}

	private final class BackToMenuClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			backToMain();
		}
	}

	/**
	 * Returns its argument unchanged.
	 */
	private Bitmap getBitmap(Bitmap bitmap) {
		return bitmap;
	}

	/**
	 * Public, so the host can also return to the menu through it.
	 */
	public void backToMain() {
		activity.mode = 0;
		activity.bottomGallery.setCurrentItem(0);
		activity.bannerFlipper.showPrevious();
	}
}
