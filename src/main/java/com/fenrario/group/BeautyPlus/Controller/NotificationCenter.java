/*
 * Callback the gallery loader calls on the main thread once scanning ends.
 */
package com.fenrario.group.BeautyPlus.Controller;

public interface NotificationCenter {
    void didMediaLoaded();
}
