/*
 * Shows a fixed information page. The toolbar is set as the action bar with a title and an up
 * arrow, and the JosefinSans font from the assets is applied to eight labels. Pressing up starts
 * MainActivity as a new no-history activity rather than finishing this one.
 */
package brilerix.gajagamini.user.gajagamini;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

public class KnowMoreHome extends AppCompatActivity {

    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_know_more);

        mToolbar = (Toolbar) findViewById(R.id.toolbar2);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Know More");
        // Shows the up arrow; tapping it arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        TextView tvKnow1 = (TextView) findViewById(R.id.label1);
        TextView tvKnow2 = (TextView) findViewById(R.id.label2);
        TextView tvKnow3 = (TextView) findViewById(R.id.label3);
        TextView tvKnow4 = (TextView) findViewById(R.id.label4);
        TextView tvKnow5 = (TextView) findViewById(R.id.label5);
        TextView tvKnow6 = (TextView) findViewById(R.id.label6);
        TextView tvKnow7 = (TextView) findViewById(R.id.label7);
        TextView tvKnow8 = (TextView) findViewById(R.id.label8);

        // Loaded once and shared by all eight labels.
        Typeface customFomt2 = Typeface.createFromAsset(getAssets(), "JosefinSans-Regular.ttf");

        tvKnow1.setTypeface(customFomt2);
        tvKnow2.setTypeface(customFomt2);
        tvKnow3.setTypeface(customFomt2);
        tvKnow4.setTypeface(customFomt2);
        tvKnow5.setTypeface(customFomt2);
        tvKnow6.setTypeface(customFomt2);
        tvKnow7.setTypeface(customFomt2);
        tvKnow8.setTypeface(customFomt2);
    }


    /**
     * For the up arrow this starts MainActivity with NO_HISTORY. Every item, the up arrow
     * included, is then still passed to super, and super's result is returned.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            Intent homeIntent = new Intent(this,MainActivity.class);
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(homeIntent);
        }
        return super.onOptionsItemSelected(item);
    }
}
