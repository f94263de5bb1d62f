package com.renleza.eastondic;

public class U {
    private static final int[] BOOK_COLORS = {0xffff8a80, 0xffffd180, 0xffffff8d, 0xffb9f6ca, 0xff80d8ff, 0xffea80fc};

    /** A light colour for the book, readable on a dark background; neighbouring books differ. */
    public static int getForegroundColorOnDarkBackgroundByBookId(int bookId) {
        return BOOK_COLORS[bookId % BOOK_COLORS.length];
    }
}
