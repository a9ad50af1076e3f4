/*
 * Loads the puzzle levels from the levels.json asset, opens the Room database, merges saved stars
 * and moves into the levels, and serves level lists, navigation and progress totals from static
 * caches. loadLevels must run before buildGameList can produce anything, because the generated
 * child games read saved progress from the database that loadLevels stores; until then
 * buildGameList returns an empty list that it does not cache. The first 88 loaded levels form the
 * square board and the rest form the hex board, while 200 generated child games make up a third
 * set. Alongside these sit string, index, capacity, class-boxing, tooltip and WebView reflection
 * helpers that do not touch the level state.
 */
package app.levels;

import callbacks.ResultCallback;

import data.SavedGameRecord;

import android.content.Context;
import android.os.Build;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import androidx.room.Room;

import androidx.room.RoomDatabase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

import tooltips.LongClickTooltip;

import kotlin.io.CloseableKt;

import net.pelvevo.lasers.logic.puzzle.model.JsonGame;
import net.pelvevo.lasers.logic.puzzle.room.AppDatabase;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;
import kotlin.text.StringsKt;

/**
 * Holds static level state and helpers; the abstract methods are hooks a subclass supplies for
 * input filters, results, errors and sound and music switches.
 */
public abstract class LevelCatalog {

    /**
     * Parsed levels, assigned only after loadLevels has finished reading, numbering and merging
     * progress.
     */
    public static List levels;
    /**
     * Child-game list built once by buildGameList and returned as is afterwards, so stars and
     * moves set later are written onto these same objects.
     */
    public static ArrayList<JsonGame> cachedGames;
    /**
     * Set by loadLevels together with levels; buildGameList and the loadLevels cache check both
     * depend on it being non-null.
     */
    public static AppDatabase database;
    public static Integer adsOfferCount;
    public static Boolean isCrossPromoAdsClicked;
    public static Boolean isAdsRemoved;
    public static Boolean isFirstRunningTime;
    public static Boolean isAdsOfferShowed;
    public static Boolean isRateUsShowed2;

    /**
     * A transform, when given, takes precedence over every type check, and its result is appended
     * even for null elements.
     */
    public static void appendValue(StringBuilder append, Object element, Function1 transform) throws IOException {
        if (transform != null) {
            append.append((CharSequence) transform.invoke(element));
            return;
        }
        // A null element goes through the CharSequence append, which StringBuilder writes as the
        // text "null".
        if (element == null ? true : element instanceof CharSequence) {
            append.append((CharSequence) element);
            return;
        }
        if (element instanceof Character) {
            append.append(((Character) element).charValue());
        } else {
            append.append((CharSequence) String.valueOf(element));
        }
    }

    public abstract InputFilter[] applyFilters(InputFilter[] filters);

    /**
     * The end index may equal the size because it is exclusive: checkToIndex(5, 5) passes while
     * checkToIndex(6, 5) throws.
     */
    public static final void checkToIndex(int n, int n2) {
        if (n <= n2) {
            return;
        }
        throw new IndexOutOfBoundsException(("toIndex (" + n + ") is greater than size (" + n2 + ").").toString());
    }

    /** Checks whether [current] equals [pattern], or is [pattern] wrapped in one outer pair of parentheses. */
    public static boolean isParenthesizedMatch(String current, String pattern) {
        Intrinsics.checkNotNullParameter(current, "current");
        if (current.equals(pattern)) {
            return true;
        }
        // Reached only after the equality check, so an empty current still matches an empty
        // pattern.
        if (current.length() == 0) {
            return false;
        }
        // depth tracks open parentheses, and i mirrors the loop position as the index of the
        // current character.
        int depth = 0;
        int i = 0;
        for (int i2 = 0; i2 < current.length(); i2++) {
            final char ch = current.charAt(i2);
            int i3 = i + 1;
            // The first character must open a parenthesis, otherwise no outer pair can wrap the
            // whole string.
            if (i == 0 && ch != '(') {
                return false;
            }
            if (ch == '(') {
                depth++;
            } else if (ch == ')') {
                depth--;
                // Depth returning to zero before the last character means the first pair closes
                // early: for "(a)(b)" this happens at index 2, so the result is false.
                if (depth == 0 && i != current.length() - 1) {
                    return false;
                }
            }
            i = i3;
        }
        // Balanced input has its outer pair removed and the inside trimmed, so "( x )" matches
        // pattern "x"; an unclosed string such as "(a" ends with depth 1 and fails.
        if (depth == 0) {
            String subCurrent = current.substring(1, current.length() - 1);
            Intrinsics.checkNotNullExpressionValue(subCurrent, "this as java.lang.String…ing(startIndex, endIndex)");
            return Intrinsics.areEqual(StringsKt.trim(subCurrent).toString(), pattern);
        }
        return false;
    }

