package com.dralelin.cancertool.Base;

/**
 * HTTP method of a Command.
 */
public enum HttpType {
    /**
     * Only these two methods; HttpUtils has a get and a post.
     */
    Get, Post
}
