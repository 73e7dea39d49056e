package cn.smssdk;

/**
 * Stand-in for MobSDK SMSSDK's EventHandler (the SDK is not served here): told of each request's
 * outcome, with event, result (SMSSDK.RESULT_COMPLETE or RESULT_ERROR) and data (a Throwable on
 * error).
 */
public abstract class EventHandler {
    public abstract void afterEvent(int event, int result, Object data);
}
