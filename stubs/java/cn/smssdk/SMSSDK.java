/*
 * Stand-in for the SMS verification SDK (cn.smssdk and com.mob), which is not served: a sign-in
 * service that cannot be had here. It sends no SMS and so can verify no code: every request is
 * answered, on a worker thread as the SDK does, with an error whose message is a JSON detail.
 */
package cn.smssdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;

    static final List<EventHandler> handlers = new CopyOnWriteArrayList<>();

    public static void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    public static void getVerificationCode(String country, String phone) {
        refuse(EVENT_GET_VERIFICATION_CODE);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        refuse(EVENT_SUBMIT_VERIFICATION_CODE);
    }

    static void refuse(final int event) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Throwable error = new Throwable("{\"status\":503,\"detail\":\"SMS verification is not available\"}");
                for (EventHandler handler : handlers) {
                    handler.afterEvent(event, RESULT_ERROR, error);
                }
            }
        }).start();
    }
}
