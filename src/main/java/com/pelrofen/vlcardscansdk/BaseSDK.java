/*
 * Runs the native preview recognizer on one frame and, for a vehicle license main page, copies
 * each recognized line's text and original-image corner points into a ResultData, keyed by line
 * type. Any other card type gives null. So does a return code that is neither positive nor
 * ERROR_PRINTED_CARD_NOT_SUPPORT, and so does a result with no text. When getRawPhoto yields a
 * bitmap and imagePath is non-empty, that bitmap is saved there and its path and the rotation
 * angle are recorded.
 */
package com.pelrofen.vlcardscansdk;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.pelrofen.nativelib.VLCardScan;

import java.io.File;

public class BaseSDK extends SDK {

    protected ResultData recognize(byte[] data, int width, int height,
            String imagePath) {
        ResultData result = null;
        VLCardScan.Result rep = new VLCardScan.Result();
        int nresult = VLCardScan.RecognizeCardPreview(data, width, height, rep);
        // The -7 code is accepted like a positive one, but only when at least one line text is
        // non-empty; a code such as 0 leaves result null.
        if ((nresult > 0 || nresult == VLCardScan.ERROR_PRINTED_CARD_NOT_SUPPORT)
                && !rep.isEmpty()) {
            result = new ResultData();
            if (rep.getCardType() == VLCardScan.CARD_CHS_VEHICLE_LICENSE_MAIN) {
                // Only the first linesNum slots of the 32-slot arrays are read.
                for (int i = 0, index = rep.linesNum; i < index; i++) {
                    String key = rep.lineText[i];
                    // The lookup takes the first line with this type, so a repeated type gets the
                    // first line's corners (swapped at 180 degrees) but this line's text.
                    int[] pos = rep.getItemOriginalPos(rep.lineType[i]);
                    switch (rep.lineType[i]) {
                    case VLCardScan.ITEM_VEHICLE_LICENSE_MAIN_PLATE_NUM:
                        result.setPlateNo(key);
                        result.setPlateNoPos(pos);
                        break;
                    case VLCardScan.ITEM_VEHICLE_LICENSE_MAIN_VEHICLE_TYPE:
                        result.setType(key);
                        result.setTypePos(pos);
                        break;
                    case VLCardScan.ITEM_VEHICLE_LICENSE_MAIN_OWNER:
                        result.setOwner(key);
                        result.setOwnerPos(pos);
                        break;
                    case VLCardScan.ITEM_VEHICLE_LICENSE_MAIN_USER_CHARACTER:
                        result.setUseCharacter(key);
                        result.setUseCharacterPos(pos);
                        break;
                    case VLCardScan.ITEM_VEHICLE_LICENSE_MAIN_MODEL:
                        result.setModel(key);
                        result.setModelPos(pos);
                        break;
                    case VLCardScan.ITEM_VEHICLE_LICENSE_MAIN_VIN:
                        result.setVin(key);
                        result.setVinPos(pos);
                        break;
                    case VLCardScan.ITEM_VEHICLE_LICENSE_MAIN_ENGINE_NO:
                        result.setEngineNo(key);
                        result.setEngineNoPos(pos);
                        break;
                    // ITEM_ADDRESS (5) and ITEM_ISSUE_DATE (6) are shared with identity cards; 6
                    // equals ITEM_VEHICLE_LICENSE_MAIN_ISSUE_DATE.
                    case VLCardScan.ITEM_ADDRESS:
                        result.setAddress(key);
                        result.setAddressPos(pos);
                        break;
                    case VLCardScan.ITEM_VEHICLE_LICENSE_MAIN_REGISTER_DATE:
                        result.setRegisterDate(key);
                        result.setRegisterDatePos(pos);
                        break;
                    case VLCardScan.ITEM_ISSUE_DATE:
                        result.setIssueDate(key);
                        result.setIssueDatePos(pos);
                        break;
                    default:
                        break;
                    }
                }
            } else {
                // A recognized card of another type skips the photo step too.
                return null;
            }

            Bitmap bmpNormal = getRawPhoto(data, width, height, rep);
            if (bmpNormal != null && !TextUtils.isEmpty(imagePath)) {
                result.setAngel(rep.rotateAngle);
                String extendName = getDateAsName() + ".jpg";
                File _imagePath = new File(imagePath, extendName);
                String pathName = _imagePath.getAbsolutePath();
                // The recorded path joins the same directory and name passed here; the bitmap is
                // recycled only after saving.
                saveBitmap(imagePath, extendName, bmpNormal);
                result.setOriImagePath(pathName);
                bmpNormal.recycle();
            }

        }

        return result;
    }

}
