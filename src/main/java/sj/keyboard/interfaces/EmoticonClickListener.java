package sj.keyboard.interfaces;

/**
 * A click on an emoticon cell; isDelBtn is true for the page's delete cell.
 */
public interface EmoticonClickListener {
    void onEmoticonClick(Object o, int actionType, boolean isDelBtn);
}
