// Stand-in for the card-recognition SDK's DictManager (SDK not served): the stand-in recogniser has no dictionary to load.
package dalravex.exocrengine;

import android.content.Context;

public class DictManager {

    public static void InitDict(Context context) {
    }
}
