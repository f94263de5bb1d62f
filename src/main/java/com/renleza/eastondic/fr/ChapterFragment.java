/*
 * Goto-screen fragment that shows a grid of chapter-number buttons for one book, with the
 * underlined book name above it. The book and chapter come from the createArgs arguments; without
 * arguments they default to the first book of S.activeVersion and chapter 1. onActivityCreated
 * then builds the grid adapter. Selections go to the host through ChapterPageEventHandler: a
 * number tap reports onChapterSelected, a tap on the book label clears the selection and asks to
 * return to the book list, and displayChapter passes one-chapter books to onSingleChapterSelected.
 * When the gotoAskForVerse preference is false, a number tap also finishes the goto through
 * GotoFinishListener.
 */
package com.renleza.eastondic.fr;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renleza.eastondic.R;
import com.renleza.eastondic.S;
import com.renleza.eastondic.U;
import com.renleza.eastondic.ac.GotoActivity;
import com.renleza.eastondic.fr.base.BaseGotoFragment;
import com.renleza.eastondic.storage.Prefkey;

import yuku.afw.V;
import yuku.afw.storage.Preferences;
import yuku.alkitab.model.Book;

public class ChapterFragment extends Fragment {
    public static final String TAG = "ChapterFragment";

    /**
     * Argument keys written by createArgs and read back in onCreateView.
     */
    private static final String EXTRA_bookId = "bookId";
    private static final String EXTRA_chapter = "chapter";
    /**
     * Assigned in onAttach only when the host is a GotoActivity; otherwise it stays null.
     */
    ChapterPageEventHandler chapterPageEventHandler;
    Book[] books;
    Book selectedBook;
    int selectedChapter;
    TextView lSelectedBook;
    RecyclerView gridChapter;
    ChapterAdapter chapterAdapter;

    /**
     * Clears the selection to no book and chapter 0 before asking the host to switch back to the
     * book list.
     */
    private View.OnClickListener lSelectedBook_click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            selectedBook = null;
            selectedChapter = 0;

