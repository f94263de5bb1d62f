// Stand-in for the Bible library's verse address, which no registry serves: book, chapter and
// verse packed into one int, a byte each (book in bits 16-23, chapter 8-15, verse 0-7).
package yuku.alkitab.util;

public class Ari {
    public static int encode(int bookId, int chapter_1, int verse_1) {
        return (bookId & 0xff) << 16 | (chapter_1 & 0xff) << 8 | (verse_1 & 0xff);
    }

    public static int toBook(int ari) {
        return ari >> 16 & 0xff;
    }

    public static int toChapter(int ari) {
        return ari >> 8 & 0xff;
    }

    public static int toVerse(int ari) {
        return ari & 0xff;
    }
}
