/*
 * An activity that shows six text blocks in one asset font and offers three ways onward: a book
 * button, a navigation drawer and a call item in the toolbar menu. The book button and the
 * drawer's book entry both check for an active, connected network before opening Reserver, and
 * show a toast otherwise. The call item asks for confirmation and checks CALL_PHONE before
 * dialling. Before the call starts, it registers phoneListener, which relaunches the app after the
 * call ends and then unregisters itself. Screens opened from here carry FLAG_ACTIVITY_NO_HISTORY,
 * so none of them stays in the back stack once the user leaves it.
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
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class AboutUs extends AppCompatActivity {
    // One listener for this screen, registered only when a call is placed; it stops
    // listening once it has brought the app back.
    private final PhoneCallListener phoneListener = new PhoneCallListener();
    /**
     * Kept as a field because onCreate makes it the action bar and initOpenNavigationDrawerAbout
     * builds the drawer toggle on it.
     */
    private Toolbar mToolbar;
private Button btnBook;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById below, because those lookups search this layout;
        // without it they return null and the casts and setTypeface calls fail.
        setContentView(R.layout.about_us);
        mToolbar=(Toolbar)findViewById(R.id.toolbar_about);
        btnBook=(Button)findViewById(R.id.btn_book_about);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("About Us");

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // One Typeface loaded from the assets folder is shared by all six text views below.
        Typeface customFont2=Typeface.createFromAsset(getAssets(),"JosefinSans-Regular.ttf");
        TextView tvAbout=(TextView)findViewById(R.id.about1);
        TextView tvAbout1=(TextView)findViewById(R.id.about2);
        TextView tvAbout2=(TextView)findViewById(R.id.about3);
        TextView tvAbout3=(TextView)findViewById(R.id.about4);
        TextView tvAbout4=(TextView)findViewById(R.id.about5);
        TextView tvAbout5=(TextView)findViewById(R.id.about6);

        tvAbout.setTypeface(customFont2);
        tvAbout1.setTypeface(customFont2);
        tvAbout2.setTypeface(customFont2);
        tvAbout3.setTypeface(customFont2);
        tvAbout4.setTypeface(customFont2);
        tvAbout5.setTypeface(customFont2);


        // Runs after mToolbar is assigned, because the drawer toggle is built on that toolbar.
        initOpenNavigationDrawerAbout();

        btnBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookNow();
            }
        });
    }
/**
 * Opens Reserver only when a network is active and connected. getActiveNetworkInfo returns null
 * when there is no default network, and that case falls to the toast just like a disconnected one.
 * The book button uses this method, and bookNowAbout does the same for the drawer.
 */
private void bookNow(){
    ConnectivityManager connectivityManager=(ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo=connectivityManager.getActiveNetworkInfo();
    if(networkInfo!=null && networkInfo.isConnected())
    {
        Intent intentBookAbout=new Intent(this,Reserver.class);
        // With NO_HISTORY, Reserver is dropped from the back stack as soon as the user leaves it,
        // so Back from a later screen skips it.
        intentBookAbout.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intentBookAbout);
    }else{
        Toast.makeText(getApplicationContext(),"Check your network status..",Toast.LENGTH_LONG).show();
    }

}
    /**
     * Needs mToolbar already set, because the toggle below is attached to it; onCreate calls this
     * once.
     */
    private void initOpenNavigationDrawerAbout(){
        NavigationView navigationView=(NavigationView)findViewById(R.id.navigation_view_about);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {


            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                int id=menuItem.getItemId();
                switch(id){
                    // Each navigation case starts its screen above this one with NO_HISTORY and
                    // leaves this activity running underneath.
                    case R.id.homee:{
                        Intent homeIntent=new Intent(AboutUs.this, MainActivity.class);
                        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        AboutUs.this.startActivity(homeIntent);
                        break;
                    }
                    // Ends the app at once by killing its own process.
                    case R.id.exit9:{

                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                        AboutUs.this.finish();
                        break;
                    }
                    case R.id.contact_us:{
                        Intent contactUsIntent=new Intent(AboutUs.this, ContactUs.class);
                        contactUsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        AboutUs.this.startActivity(contactUsIntent);
                        break;
                    }
                    // Choosing this screen's own entry opens a fresh AboutUs above the current
                    // one.
                    case R.id.about_us:{
                        Intent aboutUsIntent=new Intent(AboutUs.this, AboutUs.class);
                        aboutUsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        AboutUs.this.startActivity(aboutUsIntent);
                        break;
                    }
                    case R.id.rooms_tariff:{
                        Intent roomsIntent=new Intent(AboutUs.this,RoomsTariff.class);
                        roomsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        AboutUs.this.startActivity(roomsIntent);
                        break;
                    }
                    case R.id.bookNowIcon:{
                        bookNowAbout();
                        break;
                    }




                    default:{
                        break;
                    }
                }
                // Returning true for every id, including unmatched ones, marks the tapped item as
                // selected in the drawer.
                return true;
            }
        });
        DrawerLayout drawerLayout=(DrawerLayout)findViewById(R.id.drawer_layout_about);
        // The toggle puts the drawer icon on mToolbar and opens or closes drawerLayout when the
        // icon is tapped; both overrides only defer to the base behaviour.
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
        // As a drawer listener, the toggle keeps the icon in step with drawer slides; syncState
        // then matches the icon to the drawer's current state.
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();

    }

    /**
     * Same network gate as bookNow, reached from the drawer's book entry; only the context and the
     * shorter toast differ.
     */
    private void bookNowAbout(){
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
        getMenuInflater().inflate(R.menu.menu_main2,menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_call) {

            // Looked up before the dialog so the yes handler, which captures it, can register
            // phoneListener.
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);//Alert Dialog view initiated

            // The dialog is not cancelable, so Back and taps outside do not close it; only yes or
            // No does.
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
                                // Listening starts before the call so the off-hook state is
                                // caught, which the listener needs before it will relaunch the app
                                // on idle.
                                telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
                                AboutUs.this.startActivity(callIntent);
                            } else {
                                ActivityCompat.requestPermissions(AboutUs.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                            }

                        }

                    });
            alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int id) {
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
     * Inner class, so it uses this activity's getBaseContext, startActivity and getSystemService.
     * Trace: an IDLE with isPhoneCalling still false does nothing; the call going off hook sets it
     * true; hanging up brings IDLE, which relaunches the app, clears the flag and stops listening.
     */
    private class PhoneCallListener extends PhoneStateListener {
        /**
         * True from OFFHOOK until the next IDLE; this is what separates the end of a call from an
         * idle state seen before any call.
         */
        private boolean isPhoneCalling = false;

        String LOG_TAG = "LOGGING 123";

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {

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
                    // CLEAR_TOP removes any activities above the launch activity if it is already
                    // in the task, so the user lands on it.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);

                    // Cleared and unregistered so later calls go untracked until yes registers the
                    // listener again.
                    isPhoneCalling = false;
                    ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(this, PhoneStateListener.LISTEN_NONE);
                }

            }
        }
    }

}
