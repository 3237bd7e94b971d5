/*
 * Robolectric tests check three things about the app. The manifest must point at the expected
 * label, icon, banner, theme and play-services metadata. Every int id in both generated R classes
 * must name its own resource. The LoadingImageView styleable must parse a built attribute set.
 * Each test reads the same Robolectric application held in a field.
 */
package com.rentedex.transport.simulator.multi.car.parking;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.pm.*;
import android.content.res.*;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void appLoadsFromItsManifest() throws Exception {
        ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
        assertArrayEquals(new int[] {R.string.app_name, R.drawable.app_icon, R.drawable.app_banner, R.style.UnityThemeSelector},
                new int[] {info.labelRes, info.icon, info.banner, info.theme});
        // The manifest metadata value must equal the integer resource, so the two cannot drift
        // apart.
        assertEquals(app.getResources().getInteger(R.integer.google_play_services_version), info.metaData.getInt("com.google.android.gms.version"));
        Resources.Theme theme = app.getResources().newTheme();
        theme.applyStyle(info.theme, true);
        // Both attributes default to false, so a theme that omits either one fails the test.
        TypedArray a = theme.obtainStyledAttributes(new int[] {android.R.attr.windowNoTitle, android.R.attr.windowFullscreen});
        assertTrue(a.getBoolean(0, false) && a.getBoolean(1, false));
    }

    @Test
    public void everyIdOfBothClassesResolvesToItsOwnResource() throws Exception {
        for (Class<?> r : new Class<?>[] {R.class, com.rentedex.transport.simulator.multi.car.parking.resources.R.class}) {
            for (Class<?> type : r.getClasses()) {
                for (Field f : type.getFields()) {
                    // The int[] fields are styleable arrays rather than ids, so they are skipped.
                    if (f.getType() == int[].class) continue;
                    String name = type.getSimpleName() + "/" + f.getName();
                    int id = f.getInt(null);
                    // A styleable int holds an index, not an id. For LoadingImageView_circleCrop,
                    // splitting at the first underscore gives the array LoadingImageView. Its
                    // element at that index is the attr id, and the expected name becomes
                    // attr/circleCrop.
                    if (name.startsWith("styleable/")) {
                        String[] p = f.getName().split("_", 2);
                        id = ((int[]) type.getField(p[0]).get(null))[id];
                        name = "attr/" + p[1];
                    }
                    assertEquals(app.getPackageName() + ":" + name, app.getResources().getResourceName(id));
                }
            }
        }
    }

    @Test
    public void loadingImageViewReadsItsAttributes() {
        TypedArray a = app.obtainStyledAttributes(Robolectric.buildAttributeSet().addAttribute(R.attr.circleCrop, "true")
                .addAttribute(R.attr.imageAspectRatio, "1.5").addAttribute(R.attr.imageAspectRatioAdjust, "adjust_width").build(),
                R.styleable.LoadingImageView);
        assertTrue(a.getBoolean(R.styleable.LoadingImageView_circleCrop, false));
        assertEquals(1.5f, a.getFloat(R.styleable.LoadingImageView_imageAspectRatio, 0), 0);
        // The enum value adjust_width must resolve to 1.
        assertEquals(1, a.getInt(R.styleable.LoadingImageView_imageAspectRatioAdjust, -1));
    }
}
