/*
 * Shows chat messages in a ListView for multi-select forwarding. Rows are drawn in selection mode,
 * and a checkbox appears only for messages whose type, status and session type qualify. A map from
 * position to boolean holds the selection, and the checkbox listener updates it. Each new check is
 * tested against a forward-count limit and a total file-size limit, both read from
 * UserSettingModule in the constructor, and a check that breaks a limit is undone with a toast.
 * Tapping anywhere in a row toggles its checkbox, and getCheckItem returns the choices in list
 * order.
 */
package com.lorretec.eweixin.portalUI.item;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.jrmf360.rplib.R;
import com.lorretec.common.log.FileUtil;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.StringUtil;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chat.MessageResFile;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portalUI.chat.SoundPlayer;
import com.lorretec.eweixin.portalUI.utils.CustemToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 带checkBox的Item，用于转发。
 *
 */
public class BaseItemMoreAdapter extends BaseAdapter{
    public static final  String TAG = "BaseItemAdapter";
    List<ChatSessionMessage> messageData = null;
    Context context = null;
    ImageCacher imageCacher = null;
    String localSessionId = null;
    Handler innerHandler = null;
    private ChatSession session = null;
    //带checkbox消息转发
    private HashMap<Integer,Boolean> checkMap = new HashMap<Integer,Boolean>();
    //标记消息是不是从插件打开
    boolean isFormPulgin = false;
    /**
     * 文件最大兆数限制
     */
    int fileMaxSizeConfig;
    /**
     * 消息转发条数
     */
    int msgForwardMaxCount;
    /**
     * The same cache and session setup as the plain chat adapter, plus both limits read once here.
     */
    public BaseItemMoreAdapter(List<ChatSessionMessage> messageData, String localSessionId,Context context,Handler handler){
        this.context = context;
        this.messageData = messageData;
        this.localSessionId = localSessionId;
        this.innerHandler = handler;
        imageCacher = new ImageCacher();
        imageCacher.init();
        session = ChatModule.getInstance().getSessionInfo(localSessionId);
        String fileMaxSize=UserSettingModule.getInstance().getSendFileMaxSizeConfig();
        // The file limit is in megabytes. An empty setting gives 0, which turns the size check
        // off. A non-numeric string makes Integer.valueOf throw out of the constructor.
        if(StringUtil.isEmpty(fileMaxSize)){
            fileMaxSizeConfig=0;
        }else{
            fileMaxSizeConfig=Integer.valueOf(fileMaxSize);
        }
        msgForwardMaxCount=UserSettingModule.getInstance().getMsgForwardMaxCount();
        // A forward limit of 0 falls back to 100.
        if(msgForwardMaxCount==0){
            msgForwardMaxCount=100;
        }
        Log.debug(TAG, "fileMaxSizeConfig "+ fileMaxSizeConfig+" msgForwardMaxCount "+ msgForwardMaxCount);
    }
    /**页面销毁时调用*/
    public void release(){
        // Same teardown as the plain adapter: exceptions are logged and not rethrown.
        try{
            imageCacher.destory();
            context = null;
            if(!SoundPlayer.getInstance().getCurrentPlayPath().equals("")){
                SoundPlayer.getInstance().stop();
            }
        }catch (Exception e) {
            Log.error(TAG, "", e);
        }
       
    }
    
    /**重载 支持的item类型个数[**慎动**]*/
    @Override
    public int getViewTypeCount() {
        // Has to stay consistent with the range that getItemViewType returns, or recycling can
        // hand back a row of the wrong kind.
        return ItemFactory.SupportedItemType.values().length+0;
    }
    
    /**重载 当前的类型*/
    @Override
    public int getItemViewType(int position) {
        ChatSessionMessage msg = messageData.get(position);
        return ItemFactory.getInstance().getItemViewType(msg);
    }
    
    @Override
    public int getCount() {
        return messageData == null ? 0 : messageData.size();
    }
    
