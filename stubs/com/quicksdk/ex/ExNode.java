// Stand-in for the host framework's (com.quicksdk) error report points.
package com.quicksdk.ex;

public enum ExNode {
    INIT, EXIT, LOGIN, LOGOUT, PAY
}
