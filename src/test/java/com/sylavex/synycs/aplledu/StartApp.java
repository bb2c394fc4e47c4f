package com.sylavex.synycs.aplledu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.sylavex.synycs.aplledu.activities.LauncherActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The program's start on this machine (README): opens the launcher activity on the Android host
 * (Robolectric) against the backend stand-in, prints the texts the screen shows and saves it as
 * target/launcher.png. Not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        View screen = launcher.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        List<String> texts = new ArrayList<>();
        texts(screen, texts);
        for (String text : texts) console().println(text);
        Bitmap png = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(png));
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            png.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        console().println("Saved target/launcher.png");
    }
}
