/*
 * Stand-in for the SMS verification SDK (cn.smssdk and com.mob), which is not served: a sign-in
 * service that cannot be had here. It sends no SMS and so can verify no code: every request is
 * answered, on a worker thread as the SDK does, with an error whose message is a JSON detail.
 */
package com.mob;

public class MobSDK {
    public static boolean policyGranted;

    public static void submitPolicyGrantResult(boolean granted, Object callback) {
        policyGranted = granted;
    }
}
