// Stand-in for the host framework's (com.quicksdk) exit result callback.
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
