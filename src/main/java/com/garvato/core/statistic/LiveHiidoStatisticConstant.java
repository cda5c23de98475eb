/*
 * Holds compile-time constants for statistic reports: each EVENT_ID string is followed by the
 * LABEL strings declared for it, and the numbers in the names repeat the values. A report pairs
 * one event id with one label, and labels are four-character zero-padded codes that only mean
 * something next to their event, since the same label text recurs under many events. A few int
 * EVENT_CODE values and some text keys sit beside them. Several EVENT_ID names share a single
 * value, so the name suffix is not always part of the value.
 */
package com.garvato.core.statistic;

/**
 * Hiido event ids and the labels reported under them.
 */
public class LiveHiidoStatisticConstant {
    /**
     * These event codes are ints, while every EVENT_ID below is a String, so the two kinds cannot
     * be swapped without conversion; EVENT_CODE_50021 is declared after 50038, so the order here
     * carries no meaning.
     */
    public static final int EVENT_CODE_50035 = 50035;
    public static final int EVENT_CODE_50036 = 50036;
    public static final int EVENT_CODE_50037 = 50037;
    public static final int EVENT_CODE_50038 = 50038;
    public static final int EVENT_CODE_50021 = 50021;

    /**
     * Every constant here is static final and set to a literal, so Java inlines the value into
     * each caller; changing one only reaches classes that are recompiled against this one.
     */
    public static final String EVENT_ID_51310 = "51310";
    /**
     * Labels are Strings and keep their leading zeros; turning one into a number would change 0001
     * into 1, which is no longer the same label text.
     */
    public static final String LABEL_51310_0001 = "0001";
    public static final String LABEL_51310_0002 = "0002";
    public static final String LABEL_51310_0003 = "0003";
    /**
     * Only the labels listed are defined; under 51310 there is no 0004, and gaps like this recur
     * in most blocks below.
     */
    public static final String LABEL_51310_0005 = "0005";
    public static final String LABEL_51310_0006 = "0006";

    public static final String EVENT_ID_51306 = "51306";
    /**
     * The same label text appears under different events, for example 0013 here and again under
     * 51302 and 51308, so a label identifies nothing without the event id it is sent with.
     */
    public static final String LABEL_51306_0009 = "0009";
    public static final String LABEL_51306_0010 = "0010";
    public static final String LABEL_51306_0013 = "0013";

    public static final String EVENT_ID_51302 = "51302";
    public static final String LABEL_51302_0036 = "0036";
    public static final String LABEL_51302_0037 = "0037";
    public static final String LABEL_51302_0046 = "0046";
    public static final String LABEL_51302_0047 = "0047";
    public static final String LABEL_51302_0048 = "0048";
    public static final String LABEL_51302_0013 = "0013";
    public static final String LABEL_51302_0023 = "0023";
    public static final String LABEL_51302_0024 = "0024";
    /**
     * 0053 is declared before 0052; declaration order has no effect because each constant is read
     * by its name.
     */
    public static final String LABEL_51302_0053 = "0053";
    public static final String LABEL_51302_0052 = "0052";

    /**
     * These two values are lowercase text rather than four-digit codes, so by format they belong
     * to none of the event blocks and follow the 51302 labels only by position.
     */
    public static final String ACST_ENTRY_TYPE = "acst_entry_type";
    public static final String ACST_QUICK_PSTN = "acst_quick_pstn";

    public static final String EVENT_ID_51308 = "51308";
    /**
     * Apart from 0007, the 51308 labels run without a gap from 0010 to 0024.
     */
    public static final String LABEL_51308_0007 = "0007";
    public static final String LABEL_51308_0010 = "0010";
    public static final String LABEL_51308_0011 = "0011";
    public static final String LABEL_51308_0012 = "0012";
    public static final String LABEL_51308_0013 = "0013";
    public static final String LABEL_51308_0014 = "0014";
    public static final String LABEL_51308_0015 = "0015";
    public static final String LABEL_51308_0016 = "0016";
    public static final String LABEL_51308_0017 = "0017";
    public static final String LABEL_51308_0018 = "0018";
    public static final String LABEL_51308_0019 = "0019";
    public static final String LABEL_51308_0020 = "0020";
    public static final String LABEL_51308_0021 = "0021";
    public static final String LABEL_51308_0022 = "0022";
    public static final String LABEL_51308_0023 = "0023";
    public static final String LABEL_51308_0024 = "0024";

