package com.garvato.core.sensitivewords;

/**
 * Darts key of SensitiveWordsCoreImpl (ycloud table).
 */
public interface ISensitiveWordsCore {

    boolean containFinanceSensitiveWord(String text);
}
