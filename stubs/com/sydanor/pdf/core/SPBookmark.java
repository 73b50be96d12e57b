// Stand-in for the native PDF engine (renderer), not rebuilt here: it opens no document.
package com.sydanor.pdf.core;

/**
 * One outline entry: its title, destination, first child and next sibling.
 */
public class SPBookmark {
    private final String mTitle;
    private final SPDestination mDestination;
    private SPBookmark mChild;
    private SPBookmark mNext;

    public SPBookmark(String title, SPDestination destination) {
        mTitle = title;
        mDestination = destination;
    }

    public String getTitle() {
        return mTitle;
    }

    public SPDestination getDest() {
        return mDestination;
    }

    public SPBookmark getChild() {
        return mChild;
    }

    public SPBookmark getNext() {
        return mNext;
    }
}
