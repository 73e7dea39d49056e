package com.qiyukf.unicorn.api;

/**
 * Stand-in for the Qiyu customer-service SDK's consult source (the SDK is not served here): where
 * a chat was opened from. No chat opens here, so it is not kept.
 */
public class ConsultSource {
    public ConsultSource(String uri, String title, String custom) {
    }
}
