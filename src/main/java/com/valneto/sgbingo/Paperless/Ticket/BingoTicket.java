/*
 * Builds a three-row, nine-column bingo ticket and tests sets of marked numbers against named
 * winning shapes. Generation picks each row's columns at random, puts into the bottom row any
 * column the first two rows left empty, and then fills the chosen cells. Column c holds c*10 plus
 * a units digit, and numbers rise down each column. populateSets then derives every lookup field
 * (row lists and sets, value bands, halves) from the 27 cell strings, with "0" for an empty cell,
 * and the pattern checks read only those fields. Tickets come from the public constructors or the
 * nested Factory, which also rebuilds a ticket from the three-hex-digits-per-cell string that
 * toHex writes.
 */
package com.valneto.sgbingo.Paperless.Ticket;

import com.valneto.sgbingo.Patterns.WinningPattern;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.random.Random;
import kotlin.text.StringsKt;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds one ticket's 27 cells plus the sets and lists derived from them; a ticket made with the
 * no-argument constructor keeps every field empty until a generator or setCellsOn fills it.
 */
public final class BingoTicket {
  /**
   * The single Factory instance; Factory's constructor is private and is only called here.
   */
  public static final Factory factory = new Factory();

  /**
   * All 27 cells as decimal strings in row-major order, index row*9 + column, with "0" for an
   * empty cell; the grid-position pattern methods index this list directly.
   */
  private List<String> numbers;

  private String name;

  /**
   * Distinct non-empty values of numbers: fifteen for a generated ticket, since each of the three
   * rows gets five.
   */
  private Set<String> ticketNumbers;

  /**
   * Each row set holds the same values as the matching row list; the sets serve containsAll checks
   * and the lists keep left-to-right order.
   */
  private Set<String> topRow;

  private Set<String> middleRow;

  private Set<String> bottomRow;

  /**
   * Non-empty cells of each row in column order, so index k is the row's k-th number from the
   * left, not grid column k. Pattern methods that read indexes 0 to 4 assume five numbers per row,
   * which the generators produce; a shorter row makes them throw IndexOutOfBoundsException.
   */
  private List<String> topRowList;

  private List<String> middleRowList;

  private List<String> bottomRowList;

  /**
   * Value bands filled by populateSets: low up to 30, mid 31 to 60, high 61 and up.
   */
  private Set<String> lowNumbers;

  private Set<String> midNumbers;

  private Set<String> highNumbers;

  /**
   * Split at 45: firstHalf holds values up to 45, secondHalf values from 46.
   */
  private Set<String> firstHalf;

  private Set<String> secondHalf;

  /**
   * Nine zeros copied into each row at the start of generation; the array is only read, so every
   * build starts from an empty grid.
   */
  private final Integer[] columnCounts;

  /**
   * Leaves the ticket blank: numbers and every row list are empty, so pattern methods that index
   * them throw until a generator or setCellsOn runs.
   */
  public BingoTicket() {
    this.numbers = CollectionsKt.emptyList();
    this.name = "";
    this.ticketNumbers = SetsKt.emptySet();
    this.topRow = SetsKt.emptySet();
    this.middleRow = SetsKt.emptySet();
    this.bottomRow = SetsKt.emptySet();
    this.topRowList = CollectionsKt.emptyList();
    this.middleRowList = CollectionsKt.emptyList();
    this.bottomRowList = CollectionsKt.emptyList();
    this.lowNumbers = SetsKt.emptySet();
    this.midNumbers = SetsKt.emptySet();
    this.highNumbers = SetsKt.emptySet();
    this.firstHalf = SetsKt.emptySet();
    this.secondHalf = SetsKt.emptySet();
    this.columnCounts = new Integer[]{0, 0, 0, 0, 0, 0, 0, 0, 0};
    this.name = "";
  }

  /**
   * Same blank start as the no-argument constructor, followed by a random layout that is also
   * printed to standard output.
   */
  public BingoTicket(String name) {
    this.numbers = CollectionsKt.emptyList();
    this.name = "";
    this.ticketNumbers = SetsKt.emptySet();
    this.topRow = SetsKt.emptySet();
    this.middleRow = SetsKt.emptySet();
    this.bottomRow = SetsKt.emptySet();
    this.topRowList = CollectionsKt.emptyList();
    this.middleRowList = CollectionsKt.emptyList();
    this.bottomRowList = CollectionsKt.emptyList();
    this.lowNumbers = SetsKt.emptySet();
    this.midNumbers = SetsKt.emptySet();
    this.highNumbers = SetsKt.emptySet();
    this.firstHalf = SetsKt.emptySet();
    this.secondHalf = SetsKt.emptySet();
    this.columnCounts = new Integer[]{0, 0, 0, 0, 0, 0, 0, 0, 0};
    this.name = name;
    generateRandom();
  }

  public final void setEnabled(boolean enabled) {
  }

