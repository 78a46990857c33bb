package com.kx.emotiontest.http;

public class Url {

    /**
     * Every endpoint is this base, which ends in a slash, followed by a path. The system property
     * emotiontest.url points it at another server.
     */
    private static final String ip=System.getProperty("emotiontest.url","https://app.backend.example/api/v1/");
    public static final String psyAnswer= ip+"psy-answer";
    public static final String psyList= ip+"psy-list";
    public static final String psyDetail= ip+"psy-detail";
    public static final String mobileLogin= ip+"mobile-login";
    public static final String sms= ip+"sms";
    public static final String answerList= ip+"answer-list";

}
