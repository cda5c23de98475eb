/*
 * Single-operation contract for starting a new-game reminder query; it returns nothing directly.
 */
package com.garvato.core.newgamereminder;

public interface INewGameReminderCore {
    void queryNewGameReminders();
}
