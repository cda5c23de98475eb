/*
 * Event payload carrying one integer action code.
 */
package com.yy.mobile.event;

public class GameCompetitionActionEventArgs {
    public int action;

    public GameCompetitionActionEventArgs(int action) {
        this.action = action;
    }

    @Override
    public String toString() {
        // Labels the field mAction and quotes the int, so action 3 prints
        // GameCompetitionActionEventArgs{mAction='3'}.
        return "GameCompetitionActionEventArgs{" +
                "mAction='" + action + '\'' +
                '}';
    }
}
