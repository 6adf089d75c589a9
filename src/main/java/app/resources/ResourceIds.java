/*
 * Holds numbered int arrays of identifier values, plus int constants that give positions inside
 * some of those arrays; the class has only fields and no methods. A caller takes an array and a
 * position constant carrying the same number and reads array[position] to reach one value; for
 * example, STYLEABLE_11[STYLEABLE_11_INDEX_3] yields 2130969055. The constants stay correct only
 * while each value keeps its place, so inserting, removing or reordering an entry shifts every
 * later position and needs the constants of that set changed to match. The final keyword fixes
 * only the array references; elements can still be assigned, and such a write is seen by every
 * reader of the field.
 */
package app.resources;

/**
 * Styleable attribute sets. Each INDEX constant is the position of an attribute
 * within the set whose number it carries.
 */
public final class ResourceIds {
    /**
     * Holds 29 values in ascending order, so valid positions run from 0 to 28. The class declares
     * no position constants for this set, so any lookup supplies its own position. Values recur
     * across sets at different places: 2130969055 sits at position 12 here but at position 3 of
     * STYLEABLE_11.
     */
    public static final int[] STYLEABLE_1 = {
            2130968653, 2130968660, 2130968661, 2130968935, 2130968936, 2130968937, 2130968938, 2130968939,
            2130968940, 2130968982, 2130969016, 2130969017, 2130969055, 2130969183, 2130969190, 2130969198,
            2130969199, 2130969203, 2130969223, 2130969248, 2130969388, 2130969537, 2130969602, 2130969621,
            2130969622, 2130969775, 2130969779, 2130969919, 2130969932
    };

    /**
     * A one-element set, so 0 is its only valid position. Its value 16842931 also opens
     * STYLEABLE_40, STYLEABLE_65 and STYLEABLE_96, each time at position 0.
     */
    public static final int[] STYLEABLE_2 = {
            16842931
    };

    /**
     * A one-element set whose value 16843071 also sits at position 0 of STYLEABLE_25 and at
     * position 4 of STYLEABLE_128. This shows that the position of a shared value depends on the
     * set it is read from.
     */
    public static final int[] STYLEABLE_3 = {
            16843071
    };

    /**
     * Has length 0, so a loop over it runs zero times and any element access throws
     * ArrayIndexOutOfBoundsException. The field itself is still a non-null array object, so a
     * length check is the way to handle it rather than a null check.
     */
    public static final int[] STYLEABLE_4 = {};

    /**
     * Five of its six values also appear in STYLEABLE_1; only 2130968860 does not. Because of that
     * extra value and the different neighbours, positions do not carry over between the two sets:
     * 2130969932 is at position 5 here and at position 28 in STYLEABLE_1.
     */
    public static final int[] STYLEABLE_5 = {
            2130968653, 2130968660, 2130968860, 2130969183, 2130969779, 2130969932
    };

    public static final int[] STYLEABLE_6 = {
            2130969084, 2130969230
    };

    /**
     * Its first value, 16842994, reappears at position 1 of both STYLEABLE_121 and STYLEABLE_135.
     * The rest of the set is in ascending order and has no position constants.
     */
    public static final int[] STYLEABLE_7 = {
            16842994, 2130968720, 2130968721, 2130969376, 2130969377, 2130969532, 2130969702, 2130969716
    };

    /**
     * Has the same six values in the same order as STYLEABLE_116, but the two are separate array
     * objects. So == between them is false while Arrays.equals is true, and assigning an element
     * of one leaves the other unchanged.
     */
    public static final int[] STYLEABLE_8 = {
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };

    /**
     * Its second value, 16843161, is the first value of STYLEABLE_10 and the only value of
     * STYLEABLE_117. The same value is therefore read at position 1 here and at position 0 in
     * those two sets.
     */
    public static final int[] STYLEABLE_9 = {
            16842960, 16843161
    };

    /**
     * Four values in ascending order with no position constants. Its leading value 16843161 also
     * appears in STYLEABLE_9 and STYLEABLE_117.
     */
    public static final int[] STYLEABLE_10 = {
            16843161, 16843849, 16843850, 16843851
    };

    /**
     * Eight values; the constants declared below cover positions 0 through 7 with none missing.
     * The value 2130969055 at position 3 is the sole content of STYLEABLE_43.
     */
    public static final int[] STYLEABLE_11 = {
            16842964, 16843919, 16844096, 2130969055, 2130969085, 2130969366, 2130969367, 2130969763
    };

    /**
     * Each position constant is an int initialised from a constant expression, which makes it a
     * compile-time constant. Java copies its value into the classes that use it when they are
     * compiled, so a changed constant reaches those classes only after they are recompiled.
     */
    public static final int STYLEABLE_11_INDEX_0 = 0;

    public static final int STYLEABLE_11_INDEX_1 = 1;

    public static final int STYLEABLE_11_INDEX_2 = 2;

    public static final int STYLEABLE_11_INDEX_3 = 3;

    public static final int STYLEABLE_11_INDEX_4 = 4;

    public static final int STYLEABLE_11_INDEX_5 = 5;

    public static final int STYLEABLE_11_INDEX_6 = 6;

    /**
     * This is the last valid position, because the set holds eight values. A position of 8 would
     * throw ArrayIndexOutOfBoundsException.
     */
    public static final int STYLEABLE_11_INDEX_7 = 7;

    /**
     * Four ascending values with no position constants, so any lookup supplies its own position.
     */
    public static final int[] STYLEABLE_12 = {
            2130969757, 2130969758, 2130969760, 2130969761
    };

    /**
     * Holds three consecutive values, 2130969362 through 2130969364, with constants for positions
     * 0 to 2. So within this set a value minus 2130969362 gives its position; for example,
     * 2130969364 is at position 2.
     */
    public static final int[] STYLEABLE_13 = {
            2130969362, 2130969363, 2130969364
    };

    public static final int STYLEABLE_13_INDEX_0 = 0;

    public static final int STYLEABLE_13_INDEX_1 = 1;

    public static final int STYLEABLE_13_INDEX_2 = 2;

    /**
     * Four values with no position constants. Its last two values, 2130969916 and 2130969918, are
     * not adjacent, so positions cannot be computed from differences between values.
     */
    public static final int[] STYLEABLE_14 = {
            16843033, 2130969747, 2130969916, 2130969918
    };

    /**
     * Four values with no position constants. The three trailing values are consecutive:
     * 2130969911 is at position 1 and 2130969913 is at position 3.
     */
    public static final int[] STYLEABLE_15 = {
            16843074, 2130969911, 2130969912, 2130969913
    };

    /**
     * Seven values led by 16842804, which also opens STYLEABLE_17, STYLEABLE_26, STYLEABLE_81,
     * STYLEABLE_126 and STYLEABLE_128. Only STYLEABLE_26, STYLEABLE_81 and STYLEABLE_126 declare a
     * position constant for it, each at position 0.
     */
    public static final int[] STYLEABLE_16 = {
            16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
    };

    /**
     * Has 22 values with no position constants. Its last two values, 2130969831 and 2130969886,
     * sit at positions 20 and 21 here but at positions 14 and 15 of STYLEABLE_123. STYLEABLE_123
     * declares a constant for position 14 but not for position 15.
     */
    public static final int[] STYLEABLE_17 = {
            16842804, 2130968646, 2130968647, 2130968648, 2130968649, 2130968650, 2130969031, 2130969032,
            2130969033, 2130969034, 2130969036, 2130969037, 2130969038, 2130969039, 2130969059, 2130969125,
            2130969156, 2130969165, 2130969286, 2130969369, 2130969831, 2130969886
    };