  /**
   * Builds a random ticket in two passes. The first marks the filled cells with 1 in a 3x9 grid of
   * zeros, the second replaces each 1 with a number from its column's range, and the 27 values
   * then go to populateSets as strings.
   */
  private final void generateRandom() {
    // Columns left empty by rows 0 and 1; row 2 must fill them so that no column of the ticket
    // ends up blank.
    ArrayList forcedColumns = new ArrayList();
    Integer[] allColumns = {0, 1, 2, 3, 4, 5, 6, 7, 8};
    ArrayList freeColumns = new ArrayList();
    CollectionsKt.addAll(freeColumns, allColumns);
    ArrayList topRow = new ArrayList();
    CollectionsKt.addAll(topRow, this.columnCounts);
    ArrayList middleRow = new ArrayList();
    CollectionsKt.addAll(middleRow, this.columnCounts);
    ArrayList bottomRow = new ArrayList();
    CollectionsKt.addAll(bottomRow, this.columnCounts);
    ArrayList rows = new ArrayList();
    rows.add(topRow);
    rows.add(middleRow);
    rows.add(bottomRow);
    // Number of new columns the current row may still pick; it stays 5 for rows 0 and 1 and drops
    // by one per forced column before row 2.
    int freeSlots = 5;
    for (int row = 0; row <= 2; row++) {
      // For rows 0 and 1, forcedColumns is still empty, so each of those rows picks its five
      // columns from all nine on its own.
      ArrayList<Integer> pickedColumns = pickNonAdjacent(freeColumns, freeSlots, forcedColumns);
      // For row 2 the picked list also carries the forced columns, which are already 1, so setting
      // them again changes nothing.
      for (int column = 0; column <= 8; column++) {
        if (pickedColumns.contains(Integer.valueOf(column))) {
          ((List) rows.get(row)).set(column, 1);
        }
      }
      if (row == 1) {
        // Columns still empty after two rows must be filled in the last row
        ArrayList columnSums = new ArrayList();
        // From here on, row 2 may only pick among columns already used above, so it never opens a
        // column of its own. Example: rows 0 {0,1,3,5,7} and 1 {0,2,3,6,7} leave columns 4 and 8
        // empty; both are forced, freeSlots becomes 3, and row 2 picks three more from
        // {0,1,2,3,5,6,7}.
        freeColumns = new ArrayList();
        for (int column = 0; column <= 8; column++) {
          int filled = ((Number) ((List) rows.get(0)).get(column)).intValue() + ((Number) ((List) rows.get(1)).get(column)).intValue();
          columnSums.add(Integer.valueOf(filled));
          if (filled == 0) {
            // Each forced column uses up one of row 2's five slots. Rows 0 and 1 each cover 5 of
            // the 9 columns, so at most 4 columns are still empty and freeSlots stays at least 1.
            freeSlots--;
            ((List) rows.get(2)).set(column, 1);
            forcedColumns.add(Integer.valueOf(column));
          } else {
            freeColumns.add(Integer.valueOf(column));
          }
        }
      }
    }
    // Second pass: each column draws three distinct units digits, sorted ascending. Rows 0 and 1
    // take the smallest remaining digit in turn and row 2 draws from what is left, so numbers rise
    // from top to bottom in each column. Example: column 3 draws [2,5,8]; with rows 0 and 2
    // filled, row 0 gets 32 and row 2 gets 35 or 38.
    for (int column = 0; column <= 8; column++) {
      ArrayList<Integer> digits = pickRandom(getColumnRange(column), 3);
      for (int row = 0; row <= 2; row++) {
        Integer cell = (Integer) ((List) rows.get(row)).get(column);
        if (cell != null && cell.intValue() == 1) {
          if (row == 2) {
            // Row 2 is the last reader of digits, so its draw does not need to remove the digit it
            // uses.
            int number = (column * 10) + ((Number) CollectionsKt.random(digits, Random.Default)).intValue();
            ((List) rows.get(row)).set(column, Integer.valueOf(number));
          } else {
            // remove(0) yields the smallest digit left because pickRandom returns its picks
            // sorted.
            int number = (column * 10) + ((Number) digits.remove(0)).intValue();
            ((List) rows.get(row)).set(column, Integer.valueOf(number));
          }
        }
      }
    }
    // Flattens the grid row by row into 27 strings; unfilled cells still hold 0 and become "0",
    // the empty marker that populateSets expects.
    ArrayList cells = new ArrayList();
    for (int row = 0; row <= 2; row++) {
      for (int column = 0; column <= 8; column++) {
        String text = new StringBuilder().append(((Number) ((List) rows.get(row)).get(column)).intValue()).toString();
        cells.add(text);
      }
    }
    // populateSets must run before printTicket, which prints the numbers field it sets.
    populateSets(cells);
    printTicket();
  }

  /**
   * This is the same layout as generateRandom, except the digits for column c come from
   * columns.get(c) instead of getColumnRange(c). The two methods repeat the layout steps, so a
   * change to one needs the same change in the other.
   */
  private final void generateFromColumns(List<? extends List<Integer>> columns) {
    ArrayList forcedColumns = new ArrayList();
    Integer[] allColumns = {0, 1, 2, 3, 4, 5, 6, 7, 8};
    ArrayList freeColumns = new ArrayList();
    CollectionsKt.addAll(freeColumns, allColumns);
    ArrayList topRow = new ArrayList();
    CollectionsKt.addAll(topRow, this.columnCounts);
    ArrayList middleRow = new ArrayList();
    CollectionsKt.addAll(middleRow, this.columnCounts);
    ArrayList bottomRow = new ArrayList();
    CollectionsKt.addAll(bottomRow, this.columnCounts);
    ArrayList rows = new ArrayList();
    rows.add(topRow);
    rows.add(middleRow);
    rows.add(bottomRow);
    int freeSlots = 5;
    for (int row = 0; row <= 2; row++) {
      ArrayList<Integer> pickedColumns = pickNonAdjacent(freeColumns, freeSlots, forcedColumns);
      for (int column = 0; column <= 8; column++) {
        if (pickedColumns.contains(Integer.valueOf(column))) {
          ((List) rows.get(row)).set(column, 1);
        }
      }
      if (row == 1) {
        // Columns still empty after two rows must be filled in the last row
        ArrayList columnSums = new ArrayList();
        freeColumns = new ArrayList();
        for (int column = 0; column <= 8; column++) {
          int filled = ((Number) ((List) rows.get(0)).get(column)).intValue() + ((Number) ((List) rows.get(1)).get(column)).intValue();
          columnSums.add(Integer.valueOf(filled));
          if (filled == 0) {
            freeSlots--;
            ((List) rows.get(2)).set(column, 1);
            forcedColumns.add(Integer.valueOf(column));
          } else {
            freeColumns.add(Integer.valueOf(column));
          }
        }
      }
    }
    for (int column = 0; column <= 8; column++) {
      // The lists in columns hold units digits, not whole numbers: the cell gets column*10 plus
      // the digit. columns needs nine lists of at least three entries each. Example: if
      // columns.get(2) = [1,4,7,9] yields [1,7,9] and all three rows fill column 2, rows 0 and 1
      // get 21 and 27 and row 2 gets 29.
      ArrayList<Integer> digits = pickRandom(columns.get(column), 3);
      for (int row = 0; row <= 2; row++) {
        Integer cell = (Integer) ((List) rows.get(row)).get(column);
        if (cell != null && cell.intValue() == 1) {
          if (row == 2) {
            int number = (column * 10) + ((Number) CollectionsKt.random(digits, Random.Default)).intValue();
            ((List) rows.get(row)).set(column, Integer.valueOf(number));
          } else {
            int number = (column * 10) + ((Number) digits.remove(0)).intValue();
            ((List) rows.get(row)).set(column, Integer.valueOf(number));
          }
        }
      }
    }
    ArrayList cells = new ArrayList();
    for (int row = 0; row <= 2; row++) {
      for (int column = 0; column <= 8; column++) {
        String text = new StringBuilder().append(((Number) ((List) rows.get(row)).get(column)).intValue()).toString();
        cells.add(text);
      }
    }
    populateSets(cells);
    printTicket();
  }

