// Stand-in for the RTC engine SDK (com.thunder.livesdk), which is outside code.
package com.thunder.livesdk;

public class ThunderRtcConstant {
    public static class LimterParam {
        public float fCeiling, fThreshold, fPreGain, fRelease, fAttack, fLookahead, fLookaheadRatio, fRMS, fStLink;
    }

    public static class ReverbExParameter {
        public float mRoomSize, mPreDelay, mReverberance, mHfDamping, mToneLow, mToneHigh, mWetGain, mDryGain,
                mStereoWidth;
    }
}