    /**
     * The largest set here, with 127 values and no position constants. Positions cannot be worked
     * out from the values themselves: 2130968579 is at position 2 and 2130968591 at position 14,
     * but the next value is 2130968593, which sits at position 15 rather than 16.
     */
    public static final int[] STYLEABLE_18 = {
            16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584,
            2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593,
            2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601,
            2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609,
            2130968610, 2130968611, 2130968615, 2130968619, 2130968620, 2130968621, 2130968622, 2130968645,
            2130968694, 2130968713, 2130968714, 2130968715, 2130968716, 2130968717, 2130968723, 2130968724,
            2130968808, 2130968818, 2130968873, 2130968874, 2130968875, 2130968877, 2130968878, 2130968879,
            2130968880, 2130968897, 2130968899, 2130968910, 2130968951, 2130969007, 2130969012, 2130969013,
            2130969019, 2130969025, 2130969043, 2130969044, 2130969048, 2130969049, 2130969051, 2130969198,
            2130969217, 2130969372, 2130969373, 2130969374, 2130969375, 2130969378, 2130969379, 2130969380,
            2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969568, 2130969569,
            2130969570, 2130969601, 2130969603, 2130969630, 2130969633, 2130969634, 2130969635, 2130969670,
            2130969678, 2130969680, 2130969681, 2130969739, 2130969740, 2130969793, 2130969854, 2130969856,
            2130969857, 2130969858, 2130969860, 2130969861, 2130969862, 2130969863, 2130969874, 2130969875,
            2130969935, 2130969936, 2130969939, 2130969940, 2130969992, 2130970007, 2130970008, 2130970009,
            2130970010, 2130970011, 2130970012, 2130970013, 2130970014, 2130970015, 2130970016
    };

    /**
     * Twelve values, with constants below for positions 0 through 11 and none missing. For
     * example, STYLEABLE_19_INDEX_6 selects 2130969200, the first value after the run of
     * 2130968xxx values.
     */
    public static final int[] STYLEABLE_19 = {
            2130968654, 2130968665, 2130968666, 2130968668, 2130968669, 2130968670, 2130969200, 2130969201,
            2130969463, 2130969546, 2130969990, 2130969991
    };

    public static final int STYLEABLE_19_INDEX_0 = 0;

    public static final int STYLEABLE_19_INDEX_1 = 1;

    public static final int STYLEABLE_19_INDEX_2 = 2;

    public static final int STYLEABLE_19_INDEX_3 = 3;

    public static final int STYLEABLE_19_INDEX_4 = 4;

    public static final int STYLEABLE_19_INDEX_5 = 5;

    public static final int STYLEABLE_19_INDEX_6 = 6;

    public static final int STYLEABLE_19_INDEX_7 = 7;

    public static final int STYLEABLE_19_INDEX_8 = 8;

    public static final int STYLEABLE_19_INDEX_9 = 9;

    public static final int STYLEABLE_19_INDEX_10 = 10;

    public static final int STYLEABLE_19_INDEX_11 = 11;

    /**
     * Nine values, but the constants below start at position 1. Position 0, which holds 16843065,
     * has no constant, so reading it needs a literal 0.
     */
    public static final int[] STYLEABLE_20 = {
            16843065, 2130969188, 2130969225, 2130969492, 2130969694, 2130969696, 2130969949, 2130969952,
            2130969954
    };

    /**
     * Selects 2130969188, the first value after the one at position 0 that has no constant.
     */
    public static final int STYLEABLE_20_INDEX_1 = 1;

    public static final int STYLEABLE_20_INDEX_2 = 2;

    public static final int STYLEABLE_20_INDEX_3 = 3;

    public static final int STYLEABLE_20_INDEX_4 = 4;

    public static final int STYLEABLE_20_INDEX_5 = 5;

    public static final int STYLEABLE_20_INDEX_6 = 6;

    public static final int STYLEABLE_20_INDEX_7 = 7;

    public static final int STYLEABLE_20_INDEX_8 = 8;

    /**
     * Twelve values with no position constants. Its last three values, 2130969561, 2130969563 and
     * 2130969564, sit at positions 9 to 11 here, at positions 16 to 18 of STYLEABLE_23 and at
     * positions 3 to 5 of STYLEABLE_57.
     */
    public static final int[] STYLEABLE_21 = {
            2130968662, 2130969055, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969191,
            2130969536, 2130969561, 2130969563, 2130969564
    };

    /**
     * Two values with constants for both positions. 16843072 at position 0 also appears at
     * position 1 of STYLEABLE_25 and at position 5 of STYLEABLE_128.
     */
    public static final int[] STYLEABLE_22 = {
            16843072, 2130969242
    };

    public static final int STYLEABLE_22_INDEX_0 = 0;

    public static final int STYLEABLE_22_INDEX_1 = 1;

    /**
     * Has 22 values, but the constants below cover only positions 0 through 20. Position 21, which
     * holds 2130969690, has none. Positions 13 to 19 hold the seven values of STYLEABLE_57 in the
     * same order, so STYLEABLE_57[i] equals STYLEABLE_23[i + 13]; for example, i = 3 gives
     * 2130969561 at position 16.
     */
    public static final int[] STYLEABLE_23 = {
            16843039, 16843040, 16843840, 2130968662, 2130968679, 2130968680, 2130968681, 2130968682,
            2130968683, 2130968685, 2130968686, 2130968687, 2130969174, 2130969413, 2130969414, 2130969415,
            2130969561, 2130969563, 2130969564, 2130969567, 2130969687, 2130969690
    };

    public static final int STYLEABLE_23_INDEX_0 = 0;

    public static final int STYLEABLE_23_INDEX_1 = 1;

    public static final int STYLEABLE_23_INDEX_2 = 2;

    public static final int STYLEABLE_23_INDEX_3 = 3;

    public static final int STYLEABLE_23_INDEX_4 = 4;

    public static final int STYLEABLE_23_INDEX_5 = 5;

    public static final int STYLEABLE_23_INDEX_6 = 6;

    public static final int STYLEABLE_23_INDEX_7 = 7;

    public static final int STYLEABLE_23_INDEX_8 = 8;

    public static final int STYLEABLE_23_INDEX_9 = 9;

    public static final int STYLEABLE_23_INDEX_10 = 10;

    public static final int STYLEABLE_23_INDEX_11 = 11;

    public static final int STYLEABLE_23_INDEX_12 = 12;

    public static final int STYLEABLE_23_INDEX_13 = 13;

    public static final int STYLEABLE_23_INDEX_14 = 14;

    public static final int STYLEABLE_23_INDEX_15 = 15;

    public static final int STYLEABLE_23_INDEX_16 = 16;

    public static final int STYLEABLE_23_INDEX_17 = 17;

    public static final int STYLEABLE_23_INDEX_18 = 18;

    public static final int STYLEABLE_23_INDEX_19 = 19;

    /**
     * This is the highest position that has a constant in this set; the array itself extends one
     * position further, to 21.
     */
    public static final int STYLEABLE_23_INDEX_20 = 20;

    /**
     * A one-element set; 0 is its only valid position, and no constant is declared for it.
     */
    public static final int[] STYLEABLE_24 = {
            2130968627
    };

    /**
     * Thirteen values with no position constants. Five of them also appear in STYLEABLE_110, which
     * contains 2130968943 and 2130968946 as well, so positions drift apart: 2130968944 is at
     * position 10 here and at position 3 there.
     */
    public static final int[] STYLEABLE_25 = {
            16843071, 16843072, 2130968739, 2130968740, 2130968741, 2130968743, 2130968744, 2130968745,
            2130968941, 2130968942, 2130968944, 2130968945, 2130968947
    };

    /**
     * Has 42 values, positions 0 to 41. The constants below cover every position except 38, which
     * holds 2130969690.
     */
    public static final int[] STYLEABLE_26 = {
            16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968811, 2130968812,
            2130968816, 2130968817, 2130968819, 2130968820, 2130968821, 2130968823, 2130968824, 2130968825,
            2130968826, 2130968827, 2130968828, 2130968829, 2130968834, 2130968835, 2130968836, 2130968838,
            2130968853, 2130968854, 2130968855, 2130968856, 2130968857, 2130968858, 2130968859, 2130969071,
            2130969189, 2130969204, 2130969209, 2130969649, 2130969687, 2130969690, 2130969698, 2130969876,
            2130969891
    };

    public static final int STYLEABLE_26_INDEX_0 = 0;

    public static final int STYLEABLE_26_INDEX_1 = 1;

    public static final int STYLEABLE_26_INDEX_2 = 2;

    public static final int STYLEABLE_26_INDEX_3 = 3;

    public static final int STYLEABLE_26_INDEX_4 = 4;

    public static final int STYLEABLE_26_INDEX_5 = 5;

    public static final int STYLEABLE_26_INDEX_6 = 6;

    public static final int STYLEABLE_26_INDEX_7 = 7;

    public static final int STYLEABLE_26_INDEX_8 = 8;

    public static final int STYLEABLE_26_INDEX_9 = 9;

    public static final int STYLEABLE_26_INDEX_10 = 10;

