/*
 * A singleton that asks a server for app data on behalf of the current user and device: app
 * categories, the user's app list, app details, app packages and app logos. Every query stamps its
 * request with the device ID, current user ID and user voucher (the category query also adds the
 * corp ID). It then sends the request through the Ice proxy registered under "KK.AppManager.ID",
 * or, when useICE is false, through HttpModule, which wraps the same Ice request struct. Each
 * query returns a response object whose retCode is -1 when no proxy is available, -3 when an
 * exception was caught, and otherwise comes from the server's reply. A timeout or lost connection
 * on any Ice call, and in the HTTP paths of queryAppPackage and getAppIcon, is reported through
 * CommunicatorManager.notifyCommToServerFailed.
 */
package com.lorretec.easymi.engine.modal.app;

import Ice.ConnectionLostException;
import Ice.TimeoutException;

import KK.AppCategory;
import KK.AppInfo6e;
import KK.AppManagerPrx;
import KK.AppPackage;
import KK.AppVersion6;
import KK.GetAppListRequest6;
import KK.GetAppListResponse6;
import KK.GetAppListResponse6Holder;
import KK.GetAppLogoRequest;
import KK.GetAppLogoResponse;
import KK.GetAppLogoResponseHolder;
import KK.QueryAppCategoryRequest;
import KK.QueryAppCategoryResponse;
import KK.QueryAppCategoryResponseHolder;
import KK.QueryAppInfoRequest6e;
import KK.QueryAppInfoResponse6e;
import KK.QueryAppInfoResponse6eHolder;
import KK.QueryAppPackageRequest;
import KK.QueryAppPackageResponse;
import KK.QueryAppPackageResponseHolder;

import android.content.Context;

import com.lorretec.common.http.GetAppListReq;
import com.lorretec.common.http.GetAppListResp;
import com.lorretec.common.http.GetAppLogoReq;
import com.lorretec.common.http.GetAppLogoResp;
import com.lorretec.common.http.HttpModule;
import com.lorretec.common.http.QueryAppCategoryReq;
import com.lorretec.common.http.QueryAppCategoryResp;
import com.lorretec.common.http.QueryAppInfoReq;
import com.lorretec.common.http.QueryAppInfoResp;
import com.lorretec.common.http.QueryAppPackageReq;
import com.lorretec.common.http.QueryAppPackageResp;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.interfaceLayer.AppManagerInterface;
import com.lorretec.easymi.engine.interfaceLayer.bean.app.GetAllAppCategoryResp;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.engine.modal.user.UserManager;

import java.util.List;

/**
 * Besides the static singleton, useICE is the only instance field, so calls share no other state
 * and each query builds its own request and response.
 */
public class AppManager implements AppManagerInterface{
	public final static String TAG="Engine.App";
	/**
	 * Created eagerly during class initialisation, so getInstance never returns null and needs no
	 * lazy locking.
	 */
	private static AppManager instance=new AppManager();
	private AppManager(){}
	public static AppManager getInstance(){
		return instance;
	}
	/**
	 * Accepts a context but does nothing with it; no query depends on this having been called.
	 */
	public void init(Context context){
	}
	
