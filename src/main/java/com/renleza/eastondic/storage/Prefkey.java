package com.renleza.eastondic.storage;

public class Prefkey {
    /** When true (the default), the go-to screen asks for a verse after a chapter is chosen. */
    public static final String gotoAskForVerse = "gotoAskForVerse";
}
