/*
 * Keeps the app's local copy of chat groups and discussion groups in step with a remote group
 * service, and carries out group actions such as create, quit, dismiss, membership, admin and mute
 * changes against that service. Nearly every server call gets the Ice proxy registered as
 * KK.GroupMessage.ID from CommunicatorManager, fills the request with the device id, current user
 * id and user voucher, and reads the reply from a holder. In most methods, local rows in
 * ChatGroupDAO and ChatGroupPersonDAO change only after a zero retCode, followed by an
 * EWeixinBroadcastSender broadcast. Incremental syncs send a stored lastUpdate and store back the
 * largest lastUpdate they receive. Discussion-group icons are composed from member avatars and
 * cached both in memory and as PNG files, so init must run before any icon method. Int results
 * mostly use -1 for a missing proxy, -3 for a thrown call and otherwise the server retCode.
 */
package com.lorretec.eweixin.portal.chatGroup;

import KK.AddContactRequest;
import KK.AddContactResponse;
import KK.AddContactResponseHolder;
import KK.AddGroupAdminRequest;
import KK.AddGroupAdminResponse;
import KK.AddGroupAdminResponseHolder;
import KK.AddGroupMemberRequest;
import KK.AddGroupMemberResponse;
import KK.AddGroupMemberResponseHolder;
import KK.AgreeApplyRequest;
import KK.AgreeApplyResponse;
import KK.AgreeApplyResponseHolder;
import KK.ApplyJoinGroupRequest;
import KK.ApplyJoinGroupResponse;
import KK.ApplyJoinGroupResponseHolder;
import KK.CancelGroupAdminRequest;
import KK.CancelGroupAdminResponse;
import KK.CancelGroupAdminResponseHolder;
import KK.CheckGroupMutedRequest;
import KK.CheckGroupMutedResponse;
import KK.CheckGroupMutedResponseHolder;
import KK.CreateGroup6Request;
import KK.CreateGroupResponse;
import KK.CreateGroupResponseHolder;
import KK.DelContactRequest;
import KK.DelContactResponse;
import KK.DelContactResponseHolder;
import KK.DeleteGroupMemberRequest;
import KK.DeleteGroupMemberResponse;
import KK.DeleteGroupMemberResponseHolder;
import KK.DeleteGroupRequest;
import KK.DeleteGroupResponse;
import KK.DeleteGroupResponseHolder;
import KK.DenyApplyRequest;
import KK.DenyApplyResponse;
import KK.DenyApplyResponseHolder;
import KK.EGroupMemberType;
import KK.EGroupType;
import KK.ERole;
import KK.EState;
import KK.GetGroupInfo6Request;
import KK.GetGroupInfo6Response;
import KK.GetGroupInfo6ResponseHolder;
import KK.GetGroupInfoByBizRequest;
import KK.GetGroupInfoByBizResponse;
import KK.GetGroupInfoByBizResponseHolder;
import KK.GetGroupMemberRequest;
import KK.GetGroupMemberResponse;
import KK.GetGroupMemberResponseHolder;
import KK.GetGroupMessagePageRequest;
import KK.GetGroupMessagePageResponse;
import KK.GetGroupMessagePageResponseHolder;
import KK.GetGroupMutedRequest;
import KK.GetGroupMutedResponse;
import KK.GetGroupMutedResponseHolder;
import KK.GetGroupUserRequest;
import KK.GetGroupUserResponse;
import KK.GetGroupUserResponseHolder;
import KK.GetUserGroup6Response;
import KK.GetUserGroup6ResponseHolder;
import KK.GetUserGroupRequest;
import KK.GroupBizInfo;
import KK.GroupInfo6;
import KK.GroupMember;
import KK.GroupMessagePrx;
import KK.GroupSummary;
import KK.GroupUser6;
import KK.KKException;
import KK.P2PMessagePrx;
import KK.SearchGroupRequest;
import KK.SearchGroupResponse;
import KK.SearchGroupResponseHolder;
import KK.SetGroupManagerRequest;
import KK.SetGroupManagerResponse;
import KK.SetGroupManagerResponseHolder;
import KK.SetGroupMutedRequest;
import KK.SetGroupMutedResponse;
import KK.SetGroupMutedResponseHolder;
import KK.UpdateGroupInfoRequest;
import KK.UpdateGroupInfoResponse;
import KK.UpdateGroupInfoResponseHolder;
import KK.UserJoinGroupRequest;
import KK.UserJoinGroupResponse;
import KK.UserJoinGroupResponseHolder;
import KK.UserQuitGroupRequest;
import KK.UserQuitGroupResponse;
import KK.UserQuitGroupResponseHolder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;

import com.selnotix.kkplus.R;
import com.lorretec.common.ObjectHolder;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.BitmapUtil;
import com.lorretec.common.util.ChineseUtil;
import com.lorretec.common.util.FileUtil;
import com.lorretec.common.util.IOUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.broadcast.BroadcastSender;
import com.lorretec.eweixin.portal.broadcast.EWeixinBroadcastSender;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chatGroup.ChatGroup.ChatGroupType;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember.ChatGroupMemberRole;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember.ChatGroupMemberType;
import com.lorretec.eweixin.portal.chatGroup.msg.SearchGroupReq;
import com.lorretec.eweixin.portal.chatGroup.msg.SearchGroupRsp;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portal.language.LanguageManager.Language;
import com.lorretec.eweixin.portal.language.String_i18n;
import com.lorretec.eweixin.portal.messageStack.MessageStack;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 
 * 群组管理模块
 *
 */

public class ChatGroupModule {
	
	/**
	 * Eagerly created single instance; the private constructor leaves getInstance as the only way
	 * in, so every caller shares the icon fields, cache and thread pool below.
	 */
	private static ChatGroupModule instance = new ChatGroupModule();
	
	/**
	 * Decoded in init and returned for every ordinary group whose sub type is not 1; release
	 * recycles it and sets it to null, so getChatGroupIcon hands back null for such groups until
	 * init is called again.
	 */
	private Bitmap groupDefaultIcon;
	
	/**
	 * Fallback icon for discussion groups, returned while members are unknown, when a stored PNG
	 * cannot be decoded, or when composition yields nothing; release also recycles it.
	 */
	private Bitmap discussDefaultIcon;
	
	/**
	 * Placeholder tile, 120 by 120 pixels filled light grey in init, drawn into any composite slot
	 * that has no member or whose avatar could not be loaded.
	 */
	private Bitmap iconNull;
	
	/**
	 * Application context from init; needed for resources and dip-to-pixel conversion, and
	 * makeGroupIcon returns the discussion default while it is still null.
	 */
	private Context context;
	
    /**
     * Upper bound sent as req.count in syncChatGroup; one request is made per call, and the stored
     * data version moves forward so the next call asks for groups changed after the last one
     * received.
     */
    private static final int GET_CHATGROUP_COUNT =30;
    
    public static final int MUTE_STATE_NONE = 0;
    
    public static final int MUTE_STATE_SOME = 1;
    
    public static final int MUTE_STATE_ALL = 2;
    
    /**
     * Log tag shared by every log call in this class except the two that use "ADC".
     */
    static final String TAG = "ChatGroup";
	
	public static ChatGroupModule getInstance(){
		return instance;
	} 
	
	private ChatGroupModule(){
		
	}
	