    public static final int STYLEABLE_26_INDEX_11 = 11;

    public static final int STYLEABLE_26_INDEX_12 = 12;

    public static final int STYLEABLE_26_INDEX_13 = 13;

    public static final int STYLEABLE_26_INDEX_14 = 14;

    public static final int STYLEABLE_26_INDEX_15 = 15;

    public static final int STYLEABLE_26_INDEX_16 = 16;

    public static final int STYLEABLE_26_INDEX_17 = 17;

    public static final int STYLEABLE_26_INDEX_18 = 18;

    public static final int STYLEABLE_26_INDEX_19 = 19;

    public static final int STYLEABLE_26_INDEX_20 = 20;

    public static final int STYLEABLE_26_INDEX_21 = 21;

    public static final int STYLEABLE_26_INDEX_22 = 22;

    public static final int STYLEABLE_26_INDEX_23 = 23;

    public static final int STYLEABLE_26_INDEX_24 = 24;

    public static final int STYLEABLE_26_INDEX_25 = 25;

    public static final int STYLEABLE_26_INDEX_26 = 26;

    public static final int STYLEABLE_26_INDEX_27 = 27;

    public static final int STYLEABLE_26_INDEX_28 = 28;

    public static final int STYLEABLE_26_INDEX_29 = 29;

    public static final int STYLEABLE_26_INDEX_30 = 30;

    public static final int STYLEABLE_26_INDEX_31 = 31;

    public static final int STYLEABLE_26_INDEX_32 = 32;

    public static final int STYLEABLE_26_INDEX_33 = 33;

    public static final int STYLEABLE_26_INDEX_34 = 34;

    public static final int STYLEABLE_26_INDEX_35 = 35;

    public static final int STYLEABLE_26_INDEX_36 = 36;

    /**
     * The next constant declared after this one is for position 39, not 38. Position 38 holds
     * 2130969690 and can only be reached with a literal.
     */
    public static final int STYLEABLE_26_INDEX_37 = 37;

    public static final int STYLEABLE_26_INDEX_39 = 39;

    public static final int STYLEABLE_26_INDEX_40 = 40;

    public static final int STYLEABLE_26_INDEX_41 = 41;

    /**
     * Seven values with constants for positions 0 through 6. It shares 2130969682 and 2130969719
     * with STYLEABLE_72, so STYLEABLE_27_INDEX_4 and STYLEABLE_72_INDEX_1 reach the same value
     * from different positions.
     */
    public static final int[] STYLEABLE_27 = {
            2130968810, 2130968830, 2130968831, 2130968832, 2130969682, 2130969717, 2130969719
    };

    public static final int STYLEABLE_27_INDEX_0 = 0;

    public static final int STYLEABLE_27_INDEX_1 = 1;

    public static final int STYLEABLE_27_INDEX_2 = 2;

    public static final int STYLEABLE_27_INDEX_3 = 3;

    public static final int STYLEABLE_27_INDEX_4 = 4;

    public static final int STYLEABLE_27_INDEX_5 = 5;

    public static final int STYLEABLE_27_INDEX_6 = 6;

    /**
     * Three values with constants for positions 0 to 2. The values are not consecutive: position 1
     * holds 2130969228 and position 2 holds 2130969229, while position 0 is 2130969226.
     */
    public static final int[] STYLEABLE_28 = {
            2130969226, 2130969228, 2130969229
    };

    public static final int STYLEABLE_28_INDEX_0 = 0;

    public static final int STYLEABLE_28_INDEX_1 = 1;

    public static final int STYLEABLE_28_INDEX_2 = 2;

    public static final int[] STYLEABLE_29 = {
            2130968849, 2130968852
    };

    public static final int STYLEABLE_29_INDEX_0 = 0;

    public static final int STYLEABLE_29_INDEX_1 = 1;

    /**
     * Three values with constants for each position. STYLEABLE_30_INDEX_1 selects 2130969451,
     * which is the only value of STYLEABLE_102.
     */
    public static final int[] STYLEABLE_30 = {
            2130968850, 2130969451, 2130969683
    };

    public static final int STYLEABLE_30_INDEX_0 = 0;

    public static final int STYLEABLE_30_INDEX_1 = 1;

    public static final int STYLEABLE_30_INDEX_2 = 2;

    /**
     * Has 23 values with constants for positions 0 through 22. The consecutive run 2130969087 to
     * 2130969094 fills positions 4 to 11, so in that stretch position equals value minus
     * 2130969083.
     */
    public static final int[] STYLEABLE_31 = {
            2130968864, 2130968865, 2130968866, 2130968949, 2130969087, 2130969088, 2130969089, 2130969090,
            2130969091, 2130969092, 2130969093, 2130969094, 2130969110, 2130969167, 2130969466, 2130969658,
            2130969660, 2130969764, 2130969919, 2130969921, 2130969922, 2130969929, 2130969934
    };

    public static final int STYLEABLE_31_INDEX_0 = 0;

    public static final int STYLEABLE_31_INDEX_1 = 1;

    public static final int STYLEABLE_31_INDEX_2 = 2;

    public static final int STYLEABLE_31_INDEX_3 = 3;

    public static final int STYLEABLE_31_INDEX_4 = 4;

    public static final int STYLEABLE_31_INDEX_5 = 5;

    public static final int STYLEABLE_31_INDEX_6 = 6;

    public static final int STYLEABLE_31_INDEX_7 = 7;

    public static final int STYLEABLE_31_INDEX_8 = 8;

    public static final int STYLEABLE_31_INDEX_9 = 9;

    public static final int STYLEABLE_31_INDEX_10 = 10;

    public static final int STYLEABLE_31_INDEX_11 = 11;

    public static final int STYLEABLE_31_INDEX_12 = 12;

    public static final int STYLEABLE_31_INDEX_13 = 13;

    public static final int STYLEABLE_31_INDEX_14 = 14;

    public static final int STYLEABLE_31_INDEX_15 = 15;

    public static final int STYLEABLE_31_INDEX_16 = 16;

    public static final int STYLEABLE_31_INDEX_17 = 17;

    public static final int STYLEABLE_31_INDEX_18 = 18;

    public static final int STYLEABLE_31_INDEX_19 = 19;

    public static final int STYLEABLE_31_INDEX_20 = 20;

    public static final int STYLEABLE_31_INDEX_21 = 21;

    public static final int STYLEABLE_31_INDEX_22 = 22;

    public static final int[] STYLEABLE_32 = {
            2130969300, 2130969301
    };

    public static final int STYLEABLE_32_INDEX_0 = 0;

    public static final int STYLEABLE_32_INDEX_1 = 1;

    /**
     * Five values with no position constants. Its first value, 16843173, is also at position 0 of
     * STYLEABLE_55 and at position 2 of STYLEABLE_93.
     */
    public static final int[] STYLEABLE_33 = {
            16843173, 16843551, 16844359, 2130968628, 2130969281
    };

    public static final int[] STYLEABLE_34 = {
            16843015, 2130968718, 2130968725, 2130968726
    };

    /**
     * A large set with no position constants. It shares a long run from 2130969302 upward with
     * STYLEABLE_36, STYLEABLE_38 and STYLEABLE_63, but those sets leave out different members, so
     * the same value lands at different positions in each.
     */
    public static final int[] STYLEABLE_35 = {
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968632, 2130968633,
            2130968674, 2130968675, 2130968676, 2130968803, 2130968930, 2130968931, 2130969030, 2130969136,
            2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144,
            2130969145, 2130969146, 2130969147, 2130969148, 2130969150, 2130969151, 2130969152, 2130969153,
            2130969154, 2130969179, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307,
            2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315,
            2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323,
            2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331,
            2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339,
            2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347,
            2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356,
            2130969357, 2130969360, 2130969365, 2130969526, 2130969527, 2130969578, 2130969587, 2130969595,
            2130969624, 2130969625, 2130969626, 2130969957, 2130969959, 2130969961, 2130969997
    };

