package com.lorretec.eweixin.portal.chat.bizMsg;

import Ice.StringHolder;

import android.text.TextUtils;

import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.FileUtil;
import com.lorretec.common.util.ListUtil;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.transfer.TransferManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.eweixin.portal.chat.ChatDAO;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portal.chat.MessageResFile;
import com.lorretec.eweixin.portal.chat.MessageResPTMsg;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupPerson;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portal.file.IMFileHistory;
import com.lorretec.eweixin.portal.file.IMFileManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Function:业务消息
 */
public class BizMsgModule {
    private static final String TAG = "MessageItem";
    //任务
    public static final int BIZ_TYPE_TASK=1;
    //日程
    public static final int BIZ_TYPE_CALENDAR=2;
    //群应用
    public static final int BIZ_TYPE_GROUP_APP=3;




    //图片
    public static final int ATTACHMENT_TYPE_PICTURE=1;
    //文件
    public static final int ATTACHMENT_TYPE_FILE=2;
    //聊天记录
    public static final int ATTACHMENT_TYPE_CHAT_LOG=3;


    private Map<Integer,String> appIdMap=new HashMap<Integer, String>();






    private static BizMsgModule instance=new BizMsgModule();
    private BizMsgModule(){


    }

    public static BizMsgModule getInstance(){
        return instance;
    }


    public void init(){


    }

    /**
     * 根据全局配置判断是否显示该业务类型的菜单，并记录对应的appId
     * @param bizType 业务类型
     * @return 是否显示
     */
    public boolean isShowBizMenu(int bizType){
        String configName="";
        String key="";
        if(bizType==BIZ_TYPE_TASK){
            configName="ekp_config_task";
            key="enableTransfer";
        }else if(bizType==BIZ_TYPE_CALENDAR){
            configName="ekp_config_schedule";
            key="enableTransfer";
        }else if(bizType==BIZ_TYPE_GROUP_APP){
            configName="ekp_config_groupApp";
            key="enable";
        }

        if(TextUtils.isEmpty(configName)){
            return false;
        }

        boolean enable=false;
        String appCode="";
        //任务、日程  需要判断  enableTransfer是否为true
        try{
            String configJsonStr= ConfigManager.getInstance().getGlobalConfig(configName);
            Map<String,Object> configMap= (Map<String, Object>) JSONParser.parse2(configJsonStr);
            enable= (boolean) configMap.get(key);
            appCode= (String) configMap.get("appCode");
        }catch (Exception e){
            Log.error(TAG,"",e);
            return false;
        }
        if(!TextUtils.isEmpty(appCode)){
            App app= AppModule.getInstance().getAppByCode(appCode);
            if(app!=null){
                appIdMap.put(bizType,app.getAppId());
            }
        }
        return enable;

    }


    public String getBizAppID(int bizType){
        return appIdMap.get(bizType);
    }


    public String getEkpDomain(){
        String domain= ConfigManager.getInstance().getGlobalConfig("ekp_outer_domain");
        if(TextUtils.isEmpty(domain))return "";
        if(domain.endsWith("/")){
            domain=domain.substring(0,domain.length()-1);
        }
        return domain;
    }


    public String getBizUrlForType(int bizType){
        String domain=getEkpDomain();
        if(TextUtils.isEmpty(domain)){
            Log.error(TAG,"EkpDomain is empty! >> "+domain);
            return "";
        }
        String url="";
        //任务地址
        if(bizType==BIZ_TYPE_TASK){
            url = "/sys/task/sys_task_main/sysTaskMain.do?method=add";
            url = domain + url;
        }
        //日程地址
        else if(bizType==BIZ_TYPE_CALENDAR){
            url= "/km/calendar/km_calendar_main/kmCalendarMain.do?method=addEvent";
            url=domain+url;
        }
        //群应用地址
        else if(bizType==BIZ_TYPE_GROUP_APP){
            url= "/third/im/kk/kk_app/index.jsp";
            url=domain+url;
        }
        return url;
    }

