/*
 * Holds the log tag that some Rx call adapters pass to LogUtil.
 */
package com.drarovia.jndhttp.rx;

public class TAG {

    public static final String RXTAG = "RXTAG";
}
