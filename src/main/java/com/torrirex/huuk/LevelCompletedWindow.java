package com.torrirex.huuk;

/**
 * Holds nothing yet and is not referenced here.
 */
public class LevelCompletedWindow {
}
