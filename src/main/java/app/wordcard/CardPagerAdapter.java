/*
 * Builds and binds one flip card per word for a ViewPager, keyed by the inflated view itself.
 * instantiateItem fills the front and back faces from a Word, cleaning some of its HTML fields and
 * writing them back inside a Realm transaction, then hides sections by DisplaySettings flags and
 * by empty content. It also wires the note dialog, speech buttons, the flip button with its guided
 * tour, and an English-meaning WebView. That WebView's script calls the nested WebAppInterface
 * with a tapped or selected word, which looks it up in Realm and opens a bottom sheet or shows a
 * toast.
 */
package app.wordcard;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Handler;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.mehdi.poursoleiman.leitner.TopNotchSecond.R;
import com.poursoleiman.mehdi.leitner.Elements.SelectableTextView;
import com.poursoleiman.mehdi.leitner.G;
import com.poursoleiman.mehdi.leitner.Pages.BaseActivity;
import com.poursoleiman.mehdi.leitner.Pages.WordReviewActivity;
import com.wajahatkarim3.easyflipview.EasyFlipView;

import c7.LeitnerBook;
import c7.Word;
import c7.WordQueries;
import c7.WordReferences;
import d7.CartBottomSheet;
import d7.SpeakRunnable;
import e7.ActivityInitializer;
import e7.DisplaySettings;
import e7.HtmlTagHandler;
import e7.TextFormatter;
import f.HostActivity;
import i9.ShowCaseHelper;
import i9.TourOptions;
import i9.TourSequence;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.HashSet;
import java.util.List;

public final class CardPagerAdapter extends PagerAdapter {
    /**
     * The server endpoint is formed by appending a fixed path to G.serverUrl when the adapter is
     * created.
     */
    public String saveNotesUrl = G.serverUrl + "/saveUserNotes";
    /**
     * The page count and each page's content come from this list, so position indexes straight
     * into it.
     */
    public List<Word> words;
    public HostActivity activity;
    public Realm realm;

    public CardPagerAdapter(final List<Word> words, final HostActivity activity, final Realm realm) {
        this.words = words;
        new ActivityInitializer(activity);
        this.activity = activity;
        this.realm = realm;
    }

