package com.ralvaza.ctsitetool.View;

/**
 * The lists' usual spacing: 12 dp at the sides and 10 dp below each row.
 */
public class SpacesItemDecoration2 extends SpacesItemDecoration {

    public SpacesItemDecoration2() {
        super(12, 12, 10);
    }
}
