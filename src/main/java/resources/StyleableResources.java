/*
 * Pairs twenty-eight int arrays with int constants giving offsets into them, so code holding one
 * of these arrays can select an entry by name. Each offset constant is meaningful only with the
 * array its name begins with, and its value must stay below that array's length. The offsets are
 * compile-time constants that Java copies into callers' compiled code, so changing one takes
 * effect only once those callers are recompiled. The arrays are filled once, by the static
 * initializer, when the class is first initialized.
 */
package resources;

// Attribute id arrays, and the positions of single entries within those arrays.
public final class StyleableResources {
  /**
   * fourthAttrs holds six ids, so positions there run from 0 to 5. This 3 is meaningful only with
   * that array: twentyThirdAttrsIndex3 holds the same 3 but selects from a different array.
   */
  public static final int fourthAttrsIndex3 = 3;

  /**
   * tenthAttrs holds 127 ids, so tenthAttrsIndex126 names its last entry. Positions 117 through
   * 126 select the ten consecutive ids 2130904064 to 2130904073.
   */
  public static final int tenthAttrsIndex117 = 117;

  public static final int seventeenthAttrsIndex9 = 9;

  public static final int twentyThirdAttrsIndex2 = 2;

  public static final int twentyFifthAttrsIndex27 = 27;

  public static final int fourthAttrsIndex4 = 4;

  public static final int tenthAttrsIndex118 = 118;

  public static final int seventeenthAttrsIndex10 = 10;

  public static final int twentyThirdAttrsIndex3 = 3;

  public static final int twentyFifthAttrsIndex28 = 28;

  public static final int fourthAttrsIndex5 = 5;

  public static final int tenthAttrsIndex119 = 119;

  public static final int seventeenthAttrsIndex11 = 11;

  public static final int twentyThirdAttrsIndex4 = 4;

  public static final int twentyFifthAttrsIndex29 = 29;

  public static final int tenthAttrsIndex120 = 120;

  public static final int seventeenthAttrsIndex12 = 12;

  public static final int twentyThirdAttrsIndex5 = 5;

  /**
   * fifthAttrs holds eight ids, and this class names every position in it, 0 through 7, so
   * shortening that array leaves fifthAttrsIndex7 past its end.
   */
  public static final int fifthAttrsIndex0 = 0;

  public static final int tenthAttrsIndex121 = 121;

  public static final int seventeenthAttrsIndex13 = 13;

  public static final int twentyThirdAttrsIndex6 = 6;

  /**
   * twentySixthAttrs holds five ids, and only positions 0 and 4 have constants here, 4 being its
   * last entry.
   */
  public static final int twentySixthAttrsIndex0 = 0;

  public static final int fifthAttrsIndex1 = 1;

  public static final int tenthAttrsIndex122 = 122;

  public static final int seventeenthAttrsIndex14 = 14;

  public static final int twentyThirdAttrsIndex7 = 7;

  public static final int twentySixthAttrsIndex4 = 4;

  public static final int fifthAttrsIndex2 = 2;

  public static final int tenthAttrsIndex123 = 123;

  public static final int seventeenthAttrsIndex15 = 15;

  public static final int twentyThirdAttrsIndex8 = 8;

  public static final int fifthAttrsIndex3 = 3;

  public static final int tenthAttrsIndex124 = 124;

  public static final int seventeenthAttrsIndex16 = 16;

  public static final int twentyThirdAttrsIndex9 = 9;

  /**
   * twentySeventhAttrs holds three ids, and each of its positions, 0, 1 and 2, has a constant.
   */
  public static final int twentySeventhAttrsIndex0 = 0;

  public static final int fifthAttrsIndex4 = 4;

  public static final int tenthAttrsIndex125 = 125;

  public static final int seventeenthAttrsIndex17 = 17;

  public static final int twentyThirdAttrsIndex10 = 10;

  public static final int twentySeventhAttrsIndex1 = 1;

  public static final int fifthAttrsIndex5 = 5;

  public static final int tenthAttrsIndex126 = 126;

  public static final int seventeenthAttrsIndex18 = 18;

  public static final int twentyThirdAttrsIndex11 = 11;

  public static final int twentySeventhAttrsIndex2 = 2;

  public static final int fifthAttrsIndex6 = 6;

