/*
 * Declares a fixed tree of ObjectIdentifier constants under one root, each built by calling branch
 * on an earlier constant with a dotted suffix of one or more arcs. Interface fields are implicitly
 * static final and initialized in declaration order, so every constant must be declared after the
 * one it branches from, or the reference will not compile. The Alias fields give second names to
 * existing constants rather than creating new identifiers.
 */
package oid;

import identifiers.ObjectIdentifier;

public interface Oids {
    ObjectIdentifier root = new ObjectIdentifier("1.3.6.1.4.1.22554");
    /**
     * First-level arcs branch directly off root, and deeper constants reuse them as parents, so
     * editing a parent's suffix shifts every constant below it.
     */
    ObjectIdentifier arcOne = root.branch("1");
    ObjectIdentifier arcOneOne = arcOne.branch("1");
    /**
     * A multi-arc suffix such as "2.1" skips the middle arc, and no constant is declared for
     * arcOne.branch("2") by itself.
     */
    ObjectIdentifier arcOneTwoOne = arcOne.branch("2.1");
    ObjectIdentifier arcOneTwoTwo = arcOne.branch("2.2");
    ObjectIdentifier arcOneTwoThree = arcOne.branch("2.3");
    ObjectIdentifier arcOneTwoFour = arcOne.branch("2.4");
    ObjectIdentifier arcOneOneOne = arcOneOne.branch("1");
    ObjectIdentifier arcOneOneTwo = arcOneOne.branch("2");
    ObjectIdentifier arcOneTwoOneOne = arcOneTwoOne.branch("1");
    ObjectIdentifier arcOneTwoOneTwo = arcOneTwoOne.branch("2");
    /**
     * These three branch from arcOneOneTwo, not arcOneTwoOneTwo, so they fall under arcOne's 1.2
     * subtree; the next three repeat the same suffixes under arcOneTwoOneTwo.
     */
    ObjectIdentifier arcOneTwoOneTwoOne = arcOneOneTwo.branch("1.2");
    ObjectIdentifier arcOneTwoOneTwoTwentyTwo = arcOneOneTwo.branch("1.22");
    ObjectIdentifier arcOneTwoOneTwoFortyTwo = arcOneOneTwo.branch("1.42");
    ObjectIdentifier arcOneTwoOneTwoTwo = arcOneTwoOneTwo.branch("1.2");
    ObjectIdentifier arcOneTwoOneTwoTwoTwentyTwo = arcOneTwoOneTwo.branch("1.22");
    ObjectIdentifier arcOneTwoOneTwoTwoFortyTwo = arcOneTwoOneTwo.branch("1.42");
    ObjectIdentifier arcTwo = root.branch("2");
    ObjectIdentifier arcTwoOne = arcTwo.branch("1");
    ObjectIdentifier arcTwoOneOne = arcTwoOne.branch("1");
    ObjectIdentifier arcTwoOneTwo = arcTwoOne.branch("2");
    ObjectIdentifier arcTwoOneThree = arcTwoOne.branch("3");
    ObjectIdentifier arcTwoTwo = arcTwo.branch("2");
    ObjectIdentifier arcTwoTwoOne = arcTwoTwo.branch("1");
    ObjectIdentifier arcTwoTwoTwo = arcTwoTwo.branch("2");
    ObjectIdentifier arcTwoTwoThree = arcTwoTwo.branch("3");
    ObjectIdentifier arcTwoTwoFour = arcTwoTwo.branch("4");
    ObjectIdentifier arcTwoTwoFive = arcTwoTwo.branch("5");
    ObjectIdentifier arcTwoTwoSix = arcTwoTwo.branch("6");
    ObjectIdentifier arcTwoTwoSeven = arcTwoTwo.branch("7");
    ObjectIdentifier arcTwoTwoEight = arcTwoTwo.branch("8");
    ObjectIdentifier arcTwoThree = arcTwo.branch("3");
    ObjectIdentifier arcTwoThreeOne = arcTwoThree.branch("1");
    ObjectIdentifier arcTwoThreeTwo = arcTwoThree.branch("2");
    ObjectIdentifier arcTwoThreeThree = arcTwoThree.branch("3");
    ObjectIdentifier arcTwoThreeFour = arcTwoThree.branch("4");
    ObjectIdentifier arcTwoThreeFive = arcTwoThree.branch("5");
    ObjectIdentifier arcTwoThreeSix = arcTwoThree.branch("6");
    ObjectIdentifier arcTwoThreeSeven = arcTwoThree.branch("7");
    ObjectIdentifier arcTwoThreeEight = arcTwoThree.branch("8");
    /**
     * Each alias holds the same object reference as its target, so == between the two is true.
     */
    ObjectIdentifier arcTwoTwoOneAlias = arcTwoTwoOne;
    ObjectIdentifier arcTwoTwoTwoAlias = arcTwoTwoTwo;
    ObjectIdentifier arcTwoTwoThreeAlias = arcTwoTwoThree;
    ObjectIdentifier arcTwoTwoFourAlias = arcTwoTwoFour;
    ObjectIdentifier arcTwoThreeOneAlias = arcTwoThreeOne;
    ObjectIdentifier arcTwoThreeTwoAlias = arcTwoThreeTwo;
    ObjectIdentifier arcTwoThreeSevenAlias = arcTwoThreeSeven;
    ObjectIdentifier arcTwoThreeEightAlias = arcTwoThreeEight;
    /**
     * The children of arcTwoFour jump from 5 to 11 and 12, and no constants are declared for the
     * arcs in between.
     */
    ObjectIdentifier arcTwoFour = arcTwo.branch("4");
    ObjectIdentifier arcTwoFourOne = arcTwoFour.branch("1");
    ObjectIdentifier arcTwoFourTwo = arcTwoFour.branch("2");
    ObjectIdentifier arcTwoFourThree = arcTwoFour.branch("3");
    ObjectIdentifier arcTwoFourFour = arcTwoFour.branch("4");
    ObjectIdentifier arcTwoFourFive = arcTwoFour.branch("5");
    ObjectIdentifier arcTwoFourEleven = arcTwoFour.branch("11");
    ObjectIdentifier arcTwoFourTwelve = arcTwoFour.branch("12");
    ObjectIdentifier arcThree = root.branch("3");
    ObjectIdentifier arcThreeOne = arcThree.branch("1");
    ObjectIdentifier arcFour = root.branch("4");
    ObjectIdentifier arcFourOne = arcFour.branch("1");
}
