// Stand-in for the channel SDK (ppkk), a sign-in and billing service that no registry serves. Each
// call is logged under tag "PPKKSDK" and answers on the caller's thread. Billing never takes money:
// pay answers unpaid unless a test's own call to setPaid(true) says otherwise.
package ppkk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PPKKSDK {
    private static final String TAG = "PPKKSDK";
    private static PKListener logoutListener;
    private static boolean paid;

    public static void setPaid(boolean paid) {
        PPKKSDK.paid = paid;
    }

    public static void sdkInit(Activity activity, int orientation, PKListener initListener, PKListener logoutListener) {
        Log.d(TAG, "sdkInit orientation=" + orientation);
        PPKKSDK.logoutListener = logoutListener;
        initListener.onFinish(new HashMap<>(), true);
    }

    public static void login(PKListener listener) {
        Map<String, String> result = new HashMap<>();
        if (logoutListener == null) {
            Log.d(TAG, "login refused: not initialised");
            listener.onFinish(result, false);
            return;
        }
        result.put("user_id", String.valueOf(Math.abs(UUID.randomUUID().getLeastSignificantBits() % 100000000)));
        result.put("token", UUID.randomUUID().toString());
        Log.d(TAG, "login user_id=" + result.get("user_id"));
        listener.onFinish(result, true);
    }

    public static void loginOut() {
        Log.d(TAG, "loginOut");
        logoutListener.onFinish(new HashMap<>(), true);
    }

    public static void reportData(Map<String, String> role, PKListener listener) {
        Log.d(TAG, "reportData " + role);
        listener.onFinish(role, true);
    }

    public static void pay(Map<String, String> product, PKListener listener) {
        Log.d(TAG, "pay " + product);
        listener.onFinish(product, paid);
    }

    public static void exit(PKListener listener) {
        Log.d(TAG, "exit");
        listener.onFinish(new HashMap<>(), true);
    }

    public static void onCreate(Activity activity, Bundle bundle) {
        Log.d(TAG, "onCreate");
    }

    public static void onStart() {
        Log.d(TAG, "onStart");
    }

    public static void onResume() {
        Log.d(TAG, "onResume");
    }

    public static void onPause() {
        Log.d(TAG, "onPause");
    }

    public static void onStop() {
        Log.d(TAG, "onStop");
    }

    public static void onRestart() {
        Log.d(TAG, "onRestart");
    }

    public static void onDestroy() {
        Log.d(TAG, "onDestroy");
    }

    public static void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent");
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult " + requestCode);
    }
}
