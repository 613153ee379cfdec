// Stand-in for the host framework's (com.quicksdk) result callback of extended functions.
package com.quicksdk;

import org.json.JSONObject;

public interface BaseCallBack {
    void onSuccess(JSONObject result);
}
