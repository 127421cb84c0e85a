/*
 * A rating panel that puts a star bar, a grid of toggleable tags and a comment box capped at 100
 * characters into one layout. Picking a star rating runs the internal ratingListener, which calls
 * showRateText and then the OnClickListener set through setOnClickListener. Tags come from
 * setTagView, and each button stores its RatingTag id, which getRatingTagIds and isTag read back
 * from the checked buttons. The tag and comment sections start hidden until callers show them, and
 * setAvailable turns star and tag input on or off together.
 */
package com.galsatec.comm.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.flexbox.FlexboxLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.R;
import com.galsatec.comm.bean.RatingTag;
import com.galsatec.comm.tools.AppCompat;
import com.galsatec.comm.tools.ViewUtils;
import com.galsatec.comm.view.ratingbar.ProperRatingBar;
import com.galsatec.comm.view.ratingbar.RatingListener;

import java.util.ArrayList;
import java.util.List;

public class RatingView2 extends LinearLayout {

  private ViewGroup root;
  private ProperRatingBar ratingBar;
  private FlexboxLayout tagLayout;
  private RelativeLayout commentLayout;
  private EditText editComment;
  private TextView tvleftChar;
  private OnClickListener onClickListener;
  private Context context;

  public RatingView2(Context context) {
    super(context);
    this.context = context;
    setupViews(context);
  }

  public RatingView2(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    setupViews(context);
  }