  /**
   * Returns the stored list itself, the same object that was last passed to populateSets.
   */
  public final List<String> getNumbers() {
    return this.numbers;
  }

  public final String getName() {
    return this.name;
  }

  public final void setName(String name) {
    this.name = name;
  }

  /**
   * Prints the name and then the cell list with print, not println, so nothing separates this
   * output from whatever is printed next.
   */
  public final void printTicket() {
    String ticketLine = "Ticket: " + this.name;
    System.out.print(ticketLine);
    String numbersLine = "" + this.numbers;
    System.out.print(numbersLine);
  }

  /**
   * cells must hold 27 entries in row-major order, with "0" for an empty cell. Every entry must
   * parse as an int, or the range split below throws NumberFormatException. All cell-derived
   * fields are reassigned here together.
   */
  private final void populateSets(List<String> cells) {
    this.numbers = cells;
    // Copying into a HashSet drops repeats, so all the empty cells collapse into one "0", which
    // the next line removes.
    HashSet nonEmpty = new HashSet(cells);
    nonEmpty.remove("0");
    this.ticketNumbers = nonEmpty;
    ArrayList topCells = new ArrayList();
    ArrayList middleCells = new ArrayList();
    ArrayList bottomCells = new ArrayList();
    // Rows are slices of the flat list: 0-8 top, 9-17 middle, 18-26 bottom. Empty cells are
    // skipped but order is kept, so each row list runs left to right.
    for (int i = 0; i <= 8; i++) {
      String cell = this.numbers.get(i);
      if (!"0".equals(cell)) {
        topCells.add(cell);
      }
    }
    for (int i = 9; i <= 17; i++) {
      String cell = this.numbers.get(i);
      if (!"0".equals(cell)) {
        middleCells.add(cell);
      }
    }
    for (int i = 18; i <= 26; i++) {
      String cell = this.numbers.get(i);
      if (!"0".equals(cell)) {
        bottomCells.add(cell);
      }
    }
    this.topRowList = topCells;
    this.middleRowList = middleCells;
    this.bottomRowList = bottomCells;
    this.topRow = new HashSet(this.topRowList);
    this.middleRow = new HashSet(this.middleRowList);
    this.bottomRow = new HashSet(this.bottomRowList);
    HashSet low = new HashSet();
    HashSet high = new HashSet();
    HashSet mid = new HashSet();
    HashSet first = new HashSet();
    HashSet second = new HashSet();
    // Each value joins one band and one half. Examples: 30 goes to low and first, 45 to mid and
    // first, 60 to mid and second, 61 to high and second.
    for (Object obj : this.ticketNumbers) {
      String number = (String) obj;
      int value = Integer.parseInt(number);
      if (value <= 30) {
        low.add(number);
      } else if (value >= 61) {
        high.add(number);
      } else {
        mid.add(number);
      }
      if (value <= 45) {
        first.add(number);
      } else {
        second.add(number);
      }
    }
    this.lowNumbers = low;
    this.midNumbers = mid;
    this.highNumbers = high;
    this.firstHalf = first;
    this.secondHalf = second;
  }

  /**
   * Static entry points that let the nested Factory run the private builders on a ticket it has
   * just created.
   */
  public static final void generateOn(BingoTicket bingoTicket) {
    bingoTicket.generateRandom();
  }

  /**
   * Takes the given cells as they are, with no layout or range checks beyond what populateSets
   * needs.
   */
  public static final void setCellsOn(BingoTicket bingoTicket, List cells) {
    bingoTicket.populateSets(cells);
  }

  public static final void fillCellsOn(BingoTicket bingoTicket, List columns) {
    bingoTicket.generateFromColumns(columns);
  }

  public final Set<String> getTicketNumbers() {
    return this.ticketNumbers;
  }

  public final Set<String> getLowNumbers() {
    return this.lowNumbers;
  }

  public final Set<String> getMidNumbers() {
    return this.midNumbers;
  }

  public final Set<String> getHighNumbers() {
    return this.highNumbers;
  }

  public final Set<String> getFirstHalf() {
    return this.firstHalf;
  }

  public final Set<String> getSecondHalf() {
    return this.secondHalf;
  }

  // Picks columns for a row so that no three picked columns are adjacent
  private final ArrayList<Integer> pickNonAdjacent(List<Integer> candidates, int count, List<Integer> chosen) {
    // Works on a copy, so the caller's candidate list is left unchanged.
    ArrayList remaining = new ArrayList();
    remaining.addAll(CollectionsKt.toList(candidates));
    ArrayList picked = new ArrayList();
    // Columns in chosen take part in every adjacency check as if they had been picked in this
    // call.
    picked.addAll(chosen);
    ArrayList newPicks = new ArrayList();
    // With count below 1, nothing is picked and only chosen comes back.
    if (1 <= count) {
      int n = 1;
      while (true) {
        // If the removals empty the candidates before count picks are made, nextInt(0) throws
        // IllegalArgumentException.
        int index = new SecureRandom().nextInt(remaining.size());
        Object removed = remaining.remove(index);
        int v = ((Number) removed).intValue();
        // Each rule below drops a candidate that would complete a run of three with v and an
        // already picked column. Example: with 3 picked and v = 4, the first rule drops 2 and the
        // second drops 5, so neither can be chosen later.
        if (picked.contains(Integer.valueOf(v - 1)) && !picked.contains(Integer.valueOf(v - 2))) {
          remaining.remove(Integer.valueOf(v - 2));
        }
        if (picked.contains(Integer.valueOf(v - 1)) && !picked.contains(Integer.valueOf(v + 1))) {
          remaining.remove(Integer.valueOf(v + 1));
        }
        if (picked.contains(Integer.valueOf(v + 1)) && !picked.contains(Integer.valueOf(v - 1))) {
          remaining.remove(Integer.valueOf(v - 1));
        }
        if (picked.contains(Integer.valueOf(v + 1)) && !picked.contains(Integer.valueOf(v + 2))) {
          remaining.remove(Integer.valueOf(v + 2));
        }
        // Gap case: with 2 picked and v = 4, column 3 would join them into 2-3-4, so it is
        // dropped.
        if (picked.contains(Integer.valueOf(v - 2)) && !picked.contains(Integer.valueOf(v - 1))) {
          remaining.remove(Integer.valueOf(v - 1));
        }
        if (picked.contains(Integer.valueOf(v + 2)) && !picked.contains(Integer.valueOf(v + 1))) {
          remaining.remove(Integer.valueOf(v + 1));
        }
        // v is recorded only after the checks above, which look only at the columns picked before
        // it.
        picked.add(Integer.valueOf(v));
        newPicks.add(Integer.valueOf(v));
        if (n == count) {
          break;
        }
        n++;
      }
    }
    ArrayList result = new ArrayList();
    // The result is chosen plus the new picks, sorted, so its size is chosen.size() + count; this
    // lets row 2 mark its forced and new columns in one loop.
    result.addAll(CollectionsKt.sorted(picked));
    return result;
  }

