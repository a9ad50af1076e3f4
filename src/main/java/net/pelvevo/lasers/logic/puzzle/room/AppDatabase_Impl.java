package net.pelvevo.lasers.logic.puzzle.room;

import android.content.Context;

import dao.GameDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import db.statement.i_2;

import storage.OpenHelperDelegate;

import Y1.b0_2;

public final class AppDatabase_Impl extends AppDatabase {
    public volatile GameDao _dao;

    @Override
    public final i_2 d() {
        HashMap _shadowTablesMap = new HashMap<>(0);
        HashMap _viewTables = new HashMap<>(0);
        return new i_2(this, _shadowTablesMap, _viewTables, "game");
    }

    @Override
    public final r0.b_2 e(n0.b_2 config) {
        m0.b_2 _openCallback = new m0.b_2(config, new OpenHelperDelegate(this), "9ef714846c3c593d775b608a00074b2f",
                "23548f166daa5bfeefae27201d2cad26");
        Context context = config.a;
        b0_2 _sqliteConfig = new b0_2(context, config.b, _openCallback, false);
        return config.c.k(_sqliteConfig);
    }

    @Override
    public final List f(LinkedHashMap autoMigrationSpecs) {
        return new ArrayList<>();
    }

    @Override
    public final Set h() {
        return new HashSet<>();
    }

    @Override
    public final Map i() {
        HashMap _typeConvertersMap = new HashMap<>();
        // GameDao is registered with an empty list, meaning it needs no type converters.
        _typeConvertersMap.put(GameDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final GameDao dao() {
        // Lock-free fast path: _dao is volatile, so a DAO published by another thread is seen
        // fully built.
        if (this._dao != null) {
            return this._dao;
        }
        GameDao dao;
        synchronized (this) {
            // Checked again under the lock so two racing callers never create two DAOs.
            if (this._dao == null) {
                this._dao = new GameDao(this);
            }
            dao = this._dao;
        }
        return dao;
    }
}
