/*
 * Launcher wiring: a ViewPager fed by a two-page fragment adapter, and a TabLayout that takes its
 * tabs from that pager. The adapter builds HomeFragment2 for page 0 and BookFragment for page 1,
 * and supplies the tab titles that match them.
 */
package brilerix.gajagamini.user.gajagamini;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

/**
 * Launcher screen: two pages under tabs, "Home" (HomeFragment2) and "Book" (BookFragment).
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new PagesAdapter(getSupportFragmentManager()));
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Builds one tab per adapter page, each titled by getPageTitle, and keeps the tab
        // selection and the pager's page in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    private static class PagesAdapter extends FragmentPagerAdapter {

        PagesAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 gives BookFragment; getCount keeps positions to 0 and 1.
            // FragmentPagerAdapter calls this only when a page's fragment is not yet held by the
            // FragmentManager.
            return position == 0 ? new HomeFragment2() : new BookFragment();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "Home" : "Book";
        }
    }
}
