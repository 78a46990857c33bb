package com.kx.emotiontest.entity;

import java.io.Serializable;

/**
 * A test, an article or a test result. isOk tells whether a saved test has been finished.
 */
public class DataEntity implements Serializable {
    public String id;
    public String name;
    public String photo;
    public String desc;
    public boolean isOk;
}
