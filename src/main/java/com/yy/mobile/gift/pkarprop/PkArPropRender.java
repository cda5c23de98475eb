/*
 * Manages AR prop effects in an effect engine and draws them on camera frames during rendering.
 * Callers add, re-add or remove effects by tag, and this only records a state on an
 * EffectFilterObj: CREATE, RESET or DELETE. prepareInOpenglThread(int) then creates, reloads or
 * destroys the engine effects and sorts the list by filterIndex. applyBuffer runs each effect that
 * has an id over the frame in that order, using the frame's own face data or, when there is none,
 * fixed landmarks. tearDown sends created effects back to CREATE so that a later prepare builds
 * them again. Each method here that touches the list locks on the list itself.
 */
package com.yy.mobile.gift.pkarprop;

import com.yy.mobile.delegate.OrangeFilterApiDelegate;
import com.yy.mobile.gift.pkarprop.entity.EffectFilterObj;
import com.yy.mobile.gift.pkarprop.entity.FilterState;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import tv.athena.live.videoeffect.gl.GLTexture;
import tv.athena.live.videoeffect.gl.OrangeFilterWrapper;
import tv.athena.live.videoeffect.thunderbolt.beauty.TextureFrameData;
import tv.athena.live.videoeffect.thunderbolt.render.AbsCompatRenderDelegate;
import tv.athena.ofwrapper.OrangeFilter;

/**
 * ar property render
 */
public class PkArPropRender extends AbsCompatRenderDelegate {
    /**
     * Reused on every frame as the fallback face data. The constructor gives it a one-element face
     * array, and applyBuffer fills that element with one of the fixed landmark arrays.
     */
    public OrangeFilter.OF_FrameData frameData = new OrangeFilter.OF_FrameData();
    /**
     * Set by prepareInOpenglThread(int) and passed to every engine call; effect ids are only meaningful for this
     * engine.
     */
    public int engineId = 0;

    /**
     * Output buffer that getEffectInfo fills in prepareInOpenglThread(int). It is shared by all
     * effects, so it holds only the last effect that was queried.
     */
    public OrangeFilter.OF_EffectInfo effectInfo = null;

    /**
     * Read once per effect in applyBuffer. It may be null, in which case no results are reported.
     */
    public ARListener listener;
    /**
     * Effects in draw order after each prepare, and also the lock object for every method here
     * that reads or changes the list.
     */
    public ArrayList<EffectFilterObj> effects = new ArrayList<>();

    /**
     * Callback for the result of each render of an effect.
     */
    public interface ARListener {

        /**
         * tag and index are the effect's filterName and filterIndex, and result is the raw value
         * returned by applyEffect for this frame.
         */
        void onEffectRendered(String tag, int index, int result);
    }

    /**
     * Builds the face array once, so applyBuffer can assign landmarks without allocating on each
     * frame.
     */
    public PkArPropRender() {
        effectInfo = new OrangeFilter.OF_EffectInfo();
        frameData.g = new OrangeFilter.OF_FaceFrameData[1];
        frameData.g[0] = new OrangeFilter.OF_FaceFrameData();
    }

