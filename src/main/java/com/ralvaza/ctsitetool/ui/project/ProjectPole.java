/*
 * An enum with no constants, so no value of it can ever exist.
 */
package com.ralvaza.ctsitetool.ui.project;

public enum ProjectPole {
    ;
}
