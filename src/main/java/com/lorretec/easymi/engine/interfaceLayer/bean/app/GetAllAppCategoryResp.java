package com.lorretec.easymi.engine.interfaceLayer.bean.app;

import KK.AppCategory;

/** All app categories with the return code of the query. */
public class GetAllAppCategoryResp {

    public int retCode;
    public AppCategory[] categoryInfo;
}
