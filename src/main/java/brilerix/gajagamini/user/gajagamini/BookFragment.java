/*
 * A fragment that builds the booking tab. It styles its text with two asset fonts, runs a
 * ViewFlipper that cycles on a timer and can be swiped, and opens Reserver from its button when a
 * network is connected. Touches on the flipper go to detector, whose SwipeGestureDetector hands
 * mViewFlipperBook to the shared fling logic through flipper().
 */
package brilerix.gajagamini.user.gajagamini;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import de.hdodenhof.circleimageview.CircleImageView;

public class BookFragment extends Fragment {
ViewFlipper mViewFlipperBook;
    Animation.AnimationListener mAnimationListenerBook;
    /**
     * Built when the fragment is constructed, before mViewFlipperBook is set; flipper() reads the
     * field each time it is called, so after onCreateView it returns this view's flipper.
     */
    private final GestureDetector detector=new GestureDetector(new SwipeGestureDetector());
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View rootViewBook=inflater.inflate(R.layout.fragment_book,container,false);
        Bitmap bitmap= BitmapFactory.decodeResource(getResources(),R.drawable.book_image);
        ImageConverter.getRoundedCornerBitmap(bitmap,100);
        CircleImageView circleImageView=(CircleImageView)rootViewBook.findViewById(R.id.circleView);

        // The script font goes to the heading guestExperience, and the sans font goes to the five
        // text views after it.
        Typeface customFont11= Typeface.createFromAsset(getActivity().getAssets(),"DancingScript-Bold.ttf");
        Typeface customFont12=Typeface.createFromAsset(getActivity().getAssets(),"JosefinSans-Regular.ttf");
        TextView guestExperience=(TextView)rootViewBook.findViewById(R.id.guest_experience);
        TextView guest1=(TextView)rootViewBook.findViewById(R.id.guest1);
        TextView guest2=(TextView)rootViewBook.findViewById(R.id.guest2);
        TextView guest3=(TextView)rootViewBook.findViewById(R.id.guest3);
        TextView guest4=(TextView)rootViewBook.findViewById(R.id.guest4);
        TextView guest5=(TextView)rootViewBook.findViewById(R.id.labell1);
        guestExperience.setTypeface(customFont11);
        guest1.setTypeface(customFont12);
        guest2.setTypeface(customFont12);
        guest3.setTypeface(customFont12);
        guest4.setTypeface(customFont12);
        guest5.setTypeface(customFont12);
        Button bookFramBook=(Button)rootViewBook.findViewById(R.id.btn_frm_book);
        bookFramBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reserver();
            }
        });
        mViewFlipperBook=(ViewFlipper)rootViewBook.findViewById(R.id.view_flipper4);
        mViewFlipperBook.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch is passed to the detector and then reported as consumed, so the
                // flipper's own touch handling never receives it.
                detector.onTouchEvent(event);
                return true;
            }
        });
        mViewFlipperBook.isAutoStart();
        // Each child stays 4000 ms (four seconds) before the next is shown, wrapping back to the
        // first after the last.
        mViewFlipperBook.setFlipInterval(4000);
        mViewFlipperBook.startFlipping();
        mAnimationListenerBook=new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };
        return rootViewBook;
    }
    /**
     * Opens Reserver with NO_HISTORY when a network is active and connected, and toasts otherwise,
     * the same gate the activities use. It calls getActivity(), so it needs the fragment attached,
     * which is the case whenever its button can be tapped.
     */
    private void reserver(){
        ConnectivityManager connectivityManager=(ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo=connectivityManager.getActiveNetworkInfo();
        if(networkInfo!=null && networkInfo.isConnected())
        {
            Intent reserveIntent=new Intent(getActivity(),Reserver.class);
            reserveIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(reserveIntent);
        }else{
            Toast.makeText(getActivity(),"Please Check your Network Status",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Flips this screen's flipper on a sideways fling.
     */
    class SwipeGestureDetector extends FlipperFlingListener {
        @Override
        protected ViewFlipper flipper() {
            return mViewFlipperBook;
        }
    }
}
