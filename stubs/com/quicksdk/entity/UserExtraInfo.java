// Stand-in for the host framework's (com.quicksdk) extra user data; the adapter uses none of it.
package com.quicksdk.entity;

public class UserExtraInfo {
}
