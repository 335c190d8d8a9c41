/*
 * Launches the main screen at a fixed phone-sized configuration with native graphics, renders its
 * decor view into a bitmap saved as a PNG, and prints the visible texts; it asserts nothing.
 */
package com.cyritro.worldclock;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.cyritro.worldclock.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (see README): launches the main screen under Robolectric as the host would,
 * prints its visible texts and writes a screenshot to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = Screens.start(MainActivity.class);
        View root = activity.getWindow().getDecorView();
        // The decor view's size after setup sets the screenshot size, and native graphics mode
        // makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Visible texts:\n" + String.join("\n", Screens.visibleTexts(root)));
        System.out.println("Screenshot: target/start-screen.png");
    }
}
