/*
 * Builds one constant lookup table of byte triples inside a static initializer and exposes it
 * through a single public static field. Class initialization runs the block once: fifteen groups
 * are filled into a local array, and that array is then published with one assignment. The JVM's
 * class-initialization lock means every thread that reads the field after initialization sees the
 * filled groups. Nothing here reads, checks or sorts the data, so each group's length and entry
 * order are exactly what its literal list says.
 */
package game;

/**
 * Tablas fijas; cada entrada tiene tres bytes.
 */

public final class RuleTables {

    /**
     * Outer index runs 0 to 14, one inner array per group, and each entry holds exactly three
     * bytes. Groups differ in length (group 0 has 25 entries, group 1 has 30), so readers must use
     * stageEnemies[i].length rather than a fixed count. Only the reference is final; the nested arrays
     * remain writable, and a write through this field changes the table for every reader in the
     * process.
     */
    public static final byte[][][] stageEnemies;
    static {
        // Groups are built in this local array so the final field receives exactly one assignment.
        // The size 15 fixes the valid group indices at 0 to 14, so adding a group means raising
        // it. Writing tmpRules[15] would throw ArrayIndexOutOfBoundsException during class
        // initialization, which surfaces as ExceptionInInitializerError and leaves the class
        // unusable. Each slot stays null until its own assignment below runs, so every index up to
        // 14 must be assigned.
        byte[][][] tmpRules = new byte[15][][];
        // Group 0 uses only first bytes 50, 51 and 52, and every second byte is odd. Its third
        // bytes never decrease down the list (0, 0, 0, 0, 2, ... 19, 20). Groups 1, 2, 6, 9, 11
        // and 14 share that property and the other groups do not. All literals here and below fit
        // byte's range of -128 to 127, so no casts are needed; a literal above 127 would not
        // compile without one.
        tmpRules[0] =
        new byte[][] {
            new byte[]{52,1,0}, new byte[]{52,5,0}, new byte[]{52,9,0}, new byte[]{52,13,0},
            new byte[]{50,1,2}, new byte[]{50,3,2}, new byte[]{50,5,2}, new byte[]{50,9,2},
            new byte[]{50,11,2}, new byte[]{50,13,2}, new byte[]{51,3,8}, new byte[]{51,11,8},
            new byte[]{52,7,10}, new byte[]{51,5,12}, new byte[]{51,7,12}, new byte[]{51,9,12},
            new byte[]{50,1,18}, new byte[]{50,3,18}, new byte[]{50,11,18}, new byte[]{50,13,18},
            new byte[]{50,7,19}, new byte[]{50,1,20}, new byte[]{50,3,20}, new byte[]{50,11,20},
            new byte[]{50,13,20}
        };
        // Group 1 repeats all 25 entries of group 0, with the third byte raised, plus five entries
        // whose first byte is 8. Entries with third byte 0 to 12 in group 0 are raised by 4, so
        // {51,3,8} becomes {51,3,12}. Entries with third byte 18 to 20 are raised by 6, so
        // {50,7,19} becomes {50,7,25}. The extra five entries sit at third bytes 0 and 18, which
        // gives 25 + 5 = 30.
        tmpRules[1] =
        new byte[][] {
            new byte[]{8,1,0}, new byte[]{8,6,0}, new byte[]{8,11,0},
            new byte[]{52,1,4}, new byte[]{52,5,4}, new byte[]{52,9,4}, new byte[]{52,13,4},
            new byte[]{50,1,6}, new byte[]{50,3,6}, new byte[]{50,5,6}, new byte[]{50,9,6},
            new byte[]{50,11,6}, new byte[]{50,13,6}, new byte[]{51,3,12}, new byte[]{51,11,12},
            new byte[]{52,7,14}, new byte[]{51,5,16}, new byte[]{51,7,16}, new byte[]{51,9,16},
            new byte[]{8,1,18}, new byte[]{8,11,18}, new byte[]{50,1,24}, new byte[]{50,3,24},
            new byte[]{50,11,24}, new byte[]{50,13,24}, new byte[]{50,7,25}, new byte[]{50,1,26},
            new byte[]{50,3,26}, new byte[]{50,11,26}, new byte[]{50,13,26}
        };
        // Group 2 holds 35 entries in non-decreasing third-byte order from 0 to 28. Third bytes 7,
        // 9 and 11 each carry the same six entries: {51,1}, {51,3}, {50,6}, {50,8}, {52,11} and
        // {52,13}. The first byte 8 entries open the group at third byte 0 and reappear at 19 and
        // 21.
        tmpRules[2] =
        new byte[][] {
            new byte[]{8,1,0}, new byte[]{8,5,0}, new byte[]{8,9,0},
            new byte[]{51,13,1}, new byte[]{51,1,7}, new byte[]{51,3,7},
            new byte[]{50,6,7}, new byte[]{50,8,7}, new byte[]{52,11,7}, new byte[]{52,13,7},
            new byte[]{51,1,9}, new byte[]{51,3,9}, new byte[]{50,6,9}, new byte[]{50,8,9},
            new byte[]{52,11,9}, new byte[]{52,13,9}, new byte[]{51,1,11}, new byte[]{51,3,11},
            new byte[]{50,6,11}, new byte[]{50,8,11}, new byte[]{52,11,11}, new byte[]{52,13,11},
            new byte[]{50,5,16}, new byte[]{50,9,16}, new byte[]{8,6,19}, new byte[]{8,1,21},
            new byte[]{8,11,21}, new byte[]{50,1,26}, new byte[]{50,3,26}, new byte[]{50,11,26},
            new byte[]{50,13,26}, new byte[]{50,1,28}, new byte[]{50,3,28}, new byte[]{50,11,28},
            new byte[]{50,13,28}
        };
        // Group 3 holds 40 entries. It is the first group whose third bytes do not rise steadily:
        // {4,13,10} follows {4,1,11}, and {3,1,20} sits after four entries at 28. A reader that
        // stops scanning once the third byte passes some limit would therefore miss later entries
        // here. First bytes 3 and 4 appear for the first time in this group.
        tmpRules[3] =
        new byte[][] {
            new byte[]{3,11,0}, new byte[]{3,6,2}, new byte[]{3,1,4}, new byte[]{4,13,7},
            new byte[]{4,10,8}, new byte[]{52,7,9}, new byte[]{4,4,10}, new byte[]{4,1,11},
            new byte[]{4,13,10}, new byte[]{4,10,11}, new byte[]{52,7,12}, new byte[]{4,4,13},
            new byte[]{52,1,14}, new byte[]{4,13,13}, new byte[]{4,10,14}, new byte[]{52,7,15},
            new byte[]{4,4,16}, new byte[]{3,1,17}, new byte[]{51,7,18}, new byte[]{4,10,19},
            new byte[]{52,13,19}, new byte[]{51,7,20}, new byte[]{51,7,22}, new byte[]{51,7,24},
            new byte[]{51,7,26}, new byte[]{4,5,21}, new byte[]{4,10,21}, new byte[]{4,13,22},
            new byte[]{50,5,24}, new byte[]{4,10,24}, new byte[]{4,13,25}, new byte[]{50,1,28},
            new byte[]{50,5,28}, new byte[]{50,9,28}, new byte[]{50,13,28}, new byte[]{3,1,20},
            new byte[]{4,1,32}, new byte[]{4,5,32}, new byte[]{4,9,32}, new byte[]{4,13,32}
        };
        // Group 4 holds 45 entries. Order is again not by third byte: {51,12,20} comes before
        // {52,7,19} and {52,7,21}. The group closes with seven entries that have first byte 4 and
        // third byte 46, covering every odd second byte from 1 to 13.
        tmpRules[4] =
        new byte[][] {
            new byte[]{4,5,0}, new byte[]{4,7,0}, new byte[]{4,9,0}, new byte[]{3,11,0},
            new byte[]{3,1,4}, new byte[]{50,7,4}, new byte[]{51,5,6}, new byte[]{50,7,6},
            new byte[]{52,9,6}, new byte[]{51,12,6}, new byte[]{4,2,12}, new byte[]{4,2,14},
            new byte[]{3,11,14}, new byte[]{3,6,16}, new byte[]{3,1,17}, new byte[]{51,12,17},
            new byte[]{51,12,20}, new byte[]{52,7,19}, new byte[]{52,7,21}, new byte[]{4,1,20},
            new byte[]{4,1,24}, new byte[]{4,4,24}, new byte[]{52,7,24}, new byte[]{4,10,24},
            new byte[]{4,13,24}, new byte[]{52,1,27}, new byte[]{51,7,27}, new byte[]{52,13,27},
            new byte[]{4,1,31}, new byte[]{4,7,31}, new byte[]{4,13,31}, new byte[]{3,1,36},
            new byte[]{51,7,36}, new byte[]{3,11,37}, new byte[]{50,1,40}, new byte[]{50,1,40},
            new byte[]{50,5,40}, new byte[]{50,9,40}, new byte[]{4,1,46}, new byte[]{4,3,46},
            new byte[]{4,5,46}, new byte[]{4,7,46}, new byte[]{4,9,46}, new byte[]{4,11,46},
            new byte[]{4,13,46}
        };
        // Group 5 holds 50 entries and is the first to use first byte 7. Entries 6 to 12 form
        // mirrored pairs whose second bytes add up to 14: {4,1,3} with {4,13,3}, {4,3,4} with
        // {4,11,4}, and {4,5,5} with {4,9,5}. {4,7,6} is the unpaired middle entry. The third
        // bytes drop back from 22 to 20 partway through.
        tmpRules[5] =
        new byte[][] {
            new byte[]{51,7,0}, new byte[]{52,5,1}, new byte[]{50,9,1}, new byte[]{52,3,2},
            new byte[]{7,6,2}, new byte[]{50,11,2}, new byte[]{4,1,3}, new byte[]{4,13,3},
            new byte[]{4,3,4}, new byte[]{4,11,4}, new byte[]{4,5,5}, new byte[]{4,9,5},
            new byte[]{4,7,6}, new byte[]{3,1,10}, new byte[]{3,11,10}, new byte[]{52,7,12},
            new byte[]{3,1,14}, new byte[]{50,5,14}, new byte[]{52,7,14}, new byte[]{50,9,14},
            new byte[]{3,11,14}, new byte[]{3,6,17}, new byte[]{51,2,20}, new byte[]{51,2,22},
            new byte[]{51,12,20}, new byte[]{51,12,22}, new byte[]{7,6,21}, new byte[]{4,1,25},
            new byte[]{4,3,25}, new byte[]{4,11,25}, new byte[]{7,6,25}, new byte[]{4,13,25},
            new byte[]{4,1,27}, new byte[]{4,3,27}, new byte[]{4,11,27}, new byte[]{4,13,27},
            new byte[]{52,1,33}, new byte[]{50,5,33}, new byte[]{51,7,33}, new byte[]{50,9,33},
            new byte[]{52,13,33}, new byte[]{3,1,37}, new byte[]{7,6,37}, new byte[]{3,11,37},
            new byte[]{4,1,42}, new byte[]{4,3,42}, new byte[]{7,5,42}, new byte[]{4,9,42},
            new byte[]{4,11,42}, new byte[]{4,13,42}
        };
        // Group 6 holds 55 entries and is the first to use first byte 5, with third bytes in
        // non-decreasing order from 0 to 50. At third byte 34 there are six first byte 50 entries
        // with second bytes 1, 3, 5, 9, 11 and 13. {50,7,35} follows one step later, the same
        // shape as group 0's entries at 18 and 19.
        tmpRules[6] =
        new byte[][] {
            new byte[]{5,3,0}, new byte[]{5,9,0}, new byte[]{50,1,4}, new byte[]{50,3,4},
            new byte[]{8,6,4}, new byte[]{50,11,4}, new byte[]{50,13,4}, new byte[]{50,1,6},
            new byte[]{50,3,6}, new byte[]{50,11,6}, new byte[]{50,13,6}, new byte[]{51,3,12},
            new byte[]{52,5,12}, new byte[]{51,7,12}, new byte[]{52,9,12}, new byte[]{51,11,12},
            new byte[]{4,1,17}, new byte[]{4,5,17}, new byte[]{4,9,17}, new byte[]{4,13,17},
            new byte[]{4,3,20}, new byte[]{4,7,20}, new byte[]{4,11,20}, new byte[]{5,1,24},
            new byte[]{50,5,24}, new byte[]{50,7,24}, new byte[]{50,9,24}, new byte[]{5,11,24},
            new byte[]{4,7,27}, new byte[]{4,4,28}, new byte[]{4,10,28}, new byte[]{50,1,34},
            new byte[]{50,3,34}, new byte[]{50,5,34}, new byte[]{50,9,34}, new byte[]{50,11,34},
            new byte[]{50,13,34}, new byte[]{50,7,35}, new byte[]{52,1,36}, new byte[]{51,3,36},
            new byte[]{52,5,36}, new byte[]{52,9,36}, new byte[]{51,11,36}, new byte[]{52,13,36},
            new byte[]{8,1,42}, new byte[]{8,6,42}, new byte[]{8,11,42}, new byte[]{50,5,45},
            new byte[]{50,9,45}, new byte[]{52,3,47}, new byte[]{52,5,47}, new byte[]{52,9,47},
            new byte[]{52,11,47}, new byte[]{8,3,50}, new byte[]{5,9,50}
        };
        // Group 7 holds 60 entries and is the only group that uses first byte 6. Third bytes 0,
        // 12, 29, 46 and 66 each hold exactly one entry with first byte 3, one with 6 and one with
        // 7. These always sit at second bytes 1, 6 and 11, in a different order each time; at 29
        // it is {7,1}, {6,6}, {3,11}. The third bytes fall from 54 back to 51 midway.
        tmpRules[7] =
        new byte[][] {
            new byte[]{6,1,0}, new byte[]{3,6,0}, new byte[]{7,11,0}, new byte[]{50,1,6},
            new byte[]{50,3,6}, new byte[]{50,5,6}, new byte[]{50,9,6}, new byte[]{50,11,6},
            new byte[]{50,13,6}, new byte[]{3,1,12}, new byte[]{7,6,12}, new byte[]{6,11,12},
            new byte[]{51,3,18}, new byte[]{52,7,18}, new byte[]{51,11,18}, new byte[]{50,11,21},
            new byte[]{50,3,21}, new byte[]{52,5,21}, new byte[]{51,7,21}, new byte[]{52,9,21},
            new byte[]{7,1,29}, new byte[]{6,6,29}, new byte[]{3,11,29}, new byte[]{52,1,36},
            new byte[]{52,5,36}, new byte[]{52,9,36}, new byte[]{52,13,36}, new byte[]{50,1,38},
            new byte[]{50,5,38}, new byte[]{50,9,38}, new byte[]{50,13,38}, new byte[]{51,3,40},
            new byte[]{51,7,40}, new byte[]{51,11,40}, new byte[]{6,1,46}, new byte[]{7,6,46},
            new byte[]{3,11,46}, new byte[]{50,1,54}, new byte[]{50,5,54}, new byte[]{51,3,51},
            new byte[]{51,7,51}, new byte[]{51,11,51}, new byte[]{50,9,54}, new byte[]{50,13,54},
            new byte[]{50,1,56}, new byte[]{52,3,56}, new byte[]{50,5,56}, new byte[]{52,7,56},
            new byte[]{50,9,56}, new byte[]{52,11,56}, new byte[]{50,13,56}, new byte[]{50,1,58},
            new byte[]{50,5,58}, new byte[]{50,9,58}, new byte[]{50,13,58}, new byte[]{51,5,63},
            new byte[]{51,9,63}, new byte[]{3,1,66}, new byte[]{6,6,66}, new byte[]{7,11,66}
        };
        // Group 8 holds 65 entries and is not in third-byte order: {5,11,8} follows {50,9,9}.
        // {4,1,...} steps through third bytes 2, 4, 6 and 8. {5,6,...} appears three times, at 50,
        // 54 and 58, with first byte 50 entries at second bytes 3 and 11 filling the odd third
        // bytes 53 to 59 between them.
        tmpRules[8] =
        new byte[][] {
            new byte[]{52,5,0}, new byte[]{52,7,0}, new byte[]{52,9,0}, new byte[]{5,11,2},
            new byte[]{4,1,2}, new byte[]{51,5,3}, new byte[]{51,7,3}, new byte[]{51,9,3},
            new byte[]{4,1,4}, new byte[]{4,1,6}, new byte[]{4,1,8}, new byte[]{50,5,6},
            new byte[]{50,7,6}, new byte[]{50,9,6}, new byte[]{50,5,9}, new byte[]{50,7,9},
            new byte[]{50,9,9}, new byte[]{5,11,8}, new byte[]{4,9,16}, new byte[]{4,11,16},
            new byte[]{50,1,17}, new byte[]{50,3,17}, new byte[]{50,5,17}, new byte[]{4,9,18},
            new byte[]{4,11,18}, new byte[]{50,1,19}, new byte[]{50,3,19}, new byte[]{50,5,19},
            new byte[]{50,9,24}, new byte[]{50,11,24}, new byte[]{50,13,24}, new byte[]{50,9,26},
            new byte[]{50,11,26}, new byte[]{50,13,26}, new byte[]{4,2,25}, new byte[]{4,4,25},
            new byte[]{52,1,32}, new byte[]{52,5,32}, new byte[]{52,9,32}, new byte[]{52,13,32},
            new byte[]{52,3,35}, new byte[]{52,7,35}, new byte[]{52,11,35}, new byte[]{50,1,38},
            new byte[]{50,5,38}, new byte[]{50,9,38}, new byte[]{50,13,38}, new byte[]{51,3,41},
            new byte[]{51,7,41}, new byte[]{51,11,41}, new byte[]{50,1,44}, new byte[]{50,5,44},
            new byte[]{50,9,44}, new byte[]{50,13,44}, new byte[]{5,6,50}, new byte[]{5,6,54},
            new byte[]{5,6,58}, new byte[]{50,3,53}, new byte[]{50,11,53}, new byte[]{50,3,55},
            new byte[]{50,11,55}, new byte[]{50,3,57}, new byte[]{50,11,57}, new byte[]{50,3,59},
            new byte[]{50,11,59}
        };
        // Group 9 holds 70 entries in non-decreasing third-byte order. It both opens and closes
        // with a {5,6,...} entry, at third bytes 0 and 62, and {5,6,...} also appears at 4 and 8.
        // At 4 and 8 it is flanked by first byte 3 entries at second bytes 1 and 11 (at 8 only at
        // 1).
        tmpRules[9] =
        new byte[][] {
            new byte[]{5,6,0}, new byte[]{3,1,4}, new byte[]{5,6,4}, new byte[]{3,11,4},
            new byte[]{3,1,8}, new byte[]{5,6,8}, new byte[]{51,11,8}, new byte[]{51,13,8},
            new byte[]{51,11,10}, new byte[]{51,13,10}, new byte[]{50,5,16}, new byte[]{50,7,16},
            new byte[]{50,9,16}, new byte[]{3,1,18}, new byte[]{5,11,18}, new byte[]{50,5,19},
            new byte[]{50,7,19}, new byte[]{50,9,19}, new byte[]{3,7,23}, new byte[]{52,11,23},
            new byte[]{52,13,23}, new byte[]{50,1,24}, new byte[]{50,3,24}, new byte[]{50,5,24},
            new byte[]{52,11,25}, new byte[]{52,13,25}, new byte[]{50,1,26}, new byte[]{50,3,26},
            new byte[]{50,5,26}, new byte[]{52,1,32}, new byte[]{52,3,32}, new byte[]{52,5,32},
            new byte[]{52,7,32}, new byte[]{50,9,32}, new byte[]{50,11,32}, new byte[]{50,13,32},
            new byte[]{50,9,34}, new byte[]{50,11,34}, new byte[]{50,13,34}, new byte[]{5,1,35},
            new byte[]{3,6,37}, new byte[]{52,1,39}, new byte[]{52,3,39}, new byte[]{50,11,39},
            new byte[]{50,13,39}, new byte[]{52,1,41}, new byte[]{52,3,41}, new byte[]{50,11,41},
            new byte[]{50,13,41}, new byte[]{3,6,41}, new byte[]{50,1,49}, new byte[]{51,3,49},
            new byte[]{50,5,49}, new byte[]{51,7,49}, new byte[]{50,9,49}, new byte[]{51,11,49},
            new byte[]{50,13,49}, new byte[]{50,1,53}, new byte[]{51,3,53}, new byte[]{50,5,53},
            new byte[]{50,9,53}, new byte[]{51,11,53}, new byte[]{50,13,53}, new byte[]{5,4,55},
            new byte[]{5,8,55}, new byte[]{50,1,57}, new byte[]{50,13,57}, new byte[]{50,1,59},
            new byte[]{50,13,59}, new byte[]{5,6,62}
        };
        // Group 10 holds 70 entries. Third bytes 0, 4, 11, 15, 22, 26, 33 and 37 each hold both a
        // {7,1,...} and a {5,11,...} entry, with three entries at second bytes 5, 7 and 9 between
        // them. Order breaks near the end, where {51,2,52} follows {52,7,55}.
        tmpRules[10] =
        new byte[][] {
            new byte[]{7,1,0}, new byte[]{50,5,0}, new byte[]{50,7,0}, new byte[]{50,9,0},
            new byte[]{5,11,0}, new byte[]{52,5,2}, new byte[]{52,7,2}, new byte[]{52,9,2},
            new byte[]{7,1,4}, new byte[]{50,5,4}, new byte[]{50,7,4}, new byte[]{50,9,4},
            new byte[]{5,11,4}, new byte[]{7,1,11}, new byte[]{52,5,11}, new byte[]{52,7,11},
            new byte[]{52,9,11}, new byte[]{5,11,11}, new byte[]{50,5,13}, new byte[]{50,7,13},
            new byte[]{50,9,13}, new byte[]{7,1,15}, new byte[]{52,5,15}, new byte[]{52,7,15},
            new byte[]{52,9,15}, new byte[]{5,11,15}, new byte[]{7,1,22}, new byte[]{50,5,22},
            new byte[]{52,7,22}, new byte[]{50,9,22}, new byte[]{5,11,22}, new byte[]{50,5,24},
            new byte[]{52,7,24}, new byte[]{50,9,24}, new byte[]{7,1,26}, new byte[]{50,5,26},
            new byte[]{52,7,26}, new byte[]{50,9,26}, new byte[]{5,11,26}, new byte[]{7,1,33},
            new byte[]{52,5,33}, new byte[]{50,7,33}, new byte[]{52,9,33}, new byte[]{5,11,33},
            new byte[]{52,5,35}, new byte[]{50,7,35}, new byte[]{52,9,35}, new byte[]{7,1,37},
            new byte[]{52,5,37}, new byte[]{50,7,37}, new byte[]{52,9,37}, new byte[]{5,11,37},
            new byte[]{51,5,45}, new byte[]{51,7,45}, new byte[]{51,9,45}, new byte[]{51,4,47},
            new byte[]{51,7,47}, new byte[]{51,10,47}, new byte[]{52,7,51}, new byte[]{50,5,53},
            new byte[]{52,7,53}, new byte[]{50,9,53}, new byte[]{52,7,55}, new byte[]{51,2,52},
            new byte[]{51,12,52}, new byte[]{51,2,55}, new byte[]{51,12,55}, new byte[]{51,4,58},
            new byte[]{51,7,58}, new byte[]{51,10,58}
        };
        // Group 11 holds 80 entries in non-decreasing third-byte order. The first 24 entries are
        // one six-entry row repeated at third bytes 0, 2, 4 and 6: {50,1}, {50,3}, {51,6}, {51,8},
        // {52,11}, {52,13}. The group ends with three first byte 8 entries at 55 and three first
        // byte 5 entries at 58, each set at second bytes 1, 6 and 11.
        tmpRules[11] =
        new byte[][] {
            new byte[]{50,1,0}, new byte[]{50,3,0}, new byte[]{51,6,0}, new byte[]{51,8,0},
            new byte[]{52,11,0}, new byte[]{52,13,0}, new byte[]{50,1,2}, new byte[]{50,3,2},
            new byte[]{51,6,2}, new byte[]{51,8,2}, new byte[]{52,11,2}, new byte[]{52,13,2},
            new byte[]{50,1,4}, new byte[]{50,3,4}, new byte[]{51,6,4}, new byte[]{51,8,4},
            new byte[]{52,11,4}, new byte[]{52,13,4}, new byte[]{50,1,6}, new byte[]{50,3,6},
            new byte[]{51,6,6}, new byte[]{51,8,6}, new byte[]{52,11,6}, new byte[]{52,13,6},
            new byte[]{5,1,14}, new byte[]{5,6,14}, new byte[]{5,11,14}, new byte[]{8,1,18},
            new byte[]{8,6,18}, new byte[]{8,11,18}, new byte[]{5,1,24}, new byte[]{5,11,24},
            new byte[]{51,7,24}, new byte[]{50,5,26}, new byte[]{51,7,26}, new byte[]{52,9,26},
            new byte[]{50,3,28}, new byte[]{50,5,28}, new byte[]{51,7,28}, new byte[]{52,9,28},
            new byte[]{52,11,28}, new byte[]{50,5,30}, new byte[]{51,7,30}, new byte[]{52,9,30},
            new byte[]{51,7,32}, new byte[]{5,1,33}, new byte[]{5,11,33}, new byte[]{51,2,37},
            new byte[]{51,4,37}, new byte[]{51,6,37}, new byte[]{51,8,37}, new byte[]{51,10,37},
            new byte[]{51,12,37}, new byte[]{50,1,42}, new byte[]{50,3,42}, new byte[]{50,5,42},
            new byte[]{50,9,42}, new byte[]{50,11,42}, new byte[]{50,13,42}, new byte[]{50,1,44},
            new byte[]{50,3,44}, new byte[]{50,5,44}, new byte[]{50,9,44}, new byte[]{50,11,44},
            new byte[]{50,13,44}, new byte[]{50,3,49}, new byte[]{52,5,49}, new byte[]{52,9,49},
            new byte[]{51,11,49}, new byte[]{51,3,51}, new byte[]{51,5,51}, new byte[]{51,7,51},
            new byte[]{51,9,51}, new byte[]{51,11,51}, new byte[]{8,1,55}, new byte[]{8,6,55},
            new byte[]{8,11,55}, new byte[]{5,1,58}, new byte[]{5,6,58}, new byte[]{5,11,58}
        };
        // Group 12 holds 80 entries, mostly with first byte 4. Third bytes are interleaved in the
        // middle rows; for example {3,3,30} sits between {4,1,28} and {4,7,28}. Third bytes 54, 56
        // and 58 each hold seven first byte 4 entries, one at every odd second byte from 1 to 13,
        // giving 21 of the 80 entries.
        tmpRules[12] =
        new byte[][] {
            new byte[]{4,3,0}, new byte[]{4,10,1}, new byte[]{4,2,2}, new byte[]{4,4,2},
            new byte[]{4,9,3}, new byte[]{4,11,3}, new byte[]{4,1,4}, new byte[]{4,3,4},
            new byte[]{4,5,4}, new byte[]{4,8,5}, new byte[]{4,10,5}, new byte[]{4,12,5},
            new byte[]{8,2,7}, new byte[]{8,9,8}, new byte[]{4,1,14}, new byte[]{4,3,14},
            new byte[]{4,5,14}, new byte[]{4,7,14}, new byte[]{4,9,14}, new byte[]{4,11,14},
            new byte[]{4,13,14}, new byte[]{5,1,18}, new byte[]{3,6,18}, new byte[]{7,11,18},
            new byte[]{4,1,26}, new byte[]{3,3,26}, new byte[]{4,7,26}, new byte[]{5,9,26},
            new byte[]{4,13,26}, new byte[]{4,1,28}, new byte[]{3,3,30}, new byte[]{4,7,28},
            new byte[]{5,9,30}, new byte[]{4,13,28}, new byte[]{4,1,30}, new byte[]{3,3,32},
            new byte[]{4,7,30}, new byte[]{5,9,32}, new byte[]{4,13,30}, new byte[]{4,1,32},
            new byte[]{4,7,32}, new byte[]{4,13,32}, new byte[]{4,1,34}, new byte[]{4,7,34},
            new byte[]{4,13,34}, new byte[]{7,1,42}, new byte[]{4,5,42}, new byte[]{7,7,42},
            new byte[]{8,11,42}, new byte[]{7,1,46}, new byte[]{4,5,44}, new byte[]{7,7,46},
            new byte[]{8,11,46}, new byte[]{4,5,46}, new byte[]{4,5,48}, new byte[]{4,1,54},
            new byte[]{4,3,54}, new byte[]{4,5,54}, new byte[]{4,7,54}, new byte[]{4,9,54},
            new byte[]{4,11,54}, new byte[]{4,13,54}, new byte[]{4,1,56}, new byte[]{4,3,56},
            new byte[]{4,5,56}, new byte[]{4,7,56}, new byte[]{4,9,56}, new byte[]{4,11,56},
            new byte[]{4,13,56}, new byte[]{4,1,58}, new byte[]{4,3,58}, new byte[]{4,5,58},
            new byte[]{4,7,58}, new byte[]{4,9,58}, new byte[]{4,11,58}, new byte[]{4,13,58},
            new byte[]{3,1,64}, new byte[]{8,5,64}, new byte[]{4,9,64}, new byte[]{5,11,64}
        };
        // Group 13 holds 91 entries, the most of any group. Its last third byte, 77, is the
        // largest anywhere in the table. Order is broken where {8,11,26} follows entries at 28.
        // Like groups 11 and 12, it closes with a row of three entries at second bytes 1, 6 and
        // 11.
        tmpRules[13] =
        new byte[][] {
            new byte[]{4,1,0}, new byte[]{4,3,0}, new byte[]{4,5,0}, new byte[]{4,1,2},
            new byte[]{4,3,2}, new byte[]{4,5,2}, new byte[]{4,7,2}, new byte[]{4,9,2},
            new byte[]{4,11,2}, new byte[]{4,13,2}, new byte[]{4,7,4}, new byte[]{4,9,4},
            new byte[]{4,11,4}, new byte[]{4,13,4}, new byte[]{4,1,10}, new byte[]{4,3,10},
            new byte[]{4,7,10}, new byte[]{4,9,10}, new byte[]{4,11,10}, new byte[]{4,13,10},
            new byte[]{4,1,14}, new byte[]{4,3,14}, new byte[]{4,5,14}, new byte[]{4,7,14},
            new byte[]{4,9,18}, new byte[]{4,11,18}, new byte[]{4,13,18}, new byte[]{5,1,23},
            new byte[]{8,11,23}, new byte[]{4,5,24}, new byte[]{4,7,24}, new byte[]{4,5,26},
            new byte[]{4,7,26}, new byte[]{4,5,28}, new byte[]{4,7,28}, new byte[]{4,1,28},
            new byte[]{4,3,28}, new byte[]{8,11,26}, new byte[]{3,11,29}, new byte[]{8,1,32},
            new byte[]{3,6,32}, new byte[]{7,11,32}, new byte[]{8,1,36}, new byte[]{7,6,36},
            new byte[]{3,11,36}, new byte[]{4,1,44}, new byte[]{4,5,44}, new byte[]{4,7,44},
            new byte[]{4,11,44}, new byte[]{4,13,44}, new byte[]{4,1,46}, new byte[]{4,5,46},
            new byte[]{4,7,46}, new byte[]{4,11,46}, new byte[]{4,13,46}, new byte[]{4,1,50},
            new byte[]{4,3,50}, new byte[]{4,5,50}, new byte[]{4,7,50}, new byte[]{4,9,50},
            new byte[]{4,11,50}, new byte[]{4,13,50}, new byte[]{4,1,56}, new byte[]{4,1,58},
            new byte[]{4,3,58}, new byte[]{4,5,58}, new byte[]{4,7,58}, new byte[]{4,9,58},
            new byte[]{4,11,58}, new byte[]{4,13,58}, new byte[]{4,1,60}, new byte[]{4,3,60},
            new byte[]{4,5,60}, new byte[]{4,7,60}, new byte[]{4,9,60}, new byte[]{7,11,60},
            new byte[]{4,1,62}, new byte[]{4,3,62}, new byte[]{4,5,62}, new byte[]{4,7,62},
            new byte[]{4,11,63}, new byte[]{4,13,63}, new byte[]{8,1,71}, new byte[]{3,6,71},
            new byte[]{7,11,71}, new byte[]{7,1,74}, new byte[]{8,6,74}, new byte[]{3,11,74},
            new byte[]{5,1,77}, new byte[]{5,6,77}, new byte[]{5,11,77}
        };
        // Group 14 holds 47 entries in non-decreasing third-byte order. Its final entry,
        // {102,6,27}, is the only one in the whole table whose first byte exceeds 52, so any code
        // mapping first bytes to behaviour must handle 102 as well as 3 to 8 and 50 to 52. 102 is
        // still below 127, so it fits a byte without a cast.
        tmpRules[14] =
        new byte[][] {
            new byte[]{4,1,0}, new byte[]{4,5,0}, new byte[]{4,7,0}, new byte[]{4,11,0},
            new byte[]{4,13,0}, new byte[]{4,1,2}, new byte[]{4,5,2}, new byte[]{4,7,2},
            new byte[]{4,11,2}, new byte[]{4,13,2}, new byte[]{4,1,4}, new byte[]{4,3,4},
            new byte[]{4,5,4}, new byte[]{4,7,4}, new byte[]{4,9,4}, new byte[]{4,11,4},
            new byte[]{4,13,4}, new byte[]{4,1,6}, new byte[]{4,1,8}, new byte[]{4,3,8},
            new byte[]{4,5,8}, new byte[]{4,7,8}, new byte[]{4,9,8}, new byte[]{4,11,8},
            new byte[]{4,13,8}, new byte[]{4,1,10}, new byte[]{4,3,10}, new byte[]{4,5,10},
            new byte[]{4,7,10}, new byte[]{4,9,10}, new byte[]{7,11,10}, new byte[]{4,1,12},
            new byte[]{4,3,12}, new byte[]{4,5,12}, new byte[]{4,7,12}, new byte[]{4,11,13},
            new byte[]{4,13,13}, new byte[]{8,1,15}, new byte[]{3,6,15}, new byte[]{7,11,15},
            new byte[]{7,1,18}, new byte[]{8,6,18}, new byte[]{3,11,18}, new byte[]{5,1,21},
            new byte[]{5,6,21}, new byte[]{5,11,21}, new byte[]{102,6,27}
        };
        // This assignment must remain the last statement of the block. Any code placed before it
        // that reads stageEnemies would hit a compile error, because the final field is not yet
        // definitely assigned.
        stageEnemies = tmpRules;
    }
}