    /**
     * Fixed face landmarks, used when the frame is taller than it is wide.
     */
    public final float[] landmarksPrimary =
            {
                    0.3783299f, 0.4481389f, 0.38033468f, 0.45937306f, 0.38267797f, 0.470578f,
                    0.3859322f, 0.481699f, 0.39000008f, 0.49273866f, 0.39490762f, 0.5036578f,
                    0.40121874f, 0.5143665f, 0.40965194f, 0.52454317f, 0.4207021f, 0.53395236f,
                    0.43449098f, 0.542074f, 0.4503974f, 0.54902625f, 0.4676779f, 0.55492926f,
                    0.4861763f, 0.5598208f, 0.5053232f, 0.56358594f, 0.52528226f, 0.56601846f,
                    0.545682f, 0.5667489f, 0.5658899f, 0.56594265f, 0.5822209f, 0.56355965f,
                    0.597283f, 0.5595044f, 0.6104485f, 0.5538593f, 0.6218553f, 0.5470726f,
                    0.6319448f, 0.53963065f, 0.64075977f, 0.5317266f, 0.64796764f, 0.52323496f,
                    0.6533689f, 0.51421964f, 0.6572754f, 0.5049623f, 0.66004705f, 0.4955756f,
                    0.6621234f, 0.48608607f, 0.6635395f, 0.47658834f, 0.66388017f, 0.4670044f,
                    0.6627766f, 0.45745412f, 0.66033417f, 0.4479703f, 0.6573656f, 0.43860206f,
                    0.4255925f, 0.4177904f, 0.44659987f, 0.4071285f, 0.47141385f, 0.40389094f,
                    0.4965995f, 0.40464383f, 0.52039593f, 0.40790367f, 0.5784631f, 0.40902424f,
                    0.5970696f, 0.40621614f, 0.6158809f, 0.40554324f, 0.63358444f, 0.40779448f,
                    0.6482744f, 0.41704732f, 0.55546045f, 0.43318456f, 0.55897355f, 0.44342202f,
                    0.5625317f, 0.4535717f, 0.56604314f, 0.463868f, 0.52624273f, 0.48365802f,
                    0.5448737f, 0.48333746f, 0.5635529f, 0.48317283f, 0.5783836f, 0.48313016f,
                    0.5926233f, 0.48203105f,
                    0.4501503f, 0.43715483f, 0.4641527f, 0.43192863f, 0.49736494f, 0.43175727f,
                    0.5101833f, 0.4378658f, 0.49537727f, 0.44065294f, 0.46434712f, 0.44087178f,
                    0.58574194f, 0.43802938f,
                    0.5954714f, 0.43234557f, 0.6233322f, 0.4320166f, 0.6345672f, 0.437189f,
                    0.6233942f, 0.44056216f, 0.59775484f, 0.44066486f, 0.44784683f, 0.4148158f,
                    0.47222486f, 0.41280168f, 0.49695846f, 0.41349596f, 0.5203246f, 0.41548023f,
                    0.5798219f, 0.4162325f, 0.59829944f, 0.41461188f, 0.6166906f, 0.41398495f,
                    0.633972f, 0.4151658f,
                    0.48071802f, 0.42994732f, 0.47995207f, 0.44190836f, 0.48019087f, 0.43654212f,
                    0.60930055f, 0.43043923f, 0.61065805f, 0.4416253f, 0.61003983f, 0.43661585f,
                    0.53292966f, 0.4355444f, 0.57065785f, 0.43559495f,
                    0.5258201f, 0.4637436f, 0.5877376f, 0.46265563f, 0.5147546f, 0.47579306f,
                    0.59957737f, 0.47469988f, 0.5084598f, 0.5143722f, 0.53054714f, 0.5042134f,
                    0.55536836f, 0.49820766f, 0.56714356f, 0.49773997f, 0.5781024f, 0.49696016f,
                    0.59634215f, 0.5031259f, 0.6085195f, 0.5131235f, 0.59832156f, 0.5179404f,
                    0.5821847f, 0.5224041f, 0.5666857f, 0.52387893f, 0.5459474f, 0.5231123f,
                    0.52071977f, 0.51798135f, 0.5161898f, 0.51382416f, 0.5410154f, 0.51040107f,
                    0.5668808f, 0.5093938f, 0.5848938f, 0.5096954f, 0.6018912f, 0.51254606f,
                    0.5844668f, 0.5101353f, 0.5665585f, 0.51005983f, 0.5410537f, 0.5108182f,
                    0.48019266f, 0.43653432f, 0.6100543f, 0.43662137f,
            };
    /**
     * Fixed face landmarks, used when the frame is not taller than it is wide.
     */
    public final float[] landmarksAlternate = {
            0.58022785f, 0.43531638f, 0.5811865f, 0.45375162f, 0.58173144f, 0.47236535f,
            0.5814883f, 0.49095917f, 0.5805661f, 0.5095363f, 0.5791651f, 0.5279598f,
            0.57740015f, 0.54636407f, 0.5751008f, 0.5644423f, 0.57187825f, 0.5819927f,
            0.56742847f, 0.59860754f, 0.5617038f, 0.6136977f, 0.55493146f, 0.6271988f,
            0.54736805f, 0.63937414f, 0.5390636f, 0.6498949f, 0.52983797f, 0.6578046f,
            0.51985615f, 0.66269714f, 0.5095286f, 0.66484916f, 0.49822456f, 0.66409475f,
            0.48696154f, 0.6609318f, 0.4760748f, 0.65474164f, 0.46574485f, 0.6462851f,
            0.4558652f, 0.63598394f, 0.44683617f, 0.6239166f, 0.438738f, 0.6099816f,
            0.43199933f, 0.5941386f, 0.42693365f, 0.57627666f, 0.4233111f, 0.55741173f,
            0.42073047f, 0.537894f, 0.4187637f, 0.5181796f, 0.41716194f, 0.49833632f,
            0.4160341f, 0.47839397f, 0.41553068f, 0.45834130f, 0.41530186f, 0.43825924f,
            0.5711998f, 0.3887648f, 0.5619238f, 0.3698877f, 0.55002296f, 0.36361763f,
            0.53750956f, 0.36413744f, 0.52544606f, 0.36953914f, 0.4905256f, 0.36733508f,
            0.47717512f, 0.36069557f, 0.4630015f, 0.35896826f, 0.4489692f, 0.3649236f,
            0.43750787f, 0.38347676f,
            0.5095703f, 0.41362298f, 0.5104743f, 0.4335662f, 0.51136297f, 0.45343137f,
            0.51220524f, 0.473573f, 0.5297057f, 0.5092771f, 0.52042216f, 0.5095716f,
            0.510991f, 0.5098291f, 0.5004577f, 0.50850177f, 0.48992336f, 0.5082992f,
            0.56057346f, 0.42406335f, 0.5535067f, 0.4130839f, 0.5358702f, 0.41342708f,
            0.5297325f, 0.42502716f, 0.5373257f, 0.43023002f, 0.5534495f, 0.43042803f,
            0.48464215f, 0.4229409f, 0.4778754f, 0.41038552f, 0.45868057f, 0.4087208f,
            0.45047617f, 0.4191745f, 0.45826846f, 0.42668423f, 0.4759947f, 0.42762282f,
            0.5616728f, 0.38337716f, 0.5500939f, 0.3795482f, 0.5379192f, 0.37993693f,
            0.5260321f, 0.38262525f, 0.48992878f, 0.38066092f, 0.4768436f, 0.37657768f,
            0.46306527f, 0.37503383f, 0.4494298f, 0.37852877f,
            0.5446352f, 0.40948403f, 0.5454372f, 0.43234852f, 0.54506224f, 0.42226923f,
            0.46841425f, 0.40557963f, 0.4671111f, 0.42929807f, 0.4676435f, 0.4188623f,
            0.51965725f, 0.41931054f, 0.49715716f, 0.41831347f, 0.5280537f, 0.4723065f,
            0.4910316f, 0.47148615f, 0.5350639f, 0.49564454f, 0.48367804f, 0.49371678f,
            0.5400845f, 0.5674862f, 0.53049004f, 0.549325f, 0.51845765f, 0.5374708f,
            0.51136506f, 0.5395354f, 0.5039257f, 0.5387813f, 0.48945427f, 0.54745126f,
            0.47639263f, 0.5638314f, 0.4840721f, 0.5728426f, 0.49822158f, 0.5838225f,
            0.51065403f, 0.58671093f, 0.5213822f, 0.585124f, 0.533576f, 0.5756223f,
            0.53531694f, 0.56660897f, 0.52351016f, 0.56030756f, 0.51099646f, 0.5591687f,
            0.4959575f, 0.558986f, 0.48148048f, 0.5635361f, 0.49605393f, 0.5614205f,
            0.51096195f, 0.56216043f, 0.52335036f, 0.5628027f, 0.54506886f, 0.42228097f,
            0.46764523f, 0.418848f
    };