    /**
     * Shares most of its 2130969302-upward run with STYLEABLE_35, but it adds values such as
     * 2130969294 and 2130969361 and has its own set of leading values. Positions therefore differ
     * from those of the other large sets.
     */
    public static final int[] STYLEABLE_36 = {
            16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
            16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
            16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968674, 2130968675, 2130968676,
            2130968803, 2130968842, 2130968843, 2130968844, 2130968845, 2130968846, 2130968927, 2130968930,
            2130968931, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142,
            2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969150, 2130969151,
            2130969152, 2130969153, 2130969154, 2130969179, 2130969294, 2130969302, 2130969303, 2130969304,
            2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312,
            2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320,
            2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328,
            2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336,
            2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344,
            2130969345, 2130969346, 2130969347, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353,
            2130969354, 2130969355, 2130969356, 2130969357, 2130969360, 2130969361, 2130969365
    };

    public static final int[] STYLEABLE_37 = {
            2130968933, 2130969591
    };

    /**
     * Compared with STYLEABLE_35, this run lacks 2130969320 and 2130969343. So after each of those
     * gaps a shared value sits one place further back than its neighbours would suggest.
     */
    public static final int[] STYLEABLE_38 = {
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130968632, 2130968633, 2130968674, 2130968675, 2130968676, 2130968803, 2130968926, 2130968930,
            2130968931, 2130969005, 2130969030, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140,
            2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148,
            2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969179, 2130969302, 2130969303,
            2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311,
            2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319,
            2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328,
            2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336,
            2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969344, 2130969345,
            2130969346, 2130969347, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354,
            2130969355, 2130969356, 2130969357, 2130969360, 2130969365, 2130969526, 2130969527, 2130969578,
            2130969587, 2130969595, 2130969626, 2130969959, 2130969961
    };

    public static final int[] STYLEABLE_39 = {
            2130969271, 2130969762
    };

    /**
     * Seven values led by 16842931, the sole value of STYLEABLE_2. No position constants are
     * declared, so lookups supply literal positions.
     */
    public static final int[] STYLEABLE_40 = {
            16842931, 2130969297, 2130969298, 2130969299, 2130969348, 2130969358, 2130969359
    };

    /**
     * Eleven values with no position constants. The run 2130968976 to 2130968981 is followed by
     * 2130968983, so 2130968982 is absent and positions cannot be derived by subtraction past that
     * point.
     */
    public static final int[] STYLEABLE_41 = {
            2130968643, 2130968976, 2130968977, 2130968978, 2130968979, 2130968980, 2130968981, 2130968983,
            2130968984, 2130968985, 2130969488
    };

    public static final int[] STYLEABLE_42 = {
            2130968641, 2130968642, 2130968671, 2130968872, 2130969035, 2130969173, 2130969738, 2130969899
    };

    /**
     * A one-element set holding 2130969055, a value that also appears in STYLEABLE_1, _11, _21,
     * _44, _46, _71, _94, _96 and _113.
     */
    public static final int[] STYLEABLE_43 = {
            2130969055
    };

    /**
     * Six values with no position constants. It holds 2130969055 at position 1, the same value
     * that STYLEABLE_43 holds alone.
     */
    public static final int[] STYLEABLE_44 = {
            2130968863, 2130969055, 2130969102, 2130969189, 2130969698, 2130969712
    };

    /**
     * Two values with constants for both positions. Its first value is the only value of
     * STYLEABLE_47, so STYLEABLE_45_INDEX_0 and STYLEABLE_47_INDEX_0 select the same value.
     */
    public static final int[] STYLEABLE_45 = {
            2130968677, 2130968678
    };

    public static final int STYLEABLE_45_INDEX_0 = 0;

    public static final int STYLEABLE_45_INDEX_1 = 1;

    /**
     * Has 17 values, positions 0 to 16. The constants below cover positions 0 to 12, 15 and 16;
     * positions 13 and 14, holding 2130969687 and 2130969690, have none.
     */
    public static final int[] STYLEABLE_46 = {
            16842766, 2130968662, 2130968663, 2130968691, 2130969055, 2130969071, 2130969116, 2130969117,
            2130969189, 2130969202, 2130969465, 2130969618, 2130969649, 2130969687, 2130969690, 2130969698,
            2130969980
    };

    public static final int STYLEABLE_46_INDEX_0 = 0;

    public static final int STYLEABLE_46_INDEX_1 = 1;

    public static final int STYLEABLE_46_INDEX_2 = 2;

    public static final int STYLEABLE_46_INDEX_3 = 3;

    public static final int STYLEABLE_46_INDEX_4 = 4;

    public static final int STYLEABLE_46_INDEX_5 = 5;

    public static final int STYLEABLE_46_INDEX_6 = 6;

    public static final int STYLEABLE_46_INDEX_7 = 7;

    public static final int STYLEABLE_46_INDEX_8 = 8;

    public static final int STYLEABLE_46_INDEX_9 = 9;

    public static final int STYLEABLE_46_INDEX_10 = 10;

    public static final int STYLEABLE_46_INDEX_11 = 11;

    /**
     * The next constant declared after this one is for position 15, because 13 and 14 have none.
     */
    public static final int STYLEABLE_46_INDEX_12 = 12;

    /**
     * Selects 2130969698, the value right after the pair at positions 13 and 14 that have no
     * constants.
     */
    public static final int STYLEABLE_46_INDEX_15 = 15;

    public static final int STYLEABLE_46_INDEX_16 = 16;

    public static final int[] STYLEABLE_47 = {
            2130968677
    };

    public static final int STYLEABLE_47_INDEX_0 = 0;

    /**
     * Two values with constants for each position; 2130969259 is at position 0 and 2130969370 at
     * position 1.
     */
    public static final int[] STYLEABLE_48 = {
            2130969259, 2130969370
    };

    public static final int STYLEABLE_48_INDEX_0 = 0;

    public static final int STYLEABLE_48_INDEX_1 = 1;

    /**
     * Seven consecutive values, 2130969157 through 2130969163, with no constants. Here position
     * equals value minus 2130969157; for example, 2130969160 is at position 3.
     */
    public static final int[] STYLEABLE_49 = {
            2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163
    };

    public static final int[] STYLEABLE_50 = {
            16844082, 16844083, 16844095, 16844143, 16844144, 2130969155, 2130969164, 2130969165, 2130969166,
            2130969967
    };

    /**
     * Three values with constants for positions 0 to 2; the third, 2130969168, is at position 2.
     */
    public static final int[] STYLEABLE_51 = {
            16843017, 16843264, 2130969168
    };

    public static final int STYLEABLE_51_INDEX_0 = 0;

    public static final int STYLEABLE_51_INDEX_1 = 1;

    public static final int STYLEABLE_51_INDEX_2 = 2;

    /**
     * Three ascending values with no constants. STYLEABLE_53 is the same set without 16842960, so
     * 16842961 sits at position 2 here and at position 1 there.
     */
    public static final int[] STYLEABLE_52 = {
            16842755, 16842960, 16842961
    };

    public static final int[] STYLEABLE_53 = {
            16842755, 16842961
    };

    /**
     * Twelve values with no position constants. The first six run from 16843165 to 16843172 but
     * skip 16843167 and 16843168, so they are not consecutive.
     */
    public static final int[] STYLEABLE_54 = {
            16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051
    };

    public static final int[] STYLEABLE_55 = {
            16843173, 16844052
    };

    /**
     * Fourteen ascending values with no position constants. Four of them, 2130969218 to
     * 2130969221, are consecutive and fill positions 5 to 8.
     */
    public static final int[] STYLEABLE_56 = {
            2130968630, 2130968688, 2130968711, 2130968950, 2130968973, 2130969218, 2130969219, 2130969220,
            2130969221, 2130969559, 2130969651, 2130969652, 2130969653, 2130969999
    };

    /**
     * Its seven values equal positions 13 to 19 of STYLEABLE_23 in the same order. A change to
     * either set breaks that offset of 13 between them.
     */
    public static final int[] STYLEABLE_57 = {
            2130969413, 2130969414, 2130969415, 2130969561, 2130969563, 2130969564, 2130969567
    };

    public static final int[] STYLEABLE_58 = {
            16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130968975, 2130969172, 2130969526, 2130969528, 2130969957, 2130969959,
            2130969961
    };

    /**
     * Has 21 values; its first 16 are the same as the first 16 of STYLEABLE_61. The tails differ:
     * this set ends with 2130970001 to 2130970005, while STYLEABLE_61 ends with 2130970000 to
     * 2130970004.
     */
    public static final int[] STYLEABLE_59 = {
            16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968975, 2130969172, 2130969526, 2130969528, 2130969959, 2130969961, 2130970001,
            2130970002, 2130970003, 2130970004, 2130970005
    };

