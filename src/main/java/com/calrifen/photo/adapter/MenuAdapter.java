/*
 * Binds menu dialog entries by mapping each MenuType value to its own selector icon and label
 * string. Only the touch entry depends on state: it reads a stored flag at bind time to choose
 * between two labels.
 */
package com.calrifen.photo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.photo.R;
import com.calrifen.photo.bridge.sharePref.SharedPrefManager;
import com.calrifen.photo.ui.widget.MenuDialog;

import java.util.List;

/**
 * 选项类型
 */
public class MenuAdapter extends BaseQuickAdapter<MenuDialog.MenuType, BaseViewHolder> {

    public MenuAdapter(List<MenuDialog.MenuType> data) {
        super(R.layout.item_menu, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuDialog.MenuType item) {
        ImageView mMenuImg = helper.getView(R.id.mMenuImg);
        TextView mMenuNameTv = helper.getView(R.id.mMenuNameTv);
        // A type without a case here leaves whatever icon and text the recycled row last showed.
        switch (item) {
            case TYPE_SELECT:
                mMenuImg.setImageResource(R.drawable.selector_menu_select);
                mMenuNameTv.setText(R.string.menu_select);
                break;
            case TYPE_RENAME:
                mMenuImg.setImageResource(R.drawable.selector_menu_rename);
                mMenuNameTv.setText(R.string.menu_rename);
                break;
            case TYPE_DELETE:
                mMenuImg.setImageResource(R.drawable.selector_menu_del);
                mMenuNameTv.setText(R.string.menu_del);
                break;
            case TYPE_TOUCH:
                mMenuImg.setImageResource(R.drawable.selector_menu_touch);
                // The flag is read on every bind, so rebinding is enough to show a changed
                // setting. When it is true the entry uses the menu_touch_hide label; otherwise it
                // uses menu_touch, and false is the default.
                boolean isUseLong = SharedPrefManager.getInstance().getSharedPrefInit().getBoolean("menu_touch", false);
                mMenuNameTv.setText(isUseLong ? R.string.menu_touch_hide : R.string.menu_touch);
                break;
            case TYPE_DATE:
                mMenuImg.setImageResource(R.drawable.selector_menu_date);
                mMenuNameTv.setText(R.string.menu_date);
                break;
            case TYPE_ROW:
                mMenuImg.setImageResource(R.drawable.selector_menu_row);
                mMenuNameTv.setText(R.string.menu_row);
                break;
            case TYPE_ALL:
                mMenuImg.setImageResource(R.drawable.selector_menu_all);
                mMenuNameTv.setText(R.string.menu_all);
                break;
            case TYPE_PHOTO:
                mMenuImg.setImageResource(R.drawable.selector_menu_photo);
                mMenuNameTv.setText(R.string.menu_photo);
                break;
            case TYPE_VIDEO:
                mMenuImg.setImageResource(R.drawable.selector_menu_video);
                mMenuNameTv.setText(R.string.menu_video);
                break;
            case TYPE_VR:
                mMenuImg.setImageResource(R.drawable.selector_menu_vr);
                mMenuNameTv.setText(R.string.menu_vr);
                break;
            case TYPE_MONTH:
                mMenuImg.setImageResource(R.drawable.selector_menu_month);
                mMenuNameTv.setText(R.string.menu_month);
                break;
            case TYPE_DAY:
                mMenuImg.setImageResource(R.drawable.selector_menu_day);
                mMenuNameTv.setText(R.string.menu_day);
                break;
        }
    }
}