    @Override
    public int getCount() {
        // There is one page per word, and an empty list gives a pager with no pages.
        return words.size();
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The transaction stays open until commitTransaction near the end, and the setMeaning and
        // setPersianExample write-backs below happen inside it. An exception before the commit
        // leaves the transaction open.
        realm.beginTransaction();
        View view = LayoutInflater.from(activity).inflate(R.layout.card_view_pager_item, container, false);
        final Word word = words.get(position);
        EasyFlipView flipView = view.findViewById(R.id.easyFlip_wordCard);
        Button btnFlipCard = view.findViewById(R.id.btn_flipCard);
        TextView txtBackWord = view.findViewById(R.id.txt_backWord);
        CardView cardFrontImage = view.findViewById(R.id.card_frontImage);
        final WebView webBackPhonetic = view.findViewById(R.id.web_backPhonetic);
        TextView txtBackPhonetic = view.findViewById(R.id.txt_backPhonetic);
        TextView txtReferences = view.findViewById(R.id.txt_wordReferences);
        TextView txtFrontWord = view.findViewById(R.id.txt_frontWord);
        WebView webEnglishMeaning = view.findViewById(R.id.web_englishMeaning);
        TextView txtMeaning = view.findViewById(R.id.txt_meaning);
        final TextView txtPersianExample = view.findViewById(R.id.txt_persianExample);
        final TextView txtUserNote = view.findViewById(R.id.txt_userNote);
        final ImageView imgFrontImage = view.findViewById(R.id.img_frontImage);
        final ImageView imgBackSpeak = view.findViewById(R.id.img_backSpeak);
        final ImageView imgFrontSpeak = view.findViewById(R.id.img_frontSpeak);
        final ImageView imgFrontSpeakEnglishExample = view.findViewById(R.id.img_frontSpeakEnglishExample);
        final ImageView imgFrontSpeakEnglishMeaning = view.findViewById(R.id.img_frontSpeakEnglishMeaning);
        final SelectableTextView txtFullText = view.findViewById(R.id.txt_fullText);
        final SelectableTextView txtEnglishMeaning = view.findViewById(R.id.txt_englishMeaning);
        final WebView webFrontPhonetic = view.findViewById(R.id.web_frontPhonetic);
        final LinearLayout linearReferences = view.findViewById(R.id.linear_references);
        final Switch switchReferences = view.findViewById(R.id.switch_references);
        // The references panel starts in whatever state the layout sets and is only shown or
        // hidden when the switch changes.
        switchReferences.setOnCheckedChangeListener(new ReferencesToggleListener(linearReferences));

        ImageView imgAddNote = view.findViewById(R.id.img_addNote);
        imgAddNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built fresh on every tap, so it always starts from the word's
                // current note.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Insert Note (max 100 characters)");
                // The title set just above is replaced when the language setting is exactly "fa".
                if (DisplaySettings.language.equals("fa"))
                    builder.setTitle("افزودن یادداشت به کارت (حداکثر 100 کاراکتر)");
                LinearLayout layout = new LinearLayout(activity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT
                );
                params.setMargins(100, 60, 100, 0);
                final EditText txt = new EditText(activity);
                // The field is pre-filled with the existing note so the user edits it rather than
                // retyping it.
                txt.setText(word.getUserNote());
                txt.setTextSize(14);
                txt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                txt.requestFocus();
                // The length filter enforces the 100-character cap that the title promises,
                // including on pasted text.
                txt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                txt.setLayoutParams(params);
                layout.addView(txt);

                builder.setView(layout);
                builder.setPositiveButton(activity.getResources().getString(R.string.btn_confirm),
                        new SaveNoteClickListener(CardPagerAdapter.this, txt, word, txtUserNote));
                builder.setNegativeButton(activity.getResources().getString(R.string.btn_cancel), new CancelNoteClickListener());
                AlertDialog dialog = builder.create();
                // The keyboard is forced open so the user can type into the pre-focused field at
                // once.
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                dialog.show();
            }
        });

        txtBackWord.setText(Html.fromHtml(word.getWord()));

        txtBackPhonetic.setText(word.getPhonetic());

        String html = "<html><body  align='center'>" +
                word.getPhonetic() + "</body></html>";
        webBackPhonetic.loadDataWithBaseURL(null, html, "text/html;", "utf-8", null);
        webBackPhonetic.setVerticalScrollBarEnabled(false);
        webBackPhonetic.setHorizontalScrollBarEnabled(false);
        // bookIDs is null when no book is recorded for this word's id, and that case shows a fixed
        // "NO References" text.
        HashSet<String> bookIDs = WordReferences.bookIdsByWord.get(word.getId());
        String references = "";
        if (bookIDs == null) {
            references = "NO References";
        } else {
            int index = 0;
            // index counts only ids that resolve to a book, so newlines go between names with none
            // at the start. For example, ids {a, b, c} where b has no book give "NameA\nNameC".
            for (String bookID : bookIDs) {
                LeitnerBook book = LeitnerBook.findById(bookID);
                if (book != null) {
                    if (index > 0)
                        references += "\n";
                    references += book.name;
                    index++;
                }
            }
        }
        txtReferences.setText(references);
        txtFrontWord.setText(word.getWord());
        String phonetic = "<html><body  align='center'>" + word.getPhonetic()
                + "</body></html>";
        webFrontPhonetic.loadDataWithBaseURL(null, phonetic, "text/html;", "utf-8", null);
        webFrontPhonetic.setVerticalScrollBarEnabled(false);
        webFrontPhonetic.setHorizontalScrollBarEnabled(false);
        // The cleaned meaning is written back to the word, not just displayed, and hideIfEmpty
        // later tests this cleaned value.
        word.setMeaning(G.cleanText(word.getMeaning()));
        txtMeaning.setText(word.getMeaning());
        webEnglishMeaning.setVerticalScrollBarEnabled(false);
        webEnglishMeaning.setHorizontalScrollBarEnabled(false);
        // Alignment and direction attributes are stripped from the Persian example, and the result
        // is cleaned and stored back on the word.
        word.setPersianExample(
                word.getPersianExample().replace(" style=\"text-align:right\"", ""));

        word.setPersianExample(
                word.getPersianExample().replace(" dir=\"rtl\"", ""));
        word.setPersianExample(
                word.getPersianExample().replace(" dir=\"ltr\"", ""));
        word.setPersianExample(
                G.cleanText(word.getPersianExample()));
        // A leading paragraph tag is unwrapped before rendering. For example, "<p> Hi </p>" drops
        // "<p>", cuts at the last "</p>" and trims to "Hi". Text that does not start with "<p>" is
        // rendered as it is.
        if (word.getPersianExample().indexOf("<p>") == 0) {
            String temp = word.getPersianExample().substring(word.getPersianExample().indexOf("<p>") + 3, word.getPersianExample().length());
            temp = temp.substring(0, temp.lastIndexOf("</p>"));
            txtPersianExample.setText(Html.fromHtml(temp.trim()));
        } else {
            txtPersianExample.setText(Html.fromHtml(word.getPersianExample()));
        }
        txtUserNote.setText(Html.fromHtml(word.getUserNote()));
        // An empty note hides the note view entirely instead of leaving a blank line.
        if (word.getUserNote().equals(""))
            txtUserNote.setVisibility(View.GONE);

        // Only names containing ".jpg" after at least one character load an image, with the
        // extension cut off. For example, "cat.jpg" loads "cat". "no-image.jpg", "", "Null",
        // ".jpg" and "cat.png" hide both the image and its card.
        if (word.getImage() != null && !word.getImage().equals("no-image.jpg")
                && !word.getImage().equals("") && !word.getImage().equals("Null")
                && word.getImage().lastIndexOf(".jpg") > 0) {
            String imageId = word.getImage().substring(0, word.getImage()
                    .lastIndexOf(".jpg"));

            BaseActivity.loadImage(activity, imageId, 1, imgFrontImage);
        } else {
            imgFrontImage.setVisibility(View.GONE);
            cardFrontImage.setVisibility(View.GONE);
        }

        final LinearLayout linearSeparator = view.findViewById(R.id.linear_separator);
        RelativeLayout relativeEnglishExample = view.findViewById(R.id.relative_englishExample);
        LinearLayout englishMeaningLayout = view.findViewById(R.id.linear_englishMeaning);

        // Later rules only add GONE and never set VISIBLE, so any single rule or empty field can
        // hide a view.
        if (!DisplaySettings.showPersianMeaning)
            txtPersianExample.setVisibility(View.GONE);

        if (!DisplaySettings.showPersianMeaning)
            txtMeaning.setVisibility(View.GONE);

        if (!DisplaySettings.showExample) {
            relativeEnglishExample.setVisibility(View.GONE);
            txtPersianExample.setVisibility(View.GONE);
        }

        if (!DisplaySettings.showImage) {
            imgFrontImage.setVisibility(View.GONE);
        }

        // The separator shows only when the example is on and at least one of the two meanings is
        // on.
        if ((!DisplaySettings.showEnglishMeaning && !DisplaySettings.showPersianMeaning) || !DisplaySettings.showExample)
            linearSeparator.setVisibility(View.GONE);

        // The literal string "null" is treated as empty, in the same way as hideIfEmpty treats it.
        if (word.getExample().equals("null") || word.getExample().equals(""))
            relativeEnglishExample.setVisibility(View.GONE);
        if (word.getPersianExample().equals("null") || word.getPersianExample().equals(""))
            txtPersianExample.setVisibility(View.GONE);

        // Line spacing adds 10 pixels and scales by 0.5.
        txtFullText.setLineSpacing(10, 0.5f);

        // The script passes selected or tapped words to WebAppInterface.showWordPopUp
        webEnglishMeaning.loadDataWithBaseURL(
                null,
                "<webView_container>" + word.getEnglishMeaning()
                        .replaceAll("background-color:#2980b9", "background-color:#2980b9;border-radius:5px;padding:2px 5px;margin:2px 3px;color:#ffffff;display: inline-block")
                        .replaceAll("background-color:#3498db", "background-color:#2980b9;border-radius:5px;padding:2px 5px;margin:2px 3px;color:#ffffff;display: inline-block")
                        .replaceAll("background-color:#8e44ad", "background-color:#8e44ad;border-radius:5px;padding:2px 5px;margin:2px 3px;color:#ffffff;display: inline-block")
                        .replaceAll("background-color:#9b59b6", "background-color:#8e44ad;border-radius:5px;padding:2px 5px;margin:2px 3px;color:#ffffff;display: inline-block")
                        .replaceAll("&nbsp;", " ")
                        +
                        "</webView_container>" +
                        "<script>\n" +
                        "    var text='';\n" +
                        "    setInterval(function(){\n" +
                        "        if(window.getSelection().toString() && text==''){\n" +
                        "            text=window.getSelection().toString();console.log(text);\n" +
                        "            Android.showWordPopUp(text);\n" +
                        "                setTimeout(function(){\n" +
                        "                    window.getSelection().removeAllRanges();\n" +
                        "                    text = '';\n" +
                        "                }, 200);\n" +
                        "            }\n" +
                        "        }, 100);\n" +
                        "function getWord1(e) {\n" +
                        "  var target = e.explicitOriginalTarget || e.target;\n" +
                        "  var rect;" +
                        "  var i;" +
                        "  var range = document.createRange();\n" +
                        "  if (target.nodeType !== 3) {\n" +
                        "    var children = target.childNodes;\n" +
                        "    i = 0;\n" +
                        "    while (i < children.length) {\n" +
                        "      range.selectNode(children[i]);\n" +
                        "      rect = range.getBoundingClientRect();\n" +
                        "      if (rect.left <= e.clientX && rect.right >= e.clientX &&\n" +
                        "        rect.top <= e.clientY && rect.bottom >= e.clientY) {\n" +
                        "        target = children[i];\n" +
                        "        break;\n" +
                        "      }\n" +
                        "      i++;\n" +
                        "    }\n" +
                        "  }" +
                        "  if (target.nodeType !== 3) {\n" +
                        "    return '';\n" +
                        "  }" +
                        "  var words = target.nodeValue.split(' ');\n" +
                        "  var textNode;" +
                        "  var newText;\n" +
                        "  var i = 0;" +
                        "  while (i < words.length) {\n" +
                        "    textNode = document.createTextNode((i ? ' ' : '') + words[i]);\n" +
                        "    newText = words.slice(i + 1);\n" +
                        "    target.nodeValue = newText.length ? (' ' + newText.join(' ')) : '';\n" +
                        "    target.parentNode.insertBefore(textNode, target);\n" +
                        "    range.selectNode(textNode);\n" +
                        "    rect = range.getBoundingClientRect();\n" +
                        "    if (rect.left <= e.clientX && rect.right >= e.clientX && rect.top <= e.clientY && rect.bottom >= e.clientY) {\n" +
                        "      return words[i];\n" +
                        "    }\n" +
                        "    i++;\n" +
                        "  };" +
                        "   }\n" +
                        "document.body.onclick = function(e){\n" +
                        "  var word = getWord1(e).toLowerCase();" +
                        "  word = word.replace(/&nbsp;/g,\"\");\n" +
                        "  word = word.replace(/\\s+/g,\"\");\n" +
                        "  word = word.replace(/\\./g, \"\");\n" +
                        "  word = word.replace(/\\,/g, \"\");\n" +
                        "  word = word.replace(/\\!/g, \"\");\n" +
                        "  word = word.replace(/\\?/g, \"\");\n" +
                        "  Android.showWordPopUp(word);\n" +
                        "  };\n" +
                        "</script>"
                ,
                "text/html", "utf-8", null);

        webEnglishMeaning.getSettings().setJavaScriptEnabled(true);
        webEnglishMeaning.setWebChromeClient(new WebChromeClient());
        // The interface is registered under the name "Android", which is the object the injected
        // script calls.
        webEnglishMeaning.addJavascriptInterface(new WebAppInterface(), "Android");
        // The formatted example is kept in a final variable because the example-speak button
        // reuses the same string.
        final String formattedText = TextFormatter.format(word.getExample());
        txtFullText.setText(Html.fromHtml(formattedText, null, new HtmlTagHandler(txtFullText)));

        btnFlipCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card flips on every tap, but the tour below runs only inside
                // WordReviewActivity.
                flipView.flipTheView();
                if (activity instanceof WordReviewActivity) {
                    TourOptions options = new TourOptions();
                    options.delay = 100;
                    TourSequence tour = new TourSequence(WordReviewActivity.instance);
                    // The current card is found by the tag set at the end of instantiateItem. This
                    // may be a different page from the one whose button was pressed.
                    String tag = "cardView" + WordReviewActivity.currentPosition;
                    View card = WordReviewActivity.viewPager.findViewWithTag(tag);
                    // If no view carries the tag, the tour is still shown, just with no steps
                    // added.
                    if (card != null) {
                        ImageView imgAddNote = card.findViewById(R.id.img_addNote);
                        LinearLayout linearEnglishMeaning = card.findViewById(R.id.linear_englishMeaning);
                        ShowCaseHelper.ShowCaseBuilder showCaseAddNote = new ShowCaseHelper.ShowCaseBuilder(WordReviewActivity.instance);
                        showCaseAddNote.focusOn(imgAddNote);
                        showCaseAddNote.title(R.string.tour_word_review_add_note);
                        showCaseAddNote.cornerRadius = 0;
                        ShowCaseHelper.setDelay(showCaseAddNote.config, 600);
                        ShowCaseHelper.enableAutoTextPosition(showCaseAddNote.config);
                        // Each step has its own showOnce key, so the add-note and bottom-sheet
                        // hints can each appear at most once, independently.
                        showCaseAddNote.showOnce("addNoteShowCase");
                        ShowCaseHelper.setAnimationDuration(showCaseAddNote.config, BaseActivity.tourAnimationDuration);
                        showCaseAddNote.closeOnTouch();
                        tour.add(showCaseAddNote.build());

                        ShowCaseHelper.ShowCaseBuilder showCaseBottomSheet = new ShowCaseHelper.ShowCaseBuilder(
                                WordReviewActivity.instance
                        );
                        showCaseBottomSheet.focusOn(linearEnglishMeaning);
                        showCaseBottomSheet.title(R.string.tour_word_review_bottom_sheet);
                        ShowCaseHelper.setDelay(showCaseBottomSheet.config, 200);
                        ShowCaseHelper.enableAutoTextPosition(showCaseBottomSheet.config);
                        showCaseBottomSheet.focusRectangle();
                        showCaseBottomSheet.showOnce("bottomSheetShowCase");
                        ShowCaseHelper.setAnimationDuration(showCaseBottomSheet.config, BaseActivity.tourAnimationDuration);
                        showCaseBottomSheet.closeOnTouch();
                        tour.add(showCaseBottomSheet.build());
                    }

                    tour.options = options;
                    tour.show();
                }
            }
        });

        imgBackSpeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both speak buttons read the word through Html.fromHtml so that markup in the
                // word is not spoken.
                String text = Html.fromHtml(word.getWord()).toString();
                BaseActivity.speak(text);
            }
        });

        imgFrontSpeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = Html.fromHtml(word.getWord()).toString();
                BaseActivity.speak(text);
            }
        });


        // Speech of the example is delayed by 400 ms through a new Handler stored in
        // BaseActivity.speakHandler, replacing any handler stored there earlier.
        imgFrontSpeakEnglishExample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                (BaseActivity.speakHandler = new Handler()).postDelayed(new SpeakRunnable(txtFullText, formattedText), 400L);
            }
        });


        imgFrontSpeakEnglishMeaning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The English meaning is stripped of HTML before speaking, so that speech does not
                // depend on the WebView's styled copy.
                String text = Html.fromHtml(word.getEnglishMeaning()).toString();
                BaseActivity.speak(text);
            }
        });

        // hideIfEmpty only reads fields, so it runs after the commit.
        realm.commitTransaction();
        // These read the cleaned values stored above. For example, a meaning that is "" after
        // cleaning hides txtMeaning even though setText already ran.
        hideIfEmpty(webBackPhonetic, word.getPhonetic());
        hideIfEmpty(webEnglishMeaning, word.getEnglishMeaning());
        hideIfEmpty(imgFrontSpeakEnglishMeaning, word.getEnglishMeaning());
        hideIfEmpty(txtMeaning, word.getMeaning());
        hideIfEmpty(txtFullText, word.getExample());
        hideIfEmpty(imgFrontSpeakEnglishExample, word.getExample());
        hideIfEmpty(txtPersianExample, word.getPersianExample());
        hideIfEmpty(webFrontPhonetic, word.getPhonetic());

        // Inserting at index 0 puts the new page before any existing children in the container.
        container.addView(view, 0);
        // The position tag lets the flip handler locate the current page's card through
        // findViewWithTag.
        view.setTag("cardView" + position);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as its key, so identity with the view
        // decides the match.
        return view.equals(o);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the view, so it can be removed directly.
        container.removeView((View) object);
    }

    /**
     * Both "" and the literal string "null" count as empty, and content must be non-null because
     * equals is called on it.
     */
    public static void hideIfEmpty(View view, String content) {
        if (content.equals("null") || content.equals("")) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * The script calls the methods in this object from the WebView's JavaScript bridge thread. For
     * that reason this class opens its own Realm instance and posts all UI work through
     * runOnUiThread.
     */
    public final class WebAppInterface {

        @JavascriptInterface
        public void showWordPopUp(String selectedWord) {
            // The id is reset first, so a failed lookup leaves 0 and leads to the toast branch.
            WordQueries.selectedWordId = 0;
            // Digits and : ; . ? ! are removed after lowercasing. For example, "Word2." becomes
            // "word".
            selectedWord = selectedWord.toLowerCase().replaceAll("\\d", "").replaceAll("[:;.?!]", "");
            Realm r = Realm.getDefaultInstance();
            try {
                RealmQuery query = r.where();
                query.equalTo(selectedWord, 1);
                Word selectedWordObj = query.findFirst();
                if (selectedWordObj != null) {
                    WordQueries.selectedWordId = selectedWordObj.getId();
                } else if (!selectedWord.endsWith("ies")) {
                    // Retry the lookup with a known suffix removed
                    int index = 0;
                    // Suffixes are tried in array order, and the first stem that matches wins. For
                    // example, if the list held "ed", "walked" would be retried as "walk".
                    while (index < BaseActivity.wordSuffixes.length) {
                        if (selectedWord.endsWith(BaseActivity.wordSuffixes[index])) {
                            String stem = selectedWord.substring(0, selectedWord.length() - BaseActivity.wordSuffixes[index].length());
                            query = r.where();
                            query.equalTo(stem, 1);
                            selectedWordObj = query.findFirst();
                            if (selectedWordObj != null) {
                                WordQueries.selectedWordId = selectedWordObj.getId();
                                break;
                            }
                        }
                        index++;
                    }
                } else {
                    // For example, "stories" loses its last three characters to become "stor", and
                    // then "y" makes "story".
                    selectedWord = selectedWord.substring(0, selectedWord.length() - 3) + "y";
                    query = r.where();
                    query.equalTo(selectedWord, 1);
                    selectedWordObj = query.findFirst();
                    WordQueries.selectedWordId = selectedWordObj.getId();
                }

                // A positive id means some lookup matched, and the bottom sheet is shown on the UI
                // thread.
                if (WordQueries.selectedWordId > 0) {
                    CartBottomSheet cartBottomSheet = new CartBottomSheet();
                    activity.runOnUiThread(() -> cartBottomSheet.show(activity.getDialogFragmentManager(), "addToCartBottomSheet"));
                } else {
                    activity.runOnUiThread(() -> Toast.makeText(activity, activity.getResources().getString(R.string.toast_no_word_matches_selection), Toast.LENGTH_SHORT).show());
                }
            } catch (Exception e) {
                activity.runOnUiThread(() -> Toast.makeText(activity, activity.getResources().getString(R.string.toast_no_word_matches_selection), Toast.LENGTH_SHORT).show());
            } finally {
                // The instance opened above is closed on every path, including the exception path.
                r.close();
            }

        }
    }
}
