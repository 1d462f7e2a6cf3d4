/*
 * Shows one of five pages in the content_main container, lets five image buttons switch between
 * them, and loads a banner ad. onCreate builds all five page objects once, wires the buttons to
 * this activity as their click listener, then starts the ads library and requests an ad. A click
 * goes through onClick to a show method. That method first calls setBackgroundButton to restyle
 * every button and mark the chosen one, then replaces the container's page. The page objects are
 * held in fields, so a button shows the same instance each time it is pressed.
 */
package app.ndt.com.thuocloban.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.ndt.com.thuocloban.R;
import app.ndt.com.thuocloban.fragment.FragmentIntro;
import app.ndt.com.thuocloban.fragment.FragmentOtherApps;
import app.ndt.com.thuocloban.fragment.FragmentRular38_8;
import app.ndt.com.thuocloban.fragment.FragmentRular42_9;
import app.ndt.com.thuocloban.fragment.FragmentRular52_2;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * initView fills these, and setBackgroundButton uses all five, so it must not run before
     * initView.
     */
    private ImageView tab1, tab2, tab3, btnOtherApps, btnIntro;
    /**
     * One instance of each page, created in setFragments and passed to every later replace.
     */
    private FragmentRular52_2 fragmentRular52_2;
    private FragmentRular42_9 fragmentRular42_9;
    private FragmentRular38_8 fragmentRular38_8;
    private FragmentIntro fragmentIntro;
    private FragmentOtherApps fragmentOtherApps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Both calls need the layout set just above: setFragments looks up content_main and
        // initView looks up the buttons.
        setFragments();
        initView();
        // The completion callback is empty, so nothing waits for initialization and the ad request
        // below is issued right away.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdView mAdView = findViewById(R.id.ad_view);
        // A default request with nothing added; if ad_view were missing from activity_main,
        // findViewById would return null and loadAd would throw.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }



    private void initView() {
        tab1 = findViewById(R.id.imv_tab1);
        tab2 = findViewById(R.id.imv_tab2);
        tab3 = findViewById(R.id.imv_tab3);
        btnIntro = findViewById(R.id.imv_intro);
        btnOtherApps = findViewById(R.id.imv_more_app);
        // This activity is the one listener for all five buttons, and onClick tells them apart by
        // view id.
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);
        btnOtherApps.setOnClickListener(this);
        btnIntro.setOnClickListener(this);

    }

    private void setFragments() {
        fragmentRular52_2 = new FragmentRular52_2();
        fragmentRular42_9 = new FragmentRular42_9();
        fragmentRular38_8 = new FragmentRular38_8();
        fragmentIntro = new FragmentIntro();
        fragmentOtherApps = new FragmentOtherApps();
        // Only this first page is added, and it must be tagged with its class name plus "1". Every
        // later switch calls replace on the same container, which drops whatever page is showing
        // there. A recreated activity keeps the page it restored instead.
        if (getSupportFragmentManager().findFragmentById(R.id.content_main) == null)
            getSupportFragmentManager().beginTransaction().add(R.id.content_main, fragmentRular52_2, FragmentRular52_2.class.getName() + "1").commit();
    }

    /**
     * page picks the highlighted button: 1 to 3 are the three tabs, 4 is the intro button and 5 is
     * the other-apps button. All five are first reset to their unselected image and background.
     * Then only the chosen one gets the white background and its selected image. Any other number
     * leaves all five unselected.
     */
    private void setBackgroundButton(int page) {
        tab1.setImageResource(R.drawable.thuoc_52_2);
        tab2.setImageResource(R.drawable.thuoc_42_2);
        tab3.setImageResource(R.drawable.thuoc_38_2);
        btnOtherApps.setImageResource(R.drawable.other_app_2);
        btnIntro.setImageResource(R.drawable.intro_2);
        tab1.setBackgroundResource(R.drawable.bacground_button);
        tab2.setBackgroundResource(R.drawable.bacground_button);
        tab3.setBackgroundResource(R.drawable.bacground_button);
        btnOtherApps.setBackgroundResource(R.drawable.bacground_button);
        btnIntro.setBackgroundResource(R.drawable.bacground_button);

        switch (page) {
            case 1:
                tab1.setBackgroundResource(R.drawable.bacground_button_white);
                tab1.setImageResource(R.drawable.thuoc_52_1);
                break;
            case 2:
                tab2.setBackgroundResource(R.drawable.bacground_button_white);
                tab2.setImageResource(R.drawable.thuoc_42_1);
                break;
            case 3:
                tab3.setBackgroundResource(R.drawable.bacground_button_white);
                tab3.setImageResource(R.drawable.thuoc_38_1);
                break;
            // The 5 and 4 cases appear out of order, but each ends in break, so their order has no
            // effect.
            case 5:
                btnOtherApps.setBackgroundResource(R.drawable.bacground_button_white);
                btnOtherApps.setImageResource(R.drawable.other_app_1);
                break;

            case 4:
                btnIntro.setBackgroundResource(R.drawable.bacground_button_white);
                btnIntro.setImageResource(R.drawable.intro_1);
                break;
        }
    }


    /**
     * Every show method does the same two steps in this order: restyle the buttons, then swap the
     * stored page into content_main in place of whatever is showing.
     */
    public void showRulerFragment52_2() {
        setBackgroundButton(1);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_main, fragmentRular52_2).commit();
    }

    public void showRulerFragment42_9() {
        setBackgroundButton(2);
        // The tag is the class name plus a digit. The other-apps and intro pages reuse the digit
        // 2, but their class names differ, so no two tags match.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_main, fragmentRular42_9, FragmentRular42_9.class.getName() + "2").commit();
    }

    public void showRulerFragment38_8() {
        setBackgroundButton(3);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_main, fragmentRular38_8, FragmentRular38_8.class.getName() + "3").commit();
    }


    @Override
    public void onClick(View view) {
        // An id outside these five matches no case and the click does nothing.
        switch (view.getId()) {
            case R.id.imv_tab1:
                showRulerFragment52_2();
                break;
            case R.id.imv_tab2:
                showRulerFragment42_9();
                break;
            case R.id.imv_tab3:
                showRulerFragment38_8();
                break;
            case R.id.imv_more_app:
                showMoreApp();
                break;
            case R.id.imv_intro:
                showIntro();
                break;

        }

    }

    /**
     * Code 5 matches the other-apps case in setBackgroundButton.
     */
    private void showMoreApp() {
        setBackgroundButton(5);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_main, fragmentOtherApps, FragmentOtherApps.class.getName() + "2").commit();
    }

    /**
     * Code 4 matches the intro case in setBackgroundButton.
     */
    private void showIntro() {
        setBackgroundButton(4);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_main, fragmentIntro, FragmentIntro.class.getName() + "2").commit();
    }
}
