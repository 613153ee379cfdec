// Stand-in for the host framework's (com.quicksdk) account switch result callback: the same calls as a login.
package com.quicksdk.notifier;

public interface SwitchAccountNotifier extends LoginNotifier {
}
