/*
 * Finds every view-binding class by listing the source files of the binding package. It calls each
 * class's static inflate under the app theme and collects the failures by class name, so a single
 * run reports all the broken layouts at once.
 */
package com.bl.twd.binding;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.bl.twd.AppTestBase;
import com.bl.twd.R;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BindingsTest extends AppTestBase {

    /** Every view-binding class finds its views, of its types, in the layout its name gives. */
    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // screens inflate them under the app's theme
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // The path is relative to the directory the test runs in; each file name without ".java"
        // is loaded as a class in the binding package.
        File[] sources = new File("src/main/java/com/bl/twd/binding").listFiles();
        List<String> broken = new ArrayList<>();
        int bound = 0;
        for (File source : sources) {
            Class<?> cls = Class.forName("com.bl.twd.binding." + source.getName().replace(".java", ""));
            try {
                // The three-argument inflate is called statically with a throwaway FrameLayout
                // parent and attachToParent false, the same way a screen inflates a binding.
                Object binding = cls.getMethod("inflate", LayoutInflater.class, android.view.ViewGroup.class, boolean.class)
                        .invoke(null, inflater, new FrameLayout(RuntimeEnvironment.getApplication()), false);
                assertTrue(cls.getMethod("getRoot").invoke(binding) != null);
                bound++;
            } catch (InvocationTargetException e) {
                broken.add(cls.getSimpleName() + ": " + e.getCause());
            }
        }
        // Comparing with an empty list makes a failure message that names every broken binding
        // together.
        assertEquals(new ArrayList<String>(), broken);
        // A listing that found few or no classes would otherwise pass with nothing checked.
        assertTrue(bound > 60);
    }
}