    /**
     * key1 is the same text that NewPkActivitiesStatistic.reportEvent builds for the first
     * property, "key" + 1, so this constant names that first slot.
     */
    public static final String PROPERTY_KEY_1 = "key1";
    /**
     * LABEL_0022 carries no event number in its name, so the event it is paired with has to come
     * from the caller.
     */
    public static final String LABEL_0022 = "0022";

    /**
     * Five EVENT_ID_51010_* names, here and further down, all hold 51010; the suffix in each name
     * is a label, not part of the value, so any of them pairs with any LABEL_51010_* constant.
     */
    public static final String EVENT_ID_51010_0028 = "51010";
    public static final String LABEL_51010_0028 = "0028";

    public static final String EVENT_ID_53401 = "53401";
    public static final String LABEL_53401_0003 = "0003";
    public static final String LABEL_53401_0004 = "0004";
    public static final String LABEL_53401_0061 = "0061";
    public static final String LABEL_53401_0025 = "0025";
    public static final String LABEL_53401_0026 = "0026";

    public static final String EVENT_ID_51714 = "51714";
    public static final String LABEL_51714_0001 = "0001";

    public static final String EVENT_ID_51712 = "51712";
    /**
     * The 51712 labels run from 0016 to 0024, then jump: 0040 sits between 0024 and 0026 and 0031
     * comes before 0030, while 0025, 0027, 0029, 0033 and 0034 are not declared.
     */
    public static final String LABEL_51712_0016 = "0016";
    public static final String LABEL_51712_0017 = "0017";
    public static final String LABEL_51712_0018 = "0018";
    public static final String LABEL_51712_0019 = "0019";
    public static final String LABEL_51712_0020 = "0020";
    public static final String LABEL_51712_0021 = "0021";
    public static final String LABEL_51712_0022 = "0022";
    public static final String LABEL_51712_0023 = "0023";
    public static final String LABEL_51712_0024 = "0024";
    public static final String LABEL_51712_0040 = "0040";
    public static final String LABEL_51712_0026 = "0026";
    public static final String LABEL_51712_0028 = "0028";
    public static final String LABEL_51712_0031 = "0031";
    public static final String LABEL_51712_0030 = "0030";
    public static final String LABEL_51712_0032 = "0032";
    public static final String LABEL_51712_0037 = "0037";
    public static final String LABEL_51712_0038 = "0038";
    public static final String LABEL_51712_0036 = "0036";
    public static final String LABEL_51712_0035 = "0035";
    public static final String LABEL_51712_0039 = "0039";

    public static final String EVENT_ID_51720 = "51720";
    public static final String LABEL_51720_0001 = "0001";
    public static final String LABEL_51720_0002 = "0002";
    public static final String LABEL_51720_0003 = "0003";
    public static final String LABEL_51720_0004 = "0004";
    public static final String LABEL_51720_0005 = "0005";

    /**
     * This second 51010 name holds the same value as the first one; its group mixes 0033 to 0035
     * with 0008 to 0014, all for the same event.
     */
    public static final String EVENT_ID_51010_0033 = "51010";
    public static final String LABEL_51010_0033 = "0033";
    public static final String LABEL_51010_0034 = "0034";
    public static final String LABEL_51010_0035 = "0035";
    public static final String LABEL_51010_0014 = "0014";
    public static final String LABEL_51010_0008 = "0008";
    public static final String LABEL_51010_0009 = "0009";
    public static final String LABEL_51010_0010 = "0010";
    public static final String LABEL_51010_0011 = "0011";
    public static final String LABEL_51010_0012 = "0012";
    public static final String LABEL_51010_0013 = "0013";

