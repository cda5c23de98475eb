/*
 * Contract for the live sticker service: loading and querying sticker lists, downloading, applying
 * and removing stickers, panel visibility, scale, and attaching effects to a view. The
 * ImplementationInfo annotation names the implementing class and plugin. Stickers pass through as
 * StickerInfo, tabs as StickerTab ints, and material data is exposed as RxJava Flowables.
 */
package com.garvato.core.sticker;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.yy.mobile.annotation.ImplementationInfo;
import com.yy.mobile.http.ProgressListener;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.ovo.OvoMaterialDataModel;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;

import io.reactivex.Flowable;

import java.util.List;

@ImplementationInfo(implClassName = "MobileLiveStickerCoreImpl", pluginName = "entlive")
public interface IMobileLiveStickerCore {

    String STICKER_LIST_KEY = "stickerList";

    /**
     * Marked deprecated, while hideStickerPanel and isStickerPanelShowing are not.
     */
    @Deprecated
    void showStickerPanel();

    void refreshStickers();
    void hideStickerPanel();
    void initStickers();
    void setGestureEnabled(boolean stickerEnabled);
    void pauseSticker();
    void playSticker();
    void releaseResources();

    PopupComponent createPopupComponent(FragmentActivity mActivity);

    void deleteSticker(StickerInfo sticker);

    boolean isStickerDownloaded(StickerInfo sticker);

    /**
     * Returns nothing and reports the outcome through the response, error and progress listeners.
     */
    void downloadSticker(StickerInfo sticker, ResponseListener listener, ResponseErrorListener errorListener, ProgressListener progressListener);

    /**
     * Takes the same three listeners as downloadSticker.
     */
    void redownloadSticker(StickerInfo sticker, ResponseListener listener, ResponseErrorListener errorListener, ProgressListener progressListener);

    void applySticker(StickerInfo sticker);

    void removeSticker(StickerInfo sticker);

    boolean isStickerSelected(StickerInfo sticker);

    /**
     * Expects one of the StickerTab constants; that annotation is source-retained, so only tools
     * check it and any int compiles.
     */
    void setSelectedTab(@StickerTab int type);

    void loadStickers();
    List<StickerInfo> getAllStickers();
    int getStickerCountByType(int type);
    List<StickerInfo> getStickersByType(int type);
    StickerInfo getStickerById(int id);
    void setStickerEnabled(boolean enabled);
    boolean isStickerPanelShowing();
    boolean isStickerActive();
    StickerInfo getCurrentSticker();
    void setStickerScale(float scale);
    float getStickerScale();
    void clearStickerType(int type);
    void addSticker(StickerInfo sticker);
    void hideAllStickers();
    String[] getStickerTags();

    Flowable<OvoMaterialDataModel> getMaterialFlowable();

    Flowable<OvoMaterialDataModel> getOvoMaterialFlowable();

    /**
     * Filters by two separate ints; only tab is tied to StickerTab by annotation, while type is a
     * plain int.
     */
    List<StickerInfo> getStickersByTypeAndTab(int type, @StickerTab int tab);

    List<EmotionStickerGroup> getEmotionStickerGroups();
    List<StickerInfo> getFavoriteStickers();
    boolean isStickerTypeEnabled(int type);
    /**
     * The final modifiers on these parameters do not bind implementing classes.
     */
    void attachToView(final Activity ctx, final ViewGroup vEffectContainer);
    void stopStickers();
    void reset();

    void prepareStickers();

    void selectSticker(final String fileName);


    List<StickerInfo> getDownloadedStickers();

    boolean isLoaded();


}
