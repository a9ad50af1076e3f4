/*
 * Declares a Room database whose only accessor returns a GameDao.
 */
package net.pelvevo.lasers.logic.puzzle.room;

import dao.GameDao;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {

    public abstract GameDao dao();
}
