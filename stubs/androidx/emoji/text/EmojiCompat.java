// Stand-in for androidx.emoji's EmojiCompat (not served by a registry): finds emoji with the platform's ICU emoji properties and marks each with an EmojiSpan; no font is bundled or drawn.
package androidx.emoji.text;

import android.icu.lang.UCharacter;
import android.icu.lang.UProperty;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;

import java.util.ArrayList;
import java.util.List;

public class EmojiCompat {
    public abstract static class InitCallback {
        public void onInitialized() {
        }

        public void onFailed(Throwable throwable) {
        }
    }

    public abstract static class Config {
        /**
         * Stored but never read: process marks every emoji it finds, whereas in the library
         * replaceAll decides whether emoji that the system font can already show are replaced too.
         */
        boolean replaceAll;
        final List<InitCallback> callbacks = new ArrayList<InitCallback>();

        public Config setReplaceAll(boolean replaceAll) {
            this.replaceAll = replaceAll;
            return this;
        }

        public Config registerInitCallback(InitCallback callback) {
            callbacks.add(callback);
            return this;
        }
    }

    private static volatile EmojiCompat instance;
    private final Config config;

    private EmojiCompat(Config config) {
        this.config = config;
    }

    public static EmojiCompat init(Config config) {
        synchronized (EmojiCompat.class) {
            if (instance == null) {
                instance = new EmojiCompat(config);
            }
        }
        final List<InitCallback> callbacks = new ArrayList<InitCallback>(config.callbacks);
        // Callbacks are posted to the main looper at once, with no font loading. The library calls
        // onInitialized only after its metadata has loaded and calls onFailed when loading fails,
        // which this stub never does.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                for (InitCallback c : callbacks) {
                    c.onInitialized();
                }
            }
        });
        return instance;
    }

    public static EmojiCompat get() {
        EmojiCompat e = instance;
        if (e == null) {
            throw new IllegalStateException("EmojiCompat is not initialized. Please call EmojiCompat.init() first");
        }
        return e;
    }

    /** The text with an EmojiSpan over each emoji sequence; the text itself when it has none. */
    public CharSequence process(CharSequence text) {
        if (text == null) {
            return null;
        }
        SpannableString out = null;
        int i = 0;
        int n = text.length();
        while (i < n) {
            int end = emojiEnd(text, i);
            if (end > i) {
                if (out == null) {
                    out = new SpannableString(text);
                }
                out.setSpan(new EmojiSpan(), i, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                i = end;
            } else {
                i += Character.charCount(Character.codePointAt(text, i));
            }
        }
        return out != null ? out : text;
    }

    /** End of the emoji sequence that starts at start, or start when none does. */
    private static int emojiEnd(CharSequence s, int start) {
        int cp = Character.codePointAt(s, start);
        int i = start + Character.charCount(cp);
        boolean regional = cp >= 0x1F1E6 && cp <= 0x1F1FF;
        boolean emoji = regional || UCharacter.hasBinaryProperty(cp, UProperty.EMOJI_PRESENTATION)
                || (UCharacter.hasBinaryProperty(cp, UProperty.EMOJI) && i < s.length() && (s.charAt(i) == 0xFE0F || s.charAt(i) == 0x20E3));
        if (!emoji) {
            return start;
        }
        if (regional && i < s.length()) {
            int next = Character.codePointAt(s, i);
            if (next >= 0x1F1E6 && next <= 0x1F1FF) {
                return i + Character.charCount(next);
            }
        }
        while (i < s.length()) {
            int next = Character.codePointAt(s, i);
            if (next == 0xFE0F || next == 0xFE0E || next == 0x20E3 || (next >= 0x1F3FB && next <= 0x1F3FF)
                    || (next >= 0xE0020 && next <= 0xE007F)) {
                i += Character.charCount(next);
            } else if (next == 0x200D && i + 1 < s.length()
                    && UCharacter.hasBinaryProperty(Character.codePointAt(s, i + 1), UProperty.EMOJI)) {
                int joined = Character.codePointAt(s, i + 1);
                i += 1 + Character.charCount(joined);
            } else {
                break;
            }
        }
        return i;
    }
}