    public static final int[] STYLEABLE_60 = {
            2130968975, 2130969030, 2130969172, 2130969269, 2130969528, 2130969578, 2130969581, 2130969582,
            2130969583, 2130969584, 2130969720, 2130969959
    };

    /**
     * Because its tail starts at 2130970000, the value 2130970001 sits at position 17 here but at
     * position 16 in STYLEABLE_59. A position that is correct for one of these two sets is wrong
     * for the other.
     */
    public static final int[] STYLEABLE_61 = {
            16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968975, 2130969172, 2130969526, 2130969528, 2130969959, 2130969961, 2130970000,
            2130970001, 2130970002, 2130970003, 2130970004
    };

    public static final int[] STYLEABLE_62 = {
            2130969172, 2130969528, 2130969529, 2130969530, 2130969549, 2130969551, 2130969552, 2130969963,
            2130969964, 2130969965, 2130969994, 2130969995, 2130969996
    };

    /**
     * A large set with no position constants. Compared with STYLEABLE_35, its run lacks
     * 2130969336, so later shared values sit at positions shifted against that set.
     */
    public static final int[] STYLEABLE_63 = {
            16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
            2130968674, 2130968675, 2130968676, 2130968803, 2130968930, 2130968931, 2130969179, 2130969302,
            2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310,
            2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318,
            2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326,
            2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334,
            2130969335, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343,
            2130969344, 2130969345, 2130969346, 2130969347, 2130969349, 2130969350, 2130969351, 2130969352,
            2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969360, 2130969365, 2130969464,
            2130969468, 2130969491, 2130969495
    };

    public static final int[] STYLEABLE_64 = {
            16842927, 16842948, 16843046, 16843047, 16843048, 2130969017, 2130969023, 2130969469, 2130969697
    };

    public static final int[] STYLEABLE_65 = {
            16842931, 16842996, 16842997, 16843137
    };

    public static final int[] STYLEABLE_66 = {
            2130969222, 2130969227
    };

    public static final int[] STYLEABLE_67 = {
            16843436, 16843437
    };

    /**
     * Four consecutive values, 2130968655 through 2130968658, with constants for positions 0 to 3.
     * Position equals value minus 2130968655.
     */
    public static final int[] STYLEABLE_68 = {
            2130968655, 2130968656, 2130968657, 2130968658
    };

    public static final int STYLEABLE_68_INDEX_0 = 0;

    public static final int STYLEABLE_68_INDEX_1 = 1;

    public static final int STYLEABLE_68_INDEX_2 = 2;

    public static final int STYLEABLE_68_INDEX_3 = 3;

    /**
     * Six consecutive values, 2130969423 to 2130969428, with no position constants. Position
     * equals value minus 2130969423.
     */
    public static final int[] STYLEABLE_69 = {
            2130969423, 2130969424, 2130969425, 2130969426, 2130969427, 2130969428
    };

    /**
     * Three values with constants for each position; 16843296 at position 0 also appears at
     * position 2 of STYLEABLE_108.
     */
    public static final int[] STYLEABLE_70 = {
            16843296, 2130969714, 2130969715
    };

    public static final int STYLEABLE_70_INDEX_0 = 0;

    public static final int STYLEABLE_70_INDEX_1 = 1;

    public static final int STYLEABLE_70_INDEX_2 = 2;

    /**
     * Has 21 values, positions 0 to 20. The constants below cover positions 0 to 16, 19 and 20;
     * positions 17 and 18, holding 2130969687 and 2130969690, have none.
     */
    public static final int[] STYLEABLE_71 = {
            16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968662, 2130968663, 2130968959,
            2130969055, 2130969203, 2130969205, 2130969206, 2130969207, 2130969210, 2130969211, 2130969649,
            2130969687, 2130969690, 2130969766, 2130969767
    };

    public static final int STYLEABLE_71_INDEX_0 = 0;

    public static final int STYLEABLE_71_INDEX_1 = 1;

    public static final int STYLEABLE_71_INDEX_2 = 2;

    public static final int STYLEABLE_71_INDEX_3 = 3;

    public static final int STYLEABLE_71_INDEX_4 = 4;

    public static final int STYLEABLE_71_INDEX_5 = 5;

    public static final int STYLEABLE_71_INDEX_6 = 6;

    public static final int STYLEABLE_71_INDEX_7 = 7;

    public static final int STYLEABLE_71_INDEX_8 = 8;

    public static final int STYLEABLE_71_INDEX_9 = 9;

    public static final int STYLEABLE_71_INDEX_10 = 10;

    public static final int STYLEABLE_71_INDEX_11 = 11;

    public static final int STYLEABLE_71_INDEX_12 = 12;

    public static final int STYLEABLE_71_INDEX_13 = 13;

    public static final int STYLEABLE_71_INDEX_14 = 14;

    public static final int STYLEABLE_71_INDEX_15 = 15;

    public static final int STYLEABLE_71_INDEX_16 = 16;

    /**
     * Selects 2130969766. The constant declared before it is INDEX_16, because positions 17 and 18
     * have no constants.
     */
    public static final int STYLEABLE_71_INDEX_19 = 19;

    public static final int STYLEABLE_71_INDEX_20 = 20;

    /**
     * Three values with constants for each position; compare STYLEABLE_27, which holds the last
     * two values at positions 4 and 6.
     */
    public static final int[] STYLEABLE_72 = {
            2130968809, 2130969682, 2130969719
    };

    public static final int STYLEABLE_72_INDEX_0 = 0;

    public static final int STYLEABLE_72_INDEX_1 = 1;

    public static final int STYLEABLE_72_INDEX_2 = 2;

    /**
     * Ten values. The constants below cover positions 1 to 4 and 6 to 9; position 0, holding
     * 16843277, and position 5, holding 2130969543, have none.
     */
    public static final int[] STYLEABLE_73 = {
            16843277, 2130968989, 2130968990, 2130968991, 2130968992, 2130969543, 2130969632, 2130970018,
            2130970019, 2130970020
    };

    public static final int STYLEABLE_73_INDEX_1 = 1;

    public static final int STYLEABLE_73_INDEX_2 = 2;

    public static final int STYLEABLE_73_INDEX_3 = 3;

    public static final int STYLEABLE_73_INDEX_4 = 4;

    /**
     * Selects 2130969632. The constant declared before it is INDEX_4, because position 5 has none.
     */
    public static final int STYLEABLE_73_INDEX_6 = 6;

    public static final int STYLEABLE_73_INDEX_7 = 7;

    public static final int STYLEABLE_73_INDEX_8 = 8;

    public static final int STYLEABLE_73_INDEX_9 = 9;

    /**
     * Ten values with constants for positions 0 to 9. The first four, 16843191 to 16843194, are at
     * positions 1 to 4 of STYLEABLE_71, so STYLEABLE_74_INDEX_0 and STYLEABLE_71_INDEX_1 select
     * the same value.
     */
    public static final int[] STYLEABLE_74 = {
            16843191, 16843192, 16843193, 16843194, 2130969240, 2130969252, 2130969253, 2130969260,
            2130969261, 2130969265
    };

    public static final int STYLEABLE_74_INDEX_0 = 0;

    public static final int STYLEABLE_74_INDEX_1 = 1;

    public static final int STYLEABLE_74_INDEX_2 = 2;

    public static final int STYLEABLE_74_INDEX_3 = 3;

    public static final int STYLEABLE_74_INDEX_4 = 4;

    public static final int STYLEABLE_74_INDEX_5 = 5;

    public static final int STYLEABLE_74_INDEX_6 = 6;

    public static final int STYLEABLE_74_INDEX_7 = 7;

    public static final int STYLEABLE_74_INDEX_8 = 8;

    public static final int STYLEABLE_74_INDEX_9 = 9;

    public static final int[] STYLEABLE_75 = {
            16843237, 2130968742, 2130968811, 2130968813, 2130968814, 2130968815, 2130968816, 2130969649,
            2130969687, 2130969690, 2130969759, 2130969766, 2130969767
    };

    /**
     * Three values with constants for each position. STYLEABLE_78 drops the middle value, so
     * 2130969981 is at position 2 here and at position 1 there.
     */
    public static final int[] STYLEABLE_76 = {
            2130968725, 2130968802, 2130969981
    };

    public static final int STYLEABLE_76_INDEX_0 = 0;

    public static final int STYLEABLE_76_INDEX_1 = 1;

