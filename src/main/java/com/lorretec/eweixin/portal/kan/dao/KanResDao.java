package com.lorretec.eweixin.portal.kan.dao;


public class KanResDao {
    public static Object getKanResLast(int arg0) {
        return null;
    }
}