    /**
     * Runs three passes under one lock (create, reload, delete) and then sorts. Delete comes after
     * reload on purpose: a reload that fails in the second pass marks the entry DELETE, and the
     * third pass then destroys and removes it in the same call. applyBuffer takes the same lock,
     * so it never sees a half-updated list.
     */
    @Override
    public void prepareInOpenglThread(int engineId) {
        this.engineId = engineId;
        synchronized (this.effects) {
            for (EffectFilterObj effect : this.effects) {
                if (effect.filterState == FilterState.CREATE_STATE) {
                    int skipMode = 0;
                    // Directory part of the effect path, passed to the engine along with the file.
                    // For example "/x/y/prop.json" gives "/x/y".
                    String subString = effect.filterPath.substring(0, effect.filterPath.lastIndexOf("/"));
                    // Only entries without an id are created. An entry that is already in CREATE
                    // with an id is left as it is.
                    if (effect.effectId == 0) {
                        // The state moves to NORMAL before creation, so this entry is tried at
                        // most once per CREATE.
                        effect.filterState = FilterState.NORMAL_STATE;
                        effect.effectId = OrangeFilterApiDelegate.getInstance().createEffectFromFile(this.engineId, effect.filterPath, subString);
                        effect.result = 2;
                        // A return of 0 means the query succeeded. Mirror mode 2 is then set only
                        // when effectInfo.a is below 4: a value of 3 sets it, and a value of 5
                        // skips it. If the query fails, mirror mode is never set.
                        if (OrangeFilterApiDelegate.getInstance().getEffectInfo(this.engineId, effect.effectId, this.effectInfo) == 0) {
                            if (this.effectInfo.a >= 4) {
                                skipMode = 1;
                            }
                            if (skipMode == 0) {
                                OrangeFilterApiDelegate.getInstance().setEffectMirrorMode(this.engineId, effect.effectId, 2);
                            }
                        }
                    }
                }
            }
            for (EffectFilterObj effect : this.effects) {
                // Only entries that already hold an id are reloaded. A RESET entry with id 0 is
                // skipped here and keeps its state.
                if (effect.filterState == FilterState.RESET_STATE) {
                    String subString = effect.filterPath.substring(0, effect.filterPath.lastIndexOf("/"));
                    if (effect.effectId != 0) {
                        // The existing effect id is reused. Any result other than 0 counts as a
                        // failure.
                        int result = OrangeFilterApiDelegate.getInstance().updateEffectFromFile(this.engineId, effect.effectId, effect.filterPath, subString);
                        if (result != 0) {
                            effect.filterState = FilterState.DELETE_STATE;
                            MLog.info(this, "", " reset effect failed, result = " + result + " ,index:" + effect.filterIndex + " ,tag:" + effect.filterName);
                        } else {
                            effect.filterState = FilterState.NORMAL_STATE;
                        }
                        effect.result = 2;
                    }
                }
            }
            // Walks backward, so removing index i does not shift the entries that are still to be
            // visited.
            for (int index = this.effects.size() - 1; index >= 0; index--) {
                EffectFilterObj effect = this.effects.get(index);
                if (effect.filterState == FilterState.DELETE_STATE) {
                    // Called before the id is cleared, with whatever id the entry held, including
                    // 0 for an entry that was never created.
                    OrangeFilterApiDelegate.getInstance().destroyEffect(this.engineId, effect.effectId);
                    effect.effectId = 0;
                    this.effects.remove(index);
                }
            }
            // Sorts by filterIndex in ascending order, so lower indexes render first in
            // applyBuffer.
            Collections.sort(this.effects, new Comparator<EffectFilterObj>() {
                @Override
                public int compare(EffectFilterObj left, EffectFilterObj right) {
                    return left.filterIndex > right.filterIndex ? 1 : -1;
                }
            });
        }
    }

