/*
 * Singleton that keeps a list of GifView instances so that they can be loaded, paused, restarted
 * and released together. init must run before loadGif, pause or restart, because the list is null
 * until then; only releaseAll checks for that. loadGif records each view at most once and then
 * loads the GIF into it from a file stream.
 */
package com.lorretec.eweixin.portalUI.chat.emoticon;

import com.lorretec.common.log.Log;
import com.lorretec.eweixin.portalUI.chat.gif.GifView;
import com.lorretec.eweixin.util.FileUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class EmoticonGifManager {
    private static EmoticonGifManager instance;
    private List<GifView> views;
    private EmoticonGifManager(){}

    public static EmoticonGifManager getInstance(){
        if(instance == null){
            instance = new EmoticonGifManager();
        }
        return instance;
    }

    public void init(){
        views = new ArrayList<>();
    }

    public void loadGif(String path,GifView gifView){
        Log.debug("qpw","path >> "+path);
        GifView view;
        // Compares with equals, so a view passed again is reused, not added a second time.
        if(views.contains(gifView)){
            int index = views.indexOf(gifView);
            view = views.get(index);
        }else{
            views.add(gifView);
           // This is the view that was just appended, which is gifView itself.
           view = views.get(views.size()-1);
        }
        view.setGifImageType(GifView.GifImageType.SYNC_DECODER);
        InputStream inputStream = FileUtil.getFileInputStream(path);
        view.setGifImage(inputStream);
    }

    /**
     * 释放
     */
    public void releaseAll(){
        // Returns without doing anything when init has not run yet.
        if(views == null){
            return;
        }
        for(GifView view : views){
            view.release();
        }
        // After clearing, the same list takes new views without calling init again.
        views.clear();
    }

    public void pause(){
        for(GifView view : views){
            view.showCover();
        }
    }

    public void restart(){
        for(GifView view : views){
            view.showAnimation();
        }
    }
}
