/*
 * Holds one lazily created, process-wide instance with an HTTP DNS switch. The first query sets
 * the checked flag. Every query, first or later, returns the stored enabled flag.
 */
package com.tencent.k12gy.module.speach;

/**
 * client side config
 *
 */
public class AudioEvaCSC {
    public static final String HTTP_DNS_KEY = "evaluate_http_dns";
    public static final String AUDIO_HTTP_DNS_KEY = "audio_evaluate_http_dns";


    private boolean httpDnsChecked = false;

    private boolean httpDnsEnabled = false;

    private static AudioEvaCSC instance = null;


    private AudioEvaCSC() {
    }

    /**
     * The outer null test skips locking once the instance exists. The inner test stops two threads
     * that waited on the lock from both constructing one.
     */
    public static AudioEvaCSC getInstance() {
        if (instance == null) {
            synchronized (AudioEvaCSC.class) {
                if (instance == null) {
                    instance = new AudioEvaCSC();
                }
            }
        }
        return instance;
    }

    public boolean enableHttpDns() {
        if (httpDnsChecked) {
            return httpDnsEnabled;
        }
        httpDnsChecked = true;

        return httpDnsEnabled;
    }

}
