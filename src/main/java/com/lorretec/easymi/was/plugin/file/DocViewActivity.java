/*
 * Shows a local file or an http(s) page in a WebView below a title bar that is built and
 * positioned in code. The launching Intent supplies the path, title, user agent, full-screen flag
 * and a comma-separated list of extra button labels. Tapping a button finishes with RESULT_OK and
 * a buttonIndex extra: 0 for back, and 1 upward for the extra buttons. A daemon timer advances a
 * progress bar until the page finishes loading and hides it. onTitleLayout runs from the title
 * bar's layout listener and from page finish to centre the title on screen when both sides leave
 * room.
 */
package com.lorretec.easymi.was.plugin.file;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils.TruncateAt;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLayoutChangeListener;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebSettings.TextSize;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.res.Res;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.was.activity.WasActivity;

import java.util.Timer;
import java.util.TimerTask;

public class DocViewActivity extends WasActivity{
    private static String          TAG            = "Plugin";
    private TextView               titleTV;
    Handler                        handler;
    private LinearLayout           titleLayout;
    private RelativeLayout         titleContent;
    WebView                        webView;
    String                         title;
    /**
     * timer and mCount drive the placeholder progress; mCount counts one-second ticks.
     */
    private Timer                  timer          = null;
    private int                    mCount         = 0;
    ProgressBar                    mProgressBar   = null;