  public static final int seventeenthAttrsIndex19 = 19;

  public static final int twentyThirdAttrsIndex12 = 12;

  public static final int fifthAttrsIndex7 = 7;

  /**
   * eleventhAttrs holds a single id, so 0 is its only valid position; secondAttrs and thirdAttrs
   * are likewise one entry long.
   */
  public static final int eleventhAttrsIndex0 = 0;

  public static final int seventeenthAttrsIndex20 = 20;

  public static final int twentyThirdAttrsIndex13 = 13;

  public static final int twentyEighthAttrsIndex0 = 0;

  public static final int seventeenthAttrsIndex21 = 21;

  public static final int twentyEighthAttrsIndex1 = 1;

  /**
   * sixthAttrs holds four ids; positions 1 to 3 have constants here and its first entry, at 0, has
   * none.
   */
  public static final int sixthAttrsIndex1 = 1;

  public static final int twelfthAttrsIndex0 = 0;

  public static final int seventeenthAttrsIndex22 = 22;

  public static final int twentyFourthAttrsIndex0 = 0;

  public static final int twentyEighthAttrsIndex2 = 2;

  public static final int sixthAttrsIndex2 = 2;

  public static final int twelfthAttrsIndex1 = 1;

  public static final int twentyFourthAttrsIndex1 = 1;

  public static final int sixthAttrsIndex3 = 3;

  public static final int twelfthAttrsIndex2 = 2;

  /**
   * eighteenthAttrs holds nine ids, and its named positions are scattered: 1, 5, 7 and 8. With 8
   * the highest, all nine entries must remain for eighteenthAttrsIndex8 to stay in range.
   */
  public static final int eighteenthAttrsIndex1 = 1;

  public static final int twentyFourthAttrsIndex2 = 2;

  public static final int twelfthAttrsIndex3 = 3;

  public static final int eighteenthAttrsIndex5 = 5;

  public static final int twentyFourthAttrsIndex3 = 3;

  /**
   * seventhAttrs, twelfthAttrs and thirteenthAttrs each hold four ids, and all four positions of
   * each have constants.
   */
  public static final int seventhAttrsIndex0 = 0;

  public static final int eighteenthAttrsIndex7 = 7;

  public static final int twentyFourthAttrsIndex4 = 4;

  public static final int seventhAttrsIndex1 = 1;

  public static final int thirteenthAttrsIndex0 = 0;

  public static final int eighteenthAttrsIndex8 = 8;

  public static final int twentyFourthAttrsIndex5 = 5;

  public static final int seventhAttrsIndex2 = 2;

  public static final int thirteenthAttrsIndex1 = 1;

  /**
   * twentyFourthAttrs holds sixteen ids. Its named positions run 0 to 5 and then 10 to 15,
   * skipping 6 to 9, and 15 is its last entry.
   */
  public static final int twentyFourthAttrsIndex10 = 10;

  public static final int seventhAttrsIndex3 = 3;

  public static final int thirteenthAttrsIndex2 = 2;

  /**
   * nineteenthAttrs holds three ids; only the first and last, positions 0 and 2, have constants.
   */
  public static final int nineteenthAttrsIndex0 = 0;

  public static final int twentyFourthAttrsIndex11 = 11;

  public static final int thirteenthAttrsIndex3 = 3;

  public static final int nineteenthAttrsIndex2 = 2;

  public static final int twentyFourthAttrsIndex12 = 12;

  public static final int eighthAttrsIndex0 = 0;

  public static final int twentyFourthAttrsIndex13 = 13;

  public static final int eighthAttrsIndex1 = 1;

  /**
   * fourteenthAttrs holds nine ids, and every position from 0 to 8 has a constant.
   */
  public static final int fourteenthAttrsIndex0 = 0;

  public static final int twentiethAttrsIndex0 = 0;

  public static final int twentyFourthAttrsIndex14 = 14;

  public static final int eighthAttrsIndex2 = 2;

  public static final int fourteenthAttrsIndex1 = 1;

  public static final int twentiethAttrsIndex1 = 1;

  public static final int twentyFourthAttrsIndex15 = 15;

  public static final int eighthAttrsIndex3 = 3;

  public static final int fourteenthAttrsIndex2 = 2;

