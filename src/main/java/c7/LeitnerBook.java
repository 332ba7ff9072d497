/*
 * A book is its id, name and cover image name, kept in one shared static list that G fills at
 * startup. findById searches that list in order and returns null for an unknown id.
 */
package c7;

import java.util.ArrayList;

public class LeitnerBook {
    public static final ArrayList<LeitnerBook> books = new ArrayList<>();
    public String id, name, imageName;

    public LeitnerBook(String id, String name, String imageName) {
        this.id = id;
        this.name = name;
        this.imageName = imageName;
    }

    public static LeitnerBook findById(String id) {
        for (LeitnerBook book : books)
            if (book.id.equals(id))
                return book;
        return null;
    }
}
