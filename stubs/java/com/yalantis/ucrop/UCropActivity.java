// Stand-in for uCrop's com.yalantis.ucrop.UCropActivity: the served uCrop is built on the old support library and lacks setFreeStyleCropMode.
// A plain crop screen: the picture, a free-style frame that the user drags (starting as the whole picture) and a
// confirm control (android.R.id.button1) that writes the framed region as JPEG to the output Uri.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    private Bitmap mBitmap;
    private CropView mCropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri input = getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try (InputStream in = "file".equals(input.getScheme())
                ? new FileInputStream(new File(input.getPath())) : getContentResolver().openInputStream(input)) {
            mBitmap = BitmapFactory.decodeStream(in);
            if (mBitmap == null) {
                throw new IOException("Can not decode " + input);
            }
        } catch (IOException e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
            finish();
            return;
        }
        TextView confirm = new TextView(this);
        confirm.setId(android.R.id.button1);
        confirm.setText(android.R.string.ok);
        confirm.setGravity(Gravity.END);
        confirm.setPadding(32, 32, 32, 32);
        confirm.setOnClickListener(v -> crop(output));
        mCropView = new CropView(this, mBitmap);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(confirm);
        layout.addView(mCropView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
    }

    /** Writes the framed region and returns the output Uri. */
    private void crop(Uri output) {
        Rect r = new Rect();
        mCropView.mFrame.round(r);
        Bitmap region = Bitmap.createBitmap(mBitmap, r.left, r.top, r.width(), r.height());
        try (OutputStream out = "file".equals(output.getScheme())
                ? new FileOutputStream(new File(output.getPath())) : getContentResolver().openOutputStream(output)) {
            region.compress(Bitmap.CompressFormat.JPEG, 90, out);
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (IOException e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    /**
     * The picture fitted to the view and the frame over it, in the picture's pixels. A drag that starts in the outer
     * third of the frame on a side moves that side (two sides at a corner); one that starts in the middle moves the
     * whole frame. The frame stays on the picture and at least a tenth of its shorter side.
     */
    static class CropView extends View {

        final RectF mFrame;
        private final Bitmap mBitmap;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float mMin;
        private float mScale;
        private float mLeft;
        private float mTop;
        private float mLastX;
        private float mLastY;
        /** The sides a drag moves: -1 the left/top, 1 the right/bottom, 0 both (the whole frame). */
        private int mSideX;
        private int mSideY;

        CropView(Context context, Bitmap bitmap) {
            super(context);
            mBitmap = bitmap;
            mFrame = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            mMin = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 10f;
            setBackgroundColor(Color.BLACK);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            mScale = Math.min((float) w / mBitmap.getWidth(), (float) h / mBitmap.getHeight());
            mLeft = (w - mBitmap.getWidth() * mScale) / 2;
            mTop = (h - mBitmap.getHeight() * mScale) / 2;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.save();
            canvas.translate(mLeft, mTop);
            canvas.scale(mScale, mScale);
            canvas.drawBitmap(mBitmap, 0, 0, null);
            // dim what is cut away, then the frame
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0x99000000);
            canvas.drawRect(0, 0, mBitmap.getWidth(), mFrame.top, mPaint);
            canvas.drawRect(0, mFrame.bottom, mBitmap.getWidth(), mBitmap.getHeight(), mPaint);
            canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, mPaint);
            canvas.drawRect(mFrame.right, mFrame.top, mBitmap.getWidth(), mFrame.bottom, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(2 / mScale);
            mPaint.setColor(Color.WHITE);
            canvas.drawRect(mFrame, mPaint);
            canvas.restore();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = (event.getX() - mLeft) / mScale, y = (event.getY() - mTop) / mScale;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mSideX = x < mFrame.left + mFrame.width() / 3 ? -1 : x > mFrame.right - mFrame.width() / 3 ? 1 : 0;
                mSideY = y < mFrame.top + mFrame.height() / 3 ? -1 : y > mFrame.bottom - mFrame.height() / 3 ? 1 : 0;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                float dx = x - mLastX, dy = y - mLastY;
                if (mSideX == 0 && mSideY == 0) {
                    mFrame.offset(Math.max(-mFrame.left, Math.min(mBitmap.getWidth() - mFrame.right, dx)),
                            Math.max(-mFrame.top, Math.min(mBitmap.getHeight() - mFrame.bottom, dy)));
                }
                if (mSideX < 0) {
                    mFrame.left = Math.max(0, Math.min(mFrame.right - mMin, mFrame.left + dx));
                } else if (mSideX > 0) {
                    mFrame.right = Math.min(mBitmap.getWidth(), Math.max(mFrame.left + mMin, mFrame.right + dx));
                }
                if (mSideY < 0) {
                    mFrame.top = Math.max(0, Math.min(mFrame.bottom - mMin, mFrame.top + dy));
                } else if (mSideY > 0) {
                    mFrame.bottom = Math.min(mBitmap.getHeight(), Math.max(mFrame.top + mMin, mFrame.bottom + dy));
                }
                invalidate();
            }
            mLastX = x;
            mLastY = y;
            return true;
        }
    }
}
