package com.pelrofen.nativelib;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;

import java.util.Arrays;

public class VLCardScan {
    static {
        // The library loads when the class is first used, so every native method below depends on
        // it being packaged for the device's ABI.
        System.loadLibrary("VLCardScan");
    }

    /** 身份证标识 */
    public static final int CARD_IC_SECOND = 0;
    public static final int CARD_IC_COVER = 2;

    public static final int ITEM_ID_NUMBER = 0;

    public static final int ITEM_NAME = 1;
    public static final int ITEM_SEX = 2;
    public static final int ITEM_PEOPLE = 3; // 民族
    public static final int ITEM_BIRTHDAY = 4;
    public static final int ITEM_ADDRESS = 5;
    public static final int ITEM_ISSUE_DATE = 6;
    public static final int ITEM_VALIDITY = 7; // 有效期
    public static final int ITEM_EXPIRE_DATE = 8;
    public static final int ITEM_ISSUE_PLACE = 14;
    public static final int ITEM_ID_CARD_HEAD = 30;
    public static final int ITEM_VALID_DATE = 31;

    /**
     * 中国大陆驾驶证主页 标识
     */
    public static final int CARD_CHS_DRIVER_LICENSE_MAIN = 22;

    public static final int ITEM_DRIVETYPE = 17;
    public static final int ITEM_DRIVER_LICENSE_MAIN_NATIONALITY = 46;

    /**
     * 中国大陆行驶证主页 标识
     */
    public static final int CARD_CHS_VEHICLE_LICENSE_MAIN = 21;
    /**
     * Item ids are only unique within one card type: this value equals ITEM_ISSUE_DATE, so a
     * switch cannot use both as case labels.
     */
    public static final int ITEM_VEHICLE_LICENSE_MAIN_ISSUE_DATE = 6;
    public static final int ITEM_VEHICLE_LICENSE_MAIN_PLATE_NUM = 37;
    public static final int ITEM_VEHICLE_LICENSE_MAIN_VEHICLE_TYPE = 38;
    public static final int ITEM_VEHICLE_LICENSE_MAIN_OWNER = 39;
    public static final int ITEM_VEHICLE_LICENSE_MAIN_USER_CHARACTER = 40;
    public static final int ITEM_VEHICLE_LICENSE_MAIN_MODEL = 41;
    public static final int ITEM_VEHICLE_LICENSE_MAIN_VIN = 42;
    public static final int ITEM_VEHICLE_LICENSE_MAIN_ENGINE_NO = 43;
    public static final int ITEM_VEHICLE_LICENSE_MAIN_REGISTER_DATE = 44;


    /**
     * BaseSDK treats this code like a positive return and still reads the lines when any text is
     * present.
     */
    public static final int ERROR_PRINTED_CARD_NOT_SUPPORT = -7;

    /**
     * Info of Result
     */
    public static class Result {

        /** is Complete Card, 0 is false other is true */
        public int isCompleteCard;
        /** Image data */
        public byte[] processedImage;
        /** Image data width */
        public int newWidth;
        /** Image data height */
        public int newHeight;
        /** Image data rotate angle */
        public int rotateAngle;

        /**
         * The native call fills these fields; no method in this class reads them.
         */
        public int headLeft;
        public int headTop;
        public int headWidth;
        public int headHeight;

        /** The maximum value of Lines in card */
        public static final int MAX_LINE_IN_CARD = 32;
        /** The maximum value of character in a line of card */
        public static final int MAX_CHAR_IN_LINE_CARD = 240;

        /** The Lines in Card */
        public int linesNum;
        /** The type of Lins in card */
        public int[] lineType = new int[MAX_LINE_IN_CARD];

        /** The description of type of Lins in card */
        public String[] lineTypeStr = new String[MAX_LINE_IN_CARD];
        /** The Lines in Card */
        public String[] lineText = new String[MAX_LINE_IN_CARD];
        public byte[] textMark = new byte[MAX_LINE_IN_CARD];
        /** The position(xywh) of Lins in card */
        public int[] linePos = new int[MAX_LINE_IN_CARD * 4];

        /** Four corner points (x, y) of each line in the original image */
        public int[] lineOriginalPos = new int[MAX_LINE_IN_CARD * 4 * 2];

        /** The success flag of Lines in card */
        public int[] successFlag = new int[MAX_LINE_IN_CARD];

        /** The type of card */
        public int type;
        /** The description of type of card */
        public String cardType;

        @Override
        public String toString() {
            return "Result [type=" + type + ", cardType=" + cardType
                    + ", linesNum=" + linesNum + ", lineType="
                    + Arrays.toString(lineType) + ", lineTypeStr="
                    + Arrays.toString(lineTypeStr) + ", lineText="
                    + Arrays.toString(lineText) + ", linePos="
                    + Arrays.toString(linePos) + "]";
        }

        /**
         * Returns the text of the first line with this type among the first linesNum entries, or
         * null if there is none. A linesNum above MAX_LINE_IN_CARD would index past the arrays.
         */
        public String getItemString(int _type) {
            String rstr = null;
            for (int i = 0; i < linesNum; i++) {
                if (lineType[i] == _type) {
                    rstr = lineText[i];
                    break;
                }
            }
            return rstr;
        }

