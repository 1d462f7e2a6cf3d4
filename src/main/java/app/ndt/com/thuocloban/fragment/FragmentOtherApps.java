package app.ndt.com.thuocloban.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.ndt.com.thuocloban.R;

/**
 * Other application
 */

public class FragmentOtherApps extends Fragment implements View.OnClickListener {
    /**
     * Store-link images, each found and given this fragment as its click listener in bindView.
     */
    private ImageView imvflash;
    private ImageView imvWishDay;
    private ImageView imvBussinessHotel;
    private ImageView imvFoodClick;
    private ImageView imvMakeCake365;
    private ImageView imvLoveMessage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_other_apps, container, false);
        // Views are looked up in the freshly inflated root because getView() still returns null
        // until onCreateView has returned.
        bindView(rootView);
        return rootView;
    }

    private void bindView(View rootView) {
        imvflash = rootView.findViewById(R.id.imv_flash_light);

        imvWishDay = rootView.findViewById(R.id.imv_wish_day);

        imvBussinessHotel = rootView.findViewById(R.id.imv_bussiness_hotel);

        imvFoodClick = rootView.findViewById(R.id.imv_food_click);

        imvMakeCake365 = rootView.findViewById(R.id.imv_make_cake_365);
        imvLoveMessage = rootView.findViewById(R.id.imv_love_message);
        // One shared listener serves all six images, and onClick tells them apart by view id.
        imvflash.setOnClickListener(this);
        imvWishDay.setOnClickListener(this);
        imvBussinessHotel.setOnClickListener(this);
        imvFoodClick.setOnClickListener(this);
        imvMakeCake365.setOnClickListener(this);
        imvLoveMessage.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Every case runs the same steps with its own package id, and a view without a case ends
        // in default.
        switch (v.getId()) {
            case R.id.imv_wish_day:
                Uri uri6 = Uri.parse("market://details?id=com.vnplace.loichuchaymoingay");
                Intent goToMarket6 = new Intent(Intent.ACTION_VIEW, uri6);
                // NO_HISTORY drops the store screen from the back stack once the user leaves it,
                // and NEW_DOCUMENT with MULTIPLE_TASK opens it in a task separate from this app.
                goToMarket6.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket6);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=com.vnplace.loichuchaymoingay")));
                }
                break;
            // Same steps as the case above, with this image's package id in both the market and
            // the http address.
            case R.id.imv_flash_light:
                Uri uri = Uri.parse("market://details?id=com.vnplace.flashlight");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=com.vnplace.flashlight")));
                }
                break;
            // Same market-then-http steps, with this image's package id in both addresses.
            case R.id.imv_bussiness_hotel:
                Uri uri1 = Uri.parse("market://details?id=com.vnp.kinhdoanhnhhng");
                Intent goToMarket1 = new Intent(Intent.ACTION_VIEW, uri1);
                goToMarket1.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket1);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=com.vnp.kinhdoanhnhhng")));
                }
                break;
            case R.id.imv_food_click:
                Uri uri2 = Uri.parse("market://details?id=com.vnplace.foodclick");
                Intent goToMarket2 = new Intent(Intent.ACTION_VIEW, uri2);
                goToMarket2.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket2);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=com.vnplace.foodclick")));
                }
                break;
            case R.id.imv_make_cake_365:
                Uri uri3 = Uri.parse("market://details?id=com.sampledev.lambanh365");
                Intent goToMarket3 = new Intent(Intent.ACTION_VIEW, uri3);
                goToMarket3.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket3);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=com.sampledev.lambanh365")));
                }
                break;
            // Last store link, built the same way as the others.
            case R.id.imv_love_message:
                Uri uri4 = Uri.parse("market://details?id=com.vnplace.tinnhantinhyeu");
                Intent goToMarket4 = new Intent(Intent.ACTION_VIEW, uri4);
                goToMarket4.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket4);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=com.vnplace.tinnhantinhyeu")));
                }
                break;
            // Any other clicked view is ignored.
            default:
                break;
        }
    }
}
