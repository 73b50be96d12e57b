/*
 * Base screen for choosing contacts, with one list that switches between a browse mode and a
 * search mode. Subclasses supply the data, the two adapters and the click handling through the
 * abstract hooks. The same ListView shows either the content adapter (tag 1) or the search adapter
 * (tag 2), and the item click handler dispatches on that tag. The selected count, the submit
 * button and the selected-detail entry all read the shared selection held by the ChooseUtil
 * singleton. A window layout listener detects the soft keyboard and slides the selected-info bar
 * and the no-result hint out of its way.
 */
package com.lorretec.eweixin.portalUI.contact;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.easymi.engine.modal.device.DeviceInfo;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;

import java.util.ArrayList;

/**
 * Setup runs in a fixed order in childOnCreate: views first, then both adapters are tagged and
 * filled, and only then are listeners bound, because the listeners use the adapters and the tags.
 */
public abstract class BaseSearchListActivity extends ChooseBaseActivity {

    ListView listView;
    private RelativeLayout searchBtn;

    EditText searchEditText;
    TextView cancelSearch;
    SideBar sideBar;
    TextView noResultText;
    LinearLayout shadowLayer;
     Context context;
    TextView submit;
    TextView mDialogText;
    WindowManager mWindowManager;
    private LinearLayout titleBar;
    DataSourceAdapter contentAdapter;
    DataSourceAdapter searchAdapter;
    protected LinearLayout selected_infos;
    protected LinearLayout selectd_count;
    TextView personCount;
    //屏幕高度
    private int screenHeight = 0;
    /**
     * The Object returned here, and by getSearchData, is passed unchanged to
     * DataSourceAdapter.setData, so its shape is agreed between the subclass and its adapter.
     */
    abstract Object getContentData();
    abstract DataSourceAdapter getContentAdapter();
    abstract Object getSearchData(String searchKey);
    abstract DataSourceAdapter getSearchAdapter();
    abstract void onContentItemClick(Object obj);
    /**
     * Returning true ends search mode: the list goes back to the content adapter and the cancel
     * button's click logic runs.
     */
    abstract boolean onSearchItemClick(Object obj);
    abstract void onSearchAdapterShow();
    abstract void setAdapterData();
    /**
     * Set by the cancel button just before it clears the text, so the empty-text branch of the
     * watcher skips re-showing the shadow and cancel button once, then resets the flag.
     */
    boolean cancelFlag = false;

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        context = this;

        setContentView(R.layout.base_search_activity_layout);


        initView();
        contentAdapter = getContentAdapter();
        // The tags let the shared item click listener tell which adapter is on the list without
        // keeping a separate mode field.
        contentAdapter.type = 1;

        searchAdapter = getSearchAdapter();
        searchAdapter.type = 2;

        // Data is set before the adapter is attached, so the list is filled on its first layout.
        contentAdapter.setData(getContentData());
        listView.setAdapter(contentAdapter);

