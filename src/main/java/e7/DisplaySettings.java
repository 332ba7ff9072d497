package e7;

public class DisplaySettings {
    public static String language = "en";
    public static boolean showPersianMeaning = true;
    public static boolean showExample = true;
    public static boolean showImage = true;
    public static boolean showEnglishMeaning = true;
}
