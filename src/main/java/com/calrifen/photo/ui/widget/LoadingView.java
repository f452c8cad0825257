/*
 * Runs a looping wave over ten image views. init inflates the layout and stores the views in
 * order. startAnim ticks every 300 ms and fades the view at the current position, and stopAnim
 * disposes the ticker. The position counter is shared between ticks and wraps back to the first
 * view after the tenth.
 */
package com.calrifen.photo.ui.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calrifen.photo.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LoadingView extends LinearLayout {

    /**
     * The order of this list is the order of the wave; position indexes into it.
     */
    private List<View> list = new ArrayList<>();
    /**
     * stopAnim does not reset this, so a later startAnim resumes from where the previous run
     * stopped.
     */
    private int position = 0;
    private Disposable mDisposable;


    public LoadingView(Context context) {
        super(context);
        init();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){

        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_loading_view, new RelativeLayout(getContext()), false);
        ImageView oneView = view.findViewById(R.id.mOneView);
        ImageView twoView = view.findViewById(R.id.mTwoView);
        ImageView threeView = view.findViewById(R.id.mThreeView);
        ImageView fourView = view.findViewById(R.id.mFourView);
        ImageView fiveView = view.findViewById(R.id.mFiveView);
        ImageView sixView = view.findViewById(R.id.mSixView);
        ImageView sevenView = view.findViewById(R.id.mSevenView);
        ImageView eightView = view.findViewById(R.id.mEightView);
        ImageView nineView = view.findViewById(R.id.mNineView);
        ImageView tenView = view.findViewById(R.id.mTenView);

        list.add(oneView);
        list.add(twoView);
        list.add(threeView);
        list.add(fourView);
        list.add(fiveView);
        list.add(sixView);
        list.add(sevenView);
        list.add(eightView);
        list.add(nineView);
        list.add(tenView);

        addView(view);
    }

    public void startAnim(){
        // The interval fires at once (delay 0) and then every 300 ms. observeOn the main thread
        // keeps the view and animator calls on the UI thread. Each fade lasts 1200 ms, so about
        // 1200 / 300 = 4 views are fading at any moment, which produces the wave.
        mDisposable = Observable.interval(0,300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Guards the list lookup. Together with the wrap below, position stays
                        // within 0 to size - 1.
                        if(position < list.size()){
                            View view = list.get(position);
                            view.clearAnimation();
                            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.6f,0.2f,0.6f,1f);
                            animator.setDuration(1200);
                            animator.start();
                        }
                        // Wraps after the last view. With ten views, position runs 0, 1, …, 9 and
                        // returns to 0 on the tick after 9.
                        if(position+1 < list.size()){
                            position++;
                        }else{
                            position = 0;
                        }
                    }
                });
    }

    public void stopAnim(){
        // mDisposable is null until startAnim first runs. Disposing stops further ticks, but fades
        // that have already started run to their end.
        if(mDisposable !=null){
            mDisposable.dispose();
        }
    }

}
