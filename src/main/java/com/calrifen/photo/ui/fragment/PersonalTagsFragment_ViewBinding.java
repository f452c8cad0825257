/*
 * Fills the fragment's tag RecyclerView field by id from the root view and sets it to null in
 * unbind. A second unbind throws.
 */
package com.calrifen.photo.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrifen.photo.R;

public class PersonalTagsFragment_ViewBinding implements Unbinder {
  private PersonalTagsFragment target;

  public PersonalTagsFragment_ViewBinding(PersonalTagsFragment target, View source) {
    this.target = target;

    target.mShowTagRv = Utils.findRequiredViewAsType(source, R.id.mShowTagRv, "field 'mShowTagRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PersonalTagsFragment target = this.target;
    // A null target marks that unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShowTagRv = null;
  }
}
