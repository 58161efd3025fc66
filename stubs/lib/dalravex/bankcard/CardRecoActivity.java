// Stand-in for the card-recognition SDK's bank-card CardRecoActivity (SDK not served): reads no card and at once returns result 150 with an empty EXBankCardInfo.
package dalravex.bankcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CardRecoActivity extends Activity {

    /** The result code of a finished recognition. */
    private static final int RESULT_RECO = 150;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("dalravex.bankcard.recoResult", new EXBankCardInfo());
        setResult(RESULT_RECO, data);
        finish();
    }
}