    @Override
    protected void childOnCreate() {
        super.childOnCreate();

        // Full screen is set first and removed again below unless the fullScreen extra says
        // "true".
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        handler = new Handler() {
            public void handleMessage(Message msg) {
            }
        };
        Intent intent = getIntent();
        String isLandscape = intent.getStringExtra("fullScreen");
        // Boolean.valueOf is case-insensitive and maps null or any other text to false, so a
        // missing extra means not full screen.
        boolean fullScreen = Boolean.valueOf(isLandscape);

        //非全屏时取消全屏标志
        if (!fullScreen) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        // 显示的view
        LinearLayout layoutBg = new LinearLayout(this);
        // A bar the height of the status bar sits at the top, so the title bar starts below the
        // status area.
        TextView statebar = new TextView(this);
        statebar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, AndroidUtil
                .getStatusBarHeight(context)));
        statebar.setBackgroundColor(getResources().getColor(R.color.transparent_statebar_background));

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutBg.setOrientation(LinearLayout.VERTICAL);
        layoutBg.setBackgroundColor(Color.WHITE);

        //webview部分
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String urlStr) {
                // Every navigation is loaded inside this same WebView instead of being handed to
                // another app.
                view.loadUrl(urlStr);
                return true;
            }

            public void onPageFinished(WebView view, String url) {
            	// The title extra, if given, wins over the page's own title. The title is
            	// recentred after its text, and so its width, changes.
            	mProgressBar.setVisibility(View.GONE);
                if (title != null) {
                    titleTV.setText(title);
                } else {
                    titleTV.setText(webView.getTitle());
                }
                onTitleLayout();
            }

            @Override
            public void onReceivedSslError(final WebView view, final SslErrorHandler handler,
                    final SslError error) {
                // An SSL error cancels that load.
                handler.cancel();
            }
        });
        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams2);

        //============titlelayout============
        titleLayout = new LinearLayout(this);
        titleLayout.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                    int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Child widths are zero until measured, so the title position is recomputed
                // whenever the bar's bounds change.
                onTitleLayout();
            }

        });
        titleLayout.setId(R.id.title_layout);

        TextView backRow = new TextView(this);
        backRow.setId(com.jrmf360.rplib.R.id.symbol_row_one_9);
        backRow.setTextColor(getResources().getColor(R.color.skin_titlebar_btn_color));
        backRow.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        backRow.setPadding(10, 10, 10, 10);
        backRow.setCompoundDrawablePadding(-5);
        Drawable drawableLeft = context.getResources().getDrawable(
                com.jrmf360.rplib.R.color.white_70);
        drawableLeft.setBounds(new Rect(0, 0, drawableLeft.getMinimumWidth(), drawableLeft
                .getMinimumHeight()));
        backRow.setCompoundDrawables(drawableLeft, null, null, null);
        backRow.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams linearParams=new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linearParams.gravity=Gravity.CENTER_VERTICAL;
        backRow.setLayoutParams(linearParams);

        titleTV = new TextView(this);
        titleTV.setId(androidx.emoji.R.id.title);
        titleTV.setSingleLine(true);
        titleTV.setEllipsize(TruncateAt.END);
        title = intent.getStringExtra("title");
        if (title != null) {
            titleTV.setText(title);
        } else {
            titleTV.setText(" ");
        }
        titleTV.setTextColor(getResources().getColor(R.color.skin_titlebar_title_color));
        titleTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Starting margin only; onTitleLayout rewrites it once widths are known.
        titleParams.leftMargin = 10;
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        titleTV.setLayoutParams(titleParams);

        titleContent = new RelativeLayout(this);
        // onTitleLayout finds the centre child by this id. Without it the index stays 0, and every
        // child after the first, titleContent included, counts as right-side width.
        titleContent.setId(R.id.title_content);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Weight 1 lets titleContent fill the width left between the back button and the button
        // group.
        contentParams.weight = 1;
        contentParams.setMargins(20, 0, 20, 0);
        titleContent.setGravity(Gravity.LEFT);
        titleContent.setLayoutParams(contentParams);
        titleContent.addView(titleTV);

        LinearLayout.LayoutParams linlayParams = new
                LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, AndroidUtil.dip2px(this,
                44));

        titleLayout.setLayoutParams(linlayParams);
        titleLayout.setGravity(Gravity.CENTER);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleLayout.addView(backRow);
        titleLayout.addView(titleContent);
        titleLayout.setBackgroundColor(getResources().getColor(R.color.main_app_color));
        //===============================================
        //===================LAYOUTBUTTON================
        LinearLayout layoutButton = new LinearLayout(this);
        LayoutParams layoutButtonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutButtonParams.gravity = Gravity.RIGHT;
        layoutButton.setLayoutParams(layoutButtonParams);
        layoutButton.setPadding(10, 12, 15, 12);
        layoutButton.setGravity(Gravity.RIGHT);
        layoutButton.setOrientation(LinearLayout.HORIZONTAL);

        String otherButtons = intent.getStringExtra("otherButton");
        //要打开的文件路径
        final String filepath = intent.getStringExtra("filepath");
        backRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, intent);
                // Back reports buttonIndex "0"; the extra is written onto the same launching
                // Intent that was given to setResult.
                intent.putExtra("buttonIndex", "0");
                finish();
            }
        });
        if (otherButtons != null) {
            Log.debug(TAG, "otherButtons ==" + otherButtons);
            // Labels are split on commas: "Save,Share" yields Save, tagged 0 and reporting "1",
            // and Share, tagged 1 and reporting "2". An empty string still yields one blank
            // button.
            String[] Buttons = otherButtons.split(",");
            for (int i = 0; i < Buttons.length; i++) {
                final TextView userButton = new TextView(this);
                userButton.setGravity(android.view.Gravity.CENTER);
                userButton.setText(Buttons[i]);
                userButton.setTextColor(Color.WHITE);
                userButton.setBackgroundResource(Res.getInstance().getDrawable("co_docview_btn"));
                userButton.setTextSize((float) 14.0);
                userButton.setPadding(10, 0, 10, 0);
                userButton.setHeight(40);
                userButton.setTag(i);
                userButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setResult(RESULT_OK, intent);
                        intent.putExtra("buttonIndex",
                            String.valueOf(((Integer) userButton.getTag()) + 1));
                        finish();
                    }
                });
                layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(10, 0, 0, 0);
                userButton.setLayoutParams(layoutParams);
                layoutButton.addView(userButton);
            }
        }
        //===================PROGRESSLAYOUT========================
        LinearLayout progressLayout = new LinearLayout(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.layout_progressbar_horizon, null);
        mProgressBar = (ProgressBar) view.findViewById(com.jrmf360.rplib.R.id.personLayout);
        progressLayout.addView(view);
        // The true argument makes the timer thread a daemon. Ticks 1–4 set 10–40 and ticks 5–7 set
        // 40, 50 and 60. Tick 8 cancels the timer and resets mCount, so the bar stays at 60 unless
        // page finish hides it first.
        timer = new Timer(true);
        TimerTask timerTask = new TimerTask() {
            public void run() {
                mCount++;
                if (mCount <= 4)
                    mProgressBar.setProgress(mCount * 10);
                else if (mCount <= 7)
                    mProgressBar.setProgress((mCount - 1) * 10);
                else {
                    if (timer != null)
                        timer.cancel();
                    mCount = 0;
                }

            }
        };
        timer.schedule(timerTask, 0, 1000);
        //=======================================================
        titleLayout.addView(layoutButton);
        layoutBg.addView(statebar);
        layoutBg.addView(titleLayout);
        //添加进度条
        layoutBg.addView(progressLayout);
        layoutBg.addView(webView);
        String userAgent = intent.getStringExtra("UserAgent");
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        // Local files may be loaded, but pages from file URLs cannot read other files or other
        // origins.
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setPluginState(PluginState.ON);
        webSettings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        webSettings.setDatabaseEnabled(true); //开启 database storage API 功能
        webSettings.setRenderPriority(RenderPriority.HIGH); //提高渲染的优先级
        // 以下这两项设置实现正常缩放
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUserAgentString(userAgent);
        webSettings.setTextSize(TextSize.NORMAL);
        webSettings.setTextZoom(100); // 不让webview 会根据系统字体变化

        String lowerPath = filepath.toLowerCase();
        String url = filepath;
        if (!lowerPath.startsWith("http://") && !lowerPath.startsWith("https://"))
            url = "file://" + url;
        Log.debug(TAG, "filepath==" + url);
        DocViewActivity.super.setContentView(layoutBg);
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Hardware back returns the launching Intent without adding a buttonIndex, unlike the back
        // arrow.
        setResult(RESULT_OK, getIntent());
        finish();
    }

    /**
     * Places the title so it sits centred on the screen, not just within titleContent. It sums the
     * margins and widths of visible children before and after titleContent, and adds
     * titleContent's own left margin to the left side. Each sum is compared with centerOffSet, the
     * screen x at which a centred title would start. If both sides fit, the title's left margin
     * inside titleContent is the gap between that point and the left sum. Otherwise the margin is
     * zeroed and gravity pushes the title away from the crowded side.
     */
    @Override
    protected void onTitleLayout() {
        int count = titleLayout.getChildCount();
        int centerIndex = 0;
        for (int i = 0; i < count; i++) {
            if (titleLayout.getChildAt(i).getId() == R.id.title_content) {
                centerIndex = i;
                break;
            }
        }
        Log.debug(TAG, "onTitleLayout ");
        //计算左边宽度
        int leftWidth = 0;
        for (int i = 0; i < centerIndex; i++) {
            View view = titleLayout.getChildAt(i);
            // A missing child ends the pass without changing the title.
            if (view == null)
                return;
            LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) view
                    .getLayoutParams();
            if (view.getVisibility() != View.GONE) {
                leftWidth += textParams.leftMargin + textParams.rightMargin + view.getWidth();
            }
        }
        // titleContent's 20 px left margin sits between the left children and the title, so it
        // counts toward the left side.
        leftWidth += ((LinearLayout.LayoutParams) titleContent.getLayoutParams()).leftMargin;
        //右边
        int rightWidth = 0;
        for (int i = centerIndex + 1; i < count; i++) {
            View view = titleLayout.getChildAt(i);
            if (view == null)
                return;
            LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) view
                    .getLayoutParams();
            if (view.getVisibility() != View.GONE) {
                rightWidth += textParams.leftMargin + textParams.rightMargin + view.getWidth();
            }
        }
        Log.debug(TAG, "leftWidth = " + leftWidth + "  rightWidth = " + rightWidth);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        // Example: a 1080 px screen and a 300 px title give 390. A 100 px back arrow plus the 20
        // px margin make leftWidth 120. With 200 px of right buttons, the title gets a left margin
        // of 270 and starts at x 390.
        int centerOffSet = screenWidth / 2 - titleTV.getWidth() / 2;
        Log.debug(TAG, "centerOffSet = " + centerOffSet);

        RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) titleTV.getLayoutParams();
        //具备居中条件
        if (leftWidth <= centerOffSet && rightWidth <= centerOffSet) {
            titleContent.setGravity(Gravity.LEFT);
            int leftMargin = centerOffSet - leftWidth;
            // Skipping setLayoutParams when the margin is unchanged avoids requesting another
            // layout each time this runs from the layout listener.
            if (titleLayoutParams.leftMargin != leftMargin) {
                titleLayoutParams.leftMargin = leftMargin;
                titleTV.setLayoutParams(titleLayoutParams);
            }

        }
        //不能居中时靠左或靠右
        else {
            if (titleLayoutParams.leftMargin != 0) {
                titleLayoutParams.leftMargin = 0;
                titleTV.setLayoutParams(titleLayoutParams);
            }
            // When both sides are crowded, RIGHT is applied last and wins.
            if (leftWidth >= centerOffSet) {
                titleContent.setGravity(Gravity.LEFT);
            }
            if (rightWidth >= centerOffSet) {
                titleContent.setGravity(Gravity.RIGHT);
            }
        }
    }
}