    public int buildEkpBizJson(ChatSession chatSession,
                               ChatSessionMessage message,
                               int bizType, int attachmentType,
                               String attachmentUrl, StringHolder outParam){
        try{
            //拼接文本内容
            String content="";
            List<Map<String,Object>> pictureList=new ArrayList<Map<String, Object>>();
            Object[] attachment=new Object[1];
            if((message.contentType==EContentType.PicText
                    ||message.contentType==EContentType.Picture
                    ||message.contentType==EContentType.Text)
                    &&!ListUtil.isEmpty((List<MessageResPTMsg>)message.contentObjList)){
                List<MessageResPTMsg> list= (List<MessageResPTMsg>) message.contentObjList;
                for(MessageResPTMsg sub:list){
                    //0、2 为文本
                    if(sub.type==0||sub.type==2){
                        content+=sub.content.replace("\u0001","").trim();
                    }else if(sub.type==1){
                        //图片
                        if(attachmentType==ATTACHMENT_TYPE_PICTURE&&bizType==BIZ_TYPE_TASK){

                            if(CommunicatorManager.getInstance().getCmdConnectState()!= CommunicatorManagerInterface.ConnState.CONNECT){
                                //网络不通
                                return -1;
                            }

                            //1.将该图片上传到默认app服务器
                            String url=sub.res.serverURL;
                            String path=sub.res.savePath;
                            //1.1 判断是否是app下的url 则不再上传
                            if(!ChatModule.getInstance().checkResValid(url)){
                                //1.2 判断path是否存在
                                if(!FileUtil.exist(path)){
                                    return -2;
                                }
                                StringHolder outPutParam1=new StringHolder();
                                String appId=AppModule.getInstance().getDefaultAppID();
                                int result=TransferManager.getInstance().uploadAppRes(appId,"0",path,true,outPutParam1,false);
                                if(result!=0){
                                    Log.error(TAG,"上传资源失败 retCode >> "+result);
                                    return -2;
                                }else{
                                    url=outPutParam1.value;
                                    Log.info(TAG,"上传成功后 返回实际保存的 url >> "+url);
                                    sub.res.serverURL=url;
                                    //更新serverurl
                                    ChatDAO.updateMessageRes(sub.res);
                                }
                            }


                            //将url 放入到图片列表中
                            Map<String,Object> item=new HashMap<String, Object>();
                            item.put("name","");//图片名称无需拼接
                            item.put("type",1);
                            item.put("res",url);
                            pictureList.add(item);
                        }
                    }
                }
            }

            if(attachmentType==ATTACHMENT_TYPE_PICTURE){
                //图片列表作为附件
                attachment=pictureList.toArray(new Object[pictureList.size()]);
            }else if(attachmentType==ATTACHMENT_TYPE_FILE){

                if(CommunicatorManager.getInstance().getCmdConnectState()!= CommunicatorManagerInterface.ConnState.CONNECT){
                    //网络不通
                    return -1;
                }


                //文件
                MessageResFile messageResFile= (MessageResFile) message.contentObj;
                //1.2 从数据库中获取该消息对应的资源表 里面保存着实际路径
                MessageRes messageRes= ChatDAO.getMessageRes(message.localSessionId,message.localMsgID,0);
                //1.3重新从文件管理模块获取
                IMFileHistory fileHis=IMFileManager.getInstance().getIMFileHis(message.msgID);
                if(fileHis!=null){
                    messageRes.serverURL=fileHis.getFileUri();
                }


                //1.3判断是否存在服务器路径 存在则直接使用不再上传
                String url=messageRes.serverURL;
                String path=messageRes.savePath;
                //1.4 判断是否是app下的url 则不再上传
                if(!ChatModule.getInstance().checkResValid(url)){
                    //1.5 判断path是否存在
                    if(!FileUtil.exist(path)){
                        return -2;
                    }
                    StringHolder outPutParam1=new StringHolder();
                    String appId=AppModule.getInstance().getDefaultAppID();
                    int result=TransferManager.getInstance().uploadAppRes(appId,"0",path,false,outPutParam1,false);
                    if(result!=0){
                        Log.error(TAG,"上传资源失败 retCode >> "+result);
                        return -2;
                    }else{
                        url=outPutParam1.value;
                        Log.info(TAG,"上传成功后 返回实际保存的 url >> "+url);
                        messageRes.serverURL=url;
                        //更新serverurl
                        ChatDAO.updateMessageRes(messageRes);
                    }
                }




                //往 attachment中增加一条
                Map<String,Object> item=new HashMap<String, Object>();
                item.put("name",messageResFile.filename);
                item.put("type",2);
                item.put("res",url);
                attachment[0]=item;
            }else if(attachmentType==ATTACHMENT_TYPE_CHAT_LOG){
                //聊天记录
                //往 attachment中增加一条
                Map<String,Object> item=new HashMap<String, Object>();
                item.put("name","");//聊天记录名称无需拼接
                item.put("type",3);
                item.put("res",attachmentUrl);
                attachment[0]=item;
            }


            String sessionName=chatSession.typeName;    //会话名称
            String defaultExecutionPersons="";  //默认执行人
            String cc="";   //协调人
            String owner="";   //拥有者
            String availableReaders="";   //可看人

            //设置会话名称 人员列表等
            if(chatSession.sessionType==EMessageSessionType.P2P){
                PersonInfo sender=ContactModule.getInstance().getPerson(message.senderId);
                PersonInfo receiver=ContactModule.getInstance().getPerson(message.receiverId);
                String senderLoginname=sender==null?"":sender.loginName;
                String reviverLoginname=receiver==null?"":receiver.loginName;
                String senderName=sender==null?"":sender.userName;
                String receiverName=receiver==null?"":receiver.userName;
                String myLoginname= UserManager.getInstance().getCurrUser().getUserName();
                owner=myLoginname;
                if(myLoginname.equals(senderLoginname)){
                    availableReaders=reviverLoginname;
                }else{
                    availableReaders=senderLoginname;
                }
                defaultExecutionPersons=reviverLoginname;
                sessionName=senderName+"与"+receiverName+"的聊天";

            }else if(chatSession.sessionType==EMessageSessionType.Group
                    ||chatSession.sessionType==EMessageSessionType.Discuss){
                //群组或讨论组
                List<ChatGroupPerson> perosnList= ChatGroupModule.getInstance().getChatGroupAllPersons(chatSession.typeId);
                StringBuilder sb=new StringBuilder();
                for(ChatGroupPerson item:perosnList){
                    PersonInfo person=ContactModule.getInstance().getPerson(item.getPersonId());
                    if(person!=null){
                        sb.append(person.loginName);
                        sb.append(",");
                    }
                }
                String loginNames=sb.toString();
                //去掉末尾的逗号
                if(loginNames.length()>0){
                    loginNames=loginNames.substring(0,loginNames.length()-1);
                }
                availableReaders=loginNames;
                cc=loginNames;
            }


            Map<String,Object> params=new HashMap<String, Object>();
            params.put("sessionId",chatSession.serverSessionId);
            params.put("sessionType",""+chatSession.sessionType.value());
            params.put("typeId",chatSession.typeId);
            params.put("messageIndex",(int)message.msgIndex);
            params.put("messageSenderId",message.senderId);
            params.put("messageReceiverId",message.receiverId);
            params.put("sessionName",sessionName);
            params.put("content",content);
            params.put("attachment",attachment);
            if(bizType==BIZ_TYPE_TASK){
                //任务需要 协调人与执行人
                params.put("defaultExecutionPersons",defaultExecutionPersons);
                params.put("cc",cc);
            }else if(bizType==BIZ_TYPE_CALENDAR){
                //日程需要 所有者与可看人
                params.put("owner",owner);
                params.put("availableReaders",availableReaders);
            }

            String json=JSONParser.toJSONString(params);
            Log.debug(TAG,"to biz json : "+json);
            outParam.value=json;
            return 0;
        }catch (Exception e){
            Log.error(TAG,"转业务失败 业务类型 = "+bizType,e);
            return -2;
        }

    }


    /**
     *  构造群应用需要的内容
     * @param chatSession
     * @return
     */
    public String buildGroupAppJson(ChatSession chatSession){
        try{

            Map<String,Object> params=new HashMap<String, Object>();
            params.put("sessionId",chatSession.serverSessionId);
            params.put("sessionType",""+chatSession.sessionType.value());
            params.put("typeId",chatSession.typeId);
            params.put("sessionName",chatSession.typeName);

            String json=JSONParser.toJSONString(params);
            Log.debug(TAG,"to biz json : "+json);
            return json;
        }catch (Exception e){
            Log.error(TAG,"buildGroupAppJson failed !",e);
            return "";
        }

    }


}
