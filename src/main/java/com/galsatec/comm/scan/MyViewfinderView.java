/*
 * Draws the scanner overlay: corner brackets around the framing rectangle, a dark mask outside it,
 * a gradient scan line that sweeps across it, and the possible result points found by the decoder.
 * The frame depends on the mode given to setScanModel: refreshSizes builds a wide rectangle for
 * the bar modes and squares for the QR modes. onDraw asks for a redraw of the frame area about
 * every 16 ms, which animates the line. setMainColor supplies the colour shared by the brackets
 * and the middle of the line's gradient, and all sizes are pixels derived from the display
 * density.
 */
package com.galsatec.comm.scan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.ViewfinderView;

import java.util.ArrayList;
import java.util.List;

public class MyViewfinderView extends ViewfinderView {

    public static final long CUSTOME_ANIMATION_DELAY = 16L;

    private String scanType =ScanCodeType.QR_CODE.name();
    /**
     * True for the bar and multi-bar modes; the scan line then moves left to right as a vertical
     * bar instead of top to bottom.
     */
    private boolean isBarcode = false;
    public int mLineColor;
    /**
     * Each bracket arm is this fraction of the frame side, e.g. 60 px on a 600 px frame.
     */
    public float mLineRate = 0.1f;
    public float mLineDepth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            dp2px(1f), getResources().getDisplayMetrics());
    /**
     * Offset in pixels from the frame's left or top edge; advanced by mScanLineDy each frame and
     * reset to 0 when it passes the frame's width or height, or when the mode changes.
     */
    public int mScanLinePosition = 0;
    public float mScanLineDepth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            dp2px(1f), getResources().getDisplayMetrics());
    public float mScanLineDy = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            dp2px(2f), getResources().getDisplayMetrics());
    public int[] mScanLineColor;
    /**
     * Gradient stops: the first colour at the start of the line, mainColor in the middle, the
     * third at the end.
     */
    public float[] mPositions = new float[]{0f, 0.5f, 1f};
    public LinearGradient mLinearGradient;

    public MyViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Recomputes the frame first; until both rectangles exist nothing is drawn and no further
        // redraw is requested.
        refreshSizes();
        if (framingRect == null || previewFramingRect == null) {
            return;
        }

        Rect frame = framingRect;
        Rect previewFrame = previewFramingRect;

        int width = getWidth();
        int height = getHeight();

        // Each corner is two rectangles of thickness mLineDepth, one along the horizontal edge and
        // one along the vertical edge.
        paint.setColor(mLineColor);

        //左上角
        canvas.drawRect(frame.left, frame.top, frame.left + (frame.width() * mLineRate), frame.top + mLineDepth, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + mLineDepth, frame.top + (frame.height() * mLineRate), paint);

        //右上角
        canvas.drawRect(frame.right - (frame.width() * mLineRate), frame.top, frame.right, frame.top + mLineDepth, paint);
        canvas.drawRect(frame.right - mLineDepth, frame.top, frame.right, frame.top + (frame.height() * mLineRate), paint);

        //左下角
        canvas.drawRect(frame.left, frame.bottom - mLineDepth, frame.left + (frame.width() * mLineRate), frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - (frame.height() * mLineRate), frame.left + mLineDepth, frame.bottom, paint);

        //右下角
        canvas.drawRect(frame.right - (frame.width() * mLineRate), frame.bottom - mLineDepth, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - mLineDepth, frame.bottom - (frame.height() * mLineRate), frame.right, frame.bottom, paint);

        // Draw the exterior (i.e. outside the framing rect) darkened
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        // Four rectangles cover the area outside the frame: the band above, the strips left and
        // right, and the band below.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        if (resultBitmap != null) {
            // Draw the result bitmap over the scanning rectangle
            paint.setAlpha(160);
            canvas.drawBitmap(resultBitmap, null, frame, paint);
        } else {

            // The line moves before it is drawn, so its first drawn position is mScanLineDy, not
            // 0.
            mScanLinePosition += mScanLineDy;

            //如果是一维码或多个码扫描
            if (isBarcode) {

                // 已经刷新到扫描框右边
                if (mScanLinePosition > frame.width()) {
                    mScanLinePosition = 0;
                }
                // The gradient runs along the line itself, so mainColor sits in the middle of the
                // line whichever way it is drawn.
                mLinearGradient = new LinearGradient(frame.left + mScanLinePosition, frame.top,
                        frame.left + mScanLinePosition, frame.bottom, mScanLineColor, mPositions, Shader.TileMode.CLAMP);
                paint.setShader(mLinearGradient);
                canvas.drawRect(frame.left + mScanLinePosition, frame.top, frame.left + mScanLinePosition + mScanLineDepth, frame.bottom, paint);
            } else {

                // 已经刷新到扫描框下边
                if (mScanLinePosition > frame.height()) {
                    mScanLinePosition = 0;
                }
                mLinearGradient = new LinearGradient(frame.left, frame.top + mScanLinePosition,
                        frame.right, frame.top + mScanLinePosition, mScanLineColor, mPositions, Shader.TileMode.CLAMP);
                paint.setShader(mLinearGradient);
                canvas.drawRect(frame.left, frame.top + mScanLinePosition, frame.right, frame.top + mScanLinePosition + mScanLineDepth, paint);
            }
            // The shader is cleared so the result points are drawn in plain colour.
            paint.setShader(null);
            // Result points are in preview coordinates; these factors map them onto the drawn
            // frame, e.g. a 600 px frame over a 300 px preview frame scales each point by 2.
            float scaleX = (float) frame.width() / previewFrame.width();
            float scaleY = (float) frame.height() / previewFrame.height();

            List<ResultPoint> currentPossible = possibleResultPoints;
            List<ResultPoint> currentLast = lastPossibleResultPoints;
            int frameLeft = frame.left;
            int frameTop = frame.top;
            // Points found since the last frame are drawn at radius 6 and kept as the previous
            // set, which is drawn at radius 3 on the next frame; possibleResultPoints gets a fresh
            // list so new points gather for that frame.
            if (currentPossible.isEmpty()) {
                lastPossibleResultPoints = null;
            } else {
                possibleResultPoints = new ArrayList<ResultPoint>(5);
                lastPossibleResultPoints = currentPossible;
                paint.setAlpha(160);
                paint.setColor(resultPointColor);
                for (ResultPoint point : currentPossible) {
                    canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX),
                            frameTop + (int) (point.getY() * scaleY),
                            6.0f, paint);
                }
            }
            if (currentLast != null) {
                paint.setAlpha(80);
                paint.setColor(resultPointColor);
                float radius = 3.0f;
                for (ResultPoint point : currentLast) {
                    canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX),
                            frameTop + (int) (point.getY() * scaleY),
                            radius, paint);
                }
            }
        }

        // Request another update at the animation interval, but don't repaint the entire viewfinder mask.
        postInvalidateDelayed(CUSTOME_ANIMATION_DELAY,
                frame.left,
                frame.top,
                frame.right,
                frame.bottom);
    }

    /**
     * Builds the frame from the view size and the current mode. With a 1080 x 1920 view at density
     * 3: bar modes give 720 x 360 from (180, 780) to (900, 1140), QR gives 600 x 600 from (240,
     * 660) to (840, 1260), and the MOBILE_QH QR mode gives 540 x 540 raised 150 px, from (270,
     * 540) to (810, 1080). Any other mode, such as OCR, leaves the previous rectangles in place.
     */
    @Override
    protected void refreshSizes() {
        // With no camera preview yet, both rectangles stay as they were.
        if (cameraPreview == null) {
            return;
        }
        Rect frame = null;
        int width = getWidth();
        int height = getHeight();
        if (scanType.equals(ScanCodeType.BAR_CODE.name()) || scanType.equals(ScanCodeType.MULTI_BAR_CODE.name())) {
            int length = (width - dp2px(60) * 2) / 2;
            frame = new Rect(width / 2 - length, height / 2 - length / 2,
                    width / 2 + length, height / 2 + length / 2);
        } else if (scanType.equals(ScanCodeType.QR_CODE.name())) {
            int length = (width - dp2px(80) * 2);
            frame = new Rect(width / 2 - length / 2,
                    height / 2 - length / 2,
                    width / 2 + length / 2,
                    height / 2 + length / 2);
        } else if (scanType.equals(ScanCodeType.MOBILE_QH_QR_CODE.name())) {
            int length = (width - dp2px(90) * 2);
            frame = new Rect(width / 2 - length / 2,
                    height / 2 - length / 2 - dp2px(50),
                    width / 2 + length / 2,
                    height / 2 + length / 2 - dp2px(50));
        }
        Rect previewFrame = cameraPreview.getPreviewFramingRect();
        // Both rectangles are replaced together, so onDraw never pairs a new frame with an old
        // preview rectangle.
        if (frame == null || previewFrame == null) {
            return;
        }
        framingRect = frame;
        previewFramingRect = previewFrame;
    }

    private int px2dp(float pxValue) {
        // 屏幕密度（像素比例：0.75/1.0/1.5/2.0/3.0）
        float scale = getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale);
    }

    private int dp2px(float dpValue) {
        // 屏幕密度（像素比例：0.75/1.0/1.5/2.0/3.0）
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale);
    }

    /**
     * Resets the scan line to the frame's start and recomputes the frame at once; onDraw also
     * recomputes it on each frame.
     */
    public void setScanModel(String scanModel) {
        scanType = scanModel;
        isBarcode = scanModel.equals(ScanCodeType.BAR_CODE.name()) || scanModel.equals(ScanCodeType.MULTI_BAR_CODE.name());
        mScanLinePosition = 0;
        refreshSizes();
    }

    /**
     * The brackets use mainColor directly; the scan line gradient puts it between the two outer
     * colours.
     */
    public void setMainColor(int mainColor) {
        mLineColor = mainColor;
        mScanLineColor = new int[]{0xffffff, mainColor, 0xffffff};
        refreshSizes();
    }

}
