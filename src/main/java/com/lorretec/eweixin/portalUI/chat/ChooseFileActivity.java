/*
 * Lets the user pick a file from the app's external files directory. getData lists that
 * directory's top-level files and sorts them by extension into eight fixed groups. An
 * ExpandFileAdapter shows the groups in an ExpandableListView built in code. Tapping a file checks
 * the command connection, asks for confirmation and, on confirm, records the path and finishes.
 * onDestroy then broadcasts the chosen paths, unless the cancel view or the back key has set
 * cancelFlag.
 */
package com.lorretec.eweixin.portalUI.chat;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.FileUtil;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.eweixin.portal.broadcast.EWeixinBroadcastSender;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.setting.CenterWindowTips;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.io.FileUtils;

public class ChooseFileActivity extends TitleManageActivity implements ExpandableListView.OnChildClickListener, View.OnClickListener{

    TextView filter,filterName;//文件筛选
    TextView fileSystemTitle;
    TextView back;
    TextView fileSystem;
    TextView cancel;//取消
    ExpandableListView mListView=null;
    RelativeLayout containerLayout;
    ExpandFileAdapter mExpandFileAdapter = null;
    /**
     * Formats each file's last-modified time as month-day hour:minute for the list.
     */
    SimpleDateFormat sdf = new SimpleDateFormat( "MM-dd HH:mm" );
    Context context;
    /**
     * Read in onDestroy: when true, the selection is not broadcast.
     */
    boolean cancelFlag = false; //取消按钮标记
    //最终选中的文件路径集合
    ArrayList<String> choosedPaths = new ArrayList<String>();

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        setContentView(R.layout.choose_file_layout);
        context = this;
        initView();
    }

    @SuppressWarnings("deprecation")
    private void initView() {
        filter = (TextView) findViewById(R.id.ll_webview_container );
        filterName = (TextView) findViewById(R.id.collect_title );
        fileSystemTitle = (TextView)findViewById(R.id.title);
        fileSystemTitle.setText(getResources().getString(R.string.m02_l_choosefile_local_file));

        back = (TextView) findViewById(R.id.symbol_row_one_9 );
        back.setVisibility(View.INVISIBLE);
        fileSystem = (TextView) findViewById(R.id.icon );
        cancel = (TextView) findViewById(R.id.image_info2 );
        setPlusIconText(getResources().getString(R.string.m02_l_choosefile_cancel));
        containerLayout =(RelativeLayout)findViewById(R.id.ImageView01);
        filter.setVisibility(View.INVISIBLE);

        cancel.setOnClickListener(this);
        // The list is created in code and added to containerLayout with -1, -1, which is
        // MATCH_PARENT for both width and height.
        mListView = new ExpandableListView(this);
        mListView.setDescendantFocusability(ExpandableListView.FOCUS_AFTER_DESCENDANTS);
        mListView.setOnChildClickListener(this);
        ArrayList<FileGroupInfo>  groupAdapterList=getData();
        mExpandFileAdapter =new ExpandFileAdapter(this,groupAdapterList);
        mListView.setAdapter(mExpandFileAdapter);
        containerLayout.addView(mListView, -1, -1);
        // getData always adds all eight groups, even empty ones, so there is always a group 0 to
        // expand.
        mListView.expandGroup(0, true);

    }

    //获取应用外部文件目录下的所有文件，按类型分组
    private ArrayList<FileGroupInfo> getData(){
        // Only the directory's own files are listed. In FileUtils.listFiles a null extension array
        // means every extension, and false turns off recursion into subfolders.
        String targetPath= context.getExternalFilesDir(null).getAbsolutePath()+"/";
        Log.info("BaseActivity" , "getData targetPath >> " + targetPath);
        File file = new File(targetPath);
        Collection<File> files = FileUtils.listFiles(file, null, false);
        Iterator<File> it = files.iterator();
        Map<Integer, ArrayList<FileItemInfo>> groupMap=new HashMap<Integer,ArrayList<FileItemInfo>>();
        while(it.hasNext()){
            File fileData = it.next();
            String absolutePath = fileData.getAbsolutePath();
            // The group index starts at 7, the OTHER group, and a file with an empty extension
            // keeps it.
            int kk=7;
            String fileExt = FileUtil.getFileExtFromFilename(absolutePath);
            //1。条件是如果文件格式不知道，统一放在OTHER里。
            if(!fileExt.equals("")){
                // Each extension is compared exactly against the literals below. For example, an
                // extension of docx gives 0, 7z gives 6, and any extension not listed falls to the
                // final else and gets 7.
                if(fileExt.equals("doc")||fileExt.equals("docx")){
                    kk=0;
                }else if(fileExt.equals("xls")||fileExt.equals("xlsx")){
                    kk=1;
                }else if(fileExt.equals("ppt")||fileExt.equals("pptx")){
                    kk=2;
                }else if(fileExt.equals("txt")){
                    kk=3;
                }else if(fileExt.equals("png")||fileExt.equals("jpg")||fileExt.equals("jpeg")||fileExt.equals("gif")){
                    kk=4;
                }else if(fileExt.equals("pdf")){
                    kk=5;
                }else if(fileExt.equals("rar")||fileExt.equals("zip")||fileExt.equals("7z")||fileExt.equals("tar")||fileExt.equals("gz")){
                    kk=6;
                }else{
                    kk=7;
                }
            }
            // Lists are created only for group indices that actually occur among the files.
            ArrayList<FileItemInfo> itemList = groupMap.get(new Integer(kk));
            if(itemList == null){
                itemList = new ArrayList<FileItemInfo>();
                groupMap.put(new Integer(kk), itemList);
            }
            FileItemInfo item = new FileItemInfo();
            item.groupId = kk;
            item.fileName = fileData.getName();
            item.data = sdf.format(fileData.lastModified());
            String fileSize= com.lorretec.common.log.FileUtil.getFileSizeStr(absolutePath);
            item.size = fileSize;
            item.absPath = fileData.getAbsolutePath();
            itemList.add(item);
        }
        // All eight groups are added in a fixed order in which list position equals groupId,
        // whether or not any file fell into them. A group with no files keeps FileGroupInfo's
        // default itemList.
        ArrayList<FileGroupInfo> resultGroupList = new ArrayList<FileGroupInfo>();
        FileGroupInfo group = new FileGroupInfo();
        group.groupId = 0;
        group.groupName = "WORD";
        if(groupMap.get(new Integer(0))!=null){
            group.itemList = groupMap.get(new Integer(0));
        }
        resultGroupList.add(group);
        //EXCEL
        FileGroupInfo group2 = new FileGroupInfo();
        group2.groupId = 1;
        group2.groupName = "EXCEL";
        if(groupMap.get(new Integer(1))!=null){
            group2.itemList = groupMap.get(new Integer(1));
        }
        resultGroupList.add(group2);
        //PPT
        FileGroupInfo group3 = new FileGroupInfo();
        group3.groupId = 2;
        group3.groupName = "PPT";
        if(groupMap.get(new Integer(2))!=null){
            group3.itemList = groupMap.get(new Integer(2));
        }
        resultGroupList.add(group3);
        //TXT
        FileGroupInfo group4 = new FileGroupInfo();
        group4.groupId = 3;
        group4.groupName = "TXT";
        if(groupMap.get(new Integer(3))!=null){
            group4.itemList = groupMap.get(new Integer(3));
        }
        resultGroupList.add(group4);
        //IMAGE
        FileGroupInfo group5 = new FileGroupInfo();
        group5.groupId = 4;
        group5.groupName = getResources().getString(R.string.m02_str_chat_file_image);
        if(groupMap.get(new Integer(4))!=null){
            group5.itemList = groupMap.get(new Integer(4));
        }
        resultGroupList.add(group5);
        //PDF
        FileGroupInfo group6 = new FileGroupInfo();
        group6.groupId = 5;
        group6.groupName = "PDF";
        if(groupMap.get(new Integer(5))!=null){
            group6.itemList = groupMap.get(new Integer(5));
        }
        resultGroupList.add(group6);
        //ZIP
        FileGroupInfo group7 = new FileGroupInfo();
        group7.groupId = 6;
        group7.groupName = getResources().getString(R.string.m02_str_chat_file_zip);
        if(groupMap.get(new Integer(6))!=null){
            group7.itemList = groupMap.get(new Integer(6));
        }
        resultGroupList.add(group7);
        //OTHER
        FileGroupInfo group8 = new FileGroupInfo();
        group8.groupId = 7;
        group8.groupName = getResources().getString(R.string.m02_str_chat_file_other);
        if(groupMap.get(new Integer(7))!=null){
            group8.itemList = groupMap.get(new Integer(7));
        }
        resultGroupList.add(group8);
        return resultGroupList;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
        // Without a connected command channel, only a no-network notice is shown and nothing is
        // chosen. Returning true marks the click as handled.
        if (CommunicatorManager.getInstance().getCmdConnectState() != CommunicatorManagerInterface.ConnState.CONNECT) {
            final CenterWindowTips centerWindowTips = new CenterWindowTips(this);
            centerWindowTips.setContentStr(getResources().getString(R.string.m02_str_chat_sendmessage_no_network));
            centerWindowTips.setsureButtonStr(getResources().getString(R.string.m05_str_mysettinglanguage_sure));
            centerWindowTips.show();
            return true;
        }
        // The adapter maps the group and child positions back to the FileItemInfo built in
        // getData.
        final FileItemInfo info=(FileItemInfo)mExpandFileAdapter.getChild(groupPosition, childPosition);
        final CenterWindowTips centerWindowTips = new CenterWindowTips(this);
        centerWindowTips.setContentStr(info.fileName);
        centerWindowTips.setType(2);
        centerWindowTips.setsureButtonStr(getResources().getString(R.string.m05_str_mysettinglanguage_sure));
        centerWindowTips.setClickListener(new CenterWindowTips.OnClickListener() {
            @Override
            public void onSureClick() {
                // Confirming records the path and finishes the activity; the broadcast itself
                // happens in onDestroy.
                choosedPaths.add(info.absPath);
                finish();
            }
            @Override
            public void onCancelClick() {
                return;
            }
        });
        centerWindowTips.show();
        return true;
    }

    @Override
    public void onClick(View view) {
        if(view.equals(cancel)){
            //取消
            cancelFlag = true;
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // onDestroy runs after this method returns, so the flag set here is seen there and the
        // broadcast is suppressed.
        super.onBackPressed();
        //用户直接按返回键也算取消
        cancelFlag = true;
    }

    //关闭时把选中的文件路径广播出去
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The broadcast is sent whenever cancelFlag was never set, even when choosedPaths is
        // empty.
        if(!cancelFlag) { //确定
            EWeixinBroadcastSender.getInstance().sendChooseFileBC(choosedPaths);
        }
    }

}
