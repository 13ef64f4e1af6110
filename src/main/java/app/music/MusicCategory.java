/*
 * Lists the music categories, each tied to a string resource for its label. Order matters because
 * values()[position] maps left-list positions to constants. Ordinals 0 and 1 match the loadStates
 * slots written by MusicListLoader and CollectionListLoader, and ordinal 25 is the search list.
 */
package app.music;
import com.hy.five.R;

public enum MusicCategory
{
    ITEM_DOWNLOAD(R.string.downloaded), 
    ITEM_MY_COLLECTION(R.string.my_collection), 
    FIND_DOU_YIN(R.string.dou_yin), 
    FIND_TIK_TOK(R.string.tiktok), 
    FIND_ADORABLE(R.string.adorable), 
    FIND_BRAINWASH(R.string.brainwashing), 
    FIND_CURE(R.string.cure), 
    FIND_DJ(R.string.dj), 
    FIND_ELECTRONIC(R.string.electronic), 
    FIND_EXCITATION(R.string.excitation), 
    FIND_FUNNY(R.string.funny), 
    FIND_HOT(R.string.hot), 
    FIND_EUROPE(R.string.europe), 
    FIND_JAPANESE(R.string.japanese), 
    FIND_KOREAN(R.string.korean), 
    FIND_CHINESE(R.string.chinese), 
    FIND_LAST_NEW(R.string.last_new), 
    FIND_RAP(R.string.rap), 
    FIND_ROCK(R.string.rock), 
    FIND_SADNESS(R.string.sadness), 
    FIND_SPORT(R.string.sport), 
    FIND_SWEET(R.string.sweet), 
    FIND_TRAVEL(R.string.travel), 
    FIND_ABSOLUTE(R.string.absolute), 
    FIND_ACG(R.string.acg), 
    FIND_SEARCH_MUSIC(R.string.search_music);
    
    /**
     * String resource id of the category's display label.
     */
    public final int resId;
    
    private MusicCategory(final int resId) {
        this.resId = resId;
    }
}
