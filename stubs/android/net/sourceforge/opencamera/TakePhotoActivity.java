// Stand-in for Open Camera's TakePhotoActivity (not served): there is no camera here, so it answers RESULT_CANCELED at once.
package net.sourceforge.opencamera;

import android.app.Activity;
import android.os.Bundle;

public class TakePhotoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
