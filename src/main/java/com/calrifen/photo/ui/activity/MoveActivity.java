/*
 * Hosts a single MediaFolderFragment, created with a "move" argument set to true, inside the
 * mMoveContainer layout. The activity has no presenter and no logic of its own. It only builds the
 * fragment on first creation.
 */
package com.calrifen.photo.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.calrifen.photo.R;
import com.calrifen.photo.base.BaseActivity;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.ui.fragment.MediaFolderFragment;

public class MoveActivity extends BaseActivity {

    @Override
    protected int setLayoutId() {
        return R.layout.activity_move;
    }

    @Override
    protected BasePresenter bindPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On restore the fragment manager re-adds the earlier fragment itself, so adding another
        // here would stack a duplicate.
        if (savedInstanceState != null) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putBoolean("move",true);
        MediaFolderFragment mediaFolderFragment = new MediaFolderFragment();
        mediaFolderFragment.setArguments(bundle);
        transaction.add(R.id.mMoveContainer, mediaFolderFragment);
        transaction.commitAllowingStateLoss();
    }

}
