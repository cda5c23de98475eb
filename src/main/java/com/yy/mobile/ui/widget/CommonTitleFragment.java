/*
 * Shows a reusable title bar and lets the host screen set a title as text or an image, a subtitle,
 * back and close buttons, badges and a row of right-side buttons. Title text and image resource
 * are kept in fields, so a title set before onCreateView is applied once the views exist. Back and
 * close clicks go through fixed wrapper listeners that read backListener and closeListener at
 * click time, so those can be set before or after the view is built. Each right-button add records
 * its RightBtnInfo in rightBtnInfos and adds a view to rightContainer, so onCreateView must have
 * run first. Many setters return quietly while their views are still null.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.ui.widget.extend.RxViewExt;
import com.yy.mobile.util.DimenConverter;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.YYImageUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.live.gson.RightBtnInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CommonTitleFragment extends BaseLinkFragment {

    public RecycleImageView backBtn;
    public RecycleImageView closeBtn;

    public ViewGroup rootView;
    public ViewGroup rightContainer;
    public TextView titleView;
    public TextView subTitleView;
    public ImageView titleImage;
    public View dividerView;

    public View.OnClickListener backListener;
    public View.OnClickListener closeListener;

    public String titleText;
    /**
     * -1 means no image title: onCreateView and setTitleImageResource only show an image for ids
     * greater than 0, and setTitleText resets this to -1 so the text wins.
     */
    public int titleResId = -1;

    public static final String ARG_IS_SHOW_BACK_BTN = "isShowBackBtn";
    public static final String TAG = "CommonTitleFragment";
    /**
     * Defaults to true and is only overwritten from the arguments in onCreateView, so a fragment
     * from create() shows the back button.
     */
    public boolean showBackBtn = true;
    /**
     * Holds the info of each right button in the order it was added; clearRightButtons empties it
     * together with rightContainer.
     */
    public List<RightBtnInfo> rightBtnInfos = new ArrayList<RightBtnInfo>();
    /**
     * While true, setTitleText stores the text without showing it and setTitleTextColor does
     * nothing.
     */
    public boolean titleHidden = false;

    /**
     * 标题和分割线
     * @param showBackBtn  显示返回按钮
     */
    public static CommonTitleFragment newInstance(boolean showBackBtn) {
        // The flag goes into the arguments Bundle rather than a field, so onCreateView reads it
        // back even when the system recreates the fragment.
        CommonTitleFragment fragment = new CommonTitleFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_SHOW_BACK_BTN, showBackBtn);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No arguments are set, so showBackBtn keeps its default of true.
     */
    public static CommonTitleFragment create() {
        return new CommonTitleFragment();
    }

    /**
     *  自己填充UI
     */
    public static class BtnCreator{

        /**
         * Inflating with a null parent drops the layout's own root layout params; callers pass
         * LinearLayout.LayoutParams to addView instead.
         */
        public static View inflate(LayoutInflater inflater, int layoutRes){
            return inflater.inflate(layoutRes, null);
        }
    }

    public void setDividerVisible(boolean visible){
        if(null == dividerView) return;
        dividerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Before onCreateView rightContainer is null, so the recorded infos are left untouched.
     */
    public void clearRightButtons(){
        if(null != rightContainer && null != rightBtnInfos){
            rightContainer.removeAllViews();
            rightBtnInfos.clear();
        }
    }

    /**
     * The text is cleared, not just hidden, so showTitle alone shows an empty title; call
     * setTitleText again after it.
     */
    public void hideTitle() {
        if (titleView == null)
            return;
        titleHidden = true;
        titleView.setText("");
        titleView.setVisibility(View.INVISIBLE);
    }

    public void showTitle() {
        if (titleView == null)
            return;
        titleHidden = false;
        titleView.setVisibility(View.VISIBLE);
    }

    public void setBackImageResource(int backImageRes) {
        if (backBtn != null) {
            backBtn.setImageResource(backImageRes);
        }
    }

    public void setBackBtnVisibility(int visibility) {
        backBtn.setVisibility(visibility);
    }

    /**
     * The divider gets the same color as the bar, so no line is visible between them.
     */
    public void setTitleBarBackgroundColor(int color) {
        if (titleView == null || titleImage == null) {
            return;
        }
        rootView.setBackgroundColor(color);
        if(null != dividerView){
            dividerView.setBackgroundColor(color);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_common_title, container, false);

        // Only fragments built by newInstance carry arguments.
        if (getArguments() != null) {
            showBackBtn = getArguments().getBoolean(ARG_IS_SHOW_BACK_BTN);
        }

        titleView = (TextView) rootView.findViewById(R.id.text_title);
        subTitleView=(TextView) rootView.findViewById(R.id.text_subTitle);
        titleImage = (ImageView) rootView.findViewById(R.id.image_title);
        backBtn = (RecycleImageView) rootView.findViewById(R.id.back);
        rightContainer = (ViewGroup) rootView.findViewById(R.id.right_container);
        // The wrapper reads backListener at each click, so a listener set later with
        // setBackListener still takes effect.
        RxViewExt.safelyClicks(backBtn, new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (backListener != null) {
                    backListener.onClick(v);
                }
            }
        });
		// Uses the flag read from the arguments just above, so the arguments must be read first.
		backBtn.setVisibility(showBackBtn ? View.VISIBLE : View.GONE);

        closeBtn = (RecycleImageView) rootView.findViewById(R.id.close);
        // Visibility of the close button is not changed here; setCloseButton(true, ...) shows it.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.onClick(v);
                }
            }
        });

        // Replays a title set before the views existed; the image takes priority. E.g.
        // setTitleText("A") earlier leaves titleResId at -1 and text "A", so the text branch runs.
        if (titleResId > 0) {
            setTitleImageResource(titleResId);
        } else if (!(FP.isNullOrEmpty((CharSequence) titleText))) {
            setTitleText(titleText);
        }

        dividerView = rootView.findViewById(R.id.divider);
        // The local rootView is the inflated layout returned to the system; the field is the inner
        // view with id root, which setTitleBarBackgroundColor paints.
        this.rootView = (ViewGroup) rootView.findViewById(R.id.root);
        return rootView;
    }

    public void setSubTitleSize(int size) {
        if (null!=subTitleView) {
            subTitleView.setTextSize(size);
        }
    }

    /**
     * Stores the id even before onCreateView, and empties titleText so onCreateView picks the
     * image. An id of 0 or less hides both the image and the text.
     */
    public void setTitleImageResource(int titleResId) {
        this.titleText = "";
        this.titleResId = titleResId;

        if (titleView == null || titleImage == null) {
            return;
        }
        titleImage.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.INVISIBLE);
        if (titleResId > 0) {
            titleImage.setImageResource(this.titleResId);
        } else {
            titleImage.setVisibility(View.INVISIBLE);
        }
    }

    public void setTitleTextColor(int textColor) {
        if (titleView == null || titleImage == null) {
            return;
        }
        if (!titleHidden)
            titleView.setTextColor(textColor);
    }

    /**
     * The filter is cleared first so that enabling again removes the gray tint left by an earlier
     * disable.
     */
    public void setBackBtnEnableState(boolean enable) {
        backBtn.clearColorFilter();
        if (enable) {
            backBtn.setEnabled(true);
        } else {
            backBtn.setEnabled(false);
            backBtn.setColorFilter(Color.parseColor("#cccccc"), PorterDuff.Mode.SRC_IN);
        }
    }

    public void setBackListener(View.OnClickListener backListener) {
        this.backListener = backListener;
    }

    public void setTitleText(String title) {
        this.titleResId = -1;
        this.titleText = title;
        if (titleView == null || titleImage == null) {
            return;
        }
        if (!titleHidden) {
            titleView.setText(titleText);

            titleImage.setVisibility(View.INVISIBLE);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    public void setSubTitle(String subTitle) {
        // Subtitles longer than 10 characters are cut: a 12-character subtitle shows its first 10
        // characters plus "...", while one of exactly 10 shows in full. A null or empty subtitle
        // hides the view.
        if (null!=subTitleView&&!TextUtils.isEmpty(subTitle)) {
            StringBuilder name = new StringBuilder();
            if (subTitle.length() > 10) {
                name.append(subTitle.substring(0, 10)).append("...");
            } else {
                name.append(subTitle);
            }
            subTitleView.setText(name.toString());
            subTitleView.setVisibility(View.VISIBLE);
        } else if (null != subTitleView) {
            subTitleView.setVisibility(View.GONE);
        }
    }

    public void setSubTitleColor(String subTitleColor) {
        // Only strings containing "#" are passed to Color.parseColor; other values leave the color
        // unchanged.
        if (null!=subTitleView&&!TextUtils.isEmpty(subTitleColor)&&subTitleColor.contains("#")) {
            subTitleView.setTextColor(Color.parseColor(subTitleColor));
        }
    }

    /**
     * Passing false does nothing: it neither hides the button nor clears the listener.
     */
    public void setCloseButton(boolean on, View.OnClickListener closeListener) {
        if(on){
            if(null!=closeBtn)
                closeBtn.setVisibility(View.VISIBLE);
            this.closeListener = closeListener;
        }
    }

    /**
     * Looks the badge up in the whole activity by id; the right-button builders set each badge
     * view's id to rightBtnInfo.identifier, so pass that identifier. A null or empty badge hides
     * the badge view.
     */
    public void setBadge(int id, String badge) {
        if(!MLog.isDebugMode()){
            MLog.verbose(TAG, "jdoe, id = " + id + ", badge = " + badge);
        }

        TextView badgeView = (TextView)getActivity().findViewById(id);
        if (badgeView == null) return;

        if (FP.isNullOrEmpty((CharSequence) badge)){
            badgeView.setVisibility(View.INVISIBLE);
        } else {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setText(badge);
        }
    }

    public void setBackBtnImageUrl(String imgUrl) {
        ImageLoader.displayImageLegacy(imgUrl,
                backBtn, ImageConfig.defaultConfig(), 0);
    }

    /**
     * 添加右侧按钮，使用默认的图标尺寸
     * @param rightBtnInfo
     * @param listener
     */
    public void addRightButton(RightBtnInfo rightBtnInfo , View.OnClickListener listener){
        // Converts 16dp to pixels for the square image drawn next to the button text.
        addRightTextOrImageButton(rightBtnInfo, listener, DensityUtil.dip2px(getContext(), 16));
    }

    /**
     * Only a single textSize value is used; none or several fall back to size 20.
     */
    public void addRightIconButton(RightBtnInfo rightBtnInfo, View.OnClickListener listener,
                                   float... textSize) {
        if(null == rightBtnInfo){
            return;
        }

        int iconId = -1;
        int btnWidth = 0;
        int iconType = 0;
        // Each known icon code picks a selector drawable and a fixed width from dimens; any other
        // code makes a text button whose width is rightBtnInfo.width, or the long width when that
        // is 0.
        switch (rightBtnInfo.icon) {
            case RightBtnIcon.ICON_POST:
                iconId = R.drawable.selector_sharp_girl_post;
                btnWidth = (int)getResources().getDimension(R.dimen.right_btn_short_width);
                iconType = RightBtnIcon.STYLE_SMALL;
                break;
            case RightBtnIcon.ICON_MSG:
                iconId = R.drawable.selector_sharp_girl_msg;
                btnWidth = (int)getResources().getDimension(R.dimen.right_btn_short_width);
                iconType = RightBtnIcon.STYLE_SMALL;
                break;
            case RightBtnIcon.ICON_SHARE:
                iconId = R.drawable.selector_sharp_girl_share;
                btnWidth = (int)getResources().getDimension(R.dimen.right_btn_short_width);
                iconType = RightBtnIcon.STYLE_SMALL;
                break;
            case RightBtnIcon.ICON_ONLY_OWNER:
                iconId = R.drawable.selector_sharp_girl_only_owner;
                btnWidth = (int)getResources().getDimension(R.dimen.right_btn_long_width);
                iconType = RightBtnIcon.STYLE_SMALL;
                break;
            case RightBtnIcon.ICON_CLOSE:
                iconId = R.drawable.selector_sharp_girl_close;
                btnWidth = (int)getResources().getDimension(R.dimen.right_btn_short_width);
                iconType = RightBtnIcon.STYLE_SMALL;
                break;
            case RightBtnIcon.ICON_CLEAR:
                iconId = R.drawable.selector_sharp_girl_clear;
                btnWidth = (int)getResources().getDimension(R.dimen.right_btn_short_width);
                iconType = RightBtnIcon.STYLE_SMALL;
                break;
            case RightBtnIcon.ICON_SHARE_ALT:
                iconId = R.drawable.selector_sharp_girl_share;
                btnWidth = (int)getResources().getDimension(R.dimen.right_btn_short_width);
                iconType = RightBtnIcon.STYLE_SMALL;
                break;
            default:
                btnWidth = rightBtnInfo.width;
                if(0 == btnWidth){
                    btnWidth = (int)getResources().getDimension(R.dimen.right_btn_long_width);
                }
                iconType = RightBtnIcon.STYLE_NONE;
                break;
        }

        if(iconId < 0 && RightBtnIcon.STYLE_NONE != iconType){
            return;
        }

        // The info is recorded before the view is built and stays in the list alongside the view.
        rightBtnInfos.add(rightBtnInfo);

        View btnView = BtnCreator.inflate(LayoutInflater.from(getActivity()),
                R.layout.layout_sharp_girl_right_btn);

        final ImageView btnIcon = (ImageView) btnView.findViewById(R.id.image_btn);
        final TextView btnText = (TextView) btnView.findViewById(R.id.text_btn);
        if (RightBtnIcon.STYLE_NONE != iconType) {
            btnIcon.setImageResource(iconId);
            btnIcon.setVisibility(View.VISIBLE);
            btnText.setVisibility(View.GONE);
        } else {
            btnText.setText(rightBtnInfo.title);
            if (textSize.length == 1) {
                btnText.setTextSize(textSize[0]);
            }else {
                btnText.setTextSize(20 /*Default right btn text size*/);
            }
            btnText.setVisibility(View.VISIBLE);
            btnIcon.setVisibility(View.GONE);
            if (rightBtnInfo.changeColor) {
                btnText.setTextColor(Color.parseColor("#FF8900"));
            }
        }

        TextView badgeView = (TextView)btnView.findViewById(R.id.news);
        // The badge view takes the button's identifier as its id so setBadge can find it later.
        badgeView.setId(rightBtnInfo.identifier);
        if (FP.isNullOrEmpty((CharSequence) rightBtnInfo.badge)) {
            badgeView.setVisibility(View.INVISIBLE);
        } else {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setText(rightBtnInfo.badge);
        }

        // Sets the pressed or unpressed drawable from rightBtnInfo.selected without flipping it.
        if(rightBtnInfo.selectable){
            updateRightButtonIcon(btnView, rightBtnInfo, false);
        }

        btnView.setOnClickListener(listener);

        // Icon buttons have a fixed width from the switch above and the header height.
        int height = (int)getResources().getDimension(R.dimen.top_header_height);

        // The info is stored as the view's tag so code holding the view can get it back;
        // updateRightButtonIcon sets the same tag.
        btnView.setTag(rightBtnInfo);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(btnWidth, height);
        rightContainer.addView(btnView, layoutParams);
    }

    /**
     * Chooses one of three builds: a bare 22dp image when rightBarItemImgStyle is 1 and img is
     * set; a task-style button built by CommTitleUICreator; or an inflated text button with an
     * optional image drawn left of the text.
     */
    public void addRightTextOrImageButton(RightBtnInfo rightBtnInfo, View.OnClickListener listener,int drawableSize){
        if(null == rightBtnInfo) return;
        // The image view is 22dp square with an 8dp right margin and loads rightBtnInfo.img
        // asynchronously.
        if(rightBtnInfo.rightBarItemImgStyle == 1 && !FP.isNullOrEmpty((CharSequence) rightBtnInfo.img)){
            RecycleImageView imageView = new RecycleImageView(getContext());
            int imageSize=DimenConverter.dipToPx(getContext(),22);
            RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(imageSize,imageSize);
            params.setMargins(0,0,DimenConverter.dipToPx(getContext(),8),0);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            rightContainer.addView(imageView,params);
            rightBtnInfos.add(rightBtnInfo);
            imageView.setOnClickListener(listener);
            ImageLoader.loadImage(imageView,rightBtnInfo.img);
            return;
        }
        if (rightBtnInfo.style.equals(RightBtnInfo.STYLE_TASK) || rightBtnInfo.style.equals(RightBtnInfo.STYLE_TASK_DEFAULT)) {
            rightBtnInfos.add(rightBtnInfo);
            CommTitleUICreator.addRightButton(getContext(), rightBtnInfo, rightContainer, listener);
            return;
        }

        rightBtnInfos.add(rightBtnInfo);
        View btnView = BtnCreator .inflate(LayoutInflater.from(getActivity()),
                R.layout.layout_sharp_girl_right_btn);
        final ImageView btnIcon = (ImageView) btnView.findViewById(R.id.image_btn);
        final TextView btnText = (TextView) btnView.findViewById(R.id.text_btn);
        // A cached bitmap is drawn at once. Otherwise the bitmap is loaded asynchronously, cached
        // for the next build, and drawn only if the text view is still reachable.
        if (!StringUtils.isEmpty(rightBtnInfo.img)){
            // A weak reference lets the text view of a discarded title bar be collected while the
            // load is pending.
            WeakReference<TextView> weakReference = new WeakReference<>(btnText);
            final ImageConfig config = ImageConfig.defaultConfig();
            BitmapDrawable drawable = ImageLoader.getCachedBitmapWithConfig(rightBtnInfo.img, config);
            if (drawable != null) {
                Bitmap bitmap = drawable.getBitmap();
                // Scales to a drawableSize square; e.g. addRightButton's 16dp at density 3 gives
                // about 48 by 48 pixels.
                bitmap = YYImageUtils.scaleBitmap(bitmap, drawableSize, drawableSize);
                if (bitmap != null) {
                    BitmapDrawable tempDrawable = new BitmapDrawable(getContext().getResources(), bitmap);
                    // setCompoundDrawables draws nothing without bounds, so they are set to the
                    // scaled size.
                    tempDrawable.setBounds(0, 0, drawableSize, drawableSize);
                    btnText.setCompoundDrawables(tempDrawable, null, null, null);
                }
            } else {
                final String imageUrl = rightBtnInfo.img;
                // The application context is held by the listener instead of the fragment's
                // context.
                final Context context = BasicConfig.getInstance().getAppContext();
                ImageLoader.BitmapLoadListener listener1 = new ImageLoader.BitmapLoadListener() {
                    @Override
                    public void onBitmapReady(Bitmap bitmap) {
                        if (bitmap == null) {
                            return;
                        }
                        BitmapDrawable tempDrawable = new BitmapDrawable(context.getResources(), bitmap);
                        ImageLoader
                                .cacheBitmapWithConfig(imageUrl, tempDrawable ,config);
                        TextView tempTextView =weakReference.get();
                        if (tempTextView != null) {
                            Bitmap convertBitmap = YYImageUtils.scaleBitmap(bitmap, drawableSize, drawableSize);
                            if (convertBitmap != null) {
                                BitmapDrawable finalDrawable = new BitmapDrawable(context.getResources(), convertBitmap);
                                finalDrawable.setBounds(0, 0, drawableSize, drawableSize);
                                tempTextView.setCompoundDrawables(finalDrawable, null, null, null);
                            }
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e) {
                        MLog.error("webview rightitem","load img error");
                    }
                };
                ImageLoader.loadBitmap(BasicConfig.getInstance().getAppContext(), imageUrl, listener1);
            }
        }

        btnText.setText(rightBtnInfo.title);
        // A textSize of 0 or less means use the default of 15.
        if(rightBtnInfo.textSize > 0){
            btnText.setTextSize(rightBtnInfo.textSize);
        } else {
            btnText.setTextSize(15 /*Default right btn text size*/);
        }
        btnText.setVisibility(View.VISIBLE);
        btnIcon.setVisibility(View.GONE);
        // Disabled buttons turn gray, but an explicit textColor below is applied afterwards and
        // wins.
        if(!rightBtnInfo.enable){
            btnText.setTextColor(Color.parseColor("#cccccc")); // 灰态
        }
        if (!TextUtils.isEmpty(rightBtnInfo.textColor) && rightBtnInfo.textColor.contains("#")){
            btnText.setTextColor(Color.parseColor(rightBtnInfo.textColor));
        }

        TextView badgeView = (TextView)btnView.findViewById(R.id.news);
        badgeView.setId(rightBtnInfo.identifier);
        if (FP.isNullOrEmpty((CharSequence) rightBtnInfo.badge)) {
            badgeView.setVisibility(View.INVISIBLE);
        } else {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setText(rightBtnInfo.badge);
        }

        if(rightBtnInfo.selectable){
            updateRightButtonIcon(btnView, rightBtnInfo, false);
        }
        if(rightBtnInfo.enable){
            btnView.setEnabled(true);
        } else {
            btnView.setEnabled(false);
        }

        // The click listener goes on the inner layout with id right_btn_layout, not on btnView.
        View rightBtnLayout=btnView.findViewById(R.id.right_btn_layout);
        rightBtnLayout.setOnClickListener(listener);

        int height = (int) getResources().getDimension(R.dimen.top_header_height);

        btnView.setTag(rightBtnInfo);

        // Text buttons are as wide as their content, unlike the fixed widths in
        // addRightIconButton.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height);
        // Hidden buttons are still added and recorded, so they keep their place if made visible
        // later.
        if(rightBtnInfo.hidden){
            btnView.setVisibility(View.GONE);
        }else{
            btnView.setVisibility(View.VISIBLE);
        }
        rightContainer.addView(btnView,layoutParams);
    }

    public void toggleRightButton(View btnView, RightBtnInfo rightBtnInfo){
        updateRightButtonIcon(btnView, rightBtnInfo, true);
    }

    /**
     * With toggle the selected flag flips before the drawable is picked. Codes without a pressed
     * pair, such as ICON_SHARE_ALT, leave the icon unchanged.
     */
    public void updateRightButtonIcon(View btnView, RightBtnInfo rightBtnInfo, boolean toggle){
        if(null == btnView || null == rightBtnInfo) return;

        if(toggle){
            rightBtnInfo.selected = !rightBtnInfo.selected;
        }
        int iconId = -1;
        switch (rightBtnInfo.icon){
            case RightBtnIcon.ICON_POST:
                iconId = rightBtnInfo.selected ? R.drawable.tab_post_icon_pressed : R.drawable.tab_post_icon_unpressed;
                break;
            case RightBtnIcon.ICON_MSG:
                iconId = rightBtnInfo.selected ? R.drawable.tab_msg_icon_pressed : R.drawable.tab_msg_icon_unpressed;
                break;
            case RightBtnIcon.ICON_SHARE:
                iconId = rightBtnInfo.selected ? R.drawable.sharp_girl_share_pressed : R.drawable.sharp_girl_share_normal;
                break;
            case RightBtnIcon.ICON_ONLY_OWNER:
                iconId = rightBtnInfo.selected ? R.drawable.tab_only_owner_icon_pressed : R.drawable.tab_only_owner_icon_upressed;
                break;
            case RightBtnIcon.ICON_CLOSE:
                iconId = rightBtnInfo.selected ? R.drawable.tab_close_icon_pressed : R.drawable.tab_close_icon_unpressed;
                break;
            case RightBtnIcon.ICON_CLEAR:
                iconId = rightBtnInfo.selected ? R.drawable.tab_clear_icon_pressed : R.drawable.tab_clear_icon_unpressed;
                break;
            default:
                break;
        }

        if(iconId < 0) return;

        btnView.setTag(rightBtnInfo);
        final ImageView btnIcon = (ImageView) btnView.findViewById(R.id.image_btn);
        btnIcon.setImageResource(iconId);
    }

    /**
     * Removes every right view and puts one image in its place. The listener goes on the whole
     * container, so taps anywhere in it trigger it.
     */
    public void setRightImageButton(String imgUrl, View.OnClickListener listener) {
        ViewGroup rightView = rightContainer;
        rightView.removeAllViews();
        RecycleImageView btnView = new RecycleImageView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightView.addView(btnView, params);
        ImageLoader.displayImageLegacy(imgUrl, btnView,
                ImageConfig.defaultConfig(), 0);
        rightView.setOnClickListener(listener);
    }

    public void reserveSpace(int reservedSpace){

    }

    /**
     * Static accessors give outside code the listeners currently set on a fragment.
     */
    public static View.OnClickListener getBackListener(CommonTitleFragment target) {
        return target.backListener;
    }

    public static View.OnClickListener getCloseListener(CommonTitleFragment target) {
        return target.closeListener;
    }

    /**
     * Icon codes start at 1000 and are compared with RightBtnInfo.icon; style codes tell icon
     * buttons from text buttons.
     */
    private interface RightBtnIcon {

        int STYLE_NONE = 0;
        int STYLE_SMALL = 1;
        int STYLE_MEDIUM = 2;
        int STYLE_LARGE = 3;
        int STYLE_XLARGE = 4;

        int ICON_POST = 1000;
        int ICON_MSG = 1001;
        int ICON_SHARE = 1002;
        int ICON_ONLY_OWNER = 1003;
        int ICON_CLOSE = 1004;
        int ICON_CLEAR = 1005;
        int ICON_SHARE_ALT = 1006;
    }

}
