package com.baidu.mapapi;

/**
 * Stand-in for the Baidu map SDK's coordinate type (the SDK is not served here); the app uses
 * only BD09LL.
 */
public enum CoordType {
    BD09LL
}
