/*
 * Static display switches, null and false until ActivityInitializer fills them.
 */
package e7;

public class DisplaySettings {
    public static String language;
    public static boolean showPersianMeaning;
    public static boolean showExample;
    public static boolean showImage;
    public static boolean showEnglishMeaning;
}