        /**
         * The position of the first line of the given type
         * 
         * @param _type
         * @return
         */
        public Rect getItemPos(int _type) {
            Rect rect = null;
            for (int i = 0; i < linesNum; i++) {
                if (lineType[i] == _type) {
                    // linePos holds x, y, width, height per line, and Rect wants right and bottom.
                    // For example, x=10, y=20, w=100, h=30 gives Rect(10, 20, 110, 50).
                    rect = new Rect(linePos[i * 4], linePos[i * 4 + 1],
                            linePos[i * 4] + linePos[i * 4 + 2], linePos[i * 4
                                    + 1] + linePos[i * 4 + 3]);
                    break;
                }
            }
            return rect;
        }

        /**
         * Returns null when no line has this type.
         */
        public int[] getItemOriginalPos(int _type) {
            int[] rect = null;
            for (int i = 0; i < linesNum; i++) {
                if (lineType[i] == _type) {
                    rect = new int[8];
                    for (int index = 0; index < 8; index++) {
                        rect[index] = lineOriginalPos[i * 8 + index];
                    }
                    // The swap acts on the new copy, so lineOriginalPos itself is never reordered.
                    rotate180(rect);
                    break;
                }
            }
            return rect;
        }

        public boolean GetItemSuccess(int _type) {
            boolean rstr = false;
            for (int i = 0; i < linesNum; i++) {
                if (lineType[i] == _type) {
                    // Only a flag of exactly 1 counts as success. A type with no line also gives
                    // false.
                    rstr = successFlag[i] == 1 ? true : false;
                    break;
                }
            }
            return rstr;
        }

        /**
         * Scans all MAX_LINE_IN_CARD slots, not just linesNum, so stale text past linesNum makes
         * the result non-empty.
         */
        public boolean isEmpty() {
            if (lineText != null) {
                for (String str : lineText) {
                    if (!TextUtils.isEmpty(str)) {
                        return false;
                    }
                }
                return true;
            }
            return true;
        }

        /** Swaps opposite corner points when the image was rotated by 180 degrees */
        void rotate180(int[] src) {
            // Only exactly 180 triggers the swap. Other angles leave the corners as the engine
            // gave them.
            if (rotateAngle == 180) {
                int x, y;
                // Swaps corner 0 with corner 2 and corner 1 with corner 3. For example,
                // (0,0),(9,0),(9,5),(0,5) becomes (9,5),(0,5),(0,0),(9,0).
                x = src[0];
                y = src[1];
                src[0] = src[4];
                src[1] = src[5];
                src[4] = x;
                src[5] = y;

                x = src[2];
                y = src[3];
                src[2] = src[6];
                src[3] = src[7];
                src[6] = x;
                src[7] = y;
            }
        }

        public int getCardType() {
            return type;
        }
    }

    /*
     * Classify process image
     * @param src input image's information
     * @param width input image's width
     * @param height input image's height
     * @param dest output result
     * @return   
     */
    public static native int ProcessImage(byte[] src, int width, int height,
            Result dest);

    /*
     * Classify process preview image
     * @param src input image preview information
     * @param width input image preview's width
     * @param height input image preview's height
     * @param dest output result
     * @return
     */

    public static native int ProcessImagePreview(byte[] src, int width,
            int height, Result dest);

    /*
     * recognize process image
     * @param src input image's information
     * @param width input image's width
     * @param height input image's height
     * @param dest output result
     * @return
     */
    public static native int RecognizeCard(byte[] src, int width, int height,
            Result dest);

    /*
     * recognize process preview image
     * @param src input image preview information
     * @param width input image preview's width
     * @param height input image preview's height
     * @param dest output result
     * @return
     */
    public static native int RecognizeCardPreview(byte[] src, int width,
            int height, Result dest);

    /*
     * Get the version information
     * @return Version information
     */
    public static native String GetVersion();

    /*
     * At first, call this function to initialize engine
     * @param context context
     * @param modelPath the path of trained model data
     * @return
     */
    public static native int InitEngine(Context context, String modelPath);

    /*
     * Release allocated memory
     * @return
     */
    public static native int ReleaseMemory();

    /*
     * Detect card
     * @param data Preview image frame
     * @param width Preview image frame width
     * @param height Preview image frame height
     * @param roi Roi information of preview image
     * @return
     */
    @Deprecated
    public static int DetectCard(byte[] data, int width, int height, int[] roi) {
        // Passes -1 for all four rect bounds to the full overload.
        return DetectCard(data, width, height, -1, -1, -1, -1, roi);
    }

    /*
     * Detect card
     * @param data Preview image frame
     * @param width Preview image frame width
     * @param height Preview image frame height
     * @param left rect left
     * @param top rect top
     * @param right rect right
     * @param bottom rect bottom
     * @param roi Roi information of preview image
     * @return
     */
    public static native int DetectCard(byte[] data, int width, int height,
            int left, int top, int right, int bottom, int[] roi);
}
