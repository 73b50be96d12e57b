/*
 * Batches contact-name lookups. asyncPersoninfo answers from an in-memory map or the local contact
 * database, and otherwise queues the id for a network sync. A HandlerThread runs two loops that
 * each reschedule themselves every second. One drains the input id list into a pooled task that
 * syncs those persons, reads them again from the database and caches them. The other broadcasts
 * the ids that became available and clears that list, after which clients read the cached entries
 * by id through getCatchData. Each list and the map is guarded by synchronizing on the collection
 * itself.
 */
package com.lorretec.eweixin.portal.chat;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.lorretec.common.util.StringUtil;
import com.lorretec.eweixin.broadcast.BroadcastSender;
import com.lorretec.eweixin.portal.contact.ContactDAO;
import com.lorretec.eweixin.portal.contact.ContactNetAccess;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portal.language.String_i18n;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步获取联系人姓名的管理者
 */
public class PersonNameManager {
    /**
     * what codes that route handler messages to the loading loop and the notification loop.
     */
    private static final int LOAD_LOOPER = 1;
    private static final int NOTIFICATION_LOOPER = 2;
    private static String TAG = PersonNameManager.class.getName();
    /**
     * Created on the first getInstance call; construction starts both loops.
     */
    private static PersonNameManager mInstance = null;

