// Stand-in for the sliding menu library's SlideGravity (not served): the side the menu sits on.
package com.mobeedev.library.gravity;

public enum SlideGravity {
    LEFT, RIGHT
}
