// Stand-in for the card-recognition SDK's ID-card CaptureActivity (SDK not served): takes a one-colour placeholder as the card image, reads no text, and opens the app's front or back result screen.
package dalravex.idcard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.cn.brilaria.activity.register.ScanIDCardBackResultActivity;
import com.cn.brilaria.activity.register.ScanIDCardFrontResultActivity;

import dalravex.exocrengine.EXIDCardResult;

public class CaptureActivity extends Activity {

    /** The last captured full card images, read by the app's screens. */
    public static Bitmap IDCardFrontFullImage;
    public static Bitmap IDCardBackFullImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean front = getIntent().getBooleanExtra("ShouldFront", true);
        // an earlier image is not recycled: a screen may still show it
        Bitmap image = Bitmap.createBitmap(428, 270, Bitmap.Config.ARGB_8888);
        image.eraseColor(front ? 0xFFB3CDE0 : 0xFFE0CDB3);
        if (front) {
            IDCardFrontFullImage = image;
        } else {
            IDCardBackFullImage = image;
        }
        Intent result = new Intent(this, front ? ScanIDCardFrontResultActivity.class : ScanIDCardBackResultActivity.class);
        result.putExtra("dalravex.idcard.scanResult", new EXIDCardResult());
        result.putExtra("FROM_INTENT", getIntent().getIntExtra("FROM_INTENT", 0));
        startActivity(result);
        finish();
    }
}
