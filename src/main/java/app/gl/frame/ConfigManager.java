/*
 * Lazily created shared holder for a JSON configuration and a remark string. getInstance is
 * synchronized, so concurrent first calls produce one instance.
 */
package app.gl.frame;

import org.json.JSONObject;

public class ConfigManager {
    public JSONObject configJson;
    public static ConfigManager instance = null;

    public String remark="";

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }



    public JSONObject getConfigJson() {
        return configJson;
    }

}