  /**
   * Draws count distinct entries from list without replacement, leaving the caller's list
   * unchanged. The list must hold at least count entries, or nextInt(0) throws
   * IllegalArgumentException.
   */
  private final ArrayList<Integer> pickRandom(List<Integer> list, int count) {
    ArrayList remaining = new ArrayList();
    remaining.addAll(CollectionsKt.toList(list));
    ArrayList picks = new ArrayList();
    if (1 <= count) {
      int n = 1;
      while (true) {
        // Each draw removes its entry from remaining, so no entry is picked twice.
        int index = new SecureRandom().nextInt(remaining.size());
        Object removed = remaining.remove(index);
        picks.add(Integer.valueOf(((Number) removed).intValue()));
        if (n == count) {
          break;
        }
        n++;
      }
    }
    ArrayList result = new ArrayList();
    // The generators need this sort, since they take remove(0) as the smallest digit for the upper
    // rows.
    result.addAll(CollectionsKt.sorted(picks));
    return result;
  }

  // Units digits available in a column: the first holds 1-9, the last 80-90
  private final List<Integer> getColumnRange(int column) {
    switch (column) {
      case 0:
        // Leaving 0 out of the first column keeps a filled cell from ever holding 0, the value
        // that marks an empty cell.
        return CollectionsKt.listOf(new Integer[]{1, 2, 3, 4, 5, 6, 7, 8, 9});
      case 8:
        return CollectionsKt.listOf(new Integer[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10});
      default:
        return CollectionsKt.listOf(new Integer[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9});
    }
  }

  /**
   * The third of the middle row's numbers in left-to-right order, not grid column 2; isCenterladdu
   * tests the same cell.
   */
  public final String getMiddleCenter() {
    return this.middleRowList.get(2);
  }

  // Each non-empty cell is encoded as (cell index + 10) * 100 + number, in hex
  public final String toHex() {
    // Starting at 10 keeps every code between 1001 and 3690, which always takes exactly three hex
    // digits, so fromHex can split the string in threes.
    int index = 10;
    String hex = "";
    for (String cell : this.numbers) {
      int number = Integer.parseInt(cell);
      if (number != 0) {
        // Example: cell 0 holding 5 gives 1005, written "3ed"; cell 26 holding 90 gives 3690,
        // written "e6a". Empty cells add nothing but still advance index.
        hex = hex + Integer.toHexString((index * 100) + number);
      }
      index++;
    }
    return hex;
  }

  /**
   * Pattern sets read from the row lists count positions among each row's numbers from the left.
   * Here: top third, middle second and fourth, bottom first, third and fifth.
   */
  public final Set<String> pyramidCells() {
    HashSet hashSet = new HashSet();
    hashSet.add(this.topRowList.get(2));
    hashSet.add(this.middleRowList.get(1));
    hashSet.add(this.middleRowList.get(3));
    hashSet.add(this.bottomRowList.get(0));
    hashSet.add(this.bottomRowList.get(2));
    hashSet.add(this.bottomRowList.get(4));
    return hashSet;
  }

  /**
   * Top first, third and fifth, middle second and fourth, bottom third: pyramidCells turned upside
   * down.
   */
  public final Set<String> reversePyramidCells() {
    HashSet hashSet = new HashSet();
    hashSet.add(this.topRowList.get(0));
    hashSet.add(this.topRowList.get(2));
    hashSet.add(this.topRowList.get(4));
    hashSet.add(this.middleRowList.get(1));
    hashSet.add(this.middleRowList.get(3));
    hashSet.add(this.bottomRowList.get(2));
    return hashSet;
  }

  /**
   * The last three numbers of each row; position 2 is shared with firstHalfCells, so the two sets
   * overlap in three cells.
   */
  public final Set<String> secondHalfCells() {
    HashSet hashSet = new HashSet();
    hashSet.add(this.topRowList.get(2));
    hashSet.add(this.topRowList.get(3));
    hashSet.add(this.topRowList.get(4));
    hashSet.add(this.middleRowList.get(2));
    hashSet.add(this.middleRowList.get(3));
    hashSet.add(this.middleRowList.get(4));
    hashSet.add(this.bottomRowList.get(2));
    hashSet.add(this.bottomRowList.get(3));
    hashSet.add(this.bottomRowList.get(4));
    return hashSet;
  }

  /**
   * The whole middle row plus the first, third and fifth numbers of the top and bottom rows,
   * eleven cells in all.
   */
  public final Set<String> starCells() {
    HashSet hashSet = new HashSet(this.middleRow);
    hashSet.add(this.topRowList.get(0));
    hashSet.add(this.topRowList.get(2));
    hashSet.add(this.topRowList.get(4));
    hashSet.add(this.bottomRowList.get(0));
    hashSet.add(this.bottomRowList.get(2));
    hashSet.add(this.bottomRowList.get(4));
    return hashSet;
  }

  /**
   * Fixed grid positions, read from numbers by row*9 + column: top columns 0, 4 and 8, middle
   * columns 1, 3, 5 and 7, bottom columns 2 and 6. Empty positions add "0", which is removed, so
   * only filled cells are required.
   */
  public final Set<String> wCells() {
    HashSet hashSet = new HashSet();
    hashSet.add(this.numbers.get(0));
    hashSet.add(this.numbers.get(10));
    hashSet.add(this.numbers.get(20));
    hashSet.add(this.numbers.get(12));
    hashSet.add(this.numbers.get(4));
    hashSet.add(this.numbers.get(14));
    hashSet.add(this.numbers.get(24));
    hashSet.add(this.numbers.get(16));
    hashSet.add(this.numbers.get(8));
    hashSet.remove("0");
    return hashSet;
  }