    public static final String EVENT_ID_52510 = "52510";
    public static final String LABEL_52510_0002 = "0002";
    public static final String LABEL_52510_0015 = "0015";

    public static final String EVENT_ID_51037 = "51037";
    public static final String LABEL_51037_0002 = "0002";
    public static final String LABEL_51037_0003 = "0003";
    public static final String LABEL_51037_0009 = "0009";
    public static final String LABEL_51037_0010 = "0010";

    public static final String EVENT_ID_51044 = "51044";
    public static final String LABEL_51044_0001 = "0001";
    public static final String LABEL_51044_0002 = "0002";
    public static final String LABEL_51044_0003 = "0003";
    public static final String LABEL_51044_0004 = "0004";
    public static final String LABEL_51044_0005 = "0005";
    public static final String LABEL_51044_0006 = "0006";
    public static final String LABEL_51044_0013 = "0013";
    public static final String LABEL_51044_0017 = "0017";

    public static final String EVENT_ID_51718 = "51718";
    public static final String LABEL_51718_0001 = "0001";
    public static final String LABEL_51718_0002 = "0002";
    public static final String LABEL_51718_0003 = "0003";
    public static final String LABEL_51718_0004 = "0004";
    public static final String LABEL_51718_0005 = "0005";
    public static final String LABEL_51718_0006 = "0006";
    public static final String LABEL_51718_0007 = "0007";
    public static final String LABEL_51718_0009 = "0009";

    public static final String EVENT_ID_51002 = "51002";
    public static final String LABEL_51002_0006 = "0006";
    public static final String LABEL_51002_0007 = "0007";
    public static final String LABEL_51002_0008 = "0008";
    public static final String LABEL_51002_0009 = "0009";
    public static final String LABEL_51002_0010 = "0010";
    public static final String LABEL_51002_0011 = "0011";
    public static final String LABEL_51002_0012 = "0012";
    public static final String LABEL_51002_0013 = "0013";

    public static final String EVENT_ID_51707 = "51707";
    public static final String LABEL_51707_0017 = "0017";
    public static final String LABEL_51707_0019 = "0019";
    public static final String LABEL_51707_0021 = "0021";

    /**
     * The 56009 labels are declared from 0009 down to 0006; the reverse order changes nothing.
     */
    public static final String EVENT_ID_56009 = "56009";
    public static final String LABEL_56009_0009 = "0009";
    public static final String LABEL_56009_0008 = "0008";
    public static final String LABEL_56009_0007 = "0007";
    public static final String LABEL_56009_0006 = "0006";

    /**
     * Labels here reach 0134, still four characters wide, and are not sorted, so look one up by
     * name rather than by position.
     */
    public static final String EVENT_ID_51001 = "51001";
    public static final String LABEL_51001_0005 = "0005";
    public static final String LABEL_51001_0015 = "0015";
    public static final String LABEL_51001_0134 = "0134";
    public static final String LABEL_51001_0024 = "0024";
    public static final String LABEL_51001_0019 = "0019";
    public static final String LABEL_51001_0018 = "0018";
    public static final String LABEL_51001_0053 = "0053";
    public static final String LABEL_51001_0027 = "0027";
    public static final String LABEL_51001_0020 = "0020";
    public static final String LABEL_51001_0004 = "0004";
    public static final String LABEL_51001_0048 = "0048";
    public static final String LABEL_51001_0045 = "0045";
    public static final String LABEL_51001_0051 = "0051";
    public static final String LABEL_51001_0050 = "0050";
    public static final String LABEL_51001_0017 = "0017";
    public static final String LABEL_51001_0044 = "0044";
    public static final String LABEL_51001_0046 = "0046";
    public static final String LABEL_51001_0070 = "0070";
    public static final String LABEL_51001_0087 = "0087";
    public static final String LABEL_51001_0088 = "0088";

