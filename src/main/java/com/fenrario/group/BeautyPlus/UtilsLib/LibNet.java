package com.fenrario.group.BeautyPlus.UtilsLib;

/**
 * Network helper named after the app. Nothing in the app makes network calls through it, so init
 * has nothing to set up.
 */
public class LibNet {

    public static void init(String name) {
    }
}
