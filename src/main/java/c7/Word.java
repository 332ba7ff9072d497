/*
 * One vocabulary card built from a JSON object, with getters for every field and setters for the
 * meaning, the Persian example and the user note.
 */
package c7;

import java.io.Serializable;

import org.json.JSONObject;

public class Word implements Serializable {
    /**
     * Matches the numbers listed under each book's "words" in the asset, which WordReferences maps
     * to book ids.
     */
    public int id;
    public String word, phonetic, meaning, englishMeaning, example, persianExample, image, userNote;

    /**
     * Missing keys do not fail: id becomes 0 and each text field becomes the empty string.
     */
    public Word(JSONObject json) {
        id = json.optInt("id");
        word = json.optString("word");
        phonetic = json.optString("phonetic");
        meaning = json.optString("meaning");
        englishMeaning = json.optString("englishMeaning");
        example = json.optString("example");
        persianExample = json.optString("persianExample");
        image = json.optString("image");
        userNote = json.optString("userNote");
    }

    public int getId() {
        return id;
    }

    public String getWord() {
        return word;
    }

    public String getPhonetic() {
        return phonetic;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public String getEnglishMeaning() {
        return englishMeaning;
    }

    public String getExample() {
        return example;
    }

    public String getPersianExample() {
        return persianExample;
    }

    public void setPersianExample(String persianExample) {
        this.persianExample = persianExample;
    }

    public String getImage() {
        return image;
    }

    public String getUserNote() {
        return userNote;
    }

    /**
     * SaveNoteClickListener calls this inside a realm transaction so that the change is stored.
     */
    public void setUserNote(String userNote) {
        this.userNote = userNote;
    }
}
