/*
 * Displays a directory received in a chat message, lets the user browse its folders and open its
 * files, and forwards the whole directory. childOnCreate reads the MessageResDir extra, registers
 * a local receiver for "kk.recallfile" and checks on a worker thread that the resource is still
 * valid. Only when it is valid does the UI thread build the adapter and push the root as the first
 * node. Navigation keeps dirTree as a stack of entered folders: list taps push a folder, and
 * breadcrumb taps pop back to one. Recall, expiry and forward-level results all go through
 * innerHandler, which shows the dialog, toast or tip.
 */
package com.lorretec.eweixin.portalUI.file;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.FileUtil;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.common.util.UiUtil;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.eweixin.commonUI.refresher.ImageSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.commonUI.swipe.SwipeLayout;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.ForwardResultCallBack;
import com.lorretec.eweixin.portal.chat.MessageResDir;
import com.lorretec.eweixin.portal.file.DirBean;
import com.lorretec.eweixin.portal.file.IMFileManager;
import com.lorretec.eweixin.portal.file.KKFile;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.funcplugin.workspace.RoundActionSheet;
import com.lorretec.eweixin.portalUI.setting.CenterWindowTips;
import com.lorretec.eweixin.portalUI.utils.CustemToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads one folder level at a time from the in-memory DirBean tree in the extra. Files are
 * previewed through ShowFilePreviewActivity using a byte range inside the directory's url.
 */
public class ShowDirPreviewActivity extends TitleManageActivity implements View.OnClickListener {
    public static final String TAG = "ShowFilePreviewActivity";
    /**
     * Intent extra keys: msg_content and dir_res are read here, and localSessionId is passed on to
     * the file preview.
     */
    public static final String EXTRA_MSG_CONTENT = "msg_content";
    public static final String EXTRA_DIR_RES = "dir_res";
    public static final String EXTRA_LOCAL_SESSIONID = "localSessionId";
    /**
     * what codes for innerHandler, sent from the worker thread, the recall receiver and the
     * forward callback.
     */
    private static final int CMD_FILE_RECALL = 11;
    private static final int CMD_FILE_EXPIRED = 12;
    private static final int CMD_FORWARD_LEVEL_TIP = 13;

    private Context mContext;

    private LinearLayout folderTreeView;//文件夹 视图
    private LinearLayout dirTreeLayout;//目录树
    private HorizontalScrollView horizontalScrollView;
    private String currentDirPath;
    private LinearLayout llTitleBar;
    private LinearLayout bottomControl;

    private String localSessionId = "";
    /**
     * Rows shown by DirAdapter: the children of the folder on top of dirTree, or empty when that
     * folder has none.
     */
    private List<DirBean> dataList;
    private ListView listView;
    private DirAdapter adapter;

    private boolean isClick = false;
    private DirBean rootDir;//根文件夹

    private MessageResDir dirRes;
    private String msgContent;

    //操作菜单
    private String[] menuStr = null;

