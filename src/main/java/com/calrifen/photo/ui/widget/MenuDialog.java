/*
 * Builds a bottom-anchored menu dialog whose entries are chosen at build time. Each Builder setter
 * stores one callback and appends the matching MenuType to mMenuList, so the grid shows entries in
 * the order the setters were called. On first show, onCreate lays that list out in a five-column
 * RecyclerView through MenuAdapter. A tap maps the adapter position back to its MenuType, runs the
 * stored callback if one exists, then dismisses. The grid and adapter exist only once onCreate has
 * run, and show() pins the window to the bottom at full width.
 */
package com.calrifen.photo.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calrifen.photo.R;
import com.calrifen.photo.adapter.MenuAdapter;

import java.util.ArrayList;
import java.util.List;

public class MenuDialog extends Dialog {

    /**
     * Each callback field stays null unless its Builder setter ran; a null callback is skipped on
     * tap, but the tap still dismisses the dialog.
     */
    private OnImageClickListener mOnImageClickListener;

    private OnMonthClickListener mOnMonthClickListener;

    private OnDayClickListener mOnDayClickListener;

    private OnChangeRowClickListener mOnChangeRowClickListener;

    private OnShowAllClickListener mOnShowAllClickListener;

    private OnVideoClickListener mOnVideoClickListener;

    private OnVRClickListener mOnVRClickListener;

    private OnSelectClickListener mOnSelectClickListener;

    private OnRenameClickListener mOnRenameClickListener;

    private OnDelClickListener mOnDelClickListener;

    private OnTouchClickListener mOnTouchClickListener;

    private OnDateClickListener mOnDateClickListener;

    /**
     * Holds entries in Builder call order, and the tapped adapter position is used as an index
     * into this list, so list order and display order must match. Calling one setter twice adds
     * the entry twice, and both copies fire the last listener set.
     */
    private List<MenuType> mMenuList = new ArrayList<>();

    /**
     * Null until onCreate runs, which is why changeUI checks it before refreshing.
     */
    private MenuAdapter mAdapter;

    /**
     * The click switch dispatches on these values. A new value needs both a Builder setter and a
     * case in onItemClick; without a case, a tap on it does nothing at all, not even dismiss.
     */
    public enum MenuType {
        TYPE_SELECT, TYPE_RENAME, TYPE_DELETE, TYPE_TOUCH, TYPE_DATE, TYPE_ROW, TYPE_ALL, TYPE_PHOTO, TYPE_VIDEO, TYPE_VR, TYPE_MONTH, TYPE_DAY;
    }