    public abstract void onError(Throwable error);

    public abstract void onResult(ResultCallback result);

    /** Grows a capacity by half, at least up to the next power of two covering [min]. */
    public static int growCapacity(int old, int min) {
        // A negative minimum means the required size has already overflowed int.
        if (min < 0) {
            throw new AssertionError("cannot store more than MAX_VALUE elements");
        }
        // Example: old 10 gives 10 + 5 + 1 = 16; if min is 40, highestOneBit(39) is 32, shifted to
        // 64.
        int newSize = old + (old >> 1) + 1;
        if (newSize < min) {
            newSize = Integer.highestOneBit(min - 1) << 1;
        }
        // A result that overflowed to negative is clamped to Integer.MAX_VALUE.
        return newSize < 0 ? Integer.MAX_VALUE : newSize;
    }

    public abstract void setMusicEnabled(boolean enabled);

    public static void setTooltip(View view, final CharSequence tooltipText){
        // From API 26 the platform tooltip is used; older versions fall back to LongClickTooltip
        // driven by long-click and hover listeners.
        if (Build.VERSION.SDK_INT >= 26) {
            view.setTooltipText(tooltipText);
        } else {
            LongClickTooltip currentTooltip = LongClickTooltip.pendingTooltip;
            // A pending tooltip for this same view is dropped first, so it cannot appear after the
            // text has changed.
            if (currentTooltip != null && currentTooltip.anchor == view) {
                LongClickTooltip.setPending(null);
            }
            // Empty or null text hides an active tooltip on this view and detaches its listeners,
            // turning long-click off.
            if (TextUtils.isEmpty(tooltipText)) {
                LongClickTooltip tooltip = LongClickTooltip.activeTooltip;
                if (tooltip != null && tooltip.anchor == view) {
                    tooltip.hide();
                }
                view.setOnLongClickListener(null);
                view.setLongClickable(false);
                view.setOnHoverListener(null);
            } else {
                new LongClickTooltip(view,tooltipText);
            }
        }
    }

    /**
     * Writes a saved record's stars and moves onto the first level or child game whose object id
     * matches; a match among the loaded levels ends the search before the child games are built.
     */
    public static void applyProgress(Context context, SavedGameRecord record) {
        // Try the loaded levels first
        for (JsonGame g : (List<JsonGame>) loadLevels(context)) {
            if (Intrinsics.areEqual(g.getObjectId(), record.objectId)) {
                g.setStars(record.stars);
                g.setMoves(record.moves);
                return;
            }
        }
        // Fall back to the generated child games
        for (JsonGame g : (List<JsonGame>) buildGameList()) {
            if (Intrinsics.areEqual(g.getObjectId(), record.objectId)) {
                g.setStars(record.stars);
                g.setMoves(record.moves);
                break;
            }
        }
    }

    /**
     * Primitive classes are mapped by name to their wrapper, void to Void; non-primitive classes
     * come back unchanged.
     */
    public static final Class toBoxedClass(KClass classRef) {
        Intrinsics.checkNotNullParameter(classRef, "<this>");
        final Class javaClass = JvmClassMappingKt.getJavaClass(classRef);
        final boolean isPrimitive = javaClass.isPrimitive();
        Class cls = javaClass;
        if (isPrimitive) {
            final String name = javaClass.getName();
            switch (name) {
                case "long":
                    cls = Long.class;
                    break;
                case "short":
                    cls = Short.class;
                    break;
                case "byte":
                    cls = Byte.class;
                    break;
                case "double":
                    cls = Double.class;
                    break;
                case "void":
                    cls = Void.class;
                    break;
                case "char":
                    cls = Character.class;
                    break;
                case "boolean":
                    cls = Boolean.class;
                    break;
                case "float":
                    cls = Float.class;
                    break;
                case "int":
                    cls = Integer.class;
                    break;
            }
        }
        return cls;
    }