  public static final int eighthAttrsIndex4 = 4;

  public static final int fourteenthAttrsIndex3 = 3;

  /**
   * twentyFirstAttrs holds seventeen ids, and every position from 0 to 16 has a constant.
   */
  public static final int twentyFirstAttrsIndex0 = 0;

  /**
   * twentyFifthAttrs holds thirty ids. Every position except 1 has a constant, up to
   * twentyFifthAttrsIndex29 for its last entry.
   */
  public static final int twentyFifthAttrsIndex0 = 0;

  /**
   * firstAttrs holds twenty-nine ids, so firstAttrsIndex28 names its last entry. Its named
   * positions skip several values, such as 4 to 6, 8, 11 and 16.
   */
  public static final int firstAttrsIndex0 = 0;

  public static final int eighthAttrsIndex5 = 5;

  public static final int fourteenthAttrsIndex4 = 4;

  public static final int twentyFirstAttrsIndex1 = 1;

  public static final int twentyFifthAttrsIndex2 = 2;

  public static final int firstAttrsIndex1 = 1;

  public static final int eighthAttrsIndex6 = 6;

  public static final int fourteenthAttrsIndex5 = 5;

  public static final int twentyFirstAttrsIndex2 = 2;

  public static final int twentyFifthAttrsIndex3 = 3;

  public static final int firstAttrsIndex2 = 2;

  public static final int fourteenthAttrsIndex6 = 6;

  public static final int twentyFirstAttrsIndex3 = 3;

  public static final int twentyFifthAttrsIndex4 = 4;

  public static final int firstAttrsIndex3 = 3;

  /**
   * ninthAttrs holds twenty-two ids. Constants cover positions 1 through 15 plus 18 and 19, so
   * positions 0, 16, 17, 20 and 21 have none here.
   */
  public static final int ninthAttrsIndex1 = 1;

  public static final int fourteenthAttrsIndex7 = 7;

  public static final int twentyFirstAttrsIndex4 = 4;

  public static final int twentyFifthAttrsIndex5 = 5;

  public static final int firstAttrsIndex7 = 7;

  public static final int ninthAttrsIndex2 = 2;

  public static final int fourteenthAttrsIndex8 = 8;

  public static final int twentyFirstAttrsIndex5 = 5;

  public static final int twentyFifthAttrsIndex6 = 6;

  public static final int firstAttrsIndex9 = 9;

  public static final int ninthAttrsIndex3 = 3;

  public static final int twentyFirstAttrsIndex6 = 6;

  public static final int twentyFifthAttrsIndex7 = 7;

  public static final int firstAttrsIndex10 = 10;

  public static final int ninthAttrsIndex4 = 4;

  public static final int fifteenthAttrsIndex0 = 0;

  public static final int twentyFirstAttrsIndex7 = 7;

  public static final int twentyFifthAttrsIndex8 = 8;

  public static final int firstAttrsIndex12 = 12;

  public static final int ninthAttrsIndex5 = 5;

  public static final int fifteenthAttrsIndex1 = 1;

  public static final int twentyFirstAttrsIndex8 = 8;

  public static final int twentyFifthAttrsIndex9 = 9;

  public static final int firstAttrsIndex13 = 13;

  public static final int ninthAttrsIndex6 = 6;

  public static final int twentyFirstAttrsIndex9 = 9;

  public static final int twentyFifthAttrsIndex10 = 10;

  public static final int firstAttrsIndex14 = 14;

  public static final int ninthAttrsIndex7 = 7;

  public static final int sixteenthAttrsIndex0 = 0;

  public static final int twentyFirstAttrsIndex10 = 10;

  public static final int twentyFifthAttrsIndex11 = 11;

  public static final int firstAttrsIndex15 = 15;

  public static final int ninthAttrsIndex8 = 8;

  public static final int sixteenthAttrsIndex1 = 1;

  public static final int twentyFirstAttrsIndex11 = 11;

  public static final int twentyFifthAttrsIndex12 = 12;

  public static final int firstAttrsIndex17 = 17;

  public static final int ninthAttrsIndex9 = 9;

  public static final int sixteenthAttrsIndex2 = 2;

  public static final int twentyFirstAttrsIndex12 = 12;

  public static final int twentyFifthAttrsIndex13 = 13;

