package com.renleza.eastondic.model;

/**
 * One dictionary entry: chapter "0" is a book's introduction, verse "0" a whole chapter.
 */
public class CommentriesBean {
    public String book_name;
    public String chapter_number_to;
    public String verse_number_to;
    public String text;
}
