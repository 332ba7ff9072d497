/*
 * Shared base for the app's screens. Each screen creates its own text-to-speech engine set to
 * English, publishes it as the static engine that speak() uses, and shuts it down when destroyed.
 * loadImage reads a JPEG from the assets, choosing the folder by image type and the file by id.
 */
package com.poursoleiman.mehdi.leitner.Pages;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.widget.ImageView;

import f.HostActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class BaseActivity extends HostActivity {
    public static final int tourAnimationDuration = 400;
    // Longest first, so that "ing" is tried before "s"
    public static final String[] wordSuffixes = {"ing", "es", "ed", "s"};
    public static Handler speakHandler;
    private static TextToSpeech textToSpeech;
    private TextToSpeech ownTextToSpeech;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static engine belongs to the most recently created screen. The language is set in
        // the init callback, once the engine is ready.
        textToSpeech = ownTextToSpeech = new TextToSpeech(this, status -> ownTextToSpeech.setLanguage(Locale.ENGLISH));
    }

    @Override
    protected void onDestroy() {
        ownTextToSpeech.shutdown();
        super.onDestroy();
    }

    public static void speak(String text) {
        // QUEUE_FLUSH drops whatever is still being spoken, so each new request replaces the
        // previous speech.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
    }

    // type 1: a word's image, 2: a book's cover
    public static void loadImage(Activity activity, String id, int type, ImageView imageView) {
        // e.g. type 1 and id 12 open images/words/12.jpg; any other type reads from covers/.
        try (InputStream in = activity.getAssets().open("images/" + (type == 1 ? "words/" : "covers/") + id + ".jpg")) {
            imageView.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            // no such image: the view stays empty
        }
    }
}
