package c7;

import java.util.HashMap;
import java.util.HashSet;

public class WordReferences {
    // word id -> ids of the books that hold the word
    public static final HashMap<Integer, HashSet<String>> bookIdsByWord = new HashMap<>();
}
