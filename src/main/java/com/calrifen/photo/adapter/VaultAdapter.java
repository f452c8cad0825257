/*
 * Lists photo vaults, naming each one by its 1-based position and showing how many entries its
 * directory holds.
 */
package com.calrifen.photo.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.photo.R;
import com.calrifen.photo.bean.realm.PhotoVaultRo;

import java.io.File;

public class VaultAdapter extends BaseQuickAdapter<PhotoVaultRo, BaseViewHolder> {

    public VaultAdapter() {
        super(R.layout.item_vault);
    }

    @Override
    protected void convert(BaseViewHolder holder, PhotoVaultRo item) {
        TextView mVaultNameTv = holder.getView(R.id.mVaultNameTv);
        TextView mCountTv = holder.getView(R.id.mCountTv);

        // The name comes from the list position, so the first row is number 1 and the names follow
        // list order.
        mVaultNameTv.setText(String.format(mContext.getResources().getString(R.string.photo_vault_name), holder.getAdapterPosition() + 1));

        File albumFiles = new File(item.getPhotoPath());
        // listFiles returns null when the path is not a readable directory, and that case is shown
        // as 0. Subdirectories are counted as entries, and the directory is read again on every
        // bind.
        File[] files = albumFiles.listFiles();
        mCountTv.setText(String.format(mContext.getResources().getString(R.string.photo_vault_count), files == null ? 0 : files.length));
    }
}