        // Must follow adapter creation, because the listeners and the side bar bound here use
        // contentAdapter, searchAdapter and listView.
        bindEvent();
        screenHeight = DeviceInfo.getScreenHeight();//获取屏幕高度
        //注册布局变化监听
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from SelectedDetailActivity, so the count and
        // submit state follow any change made to the shared selection meanwhile.
        changeNumber();
        setAdapterData();

    }

    private void initView() {
        listView = (ListView) findViewById(R.id.tv_bc_split);

        searchBtn = (RelativeLayout) findViewById(R.id.search_btn);

        searchEditText = (EditText) findViewById(R.id.edit_text);
        cancelSearch = (TextView) findViewById(R.id.see_source_pic);

        shadowLayer = (LinearLayout) findViewById(R.id.shadowLayer);

        sideBar = (SideBar) findViewById(R.id.sideBar);

        sideBar.setSmoothMove(true);

        noResultText = (TextView) findViewById(R.id.function_space);
        // Uses context, so it needs childOnCreate to set that field before initView runs.
        noResultText.setText(context.getString(R.string.m03_search_at_result_nothing));

        submit = (TextView) findViewById(R.id.select_complete_text);
        // Inflated without a parent because it is later attached straight to the WindowManager as
        // a floating overlay, not placed in this layout.
        mDialogText = (TextView) View.inflate(this, R.layout.list_position, null);
        mDialogText.setVisibility(View.INVISIBLE);

        titleBar = (LinearLayout) findViewById(R.id.title_layout);

        selected_infos = (LinearLayout) findViewById(R.id.selectd_info);
        selectd_count = (LinearLayout) findViewById(R.id.selectd_count);
        personCount = (TextView) findViewById(R.id.pad_applist);
    }

    void bindEvent() {
        cancelSearch.setVisibility(View.GONE);

        // Submit starts disabled and dimmed; changeNumber enables it once the selection count is
        // above zero.
        submit.setEnabled(false);
        submit.setAlpha(0.5f);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hiddInputMethod();
                searchEditText.clearFocus();
                selectComplete();
            }

        });

        cancelSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shadowLayer.setVisibility(View.GONE);
                cancelSearch.setVisibility(View.GONE);
                hiddInputMethod();
                listView.setAdapter(contentAdapter);

                noResultText.setVisibility(View.GONE);
                // Consumed by the text watcher when the setText call below fires onTextChanged
                // with an empty key.
                cancelFlag = true;
                searchEditText.setText("");
                searchEditText.clearFocus();
                sideBar.setVisibility(View.VISIBLE);
                titleBar.setVisibility(View.VISIBLE);
            }

        });


        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleBar.setVisibility(View.GONE);
                shadowLayer.setVisibility(View.VISIBLE);
                cancelSearch.setVisibility(View.VISIBLE);
                searchEditText.setVisibility(View.VISIBLE);
                searchBtn.setVisibility(View.GONE);
                searchEditText.requestFocus();

                InputMethodManager m = (InputMethodManager) ((Activity)context).getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_FORCED opens the keyboard right away instead of waiting for a tap on the
                // field.
                m.showSoftInput(searchEditText, InputMethodManager.SHOW_FORCED);
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String searchKey = s.toString();

                // Empty text, such as after deleting every character, returns to the content list
                // but keeps search mode open, with the shadow layer and cancel button visible.
                if("".equals(searchKey)) {    //如果内容是空的   显示默认值
                    if(cancelFlag) {
                        cancelFlag = false;
                        return ;
                    }
                    listView.setAdapter(contentAdapter);
                    shadowLayer.setVisibility(View.VISIBLE);
                    sideBar.setVisibility(View.VISIBLE);

                    noResultText.setVisibility(View.GONE);
                    cancelSearch.setVisibility(View.VISIBLE);
                } else {    //否则  显示搜索的数据

                    // Each keystroke rebuilds the search result from the whole key, so the
                    // subclass receives the full current text, not just the change.
                    searchAdapter.setData(getSearchData(searchKey));
                    listView.setAdapter(searchAdapter);

                    onSearchAdapterShow();

                    shadowLayer.setVisibility(View.GONE);
                    sideBar.setVisibility(View.GONE);

                    // For example, a key with no matches gives a count of 0 and shows the "nothing
                    // found" hint over the empty list.
                    if(searchAdapter.getCount() == 0) {
                        noResultText.setVisibility(View.VISIBLE);
                    } else {
                        noResultText.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus, whether from submit, the shadow tap or cancel, closes search mode
                // entirely and brings back the title bar and the search button.
                if(!hasFocus) {
                    titleBar.setVisibility(View.VISIBLE);
                    shadowLayer.setVisibility(View.GONE);
                    cancelSearch.setVisibility(View.GONE);
                    searchEditText.clearFocus();
                    noResultText.setVisibility(View.GONE);
                    searchBtn.setVisibility(View.VISIBLE);
                    // Clearing the text fires onTextChanged, whose empty branch makes the shadow
                    // layer and the cancel button visible again, hence they are hidden once more below.
                    searchEditText.setText("");
                    shadowLayer.setVisibility(View.GONE);
                    cancelSearch.setVisibility(View.GONE);
                }
            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                hiddInputMethod();

                // Returning false leaves the editor action to its default handling after the
                // keyboard is hidden.
                return false;
            }
        });

        shadowLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the dimmed area outside the results closes the keyboard, and the
                // clearFocus call then runs the focus listener, which ends search mode.
                shadowLayer.setVisibility(View.GONE);
                hiddInputMethod();
                searchEditText.clearFocus();
            }
        });

			/*-------------------------侧滑字母栏变化 Start-----------------------*/
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        // A view that is already attached to a window cannot be added again, so any earlier
        // attachment is removed first.
        if (mDialogText.getParent() != null) {
            mWindowManager.removeViewImmediate(mDialogText);
        }
        // Not focusable and not touchable, so the floating letter never steals input from the list
        // or the side bar.
        mWindowManager.addView(mDialogText, lp);

        sideBar.setVisibility(View.VISIBLE);
        sideBar.setTextView(mDialogText);
        sideBar.setListView(listView);
			/*-------------------------侧滑字母栏变化 End-----------------------*/

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DataSourceAdapter adapter = ((DataSourceAdapter)listView.getAdapter());
                // Tag 1 means the content list. Any other tag is treated as the search list.
                if(adapter.type == 1) {
                    onContentItemClick(adapter.getItem(position));
                    sideBar.setVisibility(View.VISIBLE);
                } else {

                    boolean flag = onSearchItemClick(adapter.getItem(position));
                    if(flag) {
                        listView.setAdapter(contentAdapter);
                        cancelSearch.callOnClick();
                    }
                }
            }

        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press, so no default long-click handling
                // follows.
                return true;
            }
        });

        selected_infos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty selection the tap does nothing, so the detail screen is never
                // opened with nothing to show.
                if (ChooseUtil.getInstance().getSelectList().size() > 0) {
                    hiddInputMethod();
                    goSelectedDetail();
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // 手指拖动滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        // Dragging the list hides the keyboard so that more results can be seen;
                        // flings and the idle state are ignored.
                        hiddInputMethod();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

    }

    void goSelectedDetail() {
        Intent intent = new Intent(this, SelectedDetailActivity.class);

        startActivity(intent);
    }

    private void hiddInputMethod() {
        ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
    }

    /**
     * Holds the keyboard state from the previous layout pass, so the animations run only on a
     * change, not on every layout.
     */
    private boolean mIsSoftKeyboardShowing;
    ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener =new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            //获取当前窗口实际的可见区域
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            //计算出被遮挡的高度
            int h = screenHeight-(r.bottom);
            //被遮挡高度超过屏幕高度的1/3视为软键盘弹起
            boolean flag = h>screenHeight/3?true:false;
            if (!mIsSoftKeyboardShowing && flag) {//软键盘弹起事件
                float Y=selected_infos.getTranslationY();
                // The bar ends at minus h, 820 pixels up in that example, which puts it just above
                // the keyboard.
                ObjectAnimator animator = ObjectAnimator.ofFloat(selected_infos, "translationY", Y, 0-h);
                animator.setDuration(100);
                animator.start();
                // With r.bottom 1100 the hint animates from its current translation to 550 pixels
                // above it.
                int bottom = r.bottom/2;
                float startY = noResultText.getTranslationY();
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(noResultText, "translationY", startY, startY-bottom);
                animator2.setDuration(100);
                animator2.start();

            } else if (mIsSoftKeyboardShowing && !flag) { //软键盘隐藏事件
                float Y=selected_infos.getTranslationY();
                // Both views go back to translation 0, their layout positions, whatever offset
                // they reached while the keyboard was up.
                ObjectAnimator animator = ObjectAnimator.ofFloat(selected_infos, "translationY", Y, 0);
                animator.setDuration(100);
                animator.start();

                float startY = noResultText.getTranslationY();
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(noResultText, "translationY", startY, 0);
                animator2.setDuration(100);
                animator2.start();

            }
            mIsSoftKeyboardShowing = flag;
        }
    };

    protected void changeNumber() {
        // The count comes from the ChooseUtil singleton, not from the adapters. With 2 sticky and
        // 3 selected members the result is 5 when sticky members are included, otherwise 3.
        int number = 0;
        ArrayList<ChatGroupMember> stickyList = ChooseUtil.getInstance().getStickyList();
        ArrayList<ChatGroupMember> selectList = ChooseUtil.getInstance().getSelectList();
        if (ChooseUtil.getInstance().getResultIncludeSticky()) {
            number = stickyList.size() + selectList.size();
        } else {
            number = selectList.size();
        }
        // At zero the count area turns INVISIBLE instead of GONE, so it keeps its space, and
        // submit is disabled and dimmed as in bindEvent.
        if (number == 0) {
            selectd_count.setVisibility(View.INVISIBLE);
            submit.setEnabled(false);
            submit.setAlpha(0.5f);
        } else {
            // The number is written before the localized suffix string, for example 5 followed by
            // the select hint text.
            personCount.setText(String.valueOf(number) + getResources().getString(R.string.m02_create_group_select_p_hint));
            selectd_count.setVisibility(View.VISIBLE);
            submit.setEnabled(true);
            submit.setAlpha(1f);
        }
    }
}
