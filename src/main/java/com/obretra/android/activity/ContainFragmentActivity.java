/*
 * Base for activities that show one fragment at a time in the R.id.contain container under the tag
 * "fragment". replaceFragment swaps that fragment in, and onKeyDown uses the tag to give Back
 * special handling. The FragmentSwitchListener calls are forwarded to the inherited openFragment
 * and closeFragment.
 */
package com.obretra.android.activity;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.obretra.android.R;
import com.cytetor.android.fragment.HomePagerFragment;
import com.obretra.android.ui.FragmentSwitchListener;

public abstract class ContainFragmentActivity extends MultiPrismActivity implements FragmentSwitchListener{
    /**
     * A null fragment is ignored. commitAllowingStateLoss lets the swap go through even after
     * state has been saved, but that change is lost if the state is later restored.
     */
    public void replaceFragment(Fragment fragment) {
        if (fragment != null) {
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.contain, fragment, "fragment");
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Only the first Back event counts; key repeats from a held key go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // When getBackStackEntryCount() is 0, Back first closes an open share bar on HomePagerFragment.
            // Otherwise it finishes with a slide animation, and any other value falls back to the
            // default handling.
            if(getSupportFragmentManager().getBackStackEntryCount() == 0){
                Fragment fg = getSupportFragmentManager().findFragmentByTag("fragment");
                if (fg instanceof HomePagerFragment) {
                    HomePagerFragment hpf = (HomePagerFragment) fg;
                    if (hpf.shareHelper.isShareBarShowing()) {
                        hpf.shareHelper.dismissShareBar();
                        result = true;
                        return result;
                    }
                }
                finish();
                // Called right after finish, so the slide animation replaces the default exit
                // transition.
                overridePendingTransition(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_right_exit);
                result = true;
            }else{
                result = super.onKeyDown(keyCode, event);
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void showFragment(Fragment fragment, boolean refresh) {
        openFragment(fragment, refresh);
    }

    @Override
    public void hideFragment(Fragment parent, boolean refresh) {
        closeFragment(parent, refresh);
    }
}
