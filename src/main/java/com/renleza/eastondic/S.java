package com.renleza.eastondic;

import com.renleza.eastondic.ac.DataBaseHelper;

/**
 * State shared by the screens: the Bible version that the reader and the go-to screen show, set
 * when the app starts.
 */
public class S {
    public static DataBaseHelper activeVersion;
}
