/*
 * Looks up Activity.overridePendingTransition(int, int) once by reflection when the class loads,
 * leaving the field null if the method is absent.
 */
package com.drasalor.storybook;

import android.app.Activity;

import java.lang.reflect.Method;

public class UIConstants {
    public static Method mOverridePendingTransition = null;

    static {
        try
        {
            Class c = Activity.class;

            mOverridePendingTransition =
                    c.getMethod("overridePendingTransition", new Class[]{int.class, int.class});
        }
        catch (NoSuchMethodException nsme)
        {
            // Method not found; callers skip the transition.
        }
    }

}