  public static final int firstAttrsIndex20 = 20;

  public static final int ninthAttrsIndex10 = 10;

  public static final int sixteenthAttrsIndex3 = 3;

  public static final int twentyFirstAttrsIndex13 = 13;

  public static final int twentyFifthAttrsIndex14 = 14;

  public static final int firstAttrsIndex22 = 22;

  public static final int ninthAttrsIndex11 = 11;

  public static final int sixteenthAttrsIndex4 = 4;

  public static final int twentyFirstAttrsIndex14 = 14;

  public static final int twentyFifthAttrsIndex15 = 15;

  public static final int firstAttrsIndex25 = 25;

  public static final int ninthAttrsIndex12 = 12;

  public static final int sixteenthAttrsIndex5 = 5;

  public static final int twentyFirstAttrsIndex15 = 15;

  public static final int twentyFifthAttrsIndex16 = 16;

  public static final int firstAttrsIndex26 = 26;

  public static final int ninthAttrsIndex13 = 13;

  public static final int twentyFirstAttrsIndex16 = 16;

  public static final int twentyFifthAttrsIndex17 = 17;

  public static final int firstAttrsIndex27 = 27;

  public static final int ninthAttrsIndex14 = 14;

  /**
   * seventeenthAttrs holds twenty-three ids, and every position from 0 to 22 has a constant. Those
   * constants are spread through the class rather than grouped.
   */
  public static final int seventeenthAttrsIndex0 = 0;

  public static final int twentyFifthAttrsIndex18 = 18;

  public static final int firstAttrsIndex28 = 28;

  public static final int ninthAttrsIndex15 = 15;

  public static final int seventeenthAttrsIndex1 = 1;

  /**
   * twentySecondAttrs holds five ids, and every position from 0 to 4 has a constant.
   */
  public static final int twentySecondAttrsIndex0 = 0;

  public static final int twentyFifthAttrsIndex19 = 19;

  public static final int ninthAttrsIndex18 = 18;

  public static final int seventeenthAttrsIndex2 = 2;

  public static final int twentySecondAttrsIndex1 = 1;

  public static final int twentyFifthAttrsIndex20 = 20;

  public static final int secondAttrsIndex0 = 0;

  public static final int ninthAttrsIndex19 = 19;

  public static final int seventeenthAttrsIndex3 = 3;

  public static final int twentySecondAttrsIndex2 = 2;

  public static final int twentyFifthAttrsIndex21 = 21;

  public static final int seventeenthAttrsIndex4 = 4;

  public static final int twentySecondAttrsIndex3 = 3;

  public static final int twentyFifthAttrsIndex22 = 22;

  public static final int thirdAttrsIndex0 = 0;

  /**
   * tenthAttrs' named positions are 0, 1, 86 and 116 through 126. An id inserted anywhere before
   * position 86 would move each of these except 0 and 1 onto a different id; for now
   * tenthAttrsIndex86 selects 2130903758 and tenthAttrsIndex116 selects 2130904055.
   */
  public static final int tenthAttrsIndex0 = 0;

  public static final int seventeenthAttrsIndex5 = 5;

  public static final int twentySecondAttrsIndex4 = 4;

  public static final int twentyFifthAttrsIndex23 = 23;

  public static final int tenthAttrsIndex1 = 1;

  public static final int seventeenthAttrsIndex6 = 6;

  public static final int twentyFifthAttrsIndex24 = 24;

  public static final int fourthAttrsIndex0 = 0;

  public static final int tenthAttrsIndex86 = 86;

  public static final int seventeenthAttrsIndex7 = 7;

  /**
   * twentyThirdAttrs holds fourteen ids, and every position from 0 to 13 has a constant.
   */
  public static final int twentyThirdAttrsIndex0 = 0;

  public static final int twentyFifthAttrsIndex25 = 25;

  public static final int fourthAttrsIndex2 = 2;

  public static final int tenthAttrsIndex116 = 116;

  public static final int seventeenthAttrsIndex8 = 8;

  public static final int twentyThirdAttrsIndex1 = 1;

  public static final int twentyFifthAttrsIndex26 = 26;

  /**
   * The array fields are final but have no initializers; each receives its value exactly once in
   * the static block below. final fixes only the references, so the elements stay writable and are
   * shared by every reader.
   */
  public static final int[] firstAttrs;