    /**
     * EVENT_ID_51009_0020, _0019 and _0005 all hold 51009; LABEL_51009_0090 is declared beside the
     * _0019 name but fits with any of the three.
     */
    public static final String EVENT_ID_51009_0020 = "51009";
    public static final String LABEL_51009_0020 = "0020";

    public static final String EVENT_ID_51009_0019 = "51009";
    public static final String LABEL_51009_0019 = "0019";
    public static final String LABEL_51009_0090 = "0090";

    public static final String EVENT_ID_51004 = "51004";
    public static final String LABEL_51004_0022 = "0022";
    public static final String LABEL_51004_0013 = "0013";
    public static final String LABEL_51004_0016 = "0016";

    public static final String EVENT_ID_51009_0005 = "51009";
    public static final String LABEL_51009_0005 = "0005";

    public static final String EVENT_ID_51017 = "51017";
    public static final String LABEL_51017_0001 = "0001";

    public static final String EVENT_ID_51003 = "51003";
    public static final String LABEL_51003_0002 = "0002";
    public static final String LABEL_51003_0071 = "0071";
    public static final String LABEL_51003_0006 = "0006";

    public static final String EVENT_ID_51005 = "51005";
    public static final String LABEL_51005_0001 = "0001";

    public static final String EVENT_ID_51008 = "51008";
    public static final String LABEL_51008_0003 = "0003";
    public static final String LABEL_51008_0001 = "0001";
    public static final String LABEL_51008_0002 = "0002";

    /**
     * After 0001, 0003, 0005 and 0006, the 55101 labels run without a gap from 0009 to 0021.
     */
    public static final String EVENT_ID_55101 = "55101";
    public static final String LABEL_55101_0001 = "0001";
    public static final String LABEL_55101_0003 = "0003";
    public static final String LABEL_55101_0005 = "0005";
    public static final String LABEL_55101_0006 = "0006";
    public static final String LABEL_55101_0009 = "0009";
    public static final String LABEL_55101_0010 = "0010";
    public static final String LABEL_55101_0011 = "0011";
    public static final String LABEL_55101_0012 = "0012";
    public static final String LABEL_55101_0013 = "0013";
    public static final String LABEL_55101_0014 = "0014";
    public static final String LABEL_55101_0015 = "0015";
    public static final String LABEL_55101_0016 = "0016";
    public static final String LABEL_55101_0017 = "0017";
    public static final String LABEL_55101_0018 = "0018";
    public static final String LABEL_55101_0019 = "0019";
    public static final String LABEL_55101_0020 = "0020";
    public static final String LABEL_55101_0021 = "0021";

    public static final String EVENT_ID_51331 = "51331";
    public static final String LABEL_51331_0002 = "0002";
    public static final String LABEL_51331_0003 = "0003";
    public static final String LABEL_51331_0004 = "0004";
    public static final String LABEL_51331_0005 = "0005";
    public static final String LABEL_51331_0006 = "0006";
    public static final String LABEL_51331_0007 = "0007";
    public static final String LABEL_51331_0022 = "0022";

    public static final String EVENT_ID_51803 = "51803";
    public static final String LABEL_51803_0001 = "0001";
    public static final String LABEL_51803_0002 = "0002";

    public static final String EVENT_ID_51010_0037 = "51010";
    public static final String LABEL_51010_0037 = "0037";

    /**
     * This id is a String and holds a number distinct from the int EVENT_CODE_50021 at the top of
     * the class.
     */
    public static final String EVENT_ID_50020 = "50020";
    public static final String LABEL_50020_0011 = "0011";
    public static final String LABEL_50020_0012 = "0012";
    public static final String LABEL_50020_0013 = "0013";
    public static final String LABEL_50020_0018 = "0018";
    public static final String LABEL_50020_0015 = "0015";

