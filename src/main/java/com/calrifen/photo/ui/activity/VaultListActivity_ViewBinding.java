/*
 * Looks up VaultListActivity's RecyclerView from the layout into its field, and clears that field
 * again on unbind.
 */
package com.calrifen.photo.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrifen.photo.R;

public class VaultListActivity_ViewBinding implements Unbinder {
  private VaultListActivity target;

  public VaultListActivity_ViewBinding(VaultListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VaultListActivity_ViewBinding(VaultListActivity target, View source) {
    this.target = target;

    // Throws if mRecyclerView is missing or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VaultListActivity target = this.target;
    // The binding can be released only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
