/*
 * Supplies a fragment whose whole view is the jailbreak_fragment layout, inflated unattached so
 * the fragment manager can attach it, with no state or logic.
 */
package com.velratra.findmyjailbreak;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class JailbreakToolsFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.jailbreak_fragment, container, false);
    }
}
