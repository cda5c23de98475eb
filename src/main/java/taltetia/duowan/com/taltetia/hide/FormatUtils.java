package taltetia.duowan.com.taltetia.hide;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/** Turns a bitmap into a PNG byte stream a WebView can be answered with. */
public class FormatUtils {
    private static final FormatUtils INSTANCE = new FormatUtils();

    public static FormatUtils getInstance() {
        return INSTANCE;
    }

    public InputStream bitmapToPngStream(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, quality, out);
        return new ByteArrayInputStream(out.toByteArray());
    }
}
