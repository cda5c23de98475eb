package com.yy.mobile.newphotopick.internal.entity;

import com.yy.mobile.newphotopick.BusinessType;
import com.yy.mobile.newphotopick.internal.imageengine.ImageEngine;
import com.yy.mobile.newphotopick.internal.utils.CaptureStrategy;

import java.util.ArrayList;

/**
 * The picker's settings: SelectorFactory fills a clean instance, the picker screens read it.
 * Edit, compact and bottom-bar modes follow from the business type and the selection limit.
 */
public final class SelectorSpec {

    private static final SelectorSpec INSTANCE = new SelectorSpec();

    private ImageEngine imageEngine;
    private int spanCount;
    private int maxSelectable;
    private CaptureStrategy captureStrategy;
    private boolean countable;
    private boolean showCamera;
    private String savePath;
    private BusinessType businessType;
    private String qrCodePicPath;
    private ArrayList<String> selectedPaths;
    private boolean landscape;
    private String needEditPath;
    private long maxFileSize;

    private SelectorSpec() {
        reset();
    }

    public static SelectorSpec getInstance() {
        return INSTANCE;
    }

    public static SelectorSpec getCleanInstance() {
        INSTANCE.reset();
        return INSTANCE;
    }

    /** Kotlin-style access used by some callers: SelectorSpec.Companion.getInstance(). */
    public static final class Companion {
        public static SelectorSpec getInstance() {
            return INSTANCE;
        }

        /** A single-choice picker has no check boxes to tick. */
        public static boolean isCheckDisabled() {
            return INSTANCE.maxSelectable <= 1;
        }
    }

    private void reset() {
        imageEngine = null;
        spanCount = 4;
        maxSelectable = 1;
        captureStrategy = null;
        countable = false;
        showCamera = false;
        savePath = null;
        businessType = BusinessType.NORMAL;
        qrCodePicPath = null;
        selectedPaths = null;
        landscape = false;
        needEditPath = null;
        maxFileSize = 5 * 1024 * 1024;
    }

    public void setImageEngine(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
    }

    public ImageEngine getImageEngine() {
        return imageEngine;
    }

    public ImageEngine imageEngine() {
        return imageEngine;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public int spanCount() {
        return spanCount;
    }

    public void setMaxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
    }

    public int getMaxSelectable() {
        return maxSelectable;
    }

    public int maxSelectable() {
        return maxSelectable;
    }

    public int maxCount() {
        return maxSelectable;
    }

    public long maxFileSize() {
        return maxFileSize;
    }

    /**
     * The size from which an image is refused (SelectedItemCollector.isValidSize): the file size
     * limit, which the picker's "can't exceed" toast shows.
     */
    public long getMinPictureSize() {
        return maxFileSize;
    }

    public void setCaptureStrategy(CaptureStrategy captureStrategy) {
        this.captureStrategy = captureStrategy;
    }

    public void setCountable(boolean countable) {
        this.countable = countable;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setBusinessType(BusinessType businessType) {
        this.businessType = businessType;
    }

    public BusinessType getBusinessType() {
        return businessType;
    }

    public void setQrCodePicPath(String qrCodePicPath) {
        this.qrCodePicPath = qrCodePicPath;
    }

    public String getQrCodePicPath() {
        return qrCodePicPath;
    }

    public void setSelectedPaths(ArrayList<String> selectedPaths) {
        this.selectedPaths = selectedPaths;
    }

    public ArrayList<String> getSelectedPaths() {
        return selectedPaths;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public String getNeedEditPath() {
        return needEditPath;
    }

    public boolean isMobileLive() {
        return businessType == BusinessType.MOBILE_LIVE;
    }

    public boolean isQrCode() {
        return businessType == BusinessType.QRCODE;
    }

    /** Live covers and head portraits are cropped before they are returned. */
    public boolean isEditEnabled() {
        return businessType == BusinessType.MOBILE_LIVE || businessType == BusinessType.HEAD_PORTRAIT;
    }

    /** Without numbering the check box only marks, so it is hidden for a single choice. */
    public boolean isCheckHidden() {
        return !countable && maxSelectable <= 1;
    }

    public boolean isCompactMode() {
        return landscape;
    }

    /** The preview and done bar is needed once more than one image can be chosen. */
    public boolean needShowBottomLayout() {
        return maxSelectable > 1;
    }
}
