/*
 * Search bar for a PDF reading screen that sends each query either to a PDFBookShower screen or to
 * a PDF view, then steps to the previous or next hit and closes the search. The constructor
 * decides which one is used: the PDFBookShower constructor sets mShower and leaves mPDFView null,
 * while the other constructor stores the given view and leaves mShower unset. The nested
 * SearchListener runs the search on submit. onClick then reuses its result (mQuery for the shower,
 * mRectFs for the PDF view) for prev and next, and stops the search on close.
 */
package com.lorretec.eweixin.commonUI.PDF.view;

import android.content.Context;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.almetix.iapppdf.ui.viewer.IAppPDFView;
import com.lorretec.eweixin.commonUI.PDF.PDFBookShower;
import com.selnotix.kkplus.R;

import java.util.ArrayList;

public class SearchControls extends LinearLayout implements View.OnClickListener, TextView.OnEditorActionListener {
    private boolean firstLoad = true;
    private TextView m_closeButton;
    private TextView m_prevButton;
    private TextView m_nextButton;
    private EditText m_edit;
    private IAppPDFView mPDFView;
    /**
     * Hit rectangles from the last PDF view search. The list is empty until a search runs, then it
     * is replaced by whatever searchText returns, which is null when nothing matched.
     */
    private ArrayList<RectF> mRectFs = new ArrayList<>();
    private SearchView mSearchView;
    private Context mContext;
    /** The tablet viewer screen, which searches itself, when there is no IAppPDFView. */
    private PDFBookShower mShower;
    /**
     * Last submitted query, set only when a shower is present and sent again on each prev or next
     * tap.
     */
    private String mQuery;

    public SearchControls(PDFBookShower shower) {
        // The shower is passed as the Context, so the bar inflates against that screen and later
        // attaches to it. mShower is assigned only after the delegated constructor returns.
        this(shower, null);
        mShower = shower;
    }

    public SearchControls(Context context, IAppPDFView PDFView) {
        super(context);
        setVisibility(VISIBLE);
        mPDFView = PDFView;
        mContext = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.kg_seach_controls, this, true);

        m_closeButton = this.findViewById(R.id.search_controls_close);
        m_prevButton = this.findViewById(R.id.search_controls_prev);
        m_nextButton = this.findViewById(R.id.search_controls_next);

        mSearchView = this.findViewById(R.id.search_controls_edit);
        // Expands the SearchView so its text field starts open rather than as an icon.
        mSearchView.onActionViewExpanded();
        mSearchView.setOnQueryTextListener(new SearchListener());
        m_prevButton.setOnClickListener(this);
        m_nextButton.setOnClickListener(this);
        m_closeButton.setOnClickListener(this);
    }

    public void show() {
        // The bar adds itself to the activity content only while it has no parent. Later calls
        // only make it visible again.
        if (getParent() == null && mContext instanceof android.app.Activity) {
            ((android.app.Activity) mContext).addContentView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        setVisibility(View.VISIBLE);
        mSearchView.requestFocus();
    }

    public boolean isShowing() {
        return getParent() != null && getVisibility() == View.VISIBLE;
    }

    public void dismiss() {
        setVisibility(View.GONE);
    }

    public int getActualHeight() {
        // Height of the search field alone, not of the whole bar.
        return mSearchView.getHeight();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_controls_prev:

                // With a shower, nothing happens until a query has been submitted. The second
                // argument is false for prev and true for next.
                if (mShower != null && mQuery != null) {
                    mShower.searchText(mQuery, false, 0);
                } else if (mRectFs.size() != 0) {
                    mPDFView.searchTextPrevious(false);
                }
                break;
            case R.id.search_controls_next:
                if (mShower != null && mQuery != null) {
                    mShower.searchText(mQuery, true, 0);
                } else if (mRectFs.size() != 0) {
                    mPDFView.searchTextNext(false);
                }
                break;
            case R.id.search_controls_close:
                // Removes the inflated children and hides the bar, then stops the search on
                // whichever backend this bar drives.
                removeAllViews();
                this.setVisibility(GONE);
                if (mShower != null) {
                    mShower.stopSearchText();
                } else {
                    mPDFView.stopSearchText();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Returning false leaves touches on the bar's background unconsumed.
        return false;
    }

    class SearchListener implements SearchView.OnQueryTextListener {

        @Override
        public boolean onQueryTextSubmit(String query) {
            // A submitted query goes to the shower when one is set. Otherwise the PDF view
            // highlights the matches in the app color and returns their rectangles.
            if (query != null && mShower != null) {
                mQuery = query;
                mShower.searchText(query, true, 0);
            } else if (query != null) {
                mRectFs = mPDFView.searchText(query, mContext.getColor(R.color.kk6_main_app_color));
                // A null result means no match: a toast says so and prev and next are disabled.
                // Otherwise the toast shows the hit count and both buttons are enabled.
                if (mRectFs == null) {
                    Toast.makeText(mContext, "未搜索到结果。", Toast.LENGTH_SHORT).show();
                    m_prevButton.setEnabled(false);
                    m_nextButton.setEnabled(false);
                } else {
                    Toast.makeText(mContext, "搜索到" + mRectFs.size() + "个结果。", Toast.LENGTH_SHORT).show();
                    m_prevButton.setEnabled(true);
                    m_nextButton.setEnabled(true);
                }
            }
            // The soft keyboard is hidden and focus is dropped after every submit. Returning true
            // marks the submit as handled by this listener.
            InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
            }
            mSearchView.clearFocus();
            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            return false;
        }
    }
}