  private void setupViews(Context context) {
    // The layout is inflated without a parent and attached at the end of setup with addView and
    // MATCH_PARENT params, so its root's own layout params are not used.
    root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_rating2, null);
    ratingBar = root.findViewById(R.id.customRatingBar);
    // ratingListener is a field initializer, so it is already set when the constructor calls
    // setupViews here and is not null.
    ratingBar.setListener(ratingListener);
    tagLayout = root.findViewById(R.id.fl_tag);
    commentLayout = root.findViewById(R.id.rl_comment);
    editComment = root.findViewById(R.id.editText);
    tvleftChar = root.findViewById(R.id.tv_left_char);
    // Turning off horizontal scrolling and lifting the line cap lets long comments wrap onto more
    // lines. The Done action is still handled by the listener below.
    editComment.setHorizontallyScrolling(false);
    editComment.setMaxLines(Integer.MAX_VALUE);
    editComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {

      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          hideKeyboard();
          return true;
        }
        return false;
      }
    });
    editComment.addTextChangedListener(new TextWatcher() {

      // This holds the text from just before each edit, so an edit that goes over the limit can be
      // undone.
      String beforeComment;

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        beforeComment = s.toString();
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Text over 100 characters is replaced with the text from before the edit. setText runs
        // this watcher again with the shorter text, which then updates the counter. For example,
        // pasting 5 characters into 99 gives 104, so the text goes back to the 99 characters and
        // the counter shows 1.
        if (s.length() > 100) {
          editComment.setText(beforeComment);
        } else {
          // The counter shows the characters left. For example, 30 typed characters leave 70.
          int leftChar = 100 - s.length();
          tvleftChar.setText(leftChar + "");
        }
      }
    });
    // Both optional sections start out GONE, so callers must turn them on.
    setTagLayoutVisibility(false);
    setCommentLayoutVisibility(false);
    addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
  }

  public int getRating() {
    return ratingBar.getRating();
  }

  public void setAvailable(boolean flag) {
    switchStates(flag);
    setTagAvailable(flag);
  }

  /**
   * When disabled, the stars use the unavailable drawable and lose their listener and clicks.
   * Enabling puts back the internal ratingListener, which replaces any listener given to
   * setOnRatingListener.
   */
  private void switchStates(boolean flag) {
    ratingBar.setTickNormalDrawable(flag ? R.drawable.ic_star_normal : R.drawable.ic_star_unavailable);
    if (flag) {
      ratingBar.setListener(ratingListener);
    } else {
      ratingBar.removeRatingListener();
    }
    ratingBar.setClickable(flag);
  }

  public void setRate(int rating) {
    ratingBar.setRating(rating);
  }

  /**
   * This replaces the internal ratingListener, so showRateText and the OnClickListener are no
   * longer called on a rating change.
   */
  public void setOnRatingListener(RatingListener ratingListener) {
    this.ratingBar.setListener(ratingListener);
  }

  // get tags
  public List<Integer> getRatingTagIds() {
    // Every child of tagLayout is cast to ToggleButton and its tag to Integer, which holds only
    // for buttons built by setTagView. The ids keep the child order.
    List<Integer> ratingTagIds = new ArrayList<>();
    for (int i = 0; i < tagLayout.getChildCount(); i++) {
      ToggleButton button = (ToggleButton) tagLayout.getChildAt(i);
      if (button.isChecked()) {
        Integer id = (Integer) button.getTag();
        ratingTagIds.add(id);
      }
    }
    return ratingTagIds;
  }

  public void setCommentHint(String hint) {
    editComment.setHint(hint);
  }

  private RatingListener ratingListener = new RatingListener() {

    @Override
    public void onRatePicked(ProperRatingBar ratingBar) {
      showRateText(ratingBar.getRating());
      if (onClickListener != null) {
        onClickListener.onRatePicked(ratingBar.getRating());
      }
    }
  };

  public interface OnClickListener {

    void onRatePicked(int rating);
  }

  public void setOnClickListener(OnClickListener onClickListener) {
    this.onClickListener = onClickListener;
  }

  public void removeOnClickListener() {
    this.onClickListener = null;
  }

  public void setTagLayoutVisibility(boolean flag) {
    int visibility = flag ? View.VISIBLE : View.GONE;
    tagLayout.setVisibility(visibility);
    // The same visibility value is also passed to VdsAgent, so the tracking agent sees the change.
    VdsAgent.onSetViewVisibility(tagLayout, visibility);
  }

  public void setCommentLayoutVisibility(boolean flag) {
    int visibility = flag ? View.VISIBLE : View.GONE;
    commentLayout.setVisibility(visibility);
    VdsAgent.onSetViewVisibility(commentLayout, visibility);
  }

  public void showRateText(int rating) {

  }

  public String getComment() {
    return editComment.getText().toString();
  }

  public boolean isTag() {
    // The result is true when at least one tag button is checked.
    List<Integer> ratingTagIds = getRatingTagIds();
    return ratingTagIds.size() > 0 ? true : false;
  }

  public void hideKeyboard() {
    // Focus is cleared before the keyboard is hidden, so the field does not keep the cursor.
    editComment.clearFocus();
    ViewUtils.hideKeyboard(editComment);
  }

  public void showKeyboard() {
    ViewUtils.showKeyboard(editComment);
  }

  public void setTagAvailable(boolean isAvailable) {
    // This only affects buttons that exist now. Buttons made later by setTagView start enabled, so
    // call this again after rebuilding the tags.
    for (int i = 0; i < tagLayout.getChildCount(); i++) {
      View child = tagLayout.getChildAt(i);
      child.setEnabled(isAvailable);
    }
  }

  public void setTagView(List<RatingTag> ratingTags) {
    // Old tags are removed first, so each call replaces the whole set.
    tagLayout.removeAllViews();
    int padding = getResources().getDimensionPixelSize(R.dimen.d_5);
    boolean isZh = AppCompat.isZh(context);
    // One LayoutParams object with a d_5 margin on each side is shared by every tag button.
    FlexboxLayout.LayoutParams flexboxLayoutParams =
        new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    flexboxLayoutParams.setMargins(padding, padding, padding, padding);
    for (int i = 0; i < ratingTags.size(); i++) {
      ToggleButton toggleButton = (ToggleButton)LayoutInflater.from(context).inflate(R.layout.rating_tag_item, null);
      toggleButton.setLayoutParams(flexboxLayoutParams);
      RatingTag ratingTag = ratingTags.get(i);
      // The label is chosen by locale: chineseValue when AppCompat.isZh is true, englishValue
      // otherwise. The same text is used for the normal, on and off states, so checking a tag does
      // not change its label.
      String chineseValue = isZh ? ratingTag.chineseValue : ratingTag.englishValue;
      int tagId = ratingTags.get(i).tagId;
      toggleButton.setText(chineseValue);
      toggleButton.setTextOff(chineseValue);
      toggleButton.setTextOn(chineseValue);
      // The tag id stored here is what getRatingTagIds reads back.
      toggleButton.setTag(tagId);
      tagLayout.addView(toggleButton);
    }
  }
}
