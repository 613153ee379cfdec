// Stand-in for the game SDK's page jumper. The user-centre pages live on the SDK's server, so this
// opens WebActivity titled with the page's name; webType loads the json's "url".
package com.xl.sdklibrary.Manager;

import com.xl.sdklibrary.enums.JumperType;
import com.xl.sdklibrary.ui.activity.WebActivity;

import org.json.JSONObject;

public class JumperManager {
    private static final JumperManager instance = new JumperManager();

    public static JumperManager getInstance() {
        return instance;
    }

    public void jumper(int type, JSONObject json) {
        for (JumperType jumperType : JumperType.values()) {
            if (jumperType.getType() == type) {
                WebActivity.startWebActivity(jumperType == JumperType.webType
                        ? json.optString("url") : "about:blank", jumperType.getTitle());
            }
        }
    }
}