    public static final int STYLEABLE_76_INDEX_2 = 2;

    public static final int[] STYLEABLE_77 = {
            2130969018, 2130969020, 2130969021, 2130969024, 2130969287
    };

    /**
     * Two values with constants for each position. Because it lacks STYLEABLE_76's middle value,
     * STYLEABLE_78_INDEX_1 and STYLEABLE_76_INDEX_2 select the same value.
     */
    public static final int[] STYLEABLE_78 = {
            2130968725, 2130969981
    };

    public static final int STYLEABLE_78_INDEX_0 = 0;

    public static final int STYLEABLE_78_INDEX_1 = 1;

    /**
     * Holds 2130969687 and 2130969690, with constants for both positions. In STYLEABLE_46, _71 and
     * _125 these two values sit at exactly the positions that have no constants, and in
     * STYLEABLE_23 and _26 the position of 2130969690 has none.
     */
    public static final int[] STYLEABLE_79 = {
            2130969687, 2130969690
    };

    public static final int STYLEABLE_79_INDEX_0 = 0;

    public static final int STYLEABLE_79_INDEX_1 = 1;

    /**
     * Three values with constants for each position. It differs from STYLEABLE_81 only at position
     * 0 (16843958 here, 16842804 there), so positions 1 and 2 hold the same values in both sets.
     */
    public static final int[] STYLEABLE_80 = {
            16843958, 16844159, 2130969369
    };

    public static final int STYLEABLE_80_INDEX_0 = 0;

    public static final int STYLEABLE_80_INDEX_1 = 1;

    public static final int STYLEABLE_80_INDEX_2 = 2;

    public static final int[] STYLEABLE_81 = {
            16842804, 16844159, 2130969369
    };

    public static final int STYLEABLE_81_INDEX_0 = 0;

    public static final int STYLEABLE_81_INDEX_1 = 1;

    public static final int STYLEABLE_81_INDEX_2 = 2;

    public static final int[] STYLEABLE_82 = {
            2130968851, 2130969270
    };

    /**
     * Five values with constants for positions 0 to 4, none missing.
     */
    public static final int[] STYLEABLE_83 = {
            2130969389, 2130969391, 2130969536, 2130969776, 2130969920
    };

    public static final int STYLEABLE_83_INDEX_0 = 0;

    public static final int STYLEABLE_83_INDEX_1 = 1;

    public static final int STYLEABLE_83_INDEX_2 = 2;

    public static final int STYLEABLE_83_INDEX_3 = 3;

    public static final int STYLEABLE_83_INDEX_4 = 4;

    public static final int[] STYLEABLE_84 = {
            16842766, 16842960, 16843156, 16843230, 16843231, 16843232
    };

    /**
     * Has 23 values with no position constants. It shares 16842766 with STYLEABLE_84 but at
     * position 1 rather than 0, because 16842754 comes before it here.
     */
    public static final int[] STYLEABLE_85 = {
            16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968629, 2130968934,
            2130969210, 2130969211, 2130969547, 2130969695, 2130969942
    };

    public static final int[] STYLEABLE_86 = {
            16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969617, 2130969768
    };

    /**
     * Six consecutive values, 2130969496 to 2130969501, with no constants. Position equals value
     * minus 2130969496.
     */
    public static final int[] STYLEABLE_87 = {
            2130969496, 2130969497, 2130969498, 2130969499, 2130969500, 2130969501
    };

    public static final int[] STYLEABLE_88 = {
            2130968632, 2130968633, 2130969030, 2130969525, 2130969527, 2130969578, 2130969624, 2130969625,
            2130969626, 2130969959
    };

    public static final int[] STYLEABLE_89 = {
            2130969550, 2130969553
    };

    public static final int[] STYLEABLE_90 = {
            2130968638, 2130968974, 2130969294, 2130969503, 2130969526, 2130969699
    };

    public static final int[] STYLEABLE_91 = {
            2130968993, 2130969295
    };

    public static final int[] STYLEABLE_92 = {
            2130969827, 2130969828, 2130969829
    };

    /**
     * Five values with constants for positions 0 to 4. Position 4 holds 2130969687, one of the two
     * values of STYLEABLE_79.
     */
    public static final int[] STYLEABLE_93 = {
            16843093, 16843097, 16843173, 2130969412, 2130969687
    };

    public static final int STYLEABLE_93_INDEX_0 = 0;

    public static final int STYLEABLE_93_INDEX_1 = 1;

    public static final int STYLEABLE_93_INDEX_2 = 2;

    public static final int STYLEABLE_93_INDEX_3 = 3;

    public static final int STYLEABLE_93_INDEX_4 = 4;

    /**
     * Fourteen values with constants for positions 0 to 13, none missing. For example,
     * STYLEABLE_94_INDEX_1 selects 2130969055.
     */
    public static final int[] STYLEABLE_94 = {
            2130968662, 2130969055, 2130969238, 2130969239, 2130969244, 2130969245, 2130969249, 2130969250,
            2130969251, 2130969263, 2130969264, 2130969265, 2130969285, 2130969486
    };

    public static final int STYLEABLE_94_INDEX_0 = 0;

    public static final int STYLEABLE_94_INDEX_1 = 1;

    public static final int STYLEABLE_94_INDEX_2 = 2;

    public static final int STYLEABLE_94_INDEX_3 = 3;

    public static final int STYLEABLE_94_INDEX_4 = 4;

    public static final int STYLEABLE_94_INDEX_5 = 5;

    public static final int STYLEABLE_94_INDEX_6 = 6;

    public static final int STYLEABLE_94_INDEX_7 = 7;

    public static final int STYLEABLE_94_INDEX_8 = 8;

    public static final int STYLEABLE_94_INDEX_9 = 9;

    public static final int STYLEABLE_94_INDEX_10 = 10;

    public static final int STYLEABLE_94_INDEX_11 = 11;

    public static final int STYLEABLE_94_INDEX_12 = 12;

    public static final int STYLEABLE_94_INDEX_13 = 13;

    public static final int[] STYLEABLE_95 = {
            2130969182, 2130969247, 2130969487, 2130969561, 2130969567
    };

    /**
     * Has 35 values with no position constants. It begins with 16842931, like STYLEABLE_2, and
     * shares many values with STYLEABLE_94 at different positions.
     */
    public static final int[] STYLEABLE_96 = {
            16842931, 16842964, 16842973, 16843039, 2130968696, 2130969020, 2130969021, 2130969041,
            2130969055, 2130969182, 2130969239, 2130969241, 2130969243, 2130969244, 2130969245, 2130969246,
            2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258,
            2130969262, 2130969265, 2130969266, 2130969486, 2130969687, 2130969690, 2130969769, 2130969770,
            2130969771, 2130969772, 2130969943
    };

    public static final int[] STYLEABLE_97 = {
            2130968848, 2130969825
    };

    public static final int[] STYLEABLE_98 = {
            2130968644, 2130969027, 2130969028, 2130969029, 2130969368, 2130969460, 2130969467, 2130969531,
            2130969541, 2130969555, 2130969650, 2130969742, 2130969743, 2130969744, 2130969745, 2130969746,
            2130969944, 2130969945, 2130969946
    };

    public static final int[] STYLEABLE_99 = {
            16843126, 16843465, 2130969558
    };

    public static final int[] STYLEABLE_100 = {
            2130969756
    };

    public static final int[] STYLEABLE_101 = {
            16842972, 16843551, 2130969336, 2130969526, 2130969997
    };

    /**
     * A one-element set with a constant for its only position. Its value is at position 1 of
     * STYLEABLE_30 and position 1 of STYLEABLE_103.
     */
    public static final int[] STYLEABLE_102 = {
            2130969451
    };

    public static final int STYLEABLE_102_INDEX_0 = 0;

    public static final int[] STYLEABLE_103 = {
            2130969493, 2130969989
    };

    public static final int[] STYLEABLE_104 = {
            2130969560, 2130969566
    };

    public static final int[] STYLEABLE_105 = {
            16842948, 16842987, 16842993, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122,
            2130969296, 2130969647, 2130969737, 2130969748
    };

    public static final int[] STYLEABLE_106 = {
            2130969233
    };

