package cn.smssdk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for MobSDK's SMSSDK (the SDK and its SMS service are not served here). No SMS or call
 * is ever made: a requested code is made up here and kept per phone number (a test reads it with
 * getSentCode), the request is reported complete to the registered handlers, and a submitted code
 * passes only if it is the one kept for that phone; otherwise the handlers get an error whose
 * message is JSON {status, detail}.
 */
public class SMSSDK {
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int EVENT_GET_VOICE_VERIFICATION_CODE = 8;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<>();
    private static final Map<String, String> codes = new HashMap<>();
    private static final Random random = new Random();

    public static void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    public static void getVerificationCode(String country, String phone) {
        sendCode(phone, EVENT_GET_VERIFICATION_CODE);
    }

    public static void getVoiceVerifyCode(String country, String phone) {
        sendCode(phone, EVENT_GET_VOICE_VERIFICATION_CODE);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        if (codes.remove(phone, code)) {
            afterEvent(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, null);
        } else {
            afterEvent(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR,
                    new Throwable("{\"status\":400,\"detail\":\"验证码错误\"}"));
        }
    }

    /**
     * The code last made for this phone and not yet used, or null.
     */
    public static String getSentCode(String phone) {
        return codes.get(phone);
    }

    /**
     * Only the preset country of the country page ("42", the app's default +86) is known here:
     * {name, code}, or null for any other id.
     */
    public static String[] getCountry(String id) {
        return "42".equals(id) ? new String[]{"中国", "86"} : null;
    }

    private static void sendCode(String phone, int event) {
        codes.put(phone, String.format("%04d", random.nextInt(10000)));
        afterEvent(event, RESULT_COMPLETE, null);
    }

    /**
     * Handlers run at once on the caller's thread, unlike SMSSDK, which calls afterEvent off the
     * main thread.
     */
    private static void afterEvent(int event, int result, Object data) {
        for (EventHandler handler : handlers) {
            handler.afterEvent(event, result, data);
        }
    }
}
