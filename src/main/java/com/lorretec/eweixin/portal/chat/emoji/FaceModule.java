/*
 * Builds the emoji panel's faces from fixed code-point ranges and turns chat text into a
 * SpannableString whose links, mail addresses and phone numbers carry MyClickSpan spans. init
 * stores the Context and fills the static face list; getFaceBeanList runs init itself when the
 * list is missing. The other helpers clamp EditText cursor and insert positions and delete one
 * whole code point before the cursor.
 */
package com.lorretec.eweixin.portal.chat.emoji;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Emoji and link handling of chat text. Emoji are Unicode characters, so text needs no image
 * replacement; links, phone numbers and mail addresses become MyClickSpan spans.
 */
public class FaceModule {
    private static final Pattern URL = Pattern.compile("((https?|ftp)://|www\\.)[\\w\\-]+(\\.[\\w\\-]+)+([\\w\\-.,@?^=%&:/~+#!*'()\\[\\]]*[\\w\\-@?^=%&/~+#])?",
            Pattern.CASE_INSENSITIVE);
    /**
     * Digits on either side block a match. The number is an optional +, 3 or 4 digits, an optional
     * hyphen and 7 or 8 digits, as in 010-12345678, or 11 digits starting 1 and then 3 to 9.
     */
    private static final Pattern TEL = Pattern.compile("(?<!\\d)(\\+?\\d{3,4}-?\\d{7,8}|1[3-9]\\d{9})(?!\\d)");
    private static final Pattern EMAIL = Pattern.compile("[\\w.+\\-]+@[\\w\\-]+(\\.[\\w\\-]+)+");
    /** Emoji blocks offered in the face panel. */
    private static final int[][] FACE_RANGES = {{0x1F600, 0x1F64F}, {0x1F44A, 0x1F450}, {0x2764, 0x2764}, {0x1F389, 0x1F389}, {0x1F339, 0x1F339}};
    private static Context context;
    private static boolean isFormPulg;
    private static ArrayList<FaceBean> faces;

    /**
     * Both bounds of each range are included: 0x1F600..0x1F64F gives 80 faces, 0x1F44A..0x1F450
     * gives 7, and the three single points one each, 90 in all. Calling init again rebuilds the
     * list from scratch.
     */
    public static void init(Context ctx) {
        context = ctx;
        faces = new ArrayList<FaceBean>();
        for (int[] r : FACE_RANGES) {
            for (int c = r[0]; c <= r[1]; c++) {
                faces.add(new FaceBean(c));
            }
        }
    }

    public static void setIsFormPulg(boolean formPulg) {
        isFormPulg = formPulg;
    }

    /** The faces split into pages of pageSize. */
    public static ArrayList<ArrayList<FaceBean>> getFaceBeanList(int pageSize) {
        if (faces == null) {
            init(context);
        }
        ArrayList<ArrayList<FaceBean>> pages = new ArrayList<ArrayList<FaceBean>>();
        // Copies each slice so pages are independent of faces: 90 faces with pageSize 20 give
        // pages of 20, 20, 20, 20 and 10. pageSize must be positive, since 0 never advances i.
        for (int i = 0; i < faces.size(); i += pageSize) {
            pages.add(new ArrayList<FaceBean>(faces.subList(i, Math.min(i + pageSize, faces.size()))));
        }
        return pages;
    }

    public static boolean isUrl(String text) {
        // True only when the whole trimmed text is one link, not when it merely contains one; null
        // gives false.
        return text != null && URL.matcher(text.trim()).matches();
    }

    public static String fitWWW(String url) {
        if (url != null && url.toLowerCase().startsWith("www.")) {
            return "http://" + url;
        }
        return url;
    }

    public static SpannableString convertStringNew(Context ctx, String text) {
        return convertStringNew(ctx, text, true, isFormPulg);
    }

    /** The public service chat keeps its draft as plain text. */
    public static String convertStringNew(com.lorretec.eweixin.portalUI.publicservice.KKPublicChatActivity activity, String text) {
        return convertStringNew((Context) activity, text, false, isFormPulg).toString();
    }

    /** The text with clickable links (and phone numbers and mail addresses) when showLink is set. */
    public static SpannableString convertStringNew(Context ctx, String text, boolean showLink, boolean fromPlug) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        if (!showLink) {
            return span;
        }
        // Order matters: addSpans skips any match overlapping an existing MyClickSpan, so links
        // win over mail addresses and both win over phone numbers found inside them.
        addSpans(span, URL, MyClickSpan.TYPE_URL, fromPlug);
        addSpans(span, EMAIL, MyClickSpan.TYPE_EMAIL, fromPlug);
        addSpans(span, TEL, MyClickSpan.TYPE_TEL, fromPlug);
        return span;
    }

    private static void addSpans(SpannableString span, Pattern p, int type, boolean fromPlug) {
        Matcher m = p.matcher(span);
        while (m.find()) {
            if (span.getSpans(m.start(), m.end(), MyClickSpan.class).length == 0) {
                span.setSpan(new MyClickSpan(type, m.group(), fromPlug), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /** Colours the links of text inside span. */
    public static SpannableString setLinkColor(String text, SpannableString span) {
        // Positions come from text but are applied to span, so text must match span's string; the
        // first match running past span's end stops the loop.
        Matcher m = URL.matcher(text == null ? "" : text);
        while (m.find() && m.end() <= span.length()) {
            span.setSpan(new ForegroundColorSpan(Color.rgb(0x1E, 0x6F, 0xD9)), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    public static int getCursorIndex(EditText editText) {
        return Math.max(0, editText.getSelectionStart());
    }

    public static void moveCursorToIndex(EditText editText, int index) {
        editText.setSelection(Math.max(0, Math.min(index, editText.getText().length())));
    }

    public static void moveCursorToIndex(EditText editText, int index, int offset) {
        moveCursorToIndex(editText, index + offset);
    }

    public static String insertContentAtIndex(String content, String newContent, int index) {
        String c = content == null ? "" : content;
        // Clamps index into the content, so -3 inserts at the start and 99 appends to a
        // 5-character string; null content counts as empty.
        int i = Math.max(0, Math.min(index, c.length()));
        return c.substring(0, i) + newContent + c.substring(i);
    }

    /** Deletes the character before the cursor, a whole emoji when it is one. */
    public static void deleteLastCharItem(EditText editText) {
        int end = getCursorIndex(editText);
        if (end == 0) {
            return;
        }
        Editable text = editText.getText();
        // Steps back one code point, so an emoji stored as a surrogate pair, such as U+1F600,
        // loses both chars together.
        int start = Character.offsetByCodePoints(text, end, -1);
        text.delete(start, end);
    }
}
