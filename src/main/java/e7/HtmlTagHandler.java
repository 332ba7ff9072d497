package e7;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.widget.TextView;

import java.util.ArrayDeque;

import org.xml.sax.XMLReader;

// Puts each list item (tags from TextFormatter) on its own line, with a bullet or its number, indented
public final class HtmlTagHandler implements Html.TagHandler {
    public final TextView textView;
    // For each open list: the next number (0 for bullets) and where its open item starts
    public final ArrayDeque<int[]> lists = new ArrayDeque<>();

    public HtmlTagHandler(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equals("xul") || tag.equals("xol")) {
            if (opening)
                lists.push(new int[]{tag.equals("xol") ? 1 : 0, 0});
            else
                lists.pop();
        } else if (tag.equals("xli")) {
            int[] list = lists.peek();
            if (opening) {
                if (output.length() > 0 && output.charAt(output.length() - 1) != '\n')
                    output.append('\n');
                list[1] = output.length();
                output.append(list[0] == 0 ? "• " : list[0]++ + ". ");
            } else {
                output.append('\n');
                output.setSpan(new LeadingMarginSpan.Standard(lists.size() * (int) textView.getTextSize()),
                        list[1], output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