    public static JsonGame findNextGame(Context context, JsonGame prevGame) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(prevGame, "prevGame");
        // Indices of every level whose id matches prevGame are collected first, then each
        // candidate's successor is tried in order.
        final List levels = loadLevels(context);
        final Collection levelCollection = (Collection) levels;
        final Collection destination = new ArrayList();
        for (int i = 0; i < levelCollection.size(); i++) {
            if (Intrinsics.areEqual(prevGame.getObjectId(), ((JsonGame) levels.get(i)).getObjectId())) {
                destination.add(i);
            }
        }
        for (Object element0: (ArrayList<?>)destination) {
            final int nextIdx = ((Number) element0).intValue() + 1;
            // Index 88 is the start of the hex levels, so the last square level (index 87) has no
            // next game and null is returned rather than crossing boards.
            if (nextIdx == 88) return null;
            // A match at the last hex index has no successor and falls through to the child-game
            // search below.
            if (nextIdx < levels.size()) return (JsonGame) levels.get(nextIdx);
        }
        // Not found among the loaded levels; search the generated child games
        final Collection childGames = buildGameList();
        final Collection destination0 = new ArrayList();
        for (int i = 0; i < childGames.size(); i++) {
            if (Intrinsics.areEqual(prevGame.getObjectId(), ((JsonGame) ((ArrayList<?>) childGames).get(i)).getObjectId())) {
                destination0.add(i);
            }
        }
        for (Object element3: (ArrayList<?>)destination0) {
            int nextIdx = ((Number) element3).intValue() + 1;
            if (nextIdx < ((ArrayList<?>) childGames).size()) return (JsonGame) ((ArrayList<?>) childGames).get(nextIdx);
        }
        return null;
    }

    /**
     * Builds the 200 child games with ids child_1 to child_200, overlaying saved stars and moves
     * by id, and caches the list.
     */
    public static List buildGameList() {
        ArrayList<JsonGame> localCachedGames = cachedGames;
        if (localCachedGames != null) return localCachedGames;
        ArrayList<JsonGame> result = new ArrayList<>();
        AppDatabase db = database;
        // Without a database the empty result is returned uncached, so a call after loadLevels can
        // still build the full list.
        if (db == null) return result;
        var saved = (ArrayList<SavedGameRecord>) db.dao().getAll();
        LinkedHashMap<String, SavedGameRecord> savedMap = new LinkedHashMap<>();
        // If several saved records share an id, the last one read overwrites the earlier ones in
        // the map.
        for (SavedGameRecord r : saved) {
            savedMap.put(r.objectId, r);
        }
        for (int i = 1; i < 201; i++) {
            String id = "child_" + i;
            var g = new JsonGame(id, "", "", "child", 0, Integer.MAX_VALUE, 0, 0, 0, 0,  i);
            var r = savedMap.get(g.getObjectId());
            if (r != null) {
                g.setStars(r.stars);
                g.setMoves(r.moves);
            }
            result.add(g);
        }

        cachedGames = result;
        return result;
    }

    public abstract void setSoundEnabled(boolean enabled);

    /**
     * Square and hex results are subList views over the cached levels list, so edits show through;
     * any other board type returns the child games. At least 88 levels must be loaded or subList
     * throws.
     */
    public static List getGamesForBoard(Context context, String boardType) {
        List all = loadLevels(context);
        return Intrinsics.areEqual(boardType, "square") ? all.subList(0, 88) : Intrinsics.areEqual(boardType, "hex") ? all.subList(88, all.size()) : buildGameList();
    }

    /**
     * A level with zero moves counts as unsolved, and its level number, not its list index, is
     * returned; if none are unsolved the result is size + 1, so an empty list gives 1.
     */
    public static int findFirstUnsolved(List games) {
        int size = games.size();
        for (int i = 0; i < size; i++) {
            if (((JsonGame) games.get(i)).getMoves() == 0) return ((JsonGame) games.get(i)).getLevelNumber();
        }
        return games.size() + 1;
    }

    public static int getTotalStars(List games) {
        int total = 0;
        for (JsonGame game : (List<JsonGame>) games) {
            total += game.getStars();
        }
        return total;
    }

    public static List loadLevels(Context context) {
        try {
            List localLevels = levels;
            // The cache is used only when both levels and database are set, so a failed earlier
            // load is retried in full.
            if (localLevels != null && database != null) return localLevels;

            InputStream stream = context.getAssets().open("levels.json");
            Charset charset = StandardCharsets.UTF_8;
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream, charset), 8192);
            List list;
            try {
                TypeToken token = new TypeToken<List<JsonGame>>() {
                };
                // Gson reads the whole asset as a list of JsonGame before the database is opened.
                list = (List) new Gson().fromJson(reader, token.getType());
                // Init database
                Context appContext = context.getApplicationContext();
                RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(appContext, AppDatabase.class, "db.sqlite");
                // Main-thread queries are allowed because the saved records are read synchronously
                // right below.
                builder.allowMainThreadQueries();
                AppDatabase db = (AppDatabase) builder.build();
                // Merge saved progress into the loaded levels
                ArrayList<SavedGameRecord> saved = (ArrayList<SavedGameRecord>) db.dao().getAll();
                LinkedHashMap<String, SavedGameRecord> savedMap = new LinkedHashMap<>();
                for (SavedGameRecord r : saved) {
                    savedMap.put(r.objectId, r);
                }
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    JsonGame level = (JsonGame) list.get(i);
                    // Indices 0 to 87 become square levels 1 to 88, and later indices restart at 1
                    // for the hex levels, so index 90 becomes level 3.
                    if (i < 88) {
                        level.setLevelNumber(i + 1);
                    } else {
                        level.setLevelNumber(i - 87);
                    }
                    SavedGameRecord r = savedMap.get(level.getObjectId());
                    if (r != null) {
                        level.setStars(r.stars);
                        level.setMoves(r.moves);
                    }
                }
                // Both statics are assigned only after the merge has succeeded, so a failure
                // leaves no half-built cache.
                levels = list;
                database = db;
            } catch (Throwable error) {
                // The reader is closed before the original error propagates, and that error
                // remains the one thrown.
                try {
                    throw error;
                } finally {
                    CloseableKt.closeFinally(reader, error);
                }
            }
            CloseableKt.closeFinally(reader, null);
            return list;
        } catch (Throwable thrown) {
            // sneakyThrow passes IO and parse failures upward unwrapped and undeclared; it never
            // returns, and the throw only satisfies the compiler.
            throw sneakyThrow(thrown);
        }
    }

    public static InvocationHandler createWebViewFactoryHandler() throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        ClassLoader loader;
        // From API 28 the provider's class loader comes from WebView.getWebViewClassLoader. Older versions
        // reach it through the hidden static WebView.getFactory.
        if (Build.VERSION.SDK_INT >= 28) {
            loader = WebView.getWebViewClassLoader();
        } else {
            Object factory;
            try {
                // This older path wraps any reflection failure in a RuntimeException, while
                // failures on the class lookup below surface as the declared checked exceptions.
                Method getFactory = WebView.class.getDeclaredMethod("getFactory");
                getFactory.setAccessible(true);
                factory = getFactory.invoke(null);
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            loader = factory.getClass().getClassLoader();
        }
        // Load org.chromium.support_lib_glue.SupportLibReflectionUtil through the WebView provider's class loader
        Class<?> reflectionUtilClass = Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false,
                loader);
        // Class.forName was called without initialising the class, so its static setup runs when
        // this method is first invoked.
        Method createWebViewProviderFactoryMethod = reflectionUtilClass.getDeclaredMethod(
                "createWebViewProviderFactory"
        );

        // Create the invocation handler
        InvocationHandler handler = (InvocationHandler) createWebViewProviderFactoryMethod.invoke(null);

        return handler;
    }

    /** Maps a zero-based index to its one-based value, defaulting to 1. */
    public static int valueForIndex(int index) {
        // Indices 0, 1 and 2 map to 1, 2 and 3; any other index, such as 5 or -1, falls through to
        // the default of 1.
        int[] values = {1, 2, 3};
        for (int i = 0; i < 3; i++) {
            int value = values[i];
            int ordinal = value - 1;
            if (value == 0) {
                throw null;
            }
            if (ordinal == index) {
                return value;
            }
        }
        return 1;
    }

    /** Rethrows any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the throwable is rethrown
        // unchanged, and callers need not declare checked exceptions.
        throw (T) thrown;
    }
}
