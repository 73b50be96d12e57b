/*
 * Named registry of the meeting module's shared objects plus a reflective injector. init registers
 * a single MeetingManager under "meeting_manager", get looks objects up by name, and inject walks
 * the target's class chain setting every @Inject field from the registry. init has to run before
 * inject, or the fields receive null.
 */
package com.ali.meeting.module.di;

import android.content.Context;

import com.ali.meeting.module.manager.MeetingManager;
import com.lorretec.common.log.Log;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the meeting module's shared objects by name and fills the @Inject fields of its screens.
 */
public class IocContainer {
    private static final String TAG = "IocContainer";
    private static final IocContainer instance = new IocContainer();
    private final Map<String, Object> beans = new HashMap<String, Object>();

    public static IocContainer getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        if (!beans.containsKey("meeting_manager")) {
            // The application context keeps the manager from holding on to the activity or service
            // that called init; a second init keeps the first manager.
            beans.put("meeting_manager", new MeetingManager(context.getApplicationContext()));
        }
    }

    public synchronized Object get(String name) {
        return beans.get(name);
    }

    /**
     * Sets each @Inject field of target, its superclasses included, to the object of that name.
     */
    public void inject(Object target) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Inject inject = field.getAnnotation(Inject.class);
                if (inject == null) {
                    continue;
                }
                try {
                    // setAccessible lets private fields be filled too.
                    field.setAccessible(true);
                    // A name with nothing registered sets the field to null, overwriting any value
                    // it already had.
                    field.set(target, get(inject.value()));
                } catch (IllegalAccessException e) {
                    Log.error(TAG, "inject " + field.getName() + " failed", e);
                }
            }
        }
    }
}
