/*
 * Maps each word id to the ids of the books that list it.
 */
package c7;

import java.util.HashMap;
import java.util.HashSet;

public class WordReferences {
    public static final HashMap<Integer, HashSet<String>> bookIdsByWord = new HashMap<>();
}
