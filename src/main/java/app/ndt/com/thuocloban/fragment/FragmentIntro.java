/*
 * Inflates the fixed intro layout without attaching it to the container, leaving that to the
 * fragment manager; the fragment keeps no state and handles no events.
 */
package app.ndt.com.thuocloban.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.ndt.com.thuocloban.R;

/**
 * Màn hình giới thiệu
 */

public class FragmentIntro extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        return inflater.inflate(R.layout.fragment_intro,container,false);
    }
}