    /**
     * Field initializers such as the thread pool and the person map run before this body, so they
     * exist before the loops first run.
     */
    private PersonNameManager() {
        catchOutputIdList = new ArrayList<>();
        catchInputIdList = new ArrayList<>();
        // The thread is started before its looper is taken; both loops then run one after the
        // other on this thread.
        HandlerThread handlerThread = new HandlerThread("HandlerThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case LOAD_LOOPER:
                        pullLoadLooper();
                        break;
                    case NOTIFICATION_LOOPER:
                        pullNotificationLooper();
                        break;
                }
            }
        };
        // These sends start the loops; each handler call schedules the next run 1000 ms later, and
        // nothing shown here stops them.
        handler.sendEmptyMessage(NOTIFICATION_LOOPER);
        handler.sendEmptyMessage(LOAD_LOOPER);
    }

    /**
     * 线程池
     */
    ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    /**
     * 输出queue,缓存上一秒拿到人名的
     */
    private ArrayList<Integer> catchOutputIdList = null;
    /**
     * 输入queue,缓存上一秒需要查询的id
     */
    private ArrayList<Integer> catchInputIdList = null;
    /**
     * 已经加载过的人员数据
     */
    private HashMap<Integer, SimplePersonInfo> alreadyLoadPersonMap = new HashMap<>();
    private Handler handler;

    public static PersonNameManager getInstance() {
        if (mInstance == null) {
            mInstance = new PersonNameManager();
        }
        return mInstance;
    }

    /**
     * 获得缓存的数据
     *
     * @return 返回缓存的数据
     */
    public ArrayList<SimplePersonInfo> getCatchData(ArrayList<Integer> idList) {
        // Returns one entry per requested id in the same order, with null for ids not yet loaded;
        // for ids [5, 9] with only 5 cached, the result is [info5, null].
        ArrayList<SimplePersonInfo> personInfoArrayList = new ArrayList<>();
        synchronized (alreadyLoadPersonMap) {
            for (int i = 0; i < idList.size(); i++) {
                SimplePersonInfo info = alreadyLoadPersonMap.get(idList.get(i));
                personInfoArrayList.add(info);
            }
        }
        return personInfoArrayList;
    }

    /**
     * 1秒通知
     */
    public void pullNotificationLooper() {
        // The send and the clear happen under the same lock, so an id pushed at the same moment
        // lands in this batch or the next one.
        synchronized (catchOutputIdList) {
            if (catchOutputIdList.size() != 0) {
                BroadcastSender.getInstance().sendContactorNameSyncFinishBC(catchOutputIdList);
                catchOutputIdList.clear();
            }
        }
        handler.sendEmptyMessageDelayed(NOTIFICATION_LOOPER, 1000);
    }

    /**
     * 1秒 同步待查询的联系人
     */
    public void pullLoadLooper() {
        // Duplicate ids are copied as they are; the sync itself runs on the pool, so the lock is
        // held only while the task is submitted.
        synchronized (catchInputIdList) {
            if (catchInputIdList.size() != 0) {
                int[] personIDs = new int[catchInputIdList.size()];
                for (int i = 0; i < catchInputIdList.size(); i++) {
                    int personID = catchInputIdList.get(i);
                    personIDs[i] = (personID);
                }
                //同步联系人
                sendSyncPersonThread(personIDs);
                catchInputIdList.clear();
            }
        }
        handler.sendEmptyMessageDelayed(LOAD_LOOPER, 1000);
    }

    /**
     * 添加到输出栈
     *
     * @param id 需要存入输出栈的id
     */
    public void pushNotificationLooper(int id) {
        // Duplicates are allowed, so one id can appear more than once in a single broadcast.
        synchronized (catchOutputIdList) {
            catchOutputIdList.add(id);
        }
    }

    /**
     * 添加到输入栈
     *
     * @param id 需要压入查询队列的id
     */
    public void pushLoadLooper(int id) {
        // The loading loop drains these ids within about a second.
        synchronized (catchInputIdList) {
            catchInputIdList.add(id);
        }
    }


    /**
     * 解析集合，获取对应的人员信息，数据储存到已经入库的集合和发送广播
     *
     * @param ids 需要解析的id集合
     */
    public void asyncPersoninfo(int[] ids) {
        // Each id ends up either in the output list now (already cached, or found in the database)
        // or in the input list for a network sync.
        for (int i = 0; i < ids.length; i++) {
            SimplePersonInfo info;
            synchronized (alreadyLoadPersonMap) {
                info = alreadyLoadPersonMap.get(ids[i]);
            }
            if (info == null) {
                //没有找到
                PersonInfo personInfo = ContactDAO.getPersonInfoById(ids[i]);
                if (personInfo != null) {
                    //缓存到已经查库的集合里
                    synchronized (alreadyLoadPersonMap) {
                        // Keyed by the userID the database returns rather than by the requested
                        // id.
                        alreadyLoadPersonMap.put(personInfo.userID, new SimplePersonInfo(personInfo));
                    }
                    pushNotificationLooper(ids[i]);
                } else {
                    //联系人不存在，重新压入数据集，进行查询
                    pushLoadLooper(ids[i]);
                }
            } else {
                //找到集合进行广播
                pushNotificationLooper(ids[i]);
            }
        }
    }

    /**
     * A cache or database hit is returned directly with no broadcast. On a miss it returns null
     * and queues the id, and the caller learns of it through the broadcast after a successful
     * sync.
     */
    public SimplePersonInfo asyncPersoninfo(int id) {
        SimplePersonInfo info;
        synchronized (alreadyLoadPersonMap) {
            info = alreadyLoadPersonMap.get(id);
        }
        if (info != null) {
            return info;//找到集合直接返回
        }
        //没有找到
        PersonInfo personInfo = ContactDAO.getPersonInfoById(id);
        if (personInfo != null) {
            SimplePersonInfo simplePersonInfo = new SimplePersonInfo(personInfo);
            //缓存到已经查库的集合里
            synchronized (alreadyLoadPersonMap) {
                alreadyLoadPersonMap.put(personInfo.userID, simplePersonInfo);
            }
            return simplePersonInfo;
        }
        //联系人不存在，重新压入数据集，进行查询
        pushLoadLooper(id);
        return null;//返回的空
    }

    /**
     * 同步信息,并存入已经加载过的列表中,并压入输出栈中，等待通知
     */
    private void sendSyncPersonThread(final int... id) {
        // Runs on the cached pool so the network sync does not block the handler thread's
        // one-second loops.
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                int code = ContactNetAccess.getInstance().syncPerson(id);
                // On a nonzero code these ids are dropped; they are requested again only when
                // asyncPersoninfo is called for them.
                if (code == 0) {
                    int[] newID = id;
                    for (int i = 0; i < newID.length; i++) {
                        // Ids still missing from the database after the sync are neither cached
                        // nor broadcast.
                        PersonInfo info = ContactDAO.getPersonInfoById(newID[i]);
                        if (info != null) {
                            //存储中查询
                            SimplePersonInfo simplePersonInfo = new SimplePersonInfo(info);
                            //加入到已经入库集合
                            synchronized (alreadyLoadPersonMap) {
                                // Keyed here by the requested id, whereas asyncPersoninfo keys by
                                // userID.
                                alreadyLoadPersonMap.put(id[i], simplePersonInfo);
                            }
                            //通知信息
                            pushNotificationLooper(simplePersonInfo.id);
                        }
                    }
                }
            }
        });
    }

    /**
     * 国际化的联系人信息的简单信息类
     */
    public class SimplePersonInfo implements Serializable {

        private static final long serialVersionUID = -2674797343163942115L;
        private String_i18n name_i18n;

        public String_i18n getName_i18n() {
            return name_i18n;
        }

        public String_i18n getPosition_i18n() {
            return position_i18n;
        }

        private String_i18n position_i18n;
        public int id;

        public SimplePersonInfo() {
        }

        /**
         * Returns value(), or the zh_cn entry when that is empty; name_i18n is set only by the
         * PersonInfo constructor, so the no-argument constructor leaves it null.
         */
        public String getNameN18i() {
            //当前语言为空时使用简体中文
            String namePersonInfo = null;
            if (!StringUtil.isEmpty(name_i18n.value())) {
                namePersonInfo = name_i18n.value();
            } else {
                String fuzzyPersonNameInfo = name_i18n.getValue(LanguageManager.Language.zh_cn);
                namePersonInfo = fuzzyPersonNameInfo;
            }
            return namePersonInfo;
        }

        /**
         * Same fallback as getNameN18i, applied to the position.
         */
        public String getPositionN18i() {
            //当前语言为空时使用简体中文
            String namePersonInfo = null;
            if (!StringUtil.isEmpty(position_i18n.value())) {
                namePersonInfo = position_i18n.value();
            } else {
                String fuzzyPersonNameInfo = position_i18n.getValue(LanguageManager.Language.zh_cn);
                namePersonInfo = fuzzyPersonNameInfo;
            }
            return namePersonInfo;
        }

        /**
         * zh_cn takes userName and position, en takes eName and positionEn, and zh_hk takes
         * name_tc and positionTc.
         */
        public SimplePersonInfo(PersonInfo info) {
            this.id = info.userID;
            String_i18n string_i18n = new String_i18n();
            string_i18n.setValue(LanguageManager.Language.zh_cn, info.userName);
            string_i18n.setValue(LanguageManager.Language.en, info.eName);
            string_i18n.setValue(LanguageManager.Language.zh_hk, info.name_tc);
            this.name_i18n = string_i18n;
            String_i18n string_i18n_position = new String_i18n();
            string_i18n_position.setValue(LanguageManager.Language.zh_cn, info.position);
            string_i18n_position.setValue(LanguageManager.Language.en, info.positionEn);
            string_i18n_position.setValue(LanguageManager.Language.zh_hk, info.positionTc);
            this.position_i18n = string_i18n_position;

        }
    }
}
