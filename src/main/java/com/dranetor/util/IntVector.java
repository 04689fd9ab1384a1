package com.dranetor.util;

/**
 * A growable list of ints, walked by IntVectorEnumerator. The first elementCount entries of
 * elementData are in use.
 */
public class IntVector
{
    protected int[] elementData = new int[10];
    protected int elementCount;
}