	/**
	 * Defaults to true, so the HTTP branches run only after a caller sets this to false. It is a
	 * plain public field on the shared singleton, so a change affects every caller from then on.
	 */
	public boolean useICE=true;
	@Override
	public GetAllAppCategoryResp getAllAppCategory(){
		GetAllAppCategoryResp response=new GetAllAppCategoryResp();
		// Even the HTTP path requires the Ice proxy to exist: with no proxy the method returns
		// retCode -1 before useICE is read.
		AppManagerPrx prx=(AppManagerPrx)CommunicatorManager.getInstance().getCmdIceProxy("KK.AppManager.ID");
		if(prx==null){
			response.retCode=-1;
			return response;
		}
		
		if(useICE)
			return getAllAppCategoryForIce();
			
		try{
			// The category query is the only request here that also carries the corp ID.
			QueryAppCategoryRequest req=new QueryAppCategoryRequest();
			req.deviceID=DeviceManager.getInstance().getDeviceID();
			req.userID=UserManager.getInstance().getCurrUserID();
			req.userVoucher=UserManager.getInstance().getUserVoucher();
			req.corpID=DeviceManager.getInstance().getCorpID();
			
			// The HTTP request wraps the same Ice request struct, so both transports send
			// identical fields.
			QueryAppCategoryReq request=new QueryAppCategoryReq();
			request.setICEReq(req);
			Log.debug(TAG, "QueryAppCategoryReq body = "+request.getBody());
			QueryAppCategoryResp t=(QueryAppCategoryResp)HttpModule.getInstance().call(request);
			if(t.retCode==0){
				Log.debug(TAG, "respBody = "+t.getContent());
				// On success the whole result from the HTTP reply replaces the local response, so
				// the caller sees that result's own retCode rather than a value copied from
				// t.retCode.
				response=t.result;
				if(Log.isDebugEnabled()){
					for(AppCategory category:response.categoryInfo){
						Log.debug(TAG, "CategoryInfo:"+category.categoryID+","+category.categoryName+","+category.poritity);
					}
				}
			}else{
				Log.error(TAG, "Query AppCategory Error! code = "+t.retCode);
				// On failure only the code is copied; categoryInfo keeps whatever default the new
				// response object has.
				response.retCode=t.retCode;
			}
		}catch(Exception e){
			Log.error(TAG, "", e);
			// Any exception, including a failed cast of the HTTP reply, becomes -3; this path does
			// not notify CommunicatorManager.
			response.retCode=-3;
		}
		return response;
	
	}
	
	/**
	 * Reached only from getAllAppCategory after it found a non-null proxy. The proxy is looked up
	 * again here without a null check, and a null would raise a NullPointerException that the
	 * catch turns into -3.
	 */
	private GetAllAppCategoryResp getAllAppCategoryForIce(){
		GetAllAppCategoryResp response=new GetAllAppCategoryResp();
		AppManagerPrx prx=(AppManagerPrx)CommunicatorManager.getInstance().getCmdIceProxy("KK.AppManager.ID");
		QueryAppCategoryResponseHolder t=new QueryAppCategoryResponseHolder();
		try{
			QueryAppCategoryRequest request=new QueryAppCategoryRequest();
			request.deviceID=DeviceManager.getInstance().getDeviceID();
			request.userID=UserManager.getInstance().getCurrUserID();
			request.userVoucher=UserManager.getInstance().getUserVoucher();
			request.corpID=DeviceManager.getInstance().getCorpID();
			// The holder is an Ice out-parameter: the call fills t.value with the server's
			// response.
			prx.queryAppCategory(request,t);
			QueryAppCategoryResponse res=t.value;
			Log.info(TAG, "QueryAppCategoryResponse retCode="+res.retCode);
			response.retCode=res.retCode;
			// Categories are copied into the local response only when the server reports 0; on any
			// other code the caller gets the code alone.
			if(response.retCode==0){
				if(Log.isDebugEnabled()){
					for(AppCategory category:res.categoryInfo){
						Log.debug(TAG, "CategoryInfo:"+category.categoryID+","+category.categoryName+","+category.poritity);
					}
				}
				response.categoryInfo=res.categoryInfo;
				
			}
			return response;
		
		}catch(Exception e){
			Log.error(TAG, "getAllAppCategory failed!", e);
			response.retCode=-3;
			// Only these two Ice exceptions mark the link to the server as failed; every other
			// exception is just logged and returned as -3.
			if(e instanceof TimeoutException || e instanceof ConnectionLostException)
				CommunicatorManager.getInstance().notifyCommToServerFailed();
			return response;
		}
	}
	
	
	