  /**
   * Four cells: top third, middle second and fourth, bottom third.
   */
  public final Set<String> circleCells() {
    HashSet hashSet = new HashSet();
    hashSet.add(this.topRowList.get(2));
    hashSet.add(this.middleRowList.get(1));
    hashSet.add(this.middleRowList.get(3));
    hashSet.add(this.bottomRowList.get(2));
    return hashSet;
  }

  /**
   * First and last number of the top and bottom rows.
   */
  public final Set<String> cornerCells() {
    HashSet hashSet = new HashSet();
    hashSet.add(this.topRowList.get(0));
    hashSet.add(this.topRowList.get(4));
    hashSet.add(this.bottomRowList.get(0));
    hashSet.add(this.bottomRowList.get(4));
    return hashSet;
  }

  /**
   * Top second to fourth, middle first and fifth, bottom second to fourth: eight cells.
   */
  public final Set<String> ellipseCells() {
    HashSet hashSet = new HashSet();
    hashSet.add(this.topRowList.get(1));
    hashSet.add(this.topRowList.get(2));
    hashSet.add(this.topRowList.get(3));
    hashSet.add(this.middleRowList.get(0));
    hashSet.add(this.middleRowList.get(4));
    hashSet.add(this.bottomRowList.get(1));
    hashSet.add(this.bottomRowList.get(2));
    hashSet.add(this.bottomRowList.get(3));
    return hashSet;
  }

  /**
   * Even means the second and fourth number of each row by position, not the parity of the values;
   * oddCells takes the other three positions.
   */
  public final Set<String> evenCells() {
    HashSet hashSet = new HashSet();
    hashSet.add(this.topRowList.get(1));
    hashSet.add(this.topRowList.get(3));
    hashSet.add(this.middleRowList.get(1));
    hashSet.add(this.middleRowList.get(3));
    hashSet.add(this.bottomRowList.get(1));
    hashSet.add(this.bottomRowList.get(3));
    return hashSet;
  }

  /**
   * The first three numbers of each row, nine cells.
   */
  public final Set<String> firstHalfCells() {
    HashSet hashSet = new HashSet();
    hashSet.add(this.topRowList.get(0));
    hashSet.add(this.topRowList.get(1));
    hashSet.add(this.topRowList.get(2));
    hashSet.add(this.middleRowList.get(0));
    hashSet.add(this.middleRowList.get(1));
    hashSet.add(this.middleRowList.get(2));
    hashSet.add(this.bottomRowList.get(0));
    hashSet.add(this.bottomRowList.get(1));
    hashSet.add(this.bottomRowList.get(2));
    return hashSet;
  }

  /**
   * Grid positions: all of columns 0, 2, 4 and 7, middle column 1, and top columns 6 and 8. Empty
   * positions add "0", which is dropped.
   */
  public final Set<String> hitCells() {
    HashSet hashSet = new HashSet();
    hashSet.add(this.numbers.get(0));
    hashSet.add(this.numbers.get(9));
    hashSet.add(this.numbers.get(18));
    hashSet.add(this.numbers.get(10));
    hashSet.add(this.numbers.get(2));
    hashSet.add(this.numbers.get(11));
    hashSet.add(this.numbers.get(20));
    hashSet.add(this.numbers.get(4));
    hashSet.add(this.numbers.get(13));
    hashSet.add(this.numbers.get(22));
    hashSet.add(this.numbers.get(6));
    hashSet.add(this.numbers.get(7));
    hashSet.add(this.numbers.get(8));
    hashSet.add(this.numbers.get(16));
    hashSet.add(this.numbers.get(25));
    hashSet.remove("0");
    return hashSet;
  }

  /**
   * Grid positions: top columns 0 to 2 and 6 to 8, all of columns 1 and 4, middle column 6, and
   * bottom columns 6 to 8.
   */
  public final Set<String> ticCells() {
    HashSet hashSet = new HashSet();
    hashSet.add(this.numbers.get(0));
    hashSet.add(this.numbers.get(1));
    hashSet.add(this.numbers.get(2));
    hashSet.add(this.numbers.get(10));
    hashSet.add(this.numbers.get(19));
    hashSet.add(this.numbers.get(4));
    hashSet.add(this.numbers.get(13));
    hashSet.add(this.numbers.get(22));
    hashSet.add(this.numbers.get(6));
    hashSet.add(this.numbers.get(7));
    hashSet.add(this.numbers.get(8));
    hashSet.add(this.numbers.get(15));
    hashSet.add(this.numbers.get(24));
    hashSet.add(this.numbers.get(25));
    hashSet.add(this.numbers.get(26));
    hashSet.remove("0");
    return hashSet;
  }

  /**
   * Grid positions: all of columns 0, 4, 6 and 8, bottom columns 1 and 2, and top and bottom of
   * column 7.
   */
  public final Set<String> lidCells() {
    HashSet hashSet = new HashSet();
    hashSet.add(this.numbers.get(0));
    hashSet.add(this.numbers.get(9));
    hashSet.add(this.numbers.get(18));
    hashSet.add(this.numbers.get(19));
    hashSet.add(this.numbers.get(20));
    hashSet.add(this.numbers.get(4));
    hashSet.add(this.numbers.get(13));
    hashSet.add(this.numbers.get(22));
    hashSet.add(this.numbers.get(6));
    hashSet.add(this.numbers.get(7));
    hashSet.add(this.numbers.get(8));
    hashSet.add(this.numbers.get(15));
    hashSet.add(this.numbers.get(17));
    hashSet.add(this.numbers.get(24));
    hashSet.add(this.numbers.get(25));
    hashSet.add(this.numbers.get(26));
    hashSet.remove("0");
    return hashSet;
  }

  /**
   * Every bottom-row number plus top and middle of columns 0 and 8.
   */
  public final Set<String> uCells() {
    HashSet hashSet = new HashSet();
    hashSet.addAll(this.bottomRow);
    hashSet.add(this.numbers.get(0));
    hashSet.add(this.numbers.get(9));
    hashSet.add(this.numbers.get(8));
    hashSet.add(this.numbers.get(17));
    hashSet.remove("0");
    return hashSet;
  }

  /**
   * First number of each row; kingCornerCells takes the last of each and railwayCells takes both.
   */
  public final Set<String> queenCornerCells() {
    HashSet hashSet = new HashSet();
    hashSet.add(this.topRowList.get(0));
    hashSet.add(this.middleRowList.get(0));
    hashSet.add(this.bottomRowList.get(0));
    return hashSet;
  }

