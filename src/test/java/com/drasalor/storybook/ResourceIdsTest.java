/*
 * Checks that the resource numbers in the R class match those the packaged resources give at run
 * time, in both directions: a name must map to its number, and the number must map back to the
 * same name. Only names the runtime actually knows are compared; the rest are skipped. The final
 * count guards against a run that compares nothing at all.
 */
package com.drasalor.storybook;

import static org.junit.Assert.*;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {
    /** Every resource that ships keeps the number that the committed R.java gives its name. */
    @Test
    public void shippedResourcesKeepTheirNumbers() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int shipped = 0;
        // Each nested class of R holds one resource type, and its simple name, such as drawable or
        // id, is the type passed to getIdentifier.
        for (Class<?> type : R.class.getClasses()) {
            for (Field f : type.getFields()) {
                // Fields other than plain ints, such as int arrays, are skipped.
                if (f.getType() != int.class) continue;
                String name = type.getSimpleName() + "/" + f.getName();
                int byName = res.getIdentifier(f.getName(), type.getSimpleName(), "com.drasalor.storybook");
                // getIdentifier returns 0 for a name the packaged resources lack, and such names
                // are left out of the count.
                if (byName != 0) {
                    shipped++;
                    assertEquals(name, f.getInt(null), byName);
                    assertEquals(name, f.getName(), res.getResourceEntryName(f.getInt(null)));
                }
            }
        }
        // More than 400 matches shows the loop really compared the resources.
        assertTrue(shipped > 400);
    }
}
