package com.lorretec.easymi.engine.serviceCMD;

import android.content.Context;

import java.util.Map;

/** A command the service is told to run: built from and written to a data map, then executed. */
public abstract class ServiceCMD {

    public abstract int getCommandType();

    public abstract void parse(Map<String, Object> data);

    public abstract Map<String, Object> encode2data();

    public abstract void execute(Context context);
}
