/*
 * Checks that a graph drawn before it has a model hides itself as GONE, and that setting a
 * one-entry model afterwards makes it visible, so its visibility follows the model rather than
 * what the empty draw left.
 */
package com.cyritro.lib.tadcomponents.timezone;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The year graph of a city's time zones.
 */
@RunWith(RobolectricTestRunner.class)
public class TimezoneGraphViewTest {

    @Test
    public void aModelSetAfterADrawWithoutOneShowsTheGraph() {
        TimezoneGraphView graph = new TimezoneGraphView(RuntimeEnvironment.getApplication());
        graph.draw(new Canvas(Bitmap.createBitmap(405, 80, Bitmap.Config.ARGB_8888)));
        assertEquals(View.GONE, graph.getVisibility());

        TimezoneGraphModel model = new TimezoneGraphModel();
        model.addEntry("GMT", 1, 365, "GMT");
        graph.setTimezoneGraphModel(model);
        assertEquals(View.VISIBLE, graph.getVisibility());
    }
}