  public final Set<String> railwayCells() {
    HashSet hashSet = new HashSet();
    hashSet.add(this.topRowList.get(0));
    hashSet.add(this.middleRowList.get(0));
    hashSet.add(this.bottomRowList.get(0));
    hashSet.add(this.topRowList.get(4));
    hashSet.add(this.middleRowList.get(4));
    hashSet.add(this.bottomRowList.get(4));
    return hashSet;
  }

  /**
   * Starts from every cell and removes, by value, those at grid positions 3, 5, 10, 11, 12, 14,
   * 16, 21 and 23. Kept: top and bottom columns 0-2, 4 and 6-8, and middle columns 0, 4, 6 and 8.
   */
  public final Set<String> cidCells() {
    HashSet hashSet = new HashSet(this.numbers);
    hashSet.remove(this.numbers.get(3));
    hashSet.remove(this.numbers.get(5));
    hashSet.remove(this.numbers.get(10));
    hashSet.remove(this.numbers.get(11));
    hashSet.remove(this.numbers.get(12));
    hashSet.remove(this.numbers.get(14));
    hashSet.remove(this.numbers.get(16));
    hashSet.remove(this.numbers.get(21));
    hashSet.remove(this.numbers.get(23));
    hashSet.remove("0");
    return hashSet;
  }

  /**
   * Top and bottom rows plus middle columns 0 and 8; isFence builds the same cells.
   */
  public final Set<String> dCells() {
    HashSet hashSet = new HashSet();
    hashSet.addAll(this.topRow);
    hashSet.addAll(this.bottomRow);
    hashSet.add(this.numbers.get(9));
    hashSet.add(this.numbers.get(17));
    hashSet.remove("0");
    return hashSet;
  }

  /**
   * Top and bottom rows plus middle column 4.
   */
  public final Set<String> iCells() {
    HashSet hashSet = new HashSet();
    hashSet.addAll(this.topRow);
    hashSet.addAll(this.bottomRow);
    hashSet.add(this.numbers.get(13));
    hashSet.remove("0");
    return hashSet;
  }

  /**
   * The four corner numbers plus the middle row's third.
   */
  public final Set<String> crossCells() {
    HashSet hashSet = new HashSet();
    hashSet.add(this.topRowList.get(0));
    hashSet.add(this.topRowList.get(4));
    hashSet.add(this.middleRowList.get(2));
    hashSet.add(this.bottomRowList.get(0));
    hashSet.add(this.bottomRowList.get(4));
    return hashSet;
  }

  /**
   * First, third and fifth number of each row, nine cells.
   */
  public final Set<String> oddCells() {
    HashSet hashSet = new HashSet();
    hashSet.add(this.topRowList.get(0));
    hashSet.add(this.topRowList.get(2));
    hashSet.add(this.topRowList.get(4));
    hashSet.add(this.middleRowList.get(0));
    hashSet.add(this.middleRowList.get(2));
    hashSet.add(this.middleRowList.get(4));
    hashSet.add(this.bottomRowList.get(0));
    hashSet.add(this.bottomRowList.get(2));
    hashSet.add(this.bottomRowList.get(4));
    return hashSet;
  }

  /**
   * Third number of the top and bottom rows plus the middle row's second to fourth.
   */
  public final Set<String> plusCells() {
    HashSet hashSet = new HashSet();
    hashSet.add(this.topRowList.get(2));
    hashSet.add(this.middleRowList.get(1));
    hashSet.add(this.middleRowList.get(2));
    hashSet.add(this.middleRowList.get(3));
    hashSet.add(this.bottomRowList.get(2));
    return hashSet;
  }

  /**
   * One number from the top row, two from the middle and three from the bottom, each counted from
   * the left.
   */
  public final Set<String> n123Cells() {
    HashSet hashSet = new HashSet();
    hashSet.add(this.topRowList.get(0));
    hashSet.add(this.middleRowList.get(0));
    hashSet.add(this.middleRowList.get(1));
    hashSet.add(this.bottomRowList.get(0));
    hashSet.add(this.bottomRowList.get(1));
    hashSet.add(this.bottomRowList.get(2));
    return hashSet;
  }

  /**
   * Top first, middle first four, bottom first three: eight cells.
   */
  public final Set<String> n143Cells() {
    HashSet hashSet = new HashSet();
    hashSet.add(this.topRowList.get(0));
    hashSet.add(this.middleRowList.get(0));
    hashSet.add(this.middleRowList.get(1));
    hashSet.add(this.middleRowList.get(2));
    hashSet.add(this.middleRowList.get(3));
    hashSet.add(this.bottomRowList.get(0));
    hashSet.add(this.bottomRowList.get(1));
    hashSet.add(this.bottomRowList.get(2));
    return hashSet;
  }

  public final Set<String> kingCornerCells() {
    HashSet hashSet = new HashSet();
    hashSet.add(this.topRowList.get(4));
    hashSet.add(this.middleRowList.get(4));
    hashSet.add(this.bottomRowList.get(4));
    return hashSet;
  }

  /**
   * Top and bottom rows plus middle column 0.
   */
  public final Set<String> cCells() {
    HashSet hashSet = new HashSet();
    hashSet.addAll(this.topRow);
    hashSet.addAll(this.bottomRow);
    hashSet.add(this.numbers.get(9));
    hashSet.remove("0");
    return hashSet;
  }

  /**
   * The size test only ends the check early when too few numbers are marked; containsAll alone
   * decides the answer.
   */
  public final boolean isFullhouse(Set<String> picks) {
    return picks.size() >= this.ticketNumbers.size() && picks.containsAll(this.ticketNumbers);
  }

  /**
   * Row checks compare against the row sets, which hold only filled cells.
   */
  public final boolean isTopline(Set<String> picks) {
    return picks.containsAll(this.topRow);
  }

  public final boolean isMiddleline(Set<String> picks) {
    return picks.containsAll(this.middleRow);
  }

  public final boolean isBottomline(Set<String> picks) {
    return picks.containsAll(this.bottomRow);
  }

  public final boolean isCorners(Set<String> picks) {
    return picks.containsAll(cornerCells());
  }

  public final boolean isPyramid(Set<String> picks) {
    return picks.containsAll(pyramidCells());
  }

