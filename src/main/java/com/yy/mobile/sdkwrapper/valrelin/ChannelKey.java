/*
 * Integer constants whose names simply repeat their values, grouped into three blocks: 256 to 401,
 * 4096 to 4608 and 8192 to 8240. Every value is distinct, so they can serve together as case
 * labels in one switch. They are compile-time constants, so callers inline the numbers, and a
 * changed value reaches a caller only after that caller is recompiled.
 */
package com.yy.mobile.sdkwrapper.valrelin;

// Channel property keys
public class ChannelKey {
    /**
     * Because each name repeats its number, the name tells nothing about the property it selects;
     * what a key means is fixed only by the code that reads it.
     */
    public static final int key256 = 256;
    public static final int key257 = 257;
    public static final int key258 = 258;
    public static final int key259 = 259;
    public static final int key260 = 260;
    public static final int key261 = 261;
    public static final int key262 = 262;
    public static final int key263 = 263;
    public static final int key264 = 264;
    public static final int key265 = 265;
    /**
     * Values 266 to 271 have no constant; the run goes straight from 265 to 272.
     */
    public static final int key272 = 272;
    public static final int key273 = 273;
    public static final int key274 = 274;
    public static final int key275 = 275;
    public static final int key276 = 276;
    public static final int key277 = 277;
    public static final int key278 = 278;
    public static final int key279 = 279;
    public static final int key280 = 280;
    public static final int key281 = 281;
    public static final int key282 = 282;
    public static final int key283 = 283;
    public static final int key284 = 284;
    public static final int key285 = 285;
    public static final int key286 = 286;
    public static final int key287 = 287;
    public static final int key288 = 288;
    public static final int key289 = 289;
    public static final int key290 = 290;
    public static final int key291 = 291;
    public static final int key292 = 292;
    public static final int key293 = 293;
    public static final int key294 = 294;
    public static final int key295 = 295;
    public static final int key296 = 296;
    public static final int key297 = 297;

    /**
     * The block skips 298 to 303 and also 305, so there is no key305 between key304 and key306.
     */
    public static final int key304 = 304;
    public static final int key306 = 306;
    public static final int key307 = 307;
    public static final int key308 = 308;
    public static final int key309 = 309;
    public static final int key310 = 310;
    public static final int key311 = 311;
    public static final int key312 = 312;
    public static final int key313 = 313;
    public static final int key314 = 314;
    public static final int key315 = 315;
    public static final int key316 = 316;
    public static final int key317 = 317;
    public static final int key318 = 318;
    public static final int key319 = 319;
    public static final int key320 = 320;
    public static final int key321 = 321;
    public static final int key322 = 322;
    public static final int key323 = 323;
    public static final int key324 = 324;
    public static final int key325 = 325;
    public static final int key326 = 326;
    public static final int key327 = 327;

    /**
     * Values 328 to 336 have no constant; the next run starts at 337.
     */
    public static final int key337 = 337;
    public static final int key338 = 338;
    public static final int key339 = 339;
    public static final int key340 = 340;
    public static final int key341 = 341;
    public static final int key342 = 342;
    /**
     * A jump from 342 to 384; after 384 the run resumes at 387, so 385 and 386 are absent.
     */
    public static final int key384 = 384;
    public static final int key387 = 387;
    public static final int key388 = 388;
    public static final int key389 = 389;
    public static final int key390 = 390;
    public static final int key391 = 391;
    public static final int key392 = 392;
    public static final int key393 = 393;
    /**
     * 394 to 399 are skipped, leaving 400 and 401 as the last pair of the low block.
     */
    public static final int key400 = 400;
    public static final int key401 = 401;

    /**
     * Second block, starting at 4096.
     */
    public static final int key4096 = 4096;
    public static final int key4097 = 4097;
    public static final int key4098 = 4098;
    public static final int key4099 = 4099;
    public static final int key4100 = 4100;
    public static final int key4101 = 4101;
    public static final int key4102 = 4102;
    public static final int key4103 = 4103;
    public static final int key4104 = 4104;
    public static final int key4105 = 4105;
    /**
     * 4106 to 4111 are skipped between key4105 and key4112.
     */
    public static final int key4112 = 4112;
    public static final int key4113 = 4113;
    public static final int key4114 = 4114;
    public static final int key4115 = 4115;
    public static final int key4116 = 4116;
    public static final int key4117 = 4117;
    public static final int key4118 = 4118;
    public static final int key4119 = 4119;
    public static final int key4120 = 4120;
    public static final int key4121 = 4121;
    /**
     * Stands alone; no constant lies between 4121 and 4608.
     */
    public static final int key4608 = 4608;

    /**
     * Third block, starting at 8192.
     */
    public static final int key8192 = 8192;
    public static final int key8193 = 8193;
    public static final int key8194 = 8194;
    public static final int key8195 = 8195;
    public static final int key8196 = 8196;
    public static final int key8197 = 8197;
    /**
     * 8198 to 8208 are skipped after key8197.
     */
    public static final int key8209 = 8209;
    public static final int key8210 = 8210;
    public static final int key8211 = 8211;
    public static final int key8212 = 8212;
    public static final int key8213 = 8213;
    public static final int key8214 = 8214;
    public static final int key8215 = 8215;
    public static final int key8216 = 8216;
    public static final int key8217 = 8217;
    /**
     * 8218 to 8223 are skipped; this pair is followed by a lone key8240.
     */
    public static final int key8224 = 8224;
    public static final int key8225 = 8225;
    public static final int key8240 = 8240;
}
