/*
 * An activity that shows fifteen text views in one asset font and offers a navigation drawer and a
 * call item in the toolbar menu. The drawer opens the other screens with FLAG_ACTIVITY_NO_HISTORY;
 * its book entry first checks for a connected network and toasts when there is none. The call item
 * asks for confirmation and checks CALL_PHONE. It then registers phoneListener and dials.
 * phoneListener follows the call states and, after an off-hook call returns to idle, relaunches
 * the app and stops listening.
 */
package brilerix.gajagamini.user.gajagamini;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class ContactUs extends AppCompatActivity {
    // One listener for this screen, registered only when a call is placed; it stops
    // listening once it has brought the app back.
    private final PhoneCallListener phoneListener = new PhoneCallListener();
    /**
     * Stored because onCreate installs it as the action bar and initOpenNavigationDrawerContact
     * builds the drawer toggle on it.
     */
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to precede the findViewById calls, which search this layout; before it they return
        // null and the setTypeface calls below would fail.
        setContentView(R.layout.contact_us);
        mToolbar=(Toolbar)findViewById(R.id.toolbar_contact);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Contact Us");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // A single Typeface from the assets folder, applied to all fifteen text views below.
        Typeface customFont4=Typeface.createFromAsset(getAssets(),"JosefinSans-Regular.ttf");
        TextView tvCntct=(TextView)findViewById(R.id.tv_cntct);
        TextView tvCntct1=(TextView)findViewById(R.id.tv_cntct1);
        TextView tvCntct2=(TextView)findViewById(R.id.tv_cntct2);
        TextView tvCntct3=(TextView)findViewById(R.id.tv_cntct3);
        TextView tvCntct4=(TextView)findViewById(R.id.tv_cntct4);
        TextView tvCntct5=(TextView)findViewById(R.id.tv_cntct5);
        TextView tvCntct6=(TextView)findViewById(R.id.tv_cntct6);
        TextView tvCntct7=(TextView)findViewById(R.id.tv_cntct7);
        TextView tvCntct8=(TextView)findViewById(R.id.tv_cntct8);
        TextView tvCntct9=(TextView)findViewById(R.id.tv_cntct9);
        TextView tvCntct10=(TextView)findViewById(R.id.tv_cntct10);
        TextView tvCntct11=(TextView)findViewById(R.id.tv_cntct11);
        TextView tvCntct12=(TextView)findViewById(R.id.tv_cntct12);
        TextView tvCntct13=(TextView)findViewById(R.id.tv_cntct13);
        TextView tvCntct14=(TextView)findViewById(R.id.tv_cntct14);

        tvCntct.setTypeface(customFont4);
        tvCntct1.setTypeface(customFont4);
        tvCntct2.setTypeface(customFont4);
        tvCntct3.setTypeface(customFont4);
        tvCntct4.setTypeface(customFont4);
        tvCntct5.setTypeface(customFont4);
        tvCntct6.setTypeface(customFont4);
        tvCntct7.setTypeface(customFont4);
        tvCntct8.setTypeface(customFont4);
        tvCntct9.setTypeface(customFont4);
        tvCntct10.setTypeface(customFont4);
        tvCntct11.setTypeface(customFont4);
        tvCntct12.setTypeface(customFont4);
        tvCntct13.setTypeface(customFont4);
        tvCntct14.setTypeface(customFont4);
        // Runs after mToolbar is assigned, since the drawer toggle is built on that toolbar.
        initOpenNavigationDrawerContact();
    }

    /**
     * Sets the drawer's item handler and the toolbar toggle; called once from onCreate, with
     * mToolbar already assigned.
     */
    private void initOpenNavigationDrawerContact(){
        NavigationView navigationView=(NavigationView)findViewById(R.id.navigation_view_contact);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {


            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                int id=menuItem.getItemId();
                switch(id){
                    // Every navigation case opens its screen on top of this one with NO_HISTORY
                    // and does not finish ContactUs.
                    case R.id.homee:{
                        Intent homeIntent=new Intent(ContactUs.this, MainActivity.class);
                        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        ContactUs.this.startActivity(homeIntent);
                        break;
                    }
                    // Terminates the app by killing its own process.
                    case R.id.exit9:{

                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                        ContactUs.this.finish();
                        break;
                    }
                    // Picking this screen's own entry stacks a new ContactUs above the current
                    // one.
                    case R.id.contact_us:{
                        Intent contactUsIntent=new Intent(ContactUs.this, ContactUs.class);
                        contactUsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        ContactUs.this.startActivity(contactUsIntent);
                        break;
                    }
                    case R.id.about_us:{
                        Intent aboutUsIntent=new Intent(ContactUs.this, AboutUs.class);
                        aboutUsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        ContactUs.this.startActivity(aboutUsIntent);
                        break;
                    }
                    case R.id.rooms_tariff:{
                        Intent roomsIntent=new Intent(ContactUs.this,RoomsTariff.class);
                        roomsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        ContactUs.this.startActivity(roomsIntent);
                        break;
                    }
                    // The book entry goes through the network check in bookNowCntct rather than
                    // opening Reserver directly.
                    case R.id.bookNowIcon:{
                        bookNowCntct();
                        break;
                    }




                    default:{
                        break;
                    }
                }
                // True is returned for every id, unknown ones included, so the tapped item is
                // shown as selected.
                return true;
            }
        });
        DrawerLayout drawerLayout=(DrawerLayout)findViewById(R.id.drawer_layout_contact);
        // Links the drawer to the toolbar's navigation icon so a tap opens or closes it; the two
        // overrides only call the base versions.
        ActionBarDrawerToggle actionBarDrawerToggle=new ActionBarDrawerToggle(this,drawerLayout,mToolbar,R.string.drawer_open,R.string.drawer_close){
            @Override
            public void onDrawerClosed(View v){
                super.onDrawerClosed(v);
            }
            @Override
            public void onDrawerOpened(View v){
                super.onDrawerOpened(v);
            }
        };
        // As a listener, the toggle tracks drawer slides; syncState then sets the icon to match
        // whether the drawer is open now.
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();

    }

    /**
     * getActiveNetworkInfo is null when no default network exists; that case and a disconnected
     * network both end in the toast, and only a connected one opens Reserver with NO_HISTORY.
     */
    private void bookNowCntct(){
        ConnectivityManager connectivityManager=(ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo=connectivityManager.getActiveNetworkInfo();
        if(networkInfo!=null && networkInfo.isConnected())
        {
            Intent reserveIntent=new Intent(this,Reserver.class);
            reserveIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(reserveIntent);
        }else{
            Toast.makeText(this,"Please Check your Network Status",Toast.LENGTH_SHORT).show();
        }

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Fills the toolbar from menu_main2; returning true lets the menu be shown.
        getMenuInflater().inflate(R.menu.menu_main2,menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only action_call gets the dialog; any other item is passed to the superclass.
        if (item.getItemId() == R.id.action_call) {

            // Taken before the dialog is built because the yes handler captures it to register
            // phoneListener.
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);//Alert Dialog view initiated

            // setCancelable(false) keeps Back and taps outside from closing the dialog, leaving
            // yes and No as the only exits.
            alertDialog.setTitle("Do you want to call this number?")//Alert Dialog title
                    .setMessage("+91-9000000000")//Message
                    .setCancelable(false)
                    .setPositiveButton("yes", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int id) {

                            Intent callIntent = new Intent(Intent.ACTION_CALL);
                            callIntent.setData(Uri.parse("tel:09000000000"));
                            // ACTION_CALL needs CALL_PHONE. Without it, yes asks for the
                            // grant and places no call until call is tapped again.
                            if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                // Registration happens before the call so the listener sees the
                                // off-hook state; without it, the idle state after hang-up would
                                // not relaunch the app.
                                telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
                                ContactUs.this.startActivity(callIntent);
                            } else {
                                // Request code 1 tags this request in any permission result
                                // delivered to the activity.
                                ActivityCompat.requestPermissions(ContactUs.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                            }

                        }

                    });
            alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int id) {
                    // Closes the dialog without calling.
                    dialog.cancel();
                }
            });
            AlertDialog dialog = alertDialog.create();
            dialog.show();
            return true;

        }else

            return super.onOptionsItemSelected(item);
    }
    /**
     * Inner class that relies on this activity's getBaseContext, startActivity and
     * getSystemService. Example: right after registering, an IDLE with isPhoneCalling false is
     * ignored; OFFHOOK sets the flag; the IDLE at hang-up relaunches the app, resets the flag and
     * unregisters.
     */
    private class PhoneCallListener extends PhoneStateListener {
        /**
         * Set on OFFHOOK and cleared on the following IDLE, so only an idle state that ends a call
         * triggers the relaunch.
         */
        private boolean isPhoneCalling = false;

        String LOG_TAG = "LOGGING 123";

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {

            // Ringing is only logged, along with the incoming number.
            if (TelephonyManager.CALL_STATE_RINGING == state) {
                // phone ringing
                Log.i(LOG_TAG, "RINGING, number: " + incomingNumber);
            }

            if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
                // active
                Log.i(LOG_TAG, "OFFHOOK");
                isPhoneCalling = true;
            }

            if (TelephonyManager.CALL_STATE_IDLE == state) {
                // run when class initial and phone call ended,
                // need detect flag from CALL_STATE_OFFHOOK
                Log.i(LOG_TAG, "IDLE");

                if (isPhoneCalling) {

                    Log.i(LOG_TAG, "restart app");

                    // restart app
                    Intent i = getBaseContext().getPackageManager()
                            .getLaunchIntentForPackage(
                                    getBaseContext().getPackageName());
                    // With CLEAR_TOP, if the launch activity is already in the task, the
                    // activities above it are removed and the user returns to it.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);

                    // Reset and unregistered so later calls are not tracked until yes registers
                    // the listener again.
                    isPhoneCalling = false;
                    ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(this, PhoneStateListener.LISTEN_NONE);
                }

            }
        }
    }

}