    public static final String EVENT_ID_51704 = "51704";
    public static final String LABEL_51704_0012 = "0012";
    public static final String LABEL_51704_0013 = "0013";
    public static final String LABEL_51704_0019 = "0019";
    public static final String LABEL_51704_0020 = "0020";
    public static final String LABEL_51704_0016 = "0016";
    public static final String LABEL_51704_0017 = "0017";

    /**
     * The fourth name holding 51010; its labels 0038 to 0041 continue after 0037, which is
     * declared with the third name.
     */
    public static final String EVENT_ID_51010_0038 = "51010";
    public static final String LABEL_51010_0038 = "0038";
    public static final String LABEL_51010_0039 = "0039";
    public static final String LABEL_51010_0040 = "0040";
    public static final String LABEL_51010_0041 = "0041";

    public static final String EVENT_ID_51731 = "51731";
    /**
     * The 51731 labels are the one block with an unbroken run from 0001, here up to 0010.
     */
    public static final String LABEL_51731_0001 = "0001";
    public static final String LABEL_51731_0002 = "0002";
    public static final String LABEL_51731_0003 = "0003";
    public static final String LABEL_51731_0004 = "0004";
    public static final String LABEL_51731_0005 = "0005";
    public static final String LABEL_51731_0006 = "0006";
    public static final String LABEL_51731_0007 = "0007";
    public static final String LABEL_51731_0008 = "0008";
    public static final String LABEL_51731_0009 = "0009";
    public static final String LABEL_51731_0010 = "0010";

    public static final String EVENT_ID_52002 = "52002";
    public static final String LABEL_52002_0041 = "0041";
    public static final String LABEL_52002_0042 = "0042";

    public static final String EVENT_ID_51010_0042 = "51010";
    public static final String LABEL_51010_0042 = "0042";

    public static final String EVENT_ID_51018 = "51018";
    public static final String LABEL_51018_0012 = "0012";
    public static final String LABEL_51018_0013 = "0013";
    public static final String LABEL_51018_0014 = "0014";
    public static final String LABEL_51018_0015 = "0015";
    public static final String LABEL_51018_0016 = "0016";
    public static final String LABEL_51018_0017 = "0017";

    /**
     * 0104 keeps the same four-character width as the other labels; the 56016 block has no labels
     * between 0002 and 0104.
     */
    public static final String EVENT_ID_56016 = "56016";
    public static final String LABEL_56016_0001 = "0001";
    public static final String LABEL_56016_0002 = "0002";
    public static final String LABEL_56016_0104 = "0104";

    public static final String EVENT_ID_51052 = "51052";
    public static final String LABEL_51052_0005 = "0005";

    public static final String EVENT_ID_51706 = "51706";
    public static final String LABEL_51706_0005 = "0005";
    public static final String LABEL_51706_0006 = "0006";
    public static final String LABEL_51706_0007 = "0007";

    public static final String EVENT_ID_51736 = "51736";
    public static final String LABEL_51736_0001 = "0001";
    public static final String LABEL_51736_0002 = "0002";

    public static final String EVENT_ID_56003 = "56003";
    /**
     * 56003 declares 0007 and then 0012 to 0018, with nothing in between.
     */
    public static final String LABEL_56003_0007 = "0007";
    public static final String LABEL_56003_0012 = "0012";
    public static final String LABEL_56003_0013 = "0013";
    public static final String LABEL_56003_0014 = "0014";
    public static final String LABEL_56003_0015 = "0015";
    public static final String LABEL_56003_0016 = "0016";
    public static final String LABEL_56003_0017 = "0017";
    public static final String LABEL_56003_0018 = "0018";

    public static final String EVENT_ID_51012 = "51012";
    public static final String LABEL_51012_0011 = "0011";
    public static final String LABEL_51012_0012 = "0012";

    /**
     * The last block; like the others it only defines strings and reports nothing by itself.
     */
    public static final String EVENT_ID_51739 = "51739";
    public static final String LABEL_51739_0001 = "0001";
    public static final String LABEL_51739_0002 = "0002";
    public static final String LABEL_51739_0021 = "0021";
}
