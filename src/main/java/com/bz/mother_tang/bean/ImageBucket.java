/*
 * Public-field holder of a result code that starts at 0, a message and a raw, untyped List of
 * items.
 */
package com.bz.mother_tang.bean;

import java.util.List;

public class ImageBucket {
    public int code = 0;
    public String  message;
    public List items;
}
