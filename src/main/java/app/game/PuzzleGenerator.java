/*
 * Builds puzzle grids of String cells indexed [x][y]. buildPath sends a beam from a start cell and
 * places an "f" or "g" cell that turns it. It marks the cells passed as "c" and recurses until no
 * turns remain, working on copies so it can backtrack. shuffleCells permutes the "a", "f" and "g"
 * cells afterwards. Direction codes are 1 for decreasing x, 2 for increasing x, 3 for decreasing y
 * and 4 for increasing y.
 */
package app.game;

import android.graphics.Point;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import net.pelvevo.lasers.logic.puzzle.model.JsonGame;

public abstract class PuzzleGenerator {

	public static final List DIRECTIONS = CollectionsKt.listOf(new Integer[]{1, 2, 3, 4});

	/**
	 * Returns a finished grid, or null when no branch succeeds. maxDepth is the minimum number of
	 * "c" cells the whole finished grid must hold, while depth counts the turns still to place.
	 */
	public static String[][] buildPath(String[][] grid, Random random, JsonGame game, Point start, int dir, int maxDepth, int depth) {
		String[][] grid2 = grid;
		int startX = start.x;
		int startY = start.y;
		// Pairs each reachable cell with its two turn options in random order. The scan stops at
		// the edge or at "f", "g" or "b", but it passes "c", so a later segment may cross an
		// earlier one.
		ArrayList availablePoints = new ArrayList();
		if (dir != 1) {
			if (dir != 2) {
				if (dir != 3) {
					if (dir == 4) {
						int height = game.getHeight();
						for (int i = startY + 1; i < height && !Intrinsics.areEqual(grid2[startX][i], "f") && !Intrinsics.areEqual(grid2[startX][i], "g") && !Intrinsics.areEqual(grid2[startX][i], "b"); i++) {
							// A beam moving in +y turns to direction 1 on "f" and to 2 on "g". The
							// four branches together fix which symbol turns which way.
							ArrayList availableTargets = new ArrayList();
							availableTargets.add(new Pair(1, "f"));
							availableTargets.add(new Pair(2, "g"));
							Collections.shuffle(availableTargets, random);
							availablePoints.add(new Pair(new Point(startX, i), availableTargets));
						}
					}
				} else {
					for (int i = startY - 1; -1 < i && !Intrinsics.areEqual(grid2[startX][i], "f") && !Intrinsics.areEqual(grid2[startX][i], "g") && !Intrinsics.areEqual(grid2[startX][i], "b"); i--) {
						ArrayList availableTargets = new ArrayList();
						availableTargets.add(new Pair(1, "g"));
						availableTargets.add(new Pair(2, "f"));
						Collections.shuffle(availableTargets, random);
						availablePoints.add(new Pair(new Point(startX, i), availableTargets));
					}
				}
			} else {
				int width = game.getWidth();
				for (int i = startX + 1; i < width && !Intrinsics.areEqual(grid2[i][startY], "f") && !Intrinsics.areEqual(grid2[i][startY], "g") && !Intrinsics.areEqual(grid2[i][startY], "b"); i++) {
					ArrayList availableTargets = new ArrayList();
					availableTargets.add(new Pair(3, "f"));
					availableTargets.add(new Pair(4, "g"));
					Collections.shuffle(availableTargets, random);
					availablePoints.add(new Pair(new Point(i, startY), availableTargets));
				}
			}
		} else {
			for (int i = startX - 1; -1 < i && !Intrinsics.areEqual(grid2[i][startY], "f") && !Intrinsics.areEqual(grid2[i][startY], "g") && !Intrinsics.areEqual(grid2[i][startY], "b"); i--) {
				ArrayList availableTargets = new ArrayList();
				availableTargets.add(new Pair(3, "g"));
				availableTargets.add(new Pair(4, "f"));
				Collections.shuffle(availableTargets, random);
				availablePoints.add(new Pair(new Point(i, startY), availableTargets));
			}
		}
		// The last segment runs to the edge or to a blocker. This writes straight into the grid
		// passed in, which in recursive calls is the caller's private copy.
		if (depth == 0) {
			Iterator it = availablePoints.iterator();
			while (it.hasNext()) {
				Point point = (Point) ((Pair) it.next()).getFirst();
				grid2[point.x][point.y] = "c";
			}
			int height = game.getHeight();
			int k = 0;
			for (int i = 0; i < height; i++) {
				int width = game.getWidth();
				for (int x = 0; x < width; x++) {
					if ("c".equals(grid2[x][i])) {
						k++;
					}
				}
			}
			// Example: with maxDepth 12, a path covering 10 "c" cells returns null, and the caller
			// tries its next option.
			if (k < maxDepth) {
				return null;
			}
			return grid2;
		}
		Collections.shuffle(availablePoints, random);
		Iterator it2 = availablePoints.iterator();
		while (it2.hasNext()) {
			Pair hexEdge = (Pair) it2.next();
			Point point2 = (Point) hexEdge.getFirst();
			// A turn cell must still hold "a", and so must the cell one step in the new direction,
			// so the turned beam always has room to move.
			if (isFreeCell(grid, game, point2.x, point2.y)) {
				Iterator it3 = ((List) hexEdge.getSecond()).iterator();
				String[][] grid3 = null;
				while (it3.hasNext()) {
					Pair hexEdge2 = (Pair) it3.next();
					Point point3 = new Point(point2.x, point2.y);
					switch (((Number) hexEdge2.getFirst()).intValue()) {
						case 1:
							point3 = new Point(point2.x - 1, point2.y);
							break;
						case 2:
							point3 = new Point(point2.x + 1, point2.y);
							break;
						case 3:
							point3 = new Point(point2.x, point2.y - 1);
							break;
						case 4:
							point3 = new Point(point2.x, point2.y + 1);
							break;
					}
					if (isFreeCell(grid, game, point3.x, point3.y)) {
						// Each attempt works on a fresh copy, so a failed branch leaves grid
						// unchanged for the next option.
						String[][] grid4 = copyGrid(grid);
						grid4[point2.x][point2.y] = (String) hexEdge2.getSecond();
						// Marks the cells strictly between the start and the turn cell. Example:
						// start (5,2), direction 2, turn at (8,2) marks (6,2) and (7,2).
						if (dir != 1) {
							if (dir != 2) {
								if (dir != 3) {
									if (dir == 4) {
										for (int i2 = startY + 1; i2 < point2.y; i2++) {
											grid4[startX][i2] = "c";
										}
									}
								} else {
									for (int i3 = point2.y + 1; i3 < startY; i3++) {
										grid4[startX][i3] = "c";
									}
								}
							} else {
								for (int i4 = startX + 1; i4 < point2.x; i4++) {
									grid4[i4][startY] = "c";
								}
							}
						} else {
							for (int i5 = point2.x + 1; i5 < startX; i5++) {
								grid4[i5][startY] = "c";
							}
						}
						grid3 = buildPath(grid4, random, game, point2, ((Number) hexEdge2.getFirst()).intValue(), maxDepth, depth - 1);
						if (grid3 != null) {
							break;
						}
					}
				}
				if (grid3 != null) {
					return grid3;
				}
			}
		}
		return null;
	}

