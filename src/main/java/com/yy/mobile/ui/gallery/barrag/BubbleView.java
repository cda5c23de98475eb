/*
 * Draws a comment bubble made of an avatar, a tinted background, the comment text and a praise
 * label, and can either be dragged around or tapped to praise. Other code passes a CommentInfo to
 * renderBubble, which positions the children for one of four logoLocation layouts and draws the
 * whole view into a new Bitmap on the shared canvas. loadBubbleHeadLogo loads the avatar with
 * Glide first and only then calls renderBubble, so the stored bitmap includes the avatar image.
 * When draggable is set, onTouchEvent moves the view by changing its RelativeLayout margins and
 * animates the label to whichever side is away from the edge it touched; otherwise a release calls
 * clickListener once.
 */
package com.yy.mobile.ui.gallery.barrag;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.CircleImageView;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.richtext.RichTextManager;
import com.yy.mobile.ui.home.FaceHelperFactory;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.gallery.module.CommentInfo;

import java.util.ArrayList;
import java.util.List;

public class BubbleView extends RelativeLayout {
    public static final String TAG = "BubbleView";
    public boolean draggable = true;
    public long startTime = 0, pressTime = 0, endTime = 0, releaseTime = 0;
    public TextView contentTxt;
    public CircleImageView headLogo;
    public ImageView barragBg;
    public ImageView praiseIcon;
    public TextView praiseTxt;
    public View praiseLayout;

    public List<RichTextManager.Feature> features = new ArrayList<RichTextManager.Feature>();

    /**
     * Reused by every renderBubble call; each call points it at a freshly created bitmap before
     * drawing.
     */
    public Canvas canvas = new Canvas();

    /**
     * Praise-count tint palette. renderBubble uses index 0 below 2 praises (negative counts
     * included), 1 for 2 to 19, 2 for 20 to 49 and 3 for 50 or more.
     */
    public String[] colors = new String[]{"#605f55", "#387E8D", "#4A5A8D", "#A84D6B"};
    public RelativeLayout.LayoutParams layoutParams;
    /**
     * Drag bounds in parent pixels. Only the constructor that takes sizes sets them; otherwise
     * they stay 0.
     */
    public int maxWidth = 0;
    public int maxHeight = 0;
    public int lastTouchX = 0, lastTouchY = 0;
    public int initialX, initialY;
    /**
     * Cached on the first ACTION_DOWN so that clamping during a drag uses a fixed size.
     */
    public int bubbleWidth = 0, bubbleHeight = 0;
    public View.OnClickListener clickListener;
    public AccelerateInterpolator interpolator;
    public boolean labelOnRight = true, labelOnTop = true;
    /**
     * Layout code shared by onTouchEvent and renderBubble: 1 is label right and avatar top, 2 is
     * label right and avatar bottom, 3 is label left and avatar top, 4 is label left and avatar
     * bottom.
     */
    public int logoLocation = 1;
    public AnimatorSet animatorSet;
    public boolean praised = false;

    public BubbleView(Context context, int initialX, int initialY, int maxWidth, int maxHeight) {
        super(context);
        this.initialX = initialX;
        this.initialY = initialY;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        initView(context);
    }

    public BubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public int getLogoLoc() {
        return logoLocation;
    }

    /**
     * Praise icon position in this view's coordinates, adding the label offset, the icon offset
     * and 5dp. It returns 0 when either view is missing.
     */
    public float getPraiseIconX() {
        float x = 0;
        if (praiseLayout != null && praiseIcon != null) {
            x = praiseLayout.getX() + praiseIcon.getX() + dpToPx(5);
        }
        return x;
    }

