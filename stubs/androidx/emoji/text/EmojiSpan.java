// Stand-in for androidx.emoji's EmojiSpan (androidx.emoji is not served by a registry): marks one emoji; draws nothing itself.
package androidx.emoji.text;

public class EmojiSpan {
}
