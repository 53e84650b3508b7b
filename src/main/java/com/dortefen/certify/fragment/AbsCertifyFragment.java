package com.dortefen.certify.fragment;

import androidx.fragment.app.Fragment;

/**
 * Base of the screens CertifyActivity hosts (named by its Intent's URI fragment).
 */
public abstract class AbsCertifyFragment extends Fragment {

    /** True when the screen took the back press. */
    public boolean onBackPressed() {
        return false;
    }
}
