package tv.athena.live.videoeffect.thunderbolt.render.textsticker

/**
 * Text sticker renderer that IRenderApi hands out.
 */
interface ITextStickerRender
