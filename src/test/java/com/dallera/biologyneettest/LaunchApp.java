package com.dallera.biologyneettest;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.dallera.biologyneettest.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric (the README's start command): launches the home screen, prints
 * its card titles and saves the screen as target/home.png. Not a test, so surefire runs it only
 * when named with -Dtest=LaunchApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        System.out.println("Screen: " + activity.getTitle());
        // Counts only the card views the list has laid out, not the adapter's items.
        for (int i = 0; i < activity.recyclerView.getChildCount(); i++) {
            View card = activity.recyclerView.getChildAt(i);
            System.out.println("  card " + i + ": " + ((TextView) card.findViewById(R.id.book_title_id)).getText());
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the size of the emulated screen's decor view.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Real pixels come out only because the class runs in native graphics mode.
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist,
        // as it does after a Maven build.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/home.png");
    }
}
