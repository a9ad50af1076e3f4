package net.pelvevo.lasers.logic.puzzle.room;

import dao.GameDao;

import db.statement.m_2;

public abstract class AppDatabase extends m_2 {

    /**
     * Implementations return one shared GameDao per database instance.
     */
    public abstract GameDao dao();
}
