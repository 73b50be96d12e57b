/*
 * Maps an attachment MIME type to an icon drawable: exact matches for Word, Excel and PowerPoint
 * types, any "image/" prefix to the picture icon, and null or any other type to the unknown-file
 * icon.
 */
package com.lorretec.eweixin.portalUI.email;

import com.selnotix.kkplus.R;

public class MimeTypeIcon {
    public static int getResIDByMimeType(String mimeTy){
        if(mimeTy == null){
            return R.drawable.icon_file_unknown ;
        }
        if(mimeTy.equals("application/msword")){
            return R.drawable.icon_file_word ;
        }
        if(mimeTy.equals("application/vnd.ms-excel")){
            return R.drawable.icon_file_excel ;
        }
        if(mimeTy.equals("application/vnd.ms-powerpoint")){
            return R.drawable.icon_file_ppt ;
        }
        if(mimeTy.startsWith("image/")){
            return R.drawable.icon_file_picture ;
        }

        return R.drawable.icon_file_unknown ;
    }
}
