// Stand-in for the host framework's (com.quicksdk) init result callback.
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
