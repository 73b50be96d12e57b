/*
 * Draws a public service message holding several articles as a vertical stack of rows, each an
 * optional picture above the title. getContentView creates the stack and must run before
 * drawContentView, which refills it for each message. Tapping a row opens the article url through
 * the inherited OnclickListener.
 */
package com.lorretec.eweixin.portalUIPad.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portal.chat.MessageResPublicSrvMsg;
import com.lorretec.eweixin.portal.chat.ResState;
import com.lorretec.eweixin.portal.publicservice.PublicServiceModule;

/**
 * A public service message with several articles: one row per article, its picture above its
 * title; each row opens its article like the single-article item.
 */
public class PublicServMultiContentItem extends PublicServSingleContentItem {
    private LinearLayout articles;

    public PublicServMultiContentItem(Context context) {
        super(context);
    }

    @Override
    View getContentView() {
        articles = new LinearLayout(context);
        articles.setOrientation(LinearLayout.VERTICAL);
        return articles;
    }

    @Override
    void drawContentView(ChatSessionMessage chatSessionMessage) {
        publicSrv = PublicServiceModule.getInstance().getPublicSrv(session.typeId);
        // Clearing first keeps rows of a previously drawn message from staying in the reused
        // stack.
        articles.removeAllViews();
        for (MessageResPublicSrvMsg article : (MessageResPublicSrvMsg[]) chatSessionMessage.contentObj) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            MessageRes res = article.res;
            // A picture view is added only for a non-empty picUrl with a resource; otherwise the
            // row shows the title alone.
            if (article.picUrl != null && !article.picUrl.equals("") && res != null) {
                ImageView pic = new ImageView(context);
                pic.setAdjustViewBounds(true);
                if (res.resState == ResState.SUCCESS) {
                    // Bitmaps are cached by save path, so redrawing an article reuses the decoded
                    // bitmap.
                    Bitmap bitmap = imageCacher.getFromCache(res.savePath);
                    if (bitmap == null) {
                        bitmap = BitmapFactory.decodeFile(res.savePath);
                        imageCacher.addToCache(res.savePath, bitmap);
                    }
                    pic.setImageBitmap(bitmap);
                } else if (res.resState == ResState.FAILED) {
                    // A failed resource is downloaded again. Its view stays empty for this draw,
                    // as it does for any state other than SUCCESS.
                    ChatModule.getInstance().downloadMessageRes(res);
                }
                row.addView(pic);
            }
            TextView title = new TextView(context);
            title.setText(article.title);
            row.addView(title);
            row.setOnClickListener(new OnclickListener(publicSrv.name, article.url));
            articles.addView(row);
        }
    }
}