	@Override
	public GetAppListResponse6 queryUserApps(){
		Log.info(TAG, "queryUserApps");
		GetAppListResponse6 response=new GetAppListResponse6();
		AppManagerPrx prx=(AppManagerPrx)CommunicatorManager.getInstance().getCmdIceProxy("KK.AppManager.ID");
		if(prx==null){
			response.retCode=-1;
			return response;
		}
		// Same order as the category query: the proxy null check comes before the transport
		// choice.
		if(useICE)
			return queryUserAppsForIce();
				
		try{
			
			GetAppListRequest6 req=new GetAppListRequest6();
			req.deviceID=DeviceManager.getInstance().getDeviceID();
			req.userID=UserManager.getInstance().getCurrUserID();
			req.userVoucher=UserManager.getInstance().getUserVoucher();
			GetAppListReq request=new GetAppListReq();
			request.setICEReq(req);
			Log.debug(TAG, "GetAppListReq body = "+request.getBody());
			
			GetAppListResp t=(GetAppListResp)HttpModule.getInstance().call(request);
			if(t.retCode==0){
				Log.debug(TAG, "respBody = "+t.getContent());
				// On success the HTTP result object replaces the local response.
				response=t.result;
				if(Log.isDebugEnabled()){
					for(AppVersion6 appVersion6:response.appList){
						Log.debug(TAG, "appID:"+appVersion6.appID);
					}
				}
			}else{
				Log.error(TAG, "Get AppList Error! code = "+t.retCode);
				response.retCode=t.retCode;
			}
		}catch(Exception e){
			Log.error(TAG, "", e);
			response.retCode=-3;
		}
		return response;
	}
		
	/**
	 * Like getAllAppCategoryForIce, it relies on the caller's proxy check. Unlike it, this method
	 * returns the server's response object itself rather than copying fields into a local one.
	 */
	private GetAppListResponse6 queryUserAppsForIce(){
		Log.info(TAG, "queryUserApps");
		GetAppListResponse6 response=new GetAppListResponse6();
		AppManagerPrx prx=(AppManagerPrx)CommunicatorManager.getInstance().getCmdIceProxy("KK.AppManager.ID");
		try{
			
			GetAppListRequest6 req=new GetAppListRequest6();
			req.deviceID=DeviceManager.getInstance().getDeviceID();
			req.userID=UserManager.getInstance().getCurrUserID();
			req.userVoucher=UserManager.getInstance().getUserVoucher();
		
			GetAppListResponse6Holder t=new GetAppListResponse6Holder();
			prx.getUserAppList6(req,t);
			GetAppListResponse6 res=t.value;
			Log.info(TAG, "queryUserApps retCode="+res.retCode);
			if(Log.isDebugEnabled()){
				for(AppVersion6 appVersion6:res.appList){
					Log.debug(TAG, "appID:"+appVersion6.appID);
				}
			}
			// Returned whatever its retCode; the local response is used only when an exception was
			// caught.
			return res;
		
			
		}catch(Exception e){
			Log.error(TAG, "queryUserApps failed!", e);
			response.retCode=-3;
			if(e instanceof TimeoutException || e instanceof ConnectionLostException)
				CommunicatorManager.getInstance().notifyCommToServerFailed();
			return response;
		}
	}
	
