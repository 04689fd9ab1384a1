package com.dranetor.runtime.model;

import java.awt.Point;

/**
 * A column and row of a process view's grid. Equal cells hash alike, so a cell serves as a key.
 */
class Cell extends Point
{
    Cell(int aCol, int aRow)
    {
        super(aCol, aRow);
    }
}
