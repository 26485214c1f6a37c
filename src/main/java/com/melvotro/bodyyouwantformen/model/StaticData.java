/*
 * Two mutable static ints shared program-wide, zero until assigned.
 */
package com.melvotro.bodyyouwantformen.model;

public class StaticData {
    public static int HeightOfWorkout;
    public static int MarginLeft;
}
