package i9;

public class TourOptions {
    // ms before the tour starts
    public int delay;
}
