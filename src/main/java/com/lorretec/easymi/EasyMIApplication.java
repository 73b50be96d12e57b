/*
 * Starts the application in every one of its processes. In each process it sets up the X5 web
 * core, the crash handler, a startup log file, a relaxed thread policy and the base resources. It
 * then branches on the process name: named sub-processes return early, and ":app" slots first
 * build a WAS runtime. The main process goes on to set up config, language, SDKs, the databases,
 * the engine, config managers, the communicator and the map SDK, in that order, and then marks the
 * engine ready. startupLog appends timestamped lines to startup.log, which initStartupLog prepares
 * and keeps under 10 KB, so it must run first.
 */
package com.lorretec.easymi;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;

import androidx.emoji.bundled.BundledEmojiCompatConfig;
import androidx.emoji.text.EmojiCompat;

import com.ali.meeting.module.AliMeetingThreadPool;
import com.ali.meeting.module.di.IocContainer;
import com.baidu.mapapi.SDKInitializer;
import com.huawei.hms.agent.HMSAgent;
import com.lorretec.common.config.Config;
import com.lorretec.common.db.AssetDBVersionManager;
import com.lorretec.common.db.DBHelper;
import com.lorretec.common.log.Log;
import com.lorretec.common.log.LogManager;
import com.lorretec.common.res.Res;
import com.lorretec.common.util.FileUtil;
import com.lorretec.easymi.engine.EngineInitor;
import com.lorretec.easymi.engine.ProcessTransferSender;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.safe.SafeTool;
import com.lorretec.easymi.portal.ThirdPartyConfigModule;
import com.lorretec.easymi.was.plugin.phone.CallObserver;
import com.lorretec.easymi.was.webruntime.WasAppRuntime;
import com.lorretec.eweixin.commonUI.dialog.PerpetualDialogManager;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.util.ZManagerUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.tencent.smtt.sdk.QbSdk;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;

public class EasyMIApplication extends Application {

	private final static String TAG="System";
	/**
	 * Assigned in onCreate only after the SSDK check, the crash handler and the startup log are
	 * set up, so getInstance returns null before then, and always if onCreateSSDK returns true.
	 */
	private static EasyMIApplication instance;
	/**
	 * Set once by initStartupLog; startupLog opens this path on every call.
	 */
	private volatile String logFilepath;

	/**
	 * Becomes true only when every step of the main-process setup finishes without an exception.
	 */
	private volatile boolean isEngineRead=false;
	/**
	 * Static and set true at the start of the main-process try block, so sub-processes keep false.
	 */
	public static boolean atMainProcess;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
    /**
     * Created only in ":app" slot processes, by onInitAppProcess.
     */
    public WasAppRuntime runtime;
	/**
	 * Written from the X5 callback thread when the web view setup reports its result.
	 */
	public boolean isX5Environment=false;

