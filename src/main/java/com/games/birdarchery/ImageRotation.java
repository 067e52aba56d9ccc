package com.games.birdarchery;

/**
 * Held by Playview; the aim rotation itself is done by Playview.rotateMe.
 */
public class ImageRotation {
}
