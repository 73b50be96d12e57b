/*
 * Holds the client's contact directory logic in one shared instance. It starts background work
 * that pulls departments, favourites, hide rules and person records through ContactNetAccess into
 * ContactDAO, and it answers lookups, searches and visibility questions from that local store.
 * Avatars are tried in turn from an in-memory map, a downloaded file and a generated letter icon
 * drawn on a coloured square, and outdated ones are queued to a download thread. Department
 * visibility combines the stored visible set, the user's own departments, a level switch for
 * type-1 departments and the must-visible and must-invisible lists rebuilt from hide rules. doInit
 * must run first because later calls use its stored Context, and sync starts the worker threads
 * that syncDepartmentMember and updatePersonIcon feed.
 */
package com.lorretec.eweixin.portal.contact;

import Ice.StringHolder;

import KK.DepartmentMember6;
import KK.EDeparmentMemberType;
import KK.EState;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.res.Res;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.BitmapUtil;
import com.lorretec.common.util.FileUtil;
import com.lorretec.common.util.ListUtil;
import com.lorretec.common.util.StringUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.broadcast.BroadcastSender;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portal.language.String_i18n;
import com.lorretec.eweixin.portal.messageStack.MessageStack;
import com.lorretec.eweixin.portal.user.PersonLevelCheckPointRst;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.util.DeviceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ContactModule {

	public static final String TAG = "ContactModule";
	
	private static ContactModule instance;
	/**
	 * Holds decoded bitmaps under the keys "defaultPerson" and "defaultDept", plus one rounded
	 * avatar per user keyed by that user's cache file path, so repeated getPersonIcon calls skip
	 * disk decoding; delPersonIconCache drops single entries and destoryIconCacheMap empties it.
	 */
	private Map<String, Bitmap> iconCacheMap = new HashMap<String, Bitmap>();
	/**
	 * Five entries set by initDefaultIconColors; getIconColor picks one by name hash, so this must
	 * be filled before any generated icon is drawn.
	 */
	private int[] iconColors;
	
	/**
	 * Function codes read by isContactFuncVisible; any other code is reported visible.
	 */
	public static final int FUNC_MOBILE_PHONE = 1;
    public static final int FUNC_PHONE = 2;
    public static final int FUNC_SHORT_NUM = 3;
    public static final int FUNC_IM = 4;
    public static final int FUNC_EMAIL = 5;
    public static final int FUNC_JOB = 6;
    
	private Context context;

	/**
	 * Declared volatile so a write on one thread is seen by readers on others; in the code here it
	 * is only reset in destory.
	 */
	public volatile boolean syncDeptFinish = false;
	public List<String> deptVisibleLayerIdList;

	// 必然可见的部门
	public List<DeptInfo> mustVisibleDeptList = new ArrayList<DeptInfo>();
	// 必然不可见的部门
	public List<DeptInfo> mustInvisibleDeptList = new ArrayList<DeptInfo>();

	/**
	 * Creates the instance on first call; the rule lists, icon cache and worker threads are then
	 * shared by every caller through it.
	 */
	public static ContactModule getInstance() {
		if (null == instance) {
			instance = new ContactModule();
		}
		return instance;
	}

	/**
	 * Stores the context that every later resource, file, color and broadcast call uses, registers
	 * for the hide-rule broadcast, then builds the default bitmaps and the rule lists from
	 * whatever rules are already stored.
	 */
	public void doInit(Context ctx) {
		Log.error(TAG,"***Context:"+ctx);
		this.context = ctx;
		
		//注册消息接收
		receiver = new BroadcastReceiver(){
			@Override
			public void onReceive(Context context, Intent intent) {
				initMustDept();
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction("EWeixin.KK.hideRulesFinish");
		// Passing Constants.KK_BC_SECURE as the broadcast permission means only senders holding
		// that permission reach this receiver; each delivery rebuilds both rule lists from the
		// stored rules.
		context.registerReceiver(receiver, filter, Constants.KK_BC_SECURE, null);//指定安全级别，其它应用不能发送消息
		
		initIconCacheMap();
		initMustDept();
	}
	
	/**
	 * Registered in doInit and unregistered in destory.
	 */
	BroadcastReceiver receiver = null;
	
	/**
	 * Clearing both lists first keeps repeated broadcasts from adding duplicates; a rule whose
	 * department is not in the local store is skipped, so it takes effect only after that
	 * department has been synced.
	 */
	private void initMustDept(){
		//初始化部门隐藏规则
		List<DeptHideRule> deptsWithHideRule = ContactDAO.getDeptsWithHideRule();
		mustVisibleDeptList.clear();
		mustInvisibleDeptList.clear();
		for(DeptHideRule deptHideRule:deptsWithHideRule){
			DeptInfo deptInfo = getDepartment(deptHideRule.did);
			if(null != deptInfo){
				if(deptHideRule.visible){
					mustVisibleDeptList.add(deptInfo);
				}else{
					mustInvisibleDeptList.add(deptInfo);
				}
			}
		}
	}
	
	public void initDefaultIconColors(Context context){
		//获取默认的头像颜色
		iconColors = new int[5];
        //设置默认值
        for(int i=0;i<iconColors.length;i++){
        	int tmpColor = Res.getInstance().getColor("custom_icon_color_" + (i+1));
        	// As soon as one custom_icon_color resource returns -1, all five entries are replaced
        	// by the built-in kk6 defaults, so a partial custom set is never mixed with defaults.
        	if(-1 != tmpColor){
        		iconColors[i] = tmpColor;
        	}else{
        		iconColors[0] = R.color.kk6_defaule_icon_color_01;
        		iconColors[1] = R.color.kk6_defaule_icon_color_02;
        		iconColors[2] = R.color.kk6_defaule_icon_color_03;
        		iconColors[3] = R.color.kk6_defaule_icon_color_04;
        		iconColors[4] = R.color.kk6_defaule_icon_color_05;
        		break;
        	}
        }
		
		//判断头像颜色是否有变化，有变化，清除缓存头像文件
		int[] savedIconColor = new int[5];
		SharedPreferences preferences = context.getSharedPreferences("IconColors", Context.MODE_PRIVATE);
		for(int i=0;i<savedIconColor.length;i++){
			// When any saved entry is missing, as on the first run, all five saved values are
			// taken from the current colors, so the comparison below finds no change and no icons
			// are deleted.
			int tmpcolor = preferences.getInt("icon_color_"+(i+1), -1);
			if(-1 != tmpcolor){
				savedIconColor[i] = tmpcolor;
			}else{
				savedIconColor[0] = iconColors[0];
				savedIconColor[1] = iconColors[1];
				savedIconColor[2] = iconColors[2];
				savedIconColor[3] = iconColors[3];
				savedIconColor[4] = iconColors[4];
        		break;
        	}
		}
		//更新颜色数组 
		for(int i=0;i<iconColors.length;i++){
			// The current colors are written before comparing, while the comparison uses the
			// values already read above, so the next start treats these as the saved set.
			preferences.edit().putInt("icon_color_"+(i+1), iconColors[i]).commit();
		}
		
		for(int i=0;i<iconColors.length;i++){
			// Example: if saved entry 3 differs from the new entry 3, cleanMakeIcon runs once and
			// the loop stops, so every generated avatar is redrawn in the new colors.
			if(savedIconColor[i] != iconColors[i]){
		        //有颜色变化
				cleanMakeIcon();
				break;
			}
		}
	}
	
	/**
	 * Both worker threads are started first, each replacing any earlier one, so tasks queued
	 * during the department sync have a consumer.
	 */
	public void sync(){
		this.startSyncDepartmentMemberThead();
		this.startDownloadPersonIconThread();
		
		syncDepartmentAndVisibleData();
		// syncPerson runs on the calling thread, so sync returns only after the current user's
		// record sync call returns.
		syncPerson(new int[]{UserManager.getInstance().getCurrUserID()});
	}
	/**
	 * 初始化缓存发送需要使用的图片
	 */
	public void initIconCacheMap(){
        // The phone avatar is decoded first and replaced by the pad avatar on pad builds; the
        // chosen bitmap is also written as a PNG to getPersondefaultIconPath so
        // getPersonSrcIconPathToShow can return a file path. A failed save is printed and the
        // bitmap is still cached.
        Bitmap defaultPersonIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.eweixin_contactor_default);
        if(DeviceUtil.isPadVersion()){
            defaultPersonIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.pad_user_default_icon);
		}
		
		
		try {
            BitmapUtil.saveBitmap2File(defaultPersonIcon, getPersondefaultIconPath(),
                    Bitmap.CompressFormat.PNG, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
		iconCacheMap.put("defaultPerson", defaultPersonIcon);
		Bitmap ordDefaultIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.dept_icon);
		iconCacheMap.put("defaultDept", ordDefaultIcon);
		
	}
	
	
	/**
	 * 销毁资源
	 */
	public void destoryIconCacheMap(){
		iconCacheMap.clear();
	}
	
	public void destory(){
		destoryIconCacheMap();
		this.stopDownloadPrersonIconThread();
		this.stopSyncDepartmentMemberThread();
		// Searches pass this map to ContactDAO.searchPersonLocal, so until the next department
		// sync finishes they receive null.
		orgListUnderMyVisibleDept = null;
		syncDeptFinish = false; // the next login's sync counts as syncing until its departments are in
		try{
			context.unregisterReceiver(receiver);
		}catch(Exception ex){
			// 未注册时忽略
		}
	}

	private SyncDepartmentMemberThread syncDepartmentMemberThread;
	/**
	 * Filled by the department sync thread after contact data is stored and set to null by
	 * destory; searches read it as it stands at call time.
	 */
	private Map<Integer, List<DeptInfo>> orgListUnderMyVisibleDept;

	/**
	 * The org map is read only after syncContactData has stored the new data; favourites and hide
	 * rules are synced after it, all on the thread started by syncDepartmentAndVisibleData.
	 */
	private Runnable syncDepartmentRunnable = new Runnable() {
		@Override
		public void run() {
			// 通讯录数据同步
			ContactNetAccess.getInstance().syncContactData(context);
			orgListUnderMyVisibleDept = ContactDAO.getOrgListUnderMyVisibleDept();

			// 同步常用联系人
			ContactNetAccess.getInstance().syncFavoritePerson();

			//同步部门隐藏规则
			ContactNetAccess.getInstance().syncDeptHideRules();

		}
	};
	
	/**
	 * Each call starts its own thread and returns at once; nothing here waits for the sync to
	 * finish.
	 */
	public void syncDepartmentAndVisibleData() {
		Thread t = new Thread(syncDepartmentRunnable);
		t.start();
	}

	/**
	 * Ids of zero or below are ignored, and the id is dropped without error while the member-sync
	 * thread is not running, before sync or after destory.
	 */
	public void syncDepartmentMember(int departID) {
		if (departID <= 0) {
			return;
		}
		if (null != syncDepartmentMemberThread) {
			syncDepartmentMemberThread.addTask(departID);
		}
	}
	
	/**
	 * Killing the old thread first keeps at most one member-sync thread referenced by this module.
	 */
	private void startSyncDepartmentMemberThead() {
		stopSyncDepartmentMemberThread();
		syncDepartmentMemberThread = new SyncDepartmentMemberThread(context);
		syncDepartmentMemberThread.start();
	}
	
	private void stopSyncDepartmentMemberThread() {
		if (null != syncDepartmentMemberThread) {
			syncDepartmentMemberThread.kill();
			syncDepartmentMemberThread = null;
		}
	}

	/**
	 * Used by updatePersonIcon to fetch a person's record away from the calling thread when no
	 * icon record exists yet.
	 */
	public class SyncPersonThread extends Thread {
		int userID;
		SyncPersonThread(int userID) {
			this.userID=userID;
		}
		@Override
		public void run() {
			syncPerson(new int[]{userID});
		}
	}
	
	/**
	 * path is the user's source-image path. A download is queued only when the server timestamp
	 * sLastUpdate is newer than the local cLastUpdate, or equal while the file at path is missing.
	 * For example, 5 against 4 downloads, while 5 against 5 with the file present does not. With
	 * no icon record only a person sync starts, so the icon is checked again on a later call.
	 */
	public void updatePersonIcon(int userId,String path) {
		PersonIcon icon = ContactDAO.getPersonIconById(userId);
		if (icon == null) {
			Log.debug("updatePersonIcon", "icon == null ");
			new SyncPersonThread(userId).start();
		}
		if(icon!=null && icon.icon!=null && !icon.icon.equals("")){
			if (icon.sLastUpdate > icon.cLastUpdate
					|| (icon.sLastUpdate == icon.cLastUpdate && !new File(path).exists())) {
				if(downloadPersonIconThread!=null){
					downloadPersonIconThread.addTask(icon.userID, icon.icon, icon.sLastUpdate, path);
				}
			}
		}
	}
	
	/**
	 * Created in sync and killed in destory; while it is null, updatePersonIcon queues nothing.
	 */
	private DownloadPersonIconThread downloadPersonIconThread;

	private void startDownloadPersonIconThread() {
		stopDownloadPrersonIconThread();
		downloadPersonIconThread = new DownloadPersonIconThread(context);
		downloadPersonIconThread.start();
	}

	private void stopDownloadPrersonIconThread() {
		if (downloadPersonIconThread != null) {
			downloadPersonIconThread.kill();
			downloadPersonIconThread = null;
		}
	}	

	public int addFavoriteContactors(int[] userIds) {
		int result = -1;
		result = ContactNetAccess.getInstance().addFavoriteContactors(userIds);
		return result;
	}

	// 删除收藏的联系人
	public int delFavoriteContactors(int[] userIds) {
		int result = -1;
		result = ContactNetAccess.getInstance().delFavoriteContactors(userIds);
		return result;

	}

	/**
	 * Returns an empty list when the show-contactor setting is off; otherwise it loads each
	 * favourite id and keeps only records that exist with state Valid.
	 */
	public List<PersonInfo> getFavoritePersons() {
		List<PersonInfo> persons = new ArrayList<PersonInfo>();
		if(!UserSettingModule.getInstance().getKKConfigShowContactor()){
				return persons;
		}
		List<Integer> pIds = ContactDAO.getFavoritePersons();
		for (int i = 0; i < pIds.size(); i++) {
			PersonInfo person = ContactDAO.getPersonInfoById(pIds.get(i));
			if(null != person && person.userState == EState.Valid){
				persons.add(person);
			}
		}
		
		//排序
        List<PersonInfo> enCharacterList = new ArrayList<PersonInfo>();
        List<PersonInfo> otherList = new ArrayList<PersonInfo>();

        // firstLetter is rewritten on the returned PersonInfo objects: null becomes "#", the rest
        // is upper-cased, and anything outside A-Z becomes "#".
        for (PersonInfo pi : persons) {
            if (pi.firstLetter == null) {
                pi.firstLetter = "#";
            }
            pi.firstLetter = pi.firstLetter.toUpperCase();
            char c = pi.firstLetter.charAt(0);
            // 65 to 90 are the char codes of 'A' to 'Z'.
            if (c>=65&&c<=90){
                //A-Z
                enCharacterList.add(pi);
            }else{
                //#
                pi.firstLetter = "#";
                otherList.add(pi);
            }
        }

        // Collections.sort is stable, so people sharing a letter keep their favourite-list order,
        // and the "#" group is appended unsorted; for example B, #, A, # gives A, B, #, #.
        Collections.sort(enCharacterList, new Comparator<PersonInfo>() {
            @Override
            public int compare(PersonInfo lhs, PersonInfo rhs) {
                return lhs.firstLetter.compareTo(rhs.firstLetter);
            }
        });

        persons.clear();
        persons.addAll(enCharacterList);
        persons.addAll(otherList);
		return persons;
	}

	public boolean isFavoritePerson(int userID) {
		return ContactDAO.isFavoritePersonExist(userID);
	}

	public List<DepartmentMember6> getDepartMembers(int deptID, int offset,
			int resultNum) {
		return ContactDAO.getDepartMembers(deptID);
	}

	public DeptInfo getDepartment(int deptID) {
		return ContactDAO.getDeptInfoById(deptID);
	}

	/**
	 * Returns the first of the departments whose parent id is 0.
	 */
	public DeptInfo getRootDept() {
		List<DeptInfo> deptInfos = ContactDAO.getDeptInfoByParentId(0);
		return deptInfos.get(0);
	}

	public PersonInfo getPerson(int personID) {
		return ContactDAO.getPersonInfoById(personID);
	}
	public PersonInfo getPersonByName(String userName){
		return ContactDAO.getPersonByName(userName);
	}
	
	public PersonInfo getPersonByEmail(String email){
		return ContactDAO.getPersonByEmail(email);
	}

	public int syncPerson(int[] userIds) {
		return ContactNetAccess.getInstance().syncPerson(userIds);
	}
	
	/**
	 * 按登陆名同步人员
	 * 
	 * @param loginNames
	 * @return
	 */
	public int syncPerson(String[] loginNames) {
		return ContactNetAccess.getInstance().syncPersonByLoginName(loginNames);
	}
	/**
	 * 搜索本地人员列表
	 * @param keyWord
	 * @param searchType
	 * @return
	 */
	public List<PersonInfo> searchPersonLocal(String keyWord,int searchType) {
		// 按名称匹配的部门
		List<DeptInfo> deptInfoList = ContactDAO.getDeptListByName(keyWord);

		// Unlike searchMaybePersonLocal, which passes a department path as the last argument, this
		// passes null.
		List<Integer> deptIdList = new ArrayList<Integer>();
		// 用部门id搜索人员
		for (DeptInfo deptInfo : deptInfoList) {
			deptIdList.add(deptInfo.departmentID);
		}
		
		// 搜索姓名
		List<PersonInfo> personInfos = ContactDAO.searchPersonLocal(keyWord, deptIdList,searchType,orgListUnderMyVisibleDept,null);//同名人员
		return personInfos;
	}
	
	public List<PersonInfo> searchMaybePersonLocal(String keyWord,int searchType,int deptId) {
		// 按名称匹配的部门
		List<DeptInfo> deptInfoList = ContactDAO.getDeptListByName(keyWord);
		List<Integer> deptIdList = new ArrayList<Integer>();
		// 用部门id搜索人员
		for (DeptInfo deptInfo : deptInfoList) {
			deptIdList.add(deptInfo.departmentID);
		}
		
		DeptInfo deptInfo = ContactDAO.getDeptInfoById(deptId);
		// An unknown deptId returns an empty list without searching.
		if(deptInfo == null){
			return new ArrayList<PersonInfo>();
		}
		
		String maybeLevel = ConfigManager.getInstance().getGlobalConfig("kk_config_search_maybe_level");
		
		Log.error(TAG,"level:"+maybeLevel+"deptInfo.level:"+deptInfo.level);
		
		// The level comes from kk_config_search_maybe_level and is 2 when that is unset; below 1
		// the whole path of deptId is used, otherwise StringUtil.maybeLevelPath cuts the path
		// using the department's own level and this setting.
		int level = 2;
		if(null != maybeLevel){
			level = Integer.valueOf(maybeLevel);
		}
		
		String maybeLevelDeptPath;
		if(level<1){
			maybeLevelDeptPath = deptInfo.deptPath;
		}else{
			maybeLevelDeptPath = StringUtil.maybeLevelPath(deptInfo.deptPath, deptInfo.level, level);
		}
		Log.error(TAG,"***deptPath:"+maybeLevelDeptPath);
		
		List<PersonInfo> personInfos = ContactDAO.searchPersonLocal(keyWord, deptIdList,searchType,orgListUnderMyVisibleDept,maybeLevelDeptPath);//同名人员
		return personInfos;
	}
	/**
	 * 搜索服务器人员列表
	 * @param keyWord
	 * @param pis
	 * @return
	 */
	public int searchPersonServer(String keyWord,List<PersonInfo> pis) {
		int result = ContactNetAccess.getInstance().searchPersonServer(keyWord, pis);
		
		return result;
	}
	
	public List<PersonInfo> searchPersonServer2(String keyWord,int searchType) {
		List<PersonInfo> infos = new ArrayList<PersonInfo>();
		ContactNetAccess.getInstance().searchPersonServer(keyWord, infos);
		return infos;
	}
	
	public int modPerson(PersonInfo personInfo,String pwd) {
		return ContactNetAccess.getInstance().modPerson(personInfo,pwd);
	}
	
	public Bitmap getDeptIcon() {
		return iconCacheMap.get("defaultDept");
	}

	/**
	 * For a non-zero id the order is the memory map, then the downloaded cache file (only when an
	 * icon record with a URL exists), then a generated icon already saved at
	 * getMakePersonIconPath, then a newly generated one saved there. Each is rounded with an 11 dp
	 * radius and cached under the cache path. updatePersonIcon runs on every non-zero call, even
	 * on a cache hit, so a newer server icon is still queued. Id 0 draws from defaultString
	 * without caching, and a null result falls back to "defaultPerson".
	 */
	public Bitmap getPersonIcon(int userID,String defaultString) {
		Bitmap personIcon = null;
		if(userID == 0){
			try {
				personIcon = getDefaultPersonIcon(0, defaultString, null, 2,-1);
				personIcon = BitmapUtil.toRoundCornerIcon(personIcon, AndroidUtil.dip2px(context,11));
			} catch (Exception e) {
				Log.error(TAG, "",e);
			}
		}else{
			//根据userid 缓存头像
			String userName = ContactDAO.getPersonNameById(userID);
			if(TextUtils.isEmpty(userName)){
				userName = defaultString;
			}
			
			String path = getPersonSrcIconPath(userID);
			String pathCash = getPersonIconPath(userID);
			String defIconPath = getMakePersonIconPath(userID);
			personIcon = iconCacheMap.get(pathCash);
			if (personIcon == null) {
				//缓存头像文件处理
				try {
					//缓存头像和生成的默认头像是否存在，不存在，生成新头像
					PersonIcon icon = ContactDAO.getPersonIconById(userID);
	                if (icon != null && icon.icon != null && new File(pathCash).exists()) {
						personIcon = BitmapFactory.decodeFile(pathCash);
                        // Downloaded images are scaled to a 53 dp square, the size
                        // getDefaultPersonIcon draws, before rounding.
                        personIcon = Bitmap.createScaledBitmap(personIcon,AndroidUtil.dip2px(context,53), AndroidUtil.dip2px(context,53),true);
                        personIcon = BitmapUtil.toRoundCornerIcon(personIcon, AndroidUtil.dip2px(context,11));
	                }else{
                        if(new File(defIconPath).exists()){
                            personIcon = BitmapFactory.decodeFile(defIconPath);
    	                	personIcon = BitmapUtil.toRoundCornerIcon(personIcon, AndroidUtil.dip2px(context,11));
                        }else{
                            personIcon = getDefaultPersonIcon(userID, userName, defIconPath, 2,-1);
                            personIcon = BitmapUtil.toRoundCornerIcon(personIcon, AndroidUtil.dip2px(context,11));
                        }
	                }
					iconCacheMap.put(pathCash, personIcon);
				} catch (Exception e) {
			        Log.error(TAG, "",e);
			    }
			}
			updatePersonIcon(userID, path);
		}
		
		if (personIcon == null) {
			Log.debug("getPersonIcon", "personIcon=null ");
			personIcon = iconCacheMap.get("defaultPerson");
		}
		return personIcon;
	}
	
	/**
	 * Unlike getPersonIcon, this keeps no memory cache, does not round corners and scales the
	 * downloaded file to a fixed 100 by 100 pixels. Generated icons get a null savePath, so each
	 * call redraws them.
	 */
	public Bitmap getSquarePersonIcon(int userID,String defaultString) {
        Bitmap personIcon = null;
        if(userID == 0){
            personIcon = getDefaultPersonIcon(0, defaultString, null, 2,-1);
        }else{
            String userName = ContactDAO.getPersonNameById(userID);
            if(TextUtils.isEmpty(userName)){
                userName = defaultString;
            }
            
            String pathCash = getPersonIconPath(userID);
            //缓存头像文件处理
                PersonIcon icon = ContactDAO.getPersonIconById(userID);
                if (icon != null && icon.icon != null && new File(pathCash).exists()) {
                	try {
                		personIcon = BitmapFactory.decodeFile(pathCash);
                		// 缩放
                		personIcon = Bitmap.createScaledBitmap(personIcon,100,100, true);
                	} catch (Exception e) {
                		Log.error(TAG, "",e);
                	}
                    }else{
                        personIcon = getDefaultPersonIcon(userID, userName, null, 2,-1);
                    }
        }
        return personIcon;
    }
	
	/**
	 * Picks the display name for the current language: English prefers eName, zh_hk prefers
	 * name_tc, and others prefer userName, each falling back to userName or eName. It uses name
	 * when the user is unknown or the chosen name is empty, then keeps at most def_strlen_limit
	 * characters of the StringUtil-filtered text.
	 */
	private String getDefaultIconStr(int userId, String name,int def_strlen_limit){
	    LanguageManager.Language currentLanguage = LanguageManager.getInstance().getCurrLanguage();
	    
	    String iconStr = name;
        if (userId != 0) {
            PersonInfo person = getPerson(userId);
            if (null != person) {
                String personName;
                if (currentLanguage == LanguageManager.Language.en) {
                    if (TextUtils.isEmpty(person.eName)) {
                        personName = person.userName;
                    } else {
                        personName = person.eName;
                    }
                } else if (currentLanguage == LanguageManager.Language.zh_hk) {
                    if (TextUtils.isEmpty(person.name_tc)) {
                        personName = person.userName;
                    } else {
                        personName = person.name_tc;
                    }
                }else{
                    if (TextUtils.isEmpty(person.userName)) {
                        personName = person.eName;
                    } else {
                        personName = person.userName;
                    }
                }
                if (!TextUtils.isEmpty(personName)) {
                    iconStr = personName;
                }
            }
        }
        // An empty name returns "", so getDefaultPersonIcon draws nothing and returns null.
        if(TextUtils.isEmpty(iconStr)){//名称为空，返回空字符串
            return "";
        }
        
        String iconstr = null;

        iconstr = StringUtil.numberIntercept(StringUtil.filtration(iconStr));
        // Example with limit 2: filtered text "Anna" that StringUtil.isEnCharacter accepts becomes
        // "An"; other text keeps its last two characters after StringUtil.intercept; a
        // one-character result is kept as is.
        int strLen = iconstr.length() < def_strlen_limit ? iconstr.length() : def_strlen_limit; 
        int iconslstrLen = strLen;
        if(strLen == 1){
            iconslstrLen = 1;
            iconstr = iconstr.substring(0, iconslstrLen);
        }else{
            if(!StringUtil.isEnCharacter(iconstr)){
                iconstr = StringUtil.intercept(iconstr);
                iconslstrLen = iconstr.length() < iconslstrLen ? iconstr.length() : iconslstrLen; 
                iconstr = iconstr.substring(iconstr.length()-iconslstrLen, iconstr.length());
            }else{
                iconslstrLen = iconstr.length() < iconslstrLen ? iconstr.length() : iconslstrLen; 
                iconstr = iconstr.substring(0, iconslstrLen);
            }
        }
        
        // When filtering leaves nothing, the raw name is cut instead: its first characters for
        // English, its last characters for zh_cn, and for other languages the result stays empty.
        if(TextUtils.isEmpty(iconstr)){
            if(iconStr.length() < def_strlen_limit){
                def_strlen_limit = iconStr.length();
            }
            if(currentLanguage == LanguageManager.Language.en){
                iconstr = iconStr.substring(0, def_strlen_limit);
            }else if(currentLanguage == LanguageManager.Language.zh_cn){
                iconstr = iconStr.substring(iconStr.length()-def_strlen_limit, iconStr.length());
            }
        }
        Log.debug("getDefaultIcon", "subName("+iconstr+")");
        return iconstr;
	}
	
	/**
	 * 创建用户默认头像
	 * @param context
	 * @param name
	 * @param def_strlen_limit
	 * @param displayPosition
	 * @return
	 */
	public Bitmap getDefaultPersonIcon(Context context,String name,int def_strlen_limit,int displayPosition) {
		// This overload replaces the module's stored context with the given one, which every later
		// icon, path and color call then uses; no user lookup is done and nothing is saved.
		this.context = context;
		return getDefaultPersonIcon(0,name ,null,def_strlen_limit,displayPosition);
	}
	
	/**
	 * 生成默认头像
	 * @param userId
	 * @param name
	 * @param savePath
	 * @param def_strlen_limit    展示字符数限制
	 * @param displayPosition    0.右下；1，左下；2，右上；3，左上；其它居中
	 * @return
	 */
	public Bitmap getDefaultPersonIcon(int userId,String name,String savePath,int def_strlen_limit,int displayPosition) {
        // Draws the text in white on a square 53 dp wide filled with the name's hash color, and
        // saves it as a PNG when savePath is given; it returns null when there is no text.
        String iconstr = getDefaultIconStr(userId, name, def_strlen_limit);
        if(null != iconstr && !TextUtils.isEmpty(iconstr)){
            Bitmap bitmap = null;
            int left_top = AndroidUtil.dip2px(context,53);
            bitmap = Bitmap.createBitmap(left_top, left_top,  Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            
            Paint p = new Paint();
            p.setColor(getIconColor(name));

            p.setAntiAlias(true);
            p.setDither(true); 
            canvas.drawColor(getIconColor(name)); 

            p.setTextSize(AndroidUtil.dip2px(context,20));
            p.setColor(0xFFFFFFFF);

            //字符居中
            Paint.FontMetricsInt fontMetr = p.getFontMetricsInt(); 
            // Font metric top is negative and bottom is positive, so (side - bottom - top) / 2
            // centres the text vertically; for example, a side of 159 with top -56 and bottom 15
            // gives a baseline of 100.
            int baseline = (left_top - fontMetr.bottom - fontMetr.top) / 2; 
            int startX = (int)(left_top/2 - p.measureText(iconstr)/2);
            
            // The offset is an eighth of the side (159 px gives 19). Cases 0 to 3 shift the
            // centred start by it, so case 2 moves right and up. The default case instead centres
            // horizontally with Align.CENTER at a smaller 17 dp size and keeps the baseline.
            int r_bias = left_top/8;
            int tmpX = startX;
            int tmpY = baseline;
            
            switch (displayPosition) {
                case 0:
                    //右下
                    tmpX += r_bias;
                    tmpY += r_bias;
                    break;
                case 1:
                    //左下
                    tmpX -= r_bias;
                    tmpY += r_bias;
                    break;
                case 2:
                    //右上
                    tmpX += r_bias;
                    tmpY -= r_bias;
                    break;
                case 3:
                    //左上
                    tmpX -= r_bias;
                    tmpY -= r_bias;
                    break;
                default:
                    //居中
                    tmpX = left_top/2;
                    p.setTextAlign(Paint.Align.CENTER); 
                    p.setTextSize(AndroidUtil.dip2px(context,17));
                    break;
            }
            
            canvas.drawText(iconstr, tmpX, tmpY, p); 
            if ( savePath!= null) {
                try {
                    BitmapUtil.saveBitmap2File(bitmap, savePath, Bitmap.CompressFormat.PNG,80);
                } catch (Exception e) {
                    Log.error(TAG, "",e);
                }
            }
            return bitmap;
        }else{
            return null;
        }
	}
	
	/**
	 * The same name always maps to the same entry, so a person's generated icon keeps its color
	 * across runs; the entry is resolved with Resources.getColor through the stored context.
	 */
	private int getIconColor(String name){
	    long hashVal = StringUtil.strHashCode(name);
	    int index = (int)(hashVal%(iconColors.length));
	    return context.getResources().getColor(iconColors[index]);
	}

	/**
	 * 获取原图用户头像，原图不存在时使用缓存头像
	 * @param userID
	 * @return
	 */
	public Bitmap getPersonSrcIcon(int userID) {
		// Falls back to the cache file only when the source file does not decode; the result is
		// null when neither decodes.
		String pathCash = getPersonIconPath(userID);
		String path = getPersonSrcIconPath(userID);
		Bitmap personIcon = null;
		if (BitmapFactory.decodeFile(path) != null) {
			personIcon = BitmapFactory.decodeFile(path);
		} else {
			personIcon = BitmapFactory.decodeFile(pathCash);
		}
		return personIcon;
	}

	/**
	 * File.length() is 0 for a missing file, so each check skips absent or empty files; the order
	 * is source image, then cached image, then the saved default avatar.
	 */
	public String getPersonSrcIconPathToShow(int userID) {
		String pathCash = getPersonIconPath(userID);
		String path = getPersonSrcIconPath(userID);

		File srcFile = new File(path);
		if (srcFile.length() > 0) {
			return path;
		}
		File iconFile = new File(pathCash);
		if (iconFile.length() > 0) {
			return pathCash;
		}
		return getPersondefaultIconPath();
	}

	public int getCompressSize(int dip) {
		return AndroidUtil.dip2px(context, dip);
	}

	// 删除头像缓存
	public void delPersonIconCache(int userID) {
		// Clears only the memory copy of one user's avatar and broadcasts the change; files stay
		// on disk, so getPersonIcon decodes them again. Id 0 is ignored because such icons are
		// never cached.
		if (userID == 0) {
			return;
		}
		String path = getPersonIconPath(userID);
		Bitmap b = iconCacheMap.get(path);
		if (b != null) {
			iconCacheMap.remove(path);
		}
		
		BroadcastSender.getInstance().sendContactorIconChangeBC(userID);
		
		//消息列表中群组缓存头像删除
		ChatGroupModule.getInstance().clearPersonInDiscussIcon(userID);
	}
	
	/**
	 * Deletes the cached, source and generated files so the next getPersonIcon regenerates or
	 * downloads again; the memory entry is left to delPersonIconCache.
	 */
	public void delPersonIconFile(int userID){
		String path1 = getPersonIconPath(userID);
		String path = getPersonSrcIconPath(userID);
		String path2 = getMakePersonIconPath(userID);
		
		FileUtil.deleteFile(path1);
		FileUtil.deleteFile(path);
		FileUtil.deleteFile(path2);//缓存默认缓存文件删除，重新生成
		
	}
	
	public DeptInfo getPersonDefaultDepartment(int userID) {
		PersonInfo person = ContactDAO.getPersonInfoById(userID);
		// An unknown user looks up department -1.
		return ContactDAO.getDeptInfoById(person != null ? person.departmentID : -1);
	}

	public List<DeptInfo> getPersonAllDeptInfos(int userID) {
		return ContactDAO.getPersonDeptInfos(userID);
	}
	

	/**
	 * 头像保存路径
	 * @return
	 */
	private String getPersonIconPathDir() {
        // The directory is created on every call, so the path getters need no prior setup step.
        String dirPath = Constants.ROOTDIR + "concatcs/icon2/";
        FileUtil.checkAndCreateDirs(dirPath);
        return dirPath;
    }
	
	/**
	 * 默认头像保存路径
	 * @return
	 */
	private String getMakePersonIconPathDir() {
        String dirPath = Constants.ROOTDIR + "concatcs/icon_make/";
        FileUtil.checkAndCreateDirs(dirPath);
        
        File tmp_file = new File(dirPath);
        if(tmp_file.isDirectory()){
            Log.debug("ljx", "make icon file count = "+tmp_file.listFiles().length);
        }

        return dirPath;
    }

	/**
	 * Group icons are cleared first through ChatGroupModule. One rename moves the whole directory
	 * aside so the caller continues at once while a background thread deletes the old files, and
	 * the next getMakePersonIconPathDir call recreates an empty icon_make directory.
	 */
	private void cleanMakeIcon(){
        //清除所有的默认头像文件
	    long start_time = System.currentTimeMillis();
	    Log.debug(TAG, "delete start : "+start_time );
	    ChatGroupModule.getInstance().cleanGroupIcon();
        String dirPath = getMakePersonIconPathDir();
        String dir_temp = Constants.ROOTDIR + "concatcs/temp_icon_make/";
        File dir_src = new File(dirPath);
        boolean rst = dir_src.renameTo(new File(dir_temp));
        Log.debug(TAG, "rename >> "+rst);
        FileUtil.checkAndCreateDirs(dir_temp);//重新创建临时地址
        
        new Thread(){
        	@Override
        	public void run(){
        		FileUtil.deleteDir(dir_temp);      
        	}
        }.start();
        
        long end_time = System.currentTimeMillis();
        Log.debug(TAG, "delete end : "+end_time+" ; time = "+(end_time - start_time) );
	}
	
	/**
	 * The file name carries the language because the drawn text depends on it; for example, user
	 * 42 in English maps to 42_def_en.png and in zh_cn to 42_def.png.
	 */
	public String getMakePersonIconPath(int personID) {
	    String iconDir = getMakePersonIconPathDir();
	    LanguageManager.Language currentLanguage = LanguageManager.getInstance().getCurrLanguage();
        if(LanguageManager.Language.en == currentLanguage){
            return iconDir + personID+"_def_en.png";
        }else if(LanguageManager.Language.zh_hk == currentLanguage){
            return iconDir + personID+"_def_hk.png";
        }
		return iconDir + personID+"_def"+".png";
	}
	
	/**
	 * For example, user 42 maps to 42.png for the downloaded cache and 42_src.png for the source
	 * image in the same directory.
	 */
	public String getPersonIconPath(int personID) {
		return getPersonIconPathDir() + personID + ".png";
	}

	public String getPersonSrcIconPath(int personID) {
		return getPersonIconPathDir() + personID + "_src.png";
	}
	
	public String getPersondefaultIconPath() {
		return getPersonIconPathDir() + "_default.png";
	}
	
	

    /**
     * 判断人员所在部门是否可见
     * @return
     */
    public boolean checkDeptVisibility(PersonInfo pi) {
        // True if any of the person's departments passes isDeptVisibleExist; every department is
        // checked and its name logged, and an empty list gives false.
        List<DeptInfo> deptList = getInstance().getPersonAllDeptInfos(
                pi.userID);
        boolean visible = false;
        for (DeptInfo deptInfo : deptList) {
            android.util.Log.e("ADC", "deptInfoList:"
                    + deptInfo.departmentName);
            boolean dp_visible = getInstance().isDeptVisibleExist(
                    deptInfo.departmentID);
            if(dp_visible){
                visible = true;
            }
        }
        return visible;
    }

    /**
     * 判断部门是否在当前用户的可见范围内
     * 逐级向上查找可见部门或自部门，必然不可见/必然可见的部门规则优先
     * @param departID
     * @return
     */
	public boolean isDeptVisibleExist(int departID) {
	    DeptInfo deptInfo = getDepartment(departID);
	    if(null != deptInfo){
	        //必然不可见部门及其下级部门
	        for(DeptInfo tmpinfo : mustInvisibleDeptList){
	            // deptPath is compared by prefix, so a rule on a department also covers every
	            // department whose path starts with it.
	            if(deptInfo.deptPath.startsWith(tmpinfo.deptPath)){
	                return false;
	            }
            }
	    }
	    
	    String level_config = ConfigManager.getInstance().getGlobalConfig("kk_config_org_visible_level","0");
	    String ignoreVisibleConfig = ConfigManager.getInstance().getGlobalConfig("department_category_ignore_visible", "0");
	    
	    DeptInfo tmpDept = deptInfo;
	    
	    boolean willTurnPush = false;//路径上是否经过已转部门
	    boolean visible = false;
	    
	    while (tmpDept != null) {
	        if(ContactDAO.isDeptVisibleExist(tmpDept.departmentID)){
	            // With kk_config_org_visible_level "0" a visible hit always counts; otherwise it
	            // counts only if no type-1 department was passed lower down. The flag is set after
	            // this check, so a type-1 department that is itself in the visible set still
	            // counts.
	            visible = level_config.equals("0") || !willTurnPush;
	            break;
	        }
	        if(ContactDAO.isMyDept(tmpDept.departmentID)){//自部门
	            visible = true;
	            break;
	        }
	        if(!willTurnPush && tmpDept.deptType == 1){
	            //是已转部门，添加特殊标识
	            willTurnPush = true;
	        }
	        
	        //配置为1时，属于指定分类的部门忽略可见性
	        DeptInfo dept = ContactDAO.getDeptInfoById(tmpDept.departmentID);
            if(null != dept && "1".equals(ignoreVisibleConfig) && ContactDAO.categoryExist(dept.categoryID)){
                return true;
            }
            
            // 向上查找父部门
            tmpDept = getInstance().getDepartment(tmpDept.parentID);
        }
	    
	    // tmpDept is non-null only when the walk stopped on a visible or own-department hit. A
	    // must-visible prefix on that department then forces true, even when the type-1 rule made
	    // visible false. A walk that reaches the top without a hit never consults this list.
	    if(null != tmpDept){
	        //必然可见部门及其下级部门
	        for(DeptInfo tmpinfo : mustVisibleDeptList){
	            if(tmpDept.deptPath.startsWith(tmpinfo.deptPath)){
	                return true;
	            }
            }
	    }
        
	    return visible;
	}
	
	public int uploadPersonIcon(int userID, String mPath,StringHolder fid){
		return ContactNetAccess.getInstance().uploadPersonIcon(userID,mPath, fid);
	}
	
	
	
	public String getPersonIconUrlById(int userId){
		return ContactDAO.getPersonIconUrlById(userId);
	}


    /**
     * 获取登录人可见的部门ID集合
     */
    public List<Integer> getDeptVisible() {
        /**
         * 1.获取员工所处部门
         * 2.visible & 员工所处部门 求并集
         * 3.移除必然不可见部门
         */
        // 1.获取员工所处部门
        List<Integer> visible = ContactDAO.getDeptVisible();
        // The stored visible ids are merged with the current user's departments without
        // duplicates, then any id under a must-invisible path is dropped; ids with no local
        // department record are kept.
        List<Integer> list = ContactDAO.getPersonDepts(UserManager.getInstance().getCurrUserID());
        for (int departmentID : list) {
            if(!visible.contains(departmentID)){
                visible.add(departmentID);
            }
        }
        
        //移除掉必须不可见部门
        List<Integer> result = new ArrayList<Integer>();
        for(int deptId:visible){
            DeptInfo deptInfo = getDepartment(deptId);
            boolean visibDept = true;
            for(DeptInfo tmpinfo : mustInvisibleDeptList){
                if(null != deptInfo && deptInfo.deptPath.startsWith(tmpinfo.deptPath)){
                    visibDept  = false; 
                    break;
                }
            }
            if(visibDept){
                result.add(deptId);
            }
        }
        return result;
    }

    /**
     * 是否有通讯录部门数据
     * 
     * @return
     */
    public boolean isNoData() {
        // Version 0 means no contact data has been stored yet.
        return ContactDAO.getContactDataVersion() == 0;
    }

    public String getUserVisibleDeptString(DeptInfo deptInfo) {
        return getUserVisibleDeptString(deptInfo, false);
    }

    /**
     * Lists department names from the top down, starting at the first visible ancestor, joined
     * with "_". When isSearch is true and address_search_ignore_visible is anything but "0", every
     * name from the root is listed. kk_config_dept_path_deepth then keeps only the last N names;
     * for example, Root, Sales, East, Team with depth 2 gives "East_Team".
     */
    public String getUserVisibleDeptString(DeptInfo deptInfo,boolean isSearch) {
    	// 不可见的部门直接返回空字符串
    	if(!isDeptVisibleExist(deptInfo.departmentID)){
    		return "";
    	}
    	
        StringBuffer sBuffer = new StringBuffer();

        DeptInfo info = deptInfo;
        List<Integer> deptPath = new ArrayList<Integer>();
        // 用于判断ignoreVisible是否生效
        boolean validateIgnoreVisible = false;
        List<String> visibleDept = new ArrayList<String>();
        // The contains check stops the walk if a parent chain loops back on itself.
        while (info != null && !deptPath.contains(info.departmentID)) {
            deptPath.add(info.departmentID);
            info = getInstance().getDepartment(info.parentID);
        }

        if (deptPath.size() > 0) {
		    if (isSearch && !"0".equals(ConfigManager.getInstance().getGlobalConfig(
		            "address_search_ignore_visible"))) {
		        validateIgnoreVisible = true;
		    }
			for (int i = deptPath.size() - 1; i >= 0; i--) {
				int deptID = deptPath.get(i);
				if (!validateIgnoreVisible && getInstance().isDeptVisibleExist(deptID)) {
					validateIgnoreVisible = true;
				} 
				if (validateIgnoreVisible) {
					DeptInfo deptInfo2 = getInstance().getDepartment(deptID);
					visibleDept.add(deptInfo2.departmentName);
				}
			}
        }
        
		
        if (!ListUtil.isEmpty(visibleDept)) {
            String deptPathDeepth = ConfigManager.getInstance().getGlobalConfig(
                    "kk_config_dept_path_deepth");
            if (!TextUtils.isEmpty(deptPathDeepth) && !deptPathDeepth.equals("0")) {
                int deptPathDeepth1 = Integer.parseInt(deptPathDeepth);
                int removeCount = visibleDept.size() - deptPathDeepth1;
                Iterator<String> it = visibleDept.iterator();
                int index = 0;
                while(removeCount > 0 && index != removeCount && it.hasNext()) {
                    it.next();
                    it.remove();
                    index++;
                }
            }
            for (String string : visibleDept) {
                sBuffer.append(string).append("_");
            }
            String rst = sBuffer.toString();
            if (rst.endsWith("_")) {
                return rst.substring(0, rst.length() - 1);
            }
            return rst;
        }
        return "";
    }
    
    public String getDeptStr(DeptInfo deptInfo) {
        return getDeptStr(deptInfo, 0);
    }
    
    
    public String getDeptStr(DeptInfo deptInfo,int def_level) {
        String resultStr = "";
        StringBuffer sBuffer = new StringBuffer();
        
        List<String> splitDept = new ArrayList<String>();
        try{
            String[] path = deptInfo.deptPath.split("\\.");
            splitDept = new ArrayList<String>(Arrays.asList(path));
            String deptPathDeepth="";
            if(def_level < 1){
                deptPathDeepth = ConfigManager.getInstance().getGlobalConfig("kk_config_dept_path_deepth");
            }else{
                deptPathDeepth = String.valueOf(def_level);
            }
            if (!ListUtil.isEmpty(splitDept)) {
                if (!TextUtils.isEmpty(deptPathDeepth) && !deptPathDeepth.equals("0")) {
                    int deptPathDeepth1 = Integer.parseInt(deptPathDeepth);
                    int removeCount = splitDept.size() - deptPathDeepth1;
                    Iterator<String> it = splitDept.iterator();
                    int index = 0;
                    while(removeCount > 0 && index != removeCount && it.hasNext()) {
                        it.next();
                        it.remove();
                        index++;
                    }
                }
                for (String string : splitDept) {
                    sBuffer.append(string).append("_");
                }
                resultStr = sBuffer.toString().substring(0, sBuffer.length()-1);
            }
        }catch(Exception e){
            Log.error(TAG, "", e);
        }
        return resultStr;
    }
    
    /**
     * Runs only when the level checkpoint disables IM. Department entries are expanded into their
     * people and appended to the caller's list, all people are synced, then people beyond the
     * level gap are removed from that same list, so the caller sees it change. Returns up to five
     * of their names, or "" when there are none or the check is off.
     */
    public String commonUserLevelLogic(List<ChatGroupMember> chatSelectedPersons){
        String userLevelNameListTip = "";
        //人员分级 — 发起会话/讨论组校验
        if(UserSettingModule.getInstance().getKKConfigPersonLevelCheckPoint().isDisableIM()){
            //取出人员中超过人员分级配置级别的成员
            List<ChatGroupMember> highUserLevelMemsList = new ArrayList<ChatGroupMember>();
            
            List<ChatGroupMember> toDateSelectedPersons = new ArrayList<ChatGroupMember>();
            for (ChatGroupMember member : chatSelectedPersons) {
                if(member.type == ChatGroupMember.ChatGroupMemberType.DEPARTMENT){
                    //拆解人员
                    List<ChatGroupMember> tmpList = getAllDepartmentUserId(member.memberID);
                    toDateSelectedPersons.addAll(tmpList);
                }
            }
            
            chatSelectedPersons.addAll(toDateSelectedPersons);
            //同步人员信息
            syncChatGroupMemberPerson(chatSelectedPersons);
            
            
            filterHighLevelMember(chatSelectedPersons, highUserLevelMemsList);
            //处理tip 
            userLevelNameListTip = getHighUserLevelNameListTip(highUserLevelMemsList,5);
        }
        
        return userLevelNameListTip;
	}
    
    /**
     * 筛选出超过人员分级配置级别的成员
     * 比较的基础，取当前登录人的级别
     * @param selectedPersons 需要处理的成员（超额的成员从该列表中移除）
     * @param highUserLevelMemsList 超额的成员存储
     */
    public void filterHighLevelMember(List<ChatGroupMember> selectedPersons,List<ChatGroupMember> highUserLevelMemsList){
        // Example: current user level 3 and gap 2; a member at level 6 (difference 3) is removed
        // and recorded, while one at level 5 (difference 2) stays. Each id is recorded once, but
        // every copy in the list is removed.
        int gap = UserSettingModule.getInstance().getKKConfigPersonLevelGap();
        ContactModule contactModule = ContactModule.getInstance();
        PersonInfo currentUser = contactModule.getPerson(UserManager.getInstance().getCurrUserID());
        int currUserLevel = currentUser.userLevel;
        //避免同一人员重复添加
        List<Integer> tmpIds = new ArrayList<Integer>();
        Iterator<ChatGroupMember> iterator = selectedPersons.listIterator();
        ChatGroupMember member;
        while(iterator.hasNext()){
            member = iterator.next();
            if(member.type == ChatGroupMember.ChatGroupMemberType.PERSON){
                //获取每个成员的级别，和当前用户级别比较
                PersonInfo ptmp = contactModule.getPerson(member.memberID);
                int levelDis = ptmp.userLevel - currUserLevel;
                if(levelDis > gap){
                    //超过配置
                    
                    if (!tmpIds.contains(member.memberID)) {
                        highUserLevelMemsList.add(member);
                        tmpIds.add(member.memberID);
                    }
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Only PERSON entries are sent; department entries are skipped and duplicate ids are passed
     * through unchanged.
     */
    public int syncChatGroupMemberPerson(List<ChatGroupMember> chatMembers) {
        List<Integer> updateMember = new ArrayList<Integer>();
        for (int i = 0; i < chatMembers.size(); i++) {
            ChatGroupMember m = chatMembers.get(i);
            if (m.type == ChatGroupMember.ChatGroupMemberType.PERSON) {
                updateMember.add(m.memberID);
            }
        }
        int[] userIds = ListUtil.toArray(updateMember);
        return getInstance().syncPerson(userIds);
    }

    /**
     * 递归获取部门下的所有人员
     * 
     * @param id
     * @return
     */
    public List<ChatGroupMember> getAllDepartmentUserId(int id) {
        // MemberGroup members are expanded recursively; every other member becomes a PERSON entry
        // with role USER and a name in the current language, so a person found under two
        // sub-departments appears twice.
        List<ChatGroupMember> vector = new ArrayList<ChatGroupMember>();

        List<DepartmentMember6> departMembers = getDepartMembers(id, 0, -1);
        for (DepartmentMember6 member : departMembers) {
            if (member.memberType == EDeparmentMemberType.MemberGroup) {
                List<ChatGroupMember> tmpList = getAllDepartmentUserId(member.memberID);
                vector.addAll(tmpList);
            } else {
                ChatGroupMember tmpMember = new ChatGroupMember();
                tmpMember.type = ChatGroupMember.ChatGroupMemberType.PERSON;
                tmpMember.memberID = member.memberID;
                String_i18n str_i18n = String_i18n.newN18(member.memberName, member.memberNameEN, member.memberNameTC);
                tmpMember.name = str_i18n.value();
                tmpMember.setName_i18n(str_i18n);
                tmpMember.role = ChatGroupMember.ChatGroupMemberRole.USER;
                vector.add(tmpMember);
            }
        }
        return vector;
    }
    
    /**
     * 获取tip提示的人名组合
     * @param dataList
     * @param showCount
     * @return
     */
    public String getHighUserLevelNameListTip(List<ChatGroupMember> dataList,int showCount){
        // Names are joined with "、", and beyond showCount only the first showCount names are
        // shown, followed by "......"; for example, seven names with showCount 5 give
        // "A、B、C、D、E......". Empty input or a showCount of 0 or less gives "".
        String nametip = "";
        if(dataList.size() == 0 || showCount <= 0 || dataList.size() <= 0){
            return nametip;
        }
        if(dataList.size() <= showCount){
            for(int i=0;i<dataList.size(); i++){
                nametip += dataList.get(i).name + "、";
            }
            nametip = nametip.substring(0, nametip.lastIndexOf("、"));
        }else{
            for(int j=0;j<showCount; j++){
                nametip += dataList.get(j).name + "、";
            }
            nametip = nametip.substring(0, nametip.lastIndexOf("、")) + "......";
        }
        
        return nametip;
    }
    
    public boolean canStartChatbyUserLevel(int chatTargetId){
        PersonInfo person = getInstance().getPerson(UserManager.getInstance().getCurrUserID());
        int chatPersonLevelDis = chatTargetId - person.userLevel;
        if(chatPersonLevelDis > UserSettingModule.getInstance().getKKConfigPersonLevelGap()){
            return false;
        }
        return true;
    }

    /**
     * 同步设置人员备注操作
     * @param targetId -- 人员id
     * @return
     */
    public boolean syncNickName(int targetId) throws Exception {
    	// Sends the request through MessageStack; on retCode 0 it stores the returned nickname,
    	// with null stored as "", and other codes leave the store untouched and return false.
    	GetNickNameReq req = new GetNickNameReq();
    	req.setTargetId(targetId);
    	
    	GetNickNameRsp rsp = (GetNickNameRsp) MessageStack.getInstance().send(req);
    	if(rsp.retCode == 0){
    		String nickName = rsp.nickName;
    		PersonInfo person = getPerson(targetId);
    		ContactDAO.setNickName(targetId, person.userName, person.eName, (null == nickName ? "" : nickName));
    	}
    	return rsp.retCode == 0;
    }

    /**
     * 查看人员备注
     * @param targetId -- 人员id
     * @return
     */
    public NickName getNickName(int targetId){
    	return ContactDAO.getNickName(targetId);
    }
    /**
     * 设置人员备注
     * @param targetId -- 人员id
     * @return
     */
    public boolean setNickName(int targetId, String userName, String eName, String nickNmae) throws Exception {
    	// The local copy is written only after the server reports retCode 0, so a failed request
    	// leaves the old nickname in place.
    	SetNickNameReq req = new SetNickNameReq();
    	req.setParams(targetId, nickNmae);
    	
    	SetNickNameRsp rsp = (SetNickNameRsp) MessageStack.getInstance().send(req);
    	
    	boolean rst = rsp.retCode == 0;
    	
    	if (rst) {
    		ContactDAO.setNickName(targetId, userName, eName, nickNmae);
		}
    	
    	return rst;
    }

	public PersonInfo getPersonByLoginName(String loginName) {
		return ContactDAO.getPersonByLoginName(loginName);
	}
	
	public List<DeptCategory> getAllCategory(){
		return ContactDAO.getAllDeptCategory();
	}
	
	public List<DepartmentMember6> getAllDepartmentByCategory(String categoryId){
		return ContactDAO.getAllDepartmentByCategory(categoryId);
	}
	public void saveDeptCategory(DeptCategory category){
		ContactDAO.saveDeptCategory(category);
	}
	
	public void deleteDeptCategory(String categoryId){
		ContactDAO.deleteCategory(categoryId);
	}
	
	public int getCategoryMemberCount(String categoryId){
		return ContactDAO.getCategoryMemberCount(categoryId);
	}
	
	public PersonInfo getPersonByPhoneNum(String phone){
		return ContactDAO.getPersonByPhoneNumber(phone);
	}
	
	/**
	 * A null target is never visible. Only when the target's level exceeds the user's by more than
	 * the configured gap does the checkpoint decide per function code, and an unknown current user
	 * counts as level 0. For example, with user level 2, target level 5 and gap 2, FUNC_EMAIL is
	 * visible only if the checkpoint does not hide email.
	 */
	public boolean isContactFuncVisible(PersonInfo targetInfo, int func) {
        PersonInfo user;
        if(targetInfo == null){
        	return false;
		}
        user = getInstance().getPerson(UserManager.getInstance().getCurrUserID());
        int userLevel = 0;
        if(user != null){
            userLevel = user.userLevel;
        }
        
        int gap = UserSettingModule.getInstance().getKKConfigPersonLevelGap();
        PersonLevelCheckPointRst checkPoint = UserSettingModule.getInstance().getKKConfigPersonLevelCheckPoint();
        int levelDis = targetInfo.userLevel - userLevel;
        if (levelDis > gap) {
            //大于配置级差时，按检查点配置决定是否可见
            switch (func) {
                case FUNC_MOBILE_PHONE:
                    return !checkPoint.isHideMobile();
                case FUNC_PHONE:
                    return !checkPoint.isHidePhone();
                case FUNC_SHORT_NUM:
                    return !checkPoint.isHideShortNo();
                case FUNC_IM:
                    return !checkPoint.isDisableIM();
                case FUNC_EMAIL:
                    return !checkPoint.isHideEmail();
                case FUNC_JOB:
                    return !checkPoint.isHideJob();
            }
        }

        return true;
    }

	/**
	 * Delegates to ContactDAO only; the rule lists, org map and icon cache held here are left as
	 * they are.
	 */
	public void clearContactData() {
		ContactDAO.clearContactData();
	}
}
