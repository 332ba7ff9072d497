/*
 * Robolectric tests that run the real screens against the bundled words asset and check what a
 * user sees. They cover the book list, the card contents and hidden sections, flipping and the
 * one-time tour, the references switch, saving and uploading a note, speech and the word look-up.
 * Expected strings such as "city" and "Daily Life" come from that asset. Cards are found by their
 * "cardView" plus position tag on the static pager.
 */
package app.wordcard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Selection;
import android.text.Spannable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.mehdi.poursoleiman.leitner.TopNotchSecond.R;
import com.poursoleiman.mehdi.leitner.G;
import com.poursoleiman.mehdi.leitner.Pages.CategoryActivity;
import com.poursoleiman.mehdi.leitner.Pages.WordReviewActivity;
import com.sun.net.httpserver.HttpServer;

import androidx.recyclerview.widget.RecyclerView;

import c7.WordQueries;
import i9.ShowCaseHelper;
import io.realm.Realm;
import notes.NotesServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WordCardTest {
    /**
     * Moves the paused main looper's clock forward, running every task due in that span, e.g. a
     * tour's delayed start.
     */
    private static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Each call builds a fresh screen, which replaces the static pager that the other helpers
     * read.
     */
    private static WordReviewActivity review(String bookId) {
        return Robolectric.buildActivity(WordReviewActivity.class, new Intent().putExtra("bookId", bookId)).setup().get();
    }

    private static View card(int position) {
        // Only pages the pager has instantiated are found; other positions give null.
        return WordReviewActivity.viewPager.findViewWithTag("cardView" + position);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int visibility(View parent, int id) {
        return parent.findViewById(id).getVisibility();
    }

    // The showcase on top, touched once if touch
    private static ShowCaseHelper.ShowCase showCase(Activity activity, boolean touch) {
        // Waits a second first so delayed tours and their fade-ins have started.
        idle(1000);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // A showcase adds itself as the decor view's last child, so only the top child is examined
        // and anything else yields null.
        View last = decor.getChildAt(decor.getChildCount() - 1);
        if (!(last instanceof ShowCaseHelper.ShowCase))
            return null;
        if (touch)
            last.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        return (ShowCaseHelper.ShowCase) last;
    }

    @Test
    public void bookListShowsEachBookAndOpensIt() {
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.<ViewGroup>findViewById(android.R.id.content).getChildAt(0);
        // Row 1 shows the second book, named "Daily Life", with a count of 3.
        assertEquals("Daily Life", text(list.getChildAt(1), R.id.txt_categoryName));
        assertEquals("3", text(list.getChildAt(1), R.id.txt_leitnerCount));
        assertNotNull(((ImageView) list.getChildAt(0).findViewById(R.id.img_categoryImg)).getDrawable());
        // The click goes through OpenBookClickListener, so the started intent names the review
        // screen and carries that book's id, "2".
        list.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WordReviewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2", started.getStringExtra("bookId"));
        // the row bound again to a book without a cover
        list.getAdapter().onBindViewHolder(list.getChildViewHolder(list.getChildAt(0)), 1);
        // The test expects no image left over from the earlier binding, since there is no cover
        // file to load.
        assertNull(((ImageView) list.getChildAt(0).findViewById(R.id.img_categoryImg)).getDrawable());
    }

    @Test
    public void cardShowsTheWordAndHidesWhatIsEmptyOrTurnedOff() {
        // Book "1" starts with "city", and its example holds an ordered list that TextFormatter
        // and HtmlTagHandler turn into numbered lines.
        review("1");
        assertEquals("city", text(card(0), R.id.txt_frontWord));
        assertEquals("/ˈsɪti/", text(card(0), R.id.txt_backPhonetic));
        assertEquals("شهر", text(card(0), R.id.txt_meaning));
        // the example's ordered list: one numbered item a line
        assertTrue(text(card(0), R.id.txt_fullText).contains("1. London\n2. Tehran"));
        assertEquals(View.VISIBLE, visibility(card(0), R.id.relative_englishExample));

        review("2");
        // The card at position 1 of book "2" has no example and no image, so both sections are
        // GONE.
        assertEquals("cook", text(card(1), R.id.txt_frontWord));
        assertEquals(View.GONE, visibility(card(1), R.id.relative_englishExample));
        assertEquals(View.GONE, visibility(card(1), R.id.card_frontImage));
        // Jumping to page 2 without animation lets the pager drop page 0, so its view is no longer
        // found.
        WordReviewActivity.viewPager.setCurrentItem(2, false);
        assertNull(card(0));

        // commit writes synchronously, so the new review screen already sees showExample off and
        // hides both example views.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("showExample", false).commit();
        review("1");
        assertEquals(View.GONE, visibility(card(0), R.id.relative_englishExample));
        assertEquals(View.GONE, visibility(card(0), R.id.txt_persianExample));
    }

    @Test
    public void flipTurnsTheCardAndTheTourShowsOnce() {
        WordReviewActivity activity = review("1");
        ViewGroup flip = card(0).findViewById(R.id.easyFlip_wordCard);
        // The flip button turns the card; after it, child 0 of the flip view is visible and child
        // 1 is hidden.
        card(0).findViewById(R.id.btn_flipCard).performClick();
        assertEquals(View.VISIBLE, flip.getChildAt(0).getVisibility());
        assertEquals(View.GONE, flip.getChildAt(1).getVisibility());
        // The first flip starts a two-step tour: the add-note hint, then the bottom-sheet hint.
        // Each is closed by a touch, after which nothing is left on top.
        assertEquals(activity.getString(R.string.tour_word_review_add_note), showCase(activity, true).getContentDescription());
        assertEquals(activity.getString(R.string.tour_word_review_bottom_sheet), showCase(activity, true).getContentDescription());
        assertNull(showCase(activity, false));
        // A second flip shows no tour, because both steps were stored as seen.
        card(0).findViewById(R.id.btn_flipCard).performClick();
        assertNull(showCase(activity, false));
    }

    @Test
    public void referencesSwitchShowsTheBooksOfTheWord() {
        WordReviewActivity activity = review("2");
        Switch references = card(0).findViewById(R.id.switch_references);
        // The word on card 0 of book "2" belongs to two books, listed one per line.
        assertEquals("Travel\nDaily Life", text(card(0), R.id.txt_wordReferences));
        // The switch toggles the references panel between VISIBLE and GONE.
        references.setChecked(true);
        assertEquals(View.VISIBLE, visibility(card(0), R.id.linear_references));
        references.setChecked(false);
        assertEquals(View.GONE, visibility(card(0), R.id.linear_references));

        // The word this query picks has no book entry, so an adapter of its own shows the "NO
        // References" fallback.
        CardPagerAdapter adapter = new CardPagerAdapter(List.of(Realm.getDefaultInstance().where().equalTo("journey", 0).findFirst()), activity, Realm.getDefaultInstance());
        assertEquals("NO References", text((View) adapter.instantiateItem(new FrameLayout(activity), 0), R.id.txt_wordReferences));
    }

    @Test
    public void noteIsSavedShownKeptAndSent() throws Exception {
        // A local notes server on a free port stores each received note in a file named by the
        // word id; pointing serverUrl at it makes the upload reach it.
        File notes = Files.createTempDirectory("notes").toFile();
        HttpServer server = NotesServer.start(0, notes);
        G.serverUrl = "http://localhost:" + server.getAddress().getPort();
        review("1");
        for (String note : new String[]{"big and busy", "other"}) {
            card(0).findViewById(R.id.img_addNote).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0)).setText(note);
            // confirms the first note, cancels the other
            dialog.getButton(note.equals("other") ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_POSITIVE).performClick();
            // Idling lets the dialog's dismissal and the view updates run before the next round.
            idle(0);
        }
        // The cancelled text must not replace the saved note on the card.
        assertEquals("big and busy", text(card(0), R.id.txt_userNote));
        assertEquals(View.VISIBLE, visibility(card(0), R.id.txt_userNote));

        // Running startup again must not reload the words over the realm, so the saved note
        // survives.
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals("big and busy", Realm.getDefaultInstance().where().equalTo("city", 0).findFirst().getUserNote());

        // The upload runs on its own thread, so the test polls up to 100 times at 50 ms, about
        // five seconds, for the file of word 1.
        File sent = new File(notes, "1");
        for (int i = 0; i < 100 && !sent.exists(); i++)
            Thread.sleep(50);
        server.stop(0);
        assertEquals("big and busy", Files.readString(sent.toPath()));
    }

    @Test
    public void speakerButtonsReadTheCardAloud() {
        review("1");
        // The front speaker reads the word itself.
        card(0).findViewById(R.id.img_frontSpeak).performClick();
        assertEquals("city", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        card(0).findViewById(R.id.img_frontSpeakEnglishExample).performClick();
        // Idling 400 ms lets the delayed speak task run before the check.
        idle(400);
        // With no selection the whole example is spoken, stripped of its markup.
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText().startsWith("Big cities:"));
        // Selecting characters 4 to 10 of the example, "cities", makes the speaker read only that
        // span.
        Selection.setSelection((Spannable) ((TextView) card(0).findViewById(R.id.txt_fullText)).getText(), 4, 10);
        card(0).findViewById(R.id.img_frontSpeakEnglishExample).performClick();
        idle(400);
        assertEquals("cities", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void lookUpFindsTheWordOrSaysThereIsNone() throws Exception {
        WordReviewActivity activity = review("1");
        // The card's web view exposes this bridge to its page under the name "Android".
        CardPagerAdapter.WebAppInterface page = (CardPagerAdapter.WebAppInterface)
                shadowOf((WebView) card(0).findViewById(R.id.web_englishMeaning)).getJavascriptInterface("Android");
        // Upper-case "WALK" still finds walk, and the bottom sheet shows its word and phonetic.
        page.showWordPopUp("WALK");
        activity.getFragmentManager().executePendingTransactions();
        ViewGroup sheet = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        assertTrue(((TextView) sheet.getChildAt(0)).getText().toString().startsWith("walk\n/wɔːk/"));
        // Inflected forms also select a word: "tickets" gives id 3 and "cities" gives id 1.
        page.showWordPopUp("tickets");
        assertEquals(3, WordQueries.selectedWordId);
        page.showWordPopUp("cities");
        assertEquals(1, WordQueries.selectedWordId);
        // on the page's thread, as a web view calls it
        Thread bridge = new Thread(() -> page.showWordPopUp("banana"));
        bridge.start();
        bridge.join();
        // Idling runs whatever the bridge thread posted to the main looper before the toast is
        // checked.
        idle(0);
        // An unknown word shows the no-match toast instead of a sheet.
        assertEquals(activity.getString(R.string.toast_no_word_matches_selection), ShadowToast.getTextOfLatestToast());
    }
}
