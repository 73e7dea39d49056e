package com.sylaza.base;

/**
 * A reply with nothing to read but its success; also the base of list replies (PostsResp).
 */
public class CommonRequestResult implements CommonResp {
}