	public static EasyMIApplication getInstance() {
		return instance;
	}
	/**
	 * get current process name
	 * @param context
	 * @return current process name
	 */
	public String getCurProcessName(Context context) {
		// Matches this process's pid against the running processes; returns null when none
		// matches.
		int pid = android.os.Process.myPid();
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
			if (appProcess.pid == pid) {
				return appProcess.processName;
			}
		}
		return null;
	}

	// android 3.0以后，在UI线程里访问网络会被抛异常NetworkOnMainThreadException，这里放开限制
	private static void doEnableStrictMode() {
		// permitAll turns off every thread-policy check for the thread that calls this.
		StrictMode.ThreadPolicy threadPolicy=new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(threadPolicy);
	}

	private static void enableStrictMode() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			doEnableStrictMode();
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// A no-argument Handler binds to the current thread's looper, which is the main thread
			// in onCreate; posting at the front makes the policy apply again before any other
			// queued message.
			Handler handler=new Handler();
			handler.postAtFrontOfQueue(new Runnable() {
				public void run() {
					doEnableStrictMode();
				}
			});
		}
	}
	
	@Override
	public void onCreate() {
		if (ZManagerUtil.onCreateSSDK(this)) {
			// When ZManagerUtil takes over onCreate, nothing below runs, including the instance
			// assignment.
			return;
		}
		//预加载x5内核
		QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
			@Override
			public void onCoreInitFinished() {
				Log.error("EntranceActivity","加载内核是否onCoreInitFinished成功:");
			}

			@Override
			public void onViewInitFinished(boolean isX5Environment) {
				//x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败
				Log.error("EntranceActivity","加载内核是否成功:"+isX5Environment);
				EasyMIApplication.this.isX5Environment=isX5Environment;
			}


		});
		//exception
		CustomException.getInstance().init();

		// Must come before any startupLog call, since startupLog writes to the path set here; a
		// write that fails is caught and logged.
		initStartupLog(getApplicationContext());
		startupLog(TAG,"EasyMIApplication.onCreate(),init base things...");
		instance = EasyMIApplication.this;
		enableStrictMode();
		Context ctsContext=getApplicationContext();
		Constants.init(ctsContext);
		Res.getInstance().init(ctsContext);
		LauncherFlagManager.getInstance().init(ctsContext);
		String processName=getCurProcessName(ctsContext);
		startupLog(TAG,"processName:"+processName);
		startupLog(TAG,"Start to deny Ptrace.");

		// Processes named like "pkg:remote" stop here. atMainProcess stays false, and the main
		// process's setup (engine, communicator, portal) never runs in them. A web-app slot process
		// (":app0", ":app1") first sets up its WAS runtime (onInitAppProcess).
		if(processName.contains(":")){
			Log.info(TAG, "非KK主进程，直接return");
			// Matches any name containing ":app", such as ":app0" or ":app1".
			if(processName.contains(":app")){
				onInitAppProcess();
			}
			return;
		}

        startupLog(TAG,"init Jrmp lib...");

		Config.getInstance().init(instance,"config/config.xml");
		LanguageManager.getInstance().init(ctsContext);
		CallObserver.getInstance().init(ctsContext);
        startupLog(TAG,"finish CallObserver init");
        SafeTool.init();
        startupLog(TAG,"finish SafeTool init");

        EmojiCompat.Config config = new BundledEmojiCompatConfig(ctsContext);
        config.setReplaceAll(true);
        config.registerInitCallback(new EmojiCompat.InitCallback() {
            @Override
            public void onInitialized() {
                Log.info(TAG, "EmojiCompat initialized");
            }

            @Override
            public void onFailed(Throwable throwable) {
                Log.error(TAG, "EmojiCompat initialization failed", throwable);
            }
        });
        HMSAgent.init(EasyMIApplication.this);
        EmojiCompat.init(config);
        startupLog(TAG, "finish EmojiCompat init");

        NIMClient.init(ctsContext, null, new SDKOptions());
        startupLog(TAG,"finish NimSDK init");

        IocContainer.getInstance().init(EasyMIApplication.this);
        AliMeetingThreadPool.getInstance().init(EasyMIApplication.this);
        PerpetualDialogManager.getInstance().init(ctsContext);
        // A failure in any step here skips all later steps and leaves isEngineRead false, while
        // atMainProcess is already true.
        try{
			atMainProcess=true;
			LogManager.getInstance().init(ctsContext,"config/log.xml");
			
            startupLog(TAG,"finish LogManager init");

            // The returned version string is not used.
            Config.getInstance().getMoudle("Engine").getStringItem("version","unknow_version");
            startupLog(TAG,"finish bugly init");

			LogManager.getInstance().setAddtionalTag(getAdditionalLogTags(ctsContext));

            // Installed before the database and engine are set up below.
            com.lorretec.easymi.portal.PortalInitor.getInstance().setAdditionInitor(new com.lorretec.eweixin.EWeixinAdditionInitor());
            //init db
			DBHelper.getInstance().init(ctsContext, new AssetDBVersionManager(ctsContext));

			EngineInitor.getInstance().init(ctsContext);

            ProcessTransferSender.getInstance().init(ctsContext);
			
			com.lorretec.common.activity.ActivityManager.getInstance();//activity manager init.
			
			//init engine config manager,must be init before using it.
			ConfigManager.getInstance().initDebugConfig();
			ConfigManager.getInstance().initCorpConfig(ctsContext);

			//init thrid party config
			ThirdPartyConfigModule.init(ctsContext);

			//init communicator after 'ConfigManager' finish init.
			CommunicatorManager.getInstance().start(true);

			// Privacy consent is handed to the map SDK before its initialize call.
			SDKInitializer.setAgreePrivacy(ctsContext.getApplicationContext(), true);
			SDKInitializer.initialize(ctsContext.getApplicationContext());

			setEngineRead(true);
		}catch (Exception e){
            Log.error(TAG, "EasyMIApplication.init failed!!!",e);
        }

        startupLog(TAG, "EasyMIApplication.onCreate(),init end.");
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// The result is ignored; the branch is empty.
		if (ZManagerUtil.attachBaseContextSSDK(this)) {
		}
	}

	/**
	 * 读取额外的日志tag配置
	 */
	private String[] getAdditionalLogTags(Context ctsContext){
		// Returns null when the "tags" preference is missing, empty or unreadable; otherwise it
		// splits on commas, so "a,b" becomes {"a","b"}.
		String[] additionalTags=null;
		try{
			SharedPreferences sharedPreferences=ctsContext.getSharedPreferences("log_tags",Context.MODE_PRIVATE);
			String tagsString=sharedPreferences.getString("tags", "");
			if(null!=tagsString&&!tagsString.equals("")){
				String[] bdg_sig_tag=tagsString.split(",");
				additionalTags=bdg_sig_tag;
			}
		}catch(Exception e){
			
		}
        return additionalTags;
    }
	
	public void onInitAppProcess() {
		// What the slot's screen and the runtime's engine side (device settings) read: the config,
		// the language and the engine database, which the main process opens in EngineInitor.
		Config.getInstance().init(this,"config/config.xml");
		LanguageManager.getInstance().init(this);
		// Opens the "engine" database at version 3 with the same path builder EngineInitor uses.
		DBHelper.getInstance().initDB("engine", 3, new EngineInitor.MyDBPathBuilder());
		runtime = new WasAppRuntime(this);
	}
	
	public boolean isEngineRead() {
		return isEngineRead;
	}
	public void setEngineRead(boolean isEngineRead) {
		this.isEngineRead = isEngineRead;
	}


	private void initStartupLog(Context context){
		File file=context.getExternalFilesDir(null);
		// The external files directory can be null, so the path falls back to the app's internal
		// data directory; e.g. ".../files" becomes ".../files/log/startup.log".
		if(file!=null){
			logFilepath=file.getAbsolutePath();
			if(!logFilepath.endsWith("/")){
				logFilepath+="/";
            }
			logFilepath+="log/";
		}else{
			logFilepath="/data/data/"+context.getPackageName()+"/log/";
		}
		logFilepath+="startup.log";
		file=new File(logFilepath);
		boolean needToRecreate=false;
		if(file.exists()){
			//限制大小
			long length=file.length();
			// 10240 bytes: a file this size or larger is deleted and recreated empty, so it holds
			// only the most recent starts.
			if(length>=1024*10){
				file.delete();
				needToRecreate=true;
            }
		}else{
			needToRecreate=true;
        }
		if(needToRecreate){
			try{
				FileUtil.checkAndCreateDirs(logFilepath);
				file.createNewFile();
			}catch(IOException e){
				android.util.Log.e(TAG, "",e);
            }
        }
		android.util.Log.i(TAG, logFilepath);
    }

	private void startupLog(String tag,String msg){
		android.util.Log.i(tag, msg);
		PrintWriter out=null;
		try{
			// Opened in append mode, written one line and closed on every call, so no stream is
			// held between calls.
			out=new PrintWriter(new OutputStreamWriter(new BufferedOutputStream(new FileOutputStream(logFilepath,true)))
					, false);
			// Each line is the formatted time, tag and message joined by colons and ended with
			// CRLF.
			out.write(sdf.format(System.currentTimeMillis())+":"+tag+":"+msg+"\r\n");
			out.flush();
		}catch(Exception e){
			android.util.Log.e(tag, "",e);
		}finally{
			if(out!=null){
				out.close();
			}
		}
	}
}