    /**
     * A one-element set with a constant for position 0; a position of 1 or more would throw
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] STYLEABLE_107 = {
            2130968684
    };

    public static final int STYLEABLE_107_INDEX_0 = 0;

    public static final int[] STYLEABLE_108 = {
            16842970, 16843039, 16843296, 16843364, 2130968853, 2130968925, 2130968998, 2130969175,
            2130969212, 2130969293, 2130969627, 2130969628, 2130969667, 2130969668, 2130969773, 2130969783,
            2130969998
    };

    /**
     * Ten values with constants for positions 0 to 9. The run 2130968954 to 2130968958 fills
     * positions 0 to 4, then 2130968959 is skipped, so position 5 holds 2130968960.
     */
    public static final int[] STYLEABLE_109 = {
            2130968954, 2130968955, 2130968956, 2130968957, 2130968958, 2130968960, 2130968961, 2130968962,
            2130968963, 2130968964
    };

    public static final int STYLEABLE_109_INDEX_0 = 0;

    public static final int STYLEABLE_109_INDEX_1 = 1;

    public static final int STYLEABLE_109_INDEX_2 = 2;

    public static final int STYLEABLE_109_INDEX_3 = 3;

    public static final int STYLEABLE_109_INDEX_4 = 4;

    public static final int STYLEABLE_109_INDEX_5 = 5;

    public static final int STYLEABLE_109_INDEX_6 = 6;

    public static final int STYLEABLE_109_INDEX_7 = 7;

    public static final int STYLEABLE_109_INDEX_8 = 8;

    public static final int STYLEABLE_109_INDEX_9 = 9;

    /**
     * Eleven values with no position constants. Its first seven are the consecutive run 2130968941
     * to 2130968947, so in that stretch position equals value minus 2130968941.
     */
    public static final int[] STYLEABLE_110 = {
            2130968941, 2130968942, 2130968943, 2130968944, 2130968945, 2130968946, 2130968947, 2130969687,
            2130969690, 2130969766, 2130969767
    };

    public static final int[] STYLEABLE_111 = {
            16842766, 16842788, 16843078, 16843486, 16843487, 2130969180, 2130969181, 2130969283, 2130969284,
            2130969900, 2130969901, 2130969902, 2130969903, 2130969904, 2130969908, 2130969909, 2130969910,
            2130969914, 2130969949, 2130969950, 2130969951, 2130969953
    };

    public static final int[] STYLEABLE_112 = {
            2130969722, 2130969723, 2130969724
    };

    /**
     * Eight values with constants for positions 0 to 7, none missing. Positions 4 and 5 hold
     * 2130968662 and 2130968663, the same pair found in STYLEABLE_133 at positions 1 and 2.
     */
    public static final int[] STYLEABLE_113 = {
            16843039, 2130968613, 2130968634, 2130968659, 2130968662, 2130968663, 2130969055, 2130969461
    };

    public static final int STYLEABLE_113_INDEX_0 = 0;

    public static final int STYLEABLE_113_INDEX_1 = 1;

    public static final int STYLEABLE_113_INDEX_2 = 2;

    public static final int STYLEABLE_113_INDEX_3 = 3;

    public static final int STYLEABLE_113_INDEX_4 = 4;

    public static final int STYLEABLE_113_INDEX_5 = 5;

    public static final int STYLEABLE_113_INDEX_6 = 6;

    public static final int STYLEABLE_113_INDEX_7 = 7;

    public static final int[] STYLEABLE_114 = {
            16842930, 16843126, 16843131, 16843362, 2130969602
    };

    public static final int[] STYLEABLE_115 = {
            16842960, 2130968932
    };

    /**
     * Has the same contents as STYLEABLE_8 but is a separate array, so an element assignment to
     * one does not show in the other.
     */
    public static final int[] STYLEABLE_116 = {
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };

    public static final int[] STYLEABLE_117 = {
            16843161
    };

    public static final int[] STYLEABLE_118 = {
            2130968999
    };

    public static final int[] STYLEABLE_119 = {
            16843044, 16843045, 16843074, 2130969701, 2130969741, 2130969789, 2130969790, 2130969794,
            2130969905, 2130969906, 2130969907, 2130969948, 2130969955, 2130969956
    };

    /**
     * A one-element set with a constant for position 0. Its value is the last one in both
     * STYLEABLE_76 and STYLEABLE_78.
     */
    public static final int[] STYLEABLE_120 = {
            2130969981
    };

    public static final int STYLEABLE_120_INDEX_0 = 0;

    /**
     * Three values with constants for each position. 16842994 at position 1 also sits at position
     * 0 of STYLEABLE_7 and at position 1 of STYLEABLE_135.
     */
    public static final int[] STYLEABLE_121 = {
            16842754, 16842994, 16843087
    };

    public static final int STYLEABLE_121_INDEX_0 = 0;

    public static final int STYLEABLE_121_INDEX_1 = 1;

    public static final int STYLEABLE_121_INDEX_2 = 2;

    /**
     * Has 26 values with constants for positions 0 to 25. Values 2130969797 to 2130969818 are
     * consecutive at positions 0 to 21; then 2130969819 and 2130969821 are skipped, so position 22
     * holds 2130969820 and position 23 holds 2130969822.
     */
    public static final int[] STYLEABLE_122 = {
            2130969797, 2130969798, 2130969799, 2130969800, 2130969801, 2130969802, 2130969803, 2130969804,
            2130969805, 2130969806, 2130969807, 2130969808, 2130969809, 2130969810, 2130969811, 2130969812,
            2130969813, 2130969814, 2130969815, 2130969816, 2130969817, 2130969818, 2130969820, 2130969822,
            2130969823, 2130969824
    };

    public static final int STYLEABLE_122_INDEX_0 = 0;

    public static final int STYLEABLE_122_INDEX_1 = 1;

    public static final int STYLEABLE_122_INDEX_2 = 2;

    public static final int STYLEABLE_122_INDEX_3 = 3;

    public static final int STYLEABLE_122_INDEX_4 = 4;

    public static final int STYLEABLE_122_INDEX_5 = 5;

    public static final int STYLEABLE_122_INDEX_6 = 6;

    public static final int STYLEABLE_122_INDEX_7 = 7;

    public static final int STYLEABLE_122_INDEX_8 = 8;

    public static final int STYLEABLE_122_INDEX_9 = 9;

    public static final int STYLEABLE_122_INDEX_10 = 10;

    public static final int STYLEABLE_122_INDEX_11 = 11;

    public static final int STYLEABLE_122_INDEX_12 = 12;

    public static final int STYLEABLE_122_INDEX_13 = 13;

    public static final int STYLEABLE_122_INDEX_14 = 14;

    public static final int STYLEABLE_122_INDEX_15 = 15;

    public static final int STYLEABLE_122_INDEX_16 = 16;

    public static final int STYLEABLE_122_INDEX_17 = 17;

    public static final int STYLEABLE_122_INDEX_18 = 18;

    public static final int STYLEABLE_122_INDEX_19 = 19;

    public static final int STYLEABLE_122_INDEX_20 = 20;

    public static final int STYLEABLE_122_INDEX_21 = 21;

    public static final int STYLEABLE_122_INDEX_22 = 22;

    public static final int STYLEABLE_122_INDEX_23 = 23;

    public static final int STYLEABLE_122_INDEX_24 = 24;

    public static final int STYLEABLE_122_INDEX_25 = 25;

    /**
     * Has 16 values, positions 0 to 15. The constants below cover positions 0 to 10, 12 and 14;
     * positions 11, 13 and 15 have none.
     */
    public static final int[] STYLEABLE_123 = {
            16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130969156, 2130969165, 2130969831, 2130969886
    };

    public static final int STYLEABLE_123_INDEX_0 = 0;

    public static final int STYLEABLE_123_INDEX_1 = 1;

    public static final int STYLEABLE_123_INDEX_2 = 2;

    public static final int STYLEABLE_123_INDEX_3 = 3;

    public static final int STYLEABLE_123_INDEX_4 = 4;

    public static final int STYLEABLE_123_INDEX_5 = 5;

    public static final int STYLEABLE_123_INDEX_6 = 6;

    public static final int STYLEABLE_123_INDEX_7 = 7;

    public static final int STYLEABLE_123_INDEX_8 = 8;

    public static final int STYLEABLE_123_INDEX_9 = 9;

    public static final int STYLEABLE_123_INDEX_10 = 10;

    /**
     * Selects 2130969156. The constant declared before it is INDEX_10, because position 11 has
     * none.
     */
    public static final int STYLEABLE_123_INDEX_12 = 12;

