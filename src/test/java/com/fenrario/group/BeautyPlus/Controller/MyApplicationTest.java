/*
 * Checks that the manifest's Application is created as MyApplication, that
 * MyApplication.getContext() returns that same object, and that its applicationHandler exists and
 * runs on the main looper.
 */
package com.fenrario.group.BeautyPlus.Controller;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    @Test
    public void manifestApplicationIsCreatedAndStarted() {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof MyApplication);
        assertSame(application, MyApplication.getContext());
        assertNotNull(MyApplication.applicationHandler);
        // The null check comes first, so a missing handler fails as an assertion and not as a
        // NullPointerException here.
        assertSame(Looper.getMainLooper(), MyApplication.applicationHandler.getLooper());
    }
}