    @Override
    public void tearDown() {
        MLog.info(this, "", "jdoe, ar pk tearDown...");
        // Every created effect goes back to CREATE with id 0, so the next prepareInOpenglThread(int) recreates it on
        // the new engine. Entries already marked DELETE keep that state and are removed there. Entries that never got an
        // id keep their state.
        synchronized (this.effects) {
            for (EffectFilterObj effectFilterObj : this.effects) {
                if (effectFilterObj.effectId != 0) {
                    // Uses the engineId stored by the last prepareInOpenglThread(int), which is
                    // the engine that owns these ids.
                    OrangeFilterApiDelegate.getInstance().destroyEffect(this.engineId, effectFilterObj.effectId);
                    effectFilterObj.effectId = 0;
                    if (effectFilterObj.filterState != FilterState.DELETE_STATE) {
                        effectFilterObj.filterState = FilterState.CREATE_STATE;
                    }
                }
            }
        }
    }

    /**
     * Only the first entry with this tag is marked. The effect stays in the list and keeps
     * rendering until the next prepareInOpenglThread(int) destroys it.
     */
    public void removeEffectByTag(String tag) {
        synchronized (this.effects) {
            for (EffectFilterObj effectFilterObj : this.effects) {
                if (effectFilterObj.filterName.equals(tag)) {
                    effectFilterObj.filterState = FilterState.DELETE_STATE;
                    break;
                }
            }
        }
    }

