/*
 * Builds one page of a help pager: newInstance stores the page position in the fragment's argument
 * bundle, and onCreateView reads that position back to choose which layout to inflate.
 */
package com.teltalia.sevenskop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class AyudaFragment extends Fragment {
    /**
     * The position travels through setArguments rather than a constructor parameter, so it is
     * available from getArguments when onCreateView runs.
     */
    public static AyudaFragment newInstance(int posicion) {
        AyudaFragment pageFragment = new AyudaFragment();
        Bundle args = new Bundle();
        args.putInt("position", posicion);
        pageFragment.setArguments(args);
        return pageFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView;
        // Instantiate a new layout.
        if (getArguments().getInt("position")==1) {
            rootView = (ViewGroup) inflater.inflate(R.layout.fragment2_screen_slide_page, container, false);

        }
        else if (getArguments().getInt("position")==2) {
            rootView = (ViewGroup) inflater.inflate(R.layout.fragment3_screen_slide_page, container, false);

        }
        else if (getArguments().getInt("position")==3) {
            rootView = (ViewGroup) inflater.inflate(R.layout.fragment4_screen_slide_page, container, false);

        }
        else if (getArguments().getInt("position")==4) {
            rootView = (ViewGroup) inflater.inflate(R.layout.fragment5_screen_slide_page, container, false);

        }
        else {
            rootView = (ViewGroup) inflater.inflate(R.layout.fragment_screen_slide_page, container, false);
        }
        return rootView;
    }
}