	@Override
	public QueryAppInfoResponse6e queryAppInfo(List<Integer> appIDs){
		// useICE is checked before any proxy lookup here. queryAppInfoForIce performs its own null
		// check, so both paths still yield -1 when there is no proxy.
		if(useICE)
			return queryAppInfoForIce(appIDs);
		
		// appIDs must not be null: size() is called here, outside any try, so a null list throws
		// to the caller.
		Log.info(TAG, "queryAppInfo("+appIDs.size()+")");
		QueryAppInfoResponse6e response=new QueryAppInfoResponse6e();
		AppManagerPrx prx=(AppManagerPrx)CommunicatorManager.getInstance().getCmdIceProxy("KK.AppManager.ID");
		if(prx==null){
			response.retCode=-1;
			return response;
		}
		try{
			
			QueryAppInfoRequest6e req=new QueryAppInfoRequest6e();
			req.deviceID=DeviceManager.getInstance().getDeviceID();
			req.userID=UserManager.getInstance().getCurrUserID();
			req.userVoucher=UserManager.getInstance().getUserVoucher();
			// Unboxes the list into the int array the request needs, keeping order; for example
			// [5, 9] becomes {5, 9}. A null element throws during unboxing, and the catch turns
			// that into -3.
			int[] tappIDs=new int[appIDs.size()];
			for(int i=0;i<tappIDs.length;i++){
				tappIDs[i]=appIDs.get(i);
			}
			req.appIDList=tappIDs;
			QueryAppInfoReq request=new QueryAppInfoReq();
			request.setICEReq(req);
			Log.debug(TAG, "queryAppInfo body = "+request.getBody());
			
			QueryAppInfoResp t=(QueryAppInfoResp)HttpModule.getInstance().call(request);
			if(t.retCode==0){
				Log.debug(TAG, "respBody = "+t.getContent());
				response=t.result;
				if(Log.isDebugEnabled()){
					for(AppInfo6e appInfo6e:response.userAppInfo){
						Log.debug(TAG, "appID:"+appInfo6e.appID+",name:"+appInfo6e.appName+","+appInfo6e.appCategory+","+appInfo6e.appUseType.name()+",appCode:"+appInfo6e.appCode+",type"+appInfo6e.appType.name()+",appConfig "+appInfo6e.appConfig);
					}
				}
			}else{
				Log.error(TAG, "Get queryAppInfo Error! code = "+t.retCode);
				response.retCode=t.retCode;
			}
		}catch(Exception e){
			// This HTTP path logs and returns -3 without notifying CommunicatorManager, whatever
			// the exception type.
			Log.error(TAG, "", e);
			response.retCode=-3;
		}
		return response;
	}
	
	/**
	 * Public and self-contained: it checks the proxy itself, so callers may use it directly and
	 * bypass useICE.
	 */
	public QueryAppInfoResponse6e queryAppInfoForIce(List<Integer> appIDs){
		Log.info(TAG, "queryAppInfoForIce("+appIDs.size()+")");
		QueryAppInfoResponse6e response=new QueryAppInfoResponse6e();
		AppManagerPrx prx=(AppManagerPrx)CommunicatorManager.getInstance().getCmdIceProxy("KK.AppManager.ID");
		if(prx==null){
			response.retCode=-1;
			return response;
		}
		try{
			
			QueryAppInfoRequest6e req=new QueryAppInfoRequest6e();
			req.deviceID=DeviceManager.getInstance().getDeviceID();
			req.userID=UserManager.getInstance().getCurrUserID();
			req.userVoucher=UserManager.getInstance().getUserVoucher();
			// Same list-to-array conversion as the HTTP path; a null appIDs fails at the log call
			// above, outside the try.
			int[] tappIDs=new int[appIDs.size()];
			for(int i=0;i<tappIDs.length;i++){
				tappIDs[i]=appIDs.get(i);
			}
			req.appIDList=tappIDs;
			QueryAppInfoResponse6eHolder t=new QueryAppInfoResponse6eHolder();
			prx.queryAppInfo6e(req, t);
			
			QueryAppInfoResponse6e res=t.value;
			Log.info(TAG, "queryAppInfo retCode="+res.retCode);
			if(Log.isDebugEnabled()){
				for(AppInfo6e appInfo6e:res.userAppInfo){
					Log.debug(TAG, "appID:"+appInfo6e.appID+",name:"+appInfo6e.appName+","+appInfo6e.appCategory+","+appInfo6e.appUseType.name()+",appCode:"+appInfo6e.appCode+",type"+appInfo6e.appType.name()+",appConfig "+appInfo6e.appConfig);
				}
			}
			// The server's response is returned as-is, even when its retCode is non-zero.
			return res;
		}catch(Exception e){
			Log.error(TAG, "queryAppInfo failed!", e);
			response.retCode=-3;
			if(e instanceof TimeoutException || e instanceof ConnectionLostException)
				CommunicatorManager.getInstance().notifyCommToServerFailed();
			return response;
		}
	}
	
