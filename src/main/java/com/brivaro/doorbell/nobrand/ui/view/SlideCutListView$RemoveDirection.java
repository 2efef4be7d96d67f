/*
 * Two constants, RIGHT and LEFT, with no fields or behaviour.
 */
package com.brivaro.doorbell.nobrand.ui.view;

public enum SlideCutListView$RemoveDirection {
        RIGHT, LEFT;
    }
