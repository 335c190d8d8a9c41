/*
 * Checks that NationalFlagView shows a flag bitmap for a known lowercase ISO code and treats an
 * alias as the same flag while keeping the code it was given. For an unknown or uppercase code it
 * clears the code and turns invisible, and a later setVisibility call does not undo that.
 */
package com.cyritro.lib.tadcomponents.flags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Resolving an ISO code to its flag drawable.
 */
@RunWith(RobolectricTestRunner.class)
public class NationalFlagViewTest {

    /**
     * Samples the top-left pixel of the drawable's bitmap, which is enough to tell the tested
     * flags apart; it assumes the drawable is a BitmapDrawable.
     */
    private static int colour(NationalFlagView flag) {
        Bitmap bitmap = ((BitmapDrawable) flag.getDrawable()).getBitmap();
        return bitmap.getPixel(0, 0);
    }

    @Test
    public void showsTheCodesFlagAndHidesAnUnknownOrMalformedCode() {
        NationalFlagView flag = new NationalFlagView(RuntimeEnvironment.getApplication());
        flag.setIsoCode("gb");
        assertEquals(View.VISIBLE, flag.getVisibility());
        int gb = colour(flag);
        flag.setIsoCode("uk");
        assertEquals(gb, colour(flag));
        assertEquals("uk", flag.getIsoCode());
        flag.setIsoCode("no");
        assertNotEquals(gb, colour(flag));

        flag.setIsoCode("qq");
        assertEquals(View.INVISIBLE, flag.getVisibility());
        assertNull(flag.getIsoCode());
        flag.setIsoCode("GB");
        assertEquals(View.INVISIBLE, flag.getVisibility());
        flag.setVisibility(View.VISIBLE);
        assertEquals(View.INVISIBLE, flag.getVisibility());
    }
}
