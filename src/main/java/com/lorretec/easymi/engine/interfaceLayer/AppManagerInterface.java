/*
 * Declares the engine's app queries: every app category, the user's app list, and app info and
 * package details for a list of IDs, plus the icon of a single app.
 */
package com.lorretec.easymi.engine.interfaceLayer;

import com.lorretec.easymi.engine.interfaceLayer.bean.app.GetAllAppCategoryResp;

import java.util.List;

import KK.GetAppListResponse6;
import KK.GetAppLogoResponse;
import KK.QueryAppInfoResponse6e;
import KK.QueryAppPackageResponse;

public interface AppManagerInterface {

    GetAllAppCategoryResp getAllAppCategory();

    GetAppListResponse6 queryUserApps();

    QueryAppInfoResponse6e queryAppInfo(List<Integer> appIDs);

    QueryAppPackageResponse queryAppPackage(List<Integer> appIDs);

    GetAppLogoResponse getAppIcon(int appID);
}