  public static final int[] fifthAttrs;

  public static final int[] twentySixthAttrs;

  public static final int[] twentySeventhAttrs;

  public static final int[] eleventhAttrs;

  public static final int[] twentyEighthAttrs;

  public static final int[] sixthAttrs;

  public static final int[] twelfthAttrs;

  public static final int[] twentyFourthAttrs;

  public static final int[] eighteenthAttrs;

  public static final int[] seventhAttrs;

  public static final int[] thirteenthAttrs;

  public static final int[] secondAttrs;

  public static final int[] nineteenthAttrs;

  public static final int[] thirdAttrs;

  public static final int[] eighthAttrs;

  public static final int[] fourteenthAttrs;

  public static final int[] twentiethAttrs;

  public static final int[] fourthAttrs;

  public static final int[] twentyThirdAttrs;

  public static final int[] twentyFirstAttrs;

  public static final int[] twentyFifthAttrs;

  public static final int[] ninthAttrs;

  public static final int[] fifteenthAttrs;

  public static final int[] sixteenthAttrs;

  public static final int[] seventeenthAttrs;

  public static final int[] twentySecondAttrs;

  public static final int[] tenthAttrs;

  static {
    // Each array lists its ids in ascending numeric order. An id added in the middle shifts every
    // later position, and each constant past the insertion point would then select a different id.
    firstAttrs = new int[] { 2130903100, 2130903107, 2130903108, 2130903282, 2130903283, 2130903284, 2130903285, 2130903286, 2130903287, 2130903325, 2130903341, 2130903342, 2130903373, 2130903476, 2130903483, 2130903489, 2130903490, 2130903494, 2130903505, 2130903526, 2130903641, 2130903734, 2130903780, 2130903787, 2130903788, 2130903889, 2130903893, 2130904006, 2130904019 };
    secondAttrs = new int[] { 16842931 };
    thirdAttrs = new int[] { 16843071 };
    // fourthAttrs repeats ids from firstAttrs at different positions: 2130903476 sits at 3 here
    // but at 13 in firstAttrs, so an offset cannot be carried from one array to another.
    fourthAttrs = new int[] { 2130903100, 2130903107, 2130903222, 2130903476, 2130903893, 2130904019 };
    fifthAttrs = new int[] { 16842994, 2130903158, 2130903159, 2130903630, 2130903631, 2130903730, 2130903847, 2130903851 };
    sixthAttrs = new int[] { 16843033, 2130903864, 2130904004, 2130904005 };
    seventhAttrs = new int[] { 16843074, 2130904000, 2130904001, 2130904002 };
    // eighthAttrs and ninthAttrs both begin with 16842804, so position 0 selects the same id in
    // either, although the rest of the two arrays differ.
    eighthAttrs = new int[] { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };
    // Four ids here, 2130903456 at 16, 2130903465 at 17, 2130903935 at 20 and 2130903984 at 21,
    // also fill positions 12 to 15 of twentyFourthAttrs.
    ninthAttrs = new int[] { 16842804, 2130903094, 2130903095, 2130903096, 2130903097, 2130903098, 2130903354, 2130903355, 2130903356, 2130903357, 2130903359, 2130903360, 2130903361, 2130903362, 2130903377, 2130903425, 2130903456, 2130903465, 2130903552, 2130903623, 2130903935, 2130903984 };
    // After two lower ids at positions 0 and 1, tenthAttrs climbs through 125 values between
    // 2130903040 and 2130904073.
    tenthAttrs = new int[] { 16842839, 16842926, 2130903040, 2130903041, 2130903042, 2130903043, 2130903044, 2130903045, 2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903054, 2130903055, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062, 2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070, 2130903071, 2130903072, 2130903076, 2130903077, 2130903078, 2130903079, 2130903080, 2130903093, 2130903133, 2130903151, 2130903152, 2130903153, 2130903154, 2130903155, 2130903160, 2130903161, 2130903177, 2130903187, 2130903235, 2130903236, 2130903237, 2130903239, 2130903240, 2130903241, 2130903242, 2130903259, 2130903261, 2130903271, 2130903297, 2130903338, 2130903339, 2130903340, 2130903344, 2130903349, 2130903366, 2130903367, 2130903370, 2130903371, 2130903372, 2130903489, 2130903503, 2130903626, 2130903627, 2130903628, 2130903629, 2130903632, 2130903633, 2130903634, 2130903635, 2130903636, 2130903637, 2130903638, 2130903639, 2130903640, 2130903758, 2130903759, 2130903760, 2130903779, 2130903781, 2130903792, 2130903794, 2130903795, 2130903796, 2130903812, 2130903813, 2130903814, 2130903815, 2130903861, 2130903862, 2130903901, 2130903958, 2130903960, 2130903961, 2130903962, 2130903964, 2130903965, 2130903966, 2130903967, 2130903973, 2130903974, 2130904021, 2130904022, 2130904024, 2130904025, 2130904055, 2130904064, 2130904065, 2130904066, 2130904067, 2130904068, 2130904069, 2130904070, 2130904071, 2130904072, 2130904073 };
    eleventhAttrs = new int[] { 2130903081 };
    twelfthAttrs = new int[] { 16843016, 2130903174, 2130903175, 2130903176 };
    thirteenthAttrs = new int[] { 16843015, 2130903156, 2130903162, 2130903163 };
    fourteenthAttrs = new int[] { 16842927, 16842948, 16843046, 16843047, 16843048, 2130903342, 2130903347, 2130903695, 2130903843 };
    fifteenthAttrs = new int[] { 16843436, 16843437 };
    sixteenthAttrs = new int[] { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };
    // seventeenthAttrs holds thirteen lower ids followed by ten higher ones. It shares several of
    // the lower ids with sixteenthAttrs at different positions; 16843156, for example, is at 4
    // here and at 2 in sixteenthAttrs.
    seventeenthAttrs = new int[] { 16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130903053, 2130903073, 2130903075, 2130903083, 2130903281, 2130903500, 2130903501, 2130903741, 2130903841, 2130904027 };
    eighteenthAttrs = new int[] { 16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903785, 2130903883 };
    nineteenthAttrs = new int[] { 16843126, 16843465, 2130903748 };
    twentiethAttrs = new int[] { 2130903750, 2130903756 };
    twentyFirstAttrs = new int[] { 16842970, 16843039, 16843296, 16843364, 2130903215, 2130903274, 2130903333, 2130903472, 2130903502, 2130903554, 2130903789, 2130903790, 2130903810, 2130903811, 2130903888, 2130903897, 2130904057 };
    // twentySecondAttrs shares 16843126 with nineteenthAttrs, at position 1 here and position 0
    // there.
    twentySecondAttrs = new int[] { 16842930, 16843126, 16843131, 16843362, 2130903780 };
    twentyThirdAttrs = new int[] { 16843044, 16843045, 16843074, 2130903846, 2130903863, 2130903899, 2130903900, 2130903902, 2130903994, 2130903995, 2130903996, 2130904032, 2130904039, 2130904040 };
    twentyFourthAttrs = new int[] { 16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130903456, 2130903465, 2130903935, 2130903984 };
    // twentyFifthAttrs overlaps firstAttrs heavily, but at shifted positions: 2130903282 is at 5
    // here and at 3 in firstAttrs. Its first id, 16842927, also opens fourteenthAttrs.
    twentyFifthAttrs = new int[] { 16842927, 16843072, 2130903157, 2130903223, 2130903224, 2130903282, 2130903283, 2130903284, 2130903285, 2130903286, 2130903287, 2130903641, 2130903643, 2130903688, 2130903696, 2130903731, 2130903732, 2130903780, 2130903889, 2130903891, 2130903892, 2130904006, 2130904010, 2130904011, 2130904012, 2130904013, 2130904014, 2130904015, 2130904017, 2130904018 };
    twentySixthAttrs = new int[] { 16842752, 16842970, 2130903752, 2130903755, 2130903986 };
    twentySeventhAttrs = new int[] { 16842964, 2130903109, 2130903110 };
    // twentyEighthAttrs begins with 16842960, which sits at position 1 of sixteenthAttrs and
    // position 2 of seventeenthAttrs, and its second id, 16842994, also opens fifthAttrs.
    twentyEighthAttrs = new int[] { 16842960, 16842994, 16842995 };
  }
}
