/*
 * Lets a view shift its center by a whole-number percentage.
 */
package com.talbemex.dis.interfaces;

public interface DISReticleOffset {
    void setCenterOffset(int offsetPercentage);
}