	@Override
	public QueryAppPackageResponse queryAppPackage(List<Integer> appIDs){
		// As in queryAppInfo, the transport is chosen first and the Ice method checks the proxy
		// itself.
		if(useICE)
			return queryAppPackageForIce(appIDs);
		
		Log.info(TAG, "queryAppPackage("+appIDs.size()+")");
		QueryAppPackageResponse response=new QueryAppPackageResponse();
		AppManagerPrx prx=(AppManagerPrx)CommunicatorManager.getInstance().getCmdIceProxy("KK.AppManager.ID");
		if(prx==null){
			response.retCode=-1;
			return response;
		}
		try{
			
			QueryAppPackageRequest req=new QueryAppPackageRequest();
			req.deviceID=DeviceManager.getInstance().getDeviceID();
			req.userID=UserManager.getInstance().getCurrUserID();
			req.userVoucher=UserManager.getInstance().getUserVoucher();
			int[] tappIDs=new int[appIDs.size()];
			for(int i=0;i<tappIDs.length;i++){
				tappIDs[i]=appIDs.get(i);
			}
			req.appIDList=tappIDs;
			QueryAppPackageReq request=new QueryAppPackageReq();
			request.setICEReq(req);
			Log.debug(TAG, "queryAppPackage body = "+request.getBody());
			
			QueryAppPackageResp t=(QueryAppPackageResp)HttpModule.getInstance().call(request);
			Log.info(TAG, "queryAppPackage retCode="+t.retCode);
			if(t.retCode==0){
				Log.debug(TAG, "respBody = "+t.getContent());
				// On success the HTTP result replaces the local response; on failure the else
				// branch copies only the code.
				response=t.result;
				if(Log.isDebugEnabled()){
					for(AppPackage appPackage:response.appPackageInfo){
						Log.debug(TAG, "appID:"+appPackage.appID+",pkgID:"+appPackage.pkgID+",version:"+appPackage.pkgVersion+",runUrl:"+appPackage.runUrl);
					}
				}
			}else{
				Log.error(TAG, "Get queryAppPackage Error! code = "+t.retCode);
				response.retCode=t.retCode;
			}
		}catch(Exception e){
			Log.error(TAG, "queryAppPackage failed!", e);
			response.retCode=-3;
			// Unlike the app-info and category HTTP paths, this one reports timeouts and lost
			// connections to CommunicatorManager.
			if(e instanceof TimeoutException || e instanceof ConnectionLostException)
				CommunicatorManager.getInstance().notifyCommToServerFailed();
		}
		return response;
	}
	/**
	 * Public and does its own proxy check, so it works when called directly, whatever useICE
	 * holds.
	 */
	public QueryAppPackageResponse queryAppPackageForIce(List<Integer> appIDs){
		Log.info(TAG, "queryAppPackageForIce("+appIDs.size()+")");
		QueryAppPackageResponse response=new QueryAppPackageResponse();
		AppManagerPrx prx=(AppManagerPrx)CommunicatorManager.getInstance().getCmdIceProxy("KK.AppManager.ID");
		if(prx==null){
			response.retCode=-1;
			return response;
		}
		try{
			
			QueryAppPackageRequest req=new QueryAppPackageRequest();
			req.deviceID=DeviceManager.getInstance().getDeviceID();
			req.userID=UserManager.getInstance().getCurrUserID();
			req.userVoucher=UserManager.getInstance().getUserVoucher();
			int[] tappIDs=new int[appIDs.size()];
			for(int i=0;i<tappIDs.length;i++){
				tappIDs[i]=appIDs.get(i);
			}
			req.appIDList=tappIDs;
			
			
			QueryAppPackageResponseHolder t=new QueryAppPackageResponseHolder();
			prx.queryAppPackage(req, t);
			// The holder's value is the server's package response, returned unchanged after
			// logging.
			QueryAppPackageResponse res=t.value;
			
			Log.info(TAG, "queryAppPackage retCode="+res.retCode);
			if(Log.isDebugEnabled()){
				for(AppPackage appPackage:res.appPackageInfo){
					Log.debug(TAG, "appID:"+appPackage.appID+",pkgID:"+appPackage.pkgID+",version:"+appPackage.pkgVersion+",runUrl:"+appPackage.runUrl);
				}
			}
			return res;
		}catch(Exception e){
			Log.error(TAG, "queryAppPackage failed!", e);
			response.retCode=-3;
			if(e instanceof TimeoutException || e instanceof ConnectionLostException)
				CommunicatorManager.getInstance().notifyCommToServerFailed();
			return response;
		}
	}
	