  public final boolean isReversepyramid(Set<String> picks) {
    return picks.containsAll(reversePyramidCells());
  }

  public final boolean isCenterladdu(Set<String> picks) {
    return picks.contains(this.middleRowList.get(2));
  }

  /**
   * Lucky checks need an exact count: 8 marked ticket numbers fail isLucky7. Marked numbers that
   * are not on the ticket do not count.
   */
  public final boolean isLucky7(Set<String> picks) {
    return CollectionsKt.intersect(this.ticketNumbers, picks).size() == 7;
  }

  public final boolean isLucky5(Set<String> picks) {
    return CollectionsKt.intersect(this.ticketNumbers, picks).size() == 5;
  }

  public final boolean isLucky13(Set<String> picks) {
    return CollectionsKt.intersect(this.ticketNumbers, picks).size() == 13;
  }

  public final boolean isCircle(Set<String> picks) {
    return picks.containsAll(circleCells());
  }

  /**
   * For a ticket with distinct numbers, each threshold in these checks equals the size of its cell
   * set (8, 11, 9, 6, 9, 9). The count test then only ends the check early and does not change the
   * answer.
   */
  public final boolean isEllipse(Set<String> picks) {
    if (CollectionsKt.intersect(this.ticketNumbers, picks).size() >= 8) {
      return picks.containsAll(ellipseCells());
    }
    return false;
  }

  public final boolean isPlus(Set<String> picks) {
    return picks.containsAll(plusCells());
  }

  public final boolean isCross(Set<String> picks) {
    return picks.containsAll(crossCells());
  }

  public final boolean isStar(Set<String> picks) {
    if (CollectionsKt.intersect(this.ticketNumbers, picks).size() >= 11) {
      return picks.containsAll(starCells());
    }
    return false;
  }

  public final boolean isOdds(Set<String> picks) {
    if (CollectionsKt.intersect(this.ticketNumbers, picks).size() >= 9) {
      return picks.containsAll(oddCells());
    }
    return false;
  }

  public final boolean isEven(Set<String> picks) {
    if (CollectionsKt.intersect(this.ticketNumbers, picks).size() >= 6) {
      return picks.containsAll(evenCells());
    }
    return false;
  }

  public final boolean isFirsthalf(Set<String> picks) {
    if (CollectionsKt.intersect(this.ticketNumbers, picks).size() >= 9) {
      return picks.containsAll(firstHalfCells());
    }
    return false;
  }

  public final boolean isSecondhalf(Set<String> picks) {
    if (CollectionsKt.intersect(this.ticketNumbers, picks).size() >= 9) {
      return picks.containsAll(secondHalfCells());
    }
    return false;
  }

  /**
   * True only when exactly one ticket number is marked.
   */
  public final boolean isLoveatfirstcall(Set<String> picks) {
    return CollectionsKt.intersect(this.ticketNumbers, picks).size() == 1;
  }

  /**
   * Band checks: an empty band makes containsAll true, so a ticket with no number in that band
   * passes at once. Generated tickets fill every column, which puts at least one number in each
   * band and half.
   */
  public final boolean isDay(Set<String> picks) {
    return picks.containsAll(this.firstHalf);
  }

  public final boolean isNight(Set<String> picks) {
    return picks.containsAll(this.secondHalf);
  }

  public final boolean isBreakfast(Set<String> picks) {
    return picks.containsAll(this.lowNumbers);
  }

  public final boolean isLunch(Set<String> picks) {
    return picks.containsAll(this.midNumbers);
  }

  public final boolean isDinner(Set<String> picks) {
    return picks.containsAll(this.highNumbers);
  }

  /**
   * All filled cells of column 4.
   */
  public final boolean isBamboo(Set<String> picks) {
    HashSet hashSet = new HashSet();
    hashSet.add(this.numbers.get(4));
    hashSet.add(this.numbers.get(13));
    hashSet.add(this.numbers.get(22));
    hashSet.remove("0");
    return picks.containsAll(hashSet);
  }

  /**
   * Bottom row plus top and middle of column 0.
   */
  public final boolean isLchar(Set<String> picks) {
    HashSet hashSet = new HashSet(this.bottomRow);
    hashSet.add(this.numbers.get(0));
    hashSet.add(this.numbers.get(9));
    hashSet.remove("0");
    return picks.containsAll(hashSet);
  }

  /**
   * Middle row plus top and bottom of columns 0 and 8.
   */
  public final boolean isHchar(Set<String> picks) {
    HashSet hashSet = new HashSet(this.middleRow);
    hashSet.add(this.numbers.get(0));
    hashSet.add(this.numbers.get(18));
    hashSet.add(this.numbers.get(8));
    hashSet.add(this.numbers.get(26));
    hashSet.remove("0");
    return picks.containsAll(hashSet);
  }

  /**
   * Top row plus middle and bottom of column 4.
   */
  public final boolean isTchar(Set<String> picks) {
    HashSet hashSet = new HashSet(this.topRow);
    hashSet.add(this.numbers.get(13));
    hashSet.add(this.numbers.get(22));
    hashSet.remove("0");
    return picks.containsAll(hashSet);
  }

  public final boolean isN123(Set<String> picks) {
    return picks.containsAll(n123Cells());
  }

  public final boolean isCchar(Set<String> picks) {
    return picks.containsAll(cCells());
  }

  public final boolean isIchar(Set<String> picks) {
    return picks.containsAll(iCells());
  }

  public final boolean isDchar(Set<String> picks) {
    return picks.containsAll(dCells());
  }

  public final boolean isUchar(Set<String> picks) {
    return picks.containsAll(uCells());
  }

  public final boolean isWchar(Set<String> picks) {
    return picks.containsAll(wCells());
  }

  public final boolean isTic(Set<String> picks) {
    return picks.containsAll(ticCells());
  }

  public final boolean isHit(Set<String> picks) {
    return picks.containsAll(hitCells());
  }

  public final boolean isLid(Set<String> picks) {
    return picks.containsAll(lidCells());
  }

  public final boolean isCid(Set<String> picks) {
    return picks.containsAll(cidCells());
  }

  public final boolean isN143(Set<String> picks) {
    return picks.containsAll(n143Cells());
  }

  public final boolean isQueencorner(Set<String> picks) {
    return picks.containsAll(queenCornerCells());
  }

  public final boolean isKingcorner(Set<String> picks) {
    return picks.containsAll(kingCornerCells());
  }

