/*
 * Holds the fixed web addresses the client uses for help pages, announcements, community links,
 * player stat pages, server lookup files and word filter lists. All but one are built by joining a
 * path onto BaseURL, or onto TibURL, which is BaseURL plus a folder, so changing BaseURL moves
 * every derived address at once. The social page link is the only absolute address that does not
 * follow BaseURL.
 */
package mitetor.client;

/**
 * Each field is a static final String built only from literals, so Java treats it as a
 * compile-time constant and inlines it into classes that use it; those classes must be recompiled
 * after a value changes.
 */
public final class WebFiles {

    // BASE URL
    public static final String BaseURL                  = "http://www.studio.example/";

    // URL BASES
    public static final String TibURL                    = BaseURL + "TIB/";
    public static final String BlackDollarURL            = BaseURL + "blackdollars/";
    
    // BLANK PAGE
    public static final String Blank                     = TibURL + "blank.htm";
    
    // COMMANDS
    public static final String Commands                  = TibURL + "commands.htm";
    
    // "MANUAL" PAGES
    public static final String Tutorial                  = TibURL + "TUTORIAL/tutorial_android.htm";
    public static final String Wiki                      = TibURL + "WIKI/wiki.htm";
    public static final String FAQ                       = TibURL + "faq.htm";
    
    // COMMUNITY
    public static final String Forums                    = BaseURL + "forums/";
    public static final String Facebook                  = "https://www.facebook.com/ExampleStudio";
    
    // ANNOUNCEMENTS
    public static final String MOTD_ANDROID_OPEN         = TibURL + "MOTD/motd_android_open.txt";
    /**
     * Each store build has its own message-of-the-day file beside the open build's one, all under
     * the same MOTD folder.
     */
    public static final String MOTD_ANDROID_GOOGLE       = TibURL + "MOTD/motd_android_google.txt";
    public static final String MOTD_ANDROID_AMAZON       = TibURL + "MOTD/motd_android_amazon.txt";
    public static final String ANNOUNCEMENTS             = TibURL + "MOTD/announcements.txt";
    public static final String ANDROID_PATCH_NOTES       = TibURL + "MOTD/android_patch_notes.txt";
    
    // PLAYER CARDS
    public static final String PlayerStatPage            = BaseURL + "Community/TIB/Leaderboards/";

    // NETWORK
    public static final String IP                        = TibURL + "ip.txt";
    public static final String IP_DEV                    = TibURL + "ip_dev.txt";
    /**
     * The two profanity word lists are text files in the same TIB folder as the server address
     * files.
     */
    public static final String ProfanityHiWords          = TibURL + "hi_filter.txt";
    public static final String ProfanityLoWords          = TibURL + "lo_filter.txt";
    public static final String ServerInfo                = TibURL + "server_info.txt";

}