    public float getPraiseIconY() {
        float y = 0;
        if (praiseLayout != null && praiseIcon != null) {
            y = praiseLayout.getY() + praiseIcon.getY() + dpToPx(5);
        }
        return y;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Draggable bubbles use down and move events to drag. Other bubbles use only the release,
        // which acts as a praise tap.
        if (draggable) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchX = (int) event.getRawX();
                    lastTouchY = (int) event.getRawY();

                    // The size is read only once, because the edge clamping below expects it to
                    // stay fixed while the avatar animations run.
                    if (bubbleWidth == 0) {
                        bubbleWidth = getWidth();
                        bubbleHeight = getHeight();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Uses raw screen coordinates, so the delta does not depend on the view's own
                    // movement. lastTouch is updated at the end of each move.
                    int dx = (int) event.getRawX() - lastTouchX;
                    int dy = (int) event.getRawY() - lastTouchY;

                    int left = getLeft() + dx;
                    int top = getTop() + dy;
                    int right = getRight() + dx;
                    int bottom = getBottom() + dy;

                    // Touching the left edge clamps the bubble there. If the label had been moved
                    // to the left side, this flips it back to the right, sets the right-pointing
                    // background, and animates the avatar, background and label back to their
                    // original offsets over 300ms.
                    if (left < 0) {
                        left = 0;
                        right = left + bubbleWidth;
                        if (!labelOnRight) {
                            labelOnRight = true;
                            praiseLayout.setBackgroundResource(R.drawable.barrag_label_right);
                            animateTranslationX(headLogo, bubbleWidth - headLogo.getWidth(), 0);
                            animateTranslationX(barragBg, dpToPx(3), 0);
                            animateTranslationX(praiseLayout, -(contentTxt.getWidth() + dpToPx(8) * 2 + headLogo.getWidth() + dpToPx(3)), 0);
                        }
                    }
                    // Touching the right edge pins left so that the bubble ends at maxWidth, and
                    // flips the label to the left side. The label moves left by the text width
                    // plus 16dp, the avatar width and 3dp, and the avatar moves to the far right.
                    if (right > maxWidth) {
                        left = maxWidth - bubbleWidth;
                        if (labelOnRight) {
                            labelOnRight = false;
                            praiseLayout.setBackgroundResource(R.drawable.barrag_label_left);
                            animateTranslationX(headLogo, 0, bubbleWidth - headLogo.getWidth());
                            animateTranslationX(barragBg, 0, dpToPx(3));
                            animateTranslationX(praiseLayout, 0, -(contentTxt.getWidth() + dpToPx(8) * 2 + headLogo.getWidth() + dpToPx(3)));
                        }
                    }
                    // The top and bottom edges flip only the avatar's vertical position, between
                    // the top and bubbleHeight minus the avatar height.
                    if (top < 0) {
                        top = 0;
                        bottom = top + bubbleHeight;
                        if (!labelOnTop) {
                            labelOnTop = true;
                            animateTranslationY(headLogo, bubbleHeight - headLogo.getHeight(), 0);
                        }
                    }
                    if (bottom > maxHeight) {
                        top = maxHeight - bubbleHeight;
                        if (labelOnTop) {
                            labelOnTop = false;
                            animateTranslationY(headLogo, 0, bubbleHeight - headLogo.getHeight());
                        }
                    }
                    // Turns the two side flags into the same 1 to 4 code that renderBubble reads
                    // back from CommentInfo.imlogoLoc.
                    if (labelOnRight && labelOnTop) {
                        logoLocation = 1;
                    } else if (labelOnRight && !labelOnTop) {
                        logoLocation = 2;
                    } else if (!labelOnRight && labelOnTop) {
                        logoLocation = 3;
                    } else if (!labelOnRight && !labelOnTop) {
                        logoLocation = 4;
                    }

                    // Moves the view by changing its margins, so the parent must give it
                    // RelativeLayout.LayoutParams or this cast fails. Only left and top are
                    // applied; right and bottom served only for the edge tests.
                    layoutParams = (LayoutParams) getLayoutParams();
                    layoutParams.leftMargin = left;
                    layoutParams.topMargin = top;
                    setLayoutParams(layoutParams);

                    lastTouchX = (int) event.getRawX();
                    lastTouchY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    break;
            }
        } else {
            // Praise can fire only once for each view. After the first release that reaches a
            // listener, later releases show a toast instead. With no listener set, praised stays
            // false.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (clickListener != null) {
                    if (!praised) {
                        clickListener.onClick(this);
                        praised = true;
                    } else {
                        SingleToastUtil.showToast(getContext(), "已经点过赞咯");
                    }
                }
            }
        }
        // Returning true for every event keeps the move and up events of a gesture coming to this
        // view.
        return true;
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Parses emoticons through RichTextManager with the EMOTICON feature added in initView. If
     * setting the spannable throws, the raw string is used and the error is logged. Empty or null
     * content leaves the current text unchanged.
     */
    public void setContent(String content) {
        Spannable span = null;
        if (!TextUtils.isEmpty(content)) {
            span = RichTextManager.getInstance().getSpannableString(getContext(), content, features);
        }
        if (span != null) {
            try {
                contentTxt.setText(span);
            } catch (Throwable e) {
                if (!TextUtils.isEmpty(content))
                    contentTxt.setText(String.valueOf(content));
                MLog.errorWithThrowable(TAG, e);
            }
        } else {
            if (!TextUtils.isEmpty(content))
                contentTxt.setText(String.valueOf(content));
        }
    }

    /**
     * Selected bubbles use the common_color_1 border and the own-bubble background, and hide the
     * praise label. INVISIBLE still keeps its space in the layout.
     */
    public void setSelectStatus(boolean select) {
        if (select) {
            headLogo.setBorderColor(getResources().getColor(R.color.common_color_1));
            barragBg.setImageResource(R.drawable.mybarrag_bg);
            praiseLayout.setVisibility(View.INVISIBLE);
        } else {
            headLogo.setBorderColor(getResources().getColor(R.color.common_color_11));
            barragBg.setImageResource(R.drawable.bubble_barrag_bg);
            praiseLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inflates the bubble layout into this view, then keeps references to its children. Every
     * other method reads these references, so both constructors call this first.
     */
    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_bubble_barrag, this);

        features.add(RichTextManager.Feature.EMOTICON);
        interpolator = new AccelerateInterpolator();
        contentTxt = (TextView) findViewById(R.id.contentTxt);
        barragBg = (ImageView) findViewById(R.id.barrag_bg);
        headLogo = (CircleImageView) findViewById(R.id.bubble_barrag_head);

        praiseLayout = findViewById(R.id.praise_layout);
        praiseIcon = (ImageView) findViewById(R.id.praiseIcon);
        praiseTxt = (TextView) findViewById(R.id.praiseTxt);
    }

    public void setNormalStyle() {
        headLogo.setBorderColor(getResources().getColor(R.color.common_color_1));
        barragBg.setImageResource(R.drawable.bubble_barrag_bg);
        praiseLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Runs a 300ms translationX animation using the shared AccelerateInterpolator. Calling it
     * again on the same view starts a new animator from the given start value.
     */
    private void animateTranslationX(View view, float fromX, float toX) {
        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(view, "translationX", new float[]{fromX, toX});
        xAnimator.setInterpolator(interpolator);
        xAnimator.setStartDelay(0);
        xAnimator.setDuration(300);
        xAnimator.start();
    }

    private void animateTranslationY(View view, float fromY, float toY) {
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(view, "translationY", new float[]{fromY, toY});
        yAnimator.setInterpolator(interpolator);
        yAnimator.setStartDelay(0);
        yAnimator.setDuration(300);
        yAnimator.start();
    }

    /**
     * Loads the avatar with uid -1, so only the URL identifies the face to load.
     */
    public void loadHeadLogo(String url) {
        MLog.debugWithObject(TAG, "loadHeadLogo:%s", new Object[]{url});
        loadFace(url, -1);
    }

    public void loadFace(String headUrl, int uid) {
        FaceHelperFactory.loadFace(headUrl, uid, FaceHelperFactory.FaceType.FriendFace, headLogo, ImageConfig.defaultImageConfig(), R.drawable.default_portrait);
    }

    /**
     * Glide delivers the result through a SimpleTarget, not straight into the ImageView. This lets
     * the bubble be redrawn into bubbleInfo.bitmap once the avatar or error drawable is in place.
     * The placeholder is shown on start but not rendered, so bubbleInfo.bitmap only changes after
     * a success or failure.
     */
    public void loadBubbleHeadLogo(final BubbleBarragView.BubbleInfo bubbleInfo, final boolean isSelf) {
        RequestOptions options = RequestOptions.placeholderOf(R.drawable.default_portrait);
        Glide.with(headLogo).load(bubbleInfo.comment.commentsMyLogo).apply(options).into(new SimpleTarget<Drawable>() {

            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);
                MLog.info(TAG, "loadHeadLogo onLoadStarted");
                getHeadLogo(BubbleView.this).setImageDrawable(placeholder);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                MLog.info(TAG, "loadHeadLogo onLoadFailed");
                getHeadLogo(BubbleView.this).setImageDrawable(errorDrawable);
                bubbleInfo.bitmap = renderBubble(bubbleInfo.comment, isSelf);
            }

            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                MLog.info(TAG, "loadHeadLogo onResourceReady");
                getHeadLogo(BubbleView.this).setImageDrawable(resource);
                bubbleInfo.bitmap = renderBubble(bubbleInfo.comment, isSelf);
            }
        });
    }

    /**
     * Each call applies the comment's layout code, text, border, tint and praise state to this
     * view, lays it out and draws it into a new ARGB_8888 bitmap. It returns null for a null
     * comment.
     */
    public Bitmap renderBubble(CommentInfo info, boolean isSelf) {
        if (info == null) {
            return null;
        }

        logoLocation = info.imlogoLoc;
        setContent(info.content);

        // Example: praiseNum 25 falls in 20 to 49 and picks colors[2], which tints the background,
        // the praise icon and the praise text when not already praised.
        String color = colors[0];
        if (info.praiseNum >= 2 && info.praiseNum < 20) {
            color = colors[1];
        } else if (info.praiseNum >= 20 && info.praiseNum < 50) {
            color = colors[2];
        } else if (info.praiseNum >= 50) {
            color = colors[3];
        }

        // The viewer's own bubble keeps its background untinted. For other bubbles, the border
        // reflects whether the comment is by the logged-in user or by an anchor (isAnchor == 1).
        if (isSelf) {
            headLogo.setBorderColor(getResources().getColor(R.color.common_color_1));
            barragBg.setImageResource(R.drawable.mybarrag_bg);
        } else {
            if (info.uid == LoginUtil.getCurrentUid()) {
                headLogo.setBorderColor(getResources().getColor(R.color.common_color_1));
            } else {
                if (info.isAnchor == 1) {
                    headLogo.setBorderColor(Color.parseColor("#ff4d4d"));
                } else {
                    headLogo.setBorderColor(getResources().getColor(R.color.common_color_11));
                }
            }
            barragBg.setImageResource(R.drawable.bubble_barrag_bg);
            barragBg.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
        }
        praiseTxt.setText(formatPraiseNum(info.praiseNum));
        if (info.myPraiseNum > 0) {
            praiseIcon.setImageResource(R.drawable.praised_icon);
            praiseTxt.setTextColor(getResources().getColor(R.color.common_color_1));
        } else {
            praiseIcon.setImageResource(R.drawable.praise_icon);
            praiseIcon.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            praiseTxt.setTextColor(Color.parseColor(color));
        }

        // The first pass gives the children measured sizes, which the width and height below are
        // built from.
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));

        // Width is text plus 28dp for the avatar side, 8dp and 11dp of padding, plus the praise
        // label. At density 2 that adds 94px to the text and label widths. Height is the text
        // height plus 6dp above and below, which is 24px at density 2.
        int w = contentTxt.getMeasuredWidth() + dpToPx(20 + 8) + dpToPx(8) + dpToPx(11) + praiseLayout.getMeasuredWidth();
        int h = contentTxt.getMeasuredHeight() + dpToPx(6) * 2;

        //resize
        measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        // Measuring again at the exact size and laying out at 0,0 makes getWidth and getHeight
        // nonzero. Bitmap.createBitmap throws for a zero size.
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());

        // Codes 1 and 2 put the avatar at x 0 with the label overlapping the background's right
        // end by 9dp. Codes 3 and 4 put the label at x 0 with the avatar after the text. Codes 2
        // and 4 place the avatar at the bottom. Any other code leaves the children where the last
        // render put them.
        if (logoLocation == 1) {
            praiseLayout.setBackgroundResource(R.drawable.barrag_label_right);
            headLogo.setX(0);
            barragBg.setX(dpToPx(20));
            contentTxt.setX(headLogo.getMeasuredWidth() + dpToPx(8));
            praiseLayout.setX(dpToPx(20) + barragBg.getMeasuredWidth() - dpToPx(9));
            praiseIcon.setX(dpToPx(9) + dpToPx(2));
            praiseTxt.setX(dpToPx(9) + dpToPx(2) + praiseIcon.getMeasuredWidth() + dpToPx(2));
            headLogo.setY(0);
        } else if (logoLocation == 2) {
            praiseLayout.setBackgroundResource(R.drawable.barrag_label_right);
            headLogo.setX(0);
            barragBg.setX(dpToPx(20));
            contentTxt.setX(headLogo.getMeasuredWidth() + dpToPx(8));
            praiseLayout.setX(dpToPx(20) + barragBg.getMeasuredWidth() - dpToPx(9));
            praiseIcon.setX(dpToPx(9) + dpToPx(2));
            praiseTxt.setX(dpToPx(9) + dpToPx(2) + praiseIcon.getMeasuredWidth() + dpToPx(2));
            headLogo.setY(barragBg.getMeasuredHeight() - headLogo.getMeasuredHeight());
        } else if (logoLocation == 3) {
            praiseLayout.setBackgroundResource(R.drawable.barrag_label_left);
            praiseLayout.setX(0);
            praiseIcon.setX(dpToPx(2));
            praiseTxt.setX(dpToPx(2) + praiseIcon.getMeasuredWidth() + dpToPx(2));
            barragBg.setX(praiseLayout.getMeasuredWidth() - dpToPx(9));
            contentTxt.setX(praiseLayout.getMeasuredWidth() + dpToPx(8));
            headLogo.setX(praiseLayout.getMeasuredWidth() + dpToPx(8) + contentTxt.getMeasuredWidth() + dpToPx(8));
            headLogo.setY(0);
        } else if (logoLocation == 4) {
            praiseLayout.setBackgroundResource(R.drawable.barrag_label_left);
            praiseLayout.setX(0);
            praiseIcon.setX(dpToPx(2));
            praiseTxt.setX(dpToPx(2) + praiseIcon.getMeasuredWidth() + dpToPx(2));
            barragBg.setX(praiseLayout.getMeasuredWidth() - dpToPx(9));
            contentTxt.setX(praiseLayout.getMeasuredWidth() + dpToPx(8));
            headLogo.setX(praiseLayout.getMeasuredWidth() + dpToPx(8) + contentTxt.getMeasuredWidth() + dpToPx(8));
            headLogo.setY(barragBg.getMeasuredHeight() - headLogo.getMeasuredHeight());
        }

        // Drawing happens on the calling thread into a new bitmap owned by the caller; the canvas
        // keeps pointing at it until the next render.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        MLog.info(TAG, "draw bitmap");
        draw(canvas);
        // Filters are cleared after drawing so that the tint does not carry over into the next
        // render or into the live view.
        barragBg.clearColorFilter();
        praiseIcon.clearColorFilter();
        return bitmap;
    }

    /**
     * The icon fades in over 300ms while scaling to 1.3. The scale-back animators have a 300ms
     * start delay, so they return it to 1.0 between 300 and 600ms. All run in one AnimatorSet with
     * playTogether.
     */
    public void playPraiseAnimation() {
        animatorSet = new AnimatorSet();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(praiseIcon, "alpha", new float[]{0f, 1.0f});
        alpha.setDuration(300);

        DecelerateInterpolator interpolator = new DecelerateInterpolator();

        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(praiseIcon, "scaleX", new float[]{1.0f, 1.3f});
        scaleX1.setInterpolator(interpolator);
        scaleX1.setStartDelay(0);
        scaleX1.setDuration(300);

        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(praiseIcon, "scaleY", new float[]{1.0f, 1.3f});
        scaleY1.setInterpolator(interpolator);
        scaleY1.setStartDelay(0);
        scaleY1.setDuration(300);

        ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(praiseIcon, "scaleX", new float[]{1.3f, 1.0f});
        scaleX2.setInterpolator(interpolator);
        scaleX2.setStartDelay(300);
        scaleX2.setDuration(300);

        ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(praiseIcon, "scaleY", new float[]{1.3f, 1.0f});
        scaleY2.setInterpolator(interpolator);
        scaleY2.setStartDelay(300);
        scaleY2.setDuration(300);

        animatorSet.playTogether(alpha, scaleX1, scaleY1, scaleX2, scaleY2);
        animatorSet.start();

        animatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            // When the set finishes, the icon switches to the praised image, and the count is set
            // to "1" with the common_color_1 color.
            @Override
            public void onAnimationEnd(Animator animation) {
                getPraiseIcon(BubbleView.this).setImageResource(R.drawable.praised_icon);
                getPraiseTxt(BubbleView.this).setText("1");
                getPraiseTxt(BubbleView.this).setTextColor(getResources().getColor(R.color.common_color_1));
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
    }

    /**
     * Rounds to the nearest pixel. At density 1.5, 5dp gives 7.5 + 0.5 = 8px and 3dp gives 5px.
     * Without a context, the dp value is returned unscaled.
     */
    private int dpToPx(float dp) {
        if (getContext() == null) {
            return (int) dp;
        }
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Static accessors that the anonymous Glide and animator callbacks use to reach the child
     * views of a given bubble.
     */
    public static CircleImageView getHeadLogo(BubbleView v) {
        return v.headLogo;
    }

    public static ImageView getPraiseIcon(BubbleView v) {
        return v.praiseIcon;
    }

    public static TextView getPraiseTxt(BubbleView v) {
        return v.praiseTxt;
    }

    /**
     * Counts below 10000 are shown as is. Larger counts are shown in units of 10000 with one
     * decimal and the "万" suffix. For example, 12345 gives 1.2345, rounds to 1.2 and becomes
     * "1.2万". 20000 gives "2.0", loses its trailing zero and then its dot, and becomes "2万".
     */
    private String formatPraiseNum(long praiseNum) {
        String res = "" + praiseNum;
        double d = praiseNum / 10000.0;
        if (d >= 1) {
            String str = "" + Math.round(d * 10.0) / 10.0;
            if (str.indexOf(".") > 0) {
                res = str.replaceAll("0$", "").replaceAll("[.]$", "");//去掉末尾的0，再去掉末尾的小数点
            } else {
                res = str;
            }
            res += "万";
        }
        return res;
    }
}