  public final boolean isRailwaylines(Set<String> picks) {
    return picks.containsAll(railwayCells());
  }

  /**
   * Same cells as dCells: both full outer rows plus middle columns 0 and 8.
   */
  public final boolean isFence(Set<String> picks) {
    ArrayList arrayList = new ArrayList();
    arrayList.addAll(this.topRowList);
    arrayList.add(this.numbers.get(9));
    arrayList.add(this.numbers.get(17));
    arrayList.addAll(this.bottomRowList);
    HashSet hashSet = new HashSet(arrayList);
    hashSet.remove("0");
    return picks.containsAll(hashSet);
  }

  /**
   * subList(10, 17) covers indexes 10 to 16, the middle row's columns 1 to 7; columns 0 and 8 are
   * not required.
   */
  public final boolean isSafe(Set<String> picks) {
    HashSet hashSet = new HashSet();
    hashSet.addAll(this.numbers.subList(10, 17));
    hashSet.remove("0");
    return picks.containsAll(hashSet);
  }

  /**
   * A null pattern makes the switch throw NullPointerException before any case runs.
   */
  public final boolean checkPattern(WinningPattern pattern, Set<String> picks) {
    switch (pattern) {
      case Fullhouse:
        return isFullhouse(picks);
      case Topline:
        return isTopline(picks);
      case Middleline:
        return isMiddleline(picks);
      case Bottomline:
        return isBottomline(picks);
      case Corners:
        return isCorners(picks);
      case Pyramid:
        return isPyramid(picks);
      case Reversepyramid:
        return isReversepyramid(picks);
      case Centerladdu:
        return isCenterladdu(picks);
      case Lucky7:
        return isLucky7(picks);
      case Lucky5:
        return isLucky5(picks);
      case Lucky13:
        return isLucky13(picks);
      case Circle:
        return isCircle(picks);
      case Ellipse:
        return isEllipse(picks);
      case Plus:
        return isPlus(picks);
      case Cross:
        return isCross(picks);
      case Star:
        return isStar(picks);
      case Odds:
        return isOdds(picks);
      case Even:
        return isEven(picks);
      case Firsthalf:
        return isFirsthalf(picks);
      case Secondhalf:
        return isSecondhalf(picks);
      case Loveatfirstcall:
        return isLoveatfirstcall(picks);
      case Day:
        return isDay(picks);
      case Night:
        return isNight(picks);
      case Breakfast:
        return isBreakfast(picks);
      case Lunch:
        return isLunch(picks);
      case Dinner:
        return isDinner(picks);
      case Bamboo:
        return isBamboo(picks);
      case Lchar:
        return isLchar(picks);
      case Hchar:
        return isHchar(picks);
      case Tchar:
        return isTchar(picks);
      case N123:
        return isN123(picks);
      case Cchar:
        return isCchar(picks);
      case Ichar:
        return isIchar(picks);
      case Dchar:
        return isDchar(picks);
      case Uchar:
        return isUchar(picks);
      case Wchar:
        return isWchar(picks);
      case Tic:
        return isTic(picks);
      case Hit:
        return isHit(picks);
      case Lid:
        return isLid(picks);
      case Cid:
        return isCid(picks);
      case N143:
        return isN143(picks);
      case Queencorner:
        return isQueencorner(picks);
      case Kingcorner:
        return isKingcorner(picks);
      case Railwaylines:
        return isRailwaylines(picks);
      case Fence:
        return isFence(picks);
      case Safe:
        return isSafe(picks);
      // A WinningPattern constant without a case here ends in this throw, so each new constant needs its
      // own case.
      default:
        throw new NoWhenBranchMatchedException();
    }
  }

  /**
   * Reachable only through BingoTicket.factory; each method starts from a blank ticket and fills
   * it through the static helpers.
   */
  public static final class Factory {
    private Factory() {
    }

    /**
     * Gives the same result as the BingoTicket(String) constructor: a random layout, printed once
     * built.
     */
    public final BingoTicket createNamed(String name) {
      BingoTicket bingoTicket = new BingoTicket();
      bingoTicket.setName(name);
      BingoTicket.generateOn(bingoTicket);
      return bingoTicket;
    }

    /**
     * Like createNamed, but the units digits come from the caller's per-column lists; see
     * generateFromColumns for what columns must hold.
     */
    public final BingoTicket createFromColumns(String name, List<? extends List<Integer>> columns) {
      BingoTicket bingoTicket = new BingoTicket();
      bingoTicket.setName(name);
      BingoTicket.fillCellsOn(bingoTicket, columns);
      return bingoTicket;
    }

    // Reverses toHex: every 3 hex digits hold one cell index and its number
    public final BingoTicket fromHex(String hex) {
      // A length that is not a multiple of 3 leaves a shorter last chunk, which is still parsed. A
      // chunk that is not hex makes parseLong throw NumberFormatException.
      List<String> chunks = StringsKt.chunked(hex, 3);
      ArrayList cells = new ArrayList();
      HashMap numbersByCell = new HashMap();
      for (String chunk : chunks) {
        // Example: "3ed" parses to 1005, giving cell 1005 / 100 - 10 = 0 and number 1005 % 100 =
        // 5.
        int code = (int) Long.parseLong(chunk, 16);
        int cell = (code / 100) - 10;
        // A chunk naming a cell outside 0 to 26 is dropped, so it does not count toward the 15.
        if (code != 0 && cell >= 0 && cell <= 26) {
          // A repeated cell index overwrites the earlier number, so duplicates lower the count of
          // distinct cells.
          numbersByCell.put(Integer.valueOf(cell), Integer.valueOf(code % 100));
        }
      }
      // Exactly 15 distinct cells are required and any other count returns null; the check does
      // not look at how the 15 spread across rows.
      if (numbersByCell.size() != 15) {
        return null;
      }
      for (int i = 0; i <= 26; i++) {
        Integer number = (Integer) numbersByCell.get(Integer.valueOf(i));
        // A code whose last two decimal digits are 00 counts toward the 15 but leaves its cell
        // empty here.
        if (number != null && number.intValue() != 0) {
          cells.add(String.valueOf(number));
        } else {
          cells.add("0");
        }
      }
      // createNamed first builds and prints a random ticket; setCellsOn then reassigns all of its
      // cell-derived fields, leaving only the empty name from that step.
      BingoTicket ticket = createNamed("");
      BingoTicket.setCellsOn(ticket, cells);
      return ticket;
    }
  }
}
