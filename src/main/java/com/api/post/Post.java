package com.api.post;

/**
 * Reply of APIService's POSTs; PostSend ignores it.
 */
public class Post {
}
