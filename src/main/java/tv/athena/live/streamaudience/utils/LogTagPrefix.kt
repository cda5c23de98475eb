/*
 * Shared log tag prefixes built from short segments joined by "=="; the longer ones start with
 * "all==" followed by a group segment and an item segment.
 */
package tv.athena.live.streamaudience.utils

// 日志标签前缀
const val TAG_ALL_PL_LP: String = "all==pl==lp=="
const val TAG_ALL_PL_MP: String = "all==pl==mp=="
const val TAG_ALL_PL_CDN: String = "all==pl==cdn=="
const val TAG_ALL_PL_TD: String = "all==pl==td=="

const val TAG_ALL_LN_RP: String = "all==ln==rp=="
const val TAG_ALL_LN_SM: String = "all==ln==sm=="

const val TAG_ALL_SI_AD: String = "all==si==ad=="
const val TAG_ALL_SI_MT: String = "all==si==mt=="

const val TAG_ALL_PT_QRY: String = "all==pt==qry=="
const val TAG_ALL_PT_UP: String = "all==pt==up=="
const val TAG_ALL_PT_BC: String = "all==pt==bc=="
const val TAG_ALL_PT_BL: String = "all==pt==bl=="
const val TAG_ALL_PT_CH: String = "all==pt==ch=="
const val TAG_ALL_PT_QL: String = "all==pt==ql=="
const val TAG_ALL_PT_CAB: String = "all==pt==cab=="
const val TAG_ALL_PT_CAQ: String = "all==pt==caq=="

/**
 * These prefixes have a single segment and no "all==" head, unlike the group above.
 */
const val TAG_SQ: String = "sq=="
const val TAG_PC: String = "pc=="
const val TAG_URL: String = "url=="
const val TAG_IG: String = "ig=="
const val TAG_SC: String = "sc=="
const val TAG_CKS: String = "cks=="
const val TAG_CSH: String = "csh=="

const val TAG_AUM: String = "aum=="
const val TAG_AP: String = "ap=="
const val TAG_MLP: String = "mlp=="

const val TAG_MEH: String = "meh=="
const val TAG_MMVP: String = "mmvp=="
