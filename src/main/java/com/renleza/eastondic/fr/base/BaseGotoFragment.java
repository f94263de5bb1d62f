package com.renleza.eastondic.fr.base;

import androidx.fragment.app.Fragment;

public abstract class BaseGotoFragment extends Fragment {
    /** Implemented by the activity that hosts a go-to page. */
    public interface GotoFinishListener {
        void onGotoFinished(int gotoTabUsed, int bookId, int chapter_1, int verse_1);
    }
}
