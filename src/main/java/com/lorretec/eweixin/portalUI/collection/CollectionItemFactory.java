package com.lorretec.eweixin.portalUI.collection;

import android.content.Context;
import android.os.Handler;

/**
 * Builds the row view of a collected message from its content type. init() must run first.
 */
public class CollectionItemFactory {
    private static final CollectionItemFactory instance = new CollectionItemFactory();
    private Context context;

    private CollectionItemFactory() {
    }

    public static CollectionItemFactory getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public CollectionItem getItem(CollectionMsg msg, Handler handler) {
        CollectionItem item;
        if (msg.getContentType() == null) {
            item = new CollectTPItem(context);
        } else switch (msg.getContentType()) {
            case Sound:
                item = new CollectSoundItem(context);
                break;
            case File:
                item = new CollectFileItem(context);
                break;
            case UrlCard:
                item = new CollectCardItem(context);
                break;
            case ChatMsgCustomEmoji:
                item = new CollectEmoticonItem(context);
                break;
            case GroupInfoShare:
                item = new CollectGroupShareItem(context);
                break;
            case ChatRecord:
                item = new CollectChatRecordItem(context);
                break;
            case Location:
                item = new LocationCollectionItem(context);
                break;
            default:
                // Text, pictures, mixed text and pictures and replies.
                item = new CollectTPItem(context);
                break;
        }
        item.setHandler(handler);
        return item;
    }
}