	/**
	 * Every column is sized from grid[0], so all columns are expected to have equal length. An
	 * empty outer array returns an empty copy.
	 */
	public static String[][] copyGrid(String[][] grid) {
		int gridWidth = grid.length;
		String[][] grid2 = new String[gridWidth][];
		for (int x = 0; x < gridWidth; x++) {
			String[] row = new String[grid[0].length];
			for (int y = 0; y < row.length; y++) {
				row[y] = "";
			}
			grid2[x] = row;
		}
		for (int i = 0; i < gridWidth; i++) {
			int length = grid[i].length;
			for (int y2 = 0; y2 < length; y2++) {
				grid2[i][y2] = grid[i][y2];
			}
		}
		return grid2;
	}

	/**
	 * Bounds come from game's width and height, not from the array. Off-grid coordinates return
	 * false before the array is read.
	 */
	public static boolean isFreeCell(String[][] grid, JsonGame game, int startX, int startY) {
		return startX >= 0 && startY >= 0 && startX < game.getWidth() && startY < game.getHeight() && Intrinsics.areEqual(grid[startX][startY], "a");
	}

	/**
	 * Permutes the values among all "a", "f" and "g" cells of a copy. "b" and "c" cells stay in
	 * place, and each value keeps its count.
	 */
	public static String[][] shuffleCells(String[][] grid, Random random, JsonGame game) {
		String[][] grid2 = copyGrid(grid);
		ArrayList<String> arrayList = new ArrayList<String>();
		int height = game.getHeight();
		for (int y = 0; y < height; y++) {
			int width = game.getWidth();
			for (int x = 0; x < width; x++) {
				String str = grid2[x][y];
				int hashCode = str.hashCode();
				if (hashCode != 97 ? hashCode != 102 ? hashCode == 103 && str.equals("g") : str.equals("f") : str.equals("a")) {
					arrayList.add(str);
				}
			}
		}
		ArrayList arrayList2 = new ArrayList();
		arrayList2.addAll(arrayList);
		Collections.shuffle(arrayList2, random);
		ArrayList arrayList3 = new ArrayList();
		arrayList3.addAll(arrayList);
		int height2 = game.getHeight();
		for (int y2 = 0; y2 < height2; y2++) {
			int width2 = game.getWidth();
			for (int x2 = 0; x2 < width2; x2++) {
				String str2 = grid2[x2][y2];
				int hashCode2 = str2.hashCode();
				if (hashCode2 != 97 ? hashCode2 != 102 ? hashCode2 == 103 && str2.equals("g") : str2.equals("f") : str2.equals("a")) {
					// Takes values from the end of the shuffled list, one per matching cell in the
					// same y-then-x order, so the list is used up exactly.
					grid2[x2][y2] = (String) CollectionsKt.last(arrayList2);
					arrayList2.remove(arrayList2.size() - 1);
				}
			}
		}
		int height3 = game.getHeight();
		int emptyCount = 0;
		int changedCount = 0;
		for (int y3 = 0; y3 < height3; y3++) {
			int width3 = game.getWidth();
			for (int x3 = 0; x3 < width3; x3++) {
				String str3 = grid2[x3][y3];
				int hashCode3 = str3.hashCode();
				if (hashCode3 != 97 ? hashCode3 != 102 ? hashCode3 == 103 && str3.equals("g") : str3.equals("f") : str3.equals("a")) {
					// arrayList3 holds the values from before the shuffle, in scan order. Only
					// cells that held "f" or "g" are scored: changedCount counts those now
					// different and emptyCount those now "a".
					if (Intrinsics.areEqual(CollectionsKt.first(arrayList3), "f") || Intrinsics.areEqual(CollectionsKt.first(arrayList3), "g")) {
						if (!str3.equals(CollectionsKt.first(arrayList3))) {
							changedCount++;
						}
						if (str3.equals("a")) {
							emptyCount++;
						}
					}
					arrayList3.remove(0);
				}
			}
		}
		// The difference is the number of "f"/"g" cells that swapped to the other symbol, and two
		// or more trigger a reshuffle. Example: f,g,a becoming g,f,a gives 2 and 0, so it retries.
		// Becoming a,g,f gives 1 and 1, so it is kept. The retry compares against this shuffled
		// grid.
		if (emptyCount < changedCount - 1) {
			return shuffleCells(grid2, random, game);
		}
		return grid2;
	}
}