    @Override
    public Object getItem(int position) {
        return messageData.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ChatSessionMessage msg = messageData.get(position);
        //附第一条消息时间 其他条引用其上一条的时间
        if(position == 0){
            // The first row uses its own send time minus 500, and every other row uses the send
            // time of the row above it.
            msg.previousMsgTime =msg.sendTime-500;
        }else{
            msg.previousMsgTime=messageData.get(position - 1).sendTime;
        }
        if (convertView == null) {
            // Unlike the plain adapter, new rows here get only the image cache.
            convertView = ItemFactory.getInstance().getItem(msg,innerHandler);
            ((MessageItem) convertView).setImageCacher(imageCacher);
        }
        //消息转发处理
        final CheckBox cb = (CheckBox) convertView.findViewById(R.id.message_title);
        if(cb != null){
            try{
                //消息转发暂时只支持出现部分消息
                cb.setVisibility(View.GONE);
                cb.setOnCheckedChangeListener(null);
                // The box is shown only when the local type is not 9, 10 or 11, the status is 1, 3
                // or 4, the session type is one of the four listed, and the content type is in the
                // list or is an Event with local type 15. Any exception here is swallowed. If one
                // happens during the test, the box stays hidden.
                if (msg.localMsgType != 11 &&
                        msg.localMsgType != 10 && msg.localMsgType != 9 &&
                        (msg.msgStats == 1
                        || msg.msgStats == 3
                        || msg.msgStats  == 4)
                        && (session.sessionType == EMessageSessionType.Broadcast
                        || session.sessionType == EMessageSessionType.Discuss
                        || session.sessionType == EMessageSessionType.Group
                        || session.sessionType == EMessageSessionType.P2P)
                        && (msg.contentType == EContentType.File //文件
                        || msg.contentType == EContentType.PicText //图文消息
                        || msg.contentType == EContentType.Picture //图片
                        || msg.contentType == EContentType.Text //文本
                        || msg.contentType == EContentType.Sound //音频
                        || msg.contentType == EContentType.UrlCard //URLCARD
                        || msg.contentType == EContentType.Location //地图 
                        || msg.contentType  == EContentType.Reply //多消息
                        || msg.contentType  == EContentType.ChatMsgCustomEmoji //自定义表情
                        || msg.contentType  == EContentType.GroupInfoShare //组织架构分享
                        || msg.contentType  == EContentType.RedPacket //红包
                        || msg.contentType  == EContentType.ChatRecord //聊天记录
                        || msg.contentType == EContentType.BizMsg //业务消息
                        || msg.contentType == EContentType.Video //视频 
                        || msg.contentType == EContentType.Dir //目录
                        || (msg.contentType == EContentType.Event && msg.localMsgType == 15))){
                    cb.setVisibility(View.VISIBLE);
                    // Records the new state under this row's position, so a selection survives
                    // scrolling and recycling.
                    cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            Log.error("===", "setOnCheckedChangeListener("+isChecked+")");
                            checkMap.put(position, cb.isChecked());
                        }
                    });
                    // A click toggles the box first, which updates checkMap, and then runs the
                    // limit check.
                    cb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            checkMsgCountAndFilesize(cb);
                        }
                    });
                    // Restores the saved state, where a missing entry means unchecked. Because the
                    // listener is already attached, this also writes the state back to checkMap.
                    cb.setChecked(checkMap.get(position)==null?false:checkMap.get(position));
                }
            }catch(Exception e){
            }
        }
        //消息转发添加checkbox;
        ((MessageItem) convertView).draw(msg,isFormPulgin,true);
        final View finalconvertView = convertView;
        // Every view in the row except the checkbox gets a listener that flips the box and runs
        // the same check. This replaces any click listeners the row set in draw. When the box is
        // hidden, its listener was cleared, so the flip never reaches checkMap.
        setAllViewOnClick(finalconvertView, cb, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cb == null) return;
                cb.setChecked(!cb.isChecked());
                checkMsgCountAndFilesize(cb);
            }
        });
        return convertView;
    }
    /**
     * 消息转发添加checkbox 控制点击后的实时效果
     * @param cb
     */
    private void checkMsgCountAndFilesize(CheckBox cb) {
        // Only a box that has just been checked is tested, and checkMap already counts it. With a
        // limit of 100, the 101st check gives 101 > 100, so the box is unchecked and its listener
        // stores false.
        if (cb.isChecked()) {
            int filesize = 0 ;
            List<ChatSessionMessage> checkItems=getCheckItemNotSorted();
            if(checkItems.size() > msgForwardMaxCount){ //转发条数不能超过系统保存的配制
                CustemToast.showToast(context, context.getString(com.selnotix.kkplus.R.string.m02_chatrecord_msg_oversize, msgForwardMaxCount));
                cb.setChecked(false);
                return;
            }
            //校验目前文件的大小
            filesize=getCheckItemFileSize();
            Log.debug(TAG, "setOnCheckedChangeListener  filesize "+ filesize);
            // The size is whole megabytes, rounded down. With a limit of 10, selected files of
            // 10.9 MB count as 10 and pass, while 11 MB fails.
            if(fileMaxSizeConfig>0 && filesize>fileMaxSizeConfig){
                CustemToast.showToast(context, context.getString(com.selnotix.kkplus.R.string.m02_chatrecord_msg_file_size_oversize, fileMaxSizeConfig));
                cb.setChecked(false);
            }
        }
    }
    /**
     * 递归的除开 某view的 viewGroup的点击事件
     * @param v
     * @param ignoreViewGroup
     */
    private void setAllViewOnClick(View v,View ignoreViewGroup,View.OnClickListener listener){
        // Walks the whole tree. The ignored view gets no listener, but any children it has still
        // do.
        if(v==null) return ;
        if(v != ignoreViewGroup){
            v.setOnClickListener(listener);
        }
        
        if(v instanceof ViewGroup){
            ViewGroup vg = (ViewGroup) v;
            int count = vg.getChildCount();
            for(int i=0;i<count;i++){
                View bv = vg.getChildAt(i);
                setAllViewOnClick(bv,ignoreViewGroup,listener);
            }
        }
    }
    /**
     * 获取选取的的消息列表
     * 
     */
    private List<ChatSessionMessage> getCheckItemNotSorted() {
        List<ChatSessionMessage> list = new ArrayList<ChatSessionMessage>();
        // The order follows HashMap iteration, which is enough for counting and sizing. Every
        // entry must point to a current position in messageData.
        for(Integer index:checkMap.keySet()){
            boolean isselect = checkMap.get(index);
            if(isselect){
                ChatSessionMessage msg = messageData.get(index);
                list.add(msg);
            }
        }
        return list;
    }
    /**
     * 获取选取的的消息列表
     * 
     */
    public List<ChatSessionMessage> getCheckItem() {
        List<ChatSessionMessage> list = new ArrayList<ChatSessionMessage>();
        // Walks positions in order, so the result keeps list order. A position with no entry
        // counts as unselected.
        for(int i=0;i<messageData.size();i++){
            ChatSessionMessage msg = messageData.get(i);
            boolean isselect = false;
            if(checkMap.containsKey(i)){
                isselect = checkMap.get(i);
            }
            if(isselect){
                list.add(msg);
            }
        }
        return list;
    }
    /**
     * 获取选取的的消息列表 所占的空间
     * 
     */
    public int getCheckItemFileSize(){
        List<ChatSessionMessage> checkItems=getCheckItemNotSorted();
        long filesize=0;
        // Only File messages with a content object add their byte size, and other types add
        // nothing. The total is divided by 1024*1024 using integer division, so 3,500,000 bytes
        // gives 3.
        for(ChatSessionMessage message:checkItems){
            if(message.contentType==EContentType.File){
                MessageResFile msgReal=(MessageResFile)message.contentObj;
                if(msgReal!=null){
                    Long itemsize=msgReal.size;
                    FileUtil.formetFileSize(msgReal.size);
                    filesize+=itemsize;
                }
            }
        }
        if(filesize != 0){
            return (int) ((filesize)/(1024*1024));
        }else{
            return 0;
        }
    }
    
}
