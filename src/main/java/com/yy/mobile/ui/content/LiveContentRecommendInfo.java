package com.yy.mobile.ui.content;

/**
 * One entry of the "content" list that the media core parses from the content-recommend reply and
 * hands on to the recommend component. Nothing reads its fields yet, so it declares none.
 */
public class LiveContentRecommendInfo {
}
