// Stand-in for the Bible library's book model, which no registry serves: the fields the app uses.
package yuku.alkitab.model;

public class Book {
    public int bookId;
    public String shortName;
    public int chapter_count;
}
