package e7;

import com.poursoleiman.mehdi.leitner.G;

public final class TextFormatter {
    // Renames the list tags (ul, ol, li to xul, xol, xli), so that Html.fromHtml hands them to HtmlTagHandler
    public static String format(String html) {
        return G.cleanText(html).replaceAll("<(/?)(ul|ol|li)\\b", "<$1x$2");
    }
}
