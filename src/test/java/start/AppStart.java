package start;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.gardevex.whalecost.pages.Splash.SplashPage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

import testing.AppTest;

/**
 * The app's start (README): runs the launcher in Robolectric against the backend replacement on
 * 127.0.0.1, follows it from SplashPage into the main screen and its four tabs, and writes what
 * each screen shows (texts and a PNG) under target/start. Not a test: surefire runs it only when
 * asked by name.
 */
public class AppStart extends AppTest {

    private final File out = new File(System.getProperty("start.dir", "target/start"));
    private int screen = 0;

    @Test
    public void start() throws Exception {
        out.mkdirs();
        Activity splash = open(SplashPage.class, null);
        record(splash, "splash-agreement");
        tap(splash, "同意并继续");
        settle(1000);
        Activity main = next(splash);
        settle(900);
        record(main, "main");
        for (String tab : new String[] {"记账", "鲸愿", "我的", "首页"}) {
            tap(main, tab);
            settle(1500);
            record(main, "tab-" + tab);
        }
    }

    private void record(Activity activity, String name) throws Exception {
        String file = String.format("%02d-%s", ++screen, name);
        View decor = activity.getWindow().getDecorView();
        StringBuilder sb = new StringBuilder(activity.getClass().getSimpleName()).append('\n');
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        sb.append(texts(decor));
        for (View root : windows(activity)) {
            if (root == decor) continue;
            // a popup: drawn where its gravity and offsets place it
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
            int h = lp.gravity & Gravity.HORIZONTAL_GRAVITY_MASK, v = lp.gravity & Gravity.VERTICAL_GRAVITY_MASK;
            int x = h == Gravity.CENTER_HORIZONTAL ? (decor.getWidth() - root.getWidth()) / 2 + lp.x
                    : h == Gravity.RIGHT ? decor.getWidth() - root.getWidth() - lp.x : lp.x;
            int y = v == Gravity.CENTER_VERTICAL ? (decor.getHeight() - root.getHeight()) / 2 + lp.y
                    : v == Gravity.BOTTOM ? decor.getHeight() - root.getHeight() - lp.y : lp.y;
            canvas.save();
            canvas.translate(x, y);
            root.draw(canvas);
            canvas.restore();
            sb.append("-- popup --\n").append(texts(root));
        }
        Files.write(new File(out, file + ".txt").toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
        try (OutputStream os = new FileOutputStream(new File(out, file + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("[start] " + file + ": " + sb.toString().replace('\n', '|'));
    }
}