            chapterPageEventHandler.transitionChapterToBook();
        }
    };

    public interface ChapterPageEventHandler {
        void onChapterSelected(Book selectedBook, int chapter);

        void transitionChapterToBook();

        void onSingleChapterSelected(Book selectedBook, int chapter);
    }


    /**
     * Displays the chapter button grid for a particular book. If the parameter is null, returns without doing anything.
     * If the book has only 1 chapter, the grid is skipped and the selection is passed on to
     * {@link ChapterPageEventHandler#onSingleChapterSelected}.
     *
     * @param chapter newly-selected chapter of that book
     */
    public void displayChapter(Book book, int chapter) {
        if (book == null) {
            return;
        }

        this.selectedBook = book;
        this.selectedChapter = chapter;

        // The selection is stored before this hand-off, so selectedBook is current even though the
        // grid is not rebuilt.
        if (book.chapter_count == 1) {
            chapterPageEventHandler.onSingleChapterSelected(book, chapter);
            return;
        }

        gridChapter.setAdapter(chapterAdapter = new ChapterAdapter(book));
        displaySelectedBook();
    }

    /**
     * Unlike displayChapter, this always rebuilds the grid, so a one-chapter book shows a single
     * button.
     */
    public void displaySingleChapter(Book book, int chapter) {
        if (book == null) return;

        this.selectedBook = book;
        this.selectedChapter = chapter;

        gridChapter.setAdapter(chapterAdapter = new ChapterAdapter(book));
        displaySelectedBook();
    }

    /**
     * Meant for setArguments; onCreateView reads both values back, defaulting each to 0 when
     * absent.
     */
    public static Bundle createArgs(int bookId, int chapter) {
        Bundle res = new Bundle();
        res.putInt(EXTRA_bookId, bookId);
        res.putInt(EXTRA_chapter, chapter);
        return res;
    }

    protected void displaySelectedBook() {
        lSelectedBook.setText(underline(selectedBook.shortName));
        // The label colour is chosen per book id, matched to a dark background.
        lSelectedBook.setTextColor(U.getForegroundColorOnDarkBackgroundByBookId(selectedBook.bookId));
    }

    private CharSequence underline(CharSequence string) {
        SpannableStringBuilder spannable = SpannableStringBuilder.valueOf(string);
        // The span covers the whole string, from 0 to its length.
        spannable.setSpan(new UnderlineSpan(), 0, string.length(), 0);
        return spannable;
    }

    /**
     * @return always a new instance
     */
    GridLayoutManager createLayoutManagerForNumbers() {
        final Context context = getActivity();
        // The column count comes from a resource, so it can differ by screen configuration.
        return new GridLayoutManager(context, getResources().getInteger(R.integer.goto_grid_numeric_num_columns));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grid_chapter, container, false);

        lSelectedBook = V.get(view, R.id.lChapterSelectedBook);
        gridChapter = V.get(view, R.id.gridChapter);

        gridChapter.setLayoutManager(createLayoutManagerForNumbers());

        lSelectedBook.setOnClickListener(lSelectedBook_click);

        // get the stuff to display
        Bundle args = getArguments();
        if (args != null) {
            final int bookId = args.getInt(EXTRA_bookId, 0);
            final int chapter = args.getInt(EXTRA_chapter, 0);

            // A missing bookId argument arrives here as 0.
            this.selectedBook = S.activeVersion.getBook(bookId);
            this.selectedChapter = chapter;
        } else {
            // Without arguments the fragment starts at the first consecutive book, chapter 1.
            books = S.activeVersion.getConsecutiveBooks();
            selectedBook = books[0];
            selectedChapter = 1;
        }

        return view;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onCreateView has already run by this point, so selectedBook is set before the adapter is
        // built from it.
        books = S.activeVersion.getConsecutiveBooks();
        gridChapter.setAdapter(chapterAdapter = new ChapterAdapter(selectedBook));
        displaySelectedBook();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Both onAttach overloads assign the same handler, so running both gives the same result.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            try {
                if (activity instanceof GotoActivity) {
                    // If the GotoActivity does not implement the interface, the cast throws, the
                    // exception is printed and the handler stays null.
                    this.chapterPageEventHandler = (ChapterPageEventHandler) activity;
                }
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        try {
            if (activity instanceof GotoActivity) {
                this.chapterPageEventHandler = (ChapterPageEventHandler) activity;
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * Grid of one button per chapter of the given book.
     */
    class ChapterAdapter extends GridAdapter {
        private final Book book;

        public ChapterAdapter(Book book) {
            this.book = book;
        }

        @Override
        CharSequence textForView(int position) {
            // Positions are zero-based and labels one-based, so position 0 shows "1".
            return String.valueOf(position + 1);
        }

        @Override
        public int getItemCount() {
            // A book with 50 chapters gives positions 0 to 49, shown as "1" to "50".
            return book.chapter_count;
        }

        @Override
        public void onBindViewHolder(final VH holder, final int position) {
            super.onBindViewHolder(holder, position);

            holder.itemView.setOnClickListener(v -> {
                // Converts the tapped position back to a one-based chapter number.
                selectedChapter = position + 1;
                // The preference defaults to true. When it is false, the goto finishes at once
                // with 3, the book id, the chapter and verse 0, and the host must implement
                // GotoFinishListener. onChapterSelected is still called afterwards.
                if (!Preferences.getBoolean(Prefkey.gotoAskForVerse, true)) {
                    ((BaseGotoFragment.GotoFinishListener) getActivity()).onGotoFinished(3, selectedBook.bookId, selectedChapter, 0);
                }
                chapterPageEventHandler.onChapterSelected(book, selectedChapter);
            });
        }
    }

    /**
     * The cell layout's root must be a TextView, because onBindViewHolder casts itemView to one.
     */
    abstract class GridAdapter extends RecyclerView.Adapter<VH> {
        @Override
        public VH onCreateViewHolder(final ViewGroup parent, final int viewType) {
            return new VH(getActivity().getLayoutInflater().inflate(R.layout.item_goto_grid_cell, parent, false));
        }

        abstract CharSequence textForView(int position);

        @Override
        public void onBindViewHolder(final VH holder, final int position) {
            TextView itemView = (TextView) holder.itemView;
            itemView.setText(textForView(position));
            itemView.setTextColor(textColorForView());
        }

        /**
         * Subclasses may override this; ChapterAdapter does not, so its cells are black.
         */
        int textColorForView() {
            return Color.BLACK;
        }
    }

    /**
     * Plain holder that caches no child views; binding works directly on itemView.
     */
    public class VH extends RecyclerView.ViewHolder {
        public VH(final View itemView) {
            super(itemView);
        }
    }

}
