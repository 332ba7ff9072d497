/*
 * Builder-style tour step. A ShowCaseBuilder collects the focused view, the title, a timing Config
 * and the flags, and build() turns them into a ShowCase view. show() records the show-once flag,
 * adds that view over the whole decor view and fades it in. The view redraws the dim layer and the
 * title on every draw, and a touch can remove it and run the close callback. The static setters
 * only write into a Config.
 */
package i9;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

// A showcase dims the activity's window but for one view, and shows a title beside it
public final class ShowCaseHelper {
    /**
     * Fade-in options: delay and animationDuration are in milliseconds, and autoTextPosition lets
     * the title move above the focus.
     */
    public static final class Config {
        public int delay;
        public boolean autoTextPosition;
        public int animationDuration;
    }

    public static void setDelay(Config config, int delay) {
        config.delay = delay;
    }

    public static void enableAutoTextPosition(Config config) {
        config.autoTextPosition = true;
    }

    public static void setAnimationDuration(Config config, int duration) {
        config.animationDuration = duration;
    }

    public static final class ShowCaseBuilder {
        public final Activity activity;
        public final Config config = new Config();
        /**
         * Corner radius in pixels, used only for the rectangle outline.
         */
        public int cornerRadius = 24;
        public View focus;
        public int titleId;
        /**
         * Key in the "ShowCaseHelper" preferences; null means the showcase can be shown any number
         * of times.
         */
        public String showOnceId;
        public boolean closeOnTouch;
        public boolean rectangle;

        public ShowCaseBuilder(Activity activity) {
            this.activity = activity;
        }

        public void focusOn(View view) {
            focus = view;
        }

        public void title(int titleId) {
            this.titleId = titleId;
        }

        // Once shown, a showcase with this id is not shown again
        public void showOnce(String id) {
            showOnceId = id;
        }

        public void closeOnTouch() {
            closeOnTouch = true;
        }

        public void focusRectangle() {
            rectangle = true;
        }

        public ShowCase build() {
            return new ShowCase(this);
        }
    }

    public static final class ShowCase extends View {
        public final ShowCaseBuilder builder;
        private final SharedPreferences preferences;
        private final Paint dimPaint = new Paint();
        private final TextPaint titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        private Runnable onClose;

        ShowCase(ShowCaseBuilder builder) {
            super(builder.activity);
            this.builder = builder;
            preferences = builder.activity.getSharedPreferences("ShowCaseHelper", Activity.MODE_PRIVATE);
            // The title string is resolved once and kept as the content description, which onDraw
            // lays out, so titleId must be set before build().
            setContentDescription(builder.activity.getString(builder.titleId));
            dimPaint.setColor(0xCC000000);
            titlePaint.setColor(0xFFFFFFFF);
            // 22 scaled pixels, so the title follows the user's font size setting.
            titlePaint.setTextSize(22 * getResources().getDisplayMetrics().scaledDensity);
        }

        public boolean seen() {
            return builder.showOnceId != null && preferences.getBoolean(builder.showOnceId, false);
        }

        public void show(Runnable onClose) {
            this.onClose = onClose;
            // The flag is written when the showcase is shown, not when it closes, so leaving
            // mid-tour still counts it as seen.
            if (builder.showOnceId != null)
                preferences.edit().putBoolean(builder.showOnceId, true).apply();
            ((ViewGroup) builder.activity.getWindow().getDecorView()).addView(this,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Starts invisible and fades to full opacity after the configured delay.
            setAlpha(0);
            animate().alpha(1).setStartDelay(builder.config.delay).setDuration(builder.config.animationDuration);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The showcase covers the window: window coordinates are its own
            int[] at = new int[2];
            // Recomputed on each draw, so the cut-out follows the focus view if it moves; focus
            // must be set before the first draw.
            builder.focus.getLocationInWindow(at);
            RectF focus = new RectF(at[0], at[1], at[0] + builder.focus.getWidth(), at[1] + builder.focus.getHeight());
            Path dim = new Path();
            // Even-odd filling leaves the shape added inside the full-window rectangle unpainted,
            // which cuts a hole over the focus.
            dim.setFillType(Path.FillType.EVEN_ODD);
            dim.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            // The circle's radius is 0.7 of the longer side, e.g. a 100x40 view gets a radius of
            // 70 around its center.
            if (builder.rectangle)
                dim.addRoundRect(focus, builder.cornerRadius, builder.cornerRadius, Path.Direction.CW);
            else
                dim.addCircle(focus.centerX(), focus.centerY(), Math.max(focus.width(), focus.height()) * 0.7f, Path.Direction.CW);
            canvas.drawPath(dim, dimPaint);

            // The title is wrapped to the width minus a twelfth on each side and centered, e.g.
            // 1080 px wide gives a margin of 90 and a width of 900.
            int margin = getWidth() / 12;
            StaticLayout title = StaticLayout.Builder.obtain(getContentDescription(), 0, getContentDescription().length(),
                    titlePaint, getWidth() - 2 * margin).setAlignment(Layout.Alignment.ALIGN_CENTER).build();
            // The title goes above the focus only with autoTextPosition and only when there is
            // more room above it than below; e.g. a focus spanning 1500 to 1600 on a 1920-high
            // window has 1500 above and 320 below, so it goes above.
            boolean above = builder.config.autoTextPosition && focus.top > getHeight() - focus.bottom;
            canvas.translate(margin, above ? focus.top - margin - title.getHeight() : focus.bottom + margin);
            title.draw(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only the start of a press closes the showcase, so one gesture closes one showcase;
            // without closeOnTouch the showcase stays open.
            if (builder.closeOnTouch && event.getAction() == MotionEvent.ACTION_DOWN) {
                ((ViewGroup) getParent()).removeView(this);
                // onClose is set by show(), and TourSequence passes its next step here.
                onClose.run();
            }
            // Returning true consumes every touch, so nothing under the dimmed layer reacts while
            // it is up.
            return true;
        }
    }
}
