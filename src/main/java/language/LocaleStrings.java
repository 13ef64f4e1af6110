package language;

import app.gl.frame.DeviceConfig;

/**
 * Each constant wraps a DeviceConfig built from thirteen int ids. An id's position in the argument
 * list, not its numeric order, decides its role.
 */
public enum LocaleStrings {
    CHINESE(new DeviceConfig(2131755013,
            2131755014,
            2131755015,
            2131755016,
            2131755017,
            2131755018,
            2131755019,
            2131755020,
            2131755021,
            2131755022,
            2131755035,
            2131755034,
            2131755033
            )),

    CANTONESE(new DeviceConfig(2131755023,
                    2131755024,
                    2131755025,
                    2131755026,
                    2131755027,
                    2131755028,
                    2131755029,
                    2131755030,
                    2131755031,
                    2131755032,
                    2131755038,
                    2131755037,
                    2131755036
            )),

    /**
     * The ids here are not in ascending order, so keep them in DeviceConfig's parameter order when
     * editing.
     */
    ENGLISH(new DeviceConfig(2131755054,
            2131755055,
            2131755057,
            2131755058,
            2131755059,
            2131755060,
            2131755061,
            2131755062,
            2131755063,
            2131755064,
            2131755065,
            2131755056,
            2131755053
    ));

    public final DeviceConfig strings;
    LocaleStrings(DeviceConfig strings) {
        this.strings = strings;
    }
}
