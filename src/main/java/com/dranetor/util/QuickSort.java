package com.dranetor.util;

/**
 * Sorts an array of objects in place, in the order a Comparator gives.
 */
public class QuickSort
{
    /**
     * Compare returns a negative number when o1 comes first, 0 when both are equal and a positive
     * number when o2 comes first.
     */
    public interface Comparator
    {
        int Compare(Object o1, Object o2);
    }

    public static void sort(Object[] a, final Comparator c)
    {
        java.util.Arrays.sort(a, new java.util.Comparator()
        {
            public int compare(Object o1, Object o2)
            {
                return c.Compare(o1, o2);
            }
        });
    }
}
