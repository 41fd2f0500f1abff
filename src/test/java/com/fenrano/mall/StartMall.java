package com.fenrano.mall;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.fenrano.mall.module.main.MainActivity;
import com.fenrano.mall.module.main.welcome.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README: {@code mvn -q test -Pstart}): the server stand-in, then the launcher activity as a phone
 * starts it, until the main screen shows; prints the screen's texts and writes target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartMall extends MallTest {

    @Test
    public void start() throws Exception {
        // This is the same intent a home screen sends to open the app.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        waitFor(() -> welcome.isFinishing());
        MainActivity main = follow(welcome, MainActivity.class);
        // The main screen is ready once the me tab's label from the loaded pack is on screen.
        waitFor(() -> texts(main.getWindow().getDecorView()).contains(MallApplication.lanParseObject.getString("me")));
        View root = main.getWindow().getDecorView();
        System.out.println("Main screen texts: " + texts(root));
        // The drawing has real pixels only under NATIVE graphics.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory, which is the project folder under Maven.
        try (FileOutputStream out = new FileOutputStream(new File("target/start.png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
