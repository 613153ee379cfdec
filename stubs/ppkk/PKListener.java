// Stand-in for the channel SDK's (ppkk) result callback.
package ppkk;

import java.util.Map;

public interface PKListener {
    void onFinish(Map<String, String> map, boolean success);
}
