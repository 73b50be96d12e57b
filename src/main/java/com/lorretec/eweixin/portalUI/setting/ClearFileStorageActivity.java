/*
 * Shows the files that StorageManager.getAllKKFileBySize returns, lets the user pick some or all
 * of them, shows the total size of the pick, and deletes the picked files after a confirm dialog.
 * Deleting needs the command connection to be CONNECT and runs on a worker thread. The thread adds
 * each file that no longer exists to successList and then messages the main-thread handler. The
 * handler removes those files from the shared data list and from the selection, shows the result,
 * and refreshes the screen. The adapter and the activity share one data list object and one live
 * selection list.
 */
package com.lorretec.eweixin.portalUI.setting;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnotix.kkplus.R;
import com.lorretec.common.ui.WaittingDialog;
import com.lorretec.common.util.FileUtil;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.eweixin.commonUI.refresher.BaseRefreshStrategy;
import com.lorretec.eweixin.commonUI.refresher.ImageSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.commonUI.util.OptionDialog;
import com.lorretec.eweixin.portal.file.KKFile;
import com.lorretec.eweixin.portal.storageManage.StorageManager;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ClearFileStorageActivity extends TitleManageActivity{

    public static final int SESSION_LIST_SHOW_COUNT = 300;

    ListView listView;

    TextView selectSummaryTextView; //选中的文件概要
    ImageView selectButton;
    TextView deleteTextView;
    TextView selectTextView;
    LinearLayout noMessageHint;
    LinearLayout actionLayout;

    /**
     * The same list object is given to the adapter, so removing an entry here also removes that
     * row from the adapter.
     */
    List<KKFile> initDatas;
    MyAdatper adatper;

    /**
     * Formats each file's createTime to minute precision for the description line of its row.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Created in initView on the main thread, so handleMessage runs there even though the delete
     * thread sends the message.
     */
    Handler handler;

    int currentIndex = SESSION_LIST_SHOW_COUNT;

    boolean allSelectFlag = false;

    /**
     * Written by the delete thread with each file that is gone after deletion, then read and
     * cleared by the handler.
     */
    List<KKFile> successList = new ArrayList<KKFile>();

    @Override
    protected void childOnCreate() {

        super.childOnCreate();

        initView();
    }

    @Override
    protected void onClickBack() {
        super.onClickBack();
        // Closes this screen after the base class has done its own back handling.
        finish();
    }

    private void initView(){

        setContentView(R.layout.m05_storage_manage_clear_file_activity);

        listView = (ListView)findViewById(com.jrmf360.rplib.R.id.iv_bankCardIcon);
        selectTextView = (TextView)findViewById(R.id.selectTextView);
        deleteTextView = (TextView)findViewById(com.jrmf360.rplib.R.id.layout_vibrate_notify);
        selectSummaryTextView = (TextView)findViewById(R.id.selectedSummary);
        selectButton = (ImageView) findViewById(R.id.selectButton);
        noMessageHint = (LinearLayout)findViewById(com.jrmf360.rplib.R.id.function_name);
        actionLayout = (LinearLayout)findViewById(com.jrmf360.rplib.R.id.cap_char_row_one_4);

        //初始化数据
        initDatas = StorageManager.getInstance().getAllKKFileBySize();

        adatper = new MyAdatper(initDatas);
        listView.setAdapter(adatper);

        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no rows there is nothing to toggle, and isAllSelected would report true
                // because 0 equals 0.
                if( initDatas.size() == 0 ){
                    return;
                }

                //全选，取消全选
                if( isAllSelected() ){
                    adatper.cancelAllSelect();
                }else{
                    adatper.allSelect();
                }

                // Adapter calls only refresh the rows, so the header label, icon, delete button
                // and size summary are updated here.
                setSelectState();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // handleSelect also calls setSelectState, so the header and delete button stay in
                // step with row taps.
                adatper.handleSelect(position);
            }
        });

        deleteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Deletion is refused with a toast unless the command connection state is CONNECT.
                if( CommunicatorManager.getInstance().getCmdConnectState() != CommunicatorManagerInterface.ConnState.CONNECT){
                    Toast.makeText(context , "没有网络" , Toast.LENGTH_SHORT).show();
                    return;
                }

                OptionDialog dialog = new OptionDialog(context);
                dialog.showOption(false , true);
                dialog.setTitleStr(context.getResources().getString(R.string.m07_record_action_dialog_title));
                dialog.setButton1Text(context.getResources().getString(R.string.m07_record_action_dialog_button_cancel));
                dialog.setButton2Text(context.getResources().getString(R.string.m07_record_action_dialog_button_sure));
                dialog.setMessage(context.getResources().getString(R.string.m05_storage_manage_clear_file_confirm_delete));
                dialog.setClickListener(new OptionDialog.OnPopuClickListener() {
                    @Override
                    public void onSureClick(boolean needClear) {
                        // The needClear flag is ignored; confirming always deletes the current
                        // selection.
                        doDelete();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
                dialog.show();
            }
        });

        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // Dismisses the waiting dialog that doDelete opened before starting the thread.
                WaittingDialog.endWaittingDialog();

                // This is the adapter's live selection, so removing from it below changes what
                // stays selected.
                List<KKFile> selectList  = adatper.getSelectedList();

                // Both counts are taken before removal. For example, 5 selected and 3 deleted
                // gives "成功 3 条, 失败 2 条", and the 2 failed files stay selected.
                int completeCount = successList.size();
                int allCount= selectList.size();

                for( KKFile file : successList ){
                    initDatas.remove(file);
                    selectList.remove(file);
                }

                if( completeCount == allCount ){
                    Toast.makeText(context , "操作成功" , Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(context , "成功 "+completeCount+" 条  , 失败 "+(allCount-completeCount)+" 条" , Toast.LENGTH_SHORT).show();
                }

                // Passes the same list again so that notifyDataSetChanged redraws the shortened
                // rows.
                adatper.setDatas(initDatas);

                setSelectState();

                // Cleared so that the next deletion starts counting from zero.
                successList.clear();

                // Shows the empty hint and hides the action bar once every file has been removed.
                checkNoSession();
            }
        };

        setTitleName(getResources().getString(R.string.m05_storage_manage_clear_file_title));

        //检查sesion
        checkNoSession();
        // Nothing is selected at start, so the delete button begins grey and disabled with a 0B
        // summary.
        setDeleteButtonState();
    }

    private void doDelete(){

        // This is a reference to the adapter's selection list, not a copy; the worker thread
        // iterates it directly.
        final List<KKFile> selectedList = adatper.getSelectedList();
        // The delete button is disabled when nothing is selected, but this still guards an empty
        // selection.
        if( selectedList .size() == 0 ){
            return;
        }

        WaittingDialog.initWaittingDialog( context , "");

        // 后台线程删除文件，完成后通知 handler 刷新界面
        new Thread(){
            @Override
            public void run() {

                // Each file that is gone after its delete call is added to successList. The handler
                // reads this list only after the message below is sent.
                for( KKFile file : selectedList ){
                    FileUtil.deleteFile(file.path);
                    // Success is judged by whether the file is absent afterwards, so a file that
                    // was already missing also counts as deleted.
                    if( !new File(file.path).exists() ){
                        successList.add(file);
                    }
                }

                // One message is sent after every file has been tried; the handler does not look
                // at the message contents.
                handler.sendEmptyMessage(0);

            }
        }.start();
    }

    private boolean isAllSelected(){
        int selectedCount = adatper.getSelectedList().size();
        // Compares counts only. An empty list with an empty selection returns true.
        return selectedCount == initDatas.size();
    }

    /**
     * On an empty list this also resets the select-all label and icon, because setSelectState
     * would report the list as all selected.
     */
    private void checkNoSession(){
        if( initDatas.size() == 0 ){
            noMessageHint.setVisibility(View.VISIBLE);

            selectTextView.setText(getResources().getString(R.string.m03_l_session_manage_all_select));
            selectButton.setBackgroundResource(R.drawable.m03_session_manage_unselect);

            actionLayout.setVisibility(View.GONE);
        }else{
            noMessageHint.setVisibility(View.GONE);
            actionLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches the header between "cancel all" with a checked box and "select all" with an empty
     * box, then updates the delete button and summary to match.
     */
    private void setSelectState(){
        if( isAllSelected() ){
            selectTextView.setText(getResources().getString(R.string.m03_l_session_manage_all_cancel_select));
            selectButton.setBackgroundResource(R.drawable.checkbox_checked);
        }else{
            selectTextView.setText(getResources().getString(R.string.m03_l_session_manage_all_select));
            selectButton.setBackgroundResource(R.drawable.checkbox_normal);
        }
        setDeleteButtonState();
    }

    private void setDeleteButtonState(){
        List<KKFile> selectedList = adatper.getSelectedList();

        // With no selection the delete button is grey and disabled, and the summary shows the
        // selected-size label followed by 0B.
        if( selectedList.size() == 0 ){
            deleteTextView.setTextColor(Color.GRAY);
            deleteTextView.setEnabled( false );
            selectSummaryTextView.setText( getResources().getString(R.string.m05_storage_manage_clear_file_selected)+"0B" );
        }else{
            deleteTextView.setTextColor(Color.RED);
            deleteTextView.setEnabled( true );
            // Sizes are summed as a long so that large selections don't overflow, then formatted
            // with FileUtil.convertFileSize.
            long totalSize = 0;
            for ( KKFile file : selectedList ){
                totalSize += file.size;
            }

            selectSummaryTextView.setText( getResources().getString(R.string.m05_storage_manage_clear_file_selected)+ FileUtil.convertFileSize(totalSize));
        }
    }

    /**
     * Keeps the rows in datas and the chosen files in selectList; contains and remove on that list
     * decide selection through KKFile equality.
     */
    public class MyAdatper extends BaseAdapter{

        List<KKFile> datas = new ArrayList<>();
        List<KKFile> selectList = new ArrayList<>();

        public MyAdatper( List<KKFile> datas){
            this.datas = datas;
        }

        public void setDatas( List<KKFile> datas ){
            this.datas = datas;
            notifyDataSetChanged();
        }

        public List<KKFile> getSelectedList(){
            return selectList;
        }

        public void allSelect(){
            selectList.clear();
            // Copies every current row into the selection, replacing any partial selection.
            selectList.addAll(datas);
            notifyDataSetChanged();
        }

        public void cancelAllSelect(){
            selectList.clear();
            notifyDataSetChanged();
        }

        public void handleSelect(int position){
            // Reads from the activity's initDatas, which is the same list object the adapter
            // shows, so positions match the rows.
            KKFile file = initDatas.get(position);
            if( selectList.contains(file) ){
                selectList.remove(file);
            }else{
                selectList.add(file);
            }
            notifyDataSetChanged();
            setSelectState();
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position is used as the item id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final KKFile file = datas.get(position);

            // Inflates a row only when there is no view to reuse; reused views carry their
            // ViewHolder in the tag.
            ViewHolder holder = null;
            if (convertView == null)
            {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.storage_manage_clear_file_item, null);
                holder.head_pic = (ImageView) convertView.findViewById(com.jrmf360.rplib.R.id.cell_email_line);
                holder.fileName = (TextView) convertView.findViewById(com.jrmf360.rplib.R.id.single_sure);
                holder.fileDesc = (TextView) convertView.findViewById(com.jrmf360.rplib.R.id.filter);
                holder.selectButton = (ImageView) convertView.findViewById(R.id.selectButton);
                holder.mainLayout = (RelativeLayout)convertView.findViewById(com.jrmf360.rplib.R.id.layout_step1);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.selectButton.setVisibility( View.VISIBLE );

            if( selectList.contains(file) ){
                holder.selectButton.setBackgroundResource(R.drawable.checkbox_checked);
            }else{
                holder.selectButton.setBackgroundResource(R.drawable.checkbox_normal);
            }

            // Recycled rows are rebound to new positions, so a fresh listener is set that captures
            // this position.
            holder.selectButton.setOnClickListener(null);
            holder.selectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleSelect(position);
                }
            });

            convertView.findViewById(com.jrmf360.rplib.R.id.tv_bottom_tip);

            /**
             * ******************************************* 此区域设置控件尺寸
             */
            // 文件名称与描述
            BaseRefreshStrategy strategy = new TextSizeStrategy(17);
            BaseRefreshStrategy descStrategy = new TextSizeStrategy(13);

            strategy.refreshSelf(holder.fileName);
            descStrategy.refreshSelf(holder.fileDesc);
            // 文件类型图标
            new ImageSizeStrategy(48).refreshSelf(holder.head_pic);
            // 主内容布局
            new LayoutSizeStrategy(0, 70, 74, 78).refreshSelf(holder.mainLayout);

            // 设置内容
            holder.head_pic.setBackgroundResource( KKFile.getMineTypeIconRes(file.mineType) );

            holder.fileName.setText(file.name);
            // The description line is the converted size, a space, then createTime formatted by
            // sdf.
            String descStr  = FileUtil.convertFileSize(file.size)+" "+sdf.format(file.createTime);
            holder.fileDesc.setText(descStr);

            return convertView;
        }
    }

    /**
     * Caches one row's child views so that getView skips findViewById on reused rows.
     */
    public static class ViewHolder
    {
        public TextView fileName;
        public TextView fileDesc;
        public RelativeLayout mainLayout;

        public ImageView head_pic;

        public ImageView selectButton;

    }

}
