package language;

import java.util.Locale;

public enum AppLanguage {
    /**
     * AUTO is the only entry with a null locale, so code reading locale must handle that case.
     */
    AUTO(2131820595, null)
    , CHINESE_SIMPLE(2131820882, Locale.SIMPLIFIED_CHINESE)
    , ENGLISH(2131820885, Locale.ENGLISH)
    , FRANCAIS(2131820887, Locale.FRANCE)
    , DEUTSCH(2131820884, Locale.GERMAN)
    , JANPANESE(2131820888, Locale.JAPANESE)
    , SOUTH_KOREAN(2131820889, Locale.KOREAN)
    , ESPANOL(2131820886, Locale.forLanguageTag("es-*"));

    public final int nameResId;
    public final Locale locale;

    private AppLanguage(int nameResId, Locale locale){
        this.nameResId = nameResId;
        this.locale = locale;
    }
}
