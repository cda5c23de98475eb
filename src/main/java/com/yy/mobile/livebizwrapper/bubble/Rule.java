/*
 * Defines the string keys that name each bubble tip type, and sorts those keys into two groups
 * with classifyBubble. The constants double as switch labels, so the guide task bubble and
 * drag-to-mic keys get 1 and every other string gets 2.
 */
package com.yy.mobile.livebizwrapper.bubble;

public class Rule {
    public static final String userLevelUpdateTips = "UserLevelUpdateTips";
    public static final String identityExpiredTips = "IdentityExpiredTips";
    public static final String dragAddMicTips = "DragAddMic";
    public static final String giftFloatingInteraction = "GiftFloatingInteraction";
    public static final String unionHotwordBubbleType = "UnionHotwordBubbleType";
    public static final String unionOutsideHotWordType = "UnionOutsideHotWordType";
    public static final String unionLoginGuide = "UnionLoginGuide";
    public static final String unionFollowFlowBubbleType = "UnionFollowFlowBubbleType";
    public static final String unionFollowHighlightBubbleType = "UnionFollowHighlightBubbleType";
    public static final String followUp = "FollowUp";
    public static final String fireVoteGuide = "FireVoteGuide";
    public static final String actionFollowGuide = "ActionFollowGuide";
    public static final String expandFollowGuide = "ExpandFollowGuide";
    public static final String guideLike = "GuideLike";
    public static final String chatTips = "ChatTips";
    public static final String shareRewardTip = "ShareRewardTip";
    public static final String customTaskBubble = "CustomTaskBubble";
    public static final String guideTaskBubble = "GuideTaskBubble";
    /**
     * Unlike its neighbours, this value starts lowercase, and matching is exact, so callers must
     * pass it in this exact case.
     */
    public static final String shareInviteFriends = "shareInviteFriends";
    public static final String bottomBubbleTips = "BottomBubbleTips";
    public static final String giftSendTips = "GiftSendTips";
    public static final String scenePacketTips = "ScenePacketTips";
    public static final String trueLoveLightTips = "TrueLoveLightTips";
    public static final String trueLoveLightLocalTips = "TrueLoveLightLocalTips";
    public static final String trueLoveRenewTips = "TrueLoveRenewTips";
    public static final String trueLoveStoreTips = "TrueLoveStoreTips";
    public static final String trueLoveTaskTips = "TrueLoveTaskTips";
    public static final String quickHotGiftTips = "QuickHotGiftTips";

    // 气泡分类：任务气泡与拖拽上麦返回 1，其余返回 2
    public static int classifyBubble(String tipType){
        // A String switch compares with equals, so a null tipType throws NullPointerException and
        // matching is case-sensitive; for example, "dragaddmic" falls through to the default.
        switch (tipType){
            case Rule.guideTaskBubble:
            case Rule.dragAddMicTips:
                return 1;
            // Any string not listed above lands here, including the other constants in this class:
            // "ChatTips" gives 2 and "GuideTaskBubble" gives 1.
            default:
                return 2;
        }
    }
}
