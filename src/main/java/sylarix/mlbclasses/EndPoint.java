package sylarix.mlbclasses;

/**
 * The mlbclasses flavour's web addresses. Constant copies them when it loads.
 */
public class EndPoint {
    /**
     * WebsiteUrl must end in "/", because AppController appends paths to it directly.
     */
    public static String WebsiteUrl = "https://portal.example/";
    public static String WebsiteLink = "https://portal.example/";
    public static String facebook = "https://portal.example/facebook";
    public static String facebook1 = "https://portal.example/facebook1";
}
