// Stand-in for the host framework's (com.quicksdk) logout result callback.
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