	/**
	 * Must be called with a context before any icon work: it decodes both default icons, builds
	 * the grey placeholder and empties the icon cache, so bitmaps cached before this call are not
	 * served afterwards.
	 */
	public void init(Context context){
		this.context = context;
		groupDefaultIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.icon_group);
		discussDefaultIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.icon_discuss);
		iconNull = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
		// Fills the whole placeholder with one colour so empty composite tiles look uniform
		// instead of transparent.
		new Canvas(iconNull).drawColor(Color.parseColor("#f5f5f5"));
		iconCacheMap.clear();
	}
	
	/**
	 * Recycles the two default icons and drops the references; init decodes them again.
	 */
	public void release(){
		if(groupDefaultIcon != null){
			groupDefaultIcon.recycle();
			groupDefaultIcon = null;
		}
		
		if(discussDefaultIcon != null){
			discussDefaultIcon.recycle();
			discussDefaultIcon = null;
		}
	}
	
	
	/**
	 * Converts the server record with groupInfo62chatGroup and writes it to the local table,
	 * returning the converted object; syncSingleGroupInfo, syncChatGroup and notifyChatGroupCreate
	 * all store server groups through this one path.
	 */
	private ChatGroup saveServerResponseGrougInfo(GroupInfo6 group6){
		ChatGroup newGroup = groupInfo62chatGroup(group6);
		//储存本地群组信息
		ChatGroupDAO.saveChatGroup(newGroup);
		return newGroup;
	}
	
	/**
	 * Pure mapping from the Ice GroupInfo6 record to a ChatGroup with no storage;
	 * getChatGroupInfoServer uses it directly when a group is to be read but not saved.
	 */
	private ChatGroup groupInfo62chatGroup(GroupInfo6 group6){
		ChatGroup newGroup = new ChatGroup();
		newGroup.setId(group6.groupID);
		newGroup.setName(group6.groupName);
		newGroup.setCreaterID(group6.creater);
		newGroup.setBulletin(group6.bulletin);
		// Only EGroupType.UserGroup becomes GROUP; every other server type, including
		// UserDiscards, is treated as a discussion group.
		newGroup.setType(group6.groupType ==EGroupType.UserGroup? ChatGroupType.GROUP : ChatGroupType.DISCUSS);
		newGroup.setDescs(group6.desc);
		newGroup.setUserLimit(group6.userLimit);
		newGroup.setConfig(group6.grouConfig);
		newGroup.setUpdateTime(group6.lastUpdate);
		newGroup.setCreateName(group6.createName);
		newGroup.setSessionID(group6.sessionID);
		//专属群
		newGroup.setGroupSubType(group6.groupSubType);
		// A ChatGroupBizInfo is always attached, empty unless the sub type is 1, so readers of
		// getBizInfo get an object in every case.
		ChatGroupBizInfo chatGroupBiz = new ChatGroupBizInfo();
		// Only sub type 1 reads group6.bizInfo, so the server must send a filled bizInfo for those
		// groups; for any other sub type the record's biz fields are ignored.
		if(newGroup.getGroupSubType() == 1){
			chatGroupBiz.setBizId(group6.bizInfo.bizId);
			chatGroupBiz.setBizType(group6.bizInfo.bizType);
			// Builds the localised type name from the Chinese and English fields of the reply,
			// passing an empty string as the third value.
			chatGroupBiz.setBizTypeName(String_i18n.newN18(group6.bizInfo.bizTypeName, group6.bizInfo.bizTypeNameEn, ""));
			chatGroupBiz.setCardTemplate(group6.bizInfo.cardTemplate);
			chatGroupBiz.setBizUrl(group6.bizInfo.bizUrl);
			// The entries are copied into a new Map<String,Object> because ChatGroupBizInfo stores
			// its description in that type; createBizChatGroup casts them back to strings when
			// sending.
			Map<String,Object> bizDescMap = new HashMap<String,Object>();
			bizDescMap.putAll(group6.bizInfo.bizDesc);
			chatGroupBiz.setBizDesc(bizDescMap);
		}
		newGroup.setBizInfo(chatGroupBiz);
		
		// Dissolved groups are stored with state 2, the same value quitChatGroup, dismissChatGroup
		// and the delete notifications write; for any other server state the ChatGroup keeps its
		// default state.
		if(group6.groupState == EState.InValid){
			newGroup.setState(2);
		}
		return newGroup;
	}
	
	/**
	 * Fetches one group by id and overwrites its local record; a missing proxy, a thrown call or a
	 * non-zero retCode leaves local data unchanged with nothing reported, and no broadcast is sent
	 * either way.
	 */
	public void syncSingleGroupInfo(int groupId){
		GroupMessagePrx stub = (GroupMessagePrx)CommunicatorManager.getInstance().getCmdIceProxy("KK.GroupMessage.ID");
		if(stub == null){
			return ;
		}
		GetGroupInfo6Request req = new GetGroupInfo6Request();
		req.deviceID = DeviceManager.getInstance().getDeviceID();
		req.userID = UserManager.getInstance().getCurrUserID();
		req.userVoucher = UserManager.getInstance().getUserVoucher();
		// getGroupInfo6 takes a list of ids; a one-element array asks for exactly this group.
		int[] groupids = new int[1];
		groupids[0] = groupId;
		req.groupIDList = groupids;
		GetGroupInfo6ResponseHolder holder = new GetGroupInfo6ResponseHolder();
		try {
			stub.getGroupInfo6(req, holder);
		}catch (Exception e){
			Log.error(TAG, "", e);
			return;
		}
		GetGroupInfo6Response resp = holder.value;
		if(resp.retCode == 0){
			for(GroupInfo6 group : resp.groupList){
				//储存本地群组信息
				saveServerResponseGrougInfo(group);
			}
		}
	}
	
	/**
	 * Incremental sync of the current user's groups: the stored data version is sent as
	 * lastUpdate, every returned group is saved, and the version moves to the highest lastUpdate
	 * seen. The change broadcast at the end is reached only when the call succeeded, so a missing
	 * proxy, an exception or a non-zero retCode ends without it.
	 */
	public void syncChatGroup(){
		long updateTime = ChatGroupDAO.getChatGroupDataVer();
		Log.debug(TAG,"syncChatGroup dataVer >> "+updateTime);
		GroupMessagePrx stub = (GroupMessagePrx)CommunicatorManager.getInstance().getCmdIceProxy("KK.GroupMessage.ID");
		if(stub == null){
			return ;
		}
		try {
			GetUserGroupRequest  req = new GetUserGroupRequest();
			req.deviceID = DeviceManager.getInstance().getDeviceID();
			req.userID = UserManager.getInstance().getCurrUserID();
			req.userVoucher = UserManager.getInstance().getUserVoucher();
			req.lastUpdate = updateTime;
			req.count = GET_CHATGROUP_COUNT;
			GetUserGroup6ResponseHolder holder = new GetUserGroup6ResponseHolder();
			stub.getUserGroup6(req, holder);
			GetUserGroup6Response resp = holder.value;
			if(resp.retCode != 0){
				Log.debug(TAG,"syncChatGroup retCode >> "+resp.retCode);
				return ;
			}
			long newUpdateTime = 0;
			for(GroupInfo6 group : resp.groupList){
				/*如果是已解散的就先删群成员*/
				if(group.groupState == EState.InValid){
					int groupId = group.groupID;
					ChatGroup localGroup = ChatGroupDAO.getChatGroup(groupId);
					if(localGroup != null){
						ChatGroupDAO.deleteChatGroupMembers(groupId);
						ChatModule.getInstance().notifyUserNotMemberOfChatGroup(group.groupID,localGroup.getType());
					}
				}
				//储存本地群组信息
				saveServerResponseGrougInfo(group);
				// Example: groups arriving with lastUpdate 100, 250 and 180 leave newUpdateTime at
				// 250, which becomes the next request's lastUpdate.
				if(group.lastUpdate>newUpdateTime){
					newUpdateTime = group.lastUpdate;
				}
			}
			
			// An empty group list leaves newUpdateTime at 0, so the stored version is kept and the
			// same lastUpdate is sent next time.
			if(newUpdateTime>0){
				ChatGroupDAO.saveChatGroupDataVer(newUpdateTime);
			}
		}catch (Exception e){
			Log.error(TAG, "", e);
			return;
		}
		
		EWeixinBroadcastSender.getInstance().sendChatGroupDataChangeBC();
	}
	
	/**
	 *	返回群组，并按最后文件消息时间排序
	 * @return
	 */
	public List<ChatGroup> getChatGroupOrderByLastFileMessageTime(){
		return ChatGroupDAO.getChatGroupOrderByLastFileMessageTime();
	}
	
	public List<ChatGroup> getChatGroup(){
		return ChatGroupDAO.getChatGroup();
	}
	
	public List<ChatGroup> getChatDiscussGroup(){
		return ChatGroupDAO.getChatDiscussGroup();
	}

	/**
	 * Shared pool of 10 threads used by getChatGroupIcon to fetch members of discussion groups in
	 * the background, so the caller asking for the icon is not blocked.
	 */
	ExecutorService fixedThreadPool = Executors.newFixedThreadPool(10);
	
	/**
	 * In-memory icon cache keyed by the group id as a string; only discussion-group icons are put
	 * here, and the synchronized wrapper covers pool threads that reach clearGroupIcon through
	 * syncChatGroupMember while callers read it.
	 */
	private Map<String, Bitmap> iconCacheMap = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	
	/**
	 * 获取群的图标
	 * @param groupId
	 * @param type 群类型
	 * @return
	 */
	public Bitmap getChatGroupIcon(final int groupId,ChatGroupType type){
		/* 普通群 */
		if(type == ChatGroupType.GROUP){
			// Ordinary groups get a fixed icon and never use the cache or icon files; the full
			// group record is read to tell the sub type apart.
			ChatGroup group = ChatGroupModule.getInstance().getChatGroupInfoAll(groupId);
			// Sub type 1 groups get the biz_group_icon resource, decoded anew on every call; all
			// other ordinary groups, and groups without a local record, share groupDefaultIcon.
			if(group!=null&&group.getGroupSubType()==1){
				/* 专属群 */
				return BitmapFactory.decodeResource(context.getResources(), R.drawable.biz_group_icon);
			}else{
				return groupDefaultIcon;
			}
			
		}else{
			/* 如果缓存已存在 */
			String cacheKey = String.valueOf(groupId);
			// A cached bitmap wins over everything else, so after member changes the icon stays as
			// it was until clearGroupIcon removes this key.
			Bitmap cachedIcon = iconCacheMap.get(cacheKey);
			if(cachedIcon != null){
				return cachedIcon;
			}
			
			/* 内存缓存不存在，查找本地文件路径 */
			List<ChatGroupPerson> groupPersons = this.getChatGroupAllPersons(groupId);
			// The composite is built from locally stored group persons, already ordered by
			// sortPerson, so the first four in that order supply the tiles.
			List<ChatGroupMember> members = convertPersonToMemberBean(groupPersons);
			// With no local persons the method returns the discussion default at once and
			// schedules a member and person sync on the pool; the default is not cached, so a
			// later call after the sync finds persons and composes the real icon.
			if(members.size() == 0){
				fixedThreadPool.execute(new Runnable() {
					
					@Override
					public void run() {
						try{
							// Persons are synced only when the member sync returns 0, and the
							// contact-sync broadcast is sent after both; syncChatGroupMember
							// returns -3 for a group missing locally, so nothing is fetched for
							// unknown groups here.
							int ret = ChatGroupModule.getInstance().syncChatGroupMember(groupId);
							if(ret == 0){
								ChatGroupModule.getInstance().syncChatGroupPerson(groupId);
								BroadcastSender.getInstance().sendContactorSyncFinishBC();
							}
						}catch(Exception e){
							Log.error(TAG, "", e);
						}
					}
				});
				
				return discussDefaultIcon;
			}
			
			// The file name depends on the current language, English giving "_g_en.png" and any
			// other language "_g.png".
			String iconPath = buildGroupIconPath(groupId);
			if(new File(iconPath).exists()){
				try{
					Bitmap sourceIcon = BitmapFactory.decodeFile(iconPath);
					// A file that exists but cannot be decoded is deleted so the next call falls
					// through to composing a fresh icon instead of failing on the same file.
					if(sourceIcon == null){
						FileUtil.deleteFile(iconPath);
						return discussDefaultIcon;
					}
					
					//将头像放入到缓存中
					iconCacheMap.put(cacheKey, sourceIcon);
					
					return sourceIcon;
				}catch(Exception e){
					return discussDefaultIcon;
				}
			}else{
				
				// No file yet: the icon is composed from the members, rounded with an 11 dp corner
				// radius and cached, then written as PNG so later calls and later runs load it
				// from disk.
				Bitmap sourceIcon = makeGroupIcon(groupId,members);
				Bitmap retIcon = discussDefaultIcon;
				if(sourceIcon!=null){
					retIcon =BitmapUtil.toRoundCornerIcon(sourceIcon, AndroidUtil.dip2px(context, 11)); 
					
					//将头像放入到缓存中
					iconCacheMap.put(cacheKey, retIcon);
				}
				
				// The PNG is written even when makeGroupIcon returned null, in which case the
				// discussion default is saved under this group's path and loaded and cached from
				// there on the next call; write errors are only logged and the in-memory icon is
				// still returned.
				FileOutputStream fos = null;
				try{
					fos = new FileOutputStream(iconPath);
					retIcon.compress(CompressFormat.PNG, 80, fos);
					fos.flush();
				}catch(Exception e){
					Log.error(TAG, "", e);
				}finally{
					IOUtil.closeOutputStream(fos);
				}
				
				return retIcon;
			}
		}
		
	}
	
	
	/**
	 * Reads the full member list of a group from the server, with lastUpdate 0, and returns it
	 * without saving anything; an empty list comes back when the proxy is missing or the call
	 * throws.
	 */
	public List<ChatGroupMember> getChatGroupMemberServer(int groupId){
		List<ChatGroupMember> retList = new ArrayList<ChatGroupMember>();
		GroupMessagePrx    stub  = (GroupMessagePrx )CommunicatorManager.getInstance().getCmdIceProxy("KK.GroupMessage.ID");
		if(stub == null){
			return retList;
		}
		GetGroupMemberRequest groupMemberReq = new GetGroupMemberRequest();
		groupMemberReq.deviceID = DeviceManager.getInstance().getDeviceID();
		groupMemberReq.userID = UserManager.getInstance().getCurrUserID();
		groupMemberReq.userVoucher = UserManager.getInstance().getUserVoucher();
		groupMemberReq.groupID = groupId;
		groupMemberReq.lastUpdate = 0;
		GetGroupMemberResponseHolder groupMemberRespHolder = new GetGroupMemberResponseHolder();
		try {
			stub.getGroupMember(groupMemberReq, groupMemberRespHolder);
		} catch (Exception e) {
			Log.error(TAG, "", e);
			return retList;
		}
		GetGroupMemberResponse groupMemberResp = groupMemberRespHolder.value;
		Log.info(TAG,"GetGroupMemberResponse retCode:"+groupMemberResp.retCode);
		
		// Members the server marks invalid or deleted are left out, so the result holds current
		// members only.
		for(GroupMember member : groupMemberResp.memberList){
			if(member.state == EState.InValid ||
					member.state == EState.Deleted){
				continue;
			}
			ChatGroupMember chatMember = new ChatGroupMember();
			chatMember.setGroupID(groupId);
			chatMember.setMemberID(member.memberID);
			chatMember.setName(member.memberName);
			// Server member types map to two local types: GroupUser becomes PERSON and any other
			// type DEPARTMENT. Roles collapse the same way: ERole.Member becomes USER and any
			// other role ADMIN.
			chatMember.setType(member.memberType == EGroupMemberType.GroupUser ? ChatGroupMemberType.PERSON : ChatGroupMemberType.DEPARTMENT);
			chatMember.setUpdateTime(member.lastUpdate);
			chatMember.setRole(member.role == ERole.Member ? ChatGroupMemberRole.USER : ChatGroupMemberRole.ADMIN);
			// Simplified Chinese, traditional Chinese and English names are kept together in one
			// String_i18n on the member.
			String_i18n nameI18n = new String_i18n();
			nameI18n.setValue(Language.zh_cn, member.memberName);
			nameI18n.setValue(Language.zh_hk, member.memberNameTC);
			nameI18n.setValue(Language.en, member.memberNameEN);
			chatMember.setName_i18n(nameI18n);
			
			retList.add(chatMember);
		}
		return retList;
	}
	
	/**
	 * Brings the local member table of one group up to date. It needs the group stored locally
	 * (else -3), asks only for changes since the group's member update time, deletes members
	 * reported invalid or deleted, saves the rest, and records the newest lastUpdate. Being
	 * synchronized, it shares the instance lock with getChatGroupPerson and syncChatGroupPerson,
	 * so those calls run one after another.
	 */
	public synchronized int syncChatGroupMember(int groupId){
		ChatGroup group = ChatGroupDAO.getChatGroup(groupId);
		if(group == null){
			return -3;
		}
		
		GroupMessagePrx    stub  = (GroupMessagePrx )CommunicatorManager.getInstance().getCmdIceProxy("KK.GroupMessage.ID");
		if(stub == null){
			return -1;
		}
		
		GetGroupMemberRequest groupMemberReq = new GetGroupMemberRequest();
		groupMemberReq.deviceID = DeviceManager.getInstance().getDeviceID();
		groupMemberReq.userID = UserManager.getInstance().getCurrUserID();
		groupMemberReq.userVoucher = UserManager.getInstance().getUserVoucher();
		groupMemberReq.groupID = group.getId();
		// The stored member update time makes the request incremental for this group.
		groupMemberReq.lastUpdate = group.getMemberUpdateTime();
		GetGroupMemberResponseHolder groupMemberRespHolder = new GetGroupMemberResponseHolder();
		try {
			stub.getGroupMember(groupMemberReq, groupMemberRespHolder);
		} catch (Exception e) {
			Log.error(TAG, "", e);
			return -3;
		}
		GetGroupMemberResponse groupMemberResp = groupMemberRespHolder.value;
		Log.info(TAG,"GetGroupMemberResponse retCode:"+groupMemberResp.retCode);
		if(groupMemberResp.retCode != 0){
			return groupMemberResp.retCode;
		}
		
		// 最大更新时间
		long newLastUpdate = 0;
		for(GroupMember member : groupMemberResp.memberList){
			if(member.state == EState.InValid || member.state == EState.Deleted){
				// The delete is scoped by member type as well as id, so the type is mapped here
				// exactly as for saves.
				ChatGroupMemberType type = (member.memberType == EGroupMemberType.GroupUser ? ChatGroupMemberType.PERSON : ChatGroupMemberType.DEPARTMENT);
				ChatGroupDAO.deleteChatGroupMember(groupId, member.memberID, type);
			}else{
				ChatGroupMember chatMember = new ChatGroupMember();
				chatMember.setGroupID(groupId);
				chatMember.setMemberID(member.memberID);
				chatMember.setName(member.memberName);
				chatMember.setType(member.memberType == EGroupMemberType.GroupUser ? ChatGroupMemberType.PERSON : ChatGroupMemberType.DEPARTMENT);
				chatMember.setUpdateTime(member.lastUpdate);
				chatMember.setRole(member.role == ERole.Member ? ChatGroupMemberRole.USER : ChatGroupMemberRole.ADMIN);
				String_i18n nameI18n = new String_i18n();
				nameI18n.setValue(Language.zh_cn, member.memberName);
				nameI18n.setValue(Language.zh_hk, member.memberNameTC);
				nameI18n.setValue(Language.en, member.memberNameEN);
				chatMember.setName_i18n(nameI18n);
				ChatGroupDAO.saveChatGroupMember(groupId, chatMember);
			}
			// Both removed and saved members count towards the new version, so a batch made only
			// of removals still advances it.
			if(member.lastUpdate>newLastUpdate){
				newLastUpdate = member.lastUpdate;
			}
		}
		//递增群成员版本
		if(newLastUpdate != 0){
			// A zero maximum, reached when no members came back, leaves the stored member version
			// untouched.
			ChatGroupDAO.saveChatGroupMemberLastUpdate(groupId,newLastUpdate);
		}
		// Discussion icons are composed from members, so their cached bitmap and files are dropped
		// to force a rebuild on the next getChatGroupIcon; ordinary groups keep their fixed icon.
		if(group.getType() == ChatGroupType.DISCUSS){
			this.clearGroupIcon(groupId);
		}
		return 0;
	}
	
	/**
	 * Returns the group's valid persons straight from the server, always asking from lastUpdate 0,
	 * and stores none of them; it still sends the person-change broadcast on success. Any failure
	 * yields an empty list.
	 */
	public synchronized List<ChatGroupPerson> getChatGroupPerson(int groupId){
		Log.info(TAG,"getChatGroupPerson");
		ChatGroup group = ChatGroupDAO.getChatGroup(groupId);
		List<ChatGroupPerson> retList = new ArrayList<ChatGroupPerson>();
		//取不到群组信息先从服务端取
		if(group == null){
			// A group unknown locally is looked up on the server only to learn it exists; the
			// looked-up group is not saved.
			group = getChatGroupInfoServer(groupId);
		}
		
		if(group ==null){
			Log.info(TAG,"getChatGroupPerson error retCode = "+0);
			return retList;
		}
		
		GroupMessagePrx    stub  = (GroupMessagePrx )CommunicatorManager.getInstance().getCmdIceProxy("KK.GroupMessage.ID");
		if(stub == null){
			Log.info(TAG,"getChatGroupPerson error retCode = "+0);
			return retList;
		}
		
		GetGroupUserRequest req =new GetGroupUserRequest();
		GetGroupUserResponseHolder holder = new GetGroupUserResponseHolder();
		req.deviceID = DeviceManager.getInstance().getDeviceID();
		req.groupID = groupId;
		req.userID = UserManager.getInstance().getCurrUserID();
		req.userVoucher = UserManager.getInstance().getUserVoucher();
		req.lastUpdate =0;
		try {
			Log.info(TAG,"req.lastUpdate >> "+req.lastUpdate);
			stub.getGroupUser(req, holder);
		} catch (Exception e) {
			Log.info(TAG,"getChatGroupPerson error retCode = "+0);
			return retList;
		}

		GetGroupUserResponse resp = holder.value;
		
		int retCode = resp.retCode;
		
		long newLastUpdate = 0;  
		
		if(retCode == 0){
			GroupUser6[] gum6List = resp.personList;
			Log.info(TAG,"responce size >> "+gum6List.length);
			for(GroupUser6 gu6 : gum6List){
				// Persons in any state other than Valid are left out of the result.
				if(gu6.state ==EState.Valid){
					ChatGroupPerson person =new ChatGroupPerson();
					person.setGroupId(groupId);
					person.setPersonId(gu6.userID);
					
					String_i18n nameI18n = new String_i18n();
					nameI18n.setValue(Language.zh_cn, gu6.userName);
					nameI18n.setValue(Language.zh_hk, gu6.userNameTC);
					nameI18n.setValue(Language.en, gu6.userNameEN);
					person.setName(nameI18n);
					
					String_i18n firstLetterI18n = new String_i18n();
					// The index letter falls back to "#" when the Chinese name is empty or
					// ChineseUtil throws; otherwise the first character alone is passed to
					// ChineseUtil.getFirstLetter. Traditional Chinese reuses the simplified
					// result.
					String firstStrZH_CN = "#";
					String personNameCN = gu6.userName;
					if(!TextUtils.isEmpty(personNameCN) && personNameCN.length()>0){
						try{
							personNameCN = personNameCN.substring(0, 1);
							firstStrZH_CN = ChineseUtil.getFirstLetter(personNameCN);
						}catch(Exception e){}
					}
					firstLetterI18n.setValue(Language.zh_cn, firstStrZH_CN);
					firstLetterI18n.setValue(Language.zh_hk, firstStrZH_CN);
					
					// The English index letter is derived the same way from userNameEN, with "#"
					// as fallback, independently of the Chinese one.
					String firstStrEN = "#";
					String personNameEN = gu6.userNameEN;
					if(!TextUtils.isEmpty(personNameEN) && personNameEN.length()>0){
						try{
							personNameEN = personNameEN.substring(0, 1);
							firstStrEN = ChineseUtil.getFirstLetter(personNameEN);
						}catch(Exception e){}
					}
					firstLetterI18n.setValue(Language.en, firstStrEN);
					person.setFirstLetter(firstLetterI18n);
					
					person.setDeptId(gu6.departmentID);
					person.setFullSpell(gu6.fullSpell == null ? "" : gu6.fullSpell);
					person.setShortSpell(gu6.shortSpell == null ? "" : gu6.shortSpell);
					// Server role numbers map as 1 to ADMIN, 2 to OWNER and every other value to
					// USER; syncChatGroupPerson uses the same mapping.
					if(gu6.role == 1){
						person.setRole(ChatGroupMemberRole.ADMIN);
					}else if(gu6.role == 2){
						person.setRole(ChatGroupMemberRole.OWNER);
					}else{
						person.setRole(ChatGroupMemberRole.USER);
					}
					person.setLastUpdate(gu6.lastUpdate);
					
					retList.add(person);
				}
				if(gu6.lastUpdate>newLastUpdate){
					newLastUpdate = gu6.lastUpdate;
				}
			}
			//发送广播
			EWeixinBroadcastSender.getInstance().sendChatGroupPersonChangeBC();
		}
		else
		{
			Log.error(TAG,"get group person failed retCode >> "+retCode);
		}
		
		return retList;
	}
	
	
	
	/**
	 * Incremental sync of the per-person table of a group, returning the server retCode, -1, -3 or
	 * a group-fetch error. A group missing locally is first fetched and stored through
	 * notifyChatGroupCreate. Valid persons are saved, others deleted together with their member
	 * row, and the person version is set to the newest lastUpdate before the change broadcast.
	 */
	public synchronized int syncChatGroupPerson(int groupId){
		Log.info(TAG,"syncChatGroupPerson");
		ChatGroup group = ChatGroupDAO.getChatGroup(groupId);
		
		//如果取不到该讨论组则从服务端将数据取回
		if(group == null){
			ObjectHolder holderGroup = new ObjectHolder();
			// A non-zero result from fetching the group is returned as is; a zero result with
			// nothing in the holder, which happens when the server returns an empty list, is
			// caught by the null check below and gives -3.
			int ret = this.notifyChatGroupCreate(groupId, holderGroup);
			if(ret != 0){
				return ret;
			}
			group = (ChatGroup)holderGroup.value;
		}
		
		
		if(group == null){
			return -3;
		}
		
		GroupMessagePrx stub  = (GroupMessagePrx )CommunicatorManager.getInstance().getCmdIceProxy("KK.GroupMessage.ID");
		if(stub == null){
			return -1;
		}
        // The stored person version drives both the request and the choice between full and
        // incremental handling below.
        long lastUpdate = group.getPersonUpdateTime();
        
		GetGroupUserRequest req =new GetGroupUserRequest();
		GetGroupUserResponseHolder holder = new GetGroupUserResponseHolder();
		req.deviceID = DeviceManager.getInstance().getDeviceID();
		req.groupID = groupId;
		req.userID = UserManager.getInstance().getCurrUserID();
		req.userVoucher = UserManager.getInstance().getUserVoucher();
		req.lastUpdate = lastUpdate;
		try {
			Log.info(TAG,"syncChatGroupPerson groupId "+ groupId +" req.lastUpdate >> "+req.lastUpdate);
			stub.getGroupUser(req, holder);
		} catch (Exception e) {
			return -3;
		}

		GetGroupUserResponse resp = holder.value;
		
		int retCode = resp.retCode;
		
		long newLastUpdate=0;  
		
		if(retCode == 0){
			GroupUser6[] gum6List = resp.personList;
			
			// A request with lastUpdate 0 is handled as a full snapshot: the reply is taken to
			// list every person, so local rows absent from it are removed.
			boolean deleteLocalMissed = req.lastUpdate == 0 ? true : false;
			
			//全量同步时删除服务端已不存在的本地人员
			if(deleteLocalMissed){
				// Each local person is looked for among the returned users by id with a nested
				// scan, costing local count times reply count comparisons; an unmatched person
				// loses both the person row and the PERSON member row. A person present in the
				// reply but not Valid is handled by the delete branch of the next loop.
				List<ChatGroupPerson> allGroupPerson = ChatGroupPersonDAO.getChatGroupPersons(groupId);
				for(ChatGroupPerson localPerson : allGroupPerson){
					boolean isExist = false;
					for(GroupUser6 gu6 : gum6List){
						if(localPerson.getPersonId() == gu6.userID){
							isExist = true;
							break;
						}
					}
					if(!isExist){
						Log.info(TAG,"syncChatGroupPerson deleteLocalMissed >> " + localPerson.getPersonId());
						ChatGroupPersonDAO.deleteChatGroupPerson(localPerson);
						ChatGroupDAO.deleteChatGroupMember(groupId, localPerson.getPersonId(), ChatGroupMemberType.PERSON);
					}
				}
			}
			Log.info(TAG,"syncChatGroupPerson responce size >> "+gum6List.length);
			for(GroupUser6 gu6 : gum6List){
				// Same mapping of names, index letters, spellings and role as getChatGroupPerson,
				// but each person is saved; null spellings become empty strings.
				if(gu6.state ==EState.Valid){
					ChatGroupPerson person =new ChatGroupPerson();
					person.setGroupId(groupId);
					person.setPersonId(gu6.userID);
					
					String_i18n nameI18n = new String_i18n();
					nameI18n.setValue(Language.zh_cn, gu6.userName);
					nameI18n.setValue(Language.zh_hk, gu6.userNameTC);
					nameI18n.setValue(Language.en, gu6.userNameEN);
					person.setName(nameI18n);
					
					String_i18n firstLetterI18n = new String_i18n();
					String firstStrZH_CN = "#";
					String personNameCN = gu6.userName;
					if(!TextUtils.isEmpty(personNameCN) && personNameCN.length()>0){
						try{
							personNameCN = personNameCN.substring(0, 1);
							firstStrZH_CN = ChineseUtil.getFirstLetter(personNameCN);
						}catch(Exception e){}
					}
					firstLetterI18n.setValue(Language.zh_cn, firstStrZH_CN);
					firstLetterI18n.setValue(Language.zh_hk, firstStrZH_CN);
					
					String firstStrEN = "#";
					String personNameEN = gu6.userNameEN;
					if(!TextUtils.isEmpty(personNameEN) && personNameEN.length()>0){
						try{
							personNameEN = personNameEN.substring(0, 1);
							firstStrEN = ChineseUtil.getFirstLetter(personNameEN);
						}catch(Exception e){}
					}
					firstLetterI18n.setValue(Language.en, firstStrEN);
					person.setFirstLetter(firstLetterI18n);
					
					person.setDeptId(gu6.departmentID);
					person.setFullSpell(gu6.fullSpell == null ? "" : gu6.fullSpell);
					person.setShortSpell(gu6.shortSpell == null ? "" : gu6.shortSpell);
					if(gu6.role == 1){
						person.setRole(ChatGroupMemberRole.ADMIN);
					}else if(gu6.role == 2){
						person.setRole(ChatGroupMemberRole.OWNER);
					}else{
						person.setRole(ChatGroupMemberRole.USER);
					}
					person.setLastUpdate(gu6.lastUpdate);
					ChatGroupPersonDAO.saveChatGroupPerson(person);
				}else{
					// Only group and person ids are set because the delete needs nothing else; the
					// matching PERSON member row is removed too so both tables agree.
					ChatGroupPerson person =new ChatGroupPerson();
					person.setGroupId(groupId);
					person.setPersonId(gu6.userID);
					ChatGroupPersonDAO.deleteChatGroupPerson(person);
					
					ChatGroupDAO.deleteChatGroupMember(groupId, gu6.userID,ChatGroupMemberType.PERSON);
				}
				
				if(gu6.lastUpdate>newLastUpdate){
					newLastUpdate = gu6.lastUpdate;
				}
			}
			
			//更新群成员版本
			Log.info(TAG,"updateChatGroupPersonVersion >> "+newLastUpdate);
			// Written after the loop so the version advances only once the whole batch has been
			// applied.
			ChatGroupDAO.updateChatGroupPersonVersion(groupId, newLastUpdate);
			//发送广播
			EWeixinBroadcastSender.getInstance().sendChatGroupPersonChangeBC();
		}
		else
		{
			Log.error(TAG,"get group person failed retCode >> "+retCode);
		}
		
		return retCode;
	}
	


	/**
	 * Reads persons from the local table only and orders them with sortPerson; no server call.
	 */
	public List<ChatGroupPerson> getChatGroupAllPersons(int groupId){
		List<ChatGroupPerson> retList = ChatGroupPersonDAO.getChatGroupPersons(groupId) ;
		sortPerson(retList);
		return retList;
	}
	
	/**
	 * 获取群管理员
	 * @param groupId
	 * @return
	 */
	public List<ChatGroupPerson> getChatGroupAdmins(int groupId){
		return ChatGroupPersonDAO.getChatGroupAdmins(groupId);
	}
	
	/**
	 * 获取群主
	 * @param groupId
	 * @return
	 */
	public List<ChatGroupPerson> getChatGroupOwner(int groupId) {
		return ChatGroupPersonDAO.getChatGroupOwner(groupId);
	}
	
	/**
	 * Orders persons by role ordinal, higher first, then by index letter with "#" last, then by
	 * name. Example: two persons of equal role with letters "B" and "#" put "B" first; letters "B"
	 * and "C" put "B" first by string order; two with letter "L" compare their localised names.
	 */
	private void sortPerson(List<ChatGroupPerson> allPerson) {
		Collections.sort(allPerson, new Comparator<ChatGroupPerson>() {
			@Override
			public int compare(ChatGroupPerson lhs, ChatGroupPerson rhs) {
				// Enum ordinals decide role order, so reordering the ChatGroupMemberRole constants
				// changes the sort.
				int lRoleInt = lhs.getRole().ordinal();
				int rRoleInt = rhs.getRole().ordinal();
				/* 角色不同按角色降序排列 */
				if(lRoleInt != rRoleInt){
					if(lRoleInt > rRoleInt){
						return -1;
					}else{
						return 1;
					}
				}else{
					// Equal letters fall back to String.compareTo on the names, which orders by
					// UTF-16 code units.
					if(lhs.getFirstLetter_i18n().value().equals(rhs.getFirstLetter_i18n().value())){
						return lhs.getName_i18n().value().compareTo(rhs.getName_i18n().value());
					}else{
						// "#" is tested only when the letters differ, placing persons without a
						// usable letter after all others; both sides are tested so the comparator
						// gives opposite answers for swapped arguments.
						if(lhs.getFirstLetter_i18n().value().equals("#")){
							return 1;
						}else if(rhs.getFirstLetter_i18n().value().equals("#")){
							return -1;
						}else{
							return lhs.getFirstLetter_i18n().value().compareTo(rhs.getFirstLetter_i18n().value());
						}
					}
				}
			}
		});
	}
	
	/**
	 * 转换成群成员对象
	 * @param personList
	 * @return
	 */
	List<ChatGroupMember> convertPersonToMemberBean(List<ChatGroupPerson> personList){
		// Builds PERSON-typed ChatGroupMember objects from persons for icon composition; role and
		// update time are not carried over.
		List<ChatGroupMember> memberList = new ArrayList<ChatGroupMember>();
		for(ChatGroupPerson p : personList){
			ChatGroupMember m = new ChatGroupMember();
			m.setGroupID(p.getGroupId());
			m.setMemberID(p.getPersonId());
			m.setType(ChatGroupMemberType.PERSON);
			m.setName(p.getName());
			m.setFirstLetter(p.getFirstLetter_i18n().value());

			m.setName_i18n(p.getName_i18n());
			memberList.add(m);
		}
		
		return memberList;
	}
	
	public List<ChatGroupMember> getChatGroupMember(int groupId){
		return ChatGroupDAO.getChatGroupMember(groupId);
	}
	
	public List<ChatGroupMember> getChatGroupMemberForSearch(int groupId,String keyword){
		return ChatGroupDAO.getChatGroupMemberForSearch(groupId,keyword);
	}

	public List<ChatGroupPerson> searchChatGroupMember(int groupId,String keyword) {
		return ChatGroupPersonDAO.searchChatGroupPersons(groupId, keyword);
	}
	
    
    public ChatGroupMember getSingleChatGroupMember(int groupId,int memberId){
    	return ChatGroupDAO.getSingleChatGroupMember(groupId,memberId);
    }
	
	/**
	 * 退群
	 * @param groupId
	 */
	public int quitChatGroup(int groupId){
		// Asks the server to remove the current user from the group. On retCode 0 with a local
		// record, the group is marked state 2, all its member rows dropped and ChatModule
		// notified; the group row stays.
		GroupMessagePrx    stub  = (GroupMessagePrx )CommunicatorManager.getInstance().getCmdIceProxy("KK.GroupMessage.ID");
		if(stub == null){
			return -1;
		}
		
		UserQuitGroupRequest req = new UserQuitGroupRequest();
		req.deviceID = DeviceManager.getInstance().getDeviceID();
		req.userID = UserManager.getInstance().getCurrUserID();
		req.userVoucher = UserManager.getInstance().getUserVoucher();
		req.groupID = groupId;
		
		UserQuitGroupResponseHolder holder = new UserQuitGroupResponseHolder();
		try {
			stub.userQuitGroup(req, holder);
		} catch (Exception e) {
			Log.error(TAG, "", e);
			return -3;
		}
		UserQuitGroupResponse resp = holder.value;
		Log.info(TAG,"UserQuitGroupResponse.retCode:"+resp.retCode);
		
		int userId = UserManager.getInstance().getCurrUserID();
		// For 305 only the current user's own member row is removed locally and 305 is returned;
		// the group keeps its state.
		if(resp.retCode ==305){
			//删除本地群成员
			ChatGroupDAO.deleteChatGroupMember(groupId, userId, ChatGroupMemberType.PERSON);
			return resp.retCode;
		}
		
		if(resp.retCode !=0){
			return resp.retCode;
		}
		
		// The local group is read after the server call, so a group already gone locally skips the
		// state change and notification while still returning 0.
		ChatGroup group = ChatGroupDAO.getChatGroup(groupId);
		if(group !=null){
			//set present group state invalid
			ChatGroupDAO.setChatGroupState(groupId, 2);
			//delete all group member
			ChatGroupDAO.deleteChatGroupMembers(groupId);
			//Notify
			ChatModule.getInstance().notifyUserQuitChatGroup(groupId,group.getType()); 
		}
		return 0;
	}
	
	/**
	 * 群主解散群
	 * @param groupId
	 * @return
	 */
	public int dismissChatGroup(int groupId){
		// Same flow as quitChatGroup but calls deleteGroup and notifies ChatModule of a dismissal;
		// 305 again removes only the current user's member row.
		GroupMessagePrx    stub  = (GroupMessagePrx )CommunicatorManager.getInstance().getCmdIceProxy("KK.GroupMessage.ID");
		if(stub == null){
			return -1;
		}
		
		DeleteGroupRequest req = new DeleteGroupRequest();
		req.deviceID = DeviceManager.getInstance().getDeviceID();
		req.userID = UserManager.getInstance().getCurrUserID();
		req.userVoucher = UserManager.getInstance().getUserVoucher();
		req.groupID = groupId;
		
		DeleteGroupResponseHolder holder = new DeleteGroupResponseHolder();
		try {
			stub.deleteGroup(req, holder);
		} catch (Exception e) {
			Log.error(TAG, "", e);
			return -3;
		}
		DeleteGroupResponse resp = holder.value;
		Log.info(TAG,"DeleteGroupResponse.retCode:"+resp.retCode);
		
		int userId = UserManager.getInstance().getCurrUserID();
		if(resp.retCode == 305){
			ChatGroupDAO.deleteChatGroupMember(groupId, userId, ChatGroupMemberType.PERSON);
			return resp.retCode;
		}
		
		if(resp.retCode !=0){
			return resp.retCode;
		}
		
		ChatGroup group = ChatGroupDAO.getChatGroup(groupId);
		if(group !=null){
			//set present group state invalid
			ChatGroupDAO.setChatGroupState(groupId, 2);
			//delete all group member
			ChatGroupDAO.deleteChatGroupMembers(groupId);
			//Notify
			ChatModule.getInstance().notifyUserDismissChatGroup(groupId,group.getType()); 
		}
		return 0;
	}
	
	/**
	 * 创建群
	 * @param inGroup
	 * @param members
	 * @param outGroupHolder
	 * @param noRepeatCheck 
	 * @return
	 */
	public int createChatGroup(ChatGroup inGroup, List<ChatGroupMember> members,ObjectHolder outGroupHolder, int noRepeatCheck){
		// An empty member list is rejected with -2 before any network call.
		if(members.size() ==0){
			return -2;
		}
		GroupMessagePrx    stub  = (GroupMessagePrx )CommunicatorManager.getInstance().getCmdIceProxy("KK.GroupMessage.ID");
		if(stub == null){
			return -1;
		}
		
		CreateGroup6Request req =new  CreateGroup6Request();
		req.deviceID = DeviceManager.getInstance().getDeviceID();
		req.userID = UserManager.getInstance().getCurrUserID();
		req.userVoucher = UserManager.getInstance().getUserVoucher();
		GroupInfo6 groupInfo6 = new GroupInfo6();
		groupInfo6.groupName = inGroup.getName();
		groupInfo6.creater = inGroup.getCreaterID();
		groupInfo6.createName = inGroup.getCreateName();
		groupInfo6.grouConfig = inGroup.getConfig();
		groupInfo6.bizInfo = new GroupBizInfo();
		
		//根据shareSessionId 标志，将 shareSessionId 传递到服务端
		if(inGroup.fromServerSessionId>0){
			// A positive fromServerSessionId is passed to the server as the shareSessionId entry
			// of groupExt, written as decimal text.
			Map<String,String> extMap = new HashMap<String,String>();
			extMap.put("shareSessionId", String.valueOf(inGroup.fromServerSessionId));
			groupInfo6.groupExt = extMap;
		}
		
		//创建群时如果noRepeatCheck==1 不检测重号群
		if(noRepeatCheck == 1){
			// noRepeatCheck 1 adds doNotCheckRepeatGroup=1 to the request ext; any other value
			// sends no ext at all.
			Map<String,String> ext = new HashMap<String,String>();
			ext.put("doNotCheckRepeatGroup", "1");
			req.ext = ext;
		}
		
		if(inGroup.getType() == ChatGroup.ChatGroupType.DISCUSS){
			groupInfo6.groupType = EGroupType.UserDiscards;
		}else{
			groupInfo6.groupType = EGroupType.UserGroup;
		}
		
		GroupMember[] memberList = new GroupMember[members.size()];
		for(int i=0;i<members.size();i++){
			ChatGroupMember member = members.get(i);
			
			int userID = member.getMemberID();
			// The creator is sent as Admin and every other listed member as Member; persons and
			// departments are told apart only by the local member type.
			GroupMember svcGroupMember = new GroupMember();
			svcGroupMember.memberID = userID;
			svcGroupMember.memberType = member.getType() == ChatGroupMemberType.PERSON?EGroupMemberType.GroupUser : EGroupMemberType.GroupDepartment;
			svcGroupMember.memberName = member.getName();
			//当前用户为管理员，其他人为普通成员
			svcGroupMember.role =  svcGroupMember.memberID == UserManager.getInstance().getCurrUserID()?ERole.Admin:ERole.Member;
			memberList[i] = svcGroupMember;
		}
		
		req.userGroupInfo = groupInfo6;
		req.memberList = memberList;
		
		CreateGroupResponseHolder holder = new CreateGroupResponseHolder();
		try {
			stub.createGroup6(req, holder);
		} catch (Exception e) {
			Log.error(TAG, "", e);
			return -3;
		}
		
		 CreateGroupResponse  resp = holder.value;
		 Log.info(TAG,"CreateGroupResponse.retCode:"+resp.retCode);
		 
		 Log.error(TAG, "resp.groupID   :"+resp.groupID);
		 if(resp.retCode !=0){
			// For 801 the group id from the reply is put into inGroup and handed back through
			// outGroupHolder, then 801 is returned; nothing is stored locally. Any other non-zero
			// code leaves the holder untouched.
			if(resp.retCode ==801){
				//重号了
				inGroup.setId(resp.groupID);
				outGroupHolder.value = inGroup;
			}
			 return resp.retCode;
		 }
		 
		 // On success inGroup is filled in place with the id, user limit, update time and session
		 // id from the reply, then stored; the same object goes back through outGroupHolder.
		 inGroup.setId(resp.groupID);
		 inGroup.setUserLimit(resp.userLimit);
		 inGroup.setUpdateTime(resp.lastUpdate);
		 inGroup.setSessionID(resp.sessionID);
		 Log.info(TAG, "DataFromServer createChatGroup retCode:"+resp.groupID+" resp.userLimit:"+resp.userLimit);
		 ChatGroupDAO.saveChatGroup(inGroup);
		 
		 //save memebers
		 for(int i =0;i<members.size();i++){
			 // Members are stored with the roles they came with, not the Admin/Member roles sent
			 // to the server, so roles must already be set on them for the local table to show
			 // them.
			 ChatGroupMember member = members.get(i);
			 Log.info(TAG, "ChatGroupMember.role:"+member.getRole().ordinal());
			 ChatGroupDAO.saveChatGroupMember(inGroup.getId(), member);
		 }
		 
		 outGroupHolder.value = inGroup;
		
		return 0;
	}
	
	/**
	 * 创建群(专属)
	 * @param inGroup
	 * @param members
	 * @param outGroupHolder
	 * @return
	 */
	public int createBizChatGroup(ChatGroup inGroup, List<ChatGroupMember> members,ObjectHolder outGroupHolder){
		// Like createChatGroup but marks the group as sub type 1 and sends its biz info; it has no
		// duplicate-check switch, no shared session id and sends no config.
		if(members.size() ==0){
			return -2;
		}
		GroupMessagePrx    stub  = (GroupMessagePrx )CommunicatorManager.getInstance().getCmdIceProxy("KK.GroupMessage.ID");
		if(stub == null){
			return -1;
		}
		
		CreateGroup6Request req =new  CreateGroup6Request();
		req.deviceID = DeviceManager.getInstance().getDeviceID();
		req.userID = UserManager.getInstance().getCurrUserID();
		req.userVoucher = UserManager.getInstance().getUserVoucher();
		GroupInfo6 groupInfo6 = new GroupInfo6();
		groupInfo6.groupName = inGroup.getName();
		groupInfo6.creater = inGroup.getCreaterID();
		groupInfo6.createName = inGroup.getCreateName();
		//专属群
		groupInfo6.groupSubType = 1;
		// inGroup.getBizInfo() and its type name are read outside any try block, so both must be
		// non-null or the method throws.
		GroupBizInfo groupBiz = new GroupBizInfo();
		groupBiz.bizType = inGroup.getBizInfo().getBizType();
		groupBiz.bizId = inGroup.getBizInfo().getBizId();
		groupBiz.bizTypeName = inGroup.getBizInfo().getBizTypeName().value();
		groupBiz.cardTemplate = inGroup.getBizInfo().getCardTemplate();
		groupBiz.bizUrl = inGroup.getBizInfo().getBizUrl();
		
		// The description map is rebuilt with String values; every value must be a String, since
		// the cast throws ClassCastException outside the try block.
		Map<String,String> bizdesc = new HashMap<String,String>();
		Map<String,Object> types = inGroup.getBizInfo().getBizDesc();
		Iterator<String> iterator = types.keySet().iterator();
		while(iterator.hasNext()){
			String key = iterator.next();
			Log.error("ADC", "key= "+ key + " and value= " + types.get(key));
			bizdesc.put(key, (String)types.get(key));
		}
		groupBiz.bizDesc = bizdesc;
		groupInfo6.bizInfo = groupBiz;
		if(inGroup.getType() == ChatGroup.ChatGroupType.DISCUSS){
			groupInfo6.groupType = EGroupType.UserDiscards;
		}else{
			groupInfo6.groupType = EGroupType.UserGroup;
		}
		
		GroupMember[] memberList = new GroupMember[members.size()];
		for(int i=0;i<members.size();i++){
			ChatGroupMember member = members.get(i);
			
			int userID = member.getMemberID();
			GroupMember svcGroupMember = new GroupMember();
			svcGroupMember.memberID = userID;
			svcGroupMember.memberType = member.getType() == ChatGroupMemberType.PERSON?EGroupMemberType.GroupUser : EGroupMemberType.GroupDepartment;
			svcGroupMember.memberName = member.getName();
			//当前用户为管理员，其他人为普通成员
			svcGroupMember.role =  svcGroupMember.memberID == UserManager.getInstance().getCurrUserID()?ERole.Admin:ERole.Member;
			memberList[i] = svcGroupMember;
		}
		
		req.userGroupInfo = groupInfo6;
		req.memberList = memberList;
		
		CreateGroupResponseHolder holder = new CreateGroupResponseHolder();
		try {
			stub.createGroup6(req, holder);
		} catch (Exception e) {
			Log.error(TAG, "", e);
			return -3;
		}
		
		 CreateGroupResponse  resp = holder.value;
		 Log.info(TAG,"CreateGroupResponse.retCode:"+resp.retCode);
		 // 620 is handled like 0: the group and members are stored and the holder filled, and the
		 // method then returns 620, so the caller sees 620 even though local data was written.
		 if(resp.retCode !=0&&resp.retCode !=620){
			if(resp.retCode ==801){
				//重号了
				inGroup.setId(resp.groupID);
				outGroupHolder.value = inGroup;
			}
			 return resp.retCode;
		 }
		 
		 inGroup.setId(resp.groupID);
		 inGroup.setUserLimit(resp.userLimit);
		 inGroup.setUpdateTime(resp.lastUpdate);
		 inGroup.setSessionID(resp.sessionID);
		 Log.info(TAG, "DataFromServer createChatGroup retCode:"+resp.groupID+" resp.userLimit:"+resp.userLimit);
		 ChatGroupDAO.saveChatGroup(inGroup);
		 
		 //save memebers
		 for(int i =0;i<members.size();i++){
			 ChatGroupMember member = members.get(i);
			 Log.info(TAG, "ChatGroupMember.role:"+member.getRole().ordinal());
			 Log.info("ADC", "ChatGroupMember.role:"+member.getName());
			 ChatGroupDAO.saveChatGroupMember(inGroup.getId(), member);
		 }
		 
		 outGroupHolder.value = inGroup;
		
		return resp.retCode;
	}
	
	/**
	 * 删除群成员
	 * @param groupId
	 * @param members
	 * @return
	 */
	public int removeChatGroupMember(int groupId,List<ChatGroupMember> members){
		// Removes members on the server, then locally by id and type, and clears the icon for
		// either group type so the next getChatGroupIcon rebuilds it. An empty list gives -2.
		if(members.size() ==0){
			return -2;
		}
		GroupMessagePrx    stub  = (GroupMessagePrx )CommunicatorManager.getInstance().getCmdIceProxy("KK.GroupMessage.ID");
		if(stub == null){
			return -1;
		}
		DeleteGroupMemberRequest deleteMemberReq =new  DeleteGroupMemberRequest();
		deleteMemberReq.deviceID = DeviceManager.getInstance().getDeviceID();
		deleteMemberReq.userID = UserManager.getInstance().getCurrUserID();
		deleteMemberReq.userVoucher = UserManager.getInstance().getUserVoucher();
		deleteMemberReq.groupID = groupId;
		GroupMember[] memberList = new GroupMember[members.size()];
		for(int i=0;i<members.size();i++){
			ChatGroupMember member = members.get(i);
			GroupMember svcGroupMember = new GroupMember();
			svcGroupMember.memberID = member.getMemberID();
			svcGroupMember.memberName = member.getName();
			svcGroupMember.memberType =  member.getType() == ChatGroupMemberType.PERSON?EGroupMemberType.GroupUser : EGroupMemberType.GroupDepartment;
			memberList[i] = svcGroupMember;
		}
		
		deleteMemberReq.memberList = memberList;
		
		DeleteGroupMemberResponseHolder deleteMemberHolder = new DeleteGroupMemberResponseHolder();
		try {
			stub.deleteGroupMember(deleteMemberReq, deleteMemberHolder);
		} catch (Exception e) {
			Log.error(TAG, "", e);
			return -3;
		}
		
		 DeleteGroupMemberResponse deleteMemberResp = deleteMemberHolder.value;
		 Log.info(TAG,"DeleteGroupMemberResponse.retCode:"+deleteMemberResp.retCode);
		 if(deleteMemberResp.retCode !=0){
			 return deleteMemberResp.retCode;
		 }
		 
		 //delete members
		 for(int i =0;i<members.size();i++){
			 // Deletion uses each member's own type, matching how it was sent to the server.
			 ChatGroupMember member = members.get(i);
			 int memberId = member.getMemberID();
			 ChatGroupDAO.deleteChatGroupMember(groupId,memberId,member.getType());
		 }
		 
		//讨论组移除成员后要清空头像
		 this.clearGroupIcon(groupId);
		 
		return deleteMemberResp.retCode;
	}
	
	/**
	 * 添加群成员
	 * @param groupId
	 * @param members
	 * @return
	 */
	public int addChatGroupMember(int groupId,List<ChatGroupMember> members){
		// Adds members on the server and, on success, saves them locally with whatever role the
		// passed objects hold, then clears the group icon so a discussion composite is rebuilt.
		if(members.size() ==0){
			return -2;
		}
		GroupMessagePrx    stub  = (GroupMessagePrx )CommunicatorManager.getInstance().getCmdIceProxy("KK.GroupMessage.ID");
		if(stub == null){
			return -1;
		}
		AddGroupMemberRequest addMemberReq =new  AddGroupMemberRequest();
		addMemberReq.deviceID = DeviceManager.getInstance().getDeviceID();
		addMemberReq.userID = UserManager.getInstance().getCurrUserID();
		addMemberReq.userVoucher = UserManager.getInstance().getUserVoucher();
		addMemberReq.groupID = groupId;
		
		GroupMember[] memberList = new GroupMember[members.size()];
		for(int i=0;i<members.size();i++){
			ChatGroupMember member = members.get(i);
			GroupMember svcGroupMember = new GroupMember();
			svcGroupMember.memberID = member.getMemberID();
			svcGroupMember.memberName = member.getName();
			svcGroupMember.memberType = member.getType()==ChatGroupMemberType.PERSON?EGroupMemberType.GroupUser:EGroupMemberType.GroupDepartment;
			// Everyone added this way is sent as an ordinary Member.
			svcGroupMember.role = ERole.Member;
			memberList[i] = svcGroupMember;
		}
		
		addMemberReq.memberList = memberList;
		
		AddGroupMemberResponseHolder addMemberHolder = new AddGroupMemberResponseHolder();
		try {
			stub.addGroupMember(addMemberReq, addMemberHolder);
		} catch (Exception e) {
			Log.error(TAG, "", e);
			return -3;
		}
		
		 AddGroupMemberResponse addMemberResp = addMemberHolder.value;
		 Log.info(TAG,"AddGroupMemberResponse.retCode:"+addMemberResp.retCode);
		 
		 if(addMemberResp.retCode !=0){
			 return addMemberResp.retCode;
		 }
		 
		 //save memebers
		 for(int i =0;i<members.size();i++){
			 ChatGroupMember member = members.get(i);
			 ChatGroupDAO.saveChatGroupMember(groupId,member);
		 }
		 //讨论组添加成员后要清空头像
		 this.clearGroupIcon(groupId);
		return 0;
	}
	
	/**
	 * 向服务端修改群信息
	 * @param group
	 * @param updateType 1：更新群名称；2：更新群公告；3：更新群验证信息；
	 *  4：更新群公私有信息；5：更新允许新成员可见历史消息信息
	 * @return
	 */
	private int modifyGroupInfoServer(ChatGroup group,int updateType){
		// Sends the whole group record with an update type telling the server which field changed;
		// the caller has already set that field on the ChatGroup. Returns -1, -3 or the server
		// retCode and touches no local data.
		GroupMessagePrx    stub  = (GroupMessagePrx )CommunicatorManager.getInstance().getCmdIceProxy("KK.GroupMessage.ID");
		if(stub == null){
			return -1;
		}
		UpdateGroupInfoRequest modifyGroupInfoReq =new  UpdateGroupInfoRequest();
		modifyGroupInfoReq.deviceID = DeviceManager.getInstance().getDeviceID();
		modifyGroupInfoReq.userID = UserManager.getInstance().getCurrUserID();
		modifyGroupInfoReq.userVoucher = UserManager.getInstance().getUserVoucher();
		modifyGroupInfoReq.updateType = updateType;
		
		GroupInfo6 groupInfo6= new GroupInfo6();
		groupInfo6.groupID = group.getId();
		groupInfo6.groupName = group.getName();
		groupInfo6.bulletin = group.getBulletin();
		groupInfo6.desc = group.getDescs();
		groupInfo6.grouConfig = group.getConfig();
		groupInfo6.bizInfo = new GroupBizInfo();
		if(group.getType() == ChatGroup.ChatGroupType.DISCUSS){
			groupInfo6.groupType = EGroupType.UserDiscards;
		}else{
			groupInfo6.groupType = EGroupType.UserGroup;
		}
		
		modifyGroupInfoReq.userGroupInfo = groupInfo6;
		
		UpdateGroupInfoResponseHolder modifyGroupInfoHolder = new UpdateGroupInfoResponseHolder();
		try {
			stub.updateGroupInfo(modifyGroupInfoReq, modifyGroupInfoHolder);
		} catch (Exception e) {
			Log.error(TAG, "", e);
			return -3;
		}
		
		UpdateGroupInfoResponse modifyGroupInfoResp= modifyGroupInfoHolder.value;
		Log.info(TAG,"ModifyGroupInfoResponse.retCode:"+modifyGroupInfoResp.retCode);
		return modifyGroupInfoResp.retCode;
	}
	
	/**
	 * 修改群验证状态
	 * @param groupId
	 * @param isValidate
	 */
	public int modifyChatGroupVerification(int groupId,boolean isValidate){
		// The three config flags travel together in one string, so changing one rebuilds it from
		// the other two as stored locally. Update type 3 goes to the server, and the local config
		// is written only if that succeeds; -2 means the group is not stored locally.
		ChatGroup group = ChatGroupDAO.getChatGroup(groupId);
		if(group == null){
			return -2;
		}
		String groupConfig = ChatGroup.genrateConfigString(isValidate, group.getPrivate(),group.getAllowNewMemberHistory());
		group.setConfig(groupConfig);
		int ret  = modifyGroupInfoServer(group,3);
		if(ret !=0){
			return ret;
		}
		
		ChatGroupDAO.modifyChatGroupConfig(groupId, groupConfig);
		
		return 0;
	}
	
	/**
	 * 修改群私有状态
	 * @param groupId
	 * @param isPrivate
	 */
	public int modifyChatGroupPrivate(int groupId,boolean isPrivate){
		// Same pattern as modifyChatGroupVerification with the private flag and update type 4.
		ChatGroup group = ChatGroupDAO.getChatGroup(groupId);
		if(group == null){
			return -2;
		}
		String groupConfig = ChatGroup.genrateConfigString(group.getValidate(), isPrivate,group.getAllowNewMemberHistory());
		group.setConfig(groupConfig);
		int ret  = modifyGroupInfoServer(group,4);
		if(ret !=0){
			return ret;
		}
		
		ChatGroupDAO.modifyChatGroupConfig(groupId, groupConfig);
		
		return 0;
	}
	
	/**
	 * 修改群允许历史消息状态
	 * @param groupId
	 * @param allowNewMemberHistory
	 */
	public int modifyChatGroupNewMemberHistory(int groupId,boolean allowNewMemberHistory){
		// Same pattern with the new-member history flag and update type 5.
		ChatGroup group = ChatGroupDAO.getChatGroup(groupId);
		if(group == null){
			return -2;
		}
		String groupConfig = ChatGroup.genrateConfigString(group.getValidate(), group.getPrivate(),allowNewMemberHistory);
		group.setConfig(groupConfig);
		int ret  = modifyGroupInfoServer(group,5);
		if(ret !=0){
			return ret;
		}
		
		ChatGroupDAO.modifyChatGroupConfig(groupId, groupConfig);
		
		return 0;
	}
	
	/**
	 * 修改群公告
	 * @param groupId
	 * @param bulletin
	 */
	public int modifyChatGroupBulletin(int groupId,String bulletin){
		// Update type 2; the bulletin is written locally only after the server accepts it, and no
		// broadcast is sent, unlike notifyChatGroupBulletinChange.
		ChatGroup group = ChatGroupDAO.getChatGroup(groupId);
		if(group == null){
			return -2;
		}
		group.setBulletin(bulletin);
		int ret  = modifyGroupInfoServer(group,2);
		if(ret !=0){
			return ret;
		}
		
		ChatGroupDAO.modifyChatGroupBulletin(groupId, bulletin);
		
		return 0;
	}
	
	/**
	 * 修改群名
	 * @param groupId
	 * @param groupName
	 */
	public int modifyChatGroupName(int groupId,String groupName){
		// The new name is pushed to ChatModule before the server call and the old name pushed back
		// if the call fails, so ChatModule holds the new name while the call runs. On success
		// notifyChatGroupNameChange stores it and broadcasts.
		ChatGroup group = ChatGroupDAO.getChatGroup(groupId);
		if(group == null){
			return -2;
		}
		
		//notify need save to chat
		ChatModule.getInstance().notifyChatGroupNameChange(groupId,group.getType(),groupName);
		
		String oldName = group.getName();
		group.setName(groupName);
		int ret  = modifyGroupInfoServer(group,1);
		if(ret !=0){
			ChatModule.getInstance().notifyChatGroupNameChange(groupId,group.getType(),oldName);
			return ret;
		}
		//写入结果到本地
		notifyChatGroupNameChange(groupId, groupName);
		return 0;
	}
	
	/**
	 * 取消或保存到通讯录
	 * @param groupId
	 * @param isSave
	 */
	public int setChatGroupSave2Cantacts(int groupId,boolean isSave){
		// Saves or removes the group in the server-side contact list through the P2P proxy,
		// sending an empty user list and only this group id; the local flag follows only on
		// success.
		P2PMessagePrx stub = (P2PMessagePrx)CommunicatorManager.getInstance().getCmdIceProxy("KK.P2PMessage.ID");
		if(stub == null){
			return -1;
		}
		
		if(isSave){
			AddContactRequest req = new AddContactRequest();
			req.deviceID = DeviceManager.getInstance().getDeviceID();
			req.userID = UserManager.getInstance().getCurrUserID();
			req.userVoucher = UserManager.getInstance().getUserVoucher();
			// A zero-length array is sent rather than null so the request carries an explicit
			// empty user list.
			int[] userIDList = new int[0];
			int[] groupIDList = new int[1];
			groupIDList[0] = groupId;
			req.userIDList =userIDList;
			req.groupIDList =groupIDList;
			AddContactResponseHolder holder = new AddContactResponseHolder ();
			try {
				stub.addContact(req, holder);
			} catch (Exception e) {
				Log.error(TAG, "", e);
				return -3;
			}
			AddContactResponse resp= holder.value;
			Log.info(TAG,"AddContactResponse.retCode:"+resp.retCode);
			if(resp.retCode !=0){
				return resp.retCode;
			}
		}else{
			DelContactRequest req = new DelContactRequest ();
			req.deviceID = DeviceManager.getInstance().getDeviceID();
			req.userID = UserManager.getInstance().getCurrUserID();
			req.userVoucher = UserManager.getInstance().getUserVoucher();
			int[] userIDList = new int[0];
			int[] groupIDList = new int[1];
			groupIDList[0] = groupId;
			req.userIDList =userIDList;
			req.groupIDList =groupIDList;
			DelContactResponseHolder holder = new DelContactResponseHolder ();
			try {
				stub.delContact(req, holder);
			} catch (Exception e) {
				Log.error(TAG, "", e);
				return -3;
			}
			DelContactResponse resp= holder.value;
			Log.info(TAG,"DelContactResponse.retCode:"+resp.retCode);
			if(resp.retCode !=0){
				return resp.retCode;
			}
		}
		
		ChatGroupDAO.setChatGroupSave2Cantacts(groupId, isSave);
		
		return 0;
	}
	
	/**
	 * 修改收藏状态只写本地
	 * @param groupId
	 * @param isSave
	 */
	public void setChatGroupSave2CantactsLocal(int groupId,boolean isSave){
		// Local-only counterpart: no server call and no broadcast.
		ChatGroupDAO.setChatGroupSave2Cantacts(groupId, isSave);
	}
	
	/**
	 * 取单个群信息
	 * @param groupId
	 * @return 
	 */
	public ChatGroup getChatGroupInfoServer(int groupId){
		// Reads one group from the server and converts it without storing it; null comes back for
		// a missing proxy, a thrown call, a non-zero retCode or an empty list.
		GroupMessagePrx stub = (GroupMessagePrx)CommunicatorManager.getInstance().getCmdIceProxy("KK.GroupMessage.ID");
		if(stub == null){
			return null;
		}
		
		GetGroupInfo6Request req = new GetGroupInfo6Request();
		req.deviceID = DeviceManager.getInstance().getDeviceID();
		req.userID = UserManager.getInstance().getCurrUserID();
		req.userVoucher = UserManager.getInstance().getUserVoucher();
		int[] groupIDList = new int[1];
		groupIDList[0] = groupId;
		req.groupIDList =groupIDList;
		GetGroupInfo6ResponseHolder holder= new GetGroupInfo6ResponseHolder();
		try {
			stub.getGroupInfo6(req, holder);
		} catch (Exception e) {
			Log.error(TAG, "", e);
			return null;
		}
		GetGroupInfo6Response resp= holder.value;
		Log.info(TAG,"GetGroupInfo6Response.retCode:"+resp.retCode);
		if(resp.retCode !=0){
			Log.error(TAG, "error retCode = "+resp.retCode);
			return null;
		}
		GroupInfo6[] groupList = resp.groupList;
		
		if(groupList.length>0){
			GroupInfo6 group6 =groupList[0];
			return groupInfo62chatGroup(group6);
		}
		
		return null;
	}
	
	public int notifyChatGroupCreate(int groupId,ObjectHolder retHolder){
		// Ensures a group exists locally: a stored group is returned at once with 0 and no network
		// use. Otherwise it is fetched and stored; if the reply holds several groups the holder
		// ends with the last one, and an empty reply returns 0 with the holder unchanged.
		ChatGroup creatingGroup = ChatGroupDAO.getChatGroup(groupId);
		if(creatingGroup!=null){
			retHolder.value = creatingGroup;
			return 0;
		}
		
		
		GroupMessagePrx stub = (GroupMessagePrx)CommunicatorManager.getInstance().getCmdIceProxy("KK.GroupMessage.ID");
		if(stub == null){
			return -1;
		}
		
		GetGroupInfo6Request req = new GetGroupInfo6Request();
		req.deviceID = DeviceManager.getInstance().getDeviceID();
		req.userID = UserManager.getInstance().getCurrUserID();
		req.userVoucher = UserManager.getInstance().getUserVoucher();
		int[] groupIDList = new int[1];
		groupIDList[0] = groupId;
		req.groupIDList =groupIDList;
		GetGroupInfo6ResponseHolder holder= new GetGroupInfo6ResponseHolder();
		try {
			stub.getGroupInfo6(req, holder);
		} catch (Exception e) {
			Log.error(TAG, "", e);
			return -3;
		}
		GetGroupInfo6Response resp= holder.value;
		Log.info(TAG,"GetGroupInfo6Response.retCode:"+resp.retCode);
		if(resp.retCode !=0){
			return resp.retCode;
		}
		GroupInfo6[] groupList = resp.groupList;
		for(GroupInfo6 group6 :groupList){
			ChatGroup newGroup= this.saveServerResponseGrougInfo(group6);
			retHolder.value = newGroup;
		}
		
		return 0;
	}
	

	
	/**
	 * Stores the new name and broadcasts "GroupNameChange"; modifyChatGroupName calls it after the
	 * server accepts a rename.
	 */
	public void notifyChatGroupNameChange(int groupId,String groupName){
		ChatGroupDAO.modifyChatGroupName(groupId, groupName);
		//发送广播
		EWeixinBroadcastSender.getInstance().sendChatGroupInfoChangeBC(groupId,"GroupNameChange");
	}
	
	/**
	 * Stores the description locally and broadcasts with its reason string; no server call.
	 */
	public void notifyChatGroupDescChange(int groupId,String desc){
		ChatGroupDAO.modifyChatGroupDesc(groupId, desc);
		//发送广播
		EWeixinBroadcastSender.getInstance().sendChatGroupInfoChangeBC(groupId,"GroupDescChange");
	}
	
	/**
	 * Stores the bulletin locally and broadcasts with its reason string; no server call.
	 */
	public void notifyChatGroupBulletinChange(int groupId,String bulletin){
		ChatGroupDAO.modifyChatGroupBulletin(groupId, bulletin);
		//发送广播
		EWeixinBroadcastSender.getInstance().sendChatGroupInfoChangeBC(groupId,"GroupBulletinChange");
	}
	
	/**
	 * Marks the group state 1, then syncs members and persons in that order; exceptions from the
	 * member sync are swallowed so the person sync still runs, and neither result is returned.
	 */
	public void notifyChatGroupMemberChange(int groupId){
		ChatGroupDAO.setChatGroupState(groupId, 1);
		
		try{
			this.syncChatGroupMember(groupId);
		}catch(Exception e){
			
		}
		
		this.syncChatGroupPerson(groupId);
	}
	
	public void notifyChatGroupMemberAdd(int groupId,List<ChatGroupMember> members){
		// A group unknown locally is fetched first, and members are saved whatever that fetch
		// returns.
		ChatGroup group = ChatGroupDAO.getChatGroup(groupId);
		if(group == null){
			ObjectHolder retHolder = new ObjectHolder();
			notifyChatGroupCreate(groupId, retHolder);
		}
		
		for(int i=0;i<members.size();i++){
			ChatGroupMember m = members.get(i);
			// Each passed member is set to USER in place, so the caller's objects change too.
			m.setRole(ChatGroupMemberRole.USER);
			ChatGroupDAO.saveChatGroupMember(groupId, m);
		}
		
		// State 1 is written after the members, and the broadcast carries the reason
		// "GroupMemberAdd".
		ChatGroupDAO.setChatGroupState(groupId, 1);
		
		//发送广播
		EWeixinBroadcastSender.getInstance().sendChatGroupInfoChangeBC(groupId,"GroupMemberAdd");
	}
	
	public void notifyChatGroupMemberRemove(int groupId,List<ChatGroupMember> members){
		// Deletes each member row by id and type, then broadcasts; person rows and icon files are
		// not touched here.
		for(int i=0;i<members.size();i++){
			ChatGroupMember m = members.get(i);
			ChatGroupDAO.deleteChatGroupMember(groupId, m.getMemberID(), m.getType());
		}
		
		//发送广播
		EWeixinBroadcastSender.getInstance().sendChatGroupInfoChangeBC(groupId,"GroupMemberRemove");
		
	}
	
	public void notifyChatGroupAdminChange(int groupId,int memberId,String reason){
		// The member id and reason are not used; the person list is resynced from the stored
		// version, which brings the changed roles into the local table.
		syncChatGroupPerson(groupId);
	}
	
	/**
	 * Handles a dissolved group: state 2, member and person rows removed, broadcast; unlike
	 * notifyUserKickoffChatGroup, the icon and contact flag stay.
	 */
	public void notifyChatGroupDelete(int groupId){
		//标记删除已经退出群
		ChatGroupDAO.setChatGroupState(groupId, 2);
		//删除群成员
		ChatGroupDAO.deleteChatGroupMembers(groupId);
		//删除群人员信息
		ChatGroupPersonDAO.deleteAllChatGroupPerson(groupId);
		
		//发送广播
		EWeixinBroadcastSender.getInstance().sendChatGroupInfoChangeBC(groupId,"GroupDelete");
	}
	
	/**
	 * Drops one person's member and person rows, clears the group's saved-to-contacts flag and
	 * broadcasts "QuitChatGroup".
	 */
	public void notifyUserQuitChatGroup(int groupId,int memberId){
		ChatGroupDAO.deleteChatGroupMember(groupId, memberId, ChatGroupMemberType.PERSON);
		ChatGroupPerson person = new ChatGroupPerson();
		person.setGroupId(groupId);
		person.setPersonId(memberId);
		ChatGroupPersonDAO.deleteChatGroupPerson(person);
		//从通讯录中删除
		ChatGroupDAO.setChatGroupSave2Cantacts(groupId, false);
		
		//发送广播
		EWeixinBroadcastSender.getInstance().sendChatGroupInfoChangeBC(groupId,"QuitChatGroup");
	}
	
	/**
	 * Same cleanup as notifyChatGroupDelete, plus removal of the icon files and cache entry and
	 * clearing of the contact flag.
	 */
	public void notifyUserKickoffChatGroup(int groupId){
		//标记删除已经退出群
		ChatGroupDAO.setChatGroupState(groupId, 2);
		//删除群成员
		ChatGroupDAO.deleteChatGroupMembers(groupId);
		//删除群人员信息
		ChatGroupPersonDAO.deleteAllChatGroupPerson(groupId);
		//删除群头像文件
		clearGroupIcon(groupId);
		//从通讯录中删除
		ChatGroupDAO.setChatGroupSave2Cantacts(groupId, false);
		//发送广播
		EWeixinBroadcastSender.getInstance().sendChatGroupInfoChangeBC(groupId,"KickoffChatGroup");
	}

	

	/**
	 * Draws up to four member avatars into a white square 53 dp wide, in a two-by-two grid, and
	 * returns it unrounded; getChatGroupIcon rounds it. Returns the discussion default when init
	 * has not set a context.
	 */
	private Bitmap makeGroupIcon(int groupId, List<ChatGroupMember> members){
		Bitmap bigIcon = null;
		
		Log.debug(TAG, " makeGroupIcon("+groupId+")");
		if(context == null){
			return discussDefaultIcon;
		}
		
		// 106/2 is integer division, so the size is 53 dp converted to pixels.
		int bigIconSize = AndroidUtil.dip2px(context,106/2);
		
		bigIcon =Bitmap.createBitmap(bigIconSize, bigIconSize, Config.ARGB_8888);
		Canvas canvas = new Canvas(bigIcon);
		canvas.drawColor(Color.parseColor("#ffffff"));
		
		int memberSize = 4;
		int[][] rectSet = new int[memberSize][2];

		 
	    int rectPadding = AndroidUtil.dip2px(context, 1);
		// Each tile is half the icon minus one padding, and the right column and bottom row start
		// half plus one padding in, leaving two paddings between tiles. Example: a 106 px icon
		// with 2 px padding gives 51 px tiles at x 0 and 55, covering 0–51 and 55–106.
		int rectSize = (bigIconSize/2)-rectPadding;
		
		//左上
		rectSet[0][0] = 0;
		rectSet[0][1] = 0;
		
		//右上
		rectSet[1][0] = (bigIconSize/2)+rectPadding;
		rectSet[1][1] = rectSet[0][1];
		
		//左下
		rectSet[2][0] = 0;
		rectSet[2][1] = (bigIconSize/2)+rectPadding;
		
		//右下
		rectSet[3][0] = (bigIconSize/2)+rectPadding;
		rectSet[3][1] = rectSet[2][1] ;

		
		int memberIndex = 0;
		int i = 0;
		while(i<memberSize){
			Bitmap memberIcon = iconNull;
			Rect dst = new Rect(rectSet[i][0], rectSet[i][1], rectSet[i][0]+ rectSize, rectSet[i][1]+rectSize);
			// memberIndex walks the member list independently of the slot index i, since skipped
			// members use up list entries without filling a slot.
			if(memberIndex<members.size()){
				ChatGroupMember member = members.get(memberIndex);
				memberIndex++;
				if(member !=null){
					//部门不占位置，由下一个成员填充
					if(member.getType() == ChatGroupMemberType.DEPARTMENT){
						// continue skips i++, so the same slot is offered to the next member; with
						// members [person A, department, person B], A fills slot 0 and B slot 1.
						continue;
					}
					memberIcon = getPersonIcon(member.getMemberID(),member.getNameN18i(),i);
				}
			}
			
			// Slots without a member, and avatars that came back null, receive the grey
			// placeholder; drawBitmap with a null source rect scales the whole bitmap into the
			// tile.
			if(memberIcon == null){
				memberIcon = iconNull;
			}
			
			canvas.drawBitmap(memberIcon, null,dst, null);
			i++;
		}
		
		return bigIcon;
	}
	
	/**
	 * Loads a person's avatar file, or asks ContactModule for a generated default when the id is
	 * 0, the file is missing or decoding fails; nindex, the slot position, is passed through to
	 * that default.
	 */
	private Bitmap getPersonIcon(int personId,String personName,int nindex){
		Log.debug(TAG, "group.getPersonIcon("+personId+","+personName+")");
		if(personId == 0){
			return ContactModule.getInstance().getDefaultPersonIcon(0, personName, null, 1,nindex);
		}
		
		String personIconPath = ContactModule.getInstance().getPersonIconPath(personId);
		Bitmap personIcon  = null;
		// decodeFile returns null for unreadable content and the try only adds logging, so both
		// failure paths end at the default below.
		if((new File(personIconPath)).exists()){
			try{
				personIcon  = BitmapFactory.decodeFile(personIconPath);
			}catch(Exception e){
				Log.error(TAG, "", e);
			}
		}
		if(personIcon == null){
			personIcon = ContactModule.getInstance().getDefaultPersonIcon(personId, personName,null,1,nindex);
		}
		
		return personIcon;
	}
	
	/**
	 * The files for every language are deleted.
	 */
	public void clearGroupIcon(int groupId){
		// Also drops the in-memory entry so the next getChatGroupIcon composes a new icon;
		// removing both language names means a later language switch cannot pick up an old file.
		Log.error(TAG, "clearGroupIcon("+groupId+")");
		FileUtil.deleteFile(buildGroupIconDir()+groupId+"_g_en.png");
		FileUtil.deleteFile(buildGroupIconDir()+groupId+"_g.png");
		//同时清除头像缓存
		String cacheKey = String.valueOf(groupId);
		this.iconCacheMap.remove(cacheKey);
	}
	
	/**
	 * Clears the icon of every group id the DAO lists for this person, so those composites are
	 * rebuilt on the next request.
	 */
	public void clearPersonInDiscussIcon(int personId){
		Log.error(TAG, "clearPersonInDiscussIcon("+personId+")");
		List<Integer> discussList = ChatGroupDAO.getMemberInDiscussGroup(personId);
        for(int id:discussList) {
        	clearGroupIcon(id);
        }
	}
	
	/**
	 * Creates the directory on every call, so callers never need to check for it first.
	 */
	private String buildGroupIconDir(){
		String groupIconBasePath = Constants.ROOTDIR+"chatGroup/icon8/";
		FileUtil.checkAndCreateDirs(groupIconBasePath);
		return groupIconBasePath;
	}
	
	/**
	 * The language is read at call time, so English and other languages keep separate icon files
	 * for the same group.
	 */
	private String buildGroupIconPath(int groupId){
		Language lan = LanguageManager.getInstance().getCurrLanguage();
		String groupIconBasePath = buildGroupIconDir();
		
		String iconFileName = "";
		if(Language.en==lan){
			iconFileName = groupIconBasePath+groupId+"_g_en.png";
		}else{
			iconFileName =  groupIconBasePath+groupId+"_g.png";
		}
		
		
		return iconFileName;
	}
	
	/**
	 * Empties the whole icon directory on disk; entries already in iconCacheMap are kept.
	 */
	public void cleanGroupIcon(){
		FileUtil.cleanDir(buildGroupIconDir());
	}
	
	/**
	 * 是否群收藏
	 * @param groupId
	 * @return
	 */
	public boolean isFavoriteChatGroup(int groupId){
		return ChatGroupDAO.isFavoriteChatGroup(groupId);
	}
	
	public ChatGroup getChatGroupInfo(int groupId){
		return ChatGroupDAO.getChatGroup(groupId);
	}
	
	public ChatGroup getChatGroupInfoAll(int groupId){
		return ChatGroupDAO.getChatGroupAll(groupId);
	}
	
	public int getChatGroupPersonCount(int groupId){
		return ChatGroupPersonDAO.getChatGroupPersonCount(groupId);
	}
	
	
	/**
	 * 是否有群主权限
	 * @param groupPersons
	 * @param myId
	 * @return
	 */
	public boolean hasGroupOwnerPower(List<ChatGroupPerson> groupPersons,int myId){
		// The first person with myId decides: true only for OWNER; a null list or no match gives
		// false.
		if(groupPersons == null){
			return false;
		}
		
		//只判断第一个匹配的人员
		for(ChatGroupPerson groupPerson : groupPersons){
			if(groupPerson.getPersonId() == myId){
				return groupPerson.getRole() == ChatGroupMemberRole.OWNER;
			}
		}
		
		return false;
	}
	
	/**
	 * 是否有群管理员权限
	 * @param groupPersons
	 * @param myId
	 * @return
	 */
	public boolean hasGroupAdminPower(List<ChatGroupPerson> groupPersons,int myId){
		// Same lookup as hasGroupOwnerPower, also accepting ADMIN.
		if(groupPersons == null){
			return false;
		}
		
		//只判断第一个匹配的人员
		for(ChatGroupPerson groupPerson : groupPersons){
			if(groupPerson.getPersonId() == myId){
				return groupPerson.getRole() == ChatGroupMemberRole.OWNER
						|| groupPerson.getRole() == ChatGroupMemberRole.ADMIN;
			}
		}
		
		return false;
	}
	
	/**
	 * 是否群主
	 * @param groupPersons
	 * @param myId
	 * @return
	 */
	public boolean isGroupUser(List<ChatGroupPerson> groupPersons,int myId){
		// Performs the same OWNER check as hasGroupOwnerPower.
		if(groupPersons == null){
			return false;
		}
		
		//只判断第一个匹配的人员
		for(ChatGroupPerson groupPerson : groupPersons){
			if(groupPerson.getPersonId() == myId){
				return groupPerson.getRole() == ChatGroupMemberRole.OWNER;
			}
		}
		
		return false;
	}
	
	public void deleteChatGroupMemberByUserID(int personId){
		ChatGroupDAO.deleteChatGroupMemberByUserID(personId);
	}
	
	public void deleteChatGroupPersonByUserID(int personId){
		ChatGroupPersonDAO.deleteChatGroupPersonByUserID(personId);
	}
	
	/**
	 * 按照关键字搜索群
	 * @param keyword
	 * @param type 群类型，普通群或者讨论组
	 * @param limit 返回条数
	 * @return
	 */
	public List<ChatGroupSearchVO> searchGroup(String keyword,ChatGroup.ChatGroupType type,int limit){
		return ChatGroupDAO.searchGroup(keyword, type, limit);
	}
	public List<ChatGroupSearchVO> searchGroupByName(String keyword,ChatGroup.ChatGroupType type,int limit){
		return ChatGroupDAO.searchGroupByName(keyword, type, limit);
	}
	
	/**
	 * 服务端搜索群
	 * @param keyword
	 * @param limit 
	 * @return
	 */
	public List<ChatGroupSearchVO> searchGroupServer(String keyword,int limit){
		// Server search through MessageStack rather than Ice. The reply's groups are ordered first
		// by the order ChatGroupDAO gives the returned ids, then any groups the DAO did not order
		// are appended in the map's iteration order. A non-zero errorCode gives an empty list.
		SearchGroupReq req = new SearchGroupReq();
		req.setKeyword(keyword);
		req.setCount(limit);
		// Language code sent: 1 for simplified Chinese and for any language not listed, 2 for
		// traditional Chinese, 3 for English.
		int lang = 1;//默认中文简体
		Language currLang = LanguageManager.getInstance().getCurrLanguage();
		if(currLang!=Language.zh_cn){
			if(currLang == Language.zh_hk){
				lang = 2;//中文繁体
			}else if(currLang == Language.en){
				lang = 3;//英文
			}
		}
		req.setLang(lang);
		
		// The number of recently active group ids sent comes from this global config key with a
		// default of "200"; a non-numeric config value makes parseInt throw out of the method.
		String recentGroupCountStr = ConfigManager.getInstance().getGlobalConfig("kk_search_group_group_count", "200");
		int resentGroupCount = Integer.parseInt(recentGroupCountStr);
		req.setGroupIds(ChatGroupDAO.getRecentActivedGroupIds(resentGroupCount));
	
		
		SearchGroupRsp rsp= (SearchGroupRsp)MessageStack.getInstance().send(req);
		if(rsp.errorCode ==0){
			ArrayList<ChatGroupSearchVO> sortedList = new ArrayList<ChatGroupSearchVO>();
			
			Map<Integer,ChatGroupSearchVO> rspGroupMap = rsp.groupMap;//服务端返回的群map
			List<Integer> sortedGroupIdList = ChatGroupDAO.getOrderGroupWithServerData(rsp.groupListFromServer);
			
			for(Integer id : sortedGroupIdList){
				// remove takes each ordered group out of the map, so the loop below sees only the
				// leftovers and no group is added twice; ordered ids missing from the reply are
				// skipped.
				ChatGroupSearchVO group =rspGroupMap.remove(id);
				if(group !=null){
					sortedList.add(group);
				}
			}
			
			
			Set<Entry<Integer, ChatGroupSearchVO>> entry = rspGroupMap.entrySet();
			for(Entry<Integer, ChatGroupSearchVO> e : entry){
				ChatGroupSearchVO vo = e.getValue();
				sortedList.add(vo);
			}
			return sortedList;
		}
		
		return new ArrayList<ChatGroupSearchVO>();
	
	}
	
	/**
	 * Searches groups on the server by key, returning the reply's group array on retCode 0 and
	 * null otherwise or on an exception.
	 */
	public GroupSummary[] searchAddGroupServer(String key){
		
		GroupMessagePrx    stub  = (GroupMessagePrx )CommunicatorManager.getInstance().getCmdIceProxy("KK.GroupMessage.ID");
		SearchGroupRequest sgr = new SearchGroupRequest();
		sgr.deviceID = DeviceManager.getInstance().getDeviceID();
		sgr.userID = UserManager.getInstance().getCurrUserID();
		sgr.userVoucher = UserManager.getInstance().getUserVoucher();
		sgr.searchKey = key;
		SearchGroupResponseHolder holder = new SearchGroupResponseHolder();
		try {
			stub.searchGroup(sgr, holder);
			SearchGroupResponse sgrp = holder.value;
			Log.error(TAG, "searchAddGroupServer result:"+sgrp.retCode);
			if(sgrp.retCode == 0){
				return sgrp.groupList;
			}
		} catch (Exception e) {
			Log.error(TAG, "", e);
		}
		return null;
	}
	
	
	
	/**
	 * 转让群主
	 * @param groupId
	 * @param newUserId
	 * @return
	 */
	public int transferGroupOwner(int groupId,int newUserId){
		// Sends the new owner as a one-element list; on 0 the person table is resynced so roles
		// change locally. Any exception in the request or in that resync is caught and gives -3.
		GroupMessagePrx    stub  = (GroupMessagePrx )CommunicatorManager.getInstance().getCmdIceProxy("KK.GroupMessage.ID");
		if(stub == null){
			return -1;
		}
		
		try{
			SetGroupManagerRequest req = new SetGroupManagerRequest();
			req.deviceID = DeviceManager.getInstance().getDeviceID();
			req.userID = UserManager.getInstance().getCurrUserID();
			req.userVoucher = UserManager.getInstance().getUserVoucher();
			req.groupID = groupId;
			int[] userIdsToChange = new int[1];
			userIdsToChange[0] = newUserId;
			req.userIDList = userIdsToChange;
			SetGroupManagerResponseHolder holder = new SetGroupManagerResponseHolder();
			stub.setGroupManager(req, holder);
			SetGroupManagerResponse rsp = holder.value;
			Log.error(TAG, "transferGroupOwner result:"+rsp.retCode);
			if(rsp.retCode == 0){
				syncChatGroupPerson(groupId);
			}
			return rsp.retCode;
		}catch(Exception e){
			Log.error(TAG, "", e);
		}
		
		return -3;
	}
	
	
	
	
	/**
	 * Same flow as transferGroupOwner, using addGroupAdmin for one user.
	 */
	public int addChatGroupAdmin(int groupId,int newUserId){
		GroupMessagePrx    stub  = (GroupMessagePrx )CommunicatorManager.getInstance().getCmdIceProxy("KK.GroupMessage.ID");
		if(stub == null){
			return -1;
		}
		
		try{
			AddGroupAdminRequest req = new AddGroupAdminRequest();
			req.deviceID = DeviceManager.getInstance().getDeviceID();
			req.userID = UserManager.getInstance().getCurrUserID();
			req.userVoucher = UserManager.getInstance().getUserVoucher();
			req.groupID = groupId;
			int[] userIdsToChange = new int[1];
			userIdsToChange[0] = newUserId;
			req.userIDList = userIdsToChange;
			AddGroupAdminResponseHolder holder = new AddGroupAdminResponseHolder();
			stub.addGroupAdmin(req, holder);
			AddGroupAdminResponse rsp = holder.value;
			Log.error(TAG, "addChatGroupAdmin result:"+rsp.retCode);
			if(rsp.retCode == 0){
				syncChatGroupPerson(groupId);
			}
			return rsp.retCode;
		}catch(Exception e){
			Log.error(TAG, "", e);
		}
		
		return -3;
	}
	
	/**
	 * 取消群管理员
	 * @param groupId
	 * @param newUserId
	 * @return
	 */
	public int cancelChatGroupAdmin(int groupId,int newUserId){
		// Same flow using cancelGroupAdmin; newUserId is the admin being demoted.
		GroupMessagePrx    stub  = (GroupMessagePrx )CommunicatorManager.getInstance().getCmdIceProxy("KK.GroupMessage.ID");
		if(stub == null){
			return -1;
		}
		
		try{
			CancelGroupAdminRequest req = new CancelGroupAdminRequest();
			req.deviceID = DeviceManager.getInstance().getDeviceID();
			req.userID = UserManager.getInstance().getCurrUserID();
			req.userVoucher = UserManager.getInstance().getUserVoucher();
			req.groupID = groupId;
			int[] userIdsToChange = new int[1];
			userIdsToChange[0] = newUserId;
			req.userIDList = userIdsToChange;
			CancelGroupAdminResponseHolder holder = new CancelGroupAdminResponseHolder();
			stub.cancelGroupAdmin(req, holder);
			CancelGroupAdminResponse rsp = holder.value;
			Log.error(TAG, "cancelChatGroupAdmin result:"+rsp.retCode);
			if(rsp.retCode == 0){
				syncChatGroupPerson(groupId);
			}
			return rsp.retCode;
		}catch(Exception e){
			Log.error(TAG, "", e);
		}
		
		return -3;
	}
	
	
    /**
     * Returns the response object itself so callers read retCode and the page; -1 and -3 are set
     * on a blank response, otherwise the server's is returned as is.
     */
    public GetGroupMessagePageResponse getGroupMessagePage(int groupId,String endTime){
    	
    	GroupMessagePrx    stub  = (GroupMessagePrx )CommunicatorManager.getInstance().getCmdIceProxy("KK.GroupMessage.ID");
    	
    	GetGroupMessagePageResponse resp = new GetGroupMessagePageResponse();
    	
		if(stub == null){
			resp.retCode = -1;
			return resp;
		}
		
		try{
			GetGroupMessagePageRequest req = new GetGroupMessagePageRequest();
			req.deviceID = DeviceManager.getInstance().getDeviceID();
			req.userID = UserManager.getInstance().getCurrUserID();
			req.userVoucher = UserManager.getInstance().getUserVoucher();
			req.groupId = groupId;
			req.endTime = endTime;
			
			GetGroupMessagePageResponseHolder holder = new GetGroupMessagePageResponseHolder();
			
			stub.getGroupMessagePage(req, holder);
			resp = holder.value;
			Log.error(TAG, "getGroupMessagePage result:"+resp.retCode);
		}catch(Exception e){
			Log.error(TAG, "", e);
			// An exception before the holder is read leaves resp as the blank response created
			// above, so only retCode -3 is meaningful then.
			resp.retCode = -3;
		}
		
		return resp;
    }
    
    public GetGroupInfoByBizResponse getGroupInfoByBiz(String bizType,String bizId){
    	//先从本地取bizType + bizId对应的groupId，
    	ChatGroup resultGroup = ChatGroupDAO.getBizChatGroup(bizType, bizId);
    	// A biz group already stored locally is answered without a server call, with retCode 0 and
    	// a GroupInfo6 holding only the group id; every other field keeps its default.
    	if(resultGroup != null){
    		GetGroupInfoByBizResponse resp = new GetGroupInfoByBizResponse();
    		resp.retCode = 0;
    		GroupInfo6 groupinfo = new GroupInfo6();
    		groupinfo.groupID = resultGroup.getId();
    		resp.groupInfo = groupinfo;
    		return resp;
    	}
    	
    	// Otherwise the server is asked, and nothing from its reply is stored here.
    	GroupMessagePrx    stub  = (GroupMessagePrx )CommunicatorManager.getInstance().getCmdIceProxy("KK.GroupMessage.ID");
    	
    	GetGroupInfoByBizResponse resp = new GetGroupInfoByBizResponse();
    	
		if(stub == null){
			resp.retCode = -1;
			return resp;
		}
		
		try{
			GetGroupInfoByBizRequest req = new GetGroupInfoByBizRequest();
			req.deviceID = DeviceManager.getInstance().getDeviceID();
			req.userID = UserManager.getInstance().getCurrUserID();
			req.userVoucher = UserManager.getInstance().getUserVoucher();
			req.bizType = bizType;
			req.bizId = bizId;
			
			GetGroupInfoByBizResponseHolder holder = new GetGroupInfoByBizResponseHolder();
			
			stub.getGroupInfoByBiz(req, holder);
			resp = holder.value;
			Log.error(TAG, "getGroupInfoByBiz result:"+resp.retCode);
		}catch(Exception e){
			Log.error(TAG, "", e);
			resp.retCode = -3;
		}
		
		return resp;
    }
    
    /**
     * Joins directly, then on 0 fetches and stores the group through notifyChatGroupCreate, whose
     * code replaces the join result, so 0 means both steps succeeded; any exception gives -3.
     */
    public int userJoinGroup(int groupId,HashMap<String,String> ext){
    	GroupMessagePrx    stub  = (GroupMessagePrx )CommunicatorManager.getInstance().getCmdIceProxy("KK.GroupMessage.ID");
    	
    	UserJoinGroupResponse resp = new UserJoinGroupResponse();
    	
		if(stub == null){
			return -1;
		}
		
		try{
			UserJoinGroupRequest req = new UserJoinGroupRequest();
			req.deviceID = DeviceManager.getInstance().getDeviceID();
			req.userID = UserManager.getInstance().getCurrUserID();
			req.userVoucher = UserManager.getInstance().getUserVoucher();
			
			req.groupId = groupId;
			req.ext = ext;
			
			UserJoinGroupResponseHolder holder = new UserJoinGroupResponseHolder();
			
			stub.userJoinGroup(req, holder);
			resp = holder.value;
			Log.error(TAG, "UserJoinGroupResponse result:"+resp.retCode);
			//加入成功后在本地创建群
			if(resp.retCode == 0){
				int retCode = this.notifyChatGroupCreate(groupId, new ObjectHolder());
				resp.retCode = retCode;
			}
		}catch(Exception e){
			Log.error(TAG, "", e);
			return -3;
		}
		
		return resp.retCode;
    }
    
    /**
     * Sends a join application with a comment and ext map; returns -1, -3 or the server retCode
     * and stores nothing.
     */
    public int applyJoinGroup(int groupId,String comment, HashMap<String,String> ext){
    	GroupMessagePrx    stub  = (GroupMessagePrx )CommunicatorManager.getInstance().getCmdIceProxy("KK.GroupMessage.ID");
    	
    	ApplyJoinGroupResponse resp = new ApplyJoinGroupResponse();
    	
		if(stub == null){
			return -1;
		}
		
		try{
			ApplyJoinGroupRequest req = new ApplyJoinGroupRequest();
			req.deviceID = DeviceManager.getInstance().getDeviceID();
			req.userID = UserManager.getInstance().getCurrUserID();
			req.userVoucher = UserManager.getInstance().getUserVoucher();
			
			req.groupId = groupId;
			req.comment = comment;
			req.ext = ext;
			ApplyJoinGroupResponseHolder holder = new ApplyJoinGroupResponseHolder();
			
			stub.applyJoinGroup(req, holder);
			resp = holder.value;
			Log.error(TAG, "ApplyJoinGroup result:"+resp.retCode);
		}catch(Exception e){
			Log.error(TAG, "", e);
			return -3;
		}
		
		return resp.retCode;
    }
    
    /**
     * Approves the application identified by msgId, sent as notifyId; returns -1, -3 or the server
     * retCode.
     */
    public int agreeApply(int msgId,String comment,HashMap<String,String> ext){
    	GroupMessagePrx    stub  = (GroupMessagePrx )CommunicatorManager.getInstance().getCmdIceProxy("KK.GroupMessage.ID");
    	
    	AgreeApplyResponse resp = new AgreeApplyResponse();
    	
		if(stub == null){
			return -1;
		}
		
		try{
			AgreeApplyRequest req = new AgreeApplyRequest();
			req.deviceID = DeviceManager.getInstance().getDeviceID();
			req.userID = UserManager.getInstance().getCurrUserID();
			req.userVoucher = UserManager.getInstance().getUserVoucher();
			
			req.notifyId = msgId;
			req.comment = comment;
	        req.ext = ext;
			
			AgreeApplyResponseHolder holder = new AgreeApplyResponseHolder();
			
			stub.agreeApply(req, holder);
			resp = holder.value;
			Log.error(TAG, "agreeApply result:"+resp.retCode);
		}catch(Exception e){
			Log.error(TAG, "", e);
			return -3;
		}
		
		return resp.retCode;
    }
    
   /**
    * Rejects the application identified by msgId in the same way as agreeApply.
    */
   public int denyApply(int msgId,String comment,HashMap<String,String> ext){
    	GroupMessagePrx    stub  = (GroupMessagePrx )CommunicatorManager.getInstance().getCmdIceProxy("KK.GroupMessage.ID");
    	
    	DenyApplyResponse resp = new DenyApplyResponse();
    	
		if(stub == null){
			return -1;
		}
		
		try{
			DenyApplyRequest req = new DenyApplyRequest();
			req.deviceID = DeviceManager.getInstance().getDeviceID();
			req.userID = UserManager.getInstance().getCurrUserID();
			req.userVoucher = UserManager.getInstance().getUserVoucher();
			
			req.notifyId = msgId;
			req.comment = comment;
	        req.ext = ext;
			
			DenyApplyResponseHolder holder = new DenyApplyResponseHolder();
			
			stub.denyApply(req, holder);
			resp = holder.value;
			Log.error(TAG, "denyApply result:"+resp.retCode);
		}catch(Exception e){
			Log.error(TAG, "", e);
			return -3;
		}
		
		return resp.retCode;
    }
   
   /**
    * groupIDList must hold at least one element, since the first is read for logging before
    * anything else. Returns true only when the reply has retCode 0 and a non-empty id list; a
    * missing proxy, an exception or any other reply gives false.
    */
   public boolean checkGroupMute(int[] groupIDList){
	   
	   Log.error(TAG, "checkGroupMute ..."+groupIDList[0]);
	   
		GroupMessagePrx    stub  = (GroupMessagePrx )CommunicatorManager.getInstance().getCmdIceProxy("KK.GroupMessage.ID");
		if(stub == null){
			return false;
		}else{
			
			
			try{
				CheckGroupMutedRequest req = new CheckGroupMutedRequest();
				CheckGroupMutedResponseHolder holder = new CheckGroupMutedResponseHolder();
				
				req.deviceID = DeviceManager.getInstance().getDeviceID();
				req.userID = UserManager.getInstance().getCurrUserID();
				req.userVoucher = UserManager.getInstance().getUserVoucher();
				req.groupIDList = groupIDList;
				
				stub.checkGroupMuted(req, holder);
				CheckGroupMutedResponse resp = holder.value;
				Log.error(TAG, "checkGroupMute retCode >> "+resp.retCode);
				if(resp.retCode == 0 && resp.groupIDList != null && resp.groupIDList.length != 0){
					return true;
				}
				
			}catch(Exception e){
				Log.error(TAG, "", e);
				return false;
			}
			
		}
		

		
		return false;
   }
   
   /**
    * Sets the mute state of a group for the given user ids; returns -1, -3 or the server retCode.
    */
   public int setGroupMute(int groupId , int state , int[] userIDList){
	   Log.error(TAG, "setGroupMute");
	   
		GroupMessagePrx    stub  = (GroupMessagePrx )CommunicatorManager.getInstance().getCmdIceProxy("KK.GroupMessage.ID");
		if(stub == null){
			return -1;
		}else{
			
			
			try{
				SetGroupMutedRequest req = new SetGroupMutedRequest();
				SetGroupMutedResponseHolder holder = new SetGroupMutedResponseHolder();
				
				req.deviceID = DeviceManager.getInstance().getDeviceID();
				req.userID = UserManager.getInstance().getCurrUserID();
				req.userVoucher = UserManager.getInstance().getUserVoucher();
				req.groupID = groupId;
				// state is used as an index into EState.values(), so it is an ordinal; an
				// out-of-range value throws inside the try and gives -3. Example: state 0 picks
				// the first EState constant.
				req.mutedState = EState.values()[state];
				req.userIDList = userIDList;
				
				stub.setGroupMuted(req, holder);
				SetGroupMutedResponse resp = holder.value;
				Log.error(TAG, "setGroupMute retCode >> "+resp.retCode);
				return resp.retCode;
			}catch(Exception e){
				Log.error(TAG, "", e);
				return -3;
			}
			
		}
   }
   
   /**
    * Wraps the mute query in a GetGroupRsp: resultCode is -1, -3 or the server code, and state and
    * userList are filled only when it is 0.
    */
   public GetGroupRsp getGroupMute(int groupId){
	   Log.error(TAG, "getGroupMute groupId >> "+groupId);
	   
	   GetGroupRsp result = new GetGroupRsp();
	   
		GroupMessagePrx    stub  = (GroupMessagePrx )CommunicatorManager.getInstance().getCmdIceProxy("KK.GroupMessage.ID");
		if(stub == null){
			result.resultCode = -1;
			return result;
		}else{
			
			
			try{
				GetGroupMutedRequest req = new GetGroupMutedRequest();
				GetGroupMutedResponseHolder holder = new GetGroupMutedResponseHolder();
				
				req.deviceID = DeviceManager.getInstance().getDeviceID();
				req.userID = UserManager.getInstance().getCurrUserID();
				req.userVoucher = UserManager.getInstance().getUserVoucher();
				req.groupID = groupId;
				
				stub.getGroupMuted(req, holder);
				GetGroupMutedResponse resp = holder.value;
				Log.error(TAG, "getGroupMute retCode >> "+resp.retCode);
				result.resultCode = resp.retCode;
				if(result.resultCode == 0){
					// state is the ordinal of the returned EState, the same indexing setGroupMute
					// applies, so the value can be passed back to it unchanged.
					result.state = resp.mutedState.ordinal();
					result.userList = resp.userIDList;
				}
				
			}catch(Exception e){
				Log.error(TAG, "", e);
				result.resultCode = -3;
			}
			
		}
		
		return result;
   }
   
   /**
    * Plain result carrier returned by getGroupMute; with a non-zero resultCode, state stays 0 and
    * userList null.
    */
   static public class GetGroupRsp{
	   public int resultCode;
	   public int state;
	   public int[] userList;
   }
   
}