    /**
     * Private, so instances come only from Builder, which fills the listeners and mMenuList before
     * create.
     */
    private MenuDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_menu);

        RecyclerView mMenuRv = findViewById(R.id.mMenuRv);
        // Five columns, so a sixth entry wraps onto a second row.
        mMenuRv.setLayoutManager(new GridLayoutManager(getContext(), 5));
        mAdapter = new MenuAdapter(mMenuList);
        mMenuRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Example: setOnSelectClickListener(a) then setOnDelClickListener(b) gives
                // [TYPE_SELECT, TYPE_DELETE]; tapping position 1 resolves to TYPE_DELETE and calls
                // b.
                MenuType menuType = mMenuList.get(position);
                switch (menuType) {
                    case TYPE_SELECT:
                        if (mOnSelectClickListener != null) {
                            mOnSelectClickListener.onClick();
                        }
                        // The callback runs before dismiss, so it executes while the dialog is
                        // still showing; every case below follows the same call-then-dismiss
                        // order.
                        dismiss();
                        break;

                    case TYPE_RENAME:
                        if (mOnRenameClickListener != null) {
                            mOnRenameClickListener.onClick();
                        }
                        dismiss();
                        break;

                    case TYPE_DELETE:
                        if (mOnDelClickListener != null) {
                            mOnDelClickListener.onClick();
                        }
                        dismiss();
                        break;

                    case TYPE_TOUCH:
                        if (mOnTouchClickListener != null) {
                            mOnTouchClickListener.onClick();
                        }
                        dismiss();
                        break;

                    case TYPE_DATE:
                        if (mOnDateClickListener != null) {
                            mOnDateClickListener.onClick();
                        }
                        dismiss();
                        break;

                    case TYPE_ROW:
                        if (mOnChangeRowClickListener != null) {
                            mOnChangeRowClickListener.onClick();
                        }
                        dismiss();
                        break;

                    case TYPE_ALL:
                        if (mOnShowAllClickListener != null) {
                            mOnShowAllClickListener.onClick();
                        }
                        dismiss();
                        break;

                    case TYPE_PHOTO:
                        if (mOnImageClickListener != null) {
                            mOnImageClickListener.onClick();
                        }
                        dismiss();
                        break;

                    case TYPE_VIDEO:
                        if (mOnVideoClickListener != null) {
                            mOnVideoClickListener.onClick();
                        }
                        dismiss();
                        break;

                    case TYPE_VR:
                        if (mOnVRClickListener != null) {
                            mOnVRClickListener.onClick();
                        }
                        dismiss();
                        break;

                    case TYPE_MONTH:
                        if (mOnMonthClickListener != null) {
                            mOnMonthClickListener.onClick();
                        }
                        dismiss();
                        break;

                    case TYPE_DAY:
                        if (mOnDayClickListener != null) {
                            mOnDayClickListener.onClick();
                        }
                        dismiss();
                        break;
                }
            }
        });

        // A tap that reaches the root layout closes the dialog without invoking any callback.
        RelativeLayout mMenuDialogLayout = findViewById(R.id.mMenuDialogLayout);
        mMenuDialogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * Re-binds the grid to the current mMenuList contents; before the first show there is no
     * adapter yet, so the call does nothing.
     */
    public void changeUI() {

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void show() {
        // The window is shown first, then its attributes are rewritten: anchored at the bottom,
        // the full width of the screen, with a height that fits the content.
        super.show();

        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Clearing the decor view padding lets the content reach the window edges instead of
            // being inset by the background's padding.
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setAttributes(lp);
        }
    }

    /**
     * Configures one MenuDialog instance; create() returns that same instance on every call, so
     * one Builder yields one dialog.
     */
    public static class Builder {
        private final MenuDialog mDialog;

        public Builder(@NonNull Context context) {
            // Defaults to the FullScreenDialog style.
            this(context, R.style.FullScreenDialog);
        }

        public Builder(@NonNull Context context, int themeResId) {
            mDialog = new MenuDialog(context, themeResId);
        }

        /**
         * Every setter follows this pattern: store the listener, append its entry, and return the
         * builder for chaining. A null listener still adds a visible entry, which only dismisses
         * when tapped.
         */
        public Builder setOnSelectClickListener(OnSelectClickListener listener) {
            mDialog.mOnSelectClickListener = listener;
            mDialog.mMenuList.add(MenuType.TYPE_SELECT);
            return this;
        }

        public Builder setOnImageClickListener(OnImageClickListener listener) {
            mDialog.mOnImageClickListener = listener;
            mDialog.mMenuList.add(MenuType.TYPE_PHOTO);
            return this;
        }

        public Builder setOnVideoClickListener(OnVideoClickListener listener) {
            mDialog.mOnVideoClickListener = listener;
            mDialog.mMenuList.add(MenuType.TYPE_VIDEO);
            return this;
        }

        public Builder setOnVRClickListener(OnVRClickListener listener) {
            mDialog.mOnVRClickListener = listener;
            mDialog.mMenuList.add(MenuType.TYPE_VR);
            return this;
        }

        public Builder setOnShowAllClickListener(OnShowAllClickListener listener) {
            mDialog.mOnShowAllClickListener = listener;
            mDialog.mMenuList.add(MenuType.TYPE_ALL);
            return this;
        }

        public Builder setOnMonthClickListener(OnMonthClickListener listener) {
            mDialog.mOnMonthClickListener = listener;
            mDialog.mMenuList.add(MenuType.TYPE_MONTH);
            return this;
        }

        public Builder setOnDayClickListener(OnDayClickListener listener) {
            mDialog.mOnDayClickListener = listener;
            mDialog.mMenuList.add(MenuType.TYPE_DAY);
            return this;
        }

        public Builder setOnChangeRowClickListener(OnChangeRowClickListener listener) {
            mDialog.mOnChangeRowClickListener = listener;
            mDialog.mMenuList.add(MenuType.TYPE_ROW);
            return this;
        }

        public Builder setOnRenameClickListener(OnRenameClickListener listener) {
            mDialog.mOnRenameClickListener = listener;
            mDialog.mMenuList.add(MenuType.TYPE_RENAME);
            return this;
        }

        public Builder setOnDelClickListener(OnDelClickListener listener) {
            mDialog.mOnDelClickListener = listener;
            mDialog.mMenuList.add(MenuType.TYPE_DELETE);
            return this;
        }

        public Builder setOnTouchClickListener(OnTouchClickListener listener) {
            mDialog.mOnTouchClickListener = listener;
            mDialog.mMenuList.add(MenuType.TYPE_TOUCH);
            return this;
        }

        public Builder setOnDateClickListener(OnDateClickListener listener) {
            mDialog.mOnDateClickListener = listener;
            mDialog.mMenuList.add(MenuType.TYPE_DATE);
            return this;
        }

        /**
         * Returns the instance built in the constructor, not a new one.
         */
        public MenuDialog create() {
            return mDialog;
        }
    }

    public interface OnSelectClickListener {
        void onClick();
    }

    public interface OnImageClickListener {
        void onClick();
    }

    public interface OnVideoClickListener {
        void onClick();
    }

    public interface OnVRClickListener {
        void onClick();
    }

    public interface OnShowAllClickListener {
        void onClick();
    }

    public interface OnChangeRowClickListener {
        void onClick();
    }

    public interface OnRenameClickListener {
        void onClick();
    }

    public interface OnDelClickListener {
        void onClick();
    }

    public interface OnTouchClickListener {
        void onClick();
    }

    public interface OnDateClickListener {
        void onClick();
    }

    public interface OnMonthClickListener {
        void onClick();

    }

    public interface OnDayClickListener {
        void onClick();
    }
}
