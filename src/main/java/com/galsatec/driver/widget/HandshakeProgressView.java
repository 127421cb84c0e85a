/*
 * A FrameLayout overlay that shows a pulsing animation while a handshake runs and then a face for
 * the result. It starts hidden; startLoading shows the background, the handshake image and a
 * pulsing ring; stopLoading removes only the ring. showEndAnimation, or showFaceResult directly,
 * slides the image out, swaps in a smiling or sad face that slides in, and 1200 ms later hides the
 * whole view, clears isLoading and notifies the OnFinishListener. Only that delayed step hides the
 * view again after startLoading.
 */
package com.galsatec.driver.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.driver.R;
import com.galsatec.driver.location.LogUtil;

public class HandshakeProgressView extends FrameLayout {

    private ViewGroup root;
    private ImageView handshakeImage;
    private View expandAnimationImage;
    private View handshakeBackground;

    private OnFinishListener onFinishListener;

    private boolean isLoading;

    private String TAG = "HandshakeProgressView";

    private Context context;

    public HandshakeProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        setupView();
    }

    private void initView() {
        // With attachToRoot true, inflate returns this view itself, so root is this layout.
        root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_handshake_progress, this, true);
        handshakeImage = (ImageView) root.findViewById(R.id.handshake_image);
        handshakeBackground = root.findViewById(R.id.handshake_background);
        expandAnimationImage = root.findViewById(R.id.expand_animation_image);
    }

    private void setupView() {
        // Hidden until startLoading or showEndAnimation makes it visible.
        setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(this, View.GONE);
    }

    public void startLoading() {
        isLoading = true;
        setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(this, View.VISIBLE);
        handshakeBackground.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(handshakeBackground, View.VISIBLE);
        handshakeImage.setImageDrawable(getResources().getDrawable(R.drawable.handshake));
        handshakeImage.setVisibility(View.VISIBLE);
        expandAnimationImage.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(expandAnimationImage, View.VISIBLE);

        // Grows the ring from 1x to 1.2x about its center over 2000 ms, restarting without end.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.2f, 1, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(2000);
        scaleAnimation.setInterpolator(new DecelerateInterpolator());
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.RESTART);
        scaleAnimation.setFillAfter(true);

        // Fades the ring from full to 20% opacity over the same 2000 ms, restarting without end.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.2f);
        alphaAnimation.setDuration(2000);
        scaleAnimation.setInterpolator(new DecelerateInterpolator());
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.RESTART);
        alphaAnimation.setFillAfter(true);

        // With false, each child keeps its own interpolator; both play together, so the ring grows
        // while it fades.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);

        expandAnimationImage.startAnimation(animationSet);
    }

    public void stopLoading() {
        // The animations repeat forever, so they must be cleared here; the background and
        // handshake image stay visible.
        expandAnimationImage.clearAnimation();
        expandAnimationImage.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(expandAnimationImage, View.GONE);
    }

    public void showEndAnimation(final boolean isSuccessful) {
        // Shows the background and handshake image again, so the end sequence works even if
        // startLoading was not called.
        handshakeBackground.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(handshakeBackground, View.VISIBLE);
        handshakeImage.setImageDrawable(getResources().getDrawable(R.drawable.handshake));
        handshakeImage.setVisibility(View.VISIBLE);

        showFaceResult(isSuccessful);
    }

    public void showFaceResult(final boolean isSuccessful) {
        // Each face step runs from this animation's end callback, so the swap happens only after
        // the handshake image has slid out.
        Animation slideOut = AnimationUtils.loadAnimation(context, R.anim.slide_out_down);
        slideOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LogUtil.verbose(TAG, "end slideOut");
                Animation slideIn = AnimationUtils.loadAnimation(context,R.anim.slide_in_up);

                LogUtil.verbose(TAG, "start slideIn");
                // True picks the smiling face, false the sad one.
                int imageRes = isSuccessful ? R.drawable.face_simle : R.drawable.face_sad;
                handshakeImage.setImageDrawable(getResources().getDrawable(imageRes));
                handshakeImage.setAnimation(slideIn);
                // The Handler is tied to the calling thread's looper; the teardown waits 1200 ms
                // for the slide-in to play.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.verbose(TAG, "end slideIn");
                        handshakeImage.setVisibility(GONE);
                        handshakeImage.clearAnimation();
                        handshakeBackground.setVisibility(GONE);
                        VdsAgent.onSetViewVisibility(handshakeBackground, GONE);
                        HandshakeProgressView.this.setVisibility(GONE);
                        VdsAgent.onSetViewVisibility(HandshakeProgressView.this, GONE);
                        isLoading = false;
                        if(onFinishListener != null) {
                            // Despite its name, onClick here signals that the end sequence has
                            // finished.
                            onFinishListener.onClick(HandshakeProgressView.this);
                        }
                    }
                }, 1200);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        LogUtil.verbose(TAG, "start slideOut");
        handshakeImage.startAnimation(slideOut);
    }

    public void setOnFinishListener(OnFinishListener listener) {
        onFinishListener = listener;
    }

    public interface OnFinishListener{
        void onClick(HandshakeProgressView view);
    }
}