	@Override
	public GetAppLogoResponse getAppIcon(int appID){
		// The logo query follows the same order: transport first, then the proxy check inside
		// whichever path runs.
		if(useICE)
			return getAppIconForIce(appID);
		
		Log.info(TAG, "getAppIcon("+appID+")");
		GetAppLogoResponse response=new GetAppLogoResponse();
		AppManagerPrx prx=(AppManagerPrx)CommunicatorManager.getInstance().getCmdIceProxy("KK.AppManager.ID");
		if(prx==null){
			response.retCode=-1;
			return response;
		}
		try{
			
			GetAppLogoRequest req=new GetAppLogoRequest();
			req.deviceID=DeviceManager.getInstance().getDeviceID();
			req.userID=UserManager.getInstance().getCurrUserID();
			req.userVoucher=UserManager.getInstance().getUserVoucher();
			// The logo request names exactly one app, unlike the list-based info and package
			// queries.
			req.appID=appID;
			GetAppLogoReq request=new GetAppLogoReq();
			request.setICEReq(req);
			Log.debug(TAG, "queryAppPackage body = "+request.getBody());
			
			GetAppLogoResp t=(GetAppLogoResp)HttpModule.getInstance().call(request);
			Log.info(TAG, "getAppIcon retCode="+t.retCode);
			response.retCode=t.retCode;
			// The result carried by the HTTP reply replaces the local response only when retCode
			// is 0. Otherwise the caller receives the local response carrying the error code.
			if(t.retCode==0)
				response=t.result;
		}catch(Exception e){
			Log.error(TAG, "queryAppPackage failed!", e);
			// Exceptions here set -3 on the local response, even if a failed cast happened after
			// its retCode was already copied from the reply.
			response.retCode=-3;
			if(e instanceof TimeoutException || e instanceof ConnectionLostException)
				CommunicatorManager.getInstance().notifyCommToServerFailed();
		}
		return response;
	}
	
	/**
	 * Public and checks the proxy itself, so it can be called directly.
	 */
	public GetAppLogoResponse getAppIconForIce(int appID){
		Log.info(TAG, "getAppIconForIce("+appID+")");
		GetAppLogoResponse response=new GetAppLogoResponse();
		AppManagerPrx prx=(AppManagerPrx)CommunicatorManager.getInstance().getCmdIceProxy("KK.AppManager.ID");
		if(prx==null){
			response.retCode=-1;
			return response;
		}
		try{
			GetAppLogoRequest req=new GetAppLogoRequest();
			req.deviceID=DeviceManager.getInstance().getDeviceID();
			req.userID=UserManager.getInstance().getCurrUserID();
			req.userVoucher=UserManager.getInstance().getUserVoucher();
			req.appID=appID;
			GetAppLogoResponseHolder t=new GetAppLogoResponseHolder();
			prx.getAppLogo(req, t);
			GetAppLogoResponse res=t.value;
			Log.info(TAG, "getAppIcon retCode="+res.retCode);
			// The server's logo response is returned whatever its retCode; only a caught exception
			// yields the local response with -3.
			return res;
			
		}catch(Exception e){
			Log.error(TAG, "queryAppPackage failed!", e);
			response.retCode=-3;
			if(e instanceof TimeoutException || e instanceof ConnectionLostException)
				CommunicatorManager.getInstance().notifyCommToServerFailed();
			return response;
		}
	}
	
}
