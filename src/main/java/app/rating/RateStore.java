package app.rating;

/**
 * The store that the rate button opens.
 */
public enum RateStore {
    /**
     * The rate button opens this store's listing.
     */
    GOOGLEPLAY,
    AMAZON
}
