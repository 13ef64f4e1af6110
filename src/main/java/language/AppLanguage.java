/*
 * Selectable app languages, each pairing a display-name string id with the Locale to apply.
 */
package language;

import com.hy.five.R;
import java.util.Locale;

public enum AppLanguage {
    /**
     * AUTO carries a null locale, so readers must handle null. forLanguageTag drops the ill-formed
     * "*" subtag of ESPANOL's tag, which leaves plain "es".
     */
    AUTO(R.string.auto, null)
    , CHINESE_SIMPLE(R.string.l_chinese_simple, Locale.SIMPLIFIED_CHINESE)
    , ENGLISH(R.string.l_english, Locale.ENGLISH)
    , FRANCAIS(R.string.l_francais, Locale.FRANCE)
    , DEUTSCH(R.string.l_deutsch, Locale.GERMAN)
    , JANPANESE(R.string.l_janpanese, Locale.JAPANESE)
    , SOUTH_KOREAN(R.string.l_south_korean, Locale.KOREAN)
    , ESPANOL(R.string.l_espanol, Locale.forLanguageTag("es-*"));

    public final int nameResId;
    public final Locale locale;

    private AppLanguage(int nameResId, Locale locale){
        this.nameResId = nameResId;
        this.locale = locale;
    }
}