    public static final int STYLEABLE_123_INDEX_14 = 14;

    public static final int[] STYLEABLE_124 = {
            2130969881
    };

    public static final int STYLEABLE_124_INDEX_0 = 0;

    /**
     * Has 67 values, positions 0 to 66. The constants below cover positions 0 to 56 and 59 to 66;
     * positions 57 and 58, holding 2130969687 and 2130969690, have none.
     */
    public static final int[] STYLEABLE_125 = {
            16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968700, 2130968701,
            2130968702, 2130968703, 2130968704, 2130968705, 2130968706, 2130968707, 2130968708, 2130968709,
            2130968710, 2130968967, 2130968968, 2130968969, 2130968970, 2130968971, 2130968972, 2130969063,
            2130969064, 2130969065, 2130969066, 2130969067, 2130969068, 2130969076, 2130969077, 2130969078,
            2130969079, 2130969080, 2130969081, 2130969082, 2130969086, 2130969184, 2130969185, 2130969186,
            2130969187, 2130969194, 2130969195, 2130969196, 2130969197, 2130969573, 2130969574, 2130969575,
            2130969576, 2130969577, 2130969588, 2130969589, 2130969590, 2130969614, 2130969615, 2130969616,
            2130969687, 2130969690, 2130969751, 2130969752, 2130969753, 2130969754, 2130969755, 2130969780,
            2130969781, 2130969782
    };

    public static final int STYLEABLE_125_INDEX_0 = 0;

    public static final int STYLEABLE_125_INDEX_1 = 1;

    public static final int STYLEABLE_125_INDEX_2 = 2;

    public static final int STYLEABLE_125_INDEX_3 = 3;

    public static final int STYLEABLE_125_INDEX_4 = 4;

    public static final int STYLEABLE_125_INDEX_5 = 5;

    public static final int STYLEABLE_125_INDEX_6 = 6;

    public static final int STYLEABLE_125_INDEX_7 = 7;

    public static final int STYLEABLE_125_INDEX_8 = 8;

    public static final int STYLEABLE_125_INDEX_9 = 9;

    public static final int STYLEABLE_125_INDEX_10 = 10;

    public static final int STYLEABLE_125_INDEX_11 = 11;

    public static final int STYLEABLE_125_INDEX_12 = 12;

    public static final int STYLEABLE_125_INDEX_13 = 13;

    public static final int STYLEABLE_125_INDEX_14 = 14;

    public static final int STYLEABLE_125_INDEX_15 = 15;

    public static final int STYLEABLE_125_INDEX_16 = 16;

    public static final int STYLEABLE_125_INDEX_17 = 17;

    public static final int STYLEABLE_125_INDEX_18 = 18;

    public static final int STYLEABLE_125_INDEX_19 = 19;

    public static final int STYLEABLE_125_INDEX_20 = 20;

    public static final int STYLEABLE_125_INDEX_21 = 21;

    public static final int STYLEABLE_125_INDEX_22 = 22;

    public static final int STYLEABLE_125_INDEX_23 = 23;

    public static final int STYLEABLE_125_INDEX_24 = 24;

    public static final int STYLEABLE_125_INDEX_25 = 25;

    public static final int STYLEABLE_125_INDEX_26 = 26;

    public static final int STYLEABLE_125_INDEX_27 = 27;

    public static final int STYLEABLE_125_INDEX_28 = 28;

    public static final int STYLEABLE_125_INDEX_29 = 29;

    public static final int STYLEABLE_125_INDEX_30 = 30;

    public static final int STYLEABLE_125_INDEX_31 = 31;

    public static final int STYLEABLE_125_INDEX_32 = 32;

    public static final int STYLEABLE_125_INDEX_33 = 33;

    public static final int STYLEABLE_125_INDEX_34 = 34;

    public static final int STYLEABLE_125_INDEX_35 = 35;

    public static final int STYLEABLE_125_INDEX_36 = 36;

    public static final int STYLEABLE_125_INDEX_37 = 37;

    public static final int STYLEABLE_125_INDEX_38 = 38;

    public static final int STYLEABLE_125_INDEX_39 = 39;

    public static final int STYLEABLE_125_INDEX_40 = 40;

    public static final int STYLEABLE_125_INDEX_41 = 41;

    public static final int STYLEABLE_125_INDEX_42 = 42;

    public static final int STYLEABLE_125_INDEX_43 = 43;

    public static final int STYLEABLE_125_INDEX_44 = 44;

    public static final int STYLEABLE_125_INDEX_45 = 45;

    public static final int STYLEABLE_125_INDEX_46 = 46;

    public static final int STYLEABLE_125_INDEX_47 = 47;

    public static final int STYLEABLE_125_INDEX_48 = 48;

    public static final int STYLEABLE_125_INDEX_49 = 49;

    public static final int STYLEABLE_125_INDEX_50 = 50;

    public static final int STYLEABLE_125_INDEX_51 = 51;

    public static final int STYLEABLE_125_INDEX_52 = 52;

    public static final int STYLEABLE_125_INDEX_53 = 53;

    public static final int STYLEABLE_125_INDEX_54 = 54;

    public static final int STYLEABLE_125_INDEX_55 = 55;

    public static final int STYLEABLE_125_INDEX_56 = 56;

    /**
     * Selects 2130969751, the value just past the pair at positions 57 and 58 that have no
     * constants.
     */
    public static final int STYLEABLE_125_INDEX_59 = 59;

    public static final int STYLEABLE_125_INDEX_60 = 60;

    public static final int STYLEABLE_125_INDEX_61 = 61;

    public static final int STYLEABLE_125_INDEX_62 = 62;

    public static final int STYLEABLE_125_INDEX_63 = 63;

    public static final int STYLEABLE_125_INDEX_64 = 64;

    public static final int STYLEABLE_125_INDEX_65 = 65;

    public static final int STYLEABLE_125_INDEX_66 = 66;

    /**
     * Three values with constants for each position; 16842804 at position 0 also opens
     * STYLEABLE_16, _17, _26, _81 and _128.
     */
    public static final int[] STYLEABLE_126 = {
            16842804, 2130969069, 2130969070
    };

    public static final int STYLEABLE_126_INDEX_0 = 0;

    public static final int STYLEABLE_126_INDEX_1 = 1;

    public static final int STYLEABLE_126_INDEX_2 = 2;

    public static final int[] STYLEABLE_127 = {
            16842927, 16843072, 2130968719, 2130968861, 2130968862, 2130968935, 2130968936, 2130968937,
            2130968938, 2130968939, 2130968940, 2130969388, 2130969390, 2130969462, 2130969486, 2130969534,
            2130969535, 2130969602, 2130969775, 2130969777, 2130969778, 2130969919, 2130969923, 2130969924,
            2130969925, 2130969926, 2130969927, 2130969928, 2130969930, 2130969931
    };

    public static final int[] STYLEABLE_128 = {
            16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968662
    };

    /**
     * Twelve values. Compared with the start of STYLEABLE_58, it lacks 16843551, so 16843552 is at
     * position 0 here but at position 1 there, and each following shared value is one place
     * earlier.
     */
    public static final int[] STYLEABLE_129 = {
            16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840, 2130969957
    };

    public static final int[] STYLEABLE_130 = {
            16842960, 2130968651, 2130968928, 2130968929, 2130969046, 2130969295, 2130969523, 2130969578,
            2130969749, 2130969958, 2130969960
    };

    public static final int[] STYLEABLE_131 = {
            2130968932, 2130969641, 2130969642, 2130969643, 2130969644
    };

    public static final int[] STYLEABLE_132 = {
            16842752, 16842970, 2130969562, 2130969565, 2130969897
    };

    /**
     * Three values with no position constants. 2130968662 and 2130968663 are at positions 1 and 2
     * here, positions 1 and 2 of STYLEABLE_46, and positions 6 and 7 of STYLEABLE_71.
     */
    public static final int[] STYLEABLE_133 = {
            16842964, 2130968662, 2130968663
    };

    public static final int[] STYLEABLE_134 = {
            16842948
    };

    /**
     * Three values with no position constants. 16842994 at position 1 matches position 1 of
     * STYLEABLE_121, and 16842960 at position 0 also appears in STYLEABLE_9, _52, _84, _115 and
     * others.
     */
    public static final int[] STYLEABLE_135 = {
            16842960, 16842994, 16842995
    };
}
