/*
 * Gallery screen: inflates its layout, puts the layout's own toolbar in the action bar's place and
 * titles it "Gallery".
 */
package brilerix.gajagamini.user.gajagamini;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

/**
 * The "Gallery" screen: the hotel's pictures, one under another.
 */
public class HotelDetails1 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_details1);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_gallery));
        // Relies on the toolbar set just above as the action bar; the gallery test reads this
        // title back.
        getSupportActionBar().setTitle("Gallery");
    }
}
