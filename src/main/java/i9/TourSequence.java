/*
 * Keeps the queued showcases in order. After options.delay milliseconds on the main thread, it
 * removes showcases already seen and shows the first unseen one. Each shown showcase gets showNext
 * as its close callback, so closing one shows the next unseen one until the list is empty.
 */
package i9;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

// Shows its showcases one after another, each when the one before closes
public class TourSequence {
    public final ArrayList<ShowCaseHelper.ShowCase> showCases = new ArrayList<>();
    public TourOptions options = new TourOptions();

    // The showcases know their activity
    public TourSequence(Activity activity) {
    }

    public void add(ShowCaseHelper.ShowCase showCase) {
        showCases.add(showCase);
    }

    public void show() {
        new Handler(Looper.getMainLooper()).postDelayed(this::showNext, options.delay);
    }

    private void showNext() {
        while (!showCases.isEmpty()) {
            ShowCaseHelper.ShowCase showCase = showCases.remove(0);
            if (!showCase.seen()) {
                showCase.show(this::showNext);
                return;
            }
        }
    }
}