    /**
     * Empties the list at once, rather than marking entries DELETE for prepareInOpenglThread(int)
     * to destroy.
     */
    public void clearEffects() {
        synchronized (this.effects) {
            this.effects.clear();
        }
    }

    /**
     * Linear scan by exact filterName. It returns true on the first match and false for an empty
     * list. Entries already marked DELETE still count until prepare removes them.
     */
    public boolean hasAnimationTag(String tag) {
        MLog.debug(this, "isAnimationTagExist,tag: " + tag);
        synchronized (this.effects) {
            Iterator it = this.effects.iterator();
            while (it.hasNext()) {
                if (((EffectFilterObj) it.next()).filterName.equals(tag)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * A null frame or an empty list leaves the frame untouched. Otherwise each effect with a
     * nonzero id is applied in list order. An entry still waiting for creation (id 0) is skipped
     * without any callback.
     */
    @Override
    public void applyBuffer(TextureFrameData textureFrameData) {
        if (textureFrameData != null) {
            synchronized (this.effects) {
                int width = textureFrameData.getWidth();
                int height = textureFrameData.getHeight();
                GLTexture inputTexture = textureFrameData.getTexture();
                GLTexture outputTexture = textureFrameData.getAuxTexture();
                OrangeFilter.OF_FrameData sourceFrameData = textureFrameData.toOfFrameData();
                // The frame's own face data is used only if it has at least one face entry.
                // Otherwise the fixed landmarks below are used.
                boolean hasFrameData = sourceFrameData != null && sourceFrameData.g != null && sourceFrameData.g.length > 0;
                if (this.effects.size() > 0) {
                    // Picks the landmark set by frame shape once per frame. For example, 720x1280
                    // uses landmarksPrimary, while 1280x720 and a square 720x720 both use
                    // landmarksAlternate.
                    if (height > width) {
                        this.frameData.g[0].a = this.landmarksPrimary;
                        this.frameData.g[0].e = 0.0f;
                    } else {
                        this.frameData.g[0].a = this.landmarksAlternate;
                        this.frameData.g[0].e = 0.0f;
                    }
                    for (EffectFilterObj effect : this.effects) {
                        if (effect.effectId != 0) {
                            int b;
                            if (hasFrameData) {
                                // Each call passes inputTexture's id as the source and
                                // outputTexture's id as the target, and swapTextureIds runs on the
                                // pair after every call. The sorted order therefore decides which
                                // effect works on which result.
                                OrangeFilterWrapper.checkDistinct(inputTexture, outputTexture);
                                b = OrangeFilterApiDelegate.getInstance().applyEffect(this.engineId, effect.effectId, inputTexture.textureId, 3553, outputTexture.textureId, 3553, 0, 0, width, height, sourceFrameData);
                                OrangeFilterWrapper.swapTextureIds(inputTexture, outputTexture);
                            } else {
                                OrangeFilterWrapper.checkDistinct(inputTexture, outputTexture);
                                // Only the fallback path calls prepareFrameData, with the frame's
                                // width and height, before applying the fixed landmarks.
                                OrangeFilterApiDelegate.getInstance().prepareFrameData(this.engineId, width, height, this.frameData);
                                b = OrangeFilterApiDelegate.getInstance().applyEffect(this.engineId, effect.effectId, inputTexture.textureId, 3553, outputTexture.textureId, 3553, 0, 0, width, height, this.frameData);
                                OrangeFilterWrapper.swapTextureIds(inputTexture, outputTexture);
                            }
                            // Stored on the entry so it can be read from outside. It is
                            // overwritten on every frame.
                            effect.result = b;
                            // Result 7 marks the effect for deletion; it is destroyed and removed
                            // on the next prepareInOpenglThread(int), not here.
                            if (effect.result == 7) {
                                effect.filterState = FilterState.DELETE_STATE;
                            }
                            // Copied to a local first, so a setListener(null) from another thread
                            // between the null check and the call cannot cause a null dereference.
                            // The callback runs while the list lock is held.
                            ARListener listener = this.listener;
                            if (listener != null) {
                                listener.onEffectRendered(effect.filterName, effect.filterIndex, b);
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Does not take the list lock. applyBuffer picks up the new value on its next read.
     */
    public void setListener(ARListener listener) {
        this.listener = listener;
    }

    /**
     * A null path is ignored. A new tag is appended in CREATE state with id 0, and its place in
     * the draw order is only fixed by the sort in the next prepare. Both new and re-added entries
     * get result 2 and the new tag, index and path.
     */
    public void addEffect(String filePath, int index, String tag) {
        synchronized (this.effects) {
            if (filePath != null) {
                EffectFilterObj effectFilterObj = null;
                for (EffectFilterObj existing : this.effects) {
                    // Tags are unique keys: re-adding an existing tag reuses that entry and marks
                    // it RESET, so prepareInOpenglThread(int) reloads it with the new path and index.
                    if (existing.filterName.equals(tag)) {
                        effectFilterObj = existing;
                        break;
                    }
                }
                if (effectFilterObj == null) {
                    effectFilterObj = new EffectFilterObj();
                    effectFilterObj.effectId = 0;
                    effectFilterObj.filterState = FilterState.CREATE_STATE;
                    this.effects.add(effectFilterObj);
                } else {
                    // The old id is kept, so prepareInOpenglThread(int) can update the effect in
                    // place rather than create a new one.
                    effectFilterObj.filterState = FilterState.RESET_STATE;
                }
                effectFilterObj.filterName = tag;
                effectFilterObj.filterIndex = index;
                effectFilterObj.result = 2;
                effectFilterObj.filterPath = filePath;
                MLog.debug(this, "", " filePath: " + filePath + " ,state: " + effectFilterObj.filterState);
            }
        }
    }

    /**
     * Tells the render pipeline to supply face data. applyBuffer still falls back to fixed
     * landmarks when none arrives.
     */
    @Override
    public boolean needsFaceData() {
        return true;
    }

    @Override
    public boolean isAsync() {
        return false;
    }

    @Override
    public boolean isOffscreen() {
        // Returns false, so this delegate reports itself as not offscreen.
        return false;
    }

    @Override
    public int getRenderType() {
        // Fixed render type reported to the base class.
        return 1;
    }
}