    /**
     * Runs the set-up in order: extras, receiver, collections, views, then the validity check. The
     * collections must exist before enterNextNode or the adapter touch them.
     */
    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        setContentView(R.layout.activity_show_preview_dir);
        mContext = this;
        Intent intent = getIntent();
        msgContent = intent.getStringExtra(EXTRA_MSG_CONTENT);
        dirRes = (MessageResDir) intent.getSerializableExtra(EXTRA_DIR_RES);
        // Closing here returns before the receiver is registered, so mLocalBroadcastManager stays
        // null, and onDestroy checks for that.
        if (dirRes == null || dirRes.rootDir == null) {
            Log.error(TAG, "文件不存在,直接关闭");
            finish();
            return;
        }
        localSessionId = dirRes.localSessionId;
        Log.error(TAG, "  --- dir:" + dirRes.toString());
        rootDir = dirRes.rootDir;
        // The "kk.recallfile" registration stays active until onDestroy, so a recall can close the
        // screen at any time while it is open.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("kk.recallfile");
        mLocalBroadcastManager.registerReceiver(receiver, intentFilter);
        dataList = new ArrayList<DirBean>();
        dirTree = new ArrayList<DirBean>();
        dirMap = new HashMap<String, DirBean>();
        initView();
        // checkResValid runs off the UI thread. Its result is handed back either through
        // innerHandler (expired) or runOnUiThread (valid).
        new Thread() {
            @Override
            public void run() {
                // When the resource is expired, initData never runs, so the adapter is never set
                // and the list stays empty.
                if (!ChatModule.getInstance().checkResValid(dirRes.url)) {//检查资源是否有效
                    innerHandler.sendEmptyMessage(CMD_FILE_EXPIRED);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // initData has to come first because it creates the adapter that
                            // syncDataAndRefreshView notifies. Briefly showing the root as a row
                            // is replaced at once by the root's children.
                            initData();
                            enterNextNode(rootDir);
                        }
                    });
                }

            }
        }.start();
    }

    private void initView() {
        setTitleName(rootDir.fileName);
        setBackText(getResources().getString(R.string.m00_titlebar_back));
        llTitleBar = (LinearLayout) findViewById(R.id.title_line);
        folderTreeView = (LinearLayout) findViewById(R.id.macaddress);
        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.icon_warning);
        dirTreeLayout = (LinearLayout) findViewById(R.id.no_bulletin_layout);
        listView = (ListView) findViewById(R.id.device_title);
        // A row of type 2 is treated as a folder and opened in place. Every other type goes to the
        // file preview.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DirBean dirBean = dataList.get(position);
                if (dirBean.type == 2) {
                    enterNextNode(dirBean);
                } else {
                    toFilePreview(dirBean);
                }
            }
        });
        bottomControl = (LinearLayout) findViewById(R.id.ll_sub_bank);
        bottomControl.setOnClickListener(this);
        // Both the bottom control and the forward text view go to onClick, which handles their two
        // ids the same way.
        findViewById(R.id.tv_file_forward).setOnClickListener(this);
    }

    /**
     * Resets the list to a single root row and attaches a new DirAdapter. It must be called once
     * before any folder is entered.
     */
    private void initData() {
        dataList.clear();
        dataList.add(rootDir);
        adapter = new DirAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * dirTree is the breadcrumb stack from the root to the folder being shown; its last element is
     * the current folder. dirMap maps each entered folder's path to its bean.
     */
    private List<DirBean> dirTree;
    private Map<String, DirBean> dirMap;

    /**
     * 进入下一个节点
     *
     * @param bean
     */
    private void enterNextNode(DirBean bean) {
        // Pushes the folder, redraws the breadcrumbs and replaces the rows with its children.
        // Because the folder is always pushed, opening a child adds one crumb.
        dirTree.add(bean);
        dirMap.put(bean.path, bean);
        refreshScreen(bean);
    }


    /***
     * 加载文件夹树
     */
    private void refreshTreeView() {
        // currentDirPath records the top folder so that a tap on its own crumb can be ignored.
        currentDirPath = dirTree.get(dirTree.size() - 1).path;
        dirTreeLayout.removeAllViews();
        for (int i = 0; i < dirTree.size(); i++) {
            final DirBean dir = dirTree.get(i);
            // One TextView is built per stack entry, from root to current, and each gets a
            // trailing drawable as a separator.
            TextView textView = new TextView(this);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            textView.setTextColor(getResources().getColor(R.color.skin_kk_main_color));
            textView.setText(dir.fileName);
            Drawable right = getResources().getDrawable(R.color.text_filemanger_color_blue);
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
            textView.setCompoundDrawables(null, null, right, null);
            int padding = AndroidUtil.dip2px(this, 6);
            textView.setCompoundDrawablePadding(padding);
            textView.setGravity(Gravity.CENTER);

            textView.setPadding(padding, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            textView.setLayoutParams(params);

            // The last crumb is the current folder, so it is drawn grey with no separator after
            // it.
            if (i == dirTree.size() - 1) {
                textView.setTextColor(getResources().getColor(R.color.text_color_gray));
                textView.setCompoundDrawables(null, null, null, null);
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the current crumb does nothing. Any other crumb pops the stack back
                    // to that folder.
                    if (currentDirPath.equals(dir.path))
                        return;
                    refreshDeptTree(dir);
                }
            });
            dirTreeLayout.addView(textView);
        }
        // Posted so that it runs after the new crumbs are laid out. scrollTo is clamped to the
        // largest scroll offset, so passing the row width shows the deepest crumb whenever the row
        // is wider than the screen. The list is also reset to its first row.
        dirTreeLayout.post(new Runnable() {
            @Override
            public void run() {
                horizontalScrollView.scrollTo(dirTreeLayout.getWidth(), 0);
                listView.setSelection(0);
            }
        });
    }

    /**
     * 刷新文件树
     *
     * @param dirBean
     */
    private void refreshDeptTree(DirBean dirBean) {
        // Removes stack entries from the top until the top path equals the tapped folder's path.
        // For example, with a stack of root, A, B, tapping root removes B and then A, leaving only
        // root. The tapped bean comes from the stack itself, so the loop always finds it.
        while (!dirTree.get(dirTree.size() - 1).path.equals(dirBean.path)) {
            dirTree.remove(dirTree.size() - 1);
        }
        refreshScreen(dirBean);
    }

    /**
     * Redraws the breadcrumbs from dirTree first, then loads the rows of the given folder.
     */
    private void refreshScreen(DirBean bean) {
        refreshTreeView();
        syncDataAndRefreshView(bean);
    }

    private void syncDataAndRefreshView(DirBean bean) {
        List<DirBean> children = bean.folder;
        // A folder whose child list is null is shown as an empty list instead of failing in
        // addAll.
        if (children == null) {
            children = new ArrayList<DirBean>();
        }
        dataList.clear();
        dataList.addAll(children);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Repeated quick taps are dropped before any network check or forward request is made.
        if (UiUtil.getInstance().isContinuousClick()) {
            return;
        }

        // Forwarding requires both a network connection and a CONNECT state on the command
        // connection. Otherwise a no-network toast is shown and nothing is sent.
        if (!NetworkUtil.CheckNetWork2(context)
                || CommunicatorManager.getInstance().getCmdConnectState() != CommunicatorManagerInterface.ConnState.CONNECT) {
            CustemToast.showLongToast(context, context.getString(R.string.m02_kk_chat_non_network), CustemToast.AlertType.DEFAULT_NOTHING);
            return;
        }
        switch (v.getId()) {
            case R.id.tv_file_forward:
            case R.id.ll_sub_bank:
                // Sends the whole directory resource together with the original message content.
                ChatModule.getInstance().forwardDirMessage(dirRes, msgContent, new ForwardResultCallBack() {
                    @Override
                    public void onForwardResult(int errorCode, String errorText) {
                        // Only two error codes get a reaction: -2 shows a level tip with
                        // errorText, and -3 marks the resource as expired. Every other code is
                        // ignored here.
                        if (errorCode == -2) {
                            Message message = innerHandler.obtainMessage(CMD_FORWARD_LEVEL_TIP, errorText);
                            innerHandler.sendMessage(message);
                        } else if (errorCode == -3) {
                            //转发文件资源失效
                            innerHandler.sendEmptyMessage(CMD_FILE_EXPIRED);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Builds a KKFile for one child file and opens it in ShowFilePreviewActivity.
     */
    private void toFilePreview(DirBean bean) {
        KKFile kkFile = bean.toKKFile(dirRes.url, dirRes.serverMsgid, dirRes.localSessionId);
        // The url from toKKFile is replaced by one built from the directory url and the file's
        // byte range, so the child is fetched as a slice of the directory resource.
        kkFile.url = IMFileManager.getInstance().convertToIMDirChildFileUri(dirRes.url, bean.startBytes, bean.endBytes);
        // The save path is built for this session as a File content type, named after the file.
        kkFile.path = ChatModule.getInstance().buildMessageResSavePath(localSessionId, 0, 0, EContentType.File, kkFile.name, false);
        Intent intent = new Intent();
        intent.setClass(mContext, ShowFilePreviewActivity.class);
        intent.putExtra(EXTRA_LOCAL_SESSIONID, dirRes.localSessionId);
        intent.putExtra("kkFileObj", kkFile);
        // The byte range is also passed as separate extras next to the KKFile object.
        intent.putExtra("startBytes", bean.startBytes);
        intent.putExtra("endBytes", bean.endBytes);
        mContext.startActivity(intent);
    }

    private LocalBroadcastManager mLocalBroadcastManager = null;
    /**
     * Reacts only to a recall whose "kk.recallfile_path" matches this directory's url. A missing
     * extra yields null, and equals then returns false.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("kk.recallfile")) {
                String url = intent.getStringExtra("kk.recallfile_path");
                Log.error(TAG, "撤回了  url:" + url + " currUrl:" + dirRes.url);
                if (dirRes.url.equals(url)) {
                    innerHandler.sendEmptyMessage(CMD_FILE_RECALL);
                }
            }
        }
    };

    /**
     * Shows the recall notice. Dismissing it in any way finishes the activity, so the user cannot
     * keep browsing a recalled directory.
     */
    public void showFileHasRecall() {
        final CenterWindowTips ctips = new CenterWindowTips(
                this);
        ctips.setContentStr(getResources().getString(R.string.m02_str_chat_file_has_recall));
        ctips.setsureButtonStr(getResources().getString(R.string.m05_str_mysettinglanguage_sure));
        ctips.show();
        ctips.setOnDismissListener(new CenterWindowTips.OnDismissListener() {
            @Override
            public void onDismiss() {
                finish();
            }
        });
        ctips.setClickListener(new CenterWindowTips.OnClickListener() {
            @Override
            public void onSureClick() {
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    @Override
    protected void onClickPlusIcon() {
        // Returns without showing any sheet while menuStr is null.
        if (menuStr == null) {
            return;
        }
        RoundActionSheet roundActionSheet = new RoundActionSheet(this);
        roundActionSheet.addMenu(menuStr, menuStr.length - 1);
        roundActionSheet.setOnItemClickListener(new RoundActionSheet.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {

            }
        });
        roundActionSheet.show();
    }

    @Override
    protected void onClickBack() {
        super.onClickBack();
    }


    /**
     * Binds dataList to rows of m07_download_record_item. Folders and files share one layout, and
     * each bind sets the views for the row's type.
     */
    class DirAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public DirBean getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, because rows change completely whenever another folder
            // is entered.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final DirBean itemData = getItem(position);
            ViewHolder holder;
            // The state text is hidden and swiping is turned off once, when a row is inflated, and
            // a recycled row keeps those settings.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.m07_download_record_item, null);
                holder.fileIcon = (ImageView) convertView.findViewById(R.id.iv);
                holder.fileNameTV = (TextView) convertView.findViewById(R.id.create);
                holder.fileInfoTV = (TextView) convertView.findViewById(R.id.info);
                holder.controlBtn = (ImageView) convertView.findViewById(R.id.fingerprint_image);
                TextView stateTV = (TextView) convertView.findViewById(R.id.state_text);
                stateTV.setVisibility(View.GONE);
                SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(R.id.swipe);
                swipeLayout.setSwipeEnabled(false);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.fileNameTV.setText(itemData.fileName);
            // Folder rows hide the size text and the action button. File rows show the size text
            // and the action button again, because a recycled row may have come from a folder.
            if (itemData.type == 2) {
                holder.controlBtn.setVisibility(View.GONE);
                holder.fileInfoTV.setVisibility(View.GONE);
                holder.fileIcon.setImageResource(R.drawable.m07_filemanager_icon);
            } else if (itemData.type == 1) {//文件
                holder.fileInfoTV.setVisibility(View.VISIBLE);
                holder.controlBtn.setVisibility(View.VISIBLE);
                KKFile.MIME_TYPE mimeType = KKFile.getMineTypeFromName(itemData.fileName);
                // The size shown is the length of the file's byte range. For example, startBytes
                // 1000 and endBytes 5096 give 4096 bytes, which FileUtil.convertFileSize formats.
                long fileSize = itemData.endBytes - itemData.startBytes;
                String sizeStr = FileUtil.convertFileSize(fileSize);

                int iconRes = KKFile.getMineTypeIconRes(mimeType);
                holder.fileIcon.setImageResource(iconRes);
                holder.fileInfoTV.setText(sizeStr);
                //设置所有item的按钮事件
                holder.controlBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String[] fileMenuStr = new String[]{
                                getString(R.string.m07_record_action_sheet_menu_sendmsg),
                                getString(R.string.m07_record_action_sheet_menu_cancel),
                        };
                        // A new listener is set on every bind, so a recycled row never keeps the
                        // menu of its previous item. The sheet offers a send item and a cancel
                        // item.
                        RoundActionSheet roundActionSheet = new RoundActionSheet((Activity) mContext);
                        roundActionSheet.addMenu(fileMenuStr, fileMenuStr.length - 1);
                        roundActionSheet.setOnItemClickListener(new RoundActionSheet.OnItemClickListener() {
                            @Override
                            public void onItemClick(int index) {
                                if (getString(R.string.m07_record_action_sheet_menu_sendmsg)
                                        .equals(fileMenuStr[index])) {
                                }
                            }
                        });
                        roundActionSheet.show();
                    }
                });

            }
            //应用大字体
            LinearLayout ll_currpath = (LinearLayout) convertView.findViewById(R.id.ll_currpath);
            // The size strategies are applied on every bind, so rows also pick up the large-font
            // sizes when they are reused.
            new LayoutSizeStrategy(0, 60, 64, 68).refreshSelf(ll_currpath);
            new ImageSizeStrategy(40).refreshSelf(holder.fileIcon);
            new TextSizeStrategy(16).refreshSelf(holder.fileNameTV);
            new TextSizeStrategy(13).refreshSelf(holder.fileInfoTV);
            return convertView;
        }

        class ViewHolder {
            ImageView fileIcon;//文件分类图标
            TextView fileNameTV;
            TextView fileInfoTV;//文件大小
            ImageView controlBtn;//文件操作按钮
        }
    }


    /**
     * Created with the no-argument constructor during activity construction, so messages run on
     * the main thread, where the dialog, views and toast are touched.
     */
    private Handler innerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CMD_FILE_RECALL:
                    showFileHasRecall();
                    break;
                case CMD_FILE_EXPIRED:
                    // On expiry the folder view and bottom control are hidden, which removes
                    // browsing and forwarding, and a toast explains why.
                    folderTreeView.setVisibility(View.GONE);
                    bottomControl.setVisibility(View.GONE);
                    Toast.makeText(context, getResources().getString(R.string.m02_kk_file_prompt_expired), Toast.LENGTH_SHORT).show();
                    break;
                case CMD_FORWARD_LEVEL_TIP: {
                    String tipMsg = (String) msg.obj;
                    // The tip text is the errorText from the forward callback, carried in msg.obj.
                    ChatModule.getInstance().showLevelGapTip(ShowDirPreviewActivity.this, tipMsg);
                    break;
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both checks are needed because an early finish in childOnCreate leaves the manager unset
        // and the receiver unregistered.
        if (receiver != null && mLocalBroadcastManager != null) {
            mLocalBroadcastManager.unregisterReceiver(receiver);
        }
    }

}
