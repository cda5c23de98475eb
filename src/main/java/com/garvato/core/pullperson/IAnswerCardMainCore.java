/*
 * Contract for main-side answer-card handling: start, then receive notice text.
 */
package com.garvato.core.pullperson;

public interface IAnswerCardMainCore {

    void onMainStart();

    void onCardNotice(String s);

}
