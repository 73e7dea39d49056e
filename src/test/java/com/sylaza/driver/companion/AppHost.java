package com.sylaza.driver.companion;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.sylaza.driver.companion.ui.activity.user.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the host's part only. It starts the replacement server and then the app as
 * Android does (the Application from the manifest, then the launcher), lets the home screen load,
 * prints the texts on screen and saves a screenshot to target/screens/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost extends AppTestBase {

    @Test
    public void start() throws Exception {
        MainActivity main = AppStartTest.startMain();
        waitFor(() -> texts(main).contains("首页"));
        // Twenty more waits with a condition already met give late content time to arrive before
        // the texts are read.
        for (int i = 0; i < 20; i++) waitFor(() -> true);
        System.out.println("== Home screen texts ==");
        for (String text : texts(main)) System.out.println(text);

        View root = main.getWindow().getDecorView();
        // A fixed 480 × 800 measure and layout make the screenshot size independent of the test
        // display.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // Real pixels are drawn only because the class uses GraphicsMode NATIVE.
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/home.png");
        // Creates target/screens on the first run.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== Screenshot: " + file.getAbsolutePath());

    }
}
